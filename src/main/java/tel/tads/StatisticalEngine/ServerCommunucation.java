/*
 * Reports each user's top genres and top channels to the statistical engine server and keeps a
 * persistent count of successful uploads. sendTopGenreAndChannelList builds the report with
 * buildTopGenreChannelXML from the DataValet rankings and sends it through Communication. On a
 * successful send it calls bookKeeper, which reads, increments and rewrites the stored counter.
 * Once that counter reaches its purge threshold, bookKeeper first calls dumpAllFiles to clear the
 * in-memory channel and genre tables and delete their stored copies, so counting restarts along
 * with the data.
 */
package tel.tads.StatisticalEngine;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import middleware.papi.adsonui.glue.AdsOnUIGlue;

import org.safehaus.uuid.UUID;

public class ServerCommunucation {
	
	
	
/**
 * Action code understood by bookKeeper; any other value passed there does nothing.
 */
public static final int SuccessfullySentToServer = 0; 
	
	
	private static String xmlNodeCreator(String NodeName,String NodeAttributes,String NodeValue)
	{
		return "<"+NodeName+" "+NodeAttributes+">"+NodeValue+"</"+NodeName+">";
	}
	

	
	
	
	/**
	 * A non-positive count leaves that section empty, e.g. TopGenre 0 still emits an empty
	 * <Genres></Genres> pair. Each element of a ranking list is one user's list, ranked in list
	 * order.
	 */
	private static String buildTopGenreChannelXML(int TopGenre,int TopChannel)
	{
		StringBuffer FinalXML = new StringBuffer();
		FinalXML.append("<StatisticalEngineRequest messageId=\"15846151-AAd5444\" version=\"1.1\">" ) ;
		
		FinalXML.append(xmlNodeCreator("SubscriberId", "", AdsOnUIGlue.getSubscriberId()));
		
		FinalXML.append("<Genres>");
		
		if( TopGenre > 0 )
		{
		
			ArrayList TopGenres = DataValet.getTopGenreTableEntry(TopGenre);
			
		
			if( TopGenres != null ) // A List of the Top Elements
			{
			
				
				int NumberOfUsersForGenre = TopGenres.size() ;
				
				for(int i=0;i < NumberOfUsersForGenre;i++)  /** Over the List of Users**/ 
				{
					ArrayList GenreListOfSingleUser = (ArrayList) TopGenres.get(i);
					
					// The user ID is taken from the first entry of the user's list and shifted by
					// one, so a stored 0 is sent as UserId="1"; an empty per-user list would throw
					// IndexOutOfBoundsException here.
					int UserId = ( (GenreTable)GenreListOfSingleUser.get(0)).UserID + 1 ; /** UserID is sent starting from 1 and not 0 **/
					FinalXML.append(new StringBuffer("<User UserId=\"").append(UserId).append("\">").toString());
					
					/**
					 *  Print all the Table Entries for this single user
					 */
					for(int j=0 ; j < GenreListOfSingleUser.size() ;j++)
					{
						GenreTable GenreEntry = (GenreTable) GenreListOfSingleUser.get(j);
						// Rank follows list position starting at 1, so the third entry of a user
						// gets <Rank value="3">.
						FinalXML.append(new StringBuffer("<Rank value=\"").append((j+1)).append("\">").toString());
						FinalXML.append(xmlNodeCreator("Genre",	"", PeriodicStatisticalEngineXML.escapeXml(GenreEntry.getGenre())));
						FinalXML.append(xmlNodeCreator("WatchedDuration", "", String.valueOf(GenreEntry.getDuration())));
						FinalXML.append("</Rank>");
					}
					FinalXML.append("</User>");
				}
			
			}
		
		}
		
		FinalXML.append("</Genres>");
		
		FinalXML.append("<Channels>");
		if( TopChannel > 0 )
		{
			
			ArrayList TopChannels = DataValet.getTopChannelTableEntry(TopChannel);
			
			if( TopChannels != null ) // A List of the Top Elements
			{
				/**
				 * The stream type is reported along with the channels
				 */
				
				switch(StatisticalEngineParameter.CurrentStreamType)
				{
					case 0:
						FinalXML.append(xmlNodeCreator("type", "", "ATSC"));
						break;
					case 1:
						FinalXML.append(xmlNodeCreator("type", "", "DVB"));
						break;
				}
			
				
				int NumberOfUsersForChannel = TopChannels.size() ;
				
				for( int i = 0; i < NumberOfUsersForChannel ; i++ )  /** Over the List of Users**/ 
				{
					ArrayList ChannelListOfSingleUser = (ArrayList) TopChannels.get(i);
					
					// Same one-based shift as for genres: the first channel entry's UserID plus
					// one.
					int UserId = ( (ChannelTable)ChannelListOfSingleUser.get(0)).UserID + 1 ; /** UserID is sent starting from 1 and not 0 **/
					FinalXML.append(new StringBuffer("<User UserId=\"").append(UserId).append("\">").toString());
					
					for(int j=0 ; j < ChannelListOfSingleUser.size() ; j++)
					{
						ChannelTable ChannelEntry = (ChannelTable)ChannelListOfSingleUser.get(j);
						FinalXML.append(new StringBuffer("<Rank value=\"").append((j+1)).append("\">").toString());
						FinalXML.append(xmlNodeCreator("ChannelNumber", "", String.valueOf(ChannelEntry.getChannelNumber())));
						FinalXML.append(xmlNodeCreator("WatchedDuration", "", String.valueOf(ChannelEntry.getDuration())));
						FinalXML.append("</Rank>");
					}
						FinalXML.append("</User>");
				}
			
			}
			
		}
		
		FinalXML.append("</Channels></StatisticalEngineRequest>");
		
		return FinalXML.toString();
		
	}

/**
 *  This function dumps the in-memory Channel and Genre tables and deletes their files in storage
 */
private static void dumpAllFiles()
{
	File ChannelTableInStorage = new File("/home/ChannelTable");
	File GenreTableInStorage = new File("/home/GenreTable");
	
	// Spins until the channel table is free, then raises its busy flag around the in-memory dump
	// and lowers it afterwards; the genre table follows the same sequence once the channel table
	// is done.
	while( ! Status.canITouchChannelTable()) // --- Channel Table is in Lock since someone is in Memory reading
				StatisticalEngineCommonRoutine.debug(" Staling For Channel Table in Memory at DumpAllFiles() ");
	
	Status.setTouchMeNotBitChannelTable(true);
	/**
	 * We have set the Flag that no one touch please
	 */
	StatisticalEngineCommonRoutine.debug( " Channel Table In Memory: No Way! I Just Got Dumped :'("  );
	ChannelTableInRAM.dumpChannelTableFromMemory();
	
	Status.setTouchMeNotBitChannelTable(false);
	
	
	while( ! Status.canITouchGenreTable()) // --- Genre Table is in Lock since someone is in Memory reading
		StatisticalEngineCommonRoutine.debug(" Stalling For Genre Table in Memory at DumpAllFiles() ");

	Status.setTouchMeNotBitGenreTable(true);
	/**
	 * We have set the Flag that no one touch please
	 */
	StatisticalEngineCommonRoutine.debug( " Genre Table In Memory: No Way! I Just Got Dumped :'("  );
	GenreTableInRAM.dumpGenreTableFromMemory();
	Status.setTouchMeNotBitGenreTable(false);
	
	
	
	
	// Storage copies are deleted only after both in-memory tables are cleared, and only if they
	// exist.
	if( ChannelTableInStorage.exists() )
	{
		StatisticalEngineCommonRoutine.debug("Deleting the Channel Table in Storage  Now... ");
		ChannelTableInStorage.delete();
		StatisticalEngineCommonRoutine.debug("Deleted!");
	}
	if( GenreTableInStorage.exists() )
	{
		StatisticalEngineCommonRoutine.debug("Deleting the Genrer Table in Storage  Now... ");
		GenreTableInStorage.delete();
		StatisticalEngineCommonRoutine.debug("Deleted!");
	}
	
}

	
	private static void bookKeeper(int Action)
	{
		switch( Action )
		{
			case SuccessfullySentToServer:
				
				BookKeeper Contents = null;
				// A missing counter file starts a new BookKeeper(0), while an EOFException or a
				// null read returns without writing anything.
				try {

					Contents = ((BookKeeper)FileReader.readObjectFromStorage("/home/BookKeeper"));
				} catch (EOFException e) {
					StatisticalEngineCommonRoutine.debug("Something crazy (I/O Exception) going on with the Book Table");
					return ;
				} catch(FileNotFoundException e)
				{
					StatisticalEngineCommonRoutine.debug("Unable to find the file /home/BookKeeper");
					Contents = new BookKeeper(0);
				}
				if(Contents == null )
				{
					StatisticalEngineCommonRoutine.debug("Error in Reading the Statisitical Engine Book Keeper ");
					return ;
				}
				int PreviousNumberOfSuccessfullUploads = Contents.getNumberOfSuccessfullUploads();
				// At 999900 or more uploads the data is purged; setting -1 before the shared
				// increment below makes the rewritten count 0.
				if(PreviousNumberOfSuccessfullUploads >= 999900)
				{
						StatisticalEngineCommonRoutine.debug("!!!!!!!!!!!!!!!!!!!!!!!!!!!!! Purging The Data NOW !!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!1");
						dumpAllFiles();
						Contents.setNumberOfSuccessfullUploads(-1);
				}
				
					StatisticalEngineCommonRoutine.debug("Writing BookKeeper:");
					StatisticalEngineCommonRoutine.debug(Contents.toString());
					// The counter is written back on every successful send, so each call moves it
					// up by one.
					Contents.setNumberOfSuccessfullUploads(Contents.getNumberOfSuccessfullUploads() +1);
					FileWriter.writeObjectToStorage(Contents,"/home/BookKeeper");
				break;
		}
		
	}
	
	/*****************************************************************************************
	 * Sends the current Top Genre and Channel Records to the Server
	 * 
	 ******************************************************************************************/
	
	public static void sendTopGenreAndChannelList(int TopGenre,int TopChannel)
	{
		
		
		
		// The request is built fresh on each call from the current DataValet rankings.
		String XML = buildTopGenreChannelXML(TopGenre,TopChannel);
		
		StatisticalEngineCommonRoutine.debug("\n\n\n\n XML Message: \n\n");
		StatisticalEngineCommonRoutine.debug(XML);
		StatisticalEngineCommonRoutine.debug("=========================================\n");
		
		Communication C = new Communication(XML, new UUID());

		StringBuffer ServerResponse = new StringBuffer();
		
		// The send uses the statistical engine URL; only the boolean result decides success, and
		// the response text is just printed.
		boolean Sent = C.sendAndFillResultIn(ServerResponse,CommunicationConstants.getStatisticalEngineURL()); 
		
		
		
		
		if( Sent == true )
		{
			System.out.println("****************** Success , Sent to Server ***********************");
			System.out.println(ServerResponse.toString());
			bookKeeper(SuccessfullySentToServer);
		}
		else 
		{
			//Failed To Send
			System.out.println(":( :( :( :( :( :( :( :( :(  Failure ): ): ): ): ): ): ): ): ): ):");
		}
		
	}

}
