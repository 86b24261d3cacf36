/*
 * Carries one event's values as package-private fields with plain getters and setters, with no
 * checks or conversion, so a caller can fill it from a server event or a database row and read it
 * back on the other side. eventColor, location and reminderMethod have setters but no getters, so
 * other code can read them only through their fields. Every setter overwrites its field, null
 * included.
 */
package org.velravik.onecalendar;

import java.util.ArrayList;

import com.google.api.services.calendar.model.Event;

/**
 * Plain holder for one Google Calendar event on its way between the server and event_table.
 * Dates and times are unpadded numbers as text, months zero-based, hour and minute "-1" for an
 * all-day event. Fields never set stay at Java defaults: null or false.
 */
public class ShedulerEventData {

	/**
	 * Every date, time and recurrence value is kept as text, so code that compares or does
	 * arithmetic on them must parse them first, and must handle null and the all-day "-1" hour and
	 * minute.
	 */
	String eventID, iCalID, userId, updatedate, creator, organizer_id, eventName, description, timeZone, startDay, startMonth, startYear, startHoure, startMinut, endDay, endMonth, endYear, endHoure, endMinut, recurence, recurrenceEndaDate, recurrenceGoogleEventId, reminderMinute, eventColor, location, reminderMethod;
	/**
	 * Holds the Google API reminders object unchanged, beside the text fields reminderMinute and
	 * reminderMethod. Nothing here keeps the two forms in step, so code that sets one must set the
	 * other itself.
	 */
	Event.Reminders reminders;
	/**
	 * Stays null until setAttendees is called. The setter stores the caller's list reference, so
	 * later changes to that list show up here.
	 */
	ArrayList<Attendees_Data> attendees;
	/**
	 * Set apart from attendees. Nothing here ties it to whether the list is null or empty, so the
	 * code that fills this holder must keep the two in agreement.
	 */
	boolean have_attendees;

	public String getEventID() {
		return eventID;
	}
	public void setEventID(String eventID) {
		this.eventID = eventID;
	}
	public String getiCalID() {
		return iCalID;
	}
	public void setiCalID(String iCalID) {
		this.iCalID = iCalID;
	}
	public String getUserId() {
		return userId;
	}
	public void setUserId(String userId) {
		this.userId = userId;
	}
	public String getUpdatedate() {
		return updatedate;
	}
	public void setUpdatedate(String updatedate) {
		this.updatedate = updatedate;
	}
	public String getCreator() {
		return creator;
	}
	public void setCreator(String creator) {
		this.creator = creator;
	}
	public String getOrganizer_id() {
		return organizer_id;
	}
	public void setOrganizer_id(String organizer_id) {
		this.organizer_id = organizer_id;
	}
	public String getEventName() {
		return eventName;
	}
	public void setEventName(String eventName) {
		this.eventName = eventName;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
	public String getTimeZone() {
		return timeZone;
	}
	public void setTimeZone(String timeZone) {
		this.timeZone = timeZone;
	}
	public String getStartDay() {
		return startDay;
	}
	public void setStartDay(String startDay) {
		this.startDay = startDay;
	}
	public String getStartMonth() {
		return startMonth;
	}
	public void setStartMonth(String startMonth) {
		this.startMonth = startMonth;
	}
	public String getStartYear() {
		return startYear;
	}
	public void setStartYear(String startYear) {
		this.startYear = startYear;
	}
	public String getStartHoure() {
		return startHoure;
	}
	public void setStartHoure(String startHoure) {
		this.startHoure = startHoure;
	}
	public String getStartMinut() {
		return startMinut;
	}
	public void setStartMinut(String startMinut) {
		this.startMinut = startMinut;
	}
	public String getEndDay() {
		return endDay;
	}
	public void setEndDay(String endDay) {
		this.endDay = endDay;
	}
	public String getEndMonth() {
		return endMonth;
	}
	public void setEndMonth(String endMonth) {
		this.endMonth = endMonth;
	}
	public String getEndYear() {
		return endYear;
	}
	public void setEndYear(String endYear) {
		this.endYear = endYear;
	}
	public String getEndHoure() {
		return endHoure;
	}
	public void setEndHoure(String endHoure) {
		this.endHoure = endHoure;
	}
	public String getEndMinut() {
		return endMinut;
	}
	public void setEndMinut(String endMinut) {
		this.endMinut = endMinut;
	}
	public String getRecurence() {
		return recurence;
	}
	public void setRecurence(String recurence) {
		this.recurence = recurence;
	}
	public String getRecurrenceEndaDate() {
		return recurrenceEndaDate;
	}
	public void setRecurrenceEndaDate(String recurrenceEndaDate) {
		this.recurrenceEndaDate = recurrenceEndaDate;
	}
	public String getRecurrenceGoogleEventId() {
		return recurrenceGoogleEventId;
	}
	public void setRecurrenceGoogleEventId(String recurrenceGoogleEventId) {
		this.recurrenceGoogleEventId = recurrenceGoogleEventId;
	}
	public String getReminderMinute() {
		return reminderMinute;
	}
	public void setReminderMinute(String reminderMinute) {
		this.reminderMinute = reminderMinute;
	}
	public void setEventColor(String eventColor) {
		this.eventColor = eventColor;
	}
	public void setLocation(String location) {
		this.location = location;
	}
	public void setReminderMethod(String reminderMethod) {
		this.reminderMethod = reminderMethod;
	}
	/**
	 * Returns the stored reminders object itself, so changes made through it also change this
	 * holder.
	 */
	public Event.Reminders getReminders() {
		return reminders;
	}
	public void setReminders(Event.Reminders reminders) {
		this.reminders = reminders;
	}
	/**
	 * Returns the same list that was stored, not a copy. Adding or removing attendees through it
	 * changes this holder, and it may be null.
	 */
	public ArrayList<Attendees_Data> getAttendees() {
		return attendees;
	}
	public void setAttendees(ArrayList<Attendees_Data> attendees) {
		this.attendees = attendees;
	}
	public boolean isHave_attendees() {
		return have_attendees;
	}
	public void setHave_attendees(boolean have_attendees) {
		this.have_attendees = have_attendees;
	}
}
