package tel.tads.StatisticalEngine;

import java.io.EOFException;
import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;

import org.safehaus.uuid.UUID;

/************************************************************************************************************************************************
 * This class is the Interface for The Periodic Statistical Engine Stuff , There are three primary Objectives of this class
 * 
 * 	1. To be able to accept entries from the Statistical Engine Background Thread
 *  2. Build the XML 
 *  3. Send Data to the Server   
 * 
 * Apart from the above objectives , we need to have Data Recovery Mechanisms 
 * Here is how we handle it
 * 
 * STEP 1:
 * Whenever the upload of the in-memory data to the Server fails , we write the table to a file
 * 
 * STEP 2 :
 * When the Server has been succesfully uploaded with the in-Memory data , purge away the in-memory data
 *
 * STEP 3:
 * Delete the file 
 * 
 * On startup the file is read back and uploaded again.
*************************************************************************************************************************************************/

public class PeriodicStatisticalEngine {
	
	/** This Data Structure is Used to Hold the Data at all times **/
	private static PeriodicStatisticalEngineTableManager Table = new PeriodicStatisticalEngineTableManager();
	
	/*****************************************************************************************
	 * 
	 * Receives the entries from the Statistical Engine Thread and makes a entry in the table
	 * 
	 * @param Entry
	 * 
	 ******************************************************************************************/
	public static void writeToPeriodicStatisticalEngineTable(PeriodicStatisticalEngineTable Entry)
	{
		// In coma state the whole engine does nothing. Entries received then are dropped, not
		// queued, and even a null entry returns quietly here instead of throwing.
		if( ComaState.CheckComaState() ) 
		{
				PeriodicStatisticalEngineCommonRoutine.DebugPrint("I am in Coma State, return from WriteToPeriodicStatisticalEngineTable");
				return ;
		}
		
		
		/**
		 * If the Program is not in Coma , then it will be the Caller's responsibility 
		 * to make sure that this function is called only when the to and fromtime have proper values
		 */
		PeriodicStatisticalEngineCommonRoutine.DebugPrint("Call to writeToPeriodicStatisticalEngineTable");
		if(Entry == null)
			throw new IllegalArgumentException("Null Parameter Passed");
		if(Entry.getToTime()<Entry.getFromTime())
			throw new IllegalArgumentException("Watching TV with Time Machine Not Allowed!"); 
		
		// Spans shorter than MinimumTimeForTabulation (10 * 1000 ms, since the times are read as
		// milliseconds by Date) are not recorded. For example, a span from 0 to 9999 is dropped
		// and one from 0 to 10000 is kept.
		if( (Entry.getToTime() - Entry.getFromTime()) < PeriodicStatisticalEngineConfiguration.MinimumTimeForTabulation ) // If the time is too small ignore it ! 
			return ;
		
		// The table, the upload path and the startup thread all lock this same list object. An add
		// therefore waits while an upload holds the lock.
		synchronized(Table.Table)
		{
			Table.addEntryToTable(Entry);

		}
		PeriodicStatisticalEngineCommonRoutine.DebugPrint("writeToPeriodicStatisticalEngineTable: " + Entry +" >>> Written");
		
	}
	
	/**********************************************************************
	 * This Function is Responsible for making a Successfull/UnSuccessfull 
	 * attempts to upload the XML to the Server
	 * 
	 * @param XML : This Java Objec contains the XML
	 * @param URL : URL of the Server
	 * @param ServerResponse : Server response is placed in here
	 * 
	 * 
	 * @return
	 * 		True : On success uploading
	 * 		False : On failure uploading, or when ServerResponse is null
	 * 
	 ***********************************************************************/

	private static boolean UploadToServer(String XML,String URL, StringBuffer ServerResponse)
	{
		// A null response buffer is refused before any network call. The caller sees this as an
		// ordinary upload failure.
		if( ServerResponse == null )
		{
			System.out.println("UploadToServer: Argument Passed as Null Problem");
			return false;
		}
		
		Communication C = new Communication(XML,new UUID());
		
	return	C.sendAndFillResultIn(ServerResponse, URL);
		
		
	}
	
	
	/**************************************************************************************************************
	 * This is the function which will upload the Data to the Server 
	 *
	**************************************************************************************************************/
	
public static void sendPeriodicStatisticalEngineDataToServer()
	{
		if( ComaState.CheckComaState() ) 
			return ;
		
		
		PeriodicStatisticalEngineCommonRoutine.DebugPrint("PeriodicStatistical Engine is Attempting to Upload to the Server ");
		
		
		/**
		 * Lock around the Table to Read From it
		 */
		synchronized(Table.Table)
		{

			// The lock is held across building the XML and the whole network round trip. New
			// entries block until the upload finishes.
			String FinalXML = PeriodicStatisticalEngineXML.BuildXML(Table.getTable());
			
			// BuildXML returns null for an empty table. Nothing is sent and no file is written
			// when there is nothing to report.
			if( FinalXML == null )
			{
				PeriodicStatisticalEngineCommonRoutine.DebugPrint("It Seems The XMl is not being Built! , Returning not Sending to Server");
				return ;
			}
			StringBuffer ServerResponse = new StringBuffer();
			
			
			System.out.println("Uploading to URL :"+CommunicationConstants.getPeriodicStatisticalEngineURL());
			if( UploadToServer(FinalXML, CommunicationConstants.getPeriodicStatisticalEngineURL(), ServerResponse)  )
			{
				PeriodicStatisticalEngineCommonRoutine.DebugPrint("Success Uploading Data");
				
				// Transport success is not enough. The response body must also be free of a server
				// error before the table is cleared.
				boolean ThereIsAServerError = HelperFunctionPeriodicStatisticalEngine.isThereAServerError(ServerResponse.toString());

				if( ThereIsAServerError == true )
				{

					PeriodicStatisticalEngineCommonRoutine.DebugPrint("Server Returned an Error While Uploading");
					// On a server error the entries stay in memory only; the uncommitted-data file
					// is not rewritten.
					HelperFunctionPeriodicStatisticalEngine.Retry();
				}
				else // ---- Server is Happy 
				{

					// The table is cleared and the file deleted only after a clean response. Until
					// then the data is kept.
					Table.dumpTable();
					File UnCommittedDataFile =new File(PeriodicStatisticalEngineConfiguration.UnCommittedDataFilePath);
						if( UnCommittedDataFile.exists() )
							UnCommittedDataFile.delete();
				}
			}
			else // --- The Server seems to be down for some reason
			{
				// --- The Whole table gets into the File , and we do a retry
				PeriodicStatisticalEngineCommonRoutine.DebugPrint("Ohh NO !!!! Server Did no Respond :(");
				// The table is not cleared, so the next upload resends these entries along with
				// new ones. The file holds a snapshot of the table at this failure.
				FileWriter.writeObjectToStorage(Table.Table, PeriodicStatisticalEngineConfiguration.UnCommittedDataFilePath);				
				HelperFunctionPeriodicStatisticalEngine.Retry();
			}
		}
		
	}
	
	
	
/******************************************************************************************
 *   
 *  Breif Outline of Steps
 *  
 *  1. Return if i am in Coma
 *  2. Start a Thread which
 *  	i. Deletes the Uncommitted Data file if it is too large
 *  	ii. Else Sends the file contents to the Server , and deletes the Uncommitted Data file
 *  	iii. On a failure or a server error , puts the data back in the in-memory table
 *  
 *  
 ******************************************************************************************/
public static void InitializePeriodicStatisticalEngine() {
	if( ComaState.CheckComaState() ) 
	{
		return ;
	}
	// Recovery runs on its own thread so startup does not wait on file I/O or the network.
	Thread t = new Thread(new Runnable()
	{
		public void run()
		{
			File UnCommittedDataFile = new File(PeriodicStatisticalEngineConfiguration.UnCommittedDataFilePath);
			ArrayList UncommittedData;
			
			/**
			 * At the time of Init , the file can exceed an unreasonable limit
			 * lets check for that
			 */
			if ( UnCommittedDataFile.length() > PeriodicStatisticalEngineConfiguration.MAXIMUM_FILE_SIZE_UNCOMMITTED_DATA ) // the file is sooooo Huge
			{
				// A file larger than 1,048,576 bytes is discarded without being read. length() is
				// 0 for a missing file, so that case falls through to the read below.
				boolean success = UnCommittedDataFile.delete(); 
				if( ! success )
					System.out.println("An error occurred while deleting a File " + PeriodicStatisticalEngineConfiguration.UnCommittedDataFilePath + " !!!!");
				PeriodicStatisticalEngineCommonRoutine.DebugPrint("The File " + PeriodicStatisticalEngineConfiguration.UnCommittedDataFilePath + " Has been successfully Deleted!");
				return ;
			}	
			/**
			 * All Ok , Lets see its contents
			 */
			
				try {
					// The file holds the list written by the failure path. A missing file raises
					// FileNotFoundException, which means nothing is pending.
					UncommittedData = (ArrayList)FileReader.readObjectFromStorage(PeriodicStatisticalEngineConfiguration.UnCommittedDataFilePath);
					System.out.println(UncommittedData);
					// Referene is Non NULL , 
					if(UncommittedData!=null)
					{
					
						/**
						 * Lets Try to Send This To the SERVER !!!!!!!!!!!!!!!!
						 */
						String FinalXML = PeriodicStatisticalEngineXML.BuildXML(UncommittedData);
						
						StringBuffer ServerResponse = new StringBuffer();
						
						if( PeriodicStatisticalEngine.UploadToServer(FinalXML, CommunicationConstants.getPeriodicStatisticalEngineURL(),ServerResponse )  ) // YAY We Have Succeeded To Send 
						{
							if( HelperFunctionPeriodicStatisticalEngine.isThereAServerError(ServerResponse.toString()) ) // Why is Server not Happy :(
							{
								synchronized(PeriodicStatisticalEngine.Table.Table)
								{
									PeriodicStatisticalEngineCommonRoutine.DebugPrint("Server Returned an Error");
									// On failure the recovered entries are appended to the live
									// table under its lock, so the next periodic upload carries
									// them. The file is left in place.
									PeriodicStatisticalEngine.Table.Table.addAll(UncommittedData);
								}
							}
							else // Hurray Server is Happy , Lets Delete The UnCommited Data File
							{
								PeriodicStatisticalEngineCommonRoutine.DebugPrint("Yay ! Uploaded to the Server Successfully , Now Deleting Uncommitted Data");
								if( UnCommittedDataFile.exists() )
									UnCommittedDataFile.delete();
								
							}
						}
						else // ohh Problems uploading to the server 
						{
							synchronized(PeriodicStatisticalEngine.Table.Table)
							{
								PeriodicStatisticalEngine.Table.Table.addAll(UncommittedData); // so that the uncommitted data is not lost
							}
						}
						
					}				
				} catch (FileNotFoundException e ) {
						PeriodicStatisticalEngineCommonRoutine.DebugPrint("File Not Found ???? , No Need To Panic , It means that all the Data\nhas been successfully been uploaded.");
				}
				catch (EOFException e)
				{
					PeriodicStatisticalEngineCommonRoutine.DebugPrint("There seems to be an UnKnown Error in Bootup code ... Hmmm This must be ineresting ... ");
				}
		}
	});
	t.start();	 
}




/**
 * This returns the shared manager itself. Callers touching its list must lock getTable().Table
 * like the rest of this class.
 */
public static PeriodicStatisticalEngineTableManager getTable() {
	return Table;
}	


/**
 * Standalone wiring: set the server address (the first argument, if given) and port, start
 * recovery, register a wake-up behaviour that only prints, then start the background thread.
 */
public static void main( String[] arg )
{
	CommunicationConstants.setServerIpForStatisticalEngine(arg.length > 0 ? arg[0] : "10.75.2.21");
	CommunicationConstants.setPortForStatisticalEngine("9000");
	
	PeriodicStatisticalEngine.InitializePeriodicStatisticalEngine();
	StatisticalEngineBackgroundThread.RegisterThreadBehaviour(new iThreadBehaviour() {
		public void iWokeUp() { System.out.println("IWokeUP"); }
	});
	
	StatisticalEngineBackgroundThread.startTheBackgroundThread();
}
}
