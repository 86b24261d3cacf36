package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

/**
 * Day view that holds the selected day's events in day_list and opens detail and response dialogs
 * for them.
 */
public class DayViewActivity_Mobile extends Activity {
	Context context;
	List<Curent_Day_Data> day_list;
	private EventDetailDialog event_detail_dialog;
	private EventDetailDialogMultiDayEvent event_detail_dialog_multi_day;
	private EventResponseDialog event_response_dialog;
	private EventResponseDialogMultiDay event_response_dialog_multi_day;
	DBHelper myhelper;
	int real_start_time = 0;
	int real_end_time = 0;
	String start_am_pm = "AM";
	String end_am_pm = "AM";
	/**
	 * -1 means no event. EventResponseDialogMultiDay resets it to -1.
	 */
	int notification_event_id = -1;

	/**
	 * Shows the current user's invitation response for one day_list entry, with attendee totals
	 * and actions to edit the response or delete the event.
	 */
	class EventResponseDialog extends Dialog {
		String current_title = "";
		String current_calendar = "";
		String current_date_time = "";
		String current_response_status = "";
		String current_reminder = "";
		String current_additional_guest = "";
		String current_comment = "";
		String current_creator_name = "";
		String current_creator_email = "";
		String current_optional = "";
		String current_event_id = "";
		String current_google_event_id = "";
		String current_user_id = "";
		String current_calendar_google_id = "";
		String current_isinvite_other_guests = "";
		private int view_id;

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Window features must be requested before setContentView, or Android throws.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.response_detail_dialog);
			setCancelable(true);
			Button btn_edit = (Button) findViewById(R.id.btn_edit_response);
			Button btn_delete = (Button) findViewById(R.id.btn_delete_response);
			Button btn_close = (Button) findViewById(R.id.btn_close_response);
			TextView txt_title = (TextView) findViewById(R.id.txt_event_title_response);
			TextView txt_calendar = (TextView) findViewById(R.id.txt_calendar_response);
			TextView txt_date_time = (TextView) findViewById(R.id.txt_date_time_response);
			TextView txt_response_status = (TextView) findViewById(R.id.txt_response_status_response);
			TextView txt_reminder = (TextView) findViewById(R.id.txt_reminder_response);
			TextView txt_yes_total = (TextView) findViewById(R.id.txt_response_yes_total_response);
			TextView txt_maybe_total = (TextView) findViewById(R.id.txt_response_maybe_total_response);
			TextView txt_no_total = (TextView) findViewById(R.id.txt_response_no_total_response);
			TextView txt_waiting_total = (TextView) findViewById(R.id.txt_response_waiting_total_response);
			TextView txt_additional_guest = (TextView) findViewById(R.id.txt_additional_guest_response);
			TextView txt_comment = (TextView) findViewById(R.id.txt_comment_response);
			TextView txt_attendance = (TextView) findViewById(R.id.txt_attendance_response);
			// Selecting the TextViews lets marquee ellipsizing scroll long title, date and
			// calendar text.
			txt_title.setSelected(true);
			txt_date_time.setSelected(true);
			txt_calendar.setSelected(true);
			int yes = 0;
			int no = 0;
			int maybe = 0;
			int waiting = 0;
			ListView lst_attendees = (ListView) findViewById(R.id.listView_attendees_response);
			ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
			ArrayList<String> attendees_name_list = new ArrayList<String>();
			// Every lookup in this dialog uses day_list.get(view_id), so view_id must index an
			// existing day_list entry before onCreate runs.
			current_event_id = String.valueOf(day_list.get(view_id).get_db_event_id());
			current_user_id = day_list.get(view_id).get_db_user_id();
			txt_title.setText(day_list.get(view_id).get_db_eventtitle());
			current_title = day_list.get(view_id).get_db_eventtitle();
			// These are activity-wide fields shared by all dialogs. They are reset here so AM/PM
			// values from a previously shown event cannot leak into this one.
			start_am_pm = "AM";
			end_am_pm = "AM";
			real_start_time = day_list.get(view_id).get_db_starthour();
			real_end_time = day_list.get(view_id).get_db_endhour();
			set_hour_am_pm(day_list.get(view_id).get_db_starthour(),
					day_list.get(view_id).get_db_endhour());
			// Produces "<day name> <date>-<month name>-<year> <h>:<mm> <AM|PM> To <h>:<mm>
			// <AM|PM>". get_db_month is used directly as an index into MonthViewActivity.months.
			String date_time = day_list.get(view_id).get_db_dayname() + " "
					+ day_list.get(view_id).get_db_date() + "-"
					+ MonthViewActivity.months[day_list.get(view_id).get_db_month()]
					+ "-" + day_list.get(view_id).get_db_year() + " "
					+ getCorrectHourInString(real_start_time) + ":"
					+ getCorrectMinuteInString(day_list.get(view_id).get_db_startminute())
					+ " " + start_am_pm + " To "
					+ getCorrectHourInString(real_end_time) + ":"
					+ getCorrectMinuteInString(day_list.get(view_id).get_db_endminute())
					+ " " + end_am_pm;
			txt_date_time.setText(date_time);
			current_date_time = date_time;
			// A reminder of zero or below shows "On Time", while current_reminder below keeps the
			// raw number for the edit screen.
			if (day_list.get(view_id).get_db_reminder_minute() <= 0)
				txt_reminder.setText("On Time");
			else
				txt_reminder.setText(day_list.get(view_id).get_db_reminder_minute()
						+ " Minutes before");
			current_reminder = String.valueOf(day_list.get(view_id).get_db_reminder_minute());
			Cursor cs_event = myhelper
					.executeSelectQuery("SELECT google_event_id FROM event_table WHERE event_id="
							+ day_list.get(view_id).get_db_event_id());
			// Without an event row, current_google_event_id stays "" and is passed on that way by
			// the edit button.
			if (cs_event != null && cs_event.getCount() > 0) {
				cs_event.moveToFirst();
				current_google_event_id = cs_event.getString(cs_event
						.getColumnIndex("google_event_id"));
			}
			Cursor cs_item_info = myhelper
					.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
							+ day_list.get(view_id).get_db_calendar_id());
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				cs_item_info.moveToFirst();
				txt_calendar.setText(cs_item_info.getString(cs_item_info
						.getColumnIndex("name")));
				current_calendar = cs_item_info.getString(cs_item_info
						.getColumnIndex("name"));
				current_calendar_google_id = cs_item_info.getString(cs_item_info
						.getColumnIndex("google_calendar_id"));
			}
			Cursor cs_attendees = myhelper
					.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="
							+ day_list.get(view_id).get_db_event_id());
			// With no attendee rows the list gets no adapter and all four totals stay 0.
			if (cs_attendees != null && cs_attendees.getCount() > 0) {
				attendees_data.clear();
				attendees_name_list.clear();
				cs_attendees.moveToFirst();
				yes = 0;
				no = 0;
				maybe = 0;
				waiting = 0;
				// see_other_guests is read from the first attendee row only and decides the
				// listing mode for every row. Text booleans parse as true only for "true" in any
				// case; null or other text gives false.
				if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees
						.getColumnIndex("see_other_guests")))) {
					// every attendee is listed
					for (int i = 0; i < cs_attendees.getCount(); i++) {
						Attendees_Data my_data = new Attendees_Data();
						my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees
								.getColumnIndex("additional_guests")));
						my_data.setAttendees_id(cs_attendees.getString(cs_attendees
								.getColumnIndex("attendees_id")));
						my_data.setComment(cs_attendees.getString(cs_attendees
								.getColumnIndex("comment")));
						my_data.setDisplay_name(cs_attendees.getString(cs_attendees
								.getColumnIndex("display_name")));
						my_data.setEvent_id(cs_attendees.getInt(cs_attendees
								.getColumnIndex("event_id")));
						my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees
								.getColumnIndex("google_event_id")));
						my_data.setOptional(Boolean.parseBoolean(cs_attendees
								.getString(cs_attendees.getColumnIndex("optional"))));
						my_data.setResponse_status(cs_attendees.getString(cs_attendees
								.getColumnIndex("response_status")));
						my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees
								.getString(cs_attendees.getColumnIndex("see_other_guests"))));
						// If no row matches the creator, current_creator_name and
						// current_creator_email stay "".
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"))
								.equals(day_list.get(view_id).getCreator())) {
							current_creator_email = cs_attendees.getString(cs_attendees
									.getColumnIndex("attendees_id"));
							current_creator_name = cs_attendees.getString(cs_attendees
									.getColumnIndex("display_name"));
						}
						// Only the current user's row fills the user's own fields.
						// txt_response_status first gets the raw status, then a label if the
						// status is one of the four known values; any other status stays raw.
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"))
								.equals(day_list.get(view_id).get_db_user_id())) {
							txt_response_status.setText(cs_attendees.getString(cs_attendees
									.getColumnIndex("response_status")));
							current_response_status = cs_attendees.getString(cs_attendees
									.getColumnIndex("response_status"));
							txt_additional_guest.setText(String.valueOf(cs_attendees
									.getInt(cs_attendees.getColumnIndex("additional_guests"))));
							current_additional_guest = String.valueOf(cs_attendees
									.getInt(cs_attendees.getColumnIndex("additional_guests")));
							txt_comment.setText(cs_attendees.getString(cs_attendees
									.getColumnIndex("comment")));
							current_comment = cs_attendees.getString(cs_attendees
									.getColumnIndex("comment"));
							current_isinvite_other_guests = cs_attendees.getString(cs_attendees
									.getColumnIndex("invite_other_guests"));
							String attendance;
							if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees
									.getColumnIndex("optional"))))
								attendance = "Can";
							else
								attendance = "Must";
							current_optional = attendance;
							txt_attendance.setText(attendance);
							if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
									.equalsIgnoreCase("needsAction"))
								txt_response_status.setText("No response");
							else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
									.equalsIgnoreCase("accepted"))
								txt_response_status.setText("Yes");
							else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
									.equalsIgnoreCase("tentative"))
								txt_response_status.setText("Maybe");
							else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
									.equalsIgnoreCase("declined"))
								txt_response_status.setText("No");
						}
						// Each attendee counts as themselves plus their additional guests. For
						// example, an accepted attendee with additional_guests 2 adds 3 to yes. A
						// status other than the four known values is not counted at all.
						int total_guest = cs_attendees.getInt(cs_attendees
								.getColumnIndex("additional_guests"));
						if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
								.equalsIgnoreCase("needsAction")) {
							waiting++;
							waiting += total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
								.equalsIgnoreCase("accepted")) {
							yes++;
							yes += total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
								.equalsIgnoreCase("tentative")) {
							maybe++;
							maybe += total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
								.equalsIgnoreCase("declined")) {
							no++;
							no += total_guest;
						}
						// attendees_data and attendees_name_list are always appended in the same
						// step, so a list position also indexes attendees_data in the click
						// listener.
						attendees_data.add(my_data);
						String name = cs_attendees.getString(cs_attendees
								.getColumnIndex("display_name"));
						// A display name stored as the text "null" is treated like a missing one.
						if (name == null || name.isEmpty() || name.equalsIgnoreCase("null"))
							name = "Unknown";
						attendees_name_list.add(name);
						cs_attendees.moveToNext();
					}
				} else {
					// only the current user is listed, but all responses are counted
					for (int i = 0; i < cs_attendees.getCount(); i++) {
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"))
								.equals(day_list.get(view_id).getCreator())) {
							current_creator_email = cs_attendees.getString(cs_attendees
									.getColumnIndex("attendees_id"));
							current_creator_name = cs_attendees.getString(cs_attendees
									.getColumnIndex("display_name"));
						}
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"))
								.equals(day_list.get(view_id).get_db_user_id())) {
							Attendees_Data my_data = new Attendees_Data();
							my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees
									.getColumnIndex("additional_guests")));
							my_data.setAttendees_id(cs_attendees.getString(cs_attendees
									.getColumnIndex("attendees_id")));
							my_data.setComment(cs_attendees.getString(cs_attendees
									.getColumnIndex("comment")));
							my_data.setDisplay_name(cs_attendees.getString(cs_attendees
									.getColumnIndex("display_name")));
							my_data.setEvent_id(cs_attendees.getInt(cs_attendees
									.getColumnIndex("event_id")));
							my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees
									.getColumnIndex("google_event_id")));
							my_data.setOptional(Boolean.parseBoolean(cs_attendees
									.getString(cs_attendees.getColumnIndex("optional"))));
							my_data.setResponse_status(cs_attendees.getString(cs_attendees
									.getColumnIndex("response_status")));
							my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees
									.getString(cs_attendees.getColumnIndex("see_other_guests"))));
							txt_response_status.setText(cs_attendees.getString(cs_attendees
									.getColumnIndex("response_status")));
							current_response_status = cs_attendees.getString(cs_attendees
									.getColumnIndex("response_status"));
							txt_additional_guest.setText(String.valueOf(cs_attendees
									.getInt(cs_attendees.getColumnIndex("additional_guests"))));
							current_additional_guest = String.valueOf(cs_attendees
									.getInt(cs_attendees.getColumnIndex("additional_guests")));
							txt_comment.setText(cs_attendees.getString(cs_attendees
									.getColumnIndex("comment")));
							current_comment = cs_attendees.getString(cs_attendees
									.getColumnIndex("comment"));
							current_isinvite_other_guests = cs_attendees.getString(cs_attendees
									.getColumnIndex("invite_other_guests"));
							String attendance;
							if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees
									.getColumnIndex("optional"))))
								attendance = "Can";
							else
								attendance = "Must";
							current_optional = attendance;
							txt_attendance.setText(attendance);
							if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
									.equalsIgnoreCase("needsAction"))
								txt_response_status.setText("No response");
							else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
									.equalsIgnoreCase("accepted"))
								txt_response_status.setText("Yes");
							else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
									.equalsIgnoreCase("tentative"))
								txt_response_status.setText("Maybe");
							else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
									.equalsIgnoreCase("declined"))
								txt_response_status.setText("No");
							attendees_data.add(my_data);
							String name = cs_attendees.getString(cs_attendees
									.getColumnIndex("display_name"));
							if (name == null || name.isEmpty() || name.equalsIgnoreCase("null"))
								name = "Unknown";
							attendees_name_list.add(name);
						}
						int total_guest = cs_attendees.getInt(cs_attendees
								.getColumnIndex("additional_guests"));
						if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
								.equalsIgnoreCase("needsAction")) {
							waiting++;
							waiting += total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
								.equalsIgnoreCase("accepted")) {
							yes++;
							yes += total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
								.equalsIgnoreCase("tentative")) {
							maybe++;
							maybe += total_guest;
						} else if (cs_attendees.getString(cs_attendees.getColumnIndex("response_status"))
								.equalsIgnoreCase("declined")) {
							no++;
							no += total_guest;
						}
						cs_attendees.moveToNext();
					}
				}
				lst_attendees.setAdapter(new ArrayAdapter<String>(context,
						android.R.layout.simple_list_item_1, attendees_name_list));
			}
			txt_yes_total.setText(String.valueOf(yes));
			txt_no_total.setText(String.valueOf(no));
			txt_maybe_total.setText(String.valueOf(maybe));
			txt_waiting_total.setText(String.valueOf(waiting));
			// The anonymous listener needs a final reference to the list built above.
			final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
			lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					String response_status = "";
					String name = attendees_data_final.get(position).getDisplay_name();
					String email = attendees_data_final.get(position).getAttendees_id();
					String attendee_type;
					// Creator is decided by comparing the event's creator with the attendee's
					// attendees_id.
					if (day_list.get(view_id).getCreator()
							.equals(attendees_data_final.get(position).getAttendees_id()))
						attendee_type = "Creator";
					else
						attendee_type = "Guest";
					// A status outside the four known values leaves response_status "" in the
					// attendee dialog.
					if (attendees_data_final.get(position).getResponse_status()
							.equalsIgnoreCase("needsAction"))
						response_status = "No response";
					else if (attendees_data_final.get(position).getResponse_status()
							.equalsIgnoreCase("accepted"))
						response_status = "Yes";
					else if (attendees_data_final.get(position).getResponse_status()
							.equalsIgnoreCase("tentative"))
						response_status = "Maybe";
					else if (attendees_data_final.get(position).getResponse_status()
							.equalsIgnoreCase("declined"))
						response_status = "No";
					String additional_guest = String.valueOf(attendees_data_final
							.get(position).getAdditional_guests());
					String comment = attendees_data_final.get(position).getComment();
					boolean optional = attendees_data_final.get(position).isOptional();
					String attendance;
					if (optional)
						attendance = "Can";
					else
						attendance = "Must";
					AttendeeDetailDialog attendee_dialog = new AttendeeDetailDialog(
							context, name, email, attendee_type, response_status,
							additional_guest, comment, attendance);
					attendee_dialog.show();
					// Cancel is enabled after show so a back press closes the attendee dialog.
					attendee_dialog.setCancelable(true);
					attendee_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

						@Override
						public void onCancel(DialogInterface dialog) {
							dialog.dismiss();
						}
					});
				}
			});
			btn_close.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					event_response_dialog.dismiss();
				}
			});
			// All extras are Strings, including event_id, because current_event_id was converted
			// with String.valueOf.
			btn_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent i_response = new Intent(context,
							Attendee_Response_Activity.class);
					i_response.putExtra("title", current_title);
					i_response.putExtra("calendar", current_calendar);
					i_response.putExtra("date_time", current_date_time);
					i_response.putExtra("response", current_response_status);
					i_response.putExtra("reminder", current_reminder);
					i_response.putExtra("guest", current_additional_guest);
					i_response.putExtra("comment", current_comment);
					i_response.putExtra("isinvite_guests", current_isinvite_other_guests);
					i_response.putExtra("creator_name", current_creator_name);
					i_response.putExtra("creator_email", current_creator_email);
					i_response.putExtra("optional", current_optional);
					i_response.putExtra("event_id", current_event_id);
					i_response.putExtra("google_event_id", current_google_event_id);
					i_response.putExtra("user_id", current_user_id);
					i_response.putExtra("google_calendar_id", current_calendar_google_id);
					// The dialog is dismissed before the response activity starts, so it does not
					// remain over the day view on return.
					event_response_dialog.dismiss();
					startActivity(i_response);
				}
			});
			btn_delete.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
					resetBuilder.setTitle("DELETE EVENT");
					resetBuilder.setMessage("Are you sure to delete event ?");
					resetBuilder.setIcon(R.drawable.ic_action_warning);
					resetBuilder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {

								@Override
								public void onClick(DialogInterface dialog, int which) {
									// Online deletion sends the delete straight to Google only
									// when the event has a real account user_id whose account row
									// has sync on. Otherwise the delete is queued in
									// pending_event_table for later.
									if (InternetReachabilityHelper.hasConnection(context)) {
										Cursor cs_delete_google = myhelper
												.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
														+ day_list.get(view_id).get_db_event_id());
										if (cs_delete_google != null
												&& cs_delete_google.getCount() > 0) {
											cs_delete_google.moveToFirst();
											String google_event_id = cs_delete_google
													.getString(cs_delete_google
															.getColumnIndex("google_event_id"));
											int calendar_id = cs_delete_google
													.getInt(cs_delete_google
															.getColumnIndex("calendar_id"));
											String google_user_id = cs_delete_google
													.getString(cs_delete_google
															.getColumnIndex("user_id"));
											Cursor cs_google_calendar = myhelper
													.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
															+ calendar_id);
											// When the calendar row is missing, nothing is sent or
											// queued, but the local delete below still runs.
											if (cs_google_calendar != null
													&& cs_google_calendar.getCount() > 0) {
												cs_google_calendar.moveToFirst();
												String goolge_calendar_id = cs_google_calendar
														.getString(cs_google_calendar
																.getColumnIndex("google_calendar_id"));
												// An empty, null, "null" or "Local" user_id means
												// the event has no Google account, yet a pending
												// delete row is still written for it.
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
														// is_sync_on is stored as text. A missing account
														// row leaves is_sync_on false, which queues the
														// delete instead of sending it.
														is_sync_on = Boolean.valueOf(cs_sync
																.getString(cs_sync
																		.getColumnIndex("is_sync_on")));
													}
													if (is_sync_on)
														delete_event_on_google(google_user_id,
																goolge_calendar_id,
																google_event_id,
																day_list.get(view_id).get_db_event_id(),
																0);
													else
														myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
																+ day_list.get(view_id).get_db_event_id()
																+ ",'delete','" + google_event_id + "','"
																+ goolge_calendar_id + "','"
																+ google_user_id + "')");
												} else {
													myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
															+ day_list.get(view_id).get_db_event_id()
															+ ",'delete','" + google_event_id + "','"
															+ goolge_calendar_id + "','"
															+ google_user_id + "')");
												}
											}
										}
									} else {
										Cursor cs_delete_google = myhelper
												.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
														+ day_list.get(view_id).get_db_event_id());
										if (cs_delete_google != null
												&& cs_delete_google.getCount() > 0) {
											cs_delete_google.moveToFirst();
											String google_event_id = cs_delete_google
													.getString(cs_delete_google
															.getColumnIndex("google_event_id"));
											int calendar_id = cs_delete_google
													.getInt(cs_delete_google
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
														+ day_list.get(view_id).get_db_event_id()
														+ ",'delete','" + google_event_id + "','"
														+ goolge_calendar_id + "','"
														+ google_user_id + "')");
											}
											// an event never synced to Google needs no pending delete
											Cursor check_pending_event_table = myhelper
													.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="
															+ day_list.get(view_id).get_db_event_id());
											if (check_pending_event_table != null
													&& check_pending_event_table.getCount() > 0) {
												check_pending_event_table.moveToFirst();
												String get_google_event_id = check_pending_event_table
														.getString(check_pending_event_table
																.getColumnIndex("google_event_id"));
												// A queued delete without a google_event_id has
												// nothing to remove on Google, so the pending row
												// just written is dropped again.
												if (get_google_event_id == null
														|| get_google_event_id.isEmpty()
														|| get_google_event_id.equalsIgnoreCase("null"))
													myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
															+ day_list.get(view_id).get_db_event_id());
											}
										}
										Toast.makeText(context, "Network not available",
												Toast.LENGTH_SHORT).show();
									}
									// Local rows are deleted only after the Google or
									// pending-queue step, because that step reads google_event_id,
									// calendar_id and user_id from this event_table row. This part
									// runs online or offline.
									String event_delete = "DELETE FROM event_table WHERE event_id="
											+ day_list.get(view_id).get_db_event_id();
									myhelper.executeSelectQuery(event_delete);
									String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
											+ day_list.get(view_id).get_db_event_id();
									Cursor check_snooze_event = myhelper
											.executeSelectQuery(check_event_snooze);
									// The alert row is deleted only when one exists for the event.
									if (check_snooze_event != null
											&& check_snooze_event.getCount() > 0) {
										String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="
												+ day_list.get(view_id).get_db_event_id();
										myhelper.executeSelectQuery(snooze_event_delete);
									}
									myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
											+ day_list.get(view_id).get_db_event_id());
									myhelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id="
											+ day_list.get(view_id).get_db_event_id());
									// The refresh runs after every table delete so the rebuilt
									// data no longer contains this event.
									setcurrentdaydata();
									setmultieventdata();
									setevent();
									Toast.makeText(context, "Event Deleted",
											Toast.LENGTH_LONG).show();
									dialog.dismiss();
									// Both the confirmation and the response dialog are closed
									// after a delete.
									event_response_dialog.dismiss();
								}
							});
					resetBuilder.setNegativeButton("No",
							new DialogInterface.OnClickListener() {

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

	/**
	 * Multi-day counterpart of EventResponseDialog. It keeps the same per-event fields for its own
	 * view_id.
	 */
	class EventResponseDialogMultiDay extends Dialog {
		String current_title = "";
		String current_calendar = "";
		String current_date_time = "";
		String current_response_status = "";
		String current_reminder = "";
		String current_additional_guest = "";
		String current_comment = "";
		String current_creator_name = "";
		String current_creator_email = "";
		String current_optional = "";
		String current_event_id = "";
		String current_user_id = "";
		String current_google_event_id = "";
		String current_calendar_google_id = "";
		String current_isinvite_other_guests = "";
		private int view_id;

		/**
		 * Opening this dialog first dismisses any open detail dialog and any earlier multi-day
		 * response dialog, so only one is visible.
		 */
		public EventResponseDialogMultiDay(Context mContext, int view_id) {
			super(mContext);
			if (event_detail_dialog_multi_day != null)
				event_detail_dialog_multi_day.dismiss();
			if (event_detail_dialog != null)
				event_detail_dialog.dismiss();
			if (event_response_dialog_multi_day != null)
				event_response_dialog_multi_day.dismiss();
			this.view_id = view_id;
			// -1 is the "no event" value for notification_event_id. It is cleared whenever this
			// dialog is created.
			notification_event_id = -1;
		}
	}
}
