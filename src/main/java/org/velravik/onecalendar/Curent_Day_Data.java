/*
 * Holds the fields of one calendar event as plain values with getters and setters. There is no
 * logic or validation, so each value reads back exactly as it was set.
 */
package org.velravik.onecalendar;

/**
 * Same fields and accessors as Curent_Week_Data.
 */
public class Curent_Day_Data {
	/**
	 * Start and end dates are split into separate day-of-month, month and year numbers, and times
	 * into separate hour and minute numbers. Nothing checks that they form a real date or that the
	 * end follows the start. Ints left unset read as 0.
	 */
	int buttonid,event_id,date,month,year,end_date,end_month,end_year, starthour,startminute,endhour,endminute,repeat_id,reminder_minute,category_id,status_id,event_type_id,priority_id, calendar_id;
	/**
	 * These strings stay null until set; which values they may hold is left to the callers that
	 * store them.
	 */
	String eventtitle,eventdiscription,dayname, timezone, is_resource, user_id,is_location, creator, organizer_id;
	String have_attendees ;
	/**
	 * These three accessor pairs use getX/setX names, while every other field uses the
	 * get_db_/set_db_ prefix.
	 */
	public String getOrganizer_id() {
		return organizer_id;
	}

	public void setOrganizer_id(String organizer_id) {
		this.organizer_id = organizer_id;
	}

	public String getHave_attendees() {
		return have_attendees;
	}

	public void setHave_attendees(String have_attendees) {
		this.have_attendees = have_attendees;
	}

	public String getCreator() {
		return creator;
	}

	public void setCreator(String creator) {
		this.creator = creator;
	}

	/**
	 * Each set_db_ setter overwrites one field and returns nothing, so calls cannot be chained.
	 */
	public void set_db_buttonid(int buttonid){
		this.buttonid=buttonid;
	}
	public void set_db_event_id(int event_id){
		this.event_id=event_id;
	}
	public void set_db_eventtitle(String eventtitle){
		this.eventtitle=eventtitle;
	}
	public void set_db_eventdiscription(String eventdiscription){
		this.eventdiscription=eventdiscription;
	}
	public void set_db_date(int date){
		this.date=date;
	}
	public void set_db_month(int month){
		this.month=month;
	}
	public void set_db_year(int year){
		this.year=year;
	}
	public void set_db_end_date(int end_date){
		this.end_date=end_date;
	}
	public void set_db_end_month(int end_month){
		this.end_month=end_month;
	}
	public void set_db_end_year(int end_year){
		this.end_year=end_year;
	}
	public void set_db_dayname(String dayname){
		this.dayname=dayname;
	}

	/**
	 * Stored as given; no range such as 0 to 23 hours or 0 to 59 minutes is enforced.
	 */
	public void set_db_starthour(int starthour){
		this.starthour=starthour;
	}
	public void set_db_startminute(int startminute){
		this.startminute=startminute;
	}
	public void set_db_endhour(int endhour){
		this.endhour=endhour;
	}
	public void set_db_endminute(int endminute){
		this.endminute=endminute;
	}
	/**
	 * The time zone is kept as free text with no parsing.
	 */
	public void set_db_timezone(String timezone){
		this.timezone=timezone;
	}
	/**
	 * Ids are plain ints; nothing here ties them to rows in other tables.
	 */
	public void set_db_repeat_id(int repeat_id){
		this.repeat_id=repeat_id;
	}
	public void set_db_reminder_minute(int reminder_minute){
		this.reminder_minute=reminder_minute;
	}
	public void set_db_category_id(int category_id){
		this.category_id=category_id;
	}
	public void set_db_status_id(int status_id){
		this.status_id=status_id;
	}
	public void set_db_event_type_id(int event_type_id){
		this.event_type_id=event_type_id;
	}
	public void set_db_priority_id(int priority_id){
		this.priority_id=priority_id;
	}
	public void set_db_calendar_id(int calendar_id){
		this.calendar_id=calendar_id;
	}
	public void set_db_is_resource(String is_resource){
		this.is_resource=is_resource;
	}
	public void set_db_user_id(String user_id){
		this.user_id=user_id;
	}
	public void set_db_is_location(String is_location){
		this.is_location=is_location;
	}
	/**
	 * Getters hand back stored values directly; a string getter returns the same reference that
	 * was set.
	 */
	public int get_db_buttonid(){
		return buttonid;
	}
	public int get_db_event_id(){
		return event_id;
	}
	public String get_db_eventtitle(){
		return eventtitle;
	}
	public String get_db_eventdiscription(){
		return eventdiscription;
	}
	public int get_db_date(){
		return date;
	}
	public int get_db_month(){
		return month;
	}
	public int get_db_year(){
		return year;
	}
	public int get_db_end_date(){
		return end_date;
	}
	public int get_db_end_month(){
		return end_month;
	}
	public int get_db_end_year(){
		return end_year;
	}
	public String get_db_dayname(){
		return dayname;
	}

	/**
	 * Reading the four time fields together gives the event span, but no duration is computed
	 * here.
	 */
	public int get_db_starthour(){
		return starthour;
	}
	public int get_db_startminute(){
		return startminute;
	}
	public int get_db_endhour(){
		return endhour;
	}
	public int get_db_endminute(){
		return endminute;
	}
	public String get_db_timezone(){
		return timezone;
	}
	public int get_db_repeat_id(){
		return repeat_id;
	}
	public int get_db_reminder_minute(){
		return reminder_minute;
	}
	public int get_db_category_id(){
		return category_id;
	}
	public int get_db_status_id(){
		return status_id;
	}
	public int get_db_event_type_id(){
		return event_type_id;
	}
	public int get_db_priority_id(){
		return priority_id;
	}
	public int get_db_calendar_id(){
		return calendar_id;
	}
	public String get_db_is_resource(){
		return is_resource;
	}
	public String get_db_user_id(){
		return user_id;
	}
	public String get_db_is_location(){
		return is_location;
	}

}
