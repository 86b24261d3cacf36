/*
 * Tests Sync_Whole_Account_Activity against the Google Calendar service that server(email)
 * returns. Each test adds device accounts and seeds both Google and the local tables. It then
 * starts the screen with a caller name, as a refresh from DayViewActivity does, and waits for the
 * screen to finish. The checks read both sides: calendars, events and attendees pulled into the
 * local tables, pending rows pushed to Google and cleared, and the caller opened next. State is
 * shared through the app preferences (accountname, calendar_max_id,
 * is_load_calendar_and_event_now) and the database that database() returns, which each test fills
 * before the sync starts.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.google.api.services.calendar.Calendar;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class Sync_Whole_Account_ActivityTest {

	/**
	 * Used only through timed(...), which builds the Google-side timed events.
	 */
	private static final long START = 1798800000000L; // 2027-01-01

	/** Starts the screen as DayViewActivity's refresh does and waits for its four stages. */
	private static Activity sync(String activityName) throws InterruptedException {
		// The activity_name extra names the screen to open when the sync ends. Every test passes
		// DayViewActivity and checks that class where it matters.
		Intent intent = new Intent(context(), Sync_Whole_Account_Activity.class).putExtra("activity_name", activityName);
		Activity activity = Robolectric.buildActivity(Sync_Whole_Account_Activity.class, intent).setup().get();
		// Up to 600 rounds of idling plus a 50 ms sleep, about 30 seconds. The sync runs on real
		// threads whose hand-offs are posted to the main looper, so both waiting and idling are
		// needed. The activity is returned whether or not it finished, so callers assert
		// isFinishing themselves.
		for (int i = 0; i < 600 && !activity.isFinishing(); i++) {
			idle();
			Thread.sleep(50);
		}
		return activity;
	}

	private static void localEvent(DBHelper db, int id, String name, String googleId) {
		// Writes a full event row: fixed date and time fields, time zone UTC, repeat_id 0,
		// reminder 10, calendar 2, and the current accountname preference as user_id. A null
		// googleId is written as SQL NULL, as for Swim below, which exists only locally.
		db.insertRecord("INSERT INTO event_table(event_id,name,discription,start_date,start_month,start_year,start_hour,start_minute,"
				+ "end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,calendar_id,user_id,"
				+ "repeat_end_date,repeat_end_month,repeat_end_year,google_event_id) VALUES(" + id + ",'" + name
				+ "','','5','0','2027','9','0','5','0','2027','10','0','UTC',0,10,2,'" + context().getSharedPreferences("RFID_Pref", 0).getString("accountname", "")
				+ "',31,11,9999," + (googleId == null ? "null" : "'" + googleId + "'") + ")");
	}

	@Test
	public void pullsTheAccountPushesPendingRowsThenOpensTheCaller() throws Exception {
		// addAccount registers a device account and returns its email. The tests use that email as
		// the account name, as user_id, and as the id of the primary calendar on Google.
		String email = addAccount("ann");
		Calendar google = server(email);
		DBHelper db = database();
		GeneralHelper prefs = new GeneralHelper(context());
		prefs.savePreferences("accountname", email);
		// calendar_max_id 2 matches the highest seeded calendar id, and the Work calendar pulled
		// from Google is expected to get id 3.
		prefs.savePreferences("calendar_max_id", "2");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,is_authenticated) VALUES(2,'" + email + "','true','true')");
		// Calendar 1 exists only locally and has a pending insert, so the sync must create it on
		// Google. The check near the end finds it in Google's calendar list by the id the sync
		// stored.
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,color) VALUES(1,'1Calendar','-3355444')");
		db.insertRecord("INSERT INTO pending_calendar_table(pending_calendar_id,pending_process_type,user_id) VALUES(1,'insert','" + email + "')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id,access_role) VALUES(2,'Ann','" + email + "','" + email + "','owner')");
		google.calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Work")).execute();
		// Old is created on Google, stored locally as row 9 with its Google id, then deleted on
		// Google, so the pull must remove row 9.
		String old = google.events().insert(email, timed("Old", START)).execute().getId();
		localEvent(db, 9, "Old", old);
		google.events().delete(email, old).execute();
		// Both this timed series and the all-day Payday series are monthly and come back with
		// repeat_id 3. Dentist has no recurrence and comes back with 0.
		google.events().insert(email, timed("Rent", START)
				.setRecurrence(Collections.singletonList("RRULE:FREQ=MONTHLY;UNTIL=20270630T235959Z"))).execute();
		google.events().insert(email, timed("Dentist", START).setAttendees(Collections.singletonList(
				new EventAttendee().setEmail("bob@example.com").setResponseStatus("accepted")))).execute();
		// An all-day event is expected to be stored with end_hour 0.
		google.events().insert(email, new Event().setSummary("Holiday")
				.setStart(new EventDateTime().setDate(new DateTime("2027-01-06")))
				.setEnd(new EventDateTime().setDate(new DateTime("2027-01-07")))).execute();
		google.events().insert(email, new Event().setSummary("Payday")
				.setStart(new EventDateTime().setDate(new DateTime("2027-01-15")))
				.setEnd(new EventDateTime().setDate(new DateTime("2027-01-16")))
				.setRecurrence(Collections.singletonList("RRULE:FREQ=MONTHLY;UNTIL=20270630"))).execute();
		// Swim has no Google id and a pending insert, so the push creates it. Its queued guest row
		// starts with an empty google_event_id, which the sync must fill with the new id.
		localEvent(db, 5, "Swim", null);
		localEvent(db, 20, "Gym", "gym20"); // kept only here, with no attendee, creator or organizer data
		// Row 20 stays in the local table even though Google holds no event with id gym20 and the
		// row's attendee fields are blank.
		db.executeSelectQuery("UPDATE event_table SET have_attendees='',creator='',organizer_id='' WHERE event_id=20");
		// queued offline in Add_Event_Activity with a guest, before it had a Google id
		db.insertRecord("INSERT INTO attendees_table(event_id,google_event_id,attendees_id,response_status,comment,additional_guests,"
				+ "display_name,optional) VALUES(5,'','dan@example.com','needsAction','',0,'','false')");
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES(5,'insert')");

		// Taken before the sync starts, so last_sync_time can be shown to have been written during
		// this run.
		long before = System.currentTimeMillis();
		Activity activity = sync("DayViewActivity");

		assertTrue(activity.isFinishing());
		assertEquals(DayViewActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertEquals("3", text(db, "SELECT calendar_id FROM calendar_table WHERE name='Work'"));
		assertNull(text(db, "SELECT name FROM event_table WHERE event_id=9"));
		assertEquals("3", text(db, "SELECT repeat_id FROM event_table WHERE name='Rent'"));
		assertEquals("0", text(db, "SELECT repeat_id FROM event_table WHERE name='Dentist'"));
		assertEquals("accepted", text(db, "SELECT response_status FROM attendees_table WHERE attendees_id='bob@example.com'"));
		assertEquals("0", text(db, "SELECT end_hour FROM event_table WHERE name='Holiday'"));
		assertEquals("3", text(db, "SELECT repeat_id FROM event_table WHERE name='Payday'"));
		assertEquals("Gym", text(db, "SELECT name FROM event_table WHERE event_id=20"));
		assertTrue(Long.parseLong(text(db, "SELECT last_sync_time FROM account_table WHERE account_id=2")) >= before);
		String calendarOne = text(db, "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=1");
		assertEquals("1Calendar", google.calendarList().list().execute().getItems().stream()
				.filter(entry -> entry.getId().equals(calendarOne)).findFirst().get().getSummary());
		Event swim = google.events().get(email, text(db, "SELECT google_event_id FROM event_table WHERE event_id=5")).execute();
		assertEquals("Swim", swim.getSummary());
		// The pushed start time is a whole number of minutes, since the remainder modulo 60000 ms
		// is zero.
		assertEquals(0, swim.getStart().getDateTime().getValue() % 60000);
		assertEquals("dan@example.com", swim.getAttendees().get(0).getEmail());
		// group_concat over all of event 5's attendee rows yields a single pair, so exactly one
		// row remains and it now carries Swim's Google id.
		assertEquals(swim.getId() + ",dan@example.com", text(db, "SELECT group_concat(google_event_id||','||attendees_id,';') FROM attendees_table WHERE event_id=5"));
		assertNull(text(db, "SELECT pending_event_id FROM pending_event_table"));
		// The title line is left showing the Work calendar.
		assertEquals("Calendar : Work", ((TextView) activity.findViewById(R.id.txt_title_sync_event_layout)).getText().toString());
	}

	@Test
	public void pendingUpdateAndQueuedDeletesReachGoogle() throws Exception {
		String email = addAccount("ann");
		Calendar google = server(email);
		DBHelper db = database();
		new GeneralHelper(context()).savePreferences("accountname", email);
		new GeneralHelper(context()).savePreferences("calendar_max_id", "2");
		// last_sync_time is set to the current time, which is the state in which this test expects
		// only the queued pushes to matter.
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,last_sync_time) VALUES(2,'" + email + "','true','" + System.currentTimeMillis() + "')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id,access_role) VALUES(2,'Ann','" + email + "','" + email + "','owner')");
		Event gym = google.events().insert(email, timed("Gym", START).setAttendees(Collections.singletonList(
				new EventAttendee().setEmail("bob@example.com").setResponseStatus("accepted")))).execute();
		Event lunch = google.events().insert(email, timed("Lunch", START)).execute();
		localEvent(db, 6, "Gym and pool", gym.getId()); // synced before, then changed here
		// creator is set to the account and google_event_update_date to Google's own updated
		// value. That is the state under which this test expects the pending update to be pushed.
		db.executeSelectQuery("UPDATE event_table SET creator='" + email + "',google_event_update_date='" + gym.getUpdated() + "' WHERE event_id=6");
		db.insertRecord("INSERT INTO attendees_table(event_id,google_event_id,attendees_id,response_status) VALUES(6,'" + gym.getId() + "','bob@example.com','accepted')");
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES(6,'update')");
		// deleted offline in the agenda: the event row is gone, its pending row keeps the ids
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id)"
				+ " VALUES(20,'delete','" + lunch.getId() + "','" + email + "','" + email + "')");
		// Besides the primary calendar, Old is the only one on Google, so after its queued delete
		// the calendar list holds a single entry.
		String old = google.calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Old")).execute().getId();
		// deleted offline in Manage_Calendar_Activity the same way
		db.insertRecord("INSERT INTO pending_calendar_table(pending_calendar_id,pending_process_type,google_calendar_id,user_id)"
				+ " VALUES(8,'delete','" + old + "','" + email + "')");

		sync("DayViewActivity");

		Event updated = google.events().get(email, gym.getId()).execute();
		assertEquals("Gym and pool", updated.getSummary());
		assertEquals("bob@example.com", updated.getAttendees().get(0).getEmail());
		// Google keeps a deleted event readable with status "cancelled", which is how the queued
		// delete is checked.
		assertEquals("cancelled", google.events().get(email, lunch.getId()).execute().getStatus());
		assertEquals(1, google.calendarList().list().execute().getItems().size());
		assertNull(text(db, "SELECT pending_event_id FROM pending_event_table"));
	}

	@Test
	public void everyCalendarOfAnAccountAsksForChangesSinceTheStoredSyncTime() throws Exception {
		String email = addAccount("ann");
		String work = server(email).calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Work")).execute().getId();
		server(email).events().insert(work, timed("Swim", START)).execute();
		DBHelper db = database();
		new GeneralHelper(context()).savePreferences("accountname", email);
		new GeneralHelper(context()).savePreferences("is_load_calendar_and_event_now", "true"); // no calendar list this time
		// stored by a clock ten minutes ahead: nothing has changed since then
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,last_sync_time) VALUES(2,'" + email + "','true','" + (System.currentTimeMillis() + 600000) + "')");
		// Both the primary and the Work calendar are listed locally. If either were asked for all
		// its events rather than changes since the stored time, Swim would be stored.
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Ann','" + email + "','" + email + "')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(3,'Work','" + work + "','" + email + "')");

		sync("DayViewActivity");

		assertNull(text(db, "SELECT name FROM event_table WHERE name='Swim'"));
	}

	@Test
	public void comingBackDuringTheSyncOpensTheCallerOnce() throws Exception {
		String email = addAccount("ann");
		DBHelper db = database();
		new GeneralHelper(context()).savePreferences("accountname", email);
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(2,'" + email + "','true')");
		Intent intent = new Intent(context(), Sync_Whole_Account_Activity.class).putExtra("activity_name", "DayViewActivity");
		ActivityController<Sync_Whole_Account_Activity> screen = Robolectric.buildActivity(Sync_Whole_Account_Activity.class, intent).setup();
		// Pausing and stopping before the sync thread ends means its posted hand-off runs while
		// the screen is in the background.
		screen.pause().stop();
		screen.get().th_sync_account.join(); // its hand-off to the next stage is posted, not yet run

		// On coming back, the caller must be started at once. The loop below then gives the posted
		// hand-off time to run and checks that it does not start the caller a second time.
		screen.restart();

		assertEquals(DayViewActivity.class.getName(), shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
		// Up to 100 rounds of idling plus a 30 ms sleep.
		for (int i = 0; i < 100 && shadowOf(screen.get()).peekNextStartedActivity() == null; i++) {
			idle();
			Thread.sleep(30);
		}
		assertNull(shadowOf(screen.get()).getNextStartedActivity());
	}

	@Test
	public void anAccountThatFailsShowsTheErrorAndTheSyncGoesOn() throws Exception {
		String email = addAccount("ann");
		String gone = "gone." + email; // not on the device any more
		server(email).calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Work")).execute();
		DBHelper db = database();
		GeneralHelper prefs = new GeneralHelper(context());
		prefs.savePreferences("accountname", email);
		prefs.savePreferences("calendar_max_id", "1");
		// The account missing from the device is stored first, as id 2, so the test shows that its
		// failure does not stop the sync of account 3.
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(2,'" + gone + "','true')");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(3,'" + email + "','true')");

		Activity activity = sync("DayViewActivity");

		// The toast names the failing account, and its error text is empty in this run.
		assertTrue(ShadowToast.showedToast("Error \"\" during sync Account : " + gone));
		assertEquals(email, text(db, "SELECT user_id FROM calendar_table WHERE name='Work'"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void eachAccountsCalendarsAndEventsStayItsOwn() throws Exception {
		String email = addAccount("ann");
		// Two device accounts, with Google data only for the second one.
		String other = addAccount("bob");
		com.google.api.services.calendar.model.Calendar work = server(other).calendars()
				.insert(new com.google.api.services.calendar.model.Calendar().setSummary("Bob work")).execute();
		server(other).events().insert(work.getId(), timed("Standup", START)).execute();
		DBHelper db = database();
		GeneralHelper prefs = new GeneralHelper(context());
		prefs.savePreferences("accountname", email);
		prefs.savePreferences("calendar_max_id", "1");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(2,'" + email + "','true')");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(3,'" + other + "','true')");
		// A local-only calendar of the second account with a pending insert, while accountname
		// points at the first account. The pushed calendar must keep its own user_id.
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,user_id) VALUES(7,'Bob gym','" + other + "')");
		db.insertRecord("INSERT INTO pending_calendar_table(pending_calendar_id,pending_process_type,user_id) VALUES(7,'insert','" + other + "')");

		sync("DayViewActivity");

		assertEquals(other, text(db, "SELECT user_id FROM calendar_table WHERE name='Bob work'"));
		assertEquals(other, text(db, "SELECT user_id FROM event_table WHERE name='Standup'"));
		assertEquals(other, text(db, "SELECT user_id FROM calendar_table WHERE calendar_id=7"));
	}

	@Test
	public void calendarGoneFromGoogleIsRemovedOrCalendarOneRelinked() throws Exception {
		String email = addAccount("ann");
		DBHelper db = database();
		new GeneralHelper(context()).savePreferences("accountname", email);
		new GeneralHelper(context()).savePreferences("is_load_calendar_and_event_now", "true"); // no calendar list this time
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(2,'" + email + "','true')");
		// Both calendars point at Google ids that do not exist. Calendar 4 and its event must be
		// deleted, while calendar 1 is kept and linked to a new calendar on Google.
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(1,'1Calendar','gone1','" + email + "')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(4,'Gym','gone4','" + email + "')");
		db.insertRecord("INSERT INTO event_table(event_id,name,calendar_id) VALUES(5,'Swim',4)");

		sync("DayViewActivity");

		assertNull(text(db, "SELECT name FROM calendar_table WHERE calendar_id=4"));
		assertNull(text(db, "SELECT name FROM event_table WHERE event_id=5"));
		// calendar 1 is made again on Google in the same run
		String calendarOne = text(db, "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=1");
		assertEquals("1Calendar", server(email).calendarList().list().execute().getItems().stream()
				.filter(entry -> entry.getId().equals(calendarOne)).findFirst().get().getSummary());
	}

	@Test
	public void everyPageOfCalendarsAndEventsIsStored() throws Exception {
		String email = addAccount("ann");
		Calendar google = server(email);
		for (int i = 0; i < 251; i++) { // Google sends 250 events a page
			google.events().insert(email, timed("Event " + i, START)).execute();
		}
		for (int i = 0; i < 100; i++) { // and 100 calendars
			google.calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Calendar " + i)).execute();
		}
		DBHelper db = database();
		new GeneralHelper(context()).savePreferences("accountname", email);
		// calendar_max_id 2 matches the seeded primary calendar, which is calendar 2.
		new GeneralHelper(context()).savePreferences("calendar_max_id", "2");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(2,'" + email + "','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id,access_role) VALUES(2,'Ann','" + email + "','" + email + "','owner')");

		sync("DayViewActivity");

		// 251 events take two pages, and 100 new calendars plus the primary give 101 local rows. A
		// sync that read only the first page would fail both counts.
		assertEquals("251", text(db, "SELECT count(*) FROM event_table"));
		assertEquals("101", text(db, "SELECT count(*) FROM calendar_table"));
	}
}
