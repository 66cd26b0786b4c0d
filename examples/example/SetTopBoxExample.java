package example;

import tel.tads.StatisticalEngine.ChannelTable;
import tel.tads.StatisticalEngine.CommunicationConstants;
import tel.tads.StatisticalEngine.DataValet;
import tel.tads.StatisticalEngine.GenreTable;
import tel.tads.StatisticalEngine.PeriodicStatisticalEngine;
import tel.tads.StatisticalEngine.PeriodicStatisticalEngineTable;
import tel.tads.StatisticalEngine.ServerCommunucation;

/**
 * The calls that the set-top box program makes, against the statistics server stand-in on this machine
 */
public class SetTopBoxExample
{
	public static void main(String[] arg)
	{
		CommunicationConstants.setServerIpForStatisticalEngine("127.0.0.1");
		CommunicationConstants.setPortForStatisticalEngine("9000");
		
		// Two viewing spans, uploaded with the periodic upload
		long Now = System.currentTimeMillis();
		PeriodicStatisticalEngine.writeToPeriodicStatisticalEngineTable(new PeriodicStatisticalEngineTable(5, "eng", "News", "Evening News", Now - 30 * 60 * 1000, Now, 0));
		PeriodicStatisticalEngine.writeToPeriodicStatisticalEngineTable(new PeriodicStatisticalEngineTable(7, "spa", "Sports", "Football", Now - 90 * 60 * 1000, Now, 1));
		PeriodicStatisticalEngine.sendPeriodicStatisticalEngineDataToServer();
		
		// Channel and genre time of two users, in minutes (TimeUnit 0)
		DataValet.addToChannelTable(new ChannelTable(5, 30, 0, 0));
		DataValet.addToChannelTable(new ChannelTable(7, 90, 1, 0));
		DataValet.addToGenreTable(new GenreTable("News", 30, 0, 0));
		DataValet.addToGenreTable(new GenreTable("Sports", 90, 1, 0));
		System.out.println(DataValet.getTopChannelTableEntry(3));
		
		ServerCommunucation.sendTopGenreAndChannelList(3, 3);
	}
}
