package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import android.content.Intent;

import com.google.api.services.calendar.model.Event;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyReceiverTest {

	/** One tick of the repeating alarm with the sync counter at the given value. */
	private static void alarm(int syncCounter) {
		Home_Activity.manage_sync_counter = syncCounter;
		new MyReceiver().onReceive(context(), new Intent(context(), MyReceiver.class));
		idle();
	}

	@After
	public void resetCounters() {
		Home_Activity.manage_sync_counter = 1;
		Home_Activity.manage_event_alert_counter = 1;
	}

	@Test
	public void reloadCounterLoadsEachAccountsCalendarsAndNewEvents() throws Exception {
		String email = addAccount("ann");
		String other = addAccount("bob");
		server(other).calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Bob work")).execute();
		server(email).events().insert(email, timed("Dentist", 1798800000000L)).execute();
		DBHelper db = database();
		GeneralHelper prefs = new GeneralHelper(context());
		prefs.savePreferences("accountname", email);
		prefs.savePreferences("calendar_max_id", "2");
		long lastSync = System.currentTimeMillis() - 60000;
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,last_sync_time) VALUES(2,'" + email + "','true','" + lastSync + "')");
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(3,'" + other + "','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Ann','" + email + "','" + email + "')");

		alarm(300);

		assertEquals(other, text(db, "SELECT user_id FROM calendar_table WHERE name='Bob work'"));
		assertEquals("2", text(db, "SELECT calendar_id FROM event_table WHERE name='Dentist'"));
	}

	@Test
	public void pendingCountersSendQueuedCalendarsAndEvents() throws Exception {
		String email = addAccount("ann");
		DBHelper db = database();
		new GeneralHelper(context()).savePreferences("accountname", email);
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on) VALUES(2,'" + email + "','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Ann','" + email + "','" + email + "')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,user_id) VALUES(4,'Gym','" + email + "')");
		db.insertRecord("INSERT INTO pending_calendar_table(pending_calendar_id,pending_process_type,user_id) VALUES(4,'insert','" + email + "')");
		db.insertRecord("INSERT INTO event_table(event_id,name,discription,start_date,start_month,start_year,start_hour,start_minute,"
				+ "end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,calendar_id,user_id,"
				+ "repeat_end_date,repeat_end_month,repeat_end_year) VALUES(5,'Swim','','5','0','2027','9','0','5','0','2027','10','0','UTC',0,10,2,'"
				+ email + "',31,11,9999)");
		db.insertRecord("INSERT INTO pending_event_table(pending_event_id,pending_process_type) VALUES(5,'insert')");

		alarm(600);
		alarm(900);

		String gym = text(db, "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=4");
		assertEquals("Gym", server(email).calendarList().list().execute().getItems().stream()
				.filter(entry -> entry.getId().equals(gym)).findFirst().get().getSummary());
		Event swim = server(email).events().get(email, text(db, "SELECT google_event_id FROM event_table WHERE event_id=5")).execute();
		assertEquals("Swim", swim.getSummary());
	}
}
