/*
 * Robolectric tests that drive the mobile day view against a real SQLite database built through
 * DBHelper. Each test seeds calendars, accounts, events and attendees in the app's own text
 * format. It then starts the activity, drains the main looper, and checks the hour grid's event
 * buttons, the multi-day strip, the dialogs opened from them, the intents started, the toasts and
 * the rows left behind. Tests for accounts that sync also register an account through
 * GoogleCalendarTestSupport and read the event back from its server. Rows are inserted before
 * start(), because the cells checked right after start come from what the activity read while it
 * was being set up.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The runner supplies shadowed Android classes on the JVM, so each test gets a fresh application,
 * database, toast log and dialog history.
 */
@RunWith(RobolectricTestRunner.class)
public class DayViewActivity_MobileTest {

	/**
	 * Serves as the Google account of calendar 2, the account_table name, the user_id of
	 * invitations and the attendee email, so these lookups all match one another.
	 */
	private static final String ME = "me@example.com";
	/**
	 * Recreated in setUp for every test, so no rows carry over between tests.
	 */
	private DBHelper db;
	/**
	 * Every date a test stores or expects is derived from this one instant, which keeps the seeded
	 * rows and the expected headings on the same day.
	 */
	private Calendar today;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		db = new DBHelper(app);
		db.createTables();
		// the columns and rows Home_Activity adds when the app starts
		db.executeSelectQuery("ALTER TABLE calendar_table ADD access_role TEXT");
		// The insert helpers below name have_attendees, creator and organizer_id, so these columns
		// must exist before any event row is written.
		db.executeSelectQuery("ALTER TABLE event_table ADD have_attendees TEXT");
		db.executeSelectQuery("ALTER TABLE event_table ADD creator TEXT");
		db.executeSelectQuery("ALTER TABLE event_table ADD organizer_id TEXT");
		// Positional values: after the ALTER, calendar_table has six columns, with access_role
		// last. Calendar 1 is the local calendar, and calendar 2 belongs to ME.
		db.insertRecord("INSERT INTO calendar_table VALUES(1,'1Calendar','-16776961','','Local','owner')");
		db.insertRecord("INSERT INTO calendar_table VALUES(2,'Work','-65536','" + ME + "','" + ME + "','owner')");
		// Both accounts have sync off. Deleting an event in ME's calendar is then queued in
		// pending_event_table rather than sent, as the delete test asserts.
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(1,'Local','false')");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(2,'" + ME + "','false')");
		// Read only once, so a test compares against a single fixed day.
		today = Calendar.getInstance();
	}

	/**
	 * Calendar.add mutates its receiver, so a clone is shifted and the shared today is never
	 * moved.
	 */
	private static Calendar shift(Calendar c, int field, int amount) {
		Calendar d = (Calendar) c.clone();
		d.add(field, amount);
		return d;
	}

	/** Stores an event the way the app does: unpadded text dates, zero-based months. */
	private void event(int id, String name, Calendar start, int hour, Calendar end, int endHour, int repeat,
			String user, int calendar, String creator, String organizer, boolean attendees) {
		// A repeating event gets an open-ended repeat end (month 11 is December, because months
		// are zero-based). A one-off event simply ends on its end date.
		Calendar repeatEnd = repeat == 0 ? end : new java.util.GregorianCalendar(9999, 11, 31);
		// Every start minute is 0 and every end minute is 30. An event from 9 to 10 therefore
		// reads "09:00 AM - 10:30 AM". The Google id is "g" plus the local id, and a null
		// organizer is written as SQL NULL. Values are spliced in unquoted, so names and emails
		// must not contain a single quote.
		db.insertRecord("INSERT INTO event_table(event_id,name,discription,start_date,start_month,start_year,start_hour,start_minute,"
				+ "end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,category_id,status_id,event_type_id,"
				+ "priority_id,calendar_id,is_resource,user_id,is_location,repeat_end_date,repeat_end_month,repeat_end_year,"
				+ "google_event_id,have_attendees,creator,organizer_id) VALUES(" + id + ",'" + name + "','','"
				+ start.get(Calendar.DATE) + "','" + start.get(Calendar.MONTH) + "','" + start.get(Calendar.YEAR) + "','" + hour + "','0','"
				+ end.get(Calendar.DATE) + "','" + end.get(Calendar.MONTH) + "','" + end.get(Calendar.YEAR) + "','" + endHour + "','30','UTC',"
				+ repeat + ",10,1,1,1,1," + calendar + ",'false','" + user + "','false'," + repeatEnd.get(Calendar.DATE) + ","
				+ repeatEnd.get(Calendar.MONTH) + "," + repeatEnd.get(Calendar.YEAR) + ",'g" + id + "','" + attendees + "','"
				+ creator + "'," + (organizer == null ? "NULL" : "'" + organizer + "'") + ")");
	}

	/**
	 * A one-hour event in the local calendar 1, with "Local" as user and creator and no attendees.
	 */
	private void localEvent(int id, String name, Calendar start, int hour, int repeat) {
		event(id, name, start, hour, start, hour + 1, repeat, "Local", 1, "Local", null, false);
	}

	/** An invitation from someone else in the user's Google calendar, with the user and the creator as attendees. */
	private void invitation(int id, String name, Calendar start, int hour) {
		// Boss is both creator and organizer, so the user is only a guest, which is what routes a
		// click to the response dialog rather than the detail dialog.
		event(id, name, start, hour, start, hour + 1, 0, ME, 2, "boss@example.com", "boss@example.com", true);
		// ME has not answered yet, and boss has accepted.
		attendee(id, ME, "needsAction", "Me");
		attendee(id, "boss@example.com", "accepted", "Boss");
	}

	/**
	 * The row is positional. It links to its event both by local id and by the matching "g" + id
	 * Google id that event() stores.
	 */
	private void attendee(int id, String email, String status, String name) {
		db.insertRecord("INSERT INTO attendees_table VALUES(" + id + ",'g" + id + "','" + email + "','" + status
				+ "','',0,'" + name + "','false','true','false')");
	}

	private DayViewActivity_Mobile start(Intent intent) {
		// setup() runs create, start and resume. The idle afterwards runs any work the activity
		// posted, so the views are filled in before the test inspects them.
		ActivityController<DayViewActivity_Mobile> c = Robolectric.buildActivity(DayViewActivity_Mobile.class, intent).setup();
		shadowOf(Looper.getMainLooper()).idle();
		return c.get();
	}

	private DayViewActivity_Mobile start() {
		return start(new Intent(RuntimeEnvironment.getApplication(), DayViewActivity_Mobile.class));
	}

	/**
	 * Each child of the horizontal container is a group whose first child is an event's Button. A
	 * child of any other shape fails the cast.
	 */
	private static List<Button> cells(DayViewActivity_Mobile a) {
		ViewGroup llday = (ViewGroup) a.findViewById(R.id.relHorizontalAll_dayview_mobile);
		List<Button> cells = new ArrayList<Button>();
		for (int i = 0; i < llday.getChildCount(); i++) {
			cells.add((Button) ((ViewGroup) llday.getChildAt(i)).getChildAt(0));
		}
		return cells;
	}

	private static Button cell(DayViewActivity_Mobile a, String title) {
		for (Button b : cells(a)) {
			// The match is on title plus a space, so looking up "Trip" cannot hit a cell named
			// "Trip8".
			if (b.getText().toString().startsWith(title + " ")) {
				return b;
			}
		}
		throw new AssertionError("no cell " + title);
	}

	private static String heading(DayViewActivity_Mobile a) {
		return ((TextView) a.findViewById(R.id.txtmonthheading_dayview_mobile)).getText().toString();
	}

	/**
	 * Builds "<weekday>, <date> <month> <year>". DAY_OF_WEEK starts at 1 for Sunday, so it is
	 * shifted to a zero-based index, and MONTH is already zero-based.
	 */
	private static String headingOf(Calendar c) {
		return MonthViewActivity.weekdays[c.get(Calendar.DAY_OF_WEEK) - 1] + ", " + c.get(Calendar.DATE) + " "
				+ MonthViewActivity.months[c.get(Calendar.MONTH)] + " " + c.get(Calendar.YEAR);
	}

	/**
	 * The looper is idled after the click, so any dialog or activity that the click handler posts
	 * exists before the next lookup.
	 */
	private static void click(Dialog d, int id) {
		d.findViewById(id).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Accepts the most recent confirmation prompt, which every delete flow here shows before
	 * acting.
	 */
	private static void yes() {
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private boolean eventExists(int id) {
		// count(*) always yields exactly one row, and it is read without moving the cursor, as the
		// other queries here also are.
		Cursor c = db.executeSelectQuery("SELECT count(*) FROM event_table WHERE event_id=" + id);
		return c.getInt(0) > 0;
	}

	private String pending(int id) {
		// Returns null when nothing is queued for the event, which covers both a null cursor and
		// an empty one.
		Cursor c = db.executeSelectQuery("SELECT pending_process_type FROM pending_event_table WHERE pending_event_id=" + id);
		return c != null && c.getCount() > 0 ? c.getString(0) : null;
	}

	@Test
	public void timelineShowsEveryRepeatKindPlacedByHourAndMultiDayEventsInTheStrip() {
		// Repeat codes as used here: 0 none, 1 daily, 2 weekly, 3 monthly, 4 yearly.
		localEvent(1, "Once", today, 9, 0);
		localEvent(2, "Daily", shift(today, Calendar.DATE, -3), 11, 1);
		localEvent(3, "Weekly", shift(today, Calendar.DATE, -7), 13, 2);
		// A weekly event that started six days ago falls on a different weekday, so it must not
		// appear today. That leaves the five cells counted below.
		localEvent(4, "OtherWeekday", shift(today, Calendar.DATE, -6), 13, 2);
		// Starting exactly one year ago on today's date, so the monthly rule lands on today.
		localEvent(5, "Monthly", shift(today, Calendar.YEAR, -1), 15, 3);
		localEvent(6, "Yearly", shift(today, Calendar.YEAR, -2), 17, 4);
		// Runs from today into tomorrow, so it belongs in the strip and not on the hour grid.
		event(7, "Trip", today, 8, shift(today, Calendar.DATE, 1), 18, 0, "Local", 1, "Local", null, false);
		int id = 8;
		for (Calendar start : new Calendar[] { shift(today, Calendar.DATE, -3), shift(today, Calendar.DATE, -7),
				shift(today, Calendar.YEAR, -1), shift(today, Calendar.YEAR, -2) }) {
			// The repeat code is id - 7. Id 8 gets daily, 9 weekly, 10 monthly and 11 yearly, each
			// starting on the same day as its one-day-event twin above. Every occurrence spans
			// that day into the next, so each one starting today shows up in the strip.
			event(id, "Trip" + id, start, 8, shift(start, Calendar.DATE, 1), 9, id - 7, "Local", 1, "Local", null, false);
			id++;
		}

		DayViewActivity_Mobile a = start();

		assertEquals(headingOf(today), heading(a));
		assertEquals(5, cells(a).size());
		Button once = cell(a, "Once");
		assertEquals("Once 09:00 AM - 10:30 AM", once.getText().toString());
		float dp = a.getResources().getDisplayMetrics().density;
		// One dp per minute plus a 2 dp gap. At density 1, a 9 o'clock start gives 540 + 2 = 542.
		assertEquals(Math.round(9 * 60 * dp) + Math.round(2 * dp), ((RelativeLayout.LayoutParams) once.getLayoutParams()).topMargin);
		for (String t : new String[] { "Daily", "Weekly", "Monthly", "Yearly" }) {
			cell(a, t);
		}
		// The strip holds Trip plus the four repeating trips, so it is shown with five rows.
		assertEquals(View.VISIBLE, a.findViewById(R.id.rel_multi_day_dayview_mobile).getVisibility());
		ListView strip = (ListView) a.findViewById(R.id.lst_multi_event_dayview_mobile);
		assertEquals(5, strip.getAdapter().getCount());
		for (int i = 0; i < 5; i++) {
			// Passing a null convertView makes the adapter build each row from scratch.
			View row = strip.getAdapter().getView(i, null, strip);
			assertTrue(((TextView) row.findViewById(R.id.txt_multi_day)).getText().toString().startsWith("Trip"));
		}
	}

	@Test
	public void previousNextAndTodayMoveTheDay() {
		Calendar tomorrow = shift(today, Calendar.DATE, 1);
		localEvent(1, "Tomorrow", tomorrow, 10, 0);
		DayViewActivity_Mobile a = start();
		assertEquals(0, cells(a).size());
		assertEquals(View.GONE, a.findViewById(R.id.rel_multi_day_dayview_mobile).getVisibility());

		a.findViewById(R.id.btnNext_dayview_mobile).performClick();
		assertEquals(headingOf(tomorrow), heading(a));
		cell(a, "Tomorrow");

		// Two steps back from tomorrow lands on yesterday, which is empty.
		a.findViewById(R.id.btnPrevious_dayview_mobile).performClick();
		a.findViewById(R.id.btnPrevious_dayview_mobile).performClick();
		assertEquals(headingOf(shift(today, Calendar.DATE, -1)), heading(a));
		assertEquals(0, cells(a).size());

		a.findViewById(R.id.btntoday_dayview_mobile).performClick();
		assertEquals(headingOf(today), heading(a));
	}

	@Test
	public void monthWeekAndAddButtonsOpenTheirScreens() {
		DayViewActivity_Mobile a = start();
		a.findViewById(R.id.btnmonth_dayview_mobile).performClick();
		assertEquals(MonthViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		a.findViewById(R.id.btnWeek_dayview_mobile).performClick();
		assertEquals(WeekViewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

		// Moving to tomorrow first shows that the add button passes the displayed day, with a
		// zero-based month, and not the current date.
		a.findViewById(R.id.btnNext_dayview_mobile).performClick();
		a.findViewById(R.id.btn_add_event_dayview_mobile).performClick();
		Intent add = shadowOf(a).getNextStartedActivity();
		Calendar tomorrow = shift(today, Calendar.DATE, 1);
		assertEquals(Add_Event_Activity.class.getName(), add.getComponent().getClassName());
		assertEquals(tomorrow.get(Calendar.DATE), add.getIntExtra("day", -1));
		assertEquals(tomorrow.get(Calendar.MONTH), add.getIntExtra("month", -1));
		assertEquals(tomorrow.get(Calendar.YEAR), add.getIntExtra("year", -1));
	}

	@Test
	public void ownEventOpensTheDetailDialogAndAnInvitationTheResponseDialog() {
		localEvent(1, "Mine", today, 9, 0);
		invitation(2, "Invite", today, 14);
		event(3, "Trip", today, 8, shift(today, Calendar.DATE, 2), 18, 0, ME, 2, "boss@example.com", "boss@example.com", true);
		DayViewActivity_Mobile a = start();

		cell(a, "Mine").performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail instanceof DayViewActivity_Mobile.EventDetailDialog);
		assertEquals("Mine", ((TextView) detail.findViewById(R.id.txteventtitle)).getText().toString());
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_delete_event_dialog).getVisibility());
		click(detail, R.id.btn_close_event_dialog);
		assertFalse(detail.isShowing());

		cell(a, "Invite").performClick();
		Dialog response = ShadowDialog.getLatestDialog();
		assertTrue(response instanceof DayViewActivity_Mobile.EventResponseDialog);
		assertEquals("Invite", ((TextView) response.findViewById(R.id.txt_event_title_response)).getText().toString());
		click(response, R.id.btn_close_response);

		ListView strip = (ListView) a.findViewById(R.id.lst_multi_event_dayview_mobile);
		// Trip is the only multi-day event, so row 0 is the invitation.
		shadowOf(strip).performItemClick(0);
		assertTrue(ShadowDialog.getLatestDialog() instanceof DayViewActivity_Mobile.EventResponseDialogMultiDay);
	}

	@Test
	public void attendeeRowOpensTheAttendeeDetail() {
		// ME is the organizer, so the detail dialog opens. Its yes count is "1" because only ME
		// accepted.
		event(1, "Review", today, 9, today, 10, 0, ME, 2, ME, ME, true);
		attendee(1, ME, "accepted", "Me");
		attendee(1, "ann@example.com", "tentative", "Ann");
		DayViewActivity_Mobile a = start();
		cell(a, "Review").performClick();
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("1", ((TextView) detail.findViewById(R.id.txt_yes_response_event_detail_dialog)).getText().toString());

		ListView guests = (ListView) detail.findViewById(R.id.listView_attendees__event_detail_dialog);
		// Row 1 is Ann, the second attendee inserted. Her "tentative" status is shown as "Maybe".
		shadowOf(guests).performItemClick(1);
		Dialog attendee = ShadowDialog.getLatestDialog();
		assertTrue(attendee instanceof DayViewActivity_Mobile.AttendeeDetailDialog);
		assertEquals("ann@example.com", ((TextView) attendee.findViewById(R.id.txt_email_attendee)).getText().toString());
		assertEquals("Maybe", ((TextView) attendee.findViewById(R.id.txt_response_status_attendee)).getText().toString());
	}

	@Test
	public void deletingAOneOffEventOfAnAccountThatDoesNotSyncQueuesItsGoogleDelete() {
		// A one-off event in ME's calendar, whose account does not sync.
		event(1, "Lunch", today, 12, today, 13, 0, ME, 2, ME, ME, false);
		DayViewActivity_Mobile a = start();
		cell(a, "Lunch").performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_delete_event_dialog);
		yes();

		assertFalse(eventExists(1));
		assertEquals("delete", pending(1));
		assertEquals(0, cells(a).size());
		assertEquals("Event Deleted", ShadowToast.getTextOfLatestToast());
	}

	/** An account that syncs, with its Google calendar, signed in on the device and on the Google replacement. */
	private String syncedAccount() {
		String email = GoogleCalendarTestSupport.addAccount("day");
		db.insertRecord("INSERT INTO calendar_table VALUES(3,'Synced','-16711936','" + email + "','" + email + "','owner')");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(3,'" + email + "','true')");
		new GeneralHelper(RuntimeEnvironment.getApplication()).savePreferences("accountname", email);
		return email;
	}

	/** The event on Google, and its id in the local row. */
	private String onGoogle(String email, int id, String rule) throws Exception {
		DateTime start = new DateTime(System.currentTimeMillis());
		Event e = new Event().setSummary("e" + id).setStart(new EventDateTime().setDateTime(start)).setEnd(new EventDateTime().setDateTime(start));
		if (rule != null) {
			e.setRecurrence(Collections.singletonList(rule));
		}
		String googleId = GoogleCalendarTestSupport.server(email).events().insert(email, e).execute().getId();
		db.executeSelectQuery("UPDATE event_table SET google_event_id='" + googleId + "' WHERE event_id=" + id);
		return googleId;
	}

	@Test
	public void deletingAOneOffEventOfAnAccountThatSyncsDeletesItOnGoogle() throws Exception {
		String email = syncedAccount();
		event(1, "Call", today, 12, today, 13, 0, email, 3, email, email, false);
		String googleId = onGoogle(email, 1, null);
		DayViewActivity_Mobile a = start();
		cell(a, "Call").performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_delete_event_dialog);
		yes();

		// The server keeps the deleted event with status "cancelled", and no pending row is left
		// because the call went through.
		assertEquals("cancelled", GoogleCalendarTestSupport.server(email).events().get(email, googleId).execute().getStatus());
		assertFalse(eventExists(1));
		assertNull(pending(1));
	}

	@Test
	public void deletingAWholeSeriesRemovesItFromEveryDay() {
		// A daily series started three days ago, so today shows one occurrence of it.
		localEvent(1, "Standup", shift(today, Calendar.DATE, -3), 9, 1);
		DayViewActivity_Mobile a = start();
		cell(a, "Standup").performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_delete_event_dialog);
		yes();
		// After the confirmation, a second dialog asks how much of the series to delete.
		Dialog choice = ShadowDialog.getLatestDialog();
		assertTrue(choice instanceof DayViewActivity_Mobile.Event_delete_choice_dialog);
		click(choice, R.id.btn_edit_choice_all_series);

		assertFalse(eventExists(1));
		assertEquals(0, cells(a).size());
	}

	@Test
	public void deletingThisAndFutureEndsTheSeriesBeforeTodayAndQueuesTheUpdate() {
		// The saved account name is ME, whose account does not sync, so the change is queued as
		// "update".
		new GeneralHelper(RuntimeEnvironment.getApplication()).savePreferences("accountname", ME);
		event(1, "Gym", shift(today, Calendar.DATE, -3), 7, shift(today, Calendar.DATE, -3), 8, 1, ME, 2, ME, ME, false);
		DayViewActivity_Mobile a = start();
		cell(a, "Gym").performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_delete_event_dialog);
		yes();
		click(ShadowDialog.getLatestDialog(), R.id.btn_edit_choice_this_and_future);

		Cursor c = db.executeSelectQuery("SELECT repeat_end_date,repeat_end_month,repeat_end_year FROM event_table WHERE event_id=1");
		// The stored repeat end equals today, yet today shows no cell while yesterday still does,
		// so the stored end day itself is not displayed.
		assertEquals(today.get(Calendar.DATE), c.getInt(0));
		assertEquals(today.get(Calendar.MONTH), c.getInt(1));
		assertEquals(today.get(Calendar.YEAR), c.getInt(2));
		assertEquals("update", pending(1));
		assertEquals(0, cells(a).size());
		// Stepping back one day checks that the earlier occurrences survive.
		a.findViewById(R.id.btnPrevious_dayview_mobile).performClick();
		cell(a, "Gym");
	}

	@Test
	public void deletingThisAndFutureOfAnAccountThatSyncsEndsTheSeriesOnGoogle() throws Exception {
		String email = syncedAccount();
		Calendar start = shift(today, Calendar.DATE, -3);
		event(1, "Swim", start, 7, start, 8, 1, email, 3, email, email, false);
		String googleId = onGoogle(email, 1, "RRULE:FREQ=DAILY");
		DayViewActivity_Mobile a = start();
		cell(a, "Swim").performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_delete_event_dialog);
		yes();
		click(ShadowDialog.getLatestDialog(), R.id.btn_edit_choice_this_and_future);

		Calendar yesterday = shift(today, Calendar.DATE, -1);
		// The RRULE date uses a one-based month, hence the + 1. For example, month index 2 becomes
		// "03". The series must end on yesterday.
		String until = String.format("UNTIL=%04d%02d%02dT", yesterday.get(Calendar.YEAR), yesterday.get(Calendar.MONTH) + 1, yesterday.get(Calendar.DATE));
		Event ended = GoogleCalendarTestSupport.server(email).events().get(email, googleId).execute();
		String rule = ended.getRecurrence().get(0);
		// The rule itself is the assertion message, so a failure prints what the server stored.
		assertTrue(rule, rule.startsWith("RRULE:FREQ=DAILY;" + until));
		// the stored hour and minute, no seconds
		assertEquals(0, ended.getStart().getDateTime().getValue() % 60000);
		// Sent directly to the server, so nothing is queued.
		assertNull(pending(1));
	}

	@Test
	public void editOpensAddEventWithTheOccurrence() {
		localEvent(1, "Standup", shift(today, Calendar.DATE, -3), 9, 1);
		DayViewActivity_Mobile a = start();
		cell(a, "Standup").performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_edit_event_dialog);

		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(Add_Event_Activity.class.getName(), edit.getComponent().getClassName());
		assertEquals(1, edit.getIntExtra("event_id", -1));
		assertEquals(today.get(Calendar.DATE), edit.getIntExtra("event_start_date", -1));
		assertEquals(today.get(Calendar.MONTH), edit.getIntExtra("event_start_month", -1));
		assertEquals("true", new GeneralHelper(a).loadPreferences("edit_event"));
	}

	@Test
	public void guestEditOpensTheResponseScreen() {
		invitation(1, "Invite", today, 14);
		DayViewActivity_Mobile a = start();
		cell(a, "Invite").performClick();
		click(ShadowDialog.getLatestDialog(), R.id.btn_edit_response);

		Intent edit = shadowOf(a).getNextStartedActivity();
		assertEquals(Attendee_Response_Activity.class.getName(), edit.getComponent().getClassName());
		assertEquals("Invite", edit.getStringExtra("title"));
		assertEquals("1", edit.getStringExtra("event_id"));
		assertEquals("g1", edit.getStringExtra("google_event_id"));
		assertEquals(ME, edit.getStringExtra("user_id"));
	}

	@Test
	public void theNotifiedEventOpensItsDialog() {
		localEvent(1, "Other", today, 8, 0);
		localEvent(2, "Pills", today, 20, 0);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), DayViewActivity_Mobile.class).putExtra("n_eventid", 2);
		start(intent);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertTrue(detail.isShowing());
		assertEquals("Pills", ((TextView) detail.findViewById(R.id.txteventtitle)).getText().toString());
	}

	@Test
	public void theNotifiedEventWithoutACreatorOpensItsDialog() {
		localEvent(2, "Pills", today, 20, 0);
		// Clears the creator column, so the event is opened with no creator value.
		db.executeSelectQuery("UPDATE event_table SET creator=NULL WHERE event_id=2");
		start(new Intent(RuntimeEnvironment.getApplication(), DayViewActivity_Mobile.class).putExtra("n_eventid", 2));
		assertEquals("Pills", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.txteventtitle)).getText().toString());
	}

	@Test
	public void optionsMenuOpensScreensAndRefreshSyncsOnlyOnline() {
		DayViewActivity_Mobile a = start();
		shadowOf(a).clickMenuItem(R.id.menu_agenda);
		assertEquals(Agenda_View_Mobile.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
		// The default shadow network is connected, so refresh starts the whole-account sync, names
		// this screen as its caller, and finishes the activity.
		shadowOf(a).clickMenuItem(R.id.menu_refresh);
		Intent sync = shadowOf(a).getNextStartedActivity();
		assertEquals(Sync_Whole_Account_Activity.class.getName(), sync.getComponent().getClassName());
		assertEquals("DayViewActivity_Mobile", sync.getStringExtra("activity_name"));
		assertTrue(a.isFinishing());

		// A fresh instance is needed because the first one is finishing. With no active network,
		// refresh only shows a toast, starts nothing and keeps the activity open.
		a = start();
		shadowOf((ConnectivityManager) a.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		shadowOf(a).clickMenuItem(R.id.menu_refresh);
		assertEquals("Network Not Available !", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
		assertFalse(a.isFinishing());
	}
}
