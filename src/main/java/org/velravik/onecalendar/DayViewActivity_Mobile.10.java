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
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

public class DayViewActivity_Mobile extends Activity {

	List<Curent_Day_Data> day_list;
	List<Curent_Day_Data> multi_day_list;
	DBHelper myhelper;
	private EventResponseDialogMultiDay event_response_dialog_multi_day;
	int real_start_time = 0;
	int real_end_time = 0;
	String start_am_pm = "AM";
	String end_am_pm = "AM";

	Context context;

	private class ViewHolderMultiDay {
		TextView txtname;
	}

	/**
	 * Detail dialog for the event at index view_id of multi_day_list. view_id must be a valid
	 * index into that list for the whole life of the dialog, because every handler below reads it
	 * again.
	 */
	class EventResponseDialogMultiDay extends Dialog {
		/**
		 * These fields start as "" so that a lookup which finds no row still yields an empty
		 * string. The edit button passes all of them on as intent extras.
		 */
		String current_title = "", current_calendar = "",
				current_date_time = "", current_response_status = "",
				current_reminder = "", current_additional_guest = "",
				current_comment = "", current_creator_name = "",
				current_creator_email = "", current_optional = "",
				current_event_id = "", current_user_id = "",
				current_google_event_id = "", current_calendar_google_id = "",
				current_isinvite_other_guests = "";
		private int view_id;

		public EventResponseDialogMultiDay(Context mContext, int view_id) {
			super(mContext);
			this.view_id = view_id;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The Android framework requires requestWindowFeature to be called before
			// setContentView. Moving it below would throw.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

			setContentView(R.layout.response_detail_dialog);
			setCancelable(true);

			Button btn_edit = (Button) findViewById(R.id.btn_edit_response), btn_delete = (Button) findViewById(R.id.btn_delete_response), btn_close = (Button) findViewById(R.id.btn_close_response);
			TextView txt_title = (TextView) findViewById(R.id.txt_event_title_response), txt_calendar = (TextView) findViewById(R.id.txt_calendar_response), txt_date_time = (TextView) findViewById(R.id.txt_date_time_response), txt_response_status = (TextView) findViewById(R.id.txt_response_status_response), txt_reminder = (TextView) findViewById(R.id.txt_reminder_response), txt_yes_total = (TextView) findViewById(R.id.txt_response_yes_total_response), txt_maybe_total = (TextView) findViewById(R.id.txt_response_maybe_total_response), txt_no_total = (TextView) findViewById(R.id.txt_response_no_total_response), txt_waiting_total = (TextView) findViewById(R.id.txt_response_waiting_total_response), txt_additional_guest = (TextView) findViewById(R.id.txt_additional_guest_response), txt_comment = (TextView) findViewById(R.id.txt_comment_response), txt_attendance = (TextView) findViewById(R.id.txt_attendance_response);

			txt_title.setSelected(true);
			txt_date_time.setSelected(true);
			txt_calendar.setSelected(true);
			int yes = 0, no = 0, maybe = 0, waiting = 0;

			ListView lst_attendees = (ListView) findViewById(R.id.listView_attendees_response);
			final ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
			ArrayList<String> attendees_name_list = new ArrayList<String>();

			current_event_id = String.valueOf(multi_day_list.get(
					view_id).get_db_event_id());
			current_user_id = multi_day_list.get(view_id)
					.get_db_user_id();

			txt_title.setText(multi_day_list.get(view_id)
					.get_db_eventtitle());
			current_title = multi_day_list.get(view_id)
					.get_db_eventtitle();
			// The AM/PM markers are activity fields shared with every dialog instance. They are
			// reset here so the date string below reads them fresh for this event, after
			// set_hour_am_pm has run.
			start_am_pm = "AM";
			end_am_pm = "AM";

			// The date string is built from real_start_time and real_end_time, not from the stored
			// hours directly.
			real_start_time = multi_day_list.get(view_id)
					.get_db_starthour();
			real_end_time = multi_day_list.get(view_id)
					.get_db_endhour();

			set_hour_am_pm(multi_day_list.get(view_id)
					.get_db_starthour(), multi_day_list.get(view_id)
					.get_db_endhour());

			// The month values index MonthViewActivity.months, so they must lie within that
			// array's bounds. Only the start part carries the day name. The result has the shape
			// "<dayname> <date>-<month>-<year> <h>:<m> <AM/PM> To <date>-<month>-<year> <h>:<m>
			// <AM/PM>".
			String Date_Time = multi_day_list.get(view_id)
					.get_db_dayname()
					+ " "
					+ multi_day_list.get(view_id).get_db_date()
					+ "-"
					+ MonthViewActivity.months[multi_day_list.get(view_id)
							.get_db_month()]
					+ "-"
					+ multi_day_list.get(view_id).get_db_year()
					+ " "
					+ getCorrectHourInString(real_start_time) + ":"
					+ getCorrectMinuteInString(multi_day_list
							.get(view_id).get_db_startminute()) + " "
					+ start_am_pm + " To "
					+ multi_day_list.get(view_id).get_db_end_date() + "-"
					+ MonthViewActivity.months[multi_day_list.get(view_id)
							.get_db_end_month()] + "-"
					+ multi_day_list.get(view_id).get_db_end_year() + " "
					+ getCorrectHourInString(real_end_time) + ":"
					+ getCorrectMinuteInString(multi_day_list
							.get(view_id).get_db_endminute()) + " "
					+ end_am_pm;

			txt_date_time.setText(Date_Time);
			current_date_time = Date_Time;
			// Zero and negative reminder values both display as "On Time". current_reminder still
			// keeps the raw number.
			if (multi_day_list.get(view_id)
					.get_db_reminder_minute() <= 0)
				txt_reminder.setText("On Time");
			else
				txt_reminder
						.setText(String.valueOf(multi_day_list.get(
								view_id).get_db_reminder_minute())
								+ " Minutes before");

			current_reminder = String.valueOf(multi_day_list.get(
					view_id).get_db_reminder_minute());

			// If the event row is missing, current_google_event_id stays "".
			Cursor cs_event = myhelper
					.executeSelectQuery("SELECT google_event_id FROM event_table WHERE event_id="
							+ multi_day_list.get(view_id)
									.get_db_event_id());
			if (cs_event != null && cs_event.getCount() > 0) {
				cs_event.moveToFirst();
				current_google_event_id = cs_event.getString(cs_event
						.getColumnIndex("google_event_id"));
			}

			// If the calendar row is missing, the calendar text and both calendar fields keep
			// their defaults.
			Cursor cs_item_info = myhelper
					.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
							+ multi_day_list.get(view_id)
									.get_db_calendar_id());
			if (cs_item_info != null && cs_item_info.getCount() > 0) {
				cs_item_info.moveToFirst();
				txt_calendar
						.setText(cs_item_info.getString(cs_item_info
								.getColumnIndex("name")));
				current_calendar = cs_item_info.getString(cs_item_info
						.getColumnIndex("name"));
				current_calendar_google_id = cs_item_info.getString(cs_item_info
						.getColumnIndex("google_calendar_id"));
			}

			Cursor cs_attendees = myhelper
					.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="
							+ multi_day_list.get(view_id).get_db_event_id());
			if (cs_attendees != null && cs_attendees.getCount() > 0) {
				attendees_data.clear();
				attendees_name_list.clear();
				cs_attendees.moveToFirst();
				yes = 0;
				no = 0;
				maybe = 0;
				waiting = 0;

				// The see_other_guests flag is read from the first attendee row only, and it picks
				// the branch for every row. When it is true, all attendees are listed. Otherwise
				// only the current user's row is listed, although the totals below still count
				// everyone.
				if (Boolean.parseBoolean(cs_attendees.getString(cs_attendees
						.getColumnIndex("see_other_guests")))) {
					for (int i = 0; i < cs_attendees.getCount(); i++) {
						Attendees_Data my_data = new Attendees_Data();
						my_data.setAdditional_guests(cs_attendees
								.getInt(cs_attendees
										.getColumnIndex("additional_guests")));
						my_data.setAttendees_id(cs_attendees
								.getString(cs_attendees
										.getColumnIndex("attendees_id")));
						my_data.setComment(cs_attendees
								.getString(cs_attendees
										.getColumnIndex("comment")));
						my_data.setDisplay_name(cs_attendees
								.getString(cs_attendees
										.getColumnIndex("display_name")));
						my_data.setEvent_id(cs_attendees.getInt(cs_attendees
								.getColumnIndex("event_id")));
						my_data.setGoogle_event_id(cs_attendees
								.getString(cs_attendees
										.getColumnIndex("google_event_id")));
						my_data.setOptional(Boolean.parseBoolean(cs_attendees
								.getString(cs_attendees
										.getColumnIndex("optional"))));
						my_data.setResponse_status(cs_attendees
								.getString(cs_attendees
										.getColumnIndex("response_status")));
						my_data.setSee_other_guests(Boolean
								.parseBoolean(cs_attendees
										.getString(cs_attendees
												.getColumnIndex("see_other_guests"))));

						// attendees_id and response_status are dereferenced with no null check, so
						// every attendee row must hold both.
						if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("attendees_id"))
								.equals(multi_day_list.get(view_id)
										.getCreator())) {
							current_creator_email = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("attendees_id"));
							current_creator_name = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("display_name"));
						}

						// This matches the current user's own row. Its values fill the response
						// panel and the fields handed to the edit screen.
						if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("attendees_id"))
								.equals(multi_day_list.get(view_id)
										.get_db_user_id())) {
							txt_response_status
									.setText(cs_attendees
											.getString(cs_attendees
													.getColumnIndex("response_status")));
							current_response_status = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"));
							txt_additional_guest
									.setText(String
											.valueOf(cs_attendees
													.getInt(cs_attendees
															.getColumnIndex("additional_guests"))));
							current_additional_guest = String
									.valueOf(cs_attendees
											.getInt(cs_attendees
													.getColumnIndex("additional_guests")));
							txt_comment
									.setText(cs_attendees
											.getString(cs_attendees
													.getColumnIndex("comment")));
							current_comment = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("comment"));
							current_isinvite_other_guests = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("invite_other_guests"));
							// A row whose optional column parses as true shows "Can". Anything
							// else, including null or unparsable text, shows "Must".
							String attendance;
							if (Boolean
									.parseBoolean(cs_attendees
											.getString(cs_attendees
													.getColumnIndex("optional"))))
								attendance = "Can";
							else
								attendance = "Must";

							current_optional = attendance;
							txt_attendance.setText(attendance);

							// A status outside these four values leaves the raw response_status
							// text set above.
							if (cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"))
									.equalsIgnoreCase("needsAction"))
								txt_response_status.setText("No response");
							else if (cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"))
									.equalsIgnoreCase("accepted"))
								txt_response_status.setText("Yes");
							else if (cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"))
									.equalsIgnoreCase("tentative"))
								txt_response_status.setText("Maybe");
							else if (cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"))
									.equalsIgnoreCase("declined"))
								txt_response_status.setText("No");

						}

						// Each respondent counts once, plus their additional guests. For example,
						// an accepted row with 2 additional guests adds 3 to yes. Rows with any
						// other status are counted in no total.
						int total_guest = cs_attendees.getInt(cs_attendees
								.getColumnIndex("additional_guests"));
						if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("response_status"))
								.equalsIgnoreCase("needsAction")) {
							waiting++;
							waiting = waiting + total_guest;
						} else if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("response_status"))
								.equalsIgnoreCase("accepted")) {
							yes++;
							yes = yes + total_guest;
						} else if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("response_status"))
								.equalsIgnoreCase("tentative")) {
							maybe++;
							maybe = maybe + total_guest;
						} else if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("response_status"))
								.equalsIgnoreCase("declined")) {
							no++;
							no = no + total_guest;
						}

						// attendees_data and attendees_name_list are appended in the same pass.
						// List position n therefore refers to the same attendee in both, and the
						// click handler relies on this.
						attendees_data.add(my_data);

						String name = cs_attendees.getString(cs_attendees
								.getColumnIndex("display_name"));

						// A missing name, an empty name, or the literal text "null" is shown as
						// "Unknown".
						if (name == null || name.isEmpty()
								|| name.equalsIgnoreCase("null"))
							name = "Unknown";

						attendees_name_list.add(name);

						cs_attendees.moveToNext();
					}
				} else {
					for (int i = 0; i < cs_attendees.getCount(); i++) {
						if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("attendees_id"))
								.equals(multi_day_list.get(view_id)
										.getCreator())) {
							current_creator_email = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("attendees_id"));
							current_creator_name = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("display_name"));
						}
						if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("attendees_id"))
								.equals(multi_day_list.get(view_id)
										.get_db_user_id())) {
							// In the restricted view, only the current user's row becomes a list
							// entry, so the list has at most one item per matching row.
							Attendees_Data my_data = new Attendees_Data();
							my_data.setAdditional_guests(cs_attendees
									.getInt(cs_attendees
											.getColumnIndex("additional_guests")));
							my_data.setAttendees_id(cs_attendees
									.getString(cs_attendees
											.getColumnIndex("attendees_id")));
							my_data.setComment(cs_attendees
									.getString(cs_attendees
											.getColumnIndex("comment")));
							my_data.setDisplay_name(cs_attendees
									.getString(cs_attendees
											.getColumnIndex("display_name")));
							my_data.setEvent_id(cs_attendees.getInt(cs_attendees
									.getColumnIndex("event_id")));
							my_data.setGoogle_event_id(cs_attendees
									.getString(cs_attendees
											.getColumnIndex("google_event_id")));
							my_data.setOptional(Boolean
									.parseBoolean(cs_attendees
											.getString(cs_attendees
													.getColumnIndex("optional"))));
							my_data.setResponse_status(cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status")));
							my_data.setSee_other_guests(Boolean
									.parseBoolean(cs_attendees
											.getString(cs_attendees
													.getColumnIndex("see_other_guests"))));

							txt_response_status
									.setText(cs_attendees
											.getString(cs_attendees
													.getColumnIndex("response_status")));
							current_response_status = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"));
							txt_additional_guest
									.setText(String
											.valueOf(cs_attendees
													.getInt(cs_attendees
															.getColumnIndex("additional_guests"))));
							current_additional_guest = String
									.valueOf(cs_attendees
											.getInt(cs_attendees
													.getColumnIndex("additional_guests")));
							txt_comment
									.setText(cs_attendees
											.getString(cs_attendees
													.getColumnIndex("comment")));
							current_comment = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("comment"));
							current_isinvite_other_guests = cs_attendees
									.getString(cs_attendees
											.getColumnIndex("invite_other_guests"));

							String attendance;
							if (Boolean
									.parseBoolean(cs_attendees
											.getString(cs_attendees
													.getColumnIndex("optional"))))
								attendance = "Can";
							else
								attendance = "Must";

							current_optional = attendance;
							txt_attendance.setText(attendance);

							if (cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"))
									.equalsIgnoreCase("needsAction"))
								txt_response_status.setText("No response");
							else if (cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"))
									.equalsIgnoreCase("accepted"))
								txt_response_status.setText("Yes");
							else if (cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"))
									.equalsIgnoreCase("tentative"))
								txt_response_status.setText("Maybe");
							else if (cs_attendees
									.getString(cs_attendees
											.getColumnIndex("response_status"))
									.equalsIgnoreCase("declined"))
								txt_response_status.setText("No");

							attendees_data.add(my_data);

							String name = cs_attendees.getString(cs_attendees
									.getColumnIndex("display_name"));

							if (name == null || name.isEmpty()
									|| name.equalsIgnoreCase("null"))
								name = "Unknown";

							attendees_name_list.add(name);

						}

						int total_guest = cs_attendees.getInt(cs_attendees
								.getColumnIndex("additional_guests"));
						if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("response_status"))
								.equalsIgnoreCase("needsAction")) {
							waiting++;
							waiting = waiting + total_guest;
						} else if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("response_status"))
								.equalsIgnoreCase("accepted")) {
							yes++;
							yes = yes + total_guest;
						} else if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("response_status"))
								.equalsIgnoreCase("tentative")) {
							maybe++;
							maybe = maybe + total_guest;
						} else if (cs_attendees
								.getString(
										cs_attendees
												.getColumnIndex("response_status"))
								.equalsIgnoreCase("declined")) {
							no++;
							no = no + total_guest;
						}

						cs_attendees.moveToNext();
					}
				}

				// The adapter is set only when attendee rows exist. With none, the list stays
				// empty and all four totals show 0.
				lst_attendees
						.setAdapter(new ArrayAdapter<String>(
								context,
								android.R.layout.simple_list_item_1,
								attendees_name_list));
			}

			// Totals are written even when no attendees were found, so the fields always show a
			// number.
			txt_yes_total.setText(String.valueOf(yes));
			txt_no_total.setText(String.valueOf(no));
			txt_maybe_total.setText(String.valueOf(maybe));
			txt_waiting_total.setText(String.valueOf(waiting));

			final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
			lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					String name, email, attendee_type = "", response_status = "", additional_guest = "", comment = "", attendance;
					name = attendees_data_final.get(position).getDisplay_name();
					email = attendees_data_final.get(position).getAttendees_id();
					// The creator label depends on an exact, case-sensitive match between the
					// attendee id and the event's creator value.
					if (multi_day_list.get(view_id).getCreator().equals(attendees_data_final.get(position).getAttendees_id()))
						attendee_type = "Creator";
					else
						attendee_type = "Guest";
					// An unrecognised status leaves response_status as "".
					if (attendees_data_final
							.get(position)
							.getResponse_status()
							.equalsIgnoreCase("needsAction"))
						response_status = "No response";
					else if (attendees_data_final
							.get(position)
							.getResponse_status()
							.equalsIgnoreCase("accepted"))
						response_status = "Yes";
					else if (attendees_data_final
							.get(position)
							.getResponse_status()
							.equalsIgnoreCase("tentative"))
						response_status = "Maybe";
					else if (attendees_data_final
							.get(position)
							.getResponse_status()
							.equalsIgnoreCase("declined"))
						response_status = "No";

					additional_guest = String.valueOf(attendees_data_final.get(position).getAdditional_guests());

					comment = attendees_data_final.get(position).getComment();

					boolean optional = attendees_data_final.get(position).isOptional();

					if (optional)
						attendance = "Can";
					else
						attendance = "Must";

					final AttendeeDetailDialog attendee_dialog = new AttendeeDetailDialog(
							context, name, email, attendee_type,
							response_status, additional_guest, comment,
							attendance);
					attendee_dialog.show();
					attendee_dialog.setCancelable(true);

					attendee_dialog
							.setOnCancelListener(new DialogInterface.OnCancelListener() {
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
					// The dialog closes through the activity's field, so that field must refer to
					// this dialog instance.
					event_response_dialog_multi_day.dismiss();
				}
			});

			btn_edit.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					Intent i_response = new Intent(context,
							Attendee_Response_Activity.class);
					i_response.putExtra("title", current_title);
					i_response.putExtra("calendar", current_calendar);
					i_response.putExtra("date_time", current_date_time);
					i_response.putExtra("response", current_response_status);
					i_response.putExtra("reminder", current_reminder);
					i_response.putExtra("guest", current_additional_guest);
					i_response.putExtra("comment", current_comment);
					i_response.putExtra("isinvite_guests",
							current_isinvite_other_guests);
					i_response.putExtra("creator_name", current_creator_name);
					i_response.putExtra("creator_email", current_creator_email);
					i_response.putExtra("optional", current_optional);
					i_response.putExtra("event_id", current_event_id);
					i_response
							.putExtra("google_event_id", current_google_event_id);
					i_response.putExtra("user_id", current_user_id);
					i_response.putExtra("google_calendar_id",
							current_calendar_google_id);
					// The dialog is dismissed before the response screen starts, so it is not left
					// open behind that screen.
					event_response_dialog_multi_day.dismiss();
					startActivity(i_response);
				}
			});

			btn_delete.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					final AlertDialog.Builder resetBuilder = new AlertDialog.Builder(
							context);
					resetBuilder.setTitle("DELETE EVENT");
					resetBuilder.setMessage("Are you sure to delete event ?");
					resetBuilder.setIcon(R.drawable.ic_action_warning);
					// Set up the buttons
					resetBuilder.setPositiveButton("Yes",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {

									/** Delete from google process **/
									if (InternetReachabilityHelper
											.hasConnection(context)) {
										Cursor cs_delete_google = myhelper
												.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
														+ multi_day_list
																.get(view_id)
																.get_db_event_id());
										if (cs_delete_google != null
												&& cs_delete_google.getCount() > 0) {
											cs_delete_google.moveToFirst();
											String google_event_id = cs_delete_google
													.getString(cs_delete_google
															.getColumnIndex("google_event_id")), goolge_calendar_id, google_user_id = cs_delete_google
													.getString(cs_delete_google
															.getColumnIndex("user_id"));
											int calendar_id = cs_delete_google
													.getInt(cs_delete_google
															.getColumnIndex("calendar_id"));

											Cursor cs_google_calendar = myhelper
													.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
															+ calendar_id);
											if (cs_google_calendar != null
													&& cs_google_calendar
															.getCount() > 0) {
												cs_google_calendar
														.moveToFirst();
												goolge_calendar_id = cs_google_calendar
														.getString(cs_google_calendar
																.getColumnIndex("google_calendar_id"));

												// An event with no owning account (null, empty, the
												// text "null", or "Local") is only queued as a
												// pending delete. No remote call is made for it.
												if (((google_user_id == null)
														|| (google_user_id
																.isEmpty()) || (google_user_id
														.equalsIgnoreCase("null")))
														|| (google_user_id
																.equalsIgnoreCase("Local"))) {
													// Values pass through String.valueOf, so a null is
													// stored as the text "null". Single quotes are
													// doubled so each value stays inside its SQL string
													// literal.
													myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
															+ multi_day_list
																	.get(view_id)
																	.get_db_event_id()
															+ ",'delete','"
															+ String.valueOf(google_event_id).replace("'", "''")
															+ "','"
															+ String.valueOf(goolge_calendar_id).replace("'", "''")
															+ "','"
															+ String.valueOf(google_user_id).replace("'", "''")
															+ "')");
												} else {
													// check google sync flag
													boolean is_sync_on = false;
													// A missing account row leaves is_sync_on false, so
													// the delete is queued instead of being sent.
													Cursor cs_sync = myhelper
															.executeSelectQuery("SELECT * FROM account_table WHERE name='"
																	+ google_user_id.replace("'", "''")
																	+ "'");
													if (cs_sync != null)
														if (cs_sync.getCount() > 0) {
															cs_sync.moveToFirst();
															is_sync_on = Boolean
																	.valueOf(cs_sync
																			.getString(cs_sync
																					.getColumnIndex("is_sync_on")));
														}

													if (is_sync_on) {
														delete_event_on_google(
																google_user_id,
																goolge_calendar_id,
																google_event_id,
																multi_day_list
																		.get(view_id)
																		.get_db_event_id(),
																0);
													} else {
														myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
																+ multi_day_list
																		.get(view_id)
																		.get_db_event_id()
																+ ",'delete','"
																+ String.valueOf(google_event_id).replace("'", "''")
																+ "','"
																+ String.valueOf(goolge_calendar_id).replace("'", "''")
																+ "','"
																+ String.valueOf(google_user_id).replace("'", "''")
																+ "')");
													}
												}

											}
										}
									} else {
										// Offline path. The delete is queued first, and then the
										// queued row is inspected.
										Cursor cs_delete_google = myhelper
												.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
														+ multi_day_list
																.get(view_id)
																.get_db_event_id());
										if (cs_delete_google != null
												&& cs_delete_google.getCount() > 0) {
											cs_delete_google.moveToFirst();
											String google_event_id = cs_delete_google
													.getString(cs_delete_google
															.getColumnIndex("google_event_id")), goolge_calendar_id, google_user_id = cs_delete_google
													.getString(cs_delete_google
															.getColumnIndex("user_id"));
											int calendar_id = cs_delete_google
													.getInt(cs_delete_google
															.getColumnIndex("calendar_id"));

											Cursor cs_google_calendar = myhelper
													.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="
															+ calendar_id);
											if (cs_google_calendar != null
													&& cs_google_calendar
															.getCount() > 0) {
												cs_google_calendar
														.moveToFirst();
												goolge_calendar_id = cs_google_calendar
														.getString(cs_google_calendar
																.getColumnIndex("google_calendar_id"));

												myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
														+ multi_day_list.get(
																view_id)
																.get_db_event_id()
														+ ",'delete','"
														+ String.valueOf(google_event_id).replace("'", "''")
														+ "','"
														+ String.valueOf(goolge_calendar_id).replace("'", "''")
														+ "','"
														+ String.valueOf(google_user_id).replace("'", "''")
														+ "')");
											}

											// The inspection reads only the first pending row for
											// this event id.
											Cursor check_pending_event_table = myhelper
													.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="
															+ multi_day_list
																	.get(view_id)
																	.get_db_event_id());
											if (check_pending_event_table != null
													&& check_pending_event_table
															.getCount() > 0) {
												check_pending_event_table
														.moveToFirst();
												String get_google_event_id = check_pending_event_table
														.getString(check_pending_event_table
																.getColumnIndex("google_event_id"));
												// When the event has no Google id, it never reached
												// the server, so the pending delete just queued is
												// removed again.
												if (get_google_event_id == null
														|| get_google_event_id
																.isEmpty()
														|| get_google_event_id
																.equalsIgnoreCase("null"))
													myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
															+ multi_day_list
																	.get(view_id)
																	.get_db_event_id());
											}
										}

										Toast.makeText(context,
												"Network not available",
												Toast.LENGTH_SHORT).show();
									}

									/** Local data delete process **/
									// 1:-delete from event table...
									String event_delete = "DELETE FROM event_table WHERE event_id="
											+ multi_day_list.get(view_id)
													.get_db_event_id();
									myhelper.executeSelectQuery(event_delete);

									String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
											+ multi_day_list.get(view_id)
													.get_db_event_id();
									Cursor check_snooze_event = myhelper
											.executeSelectQuery(check_event_snooze);
									// The alert row is deleted only if one exists for this event.
									if (check_snooze_event != null
											&& check_snooze_event.getCount() > 0) {
										String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="
												+ multi_day_list.get(view_id)
														.get_db_event_id();
										myhelper.executeSelectQuery(snooze_event_delete);
									}

									// 3:-delete from
									// event_resource_table...
									String event_resource_delete = "DELETE FROM event_resource_table WHERE event_id="
											+ multi_day_list.get(view_id)
													.get_db_event_id();
									myhelper.executeSelectQuery(event_resource_delete);

									// 4: delete from attendees table
									String attendees_delete = "DELETE FROM attendees_table WHERE event_id="
											+ multi_day_list.get(view_id)
													.get_db_event_id();
									myhelper.executeSelectQuery(attendees_delete);

									// The day lists and view are rebuilt after the delete, so the
									// removed event no longer appears in multi_day_list.
									setcurrentdaydata();
									setmultieventdata();
									setevent();

									Toast.makeText(context, "Event Deleted",
											Toast.LENGTH_LONG).show();
									dialog.dismiss();
									// Both the confirmation dialog and the detail dialog are
									// closed. view_id is not reused after this point.
									event_response_dialog_multi_day.dismiss();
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
	 * Asks how a repeating event should be deleted and passes the choice, together with the event
	 * index, to set_delete_choice. view_id defaults to -1 until the constructor sets it.
	 */
	class Event_delete_choice_dialog extends Dialog {
		int view_id = -1;

		public Event_delete_choice_dialog(Context mContext, int view_id) {
			super(mContext);
			this.view_id = view_id;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			setContentView(R.layout.event_edit_choice_dialog);

			Button event_all_series = (Button) findViewById(R.id.btn_edit_choice_all_series), event_this_and_future = (Button) findViewById(R.id.btn_edit_choice_this_and_future);

			event_all_series.setText("Delete all events in the series");
			event_this_and_future.setText("Delete this and all future events");

			event_all_series.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// The flags are passed as (all series = true, this and future = false). The
					// other button passes the reverse pair.
					set_delete_choice(true, false, view_id);
					dismiss();
				}
			});

			event_this_and_future.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					set_delete_choice(false, true, view_id);
					dismiss();
				}
			});
		}
	}

	private class ViewHolder2 {
		ImageView imageViewColor;
		TextView txtname;
	}

}
