package tel.tads.StatisticalEngine;

import java.io.StringReader;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

public class XMLParser 
{
	/** null when the text is not well-formed XML **/
	private Document ParsedXML;
	
	public XMLParser(String XML)
	{
		try
		{
			ParsedXML = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(XML)));
		}
		catch (Exception e)
		{
			ParsedXML = null;
		}
	}
	
	/**
	 * @return the text of the first element of that name, or null
	 */
	public String getValueOfNode(String NodeName)
	{
		if( ParsedXML == null )
			return null;
		NodeList Nodes = ParsedXML.getElementsByTagName(NodeName);
		if( Nodes.getLength() == 0 )
			return null;
		return Nodes.item(0).getTextContent();
	}
}
