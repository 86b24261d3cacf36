/*
 * Robolectric tests of the screen that an event's alert notification opens. The screen shows event
 * 4's title and time span, and it can snooze the alert by a chosen amount, dismiss it, or open the
 * day view. setUp builds the tables and event 4 before each test. alert() then writes the event's
 * single alert row at an offset from the present clock, open() starts the screen with the event id
 * as an extra, and alertTime() reads the row back as text for comparison. Snoozing is accepted
 * only in the hour after the alert time: one test is refused at 70 minutes late and again at 30
 * minutes early.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Event_Snooze_ActivityTest {

	DBHelper db;

	@Before
	public void setUp() {
		db = database();
		Calendar start = Calendar.getInstance();
		// Month 0 is January, so the event starts on 15 January 2030 at 13:05, which the screen
		// shows as "01:05 PM".
		start.set(2030, 0, 15, 13, 5);
		MyReceiverTest.event(db, 4, start, 0, 0, 1, "Local", "Etc/UTC", 15, 0, 2030);
	}

	/** The alert row of event 4, minutes away from now. */
	private void alert(int minutes) {
		// Each field is stored as its own unpadded string and the month stays zero-based. For
		// example, 10 minutes before 09:05 on 3 March gives date 3, month 2, hour 8, minute 55.
		Calendar at = Calendar.getInstance();
		at.add(Calendar.MINUTE, minutes);
		db.insertRecord("INSERT INTO event_alert_table(event_id,date,month,year,hour,minute) VALUES (4,'" + at.get(Calendar.DATE) + "','"
				+ at.get(Calendar.MONTH) + "','" + at.get(Calendar.YEAR) + "','" + at.get(Calendar.HOUR_OF_DAY) + "','" + at.get(Calendar.MINUTE) + "')");
	}

	/**
	 * setup() runs the lifecycle through resume, so the event has already been read and shown when
	 * this returns.
	 */
	private Event_Snooze_Activity open(int eventId) {
		// as the notification's tap opens it
		return Robolectric.buildActivity(Event_Snooze_Activity.class, new Intent(context(), Event_Snooze_Activity.class).putExtra("n_eventid", eventId))
				.setup().get();
	}

	/**
	 * Returns the latest toast, which is either the success text or the refusal text. The title
	 * check makes sure the snooze dialog is the one being answered.
	 */
	private String snooze(Event_Snooze_Activity screen, int radio) {
		screen.findViewById(R.id.notification_snooze_btn).performClick();
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertEquals("Set Snooze", shadowOf(dialog).getTitle());
		((RadioButton) dialog.findViewById(radio)).performClick();
		dialog.findViewById(R.id.btn_snooze_set).performClick();
		return ShadowToast.getTextOfLatestToast();
	}

	/**
	 * SQLite's || joins the stored fields into one string shaped like MyReceiverTest.when, so
	 * expected times can be compared as text.
	 */
	private String alertTime() {
		return text(db, "SELECT date||'/'||month||'/'||year||' '||hour||':'||minute FROM event_alert_table WHERE event_id=4");
	}

	@Test
	public void showsTheEventAndSnoozesItsAlert() {
		// Ten minutes past the alert time is inside the hour in which snoozing is allowed.
		alert(-10);
		Event_Snooze_Activity screen = open(4);
		assertEquals("Event 4", ((TextView) screen.findViewById(R.id.notification_title_txt)).getText().toString());
		assertEquals("01:05 PM - 11:00 PM", ((TextView) screen.findViewById(R.id.notification_time_period_txt)).getText().toString());

		// Radio r3 moves the alert to 20 minutes from now, as the row checked below shows.
		assertEquals("Event snooze successfully", snooze(screen, R.id.r3));

		Calendar in20 = Calendar.getInstance();
		in20.add(Calendar.MINUTE, 20);
		assertEquals(MyReceiverTest.when(in20), alertTime());
		// The screen closes itself after a successful snooze.
		assertTrue(screen.isFinishing());
	}

	@Test
	public void refusesToSnoozeAnHourAfterTheAlertOrBeforeItIsDue() {
		alert(-70);
		// Seventy minutes after the alert time is outside the hour in which snoozing is allowed.
		assertEquals("Can't snooze, Wait more than a hour !", snooze(open(4), R.id.r11));

		// Clears the late alert so that the next alert() call leaves a single row.
		db.executeSelectQuery("DELETE FROM event_alert_table");
		alert(30);
		String due = alertTime();
		// An alert still 30 minutes away is refused with the same text, and the row keeps its
		// time.
		assertEquals("Can't snooze, Wait more than a hour !", snooze(open(4), R.id.r0));
		assertEquals(due, alertTime());
	}

	@Test
	public void dismissDeletesTheAlert() {
		alert(0);
		Event_Snooze_Activity screen = open(4);

		screen.findViewById(R.id.notification_dismiss_btn).performClick();

		// text() returns count(*) as a string, so an empty table reads "0".
		assertEquals("0", text(db, "SELECT count(*) FROM event_alert_table"));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void titleTapOpensTheDayViewOfTheEvent() {
		alert(0);
		Event_Snooze_Activity screen = open(4);

		screen.findViewById(R.id.notification_title_txt).performClick();

		Intent next = shadowOf(screen).getNextStartedActivity();
		assertEquals(DayViewActivity_Mobile.class.getName(), next.getComponent().getClassName());
		assertEquals(4, next.getIntExtra("n_eventid", -1));
		// Opening the day view from the title also deletes the alert.
		assertEquals("0", text(db, "SELECT count(*) FROM event_alert_table"));
	}

	@Test
	public void aDeletedEventIsReportedAndTheDayViewOpens() {
		// No event 99 exists, so the screen reports it as deleted, opens a day view and closes.
		Event_Snooze_Activity screen = open(99);

		assertEquals("This event deleted", ShadowToast.getTextOfLatestToast());
		// startsWith accepts DayViewActivity itself or a class whose name begins with it, such as
		// DayViewActivity_Mobile.
		assertTrue(shadowOf(screen).getNextStartedActivity().getComponent().getClassName().startsWith(DayViewActivity.class.getName()));
		assertTrue(screen.isFinishing());
	}
}
