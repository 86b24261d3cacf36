package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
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

public class DayViewActivity_Mobile extends Activity {
	Context context;
	List<Curent_Day_Data> multi_day_list;
	DBHelper myhelper;
	GeneralHelper generalhelper;
	private EventDetailDialog event_detail_dialog;
	private EventDetailDialogMultiDayEvent event_detail_dialog_multi_day;
	private EventResponseDialogMultiDay event_response_dialog_multi_day;
	int real_start_time = 0, real_end_time = 0;
	String start_am_pm = "AM", end_am_pm = "AM";
	int notification_event_id = -1;
	private Event_delete_choice_dialog event_delete_choice_dialog;

	/**
	 * Escapes for inline SQL: the result is wrapped in single quotes with embedded quotes doubled.
	 * String.valueOf turns a null into the text "null", so a null is stored as the string 'null'
	 * and never as SQL NULL. That is why readers in this class treat "null" as missing.
	 */
	private static String sqlText(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Full-screen detail view for the multi-day event at index view_id of multi_day_list. view_id
	 * must stay a valid index for as long as the dialog and its buttons are live, because every
	 * handler reads the event through it.
	 */
	class EventDetailDialogMultiDayEvent extends Dialog {
		private int view_id;

		public EventDetailDialogMultiDayEvent(Context mContext, int view_id) {
			super(mContext);
			this.view_id = view_id;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// requestWindowFeature must run before setContentView, or Android throws when the
			// content is set.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.event_detail_dialog_view);
			setCancelable(true);
			TextView title, cal, cat, date, type, priority, status, period, desc, time_zone, reminder, repeat, account;
			ImageView img_event_category, img_event_priority, img_event_status, img_event_eventtype, img_event_calendar;
			title = (TextView) findViewById(R.id.txteventtitle);
			date = (TextView) findViewById(R.id.txteventdate);
			period = (TextView) findViewById(R.id.txteventtimeperiod);
			desc = (TextView) findViewById(R.id.txteventdescription);
			time_zone = (TextView) findViewById(R.id.txteventtimezone);
			repeat = (TextView) findViewById(R.id.txteventrepeat);
			reminder = (TextView) findViewById(R.id.txteventreminder);
			cat = (TextView) findViewById(R.id.txteventcategory);
			priority = (TextView) findViewById(R.id.txteventpriority);
			status = (TextView) findViewById(R.id.txteventstatus);
			type = (TextView) findViewById(R.id.txteventeventtype);
			cal = (TextView) findViewById(R.id.txteventcalendar);
			account = (TextView) findViewById(R.id.txt_event_account_detail_dialog_layout);
			img_event_category = (ImageView) findViewById(R.id.img_event_category);
			img_event_priority = (ImageView) findViewById(R.id.img_event_priority);
			img_event_status = (ImageView) findViewById(R.id.img_event_status);
			img_event_eventtype = (ImageView) findViewById(R.id.img_event_eventtype);
			img_event_calendar = (ImageView) findViewById(R.id.img_event_calendar);

			// Selecting the TextViews lets marquee scrolling run for long single-line values where
			// the layout asks for it.
			title.setSelected(true);
			cal.setSelected(true);
			cat.setSelected(true);
			date.setSelected(true);
			type.setSelected(true);
			priority.setSelected(true);
			status.setSelected(true);
			period.setSelected(true);
			time_zone.setSelected(true);
			account.setSelected(true);

			ListView listVieweventResourse = (ListView) findViewById(R.id.listVieweventResourse);
			DayViewActivity_Mobile.setListViewHeightBasedOnChildren(listVieweventResourse);

			Button edit1, close, delete1;
			edit1 = (Button) findViewById(R.id.btn_edit_event_dialog);
			delete1 = (Button) findViewById(R.id.btn_delete_event_dialog);
			close = (Button) findViewById(R.id.btn_close_event_dialog);

			// get_db_month and get_db_end_month index MonthViewActivity.months directly, so they
			// must be valid array indexes. The text reads like "Mon 3-Jan-2024 To 5-Jan-2024".
			title.setText(multi_day_list.get(view_id).get_db_eventtitle());
			date.setText(multi_day_list.get(view_id).get_db_dayname()
					+ " "
					+ multi_day_list.get(view_id).get_db_date()
					+ "-"
					+ MonthViewActivity.months[multi_day_list.get(view_id)
							.get_db_month()]
					+ "-"
					+ multi_day_list.get(view_id).get_db_year()
					+ " To "
					+ multi_day_list.get(view_id).get_db_end_date()
					+ "-"
					+ MonthViewActivity.months[multi_day_list.get(view_id)
							.get_db_end_month()] + "-"
					+ multi_day_list.get(view_id).get_db_end_year());
			// The AM/PM labels and the real_* hours are activity fields shared with other dialogs.
			// They are reset here so a value left from an earlier event is not reused.
			start_am_pm = "AM";
			end_am_pm = "AM";
			real_start_time = multi_day_list.get(view_id).get_db_starthour();
			real_end_time = multi_day_list.get(view_id).get_db_endhour();
			set_hour_am_pm(multi_day_list.get(view_id).get_db_starthour(),
					multi_day_list.get(view_id).get_db_endhour());
			period.setText(getCorrectHourInString(real_start_time) + ":"
					+ getCorrectMinuteInString(multi_day_list.get(view_id).get_db_startminute()) + " "
					+ start_am_pm + " - "
					+ getCorrectHourInString(real_end_time) + ":"
					+ getCorrectMinuteInString(multi_day_list.get(view_id).get_db_endminute()) + " "
					+ end_am_pm);
			desc.setText(multi_day_list.get(view_id)
					.get_db_eventdiscription());
			account.setText(multi_day_list.get(view_id).get_db_user_id());
			time_zone.setText(fill_time_zone_list(multi_day_list.get(view_id).get_db_timezone()));
			repeat.setText(set_repeat_info(multi_day_list.get(view_id).get_db_repeat_id()));
			// Zero and negative reminder values both read as "On Time". A positive value such as
			// 15 reads as "15 Minutes before".
			if (multi_day_list.get(view_id).get_db_reminder_minute() <= 0) {
				reminder.setText("On Time");
			} else {
				reminder.setText(multi_day_list.get(view_id)
						.get_db_reminder_minute() + " Minutes before");
			}

			// Each lookup table stores its color as a decimal integer string. Integer.parseInt
			// throws NumberFormatException on anything else, including the text "null". A missing
			// row leaves the label and swatch at their layout defaults.
			Cursor cs_item_info = myhelper
					.executeSelectQuery("SELECT * FROM category_table WHERE category_id="
							+ multi_day_list.get(view_id).get_db_category_id());
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				cat.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				img_event_category.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}
			cs_item_info = myhelper
					.executeSelectQuery("SELECT * FROM priority_table WHERE priority_id="
							+ multi_day_list.get(view_id).get_db_priority_id());
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				priority.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				img_event_priority.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}
			cs_item_info = myhelper
					.executeSelectQuery("SELECT * FROM status_table WHERE status_id="
							+ multi_day_list.get(view_id).get_db_status_id());
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				status.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				img_event_status.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}
			cs_item_info = myhelper
					.executeSelectQuery("SELECT * FROM event_type_table WHERE event_type_id="
							+ multi_day_list.get(view_id).get_db_event_type_id());
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				type.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				img_event_eventtype.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}
			cs_item_info = myhelper
					.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
							+ multi_day_list.get(view_id).get_db_calendar_id());
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				cal.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				img_event_calendar.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
			}

			// cursor to set eventresource
			cs_item_info = myhelper
					.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="
							+ multi_day_list.get(view_id).get_db_event_id());
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				List<Setting_Item_List_Data> event_item_list = new ArrayList<Setting_Item_List_Data>();
				event_item_list.clear();
				cs_item_info.moveToFirst();
				for (int i = 0; i < cs_item_info.getCount(); i++) {
					Setting_Item_List_Data event_resource = new Setting_Item_List_Data();
					event_resource.setname(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
					event_resource.setcolor(cs_item_info.getString(cs_item_info.getColumnIndex("color")));
					event_item_list.add(event_resource);
					cs_item_info.moveToNext();
				}
				listVieweventResourse.setAdapter(new CustomSpinnerAdapter2(
						context, event_item_list));
			}
			title.setTextColor(Color.parseColor("#3E2B03"));
			date.setTextColor(Color.parseColor("#3E2B03"));
			period.setTextColor(Color.parseColor("#3E2B03"));
			desc.setTextColor(Color.parseColor("#3E2B03"));
			cat.setTextColor(Color.parseColor("#3E2B03"));
			type.setTextColor(Color.parseColor("#3E2B03"));
			priority.setTextColor(Color.parseColor("#3E2B03"));
			cal.setTextColor(Color.parseColor("#3E2B03"));
			reminder.setTextColor(Color.parseColor("#3E2B03"));
			repeat.setTextColor(Color.parseColor("#3E2B03"));
			status.setTextColor(Color.parseColor("#3E2B03"));
			time_zone.setTextColor(Color.parseColor("#3E2B03"));
			account.setTextColor(Color.parseColor("#3E2B03"));
			// The default is "reader", so a calendar with no row, or a null role, hides the edit
			// and delete buttons.
			String access_role = "reader";
			Cursor cs_check_access = myhelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id=" + multi_day_list.get(view_id).get_db_calendar_id());
			if (cs_check_access != null && cs_check_access.getCount() > 0) {
				access_role = cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
			}
			// Only "owner", in any letter case, may edit or delete. INVISIBLE rather than GONE
			// keeps the button row's layout the same for both cases.
			if (access_role != null && !access_role.isEmpty() && !access_role.equalsIgnoreCase("null") && access_role.equalsIgnoreCase("owner")) {
				edit1.setVisibility(Button.VISIBLE);
				delete1.setVisibility(Button.VISIBLE);
			} else {
				edit1.setVisibility(Button.INVISIBLE);
				delete1.setVisibility(Button.INVISIBLE);
			}

			LinearLayout ll_response_detail, ll_attendees_list;
			ll_response_detail = (LinearLayout) findViewById(R.id.ll_response_detail_event_detail_dialog);
			ll_attendees_list = (LinearLayout) findViewById(R.id.ll_attendees_list_event_detail_dialog);
			// Only the text "true", in any letter case, shows the response and attendee sections.
			// Any other value, or null, hides both.
			if (Boolean.parseBoolean(multi_day_list.get(view_id).getHave_attendees())) {
				ll_response_detail.setVisibility(View.VISIBLE);
				ll_attendees_list.setVisibility(View.VISIBLE);
				TextView txt_response_creator, txt_additional_guests, txt_optional, txt_comment, txt_yes_response, txt_maybe_response, txt_no_response, txt_waiting_response;
				ListView lst_attendees;
				txt_response_creator = (TextView) findViewById(R.id.txt_response_event_detail_dialog);
				txt_additional_guests = (TextView) findViewById(R.id.txt_additional_guests_event_detail_dialog);
				txt_optional = (TextView) findViewById(R.id.txt_optional_event_detail_dialog);
				txt_comment = (TextView) findViewById(R.id.txt_comment_event_detail_dialog);
				txt_yes_response = (TextView) findViewById(R.id.txt_yes_response_event_detail_dialog);
				txt_maybe_response = (TextView) findViewById(R.id.txt_maybe_response_event_detail_dialog);
				txt_no_response = (TextView) findViewById(R.id.txt_no_response_event_detail_dialog);
				txt_waiting_response = (TextView) findViewById(R.id.txt_waiting_response_event_detail_dialog);
				lst_attendees = (ListView) findViewById(R.id.listView_attendees__event_detail_dialog);
				ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
				ArrayList<String> attendees_name_list = new ArrayList<String>();
				// The counts stay 0 when the event has no attendee rows, so the four totals always
				// get a number.
				int yes = 0, no = 0, maybe = 0, waiting = 0;
				Cursor cs_attendees = myhelper.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id=" + multi_day_list.get(view_id).get_db_event_id());
				if (cs_attendees != null && cs_attendees.getCount() > 0) {
					attendees_data.clear();
					attendees_name_list.clear();
					cs_attendees.moveToFirst();
					yes = 0;
					no = 0;
					maybe = 0;
					waiting = 0;
					// The see_other_guests flag is read from the first attendee row only, and it
					// decides for every row. When it is true, every attendee is listed. Otherwise
					// only the current account is listed.
					if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests")))) {
						for (int si = 0; si < cs_attendees.getCount(); si++) {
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
							// The row whose attendees_id equals the event's user_id is the current
							// account. Its answer fills the "your response" fields. A status other
							// than the four known ones leaves the response text unchanged.
							if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(multi_day_list.get(view_id).get_db_user_id())) {
								txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
								txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
								String attendance = "";
								if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional")))) {
									attendance = "Can";
								} else {
									attendance = "Must";
								}
								txt_optional.setText(attendance);
								if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
									txt_response_creator.setText("No response");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
									txt_response_creator.setText("Yes");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
									txt_response_creator.setText("Maybe");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
									txt_response_creator.setText("No");
								}
							}
							// Each attendee counts once plus their additional guests. Example: an
							// accepted attendee bringing 2 guests adds 3 to yes. A status outside
							// the four known ones is not counted anywhere.
							int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
							if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
								waiting++;
								waiting = waiting + total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
								yes++;
								yes = yes + total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
								maybe++;
								maybe = maybe + total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
								no++;
								no = no + total_guest;
							}
							// attendees_data and attendees_name_list are appended together in the
							// same order. The click listener relies on this, because it uses the
							// list position to index attendees_data.
							attendees_data.add(my_data);
							String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
							// Both a null name and the stored text "null" fall back to "Unknown".
							if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
								name = "Unknown";
							}
							attendees_name_list.add(name);
							cs_attendees.moveToNext();
						}
					} else {
						// When other guests are hidden, only the current account is listed. The
						// totals below still count every row, so they may exceed the listed names.
						for (int si = 0; si < cs_attendees.getCount(); si++) {
							if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(multi_day_list.get(view_id).get_db_user_id())) {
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

								txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
								txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
								String attendance = "";
								if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional")))) {
									attendance = "Can";
								} else {
									attendance = "Must";
								}
								txt_optional.setText(attendance);

								if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
									txt_response_creator.setText("No response");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
									txt_response_creator.setText("Yes");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
									txt_response_creator.setText("Maybe");
								} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
									txt_response_creator.setText("No");
								}

								attendees_data.add(my_data);
								String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
								if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
									name = "Unknown";
								}
								attendees_name_list.add(name);
							}

							int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
							if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction")) {
								waiting++;
								waiting = waiting + total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted")) {
								yes++;
								yes = yes + total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative")) {
								maybe++;
								maybe = maybe + total_guest;
							} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined")) {
								no++;
								no = no + total_guest;
							}
							cs_attendees.moveToNext();
						}
					}
					// The adapter is only set when attendee rows exist. With none, the list keeps
					// whatever adapter it had.
					lst_attendees.setAdapter(new ArrayAdapter<String>(
							DayViewActivity_Mobile.this.context,
							android.R.layout.simple_list_item_1, attendees_name_list));
				}
				txt_yes_response.setText(String.valueOf(yes));
				txt_no_response.setText(String.valueOf(no));
				txt_maybe_response.setText(String.valueOf(maybe));
				txt_waiting_response.setText(String.valueOf(waiting));
				// These are copied into final locals so the anonymous listener can capture them.
				final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
				final String creator = multi_day_list.get(view_id).getCreator();
				lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							String name = "", email = "", attendee_type = "", response_status = "", additional_guest = "", comment = "", attendance = "";
							name = attendees_data_final.get(arg2).getDisplay_name();
							email = attendees_data_final.get(arg2).getAttendees_id();
							// The attendee whose id equals the event's creator is labelled
							// "Creator". Everyone else is labelled "Guest".
							if (creator.equals(attendees_data_final.get(arg2).getAttendees_id())) {
								attendee_type = "Creator";
							} else {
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
							additional_guest = String.valueOf(attendees_data_final.get(arg2).getAdditional_guests());
							comment = attendees_data_final.get(arg2).getComment();
							boolean optional = attendees_data_final.get(arg2).isOptional();
							if (optional) {
								attendance = "Can";
							} else {
								attendance = "Must";
							}
							AttendeeDetailDialog attendee_dialog = new AttendeeDetailDialog(context, name, email, attendee_type, response_status, additional_guest, comment, attendance);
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
			} else {
				ll_response_detail.setVisibility(View.GONE);
				ll_attendees_list.setVisibility(View.GONE);
			}
			// Close dismisses through the event_detail_dialog_multi_day field, not through this
			// instance. The field must therefore reference this dialog when it is shown.
			close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						event_detail_dialog_multi_day.dismiss();
					}
				});
			edit1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The "edit_event" preference is set before Add_Event_Activity starts, and
						// the event id plus its start and end day, month and year go as extras.
						generalhelper.savePreferences("edit_event", "true");
						Intent i1 = new Intent(context,
								Add_Event_Activity.class);
						i1.putExtra(
								"event_id",
								multi_day_list.get(view_id)
										.get_db_event_id());
						i1.putExtra("event_start_date",
								multi_day_list.get(view_id)
										.get_db_date());
						i1.putExtra("event_start_month",
								multi_day_list.get(view_id)
										.get_db_month());
						i1.putExtra("event_start_year",
								multi_day_list.get(view_id)
										.get_db_year());
						i1.putExtra("event_end_date",
								multi_day_list.get(view_id)
										.get_db_end_date());
						i1.putExtra("event_end_month",
								multi_day_list.get(view_id)
										.get_db_end_month());
						i1.putExtra("event_end_year",
								multi_day_list.get(view_id)
										.get_db_end_year());
						// The dialog is dismissed before the editor starts, so it is not left
						// behind the new activity.
						event_detail_dialog_multi_day.dismiss();
						startActivity(i1);
					}
				});

			delete1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						AlertDialog.Builder resetBuilder = new AlertDialog.Builder(
								context);
						resetBuilder.setTitle("DELETE EVENT");
						resetBuilder.setMessage("Are you sure to delete event ?");
						resetBuilder.setIcon(R.drawable.ic_action_warning);
						resetBuilder.setPositiveButton("Yes",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										// A repeat_id below 1 is deleted here in one step. A
										// repeating event is instead sent to
										// Event_delete_choice_dialog with the same view_id.
										if (multi_day_list.get(view_id).get_db_repeat_id() < 1) {
											// When online, the remote delete is either attempted
											// at once or queued. When offline, it is always
											// queued. In both cases the local rows are deleted
											// further down.
											if (InternetReachabilityHelper.hasConnection(context)) {
												Cursor cs_delete_google = myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
														+ multi_day_list.get(view_id).get_db_event_id());
												if (cs_delete_google != null && cs_delete_google.getCount() > 0) {
													cs_delete_google.moveToFirst();
													String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
													int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
													String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
													Cursor cs_google_calendar = myhelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
															+ calendar_id);
													if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
														cs_google_calendar.moveToFirst();
														String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
														// An event with no account (null, empty, "null" or
														// "Local") is not sent to Google. A 'delete' row is
														// queued in pending_event_table, keyed by the local
														// event id.
														if (google_user_id == null || google_user_id.isEmpty() || google_user_id.equalsIgnoreCase("null") || google_user_id.equalsIgnoreCase("Local")) {
															myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,"
																	+ "google_event_id,google_calendar_id,user_id) VALUES ("
																	+ multi_day_list.get(view_id).get_db_event_id()
																	+ ",'delete',"
																	+ sqlText(google_event_id)
																	+ ","
																	+ sqlText(goolge_calendar_id)
																	+ ","
																	+ sqlText(google_user_id) + ")");
														} else {
															// Boolean.valueOf is true only for "true" in any
															// letter case. A missing account row leaves sync
															// off, so the delete is queued instead of sent.
															boolean is_sync_on = false;
															Cursor cs_sync = myhelper.executeSelectQuery("SELECT * FROM account_table WHERE name=" + sqlText(google_user_id));
															if (cs_sync != null && cs_sync.getCount() > 0) {
																is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
															}
															if (is_sync_on) {
																delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id,multi_day_list.get(view_id).get_db_event_id(), 0);
															} else {
																myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,"
																		+ "google_event_id,google_calendar_id,user_id) VALUES ("
																		+ multi_day_list.get(view_id).get_db_event_id()
																		+ ",'delete',"
																		+ sqlText(google_event_id)
																		+ ","
																		+ sqlText(goolge_calendar_id)
																		+ ","
																		+ sqlText(google_user_id)
																		+ ")");
															}
														}
													}
												}
											} else {
												// Offline path: the delete is queued with the same
												// columns as the online fallback.
												Cursor cs_delete_google = myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id=" + multi_day_list.get(view_id).get_db_event_id());
												if (cs_delete_google != null	&& cs_delete_google.getCount() > 0) {
													cs_delete_google.moveToFirst();
													String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
													int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
													String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));
													Cursor cs_google_calendar = myhelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id=" + calendar_id);
													if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
														cs_google_calendar.moveToFirst();
														String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
														myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,"
																+ "google_event_id,google_calendar_id,user_id) VALUES ("
																+ multi_day_list.get(view_id).get_db_event_id()
																+ ",'delete',"
																+ sqlText(google_event_id)
																+ ","
																+ sqlText(goolge_calendar_id)
																+ ","
																+ sqlText(google_user_id) + ")");
													}
													// A queued row with no google_event_id points at
													// nothing remote, so it is dropped right away. Only
													// rows that carry a Google id stay queued for later.
													Cursor check_pending_event_table = myhelper.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="+ multi_day_list.get(view_id).get_db_event_id());
													if (check_pending_event_table != null && check_pending_event_table.getCount() > 0) {
														check_pending_event_table.moveToFirst();
														String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
														if (get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null")) {
															String delete_pending_event_query = "DELETE FROM pending_event_table WHERE pending_event_id=" + multi_day_list.get(view_id).get_db_event_id();
															myhelper.executeSelectQuery(delete_pending_event_query);
														}
													}
												}
												Toast.makeText(context,	"Network not available", Toast.LENGTH_SHORT).show();
											}
											// The local event, its snooze alerts and its resources
											// are removed whichever path ran above, so the event
											// disappears from the views even while the remote
											// delete is still pending.
											String event_delete = "DELETE FROM event_table WHERE event_id="
													 + multi_day_list.get(view_id).get_db_event_id();
											myhelper.executeSelectQuery(event_delete);
											String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id=" + multi_day_list.get(view_id).get_db_event_id();
											Cursor check_snooze_event = myhelper.executeSelectQuery(check_event_snooze);
											if (check_snooze_event != null && check_snooze_event.getCount() > 0) {
												String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id=" + multi_day_list.get(view_id).get_db_event_id();
												myhelper.executeSelectQuery(snooze_event_delete);
											}
											String delete_event_resource = "DELETE FROM event_resource_table WHERE event_id="	+ multi_day_list.get(view_id).get_db_event_id();
											myhelper.executeSelectQuery(delete_event_resource);
											// The refresh calls come last, because every statement
											// above reads multi_day_list.get(view_id), which must
											// still point at the deleted event. Both dialogs are
											// closed only after the refresh.
											setcurrentdaydata();
											setmultieventdata();
											setevent();
											Toast.makeText(context,
													"Event Deleted",
													Toast.LENGTH_LONG).show();
											dialog.dismiss();
											event_detail_dialog_multi_day
													.dismiss();
										} else {
											// The confirmation dialog is closed before the choice
											// dialog opens, so only one delete prompt is on
											// screen.
											dialog.dismiss();
											event_delete_choice_dialog = new Event_delete_choice_dialog(context, view_id);
											event_delete_choice_dialog.show();
											event_delete_choice_dialog
													.setCancelable(true);
											event_delete_choice_dialog
													.setCanceledOnTouchOutside(true);
											event_delete_choice_dialog
													.setTitle("Delete");
											event_delete_choice_dialog
													.setOnCancelListener(new DialogInterface.OnCancelListener() {
														@Override
														public void onCancel(
																DialogInterface dialog) {
															event_delete_choice_dialog
																	.dismiss();
														}
													});
										}
									}
								});
						resetBuilder.setNegativeButton("No",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,
											int which) {
										dialog.dismiss();
									}
								});
						resetBuilder.show();
					}
				});
		}
	}

	/**
	 * Response dialog for the event at index view_id. All current_* fields start as empty strings
	 * rather than null.
	 */
	class EventResponseDialog extends Dialog {
		String current_title = "", current_calendar = "", current_date_time = "", current_response_status = "", current_reminder = "", current_additional_guest = "", current_comment = "", current_creator_name = "", current_creator_email = "", current_optional = "", current_event_id = "", current_google_event_id = "", current_user_id = "", current_calendar_google_id = "", current_isinvite_other_guests = "";
		private int view_id;
		/**
		 * Opening this dialog closes any detail or multi-day response dialog that is still
		 * showing, so only one event dialog is visible at a time.
		 */
		public EventResponseDialog(Context mContext, int view_id) {
				super(mContext);
				if (event_detail_dialog_multi_day != null) {
					event_detail_dialog_multi_day.dismiss();
				}
				if (event_detail_dialog != null) {
					event_detail_dialog.dismiss();
				}
				if (event_response_dialog_multi_day != null) {
					event_response_dialog_multi_day.dismiss();
				}
				this.view_id = view_id;
				// notification_event_id is reset to -1 every time this dialog is created. The same
				// value is its initial value.
				notification_event_id = -1;
			}
	}
}
