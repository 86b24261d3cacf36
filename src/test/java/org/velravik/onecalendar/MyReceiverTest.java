/*
 * Exercises MyReceiver, the receiver hit by the app's repeating alarm and by several system
 * broadcasts, against the database and the calendar service from GoogleCalendarTestSupport. Each
 * test seeds tables with raw SQL and sets the static Home_Activity counters that decide which
 * chores a tick runs. It then sends a broadcast or calls onReceive directly, drains queued work
 * with idle, and reads back rows or server state. setUp starts both counters at 1 so that only the
 * counter value a test sets triggers the chore it checks.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;

import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	DBHelper db;
	/**
	 * Field initializers run before setUp, when the test instance is created, and use context()
	 * directly.
	 */
	GeneralHelper prefs = new GeneralHelper(context());
	AlarmManager alarms = (AlarmManager) context().getSystemService(Context.ALARM_SERVICE);

	@Before
	public void setUp() {
		db = database();
		// Runs each AsyncTask body inline on the calling thread, so its database and server work
		// has finished by the time idle returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		// Both counters are static and outlive each test. Resetting them keeps an earlier test's
		// value from triggering another chore.
		Home_Activity.manage_event_alert_counter = 1;
		Home_Activity.manage_sync_counter = 1;
	}

	/** A broadcast as the system sends it; with no action, as the repeating alarm sends it. */
	private void broadcast(Intent intent) {
		context().sendBroadcast(intent);
		// sendBroadcast only queues delivery, so the assertions depend on idle() running it first.
		idle();
	}

	static void event(DBHelper db, int id, Calendar start, int repeat, int reminder, int calendar, String owner, String zone,
			int endDate, int endMonth, int endYear) {
		// Stores date parts as quoted text with a zero-based month from Calendar, and ends the
		// event the same day at 23:00. reminder is minutes before start, as the alert test shows
		// (20:00 with 15 gives 19:45). The last three arguments are the repeat end date.
		db.insertRecord("INSERT INTO event_table(event_id,name,discription,start_date,start_month,start_year,start_hour,start_minute,"
				+ "end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,calendar_id,user_id,"
				+ "repeat_end_date,repeat_end_month,repeat_end_year) VALUES (" + id + ",'Event " + id + "','Notes " + id + "','"
				+ start.get(Calendar.DATE) + "','" + start.get(Calendar.MONTH) + "','" + start.get(Calendar.YEAR) + "','"
				+ start.get(Calendar.HOUR_OF_DAY) + "','" + start.get(Calendar.MINUTE) + "','" + start.get(Calendar.DATE) + "','"
				+ start.get(Calendar.MONTH) + "','" + start.get(Calendar.YEAR) + "','23','0','" + zone + "'," + repeat + ","
				+ reminder + "," + calendar + ",'" + owner + "'," + endDate + "," + endMonth + "," + endYear + ")");
	}

	static String when(Calendar c) {
		// Matches the text the alert query concatenates: unpadded fields and a zero-based month.
		// Day 5 of March at 09:05 becomes "5/2/<year> 9:5".
		return c.get(Calendar.DATE) + "/" + c.get(Calendar.MONTH) + "/" + c.get(Calendar.YEAR) + " " + c.get(Calendar.HOUR_OF_DAY)
				+ ":" + c.get(Calendar.MINUTE);
	}

	static List<String> rows(DBHelper db, String sql) {
		List<String> rows = new ArrayList<>();
		Cursor cursor = db.executeSelectQuery(sql);
		// Reads column 0 at the cursor's current row and then advances, getCount times in all; a
		// null cursor yields an empty list.
		for (int i = 0; cursor != null && i < cursor.getCount(); i++, cursor.moveToNext()) {
			rows.add(cursor.getString(0));
		}
		return rows;
	}

	private static Calendar at(Calendar day, int shiftField, int shift, int hour, int minute) {
		// Clones so the caller's calendar is untouched, shifts the date field, then sets hour and
		// minute, leaving seconds as they were.
		Calendar c = (Calendar) day.clone();
		c.add(shiftField, shift);
		c.set(Calendar.HOUR_OF_DAY, hour);
		c.set(Calendar.MINUTE, minute);
		return c;
	}

	@Test
	public void onItsTurnTheAlertTableGetsARowForEachEventDue() {
		// Five minutes ahead, so every expected alert is computed on target's day.
		Calendar target = Calendar.getInstance();
		target.add(Calendar.MINUTE, 5);
		int d = target.get(Calendar.DATE), m = target.get(Calendar.MONTH), y = target.get(Calendar.YEAR);
		// A one-off at 20:00 with a 15-minute reminder, expected at 19:45.
		event(db, 1, at(target, Calendar.DATE, 0, 20, 0), 0, 15, 1, "Local", "Etc/UTC", d, m, y);
		// Repeat id 1 begun three days back at 9:30 with a 10-minute reminder, due today at 9:20.
		event(db, 2, at(target, Calendar.DATE, -3, 9, 30), 1, 10, 1, "Local", "Etc/UTC", 31, 11, 9999);
		// Repeat id 2 begun exactly 14 days back at 8:00 with no reminder, so its alert is due
		// today at 8:00.
		event(db, 3, at(target, Calendar.DATE, -14, 8, 0), 2, 0, 1, "Local", "Etc/UTC", 31, 11, 9999);
		// Repeat id 3 a year back at 10:00 with a 5-minute reminder, due today at 9:55.
		event(db, 4, at(target, Calendar.YEAR, -1, 10, 0), 3, 5, 1, "Local", "Etc/UTC", 31, 11, 9999);
		// Repeat id 4 four years back at 7:00 with a 60-minute reminder, due today at 6:00.
		event(db, 5, at(target, Calendar.YEAR, -4, 7, 0), 4, 60, 1, "Local", "Etc/UTC", 31, 11, 9999);
		// Same repeat as event 3 but 15 days back, so no alert row is expected for it.
		event(db, 6, at(target, Calendar.DATE, -15, 8, 0), 2, 0, 1, "Local", "Etc/UTC", 31, 11, 9999);
		// the daily event's alert of the day before, long past
		Calendar yesterday = at(target, Calendar.DATE, -1, 9, 20);
		// Only a 9:20 row for event 2 on target's day appears in the expected rows below, so this
		// row from the day before is not kept.
		db.insertRecord("INSERT INTO event_alert_table(event_id,date,month,year,hour,minute) VALUES (2,'"
				+ yesterday.get(Calendar.DATE) + "','" + yesterday.get(Calendar.MONTH) + "','" + yesterday.get(Calendar.YEAR) + "','9','20')");

		// At 29 the first tick leaves the single old row in place. The tick raises the counter to
		// 30, and the second tick then rebuilds the table.
		Home_Activity.manage_event_alert_counter = 29;
		broadcast(new Intent(context(), MyReceiver.class));
		// Only the seeded yesterday row is there, so nothing has been rebuilt yet.
		assertEquals(1, rows(db, "SELECT event_id FROM event_alert_table").size());

		broadcast(new Intent(context(), MyReceiver.class));

		// Expected rows ordered by event_id, with event 6 absent.
		assertEquals(List.of("1 " + when(at(target, Calendar.DATE, 0, 19, 45)), "2 " + when(at(target, Calendar.DATE, 0, 9, 20)),
				"3 " + when(at(target, Calendar.DATE, 0, 8, 0)), "4 " + when(at(target, Calendar.DATE, 0, 9, 55)),
				"5 " + when(at(target, Calendar.DATE, 0, 6, 0))),
				rows(db, "SELECT event_id||' '||date||'/'||month||'/'||year||' '||hour||':'||minute FROM event_alert_table ORDER BY event_id"));
	}

	@Test
	public void onItsTurnAnAlertOfAnEarlierDayGoesWhateverItsClockTime() {
		Calendar yesterday = Calendar.getInstance();
		yesterday.add(Calendar.DATE, -1);
		// An alert from the day before at 23:59 has a clock time later than now, yet a tick at
		// counter 30 still removes it because its day has passed.
		db.insertRecord("INSERT INTO event_alert_table(event_id,date,month,year,hour,minute) VALUES (7,'" + yesterday.get(Calendar.DATE)
				+ "','" + yesterday.get(Calendar.MONTH) + "','" + yesterday.get(Calendar.YEAR) + "','23','59')");

		Home_Activity.manage_event_alert_counter = 30;
		broadcast(new Intent(context(), MyReceiver.class));

		assertEquals("0", text(db, "SELECT count(*) FROM event_alert_table"));
	}

	@Test
	public void anAlertOfTheNextMinuteLeavesTheDueAlertShowing() {
		Calendar now = Calendar.getInstance();
		Calendar next = (Calendar) now.clone();
		next.add(Calendar.MINUTE, 1);
		int id = 1;
		for (Calendar c : new Calendar[] { now, next }) {
			// Both events and their alerts are stamped with the same now and now+1 minute values.
			event(db, id, c, 0, 0, 1, "Local", "Etc/UTC", 31, 11, 9999);
			db.insertRecord("INSERT INTO event_alert_table(event_id,date,month,year,hour,minute) VALUES (" + id++ + ",'" + c.get(Calendar.DATE)
					+ "','" + c.get(Calendar.MONTH) + "','" + c.get(Calendar.YEAR) + "','" + c.get(Calendar.HOUR_OF_DAY) + "','"
					+ c.get(Calendar.MINUTE) + "')");
		}

		broadcast(new Intent(context(), MyReceiver.class));

		// The tick starts a service and stops none, so the alert due now keeps showing even though
		// another one is a minute away.
		assertNotNull(shadowOf((android.app.Application) context()).getNextStartedService());
		assertNull(shadowOf((android.app.Application) context()).getNextStoppedService());
	}

	@Test
	public void everySystemBroadcastReArmsTheAlarmToTheReceiver() {
		// screen on and off reach only a receiver registered at run time, as Home_Activity registers it
		IntentFilter filter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
		// Screen on and off reach only a receiver registered at run time, so one is registered on
		// each pass and unregistered right after.
		filter.addAction(Intent.ACTION_SCREEN_ON);
		ShadowAlarmManager shadowAlarms = shadowOf(alarms);
		for (String action : new String[] { Intent.ACTION_TIME_CHANGED, Intent.ACTION_DATE_CHANGED, Intent.ACTION_TIMEZONE_CHANGED,
				Intent.ACTION_BOOT_COMPLETED, Intent.ACTION_SCREEN_OFF, Intent.ACTION_SCREEN_ON }) {
			// Clears the previous pass's alarm so that peekNextScheduledAlarm sees only the one
			// armed by this action.
			alarms.cancelAll();
			MyReceiver registered = new MyReceiver();
			context().registerReceiver(registered, filter);
			broadcast(new Intent(action));
			// (Robolectric would also hand the alarm's explicit intent to a registered MyReceiver)
			context().unregisterReceiver(registered);

			ShadowAlarmManager.ScheduledAlarm alarm = shadowAlarms.peekNextScheduledAlarm();
			// The action is the assertion message, so a failure names the broadcast that did not
			// re-arm the alarm.
			assertEquals(action, AlarmManager.RTC_WAKEUP, alarm.getType());
			assertEquals(action, Home_Activity.sync_time_interval, alarm.getIntervalMs());
			int counter = Home_Activity.manage_event_alert_counter;
			// Firing the scheduled alarm delivers its intent to MyReceiver, and each delivery
			// raises manage_event_alert_counter by exactly 1.
			shadowAlarms.fireAlarm(alarm);
			idle();
			assertEquals(action, counter + 1, Home_Activity.manage_event_alert_counter);
		}
	}

	@Test
	public void timeSetPullsBackFutureSyncTimesAndDateChangeAlsoClearsTheAlerts() {
		long future = System.currentTimeMillis() + 86400000L;
		// last_sync_time is stored as text milliseconds a day ahead, as if the clock had been set
		// back.
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,last_sync_time) VALUES (2,'ann@example.com','true','" + future + "')");
		db.insertRecord("INSERT INTO event_alert_table(event_id,date,month,year,hour,minute) VALUES (1,'1','0','2030','9','0')");

		broadcast(new Intent(Intent.ACTION_TIME_CHANGED));

		long pulledBack = Long.parseLong(text(db, "SELECT last_sync_time FROM account_table WHERE account_id=2"));
		assertEquals(true, pulledBack < future);
		// A time change pulls the sync time back below the stored value but leaves the alert row
		// in place.
		assertEquals("1", text(db, "SELECT count(*) FROM event_alert_table"));

		broadcast(new Intent(Intent.ACTION_DATE_CHANGED));

		// A date change removes the alert rows.
		assertEquals("0", text(db, "SELECT count(*) FROM event_alert_table"));
	}

	@Test
	public void timeZoneChangeMovesTheOwnersEventsToTheNewZone() {
		// Calendar 1 has the owner role and calendar 2 the reader role. Only events of the owner
		// calendar are shifted.
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,access_role) VALUES (1,'1Calendar','owner')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,access_role) VALUES (2,'Holidays','reader')");
		Calendar start = Calendar.getInstance();
		start.set(2030, 0, 15, 10, 0);
		event(db, 1, start, 0, 0, 1, "Local", "Etc/UTC", 15, 0, 2030);
		event(db, 2, start, 0, 0, 2, "Local", "Etc/UTC", 15, 0, 2030);

		// Switches the device zone before the time-zone broadcast.
		alarms.setTimeZone("Asia/Kolkata");
		broadcast(new Intent(Intent.ACTION_TIMEZONE_CHANGED));

		// 10:00 in Etc/UTC becomes 15:30 at the +5:30 offset, and the minute is stored unpadded.
		assertEquals("15 15:30 Asia/Kolkata", text(db, "SELECT start_date||' '||start_hour||':'||start_minute||' '||time_zone FROM event_table WHERE event_id=1"));
		// The reader calendar's event keeps 10:0 but still has its zone label rewritten.
		assertEquals("15 10:0 Asia/Kolkata", text(db, "SELECT start_date||' '||start_hour||':'||start_minute||' '||time_zone FROM event_table WHERE event_id=2"));
	}

	@Test
	public void bootSyncsTheAccountAtOnce() throws Exception {
		String email = addAccount("boot");
		server(email).events().insert(email, timed("Standup", 1798800000000L)).execute();
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,is_authenticated) VALUES(2,'" + email + "','true','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Boot','" + email + "','" + email + "')");
		prefs.savePreferences("accountname", email);
		// calendar_max_id equals the highest calendar_id seeded above.
		prefs.savePreferences("calendar_max_id", "2");

		broadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));

		// Boot syncs at once: the server event lands in the local calendar whose
		// google_calendar_id is the account name.
		assertEquals("2", text(db, "SELECT calendar_id FROM event_table WHERE name='Standup'"));
		assertEquals("false", prefs.loadPreferences("is_load_calendar_and_event_now"));
	}

	@Test
	public void onItsTurnAnAccountGoneFromTheDeviceLosesItsData() {
		// Only the kept account is registered on the device. The 'Local' row matches no device
		// account, yet the assertions expect it to survive.
		shadowOf(AccountManager.get(context())).addAccount(new Account("kept@example.com", "com.google"));
		db.insertRecord("INSERT INTO account_table(account_id,name) VALUES (1,'Local')");
		db.insertRecord("INSERT INTO account_table(account_id,name) VALUES (2,'kept@example.com')");
		db.insertRecord("INSERT INTO account_table(account_id,name) VALUES (3,'gone@example.com')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,user_id) VALUES (2,'Kept','kept@example.com')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,user_id) VALUES (3,'Gone','gone@example.com')");
		Calendar start = Calendar.getInstance();
		event(db, 1, start, 0, 0, 2, "kept@example.com", "Etc/UTC", 31, 11, 9999);
		event(db, 2, start, 0, 0, 3, "gone@example.com", "Etc/UTC", 31, 11, 9999);
		db.insertRecord("INSERT INTO event_alert_table(event_id,date,month,year,hour,minute) VALUES (2,'1','0','2030','9','0')");
		// A pending update for the removed account's event, which should be cleared along with it.
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES (2,'update')");

		Home_Activity.manage_event_alert_counter = 20;
		broadcast(new Intent(context(), MyReceiver.class));

		assertEquals(List.of("Local", "kept@example.com"), rows(db, "SELECT name FROM account_table ORDER BY account_id"));
		assertEquals(List.of("Kept"), rows(db, "SELECT name FROM calendar_table"));
		assertEquals(List.of("1"), rows(db, "SELECT event_id FROM event_table"));
		// Alerts and pending rows of the removed account's event are gone too, so both counts sum
		// to 0.
		assertEquals("0", text(db, "SELECT (SELECT count(*) FROM event_alert_table)+(SELECT count(*) FROM pending_event_table)"));
	}

	@Test
	public void onItsTurnCalendarsAndEventsWithoutAnOwnerGoToTheChosenAccount() {
		prefs.savePreferences("accountname", "ann@example.com");
		// calendar 1 as Home_Activity creates it: no owner yet
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name) VALUES (1,'1Calendar')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,user_id) VALUES (2,'Old','Local')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,user_id) VALUES (3,'Bob','bob@example.com')");
		Calendar start = Calendar.getInstance();
		event(db, 1, start, 0, 0, 1, "", "Etc/UTC", 31, 11, 9999);
		event(db, 2, start, 0, 0, 2, "Local", "Etc/UTC", 31, 11, 9999);
		event(db, 3, start, 0, 0, 3, "bob@example.com", "Etc/UTC", 31, 11, 9999);
		// The pending row for event 2 is expected to take the chosen account as its user_id.
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES (2,'insert')");

		Home_Activity.manage_event_alert_counter = 10;
		broadcast(new Intent(context(), MyReceiver.class));

		assertEquals(List.of("ann@example.com", "ann@example.com", "bob@example.com"), rows(db, "SELECT user_id FROM calendar_table ORDER BY calendar_id"));
		assertEquals(List.of("ann@example.com", "ann@example.com", "bob@example.com"), rows(db, "SELECT user_id FROM event_table ORDER BY event_id"));
		assertEquals("ann@example.com", text(db, "SELECT user_id FROM pending_event_table"));
	}

	/** One tick of the repeating alarm with the sync counter at the given value. */
	private static void alarm(int syncCounter) {
		// onReceive is called directly instead of through a broadcast. manage_event_alert_counter
		// stays at its setUp value, so only the sync counter decides this tick.
		Home_Activity.manage_sync_counter = syncCounter;
		new MyReceiver().onReceive(context(), new Intent(context(), MyReceiver.class));
		idle();
	}

	@Test
	public void reloadCounterLoadsEachAccountsCalendarsAndNewEvents() throws Exception {
		String email = addAccount("ann");
		String other = addAccount("bob");
		// A calendar created only on the second account's server, to show that each sync-on
		// account is loaded.
		server(other).calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Bob work")).execute();
		server(email).events().insert(email, timed("Dentist", 1798800000000L)).execute();
		String work = server(email).calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Work")).execute().getId();
		server(email).events().insert(work, timed("Review", 1798800000000L)).execute();
		DBHelper db = database();
		GeneralHelper prefs = new GeneralHelper(context());
		prefs.savePreferences("accountname", email);
		prefs.savePreferences("calendar_max_id", "2");
		// One minute back, so the events inserted on the server above are newer than the last
		// sync.
		long lastSync = System.currentTimeMillis() - 60000;
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,last_sync_time) VALUES(2,'" + email + "','true','" + lastSync + "')");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(3,'" + other + "','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Ann','" + email + "','" + email + "')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(3,'Work','" + work + "','" + email + "')");

		// With the sync counter at 300, each account's calendars and events are loaded.
		alarm(300);

		assertEquals(other, text(db, "SELECT user_id FROM calendar_table WHERE name='Bob work'"));
		// Events on the primary calendar map to local calendar 2 and those on the Work calendar to
		// 3, matched through google_calendar_id.
		assertEquals("2", text(db, "SELECT calendar_id FROM event_table WHERE name='Dentist'"));
		assertEquals("3", text(db, "SELECT calendar_id FROM event_table WHERE name='Review'"));
	}

	@Test
	public void pendingCountersSendQueuedCalendarsAndEvents() throws Exception {
		String email = addAccount("ann");
		DBHelper db = database();
		new GeneralHelper(context()).savePreferences("accountname", email);
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(2,'" + email + "','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Ann','" + email + "','" + email + "')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,user_id) VALUES(4,'Gym','" + email + "')");
		// A local calendar with no google_calendar_id, queued for insert, whose new id the test
		// reads back after the ticks.
		db.insertRecord("INSERT INTO pending_calendar_table(pending_calendar_id,pending_process_type,user_id) VALUES(4,'insert','" + email + "')");
		db.insertRecord("INSERT INTO event_table(event_id,name,discription,start_date,start_month,start_year,start_hour,start_minute,"
				+ "end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,calendar_id,user_id,"
				+ "repeat_end_date,repeat_end_month,repeat_end_year) VALUES(5,'Swim','','5','0','2027','9','0','5','0','2027','10','0','UTC',0,10,2,'"
				+ email + "',31,11,9999)");
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES(5,'insert')");
		// Created on the server so the queued delete below has a real event to cancel.
		String lunch = server(email).events().insert(email, timed("Lunch", 1798800000000L)).execute().getId();
		// deleted offline in the agenda: the event row is gone, its pending row keeps the ids
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id)"
				+ " VALUES(20,'delete','" + lunch + "','" + email + "','" + email + "')");

		String old = server(email).calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Old")).execute().getId();
		// deleted offline in Manage_Calendar_Activity: the calendar row is gone, its pending row keeps the ids
		db.insertRecord("INSERT INTO pending_calendar_table(pending_calendar_id,pending_process_type,google_calendar_id,user_id)"
				+ " VALUES(8,'delete','" + old + "','" + email + "')");

		// Ticks at 600 and then 900 together send every queued calendar and event; the test does
		// not separate what each one does.
		alarm(600);
		alarm(900);

		String gym = text(db, "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=4");
		assertEquals("Gym", server(email).calendarList().list().execute().getItems().stream()
				.filter(entry -> entry.getId().equals(gym)).findFirst().get().getSummary());
		Event swim = server(email).events().get(email, text(db, "SELECT google_event_id FROM event_table WHERE event_id=5")).execute();
		assertEquals("Swim", swim.getSummary());
		// The start sent to the server must fall on a whole minute, with no leftover seconds or
		// milliseconds.
		assertEquals(0, swim.getStart().getDateTime().getValue() % 60000);
		assertEquals("cancelled", server(email).events().get(email, lunch).execute().getStatus());
		assertNull(text(db, "SELECT pending_event_id FROM pending_event_table"));
		// The primary and Gym calendars remain after the queued delete of Old.
		assertEquals(2, server(email).calendarList().list().execute().getItems().size());
		assertNull(text(db, "SELECT pending_calendar_id FROM pending_calendar_table"));
	}

	@Test
	public void pendingUpdateKeepsTheGuests() throws Exception {
		String email = addAccount("ann");
		// The server copy has one guest with an accepted response.
		Event party = server(email).events().insert(email, timed("Party", 1798800000000L).setAttendees(Collections.singletonList(
				new EventAttendee().setEmail("bob@example.com").setResponseStatus("accepted")))).execute();
		DBHelper db = database();
		new GeneralHelper(context()).savePreferences("accountname", email);
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(2,'" + email + "','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Ann','" + email + "','" + email + "')");
		db.insertRecord("INSERT INTO event_table(event_id,name,discription,start_date,start_month,start_year,start_hour,start_minute,"
				+ "end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,calendar_id,user_id,"
				+ "repeat_end_date,repeat_end_month,repeat_end_year,google_event_id) VALUES(5,'Party at 8','','5','0','2027','20','0','5','0','2027','23','0','UTC',0,10,2,'"
				+ email + "',31,11,9999,'" + party.getId() + "')");
		db.insertRecord("INSERT INTO attendees_table(event_id,google_event_id,attendees_id,response_status) VALUES(5,'" + party.getId() + "','bob@example.com','accepted')");
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES(5,'update')");

		// One tick at 900 sends the queued update built from the local row.
		alarm(900);

		Event updated = server(email).events().get(email, party.getId()).execute();
		assertEquals("Party at 8", updated.getSummary());
		// The guest's response survives the update, and the local attendee row is still there.
		assertEquals("accepted", updated.getAttendees().get(0).getResponseStatus());
		assertEquals("bob@example.com", text(db, "SELECT attendees_id FROM attendees_table WHERE event_id=5"));
	}
}
