package tel.tads.StatisticalEngine;

import java.util.ArrayList;

/**
 * In-memory genre records grouped per user. Each branch is non-empty, and its first element's
 * UserID identifies the user.
 */
public class GenreTableInRAM 
{
	private static ArrayList UserTree;
	
	static {
		UserTree = new ArrayList ();
	}
	
	/**
	 * returns the Genre Table for the User, or Returns a Null Reference
	 * 
	 * @param UserID The UserID For the Guy For Whom the Stuff has be returned
	 * @return
	 */
	
	public static ArrayList getGenreTableForUser (int UserID )
	{
		int ID;
		if (UserTree.size()==0)
			return null;
		
		int UserTreeSize = UserTree.size();
		
		for ( int i=0 ; i <UserTreeSize ; i++)
		{
			ID = ( ( GenreTable )( ( ArrayList )UserTree.get (i)).get(0)).UserID;
			if (ID == UserID)
				return  ((ArrayList)UserTree.get (i));	
		}
		return null;
	}
	
	
	
	/**
	 * Add the element to the Tree of the users viewing habits 
	 * @param Element
	 */
	static void AddToTree ( GenreTable Element )
	{
		ArrayList SingleUserGenreTable = getGenreTableForUser (Element.UserID ) ;
		
		if (SingleUserGenreTable == null)
			{
				SingleUserGenreTable = new ArrayList ();
				SingleUserGenreTable.add(Element);
				UserTree.add(SingleUserGenreTable)  ;
			}
		else
			{
				SingleUserGenreTable.add(Element) ; 	
			}
	}
	
	
	/**
	 * Copy the Genre Table From File to RAM
	 * @param EntireGenreTableContents
	 */
	
	public static void copyTableToRAM (ArrayList EntireGenreTableContents)
	{
		if (EntireGenreTableContents == null)
		{	
			StatisticalEngineCommonRoutine.debug(" CopyTableToRAM () : Contents Passed as null");
			return;
		}
		StatisticalEngineCommonRoutine.debug(new StringBuffer("Genre Table CopyTableToRAM (): Size of Entire Channel Table ")
									.append(EntireGenreTableContents.size()).toString());
		
		int GenreTableContentSize = EntireGenreTableContents.size();
		
		for(int i=0 ; i< GenreTableContentSize ; i++)
		{
			AddToTree ((GenreTable)EntireGenreTableContents.get(i) );
		}

		StatisticalEngineCommonRoutine.debug("CopyTableToRAM (): Total " + UserTree.size() +" Tree Branches are Made" );
		
	}

	/**
	 * This function Will Return the Entire Genre Table in RAM
	 * null,  no genre tables created yet
	 * 
	 * @return a List, or null
	 */
	public static ArrayList getEntireGenreTable()
	{
		
		ArrayList All;
		int UserTreeSize = UserTree.size();
		
		if (UserTree.size ()==0)
			return null;
		
		All = new ArrayList ();
		
		
		for (int i=0; i < UserTreeSize ; i++)
		{
			All.addAll ( ( ArrayList ) UserTree.get (i) ) ;
		}
		
		return All;
	}
	
		/**
	 * @return null is there are no elements in the tree else the UserIDs as a list
	 */
	public static ArrayList  getAllUserIDs ()
	{
		ArrayList AllUserIds;
		int UserTreeSize  = UserTree.size () ;
		
		if (UserTreeSize == 0)
			return null;
		
		AllUserIds = new ArrayList ();
		for (int i=0 ; i < UserTreeSize ;i ++ )
		{
			AllUserIds.add(new Integer (((GenreTable)((ArrayList)UserTree.get (i)).get (0)).UserID));
		}
		
		return AllUserIds;	
	}
	
	
	
	/**
	 * Dump the Genre Table From Memory
	 */
	public static void dumpGenreTableFromMemory ()
	{
		UserTree.clear();
	}
	
	
	/* Override the toString (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString ()
	{
		ArrayList EntireGenreTable = getEntireGenreTable();
		if (EntireGenreTable == null)
			return " NO TREE STRUCTURE CREATED YET ";
		
		return EntireGenreTable.toString();
	}
};
