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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.text.DateFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MonthViewActivity extends Activity {

	/**
	 * Index = zero-based month. The default locale's full names, as SimpleDateFormat "MMMM" gives
	 * them (MyReceiver compares the two).
	 */
	public static String[] months=Arrays.copyOf(DateFormatSymbols.getInstance().getMonths(),12);
	/**
	 * Index = Calendar.DAY_OF_WEEK-1, so 0 is Sunday.
	 */
	public static String[] weekdays=Arrays.copyOfRange(DateFormatSymbols.getInstance().getWeekdays(),1,8);
	/**
	 * Index = zero-based month. February is set by the leap-year checks before it is read.
	 */
	public static int[] daysOfMonth={31,28,31,30,31,30,31,31,30,31,30,31};

	Context context;
	DBHelper myhelper;

	/**
	 * Months are zero-based, as in java.util.Calendar. The original* fields hold today's date.
	 */
	int selected_date=0,selected_year=0,selected_month=0,originaldate,originalmonth,originalyear;
	String selected_dayname="";
	/**
	 * Grid cells before the 1st: the seven weekday headings, then the blanks up to the 1st's
	 * weekday.
	 */
	int first_day_pos=0;

	TextView txtselected;
	GridView grid_month;
	Button btnday,btnweek,btnmonth,btntoday,btnprv,btnnext,btnadd_event;
	LinearLayout monthbar;
	RelativeLayout rel_multi_day;
	ListView lst_multi_day;

	/**
	 * Index = day of the shown month - 1; each entry holds that day's events.
	 */
	List<List<Curent_Day_Data>> month_list;
	List<Curent_Day_Data> multi_day_list;

	int[] monthbar_ids={R.id.txtjan,R.id.txtfeb,R.id.txtmarch,R.id.april,R.id.may,R.id.june,
			R.id.july,R.id.august,R.id.sep,R.id.oct,R.id.nov,R.id.dec};
	int[] event_text_ids={R.id.txt_event1_monthview,R.id.txt_event2_monthview,
			R.id.txt_event3_monthview,R.id.txt_event4_monthview};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.month_view);
		context=this;
		myhelper=new DBHelper(context);
		month_list=new ArrayList<List<Curent_Day_Data>>();
		multi_day_list=new ArrayList<Curent_Day_Data>();
		txtselected=(TextView)findViewById(R.id.selectedDayMonthYear);
		grid_month=(GridView)findViewById(R.id.grid_monthview);
		monthbar=(LinearLayout)findViewById(R.id.llmonthbar_monthview);
		rel_multi_day=(RelativeLayout)findViewById(R.id.rel_multi_day_monthview);
		lst_multi_day=(ListView)findViewById(R.id.lst_multi_event_monthview);
		btnday=(Button)findViewById(R.id.btn_day_month_view);
		btnweek=(Button)findViewById(R.id.btnWeek_monthview);
		btnmonth=(Button)findViewById(R.id.btnmonth_monthview);
		btntoday=(Button)findViewById(R.id.btnToday_month_view);
		btnprv=(Button)findViewById(R.id.btn_prevMonth_monthview);
		btnnext=(Button)findViewById(R.id.btn_nextMonth_monthview);
		btnadd_event=(Button)findViewById(R.id.btn_addevent_monthview);
		java.util.Calendar mycalendar=java.util.Calendar.getInstance();
		selected_date = mycalendar.get(java.util.Calendar.DAY_OF_MONTH);
		selected_month= mycalendar.get(java.util.Calendar.MONTH);
		selected_year = mycalendar.get(java.util.Calendar.YEAR);
		btnmonth.setBackgroundResource(R.drawable.buttonactive);
		btnmonth.setTextColor(Color.WHITE);

		grid_month.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Only day cells select; the headings and blanks before the 1st do nothing.
				if(position>=first_day_pos)
				{
					selected_date=position-first_day_pos+1;
					setDate();
					setmultieventdata();
					((BaseAdapter)grid_month.getAdapter()).notifyDataSetChanged();
				}
			}
		});

		for(int i=0;i<monthbar_ids.length;i++)
		{
			// Index = zero-based month of the shown year.
			final int month=i;
			((TextView)findViewById(monthbar_ids[i])).setText(months[i].substring(0,3));
			findViewById(monthbar_ids[i]).setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					setmonth(month,selected_year);
				}
			});
		}

		btnprv.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// Like the day views, navigation stops at January 1900.
				if(selected_month>0)
					setmonth(selected_month-1,selected_year);
				else if(selected_year>1900)
					setmonth(11,selected_year-1);
			}
		});

		btnnext.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if(selected_month<11)
					setmonth(selected_month+1,selected_year);
				else
					setmonth(0,selected_year+1);
			}
		});

		btntoday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				selected_date = originaldate;
				setmonth(originalmonth,originalyear);
			}
		});

		btnday.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The day view is chosen by screen size, as Home_Activity does.
				if(Home_Activity.screen_type.equalsIgnoreCase("large") || Home_Activity.screen_type.equalsIgnoreCase("xlarge"))
				{
					Intent i=new Intent(context,DayViewActivity.class);
					startActivity(i);
				}
				else if(Home_Activity.screen_type.equalsIgnoreCase("normal") || Home_Activity.screen_type.equalsIgnoreCase("small") || Home_Activity.screen_type.equalsIgnoreCase("undefined"))
				{
					Intent i2=new Intent(context,DayViewActivity_Mobile.class);
					startActivity(i2);
				}
			}
		});

		btnweek.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1=new Intent(context, WeekViewActivity.class);
				startActivity(i1);
			}
		});

		btnadd_event.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i1=new Intent(context,Add_Event_Activity.class);
				// The month passed on is zero-based, as in the day views.
				i1.putExtra("month",selected_month);
				i1.putExtra("year",selected_year);
				i1.putExtra("day", selected_date);
				startActivity(i1);
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Today is re-read on every resume, so the Today button follows date changes that happen
		// while the activity is paused.
		java.util.Calendar cal_today=java.util.Calendar.getInstance();
		originaldate = cal_today.get(java.util.Calendar.DAY_OF_MONTH);
		originalmonth = cal_today.get(java.util.Calendar.MONTH);
		originalyear = cal_today.get(java.util.Calendar.YEAR);
		setmonth(selected_month,selected_year);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.my_options_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		return openMenuItem(this, item) || super.onOptionsItemSelected(item);
	}

	/**
	 * The options menu of the month and week views, as in the day views. Refresh syncs, and the sync
	 * screen starts the given activity again by its class name when it is done. False for an item
	 * that isn't this menu's.
	 */
	static boolean openMenuItem(Activity activity, MenuItem item) {
		switch (item.getItemId()) {
		case R.id.menu_search:
			activity.startActivity(new Intent(activity, Search_View.class));
			break;

		case R.id.menu_setting:
			activity.startActivity(new Intent(activity, Setting.class));
			break;

		case R.id.menu_agenda:
			activity.startActivity(new Intent(activity, Agenda_View_Mobile.class));
			break;

		case R.id.menu_accounts:
			activity.startActivity(new Intent(activity, Manage_Account_Activity.class));
			break;
		case R.id.menu_refresh:
			if (InternetReachabilityHelper.hasConnection(activity)) {
				Intent intent = new Intent(activity,
						Sync_Whole_Account_Activity.class);
				intent.putExtra("activity_name", activity.getClass().getSimpleName());
				activity.finish();
				activity.startActivity(intent);
			} else {
				Toast.makeText(activity, "Network Not Available !",
						Toast.LENGTH_SHORT).show();
			}
			break;

		default:
			return false;
		}

		return true;
	}

	/**
	 * Shows the given month: the selected day keeps its number unless the month is shorter.
	 */
	private void setmonth(int month,int year) {
		selected_month=month;
		selected_year=year;
		checkleapyear(selected_year);
		if(selected_date>daysOfMonth[selected_month])
			selected_date=daysOfMonth[selected_month];
		first_day_pos=7+get_day_pos(1,selected_month,selected_year);
		setDate();
		setmonthdata();
		setmultieventdata();
		grid_month.setAdapter(new MonthGridAdapter(context));
	}

	private void setDate() {
		selected_dayname=weekdays[get_day_pos(selected_date,selected_month,selected_year)];
		txtselected.setText(selected_dayname+", "+months[selected_month]+" "+selected_date+", "+selected_year);
		for(int i=0;i<monthbar_ids.length;i++)
		{
			TextView txtmonth=(TextView)findViewById(monthbar_ids[i]);
			if(i==selected_month)
			{
				txtmonth.setBackgroundResource(R.drawable.buttonactive);
				txtmonth.setTextColor(Color.WHITE);
			}
			else
			{
				txtmonth.setBackgroundResource(R.drawable.btn_bg_i);
				txtmonth.setTextColor(Color.parseColor("#3E2B03"));
			}
		}
	}

	/**
	 * Fills month_list with every day's events of the shown month, by the day views' rules: one-off
	 * events on their start day, then daily, weekly, monthly and yearly ones from their start up to
	 * (not including) their repeat end, each kind ordered by start hour.
	 */
	private void setmonthdata() {
		month_list.clear();
		for(int d=1;d<=daysOfMonth[selected_month];d++)
			month_list.add(new ArrayList<Curent_Day_Data>());
		Cursor cs=myhelper.executeSelectQuery("SELECT * FROM event_table ORDER BY repeat_id,start_hour");
		if(cs!=null && cs.getCount()>0)
		{
			for(int d=1;d<=daysOfMonth[selected_month];d++)
			{
				cs.moveToFirst();
				for(int k=0;k<cs.getCount();k++)
				{
					if(is_event_day(cs,d,selected_month,selected_year))
						month_list.get(d-1).add(get_day_data(cs,d,selected_month,selected_year));
					cs.moveToNext();
				}
			}
		}
		if(cs!=null)
			cs.close();
	}

	/**
	 * Fills the multi-day panel with the selected day's events that end on a later day.
	 */
	private void setmultieventdata() {
		multi_day_list.clear();
		for(Curent_Day_Data day_data : month_list.get(selected_date-1))
		{
			if(get_millis(day_data.get_db_end_date(),day_data.get_db_end_month(),day_data.get_db_end_year())
					> get_millis(day_data.get_db_date(),day_data.get_db_month(),day_data.get_db_year()))
				multi_day_list.add(day_data);
		}
		if(multi_day_list.size()>0)
		{
			rel_multi_day.setVisibility(View.VISIBLE);
			lst_multi_day.setAdapter(new CustomAdapterMultiDay(context));
		}
		else
		{
			rel_multi_day.setVisibility(View.GONE);
		}
	}

	private boolean is_event_day(Cursor cs,int date,int month,int year) {
		String start_date=cs.getString(cs.getColumnIndex("start_date"));
		String start_month=cs.getString(cs.getColumnIndex("start_month"));
		String start_year=cs.getString(cs.getColumnIndex("start_year"));
		// Dates are stored as unpadded text, so they are matched as text, as the day views do.
		boolean same_date=start_date.equals(String.valueOf(date));
		boolean same_month=start_month.equals(String.valueOf(month));
		switch(cs.getInt(cs.getColumnIndex("repeat_id")))
		{
		case 0:
			return same_date && same_month && start_year.equals(String.valueOf(year));
		case 1:
			return compare_three_date(cs,date,month,year);
		case 2:
			return compare_three_date(cs,date,month,year) && get_day_pos(Integer.parseInt(start_date),
					Integer.parseInt(start_month),Integer.parseInt(start_year))==get_day_pos(date,month,year);
		case 3:
			return same_date && compare_three_date(cs,date,month,year);
		case 4:
			return same_date && same_month && compare_three_date(cs,date,month,year);
		}
		return false;
	}

	/**
	 * A repeating entry starts on the given day and keeps the stored span from start to end.
	 */
	private Curent_Day_Data get_day_data(Cursor cs,int date,int month,int year) {
		long start=get_millis(Integer.parseInt(cs.getString(cs.getColumnIndex("start_date"))),
				Integer.parseInt(cs.getString(cs.getColumnIndex("start_month"))),
				Integer.parseInt(cs.getString(cs.getColumnIndex("start_year"))));
		long end=get_millis(Integer.parseInt(cs.getString(cs.getColumnIndex("end_date"))),
				Integer.parseInt(cs.getString(cs.getColumnIndex("end_month"))),
				Integer.parseInt(cs.getString(cs.getColumnIndex("end_year"))));
		java.util.Calendar cal_end=java.util.Calendar.getInstance();
		cal_end.setTimeInMillis(get_millis(date,month,year)+end-start);
		Curent_Day_Data day_data=new Curent_Day_Data();
		day_data.set_db_event_id(cs.getInt(cs.getColumnIndex("event_id")));
		day_data.set_db_eventtitle(cs.getString(cs.getColumnIndex("name")));
		day_data.set_db_date(date);
		day_data.set_db_month(month);
		day_data.set_db_year(year);
		day_data.set_db_end_date(cal_end.get(java.util.Calendar.DAY_OF_MONTH));
		day_data.set_db_end_month(cal_end.get(java.util.Calendar.MONTH));
		day_data.set_db_end_year(cal_end.get(java.util.Calendar.YEAR));
		return day_data;
	}

	/**
	 * Start inclusive, repeat end exclusive, as in the day views.
	 */
	private boolean compare_three_date(Cursor cs,int date,int month,int year) {
		long start=get_millis(Integer.parseInt(cs.getString(cs.getColumnIndex("start_date"))),
				Integer.parseInt(cs.getString(cs.getColumnIndex("start_month"))),
				Integer.parseInt(cs.getString(cs.getColumnIndex("start_year"))));
		long end=get_millis(cs.getInt(cs.getColumnIndex("repeat_end_date")),
				cs.getInt(cs.getColumnIndex("repeat_end_month")),cs.getInt(cs.getColumnIndex("repeat_end_year")));
		long current=get_millis(date,month,year);
		return start<=current && current<end;
	}

	private long get_millis(int date,int month,int year) {
		java.util.Calendar myCalendar=java.util.Calendar.getInstance();
		myCalendar.clear();
		myCalendar.set(year,month,date);
		return myCalendar.getTimeInMillis();
	}

	/**
	 * 0 is Sunday, as DAY_OF_WEEK-1.
	 */
	private int get_day_pos(int date,int month,int year) {
		java.util.Calendar myCalendar=java.util.Calendar.getInstance();
		myCalendar.set(year,month,date);
		return myCalendar.get(java.util.Calendar.DAY_OF_WEEK)-1;
	}

	private void checkleapyear(int year) {
		if((year%4==0 && year%100!=0) || year%400==0)
			daysOfMonth[1]=29;
		else
			daysOfMonth[1]=28;
	}

	public String getCorrectHourInString(int hour) {
		if(hour<10)
			return "0"+hour;
		return String.valueOf(hour);
	}

	/**
	 * The seven weekday headings, blanks up to the 1st, then one cell per day of the month.
	 */
	public class MonthGridAdapter extends BaseAdapter {
		private LayoutInflater l_Inflater;

		public MonthGridAdapter(Context m_context) {
			l_Inflater=LayoutInflater.from(m_context);
		}

		public int getCount() {
			return first_day_pos+month_list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null)
				convertView=l_Inflater.inflate(R.layout.day_gridcell_month_view, null);
			TextView txtday=(TextView)convertView.findViewById(R.id.calendar_day_gridcell);
			List<Curent_Day_Data> day_events=new ArrayList<Curent_Day_Data>();
			convertView.setBackgroundColor(Color.TRANSPARENT);
			txtday.setTextColor(Color.parseColor("#3E2B03"));
			if(position<7)
			{
				txtday.setText(weekdays[position].substring(0,3));
			}
			else if(position<first_day_pos)
			{
				txtday.setText("");
			}
			else
			{
				int date=position-first_day_pos+1;
				day_events=month_list.get(date-1);
				txtday.setText(String.valueOf(date));
				if(date==selected_date)
				{
					convertView.setBackgroundResource(R.drawable.buttonactive);
					txtday.setTextColor(Color.WHITE);
				}
				else if(date==originaldate && selected_month==originalmonth && selected_year==originalyear)
				{
					convertView.setBackgroundResource(R.drawable.btn_bg_i);
				}
			}
			// Up to four titles; a busier day shows its first four.
			for(int i=0;i<event_text_ids.length;i++)
			{
				TextView txtevent=(TextView)convertView.findViewById(event_text_ids[i]);
				if(i<day_events.size())
				{
					txtevent.setText(day_events.get(i).get_db_eventtitle());
					txtevent.setVisibility(View.VISIBLE);
				}
				else
				{
					txtevent.setText("");
					txtevent.setVisibility(View.GONE);
				}
			}
			return convertView;
		}
	}

	/**
	 * The selected day's multi-day events, with the dates they run between.
	 */
	public class CustomAdapterMultiDay extends BaseAdapter {
		private LayoutInflater l_Inflater;

		public CustomAdapterMultiDay(Context m_context) {
			l_Inflater=LayoutInflater.from(m_context);
		}

		public int getCount() {
			return multi_day_list.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if(convertView==null)
				convertView=l_Inflater.inflate(R.layout.custom_multi_day_event, null);
			TextView txtname=(TextView)convertView.findViewById(R.id.txt_multi_day);
			Curent_Day_Data day_data=multi_day_list.get(position);
			txtname.setText(day_data.get_db_eventtitle()+"   "
					+getCorrectHourInString(day_data.get_db_date())+"-"+months[day_data.get_db_month()]+"-"+day_data.get_db_year()
					+" To "
					+getCorrectHourInString(day_data.get_db_end_date())+"-"+months[day_data.get_db_end_month()]+"-"+day_data.get_db_end_year());
			return convertView;
		}
	}
}
