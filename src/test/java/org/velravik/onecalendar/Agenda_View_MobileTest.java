/*
 * Robolectric tests for Agenda_View_Mobile, the expandable list that groups events by a table
 * chosen in a spinner. Each test inserts event rows directly, launches the screen, then taps a
 * child row to reach its detail or response dialog. The tests check what the dialogs start,
 * delete, cancel on Google or queue. context(), idle(), text(db, ...), addAccount and server come
 * from the static import of GoogleCalendarTestSupport.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Agenda_View_MobileTest {

	DBHelper db;

	@Before
	public void setUp() {
		// The current account is 'Local', so events whose user and creator are 'Local' count as
		// the user's own.
		new GeneralHelper(context()).savePreferences("accountname", "Local");
		// Starting Home_Activity first leaves the tables and seed rows that the agenda and the
		// inserts below rely on.
		Robolectric.setupActivity(Home_Activity.class);
		db = new DBHelper(context());
	}

	/** An event row as the app stores it, in category 2 ("Work"). */
	static void insertEvent(DBHelper db, int id, String name, String userId, String creator, String organizer,
			int calendarId, String haveAttendees, String googleEventId) {
		// Every event falls on 5 March 2027 (month 2 is zero-based), from 09:00 to 10:00 UTC, with
		// no repeat and category 2. The parameters are spliced into the SQL unquoted, so no
		// argument may contain a single quote.
		db.insertRecord("INSERT INTO event_table(event_id,name,discription,start_date,start_month,start_year,start_hour,start_minute,"
				+ "end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,category_id,status_id,event_type_id,"
				+ "priority_id,calendar_id,user_id,creator,organizer_id,have_attendees,google_event_id,repeat_end_date,repeat_end_month,"
				+ "repeat_end_year) VALUES(" + id + ",'" + name + "','','5','2','2027','9','0','5','2','2027','10','0','UTC',0,10,2,1,1,1,"
				+ calendarId + ",'" + userId + "','" + creator + "','" + organizer + "','" + haveAttendees + "','" + googleEventId
				+ "',5,2,2027)");
	}

	private Agenda_View_Mobile launch() {
		return Robolectric.setupActivity(Agenda_View_Mobile.class);
	}

	private void tapChild(Agenda_View_Mobile agenda, int group, int child) {
		ExpandableListView list = agenda.findViewById(R.id.expandableListAgenda);
		// Builds the child view straight from the adapter rather than from rows on screen, then
		// clicks its text. Group and child are adapter positions.
		View row = list.getExpandableListAdapter().getChildView(group, child, false, null, list);
		row.findViewById(R.id.list_item_text_child).performClick();
	}

	private void confirmDelete(Dialog dialog, int deleteButton) {
		// Delete opens a second, confirming alert. Its positive button does the delete, and idling
		// lets queued work finish.
		dialog.findViewById(deleteButton).performClick();
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("DELETE EVENT", shadowOf(confirm).getTitle().toString());
		confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
	}

	@Test
	public void eventsAreGroupedByTheChosenTableAndAnEmptyGroupSaysNoEvents() {
		insertEvent(db, 5, "Dentist", "Local", "Local", "", 1, "false", "");
		db.insertRecord("INSERT INTO event_resource_table(resource_id,event_id,name,color) VALUES(3,5,'Vehicle','-16711681')");
		Agenda_View_Mobile agenda = launch();

		ExpandableListView list = agenda.findViewById(R.id.expandableListAgenda);
		ExpandableListAdapter adapter = list.getExpandableListAdapter();
		assertEquals("Categories", ((TextView) agenda.findViewById(R.id.txtTitle)).getText().toString());
		// Categories is the default grouping, with four groups. The event's category_id 2 shows as
		// group 1, 'Work'.
		assertEquals(4, adapter.getGroupCount());
		assertEquals("Work", adapter.getGroup(1));
		assertEquals(1, adapter.getChildrenCount(1));
		assertEquals("Dentist", adapter.getChild(1, 0));

		// A group with no events is not expanded, and the user gets a toast instead.
		list.expandGroup(2);
		assertEquals("No Events", ShadowToast.getTextOfLatestToast());
		assertTrue(!list.isGroupExpanded(2));

		((Spinner) agenda.findViewById(R.id.spinnerArrange)).setSelection(3);
		idle();
		adapter = list.getExpandableListAdapter();
		assertEquals("Resources", ((TextView) agenda.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Vehicle", adapter.getGroup(2));
		assertEquals("Dentist", adapter.getChild(2, 0));

		((Spinner) agenda.findViewById(R.id.spinnerArrange)).setSelection(6);
		idle();
		adapter = list.getExpandableListAdapter();
		assertEquals("Accounts", ((TextView) agenda.findViewById(R.id.txtTitle)).getText().toString());
		assertEquals("Local", adapter.getGroup(0));
		assertEquals("Dentist", adapter.getChild(0, 0));
	}

	@Test
	public void ownersEventOpensDetailsWhoseEditOpensTheEventForm() {
		insertEvent(db, 5, "Dentist", "Local", "Local", "", 1, "false", "");
		Agenda_View_Mobile agenda = launch();

		tapChild(agenda, 1, 0);
		Dialog detail = ShadowDialog.getLatestDialog();
		assertEquals("Dentist", ((TextView) detail.findViewById(R.id.txteventtitle)).getText().toString());
		assertEquals("Work", ((TextView) detail.findViewById(R.id.txteventcategory)).getText().toString());
		// The edit button is shown for an event owned by the current account.
		assertEquals(View.VISIBLE, detail.findViewById(R.id.btn_edit_event_dialog).getVisibility());

		detail.findViewById(R.id.btn_edit_event_dialog).performClick();
		Intent edit = shadowOf(agenda).getNextStartedActivity();
		assertEquals(Add_Event_Activity.class.getName(), edit.getComponent().getClassName());
		assertEquals(5, edit.getIntExtra("event_id", 0));
		// The edit intent carries the stored start month, 2, and sets edit_event to 'true', the
		// preference Add_Event_Activity reads for edit mode.
		assertEquals(2, edit.getIntExtra("event_start_month", 0));
		assertEquals("true", new GeneralHelper(context()).loadPreferences("edit_event"));
	}

	@Test
	public void invitationOpensTheResponseDialogWhoseEditOpensTheResponseScreen() {
		// The user is an attendee whose event was created and organized by another address, with
		// have_attendees 'true'. Tapping it opens the response dialog instead of the details.
		insertEvent(db, 6, "Review", "me@example.com", "boss@example.com", "boss@example.com", 1, "true", "g6");
		db.insertRecord("INSERT INTO attendees_table(event_id,attendees_id,response_status,additional_guests,optional) VALUES(6,'me@example.com','accepted',0,'false')");
		Agenda_View_Mobile agenda = launch();

		tapChild(agenda, 1, 0);
		Dialog response = ShadowDialog.getLatestDialog();
		assertEquals("Review", ((TextView) response.findViewById(R.id.txt_event_title_response)).getText().toString());

		response.findViewById(R.id.btn_edit_response).performClick();
		Intent edit = shadowOf(agenda).getNextStartedActivity();
		assertEquals(Attendee_Response_Activity.class.getName(), edit.getComponent().getClassName());
		// Unlike the event form, the response screen gets event_id as a string, along with the
		// Google event id.
		assertEquals("6", edit.getStringExtra("event_id"));
		assertEquals("g6", edit.getStringExtra("google_event_id"));
	}

	@Test
	public void deletingALocalEventRemovesItsRows() {
		insertEvent(db, 5, "Dentist", "Local", "Local", "", 1, "false", "");
		db.insertRecord("INSERT INTO event_resource_table(resource_id,event_id,name,color) VALUES(2,5,'Furniture','-16776961')");
		Agenda_View_Mobile agenda = launch();

		tapChild(agenda, 1, 0);
		confirmDelete(ShadowDialog.getLatestDialog(), R.id.btn_delete_event_dialog);

		assertEquals("Event Deleted", ShadowToast.getTextOfLatestToast());
		assertNull(text(db, "SELECT name FROM event_table WHERE event_id=5"));
		assertNull(text(db, "SELECT event_id FROM event_resource_table"));
		// Deleting also refreshes the list, so the category group is left with no children.
		assertEquals(0, ((ExpandableListView) agenda.findViewById(R.id.expandableListAgenda)).getExpandableListAdapter().getChildrenCount(1));
	}

	@Test
	public void deletingASyncedEventCancelsItOnGoogle() throws Exception {
		String email = addAccount("ann");
		com.google.api.services.calendar.Calendar google = server(email);
		// The event is first created on the account's server, with start and end an hour apart, so
		// its Google id exists.
		Event created = google.events().insert(email, new Event().setSummary("Dentist")
				.setStart(new EventDateTime().setDateTime(new DateTime(1801386000000L)))
				.setEnd(new EventDateTime().setDateTime(new DateTime(1801389600000L)))).execute();
		db.insertRecord("INSERT INTO account_table(name,is_sync_on,is_authenticated) VALUES('" + email + "','true','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,color,google_calendar_id,user_id,access_role) VALUES(2,'" + email
				+ "','0','" + email + "','" + email + "','owner')");
		insertEvent(db, 5, "Dentist", email, email, email, 2, "false", created.getId());
		Agenda_View_Mobile agenda = launch();

		tapChild(agenda, 1, 0);
		confirmDelete(ShadowDialog.getLatestDialog(), R.id.btn_delete_event_dialog);

		// A synced event is not removed on Google: its status becomes 'cancelled', while the local
		// row is deleted.
		assertEquals("cancelled", google.events().get(email, created.getId()).execute().getStatus());
		assertNull(text(db, "SELECT name FROM event_table WHERE event_id=5"));
	}

	@Test
	public void deletingWithSyncOffQueuesTheDelete() {
		db.insertRecord("INSERT INTO account_table(name,is_sync_on,is_authenticated) VALUES('ann@example.com','false','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,color,google_calendar_id,user_id,access_role) VALUES(2,'ann','0','ann@example.com','ann@example.com','owner')");
		// Sync is off on this account, so the delete cannot be sent to Google.
		insertEvent(db, 5, "Dentist", "ann@example.com", "ann@example.com", "ann@example.com", 2, "false", "g5");
		Agenda_View_Mobile agenda = launch();

		tapChild(agenda, 1, 0);
		confirmDelete(ShadowDialog.getLatestDialog(), R.id.btn_delete_event_dialog);

		// The queued delete carries both the local id 5 and the Google id g5, while the local row
		// is already gone.
		assertEquals("delete", text(db, "SELECT pending_process_type FROM pending_event_table WHERE pending_event_id=5 AND google_event_id='g5'"));
		assertNull(text(db, "SELECT name FROM event_table WHERE event_id=5"));
	}
}
