/*
 * These tests drive the periodic upload path against the local StatisticsServer, with the
 * inherited reset clearing the engine, the URLs and the files before and after each test. They
 * cover which viewing spans get recorded, what each upload outcome does to the table and the
 * uncommitted-data file, recovery of a left-over file at startup, coma state, URL building,
 * acknowledgement parsing and XML escaping. Several checks wait on other threads through waitFor,
 * so a broken engine shows up as a failed assertion after about 10 s rather than a hang.
 */
package tel.tads.StatisticalEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintStream;
import java.net.ServerSocket;
import java.util.ArrayList;

import org.junit.Test;

import statisticsserver.StatisticsServer;

public class PeriodicStatisticalEngineTest extends EngineTestCase
{
	/**
	 * Fetched once per test instance, before the reset runs, so every assertion on Table assumes
	 * the engine keeps changing this same list object rather than replacing it.
	 */
	ArrayList Table = PeriodicStatisticalEngine.getTable().getTable();
	
	@Test
	public void engineStartCallsTheRegisteredBehaviourAgainAndAgain() throws Exception
	{
		PrintStream Out = System.out;
		ByteArrayOutputStream Printed = new ByteArrayOutputStream();
		// Autoflush makes each println reach the buffer at once, so the waiting condition can see
		// it while the engine thread is still running.
		System.setOut(new PrintStream(Printed, true));
		try
		{
			PeriodicStatisticalEngine.main(new String[] { "127.0.0.1" });
			// Splitting with limit -1 gives one more piece than there are matches, so
			// "aIWokeUPbIWokeUPc" gives 3 pieces and the condition needs at least two wake-ups; at
			// the 3 s WakeUpPeriod that is about 6 s, inside waitFor's 10 s.
			waitFor(() -> Printed.toString().split("IWokeUP", -1).length > 2);
		}
		finally
		{
			// Restored in finally so a failure here does not leave later tests printing into this
			// buffer.
			System.setOut(Out);
		}
		assertTrue(Printed.toString(), Printed.toString().split("IWokeUP", -1).length > 2);
	}
	
	@Test
	public void recordsSpansOfTenSecondsOrMoreAndRefusesNullAndBackwardSpans()
	{
		// span(10000, 0) ends before it starts; fail throws AssertionError, which this catch does
		// not swallow, so accepting either input fails the test.
		for (PeriodicStatisticalEngineTable Refused : new PeriodicStatisticalEngineTable[] { null, span(10000, 0) })
		{
			try
			{
				PeriodicStatisticalEngine.writeToPeriodicStatisticalEngineTable(Refused);
				fail("accepted " + Refused);
			}
			catch (IllegalArgumentException e)
			{
			}
		}
		// 9999 ms lies just under the limit and must be dropped, while exactly 10000 ms must be
		// kept, so exactly one entry remains.
		PeriodicStatisticalEngine.writeToPeriodicStatisticalEngineTable(span(0, 9999));
		PeriodicStatisticalEngine.writeToPeriodicStatisticalEngineTable(span(0, 10000));
		assertEquals(1, Table.size());
		assertEquals(10000, ((PeriodicStatisticalEngineTable) Table.get(0)).getToTime());
	}
	
	@Test
	public void acknowledgedUploadClearsTheTableAndDeletesTheFile()
	{
		// An empty list is written first so the test can prove that an acknowledged upload deletes
		// the file.
		FileWriter.writeObjectToStorage(new ArrayList(), UnCommittedData);
		PeriodicStatisticalEngine.writeToPeriodicStatisticalEngineTable(span(0, 60000));
		PeriodicStatisticalEngine.sendPeriodicStatisticalEngineDataToServer();
		assertTrue(StatisticsServer.LastRequest.contains("<Entry><ChannelNumber >5</ChannelNumber>"));
		assertTrue(Table.isEmpty());
		assertFalse(new File(UnCommittedData).exists());
	}
	
	@Test
	public void serverErrorKeepsTheTableAndNoServerWritesItToTheFile() throws Exception
	{
		PeriodicStatisticalEngine.writeToPeriodicStatisticalEngineTable(span(0, 60000));
		// The viewing-habits path expects a StatisticalEngineRequest root, so the periodic XML
		// sent there is answered with Acknowledgement 1, a server error.
		CommunicationConstants.setURLForServerStatisticalEngine(CommunicationConstants.getStatisticalEngineURL());
		PeriodicStatisticalEngine.sendPeriodicStatisticalEngineDataToServer();
		assertEquals(1, Table.size());
		assertFalse(new File(UnCommittedData).exists());
		
		// Binding and closing a socket yields a local port nobody listens on, so the upload fails
		// to connect at all.
		ServerSocket Closed = new ServerSocket(0);
		Closed.close();
		CommunicationConstants.setURLForServerStatisticalEngine("http://127.0.0.1:" + Closed.getLocalPort() + "/");
		PeriodicStatisticalEngine.sendPeriodicStatisticalEngineDataToServer();
		assertEquals(1, Table.size());
		// Compared as strings because the file read gives new objects, not the ones in the table.
		assertEquals(Table.toString(), FileReader.readObjectFromStorage(UnCommittedData).toString());
	}
	
	@Test
	public void startupRecoveryUploadsAndDeletesALeftOverFile() throws Exception
	{
		writeLeftOverFile();
		PeriodicStatisticalEngine.InitializePeriodicStatisticalEngine();
		// Recovery is expected to run on another thread, so the test waits for the file to
		// disappear before asserting.
		waitFor(() -> !new File(UnCommittedData).exists());
		assertFalse(new File(UnCommittedData).exists());
		assertTrue(StatisticsServer.LastRequest.contains("<Entry>"));
		assertTrue(Table.isEmpty());
	}
	
	@Test
	public void startupRecoveryDeletesAHugeFileUnreadAndPutsEntriesBackOnFailure() throws Exception
	{
		new File(UnCommittedData).getParentFile().mkdirs();
		FileOutputStream Huge = new FileOutputStream(UnCommittedData);
		// 1024 * 1024 + 1 = 1048577 zero bytes, just over one MiB; the file must be deleted
		// without its contents being used.
		Huge.write(new byte[1024 * 1024 + 1]);
		Huge.close();
		PeriodicStatisticalEngine.InitializePeriodicStatisticalEngine();
		waitFor(() -> !new File(UnCommittedData).exists());
		assertFalse(new File(UnCommittedData).exists());
		
		ArrayList LeftOver = writeLeftOverFile();
		// A wrong path makes the recovery upload fail, and the test expects the left-over entries
		// back in the table while the file stays.
		CommunicationConstants.setURLForServerStatisticalEngine(CommunicationConstants.getStatisticalEngineURL());
		PeriodicStatisticalEngine.InitializePeriodicStatisticalEngine();
		waitFor(() -> Table.size() > 0);
		assertEquals(LeftOver.toString(), Table.toString());
		assertTrue(new File(UnCommittedData).exists());
	}
	
	@Test
	public void comaStateRecordsUploadsAndRecoversNothing() throws Exception
	{
		writeLeftOverFile();
		// Added straight to the table, bypassing the write path, so one entry exists before coma
		// starts.
		PeriodicStatisticalEngine.getTable().addEntryToTable(span(0, 60000));
		ComaState.goToComaState();
		PeriodicStatisticalEngine.writeToPeriodicStatisticalEngineTable(span(0, 60000));
		PeriodicStatisticalEngine.sendPeriodicStatisticalEngineDataToServer();
		PeriodicStatisticalEngine.InitializePeriodicStatisticalEngine();
		// A fixed pause, since nothing is expected to happen that waitFor could watch for; it
		// gives any recovery thread time to act wrongly.
		Thread.sleep(500);
		assertEquals(1, Table.size());
		assertNull(StatisticsServer.LastRequest);
		assertTrue(new File(UnCommittedData).exists());
	}
	
	@Test
	public void newAddressAndPortChangeBothURLsUnlessAWholeURLIsSet()
	{
		CommunicationConstants.setServerIpForStatisticalEngine("127.0.0.2");
		CommunicationConstants.setPortForStatisticalEngine("9001");
		assertEquals("http://127.0.0.2:9001/PeriodicStatisticalEngineData/periodicSERequest", CommunicationConstants.getPeriodicStatisticalEngineURL());
		assertEquals("http://127.0.0.2:9001/viewingHabitsRequest/viewingHabitsRequestMethode", CommunicationConstants.getStatisticalEngineURL());
		CommunicationConstants.setURLForServerStatisticalEngine("http://localhost/periodic");
		CommunicationConstants.setStatisticalEngineURL("http://localhost/report");
		assertEquals("http://localhost/periodic", CommunicationConstants.getPeriodicStatisticalEngineURL());
		assertEquals("http://localhost/report", CommunicationConstants.getStatisticalEngineURL());
	}
	
	@Test
	public void onlyAcknowledgementZeroIsNoServerError()
	{
		assertFalse(HelperFunctionPeriodicStatisticalEngine.isThereAServerError("<Response><Acknowledgement>0</Acknowledgement></Response>"));
		assertTrue(HelperFunctionPeriodicStatisticalEngine.isThereAServerError("<Response><Acknowledgement>1</Acknowledgement></Response>"));
		assertTrue(HelperFunctionPeriodicStatisticalEngine.isThereAServerError("<Response></Response>"));
		// An unclosed tag is not well-formed, so XMLParser finds nothing, and a missing
		// acknowledgement counts as an error just like 1.
		assertTrue(HelperFunctionPeriodicStatisticalEngine.isThereAServerError("<Acknowledgement>0"));
	}
	
	@Test
	public void buildXMLEscapesTextAndGivesNullForAnEmptyList()
	{
		ArrayList Entries = new ArrayList();
		Entries.add(new PeriodicStatisticalEngineTable(5, "eng", "Rock & <Roll>", "\"Tom's\"", 0, 60000, 0));
		String XML = PeriodicStatisticalEngineXML.BuildXML(Entries);
		assertTrue(XML, XML.contains("<Genre >Rock &amp; &lt;Roll&gt;</Genre><Event >&quot;Tom&apos;s&quot;</Event>"));
		// An empty list must give null rather than an XML document with no entries.
		assertNull(PeriodicStatisticalEngineXML.BuildXML(new ArrayList()));
	}
	
	/** Writes one viewing span as a left-over uncommitted-data file **/
	private static ArrayList writeLeftOverFile()
	{
		ArrayList LeftOver = new ArrayList();
		LeftOver.add(span(0, 60000));
		FileWriter.writeObjectToStorage(LeftOver, UnCommittedData);
		return LeftOver;
	}
}
