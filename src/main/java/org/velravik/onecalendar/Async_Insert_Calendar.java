/*
 * Sends one calendar change to the Google Calendar API: flag 1 creates a calendar, flag 0 deletes
 * one, and flag 2 renames one. Each call uses its own client signed in as the row's owner, or as
 * the account saved in preferences. On success, onPostExecute writes the returned Google id and
 * owner into calendar_table and clears the matching pending_calendar_table rows. If Google reports
 * "404 Not Found", the local data is reconciled instead. Calendar 1 is unlinked and queued for
 * re-insert, while any other calendar is removed together with its events and their related rows.
 */
package org.velravik.onecalendar;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.model.Calendar;

import java.util.Collections;
import java.util.TimeZone;

public class Async_Insert_Calendar extends AsyncTask<Void, Void, Integer> {

	com.google.api.services.calendar.Calendar myClient;
	Calendar myCalendar;
	int myflag = -1;
	String mysummary = "";
	String my_google_calendar_id = "";
	int my_calendar_id_db = 0;

	GoogleAccountCredential credential;
	String my_user_id = "";

	private DBHelper mydbhelper;
	GeneralHelper generalHelper;
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	

	public Async_Insert_Calendar(Context context, com.google.api.services.calendar.Calendar client,
			int calendar_id_db, String google_calendar_id, String summary,
			int flag, String user_id) {
		myClient = client;
		mydbhelper = new DBHelper(context);
		generalHelper = new GeneralHelper(context);

		myflag = flag;
		mysummary = summary;
		my_google_calendar_id = google_calendar_id;
		my_calendar_id_db = calendar_id_db;
		my_user_id = user_id;

		// The credential requests the full Calendar scope; the account it acts for is chosen just
		// below.
		credential = GoogleAccountCredential.usingOAuth2(context.getApplicationContext(),
		        Collections.singleton("https://www.googleapis.com/auth/calendar"));


		// A blank, "null" or "Local" owner falls back to the saved account, and my_user_id takes
		// that name so onPostExecute stores the account actually used.
		if ((my_user_id == null) || my_user_id.isEmpty()
				|| my_user_id.equalsIgnoreCase("null") ||
				my_user_id.equalsIgnoreCase("Local")) {

			credential.setSelectedAccountName(generalHelper
					.loadPreferences("accountname"));
			my_user_id = generalHelper
					.loadPreferences("accountname");
		} else {
			credential.setSelectedAccountName(my_user_id);
		}

		
		// The client passed in is replaced by this one, so requests always run under the
		// credential chosen above.
		myClient = new com.google.api.services.calendar.Calendar.Builder(transport, jsonFactory, credential)
		.setApplicationName("Google-CalendarAndroidSample/1.0")
		.build();

	}

	/**
	 * Sends a queued calendar delete whose calendar row is gone: Manage_Calendar_Activity deletes
	 * the row at once and keeps its Google id and owner in the pending row. Nothing is sent while
	 * the owner's sync is off; a row without a Google id is dropped.
	 */
	static void sendQueuedDelete(Context context, Cursor pendingRow) {
		String google_calendar_id = pendingRow.getString(pendingRow.getColumnIndex("google_calendar_id"));
		String user_id = pendingRow.getString(pendingRow.getColumnIndex("user_id"));
		int calendar_id_db = pendingRow.getInt(pendingRow.getColumnIndex("pending_calendar_id"));
		DBHelper dbHelper = new DBHelper(context);
		if (google_calendar_id == null || google_calendar_id.isEmpty() || google_calendar_id.equalsIgnoreCase("null")) {
			// never reached Google: nothing to send
			dbHelper.execute("DELETE FROM pending_calendar_table WHERE pending_calendar_id=? AND pending_process_type='delete'",
					calendar_id_db);
			return;
		}
		// is_sync_on is stored as text; Boolean.valueOf is true only for "true" in any case, so a
		// missing account or a null value sends nothing.
		Cursor account = dbHelper.select("SELECT is_sync_on FROM account_table WHERE name=?", String.valueOf(user_id));
		if (account != null && account.moveToFirst() && Boolean.valueOf(account.getString(0))) {
			// Flag 0 makes this a delete. The pending id goes in as calendar_id_db so that
			// onPostExecute, or the 404 branch, can remove the pending row.
			new Async_Insert_Calendar(context, null, calendar_id_db, google_calendar_id, "", 0, user_id).execute();
		}
		if (account != null) {
			account.close();
		}
	}

	/**
	 * Same quoting helper as the loader: single quotes are doubled, and null becomes the text
	 * "null".
	 */
	private static String sqlText(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

	}

	@Override
	protected final Integer doInBackground(Void... ignored) {
		try {

			// Any flag other than 0, 1 or 2 makes no request and is returned unchanged.
			if (myflag == 1) {
				Calendar inserCalendar = new Calendar();
				inserCalendar.setSummary(mysummary);
				// The new calendar takes the device's default time zone id, such as
				// "Europe/Berlin".
				TimeZone tz = TimeZone.getDefault();
				String timezone_id = tz.getID();
				inserCalendar.setTimeZone(timezone_id);
				myCalendar = myClient.calendars().insert(inserCalendar)
						.execute();
			} else if (myflag == 0) {

				// Deleting returns nothing, so myCalendar stays null; onPostExecute does not read
				// it for flag 0.
				myClient.calendars().delete(my_google_calendar_id).execute();
			} else if (myflag == 2) {
				Calendar updateCalendar = new Calendar();
				updateCalendar.setSummary(mysummary);
				updateCalendar.setId(my_google_calendar_id);
				myCalendar = myClient.calendars()
						.update(my_google_calendar_id, updateCalendar)
						.execute();
			}

		} catch (Exception e) {
			
			String exception_message = e.getMessage();
			
			// Only errors whose message starts with "404 Not Found" reconcile local data. Other
			// failures change nothing, and the pending row stays because -1 is returned.
			if ((exception_message != null) && (!exception_message.isEmpty()) && (!exception_message.equalsIgnoreCase("null")) && exception_message.startsWith("404 Not Found"))
			{
				
				// The calendar is already gone on Google, so the queued delete for this id is
				// dropped.
				if (myflag == 0) {
					mydbhelper.execute("DELETE FROM pending_calendar_table WHERE pending_calendar_id=? AND pending_process_type='delete'",
							my_calendar_id_db);
				}
				Cursor cs_calendar = mydbhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE google_calendar_id='"+sqlText(my_google_calendar_id)+"'");
				if ((cs_calendar != null) && (cs_calendar.getCount() > 0)) {
					cs_calendar.moveToFirst();
					
					
					// Calendar 1 is never deleted locally. Its Google link and owner are cleared,
					// and a pending insert is queued for the saved account.
					if (cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")) == 1)
					{
						 mydbhelper.executeSelectQuery("UPDATE calendar_table SET google_calendar_id=null,user_id=null WHERE calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
						mydbhelper.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,user_id) VALUES (1,'insert','"+sqlText(generalHelper
								 .loadPreferences("accountname"))+"')");
						
					}
					else
					{
						
					//deleting all the events,other entries related to the calendar
					Cursor cs_event = mydbhelper.executeSelectQuery("SELECT * FROM event_table WHERE calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
					 if ((cs_event != null) && (cs_event.getCount() > 0)) {
						 cs_event.moveToFirst();
						 // For each event, its alerts, resources and pending-event entries are
						 // removed before the event rows are deleted.
						 for (int i=0; i < cs_event.getCount();i++)
						 {
							 Cursor cs_event_alert = mydbhelper.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
						     if ((cs_event_alert != null) && (cs_event_alert.getCount() > 0)) {
						    	 cs_event_alert.moveToFirst();
						    	 mydbhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
						    	 
						     }
						     
						     if (cs_event_alert != null) {
						    	 cs_event_alert.close();
						     }
						     Cursor cs_event_resource = mydbhelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
						     if ((cs_event_resource != null) && (cs_event_resource.getCount() > 0)) {
						    	 cs_event_resource.moveToFirst();
						    	 mydbhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
						    	 
						    	
						     }
						     
						     
						     if (cs_event_resource != null) {
						    	 cs_event_resource.close();
						     }
						     Cursor cs_pending_event = mydbhelper.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
						     if ((cs_pending_event != null) && (cs_pending_event.getCount() > 0)) {
						    	 cs_pending_event.moveToFirst();
						    	 mydbhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+cs_event.getInt(cs_event.getColumnIndex("event_id")));
						    	
						     }
						     
						     if (cs_pending_event != null) {
						    	 cs_pending_event.close();
						     }
						     cs_event.moveToNext();
						 }
						 // All events of the calendar go in one statement once their related rows
						 // are gone.
						 mydbhelper.execute("DELETE FROM event_table WHERE calendar_id=?", cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
						 
					 }
					 
					 if (cs_event != null) {
						 cs_event.close();
					 }
					 // Any pending entries for this calendar's local id are removed, whatever
					 // their type.
					 Cursor cs_pending_calendar = mydbhelper.executeSelectQuery("SELECT * FROM pending_calendar_table WHERE pending_calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
					 if ((cs_pending_calendar != null) && (cs_pending_calendar.getCount() > 0)) {
						 cs_pending_calendar.moveToFirst();
						 mydbhelper.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id="+cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id")));
						 
					 }
					 if (cs_pending_calendar != null) {
						 cs_pending_calendar.close();
					 }
					 // The calendar row itself is deleted last, found by its Google id.
					 mydbhelper.executeSelectQuery("DELETE FROM calendar_table WHERE google_calendar_id='"+sqlText(my_google_calendar_id)+"'");
					 
					}
					
					
					
				}
				if (cs_calendar != null) {
					cs_calendar.close();
				}
			}
			e.printStackTrace();
			// The handled 404 case also returns -1, so onPostExecute makes no further change.
			myflag = -1;
			return myflag;
		}

		return myflag;

	}

	@Override
	protected void onPostExecute(Integer flag_got) {
		super.onPostExecute(flag_got);
		try {
			
			// -1 signals failure and skips all writes.
			if (flag_got > -1) {
				if (flag_got == 1) {
					// For an insert, the new Google id and owner are stored on the local row given
					// by my_calendar_id_db.
					mydbhelper.executeSelectQuery("UPDATE calendar_table SET google_calendar_id='"
							+ sqlText(myCalendar.getId())
							+ "',user_id='"+sqlText(my_user_id)+"' WHERE calendar_id="
							+ my_calendar_id_db);
	
				} else if (flag_got == 2) {
					// For a rename, the row is found by its old Google id, and the id Google
					// returns is written back along with the owner.
					mydbhelper.executeSelectQuery("UPDATE calendar_table SET google_calendar_id='"
							+ sqlText(myCalendar.getId())
							+ "',user_id='"+sqlText(my_user_id)+"' WHERE google_calendar_id='"
							+ sqlText(my_google_calendar_id)+"'");
				}
	
				// Success for any flag clears every pending_calendar_table row whose id equals
				// my_calendar_id_db, whatever its type.
				mydbhelper
						.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id="
								+ my_calendar_id_db);
			}
		} catch (Exception e) {
			
			e.printStackTrace();
		}
		
		

	}

}
