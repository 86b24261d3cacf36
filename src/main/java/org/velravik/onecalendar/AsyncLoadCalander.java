/*
 * Downloads the signed-in account's full Google calendar list in the background, then merges it
 * into the local calendar_table on the UI thread. The merge first tries to link local calendar 1
 * to a Google calendar with the same name, provided that row has no Google id yet and belongs to
 * no other account. It then walks every downloaded entry: an entry whose Google id is already
 * stored refreshes that row's name, color and access role, and an unknown entry becomes a new row.
 * New row ids come from the "calendar_max_id" preference.
 */
package org.velravik.onecalendar;

import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.AsyncTask;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.model.CalendarList;
import com.google.api.services.calendar.model.CalendarListEntry;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class AsyncLoadCalander extends AsyncTask<Void, Void, Boolean> {
	HttpTransport transport = AndroidHttp.newCompatibleTransport();
	JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	

	String PREF_ACCOUNT_NAME = "accountname";
	
	GoogleAccountCredential credential;
	String user_id = "";
	String current_user_id;
	List<CalendarListEntry> items;
	Calendar myClient;
	CalendarList feed = null;
	GeneralHelper generalhelper;
	DBHelper mydbhelper;
	

	public AsyncLoadCalander(Context context, Calendar client, String my_user_id) {
		myClient = client;
		generalhelper = new GeneralHelper(context);
		mydbhelper = new DBHelper(context);
		user_id = my_user_id;
		
	}

	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal, e.g. "Bob's"
	 * becomes "Bob''s"; a null value becomes the text "null".
	 */
	private static String sqlText(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// A null token asks for the first page; each response hands back the token for the next
		// one.
		String pageToken = null;

		try {
			// collect the calendar entries of every page
			items = new ArrayList<CalendarListEntry>();
			// Pages are requested until the server returns no next-page token, so items holds
			// every entry across all pages; a page with no items adds nothing.
			do {
				feed = myClient.calendarList().list().setPageToken(pageToken).execute();
				if (feed.getItems() != null) {
					items.addAll(feed.getItems());
				}
				pageToken = feed.getNextPageToken();				
			} while (pageToken != null);
			
			// Set only after every page has loaded, so the merge uses the id of the account whose
			// list was fetched.
			current_user_id = user_id;
		} catch (UserRecoverableAuthIOException userRecoverableException) {
			userRecoverableException.printStackTrace();
			// Any failure returns false, and onPostExecute then leaves the database untouched.
			return false;
		} catch (IOException e) {
			
			e.printStackTrace();
			return false;
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		return true;
	}

	@Override
	protected void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		// Runs on the UI thread after doInBackground; nothing is merged unless loading succeeded
		// and at least one entry came back.
		if (result == true) {
			List<CalendarListEntry> my_items = items;
            
			if ((my_items != null) && !my_items.isEmpty()) {
				if (my_items.size() > 0) {
					
					Cursor cs_scheduler_calendar = mydbhelper
							.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id=1");
					// Holds the Google id adopted by row 1 so the insert loop below does not add
					// that calendar a second time.
					String google_id_1calendar = "";
					if (cs_scheduler_calendar != null
							&& cs_scheduler_calendar.getCount() > 0) {
						cs_scheduler_calendar.moveToFirst();
						
						String scheduler_google_id = "";						
						String scheduler_user_id = "";
						
						scheduler_google_id = cs_scheduler_calendar.getString(cs_scheduler_calendar.getColumnIndex("google_calendar_id"));
						scheduler_user_id = cs_scheduler_calendar.getString(cs_scheduler_calendar.getColumnIndex("user_id"));
						
						
						// Row 1 is adopted only if it has no Google id (null, empty or the text
						// "null") and its owner is blank, "null", "Local" or the current account.
						if (
							    (
								(scheduler_google_id == null || scheduler_google_id.isEmpty() || scheduler_google_id
										.equalsIgnoreCase("null"))
								&&
								(scheduler_user_id == null || scheduler_user_id.isEmpty()
										|| scheduler_user_id.equalsIgnoreCase("null") 
										|| scheduler_user_id.equalsIgnoreCase("Local")
										|| scheduler_user_id.equalsIgnoreCase(current_user_id)
									)
								)
							)							
						{
							for (int i = 0 ;i< my_items.size(); i++)
							{
								// Matching is by exact summary against the row's name; if several
								// entries share that name, each one overwrites row 1 in turn and
								// the last match wins.
								if (my_items.get(i).getSummary().equals(cs_scheduler_calendar.getString(cs_scheduler_calendar.getColumnIndex("name"))))
								{
									int color = Color.LTGRAY;
									if (my_items.get(i).getBackgroundColor() != null
											&& !my_items.get(i).getBackgroundColor().isEmpty()
											&& !my_items.get(i).getBackgroundColor()
													.equalsIgnoreCase("null")) {
										// Google returns hex colors such as "#9fe1e7"; parseColor
										// turns one into the ARGB int stored as text, and light
										// gray is used when none is set.
										color = Color.parseColor(my_items.get(i).getBackgroundColor());
									}

									
									google_id_1calendar = my_items.get(i).getId();
									mydbhelper.executeSelectQuery("UPDATE calendar_table SET name='"
											+ my_items.get(i).getSummary().trim()
															.replace("'", "''")
											+ "', color='"
											+ String.valueOf(color)
											+ "', google_calendar_id='"
											+ sqlText(my_items.get(i).getId())
											+ "', user_id='"+sqlText(current_user_id)+"', access_role='"
											+ sqlText(my_items.get(i)
													.getAccessRole())
											+ "' WHERE calendar_id=1");
									
									// Row 1 is now linked, so the pending_calendar_table row with
									// id 1 is cleared.
									mydbhelper.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id=1");
									
									
									
								}
							}
							
							
						}

					}
					
					
					if (cs_scheduler_calendar != null) {
						cs_scheduler_calendar.close();
					}
					// Second pass over every entry: update the row with that Google id, or insert
					// a new row. An update leaves user_id unchanged.
					for (int i = 0 ;i< my_items.size(); i++)
					{
						// An entry with no background color is stored as black here, not light
						// gray as in the row-1 pass.
						int color = Color.BLACK;
						if (my_items.get(i).getBackgroundColor() != null
								&& !my_items.get(i).getBackgroundColor().isEmpty()
								&& !my_items.get(i).getBackgroundColor()
										.equalsIgnoreCase("null")) {
							color = Color.parseColor(my_items.get(i).getBackgroundColor());
						}

	
						Cursor cs_calendar = mydbhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE google_calendar_id='"+sqlText(my_items.get(i).getId())+"'");
						if ((cs_calendar != null) && (cs_calendar.getCount() > 0)) {
							cs_calendar.moveToFirst();
							mydbhelper
							.executeSelectQuery("UPDATE calendar_table SET name='"
									+ my_items.get(i)
											.getSummary().trim()
											.replace("'", "''")
									+ "',color='"
									+ String.valueOf(color)
									+ "', access_role='"+sqlText(my_items.get(i).getAccessRole())
									+ "' WHERE google_calendar_id='"+sqlText(my_items.get(i).getId())+"'");
						}
						else if (cs_calendar.getCount() == 0)
						{
							// The entry just linked to row 1 is skipped so it never gets a second
							// row.
							if (!my_items.get(i).getId().equalsIgnoreCase(google_id_1calendar))
							{
								// The next id is the stored maximum plus one, e.g. "5" gives row
								// 6, and "6" is saved back so the next insert gets 7.
								int max_value = Integer.parseInt(generalhelper.loadPreferences("calendar_max_id")) + 1;
								
								mydbhelper.insertRecord("INSERT INTO calendar_table (calendar_id,name,color,google_calendar_id,user_id,access_role) VALUES ("
										+ max_value
										+ ",'"
										+ my_items.get(i).getSummary().trim()
												.replace("'", "''")
										+ "','"
										+ String.valueOf(color)
										+ "','"
										+ sqlText(my_items.get(i).getId())
										+ "','"+sqlText(current_user_id)
										+"','"+sqlText(my_items.get(i).getAccessRole())+"')");
	
								generalhelper.savePreferences("calendar_max_id",String.valueOf(max_value));
							}
						}
						if (cs_calendar != null) {
							cs_calendar.close();
						}
					}

				}
			}
		}

	}
}
