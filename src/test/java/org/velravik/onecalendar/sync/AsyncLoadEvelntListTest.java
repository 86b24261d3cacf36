/*
 * Robolectric tests that run AsyncLoadEvelntList against a Google Calendar client from
 * GoogleCalendarTestSupport and check what it writes into the local tables. Each test seeds
 * account, calendar and event rows by SQL and shapes the server side through the client's insert
 * and delete calls. It then starts the task and idles, so its work finishes before the asserts.
 * The cases cover an incremental pass after a last sync time, calendars that no longer exist on
 * the server, and a full load spanning more than one page.
 */
package org.velravik.onecalendar.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velravik.onecalendar.DBHelper;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class AsyncLoadEvelntListTest {

	@Test
	public void changesSinceTheLastSyncReachTheTables() throws Exception {
		String email = addAccount("ann");
		Calendar google = server(email);
		DBHelper db = database();
		// One minute before now, passed as the task's last-sync argument so the server changes
		// below count as newer; the final assert needs the stored time to move past it.
		long lastSync = System.currentTimeMillis() - 60000;
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,last_sync_time) VALUES(2,'" + email + "','true','" + lastSync + "')");
		// Calendar 2 uses the account's address as its Google id, the primary calendar that the
		// server calls below write to.
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Ann','" + email + "','" + email + "')");
		// Old exists locally under its server id and is then deleted on the server, so only the
		// task can remove row 9.
		String old = google.events().insert(email, timed("Old", 1798800000000L)).execute().getId();
		db.insertRecord("INSERT INTO event_table(event_id,name,google_event_id,user_id,calendar_id) VALUES(9,'Old','" + old + "','" + email + "',2)");
		google.events().delete(email, old).execute();
		// The display name holds an apostrophe, so the stored name shows the task's SQL copes with
		// a quote character.
		google.events().insert(email, timed("Dentist", 1798800000000L).setAttendees(Collections.singletonList(
				new EventAttendee().setEmail("bob@example.com").setDisplayName("Bob O'Neil")))).execute();
		google.events().insert(email, timed("Standup", 1798800000000L)
				.setRecurrence(Collections.singletonList("RRULE:FREQ=WEEKLY;UNTIL=20270131T235959Z"))).execute();
		// A date-only start and end make an all-day event; the test expects end_hour 0 and the
		// account as creator.
		google.events().insert(email, new Event().setSummary("Holiday")
				.setStart(new EventDateTime().setDate(new DateTime("2027-01-06")))
				.setEnd(new EventDateTime().setDate(new DateTime("2027-01-07")))).execute();

		// as MyReceiver's sync counter starts it
		new AsyncLoadEvelntList(context(), null, email, email, String.valueOf(lastSync), true).execute();
		// Lets the task's background work and callbacks run before asserting.
		idle();

		assertNull(text(db, "SELECT name FROM event_table WHERE event_id=9"));
		assertEquals("0", text(db, "SELECT repeat_id FROM event_table WHERE name='Dentist' AND calendar_id=2"));
		assertEquals("Bob O'Neil", text(db, "SELECT display_name FROM attendees_table WHERE attendees_id='bob@example.com'"));
		// A weekly rule is stored as repeat_id 2, and the year of its UNTIL becomes
		// repeat_end_year.
		assertEquals("2", text(db, "SELECT repeat_id FROM event_table WHERE name='Standup'"));
		assertEquals("2027", text(db, "SELECT repeat_end_year FROM event_table WHERE name='Standup'"));
		assertEquals("0", text(db, "SELECT end_hour FROM event_table WHERE name='Holiday'"));
		assertEquals(email, text(db, "SELECT creator FROM event_table WHERE name='Holiday'"));
		assertTrue(Long.parseLong(text(db, "SELECT last_sync_time FROM account_table WHERE account_id=2")) > lastSync);
	}

	@Test
	public void calendarGoneFromGoogleIsRemovedOrCalendarOneRelinked() {
		String email = addAccount("ann");
		DBHelper db = database();
		// No server calendars are set up in this test, so neither the Google id gone1 nor gone4 is
		// found.
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(1,'1Calendar','gone1','" + email + "')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(4,'Gym','gone4','" + email + "')");
		db.insertRecord("INSERT INTO event_table(event_id,name,calendar_id) VALUES(5,'Swim',4)");
		db.insertRecord("INSERT INTO event_table(event_id,name,calendar_id) VALUES(6,'Walk',1)");

		// Started with a null last-sync time, once for each missing calendar.
		new AsyncLoadEvelntList(context(), null, "gone1", email, null, true).execute();
		new AsyncLoadEvelntList(context(), null, "gone4", email, null, true).execute();
		idle();

		// Calendar 1 survives unlinked, with an insert queued in pending_calendar_table to
		// recreate it, while calendar 4 is deleted. event_table is expected empty, so the Walk row
		// on calendar 1 goes as well as Swim.
		assertNull(text(db, "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=1"));
		assertEquals("insert", text(db, "SELECT pending_process_type FROM pending_calendar_table WHERE pending_calendar_id=1"));
		assertNull(text(db, "SELECT name FROM calendar_table WHERE calendar_id=4"));
		assertNull(text(db, "SELECT name FROM event_table"));
	}

	@Test
	public void everyPageOfEventsIsStored() throws Exception {
		String email = addAccount("ann");
		Calendar google = server(email);
		// 251 is one past a page, so the count reaches 251 only if a second page is fetched.
		for (int i = 0; i < 251; i++) { // Google sends 250 a page
			google.events().insert(email, timed("Event " + i, 1798800000000L)).execute();
		}
		DBHelper db = database();
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Ann','" + email + "','" + email + "')");

		// as Async_Sync_Account_Immediately starts it
		new AsyncLoadEvelntList(context(), null, email, email, null, false).execute();
		idle();

		assertEquals("251", text(db, "SELECT count(*) FROM event_table"));
	}
}
