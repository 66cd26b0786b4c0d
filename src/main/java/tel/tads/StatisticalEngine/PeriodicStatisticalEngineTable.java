/*
 * Serializable record of one viewing span: channel, audio language, genre, event name, user and a
 * from/to time pair. Lists of these are collected by the periodic engine and turned into XML
 * entries. When an upload fails, the list is written to storage and read back later.
 */
package tel.tads.StatisticalEngine;

import java.io.Serializable;
import java.util.Date;

public class PeriodicStatisticalEngineTable implements Serializable{
	public String toString()
	{
		// Each entry starts with a newline so a printed list shows one record per line; the times
		// are rendered through Date, which treats them as milliseconds since the epoch.
		return "\n" +
					"[" +
						"ChannelNumber=" + channelNumber + 
						", AudioLanguage=" + AudioLanguage +
						", Genre=" + Genre +
						", EventName=" + EventName +
						", FromTime=" + new Date(FromTime).toString() +
						", ToTime=" + new Date(ToTime).toString() +
						", UserID=" + UserID +
						"]";
	}
/**
 * Fixed version ID; changing it or the field layout can stop earlier serialized records from being
 * read back.
 */
private static final long serialVersionUID = 1L;
private int channelNumber;
	public PeriodicStatisticalEngineTable(int channelNumber, String audioLanguage, String genre, String eventName, long fromTime, long toTime, int userID) {
		super();
		this.channelNumber = channelNumber;
		AudioLanguage = audioLanguage;
		Genre = genre;
		EventName = eventName;
		FromTime = fromTime;
		ToTime = toTime;
		UserID = userID;
	}
	private String AudioLanguage;
	private String Genre;
	private String EventName;
	private long FromTime;
	private long ToTime;
	private int UserID;
	
	

	public String getAudioLanguage() {
		return AudioLanguage;
	}
	public void setAudioLanguage(String audioLanguage) {
		AudioLanguage = audioLanguage;
	}
	public String getGenre() {
		return Genre;
	}
	public void setGenre(String genre) {
		Genre = genre;
	}
	public String getEventName() {
		return EventName;
	}
	public void setEventName(String eventName) {
		EventName = eventName;
	}
	public long getFromTime() {
		return FromTime;
	}
	public void setFromTime(long fromTime) {
		FromTime = fromTime;
	}
	public long getToTime() {
		return ToTime;
	}
	public void setToTime(long toTime) {
		ToTime = toTime;
	}
	public int getUserID() {
		return UserID;
	}
	public void setUserID(int userID) {
		UserID = userID;
	}
	public int getChannelNumber()
	{
		return channelNumber;
	}
	public void setChannelNumber(int channelNumber)
	{
		this.channelNumber = channelNumber;
	}
}
