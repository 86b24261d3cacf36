/*
 * Robolectric tests drive Add_Event_Activity through its widgets and dialogs, then read back the
 * rows it writes with raw SQL. setUp builds the tables and seed rows before each test. The open
 * and addOnAccount helpers start the screen from an intent. addGuest fills one attendee row. The
 * text and row helpers flatten a query result into a string that an assertion can compare. Tests
 * on a Google account also read the event back from GoogleCalendarTestSupport.server, so one test
 * checks both the local tables and what the screen sent to Google.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.google.api.services.calendar.model.Event;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class Add_Event_ActivityTest {

	Context context = RuntimeEnvironment.getApplication();
	/**
	 * The screen under test works on the same database through this context, so rows inserted here
	 * are the ones it reads, as editsAnEventFromADayView relies on.
	 */
	DBHelper db = new DBHelper(context);
	// the day five minutes from now: the day Manage_Event_Alert_Table builds alerts for
	Calendar day = Calendar.getInstance();

	/** The tables and seed rows as Home_Activity leaves them on a first start. */
	@Before
	public void setUp() {
		// Moved five minutes ahead before any test reads it. Near midnight this rolls onto the
		// next date, for example from 23:57 to 00:02. That later date is the one the alert
		// assertion in the weekly test expects.
		day.add(Calendar.MINUTE, 5);
		db.createTables();
		// executeSelectQuery is also used for statements that return no rows, here to add the
		// columns that later inserts and queries name.
		db.executeSelectQuery("ALTER TABLE calendar_table ADD access_role TEXT");
		db.executeSelectQuery("ALTER TABLE event_table ADD have_attendees TEXT");
		db.executeSelectQuery("ALTER TABLE event_table ADD creator TEXT");
		db.executeSelectQuery("ALTER TABLE event_table ADD organizer_id TEXT");
		// Each of the four lookup tables gets the same two rows in the same order. The weekly test
		// relies on this when it expects resource_id 2 to be 'Vehicle'.
		for (String table : new String[] { "category_table", "event_type_table", "status_table", "resource_table" })
			db.insertRecord("INSERT INTO " + table + " (name,color) VALUES ('None','-16777216'),('Vehicle','-16776961')");
		// Spinner position 1 on the priority spinner is expected to store priority_id 2, the
		// 'High' row.
		db.insertRecord("INSERT INTO priority_table (name,color,priority_sequence) VALUES ('None','-16777216',0),('High','-7829368',0)");
		// Calendar 1 is the calendar the local event is expected to land in.
		db.insertRecord("INSERT INTO calendar_table (calendar_id,name,color,access_role) VALUES (1,'1Calendar','-3355444','owner')");
		// The 'Local' account is the value the one-off test expects in user_id and creator.
		db.insertRecord("INSERT INTO account_table (name,is_sync_on,is_authenticated) VALUES ('Local','false','false')");
		// Position 1 of the time zone spinner is expected to store 'Asia/Kolkata'.
		db.insertRecord("INSERT INTO timezone_table (timezone_id,name) VALUES ('UTC','UTC + 00:00 UTC'),('Asia/Kolkata','UTC + 05:30 Kolkata')");
	}

	/** The screen as the tablet day view starts it for a new event on a day. */
	private Add_Event_Activity open(int d, int m, int y) {
		// The month is zero-based, as Calendar.MONTH passes it in the weekly test, and it is
		// stored as given. open(5, 2, 2031) yields start_month 2.
		Intent intent = new Intent(context, Add_Event_Activity.class).putExtra("day", d).putExtra("month", m).putExtra("year", y);
		// setup() runs create, start, resume and visible, so every view exists before the test
		// clicks it.
		return Robolectric.buildActivity(Add_Event_Activity.class, intent).setup().get();
	}

	private String text(String sql) {
		Cursor cursor = db.executeSelectQuery(sql);
		// Returns the first column of the current row. It returns null when the query yields no
		// cursor or no rows, so assertNull(text(...)) means the table is empty.
		return cursor != null && cursor.getCount() > 0 ? cursor.getString(0) : null;
	}

	/**
	 * Joins every column of one row with commas. String.join writes a null column as "null", and a
	 * value that contains a comma cannot be told apart from two columns.
	 */
	private String row(String sql) {
		Cursor cursor = db.executeSelectQuery(sql);
		if (cursor == null || cursor.getCount() == 0)
			return null;
		List<String> values = new ArrayList<String>();
		for (int i = 0; i < cursor.getColumnCount(); i++)
			values.add(cursor.getString(i));
		return String.join(",", values);
	}

	private void addGuest(Add_Event_Activity activity, String email) {
		// Each click appends one attendee row, so the address goes into the last child, the row
		// just added.
		activity.findViewById(R.id.btn_add_guests_add_event).performClick();
		LinearLayout ll = activity.findViewById(R.id.ll_attendees);
		((EditText) ll.getChildAt(ll.getChildCount() - 1).findViewById(R.id.edt_email_custom_add_attendee)).setText(email);
	}

	@Test
	public void addsAOneOffLocalEvent() {
		Add_Event_Activity activity = open(5, 2, 2031);
		((EditText) activity.findViewById(R.id.editEventTitle)).setText("Dentist");
		((Spinner) activity.findViewById(R.id.spinnerTimeZone)).setSelection(1);
		activity.findViewById(R.id.btnFrom).performClick();
		TimePickerDialog picker = (TimePickerDialog) ShadowDialog.getLatestDialog();
		// The start is set to 09:05 and confirmed. Idling the main looper runs the callbacks the
		// dialog posted before Ok is pressed.
		picker.updateTime(9, 5);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.btnOk).performClick();

		assertTrue(activity.isFinishing());
		// The end is expected one hour after the start (10:05). repeat_id and reminder are 0, the
		// repeat end equals the start date, and is_resource and have_attendees are both false.
		assertEquals("Dentist,5,2,2031,9,5,5,2,2031,10,5,Asia/Kolkata,0,0,Local,Local,1,1,5,2,2031,false,false",
				row("SELECT name,start_date,start_month,start_year,start_hour,start_minute,end_date,end_month,end_year,end_hour,end_minute,"
						+ "time_zone,repeat_id,reminder,user_id,creator,calendar_id,category_id,repeat_end_date,repeat_end_month,repeat_end_year,"
						+ "is_resource,have_attendees FROM event_table"));
		// An event on the Local account leaves nothing in the pending queue.
		assertNull(text("SELECT * FROM pending_event_table"));
		assertEquals("Event Added", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void addsAWeeklyEventWithAReminderAResourceAndAGuest() {
		// Opened on the date five minutes from now, so the save builds an alert for it.
		Add_Event_Activity activity = open(day.get(Calendar.DATE), day.get(Calendar.MONTH), day.get(Calendar.YEAR));
		((EditText) activity.findViewById(R.id.editEventTitle)).setText("Team's sync");
		((Spinner) activity.findViewById(R.id.spinnerRepeat)).setSelection(2);
		((Spinner) activity.findViewById(R.id.spinnerReminder)).setSelection(3);
		((Spinner) activity.findViewById(R.id.spinnerPriority)).setSelection(1);
		activity.findViewById(R.id.btnResourse).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		ListView resources = dialog.findViewById(R.id.listResourseItems);
		// The row view for adapter position 1 ('Vehicle') is built directly and its box ticked.
		// Closing with btnCancel still keeps the tick, as the resource assertion shows.
		resources.getAdapter().getView(1, null, resources).findViewById(R.id.chkBox1).performClick();
		dialog.findViewById(R.id.btnCancel).performClick();
		addGuest(activity, "guest@example.com");
		activity.findViewById(R.id.btnOk).performClick();

		// The apostrophe in the title must survive the insert. Spinner position 2 gives repeat_id
		// 2 and position 3 gives reminder 15. The weekly repeat gets a repeat end of 31, 11, 9999
		// in place of the start date.
		assertEquals("Team's sync,2,15,2,31,11,9999,true,true", row("SELECT name,repeat_id,reminder,priority_id,"
				+ "repeat_end_date,repeat_end_month,repeat_end_year,is_resource,have_attendees FROM event_table"));
		String id = text("SELECT event_id FROM event_table");
		assertEquals("2," + id + ",Vehicle,-16776961", row("SELECT resource_id,event_id,name,color FROM event_resource_table"));
		// A new guest is stored as needsAction and not optional, under the local event id.
		assertEquals(id + ",guest@example.com,needsAction,false", row("SELECT event_id,attendees_id,response_status,optional FROM attendees_table"));
		assertEquals(String.valueOf(day.get(Calendar.DATE)), text("SELECT date FROM event_alert_table WHERE event_id=" + id));
	}

	/** A calendar of a Google account (on the Google Calendar replacement) with sync on or off. */
	private String syncedCalendar(String is_sync_on) {
		String email = GoogleCalendarTestSupport.addAccount("me");
		// The account's is_sync_on comes from the caller, while is_authenticated is always 'true'.
		db.insertRecord("INSERT INTO account_table (name,is_sync_on,is_authenticated) VALUES ('" + email + "','" + is_sync_on + "','true')");
		// Calendar 2 belongs to the account, and its google_calendar_id and user_id are both the
		// account address.
		db.insertRecord("INSERT INTO calendar_table (calendar_id,name,color,google_calendar_id,user_id,access_role) "
				+ "VALUES (2,'Work','-16711936','" + email + "','" + email + "','owner')");
		new GeneralHelper(context).savePreferences("accountname", email);
		return email;
	}

	private Add_Event_Activity addOnAccount(Intent intent, String account, String... guests) {
		Add_Event_Activity activity = Robolectric.buildActivity(Add_Event_Activity.class, intent).setup().get();
		((EditText) activity.findViewById(R.id.editEventTitle)).setText("Review");
		((Spinner) activity.findViewById(R.id.spinnerAccount)).setSelection(activity.array_account_name_list.indexOf(account));
		// Lets the selection listener run before guests are added and the form is saved.
		shadowOf(Looper.getMainLooper()).idle();
		for (String guest : guests)
			addGuest(activity, guest);
		activity.findViewById(R.id.btnOk).performClick();
		// Lets work queued by the save finish before the caller checks the tables or the server.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	@Test
	public void sendsAnEventOfASyncedCalendarToGoogle() throws Exception {
		String email = syncedCalendar("true");
		addOnAccount(new Intent(context, Add_Event_Activity.class), email, "guest@example.com");

		// The boolean google_event_id<>'' comes out as 1 once the save has stored the id Google
		// returned.
		assertEquals(email + "," + email + ",2,1", row("SELECT user_id,creator,calendar_id,google_event_id<>'' FROM event_table"));
		String google_event_id = text("SELECT google_event_id FROM event_table");
		assertEquals("Review", GoogleCalendarTestSupport.server(email).events().get(email, google_event_id).execute().getSummary());
		assertNull(text("SELECT * FROM pending_event_table"));
		// the guest once, under the event's Google id
		assertEquals(google_event_id + ",guest@example.com", text("SELECT group_concat(google_event_id||','||attendees_id,';') FROM attendees_table"));

		// edited, it goes to Google as an update of the same event
		new GeneralHelper(context).savePreferences("edit_event", "true");
		Calendar start = Calendar.getInstance();
		// With edit_event set to 'true', event_id 1 and today's dates put the screen into edit
		// mode on the stored row.
		Intent edit = new Intent(context, Add_Event_Activity.class).putExtra("event_id", 1)
				.putExtra("event_start_date", start.get(Calendar.DATE)).putExtra("event_start_month", start.get(Calendar.MONTH))
				.putExtra("event_start_year", start.get(Calendar.YEAR)).putExtra("event_end_date", start.get(Calendar.DATE))
				.putExtra("event_end_month", start.get(Calendar.MONTH)).putExtra("event_end_year", start.get(Calendar.YEAR));
		addOnAccount(edit, email);
		assertEquals(google_event_id, text("SELECT google_event_id FROM event_table"));
		Event updated = GoogleCalendarTestSupport.server(email).events().get(email, google_event_id).execute();
		// Sequence 1 shows that Google received an update of the existing event and not a second
		// insert.
		assertEquals(Integer.valueOf(1), updated.getSequence());
		// The edit carries the guest again, yet the event still has exactly one attendee.
		assertEquals(1, updated.getAttendees().size());
	}

	@Test
	public void queuesAnEventOfACalendarWhoseSyncIsOffOrOffline() {
		String email = syncedCalendar("false");
		// First save runs with sync off. The next lines drop the network and turn sync on before
		// the second save, so both paths are covered.
		addOnAccount(new Intent(context, Add_Event_Activity.class), email);
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		db.executeSelectQuery("UPDATE account_table SET is_sync_on='true'");
		addOnAccount(new Intent(context, Add_Event_Activity.class), email);

		// Each save queues an insert under its own local id, 1 and 2.
		assertEquals("1,insert;2,insert", text("SELECT group_concat(pending_event_id||','||pending_process_type,';') FROM pending_event_table"));
		// Neither event got a Google id: group_concat of two empty strings is ",".
		assertEquals(",", text("SELECT group_concat(google_event_id) FROM event_table"));
	}

	@Test
	public void editsAnEventFromADayView() {
		// The stored event runs on 1 January 2031 from 07:30 to 08:30. It repeats with repeat_id
		// 1, has reminder 10, and repeats until 15, 0, 2031.
		db.insertRecord("INSERT INTO event_table (name,discription,start_date,start_month,start_year,start_hour,start_minute,end_date,"
				+ "end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,category_id,status_id,event_type_id,priority_id,"
				+ "calendar_id,is_resource,user_id,is_location,repeat_end_date,repeat_end_month,repeat_end_year,google_event_id,creator) "
				+ "VALUES ('Gym','','1','0','2031','7','30','1','0','2031','8','30','UTC',1,10,1,1,1,1,1,'true','Local','false',15,0,2031,'','Local')");
		db.insertRecord("INSERT INTO event_resource_table (resource_id,event_id,name,color) VALUES (2,1,'Vehicle','-16776961')");
		db.insertRecord("INSERT INTO attendees_table (event_id,attendees_id,response_status,comment,additional_guests,display_name,optional) "
				+ "VALUES (1,'coach@example.com','accepted','ok',0,'Coach','true')");
		new GeneralHelper(context).savePreferences("edit_event", "true");
		// Opened from the day view on 8 January, one occurrence of the repeating event.
		Intent intent = new Intent(context, Add_Event_Activity.class).putExtra("event_id", 1)
				.putExtra("event_start_date", 8).putExtra("event_start_month", 0).putExtra("event_start_year", 2031)
				.putExtra("event_end_date", 8).putExtra("event_end_month", 0).putExtra("event_end_year", 2031);
		Add_Event_Activity activity = Robolectric.buildActivity(Add_Event_Activity.class, intent).setup().get();

		EditText title = activity.findViewById(R.id.editEventTitle);
		assertEquals("Gym", title.getText().toString());
		// Reminder 10 is expected at spinner position 2, where 15 was at position 3 in the weekly
		// test.
		assertEquals(2, ((Spinner) activity.findViewById(R.id.spinnerReminder)).getSelectedItemPosition());
		LinearLayout guests = activity.findViewById(R.id.ll_attendees);
		// The stored optional 'true' comes back as a ticked box on the loaded guest row.
		assertTrue(((CheckBox) guests.getChildAt(0).findViewById(R.id.chk_optional_custom_add_attendee)).isChecked());
		title.setText("Gym and swim");
		activity.findViewById(R.id.btnOk).performClick();

		// A count of 1 shows the row was updated in place. Its dates move to the 8th while the
		// hours, repeat and repeat end stay as stored.
		assertEquals("1,Gym and swim,8,0,7,8,8,1,15,0,2031", row("SELECT count(*),name,start_date,start_month,start_hour,end_date,"
				+ "end_hour,repeat_id,repeat_end_date,repeat_end_month,repeat_end_year FROM event_table"));
		assertEquals("2", text("SELECT resource_id FROM event_resource_table WHERE event_id=1"));
		assertEquals("coach@example.com,accepted,ok,true", row("SELECT attendees_id,response_status,comment,optional FROM attendees_table"));
		// Saving an edit resets the edit_event preference.
		assertEquals("false", new GeneralHelper(context).loadPreferences("edit_event"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void refusesAnEmptyTitleABadGuestAddressAndAnEndBeforeTheStart() {
		Add_Event_Activity activity = open(5, 2, 2031);
		// The empty title is checked before anything else.
		activity.findViewById(R.id.btnOk).performClick();
		assertEquals("Please enter event title", ShadowToast.getTextOfLatestToast());

		((EditText) activity.findViewById(R.id.editEventTitle)).setText("Trip");
		addGuest(activity, "someone@example");
		activity.findViewById(R.id.btnOk).performClick();
		// 'someone@example' is refused, and the toast quotes the address.
		assertEquals("\"someone@example\" e-mail id is not valid !", ShadowToast.getTextOfLatestToast());

		addGuest(activity, "someone@example.com");
		LinearLayout guests = activity.findViewById(R.id.ll_attendees);
		// The cancel button on the first guest row removes the rejected address, leaving only the
		// valid one.
		guests.getChildAt(0).findViewById(R.id.btn_cancel_custom_add_attendee).performClick();
		activity.findViewById(R.id.btnDateTO).performClick();
		DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// Month 2 is zero-based, so the end becomes 4 March 2031, a day before the 5 March start.
		picker.updateDate(2031, 2, 4);
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		activity.findViewById(R.id.btnOk).performClick();
		assertEquals("End time must not be before start time", ShadowToast.getTextOfLatestToast());

		assertEquals(1, guests.getChildCount());
		// None of the three refusals writes an event or closes the screen.
		assertNull(text("SELECT * FROM event_table"));
		assertFalse(activity.isFinishing());
	}
}
