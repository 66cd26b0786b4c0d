/*
 * These tests fill the in-memory channel and genre tables through DataValet or from saved files,
 * then check the per-user totals, the ranking and the viewing-habits report sent to the local
 * StatisticsServer. They use the files under /home that the inherited reset deletes, and
 * BookKeeper files that seed the upload count. The report tests check both what the server
 * received and what was left on disk afterwards.
 */
package tel.tads.StatisticalEngine;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

import statisticsserver.StatisticsServer;

public class ViewingHabitsTest extends EngineTestCase
{
	@Test
	public void channelAndGenreTimeAddsUpPerUserInHours()
	{
		// With the last argument 0 for minutes, 30 minutes on channel 5 plus the 1.5 hours below
		// come to 2.0 for user 0, so durations are expected to be kept in hours and merged per
		// channel and user.
		DataValet.addToChannelTable(new ChannelTable(5, 30, 0, 0));
		DataValet.addToChannelTable(new ChannelTable(5, 1.5f, 0, 1));
		DataValet.addToChannelTable(new ChannelTable(7, 1, 0, 1));
		DataValet.addToChannelTable(new ChannelTable(5, 1, 1, 1));
		DataValet.addToGenreTable(new GenreTable("Drama", 60, 0, 0));
		// The expected 2.0 for the first genre needs the 60-minute "Drama" and the one-hour
		// "DRAMA" to merge, so genre names must match regardless of case.
		DataValet.addToGereTable(new GenreTable("DRAMA", 1, 0, 1));
		DataValet.addToGenreTable(new GenreTable("News", 1, 0, 1));
		
		ArrayList Channels = ChannelTableInRAM.getChannelTableForUser(0);
		assertEquals(2, Channels.size());
		assertEquals(2.0f, ((ChannelTable) Channels.get(0)).getDuration(), 0);
		assertEquals(1, ChannelTableInRAM.getChannelTableForUser(1).size());
		ArrayList Genres = GenreTableInRAM.getGenreTableForUser(0);
		assertEquals(2, Genres.size());
		assertEquals(2.0f, ((GenreTable) Genres.get(0)).getDuration(), 0);
	}
	
	@Test
	public void savedTablesLoadIntoMemoryListAndDump() throws Exception
	{
		// Three-argument entries carry no time unit; user 0 owns channels 5 and 9, user 1 owns
		// channel 7.
		FileWriter.writeObjectToStorage(new ArrayList(Arrays.asList(new ChannelTable(5, 1, 0), new ChannelTable(7, 2, 1), new ChannelTable(9, 3, 0))), "/home/ChannelTable");
		FileWriter.writeObjectToStorage(new ArrayList(Arrays.asList(new GenreTable("News", 1, 3))), "/home/GenreTable");
		ChannelTableInRAM.copyTableToRAM((ArrayList) FileReader.readObjectFromStorage("/home/ChannelTable"));
		GenreTableInRAM.copyTableToRAM((ArrayList) FileReader.readObjectFromStorage("/home/GenreTable"));
		
		assertEquals(Arrays.asList(0, 1), ChannelTableInRAM.getAllUserIDs());
		// "[5, 9, 7]" expects entries grouped by user in order of user id, not in the order they
		// were saved.
		assertEquals("[5, 9, 7]", channelNumbers(ChannelTableInRAM.getEntireChannelTable()));
		assertEquals(Arrays.asList(3), GenreTableInRAM.getAllUserIDs());
		assertEquals("News", ((GenreTable) GenreTableInRAM.getEntireGenreTable().get(0)).getGenre());
		ChannelTableInRAM.dumpChannelTableFromMemory();
		GenreTableInRAM.dumpGenreTableFromMemory();
		// After a dump, the getters are expected to return null rather than empty lists.
		assertNull(ChannelTableInRAM.getEntireChannelTable());
		assertNull(GenreTableInRAM.getAllUserIDs());
	}
	
	@Test
	public void fileReaderThrowsForAMissingAndAnEmptyFile() throws Exception
	{
		try
		{
			// A missing file must raise FileNotFoundException and a zero-length one EOFException,
			// so callers must handle both.
			FileReader.readObjectFromStorage("/home/ChannelTable");
			fail("read a missing file");
		}
		catch (FileNotFoundException e)
		{
		}
		new File("/home/GenreTable").createNewFile();
		try
		{
			FileReader.readObjectFromStorage("/home/GenreTable");
			fail("read an empty file");
		}
		catch (EOFException e)
		{
		}
	}
	
	@Test
	public void topEntriesAreTheLongestOfEachUserLongestFirst()
	{
		DataValet.addToChannelTable(new ChannelTable(1, 1, 0));
		DataValet.addToChannelTable(new ChannelTable(2, 3, 0));
		DataValet.addToChannelTable(new ChannelTable(3, 0.5f, 0));
		DataValet.addToChannelTable(new ChannelTable(4, 2, 0));
		DataValet.addToChannelTable(new ChannelTable(8, 1, 1));
		DataValet.addToGenreTable(new GenreTable("News", 1, 0));
		DataValet.addToGenreTable(new GenreTable("Drama", 3, 0));
		DataValet.addToGenreTable(new GenreTable("Kids", 2, 0));
		
		// User 0 has 1, 3, 0.5 and 2 hours, so the top two are channel 2 (3) and channel 4 (2);
		// user 1 has a single entry, so a user's list can hold fewer than the number asked for.
		ArrayList TopChannels = DataValet.getTopChannelTableEntry(2);
		assertEquals(2, TopChannels.size());
		assertEquals("[2, 4]", channelNumbers((ArrayList) TopChannels.get(0)));
		assertEquals("[8]", channelNumbers((ArrayList) TopChannels.get(1)));
		ArrayList TopGenres = (ArrayList) DataValet.getTopGenreTableEntry(2).get(0);
		assertEquals(2, TopGenres.size());
		assertEquals("Drama", ((GenreTable) TopGenres.get(0)).getGenre());
		assertEquals("Kids", ((GenreTable) TopGenres.get(1)).getGenre());
	}
	
	@Test
	public void reportSendsRanksAndUserIdsFromOneAndCountsTheSend() throws Exception
	{
		// A saved count of 5 must become 6 after one report.
		FileWriter.writeObjectToStorage(new BookKeeper(5), "/home/BookKeeper");
		DataValet.addToChannelTable(new ChannelTable(5, 1, 0));
		DataValet.addToGenreTable(new GenreTable("News", 1, 0));
		ServerCommunucation.sendTopGenreAndChannelList(3, 3);
		
		String Report = StatisticsServer.LastRequest;
		// User 0 must be sent as UserId 1, with ranks counted from 1; stream type 0, set by the
		// reset, appears as ATSC.
		assertTrue(Report, Report.contains("<Genres><User UserId=\"1\"><Rank value=\"1\"><Genre >News</Genre>"));
		assertTrue(Report, Report.contains("<Channels><type >ATSC</type><User UserId=\"1\"><Rank value=\"1\"><ChannelNumber >5</ChannelNumber>"));
		assertEquals(6, ((BookKeeper) FileReader.readObjectFromStorage("/home/BookKeeper")).getNumberOfSuccessfullUploads());
	}
	
	@Test
	public void reportAt999900PurgesTheTablesAndStartsTheCountAgain() throws Exception
	{
		// Empty saved tables are written first so the test can check that the files get deleted.
		FileWriter.writeObjectToStorage(new BookKeeper(999900), "/home/BookKeeper");
		FileWriter.writeObjectToStorage(new ArrayList(), "/home/ChannelTable");
		FileWriter.writeObjectToStorage(new ArrayList(), "/home/GenreTable");
		DataValet.addToChannelTable(new ChannelTable(5, 1, 0));
		DataValet.addToGenreTable(new GenreTable("News", 1, 0));
		ServerCommunucation.sendTopGenreAndChannelList(3, 3);
		
		// Reaching 999900 is expected to reset the count to 0, clear both in-memory tables and
		// delete their files.
		assertEquals(0, ((BookKeeper) FileReader.readObjectFromStorage("/home/BookKeeper")).getNumberOfSuccessfullUploads());
		assertNull(ChannelTableInRAM.getAllUserIDs());
		assertNull(GenreTableInRAM.getAllUserIDs());
		assertFalse(new File("/home/ChannelTable").exists());
		assertFalse(new File("/home/GenreTable").exists());
	}
	
	/**
	 * Turns entries into their channel numbers, for example "[5, 9, 7]", so tests can compare the
	 * order in one assertion.
	 */
	private static String channelNumbers(ArrayList Channels)
	{
		ArrayList Numbers = new ArrayList();
		for (Object Channel : Channels)
			Numbers.add(((ChannelTable) Channel).getChannelNumber());
		return Numbers.toString();
	}
}
