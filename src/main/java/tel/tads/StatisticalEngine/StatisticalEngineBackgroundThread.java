package tel.tads.StatisticalEngine;

/**
 * A thread that wakes up every WakeUpPeriod and calls the registered behaviour
 */
public class StatisticalEngineBackgroundThread 
{
	/** Milliseconds between two wake ups **/
	public static final long WakeUpPeriod = 3 * 1000;
	
	private static iThreadBehaviour ThreadBehaviour;
	
	public static void RegisterThreadBehaviour(iThreadBehaviour Behaviour)
	{
		ThreadBehaviour = Behaviour;
	}
	
	public static void startTheBackgroundThread()
	{
		Thread t = new Thread(new Runnable()
		{
			public void run()
			{
				while( true )
				{
					try {
						Thread.sleep(WakeUpPeriod);
					} catch (InterruptedException e) {
						return ;
					}
					if( ThreadBehaviour != null )
						ThreadBehaviour.iWokeUp();
				}
			}
		});
		t.start();
	}
}
