/*
 * Posts a payload and a message ID to a URL as form-encoded fields and collects the reply. The
 * constructor fixes the payload and the UUID. sendAndFillResultIn then opens the connection,
 * writes the body and appends every response line to the caller's buffer. It returns true on
 * success, or false after any exception once it has closed whatever streams were open.
 */
package tel.tads.StatisticalEngine;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLEncoder;

import org.safehaus.uuid.UUID;

public class Communication 
{
	private String finalData;
	private UUID uid;
	
	
	
	public Communication(String finalData, UUID uuid)
	{
		super();
		System.out.println(" I am in communication module constructor");
		this.finalData = finalData;
		this.uid = uuid;
	}

	public String getFinalData()
	{
		return this.finalData;
	}

	public void setFinalData(String finalData)
	{
		this.finalData = finalData;
	}

	public boolean sendAndFillResultIn (StringBuffer retString, String URLString )
	{
		
		if ( retString == null)
			throw new IllegalArgumentException ("Parameter Sent as Null!");
		
		String data;
		OutputStreamWriter wr = null;
		BufferedReader rd = null;
				
				
		try
		{			
			System.out.println("sendAndFillResultIn :Entry");
			// Both the field names and the values are URL-encoded as UTF-8, giving a body of the
			// form request=<payload>&messageId=<uuid>.
			data = URLEncoder.encode("request", "UTF-8") 
							+ "=" + URLEncoder.encode( finalData.toString(), "UTF-8" )
							+ "&"
						  + URLEncoder.encode("messageId", "UTF-8")
						  + "=" + URLEncoder.encode(uid.toString(), "UTF-8");
	        
	        URL url = new URL (URLString);
	        URLConnection conn = url.openConnection ();
	        
        	// Output must be enabled before getOutputStream is called, or the connection will not
        	// send a body.
        	conn.setDoOutput(true);
        	
	        wr = new OutputStreamWriter(conn.getOutputStream());
	        wr.write(data);
	        wr.flush();

	        // Get the response
	        
	        rd = new BufferedReader(new InputStreamReader(conn.getInputStream()));
	        String line;
	        while ((line = rd.readLine()) != null) 
	        {
	            // Lines are appended without separators, so a two-line reply arrives joined into
	            // one. Any content already in the buffer is kept.
	            retString.append (line);
	        }
	        
	        wr.close();
	        rd.close();
			}
			catch (Exception e)
			{
				System.out.println(new StringBuffer ( " exception occured in communication module..." )
										.append( e.getMessage())
										.toString()
								 );
				// The streams are released on this path too, so a failed send keeps no connection open.
				try
				{
					if (rd != null)
						rd.close();
					if (wr != null)
						wr.close();
				}
				catch (Exception closeException)
				{
					closeException.printStackTrace();
				}
				return false;
			}
		return true ; 
	}

};
