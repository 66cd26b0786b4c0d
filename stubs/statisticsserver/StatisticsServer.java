/**
 * Stand-in for the statistics server, which this machine lacks. It listens on localhost, port 9000
 * unless the first argument names another, on the two paths of CommunicationConstants. Each request
 * is the form body request=<xml>&messageId=<uuid>; what arrived is printed, and the answer is
 * Acknowledgement 0 for well-formed XML with the root that the path expects, 1 otherwise.
 */
package statisticsserver;

import java.io.IOException;
import java.io.StringReader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

public class StatisticsServer
{
	/** The request XML of the last POST, as it arrived **/
	public static volatile String LastRequest;

	public static HttpServer start(int Port) throws IOException
	{
		HttpServer Server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Port), 0);
		Server.createContext("/PeriodicStatisticalEngineData/periodicSERequest", Exchange -> answer(Exchange, "PeriodicStatisticalEngine"));
		Server.createContext("/viewingHabitsRequest/viewingHabitsRequestMethode", Exchange -> answer(Exchange, "StatisticalEngineRequest"));
		Server.start();
		return Server;
	}

	public static void main(String[] arg) throws IOException
	{
		HttpServer Server = start(arg.length > 0 ? Integer.parseInt(arg[0]) : 9000);
		System.out.println("Statistics server stand-in listening on " + Server.getAddress());
	}

	private static void answer(HttpExchange Exchange, String Root) throws IOException
	{
		Map<String, String> Form = new HashMap<String, String>();
		for (String Pair : new String(Exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&"))
		{
			int Equals = Pair.indexOf('=');
			if (Equals > 0)
				Form.put(URLDecoder.decode(Pair.substring(0, Equals), StandardCharsets.UTF_8), URLDecoder.decode(Pair.substring(Equals + 1), StandardCharsets.UTF_8));
		}
		LastRequest = Form.get("request");
		StringBuilder Arrived = new StringBuilder(Exchange.getRequestURI().getPath()).append(" messageId=").append(Form.get("messageId"));
		int Acknowledgement = 1;
		try
		{
			Document Request = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new InputSource(new StringReader(LastRequest)));
			Arrived.append(" SubscriberId=").append(text(Request, "SubscriberId"));
			if (Root.equals("PeriodicStatisticalEngine"))
				Arrived.append(" Entry=").append(Request.getElementsByTagName("Entry").getLength());
			else
				Arrived.append(" Genres/User=").append(users(Request, "Genres")).append(" Channels/User=").append(users(Request, "Channels"));
			if (Request.getDocumentElement().getTagName().equals(Root))
				Acknowledgement = 0;
		}
		catch (Exception e)
		{
			Arrived.append(" not well-formed: ").append(e.getMessage());
		}
		System.out.println(Arrived.append(" -> Acknowledgement ").append(Acknowledgement));
		byte[] Response = ("<Response><Acknowledgement>" + Acknowledgement + "</Acknowledgement></Response>").getBytes(StandardCharsets.UTF_8);
		Exchange.sendResponseHeaders(200, Response.length);
		Exchange.getResponseBody().write(Response);
		Exchange.close();
	}

	private static String text(Document Request, String Name)
	{
		NodeList Nodes = Request.getElementsByTagName(Name);
		return Nodes.getLength() == 0 ? null : Nodes.item(0).getTextContent();
	}

	private static int users(Document Request, String Section)
	{
		NodeList Sections = Request.getElementsByTagName(Section);
		return Sections.getLength() == 0 ? 0 : ((Element) Sections.item(0)).getElementsByTagName("User").getLength();
	}
}
