/*
 * Checks server replies for the periodic statistical engine.
 */
package tel.tads.StatisticalEngine;

public class HelperFunctionPeriodicStatisticalEngine {

	
	public static boolean isThereAServerError ( String ServerResponse )
	{
		XMLParser ParsedXML = new XMLParser ( ServerResponse );
		String OperationCodeString = ParsedXML.getValueOfNode("Acknowledgement");
		int OperationCode;
		// A missing Acknowledgement node counts as an error. Only the SUCCESS code 0 yields false,
		// and a non-numeric value throws NumberFormatException.
		if (OperationCodeString != null )
		{
			OperationCode = Integer.parseInt( OperationCodeString ); 
			if ( OperationCode == CommunicationConstants.SUCCESS)
				return false;
		}
		return true;
	}
	
	public static void Retry ()
	{
		for (int i=0 ; i< PeriodicStatisticalEngineConfiguration.NumberOfRetriers ;i++ )
		{
			
		}
	}
	
	
}
