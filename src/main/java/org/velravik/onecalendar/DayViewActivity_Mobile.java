package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import java.util.List;

public class DayViewActivity_Mobile extends Activity{

	DBHelper myhelper;
	List<Curent_Day_Data> multi_day_list;

	RelativeLayout rel_multi_day;
	int selected_date=0,selected_year=0,selected_month=0;
	String selected_dayname="";
	Curent_Day_Data my_day_data;

	private EventDetailDialog event_detail_dialog;
	private EventDetailDialogMultiDayEvent event_detail_dialog_multi_day;
	private EventResponseDialog event_response_dialog;
	private EventResponseDialogMultiDay event_response_dialog_multi_day;
	Context context;

	/**
	 * Rebuilds multi_day_list for the selected day from event_table: one-off events first, then
	 * daily, weekly, monthly and yearly repeats, each section appended in that order and ordered
	 * by start_hour within itself. Only events whose end day is later than their start day are
	 * added, so single-day events never appear in this list.
	 */
	private void setmultieventdata() {



		String check_minimum_event="SELECT count(*) FROM event_table";
		Cursor cscheck=myhelper.executeSelectQuery(check_minimum_event);
		// The list is cleared before the row-count check, so when the table holds no events the
		// list ends up empty instead of keeping the previous day's entries.
		multi_day_list.clear();
		if(cscheck!=null && cscheck.getInt(0)>0) {
			cscheck.moveToFirst();
			rel_multi_day =(RelativeLayout)findViewById(R.id.rel_multi_day_dayview_mobile);

			/*********single and multi day event************/
			String selectquery="SELECT * FROM event_table WHERE start_date='"+String.valueOf(selected_date)+"' AND start_month='"+String.valueOf(selected_month)+"' AND start_year='"+String.valueOf(selected_year)+"' AND repeat_id=0 ORDER BY start_hour";

			final Cursor cs1= myhelper.executeSelectQuery(selectquery);

			// Button ids continue from the current list size, so ids stay unique and consecutive
			// across sections: two one-off entries get 0 and 1, and the daily section then starts
			// at 2.
			int buttonid=multi_day_list.size();

			if(cs1!=null && cs1.getCount()>0)
			{
				cs1.moveToFirst();

				for(int k=0;k < cs1.getCount() ;k++) {

					// Every column read through Integer.parseInt must hold a numeric string; a
					// null or non-numeric value throws NumberFormatException and stops the whole
					// rebuild.
					int temp_start_date=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date")));
					int temp_start_month=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month")));
					int temp_start_year=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year")));
					int temp_end_date=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date")));
					int temp_end_month=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month")));
					int temp_end_year=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year")));

					java.util.Calendar cal1_temp=java.util.Calendar.getInstance();
					// getInstance() carries the current time of day, and both set() calls reuse
					// the same instance, so that time cancels out and the comparison below is by
					// whole calendar days only. Months go straight into Calendar.set, so stored
					// months are read as zero-based (0 = January).
					cal1_temp.set(temp_start_year,temp_start_month,temp_start_date);
					long start_temp_time=cal1_temp.getTimeInMillis();
					cal1_temp.set(temp_end_year,temp_end_month,temp_end_date);
					long end_temp_time=cal1_temp.getTimeInMillis();

					/**************************only events spanning more than one day go to the multi day section****************************/
					if(end_temp_time>start_temp_time) {

						my_day_data=new Curent_Day_Data();

						my_day_data.set_db_buttonid(buttonid);
						my_day_data.set_db_event_id(cs1.getInt(cs1.getColumnIndex("event_id")));
						my_day_data.set_db_eventtitle(cs1.getString(cs1.getColumnIndex("name")));
						my_day_data.set_db_eventdiscription(cs1.getString(cs1.getColumnIndex("discription")));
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

						my_day_data.setHave_attendees(cs1.getString(cs1.getColumnIndex("have_attendees")));
						my_day_data.setCreator(cs1.getString(cs1.getColumnIndex("creator")));
						my_day_data.setOrganizer_id(cs1.getString(cs1.getColumnIndex("organizer_id")));



						multi_day_list.add(my_day_data);
						buttonid++;

					}
					cs1.moveToNext();
				}
			}
			/*******daily event set*********/

			String selectquery_daily="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+String.valueOf(selected_year)+" AND repeat_id=1 ORDER BY start_hour";
			Cursor cs_daily=myhelper.executeSelectQuery(selectquery_daily);

			int buttoniddaily=multi_day_list.size();
			if(cs_daily!=null && cs_daily.getCount()>0)
			{
				cs_daily.moveToFirst();

				for(int k=0;k < cs_daily.getCount() ;k++) {


					// Only rows for which compare_three_date returns true are used. It gets the
					// stored start, the selected day (month as an int, the rest as strings) and
					// the repeat end fields.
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

						// The stored span is re-applied from the selected day, so the occurrence
						// keeps the original length. Example: stored start on the 3rd and end on
						// the 5th is a two-day span; selecting the 10th gives an end on the 12th.
						// Calendar rolls past month ends, so selecting the 30th of a 31-day month
						// gives the 1st of the next month.
						long diff_temp_time=end_temp_time-start_temp_time;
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
							// For a repeating event the start fields are the selected day, not the
							// stored first start, because the entry stands for this day's
							// occurrence.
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
			Cursor cs_weekly=myhelper.executeSelectQuery(selectqueryweekly);

			int buttonidweekly=multi_day_list.size();
			if(cs_weekly!=null && cs_weekly.getCount()>0)
			{
				cs_weekly.moveToFirst();

				for(int k=0;k < cs_weekly.getCount() ;k++) {

					boolean get_event=compare_three_date(cs_weekly.getString(cs_weekly.getColumnIndex("start_date")), cs_weekly.getString(cs_weekly.getColumnIndex("start_month")), cs_weekly.getString(cs_weekly.getColumnIndex("start_year")), String.valueOf(selected_date),selected_month,String.valueOf(selected_year), cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_date")), cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_month")), cs_weekly.getInt(cs_weekly.getColumnIndex("repeat_end_year")));

					if(get_event)
					{
						// get_day_pos is taken for the stored start and for the selected day, and
						// a row is kept only when the two match. Each weekly row therefore shows
						// only on days at the same position as its first start.
						int day_pos=get_day_pos(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_date"))),Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_month"))),Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_year"))));
						int current_day_pos=get_day_pos(selected_date,selected_month,selected_year);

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
			Cursor cs_monthly=myhelper.executeSelectQuery(selectquerymonthly);

			int buttonidmonthly=multi_day_list.size();
			if(cs_monthly!=null && cs_monthly.getCount()>0)
			{
				cs_monthly.moveToFirst();

				for(int k=0;k < cs_monthly.getCount() ;k++) {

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
			Cursor cs_yearly=myhelper.executeSelectQuery(selectqueryyearly);

			// As in the other sections, ids continue from the list size so that yearly entries
			// follow the monthly ones without overlapping them.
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
	 * The AdView is looked up on the calling thread, but loadAd is posted with runOnUiThread,
	 * which runs it at once when already on the UI thread and queues it otherwise.
	 */
	public void adMobSetUpAndStart()
	{
		final AdView adView = (AdView) findViewById(R.id.adView);
		DayViewActivity_Mobile.this.runOnUiThread(new Runnable(){

			@Override
			public void run() {
				adView.loadAd(new AdRequest());

			}

		});


	}
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		MenuInflater inflator=getMenuInflater();
		inflator.inflate(R.menu.my_options_menu, menu);
		return true;

	}

	/**
	 * The context field must be assigned before any menu item is chosen, since every Intent here
	 * is built from it.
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

			// The sync screen is started only when InternetReachabilityHelper reports a
			// connection; otherwise a toast is shown and nothing else changes.
			case R.id.menu_refresh:
				if(InternetReachabilityHelper.hasConnection(context)) {

					Intent intent_refresh=new Intent(context,Sync_Whole_Account_Activity.class);
					// The sync activity receives this activity's name under "activity_name".
					intent_refresh.putExtra("activity_name","DayViewActivity_Mobile");
					// finish() runs before startActivity, so this day view is removed from the
					// back stack and a back press from the sync screen does not return to it.
					finish();
					startActivity(intent_refresh);
				}
				else
				{
					Toast.makeText(context,"Network Not Available !",Toast.LENGTH_SHORT).show();
				}

				break;

			// Items not handled here go to the superclass, which decides the return value; handled
			// items always return true.
			default:
				return super.onOptionsItemSelected(item);
		}


		return true;

	}

	/**
	 * Each of the four dialogs is dismissed only if it was created, so fields that are still null
	 * are skipped. The dismissals come before finish() so that no dialog window is still attached
	 * when the activity closes.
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
	 * Pads to two digits with a leading zero: 7 gives "07", 12 gives "12". Any value below 10 gets
	 * the prefix, so -5 gives "0-5", and values of 100 or more come back unpadded.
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
	 * Same two-digit padding as for hours: 5 gives "05", 45 gives "45".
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



}
