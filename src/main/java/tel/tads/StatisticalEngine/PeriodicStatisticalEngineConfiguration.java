package tel.tads.StatisticalEngine;

/**************************************************************************************************************
 * This is the local Configuration Table ,All Hard coded Value appears here.
 ***************************************************************************************************************/

public class PeriodicStatisticalEngineConfiguration 
{
	public static boolean ComaState = false;
	public static boolean Debug = true;
	/**
	 * 10 * 1000 = 10000 ms, i.e. 10 seconds. Shorter viewing spans are not tabulated.
	 */
	public static long MinimumTimeForTabulation = 10 * 1000;
	public final static String UnCommittedDataFilePath = "/home/PeriodicStatisticalEngine/UnCommittedData";
	/**
	 * 1024 * 1024 = 1,048,576 bytes. A larger uncommitted-data file is deleted at startup instead
	 * of being uploaded.
	 */
	public final static long MAXIMUM_FILE_SIZE_UNCOMMITTED_DATA = 1024 * 1024;
	/*****************************************************************
	 * Failure to Upload ???? , How many times should this problem be attempted
	 *****************************************************************/
	public final static int NumberOfRetriers = 3;
	
	
}
