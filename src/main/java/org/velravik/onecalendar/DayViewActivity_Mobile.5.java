package org.velravik.onecalendar;

import android.app.Activity;
import android.database.Cursor;
import java.util.List;

/**
 * Activity that shows the events of the one day given by selected_date, selected_month and
 * selected_year.
 */
public class DayViewActivity_Mobile extends Activity
{
	DBHelper myhelper;
	Curent_Day_Data my_day_data;

	/**
	 * selected_month is zero-based like java.util.Calendar, since it is passed straight to
	 * Calendar.set.
	 */
	int selected_date = 0;
	int selected_year = 0;
	int selected_month = 0;
	String selected_dayname = "";

	/**
	 * Holds the entries for the selected day; setcurrentdaydata rebuilds it from scratch on every
	 * call.
	 */
	List<Curent_Day_Data> day_list;

	// Fills day_list with the one-day events of the selected date: single events first,
	// then daily, weekly, monthly and yearly repeating events.
	private void setcurrentdaydata()
	{
		String check_minimum_event="SELECT count(*) FROM event_table";
		Cursor cscheck=myhelper.executeSelectQuery(check_minimum_event);
		// The list is emptied before the count check, so an empty table or a null cursor leaves
		// day_list empty. day_list must already exist, or clear() throws.
		day_list.clear();
		if(cscheck !=null && cscheck.getInt(0)>0)
		{
			cscheck.moveToFirst();
			{
				// Dates are compared as quoted text, so they must be stored in the same unpadded
				// form String.valueOf produces. repeat_id 0 marks the events that do not repeat.
				String selectquery="SELECT * FROM event_table WHERE start_date='" +String.valueOf(selected_date)+ "' AND start_month='"+String.valueOf(selected_month)+ "' AND start_year='"+String.valueOf(selected_year)+"' AND repeat_id=0 ORDER BY start_hour";
				Cursor cs1 =myhelper.executeSelectQuery(selectquery);

				// Every block starts its button id at the current list size and raises it only
				// when it adds an entry. So each entry's button id equals its index in day_list,
				// across all five blocks.
				int buttonid_single = day_list.size();
				// A null cursor or an empty result adds nothing, and the next block starts from
				// the same list size.
				if(cs1 != null && cs1.getCount()>0)
				{
					cs1.moveToFirst();
					for(int k=0; k<cs1.getCount(); k++)
					{
						// Integer.parseInt throws NumberFormatException on a null or non-numeric
						// value. One bad row therefore stops the whole fill and leaves day_list
						// partly built.
						int temp_start_date = Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date")));
						int temp_start_month = Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month")));
						int temp_start_year = Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year")));
						int temp_end_date = Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date")));
						int temp_end_month = Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month")));
						int temp_end_year = Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year")));

						// check if is day event and it is exactly the same day
						java.util.Calendar cal1_temp = java.util.Calendar.getInstance();
						// Both dates are set on the same Calendar instance, which keeps the time
						// of day it got from getInstance. So the two millisecond values differ
						// only by whole days, and equality means the same calendar day. Months go
						// into Calendar.set as stored, so the table holds zero-based months as
						// Calendar does.
						cal1_temp.set(temp_start_year, temp_start_month, temp_start_date);
						long start_temp_time = cal1_temp.getTimeInMillis();
						cal1_temp.set(temp_end_year,  temp_end_month,  temp_end_date);
						long end_temp_time = cal1_temp.getTimeInMillis();
						// Events whose end date differs from their start date are skipped, so
						// multi-day events never reach day_list here.
						if(end_temp_time == start_temp_time)
						{
							// A new object is created per entry, so list entries never share
							// state. After the fill, this field points at the last entry added.
							my_day_data=new Curent_Day_Data();
							my_day_data.set_db_buttonid(buttonid_single);
							my_day_data.set_db_event_id(cs1.getInt(cs1.getColumnIndex("event_id")));
							my_day_data.set_db_eventtitle(cs1.getString(cs1.getColumnIndex("name")));
							my_day_data.set_db_eventdiscription(cs1.getString(cs1.getColumnIndex("discription")));
							// The date fields are read from the row, which the query already
							// limited to the selected date.
							my_day_data.set_db_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_date"))));
							my_day_data.set_db_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_month"))));
							my_day_data.set_db_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("start_year"))));
							my_day_data.set_db_end_date(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_date"))));
							my_day_data.set_db_end_month(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_month"))));
							my_day_data.set_db_end_year(Integer.parseInt(cs1.getString(cs1.getColumnIndex("end_year"))));
							// The day name comes from the selection, not from the row.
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
							// Within one block, rows follow the ORDER BY start_hour of that
							// block's query. The blocks are appended one after another and not
							// merged, so a daily 08:00 event comes after a single 15:00 event.
							day_list.add(my_day_data);
							buttonid_single++;
						}
						cs1.moveToNext();
					}
				}

				// SQL narrows daily rows by start year only, and CAST makes that comparison
				// numeric whatever type the year was stored with. The remaining check against the
				// selected date and the repeat end is left to compare_three_date.
				String selectquery_daily = "SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<=" + String.valueOf(selected_year) + " AND repeat_id=1 ORDER BY start_hour";
				Cursor cs_daily = myhelper.executeSelectQuery(selectquery_daily);

				int buttonid = day_list.size();
				if(cs_daily != null && cs_daily.getCount()>0)
				{
					cs_daily.moveToFirst();
					for(int k=0; k<cs_daily.getCount(); k++)
					{
						// compare_three_date receives the event start as stored strings, the
						// selected date with its month as an int, and the repeat end as ints. The
						// row is used only when it returns true.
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
							// The span between the stored end and start dates is moved onto the
							// selected day to give this occurrence's end date. For an event from
							// the 3rd to the 5th, the span is two days, and selecting the 10th
							// gives an end on the 12th. Entries are only added below when the span
							// is zero, so the end fields they receive always equal the selected
							// date.
							long diff_temp_time = end_temp_time - start_temp_time;

							// The same calendar is reused, so it keeps the same time of day, and
							// the shift starts from the selected date at that time.
							cal1_temp.set(selected_year, selected_month, selected_date);
							cal1_temp.setTimeInMillis(cal1_temp.getTimeInMillis() + diff_temp_time);
							// Calendar.MONTH is zero-based, matching the month values stored and
							// selected elsewhere.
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
								// A repeating occurrence is dated on the selected day, not on the
								// event's original start date.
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

				// The SQL narrows weekly rows by start year alone. A row is kept only when
				// get_day_pos gives the same value for its start date and for the selected date.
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
							int day_pos = get_day_pos(Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_date"))), Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_month"))), Integer.parseInt(cs_weekly.getString(cs_weekly.getColumnIndex("start_year"))));
							int current_day_pos = get_day_pos(selected_date, selected_month, selected_year);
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

				// The day of month is matched in SQL as quoted text against String.valueOf, so
				// start_date must be stored without leading zeros. An event on the 31st shows only
				// in months that have a 31st.
				String selectquerymonthly ="SELECT * FROM event_table WHERE CAST(start_year AS INTEGER)<="+selected_year+" AND start_date='" + String.valueOf(selected_date)+ "' AND repeat_id=3 ORDER BY start_hour";
				Cursor cs_monthly = myhelper.executeSelectQuery(selectquerymonthly);

				int buttonidmonthly = day_list.size();
				if(cs_monthly != null && cs_monthly.getCount()>0)
				{
					cs_monthly.moveToFirst();
					for(int k=0; k<cs_monthly.getCount(); k++)
					{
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

				// Day and month are matched as text, as in the monthly query. A yearly event on
				// February 29, stored with month 1, therefore shows only in leap years.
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
			}
		}
	}
}
