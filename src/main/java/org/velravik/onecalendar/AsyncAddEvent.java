/*
 * Pushes one locally saved calendar event change to Google Calendar as an Android background task,
 * then brings the local database in line with the result. The constructor works out which Google
 * account to act as and builds its own Calendar API client. doInBackground turns the event data
 * into an Event and runs one API call chosen by the process flag: 0 deletes, 1 inserts, 2
 * replaces, 3 patches. After an insert or replace it rewrites the event's guest rows and stores
 * the Google id, and after any successful call it removes the event's pending_event_table row. A
 * failure whose message starts with "404 Not Found" removes the local copy of the event instead.
 * The static helpers read stored guests back for an update and start a queued delete from a
 * pending row.
 */
package org.velravik.onecalendar;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.EventReminder;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.TimeZone;

/**
 * One instance serves one change; the Boolean result is true when the API call succeeded and false
 * when it threw, whether or not the local bookkeeping afterwards worked.
 */
public class AsyncAddEvent extends AsyncTask<Void, Void, Boolean> {
    /**
     * Replaced in the constructor by a client built from this task's credential, so the client
     * handed in is never used and callers may pass null.
     */
    private com.google.api.services.calendar.Calendar myClient;
    private Context myContext;
    AddUpdateEventGoogleData myEventGoogleData;
    GoogleAccountCredential credential;
    DBHelper dbHelper;
    GeneralHelper generalHelper;
    /**
     * Neither this formatter nor the calendar below is read anywhere in this class.
     */
    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");
    Calendar calendar = Calendar.getInstance();
    /**
     * Holds the Event the API returns from insert, update or patch; the local writes after the
     * call read its id and update time.
     */
    Event createdEvent = null;
    final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    final HttpTransport transport = AndroidHttp.newCompatibleTransport();
    /**
     * The account name later written into event_table as both user_id and creator.
     */
    String selectedUserId = "";

    /**
     * Account resolution order: the user id in the event data, then the user_id of the first
     * calendar_table row whose google_calendar_id matches, then the "accountname" preference.
     */
    public AsyncAddEvent(Context context, com.google.api.services.calendar.Calendar client, AddUpdateEventGoogleData eventData) {
        this.myClient = client;
        this.myContext = context;
        this.myEventGoogleData = eventData;
        dbHelper = new DBHelper(myContext);
        generalHelper = new GeneralHelper(myContext);
        credential = GoogleAccountCredential.usingOAuth2(context.getApplicationContext(),
                Collections.singleton(CalendarScopes.CALENDAR));
        // A blank value or the literal text "null", as can come from a database column turned to a
        // string, counts as no user id.
        if (myEventGoogleData.getUserid() != null && !myEventGoogleData.getUserid().isEmpty() &&
                !myEventGoogleData.getUserid().equalsIgnoreCase("null")) {
            credential.setSelectedAccountName(myEventGoogleData.getUserid());
            selectedUserId = myEventGoogleData.getUserid();
        } else {//if user ID is not passed trying to get UserID from database
            Cursor cs_user_id = null;
            cs_user_id = dbHelper.executeSelectQuery("SELECT * FROM calendar_table " +
                    "WHERE google_calendar_id='" + escapeSqlText(myEventGoogleData.getCalanderId())
                    + "'");
            // With no matching calendar row the preference value becomes the selected user id.
            if (cs_user_id != null && cs_user_id.getCount() > 0) {
                cs_user_id.moveToFirst();
                selectedUserId = cs_user_id.getString(cs_user_id.getColumnIndex("user_id"));
            } else {
                //trying to get from general helper
                selectedUserId = generalHelper.loadPreferences("accountname");
            }
            if (cs_user_id != null) {
                cs_user_id.close();
            }
            // If the calendar row's user_id was blank or "null", only the credential falls back to
            // the preference; selectedUserId keeps that blank value and is written to event_table
            // later.
            if (selectedUserId != null && !selectedUserId.isEmpty() &&
                    !selectedUserId.equalsIgnoreCase("null")) {
                credential.setSelectedAccountName(selectedUserId);

            } else {
                credential.setSelectedAccountName(generalHelper.
                        loadPreferences("accountname"));
            }
        }
        // The credential carries the chosen account, so every request from this client is made as
        // that account.
        myClient = new com.google.api.services.calendar.Calendar.Builder(transport, jsonFactory, credential)
                .setApplicationName("Google-CalendarAndroidSample/1.0").build();

    }

    @Override
    protected Boolean doInBackground(Void... params) {
        Event event = new Event();
        // Flags 1 and 2 get a full event body because insert and replace send every field; flag 0
        // builds nothing and the empty Event is never sent.
        if (myEventGoogleData.getProcess_type_Flag() > 0 && myEventGoogleData.getProcess_type_Flag() < 3) {
            event.setSummary(myEventGoogleData.getSummary());
            event.setDescription(myEventGoogleData.getDescription());

            // Start and end arrive as epoch milliseconds in text; a non-numeric value throws here,
            // before the try around the API calls, so it is not turned into a false result.
            Date startDate = new Date(Long.parseLong(myEventGoogleData.getStartDate()));
            Date endDate = new Date(Long.parseLong(myEventGoogleData.getEndDate()));

            // The instant comes from the milliseconds and the named zone only sets the offset
            // shown; Java's TimeZone returns GMT for an id it does not know.
            DateTime start = new DateTime(startDate, TimeZone.getTimeZone(myEventGoogleData.getTimeZone()));
            DateTime end = new DateTime(endDate, TimeZone.getTimeZone(myEventGoogleData.getTimeZone()));
            event.setStart(new EventDateTime().setDateTime(start).setTimeZone
                    (myEventGoogleData.getTimeZone()));
            event.setEnd(new EventDateTime().setDateTime(end).setTimeZone
                    (myEventGoogleData.getTimeZone()));

            //repeat Event setting
            ArrayList<String> recurenceList = new ArrayList<>();
            // Codes "1" to "4" map to DAILY, WEEKLY, MONTHLY and YEARLY rules, and the end date is
            // appended after UNTIL= exactly as stored, so it must already be in the RRULE date
            // form; code "2" with no end date gives "RRULE:FREQ=WEEKLY".
            if (myEventGoogleData.getRecurence().equalsIgnoreCase("1")) {// Daily
                if (myEventGoogleData.getRecurrenceEndDate() != null &&
                        !myEventGoogleData.getRecurrenceEndDate().isEmpty() &&
                        !myEventGoogleData.getRecurrenceEndDate().equalsIgnoreCase("null")) {
                    recurenceList.add("RRULE:FREQ=DAILY;UNTIL=" + myEventGoogleData.getRecurrenceEndDate());
                } else {
                    recurenceList.add("RRULE:FREQ=DAILY");
                }
            } else if (myEventGoogleData.getRecurence().equalsIgnoreCase("2")) {// Weekly
                if (myEventGoogleData.getRecurrenceEndDate() != null &&
                        !myEventGoogleData.getRecurrenceEndDate().isEmpty() &&
                        !myEventGoogleData.getRecurrenceEndDate().equalsIgnoreCase("null")) {
                    recurenceList.add("RRULE:FREQ=WEEKLY;UNTIL=" + myEventGoogleData.getRecurrenceEndDate());
                } else {
                    recurenceList.add("RRULE:FREQ=WEEKLY");
                }
            } else if (myEventGoogleData.getRecurence().equalsIgnoreCase("3")) {// Monthly
                if (myEventGoogleData.getRecurrenceEndDate() != null &&
                        !myEventGoogleData.getRecurrenceEndDate().isEmpty() &&
                        !myEventGoogleData.getRecurrenceEndDate().equalsIgnoreCase("null")) {
                    recurenceList.add("RRULE:FREQ=MONTHLY;UNTIL=" + myEventGoogleData.getRecurrenceEndDate());
                } else {
                    recurenceList.add("RRULE:FREQ=MONTHLY");
                }
            } else if (myEventGoogleData.getRecurence().equalsIgnoreCase("4")) {// Yearly
                if (myEventGoogleData.getRecurrenceEndDate() != null &&
                        !myEventGoogleData.getRecurrenceEndDate().isEmpty() &&
                        !myEventGoogleData.getRecurrenceEndDate().equalsIgnoreCase("null")) {
                    recurenceList.add("RRULE:FREQ=YEARLY;UNTIL=" + myEventGoogleData.getRecurrenceEndDate());
                } else {
                    recurenceList.add("RRULE:FREQ=YEARLY");
                }
            }
            // Any code other than "0" sets the recurrence, so an unlisted code such as "5" sends
            // an empty recurrence list.
            if (!myEventGoogleData.getRecurence().equalsIgnoreCase("0")) {
                event.setRecurrence(recurenceList);
            }

            // The reminder is a minute count: "30" gives one popup override 30 minutes before with
            // the calendar's default reminders turned off, while 0 or less leaves the reminders
            // field unset.
            if (Integer.parseInt(myEventGoogleData.getReminder()) > 0) {
                EventReminder eventReminder = new EventReminder();
                eventReminder.setMinutes(Integer.parseInt(myEventGoogleData.getReminder()));
                eventReminder.setMethod("popup");
                ArrayList<EventReminder> arrayList = new ArrayList<EventReminder>();
                arrayList.add(eventReminder);
                Event.Reminders reminders = new Event.Reminders();
                reminders.setOverrides(arrayList);
                reminders.setUseDefault(false);
                event.setReminders(reminders);
            }
            // Only the entry whose id equals the passed user id, the acting account's own entry,
            // carries response status, extra guests and comment; other guests send just email and
            // the optional flag. When the user id came from the database or preferences instead,
            // no entry matches.
            if (myEventGoogleData.getAttendees() != null && myEventGoogleData.getAttendees().size() > 0) {
                ArrayList<EventAttendee> event_attendee_array_list = new ArrayList<EventAttendee>();
                event_attendee_array_list.clear();
                for (int i = 0; i < myEventGoogleData.getAttendees().size(); i++) {
                    EventAttendee attendee = new EventAttendee();
                    if (myEventGoogleData.getAttendees().get(i).getAttendees_id().equals(myEventGoogleData.getUserid())){
                        attendee.setEmail(myEventGoogleData.getAttendees().get(i).getAttendees_id());
                        attendee.setResponseStatus(myEventGoogleData.getAttendees().get(i).getResponse_status());
                        attendee.setOptional(myEventGoogleData.getAttendees().get(i).isOptional());
                        attendee.setAdditionalGuests(myEventGoogleData.getAttendees().get(i).getAdditional_guests());
                        attendee.setComment(myEventGoogleData.getAttendees().get(i).getComment());
                    }else{
                        attendee.setEmail(myEventGoogleData.getAttendees().get(i).getAttendees_id());
                        attendee.setOptional(myEventGoogleData.getAttendees().get(i).isOptional());
                    }
                    event_attendee_array_list.add(attendee);
                }
                event.setAttendees(event_attendee_array_list);
            }

        } else if (myEventGoogleData.getProcess_type_Flag() == 3) {
            if (Integer.parseInt(myEventGoogleData.getReminder()) > 0) {
                EventReminder eventReminder = new EventReminder();
                eventReminder.setMinutes(Integer.parseInt(myEventGoogleData.getReminder()));
                eventReminder.setMethod("popup");
                ArrayList<EventReminder> arrayList = new ArrayList<EventReminder>();
                arrayList.add(eventReminder);
                Event.Reminders reminders = new Event.Reminders();
                reminders.setOverrides(arrayList);
                reminders.setUseDefault(false);
                event.setReminders(reminders);
            }
            if (myEventGoogleData.getAttendees() != null && myEventGoogleData.getAttendees().size() > 0) {
                ArrayList<EventAttendee> event_attendee_array_list = new ArrayList<EventAttendee>();
                for (int i = 0; i < myEventGoogleData.getAttendees().size(); i++) {
                    EventAttendee attendee = new EventAttendee();
                    if (myEventGoogleData.getAttendees().get(i).getAttendees_id().equals(myEventGoogleData.getUserid())){
                        attendee.setComment(myEventGoogleData.getAttendees().get(i).getComment());
                        attendee.setEmail(myEventGoogleData.getAttendees().get(i).getAttendees_id());
                        attendee.setResponseStatus(myEventGoogleData.getAttendees().get(i).getResponse_status());
                    }else{
                        attendee.setEmail(myEventGoogleData.getAttendees().get(i).getAttendees_id());
                    }
                    event_attendee_array_list.add(attendee);
                }
                event.setAttendees(event_attendee_array_list);
            }
        }
        try {
            // Delete needs both the Google event id and calendar id; the event built above is not
            // sent.
            if (myEventGoogleData.getProcess_type_Flag() == 0) {
                myClient.events().delete(myEventGoogleData.getCalanderId(), myEventGoogleData.getEventID()).execute();
            } else if (myEventGoogleData.getProcess_type_Flag() == 1) {
                //checking calendar id null or not
                if (myEventGoogleData.getCalanderId() != null && !myEventGoogleData.getCalanderId().isEmpty() &&
                        !myEventGoogleData.getCalanderId().equalsIgnoreCase("null")) {
                    createdEvent = myClient.events().insert(myEventGoogleData.getCalanderId(), event).execute();
                } else {
                    createdEvent = myClient.events().insert("primary",
                            event).execute();
                }
            } else if (myEventGoogleData.getProcess_type_Flag() == 2) {
                // The current server copy is read only for its sequence number: a stored 4 is sent
                // as 5, and a copy with no sequence gets 0.
                event.setId(myEventGoogleData.getEventID());
                Event Temp_event = myClient.events().get(myEventGoogleData.getCalanderId(),
                        myEventGoogleData.getEventID()).execute();
                if (Temp_event != null) {
                    if (Temp_event.getSequence() != null) {
                        event.setSequence(Temp_event.getSequence() + 1);
                    } else {
                        event.setSequence(0);
                    }
                }
                // update replaces the whole server event, so any field not set on the built event
                // is cleared there.
                createdEvent = myClient.events().update(myEventGoogleData.getCalanderId(), event.getId(), event).execute();
            } else if (myEventGoogleData.getProcess_type_Flag() == 3) {
                createdEvent = myClient.events().patch(myEventGoogleData.getCalanderId(), myEventGoogleData.getEventID(), event).execute();
            }
            // Failures in the local writes below are printed and swallowed, so once the API call
            // has succeeded the task still returns true even if the database was not updated.
            try {
                // Guest and id bookkeeping runs for insert and replace only; patch and delete skip
                // straight to removing the pending row.
                if(myEventGoogleData.getProcess_type_Flag() > 0 && myEventGoogleData.getProcess_type_Flag() < 3) {//updating attendees to database
                    Event event_got = createdEvent;
                    org.velravik.onecalendar.ShedulerEventData eventData = new ShedulerEventData();
                    try {
                        // An event with no organizer throws on getEmail, which is caught and
                        // stored as an empty organizer id.
                        String organizer_id = event_got.getOrganizer().getEmail();
                        if (organizer_id != null && !organizer_id.isEmpty() &&
                                !organizer_id.equalsIgnoreCase("null")) {
                            eventData.setOrganizer_id(organizer_id);
                        } else {
                            eventData.setOrganizer_id("");
                        }
                    }catch (Exception e){
                        eventData.setOrganizer_id("");
                        e.printStackTrace();
                    }
                    try {
                        if (event_got.getAttendees() != null && event_got.getAttendees().size() > 0) {
                            boolean see_other_guests = true;
                            boolean invite_other_guests = true;
                            // The API returns a Boolean object; unboxing a missing value throws,
                            // so the catch keeps the default true.
                            try {
                                see_other_guests = event_got.getGuestsCanSeeOtherGuests();
                            }catch (Exception e){
                                see_other_guests = true;
                                e.printStackTrace();
                            }
                            try {
                                invite_other_guests = event_got.getGuestsCanInviteOthers();
                            }catch (Exception e ){
                                invite_other_guests = true;
                                e.printStackTrace();
                            }
                            // The list is rebuilt from the server's answer rather than the
                            // request, so statuses and names the server filled in are what get
                            // stored.
                            ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
                            attendees_data.clear();
                            for (int i = 0; i < event_got.getAttendees().size(); i++) {
                                // Each field is read in its own try, so one missing value keeps
                                // that field's default while the rest of the guest is still
                                // copied.
                                String google_event_id = createdEvent.getId();
                                String attendees_id = event_got.getAttendees().get(i).getEmail();
                                String response_status = "needsAction";
                                // A missing status gives null without throwing, and escapeSqlText
                                // later stores it as the text null rather than "needsAction".
                                try {response_status = event_got.getAttendees().get(i).getResponseStatus();}catch (Exception e){e.printStackTrace();}
                                String comment = "";
                                // A guest without a comment throws on trim and keeps the empty
                                // default.
                                try{comment = event_got.getAttendees().get(i).getComment().trim();
                                 if(comment == null || comment.equalsIgnoreCase("null") || comment.isEmpty()){
                                     comment = "";
                                 }
                                }catch (Exception e){e.printStackTrace();}
                                int additional_guest = 0;
                                // A missing extra-guest count throws on unboxing and stays 0.
                                try {additional_guest = event_got.getAttendees().get(i).getAdditionalGuests();}catch (Exception e){e.printStackTrace();}
                                String display_name = "";
                                try {if (event_got.getAttendees().get(i).getDisplayName() != null) display_name = event_got.getAttendees().get(i).getDisplayName();}catch (Exception e){e.printStackTrace();}
                                boolean optional = false;
                                try {optional = event_got.getAttendees().get(i).getOptional();}catch (Exception e){e.printStackTrace();}
                                Attendees_Data my_data = new Attendees_Data();
                                my_data.setAdditional_guests(additional_guest);
                                my_data.setAttendees_id(attendees_id);
                                my_data.setComment(comment);
                                my_data.setDisplay_name(display_name);
                                my_data.setGoogle_event_id(google_event_id);
                                my_data.setOptional(optional);
                                my_data.setResponse_status(response_status);
                                my_data.setSee_other_guests(see_other_guests);
                                my_data.setInvite_other_guests(invite_other_guests);
                                attendees_data.add(my_data);
                            }
                            if(attendees_data.size() > 0){
                                eventData.setAttendees(attendees_data);
                                eventData.setHave_attendees(true);
                            }else{
                                eventData.setHave_attendees(false);
                            }
                        }
                    }catch (Exception e){
                        // If copying guests fails part way, the event is stored as having no
                        // guests and nothing is inserted below.
                        eventData.setHave_attendees(false);
                        e.printStackTrace();
                    }
                    //updating attendees to db database
                    dbHelper.executeSelectQuery("DELETE FROM attendees_table WHERE" +
                            " google_event_id='" + escapeSqlText(createdEvent.getId()) +
                            "'"+" AND event_id="+ Integer.parseInt(myEventGoogleData.getEventIdDb()));
                    // and the rows that Add_Event_Activity wrote before the event had a Google id
                    dbHelper.execute("DELETE FROM attendees_table WHERE google_event_id=? AND event_id=?",
                            "", myEventGoogleData.getEventIdDb());
                    // The two deletes above clear both the rows under the new Google id and the
                    // rows saved with an empty id before the event had one, so the inserts below
                    // replace the guest list instead of adding to it.
                    if (eventData.isHave_attendees()) {
                        ArrayList<Attendees_Data> attendees_data = new ArrayList<>();
                        attendees_data.clear();
                        attendees_data = eventData.getAttendees();
                        if (attendees_data != null && attendees_data.size() > 0) {
                            for (int i = 0; i < attendees_data.size(); i++) {
                                String google_event_id = "";
                                String attendees_id = "";
                                String response_status = "";
                                String comment = "";
                                int additional_guests = 0;
                                String display_name = "";
                                String optional = "false";
                                String see_other_guests = "true";
                                String invite_other_guests = "true";
                                // Single quotes are doubled to keep the SQL literal closed, so
                                // O'Neil is stored from O''Neil.
                                google_event_id = escapeSqlText(attendees_data.get(i).getGoogle_event_id());
                                attendees_id = attendees_data.get(i).getAttendees_id().replace("'", "''");
                                response_status = escapeSqlText(attendees_data.get(i).getResponse_status());
                                comment = attendees_data.get(i).getComment().replace("'", "''");
                                additional_guests = attendees_data.get(i).getAdditional_guests();
                                display_name = attendees_data.get(i).getDisplay_name().replace("'", "''");
                                // Booleans are stored as the text "true" or "false", the form
                                // localAttendees turns back into booleans.
                                optional = String.valueOf(attendees_data.get(i).isOptional());
                                see_other_guests = String.valueOf(attendees_data.get(i).isSee_other_guests());
                                invite_other_guests = String.valueOf(attendees_data.get(i).isInvite_other_guests());
                                // The local event id comes from getEventIdDb parsed as an int, so
                                // a non-numeric id throws and the inner catch skips this and every
                                // later write.
                                dbHelper.insertRecord("INSERT INTO attendees_table " +
                                        "(event_id,google_event_id,attendees_id,response_status,comment" +
                                        ",additional_guests,display_name,optional,see_other_guests" +
                                        ",invite_other_guests) VALUES " +
                                        "(" + Integer.parseInt(myEventGoogleData.getEventIdDb()) +
                                        ",'" + google_event_id + "',"
                                        + "'" + attendees_id + "'," +
                                        "'" + response_status + "','" +
                                        comment + "'," + additional_guests + ",'" + display_name + "'," +
                                        "'" + optional + "','" + see_other_guests + "','" +
                                        invite_other_guests + "')");
                            }
                        }
                    }

                    //storing the google event id, update date and attendee flag on the local event
                    Cursor cs_update = dbHelper.executeSelectQuery("UPDATE event_table SET " +
                            "google_event_id='" + escapeSqlText(createdEvent.getId()) + "', google_event_update_date='"
                            + escapeSqlText(createdEvent.getUpdated().toString()) + "', " +
                            "user_id='" + escapeSqlText(selectedUserId) + "' , creator='" +
                            escapeSqlText(selectedUserId) + "', have_attendees='" + eventData.isHave_attendees() +
                            "', organizer_id='" + eventData.getOrganizer_id().replace("'", "''") +
                            "' WHERE event_id=" +
                            Integer.parseInt(myEventGoogleData.getEventIdDb() ));
                    // The UPDATE above records the Google id, the server's update time as text,
                    // the account, the have_attendees flag as "true" or "false", and the organizer
                    // on the local event row; the returned cursor is only closed.
                    if (cs_update != null) {
                        cs_update.close();
                    }
                }
                //event is synced, removing it from the pending events
                Cursor cs_synced = dbHelper.executeSelectQuery("DELETE FROM pending_event_table WHERE " +
                        "pending_event_id=" +
                        Integer.parseInt(myEventGoogleData.getEventIdDb() ));
                // Reached for every flag once the API call succeeded, so the queued change is not
                // sent again.
                if (cs_synced != null) {
                    cs_synced.close();
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        } catch (Exception e) {
            // Only a not-found reply leads to local cleanup; any other failure leaves the pending
            // row in place and just returns false.
            String exception_message = e.getMessage();
            if (exception_message != null && !exception_message.isEmpty() &&
                    !exception_message.equalsIgnoreCase("null") && exception_message.startsWith("404 Not Found")){
                //removing event from local because it is missed for google event id
                Cursor cs_event = null;
                // The local event is found by its Google id, and its local event_id is then used
                // for each dependent table.
                cs_event = dbHelper.executeSelectQuery("SELECT * FROM " +
                        "event_table WHERE google_event_id='"
                        + escapeSqlText(myEventGoogleData.getEventID()) + "'");
                if (cs_event != null && cs_event.getCount() > 0) {
                    cs_event.moveToFirst();
                    Cursor cs_event_alert = null;
                    cs_event_alert = dbHelper.executeSelectQuery("SELECT * FROM " +
                            "event_alert_table WHERE event_id="
                            + (cs_event.getInt(cs_event.getColumnIndex("event_id")) + ""));
                    // Each dependent table is deleted from only when a select finds rows, and each
                    // cursor is closed before being reused for the delete.
                    if (cs_event_alert != null && cs_event_alert.getCount() > 0) {
                        cs_event_alert.moveToFirst();
                        cs_event_alert.close();
                        cs_event_alert = dbHelper.executeSelectQuery("DELETE FROM " +
                                "event_alert_table WHERE event_id="
                                + (cs_event.getInt(cs_event.getColumnIndex("event_id")) + ""));
                    }
                    if (cs_event_alert != null) {
                        cs_event_alert.close();
                    }
                    Cursor cs_event_resource = null;
                    cs_event_resource = dbHelper.executeSelectQuery("SELECT * FROM " +
                            "event_resource_table WHERE event_id="
                            + (cs_event.getInt(cs_event.getColumnIndex("event_id")) + ""));
                    if (cs_event_resource != null && cs_event_resource.getCount() > 0) {
                        cs_event_resource.moveToFirst();
                        cs_event_resource.close();
                        cs_event_resource = dbHelper.executeSelectQuery("DELETE FROM " +
                                "event_resource_table WHERE event_id="
                                + (cs_event.getInt(cs_event.getColumnIndex("event_id")) + ""));
                    }
                    if (cs_event_resource != null) {
                        cs_event_resource.close();
                    }
                    // The pending row shares the local event id, so the queued change for the
                    // missing event is dropped as well.
                    Cursor cs_pending_event = null;
                    cs_pending_event = dbHelper.executeSelectQuery("SELECT * FROM " +
                            "pending_event_table WHERE pending_event_id="
                            + (cs_event.getInt(cs_event.getColumnIndex("event_id")) + ""));
                    if (cs_pending_event != null && cs_pending_event.getCount() > 0) {
                        cs_pending_event.moveToFirst();
                        cs_pending_event.close();
                        cs_pending_event = dbHelper.executeSelectQuery("DELETE FROM " +
                                "pending_event_table WHERE pending_event_id="
                                + (cs_event.getInt(cs_event.getColumnIndex("event_id")) + ""));
                    }
                    if (cs_pending_event != null) {
                        cs_pending_event.close();
                    }
                    // The event row is removed last because the dependent deletes read event_id
                    // from its cursor; the delete's cursor replaces it and is closed below.
                    cs_event.close();
                    cs_event = dbHelper.executeSelectQuery("DELETE FROM " +
                            "event_table WHERE google_event_id='"
                            + escapeSqlText(myEventGoogleData.getEventID()) + "'");
                } else if (myEventGoogleData.getProcess_type_Flag() == 0) {
                    // no local event row is left, so the queued delete is dropped
                    dbHelper.execute("DELETE FROM pending_event_table WHERE pending_event_id=?",
                            myEventGoogleData.getEventIdDb());
                }
                if (cs_event != null) {
                    cs_event.close();
                }
            }
            e.printStackTrace();
            // A not-found failure also returns false, even when the local copy was removed.
            return false;
        }
        return true;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        // Nothing acts on the result; callers get no notice of success or failure.
        super.onPostExecute(aBoolean);
    }

    /** The event's guests as attendees_table keeps them, so that an update sends them again. */
    static ArrayList<Attendees_Data> localAttendees(Context context, String eventIdDb) {
        ArrayList<Attendees_Data> attendees = new ArrayList<Attendees_Data>();
        Cursor cursor = new DBHelper(context).select("SELECT attendees_id,response_status,comment,additional_guests,optional"
                + " FROM attendees_table WHERE event_id=?", eventIdDb);
        // Columns are read by position in the SELECT order; "true" in any case reads as optional
        // and every other value, null included, reads as false. A null cursor yields an empty
        // list.
        while (cursor != null && cursor.moveToNext()) {
            Attendees_Data attendee = new Attendees_Data();
            attendee.setAttendees_id(cursor.getString(0));
            attendee.setResponse_status(cursor.getString(1));
            attendee.setComment(cursor.getString(2));
            attendee.setAdditional_guests(cursor.getInt(3));
            attendee.setOptional(Boolean.valueOf(cursor.getString(4)));
            attendees.add(attendee);
        }
        if (cursor != null) {
            cursor.close();
        }
        return attendees;
    }

    /**
     * Sends a queued delete whose event row is gone: the event screens delete the row at once and
     * keep its Google ids and owner in the pending row. Nothing is sent while the owner's sync is
     * off.
     */
    static void sendQueuedDelete(Context context, Cursor pendingRow) {
        // Flag 0 makes the task delete; every id comes from the pending row because the event row
        // no longer exists.
        AddUpdateEventGoogleData data = new AddUpdateEventGoogleData();
        data.setProcess_type_Flag(0);
        data.setEventIdDb(pendingRow.getString(pendingRow.getColumnIndex("pending_event_id")));
        data.setEventID(pendingRow.getString(pendingRow.getColumnIndex("google_event_id")));
        data.setCalanderId(pendingRow.getString(pendingRow.getColumnIndex("google_calendar_id")));
        data.setUserid(pendingRow.getString(pendingRow.getColumnIndex("user_id")));
        // A null user id is looked up as the text null.
        Cursor account = new DBHelper(context).select("SELECT is_sync_on FROM account_table WHERE name=?",
                String.valueOf(data.getUserid()));
        // Sync counts as on only when a matching account row exists and its is_sync_on text reads
        // as true; with no row nothing is sent and the pending row stays.
        boolean syncOn = account != null && account.moveToFirst() && Boolean.valueOf(account.getString(0));
        if (account != null) {
            account.close();
        }
        // Without a Google event id or calendar id there is nothing to delete on the server, so
        // the pending row is left as it is.
        if (syncOn && data.getEventID() != null && data.getCalanderId() != null) {
            // A null client is enough because the constructor builds its own from the pending
            // row's user id.
            new AsyncAddEvent(context, null, data).execute();
        }
    }

    /**
     * String.valueOf turns null into the text null, and single quotes are doubled, so a'b becomes
     * a''b.
     */
    private static String escapeSqlText(String value) {
        return String.valueOf(value).replace("'", "''");
    }
}
