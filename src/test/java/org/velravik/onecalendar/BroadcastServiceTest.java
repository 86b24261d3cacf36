/*
 * Follows one reminder from the alarm receiver to the notification and its tap. A local event 7
 * gets an alert row for the current minute, and MyReceiver is then sent a broadcast. The test
 * expects the receiver to start BroadcastService. It starts that service from the recorded intent,
 * then reads notification 7 and the activity its content intent opens.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;
import static org.velravik.onecalendar.GoogleCalendarTestSupport.*;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class BroadcastServiceTest {

	@Test
	public void anAlertAtThisMinuteIsNotifiedAndItsTapOpensTheSnoozeScreen() throws Exception {
		DBHelper db = database();
		// the alert below is for this minute, so keep clear of the minute's end
		while (Calendar.getInstance().get(Calendar.SECOND) >= 58) {
			Thread.sleep(100);
		}
		// With the wait above, a start at 12:00:58.5 waits until 12:01:00, so the alert row and
		// the receiver read the same minute.
		Calendar now = Calendar.getInstance();
		MyReceiverTest.event(db, 7, now, 0, 0, 1, "Local", "Etc/UTC", 31, 11, 9999);
		// The month is stored as Calendar.MONTH, counted from 0, like the other month columns in
		// these tests.
		db.insertRecord("INSERT INTO event_alert_table(event_id,date,month,year,hour,minute) VALUES (7,'" + now.get(Calendar.DATE) + "','"
				+ now.get(Calendar.MONTH) + "','" + now.get(Calendar.YEAR) + "','" + now.get(Calendar.HOUR_OF_DAY) + "','" + now.get(Calendar.MINUTE) + "')");
		Home_Activity.manage_event_alert_counter = 1;
		Home_Activity.manage_sync_counter = 1;

		context().sendBroadcast(new Intent(context(), MyReceiver.class));
		idle();
		Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
		assertEquals(BroadcastService.class.getName(), started.getComponent().getClassName());
		// Robolectric records a started service without running it, so the test builds the service
		// from the recorded intent and calls startCommand itself.
		Robolectric.buildService(BroadcastService.class, started).create().startCommand(0, 1);

		NotificationManager notifications = (NotificationManager) context().getSystemService(Context.NOTIFICATION_SERVICE);
		Notification posted = shadowOf(notifications).getNotification(7);
		assertEquals("Event 7", posted.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Notes 7", posted.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon72, posted.getSmallIcon().getResId());
		// Sending the notification's content intent is how the test taps it; the activity it
		// starts is then read back.
		posted.contentIntent.send();
		Intent tapped = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(Event_Snooze_Activity.class.getName(), tapped.getComponent().getClassName());
		assertEquals(7, tapped.getIntExtra("n_eventid", -1));
	}
}
