/*
 * Keeps channel entries in memory grouped by user, as a static list of per-user lists whose first
 * entry supplies the user ID. copyTableToRAM feeds a loaded table through addToTree. addToTree
 * finds the user's list with the linear scan in getChannelTableForUser, then appends to that list
 * or starts a new one. getEntireChannelTable and getAllUserIDs flatten the groups back out, and
 * dumpChannelTableFromMemory empties everything. All of this state is shared across the class.
 */
package tel.tads.StatisticalEngine;

import java.util.ArrayList;

public class ChannelTableInRAM 
{
	/**
	 * Each inner list is created holding one element, and the lookups read that element through
	 * get(0) to learn the list's user ID.
	 */
	private static ArrayList UserTree;
	
	static {
		UserTree = new ArrayList ();
	}
	
	
	/**
	 * @param UserID
	 * @return ChannelTable will be returned if there is one or else null
	 */
	public static ArrayList getChannelTableForUser (int UserID )
	{
		int ID;
		if (UserTree.size()==0)
		{
			return null;
		}
		int UserTreeSize = UserTree.size();
		for ( int i=0 ; i < UserTreeSize ; i++)
		{
			ID = ( (ChannelTable)( (ArrayList)UserTree.get (i)).get(0)).UserID;
			if (ID == UserID)
				return  ((ArrayList)UserTree.get (i));	
		}
		return null;
	}
	
	
	public static void addToTree (ChannelTable Element )
	{
		ArrayList SingleUserChannelTable = getChannelTableForUser(Element.UserID ) ;
		
		
		
		if (SingleUserChannelTable == null)
		{
			SingleUserChannelTable = new ArrayList ();
			SingleUserChannelTable.add(Element);
			UserTree.add(SingleUserChannelTable)  ;
		}
		else
		{
			// Entries are appended without checking the channel number, so the same channel can
			// appear twice for one user.
			SingleUserChannelTable.add(Element) ;
		}
	}
	
	
	/**
	 * Contents is ArrayList
	 * @param EntireChannelTableContents
	 */
	public static void copyTableToRAM (ArrayList EntireChannelTableContents)
	{
		if (EntireChannelTableContents == null)
		{
			StatisticalEngineCommonRoutine.debug("CopyTableToRAM ():  The Entire Channel Table Contents is Null!!!! returning ");
			return ;
		}
		
		StatisticalEngineCommonRoutine.debug
							( new StringBuffer ("CopyTableToRAM (): Size of Entire Channel Table ")
							.append(EntireChannelTableContents.size()).toString());
		
		int ChannelTableContentSize = EntireChannelTableContents.size();
		
		for(int i=0 ; i< ChannelTableContentSize ; i++)
		{
			addToTree ((ChannelTable)EntireChannelTableContents.get(i) );
		}
		
		
		StatisticalEngineCommonRoutine.debug("CopyTableToRAM (): Total " + UserTree.size() +" Tree Branches are Made" );
		
	}

	
	public static ArrayList getEntireChannelTable()
	{
		
		ArrayList All;
		int UserTreeSize = UserTree.size();
		
		if (UserTree.size ()==0)
			return null;
		
		All = new ArrayList ();
		
		
		for (int i=0; i < UserTreeSize ; i++)
		{
			// Users appear in the order their first entry was added, and each user's entries keep
			// their insertion order.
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
			AllUserIds.add(new Integer (((ChannelTable)((ArrayList)UserTree.get (i)).get (0)).UserID ));
		}
		
		return AllUserIds;	
	}
	
	/**
	 * Dump the channel table From Memory
	 */
	public static void dumpChannelTableFromMemory ()
	{
		UserTree.clear();
	}
	
	/*  (non-Javadoc)
	 * @see java.lang.Object#toString()
	 */
	public String toString ()
	{
		ArrayList EntireChannelTable = getEntireChannelTable();
		
		if (EntireChannelTable == null)
			return " NO TREE STRUCTURE CREATED YET " ;
		
		return EntireChannelTable.toString();
	}
};
