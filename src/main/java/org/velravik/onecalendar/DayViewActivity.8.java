package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Activity showing one day's events; this part fills the detail panel for a multi-day event, for
 * either its creator or a guest. It also handles edit and delete of that event against the local
 * tables and the Google sync queue.
 */
public class DayViewActivity extends Activity {

	Context context;
	DBHelper myhelper;
	/**
	 * Reset to -1 whenever an event is shown as a guest or edited or deleted from this view. Its
	 * value is passed to show_notification_event_details after a delete.
	 */
	int notification_event_id = -1;
	GeneralHelper generalhelper;
	
	/**
	 * Hours and AM/PM suffixes for the event being shown. They are shared fields that every detail
	 * fill overwrites.
	 */
	int real_start_time = 0;
	int real_end_time = 0;
	String start_am_pm = "AM";
	String end_am_pm = "AM";
	
	/**
	 * Detail fills and click listeners index this list by view_id2, so it must still hold the
	 * event at that position when a button is pressed.
	 */
	List<Curent_Day_Data> multi_day_list;
	List<Curent_Day_Data> day_list;
	
	ListView list1;

	/**
	 * Kept as a field so its cancel listener can dismiss the same dialog.
	 */
	private Event_delete_choice_dialog event_delete_choice_dialog;
	
	/*
	 * set data for multi day event to show
	 * 
	 * @param owner_type 
	 * 			1=Creator 
	 * 			2=Attendees
	 * @param  view_id2
	 * 			id of the event selected
	 */
	private void set_multi_day_event_detail(final int owner_type,final int view_id2) {
		if (owner_type == 1) {				//Creator Owner
			LinearLayout ll_event_detail = (LinearLayout) findViewById(R.id.ll_event_all_detail);
			LinearLayout ll_attendees_list_creator = (LinearLayout) findViewById(R.id.ll_attendees_list_response_creator_day_view);
			LinearLayout ll_event_detail_response = (LinearLayout) findViewById(R.id.ll_response_detail_dayview);
			ll_event_detail.setVisibility(View.VISIBLE);
			ll_attendees_list_creator.setVisibility(View.VISIBLE);
			ll_event_detail_response.setVisibility(View.GONE);

			// button click listeners
			Button btn_edit = (Button) findViewById(R.id.btn_edit_dayview);
			Button btn_delete = (Button) findViewById(R.id.btn_delete_dayview);
			// day view textview details
			TextView txt_event_heading = (TextView) findViewById(R.id.task_desc_dayview);
			TextView txttitledetail = (TextView) findViewById(R.id.txtTitle_detail_dayview);
			TextView txtdatedetail = (TextView) findViewById(R.id.txtdate_detail_dayview);
			TextView txttimedetail = (TextView) findViewById(R.id.txttime_detail_dayview);
			TextView txtdescdetail = (TextView) findViewById(R.id.txtdesc_detail_dayview);
			TextView txtevent_user_id = (TextView) findViewById(R.id.txteventuserid_dayview);
			TextView txttimezone = (TextView) findViewById(R.id.txteventtimezone);
			TextView txtrepeat = (TextView) findViewById(R.id.txteventrepeat);
			TextView txtreminder = (TextView) findViewById(R.id.txteventreminder);
			TextView txtcategory = (TextView) findViewById(R.id.txteventcategory);
			TextView txtpriority = (TextView) findViewById(R.id.txteventpriority);
			TextView txtstatus = (TextView) findViewById(R.id.txteventstatus);
			TextView txteventtype = (TextView) findViewById(R.id.txteventeventtype);
			TextView txtcalendar = (TextView) findViewById(R.id.txteventcalendar);
			ImageView iv_category = (ImageView) findViewById(R.id.img_event_category);
			ImageView iv_priority = (ImageView) findViewById(R.id.img_event_priority);
			ImageView iv_status = (ImageView) findViewById(R.id.img_event_status);
			ImageView iv_eventtype = (ImageView) findViewById(R.id.img_event_eventtype);
			ImageView iv_calendar = (ImageView) findViewById(R.id.img_event_calendar);
			
			// clear all details of previous selected event
			txt_event_heading.setText("");
			txttitledetail.setText("");
			txtdatedetail.setText("");
			txttimedetail.setText("");
			txtdescdetail.setText("");
			txtevent_user_id.setText("");
			txttimezone.setText("");
			txtrepeat.setText("");
			txtreminder.setText("");
			txtcategory.setText("");
			txtpriority.setText("");
			txtstatus.setText("");
			txteventtype.setText("");
			txtcalendar.setText("");
			iv_calendar.setBackgroundColor(Color.BLACK);
			iv_category.setBackgroundColor(Color.BLACK);
			iv_priority.setBackgroundColor(Color.BLACK);
			iv_status.setBackgroundColor(Color.BLACK);
			iv_eventtype.setBackgroundColor(Color.BLACK);

			txt_event_heading.setText(" Event ");
			// set true for marque effect
			txttitledetail.setSelected(true);
			txtdatedetail.setSelected(true);
			txttimedetail.setSelected(true);
			txtevent_user_id.setSelected(true);
			txttimezone.setSelected(true);
			txtreminder.setSelected(true);
			txtcategory.setSelected(true);
			txtpriority.setSelected(true);
			txtstatus.setSelected(true);
			txteventtype.setSelected(true);
			txtcalendar.setSelected(true);
			
			txttimedetail.setSelected(true);
			txttimezone.setSelected(true);
			txtreminder.setSelected(true);
			btn_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// set notification event id -1
					notification_event_id = -1;
					// save preference to edit event
					generalhelper.savePreferences("edit_event", "true");
					// open new activity for edit event
					Intent i1 = new Intent(context, Add_Event_Activity.class);
					// view_id2 is read from multi_day_list when the button is clicked, not when
					// the listener is set. The extras describe whatever event sits at that
					// position at click time.
					i1.putExtra("event_id", (multi_day_list.get(view_id2).get_db_event_id()));
					i1.putExtra("event_start_date", multi_day_list.get(view_id2).get_db_date());
					i1.putExtra("event_start_month", multi_day_list.get(view_id2).get_db_month());
					i1.putExtra("event_start_year", multi_day_list.get(view_id2).get_db_year());
					i1.putExtra("event_end_date", multi_day_list.get(view_id2).get_db_end_date());
					i1.putExtra("event_end_month", multi_day_list.get(view_id2).get_db_end_month());
					i1.putExtra("event_end_year", multi_day_list.get(view_id2).get_db_end_year());
					startActivity(i1);
				}
			});

			btn_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder resetBuilder = new AlertDialog.Builder(
							context);
					resetBuilder.setTitle("DELETE EVENT");
					resetBuilder.setMessage("Are you sure to delete event ?");
					resetBuilder.setIcon(R.drawable.ic_action_warning);
					resetBuilder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// set notification event id -1
									notification_event_id = -1;
									// call function to reset visibility of token or slot
									if (notification_event_id == -1) {
										setEventViewInvisible();
									}
									// Events with repeat_id below 1 are deleted here directly.
									// Repeating events go to Event_delete_choice_dialog instead,
									// so the user can choose what to remove.
									if (multi_day_list.get(view_id2).get_db_repeat_id() < 1) {
										if (InternetReachabilityHelper.hasConnection(context)) {
											// check and delete event from google
											String delete_query = "SELECT * FROM event_table WHERE event_id="
													+ multi_day_list.get(view_id2).get_db_event_id();
											Cursor cs_delete_google = myhelper
													.executeSelectQuery(delete_query);
											if (cs_delete_google != null
													&& cs_delete_google
															.getCount() > 0) {
												cs_delete_google.moveToFirst();
												String google_event_id = cs_delete_google.getString(cs_delete_google
														.getColumnIndex("google_event_id"));
												int calendar_id = cs_delete_google.getInt(cs_delete_google
														.getColumnIndex("calendar_id"));
												String google_user_id = cs_delete_google.getString(cs_delete_google
														.getColumnIndex("user_id"));
												// get google calendar id
												String query_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
														+ calendar_id;
												Cursor cs_google_calendar = myhelper
														.executeSelectQuery(query_calendar);
												if (cs_google_calendar != null
														&& cs_google_calendar
																.getCount() > 0) {
													cs_google_calendar.moveToFirst();
													String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar
															.getColumnIndex("google_calendar_id"));
													
													// A user_id that is null, empty, the text "null" or
													// "Local" (any case) has no Google account to sync
													// with. The delete is only queued in
													// pending_event_table and never sent to Google from
													// here.
													if (google_user_id == null || google_user_id.isEmpty() || google_user_id.equalsIgnoreCase("null") || google_user_id.equalsIgnoreCase("Local")) {
														// String.valueOf turns a null id into the four
														// characters "null", which the pending checks below
														// treat as missing. Doubling single quotes keeps the
														// SQL literal intact, e.g. ab'c becomes 'ab''c'.
														String insert_sql_pending = "INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
																+ multi_day_list.get(view_id2).get_db_event_id()
																+ ",'delete','"
																+ String.valueOf(google_event_id).replace("'", "''")
																+ "','"
																+ String.valueOf(goolge_calendar_id).replace("'", "''")
																+ "','" + String.valueOf(google_user_id).replace("'", "''") + "')";
														myhelper.insertRecord(insert_sql_pending);

													} else {
														boolean is_sync_on = false;
														// sqlEscapeString adds the surrounding quotes
														// itself, so no quotes are written around it in the
														// query text.
														String sync_check_query = "SELECT * FROM account_table WHERE name="+DatabaseUtils.sqlEscapeString(google_user_id);
														Cursor cs_sync = myhelper
																.executeSelectQuery(sync_check_query);
														if (cs_sync!=null && cs_sync.getCount()>0){
															is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
														}
														// Boolean.valueOf is true only for the text "true"
														// in any case. A missing account row, a null value
														// or any other text leaves is_sync_on false, and the
														// delete is queued instead of sent.
														if (is_sync_on) {

															// The trailing 0 is passed through unchanged to
															// delete_event_on_google. The local rows are deleted
															// further down whether or not this call succeeds.
															delete_event_on_google(google_user_id,
																	goolge_calendar_id,
																	google_event_id,
																	multi_day_list.get(view_id2).get_db_event_id(), 0);

														}else{
															String insert_sql_pending = "INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
																	+ multi_day_list.get(view_id2).get_db_event_id()
																	+ ",'delete','"
																	+ String.valueOf(google_event_id).replace("'", "''")
																	+ "','"
																	+ String.valueOf(goolge_calendar_id).replace("'", "''")
																	+ "','" + String.valueOf(google_user_id).replace("'", "''") + "')";
															myhelper.insertRecord(insert_sql_pending);
														}

													}
												}
											}
										} else {
											// With no connection, every delete is queued in
											// pending_event_table, whatever the account or sync
											// setting. It can then be replayed when the network
											// returns.
											String delete_query = "SELECT * FROM event_table WHERE event_id="
													+ multi_day_list.get(view_id2).get_db_event_id();
											Cursor cs_delete_google = myhelper
													.executeSelectQuery(delete_query); 
											if (cs_delete_google != null
													&& cs_delete_google
															.getCount() > 0) {
												cs_delete_google.moveToFirst();
												String google_event_id = cs_delete_google.getString(cs_delete_google
														.getColumnIndex("google_event_id"));
												int calendar_id = cs_delete_google.getInt(cs_delete_google
														.getColumnIndex("calendar_id"));
												String google_user_id = cs_delete_google.getString(cs_delete_google
														.getColumnIndex("user_id"));
												// get google calendar id
												String query_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
														+ calendar_id;
												Cursor cs_google_calendar = myhelper
														.executeSelectQuery(query_calendar);
												if (cs_google_calendar != null
														&& cs_google_calendar
																.getCount() > 0) {
													cs_google_calendar.moveToFirst();
													String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar
															.getColumnIndex("google_calendar_id"));
													String insert_sql_pending = "INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
															+ multi_day_list.get(view_id2).get_db_event_id()
															+ ",'delete','"
															+ String.valueOf(google_event_id).replace("'", "''")
															+ "','"
															+ String.valueOf(goolge_calendar_id).replace("'", "''")
															+ "','" + String.valueOf(google_user_id).replace("'", "''") + "')";
													myhelper.insertRecord(insert_sql_pending);
												}

												// delete pending event wnt not have google event id and network not available
												String check_pending_query = "SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="
																+ multi_day_list.get(view_id2).get_db_event_id();
												Cursor check_pending_event_table = myhelper
														.executeSelectQuery(check_pending_query);
												if (check_pending_event_table != null
														&& check_pending_event_table
																.getCount() > 0) {
													check_pending_event_table
															.moveToFirst();
													String get_google_event_id = check_pending_event_table
															.getString(check_pending_event_table
																	.getColumnIndex("google_event_id"));
													if (get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null")) {
														String delete_query_delete_pending = "DELETE FROM pending_event_table WHERE pending_event_id="
																+ multi_day_list.get(view_id2).get_db_event_id();
														myhelper.executeSelectQuery(delete_query_delete_pending);
													}
												}
											}											
											Toast.makeText(context,
													"Network Not Available",
													Toast.LENGTH_SHORT).show();
										}											
										// delete event from database
										String event_delete = "DELETE FROM event_table WHERE event_id="
												+ multi_day_list.get(view_id2).get_db_event_id();
										myhelper.executeSelectQuery(event_delete);
										// delete event from alram table
										String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
												+ multi_day_list.get(view_id2).get_db_event_id();
										Cursor check_snooze_event = myhelper.executeSelectQuery(check_event_snooze);
										if (check_snooze_event != null
												&& check_snooze_event.getCount() > 0) {
											String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="
													+ (multi_day_list.get(view_id2).get_db_event_id());
											myhelper.executeSelectQuery(snooze_event_delete);
										}
										// delete resources of event
											String event_resource_delete = "DELETE FROM event_resource_table WHERE event_id="
													+ (multi_day_list
															.get(view_id2).get_db_event_id());
											myhelper.executeSelectQuery(event_resource_delete);			
										Toast.makeText(context,
												"Event Deleted",
												Toast.LENGTH_LONG).show();
										// reload day data and refresh list
										setcurrentdaydata();
										setmultieventdata();
										list1.setAdapter(new MyCustomAdapter(context));
										// show details of notification event
										show_notification_event_details(notification_event_id,day_list,multi_day_list);
										// cancel dialog box
										dialog.dismiss();
									} else {
										// cancel dialog box
										dialog.dismiss();
										// call event delete dialog
										boolean is_single_day_event = false;
										// false marks this as a multi-day event for the choice
										// dialog. view_id2 is passed as a position in
										// multi_day_list.
										event_delete_choice_dialog = new Event_delete_choice_dialog(context, view_id2, is_single_day_event);
										event_delete_choice_dialog.show();
										event_delete_choice_dialog.setCancelable(true);
										event_delete_choice_dialog.setCanceledOnTouchOutside(true);
										event_delete_choice_dialog.setTitle("Delete");
										event_delete_choice_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

											@Override
											public void onCancel(DialogInterface dialog) {
												event_delete_choice_dialog.dismiss();
											}
										});

									}
								}
							});
					resetBuilder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// cancel dialog box
									dialog.dismiss();
								}
							});
					// show dialog box
					resetBuilder.show();
				}
			});
			// set day view textView Details
			txttitledetail.setText(multi_day_list.get(view_id2).get_db_eventtitle());
			// set date
			txtdatedetail.setText(new StringBuilder().append(
							multi_day_list.get(view_id2).get_db_date()).append("-")
							.append(MonthViewActivity.months[multi_day_list
									.get(view_id2).get_db_month()]).append("-")
							.append(multi_day_list.get(view_id2).get_db_year())
							.append(" To ")
							.append(multi_day_list.get(view_id2).get_db_end_date())
							.append("-")
							.append(MonthViewActivity.months[multi_day_list
									.get(view_id2).get_db_end_month()])
							.append("-")
							.append(multi_day_list.get(view_id2).get_db_end_year())
							.toString());

			// set time
			start_am_pm = "AM";
			end_am_pm = "AM";
			real_start_time = multi_day_list.get(view_id2).get_db_starthour();
			real_end_time = multi_day_list.get(view_id2).get_db_endhour();
			set_hour_am_pm(multi_day_list.get(view_id2).get_db_starthour(),multi_day_list.get(view_id2).get_db_endhour());
			txttimedetail.setText(new StringBuilder()
					.append(getCorrectHourInString(real_start_time))
					.append(":")
					.append(getCorrectMinuteInString(multi_day_list.get(view_id2).get_db_startminute()))
					.append(" ").append(start_am_pm).append(" - ")
					.append(getCorrectHourInString(real_end_time)).append(":")
					.append(getCorrectMinuteInString(multi_day_list.get(view_id2).get_db_endminute()))
					.append(" ").append(end_am_pm).toString());

			// set description
			txtdescdetail.setText(multi_day_list.get(view_id2).get_db_eventdiscription());
			// set user id
			txtevent_user_id.setText(multi_day_list.get(view_id2).get_db_user_id());
			
			String timezone_name_loaded = "";
			// set timezone name
			timezone_name_loaded = fill_time_zone_list(multi_day_list.get(view_id2).get_db_timezone());
			// set timezone
			txttimezone.setText(timezone_name_loaded);					
				txtrepeat.setText(set_repeat_info(multi_day_list.get(view_id2).get_db_repeat_id()));
				
				// set reminder minute
				if (multi_day_list.get(view_id2).get_db_reminder_minute() <= 0) {
					txtreminder.setText("On Time");
				} else {
					txtreminder.setText(new StringBuilder().append(
							multi_day_list.get(view_id2).get_db_reminder_minute())
							.append(" Minutes before").toString());
				}
			
			
			// set category
			// create query
			String category_selection = "SELECT * FROM category_table WHERE category_id="
					+ multi_day_list.get(view_id2).get_db_category_id();
			// get info from db
			Cursor cs_item_info = myhelper.executeSelectQuery(category_selection);
			// check result
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				txtcategory.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				// The colour column holds a signed decimal int string with the ARGB value.
				// Integer.parseInt throws NumberFormatException on anything else, including null.
				iv_category.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}

			// set priority
			// create query
			String priority_selection = "SELECT * FROM priority_table WHERE priority_id="
					+ multi_day_list.get(view_id2).get_db_priority_id();
			// get info from db
			cs_item_info = myhelper.executeSelectQuery(priority_selection);
			// check result
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				txtpriority.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				iv_priority.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}
			// set status
			// create query
			String status_selection = "SELECT * FROM status_table WHERE status_id="
					+ multi_day_list.get(view_id2).get_db_status_id();
			// get info from db
			cs_item_info = myhelper.executeSelectQuery(status_selection);
			// check result
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				txtstatus.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				iv_status.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}
			// set eventtype
			// create query
			String eventtype_selection = "SELECT * FROM event_type_table WHERE event_type_id="
					+ multi_day_list.get(view_id2).get_db_event_type_id();
			// get info from db
			cs_item_info = myhelper.executeSelectQuery(eventtype_selection);
			// check result
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				txteventtype.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				iv_eventtype.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}
			// set calendar
			// create query
			String calendar_selection = "SELECT * FROM calendar_table WHERE calendar_id="
					+ multi_day_list.get(view_id2).get_db_calendar_id();
			// get info from db
			cs_item_info = myhelper.executeSelectQuery(calendar_selection);
			// check result
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				txtcalendar.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				iv_calendar.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}
			// set Resource
			// create query
			String resource_selection = "SELECT * FROM event_resource_table WHERE event_id="
					+ multi_day_list.get(view_id2).get_db_event_id();
			// get info from db
			cs_item_info = myhelper.executeSelectQuery(resource_selection);
			// check result
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				cs_item_info.moveToFirst();
				List<Setting_Item_List_Data> resource_item_list = new ArrayList<Setting_Item_List_Data>();
				// set item to item data class
				ListView lst_resource = (ListView) findViewById(R.id.listVieweventResourse);
				// Each resource row adds one entry with its name and colour, in cursor order.
				for (int i = 0; i < cs_item_info.getCount(); i++) {
					Setting_Item_List_Data resource = new Setting_Item_List_Data();
					resource.setname(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
					resource.setcolor(cs_item_info.getString(cs_item_info.getColumnIndex("color")));
					resource_item_list.add(resource);
					cs_item_info.moveToNext();
				}
				// set value on resource item list for show
				lst_resource.setAdapter(new CustomSpinnerAdapter2(context,resource_item_list));
			} else {
				List<Setting_Item_List_Data> resource_item_list = new ArrayList<Setting_Item_List_Data>();
				resource_item_list.clear();
				// set item to item data class
				ListView lst_resource = (ListView) findViewById(R.id.listVieweventResourse);
				lst_resource.setAdapter(new CustomSpinnerAdapter2(context,resource_item_list));
			}
			// hide button if event is read only
			// check event id calender write able or not
			String check_access_role = "SELECT access_role FROM calendar_table WHERE calendar_id="+ multi_day_list.get(view_id2).get_db_calendar_id();
			Cursor cs_check_access = myhelper.executeSelectQuery(check_access_role);
			// "reader" is the default when the calendar row is missing. Edit and delete stay
			// visible only when access_role is "owner" (any case); null, empty, "null" and every
			// other role hide them.
			String access_role = "reader";
			if (cs_check_access!=null && cs_check_access.getCount()>0){
				access_role = cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
			}
			if (access_role == null || access_role.isEmpty() || access_role.equalsIgnoreCase("null")) {
				btn_edit.setVisibility(View.INVISIBLE);
				btn_delete.setVisibility(View.INVISIBLE);
			} else if (access_role.equalsIgnoreCase("owner")){
				btn_edit.setVisibility(View.VISIBLE);
				btn_delete.setVisibility(View.VISIBLE);
			} else {
				btn_edit.setVisibility(View.INVISIBLE);
				btn_delete.setVisibility(View.INVISIBLE);
			}
			///////hide or show textview and listview based on event have attendees or not//////
			LinearLayout ll_response_detail = (LinearLayout) findViewById(R.id.ll_response_creator_detail_day_view);
			// have_attendees is stored as text, and Boolean.parseBoolean treats anything other
			// than "true" (any case) as false. In that case the attendee panel is hidden.
			if (Boolean.parseBoolean(multi_day_list.get(view_id2).getHave_attendees())) {
				ll_response_detail.setVisibility(View.VISIBLE);
				ll_attendees_list_creator.setVisibility(View.VISIBLE);				
				// /get textview and list view
				TextView txt_response_creator = (TextView) findViewById(R.id.txt_response_creator_day_view);
				TextView txt_additional_guests = (TextView) findViewById(R.id.txt_additional_guests_response_creator_day_view);
				TextView txt_optional = (TextView) findViewById(R.id.txt_optional_response_creator_day_view);
				TextView txt_comment = (TextView) findViewById(R.id.txt_comment_response_creator_day_view);
				TextView txt_yes_response = (TextView) findViewById(R.id.txt_yes_response_creator_day_view);
				TextView txt_maybe_response = (TextView) findViewById(R.id.txt_maybe_response_creator_day_view);
				TextView txt_no_response = (TextView) findViewById(R.id.txt_no_response_creator_day_view);
				TextView txt_waiting_response = (TextView) findViewById(R.id.txt_waiting_response_creator_day_view);
				// class object
				final ArrayList<Attendees_Data> attendees_data = new ArrayList<>();
				//string list
				ArrayList<String> attendees_name_list = new ArrayList<>();
				//current current creator response
				int yes=0,no=0,maybe=0,waiting=0;
				// create query
				String attendees_query = "SELECT * FROM attendees_table WHERE event_id="+ multi_day_list.get(view_id2).get_db_event_id();
				// get info from db
				Cursor cs_attendees = myhelper.executeSelectQuery(attendees_query);
				// check result
				if (cs_attendees != null && cs_attendees.getCount() > 0) {
					attendees_data.clear();
					attendees_name_list.clear();
					cs_attendees.moveToFirst();
					yes = 0; no = 0; maybe = 0; waiting = 0;					
					ListView lst_attendees = (ListView) findViewById(R.id.listView_attendees_response_creator_day_view);
					// check see other guests are allowed or not
					if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests")))) {
						for (int i = 0; i < cs_attendees.getCount(); i++) {
							//response data
							Attendees_Data my_data = new Attendees_Data();
							my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
							my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
							my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
							my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
							my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
							my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
							my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
							my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
							my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));	
							// check response of current event current user
							if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(multi_day_list.get(view_id2).get_db_user_id())){
								txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
								txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));								
								String optional = "";
								if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional")))){
									optional = "Can";
								} else {
									optional = "Must";
								}
								txt_optional.setText(optional);
								if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")){
									txt_response_creator.setText("No response");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
									txt_response_creator.setText("Yes");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
									txt_response_creator.setText("Maybe");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
									txt_response_creator.setText("No");
								}
							}							
							//add response to current response count
							int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
							if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")){
								waiting++;
								waiting+=total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
								yes++; 
								yes+=total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
								maybe++;
								maybe+=total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
								no++;
								no+=total_guest;
							}
							// add data to array list
							attendees_data.add(my_data);
							String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
							// Null, empty and "null" display names show as "Unknown" in the list.
							// attendees_data keeps the raw name, which the detail dialog shows.
							if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
								name = "Unknown";
							}
							attendees_name_list.add(name);
							cs_attendees.moveToNext();
						}
					} else {						
						for (int i = 0; i < cs_attendees.getCount(); i++) {	
							// check response of current event current user
							if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(multi_day_list.get(view_id2).get_db_user_id())){
								//response data
								Attendees_Data my_data = new Attendees_Data();
								my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
								my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
								my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
								my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
								my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
								my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
								my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
								my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
								my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));	
								//current response textview
								txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
								txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));								
								String optional = "";
								if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional")))){
									optional = "Can";
								} else {
									optional = "Must";
								}
								txt_optional.setText(optional);
								if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")){
									txt_response_creator.setText("No response");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
									txt_response_creator.setText("Yes");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
									txt_response_creator.setText("Maybe");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
									txt_response_creator.setText("No");
								}
								// add data to array list
								attendees_data.add(my_data);
								String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
								if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
									name = "Unknown";
								}
								attendees_name_list.add(name);
							}
							//add response to current response count
							int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
							if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")){
								waiting++;
								waiting+=total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
								yes++; 
								yes+=total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
								maybe++;
								maybe+=total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
								no++;
								no+=total_guest;
							}
							cs_attendees.moveToNext();
						}
					}
					// apply array list for show by array adapter
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				            android.R.layout.simple_list_item_1, attendees_name_list);
					// add adapter to listview
					lst_attendees.setAdapter(adapter);
					//listener for listview 
					final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
					// The creator is captured once here. A later change to the list item does not
					// change the Creator/Guest label in the dialog.
					final String creator = multi_day_list.get(view_id2).getCreator();
					lst_attendees.setOnItemClickListener(new OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							String response_status = "";
							String name = attendees_data_final.get(arg2).getDisplay_name();
							String email = attendees_data_final.get(arg2).getAttendees_id();
							String attendee_type = "";
							// An attendee is labelled "Creator" only when attendees_id exactly
							// matches the event's creator; every other attendee is "Guest".
							if (creator.equals(attendees_data_final.get(arg2).getAttendees_id())){								
								attendee_type = "Creator";
							}else{
								attendee_type = "Guest";
							}							
							// A response status outside the four known values leaves the dialog's
							// response text empty.
							if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("needsAction")) {
								response_status = "No response";
							} else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("accepted")) {
								response_status = "Yes";
							} else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("tentative")) {
								response_status = "Maybe";
							} else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("declined")) {
								response_status = "No";
							}
							String additional_guest = String.valueOf(attendees_data_final.get(arg2).getAdditional_guests());
							String comment = attendees_data_final.get(arg2).getComment();
							boolean optional = attendees_data_final.get(arg2).isOptional();
							String optionals = "";
							if (optional){
								optionals = "Can";
							}else {
								optionals = "Must";
							}
							AttendeeDetailDialog attendee_dialog = new AttendeeDetailDialog(context,name,email,attendee_type,response_status,additional_guest,comment,optionals);
							attendee_dialog.show();
							attendee_dialog.setCancelable(true);																				
							// when dialog is cancelled
							attendee_dialog.setOnCancelListener(new OnCancelListener() {

								@Override
								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
								}
							});
						}
					});
				} else {
					// An empty adapter clears the attendee list from a previously shown event. The
					// totals below stay 0.
					ArrayList<String> attendees_name_list1 = new ArrayList<>();
					// empty list view if no attendees found
					attendees_name_list1.clear();
					ListView lst_attendees = (ListView) findViewById(R.id.listView_attendees_response_creator_day_view);
					// apply array list for show by array adapter
					ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
				            android.R.layout.simple_list_item_1, attendees_name_list1);
					// add adapter to listview
					lst_attendees.setAdapter(adapter);
				}
				// set attendees repose info for creator
				txt_yes_response.setText(String.valueOf(yes));
				txt_no_response.setText(String.valueOf(no));
				txt_maybe_response.setText(String.valueOf(maybe));
				txt_waiting_response.setText(String.valueOf(waiting));
			} else {
				ll_response_detail.setVisibility(View.GONE);
				ll_attendees_list_creator.setVisibility(View.GONE);					
			}
			///////////////////end response data set for creator/////////////////////////
		} else if (owner_type == 2) {				//guest Owner
			String current_calendar="",current_response_status="",current_additional_guest="",current_comment="",
					current_creator_name="",current_creator_email="",current_optional="",current_google_event_id="",current_calendar_google_id="";
			String current_isinvite_other_guests="";
			// set notification event id -1
			notification_event_id = -1;
			LinearLayout ll_event_detail = (LinearLayout) findViewById(R.id.ll_event_all_detail);
			LinearLayout ll_attendees_list_creator = (LinearLayout) findViewById(R.id.ll_attendees_list_response_creator_day_view);
			LinearLayout ll_event_detail_response = (LinearLayout) findViewById(R.id.ll_response_detail_dayview);
			ll_attendees_list_creator.setVisibility(View.GONE);
			ll_event_detail.setVisibility(View.GONE);
			ll_event_detail_response.setVisibility(View.VISIBLE);

			// button click listeners
			Button btn_edit = (Button) findViewById(R.id.btn_edit_response_dayview);
			Button btn_delete = (Button) findViewById(R.id.btn_delete_response_dayview);
			// day view textview details
			TextView txt_event_heading = (TextView) findViewById(R.id.task_desc_response_dayview);
			final TextView txt_title_response = (TextView) findViewById(R.id.txt_event_title_response_dayview);
			final TextView txt_datetime_response = (TextView) findViewById(R.id.txt_date_time_response_dayview);
			final TextView txt_reminder_response = (TextView) findViewById(R.id.txt_reminder_response_dayview);
			final TextView txt_calendar_response = (TextView) findViewById(R.id.txt_calendar_response_dayview);
			final TextView txt_response_status_response = (TextView) findViewById(R.id.txt_response_status_response_dayview);
			final TextView txt_additional_guests_response = (TextView) findViewById(R.id.txt_additional_guest_response_dayview);
			final TextView txt_comment_response = (TextView) findViewById(R.id.txt_comment_response_dayview);
			final TextView txt_attendance_response = (TextView) findViewById(R.id.txt_attendance_response_dayview);
			final TextView txt_yes_total_response = (TextView) findViewById(R.id.txt_response_yes_total_response_dayview);
			final TextView txt_no_total_response = (TextView) findViewById(R.id.txt_response_no_total_response_dayview);
			final TextView txt_maybe_total_response = (TextView) findViewById(R.id.txt_response_maybe_total_response_dayview);
			final TextView txt_waiting_total_response = (TextView) findViewById(R.id.txt_response_waiting_total_response_dayview);
			
			txt_event_heading.setText(" Event ");
			// set true for marque effect
			txt_title_response.setSelected(true);
			txt_datetime_response.setSelected(true);
			txt_calendar_response.setSelected(true);
			txt_reminder_response.setSelected(true);							
			// class object
			final ArrayList<Attendees_Data> attendees_data = new ArrayList<>();
			//string list
			ArrayList<String> attendees_name_list = new ArrayList<>();
			//current current creator response
			int yes=0,no=0,maybe=0,waiting=0;
			// These final copies let the anonymous click listeners read them, which Java requires.
			final String current_event_id = String.valueOf(multi_day_list.get(view_id2).get_db_event_id());
			final String current_user_id = multi_day_list.get(view_id2).get_db_user_id();		
			// set day view textView Details
			txt_title_response.setText(multi_day_list.get(view_id2).get_db_eventtitle());
			final String current_title = multi_day_list.get(view_id2).get_db_eventtitle();
			// set date time
			start_am_pm = "AM";
			end_am_pm = "AM";
			real_start_time = multi_day_list.get(view_id2).get_db_starthour();
			real_end_time = multi_day_list.get(view_id2).get_db_endhour();
			set_hour_am_pm(multi_day_list.get(view_id2).get_db_starthour(),multi_day_list.get(view_id2).get_db_endhour());
			// The text has the form "<dayname> <date>-<month>-<year> <h>:<mm> <AM|PM> To
			// <date>-<month>-<year> <h>:<mm> <AM|PM>". Attendee_Response_Activity receives the
			// same string as "date_time".
			String Date_Time = new StringBuilder()
			.append(multi_day_list.get(view_id2).get_db_dayname())
			.append(" ")
			.append(multi_day_list.get(view_id2).get_db_date())
			.append("-")
					.append(MonthViewActivity.months[multi_day_list
							.get(view_id2).get_db_month()])
					.append("-")
					.append(multi_day_list.get(view_id2).get_db_year())
					.append(" ")
					.append(getCorrectHourInString(real_start_time))
					.append(":")
					.append(getCorrectMinuteInString(multi_day_list
							.get(view_id2).get_db_startminute()))
					.append(" ")
					.append(start_am_pm)
					.append(" To ")
					.append(multi_day_list.get(view_id2).get_db_end_date())
					.append("-")
					.append(MonthViewActivity.months[multi_day_list
							.get(view_id2).get_db_end_month()])
					.append("-")
					.append(multi_day_list.get(view_id2).get_db_end_year())
					.append(" ")
					.append(getCorrectHourInString(real_end_time))
					.append(":")
					.append(getCorrectMinuteInString(multi_day_list
							.get(view_id2).get_db_endminute())).append(" ")
					.append(end_am_pm).toString();
			txt_datetime_response.setText(Date_Time);		
			final String current_date_time = Date_Time;
			if (multi_day_list.get(view_id2).get_db_reminder_minute() <= 0) {
				txt_reminder_response.setText("On Time");								} else {
				txt_reminder_response.setText(new StringBuilder().append(
						multi_day_list.get(view_id2).get_db_reminder_minute())
						.append(" Minutes before").toString());
			}
			// The raw minute count is passed on, even when 0 or less is shown as "On Time".
			final String current_reminder = String.valueOf(multi_day_list.get(view_id2).get_db_reminder_minute());
			// read event for google event id
			String get_google_event_id = "SELECT google_event_id FROM event_table WHERE event_id="
					+ multi_day_list.get(view_id2).get_db_event_id();
			// current_google_event_id stays "" when the event row is not found.
			Cursor cs_event = myhelper.executeSelectQuery(get_google_event_id);
			if (cs_event != null && cs_event.getCount()>0){
				cs_event.moveToFirst();
				current_google_event_id = cs_event.getString(cs_event.getColumnIndex("google_event_id"));
			}
			// set calendar
			// create query
			String calendar_selection = "SELECT * FROM calendar_table WHERE calendar_id="
					+ multi_day_list.get(view_id2).get_db_calendar_id();
			// get info from db
			Cursor cs_item_info = myhelper.executeSelectQuery(calendar_selection);
			// check result
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				txt_calendar_response.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				current_calendar = cs_item_info.getString(cs_item_info.getColumnIndex("name"));
				// The calendar's google_calendar_id is kept for the response activity. It stays ""
				// when no calendar row is found.
				current_calendar_google_id = cs_item_info.getString(cs_item_info.getColumnIndex("google_calendar_id"));
			}
			// set attendees details
			// create query			
			String attendees_query = "SELECT * FROM attendees_table WHERE event_id="+ multi_day_list.get(view_id2).get_db_event_id();
			// get info from db
			Cursor cs_attendees = myhelper.executeSelectQuery(attendees_query);
			// check result
			if (cs_attendees != null && cs_attendees.getCount() > 0) {
				attendees_data.clear();
				attendees_name_list.clear();
				cs_attendees.moveToFirst();
				yes = 0; no = 0; maybe = 0; waiting = 0;					
				ListView lst_attendees = (ListView) findViewById(R.id.listView_attendees_response_dayview);
				// check see other guests are allowed or not
				if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests")))) {
					for (int i = 0; i < cs_attendees.getCount(); i++) {
						//response data
						Attendees_Data my_data = new Attendees_Data();
						my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
						my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
						my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
						my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
						my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
						my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
						my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
						my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
						my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));	
						// creator information
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(multi_day_list.get(view_id2).getCreator())){							
							current_creator_email = cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"));
							current_creator_name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
						}
						// check response of current event current user
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(multi_day_list.get(view_id2).get_db_user_id())){
							// The raw status is kept in current_response_status for the response
							// activity, e.g. "accepted". The label below then overwrites the text
							// shown with "Yes", "Maybe", "No" or "No response".
							txt_response_status_response.setText(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
							current_response_status = cs_attendees.getString(cs_attendees.getColumnIndex("response_status"));
							txt_additional_guests_response.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
							current_additional_guest = String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
							txt_comment_response.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
							current_comment = cs_attendees.getString(cs_attendees.getColumnIndex("comment"));
							// invite_other_guests is passed on as stored text, without parsing.
							current_isinvite_other_guests = cs_attendees.getString(cs_attendees.getColumnIndex("invite_other_guests"));								
							String optional = "";
							if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional")))){
								optional = "Can";
							} else {
								optional = "Must";
							}
							current_optional = optional;
							txt_attendance_response.setText(optional);
							if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")){
								txt_response_status_response.setText("No response");
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
								txt_response_status_response.setText("Yes");
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
								txt_response_status_response.setText("Maybe");
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
								txt_response_status_response.setText("No");
							}
						}							
						//add response to current response count
						int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
						if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")){
							waiting++;
							waiting+=total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
							yes++; 
							yes+=total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
							maybe++;
							maybe+=total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
							no++;
							no+=total_guest;
						}
						// add data to array list
						attendees_data.add(my_data);
						String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
						if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
							name = "Unknown";
						}
						attendees_name_list.add(name);
						cs_attendees.moveToNext();
					}
				} else {						
					for (int i = 0; i < cs_attendees.getCount(); i++) {
						// creator information
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(multi_day_list.get(view_id2).getCreator())){							
							current_creator_email = cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"));
							current_creator_name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
						}
						// check response of current event current user
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(multi_day_list.get(view_id2).get_db_user_id())){
							//response data
							Attendees_Data my_data = new Attendees_Data();
							my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
							my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
							my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
							my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
							my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
							my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
							my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
							my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
							my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));	
							//current response textview
							txt_response_status_response.setText(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
							current_response_status = cs_attendees.getString(cs_attendees.getColumnIndex("response_status"));
							txt_additional_guests_response.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));							
							current_additional_guest = String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
							txt_comment_response.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));								
							current_comment = cs_attendees.getString(cs_attendees.getColumnIndex("comment"));
							current_isinvite_other_guests = cs_attendees.getString(cs_attendees.getColumnIndex("invite_other_guests"));
							String optional = "";
							if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional")))){
								optional = "Can";
							} else {
								optional = "Must";
							}
							current_optional = optional;
							txt_attendance_response.setText(optional);
							if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")){
								txt_response_status_response.setText("No response");
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
								txt_response_status_response.setText("Yes");
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
								txt_response_status_response.setText("Maybe");
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
								txt_response_status_response.setText("No");							
							}
							// add data to array list
							attendees_data.add(my_data);
							String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
							if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
								name = "Unknown";
							}
							attendees_name_list.add(name);
						}
						//add response to current response count
						int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
						if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")){
							waiting++;
							waiting+=total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
							yes++; 
							yes+=total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
							maybe++;
							maybe+=total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
							no++;
							no+=total_guest;
						}
						cs_attendees.moveToNext();
					}
				}
				// apply array list for show by array adapter
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
			            android.R.layout.simple_list_item_1, attendees_name_list);
				// add adapter to listview
				lst_attendees.setAdapter(adapter);	
				//listener for listview 	
				final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
				lst_attendees.setOnItemClickListener(new OnItemClickListener() {
					
					@Override
					public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
						String response_status = "";
						String name = attendees_data_final.get(arg2).getDisplay_name();
						String email = attendees_data_final.get(arg2).getAttendees_id();
						String attendee_type = "";
						// Unlike the creator view, the creator is read from multi_day_list when
						// the item is clicked, so it follows whatever event is at view_id2 then.
						if (multi_day_list.get(view_id2).getCreator().equals(attendees_data_final.get(arg2).getAttendees_id())){								
							attendee_type = "Creator";
						}else{
							attendee_type = "Guest";
						}							
						if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("needsAction")) {
							response_status = "No response";
						} else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("accepted")) {
							response_status = "Yes";
						} else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("tentative")) {
							response_status = "Maybe";
						} else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("declined")) {
							response_status = "No";
						}
						String additional_guest = String.valueOf(attendees_data_final.get(arg2).getAdditional_guests());
						String comment = attendees_data_final.get(arg2).getComment();
						boolean optional = attendees_data_final.get(arg2).isOptional();
						String optionals = "";
						if (optional){
							optionals = "Can";
						}else {
							optionals = "Must";
						}
						AttendeeDetailDialog attendee_dialog = new AttendeeDetailDialog(context,name,email,attendee_type,response_status,additional_guest,comment,optionals);
						attendee_dialog.show();
						attendee_dialog.setCancelable(true);																				
						// when dialog is cancelled
						attendee_dialog.setOnCancelListener(new OnCancelListener() {

							@Override
							public void onCancel(DialogInterface dialog) {
								dialog.dismiss();
							}
						});
					}
				});
			} else {
				ArrayList<String> attendees_name_list1 = new ArrayList<>();
				// empty list view if no attendees found
				attendees_name_list1.clear();
				ListView lst_attendees = (ListView) findViewById(R.id.listView_attendees_response_creator_day_view);
				// apply array list for show by array adapter
				ArrayAdapter<String> adapter = new ArrayAdapter<String>(context,
			            android.R.layout.simple_list_item_1, attendees_name_list1);
				// add adapter to listview
				lst_attendees.setAdapter(adapter);
			}
			// set attendees response info for guest
			txt_yes_total_response.setText(String.valueOf(yes));
			txt_no_total_response.setText(String.valueOf(no));
			txt_maybe_total_response.setText(String.valueOf(maybe));
			txt_waiting_total_response.setText(String.valueOf(waiting));

			// final copies of the response details for the edit listener
			final String current_calendar2 = current_calendar;
			final String current_response_status2 = current_response_status;
			final String current_additional_guest2 = current_additional_guest;
			final String current_comment2 = current_comment;
			final String current_isinvite_other_guests2 = current_isinvite_other_guests;
			final String current_creator_name2 = current_creator_name;
			final String current_creator_email2 = current_creator_email;
			final String current_optional2 = current_optional;
			final String current_google_event_id2 = current_google_event_id;
			final String current_calendar_google_id2 = current_calendar_google_id;
			
			btn_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// open new activity for edit attendees response
					Intent i_response = new Intent(context, Attendee_Response_Activity.class);
					i_response.putExtra("title",current_title);
					i_response.putExtra("calendar",current_calendar2);
					i_response.putExtra("date_time",current_date_time);
					i_response.putExtra("response",current_response_status2);
					i_response.putExtra("reminder",current_reminder);
					i_response.putExtra("guest",current_additional_guest2);
					i_response.putExtra("comment",current_comment2);
					i_response.putExtra("isinvite_guests",current_isinvite_other_guests2);
					i_response.putExtra("creator_name",current_creator_name2);
					i_response.putExtra("creator_email",current_creator_email2);					
					i_response.putExtra("optional", current_optional2);
					i_response.putExtra("event_id", current_event_id);
					i_response.putExtra("google_event_id", current_google_event_id2);
					i_response.putExtra("user_id", current_user_id);
					i_response.putExtra("google_calendar_id", current_calendar_google_id2);
					startActivity(i_response);
				}
			});

			btn_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder resetBuilder = new AlertDialog.Builder(
							context);
					resetBuilder.setTitle("DELETE EVENT");
					resetBuilder.setMessage("Are you sure to delete event ?");
					resetBuilder.setIcon(R.drawable.ic_action_warning);
					resetBuilder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// check connectivity
									if (InternetReachabilityHelper.hasConnection(context)) {
										// check and delete event from google
										String delete_query = "SELECT * FROM event_table WHERE event_id="+ multi_day_list.get(view_id2).get_db_event_id();
										Cursor cs_delete_google = myhelper.executeSelectQuery(delete_query);
										if (cs_delete_google != null&& cs_delete_google.getCount() > 0) {
											cs_delete_google.moveToFirst();
											String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
											int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
											String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
											// get google calendar id
											String query_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+ calendar_id;
											Cursor cs_google_calendar = myhelper.executeSelectQuery(query_calendar);
											if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
												cs_google_calendar.moveToFirst();
												String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
												
												if (google_user_id == null || google_user_id.isEmpty() || google_user_id.equalsIgnoreCase("null") || google_user_id.equalsIgnoreCase("Local")) {
													String insert_sql_pending = "INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
															+ multi_day_list.get(view_id2).get_db_event_id()
															+ ",'delete','"
															+ String.valueOf(google_event_id).replace("'", "''")
															+ "','"
															+ String.valueOf(goolge_calendar_id).replace("'", "''")
															+ "','" + String.valueOf(google_user_id).replace("'", "''") + "')";
													myhelper.insertRecord(insert_sql_pending);
	
												} else {
													boolean is_sync_on = false;
													String sync_check_query = "SELECT * FROM account_table WHERE name="+DatabaseUtils.sqlEscapeString(google_user_id);
													Cursor cs_sync = myhelper
															.executeSelectQuery(sync_check_query);
													if (cs_sync!=null && cs_sync.getCount()>0){
														is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
													}
													if (is_sync_on) {
	
														delete_event_on_google(google_user_id,
																goolge_calendar_id,
																google_event_id,
																multi_day_list.get(view_id2).get_db_event_id(), 0);
	
													}else{
														String insert_sql_pending = "INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
																+ multi_day_list.get(view_id2).get_db_event_id()
																+ ",'delete','"
																+ String.valueOf(google_event_id).replace("'", "''")
																+ "','"
																+ String.valueOf(goolge_calendar_id).replace("'", "''")
																+ "','" + String.valueOf(google_user_id).replace("'", "''") + "')";
														myhelper.insertRecord(insert_sql_pending);
													}
	
												}
											}
										}
									} else {
										String delete_query = "SELECT * FROM event_table WHERE event_id="+ multi_day_list.get(view_id2).get_db_event_id();
										Cursor cs_delete_google = myhelper.executeSelectQuery(delete_query); 	
										if (cs_delete_google != null&& cs_delete_google.getCount() > 0) {
											cs_delete_google.moveToFirst();
											String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
											int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
											String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
											// get google calendar id
											String query_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+ calendar_id;
											Cursor cs_google_calendar = myhelper.executeSelectQuery(query_calendar);
											if (cs_google_calendar != null&& cs_google_calendar.getCount() > 0) {
												cs_google_calendar.moveToFirst();
												String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
												String insert_sql_pending = "INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
														+ multi_day_list.get(view_id2).get_db_event_id()
														+ ",'delete','"
														+ String.valueOf(google_event_id).replace("'", "''")
														+ "','"
														+ String.valueOf(goolge_calendar_id).replace("'", "''")
														+ "','" + String.valueOf(google_user_id).replace("'", "''") + "')";
												myhelper.insertRecord(insert_sql_pending);
											}
	
											// delete pending event wnt not have google event id and network not available
											String check_pending_query = "SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="+ multi_day_list.get(view_id2).get_db_event_id();
											Cursor check_pending_event_table = myhelper.executeSelectQuery(check_pending_query);
											if (check_pending_event_table != null&& check_pending_event_table.getCount() > 0) {
												check_pending_event_table.moveToFirst();
												String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
												if (get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null")) {
													String delete_query_delete_pending = "DELETE FROM pending_event_table WHERE pending_event_id="+ multi_day_list.get(view_id2).get_db_event_id();
													myhelper.executeSelectQuery(delete_query_delete_pending);
												}
											}
										}											
										Toast.makeText(context,"Network not available",Toast.LENGTH_SHORT).show();
									}											
									// delete event from database
									String event_delete = "DELETE FROM event_table WHERE event_id="+ multi_day_list.get(view_id2).get_db_event_id();
									myhelper.executeSelectQuery(event_delete);
									// delete event from alram table
									String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="+ multi_day_list.get(view_id2).get_db_event_id();
									Cursor check_snooze_event = myhelper.executeSelectQuery(check_event_snooze);
									if (check_snooze_event != null&& check_snooze_event.getCount() > 0) {
										String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="+ (multi_day_list.get(view_id2).get_db_event_id());
										myhelper.executeSelectQuery(snooze_event_delete);
									}
									// delete resources of event
									String event_resource_delete = "DELETE FROM event_resource_table WHERE event_id="+ (multi_day_list.get(view_id2).get_db_event_id());
									myhelper.executeSelectQuery(event_resource_delete);	
									// delete attendees of event
									String event_attendees_delete = "DELETE FROM attendees_table WHERE event_id="+ (multi_day_list.get(view_id2).get_db_event_id());
									myhelper.executeSelectQuery(event_attendees_delete);
									
									// reload day data and refresh list
									setcurrentdaydata();
									setmultieventdata();
									list1.setAdapter(new MyCustomAdapter(context));
									// show details of notification event
									show_notification_event_details(notification_event_id,day_list,multi_day_list);																		
									Toast.makeText(context,"Event Deleted",Toast.LENGTH_LONG).show();
								}
							});
					resetBuilder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// cancel dialog box
									dialog.dismiss();
								}
							});
					// show dialog box
					resetBuilder.show();
				}
			});
		}
	}
}
