package tel.tads.StatisticalEngine;

/**
 * This class models a coma state
 * 
 * ( NOTE : It wont change the in and the out data, pretty simple)
 *
 */
public class ComaState 
{
	
	/**
	 * Go to a Coma State
	 */
	public static void goToComaState ()
	{
		PeriodicStatisticalEngineConfiguration.ComaState = true ;
	}
	
	
	public static void recoverFromComaState ()
	{
		PeriodicStatisticalEngineConfiguration.ComaState = false ;
	}
	
	/**
	 * Check for the Coma State
	 * @return the coma state value for the system
	 */
	public static boolean CheckComaState ()
	{
		return PeriodicStatisticalEngineConfiguration.ComaState;
	}
	
}
