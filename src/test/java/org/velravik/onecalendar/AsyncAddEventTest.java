/*
 * Runs AsyncAddEvent with the data the app hands it for local event 5, then checks both a fake
 * Google Calendar account and the local SQLite tables. Each run builds the task's input with
 * data(), starts the task with execute(), and makes its checks only after idle(). The first test
 * takes one event through process flag 1, then 2, then 0. The update and delete reuse the Google
 * id that the insert wrote into event_table. The second test shows that an update naming an event
 * Google does not hold removes that event's local rows instead.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.Event;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AsyncAddEventTest {

	/**
	 * The end date is START + 3600000 ms, so every event built here lasts exactly one hour.
	 */
	private static final long START = 1798800000000L; // 2027-01-01

	/** The data MyReceiver and the event screens hand to the task for local event 5. */
	private static AddUpdateEventGoogleData data(int flag, String email, String googleEventId, String summary) {
		AddUpdateEventGoogleData data = new AddUpdateEventGoogleData();
		data.setProcess_type_Flag(flag);
		data.setUserid(email);
		data.setCalanderId(email);
		data.setEventID(googleEventId);
		// The local id is fixed at 5 to match the event_table rows that each test inserts, so the
		// task's local writes land on that row.
		data.setEventIdDb("5");
		data.setSummary(summary);
		data.setDescription("");
		data.setStartDate(String.valueOf(START));
		data.setEndDate(String.valueOf(START + 3600000));
		data.setTimeZone("UTC");
		// Recurrence "0" and reminder "10"; the insert test expects the reminder back from Google
		// as a 10-minute override.
		data.setRecurence("0");
		data.setReminder("10");
		return data;
	}

	private static void run(AddUpdateEventGoogleData data) {
		new AsyncAddEvent(context(), null, data).execute();
		// Every assertion after a run relies on the task having finished, so each run waits on
		// idle() before returning.
		idle();
	}

	@Test
	public void insertThenUpdateThenDeleteReachGoogleAndTheLocalRow() throws Exception {
		String email = addAccount("ann");
		Calendar google = server(email);
		DBHelper db = database();
		db.insertRecord("INSERT INTO event_table(event_id,name) VALUES(5,'Dentist')");
		// A pending 'insert' row for event 5, which the test expects the task to clear once Google
		// has the event.
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES(5,'insert')");
		// Flag 1 with an empty Google id takes the insert path.
		AddUpdateEventGoogleData insert = data(1, email, "", "Dentist");
		Attendees_Data guest = new Attendees_Data();
		guest.setAttendees_id("bob@example.com");
		insert.setAttendees(new ArrayList<>(Collections.singletonList(guest)));

		run(insert);
		// The insert writes Google's new id back into the local row, and the update and delete
		// below use that id.
		String id = text(db, "SELECT google_event_id FROM event_table WHERE event_id=5");
		Event created = google.events().get(email, id).execute();
		assertEquals("Dentist", created.getSummary());
		assertEquals(Integer.valueOf(10), created.getReminders().getOverrides().get(0).getMinutes());
		// The guest is stored locally with Google's starting status, needsAction.
		assertEquals("needsAction", text(db, "SELECT response_status FROM attendees_table WHERE event_id=5 AND attendees_id='bob@example.com'"));
		assertEquals(email, text(db, "SELECT organizer_id FROM event_table WHERE event_id=5"));
		assertNull(text(db, "SELECT pending_event_id FROM pending_event_table"));

		run(data(2, email, id, "Dentist at 9"));
		Event updated = google.events().get(email, id).execute();
		assertEquals("Dentist at 9", updated.getSummary());
		// A sequence of 1 after one update shows the change reached Google as a revision of the
		// same event.
		assertEquals(Integer.valueOf(1), updated.getSequence());

		// Flag 0 with a null summary: the delete needs only the ids.
		run(data(0, email, id, null));
		// Google keeps a deleted event readable, with status cancelled.
		assertEquals("cancelled", google.events().get(email, id).execute().getStatus());
	}

	@Test
	public void eventGoneFromGoogleIsRemovedLocally() {
		String email = addAccount("ann");
		DBHelper db = database();
		// Nothing is created on the Google side, so an update naming gone1 finds no event there.
		db.insertRecord("INSERT INTO event_table(event_id,name,google_event_id) VALUES(5,'Dentist','gone1')");
		db.insertRecord("INSERT INTO event_alert_table(event_id,date) VALUES(5,'1')");
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES(5,'update')");

		run(data(2, email, "gone1", "Dentist"));

		// The event row, its alert row and its pending row are all removed.
		assertNull(text(db, "SELECT name FROM event_table WHERE event_id=5"));
		assertNull(text(db, "SELECT date FROM event_alert_table WHERE event_id=5"));
		assertNull(text(db, "SELECT pending_process_type FROM pending_event_table"));
	}
}
