/*
 * Records how long one user watched one channel, as a serializable entry that sorts by duration.
 * The four-argument constructor converts minutes to hours when the time unit is 0, and the
 * three-argument one stores hours as given. Both share the private constructor for the channel and
 * the user. Other classes in the package read and add to the package-visible duration field
 * directly. toString picks its layout from a shared stream-type setting.
 */
package tel.tads.StatisticalEngine;

import java.io.Serializable;

public class ChannelTable implements Serializable
													,
														Comparable
{
	private static final long serialVersionUID = 1L;
	int channelNumber;
	int UserID;
	float Duration ;
			
	private ChannelTable(int channelNumber, int UserID) 
	{
		super();
		this.channelNumber = channelNumber;
		this.UserID = UserID;
	}

	/**
	 * @param channelNumber
	 * @param duration in hours DEFOULT
	 */
	public ChannelTable(int channelNumber, float Duration, int UserID, int TimeUnit)
	{
		this(channelNumber, UserID);
		// time unit 0: duration given in minutes, converted to hours
		if ( TimeUnit == 0)
		{
			// For example, 90 minutes becomes 1.5 hours. Any unit value other than 0 keeps the
			// duration unchanged.
			this.Duration = Duration / 60 ;
		}
		else
		{
			this.Duration = Duration;
		}
		
	}

	/**
	 * Will accept duration only in hours
	 * @param channelNumber
	 * @param duration
	 */
	public ChannelTable(int channelNumber, float Duration, int UserID)
	{
		this (channelNumber, UserID);
		this.Duration = Duration;
	}


	public float getDuration() 
	{
		return Duration;
	}
	
	public int getUserID ()
	{
		return this.UserID;
	}


	public int compareTo(Object o) 
	{
		
		// The argument's duration comes first, so sorting is descending: an entry of 3.0 hours
		// comes before one of 1.5 hours. An argument that is not a ChannelTable throws
		// ClassCastException.
		return Float.compare(((ChannelTable)o).Duration, 
						       		   this.Duration);
	}
	
	public String toString ()
	{
		String Buffer = new String("------------------------------------\n");
		// Only stream types 0 and 1 add the fields. Any other value yields just the two separator
		// lines.
		if ( StatisticalEngineParameter.CurrentStreamType == 0)
		{
			Buffer = new StringBuffer (Buffer)
						.append( "User ID              : ").append(this.UserID).append("\n").toString();		
			Buffer = new StringBuffer (Buffer)
						.append( "Channel Number       : ").append(this.channelNumber).append("\n").toString();		
			Buffer = new StringBuffer (Buffer)
						.append( "Duration             : ").append(this.Duration).append("\n").toString();
		}
		
		if ( StatisticalEngineParameter.CurrentStreamType == 1 )
		{
			Buffer = new StringBuffer (Buffer)
						.append( "User ID\t\t\t\t: ").append(this.UserID).append("\n").toString();		
			Buffer = new StringBuffer (Buffer)
						.append( "Channel Number       : ").append(this.channelNumber).append("\n").toString();		
			Buffer = new StringBuffer (Buffer)
						.append( "Duration             : ").append(this.Duration).append("\n").toString();
		}
		Buffer = new StringBuffer(Buffer).append("------------------------------------\n").toString(); 
		return Buffer ;
	}
	

	/**
	 * @return the channelNumber
	 */
	public int getChannelNumber() {
		return channelNumber;
	}

	/**
	 * @param channelNumber the channelNumber to set
	 */
	public void setChannelNumber(int channelNumber) {
		this.channelNumber = channelNumber;
	}
	
};
