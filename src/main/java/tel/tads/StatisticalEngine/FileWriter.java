/*
 * Serializes one object to a named file, creating missing parent directories first. Each stage
 * (opening the stream, writing, flushing and closing) catches its own IOException and prints it.
 * The method therefore gives the caller no sign of an I/O failure, and a later stage still runs
 * after an earlier one fails.
 */
package tel.tads.StatisticalEngine;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;

public class FileWriter 
{
    public static void writeObjectToStorage( Object ContentToWrite, String FileName )
        {
            ObjectOutputStream outputStream = null;
            File FileToWrite = new File( FileName );

            // Check if the Parent Directories exists and make them if they are not present
            if ( !FileToWrite.exists() && FileToWrite.getParent() != null )
                {
                    File Parent = new File( FileToWrite.getParent() );
                    if ( !Parent.exists() )
                        {
                            // A failed mkdirs is only printed. The open below then fails with
                            // FileNotFoundException and nothing is written.
                            if ( !Parent.mkdirs() )
                                System.out.println(
                                    new StringBuffer( "System Error: Could Not Create Directories for:" )
                                        .append( Parent.getAbsolutePath() ).toString() );
                        }
                }
            try
                {
                    outputStream = new ObjectOutputStream( new FileOutputStream( FileName ) );
                }
            catch ( FileNotFoundException e )
                {
                    System.out.println( "Cannot Create File, Find Function WriteObjectToStorage" );
                    e.printStackTrace();
                }
            catch ( IOException e )
                {
                    System.out.println( "Genreic I/O Exception, Find Function WriteObjectToStorage" );
                    e.printStackTrace();
                }

            // A null stream means the open failed, so nothing is written or closed.
            if ( outputStream != null )
                {
                    try
                        {
                            outputStream.writeObject( ContentToWrite );
                        }
                    catch ( IOException e )
                        {
                            System.out
                                .println( "Genreic I/O Exception, Found In Function WriteObjectToStorage , while Writing Objecdt to Flash" );
                            e.printStackTrace();
                        }

                    try
                        {
                            // Flush runs even if writeObject failed, and close runs even if flush
                            // failed, so the file handle gets a close attempt in each case.
                            outputStream.flush();
                        }
                    catch ( IOException e )
                        {
                            System.out.println( " I/O Exception when trying to Flush :( " );
                            e.printStackTrace();
                        }

                    try
                        {
                            outputStream.close();
                        }
                    catch ( IOException e )
                        {
                            e.printStackTrace();
                        }
                }
        }
}
