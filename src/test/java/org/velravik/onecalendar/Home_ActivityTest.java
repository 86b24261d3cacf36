/*
 * Robolectric tests of the start screen. On first launch it seeds the database, it lists seven
 * dashboard rows, each row and menu item starts a given screen, and a "don't show again" choice
 * makes later launches go straight to the month view. All tests share the app's preferences
 * through one helper, and the tests that only click rows first save "Local" as the account name.
 * clickRow starts a fresh screen for each click. started() takes the next launched intent off
 * Robolectric's queue, so successive calls read launches in the order they happened.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.ListView;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class Home_ActivityTest {

	/**
	 * Bound to the app context, this reads the same preference store the screen writes, so the
	 * screen's saved choices can be checked here.
	 */
	GeneralHelper preferences = new GeneralHelper(RuntimeEnvironment.getApplication());

	private String started(Home_Activity home) {
		return shadowOf(home).getNextStartedActivity().getComponent().getClassName();
	}

	/**
	 * Builds a fresh screen each time, so one row's launch cannot be mistaken for another's.
	 */
	private String clickRow(int row) {
		Home_Activity home = Robolectric.setupActivity(Home_Activity.class);
		ListView list = home.findViewById(R.id.listView_homelayout);
		list.performItemClick(list.getChildAt(row), row, row);
		return started(home);
	}

	/**
	 * Reads the first value of the first row, so it is used only with count(*) queries.
	 */
	private int count(DBHelper db, String sql) {
		Cursor cursor = db.executeSelectQuery(sql);
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void firstStartSeedsTablesShowsDashboardAndAsksForAnAccount() {
		Home_Activity home = Robolectric.setupActivity(Home_Activity.class);

		DBHelper db = new DBHelper(home);
		assertEquals(4, count(db, "SELECT count(*) FROM category_table"));
		assertEquals(1, count(db, "SELECT count(*) FROM account_table WHERE name='Local'"));
		assertEquals(1, count(db, "SELECT count(*) FROM calendar_table WHERE calendar_id=1 AND access_role='owner'"));
		// count(have_attendees) counts non-null values. A result of 0 means the column added on
		// start exists but no event has a value in it.
		assertEquals(0, count(db, "SELECT count(have_attendees) FROM event_table"));

		ListView list = home.findViewById(R.id.listView_homelayout);
		// The rows are, in order: month, week, day, agenda, search, accounts and settings, as
		// dashboardRowsOpenTheirScreens checks.
		assertEquals(7, list.getAdapter().getCount());
		Calendar today = Calendar.getInstance();
		// Calendar.MONTH is zero-based and indexes MonthViewActivity.months directly; the row text
		// begins with a space.
		assertEquals(" " + MonthViewActivity.months[today.get(Calendar.MONTH)] + " " + today.get(Calendar.YEAR), list.getAdapter().getItem(0));
		assertTrue(((String) list.getAdapter().getItem(1)).contains("th Week, "));
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so 1 is subtracted to index weekdays.
		assertTrue(((String) list.getAdapter().getItem(2)).startsWith(" " + MonthViewActivity.weekdays[today.get(Calendar.DAY_OF_WEEK) - 1] + ", "));
		assertEquals("Settings", list.getAdapter().getItem(6));

		AlertDialog chooseAccount = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Choose Account", shadowOf(chooseAccount).getTitle().toString());
		chooseAccount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The account screen starts from work posted to the main looper, which must run before the
		// launch can be seen.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(Manage_Account_Activity.class.getName(), started(home));

		// A second launch must not seed again: categories stay at 4 and accounts stay at 1.
		Robolectric.setupActivity(Home_Activity.class);
		assertEquals(4, count(db, "SELECT count(*) FROM category_table"));
		assertEquals(1, count(db, "SELECT count(*) FROM account_table"));
	}

	@Test
	public void dashboardRowsOpenTheirScreens() {
		preferences.savePreferences("accountname", "Local");
		assertEquals(MonthViewActivity.class.getName(), clickRow(0));
		assertEquals(WeekViewActivity.class.getName(), clickRow(1));
		assertEquals(DayViewActivity_Mobile.class.getName(), clickRow(2));
		assertEquals(Agenda_View_Mobile.class.getName(), clickRow(3));
		assertEquals(Search_View.class.getName(), clickRow(4));
		assertEquals(Manage_Account_Activity.class.getName(), clickRow(5));
		assertEquals(Setting.class.getName(), clickRow(6));
	}

	@Test
	@Config(qualifiers = "xlarge")
	public void dayViewRowOpensTheTabletDayViewOnALargeScreen() {
		preferences.savePreferences("accountname", "Local");
		// With the xlarge qualifier, the day row opens DayViewActivity instead of
		// DayViewActivity_Mobile.
		assertEquals(DayViewActivity.class.getName(), clickRow(2));
	}

	@Test
	public void dontShowAgainMakesTheNextStartOpenTheMonthView() {
		Home_Activity home = Robolectric.setupActivity(Home_Activity.class);
		((CheckBox) home.findViewById(R.id.checkbox_homelayout)).setChecked(true);
		// Checking the box writes "false" straight away, without leaving the screen.
		assertEquals("false", preferences.loadPreferences("show_again_home"));

		ActivityController<Home_Activity> nextScreen = Robolectric.buildActivity(Home_Activity.class).setup();
		Home_Activity next = nextScreen.get();
		// The second launch reads that preference, starts the month view and finishes itself.
		assertTrue(next.isFinishing());
		assertEquals(MonthViewActivity.class.getName(), started(next));
		nextScreen.destroy(); // its screen receiver goes with it, the first screen's stays
		// getReceiversForIntent counts every receiver in the app that matches ACTION_SCREEN_ON.
		assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getReceiversForIntent(new Intent(Intent.ACTION_SCREEN_ON)).size());
	}

	@Test
	public void optionsMenuHidesRefreshAndOpensScreens() {
		Home_Activity home = Robolectric.setupActivity(Home_Activity.class);
		RoboMenu menu = new RoboMenu(home);
		home.onCreateOptionsMenu(menu);
		// The refresh item is present in the menu but hidden on this screen.
		assertFalse(menu.findItem(R.id.menu_refresh).isVisible());
		assertNotNull(menu.findItem(R.id.menu_search));

		// Each click is checked right after it, so every started() call reads the launch that
		// click caused.
		shadowOf(home).clickMenuItem(R.id.menu_search);
		assertEquals(Search_View.class.getName(), started(home));
		shadowOf(home).clickMenuItem(R.id.menu_setting);
		assertEquals(Setting.class.getName(), started(home));
		shadowOf(home).clickMenuItem(R.id.menu_agenda);
		assertEquals(Agenda_View_Mobile.class.getName(), started(home));
		shadowOf(home).clickMenuItem(R.id.menu_accounts);
		assertEquals(Manage_Account_Activity.class.getName(), started(home));
	}
}
