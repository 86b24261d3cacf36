package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.CalendarView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;
import java.util.List;

public class DayViewActivity extends Activity {
	TextView txtDate, txtfullDate, txtyear;
	CalendarView cal_small;
	LinearLayout dates;
	HorizontalScrollView scr_daybar;
	ListView list1;
	List<Curent_Day_Data> day_list, multi_day_list;

	int notification_event_id = -1;
	int selected_date = 0;
	int selected_year = 0;
	int selected_month = 0;
	String selected_dayname = "";
	int daypos = 0;

	java.util.Calendar mycalendar;
	Context context;
	GeneralHelper generalhelper;
	GoogleAccountCredential credential;
	private Calendar client;

	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();

	/**
	 * This function displays the details of the event with the given id,
	 * looking first in the single day events and then in the multi day events
	 * 
	 * @param notification_event_id
	 *            is the id of the event to show
	 * @param day_list
	 *            is list of current day event
	 * @param multi_day_list
	 *            is list of current day multi event
	 */
	private void show_notification_event_details(int notification_event_id,
			List<Curent_Day_Data> day_list, List<Curent_Day_Data> multi_day_list) {
		// An id of -1 means no event is requested. In that case the details are hidden on the
		// first entry that does not match, but never when both lists are empty.
		boolean notification_id_got = false;
		int view_id = 0;
		for (int i = 0; i < day_list.size(); i++) {
			if (this.day_list.get(i).get_db_event_id() != notification_event_id) {
				if (notification_event_id == -1) {
					setEventViewInvisible();
				}
				continue;
			}
			int owner_type = 0;
			view_id = i;
			boolean is_single_day = true;
			owner_type = check_event_owner_type(view_id, is_single_day);
			set_single_day_event_details(owner_type, view_id);
			notification_id_got = true;
			break;
		}
		// Multi-day events are searched only when no single-day event had the id. view_id is the
		// index in whichever list matched.
		if (notification_id_got == false) {
			for (int i = 0; i < multi_day_list.size(); i++) {
				if (multi_day_list.get(i).get_db_event_id() == notification_event_id) {
					int owner_type = 0;
					view_id = i;
					boolean is_single_day = false;
					owner_type = check_event_owner_type(view_id, is_single_day);
					set_multi_day_event_detail(owner_type, view_id);
					break;
				} else {
					if (notification_event_id == -1) {
						setEventViewInvisible();
					}
				}
			}
		}

	}

	// start delete operation

	private void delete_event_on_google(String google_user_id,
			String goolge_calendar_id, String google_event_id, int event_id_db,
			int process_type_flag) {
		AddUpdateEventGoogleData google_data = new AddUpdateEventGoogleData();
		google_data.setEventID(google_event_id);
		google_data.setEventIdDb(String.valueOf(event_id_db));
		google_data.setProcess_type_Flag(process_type_flag);
		google_data.setCalanderId(goolge_calendar_id);

		// Nothing is sent when no account name is saved.
		if (generalhelper.loadPreferences("accountname") == null
				|| generalhelper.loadPreferences("accountname").isEmpty()) {

		} else {

			// For a missing, "null" or "Local" user the client is not rebuilt, and the existing
			// client field is passed to the task as it is.
			if (google_user_id == null || google_user_id.isEmpty()
					|| google_user_id.equalsIgnoreCase("null")
					|| google_user_id.equalsIgnoreCase("Local")) {

			} else {
				credential.setSelectedAccountName(google_user_id);
				client = new com.google.api.services.calendar.Calendar.Builder(
						transport, jsonFactory, credential).setApplicationName(
						"Google-CalendarAndroidSample/1.0").build();
			}
			new AsyncAddEvent(context, client, google_data).execute();
		}
	}

	// end delete operation

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_search:
			startActivity(new Intent(context, Search_View.class));
			break;

		case R.id.menu_setting:
			startActivity(new Intent(context, Setting.class));
			break;

		case R.id.menu_agenda:
			startActivity(new Intent(context, Agenda_View_Mobile.class));
			break;

		case R.id.menu_accounts:
			startActivity(new Intent(context, Manage_Account_Activity.class));
			break;
		case R.id.menu_refresh:
			if (InternetReachabilityHelper.hasConnection(context)) {
				Intent intent = new Intent(context,
						Sync_Whole_Account_Activity.class);
				intent.putExtra("activity_name", "DayViewActivity");
				// Finishing before the start leaves this screen off the back stack. The extra
				// names this screen for the sync activity.
				finish();
				startActivity(intent);
			} else {
				Toast.makeText(context, "Network Not Available !",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			// Unhandled items go to the base class. Handled items return true below.
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * This function hides the event detail layouts and shows the placeholder
	 * layout instead
	 */
	private void setEventViewInvisible() {
		LinearLayout ll_event_detail_creator = (LinearLayout) findViewById(R.id.ll_event_all_detail);
		LinearLayout ll_event_detail_response = (LinearLayout) findViewById(R.id.ll_response_detail_dayview);
		LinearLayout ll_attendees_list_response_creator = (LinearLayout) findViewById(R.id.ll_attendees_list_response_creator_day_view);
		LinearLayout ll_event_detail_temp = (LinearLayout) findViewById(R.id.ll_event_detail_temp_day_view);
		ll_attendees_list_response_creator.setVisibility(android.view.View.GONE);
		ll_event_detail_creator.setVisibility(android.view.View.GONE);
		ll_event_detail_response.setVisibility(android.view.View.GONE);
		ll_event_detail_temp.setVisibility(android.view.View.VISIBLE);
	}

	private void setDate() {

		mycalendar.set(selected_year, selected_month, selected_date);

		cal_small.setDate(mycalendar.getTimeInMillis());
		// DAY_OF_WEEK runs from 1 (Sunday) to 7, so this gives a 0 to 6 index into weekdays.
		daypos = mycalendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
		selected_dayname = MonthViewActivity.weekdays[daypos];

		checkleapyear(String.valueOf(selected_year));
		dates.removeAllViews();

		for (int i = 0; i < MonthViewActivity.daysOfMonth[selected_month]; i++) {

			TextView button1 = new TextView(context);

			// Turns the pixel dimension back into a plain number that setTextSize reads as sp,
			// e.g. 36px at density 2 gives 18.
			int text_size = (int) (getResources().getDimension(
					R.dimen.dynamic_view_standerd_heading_text_size) / getResources()
					.getDisplayMetrics().density);
			// The cell width scales with the text size, e.g. text_size 18 gives a width of 33sp in
			// pixels.
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					getPixelfromSp(text_size + 15), LinearLayout.LayoutParams.WRAP_CONTENT);

			if (i == (selected_date - 1)) {
				button1.setBackgroundResource(R.drawable.buttonactive);
				button1.setTextColor(Color.WHITE);
			} else {
				button1.setBackgroundResource(R.drawable.btn_bg_i);
				button1.setTextColor(Color.parseColor("#3E2B03"));
			}
			button1.setLayoutParams(params);
			button1.setText(String.valueOf(i + 1));

			button1.setGravity(Gravity.CENTER);
			button1.setTextSize(text_size);
			button1.setTypeface(Typeface.DEFAULT_BOLD);
			// The view id is the zero-based day index, which onClick turns back into a day of the
			// month with +1.
			button1.setId(i);
			dates.addView(button1);
			if (i == (selected_date - 1)) {
				// scroll the day bar so the selected day is in view
				final TextView txttemp = button1;
				// Posted so it runs after layout; before that getLeft() and getWidth() are still
				// 0. The offset leaves about four day cells visible to the left of the selected
				// one.
				scr_daybar.post(new Runnable() {
					@Override
					public void run() {
						scr_daybar.scrollTo(
								txttemp.getLeft() - (txttemp.getWidth() * 4), 0);
					}
				});
			}

			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Picking a day drops any event opened from a notification, so the detail area
					// falls back to the placeholder.
					notification_event_id = -1;
					if (notification_event_id == -1) {
						setEventViewInvisible();
					}
					// setDate runs first so the day bar and headings match the new date before the
					// lists, adapter and details are rebuilt.
					selected_date = (v.getId() + 1);
					setDate();
					setcurrentdaydata();
					setmultieventdata();
					MyCustomAdapter dataAdapter = new MyCustomAdapter(context);
					list1.setAdapter(dataAdapter);
					show_notification_event_details(notification_event_id,
							day_list, multi_day_list);
				}
			});
		}
		txtDate.setText(String.valueOf(selected_date));
		txtfullDate.setText(selected_dayname + ", "
				+ MonthViewActivity.months[selected_month] + " "
				+ selected_date);
		txtyear.setText(String.valueOf(selected_year));
	}

	// this function return the perticular set of pixel from dp

	public int getPixelfromDp(int dp) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// The result is truncated to an int, e.g. 10dp at density 1.5 gives 15px.
		int fixedpixel = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
		return fixedpixel;
	}

	// this function return the perticular set of pixel from sp
	public int getPixelfromSp(int sp) {
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// Unlike dp, sp also follows the user's font scale setting.
		int fixedpixel_sp = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, sp, getResources()
						.getDisplayMetrics());
		return fixedpixel_sp;
	}

}
