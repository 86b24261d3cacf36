/*
 * Robolectric tests of Sync_Event_With_Google_Activity's flow: on setup it starts an account
 * picker for a result, and that result decides what is stored. setUp seeds a local account,
 * calendar 1 and an earlier default account name, and makes AsyncTask work run inline. The tests
 * cover a cancelled picker, a picked account present on the device, and an account absent from it
 * that needs the consent screen's answer first.
 */
package org.velravik.onecalendar.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.velravik.onecalendar.DBHelper;
import org.velravik.onecalendar.GeneralHelper;
import org.velravik.onecalendar.GoogleCalendarTestSupport;

@RunWith(RobolectricTestRunner.class)
public class Sync_Event_With_Google_ActivityTest {

	DBHelper db;
	GeneralHelper prefs;

	@Before
	public void setUp() {
		db = new DBHelper(RuntimeEnvironment.getApplication());
		prefs = new GeneralHelper(RuntimeEnvironment.getApplication());
		db.createTables();
		db.insertRecord("INSERT INTO account_table(account_id,name,is_sync_on,is_authenticated) VALUES(1,'Local','false','false')");
		db.insertRecord("INSERT INTO calendar_table(calendar_id,name,color) VALUES(1,'1Calendar','-3355444')");
		prefs.savePreferences("accountname", "old@gmail.com");
		prefs.savePreferences("calendar_max_id", "1"); // as Home_Activity sets it
		// Runs each AsyncTask's background work at once on the calling thread, so its database
		// writes are done when the result call returns.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private int count(String sql) {
		Cursor c = db.executeSelectQuery(sql);
		// A null cursor counts as no rows.
		return c == null ? 0 : c.getCount();
	}

	@Test
	public void aCancelledPickerRestoresTheEarlierAccount() {
		Sync_Event_With_Google_Activity activity = Robolectric.setupActivity(Sync_Event_With_Google_Activity.class);
		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		// Blanked after setup, so the assert can only pass if cancelling puts the earlier name
		// back.
		prefs.savePreferences("accountname", "");

		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null);
		assertEquals("old@gmail.com", prefs.loadPreferences("accountname"));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aPickedDeviceAccountIsRecordedWithItsCalendars() {
		String email = GoogleCalendarTestSupport.addAccount("dee");
		// Called only for its effect; the returned DBHelper is discarded.
		GoogleCalendarTestSupport.database();
		Sync_Event_With_Google_Activity activity = Robolectric.setupActivity(Sync_Event_With_Google_Activity.class);
		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();

		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, email));
		// Runs the main-thread work the result posted before the rows are checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(1, count("SELECT * FROM account_table WHERE name='" + email + "' AND is_sync_on='true' AND is_authenticated='true'"));
		assertEquals(email, prefs.loadPreferences("accountname"));
		// The account's primary calendar is recorded with its address as both Google id and owner.
		assertEquals(1, count("SELECT * FROM calendar_table WHERE google_calendar_id='" + email + "' AND user_id='" + email + "'"));

		// Finishing comes later on the main thread, within ten seconds of virtual time.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void aGrantedConsentRecordsTheAccountAndStartsTheSync() {
		Sync_Event_With_Google_Activity activity = Robolectric.setupActivity(Sync_Event_With_Google_Activity.class);
		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, "new@gmail.com"));

		// the consent screen's answer (no account on this device: the calendar call is refused first)
		activity.onActivityResult(Sync_Event_With_Google_Activity.REQUEST_AUTHORIZATION, Activity.RESULT_OK, null);
		// An account row with sync on and authenticated shows the consent result was taken as
		// granted, and calendar 1 gets an insert queued under the new account.
		assertEquals(1, count("SELECT * FROM account_table WHERE name='new@gmail.com' AND is_sync_on='true' AND is_authenticated='true'"));
		assertEquals("new@gmail.com", prefs.loadPreferences("accountname"));
		assertEquals(1, count("SELECT * FROM pending_calendar_table WHERE pending_calendar_id=1 AND pending_process_type='insert' AND user_id='new@gmail.com'"));

		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
		assertTrue(activity.isFinishing());
		// Async_Sync_Account_Immediately ran its pass and cleared the load flag again
		assertEquals("false", prefs.loadPreferences("is_load_calendar_and_event_now"));
	}
}
