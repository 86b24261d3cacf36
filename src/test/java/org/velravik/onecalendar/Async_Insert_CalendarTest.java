/*
 * Starts Async_Insert_Calendar the way the calendar screens and the receiver do: with a local id,
 * a Google id, a summary, a process flag and the account email. The first test takes local
 * calendar 4 through flag 1 (create), then 2 (rename), then 0 (delete) on a fake Google account.
 * The second test uses Google ids the account never had. There, calendar 1, named 1Calendar, loses
 * its link and is queued for insert, while calendar 4 is removed locally along with its event.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import com.google.api.client.googleapis.json.GoogleJsonResponseException;
import com.google.api.services.calendar.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Async_Insert_CalendarTest {

	/** As Manage_Calendar_Activity and MyReceiver start it. */
	private static void run(int calendarId, String googleId, String summary, int flag, String email) {
		new Async_Insert_Calendar(context(), null, calendarId, googleId, summary, flag, email).execute();
		idle();
	}

	@Test
	public void insertThenRenameThenDeleteOnGoogle() throws Exception {
		String email = addAccount("ann");
		Calendar google = server(email);
		DBHelper db = database();
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name) VALUES(4,'Gym')");
		db.insertRecord("INSERT INTO pending_calendar_table(pending_calendar_id,pending_process_type) VALUES(4,'insert')");

		// Flag 1 with no Google id creates the calendar, and its new id is then read back from the
		// local row.
		run(4, null, "Gym", 1, email);
		String id = text(db, "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=4");
		// The test expects the new calendar second in the list, after the account's own calendar.
		assertEquals("Gym", google.calendarList().list().execute().getItems().get(1).getSummary());
		assertEquals(id, google.calendarList().list().execute().getItems().get(1).getId());
		assertEquals(email, text(db, "SELECT user_id FROM calendar_table WHERE calendar_id=4"));
		assertNull(text(db, "SELECT pending_process_type FROM pending_calendar_table"));

		run(4, id, "Gym and pool", 2, email);
		assertEquals("Gym and pool", google.calendarList().list().execute().getItems().get(1).getSummary());

		run(4, id, "Gym and pool", 0, email);
		// After the delete, only the account's own calendar is listed, and listing the deleted
		// calendar's events fails with 404.
		assertEquals(1, google.calendarList().list().execute().getItems().size());
		try {
			google.events().list(id).execute();
			fail();
		} catch (GoogleJsonResponseException e) {
			assertEquals(404, e.getStatusCode());
		}
	}

	@Test
	public void calendarGoneFromGoogleIsRemovedOrCalendarOneRelinked() {
		String email = addAccount("ann");
		DBHelper db = database();
		new GeneralHelper(context()).savePreferences("accountname", email);
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(1,'1Calendar','gone1','" + email + "')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(4,'Gym','gone4','" + email + "')");
		db.insertRecord("INSERT INTO event_table(event_id,name,calendar_id) VALUES(5,'Swim',4)");

		// Both updates name Google ids that the fake account never had.
		run(1, "gone1", "1Calendar", 2, email);
		run(4, "gone4", "Gym", 2, email);

		// Calendar 1 ends with no Google id and a pending 'insert', while calendar 4 and its event
		// 5 are gone.
		assertNull(text(db, "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=1"));
		assertEquals("insert", text(db, "SELECT pending_process_type FROM pending_calendar_table WHERE pending_calendar_id=1"));
		assertNull(text(db, "SELECT name FROM calendar_table WHERE calendar_id=4"));
		assertNull(text(db, "SELECT name FROM event_table WHERE event_id=5"));
	}
}
