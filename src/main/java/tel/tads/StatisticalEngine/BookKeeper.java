/*
 * Holds one serializable count of successful uploads. The count is set through the constructor or
 * the setter, read back through the getter, and printed by toString as a framed text block.
 */
package tel.tads.StatisticalEngine;

import java.io.Serializable;

public class BookKeeper implements Serializable
{
	private static final long serialVersionUID = 1L;
	private int NumberOfSuccessfullUploads ;
	

	public BookKeeper(int NumberOfSuccessfullUploads) 
	{
		super();
		this.NumberOfSuccessfullUploads = NumberOfSuccessfullUploads;
	}
	
	public int getNumberOfSuccessfullUploads ()
	{
		return this.NumberOfSuccessfullUploads;
	}
	public void setNumberOfSuccessfullUploads (int NumberOfSuccessfullUploads)
	{
		this.NumberOfSuccessfullUploads=NumberOfSuccessfullUploads;
	}

	/* (non-Javadoc)
	 * Override the toString ()
	 * @see java.lang.Object#toString()
	 */
	public String toString ()
	{
		// The count sits between two separator lines that are each wrapped in newlines, so the
		// text starts and ends on a fresh line.
		return new StringBuffer ("\n===========BookKeeper File====================\n")
		.append("NumberOfSuccessfullUploads: ").append (this.NumberOfSuccessfullUploads)
		.append("\n=====================================================\n").toString(); 
	}
	

	
};
