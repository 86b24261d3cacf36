package org.velravik.onecalendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DayViewActivity extends Activity {

	int notification_event_id = -1;
	int selected_date = 0;
	int selected_year = 0;
	int selected_month = 0;
	DBHelper myhelper;
	int real_start_time = 0,real_end_time=0;
	Context context;
	List<Curent_Day_Data> day_list;
	List<Curent_Day_Data> multi_day_list;
	String start_am_pm ="AM";
	String end_am_pm ="AM";
	
	/**
	 * Ids outside 0 to 4 fall back to the default label.
	 */
	private String set_repeat_info(int get_db_repeat_id) {
		String repeat = "One Time";
		switch (get_db_repeat_id) {
		case 0:
			repeat = "One time";
			break;
		case 1:
			repeat = "Daily";
			break;
		case 2:
			repeat = "Weekly";
			break;
		case 3:
			repeat = "Monthly";
			break;
		case 4:
			repeat = "Yearly";
			break;
		}
		return repeat;
	}

	private String fill_time_zone_list(String timezone_id) {
		String current_time_zone = "";
		Cursor cs_timezone;
		// single quotes are doubled so the id cannot end the SQL string literal
		cs_timezone = myhelper
				.executeSelectQuery("SELECT * FROM timezone_table WHERE timezone_id='"
						+ String.valueOf(timezone_id).replace("'", "''") + "'");
		// Returns "" when no row matches. A null id is queried as the text "null".
		if (cs_timezone != null && cs_timezone.getCount() > 0) {
			cs_timezone.moveToFirst();
			current_time_zone = cs_timezone.getString(cs_timezone
					.getColumnIndex("name"));
			cs_timezone.moveToNext();
		}
		return current_time_zone;
	}
	/**
	 * Calendar months are zero-based here. DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so the
	 * result is 0 to 6 with Sunday as 0.
	 */
	private int get_day_pos(int date, int month, int year) {
		java.util.Calendar myCalendar = java.util.Calendar.getInstance();
		myCalendar.set(year, month, date);
		int x = myCalendar.get(java.util.Calendar.DAY_OF_WEEK);
		return x - 1;
	}

	/**
	 * Start and end are inclusive and exclusive: a day equal to the repeat end date is not
	 * matched. Months are zero-based, and the date strings must parse as integers.
	 */
	private boolean compare_three_date(String cs_start_date, String cs_start_month,
			String cs_start_year, String date, int month, String year,
			int cs_repeat_end_date, int cs_repeat_end_month, int cs_repeat_end_year) {
		java.util.Calendar c_start = java.util.Calendar.getInstance();
		c_start.set(Integer.parseInt(cs_start_year),
				Integer.parseInt(cs_start_month),
				Integer.parseInt(cs_start_date));
		long start_date_milisecounds = c_start.getTimeInMillis();

		java.util.Calendar c_end = java.util.Calendar.getInstance();
		c_end.set(cs_repeat_end_year, cs_repeat_end_month, cs_repeat_end_date);
		long end_date_millisecounds = c_end.getTimeInMillis();

		java.util.Calendar c_current = java.util.Calendar.getInstance();
		c_current.set(Integer.parseInt(year), month, Integer.parseInt(date));
		long current_date_millisecounds = c_current.getTimeInMillis();

		boolean add = false;
		if (start_date_milisecounds <= current_date_millisecounds) {

			if (current_date_millisecounds < end_date_millisecounds) {
				add = true;
			}
		}
		return add;
	}
	private void setprvday() {
		int resultDay = 0;
		int resultMonth = 0;
		int resultYear = 0;
		// This is only used when selected_date is 1, so count is 0 and resultDay is the last day
		// of the previous month. For 1 March that is daysOfMonth[1].
		int count = 1 - selected_date;

		if (selected_date > 1) {
			selected_date--;
		} else {
			if (selected_month > 0) {
				resultMonth = selected_month - 1;
				resultYear = selected_year;
			} else {
				resultMonth = 11;
				if (selected_year > 1899)
					resultYear = selected_year - 1;
			}
			// The leap check uses the current year. It only matters when stepping from March back
			// to February in the same year; January goes back to December of the prior year.
			checkleapyear(String.valueOf(selected_year));
			resultDay = MonthViewActivity.daysOfMonth[resultMonth] - count;

			// Stepping back into 1899 or earlier leaves the selection unchanged, so navigation
			// stops at 1 January 1900.
			if (resultYear > 1899) {
				selected_date = resultDay;
				selected_month = resultMonth;
				selected_year = resultYear;
			}
		}
	}

	private void setnextday() {
		int resultDay = 0;
		int resultMonth = 0;
		int resultYear = 0;
		int count = selected_date + 1;
		// February's length is whatever checkleapyear last stored in the shared array, because
		// this method does not refresh it.
		int total_day = MonthViewActivity.daysOfMonth[selected_month];
		if (count <= total_day) {
			resultDay = count;
			resultMonth = selected_month;
			resultYear = selected_year;
		} else {
			// Example: 31 December gives count 32 against 31 days, which becomes 1 January of the
			// next year.
			resultDay = count - total_day;
			if (selected_month < 11) {

				resultMonth = selected_month + 1;
				resultYear = selected_year;
			} else {
				resultMonth = 0;
				resultYear = selected_year + 1;
			}

		}
		selected_date = resultDay;
		selected_month = resultMonth;
		selected_year = resultYear;

	}

	/**
	 * Every year divisible by 4 gets a 29-day February. This writes to the static array shared
	 * with MonthViewActivity.
	 */
	private void checkleapyear(String year_text) {
		if (Integer.parseInt(year_text) % 4 == 0)
			MonthViewActivity.daysOfMonth[1] = 29;
		else
			MonthViewActivity.daysOfMonth[1] = 28;
	}
	/**
	 * Pads to two digits. It is also used for day-of-month values.
	 */
	public String getCorrectHourInString(int hour) {
		String h;
		if (hour < 10)
			h = "0" + hour;
		else
			h = String.valueOf(hour);
		return h;
	}

	public String getCorrectMinuteInString(int minute) {
		String m;
		if (minute < 10)
			m = "0" + minute;
		else
			m = String.valueOf(minute);
		return m;
	}

	/**
	 * Returns 1 or 2, never 0. It is 1 only when the creator is blank, equals the user, or is a
	 * group calendar, and the calendar's Google id is blank, the text "null", or equal to the
	 * organizer. Otherwise it is 2. The detail layout is hidden first in every case.
	 */
	private int check_event_owner_type(int index, boolean is_single_day) {
		((LinearLayout) findViewById(R.id.ll_event_detail_temp_day_view)).setVisibility(
				View.GONE);
		int set_view_type = 0;
		if (is_single_day) {

			if (day_list.get(index).getCreator() == null
					|| day_list.get(index).getCreator().isEmpty()
					|| day_list.get(index).getCreator()
							.equals(day_list.get(index).get_db_user_id())
					|| day_list.get(index).getCreator()
							.endsWith("@group.v.calendar.google.com")) {
				Cursor cs_calendar = myhelper
						.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
								+ day_list.get(index).get_db_calendar_id());
				String Current_calendar_google_id = "";

				if (cs_calendar != null && cs_calendar.getCount() > 0) {
					cs_calendar.moveToFirst();
					Current_calendar_google_id = cs_calendar.getString(cs_calendar.getColumnIndex("google_calendar_id"));

				}
				if (Current_calendar_google_id == null
						|| Current_calendar_google_id.isEmpty()
						|| Current_calendar_google_id
								.equalsIgnoreCase("null")
						|| day_list.get(index).getOrganizer_id() == null
						|| Current_calendar_google_id
								.equals(day_list.get(index).getOrganizer_id())) {
					set_view_type = 1;

				} else
					set_view_type = 2;
			} else {
				set_view_type = 2;

			}
		} else if (!is_single_day) {
			if (multi_day_list.get(index).getCreator() == null
					|| multi_day_list.get(index).getCreator().isEmpty()
					|| multi_day_list
							.get(index)
							.getCreator()
							.equals(multi_day_list.get(index).get_db_user_id())
					|| multi_day_list.get(index).getCreator()
							.endsWith("@group.v.calendar.google.com")) {
				Cursor cs_calendar = myhelper
						.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
								+ multi_day_list.get(index).get_db_calendar_id());
				String Current_calendar_google_id = "";

				if (cs_calendar != null && cs_calendar.getCount() > 0) {
					cs_calendar.moveToFirst();
					Current_calendar_google_id = cs_calendar.getString(cs_calendar.getColumnIndex("google_calendar_id"));

				}
				if (Current_calendar_google_id == null
						|| Current_calendar_google_id.isEmpty()
						|| Current_calendar_google_id
								.equalsIgnoreCase("null")
						|| multi_day_list.get(index).getOrganizer_id() == null
						|| Current_calendar_google_id
								.equals(multi_day_list.get(index).getOrganizer_id())) {
					set_view_type = 1;

				} else
					set_view_type = 2;
			} else {
				set_view_type = 2;

			}
		}

		return set_view_type;
	}
	/**
	 * Inverts each RGB channel and returns an opaque colour, since alpha is dropped. Example:
	 * 0x3366FF becomes 0xCC9900.
	 */
	private int get_opposite_color(int get_color) {
		int textColor = Color.rgb(255-Color.red(get_color) , 255 - Color.green(get_color),255 -Color.blue(get_color) );
		return textColor;
	}
	/**
	 * Only hours of 0 or 12 and above are rewritten: 0 becomes 12 AM, 12 becomes 12 PM, 13 becomes
	 * 1 PM. Other hours keep whatever real_*_time and *_am_pm already hold, so callers must reset
	 * them first.
	 */
	private void set_hour_am_pm(int get_db_starthour ,int get_db_endhour)
	{
		if (get_db_starthour >= 12) {
			real_start_time = get_db_starthour - 12;
			
			if(real_start_time==0)
				real_start_time = 12;
			start_am_pm ="PM";
		} else if (get_db_starthour == 0)
			real_start_time = 12;
		if (get_db_endhour >= 12) {
			real_end_time = get_db_endhour - 12;
			
			if(real_end_time==0)
				real_end_time = 12;
			end_am_pm ="PM";
		} else if (get_db_endhour == 0)
			real_end_time = 12;
	}

	public class CustomAdapterMultiDay extends BaseAdapter {
		private LayoutInflater l_Inflater;
		List<Curent_Day_Data> item_list_adapter;

		public CustomAdapterMultiDay(Context m_context,
				List<Curent_Day_Data> multi_day_list) {
			// This assigns the activity's context field, not an adapter field.
			context = m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter = new ArrayList<Curent_Day_Data>();
			item_list_adapter.clear();
			// The list is kept by reference, not copied. getCount uses it, but getView reads the
			// activity's multi_day_list, so both must be the same list.
			item_list_adapter = multi_day_list;
		}

		public int getCount() {
			return item_list_adapter.size();
		}

		/**
		 * Returns the position rather than the row data.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			ViewHolderMultiDay holder;
			if (convertView == null) {
				convertView = l_Inflater.inflate(
						R.layout.custom_multi_day_event, null);
				holder = new ViewHolderMultiDay();
				holder.txtname = (TextView) convertView
						.findViewById(R.id.txt_multi_day);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolderMultiDay) convertView.getTag();
			}

			if (multi_day_list.size() > 0) {
				Cursor cs_data;

				cs_data = myhelper
						.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
								+ multi_day_list.get(position)
										.get_db_event_id());

				if (cs_data != null && cs_data.getCount() > 0) {
					cs_data.moveToFirst();

					Cursor cs_calendar_data = myhelper
							.executeSelectQuery("SELECT color FROM calendar_table WHERE calendar_id="
									+ cs_data.getInt(cs_data.getColumnIndex("calendar_id")));
					if (cs_calendar_data != null
							&& cs_calendar_data.getCount() > 0) {
						cs_calendar_data.moveToFirst();
						// The colour column holds a signed int as text, so parseInt must accept
						// negative ARGB values.
						holder.txtname.setBackgroundColor(Integer
								.parseInt(cs_calendar_data.getString(cs_calendar_data
										.getColumnIndex("color"))));
						holder.txtname
								.setTextColor(get_opposite_color(Integer
										.parseInt(cs_calendar_data
												.getString(cs_calendar_data
														.getColumnIndex("color")))));
						
					}
					// These shared fields are reset for each row so a PM from an earlier row does
					// not carry over.
					start_am_pm = "AM";
					end_am_pm = "AM";
				    real_start_time = multi_day_list.get(position).get_db_starthour();
				    real_end_time = multi_day_list.get(position).get_db_endhour();
					set_hour_am_pm(multi_day_list.get(position).get_db_starthour(), multi_day_list.get(position).get_db_endhour());
					String text = cs_data.getString(cs_data
							.getColumnIndex("name"))+"   "+
									getCorrectHourInString(multi_day_list.get(position).get_db_date())
									+"-"+ MonthViewActivity.months[multi_day_list.get(position).get_db_month()]
									+"-"+ multi_day_list.get(position).get_db_year()
									+ " "
									+ getCorrectHourInString(real_start_time)
									+ ":"+ getCorrectMinuteInString(multi_day_list.get(position).get_db_startminute())+ " " + start_am_pm 
									+ " To "
									+ getCorrectHourInString(multi_day_list.get(position).get_db_end_date())
									+"-"+ MonthViewActivity.months[multi_day_list.get(position).get_db_end_month()]
									+"-"+ multi_day_list.get(position).get_db_end_year()+ " "									 
									+ getCorrectHourInString(real_end_time)
									+ ":"+ getCorrectMinuteInString(multi_day_list.get(position).get_db_endminute())+ " " + end_am_pm ;
					holder.txtname.setText(text);
					holder.txtname.setSelected(true);
					
					
				}
				
			}
			return convertView;
		}

	}

	private class ViewHolderMultiDay {
		TextView txtname;

	}

	@Override
	public void onBackPressed() {
		this.finish();
		notification_event_id = -1;
		if (notification_event_id == -1) {
			setEventViewInvisible();

		}
	}

	class AttendeeDetailDialog extends Dialog {
		/**
		 * These placeholder values are always replaced by the constructor arguments.
		 */
		String name = "name", email = "email", attendee_type = "type",
				response_status = "status", additional_guests = "guest",
				comment = "note", attendance = "must";

		public AttendeeDetailDialog(Context mContext, String attendee_name,
				String attendee_email, String type_value,
				String status_value, String guest_value, String comment_value,
				String attendance_value) {
			super(mContext);
			name = attendee_name;
			email = attendee_email;
			attendee_type = type_value;
			response_status = status_value;
			additional_guests = guest_value;
			comment = comment_value;
			attendance = attendance_value;

		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);

			// Window features must be requested before setContentView.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.attendee_detail);
			setCancelable(true);

			Button btn_close = (Button) findViewById(R.id.btn_close_attendee);
			TextView txt_name = (TextView) findViewById(R.id.txt_name_attendee);
			TextView txt_email = (TextView) findViewById(R.id.txt_email_attendee);
			TextView txt_attendee_type = (TextView) findViewById(R.id.txt_attendee_type_attendee);
			TextView txt_response_status = (TextView) findViewById(R.id.txt_response_status_attendee);
			TextView txt_additional_guest = (TextView) findViewById(R.id.txt_additional_guest_attendee);
			TextView txt_comment = (TextView) findViewById(R.id.txt_comment_attendee);
			TextView txt_attendance = (TextView) findViewById(R.id.txt_attendance_attendee);

			txt_email.setSelected(true);
			txt_name.setSelected(true);

			txt_additional_guest.setText(additional_guests);
			txt_attendee_type.setText(attendee_type);
			txt_comment.setText(comment);
			txt_email.setText(email);
			txt_name.setText(name);
			txt_response_status.setText(response_status);
			txt_attendance.setText(attendance);

			btn_close.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					AttendeeDetailDialog.this.dismiss();
				}
			});
		}
	}
}
