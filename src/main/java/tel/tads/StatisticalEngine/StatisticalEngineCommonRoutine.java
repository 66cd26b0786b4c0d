package tel.tads.StatisticalEngine;

public class StatisticalEngineCommonRoutine 
{
	public static void debug(String DebugMessage)
	{
		if(CommunicationConstants.debugFlag)
		System.out.println(DebugMessage);
	}
	
	/**
	 * Ends the program with a non-zero status
	 */
	public static void systemAbruptExit()
	{
		System.exit(1);
	}
	
}
