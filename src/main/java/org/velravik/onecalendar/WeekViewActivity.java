package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Shows one week, Sunday to Saturday: each day's single-day events in its column and the week's
 * multi-day events in a list above, found by the same rules as the day views.
 */
public class WeekViewActivity extends Activity {

	Context context;
	DBHelper myhelper;

	TextView txtheading;
	TextView[] txtdates=new TextView[7];
	LinearLayout[] llcalendardays=new LinearLayout[7];
	Button btnprv,btnnext,btnday,btnweek,btnmonth,btntoday,btnadd_event;
	RelativeLayout rel_multi_day;
	ListView lst_multi_day;

	/**
	 * Midnight of the shown week's Sunday. Months are zero-based, as in java.util.Calendar.
	 */
	java.util.Calendar week_start;

	/**
	 * week_list.get(i) holds the single-day events of day i of the week, 0 being Sunday.
	 */
	List<List<Curent_Week_Data>> week_list;
	List<Curent_Week_Data> multi_day_list;
	/**
	 * calendar_id to its colour, read from calendar_table with each fill.
	 */
	Map<Integer,Integer> calendar_colors=new HashMap<Integer,Integer>();

	int real_start_time=0,real_end_time=0;
	String start_am_pm="AM",end_am_pm="AM";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.week_view);
		context=this;
		myhelper=new DBHelper(context);
		week_list=new ArrayList<List<Curent_Week_Data>>();
		multi_day_list=new ArrayList<Curent_Week_Data>();
		txtheading=(TextView)findViewById(R.id.txtmonthheading_weekview);
		int[] date_ids={R.id.date1,R.id.date2,R.id.date3,R.id.date4,R.id.date5,R.id.date6,R.id.date7};
		int[] day_ids={R.id.llcalendarday0,R.id.llcalendarday1,R.id.llcalendarday2,R.id.llcalendarday3,
				R.id.llcalendarday4,R.id.llcalendarday5,R.id.llcalendarday6};
		for(int i=0;i<7;i++)
		{
			txtdates[i]=(TextView)findViewById(date_ids[i]);
			llcalendardays[i]=(LinearLayout)findViewById(day_ids[i]);
		}
		rel_multi_day=(RelativeLayout)findViewById(R.id.rel_multi_day_weekview);
		lst_multi_day=(ListView)findViewById(R.id.lst_multi_event_weekview);
		btnprv=(Button)findViewById(R.id.btnPrevious_weekview);
		btnnext=(Button)findViewById(R.id.btnNext_weekview);
		btnday=(Button)findViewById(R.id.btnDay_weekview);
		btnweek=(Button)findViewById(R.id.btnWeek_weekview);
		btnmonth=(Button)findViewById(R.id.btnmonth_weekview);
		btntoday=(Button)findViewById(R.id.btntoday_weekview);
		btnadd_event=(Button)findViewById(R.id.btn_add_event_weekview);
		btnweek.setBackgroundResource(R.drawable.buttonactive);
		btnweek.setTextColor(Color.WHITE);
		set_week_of_today();

		btnprv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				week_start.add(java.util.Calendar.DAY_OF_MONTH,-7);
				setweekdata();
			}
		});

		btnnext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				week_start.add(java.util.Calendar.DAY_OF_MONTH,7);
				setweekdata();
			}
		});

		btntoday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				set_week_of_today();
				setweekdata();
			}
		});

		btnday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The day view for the screen size that Home_Activity recorded.
				if(Home_Activity.screen_type.equalsIgnoreCase("large") || Home_Activity.screen_type.equalsIgnoreCase("xlarge"))
				{
					startActivity(new Intent(context,DayViewActivity.class));
				}
				else if(Home_Activity.screen_type.equalsIgnoreCase("normal") || Home_Activity.screen_type.equalsIgnoreCase("small") || Home_Activity.screen_type.equalsIgnoreCase("undefined"))
				{
					startActivity(new Intent(context,DayViewActivity_Mobile.class));
				}
			}
		});

		btnmonth.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1=new Intent(context, MonthViewActivity.class);
				startActivity(i1);
			}
		});

		btnadd_event.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1=new Intent(context,Add_Event_Activity.class);
				// The month passed on is zero-based, as the day view passes it.
				i1.putExtra("month",week_start.get(java.util.Calendar.MONTH));
				i1.putExtra("year",week_start.get(java.util.Calendar.YEAR));
				i1.putExtra("day",week_start.get(java.util.Calendar.DAY_OF_MONTH));
				startActivity(i1);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		setweekdata();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return MonthViewActivity.openMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	/**
	 * Moves week_start to the Sunday of the week holding today.
	 */
	private void set_week_of_today() {
		java.util.Calendar today=java.util.Calendar.getInstance();
		week_start=java.util.Calendar.getInstance();
		week_start.clear();
		week_start.set(today.get(java.util.Calendar.YEAR),today.get(java.util.Calendar.MONTH),today.get(java.util.Calendar.DAY_OF_MONTH));
		week_start.add(java.util.Calendar.DAY_OF_MONTH,1-week_start.get(java.util.Calendar.DAY_OF_WEEK));
	}

	/**
	 * Fills the heading, the day headers, the seven day columns and the multi-day list for the
	 * week starting at week_start.
	 */
	private void setweekdata() {
		java.util.Calendar day=(java.util.Calendar)week_start.clone();
		java.util.Calendar week_end=(java.util.Calendar)week_start.clone();
		week_end.add(java.util.Calendar.DAY_OF_MONTH,6);
		txtheading.setText(day.get(java.util.Calendar.DAY_OF_MONTH)+" "+MonthViewActivity.months[day.get(java.util.Calendar.MONTH)]+" "+day.get(java.util.Calendar.YEAR)
				+" - "+week_end.get(java.util.Calendar.DAY_OF_MONTH)+" "+MonthViewActivity.months[week_end.get(java.util.Calendar.MONTH)]+" "+week_end.get(java.util.Calendar.YEAR));

		// One query for the week; each row is then matched to each day by the day views' rules
		// (a repeat's start must not be after the day, so their start-year filter is not needed).
		// Rows come one-off first, then daily, weekly, monthly and yearly, each by start_hour, as
		// the day views list them.
		Cursor cs=myhelper.executeSelectQuery("SELECT * FROM event_table ORDER BY repeat_id,start_hour");
		calendar_colors.clear();
		Cursor cs_calendar=myhelper.executeSelectQuery("SELECT calendar_id,color FROM calendar_table");
		if(cs_calendar!=null && cs_calendar.moveToFirst())
		{
			do
			{
				calendar_colors.put(cs_calendar.getInt(0),Integer.parseInt(cs_calendar.getString(1)));
			}while(cs_calendar.moveToNext());
		}
		if(cs_calendar!=null)
			cs_calendar.close();
		week_list.clear();
		multi_day_list.clear();
		for(int i=0;i<7;i++)
		{
			int selected_date=day.get(java.util.Calendar.DAY_OF_MONTH);
			int selected_month=day.get(java.util.Calendar.MONTH);
			int selected_year=day.get(java.util.Calendar.YEAR);
			txtdates[i].setText(MonthViewActivity.weekdays[i]+"\n"+selected_date);
			List<Curent_Week_Data> day_list=new ArrayList<Curent_Week_Data>();
			week_list.add(day_list);
			if(cs!=null && cs.moveToFirst())
			{
				do
				{
					add_if_on_day(cs,selected_date,selected_month,selected_year,i,day_list);
				}while(cs.moveToNext());
			}
			llcalendardays[i].removeAllViews();
			for(int k=0;k<day_list.size();k++)
			{
				llcalendardays[i].addView(get_event_cell(day_list.get(k)));
			}
			day.add(java.util.Calendar.DAY_OF_MONTH,1);
		}
		if(cs!=null)
			cs.close();
		if(multi_day_list.size()>0)
		{
			rel_multi_day.setVisibility(View.VISIBLE);
			lst_multi_day.setAdapter(new CustomAdapterMultiDay(context,multi_day_list));
		}
		else
		{
			rel_multi_day.setVisibility(View.GONE);
		}
	}

	/**
	 * Adds the cursor's row to day_list (same-day events) or to multi_day_list (events ending on a
	 * later day) when it falls on the given day: one-off events on their start day only, repeats
	 * from their start up to, not including, their repeat end, weekly on the start's weekday,
	 * monthly on the start's day of month and yearly on the start's day and month.
	 */
	private void add_if_on_day(Cursor cs,int selected_date,int selected_month,int selected_year,int day_pos,List<Curent_Week_Data> day_list) {
		int start_date=Integer.parseInt(cs.getString(cs.getColumnIndex("start_date")));
		int start_month=Integer.parseInt(cs.getString(cs.getColumnIndex("start_month")));
		int start_year=Integer.parseInt(cs.getString(cs.getColumnIndex("start_year")));
		int repeat_id=cs.getInt(cs.getColumnIndex("repeat_id"));
		boolean get_event;
		if(repeat_id==0)
		{
			get_event=start_date==selected_date && start_month==selected_month && start_year==selected_year;
		}
		else
		{
			get_event=compare_three_date(start_date,start_month,start_year,selected_date,selected_month,selected_year,
					cs.getInt(cs.getColumnIndex("repeat_end_date")),cs.getInt(cs.getColumnIndex("repeat_end_month")),cs.getInt(cs.getColumnIndex("repeat_end_year")));
			if(repeat_id==2)
				get_event=get_event && get_day_pos(start_date,start_month,start_year)==day_pos;
			else if(repeat_id==3)
				get_event=get_event && start_date==selected_date;
			else if(repeat_id==4)
				get_event=get_event && start_date==selected_date && start_month==selected_month;
			else if(repeat_id!=1)
				get_event=false;
		}
		if(!get_event)
			return;

		long start_time=get_millis(start_date,start_month,start_year);
		long diff_time=get_millis(Integer.parseInt(cs.getString(cs.getColumnIndex("end_date"))),
				Integer.parseInt(cs.getString(cs.getColumnIndex("end_month"))),
				Integer.parseInt(cs.getString(cs.getColumnIndex("end_year"))))-start_time;
		if(diff_time<0)
			return;
		// The occurrence starts on the given day and keeps the stored span of days.
		java.util.Calendar cal_end=java.util.Calendar.getInstance();
		cal_end.setTimeInMillis(get_millis(selected_date,selected_month,selected_year));
		cal_end.add(java.util.Calendar.DAY_OF_MONTH,Math.round(diff_time/(1000f*60*60*24)));

		Curent_Week_Data my_week_data=new Curent_Week_Data();
		List<Curent_Week_Data> list=diff_time==0 ? day_list : multi_day_list;
		my_week_data.set_db_buttonid(list.size());
		my_week_data.set_db_event_id(cs.getInt(cs.getColumnIndex("event_id")));
		my_week_data.set_db_eventtitle(cs.getString(cs.getColumnIndex("name")));
		my_week_data.set_db_date(selected_date);
		my_week_data.set_db_month(selected_month);
		my_week_data.set_db_year(selected_year);
		my_week_data.set_db_end_date(cal_end.get(java.util.Calendar.DAY_OF_MONTH));
		my_week_data.set_db_end_month(cal_end.get(java.util.Calendar.MONTH));
		my_week_data.set_db_end_year(cal_end.get(java.util.Calendar.YEAR));
		my_week_data.set_db_dayname(MonthViewActivity.weekdays[day_pos]);
		my_week_data.set_db_starthour(Integer.parseInt(cs.getString(cs.getColumnIndex("start_hour"))));
		my_week_data.set_db_startminute(Integer.parseInt(cs.getString(cs.getColumnIndex("start_minute"))));
		my_week_data.set_db_endhour(Integer.parseInt(cs.getString(cs.getColumnIndex("end_hour"))));
		my_week_data.set_db_endminute(Integer.parseInt(cs.getString(cs.getColumnIndex("end_minute"))));
		my_week_data.set_db_repeat_id(repeat_id);
		my_week_data.set_db_calendar_id(cs.getInt(cs.getColumnIndex("calendar_id")));
		list.add(my_week_data);
	}

	/**
	 * One cell of a day column: start time and title, in the colour of the event's calendar.
	 */
	private TextView get_event_cell(Curent_Week_Data week_data) {
		TextView button1=new TextView(context);
		start_am_pm="AM";
		end_am_pm="AM";
		real_start_time=week_data.get_db_starthour();
		real_end_time=week_data.get_db_endhour();
		set_hour_am_pm(week_data.get_db_starthour(),week_data.get_db_endhour());
		button1.setText(getCorrectHourInString(real_start_time)+":"+getCorrectMinuteInString(week_data.get_db_startminute())+" "+start_am_pm+" "+week_data.get_db_eventtitle());
		button1.setId(week_data.get_db_buttonid());
		set_calendar_color(button1,week_data.get_db_calendar_id());
		return button1;
	}

	private void set_calendar_color(TextView view,int calendar_id) {
		if(calendar_colors.containsKey(calendar_id))
		{
			int get_color=calendar_colors.get(calendar_id);
			view.setBackgroundColor(get_color);
			view.setTextColor(get_opposite_color(get_color));
		}
	}

	private long get_millis(int date,int month,int year) {
		java.util.Calendar cal=java.util.Calendar.getInstance();
		cal.clear();
		cal.set(year,month,date);
		return cal.getTimeInMillis();
	}

	/**
	 * DAY_OF_WEEK runs 1 (Sunday) to 7 (Saturday), so the result is 0 to 6 with Sunday as 0.
	 */
	private int get_day_pos(int date,int month,int year) {
		java.util.Calendar myCalendar=java.util.Calendar.getInstance();
		myCalendar.set(year,month,date);
		return myCalendar.get(java.util.Calendar.DAY_OF_WEEK)-1;
	}

	/**
	 * Start and end are inclusive and exclusive: a day equal to the repeat end date is not
	 * matched.
	 */
	private boolean compare_three_date(int start_date,int start_month,int start_year,int date,int month,int year,
			int repeat_end_date,int repeat_end_month,int repeat_end_year) {
		long current=get_millis(date,month,year);
		return get_millis(start_date,start_month,start_year)<=current && current<get_millis(repeat_end_date,repeat_end_month,repeat_end_year);
	}

	public String getCorrectHourInString(int hour) {
		return hour<10 ? "0"+hour : String.valueOf(hour);
	}

	public String getCorrectMinuteInString(int minute) {
		return minute<10 ? "0"+minute : String.valueOf(minute);
	}

	private int get_opposite_color(int get_color) {
		return Color.rgb(255-Color.red(get_color),255-Color.green(get_color),255-Color.blue(get_color));
	}

	/**
	 * Only hours of 0 or 12 and above are rewritten: 0 becomes 12 AM, 12 becomes 12 PM, 13 becomes
	 * 1 PM. Callers reset real_*_time and *_am_pm first.
	 */
	private void set_hour_am_pm(int get_db_starthour,int get_db_endhour) {
		if(get_db_starthour>=12)
		{
			real_start_time=get_db_starthour-12;
			if(real_start_time==0)
				real_start_time=12;
			start_am_pm="PM";
		}
		else if(get_db_starthour==0)
			real_start_time=12;
		if(get_db_endhour>=12)
		{
			real_end_time=get_db_endhour-12;
			if(real_end_time==0)
				real_end_time=12;
			end_am_pm="PM";
		}
		else if(get_db_endhour==0)
			real_end_time=12;
	}

	public class CustomAdapterMultiDay extends BaseAdapter {
		private LayoutInflater l_Inflater;
		List<Curent_Week_Data> item_list_adapter;

		public CustomAdapterMultiDay(Context m_context,List<Curent_Week_Data> multi_day_list) {
			l_Inflater=LayoutInflater.from(m_context);
			item_list_adapter=multi_day_list;
		}

		public int getCount() {
			return item_list_adapter.size();
		}

		public Object getItem(int position) {
			return item_list_adapter.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position,View convertView,ViewGroup parent) {
			if(convertView==null)
				convertView=l_Inflater.inflate(R.layout.custom_multi_day_event,null);
			TextView txtname=(TextView)convertView.findViewById(R.id.txt_multi_day);
			Curent_Week_Data week_data=item_list_adapter.get(position);
			start_am_pm="AM";
			end_am_pm="AM";
			real_start_time=week_data.get_db_starthour();
			real_end_time=week_data.get_db_endhour();
			set_hour_am_pm(week_data.get_db_starthour(),week_data.get_db_endhour());
			txtname.setText(week_data.get_db_eventtitle()+"   "
					+getCorrectHourInString(week_data.get_db_date())+"-"+MonthViewActivity.months[week_data.get_db_month()]+"-"+week_data.get_db_year()+" "
					+getCorrectHourInString(real_start_time)+":"+getCorrectMinuteInString(week_data.get_db_startminute())+" "+start_am_pm
					+" To "
					+getCorrectHourInString(week_data.get_db_end_date())+"-"+MonthViewActivity.months[week_data.get_db_end_month()]+"-"+week_data.get_db_end_year()+" "
					+getCorrectHourInString(real_end_time)+":"+getCorrectMinuteInString(week_data.get_db_endminute())+" "+end_am_pm);
			txtname.setSelected(true);
			set_calendar_color(txtname,week_data.get_db_calendar_id());
			return convertView;
		}
	}
}
