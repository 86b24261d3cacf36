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

public class DayViewActivity extends Activity {

	CalendarView cal_small;
	Context context;

	/**
	 * -1 means the screen was not opened for a notification's event. Every navigation action
	 * resets it, so the event detail panel closes once the user moves away.
	 */
	int notification_event_id=-1;

	ListView list1;
	List<Curent_Day_Data>day_list;
	Curent_Day_Data my_day_data;

	TextView txtDate,txtfullDate,txtyear;
	Button btnprv,btnnext,btnday,btnweek,btnmonth,btntoday,btnadd_event;
	java.util.Calendar mycalendar;

	/**
	 * Months are zero-based here, as in java.util.Calendar and CalendarView, so January is 0. The
	 * original* fields hold today's date.
	 */
	int selected_date=0,selected_year=0,selected_month=0,originaldate,originalmonth,originalyear;
	String selected_dayname="";
	int daypos=0;

	/**
	 * The index equals the hour of day, 0 to 23, so index 0 is "12 AM" and index 13 is "1 PM".
	 */
	String[] TimeArray={"12 AM","1 AM","2 AM","3 AM","4 AM","5 AM","6 AM","7 AM","8 AM","9 AM","10 AM",
			"11 AM","12 PM","1 PM","2 PM","3 PM","4 PM","5 PM","6 PM","7 PM","8 PM","9 PM","10 PM","11 PM"};
	int real_start_time=0,real_end_time=0;
	String start_am_pm="AM",end_am_pm="AM";
	String[] eventtime=new String[24];

	DBHelper myhelper;
	GeneralHelper generalhelper;
	LinearLayout dates;
	HorizontalScrollView scr_daybar;

	private Calendar client;
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();

	private Event_delete_choice_dialog event_delete_choice_dialog;

	RelativeLayout rel_multi_day;
	ListView lst_multi_day;
	List<Curent_Day_Data> multi_day_list;
	
	String TAG="DayViewActivity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws an
		// AndroidRuntimeException.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.day_view);
		context=this;
		list1=(ListView)findViewById(R.id.list1_dayview);
		mycalendar = java.util.Calendar.getInstance(Locale.getDefault());
		dates=(LinearLayout)findViewById(R.id.lldates_dayview);
		myhelper = new DBHelper(context);
		generalhelper = new GeneralHelper(context);
		day_list=new ArrayList<Curent_Day_Data>();
		multi_day_list=new ArrayList<Curent_Day_Data>();
		// The credential requests the full read/write calendar scope for the account saved under
		// "accountname". Its field is declared at the end of the class.
		credential = GoogleAccountCredential.usingOAuth2(
				context
				.getApplicationContext(), Collections
				.singleton(CalendarScopes.CALENDAR));
		credential.setSelectedAccountName(generalhelper.loadPreferences("accountname"));
		// One API client is built per activity instance and reused for all requests.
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
		selected_date = mycalendar.get(java.util.Calendar.DAY_OF_MONTH);
		selected_month= mycalendar.get(java.util.Calendar.MONTH);
		selected_year = mycalendar.get(java.util.Calendar.YEAR);
		originaldate = mycalendar.get(java.util.Calendar.DAY_OF_MONTH);
		originalmonth = mycalendar.get(java.util.Calendar.MONTH);
		originalyear = mycalendar.get(java.util.Calendar.YEAR);
		btnday.setBackgroundResource(R.drawable.buttonactive);
		btnday.setTextColor(Color.WHITE);
		// The event id comes from the launching intent under "n_eventid" and defaults to -1 when
		// absent.
		notification_event_id=getIntent().getIntExtra("n_eventid",-1);
		if(notification_event_id==-1)
		{
			setEventViewInvisible();
		}
		cal_small.setOnDateChangeListener(new CalendarView.OnDateChangeListener() {

			@Override
			public void onSelectedDayChange(CalendarView view, int year,
					int month, int dayOfMonth) {
				selected_date=dayOfMonth;
				selected_month=month;
				selected_year=year;
				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				// Each day change refreshes in this order: date labels, then the day's data, then
				// a new list adapter.
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));
				show_notification_event_details(notification_event_id,day_list,multi_day_list);
			}
		});

		btnprv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				setprvday();
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));
				show_notification_event_details(notification_event_id,day_list,multi_day_list);
			}
		});

		btnnext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				setnextday();
				setDate();
				setcurrentdaydata();
				setmultieventdata();
				list1.setAdapter(new MyCustomAdapter(context));
				show_notification_event_details(notification_event_id,day_list,multi_day_list);
			}
		});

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

		btnadd_event.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				notification_event_id=-1;
				if(notification_event_id==-1)
				{
					setEventViewInvisible();
				}
				Intent i1=new Intent(context,Add_Event_Activity.class);
				// The month passed on is zero-based, taken straight from Calendar.MONTH or
				// CalendarView.
				i1.putExtra("month",selected_month);
				i1.putExtra("year",selected_year);
				i1.putExtra("day", selected_date);
				startActivity(i1);
			}
		});

		btntoday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// Today goes back to the date captured at the last onResume, not a fresh clock
				// reading. If the screen stays in the foreground past midnight, it still returns
				// to the earlier day.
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

	@Override
	protected void onResume() {
		super.onResume();
		if(notification_event_id==-1)
		{
			setEventViewInvisible();
		}
		// Today is re-read on every resume, so the Today button follows date changes that happen
		// while the activity is paused.
		java.util.Calendar cal_today=java.util.Calendar.getInstance();
		originaldate = cal_today.get(java.util.Calendar.DAY_OF_MONTH);
		originalmonth = cal_today.get(java.util.Calendar.MONTH);
		originalyear = cal_today.get(java.util.Calendar.YEAR);
		setDate();
		setcurrentdaydata();
		setmultieventdata();
		list1.setAdapter(new MyCustomAdapter(context));
		// Event details are shown only after the day and multi-day lists are refilled, because
		// both lists are passed in.
		if(notification_event_id>-1)
		{
			show_notification_event_details(notification_event_id,day_list,multi_day_list);
		}
		adMobSetUpAndStart();
	}

	public void adMobSetUpAndStart() {
		final AdView adView = (AdView) findViewById(R.id.adView);
		// loadAd is posted to the UI thread. onResume already runs there, so the request runs
		// immediately, and a new ad is requested on every resume.
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.loadAd(new AdRequest());
			}
		});
	}
	
	GoogleAccountCredential credential;
}
