/*
 * Fetches the events of one calendar from the Google Calendar API on a background thread and
 * mirrors them into local database tables. doInBackground builds the query window and pages
 * through the event list. It removes the local rows of cancelled events right away and turns each
 * other event into a ShedulerEventData held in ALL_EVENT_LIST. onPostExecute, which AsyncTask runs
 * only after doInBackground returns, records the new sync time and writes each collected event
 * into event_table and attendees_table, updating a matching row or inserting a new one. When the
 * list call fails with a 404, the calendar's local events are removed and its calendar row is
 * detached or deleted; other failures with a message, after an event was read, queue a pending
 * delete for that event.
 */
package org.velravik.onecalendar.sync;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventReminder;
import com.google.api.services.calendar.model.Events;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.velravik.onecalendar.Attendees_Data;
import org.velravik.onecalendar.DBHelper;
import org.velravik.onecalendar.GeneralHelper;
import org.velravik.onecalendar.ShedulerEventData;
import org.json.JSONObject;

/**
 * The fetch runs on AsyncTask's worker thread and the database writes run in onPostExecute. The
 * Boolean result is true only when every page was read without an exception reaching the outer
 * catch. On false, onPostExecute writes nothing, not even the sync time.
 */
public class AsyncLoadEvelntList extends AsyncTask<Void, Void, Boolean> {	
	
	/**
	 * Calendar API client used for every list call. The constructor replaces the passed client
	 * whenever it gets a usable user ID, so the argument is kept only when the account name comes
	 * from preferences.
	 */
	Calendar myClient;
	/**
	 * Stays null if the first fetch fails before the list is created. Only non-cancelled events
	 * that were parsed without an exception are added.
	 */
	public ArrayList<ShedulerEventData> ALL_EVENT_LIST;
	/**
	 * The JSON factory and transport are used only by the constructor, to build a fresh client for
	 * the account it is given.
	 */
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();

	/**
	 * Calendar ID passed to each events().list call. It is also copied into every
	 * ShedulerEventData, used as the organizer when an event names none, and keys the
	 * calendar_table lookups in the 404 handling.
	 */
	private String iCalId;
	/**
	 * OAuth2 credential for the CALENDAR scope, created only when the constructor gets a usable
	 * user ID.
	 */
	GoogleAccountCredential credential;
	Context context;
	DBHelper mydbhelper;
	GeneralHelper generalhelper;
	/**
	 * Account name written into the user_id column of event rows and pending rows. When the
	 * constructor gets null, an empty string or the text "null", this value is read from the
	 * "accountname" preference instead.
	 */
	String iUserId;
	/**
	 * Epoch milliseconds of the previous sync as a decimal string, the same form onPostExecute
	 * saves. Null, empty or "null" means there was no earlier sync.
	 */
	String last_sync_time;
	/**
	 * True asks for an incremental fetch of events updated since the last sync. doInBackground
	 * clears it when no last sync time is usable. onPostExecute then rewrites every matched row
	 * instead of only those whose update stamp changed.
	 */
	boolean ismyupdatemin = false;
	/**
	 * ID of the event most recently read in the current page, or empty before the first event of a
	 * page is read. The outer catch uses it to queue a pending delete.
	 */
	String Current_Event_google_id = "";
	String TAG = "Async_Load_Event_List";
	String TAG_EXCEPTION = "Async_Load_Event_List_Exception";

	/**
	 * Stores the inputs, creates the database and preference helpers, and picks the client. The
	 * passed client is replaced whenever UserId is usable. Otherwise the passed client is kept and
	 * the user ID comes from preferences.
	 */
	public AsyncLoadEvelntList(Context mycontext, Calendar client, String calender_ID, String UserId, String last_sync_time_got, boolean isupdatemin) {
		myClient = client;
		this.iCalId = calender_ID;
		this.context = mycontext;
		mydbhelper = new DBHelper(this.context);
		generalhelper = new GeneralHelper(this.context);
		this.ismyupdatemin = isupdatemin;
		this.iUserId = UserId;
		this.last_sync_time = last_sync_time_got;
		// A user ID counts as usable only when it is non-null, non-empty and not the text "null"
		// in any letter case.
		if(this.iUserId!=null && !this.iUserId.isEmpty()&&!this.iUserId.equalsIgnoreCase("null")){
			credential = GoogleAccountCredential.usingOAuth2(context.getApplicationContext(), Collections.singleton(CalendarScopes.CALENDAR));
			credential.setSelectedAccountName(this.iUserId);
			// Builds a new client over the shared transport and JSON factory with this credential,
			// so requests are authorized for the selected account name.
			myClient = new com.google.api.services.calendar.Calendar.Builder(transport, jsonFactory, credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
		}
		else{
			this.iUserId=generalhelper.loadPreferences("accountname");
		}
	}

	/**
	 * Reads every page of the calendar's events and builds ALL_EVENT_LIST. Cancelled events are
	 * handled here and never reach the list. A failure while parsing one event skips only that
	 * event. A failure of the list call or of the time parsing ends the task with false, after the
	 * 404 or pending-delete handling below.
	 */
	@Override
	protected Boolean doInBackground(Void... params) {

		try {
			Events events = null;
			do {
				DateTime dt = null;
				Date d = null;
				java.util.Calendar cal_temp = java.util.Calendar.getInstance();
				java.util.Calendar cal;
				// dt starts at the current time, but it is sent only when the incremental flag is
				// still set after the block below, which replaces it.
				dt = new DateTime(cal_temp.getTimeInMillis());
				if (ismyupdatemin) {
					SimpleDateFormat mysfd = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ",Locale.US);
					cal = java.util.Calendar.getInstance();
					// A usable last sync time is parsed as milliseconds. Text that is not a number
					// throws NumberFormatException, which reaches the outer catch and ends the
					// task with false.
					if (last_sync_time != null && !last_sync_time.isEmpty() && !last_sync_time.equalsIgnoreCase("null")) {
						cal.setTimeInMillis(Long.parseLong(last_sync_time));
					} else {
						// Without a usable time the calendar keeps the current time and the flag
						// is cleared, so this pass lists every event rather than a window.
						cal.setTimeInMillis(cal.getTimeInMillis());
						ismyupdatemin = false;
					}
					cal.setTimeZone(TimeZone.getDefault());
					// Five minutes (300000 ms) are taken off the bound, so events changed shortly
					// before the last recorded sync are fetched again. For a last sync time of
					// 1000000000000, the bound becomes 999999700000.
					cal.setTimeInMillis(cal.getTimeInMillis() - 300000);
					d = new Date(cal.getTimeInMillis());
					// The instant is formatted and parsed back with a millisecond pattern that
					// carries the zone offset. This gives the same instant as a Date for the
					// DateTime constructor.
					String updatemin = mysfd.format(d);
					d = mysfd.parse(updatemin);
					dt = new DateTime(d);
				}
				// A null token asks for the first page. Each response's next page token drives the
				// following request until none is returned.
				String pageToken = null;
				do {
					Current_Event_google_id = "";
					if (ismyupdatemin) {
						// showDeleted makes the API include cancelled events, which the loop below
						// uses to delete local copies. Only incremental passes add updatedMin.
						events = myClient.events().list(this.iCalId).setShowDeleted(true).setUpdatedMin(dt).setPageToken(pageToken).execute();
					} else {
						events = myClient.events().list(this.iCalId).setShowDeleted(true).setPageToken(pageToken).execute();
					}
					
					String current_ical_id = this.iCalId;
					List<Event> items = events.getItems();				
					// ALL_EVENT_LIST gathers the events of every page; onPostExecute reads it after
					// this method returns.
					if (ALL_EVENT_LIST == null) {
						ALL_EVENT_LIST = new ArrayList<ShedulerEventData>();
					}
					for (Event event : items) {
						ShedulerEventData eventData = new ShedulerEventData();
						
						eventData.setEventID(event.getId());
						Current_Event_google_id = eventData.getEventID();
						eventData.setiCalID(current_ical_id);
						eventData.setUserId(this.iUserId);
						
						// A cancelled event is removed locally instead of being stored. Its row is
						// found by Google event ID and user, then its dependent rows and finally
						// the row itself are deleted. continue keeps the event out of
						// ALL_EVENT_LIST.
						if (event.getStatus() != null && !event.getStatus().isEmpty() && event.getStatus().equalsIgnoreCase("cancelled")) {
							Cursor cs_event = mydbhelper.executeSelectQuery("SELECT * FROM event_table WHERE google_event_id='" + esc(eventData.getEventID()) + "' AND user_id='" + esc(eventData.getUserId()) + "'");
							if (cs_event != null && cs_event.getCount() > 0) {
								cs_event.moveToFirst();
								// Alert, resource and pending rows are keyed by the local integer
								// event_id read from the matched row, not by the Google ID. Each
								// table is queried first, and its delete is issued only when rows
								// exist.
								Cursor cs_event_alert = mydbhelper.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id=" + cs_event.getInt(cs_event.getColumnIndex("event_id")));
								if (cs_event_alert != null && cs_event_alert.getCount() > 0) {
									cs_event_alert.moveToFirst();
									mydbhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id=" + cs_event.getInt(cs_event.getColumnIndex("event_id")));
								}
								Cursor cs_event_resource = mydbhelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id=" + cs_event.getInt(cs_event.getColumnIndex("event_id")));
								if (cs_event_resource != null && cs_event_resource.getCount() > 0) {
									cs_event_resource.moveToFirst();
									mydbhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id=" + cs_event.getInt(cs_event.getColumnIndex("event_id")));
								}
								Cursor cs_pending_event = mydbhelper.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id=" + cs_event.getInt(cs_event.getColumnIndex("event_id")));
								if (cs_pending_event != null && cs_pending_event.getCount() > 0) {
									cs_pending_event.moveToFirst();
									mydbhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id=" + cs_event.getInt(cs_event.getColumnIndex("event_id")));
								}
								if (cs_event_alert != null) { cs_event_alert.close(); }
								if (cs_event_resource != null) { cs_event_resource.close(); }
								if (cs_pending_event != null) { cs_pending_event.close(); }
								// The attendee rows and the event row go last. Every delete here
								// uses the event_id read from the same matched row.
								mydbhelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id=" + cs_event.getInt(cs_event.getColumnIndex("event_id")));
								mydbhelper.executeSelectQuery("DELETE FROM event_table WHERE event_id=" + cs_event.getInt(cs_event.getColumnIndex("event_id")));
							}
							// Closed whether or not a row matched; with no local row there is
							// nothing to remove.
							if (cs_event != null) { cs_event.close(); }
							continue;
						}
						// Everything from here to the add runs in one try. An exception while
						// reading any field drops only this event, logs it and moves on to the
						// next.
						try {
						// The update stamp is kept as text. onPostExecute compares it with the
						// stored google_event_update_date to decide whether an existing row needs
						// rewriting.
						eventData.setUpdatedate(event.getUpdated().toString());
						// The creator is read as a JSON object and its email is taken. If the
						// creator has no email, getString throws and the whole event is skipped.
						// The email later forms part of the key that finds the event's local row.
						JSONObject createJson = new JSONObject(event.getCreator());
						String userId = createJson.getString("email");
						eventData.setCreator(userId);
						// The organizer falls back to the calendar ID when its email is null,
						// empty or "null". It also falls back when reading the email throws, as
						// when the event has no organizer.
						try{
							String organizer_id=event.getOrganizer().getEmail();
							if(organizer_id!=null&&!organizer_id.isEmpty()&&!organizer_id.equalsIgnoreCase("null")){
								eventData.setOrganizer_id(organizer_id);
							}
							else{
								eventData.setOrganizer_id(this.iCalId);
							}
						}catch(Exception e){
							eventData.setOrganizer_id(this.iCalId);
						}
						
						// Missing text fields such as the summary are stored as empty strings, so
						// the later replace and trim calls on them get a string to work on.
						String eventSumma=event.getSummary();
						if(eventSumma!=null&&!eventSumma.isEmpty()){
							eventData.setEventName(eventSumma);
						}						
						else{
							eventData.setEventName("");
						}
						
						// The zone ID comes from a default java.util.Calendar, so for a timed
						// event it is the device's default zone. An all-day start has no dateTime,
						// so the call on null throws, and the zone of the list response is used
						// instead.
						try {
							long mlst = event.getStart().getDateTime().getValue();
							java.util.Calendar cal_st = java.util.Calendar.getInstance();
							cal_st.setTimeInMillis(mlst);
							String timzone = cal_st.getTimeZone().getID();
							eventData.setTimeZone(timzone);
						} catch (Exception e) {
							try {
								String timzone = events.getTimeZone();
								eventData.setTimeZone(timzone);
							} catch (Exception e2) {
							}
						}
						// Timed starts are split into local fields. The month is
						// java.util.Calendar's zero-based month, so a start at 14:30 on the 5th of
						// March gives day "5", month "2", hour "14" and minute "30".
						try {
							long mlst = event.getStart().getDateTime().getValue();
							java.util.Calendar cal_st = java.util.Calendar.getInstance();
							cal_st.setTimeInMillis(mlst);
							eventData.setStartDay(String.valueOf(cal_st.get(java.util.Calendar.DAY_OF_MONTH)));
							eventData.setStartMonth(String.valueOf(cal_st.get(java.util.Calendar.MONTH)));
							eventData.setStartYear(String.valueOf(cal_st.get(java.util.Calendar.YEAR)));
							eventData.setStartHoure(String.valueOf(cal_st.get(java.util.Calendar.HOUR_OF_DAY)));
							eventData.setStartMinut(String.valueOf(cal_st.get(java.util.Calendar.MINUTE)));
						} catch (Exception e) {
							// An all-day start is read from its date instead. Its hour and minute
							// get the sentinel "-1", which onPostExecute turns into 0 when writing
							// the row. If neither form can be read, the start fields stay unset.
							try {
								long mlst = event.getStart().getDate().getValue();
								java.util.Calendar cal_st = java.util.Calendar.getInstance();
								cal_st.setTimeInMillis(mlst);
								eventData.setStartDay(String.valueOf(cal_st.get(java.util.Calendar.DAY_OF_MONTH)));
								eventData.setStartMonth(String.valueOf(cal_st.get(java.util.Calendar.MONTH)));
								eventData.setStartYear(String.valueOf(cal_st.get(java.util.Calendar.YEAR)));
								eventData.setStartHoure("-1");
								eventData.setStartMinut("-1");
							} catch (Exception e2) {
							}
						}							
						// End fields follow the same rules as the start, with "-1" for the hour
						// and minute of an all-day end.
						try {
							long mlet = event.getEnd().getDateTime().getValue();
							java.util.Calendar cal_et = java.util.Calendar.getInstance();
							cal_et.setTimeInMillis(mlet);
							eventData.setEndDay(String.valueOf(cal_et.get(java.util.Calendar.DAY_OF_MONTH)));
							eventData.setEndMonth(String.valueOf(cal_et.get(java.util.Calendar.MONTH)));
							eventData.setEndYear(String.valueOf(cal_et.get(java.util.Calendar.YEAR)));
							eventData.setEndHoure(String.valueOf(cal_et.get(java.util.Calendar.HOUR_OF_DAY)));
							eventData.setEndMinut(String.valueOf(cal_et.get(java.util.Calendar.MINUTE)));
						} catch (Exception e) {
							try {
								long mlet = event.getEnd().getDate().getValue();
								java.util.Calendar cal_et = java.util.Calendar.getInstance();
								cal_et.setTimeInMillis(mlet);
								eventData.setEndDay(String.valueOf(cal_et.get(java.util.Calendar.DAY_OF_MONTH)));
								eventData.setEndMonth(String.valueOf(cal_et.get(java.util.Calendar.MONTH)));
								eventData.setEndYear(String.valueOf(cal_et.get(java.util.Calendar.YEAR)));
								eventData.setEndHoure("-1");
								eventData.setEndMinut("-1");
							} catch (Exception e2) {
							}
						}							
						
						// Only the first recurrence line is examined. No recurrence gives the
						// value "0". A rule gives "1" to "4" by frequency, and its UNTIL stamp, if
						// any, becomes the recurrence end date.
						List<String> recurrence = event.getRecurrence();
						String eventRecurrenceEndDate = "";
						if (recurrence == null) {
							eventData.setRecurence("0");
						} else {
							String eventRecurenceCharData = recurrence.get(0).toString();
							eventRecurrenceEndDate = recurrence.get(0).toString();
							if (eventRecurrenceEndDate.lastIndexOf("UNTIL") >= 0) {
								// The offset 6 skips "UNTIL" and its "=" sign, and the next 16
								// characters are kept as the end stamp in the basic
								// "yyyyMMddTHHmmssZ" form. If fewer characters remain, as with a
								// date-only UNTIL, the rest of the line is kept.
								eventRecurrenceEndDate = eventRecurrenceEndDate.substring(eventRecurrenceEndDate.lastIndexOf("UNTIL") + 6, Math.min(eventRecurrenceEndDate.lastIndexOf("UNTIL") + 6 + 16, eventRecurrenceEndDate.length()));
							} else {
								eventRecurrenceEndDate = "";
							}
							// The frequency is isolated by dropping the RRULE:FREQ= prefix and
							// everything from the first semicolon on. For
							// "RRULE:FREQ=WEEKLY;COUNT=5" the text becomes "WEEKLY;COUNT=5$". The
							// part from the semicolon up to the added "$" is removed, leaving
							// "WEEKLY$", and then "WEEKLY".
							eventRecurenceCharData = eventRecurenceCharData.replace("RRULE:FREQ=", "");
							int semiCollonPosition = eventRecurenceCharData.indexOf(";");
							if (semiCollonPosition != -1) {
								eventRecurenceCharData = eventRecurenceCharData + "$";
								String wantToDelete = eventRecurenceCharData.substring(semiCollonPosition, eventRecurenceCharData.lastIndexOf("$"));
								eventRecurenceCharData = eventRecurenceCharData.replace(wantToDelete, "");
							}
							eventRecurenceCharData = eventRecurenceCharData.replace("$", "");
							// DAILY, WEEKLY, MONTHLY and YEARLY map to "1" to "4", compared
							// without regard to letter case. Any other frequency, or a first line
							// that is not an RRULE, sets no recurrence value here.
							if (eventRecurenceCharData.equalsIgnoreCase("daily")) {
								eventData.setRecurence("1");
							} else if (eventRecurenceCharData.equalsIgnoreCase("weekly")) {
								eventData.setRecurence("2");
							} else if (eventRecurenceCharData.equalsIgnoreCase("monthly")) {
								eventData.setRecurence("3");
							} else if (eventRecurenceCharData.equalsIgnoreCase("yearly")) {
								eventData.setRecurence("4");
							}
						}
						eventData.setRecurrenceEndaDate(eventRecurrenceEndDate);
						// Instances of a recurring series carry the series' event ID, which is
						// stored. A null, empty or "null" value is stored as empty.
						if(event.getRecurringEventId()!=null&&!event.getRecurringEventId().isEmpty()){
							if(event.getRecurringEventId().equalsIgnoreCase("null")){
								eventData.setRecurrenceGoogleEventId("");
							}
							else{
								eventData.setRecurrenceGoogleEventId(event.getRecurringEventId());
							}
						}
						else{
							eventData.setRecurrenceGoogleEventId("");
						}
						String color_Id=event.getColorId();
						if(color_Id!=null&&!color_Id.isEmpty()){
							eventData.setEventColor(color_Id);
						}						
						else{
							eventData.setEventColor("");
						}
						
						String description=event.getDescription();
						if(description!=null&&!description.isEmpty()){
							eventData.setDescription(description);
						}
						else{
							eventData.setDescription("");
						}
						
						// Only the first override reminder is kept, as method and minutes. With no
						// overrides, useDefault set gives 30 minutes and useDefault false gives 0.
						// No reminders object also gives 0 minutes and an empty method. The
						// minutes are parsed as an integer in onPostExecute.
						eventData.setReminders(event.getReminders());
						Event.Reminders tReminders = eventData.getReminders();
						if(tReminders!=null){
							List<EventReminder> _eventReminderList = tReminders.getOverrides();
							if(_eventReminderList != null){
								// An empty overrides list makes get(0) throw, so the per-event
								// catch drops the event.
								EventReminder ev = _eventReminderList.get(0);
								eventData.setReminderMethod(ev.getMethod());
								eventData.setReminderMinute(ev.getMinutes().toString());
							}
							else{
								Boolean mtesBoolean=false;
								mtesBoolean=tReminders.getUseDefault();
								if(mtesBoolean){
									eventData.setReminderMethod("");
									eventData.setReminderMinute("30");
								}
								else{
									eventData.setReminderMethod("");
									eventData.setReminderMinute("0");
								}
							}
							
						}
						else{
							eventData.setReminderMethod("");
							eventData.setReminderMinute("0");
						}
						
						String eventLocation = event.getLocation();
						if(eventLocation!=null&&!eventLocation.isEmpty()){
							eventData.setLocation(eventLocation);
						}						
						else{
							eventData.setLocation("");
						}
						
						// Attendees are copied into Attendees_Data records, each carrying the
						// event's Google ID. Any exception in this block marks the event as having
						// no attendees rather than dropping it.
						try{
							List<EventAttendee> attendees_list=event.getAttendees();
							if((attendees_list!=null)&&(attendees_list.size()>0)){
								// The API leaves unset Boolean and Integer fields null, and
								// unboxing null throws. These catches keep the defaults: true for
								// both guest permissions, false for optional and 0 additional
								// guests.
								boolean see_other_guests=true;
								try{
									see_other_guests=event.getGuestsCanSeeOtherGuests();
								}
								catch (Exception e) {
									
								}
								
								boolean invite_other_guests=true;
								try{
									invite_other_guests=event.getGuestsCanInviteOthers();;
								}
								catch (Exception e) {
									
								}
								
								ArrayList<Attendees_Data> attendees_data=new ArrayList<Attendees_Data>();
								attendees_data.clear();
								for(int i=0;i<attendees_list.size();i++){
									String google_event_id=eventData.getEventID();
									String attendees_id=attendees_list.get(i).getEmail();
									String response_status="needsAction";
									try{
										response_status=attendees_list.get(i).getResponseStatus();
									}catch(Exception e){
										
									}
									
									String comment="";
									// A missing comment makes trim() throw on null, so the catch
									// leaves the comment empty. A comment that is the text "null"
									// in any letter case is also stored as empty.
									try {
										comment=attendees_list.get(i).getComment().trim();
										if(comment==null|| comment.equalsIgnoreCase("null")||comment.isEmpty()){
											comment="";
										}
									} catch (Exception e) {
										
									}
									
									int additional_guest=0;
									try {
										additional_guest=attendees_list.get(i).getAdditionalGuests();
									} catch (Exception e) {
										
									}
									
									String display_name="";
									try {
										if(attendees_list.get(i).getDisplayName()!=null) display_name= attendees_list.get(i).getDisplayName();
									} catch (Exception e) {
										
									}
									
									boolean optional=false;
									try {
										optional= attendees_list.get(i).getOptional();
									} catch (Exception e) {
										
									}
									
									
									Attendees_Data my_data=new Attendees_Data();
									my_data.setAdditional_guests(additional_guest);
									my_data.setAttendees_id(attendees_id);
									my_data.setComment(comment);
									my_data.setDisplay_name(display_name);
									my_data.setGoogle_event_id(google_event_id);
									my_data.setOptional(optional);
									my_data.setResponse_status(response_status);
									// Both guest permission flags belong to the event, and they
									// are repeated on every attendee record.
									my_data.setSee_other_guests(see_other_guests);
									my_data.setInvite_other_guests(invite_other_guests);
									attendees_data.add(my_data);
								}			
								
								
								// have_attendees is true only when at least one record was built.
								// Later it is written to the database as the text "true" or
								// "false".
								if(attendees_data.size()>0){
									eventData.setAttendees(attendees_data);
									eventData.setHave_attendees(true);
								}
								else{
									eventData.setHave_attendees(false);
								}
							}
							else{
								eventData.setHave_attendees(false);
							}
						}catch(Exception e){
							eventData.setHave_attendees(false);
						}
						// Only events that reach this add are written by onPostExecute.
						ALL_EVENT_LIST.add(eventData);
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
					pageToken = events.getNextPageToken();
				} while (pageToken != null);
			} while (events.getNextPageToken() != null);
			
			// Reached only when every page was read. onPostExecute then stores the events and the
			// sync time.
			return true;
		} catch (final Exception e) {
			String exception_message=e.getMessage();
			if(exception_message!=null&&!exception_message.isEmpty()&&!exception_message.equalsIgnoreCase("null")&&exception_message.startsWith("404 Not Found")){
					// The local calendar row is matched by both Google calendar ID and user.
					// Without a match, nothing is changed.
					Cursor cs_calendar=mydbhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE google_calendar_id='"+esc(this.iCalId)+"' AND user_id='"+esc(this.iUserId)+"'");
					if(cs_calendar!=null&&cs_calendar.getCount()>0){
					cs_calendar.moveToFirst();
						// calendar_id 1 is kept: its Google link and user are cleared, an 'insert'
						// for it is queued in pending_calendar_table under the account name from
						// preferences, and its events are removed. Any other calendar loses its
						// events, its pending row and its calendar row.
						if(cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id"))==1){
							mydbhelper.executeSelectQuery("UPDATE calendar_table SET google_calendar_id=null,user_id=null WHERE calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
							mydbhelper.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,user_id) VALUES (1,'insert','"+esc(generalhelper.loadPreferences("accountname"))+"')");
							// Each local event of the calendar has its alerts, resources, pending
							// entry and attendees deleted. The cursor walks getCount() rows with
							// moveToNext, and the event rows are then deleted together by
							// calendar_id.
							Cursor cs_event=mydbhelper.executeSelectQuery("SELECT * FROM event_table WHERE calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
							if(cs_event!=null&&cs_event.getCount()>0){
								cs_event.moveToFirst();
								for(int i=0;i<cs_event.getCount();i++){							
									Cursor cs_event_alert=mydbhelper.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
									if(cs_event_alert!=null&&cs_event_alert.getCount()>0){
										cs_event_alert.moveToFirst();
										mydbhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
									}
									Cursor cs_event_resource=mydbhelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
									if(cs_event_resource!=null&&cs_event_resource.getCount()>0){
										cs_event_resource.moveToFirst();
										mydbhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
									}
									Cursor cs_pending_event=mydbhelper.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
									if(cs_pending_event!=null&& cs_pending_event.getCount()>0){
										cs_pending_event.moveToFirst();
										mydbhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
									}
									if(cs_event_alert!=null){ cs_event_alert.close(); }
									if(cs_event_resource!=null){ cs_event_resource.close(); }
									if(cs_pending_event!=null){ cs_pending_event.close(); }
									mydbhelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
									cs_event.moveToNext();
								}
								mydbhelper.executeSelectQuery("DELETE FROM event_table WHERE calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
							}				
							if(cs_event!=null){ cs_event.close(); }
						}
						else{
							// Same event cleanup as for calendar 1, keyed by this calendar's local
							// ID.
							Cursor cs_event=mydbhelper.executeSelectQuery("SELECT * FROM event_table WHERE calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
							if(cs_event!=null&&cs_event.getCount()>0){
								cs_event.moveToFirst();
									for(int i=0;i<cs_event.getCount();i++){							
										Cursor cs_event_alert=mydbhelper.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
										if(cs_event_alert!=null&&cs_event_alert.getCount()>0){
											cs_event_alert.moveToFirst();
											mydbhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
										}
										Cursor cs_event_resource=mydbhelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
										if(cs_event_resource!=null&&cs_event_resource.getCount()>0){
											cs_event_resource.moveToFirst();
											mydbhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
										}
										Cursor cs_pending_event=mydbhelper.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
										if(cs_pending_event!=null&& cs_pending_event.getCount()>0){
											cs_pending_event.moveToFirst();
											mydbhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
										}
										if(cs_event_alert!=null){ cs_event_alert.close(); }
										if(cs_event_resource!=null){ cs_event_resource.close(); }
										if(cs_pending_event!=null){ cs_pending_event.close(); }
										mydbhelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
										cs_event.moveToNext();
									}
									mydbhelper.executeSelectQuery("DELETE FROM event_table WHERE calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
								}
							if(cs_event!=null){ cs_event.close(); }
							// The calendar's own pending entry shares its calendar_id, so it is
							// removed before the calendar row.
							Cursor cs_pending_calendar=mydbhelper.executeSelectQuery("SELECT * FROM pending_calendar_table WHERE pending_calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
							if(cs_pending_calendar!=null&& cs_pending_calendar.getCount()>0){
								cs_pending_calendar.moveToFirst();
								mydbhelper.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
							}
							if(cs_pending_calendar!=null){ cs_pending_calendar.close(); }
							// This delete matches on the Google calendar ID alone, so rows with
							// that ID under any user are removed.
							mydbhelper.executeSelectQuery("DELETE FROM calendar_table WHERE google_calendar_id='"+esc(this.iCalId)+"'");
						}
					}
					if(cs_calendar!=null){ cs_calendar.close(); }
			}
			else if(exception_message!=null&&!exception_message.isEmpty()&&!exception_message.equalsIgnoreCase("null")&&!Current_Event_google_id.isEmpty()){
				// Any other failure with a message queues a 'delete' for the event ID handled
				// last. That ID is cleared before each page is fetched, so a failed fetch queues nothing.
				mydbhelper.insertRecord("INSERT INTO pending_event_table (pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ('delete','"+esc(Current_Event_google_id)+"','"+esc(this.iCalId)+"','"+esc(this.iUserId)+"')");
			}
			// Both failure paths log the trace and fall through to return false, so onPostExecute
			// leaves the stored sync time unchanged.
			e.printStackTrace();
		}

		return false;
	}

	/**
	 * Runs on the main thread after doInBackground. Only a true result leads to any write. The
	 * sync time is saved first. Each collected event is then matched against event_table in up to
	 * three lookups and updated, or inserted when none match.
	 */
	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		if (result) {
			// The Runnable is invoked directly with run(), so its body executes right here on the
			// calling thread; no new thread or handler is involved.
			new Runnable() {
				public void run() {
					// The sync time is taken before the events are written. It goes to both the
					// "last_sync_time" preference and this account's account_table row, and it is
					// saved even when no events were collected.
					java.util.Calendar cal_last_sync=java.util.Calendar.getInstance();
					
					
					generalhelper.savePreferences("last_sync_time", String.valueOf(cal_last_sync.getTimeInMillis()));
					mydbhelper.executeSelectQuery("UPDATE account_table SET last_sync_time='"+String.valueOf(cal_last_sync.getTimeInMillis())+"' WHERE name='"+esc(iUserId)+"'");
					try {
						if (ALL_EVENT_LIST != null && !ALL_EVENT_LIST.isEmpty() && ALL_EVENT_LIST.size() > 0) {
							// The list is copied and then cleared. The loop below works on its own
							// copy, and the same events are not written again.
							ArrayList<ShedulerEventData> MY_ALL_EVENT_LIST = new ArrayList<ShedulerEventData>();
							MY_ALL_EVENT_LIST.clear();
							for (int i = 0; i < ALL_EVENT_LIST.size(); i++) {
								MY_ALL_EVENT_LIST.add(ALL_EVENT_LIST.get(i));
							}
							ALL_EVENT_LIST.clear();

							try {
								// Each event is handled in its own try, so an exception such as a
								// failed number parse skips just that event.
								for (int i = 0; i < MY_ALL_EVENT_LIST.size(); i++) {
									ShedulerEventData eventData = new ShedulerEventData();
									eventData = MY_ALL_EVENT_LIST.get(i);
									try {
										// The local calendar is found by the Google calendar ID
										// alone. An event whose calendar has no local row is not
										// written.
										Cursor cs_calendar_id = mydbhelper.executeSelectQuery("SELECT calendar_id FROM calendar_table WHERE google_calendar_id='"+ esc(eventData.getiCalID()) + "'");
										if (cs_calendar_id != null && cs_calendar_id.getCount() > 0) {
											int current_calendar_id = cs_calendar_id.getInt(cs_calendar_id.getColumnIndex("calendar_id"));
											// First lookup: a row with the same Google event ID,
											// user, creator and local calendar. An inserted row
											// gets this key, so events stored by this task are
											// found here on later syncs.
											Cursor cs_google_event = mydbhelper.executeSelectQuery("SELECT * FROM event_table WHERE google_event_id='"+ esc(eventData.getEventID())+"' AND user_id='"+esc(eventData.getUserId())+"' AND creator='"+esc(eventData.getCreator())+"' AND calendar_id="+current_calendar_id); 
											if (cs_google_event != null && cs_google_event.getCount() > 0) {
												cs_google_event.moveToFirst();
												String current_event_name_chk = cs_google_event.getString(cs_google_event.getColumnIndex("google_event_update_date"));
												
												// During an incremental sync, a matched row is
												// rewritten only when its stored update stamp
												// differs from the incoming one. After a full sync,
												// every matched row is rewritten.
												if (!current_event_name_chk.equals(eventData.getUpdatedate())||!ismyupdatemin) {
												
												String current_event_google_id = cs_google_event.getString(cs_google_event.getColumnIndex("google_event_id"));
												if (current_event_google_id.equals(eventData.getEventID())) {
													// The repeat end defaults to day 31, month 11
													// (December, zero-based) of year 9999. This default
													// is used for a recurring event without an UNTIL
													// stamp.
													int repeatenddate = 31;
													int repeatendmonth = 11;
													int repeatendyear = 9999;
													if(Integer.parseInt(eventData.getRecurence())>0){
														if(eventData.getRecurrenceEndaDate()!=null && !eventData.getRecurrenceEndaDate().isEmpty() && !eventData.getRecurrenceEndaDate().equalsIgnoreCase("null")){
															java.util.Calendar cal_recurrence=java.util.Calendar.getInstance();
															// The first eight characters of the UNTIL stamp give
															// year, month and day, and the month is made
															// zero-based. One day and one minute are added
															// before the fields are read. A stamp on the 31st of
															// December therefore rolls into the 1st of January
															// of the next year, stored as day 1, month 0.
															cal_recurrence.set(Integer.parseInt(eventData.getRecurrenceEndaDate().substring(0, 4)),Integer.parseInt(eventData.getRecurrenceEndaDate().substring(4, 6))-1,Integer.parseInt(eventData.getRecurrenceEndaDate().substring(6, 8)));
															cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis()+(86400*1000)+(60 * 1000));
															repeatenddate=cal_recurrence.get(java.util.Calendar.DAY_OF_MONTH);
															repeatendmonth=cal_recurrence.get(java.util.Calendar.MONTH);
															repeatendyear=cal_recurrence.get(java.util.Calendar.YEAR);
														}
														else{
															repeatenddate=31;
															repeatendmonth=11;
															repeatendyear=9999;
														}
													}
													else if(Integer.parseInt(eventData.getRecurence())==0){
														// A non-recurring event's repeat end is its own end
														// date, already in zero-based month form.
														repeatenddate=Integer.parseInt(eventData.getEndDay());
														repeatendmonth=Integer.parseInt(eventData.getEndMonth());
														repeatendyear=Integer.parseInt(eventData.getEndYear());
													}															
													
													// Timed events store their start and end hour and
													// minute. All-day events, marked by the "-1" start
													// hour, store 0 for all four. Quotes in the name and
													// the trimmed description are doubled inline.
													if(!eventData.getStartHoure().equalsIgnoreCase("-1")){
														mydbhelper.executeSelectQuery("UPDATE event_table SET name='" + eventData.getEventName().replace("'", "''") + "',discription='"+ eventData.getDescription().trim().replace("'","''") + "',start_date='"+ eventData.getStartDay() + "',start_month='"+ eventData.getStartMonth() + "',start_year='"+ eventData.getStartYear() + "',start_hour='"+ eventData.getStartHoure() + "',start_minute='"+ eventData.getStartMinut() + "',end_date='"+ eventData.getEndDay() + "',end_month='"+ eventData.getEndMonth() + "',end_year='"+ eventData.getEndYear() + "',end_hour='"+ eventData.getEndHoure() + "',end_minute='"+ eventData.getEndMinut() + "',time_zone='"+ esc(eventData.getTimeZone()) + "',repeat_id="+ Integer.parseInt(eventData.getRecurence())+ ",reminder="+ Integer.parseInt(eventData.getReminderMinute())+ ",calendar_id="+ (current_calendar_id)+ ",user_id='"+ esc(eventData.getUserId()) + "',repeat_end_date="+repeatenddate+",repeat_end_month="+repeatendmonth+",repeat_end_year="+repeatendyear+",google_event_update_date='"+esc(eventData.getUpdatedate())+"',recurrence_google_event_id='"+esc(eventData.getRecurrenceGoogleEventId())+"', have_attendees='"+String.valueOf(eventData.isHave_attendees())+"', creator='"+esc(eventData.getCreator())+"', organizer_id='"+esc(eventData.getOrganizer_id())+"' WHERE google_event_id='"+ esc(eventData.getEventID()) + "' AND event_id="+ (cs_google_event.getInt(cs_google_event.getColumnIndex("event_id"))));
													}
													else if(eventData.getStartHoure().equalsIgnoreCase("-1")){
														mydbhelper.executeSelectQuery("UPDATE event_table SET name='" + eventData.getEventName().replace("'", "''") + "',discription='"+ eventData.getDescription().trim().replace("'","''") + "',start_date='"+ eventData.getStartDay() + "',start_month='"+ eventData.getStartMonth() + "',start_year='"+ eventData.getStartYear() + "',start_hour='0',start_minute='0',end_date='"+ eventData.getEndDay() + "',end_month='"+ eventData.getEndMonth() + "',end_year='"+ eventData.getEndYear() + "',end_hour='0',end_minute='0',time_zone='"+ esc(eventData.getTimeZone()) + "',repeat_id="+ Integer.parseInt(eventData.getRecurence())+ ",reminder="+ Integer.parseInt(eventData.getReminderMinute())+ ",calendar_id="+ (current_calendar_id)+ ",user_id='"+ esc(eventData.getUserId()) + "',repeat_end_date="+repeatenddate+",repeat_end_month="+repeatendmonth+",repeat_end_year="+repeatendyear+",google_event_update_date='"+esc(eventData.getUpdatedate())+"',recurrence_google_event_id='"+esc(eventData.getRecurrenceGoogleEventId())+"', have_attendees='"+String.valueOf(eventData.isHave_attendees())+"', creator='"+esc(eventData.getCreator())+"', organizer_id='"+esc(eventData.getOrganizer_id())+"' WHERE google_event_id='"+ esc(eventData.getEventID()) + "' AND event_id="+ (cs_google_event.getInt(cs_google_event.getColumnIndex("event_id"))));
													}
													// Attendees are replaced rather than merged. All
													// rows of this event are deleted and the current
													// list is inserted, with quotes doubled in attendee
													// IDs, comments and display names.
													mydbhelper.executeSelectQuery("DELETE FROM attendees_table WHERE google_event_id='"+ esc(eventData.getEventID()) + "' AND event_id="+ (cs_google_event.getInt(cs_google_event.getColumnIndex("event_id"))));
													if(eventData.isHave_attendees()){
														
														ArrayList<Attendees_Data> my_data=new ArrayList<Attendees_Data>();
														my_data.clear();
														my_data=eventData.getAttendees();
														
														if((my_data!=null)&&(my_data.size()>0)){
															for(int j=0;j<my_data.size();j++){	
																	String see_other_guests=String.valueOf(my_data.get(j).isSee_other_guests());
																	String google_event_id=my_data.get(j).getGoogle_event_id();
																	String attendees_id=my_data.get(j).getAttendees_id().replace("'", "''");
																	String response_status=my_data.get(j).getResponse_status();
																	String comment=my_data.get(j).getComment().replace("'", "''");
																	int additional_guest=my_data.get(j).getAdditional_guests();
																	String display_name=my_data.get(j).getDisplay_name().replace("'", "''");
																	String optional=String.valueOf(my_data.get(j).isOptional());
																	String invite_other_guests=String.valueOf(my_data.get(j).isInvite_other_guests());
																	mydbhelper.insertRecord("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,display_name,optional,see_other_guests,invite_other_guests) VALUES ("+cs_google_event.getInt(cs_google_event.getColumnIndex("event_id"))+",'"+esc(google_event_id)+"','"+attendees_id+"','"+esc(response_status)+"','"+comment+"',"+additional_guest+",'"+display_name+"','"+optional+"','"+see_other_guests+"','"+invite_other_guests+"')");
															}
														}														
													}										
												} 
												}
											}
											else{
												// Second lookup, used when the first finds nothing:
												// a row with this Google event ID, user and calendar
												// whose have_attendees, creator and organizer_id are
												// all null or all empty. Updating it fills those
												// columns, so the first lookup matches it from then
												// on. This branch does not check the update stamp.
												Cursor cs_chk_event=mydbhelper.executeSelectQuery("SELECT * FROM event_table WHERE google_event_id='"+ esc(eventData.getEventID())+"' AND user_id='"+esc(eventData.getUserId())+"' AND calendar_id="+current_calendar_id+" AND ((have_attendees is null AND creator is null AND organizer_id is null) OR (have_attendees='' AND creator='' AND organizer_id=''))"); 
												if(cs_chk_event!=null&&cs_chk_event.getCount()>0){
													cs_chk_event.moveToFirst();
													
													int repeatenddate = 31;
													int repeatendmonth = 11;
													int repeatendyear = 9999;
													if(Integer.parseInt(eventData.getRecurence())>0){
														if(eventData.getRecurrenceEndaDate()!=null && !eventData.getRecurrenceEndaDate().isEmpty() && !eventData.getRecurrenceEndaDate().equalsIgnoreCase("null")){
															java.util.Calendar cal_recurrence=java.util.Calendar.getInstance();
															cal_recurrence.set(Integer.parseInt(eventData.getRecurrenceEndaDate().substring(0, 4)),Integer.parseInt(eventData.getRecurrenceEndaDate().substring(4, 6))-1,Integer.parseInt(eventData.getRecurrenceEndaDate().substring(6, 8)));
															cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis()+(86400*1000)+(60 * 1000));
															repeatenddate=cal_recurrence.get(java.util.Calendar.DAY_OF_MONTH);
															repeatendmonth=cal_recurrence.get(java.util.Calendar.MONTH);
															repeatendyear=cal_recurrence.get(java.util.Calendar.YEAR);
														}
														else{
															repeatenddate=31;
															repeatendmonth=11;
															repeatendyear=9999;
														}
													}
													else if(Integer.parseInt(eventData.getRecurence())==0){
														repeatenddate=Integer.parseInt(eventData.getEndDay());
														repeatendmonth=Integer.parseInt(eventData.getEndMonth());
														repeatendyear=Integer.parseInt(eventData.getEndYear());
													}	
													
													if(!eventData.getStartHoure().equalsIgnoreCase("-1")){
														
														mydbhelper.executeSelectQuery("UPDATE event_table SET name='"+eventData.getEventName().replace("'", "''") + "',discription='"+eventData.getDescription().trim().replace("'","''") + "',start_date='" +eventData.getStartDay() + "',start_month='"+ eventData.getStartMonth() + "',start_year='" + eventData.getStartYear() + "',start_hour='"+ eventData.getStartHoure() + "',start_minute='"+ eventData.getStartMinut() + "',end_date='" + eventData.getEndDay()+ "',end_month='" + eventData.getEndMonth()+ "',end_year='"+ eventData.getEndYear() + "',end_hour='"+ eventData.getEndHoure() + "',end_minute='"+ eventData.getEndMinut() + "',time_zone='" + esc(eventData.getTimeZone()) + "',repeat_id="+ Integer.parseInt(eventData.getRecurence())+ ",reminder="+ Integer.parseInt(eventData.getReminderMinute())+ ",calendar_id="+ (current_calendar_id)+ ",user_id='"+ esc(eventData.getUserId())+ "',repeat_end_date="+ repeatenddate+ ",repeat_end_month="+ repeatendmonth+ ",repeat_end_year="+ repeatendyear+ ",google_event_update_date='" +esc(eventData.getUpdatedate())+ "',recurrence_google_event_id='"+esc(eventData.getRecurrenceGoogleEventId())+ "', have_attendees='"+String.valueOf(eventData.isHave_attendees())+ "', creator='"+esc(eventData.getCreator())+ "', organizer_id='"+esc(eventData.getOrganizer_id())+ "' WHERE google_event_id='" +esc(eventData.getEventID())+ "' AND event_id=" +(cs_chk_event.getInt(cs_chk_event.getColumnIndex("event_id"))));
													}
													else if(eventData.getStartHoure().equalsIgnoreCase("-1")){
														mydbhelper.executeSelectQuery("UPDATE event_table SET name='"+eventData.getEventName().replace("'", "''") + "',discription='"+eventData.getDescription().trim().replace("'","''") + "',start_date='" +eventData.getStartDay() + "',start_month='"+ eventData.getStartMonth() + "',start_year='" + eventData.getStartYear() + "',start_hour='0',start_minute='0',end_date='" + eventData.getEndDay()+ "',end_month='" + eventData.getEndMonth()+ "',end_year='"+ eventData.getEndYear() + "',end_hour='0',end_minute='0',time_zone='" + esc(eventData.getTimeZone()) + "',repeat_id="+ Integer.parseInt(eventData.getRecurence())+ ",reminder="+ Integer.parseInt(eventData.getReminderMinute())+ ",calendar_id="+ (current_calendar_id)+ ",user_id='"+ esc(eventData.getUserId())+ "',repeat_end_date="+ repeatenddate+ ",repeat_end_month="+ repeatendmonth+ ",repeat_end_year="+ repeatendyear+ ",google_event_update_date='" +esc(eventData.getUpdatedate())+ "',recurrence_google_event_id='"+esc(eventData.getRecurrenceGoogleEventId())+ "', have_attendees='"+String.valueOf(eventData.isHave_attendees())+ "', creator='"+esc(eventData.getCreator())+ "', organizer_id='"+esc(eventData.getOrganizer_id())+ "' WHERE google_event_id='" +esc(eventData.getEventID())+ "' AND event_id=" +(cs_chk_event.getInt(cs_chk_event.getColumnIndex("event_id"))));
													}
													
													mydbhelper.executeSelectQuery("DELETE FROM attendees_table WHERE google_event_id='"+ esc(eventData.getEventID())+ "' AND event_id="+ (cs_chk_event.getInt(cs_chk_event.getColumnIndex("event_id"))));
													if(eventData.isHave_attendees()){
														ArrayList<Attendees_Data> my_data=new ArrayList<Attendees_Data>();
														my_data.clear();
														my_data=eventData.getAttendees();
														if((my_data!=null)&&(my_data.size()>0)){																	
															for(int j=0;j<my_data.size();j++){			
																	String see_other_guests=String.valueOf(my_data.get(j).isSee_other_guests());
																	String google_event_id=my_data.get(j).getGoogle_event_id();
																	String attendees_id=my_data.get(j).getAttendees_id().replace("'", "''");
																	String response_status=my_data.get(j).getResponse_status();
																	String comment=my_data.get(j).getComment().replace("'", "''");
																	int additional_guest=my_data.get(j).getAdditional_guests();
																	String display_name=my_data.get(j).getDisplay_name().replace("'", "''");
																	String optional=String.valueOf(my_data.get(j).isOptional());
																	String invite_other_guests=String.valueOf(my_data.get(j).isInvite_other_guests());
																	mydbhelper.insertRecord("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,display_name,optional,see_other_guests,invite_other_guests) VALUES ("+cs_chk_event.getInt(cs_chk_event.getColumnIndex("event_id"))+",'"+esc(google_event_id)+"','"+attendees_id+"','"+esc(response_status)+"','"+comment+"',"+additional_guest+",'"+display_name+"','"+optional+"','"+see_other_guests+"','"+invite_other_guests+"')");																	
															}																	
														}								
													}																
												}												
												else{
													// Third lookup: the same kind of row, but with
													// user_id equal to the event's creator email. Its
													// update also sets user_id to this task's user ID.
													Cursor cs_event_user_id=mydbhelper.executeSelectQuery("SELECT * FROM event_table WHERE google_event_id='"+ esc(eventData.getEventID())+"' AND user_id='"+esc(eventData.getCreator())+"' AND calendar_id="+current_calendar_id+" AND ((have_attendees is null AND creator is null AND organizer_id is null) OR (have_attendees='' AND creator='' AND organizer_id=''))");
													if(cs_event_user_id!=null&&cs_event_user_id.getCount()>0){
														cs_event_user_id.moveToFirst();

														int repeatenddate = 31;
														int repeatendmonth = 11;
														int repeatendyear = 9999;
														if(Integer.parseInt(eventData.getRecurence())>0){
															if(eventData.getRecurrenceEndaDate()!=null && !eventData.getRecurrenceEndaDate().isEmpty() && !eventData.getRecurrenceEndaDate().equalsIgnoreCase("null")){
																java.util.Calendar cal_recurrence=java.util.Calendar.getInstance();
																cal_recurrence.set(Integer.parseInt(eventData.getRecurrenceEndaDate().substring(0, 4)),Integer.parseInt(eventData.getRecurrenceEndaDate().substring(4, 6))-1,Integer.parseInt(eventData.getRecurrenceEndaDate().substring(6, 8)));
																cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis()+(86400*1000)+(60 * 1000));
																repeatenddate=cal_recurrence.get(java.util.Calendar.DAY_OF_MONTH);
																repeatendmonth=cal_recurrence.get(java.util.Calendar.MONTH);
																repeatendyear=cal_recurrence.get(java.util.Calendar.YEAR);
															}
															else{
																repeatenddate=31;
																repeatendmonth=11;
																repeatendyear=9999;
															}
														}
														else if(Integer.parseInt(eventData.getRecurence())==0){
															repeatenddate=Integer.parseInt(eventData.getEndDay());
															repeatendmonth=Integer.parseInt(eventData.getEndMonth());
															repeatendyear=Integer.parseInt(eventData.getEndYear());
														}	
														
														if(!eventData.getStartHoure().equalsIgnoreCase("-1")){
															mydbhelper.executeSelectQuery("UPDATE event_table SET name='"+eventData.getEventName().replace("'", "''") + "',discription='"+eventData.getDescription().trim().replace("'","''") + "',start_date='" +eventData.getStartDay() + "',start_month='"+ eventData.getStartMonth() + "',start_year='" + eventData.getStartYear() + "',start_hour='"+ eventData.getStartHoure() + "',start_minute='"+ eventData.getStartMinut() + "',end_date='" + eventData.getEndDay()+ "',end_month='" + eventData.getEndMonth()+ "',end_year='"+ eventData.getEndYear() + "',end_hour='"+ eventData.getEndHoure() + "',end_minute='"+ eventData.getEndMinut() + "',time_zone='" + esc(eventData.getTimeZone()) + "',repeat_id="+ Integer.parseInt(eventData.getRecurence())+ ",reminder="+ Integer.parseInt(eventData.getReminderMinute())+ ",calendar_id="+ (current_calendar_id)+ ",user_id='"+ esc(eventData.getUserId())+ "',repeat_end_date="+ repeatenddate+ ",repeat_end_month="+ repeatendmonth+ ",repeat_end_year="+ repeatendyear+ ",google_event_update_date='" +esc(eventData.getUpdatedate())+ "',recurrence_google_event_id='"+esc(eventData.getRecurrenceGoogleEventId())+ "', have_attendees='"+String.valueOf(eventData.isHave_attendees())+ "', creator='"+esc(eventData.getCreator())+ "', organizer_id='"+esc(eventData.getOrganizer_id())+ "' WHERE google_event_id='" +esc(eventData.getEventID())+ "' AND event_id=" +(cs_event_user_id.getInt(cs_event_user_id.getColumnIndex("event_id"))));
														}
														else if(eventData.getStartHoure().equalsIgnoreCase("-1")){
															mydbhelper.executeSelectQuery("UPDATE event_table SET name='"+eventData.getEventName().replace("'", "''") + "',discription='"+eventData.getDescription().trim().replace("'","''") + "',start_date='" +eventData.getStartDay() + "',start_month='"+ eventData.getStartMonth() + "',start_year='" + eventData.getStartYear() + "',start_hour='0',start_minute='0',end_date='" + eventData.getEndDay()+ "',end_month='" + eventData.getEndMonth()+ "',end_year='"+ eventData.getEndYear() + "',end_hour='0',end_minute='0',time_zone='" + esc(eventData.getTimeZone()) + "',repeat_id="+ Integer.parseInt(eventData.getRecurence())+ ",reminder="+ Integer.parseInt(eventData.getReminderMinute())+ ",calendar_id="+ (current_calendar_id)+ ",user_id='"+ esc(eventData.getUserId())+ "',repeat_end_date="+ repeatenddate+ ",repeat_end_month="+ repeatendmonth+ ",repeat_end_year="+ repeatendyear+ ",google_event_update_date='" +esc(eventData.getUpdatedate())+ "',recurrence_google_event_id='"+esc(eventData.getRecurrenceGoogleEventId())+ "', have_attendees='"+String.valueOf(eventData.isHave_attendees())+ "', creator='"+esc(eventData.getCreator())+ "', organizer_id='"+esc(eventData.getOrganizer_id())+ "' WHERE google_event_id='" +esc(eventData.getEventID())+ "' AND event_id=" +(cs_event_user_id.getInt(cs_event_user_id.getColumnIndex("event_id"))));
														}														
														mydbhelper.executeSelectQuery("DELETE FROM attendees_table WHERE google_event_id='"+ esc(eventData.getEventID())+ "' AND event_id="+ (cs_event_user_id.getInt(cs_event_user_id.getColumnIndex("event_id"))));
														if(eventData.isHave_attendees()){
															ArrayList<Attendees_Data> my_data=new ArrayList<Attendees_Data>();
															my_data.clear();
															my_data=eventData.getAttendees();
															if((my_data!=null)&&(my_data.size()>0)){			
																for(int j=0;j<my_data.size();j++){			
																		String see_other_guests=String.valueOf(my_data.get(j).isSee_other_guests());
																		String google_event_id=my_data.get(j).getGoogle_event_id();
																		String attendees_id=my_data.get(j).getAttendees_id().replace("'", "''");
																		String response_status=my_data.get(j).getResponse_status();
																		String comment=my_data.get(j).getComment().replace("'", "''");
																		int additional_guest=my_data.get(j).getAdditional_guests();
																		String display_name=my_data.get(j).getDisplay_name().replace("'", "''");
																		String optional=String.valueOf(my_data.get(j).isOptional());
																		String invite_other_guests=String.valueOf(my_data.get(j).isInvite_other_guests());
																		mydbhelper.insertRecord("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,display_name,optional,see_other_guests,invite_other_guests) VALUES ("+cs_event_user_id.getInt(cs_event_user_id.getColumnIndex("event_id"))+",'"+esc(google_event_id)+"','"+attendees_id+"','"+esc(response_status)+"','"+comment+"',"+additional_guest+",'"+display_name+"','"+optional+"','"+see_other_guests+"','"+invite_other_guests+"')");																
																}																
															}																								
														}														
													}													
													else{
														// No row matched, so a new one is inserted. The
														// repeat end is computed exactly as in the update
														// branches.
														int repeatenddate = 31;
														int repeatendmonth = 11;
														int repeatendyear = 9999;
														if(Integer.parseInt(eventData.getRecurence())>0){
															if(eventData.getRecurrenceEndaDate()!=null && !eventData.getRecurrenceEndaDate().isEmpty() && !eventData.getRecurrenceEndaDate().equalsIgnoreCase("null")){
																java.util.Calendar cal_recurrence=java.util.Calendar.getInstance();
																cal_recurrence.set(Integer.parseInt(eventData.getRecurrenceEndaDate().substring(0, 4)),Integer.parseInt(eventData.getRecurrenceEndaDate().substring(4, 6))-1,Integer.parseInt(eventData.getRecurrenceEndaDate().substring(6, 8)));
																cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis()+(86400*1000)+(60 * 1000));
																repeatenddate=cal_recurrence.get(java.util.Calendar.DAY_OF_MONTH);
																repeatendmonth=cal_recurrence.get(java.util.Calendar.MONTH);
																repeatendyear=cal_recurrence.get(java.util.Calendar.YEAR);
															}
															else{
																repeatenddate=31;
																repeatendmonth=11;
																repeatendyear=9999;
															}
														}
														else if(Integer.parseInt(eventData.getRecurence())==0){
															repeatenddate=Integer.parseInt(eventData.getEndDay());
															repeatendmonth=Integer.parseInt(eventData.getEndMonth());
															repeatendyear=Integer.parseInt(eventData.getEndYear());
														}	
														
														if(!eventData.getStartHoure().equalsIgnoreCase("-1")){
															String insert_google_event="";
														// New rows get 1 for category, status, event type
														// and priority, and the text "false" for is_resource
														// and is_location. An all-day event is inserted with
														// hour and minute 0.
														insert_google_event="INSERT INTO event_table (name,discription,start_date,start_month,start_year,start_hour,start_minute,end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,category_id,status_id,event_type_id,priority_id,calendar_id,is_resource,user_id,is_location,repeat_end_date,repeat_end_month,repeat_end_year,google_event_id,google_event_update_date,have_attendees,creator,organizer_id,recurrence_google_event_id) VALUES ('"+eventData.getEventName().replace("'", "''")+"','"+eventData.getDescription().trim().replace("'","''") + "','"+eventData.getStartDay()+"','"+eventData.getStartMonth()+"','"+eventData.getStartYear()+"','"+eventData.getStartHoure()+"','"+eventData.getStartMinut()+"','"+eventData.getEndDay()+"','"+eventData.getEndMonth()+"','"+eventData.getEndYear()+"','"+eventData.getEndHoure()+"','"+eventData.getEndMinut()+"','"+esc(eventData.getTimeZone())+"',"+Integer.parseInt(eventData.getRecurence())+","+Integer.parseInt(eventData.getReminderMinute())+","+1+","+1+","+1+","+1+","+current_calendar_id+",'"+String.valueOf(false)+"','"+esc(eventData.getUserId())+"','"+String.valueOf(false)+"',"+repeatenddate+","+repeatendmonth+","+repeatendyear+",'"+esc(eventData.getEventID())+"','"+esc(eventData.getUpdatedate())+"','"+String.valueOf(eventData.isHave_attendees())+"','"+esc(eventData.getCreator())+"','"+esc(eventData.getOrganizer_id())+"','"+esc(eventData.getRecurrenceGoogleEventId())+"')";
														mydbhelper.insertRecord(insert_google_event);
														}
														else	if(eventData.getStartHoure().equalsIgnoreCase("-1")){
																String insert_google_event="";
															insert_google_event="INSERT INTO event_table (name,discription,start_date,start_month,start_year,start_hour,start_minute,end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,category_id,status_id,event_type_id,priority_id,calendar_id,is_resource,user_id,is_location,repeat_end_date,repeat_end_month,repeat_end_year,google_event_id,google_event_update_date,have_attendees,creator,organizer_id,recurrence_google_event_id) VALUES ('"+eventData.getEventName().replace("'", "''")+"','"+eventData.getDescription().trim().replace("'","''") + "','"+eventData.getStartDay()+"','"+eventData.getStartMonth()+"','"+eventData.getStartYear()+"','0','0','"+eventData.getEndDay()+"','"+eventData.getEndMonth()+"','"+eventData.getEndYear()+"','0','0','"+esc(eventData.getTimeZone())+"',"+Integer.parseInt(eventData.getRecurence())+","+Integer.parseInt(eventData.getReminderMinute())+","+1+","+1+","+1+","+1+","+current_calendar_id+",'"+String.valueOf(false)+"','"+esc(eventData.getUserId())+"','"+String.valueOf(false)+"',"+repeatenddate+","+repeatendmonth+","+repeatendyear+",'"+esc(eventData.getEventID())+"','"+esc(eventData.getUpdatedate())+"','"+String.valueOf(eventData.isHave_attendees())+"','"+esc(eventData.getCreator())+"','"+esc(eventData.getOrganizer_id())+"','"+esc(eventData.getRecurrenceGoogleEventId())+"')";														
															mydbhelper.insertRecord(insert_google_event);
														}		
														
														if(eventData.isHave_attendees()){
															// The new row's event_id is read back with the first
															// lookup's key, which the insert has just written,
															// and attendee rows are added for it.
															Cursor cs_attendees=mydbhelper.executeSelectQuery("SELECT event_id FROM event_table WHERE google_event_id='"+esc(eventData.getEventID())+"' AND user_id='"+esc(eventData.getUserId())+"' AND creator='"+esc(eventData.getCreator())+"' AND calendar_id="+current_calendar_id);
															if(cs_attendees!=null&&cs_attendees.getCount()>0){
																
																ArrayList<Attendees_Data> my_data=new ArrayList<Attendees_Data>();
																my_data.clear();
																my_data=eventData.getAttendees();
																if((my_data!=null)&&(my_data.size()>0)){			
																	for(int j=0;j<my_data.size();j++){		
																			String see_other_guests=String.valueOf(my_data.get(j).isSee_other_guests());
																			String google_event_id=my_data.get(j).getGoogle_event_id();
																			String attendees_id=my_data.get(j).getAttendees_id().replace("'", "''");
																			String response_status=my_data.get(j).getResponse_status();
																			String comment=my_data.get(j).getComment().replace("'", "''");
																			int additional_guest=my_data.get(j).getAdditional_guests();
																			String display_name=my_data.get(j).getDisplay_name().replace("'", "''");
																			String optional=String.valueOf(my_data.get(j).isOptional());
																			String invite_other_guests=String.valueOf(my_data.get(j).isInvite_other_guests());
																			mydbhelper.insertRecord("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,display_name,optional,see_other_guests,invite_other_guests) VALUES ("+cs_attendees.getInt(cs_attendees.getColumnIndex("event_id"))+",'"+esc(google_event_id)+"','"+attendees_id+"','"+esc(response_status)+"','"+comment+"',"+additional_guest+",'"+display_name+"','"+optional+"','"+see_other_guests+"','"+invite_other_guests+"')");
																	}
																	
																}
															}
															if(cs_attendees!=null){ cs_attendees.close(); }
														}
													}
													if(cs_event_user_id!=null){ cs_event_user_id.close(); }
												}
												if(cs_chk_event!=null){ cs_chk_event.close(); }
											}
											if (cs_google_event != null) { cs_google_event.close(); }
										}
										if (cs_calendar_id != null) { cs_calendar_id.close(); }
									} catch (Exception e) {
										e.printStackTrace();
									}
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}.run();
		}
	}

	/**
	 * Doubles every single quote so a value can sit inside an SQL string literal; for example,
	 * it's becomes it''s. String.valueOf turns null into the text "null", so a null value is
	 * stored as that text.
	 */
	private static String esc(String value) {
		return String.valueOf(value).replace("'", "''");
	}
}
