/*
 * Holds one time zone row as two strings, an id and a display text.
 */
package org.velravik.onecalendar;

public class Time_Zone_List_Data {

	String id;
	String timezone;

	public void setid(String strid) {
		id=strid;
	}
	public void settimezone(String strtimezone) {
		timezone=strtimezone;
	}

	public String getid() {
		return id;
	}
	public String gettimezone() {
		return timezone;
	}
}
