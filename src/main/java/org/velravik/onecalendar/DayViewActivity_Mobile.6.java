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
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class DayViewActivity_Mobile extends Activity {

	int selected_date = 0, selected_year = 0, selected_month = 0;
	String selected_dayname = "";

	DBHelper myhelper;

	
	private TextView txtfullDate;

	private EventResponseDialog event_response_dialog;
	private EventResponseDialogMultiDay event_response_dialog_multi_day;
	private EventDetailDialogMultiDayEvent event_detail_dialog_multi_day;

	
	java.util.Calendar myCalendar;
	int daypos = 0;
	Context context;

	int real_start_time = 0;
	int real_end_time = 0;
	String start_am_pm = "AM";
	String end_am_pm = "AM";
	int notification_event_id = -1;
	
	List<Curent_Day_Data> multi_day_list;

	/**
	 * Calendar months are 0-based and DAY_OF_WEEK runs 1 (Sunday) to 7, so this returns 0..6 for
	 * indexing weekday arrays. The shared myCalendar is moved to the given date as a side effect.
	 */
	private int get_day_pos(int date, int month, int year) {
		myCalendar.set(year, month, date);
		return (myCalendar.get(java.util.Calendar.DAY_OF_WEEK) - 1);
	}

	
	/**
	 * True when the day lies in [start, repeat end): the start day counts and the end day does
	 * not. Months are 0-based, and a non-numeric string throws NumberFormatException.
	 */
	private boolean compare_three_date(String cs_start_date,String cs_start_month,String cs_start_year,String date,
			int month, String year,int cs_repeat_end_date,
			int cs_repeat_end_month, int cs_repeat_end_year) {

		boolean add = false;
		java.util.Calendar c_start = java.util.Calendar.getInstance();
		c_start.set(Integer.parseInt(cs_start_year),
				Integer.parseInt(cs_start_month),
				Integer.parseInt(cs_start_date));
		long start_date_milisecounds = c_start.getTimeInMillis();

		java.util.Calendar c_end = java.util.Calendar.getInstance();
		c_end.set(cs_repeat_end_year, cs_repeat_end_month, cs_repeat_end_date);
		long end_date_millisecounds = c_end.getTimeInMillis();

		java.util.Calendar c_current = java.util.Calendar.getInstance();
		c_current.set(Integer.parseInt(year), month,
				Integer.parseInt(date));
		long current_date_millisecounds = c_current.getTimeInMillis();

		if (start_date_milisecounds <= current_date_millisecounds
				&& current_date_millisecounds < end_date_millisecounds) {
			add = true;
		} else {
			add = false;
		}
		return add;
	}

	/**
	 * Moves myCalendar to the selected date, so anything reading it afterwards sees this date.
	 */
	private void setDate() {

		myCalendar.set(selected_year, selected_month, selected_date);
		daypos = (myCalendar.get(java.util.Calendar.DAY_OF_WEEK) - 1);
		selected_dayname = MonthViewActivity.weekdays[daypos];
		// Must run before any use of MonthViewActivity.daysOfMonth for this year, since February's
		// length is kept there.
		checkleapyear(String.valueOf(selected_year));
		txtfullDate.setText(selected_dayname + ", " + selected_date + " "
				+ MonthViewActivity.months[selected_month] + " "
				+ String.valueOf(selected_year));
	}

	/**
	 * Writes to the static daysOfMonth, so every screen sharing it sees the change. Index 1 is
	 * February. For example, 1900 gives 28 and 2000 and 2024 give 29.
	 */
	private void checkleapyear(String getyeararray2) {
		int year = Integer.parseInt(getyeararray2);
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			MonthViewActivity.daysOfMonth[1] = 29;
		} else {
			MonthViewActivity.daysOfMonth[1] = 28;
		}
	}

	class AttendeeDetailDialog extends Dialog {
		String name = "name", email = "email", attendee_type = "type",
				response_status = "status", additional_guests = "guest",
				comment = "note", attendance = "must";

		public AttendeeDetailDialog(Context mContext, String name, String email,
				String attendee_type, String response_status,
				String additional_guest, String comment, String attendance) {
			super(mContext);
			this.name = name;
			this.email = email;
			this.attendee_type = attendee_type;
			this.response_status = response_status;
			this.additional_guests = additional_guest;
			this.comment = comment;
			this.attendance = attendance;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The no-title feature has to be requested before setContentView, or Android throws.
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

			// Selected state lets a marquee ellipsis, if set in the layout, scroll long name and
			// email text.
			txt_email.setSelected(true);
			txt_name.setSelected(true);

			txt_additional_guest.setText(additional_guests);
			txt_attendee_type.setText(attendee_type);
			txt_comment.setText(comment);
			txt_email.setText(email);
			txt_name.setText(name);
			txt_response_status.setText(response_status);
			txt_attendance.setText(attendance);

			btn_close.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}

	/**
	 * getCount uses the list passed in, but getView reads the activity's multi_day_list. Both must
	 * be the same list, or positions go out of step.
	 */
	public class CustomAdapterMultiDay extends BaseAdapter {
		private LayoutInflater l_Inflater;
		List<Curent_Day_Data> item_list_adapter;

		public CustomAdapterMultiDay(Context m_context,
				List<Curent_Day_Data> multi_day_list) {
			// Overwrites the activity's context field as well.
			context = m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter = new ArrayList<Curent_Day_Data>();
			item_list_adapter.clear();
			item_list_adapter = multi_day_list;
		}

		public int getCount() {

			return item_list_adapter.size();
		}

		/**
		 * Returns the position, not the row data.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderMultiDay holder;

			// Views are looked up once per inflated row and kept in the tag, so recycled rows skip
			// findViewById.
			if (convertView == null) {
				convertView = l_Inflater.inflate(R.layout.custom_multi_day_event,
						null);

				holder = new ViewHolderMultiDay();
				holder.txtname = (TextView) convertView
						.findViewById(R.id.txt_multi_day);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolderMultiDay) convertView.getTag();
			}

			if (multi_day_list.size() > 0) {
				// The event row gives the calendar_id, and that calendar's color is used to paint
				// the row.
				Cursor cs_data = myhelper
						.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
								+ multi_day_list.get(position).get_db_event_id());
				if (cs_data != null && cs_data.getCount() > 0) {
					cs_data.moveToFirst();

					Cursor cs_calendar_data = myhelper
							.executeSelectQuery("SELECT color FROM calendar_table WHERE calendar_id="
									+ cs_data.getInt(cs_data
											.getColumnIndex("calendar_id")));
					if (cs_calendar_data != null && cs_calendar_data.getCount() > 0) {
						cs_calendar_data.moveToFirst();

						// The color column holds a decimal integer string of an ARGB value. Hex
						// text such as "#FF0000" would throw NumberFormatException.
						holder.txtname.setBackgroundColor(Integer
								.parseInt(cs_calendar_data.getString(cs_calendar_data
										.getColumnIndex("color"))));
						holder.txtname
								.setTextColor(get_opposite_color(Integer.parseInt(cs_calendar_data
										.getString(cs_calendar_data
												.getColumnIndex("color")))));
					}

					// These are activity fields shared across rows, so they are reset so the
					// previous row's values do not carry over.
					start_am_pm = "AM";
					end_am_pm = "AM";
					real_start_time = multi_day_list.get(position)
							.get_db_starthour();
					real_end_time = multi_day_list.get(position).get_db_endhour();

					set_hour_am_pm(
							multi_day_list.get(position).get_db_starthour(),
							multi_day_list.get(position).get_db_endhour());

					// Builds text like "name   dd-Mon-yyyy hh:mm AM To dd-Mon-yyyy hh:mm PM". The
					// month number indexes MonthViewActivity.months, so it must be 0..11.
					String text = cs_data.getString(cs_data
							.getColumnIndex("name"))
							+ "   "
							+ getCorrectHourInString(multi_day_list.get(position)
									.get_db_date())
							+ "-"
							+ MonthViewActivity.months[multi_day_list.get(
									position).get_db_month()]
							+ "-"
							+ multi_day_list.get(position).get_db_year()
							+ " "
							+ getCorrectHourInString(real_start_time)
							+ ":"
							+ getCorrectMinuteInString(multi_day_list.get(position)
									.get_db_startminute()) + " " + start_am_pm
							+ " To "
							+ getCorrectHourInString(multi_day_list.get(position)
									.get_db_end_date())
							+ "-"
							+ MonthViewActivity.months[multi_day_list.get(
									position).get_db_end_month()]
							+ "-"
							+ multi_day_list.get(position).get_db_end_year()
							+ " "
							+ getCorrectHourInString(real_end_time)
							+ ":"
							+ getCorrectMinuteInString(multi_day_list.get(position)
									.get_db_endminute()) + " " + end_am_pm;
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

	class EventDetailDialog extends Dialog {
		private int view_id;

		/**
		 * Closes any other open event dialog first, so only one shows at a time. It also clears
		 * the pending notification event, with -1 meaning none.
		 */
		public EventDetailDialog(Context mContext, int view_id) {
			super(mContext);
			if (event_detail_dialog_multi_day != null) {
				event_detail_dialog_multi_day.dismiss();
			}
			if (event_response_dialog != null) {
				event_response_dialog.dismiss();
			}
			if (event_response_dialog_multi_day != null) {
				event_response_dialog_multi_day.dismiss();
			}
			this.view_id = view_id;
			notification_event_id = -1;
		}

	}

	public class CustomSpinnerAdapter2 extends BaseAdapter {
		private LayoutInflater l_Inflater;
		List<Setting_Item_List_Data> item_list_adapter;

		public CustomSpinnerAdapter2(Context m_context,
				List<Setting_Item_List_Data> item_list) {
			context = m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter = new ArrayList<Setting_Item_List_Data>();
			item_list_adapter.clear();
			item_list_adapter = item_list;
		}

		public int getCount() {

			return item_list_adapter.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;

			if (convertView == null) {
				convertView = l_Inflater.inflate(R.layout.custom_spinner, null);

				holder = new ViewHolder2();
				holder.txtname = (TextView) convertView
						.findViewById(R.id.txtCategoryName);
				holder.imageViewColor = (ImageView) convertView
						.findViewById(R.id.imageView1);

				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}

			holder.txtname.setSelected(true);
			holder.txtname.setText(item_list_adapter.get(position).getname());
			// Row text is always this fixed brown, whatever the item's color.
			holder.txtname.setTextColor(Color.parseColor("#3E2B03"));
			// getcolor must hold a decimal integer string, as for calendar colors.
			holder.imageViewColor.setBackgroundColor(Integer
					.parseInt(item_list_adapter.get(position).getcolor()));

			return convertView;
		}
	}

	private class ViewHolder2 {
		TextView txtname;
		ImageView imageViewColor;
	}

}
