/*
 * Keeps one shared, mutable static setting that picks the stream type.
 */
package tel.tads.StatisticalEngine;

public class StatisticalEngineParameter 
{
	/**
	 * 0 = ATSC , 1 = DVB
	 */
	public static int CurrentStreamType = 0;
}
