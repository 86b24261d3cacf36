/*
 * Runs a four-stage, two-way sync between the local SQLite calendar tables and the Google Calendar
 * API behind a full-screen progress view, then opens the next screen. sync_account copies each
 * sync-enabled account's calendar list into calendar_table, and sync_event pulls each linked
 * calendar's events into event_table and attendees_table. manage_pending_calendars then sends
 * queued calendar changes, and manage_pending_events sends queued event changes before navigating
 * on. Each stage runs on its own thread and starts the next one from the main thread only while
 * the activity is not finishing, so the stages never overlap. They share the credential and client
 * fields, which each stage points at the account it is serving, and the is_updatemin flag, which
 * chooses an incremental or a full event fetch.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.Event.Reminders;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;
import com.google.api.services.calendar.model.EventReminder;
import com.google.api.services.calendar.model.Events;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

import org.json.JSONObject;

/**
 * Must be started with an activity_name extra holding the simple class name of the screen to open
 * afterwards. The value SplashActivity selects a full event fetch and a jump to Home_Activity
 * instead.
 */
public class Sync_Whole_Account_Activity extends Activity {

	/**
	 * The activity itself. It is kept for the database and preference helpers, for toasts, and for
	 * the package name used to build the next screen's class name, and the worker threads read it
	 * too.
	 */
	Context mycontext;
	/**
	 * Database helper shared by all four stages. Every read and write below goes through it as SQL
	 * text built by string concatenation, with quotes doubled by sqlText or by hand.
	 */
	DBHelper myhelper;
	/**
	 * Preference store read and written here for accountname (the main account), calendar_max_id
	 * (the highest local calendar id handed out so far), last_sync_time and
	 * is_load_calendar_and_event_now.
	 */
	GeneralHelper generalHelper;
	/**
	 * One OAuth2 credential for the calendar scope. Before each account's calls a stage selects
	 * that account on it and builds a new client, and the two pending stages replace it with a
	 * fresh credential object.
	 */
	GoogleAccountCredential credential;

	String TAG = "Sync_Whole_Account_Activity";

	/**
	 * Calendar API client for the currently selected account. It is rebuilt after every account
	 * switch, so a request always goes out as the account last selected on the credential.
	 */
	private Calendar client;

	/**
	 * JSON factory and HTTP transport reused for every client build in every stage.
	 */
	JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	HttpTransport transport = AndroidHttp.newCompatibleTransport();
	/**
	 * True when the screen was not opened from SplashActivity. sync_event then asks only for
	 * events changed since the account's last sync, and it skips rows whose update stamp is
	 * unchanged. sync_event clears the flag when an account has no stored sync time, and nothing
	 * sets it back, so every later calendar in that run is fetched in full.
	 */
	boolean is_updatemin = false;

	/**
	 * Simple class name taken from the launch intent. The final stage and onRestart join it to the
	 * package name with a dot and start that class. The exception is SplashActivity, which leads
	 * to Home_Activity.
	 */
	String next_activity;

	/**
	 * The progress bar and title line start hidden. The stage threads show them and set the title
	 * to the account or calendar being synced, always through runOnUiThread.
	 */
	ProgressBar pb1;
	TextView txt_title;

	/**
	 * Handles on the four stage threads, which are created one after another. They are kept so
	 * onRestart can interrupt whichever thread is still alive.
	 */
	Thread th_sync_account, th_sync_event, th_manage_pending_cal,
			th_manage_pending_event;

	/**
	 * Sets up the full-screen layout and reads the target screen name. It builds the helpers,
	 * credential and client for the main account, decides between an incremental and a full fetch,
	 * and starts the first stage. Nothing here waits for the sync; the stages run after this
	 * method returns.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature has to run before setContentView; Android throws if content was
		// already set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.custom_sync_event_layout);

		// A null intent leaves next_activity null, and the equals check below needs it set, so the
		// extra is required.
		Intent i_get = getIntent();
		if (i_get != null)
			next_activity = i_get.getStringExtra("activity_name");

		mycontext = this;

		myhelper = new DBHelper(mycontext);
		generalHelper = new GeneralHelper(mycontext);

		// The credential asks for the full read-write calendar scope. The later stages need it to
		// create, change and delete calendars and events.
		credential = GoogleAccountCredential
				.usingOAuth2(
						mycontext.getApplicationContext(),
						Collections
								.singleton("https://www.googleapis.com/auth/calendar"));

		// The main account from preferences is selected first; sync_account switches to each
		// synced account in turn.
		credential.setSelectedAccountName(generalHelper
				.loadPreferences("accountname"));
		client = new Calendar.Builder(transport, jsonFactory, credential)
				.setApplicationName("Google-CalendarAndroidSample/1.0").build();

		// Opened from the splash screen, every event is fetched in full; opened from anywhere
		// else, only changed events are fetched.
		if (next_activity.equals("SplashActivity")) {
			is_updatemin = false;
		} else {
			is_updatemin = true;
		}

		// The views are looked up and hidden here; only the stage threads make them visible.
		pb1 = (ProgressBar) findViewById(R.id.progressBar1_sync_event_layout);
		pb1.setVisibility(View.GONE);
		txt_title = (TextView) findViewById(R.id.txt_title_sync_event_layout);
		txt_title.setVisibility(View.GONE);

		// Starts the chain with sync_account; each stage starts the next one when it ends.
		sync_events();

	}

	/**
	 * Returns the message field of the JSON object embedded in an exception message, or an empty
	 * string. The text from the first opening brace to the last closing brace is parsed, so for
	 * 403 {"code":403,"message":"Forbidden"} the result is Forbidden. All of these also give an
	 * empty string: null, empty or literal null input; text without both braces; unparsable JSON;
	 * and a missing message key.
	 */
	public String get_error_message_from_json(String json_str) {

		String my_msg = "";
		try {

			// All four conditions must hold before cutting. A closing brace that appears only
			// before the first opening brace makes substring throw, which the catch also turns
			// into an empty string.
			if (json_str != null && !json_str.isEmpty()
					&& !json_str.equalsIgnoreCase("null")
					&& json_str.contains("{") && json_str.contains("}")) {

				json_str = json_str.substring(json_str.indexOf("{"),
						json_str.lastIndexOf("}") + 1);
			} else {
				// The empty string makes the JSONObject constructor below throw, which lands in
				// its catch and yields the empty message.
				json_str = "";
			}

		} catch (Exception e) {
			json_str = "";
			e.printStackTrace();
		}

		// getString throws when message is absent or null, so only a top-level message field is
		// ever returned.
		try {
			JSONObject jsonObject = new JSONObject(json_str);

			my_msg = jsonObject.getString("message");
		} catch (Exception e) {
			my_msg = "";
			e.printStackTrace();
		}

		return my_msg;
	}

	/**
	 * Back is swallowed while the sync runs and only a toast appears. The screen leaves only when
	 * the last stage navigates or when onRestart does.
	 */
	@Override
	public void onBackPressed() {

		Toast toast = Toast.makeText(mycontext, "Please wait . . .",
				Toast.LENGTH_SHORT);
		toast.show();

	}

	/**
	 * When the screen comes back to the foreground, the running stages are interrupted and the app
	 * moves on to the target screen the same way the last stage would. A stage still running then
	 * hands off to no further stage, since the screen is finishing.
	 */
	@Override
	protected void onRestart() {
		super.onRestart();

		// Interrupting only raises each thread's interrupt flag, and the stage bodies never test
		// it. What actually stops the chain is the isFinishing check each stage makes before
		// starting the next, which holds once finish below has run.
		try {
			if (th_manage_pending_event != null
					&& th_manage_pending_event.isAlive()) {
				th_manage_pending_event.interrupt();
			}
			if (th_manage_pending_cal != null && th_manage_pending_cal.isAlive()) {
				th_manage_pending_cal.interrupt();
			}
			if (th_sync_event != null && th_sync_event.isAlive()) {
				th_sync_event.interrupt();
			}
			if (th_sync_account != null && th_sync_account.isAlive()) {
				th_sync_account.interrupt();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Same navigation as at the end of manage_pending_events. If the class cannot be loaded,
		// the exception is only logged and the screen stays open.
		if (!next_activity.equals("SplashActivity")) {

			try {

				// The extra is a simple class name, so for Home_Activity the loaded class is the
				// app's package name followed by .Home_Activity.
				String next_class = mycontext.getPackageName() + "."
						+ next_activity;
				Class<?> my_class = Class.forName(next_class);

				Intent i_template = new Intent(mycontext, my_class);
				startActivity(i_template);

				txt_title.setVisibility(View.GONE);
				pb1.setVisibility(View.GONE);
				finish();

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else {

			Intent intent = new Intent(mycontext, Home_Activity.class);
			startActivity(intent);
			txt_title.setVisibility(View.GONE);
			pb1.setVisibility(View.GONE);
			finish();
		}

	}

	/**
	 * Launches only the first stage; each stage starts the rest of the chain from its own end.
	 */
	private void sync_events() {
		th_sync_account = new Thread(new sync_account());
		th_sync_account.start();
	}

	// ===========================================================================================================

	private class sync_account implements Runnable {

		/**
		 * Mirrors the remote calendar list of every synced account into calendar_table. It first
		 * ties the default calendar (calendar_id 1) to a remote calendar of the same name while
		 * that row is still unlinked. The work runs only when is_load_calendar_and_event_now is
		 * not true and a connection exists. In every case, errors included, sync_event is started
		 * afterwards.
		 */
		@Override
		public void run() {

			// items stays null unless a listing of all pages succeeded, which gates the database
			// writes below.
			List<CalendarListEntry> items = null;

			CalendarListEntry current_cal = null;

			// current_user_id is set only after the listing succeeds. The default-calendar match
			// and new rows are therefore tagged with an account whose list was actually read.
			String current_user_id = "";

			try {

				synchronized (this) {
					// Views may only be changed on the main thread, so every UI change from these
					// worker threads is posted with runOnUiThread.
					runOnUiThread(new Runnable() {
						public void run() {
							pb1.setVisibility(View.VISIBLE);
						}
					});
				}

				// The null test must come first so the later calls never run on null. Any stored
				// value other than true, ignoring case, lets the sync proceed, but only when a
				// connection exists.
				if (((generalHelper.loadPreferences("is_load_calendar_and_event_now") == null

				|| generalHelper.loadPreferences("is_load_calendar_and_event_now")
						.isEmpty()

				|| generalHelper.loadPreferences("is_load_calendar_and_event_now")
						.equalsIgnoreCase("null") ||

				!generalHelper.loadPreferences(
						"is_load_calendar_and_event_now").equalsIgnoreCase(
						"true"))

				&& InternetReachabilityHelper.hasConnection(mycontext))) {

					// Nothing is synced until a main account has been chosen and saved as
					// accountname.
					String my_user_id = generalHelper
							.loadPreferences("accountname");

					if ((my_user_id != null && !my_user_id.isEmpty()) && !my_user_id.equalsIgnoreCase("null")) {

						// Every account row is visited, and the cursor is advanced at the bottom
						// of the loop body for skipped rows as well.
						Cursor cs_account = myhelper.executeSelectQuery("SELECT * FROM account_table");

						if (cs_account != null && cs_account.getCount() > 0) {

							cs_account.moveToFirst();

							for (int acc = 0; acc < cs_account.getCount(); acc++) {

								// Only rows with account_id greater than 1 are synced.
								if (cs_account.getInt(cs_account
										.getColumnIndex("account_id")) > 1) {

									final String user_id = cs_account
											.getString(cs_account
													.getColumnIndex("name"));

									// A blank, null-text or Local name has no Google account
									// behind it, so the row is skipped.
									if ((user_id != null && !user_id.isEmpty()) && !user_id.equalsIgnoreCase("null")
											&& !user_id.equalsIgnoreCase("Local")) {

										// Boolean.valueOf is true only for the text true in any
										// letter case; a null or any other column value counts as
										// sync off.
										boolean is_sync_on = Boolean.valueOf(
												cs_account
														.getString(cs_account
																.getColumnIndex("is_sync_on")));

										if (is_sync_on) {

											// The credential is pointed at this account and a new
											// client is built, so the listing below is made as
											// this account.
											credential.setSelectedAccountName(user_id);
											client = new Calendar.Builder(
													transport, jsonFactory,
													credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();

											synchronized (this) {
												runOnUiThread(new Runnable() {
													public void run() {
														txt_title.setText("Account : "
																+ user_id);
														txt_title
																.setVisibility(View.VISIBLE);
													}
												});
											}

											// Reset for each account, so a failed listing cannot
											// reuse the previous account's list.
											items = null;
											current_user_id = "";
											// A null token makes the first request return the
											// first page.
											String pageToken = null;

											// GET CALENDAR WITH USER ID
											try {
												// Requests pages until the server returns no next
												// page token, and keeps the entries of all.
												List<CalendarListEntry> all_pages = new ArrayList<CalendarListEntry>();
												do {

													CalendarList feed = client
															.calendarList()
															.list()
															.setPageToken(
																	pageToken)
															.execute();

													all_pages.addAll(feed.getItems());

													pageToken = feed.getNextPageToken();

												} while (pageToken != null);
												// All pages are collected before any row is written.
												// A failure on a later page therefore leaves items
												// null, and nothing is written for this account.
												items = all_pages;

												current_user_id = user_id;

											} catch (final UserRecoverableAuthIOException userRecoverableException) {
												// UserRecoverableAuthIOException extends
												// IOException, so its catch has to come first. All
												// three catches only show the extracted error
												// message with the account name and log the stack
												// trace.
												synchronized (this) {
													runOnUiThread(new Runnable() {
														public void run() {
															Toast toast = Toast
																	.makeText(
																			mycontext,
																			"Error \""
																					+ get_error_message_from_json(userRecoverableException
																							.getMessage())
																					+ "\" during sync Account : "
																					+ user_id,
																			Toast.LENGTH_SHORT);
															toast.show();

														}
													});
												}
												userRecoverableException
														.printStackTrace();
											} catch (final IOException e) {

												// Network and HTTP errors get the same toast. This
												// account's listing is abandoned and the loop moves
												// on to the next account row.
												synchronized (this) {
													runOnUiThread(new Runnable() {
														public void run() {
															Toast toast = Toast
																	.makeText(
																			mycontext,
																			"Error \""
																					+ get_error_message_from_json(e
																							.getMessage())
																					+ "\" during sync Account : "
																					+ user_id,
																			Toast.LENGTH_SHORT);
															toast.show();

														}
													});
												}
												e.printStackTrace();
											} catch (final Exception e) {
												// Any other failure during listing, such as a page
												// with no item list, is handled the same way.
												synchronized (this) {
													runOnUiThread(new Runnable() {
														public void run() {
															Toast toast = Toast
																	.makeText(
																			mycontext,
																			"Error \""
																					+ get_error_message_from_json(e
																							.getMessage())
																					+ "\" during sync Account : "
																					+ user_id,
																			Toast.LENGTH_SHORT);
															toast.show();

														}
													});
												}
												e.printStackTrace();
											}

											if (items != null) {

												try {

													if (!items.isEmpty()
															&& items.size() > 0) {

														// The row with calendar_id 1 is the default
														// calendar; it is matched to a remote calendar by
														// name rather than by Google id.
														Cursor cs_scheduler_calendar = myhelper
																.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id=1");

														// Holds the Google id the default calendar adopts,
														// or stays empty. The main loop below uses it so the
														// same remote calendar is not added again as a new
														// row.
														String google_id_1calendar = "";

														// SCHEDULER CALENDAR
														// [DEFAULT CALENDAR]

														if (cs_scheduler_calendar != null
																&& cs_scheduler_calendar
																		.getCount() > 0) {

															cs_scheduler_calendar
																	.moveToFirst();

															String scheduler_google_id = cs_scheduler_calendar
																	.getString(cs_scheduler_calendar
																			.getColumnIndex("google_calendar_id"));
															String scheduler_user_id = cs_scheduler_calendar
																	.getString(cs_scheduler_calendar
																			.getColumnIndex("user_id"));

															// The default calendar is adopted only while it has
															// no Google id and is unowned, Local, or already
															// owned by this account. Once linked, the loop below
															// matches it by id like any other calendar.
															if (((scheduler_google_id == null
																	|| scheduler_google_id
																			.isEmpty() || scheduler_google_id
																	.equalsIgnoreCase("null")))
																	&& (scheduler_user_id == null
																			|| scheduler_user_id
																					.isEmpty()
																			|| scheduler_user_id
																					.equalsIgnoreCase("null")
																			|| scheduler_user_id
																					.equalsIgnoreCase("Local") || scheduler_user_id
																				.equalsIgnoreCase(current_user_id))) {

																// Every remote calendar whose summary equals the
																// default calendar's name is adopted in turn, so
																// when several share that name the last one wins.
																for (int sa = 0; sa < items
																		.size(); sa++) {

																	// SCHEDULER
																	// CALENDAR
																	// [DEFAULT
																	// CALENDAR]
																	if (items
																			.get(sa)
																			.getSummary()
																			.equals(cs_scheduler_calendar
																					.getString(cs_scheduler_calendar
																							.getColumnIndex("name")))) {

																		// Light gray is the fallback when the remote
																		// calendar has no background color. parseColor takes
																		// the #rrggbb text the API returns and throws on
																		// anything else, which ends this account's writes in
																		// the catch below.
																		int color = Color.LTGRAY;

																		if (items
																				.get(sa)
																				.getBackgroundColor() != null
																				&& !items
																						.get(sa)
																						.getBackgroundColor()
																						.isEmpty()
																				&& !items
																						.get(sa)
																						.getBackgroundColor()
																						.equalsIgnoreCase(
																								"null")) {
																			color = Color
																					.parseColor(items
																							.get(sa)
																							.getBackgroundColor());
																		}

																		current_cal = items
																				.get(sa);

																		// Remembered so the main loop skips inserting this
																		// calendar a second time.
																		google_id_1calendar = current_cal
																				.getId();
																		// Name, color, Google id, owner and access role are
																		// copied onto the default calendar. The color is
																		// stored as a signed ARGB int in text form.
																		myhelper.executeSelectQuery("UPDATE calendar_table SET name='"
																				+ current_cal
																						.getSummary()
																						.trim()
																						.replace(
																								"'",
																								"''")
																				+ "', color='"
																				+ String.valueOf(color)
																				+ "', google_calendar_id='"
																				+ sqlText(current_cal
																						.getId())
																				+ "', user_id='"
																				+ sqlText(current_user_id)
																				+ "', access_role='"

																				+ sqlText(current_cal
																						.getAccessRole())
																				+ "' WHERE calendar_id=1");

																		// Any queued creation of the default calendar is
																		// dropped, because it now has a remote counterpart.
																		myhelper.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id=1");
																	}
																}
															}
														}

														// Each remote calendar is upserted by Google id. An
														// existing row gets its name, color and role
														// refreshed, and an unknown id becomes a new row
														// owned by this account.
														for (int sa = 0; sa < items
																.size(); sa++) {

															current_cal = items
																	.get(sa);
															// Black is the fallback color here, unlike the light
															// gray used for the default calendar.
															int color = Color.BLACK;

															if (items
																	.get(sa)
																	.getBackgroundColor() != null
																	&& !items
																			.get(sa)
																			.getBackgroundColor()
																			.isEmpty()
																	&& !items
																			.get(sa)
																			.getBackgroundColor()
																			.equalsIgnoreCase(
																					"null")) {

																color = Color
																		.parseColor(items
																				.get(sa)
																				.getBackgroundColor());
															}

															// Existing rows are found by Google id alone,
															// whatever their owner.
															Cursor cursor = myhelper
																	.executeSelectQuery("SELECT * FROM calendar_table WHERE google_calendar_id='"
																			+ sqlText(current_cal
																					.getId())
																			+ "'");

															if (cursor != null
																	&& cursor
																			.getCount() > 0) {
																cursor.moveToFirst();
																// The owner and id of an existing row are left
																// unchanged; only name, color and access role are
																// refreshed.
																myhelper.executeSelectQuery("UPDATE calendar_table SET name='"
																		+ current_cal
																				.getSummary()
																				.trim()
																				.replace(
																						"'",
																						"''")
																		+ "',color='"
																		+ String.valueOf(color)
																		+ "', access_role='"
																		+ sqlText(current_cal
																				.getAccessRole())
																		+ "' WHERE google_calendar_id='"
																		+ sqlText(current_cal
																				.getId())
																		+ "'");
															} else {

																// The comparison ignores case. When no default
																// calendar was adopted, the remembered id is empty,
																// so every new Google id qualifies.
																if (cursor
																		.getCount() == 0
																		&& !(current_cal
																				.getId().equalsIgnoreCase(google_id_1calendar))) {

																	// New local ids come from the calendar_max_id
																	// preference plus one, saved back after the insert:
																	// a stored 7 inserts row 8 and then stores 8. A
																	// missing or non-numeric value makes parseInt throw,
																	// which stops this account's remaining calendars in
																	// the catch below.
																	String cal_no = generalHelper
																			.loadPreferences("calendar_max_id");
																	int cal_id = Integer
																			.parseInt(cal_no) + 1;

																	myhelper.insertRecord("INSERT INTO calendar_table (calendar_id,name,color,google_calendar_id,user_id,access_role) VALUES ("
																			+ cal_id
																			+ ",'"
																			+ current_cal
																					.getSummary()
																					.trim()
																					.replace(
																							"'",
																							"''")
																			+ "','"
																			+ String.valueOf(color)
																			+ "','"
																			+ sqlText(current_cal
																					.getId())
																			+ "','"
																			+ sqlText(current_user_id)
																			+ "','"
																			+ sqlText(current_cal
																					.getAccessRole())
																			+ "')");

																	// Saved only after the insert call, so the next new
																	// calendar gets the following id.
																	generalHelper
																			.savePreferences(
																					"calendar_max_id",
																					String.valueOf(cal_id));
																}
															}

														}
													}
												} catch (final Exception e) {
													e.printStackTrace();
												}

											}

										}
									}

								}

								// Advancing here, outside every condition, moves past skipped
								// account rows as well as synced ones.
								cs_account.moveToNext();
							}

						}

					}
				}

			} catch (final Exception e) {
				e.printStackTrace();
			}

			// The next stage starts whatever happened above, but not once the activity is
			// finishing; this is how onRestart stops the chain.
			synchronized (this) {
				runOnUiThread(new Runnable() {
					public void run() {
						// isFinishing is checked on the main thread just before the next thread
						// would start.
						if (isFinishing())
							return;

						th_sync_event = new Thread(new sync_event());
						th_sync_event.start();

					}
				});
			}

		}
	}

	// ===========================================================================================================

	private class sync_event implements Runnable {

		/**
		 * Events parsed from every page of a calendar's listing, waiting to be written to the local
		 * tables; emptied when they are written.
		 */
		public ArrayList<ShedulerEventData> ALL_EVENT_LIST;

		/**
		 * Google id of the last event parsed in this stage, empty before the first one. It is not
		 * reset between calendars, and the non-404 error path below queues a delete for it.
		 */
		String Current_Event_google_id = "";

		/**
		 * Each account's last_sync_time as it stood when this stage first read it. The account
		 * row is rewritten after each calendar, so its later calendars ask from this same time.
		 */
		HashMap<String, String> last_sync_times = new HashMap<String, String>();

		/**
		 * For every calendar row that is owned by a synced account and linked to a Google id,
		 * lists its events page by page. Local copies of cancelled events are removed at once, and
		 * the rest are buffered. After each calendar it records the sync time and writes the
		 * buffered events, and a 404 on listing removes or unlinks the local calendar. Errors are
		 * logged per calendar and the loop goes on; at the end manage_pending_calendars is
		 * started.
		 */
		@Override
		public void run() {

			// Values of the calendar row being processed; the error handling after a failed
			// listing also reads them.
			String current_ical_id = "", current_ical_name = "", iUserId = "";

			try {
				// Every calendar row is read, including local ones, which the owner check below
				// skips.
				Cursor cursorSelectCalList = myhelper
						.executeSelectQuery("select * from calendar_table");

				if (cursorSelectCalList != null
						&& cursorSelectCalList.getCount() > 0) {

					cursorSelectCalList.moveToFirst();

					for (int i = 0; i < cursorSelectCalList.getCount(); i++) {

						current_ical_id = cursorSelectCalList
								.getString(cursorSelectCalList
										.getColumnIndex("google_calendar_id"));

						current_ical_name = cursorSelectCalList
								.getString(cursorSelectCalList
										.getColumnIndex("name"));

						iUserId = cursorSelectCalList
								.getString(cursorSelectCalList
										.getColumnIndex("user_id"));

						final String cal_name = current_ical_name;

						// Calendars without an owner, or owned by Local, stay local only.
						if (iUserId != null && !iUserId.isEmpty()
								&& !iUserId.equalsIgnoreCase("null")
								&& !iUserId.equalsIgnoreCase("Local")) {

							boolean is_sync_on = false;

							// The owner's account row supplies both the sync switch and the last
							// sync time.
							Cursor cs_sync = myhelper
									.executeSelectQuery("SELECT * FROM account_table WHERE name='"
											+ sqlText(iUserId) + "'");

							if (cs_sync != null && cs_sync.getCount() > 0) {

								is_sync_on = Boolean
										.valueOf(cs_sync.getString(cs_sync
												.getColumnIndex("is_sync_on")));
							}

							// Calendars of accounts with sync off, or with no account row, are
							// skipped. Each continue advances the cursor first; otherwise the same
							// row would be read again.
							if (!is_sync_on) {
								cursorSelectCalList.moveToNext();
								continue;
							}

							// Each calendar is fetched as its owner, so the credential and client
							// are rebuilt for every calendar.
							credential.setSelectedAccountName(iUserId);

							client = new Calendar.Builder(transport,
									jsonFactory, credential)
									.setApplicationName("Google-CalendarAndroidSample/1.0")
									.build();

							// Only the first calendar of an account reads last_sync_time. Later
							// calendars of that account reuse the cached value, because the row is
							// overwritten after every calendar.
							if (!last_sync_times.containsKey(iUserId)) {
								last_sync_times.put(iUserId, cs_sync.getString(cs_sync
										.getColumnIndex("last_sync_time")));
							}
							String last_sync_time = last_sync_times.get(iUserId);

							// A calendar without a Google id has not been created remotely yet, so
							// there is nothing to fetch.
							if (current_ical_id == null
									|| current_ical_id.isEmpty()
									|| current_ical_id.equalsIgnoreCase("null")) {
								cursorSelectCalList.moveToNext();
								continue;
							}

							// The title shows the calendar being fetched.
							synchronized (this) {
								runOnUiThread(new Runnable() {
									public void run() {
										txt_title.setText("Calendar : "
												+ cal_name);
										txt_title.setVisibility(View.VISIBLE);
									}
								});
							}

							Events events_new = null;
							String pageToken = null;

							try {
								// dt defaults to now, but it is sent only when is_updatemin is
								// true, and in that case it is replaced below.
								java.util.Calendar cal_temp = java.util.Calendar
										.getInstance();
								DateTime dt = new DateTime(
										cal_temp.getTimeInMillis());

								// The lower bound is the account's last sync time minus five
								// minutes, so the window overlaps the previous run by five
								// minutes. A stored 1000000000 gives an updatedMin of 999700000
								// milliseconds.
								if (is_updatemin) {

									SimpleDateFormat mysfd = new SimpleDateFormat(
											"yyyy-MM-dd'T'HH:mm:ss.SSSZ",
											Locale.US);

									java.util.Calendar cal = java.util.Calendar
											.getInstance();

									// A usable stored time is milliseconds since the epoch, as
									// written after each calendar below.
									if (last_sync_time != null
											&& !last_sync_time.isEmpty()
											&& !last_sync_time
													.equalsIgnoreCase("null")) {
										cal.setTimeInMillis(Long
												.parseLong(last_sync_time));

									} else {
										// Without a stored time the current clock time is kept,
										// but is_updatemin is cleared. This calendar and every
										// later one in this run are then fetched in full, and the
										// unchanged-row skip below is off.
										cal.setTimeInMillis(cal
												.getTimeInMillis());
										is_updatemin = false;
									}
									// Changing the zone leaves the instant unchanged; only the
									// formatted text below depends on it.
									cal.setTimeZone(TimeZone.getDefault());

									cal.setTimeInMillis(cal
											.getTimeInMillis() - (5 * 60000));
									java.util.Date d = new java.util.Date(
											cal.getTimeInMillis());

									// Formatting with milliseconds and offset and then parsing
									// back yields the same instant, so dt carries the adjusted
									// time to the millisecond.
									String updatemin = mysfd.format(d);
									d = mysfd.parse(updatemin);
									dt = new DateTime(d);
								}

								// Loops until a page comes back without a next page token; each
								// page's events are parsed before the next request.
								while (true) {

									// showDeleted makes cancelled events come back, which is how
									// remote deletions reach the local tables below.
									if (is_updatemin) {
										events_new = client
												.events()
												.list(current_ical_id)
												.setShowDeleted(true)
												.setUpdatedMin(dt)
												.setPageToken(pageToken)
												.execute();
									} else {
										events_new = client.events()
												.list(current_ical_id)
												.setShowDeleted(true)
												.setPageToken(pageToken)
												.execute();
									}

									List<Event> items = events_new.getItems();

									// The list is created on first use and kept across calendars;
									// it is emptied each time its contents are written.
									if (ALL_EVENT_LIST == null) {
										ALL_EVENT_LIST = new ArrayList<ShedulerEventData>();
									}

									for (Event event : items) {

										// Each event gets a fresh data object carrying its Google
										// id, calendar id and owner.
										ShedulerEventData eventData = new ShedulerEventData();

										eventData.setEventID(event.getId());
										Current_Event_google_id = eventData
												.getEventID();
										eventData.setiCalID(current_ical_id);
										eventData.setUserId(iUserId);

										// True only when the status is cancelled, ignoring case.
										// The local copy with the same Google id and owner is then
										// deleted together with its alerts, resource rows, queued
										// change and attendees. Every other event, including one
										// with no status, is parsed and buffered.
										if (!(event.getStatus() == null || event
												.getStatus().isEmpty()
												|| !event.getStatus()
														.equalsIgnoreCase(
																"cancelled"))) {

											// The local copy is matched by Google id and owner; an
											// event never stored locally needs no action.
											Cursor cs_event = myhelper
													.executeSelectQuery("SELECT * FROM event_table WHERE google_event_id='"
															+ sqlText(eventData
																	.getEventID())
															+ "' AND user_id='"
																+ sqlText(eventData
																		.getUserId())
																+ "'");

											if (cs_event != null
													&& cs_event.getCount() > 0) {

												cs_event.moveToFirst();

												Cursor cs_event_alert = myhelper
														.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id="
																+ (cs_event.getInt(cs_event
																		.getColumnIndex("event_id"))));
												if (cs_event_alert != null
														&& cs_event_alert
																.getCount() > 0) {
													cs_event_alert
															.moveToFirst();
													myhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="
															+ (cs_event
																	.getInt(cs_event
																			.getColumnIndex("event_id"))));
												}

												// CHECK IS RESOURCE ID IS
												// PRESENT OR NOT
												Cursor cs_event_resource = myhelper
														.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="
																+ (cs_event.getInt(cs_event
																		.getColumnIndex("event_id"))));
												if (cs_event_resource != null
														&& cs_event_resource
																.getCount() > 0) {
													cs_event_resource
															.moveToFirst();
													myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
															+ (cs_event
																	.getInt(cs_event
																			.getColumnIndex("event_id"))));
												}

												// Queued changes are keyed by the local event_id, so
												// this event's pending row is found by that id.
												Cursor cs_pending_event = myhelper
														.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id="
																+ (cs_event.getInt(cs_event
																		.getColumnIndex("event_id"))));
												if (cs_pending_event != null
														&& cs_pending_event
																.getCount() > 0) {
													cs_pending_event
															.moveToFirst();
													myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
															+ (cs_event
																	.getInt(cs_event
																			.getColumnIndex("event_id"))));
												}

												// Once the row is found, attendees and the event row
												// are deleted unconditionally; alerts, resource rows
												// and queued changes are deleted only when they
												// exist.
												myhelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id="
														+ (cs_event.getInt(cs_event
																.getColumnIndex("event_id"))));
												myhelper.executeSelectQuery("DELETE FROM event_table WHERE event_id="
														+ (cs_event.getInt(cs_event
																.getColumnIndex("event_id"))));
											}

										} else {

											try {
												// The remote update stamp is stored as text and
												// compared later to decide whether an existing row
												// is unchanged. A missing stamp throws here, and the
												// outer catch drops the event.
												eventData.setUpdatedate(event
														.getUpdated()
														.toString());
												// CREATER
												JSONObject createJson = new JSONObject(
														event.getCreator());
												String userId = createJson
														.getString("email");

												eventData.setCreator(userId);

												// ORGANIZER
												try {
													String organizer_id = event
															.getOrganizer()
															.getEmail();

													if (organizer_id != null
															&& !organizer_id
																	.isEmpty()
															&& !organizer_id
																	.equalsIgnoreCase("null")) {
														eventData
																.setOrganizer_id(organizer_id);
													} else {
														eventData
																.setOrganizer_id(current_ical_id);
													}
												} catch (Exception e) {
													eventData
															.setOrganizer_id(current_ical_id);
												}

												// A missing or empty title is stored as an empty
												// string.
												String eventSumma = event
														.getSummary();
												if (eventSumma != null
														&& !eventSumma
																.isEmpty()) {
													eventData
															.setEventName(eventSumma);
												} else {
													eventData.setEventName("");
												}
												try {

													// For a timed event the recorded zone is the
													// device's default zone, because
													// Calendar.getInstance uses it. An all-day event has
													// no dateTime, so getDateTime returns null and the
													// call throws; the zone of the whole listing is then
													// used.
													try {
														try {
															long mlst = event
																	.getStart()
																	.getDateTime()
																	.getValue();
															java.util.Calendar cal_st = java.util.Calendar
																	.getInstance();
															cal_st.setTimeInMillis(mlst);

															String timzone = cal_st
																	.getTimeZone()
																	.getID();
															eventData
																	.setTimeZone(timzone);
														} catch (Exception e) {
															String timzone = events_new
																	.getTimeZone();
															eventData
																	.setTimeZone(timzone);
														}
													} catch (Exception e) {
													}

													// START DATE
													try {
														// Start fields are split in the device zone, with
														// the month zero-based as Calendar.MONTH gives it,
														// so January is stored as 0. manage_pending_events
														// passes these values back to Calendar.set without
														// adjusting them.
														long mlst = event
																.getStart()
																.getDateTime()
																.getValue();
														java.util.Calendar cal_st = java.util.Calendar
																.getInstance();
														cal_st.setTimeInMillis(mlst);

														eventData.setStartDay(String
																.valueOf(cal_st
																		.get(cal_st.DAY_OF_MONTH)));
														eventData.setStartMonth(String
																.valueOf(cal_st
																		.get(cal_st.MONTH)));
														eventData.setStartYear(String
																.valueOf(cal_st
																		.get(cal_st.YEAR)));
														eventData.setStartHoure(String
																.valueOf(cal_st
																		.get(cal_st.HOUR_OF_DAY)));
														eventData.setStartMinut(String
																.valueOf(cal_st
																		.get(cal_st.MINUTE)));
													} catch (Exception e) {
														// An all-day event has only a date, so its hour and
														// minute are stored as -1. The writes below use that
														// marker to choose the all-day statements, which
														// store 0 for the time.
														long mlst = event
																.getStart()
																.getDate()
																.getValue();
														java.util.Calendar cal_st = java.util.Calendar
																.getInstance();
														cal_st.setTimeInMillis(mlst);

														eventData.setStartDay(String
																.valueOf(cal_st
																		.get(cal_st.DAY_OF_MONTH)));
														eventData.setStartMonth(String
																.valueOf(cal_st
																		.get(cal_st.MONTH)));
														eventData.setStartYear(String
																.valueOf(cal_st
																		.get(cal_st.YEAR)));
														eventData
																.setStartHoure("-1");
														eventData
																.setStartMinut("-1");
													}

												} catch (Exception e) {

												}

												try {
													// END DATE
													try {
														// End fields follow the same rules as the start.
														// Timed ends are split in the device zone, and
														// all-day ends get -1 for hour and minute.
														long mlet = event
																.getEnd()
																.getDateTime()
																.getValue();
														java.util.Calendar cal_et = java.util.Calendar
																.getInstance();
														cal_et.setTimeInMillis(mlet);

														eventData.setEndDay(String
																.valueOf(cal_et
																		.get(cal_et.DAY_OF_MONTH)));
														eventData.setEndMonth(String
																.valueOf(cal_et
																		.get(cal_et.MONTH)));
														eventData.setEndYear(String
																.valueOf(cal_et
																		.get(cal_et.YEAR)));
														eventData.setEndHoure(String
																.valueOf(cal_et
																		.get(cal_et.HOUR_OF_DAY)));
														eventData.setEndMinut(String
																.valueOf(cal_et
																		.get(cal_et.MINUTE)));
													} catch (Exception e) {
														long mlet = event
																.getEnd()
																.getDate()
																.getValue();
														java.util.Calendar cal_et = java.util.Calendar
																.getInstance();
														cal_et.setTimeInMillis(mlet);

														eventData.setEndDay(String
																.valueOf(cal_et
																		.get(cal_et.DAY_OF_MONTH)));
														eventData.setEndMonth(String
																.valueOf(cal_et
																		.get(cal_et.MONTH)));
														eventData.setEndYear(String
																.valueOf(cal_et
																		.get(cal_et.YEAR)));
														eventData.setEndHoure("-1");
														eventData.setEndMinut("-1");
													}
												} catch (Exception e) {

												}

												// RECURRENCE
												String eventRecurrenceEndDate = "";
												List<String> recurrence = event
														.getRecurrence();

												// No recurrence means a single event, stored as
												// repeat id 0.
												if (recurrence == null) {
													eventData
															.setRecurence("0");
												} else {

													// Only the first recurrence line is read; any
													// further lines are ignored.
													String eventRecurenceCharData = recurrence
															.get(0).toString();

													eventRecurrenceEndDate = recurrence
															.get(0).toString();

													// The offset +6 skips "UNTIL=", and the next 16
													// characters are a yyyyMMdd'T'HHmmss'Z' value. If
													// fewer remain, as with a date-only UNTIL, the rest
													// of the line is kept.
													if (eventRecurrenceEndDate
															.lastIndexOf("UNTIL") >= 0) {
														eventRecurrenceEndDate = eventRecurrenceEndDate
																.substring(
																		eventRecurrenceEndDate
																				.lastIndexOf("UNTIL") + 6,
																		Math.min(eventRecurrenceEndDate
																				.lastIndexOf("UNTIL") + 22, eventRecurrenceEndDate.length()));
													} else {
														eventRecurrenceEndDate = "";
													}

													// The frequency is what remains after RRULE:FREQ= up
													// to the first semicolon. For example,
													// RRULE:FREQ=WEEKLY;BYDAY=MO becomes
													// WEEKLY;BYDAY=MO, then a $ is appended, the text
													// from the semicolon up to the $ is removed, and the
													// $ is dropped. That leaves WEEKLY, which maps to 2.
													eventRecurenceCharData = eventRecurenceCharData
															.replace(
																	"RRULE:FREQ=",
																	"");
													String wantToDelete = "";
													int semiCollonPosition = eventRecurenceCharData
															.indexOf(";");

													if (semiCollonPosition != -1) {

														// The appended $ marks the end of the text, so
														// everything from the semicolon to the end can be
														// cut as one substring.
														eventRecurenceCharData += "$";
														wantToDelete = eventRecurenceCharData
																.substring(
																		semiCollonPosition,
																		eventRecurenceCharData
																				.lastIndexOf("$"));

														eventRecurenceCharData = eventRecurenceCharData
																.replace(
																		wantToDelete,
																		"");

													}
													eventRecurenceCharData = eventRecurenceCharData
															.replace("$", "");
													// Daily, weekly, monthly and yearly map to repeat
													// ids 1 to 4. A first line with any other frequency
													// leaves the repeat id unset here.
													if (eventRecurenceCharData
															.equalsIgnoreCase("daily")) {
														eventData
																.setRecurence("1");
													} else if (eventRecurenceCharData
															.equalsIgnoreCase("weekly")) {
														eventData
																.setRecurence("2");
													} else if (eventRecurenceCharData
															.equalsIgnoreCase("monthly")) {
														eventData
																.setRecurence("3");
													} else if (eventRecurenceCharData
															.equalsIgnoreCase("yearly")) {
														eventData
																.setRecurence("4");
													}
												}
												eventData
														.setRecurrenceEndaDate(eventRecurrenceEndDate);
												// An instance of a recurring series keeps the
												// series' Google id; a standalone event stores an
												// empty string.
												if (event
														.getRecurringEventId() != null
														&& !event
																.getRecurringEventId()
																.isEmpty()
														&& !event
																.getRecurringEventId()
																.equalsIgnoreCase(
																		"null")) {
													eventData
															.setRecurrenceGoogleEventId(event
																	.getRecurringEventId());
												} else {
													eventData.setRecurrenceGoogleEventId("");
												}

												// COLOR
												String color_Id = event
														.getColorId();

												// The color id is stored as the API gives it, or as
												// an empty string.
												if (color_Id != null
														&& !color_Id.isEmpty()) {
													eventData
															.setEventColor(color_Id);
												} else {
													eventData.setEventColor("");
												}

												// DESCRIPTION
												String description = event
														.getDescription();

												// Description and location are stored as empty
												// strings when they are missing.
												if (description != null
														&& !description
																.isEmpty()) {
													eventData
															.setDescription(description);
												} else {
													eventData
															.setDescription("");
												}

												// REMINDER
												eventData.setReminders(event
														.getReminders());

												// Only the first override's method and minutes are
												// kept. Without overrides, a default-reminder event
												// gets 30 minutes and no method, and any other event
												// gets 0. An event with no reminder block at all
												// also gets 0.
												Reminders tReminders = eventData
														.getReminders();

												if (tReminders != null) {

													List<EventReminder> _eventReminderList = tReminders
															.getOverrides();
													if (_eventReminderList != null) {

														EventReminder ev = _eventReminderList
																.get(0);
														eventData.setReminderMethod(ev
																.getMethod());
														eventData.setReminderMinute(ev
																.getMinutes()
																.toString());

													} else {
														Boolean.valueOf(false);
														if (tReminders
																.getUseDefault()) {
															eventData
																	.setReminderMethod("");
															eventData
																	.setReminderMinute("30");
														} else {
															eventData
																	.setReminderMethod("");
															eventData
																	.setReminderMinute("0");
														}
													}

												} else {
													eventData.setReminderMethod("");
													eventData
															.setReminderMinute("0");
												}

												// LOCATION
												String eventLocation = event
														.getLocation();

												if (eventLocation != null
														&& !eventLocation.isEmpty()) {
													eventData
															.setLocation(eventLocation);
												} else {
													eventData
															.setLocation("");
												}

												// ATTENDEES

												try {
													// Attendees are collected only when the event lists
													// some. A failure while reading them marks the event
													// as having none, instead of dropping the event.
													List<EventAttendee> attendees_list = event
															.getAttendees();

													if (attendees_list != null
															&& attendees_list
																	.size() > 0) {
														// Both guest permissions default to true. The
														// getters return a Boolean that is null when the
														// field is absent, and unboxing null throws, so an
														// absent value keeps the default.
														boolean see_other_guests = true;
														boolean invite_other_guests = true;

														try {
															try {
																see_other_guests = event
																		.getGuestsCanSeeOtherGuests();
															} catch (Exception e) {
																see_other_guests = true;
															}

															try {
																invite_other_guests = event
																		.getGuestsCanInviteOthers();
															} catch (Exception e) {
															}

															// A new list per event, so attendees of different
															// events never mix.
															ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
															attendees_data
																	.clear();

															for (int a = 0; a < attendees_list
																	.size(); a++) {

																String google_event_id = eventData
																		.getEventID();
																String attendees_id = attendees_list
																		.get(a)
																		.getEmail();

																String response_status = null, comment = null;
																int additional_guest = 0;
																String display_name = null;
																boolean optional = false;

																try {
																	try {
																		try {
																			try {
																				// Each attendee field is read in its own nested try,
																				// so one missing field falls back without losing the
																				// others. Response status falls back to needsAction,
																				// comment to empty (a null comment throws on trim),
																				// extra guests to 0 and display name to empty.
																				response_status = attendees_list
																						.get(a)
																						.getResponseStatus();
																			} catch (Exception e) {

																				response_status = "needsAction";
																			}
																			comment = (attendees_list
																					.get(a)
																					.getComment())
																					.trim();
																			if (comment == null
																					|| comment.equalsIgnoreCase("null")
																					|| comment.isEmpty()) {

																				comment = "";
																			}

																		} catch (Exception e) {
																			comment = "";
																		}

																		additional_guest = attendees_list
																				.get(a)
																				.getAdditionalGuests();
																	} catch (Exception e) {
																		additional_guest = 0;
																	}

																	// Quotes are doubled only when the row is inserted.
																	display_name = attendees_list.get(a).getDisplayName();
																	if (display_name == null)
																		display_name = "";
																} catch (Exception e) {
																	display_name = "";
																}

																try {
																	// An absent optional flag throws on unboxing and
																	// leaves false.
																	optional = attendees_list
																			.get(a)
																			.getOptional();
																} catch (Exception e) {
																}

																Attendees_Data my_data = new Attendees_Data();
																my_data.setAdditional_guests(additional_guest);
																my_data.setAttendees_id(attendees_id);
																my_data.setComment(comment);
																my_data.setDisplay_name(display_name);
																my_data.setGoogle_event_id(google_event_id);
																my_data.setOptional(optional);
																my_data.setResponse_status(response_status);
																my_data
																		.setSee_other_guests(see_other_guests);
																my_data
																		.setInvite_other_guests(invite_other_guests);
																attendees_data
																		.add(my_data);

															}
															// The list is non-empty whenever the event had
															// attendees, so have_attendees is true for every
															// event with attendees.
															if (attendees_data
																	.size() > 0) {
																eventData
																		.setAttendees(attendees_data);
																eventData
																		.setHave_attendees(true);
															} else {
																eventData
																		.setHave_attendees(false);
															}
														} catch (Exception e) {
															eventData
																	.setHave_attendees(false);
														}
													}
												} catch (Exception e) {
													eventData
															.setHave_attendees(false);
												}
												// COMPLETE ATTENDEES

												ALL_EVENT_LIST.add(eventData);

											} catch (Exception e) {
												// Any failure before the add drops this event only;
												// the page loop continues with the next event.
												e.printStackTrace();
											}
										}

									}

									// The next page is requested with this token until none is
									// returned.
									pageToken = events_new
											.getNextPageToken();
									if (pageToken == null) {
										break;
									}
								}

							} catch (final Exception e) {

								// Listing failed for this calendar, and the error message is shown
								// with the calendar's name. Events parsed from earlier pages are
								// still in the list and are written below like any others.
								synchronized (this) {
									runOnUiThread(new Runnable() {
										public void run() {
											Toast toast = Toast
													.makeText(
															mycontext,
															"Error \""
																	+ get_error_message_from_json(e
																			.getMessage())
																	+ "\" during sync Calendar : "
																	+ cal_name,
															Toast.LENGTH_SHORT);
											toast.show();

										}
									});
								}

								// A message starting with 404 Not Found means the calendar no
								// longer exists remotely. Any other non-empty message queues a
								// delete for the last parsed event id, and an empty message is
								// only logged.
								String exception_message = e.getMessage();

								if (!((exception_message == null) || (exception_message
										.isEmpty() || exception_message
										.equalsIgnoreCase("null")))) {

									if (exception_message
											.startsWith("404 Not Found")) {

										Cursor cs_calendar = myhelper
												.executeSelectQuery("SELECT * FROM calendar_table WHERE google_calendar_id='"
														+ sqlText(current_ical_id)
														+ "' AND user_id='"
														+ sqlText(iUserId) + "'");

										if (cs_calendar != null
												&& cs_calendar.getCount() > 0) {

											cs_calendar.moveToFirst();

											// The default calendar is kept but unlinked, and a
											// creation is queued for it under the main account.
											// Its events are removed together with their alerts,
											// resource rows, queued changes and attendees.
											if ((cs_calendar.getInt(cs_calendar
													.getColumnIndex("calendar_id")) == 1)) {

												myhelper.executeSelectQuery("UPDATE calendar_table SET google_calendar_id=null,user_id=null WHERE calendar_id="
														+ (cs_calendar
																.getInt(cs_calendar
																		.getColumnIndex("calendar_id"))));

												// The queued creation is owned by the main account
												// from preferences, not by the calendar's previous
												// owner, so manage_pending_calendars creates it
												// under that account.
												myhelper.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,user_id) VALUES (1,'insert','"
														+ generalHelper
																.loadPreferences("accountname")
														+ "')");

												Cursor cs_event = myhelper
														.executeSelectQuery("SELECT * FROM event_table WHERE calendar_id="
																+ (cs_calendar.getInt(cs_calendar
																		.getColumnIndex("calendar_id"))));
												if (cs_event != null
														&& cs_event.getCount() > 0) {
													cs_event.moveToFirst();

													for (int det_ev = 0; det_ev < cs_event
															.getCount(); det_ev++) {

														Cursor cs_event_alert = myhelper
																.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id="
																		+ (cs_event.getInt(cs_event
																				.getColumnIndex("event_id"))));
														if (cs_event_alert != null
																&& cs_event_alert
																		.getCount() > 0) {
															cs_event_alert
																	.moveToFirst();
															myhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="
																	+ (cs_event
																			.getInt(cs_event
																					.getColumnIndex("event_id"))));
														}

														// CHECK IS RESOURCE ID
														// IS PRESENT OR NOT
														Cursor cs_event_resource = myhelper
																.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="
																		+ (cs_event.getInt(cs_event
																				.getColumnIndex("event_id"))));
														if (cs_event_resource != null
																&& cs_event_resource
																		.getCount() > 0) {
															cs_event_resource
																	.moveToFirst();
															myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
																	+ (cs_event
																			.getInt(cs_event
																					.getColumnIndex("event_id"))));
														}

														Cursor cs_pending_event = myhelper
																.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id="
																		+ (cs_event.getInt(cs_event
																				.getColumnIndex("event_id"))));
														if (cs_pending_event != null
																&& cs_pending_event
																		.getCount() > 0) {
															cs_pending_event
																	.moveToFirst();
															myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
																	+ (cs_event
																			.getInt(cs_event
																					.getColumnIndex("event_id"))));
														}

														myhelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id="
																+ (cs_event
																		.getInt(cs_event
																				.getColumnIndex("event_id"))));
														cs_event.moveToNext();
													}

													// Only here, and only when the default calendar had
													// events, are its event rows themselves removed.
													myhelper.executeSelectQuery("DELETE FROM event_table WHERE calendar_id="
															+ (cs_calendar.getInt(cs_calendar
																	.getColumnIndex("calendar_id"))));
												}

											} else {

												// Any other calendar is removed entirely: its
												// events' dependent rows, the events themselves, its
												// queued calendar change and the calendar row.
												Cursor cs_event = myhelper
														.executeSelectQuery("SELECT * FROM event_table WHERE calendar_id="
																+ (cs_calendar.getInt(cs_calendar
																		.getColumnIndex("calendar_id"))));
												if (cs_event != null
														&& cs_event.getCount() > 0) {
													cs_event.moveToFirst();

													for (int det_ev = 0; det_ev < cs_event
															.getCount(); det_ev++) {

														Cursor cs_event_alert = myhelper
																.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id="
																		+ (cs_event.getInt(cs_event
																				.getColumnIndex("event_id"))));
														if (cs_event_alert != null
																&& cs_event_alert
																		.getCount() > 0) {
															cs_event_alert
																	.moveToFirst();
															myhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="
																	+ (cs_event
																			.getInt(cs_event
																					.getColumnIndex("event_id"))));
														}

														// CHECK IS RESOURCE ID
														// IS PRESENT OR NOT
														Cursor cs_event_resource = myhelper
																.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="
																		+ (cs_event.getInt(cs_event
																				.getColumnIndex("event_id"))));
														if (cs_event_resource != null
																&& cs_event_resource
																		.getCount() > 0) {
															cs_event_resource
																	.moveToFirst();
															myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
																	+ (cs_event
																			.getInt(cs_event
																					.getColumnIndex("event_id"))));
														}

														Cursor cs_pending_event = myhelper
																.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id="
																		+ (cs_event.getInt(cs_event
																				.getColumnIndex("event_id"))));
														if (cs_pending_event != null
																&& cs_pending_event
																		.getCount() > 0) {
															cs_pending_event
																	.moveToFirst();
															myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
																	+ (cs_event
																			.getInt(cs_event
																					.getColumnIndex("event_id"))));
														}

														myhelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id="
																+ (cs_event
																		.getInt(cs_event
																				.getColumnIndex("event_id"))));

														cs_event.moveToNext();
													}
												}

												// For these calendars the event rows are deleted
												// whether or not any were found.
												myhelper.executeSelectQuery("DELETE FROM event_table WHERE calendar_id="
														+ (cs_calendar.getInt(cs_calendar
																.getColumnIndex("calendar_id"))));

												Cursor cs_pending_calendar = myhelper
														.executeSelectQuery("SELECT * FROM pending_calendar_table WHERE pending_calendar_id="
																+ (cs_calendar.getInt(cs_calendar
																		.getColumnIndex("calendar_id"))));
												if (cs_pending_calendar != null
														&& cs_pending_calendar
																.getCount() > 0) {
													cs_pending_calendar
															.moveToFirst();
													myhelper.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id="
															+ (cs_calendar
																	.getInt(cs_calendar
																			.getColumnIndex("calendar_id"))));
												}

												// The calendar is deleted by Google id, which
												// removes every row carrying that id.
												myhelper.executeSelectQuery("DELETE FROM calendar_table WHERE google_calendar_id='"
														+ sqlText(current_ical_id) + "'");
											}
										}
									} else {
										// The queued delete carries no pending_event_id; it holds
										// the event's Google id, the calendar id and the owner
										// instead.
										myhelper.insertRecord("INSERT INTO pending_event_table (pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ('delete','"
												+ sqlText(Current_Event_google_id)
												+ "','"
												+ sqlText(current_ical_id)
												+ "','"
												+ sqlText(iUserId)
												+ "')");
									}
								}

								e.printStackTrace();
							}

							try {
								// The current time is recorded as this account's sync time after
								// every calendar, whether or not its listing succeeded. It is also
								// saved in the global last_sync_time preference, but incremental
								// fetches read the per-account value.
								java.util.Calendar cal_last_sync = java.util.Calendar
										.getInstance();

								generalHelper.savePreferences("last_sync_time",
										String.valueOf(cal_last_sync
												.getTimeInMillis()));

								// Accounts are matched by name, the same key used to read
								// last_sync_time.
								myhelper.executeSelectQuery("UPDATE account_table SET last_sync_time='"
										+ String.valueOf((cal_last_sync
												.getTimeInMillis()))
										+ "' WHERE name='"
										+ sqlText(iUserId)
										+ "'");

								try {

									// The buffered events are copied and the shared list emptied
									// before writing. Each event is therefore written once, and
									// one that fails is not retried.
									if (ALL_EVENT_LIST != null
											&& !ALL_EVENT_LIST.isEmpty()
											&& ALL_EVENT_LIST.size() > 0) {

										ArrayList<ShedulerEventData> MY_ALL_EVENT_LIST = new ArrayList<ShedulerEventData>();
										MY_ALL_EVENT_LIST.clear();

										for (int m = 0; m < ALL_EVENT_LIST
												.size(); m++) {
											MY_ALL_EVENT_LIST
													.add(ALL_EVENT_LIST.get(m));
										}
										ALL_EVENT_LIST.clear();

										// Each event is written inside its own try, so one bad
										// event does not stop the rest.
										for (int n = 0; n < MY_ALL_EVENT_LIST
												.size(); n++) {

											new ShedulerEventData();
											ShedulerEventData eventData = MY_ALL_EVENT_LIST
													.get(n);

											try {
												// The local calendar id is looked up from the
												// event's Google calendar id; an event whose
												// calendar row is gone is not written.
												Cursor cs_calendar_id = myhelper
														.executeSelectQuery("SELECT calendar_id FROM calendar_table WHERE google_calendar_id='"
																+ sqlText(eventData
																		.getiCalID())
																+ "'");

												if (cs_calendar_id != null
														&& cs_calendar_id
																.getCount() > 0) {

													int current_calendar_id = cs_calendar_id
															.getInt(cs_calendar_id
																	.getColumnIndex("calendar_id"));

													// First lookup: a row with the same Google id,
													// owner, creator and calendar is updated in place.
													Cursor cs_google_event = myhelper
															.executeSelectQuery("SELECT * FROM event_table WHERE google_event_id='"
																	+ sqlText(eventData
																			.getEventID())
																	+ "' AND user_id='"
																		+ sqlText(eventData
																				.getUserId())
																		+ "' AND creator='"
																		+ sqlText(eventData
																				.getCreator())
																		+ "' AND calendar_id="
																		+ current_calendar_id
																		+ "");

													if (cs_google_event != null
															&& cs_google_event
																	.getCount() > 0) {

														cs_google_event
																.moveToFirst();

														// google_event_update_date holds the text stored
														// from getUpdated at the last write of this row.
														String updacte_date = cs_google_event
																.getString(cs_google_event
																		.getColumnIndex("google_event_update_date"));

														// In incremental mode, an existing row whose stored
														// update stamp equals the remote one is left alone.
														// In a full fetch, every matched row is rewritten.
														if ((updacte_date
																.equals(eventData
																		.getUpdatedate()) && is_updatemin)
																|| (!(cs_google_event
																		.getString(cs_google_event
																				.getColumnIndex("google_event_id"))
																		.equals(eventData
																				.getEventID())))) {
															continue;
														}

														// 31, DECEMBER (11) and 9999 together mean the
														// repeat has no end. manage_pending_events turns
														// exactly this date, and no earlier one, into a rule
														// without UNTIL.
														int repeatenddate = 31, repeatendmonth = (java.util.Calendar.DECEMBER), repeatendyear = 9999;

														// Repeat ids above 0 take their end from UNTIL, and
														// id 0 takes the event's own end date; any other
														// value keeps the no-end marker.
														if (Integer
																.parseInt(eventData
																		.getRecurence()) > 0) {
															// RECURRENCE

															if ((eventData
																	.getRecurrenceEndaDate() != null
																	&& !eventData
																			.getRecurrenceEndaDate()
																			.isEmpty() && !eventData
																	.getRecurrenceEndaDate()
																	.equalsIgnoreCase(
																			"null"))) {

																// HAVE
																// RECURRENCE
																// END DATE
																// E.G.
																// 19971007T000000Z

																java.util.Calendar cal_recurrence = java.util.Calendar
																		.getInstance();
																// The UNTIL text starts with yyyyMMdd, so characters
																// 0-4, 4-6 and 6-8 give the year, month and day, and
																// the month is made zero-based. set keeps the
																// current clock time for hour and minute.
																cal_recurrence
																		.set(Integer
																				.parseInt(eventData
																						.getRecurrenceEndaDate()
																						.substring(
																								0,
																								4)),
																				Integer.parseInt(eventData
																						.getRecurrenceEndaDate()
																						.substring(
																								4,
																								6)) - 1,
																				Integer.parseInt(eventData
																						.getRecurrenceEndaDate()
																						.substring(
																								6,
																								8)));

																// One day and one minute are added before the date
																// is stored, and manage_pending_events subtracts the
																// same amount when it rebuilds UNTIL. For
																// 19971007T000000Z the stored end becomes day 8,
																// month 9, year 1997. The exception is when the
																// current time falls in the last minute of a day;
																// the added minute then moves it one day further.
																cal_recurrence
																		.setTimeInMillis(cal_recurrence
																				.getTimeInMillis()
																				+ (24 * 60 * 60 * 1000)
																				+ (60 * 1000));

																repeatenddate = cal_recurrence
																		.get(cal_recurrence.DAY_OF_MONTH);
																repeatendmonth = cal_recurrence
																		.get(cal_recurrence.MONTH);
																repeatendyear = cal_recurrence
																		.get(cal_recurrence.YEAR);

															} else {
																// A repeating event without UNTIL keeps the no-end
																// marker.
																repeatenddate = 31;
																repeatendmonth = 11;
																repeatendyear = 9999;
															}

														} else if (Integer
																.parseInt(eventData
																		.getRecurence()) == 0) {
															// NON CYCLIC EVENT
															repeatenddate = Integer
																	.parseInt(eventData
																			.getEndDay());
															repeatendmonth = Integer
																	.parseInt(eventData
																			.getEndMonth());
															repeatendyear = Integer
																	.parseInt(eventData
																			.getEndYear());

														}

														// UPDATE
														if (!eventData
																.getStartHoure()
																.equalsIgnoreCase(
																		"-1")) {
															// Timed events write their own hour and minute,
															// while the all-day form below writes 0 for both.
															// Text fields have their quotes doubled, and the
															// description is trimmed.
															myhelper.execute("UPDATE event_table SET name='"
																	+ (eventData
																			.getEventName()
																			.replace(
																					"'",
																					"''"))
																	+ "',discription='"
																	+ (eventData
																			.getDescription()
																			.trim()
																			.replace(
																					"'",
																					"''"))
																	+ "',start_date='"
																	+ (eventData.getStartDay())
																	+ "',start_month='"
																	+ (eventData.getStartMonth())
																	+ "',start_year='"
																	+ (eventData.getStartYear())
																	+ "',start_hour='"
																	+ (eventData.getStartHoure())
																	+ "',start_minute='"
																	+ (eventData.getStartMinut())
																	+ "',end_date='"
																	+ (eventData.getEndDay())
																	+ "',end_month='"
																	+ (eventData.getEndMonth())
																	+ "',end_year='"
																	+ (eventData.getEndYear())
																	+ "',end_hour='"
																	+ (eventData.getEndHoure())
																	+ "',end_minute='"
																	+ (eventData.getEndMinut())
																	+ "',time_zone='"
																	+ sqlText(eventData.getTimeZone())
																	+ "',repeat_id="
																	+ (Integer.parseInt(eventData
																			.getRecurence()))

																	+ ",reminder="
																	+ (Integer.parseInt(eventData
																			.getReminderMinute())) +

																	",calendar_id="
																	+ (current_calendar_id)

																	+ ",user_id='"
																	+ sqlText(eventData
																			.getUserId())
																	+ "',repeat_end_date="
																	+ (repeatenddate)
																	+ ",repeat_end_month="
																	+ (repeatendmonth)
																	+ ",repeat_end_year="
																	+ (repeatendyear)
																	+ ",google_event_update_date='"
																	+ (eventData
																			.getUpdatedate())
																	+ "',recurrence_google_event_id='"
																	+ sqlText(eventData
																			.getRecurrenceGoogleEventId())
																	+ "', have_attendees='"
																	+ (String.valueOf(eventData
																			.isHave_attendees()))
																	+ "', creator='"
																	+ sqlText(eventData
																			.getCreator())
																	+ "', organizer_id='"
																	+ sqlText(eventData
																			.getOrganizer_id())

																	+ "' WHERE google_event_id='"
																	+ sqlText(eventData
																			.getEventID())
																	+ "' AND event_id="
																	+ (cs_google_event
																			.getInt(cs_google_event
																					.getColumnIndex("event_id"))));

														} else if (eventData.getStartHoure().equalsIgnoreCase("-1")) {
															// ALL DAY EVENT
															myhelper.execute("UPDATE event_table SET name='"
																	+ (eventData
																			.getEventName()
																			.replace(
																					"'",
																					"''"))
																	+ "',discription='"
																	+ (eventData
																			.getDescription()
																			.trim()
																			.replace(
																					"'",
																					"''"))
																	+ "',start_date='"
																	+ (eventData.getStartDay())
																	+ "',start_month='"
																	+ (eventData.getStartMonth())
																	+ "',start_year='"
																	+ (eventData.getStartYear())
																	+ "',start_hour='0'"
																	+ ",start_minute='0'"
																	+ ",end_date='"
																	+ (eventData.getEndDay())
																	+ "',end_month='"
																	+ (eventData.getEndMonth())
																	+ "',end_year='"
																	+ (eventData.getEndYear())
																	+ "',end_hour='0'"
																	+ ",end_minute='0'"
																	+ ",time_zone='"
																	+ sqlText(eventData.getTimeZone())
																	+ "',repeat_id="
																	+ (Integer.parseInt(eventData
																			.getRecurence()))
																	+ ",reminder="
																	+ (Integer.parseInt(eventData
																			.getReminderMinute()))
																	+ ",calendar_id="
																	+ (current_calendar_id)
																	+

																	",user_id='"
																	+ sqlText(eventData
																			.getUserId())
																	+ "',repeat_end_date="
																	+ (repeatenddate)
																	+ ",repeat_end_month="
																	+ (repeatendmonth)
																	+ ",repeat_end_year="
																	+ (repeatendyear)
																	+ ",google_event_update_date='"
																	+ (eventData
																			.getUpdatedate())
																	+ "',recurrence_google_event_id='"
																	+ sqlText(eventData
																			.getRecurrenceGoogleEventId())
																	+ "', have_attendees='"
																	+ (String.valueOf(eventData
																			.isHave_attendees()))
																	+ "', creator='"
																	+ sqlText(eventData
																			.getCreator())
																	+ "', organizer_id='"
																	+ sqlText(eventData
																			.getOrganizer_id())
																	+ "' WHERE google_event_id='"
																	+ sqlText(eventData
																			.getEventID())
																	+ "' AND event_id="
																	+ (cs_google_event
																			.getInt(cs_google_event
																					.getColumnIndex("event_id"))));
														}

														// The matched row's attendees are replaced: old rows
														// are removed by Google id and local id, then the
														// new list is inserted under the row's event_id.
														myhelper.execute("DELETE FROM attendees_table WHERE google_event_id='"
																+ sqlText(eventData
																		.getEventID())
																+ "' AND event_id="
																+ (cs_google_event
																		.getInt(cs_google_event
																				.getColumnIndex("event_id"))));
														// ATTENDEES

														if (eventData
																.isHave_attendees()) {
															new ArrayList<Attendees_Data>()
																	.clear();
															// Attendees parsed from the server for this event.
															ArrayList<Attendees_Data> my_data = eventData
																	.getAttendees();

															if (my_data != null
																	&& my_data
																			.size() > 0) {
																for (int d = 0; d < my_data
																		.size(); d++) {

																	// Attendee id, comment and display name get their
																	// quotes doubled here. The Google event id and
																	// response status go through sqlText, so a null
																	// response status is stored as the text null.
																	String see_other_guests = String
																			.valueOf(my_data
																					.get(d)
																					.isSee_other_guests()), google_event_id = my_data
																			.get(d)
																			.getGoogle_event_id(), attendees_id = (my_data
																			.get(d)
																			.getAttendees_id())
																			.replace(
																					"'",
																					"''"), response_status = my_data
																			.get(d)
																			.getResponse_status(), comment = (my_data
																			.get(d)
																			.getComment())
																			.replace(
																					"'",
																					"''"), display_name = (my_data
																			.get(d)
																			.getDisplay_name())
																			.replace(
																					"'",
																					"''"), optional = String
																			.valueOf(my_data
																					.get(d)
																					.isOptional()), invite_other_guests = String
																			.valueOf(my_data
																					.get(d)
																					.isInvite_other_guests());

																	int additional_guest = my_data
																			.get(d)
																			.getAdditional_guests();

																	// Each attendee becomes one row linked by the local
																	// event_id and the Google event id; the boolean
																	// flags are stored as true or false text.
																	myhelper.insertRecord("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,display_name,optional,see_other_guests,invite_other_guests) VALUES ("
																			+ (cs_google_event
																					.getInt(cs_google_event
																							.getColumnIndex("event_id")))
																			+ ",'"
																			+ sqlText(google_event_id)
																			+ "','"
																			+ (attendees_id)
																			+ "','"
																			+ sqlText(response_status)
																			+ "','"
																			+ (comment)
																			+ "',"
																			+ (additional_guest)
																			+ ",'"
																			+ (display_name)
																			+ "','"
																			+ (optional)
																			+ "','"
																			+ (see_other_guests)
																			+ "','"
																			+ (invite_other_guests)
																			+ "')");

																}
															}
														}
													} else {
														// CHECK FOR AN EVENT
														// ROW WITHOUT
														// ATTENDEE, CREATOR
														// AND ORGANIZER DATA
														Cursor cs_chk_event = myhelper
																.executeSelectQuery("SELECT * FROM event_table WHERE google_event_id='"
																		+ sqlText(eventData
																				.getEventID())
																		+ "' AND user_id='"
																			+ sqlText(eventData
																					.getUserId())
																			+ "' AND calendar_id="
																			+ current_calendar_id
																			+ " AND ((have_attendees is null AND creator is null AND organizer_id is null) OR (have_attendees='' AND creator='' AND organizer_id=''))");

														// Second lookup: a row with the same Google id,
														// owner and calendar whose have_attendees, creator
														// and organizer_id are all NULL or all empty.
														// Updating it in place fills those columns, so the
														// first lookup finds the row next time.
														if (cs_chk_event != null
																&& cs_chk_event
																		.getCount() > 0) {

															cs_chk_event
																	.moveToFirst();

															// The repeat end is derived exactly as for the first
															// lookup.
															int repeatenddate = 31, repeatendmonth = (java.util.Calendar.DECEMBER), repeatendyear = 9999;

															if (Integer
																	.parseInt(eventData
																			.getRecurence()) > 0) {
																// RECURRENCE

																if ((eventData
																		.getRecurrenceEndaDate() != null
																		&& !eventData
																				.getRecurrenceEndaDate()
																				.isEmpty() && !eventData
																		.getRecurrenceEndaDate()
																		.equalsIgnoreCase(
																				"null"))) {

																	// HAVE
																	// RECURRENCE
																	// END DATE
																	// E.G.
																	// 19971007T000000Z

																	java.util.Calendar cal_recurrence = java.util.Calendar
																			.getInstance();
																	// Same UNTIL decoding as above: year, one-based
																	// month made zero-based, and day.
																	cal_recurrence
																			.set(Integer
																					.parseInt(eventData
																							.getRecurrenceEndaDate()
																							.substring(
																									0,
																									4)),
																					Integer.parseInt(eventData
																							.getRecurrenceEndaDate()
																							.substring(
																									4,
																									6)) - 1,
																					Integer.parseInt(eventData
																							.getRecurrenceEndaDate()
																							.substring(
																									6,
																									8)));

																	// Same shift of one day and one minute as above.
																	cal_recurrence
																			.setTimeInMillis(cal_recurrence
																					.getTimeInMillis()
																					+ (24 * 60 * 60 * 1000)
																					+ (60 * 1000));

																	repeatenddate = cal_recurrence
																			.get(cal_recurrence.DAY_OF_MONTH);
																	repeatendmonth = cal_recurrence
																			.get(cal_recurrence.MONTH);
																	repeatendyear = cal_recurrence
																			.get(cal_recurrence.YEAR);

																} else {
																	repeatenddate = 31;
																	repeatendmonth = 11;
																	repeatendyear = 9999;
																}

															} else if (Integer
																	.parseInt(eventData
																			.getRecurence()) == 0) {
																// NON CYCLIC
																// EVENT
																repeatenddate = Integer
																		.parseInt(eventData
																				.getEndDay());
																repeatendmonth = Integer
																		.parseInt(eventData
																				.getEndMonth());
																repeatendyear = Integer
																		.parseInt(eventData
																				.getEndYear());

															}

															// UPDATE
															if (!eventData
																	.getStartHoure()
																	.equalsIgnoreCase(
																			"-1")) {
																// Timed form of the update; the all-day form follows
																// with 0 for hours and minutes.
																myhelper.execute("UPDATE event_table SET name='"
																		+ (eventData
																				.getEventName()
																				.replace(
																						"'",
																						"''"))
																		+ "',discription='"
																		+ (eventData
																				.getDescription()
																				.trim()
																				.replace(
																						"'",
																						"''"))
																		+ "',start_date='"
																		+ (eventData
																				.getStartDay())
																		+ "',start_month='"
																		+ (eventData
																				.getStartMonth())
																		+ "',start_year='"
																		+ (eventData
																				.getStartYear())
																		+ "',start_hour='"
																		+ (eventData
																				.getStartHoure())
																		+ "',start_minute='"
																		+ (eventData
																				.getStartMinut())
																		+ "',end_date='"
																		+ (eventData
																				.getEndDay())
																		+ "',end_month='"
																		+ (eventData
																				.getEndMonth())
																		+ "',end_year='"
																		+ (eventData
																				.getEndYear())
																		+ "',end_hour='"
																		+ (eventData
																				.getEndHoure())
																		+ "',end_minute='"
																		+ (eventData
																				.getEndMinut())
																		+ "',time_zone='"
																		+ sqlText(eventData
																				.getTimeZone())
																		+ "',repeat_id="
																		+ (Integer.parseInt(eventData
																				.getRecurence()))

																		+ ",reminder="
																		+ (Integer.parseInt(eventData
																				.getReminderMinute())) +

																		",calendar_id="
																		+ (current_calendar_id)

																		+ ",user_id='"
																		+ sqlText(eventData
																				.getUserId())
																		+ "',repeat_end_date="
																		+ (repeatenddate)
																		+ ",repeat_end_month="
																		+ (repeatendmonth)
																		+ ",repeat_end_year="
																		+ (repeatendyear)
																		+ ",google_event_update_date='"
																		+ (eventData
																				.getUpdatedate())
																		+ "',recurrence_google_event_id='"
																		+ sqlText(eventData
																				.getRecurrenceGoogleEventId())
																		+ "', have_attendees='"
																		+ (String.valueOf(eventData
																				.isHave_attendees()))
																		+ "', creator='"
																		+ sqlText(eventData
																				.getCreator())
																		+ "', organizer_id='"
																		+ sqlText(eventData
																				.getOrganizer_id())

																		+ "' WHERE google_event_id='"
																		+ sqlText(eventData
																				.getEventID())
																		+ "' AND event_id="
																		+ (cs_chk_event
																				.getInt(cs_chk_event
																						.getColumnIndex("event_id"))));

															} else if (eventData
																	.getStartHoure()
																	.equalsIgnoreCase(
																			"-1")) {
																// ALL DAY EVENT
																myhelper.execute("UPDATE event_table SET name='"
																		+ (eventData
																				.getEventName()
																				.replace(
																						"'",
																						"''"))
																		+ "',discription='"
																		+ (eventData
																				.getDescription()
																				.trim()
																				.replace(
																						"'",
																						"''"))
																		+ "',start_date='"
																		+ (eventData
																				.getStartDay())
																		+ "',start_month='"
																		+ (eventData
																				.getStartMonth())
																		+ "',start_year='"
																		+ (eventData
																				.getStartYear())
																		+ "',start_hour='0'"
																		+ ",start_minute='0'"
																		+ ",end_date='"
																		+ (eventData
																				.getEndDay())
																		+ "',end_month='"
																		+ (eventData
																				.getEndMonth())
																		+ "',end_year='"
																		+ (eventData
																				.getEndYear())
																		+ "',end_hour='0'"
																		+ ",end_minute='0'"
																		+ ",time_zone='"
																		+ sqlText(eventData
																				.getTimeZone())
																		+ "',repeat_id="
																		+ (Integer.parseInt(eventData
																				.getRecurence()))
																		+ ",reminder="
																		+ (Integer.parseInt(eventData
																				.getReminderMinute()))
																		+ ",calendar_id="
																		+ (current_calendar_id)
																		+ ",user_id='"
																		+ sqlText(eventData
																				.getUserId())
																		+ "',repeat_end_date="
																		+ (repeatenddate)
																		+ ",repeat_end_month="
																		+ (repeatendmonth)
																		+ ",repeat_end_year="
																		+ (repeatendyear)
																		+ ",google_event_update_date='"
																		+ (eventData
																				.getUpdatedate())
																		+ "',recurrence_google_event_id='"
																		+ sqlText(eventData
																				.getRecurrenceGoogleEventId())
																		+ "', have_attendees='"
																		+ (String.valueOf(eventData
																				.isHave_attendees()))
																		+ "', creator='"
																		+ sqlText(eventData
																				.getCreator())
																		+ "', organizer_id='"
																		+ sqlText(eventData
																				.getOrganizer_id())
																		+ "' WHERE google_event_id='"
																		+ sqlText(eventData
																				.getEventID())
																		+ "' AND event_id="
																		+ (cs_chk_event
																				.getInt(cs_chk_event
																						.getColumnIndex("event_id"))));
															}

															// Attendee rows are replaced under this row's
															// event_id, as in the first lookup.
															myhelper.execute("DELETE FROM attendees_table WHERE google_event_id='"
																	+ sqlText(eventData
																			.getEventID())
																	+ "' AND event_id="
																	+ (cs_chk_event
																			.getInt(cs_chk_event
																					.getColumnIndex("event_id"))));
															// ATTENDEES

															if (eventData
																	.isHave_attendees()) {
																new ArrayList<Attendees_Data>()
																		.clear();
																ArrayList<Attendees_Data> my_data = eventData
																		.getAttendees();

																if (my_data != null
																		&& my_data
																				.size() > 0) {
																	for (int d = 0; d < my_data
																			.size(); d++) {

																		String see_other_guests = String
																				.valueOf(my_data
																						.get(d)
																						.isSee_other_guests()), google_event_id = my_data
																				.get(d)
																				.getGoogle_event_id(), attendees_id = (my_data
																				.get(d)
																				.getAttendees_id())
																				.replace(
																						"'",
																						"''"), response_status = my_data
																				.get(d)
																				.getResponse_status(), comment = (my_data
																				.get(d)
																				.getComment())
																				.replace(
																						"'",
																						"''"), display_name = (my_data
																				.get(d)
																				.getDisplay_name())
																				.replace(
																						"'",
																						"''"), optional = String
																				.valueOf(my_data
																						.get(d)
																						.isOptional()), invite_other_guests = String
																				.valueOf(my_data
																						.get(d)
																						.isInvite_other_guests());

																		int additional_guest = my_data
																				.get(d)
																				.getAdditional_guests();

																		myhelper.insertRecord("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,display_name,optional,see_other_guests,invite_other_guests) VALUES ("
																				+ (cs_chk_event
																						.getInt(cs_chk_event
																								.getColumnIndex("event_id")))
																				+ ",'"
																				+ sqlText(google_event_id)
																				+ "','"
																				+ (attendees_id)
																				+ "','"
																				+ sqlText(response_status)
																				+ "','"
																				+ (comment)
																				+ "',"
																				+ (additional_guest)
																				+ ",'"
																				+ (display_name)
																				+ "','"
																				+ (optional)
																				+ "','"
																				+ (see_other_guests)
																				+ "','"
																				+ (invite_other_guests)
																				+ "')");

																	}
																}
															}

														} else {
															// CHECK IDENTICAL
															// EVENT
															// FOR logged in
															// user id

															Cursor cs_event_user_id = myhelper
																	.executeSelectQuery("SELECT * FROM event_table WHERE google_event_id='"
																			+ sqlText(eventData
																					.getEventID())
																			+ "' AND user_id='"
																				+ sqlText(eventData
																						.getCreator())
																				+ "' AND calendar_id="
																				+ current_calendar_id
																				+ " AND ((have_attendees is null AND creator is null AND organizer_id is null) OR (have_attendees='' AND creator='' AND organizer_id=''))");

															// Third lookup: the same check, but with the owner
															// column equal to the event's creator instead of the
															// calendar's owner. A row stored under the creator's
															// id is then taken over and rewritten with this
															// calendar's owner.
															if (cs_event_user_id != null
																	&& cs_event_user_id
																			.getCount() > 0) {

																cs_event_user_id
																		.moveToFirst();

																// The repeat end is computed the same way a third
																// time.
																int repeatenddate = 31, repeatendmonth = (java.util.Calendar.DECEMBER), repeatendyear = 9999;

																if (Integer
																		.parseInt(eventData
																				.getRecurence()) > 0) {
																	// RECURRENCE

																	if ((eventData
																			.getRecurrenceEndaDate() != null
																			&& !eventData
																					.getRecurrenceEndaDate()
																					.isEmpty() && !eventData
																			.getRecurrenceEndaDate()
																			.equalsIgnoreCase(
																					"null"))) {

																		// HAVE
																		// RECURRENCE
																		// END
																		// DATE
																		// E.G.
																		// 19971007T000000Z

																		java.util.Calendar cal_recurrence = java.util.Calendar
																				.getInstance();
																		cal_recurrence
																				.set(Integer
																						.parseInt(eventData
																								.getRecurrenceEndaDate()
																								.substring(
																										0,
																										4)),
																						Integer.parseInt(eventData
																								.getRecurrenceEndaDate()
																								.substring(
																										4,
																										6)) - 1,
																						Integer.parseInt(eventData
																								.getRecurrenceEndaDate()
																								.substring(
																										6,
																										8)));

																		cal_recurrence
																				.setTimeInMillis(cal_recurrence
																						.getTimeInMillis()
																						+ (24 * 60 * 60 * 1000)
																						+ (60 * 1000));

																		repeatenddate = cal_recurrence
																				.get(cal_recurrence.DAY_OF_MONTH);
																		repeatendmonth = cal_recurrence
																				.get(cal_recurrence.MONTH);
																		repeatendyear = cal_recurrence
																				.get(cal_recurrence.YEAR);

																	} else {
																		repeatenddate = 31;
																		repeatendmonth = 11;
																		repeatendyear = 9999;
																	}

																} else if (Integer
																		.parseInt(eventData
																				.getRecurence()) == 0) {
																	// NON CYCLIC
																	// EVENT
																	repeatenddate = Integer
																			.parseInt(eventData
																					.getEndDay());
																	repeatendmonth = Integer
																			.parseInt(eventData
																					.getEndMonth());
																	repeatendyear = Integer
																			.parseInt(eventData
																					.getEndYear());

																}

																// UPDATE
																if (!eventData
																		.getStartHoure()
																		.equalsIgnoreCase(
																				"-1")) {
																	// The same two update forms, keyed by this row's
																	// event_id. The owner column is set to the
																	// calendar's owner, replacing the creator's id the
																	// row was found under.
																	myhelper.execute("UPDATE event_table SET name='"
																			+ (eventData
																					.getEventName()
																					.replace(
																							"'",
																							"''"))
																			+ "',discription='"
																			+ (eventData
																					.getDescription()
																					.trim()
																					.replace(
																							"'",
																							"''"))
																			+ "',start_date='"
																			+ (eventData
																					.getStartDay())
																			+ "',start_month='"
																			+ (eventData
																					.getStartMonth())
																			+ "',start_year='"
																			+ (eventData
																					.getStartYear())
																			+ "',start_hour='"
																			+ (eventData
																					.getStartHoure())
																			+ "',start_minute='"
																			+ (eventData
																					.getStartMinut())
																			+ "',end_date='"
																			+ (eventData
																					.getEndDay())
																			+ "',end_month='"
																			+ (eventData
																					.getEndMonth())
																			+ "',end_year='"
																			+ (eventData
																					.getEndYear())
																			+ "',end_hour='"
																			+ (eventData
																					.getEndHoure())
																			+ "',end_minute='"
																			+ (eventData
																					.getEndMinut())
																			+ "',time_zone='"
																			+ sqlText(eventData
																					.getTimeZone())
																			+ "',repeat_id="
																			+ (Integer.parseInt(eventData
																					.getRecurence()))

																			+ ",reminder="
																			+ (Integer.parseInt(eventData
																					.getReminderMinute())) +

																			",calendar_id="
																			+ (current_calendar_id)

																			+ ",user_id='"
																			+ sqlText(eventData
																					.getUserId())
																			+ "',repeat_end_date="
																			+ (repeatenddate)
																			+ ",repeat_end_month="
																			+ (repeatendmonth)
																			+ ",repeat_end_year="
																			+ (repeatendyear)
																			+ ",google_event_update_date='"
																			+ (eventData
																					.getUpdatedate())
																			+ "',recurrence_google_event_id='"
																			+ sqlText(eventData
																					.getRecurrenceGoogleEventId())
																			+ "', have_attendees='"
																			+ (String.valueOf(eventData
																					.isHave_attendees()))
																			+ "', creator='"
																			+ sqlText(eventData
																					.getCreator())
																			+ "', organizer_id='"
																			+ sqlText(eventData
																					.getOrganizer_id())

																			+ "' WHERE google_event_id='"
																			+ sqlText(eventData
																					.getEventID())
																			+ "' AND event_id="
																			+ (cs_event_user_id
																					.getInt(cs_event_user_id
																							.getColumnIndex("event_id"))));

																} else if (eventData
																		.getStartHoure()
																		.equalsIgnoreCase(
																				"-1")) {
																	// ALL DAY
																	// EVENT
																	myhelper.execute("UPDATE event_table SET name='"
																			+ (eventData
																					.getEventName()
																					.replace(
																							"'",
																							"''"))
																			+ "',discription='"
																			+ (eventData
																					.getDescription()
																					.trim()
																					.replace(
																							"'",
																							"''"))
																			+ "',start_date='"
																			+ (eventData
																					.getStartDay())
																			+ "',start_month='"
																			+ (eventData
																					.getStartMonth())
																			+ "',start_year='"
																			+ (eventData
																					.getStartYear())
																			+ "',start_hour='0'"
																			+ ",start_minute='0'"
																			+ ",end_date='"
																			+ (eventData
																					.getEndDay())
																			+ "',end_month='"
																			+ (eventData
																					.getEndMonth())
																			+ "',end_year='"
																			+ (eventData
																					.getEndYear())
																			+ "',end_hour='0'"
																			+ ",end_minute='0'"
																			+ ",time_zone='"
																			+ sqlText(eventData
																					.getTimeZone())
																			+ "',repeat_id="
																			+ (Integer.parseInt(eventData
																					.getRecurence()))
																			+

																			",reminder="
																			+ (Integer.parseInt(eventData
																					.getReminderMinute()))
																			+ ",calendar_id="
																			+ (current_calendar_id)
																			+

																			",user_id='"
																			+ sqlText(eventData
																					.getUserId())
																			+ "',repeat_end_date="
																			+ (repeatenddate)
																			+ ",repeat_end_month="
																			+ (repeatendmonth)
																			+ ",repeat_end_year="
																			+ (repeatendyear)
																			+ ",google_event_update_date='"
																			+ (eventData
																					.getUpdatedate())
																			+ "',recurrence_google_event_id='"
																			+ sqlText(eventData
																					.getRecurrenceGoogleEventId())
																			+ "', have_attendees='"
																			+ (String.valueOf(eventData
																					.isHave_attendees()))
																			+ "', creator='"
																			+ sqlText(eventData
																					.getCreator())
																			+ "', organizer_id='"
																			+ sqlText(eventData
																					.getOrganizer_id())

																			+ "' WHERE google_event_id='"
																			+ sqlText(eventData
																					.getEventID())
																			+ "' AND event_id="
																			+ (cs_event_user_id
																					.getInt(cs_event_user_id
																							.getColumnIndex("event_id"))));
																}

																// The attendees of this row are replaced as in the
																// other two lookups.
																myhelper.execute("DELETE FROM attendees_table WHERE google_event_id='"
																		+ sqlText(eventData
																				.getEventID())
																		+ "' AND event_id="
																		+ (cs_event_user_id
																				.getInt(cs_event_user_id
																						.getColumnIndex("event_id"))));
																// ATTENDEES

																if (eventData
																		.isHave_attendees()) {
																	new ArrayList<Attendees_Data>()
																			.clear();
																	ArrayList<Attendees_Data> my_data = eventData
																			.getAttendees();

																	if (my_data != null
																			&& my_data
																					.size() > 0) {
																		for (int d = 0; d < my_data
																				.size(); d++) {

																			String see_other_guests = String
																					.valueOf(my_data
																							.get(d)
																							.isSee_other_guests()), google_event_id = my_data
																					.get(d)
																					.getGoogle_event_id(), attendees_id = (my_data
																					.get(d)
																					.getAttendees_id())
																					.replace(
																							"'",
																							"''"), response_status = my_data
																					.get(d)
																					.getResponse_status(), comment = (my_data
																					.get(d)
																					.getComment())
																					.replace(
																							"'",
																							"''"), display_name = (my_data
																					.get(d)
																					.getDisplay_name())
																					.replace(
																							"'",
																							"''"), optional = String
																					.valueOf(my_data
																							.get(d)
																							.isOptional()), invite_other_guests = String
																					.valueOf(my_data
																							.get(d)
																							.isInvite_other_guests());

																			int additional_guest = my_data
																					.get(d)
																					.getAdditional_guests();

																			myhelper.insertRecord("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,display_name,optional,see_other_guests,invite_other_guests) VALUES ("
																					+ (cs_event_user_id
																							.getInt(cs_event_user_id
																									.getColumnIndex("event_id")))
																					+ ",'"
																					+ sqlText(google_event_id)
																					+ "','"
																					+ (attendees_id)
																					+ "','"
																					+ sqlText(response_status)
																					+ "','"
																					+ (comment)
																					+ "',"
																					+ (additional_guest)
																					+ ",'"
																					+ (display_name)
																					+ "','"
																					+ (optional)
																					+ "','"
																					+ (see_other_guests)
																					+ "','"
																					+ (invite_other_guests)
																					+ "')");

																		}
																	}
																}

															} else {

																// No row matched, so the event is inserted, with the
																// repeat end derived as above.
																int repeatenddate = 31, repeatendmonth = (java.util.Calendar.DECEMBER), repeatendyear = 9999;

																if (Integer
																		.parseInt(eventData
																				.getRecurence()) > 0) {
																	// RECURRENCE
																	if ((eventData
																			.getRecurrenceEndaDate() != null
																			&& !eventData
																					.getRecurrenceEndaDate()
																					.isEmpty() && !eventData
																			.getRecurrenceEndaDate()
																			.equalsIgnoreCase(
																					"null"))) {

																		// HAVE
																		// RECURRENCE
																		// END
																		// DATE
																		// E.G.
																		// 19971007T000000Z

																		java.util.Calendar cal_recurrence = java.util.Calendar
																				.getInstance();
																		cal_recurrence
																				.set(Integer
																						.parseInt(eventData
																								.getRecurrenceEndaDate()
																								.substring(
																										0,
																										4)),
																						Integer.parseInt(eventData
																								.getRecurrenceEndaDate()
																								.substring(
																										4,
																										6)) - 1,
																						Integer.parseInt(eventData
																								.getRecurrenceEndaDate()
																								.substring(
																										6,
																										8)));

																		cal_recurrence
																				.setTimeInMillis(cal_recurrence
																						.getTimeInMillis()
																						+ (24 * 60 * 60 * 1000)
																						+ (60 * 1000));

																		repeatenddate = cal_recurrence
																				.get(cal_recurrence.DAY_OF_MONTH);
																		repeatendmonth = cal_recurrence
																				.get(cal_recurrence.MONTH);
																		repeatendyear = cal_recurrence
																				.get(cal_recurrence.YEAR);

																	} else {
																		repeatenddate = 31;
																		repeatendmonth = 11;
																		repeatendyear = 9999;
																	}

																} else if (Integer
																		.parseInt(eventData
																				.getRecurence()) == 0) {
																	// NON CYCLIC
																	// EVENT
																	repeatenddate = Integer
																			.parseInt(eventData
																					.getEndDay());
																	repeatendmonth = Integer
																			.parseInt(eventData
																					.getEndMonth());
																	repeatendyear = Integer
																			.parseInt(eventData
																					.getEndYear());

																}

																// INSERT
																String insert_google_event = "";

																// The two insert statements differ only in the hour
																// and minute values, which are 0 for all-day events.
																if (!eventData
																		.getStartHoure()
																		.equalsIgnoreCase(
																				"-1")) {
																	// Category, status, event type and priority ids are
																	// all 1, and is_resource and is_location are the
																	// text false.
																	insert_google_event = "INSERT INTO event_table (name,discription,start_date,start_month,start_year,start_hour,start_minute,end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,category_id,status_id,event_type_id,priority_id,calendar_id,is_resource,user_id,is_location,repeat_end_date,repeat_end_month,repeat_end_year,google_event_id,google_event_update_date,have_attendees,creator,organizer_id,recurrence_google_event_id) VALUES ('"
																			+ (eventData
																					.getEventName()
																					.replace(
																							"'",
																							"''"))
																			+ "','"
																			+ (eventData
																					.getDescription()
																					.trim()
																					.replace(
																							"'",
																							"''"))
																			+ "','"
																			+ (eventData
																					.getStartDay())
																			+ "','"
																			+ (eventData
																					.getStartMonth())
																			+ "','"
																			+ (eventData
																					.getStartYear())
																			+ "','"
																			+ (eventData
																					.getStartHoure())
																			+ "','"
																			+ (eventData
																					.getStartMinut())
																			+ "','"
																			+ (eventData
																					.getEndDay())
																			+ "','"
																			+ (eventData
																					.getEndMonth())
																			+ "','"
																			+ (eventData
																					.getEndYear())
																			+ "','"
																			+ (eventData
																					.getEndHoure())
																			+ "','"
																			+ (eventData
																					.getEndMinut())
																			+ "','"
																			+ sqlText(eventData
																					.getTimeZone())
																			+ "',"
																			+ ((Integer.parseInt(eventData
																					.getRecurence())))
																			+

																			","
																			+ ((Integer.parseInt(eventData
																					.getReminderMinute())))
																			+ "," + 1
																			+ "," + 1
																			+ "," + 1
																			+ ","
																			+ 1
																			+ ","
																			+ (current_calendar_id)
																			+

																			",'"
																			+ (String.valueOf(false))
																			+ "','"
																			+ sqlText(eventData
																					.getUserId())
																			+ "','"
																			+ (String.valueOf(false))
																			+ "',"
																			+ (repeatenddate)
																			+ ","
																			+ (repeatendmonth)
																			+ ","
																			+ (repeatendyear)
																			+

																			",'"
																			+ sqlText(eventData
																					.getEventID())
																			+ "','"
																			+ (eventData
																					.getUpdatedate())
																			+ "','"
																			+ (String.valueOf(eventData
																					.isHave_attendees()))
																			+ "','"
																			+ sqlText(eventData
																					.getCreator())
																			+ "','"
																			+ sqlText(eventData
																					.getOrganizer_id())

																			+ "','"
																			+ sqlText(eventData
																					.getRecurrenceGoogleEventId())
																			+ "')";

																	myhelper.insertRecord(insert_google_event);

																} else if (eventData
																		.getStartHoure()
																		.equalsIgnoreCase(
																				"-1")) {
																	// ALL DAY
																	// EVENT
																	insert_google_event = "INSERT INTO event_table (name,discription,start_date,start_month,start_year,start_hour,start_minute,end_date,end_month,end_year,end_hour,end_minute,time_zone,repeat_id,reminder,category_id,status_id,event_type_id,priority_id,calendar_id,is_resource,user_id,is_location,repeat_end_date,repeat_end_month,repeat_end_year,google_event_id,google_event_update_date,have_attendees,creator,organizer_id,recurrence_google_event_id) VALUES ('"
																			+ (eventData
																					.getEventName()
																					.replace(
																							"'",
																							"''"))
																			+ "','"
																			+ (eventData
																					.getDescription()
																					.trim()
																					.replace(
																							"'",
																							"''"))
																			+ "','"
																			+ (eventData
																					.getStartDay())
																			+ "','"
																			+ (eventData
																					.getStartMonth())
																			+ "','"
																			+ (eventData
																					.getStartYear())
																			+ "','0','0','"
																			+ (eventData
																					.getEndDay())
																			+ "','"
																			+ (eventData
																					.getEndMonth())
																			+ "','"
																			+ (eventData
																					.getEndYear())
																			+ "','0','0','"
																			+ sqlText(eventData
																					.getTimeZone())
																			+ "',"
																			+ ((Integer.parseInt(eventData
																					.getRecurence())))

																			+ ","
																			+ ((Integer.parseInt(eventData
																					.getReminderMinute())))
																			+ "," + 1
																			+ "," + 1
																			+ "," + 1
																			+ ","
																			+ 1
																			+ ","
																			+ (current_calendar_id)
																			+

																			",'"
																			+ (String.valueOf(false))
																			+ "','"
																			+ sqlText(eventData
																					.getUserId())
																			+ "','"
																			+ (String.valueOf(false))
																			+ "',"
																			+ (repeatenddate)
																			+ ","
																			+ (repeatendmonth)
																			+ ","
																			+ (repeatendyear)
																			+

																			",'"
																			+ sqlText(eventData
																					.getEventID())
																			+ "','"
																			+ (eventData
																					.getUpdatedate())
																			+ "','"
																			+ (String.valueOf(eventData
																					.isHave_attendees()))
																			+ "','"
																			+ sqlText(eventData
																					.getCreator())
																			+ "','"
																			+ sqlText(eventData
																					.getOrganizer_id())

																			+ "','"
																			+ sqlText(eventData
																					.getRecurrenceGoogleEventId())
																			+ "')";

																	myhelper.insertRecord(insert_google_event);
																}
																// ATTENDEES
																if (eventData
																		.isHave_attendees()) {
																	// The new row's event_id is read back by Google id,
																	// owner, creator and calendar, so the attendees can
																	// be linked to it.
																	Cursor cs_attendees = myhelper
																			.executeSelectQuery("SELECT event_id FROM event_table WHERE google_event_id='"
																					+ sqlText(eventData
																							.getEventID())
																					+ "' AND user_id='"
																						+ sqlText(eventData
																								.getUserId())
																						+ "' AND creator='"
																						+ sqlText(eventData
																								.getCreator())
																						+ "' AND calendar_id="
																						+ (current_calendar_id));

																	// Attendees are inserted only when the new row is
																	// found again.
																	if (cs_attendees != null
																			&& cs_attendees
																					.getCount() > 0) {

																		new ArrayList<Attendees_Data>()
																				.clear();
																		ArrayList<Attendees_Data> my_data = eventData
																				.getAttendees();

																		if (my_data != null
																				&& my_data
																						.size() > 0) {
																			for (int d = 0; d < my_data
																					.size(); d++) {

																				String see_other_guests = String
																						.valueOf(my_data
																								.get(d)
																								.isSee_other_guests()), google_event_id = my_data
																						.get(d)
																						.getGoogle_event_id(), attendees_id = (my_data
																						.get(d)
																						.getAttendees_id())
																						.replace(
																								"'",
																								"''"), response_status = my_data
																						.get(d)
																						.getResponse_status(), comment = (my_data
																						.get(d)
																						.getComment())
																						.replace(
																								"'",
																								"''"), display_name = (my_data
																						.get(d)
																						.getDisplay_name())
																						.replace(
																								"'",
																								"''"), optional = String
																						.valueOf(my_data
																								.get(d)
																								.isOptional()), invite_other_guests = String
																						.valueOf(my_data
																								.get(d)
																								.isInvite_other_guests());

																				int additional_guest = my_data
																						.get(d)
																						.getAdditional_guests();

																				myhelper.insertRecord("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,display_name,optional,see_other_guests,invite_other_guests) VALUES ("
																						+ (cs_attendees
																								.getInt(cs_attendees
																										.getColumnIndex("event_id")))
																						+ ",'"
																						+ sqlText(google_event_id)
																						+ "','"
																						+ (attendees_id)
																						+ "','"
																						+ sqlText(response_status)
																						+ "','"
																						+ (comment)
																						+ "',"
																						+ (additional_guest)
																						+ ",'"
																						+ (display_name)
																						+ "','"
																						+ (optional)
																						+ "','"
																						+ (see_other_guests)
																						+ "','"
																						+ (invite_other_guests)
																						+ "')");

																			}
																		}
																	}
																	if (cs_attendees != null)
																		cs_attendees.close();
																}

															}
															if (cs_event_user_id != null)
																cs_event_user_id.close();

														}
														if (cs_chk_event != null)
															cs_chk_event.close();
													}
													if (cs_google_event != null)
														cs_google_event.close();

												}
												if (cs_calendar_id != null)
													cs_calendar_id.close();

											} catch (Exception e) {
												e.printStackTrace();
											}

										}
									}
								} catch (Exception e) {
									e.printStackTrace();
								}
							} catch (Exception e) {
								e.printStackTrace();
							}
						}

						cursorSelectCalList.moveToNext();
					}

				}

			} catch (Exception e1) {
				e1.printStackTrace();
			}

			// Starts manage_pending_calendars unless the activity is finishing.
			synchronized (this) {
				runOnUiThread(new Runnable() {
					public void run() {
						if (isFinishing())
							return;

						th_manage_pending_cal = new Thread(
								new manage_pending_calendars());
						th_manage_pending_cal.start();

					}
				});
			}

		}
	}

	// ===========================================================================================================

	private class manage_pending_calendars implements Runnable {

		/**
		 * The server's result of the last insert or update; its id is written back after the
		 * switch.
		 */
		com.google.api.services.calendar.model.Calendar myCalendar;

		/**
		 * Sends each queued calendar change. The pending row's id is the calendar_id of the local
		 * calendar it concerns, and its type selects insert, update or delete. On success the
		 * Google id and owner are written back and the pending row is removed. On failure the row
		 * stays, except that a 404 triggers unlink-or-remove handling like sync_event's. A queued
		 * delete whose calendar row no longer exists goes to
		 * Async_Insert_Calendar.sendQueuedDelete, and manage_pending_events is started at the end.
		 */
		@Override
		public void run() {

			try {

				// Nothing is sent until a main account has been saved.
				String my_user_id = generalHelper.loadPreferences("accountname");
				if (!(my_user_id == null || my_user_id.isEmpty() || my_user_id.equalsIgnoreCase("null"))) {

					// Every queued calendar change is read, in table order.
					Cursor cs_calendar = myhelper.executeSelectQuery("SELECT * FROM pending_calendar_table");

					if (cs_calendar != null && cs_calendar.getCount() > 0) {

						cs_calendar.moveToFirst();

						for (int ca = 0; ca < cs_calendar
								.getCount(); ca++) {

							// The pending row's id doubles as the local calendar_id.
							int calendar_id_db = cs_calendar
									.getInt(cs_calendar
											.getColumnIndex("pending_calendar_id"));

							Cursor calendar_info = myhelper
									.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
											+ (calendar_id_db));

							// Rows whose calendar still exists take this path; for a missing
							// calendar row, only a queued delete is acted on.
							if (calendar_info != null && calendar_info.getCount() > 0) {

								String process_type = cs_calendar
										.getString(cs_calendar
												.getColumnIndex("pending_process_type"));
								String google_calendar_id = cs_calendar
										.getString(cs_calendar
												.getColumnIndex("google_calendar_id"));
								String user_id = cs_calendar
										.getString(cs_calendar
												.getColumnIndex("user_id"));

								calendar_info.moveToFirst();
								String summary = calendar_info
										.getString(calendar_info
												.getColumnIndex("name"));

								// Only a real account with sync on may send. Otherwise the pending
								// row is kept, since it is removed only after a successful call.
								boolean is_sync_on = false;

								if ((user_id != null && !user_id
										.isEmpty()) && !user_id.equalsIgnoreCase("null") && !user_id.equalsIgnoreCase("Local")) {

									Cursor cs_sync = myhelper
											.executeSelectQuery("SELECT * FROM account_table WHERE name='"
													+ sqlText(user_id) + "'");

									if (cs_sync != null
											&& cs_sync.getCount() > 0) {

										is_sync_on = Boolean
												.valueOf(cs_sync
														.getString(cs_sync
																.getColumnIndex("is_sync_on")));
									}
								}
								if (!is_sync_on) {
									cs_calendar.moveToNext();
									continue;
								}

								// The account set here goes to the credential that is replaced
								// right after. The fresh credential gets the same account selected
								// below and stays in the shared field for the later stages.
								credential.setSelectedAccountName(user_id);

								credential = GoogleAccountCredential
										.usingOAuth2(
												mycontext
														.getApplicationContext(),
												Collections
														.singleton("https://www.googleapis.com/auth/calendar"));

								if ((user_id != null && !user_id
										.isEmpty())

								&& !user_id.equalsIgnoreCase("null")

								&& !user_id.equalsIgnoreCase("Local")) {
									credential.setSelectedAccountName(user_id);
								} else {
									credential
											.setSelectedAccountName(generalHelper
													.loadPreferences("accountname"));
									generalHelper.loadPreferences("accountname");
								}

								// The client is rebuilt for the account selected on the fresh
								// credential.
								client = new Calendar.Builder(transport,
										jsonFactory, credential)
										.setApplicationName("Google-CalendarAndroidSample/1.0")
										.build();

								// insert, update and delete become 1, 2 and 0. Any other type
								// stays -1, so nothing is sent and the pending row remains.
								int myflag = -1;

								if (process_type
										.equalsIgnoreCase("insert")) {
									myflag = 1;
								} else {
									if (process_type
											.equalsIgnoreCase("update")) {
										myflag = 2;
									} else {
										if (process_type
												.equalsIgnoreCase("delete")) {
											myflag = 0;
										}
									}
								}

								try {

									switch (myflag) {

									case 1:
										// INSERT
										com.google.api.services.calendar.model.Calendar inserCalendar = new com.google.api.services.calendar.model.Calendar();
										inserCalendar.setSummary(summary);
										// A new calendar carries the local name and the device's
										// default time zone.
										TimeZone tz = TimeZone.getDefault();
										String timezone_id = tz.getID();
										inserCalendar.setTimeZone(timezone_id);

										myCalendar = client.calendars()
												.insert(inserCalendar)
												.execute();
										break;
									case 0:
										// DELETE
										client.calendars().delete(
												google_calendar_id).execute();
										break;
									case 2:
										// UPDATE
										com.google.api.services.calendar.model.Calendar updateCalendar = new com.google.api.services.calendar.model.Calendar();
										updateCalendar.setSummary(summary);
										updateCalendar
												.setId(google_calendar_id);

										// The update sends the local name under the existing
										// Google id.
										myCalendar = client.calendars()
												.update(google_calendar_id,
														updateCalendar)
												.execute();
										break;
									default:
										break;
									}
								} catch (Exception e) {

									// A 404 means the calendar is gone remotely. The default
									// calendar is unlinked and queued for creation again under the
									// main account. Any other calendar loses its events' alerts,
									// resource rows and queued changes, then its queued calendar
									// change and the calendar row.
									String exception_message = e
											.getMessage();
									if (!((exception_message == null) || (exception_message
											.isEmpty() || exception_message
											.equalsIgnoreCase("null")))) {

										if (exception_message
												.startsWith("404 Not Found")) {

											Cursor cs_calendar1 = myhelper
													.executeSelectQuery("SELECT * FROM calendar_table WHERE google_calendar_id='"
															+ sqlText(google_calendar_id)
															+ "'");

											if (cs_calendar1 != null
													&& cs_calendar1
															.getCount() > 0) {

												cs_calendar1.moveToFirst();

												// The default calendar is never deleted here; it is
												// unlinked and queued for creation again.
												if (cs_calendar1
														.getInt(cs_calendar1
																.getColumnIndex("calendar_id")) == 1) {
													myhelper.executeSelectQuery("UPDATE calendar_table SET google_calendar_id=null,user_id=null WHERE calendar_id="
															+ (cs_calendar1
																	.getInt(cs_calendar1
																			.getColumnIndex("calendar_id"))));
													myhelper.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,user_id) VALUES (1,'insert','"
															+ generalHelper
																	.loadPreferences("accountname")
															+ "')");
												} else {

													// Only the dependent rows of this calendar's events
													// are removed in this branch.
													Cursor cursorSelectEventList = myhelper
															.executeSelectQuery("SELECT * FROM event_table WHERE calendar_id="
																	+ (cs_calendar1.getInt(cs_calendar1
																			.getColumnIndex("calendar_id"))));
													if (cursorSelectEventList != null
															&& cursorSelectEventList
																	.getCount() > 0) {
														cursorSelectEventList
																.moveToFirst();
														for (int det_ev = 0; det_ev < cursorSelectEventList
																.getCount(); det_ev++) {
															Cursor cs_event_aleart = myhelper
																	.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id="
																			+ (cursorSelectEventList
																					.getInt(cursorSelectEventList
																							.getColumnIndex("event_id"))));
															if (cs_event_aleart != null
																	&& cs_event_aleart
																			.getCount() > 0) {
																cs_event_aleart
																		.moveToFirst();
																myhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="
																		+ (cursorSelectEventList
																				.getInt(cursorSelectEventList
																						.getColumnIndex("event_id"))));
															}

															// CHECK IS
															// RESOURCE ID IS
															// PRESENT OR NOT
															Cursor cs_event_resource = myhelper
																	.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="
																			+ (cursorSelectEventList
																					.getInt(cursorSelectEventList
																							.getColumnIndex("event_id"))));
															if (cs_event_resource != null
																	&& cs_event_resource
																			.getCount() > 0) {
																cs_event_resource
																		.moveToFirst();
																myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
																		+ (cursorSelectEventList
																				.getInt(cursorSelectEventList
																						.getColumnIndex("event_id"))));
															}

															Cursor cs_pending_event = myhelper
																	.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id="
																			+ (cursorSelectEventList
																					.getInt(cursorSelectEventList
																							.getColumnIndex("event_id"))));
															if (cs_pending_event != null
																	&& cs_pending_event
																			.getCount() > 0) {
																cs_pending_event
																		.moveToFirst();
																myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
																		+ (cursorSelectEventList
																				.getInt(cursorSelectEventList
																						.getColumnIndex("event_id"))));
															}

															cursorSelectEventList
																	.moveToNext();
														}

													}

													Cursor cs_pending_cal = myhelper
															.executeSelectQuery("SELECT * FROM pending_calendar_table WHERE pending_calendar_id="
																	+ (cs_calendar1.getInt(cs_calendar1
																			.getColumnIndex("calendar_id"))));
													if (cs_pending_cal != null) {
														if (cs_pending_cal
																.getCount() > 0) {
															cs_pending_cal
																	.moveToFirst();
															myhelper.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id="
																	+ (cs_calendar1.getInt(cs_calendar1
																			.getColumnIndex("calendar_id"))));
														}
													}
													// The calendar row is removed by the Google id the
													// pending row named.
													myhelper.executeSelectQuery("DELETE FROM calendar_table WHERE google_calendar_id='"
															+ sqlText(google_calendar_id)
															+ "'");
												}
											}

										}

									}

									e.printStackTrace();
									// After any failure myflag is -1, so nothing is written back
									// and the pending row is kept, unless the 404 handling removed
									// it.
									myflag = -1;
								}

								if (myflag > -1) {
									try {
										// The calendar is stored under the pending row's owner,
										// the account it was sent as.
										if (myflag == 1) {
											// INSERT
											myhelper.executeSelectQuery("UPDATE calendar_table SET google_calendar_id='"
													+ sqlText(myCalendar
															.getId())
													+ "',user_id='"
													+ sqlText(user_id)
													+ "' WHERE calendar_id="
													+ calendar_id_db);
										} else {
											// An update rewrites the row found by the old Google
											// id with the id the server returned.
											if (myflag == 2) {
												// UPDATE
												myhelper.executeSelectQuery("UPDATE calendar_table SET google_calendar_id='"
														+ sqlText(myCalendar
																.getId())
														+ "',user_id='"
														+ sqlText(user_id)
														+ "' WHERE google_calendar_id='"
														+ sqlText(google_calendar_id)
														+ "'");
											}
										}
										// DELETE
										myhelper.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id="
												+ calendar_id_db);

									} catch (Exception e) {
										e.printStackTrace();
									}
								}

							} else if ("delete".equalsIgnoreCase(cs_calendar.getString(cs_calendar.getColumnIndex("pending_process_type")))) {
								// The calendar row is gone but a delete is queued, so the pending
								// row is handed over with the cursor on it.
								Async_Insert_Calendar.sendQueuedDelete(mycontext, cs_calendar);
							}

							// The cursor advances for every pending row; the continue above
							// advances it before skipping.
							cs_calendar.moveToNext();
						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
			// Starts manage_pending_events unless the activity is finishing.
			synchronized (this) {
				runOnUiThread(new Runnable() {
					public void run() {
						if (isFinishing())
							return;

						th_manage_pending_event = new Thread(
								new manage_pending_events());
						th_manage_pending_event.start();

					}
				});
			}
		}
	}

	// ===========================================================================================================

	private class manage_pending_events implements Runnable {

		/**
		 * The server's result of the last insert, update or patch. Its id, update stamp, organizer
		 * and attendees are written back to the local tables.
		 */
		Event createdEvent = null;

		/**
		 * Handles each queued event change with a positive id. It reads the local event row with
		 * that id, converts the stored fields into a Google event and sends an insert, update or
		 * delete as the owner. On success it stores the returned Google id, update stamp,
		 * organizer and attendees and removes the pending row, and a 404 removes the local event.
		 * A queued delete whose event row is gone goes to AsyncAddEvent.sendQueuedDelete, and at
		 * the end the target screen opens.
		 */
		@Override
		public void run() {

			try {

				String my_user_id = generalHelper.loadPreferences("accountname");
				// Without a main account nothing is sent, but the screen still moves on at the
				// end.
				if ((my_user_id == null || my_user_id.isEmpty() || my_user_id.equalsIgnoreCase("null"))) {

				} else {

					// Rows with a pending_event_id of 0 or below are not read here.
					Cursor cs_event = myhelper.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id>0");

					if (cs_event != null && cs_event.getCount() > 0) {

						cs_event.moveToFirst();

						for (int i = 0; i < cs_event.getCount(); i++) {

							int send_event_id = cs_event
									.getInt(cs_event
											.getColumnIndex("pending_event_id"));
							String process_type = cs_event
									.getString(cs_event
											.getColumnIndex("pending_process_type"));

							String day = "";
							// Day codes indexed by DAY_OF_WEEK minus 1, since Calendar.SUNDAY is
							// 1: a Wednesday (4) gives index 3 and WE.
							String[] days = new String[7];

							days[0] = "SU";
							days[1] = "MO";
							days[2] = "TU";
							days[3] = "WE";
							days[4] = "TH";
							days[5] = "FR";
							days[6] = "SA";

							// delete, insert and update become 0, 1 and 2. Any other type stays
							// -1, which matches none of the send branches, so nothing is sent but
							// the pending row is still removed below.
							int process_type_flag = -1;

							if (process_type.equalsIgnoreCase("delete")) {
								process_type_flag = 0;
							} else {
								if (process_type.equalsIgnoreCase("insert")) {
									process_type_flag = 1;
								} else {
									if (process_type.equalsIgnoreCase("update")) {
										process_type_flag = 2;
									}
								}
							}

							// The pending row's id is the local event_id.
							Cursor cs_event_info = myhelper
									.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
											+ send_event_id);
							if (cs_event_info != null
									&& cs_event_info.getCount() > 0) {

								cs_event_info.moveToFirst();

								String user_id = cs_event_info.getString(cs_event_info.getColumnIndex("user_id"));

								// An event without a real owner is not sent, and its pending row
								// is kept.
								if ((user_id == null || user_id.isEmpty()) || user_id.equalsIgnoreCase("null") || user_id.equalsIgnoreCase("Local")) {

								} else {

									boolean is_sync_on = false;

									Cursor cs_sync = myhelper
											.executeSelectQuery("SELECT * FROM account_table WHERE name='"
													+ sqlText(user_id) + "'");

									if (cs_sync != null
											&& cs_sync.getCount() > 0) {

										is_sync_on = Boolean
												.valueOf(cs_sync
														.getString(cs_sync
																.getColumnIndex("is_sync_on")));
									}

									// Events of accounts with sync off stay queued.
									if (is_sync_on) {

										String event_id_db = String
												.valueOf(cs_event_info
														.getInt(cs_event_info
																.getColumnIndex("event_id")));

										String event_name = cs_event_info
												.getString(cs_event_info
														.getColumnIndex("name"));

										java.util.Calendar cal = java.util.Calendar
												.getInstance();
										// Google gets whole minutes, as the stored fields hold them.
										cal.set(java.util.Calendar.SECOND, 0);
										cal.set(java.util.Calendar.MILLISECOND, 0);
										// The stored month is already zero-based, as sync_event
										// writes it from Calendar.MONTH, so it goes to
										// Calendar.set unchanged. The fields are read in the
										// device's default zone.
										cal.set(Integer
												.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("start_year"))),
												Integer.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("start_month"))),
												Integer.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("start_date"))),
												Integer.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("start_hour"))),
												Integer.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("start_minute"))));
										// Start and end are carried into the send data as
										// millisecond strings.
										String start_date = String.valueOf(cal
												.getTimeInMillis());

										String current_day = String.valueOf(cal
												.get(java.util.Calendar.DAY_OF_WEEK) - 1);
										int daypos = Integer
												.parseInt(current_day);

										// The same Calendar is reused for the end, so seconds and
										// milliseconds are still zero.
										cal.set(Integer
												.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("end_year"))),
												Integer.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("end_month"))),
												Integer.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("end_date"))),
												Integer.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("end_hour"))),
												Integer.parseInt(cs_event_info
														.getString(cs_event_info
																.getColumnIndex("end_minute"))));
										String end_date = String.valueOf(cal
												.getTimeInMillis());

										String discription = cs_event_info
												.getString(cs_event_info
														.getColumnIndex("discription"));
										String time_zone = cs_event_info
												.getString(cs_event_info
														.getColumnIndex("time_zone"));
										String recurrence = String
												.valueOf(cs_event_info
														.getInt(cs_event_info
																.getColumnIndex("repeat_id")));
										String reminder = String
												.valueOf(cs_event_info
														.getInt(cs_event_info
																.getColumnIndex("reminder")));

										Cursor cs_calendar_info = myhelper
												.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
														+ (cs_event_info
																.getInt(cs_event_info
																		.getColumnIndex("calendar_id"))));

										String calendar_id = "";

										if (cs_calendar_info != null
												&& cs_calendar_info.getCount() > 0) {

											cs_calendar_info.moveToFirst();

											calendar_id = cs_calendar_info
													.getString(cs_calendar_info
															.getColumnIndex("google_calendar_id"));
										}

										// An empty calendar id means the calendar has no Google
										// counterpart yet. The check further down then skips
										// sending, and the pending row stays.
										if (calendar_id == null || calendar_id.isEmpty()) {
											calendar_id = "";
										}

										String pending_google_event_id = cs_event_info
												.getString(cs_event_info
														.getColumnIndex("google_event_id"));
										day = days[daypos];

										if (pending_google_event_id == null
												|| pending_google_event_id.isEmpty()) {
											pending_google_event_id = "";
										}

										// UNTIL is added for every repeat end except the no-end
										// marker sync_event writes, day 31 of month 11 in year
										// 9999. Any year below 9999 qualifies when month and day
										// are in range, and in year 9999 only an earlier month or
										// day does.
										boolean set_recurrence_end_date = false;

										if (cs_event_info
												.getInt(cs_event_info
														.getColumnIndex("repeat_end_year")) < 9999) {
											if (cs_event_info
													.getInt(cs_event_info
															.getColumnIndex("repeat_end_month")) <= 11) {
												if (cs_event_info
														.getInt(cs_event_info
																.getColumnIndex("repeat_end_date")) <= 31) {
													set_recurrence_end_date = true;
												}
											}
										} else {
											if (cs_event_info
													.getInt(cs_event_info
															.getColumnIndex("repeat_end_month")) < 11) {
												if (cs_event_info
														.getInt(cs_event_info
																.getColumnIndex("repeat_end_date")) <= 31) {
													set_recurrence_end_date = true;
												}
											} else {
												if (cs_event_info
														.getInt(cs_event_info
																.getColumnIndex("repeat_end_date")) < 31) {
													set_recurrence_end_date = true;
												}
											}
										}

										// An empty string means the rules below get no UNTIL part.
										String recurrence_end_date = "";

										if (set_recurrence_end_date) {

											java.util.Calendar cal_recurrence = java.util.Calendar
													.getInstance();
											// The repeat end day gets the event's start hour and
											// minute, with zero seconds.
											cal_recurrence
													.set(cs_event_info
															.getInt(cs_event_info
																	.getColumnIndex("repeat_end_year")),
															cs_event_info
																	.getInt(cs_event_info
																			.getColumnIndex("repeat_end_month")),
															cs_event_info
																	.getInt(cs_event_info
																			.getColumnIndex("repeat_end_date")),
															Integer.parseInt(cs_event_info
																	.getString(cs_event_info
																			.getColumnIndex("start_hour"))),
															Integer.parseInt(cs_event_info
																	.getString(cs_event_info
																			.getColumnIndex("start_minute"))),
															0);

											// The event's own zone is set before the time is
											// computed from these fields.
											cal_recurrence
													.setTimeZone(TimeZone
															.getTimeZone(cs_event_info
																	.getString(cs_event_info
																			.getColumnIndex("time_zone"))));

											// One day and one minute are taken off, undoing what
											// sync_event added. A stored day 8 of month index 9
											// with a 10:00 start becomes day 7 at 09:59, which is
											// written as the year followed by 1007T095959Z.
											cal_recurrence
													.setTimeInMillis(cal_recurrence
															.getTimeInMillis()
															- (24 * 60 * 60 * 1000)
															- (60 * 1000));

											// The result is yyyyMMdd, then T, then HHmm and a
											// fixed 59 seconds with Z. getCorrectHourInString pads
											// each part to two digits.
											recurrence_end_date = String
													.valueOf(cal_recurrence
															.get(cal_recurrence.YEAR))
													+ getCorrectHourInString(1 + cal_recurrence
															.get(cal_recurrence.MONTH))
													+ getCorrectHourInString(cal_recurrence
															.get(cal_recurrence.DATE))
													+ "T"
													+ getCorrectHourInString(cal_recurrence
															.get(cal_recurrence.HOUR_OF_DAY))
													+ getCorrectHourInString(cal_recurrence
															.get(cal_recurrence.MINUTE))
													+ "59Z";
										}

										AddUpdateEventGoogleData google_data = new AddUpdateEventGoogleData();

										google_data.setSummary(event_name);
										google_data.setStartDate(start_date);
										google_data.setEndDate(end_date);
										google_data.setDescription(discription);
										google_data.setCalanderId(calendar_id);
										google_data.setDayName(day);
										google_data.setRecurence(recurrence);
										google_data.setReminder(reminder);
										google_data.setTimeZone(time_zone);
										google_data.setEventID(pending_google_event_id);
										google_data
												.setEventIdDb(event_id_db);
										google_data
												.setProcess_type_Flag(process_type_flag);
										google_data.setUserid(user_id);
										google_data
												.setRecurrenceEndDate(recurrence_end_date);
										// Attendees come from the local tables through
										// AsyncAddEvent.localAttendees.
										google_data.setAttendees(AsyncAddEvent.localAttendees(mycontext, event_id_db));

										// Sending needs a linked calendar and a real owner.
										if (!(calendar_id == null || calendar_id
												.isEmpty() || calendar_id
												.equalsIgnoreCase("null"))) {

											if ((user_id == null || user_id
													.isEmpty())

											|| user_id.equalsIgnoreCase("null")
													|| user_id.equalsIgnoreCase("Local")) {

											} else {

												// CHECK LOGGED IN USER_ID IS
												// WANT TO SEND EVENT
												credential.setSelectedAccountName(user_id);

												credential = GoogleAccountCredential
														.usingOAuth2(
																mycontext
																		.getApplicationContext(),
																Collections
																		.singleton("https://www.googleapis.com/auth/calendar"));

												// The account used is the event's owner. The
												// fallbacks to the calendar's owner and then to the
												// main account apply only when the owner is blank.
												if ((google_data.getUserid() == null || google_data
														.getUserid()
														.isEmpty())

												|| google_data
														.getUserid()
														.equalsIgnoreCase(
																"null")) {

													Cursor cursor = myhelper
															.executeSelectQuery("SELECT * FROM calendar_table WHERE google_calendar_id='"
																	+ sqlText(google_data
																			.getCalanderId())
																	+ "'");

													if (cursor != null
															&& cursor
																	.getCount() > 0) {

														user_id = cursor
																.getString(cursor
																		.getColumnIndex("user_id"));
													} else {
														user_id = generalHelper
																.loadPreferences("accountname");
													}

													if ((user_id == null || user_id
															.isEmpty())

													|| user_id
															.equalsIgnoreCase("null")) {
														credential.setSelectedAccountName(generalHelper
																.loadPreferences("accountname"));
													} else {
														credential.setSelectedAccountName(user_id);
													}

												} else {
													credential.setSelectedAccountName(google_data
															.getUserid());
													user_id = google_data
															.getUserid();
												}

												// The client is rebuilt so the calls below go out as
												// the chosen account.
												client = new Calendar.Builder(
														transport,
														jsonFactory,
														credential)
														.setApplicationName(
																"Google-CalendarAndroidSample/1.0")
														.build();

												try {
													Event event = new Event();

													// Insert and update (flags 1 and 2) send the full
													// event. Flag 3 sends only reminders and attendees,
													// and a delete sends no body.
													if ((google_data
															.getProcess_type_Flag() > 0)
															&& (google_data
																	.getProcess_type_Flag() < 3)) {
														event.setSummary(google_data
																.getSummary());
														event.setDescription(google_data
																.getDescription());

														// The stored millisecond strings become Dates again.
														Date startDate = new Date(
																Long.parseLong(google_data
																		.getStartDate()));
														Date endDate = new Date(
																Long.parseLong(google_data
																		.getEndDate()));

														// Both instants are written with the stored zone's
														// offset, and the zone id is also set on start and
														// end.
														DateTime start = new DateTime(
																startDate,
																TimeZone.getTimeZone(google_data
																		.getTimeZone()));
														DateTime end = new DateTime(
																endDate,
																TimeZone.getTimeZone(google_data
																		.getTimeZone()));

														event.setStart(new EventDateTime()
																.setDateTime(
																		start)
																.setTimeZone(
																		google_data
																				.getTimeZone()));
														event.setEnd(new EventDateTime()
																.setDateTime(
																		end)
																.setTimeZone(
																		google_data
																				.getTimeZone()));
														// RECURRENCE
														ArrayList<String> recurenceList = new ArrayList<String>();

														// Repeat ids 1 to 4 become DAILY, WEEKLY, MONTHLY
														// and YEARLY rules, with ;UNTIL= and the string
														// built above when there is one.
														if (google_data
																.getRecurence()
																.equalsIgnoreCase(
																		"1")) {
															// DAILY

															if ((google_data
																	.getRecurrenceEndDate() != null && !google_data
																	.getRecurrenceEndDate()
																	.isEmpty() && !google_data
																	.getRecurrenceEndDate()
																	.equalsIgnoreCase(
																			"null"))) {
																recurenceList
																		.add("RRULE:FREQ=DAILY;UNTIL="
																				+ (google_data
																						.getRecurrenceEndDate()));
															} else {
																recurenceList
																		.add("RRULE:FREQ=DAILY");
															}

														} else {
															if (google_data
																	.getRecurence()
																	.equalsIgnoreCase(
																			"2")) {
																// WEEKLY

																if ((google_data
																		.getRecurrenceEndDate() != null && !google_data
																		.getRecurrenceEndDate()
																		.isEmpty() && !google_data
																		.getRecurrenceEndDate()
																		.equalsIgnoreCase(
																				"null"))) {

																	recurenceList
																			.add("RRULE:FREQ=WEEKLY;UNTIL="
																					+ (google_data
																							.getRecurrenceEndDate()));
																} else {

																	recurenceList
																			.add("RRULE:FREQ=WEEKLY");
																}

															} else {
																if (google_data
																		.getRecurence()
																		.equalsIgnoreCase(
																				"3")) {
																	// MONTHLY

																	if ((google_data
																			.getRecurrenceEndDate() != null && !google_data
																			.getRecurrenceEndDate()
																			.isEmpty() && !google_data
																			.getRecurrenceEndDate()
																			.equalsIgnoreCase(
																					"null"))) {

																		recurenceList
																				.add("RRULE:FREQ=MONTHLY;UNTIL="
																						+ (google_data
																								.getRecurrenceEndDate()));

																	} else {

																		recurenceList
																				.add("RRULE:FREQ=MONTHLY");
																	}

																} else {
																	if (google_data
																			.getRecurence()
																			.equalsIgnoreCase(
																					"4")) {
																		// YEARLY

																		if ((google_data
																				.getRecurrenceEndDate() != null && !google_data
																				.getRecurrenceEndDate()
																				.isEmpty() && !google_data
																				.getRecurrenceEndDate()
																				.equalsIgnoreCase(
																						"null"))) {

																			recurenceList
																					.add("RRULE:FREQ=YEARLY;UNTIL="
																							+ (google_data
																									.getRecurrenceEndDate()));
																		} else {

																			recurenceList
																					.add("RRULE:FREQ=YEARLY");
																		}

																	}
																}
															}
														}

														// Repeat id 0 sends no recurrence. Any other id sets
														// the list, including an id outside 1-4 that left it
														// empty.
														if (!google_data
																.getRecurence()
																.equalsIgnoreCase(
																		"0")) {
															event.setRecurrence(recurenceList);
														}

														// REMINDER

														if (Integer
																.parseInt(google_data
																		.getReminder()) > 0) {
															// A positive reminder becomes a single popup
															// override with default reminders turned off; 0
															// sends no reminder settings.
															EventReminder eventReminder = new EventReminder();

															eventReminder
																	.setMinutes(Integer
																			.parseInt(google_data
																					.getReminder()));
															eventReminder
																	.setMethod("popup");

															ArrayList<EventReminder> arrayList = new ArrayList<EventReminder>();
															arrayList
																	.add(eventReminder);

															Reminders reminders = new Reminders();
															reminders
																	.setOverrides(arrayList);
															reminders
																	.setUseDefault(false);
															event.setReminders(reminders);
														}

														// ATTENDEES
														if (google_data
																.getAttendees() != null
																&& google_data
																		.getAttendees()
																		.size() > 0) {

															// The owner's own attendee entry also carries
															// response status, extra guests and comment. Other
															// guests carry only email and the optional flag.
															ArrayList<EventAttendee> event_attendee_array_list = new ArrayList<EventAttendee>();
															event_attendee_array_list
																	.clear();

															for (int ig = 0; ig < google_data
																	.getAttendees()
																	.size(); ig++) {
																EventAttendee attendee = new EventAttendee();

																if (google_data
																		.getAttendees()
																		.get(ig)
																		.getAttendees_id()
																		.equals(google_data
																				.getUserid())) {
																	// FOR
																	// LOGGED IN
																	// ACCOUNT
																	attendee.setEmail(google_data
																			.getAttendees()
																			.get(ig)
																			.getAttendees_id());
																	attendee.setResponseStatus(google_data
																			.getAttendees()
																			.get(ig)
																			.getResponse_status());
																	attendee.setOptional(google_data
																			.getAttendees()
																			.get(ig)
																			.isOptional());
																	attendee.setAdditionalGuests(google_data
																			.getAttendees()
																			.get(ig)
																			.getAdditional_guests());
																	attendee.setComment(google_data
																			.getAttendees()
																			.get(ig)
																			.getComment());
																} else {
																	// FOR OTHER
																	// GUEST
																	attendee.setEmail(google_data
																			.getAttendees()
																			.get(ig)
																			.getAttendees_id());
																	attendee.setOptional(google_data
																			.getAttendees()
																			.get(ig)
																			.isOptional());
																}

																event_attendee_array_list
																		.add(attendee);
															}
															event.setAttendees(event_attendee_array_list);

														}

														// END ATTENDEES
													} else {
														// Flag 3 builds a body with reminders and attendees
														// only; the owner's entry carries comment and
														// response status.
														if (google_data
																.getProcess_type_Flag() == 3) {

															// REMINDER

															if (Integer
																	.parseInt(google_data
																			.getReminder()) > 0) {
																EventReminder eventReminder = new EventReminder();

																eventReminder
																		.setMinutes(Integer
																				.parseInt(google_data
																						.getReminder()));
																eventReminder
																		.setMethod("popup");

																ArrayList<EventReminder> arrayList = new ArrayList<EventReminder>();
																arrayList
																		.add(eventReminder);

																Reminders reminders = new Reminders();
																reminders
																		.setOverrides(arrayList);
																reminders
																		.setUseDefault(false);
																event.setReminders(reminders);
															}

															// ATTENDEES
															if (google_data
																	.getAttendees() != null
																	&& google_data
																			.getAttendees()
																			.size() > 0) {

																ArrayList<EventAttendee> event_attendee_array_list = new ArrayList<EventAttendee>();

																for (int ig = 0; ig < google_data
																		.getAttendees()
																		.size(); ig++) {
																	EventAttendee attendee = new EventAttendee();

																	if (google_data
																			.getAttendees()
																			.get(ig)
																			.getAttendees_id()
																			.equals(google_data
																					.getUserid())) {
																		// FOR
																		// LOGGED
																		// IN
																		// ACCOUNT
																		attendee.setComment(google_data
																				.getAttendees()
																				.get(ig)
																				.getComment());
																		attendee.setEmail(google_data
																				.getAttendees()
																				.get(ig)
																				.getAttendees_id());
																		attendee.setResponseStatus(google_data
																				.getAttendees()
																				.get(ig)
																				.getResponse_status());
																	} else {
																		// FOR
																		// OTHER
																		// GUEST
																		attendee.setEmail(google_data
																				.getAttendees()
																				.get(ig)
																				.getAttendees_id());
																	}

																	event_attendee_array_list
																			.add(attendee);
																}
																event.setAttendees(event_attendee_array_list);

															}

															// END ATTENDEES

														}
													}

													// A delete needs only the calendar id and the
													// event's Google id.
													if (google_data
															.getProcess_type_Flag() == 0) {
														// DELETE

														client.events()
																.delete(google_data
																		.getCalanderId(),
																		google_data
																				.getEventID())
																.execute();

													} else {
														// An insert goes to the event's calendar, and the
														// returned event supplies the Google id written back
														// below.
														if (google_data
																.getProcess_type_Flag() == 1) {
															// INSERT
															if ((google_data
																	.getCalanderId() != null && !google_data
																	.getCalanderId()
																	.isEmpty())

															&& !google_data
																	.getCalanderId()
																	.equalsIgnoreCase(
																			"null")) {
																createdEvent = client
																		.events()
																		.insert(google_data
																				.getCalanderId(),
																				event)
																		.execute();

															} else {
																String calendar_id_primary = "'primary'";

																createdEvent = client
																		.events()
																		.insert(calendar_id_primary,
																				event)
																		.execute();

															}

														} else {
															// Before an update, the current remote event is
															// fetched and its sequence raised by one, or set to
															// 0 when it has none. update then replaces the
															// remote event with the body built above.
															if (google_data
																	.getProcess_type_Flag() == 2) {
																// UPDATE
																event.setId(google_data
																		.getEventID());

																Event Temp_event = client
																		.events()
																		.get(google_data
																				.getCalanderId(),
																				google_data
																						.getEventID())
																		.execute();

																if (Temp_event != null) {
																	if (Temp_event
																			.getSequence() != null) {
																		event.setSequence(Temp_event
																				.getSequence() + 1);
																	} else {
																		event.setSequence(0);
																	}
																}

																createdEvent = client
																		.events()
																		.update(google_data
																				.getCalanderId(),
																				event.getId(),
																				event)
																		.execute();

															} else {
																if (google_data
																		.getProcess_type_Flag() == 3) {
																	// PATCH

																	createdEvent = client
																			.events()
																			.patch(google_data
																					.getCalanderId(),
																					google_data
																							.getEventID(),
																					event)
																			.execute();

																}
															}
														}
													}

													// After an insert or update, the returned organizer
													// and attendees are read back so the local rows
													// match what the server holds.
													if (google_data
															.getProcess_type_Flag() > 0
															&& google_data
																	.getProcess_type_Flag() < 3) {
														// DELETE EARLIER
														// OLD ATTENDEES
														ShedulerEventData eventData = new ShedulerEventData();

														try {
															// The returned organizer's email, or empty when it
															// is absent.
															String organizer_id = createdEvent
																	.getOrganizer()
																	.getEmail();

															if (organizer_id != null
																	&& !organizer_id
																			.isEmpty()
																	&& !organizer_id
																			.equalsIgnoreCase("null")) {
																eventData
																		.setOrganizer_id(organizer_id);
															} else {
																eventData
																		.setOrganizer_id("");
															}
														} catch (Exception e) {
															eventData
																	.setOrganizer_id("");
															e.printStackTrace();
														}

														try {
															List<EventAttendee> attendees_list = createdEvent
																	.getAttendees();

															// Without attendees, seeing other guests defaults to
															// false and inviting to true. With attendees both
															// start true and take the server's values when
															// present.
															boolean see_other_guests = false, invite_other_guests = true;

															if (attendees_list != null
																	&& attendees_list
																			.size() > 0) {
																see_other_guests = true;

																try {
																	see_other_guests = createdEvent
																			.getGuestsCanSeeOtherGuests();
																} catch (Exception e) {
																	e.printStackTrace();
																}

																try {
																	invite_other_guests = createdEvent
																			.getGuestsCanInviteOthers();
																} catch (Exception e) {
																	e.printStackTrace();
																}

																ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
																attendees_data
																		.clear();

																for (int a = 0; a < attendees_list
																		.size(); a++) {

																	// Each attendee field falls back on its own:
																	// needsAction, empty comment, 0 extra guests, empty
																	// name, not optional.
																	String google_event_id = createdEvent
																			.getId(), attendees_id = attendees_list
																			.get(a)
																			.getEmail();

																	String response_status = null, comment = null;

																	try {
																		response_status = attendees_list
																				.get(a)
																				.getResponseStatus();
																	} catch (Exception e) {
																		response_status = "needsAction";
																		e.printStackTrace();
																	}

																	try {
																		comment = (attendees_list
																				.get(a)
																				.getComment())
																				.trim();

																		if (comment == null
																				|| comment.equalsIgnoreCase("null")
																				|| comment.isEmpty()) {

																			comment = "";
																		}

																	} catch (Exception e) {
																		comment = "";
																		e.printStackTrace();
																	}

																	int additional_guest;
																	try {
																		additional_guest = attendees_list
																				.get(a)
																				.getAdditionalGuests();
																	} catch (Exception e) {
																		additional_guest = 0;
																		e.printStackTrace();
																	}

																	String display_name;
																	try {
																		display_name = attendees_list.get(a).getDisplayName();
																		if (display_name == null)
																			display_name = "";
																	} catch (Exception e) {
																		display_name = "";
																		e.printStackTrace();
																	}

																	boolean optional;
																	try {
																		optional = attendees_list
																				.get(a)
																				.getOptional();
																	} catch (Exception e) {
																		optional = false;
																		e.printStackTrace();
																	}

																	// GOT
																	// ATTENDEES
																	Attendees_Data my_data = new Attendees_Data();
																	my_data.setAdditional_guests(additional_guest);
																	my_data.setAttendees_id(attendees_id);
																	my_data.setComment(comment);
																	my_data.setDisplay_name(display_name);
																	my_data.setGoogle_event_id(google_event_id);
																	my_data.setOptional(optional);
																	my_data.setResponse_status(response_status);
																	my_data.setSee_other_guests(see_other_guests);
																	my_data.setInvite_other_guests(invite_other_guests);

																	attendees_data
																			.add(my_data);

																}
																// GET ALL
																// ATTENDEES

																if (attendees_data
																		.size() > 0) {

																	eventData
																			.setAttendees(attendees_data);
																	eventData
																			.setHave_attendees(true);

																} else {
																	eventData
																			.setHave_attendees(false);
																}
															}
														} catch (Exception e) {
															eventData
																	.setHave_attendees(false);
															e.printStackTrace();
														}

														// Attendee rows already stored under the returned
														// Google id for this local event are removed first.
														myhelper.executeSelectQuery("DELETE FROM attendees_table WHERE google_event_id='"
																+ sqlText(createdEvent
																		.getId())
																+ "' AND event_id="
																+ Integer.parseInt(google_data
																		.getEventIdDb()));
														// and the rows that Add_Event_Activity wrote before the event had a Google id
														myhelper.execute("DELETE FROM attendees_table WHERE google_event_id=? AND event_id=?",
																"", google_data.getEventIdDb());

														// The attendees read back are inserted under the
														// local event_id, with quotes doubled as in
														// sync_event.
														if (eventData
																.isHave_attendees()) {
															new ArrayList<Attendees_Data>()
																	.clear();
															ArrayList<Attendees_Data> my_data = eventData
																	.getAttendees();

															if (my_data != null
																	&& my_data
																			.size() > 0) {
																for (int d = 0; d < my_data
																		.size(); d++) {

																	String see_other_guests = String
																			.valueOf(my_data
																					.get(d)
																					.isSee_other_guests()), google_event_id = my_data
																			.get(d)
																			.getGoogle_event_id(), attendees_id = (my_data
																			.get(d)
																			.getAttendees_id())
																			.replace(
																					"'",
																					"''"), response_status = my_data
																			.get(d)
																			.getResponse_status(), comment = (my_data
																			.get(d)
																			.getComment())
																			.replace(
																					"'",
																					"''"), display_name = (my_data
																			.get(d)
																			.getDisplay_name())
																			.replace(
																					"'",
																					"''"), optional = String
																			.valueOf(my_data
																					.get(d)
																					.isOptional()), invite_other_guests = String
																			.valueOf(my_data
																					.get(d)
																					.isInvite_other_guests());

																	int additional_guest = my_data
																			.get(d)
																			.getAdditional_guests();

																	myhelper.insertRecord("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,display_name,optional,see_other_guests,invite_other_guests) VALUES ("
																			+ Integer
																					.parseInt(google_data
																							.getEventIdDb())
																			+ ",'"
																			+ sqlText(google_event_id)
																			+ "','"
																			+ (attendees_id)
																			+ "','"
																			+ sqlText(response_status)
																			+ "','"
																			+ (comment)
																			+ "',"
																			+ (additional_guest)
																			+ ",'"
																			+ (display_name)
																			+ "','"
																			+ (optional)
																			+ "','"
																			+ (see_other_guests)
																			+ "','"
																			+ (invite_other_guests)
																			+ "')");

																}
															}

														}

														// The local row takes the returned Google id and
														// update stamp, the sending account as both owner
														// and creator, and the attendee flag and organizer
														// read back.
														myhelper.executeSelectQuery("UPDATE event_table SET google_event_id='"
																+ sqlText(createdEvent
																		.getId())
																+ "', google_event_update_date='"
																+ (createdEvent
																		.getUpdated()
																		.toString())
																+ "', user_id='"
																+ sqlText(user_id)
																+ "' , creator='"
																+ sqlText(user_id)
																+ "', have_attendees='"
																+ (eventData
																		.isHave_attendees())
																+ "', organizer_id='"
																+ sqlText(eventData
																		.getOrganizer_id())
																+ "' WHERE event_id="
																+ Integer.parseInt(google_data
																		.getEventIdDb()));
													}
													// The pending row is removed after any run that did
													// not throw. That includes a delete, and a flag of
													// -1 that sent nothing.
													myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
															+ Integer
																	.parseInt(google_data
																			.getEventIdDb()));
												} catch (Exception e) {
													// Other errors keep the pending row so it is tried
													// on a later run.
													try {
														String exception_message = e
																.getMessage();

														if (!((exception_message == null) || (exception_message
																.isEmpty() || exception_message
																.equalsIgnoreCase("null")))) {

															// A 404 means the event is gone remotely, so the
															// local copy and its dependent rows are removed.
															if (exception_message
																	.startsWith("404 Not Found")) {

																// The local event is found by its Google id alone.
																Cursor cs_event_info1 = myhelper
																		.executeSelectQuery("SELECT * FROM event_table WHERE google_event_id='"
																				+ sqlText(google_data
																						.getEventID())
																				+ "'");

																if (cs_event_info1 != null
																		&& cs_event_info1
																				.getCount() > 0) {

																	cs_event_info1
																			.moveToFirst();

																	Cursor cs_event_aleart = myhelper
																			.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id="
																					+ (cs_event_info1
																							.getInt(cs_event_info1
																									.getColumnIndex("event_id"))));
																	if (cs_event_aleart != null
																			&& cs_event_aleart
																					.getCount() > 0) {
																		cs_event_aleart
																				.moveToFirst();
																		myhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="
																				+ (cs_event_info1
																						.getInt(cs_event_info1
																								.getColumnIndex("event_id"))));
																	}

																	Cursor cs_event_resource = myhelper
																			.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="
																					+ (cs_event_info1
																							.getInt(cs_event_info1
																									.getColumnIndex("event_id"))));
																	if (cs_event_resource != null
																			&& cs_event_resource
																					.getCount() > 0) {
																		cs_event_resource
																				.moveToFirst();
																		myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
																				+ (cs_event_info1
																						.getInt(cs_event_info1
																								.getColumnIndex("event_id"))));
																	}

																	Cursor cs_pending_event = myhelper
																			.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id="
																					+ (cs_event_info1
																							.getInt(cs_event_info1
																									.getColumnIndex("event_id"))));
																	if (cs_pending_event != null
																			&& cs_pending_event
																					.getCount() > 0) {
																		cs_pending_event
																				.moveToFirst();
																		myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
																				+ (cs_event_info1
																						.getInt(cs_event_info1
																								.getColumnIndex("event_id"))));
																	}

																	// Every event row with that Google id is deleted.
																	myhelper.executeSelectQuery("DELETE FROM event_table WHERE google_event_id='"
																			+ sqlText(google_data
																					.getEventID())
																			+ "'");

																}

															}

														}

														e.printStackTrace();

													} catch (Exception e2) {
														e2.printStackTrace();
													}
												}
											}

										}

									}

								}

							} else if (process_type_flag == 0) {
								// The event row is gone but a delete is queued, so the pending row
								// is handed over with the cursor on it.
								AsyncAddEvent.sendQueuedDelete(mycontext, cs_event);
							}

							cs_event.moveToNext();
						}

					}

				}

			} catch (Exception e) {
				e.printStackTrace();
			}

			// Opens the target screen once the last stage ends, unless the activity is already
			// finishing; the same rules apply as in onRestart.
			synchronized (this) {
				runOnUiThread(new Runnable() {
					public void run() {
						if (isFinishing())
							return;

						if (!next_activity.equals("SplashActivity")) {

							try {

								String next_class = mycontext.getPackageName()
										+ "." + next_activity;
								Class<?> my_class = Class.forName(next_class);

								Intent i_template = new Intent(mycontext,
										my_class);
								startActivity(i_template);
								txt_title.setVisibility(View.GONE);
								pb1.setVisibility(View.GONE);
								finish();

							} catch (Exception e) {
								e.printStackTrace();
							}

						} else {

							Intent intent = new Intent(mycontext,
									Home_Activity.class);
							startActivity(intent);
							txt_title.setVisibility(View.GONE);
							pb1.setVisibility(View.GONE);
							finish();
						}
					}
				});
			}

		}
	}

	/**
	 * Pads a value to two digits for the UNTIL string: 7 gives 07 and 12 stays 12.
	 */
	public String getCorrectHourInString(int hour) {
		String h = "";

		if (hour < 10) {
			h = "0" + hour;
		} else {
			h = String.valueOf(hour);
		}

		return h;

	}

	/**
	 * Doubles single quotes for a SQL string literal, so it's becomes it''s. A null value is
	 * written as the text null, because String.valueOf turns null into that text.
	 */
	private static String sqlText(String value) {
		return String.valueOf(value).replace("'", "''");
	}
}
