/*
 * Renders a list of viewing records into the periodic report XML: a header with the subscriber ID
 * and the default time zone, then one Entry per record with its fields as child nodes.
 */
package tel.tads.StatisticalEngine;

import java.util.ArrayList;
import java.util.TimeZone;

import middleware.papi.adsonui.glue.AdsOnUIGlue;

public class PeriodicStatisticalEngineXML {

	
	/**
	 * With an empty attribute string the opening tag keeps a trailing space, e.g. ("To", "", "5")
	 * gives <To >5</To>.
	 */
	public static String xmlNodeCreator(String NodeName,String NodeAttributes,String NodeValue)
	{
		return "<"+NodeName+" "+NodeAttributes+">"+NodeValue+"</"+NodeName+">";
	}

	/**
	 * Escapes the XML special characters of a text value , null is passed through
	 */
	static String escapeXml(String Value)
	{
		// Replaces the five XML special characters by entities, so Rock & Roll becomes Rock &amp;
		// Roll; other characters are copied unchanged.
		if( Value == null )
			return null;
		StringBuffer Escaped = new StringBuffer();
		for(int i=0 ; i < Value.length() ; i++ )
		{
			char c = Value.charAt(i);
			switch(c)
			{
				case '&': Escaped.append("&amp;"); break;
				case '<': Escaped.append("&lt;"); break;
				case '>': Escaped.append("&gt;"); break;
				case '"': Escaped.append("&quot;"); break;
				case '\'': Escaped.append("&apos;"); break;
				default: Escaped.append(c);
			}
		}
		return Escaped.toString();
	}

	
	/*****************************************************************************************
	 * Builds the XML text out of the Data passed to it in the form of an ArrayList
	 * of PeriodicStatisticalEngineTable entries. Returns null for a null or empty list.
	 * 
	 ******************************************************************************************/
	public static String BuildXML(ArrayList ServerDataList)
	{
		// Null and empty lists both yield null, which the upload path takes as nothing to send.
		if( ServerDataList == null )
			return null;
		if( ServerDataList.size() == 0 )
			return null;

		StringBuffer FinalXML = new StringBuffer();
		FinalXML.append("<PeriodicStatisticalEngine messageId=\"15846151-AAd5444\" version=\"1.1\">" ) ;

		FinalXML.append(xmlNodeCreator("SubscriberId", "", AdsOnUIGlue.getSubscriberId()));
		FinalXML.append(xmlNodeCreator("TimeZone", "", TimeZone.getDefault().getID()));
		FinalXML.append("<Data>");
		
		
			for(int i=0 ; i < ServerDataList.size() ; i++ )
			{
				// Every element must be a PeriodicStatisticalEngineTable, otherwise the cast
				// throws ClassCastException.
				PeriodicStatisticalEngineTable Entry =(PeriodicStatisticalEngineTable) ServerDataList.get(i);			
				FinalXML.append("<Entry>");
				FinalXML.append(xmlNodeCreator("ChannelNumber", "", String.valueOf(Entry.getChannelNumber())));
				// Only the free-text fields are escaped; a null one becomes the text null through
				// string concatenation.
				FinalXML.append(xmlNodeCreator("Language", "", escapeXml(Entry.getAudioLanguage())));
				FinalXML.append(xmlNodeCreator("Genre", "", escapeXml(Entry.getGenre())));
				FinalXML.append(xmlNodeCreator("Event", "", escapeXml(Entry.getEventName())));
				FinalXML.append(xmlNodeCreator("From", "", String.valueOf(Entry.getFromTime())));
				FinalXML.append(xmlNodeCreator("To", "", String.valueOf(Entry.getToTime())));
				FinalXML.append(xmlNodeCreator("User", "", String.valueOf(Entry.getUserID())));
				FinalXML.append("</Entry>");			
			}
			
			FinalXML.append("</Data>");
			FinalXML.append("</PeriodicStatisticalEngine>");
			
		return FinalXML.toString();
	}
}
