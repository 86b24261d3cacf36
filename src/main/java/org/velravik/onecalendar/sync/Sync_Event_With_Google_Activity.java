/*
 * Links a Google account for calendar sync. On create it needs network and Play Services, then
 * opens the account picker; a picked account starts AsyncLoadCalendars. The REQUEST_AUTHORIZATION
 * result calls load_calendars_and_events. That method saves the account name, marks the account
 * row authenticated with sync on, and queues the default calendar for upload if needed. It then
 * starts the local calendar load and, ten seconds later, sets the immediate-load flag, runs
 * Async_Sync_Account_Immediately and closes the activity. Cancelling the picker restores the
 * previous account or clears it, then closes. The credential, client and accountname fields carry
 * state between these callbacks.
 */
package org.velravik.onecalendar.sync;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;
import android.widget.Toast;

import com.google.android.gms.common.GooglePlayServicesUtil;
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
import org.velravik.onecalendar.R;

public class Sync_Event_With_Google_Activity extends Activity {
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	static final String TAG = "Sync_Event_With_Google_Activity";
	/**
	 * Request codes match each result in onActivityResult to the screen that produced it.
	 */
	static final int REQUEST_GOOGLE_PLAY_SERVICES = 0;
	static final int REQUEST_AUTHORIZATION = 1;
	static final int REQUEST_ACCOUNT_PICKER = 2;
	public String accountname, prv_user_id, authtoken;
	GeneralHelper generalhelper;
	DBHelper mydbhelper;
	Context context;
	final int GOOGLE_PLAY_SERVICE_MISSING = 1;
	final int GOOGLE_PLAY_SERVICE_VERSION_UPDATE_REQUIRED = 2;
	final int GOOGLE_PLAY_SERVICE_DISABLED = 3;
	static final int AUTHENTICATED = 3;

	GoogleAccountCredential credential;
	Calendar client;

	int numAsyncTasks;

	// doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		return value == null ? null : value.replace("'", "''");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// requestWindowFeature must be called before setContentView or Android throws.
		requestWindowFeature(1);// Hiding title bar of the Activity
		setContentView(R.layout.sync_account);

		context = Sync_Event_With_Google_Activity.this;
		mydbhelper = new DBHelper(context);
		generalhelper = new GeneralHelper(context);

		// The first account comes from this activity's private preferences, a store separate from
		// GeneralHelper's; load_calendars_and_events writes both.
		credential = GoogleAccountCredential.usingOAuth2(this,
				Collections.singleton("https://www.googleapis.com/auth/calendar"));
		SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
		credential.setSelectedAccountName(settings.getString(
				"accountname", null));

		client = new com.google.api.services.calendar.Calendar.Builder(
				transport, jsonFactory, credential).setApplicationName(
				"Google-CalendarAndroidSample/1.0").build();

		// Without network or Play Services the activity closes at once; otherwise the account
		// picker opens.
		if (InternetReachabilityHelper.hasConnection(context)) {

			if (checkGooglePlayServicesAvailable()) {

				haveGooglePlayServices();
			} else {

				Toast.makeText(context, "Please update google play service",
						Toast.LENGTH_SHORT).show();
				finish();

			}

		} else {

			Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT)
					.show();
			finish();

		}

	}

	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		finish();

	};

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// Any non-OK result reruns the check, which can show the error dialog again.
		case REQUEST_GOOGLE_PLAY_SERVICES:
			if (resultCode == Activity.RESULT_OK) {
				haveGooglePlayServices();
			} else {
				checkGooglePlayServicesAvailable();
			}
			break;

		// Granted authorization starts the full load; a refusal sends the user back to the picker.
		case REQUEST_AUTHORIZATION:
			if (resultCode == Activity.RESULT_OK) {

				Toast.makeText(context, "Please wait a minute . . .",
						Toast.LENGTH_LONG).show();

				if (InternetReachabilityHelper.hasConnection(context)) {
					load_calendars_and_events();
				} else {
					Toast.makeText(context, "Network not available !",
							Toast.LENGTH_SHORT).show();
				}

			} else {
				chooseAccount();
			}
			break;

		case REQUEST_ACCOUNT_PICKER:

			// The picked account name arrives in the extras under AccountManager.KEY_ACCOUNT_NAME.
			if (resultCode == Activity.RESULT_OK && data != null
					&& data.getExtras() != null) {
				accountname = data.getExtras().getString(
						AccountManager.KEY_ACCOUNT_NAME);

				AccountManager am = AccountManager.get(context);
				Account[] myaccount = am.getAccounts();
				for (int i = 0; i < myaccount.length; i++) {

				}

				if (InternetReachabilityHelper.hasConnection(context)) {

					// A null name starts nothing and leaves the activity open.
					if (accountname != null) {

						credential.setSelectedAccountName(accountname);

						Toast.makeText(context, "Please wait . . .",
								Toast.LENGTH_SHORT).show();

						Toast.makeText(context,
								"Please wait a minute . . .", Toast.LENGTH_SHORT)
								.show();

						// Only the calendar list is requested here. The local sync starts when that
						// call succeeds (CalendarAsyncTask) or from the REQUEST_AUTHORIZATION result.
						AsyncLoadCalendars.run(this);

					}

				} else {
					Toast.makeText(context, "Network Not Available",
							Toast.LENGTH_LONG).show();

					finish();

				}
				
			} else if (resultCode == RESULT_CANCELED) {

				// The previous account is restored only when it ends with "gmail.com"; any other
				// value, including one on another domain, clears the account from both preference
				// stores.
				if (prv_user_id != null && !prv_user_id.isEmpty()
						&& !prv_user_id.equalsIgnoreCase("null")
						&& prv_user_id.endsWith("gmail.com")) {
					// restore the previous account name into the shared
					// preferences
					generalhelper.savePreferences("accountname",
							prv_user_id);
					credential.setSelectedAccountName(prv_user_id);
					SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("accountname", prv_user_id);
					editor.commit();

				} else {
					// remove the account from local shared prefernce
					generalhelper.savePreferences("accountname", null);
					credential.setSelectedAccountName(null);
					SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = settings.edit();
					editor.putString("accountname", null);
					editor.commit();
				}
				
				// Both cancel branches close the activity.
				finish();
				
			}
			break;

		}
	}

	/**
	 * Needs accountname to be non-empty, not "null", and to contain "@"; otherwise the activity
	 * just closes.
	 */
	public void load_calendars_and_events() {

		if (accountname != null && !accountname.isEmpty()
				&& !accountname.equalsIgnoreCase("null")
				&& accountname.contains("@")) {

			credential.setSelectedAccountName(accountname);

			client = new com.google.api.services.calendar.Calendar.Builder(
					transport, jsonFactory, credential).setApplicationName(
					"Google-CalendarAndroidSample/1.0").build();

			// store account name
			generalhelper.savePreferences("accountname", accountname);
			SharedPreferences settings = getPreferences(Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = settings.edit();
			editor.putString("accountname", accountname);
			editor.commit();

			// If a row for the account exists, its is_authenticated and is_sync_on flags are set
			// to 'true'; otherwise a new row is inserted with both set to 'true'.
			Cursor cs_account = mydbhelper
					.executeSelectQuery("SELECT * FROM "
							+ "account_table" + " WHERE name='"
							+ escapeSql(accountname) + "'");
			if (cs_account != null && cs_account.getCount() > 0) {

				cs_account.moveToFirst();
				Cursor cs_update = mydbhelper.executeSelectQuery("UPDATE "
						+ "account_table" + " SET "
						+ "is_authenticated"
						+ "='true', " + "is_sync_on"
						+ "='true' WHERE name='" + escapeSql(accountname) + "'");
				if (cs_update != null) cs_update.close();

			} else {

				mydbhelper
						.insertRecord("INSERT INTO "
								+ "account_table"
								+ " (name,is_sync_on,is_authenticated) VALUES ('"
								+ escapeSql(accountname) + "','true','true')");
			}

			if (cs_account != null) cs_account.close();

			// user_id is read back from the preference saved just above and tags the pending
			// upload row.
			String user_id = generalhelper
					.loadPreferences("accountname");

			// Both branches queue the same pending "insert" for calendar_id 1 when its
			// google_calendar_id is null, empty or "null"; the offline branch also shows a
			// warning.
			if (InternetReachabilityHelper.hasConnection(context)) {

				// queue the default calendar for upload if it has no google
				// calendar id yet
				Cursor cs_check = mydbhelper
						.executeSelectQuery("SELECT * FROM "
								+ "calendar_table"
								+ " WHERE calendar_id=1");
				if (cs_check != null && cs_check.getCount() > 0) {

					cs_check.moveToFirst();
					String google_cal_id = cs_check.getString(cs_check
							.getColumnIndex("google_calendar_id"));

					if (cs_check != null && cs_check.getCount() > 0) {

						if (google_cal_id == null || google_cal_id.isEmpty()
								|| google_cal_id.equalsIgnoreCase("null")) {

							mydbhelper
									.insertRecord("INSERT INTO "
											+ "pending_calendar_table"
											+ " ("
											+ "pending_calendar_id"
											+ ","
											+ "pending_process_type"
											+ ","
											+ "user_id"
											+ ") VALUES ("
											+ 1
											+ ",'"
											+ "insert"
											+ "','" + escapeSql(user_id) + "')");

						}

					}

				}
				// The cursor is closed whether or not a row was found.
				if (cs_check != null) cs_check.close();

			} else {

				Cursor cs_check = mydbhelper
						.executeSelectQuery("SELECT * FROM "
								+ "calendar_table"
								+ " WHERE calendar_id=1");
				if (cs_check != null && cs_check.getCount() > 0) {

					cs_check.moveToFirst();
					String google_cal_id = cs_check.getString(cs_check
							.getColumnIndex("google_calendar_id"));

					if (google_cal_id == null || google_cal_id.isEmpty()
							|| google_cal_id.equalsIgnoreCase("null")) {

						mydbhelper
								.insertRecord("INSERT INTO "
										+ "pending_calendar_table"
										+ " ("
										+ "pending_calendar_id"
										+ ","
										+ "pending_process_type"
										+ ","
										+ "user_id"
										+ ") VALUES ("
										+ 1
										+ ",'"
										+ "insert"
										+ "','" + escapeSql(user_id) + "')");

					}

				}
				if (cs_check != null) cs_check.close();

				Toast.makeText(context, "Network not available !",
						Toast.LENGTH_SHORT).show();
			}

			// async task for loading local calendar and local Event List

			AsyncLoadCalander async_load_calendar = new AsyncLoadCalander(
					context, client, accountname);
			// The calendar load gets the client just rebuilt for accountname.
			async_load_calendar.execute();

			runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// The Handler is created inside runOnUiThread, so it binds to the main looper
					// and the delayed block runs on the UI thread after 10000 ms (10 seconds).
					Handler myhandler = new Handler();
					myhandler.postDelayed(new Runnable() {

						@Override
						public void run() {
							// sync all pending data
							generalhelper
									.savePreferences(
											"is_load_calendar_and_event_now",
											"true");

							// The flag is set just before this task starts, so its doInBackground
							// check passes.
							new Async_Sync_Account_Immediately(context,
									accountname).execute();

							// The activity closes after starting the sync, and the task keeps
							// running without it.
							finish();

						}
					}, 10000);

				}
			});

		} else {

			finish();
		}

	}

	/**
	 * Handling google play service missing dialog error
	 * 
	 * @param connectionStatusCode
	 *            :- Google service CODE like GOOGLE_PLAY_SERVICE_MISSING ,
	 *            GOOGLE_PLAY_SERVICE_VERSION_UPDATE_REQUIRED ,
	 *            GOOGLE_PLAY_SERVICE_DISABLED
	 */
	void showGooglePlayServicesAvailabilityErrorDialog(
			final int connectionStatusCode) {
		// Request code 0 equals REQUEST_GOOGLE_PLAY_SERVICES, so the dialog's result is handled by
		// that case in onActivityResult.
		runOnUiThread(new Runnable() {
			public void run() {
				Dialog dialog = GooglePlayServicesUtil.getErrorDialog(
						connectionStatusCode,
						Sync_Event_With_Google_Activity.this, 0);
				dialog.show();
			}
		});

		// automatically visiting / install / update google play service
		if (InternetReachabilityHelper.hasConnection(context)) {

			Intent browserIntent = new Intent(
					Intent.ACTION_VIEW,
					Uri.parse("https://play.google.com/store/apps/details?id=com.google.android.gms"));
			startActivity(browserIntent);
		}

	}

	/**
	 * Checking google play service enable or not
	 */
	private boolean checkGooglePlayServicesAvailable() {

		final int connectionStatusCode = GooglePlayServicesUtil
				.isGooglePlayServicesAvailable(this);

		// Recoverable errors also show the error dialog. Any status other than success returns
		// false.
		if (GooglePlayServicesUtil.isUserRecoverableError(connectionStatusCode)) {

			showGooglePlayServicesAvailabilityErrorDialog(connectionStatusCode);
			return false;

		}

		return connectionStatusCode == GooglePlayServicesUtil.SUCCESS;
	}

	/**
	 * Choosing registered google account for calendar operation
	 */
	private void haveGooglePlayServices() {

		/** first account picking from list */
		chooseAccount();

	}

	/**
	 * The current account is remembered so a cancelled pick can restore it. Clearing the flag
	 * stops Async_Sync_Account_Immediately from loading until load_calendars_and_events sets it
	 * again.
	 */
	private void chooseAccount() {

		/** previously selected account */
		prv_user_id = generalhelper.loadPreferences("accountname");
		generalhelper.savePreferences(
				"is_load_calendar_and_event_now", "false");

		// The picker's result is handled by the REQUEST_ACCOUNT_PICKER case.
		startActivityForResult(credential.newChooseAccountIntent(),
				REQUEST_ACCOUNT_PICKER);

	}

}
