package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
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

public class DayViewActivity_Mobile extends Activity {
	
	GeneralHelper generalhelper;
	private EventResponseDialog event_response_dialog;
	private EventResponseDialogMultiDay event_response_dialog_multi_day;
	private Event_delete_choice_dialog event_delete_choice_dialog;
	private EventDetailDialog event_detail_dialog;
	List<Curent_Day_Data> day_list;
	int real_start_time=0,real_end_time=0;
	String start_am_pm="AM",end_am_pm="AM";
	Context context;
	DBHelper myhelper;
	int notification_event_id=-1;
	
	/**
	 * Doubles each single quote so the value can sit inside a quoted SQL literal; for example
	 * O'Neil becomes O''Neil. A null value becomes the four-letter text "null" through
	 * String.valueOf.
	 */
	private static String escapeSqlLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
			/**
			 * Shows one entry of day_list. view_id is a position in day_list, not an event id, and
			 * every field below is read through day_list.get(view_id).
			 */
			class EventDetailDialog extends Dialog {

				private int view_id;

				public EventDetailDialog(Context mContext, int view_id) {

					super(mContext);
					this.view_id=view_id;
				}

				@Override
				protected void onCreate(Bundle savedInstanceState) {
							super.onCreate(savedInstanceState);
					// requestWindowFeature must come before setContentView, because Android
					// rejects window features once content has been added.
					requestWindowFeature(Window.FEATURE_NO_TITLE);

					getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
							WindowManager.LayoutParams.FLAG_FULLSCREEN);
					setContentView(R.layout.event_detail_dialog_view);
					setCancelable(true);
				    
					TextView event_title = (TextView)findViewById(R.id.txteventtitle);
					TextView event_date = (TextView)findViewById(R.id.txteventdate);
					TextView event_time_period = (TextView)findViewById(R.id.txteventtimeperiod);
					TextView event_desc = (TextView)findViewById(R.id.txteventdescription);
					TextView event_time_zone = (TextView)findViewById(R.id.txteventtimezone);
					TextView event_repeat = (TextView)findViewById(R.id.txteventrepeat);
					TextView event_reminder = (TextView)findViewById(R.id.txteventreminder);
					TextView event_category = (TextView)findViewById(R.id.txteventcategory);
					TextView event_priority = (TextView)findViewById(R.id.txteventpriority);
					TextView event_status = (TextView)findViewById(R.id.txteventstatus);
					TextView event_event_type = (TextView)findViewById(R.id.txteventeventtype);
					TextView event_calendar = (TextView)findViewById(R.id.txteventcalendar);
					TextView event_user_id = (TextView)findViewById(R.id.txt_event_account_detail_dialog_layout);
					ImageView iv_category = (ImageView)findViewById(R.id.img_event_category);
					ImageView iv_priority = (ImageView)findViewById(R.id.img_event_priority);
					ImageView iv_status = (ImageView)findViewById(R.id.img_event_status);
					ImageView iv_eventtype = (ImageView)findViewById(R.id.img_event_eventtype);
					ImageView iv_calendar = (ImageView)findViewById(R.id.img_event_calendar);
					
					// setSelected(true) is what starts marquee scrolling on a TextView whose
					// layout uses ellipsize marquee.
					event_title.setSelected(true);
					event_calendar.setSelected(true);
					event_category.setSelected(true);
					event_date.setSelected(true);
					event_event_type.setSelected(true);
					event_priority.setSelected(true);
					event_status.setSelected(true);
					event_time_period.setSelected(true);
					event_time_zone.setSelected(true);
					event_user_id.setSelected(true);
					
				ListView event_resource = (ListView)findViewById(R.id.listVieweventResourse);
					setListViewHeightBasedOnChildren(event_resource);
					
					Button edit1=(Button)findViewById(R.id.btn_edit_event_dialog);
					Button delete1=(Button)findViewById(R.id.btn_delete_event_dialog);
					Button close=(Button)findViewById(R.id.btn_close_event_dialog);
					
					
					
					event_title.setText(day_list.get(view_id).get_db_eventtitle());
					// Joins day name, day, month name and year. get_db_month must be a valid index
					// into MonthViewActivity.months.
					event_date.setText(day_list.get(view_id).get_db_dayname()+" "+day_list.get(view_id).get_db_date()+"-"+MonthViewActivity.months[day_list.get(view_id).get_db_month()]+"-"+day_list.get(view_id).get_db_year());
					
					start_am_pm="AM";
	    			end_am_pm="AM";
					real_start_time=day_list.get(view_id).get_db_starthour();
	    			real_end_time=day_list.get(view_id).get_db_endhour();
					set_hour_am_pm(day_list.get(view_id).get_db_starthour(), day_list.get(view_id).get_db_endhour());
					
					// Builds "h:mm AM - h:mm PM" from the adjusted hours and the stored minutes.
					event_time_period.setText(getCorrectHourInString(real_start_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_startminute())+" "+start_am_pm+" - "+getCorrectHourInString(real_end_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_endminute())+" "+end_am_pm);
					event_desc.setText(day_list.get(view_id).get_db_eventdiscription());
					event_user_id.setText(day_list.get(view_id).get_db_user_id());
					event_time_zone.setText(fill_time_zone_list(day_list.get(view_id).get_db_timezone()));
					event_repeat.setText(set_repeat_info(day_list.get(view_id).get_db_repeat_id()));
					
					// A reminder of zero or less minutes is shown as "On Time".
					if(day_list.get(view_id).get_db_reminder_minute()<=0)
						event_reminder.setText("On Time");
					else
						event_reminder.setText(day_list.get(view_id).get_db_reminder_minute()+" Minutes before");
					
					Cursor cs_item_info=myhelper.executeSelectQuery("SELECT * FROM category_table WHERE category_id="+day_list.get(view_id).get_db_category_id());
					
					if(cs_item_info!=null&&cs_item_info.getCount()>0)
					{
						event_category.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
						// The color column holds an ARGB int as decimal text, so
						// setBackgroundColor receives the parsed value directly; for example
						// -65536 is opaque red. Text that is not an integer makes Integer.parseInt
						// throw.
						iv_category.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
						
					}
					cs_item_info=myhelper.executeSelectQuery("SELECT * FROM priority_table WHERE priority_id="+day_list.get(view_id).get_db_priority_id());
					
					if(cs_item_info!=null&&cs_item_info.getCount()>0)
					{
						event_priority.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
						iv_priority.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
					
					}
					cs_item_info=myhelper.executeSelectQuery("SELECT * FROM status_table WHERE status_id="+day_list.get(view_id).get_db_status_id());
					
					if(cs_item_info!=null&&cs_item_info.getCount()>0)
					{
						event_status.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
						iv_status.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
						
					}
					cs_item_info=myhelper.executeSelectQuery("SELECT * FROM event_type_table WHERE event_type_id="+day_list.get(view_id).get_db_event_type_id());
					
					if(cs_item_info!=null&&cs_item_info.getCount()>0)
					{
						event_event_type.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
						iv_eventtype.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
						
					}
					
					cs_item_info=myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+day_list.get(view_id).get_db_calendar_id());
					
					if(cs_item_info!=null&&cs_item_info.getCount()>0)
					{
						event_calendar.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
						iv_calendar.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
					}
					
					cs_item_info=myhelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
					
					if(cs_item_info!=null&&cs_item_info.getCount()>0)
					{
						// One entry per event_resource_table row, read in cursor order, feeds the
						// resource list.
						List<Setting_Item_List_Data> item_list=new ArrayList<Setting_Item_List_Data>();
						item_list.clear();
						cs_item_info.moveToFirst();
						for(int i=0;i<cs_item_info.getCount();i++)
						{
							Setting_Item_List_Data resource=new Setting_Item_List_Data();
							resource.setname(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
							resource.setcolor(cs_item_info.getString(cs_item_info.getColumnIndex("color")));
							item_list.add(resource);
							cs_item_info.moveToNext();
						}
						event_resource.setAdapter(new CustomSpinnerAdapter2(context, item_list));
					}
					
					
					event_title.setTextColor(Color.parseColor("#3E2B03"));
					event_date.setTextColor(Color.parseColor("#3E2B03"));
					event_time_period.setTextColor(Color.parseColor("#3E2B03"));
					event_desc.setTextColor(Color.parseColor("#3E2B03"));
					event_category.setTextColor(Color.parseColor("#3E2B03"));
					event_event_type.setTextColor(Color.parseColor("#3E2B03"));
					event_priority.setTextColor(Color.parseColor("#3E2B03"));
					event_calendar.setTextColor(Color.parseColor("#3E2B03"));
					event_reminder.setTextColor(Color.parseColor("#3E2B03"));
					event_repeat.setTextColor(Color.parseColor("#3E2B03"));
					event_status.setTextColor(Color.parseColor("#3E2B03"));
					event_time_zone.setTextColor(Color.parseColor("#3E2B03"));
					event_user_id.setTextColor(Color.parseColor("#3E2B03"));
					
					Cursor cs_check_access=myhelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id="+day_list.get(view_id).get_db_calendar_id());
					// With no calendar row the role stays "reader". Only "owner", in any case,
					// shows edit and delete. A null, empty or "null" role hides them, and
					// INVISIBLE keeps their layout space.
					String access_role="reader";
					if(cs_check_access!=null&&cs_check_access.getCount()>0)
					{
						access_role=cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
					}
					
					
					if(access_role!=null&&!access_role.isEmpty()&&!access_role.equalsIgnoreCase("null"))
					{
						if(access_role.equalsIgnoreCase("owner"))
						{
							edit1.setVisibility(View.VISIBLE);
							delete1.setVisibility(View.VISIBLE);
						}
						else
						{
							edit1.setVisibility(View.INVISIBLE);
							delete1.setVisibility(View.INVISIBLE);
						}
					}
					else
					{
						edit1.setVisibility(View.INVISIBLE);
						delete1.setVisibility(View.INVISIBLE);
					}
					
					
					LinearLayout ll_response_detail=(LinearLayout)findViewById(R.id.ll_response_detail_event_detail_dialog);
					LinearLayout ll_attendees_list=(LinearLayout)findViewById(R.id.ll_attendees_list_event_detail_dialog);
					
					// have_attendees is stored as text, and only "true", ignoring case, shows the
					// response and attendee sections; anything else, including null, hides them
					// with GONE.
					if(Boolean.parseBoolean(day_list.get(view_id).getHave_attendees()))
					{
						ll_response_detail.setVisibility(View.VISIBLE);
					ll_attendees_list.setVisibility(View.VISIBLE);
					
					
					TextView txt_response_creator=(TextView)findViewById(R.id.txt_response_event_detail_dialog);
					TextView txt_additional_guests=(TextView)findViewById(R.id.txt_additional_guests_event_detail_dialog);
					TextView txt_optional=(TextView)findViewById(R.id.txt_optional_event_detail_dialog);
					TextView txt_comment=(TextView)findViewById(R.id.txt_comment_event_detail_dialog);
					TextView txt_yes_response=(TextView)findViewById(R.id.txt_yes_response_event_detail_dialog);
					TextView txt_maybe_response=(TextView)findViewById(R.id.txt_maybe_response_event_detail_dialog);
					TextView txt_no_response=(TextView)findViewById(R.id.txt_no_response_event_detail_dialog);
					TextView txt_waiting_response=(TextView)findViewById(R.id.txt_waiting_response_event_detail_dialog);
					ListView lst_attendees=(ListView)findViewById(R.id.listView_attendees__event_detail_dialog);
					
					ArrayList<Attendees_Data> attendees_data=new ArrayList<Attendees_Data>();
					ArrayList<String>  attendees_name_list=new ArrayList<String>();
					int yes=0,no=0,maybe=0,waiting=0;
					
					Cursor cs_attendees=myhelper.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
					
					if(cs_attendees!=null&&cs_attendees.getCount()>0)
					{
						attendees_data.clear();
						attendees_name_list.clear();
						cs_attendees.moveToFirst();
						yes=0;no=0;maybe=0;waiting=0;
						
						// see_other_guests is read from the first attendee row only and decides
						// the branch for the whole list. When true, every attendee is listed.
						// Otherwise only the row whose attendees_id matches the event's user id is
						// listed, but every row is still counted.
						if(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))))
						{
						for(int i=0;i<cs_attendees.getCount();i++)
						{
							Attendees_Data my_data=new Attendees_Data();
							my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
							my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
							my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
							my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
							my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
							my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
							my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
							my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
							my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));
							
							
							// The event's own user id selects the row whose response, guests,
							// comment and attendance fill the summary fields. An optional row is
							// shown as "Can", otherwise "Must".
							if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(day_list.get(view_id).get_db_user_id()))
							{
								
								
								txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
								txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
								
								String attendance="";
								if(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))
								{
									attendance="Can";
								}
								else
								{
									attendance="Must";
								}
								
								txt_optional.setText(attendance);
								
								
								if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
								{
									txt_response_creator.setText("No response");
									
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
								{
									txt_response_creator.setText("Yes");
									
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
								{
									txt_response_creator.setText("Maybe");
									
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
								{
									txt_response_creator.setText("No");
									
								}
							}
							
							// Each response adds the attendee plus their additional guests to one
							// bucket. For example, an accepted row with 2 additional guests adds 3
							// to yes. A status other than the four handled here is counted
							// nowhere.
							int total_guest=cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
							
							if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
							{
								waiting=waiting+1;
								waiting=waiting+total_guest;
								
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
							{
								yes=yes+1;
								yes=yes+total_guest;
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
							{
								maybe=maybe+1;
								maybe=maybe+total_guest;
								
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
							{
								no=no+1;
								no=no+total_guest;
								
							}
							attendees_data.add(my_data);
							
							String name=cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
							// Names stored as null, empty or the text "null" are shown as
							// "Unknown".
							if(name==null||name.isEmpty()||name.equalsIgnoreCase("null"))
							{
								name="Unknown";
							}
							attendees_name_list.add(name);
							cs_attendees.moveToNext();
						}
						}
						else
						{
							for(int i=0;i<cs_attendees.getCount();i++)
							{
								if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(day_list.get(view_id).get_db_user_id()))
								{
									Attendees_Data my_data=new Attendees_Data();
									my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
									my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
									my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
									my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
									my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
									my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
									my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
									my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
									my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));
									
									
									
									
									
									txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
									txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
									
									String attendance="";
									if(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))
									{
										attendance="Can";
									}
									else
									{
										attendance="Must";
									}
									
									txt_optional.setText(attendance);
									
									
									if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
									{
										txt_response_creator.setText("No response");
										
									}
									else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
									{
										txt_response_creator.setText("Yes");
										
									}
									else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
									{
										txt_response_creator.setText("Maybe");
										
									}
									else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
									{
										txt_response_creator.setText("No");
										
									}
									attendees_data.add(my_data);
									
									String name=cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
									if(name==null||name.isEmpty()||name.equalsIgnoreCase("null"))
									{
										name="Unknown";
									}
									attendees_name_list.add(name);
								}
								
								int total_guest=cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
								
								if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
								{
									waiting=waiting+1;
									waiting=waiting+total_guest;
									
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
								{
									yes=yes+1;
									yes=yes+total_guest;
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
								{
									maybe=maybe+1;
									maybe=maybe+total_guest;
									
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
								{
									no=no+1;
									no=no+total_guest;
									
								}
								cs_attendees.moveToNext();
							}
							
						}
						
						
						lst_attendees.setAdapter(new ArrayAdapter<String>(context, 
								android.R.layout.simple_list_item_1,  attendees_name_list));
					}
					// When there are no attendee rows these stay 0, because the counters start at
					// zero.
					txt_yes_response.setText(String.valueOf(yes));
					txt_no_response.setText(String.valueOf(no));
					txt_maybe_response.setText(String.valueOf(maybe));
					txt_waiting_response.setText(String.valueOf(waiting));
					
					// attendees_data and attendees_name_list receive one entry per listed attendee
					// in the same order, so the list position clicked below indexes attendees_data
					// directly. Adding a name without its data entry, or the reverse, would show
					// the wrong attendee.
					final ArrayList<Attendees_Data> attendees_data_final=attendees_data;
					final String creator=day_list.get(view_id).getCreator();
					lst_attendees.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							
							
							
							String response_status="";
							String name=attendees_data_final.get(position).getDisplay_name();
							String email=attendees_data_final.get(position).getAttendees_id();
							String attendee_type="Guest";
							
							// An attendee whose id equals the event creator is labelled "Creator",
							// and everyone else "Guest".
							if(creator.equals(attendees_data_final.get(position).getAttendees_id()))
							{
								attendee_type="Creator";
							}
							else
							{
								attendee_type="Guest";
							}
							
							if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("needsAction"))
							{
								response_status="No response";
							}
							else if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("accepted"))
							{
								response_status="Yes";
							}
							else if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("tentative"))
							{
								response_status="Maybe";
							}
							else if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("declined"))
							{
								response_status="No";
							}
							
							
							String additional_guest=String.valueOf(attendees_data_final.get(position).getAdditional_guests());
							String comment=attendees_data_final.get(position).getComment();
							boolean optional=attendees_data_final.get(position).isOptional();
							String attendance="";
							if(optional)
							{
								attendance="Can";
							}
							else
							{
								attendance="Must";
							}
							
							
							AttendeeDetailDialog attendee_dialog=new AttendeeDetailDialog(context, name, email, attendee_type, response_status, additional_guest, comment, attendance);
							
							attendee_dialog.show();
							attendee_dialog.setCancelable(true);
							// Cancelling the attendee dialog by back press or outside touch
							// dismisses it.
							attendee_dialog.setOnCancelListener(new OnCancelListener(){

								@Override
								public void onCancel(DialogInterface dialog) {
									dialog.dismiss();
									
								}
								
							});
							
							
						}
						
					});
					
					}
					else
					{
						ll_response_detail.setVisibility(View.GONE);
						ll_attendees_list.setVisibility(View.GONE);
					}
					
					
					
					
					close.setOnClickListener(new OnClickListener(){
					
						@Override
						public void onClick(View v) {
							event_detail_dialog.dismiss();
						}

					});
					
					
					edit1.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							
							// The "edit_event" preference is set before Add_Event_Activity starts,
							// and the detail dialog is dismissed before it opens.
							generalhelper.savePreferences("edit_event", "true");
							
							Intent i1=new Intent(context,Add_Event_Activity.class);
							i1.putExtra("event_id", day_list.get(view_id).get_db_event_id());
		 			    	i1.putExtra("event_start_date", day_list.get(view_id).get_db_date());
		 			    	i1.putExtra("event_start_month", day_list.get(view_id).get_db_month());
		 			    	i1.putExtra("event_start_year",day_list.get(view_id).get_db_year());
		 			    	i1.putExtra("event_end_date", day_list.get(view_id).get_db_end_date());
		 			    	i1.putExtra("event_end_month",day_list.get(view_id).get_db_end_month());
		 			    	i1.putExtra("event_end_year",day_list.get(view_id).get_db_end_year());
		 			    	event_detail_dialog.dismiss();
		 			    	startActivity(i1);
	 	    			}
					});
					
					delete1.setOnClickListener(new OnClickListener(){

						@Override
						public void onClick(View v) {
							AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
							resetBuilder.setTitle("DELETE EVENT");
							resetBuilder.setMessage("Are you sure to delete event ?");
							resetBuilder.setIcon(R.drawable.ic_action_warning);
							// Add the buttons
							resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									// User clicked OK button
									
									if(day_list.get(view_id).get_db_repeat_id()<1)
									{
										if(InternetReachabilityHelper.hasConnection(context))
										{
											
											Cursor cs_delete_google=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
											if(cs_delete_google!=null&&cs_delete_google.getCount()>0)
											{
												cs_delete_google.moveToFirst();
												
												
												String google_event_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
												int calendar_id=cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
												String google_user_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
												
												Cursor cs_google_calendar=myhelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);
												if(cs_google_calendar!=null&&cs_google_calendar.getCount()>0)
												{
													cs_google_calendar.moveToFirst();
													String goolge_calendar_id=cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
												
													// A Google delete is tried only for an account user
													// id that is not null, empty, "null" or "Local", and
													// only while that account's is_sync_on is "true".
													// Every other case queues a 'delete' row in
													// pending_event_table instead.
													if(google_user_id!=null&&!google_user_id.isEmpty()&&!google_user_id.equalsIgnoreCase("null")&&!google_user_id.equalsIgnoreCase("Local"))
													{
														
														boolean is_sync_on=false;
														Cursor cs_sync=myhelper.executeSelectQuery("SELECT * FROM account_table WHERE name='"+google_user_id.replace("'", "''")+"'");
														if(cs_sync!=null&&cs_sync.getCount()>0)
														{
															// Boolean.valueOf yields true only for the text
															// "true", ignoring case. A missing account row
															// leaves is_sync_on false, so the delete is queued.
															is_sync_on=Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
														}
														if(is_sync_on)
														{
															
															delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id, day_list.get(view_id).get_db_event_id(), 0);
														}
														else
														{
															myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
														+day_list.get(view_id).get_db_event_id()+",'delete','"+escapeSqlLiteral(google_event_id)+"','"+escapeSqlLiteral(goolge_calendar_id)+"','"+escapeSqlLiteral(google_user_id)+"')");
														}
														
													}
													else
													{
														
														myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
														+day_list.get(view_id).get_db_event_id()+",'delete','"+escapeSqlLiteral(google_event_id)+"','"+escapeSqlLiteral(goolge_calendar_id)+"','"+escapeSqlLiteral(google_user_id)+"')");
														
													}
												}
												
											}
											
												
										}
										else
										{
											//------ Start Save Data
											
											Cursor cs_delete_google=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
											if(cs_delete_google!=null&&cs_delete_google.getCount()>0)
											{
												cs_delete_google.moveToFirst();
												
												
												String google_event_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
												int calendar_id=cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
												String google_user_id=cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
												
												Cursor cs_google_calendar=myhelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);
												if(cs_google_calendar!=null&&cs_google_calendar.getCount()>0)
												{
													cs_google_calendar.moveToFirst();
													String goolge_calendar_id=cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
												// Offline, the delete is always queued when the
												// calendar row exists, whatever the account or sync
												// state.
												myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
													+day_list.get(view_id).get_db_event_id()+",'delete','"+escapeSqlLiteral(google_event_id)+"','"+escapeSqlLiteral(goolge_calendar_id)+"','"+escapeSqlLiteral(google_user_id)+"')");
												}
												
												// A queued delete whose google_event_id is null,
												// empty or the text "null" is removed again, so a
												// pending delete is only kept when it carries a
												// Google event id.
												Cursor check_pending_event_table=myhelper.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="+day_list.get(view_id).get_db_event_id());
												if(check_pending_event_table!=null&&check_pending_event_table.getCount()>0)
												{
													check_pending_event_table.moveToFirst();
													
													String get_google_event_id=check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
													
													if(get_google_event_id==null||get_google_event_id.isEmpty()||get_google_event_id.equalsIgnoreCase("null"))
													{
														myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+day_list.get(view_id).get_db_event_id());
														
													}
												}
											}
											
											//------ end Save Data
											
											Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT).show();
										}
								
						    		// The local delete runs only after the remote or pending step
						    		// because those steps read google_event_id, calendar_id and
						    		// user_id from this event_table row; moving it earlier would
						    		// leave them with no row to read.
						    		String 	event_delete="DELETE FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
						    			myhelper.executeSelectQuery(event_delete);
						    			
						    			
						    			// The alert row is deleted only when the query finds one
						    			// for this event.
						    			String check_event_snooze="SELECT event_id FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
						    			Cursor	check_snooze_event=myhelper.executeSelectQuery(check_event_snooze);
						    			if(check_snooze_event!=null&&check_snooze_event.getCount()>0)
						    			{
						    				String snooze_event_delete="DELETE FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
						    				myhelper.executeSelectQuery(snooze_event_delete);
						    			}
						    			myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
						    			
						    			// The day and multi-day data and the event display are
						    			// refreshed after the rows are removed and before the
						    			// dialogs close.
						    			setcurrentdaydata();
										setmultieventdata();
										setevent();
										Toast.makeText(context, "Event Deleted",Toast.LENGTH_LONG).show();
										dialog.dismiss();
										event_detail_dialog.dismiss();
									}
									else
									{
										dialog.dismiss();
										event_delete_choice_dialog=new Event_delete_choice_dialog(context, view_id);
							    		event_delete_choice_dialog.show();
							    		event_delete_choice_dialog.setCancelable(true);
							    		event_delete_choice_dialog.setCanceledOnTouchOutside(true);
							    		event_delete_choice_dialog.setTitle("Delete");
							    		// Cancelling the choice dialog dismisses it without
							    		// deleting anything.
							    		event_delete_choice_dialog.setOnCancelListener(new OnCancelListener(){

											@Override
											public void onCancel(DialogInterface dialog) {
												event_delete_choice_dialog.dismiss();
											}

										});
									}
						    		
						    		
								}
							});
							
							resetBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// User cancelled the dialog
									dialog.dismiss();
									
								}
							});
							
							resetBuilder.show();
	    				}
					});
					
				}
				
			}
			
			
			/**
			 * The constructor closes any open detail or response dialog, so only this dialog
			 * remains, and sets notification_event_id back to -1, its starting value.
			 */
			class EventDetailDialogMultiDayEvent extends Dialog {

				private int view_id;

				public EventDetailDialogMultiDayEvent(Context mContext, int view_id) {

					super(mContext);
					if(event_detail_dialog!=null){
						event_detail_dialog.dismiss();
					}
					if(event_response_dialog!=null){
						event_response_dialog.dismiss();
					}
					if(event_response_dialog_multi_day!=null){
						event_response_dialog_multi_day.dismiss();
					}
					this.view_id=view_id;
					notification_event_id=-1;
				}

			} 
}
