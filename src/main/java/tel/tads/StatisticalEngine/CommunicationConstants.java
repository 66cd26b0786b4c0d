package tel.tads.StatisticalEngine;

public class CommunicationConstants 
{
	public static final int numberOftimesToCheckNetwork = 4;
	public static final boolean debugFlag = true;
	/**
	 * Both URLs below start null, so the getters build them from ServerIp and Port unless a whole
	 * URL was set with its setter.
	 */
	public static String ServerIp = "10.75.2.2";
	public static String Port = "9000";
	public static String urlOfServer = null;
	public static String PeriodicStatisticalEngineURL = null;
	public static final int SUCCESS = 0;
	public static final int FAILURE = 1;
	
	/**
	 * @param ServerIP
	 */
	public static void setServerIpForStatisticalEngine(String ServerIP)
	{
		ServerIp = ServerIP;
	}

	public static void setPortForStatisticalEngine(String Port)
	{
		CommunicationConstants.Port = Port;
	}
	
	/**
	 * The URL set with setURLForServerStatisticalEngine, else the one built from ServerIp and Port.
	 */
	public static String getPeriodicStatisticalEngineURL ()
	{
		if ( PeriodicStatisticalEngineURL != null )
			return PeriodicStatisticalEngineURL;
		
		return new StringBuffer ("http://").append (ServerIp).append (":").append (Port).append ("/PeriodicStatisticalEngineData/periodicSERequest").toString();
	}
	
	public static String getStatisticalEngineURL ()
	{
		if (urlOfServer != null )
			return urlOfServer;
		
		return new StringBuffer ("http://").append (ServerIp).append (":").append (Port).append ("/viewingHabitsRequest/viewingHabitsRequestMethode").toString ();	
	}
	
	public static void setURLForServerStatisticalEngine (String URL)
	{
		PeriodicStatisticalEngineURL = URL;
	}
	
	public static void setStatisticalEngineURL (String URL)
	{
		urlOfServer = URL;
	}
};
