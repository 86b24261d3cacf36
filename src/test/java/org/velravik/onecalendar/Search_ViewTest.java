/*
 * Drives the search screen under Robolectric against a local-account database. Events are inserted
 * through the shared insertEvent helper before the screen is built, so the screen finds them when
 * it is set up. The first test checks that the list is sorted by name and that the autocomplete
 * box narrows it by prefix. The others tap a row and follow the dialog it opens to the edit screen
 * or to a confirmed delete. The pick helper is the common path: seed the named events, build the
 * screen, tap the first row, and leave that row's dialog as the latest one for the test to
 * inspect.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.velravik.onecalendar.Agenda_View_MobileTest.insertEvent;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.AutoCompleteTextView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Search_ViewTest {

	DBHelper db;

	@Before
	public void setUp() {
		// Home_Activity is started once under the saved account before any rows are inserted, so
		// its start-up runs first. The name matches the "Local" values that each insertEvent call
		// passes for its account fields.
		new GeneralHelper(context()).savePreferences("accountname", "Local");
		Robolectric.setupActivity(Home_Activity.class);
		db = new DBHelper(context());
	}

	/**
	 * Casts the adapter item to SearchItemDetail, so a row of any other type fails with a
	 * ClassCastException.
	 */
	private String name(ListAdapter adapter, int position) {
		return ((SearchItemDetail) adapter.getItem(position)).getItem_naem();
	}

	/** Lets the box's filter, which runs on its own thread, publish its results. */
	private void waitFor(ListAdapter adapter, int count) throws InterruptedException {
		// Polls up to 100 times, 20 ms apart, which is about two seconds. Each pass idles the main
		// looper so the filter's posted results reach the adapter. It returns quietly on timeout,
		// so the assertEquals after it is what reports a failure.
		for (int i = 0; i < 100 && adapter.getCount() != count; i++) {
			Thread.sleep(20);
			idle();
		}
	}

	/**
	 * Event ids start at 5 and rise by one per name, so pick("Dentist", "Zoo") gives Dentist id 5
	 * and Zoo id 6, and the tests query by these ids. Clicking position 0 with a null view opens
	 * the dialog for the first listed row, which is the first name in sorted order.
	 */
	private Search_View pick(String... names) {
		for (int i = 0; i < names.length; i++)
			insertEvent(db, 5 + i, names[i], "Local", "Local", "", 1, "false", "");
		Search_View search = Robolectric.setupActivity(Search_View.class);
		ListView list = search.findViewById(R.id.listViewSearch);
		list.performItemClick(null, 0, 0);
		return search;
	}

	@Test
	public void everyEventIsListedByNameAndTheBoxNarrowsByPrefix() throws InterruptedException {
		// Inserted out of name order, so the assertions below show the list is sorted: Dentist
		// comes first and Zoo last.
		insertEvent(db, 5, "Zoo", "Local", "Local", "", 1, "false", "");
		insertEvent(db, 6, "Team lunch", "Local", "Local", "", 1, "false", "");
		insertEvent(db, 7, "Dentist", "Local", "Local", "", 1, "false", "");
		insertEvent(db, 8, "Tea", "Local", "Local", "", 1, "false", "");
		Search_View search = Robolectric.setupActivity(Search_View.class);

		ListAdapter adapter = ((ListView) search.findViewById(R.id.listViewSearch)).getAdapter();
		assertEquals(4, adapter.getCount());
		assertEquals("Dentist", name(adapter, 0));
		assertEquals("Zoo", name(adapter, 3));

		AutoCompleteTextView box = search.findViewById(R.id.autoComplateTextView4Search);
		// Lower-case "tea" keeps both "Tea" and "Team lunch" and drops the other two rows, so
		// matching ignores case and works on the start of the name.
		box.setText("tea");
		waitFor(adapter, 2);
		assertEquals(2, adapter.getCount());
		assertEquals("Tea", name(adapter, 0));
		assertEquals("Team lunch", name(adapter, 1));

		box.setText("q"); // matches nothing
		waitFor(adapter, 0);
		assertEquals(0, adapter.getCount());
		// Clearing the box brings back all four rows.
		box.setText("");
		waitFor(adapter, 4);
		assertEquals(4, adapter.getCount());
	}

	@Test
	public void aPickedEventShowsItsDetailsAndEditOpensTheEventForm() {
		Search_View search = pick("Dentist");

		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("Dentist", ((TextView) detail.findViewById(R.id.txteventtitle)).getText().toString());
		detail.findViewById(R.id.btn_edit_event_dialog).performClick();

		Intent edit = shadowOf(search).getNextStartedActivity();
		assertEquals(Add_Event_Activity.class.getName(), edit.getComponent().getClassName());
		// 5 is the id that pick gave its single event.
		assertEquals(5, edit.getIntExtra("event_id", 0));
		assertEquals(2027, edit.getIntExtra("event_end_year", 0));
	}

	@Test
	public void deletingAPickedEventRemovesIt() {
		pick("Dentist", "Zoo");

		// Delete asks first, and only the confirmation's positive button removes the row. The idle
		// lets the posted toast and the database change run before the checks.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_delete_event_dialog).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();

		assertEquals("Event Deleted", ShadowToast.getTextOfLatestToast());
		// Event 5 is Dentist, the row that was picked, and Zoo with id 6 is left as the only row.
		assertNull(text(db, "SELECT name FROM event_table WHERE event_id=5"));
		assertEquals("Zoo", text(db, "SELECT name FROM event_table"));
	}

	@Test
	public void aPickedInvitationOpensTheResponseDialogWhoseEditOpensTheResponseScreen() {
		// Unlike the events made by pick, this one carries attendee data and a Google id, and it
		// has an attendees row with status accepted. Tapping it opens the response dialog rather
		// than the detail dialog.
		insertEvent(db, 6, "Review", "me@example.com", "boss@example.com", "boss@example.com", 1, "true", "g6");
		db.insertRecord("INSERT INTO attendees_table(event_id,attendees_id,response_status,additional_guests,optional) VALUES(6,'me@example.com','accepted',0,'false')");
		Search_View search = Robolectric.setupActivity(Search_View.class);
		((ListView) search.findViewById(R.id.listViewSearch)).performItemClick(null, 0, 0);

		Dialog response = ShadowDialog.getLatestDialog();
		assertEquals("Review", ((TextView) response.findViewById(R.id.txt_event_title_response)).getText().toString());
		response.findViewById(R.id.btn_edit_response).performClick();

		Intent edit = shadowOf(search).getNextStartedActivity();
		assertEquals(Attendee_Response_Activity.class.getName(), edit.getComponent().getClassName());
		// The stored response_status is handed on to the response screen as the response extra.
		assertEquals("accepted", edit.getStringExtra("response"));
	}
}
