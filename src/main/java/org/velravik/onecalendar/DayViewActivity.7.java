package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DayViewActivity extends Activity  {
	
	//-------------------------------- Declare Variable ------------------------------//
		List<Curent_Day_Data> multi_day_list;
		List<Curent_Day_Data> day_list;
		Context context;
		/**
		 * -1 means no notification-selected event. Edit and delete both reset the field to -1
		 * before acting.
		 */
		int notification_event_id=-1;
		DBHelper myhelper;
		GeneralHelper generalhelper;
	int real_start_time=0,real_end_time=0;
	String start_am_pm="AM",end_am_pm="AM";
	ListView list1;
	private Event_delete_choice_dialog event_delete_choice_dialog;
	//-------------------------------- Set Single Event Details ---------------------------//
		private void set_single_day_event_details(int owner_type,final int view_id) {
			
			//------------------------------- Declare Variable --------------------------//
			if (owner_type==1) {
				LinearLayout ll_event_detail=(LinearLayout) findViewById(R.id.ll_event_all_detail);
				LinearLayout ll_attendees_list_creator=(LinearLayout) findViewById(R.id.ll_attendees_list_response_creator_day_view);
				LinearLayout ll_event_detail_response=(LinearLayout) findViewById(R.id.ll_response_detail_dayview);
				ll_event_detail.setVisibility(View.VISIBLE);
				ll_attendees_list_creator.setVisibility(View.VISIBLE);
				ll_event_detail_response.setVisibility(View.GONE);
				Button btn_edit=(Button) findViewById(R.id.btn_edit_dayview);
				Button btn_delete=(Button) findViewById(R.id.btn_delete_dayview);
				TextView txt_event_heading=(TextView)findViewById(R.id.task_desc_dayview);
				TextView	txttitledetail=(TextView)findViewById(R.id.txtTitle_detail_dayview);
				TextView	txtdatedetail=(TextView)findViewById(R.id.txtdate_detail_dayview);
				TextView	txttimedetail=(TextView)findViewById(R.id.txttime_detail_dayview);
				TextView	txtdescdetail=(TextView)findViewById(R.id.txtdesc_detail_dayview);
				TextView	txtevent_user_id=(TextView)findViewById(R.id.txteventuserid_dayview);
				TextView	txttimezone=(TextView)findViewById(R.id.txteventtimezone);
				TextView	txtrepeat=(TextView)findViewById(R.id.txteventrepeat);
				TextView	txtreminder=(TextView)findViewById(R.id.txteventreminder);
				TextView	txtcategory=(TextView)findViewById(R.id.txteventcategory);
				TextView	txtpriority=(TextView)findViewById(R.id.txteventpriority);
				TextView	txtstatus=(TextView)findViewById(R.id.txteventstatus);
				TextView	txteventtype=(TextView)findViewById(R.id.txteventeventtype);
				TextView	txtcalendar=(TextView)findViewById(R.id.txteventcalendar);
				ImageView iv_category=(ImageView)findViewById(R.id.img_event_category);
				ImageView iv_priority=(ImageView)findViewById(R.id.img_event_priority);
				ImageView iv_status=(ImageView)findViewById(R.id.img_event_status);
				ImageView iv_eventtype=(ImageView)findViewById(R.id.img_event_eventtype);
				ImageView iv_calendar=(ImageView)findViewById(R.id.img_event_calendar);
						  // Every field is blanked and every colour swatch set to black first. The
						  // lookups below fill a field only when their row exists, so this keeps
						  // the last shown event's values from staying on screen.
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
					// A TextView only scrolls marquee text while it is selected, so each long
					// single-line field is marked selected. The repeated calls have no further
					// effect.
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
					
					//---------------------- Set Onclick Button Listener --------------------//
								btn_edit.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View v) {
										
										notification_event_id=-1;
										// The "edit_event" preference is set to "true" before
										// Add_Event_Activity starts, so that screen can tell an
										// edit from a new event. The event id and both start and
										// end date parts travel as extras.
										generalhelper.savePreferences("edit_event", "true");
										Intent i1=new Intent(context,Add_Event_Activity.class);
										i1.putExtra("event_id", day_list.get(view_id).get_db_event_id());
										i1.putExtra("event_start_date", day_list.get(view_id).get_db_date());
										i1.putExtra("event_start_month", day_list.get(view_id).get_db_month());
										i1.putExtra("event_start_year", day_list.get(view_id).get_db_year());
										i1.putExtra("event_end_date", day_list.get(view_id).get_db_end_date());
										i1.putExtra("event_end_month", day_list.get(view_id).get_db_end_month());
										i1.putExtra("event_end_year", day_list.get(view_id).get_db_end_year());
										startActivity(i1);
									}
								});
								btn_delete.setOnClickListener(new View.OnClickListener()
								{
									public void onClick(View v) {
										
										AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
							        	resetBuilder.setTitle("DELETE EVENT");
							        	resetBuilder.setMessage("Are you sure to delete event ?");
							        	resetBuilder.setIcon(R.drawable.ic_action_warning);
							        	resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
							        	{
							        		@Override
											public void onClick(DialogInterface dialog, int which) {
									
												// The notification id is cleared first, so the event
												// panel is hidden and
												// show_notification_event_details below is called
												// with -1.
												notification_event_id=-1;
													if (notification_event_id==-1) {
														setEventViewInvisible();
													}
												
												
												// A repeat id below 1 is deleted in one step. Any
												// other value hands off to
												// Event_delete_choice_dialog, so the user can pick
												// which occurrences go.
												if (day_list.get(view_id).get_db_repeat_id()<1) {
												
												if (InternetReachabilityHelper.hasConnection(context)) {
													Cursor cs_delete_google=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
													if (cs_delete_google!=null&&cs_delete_google.getCount()>0) {
														cs_delete_google.moveToFirst();
														String google_event_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
														int calendar_id=cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
														String google_user_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
														Cursor cs_google_calendar=myhelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);
														if (cs_google_calendar!=null&&cs_google_calendar.getCount()>0) {
															cs_google_calendar.moveToFirst();
															String goolge_calendar_id=cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
															// Only a real account name gets the sync check.
															// Null, empty, the text "null" and "Local" all fall
															// through to the queued path.
															if (google_user_id!=null&&!google_user_id.isEmpty()&&!google_user_id.equalsIgnoreCase("null")&&!google_user_id.equalsIgnoreCase("Local")) {
																boolean is_sync_on = false;
																Cursor cs_sync=myhelper.executeSelectQuery("SELECT * FROM account_table WHERE name='"+google_user_id.replace("'", "''")+"'");
																if (cs_sync!=null&&cs_sync.getCount()>0) {
																	// Boolean.valueOf is true only for "true" in any
																	// letter case. A missing account row leaves
																	// is_sync_on false, so the delete is queued rather
																	// than sent.
																	is_sync_on=Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
																}
																if (is_sync_on) {
																	// The remote delete is called directly only when
																	// online, the event has an account and sync is on
																	// for that account in account_table.
																	delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id,day_list.get(view_id).get_db_event_id(),0);
																}
																else{
																	// With sync off for a real account, the delete is
																	// queued in pending_event_table instead of sent, so
																	// the remote copy can be removed later.
																	// String.valueOf turns a null id into the text
																	// "null", and each single quote is doubled so names
																	// like O'Neil stay inside the SQL literal.
																	myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+day_list.get(view_id).get_db_event_id()+",'delete','"+String.valueOf(google_event_id).replace("'", "''")+"','"+String.valueOf(goolge_calendar_id).replace("'", "''")+"','"+String.valueOf(google_user_id).replace("'", "''")+"')");	
																}
															}
															else{
																// Events whose user_id is empty, "null" or "Local"
																// are queued the same way. The row then carries
																// whatever google ids the event and calendar rows
																// hold, including the text "null".
																myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+day_list.get(view_id).get_db_event_id()+",'delete','"+String.valueOf(google_event_id).replace("'", "''")+"','"+String.valueOf(goolge_calendar_id).replace("'", "''")+"','"+String.valueOf(google_user_id).replace("'", "''")+"')");
															}
														}
													}
												}
												else{
													// Without a connection the delete is always queued,
													// whatever the account or its sync setting. The
													// local rows are still removed further down, so the
													// event disappears from this view at once.
													Cursor cs_delete_google=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
													if (cs_delete_google!=null&&cs_delete_google.getCount()>0) {
														cs_delete_google.moveToFirst();
														String google_event_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
														int calendar_id=cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
														String google_user_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
														Cursor cs_google_calendar=myhelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);
														if (cs_google_calendar!=null&&cs_google_calendar.getCount()>0) {
															cs_google_calendar.moveToFirst();
															String goolge_calendar_id=cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
															myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+day_list.get(view_id).get_db_event_id()+",'delete','"+String.valueOf(google_event_id).replace("'", "''")+"','"+String.valueOf(goolge_calendar_id).replace("'", "''")+"','"+String.valueOf(google_user_id).replace("'", "''")+"')");
														}
														Cursor check_pending_event_table=myhelper.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="+day_list.get(view_id).get_db_event_id());
														if (check_pending_event_table!=null&&check_pending_event_table.getCount()>0) {
															check_pending_event_table.moveToFirst();
															String get_google_event_id=check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
															// After an offline delete, a queued row without a
															// remote event id is removed again, because there is
															// nothing to delete remotely. A null id was stored
															// as the text "null" by String.valueOf, which is why
															// that text counts as missing here. Only the first
															// matching pending row is checked.
															if (get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null")) {
																myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+day_list.get(view_id).get_db_event_id());
															}
														}
													}
													Toast.makeText(context, "Network Not Available", Toast.LENGTH_SHORT).show();
												}
														// The local rows are removed on every path, online
														// or offline, so the event leaves this view even if
														// the remote delete is only queued. The event row,
														// its alert rows and its resource rows all go, and
														// the lists are reloaded only after that.
														String event_delete="DELETE FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
														myhelper.executeSelectQuery(event_delete);
														String check_event_snooze="SELECT event_id FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
														Cursor check_snooze_event=myhelper.executeSelectQuery(check_event_snooze);
														if (check_snooze_event!=null&&check_snooze_event.getCount()>0) {
															String snooze_event_delete="DELETE FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
															myhelper.executeSelectQuery(snooze_event_delete);
															}
														myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
														Toast.makeText(context,"Event Deleted",Toast.LENGTH_LONG).show();
														// The day and multi-day lists are rebuilt after the
														// deletes so the adapter and the notification panel
														// no longer include the removed event.
														setcurrentdaydata();
														setmultieventdata();
														list1.setAdapter(new MyCustomAdapter(context));
														show_notification_event_details(notification_event_id, day_list, multi_day_list);
														dialog.dismiss();
												}
												else{
													dialog.dismiss();
													boolean is_single_day_event=true;
													// is_single_day_event is true because this path
													// starts from day_list, not multi_day_list.
													event_delete_choice_dialog=new Event_delete_choice_dialog(context, view_id, is_single_day_event);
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
										resetBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() 
										{
											@Override
											public void onClick(DialogInterface dialog, int which) {
												dialog.dismiss();
												
											}
										});
							        	resetBuilder.show();
								}
								});
							
								    	txttitledetail.setText(day_list.get(view_id).get_db_eventtitle());
							    		// get_db_month is used as an index into
							    		// MonthViewActivity.months, so it must lie within that
							    		// array's bounds.
							    		txtdatedetail.setText(day_list.get(view_id).get_db_date()+" "+MonthViewActivity.months[day_list.get(view_id).get_db_month()]+" "+day_list.get(view_id).get_db_year());
							    		// The AM/PM and hour fields are shared by both branches.
							    		// They are reset before each format so the previous
							    		// event's values never carry over.
							    		start_am_pm="AM";
										end_am_pm="AM";
										real_start_time=day_list.get(view_id).get_db_starthour();
										real_end_time=day_list.get(view_id).get_db_endhour();
										set_hour_am_pm(day_list.get(view_id).get_db_starthour(), day_list.get(view_id).get_db_endhour());
										txttimedetail.setText(getCorrectHourInString(real_start_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_startminute())
												+" "+start_am_pm+" - "+getCorrectHourInString(real_end_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_endminute())+" "+end_am_pm);
										txtdescdetail.setText(day_list.get(view_id).get_db_eventdiscription());
										txtevent_user_id.setText(day_list.get(view_id).get_db_user_id());
										txttimezone.setText(fill_time_zone_list(day_list.get(view_id).get_db_timezone()));
										txtrepeat.setText(set_repeat_info(day_list.get(view_id).get_db_repeat_id()));
										// A reminder of zero or less reads "On Time". Any positive
										// value reads, for example, "15 Minutes before".
										if (day_list.get(view_id).get_db_reminder_minute()<=0) {
										txtreminder.setText("On Time");	
										}
										else{
										txtreminder.setText(day_list.get(view_id).get_db_reminder_minute()+" Minutes before");
										}
										Cursor cs_item_info=myhelper.executeSelectQuery("SELECT * FROM category_table WHERE category_id="+day_list.get(view_id).get_db_category_id());
										if (cs_item_info!=null&&cs_item_info.getCount()>0) {
											txtcategory.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
											// The color column must hold a decimal int, which is
											// used directly as an ARGB colour. Any other text
											// makes Integer.parseInt throw NumberFormatException.
											iv_category.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
										}
										cs_item_info=myhelper.executeSelectQuery("SELECT * FROM priority_table WHERE priority_id="+day_list.get(view_id).get_db_priority_id());
										if (cs_item_info!=null&&cs_item_info.getCount()>0) {
											txtpriority.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
											iv_priority.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
										}
										cs_item_info=myhelper.executeSelectQuery("SELECT * FROM status_table WHERE status_id="+day_list.get(view_id).get_db_status_id());
										if (cs_item_info!=null&&cs_item_info.getCount()>0) {
											txtstatus.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
											iv_status.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
										}
										cs_item_info=myhelper.executeSelectQuery("SELECT * FROM event_type_table WHERE event_type_id="+day_list.get(view_id).get_db_event_type_id());
										if (cs_item_info!=null&&cs_item_info.getCount()>0) {
											txteventtype.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
											iv_eventtype.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
										}
										cs_item_info=myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+day_list.get(view_id).get_db_calendar_id());
										if (cs_item_info!=null&&cs_item_info.getCount()>0) {
											txtcalendar.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
											iv_calendar.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
										}
										// The resource list is always given an adapter, an empty
										// one when no rows exist. Otherwise the previous event's
										// resources would stay listed.
										cs_item_info=myhelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
										if (cs_item_info!=null&&cs_item_info.getCount()>0) {
											cs_item_info.moveToFirst();
											List<Setting_Item_List_Data> resource_item_list = new ArrayList<Setting_Item_List_Data>();
											ListView lst_resource=(ListView)findViewById(R.id.listVieweventResourse);
											for (int i=0;i<cs_item_info.getCount();i++) {
												Setting_Item_List_Data resource=new Setting_Item_List_Data();
												resource.setname(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
												resource.setcolor(cs_item_info.getString(cs_item_info.getColumnIndex("color")));
												resource_item_list.add(resource);
												cs_item_info.moveToNext();
											}
											lst_resource.setAdapter(new CustomSpinnerAdapter2(context, resource_item_list));
										}
										else{
											List<Setting_Item_List_Data> resource_item_list = new ArrayList<Setting_Item_List_Data>();
											resource_item_list.clear();
											ListView lst_resource=(ListView)findViewById(R.id.listVieweventResourse);
											lst_resource.setAdapter(new CustomSpinnerAdapter2(context, resource_item_list));
										}
										Cursor cs_check_access=myhelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id="+day_list.get(view_id).get_db_calendar_id());
										// If no calendar row is found the role defaults to
										// "reader". Edit and delete are shown only for "owner";
										// every other role, empty text or the text "null" hides
										// them.
										String access_role="reader";
										if (cs_check_access!=null&&cs_check_access.getCount()>0) {
											access_role=cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
										}
										if (access_role!=null&&!access_role.isEmpty()&&!access_role.equalsIgnoreCase("null")) {
											if (access_role.equalsIgnoreCase("owner")) {
											btn_edit.setVisibility(View.VISIBLE);
											btn_delete.setVisibility(View.VISIBLE);
											}
										else if (access_role.equalsIgnoreCase("reader")) {
											btn_edit.setVisibility(View.INVISIBLE);
											btn_delete.setVisibility(View.INVISIBLE);
											}
										else{
											btn_edit.setVisibility(View.INVISIBLE);
											btn_delete.setVisibility(View.INVISIBLE);
										}
										}
										else{
											btn_edit.setVisibility(View.INVISIBLE);
											btn_delete.setVisibility(View.INVISIBLE);
										}
										final LinearLayout ll_attendees_response_detail_creator=(LinearLayout) findViewById(R.id.ll_response_creator_detail_day_view);
										// have_attendees is stored as text. Only "true", in any
										// letter case, opens the attendee panels; anything else
										// hides both.
										if (Boolean.parseBoolean(day_list.get(view_id).getHave_attendees())) {
											ll_attendees_list_creator.setVisibility(View.VISIBLE);
											ll_attendees_response_detail_creator.setVisibility(View.VISIBLE);
											TextView txt_response_creator=(TextView) findViewById(R.id.txt_response_creator_day_view);
											TextView txt_additional_guests=(TextView) findViewById(R.id.txt_additional_guests_response_creator_day_view);
											TextView txt_optional=(TextView) findViewById(R.id.txt_optional_response_creator_day_view);
											TextView txt_comment=(TextView) findViewById(R.id.txt_comment_response_creator_day_view);
											TextView txt_yes_response=(TextView) findViewById(R.id.txt_yes_response_creator_day_view);
											TextView txt_maybe_response=(TextView) findViewById(R.id.txt_maybe_response_creator_day_view);
											TextView txt_no_response=(TextView) findViewById(R.id.txt_no_response_creator_day_view);
											TextView txt_waiting_response=(TextView) findViewById(R.id.txt_waiting_response_creator_day_view);
											int yes=0,no=0,maybe=0,waiting=0;
											final List<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
											final List<String> attendees_name_list = new ArrayList<String>();
											cs_item_info=myhelper.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
											if (cs_item_info!=null&&cs_item_info.getCount()>0) {
												attendees_data.clear();
												attendees_name_list.clear();
												cs_item_info.moveToFirst();
												yes=0;no=0;maybe=0;waiting=0;
												ListView lst_attendees=(ListView) findViewById(R.id.listView_attendees_response_creator_day_view);
												// see_other_guests is read from the first attendee
												// row only. It decides whether every attendee is
												// listed or only the row whose attendees_id matches
												// the event's user_id.
												if (Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("see_other_guests")))) {
												for (int i=0;i<cs_item_info.getCount();i++) {
													Attendees_Data my_data=new Attendees_Data();
													my_data.setAdditional_guests(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests")));
													my_data.setAttendees_id(cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")));
													my_data.setComment(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));
													my_data.setDisplay_name(cs_item_info.getString(cs_item_info.getColumnIndex("display_name")));
													my_data.setEvent_id(cs_item_info.getInt(cs_item_info.getColumnIndex("event_id")));
													my_data.setGoogle_event_id(cs_item_info.getString(cs_item_info.getColumnIndex("google_event_id")));
													my_data.setOptional(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("optional"))));
													my_data.setResponse_status(cs_item_info.getString(cs_item_info.getColumnIndex("response_status")));
													my_data.setSee_other_guests(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("see_other_guests"))));
													// The row whose attendees_id equals the event's
													// user_id is this account's own entry. Its guests,
													// comment, attendance and response fill the creator
													// summary.
													if (cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")).equals(day_list.get(view_id).get_db_user_id())) {
														txt_additional_guests.setText(String.valueOf(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"))));
														txt_comment.setText(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));
														// A true optional flag shows "Can"; any other value
														// shows "Must".
														String attendance="Must";
														if(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("optional")))){
															attendance="Can";
														}
														
														txt_optional.setText(attendance);
														if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
															txt_response_creator.setText("No response");
														}
														else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
															txt_response_creator.setText("Yes");
														}
														else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
															txt_response_creator.setText("Maybe");
														}
														else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
															txt_response_creator.setText("No");
														}
													}
													// Each attendee counts once plus their additional
													// guests. For example, accepted with 2 additional
													// guests adds 3 to yes. A status other than the four
													// known values adds nothing to any total.
													int total_guest=cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"));
													if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
														waiting++;waiting=waiting+total_guest;
													}
													else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
														yes++;yes=yes+total_guest;
													}
													else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
														maybe++;maybe=maybe+total_guest;;
													}
													else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
														no++;no=no+total_guest;
													}
													attendees_data.add(my_data);
													String name=cs_item_info.getString(cs_item_info.getColumnIndex("display_name"));
													// Display names that are null, empty or the text
													// "null" are listed as "Unknown".
													if (name==null||name.isEmpty()||name.equalsIgnoreCase("null")) {
														name="Unknown";
													}
													// attendees_name_list and attendees_data are
													// appended together, so a list position in one
													// matches the same position in the other. The click
													// handler relies on this.
													attendees_name_list.add(name);
													cs_item_info.moveToNext();
												}
												
												}
												else{
													// When other guests are hidden, only this account's
													// own row is listed. The loop still runs over every
													// row so that the yes, no, maybe and waiting totals
													// include all attendees.
													for (int i=0;i<cs_item_info.getCount();i++) {
														if (cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")).equals(day_list.get(view_id).get_db_user_id())) {
														Attendees_Data my_data=new Attendees_Data();
														my_data.setAdditional_guests(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests")));
														my_data.setAttendees_id(cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")));
														my_data.setComment(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));
														my_data.setDisplay_name(cs_item_info.getString(cs_item_info.getColumnIndex("display_name")));
														my_data.setEvent_id(cs_item_info.getInt(cs_item_info.getColumnIndex("event_id")));
														my_data.setGoogle_event_id(cs_item_info.getString(cs_item_info.getColumnIndex("google_event_id")));
														my_data.setOptional(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("optional"))));
														my_data.setResponse_status(cs_item_info.getString(cs_item_info.getColumnIndex("response_status")));
														my_data.setSee_other_guests(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("see_other_guests"))));
														
															txt_additional_guests.setText(String.valueOf(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"))));//your response about guest	
														txt_comment.setText(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));//your comment
														String attendance="Must";
														if(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("optional")))){
															attendance="Can";
														}
														
														txt_optional.setText(attendance);//attendance must or can
														if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
															txt_response_creator.setText("No response");//your response yes,no,maybe
														}
														else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
															txt_response_creator.setText("Yes");
														}
														else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
															txt_response_creator.setText("Maybe");
														}
														else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
															txt_response_creator.setText("No");
														}
														attendees_data.add(my_data);
														String name=cs_item_info.getString(cs_item_info.getColumnIndex("display_name"));
														if (name==null||name.isEmpty()||name.equalsIgnoreCase("null")) {
															name="Unknown";
														}
														attendees_name_list.add(name);
														}
														// Totals are counted for every row, listed or not.
														// The summary therefore always reflects the whole
														// guest list.
														int total_guest=cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"));
														if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
															waiting++;waiting=waiting+total_guest;
														}
														else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
															yes++;yes=yes+total_guest;
														}
														else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
															maybe++;maybe=maybe+total_guest;;
														}
														else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
															no++;no=no+total_guest;
														}
														cs_item_info.moveToNext();
													}
												}
												lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list));
												// arg2 is the clicked list position. It indexes
												// attendees_data_final directly because the two
												// lists were built side by side.
												final List<Attendees_Data> attendees_data_final=attendees_data;
												final String creator=day_list.get(view_id).getCreator();
												lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
													@Override
													public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
														String response_status="";
														String name=attendees_data_final.get(arg2).getDisplay_name();//attendee name
														String email=attendees_data_final.get(arg2).getAttendees_id();//email of attendees
														String attendee_type="Guest";//attendee type creator or guest
														// An attendee whose id equals the event's creator is
														// labelled "Creator"; everyone else is labelled
														// "Guest".
														if (creator.equals(attendees_data_final.get(arg2).getAttendees_id())) {
															attendee_type="Creator";
														}
														if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("needsAction")) {
															response_status="No response";//attendee response yes,maybe,no
														}
														else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("accepted")) {
															response_status="Yes";
														}
														else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("tentative")) {
															response_status="Maybe";
														}
														else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("declined")) {
															response_status="No";
														}
														String additional_guest=String.valueOf(attendees_data_final.get(arg2).getAdditional_guests());//response about guest from attendees
														String comment=attendees_data_final.get(arg2).getComment();//comment from attendees
														boolean optional=attendees_data_final.get(arg2).isOptional();
														String attendance="Must";
														if(optional){
															attendance="Can";
														}
														
														AttendeeDetailDialog attendee_dialog=new AttendeeDetailDialog(context, name, email, attendee_type, response_status, additional_guest, comment, attendance);
														attendee_dialog.show();
														attendee_dialog.setCancelable(true);
														attendee_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
															
															@Override
															public void onCancel(DialogInterface dialog) {
																dialog.dismiss();
															}
														});
													}
												});
											}
											else{
												// With no attendee rows the list gets an empty
												// adapter, so names from the previously shown event
												// disappear. The totals below then read 0.
												final List<String> attendees_name_list1 = new ArrayList<String>();
												attendees_name_list1.clear();
												ListView lst_attendees=(ListView) findViewById(R.id.listView_attendees_response_creator_day_view);
												lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list1));
											}
											// The totals are written on both paths, so an event
											// without attendee rows shows zeros rather than stale
											// counts.
											txt_yes_response.setText(String.valueOf(yes));
											txt_no_response.setText(String.valueOf(no));
											txt_maybe_response.setText(String.valueOf(maybe));
											txt_waiting_response.setText(String.valueOf(waiting));
											
											
										}
										else{
											// Events without attendees hide both the response
											// summary and the guest list.
											ll_attendees_response_detail_creator.setVisibility(View.GONE);
											ll_attendees_list_creator.setVisibility(View.GONE);
										}
			}
			else if (owner_type==2) {//------------------RESPONSE---------------//
				// The response view shows the panel for an invited attendee and hides the creator
				// panels. Its edit button opens Attendee_Response_Activity instead of the event
				// editor.
				LinearLayout ll_event_detail=(LinearLayout) findViewById(R.id.ll_event_all_detail);
				LinearLayout ll_attendees_list_creator=(LinearLayout) findViewById(R.id.ll_attendees_list_response_creator_day_view);
				LinearLayout ll_event_detail_response=(LinearLayout) findViewById(R.id.ll_response_detail_dayview);
				ll_attendees_list_creator.setVisibility(View.GONE);
				ll_event_detail.setVisibility(View.GONE);
				ll_event_detail_response.setVisibility(View.VISIBLE);
				Button btn_edit=(Button) findViewById(R.id.btn_edit_response_dayview);
				Button btn_delete=(Button) findViewById(R.id.btn_delete_response_dayview);
				TextView txt_event_heading=(TextView) findViewById(R.id.task_desc_response_dayview);
				TextView txt_title_response=(TextView) findViewById(R.id.txt_event_title_response_dayview);
				TextView txt_datetime_response=(TextView) findViewById(R.id.txt_date_time_response_dayview);
				TextView txt_reminder_response=(TextView) findViewById(R.id.txt_reminder_response_dayview);
				TextView txt_calendar_response=(TextView) findViewById(R.id.txt_calendar_response_dayview);
				TextView txt_response_status_response=(TextView) findViewById(R.id.txt_response_status_response_dayview);
				TextView txt_additional_guests_response=(TextView) findViewById(R.id.txt_additional_guest_response_dayview);
				TextView txt_comment_response=(TextView) findViewById(R.id.txt_comment_response_dayview);
				TextView txt_attendance_response=(TextView) findViewById(R.id.txt_attendance_response_dayview);
				TextView txt_yes_total_response=(TextView) findViewById(R.id.txt_response_yes_total_response_dayview);
				TextView txt_no_total_response=(TextView) findViewById(R.id.txt_response_no_total_response_dayview);
				TextView txt_maybe_total_response=(TextView) findViewById(R.id.txt_response_maybe_total_response_dayview);
				TextView txt_waiting_total_response=(TextView) findViewById(R.id.txt_response_waiting_total_response_dayview);
				// These values are gathered while the screen is filled and then handed to
				// Attendee_Response_Activity. Fields that start as "" stay empty when their row or
				// attendee entry is missing.
				String current_title,
							 current_calendar="",
							 current_date_time,
							 current_response_status="",
							 current_reminder,
							 current_additional_guest="",
							 current_comment="",
							 current_isinvite_other_guests="",
							 current_creator_name="",
							 current_creator_email="",
							 current_optional="",
							 current_event_id,
							 current_google_event_id="",
							 current_user_id,
							 current_calendar_google_id="";
				notification_event_id=-1;
						int yes=0,no=0,maybe=0,waiting=0;
						final List<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
						final List<String> attendees_name_list = new ArrayList<String>();
						txt_event_heading.setText(" Event ");
						txt_calendar_response.setSelected(true);
						txt_datetime_response.setSelected(true);
						txt_title_response.setSelected(true);
						txt_reminder_response.setSelected(true);
						
						current_event_id=String.valueOf(day_list.get(view_id).get_db_event_id());
						current_user_id=day_list.get(view_id).get_db_user_id();
						//............... Set Eventtitle .....................//
						txt_title_response.setText(day_list.get(view_id).get_db_eventtitle());
						current_title=day_list.get(view_id).get_db_eventtitle();
						
						//.................Set Starttime - Endtime..................................//
						start_am_pm="AM";
						end_am_pm="AM";
						real_start_time=day_list.get(view_id).get_db_starthour();
						real_end_time=day_list.get(view_id).get_db_endhour();
						set_hour_am_pm(day_list.get(view_id).get_db_starthour(), day_list.get(view_id).get_db_endhour());
						// Builds text of the form "<dayname> <date>-<month name>-<year> <h>:<mm>
						// AM To <h>:<mm> PM". The same text is shown and also passed on as
						// "date_time".
						String Date_Time=day_list.get(view_id).get_db_dayname()+" "+day_list.get(view_id).get_db_date()+"-"+MonthViewActivity.months[day_list.get(view_id).get_db_month()]+"-"+day_list.get(view_id).get_db_year()
								+" "+getCorrectHourInString(real_start_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_startminute())
								+" "+start_am_pm+" To "+getCorrectHourInString(real_end_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_endminute())+" "+end_am_pm;
						txt_datetime_response.setText(Date_Time);//Event DateTime
						current_date_time=Date_Time;
						
						//................................. Set Reminder Time......................//
						if (day_list.get(view_id).get_db_reminder_minute()<=0) {
							txt_reminder_response.setText("On Time");//Reminder
						}
						else{
							txt_reminder_response.setText(day_list.get(view_id).get_db_reminder_minute()+" Minutes before");
						}
						// The reminder is passed on as raw minutes, not as the "On Time" or
						// "Minutes before" label shown here.
						current_reminder=String.valueOf(day_list.get(view_id).get_db_reminder_minute());
						
						//.................................SET GOOGLE EVENT ID.............................//
						Cursor cs_item_info=myhelper.executeSelectQuery("SELECT google_event_id FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
						if (cs_item_info!=null&&cs_item_info.getCount()>0) {
							cs_item_info.moveToFirst();
							current_google_event_id=cs_item_info.getString(cs_item_info.getColumnIndex("google_event_id"));
						}
						//------------------------------------------------------------------//
						
						//.................................SET CALENDAR DATA.............................//
						cs_item_info=myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+day_list.get(view_id).get_db_calendar_id());
						if (cs_item_info!=null&&cs_item_info.getCount()>0) {
							txt_calendar_response.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));//Calendar Name
							current_calendar=cs_item_info.getString(cs_item_info.getColumnIndex("name"));
							current_calendar_google_id=cs_item_info.getString(cs_item_info.getColumnIndex("google_calendar_id"));
						}
						//------------------------------------------------------------------//
						
						//.................................Set Attendees information.............................//
						cs_item_info=myhelper.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
						if (cs_item_info!=null&&cs_item_info.getCount()>0) {
							attendees_data.clear();
							attendees_name_list.clear();
							cs_item_info.moveToFirst();
							yes=0;no=0;maybe=0;waiting=0;
							ListView lst_attendees_list_response=(ListView) findViewById(R.id.listView_attendees_response_dayview);
							if (Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("see_other_guests")))) {
							for (int i=0;i<cs_item_info.getCount();i++) {
								Attendees_Data my_data=new Attendees_Data();
								my_data.setAdditional_guests(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests")));
								my_data.setAttendees_id(cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")));
								my_data.setComment(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));
								my_data.setDisplay_name(cs_item_info.getString(cs_item_info.getColumnIndex("display_name")));
								my_data.setEvent_id(cs_item_info.getInt(cs_item_info.getColumnIndex("event_id")));
								my_data.setGoogle_event_id(cs_item_info.getString(cs_item_info.getColumnIndex("google_event_id")));
								my_data.setOptional(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("optional"))));
								my_data.setResponse_status(cs_item_info.getString(cs_item_info.getColumnIndex("response_status")));
								my_data.setSee_other_guests(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("see_other_guests"))));
								// The creator's email and name are taken from the attendee row
								// whose id equals the event's creator. They stay "" if the creator
								// is not among the attendee rows.
								if (cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")).equals(day_list.get(view_id).getCreator())) {
									current_creator_email=cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id"));
									current_creator_name=cs_item_info.getString(cs_item_info.getColumnIndex("display_name"));
								}
								if (cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")).equals(day_list.get(view_id).get_db_user_id())) {
									// The raw response status is written first and then replaced
									// by a friendly label. A status outside the four known values
									// is therefore shown as stored.
									txt_response_status_response.setText(cs_item_info.getString(cs_item_info.getColumnIndex("response_status")));//your response yes,no,maybe
									current_response_status=cs_item_info.getString(cs_item_info.getColumnIndex("response_status"));
									txt_additional_guests_response.setText(String.valueOf(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"))));//your response about guest	
									current_additional_guest=String.valueOf(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests")));
									txt_comment_response.setText(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));//your comment
									current_comment=cs_item_info.getString(cs_item_info.getColumnIndex("comment"));
									// invite_other_guests is passed on as the raw stored text, not
									// parsed to a boolean.
									current_isinvite_other_guests=cs_item_info.getString(cs_item_info.getColumnIndex("invite_other_guests"));
									String attendance="Must";
									if(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("optional")))){
										attendance="Can";
									}
									
									current_optional=attendance;
									txt_attendance_response.setText(attendance);//attendance must or can
									if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
										txt_response_status_response.setText("No response");//your response yes,no,maybe
									}
									else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
										txt_response_status_response.setText("Yes");
									}
									else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
										txt_response_status_response.setText("Maybe");
									}
									else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
										txt_response_status_response.setText("No");
									}
								}
								int total_guest=cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"));
								if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
									waiting++;waiting=waiting+total_guest;
								}
								else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
									yes++;yes=yes+total_guest;
								}
								else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
									maybe++;maybe=maybe+total_guest;;
								}
								else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
									no++;no=no+total_guest;
								}
								attendees_data.add(my_data);
								String name=cs_item_info.getString(cs_item_info.getColumnIndex("display_name"));
								if (name==null||name.isEmpty()||name.equalsIgnoreCase("null")) {
									name="Unknown";
								}
								attendees_name_list.add(name);
								cs_item_info.moveToNext();
							}
							
							}
							else{
								for (int i=0;i<cs_item_info.getCount();i++) {
									// The creator is looked for on every row, even when only this
									// account's own row is listed.
									if (cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")).equals(day_list.get(view_id).getCreator())) {
										current_creator_email=cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id"));
										current_creator_name=cs_item_info.getString(cs_item_info.getColumnIndex("display_name"));
									}
									if (cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")).equals(day_list.get(view_id).get_db_user_id())) {
									Attendees_Data my_data=new Attendees_Data();
									my_data.setAdditional_guests(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests")));
									my_data.setAttendees_id(cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")));
									my_data.setComment(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));
									my_data.setDisplay_name(cs_item_info.getString(cs_item_info.getColumnIndex("display_name")));
									my_data.setEvent_id(cs_item_info.getInt(cs_item_info.getColumnIndex("event_id")));
									my_data.setGoogle_event_id(cs_item_info.getString(cs_item_info.getColumnIndex("google_event_id")));
									my_data.setOptional(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("optional"))));
									my_data.setResponse_status(cs_item_info.getString(cs_item_info.getColumnIndex("response_status")));
									my_data.setSee_other_guests(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("see_other_guests"))));
									
									txt_response_status_response.setText(cs_item_info.getString(cs_item_info.getColumnIndex("response_status")));//your response yes,no,maybe
									current_response_status=cs_item_info.getString(cs_item_info.getColumnIndex("response_status"));
									txt_additional_guests_response.setText(String.valueOf(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"))));//your response about guest	
									current_additional_guest=String.valueOf(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests")));
									txt_comment_response.setText(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));//your comment
									current_comment=cs_item_info.getString(cs_item_info.getColumnIndex("comment"));
									current_isinvite_other_guests=cs_item_info.getString(cs_item_info.getColumnIndex("invite_other_guests"));
									String attendance="Must";
									if(Boolean.parseBoolean(cs_item_info.getString(cs_item_info.getColumnIndex("optional")))){
										attendance="Can";
									}
									
									current_optional=attendance;
									txt_attendance_response.setText(attendance);//attendance must or can
									if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
										txt_response_status_response.setText("No response");//your response yes,no,maybe
									}
									else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
										txt_response_status_response.setText("Yes");
									}
									else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
										txt_response_status_response.setText("Maybe");
									}
									else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
										txt_response_status_response.setText("No");
									}
									attendees_data.add(my_data);
									String name=cs_item_info.getString(cs_item_info.getColumnIndex("display_name"));
									if (name==null||name.isEmpty()||name.equalsIgnoreCase("null")) {
										name="Unknown";
									}
									attendees_name_list.add(name);
									}
									// As in the creator view, every row adds to the totals, one
									// per attendee plus their additional guests.
									int total_guest=cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"));
									if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
										waiting++;waiting=waiting+total_guest;
									}
									else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
										yes++;yes=yes+total_guest;
									}
									else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
										maybe++;maybe=maybe+total_guest;;
									}
									else if (cs_item_info.getString(cs_item_info.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
										no++;no=no+total_guest;
									}
									cs_item_info.moveToNext();
								}
							}
							lst_attendees_list_response.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list));
							final List<Attendees_Data> attendees_data_final=attendees_data;
							lst_attendees_list_response.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									String response_status="";
									String name=attendees_data_final.get(arg2).getDisplay_name();//attendee name
									String email=attendees_data_final.get(arg2).getAttendees_id();//email of attendees
									String attendee_type="Guest";//attendee type creator or guest
									// The creator is compared through day_list at click time, not
									// through a value captured when the listener was set.
									if (day_list.get(view_id).getCreator().equals(attendees_data_final.get(arg2).getAttendees_id())) {
										attendee_type="Creator";
									}
									if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("needsAction")) {
										response_status="No response";//attendee response yes,maybe,no
									}
									else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("accepted")) {
										response_status="Yes";
									}
									else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("tentative")) {
										response_status="Maybe";
									}
									else if (attendees_data_final.get(arg2).getResponse_status().equalsIgnoreCase("declined")) {
										response_status="No";
									}
									String additional_guest=String.valueOf(attendees_data_final.get(arg2).getAdditional_guests());//response about guest from attendees
									String comment=attendees_data_final.get(arg2).getComment();//comment from attendees
									boolean optional=attendees_data_final.get(arg2).isOptional();
									String attendance="Must";
									if(optional){
										attendance="Can";
									}
									
									AttendeeDetailDialog attendee_dialog=new AttendeeDetailDialog(context, name, email, attendee_type, response_status, additional_guest, comment, attendance);
									attendee_dialog.show();
									attendee_dialog.setCancelable(true);
									attendee_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface dialog) {
											dialog.dismiss();
										}
									});
								}
							});
						}
						else{
							final List<String> attendees_name_list1 = new ArrayList<String>();
							attendees_name_list1.clear();
							ListView lst_attendees=(ListView) findViewById(R.id.listView_attendees_response_creator_day_view);
							lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list1));
						}
						txt_yes_total_response.setText(String.valueOf(yes));
						txt_no_total_response.setText(String.valueOf(no));
						txt_maybe_total_response.setText(String.valueOf(maybe));
						txt_waiting_total_response.setText(String.valueOf(waiting));
						//------------------------------------------------------------------------------------//
						final String current_title2=current_title;
						final String current_calendar2=current_calendar;
						final String current_date_time2=current_date_time;
						final String current_response_status2=current_response_status;
						final String current_reminder2=current_reminder;
						final String current_additional_guest2=current_additional_guest;
						final String current_comment2=current_comment;
						final String current_isinvite_other_guests2=current_isinvite_other_guests;
						final String current_creator_name2=current_creator_name;
						final String current_creator_email2=current_creator_email;
						final String current_optional2=current_optional;
						final String current_event_id2=current_event_id;
						final String current_google_event_id2=current_google_event_id;
						final String current_user_id2=current_user_id;
						final String current_calendar_google_id2=current_calendar_google_id;
					
				//................... Set Button Listener................//
						btn_edit.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v) {
								
								// All gathered values, including the remote event and calendar
								// ids, go to Attendee_Response_Activity as string extras.
								Intent i_response=new Intent(context,Attendee_Response_Activity.class);
								i_response.putExtra("title", current_title2);
								i_response.putExtra("calendar", current_calendar2);
								i_response.putExtra("date_time", current_date_time2);
								i_response.putExtra("response", current_response_status2);
								i_response.putExtra("reminder", current_reminder2);
								i_response.putExtra("guest", current_additional_guest2);
								i_response.putExtra("comment", current_comment2);
								i_response.putExtra("isinvite_guests", current_isinvite_other_guests2);
								i_response.putExtra("creator_name", current_creator_name2);
								i_response.putExtra("creator_email", current_creator_email2);
								i_response.putExtra("optional", current_optional2);
								i_response.putExtra("event_id", current_event_id2);
								i_response.putExtra("google_event_id", current_google_event_id2);
								i_response.putExtra("user_id", current_user_id2);
								i_response.putExtra("google_calendar_id",current_calendar_google_id2);
								startActivity(i_response);
							}
						});
						btn_delete.setOnClickListener(new View.OnClickListener()
						{
							public void onClick(View v) {
								
								AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
					        	resetBuilder.setTitle("DELETE EVENT");
					        	resetBuilder.setMessage("Are you sure to delete event ?");
					        	resetBuilder.setIcon(R.drawable.ic_action_warning);
					        	resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
					        	{
					        		@Override
									public void onClick(DialogInterface dialog, int which) {
					        			// Same online and offline handling as the creator delete:
					        			// send directly when sync is on, otherwise queue. Here the
					        			// repeat id is not checked, so the event is always deleted
					        			// in one step.
					        			if (InternetReachabilityHelper.hasConnection(context)) {
											Cursor cs_delete_google=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
											if (cs_delete_google!=null&&cs_delete_google.getCount()>0) {
												cs_delete_google.moveToFirst();
												String google_event_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
												int calendar_id=cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
												String google_user_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
												Cursor cs_google_calendar=myhelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);
												if (cs_google_calendar!=null&&cs_google_calendar.getCount()>0) {
													cs_google_calendar.moveToFirst();
													String goolge_calendar_id=cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
													if (google_user_id!=null&&!google_user_id.isEmpty()&&!google_user_id.equalsIgnoreCase("null")&&!google_user_id.equalsIgnoreCase("Local")) {
														boolean is_sync_on = false;
														Cursor cs_sync=myhelper.executeSelectQuery("SELECT * FROM account_table WHERE name='"+google_user_id.replace("'", "''")+"'");
														if (cs_sync!=null&&cs_sync.getCount()>0) {
															is_sync_on=Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
														}
														if (is_sync_on) {
															delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id,day_list.get(view_id).get_db_event_id(),0);
														}
														else{
															myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+day_list.get(view_id).get_db_event_id()+",'delete','"+String.valueOf(google_event_id).replace("'", "''")+"','"+String.valueOf(goolge_calendar_id).replace("'", "''")+"','"+String.valueOf(google_user_id).replace("'", "''")+"')");	
														}
													}
													else{
														myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+day_list.get(view_id).get_db_event_id()+",'delete','"+String.valueOf(google_event_id).replace("'", "''")+"','"+String.valueOf(goolge_calendar_id).replace("'", "''")+"','"+String.valueOf(google_user_id).replace("'", "''")+"')");
													}
												}
											}
										}
										else{
											Cursor cs_delete_google=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
											if (cs_delete_google!=null&&cs_delete_google.getCount()>0) {
												cs_delete_google.moveToFirst();
												String google_event_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
												int calendar_id=cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
												String google_user_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
												Cursor cs_google_calendar=myhelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);
												if (cs_google_calendar!=null&&cs_google_calendar.getCount()>0) {
													cs_google_calendar.moveToFirst();
													String goolge_calendar_id=cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
													myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+day_list.get(view_id).get_db_event_id()+",'delete','"+String.valueOf(google_event_id).replace("'", "''")+"','"+String.valueOf(goolge_calendar_id).replace("'", "''")+"','"+String.valueOf(google_user_id).replace("'", "''")+"')");
												}
												Cursor check_pending_event_table=myhelper.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="+day_list.get(view_id).get_db_event_id());
												if (check_pending_event_table!=null&&check_pending_event_table.getCount()>0) {
													check_pending_event_table.moveToFirst();
													String get_google_event_id=check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
													if (get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null")) {
														myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+day_list.get(view_id).get_db_event_id());
													}
												}
											}
											Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT).show();
										}
										// Besides the event, alert and resource rows, this path
										// also removes the event's attendees_table rows before the
										// lists are reloaded.
										String event_delete="DELETE FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
						        		myhelper.executeSelectQuery(event_delete);
						        		String check_event_snooze="SELECT event_id FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
										Cursor check_snooze_event=myhelper.executeSelectQuery(check_event_snooze);
										if (check_snooze_event!=null&&check_snooze_event.getCount()>0) {
											String snooze_event_delete="DELETE FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
											myhelper.executeSelectQuery(snooze_event_delete);
											}
										myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
										myhelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
										setcurrentdaydata();
										setmultieventdata();
										list1.setAdapter(new MyCustomAdapter(context));
										// The view is refreshed with the current notification id.
										// This branch set that id to -1 when the screen was
										// filled.
										show_notification_event_details(notification_event_id, day_list, multi_day_list);
										Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
					        		}
					        	});
					        	resetBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() 
					        	{
					        		@Override
									public void onClick(DialogInterface dialog, int which) {
					        			dialog.dismiss();
					        		}
					        	});
					        	resetBuilder.show();
							}
						});
			}
			
		}
		
		//------------------------------------------------------------------//
			
}
