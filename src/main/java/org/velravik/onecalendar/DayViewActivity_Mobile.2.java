package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.database.Cursor;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class DayViewActivity_Mobile extends Activity
{
	
	List<Curent_Day_Data> day_list;
	List<Curent_Day_Data> multi_day_list;
	RelativeLayout llday;
	Context context;
	String start_am_pm = "AM", end_am_pm = "AM";
	int MARGIN_LEFT, MARGIN_TOP_FOR_START_TIME, MARGIN_TOP_FOR_END_TIME, CELL_HEIGHT, CELL_WIDTH = 160;
	RelativeLayout rel_multi_day;
	ScrollView scr_times;
	ListView lst_multi_day;
	private EventDetailDialog event_detail_dialog;
	private EventDetailDialogMultiDayEvent event_detail_dialog_multi_day;
	private EventResponseDialog event_response_dialog;
	private EventResponseDialogMultiDay event_response_dialog_multi_day;
	DBHelper myhelper;
	int real_start_time = 0, real_end_time = 0;
	int notification_event_id = -1;
	/**
	 * true when the last dialog opened was for a single-day cell, false for a multi-day item.
	 */
	boolean is_shown_single_day_event_dialog = true;

	
	// Lays out the day's event cells side by side where their times overlap, scrolls to the
	// current time, fills the multi-day list and opens the dialog for the notified event.
	
	private void setevent()
	{
		int i,eventtime[],eventtimegenerate[],j;
		int count=0;
		int maxcount,max,get_color;
		// There is one slot per pixel of the 24-hour column at 60dp per hour. eventtime holds the
		// overlap depth and eventtimegenerate holds the column already taken.
		eventtime = new int[getPixelfromDp(60)*24];
		eventtimegenerate = new int[getPixelfromDp(60)*24];
		// Old cells are cleared so that repeated calls don't stack duplicates.
		llday.removeAllViews();
		for(i=0;i<eventtime.length;i++)
		{
			eventtime[i]=0;
			eventtimegenerate[i] = 0;
		}
		for(i=0;i<day_list.size();i++)
		{
			maxcount = 0;
			// These fields are outputs of getDPfromTimeAndConvertDPintoPixel. They are reset
			// before each call and read right after it.
			MARGIN_TOP_FOR_START_TIME = 0;
			MARGIN_TOP_FOR_END_TIME = 0;
			getDPfromTimeAndConvertDPintoPixel(day_list.get(i).get_db_starthour(),day_list.get(i).get_db_startminute(),day_list.get(i).get_db_endhour(),day_list.get(i).get_db_endminute());
			// The bounds are inclusive. When one event's end pixel equals the next event's start
			// pixel, the two count as overlapping and sit side by side.
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				if(maxcount<=eventtime[j])
				{
					maxcount = eventtime[j];
				}
			}
			// The whole span is raised to one above the deepest overlap found. Example: A 9–11
			// gets 1. B 10–12 then sees 1 and writes 2 over 10–12. A's overlapping part now also
			// reads 2.
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				eventtime[j] = maxcount+1;
			}
		}

		// max starts at 1, so the division below never divides by zero even when every slot is
		// empty.
		max = 1;
		for(i=0;i<eventtime.length;i++)
		{
			if(eventtime[i]>max)
				max = eventtime[i];
		}
		MARGIN_LEFT=0;CELL_WIDTH=0;
		if(day_list.size()>0)
		CELL_WIDTH = getPixelfromDp(255)/max;
		for(i=0;i<day_list.size();i++)
		{
			MARGIN_TOP_FOR_START_TIME=0;MARGIN_TOP_FOR_END_TIME=0;CELL_HEIGHT=0;
			getDPfromTimeAndConvertDPintoPixel(day_list.get(i).get_db_starthour(),day_list.get(i).get_db_startminute(),day_list.get(i).get_db_endhour(),day_list.get(i).get_db_endminute());
			max = 0;
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				if(max<=eventtime[j])
				{
					max = eventtime[j];
				}
			}
			// Width comes from the deepest overlap on this event's own span. After the first pass
			// every span holds at least 1, so max is never 0 here. Example: two overlapping events
			// each get getPixelfromDp(255)/2.
			CELL_WIDTH = getPixelfromDp(255)/max;
			  
			final RelativeLayout lltemp = new RelativeLayout(context);
			RelativeLayout.LayoutParams llparam = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,RelativeLayout.LayoutParams.WRAP_CONTENT);
			lltemp.setLayoutParams(llparam);
			llday.addView(lltemp);

			final Button button1;
			button1 = new Button(context);
			count=0;
			// count is the highest column already used on this span by earlier events. The cell
			// goes into the next column.
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				if(count<=eventtimegenerate[j])
				{
					count=eventtimegenerate[j];
				}
			}

			// The cell gets 3dp less height than its span and is then restored, which leaves a
			// visible gap between cells stacked in the same column.
			CELL_HEIGHT = CELL_HEIGHT - getPixelfromDp(3);
			RelativeLayout.LayoutParams params =new RelativeLayout.LayoutParams(CELL_WIDTH, CELL_HEIGHT);
			CELL_HEIGHT = CELL_HEIGHT + getPixelfromDp(3);
			MARGIN_TOP_FOR_START_TIME = MARGIN_TOP_FOR_START_TIME + getPixelfromDp(2);
			if(count==0)
			{
				// The left margin puts the cell in its column. Example: count 1 with CELL_WIDTH 85
				// gives a left offset of 85px.
				params.setMargins(CELL_WIDTH*count, MARGIN_TOP_FOR_START_TIME, getPixelfromDp(1), 0);
			}
			else if(count>0)
			{
				params.setMargins(CELL_WIDTH*count, MARGIN_TOP_FOR_START_TIME, getPixelfromDp(1), 0);
			}
			// Restoring the 2dp offset matters because the loops below index eventtimegenerate
			// from MARGIN_TOP_FOR_START_TIME. Without it, this event's column claim would start
			// 2dp late.
			MARGIN_TOP_FOR_START_TIME = MARGIN_TOP_FOR_START_TIME - getPixelfromDp(2);
			button1.setLayoutParams(params);
			button1.setBackgroundResource(R.drawable.border_for_cal_cell);
			// getDimension returns pixels. Dividing by density turns the value back into dp for
			// setTextSize.
			float scaledSizeInPixels = (getResources().getDimension(R.dimen.dynamic_view_standerd_text_size) / (getResources().getDisplayMetrics().density));
			button1.setTextSize((int) scaledSizeInPixels);		
			// AM/PM and the real times are reset for each event so that values from the previous
			// event don't carry into set_hour_am_pm.
			start_am_pm = "AM";
			end_am_pm = "AM";
			real_start_time = day_list.get(i).get_db_starthour();
			real_end_time = day_list.get(i).get_db_endhour();
			set_hour_am_pm(day_list.get(i).get_db_starthour(), day_list.get(i).get_db_endhour());
			button1.setText(day_list.get(i).get_db_eventtitle() + " " + getCorrectHourInString(real_start_time) + ":" + getCorrectMinuteInString(day_list.get(i).get_db_startminute()) + " " +start_am_pm + " - " + getCorrectHourInString(real_end_time) + ":" +  getCorrectMinuteInString(day_list.get(i).get_db_endminute()) + " " +end_am_pm );
			// The click handler and the notification path both use this id as an index into
			// day_list. get_db_buttonid() must equal the event's position in the list, or the
			// wrong event's dialog opens.
			button1.setId(day_list.get(i).get_db_buttonid());
			Cursor cs_get_category_color =  myhelper.executeSelectQuery("SELECT color FROM calendar_table WHERE calendar_id=" + day_list.get(i).get_db_calendar_id());
			if(cs_get_category_color != null && cs_get_category_color.getCount() > 0)
			{
				// The color column is read as text and parsed as an integer color. The text color
				// is derived from it so the title stays readable.
				get_color = Integer.parseInt(cs_get_category_color.getString(cs_get_category_color.getColumnIndex("color")));
				button1.setBackgroundColor(get_color);
				button1.setTextColor(get_opposite_color(Integer.parseInt(cs_get_category_color.getString(cs_get_category_color.getColumnIndex("color")))));
			}
			lltemp.addView(button1);

			// The event named by notification_event_id gets its dialog opened automatically as
			// soon as its cell is built.
			if(day_list.get(i).get_db_event_id() == notification_event_id)
			{
				final int view_id = button1.getId();
				
				if (event_detail_dialog.isShowing()) {
					event_detail_dialog.dismiss();
				} else if (event_response_dialog.isShowing()) {
					event_response_dialog.dismiss();
				} else if (event_response_dialog.isShowing()) {
					event_response_dialog.dismiss();
				}

				// If the user created the event, or it belongs to a group calendar, the detail
				// dialog opens. Otherwise only the response dialog can open, and only when the
				// event has attendees.
				if (day_list.get(i).get_db_user_id().equals(day_list.get(i).getCreator())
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
					
					// A missing google_calendar_id, the literal text "null", or a null organizer
					// all count as the user owning the event.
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

						// parseBoolean is true only for "true" in any case, so a null or any other
						// value counts as no attendees.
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

					// The dialog opens only after the checks above have closed any open one.
					if (!event_detail_dialog.isShowing()
							&& !event_response_dialog.isShowing()
							&& !event_response_dialog.isShowing()) {
						// On click, a null or empty creator also leads to the detail dialog.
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
								event_detail_dialog
										.setOnCancelListener(new DialogInterface.OnCancelListener() {
											@Override
											public void onCancel(DialogInterface dialog) {
												event_detail_dialog.dismiss();
											}
										});
								
							} else {
								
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

			max = 0;
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				if(max<=eventtimegenerate[j])
				{
					max = eventtimegenerate[j];
				}
			}
			// This claims the column on the span so that later overlapping events shift right.
			for(j=MARGIN_TOP_FOR_START_TIME;j<=MARGIN_TOP_FOR_END_TIME;j++)
			{
				eventtimegenerate[j] = max+1;
			}
		}
		Calendar calhour = Calendar.getInstance(Locale.getDefault());
		final int currenttime = calhour.get(Calendar.HOUR_OF_DAY);
		int currentminute = calhour.get(Calendar.MINUTE);
		// The scroll position is 60dp per hour plus 1dp per minute, less 180dp so that the current
		// time appears three hours below the top. Example: 14:30 gives 870 - 180 = 690dp.
		int lowest_time = getPixelfromDp(60)*currenttime + getPixelfromDp(currentminute);
		lowest_time = lowest_time - getPixelfromDp(180);
		final int pos = lowest_time;
		// The scroll is posted so it runs after layout. ScrollView clamps negative values, such as
		// those before 03:00, to the top.
		scr_times.post(new Runnable() {
			@Override
			public void run() {
				scr_times.scrollTo(0, pos);
			}
		});

		// The multi-day strip is shown only when there are multi-day events. Otherwise it is
		// hidden entirely.
		if(multi_day_list.size()>0)
		{
			//visible rel_multi_day 
			rel_multi_day.setVisibility(View.VISIBLE);
			lst_multi_day.setAdapter(new CustomAdapterMultiDay(context, multi_day_list));
			
			for(i=0;i<multi_day_list.size();i++)
			{
				if(multi_day_list.get(i).get_db_event_id() == notification_event_id)
				{
					// Multi-day dialogs take the list position. This matches the adapter position
					// used by the item click below.
					final int view_id = i;
					
					if (event_detail_dialog_multi_day.isShowing()) {
						event_detail_dialog_multi_day.dismiss();
					}
					if (event_response_dialog_multi_day.isShowing()) {
						event_response_dialog_multi_day.dismiss();
					}

					if (multi_day_list.get(i).get_db_user_id()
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
							// false marks the open dialog as a multi-day one.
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
			
			lst_multi_day.setOnItemClickListener(new AdapterView.OnItemClickListener()
			{
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1,
						int arg2, long arg3) {
					
					// arg2 is the adapter position, which indexes multi_day_list because the
					// adapter was built from that list.
					final int view_id = arg2;
					if (event_detail_dialog_multi_day.isShowing()) {
						event_detail_dialog_multi_day.dismiss();
					}
					if (event_response_dialog_multi_day.isShowing()) {
						event_response_dialog_multi_day.dismiss();
					}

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
			rel_multi_day.setVisibility(View.GONE);
		}
	}
}
