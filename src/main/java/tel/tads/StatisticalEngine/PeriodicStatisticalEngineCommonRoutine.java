/*
 * Prints a debug message to standard output only while the configuration's Debug flag is set.
 */
package tel.tads.StatisticalEngine;

public class PeriodicStatisticalEngineCommonRoutine 
{
	public static void DebugPrint(String DebugMessage)
	{
		if(PeriodicStatisticalEngineConfiguration.Debug)
		System.out.println(DebugMessage);
	}
	
}
