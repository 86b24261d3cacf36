package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;
import java.util.TimeZone;

/**
 * Day view state and helpers. The selected month is zero-based (0 to 11), and edits to events are
 * pushed to Google Calendar through AsyncAddEvent.
 */
public class DayViewActivity_Mobile extends Activity {
	Context context;

	private Calendar client;
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	GoogleAccountCredential credential;

	DBHelper myhelper;
	
	GeneralHelper generalhelper;

	int selected_date = 0;
	int selected_year = 0;
	int selected_month = 0;
	int daypos=0;

	int real_start_time = 0;
	int real_end_time = 0;
	String start_am_pm = "AM";
	String end_am_pm = "AM";
	
	int MARGIN_TOP_FOR_START_TIME=0;
	int MARGIN_TOP_FOR_END_TIME=0;
	int CELL_HEIGHT=0;


	/*
	 * Add or update the stored event on Google.
	 */
	private void update_event_on_google(int send_event_id,int process_type_flag) {
		String[] days = {"SU","MO", "TU", "WE", "TH","FR", "SA" };
		
		Cursor cs_event_info=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+send_event_id);
		if(cs_event_info!=null && cs_event_info.getCount()>0){
			cs_event_info.moveToFirst();
			String event_id_db=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("event_id")));
			String event_name=cs_event_info.getString(cs_event_info.getColumnIndex("name"));
			
			java.util.Calendar cal = java.util.Calendar.getInstance();
			// The stored month goes straight into Calendar.set, so it must be zero-based.
			// Integer.parseInt throws if a column is null or not numeric.
			cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_year"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_month"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_date"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))));
			String start_date=String.valueOf(cal.getTimeInMillis());

			// DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting 1 indexes days; for example 4
			// gives 3, which is "WE". It is read from the start time, before cal is reused for the
			// end time.
			int daypos=cal.get(java.util.Calendar.DAY_OF_WEEK)-1;
			
			cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_year"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_month"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_date"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_hour"))), 
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_minute"))));
			String end_date=String.valueOf(cal.getTimeInMillis());
			
			String discription=cs_event_info.getString(cs_event_info.getColumnIndex("discription"));
			String time_zone=cs_event_info.getString(cs_event_info.getColumnIndex("time_zone"));
			String recurrence=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_id")));
			String reminder=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder")));
			
			Cursor cs_calendar_info=myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cs_event_info.getInt(cs_event_info.getColumnIndex("calendar_id")));
			String calendar_id="";
			if(cs_calendar_info!=null && cs_calendar_info.getCount()>0){
				cs_calendar_info.moveToFirst();
				calendar_id=cs_calendar_info.getString(cs_calendar_info.getColumnIndex("google_calendar_id"));
			}
			// A missing Google calendar id becomes an empty string, never null.
			if(calendar_id==null || calendar_id.isEmpty()){
				calendar_id="";
			}
			String user_id=cs_event_info.getString(cs_event_info.getColumnIndex("user_id"));
			String google_event_id=cs_event_info.getString(cs_event_info.getColumnIndex("google_event_id"));
			
			String dayname=days[daypos];
			if(google_event_id==null || google_event_id.isEmpty()){
				google_event_id="";
			}
			/*
			 * Recurrence end date is set unless it is the last possible
			 * date: year 9999, month 11 (December), date 31.
			 */
			boolean set_recurrence_end_date=false;
			// Only year 9999 or later with month 11 and date 31 or later counts as having no end.
			// For example, year 9999, month 10, date 31 still sets an end. Before 9999, the month
			// must be at most 11 and the date at most 31.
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
				java.util.Calendar cal_recurrence = java.util.Calendar.getInstance();						
				cal_recurrence.set(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_year")), 
				cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month")),
				cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date")),
				Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))),
				Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))), 0);
				cal_recurrence.setTimeZone(TimeZone.getTimeZone(cs_event_info.getString(cs_event_info.getColumnIndex("time_zone"))));
				// This subtracts 86,400,000 plus 60,000 ms. For example, a start time of 10:30 on
				// date 15 becomes 10:29 on date 14.
				cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis()-(24*60*60*1000)-(60*1000));
				/*
				 * Format for Google: year, month, date, "T", hour, minute, "59Z".
				 */
				recurrence_end_date=String.valueOf(cal_recurrence.get(java.util.Calendar.YEAR))+
					getCorrectHourInString((cal_recurrence.get(java.util.Calendar.MONTH)+1))+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.DAY_OF_MONTH))+ "T" 
					+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.HOUR_OF_DAY))+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.MINUTE))+"59"+ "Z";
			}		
		
			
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

			// With no connection, only a toast is shown and nothing is sent.
			if (InternetReachabilityHelper.hasConnection(context)) {
				if(generalhelper.loadPreferences("accountname")!=null && !generalhelper.loadPreferences("accountname").isEmpty()){
					// For a user id that is empty, "null" or "Local" (any case), no new client is
					// built, and client keeps whatever it last held.
					if (user_id != null && !user_id.isEmpty() && !user_id.equalsIgnoreCase("null") && !user_id.equalsIgnoreCase("Local")) {
						credential.setSelectedAccountName(user_id);
						client = new com.google.api.services.calendar.Calendar.Builder(transport, jsonFactory, credential)
								.setApplicationName("Google-CalendarAndroidSample/1.0").build();
					}
					// Add and update share this task. process_type_flag tells them apart.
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
	    ListAdapter listAdapter = listView.getAdapter();
	    if (listAdapter==null) {

	        return;
	    }

	    // Width is capped at the list's width so items wrap as they would on screen. An
	    // UNSPECIFIED height gives each item its full natural height.
	    int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(), View.MeasureSpec.AT_MOST);
	    int totalHeight = 0;
	    View view = null;
	    for (int i = 0; i < listAdapter.getCount(); i++) {        
	        // Passing null as convertView builds a new view for every item.
	        view = listAdapter.getView(i, null, listView);
	        view.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
	        totalHeight += view.getMeasuredHeight();
	    }

	    ViewGroup.LayoutParams params = listView.getLayoutParams();
	    // n items have n - 1 dividers between them.
	    params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
	    listView.setLayoutParams(params);
	    listView.requestLayout();
	}
	
	/*
	 * Delete event on Google.
	 */
	private void delete_event_on_google(String google_user_id,String goolge_calendar_id,String google_event_id2,int event_id_db,int process_type_flag){
			AddUpdateEventGoogleData google_data=new AddUpdateEventGoogleData();
			google_data.setEventID(google_event_id2);
			google_data.setEventIdDb(String.valueOf(event_id_db));
			google_data.setProcess_type_Flag(process_type_flag);
			google_data.setCalanderId(goolge_calendar_id);
			
		if(generalhelper.loadPreferences("accountname")!=null && !generalhelper.loadPreferences("accountname").isEmpty()){
			if (google_user_id != null && !google_user_id.isEmpty() && !google_user_id.equalsIgnoreCase("null") && !google_user_id.equalsIgnoreCase("Local")) {
				credential.setSelectedAccountName(google_user_id);
				client = new com.google.api.services.calendar.Calendar.Builder(transport, jsonFactory, credential)
						.setApplicationName("Google-CalendarAndroidSample/1.0").build();
			}
			// Delete uses the same task with only the event ids, calendar id and flag set. No
			// connection check is made here.
			new AsyncAddEvent(context, client, google_data).execute();
		}
		
	}
	
	/*
	 * This function use for display Repeat info.
	 */
	private String set_repeat_info(int get_db_repeat_id){
		// Ids outside 0 to 4 fall back to this value.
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
		String current_time_zone="";
		Cursor  cs_timezone=null;
		// Only the first matching row is used. An empty string is returned when there is no match.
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
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		// This scales by screen density and truncates. For example, 60 dp at density 1.5 gives 90
		// px.
		int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,dpvalue,getResources().getDisplayMetrics());
		return size;
	}
	
	/*
	 *  @return converted sp into pixels.
	 */
	public int getPixelfromSp(int spvalue) {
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
		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);	
		// One hour is 60 dp and one minute is 1 dp. At density 1.5, 9:30 gives 9*90 + 45 = 855 px.
		// Hour and minute are converted separately, so each part is truncated on its own.
		MARGIN_TOP_FOR_START_TIME=(starthour*getPixelfromDp(60));
		MARGIN_TOP_FOR_END_TIME=(endhour*getPixelfromDp(60));
		MARGIN_TOP_FOR_START_TIME+=getPixelfromDp(startminute);
		MARGIN_TOP_FOR_END_TIME+=getPixelfromDp(endminute);
		
		// An end before the start gives a negative height.
		CELL_HEIGHT=MARGIN_TOP_FOR_END_TIME-MARGIN_TOP_FOR_START_TIME;
	}
	
	/**
	 * Set hour in AM PM which set in 24 hour format id DB.
	 * @param get_db_starthour
	 * @param get_db_endhour
	 */
	private void set_hour_am_pm(int get_db_starthour,int get_db_endhour){
			// This maps 0 to 12 AM, 12 to 12 PM and 13 to 1 PM.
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
		int nextday = 0;
		int nextmonth = 0;
		int nextyear = 0;
			nextday = selected_date+ 1;
			
			// daysOfMonth is indexed by the zero-based month. Going past the last date rolls over
			// to date 1 of the next month, and month 11 rolls over to month 0 of the next year.
			int lastDateOfMonth = MonthViewActivity.daysOfMonth[selected_month];
			if (nextday <= lastDateOfMonth ) {
				nextmonth = selected_month;
				nextyear = selected_year;
			} else {
				nextday = nextday - lastDateOfMonth;
				if (selected_month < 11) {
					nextmonth = selected_month + 1;
					nextyear = selected_year;
				} else {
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
		int prvday =0;
		int prvmonth = 0;
		int prvyear = 0;

		// When selected_date is 1, this is 0. The subtraction below then gives the full length of
		// the previous month; for example, 30 - 0 = 30.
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
			checkleapyear(selected_year+"");
			 int lastDateOfprvmonth = MonthViewActivity.daysOfMonth[prvmonth]-prvday;
			// Stepping back from month 0 of 1900, or from any year at or below 1899, leaves the
			// selection unchanged.
			if(prvyear>1899){
				prvday=lastDateOfprvmonth;
				selected_date=prvday;
				selected_month=prvmonth;
				selected_year=prvyear;
			}
		}
	}
}
