/*
 * Shows one calendar day. Event rows are read from the local tables through DBHelper and split by
 * date span: day_list holds events whose start and end fall on the same date, and multi_day_list
 * holds events whose end date is later than their start date. Both lists cover one-time rows plus
 * daily, weekly, monthly and yearly repeats. The refresh order is fixed: setDate updates the
 * heading and February's length, setcurrentdaydata and setmultieventdata rebuild the lists, and
 * setevent lays out coloured buttons and the multi-day list. Buttons, list rows and dialogs name
 * an event by its index in one list (view_id), so every list rebuild must be followed by setevent.
 * Deletes remove local rows and then either call Google through AsyncAddEvent or record the change
 * in pending_event_table, depending on network, saved account and the account's sync flag.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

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
import java.util.TimeZone;

/**
 * Activity that shows the events of the one day given by selected_date, selected_month and
 * selected_year.
 * Day view that holds the selected day's events in day_list and opens detail and response dialogs
 * for them.
 * Activity that shows a day's events; set_delete_choice handles deleting an event from either the
 * single-day or the multi-day list.
 * Day view state and helpers. The selected month is zero-based (0 to 11), and edits to events are
 * pushed to Google Calendar through AsyncAddEvent.
 */
public class DayViewActivity_Mobile extends Activity{

	/**
	 * Database helper behind every query in this activity; executeSelectQuery is also used to run
	 * DELETE and UPDATE statements, not only SELECTs.
	 */
	DBHelper myhelper;
	/**
	 * Events whose stored end date is later than their start date, as built for the selected day;
	 * an entry's index is both its row position in lst_multi_day and the view_id handed to the
	 * multi-day dialogs.
	 */
	List<Curent_Day_Data> multi_day_list;

	/**
	 * Container for the multi-day list; setevent makes it visible when multi_day_list has entries
	 * and sets it to GONE otherwise, so it takes no space on days without such events.
	 */
	RelativeLayout rel_multi_day;
	/**
	 * The day on display: selected_date is the day of month counted from 1 and selected_year the
	 * full year. All three start at today in onCreate and change only through the navigation
	 * buttons and setprvday and setnextday.
	 */
	int selected_date=0,selected_year=0,selected_month=0;
	/**
	 * Weekday name from MonthViewActivity.weekdays, set by setDate and copied into every list
	 * entry so the dialogs can show it; it is stale if the list builders run before setDate.
	 */
	String selected_dayname="";
	/**
	 * Scratch reference for the entry being built; each matching row gets a fresh Curent_Day_Data
	 * object, so entries already added to a list are never changed by later rows.
	 */
	Curent_Day_Data my_day_data;

	/**
	 * Each dialog field holds the most recently opened dialog of its kind; opening one creates a
	 * new instance and replaces the field, and the constructors of these four dialog types dismiss
	 * the other kinds first so at most one of them stays open.
	 */
	private EventDetailDialog event_detail_dialog;
	private EventDetailDialogMultiDayEvent event_detail_dialog_multi_day;
	private EventResponseDialog event_response_dialog;
	private EventResponseDialogMultiDay event_response_dialog_multi_day;
	/**
	 * Starts as this activity; the two adapter constructors below also assign it from their own
	 * argument, which they receive as this same context.
	 */
	Context context;
	/**
	 * Events that start and end on the selected date, in query order; a day-view button's id
	 * equals its entry's index here, and the click handler reads that id back as view_id.
	 */
	List<Curent_Day_Data> day_list;
	/**
	 * Receives one wrapper RelativeLayout per day_list entry; setevent clears it first so a
	 * refresh never stacks new cells over old ones.
	 */
	RelativeLayout llday;
	/**
	 * Output of set_hour_am_pm: that method only ever writes "PM", so every caller resets both
	 * fields to "AM" before calling it.
	 */
	String start_am_pm = "AM", end_am_pm = "AM";
	/**
	 * Layout scratch values in pixels, written by getDPfromTimeAndConvertDPintoPixel and read by
	 * setevent right after; CELL_WIDTH's initial 160 is overwritten before any cell is sized.
	 */
	int MARGIN_LEFT, MARGIN_TOP_FOR_START_TIME, MARGIN_TOP_FOR_END_TIME, CELL_HEIGHT, CELL_WIDTH = 160;
	/**
	 * Time-grid scroller; setevent scrolls it so the current hour sits near the top.
	 */
	ScrollView scr_times;
	ListView lst_multi_day;
	/**
	 * 12-hour clock values produced by set_hour_am_pm; callers seed them with the 24-hour hour
	 * because that method leaves hours 1 to 11 unchanged.
	 */
	int real_start_time = 0, real_end_time = 0;
	/**
	 * Event id from the launching intent's "n_eventid" extra; setevent opens the dialog for the
	 * matching entry automatically, and -1 means there is none. The navigation buttons and the
	 * four event dialog constructors reset it to -1, so the automatic opening happens only once.
	 */
	int notification_event_id = -1;
	/**
	 * true when the last dialog opened was for a single-day cell, false for a multi-day item.
	 * True means the single-day event dialog is showing, so view_id indexes day_list and
	 * event_detail_dialog is dismissed; false means multi_day_list and
	 * event_detail_dialog_multi_day.
	 */
	boolean is_shown_single_day_event_dialog = true;
	/**
	 * Wraps stored preferences; this activity reads "accountname" and writes "edit_event" through
	 * it.
	 */
	GeneralHelper generalhelper;
	/**
	 * Google Calendar client; the remote update and delete paths rebuild it with the event's own
	 * account before sending, so its account can differ from the one chosen in onCreate.
	 */
	private Calendar client;
	/**
	 * JSON factory and HTTP transport shared by every client built in this activity.
	 */
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	/**
	 * OAuth2 credential for the calendar scope; its selected account is switched to an event's
	 * user_id before a remote call and is not switched back afterwards.
	 */
	GoogleAccountCredential credential;
	/**
	 * Weekday index of the selected date, 0 for Sunday to 6 for Saturday, set by setDate;
	 * update_event_on_google uses its own local variable of the same name.
	 */
	int daypos=0;
	private TextView txtfullDate;
	/**
	 * Shared Calendar used by setDate and get_day_pos; both call set(year, month, date) on it, so
	 * after the list builders run it holds whichever date get_day_pos saw last.
	 */
	java.util.Calendar myCalendar;
	/**
	 * Dialog offering the two delete choices for a repeating event; it is replaced each time a
	 * delete of a repeating event is confirmed.
	 */
	private Event_delete_choice_dialog event_delete_choice_dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, so the no-title request and the
		// full-screen flags come before the layout is set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.day_view_mobile);
		context=this;
		myhelper = new DBHelper(context);
		generalhelper = new GeneralHelper(context);
		day_list=new ArrayList<Curent_Day_Data>();
		multi_day_list=new ArrayList<Curent_Day_Data>();
		// Calendar in the default locale holding the current moment; its date fields seed the
		// selected day a few lines below.
		myCalendar = java.util.Calendar.getInstance(Locale.getDefault());
		// Credential limited to the Google Calendar scope and created from the application
		// context.
		credential = GoogleAccountCredential.usingOAuth2(
				context
				.getApplicationContext(), Collections
				.singleton(CalendarScopes.CALENDAR));
		// The account saved under "accountname" becomes the default account for the client built
		// next; remote calls may later switch it to the event's own account.
		credential.setSelectedAccountName(generalhelper.loadPreferences("accountname"));
		// Default client built from the shared transport, JSON factory and credential; the same
		// builder call is repeated wherever the account is switched.
		client = new com.google.api.services.calendar.Calendar.Builder(
				transport, jsonFactory, credential).setApplicationName(
						"Google-CalendarAndroidSample/1.0").build();
		// Views from day_view_mobile; none of these lookups is checked for null, so each id must
		// exist in that layout.
		txtfullDate=(TextView)findViewById(R.id.txtmonthheading_dayview_mobile);
		scr_times=(ScrollView)findViewById(R.id.scrollView_times_dayview);
		llday=(RelativeLayout)findViewById(R.id.relHorizontalAll_dayview_mobile);
		rel_multi_day=(RelativeLayout)findViewById(R.id.rel_multi_day_dayview_mobile);
		lst_multi_day=(ListView)findViewById(R.id.lst_multi_event_dayview_mobile);
		Button btnday=(Button)findViewById(R.id.btnDay_dayview_mobile);
		Button btnweek=(Button)findViewById(R.id.btnWeek_dayview_mobile);
		Button btnmonth=(Button)findViewById(R.id.btnmonth_dayview_mobile);
		Button btntoday=(Button)findViewById(R.id.btntoday_dayview_mobile);
		Button btnadd_event=(Button)findViewById(R.id.btn_add_event_dayview_mobile);
		Button btnprv=(Button)findViewById(R.id.btnPrevious_dayview_mobile);
		Button btnnext=(Button)findViewById(R.id.btnNext_dayview_mobile);
		// Start on today's date; MONTH is zero-based, which is the form compared directly against
		// start_month in the queries.
		selected_date = myCalendar.get(java.util.Calendar.DAY_OF_MONTH);
		selected_month= myCalendar.get(java.util.Calendar.MONTH);
		selected_year = myCalendar.get(java.util.Calendar.YEAR);
		// Marks the Day button as the active view mode.
		btnday.setBackgroundResource(R.drawable.buttonactive);
		btnday.setTextColor(Color.WHITE);
		// setevent asks these dialogs isShowing() before any is opened, so each starts as a
		// dialog that is not shown. Their constructors reset notification_event_id, which is
		// therefore read afterwards.
		event_detail_dialog = new EventDetailDialog(context, 0);
		event_detail_dialog_multi_day = new EventDetailDialogMultiDayEvent(context, 0);
		event_response_dialog = new EventResponseDialog(context, 0);
		event_response_dialog_multi_day = new EventResponseDialogMultiDay(context, 0);
		// A missing "n_eventid" extra gives -1, which matches no event.
		notification_event_id=getIntent().getIntExtra("n_eventid",-1);

		// Each navigation handler clears notification_event_id so setevent does not reopen the
		// notified event's dialog, moves the date, then refreshes in the fixed order setDate,
		// setcurrentdaydata, setmultieventdata, setevent.
		btnprv.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notification_event_id=-1;
				// setprvday reads MonthViewActivity.daysOfMonth, whose February entry was last set
				// by setDate for the year shown.
				setprvday();
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				setevent();
			}
		});

		btnnext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notification_event_id=-1;
				// Example: day 31 of month 11 moves to day 1 of month 0 of the next year.
				setnextday();
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				setevent();
			}
		});

		btntoday.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// A fresh Calendar for today, so the shared myCalendar and its last-set date are
				// not involved.
				java.util.Calendar cal_today=java.util.Calendar.getInstance();
				selected_date = cal_today.get(java.util.Calendar.DAY_OF_MONTH);
				selected_month= cal_today.get(java.util.Calendar.MONTH);
				selected_year = cal_today.get(java.util.Calendar.YEAR);
				notification_event_id=-1;
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				setevent();
			}
		});

		// Opens the month view on top of this activity without finishing it, so back returns here.
		btnmonth.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notification_event_id=-1;
				startActivity(new Intent(context, MonthViewActivity.class));
			}
		});

		// Opens the week view; this activity stays beneath it.
		btnweek.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notification_event_id=-1;
				startActivity(new Intent(context, WeekViewActivity.class));
			}
		});

		btnadd_event.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				notification_event_id=-1;
				// Add_Event_Activity receives the selected day as the extras "day", "month" and
				// "year" for a new event on that date.
				Intent i1=new Intent(context,Add_Event_Activity.class);
				// The month passed on is zero-based, as in java.util.Calendar.
				i1.putExtra("month",selected_month);
				i1.putExtra("year",selected_year);
				i1.putExtra("day", selected_date);
				startActivity(i1);
			}
		});
	}

	/**
	 * Every resume rebuilds both lists and the layout, so changes made in Add_Event_Activity or
	 * Attendee_Response_Activity show on return; an ad is requested again on each resume.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		setDate();
		setcurrentdaydata();
		setmultieventdata();
		setevent();
		adMobSetUpAndStart();
	}

	/**
	 * Rebuilds multi_day_list from five queries in fixed order: one-time events starting on the
	 * selected date, then daily, weekly, monthly and yearly repeats whose series covers that date.
	 * A row is kept only when its stored end date is later than its start date; equal dates are
	 * left to setcurrentdaydata. For repeats, the entry's start is the selected date and its end
	 * is the selected date plus the first occurrence's span. Each pass numbers its entries from
	 * the list size, so an entry's set_db_buttonid equals its index.
	 */
	private void setmultieventdata() {



		// Row count of event_table; when it is zero the list is left empty after the clear below.
		String check_minimum_event="SELECT count(*) FROM event_table";
		Cursor cscheck=myhelper.executeSelectQuery(check_minimum_event);
		// Cleared before the count check so that an empty table still leaves an empty list rather
		// than the previous day's entries.
		multi_day_list.clear();
		if(cscheck!=null && cscheck.getInt(0)>0) {
			cscheck.moveToFirst();
			rel_multi_day =(RelativeLayout)findViewById(R.id.rel_multi_day_dayview_mobile);

			/*********single and multi day event************/
			String selectquery="SELECT * FROM event_table WHERE start_date='"+String.valueOf(selected_date)+"' AND start_month='"+String.valueOf(selected_month)+"' AND start_year='"+String.valueOf(selected_year)+"' AND repeat_id=0 ORDER BY start_hour";

			// One-time rows (repeat_id 0) that start exactly on the selected date, ordered by
			// start_hour.
			final Cursor cs1= myhelper.executeSelectQuery(selectquery);

			// Numbering starts at the current list size, which is 0 after the clear, so each
			// set_db_buttonid matches its entry's index.
			int buttonid=multi_day_list.size();

			if(cs1!=null && cs1.getCount()>0)
			{
				cs1.moveToFirst();

				for(int k=0;k < cs1.getCount() ;k++) {

					// The date parts are stored as text, so Integer.parseInt throws
					// NumberFormatException on a non-numeric value and stops the whole rebuild.
					int temp_start_date=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date")));
					int temp_start_month=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month")));
					int temp_start_year=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year")));
					int temp_end_date=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date")));
					int temp_end_month=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month")));
					int temp_end_year=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year")));

					// Both dates are set on one Calendar from getInstance, so they share the
					// current time of day and the millisecond difference reflects only the dates.
					java.util.Calendar cal1_temp=java.util.Calendar.getInstance();
					cal1_temp.set(temp_start_year,temp_start_month,temp_start_date);
					long start_temp_time=cal1_temp.getTimeInMillis();
					cal1_temp.set(temp_end_year,temp_end_month,temp_end_date);
					long end_temp_time=cal1_temp.getTimeInMillis();

					/**************************only events spanning more than one day go to the multi day section****************************/
					if(end_temp_time>start_temp_time) {

						my_day_data=new Curent_Day_Data();

						// Index of this entry in multi_day_list, since buttonid advances only when
						// an entry is added.
						my_day_data.set_db_buttonid(buttonid);
						my_day_data.set_db_event_id(cs1.getInt(cs1.getColumnIndex("event_id")));
						my_day_data.set_db_eventtitle(cs1.getString(cs1.getColumnIndex("name")));
						my_day_data.set_db_eventdiscription(cs1.getString(cs1.getColumnIndex("discription")));
						// One-time entries keep their stored start and end dates, unlike the
						// repeating passes below, which substitute the selected date as the start.
						my_day_data.set_db_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date"))));
						my_day_data.set_db_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month"))));
						my_day_data.set_db_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year"))));
						my_day_data.set_db_end_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date"))));
						my_day_data.set_db_end_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month"))));
						my_day_data.set_db_end_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year"))));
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

						// have_attendees, creator and organizer_id decide which dialog setevent
						// opens for this entry.
						my_day_data.setHave_attendees(cs1.getString(cs1.getColumnIndex("have_attendees")));
						my_day_data.setCreator(cs1.getString(cs1.getColumnIndex("creator")));
						my_day_data.setOrganizer_id(cs1.getString(cs1.getColumnIndex("organizer_id")));



						multi_day_list.add(my_day_data);
						// Advanced only after an add, keeping the next id equal to the next index.
						buttonid++;

					}
					// Advances even when the row was skipped, so the loop visits each cursor row
					// exactly once.
					cs1.moveToNext();
				}
			}
			/*******daily event set*********/

			String selectquery_daily="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+String.valueOf(selected_year)+" AND repeat_id=1 ORDER BY start_hour";
			// Daily repeats (repeat_id 1) whose start year is not after the selected year; CAST
			// makes that comparison numeric, and compare_three_date below narrows the rows to
			// series that cover the selected date.
			Cursor cs_daily=myhelper.executeSelectQuery(selectquery_daily);

			// Continues numbering after the entries already added by the one-time pass.
			int buttoniddaily=multi_day_list.size();
			if(cs_daily!=null && cs_daily.getCount()>0)
			{
				cs_daily.moveToFirst();

				for(int k=0;k < cs_daily.getCount() ;k++) {


					// True when the series start is on or before the selected date and the
					// selected date is before the repeat end date.
					boolean get_event=compare_three_date(cs_daily.getString(cs_daily.getColumnIndex("start_date")), cs_daily.getString(cs_daily.getColumnIndex("start_month")), cs_daily.getString(cs_daily.getColumnIndex("start_year")), String.valueOf(selected_date),selected_month,String.valueOf(selected_year), cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_date")), cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_month")), cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_year")));


					if(get_event)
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

						// Span of one occurrence in milliseconds, moved onto the selected date to
						// get this occurrence's end. Example: a first occurrence from day 10 to
						// day 12, viewed on day 20 of the same month, is listed as ending on day
						// 22.
						long diff_temp_time=end_temp_time-start_temp_time;
						// The Calendar keeps its time of day through set, so adding the span lands
						// on the end date at that same time before the date fields are read back.
						cal1_temp.set(selected_year,selected_month,selected_date);
						cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
						temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
						temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
						temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

						/**************************only events spanning more than one day go to the multi day section****************************/
						if(end_temp_time>start_temp_time) {

							my_day_data=new Curent_Day_Data();

							my_day_data.set_db_buttonid(buttoniddaily);
							my_day_data.set_db_event_id(cs_daily.getInt(cs_daily.getColumnIndex("event_id")));
							my_day_data.set_db_eventtitle(cs_daily.getString(cs_daily.getColumnIndex("name")));
							my_day_data.set_db_eventdiscription(cs_daily.getString(cs_daily.getColumnIndex("discription")));
							// A repeating entry carries the selected date as its start, so the
							// detail dialog, the edit intent and the this-and-future delete all
							// see the occurrence date rather than the series start.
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
							buttoniddaily++;

						}
					}
					cs_daily.moveToNext();
				}

			}

			/*******weekly event set*********/

			String selectqueryweekly="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+String.valueOf(selected_year)+" AND repeat_id=2 ORDER BY start_hour";
			// Weekly repeats (repeat_id 2); the weekday test below keeps only series whose first
			// date falls on the selected weekday.
			Cursor cs_weekly=myhelper.executeSelectQuery(selectqueryweekly);

			int buttonidweekly=multi_day_list.size();
			if(cs_weekly!=null && cs_weekly.getCount()>0)
			{
				cs_weekly.moveToFirst();

				for(int k=0;k < cs_weekly.getCount() ;k++) {

					boolean get_event=compare_three_date(cs_weekly.getString(cs_weekly.getColumnIndex("start_date")), cs_weekly.getString(cs_weekly.getColumnIndex("start_month")), cs_weekly.getString(cs_weekly.getColumnIndex("start_year")), String.valueOf(selected_date),selected_month,String.valueOf(selected_year), cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_date")), cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_month")), cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_year")));

					if(get_event)
					{
						// Weekday indices 0 to 6 from get_day_pos; this call and the next also
						// move the shared myCalendar to each date.
						int day_pos=get_day_pos(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_date"))),Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_month"))),Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_year"))));
						int current_day_pos=get_day_pos(selected_date,selected_month,selected_year);

						// Example: a series whose first date is a Monday matches every selected
						// Monday from its start up to the day before its repeat end.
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

							// As in the daily pass, the occurrence end is the selected date plus
							// the stored span of the first occurrence.
							long diff_temp_time=end_temp_time-start_temp_time;
							cal1_temp.set(selected_year,selected_month,selected_date);
							cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
							temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
							temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
							temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

							/**************************only events spanning more than one day go to the multi day section****************************/
							if(end_temp_time>start_temp_time) {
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
								buttonidweekly++;
							}

						}
					}

					cs_weekly.moveToNext();
				}

			}

			/*******monthly event set*********/

			String selectquerymonthly="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+selected_year+" AND start_date='"+String.valueOf(selected_date)+"' AND repeat_id=3 ORDER BY start_hour";
			// Monthly repeats (repeat_id 3) whose stored start_date text equals the selected day
			// of month; a series started on day 31 therefore appears only in months that have a
			// 31st.
			Cursor cs_monthly=myhelper.executeSelectQuery(selectquerymonthly);

			int buttonidmonthly=multi_day_list.size();
			if(cs_monthly!=null && cs_monthly.getCount()>0)
			{
				cs_monthly.moveToFirst();

				for(int k=0;k < cs_monthly.getCount() ;k++) {

					// compare_three_date still limits the match to dates from the series start up
					// to, but not including, the repeat end.
					boolean get_event=compare_three_date(cs_monthly.getString(cs_monthly.getColumnIndex("start_date")), cs_monthly.getString(cs_monthly.getColumnIndex("start_month")), cs_monthly.getString(cs_monthly.getColumnIndex("start_year")), String.valueOf(selected_date),selected_month,String.valueOf(selected_year), cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_date")), cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_month")), cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_year")));


					if(get_event)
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

						// Example: a monthly event spanning day 15 to day 16, viewed on day 15 of
						// a later month, is listed as ending on day 16 of that month.
						long diff_temp_time=end_temp_time-start_temp_time;
						cal1_temp.set(selected_year,selected_month,selected_date);
						cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
						temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
						temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
						temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

						/**************************only events spanning more than one day go to the multi day section****************************/
						if(end_temp_time>start_temp_time) {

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
							buttonidmonthly++;
						}

					}
					cs_monthly.moveToNext();
				}

			}

			/*******yearly event set*********/

			String selectqueryyearly="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+String.valueOf(selected_year)+" AND start_date='"+String.valueOf(selected_date)+"' AND start_month='"+String.valueOf(selected_month)+"' AND repeat_id=4 ORDER BY start_hour";
			// Yearly repeats (repeat_id 4) matching both the selected day and the selected month;
			// a series started on day 29 of month 1 can match only when the selected year lets
			// February reach 29.
			Cursor cs_yearly=myhelper.executeSelectQuery(selectqueryyearly);

			int buttonidyearly=multi_day_list.size();
			if(cs_yearly!=null && cs_yearly.getCount()>0)
			{
				cs_yearly.moveToFirst();

				for(int k=0;k < cs_yearly.getCount() ;k++) {

					boolean get_event=compare_three_date(cs_yearly.getString(cs_yearly.getColumnIndex("start_date")), cs_yearly.getString(cs_yearly.getColumnIndex("start_month")), cs_yearly.getString(cs_yearly.getColumnIndex("start_year")), String.valueOf(selected_date),selected_month,String.valueOf(selected_year), cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_end_date")), cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_end_month")), cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_end_year")));

					if(get_event)
					{
						int temp_start_date=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_date")));
						int temp_start_month=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_month")));
						int temp_start_year=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_year")));
						int temp_end_date=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_date")));
						int temp_end_month=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_month")));
						int temp_end_year=Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_year")));

						java.util.Calendar cal1_temp=java.util.Calendar.getInstance();
						cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
						long start_temp_time=cal1_temp.getTimeInMillis();
						cal1_temp.set(temp_end_year, temp_end_month, temp_end_date);
						long end_temp_time=cal1_temp.getTimeInMillis();

						// Occurrence end: the selected date plus the span of the first occurrence,
						// as in the other repeating passes.
						long diff_temp_time=end_temp_time-start_temp_time;
						cal1_temp.set(selected_year,selected_month,selected_date);
						cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
						temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
						temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
						temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

						/**************************only events spanning more than one day go to the multi day section****************************/
						if(end_temp_time>start_temp_time) {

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
							buttonidyearly++;
						}

					}
					cs_yearly.moveToNext();
				}

			}


		}

	}

	/**
	 * Requests an ad into R.id.adView; runOnUiThread runs the load at once when called on the UI
	 * thread, as it is from onResume.
	 */
	public void adMobSetUpAndStart()
	{
		// Declared final so the Runnable below can capture it.
		final AdView adView = (AdView) findViewById(R.id.adView);
		DayViewActivity_Mobile.this.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				adView.loadAd(new AdRequest());

			}

		});


	}
	/**
	 * Inflates my_options_menu; returning true makes the menu show.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflator=getMenuInflater();
		inflator.inflate(R.menu.my_options_menu, menu);
		return true;

	}

	/**
	 * Each known item starts its activity and returns true; any other id is passed to the
	 * superclass.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{

		switch(item.getItemId())
		{

			case R.id.menu_search:
				Intent intent_search=new Intent(context,Search_View.class);
				startActivity(intent_search);
				break;
			case R.id.menu_setting:
				Intent intent_setting=new Intent(context,Setting.class);
				startActivity(intent_setting);

				break;
			case R.id.menu_agenda:
				Intent intent_agenda=new Intent(context,Agenda_View_Mobile.class);
				startActivity(intent_agenda);
				break;

			case R.id.menu_accounts:
				Intent intent_accounts=new Intent(context,Manage_Account_Activity.class);
				startActivity(intent_accounts);
				break;

			// Refresh needs a connection: this activity finishes before
			// Sync_Whole_Account_Activity starts, and the sync screen receives
			// "DayViewActivity_Mobile" under "activity_name".
			case R.id.menu_refresh:
				if(InternetReachabilityHelper.hasConnection(context)) {

					Intent intent_refresh=new Intent(context,Sync_Whole_Account_Activity.class);
					intent_refresh.putExtra("activity_name","DayViewActivity_Mobile");
					finish();
					startActivity(intent_refresh);
				}
				else
				{
					// Without a connection only a toast is shown and the day view stays as it is.
					Toast.makeText(context,"Network Not Available !",Toast.LENGTH_SHORT).show();
				}

				break;

			default:
				return super.onOptionsItemSelected(item);
		}


		return true;

	}

	/**
	 * Dismisses all four event dialogs before finishing, so none stays open over the closing
	 * activity.
	 */
	@Override
	public void onBackPressed() {

		if(event_detail_dialog!=null)
		{
			event_detail_dialog.dismiss();
		}
		if(event_detail_dialog_multi_day!=null)
		{
			event_detail_dialog_multi_day.dismiss();
		}
		if(event_response_dialog!=null)
		{
			event_response_dialog.dismiss();
		}
		if(event_response_dialog_multi_day!=null)
		{
			event_response_dialog_multi_day.dismiss();
		}
		finish();
	}


	/**
	 * Pads a value below 10 with a leading zero: 7 gives "07", 12 gives "12". It is also used for
	 * day and month numbers, not only for hours.
	 */
	public String getCorrectHourInString(int hour)
	{
		String h;
		if(hour<10)
		{
			h="0"+hour;
		}
		else
		{
			h=String.valueOf(hour);
		}
		return h;
	}

	/**
	 * Same padding for minutes: 5 gives "05", 45 gives "45".
	 */
	public String getCorrectMinuteInString(int minute)
	{
		String m;
		if(minute<10)
		{
			m="0"+minute;
		}
		else
		{
			m=String.valueOf(minute);
		}
		return m;
	}




	
	// Lays out the day's event cells side by side where their times overlap, scrolls to the
	// current time, fills the multi-day list and opens the dialog for the notified event.
	
	private void setevent()
	{
		// Uses two per-pixel arrays across the 24-hour grid: eventtime records how many events
		// overlap each pixel row, which sets a cell's width, and eventtimegenerate records how
		// many cells have already been placed there, which sets a cell's column. It reads both
		// lists, so it must run after setcurrentdaydata and setmultieventdata.
		int i,eventtime[],eventtimegenerate[],j;
		int count=0;
		int maxcount,max,get_color;
		// One slot per pixel row of the day: 60dp per hour times 24 hours. Example: at density 2.0
		// that is 120 * 24 = 2880 slots.
		eventtime = new int[getPixelfromDp(60)*24];
		eventtimegenerate = new int[getPixelfromDp(60)*24];
		// Old cells are removed first so a refresh does not stack new buttons over the previous
		// day's.
		llday.removeAllViews();
		for(i=0;i<eventtime.length;i++)
		{
			eventtime[i]=0;
			eventtimegenerate[i] = 0;
		}
		// First pass: each event takes the highest depth already recorded over its pixel range and
		// writes that plus one across the whole range. Example: A from 9:00 to 10:00 marks its
		// rows 1; B from 9:30 to 10:30 then finds 1 and marks all its rows 2.
		for(i=0;i<day_list.size();i++)
		{
			maxcount = 0;
			MARGIN_TOP_FOR_START_TIME = 0;
			MARGIN_TOP_FOR_END_TIME = 0;
			// Sets MARGIN_TOP_FOR_START_TIME and MARGIN_TOP_FOR_END_TIME in pixels for this event;
			// the loops below index the arrays with them inclusively.
			getDPfromTimeAndConvertDPintoPixel(day_list.get(i).get_db_starthour(),day_list.get(i).get_db_startminute(),day_list.get(i).get_db_endhour(),day_list.get(i).get_db_endminute());
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				if(maxcount<=eventtime[j])
				{
					maxcount = eventtime[j];
				}
			}
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				eventtime[j] = maxcount+1;
			}
		}

		// Greatest depth anywhere, never below 1, so the provisional division below cannot divide
		// by zero.
		max = 1;
		for(i=0;i<eventtime.length;i++)
		{
			if(eventtime[i]>max)
				max = eventtime[i];
		}
		MARGIN_LEFT=0;CELL_WIDTH=0;
		if(day_list.size()>0)
		CELL_WIDTH = getPixelfromDp(255)/max;
		// Second pass builds one button per event in day_list order; that order also decides which
		// cell gets the left-most column.
		for(i=0;i<day_list.size();i++)
		{
			MARGIN_TOP_FOR_START_TIME=0;MARGIN_TOP_FOR_END_TIME=0;CELL_HEIGHT=0;
			getDPfromTimeAndConvertDPintoPixel(day_list.get(i).get_db_starthour(),day_list.get(i).get_db_startminute(),day_list.get(i).get_db_endhour(),day_list.get(i).get_db_endminute());
			// Depth over this event's own range after the first pass. Example: A from the example
			// above reaches depth 2 at 9:30 because B overwrote those rows, so A and B each get
			// half of 255dp.
			max = 0;
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				if(max<=eventtime[j])
				{
					max = eventtime[j];
				}
			}
			// Needs each event's end time not before its start time: the first pass then wrote at
			// least 1 over the range, so max is at least 1 here.
			CELL_WIDTH = getPixelfromDp(255)/max;
			  
			// Wrapper layout for this event, added to llday before the button is placed inside it.
			final RelativeLayout lltemp = new RelativeLayout(context);
			RelativeLayout.LayoutParams llparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lltemp.setLayoutParams(llparam);
			llday.addView(lltemp);

			final Button button1;
			button1 = new Button(context);
			// Column for this cell: the most cells already placed over any pixel of its range.
			// Example: A, placed first, gets column 0; B then finds 1 in eventtimegenerate and
			// goes to column 1.
			count=0;
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				if(count<=eventtimegenerate[j])
				{
					count=eventtimegenerate[j];
				}
			}

			// The cell is built 3dp shorter than its time range, leaving a gap between cells that
			// follow each other, and CELL_HEIGHT is restored right after.
			CELL_HEIGHT = CELL_HEIGHT - getPixelfromDp(3);
			RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(CELL_WIDTH, CELL_HEIGHT);
			CELL_HEIGHT = CELL_HEIGHT + getPixelfromDp(3);
			// 2dp top offset used only for the margin, undone after the params are set so the
			// range loops below still cover the event's own rows.
			MARGIN_TOP_FOR_START_TIME = MARGIN_TOP_FOR_START_TIME + getPixelfromDp(2);
			// Both branches give the same margins: CELL_WIDTH * count from the left, start plus
			// 2dp from the top and 1dp on the right.
			if(count==0)
			{
				params.setMargins(CELL_WIDTH*count, MARGIN_TOP_FOR_START_TIME, getPixelfromDp(1), 0);
			}
			else if(count>0)
			{
				params.setMargins(CELL_WIDTH*count, MARGIN_TOP_FOR_START_TIME, getPixelfromDp(1), 0);
			}
			MARGIN_TOP_FOR_START_TIME = MARGIN_TOP_FOR_START_TIME - getPixelfromDp(2);
			button1.setLayoutParams(params);
			button1.setBackgroundResource(R.drawable.border_for_cal_cell);
			// The dimension comes back in pixels; dividing by density gives a value that
			// setTextSize treats as sp. Example: 24px at density 2.0 gives 12.
			float scaledSizeInPixels = (getResources().getDimension(R.dimen.dynamic_view_standerd_text_size) / (getResources().getDisplayMetrics().density));
			button1.setTextSize((int) scaledSizeInPixels);		
			// Reset before set_hour_am_pm, which only ever writes "PM".
			start_am_pm = "AM";
			end_am_pm = "AM";
			// Seeded with 24-hour values; set_hour_am_pm changes them only for hours 0 and 12 to
			// 23.
			real_start_time = day_list.get(i).get_db_starthour();
			real_end_time = day_list.get(i).get_db_endhour();
			set_hour_am_pm(day_list.get(i).get_db_starthour(), day_list.get(i).get_db_endhour());
			// Example: "Standup 09:05 AM - 09:20 AM" for 9:05 to 9:20; a 14:00 start shows as
			// 02:00 PM.
			button1.setText(day_list.get(i).get_db_eventtitle() + " " + getCorrectHourInString(real_start_time) + ":" + getCorrectMinuteInString(day_list.get(i).get_db_startminute()) + " " +start_am_pm + " - " + getCorrectHourInString(real_end_time) + ":" +  getCorrectMinuteInString(day_list.get(i).get_db_endminute()) + " " +end_am_pm );
			// The button id equals the entry's day_list index; the click handler reads it back as
			// view_id.
			button1.setId(day_list.get(i).get_db_buttonid());
			// The cell colour comes from the event's calendar row; color is stored as text holding
			// an ARGB int, and the text uses the inverted colour so it contrasts with the
			// background.
			Cursor cs_get_category_color =  myhelper.executeSelectQuery("SELECT color FROM calendar_table WHERE calendar_id=" + day_list.get(i).get_db_calendar_id());
			if(cs_get_category_color != null && cs_get_category_color.getCount() > 0)
			{
				get_color = Integer.parseInt(cs_get_category_color.getString(cs_get_category_color.getColumnIndex("color")));
				button1.setBackgroundColor(get_color);
				button1.setTextColor(get_opposite_color(Integer.parseInt(cs_get_category_color.getString(cs_get_category_color.getColumnIndex("color")))));
			}
			lltemp.addView(button1);

			// Only the entry for the notified event opens a dialog automatically; the dialog
			// constructors then clear notification_event_id.
			if(day_list.get(i).get_db_event_id() == notification_event_id)
			{
				// In day_list the button id and the loop index are equal, so view_id and i name
				// the same entry.
				final int view_id = button1.getId();
				
				if (event_detail_dialog.isShowing()) {
					event_detail_dialog.dismiss();
				} else if (event_response_dialog.isShowing()) {
					event_response_dialog.dismiss();
				} else if (event_response_dialog.isShowing()) {
					event_response_dialog.dismiss();
				}

				// If the creator is missing, the user created the event, or it belongs to a group
				// calendar, the detail dialog opens. Otherwise only the response dialog can open,
				// and only when the event has attendees.
				if (day_list.get(i).getCreator() == null
						|| day_list.get(i).getCreator().isEmpty()
						|| day_list.get(i).get_db_user_id().equals(day_list.get(i).getCreator())
						|| day_list.get(i).getCreator().endsWith("@group.v.calendar.google.com")) {
					String Current_calendar_google_id = "";
					
					Cursor cs_calendar = myhelper
							.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
									+ day_list.get(view_id).get_db_calendar_id());
					if (cs_calendar != null && cs_calendar.getCount() > 0) {
						cs_calendar.moveToFirst();
						Current_calendar_google_id = cs_calendar.getString(cs_calendar
								.getColumnIndex("google_calendar_id"));
						
					}
					
					// Detail dialog when the calendar has no Google id (empty or the text "null"),
					// the organizer is unknown, or this calendar's Google id equals the organizer;
					// otherwise the response dialog, and only for events with attendees.
					if (Current_calendar_google_id == null
							|| Current_calendar_google_id.isEmpty()
							|| Current_calendar_google_id.equalsIgnoreCase("null")
							|| day_list.get(view_id).getOrganizer_id() == null
							|| Current_calendar_google_id.equals(day_list.get(view_id)
									.getOrganizer_id())) {

						event_detail_dialog = new EventDetailDialog(context,
								view_id);
						event_detail_dialog.show();
						is_shown_single_day_event_dialog = true;
						
					} else {

						// have_attendees is stored as text; Boolean.parseBoolean is true only for
						// "true", ignoring case.
						if (Boolean.parseBoolean(day_list.get(i).getHave_attendees())) {
							if (!Current_calendar_google_id.equals(day_list
									.get(view_id).getOrganizer_id())) {

								event_response_dialog = new EventResponseDialog(
										context, view_id);
								event_response_dialog.show();
								is_shown_single_day_event_dialog = true;

							}
						}
					}
				} else {
					// A creator that is another account opens the response dialog only when the
					// event has attendees; otherwise nothing opens.
					if (!day_list.get(i).get_db_user_id()
							.equals(day_list.get(i).getCreator())
							&& Boolean.parseBoolean(day_list.get(i).getHave_attendees())) {

						event_response_dialog = new EventResponseDialog(context,
								view_id);
						event_response_dialog.show();
						is_shown_single_day_event_dialog = true;

					}
				}
			}
			
			// The listener reads the index from the clicked view's id, so it follows whichever
			// entry the button was built for in the last setevent.
			button1.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					final int view_id = v.getId();
					if (event_detail_dialog.isShowing()) {
						event_detail_dialog.dismiss();
					} else if (event_response_dialog.isShowing()) {
						event_response_dialog.dismiss();
					} else if (event_response_dialog.isShowing()) {
						event_response_dialog.dismiss();
					}

					// A new dialog opens only when neither dialog is still showing after the
					// dismissal above.
					if (!event_detail_dialog.isShowing()
							&& !event_response_dialog.isShowing()
							&& !event_response_dialog.isShowing()) {
						// Same decision as the notification path: the user's own event, a missing
						// creator or a group-calendar creator leads to the calendar checks below,
						// and any other creator leads to the response dialog.
						if (day_list.get(view_id).getCreator() == null
								|| day_list.get(view_id).getCreator().isEmpty()
								|| day_list.get(view_id).get_db_user_id()
										.equals(day_list.get(view_id).getCreator())
								|| day_list.get(view_id).getCreator()
										.endsWith("@group.v.calendar.google.com")) {
							String Current_calendar_google_id = "";
							Cursor cs_calendar = myhelper
									.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
											+ day_list.get(view_id).get_db_calendar_id());
							if (cs_calendar != null && cs_calendar.getCount() > 0) {
								cs_calendar.moveToFirst();
								Current_calendar_google_id = cs_calendar.getString(cs_calendar
										.getColumnIndex("google_calendar_id"));
								
							}
							// An empty or "null" Google calendar id, an unknown organizer, or an
							// organizer equal to this calendar gives the detail dialog, which can
							// offer edit and delete.
							if (Current_calendar_google_id == null
									|| Current_calendar_google_id.isEmpty()
									|| Current_calendar_google_id.equalsIgnoreCase("null")
									|| day_list.get(view_id).getOrganizer_id() == null
									|| Current_calendar_google_id.equals(day_list
											.get(view_id).getOrganizer_id())) {

								event_detail_dialog = new EventDetailDialog(context,
										view_id);
								event_detail_dialog.show();
								is_shown_single_day_event_dialog = true;
								// Cancelling by back press or an outside touch dismisses the
								// dialog held in the field.
								event_detail_dialog
										.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(DialogInterface dialog) {
												event_detail_dialog.dismiss();
											}
										});
								
							} else {
								
								// Only events with attendees can show the response dialog; for
								// others this click opens nothing.
								if (Boolean.parseBoolean(day_list.get(view_id)
										.getHave_attendees())) {
									if (!Current_calendar_google_id.equals(day_list
											.get(view_id).getOrganizer_id())) {

										event_response_dialog = new EventResponseDialog(
												context, view_id);
										event_response_dialog.show();
										is_shown_single_day_event_dialog = true;
										event_response_dialog
												.setOnCancelListener(new DialogInterface.OnCancelListener() {
													@Override
													public void onCancel(
															DialogInterface dialog) {
														event_response_dialog.dismiss();
													}
												});

									}
								}
							}
						} else {
							if (!day_list.get(view_id).get_db_user_id()
									.equals(day_list.get(view_id).getCreator())
									&& Boolean.parseBoolean(day_list.get(view_id)
											.getHave_attendees())) {

								event_response_dialog = new EventResponseDialog(
										context, view_id);
								event_response_dialog.show();
								is_shown_single_day_event_dialog = true;
								event_response_dialog
										.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(
													DialogInterface dialog) {
												event_response_dialog.dismiss();
											}
										});
							}
						}
					}
				}
			});

			// Third step: after placing the cell, its range is marked as having one more column in
			// use. Example: after A, rows 9:00 to 10:00 hold 1 in eventtimegenerate, which pushes
			// B into column 1.
			max = 0;
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				if(max<=eventtimegenerate[j])
				{
					max = eventtimegenerate[j];
				}
			}
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				eventtimegenerate[j] = max+1;
			}
		}
		// Scroll target: the current time at 60dp per hour and 1dp per minute, less 180dp, so
		// about three hours before now stay above the view. Example: 14:20 at density 2.0 gives
		// 1680 + 40 - 360 = 1360 pixels.
		java.util.Calendar calhour = java.util.Calendar.getInstance(Locale.getDefault());
		final int currenttime = calhour.get(java.util.Calendar.HOUR_OF_DAY);
		int currentminute = calhour.get(java.util.Calendar.MINUTE);
		int lowest_time = getPixelfromDp(60)*currenttime + getPixelfromDp(currentminute);
		lowest_time = lowest_time - getPixelfromDp(180);
		final int pos = lowest_time;
		// Posted so the scroll runs after the new cells are laid out; ScrollView.scrollTo clamps a
		// negative target, as before 03:00, to the top.
		scr_times.post(new Runnable() {
			@Override
			public void run() {
				scr_times.scrollTo(0, pos);
			}
		});

		if(multi_day_list.size()>0)
		{
			//visible rel_multi_day 
			rel_multi_day.setVisibility(View.VISIBLE);
			// A new adapter over multi_day_list on every refresh; its rows index that list
			// directly.
			lst_multi_day.setAdapter(new CustomAdapterMultiDay(context, multi_day_list));
			
			// Notification search in the multi-day list; here view_id is the list index i, not a
			// view id.
			for(i=0;i<multi_day_list.size();i++)
			{
				if(multi_day_list.get(i).get_db_event_id() == notification_event_id)
				{
					final int view_id = i;
					
					// Both multi-day dialogs are closed independently before a new one opens.
					if (event_detail_dialog_multi_day.isShowing()) {
						event_detail_dialog_multi_day.dismiss();
					}
					if (event_response_dialog_multi_day.isShowing()) {
						event_response_dialog_multi_day.dismiss();
					}

					if (multi_day_list.get(i).getCreator() == null
							|| multi_day_list.get(i).getCreator().isEmpty()
							|| multi_day_list.get(i).get_db_user_id()
							.equals(multi_day_list.get(i).getCreator())
							|| multi_day_list.get(i).getCreator()
									.endsWith("@group.v.calendar.google.com")) {

						String Current_calendar_google_id = "";
						Cursor cs_calendar = myhelper
								.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
										+ multi_day_list.get(view_id).get_db_calendar_id());
						if (cs_calendar != null && cs_calendar.getCount() > 0) {
							cs_calendar.moveToFirst();
							Current_calendar_google_id = cs_calendar
									.getString(cs_calendar
											.getColumnIndex("google_calendar_id"));
							
						}
						
						if (Current_calendar_google_id == null
								|| Current_calendar_google_id.isEmpty()
								|| Current_calendar_google_id.equalsIgnoreCase("null")
								|| multi_day_list.get(view_id).getOrganizer_id() == null
								|| Current_calendar_google_id.equals(multi_day_list
										.get(view_id).getOrganizer_id())) {

							event_detail_dialog_multi_day = new EventDetailDialogMultiDayEvent(
									context, view_id);
							event_detail_dialog_multi_day.show();
							// false tells set_delete_choice to index multi_day_list and to dismiss
							// the multi-day detail dialog.
							is_shown_single_day_event_dialog = false;

						} else {
							if (Boolean.parseBoolean(multi_day_list.get(i)
									.getHave_attendees())) {
								if (!Current_calendar_google_id.equals(multi_day_list
										.get(view_id).getOrganizer_id())) {
									event_response_dialog_multi_day = new EventResponseDialogMultiDay(
											context, view_id);
									event_response_dialog_multi_day.show();
									is_shown_single_day_event_dialog = false;

								}
							}
						}
					} else {
						if (!multi_day_list.get(i).get_db_user_id()
								.equals(multi_day_list.get(i).getCreator())
								&& Boolean.parseBoolean(multi_day_list.get(i)
										.getHave_attendees())) {
							event_response_dialog_multi_day = new EventResponseDialogMultiDay(
									context, view_id);
							event_response_dialog_multi_day.show();
							is_shown_single_day_event_dialog = false;

						}
					}
				}
			}
			
			// The row position is the multi_day_list index the multi-day dialogs expect.
			lst_multi_day.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					final int view_id = arg2;
					if (event_detail_dialog_multi_day.isShowing()) {
						event_detail_dialog_multi_day.dismiss();
					}
					if (event_response_dialog_multi_day.isShowing()) {
						event_response_dialog_multi_day.dismiss();
					}

					// A new dialog opens only when neither multi-day dialog is still showing after
					// the dismissals above.
					if (!event_detail_dialog_multi_day.isShowing()
							&& !event_response_dialog_multi_day.isShowing()) {

						if (multi_day_list.get(view_id).getCreator() == null
								|| multi_day_list.get(view_id).getCreator().isEmpty()
								|| multi_day_list.get(view_id).get_db_user_id()
										.equals(multi_day_list.get(view_id).getCreator())
								|| multi_day_list.get(view_id).getCreator()
										.endsWith("@group.v.calendar.google.com")) {

							String Current_calendar_google_id = "";
							Cursor cs_calendar = myhelper
									.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
											+ multi_day_list.get(view_id).get_db_calendar_id());
							if (cs_calendar != null && cs_calendar.getCount() > 0) {
								cs_calendar.moveToFirst();
								Current_calendar_google_id = cs_calendar
										.getString(cs_calendar
												.getColumnIndex("google_calendar_id"));
								
							}
							
							if (Current_calendar_google_id == null
									|| Current_calendar_google_id.isEmpty()
									|| Current_calendar_google_id.equalsIgnoreCase("null")
									|| multi_day_list.get(view_id).getOrganizer_id() == null
									|| Current_calendar_google_id.equals(multi_day_list
											.get(view_id).getOrganizer_id())) {
								
								event_detail_dialog_multi_day = new EventDetailDialogMultiDayEvent(context, view_id);
								event_detail_dialog_multi_day.show();
								is_shown_single_day_event_dialog = false;
								event_detail_dialog_multi_day.setOnCancelListener(new DialogInterface.OnCancelListener()
                            	{
									@Override
									public void onCancel(DialogInterface dialog) {
										event_detail_dialog_multi_day.dismiss();
										
									}
								});
								
							} else {
								
								if (Boolean.parseBoolean(multi_day_list.get(view_id)
										.getHave_attendees())) {
									if (!Current_calendar_google_id.equals(multi_day_list
											.get(view_id).getOrganizer_id())) {
										event_response_dialog_multi_day = new EventResponseDialogMultiDay(
												context, view_id);
										event_response_dialog_multi_day.show();
										is_shown_single_day_event_dialog = false;
										event_response_dialog_multi_day
												.setOnCancelListener(new DialogInterface.OnCancelListener() {
													@Override
													public void onCancel(
															DialogInterface dialog) {
														event_response_dialog_multi_day
																.dismiss();
													}
												});

									}
								}
							}
						} else {
							if (!multi_day_list.get(view_id).get_db_user_id()
									.equals(multi_day_list.get(view_id).getCreator())
									&& Boolean.parseBoolean(multi_day_list.get(view_id)
											.getHave_attendees())) {
								event_response_dialog_multi_day = new EventResponseDialogMultiDay(
										context, view_id);
								event_response_dialog_multi_day.show();
								is_shown_single_day_event_dialog = false;
								event_response_dialog_multi_day
										.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(DialogInterface dialog) {
												event_response_dialog_multi_day
														.dismiss();
											}
										});
							}
						}
					}
				}
			});
		}
		else {
			// No multi-day events: the section is hidden entirely.
			rel_multi_day.setVisibility(View.GONE);
		}
	}
	
	/**
	 * Inverts each RGB channel of the calendar colour; Color.rgb gives full alpha. Example: red
	 * 0x33, green 0x66, blue 0xCC becomes 0xCC, 0x99, 0x33.
	 */
	private int get_opposite_color(int get_color) {
		int textColor = Color.rgb(255 - Color.red(get_color),
				255 - Color.green(get_color), 255 - Color.blue(get_color));
		return textColor;
	}

	/**
	 * Doubles each single quote for use inside a quoted SQL literal: O'Neil becomes O''Neil.
	 * String.valueOf turns a null value into the text "null".
	 */
	private String escape_sql_literal(String value) {
		return String.valueOf(value).replace("'", "''");
	}
	
	/**
	 * Runs the choice made in Event_delete_choice_dialog for the entry at view_id, taken from
	 * day_list when is_shown_single_day_event_dialog is true and from multi_day_list otherwise.
	 * all_series removes the whole event locally and handles Google; this_and_future ends the
	 * series at the occurrence's date and sends an update. Both then rebuild the lists and layout
	 * and dismiss the detail dialog of the matching kind; with both flags false nothing happens.
	 */
	private void set_delete_choice(boolean all_series,boolean this_and_future, int view_id)
	{
		if(all_series)
		{
			if(is_shown_single_day_event_dialog)
			{
				// Online: the event's Google ids are read back from event_table, which must happen
				// before that row is deleted below.
				if (InternetReachabilityHelper.hasConnection(context)) {

					Cursor cs_delete_google = myhelper
							.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
									+ day_list.get(view_id)
											.get_db_event_id());
					// If the event row or its calendar row is missing, neither Google nor
					// pending_event_table is touched; the local delete below still runs.
					if (cs_delete_google != null
							&& cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();

						String google_event_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google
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

							// A user_id that is empty, the text "null" or "Local" means no Google
							// account, so the delete is recorded in pending_event_table instead of
							// sent.
							if (google_user_id != null
									&& !google_user_id.isEmpty()
									&& !google_user_id.equalsIgnoreCase("null")
									&& !google_user_id.equalsIgnoreCase("Local")) {

								boolean is_sync_on = false;
								// The account's is_sync_on text decides the path; Boolean.valueOf
								// is true only for "true" ignoring case, and a missing account row
								// leaves it false.
								Cursor cs_sync = myhelper
										.executeSelectQuery("SELECT * FROM account_table WHERE name='"
												+ google_user_id.replace("'", "''") + "'");
								if (cs_sync != null && cs_sync.getCount() > 0) {
									cs_sync.moveToFirst();
									is_sync_on = Boolean.valueOf(cs_sync
											.getString(cs_sync
													.getColumnIndex("is_sync_on")));

								}

								if (is_sync_on) {
									// Sync on: delete on Google now, with process flag 0.
									delete_event_on_google(
											google_user_id,
											goolge_calendar_id,
											google_event_id,
											day_list.get(view_id)
													.get_db_event_id(), 0);
								} else {
									// Sync off: the delete is recorded in pending_event_table
									// together with the event's Google event id, calendar id and
									// account.
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
											+ day_list.get(view_id)
													.get_db_event_id()
											+ ",'delete','"
											+ escape_sql_literal(google_event_id)
											+ "','"
											+ escape_sql_literal(goolge_calendar_id)
											+ "','"
											+ escape_sql_literal(google_user_id) + "')");
								}

							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
										+ day_list.get(view_id)
												.get_db_event_id()
										+ ",'delete','"
										+ escape_sql_literal(google_event_id)
										+ "','"
										+ escape_sql_literal(goolge_calendar_id)
										+ "','"
										+ escape_sql_literal(google_user_id) + "')");
							}

						}

					}

				} else {
					// Offline: the delete is recorded in pending_event_table first, whatever the
					// account.
					Cursor cs_delete_google = myhelper
							.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
									+ day_list.get(view_id)
											.get_db_event_id());
					if (cs_delete_google != null
							&& cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();

						String google_event_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google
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
									+ day_list.get(view_id)
											.get_db_event_id()
									+ ",'delete','"
									+ escape_sql_literal(google_event_id)
									+ "','"
									+ escape_sql_literal(goolge_calendar_id)
									+ "','"
									+ escape_sql_literal(google_user_id) + "')");

						}

						// Only the first pending row for this id is checked; when its
						// google_event_id is empty or the text "null", the pending row is removed
						// again.
						Cursor check_pending_event_table = myhelper
								.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="
										+ day_list.get(view_id)
												.get_db_event_id());
						if (check_pending_event_table != null
								&& check_pending_event_table.getCount() > 0) {
							check_pending_event_table.moveToFirst();
							String get_google_event_id = check_pending_event_table
									.getString(check_pending_event_table
											.getColumnIndex("google_event_id"));
							if (get_google_event_id == null
									|| get_google_event_id.isEmpty()
									|| get_google_event_id.equalsIgnoreCase("null")) {
								myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
										+ day_list.get(view_id)
												.get_db_event_id());
							}
						}

					}

					// The toast tells the user the network was missing, while the local delete
					// below still goes ahead.
					Toast.makeText(context, "Network not available",
							Toast.LENGTH_SHORT).show();
				}

				// The local delete runs in every all-series case, after any remote call or pending
				// record: the event row, then its alerts, resources and attendees.
				String event_delete = "DELETE FROM event_table WHERE event_id="
						+ day_list.get(view_id).get_db_event_id();
				// The remote paths above read event_table, so this delete must stay after them.
				myhelper.executeSelectQuery(event_delete);

				// Alert rows are deleted only when some exist for the event.
				String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
						+ day_list.get(view_id).get_db_event_id();
				Cursor check_snooze_event = myhelper
						.executeSelectQuery(check_event_snooze);
				if (check_snooze_event != null
						&& check_snooze_event.getCount() > 0) {
					String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="
							+ day_list.get(view_id).get_db_event_id();
					myhelper.executeSelectQuery(snooze_event_delete);
				}

				myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
						+ day_list.get(view_id).get_db_event_id());
				// The attendee delete passes the event id as a bound argument through execute.
				myhelper.execute("DELETE FROM attendees_table WHERE event_id=?", day_list.get(view_id).get_db_event_id());

				// The lists are rebuilt before dismissing, so view_id values held by older dialogs
				// may no longer name the same entries.
				setcurrentdaydata();
				setmultieventdata();
				setevent();
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				event_detail_dialog.dismiss();

				
			}
			else
			{
				// Multi-day branch: the same steps as above, using the entry from multi_day_list.
				if (InternetReachabilityHelper.hasConnection(context)) {

					Cursor cs_delete_google = myhelper
							.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
									+ multi_day_list.get(view_id)
											.get_db_event_id());
					if (cs_delete_google != null
							&& cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();

						String google_event_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google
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
									is_sync_on = Boolean.valueOf(cs_sync
											.getString(cs_sync
													.getColumnIndex("is_sync_on")));

								}

								if (is_sync_on) {
									delete_event_on_google(
											google_user_id,
											goolge_calendar_id,
											google_event_id,
											multi_day_list.get(view_id)
													.get_db_event_id(), 0);
								} else {
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
											+ multi_day_list.get(view_id)
													.get_db_event_id()
											+ ",'delete','"
											+ escape_sql_literal(google_event_id)
											+ "','"
											+ escape_sql_literal(goolge_calendar_id)
											+ "','"
											+ escape_sql_literal(google_user_id) + "')");
								}

							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
										+ multi_day_list.get(view_id)
												.get_db_event_id()
										+ ",'delete','"
										+ escape_sql_literal(google_event_id)
										+ "','"
										+ escape_sql_literal(goolge_calendar_id)
										+ "','"
										+ escape_sql_literal(google_user_id) + "')");
							}

						}

					}

				} else {
					Cursor cs_delete_google = myhelper
							.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
									+ multi_day_list.get(view_id)
											.get_db_event_id());
					if (cs_delete_google != null
							&& cs_delete_google.getCount() > 0) {
						cs_delete_google.moveToFirst();

						String google_event_id = cs_delete_google
								.getString(cs_delete_google
										.getColumnIndex("google_event_id"));
						int calendar_id = cs_delete_google.getInt(cs_delete_google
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
									+ multi_day_list.get(view_id)
											.get_db_event_id()
									+ ",'delete','"
									+ escape_sql_literal(google_event_id)
									+ "','"
									+ escape_sql_literal(goolge_calendar_id)
									+ "','"
									+ escape_sql_literal(google_user_id) + "')");

						}

						Cursor check_pending_event_table = myhelper
								.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="
										+ multi_day_list.get(view_id)
												.get_db_event_id());
						if (check_pending_event_table != null
								&& check_pending_event_table.getCount() > 0) {
							check_pending_event_table.moveToFirst();
							String get_google_event_id = check_pending_event_table
									.getString(check_pending_event_table
											.getColumnIndex("google_event_id"));
							if (get_google_event_id == null
									|| get_google_event_id.isEmpty()
									|| get_google_event_id.equalsIgnoreCase("null")) {
								myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
										+ multi_day_list.get(view_id)
												.get_db_event_id());
							}
						}

					}

					Toast.makeText(context, "Network not available",
							Toast.LENGTH_SHORT).show();
				}

				String event_delete = "DELETE FROM event_table WHERE event_id="
						+ multi_day_list.get(view_id).get_db_event_id();
				myhelper.executeSelectQuery(event_delete);

				String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
						+ multi_day_list.get(view_id).get_db_event_id();
				Cursor check_snooze_event = myhelper
						.executeSelectQuery(check_event_snooze);
				if (check_snooze_event != null
						&& check_snooze_event.getCount() > 0) {
					String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="
							+ multi_day_list.get(view_id).get_db_event_id();
					myhelper.executeSelectQuery(snooze_event_delete);
				}

				myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
						+ multi_day_list.get(view_id).get_db_event_id());
				myhelper.execute("DELETE FROM attendees_table WHERE event_id=?", multi_day_list.get(view_id).get_db_event_id());

				setcurrentdaydata();
				setmultieventdata();
				setevent();
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				event_detail_dialog_multi_day.dismiss();
			}
		}
		else if(this_and_future)
		{
			// this_and_future: the series end becomes the occurrence date. Because
			// compare_three_date excludes the end date, the chosen occurrence and later ones stop
			// showing while earlier ones remain. Example: a daily series viewed on day 15 gets
			// repeat end day 15; day 14 still lists it, day 15 no longer does.
			if(is_shown_single_day_event_dialog)
			{
				// single day event.

				myhelper.executeSelectQuery("UPDATE event_table SET repeat_end_date="
						+ day_list.get(view_id).get_db_date()
						+ ", repeat_end_month="
						+ day_list.get(view_id).get_db_month()
						+ ", repeat_end_year="
						+ day_list.get(view_id).get_db_year()
						+ " WHERE event_id="
						+ day_list.get(view_id).get_db_event_id());
				
				// Kept in a local because every path below needs the same id.
				int send_event_id=day_list.get(view_id).get_db_event_id();
				
				if (InternetReachabilityHelper.hasConnection(context)) {

					// Without a saved account the update is only recorded as pending.
					if (generalhelper.loadPreferences("accountname") != null
							&& !generalhelper.loadPreferences("accountname")
									.isEmpty()) {
						
						
						
						
						Cursor cs_delete_google = myhelper
								.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
										+ send_event_id);
						if (cs_delete_google != null
								&& cs_delete_google.getCount() > 0) {
							cs_delete_google.moveToFirst();
							
							
							String google_user_id = cs_delete_google
									.getString(cs_delete_google
											.getColumnIndex("user_id"));
							
							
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
									is_sync_on = Boolean.valueOf(cs_sync
											.getString(cs_sync
													.getColumnIndex("is_sync_on")));

								}

								if (is_sync_on) {
									// Sync on: send the changed event to Google now with process
									// flag 2.
									update_event_on_google(send_event_id, 2);
								} else {
									// Sync off: recorded in pending_event_table as an 'update'
									// holding only the event id.
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
											+ send_event_id
											+ ",'update')");
								}

							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
										+ send_event_id
										+ ",'update')");
							}

						}

						
						

					} else {
						myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
								+ send_event_id
								+ ",'update')");
					}
					

				} else {
					// Offline: recorded as a pending update and a toast is shown.
					myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
							+ send_event_id
							+ ",'update')");
					Toast.makeText(context, "No Network Available",
							Toast.LENGTH_SHORT).show();
				}
				
				
				
				// Rebuilds with the new repeat end so the removed occurrences disappear at once;
				// the toast reads "Event Deleted" for this case too.
				setcurrentdaydata();
				setmultieventdata();
				setevent();
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				event_detail_dialog.dismiss();
		
				
			}
			else
			{
				// multi day event.

				myhelper.executeSelectQuery("UPDATE event_table SET repeat_end_date="
						+ multi_day_list.get(view_id).get_db_date()
						+ ", repeat_end_month="
						+ multi_day_list.get(view_id).get_db_month()
						+ ", repeat_end_year="
						+ multi_day_list.get(view_id).get_db_year()
						+ " WHERE event_id="
						+ multi_day_list.get(view_id).get_db_event_id());

				// Same update flow as the single-day branch, for the multi_day_list entry.
				int send_event_id=multi_day_list.get(view_id).get_db_event_id();
				

				if (InternetReachabilityHelper.hasConnection(context)) {

					if (generalhelper.loadPreferences("accountname") != null
							&& !generalhelper.loadPreferences("accountname")
									.isEmpty()) {
						
						Cursor cs_delete_google = myhelper
								.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
										+ send_event_id);
						if (cs_delete_google != null
								&& cs_delete_google.getCount() > 0) {
							cs_delete_google.moveToFirst();
							
							
							String google_user_id = cs_delete_google
									.getString(cs_delete_google
											.getColumnIndex("user_id"));
							
							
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
									is_sync_on = Boolean.valueOf(cs_sync
											.getString(cs_sync
													.getColumnIndex("is_sync_on")));

								}

								if (is_sync_on) {
									update_event_on_google(send_event_id, 2);
								} else {
									myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
											+ send_event_id
											+ ",'update')");
								}

							} else {
								myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
										+ send_event_id
										+ ",'update')");
							}

						}
						

					} else {
						myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
								+ send_event_id
								+ ",'update')");
					}
					
					

				} else {
					myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES ("
							+ send_event_id
							+ ",'update')");
					Toast.makeText(context, "No Network Available",
							Toast.LENGTH_SHORT).show();
				}

				setcurrentdaydata();
				setmultieventdata();
				setevent();
				Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
				event_detail_dialog_multi_day.dismiss();

			}
		}
		
	}


	/*
	 * Add or update the stored event on Google.
	 */
	private void update_event_on_google(int send_event_id,int process_type_flag) {
		// Reads the event row by local id and builds an AddUpdateEventGoogleData with start and
		// end as epoch-millisecond text, a weekday code, repeat_id, reminder, time zone, Google
		// calendar and event ids, and a recurrence end ending in Z. It sends it through
		// AsyncAddEvent only when online with a saved account; a missing event row does nothing.
		// The codes below are indexed 0 for Sunday to 6 for Saturday, matching DAY_OF_WEEK minus
		// 1.
		String[] days = {"SU","MO", "TU", "WE", "TH","FR", "SA" };
		
		Cursor cs_event_info=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+send_event_id);
		if(cs_event_info!=null && cs_event_info.getCount()>0){
			cs_event_info.moveToFirst();
			String event_id_db=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("event_id")));
			String event_name=cs_event_info.getString(cs_event_info.getColumnIndex("name"));
			
			java.util.Calendar cal = java.util.Calendar.getInstance();
			// Google gets whole minutes, as the stored fields hold them.
			cal.set(java.util.Calendar.SECOND, 0);
			cal.set(java.util.Calendar.MILLISECOND, 0);
			// Start fields are interpreted in the device's default time zone; the stored time_zone
			// is not applied to start or end.
			cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_year"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_month"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_date"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))));
			// Start as epoch milliseconds in text form.
			String start_date=String.valueOf(cal.getTimeInMillis());

			// Weekday of the start: Sunday has DAY_OF_WEEK 1, so index 0 and code "SU". It must be
			// read before cal is reset to the end date.
			int daypos=cal.get(java.util.Calendar.DAY_OF_WEEK)-1;
			
			// The same Calendar is reused for the end; seconds and milliseconds stay zero from
			// above.
			cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_year"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_month"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_date"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_hour"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_minute"))));
			String end_date=String.valueOf(cal.getTimeInMillis());
			
			String discription=cs_event_info.getString(cs_event_info.getColumnIndex("discription"));
			String time_zone=cs_event_info.getString(cs_event_info.getColumnIndex("time_zone"));
			// repeat_id, 0 to 4, sent as text.
			String recurrence=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_id")));
			String reminder=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder")));
			
			// Google calendar id from the event's calendar row; empty when the row or the value is
			// missing.
			Cursor cs_calendar_info=myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cs_event_info.getInt(cs_event_info.getColumnIndex("calendar_id")));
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
			
			String dayname=days[daypos];
			// A missing Google event id becomes empty text.
			if(google_event_id==null || google_event_id.isEmpty()){
				google_event_id="";
			}
			/*
			 * Recurrence end date is set unless it is the last possible
			 * date: year 9999, month 11 (December), date 31.
			 */
			boolean set_recurrence_end_date=false;
			// Example: repeat end year 9999, month 11, day 31 leaves the flag false; year 9999,
			// month 11, day 30, or any year below 9999 with month up to 11 and day up to 31, sets
			// it true.
			if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_year"))<9999){
				if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month"))<=11 && cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date"))<=31){
					set_recurrence_end_date=true;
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
			
			/*
			 * Build the recurrence end from the repeat end year, month and date
			 * with the start hour and minute in the event's time zone,
			 * one day and one minute earlier.
			 */
			String recurrence_end_date="";
			if(set_recurrence_end_date==true){
				// Example: repeat end day 15 of month index 2 with a 09:30 start gives day 14 at
				// 09:29 in the event's zone, formatted YYYY0314T092959Z.
				java.util.Calendar cal_recurrence = java.util.Calendar.getInstance();						
				// java.util.Calendar resolves set fields lazily, so these fields are interpreted
				// in the zone set on the next line when getTimeInMillis runs.
				cal_recurrence.set(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_year")), 
				cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month")),
				cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date")),
				Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))),
				Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))), 0);
				// An unknown zone id yields GMT from TimeZone.getTimeZone.
				cal_recurrence.setTimeZone(TimeZone.getTimeZone(cs_event_info.getString(cs_event_info.getColumnIndex("time_zone"))));
				// 86,400,000 + 60,000 = 86,460,000 milliseconds are subtracted.
				cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis()-(24*60*60*1000)-(60*1000));
				/*
				 * Format for Google: year, month, date, "T", hour, minute, "59Z".
				 */
				recurrence_end_date=String.valueOf(cal_recurrence.get(java.util.Calendar.YEAR))+
					getCorrectHourInString((cal_recurrence.get(java.util.Calendar.MONTH)+1))+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.DAY_OF_MONTH))+ "T" 
					+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.HOUR_OF_DAY))+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.MINUTE))+"59"+ "Z";
			}		
		
			
			// Every field is filled, including empty texts, before the request is handed off.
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

			// Offline sends nothing and shows a toast.
			if (InternetReachabilityHelper.hasConnection(context)) {
				if(generalhelper.loadPreferences("accountname")!=null && !generalhelper.loadPreferences("accountname").isEmpty()){
					// A real account in user_id (not empty, "null" or "Local") reselects the
					// credential and rebuilds the client; otherwise the existing client is used.
					if (user_id != null && !user_id.isEmpty() && !user_id.equalsIgnoreCase("null") && !user_id.equalsIgnoreCase("Local")) {
						credential.setSelectedAccountName(user_id);
						client = new com.google.api.services.calendar.Calendar.Builder(transport, jsonFactory, credential)
								.setApplicationName("Google-CalendarAndroidSample/1.0").build();
					}
					// Sends google_data through AsyncAddEvent with the client chosen above.
					new AsyncAddEvent(context, client, google_data).execute();
				}
			}else {
				Toast.makeText(context, "Network Not Available", Toast.LENGTH_SHORT).show();
			}
		}
	}
	
	/*
	 * Set list view height to the total height of its items and dividers.
	 */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
	    // Sets a list's height to the sum of its measured rows plus the dividers between them.
	    // Example: three 40px rows with 1px dividers give 122px. With no adapter it returns
	    // without change.
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter==null) {

	        return;
	    }

	    // Width AT_MOST the list's current width; height UNSPECIFIED so each row reports its
	    // natural height.
	    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
	    int totalHeight = 0;
	    View view = null;
	    for (int i = 0; i < listAdapter.getCount(); i++) {        
	        // getView with a null convertView inflates a new row for each position just for
	        // measuring.
	        view = listAdapter.getView(i, null, listView);
	        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
	        totalHeight += view.getMeasuredHeight();
	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // Dividers fall between rows, so there is one fewer than the row count.
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    listView.setLayoutParams(params);
	    listView.requestLayout();
	}
	
	/*
	 * Delete event on Google.
	 */
	private void delete_event_on_google(String google_user_id,String goolge_calendar_id,String google_event_id2,int event_id_db,int process_type_flag){
			// Builds a request holding only the Google event id, local id, process flag and Google
			// calendar id, and sends it through AsyncAddEvent when an account is saved; with no
			// saved account nothing is sent. It does not check the network; each caller checks
			// first.
			AddUpdateEventGoogleData google_data=new AddUpdateEventGoogleData();
			google_data.setEventID(google_event_id2);
			google_data.setEventIdDb(String.valueOf(event_id_db));
			google_data.setProcess_type_Flag(process_type_flag);
			google_data.setCalanderId(goolge_calendar_id);
			
		if(generalhelper.loadPreferences("accountname")!=null && !generalhelper.loadPreferences("accountname").isEmpty()){
			// A real account in google_user_id switches the credential and rebuilds the client
			// before sending.
			if (google_user_id != null && !google_user_id.isEmpty() && !google_user_id.equalsIgnoreCase("null") && !google_user_id.equalsIgnoreCase("Local")) {
				credential.setSelectedAccountName(google_user_id);
				client = new com.google.api.services.calendar.Calendar.Builder(transport, jsonFactory, credential)
						.setApplicationName("Google-CalendarAndroidSample/1.0").build();
			}
			new AsyncAddEvent(context, client, google_data).execute();
		}
		
	}
	
	/*
	 * This function use for display Repeat info.
	 */
	private String set_repeat_info(int get_db_repeat_id){
		// Maps repeat_id 0 to 4 to labels; any other value keeps the default "One Time",
		// capitalised unlike case 0's "One time".
		String repeat="One Time";
		switch (get_db_repeat_id) {
		case 0:
			repeat="One time";
			break;
		case 1:
			repeat="Daily";
			break;
		case 2:
			repeat="Weekly";
			break;
		case 3:
			repeat="Monthly";
			break;
		case 4:
			repeat="Yearly";
			break;
		}
		return repeat;
	}
	
	/*
	 * Look up the time zone name for the given time zone id.
	 */
	private String fill_time_zone_list(String timezone_id){
		// Returns the name stored in timezone_table for the id, or empty text when no row matches;
		// only the first row is read.
		String current_time_zone="";
		Cursor  cs_timezone=null;
		cs_timezone=myhelper.executeSelectQuery("SELECT * FROM timezone_table WHERE timezone_id='"+timezone_id+"'");
		if(cs_timezone!=null && cs_timezone.getCount()>0){
			cs_timezone.moveToFirst();
				current_time_zone=cs_timezone.getString(cs_timezone.getColumnIndex("name"));
				cs_timezone.moveToNext();
		}
		return current_time_zone;
	}
	
	/**
	 * getPixelfromDp Convert DP into Pixel.....
	 * @return converted dp into pixels.
	 */
	public int getPixelfromDp(int dpvalue) {
		// Converts dp to pixels with the resources' display density, truncating toward zero.
		// Example: 60dp at density 2.0 gives 120; 1dp at density 1.5 gives 1.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpvalue,getResources().getDisplayMetrics());
		return size;
	}
	
	/*
	 *  @return converted sp into pixels.
	 */
	public int getPixelfromSp(int spvalue) {
		// Same conversion for sp, which also applies the font scale. Example: 10sp at density 2.0
		// and font scale 1.0 gives 20.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,spvalue,getResources().getDisplayMetrics());
		return size;
	}
	
	/**
	 *  Function to return ; according to time as dp 
	 * which we use as margin to display event according into time. 
	 * @param starthour
	 * @param startminute
	 * @param endhour
	 * @param endminute
	 */
	public void getDPfromTimeAndConvertDPintoPixel(int starthour,int startminute,int endhour,int endminute){
		// Maps a time range to pixel offsets on the day grid at 60dp per hour and 1dp per minute,
		// writing MARGIN_TOP_FOR_START_TIME, MARGIN_TOP_FOR_END_TIME and CELL_HEIGHT. Example:
		// 9:30 to 10:15 at density 2.0 gives 1140, 1230 and a height of 90. Hours and minutes are
		// converted separately, so rounding can differ slightly from converting total minutes.
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);	
		MARGIN_TOP_FOR_START_TIME=(starthour*getPixelfromDp(60));
		MARGIN_TOP_FOR_END_TIME=(endhour*getPixelfromDp(60));
		MARGIN_TOP_FOR_START_TIME+=getPixelfromDp(startminute);
		MARGIN_TOP_FOR_END_TIME+=getPixelfromDp(endminute);
		
		// Negative when the end time is before the start time.
		CELL_HEIGHT=MARGIN_TOP_FOR_END_TIME-MARGIN_TOP_FOR_START_TIME;
	}
	
	/**
	 * Set hour in AM PM which set in 24 hour format id DB.
	 * @param get_db_starthour
	 * @param get_db_endhour
	 */
	private void set_hour_am_pm(int get_db_starthour,int get_db_endhour){
			// Converts 24-hour start and end hours into real_start_time and real_end_time with AM
			// or PM. Hours 1 to 11 leave the fields as the caller set them, so callers first set
			// real_* to the 24-hour hours and both suffixes to "AM". Examples: 0 gives 12 AM, 12
			// gives 12 PM, 15 gives 3 PM, 9 stays 9 AM.
			if (get_db_starthour >= 12) {
				real_start_time = get_db_starthour - 12;
				if(real_start_time==0){
					real_start_time=12;
				}
				start_am_pm = "PM";
			} else {
				if(get_db_starthour==0){
					real_start_time=12;
				}
			}

			if (get_db_endhour >= 12) {
				real_end_time = get_db_endhour - 12;
				if(real_end_time==0){
					real_end_time = 12;
				}
				end_am_pm = "PM";
			} else {
				if(get_db_endhour==0){
					real_end_time=12;
				}
			}
	}
	
	/*
	 * Set next day .
	 */
	private void setnextday() {		
		// Moves the selected date forward one day using MonthViewActivity.daysOfMonth, whose
		// February entry reflects the last checkleapyear call; setDate makes that call for the
		// year shown. Example: day 28 of month 1 moves to day 1 of month 2 when February holds 28,
		// or to day 29 otherwise.
		int nextday = 0;
		int nextmonth = 0;
		int nextyear = 0;
			nextday = selected_date+ 1;
			
			int lastDateOfMonth = MonthViewActivity.daysOfMonth[selected_month];
			if (nextday <= lastDateOfMonth ) {
				nextmonth = selected_month;
				nextyear = selected_year;
			} else {
				// Here nextday is lastDateOfMonth + 1, so this always gives day 1.
				nextday = nextday - lastDateOfMonth;
				if (selected_month < 11) {
					nextmonth = selected_month + 1;
					nextyear = selected_year;
				} else {
					// Month 11 rolls over to month 0 of the next year.
					nextmonth = 0;
					nextyear = selected_year + 1;
				}
			}		
		selected_date=nextday;
		selected_month=nextmonth;
		selected_year=nextyear;
	}

	/*
	 * Set previous day.
	 */
	private void setprvday() {
		// Moves back one day; from the first of a month it goes to the last day of the previous
		// month, and from the first of month 0 to day 31 of month 11 of the previous year. The
		// date stays unchanged when the target year would not be above 1899.
		int prvday =0;
		int prvmonth = 0;
		int prvyear = 0;

		// Used only when selected_date is 1, where it is 0, so the last day computed below is
		// daysOfMonth[prvmonth] unchanged.
		prvday = 1 -selected_date;
		if(selected_date>1){
			prvday=selected_date-1;
			selected_date=prvday;
		}else{
			if (selected_month > 0) {
				prvmonth = selected_month - 1;
				prvyear = selected_year;
			} else {
				prvmonth = 11;
				// Keep the year from going below 1900.
				if(selected_year>1899){
					prvyear = selected_year - 1;
				}
			}
			// February's length is set for selected_year, which for moves inside one year is the
			// target month's year. Example: day 1 of month 2 in a leap year gives day 29 of month
			// 1.
			checkleapyear(selected_year+"");
			 int lastDateOfprvmonth = MonthViewActivity.daysOfMonth[prvmonth]-prvday;
			// prvyear stays 0 when stepping back from month 0 at or below year 1899, and equals
			// selected_year otherwise, so dates in years up to 1899 never move back across a
			// month.
			if(prvyear>1899){
				prvday=lastDateOfprvmonth;
				selected_date=prvday;
				selected_month=prvmonth;
				selected_year=prvyear;
			}
		}
	}

	// Fills day_list with the one-day events of the selected date: single events first,
	// then daily, weekly, monthly and yearly repeating events.
	private void setcurrentdaydata()
	{
		// Keeps only rows whose stored end date equals their start date, leaving longer rows to
		// setmultieventdata, and closes each cursor after its pass.
		String check_minimum_event="SELECT count(*) FROM event_table";
		Cursor cscheck=myhelper.executeSelectQuery(check_minimum_event);
		// Cleared before the count check so an empty table still leaves an empty list.
		day_list.clear();
		if(cscheck !=null && cscheck.getInt(0)>0)
		{
			cscheck.moveToFirst();
			{
				// One-time rows (repeat_id 0) that start on the selected date, ordered by
				// start_hour.
				String selectquery="SELECT * FROM event_table WHERE start_date='" +String.valueOf(selected_date)+ "' AND start_month='"+String.valueOf(selected_month)+ "' AND start_year='"+String.valueOf(selected_year)+"' AND repeat_id=0 ORDER BY start_hour";
				Cursor cs1 =myhelper.executeSelectQuery(selectquery);

				// Numbering from the current size keeps set_db_buttonid equal to the entry's
				// index, which setevent uses as the button id.
				int buttonid_single = day_list.size();
				if(cs1 != null && cs1.getCount()>0)
				{
					cs1.moveToFirst();
					for(int k=0; k<cs1.getCount(); k++)
					{
						int temp_start_date = Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date")));
						int temp_start_month = Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month")));
						int temp_start_year = Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year")));
						int temp_end_date = Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date")));
						int temp_end_month = Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month")));
						int temp_end_year = Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year")));

						// check if is day event and it is exactly the same day
						java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
						// One Calendar for both dates, so the shared time of day cancels and only
						// the dates are compared.
						cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
						long start_temp_time = cal1_temp.getTimeInMillis();
						cal1_temp.set(temp_end_year,  temp_end_month,  temp_end_date);
						long end_temp_time = cal1_temp.getTimeInMillis();
						// Example: start and end both on day 7 are listed; end on day 8 is skipped
						// here and listed by setmultieventdata.
						if(end_temp_time == start_temp_time)
						{
							my_day_data=new Curent_Day_Data();
							// This entry's index in day_list.
							my_day_data.set_db_buttonid(buttonid_single);
							my_day_data.set_db_event_id(cs1.getInt(cs1.getColumnIndex("event_id")));
							my_day_data.set_db_eventtitle(cs1.getString(cs1.getColumnIndex("name")));
							my_day_data.set_db_eventdiscription(cs1.getString(cs1.getColumnIndex("discription")));
							// One-time entries keep their stored dates.
							my_day_data.set_db_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date"))));
							my_day_data.set_db_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month"))));
							my_day_data.set_db_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year"))));
							my_day_data.set_db_end_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date"))));
							my_day_data.set_db_end_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month"))));
							my_day_data.set_db_end_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year"))));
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
							my_day_data.setCreator(cs1.getString(cs1.getColumnIndex("creator")));
							my_day_data.setHave_attendees(cs1.getString(cs1.getColumnIndex("have_attendees")));
							my_day_data.setOrganizer_id(cs1.getString(cs1.getColumnIndex("organizer_id")));
							day_list.add(my_day_data);
							// Advanced only after an add, keeping the next id equal to the next
							// index.
							buttonid_single++;
						}
						cs1.moveToNext();
					}
				}

				// Closed once read; the entries hold copies of the values.
				if(cs1 != null) cs1.close();

				// Daily repeats (repeat_id 1) not starting after the selected year;
				// compare_three_date below narrows them to series covering the selected date.
				String selectquery_daily = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<=" + String.valueOf(selected_year) + " AND repeat_id=1 ORDER BY start_hour";
				Cursor cs_daily = myhelper.executeSelectQuery(selectquery_daily);

				int buttonid = day_list.size();
				if(cs_daily != null && cs_daily.getCount()>0)
				{
					cs_daily.moveToFirst();
					for(int k=0; k<cs_daily.getCount(); k++)
					{
						// True when the selected date lies from the series start up to, but not
						// including, the repeat end.
						boolean get_event = compare_three_date(cs_daily.getString(cs_daily.getColumnIndex("start_date")), cs_daily.getString(cs_daily.getColumnIndex("start_month")), cs_daily.getString(cs_daily.getColumnIndex("start_year")), String.valueOf(selected_date), selected_month, String.valueOf(selected_year), cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_date")) , cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_month")), cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_year")));
						if(get_event)
						{
							int temp_start_date = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_date")));
							int temp_start_month = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_month")));
							int temp_start_year = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("start_year")));
							int temp_end_date = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_date")));
							int temp_end_month = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_month")));
							int temp_end_year = Integer.parseInt(cs_daily.getString(cs_daily.getColumnIndex("end_year")));

							java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
							cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
							long start_temp_time = cal1_temp.getTimeInMillis();
							cal1_temp.set(temp_end_year,  temp_end_month,  temp_end_date);
							long end_temp_time = cal1_temp.getTimeInMillis();
							// For entries kept here the span is 0, so the shifted end below equals
							// the selected date.
							long diff_temp_time = end_temp_time - start_temp_time;

							cal1_temp.set(selected_year, selected_month, selected_date);
							cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis() + diff_temp_time);
							temp_end_date = cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
							temp_end_month = cal1_temp.get(java.util.Calendar.MONTH);
							temp_end_year = cal1_temp.get(java.util.Calendar.YEAR);

							// check if is day event and it is exactly the same day
							if(end_temp_time == start_temp_time)
							{
								my_day_data=new Curent_Day_Data();
								my_day_data.set_db_buttonid(buttonid);
								my_day_data.set_db_event_id(cs_daily.getInt(cs_daily.getColumnIndex("event_id")));
								my_day_data.set_db_eventtitle(cs_daily.getString(cs_daily.getColumnIndex("name")));
								my_day_data.set_db_eventdiscription(cs_daily.getString(cs_daily.getColumnIndex("discription")));
								// The occurrence date, not the series start, becomes the entry's
								// start.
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
								my_day_data.setCreator(cs_daily.getString(cs_daily.getColumnIndex("creator")));
								my_day_data.setHave_attendees(cs_daily.getString(cs_daily.getColumnIndex("have_attendees")));
								my_day_data.setOrganizer_id(cs_daily.getString(cs_daily.getColumnIndex("organizer_id")));
								day_list.add(my_day_data);
								buttonid++;
							}
						}
						cs_daily.moveToNext();
					}
				}

				// Closed once read, like the one-time cursor.
				if(cs_daily != null) cs_daily.close();

				// Weekly repeats (repeat_id 2); the weekday test below keeps series whose first
				// date shares the selected weekday.
				String selectqueryweekly ="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+String.valueOf(selected_year)+" AND repeat_id=2 ORDER BY start_hour";
				Cursor cs_weekly=myhelper.executeSelectQuery(selectqueryweekly);

				int buttonidweekly = day_list.size();
				if(cs_weekly != null && cs_weekly.getCount()>0)
				{
					cs_weekly.moveToFirst();
					for(int k=0; k<cs_weekly.getCount(); k++)
					{
						boolean get_event = compare_three_date(cs_weekly.getString(cs_weekly.getColumnIndex("start_date")), cs_weekly.getString(cs_weekly.getColumnIndex("start_month")), cs_weekly.getString(cs_weekly.getColumnIndex("start_year")), String.valueOf(selected_date), selected_month, String.valueOf(selected_year), cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_date")) , cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_month")), cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_year")));
						if(get_event)
						{
							// get_day_pos also moves the shared myCalendar to each date it is
							// given.
							int day_pos = get_day_pos(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_date"))), Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_month"))), Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_year"))));
							int current_day_pos = get_day_pos(selected_date, selected_month, selected_year);
							// Example: a series first held on a Wednesday appears on every
							// Wednesday from its start up to the day before its repeat end.
							if(day_pos == current_day_pos)
							{
								int temp_start_date = Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_date")));
								int temp_start_month = Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_month")));
								int temp_start_year = Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_year")));
								int temp_end_date = Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_date")));
								int temp_end_month = Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_month")));
								int temp_end_year = Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("end_year")));

								java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
								cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
								long start_temp_time = cal1_temp.getTimeInMillis();
								cal1_temp.set(temp_end_year,  temp_end_month,  temp_end_date);
								long end_temp_time = cal1_temp.getTimeInMillis();
								long diff_temp_time = end_temp_time - start_temp_time;
								
								cal1_temp.set(selected_year, selected_month, selected_date);
								cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis() + diff_temp_time);
								temp_end_date = cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
								temp_end_month = cal1_temp.get(java.util.Calendar.MONTH);
								temp_end_year = cal1_temp.get(java.util.Calendar.YEAR);

								// check if is day event and it is exactly the same day
								if(end_temp_time == start_temp_time)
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
									my_day_data.setCreator(cs_weekly.getString(cs_weekly.getColumnIndex("creator")));
									my_day_data.setHave_attendees(cs_weekly.getString(cs_weekly.getColumnIndex("have_attendees")));
									my_day_data.setOrganizer_id(cs_weekly.getString(cs_weekly.getColumnIndex("organizer_id")));
									day_list.add(my_day_data);
									buttonidweekly++;
								}
							}
						}
						cs_weekly.moveToNext();
					}
				}

				if(cs_weekly != null) cs_weekly.close();

				// Monthly repeats (repeat_id 3) whose stored start_date text equals the selected
				// day of month.
				String selectquerymonthly ="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+selected_year+" AND start_date='" + String.valueOf(selected_date)+ "' AND repeat_id=3 ORDER BY start_hour";
				Cursor cs_monthly = myhelper.executeSelectQuery(selectquerymonthly);

				int buttonidmonthly = day_list.size();
				if(cs_monthly != null && cs_monthly.getCount()>0)
				{
					cs_monthly.moveToFirst();
					for(int k=0; k<cs_monthly.getCount(); k++)
					{
						// The series range still has to include the selected date.
						boolean get_event = compare_three_date(cs_monthly.getString(cs_monthly.getColumnIndex("start_date")), cs_monthly.getString(cs_monthly.getColumnIndex("start_month")), cs_monthly.getString(cs_monthly.getColumnIndex("start_year")), String.valueOf(selected_date), selected_month, String.valueOf(selected_year), cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_date")) , cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_month")), cs_monthly.getInt(cs_monthly.getColumnIndex("repeat_end_year")));
						if(get_event )
						{
							int temp_start_date = Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_date")));
							int temp_start_month = Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_month")));
							int temp_start_year = Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("start_year")));
							int temp_end_date = Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_date")));
							int temp_end_month = Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_month")));
							int temp_end_year = Integer.parseInt(cs_monthly.getString(cs_monthly.getColumnIndex("end_year")));

							java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
							cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
							long start_temp_time = cal1_temp.getTimeInMillis();
							cal1_temp.set(temp_end_year,  temp_end_month,  temp_end_date);
							long end_temp_time = cal1_temp.getTimeInMillis();
							long diff_temp_time = end_temp_time - start_temp_time;

							cal1_temp.set(selected_year, selected_month, selected_date);
							cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis() + diff_temp_time);
							temp_end_date = cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
							temp_end_month = cal1_temp.get(java.util.Calendar.MONTH);
							temp_end_year = cal1_temp.get(java.util.Calendar.YEAR);

							// check if is day event and it is exactly the same day
							if(end_temp_time == start_temp_time)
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
								my_day_data.setCreator(cs_monthly.getString(cs_monthly.getColumnIndex("creator")));
								my_day_data.setHave_attendees(cs_monthly.getString(cs_monthly.getColumnIndex("have_attendees")));
								my_day_data.setOrganizer_id(cs_monthly.getString(cs_monthly.getColumnIndex("organizer_id")));
								day_list.add(my_day_data);
								buttonidmonthly++;
							}
						}
						cs_monthly.moveToNext();
					}
				}

				if(cs_monthly != null) cs_monthly.close();

				// Yearly repeats (repeat_id 4) matching both the selected day and month.
				String selectqueryyearly ="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+ String.valueOf(selected_year)+" AND start_date='" + String.valueOf(selected_date)+ "' AND start_month='"+ String.valueOf(selected_month)+ "' AND repeat_id=4 ORDER BY start_hour";
				Cursor cs_yearly =myhelper.executeSelectQuery(selectqueryyearly);

				int buttonidyearly = day_list.size();
				if(cs_yearly != null && cs_yearly.getCount()>0)
				{
					cs_yearly.moveToFirst();
					for(int k=0; k<cs_yearly.getCount(); k++)
					{
						boolean get_event = compare_three_date(cs_yearly.getString(cs_yearly.getColumnIndex("start_date")), cs_yearly.getString(cs_yearly.getColumnIndex("start_month")), cs_yearly.getString(cs_yearly.getColumnIndex("start_year")), String.valueOf(selected_date), selected_month, String.valueOf(selected_year), cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_end_date")) , cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_end_month")), cs_yearly.getInt(cs_yearly.getColumnIndex("repeat_end_year")));
						if(get_event)
						{
							int temp_start_date = Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_date")));
							int temp_start_month = Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_month")));
							int temp_start_year = Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("start_year")));
							int temp_end_date = Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_date")));
							int temp_end_month = Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_month")));
							int temp_end_year = Integer.parseInt(cs_yearly.getString(cs_yearly.getColumnIndex("end_year")));

							java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
							cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
							long start_temp_time = cal1_temp.getTimeInMillis();
							cal1_temp.set(temp_end_year,  temp_end_month,  temp_end_date);
							long end_temp_time = cal1_temp.getTimeInMillis();
							long diff_temp_time = end_temp_time - start_temp_time;

							cal1_temp.set(selected_year, selected_month, selected_date);
							cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis() + diff_temp_time);
							temp_end_date = cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
							temp_end_month = cal1_temp.get(java.util.Calendar.MONTH);
							temp_end_year = cal1_temp.get(java.util.Calendar.YEAR);

							// check if is day event and it is exactly the same day
							if(end_temp_time == start_temp_time)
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
								my_day_data.setCreator(cs_yearly.getString(cs_yearly.getColumnIndex("creator")));
								my_day_data.setHave_attendees(cs_yearly.getString(cs_yearly.getColumnIndex("have_attendees")));
								my_day_data.setOrganizer_id(cs_yearly.getString(cs_yearly.getColumnIndex("organizer_id")));
								day_list.add(my_day_data);
								buttonidyearly++;
							}
						}
						cs_yearly.moveToNext();
					}
				}
				// Last pass's cursor closed; every pass closes its own.
				if(cs_yearly != null) cs_yearly.close();
			}
		}
		// The count cursor is closed last, after all passes.
		if(cscheck != null) cscheck.close();
	}

	/**
	 * Weekday index 0 for Sunday to 6 for Saturday; it moves the shared myCalendar to the given
	 * date.
	 */
	private int get_day_pos(int date, int month, int year) {
		myCalendar.set(year, month, date);
		return (myCalendar.get(java.util.Calendar.DAY_OF_WEEK) - 1);
	}

	
	/**
	 * True when the series start date is on or before the given date and the given date is before
	 * the repeat end date, so the end is exclusive. Each Calendar keeps the time of day from
	 * getInstance, so only the dates decide. Example: start day 10 and repeat end day 20 of the
	 * same month match days 10 to 19 but not day 20. Non-numeric date text throws
	 * NumberFormatException.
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
	 * Updates daypos, the weekday name, February's length for the selected year and the heading;
	 * it must run before the list builders because they copy selected_dayname into each entry.
	 */
	private void setDate() {

		myCalendar.set(selected_year, selected_month, selected_date);
		daypos = (myCalendar.get(java.util.Calendar.DAY_OF_WEEK) - 1);
		selected_dayname = MonthViewActivity.weekdays[daypos];
		checkleapyear(String.valueOf(selected_year));
		// Heading: weekday name, a comma, the day number, the month name from
		// MonthViewActivity.months and the year.
		txtfullDate.setText(selected_dayname + ", " + selected_date + " "
				+ MonthViewActivity.months[selected_month] + " "
				+ String.valueOf(selected_year));
	}

	/**
	 * Writes February's length into the static MonthViewActivity.daysOfMonth, so other readers of
	 * that array see the change too. Gregorian rule: year 1900 gives 28, year 2000 gives 29, year
	 * 1996 gives 29.
	 */
	private void checkleapyear(String getyeararray2) {
		int year = Integer.parseInt(getyeararray2);
		if ((year % 4 == 0 && year % 100 != 0) || year % 400 == 0) {
			MonthViewActivity.daysOfMonth[1] = 29;
		} else {
			MonthViewActivity.daysOfMonth[1] = 28;
		}
	}

	/**
	 * Read-only dialog showing one attendee's seven text values as given; the field defaults are
	 * replaced by the constructor's arguments every time.
	 */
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

		/**
		 * Lays out attendee_detail and fills each text view from the constructor's values.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// The feature is requested before setContentView, as Window requires.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.attendee_detail);
			// Back press cancels the dialog.
			setCancelable(true);

			Button btn_close = (Button) findViewById(R.id.btn_close_attendee);
			TextView txt_name = (TextView) findViewById(R.id.txt_name_attendee);
			TextView txt_email = (TextView) findViewById(R.id.txt_email_attendee);
			TextView txt_attendee_type = (TextView) findViewById(R.id.txt_attendee_type_attendee);
			TextView txt_response_status = (TextView) findViewById(R.id.txt_response_status_attendee);
			TextView txt_additional_guest = (TextView) findViewById(R.id.txt_additional_guest_attendee);
			TextView txt_comment = (TextView) findViewById(R.id.txt_comment_attendee);
			TextView txt_attendance = (TextView) findViewById(R.id.txt_attendance_attendee);

			// TextView runs a marquee only while selected, so name and email can scroll if the
			// layout uses marquee ellipsizing.
			txt_email.setSelected(true);
			txt_name.setSelected(true);

			txt_additional_guest.setText(additional_guests);
			txt_attendee_type.setText(attendee_type);
			txt_comment.setText(comment);
			txt_email.setText(email);
			txt_name.setText(name);
			txt_response_status.setText(response_status);
			txt_attendance.setText(attendance);

			// The close button only dismisses.
			btn_close.setOnClickListener(new android.view.View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dismiss();
				}
			});
		}

	}

	/**
	 * Adapter for lst_multi_day: one row per multi_day_list entry showing the title and the start
	 * and end dates and times on the event's calendar colour. Rows reuse views through
	 * ViewHolderMultiDay.
	 */
	public class CustomAdapterMultiDay extends BaseAdapter {
		private LayoutInflater l_Inflater;
		List<Curent_Day_Data> item_list_adapter;

		public CustomAdapterMultiDay(Context m_context,
				List<Curent_Day_Data> multi_day_list) {
			// Also assigns the activity's context field.
			context = m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter = new ArrayList<Curent_Day_Data>();
			item_list_adapter.clear();
			// Keeps the passed list itself, not a copy, so later changes to that list show through
			// getCount; the ArrayList created two lines above is dropped.
			item_list_adapter = multi_day_list;
		}

		public int getCount() {

			return item_list_adapter.size();
		}

		/**
		 * Returns the position rather than the entry.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolderMultiDay holder;

			// First use inflates custom_multi_day_event and stores the holder in the view's tag;
			// recycled views reuse it.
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

			// Rows read the activity's multi_day_list, which is the same list as item_list_adapter
			// when built from setevent.
			if (multi_day_list.size() > 0) {
				// Title and calendar come from a fresh event_table read; if the row is gone, a
				// recycled view keeps its previous text.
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

						// Colour text parsed as an int for the background; the text uses the
						// inverted colour.
						holder.txtname.setBackgroundColor(Integer
								.parseInt(cs_calendar_data.getString(cs_calendar_data
										.getColumnIndex("color"))));
						holder.txtname
								.setTextColor(get_opposite_color(Integer.parseInt(cs_calendar_data
										.getString(cs_calendar_data
												.getColumnIndex("color")))));
					}

					// Shared AM/PM fields reset before conversion, as set_hour_am_pm requires.
					start_am_pm = "AM";
					end_am_pm = "AM";
					real_start_time = multi_day_list.get(position)
							.get_db_starthour();
					real_end_time = multi_day_list.get(position).get_db_endhour();

					set_hour_am_pm(
							multi_day_list.get(position).get_db_starthour(),
							multi_day_list.get(position).get_db_endhour());

					// Example: "Trip   05-<month>-YYYY 09:00 AM To 07-<month>-YYYY 05:00 PM"; the
					// day numbers are padded by getCorrectHourInString.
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

					// Selected so the row text can marquee.
					holder.txtname.setSelected(true);
				}
			}
			return convertView;
		}
	}

	/**
	 * Holds a row's text view so getView skips findViewById on recycled rows.
	 */
	private class ViewHolderMultiDay {
		TextView txtname;
	}

	/**
	 * Full detail view of day_list entry view_id, with edit and delete shown only for calendars
	 * whose access_role is "owner" and an attendee section for events with attendees. view_id must
	 * stay a valid day_list index while the dialog is open, since every handler reads the list
	 * again.
	 */
	class EventDetailDialog extends Dialog {
		private int view_id;

		public EventDetailDialog(Context mContext, int view_id) {
			super(mContext);
			// Closes the other three dialog kinds; the null checks let the first constructions in
			// onCreate run while later fields are still null.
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
			// Opening any detail dialog ends the pending notification auto-open.
			notification_event_id = -1;
		}


				/**
				 * Builds the dialog from event_detail_dialog_view, which
				 * EventDetailDialogMultiDayEvent also uses.
				 */
				@Override
				protected void onCreate(Bundle savedInstanceState) {
							super.onCreate(savedInstanceState);
					// The feature is requested before the content view is set.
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
					// No adapter is set yet, so this returns at once; the call after the resource
					// adapter is set does the sizing.
					setListViewHeightBasedOnChildren(event_resource);
					
					Button edit1=(Button)findViewById(R.id.btn_edit_event_dialog);
					Button delete1=(Button)findViewById(R.id.btn_delete_event_dialog);
					Button close=(Button)findViewById(R.id.btn_close_event_dialog);
					
					
					
					event_title.setText(day_list.get(view_id).get_db_eventtitle());
					// Example: "Monday 5-<month name>-YYYY"; for a repeating event this is the
					// occurrence shown, not the series start.
					event_date.setText(day_list.get(view_id).get_db_dayname()+" "+day_list.get(view_id).get_db_date()+"-"+MonthViewActivity.months[day_list.get(view_id).get_db_month()]+"-"+day_list.get(view_id).get_db_year());
					
					start_am_pm="AM";
	    			end_am_pm="AM";
					real_start_time=day_list.get(view_id).get_db_starthour();
	    			real_end_time=day_list.get(view_id).get_db_endhour();
					set_hour_am_pm(day_list.get(view_id).get_db_starthour(), day_list.get(view_id).get_db_endhour());
					
					event_time_period.setText(getCorrectHourInString(real_start_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_startminute())+" "+start_am_pm+" - "+getCorrectHourInString(real_end_time)+":"+getCorrectMinuteInString(day_list.get(view_id).get_db_endminute())+" "+end_am_pm);
					event_desc.setText(day_list.get(view_id).get_db_eventdiscription());
					event_user_id.setText(day_list.get(view_id).get_db_user_id());
					event_time_zone.setText(fill_time_zone_list(day_list.get(view_id).get_db_timezone()));
					event_repeat.setText(set_repeat_info(day_list.get(view_id).get_db_repeat_id()));
					
					// Zero or negative reminder minutes read "On Time"; 15 reads "15 Minutes
					// before".
					if(day_list.get(view_id).get_db_reminder_minute()<=0)
						event_reminder.setText("On Time");
					else
						event_reminder.setText(day_list.get(view_id).get_db_reminder_minute()+" Minutes before");
					
					// Each lookup fills a name and colour swatch when its row exists; otherwise
					// the layout's default text stays.
					Cursor cs_item_info=myhelper.executeSelectQuery("SELECT * FROM category_table WHERE category_id="+day_list.get(view_id).get_db_category_id());
					
					if(cs_item_info!=null&&cs_item_info.getCount()>0)
					{
						event_category.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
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
					
					// Resources are listed with CustomSpinnerAdapter2, then the list is sized to
					// its rows.
					cs_item_info=myhelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
					
					if(cs_item_info!=null&&cs_item_info.getCount()>0)
					{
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
						setListViewHeightBasedOnChildren(event_resource);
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
					
					// Only an access_role of "owner", ignoring case, shows edit and delete; a
					// missing, empty or "null" role and the default "reader" hide them. INVISIBLE
					// keeps the buttons' space in the layout.
					Cursor cs_check_access=myhelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id="+day_list.get(view_id).get_db_calendar_id());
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
					
					// The attendee section is shown only when have_attendees is "true".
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
					
					// All attendee rows of this event.
					Cursor cs_attendees=myhelper.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
					
					if(cs_attendees!=null&&cs_attendees.getCount()>0)
					{
						attendees_data.clear();
						attendees_name_list.clear();
						cs_attendees.moveToFirst();
						yes=0;no=0;maybe=0;waiting=0;
						
						// The first row's see_other_guests flag decides whether every attendee is
						// listed or only the current user.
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
							
							
							// The user's own row fills the response, guests, comment and
							// attendance fields.
							if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(day_list.get(view_id).get_db_user_id()))
							{
								
								
								txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
								txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
								
								String attendance="";
								// optional true reads "Can", false reads "Must".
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
							
							// Each response counts the attendee plus their additional guests.
							// Example: an accepted attendee with 2 guests adds 3 to yes.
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
							// attendees_data and attendees_name_list grow together, so list
							// position i matches attendees_data index i in the click handler.
							attendees_data.add(my_data);
							
							String name=cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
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
							// Only the user's row is listed, but every row still counts toward the
							// totals.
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
						
						
						// The name list gets an adapter only when rows exist.
						lst_attendees.setAdapter(new ArrayAdapter<String>(context, 
								android.R.layout.simple_list_item_1,  attendees_name_list));
					}
					// Totals are shown even with no rows, as 0.
					txt_yes_response.setText(String.valueOf(yes));
					txt_no_response.setText(String.valueOf(no));
					txt_maybe_response.setText(String.valueOf(maybe));
					txt_waiting_response.setText(String.valueOf(waiting));
					
					final ArrayList<Attendees_Data> attendees_data_final=attendees_data;
					// Creator captured now; the click handler compares each attendee id with it to
					// label "Creator" or "Guest".
					final String creator=day_list.get(view_id).getCreator();
					lst_attendees.setOnItemClickListener(new OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view,
								int position, long id) {
							
							
							
							String response_status="";
							String name=attendees_data_final.get(position).getDisplay_name();
							String email=attendees_data_final.get(position).getAttendees_id();
							String attendee_type="Guest";
							
							if(creator.equals(attendees_data_final.get(position).getAttendees_id()))
							{
								attendee_type="Creator";
							}
							else
							{
								attendee_type="Guest";
							}
							
							// Response values map to labels: needsAction to "No response",
							// accepted to "Yes", tentative to "Maybe", declined to "No"; any other
							// value leaves it empty.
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
							
							
							// A new AttendeeDetailDialog per click.
							AttendeeDetailDialog attendee_dialog=new AttendeeDetailDialog(context, name, email, attendee_type, response_status, additional_guest, comment, attendance);
							
							attendee_dialog.show();
							attendee_dialog.setCancelable(true);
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
					
					
					
					
					close.setOnClickListener(new View.OnClickListener(){
					
						@Override
						public void onClick(View v) {
							event_detail_dialog.dismiss();
						}

					});
					
					
					// Edit sets "edit_event" to "true" and passes the event id with the entry's
					// start and end dates; the dialog closes before the activity starts.
					edit1.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							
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
					
					// Delete asks for confirmation before changing anything.
					delete1.setOnClickListener(new View.OnClickListener(){

						@Override
						public void onClick(View v) {
							AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
							resetBuilder.setTitle("DELETE EVENT");
							resetBuilder.setMessage("Are you sure to delete event ?");
							resetBuilder.setIcon(R.drawable.ic_action_warning);
							// Add the buttons
							resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								// repeat_id below 1 means a one-time event, deleted at once; a
								// repeating event goes to the delete choice dialog instead.
								public void onClick(DialogInterface dialog, int which) {
									// User clicked OK button
									
									if(day_list.get(view_id).get_db_repeat_id()<1)
									{
										// Online: the Google ids are read from event_table before
										// its row is deleted.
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
												
													if(google_user_id!=null&&!google_user_id.isEmpty()&&!google_user_id.equalsIgnoreCase("null")&&!google_user_id.equalsIgnoreCase("Local"))
													{
														
														boolean is_sync_on=false;
														// The account's is_sync_on text decides between an
														// immediate remote delete and a pending record.
														Cursor cs_sync=myhelper.executeSelectQuery("SELECT * FROM account_table WHERE name='"+google_user_id.replace("'", "''")+"'");
														if(cs_sync!=null&&cs_sync.getCount()>0)
														{
															is_sync_on=Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
														}
														if(is_sync_on)
														{
															
															// Sync on: delete on Google now, process flag 0.
															delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id, day_list.get(view_id).get_db_event_id(), 0);
														}
														else
														{
															// Sync off: recorded as a pending delete with quotes
															// doubled by escapeSqlLiteral.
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
											// Offline: the delete is recorded as pending first.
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
												myhelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("
													+day_list.get(view_id).get_db_event_id()+",'delete','"+escapeSqlLiteral(google_event_id)+"','"+escapeSqlLiteral(goolge_calendar_id)+"','"+escapeSqlLiteral(google_user_id)+"')");
												}
												
												// The pending row is removed again when its
												// google_event_id is empty or the text "null".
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
								
						    		// Local delete after the remote handling, since those paths
						    		// read event_table.
						    		String 	event_delete="DELETE FROM event_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
						    			myhelper.executeSelectQuery(event_delete);
						    			
						    			
						    			String check_event_snooze="SELECT event_id FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
						    			Cursor	check_snooze_event=myhelper.executeSelectQuery(check_event_snooze);
						    			if(check_snooze_event!=null&&check_snooze_event.getCount()>0)
						    			{
						    				String snooze_event_delete="DELETE FROM event_alert_table WHERE event_id="+day_list.get(view_id).get_db_event_id();
						    				myhelper.executeSelectQuery(snooze_event_delete);
						    			}
						    			myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+day_list.get(view_id).get_db_event_id());
						    			myhelper.execute("DELETE FROM attendees_table WHERE event_id=?", day_list.get(view_id).get_db_event_id());
						    			
						    			// Lists and layout rebuilt, then both the confirmation and
						    			// this dialog are dismissed.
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
										// The choice dialog keeps view_id; set_delete_choice picks
										// the list from is_shown_single_day_event_dialog, set to
										// true when this dialog was opened.
										event_delete_choice_dialog=new Event_delete_choice_dialog(context, view_id);
							    		event_delete_choice_dialog.show();
							    		event_delete_choice_dialog.setCancelable(true);
							    		event_delete_choice_dialog.setCanceledOnTouchOutside(true);
							    		event_delete_choice_dialog.setTitle("Delete");
							    		event_delete_choice_dialog.setOnCancelListener(new OnCancelListener(){

											@Override
											public void onCancel(DialogInterface dialog) {
												event_delete_choice_dialog.dismiss();
											}

										});
									}
						    		
						    		
								}
							});
							
							// No closes only the confirmation.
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
	 * Adapter showing a name and a colour swatch per Setting_Item_List_Data, used for the resource
	 * lists in both detail dialogs.
	 */
	public class CustomSpinnerAdapter2 extends BaseAdapter {
		private LayoutInflater l_Inflater;
		List<Setting_Item_List_Data> item_list_adapter;

		public CustomSpinnerAdapter2(Context m_context,
				List<Setting_Item_List_Data> item_list) {
			// Also assigns the activity's context field.
			context = m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter = new ArrayList<Setting_Item_List_Data>();
			item_list_adapter.clear();
			// Keeps the passed list itself.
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
			holder.txtname.setTextColor(Color.parseColor("#3E2B03"));
			// The colour text is parsed as an int; non-numeric text throws NumberFormatException.
			holder.imageViewColor.setBackgroundColor(Integer
					.parseInt(item_list_adapter.get(position).getcolor()));

			return convertView;
		}
	}

	/**
	 * Holds a row's views so recycled rows skip findViewById.
	 */
	private class ViewHolder2 {
		TextView txtname;
		ImageView imageViewColor;
	}
	
	/**
	 * Static twin of escape_sql_literal: doubles single quotes, and null becomes "null".
	 */
	private static String escapeSqlLiteral(String value) {
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * DatabaseUtils.sqlEscapeString adds the surrounding single quotes and doubles inner ones, so
	 * callers insert the result without their own quotes. Example: O'Neil becomes 'O''Neil'; null
	 * becomes 'null'.
	 */
	private static String sqlText(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}

	/**
	 * Detail dialog for multi_day_list entry view_id; same layout as EventDetailDialog, but the
	 * date line shows start "To" end and its delete builds pending records with sqlText.
	 */
	class EventDetailDialogMultiDayEvent extends Dialog {
		private int view_id;

				public EventDetailDialogMultiDayEvent(Context mContext, int view_id) {

					super(mContext);
					// Closes the other three dialog kinds before this one opens.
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

		/**
		 * Fills the shared detail layout from multi_day_list instead of day_list.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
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
			// No adapter yet, so this returns at once; sizing happens after the resource adapter
			// is set.
			DayViewActivity_Mobile.setListViewHeightBasedOnChildren(listVieweventResourse);

			Button edit1, close, delete1;
			edit1 = (Button) findViewById(R.id.btn_edit_event_dialog);
			delete1 = (Button) findViewById(R.id.btn_delete_event_dialog);
			close = (Button) findViewById(R.id.btn_close_event_dialog);

			title.setText(multi_day_list.get(view_id).get_db_eventtitle());
			// Example: "Monday 5-<month>-YYYY To 7-<month>-YYYY"; for repeats the end comes from
			// the first occurrence's span.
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
			if (multi_day_list.get(view_id).get_db_reminder_minute() <= 0) {
				reminder.setText("On Time");
			} else {
				reminder.setText(multi_day_list.get(view_id)
						.get_db_reminder_minute() + " Minutes before");
			}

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
				DayViewActivity_Mobile.setListViewHeightBasedOnChildren(listVieweventResourse);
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
			String access_role = "reader";
			Cursor cs_check_access = myhelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id=" + multi_day_list.get(view_id).get_db_calendar_id());
			if (cs_check_access != null && cs_check_access.getCount() > 0) {
				access_role = cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
			}
			// Edit and delete appear only for an "owner" role, ignoring case.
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
					// The first row's see_other_guests flag decides the listing mode.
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
							// Each response counts the attendee plus their additional guests.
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
							attendees_data.add(my_data);
							String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
							if (name == null || name.isEmpty() || name.equalsIgnoreCase("null")) {
								name = "Unknown";
							}
							attendees_name_list.add(name);
							cs_attendees.moveToNext();
						}
					} else {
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
					// The adapter uses the activity's context.
					lst_attendees.setAdapter(new ArrayAdapter<String>(
							DayViewActivity_Mobile.this.context,
							android.R.layout.simple_list_item_1, attendees_name_list));
				}
				txt_yes_response.setText(String.valueOf(yes));
				txt_no_response.setText(String.valueOf(no));
				txt_maybe_response.setText(String.valueOf(maybe));
				txt_waiting_response.setText(String.valueOf(waiting));
				final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
				// Creator captured for the "Creator" or "Guest" label.
				final String creator = multi_day_list.get(view_id).getCreator();
				lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {
						@Override
						public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
							String name = "", email = "", attendee_type = "", response_status = "", additional_guest = "", comment = "", attendance = "";
							name = attendees_data_final.get(arg2).getDisplay_name();
							email = attendees_data_final.get(arg2).getAttendees_id();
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
			close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						event_detail_dialog_multi_day.dismiss();
					}
				});
			// Edit passes the same extras as the single-day dialog.
			edit1.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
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
										// One-time events are deleted at once; repeating ones go
										// to the choice dialog.
										if (multi_day_list.get(view_id).get_db_repeat_id() < 1) {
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
														// Here the no-account test comes first: empty,
														// "null" or "Local" user ids are recorded as pending
														// straight away.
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
															boolean is_sync_on = false;
															// sqlText supplies the quotes around the account
															// name.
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
													// The pending row is removed again when its
													// google_event_id is empty or "null".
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
											// Local delete after the remote handling.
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
											myhelper.execute("DELETE FROM attendees_table WHERE event_id=?", multi_day_list.get(view_id).get_db_event_id());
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
											dialog.dismiss();
											// The choice dialog indexes multi_day_list because
											// this dialog set is_shown_single_day_event_dialog to
											// false when opened.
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
	 * Shows the current user's invitation response for one day_list entry, with attendee totals
	 * and actions to edit the response or delete the event.
	 * Response dialog for the event at index view_id. All current_* fields start as empty strings
	 * rather than null.
	 */
	class EventResponseDialog extends Dialog {
		/**
		 * Values collected for the Attendee_Response_Activity intent built by the edit button.
		 */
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
		/**
		 * Closes the detail dialogs and any multi-day response dialog before this one opens.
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
				notification_event_id = -1;
			}

		/**
		 * Fills the response view for day_list entry view_id: title, date and time, reminder,
		 * calendar, the user's own response and attendee totals, keeping the same values in the
		 * current_* fields for the edit intent.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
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
			// Event id as text for the intent.
			current_event_id = String.valueOf(day_list.get(view_id).get_db_event_id());
			current_user_id = day_list.get(view_id).get_db_user_id();
			txt_title.setText(day_list.get(view_id).get_db_eventtitle());
			current_title = day_list.get(view_id).get_db_eventtitle();
			start_am_pm = "AM";
			end_am_pm = "AM";
			real_start_time = day_list.get(view_id).get_db_starthour();
			real_end_time = day_list.get(view_id).get_db_endhour();
			set_hour_am_pm(day_list.get(view_id).get_db_starthour(),
					day_list.get(view_id).get_db_endhour());
			// Example: "Monday 5-<month>-YYYY 09:00 AM To 10:00 AM"; only the start date is shown.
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
			if (day_list.get(view_id).get_db_reminder_minute() <= 0)
				txt_reminder.setText("On Time");
			else
				txt_reminder.setText(day_list.get(view_id).get_db_reminder_minute()
						+ " Minutes before");
			// Raw reminder minutes kept for the intent.
			current_reminder = String.valueOf(day_list.get(view_id).get_db_reminder_minute());
			// google_event_id is read fresh from event_table.
			Cursor cs_event = myhelper
					.executeSelectQuery("SELECT google_event_id FROM event_table WHERE event_id="
							+ day_list.get(view_id).get_db_event_id());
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
				// The Google calendar id comes from the same calendar row.
				current_calendar_google_id = cs_item_info.getString(cs_item_info
						.getColumnIndex("google_calendar_id"));
			}
			Cursor cs_attendees = myhelper
					.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="
							+ day_list.get(view_id).get_db_event_id());
			if (cs_attendees != null && cs_attendees.getCount() > 0) {
				attendees_data.clear();
				attendees_name_list.clear();
				cs_attendees.moveToFirst();
				yes = 0;
				no = 0;
				maybe = 0;
				waiting = 0;
				// The first row's see_other_guests flag decides the listing mode.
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
						// The row whose id equals the entry's creator supplies the creator name
						// and email; both stay empty if none matches.
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"))
								.equals(day_list.get(view_id).getCreator())) {
							current_creator_email = cs_attendees.getString(cs_attendees
									.getColumnIndex("attendees_id"));
							current_creator_name = cs_attendees.getString(cs_attendees
									.getColumnIndex("display_name"));
						}
						if (cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"))
								.equals(day_list.get(view_id).get_db_user_id())) {
							// The raw status is shown first and replaced below by a label for the
							// four known values, so an unknown status shows as stored.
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
							// invite_other_guests text is passed on unchanged.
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
						// Each response counts the attendee plus their additional guests.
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
						attendees_data.add(my_data);
						String name = cs_attendees.getString(cs_attendees
								.getColumnIndex("display_name"));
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
			final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
			// Position indexes attendees_data, filled in step with the name list.
			lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					String response_status = "";
					String name = attendees_data_final.get(position).getDisplay_name();
					String email = attendees_data_final.get(position).getAttendees_id();
					String attendee_type;
					// Labels the attendee "Creator" when their id equals the entry's creator.
					if (day_list.get(view_id).getCreator()
							.equals(attendees_data_final.get(position).getAttendees_id()))
						attendee_type = "Creator";
					else
						attendee_type = "Guest";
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
			// Edit passes the current_* values and closes this dialog before starting the
			// activity.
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
					event_response_dialog.dismiss();
					startActivity(i_response);
				}
			});
			// No series choice here: the whole event is deleted, repeating events included.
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
									// Online: the Google ids are read before the local row is
									// deleted.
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
											if (cs_google_calendar != null
													&& cs_google_calendar.getCount() > 0) {
												cs_google_calendar.moveToFirst();
												String goolge_calendar_id = cs_google_calendar
														.getString(cs_google_calendar
																.getColumnIndex("google_calendar_id"));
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
														is_sync_on = Boolean.valueOf(cs_sync
																.getString(cs_sync
																		.getColumnIndex("is_sync_on")));
													}
													// Sync on: immediate remote delete; otherwise a
													// pending record.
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
										// Offline: recorded as pending, then removed again when it
										// has no Google event id.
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
									// Local delete after the remote handling.
									String event_delete = "DELETE FROM event_table WHERE event_id="
											+ day_list.get(view_id).get_db_event_id();
									myhelper.executeSelectQuery(event_delete);
									String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
											+ day_list.get(view_id).get_db_event_id();
									Cursor check_snooze_event = myhelper
											.executeSelectQuery(check_event_snooze);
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
									// Lists and layout rebuilt before both dialogs are dismissed.
									setcurrentdaydata();
									setmultieventdata();
									setevent();
									Toast.makeText(context, "Event Deleted",
											Toast.LENGTH_LONG).show();
									dialog.dismiss();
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
	 * Detail dialog for the event at index view_id of multi_day_list. view_id must be a valid
	 * index into that list for the whole life of the dialog, because every handler below reads it
	 * again.
	 * Multi-day counterpart of EventResponseDialog. It keeps the same per-event fields for its own
	 * view_id.
	 */
	class EventResponseDialogMultiDay extends Dialog {
		/**
		 * Values collected for the Attendee_Response_Activity intent built by the edit button.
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

		/**
		 * Closes both detail dialogs and any earlier multi-day response dialog before this one
		 * opens.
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
			notification_event_id = -1;
		}

		/**
		 * Same as EventResponseDialog.onCreate for multi_day_list entry view_id; the date line
		 * also shows the end date.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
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
			// final so the click handler can read it.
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
			start_am_pm = "AM";
			end_am_pm = "AM";

			real_start_time = multi_day_list.get(view_id)
					.get_db_starthour();
			real_end_time = multi_day_list.get(view_id)
					.get_db_endhour();

			set_hour_am_pm(multi_day_list.get(view_id)
					.get_db_starthour(), multi_day_list.get(view_id)
					.get_db_endhour());

			// Example: "Monday 5-<month>-YYYY 09:00 AM To 7-<month>-YYYY 05:00 PM".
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
			// Zero or negative minutes read "On Time".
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

			// google_event_id is read fresh from event_table.
			Cursor cs_event = myhelper
					.executeSelectQuery("SELECT google_event_id FROM event_table WHERE event_id="
							+ multi_day_list.get(view_id)
									.get_db_event_id());
			if (cs_event != null && cs_event.getCount() > 0) {
				cs_event.moveToFirst();
				current_google_event_id = cs_event.getString(cs_event
						.getColumnIndex("google_event_id"));
			}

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

				// The first row's see_other_guests flag decides the listing mode.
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

						// The creator's row supplies the creator name and email.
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

						// The user's own row fills the response fields, and its raw status is
						// replaced by a label when known.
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

						}

						// Each response counts the attendee plus their additional guests.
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

						attendees_data.add(my_data);

						String name = cs_attendees.getString(cs_attendees
								.getColumnIndex("display_name"));

						if (name == null || name.isEmpty()
								|| name.equalsIgnoreCase("null"))
							name = "Unknown";

						attendees_name_list.add(name);

						cs_attendees.moveToNext();
					}
				} else {
					// Only the user's row is listed, but every row counts toward the totals.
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

				// The name list gets an adapter only when rows exist.
				lst_attendees
						.setAdapter(new ArrayAdapter<String>(
								context,
								android.R.layout.simple_list_item_1,
								attendees_name_list));
			}

			txt_yes_total.setText(String.valueOf(yes));
			txt_no_total.setText(String.valueOf(no));
			txt_maybe_total.setText(String.valueOf(maybe));
			txt_waiting_total.setText(String.valueOf(waiting));

			final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
			// Position indexes attendees_data, which grows in step with the name list.
			lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int position, long arg3) {
					String name, email, attendee_type = "", response_status = "", additional_guest = "", comment = "", attendance;
					name = attendees_data_final.get(position).getDisplay_name();
					email = attendees_data_final.get(position).getAttendees_id();
					// "Creator" when the attendee id equals the entry's creator.
					if (multi_day_list.get(view_id).getCreator().equals(attendees_data_final.get(position).getAttendees_id()))
						attendee_type = "Creator";
					else
						attendee_type = "Guest";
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
					event_response_dialog_multi_day.dismiss();
				}
			});

			// Edit passes the current_* values and closes this dialog first.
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
					event_response_dialog_multi_day.dismiss();
					startActivity(i_response);
				}
			});

			// The whole event is deleted after confirmation; there is no series choice.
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

												// No account (empty, "null" or "Local"): recorded as
												// pending with quotes doubled.
												if (((google_user_id == null)
														|| (google_user_id
																.isEmpty()) || (google_user_id
														.equalsIgnoreCase("null")))
														|| (google_user_id
																.equalsIgnoreCase("Local"))) {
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
													// The account's is_sync_on text decides between an
													// immediate remote delete and a pending record.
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
										// Offline: recorded as pending, then removed again when it
										// has no Google event id.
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

											// Only the first pending row for this id is checked.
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
									// Local delete after the remote handling, since those paths
									// read event_table.
									myhelper.executeSelectQuery(event_delete);

									String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
											+ multi_day_list.get(view_id)
													.get_db_event_id();
									Cursor check_snooze_event = myhelper
											.executeSelectQuery(check_event_snooze);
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
									// Attendee rows are removed with a concatenated statement
									// here.
									myhelper.executeSelectQuery(attendees_delete);

									// Lists and layout are rebuilt before both dialogs close.
									setcurrentdaydata();
									setmultieventdata();
									setevent();

									Toast.makeText(context, "Event Deleted",
											Toast.LENGTH_LONG).show();
									dialog.dismiss();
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
	 * Offers the two deletes for a repeating event and hands view_id to set_delete_choice; which
	 * list that index refers to comes from is_shown_single_day_event_dialog.
	 */
	class Event_delete_choice_dialog extends Dialog {
		/**
		 * -1 until the constructor sets it.
		 */
		int view_id = -1;

		public Event_delete_choice_dialog(Context mContext, int view_id) {
			super(mContext);
			this.view_id = view_id;
		}

		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// No title feature is requested; the caller sets the title "Delete".
			setContentView(R.layout.event_edit_choice_dialog);

			Button event_all_series = (Button) findViewById(R.id.btn_edit_choice_all_series), event_this_and_future = (Button) findViewById(R.id.btn_edit_choice_this_and_future);

			// These labels set in code replace whatever text the layout gives the buttons.
			event_all_series.setText("Delete all events in the series");
			event_this_and_future.setText("Delete this and all future events");

			event_all_series.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Deletes the whole series, then closes.
					set_delete_choice(true, false, view_id);
					dismiss();
				}
			});

			event_this_and_future.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Ends the series at this occurrence, then closes.
					set_delete_choice(false, true, view_id);
					dismiss();
				}
			});
		}
	}

}
