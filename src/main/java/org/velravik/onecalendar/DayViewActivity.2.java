package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.widget.ListView;
import android.widget.Toast;
import java.util.List;

/**
 * Activity that lists one day's events in list1 and deletes them locally, sending each deletion or
 * update to Google Calendar or queuing it in pending_event_table.
 */
public class DayViewActivity extends Activity {
	/**
	 * Single-day events are in day_list and multi-day events are in multi_day_list. An index from
	 * the list view is only valid against the list it came from, and only until that list is
	 * rebuilt.
	 */
	List<Curent_Day_Data> day_list, multi_day_list;

	ListView list1;

	Context context;
	
	// Database class
	DBHelper myhelper;

	// Utility Class
	GeneralHelper generalhelper;

	/**
	 * Stays -1 until set elsewhere. It is passed as-is to show_notification_event_details after
	 * every delete.
	 */
	int notification_event_id = -1;

	/**
	 * String.valueOf turns null into the text "null", so a null column is stored as the string
	 * 'null' rather than SQL NULL. The checks against "null" in this class depend on that.
	 */
	private static String quoted(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * all_series wins if both flags are true; if neither is true, nothing happens. view_id indexes
	 * day_list when is_single_day_event is true, otherwise multi_day_list.
	 */
	private void set_delete_choice(final boolean all_series, final boolean this_and_future, final int view_id, final boolean is_single_day_event) {
		if (all_series) {
			if (is_single_day_event) {
				if (InternetReachabilityHelper.hasConnection(context)) {

					// The Google ids must be read from event_table before the row is deleted
					// further down. After the DELETE they can no longer be looked up.
					String get_same_events = "SELECT * FROM event_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
					Cursor cs_delete_google = myhelper.executeSelectQuery(get_same_events);
					// If the event row or its calendar row is missing, nothing is sent or queued,
					// but the local delete below still runs.
					if (cs_delete_google != null && cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();
						String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));

						String get_google_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=" + (calendar_id);
						Cursor cs_google_calendar = myhelper.executeSelectQuery(get_google_calendar);
						if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
							// An empty user, the stored text "null" or "Local" means no Google
							// account, so the deletion is queued instead of sent.
							if (google_user_id != null && (!google_user_id.isEmpty()) && (!google_user_id.equalsIgnoreCase("null")) && (!google_user_id.equalsIgnoreCase("Local"))) {
								boolean is_sync_on = false;
								String sync = "SELECT * FROM account_table WHERE name=" + DatabaseUtils.sqlEscapeString(google_user_id);
								Cursor cs_sync = myhelper.executeSelectQuery(sync);
								if (cs_sync != null && cs_sync.getCount() > 0) {
									cs_sync.moveToFirst();
									// Boolean.valueOf is true only for "true" in any case. A
									// missing or other value leaves sync off.
									is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
								}

								if (is_sync_on) {
									// Send to google calendar
									delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id, (day_list.get(view_id).get_db_event_id()), 0);
								} else {
									// Sync is off for this account, so the delete waits in the
									// pending table with its Google ids. The local event row will
									// be gone by the time the queue is processed.
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
								}
							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
							}
						}
					}

				} else {
					String get_same_events = "SELECT * FROM event_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
					Cursor cs_delete_google = myhelper.executeSelectQuery(get_same_events);
					if (cs_delete_google != null && cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();
						String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));

						String get_google_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=" + (calendar_id);
						Cursor cs_google_calendar = myhelper.executeSelectQuery(get_google_calendar);
						if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
							// Queue the deletion for a later sync
							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
						}

						// Remove pending event from pending table
						String delete_pending = "SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id=" + (day_list.get(view_id).get_db_event_id());
						Cursor check_pending_event_table = myhelper.executeSelectQuery(delete_pending);
						if (check_pending_event_table != null && check_pending_event_table.getCount() > 0) {
							check_pending_event_table.moveToFirst();
							String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
							if (get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null")) {
								String delete_pending_query = "DELETE FROM pending_event_table WHERE pending_event_id=" + (day_list.get(view_id).get_db_event_id());
								myhelper.executeSelectQuery(delete_pending_query);
							}
						}
					}
					Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT).show();

				}
				// delete all series
				String event_delete = "DELETE FROM event_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
				myhelper.executeSelectQuery(event_delete);

				// Check and delete any snooze event available
				String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
				Cursor check_snooze_event = myhelper.executeSelectQuery(check_event_snooze);
				if (check_snooze_event != null && check_snooze_event.getCount() > 0) {
					String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
					myhelper.executeSelectQuery(snooze_event_delete);
				}

				// event_resource_table rows for this event are removed with no existence check.
				String notification_delete = "DELETE FROM event_resource_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
				myhelper.executeSelectQuery(notification_delete);

				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();

				// Reloading replaces both lists, so view_id must not be used after this point. The
				// adapter is rebuilt so the list shows the new data.
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));

				show_notification_event_details(notification_event_id, day_list, multi_day_list);
			}
			// Multi Day Delete
			else if (!is_single_day_event) {
				if (InternetReachabilityHelper.hasConnection(context)) {

					// Same flow as the single-day branch, except the event id comes from
					// multi_day_list.
					String get_same_events = "SELECT * FROM event_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
					Cursor cs_delete_google = myhelper.executeSelectQuery(get_same_events);
					if (cs_delete_google != null && cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();
						String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));

						String get_google_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=" + (calendar_id);
						Cursor cs_google_calendar = myhelper.executeSelectQuery(get_google_calendar);
						if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
							if (google_user_id != null && (!google_user_id.isEmpty()) && (!google_user_id.equalsIgnoreCase("null")) && (!google_user_id.equalsIgnoreCase("Local"))) {
								boolean is_sync_on = false;
								String sync = "SELECT * FROM account_table WHERE name=" + DatabaseUtils.sqlEscapeString(google_user_id);
								Cursor cs_sync = myhelper.executeSelectQuery(sync);
								if (cs_sync != null && cs_sync.getCount() > 0) {
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
								}

								if (is_sync_on) {
									// Send to google calendar
									delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id, (multi_day_list.get(view_id).get_db_event_id()), 0);
								} else {
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (multi_day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
								}
							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (multi_day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
							}
						}
					}

				} else {
					// The offline flow matches the single-day branch, including removing the
					// pending rows of an event that never reached Google.
					String get_same_events = "SELECT * FROM event_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
					Cursor cs_delete_google = myhelper.executeSelectQuery(get_same_events);
					if (cs_delete_google != null && cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();
						String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));

						String get_google_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=" + (calendar_id);
						Cursor cs_google_calendar = myhelper.executeSelectQuery(get_google_calendar);
						if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
							// Queue the deletion for a later sync
							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (multi_day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
						}

						// Remove pending event from pending table
						String delete_pending = "SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id=" + (multi_day_list.get(view_id).get_db_event_id());
						Cursor check_pending_event_table = myhelper.executeSelectQuery(delete_pending);
						if (check_pending_event_table != null && check_pending_event_table.getCount() > 0) {
							check_pending_event_table.moveToFirst();
							String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
							if (get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null")) {
								String delete_pending_query = "DELETE FROM pending_event_table WHERE pending_event_id=" + (multi_day_list.get(view_id).get_db_event_id());
								myhelper.executeSelectQuery(delete_pending_query);
							}
						}
					}
					Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT).show();

				}
				// delete all series

				String event_delete = "DELETE FROM event_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
				myhelper.executeSelectQuery(event_delete);

				// Check and delete any snooze event available
				String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
				Cursor check_snooze_event = myhelper.executeSelectQuery(check_event_snooze);
				if (check_snooze_event != null && check_snooze_event.getCount() > 0) {
					String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
					myhelper.executeSelectQuery(snooze_event_delete);
				}

				String notification_delete = "DELETE FROM event_resource_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
				myhelper.executeSelectQuery(notification_delete);

				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();

				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));

				show_notification_event_details(notification_event_id, day_list, multi_day_list);

			}

		} else if (this_and_future) {
			if (is_single_day_event) {
				// End the repeat series at the selected day
				String delete = "UPDATE event_table SET repeat_end_date=" + day_list.get(view_id).get_db_date() + ", repeat_end_month=" + (day_list.get(view_id).get_db_month()) + ", repeat_end_year=" + (day_list.get(view_id).get_db_year()) + " WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
				myhelper.executeSelectQuery(delete);
				//Send update to Google Calendar or queue it in the pending table
				int send_event_id = day_list.get(view_id).get_db_event_id();
				if(InternetReachabilityHelper.hasConnection(context))
				{
					// Without a stored account name the update is only queued, whatever the
					// connection state.
					if(generalhelper.loadPreferences("accountname") !=null && (!generalhelper.loadPreferences("accountname").isEmpty()))
					{
						boolean is_sync_on = false;
						
						//Check for sync is on or off
						String check_event = "SELECT * FROM event_table WHERE event_id="+(send_event_id);
						Cursor cs_event_user = myhelper.executeSelectQuery(check_event);
						if(cs_event_user!=null && cs_event_user.getCount() > 0)
						{
							cs_event_user.moveToFirst();
							String user_id = cs_event_user.getString(cs_event_user.getColumnIndex("user_id"));
							// Same account test as for deletes: empty, "null" or "Local" leaves
							// sync off.
							if(user_id!=null && (!user_id.isEmpty()) && (!user_id.equalsIgnoreCase("null")) && (!user_id.equalsIgnoreCase("Local")) )
							{
								String get_account_event = "SELECT * FROM account_table WHERE name="+DatabaseUtils.sqlEscapeString(user_id);
								Cursor cs_sync = myhelper.executeSelectQuery(get_account_event);
								if(cs_sync !=null && cs_sync.getCount() > 0)
								{
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
								}
							}
						}
						
						if(is_sync_on)
						{
							//Send to google calendar
							update_event_on_google(send_event_id,2);
						}
						else
						{
							// Update entries store only the event id. The event row still exists,
							// so its Google ids can be read when the queue is processed.
							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");	
						}
					}
					else
					{
						myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");	
					}
				}
				else
				{
					myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");
					// Offline, the user sees this toast followed by "Event Deleted".
					Toast.makeText(context, "No Network Available", Toast.LENGTH_SHORT).show();
				}
				
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();

				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));

				show_notification_event_details(notification_event_id, day_list, multi_day_list);
			} else if (!is_single_day_event) {
				// End the repeat series at the selected day
				String delete = "UPDATE event_table SET repeat_end_date=" + multi_day_list.get(view_id).get_db_date() + ", repeat_end_month=" + (multi_day_list.get(view_id).get_db_month()) + ", repeat_end_year=" + (multi_day_list.get(view_id).get_db_year()) + " WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
				myhelper.executeSelectQuery(delete);
				
				//Send update to Google Calendar or queue it in the pending table
				int send_event_id = multi_day_list.get(view_id).get_db_event_id();
				if(InternetReachabilityHelper.hasConnection(context))
				{
					if(generalhelper.loadPreferences("accountname") !=null && (!generalhelper.loadPreferences("accountname").isEmpty()))
					{
						boolean is_sync_on = false;
						
						//Check for sync is on or off
						String check_event = "SELECT * FROM event_table WHERE event_id="+(send_event_id);
						Cursor cs_event_user = myhelper.executeSelectQuery(check_event);
						if(cs_event_user!=null && cs_event_user.getCount() > 0)
						{
							cs_event_user.moveToFirst();
							String user_id = cs_event_user.getString(cs_event_user.getColumnIndex("user_id"));
							if(user_id!=null && (!user_id.isEmpty()) && (!user_id.equalsIgnoreCase("null")) && (!user_id.equalsIgnoreCase("Local")) )
							{
								String get_account_event = "SELECT * FROM account_table WHERE name="+DatabaseUtils.sqlEscapeString(user_id);
								Cursor cs_sync = myhelper.executeSelectQuery(get_account_event);
								if(cs_sync !=null && cs_sync.getCount() > 0)
								{
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
								}
							}
						}
						
						if(is_sync_on)
						{
							//Send to google calendar
							update_event_on_google(send_event_id,2);
						}
						else
						{
							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");	
						}
					}
					else
					{
						myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");	
					}
				}
				else
				{
					myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");
					Toast.makeText(context, "No Network Available", Toast.LENGTH_SHORT).show();
				}
				
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));
				show_notification_event_details(notification_event_id, day_list, multi_day_list);
			}
		}

	}

}
