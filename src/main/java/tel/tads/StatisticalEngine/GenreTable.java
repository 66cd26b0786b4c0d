/*
 * Records how long one user spent on one genre, as a serializable entry sorted by duration. It
 * mirrors the channel entry, with a genre string in place of the channel number.
 */
package tel.tads.StatisticalEngine;

import java.io.Serializable;

public class GenreTable implements Serializable, Comparable 
{
	private static final long serialVersionUID = 1L;
	String Genre ;
	float  Duration ; 
	int UserID;
	
	
	private GenreTable (String Genre, int UserID)
	{
		super();
		this.Genre = Genre;
		this.UserID = UserID;
	}

	
	public GenreTable (String Genre, float Duration, int UserID,int TimeUnit)
	{
		this(Genre, UserID);
		// time unit 0: duration given in minutes, converted to hours
		if (TimeUnit == 0)
		{
			// A time unit of 0 means minutes, so 45 becomes 0.75 hours. Any other unit stores the
			// value unchanged.
			this.Duration = Duration / 60 ;
		}
		else
		{
			this.Duration = Duration;
		}
	}
	
	public GenreTable (String Genre, float Duration, int UserID)
	{
		this (Genre, UserID);
		this.Duration = Duration;
	}

	public String getGenre() 
		{
			return Genre;
		}
		
	public float getDuration() 
		{
			return Duration;
		}
	
	/* (non-Javadoc)
	 * Override the toString ()
	 * @see java.lang.Object#toString()
	 */
	public String toString ()
	{
		return new StringBuffer ("\n----------------------------------------------\nUser ID  : ")
														.append(this.UserID)
														.append("\n" )
														.append("Genre    : ")
															.append(this.Genre)
														.append( "\nDuration : ")
															.append (this.Duration)
														.append("\n----------------------------------------------\n" )
														.toString(); 
	}

	public int compareTo(Object o) 
	{
		// The arguments are reversed so that larger durations sort first, for example 2.0 before
		// 0.5.
		return Float.compare(((GenreTable)o).Duration, 
					   			   this.Duration);
	}
};
