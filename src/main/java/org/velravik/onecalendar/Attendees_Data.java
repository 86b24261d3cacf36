/*
 * Holds one attendee's details as plain fields with getters and setters and no checks; unset
 * numbers read 0, strings null and flags false.
 */
package org.velravik.onecalendar;

public class Attendees_Data {

	/**
	 * The response screen fills only attendees_id, comment and response_status: all three for the
	 * current user, and just attendees_id for each added guest, so every other field keeps its
	 * default.
	 */
	int additional_guests,event_id;
	/**
	 * attendees_id carries the account name or the guest address typed in, and the response screen
	 * sets response_status to "accepted", "tentative", "declined" or the status it was opened
	 * with.
	 */
	String response_status,attendees_id,comment,display_name,google_event_id;
	boolean optional,invite_other_guests,see_other_guests;
	
	public boolean isInvite_other_guests() {
		return invite_other_guests;
	}
	public void setInvite_other_guests(boolean invite_other_guests) {
		this.invite_other_guests = invite_other_guests;
	}
	public int getEvent_id() {
		return event_id;
	}
	public void setEvent_id(int event_id) {
		this.event_id = event_id;
	}
	public String getGoogle_event_id() {
		return google_event_id;
	}
	public void setGoogle_event_id(String google_event_id) {
		this.google_event_id = google_event_id;
	}
	public String getAttendees_id() {
		return attendees_id;
	}
	public void setAttendees_id(String attendees_id) {
		this.attendees_id = attendees_id;
	}
	public String getResponse_status() {
		return response_status;
	}
	public void setResponse_status(String response_status) {
		this.response_status = response_status;
	}
	public String getComment() {
		return comment;
	}
	public void setComment(String comment) {
		this.comment = comment;
	}
	public int getAdditional_guests() {
		return additional_guests;
	}
	public void setAdditional_guests(int additional_guests) {
		this.additional_guests = additional_guests;
	}
	public String getDisplay_name() {
		return display_name;
	}
	public void setDisplay_name(String display_name) {
		this.display_name = display_name;
	}
	public boolean isOptional() {
		return optional;
	}
	public void setOptional(boolean optional) {
		this.optional = optional;
	}
	public boolean isSee_other_guests() {
		return see_other_guests;
	}
	public void setSee_other_guests(boolean see_other_guests) {
		this.see_other_guests = see_other_guests;
	}

	
	
}
