/*
 * Robolectric tests that drive WeekViewActivity against a SQLite database seeded through DBHelper,
 * then read back the seven day columns, the first day's header, the multi-day list and the intents
 * its buttons start. setUp creates the tables and one calendar with id 1 and a light grey color,
 * and it finds the Sunday of the current week. event writes rows in the layout the activity reads,
 * and day, column and date1 are small helpers that the tests combine. Expected columns and headers
 * are all computed from that Sunday rather than from fixed dates.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class WeekViewActivityTest {

	/**
	 * Used by setUp and event; JUnit builds a new test object for each test method, so each test
	 * gets its own helper.
	 */
	DBHelper db;
	/**
	 * Sunday of the current week, at the current time of day; tests that move the view forward
	 * also move this in step.
	 */
	Calendar sunday;

	@Before
	public void setUp() {
		// Tables must exist before any insert. Calendar 1 is the one every event row points at,
		// and its color is stored as the int's decimal text.
		db = new DBHelper(RuntimeEnvironment.getApplication());
		db.createTables();
		db.insertRecord("INSERT INTO calendar_table (calendar_id,name,color) VALUES (1,'1Calendar','" + Color.LTGRAY + "')");
		sunday = Calendar.getInstance();
		// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so adding 1 minus it lands on
		// Sunday. On a Wednesday (4) it adds -3, and on a Sunday it adds 0, whatever the locale's
		// first weekday.
		sunday.add(Calendar.DAY_OF_MONTH, 1 - sunday.get(Calendar.DAY_OF_WEEK));
	}

	/** Stores an event as the app does: unpadded text dates, zero-based months. */
	void event(String name, Calendar start, int days, int repeat, Calendar repeatEnd) {
		// Cloned so the caller's Calendar is not shifted; days is the span added to reach the end
		// date, 0 for a one-day event.
		Calendar end = (Calendar) start.clone();
		end.add(Calendar.DAY_OF_MONTH, days);
		// A null repeat end becomes the far-future end set below, where month 11 is the last month
		// because months are zero-based.
		if (repeatEnd == null) {
			repeatEnd = Calendar.getInstance();
			repeatEnd.set(9999, 11, 31);
		}
		// Every event starts at 09:00 and ends at 17:30 in calendar 1, which is where the 09:00 AM
		// and 05:30 PM texts in the assertions come from; repeat is the repeat_id the tests vary,
		// with 0 for a one-off.
		db.insertRecord("INSERT INTO event_table (name,start_date,start_month,start_year,start_hour,start_minute,end_date,end_month,end_year,end_hour,end_minute,"
				+ "repeat_id,calendar_id,repeat_end_date,repeat_end_month,repeat_end_year) VALUES ('" + name + "','"
				+ start.get(Calendar.DAY_OF_MONTH) + "','" + start.get(Calendar.MONTH) + "','" + start.get(Calendar.YEAR) + "','9','0','"
				+ end.get(Calendar.DAY_OF_MONTH) + "','" + end.get(Calendar.MONTH) + "','" + end.get(Calendar.YEAR) + "','17','30',"
				+ repeat + ",1," + repeatEnd.get(Calendar.DAY_OF_MONTH) + "," + repeatEnd.get(Calendar.MONTH) + "," + repeatEnd.get(Calendar.YEAR) + ")");
	}

	Calendar day(Calendar from, int field, int amount) {
		// Clones before adding, so a shared base such as sunday can be reused across calls; add
		// rolls over month and year boundaries.
		Calendar c = (Calendar) from.clone();
		c.add(field, amount);
		return c;
	}

	List<String> column(WeekViewActivity activity, int i) {
		// Index 0 is the Sunday column and 6 the Saturday column, matching the offsets the tests
		// add to sunday.
		int[] ids = {R.id.llcalendarday0, R.id.llcalendarday1, R.id.llcalendarday2, R.id.llcalendarday3,
				R.id.llcalendarday4, R.id.llcalendarday5, R.id.llcalendarday6};
		LinearLayout ll = activity.findViewById(ids[i]);
		List<String> texts = new ArrayList<String>();
		// Assumes every child of a day column is a TextView; an empty column yields an empty list.
		for (int k = 0; k < ll.getChildCount(); k++)
			texts.add(((TextView) ll.getChildAt(k)).getText().toString());
		return texts;
	}

	String date1(WeekViewActivity activity) {
		return ((TextView) activity.findViewById(R.id.date1)).getText().toString();
	}

	@Test
	public void currentWeekShowsEachRepeatKindInItsDaysColumn() {
		event("Dentist", day(sunday, Calendar.DAY_OF_MONTH, 1), 0, 0, null);
		// daily, ending (exclusive) on Tuesday
		event("Standup", day(sunday, Calendar.DAY_OF_MONTH, -10), 0, 1, day(sunday, Calendar.DAY_OF_MONTH, 2));
		// 3 - 14 puts the start on the Wednesday two weeks back, so the event can reach this week
		// only as a repeat, in column 3, the same weekday.
		event("Gym", day(sunday, Calendar.DAY_OF_MONTH, 3 - 14), 0, 2, null);
		// The inner day picks this week's Thursday and the outer one moves it back four years,
		// keeping the day of month; Birthday does the same with Friday, so each shows only through
		// its repeat kind.
		event("Rent", day(day(sunday, Calendar.DAY_OF_MONTH, 4), Calendar.YEAR, -4), 0, 3, null);
		event("Birthday", day(day(sunday, Calendar.DAY_OF_MONTH, 5), Calendar.YEAR, -4), 0, 4, null);

		WeekViewActivity activity = Robolectric.setupActivity(WeekViewActivity.class);

		// Sunday and Monday fall inside Standup's daily run; on Monday the test expects Dentist
		// first, although both start at 09:00.
		assertEquals(Arrays.asList("09:00 AM Standup"), column(activity, 0));
		assertEquals(Arrays.asList("09:00 AM Dentist", "09:00 AM Standup"), column(activity, 1));
		assertEquals(Arrays.asList(), column(activity, 2));
		assertEquals(Arrays.asList("09:00 AM Gym"), column(activity, 3));
		assertEquals(Arrays.asList("09:00 AM Rent"), column(activity, 4));
		assertEquals(Arrays.asList("09:00 AM Birthday"), column(activity, 5));
		assertEquals(Arrays.asList(), column(activity, 6));
		// The first header is the first weekday name, a newline, then Sunday's day of month
		// without padding.
		assertEquals(MonthViewActivity.weekdays[0] + "\n" + sunday.get(Calendar.DAY_OF_MONTH), date1(activity));
		// The Gym cell's background must be a ColorDrawable holding calendar 1's color from setUp.
		View cell = ((LinearLayout) activity.findViewById(R.id.llcalendarday3)).getChildAt(0);
		assertEquals(Color.LTGRAY, ((ColorDrawable) cell.getBackground()).getColor());
	}

	@Test
	public void weekAcrossTwoMonthsShowsBothMonthsDaysAfterResume() {
		// buildActivity keeps the controller, so the same activity can be paused and resumed after
		// rows are added.
		ActivityController<WeekViewActivity> controller = Robolectric.buildActivity(WeekViewActivity.class).setup();
		WeekViewActivity activity = controller.get();
		// Clicks Next until the shown week's Saturday falls in another month, moving sunday by 7
		// each time so it stays the shown week's first day.
		while (day(sunday, Calendar.DAY_OF_MONTH, 6).get(Calendar.MONTH) == sunday.get(Calendar.MONTH)) {
			activity.findViewById(R.id.btnNext_weekview).performClick();
			sunday.add(Calendar.DAY_OF_MONTH, 7);
		}
		// pos is the column of the next month's 1st. It starts at 1 because a Sunday that is the
		// 1st keeps the loop above running, so pos - 1 never drops below 0. Example: a Sunday on
		// the 29th of a 31-day month gives pos 3.
		int pos = 1;
		while (day(sunday, Calendar.DAY_OF_MONTH, pos).get(Calendar.DAY_OF_MONTH) != 1)
			pos++;
		Calendar first = day(sunday, Calendar.DAY_OF_MONTH, pos);
		// Both rows are written after the activity first loaded, so they can appear only if
		// resuming reloads the week.
		event("Last", day(first, Calendar.DAY_OF_MONTH, -1), 0, 0, null);
		event("First", first, 0, 0, null);

		controller.pause().resume();

		// Each event lands in its own day's column, although the two days belong to different
		// months.
		assertEquals(Arrays.asList("09:00 AM Last"), column(activity, pos - 1));
		assertEquals(Arrays.asList("09:00 AM First"), column(activity, pos));
	}

	@Test
	public void multiDayEventsAreListedAboveTheColumns() {
		event("Trip", day(sunday, Calendar.DAY_OF_MONTH, 1), 2, 0, null);

		WeekViewActivity activity = Robolectric.setupActivity(WeekViewActivity.class);

		// A multi-day event appears in no day column, only in the list shown above them.
		for (int i = 0; i < 7; i++)
			assertEquals(Arrays.asList(), column(activity, i));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.rel_multi_day_weekview).getVisibility());
		ListView list = activity.findViewById(R.id.lst_multi_event_weekview);
		assertEquals(1, list.getAdapter().getCount());
		Calendar mon = day(sunday, Calendar.DAY_OF_MONTH, 1), wed = day(sunday, Calendar.DAY_OF_MONTH, 3);
		// Builds row 0 through the adapter with no recycled view and reads its text view.
		TextView row = list.getAdapter().getView(0, null, list).findViewById(R.id.txt_multi_day);
		// The expected text is the name and three spaces, then start and end as day-month-year.
		// The day is formatted by the activity's own getCorrectHourInString and the month name
		// comes from MonthViewActivity.months, each followed by its time in 12-hour form.
		assertEquals("Trip   " + activity.getCorrectHourInString(mon.get(Calendar.DAY_OF_MONTH)) + "-" + MonthViewActivity.months[mon.get(Calendar.MONTH)] + "-" + mon.get(Calendar.YEAR)
				+ " 09:00 AM To " + activity.getCorrectHourInString(wed.get(Calendar.DAY_OF_MONTH)) + "-" + MonthViewActivity.months[wed.get(Calendar.MONTH)] + "-" + wed.get(Calendar.YEAR)
				+ " 05:30 PM", row.getText().toString());
	}

	@Test
	public void previousNextAndTodayMoveByAWeek() {
		WeekViewActivity activity = Robolectric.setupActivity(WeekViewActivity.class);
		String weekday = MonthViewActivity.weekdays[0] + "\n";

		// Previous moves back a week, two Nexts move a week past the current one, and Today
		// returns to it; the first header stays on weekdays[0] every time.
		activity.findViewById(R.id.btnPrevious_weekview).performClick();
		assertEquals(weekday + day(sunday, Calendar.DAY_OF_MONTH, -7).get(Calendar.DAY_OF_MONTH), date1(activity));
		activity.findViewById(R.id.btnNext_weekview).performClick();
		activity.findViewById(R.id.btnNext_weekview).performClick();
		assertEquals(weekday + day(sunday, Calendar.DAY_OF_MONTH, 7).get(Calendar.DAY_OF_MONTH), date1(activity));
		activity.findViewById(R.id.btntoday_weekview).performClick();
		assertEquals(weekday + sunday.get(Calendar.DAY_OF_MONTH), date1(activity));
	}

	@Test
	public void addOpensAddEventOnTheWeeksFirstDay() {
		WeekViewActivity activity = Robolectric.setupActivity(WeekViewActivity.class);

		activity.findViewById(R.id.btn_add_event_weekview).performClick();

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Add_Event_Activity.class.getName(), intent.getComponent().getClassName());
		// The extras carry the shown week's Sunday with a zero-based month; the -1 defaults make a
		// missing extra fail the comparison.
		assertEquals(sunday.get(Calendar.DAY_OF_MONTH), intent.getIntExtra("day", -1));
		assertEquals(sunday.get(Calendar.MONTH), intent.getIntExtra("month", -1));
		assertEquals(sunday.get(Calendar.YEAR), intent.getIntExtra("year", -1));
	}

	@Test
	public void monthButtonOpensMonthView() {
		WeekViewActivity activity = Robolectric.setupActivity(WeekViewActivity.class);

		activity.findViewById(R.id.btnmonth_weekview).performClick();

		assertEquals(MonthViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void dayButtonOpensTheDayViewForTheScreenSize() {
		WeekViewActivity activity = Robolectric.setupActivity(WeekViewActivity.class);
		// screen_type is a static field, so the finally block resets it to keep the value from
		// leaking into other tests in the same process.
		try {
			Home_Activity.screen_type = "xlarge";
			activity.findViewById(R.id.btnDay_weekview).performClick();
			// getNextStartedActivity takes the intent off the queue, so the next check sees only
			// the second click's intent.
			assertEquals(DayViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
			Home_Activity.screen_type = "normal";
			activity.findViewById(R.id.btnDay_weekview).performClick();
			assertEquals(DayViewActivity_Mobile.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		} finally {
			Home_Activity.screen_type = "";
		}
	}

	@Test
	public void refreshMenuSyncsAndComesBackToTheWeekView() {
		WeekViewActivity activity = Robolectric.setupActivity(WeekViewActivity.class);

		// Invokes the options-menu handler for the refresh item as if it had been tapped.
		shadowOf(activity).clickMenuItem(R.id.menu_refresh);

		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Sync_Whole_Account_Activity.class.getName(), intent.getComponent().getClassName());
		// The extra must name this activity, which is how the test ties the sync to a return to
		// the week view; the week view itself is expected to finish.
		assertEquals("WeekViewActivity", intent.getStringExtra("activity_name"));
		assertTrue(activity.isFinishing());
	}
}
