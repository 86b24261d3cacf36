/*
 * Tests DayViewActivity on an xlarge screen against a real calendar.db built by setUp(). setUp()
 * creates the tables and adds the columns Home_Activity adds. It inserts a Local account, calendar
 * 1, and a None row in each of the category, priority, status and event type tables. row() inserts
 * name and value pairs as text, and event() writes a full event_table row from a start day, hour
 * and span. Each test opens the screen with open(), drives it by clicks, and then reads back
 * views, database counts, started intents, toasts and, for synced events, the fake Google account.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Calendar;
import java.util.Collections;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "xlarge")
public class DayViewActivityTest {

	private final Context context = RuntimeEnvironment.getApplication();
	private SQLiteDatabase db;
	/**
	 * today is read once per test instance. Every expected date, and the framework clock set in
	 * setUp, is derived from it.
	 */
	private final Calendar today = Calendar.getInstance();

	@Before
	public void setUp() {
		// the framework's clock (the small calendar's today) reads the same day as the app's
		SystemClock.setCurrentTimeMillis(today.getTimeInMillis());
		new DBHelper(context).createTables();
		// Opens calendar.db directly so tests can use execSQL, rawQuery and insertOrThrow.
		// tearDown closes it.
		db = context.openOrCreateDatabase("calendar.db", Context.MODE_PRIVATE, null);
		// the columns and rows Home_Activity adds on the first start
		db.execSQL("ALTER TABLE calendar_table ADD access_role TEXT");
		db.execSQL("ALTER TABLE event_table ADD have_attendees TEXT");
		db.execSQL("ALTER TABLE event_table ADD creator TEXT");
		db.execSQL("ALTER TABLE event_table ADD organizer_id TEXT");
		row("account_table", "name", "Local", "is_sync_on", "false");
		row("calendar_table", "calendar_id", 1, "name", "1Calendar", "color", Color.LTGRAY, "user_id", "Local", "access_role", "owner");
		// Each lookup table gets id 1 named None, matching the id 1 that event() writes into all
		// four lookup columns.
		for (String table : new String[] {"category", "priority", "status", "event_type"}) {
			row(table + "_table", table + "_id", 1, "name", "None", "color", Color.BLACK);
		}
	}

	@After
	public void tearDown() {
		db.close();
	}

	/**
	 * pairs alternates column name and value, so its length must be even. Each value is stored
	 * through String.valueOf, so Color.LTGRAY goes in as its int in text, and insertOrThrow fails
	 * the test at once on a bad column.
	 */
	private void row(String table, Object... pairs) {
		ContentValues values = new ContentValues();
		for (int i = 0; i < pairs.length; i += 2) {
			values.put((String) pairs[i], String.valueOf(pairs[i + 1]));
		}
		db.insertOrThrow(table, null, values);
	}

	/** An event stored as Add_Event_Activity and the sync store it, from start for days more. */
	private void event(int id, String name, Calendar start, int hour, int days, int repeat, String user) {
		// end is start moved by days: 0 gives a one-day event, and 2 gives the three-day trips.
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DATE, days);
		// The event runs from hour:00 to (hour+1):30, so hour 9 shows as 09:00 AM - 10:30 AM. A
		// one-off (repeat 0) ends its repeats on its own end date, and any repeating event repeats
		// until 31, 11, 9999, with the month counted from 0.
		row("event_table", "event_id", id, "name", name, "discription", "About " + name,
				"start_date", start.get(Calendar.DATE), "start_month", start.get(Calendar.MONTH), "start_year", start.get(Calendar.YEAR),
				"start_hour", hour, "start_minute", 0,
				"end_date", end.get(Calendar.DATE), "end_month", end.get(Calendar.MONTH), "end_year", end.get(Calendar.YEAR),
				"end_hour", hour + 1, "end_minute", 30, "time_zone", "Europe/Paris", "repeat_id", repeat, "reminder", 15,
				"category_id", 1, "status_id", 1, "event_type_id", 1, "priority_id", 1, "calendar_id", 1,
				"is_resource", "false", "is_location", "false", "user_id", user, "creator", user, "have_attendees", "false",
				"repeat_end_date", repeat == 0 ? end.get(Calendar.DATE) : 31, "repeat_end_month", repeat == 0 ? end.get(Calendar.MONTH) : 11,
				"repeat_end_year", repeat == 0 ? end.get(Calendar.YEAR) : 9999, "google_event_id", "");
	}

	private void update(String sql, Object... args) {
		db.execSQL(sql, args);
	}

	/**
	 * Works on a clone, so the shared today field never moves.
	 */
	private Calendar day(int field, int amount) {
		Calendar c = (Calendar) today.clone();
		c.add(field, amount);
		return c;
	}

	private DayViewActivity open(Intent intent) {
		DayViewActivity activity = Robolectric.buildActivity(DayViewActivity.class, intent).setup().get();
		// Runs whatever setup posted to the main looper before the test reads any view.
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	private DayViewActivity open() {
		return open(new Intent(context, DayViewActivity.class));
	}

	private String text(DayViewActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean shown(DayViewActivity activity, int id) {
		return activity.findViewById(id).getVisibility() == View.VISIBLE;
	}

	/** The event title in the hourly list's row for that hour, or null when the hour is empty. */
	private TextView hourEvent(DayViewActivity activity, int hour) {
		ListView list = activity.findViewById(R.id.list1_dayview);
		// Asks the adapter for the row directly, and the row position is the hour of day, so row 9
		// holds the 09:00 event.
		View row = list.getAdapter().getView(hour, null, list);
		// The title is the second child of the row's event layout; empty text means no event falls
		// in that hour.
		TextView title = (TextView) ((LinearLayout) row.findViewById(R.id.llevent_customlist)).getChildAt(1);
		return title.getText().length() == 0 ? null : title;
	}

	/**
	 * Day-bar children are in date order from index 0, so date 15 is child 14.
	 */
	private void clickDayBar(DayViewActivity activity, int date) {
		((LinearLayout) activity.findViewById(R.id.lldates_dayview)).getChildAt(date - 1).performClick();
	}

	/**
	 * Confirms the latest alert dialog with its positive button, then runs the main looper so the
	 * follow-up work lands.
	 */
	private void clickDialogYes() {
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	private int count(String sql, String... args) {
		Cursor c = db.rawQuery(sql, args);
		// Every query passed in here is a count, so the cursor always has exactly one row.
		c.moveToFirst();
		int n = c.getInt(0);
		c.close();
		return n;
	}

	@Test
	public void listsTheDaysEventsOfEveryRepeatAndMultiDayEventsInTheirStrip() {
		Calendar d15 = (Calendar) today.clone();
		// Using day 15 of this month keeps every start offset and the trips inside one month.
		d15.set(Calendar.DATE, 15);
		String[] names = {"One-off", "Daily", "Weekly", "Monthly", "Yearly"};
		// Each series starts before day 15 by a whole number of its periods (3 days daily, 14 days
		// weekly, 2 months monthly, 1 year yearly), so all five fall on day 15.
		int[][] startBefore = {{Calendar.DATE, 0}, {Calendar.DATE, -3}, {Calendar.DATE, -14}, {Calendar.MONTH, -2}, {Calendar.YEAR, -1}};
		for (int repeat = 0; repeat < 5; repeat++) {
			Calendar start = (Calendar) d15.clone();
			start.add(startBefore[repeat][0], startBefore[repeat][1]);
			// Repeat r gets id 1+r at hour 8+r, and its trip gets id 11+r at hour 20. For example,
			// Weekly is id 3 at 10:00 and Weekly trip is id 13.
			event(1 + repeat, names[repeat], start, 8 + repeat, 0, repeat, "Local");
			event(11 + repeat, names[repeat] + " trip", start, 20, 2, repeat, "Local");
		}
		Calendar otherWeekday = (Calendar) d15.clone();
		// Weekly from 13 days before day 15 falls on day 16, not 15, so hour 14 must stay empty.
		otherWeekday.add(Calendar.DATE, -13);
		event(6, "Other weekday", otherWeekday, 14, 0, 2, "Local");

		DayViewActivity activity = open();
		// Day 15 is picked from the day bar rather than reached from today.
		clickDayBar(activity, 15);

		ListView strip = activity.findViewById(R.id.lst_multi_event_dayview_mobile);
		assertTrue(shown(activity, R.id.rel_multi_day_dayview_mobile));
		// The five trips appear in the multi-day strip rather than the hourly list, so hour 20
		// stays empty.
		assertEquals(5, strip.getAdapter().getCount());
		for (int repeat = 0; repeat < 5; repeat++) {
			assertEquals(names[repeat], hourEvent(activity, 8 + repeat).getText().toString());
			TextView trip = strip.getAdapter().getView(repeat, null, strip).findViewById(R.id.txt_multi_day);
			assertTrue(trip.getText().toString().startsWith(names[repeat] + " trip"));
		}
		assertEquals(null, hourEvent(activity, 14));
		assertEquals(null, hourEvent(activity, 20));

		// Position 4 is the Yearly trip, and clicking it opens the full detail panel.
		strip.performItemClick(null, 4, 4);
		assertTrue(shown(activity, R.id.ll_event_all_detail));
		assertEquals("Yearly trip", text(activity, R.id.txtTitle_detail_dayview));
	}

	@Test
	public void previousNextTodayDayBarAndSmallCalendarChangeTheDay() {
		DayViewActivity activity = open();
		Calendar tomorrow = day(Calendar.DATE, 1), yesterday = day(Calendar.DATE, -1);

		// Next, then Previous twice, ends one day before today, and the year is checked too in
		// case that crosses a year.
		activity.findViewById(R.id.btnnext_dayview).performClick();
		assertEquals(String.valueOf(tomorrow.get(Calendar.DATE)), text(activity, R.id.txtDate_dayview));
		activity.findViewById(R.id.btnPrevious_dayview).performClick();
		activity.findViewById(R.id.btnPrevious_dayview).performClick();
		assertEquals(String.valueOf(yesterday.get(Calendar.DATE)), text(activity, R.id.txtDate_dayview));
		assertEquals(String.valueOf(yesterday.get(Calendar.YEAR)), text(activity, R.id.txtyear_dayview));
		activity.findViewById(R.id.btnToday_dayview).performClick();
		assertEquals(String.valueOf(today.get(Calendar.DATE)), text(activity, R.id.txtDate_dayview));

		// Child 0 of the day bar is the 1st.
		clickDayBar(activity, 1);
		assertEquals("1", text(activity, R.id.txtDate_dayview));

		CalendarView small = activity.findViewById(R.id.cal_small);
		// The small CalendarView's listener is read from its delegate's fields and called
		// directly, which is how the test picks a day on it.
		CalendarView.OnDateChangeListener listener =
				ReflectionHelpers.getField(ReflectionHelpers.getField(small, "mDelegate"), "mOnDateChangeListener");
		// Months count from 0, so JANUARY is 0, and 9 January 2030 is a Wednesday. The expected
		// header indexes weekdays by Calendar.WEDNESDAY - 1, which is 3.
		listener.onSelectedDayChange(small, 2030, Calendar.JANUARY, 9);
		assertEquals("9", text(activity, R.id.txtDate_dayview));
		assertEquals("2030", text(activity, R.id.txtyear_dayview));
		assertEquals(MonthViewActivity.weekdays[Calendar.WEDNESDAY - 1] + ", " + MonthViewActivity.months[0] + " 9",
				text(activity, R.id.txtDay_date_Mon_dayview));
	}

	@Test
	public void monthWeekAndAddEventButtonsStartTheirScreens() {
		DayViewActivity activity = open();
		activity.findViewById(R.id.btnmonth_dayview).performClick();
		assertEquals(MonthViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.btnWeek_dayview).performClick();
		assertEquals(WeekViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());

		// Moving to tomorrow first shows that Add passes the day being viewed, not today.
		activity.findViewById(R.id.btnnext_dayview).performClick();
		activity.findViewById(R.id.btn_add_event_dayview).performClick();
		Intent add = shadowOf(activity).getNextStartedActivity();
		Calendar tomorrow = day(Calendar.DATE, 1);
		assertEquals(Add_Event_Activity.class.getName(), add.getComponent().getClassName());
		assertEquals(tomorrow.get(Calendar.DATE), add.getIntExtra("day", -1));
		assertEquals(tomorrow.get(Calendar.MONTH), add.getIntExtra("month", -1));
		assertEquals(tomorrow.get(Calendar.YEAR), add.getIntExtra("year", -1));
	}

	/** A Google event with a resource, a guest and its category, priority, status and type. */
	private void detailedEvent() {
		row("category_table", "category_id", 2, "name", "Work", "color", Color.BLUE);
		row("priority_table", "priority_id", 2, "name", "High", "color", Color.RED);
		row("status_table", "status_id", 2, "name", "Busy", "color", Color.MAGENTA);
		row("event_type_table", "event_type_id", 2, "name", "Business", "color", Color.GREEN);
		// timezone_table gives the label the panel shows for the event's Europe/Paris.
		row("timezone_table", "timezone_id", "Europe/Paris", "name", "(GMT+1:00) Paris");
		row("account_table", "name", "me@example.com", "is_sync_on", "true");
		row("calendar_table", "calendar_id", 2, "name", "Team", "color", Color.CYAN, "google_calendar_id", "me@example.com",
				"user_id", "me@example.com", "access_role", "owner");
		event(1, "Review", today, 9, 0, 0, "me@example.com");
		// Moves event 1 to the second row of each lookup and to Google calendar 2, with the
		// account itself as organizer, which makes this the creator panel.
		update("UPDATE event_table SET category_id=2, priority_id=2, status_id=2, event_type_id=2, calendar_id=2,"
				+ " have_attendees='true', google_event_id='g1', organizer_id='me@example.com' WHERE event_id=1");
		row("event_resource_table", "resource_id", 2, "event_id", 1, "name", "Projector", "color", Color.BLUE);
		row("attendees_table", "event_id", 1, "attendees_id", "me@example.com", "display_name", "Me", "response_status", "accepted",
				"additional_guests", 0, "comment", "", "optional", "false", "see_other_guests", "true", "invite_other_guests", "false");
		// Ann is tentative with 2 extra guests, so the Maybe count is 3 (Ann plus 2). Me accepted
		// with none, so Yes is 1.
		row("attendees_table", "event_id", 1, "attendees_id", "ann@example.com", "display_name", "Ann", "response_status", "tentative",
				"additional_guests", 2, "comment", "Late a bit", "optional", "true", "see_other_guests", "true", "invite_other_guests", "false");
	}

	@Test
	public void creatorPanelShowsTheEventsDetailsResourcesAndAttendees() {
		detailedEvent();
		DayViewActivity activity = open();
		// Before any click, the screen shows its temporary detail panel.
		assertTrue(shown(activity, R.id.ll_event_detail_temp_day_view));
		hourEvent(activity, 9).performClick();

		assertTrue(shown(activity, R.id.ll_event_all_detail));
		// The guest response panel stays hidden, because the account is the event's organizer.
		assertFalse(shown(activity, R.id.ll_response_detail_dayview));
		assertEquals("Review", text(activity, R.id.txtTitle_detail_dayview));
		assertEquals("09:00 AM - 10:30 AM", text(activity, R.id.txttime_detail_dayview));
		assertEquals("Work", text(activity, R.id.txteventcategory));
		assertEquals("High", text(activity, R.id.txteventpriority));
		assertEquals("Busy", text(activity, R.id.txteventstatus));
		assertEquals("Business", text(activity, R.id.txteventeventtype));
		assertEquals("Team", text(activity, R.id.txteventcalendar));
		assertEquals("(GMT+1:00) Paris", text(activity, R.id.txteventtimezone));
		assertEquals("15 Minutes before", text(activity, R.id.txteventreminder));
		ListView resources = activity.findViewById(R.id.listVieweventResourse);
		assertEquals(1, resources.getAdapter().getCount());
		assertEquals("Projector", ((TextView) resources.getAdapter().getView(0, null, resources).findViewById(R.id.txtCategoryName)).getText().toString());
		ListView attendees = activity.findViewById(R.id.listView_attendees_response_creator_day_view);
		assertEquals("Ann", attendees.getAdapter().getItem(1));
		// The account's own response, accepted, shows as Yes.
		assertEquals("Yes", text(activity, R.id.txt_response_creator_day_view));
		assertEquals("1", text(activity, R.id.txt_yes_response_creator_day_view));
		assertEquals("3", text(activity, R.id.txt_maybe_response_creator_day_view));
		assertTrue(shown(activity, R.id.btn_delete_dayview));
	}

	@Test
	public void anAttendeeOpensTheirDetailDialog() {
		detailedEvent();
		DayViewActivity activity = open();
		hourEvent(activity, 9).performClick();

		ListView attendees = activity.findViewById(R.id.listView_attendees_response_creator_day_view);
		attendees.performItemClick(null, 1, 1);
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Ann", ((TextView) dialog.findViewById(R.id.txt_name_attendee)).getText().toString());
		assertEquals("ann@example.com", ((TextView) dialog.findViewById(R.id.txt_email_attendee)).getText().toString());
		assertEquals("Guest", ((TextView) dialog.findViewById(R.id.txt_attendee_type_attendee)).getText().toString());
		assertEquals("Maybe", ((TextView) dialog.findViewById(R.id.txt_response_status_attendee)).getText().toString());
		assertEquals("Can", ((TextView) dialog.findViewById(R.id.txt_attendance_attendee)).getText().toString());
		dialog.findViewById(R.id.btn_close_attendee).performClick();
		assertFalse(dialog.isShowing());
	}

	/** An invitation: the event's creator is someone else on a Google calendar of this account. */
	private void invitation(int id, String name, int hour, boolean withAttendees) {
		event(id, name, today, hour, 0, 0, "me@example.com");
		// Creator and organizer are another address, so the screen answers with the guest panel
		// rather than the creator panel.
		update("UPDATE event_table SET calendar_id=2, creator='boss@example.com', organizer_id='boss@example.com',"
				+ " google_event_id=? , have_attendees='true' WHERE event_id=?", "g" + id, id);
		if (withAttendees) {
			// My row is declined, with 1 extra guest and comment Away, so the panel shows No and a
			// No total of 2 (me plus 1).
			row("attendees_table", "event_id", id, "attendees_id", "me@example.com", "display_name", "Me", "response_status", "declined",
					"additional_guests", 1, "comment", "Away", "optional", "true", "see_other_guests", "true", "invite_other_guests", "true");
			row("attendees_table", "event_id", id, "attendees_id", "boss@example.com", "display_name", "Boss", "response_status", "accepted",
					"additional_guests", 0, "comment", "", "optional", "false", "see_other_guests", "true", "invite_other_guests", "true");
		}
	}

	private void googleCalendar() {
		row("account_table", "name", "me@example.com", "is_sync_on", "true");
		row("calendar_table", "calendar_id", 2, "name", "Team", "color", Color.CYAN, "google_calendar_id", "me@example.com",
				"user_id", "me@example.com", "access_role", "owner");
	}

	@Test
	public void guestPanelShowsTheResponseAndItsEditOpensAttendeeResponse() {
		googleCalendar();
		invitation(1, "Board meeting", 10, true);
		DayViewActivity activity = open();
		hourEvent(activity, 10).performClick();

		assertTrue(shown(activity, R.id.ll_response_detail_dayview));
		assertFalse(shown(activity, R.id.ll_event_all_detail));
		assertEquals("Board meeting", text(activity, R.id.txt_event_title_response_dayview));
		assertEquals("Team", text(activity, R.id.txt_calendar_response_dayview));
		assertEquals("No", text(activity, R.id.txt_response_status_response_dayview));
		assertEquals("Away", text(activity, R.id.txt_comment_response_dayview));
		assertEquals("2", text(activity, R.id.txt_response_no_total_response_dayview));
		ListView guests = activity.findViewById(R.id.listView_attendees_response_dayview);
		assertEquals(2, guests.getAdapter().getCount());

		// Edit hands the invitation to Attendee_Response_Activity as String extras, with event_id
		// as text too.
		activity.findViewById(R.id.btn_edit_response_dayview).performClick();
		Intent response = shadowOf(activity).getNextStartedActivity();
		assertEquals(Attendee_Response_Activity.class.getName(), response.getComponent().getClassName());
		assertEquals("Board meeting", response.getStringExtra("title"));
		assertEquals("declined", response.getStringExtra("response"));
		// creator_name is Boss, the display name from the organizer's attendees row.
		assertEquals("Boss", response.getStringExtra("creator_name"));
		assertEquals("1", response.getStringExtra("event_id"));
		assertEquals("g1", response.getStringExtra("google_event_id"));
		assertEquals("me@example.com", response.getStringExtra("google_calendar_id"));
	}

	@Test
	public void guestPanelWithoutAttendeesEmptiesTheGuestList() {
		googleCalendar();
		invitation(1, "Board meeting", 10, true);
		invitation(2, "Lunch", 12, false);
		DayViewActivity activity = open();
		hourEvent(activity, 10).performClick();
		// Opening the attendee-less Lunch after Board meeting shows that the list is emptied
		// rather than keeping Board meeting's two guests.
		hourEvent(activity, 12).performClick();

		assertEquals("Lunch", text(activity, R.id.txt_event_title_response_dayview));
		ListView guests = activity.findViewById(R.id.listView_attendees_response_dayview);
		assertEquals(0, guests.getAdapter().getCount());
	}

	@Test
	public void editOpensAddEventWithTheEventsExtras() {
		event(4, "Dentist", today, 14, 0, 0, "Local");
		DayViewActivity activity = open();
		hourEvent(activity, 14).performClick();
		activity.findViewById(R.id.btn_edit_dayview).performClick();

		Intent edit = shadowOf(activity).getNextStartedActivity();
		assertEquals(Add_Event_Activity.class.getName(), edit.getComponent().getClassName());
		assertEquals(4, edit.getIntExtra("event_id", -1));
		assertEquals(today.get(Calendar.DATE), edit.getIntExtra("event_start_date", -1));
		assertEquals(today.get(Calendar.MONTH), edit.getIntExtra("event_start_month", -1));
		assertEquals(today.get(Calendar.YEAR), edit.getIntExtra("event_end_year", -1));
		// The edit_event preference is set to true when the edit starts.
		assertEquals("true", new GeneralHelper(context).loadPreferences("edit_event"));
	}

	@Test
	public void deletesAOneOffEvent() {
		event(1, "Dentist", today, 14, 0, 0, "Local");
		row("event_resource_table", "resource_id", 2, "event_id", 1, "name", "Chair", "color", Color.BLUE);
		DayViewActivity activity = open();
		hourEvent(activity, 14).performClick();
		activity.findViewById(R.id.btn_delete_dayview).performClick();
		clickDialogYes();

		assertEquals(0, count("SELECT count(*) FROM event_table"));
		// The event's resource rows are removed along with it.
		assertEquals(0, count("SELECT count(*) FROM event_resource_table"));
		assertEquals("Event Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(null, hourEvent(activity, 14));
		// With the event gone, the temporary detail panel is shown again.
		assertTrue(shown(activity, R.id.ll_event_detail_temp_day_view));
	}

	private void deleteChoice(DayViewActivity activity, int hour, int choiceButton) {
		hourEvent(activity, hour).performClick();
		activity.findViewById(R.id.btn_delete_dayview).performClick();
		clickDialogYes();
		// The choice dialog opens only after the confirmation, so the latest dialog holds the
		// series buttons.
		ShadowDialog.getLatestDialog().findViewById(choiceButton).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void deletesAWholeRepeatingSeries() {
		// A daily series that started three days ago, so it shows today at 9.
		event(1, "Standup", day(Calendar.DATE, -3), 9, 0, 1, "Local");
		DayViewActivity activity = open();
		deleteChoice(activity, 9, R.id.btn_edit_choice_all_series);

		assertEquals(0, count("SELECT count(*) FROM event_table"));
		assertEquals("Event Deleted", ShadowToast.getTextOfLatestToast());
		// The day before today had an occurrence too, and it is gone as well.
		activity.findViewById(R.id.btnPrevious_dayview).performClick();
		assertEquals(null, hourEvent(activity, 9));
	}

	@Test
	public void deletesThisAndFutureOccurrencesAndQueuesTheUpdate() {
		event(1, "Standup", day(Calendar.DATE, -3), 9, 0, 1, "Local");
		DayViewActivity activity = open();
		deleteChoice(activity, 9, R.id.btn_edit_choice_this_and_future);

		// This-and-future ends the series at today's date and queues an update for event 1.
		// Today's occurrence disappears while yesterday's stays.
		assertEquals(1, count("SELECT count(*) FROM event_table WHERE repeat_end_date=? AND repeat_end_month=? AND repeat_end_year=?",
				String.valueOf(today.get(Calendar.DATE)), String.valueOf(today.get(Calendar.MONTH)), String.valueOf(today.get(Calendar.YEAR))));
		assertEquals(1, count("SELECT count(*) FROM pending_event_table WHERE pending_event_id=1 AND pending_process_type='update'"));
		assertEquals(null, hourEvent(activity, 9));
		activity.findViewById(R.id.btnPrevious_dayview).performClick();
		assertEquals("Standup", hourEvent(activity, 9).getText().toString());
	}

	/** An event of a syncing account's calendar, also on Google Calendar, from today-days at 9. */
	private Event syncedEvent(String email, int days, int repeat) throws Exception {
		row("account_table", "name", email, "is_sync_on", "true");
		row("calendar_table", "calendar_id", 2, "name", "Team", "color", Color.CYAN, "google_calendar_id", email,
				"user_id", email, "access_role", "owner");
		new GeneralHelper(context).savePreferences("accountname", email);
		Calendar start = day(Calendar.DATE, -days);
		// Only the hour is set, so the Google event keeps the current minutes and seconds, while
		// the local row stores minute 0.
		start.set(Calendar.HOUR_OF_DAY, 9);
		// A one-hour Google event, given a daily rule when repeat is nonzero.
		Event google = GoogleCalendarTestSupport.server(email).events().insert(email, new Event().setSummary("Standup")
				.setStart(new EventDateTime().setDateTime(new DateTime(start.getTimeInMillis())))
				.setEnd(new EventDateTime().setDateTime(new DateTime(start.getTimeInMillis() + 3600000)))
				.setRecurrence(repeat == 0 ? null : Collections.singletonList("RRULE:FREQ=DAILY"))).execute();
		// The local copy uses the same start and is tied to the Google event by its id and
		// calendar 2.
		event(1, "Standup", start, 9, 0, repeat, email);
		update("UPDATE event_table SET calendar_id=2, google_event_id=? WHERE event_id=1", google.getId());
		return google;
	}

	@Test
	public void deleteOfASyncedEventGoesToGoogleCalendar() throws Exception {
		String email = GoogleCalendarTestSupport.addAccount("dana");
		Event google = syncedEvent(email, 0, 0);
		DayViewActivity activity = open();
		hourEvent(activity, 9).performClick();
		activity.findViewById(R.id.btn_delete_dayview).performClick();
		// With the network up, the delete goes straight to Google, which keeps the event with
		// status cancelled.
		clickDialogYes();

		assertEquals("cancelled", GoogleCalendarTestSupport.server(email).events().get(email, google.getId()).execute().getStatus());
		assertEquals(0, count("SELECT count(*) FROM event_table"));
	}

	@Test
	public void thisAndFutureOfASyncedSeriesEndsItOnGoogleCalendar() throws Exception {
		String email = GoogleCalendarTestSupport.addAccount("eve");
		Event google = syncedEvent(email, 3, 1);
		DayViewActivity activity = open();
		deleteChoice(activity, 9, R.id.btn_edit_choice_this_and_future);

		Event ended = GoogleCalendarTestSupport.server(email).events().get(email, google.getId()).execute();
		// The daily rule gains an UNTIL limit.
		assertTrue(ended.getRecurrence().get(0).contains("UNTIL="));
		// the stored hour and minute, no seconds
		assertEquals(0, ended.getStart().getDateTime().getValue() % 60000);
		// Nothing stays queued once Google has taken the change.
		assertEquals(0, count("SELECT count(*) FROM pending_event_table"));
	}

	@Test
	public void deleteOfASyncedEventOfflineQueuesItForGoogleCalendar() {
		googleCalendar();
		event(1, "Review", today, 9, 0, 0, "me@example.com");
		update("UPDATE event_table SET calendar_id=2, google_event_id='g1' WHERE event_id=1");
		DayViewActivity activity = open();
		// The network is removed only after the screen opens, so the delete is queued, with the
		// ids needed to send it later.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
		hourEvent(activity, 9).performClick();
		activity.findViewById(R.id.btn_delete_dayview).performClick();
		clickDialogYes();

		assertEquals(1, count("SELECT count(*) FROM pending_event_table WHERE pending_event_id=1 AND pending_process_type='delete'"
				+ " AND google_event_id='g1' AND google_calendar_id='me@example.com' AND user_id='me@example.com'"));
		assertEquals(0, count("SELECT count(*) FROM event_table"));
	}

	@Test
	public void aReminderNotificationOpensThatEventsPanel() {
		event(1, "Dentist", today, 14, 0, 0, "Local");
		event(2, "Pharmacy", today, 16, 0, 0, "Local");
		// The n_eventid extra selects event 2, whose panel is open without any click.
		DayViewActivity activity = open(new Intent(context, DayViewActivity.class).putExtra("n_eventid", 2));

		assertTrue(shown(activity, R.id.ll_event_all_detail));
		assertEquals("Pharmacy", text(activity, R.id.txtTitle_detail_dayview));
	}

	@Test
	public void optionsMenuItemsOpenTheirScreens() {
		DayViewActivity activity = open();
		int[] items = {R.id.menu_search, R.id.menu_setting, R.id.menu_agenda, R.id.menu_accounts};
		String[] screens = {"Search_View", "Setting", "Agenda_View_Mobile", "Manage_Account_Activity"};
		for (int i = 0; i < items.length; i++) {
			assertTrue(shadowOf(activity).clickMenuItem(items[i]));
			// Each menu item is expected to start the screen at the same position in screens.
			assertEquals("org.velravik.onecalendar." + screens[i], shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void refreshSyncsTheWholeAccountAndComesBackHere() {
		DayViewActivity activity = open();
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);

		Intent sync = shadowOf(activity).getNextStartedActivity();
		assertEquals("org.velravik.onecalendar.Sync_Whole_Account_Activity", sync.getComponent().getClassName());
		// The sync screen is told by name which screen to return to, and this one finishes.
		assertEquals("DayViewActivity", sync.getStringExtra("activity_name"));
		assertTrue(activity.isFinishing());
	}
}
