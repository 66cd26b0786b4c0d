package tel.tads.StatisticalEngine;

/**
 * The touch-me-not bits of the in-memory Channel and Genre tables. A table may be touched while its bit is not set.
 */
public class Status 
{
	private static volatile boolean TouchMeNotBitChannelTable = false;
	private static volatile boolean TouchMeNotBitGenreTable = false;
	
	public static boolean canITouchChannelTable()
	{
		return ! TouchMeNotBitChannelTable;
	}
	
	public static void setTouchMeNotBitChannelTable(boolean TouchMeNot)
	{
		TouchMeNotBitChannelTable = TouchMeNot;
	}
	
	public static boolean canITouchGenreTable()
	{
		return ! TouchMeNotBitGenreTable;
	}
	
	public static void setTouchMeNotBitGenreTable(boolean TouchMeNot)
	{
		TouchMeNotBitGenreTable = TouchMeNot;
	}
}
