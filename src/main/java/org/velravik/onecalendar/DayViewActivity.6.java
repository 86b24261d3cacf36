package org.velravik.onecalendar;

import android.app.Activity;
import android.database.Cursor;
import java.util.List;

/**
 * Activity for a single day. It fills day_list with that day's events and marks in eventtime which
 * hours have an event starting.
 */
public class DayViewActivity extends Activity {
    DBHelper myhelper;
    List<Curent_Day_Data> day_list;
    /**
     * Reassigned for every entry built. After a fill it refers to the last entry added, which is
     * also held in day_list.
     */
    Curent_Day_Data my_day_data;
    /**
     * The date whose events are loaded. It is compared against the stored text columns through
     * String.valueOf.
     */
    int selected_date = 0, selected_year = 0, selected_month = 0;
    String selected_dayname = "";
 // this will hold time,tell there is some event on the passed time or not
    String[] eventtime = new String[24];

   //get the all events of current date

    private void setcurrentdaydata() {
        // first of all set all the boolean to false;
        for (int i = 0; i < eventtime.length; i++) {
            // All slots are reset first so that marks from the previously shown day do not carry
            // over. If the table is empty, every slot stays "false".
            eventtime[i] = "false";
        }
        // A single count over the whole table gates all five queries below.
        String check_minimum_event="SELECT count(*) FROM event_table";
        Cursor cscheck = myhelper.executeSelectQuery(check_minimum_event);
        // The list is rebuilt from scratch on every call. buttonid is taken after the clear, so
        // the first entry always gets id 0.
        day_list.clear();
        int buttonid = day_list.size();
        // If the count query returns null or zero, none of the queries below run and day_list
        // stays empty.
        if(cscheck!=null && cscheck.getInt(0)>0)
        {
            cscheck.moveToFirst();
        //check if the non repetition events are present on current date . check those first
        String selectquery = "SELECT * FROM event_table WHERE start_date='"
                + String.valueOf(selected_date) + "' AND start_month='"
                + String.valueOf(selected_month) + "' AND start_year='"
                + String.valueOf(selected_year)
                + "' AND repeat_id=0 ORDER BY start_hour";
        Cursor cs1 = myhelper.executeSelectQuery(selectquery);
            int k;
            // Rows with repeat_id=0 are looked up by exact start date, so they need no
            // compare_three_date check.
            if(cs1!=null && cs1.getCount()!=0) {
                 cs1.moveToFirst();
                for (k = 0; k < cs1.getCount(); k++) {

                    // Date and time fields are read as text and parsed. A null or non-numeric
                    // value throws NumberFormatException and stops the method partway, leaving
                    // day_list and eventtime with only what was added before that row.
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
                    // cal1_temp is reused, so the end date keeps the hour, minute, second and
                    // millisecond that getInstance() gave the start date. The two instants can
                    // therefore only differ by their date fields, which makes the equality below a
                    // date-only comparison. A fresh Calendar here could differ by a few
                    // milliseconds and reject every event.
                    cal1_temp.set(temp_end_year, temp_end_month, temp_end_date);
                    long end_temp_time = cal1_temp.getTimeInMillis();
                    // Only events whose end date equals their start date are listed, so an event
                    // spanning several days never appears here. The Calendar is lenient and the
                    // check compares normalised instants, so different field triples that roll
                    // over to the same day (say day 0 of one month and the last day of the month
                    // before) also count as equal.
                    if (end_temp_time == start_temp_time) {

                        my_day_data = new Curent_Day_Data();
                        my_day_data.set_db_buttonid(buttonid);
                        my_day_data.set_db_event_id(cs1.getInt(cs1.getColumnIndex("event_id")));
                        my_day_data.set_db_eventtitle(cs1.getString(cs1.getColumnIndex("name")));
                        my_day_data.set_db_eventdiscription(cs1.getString(cs1.getColumnIndex("discription")));
                        // The query required these fields to equal the selected date, so for
                        // one-off events the stored and selected dates agree.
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

                            // Only the start hour is marked, not the hours the event spans. A
                            // start_hour outside 0 to 23 marks nothing, where indexing eventtime
                            // directly would throw.
                            if (Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_hour"))) == i) {
                                eventtime[i] = "true";
                                break;
                            }
                        }

                        // day_list ends up grouped by query: one-off events first, then repeat_id
                        // 1, 2, 3 and 4. Each group follows its own ORDER BY start_hour, and the
                        // groups are not re-sorted against each other.
                        day_list.add(my_day_data);
                        buttonid++;
                    }
                    // This advance stays outside the end-equals-start branch so that rejected rows
                    // still move the cursor; inside it, a skipped row would be read again on every
                    // pass.
                    cs1.moveToNext();
                }
            }
            // Years are stored as text. The CAST makes this a numeric comparison, so "999" is not
            // treated as greater than "2020". The query only drops events that start after the
            // selected year; compare_three_date decides the rest.
            String selectquery_daily = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="
                    + String.valueOf(selected_year)
                    + " AND repeat_id=1 ORDER BY start_hour";
            Cursor cs_daily = myhelper.executeSelectQuery(selectquery_daily);
            // buttonid restarts from the list size before each block, so ids run on unbroken
            // across blocks and each one equals its entry's index in day_list.
            buttonid = day_list.size();
            // Rows with repeat_id=1 are gathered by the daily query.
            if (cs_daily != null && cs_daily.getCount() > 0) {
                cs_daily.moveToFirst();
                for (k = 0; k < cs_daily.getCount(); k++) {

                    boolean get_event = false;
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
                    // Only rows for which compare_three_date returns true go on to the single-day
                    // check.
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
                        if (end_temp_time == start_temp_time) {

                            my_day_data = new Curent_Day_Data();
                            my_day_data.set_db_buttonid(buttonid);
                            my_day_data.set_db_event_id(cs_daily.getInt(cs_daily.getColumnIndex("event_id")));
                            my_day_data.set_db_eventtitle(cs_daily.getString(cs_daily.getColumnIndex("name")));
                            my_day_data.set_db_eventdiscription(cs_daily.getString(cs_daily.getColumnIndex("discription")));
                            // For a repeating event the entry takes the selected date, not the
                            // stored start date, so it stands for this day's occurrence. The end
                            // date below is set the same way.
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
                    // This advance sits outside both ifs so that rows failing compare_three_date
                    // or the single-day check still move the cursor forward.
                    cs_daily.moveToNext();
                }
            }
            // Rows with repeat_id=2 are gathered by the weekly query. They must also pass the
            // get_day_pos match below.
            String selectquery_weekly = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="
                    + String.valueOf(selected_year)
                    + " AND repeat_id=2 ORDER BY start_hour";
            Cursor cs_weekly = myhelper.executeSelectQuery(selectquery_weekly);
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
                        // The selected date's position is computed fresh for each row even though
                        // it does not change within the loop.
                        int current_day_pos = get_day_pos(selected_date,
                                selected_month, selected_year);
                        // A weekly event is listed only when get_day_pos gives the same value for
                        // its first date as for the selected date.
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
                    // This advance sits outside all three ifs so that rows rejected by any check
                    // still move the cursor forward.
                    cs_weekly.moveToNext();
                }
            }

            // The SQL already requires start_date to equal the selected day number, so only events
            // first set on that same day of the month reach compare_three_date.
            String selectquery_monthly = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="
                    + selected_year
                    + " AND start_date='"
                    + String.valueOf(selected_date)
                    + "' AND repeat_id=3 ORDER BY start_hour";
            Cursor cs_monthly = myhelper.executeSelectQuery(selectquery_monthly);
            // Continues numbering after the one-off, daily and weekly entries.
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
            // Here the SQL requires both start_date and start_month to match the selected date, so
            // only events first set on that day and month reach compare_three_date.
            String selectquery_yearly = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="
                    + String.valueOf(selected_year)
                    + " AND start_date='"
                    + String.valueOf(selected_date)
                    + "' AND start_month='"
                    + String.valueOf(selected_month)
                    + "' AND repeat_id=4 ORDER BY start_hour";
            Cursor cs_yearly = myhelper.executeSelectQuery(selectquery_yearly);
            // Continues numbering after all earlier groups.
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
        }

    }
}
