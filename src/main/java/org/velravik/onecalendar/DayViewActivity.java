package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CalendarView;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.Toast;
import java.util.TimeZone;

/**
 * Activity that lists one day's events in list1 and deletes them locally, sending each deletion or
 * update to Google Calendar or queuing it in pending_event_table.
 * Activity showing the events of one selected day. The code here fills the list of events whose
 * span covers more than one day.
 * Activity for a single day. It fills day_list with that day's events and marks in eventtime which
 * hours have an event starting.
 * Activity showing one day's events; this part fills the detail panel for a multi-day event, for
 * either its creator or a guest. It also handles edit and delete of that event against the local
 * tables and the Google sync queue.
 * Shows one day as an hourly list: one row per entry of TimeArray, with that hour's events from
 * day_list stacked inside the row.
 */
public class DayViewActivity extends Activity {

	//-------------------------------- Declare Variable ------------------------------//
	CalendarView cal_small;
	/**
	 * Set to this activity in onCreate. CustomAdapterMultiDay and CustomSpinnerAdapter2 also
	 * assign their constructor argument to this outer field. Every call site passes this same
	 * field back, so the value stays the same. A new caller that passed another context would
	 * change where every later toast, dialog and built view gets its context.
	 */
	Context context;

	/**
	 * -1 means the screen was not opened for a notification's event. Every navigation action
	 * resets it, so the event detail panel closes once the user moves away.
	 * Stays -1 until set elsewhere. It is passed as-is to show_notification_event_details after
	 * every delete.
	 * -1 means no notification-selected event. Edit and delete both reset the field to -1
	 * before acting.
	 * Reset to -1 whenever an event is shown as a guest or edited or deleted from this view. Its
	 * value is passed to show_notification_event_details after a delete.
	 */
	int notification_event_id=-1;

	/**
	 * The hourly list of the selected day. It gets a brand-new MyCustomAdapter after every reload
	 * instead of a notify call, because that adapter holds no list of its own and reads day_list
	 * and eventtime straight from the activity when it draws.
	 */
	ListView list1;
	/**
	 * Single-day events of the selected date, built by setcurrentdaydata in query order: one-time,
	 * daily, weekly, monthly, yearly, with each group sorted by start_hour. Hourly rows store an
	 * entry's index as the title view id, and the detail panel and its buttons keep that index. If
	 * the list is rebuilt between a draw and a tap, the rows must be redrawn too.
	 */
	List<Curent_Day_Data>day_list;
	/**
	 * Reassigned for every matching row. After a fill it only holds the last entry built.
	 * Reassigned for every entry built. After a fill it refers to the last entry added, which is
	 * also held in day_list.
	 */
	Curent_Day_Data my_day_data;

	/**
	 * Header texts written at the end of setDate: txtDate gets the day number, txtfullDate the
	 * weekday, month name and day, and txtyear the year.
	 */
	TextView txtDate,txtfullDate,txtyear;
	/**
	 * Navigation and mode buttons bound in onCreate. btnday is only styled as active, because this
	 * screen is already the day view and no listener is set on it.
	 */
	Button btnprv,btnnext,btnday,btnweek,btnmonth,btntoday,btnadd_event;
	/**
	 * Working calendar for setDate, which sets only its year, month and day; its time of day stays
	 * whatever getInstance gave in onCreate. It feeds cal_small and the weekday lookup.
	 */
	java.util.Calendar mycalendar;

	/**
	 * Months are zero-based here, as in java.util.Calendar and CalendarView, so January is 0. The
	 * original* fields hold today's date.
	 * Day of month of the selected day. It goes straight into SQL text and into Calendar.set, so
	 * it must be set before setmultieventdata runs.
	 * Month of the selected day. Calendar.set reads it zero-based (January is 0), and it is also
	 * matched as text against start_month. Stored months must use the same numbering.
	 * The date whose events are loaded. It is compared against the stored text columns through
	 * String.valueOf.
	 */
	int selected_date=0,selected_year=0,selected_month=0,originaldate,originalmonth,originalyear;
	/**
	 * Weekday name of the selected date, taken from MonthViewActivity.weekdays by setDate. Both
	 * fill methods copy it into every Curent_Day_Data they build, so setDate must run before them
	 * or the entries carry the previous day's name.
	 */
	String selected_dayname="";
	/**
	 * Zero-based weekday of the selected date as set by setDate: Calendar.DAY_OF_WEEK minus one,
	 * so Sunday is 0 and Saturday 6. update_event_on_google has a local variable with the same
	 * name that hides this field.
	 */
	int daypos=0;

	/**
	 * Row labels for MyCustomAdapter. The array length of 24 is the adapter's row count, and a
	 * row's position is the 24-hour start_hour it collects. For example, position 13, labelled 1
	 * PM, gathers events whose start_hour is 13.
	 */
	String[] TimeArray={"12 AM","1 AM","2 AM","3 AM","4 AM","5 AM","6 AM","7 AM","8 AM","9 AM","10 AM",
			"11 AM","12 PM","1 PM","2 PM","3 PM","4 PM","5 PM","6 PM","7 PM","8 PM","9 PM","10 PM","11 PM"};
	/**
	 * Hours on a 12-hour clock, written by set_hour_am_pm. Callers first copy the raw 24-hour
	 * values in and reset both AM strings, because set_hour_am_pm only rewrites hours 0 and 12 to
	 * 23. Hours 1 to 11 keep the caller's copy and the AM label.
	 */
	int real_start_time=0,real_end_time=0;
	/**
	 * AM or PM suffixes that pair with real_start_time and real_end_time. set_hour_am_pm can only
	 * switch them to PM, so they must be reset to AM before each call or an earlier PM carries
	 * into the next formatted time.
	 */
	String start_am_pm="AM",end_am_pm="AM";
	// this will hold time,tell there is some event on the passed time or not
	String[] eventtime=new String[24];

	// Database class
	DBHelper myhelper;
	// Utility Class
	GeneralHelper generalhelper;
	/**
	 * Day bar contents. setDate removes all views and rebuilds one TextView per day of the
	 * selected month, each with an id equal to its zero-based day index.
	 */
	LinearLayout dates;
	/**
	 * Scroller around the day bar. setDate posts a scroll to it because child positions are only
	 * known after layout.
	 */
	HorizontalScrollView scr_daybar;

	/**
	 * Calendar API client handed to AsyncAddEvent. update_event_on_google and
	 * delete_event_on_google rebuild it for the event's own account before sending. It therefore
	 * keeps whichever account was used last, not necessarily the saved accountname.
	 */
	private Calendar client;
	/**
	 * JSON factory and HTTP transport shared by the client built in onCreate and by every later
	 * rebuild.
	 */
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();

	/**
	 * The series-delete dialog currently shown, kept in a field so its own cancel listener can
	 * dismiss it. It is replaced each time the delete of a repeating event is confirmed.
	 */
	private Event_delete_choice_dialog event_delete_choice_dialog;

	/**
	 * Panel around lst_multi_day. setmultieventdata shows it only when multi_day_list has entries
	 * and sets it to GONE otherwise.
	 */
	RelativeLayout rel_multi_day;
	/**
	 * List of spanning events inside rel_multi_day; setmultieventdata gives it a new adapter and
	 * click listener on every fill.
	 */
	ListView lst_multi_day;
	/**
	 * Rebuilt from scratch by setmultieventdata. Each entry's button id equals its index in this
	 * list, and the item click handler relies on that.
	 * Detail fills and click listeners index this list by view_id2, so it must still hold the
	 * event at that position when a button is pressed.
	 */
	List<Curent_Day_Data> multi_day_list;
	
	String TAG="DayViewActivity";

	/**
	 * Binds every view, sets both the selected and the original date to today, builds the Calendar
	 * client for the saved account and wires the navigation listeners. It loads no events.
	 * onResume always follows onCreate and does the first fill, and the listeners rely on the
	 * lists it builds.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The no-title feature and the fullscreen flag are set before setContentView, because a
		// window feature must be requested before content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.day_view);
		context=this;
		list1=(ListView)findViewById(R.id.list1_dayview);
		mycalendar = java.util.Calendar.getInstance(Locale.getDefault());
		dates=(LinearLayout)findViewById(R.id.lldates_dayview);
		// Database helper used by every query and change in this class.
		myhelper = new DBHelper(context);
		generalhelper = new GeneralHelper(context);
		// Both lists are created once and later only cleared and refilled, never replaced.
		// CustomAdapterMultiDay keeps a reference to multi_day_list and the listeners read the
		// fields, so a new list object would leave them pointing at old data.
		day_list=new ArrayList<Curent_Day_Data>();
		multi_day_list=new ArrayList<Curent_Day_Data>();
		// OAuth2 credential limited to the Calendar scope. The saved accountname preference picks
		// its starting account; update_event_on_google and delete_event_on_google switch it to an
		// event's user_id before they send.
		credential = GoogleAccountCredential.usingOAuth2(
				context
				.getApplicationContext(), Collections
				.singleton(CalendarScopes.CALENDAR));
		credential.setSelectedAccountName(generalhelper.loadPreferences("accountname"));
		// First client, built for the account chosen above. The two Google senders rebuild it
		// later for other accounts.
		client = new com.google.api.services.calendar.Calendar.Builder(
				transport, jsonFactory, credential).setApplicationName(
						"Google-CalendarAndroidSample/1.0").build();
		scr_daybar=(HorizontalScrollView)findViewById(R.id.horizontalView_daybar);
		rel_multi_day=(RelativeLayout)findViewById(R.id.rel_multi_day_dayview_mobile);
		lst_multi_day=(ListView)findViewById(R.id.lst_multi_event_dayview_mobile);
		txtDate=(TextView)findViewById(R.id.txtDate_dayview);
		txtfullDate=(TextView)findViewById(R.id.txtDay_date_Mon_dayview);
		txtyear=(TextView)findViewById(R.id.txtyear_dayview);
		btnprv=(Button)findViewById(R.id.btnPrevious_dayview);
		btnnext=(Button)findViewById(R.id.btnnext_dayview);
		btnday=(Button)findViewById(R.id.btnDay_dayview);
		btnweek=(Button)findViewById(R.id.btnWeek_dayview);
		btnmonth=(Button)findViewById(R.id.btnmonth_dayview);
		btntoday=(Button)findViewById(R.id.btnToday_dayview);
		btnadd_event=(Button)findViewById(R.id.btn_add_event_dayview);
		cal_small=(CalendarView)findViewById(R.id.cal_small);
		// Selected and original dates start equal, all read from the same calendar. Months come
		// zero-based from java.util.Calendar (January is 0), which matches the stored start_month
		// values and the MonthViewActivity.months index.
		selected_date = mycalendar.get(java.util.Calendar.DAY_OF_MONTH);
		selected_month= mycalendar.get(java.util.Calendar.MONTH);
		selected_year = mycalendar.get(java.util.Calendar.YEAR);
		originaldate = mycalendar.get(java.util.Calendar.DAY_OF_MONTH);
		originalmonth = mycalendar.get(java.util.Calendar.MONTH);
		originalyear = mycalendar.get(java.util.Calendar.YEAR);
		btnday.setBackgroundResource(R.drawable.buttonactive);
		btnday.setTextColor(Color.WHITE);
		// A notification can open this screen for one event through the n_eventid extra; -1 means
		// none. When an id arrives, the detail panel is left as laid out, and onResume calls
		// show_notification_event_details after the first fill to open it.
		notification_event_id=getIntent().getIntExtra("n_eventid",-1);
		if(notification_event_id==-1)
		{
			setEventViewInvisible();
		}
		// Picking a date in cal_small. Its month is already zero-based, so it is copied unchanged.
		// The handler then follows the common reload order. setDate goes first because it updates
		// selected_dayname and February's length, which the fills and the day bar read.
		cal_small.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {

			@Override
			public void onSelectedDayChange(CalendarView view, int year,
					int month, int dayOfMonth) {
				selected_date=dayOfMonth;
				selected_month=month;
				selected_year=year;
				// The id is forced to -1 first, so the check that follows always hides the panel.
				// The closing show_notification_event_details call can then only hide it again,
				// because no event id equals -1.
				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				// A new adapter is needed because MyCustomAdapter reads eventtime and day_list
				// while drawing and holds no copy. Setting it again redraws every row for the new
				// day.
				list1.setAdapter(new MyCustomAdapter(context));
				show_notification_event_details(notification_event_id,day_list,multi_day_list);
			}
		});

		// Previous day. setprvday moves the selected fields back one day, across month and year
		// ends, before the usual reload.
		btnprv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				// setprvday can leave the date unchanged when the result would fall at or before
				// 1899; the reload below still runs.
				setprvday();
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));
				show_notification_event_details(notification_event_id,day_list,multi_day_list);
			}
		});

		// Next day. setnextday moves one day forward using the month lengths that setDate last
		// prepared, then the usual reload runs.
		btnnext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				// setnextday reads daysOfMonth, which the previous setDate call adjusted for the
				// current year; setDate then adjusts it for the new year.
				setnextday();
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));
				show_notification_event_details(notification_event_id,day_list,multi_day_list);
			}
		});

		// Opens the month view on top of this screen. This activity is not finished, so Back
		// returns here.
		btnmonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				Intent i1=new Intent(context, MonthViewActivity.class);
				startActivity(i1);

			}
		});

		// Opens the week view the same way, leaving this screen in the back stack.
		btnweek.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				Intent i1=new Intent(context, WeekViewActivity.class);
				startActivity(i1);

			}
		});

		// Opens Add_Event_Activity prefilled with the selected day. The month is sent zero-based
		// under the key month, with year and day as plain numbers.
		btnadd_event.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				Intent i1=new Intent(context,Add_Event_Activity.class);
				i1.putExtra("month",selected_month);
				i1.putExtra("year",selected_year);
				i1.putExtra("day", selected_date);
				startActivity(i1);
			}
		});

		// Jumps back to the date stored in the original fields, which onResume refreshes, then
		// reloads in the common order.
		btntoday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				selected_date = originaldate;
				selected_month= originalmonth;
				selected_year = originalyear;
				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));
				show_notification_event_details(notification_event_id,day_list,multi_day_list);
			}
		});

	}

	/**
	 * Runs after onCreate and after every return from another screen, such as the add, edit or
	 * response screens, so their changes appear here. It refreshes the original fields to the
	 * current date, which keeps Today correct across midnight, and reloads the still-selected
	 * date. Details reopen only while a notification id is still set; any tap or navigation has
	 * reset it to -1 by then.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if(notification_event_id==-1)
		{
			setEventViewInvisible();
		}
		// Only the original fields are refreshed; the date the user was viewing stays selected.
		java.util.Calendar cal_today=java.util.Calendar.getInstance();
		originaldate = cal_today.get(java.util.Calendar.DAY_OF_MONTH);
		originalmonth = cal_today.get(java.util.Calendar.MONTH);
		originalyear = cal_today.get(java.util.Calendar.YEAR);
		// Same order as every date change: setDate, then the two fills, then the adapter.
		setDate();
		setcurrentdaydata();
		setmultieventdata();
		list1.setAdapter(new MyCustomAdapter(context));
		// Skipped for -1, where the call would only hide a panel that the check above already hid.
		if(notification_event_id>-1)
		{
			show_notification_event_details(notification_event_id,day_list,multi_day_list);
		}
		adMobSetUpAndStart();
	}

	/**
	 * Loads an ad into the adView from the layout. When the caller is already on the UI thread, as
	 * onResume is, runOnUiThread runs the request at once.
	 */
	public void adMobSetUpAndStart() {
		final AdView adView = (AdView) findViewById(R.id.adView);
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.loadAd(new AdRequest());
			}
		});
	}
	
	/**
	 * Created in onCreate. The two Google senders change its selected account before each client
	 * rebuild, so after a send it names the last event owner rather than the saved preference.
	 */
	GoogleAccountCredential credential;

	/**
	 * Wraps any value in single quotes with embedded quotes doubled, for the pending_event_table
	 * INSERTs in set_delete_choice. A null value first becomes the text null, so it is stored as
	 * the string 'null'; the pending check later treats that like a missing id. Example: ab'c
	 * becomes 'ab''c'.
	 */
	private static String quoted(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Carries out a choice from Event_delete_choice_dialog for a repeating event. view_id indexes
	 * day_list when is_single_day_event is true and multi_day_list otherwise, and it must still
	 * name the same entry as when the dialog opened. all_series removes the event and its alert,
	 * resource and attendee rows. this_and_future keeps them and only moves the repeat end. Each
	 * dialog button sets exactly one flag; if both were false, nothing would happen.
	 */
	private void set_delete_choice(final boolean all_series, final boolean this_and_future, final int view_id, final boolean is_single_day_event) {
		if (all_series) {
			if (is_single_day_event) {
				// Online. The Google ids are read before the local row is deleted further down,
				// because that row is the only place they are stored.
				if (InternetReachabilityHelper.hasConnection(context)) {

					// The event row supplies its Google event id, its local calendar id and
					// user_id, the owning account. If the row is missing, nothing is sent or
					// queued and only the local deletes below run.
					String get_same_events = "SELECT * FROM event_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
					Cursor cs_delete_google = myhelper.executeSelectQuery(get_same_events);
					if (cs_delete_google != null && cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();
						String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));

						// The local calendar id is turned into Google's calendar id. Without a
						// calendar row, nothing is sent or queued.
						String get_google_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=" + (calendar_id);
						Cursor cs_google_calendar = myhelper.executeSelectQuery(get_google_calendar);
						if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
							// An owner that is null, empty, the text null or Local marks an event
							// not tied to a Google account; such deletes go straight to the queue
							// in the else branch.
							if (google_user_id != null && (!google_user_id.isEmpty()) && (!google_user_id.equalsIgnoreCase("null")) && (!google_user_id.equalsIgnoreCase("Local"))) {
								// Sync defaults to off. is_sync_on is stored as text, and
								// Boolean.valueOf yields true only for the word true in any letter
								// case. A missing account row or any other text therefore queues
								// the delete.
								boolean is_sync_on = false;
								String sync = "SELECT * FROM account_table WHERE name=" + DatabaseUtils.sqlEscapeString(google_user_id);
								Cursor cs_sync = myhelper.executeSelectQuery(sync);
								if (cs_sync != null && cs_sync.getCount() > 0) {
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
								}

								if (is_sync_on) {
									// Send to google calendar
									delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id, (day_list.get(view_id).get_db_event_id()), 0);
								} else {
									// Sync is off for this account. A delete row is queued with
									// the event id and the three quoted Google values, for a later
									// sync.
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
								}
							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
							}
						}
					}

				} else {
					// Offline. The same lookups run, but the delete is always queued, whatever the
					// account or its sync setting.
					String get_same_events = "SELECT * FROM event_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
					Cursor cs_delete_google = myhelper.executeSelectQuery(get_same_events);
					if (cs_delete_google != null && cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();
						String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));

						String get_google_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=" + (calendar_id);
						Cursor cs_google_calendar = myhelper.executeSelectQuery(get_google_calendar);
						if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
							// Queue the deletion for a later sync
							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
						}

						// Remove pending event from pending table
						String delete_pending = "SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id=" + (day_list.get(view_id).get_db_event_id());
						// Then the first pending row for this event is checked. An empty id, or
						// the text null that quoted writes for a missing id, means the event never
						// reached Google, so every pending row for the event is dropped, including
						// the delete just queued. Example: an event created offline has
						// google_event_id null; the queued delete stores 'null', the check
						// matches, and nothing stays queued.
						Cursor check_pending_event_table = myhelper.executeSelectQuery(delete_pending);
						if (check_pending_event_table != null && check_pending_event_table.getCount() > 0) {
							check_pending_event_table.moveToFirst();
							String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
							if (get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null")) {
								String delete_pending_query = "DELETE FROM pending_event_table WHERE pending_event_id=" + (day_list.get(view_id).get_db_event_id());
								myhelper.executeSelectQuery(delete_pending_query);
							}
						}
					}
					// Tells the user the change was not sent now.
					Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT).show();

				}
				// delete all series
				String event_delete = "DELETE FROM event_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
				// The local row is removed on every path, online or not, and always after the
				// Google ids were read above.
				myhelper.executeSelectQuery(event_delete);

				// Check and delete any snooze event available
				String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
				// Alert rows are removed only when event_alert_table holds one for this event.
				Cursor check_snooze_event = myhelper.executeSelectQuery(check_event_snooze);
				if (check_snooze_event != null && check_snooze_event.getCount() > 0) {
					String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
					myhelper.executeSelectQuery(snooze_event_delete);
				}

				// Resource rows are removed by event id; when none exist, nothing changes.
				String notification_delete = "DELETE FROM event_resource_table WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
				myhelper.executeSelectQuery(notification_delete);
				// Attendee rows are removed with a bound argument rather than a built string.
				myhelper.execute("DELETE FROM attendees_table WHERE event_id=?", day_list.get(view_id).get_db_event_id());

				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();

				// Both lists and the hourly adapter are rebuilt so the deleted event disappears at
				// once. The confirm handler set notification_event_id to -1 before this dialog
				// opened, so the final call only hides the panel.
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));

				show_notification_event_details(notification_event_id, day_list, multi_day_list);
			}
			// Multi Day Delete
			else if (!is_single_day_event) {
				// Multi-day branch: the same steps as above, with every id read from
				// multi_day_list at view_id.
				if (InternetReachabilityHelper.hasConnection(context)) {

					String get_same_events = "SELECT * FROM event_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
					Cursor cs_delete_google = myhelper.executeSelectQuery(get_same_events);
					if (cs_delete_google != null && cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();
						String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));

						String get_google_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=" + (calendar_id);
						Cursor cs_google_calendar = myhelper.executeSelectQuery(get_google_calendar);
						if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
							if (google_user_id != null && (!google_user_id.isEmpty()) && (!google_user_id.equalsIgnoreCase("null")) && (!google_user_id.equalsIgnoreCase("Local"))) {
								boolean is_sync_on = false;
								String sync = "SELECT * FROM account_table WHERE name=" + DatabaseUtils.sqlEscapeString(google_user_id);
								Cursor cs_sync = myhelper.executeSelectQuery(sync);
								if (cs_sync != null && cs_sync.getCount() > 0) {
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
								}

								if (is_sync_on) {
									// Send to google calendar
									delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id, (multi_day_list.get(view_id).get_db_event_id()), 0);
								} else {
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (multi_day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
								}
							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (multi_day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
							}
						}
					}

				} else {
					// Offline multi-day case: always queue, then drop the queue entries when the
					// first one has no Google id.
					String get_same_events = "SELECT * FROM event_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
					Cursor cs_delete_google = myhelper.executeSelectQuery(get_same_events);
					if (cs_delete_google != null && cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();
						String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id"));
						String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));

						String get_google_calendar = "SELECT google_calendar_id FROM calendar_table WHERE calendar_id=" + (calendar_id);
						Cursor cs_google_calendar = myhelper.executeSelectQuery(get_google_calendar);
						if (cs_google_calendar != null && cs_google_calendar.getCount() > 0) {
							cs_google_calendar.moveToFirst();
							String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
							// Queue the deletion for a later sync
							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES (" + (multi_day_list.get(view_id).get_db_event_id()) + ",'delete'," + quoted(google_event_id) + "," + quoted(goolge_calendar_id) + "," + quoted(google_user_id) + ")");
						}

						// Remove pending event from pending table
						String delete_pending = "SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id=" + (multi_day_list.get(view_id).get_db_event_id());
						Cursor check_pending_event_table = myhelper.executeSelectQuery(delete_pending);
						if (check_pending_event_table != null && check_pending_event_table.getCount() > 0) {
							check_pending_event_table.moveToFirst();
							String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
							if (get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null")) {
								String delete_pending_query = "DELETE FROM pending_event_table WHERE pending_event_id=" + (multi_day_list.get(view_id).get_db_event_id());
								myhelper.executeSelectQuery(delete_pending_query);
							}
						}
					}
					Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT).show();

				}
				// delete all series

				String event_delete = "DELETE FROM event_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
				// The event row and its dependent rows are removed exactly as for a single-day
				// event.
				myhelper.executeSelectQuery(event_delete);

				// Check and delete any snooze event available
				String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
				Cursor check_snooze_event = myhelper.executeSelectQuery(check_event_snooze);
				if (check_snooze_event != null && check_snooze_event.getCount() > 0) {
					String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
					myhelper.executeSelectQuery(snooze_event_delete);
				}

				String notification_delete = "DELETE FROM event_resource_table WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
				myhelper.executeSelectQuery(notification_delete);
				myhelper.execute("DELETE FROM attendees_table WHERE event_id=?", multi_day_list.get(view_id).get_db_event_id());

				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();

				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));

				show_notification_event_details(notification_event_id, day_list, multi_day_list);

			}

		} else if (this_and_future) {
			// Single-day entry, this and future. The event row is kept and only its repeat end
			// changes, so earlier occurrences stay on their days.
			if (is_single_day_event) {
				// End the repeat series at the selected day
				String delete = "UPDATE event_table SET repeat_end_date=" + day_list.get(view_id).get_db_date() + ", repeat_end_month=" + (day_list.get(view_id).get_db_month()) + ", repeat_end_year=" + (day_list.get(view_id).get_db_year()) + " WHERE event_id=" + (day_list.get(view_id).get_db_event_id());
				// The entry's date is the date it is shown on, because setcurrentdaydata sets
				// repeats to the selected day. compare_three_date shows an occurrence only while
				// the shown date is strictly before the repeat end, so the series now stops on
				// this day. Example: a daily event shown on day 10 gets repeat end day 10; day 9
				// still shows it, day 10 and later do not.
				myhelper.executeSelectQuery(delete);
				//Send update to Google Calendar or queue it in the pending table
				int send_event_id = day_list.get(view_id).get_db_event_id();
				// Sending needs both a connection and a saved accountname. Every other path queues
				// an update row carrying only the event id, since a later sync can reread the
				// event row, which still exists.
				if(InternetReachabilityHelper.hasConnection(context))
				{
					if(generalhelper.loadPreferences("accountname") !=null && (!generalhelper.loadPreferences("accountname").isEmpty()))
					{
						boolean is_sync_on = false;
						
						//Check for sync is on or off
						String check_event = "SELECT * FROM event_table WHERE event_id="+(send_event_id);
						// The owner is read from the row just updated. An owner that is null,
						// empty, the text null or Local leaves sync off, which queues the update.
						Cursor cs_event_user = myhelper.executeSelectQuery(check_event);
						if(cs_event_user!=null && cs_event_user.getCount() > 0)
						{
							cs_event_user.moveToFirst();
							String user_id = cs_event_user.getString(cs_event_user.getColumnIndex("user_id"));
							if(user_id!=null && (!user_id.isEmpty()) && (!user_id.equalsIgnoreCase("null")) && (!user_id.equalsIgnoreCase("Local")) )
							{
								String get_account_event = "SELECT * FROM account_table WHERE name="+DatabaseUtils.sqlEscapeString(user_id);
								Cursor cs_sync = myhelper.executeSelectQuery(get_account_event);
								if(cs_sync !=null && cs_sync.getCount() > 0)
								{
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
								}
							}
						}
						
						// update_event_on_google rereads the changed row, including the new repeat
						// end, and receives process flag 2; deletes use flag 0.
						if(is_sync_on)
						{
							//Send to google calendar
							update_event_on_google(send_event_id,2);
						}
						else
						{
							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");	
						}
					}
					else
					{
						myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");	
					}
				}
				else
				{
					// Offline: always queued, with a warning toast.
					myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");
					Toast.makeText(context, "No Network Available", Toast.LENGTH_SHORT).show();
				}
				
				// Reported as a delete because, for the user, this occurrence and all later ones
				// are gone.
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();

				// Reload as in the other branches; the shortened series drops out of the current
				// day.
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));

				show_notification_event_details(notification_event_id, day_list, multi_day_list);
			} else if (!is_single_day_event) {
				// End the repeat series at the selected day
				String delete = "UPDATE event_table SET repeat_end_date=" + multi_day_list.get(view_id).get_db_date() + ", repeat_end_month=" + (multi_day_list.get(view_id).get_db_month()) + ", repeat_end_year=" + (multi_day_list.get(view_id).get_db_year()) + " WHERE event_id=" + (multi_day_list.get(view_id).get_db_event_id());
				// Same repeat-end update for a multi-day entry, using its date from
				// multi_day_list.
				myhelper.executeSelectQuery(delete);
				
				//Send update to Google Calendar or queue it in the pending table
				int send_event_id = multi_day_list.get(view_id).get_db_event_id();
				// Same send-or-queue rules as the single-day branch above.
				if(InternetReachabilityHelper.hasConnection(context))
				{
					if(generalhelper.loadPreferences("accountname") !=null && (!generalhelper.loadPreferences("accountname").isEmpty()))
					{
						boolean is_sync_on = false;
						
						//Check for sync is on or off
						String check_event = "SELECT * FROM event_table WHERE event_id="+(send_event_id);
						Cursor cs_event_user = myhelper.executeSelectQuery(check_event);
						if(cs_event_user!=null && cs_event_user.getCount() > 0)
						{
							cs_event_user.moveToFirst();
							String user_id = cs_event_user.getString(cs_event_user.getColumnIndex("user_id"));
							if(user_id!=null && (!user_id.isEmpty()) && (!user_id.equalsIgnoreCase("null")) && (!user_id.equalsIgnoreCase("Local")) )
							{
								String get_account_event = "SELECT * FROM account_table WHERE name="+DatabaseUtils.sqlEscapeString(user_id);
								Cursor cs_sync = myhelper.executeSelectQuery(get_account_event);
								if(cs_sync !=null && cs_sync.getCount() > 0)
								{
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
								}
							}
						}
						
						if(is_sync_on)
						{
							//Send to google calendar
							update_event_on_google(send_event_id,2);
						}
						else
						{
							myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");	
						}
					}
					else
					{
						myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");	
					}
				}
				else
				{
					myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("+(send_event_id)+",'update')");
					Toast.makeText(context, "No Network Available", Toast.LENGTH_SHORT).show();
				}
				
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));
				show_notification_event_details(notification_event_id, day_list, multi_day_list);
			}
		}

	}

	//update on google_calendar
	private void update_event_on_google(int send_event_id, int process_type_flag) {
		// Sends one local event to Google Calendar. It rereads the event row and converts the
		// stored fields to epoch milliseconds, a weekday code, repeat and reminder values and an
		// optional repeat end. It packs these into AddUpdateEventGoogleData and starts
		// AsyncAddEvent. The days table maps Calendar.DAY_OF_WEEK minus one to two-letter codes,
		// Sunday first. If no row has this id, nothing happens.
		String[] days = new String[] { "SU", "MO", "TU", "WE", "TH", "FR","SA" };
		Cursor cs_event_info= myhelper.executeSelectQuery("SELECT * FROM event_table WHERE " +
					"event_id="+send_event_id);
		if(cs_event_info!=null && cs_event_info.getCount()>0){
			cs_event_info.moveToFirst();			
			String event_id_db=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("event_id")));
			String event_name=cs_event_info.getString(cs_event_info.getColumnIndex("name"));
			// The default-zone calendar is reused for start and end. Each set call replaces year,
			// month, day, hour and minute, while the zeroed seconds carry over.
			java.util.Calendar cal=java.util.Calendar.getInstance();
			// Google gets whole minutes, as the stored fields hold them.
			cal.set(java.util.Calendar.SECOND, 0);
			cal.set(java.util.Calendar.MILLISECOND, 0);
			// Stored months are zero-based, as Calendar.set expects. The start instant is taken in
			// the device time zone and passed on as a millisecond string.
			cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_year"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_month"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_date"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))));
			String start_date=String.valueOf(cal.getTimeInMillis());
			// Weekday of the start, moved to 0..6 to index days. Example: a Wednesday start gives
			// DAY_OF_WEEK 4, index 3, WE.
			int daypos=cal.get(java.util.Calendar.DAY_OF_WEEK);
			daypos=daypos-1;
			cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_year"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_month"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_date"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_hour"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_minute"))));
			// End instant as milliseconds text, read after cal was set to the end fields.
			String end_date=String.valueOf(cal.getTimeInMillis());
			String discription=cs_event_info.getString(cs_event_info.getColumnIndex("discription"));
			String time_zone=cs_event_info.getString(cs_event_info.getColumnIndex("time_zone"));
			// repeat_id is sent as text: 0 one time, 1 daily, 2 weekly, 3 monthly, 4 yearly, as
			// set_repeat_info labels them.
			String recurrence=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_id")));
			String reminder=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder")));
			// Google calendar id of the event's local calendar; it stays empty when the calendar
			// row or its id is missing.
			Cursor cs_calendar_info=myhelper.executeSelectQuery("SELECT * FROM " +
					"calendar_table WHERE calendar_id="+cs_event_info.getInt(cs_event_info.getColumnIndex("calendar_id")));
			String calendar_id="";
			if(cs_calendar_info!=null && cs_calendar_info.getCount()>0){
				cs_calendar_info.moveToFirst();
				calendar_id=cs_calendar_info.getString(cs_calendar_info.getColumnIndex("google_calendar_id"));							
			}
			
			if(calendar_id==null || calendar_id.isEmpty()){
				calendar_id="";
			}							
			String user_id=cs_event_info.getString(cs_event_info.getColumnIndex("user_id"));
			String google_event_id=cs_event_info.getString(cs_event_info.getColumnIndex("google_event_id"));
			String dayname = days[daypos];
			// A missing Google event id is sent as an empty string rather than null.
			if (google_event_id==null || google_event_id.isEmpty()) {
				google_event_id="";							
			}
			// Decides whether the stored repeat end is a real end. Below year 9999, any month up
			// to 11 with a day up to 31 counts. In 9999 the month must be below 11, or be 11 with
			// the day below 31. Day 31 of month 11 in 9999 is therefore taken as no end, and
			// recurrence_end_date stays empty.
			boolean set_recurrence_end_date=false;
			if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_year"))<9999){
				if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month"))<=11){
					if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date"))<=31){
						set_recurrence_end_date=true;
					}
				}
			}else{
				if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month"))<11){
					if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date"))<=31){
						set_recurrence_end_date=true;
					}
				}else{
					if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date"))<31){
						set_recurrence_end_date=true;
					}
				}
			}
			String recurrence_end_date="";
			if(set_recurrence_end_date){
				// Built from the repeat end date plus the event's start hour and minute, with
				// seconds 0, then switched to the event's stored time_zone id.
				java.util.Calendar cal_recurrence=java.util.Calendar.getInstance();
				cal_recurrence.set(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_year")),
						  cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month")),
						  cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date")),						  
						  Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))),
						  Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))),
						  0);
				cal_recurrence.setTimeZone(TimeZone.getTimeZone(cs_event_info.getString(cs_event_info.getColumnIndex("time_zone"))));
				// one day and one minute before the repeat end date
				cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis()-(1*24*60*60*1000)-(1*60*1000));											  
				// Formats the shifted instant as year, month plus one, day, T, hour and minute,
				// each padded to two digits by getCorrectHourInString, then a fixed 59 and Z.
				// Example: a repeat end on day 10 at 09:30 moves to day 9 at 09:29, giving the
				// pattern yyyyMM09T092959Z.
				recurrence_end_date=cal_recurrence.get(java.util.Calendar.YEAR)+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.MONTH)+1)+
							getCorrectHourInString(cal_recurrence.get(java.util.Calendar.DAY_OF_MONTH))+"T"+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.HOUR_OF_DAY))
							+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.MINUTE))+"59Z";
			}
			// All values go into one AddUpdateEventGoogleData; the local event id and the caller's
			// process flag travel with them.
			AddUpdateEventGoogleData google_data=new AddUpdateEventGoogleData();
			google_data.setSummary(event_name);
			google_data.setStartDate(start_date);
			google_data.setEndDate(end_date);
			google_data.setDescription(discription);
			google_data.setCalanderId(calendar_id);
			google_data.setDayName(dayname);
			google_data.setRecurence(recurrence);
			google_data.setReminder(reminder);
			google_data.setTimeZone(time_zone);
			google_data.setEventID(google_event_id);
			google_data.setEventIdDb(event_id_db);						
			google_data.setProcess_type_Flag(process_type_flag);
			google_data.setUserid(user_id);
			google_data.setRecurrenceEndDate(recurrence_end_date);
			// The connection is checked again here because this method sends without queuing.
			// Offline it only warns, and it queues nothing itself.
			if (InternetReachabilityHelper.hasConnection(context)) {				
				// Without a saved accountname, nothing is sent and no message is shown.
				if((generalhelper.loadPreferences("accountname")!=null) && 
						(!generalhelper.loadPreferences("accountname").isEmpty())){											
					// For an event owned by a real account, the shared credential is pointed at
					// that account and the client is rebuilt. Other events use the client as it
					// is.
					if(user_id !=null && !user_id.isEmpty() && !user_id.equalsIgnoreCase("null") 
							&& !user_id.equalsIgnoreCase("Local")){
						credential.setSelectedAccountName(user_id);
						 client = new com.google.api.services.calendar.Calendar.Builder(
									  transport, jsonFactory, credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
					}
						
						// The request goes to AsyncAddEvent with this activity's context and the
						// current client.
						new AsyncAddEvent(context,client,google_data).execute();
				}
		
			} else {
				Toast.makeText(context, "Network Not Available", Toast.LENGTH_SHORT).show();
			}
	}

	}

    /**
     * Rebuilds multi_day_list with events whose end date is a later calendar day than their start
     * date and that occur on the selected date. One-time events (repeat_id 0) must start on the
     * selected day. Daily, weekly, monthly and yearly events (repeat_id 1 to 4) must pass
     * compare_three_date, and weekly ones must also fall on the same weekday. Repeat entries are
     * dated on the selected day, with the end shifted by the original span. Last, the panel is
     * shown or hidden and lst_multi_day is rebound.
     */
    private void setmultieventdata()
    {   
        int buttonid=0;
        // A count over event_table decides whether any query runs. The list is cleared before that
        // check, so with an empty table it stays empty and the panel is hidden below.
        String check_minimum_event="SELECT count(*) FROM event_table";
        Cursor cscheck=myhelper.executeSelectQuery(check_minimum_event);
        multi_day_list.clear();
        if(cscheck!=null && cscheck.getInt(0)>0)
        {
            cscheck.moveToFirst();
            // The panel is looked up again here; it is the same view bound in onCreate.
            rel_multi_day=(RelativeLayout)findViewById(R.id.rel_multi_day_dayview_mobile);
            // Stored dates are text columns compared with String.valueOf of ints. A match
            // therefore needs unpadded numbers (5 rather than 05) and a zero-based month.
            String selectquery="SELECT * FROM event_table WHERE start_date='"+String.valueOf(selected_date)+"' AND start_month='"+String.valueOf(selected_month)+"' AND start_year='"+String.valueOf(selected_year)+"' AND repeat_id=0 ORDER BY start_hour";
            Cursor cs1=myhelper.executeSelectQuery(selectquery);
            // Ids start at the list size, which is 0 after the clear, and grow by one per added
            // entry.
            buttonid=multi_day_list.size();

            // THESE ARE NORMAL EVENTS //

            if(cs1!=null && cs1.getCount()>0)
            {
                cs1.moveToFirst();
                for(int k=0;k<cs1.getCount();k++)
                {

                    int temp_start_date=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date")));
                    int temp_start_month=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month")));
                    int temp_start_year=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year")));

                    int temp_end_date=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date")));
                    int temp_end_month=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month")));
                    int temp_end_year=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year")));

                    // Only year, month and day are set on a calendar from getInstance. Both
                    // readings share the current time of day, so the comparison below compares
                    // dates.
                    java.util.Calendar cal1_temp=java.util.Calendar.getInstance();
                    cal1_temp.set(temp_start_year,temp_start_month,temp_start_date);
                    long start_temp_time=cal1_temp.getTimeInMillis();

                    cal1_temp.set(temp_end_year,temp_end_month,temp_end_date);
                    long end_temp_time=cal1_temp.getTimeInMillis();

                    // only events that end on a later day than they start
                    if(end_temp_time>start_temp_time)
                    {
                        my_day_data=new Curent_Day_Data();
                        my_day_data.set_db_buttonid(buttonid);
                        my_day_data.set_db_event_id(cs1.getInt(cs1.getColumnIndex("event_id")));
                        my_day_data.set_db_eventtitle(cs1.getString(cs1.getColumnIndex("name")));
                        my_day_data.set_db_eventdiscription(cs1.getString(cs1.getColumnIndex("discription")));
                        // One-time entries keep their stored start and end dates, since they are
                        // shown on the day they start.
                        my_day_data.set_db_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date"))));
                        my_day_data.set_db_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month"))));
                        my_day_data.set_db_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year"))));
                        my_day_data.set_db_end_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date"))));
                        my_day_data.set_db_end_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month"))));
                        my_day_data.set_db_end_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year"))));
                        // Every entry carries the weekday name of the selected day, copied from
                        // setDate's result.
                        my_day_data.set_db_dayname(selected_dayname);
                        my_day_data.set_db_starthour(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_hour"))));
                        my_day_data.set_db_startminute(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_minute"))));
                        my_day_data.set_db_endhour(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_hour"))));
                        my_day_data.set_db_endminute(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_minute"))));
                        my_day_data.set_db_timezone(cs1.getString(cs1.getColumnIndex("time_zone")));
                        my_day_data.set_db_repeat_id(Integer.parseInt(cs1.getString(cs1.getColumnIndex("repeat_id"))));
                        my_day_data.set_db_reminder_minute(Integer.parseInt(cs1.getString(cs1.getColumnIndex("reminder"))));
                        my_day_data.set_db_category_id(Integer.parseInt(cs1.getString(cs1.getColumnIndex("category_id"))));
                        my_day_data.set_db_status_id(Integer.parseInt(cs1.getString(cs1.getColumnIndex("status_id"))));
                        my_day_data.set_db_event_type_id(Integer.parseInt(cs1.getString(cs1.getColumnIndex("event_type_id"))));
                        my_day_data.set_db_priority_id(Integer.parseInt(cs1.getString(cs1.getColumnIndex("priority_id"))));
                        my_day_data.set_db_calendar_id(Integer.parseInt(cs1.getString(cs1.getColumnIndex("calendar_id"))));
                        my_day_data.set_db_is_resource(cs1.getString(cs1.getColumnIndex("is_resource")));
                        my_day_data.set_db_user_id(cs1.getString(cs1.getColumnIndex("user_id")));
                        my_day_data.set_db_is_location(cs1.getString(cs1.getColumnIndex("is_location")));
                        my_day_data.setHave_attendees(cs1.getString(cs1.getColumnIndex("have_attendees")));
                        my_day_data.setCreator(cs1.getString(cs1.getColumnIndex("creator")));
                        my_day_data.setOrganizer_id(cs1.getString(cs1.getColumnIndex("organizer_id")));
                        // Added only after every field is filled. A stored value that
                        // Integer.parseInt cannot read throws and ends the fill early.
                        multi_day_list.add(my_day_data);
                        buttonid=buttonid+1;
                    }
                    // The cursor advances for every row, matched or not, so the loop visits each
                    // row once.
                    cs1.moveToNext();
                }
            }

            // THESE ARE DAILY EVENTS //

            String selectquery_daily="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+String.valueOf(selected_year)+" AND repeat_id=1 ORDER BY start_hour";
            // The SQL only excludes events that start after the selected year; compare_three_date
            // does the real window test. start_year is cast to INTEGER so the year compares as a
            // number, not as text.
            Cursor cs_daily=myhelper.executeSelectQuery(selectquery_daily);
            // Daily ids continue from the current size, so each id stays equal to the entry's
            // index.
            int buttoniddaily=multi_day_list.size();
            if(cs_daily!=null&&cs_daily.getCount()>0)
            {
                cs_daily.moveToFirst();
                for(int k=0;k<cs_daily.getCount();k++)
                {

                    int selected_data_repeat_end_date=0;
                    int selected_data_repeat_end_month=0;
                    int selected_data_repeat_end_year=0;

                    // Repeat end values are read as integers and passed straight to
                    // compare_three_date.
                    selected_data_repeat_end_date=cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_date"));
                    selected_data_repeat_end_month=cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_month"));
                    selected_data_repeat_end_year=cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_year"));
                    // True when the event starts on or before the selected date and the selected
                    // date is before the repeat end.
                    boolean get_event=compare_three_date(cs_daily.getString(cs_daily.getColumnIndex("start_date")), cs_daily.getString(cs_daily.getColumnIndex("start_month")),cs_daily.getString(cs_daily.getColumnIndex("start_year")), String.valueOf(selected_date), selected_month, String.valueOf(selected_year), selected_data_repeat_end_date, selected_data_repeat_end_month, selected_data_repeat_end_year);

                    if(get_event==true)
                    {
                        int temp_start_date=Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_date")));
                        int temp_start_month=Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_month")));
                        int temp_start_year=Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_year")));

                        int temp_end_date=Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_date")));
                        int temp_end_month=Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_month")));
                        int temp_end_year=Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_year")));

                        java.util.Calendar cal1_temp=java.util.Calendar.getInstance();
                        cal1_temp.set(temp_start_year,temp_start_month,temp_start_date);
                        long start_temp_time=cal1_temp.getTimeInMillis();

                        cal1_temp.set(temp_end_year,temp_end_month,temp_end_date);
                        long end_temp_time=cal1_temp.getTimeInMillis();
                        // Length of the stored span in milliseconds, with both ends taken at the
                        // same time of day.
                        long diff_temp_time=end_temp_time-start_temp_time;

                        // shift the event's span onto the selected day
                        cal1_temp.set(selected_year,selected_month,selected_date);
                        // Example: an event stored from day 3 to day 5 spans two days, so when
                        // shown on day 20 it ends on day 22. Working in milliseconds lets the end
                        // roll into the next month or year.
                        cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
                        temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
                        temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
                        temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

                        // Same span test as for one-time events: only repeats that cover more than
                        // one date belong here, and the shift above does not change the result.
                        if(end_temp_time>start_temp_time)
                        {
                            my_day_data=new Curent_Day_Data();
                            my_day_data.set_db_buttonid(buttoniddaily);
                            my_day_data.set_db_event_id(cs_daily.getInt(cs_daily.getColumnIndex("event_id")));
                            my_day_data.set_db_eventtitle(cs_daily.getString(cs_daily.getColumnIndex("name")));
                            my_day_data.set_db_eventdiscription(cs_daily.getString(cs_daily.getColumnIndex("discription")));
                            // A repeat entry is dated on the selected day, not its stored first
                            // day, so edit and delete get the occurrence being shown.
                            my_day_data.set_db_date(selected_date);
                            my_day_data.set_db_month(selected_month);
                            my_day_data.set_db_year(selected_year);
                            my_day_data.set_db_end_date(temp_end_date);
                            my_day_data.set_db_end_month(temp_end_month);
                            my_day_data.set_db_end_year(temp_end_year);
                            my_day_data.set_db_dayname(selected_dayname);
                            my_day_data.set_db_starthour(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_hour"))));
                            my_day_data.set_db_startminute(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_minute"))));
                            my_day_data.set_db_endhour(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_hour"))));
                            my_day_data.set_db_endminute(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_minute"))));
                            my_day_data.set_db_timezone(cs_daily.getString(cs_daily.getColumnIndex("time_zone")));
                            my_day_data.set_db_repeat_id(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("repeat_id"))));
                            my_day_data.set_db_reminder_minute(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("reminder"))));
                            my_day_data.set_db_category_id(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("category_id"))));
                            my_day_data.set_db_status_id(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("status_id"))));
                            my_day_data.set_db_event_type_id(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("event_type_id"))));
                            my_day_data.set_db_priority_id(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("priority_id"))));
                            my_day_data.set_db_calendar_id(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("calendar_id"))));
                            my_day_data.set_db_is_resource(cs_daily.getString(cs_daily.getColumnIndex("is_resource")));
                            my_day_data.set_db_user_id(cs_daily.getString(cs_daily.getColumnIndex("user_id")));
                            my_day_data.set_db_is_location(cs_daily.getString(cs_daily.getColumnIndex("is_location")));
                            my_day_data.setHave_attendees(cs_daily.getString(cs_daily.getColumnIndex("have_attendees")));
                            my_day_data.setCreator(cs_daily.getString(cs_daily.getColumnIndex("creator")));
                            my_day_data.setOrganizer_id(cs_daily.getString(cs_daily.getColumnIndex("organizer_id")));
                            multi_day_list.add(my_day_data);
                            buttoniddaily=buttoniddaily+1;
                        }
                    }
                    cs_daily.moveToNext();
                }
            }

            // THESE ARE WEEKLY EVENTS //
            String selectqueryweekly="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+String.valueOf(selected_year)+" AND repeat_id=2 ORDER BY start_hour";
            // Weekly repeats: the same year bound as daily; the weekday is matched in code.
            Cursor cs_weekly=myhelper.executeSelectQuery(selectqueryweekly);
            int buttonidweekly=multi_day_list.size();
            if(cs_weekly!=null&&cs_weekly.getCount()>0)
            {
                cs_weekly.moveToFirst();
                for(int k=0;k<cs_weekly.getCount();k++)
                {

                    int selected_data_repeat_end_date=0;
                    int selected_data_repeat_end_month=0;
                    int selected_data_repeat_end_year=0;

                    selected_data_repeat_end_date=cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_date"));
                    selected_data_repeat_end_month=cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_month"));
                    selected_data_repeat_end_year=cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_year"));

                    boolean get_event=compare_three_date(cs_weekly.getString(cs_weekly.getColumnIndex("start_date")), cs_weekly.getString(cs_weekly.getColumnIndex("start_month")),cs_weekly.getString(cs_weekly.getColumnIndex("start_year")), String.valueOf(selected_date), selected_month, String.valueOf(selected_year), selected_data_repeat_end_date, selected_data_repeat_end_month, selected_data_repeat_end_year);

                    if(get_event==true)
                    {
                        // The stored start as day, month and year, used only to get its weekday.
                        int new_dat_month_year[]=new int[3];

                        new_dat_month_year[0]=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_date")));
                        new_dat_month_year[1]=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_month")));
                        new_dat_month_year[2]=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_year")));

                        // weekly events show only on the same weekday as their start
                        int day_pos=get_day_pos(new_dat_month_year[0], new_dat_month_year[1], new_dat_month_year[2]);
                        // Both weekday positions run from 0 for Sunday to 6 for Saturday, so equal
                        // values mean the selected date falls on the weekday of the first
                        // occurrence.
                        int current_day_pos = get_day_pos(selected_date, selected_month, selected_year);

                        if(day_pos==current_day_pos)
                        {

                            int temp_start_date=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_date")));
                            int temp_start_month=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_month")));
                            int temp_start_year=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_year")));
                            
                            int temp_end_date=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_date")));
                            int temp_end_month=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_month")));
                            int temp_end_year=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_year")));

                            java.util.Calendar cal1_temp=java.util.Calendar.getInstance();
                            cal1_temp.set(temp_start_year,temp_start_month,temp_start_date);
                            long start_temp_time=cal1_temp.getTimeInMillis();

                            cal1_temp.set(temp_end_year,temp_end_month,temp_end_date);
                            long end_temp_time=cal1_temp.getTimeInMillis();
                            // Span and shift work as for daily repeats.
                            long diff_temp_time=end_temp_time-start_temp_time;

                            cal1_temp.set(selected_year,selected_month,selected_date);
                            cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
                            temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
                            temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
                            temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

                            if(end_temp_time>start_temp_time)
                            {
                                my_day_data=new Curent_Day_Data();
                                my_day_data.set_db_buttonid(buttonidweekly);
                                my_day_data.set_db_event_id(cs_weekly.getInt(cs_weekly.getColumnIndex("event_id")));
                                my_day_data.set_db_eventtitle(cs_weekly.getString(cs_weekly.getColumnIndex("name")));
                                my_day_data.set_db_eventdiscription(cs_weekly.getString(cs_weekly.getColumnIndex("discription")));
                                my_day_data.set_db_date(selected_date);
                                my_day_data.set_db_month(selected_month);
                                my_day_data.set_db_year(selected_year);
                                my_day_data.set_db_end_date(temp_end_date);
                                my_day_data.set_db_end_month(temp_end_month);
                                my_day_data.set_db_end_year(temp_end_year);
                                my_day_data.set_db_dayname(selected_dayname);
                                my_day_data.set_db_starthour(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_hour"))));
                                my_day_data.set_db_startminute(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_minute"))));
                                my_day_data.set_db_endhour(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_hour"))));
                                my_day_data.set_db_endminute(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_minute"))));
                                my_day_data.set_db_timezone(cs_weekly.getString(cs_weekly.getColumnIndex("time_zone")));
                                my_day_data.set_db_repeat_id(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("repeat_id"))));
                                my_day_data.set_db_reminder_minute(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("reminder"))));
                                my_day_data.set_db_category_id(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("category_id"))));
                                my_day_data.set_db_status_id(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("status_id"))));
                                my_day_data.set_db_event_type_id(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("event_type_id"))));
                                my_day_data.set_db_priority_id(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("priority_id"))));
                                my_day_data.set_db_calendar_id(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("calendar_id"))));
                                my_day_data.set_db_is_resource(cs_weekly.getString(cs_weekly.getColumnIndex("is_resource")));
                                my_day_data.set_db_user_id(cs_weekly.getString(cs_weekly.getColumnIndex("user_id")));
                                my_day_data.set_db_is_location(cs_weekly.getString(cs_weekly.getColumnIndex("is_location")));
                                my_day_data.setHave_attendees(cs_weekly.getString(cs_weekly.getColumnIndex("have_attendees")));
								my_day_data.setCreator(cs_weekly.getString(cs_weekly.getColumnIndex("creator")));
								my_day_data.setOrganizer_id(cs_weekly.getString(cs_weekly.getColumnIndex("organizer_id")));
                                multi_day_list.add(my_day_data);
                                buttonidweekly=buttonidweekly+1;
                            }
                        }
                    }
                    cs_weekly.moveToNext();
                }
            }

            // THESE ARE MONTHLY EVENTS //
            String selectquerymonthly="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+selected_year+" AND start_date='"+String.valueOf(selected_date)+"' AND repeat_id=3 ORDER BY start_hour";
            // Monthly repeats. The SQL already requires start_date to equal the selected day
            // number, so an event first set on day 31 shows only in months that have a day 31.
            Cursor cs_monthly=myhelper.executeSelectQuery(selectquerymonthly);
            int buttonidmonthly=multi_day_list.size();
            if(cs_monthly!=null&&cs_monthly.getCount()>0)
            {
                cs_monthly.moveToFirst();
                for(int k=0;k<cs_monthly.getCount();k++)
                {

                    int selected_data_repeat_end_date=0;
                    int selected_data_repeat_end_month=0;
                    int selected_data_repeat_end_year=0;

                    selected_data_repeat_end_date=cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_date"));
                    selected_data_repeat_end_month=cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_month"));
                    selected_data_repeat_end_year=cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_year"));
                    
                    // The window test still applies, limiting the series to its start and repeat
                    // end.
                    boolean get_event=compare_three_date(cs_monthly.getString(cs_monthly.getColumnIndex("start_date")), cs_monthly.getString(cs_monthly.getColumnIndex("start_month")),cs_monthly.getString(cs_monthly.getColumnIndex("start_year")), String.valueOf(selected_date), selected_month, String.valueOf(selected_year), selected_data_repeat_end_date, selected_data_repeat_end_month, selected_data_repeat_end_year);

                    if(get_event==true)
                    {

                        int temp_start_date=Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_date")));
                        int temp_start_month=Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_month")));
                        int temp_start_year=Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_year")));

                        int temp_end_date=Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_date")));
                        int temp_end_month=Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_month")));
                        int temp_end_year=Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_year")));

                        java.util.Calendar cal1_temp=java.util.Calendar.getInstance();
                        cal1_temp.set(temp_start_year,temp_start_month,temp_start_date);
                        long start_temp_time=cal1_temp.getTimeInMillis();

                        cal1_temp.set(temp_end_year,temp_end_month,temp_end_date);
                        long end_temp_time=cal1_temp.getTimeInMillis();
                        long diff_temp_time=end_temp_time-start_temp_time;

                        cal1_temp.set(selected_year,selected_month,selected_date);
                        cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
                        temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
                        temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
                        temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

                        if(end_temp_time>start_temp_time)
                        {
                            my_day_data=new Curent_Day_Data();
                            my_day_data.set_db_buttonid(buttonidmonthly);
                            my_day_data.set_db_event_id(cs_monthly.getInt(cs_monthly.getColumnIndex("event_id")));
                            my_day_data.set_db_eventtitle(cs_monthly.getString(cs_monthly.getColumnIndex("name")));
                            my_day_data.set_db_eventdiscription(cs_monthly.getString(cs_monthly.getColumnIndex("discription")));
                            my_day_data.set_db_date(selected_date);
                            my_day_data.set_db_month(selected_month);
                            my_day_data.set_db_year(selected_year);
                            my_day_data.set_db_end_date(temp_end_date);
                            my_day_data.set_db_end_month(temp_end_month);
                            my_day_data.set_db_end_year(temp_end_year);
                            my_day_data.set_db_dayname(selected_dayname);
                            my_day_data.set_db_starthour(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_hour"))));
                            my_day_data.set_db_startminute(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_minute"))));
                            my_day_data.set_db_endhour(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_hour"))));
                            my_day_data.set_db_endminute(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_minute"))));
                            my_day_data.set_db_timezone(cs_monthly.getString(cs_monthly.getColumnIndex("time_zone")));
                            my_day_data.set_db_repeat_id(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("repeat_id"))));
                            my_day_data.set_db_reminder_minute(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("reminder"))));
                            my_day_data.set_db_category_id(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("category_id"))));
                            my_day_data.set_db_status_id(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("status_id"))));
                            my_day_data.set_db_event_type_id(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("event_type_id"))));
                            my_day_data.set_db_priority_id(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("priority_id"))));
                            my_day_data.set_db_calendar_id(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("calendar_id"))));
                            my_day_data.set_db_is_resource(cs_monthly.getString(cs_monthly.getColumnIndex("is_resource")));
                            my_day_data.set_db_user_id(cs_monthly.getString(cs_monthly.getColumnIndex("user_id")));
                            my_day_data.set_db_is_location(cs_monthly.getString(cs_monthly.getColumnIndex("is_location")));
                            my_day_data.setHave_attendees(cs_monthly.getString(cs_monthly.getColumnIndex("have_attendees")));
							my_day_data.setCreator(cs_monthly.getString(cs_monthly.getColumnIndex("creator")));
							my_day_data.setOrganizer_id(cs_monthly.getString(cs_monthly.getColumnIndex("organizer_id")));
                            multi_day_list.add(my_day_data);
                            buttonidmonthly=buttonidmonthly+1;
                        }
                    }
                    cs_monthly.moveToNext();
                }
            }

            // THESE ARE YEARLY EVENT //
            String selectqueryyearly="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+String.valueOf(selected_year)+" AND start_date='"+String.valueOf(selected_date)+"' AND start_month='"+String.valueOf(selected_month)+"' AND repeat_id=4 ORDER BY start_hour";
            // Yearly repeats. The SQL matches both the day and the zero-based month, leaving only
            // the year bound and the window to check.
            Cursor cs_yearly=myhelper.executeSelectQuery(selectqueryyearly);
            int buttonidyearly=multi_day_list.size();
            if(cs_yearly!=null&&cs_yearly.getCount()>0)
            {
                cs_yearly.moveToFirst();
                for(int k=0;k<cs_yearly.getCount();k++)
                {

                    int selected_data_repeat_end_date=0;
                    int selected_data_repeat_end_month=0;
                    int selected_data_repeat_end_year=0;

                    selected_data_repeat_end_date=cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_end_date"));
                    selected_data_repeat_end_month=cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_end_month"));
                    selected_data_repeat_end_year=cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_end_year"));
                    
                    // Window test as for the other repeats.
                    boolean get_event=compare_three_date(cs_yearly.getString(cs_yearly.getColumnIndex("start_date")), cs_yearly.getString(cs_yearly.getColumnIndex("start_month")),cs_yearly.getString(cs_yearly.getColumnIndex("start_year")), String.valueOf(selected_date), selected_month, String.valueOf(selected_year), selected_data_repeat_end_date, selected_data_repeat_end_month, selected_data_repeat_end_year);

                    if(get_event==true)
                    {

                        int temp_start_date=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_date")));
                        int temp_start_month=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_month")));
                        int temp_start_year=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_year")));

                        int temp_end_date=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_date")));
                        int temp_end_month=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_month")));
                        int temp_end_year=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_year")));

                        java.util.Calendar cal1_temp=java.util.Calendar.getInstance();
                        cal1_temp.set(temp_start_year,temp_start_month,temp_start_date);
                        long start_temp_time=cal1_temp.getTimeInMillis();

                        cal1_temp.set(temp_end_year,temp_end_month,temp_end_date);
                        long end_temp_time=cal1_temp.getTimeInMillis();
                        long diff_temp_time=end_temp_time-start_temp_time;

                        cal1_temp.set(selected_year,selected_month,selected_date);
                        cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
                        temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
                        temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
                        temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

                        if(end_temp_time>start_temp_time)
                        {
                            my_day_data=new Curent_Day_Data();
                            my_day_data.set_db_buttonid(buttonidyearly);
                            my_day_data.set_db_event_id(cs_yearly.getInt(cs_yearly.getColumnIndex("event_id")));
                            my_day_data.set_db_eventtitle(cs_yearly.getString(cs_yearly.getColumnIndex("name")));
                            my_day_data.set_db_eventdiscription(cs_yearly.getString(cs_yearly.getColumnIndex("discription")));
                            my_day_data.set_db_date(selected_date);
                            my_day_data.set_db_month(selected_month);
                            my_day_data.set_db_year(selected_year);
                            my_day_data.set_db_end_date(temp_end_date);
                            my_day_data.set_db_end_month(temp_end_month);
                            my_day_data.set_db_end_year(temp_end_year);
                            my_day_data.set_db_dayname(selected_dayname);
                            my_day_data.set_db_starthour(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_hour"))));
                            my_day_data.set_db_startminute(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_minute"))));
                            my_day_data.set_db_endhour(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_hour"))));
                            my_day_data.set_db_endminute(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_minute"))));
                            my_day_data.set_db_timezone(cs_yearly.getString(cs_yearly.getColumnIndex("time_zone")));
                            my_day_data.set_db_repeat_id(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("repeat_id"))));
                            my_day_data.set_db_reminder_minute(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("reminder"))));
                            my_day_data.set_db_category_id(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("category_id"))));
                            my_day_data.set_db_status_id(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("status_id"))));
                            my_day_data.set_db_event_type_id(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("event_type_id"))));
                            my_day_data.set_db_priority_id(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("priority_id"))));
                            my_day_data.set_db_calendar_id(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("calendar_id"))));
                            my_day_data.set_db_is_resource(cs_yearly.getString(cs_yearly.getColumnIndex("is_resource")));
                            my_day_data.set_db_user_id(cs_yearly.getString(cs_yearly.getColumnIndex("user_id")));
                            my_day_data.set_db_is_location(cs_yearly.getString(cs_yearly.getColumnIndex("is_location")));
                            my_day_data.setHave_attendees(cs_yearly.getString(cs_yearly.getColumnIndex("have_attendees")));
							my_day_data.setCreator(cs_yearly.getString(cs_yearly.getColumnIndex("creator")));
							my_day_data.setOrganizer_id(cs_yearly.getString(cs_yearly.getColumnIndex("organizer_id")));
                            multi_day_list.add(my_day_data);
                            buttonidyearly=buttonidyearly+1;
                        }
                    }
                    cs_yearly.moveToNext();
                }
            }
        }
        // Panel visibility follows the freshly built list. The adapter and listener are replaced
        // on each call so they match the current contents.
        if(multi_day_list.size()>0)
        {
            
            rel_multi_day.setVisibility(View.VISIBLE);	
            // The adapter gets the field itself, not a copy, and its getView also reads
            // multi_day_list directly.
            lst_multi_day.setAdapter(new CustomAdapterMultiDay(context, multi_day_list));
            // A tap opens that entry in the detail panel. The owner check runs before the fill
            // because it also hides the placeholder.
            lst_multi_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // position indexes multi_day_list directly
                    if(position>-1 && position<multi_day_list.size())
                    {

                        boolean is_single_day=false;
                        int owner_type=check_event_owner_type(position,is_single_day);
                        // The entry index is passed on, and the panel's edit and delete handlers
                        // capture it.
                        set_multi_day_event_detail(owner_type,position);
                    }
                    else
                    {
                        // A position outside the list only closes the panel.
                        setEventViewInvisible();
                    }
                }
            });
        }
        else
        {
            // With no multi-day events, the panel is removed from the layout.
            rel_multi_day.setVisibility(View.GONE);

        }		
    }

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
		// Set once a day_list match is shown, so multi_day_list is searched only when none was
		// found.
		boolean notification_id_got = false;
		int view_id = 0;
		for (int i = 0; i < day_list.size(); i++) {
			// The loop bound comes from the parameter, while the entry is read from this.day_list.
			// Every call site passes the field, so both are the same list.
			if (this.day_list.get(i).get_db_event_id() != notification_event_id) {
				// With -1, each non-matching entry hides the panel. With empty lists nothing is
				// hidden here; callers hide the panel before calling.
				if (notification_event_id == -1) {
					setEventViewInvisible();
				}
				continue;
			}
			int owner_type = 0;
			// The first match wins. Its index goes to the owner check and then to the single-day
			// fill, which picks the creator or guest panel.
			view_id = i;
			boolean is_single_day = true;
			owner_type = check_event_owner_type(view_id, is_single_day);
			set_single_day_event_details(owner_type, view_id);
			notification_id_got = true;
			break;
		}
		if (notification_id_got == false) {
			// A second pass over the multi-day entries runs only when the first pass found
			// nothing; a match opens the multi-day fill.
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
		// Packs the ids for one Google delete and starts AsyncAddEvent. Only the Google event id,
		// local id, process flag and calendar id are set. Every call site passes flag 0, and only
		// after finding sync on for the owner.
		AddUpdateEventGoogleData google_data = new AddUpdateEventGoogleData();
		google_data.setEventID(google_event_id);
		google_data.setEventIdDb(String.valueOf(event_id_db));
		google_data.setProcess_type_Flag(process_type_flag);
		google_data.setCalanderId(goolge_calendar_id);

		// With no saved accountname, nothing is sent and nothing is queued here; the callers chose
		// this path instead of queuing.
		if (generalhelper.loadPreferences("accountname") == null
				|| generalhelper.loadPreferences("accountname").isEmpty()) {

		} else {

			// Events without a real owner keep the current client; for others the credential
			// switches to the owner before the client is rebuilt.
			if (google_user_id == null || google_user_id.isEmpty()
					|| google_user_id.equalsIgnoreCase("null")
					|| google_user_id.equalsIgnoreCase("Local")) {

			} else {
				credential.setSelectedAccountName(google_user_id);
				client = new com.google.api.services.calendar.Calendar.Builder(
						transport, jsonFactory, credential).setApplicationName(
						"Google-CalendarAndroidSample/1.0").build();
			}
			// Sends with whichever client results from the check above.
			new AsyncAddEvent(context, client, google_data).execute();
		}
	}

	// end delete operation

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.my_options_menu, menu);
		// Returning true makes the inflated menu show.
		return true;
	}

	/**
	 * Menu items start other screens on top of this one. Refresh needs a connection; it finishes
	 * this screen and passes activity_name DayViewActivity to Sync_Whole_Account_Activity. Handled
	 * items return true; others go to the superclass.
	 */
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
			// An offline refresh only shows a toast and keeps this screen open.
			if (InternetReachabilityHelper.hasConnection(context)) {
				Intent intent = new Intent(context,
						Sync_Whole_Account_Activity.class);
				intent.putExtra("activity_name", "DayViewActivity");
				finish();
				startActivity(intent);
			} else {
				Toast.makeText(context, "Network Not Available !",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			return super.onOptionsItemSelected(item);
		}

		return true;
	}

	/**
	 * This function hides the event detail layouts and shows the placeholder
	 * layout instead
	 */
	private void setEventViewInvisible() {
		// The views are looked up on each call, so this works from any state.
		// ll_event_detail_temp_day_view is the placeholder; check_event_owner_type hides it again
		// when an event is opened.
		LinearLayout ll_event_detail_creator = (LinearLayout) findViewById(R.id.ll_event_all_detail);
		LinearLayout ll_event_detail_response = (LinearLayout) findViewById(R.id.ll_response_detail_dayview);
		LinearLayout ll_attendees_list_response_creator = (LinearLayout) findViewById(R.id.ll_attendees_list_response_creator_day_view);
		LinearLayout ll_event_detail_temp = (LinearLayout) findViewById(R.id.ll_event_detail_temp_day_view);
		ll_attendees_list_response_creator.setVisibility(android.view.View.GONE);
		ll_event_detail_creator.setVisibility(android.view.View.GONE);
		ll_event_detail_response.setVisibility(android.view.View.GONE);
		ll_event_detail_temp.setVisibility(android.view.View.VISIBLE);
	}

	/**
	 * Moves mycalendar and cal_small to the selected date and derives daypos and selected_dayname.
	 * It then updates February's length in the shared MonthViewActivity.daysOfMonth, rebuilds the
	 * day bar with one tappable TextView per day and sets the three header texts. It must run
	 * before the fills, which copy selected_dayname.
	 */
	private void setDate() {

		// Precondition: selected_date is a valid day of selected_month. The lenient Calendar would
		// roll a larger value into the next month.
		mycalendar.set(selected_year, selected_month, selected_date);

		cal_small.setDate(mycalendar.getTimeInMillis());
		// DAY_OF_WEEK is 1 for Sunday, so daypos runs 0..6 and indexes MonthViewActivity.weekdays.
		daypos = mycalendar.get(java.util.Calendar.DAY_OF_WEEK) - 1;
		selected_dayname = MonthViewActivity.weekdays[daypos];

		// Runs before daysOfMonth is read below, so February has the right length for the selected
		// year.
		checkleapyear(String.valueOf(selected_year));
		dates.removeAllViews();

		// One view per day, with zero-based ids and one-based labels. Example: in a 30-day month,
		// ids 0..29 show 1..30.
		for (int i = 0; i < MonthViewActivity.daysOfMonth[selected_month]; i++) {

			TextView button1 = new TextView(context);

			// The text size dimension is turned from pixels back into a dp number by dividing by
			// density, then used as an sp size. Each view is that size plus 15 sp wide. Example:
			// 24 px at density 2.0 gives 12, so the width is getPixelfromSp(27).
			int text_size = (int) (getResources().getDimension(
					R.dimen.dynamic_view_standerd_heading_text_size) / getResources()
					.getDisplayMetrics().density);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					getPixelfromSp(text_size + 15), LinearLayout.LayoutParams.WRAP_CONTENT);

			// The view for the selected day, at index selected_date - 1, gets the active
			// background and white text; the others get the normal style.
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
			// The zero-based id is how the click handler below recovers the day number.
			button1.setId(i);
			dates.addView(button1);
			if (i == (selected_date - 1)) {
				// scroll the day bar so the selected day is in view
				final TextView txttemp = button1;
				// The scroll is posted because positions are zero until layout. It aims about four
				// day widths left of the selected view; HorizontalScrollView clamps a negative
				// target to the start.
				scr_daybar.post(new Runnable() {
					@Override
					public void run() {
						scr_daybar.scrollTo(
								txttemp.getLeft() - (txttemp.getWidth() * 4), 0);
					}
				});
			}

			// Tapping a day keeps the month and year, changes only the day, then runs the common
			// reload order.
			button1.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					notification_event_id = -1;
					if (notification_event_id == -1) {
						setEventViewInvisible();
					}
					// View ids are zero-based, so the id plus one is the day number.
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
		// Months are zero-based here and index MonthViewActivity.months directly.
		txtfullDate.setText(selected_dayname + ", "
				+ MonthViewActivity.months[selected_month] + " "
				+ selected_date);
		txtyear.setText(String.valueOf(selected_year));
	}

	// this function return the perticular set of pixel from dp

	public int getPixelfromDp(int dp) {
		// Converts dp to pixels with the resources' display metrics and drops any fraction.
		// Example: 10 dp at density 1.5 gives 15.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int fixedpixel = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
						.getDisplayMetrics());
		return fixedpixel;
	}

	// this function return the perticular set of pixel from sp
	public int getPixelfromSp(int sp) {
		// Same conversion for sp, which also applies the user's font scale. Example: 20 sp at
		// density 2.0 and font scale 1.0 gives 40.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int fixedpixel_sp = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_SP, sp, getResources()
						.getDisplayMetrics());
		return fixedpixel_sp;
	}

   //get the all events of current date

    private void setcurrentdaydata() {
        // first of all set all the boolean to false;
        for (int i = 0; i < eventtime.length; i++) {
            eventtime[i] = "false";
        }
        // Rebuilds day_list with events whose start and end fall on the same calendar date and
        // that occur on the selected date, and sets eventtime true at each such event's start
        // hour. Queries run in the order one-time, daily, weekly, monthly, yearly, so entries are
        // grouped by repeat kind and sorted by start_hour only within each group. Each cursor is
        // closed after its loop.
        String check_minimum_event="SELECT count(*) FROM event_table";
        Cursor cscheck = myhelper.executeSelectQuery(check_minimum_event);
        // Cleared before the count check, so an empty table leaves day_list empty and eventtime
        // all false.
        day_list.clear();
        int buttonid = day_list.size();
        // Nothing below runs when event_table has no rows.
        if(cscheck!=null && cscheck.getInt(0)>0)
        {
            cscheck.moveToFirst();
        //check if the non repetition events are present on current date . check those first
        String selectquery = "SELECT * FROM event_table WHERE start_date='"
                + String.valueOf(selected_date) + "' AND start_month='"
                + String.valueOf(selected_month) + "' AND start_year='"
                + String.valueOf(selected_year)
                + "' AND repeat_id=0 ORDER BY start_hour";
        // One-time events (repeat_id 0) that start on the selected day; dates are compared as
        // unpadded text with a zero-based month.
        Cursor cs1 = myhelper.executeSelectQuery(selectquery);
            int k;
            if(cs1!=null && cs1.getCount()!=0) {
                 cs1.moveToFirst();
                for (k = 0; k < cs1.getCount(); k++) {

                    // Stored dates are text and are parsed here; Integer.parseInt throws on empty
                    // or non-numeric text, which ends the fill.
                    int temp_start_date = Integer.parseInt(cs1.getString(cs1
                            .getColumnIndex("start_date")));
                    int temp_start_month = Integer.parseInt(cs1.getString(cs1
                            .getColumnIndex("start_month")));
                    int temp_start_year = Integer.parseInt(cs1.getString(cs1
                            .getColumnIndex("start_year")));

                    int temp_end_date = Integer.parseInt(cs1.getString(cs1
                            .getColumnIndex("end_date")));
                    int temp_end_month = Integer.parseInt(cs1.getString(cs1
                            .getColumnIndex("end_month")));
                    int temp_end_year = Integer.parseInt(cs1.getString(cs1
                            .getColumnIndex("end_year")));

                    // Get calendar instance
                    java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
                    // Set time in calendar object
                    cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
                    // Get time from calendar
                    long start_temp_time = cal1_temp.getTimeInMillis();
                    cal1_temp.set(temp_end_year, temp_end_month, temp_end_date);
                    long end_temp_time = cal1_temp.getTimeInMillis();
                    // Only events whose end date equals their start date stay in the hourly list;
                    // longer ones belong to multi_day_list. Both instants carry the same time of
                    // day, so equality means equal dates.
                    if (end_temp_time == start_temp_time) {

                        my_day_data = new Curent_Day_Data();
                        my_day_data.set_db_buttonid(buttonid);
                        my_day_data.set_db_event_id(cs1.getInt(cs1.getColumnIndex("event_id")));
                        my_day_data.set_db_eventtitle(cs1.getString(cs1.getColumnIndex("name")));
                        my_day_data.set_db_eventdiscription(cs1.getString(cs1.getColumnIndex("discription")));
                        // One-time entries keep their stored dates, which the query already
                        // matched to the selected day.
                        my_day_data.set_db_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date"))));
                        my_day_data.set_db_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month"))));
                        my_day_data.set_db_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year"))));
                        my_day_data.set_db_dayname(selected_dayname);
                        my_day_data.set_db_starthour(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_hour"))));
                        my_day_data.set_db_startminute(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_minute"))));
                        my_day_data.set_db_endhour(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_hour"))));
                        my_day_data.set_db_endminute(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_minute"))));
                        my_day_data.set_db_timezone(cs1.getString(cs1.getColumnIndex("time_zone")));
                        my_day_data.set_db_repeat_id(cs1.getInt(cs1.getColumnIndex("repeat_id")));
                        my_day_data.set_db_reminder_minute(cs1.getInt(cs1.getColumnIndex("reminder")));
                        my_day_data.set_db_category_id(cs1.getInt(cs1.getColumnIndex("category_id")));
                        my_day_data.set_db_priority_id(cs1.getInt(cs1.getColumnIndex("priority_id")));
                        my_day_data.set_db_status_id(cs1.getInt(cs1.getColumnIndex("status_id")));
                        my_day_data.set_db_calendar_id(cs1.getInt(cs1.getColumnIndex("calendar_id")));
                        my_day_data.set_db_event_type_id(cs1.getInt(cs1.getColumnIndex("event_type_id")));
                        my_day_data.set_db_end_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date"))));
                        my_day_data.set_db_end_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month"))));
                        my_day_data.set_db_end_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year"))));
                        my_day_data.set_db_is_resource(cs1.getString(cs1.getColumnIndex("is_resource")));
                        my_day_data.set_db_user_id(cs1.getString(cs1.getColumnIndex("user_id")));
                        my_day_data.set_db_is_location(cs1.getString(cs1.getColumnIndex("is_location")));
                        my_day_data.setHave_attendees(cs1.getString(cs1.getColumnIndex("have_attendees")));
                        my_day_data.setCreator(cs1.getString(cs1.getColumnIndex("creator")));
                        my_day_data.setOrganizer_id(cs1.getString(cs1.getColumnIndex("organizer_id")));


                        // mark the start hour of this event
                        for (int i = 0; i < eventtime.length; i++) {

                            // A start_hour outside 0..23 marks no row. The event is still added to
                            // day_list, but no hourly row draws it.
                            if (Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_hour"))) == i) {
                                eventtime[i] = "true";
                                break;
                            }
                        }

                        // Added after its id was set to the current count, keeping the id equal to
                        // the index.
                        day_list.add(my_day_data);
                        buttonid++;
                    }
                    cs1.moveToNext();
                }
            }
            // The cursor is closed before the next query runs.
            if (cs1 != null) cs1.close();
            String selectquery_daily = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="
                    + String.valueOf(selected_year)
                    + " AND repeat_id=1 ORDER BY start_hour";
            Cursor cs_daily = myhelper.executeSelectQuery(selectquery_daily);
            // Ids for this group continue from the current size.
            buttonid = day_list.size();
            if (cs_daily != null && cs_daily.getCount() > 0) {
                cs_daily.moveToFirst();
                for (k = 0; k < cs_daily.getCount(); k++) {

                    boolean get_event = false;
                    // Window test: the start is on or before the selected date, and the selected
                    // date is before the repeat end.
                    get_event = compare_three_date(
                            cs_daily.getString(cs_daily.getColumnIndex("start_date")),
                            cs_daily.getString(cs_daily.getColumnIndex("start_month")),
                            cs_daily.getString(cs_daily.getColumnIndex("start_year")),
                            String.valueOf(selected_date),
                            selected_month,
                            String.valueOf(selected_year),
                            cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_date")),
                            cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_month")),
                            cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_year")));
                    if (get_event) {
                        int temp_start_date = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_date")));
                        int temp_start_month = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_month")));
                        int temp_start_year = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_year")));

                        int temp_end_date = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_date")));
                        int temp_end_month = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_month")));
                        int temp_end_year = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_year")));

                        // Get calendar instance
                        java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
                        // Set time in calendar object
                        cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
                        // Get time from calendar
                        long start_temp_time = cal1_temp.getTimeInMillis();

                        cal1_temp.set(temp_end_year, temp_end_month, temp_end_date);
                        long end_temp_time = cal1_temp.getTimeInMillis();
                        // A daily repeat joins the hourly list only when each occurrence starts
                        // and ends on the same date.
                        if (end_temp_time == start_temp_time) {

                            my_day_data = new Curent_Day_Data();
                            my_day_data.set_db_buttonid(buttonid);
                            my_day_data.set_db_event_id(cs_daily.getInt(cs_daily.getColumnIndex("event_id")));
                            my_day_data.set_db_eventtitle(cs_daily.getString(cs_daily.getColumnIndex("name")));
                            my_day_data.set_db_eventdiscription(cs_daily.getString(cs_daily.getColumnIndex("discription")));
                            // Start and end of a repeat entry are both set to the shown date, so
                            // the panel, edit and the this-and-future delete work with this
                            // occurrence rather than the first.
                            my_day_data.set_db_date(selected_date);
                            my_day_data.set_db_month(selected_month);
                            my_day_data.set_db_year(selected_year);
                            my_day_data.set_db_dayname(selected_dayname);
                            my_day_data.set_db_starthour(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_hour"))));
                            my_day_data.set_db_startminute(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_minute"))));
                            my_day_data.set_db_endhour(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_hour"))));
                            my_day_data.set_db_endminute(Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_minute"))));
                            my_day_data.set_db_timezone(cs_daily.getString(cs_daily.getColumnIndex("time_zone")));
                            my_day_data.set_db_repeat_id(cs_daily.getInt(cs_daily.getColumnIndex("repeat_id")));
                            my_day_data.set_db_reminder_minute(cs_daily.getInt(cs_daily.getColumnIndex("reminder")));
                            my_day_data.set_db_category_id(cs_daily.getInt(cs_daily.getColumnIndex("category_id")));
                            my_day_data.set_db_priority_id(cs_daily.getInt(cs_daily.getColumnIndex("priority_id")));
                            my_day_data.set_db_status_id(cs_daily.getInt(cs_daily.getColumnIndex("status_id")));
                            my_day_data.set_db_calendar_id(cs_daily.getInt(cs_daily.getColumnIndex("calendar_id")));
                            my_day_data.set_db_event_type_id(cs_daily.getInt(cs_daily.getColumnIndex("event_type_id")));
                            my_day_data.set_db_end_date(selected_date);
                            my_day_data.set_db_end_month(selected_month);
                            my_day_data.set_db_end_year(selected_year);
                            my_day_data.set_db_is_resource(cs_daily.getString(cs_daily.getColumnIndex("is_resource")));
                            my_day_data.set_db_user_id(cs_daily.getString(cs_daily.getColumnIndex("user_id")));
                            my_day_data.set_db_is_location(cs_daily.getString(cs_daily.getColumnIndex("is_location")));
                            my_day_data.setHave_attendees(cs_daily.getString(cs_daily.getColumnIndex("have_attendees")));
                            my_day_data.setCreator(cs_daily.getString(cs_daily.getColumnIndex("creator")));
                            my_day_data.setOrganizer_id(cs_daily.getString(cs_daily.getColumnIndex("organizer_id")));


                            // mark the start hour of this event
                            for (int i = 0; i < eventtime.length; i++) {

                                if (Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_hour"))) == i) {
                                    eventtime[i] = "true";
                                    break;
                                }
                            }


                            day_list.add(my_day_data);
                            buttonid++;
                        }
                    }
                    cs_daily.moveToNext();
                }
            }
            if (cs_daily != null) cs_daily.close();
            String selectquery_weekly = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="
                    + String.valueOf(selected_year)
                    + " AND repeat_id=2 ORDER BY start_hour";
            Cursor cs_weekly = myhelper.executeSelectQuery(selectquery_weekly);
            // Weekly ids continue from the current size.
            buttonid = day_list.size();
            if (cs_weekly != null && cs_weekly.getCount() > 0) {
                cs_weekly.moveToFirst();
                for (k = 0; k < cs_weekly.getCount(); k++) {
                    boolean get_event = false;
                    get_event = compare_three_date(cs_weekly.getString(cs_weekly
                                    .getColumnIndex("start_date")),
                            cs_weekly.getString(cs_weekly
                                    .getColumnIndex("start_month")),
                            cs_weekly.getString(cs_weekly
                                    .getColumnIndex("start_year")),
                            String.valueOf(selected_date),
                            selected_month,
                            String.valueOf(selected_year),
                            cs_weekly.getInt(cs_weekly
                                    .getColumnIndex("repeat_end_date")),
                            cs_weekly.getInt(cs_weekly
                                    .getColumnIndex("repeat_end_month")),
                            cs_weekly.getInt(cs_weekly
                                    .getColumnIndex("repeat_end_year")));
                    if (get_event) {
                        // now check whether the day is same or not
                        int day_pos = get_day_pos(Integer.parseInt(cs_weekly.getString(cs_weekly
                                        .getColumnIndex("start_date"))),
                                Integer.parseInt(cs_weekly.getString(cs_weekly
                                        .getColumnIndex("start_month"))),
                                Integer.parseInt(cs_weekly.getString(cs_weekly
                                        .getColumnIndex("start_year"))));
                        // Weekday of the selected date, compared with the weekday of the event's
                        // first day; get_day_pos gives both, with Sunday 0.
                        int current_day_pos = get_day_pos(selected_date,
                                selected_month, selected_year);
                        if (day_pos == current_day_pos) {
                            int temp_start_date = Integer.parseInt(cs_weekly.getString(cs_weekly
                                    .getColumnIndex("start_date")));
                            int temp_start_month = Integer.parseInt(cs_weekly.getString(cs_weekly
                                    .getColumnIndex("start_month")));
                            int temp_start_year = Integer.parseInt(cs_weekly.getString(cs_weekly
                                    .getColumnIndex("start_year")));

                            int temp_end_date = Integer.parseInt(cs_weekly.getString(cs_weekly
                                    .getColumnIndex("end_date")));
                            int temp_end_month = Integer.parseInt(cs_weekly.getString(cs_weekly
                                    .getColumnIndex("end_month")));
                            int temp_end_year = Integer.parseInt(cs_weekly.getString(cs_weekly
                                    .getColumnIndex("end_year")));

                            // Get calendar instance
                            java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
                            // Set time in calendar object
                            cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
                            // Get time from calendar
                            long start_temp_time = cal1_temp.getTimeInMillis();

                            cal1_temp.set(temp_end_year, temp_end_month, temp_end_date);
                            long end_temp_time = cal1_temp.getTimeInMillis();

                            if (end_temp_time == start_temp_time) {

                                my_day_data = new Curent_Day_Data();
                                my_day_data.set_db_buttonid(buttonid);
                                my_day_data.set_db_event_id(cs_weekly.getInt(cs_weekly.getColumnIndex("event_id")));
                                my_day_data.set_db_eventtitle(cs_weekly.getString(cs_weekly.getColumnIndex("name")));
                                my_day_data.set_db_eventdiscription(cs_weekly.getString(cs_weekly.getColumnIndex("discription")));
                                my_day_data.set_db_date(selected_date);
                                my_day_data.set_db_month(selected_month);
                                my_day_data.set_db_year(selected_year);
                                my_day_data.set_db_dayname(selected_dayname);
                                my_day_data.set_db_starthour(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_hour"))));
                                my_day_data.set_db_startminute(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_minute"))));
                                my_day_data.set_db_endhour(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_hour"))));
                                my_day_data.set_db_endminute(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_minute"))));
                                my_day_data.set_db_timezone(cs_weekly.getString(cs_weekly.getColumnIndex("time_zone")));
                                my_day_data.set_db_repeat_id(cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_id")));
                                my_day_data.set_db_reminder_minute(cs_weekly.getInt(cs_weekly.getColumnIndex("reminder")));
                                my_day_data.set_db_category_id(cs_weekly.getInt(cs_weekly.getColumnIndex("category_id")));
                                my_day_data.set_db_priority_id(cs_weekly.getInt(cs_weekly.getColumnIndex("priority_id")));
                                my_day_data.set_db_status_id(cs_weekly.getInt(cs_weekly.getColumnIndex("status_id")));
                                my_day_data.set_db_calendar_id(cs_weekly.getInt(cs_weekly.getColumnIndex("calendar_id")));
                                my_day_data.set_db_event_type_id(cs_weekly.getInt(cs_weekly.getColumnIndex("event_type_id")));
                                my_day_data.set_db_end_date(selected_date);
                                my_day_data.set_db_end_month(selected_month);
                                my_day_data.set_db_end_year(selected_year);
                                my_day_data.set_db_is_resource(cs_weekly.getString(cs_weekly.getColumnIndex("is_resource")));
                                my_day_data.set_db_user_id(cs_weekly.getString(cs_weekly.getColumnIndex("user_id")));
                                my_day_data.set_db_is_location(cs_weekly.getString(cs_weekly.getColumnIndex("is_location")));
                                my_day_data.setHave_attendees(cs_weekly.getString(cs_weekly.getColumnIndex("have_attendees")));
                                my_day_data.setCreator(cs_weekly.getString(cs_weekly.getColumnIndex("creator")));
                                my_day_data.setOrganizer_id(cs_weekly.getString(cs_weekly.getColumnIndex("organizer_id")));


                                // mark the start hour of this event
                                for (int i = 0; i < eventtime.length; i++) {

                                    if (Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_hour"))) == i) {
                                        eventtime[i] = "true";
                                        break;
                                    }
                                }

                                day_list.add(my_day_data);
                                buttonid++;
                            }
                        }
                    }
                    cs_weekly.moveToNext();
                }
            }

            if (cs_weekly != null) cs_weekly.close();
            String selectquery_monthly = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="
                    + selected_year
                    + " AND start_date='"
                    + String.valueOf(selected_date)
                    + "' AND repeat_id=3 ORDER BY start_hour";
            // Monthly repeats. The SQL keeps only events whose start_date equals the selected day
            // number; the window test and the single-date check then apply as above.
            Cursor cs_monthly = myhelper.executeSelectQuery(selectquery_monthly);
            buttonid = day_list.size();
            if (cs_monthly != null && cs_monthly.getCount() > 0) {
                cs_monthly.moveToFirst();
                for (k = 0; k < cs_monthly.getCount(); k++) {
                    boolean get_event = false;
                    get_event = compare_three_date(cs_monthly
                                    .getString(cs_monthly.getColumnIndex("start_date")),
                            cs_monthly.getString(cs_monthly.getColumnIndex("start_month")),
                            cs_monthly.getString(cs_monthly.getColumnIndex("start_year")),
                            String.valueOf(selected_date),
                            selected_month,
                            String.valueOf(selected_year),
                            cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_date")),
                            cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_month")),
                            cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_year")));
                    if (get_event) {
                        int temp_start_date = Integer.parseInt(cs_monthly.getString(cs_monthly
                                .getColumnIndex("start_date")));
                        int temp_start_month = Integer.parseInt(cs_monthly.getString(cs_monthly
                                .getColumnIndex("start_month")));
                        int temp_start_year = Integer.parseInt(cs_monthly.getString(cs_monthly
                                .getColumnIndex("start_year")));

                        int temp_end_date = Integer.parseInt(cs_monthly.getString(cs_monthly
                                .getColumnIndex("end_date")));
                        int temp_end_month = Integer.parseInt(cs_monthly.getString(cs_monthly
                                .getColumnIndex("end_month")));
                        int temp_end_year = Integer.parseInt(cs_monthly.getString(cs_monthly
                                .getColumnIndex("end_year")));

                        // Get calendar instance
                        java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
                        // Set time in calendar object
                        cal1_temp.set(temp_start_year, temp_start_month,temp_start_date);
                        // Get time from calendar
                        long start_temp_time = cal1_temp.getTimeInMillis();

                        cal1_temp.set(temp_end_year, temp_end_month, temp_end_date);
                        long end_temp_time = cal1_temp.getTimeInMillis();
                        if (end_temp_time == start_temp_time) {

                            my_day_data = new Curent_Day_Data();
                            my_day_data.set_db_buttonid(buttonid);
                            my_day_data.set_db_event_id(cs_monthly.getInt(cs_monthly.getColumnIndex("event_id")));
                            my_day_data.set_db_eventtitle(cs_monthly.getString(cs_monthly.getColumnIndex("name")));
                            my_day_data.set_db_eventdiscription(cs_monthly
                                    .getString(cs_monthly.getColumnIndex("discription")));
                            my_day_data.set_db_date(selected_date);
                            my_day_data.set_db_month(selected_month);
                            my_day_data.set_db_year(selected_year);
                            my_day_data.set_db_dayname(selected_dayname);
                            my_day_data.set_db_starthour(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_hour"))));
                            my_day_data.set_db_startminute(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_minute"))));
                            my_day_data.set_db_endhour(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_hour"))));
                            my_day_data.set_db_endminute(Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_minute"))));
                            my_day_data.set_db_timezone(cs_monthly.getString(cs_monthly.getColumnIndex("time_zone")));
                            my_day_data.set_db_repeat_id(cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_id")));
                            my_day_data.set_db_reminder_minute(cs_monthly.getInt(cs_monthly.getColumnIndex("reminder")));
                            my_day_data.set_db_category_id(cs_monthly.getInt(cs_monthly.getColumnIndex("category_id")));
                            my_day_data.set_db_priority_id(cs_monthly.getInt(cs_monthly.getColumnIndex("priority_id")));
                            my_day_data.set_db_status_id(cs_monthly.getInt(cs_monthly.getColumnIndex("status_id")));
                            my_day_data.set_db_calendar_id(cs_monthly.getInt(cs_monthly.getColumnIndex("calendar_id")));
                            my_day_data.set_db_event_type_id(cs_monthly.getInt(cs_monthly.getColumnIndex("event_type_id")));
                            my_day_data.set_db_end_date(selected_date);
                            my_day_data.set_db_end_month(selected_month);
                            my_day_data.set_db_end_year(selected_year);
                            my_day_data.set_db_is_resource(cs_monthly.getString(cs_monthly.getColumnIndex("is_resource")));
                            my_day_data.set_db_user_id(cs_monthly.getString(cs_monthly.getColumnIndex("user_id")));
                            my_day_data.set_db_is_location(cs_monthly.getString(cs_monthly.getColumnIndex("is_location")));
                            my_day_data.setHave_attendees(cs_monthly.getString(cs_monthly.getColumnIndex("have_attendees")));
                            my_day_data.setCreator(cs_monthly.getString(cs_monthly.getColumnIndex("creator")));
                            my_day_data.setOrganizer_id(cs_monthly.getString(cs_monthly.getColumnIndex("organizer_id")));


                            // mark the start hour of this event
                            for (int i = 0; i < eventtime.length; i++) {

                                if (Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_hour"))) == i) {
                                    eventtime[i] = "true";
                                    break;
                                }
                            }

                            day_list.add(my_day_data);
                            buttonid++;
                        }
                    }
                    cs_monthly.moveToNext();
                }
            }
            if (cs_monthly != null) cs_monthly.close();
            String selectquery_yearly = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="
                    + String.valueOf(selected_year)
                    + " AND start_date='"
                    + String.valueOf(selected_date)
                    + "' AND start_month='"
                    + String.valueOf(selected_month)
                    + "' AND repeat_id=4 ORDER BY start_hour";
            // Yearly repeats. The SQL matches the day and the zero-based month of the first
            // occurrence.
            Cursor cs_yearly = myhelper.executeSelectQuery(selectquery_yearly);
            buttonid = day_list.size();
            if (cs_yearly != null && cs_yearly.getCount() > 0) {
                cs_yearly.moveToFirst();
                for (k = 0; k < cs_yearly.getCount(); k++) {
                    boolean get_event = false;
                    get_event = compare_three_date(cs_yearly
                                    .getString(cs_yearly
                                            .getColumnIndex("start_date")),
                            cs_yearly.getString(cs_yearly
                                    .getColumnIndex("start_month")),
                            cs_yearly.getString(cs_yearly
                                    .getColumnIndex("start_year")),
                            String.valueOf(selected_date),
                            selected_month,
                            String.valueOf(selected_year),
                            cs_yearly.getInt(cs_yearly
                                    .getColumnIndex("repeat_end_date")),
                            cs_yearly.getInt(cs_yearly
                                    .getColumnIndex("repeat_end_month")),
                            cs_yearly.getInt(cs_yearly
                                    .getColumnIndex("repeat_end_year")));
                    if (get_event) {
                        int temp_start_date = Integer.parseInt(cs_yearly.getString(cs_yearly
                                .getColumnIndex("start_date")));
                        int temp_start_month = Integer.parseInt(cs_yearly.getString(cs_yearly
                                .getColumnIndex("start_month")));
                        int temp_start_year = Integer.parseInt(cs_yearly.getString(cs_yearly
                                .getColumnIndex("start_year")));

                        int temp_end_date = Integer.parseInt(cs_yearly.getString(cs_yearly
                                .getColumnIndex("end_date")));
                        int temp_end_month = Integer.parseInt(cs_yearly.getString(cs_yearly
                                .getColumnIndex("end_month")));
                        int temp_end_year = Integer.parseInt(cs_yearly.getString(cs_yearly
                                .getColumnIndex("end_year")));

                        // Get calendar instance
                        java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
                        // Set time in calendar object
                        cal1_temp.set(temp_start_year, temp_start_month,temp_start_date);
                        // Get time from calendar
                        long start_temp_time = cal1_temp.getTimeInMillis();

                        cal1_temp.set(temp_end_year, temp_end_month, temp_end_date);
                        long end_temp_time = cal1_temp.getTimeInMillis();
                        if (end_temp_time == start_temp_time) {

                            my_day_data = new Curent_Day_Data();
                            my_day_data.set_db_buttonid(buttonid);
                            my_day_data.set_db_event_id(cs_yearly.getInt(cs_yearly
                                    .getColumnIndex("event_id")));
                            my_day_data.set_db_eventtitle(cs_yearly
                                    .getString(cs_yearly.getColumnIndex("name")));
                            my_day_data.set_db_eventdiscription(cs_yearly.getString(cs_yearly
                                    .getColumnIndex("discription")));
                            my_day_data.set_db_date(selected_date);
                            my_day_data.set_db_month(selected_month);
                            my_day_data.set_db_year(selected_year);
                            my_day_data.set_db_dayname(selected_dayname);
                            my_day_data.set_db_starthour(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_hour"))));
                            my_day_data.set_db_startminute(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_minute"))));
                            my_day_data.set_db_endhour(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_hour"))));
                            my_day_data.set_db_endminute(Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_minute"))));
                            my_day_data.set_db_timezone(cs_yearly.getString(cs_yearly.getColumnIndex("time_zone")));
                            my_day_data.set_db_repeat_id(cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_id")));
                            my_day_data.set_db_reminder_minute(cs_yearly.getInt(cs_yearly.getColumnIndex("reminder")));
                            my_day_data.set_db_category_id(cs_yearly.getInt(cs_yearly.getColumnIndex("category_id")));
                            my_day_data.set_db_priority_id(cs_yearly.getInt(cs_yearly.getColumnIndex("priority_id")));
                            my_day_data.set_db_status_id(cs_yearly.getInt(cs_yearly.getColumnIndex("status_id")));
                            my_day_data.set_db_calendar_id(cs_yearly.getInt(cs_yearly.getColumnIndex("calendar_id")));
                            my_day_data.set_db_event_type_id(cs_yearly.getInt(cs_yearly.getColumnIndex("event_type_id")));
                            my_day_data.set_db_end_date(selected_date);
                            my_day_data.set_db_end_month(selected_month);
                            my_day_data.set_db_end_year(selected_year);
                            my_day_data.set_db_is_resource(cs_yearly.getString(cs_yearly.getColumnIndex("is_resource")));
                            my_day_data.set_db_user_id(cs_yearly.getString(cs_yearly.getColumnIndex("user_id")));
                            my_day_data.set_db_is_location(cs_yearly.getString(cs_yearly.getColumnIndex("is_location")));
                            my_day_data.setHave_attendees(cs_yearly.getString(cs_yearly.getColumnIndex("have_attendees")));
                            my_day_data.setCreator(cs_yearly.getString(cs_yearly.getColumnIndex("creator")));
                            my_day_data.setOrganizer_id(cs_yearly.getString(cs_yearly.getColumnIndex("organizer_id")));


                            // mark the start hour of this event
                            for (int i = 0; i < eventtime.length; i++) {

                                if (Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_hour"))) == i) {
                                    eventtime[i] = "true";
                                    break;
                                }
                            }

                            day_list.add(my_day_data);
                            buttonid++;
                        }
                    }
                    cs_yearly.moveToNext();
                }
            }
            if (cs_yearly != null) cs_yearly.close();
        }
        // The count cursor is closed last, after every group query.
        if (cscheck != null) cscheck.close();

    }

	//-------------------------------- Set Single Event Details ---------------------------//
		private void set_single_day_event_details(int owner_type,final int view_id) {
			
			//------------------------------- Declare Variable --------------------------//
			if (owner_type==1) {
				// Fills the detail panel for day_list[view_id]. owner_type 1 shows the full
				// creator panel with edit and delete of the event itself. owner_type 2 shows the
				// guest response panel. Any other value leaves the views as they are. The button
				// handlers capture view_id and read day_list when pressed, so the list must still
				// hold that entry then.
				LinearLayout ll_event_detail=(LinearLayout) findViewById(R.id.ll_event_all_detail);
				LinearLayout ll_attendees_list_creator=(LinearLayout) findViewById(R.id.ll_attendees_list_response_creator_day_view);
				LinearLayout ll_event_detail_response=(LinearLayout) findViewById(R.id.ll_response_detail_dayview);
				// Creator layout on, attendee area on for now, response layout off. The attendee
				// area is hidden again further down when the event has no attendees.
				ll_event_detail.setVisibility(View.VISIBLE);
				ll_attendees_list_creator.setVisibility(View.VISIBLE);
				ll_event_detail_response.setVisibility(View.GONE);
				// setOnClickListener below replaces any listener left from the previously shown
				// event.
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
						  // Every field is cleared and every swatch set to black first, so a
						  // lookup that finds no row shows blank text rather than the previous
						  // event's value.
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
					// The selected state starts marquee scrolling on these single-line texts.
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
										
										// Editing leaves notification mode. The edit_event
										// preference is set to true before Add_Event_Activity
										// opens, and the dates sent are those of the shown
										// occurrence, with zero-based months.
										notification_event_id=-1;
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
										
										// Deleting asks for confirmation first; nothing changes
										// until Yes is pressed.
										AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
							        	resetBuilder.setTitle("DELETE EVENT");
							        	resetBuilder.setMessage("Are you sure to delete event ?");
							        	resetBuilder.setIcon(R.drawable.ic_action_warning);
							        	resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
							        	{
							        		@Override
											public void onClick(DialogInterface dialog, int which) {
									
												// Leaves notification mode. After the reset, the
												// check below always hides the panel, since the
												// event is about to disappear.
												notification_event_id=-1;
													if (notification_event_id==-1) {
														setEventViewInvisible();
													}
												
												
												// A repeat_id below 1 means a one-time event,
												// deleted at once here. A repeating event opens
												// Event_delete_choice_dialog so the user chooses
												// between the whole series and this-and-future.
												if (day_list.get(view_id).get_db_repeat_id()<1) {
												
												if (InternetReachabilityHelper.hasConnection(context)) {
													// Online path: as in set_delete_choice, the Google
													// ids are read before the local row is deleted.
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
															// A real owner account decides between sending now
															// and queuing; events without one are queued.
															if (google_user_id!=null&&!google_user_id.isEmpty()&&!google_user_id.equalsIgnoreCase("null")&&!google_user_id.equalsIgnoreCase("Local")) {
																boolean is_sync_on = false;
																// Quotes in the owner name are doubled by hand so
																// the name stays one SQL literal.
																Cursor cs_sync=myhelper.executeSelectQuery("SELECT * FROM account_table WHERE name='"+google_user_id.replace("'", "''")+"'");
																if (cs_sync!=null&&cs_sync.getCount()>0) {
																	is_sync_on=Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
																}
																// Sync on: the delete is sent now through
																// delete_event_on_google with flag 0.
																if (is_sync_on) {
																	delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id,day_list.get(view_id).get_db_event_id(),0);
																}
																else{
																	// Sync off: the delete is queued. String.valueOf
																	// turns a null id into the text null before quoting.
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
													// Offline path: queue the delete, then drop all
													// pending rows for the event when the first one has
													// no Google id, because such an event never reached
													// Google.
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
													Toast.makeText(context, "Network Not Available", Toast.LENGTH_SHORT).show();
												}
														// The local event row and its alert, resource and
														// attendee rows are removed on every path.
														String event_delete="DELETE FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
														myhelper.executeSelectQuery(event_delete);
														String check_event_snooze="SELECT event_id FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
														Cursor check_snooze_event=myhelper.executeSelectQuery(check_event_snooze);
														if (check_snooze_event!=null&&check_snooze_event.getCount()>0) {
															String snooze_event_delete="DELETE FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
															myhelper.executeSelectQuery(snooze_event_delete);
															}
														myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
														myhelper.execute("DELETE FROM attendees_table WHERE event_id=?", day_list.get(view_id).get_db_event_id());
														Toast.makeText(context,"Event Deleted",Toast.LENGTH_LONG).show();
														// Reload so the deleted event leaves both lists and
														// the hourly rows at once.
														setcurrentdaydata();
														setmultieventdata();
														list1.setAdapter(new MyCustomAdapter(context));
														show_notification_event_details(notification_event_id, day_list, multi_day_list);
														dialog.dismiss();
												}
												else{
													// The confirm dialog closes before the series choice
													// opens; view_id and the single-day flag go with it.
													dialog.dismiss();
													boolean is_single_day_event=true;
													event_delete_choice_dialog=new Event_delete_choice_dialog(context, view_id, is_single_day_event);
													event_delete_choice_dialog.show();
													event_delete_choice_dialog.setCancelable(true);
													event_delete_choice_dialog.setCanceledOnTouchOutside(true);
													event_delete_choice_dialog.setTitle("Delete");
													// Cancelling the choice dialog with Back or an
													// outside tap only dismisses it; no change is made.
													event_delete_choice_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
														
														@Override
														public void onCancel(DialogInterface dialog) {
															event_delete_choice_dialog.dismiss();
														}
													});
												}
												
										}
										});
										// No closes the confirmation without any change.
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
							
								    	// The panel values are filled after the listeners are set
								    	// and come from the same day_list entry.
								    	txttitledetail.setText(day_list.get(view_id).get_db_eventtitle());
							    		// The date shows as day, month name and year; the month
							    		// index is zero-based.
							    		txtdatedetail.setText(day_list.get(view_id).get_db_date()+" "+MonthViewActivity.months[day_list.get(view_id).get_db_month()]+" "+day_list.get(view_id).get_db_year());
							    		// The AM labels and raw hours are reset first because
							    		// set_hour_am_pm only changes hours 0 and 12 to 23.
							    		// Example: start 13:05 and end 0:30 give 01:05 PM - 12:30
							    		// AM.
							    		start_am_pm="AM";
										end_am_pm="AM";
										real_start_time=day_list.get(view_id).get_db_starthour();
										real_end_time=day_list.get(view_id).get_db_endhour();
										set_hour_am_pm(day_list.get(view_id).get_db_starthour(), day_list.get(view_id).get_db_endhour());
										txttimedetail.setText(getCorrectHourInString(real_start_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_startminute())
												+" "+start_am_pm+" - "+getCorrectHourInString(real_end_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_endminute())+" "+end_am_pm);
										txtdescdetail.setText(day_list.get(view_id).get_db_eventdiscription());
										txtevent_user_id.setText(day_list.get(view_id).get_db_user_id());
										// Shows the zone's display name from timezone_table, or
										// nothing when the id is unknown.
										txttimezone.setText(fill_time_zone_list(day_list.get(view_id).get_db_timezone()));
										txtrepeat.setText(set_repeat_info(day_list.get(view_id).get_db_repeat_id()));
										// A reminder of zero or less reads as On Time.
										if (day_list.get(view_id).get_db_reminder_minute()<=0) {
										txtreminder.setText("On Time");	
										}
										else{
										txtreminder.setText(day_list.get(view_id).get_db_reminder_minute()+" Minutes before");
										}
										// Category, priority, status, event type and calendar each
										// add a name and a swatch. Colors are stored as decimal
										// integer text and parsed into ARGB ints.
										Cursor cs_item_info=myhelper.executeSelectQuery("SELECT * FROM category_table WHERE category_id="+day_list.get(view_id).get_db_category_id());
										if (cs_item_info!=null&&cs_item_info.getCount()>0) {
											txtcategory.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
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
										// Resources attached to the event fill a list, each with a
										// name and a color.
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
											// No resources: an empty adapter replaces any list
											// left from the previous event.
											List<Setting_Item_List_Data> resource_item_list = new ArrayList<Setting_Item_List_Data>();
											resource_item_list.clear();
											ListView lst_resource=(ListView)findViewById(R.id.listVieweventResourse);
											lst_resource.setAdapter(new CustomSpinnerAdapter2(context, resource_item_list));
										}
										// The calendar's access_role decides the buttons. Only
										// owner shows edit and delete; reader, any other role,
										// null, empty or the text null hide them. A missing
										// calendar row keeps the reader default.
										Cursor cs_check_access=myhelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id="+day_list.get(view_id).get_db_calendar_id());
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
										// Attendee details show only when the event's
										// have_attendees text parses as true.
										final LinearLayout ll_attendees_response_detail_creator=(LinearLayout) findViewById(R.id.ll_response_creator_detail_day_view);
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
											// Counters for yes, no, maybe and waiting; they stay 0
											// when there are no attendee rows.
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
												// see_other_guests from the first attendee row
												// decides the list for all rows: true lists
												// everyone, false lists only the current user's row.
												// Every row is counted either way.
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
													// The current user's row, matched by an attendees_id
													// equal to the event's user_id, fills the
													// my-response fields.
													if (cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")).equals(day_list.get(view_id).get_db_user_id())) {
														txt_additional_guests.setText(String.valueOf(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"))));
														txt_comment.setText(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));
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
													// Each response adds the attendee plus their
													// additional guests to one counter. Example:
													// accepted with 2 additional guests adds 3 to yes. A
													// status other than the four known values is not
													// counted.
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
													// A name that is missing, empty or the text null
													// shows as Unknown.
													if (name==null||name.isEmpty()||name.equalsIgnoreCase("null")) {
														name="Unknown";
													}
													attendees_name_list.add(name);
													cs_item_info.moveToNext();
												}
												
												}
												else{
													// Hidden-guests mode: only the current user's row
													// enters the visible lists, but every row still
													// updates the counters below.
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
												// The name list and attendees_data grow together, so
												// a tapped position indexes the same attendee in
												// both.
												lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list));
												final List<Attendees_Data> attendees_data_final=attendees_data;
												// The creator is captured now so the dialog can
												// label that attendee Creator.
												final String creator=day_list.get(view_id).getCreator();
												lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
													@Override
													public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
														String response_status="";
														String name=attendees_data_final.get(arg2).getDisplay_name();//attendee name
														String email=attendees_data_final.get(arg2).getAttendees_id();//email of attendees
														String attendee_type="Guest";//attendee type creator or guest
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
														
														// The attendee dialog gets display-ready strings;
														// cancelling only dismisses it.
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
												// No attendee rows: an empty adapter clears the
												// previous list, and the counters stay 0.
												final List<String> attendees_name_list1 = new ArrayList<String>();
												attendees_name_list1.clear();
												ListView lst_attendees=(ListView) findViewById(R.id.listView_attendees_response_creator_day_view);
												lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list1));
											}
											txt_yes_response.setText(String.valueOf(yes));
											txt_no_response.setText(String.valueOf(no));
											txt_maybe_response.setText(String.valueOf(maybe));
											txt_waiting_response.setText(String.valueOf(waiting));
											
											
										}
										else{
											// Events without attendees hide both the response
											// details and the attendee list.
											ll_attendees_response_detail_creator.setVisibility(View.GONE);
											ll_attendees_list_creator.setVisibility(View.GONE);
										}
			}
			else if (owner_type==2) {//------------------RESPONSE---------------//
				// Guest view. The response panel replaces the creator panel, and edit opens the
				// response screen instead of the event editor.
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
				// The current_* values are gathered while the panel is filled and later passed to
				// Attendee_Response_Activity. Those left as empty text mean no matching row was
				// found.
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
				// Opening this panel ends notification mode at once. The creator panel resets it
				// only on edit or delete.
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
						// Date and time text: weekday, day, month name and year, then the 12-hour
						// start and end times joined by To.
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
						// The reminder is kept as raw minutes for the response screen, not as the
						// display label.
						current_reminder=String.valueOf(day_list.get(view_id).get_db_reminder_minute());
						
						//.................................SET GOOGLE EVENT ID.............................//
						Cursor cs_item_info=myhelper.executeSelectQuery("SELECT google_event_id FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
						// The Google event id is read from event_table for the response screen; it
						// stays empty text when the row is missing.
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
							// The calendar's Google id is also kept for the response screen.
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
							// Same see_other_guests rule as the creator view: the first row
							// decides which rows are listed, and all rows are counted.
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
								// The attendee whose id equals the event creator supplies the
								// creator name and email for the response screen.
								if (cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")).equals(day_list.get(view_id).getCreator())) {
									current_creator_email=cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id"));
									current_creator_name=cs_item_info.getString(cs_item_info.getColumnIndex("display_name"));
								}
								if (cs_item_info.getString(cs_item_info.getColumnIndex("attendees_id")).equals(day_list.get(view_id).get_db_user_id())) {
									// The raw status is set first, then replaced by a label for
									// the four known values; any other status stays as stored.
									txt_response_status_response.setText(cs_item_info.getString(cs_item_info.getColumnIndex("response_status")));//your response yes,no,maybe
									current_response_status=cs_item_info.getString(cs_item_info.getColumnIndex("response_status"));
									txt_additional_guests_response.setText(String.valueOf(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests"))));//your response about guest	
									current_additional_guest=String.valueOf(cs_item_info.getInt(cs_item_info.getColumnIndex("additional_guests")));
									txt_comment_response.setText(cs_item_info.getString(cs_item_info.getColumnIndex("comment")));//your comment
									current_comment=cs_item_info.getString(cs_item_info.getColumnIndex("comment"));
									// invite_other_guests is read only from the current user's row
									// and forwarded as text.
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
								// Hidden-guests mode: the creator is still looked up on every row,
								// and only the current user's row is listed.
								for (int i=0;i<cs_item_info.getCount();i++) {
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
							// Clicks index attendees_data, which is appended in step with the name
							// list.
							lst_attendees_list_response.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list));
							final List<Attendees_Data> attendees_data_final=attendees_data;
							lst_attendees_list_response.setOnItemClickListener(new AdapterView.OnItemClickListener() {
								@Override
								public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
									String response_status="";
									String name=attendees_data_final.get(arg2).getDisplay_name();//attendee name
									String email=attendees_data_final.get(arg2).getAttendees_id();//email of attendees
									String attendee_type="Guest";//attendee type creator or guest
									// The creator is read from day_list when the row is tapped, so
									// it follows whatever entry is at view_id then.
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
							ListView lst_attendees=(ListView) findViewById(R.id.listView_attendees_response_dayview);
							lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list1));
						}
						txt_yes_total_response.setText(String.valueOf(yes));
						txt_no_total_response.setText(String.valueOf(no));
						txt_maybe_total_response.setText(String.valueOf(maybe));
						txt_waiting_total_response.setText(String.valueOf(waiting));
						//------------------------------------------------------------------------------------//
						final String current_title2=current_title;
						// Copies declared final so the edit listener can capture the values.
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
							// Edit opens Attendee_Response_Activity with the gathered details;
							// there the user changes their own response, not the event.
							public void onClick(View v) {
								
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
							// Guest delete confirms, then deletes the whole local event at once
							// with no repeat choice. notification_event_id is already -1 from
							// opening this panel.
							public void onClick(View v) {
								
								AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
					        	resetBuilder.setTitle("DELETE EVENT");
					        	resetBuilder.setMessage("Are you sure to delete event ?");
					        	resetBuilder.setIcon(R.drawable.ic_action_warning);
					        	resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() 
					        	{
					        		@Override
									public void onClick(DialogInterface dialog, int which) {
					        			// Online: send now when the owner's sync is on, otherwise
					        			// queue, as in the creator path.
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
											// Offline: queue, then drop all pending rows for the
											// event when the first one has no Google id.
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
										String event_delete="DELETE FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
						        		myhelper.executeSelectQuery(event_delete);
						        		String check_event_snooze="SELECT event_id FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
										Cursor check_snooze_event=myhelper.executeSelectQuery(check_event_snooze);
										if (check_snooze_event!=null&&check_snooze_event.getCount()>0) {
											String snooze_event_delete="DELETE FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
											myhelper.executeSelectQuery(snooze_event_delete);
											}
										myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
										// Attendees are removed here with a built string; the
										// event id is an int, so it needs no quoting.
										myhelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
										// Reload before the toast. notification_event_id is -1, so
										// the final call only hides the panel.
										setcurrentdaydata();
										setmultieventdata();
										list1.setAdapter(new MyCustomAdapter(context));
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
		// Creator view for multi_day_list[view_id2]. It uses the same panel and steps as the
		// single-day creator view, but the date line shows both start and end dates, and every
		// read goes through multi_day_list.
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
			// Edit sends the start and end dates of this occurrence, with zero-based months.
			btn_edit.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// set notification event id -1
					notification_event_id = -1;
					// save preference to edit event
					generalhelper.savePreferences("edit_event", "true");
					// open new activity for edit event
					Intent i1 = new Intent(context, Add_Event_Activity.class);
					// Values are read from multi_day_list when the button is pressed, not when the
					// panel was filled.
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

			// Delete follows the single-day creator flow: confirm; one-time events are deleted at
			// once, and repeating ones go to the series choice with is_single_day_event false.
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
									// One-time events are deleted here; repeat_id 1 and above go
									// to Event_delete_choice_dialog.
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
													
													// The owner check is written the other way round
													// here, but the result matches the other copies:
													// owners that are null, empty, the text null or
													// Local are queued, and real owners are sent when
													// their sync is on.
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
														// Sync is read as text as elsewhere; a missing
														// account row leaves it off and queues the delete.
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
												// The queue check drops every pending row for the
												// event when the first one has no Google id.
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
										// The event and its dependent rows are deleted locally
										// whether or not anything was sent.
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
											// Attendee rows go with a bound argument, as in
											// set_delete_choice.
											myhelper.execute("DELETE FROM attendees_table WHERE event_id=?", multi_day_list.get(view_id2).get_db_event_id());
										Toast.makeText(context,
												"Event Deleted",
												Toast.LENGTH_LONG).show();
										// reload day data and refresh list
										setcurrentdaydata();
										// Both lists are rebuilt and the final call hides the
										// panel, so its buttons are no longer on screen for the
										// removed entry.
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
										// The choice dialog gets view_id2 and false, so
										// set_delete_choice reads multi_day_list.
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
			// Raw hours are copied and the labels reset before set_hour_am_pm. Example: start
			// 23:15 and end 9:00 give 11:15 PM - 09:00 AM.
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
			
			// Display name of the stored time zone id, or empty when none matches.
			String timezone_name_loaded = "";
			// set timezone name
			timezone_name_loaded = fill_time_zone_list(multi_day_list.get(view_id2).get_db_timezone());
			// set timezone
			txttimezone.setText(timezone_name_loaded);					
				// Repeat label from repeat_id, such as Weekly for 2.
				txtrepeat.setText(set_repeat_info(multi_day_list.get(view_id2).get_db_repeat_id()));
				
				// set reminder minute
				if (multi_day_list.get(view_id2).get_db_reminder_minute() <= 0) {
					// A reminder of zero or less reads as On Time.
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
				// Name and color swatch from category_table; the color text is parsed as a decimal
				// int.
				txtcategory.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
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
				// Resources are listed with their name and color. The else branch sets an empty
				// list so nothing from the previous event remains.
				List<Setting_Item_List_Data> resource_item_list = new ArrayList<Setting_Item_List_Data>();
				// set item to item data class
				ListView lst_resource = (ListView) findViewById(R.id.listVieweventResourse);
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
			// Defaults to reader, which hides the buttons, when the calendar row is missing.
			String access_role = "reader";
			if (cs_check_access!=null && cs_check_access.getCount()>0){
				access_role = cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
			}
			// Only the owner role shows edit and delete. A null, empty or null-text role, or any
			// other role, hides both.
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
			// Attendee details appear only when have_attendees is the text true.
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
					// The creator-side attendee list for the multi-day entry.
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
								// The user's own additional guests and comment go into the
								// my-response fields.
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
							// Each response adds one plus that attendee's additional guests to its
							// counter.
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
						// Only the current user's row is listed, but every row is counted.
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
					// The creator is captured as final for the click listener.
					final String creator = multi_day_list.get(view_id2).getCreator();
					lst_attendees.setOnItemClickListener(new OnItemClickListener() {
						
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							String response_status = "";
							String name = attendees_data_final.get(arg2).getDisplay_name();
							String email = attendees_data_final.get(arg2).getAttendees_id();
							String attendee_type = "";
							if (creator.equals(attendees_data_final.get(arg2).getAttendees_id())){								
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
							// The dialog values are already display strings: Creator or Guest;
							// Yes, No, Maybe or No response; and Can or Must.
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
					// No attendee rows: the list is emptied, and the counters show 0.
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
			// Guest view for a multi-day entry. The current_* values gather what
			// Attendee_Response_Activity needs; any not set below stay empty text.
			String current_calendar="",current_response_status="",current_additional_guest="",current_comment="",
					current_creator_name="",current_creator_email="",current_optional="",current_google_event_id="",current_calendar_google_id="";
			String current_isinvite_other_guests="";
			// set notification event id -1
			notification_event_id = -1;
			// Response layout on, creator layouts off; notification mode has already ended, as in
			// the single-day guest view.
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
			// The event and user ids are fixed as final because the edit listener captures them.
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
			// The guest date line includes both dates: weekday, start day, month name, year and
			// time, then To and the end date and time.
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
			// A reminder of zero or less shows On Time.
			if (multi_day_list.get(view_id2).get_db_reminder_minute() <= 0) {
				txt_reminder_response.setText("On Time");								} else {
				txt_reminder_response.setText(new StringBuilder().append(
						multi_day_list.get(view_id2).get_db_reminder_minute())
						.append(" Minutes before").toString());
			}
			// Raw reminder minutes, kept for the response screen.
			final String current_reminder = String.valueOf(multi_day_list.get(view_id2).get_db_reminder_minute());
			// read event for google event id
			String get_google_event_id = "SELECT google_event_id FROM event_table WHERE event_id="
					+ multi_day_list.get(view_id2).get_db_event_id();
			Cursor cs_event = myhelper.executeSelectQuery(get_google_event_id);
			if (cs_event != null && cs_event.getCount()>0){
				cs_event.moveToFirst();
				// Google event id for the response screen; empty text when the row is missing.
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
				// The calendar name and its Google id are both forwarded to the response screen.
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
							// The creator's name and email come from the attendee whose id equals
							// the event's creator.
							current_creator_email = cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"));
							current_creator_name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
						}
						// check response of current event current user
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(multi_day_list.get(view_id2).get_db_user_id())){
							// The raw status is shown first, then replaced by a label for the four
							// known values.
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
					// Hidden-guests mode: the creator is still looked up on every row, and only
					// the user's own row is listed.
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
						// The creator is read from multi_day_list when the row is tapped, so it
						// follows whatever entry is at view_id2 then.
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
				// Without attendee rows, the list is emptied and all counters show 0.
				ArrayList<String> attendees_name_list1 = new ArrayList<>();
				// empty list view if no attendees found
				attendees_name_list1.clear();
				ListView lst_attendees = (ListView) findViewById(R.id.listView_attendees_response_dayview);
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
			// Final copies of the values gathered above, for the edit listener.
			final String current_response_status2 = current_response_status;
			final String current_additional_guest2 = current_additional_guest;
			final String current_comment2 = current_comment;
			final String current_isinvite_other_guests2 = current_isinvite_other_guests;
			final String current_creator_name2 = current_creator_name;
			final String current_creator_email2 = current_creator_email;
			final String current_optional2 = current_optional;
			final String current_google_event_id2 = current_google_event_id;
			final String current_calendar_google_id2 = current_calendar_google_id;
			
			// Opens the response screen with the gathered details; the extras sent match the
			// single-day guest view.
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

			// Guest delete: as in the single-day guest view, the whole local event is deleted at
			// once after confirmation, with no series choice.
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
												
												// Owners without a real account are queued; real
												// owners are sent when sync is on and queued when it
												// is off.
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
										// Offline: queue, then clear the queue for the event when
										// its first pending row has no Google id.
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
									// The local event row and its alert, resource and attendee
									// rows are removed on every path.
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
									// Reload; the final call then hides the panel, since
									// notification_event_id is -1.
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

	/**
	 * Maps repeat_id to its label: 0 One time, 1 Daily, 2 Weekly, 3 Monthly, 4 Yearly. Any other
	 * value falls back to One Time, spelled with a capital T.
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

	/**
	 * Looks up the display name for a stored time zone id in timezone_table and returns an empty
	 * string when no row matches. A null id is searched as the text null.
	 */
	private String fill_time_zone_list(String timezone_id) {
		String current_time_zone = "";
		Cursor cs_timezone;
		// single quotes are doubled so the id cannot end the SQL string literal
		cs_timezone = myhelper
				.executeSelectQuery("SELECT * FROM timezone_table WHERE timezone_id='"
						+ String.valueOf(timezone_id).replace("'", "''") + "'");
		// Only the first matching row's name is used.
		if (cs_timezone != null && cs_timezone.getCount() > 0) {
			cs_timezone.moveToFirst();
			current_time_zone = cs_timezone.getString(cs_timezone
					.getColumnIndex("name"));
			cs_timezone.moveToNext();
		}
		return current_time_zone;
	}
	/**
	 * Weekday of a date, from 0 for Sunday to 6 for Saturday. month is zero-based, and the lenient
	 * Calendar rolls out-of-range days into the next month.
	 */
	private int get_day_pos(int date, int month, int year) {
		java.util.Calendar myCalendar = java.util.Calendar.getInstance();
		myCalendar.set(year, month, date);
		int x = myCalendar.get(java.util.Calendar.DAY_OF_WEEK);
		return x - 1;
	}

	/**
	 * True when the event's first date is on or before the shown date and the shown date is
	 * strictly before the repeat end, so the repeat end day itself never shows. Start and shown
	 * dates arrive as text and are parsed, so non-numeric text throws NumberFormatException. The
	 * calendars are created in the order start, end, current, each at the same or a later time of
	 * day. Equal dates therefore still give start ≤ current true and current < end false.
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
	/**
	 * Moves the selected date back one day. After the 1st, the day just decrements. On the 1st,
	 * the result is the last day of the previous month from daysOfMonth, and January 1 goes to
	 * December 31 of the previous year. The date stays unchanged when the resulting year would be
	 * 1899 or earlier.
	 */
	private void setprvday() {
		int resultDay = 0;
		int resultMonth = 0;
		int resultYear = 0;
		int count = 1 - selected_date;

		if (selected_date > 1) {
			selected_date--;
		} else {
			// The previous month in the same year, or December of the previous year when starting
			// from January.
			if (selected_month > 0) {
				resultMonth = selected_month - 1;
				resultYear = selected_year;
			} else {
				resultMonth = 11;
				if (selected_year > 1899)
					resultYear = selected_year - 1;
			}
			// The leap setting uses the selected year before daysOfMonth is read. February is only
			// reached from March 1 of the same year, so that is the right year.
			checkleapyear(String.valueOf(selected_year));
			// count is 0 here, so resultDay equals the full length of the previous month. Example:
			// from day 1 of month 2 in a year divisible by 4, the result is day 29 of month 1.
			resultDay = MonthViewActivity.daysOfMonth[resultMonth] - count;

			if (resultYear > 1899) {
				selected_date = resultDay;
				selected_month = resultMonth;
				selected_year = resultYear;
			}
		}
	}

	/**
	 * Moves the selected date forward one day, using the current month's length from daysOfMonth;
	 * February's entry reflects the year setDate last passed to checkleapyear. Example: day 28 of
	 * month 1 gives day 29 in a year divisible by 4 and day 1 of month 2 otherwise. Day 31 of
	 * month 11 gives day 1 of month 0 in the next year. There is no upper year limit.
	 */
	private void setnextday() {
		int resultDay = 0;
		int resultMonth = 0;
		int resultYear = 0;
		int count = selected_date + 1;
		int total_day = MonthViewActivity.daysOfMonth[selected_month];
		// Still inside the current month, so only the day grows.
		if (count <= total_day) {
			resultDay = count;
			resultMonth = selected_month;
			resultYear = selected_year;
		} else {
			// Past the month end. count is the month length plus one, so resultDay is 1.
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
	 * Writes February's length into the shared static MonthViewActivity.daysOfMonth, so every
	 * screen reading that array sees the year passed here last. A year divisible by 4 gives 29,
	 * any other gives 28. year_text must be a whole number.
	 */
	private void checkleapyear(String year_text) {
		if (Integer.parseInt(year_text) % 4 == 0)
			MonthViewActivity.daysOfMonth[1] = 29;
		else
			MonthViewActivity.daysOfMonth[1] = 28;
	}
	/**
	 * Pads values below 10 with a leading zero: 7 gives 07, 12 stays 12. It also pads day numbers
	 * and one-based months in date texts.
	 */
	public String getCorrectHourInString(int hour) {
		String h;
		if (hour < 10)
			h = "0" + hour;
		else
			h = String.valueOf(hour);
		return h;
	}

	/**
	 * Same two-digit padding for minutes: 5 gives 05.
	 */
	public String getCorrectMinuteInString(int minute) {
		String m;
		if (minute < 10)
			m = "0" + minute;
		else
			m = String.valueOf(minute);
		return m;
	}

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
				// Second test: an event in a calendar without a Google id, or one whose organizer
				// is its own calendar, is treated as the user's own.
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
	 * Inverts each RGB channel for readable text on a colored background; alpha becomes fully
	 * opaque. Example: 0xFF336699 gives 0xFFCC9966.
	 */
	private int get_opposite_color(int get_color) {
		int textColor = Color.rgb(255-Color.red(get_color) , 255 - Color.green(get_color),255 -Color.blue(get_color) );
		return textColor;
	}
	/**
	 * Converts 24-hour start and end hours for display. Hour 0 becomes 12 and keeps the AM the
	 * caller set. Hours 12 to 23 lose 12, with 12 turning back into 12, and get PM. Hours 1 to 11
	 * leave the real_* values and label as the caller set them. Examples: 0 gives 12 AM, 12 gives
	 * 12 PM, 15 gives 3 PM.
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

	/**
	 * Adapter for lst_multi_day. It stores the list it is given, but getView reads the activity's
	 * multi_day_list; setmultieventdata passes that same list, so both agree. Each row rereads the
	 * event name and its calendar's color from the database.
	 */
	public class CustomAdapterMultiDay extends BaseAdapter {
		private LayoutInflater l_Inflater;
		List<Curent_Day_Data> item_list_adapter;

		public CustomAdapterMultiDay(Context m_context,
				List<Curent_Day_Data> multi_day_list) {
			// Assigns the outer activity's context field; every caller passes that same field, so
			// it stays unchanged.
			context = m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter = new ArrayList<Curent_Day_Data>();
			item_list_adapter.clear();
			// The given list replaces the new empty one, so the adapter shares the caller's list
			// instead of copying it.
			item_list_adapter = multi_day_list;
		}

		public int getCount() {
			return item_list_adapter.size();
		}

		/**
		 * Items are their own positions; row data is read by position from multi_day_list.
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
			// Rows are recycled through the holder tag; a new row is inflated only when none is
			// offered.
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

			// With an empty list nothing is set, and a recycled row keeps its old text.
			if (multi_day_list.size() > 0) {
				Cursor cs_data;

				// The event name comes from event_table by id; a missing row leaves the row text
				// as it was.
				cs_data = myhelper
						.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
								+ multi_day_list.get(position)
										.get_db_event_id());

				if (cs_data != null && cs_data.getCount() > 0) {
					cs_data.moveToFirst();

					// The calendar color, stored as decimal integer text, becomes the row
					// background; the inverted color keeps the text readable.
					Cursor cs_calendar_data = myhelper
							.executeSelectQuery("SELECT color FROM calendar_table WHERE calendar_id="
									+ cs_data.getInt(cs_data.getColumnIndex("calendar_id")));
					if (cs_calendar_data != null
							&& cs_calendar_data.getCount() > 0) {
						cs_calendar_data.moveToFirst();
						holder.txtname.setBackgroundColor(Integer
								.parseInt(cs_calendar_data.getString(cs_calendar_data
										.getColumnIndex("color"))));
						holder.txtname
								.setTextColor(get_opposite_color(Integer
										.parseInt(cs_calendar_data
												.getString(cs_calendar_data
														.getColumnIndex("color")))));
						
					}
					if (cs_calendar_data != null) cs_calendar_data.close();
					// The shared AM labels and raw hours are reset before set_hour_am_pm. These
					// activity fields are shared with the detail panels, which reset them again
					// before each use.
					start_am_pm = "AM";
					end_am_pm = "AM";
				    real_start_time = multi_day_list.get(position).get_db_starthour();
				    real_end_time = multi_day_list.get(position).get_db_endhour();
					set_hour_am_pm(multi_day_list.get(position).get_db_starthour(), multi_day_list.get(position).get_db_endhour());
					// Row text: the name, three spaces, the start as dd-Month-year and hh:mm with
					// AM or PM, then To and the end in the same form. Day numbers are padded by
					// getCorrectHourInString, and month names come from the zero-based index.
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
					// Selected so long text scrolls as a marquee.
					holder.txtname.setSelected(true);
					
					
				}
				if (cs_data != null) cs_data.close();
				
			}
			return convertView;
		}

	}

	private class ViewHolderMultiDay {
		TextView txtname;

	}

	/**
	 * finish is called first; the reset and hide that follow still run in this same call while the
	 * activity closes.
	 */
	@Override
	public void onBackPressed() {
		this.finish();
		notification_event_id = -1;
		if (notification_event_id == -1) {
			setEventViewInvisible();

		}
	}

	/**
	 * Read-only dialog for one attendee. The caller passes display-ready strings; the field
	 * defaults are placeholders that the constructor replaces.
	 */
	class AttendeeDetailDialog extends Dialog {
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

			// The window feature is requested before setContentView, as in the activity.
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

			// Selected for marquee scrolling of long names and emails.
			txt_email.setSelected(true);
			txt_name.setSelected(true);

			txt_additional_guest.setText(additional_guests);
			txt_attendee_type.setText(attendee_type);
			txt_comment.setText(comment);
			txt_email.setText(email);
			txt_name.setText(name);
			txt_response_status.setText(response_status);
			txt_attendance.setText(attendance);

			// Close only dismisses the dialog.
			btn_close.setOnClickListener(new View.OnClickListener() {

				public void onClick(View v) {
					AttendeeDetailDialog.this.dismiss();
				}
			});
		}
	}

	/**
	 * Adapter for the resource list: one row per Setting_Item_List_Data, with its name and a color
	 * swatch. The color text must be a decimal integer, because Integer.parseInt throws otherwise.
	 */
	public class CustomSpinnerAdapter2 extends BaseAdapter {

		private LayoutInflater l_Inflater;

		List<Setting_Item_List_Data> item_list_adapter = new ArrayList<Setting_Item_List_Data>();

		public CustomSpinnerAdapter2(Context m_context,
				List<Setting_Item_List_Data> item_list2) {

			// Also assigns the outer context field; callers pass that same field.
			context = m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter.clear();
			// The caller's list is used directly, not copied.
			item_list_adapter = item_list2;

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

		public View getView(final int position, View convertView,
				ViewGroup parent) {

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

			holder.txtname.setText(item_list_adapter.get(position).getname());

			// Every row uses the same fixed dark text color.
			holder.txtname.setTextColor(Color.parseColor("#3E2B03"));

			// Swatch color parsed from the resource's decimal color text.
			holder.imageViewColor.setBackgroundColor(Integer
					.parseInt(item_list_adapter.get(position).getcolor()));

			return convertView;
		}

	}

	/**
	 * Offers the two delete choices for a repeating event and forwards the choice to
	 * set_delete_choice with the index and list flag captured at creation. The index must still
	 * point at the same entry when a button is pressed.
	 */
	class Event_delete_choice_dialog extends Dialog {

		int view_id = -1;
		boolean is_single_day_event = true;

		public Event_delete_choice_dialog(Context mContext, int view_id,
				boolean is_single_day_event) {
			super(mContext);
			this.view_id = view_id;
			this.is_single_day_event = is_single_day_event;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Reuses the edit choice layout and relabels its two buttons for deleting.
			setContentView(R.layout.event_edit_choice_dialog);

			Button event_all_series = (Button) findViewById(R.id.btn_edit_choice_all_series);
			Button event_this_and_future = (Button) findViewById(R.id.btn_edit_choice_this_and_future);

			event_all_series.setText("Delete all events in the series");
			event_this_and_future
					.setText("Delete this and all future events");

			event_all_series.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Whole series: all_series is true, and the dialog closes after the delete and
					// reload finish.
					set_delete_choice(true, false, view_id, is_single_day_event);
					dismiss();

				}
			});

			event_this_and_future.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// This and future: only the repeat end moves, to the shown date.
					set_delete_choice(false, true, view_id, is_single_day_event);
					dismiss();

				}
			});

		}
	}

	/**
	 * Draws the 24 hourly rows of list1. A row whose eventtime entry is true gets one block per
	 * day_list event that starts in that hour; other rows get one empty block. Tapping an event
	 * block opens its details through check_event_owner_type and set_single_day_event_details.
	 */
	public class MyCustomAdapter extends BaseAdapter {

		private Context myContext;
		LayoutInflater myLayoutInflater;
		/**
		 * A single holder field, overwritten on every getView; only its use within one call
		 * matters.
		 */
		ViewHolder holder;

		public MyCustomAdapter(Context context) {
			myContext = context;
			myLayoutInflater = LayoutInflater.from(myContext);
		}

		/**
		 * One row per TimeArray label, 24 in all.
		 */
		public int getCount() {
			return TimeArray.length;
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(final int position, View convertView,
				ViewGroup parent) {
			// A new holder is made on each call and replaced by the tagged one when a row is
			// recycled.
			holder = new ViewHolder();
			if (convertView == null) {

				convertView = myLayoutInflater.inflate(
						R.layout.event_custom_list_day_view, null);

				holder.txttime = (TextView) convertView
						.findViewById(R.id.txtTimeAMPM);
				holder.txtevent = (TextView) convertView
						.findViewById(R.id.txtTask);

				holder.lladdeventtxt = (LinearLayout) convertView
						.findViewById(R.id.llevent_customlist);

				convertView.setTag(holder);
			} else {

				holder = (ViewHolder) convertView.getTag();
			}

			holder.txttime.setText(TimeArray[position]);

			holder.txtevent.setText("");
			// The fixed text view gets a negative id, from -1 for row 0 to -24 for row 23, so it
			// can never equal a day_list index.
			holder.txtevent.setId((position + 1) * -1);

			// eventtime holds the strings true and false written by setcurrentdaydata. This
			// adapter is only set after that method has run, and it must have run, because a null
			// entry would throw here.
			if (eventtime[position].equals("true")) {

				// The recycled row's old event blocks are removed first.
				holder.lladdeventtxt.removeAllViews();

				// Every event in day_list is checked against this row's hour, so an hour with
				// several events stacks several blocks in list order.
				for (int i = 0; i < day_list.size(); i++) {

					if (day_list.get(i)
							.get_db_starthour() == position) {

						// Each block is a black line, the title, then a dotted line.
						View line1 = new View(context);
						LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, getPixelfromDp(2));
						params.setMargins(0, getPixelfromDp(10), 0, 0);
						line1.setLayoutParams(params);
						line1.setBackgroundColor(Color.BLACK);

						holder.lladdeventtxt.addView(line1);

						TextView txteventtitle = new TextView(context);
						LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT,
								LayoutParams.WRAP_CONTENT);

						txteventtitle.setLayoutParams(params2);
						// This size is replaced by the dimension-based size set a few lines below,
						// which is the one that takes effect.
						txteventtitle.setTextSize(getPixelfromSp(20));
						txteventtitle.setEllipsize(TextUtils.TruncateAt.MARQUEE);
						txteventtitle.setMarqueeRepeatLimit(-1);
						txteventtitle.setSingleLine(true);
						txteventtitle.setSelected(true);
						txteventtitle.setTypeface(Typeface.DEFAULT_BOLD);

						// Dimension pixels divided by density give a dp number, which is then used
						// as the sp text size.
						int text_size = (int) (getResources().getDimension(
								R.dimen.dynamic_view_standerd_text_size) / getResources()
								.getDisplayMetrics().density);

						txteventtitle.setTextSize(text_size);

						txteventtitle.setText(day_list.get(i)
								.get_db_eventtitle());

						// the view id is the event's index in day_list
						txteventtitle.setId(i);

						// The title's background is its calendar's color, stored as decimal
						// integer text; the text uses the inverted color.
						Cursor cs_get_category_color = myhelper
								.executeSelectQuery("SELECT color FROM calendar_table WHERE calendar_id="
										+ day_list.get(i)
												.get_db_calendar_id());
						if (cs_get_category_color != null
								&& cs_get_category_color.getCount() > 0) {

							int get_color = Integer.parseInt(cs_get_category_color
									.getString(cs_get_category_color
											.getColumnIndex("color")));

							txteventtitle.setBackgroundColor(get_color);

							txteventtitle
									.setTextColor(get_opposite_color(Integer
											.parseInt(cs_get_category_color
													.getString(cs_get_category_color
															.getColumnIndex("color")))));
						}

						// The color cursor is closed before the block is added.
						if (cs_get_category_color != null) cs_get_category_color.close();
						holder.lladdeventtxt.addView(txteventtitle);

						View line2 = new View(context);
						LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
								LayoutParams.MATCH_PARENT, getPixelfromDp(2));
						params3.setMargins(0, 0, 0, getPixelfromDp(10));
						line2.setLayoutParams(params3);
						line2.setBackgroundResource(R.drawable.dotted);

						holder.lladdeventtxt.addView(line2);

						// A tap ends notification mode, closes any open panel and opens this
						// event's details when the id still falls inside day_list.
						txteventtitle.setOnClickListener(new View.OnClickListener() {

							public void onClick(View v) {

								notification_event_id = -1;

								if (notification_event_id == -1) {
									setEventViewInvisible();
								}

								// The id is the entry's index at draw time; the range check guards
								// against a list that has shrunk since then.
								if (v.getId() > -1
										&& v.getId() < day_list.size()) {

									int view_id = v.getId();

									int owner_type = check_event_owner_type(
											view_id, true);

									set_single_day_event_details(owner_type,
											view_id);
								}

								else {
									setEventViewInvisible();
								}
							}
						});

					}

				}

				// Rows with events return here, skipping the empty-row branch below.
				return convertView;

			}

			else {

				// hour without events: an empty row with a negative id
				holder.lladdeventtxt.removeAllViews();

				// An empty block with the same three parts as an event block: top line, blank
				// text, dotted line.
				View line1 = new View(context);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, getPixelfromDp(2));
				params.setMargins(0, getPixelfromDp(10), 0, 0);
				line1.setLayoutParams(params);
				line1.setBackgroundColor(Color.BLACK);

				holder.lladdeventtxt.addView(line1);

				TextView txteventtitle = new TextView(context);
				LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
				params2.setMargins(getPixelfromDp(10), 0, 0, 0);
				txteventtitle.setLayoutParams(params2);
				txteventtitle.setTextSize(getPixelfromSp(20));
				txteventtitle.setTypeface(Typeface.DEFAULT_BOLD);
				txteventtitle.setText("");
				// The negative id keeps the click check below from ever matching a day_list index.
				txteventtitle.setId((position + 1) * -1);
				holder.lladdeventtxt.addView(txteventtitle);

				View line2 = new View(context);
				LinearLayout.LayoutParams params3 = new LinearLayout.LayoutParams(
						LayoutParams.MATCH_PARENT, getPixelfromDp(2));
				params3.setMargins(0, 0, 0, getPixelfromDp(10));
				line2.setLayoutParams(params3);
				line2.setBackgroundResource(R.drawable.dotted);

				holder.lladdeventtxt.addView(line2);

				// Tapping an empty hour ends notification mode and closes the detail panel; every
				// branch only hides it.
				txteventtitle.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						notification_event_id = -1;

						if (notification_event_id == -1) {
							setEventViewInvisible();
						}

						if (v.getId() > -1 && v.getId() < day_list.size()) {

							setEventViewInvisible();
						}

						else {

							setEventViewInvisible();

						}

					}
				});

			}

			return convertView;
		}

		/**
		 * Views of one hourly row: the hour label, a fixed text view and the container for event
		 * blocks.
		 */
		class ViewHolder {

			TextView txttime;
			TextView txtevent;
			LinearLayout lladdeventtxt;
		}

	}

	/**
	 * Views of one resource row: the name and the color swatch.
	 */
	private class ViewHolder2 {

		TextView txtname;
		ImageView imageViewColor;

	}
}
