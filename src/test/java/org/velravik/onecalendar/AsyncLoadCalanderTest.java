/*
 * Runs AsyncLoadCalander for an account whose Google side holds the account's own calendar, one
 * named 1Calendar and one named Work. Locally there is only calendar 1, named 1Calendar. The test
 * expects calendar 1 to be linked by name to Google's 1Calendar, and the other calendars to be
 * added under the account with new local ids.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import com.google.api.services.calendar.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AsyncLoadCalanderTest {

	@Test
	public void linksCalendarOneByNameAndAddsTheOthers() throws Exception {
		String email = addAccount("ann");
		Calendar google = server(email);
		String one = google.calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("1Calendar")).execute().getId();
		String work = google.calendars().insert(new com.google.api.services.calendar.model.Calendar().setSummary("Work")).execute().getId();
		DBHelper db = database();
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,color) VALUES(1,'1Calendar','-3355444')");
		// calendar_max_id starts at 1. With Work and the account's own calendar added, the test
		// expects it to end at 3.
		new GeneralHelper(context()).savePreferences("calendar_max_id", "1");

		new AsyncLoadCalander(context(), appClient(email), email).execute();
		idle();

		// Linking matches by name, so local row 1 takes the id of Google's 1Calendar.
		assertEquals(one, text(db, "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=1"));
		assertEquals("Work", text(db, "SELECT name FROM calendar_table WHERE google_calendar_id='" + work + "'"));
		assertEquals(email, text(db, "SELECT user_id FROM calendar_table WHERE google_calendar_id='" + work + "'"));
		assertEquals("3", new GeneralHelper(context()).loadPreferences("calendar_max_id"));
		// The account's own calendar has the email as its Google id and is stored with role owner.
		assertEquals("owner", text(db, "SELECT access_role FROM calendar_table WHERE user_id='" + email + "' AND google_calendar_id='" + email + "'"));
	}
}
