package tel.tads.StatisticalEngine;

import java.io.File;
import java.io.IOException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;

import com.sun.net.httpserver.HttpServer;

import statisticsserver.StatisticsServer;

/**
 * Starts the stand-in statistics server on a free localhost port, points the engine at it, and
 * resets the static tables and the files under /home before and after each test.
 */
public abstract class EngineTestCase
{
	static final String UnCommittedData = PeriodicStatisticalEngineConfiguration.UnCommittedDataFilePath;
	static HttpServer Server;
	
	@BeforeClass
	public static void startServer() throws IOException
	{
		Server = StatisticsServer.start(0);
	}
	
	@AfterClass
	public static void stopServer()
	{
		Server.stop(0);
	}
	
	@Before
	@After
	public void reset()
	{
		ComaState.recoverFromComaState();
		StatisticalEngineParameter.CurrentStreamType = 0;
		CommunicationConstants.setServerIpForStatisticalEngine("127.0.0.1");
		CommunicationConstants.setPortForStatisticalEngine(String.valueOf(Server.getAddress().getPort()));
		CommunicationConstants.setURLForServerStatisticalEngine(null);
		CommunicationConstants.setStatisticalEngineURL(null);
		PeriodicStatisticalEngine.getTable().dumpTable();
		ChannelTableInRAM.dumpChannelTableFromMemory();
		GenreTableInRAM.dumpGenreTableFromMemory();
		StatisticsServer.LastRequest = null;
		for (String Name : new String[] { UnCommittedData, "/home/PeriodicStatisticalEngine", "/home/BookKeeper", "/home/ChannelTable", "/home/GenreTable" })
			new File(Name).delete();
	}
	
	/** Waits up to 10 s for what another thread does **/
	static void waitFor(BooleanSupplier Condition) throws InterruptedException
	{
		long Deadline = System.currentTimeMillis() + 10 * 1000;
		while (!Condition.getAsBoolean() && System.currentTimeMillis() < Deadline)
			Thread.sleep(50);
	}
	
	static PeriodicStatisticalEngineTable span(long FromTime, long ToTime)
	{
		return new PeriodicStatisticalEngineTable(5, "eng", "News", "Evening News", FromTime, ToTime, 0);
	}
}
