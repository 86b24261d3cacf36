package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.widget.Toast;
import java.util.List;

/**
 * Activity that shows a day's events; set_delete_choice handles deleting an event from either the
 * single-day or the multi-day list.
 */
public class DayViewActivity_Mobile extends Activity {

	Context context;
	DBHelper myhelper;

	/**
	 * True means the single-day event dialog is showing, so view_id indexes day_list and
	 * event_detail_dialog is dismissed; false means multi_day_list and
	 * event_detail_dialog_multi_day.
	 */
	boolean is_shown_single_day_event_dialog = true;

	GeneralHelper generalhelper;

	private EventDetailDialog event_detail_dialog;
	private EventDetailDialogMultiDayEvent event_detail_dialog_multi_day;

	List<Curent_Day_Data> day_list;
	List<Curent_Day_Data> multi_day_list;
	
	/**
	 * Inverts each RGB channel and returns an opaque colour; alpha is not carried over. Example:
	 * rgb(200, 30, 100) becomes rgb(55, 225, 155).
	 */
	private int get_opposite_color(int get_color) {
		int textColor = Color.rgb(255 - Color.red(get_color),
				255 - Color.green(get_color), 255 - Color.blue(get_color));
		return textColor;
	}

	/**
	 * Doubles single quotes so the value can sit inside a quoted SQL literal, e.g. O'Brien becomes
	 * O''Brien. String.valueOf turns null into the text "null", so a missing column is stored as
	 * 'null'. That is why readers compare against "null" ignoring case.
	 */
	private String escape_sql_literal(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * all_series takes precedence over this_and_future; if both are false nothing happens. view_id
	 * must be a valid index into the list picked by is_shown_single_day_event_dialog. Every list
	 * read happens before the set* refresh calls, which rebuild the lists and leave view_id stale.
	 */
	private void set_delete_choice(boolean all_series,boolean this_and_future, int view_id)
	{
		// Whole-series delete: record the remote side first, then remove the local rows. The
		// Google ids are read from event_table, so that read must come before the DELETE below.
		if(all_series)
		{
			if(is_shown_single_day_event_dialog)
			{
				// Online: delete on Google directly when the account syncs, otherwise queue a
				// pending 'delete'. If the event row or its calendar row is missing, nothing is
				// queued or sent, but the local rows are still deleted.
				if (InternetReachabilityHelper.hasConnection(context)) {

					Cursor cs_delete_google = myhelper
							.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
									+ day_list.get(view_id)
											.get_db_event_id());
					if (cs_delete_google != null
							&& cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();

						String google_event_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google
								.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("user_id"));

						Cursor cs_google_calendar = myhelper
								.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
										+ calendar_id);
						if (cs_google_calendar != null
								&& cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar
									.getString(cs_google_calendar
											.getColumnIndex("google_calendar_id"));

							// A user_id of "Local", empty, null or the text "null" is not a Google
							// account, so the delete is only queued.
							if (google_user_id != null
									&& !google_user_id.isEmpty()
									&& !google_user_id.equalsIgnoreCase("null")
									&& !google_user_id.equalsIgnoreCase("Local")) {

								// Boolean.valueOf yields true only for "true" in any case. A
								// missing account row, a null value or any other text leaves sync
								// off.
								boolean is_sync_on = false;
								Cursor cs_sync = myhelper
										.executeSelectQuery("SELECT * FROM account_table WHERE name='"
												+ google_user_id.replace("'", "''") + "'");
								if (cs_sync != null && cs_sync.getCount() > 0) {
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync
											.getString(cs_sync
													.getColumnIndex("is_sync_on")));

								}

								if (is_sync_on) {
									// The trailing 0 is passed through as is. This call runs
									// before the local event row is deleted below.
									delete_event_on_google(
											google_user_id,
											goolge_calendar_id,
											google_event_id,
											day_list.get(view_id)
													.get_db_event_id(), 0);
								} else {
									// The queued row keeps the Google ids because the event_table
									// row they came from is about to be deleted.
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
											+ day_list.get(view_id)
													.get_db_event_id()
											+ ",'delete','"
											+ escape_sql_literal(google_event_id)
											+ "','"
											+ escape_sql_literal(goolge_calendar_id)
											+ "','"
											+ escape_sql_literal(google_user_id) + "')");
								}

							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
										+ day_list.get(view_id)
												.get_db_event_id()
										+ ",'delete','"
										+ escape_sql_literal(google_event_id)
										+ "','"
										+ escape_sql_literal(goolge_calendar_id)
										+ "','"
										+ escape_sql_literal(google_user_id) + "')");
							}

						}

					}

				} else {
					// Offline: always queue the delete with whatever ids the event row has, then
					// drop the queued row again if the event never got a Google id.
					Cursor cs_delete_google = myhelper
							.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
									+ day_list.get(view_id)
											.get_db_event_id());
					if (cs_delete_google != null
							&& cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();

						String google_event_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google
								.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("user_id"));

						Cursor cs_google_calendar = myhelper
								.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
										+ calendar_id);
						if (cs_google_calendar != null
								&& cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar
									.getString(cs_google_calendar
											.getColumnIndex("google_calendar_id"));

							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
									+ day_list.get(view_id)
											.get_db_event_id()
									+ ",'delete','"
									+ escape_sql_literal(google_event_id)
									+ "','"
									+ escape_sql_literal(goolge_calendar_id)
									+ "','"
									+ escape_sql_literal(google_user_id) + "')");

						}

						// Reads the first pending row for this event id, which may be an earlier
						// one, not the row just inserted.
						Cursor check_pending_event_table = myhelper
								.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="
										+ day_list.get(view_id)
												.get_db_event_id());
						if (check_pending_event_table != null
								&& check_pending_event_table.getCount() > 0) {
							check_pending_event_table.moveToFirst();
							String get_google_event_id = check_pending_event_table
									.getString(check_pending_event_table
											.getColumnIndex("google_event_id"));
							// No Google id means the event never reached Google, so there is
							// nothing to delete remotely and the queued delete is removed.
							if (get_google_event_id == null
									|| get_google_event_id.isEmpty()
									|| get_google_event_id.equalsIgnoreCase("null")) {
								myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
										+ day_list.get(view_id)
												.get_db_event_id());
							}
						}

					}

					Toast.makeText(context, "Network not available",
							Toast.LENGTH_SHORT).show();
				}

				// Local deletes run whatever the network state, and whether or not the steps above
				// found the event.
				String event_delete = "DELETE FROM event_table WHERE event_id="
						+ day_list.get(view_id).get_db_event_id();
				myhelper.executeSelectQuery(event_delete);

				// Alert rows are deleted only when at least one exists.
				String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
						+ day_list.get(view_id).get_db_event_id();
				Cursor check_snooze_event = myhelper
						.executeSelectQuery(check_event_snooze);
				if (check_snooze_event != null
						&& check_snooze_event.getCount() > 0) {
					String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="
							+ day_list.get(view_id).get_db_event_id();
					myhelper.executeSelectQuery(snooze_event_delete);
				}

				myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
						+ day_list.get(view_id).get_db_event_id());

				// Rebuilds both lists and the view before the dialog is closed.
				setcurrentdaydata();
				setmultieventdata();
				setevent();
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				event_detail_dialog.dismiss();

				
			}
			else
			{
				// Same steps as the single-day branch, using multi_day_list entries.
				if (InternetReachabilityHelper.hasConnection(context)) {

					Cursor cs_delete_google = myhelper
							.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
									+ multi_day_list.get(view_id)
											.get_db_event_id());
					if (cs_delete_google != null
							&& cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();

						String google_event_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google
								.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("user_id"));

						Cursor cs_google_calendar = myhelper
								.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
										+ calendar_id);
						if (cs_google_calendar != null
								&& cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar
									.getString(cs_google_calendar
											.getColumnIndex("google_calendar_id"));

							if (google_user_id != null
									&& !google_user_id.isEmpty()
									&& !google_user_id.equalsIgnoreCase("null")
									&& !google_user_id.equalsIgnoreCase("Local")) {

								boolean is_sync_on = false;
								Cursor cs_sync = myhelper
										.executeSelectQuery("SELECT * FROM account_table WHERE name='"
												+ google_user_id.replace("'", "''") + "'");
								if (cs_sync != null && cs_sync.getCount() > 0) {
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync
											.getString(cs_sync
													.getColumnIndex("is_sync_on")));

								}

								if (is_sync_on) {
									delete_event_on_google(
											google_user_id,
											goolge_calendar_id,
											google_event_id,
											multi_day_list.get(view_id)
													.get_db_event_id(), 0);
								} else {
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
											+ multi_day_list.get(view_id)
													.get_db_event_id()
											+ ",'delete','"
											+ escape_sql_literal(google_event_id)
											+ "','"
											+ escape_sql_literal(goolge_calendar_id)
											+ "','"
											+ escape_sql_literal(google_user_id) + "')");
								}

							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
										+ multi_day_list.get(view_id)
												.get_db_event_id()
										+ ",'delete','"
										+ escape_sql_literal(google_event_id)
										+ "','"
										+ escape_sql_literal(goolge_calendar_id)
										+ "','"
										+ escape_sql_literal(google_user_id) + "')");
							}

						}

					}

				} else {
					Cursor cs_delete_google = myhelper
							.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
									+ multi_day_list.get(view_id)
											.get_db_event_id());
					if (cs_delete_google != null
							&& cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();

						String google_event_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google
								.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("user_id"));

						Cursor cs_google_calendar = myhelper
								.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
										+ calendar_id);
						if (cs_google_calendar != null
								&& cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar
									.getString(cs_google_calendar
											.getColumnIndex("google_calendar_id"));

							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
									+ multi_day_list.get(view_id)
											.get_db_event_id()
									+ ",'delete','"
									+ escape_sql_literal(google_event_id)
									+ "','"
									+ escape_sql_literal(goolge_calendar_id)
									+ "','"
									+ escape_sql_literal(google_user_id) + "')");

						}

						Cursor check_pending_event_table = myhelper
								.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="
										+ multi_day_list.get(view_id)
												.get_db_event_id());
						if (check_pending_event_table != null
								&& check_pending_event_table.getCount() > 0) {
							check_pending_event_table.moveToFirst();
							String get_google_event_id = check_pending_event_table
									.getString(check_pending_event_table
											.getColumnIndex("google_event_id"));
							if (get_google_event_id == null
									|| get_google_event_id.isEmpty()
									|| get_google_event_id.equalsIgnoreCase("null")) {
								myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
										+ multi_day_list.get(view_id)
												.get_db_event_id());
							}
						}

					}

					Toast.makeText(context, "Network not available",
							Toast.LENGTH_SHORT).show();
				}

				String event_delete = "DELETE FROM event_table WHERE event_id="
						+ multi_day_list.get(view_id).get_db_event_id();
				myhelper.executeSelectQuery(event_delete);

				String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
						+ multi_day_list.get(view_id).get_db_event_id();
				Cursor check_snooze_event = myhelper
						.executeSelectQuery(check_event_snooze);
				if (check_snooze_event != null
						&& check_snooze_event.getCount() > 0) {
					String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="
							+ multi_day_list.get(view_id).get_db_event_id();
					myhelper.executeSelectQuery(snooze_event_delete);
				}

				myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
						+ multi_day_list.get(view_id).get_db_event_id());

				setcurrentdaydata();
				setmultieventdata();
				setevent();
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				event_detail_dialog_multi_day.dismiss();
			}
		}
		else if(this_and_future)
		{
			// This-and-future: the repeat end of the series is set to the selected occurrence's
			// date, month and year. That UPDATE runs before any sync, so the Google update and any
			// later pending 'update' read the shortened series.
			if(is_shown_single_day_event_dialog)
			{
				// single day event.

				myhelper.executeSelectQuery("UPDATE event_table SET repeat_end_date="
						+ day_list.get(view_id).get_db_date()
						+ ", repeat_end_month="
						+ day_list.get(view_id).get_db_month()
						+ ", repeat_end_year="
						+ day_list.get(view_id).get_db_year()
						+ " WHERE event_id="
						+ day_list.get(view_id).get_db_event_id());
				
				// Taken once here; the rest of the branch uses only this id.
				int send_event_id=day_list.get(view_id).get_db_event_id();
				
				if (InternetReachabilityHelper.hasConnection(context)) {

					// No stored account name means no Google account is set up, so the update is
					// only queued.
					if (generalhelper.loadPreferences("accountname") != null
							&& !generalhelper.loadPreferences("accountname")
									.isEmpty()) {
						
						
						
						
						// Only user_id is needed here. If the event row is missing, nothing is
						// sent or queued.
						Cursor cs_delete_google = myhelper
								.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
										+ send_event_id);
						if (cs_delete_google != null
								&& cs_delete_google.getCount() > 0) {
							cs_delete_google.moveToFirst();
							
							
							String google_user_id = cs_delete_google
									.getString(cs_delete_google
											.getColumnIndex("user_id"));
							
							
							if (google_user_id != null
									&& !google_user_id.isEmpty()
									&& !google_user_id.equalsIgnoreCase("null")
									&& !google_user_id.equalsIgnoreCase("Local")) {

								boolean is_sync_on = false;
								Cursor cs_sync = myhelper
										.executeSelectQuery("SELECT * FROM account_table WHERE name='"
												+ google_user_id.replace("'", "''") + "'");
								if (cs_sync != null && cs_sync.getCount() > 0) {
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync
											.getString(cs_sync
													.getColumnIndex("is_sync_on")));

								}

								if (is_sync_on) {
									// Pushes the changed row to Google; 2 is passed through as is.
									update_event_on_google(send_event_id, 2);
								} else {
									// Pending 'update' rows carry only the event id. The event
									// data is read from event_table when the row is processed.
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
											+ send_event_id
											+ ",'update')");
								}

							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
										+ send_event_id
										+ ",'update')");
							}

						}

						
						

					} else {
						myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
								+ send_event_id
								+ ",'update')");
					}
					

				} else {
					// Offline updates are always queued, with no account check.
					myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
							+ send_event_id
							+ ",'update')");
					Toast.makeText(context, "No Network Available",
							Toast.LENGTH_SHORT).show();
				}
				
				
				
				// The toast says "Event Deleted" here too, although the series is only shortened.
				setcurrentdaydata();
				setmultieventdata();
				setevent();
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				event_detail_dialog.dismiss();
		
				
			}
			else
			{
				// multi day event.

				myhelper.executeSelectQuery("UPDATE event_table SET repeat_end_date="
						+ multi_day_list.get(view_id).get_db_date()
						+ ", repeat_end_month="
						+ multi_day_list.get(view_id).get_db_month()
						+ ", repeat_end_year="
						+ multi_day_list.get(view_id).get_db_year()
						+ " WHERE event_id="
						+ multi_day_list.get(view_id).get_db_event_id());

				// Same steps as the single-day branch, using the multi_day_list entry and
				// event_detail_dialog_multi_day.
				int send_event_id=multi_day_list.get(view_id).get_db_event_id();
				

				if (InternetReachabilityHelper.hasConnection(context)) {

					if (generalhelper.loadPreferences("accountname") != null
							&& !generalhelper.loadPreferences("accountname")
									.isEmpty()) {
						
						Cursor cs_delete_google = myhelper
								.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
										+ send_event_id);
						if (cs_delete_google != null
								&& cs_delete_google.getCount() > 0) {
							cs_delete_google.moveToFirst();
							
							
							String google_user_id = cs_delete_google
									.getString(cs_delete_google
											.getColumnIndex("user_id"));
							
							
							if (google_user_id != null
									&& !google_user_id.isEmpty()
									&& !google_user_id.equalsIgnoreCase("null")
									&& !google_user_id.equalsIgnoreCase("Local")) {

								boolean is_sync_on = false;
								Cursor cs_sync = myhelper
										.executeSelectQuery("SELECT * FROM account_table WHERE name='"
												+ google_user_id.replace("'", "''") + "'");
								if (cs_sync != null && cs_sync.getCount() > 0) {
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync
											.getString(cs_sync
													.getColumnIndex("is_sync_on")));

								}

								if (is_sync_on) {
									update_event_on_google(send_event_id, 2);
								} else {
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
											+ send_event_id
											+ ",'update')");
								}

							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
										+ send_event_id
										+ ",'update')");
							}

						}
						

					} else {
						myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
								+ send_event_id
								+ ",'update')");
					}
					
					

				} else {
					myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
							+ send_event_id
							+ ",'update')");
					Toast.makeText(context, "No Network Available",
							Toast.LENGTH_SHORT).show();
				}

				setcurrentdaydata();
				setmultieventdata();
				setevent();
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				event_detail_dialog_multi_day.dismiss();

			}
		}
		
	}
}
