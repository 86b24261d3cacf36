/*
 * Checks that Async_Sync_Account_Immediately, run for one account while the load-now flag is set,
 * stores that account's extra Google calendar and primary-calendar events, then clears the flag.
 */
package org.velravik.onecalendar.sync;

import static org.junit.Assert.assertEquals;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import com.google.api.services.calendar.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.velravik.onecalendar.DBHelper;
import org.velravik.onecalendar.GeneralHelper;

@RunWith(RobolectricTestRunner.class)
public class Async_Sync_Account_ImmediatelyTest {

	@Test
	public void syncingAnAccountOnLoadsItsCalendarsAndEvents() throws Exception {
		String email = addAccount("ann");
		Calendar google = server(email);
		google.calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Work")).execute();
		google.events().insert(email, timed("Dentist", 1798800000000L)).execute();
		DBHelper db = database();
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,is_authenticated) VALUES(2,'" + email + "','true','true')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,google_calendar_id,user_id) VALUES(2,'Ann','" + email + "','" + email + "')");
		GeneralHelper prefs = new GeneralHelper(context());
		// The default account differs from the one passed in, so the results show the task works
		// on its email argument.
		prefs.savePreferences("accountname", addAccount("bob")); // another account is the default one
		// Matches the highest calendar id already present.
		prefs.savePreferences("calendar_max_id", "2");
		// as Manage_Account_Activity does when the account's sync is switched on
		prefs.savePreferences("is_load_calendar_and_event_now", "true");

		new Async_Sync_Account_Immediately(context(), email).execute();
		idle();

		assertEquals(email, text(db, "SELECT user_id FROM calendar_table WHERE name='Work'"));
		// Dentist goes into local calendar 2 because that row's Google id is the primary calendar
		// the event was inserted into.
		assertEquals("2", text(db, "SELECT calendar_id FROM event_table WHERE name='Dentist'"));
		assertEquals("false", prefs.loadPreferences("is_load_calendar_and_event_now"));
	}
}
