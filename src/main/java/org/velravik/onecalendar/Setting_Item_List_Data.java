package org.velravik.onecalendar;

/**
 * Plain holder for one row of the settings, account and calendar lists. Every value is text:
 * ids as numbers, color as a decimal ARGB int, the flags as "true" or "false".
 */
public class Setting_Item_List_Data {

	String id, name, color, priority, Is_sync_on, Is_authenticated, Last_sync_time, User_id;

	public void setid(String strid) {
		id = strid;
	}
	public void setname(String strname) {
		name = strname;
	}
	public void setcolor(String strcolor) {
		color = strcolor;
	}
	public void setpriority(String strpriority) {
		priority = strpriority;
	}
	public void setIs_sync_on(String is_sync_on) {
		Is_sync_on = is_sync_on;
	}
	public void setIs_authenticated(String is_authenticated) {
		Is_authenticated = is_authenticated;
	}
	public void setLast_sync_time(String last_sync_time) {
		Last_sync_time = last_sync_time;
	}
	public void setUser_id(String user_id) {
		User_id = user_id;
	}

	public String getid() {
		return id;
	}
	public String getname() {
		return name;
	}
	public String getcolor() {
		return color;
	}
	public String getIs_sync_on() {
		return Is_sync_on;
	}
}
