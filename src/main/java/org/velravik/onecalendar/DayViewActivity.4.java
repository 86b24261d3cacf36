package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import java.util.List;

/**
 * Activity showing the events of one selected day. The code here fills the list of events whose
 * span covers more than one day.
 */
public class DayViewActivity extends Activity {

    /**
     * Day of month of the selected day. It goes straight into SQL text and into Calendar.set, so
     * it must be set before setmultieventdata runs.
     */
    int selected_date=0;
    /**
     * Month of the selected day. Calendar.set reads it zero-based (January is 0), and it is also
     * matched as text against start_month. Stored months must use the same numbering.
     */
    int selected_month=0;
    int selected_year=0;
    String selected_dayname="";

    DBHelper myhelper;
    Context context;
    /**
     * Rebuilt from scratch by setmultieventdata. Each entry's button id equals its index in this
     * list, and the item click handler relies on that.
     */
    List<Curent_Day_Data> multi_day_list;
    RelativeLayout rel_multi_day;
    ListView lst_multi_day;
    /**
     * Reassigned for every matching row. After a fill it only holds the last entry built.
     */
    Curent_Day_Data my_day_data;

    /**
     * Fills multi_day_list with the events to show for the selected day that span more than one
     * day. Groups are added in a fixed order: one-off, daily (repeat_id 1), weekly (2), monthly
     * (3), yearly (4). Within a group, rows follow start_hour. The list panel is then shown with a
     * fresh adapter, or hidden if nothing matched.
     */
    private void setmultieventdata()
    {   
        int buttonid=0;
        // The row count gates all later queries. An empty event_table skips them and leaves the
        // list empty.
        String check_minimum_event="SELECT count(*) FROM event_table";
        Cursor cscheck=myhelper.executeSelectQuery(check_minimum_event);
        // Cleared before the gate, so an empty table also empties any entries left from an earlier
        // fill.
        multi_day_list.clear();
        if(cscheck!=null && cscheck.getInt(0)>0)
        {
            cscheck.moveToFirst();
            rel_multi_day=(RelativeLayout)findViewById(R.id.rel_multi_day_dayview_mobile);
            // One-off events (repeat_id 0) must start exactly on the selected day. The columns are
            // compared as quoted text, so stored values must be plain digits with no leading zero:
            // '5' matches but '05' does not.
            String selectquery="SELECT * FROM event_table WHERE start_date='"+String.valueOf(selected_date)+"' AND start_month='"+String.valueOf(selected_month)+"' AND start_year='"+String.valueOf(selected_year)+"' AND repeat_id=0 ORDER BY start_hour";
            Cursor cs1=myhelper.executeSelectQuery(selectquery);
            // Always 0 here because of the clear above. Each later group restarts its counter from
            // the current list size, which keeps ids equal to list positions.
            buttonid=multi_day_list.size();

            // THESE ARE NORMAL EVENTS //

            if(cs1!=null && cs1.getCount()>0)
            {
                cs1.moveToFirst();
                // The loop runs getCount times and steps with moveToNext at the end of each pass.
                // An early continue would skip that step and read the same row again.
                for(int k=0;k<cs1.getCount();k++)
                {

                    // Date parts are stored as text and parsed. A null or non-numeric value throws
                    // NumberFormatException and ends the whole fill.
                    int temp_start_date=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date")));
                    int temp_start_month=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month")));
                    int temp_start_year=Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year")));

                    int temp_end_date=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date")));
                    int temp_end_month=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month")));
                    int temp_end_year=Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year")));

                    // getInstance carries the current time of day, and set(y, m, d) keeps it. The
                    // two instants below therefore differ by whole days, apart from
                    // daylight-saving shifts.
                    java.util.Calendar cal1_temp=java.util.Calendar.getInstance();
                    cal1_temp.set(temp_start_year,temp_start_month,temp_start_date);
                    long start_temp_time=cal1_temp.getTimeInMillis();

                    // Reusing the same Calendar is fine here, because set overwrites year, month
                    // and day while keeping the time fields from the first set.
                    cal1_temp.set(temp_end_year,temp_end_month,temp_end_date);
                    long end_temp_time=cal1_temp.getTimeInMillis();

                    // only events that end on a later day than they start
                    if(end_temp_time>start_temp_time)
                    {
                        // An event that starts and ends on the same day fails the check above and
                        // is left out of this list.
                        my_day_data=new Curent_Day_Data();
                        // The id is the position the entry is about to take in multi_day_list.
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
                        // Every entry takes the selected day's name, whichever day the event row
                        // itself names.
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
                        // The counter only advances when an entry is added, so ids stay
                        // contiguous.
                        multi_day_list.add(my_day_data);
                        buttonid=buttonid+1;
                    }
                    cs1.moveToNext();
                }
            }

            // THESE ARE DAILY EVENTS //

            String selectquery_daily="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+String.valueOf(selected_year)+" AND repeat_id=1 ORDER BY start_hour";
            // The query casts start_year to INTEGER because the column holds text. As text, '999'
            // would sort after '2020'. The cast gives a numeric comparison.
            Cursor cs_daily=myhelper.executeSelectQuery(selectquery_daily);
            // Daily entries continue the numbering after the one-off entries already in the list.
            int buttoniddaily=multi_day_list.size();
            if(cs_daily!=null&&cs_daily.getCount()>0)
            {
                cs_daily.moveToFirst();
                for(int k=0;k<cs_daily.getCount();k++)
                {

                    int selected_data_repeat_end_date=0;
                    int selected_data_repeat_end_month=0;
                    int selected_data_repeat_end_year=0;

                    // The repeat end date is read with getInt, while the other date parts are
                    // parsed from strings.
                    selected_data_repeat_end_date=cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_date"));
                    selected_data_repeat_end_month=cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_month"));
                    selected_data_repeat_end_year=cs_daily.getInt(cs_daily.getColumnIndex("repeat_end_year"));
                    // Only the result of compare_three_date decides whether this daily row shows
                    // on the selected day. The selected month is passed as an int; the other
                    // selected parts are passed as strings.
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
                        // This is the event's own length in days, as milliseconds. For example, a
                        // start of 10 March and an end of 12 March give 2 × 86,400,000 =
                        // 172,800,000 ms.
                        long diff_temp_time=end_temp_time-start_temp_time;

                        // shift the event's span onto the selected day
                        cal1_temp.set(selected_year,selected_month,selected_date);
                        // Adding that length to the selected day gives this occurrence's end. With
                        // the example above and a selected day of 20 March, the result is 22
                        // March.
                        cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
                        // Calendar normalises the sum across month and year ends. For example, 30
                        // January plus 3 days reads back as 2 February, with MONTH zero-based like
                        // the stored months.
                        temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
                        temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
                        temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

                        // The test uses the stored span, not the shifted one. A daily event whose
                        // stored start and end fall on the same day never appears here.
                        if(end_temp_time>start_temp_time)
                        {
                            my_day_data=new Curent_Day_Data();
                            my_day_data.set_db_buttonid(buttoniddaily);
                            my_day_data.set_db_event_id(cs_daily.getInt(cs_daily.getColumnIndex("event_id")));
                            my_day_data.set_db_eventtitle(cs_daily.getString(cs_daily.getColumnIndex("name")));
                            my_day_data.set_db_eventdiscription(cs_daily.getString(cs_daily.getColumnIndex("discription")));
                            // The entry starts on the selected day rather than on the stored first
                            // occurrence, and it ends on the shifted end computed above.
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
            // Weekly rows are prefiltered only by start year, as with the daily query. Matching
            // the day happens per row below.
            Cursor cs_weekly=myhelper.executeSelectQuery(selectqueryweekly);
            // Weekly entries continue the numbering after the one-off and daily entries.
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
                        // The array holds day, month and year of the stored start, in that order,
                        // as get_day_pos expects them.
                        int new_dat_month_year[]=new int[3];

                        new_dat_month_year[0]=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_date")));
                        new_dat_month_year[1]=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_month")));
                        new_dat_month_year[2]=Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_year")));

                        // weekly events show only on the same weekday as their start
                        int day_pos=get_day_pos(new_dat_month_year[0], new_dat_month_year[1], new_dat_month_year[2]);
                        // The selected day goes through the same get_day_pos call, so the two
                        // positions are comparable only if both dates use the same month
                        // numbering.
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
                            long diff_temp_time=end_temp_time-start_temp_time;

                            // This repeats the daily shift: the end is the selected day plus the
                            // stored span.
                            cal1_temp.set(selected_year,selected_month,selected_date);
                            cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis()+diff_temp_time);
                            temp_end_date=cal1_temp.get(java.util.Calendar.DAY_OF_MONTH);
                            temp_end_month=cal1_temp.get(java.util.Calendar.MONTH);
                            temp_end_year=cal1_temp.get(java.util.Calendar.YEAR);

                            // As with daily rows, a weekly event whose stored start and end share
                            // a day is dropped, even when the weekday matches.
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
            // The monthly query also requires start_date to equal the selected day of month. A
            // stored day number that the selected month does not have, such as 31 in a 30-day
            // month, is never matched.
            Cursor cs_monthly=myhelper.executeSelectQuery(selectquerymonthly);
            // Monthly entries continue the numbering after all earlier groups.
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
                    
                    // compare_three_date still filters by repeat range, on top of the query's
                    // day-of-month match.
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

                        // The end is shifted the same way as in the daily and weekly groups.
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
            // The yearly query requires both start_date and start_month to equal the selected day,
            // compared as text. Both sides must therefore use the same month numbering.
            Cursor cs_yearly=myhelper.executeSelectQuery(selectqueryyearly);
            // Yearly entries take the last ids, continuing after the monthly entries.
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
                    
                    // Passing the query filter alone is not enough. The repeat range check still
                    // applies.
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
        // The panel and adapter are refreshed only when something matched. An empty result just
        // hides the panel and leaves the old adapter in place.
        if(multi_day_list.size()>0)
        {
            
            rel_multi_day.setVisibility(View.VISIBLE);	
            // A new adapter is created on every fill and given the current list.
            lst_multi_day.setAdapter(new CustomAdapterMultiDay(context, multi_day_list));
            // The handler reads multi_day_list when a click happens, not when it is set up, so it
            // sees the list as it stands at that moment.
            lst_multi_day.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                @Override
                public void onItemClick(AdapterView<?> parent, View view,
                                        int position, long id) {

                    // position indexes multi_day_list directly
                    if(position>-1 && position<multi_day_list.size())
                    {

                        // This is always false on this path. The value and the position are both
                        // passed on to check_event_owner_type.
                        boolean is_single_day=false;
                        int owner_type=check_event_owner_type(position,is_single_day);
                        // The owner type from the lookup above must be computed first, because the
                        // detail view is chosen from it.
                        set_multi_day_event_detail(owner_type,position);
                    }
                    else
                    {
                        // A position outside the list hides the event view instead of opening a
                        // detail.
                        setEventViewInvisible();
                    }
                }
            });
        }
        else
        {
            // GONE also removes the panel from layout, so it takes no space while there are no
            // entries.
            rel_multi_day.setVisibility(View.GONE);

        }		
    }

}
