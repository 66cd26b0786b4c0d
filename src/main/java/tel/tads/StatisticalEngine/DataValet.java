package tel.tads.StatisticalEngine;

import java.util.ArrayList;
import java.util.Collections;

/**
 * 
 * This Guy is a resposibility driven module
 * which takes care of all the Data related Issues in the System
 * 
 * Yes, I am talking about the ChannelTableInRAM and GenreTableInRAM
 * The values fetched are Array Lists....
 */
public class DataValet 
{
	
	
	
	/**
	 * Get the Top N Number of Entries in the Current GenreTable
	 * 
	 * 
	 * @param Top
	 * @return a list of GenreTable Entries. The Reference of the List is the UserID and the i'th element. 
	 * 	is the element of type GenreTable
	 */
	public static ArrayList getTopGenreTableEntry (int Top )
	{
		ArrayList UserIDs, ArrayListofTopEntries ;
		
		
		UserIDs = GenreTableInRAM.getAllUserIDs()  ;
				
		if (UserIDs== null )
			return null;
		
		int NumberofUsers = UserIDs.size ();
		ArrayListofTopEntries = new ArrayList ();
		
		for (int i=0 ; i < NumberofUsers ;i++)
		{
			
			ArrayList GenreTableForSingleUser = GenreTableInRAM.getGenreTableForUser ( ( (Integer) UserIDs.get (i) ).intValue() );
			
			if ( GenreTableForSingleUser == null )
				continue;
			
			ArrayList CopyOfGenreTable = new ArrayList ();
			CopyOfGenreTable.addAll( GenreTableForSingleUser );
			
			// Should be Sorted
			Collections.sort ( CopyOfGenreTable );
			int CopyOfGenreTableSize = CopyOfGenreTable.size();
			
			// Removes from the end. Example: size 5 and Top 3 remove indexes 4 and 3. A Top at or
			// above the size removes nothing.
			for ( int j=0 ; j< ( CopyOfGenreTableSize - Top ) ;  j++)
			{
				CopyOfGenreTable.remove ( CopyOfGenreTableSize - j -1);
			}
			
			ArrayListofTopEntries.add ( CopyOfGenreTable );
		}
		
		return ArrayListofTopEntries;
	}
	
	/**
	 * Get the Top N Number of Entries in the Current ChannelTable
	 * 
	 * 
	 * @param Top
	 * @return a list of ChannelTable Entries. The Reference of the List is the UserID and the i'th element. 
	 * 	is the element of type ChannelTable
	 */
	public static ArrayList getTopChannelTableEntry (int Top )
	{
		ArrayList UserIDs, ArrayListofTopEntries ;
		
		
		UserIDs = ChannelTableInRAM.getAllUserIDs()  ;
				
		if (UserIDs== null )
			return null;
		
		int NumberofUsers = UserIDs.size ();
		ArrayListofTopEntries = new ArrayList ();
		
		for (int i=0 ; i < NumberofUsers ;i++)
		{
			
			ArrayList ChannelTableForSingleUser = ChannelTableInRAM.getChannelTableForUser ( ( (Integer) UserIDs.get (i) ).intValue() );
			
			if ( ChannelTableForSingleUser == null )
				continue;
			
			ArrayList CopyOfChannelTable = new ArrayList ();
			CopyOfChannelTable.addAll( ChannelTableForSingleUser );
			
			// Should be Sorted
			Collections.sort ( CopyOfChannelTable );
			int CopyOfChannelTableSize = CopyOfChannelTable.size();
			
			// Same trimming as for genres. Example: size 4 and Top 1 remove indexes 3, 2 and 1.
			for ( int j=0 ; j< ( CopyOfChannelTableSize - Top ) ;  j++)
			{
				CopyOfChannelTable.remove ( CopyOfChannelTableSize - j -1);
			}
			
			ArrayListofTopEntries.add ( CopyOfChannelTable );
		}
		
		return ArrayListofTopEntries;
	}
	
	
	/**
	 * Add Element to the Gere Table
	 * @param Element
	 */
	public static void addToGereTable ( GenreTable Element )
	{
		GenreTable Entry;
		ArrayList UserGenreTable = GenreTableInRAM.getGenreTableForUser ( Element.UserID );
		if ( UserGenreTable != null ) 
		{
			Entry = SearchGenre (  UserGenreTable , Element );
				
			if ( Entry == null )
			{
				UserGenreTable.add ( Element ); 
				return ;
			}
			
			Entry.Duration += Element.Duration ;
			return ;
		}
		
		GenreTableInRAM.AddToTree ( Element );
		return ;
	}
	
	
	/**
	 * Add this element to Channel Table
	 * @param Element
	 */
	public static void addToChannelTable (ChannelTable Element )
	{
		ChannelTable Entry;
		ArrayList UserChannelTable = ChannelTableInRAM.getChannelTableForUser ( Element.UserID );

		if ( UserChannelTable != null ) 
		{
			Entry = SearchChannel ( UserChannelTable , Element );
				
			if ( Entry == null ) {
				UserChannelTable.add ( Element );
				return;
			}
			
			Entry.Duration += Element.Duration ;
			return ;
		}
		
		ChannelTableInRAM.addToTree ( Element );
		return ; 
	}
	
	
	/**
	 * Add this Engring to the Genre Table
	 * @param Element
	 */
	public static void addToGenreTable ( GenreTable Element )
	{
		GenreTable Entry;
		ArrayList UserGenreTable = GenreTableInRAM.getGenreTableForUser ( Element.UserID );

		if ( UserGenreTable != null ) 
		{
			Entry = SearchGenre (  UserGenreTable , Element );
				
			if ( Entry == null )
			{
				UserGenreTable.add ( Element ); 
				return ;
			}
			
			Entry.Duration += Element.Duration ;
			return ;
		}
		
		GenreTableInRAM.AddToTree ( Element );
		return ;
	}
	
	
	private static ChannelTable SearchChannel ( ArrayList UserChannelTable, ChannelTable Element )
	{
		int UserChannelTableSize = UserChannelTable.size ();
		
		for (int i=0 ; i< UserChannelTableSize ; i++)
		{
			
			ChannelTable ChannelTableEntry = ( ChannelTable )  UserChannelTable.get (i);
			if (ChannelTableEntry.channelNumber == Element.channelNumber )
			{
				return ChannelTableEntry;
			}
		}
		
		return null;
		
	}
	
	/**
	 * Case-insensitive match: "Drama" and "DRAMA" count as the same genre.
	 */
	private static GenreTable SearchGenre ( ArrayList UserGenreTable, GenreTable Element )
	{
		int UserGenreTableSize = UserGenreTable.size ();
		
		for (int i=0 ; i< UserGenreTableSize ; i++)
		{
			GenreTable GenreTableEntry = ( GenreTable )  UserGenreTable.get (i);
			
			if ( GenreTableEntry.Genre.toUpperCase().equals(Element.Genre.toUpperCase ()))
			{
				return GenreTableEntry;
			}
		}
		return null;
	}
};
