/**
 * Stand-in for the set-top box middleware, which this machine lacks. It only answers the
 * subscriber id: the system property SubscriberId, or "0" when it is unset.
 */
package middleware.papi.adsonui.glue;

public class AdsOnUIGlue
{
	public static String getSubscriberId()
	{
		return System.getProperty("SubscriberId", "0");
	}
}
