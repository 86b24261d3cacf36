package org.velravik.onecalendar;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.os.Looper;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.javanet.NetHttpTransport;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.client.util.DateTime;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.util.Collections;
import java.util.UUID;

/**
 * For the tests of the sync jobs: a com.google account on the device, the app's tables as the app
 * migrates them, and clients of the Google Calendar replacement (stubs/server) that the build runs.
 */
public final class GoogleCalendarTestSupport {

	private GoogleCalendarTestSupport() {
	}

	public static Context context() {
		return RuntimeEnvironment.getApplication();
	}

	/** A new account on the server, also added to the device; AsyncTasks then run at once. */
	public static String addAccount(String name) {
		String email = name + "." + UUID.randomUUID().toString().substring(0, 8) + "@example.com";
		shadowOf(AccountManager.get(context())).addAccount(new Account(email, "com.google"));
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		return email;
	}

	/** The tables with the columns Home_Activity adds on start. */
	public static DBHelper database() {
		DBHelper db = new DBHelper(context());
		db.createTables();
		db.executeSelectQuery("ALTER TABLE calendar_table ADD access_role TEXT");
		db.executeSelectQuery("ALTER TABLE event_table ADD have_attendees TEXT");
		db.executeSelectQuery("ALTER TABLE event_table ADD creator TEXT");
		db.executeSelectQuery("ALTER TABLE event_table ADD organizer_id TEXT");
		return db;
	}

	/** A client as the test's own, signed in as the account. */
	public static Calendar server(String email) {
		return new Calendar.Builder(new NetHttpTransport(), GsonFactory.getDefaultInstance(),
				request -> request.getHeaders().setAuthorization("Bearer " + email)).build();
	}

	/** A client as the app builds one for the account. */
	public static Calendar appClient(String email) {
		GoogleAccountCredential credential = GoogleAccountCredential.usingOAuth2(context(),
				Collections.singleton(CalendarScopes.CALENDAR));
		credential.setSelectedAccountName(email);
		return new Calendar.Builder(AndroidHttp.newCompatibleTransport(), GsonFactory.getDefaultInstance(), credential)
				.setApplicationName("Google-CalendarAndroidSample/1.0").build();
	}

	/** An event of an hour from start. */
	public static Event timed(String summary, long start) {
		return new Event().setSummary(summary).setStart(new EventDateTime().setDateTime(new DateTime(start)))
				.setEnd(new EventDateTime().setDateTime(new DateTime(start + 3600000)));
	}

	/** Runs what the tasks posted back to the UI thread. */
	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static String text(DBHelper db, String sql) {
		android.database.Cursor cursor = db.executeSelectQuery(sql);
		String value = cursor != null && cursor.getCount() > 0 ? cursor.getString(0) : null;
		if (cursor != null) {
			cursor.close();
		}
		return value;
	}
}
