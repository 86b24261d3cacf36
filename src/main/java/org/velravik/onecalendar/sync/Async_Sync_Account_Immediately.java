/*
 * Background task that reloads calendars and events from Google for one account, but only while
 * the "is_load_calendar_and_event_now" preference holds "true" and the network is reachable. The
 * constructor settles the account name, onPreExecute builds a credential and client on the UI
 * thread, and doInBackground walks account_table and then calendar_table. For each account with
 * sync on, it points the shared credential at that account, rebuilds the client and starts a
 * calendar-load or event-load task with it. onPostExecute clears the flag after a run that threw
 * nothing, so the load is not repeated.
 */
package org.velravik.onecalendar.sync;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;

import java.util.Collections;

import org.velravik.onecalendar.AsyncLoadCalander;
import org.velravik.onecalendar.DBHelper;
import org.velravik.onecalendar.GeneralHelper;
import org.velravik.onecalendar.InternetReachabilityHelper;

public class Async_Sync_Account_Immediately extends
		AsyncTask<Void, Void, Boolean> {

	Context mycontext;
	DBHelper myhelper;
	private Calendar client;
	String current_account_name;
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	GeneralHelper generalHelper;
	GoogleAccountCredential credential;
	String TAG = "Async_Sync_Account_Immediately";

	public Async_Sync_Account_Immediately(Context context,
			String account_name) {

		mycontext = context;
		current_account_name = account_name;
		// get helper
		generalHelper = new GeneralHelper(mycontext);
		myhelper = new DBHelper(mycontext);

		// A missing account name, an empty one, the literal "null", or any value without "@" (such
		// as "Local") is replaced by the saved "accountname" preference.
		if (current_account_name == null || current_account_name.isEmpty()
				|| current_account_name.equalsIgnoreCase("null")
				|| current_account_name.contains("@") == false) {
			current_account_name = generalHelper
					.loadPreferences("accountname");
		}

	}

	// doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		// The credential starts on the saved preference account rather than current_account_name;
		// doInBackground re-selects the account per row before each client is built.
		credential = GoogleAccountCredential.usingOAuth2(
				mycontext.getApplicationContext(),
				Collections.singleton("https://www.googleapis.com/auth/calendar"));
		credential.setSelectedAccountName(generalHelper
				.loadPreferences("accountname"));
		client = new com.google.api.services.calendar.Calendar.Builder(
				transport, jsonFactory, credential).setApplicationName(
				"Google-CalendarAndroidSample/1.0").build();

	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// The sync runs only when the flag equals "true" (case ignored); the earlier null, empty
		// and "null" checks only guard that comparison. Any exception ends the run with false,
		// which leaves the flag set.
		try {
			// sync account
			// sync calendar
			// sync Event
			if (generalHelper
					.loadPreferences("is_load_calendar_and_event_now") != null
					&& !generalHelper.loadPreferences(
							"is_load_calendar_and_event_now").isEmpty()
					&& !generalHelper.loadPreferences(
							"is_load_calendar_and_event_now")
							.equalsIgnoreCase("null")
					&& generalHelper.loadPreferences(
							"is_load_calendar_and_event_now")
							.equalsIgnoreCase("true")) {

				if (InternetReachabilityHelper.hasConnection(mycontext)) {

					String my_user_id = generalHelper
							.loadPreferences("accountname");
					// This only checks that some account is saved; both queries below filter on
					// current_account_name instead.
					if (my_user_id != null && !my_user_id.isEmpty()
							&& !my_user_id.equalsIgnoreCase("null")) {

						// load calendars of the synced account
						Cursor cs_account = myhelper
								.executeSelectQuery("SELECT * FROM "
										+ "account_table"
										+ " WHERE name='" + escapeSql(current_account_name)
										+ "'");
						try {
						if (cs_account != null && cs_account.getCount() > 0) {

							cs_account.moveToFirst();
							// Rows whose account_id is 1 or lower are skipped.
							for (int i = 0; i < cs_account.getCount(); i++) {

								if (cs_account
										.getInt(cs_account
												.getColumnIndex("account_id")) > 1) {

									String user_id = cs_account
											.getString(cs_account
													.getColumnIndex("name"));

									// Boolean.valueOf is true only for "true" in any case, so a
									// null, "1" or "yes" in is_sync_on counts as sync off.
									if (user_id != null
											&& !user_id.isEmpty()
											&& !user_id
													.equalsIgnoreCase("null")
											&& !user_id
													.equalsIgnoreCase("Local")
											&& Boolean
													.valueOf(cs_account
															.getString(cs_account
																	.getColumnIndex("is_sync_on")))) {

										// Every client built here shares this one credential
										// object, which is re-pointed to the row's account before
										// the new client is built.
										credential.setSelectedAccountName(user_id);
										client = new com.google.api.services.calendar.Calendar.Builder(
												transport, jsonFactory,
												credential)
												.setApplicationName(
														"Google-CalendarAndroidSample/1.0")
												.build();

										AsyncLoadCalander async_load_calendar = new AsyncLoadCalander(
												mycontext, client, user_id);
										// The event pass below starts right after this without
										// reading the task's result.
										async_load_calendar.execute();

									}

								}
								// moveToNext runs for skipped rows too; without it the loop would
								// reread the same row.
								cs_account.moveToNext();
							}

						}
						} finally {
							// The finally block closes the cursor even when the loop throws,
							// before the exception reaches the outer catch.
							if (cs_account != null) {
								cs_account.close();
							}
						}

						// load events of every calendar of the account
						Cursor cursorSelectCalList = myhelper
								.executeSelectQuery("select * from "
										+ "calendar_table"
										+ " WHERE user_id='"
										+ escapeSql(current_account_name) + "'");
						try {
						if (cursorSelectCalList != null
								&& cursorSelectCalList.getCount() > 0) {
							cursorSelectCalList.moveToFirst();
							for (int i = 0; i < cursorSelectCalList.getCount(); i++) {
								String iCalId = cursorSelectCalList
										.getString(cursorSelectCalList
												.getColumnIndex("google_calendar_id"));
								String iUserId = cursorSelectCalList
										.getString(cursorSelectCalList
												.getColumnIndex("user_id"));

								// Calendar rows with an empty, "null" or "Local" user_id get no
								// event load.
								if (iUserId != null && !iUserId.isEmpty()
										&& !iUserId.equalsIgnoreCase("null")
										&& !iUserId.equalsIgnoreCase("Local")) {

									// check whether sync is on for the account
									boolean is_sync_on = false;
									// Sync status is looked up per calendar, and only the first
									// matching account row is read.
									Cursor cs_sync = myhelper
											.executeSelectQuery("SELECT * FROM "
													+ "account_table"
													+ " WHERE name='"
													+ escapeSql(iUserId) + "'");
									try {
									if (cs_sync != null
											&& cs_sync.getCount() > 0) {
										cs_sync.moveToFirst();
										// A null is_sync_on value gives false, so that calendar is
										// skipped.
										is_sync_on = Boolean
												.valueOf(cs_sync
														.getString(cs_sync
																.getColumnIndex("is_sync_on")));
									}

									if (is_sync_on) {

										credential
												.setSelectedAccountName(iUserId);
										client = new com.google.api.services.calendar.Calendar.Builder(
												transport, jsonFactory,
												credential)
												.setApplicationName(
														"Google-CalendarAndroidSample/1.0")
												.build();

										// last_sync_time comes from the same account row and is
										// passed on unchanged, including null.
										String last_sync_time = cs_sync
												.getString(cs_sync
														.getColumnIndex("last_sync_time"));

										if (iCalId != null && !iCalId.isEmpty()
												&& !iCalId.equalsIgnoreCase("null")) {

											AsyncLoadEvelntList async_load_event = new AsyncLoadEvelntList(
													mycontext, client, iCalId,
													iUserId, last_sync_time,
													false);

											async_load_event.execute();

										}

									}
									} finally {
										if (cs_sync != null) {
											cs_sync.close();
										}
									}

								}
								cursorSelectCalList.moveToNext();
							}
						}
						} finally {
							if (cursorSelectCalList != null) {
								cursorSelectCalList.close();
							}
						}

					}

				}

			}

		} catch (Exception e) {

			// Errors are only printed; returning false keeps the flag "true" so the next run tries
			// again.
			e.printStackTrace();

			return false;

		}

		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {

		super.onPostExecute(result);

		// A run that found the flag off also returns true, so it writes "false" again, which has
		// no further effect.
		if (result) {
			generalHelper.savePreferences(
					"is_load_calendar_and_event_now", "false");
		}

	}

}
