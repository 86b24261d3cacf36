/*
 * Runs SplashActivity's start-up under Robolectric, once with the default network and once with
 * none. launch builds and resumes the activity, advances the main looper one second, then drains
 * it. Because setUp makes AsyncTask work run inline, timed hand-offs and background work have
 * finished before any assertion. Online, start-up fills the timezone table, schedules an alarm,
 * registers a screen-on receiver for the activity's lifetime, and moves on to the whole-account
 * sync. Offline, it shows a toast and goes home.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.ConnectivityManager;
import android.os.Looper;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

	Application app = RuntimeEnvironment.getApplication();
	ActivityController<SplashActivity> controller;

	@Before
	public void setUp() {
		// Runs each AsyncTask on the calling thread, so its background work and result delivery
		// happen during launch rather than on a pool thread the test would have to wait for.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
	}

	private SplashActivity launch() {
		controller = Robolectric.buildActivity(SplashActivity.class).setup();
		SplashActivity splash = controller.get();
		// The one-second advance covers delayed posts made during start-up, and the idle that
		// follows runs whatever those posts queued.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		shadowOf(Looper.getMainLooper()).idle();
		return splash;
	}

	private int timezoneRows() {
		Cursor cursor = new DBHelper(app).executeSelectQuery("SELECT count(*) FROM timezone_table");
		int count = cursor.getInt(0);
		cursor.close();
		return count;
	}

	@Test
	public void onlineStartFillsTimezonesSetsAlarmAndOpensTheSync() {
		SplashActivity splash = launch();

		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		int filled = timezoneRows();
		// More than 100 rows shows the table was filled without pinning an exact count.
		assertTrue(filled > 100);
		assertNotNull(shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getNextScheduledAlarm());
		assertTrue(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));

		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(Sync_Whole_Account_Activity.class.getName(), next.getComponent().getClassName());
		assertEquals("SplashActivity", next.getStringExtra("activity_name"));
		assertTrue(splash.isFinishing());
		// Destroying the activity must unregister the screen-on receiver.
		controller.destroy();
		assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(Intent.ACTION_SCREEN_ON)));

		// A second launch must not add timezone rows again, so the count stays as it was after the
		// first launch.
		launch();
		assertEquals(filled, timezoneRows());
	}

	@Test
	public void offlineStartOpensHomeWithAToast() {
		// A null active network is what sends start-up down the offline path.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);

		SplashActivity splash = launch();

		assertEquals("Network Not Available !", ShadowToast.getTextOfLatestToast());
		assertEquals(Home_Activity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
