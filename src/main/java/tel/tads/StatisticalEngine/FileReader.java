/*
 * Reads one serialized object from a named file and returns it, or returns null when the stream
 * cannot be opened or read. A missing file or an empty file is rethrown to the caller as
 * FileNotFoundException or EOFException. An unknown class in the stream leads to a call to
 * systemAbruptExit.
 */
package tel.tads.StatisticalEngine;

import java.io.EOFException;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.ObjectInputStream;

public class FileReader 
{
	
	public static Object readObjectFromStorage ( String FileName ) throws FileNotFoundException, EOFException
		{
			ObjectInputStream obj = null;
			FileInputStream in = null;
			
			try
				{
					in = new FileInputStream (FileName );
					obj = new ObjectInputStream ( in ) ;
				}
			catch (FileNotFoundException e)
				{
				throw e ;
				}
			
			catch ( java.io.EOFException e )
				{
				// This handler comes before the IOException one because EOFException is a subclass
				// of IOException; otherwise the generic handler would catch it.
				throw e ;
				}
			catch (IOException e)
				{
				StatisticalEngineCommonRoutine.debug( " E R R O R :  An I/O Exception has Occured" );
				e.printStackTrace();
				}
			finally
				{
				// A file whose header cannot be read leaves no object stream, so its file is closed here.
				if (obj == null && in != null)
					try
						{
							in.close ();
						}
					catch (IOException e)
						{
							e.printStackTrace();
						}
				}
			try
				{
					if (obj !=null)
						{
							Object ReadContents ;
							ReadContents = obj.readObject() ;	
							// The stream is closed before returning, so the file is released on
							// the success path.
							obj.close ();
							return ReadContents;
						}
				}
			catch (ClassNotFoundException e)
				{
				System.out.println ( "System Error Class Not Found at ReadObjectFromStorage");
				e.printStackTrace();
				StatisticalEngineCommonRoutine.systemAbruptExit();
				return null;
				}
			catch (IOException e)
				{
				StatisticalEngineCommonRoutine.debug( " E R R O R :  An I/O Exception has Occured" );
				e.printStackTrace();
				}
			
			if (obj != null )
				try
					{
						obj.close ();
					}
				catch (IOException e)
					{
						e.printStackTrace();
					}
			return null;
		}

}
