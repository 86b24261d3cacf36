/*
 * Robolectric tests of the account list screen. Each row shows an account name, a sync toggle and
 * a green or red sync icon. Tapping a name offers deletion, and the toggle either turns sync on,
 * sends the user to Google sign-in first, or turns sync off. setUp fills account ids 1 to 3 in
 * list order: Local and bob are unsynced, while ann is synced, authenticated and saved as the
 * current account. start() idles the main looper after setup so that work the screen posts has
 * finished, and row() lays out the list before reading its children. The sync test adds a device
 * account and a calendar on the server that GoogleCalendarTestSupport talks to.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ToggleButton;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;
import org.velravik.onecalendar.sync.Sync_Event_With_Google_Activity;

@RunWith(RobolectricTestRunner.class)
public class Manage_Account_ActivityTest {

	DBHelper db;
	GeneralHelper prefs;

	@Before
	public void setUp() {
		db = new DBHelper(RuntimeEnvironment.getApplication());
		prefs = new GeneralHelper(RuntimeEnvironment.getApplication());
		db.createTables();
		// is_sync_on and is_authenticated are stored as the strings 'true' and 'false'.
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,is_authenticated) VALUES(1,'Local','false','false')");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,is_authenticated) VALUES(2,'ann@gmail.com','true','true')");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,is_authenticated) VALUES(3,'bob@gmail.com','false','false')");
		// The current account's name lives in preferences, and deleting ann must move it to
		// another account.
		prefs.savePreferences("accountname", "ann@gmail.com");
	}

	private Manage_Account_Activity start() {
		Manage_Account_Activity activity = Robolectric.setupActivity(Manage_Account_Activity.class);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/**
	 * Without a window the ListView has no children until it is measured and laid out. 480 by 800
	 * holds every row, so the child index equals the list position.
	 */
	private View row(Manage_Account_Activity activity, int position) {
		ListView list = (ListView) activity.findViewById(R.id.lst_accountname_Account_layout);
		list.measure(0, 0);
		list.layout(0, 0, 480, 800);
		return list.getChildAt(position);
	}

	private ToggleButton toggle(Manage_Account_Activity activity, int position) {
		return (ToggleButton) row(activity, position).findViewById(R.id.tgl_btn_sync_custom_toggle_layout);
	}

	/**
	 * Returns null when no account has that name.
	 */
	private String account(String column, String name) {
		Cursor c = db.executeSelectQuery("SELECT " + column + " FROM account_table WHERE name='" + name + "'");
		return c != null && c.getCount() > 0 ? c.getString(0) : null;
	}

	/**
	 * Counts result rows rather than reading a count(*) value, so callers select * and check how
	 * many rows match. A null cursor counts as 0.
	 */
	private int count(String sql) {
		Cursor c = db.executeSelectQuery(sql);
		return c == null ? 0 : c.getCount();
	}

	@Test
	public void listsAccountsWithTheirSyncState() {
		Manage_Account_Activity activity = start();

		assertEquals("ann@gmail.com", ((TextView) row(activity, 1).findViewById(R.id.txt_name_custom_toggle_layout)).getText().toString());
		assertFalse(toggle(activity, 0).isChecked());
		assertTrue(toggle(activity, 1).isChecked());
		assertFalse(toggle(activity, 2).isChecked());
		// A synced account gets the green icon and an unsynced one gets the red icon.
		assertEquals(R.drawable.syncgreentransparent, shadowOf(row(activity, 1).findViewById(R.id.img_sync_symbol_custom_toggle_layout).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.syncredtransparent, shadowOf(row(activity, 2).findViewById(R.id.img_sync_symbol_custom_toggle_layout).getBackground()).getCreatedFromResId());
	}

	@Test
	public void localAccountIsTheDefault() {
		Manage_Account_Activity activity = start();

		// Tapping Local's name shows "Default !" instead of the delete dialog.
		row(activity, 0).findViewById(R.id.txt_name_custom_toggle_layout).performClick();
		assertEquals("Default !", ShadowToast.getTextOfLatestToast());
		// Local's toggle cannot be turned on: it stays unchecked and its row stays 'false'.
		toggle(activity, 0).performClick();
		assertFalse(toggle(activity, 0).isChecked());
		assertEquals("false", account("is_sync_on", "Local"));
	}

	@Test
	public void syncOnForAnAuthenticatedAccountLoadsItsCalendars() throws Exception {
		// The random suffix gives each run a fresh server account, and AsyncTasks now run inline.
		String email = GoogleCalendarTestSupport.addAccount("cid");
		// The server gains a "Work" calendar for this account, which the sync is expected to copy
		// into calendar_table.
		GoogleCalendarTestSupport.server(email).calendars()
				.insert(new com.google.api.services.calendar.model.Calendar().setSummary("Work")).execute();
		// Called only for its side effect of adding the columns that Home_Activity adds on start.
		GoogleCalendarTestSupport.database();
		// Id 4 puts the account at list position 3. Because it is already authenticated, turning
		// sync on needs no sign-in.
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,is_authenticated) VALUES(4,'" + email + "','false','true')");
		prefs.savePreferences("accountname", email);
		// The highest calendar id in use. The calendar screen test shows that a new calendar takes
		// the next id.
		prefs.savePreferences("calendar_max_id", "1");
		Manage_Account_Activity activity = start();

		toggle(activity, 3).performClick();
		assertEquals("This account's sync ON", ShadowToast.getTextOfLatestToast());
		assertEquals("true", account("is_sync_on", email));
		assertTrue(toggle(activity, 3).isChecked());
		// Async_Sync_Account_Immediately loads the account's calendars from Google
		shadowOf(Looper.getMainLooper()).idle();
		// The copied calendar is matched by its name and by the account's email as user_id.
		assertEquals(1, count("SELECT * FROM calendar_table WHERE name='Work' AND user_id='" + email + "'"));
	}

	@Test
	public void syncOnForANewAccountAsksGoogleFirst() {
		Manage_Account_Activity activity = start();

		// bob has never been authenticated, so the screen sends him to Google sign-in and leaves
		// sync off.
		toggle(activity, 2).performClick();
		assertTrue(ShadowToast.showedToast("Please get authentication by google"));
		assertEquals(Sync_Event_With_Google_Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("false", account("is_sync_on", "bob@gmail.com"));
	}

	@Test
	public void syncOffMovesTheCurrentAccountAway() {
		// bob is switched on first so that another synced account exists when ann's sync goes off.
		db.executeSelectQuery("UPDATE account_table SET is_sync_on='true' WHERE account_id=3");
		Manage_Account_Activity activity = start();

		toggle(activity, 1).performClick();
		assertEquals("This account's sync OFF", ShadowToast.getTextOfLatestToast());
		assertEquals("false", account("is_sync_on", "ann@gmail.com"));
		assertFalse(toggle(activity, 1).isChecked());
	}

	@Test
	public void deletingAnAccountRemovesItsCalendarsAndEvents() {
		// Calendar 1 is the default calendar, linked to ann by google_calendar_id and user_id.
		// Calendar 5 is ann's other calendar and calendar 6 is bob's.
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(1,'1Calendar','ann@gmail.com','ann@gmail.com')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(5,'Work','w1','ann@gmail.com')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(6,'Bob','b1','bob@gmail.com')");
		// Event 10 sits in ann's calendar 5 with an alert, a resource and a pending update. Event
		// 11 sits in bob's calendar.
		db.insertRecord("INSERT INTO event_table(event_id,name,calendar_id) VALUES(10,'Standup',5)");
		db.insertRecord("INSERT INTO event_table(event_id,name,calendar_id) VALUES(11,'Lunch',6)");
		db.insertRecord("INSERT INTO event_alert_table(event_id,date) VALUES(10,'1')");
		db.insertRecord("INSERT INTO event_resource_table(resource_id,event_id) VALUES(2,10)");
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES(10,'update')");
		db.insertRecord("INSERT INTO pending_calendar_table(pending_calendar_id,pending_process_type) VALUES(5,'update')");
		Manage_Account_Activity activity = start();

		// Tapping ann's name at position 1 asks for confirmation. The positive button runs the
		// delete, and idling lets its posted work finish.
		row(activity, 1).findViewById(R.id.txt_name_custom_toggle_layout).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("Are you sure to delete ?", shadowOf(dialog).getMessage().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(0, count("SELECT * FROM account_table WHERE name='ann@gmail.com'"));
		// The current account moves to bob, the remaining synced account.
		assertEquals("bob@gmail.com", prefs.loadPreferences("accountname"));
		assertEquals(0, count("SELECT * FROM calendar_table WHERE calendar_id=5"));
		assertEquals(0, count("SELECT * FROM event_table WHERE event_id=10"));
		assertEquals(0, count("SELECT * FROM event_alert_table"));
		assertEquals(0, count("SELECT * FROM event_resource_table"));
		assertEquals(0, count("SELECT * FROM pending_event_table"));
		// bob's event survives; only data reached through ann's calendars is removed.
		assertEquals(1, count("SELECT * FROM event_table WHERE event_id=11"));
		// The default calendar is kept but unlinked from Google, and an insert is queued for it
		// under bob so it can be created in his account.
		assertEquals(1, count("SELECT * FROM calendar_table WHERE calendar_id=1 AND google_calendar_id IS NULL AND user_id IS NULL"));
		assertEquals(1, count("SELECT * FROM pending_calendar_table WHERE pending_calendar_id=1 AND pending_process_type='insert' AND user_id='bob@gmail.com'"));
		// Two rows remain: Local and bob.
		assertEquals(2, ((ListView) activity.findViewById(R.id.lst_accountname_Account_layout)).getAdapter().getCount());
	}

	@Test
	public void addButtonOpensTheGoogleAccountScreen() {
		Manage_Account_Activity activity = start();

		// The add button opens the same Google sign-in screen as the toggle of an unauthenticated
		// account.
		activity.findViewById(R.id.btn_add_account_layout).performClick();
		assertEquals(Sync_Event_With_Google_Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
