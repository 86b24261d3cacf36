/*
 * Carries the details of one calendar event between the code that fills it and the code that reads
 * it. It holds an int flag, string fields for ids, summary, dates, place, reminder, recurrence and
 * time zone, and a list of attendees, each read and written through a plain getter and setter. No
 * value is checked, parsed or converted here, so each field keeps whatever the caller set.
 */
package org.velravik.onecalendar;

import java.io.Serializable;
import java.util.ArrayList;

public class AddUpdateEventGoogleData implements Serializable {

	/**
	 * Starts at 0 until set; nothing in this class gives its values a meaning.
	 */
	private int Process_type_Flag;

	private String calanderId;
	private String summary;
	
	/**
	 * Dates are kept as raw strings with no parsing, so the code that sets them and the code that
	 * reads them must agree on one format.
	 */
	private String startDate;
	private String endDate;
	private String location;
	private String description;
	private String reminder;
	private String dayName;
	private String recurence;
	private String timeZone;
	
	private String eventID;
	private String eventIdDb;
	
	private String userid;
	private String recurrenceEndDate;
	

	/**
	 * Returns the stored list itself, not a copy, so changes made through it show in this object;
	 * it is null until set.
	 */
	public ArrayList<Attendees_Data> getAttendees() {
		return attendees;
	}
	public void setAttendees(ArrayList<Attendees_Data> attendees) {
		this.attendees = attendees;
	}
	private ArrayList<Attendees_Data> attendees;
	
	
	public String getRecurrenceEndDate() {
		return recurrenceEndDate;
	}
	public void setRecurrenceEndDate(String recurrenceEndDate) {
		this.recurrenceEndDate = recurrenceEndDate;
	}

	
	public String getUserid() {
		return userid;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public String getEventIdDb() {
		return eventIdDb;
	}
	public void setEventIdDb(String eventIdDb) {
		this.eventIdDb = eventIdDb;
	}
		
	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	
	public String getRecurence() {
		return recurence;
	}
	public void setRecurence(String recurence) {
		this.recurence = recurence;
	}
	public String getDayName() {
		return dayName;
	}
	public void setDayName(String dayName) {
		this.dayName = dayName;
	}
	public String getCalanderId() {
		return calanderId;
	}
	public void setCalanderId(String calanderId) {
		this.calanderId = calanderId;
	}
	public String getSummary() {
		return summary;
	}
	public void setSummary(String summary) {
		this.summary = summary;
	}
	public String getStartDate() {
		return startDate;
	}
	public void setStartDate(String startDate) {
		this.startDate = startDate;
	}
	public String getEndDate() {
		return endDate;
	}
	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}
	public String getLocation() {
		return location;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getReminder() {
		return reminder;
	}
	public void setReminder(String reminder) {
		this.reminder = reminder;
	}
	public int getProcess_type_Flag() {
		return Process_type_Flag;
	}
	public void setProcess_type_Flag(int process_type_Flag) {
		// No this prefix is needed here because the parameter's lower-case p keeps it distinct
		// from the field.
		Process_type_Flag = process_type_Flag;
	}

}
