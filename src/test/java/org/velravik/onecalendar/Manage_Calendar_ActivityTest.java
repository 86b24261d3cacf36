/*
 * Robolectric tests of the calendar screen. An account spinner filters the list to that account's
 * calendars, and a name field with one button either adds a calendar or, after Edit is chosen on a
 * row, saves it. Under Local, rows 0 to 2 are the default calendar, an owned calendar and a
 * read-only one. Adds, edits and deletes on Local calendars queue a row in pending_calendar_table,
 * while with sync on the last test sees changes reach the server and leave no pending row. setUp
 * seeds the data and starts the screen. choose() taps a row and answers its dialog, idling before
 * and after so the dialog exists and its work is done.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Manage_Calendar_ActivityTest {

	DBHelper db;
	Manage_Calendar_Activity activity;
	ListView list;
	EditText name;
	Button add;

	@Before
	public void setUp() {
		Context app = RuntimeEnvironment.getApplication();
		db = new DBHelper(app);
		db.createTables();
		// the column Home_Activity adds on start
		db.executeSelectQuery("ALTER TABLE calendar_table ADD access_role TEXT");
		db.insertRecord("INSERT INTO account_table (name,is_sync_on,is_authenticated) VALUES ('Local','false','false')");
		db.insertRecord("INSERT INTO account_table (name,is_sync_on,is_authenticated) VALUES ('me@gmail.com','false','true')");
		// The positional values match the column order, with access_role last because the ALTER
		// above appends it. Colours are stored as the Color int written as text.
		db.insertRecord("INSERT INTO calendar_table VALUES (1,'1Calendar','" + Color.LTGRAY + "',null,'Local','owner')");
		db.insertRecord("INSERT INTO calendar_table VALUES (2,'Family','" + Color.RED + "',null,'Local','owner')");
		// The 'reader' role marks a calendar the user may not edit.
		db.insertRecord("INSERT INTO calendar_table VALUES (3,'Holidays','" + Color.GREEN + "','h@group','Local','reader')");
		db.insertRecord("INSERT INTO calendar_table VALUES (4,'Work','" + Color.BLUE + "','g4','me@gmail.com','owner')");
		// The highest calendar id in use, so the next calendar added gets id 5.
		new GeneralHelper(app).savePreferences("calendar_max_id", "4");
		activity = Robolectric.setupActivity(Manage_Calendar_Activity.class);
		list = (ListView) activity.findViewById(R.id.listview_calendar_list_calendar);
		name = (EditText) activity.findViewById(R.id.edt_name_calendar);
		add = (Button) activity.findViewById(R.id.btn_add_calendar);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private void offline() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the screen see no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
	}

	// taps a calendar row and answers its Edit (positive) / Delete (negative) dialog
	private void choose(int position, int which) {
		// The shadow clicks by position, so no laid-out child is needed.
		shadowOf(list).performItemClick(position);
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(which).performClick();
		idle();
	}

	/**
	 * Returns the first column of the first row, or null when nothing matches.
	 */
	private String query(String sql) {
		Cursor c = db.executeSelectQuery(sql);
		return c.getCount() == 0 ? null : c.getString(0);
	}

	private String rowName(int position) {
		// Builds the row view from the adapter directly, so no layout pass is needed.
		View row = list.getAdapter().getView(position, null, list);
		return ((TextView) row.findViewById(R.id.txtCategoryName)).getText().toString();
	}

	private String nextActivity() {
		return shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void listsTheSelectedAccountsCalendars() {
		Spinner accounts = (Spinner) activity.findViewById(R.id.spn_account_calendar);
		// The spinner holds two accounts. Local is selected first and owns calendars 1 to 3.
		assertEquals(2, accounts.getAdapter().getCount());
		assertEquals(3, list.getAdapter().getCount());
		assertEquals("Family", rowName(1));

		// Choosing the second account reloads the list with that account's one calendar.
		accounts.setSelection(1);
		idle();
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("Work", rowName(0));
	}

	@Test
	public void addRefusesEmptyAndExistingNames() {
		add.performClick();
		// An empty name is refused before any lookup, with the message text exactly as the screen
		// spells it.
		assertEquals("Please eneter valid name", ShadowToast.getTextOfLatestToast());
		name.setText("Family");
		add.performClick();
		// Names are checked against existing calendars, so no second "Family" row is written.
		assertEquals("Calendar already exists !", ShadowToast.getTextOfLatestToast());
		assertEquals("1", query("SELECT count(*) FROM calendar_table WHERE name='Family'"));
	}

	@Test
	public void addWithSyncOffQueuesTheInsertAndOpensAccounts() {
		name.setText("Trips");
		add.performClick();

		// The new calendar takes id 5 and is owned by the selected account. Because Local has sync
		// off, it is queued for insert.
		assertEquals("Trips", query("SELECT name FROM calendar_table WHERE calendar_id=5 AND user_id='Local' AND access_role='owner'"));
		assertEquals("insert", query("SELECT pending_process_type FROM pending_calendar_table WHERE pending_calendar_id=5"));
		assertEquals("5", new GeneralHelper(activity).loadPreferences("calendar_max_id"));
		assertEquals("Set Sync ON !", ShadowToast.getTextOfLatestToast());
		// The screen sends the user to the account screen to turn sync on.
		assertEquals(Manage_Account_Activity.class.getName(), nextActivity());
		assertEquals(4, list.getAdapter().getCount());
		// The list grows to 4 rows and the name field is cleared for the next entry.
		assertEquals("", name.getText().toString());
	}

	@Test
	public void editOfAnOwnedCalendarSavesNameAndColorOffline() {
		offline();
		// Offline, choosing Edit on Family fills the name field and turns the button into Save.
		choose(1, AlertDialog.BUTTON_POSITIVE);
		assertEquals("Family", name.getText().toString());
		assertEquals("Save", add.getText().toString());

		name.setText("Kids");
		add.performClick();
		assertEquals("Kids", query("SELECT name FROM calendar_table WHERE calendar_id=2"));
		// Only the name changes; the colour stays red.
		assertEquals(String.valueOf(Color.RED), query("SELECT color FROM calendar_table WHERE calendar_id=2"));
		// Without a network the change is queued as an update and the toast says so; the button
		// then returns to Add.
		assertEquals("update", query("SELECT pending_process_type FROM pending_calendar_table WHERE pending_calendar_id=2"));
		assertEquals("Network not available", ShadowToast.getTextOfLatestToast());
		assertEquals("Add", add.getText().toString());
	}

	@Test
	public void editRefusesACalendarTheUserDoesNotOwn() {
		// Position 2 is Holidays, which has the 'reader' role, so Edit is refused and the form
		// stays in add mode.
		choose(2, AlertDialog.BUTTON_POSITIVE);
		assertEquals("This calendar not editable", ShadowToast.getTextOfLatestToast());
		assertEquals("Add", add.getText().toString());
	}

	@Test
	public void deleteAfterConfirmingRemovesTheCalendarAndItsEvents() {
		// Event 9 and its alert belong to Family, so the delete must remove them too.
		db.insertRecord("INSERT INTO event_table (event_id,name,calendar_id) VALUES (9,'Picnic',2)");
		db.insertRecord("INSERT INTO event_alert_table (event_id,date) VALUES (9,'1')");
		// The negative button on the row dialog is Delete, which opens a second dialog to confirm.
		choose(1, AlertDialog.BUTTON_NEGATIVE);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to delete ?", shadowOf(confirm).getMessage().toString());
		confirm.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();

		assertNull(query("SELECT name FROM calendar_table WHERE calendar_id=2"));
		assertNull(query("SELECT name FROM event_table WHERE event_id=9"));
		assertNull(query("SELECT date FROM event_alert_table WHERE event_id=9"));
		// A delete is queued for Family, and the account screen opens again.
		assertEquals("delete", query("SELECT pending_process_type FROM pending_calendar_table WHERE pending_calendar_id=2"));
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(Manage_Account_Activity.class.getName(), nextActivity());
		assertEquals(2, list.getAdapter().getCount());
	}

	@Test
	public void theFirstCalendarIsTheDefault() {
		// Row 0, the default calendar, shows a toast and no Edit/Delete dialog.
		shadowOf(list).performItemClick(0);
		assertEquals("Default !", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void withSyncOnAddEditAndDeleteGoToGoogle() throws Exception {
		String email = GoogleCalendarTestSupport.addAccount("cal");
		// The third account has sync on and is authenticated, so changes go to the server.
		db.insertRecord("INSERT INTO account_table (name,is_sync_on,is_authenticated) VALUES ('" + email + "','true','true')");
		// The screen is started again so it loads the new account, and its views are fetched from
		// this new instance.
		activity = Robolectric.setupActivity(Manage_Calendar_Activity.class);
		list = (ListView) activity.findViewById(R.id.listview_calendar_list_calendar);
		name = (EditText) activity.findViewById(R.id.edt_name_calendar);
		add = (Button) activity.findViewById(R.id.btn_add_calendar);
		((Spinner) activity.findViewById(R.id.spn_account_calendar)).setSelection(2);
		idle();
		// A client for the same account, used to read back what the screen sent.
		com.google.api.services.calendar.Calendar google = GoogleCalendarTestSupport.server(email);

		name.setText("Mum's");
		add.performClick();
		idle();
		String id = query("SELECT google_calendar_id FROM calendar_table WHERE calendar_id=5");
		// Index 1 is used because the account already has one calendar on the server, and the new
		// one follows it.
		assertEquals("Mum's", google.calendarList().list().execute().getItems().get(1).getSummary());

		// This account's list holds only the new calendar, so the calendar is row 0.
		choose(0, AlertDialog.BUTTON_POSITIVE);
		name.setText("Mum's birthdays");
		add.performClick();
		idle();
		assertEquals("Mum's birthdays", google.calendarList().list().execute().getItems().get(1).getSummary());

		choose(0, AlertDialog.BUTTON_NEGATIVE);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// Only the calendar that existed before the add remains on the server.
		assertEquals(1, google.calendarList().list().execute().getItems().size());
		assertNull(query("SELECT name FROM calendar_table WHERE calendar_id=5"));
		// Nothing is left in the pending queue, because every change reached the server directly.
		assertNull(query("SELECT pending_calendar_id FROM pending_calendar_table"));
	}
}
