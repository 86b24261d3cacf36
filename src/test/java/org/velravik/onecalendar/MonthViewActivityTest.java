/*
 * Drives MonthViewActivity under Robolectric against a real DBHelper database. Each test seeds
 * event rows with insertEvent, starts the activity, and then checks the grid cells, the heading
 * text, the multi-day list or the intents the activity fires. cellPosition maps a day of the
 * selected month to its adapter position, and both titles and clickDay depend on it, so they hold
 * only while the grid keeps that layout. The fields today, month and year capture the current
 * month once per test instance, and the assertions compare against them.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MonthViewActivityTest {

	/**
	 * Captured when the test instance is built. Every test seeds and checks this month and year,
	 * which the activity is expected to open on.
	 */
	Calendar today = Calendar.getInstance();
	int month = today.get(Calendar.MONTH), year = today.get(Calendar.YEAR);
	DBHelper db;

	@Before
	public void setUp() {
		// A fresh helper on the application context. createTables must run before any insertEvent
		// or activity start, since both read event_table.
		db = new DBHelper(RuntimeEnvironment.getApplication());
		db.createTables();
	}

	/** A row as the app stores it: unpadded text dates, zero-based months. */
	private void insertEvent(String name, int hour, int d, int m, int y, int endD, int endM, int endY,
			int repeat, int reD, int reM, int reY) {
		// The statement is built by concatenation, so a name must not contain a quote. The end
		// hour is always the start hour plus one, both minutes are 0, the zone is 'UTC', and
		// category, status, event type, priority and calendar ids are all 1. reD/reM/reY is the
		// repeat end date; 31, 11, 9999 puts it far off.
		db.insertRecord("INSERT INTO event_table(name,discription,start_date,start_month,start_year,start_hour,start_minute,"
				+ "end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,category_id,status_id,"
				+ "event_type_id,priority_id,calendar_id,repeat_end_date,repeat_end_month,repeat_end_year) VALUES('" + name
				+ "','','" + d + "','" + m + "','" + y + "','" + hour + "','0','" + endD + "','" + endM + "','" + endY + "','"
				+ (hour + 1) + "','0','UTC'," + repeat + ",0,1,1,1,1,1," + reD + "," + reM + "," + reY + ")");
	}

	private int cellPosition(MonthViewActivity activity, int date) {
		// Seven cells come before the first week row, then DAY_OF_WEEK-1 blanks for a Sunday-first
		// week, then the days. If the 1st is a Wednesday (DAY_OF_WEEK 4), day 1 sits at 7+3+0=10
		// and day 20 at 29.
		Calendar first = new GregorianCalendar(activity.selected_year, activity.selected_month, 1);
		return 7 + first.get(Calendar.DAY_OF_WEEK) - 1 + date - 1;
	}

	private List<String> titles(MonthViewActivity activity, int date) {
		GridView grid = activity.findViewById(R.id.grid_monthview);
		// Asks the adapter for a freshly built cell rather than an on-screen child, so the result
		// does not depend on what the GridView has laid out.
		View cell = grid.getAdapter().getView(cellPosition(activity, date), null, grid);
		// Guards the offset: if cellPosition is wrong, the day-number check fails here instead of
		// showing up later as a confusing title mismatch.
		assertEquals(String.valueOf(date), ((TextView) cell.findViewById(R.id.calendar_day_gridcell)).getText().toString());
		List<String> titles = new ArrayList<String>();
		// There are four title slots per cell. Hidden slots are skipped, so the list holds only
		// what the cell shows, in slot order.
		for (int id : new int[] { R.id.txt_event1_monthview, R.id.txt_event2_monthview, R.id.txt_event3_monthview, R.id.txt_event4_monthview }) {
			TextView txt = cell.findViewById(id);
			if (txt.getVisibility() == View.VISIBLE)
				titles.add(txt.getText().toString());
		}
		return titles;
	}

	private void clickDay(MonthViewActivity activity, int date) {
		GridView grid = activity.findViewById(R.id.grid_monthview);
		int position = cellPosition(activity, date);
		// Passes the position as both position and id, which reaches the grid's item click
		// listener the same way a tap does.
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	private String heading(MonthViewActivity activity) {
		return ((TextView) activity.findViewById(R.id.selectedDayMonthYear)).getText().toString();
	}

	@Test
	public void gridShowsEachDaysEventsByTheDayViewRules() {
		// Repeat id 1 with repeat end day 3: Standup shows on days 1 and 2 but not on day 3, so
		// the repeat end day itself is excluded.
		insertEvent("Standup", 1, 1, month, year, 1, month, year, 1, 3, month, year);
		// Trip runs from day 3 to day 4 without repeating, yet the grid lists it only on its start
		// day; day 4 stays empty.
		insertEvent("Trip", 1, 3, month, year, 4, month, year, 0, 4, month, year);
		// Repeat id 2 from day 5 shows on days 5 and 12 but not on day 11, which is a seven-day
		// step.
		insertEvent("Gym", 1, 5, month, year, 5, month, year, 2, 31, 11, 9999);
		// Started a year earlier with repeat id 3, Rent still shows on day 10 of this month.
		// Birthday, two years back with repeat id 4, shows on day 14.
		insertEvent("Rent", 1, 10, month, year - 1, 10, month, year - 1, 3, 31, 11, 9999);
		insertEvent("Birthday", 1, 14, month, year - 2, 14, month, year - 2, 4, 31, 11, 9999);
		// Five events at hours 1 to 5 on day 20, but a cell has only four slots, so the check
		// below expects E1 to E4 and no E5.
		for (int i = 1; i <= 5; i++)
			insertEvent("E" + i, i, 20, month, year, 20, month, year, 0, 20, month, year);

		// setupActivity runs create, start and resume, so every row inserted above is already
		// loaded.
		MonthViewActivity activity = Robolectric.setupActivity(MonthViewActivity.class);

		assertEquals(Arrays.asList("Standup"), titles(activity, 1));
		assertEquals(Arrays.asList("Standup"), titles(activity, 2));
		assertEquals(Arrays.asList("Trip"), titles(activity, 3));
		assertEquals(Arrays.asList(), titles(activity, 4));
		assertEquals(Arrays.asList("Gym"), titles(activity, 5));
		assertEquals(Arrays.asList("Gym"), titles(activity, 12));
		assertEquals(Arrays.asList(), titles(activity, 11));
		assertEquals(Arrays.asList("Rent"), titles(activity, 10));
		assertEquals(Arrays.asList("Birthday"), titles(activity, 14));
		assertEquals(Arrays.asList("E1", "E2", "E3", "E4"), titles(activity, 20));
	}

	@Test
	public void previousNextTodayAndTheMonthBarChangeTheShownMonth() {
		// daysOfMonth is static and shared across tests and with the day view. Setting February to
		// 29 reproduces leftover state, and the February cell count below must still follow the
		// real year.
		MonthViewActivity.daysOfMonth[1] = 29; // as a day view leaves it after a leap year
		MonthViewActivity activity = Robolectric.setupActivity(MonthViewActivity.class);
		String[] months = MonthViewActivity.months;

		activity.findViewById(R.id.btn_prevMonth_monthview).performClick();
		// Going back from January wraps to December of the previous year.
		assertEquals(month == 0 ? 11 : month - 1, activity.selected_month);
		assertEquals(month == 0 ? year - 1 : year, activity.selected_year);
		activity.findViewById(R.id.btn_nextMonth_monthview).performClick();
		activity.findViewById(R.id.btn_nextMonth_monthview).performClick();
		// One step back and two forward lands on next month, wrapping December to January.
		assertEquals(month == 11 ? 0 : month + 1, activity.selected_month);
		activity.findViewById(R.id.btnToday_month_view).performClick();
		// Today resets the selection to the current date, shown as "Weekday, Month day, year".
		assertEquals(MonthViewActivity.weekdays[today.get(Calendar.DAY_OF_WEEK) - 1] + ", " + months[month] + " "
				+ today.get(Calendar.DAY_OF_MONTH) + ", " + year, heading(activity));

		activity.findViewById(R.id.txtfeb).performClick();
		int febDays = new GregorianCalendar().isLeapYear(year) ? 29 : 28;
		GridView grid = activity.findViewById(R.id.grid_monthview);
		// Tapping the February bar must produce exactly as many cells as reach the last February
		// day, with no trailing cells. That day is 28 or 29 according to the current year, not the
		// 29 planted in daysOfMonth[1].
		assertEquals(cellPosition(activity, febDays) + 1, grid.getAdapter().getCount());
		assertEquals(year, activity.selected_year);
		// The heading "Weekday, Month d, yyyy" split on spaces puts the month name at index 1.
		assertEquals(months[1], heading(activity).split(" ")[1]);
	}

	@Test
	public void tappingADaySelectsItAndListsItsMultiDayEvents() {
		insertEvent("Trip", 1, 3, month, year, 4, month, year, 0, 4, month, year);
		MonthViewActivity activity = Robolectric.setupActivity(MonthViewActivity.class);

		clickDay(activity, 3);
		assertEquals(3, activity.selected_date);
		assertEquals(MonthViewActivity.weekdays[new GregorianCalendar(year, month, 3).get(Calendar.DAY_OF_WEEK) - 1] + ", "
				+ MonthViewActivity.months[month] + " 3, " + year, heading(activity));
		// Day 3 holds the multi-day Trip, so the multi-day panel becomes visible.
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_multi_day_monthview).getVisibility());
		ListView list = activity.findViewById(R.id.lst_multi_event_monthview);
		View row = list.getAdapter().getView(0, null, list);
		// The row text is the name, three spaces, then the two-digit start and end days with month
		// name and year, joined by " To ".
		assertEquals("Trip   03-" + MonthViewActivity.months[month] + "-" + year + " To 04-" + MonthViewActivity.months[month] + "-" + year,
				((TextView) row.findViewById(R.id.txt_multi_day)).getText().toString());

		clickDay(activity, 2);
		// Day 2 has no multi-day event, so the panel is hidden again.
		assertEquals(View.GONE, activity.findViewById(R.id.rel_multi_day_monthview).getVisibility());
	}

	@Test
	public void addEventOpensAddEventForTheSelectedDay() {
		MonthViewActivity activity = Robolectric.setupActivity(MonthViewActivity.class);
		clickDay(activity, 20);
		activity.findViewById(R.id.btn_addevent_monthview).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Add_Event_Activity.class.getName(), intent.getComponent().getClassName());
		// The -1 defaults make a missing extra fail. The month travels zero-based, matching
		// selected_month.
		assertEquals(20, intent.getIntExtra("day", -1));
		assertEquals(month, intent.getIntExtra("month", -1));
		assertEquals(year, intent.getIntExtra("year", -1));
	}

	@Test
	public void weekButtonOpensTheWeekView() {
		MonthViewActivity activity = Robolectric.setupActivity(MonthViewActivity.class);
		activity.findViewById(R.id.btnWeek_monthview).performClick();
		assertEquals(WeekViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void resumingReloadsEventsStoredMeanwhile() {
		ActivityController<MonthViewActivity> controller = Robolectric.buildActivity(MonthViewActivity.class).setup();
		// Inserted after setup, so the grid shows nothing for day 7 until the pause and resume
		// make the activity reload.
		insertEvent("Dentist", 9, 7, month, year, 7, month, year, 0, 7, month, year);
		assertEquals(Arrays.asList(), titles(controller.get(), 7));
		controller.pause().resume();
		assertEquals(Arrays.asList("Dentist"), titles(controller.get(), 7));
	}

	@Test
	public void dayButtonOpensTheDayViewForTheScreenSize() {
		MonthViewActivity activity = Robolectric.setupActivity(MonthViewActivity.class);
		// screen_type is static. "xlarge" opens DayViewActivity and "normal" opens
		// DayViewActivity_Mobile, and resetting it to "normal" keeps the "xlarge" value from
		// persisting into later tests.
		Home_Activity.screen_type = "xlarge";
		activity.findViewById(R.id.btn_day_month_view).performClick();
		assertEquals(DayViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		Home_Activity.screen_type = "normal";
		activity.findViewById(R.id.btn_day_month_view).performClick();
		assertEquals(DayViewActivity_Mobile.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void refreshSyncsAndComesBackHereOnlyWhenOnline() {
		MonthViewActivity activity = Robolectric.setupActivity(MonthViewActivity.class);
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Keeps the original network info so the online half can restore it.
		android.net.NetworkInfo online = cm.getActiveNetworkInfo();
		// With no active network the refresh only shows a toast and starts nothing.
		shadowOf(cm).setActiveNetworkInfo(null);
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);
		assertEquals("Network Not Available !", ShadowToast.getTextOfLatestToast());

		shadowOf(cm).setActiveNetworkInfo(online);
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);
		// Once online, refresh starts the whole-account sync screen with this activity's name as
		// an extra, and the month view finishes itself.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Sync_Whole_Account_Activity.class.getName(), intent.getComponent().getClassName());
		assertEquals("MonthViewActivity", intent.getStringExtra("activity_name"));
		assertTrue(activity.isFinishing());
	}
}
