/*
 * Rebuilds the event alert table from the event table each time an instance is constructed. The
 * constructor creates a DBHelper and runs rebuildAlertTable. That method fixes the current time
 * and a target time five minutes ahead, deletes alert rows older than the current minute, then
 * walks each event row whose repeat end year is at least the target year. For an event whose
 * start-to-repeat-end range contains the target date, its repeat kind decides whether the target
 * date matches. If it does, get_alert_time works out the alert moment (start time minus reminder
 * minutes) and updates or inserts that event's alert row. Shared fields carry the current, target
 * and per-event alert dates between these methods.
 */
package org.velravik.onecalendar;

import android.content.Context;
import android.database.Cursor;

import java.util.Calendar;
import java.util.Locale;

public class Manage_Event_Alert_Table {
	private Context context;	
	private DBHelper myhelper;
		
	/**
	 * The current date and time, captured at the start of rebuildAlertTable and used only for the
	 * stale-row delete.
	 */
	private int initialdate=0;
	private int initialmonth=-1;
	private int initialyear=0;
	
	private int initialhour=-1;
	private int initialminute=-1;	
	
	/**
	 * The target moment: it starts as the current time and is moved five minutes ahead by
	 * datevalues, so it must be set before datevalues runs.
	 */
	private int enddate=0;
	private int endmonth=-1;
	private int endyear=0;
	
	private int endhour=-1;
	private int endminute=-1;
	
	/**
	 * The date handed to get_alert_time for repeating events; the constructor overwrites these
	 * defaults before any read.
	 */
	private int getalertdate = 31;
	private int getalertmonth = 11;
	private int getalertyear = 9999;	
	
	
	/**
	 * All of the work happens here, so each new instance rereads the event table and rewrites
	 * alert rows at once.
	 */
	Manage_Event_Alert_Table(Context context)
	{
		
		this.context = context;			
		
		myhelper=new DBHelper(context);
		
		rebuildAlertTable();
	}

	
	private void rebuildAlertTable() 
	{			
		Calendar mycalendar=Calendar.getInstance(Locale.getDefault());
		initialdate=mycalendar.get(Calendar.DATE);
		initialmonth=mycalendar.get(Calendar.MONTH);
		initialyear=mycalendar.get(Calendar.YEAR);	
		
		initialhour=mycalendar.get(Calendar.HOUR_OF_DAY);
		initialminute=mycalendar.get(Calendar.MINUTE);
		
		enddate=mycalendar.get(Calendar.DATE);
		endmonth=mycalendar.get(Calendar.MONTH);
		endyear=mycalendar.get(Calendar.YEAR);
		
		endhour=mycalendar.get(Calendar.HOUR_OF_DAY);
		endminute=mycalendar.get(Calendar.MINUTE);
		
		// Must run after the end fields hold the current time, because datevalues reads them to
		// add the five minutes.
		datevalues();		
		
		getalertdate=enddate;
		getalertmonth=endmonth;
		getalertyear=endyear;
		
		
		// The stored columns are combined into one number, so a row is deleted only when its
		// alert time is strictly before the current minute. Months are
		// 0-based, as Calendar.MONTH gives them.
		myhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE CAST(year AS INTEGER)*100000000+CAST(month AS INTEGER)*1000000+CAST(date AS INTEGER)*10000+CAST(hour AS INTEGER)*100+CAST(minute AS INTEGER)<"+(initialyear*100000000L+initialmonth*1000000L+initialdate*10000L+initialhour*100L+initialminute));			
		// The query filters on year alone; the exact day range is checked per row by
		// compare_three_date.
		Cursor add_alert=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE repeat_end_year>="+String.valueOf(endyear));
		if(add_alert!=null&&add_alert.getCount()>0)
		{			
			add_alert.moveToFirst();
			
			// The loop runs getCount times and advances with moveToNext at its end, so a case that
			// skips an event still moves the cursor on.
			for(int i=0;i<add_alert.getCount();i++)
			{
				// The target date (now plus five minutes) is the date tested against the event's
				// start and repeat end; endmonth is passed as an int because it is already
				// numeric.
				boolean add=compare_three_date(add_alert.getString(add_alert.getColumnIndex("start_date")), add_alert.getString(add_alert.getColumnIndex("start_month")), add_alert.getString(add_alert.getColumnIndex("start_year")),String.valueOf(enddate),endmonth,String.valueOf(endyear), add_alert.getInt(add_alert.getColumnIndex("repeat_end_date")), add_alert.getInt(add_alert.getColumnIndex("repeat_end_month")),add_alert.getInt(add_alert.getColumnIndex("repeat_end_year")));
				if(add)
				{
					switch (add_alert.getInt(add_alert.getColumnIndex("repeat_id"))) 
					{
			        // A non-repeating event uses its own start date, so its alert is the start
			        // time minus the reminder, whatever the target date is.
			        case 0://none
			        	
			        	getalertdate = enddate;
						getalertmonth = endmonth;
						getalertyear = endyear;
			        	
			        	boolean update=false;
			        	
			        	// A count query returns one row; a count above zero sends get_alert_time
			        	// down the update path for this event.
			        	Cursor add_event_alert=myhelper.executeSelectQuery("SELECT count(*) FROM event_alert_table WHERE event_id="+add_alert.getInt(add_alert.getColumnIndex("event_id")));
						
						if(add_event_alert!=null&&add_event_alert.getInt(0)>0)
						{
							add_event_alert.moveToFirst();
							update=true;
							
							get_alert_time(Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_date"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_month"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_year"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update,add_alert);
							
						}
						else
							{
							update=false;
							get_alert_time(Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_date"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_month"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_year"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update,add_alert);
						
							}
						if(add_event_alert!=null) add_event_alert.close();
						break;
			        // Daily events always match, so the alert is placed on the target date at the
			        // event's start hour and minute.
			        case 1://daily
			        	get_alert_date_daily();
			        	
			        	boolean update_daily=false;
			        	
			        	Cursor add_event_alert_daily=myhelper.executeSelectQuery("SELECT count(*) FROM event_alert_table WHERE event_id="+add_alert.getInt(add_alert.getColumnIndex("event_id")));
						
						if(add_event_alert_daily!=null&&add_event_alert_daily.getInt(0)>0)
						{
							add_event_alert_daily.moveToFirst();
							update_daily=true;
							get_alert_time(getalertdate, getalertmonth, getalertyear, Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update_daily,add_alert);
							
						}
						else
							{
							update_daily=false;
							get_alert_time(getalertdate, getalertmonth, getalertyear, Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update_daily,add_alert);
						
							}		        
						if(add_event_alert_daily!=null) add_event_alert_daily.close();
			        	
					    	break;
			        case 2://weekly
			        	// Weekly events match only when the target date falls on the same weekday
			        	// as the event's start, for example a Monday start and a Monday target.
			        	boolean same_day=get_alert_date_weekly(add_alert.getString(add_alert.getColumnIndex("start_date")), add_alert.getString(add_alert.getColumnIndex("start_month")), add_alert.getString(add_alert.getColumnIndex("start_year")));
			        	if(same_day)
			        	{
			        		boolean update_week=false;
			        	
			        	Cursor add_event_alert_weekly=myhelper.executeSelectQuery("SELECT count(*) FROM event_alert_table WHERE event_id="+add_alert.getInt(add_alert.getColumnIndex("event_id")));
						
						if(add_event_alert_weekly!=null&&add_event_alert_weekly.getInt(0)>0)
						{
							add_event_alert_weekly.moveToFirst();
							update_week=true;
							get_alert_time(getalertdate, getalertmonth, getalertyear, Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update_week,add_alert);
							
						}
						else
							{
							update_week=false;
							get_alert_time(getalertdate, getalertmonth, getalertyear, Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update_week,add_alert);
						
							}
						if(add_event_alert_weekly!=null) add_event_alert_weekly.close();
			        	}
			        	
						break;
			        case 3://monthly
			        	// Only the day of month is compared, so an event starting on the 31st
			        	// matches only in months that have a 31st.
			        	boolean same_date=get_alert_date_monthly(add_alert.getString(add_alert.getColumnIndex("start_date")));			        	
			        	if(same_date)
			        	{
			        		boolean update_month=false;
				        	
				        	Cursor add_event_alert_monthly=myhelper.executeSelectQuery("SELECT count(*) FROM event_alert_table WHERE event_id="+add_alert.getInt(add_alert.getColumnIndex("event_id")));
							
							if(add_event_alert_monthly!=null&&add_event_alert_monthly.getInt(0)>0)
							{
								update_month=true;
								get_alert_time(getalertdate, getalertmonth, getalertyear, Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update_month,add_alert);
								
							}
							else
								{
								update_month=false;
								get_alert_time(getalertdate, getalertmonth, getalertyear, Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update_month,add_alert);
							
								}
							if(add_event_alert_monthly!=null) add_event_alert_monthly.close();
							
			        	}
						break;
			        case 4://yearly
			        	// Yearly events need both the day and the 0-based month of the target to
			        	// equal the event's start.
			        	boolean same_month=get_alert_date_yearly(add_alert.getString(add_alert.getColumnIndex("start_date")), add_alert.getString(add_alert.getColumnIndex("start_month")));
			        	if(same_month)
			        	{
			        		boolean update_year=false;
				        	
				        	Cursor add_event_alert_yearly=myhelper.executeSelectQuery("SELECT count(*) FROM event_alert_table WHERE event_id="+add_alert.getInt(add_alert.getColumnIndex("event_id")));
							
							if(add_event_alert_yearly!=null&&add_event_alert_yearly.getInt(0)>0)
							{
								add_event_alert_yearly.moveToFirst();
								update_year=true;
								
								get_alert_time(getalertdate, getalertmonth, getalertyear, Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update_year,add_alert);
								
							}
							else
								{
								update_year=false;
								get_alert_time(getalertdate, getalertmonth, getalertyear, Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_hour"))), Integer.parseInt(add_alert.getString(add_alert.getColumnIndex("start_minute"))), add_alert.getInt(add_alert.getColumnIndex("reminder")), update_year,add_alert);
							
								}
							if(add_event_alert_yearly!=null) add_event_alert_yearly.close();
			        	}
			    		break;
			        // Any other repeat_id adds no alert.
			        default:			            
			            break;
					}		
				}
				
				add_alert.moveToNext();
			}
		}
		if(add_alert!=null) add_alert.close();
	}

	/**
	 * Builds the alert moment from the given date and the event's start time, then either rewrites
	 * the date of an existing future alert row or inserts a new row. An existing row that has
	 * already passed is deleted first, which turns an update into an insert.
	 */
	private void get_alert_time(int mDay, int mMonth, int mYear, int starthour, int startminute, int reminder, boolean update, Cursor add_alert)
	{
		Calendar cal_alert = Calendar.getInstance();
		// This set call keeps the seconds and milliseconds from getInstance, so the moment carries
		// the current seconds.
		cal_alert.set(mYear, mMonth, mDay,starthour,startminute);

		// For example, a 15-minute reminder on a 09:05 start gives 08:50; a 30-minute reminder on
		// 00:10 of day 1, month 0 rolls back to day 31, month 11 of the year before.
		cal_alert.setTimeInMillis(cal_alert.getTimeInMillis()
				- ((reminder) * (60 * 1000)));

		// The fields are read after the subtraction, so any rollover of day, month or year is
		// already applied.
		int alert_date = cal_alert.get(Calendar.DATE);
		int alert_month = cal_alert.get(Calendar.MONTH);
		int alert_year = cal_alert.get(Calendar.YEAR);
		int alert_hour = cal_alert.get(Calendar.HOUR_OF_DAY);
		int alert_minute = cal_alert.get(Calendar.MINUTE);
		
		if(update)
		{
			Cursor cs_prv_alert=myhelper.executeSelectQuery("SELECT * FROM event_alert_table WHERE event_id="+add_alert.getInt(add_alert.getColumnIndex("event_id")));
			
			if(cs_prv_alert!=null&&cs_prv_alert.getCount()>0)
			{
			cs_prv_alert.moveToFirst();
			int date=Integer.parseInt(cs_prv_alert.getString(cs_prv_alert.getColumnIndex("date")));
			int month=Integer.parseInt(cs_prv_alert.getString(cs_prv_alert.getColumnIndex("month")));
			int year=Integer.parseInt(cs_prv_alert.getString(cs_prv_alert.getColumnIndex("year")));
			
			int hour=Integer.parseInt(cs_prv_alert.getString(cs_prv_alert.getColumnIndex("hour")));
			int minute=Integer.parseInt(cs_prv_alert.getString(cs_prv_alert.getColumnIndex("minute")));
			
			// cal_alert can be reused here because the new alert fields were already copied out
			// above.
			cal_alert.set(year, month, date,hour,minute);
			
			long prv_alert = cal_alert.getTimeInMillis();		
			
			Calendar cal_curnt=Calendar.getInstance();
			
			long curnt_time=cal_curnt.getTimeInMillis();
			
			if(prv_alert<curnt_time)
			{
				// previous alert already passed: drop it and insert a fresh one
				myhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="+add_alert.getInt(add_alert.getColumnIndex("event_id")));
				update=false;
			}
			}
			if(cs_prv_alert!=null) cs_prv_alert.close();
		}
		
		// The update path writes only date, month and year, so the stored hour and minute of the
		// row stay as they were.
		if(update)			
			{
				myhelper.executeSelectQuery("UPDATE event_alert_table SET date='"+alert_date+"', month='"+alert_month+"', year='"+alert_year+"' WHERE event_id="+add_alert.getInt(add_alert.getColumnIndex("event_id")));
			}
		else
			{
			// event_id is taken from column 0 of the event cursor, and the time parts are stored
			// as quoted strings, which matches the parseInt reads and the CAST in the delete.
			myhelper.insertRecord("INSERT INTO event_alert_table(event_id,date,month,year,hour,minute,repeat_end_date,repeat_end_month,repeat_end_year) VALUES ("+add_alert.getInt(0)+",'"+String.valueOf(alert_date)+"','"+String.valueOf(alert_month)+"','"+String.valueOf(alert_year)+"','"+String.valueOf(alert_hour)+"','"+String.valueOf(alert_minute)+"',"+add_alert.getInt(add_alert.getColumnIndex("repeat_end_date"))+","+add_alert.getInt(add_alert.getColumnIndex("repeat_end_month"))+","+add_alert.getInt(add_alert.getColumnIndex("repeat_end_year"))+")");
			}
	}


	/**
	 * The date fields come from the arguments; the three Calendars share one time of day, so an
	 * event is still handled on its repeat end day.
	 */
	private boolean compare_three_date(String cs_start_date, String cs_start_month,String cs_start_year,String date,int month,String year, int cs_repeat_end_date,int cs_repeat_end_month,int cs_repeat_end_year)
	{
		// The range is inclusive at both ends: with a start of 5 March, a repeat end of 10 March
		// and a target of 10 March, the result is true.
		boolean add=false;
		
		Calendar c_start=Calendar.getInstance();		
		c_start.set(Integer.parseInt(cs_start_year), Integer.parseInt(cs_start_month), Integer.parseInt(cs_start_date));
		
		long start_date_milisecounds=c_start.getTimeInMillis();
		
		
		Calendar c_end=(Calendar)c_start.clone();		
		c_end.set(cs_repeat_end_year, cs_repeat_end_month, cs_repeat_end_date);
		
		long end_date_millisecounds=c_end.getTimeInMillis();
		
		Calendar c_current=(Calendar)c_start.clone();
		c_current.set(Integer.parseInt(year), month, Integer.parseInt(date));

		long current_date_millisecounds=c_current.getTimeInMillis();
		
		if((start_date_milisecounds<=current_date_millisecounds)&&(current_date_millisecounds<=end_date_millisecounds))
		{
			add=true;
		}
		
		return add;
	}
	
	/**
	 * Like the other get_alert_date helpers, this resets the alert date fields to the target date,
	 * which the switch then passes to get_alert_time on a match.
	 */
	private boolean get_alert_date_yearly(String db_date, String db_month) {
		getalertdate=enddate;
		getalertmonth=endmonth;
		getalertyear=endyear;

		boolean same = false;
		// Both values are 0-based month and day numbers as stored, compared directly against the
		// target's.
		if ((getalertdate == Integer.parseInt(db_date))
				&& (getalertmonth == Integer.parseInt(db_month))) {
			same = true;
		}

		return same;
	}

	/**
	 * Only the day of month decides the match; month and year are ignored.
	 */
	private boolean get_alert_date_monthly(String db_date) {
		getalertdate=enddate;
		getalertmonth=endmonth;
		getalertyear=endyear;
		
		boolean same = false;
		if ((getalertdate == Integer.parseInt(db_date))) {
			same = true;
		}

		return same;
	}

	private boolean get_alert_date_weekly(String db_date, String db_month, String db_year) {
		getalertdate=enddate;
		getalertmonth=endmonth;
		getalertyear=endyear;

		// The target date and the event's start date are reduced to weekday numbers, so any two
		// dates on the same weekday match.
		int current_day_pos = get_day_pos(getalertdate, getalertmonth,
				getalertyear);
		int db_day_pos = get_day_pos(Integer.parseInt(db_date),
				Integer.parseInt(db_month), Integer.parseInt(db_year));

		boolean same_day = false;
		if (current_day_pos == db_day_pos) {
			same_day = true;
		}

		return same_day;
	}

	/**
	 * The time of day left from getInstance has no effect on the weekday that is returned.
	 */
	private int get_day_pos(int date, int month, int year) {
		Calendar myCalendar = Calendar.getInstance();
		myCalendar.set(year, month, date);

		// Sunday = 0 ... Saturday = 6
		return myCalendar.get(Calendar.DAY_OF_WEEK) - 1;

	}

	/**
	 * No test is made; the target date is simply copied so daily events can use it.
	 */
	private void get_alert_date_daily() {
		getalertdate = enddate;
		getalertmonth = endmonth;
		getalertyear = endyear;
	}
	/**
	 * Adds five minutes to the end fields in place; for example 23:57 on day 31, month 11 becomes
	 * 00:02 on day 1, month 0 of the next year.
	 */
	private void datevalues()
	{
		Calendar cal_date = Calendar.getInstance();
		cal_date.set(endyear, endmonth, enddate,endhour,endminute);		
		
		// look five minutes ahead
		cal_date.setTimeInMillis(cal_date.getTimeInMillis()+(5 * (60 * 1000)));
		
		// Reading the fields back after the shift picks up any carry into the hour, day, month or
		// year.
		enddate =cal_date.get(Calendar.DATE);
		endmonth = cal_date.get(Calendar.MONTH);
		endyear = cal_date.get(Calendar.YEAR);
		
		endhour =cal_date.get(Calendar.HOUR_OF_DAY);
		endminute = cal_date.get(Calendar.MINUTE);
	}
	
	/**
	 * Pads an hour below 10 with a leading zero, so 7 gives "07" and 12 gives "12".
	 */
	public String getCorrectHourInString(int hour)
	{
		String h;
		if (hour < 10) {
            h = "0" + hour;

        } else
            h = String.valueOf(hour);
		
		return h;
	}
	
	/**
	 * Pads a minute below 10 with a leading zero, so 5 gives "05" and 45 gives "45".
	 */
	public String getCorrectMinuteInString(int minute)
	{
		String m;
		if (minute < 10) {
            m = "0" + minute;

        } else
            m = String.valueOf(minute);
		
		return m;
	}

	}
