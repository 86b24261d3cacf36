package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.widget.Toast;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;
import java.util.TimeZone;

public class DayViewActivity extends Activity {
	
	DBHelper myhelper;	
	GeneralHelper generalhelper;
	Context context;
	int daypos = 0;
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	GoogleAccountCredential credential;
	private Calendar client;

	//update on google_calendar
	private void update_event_on_google(int send_event_id, int process_type_flag) {
		String[] days = new String[] { "SU", "MO", "TU", "WE", "TH", "FR","SA" };
		Cursor cs_event_info= myhelper.executeSelectQuery("SELECT * FROM event_table WHERE " +
					"event_id="+send_event_id);
		// If no event row matches, nothing is sent.
		if(cs_event_info!=null && cs_event_info.getCount()>0){
			cs_event_info.moveToFirst();			
			String event_id_db=String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("event_id")));
			String event_name=cs_event_info.getString(cs_event_info.getColumnIndex("name"));
			java.util.Calendar cal=java.util.Calendar.getInstance();
			// The stored month is passed straight to Calendar.set, which counts months from 0
			// (January).
			cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_year"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_month"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_date"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))),
					Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))));
			String start_date=String.valueOf(cal.getTimeInMillis());
			// The weekday must be read before cal is reused for the end time below, or it would
			// come from the end date.
			int daypos=cal.get(java.util.Calendar.DAY_OF_WEEK);
			// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting one gives an index
			// into days. For example, Wednesday is 4, which becomes 3 and maps to "WE". This local
			// daypos hides the field of the same name.
			daypos=daypos-1;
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
			Cursor cs_calendar_info=myhelper.executeSelectQuery("SELECT * FROM " +
					"calendar_table WHERE calendar_id="+cs_event_info.getInt(cs_event_info.getColumnIndex("calendar_id")));
			String calendar_id="";
			if(cs_calendar_info!=null && cs_calendar_info.getCount()>0){
				cs_calendar_info.moveToFirst();
				calendar_id=cs_calendar_info.getString(cs_calendar_info.getColumnIndex("google_calendar_id"));							
			}
			
			// A null or empty id becomes "", which is also what happens when no calendar row
			// matched.
			if(calendar_id==null || calendar_id.isEmpty()){
				calendar_id="";
			}							
			String user_id=cs_event_info.getString(cs_event_info.getColumnIndex("user_id"));
			String google_event_id=cs_event_info.getString(cs_event_info.getColumnIndex("google_event_id"));
			String dayname = days[daypos];
			if (google_event_id==null || google_event_id.isEmpty()) {
				google_event_id="";							
			}
			boolean set_recurrence_end_date=false;
			// An end date is set only when the stored year, month and day fall below the limits
			// year 9999, month 11 and day 31. At or past that exact combination,
			// recurrence_end_date stays empty.
			if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_year"))<9999){
				if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month"))<=11){
					if(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date"))<=31){
						set_recurrence_end_date=true;
					}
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
			String recurrence_end_date="";
			if(set_recurrence_end_date){
				java.util.Calendar cal_recurrence=java.util.Calendar.getInstance();
				cal_recurrence.set(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_year")),
						  cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month")),
						  cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date")),						  
						  Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))),
						  Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))),
						  0);
				cal_recurrence.setTimeZone(TimeZone.getTimeZone(cs_event_info.getString(cs_event_info.getColumnIndex("time_zone"))));
				// one day and one minute before the repeat end date
				cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis()-(1*24*60*60*1000)-(1*60*1000));											  
				// MONTH is 0-based, so one is added to get the calendar month number. Seconds are
				// always written as "59".
				recurrence_end_date=cal_recurrence.get(java.util.Calendar.YEAR)+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.MONTH)+1)+
							getCorrectHourInString(cal_recurrence.get(java.util.Calendar.DAY_OF_MONTH))+"T"+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.HOUR_OF_DAY))
							+getCorrectHourInString(cal_recurrence.get(java.util.Calendar.MINUTE))+"59Z";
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
			// Without a connection the change is only reported with a toast and is not queued.
			if (InternetReachabilityHelper.hasConnection(context)) {				
				if((generalhelper.loadPreferences("accountname")!=null) && 
						(!generalhelper.loadPreferences("accountname").isEmpty())){											
					// The literal strings "null" and "Local" count as having no account. In that
					// case client is not rebuilt and keeps whatever an earlier call left in it.
					if(user_id !=null && !user_id.isEmpty() && !user_id.equalsIgnoreCase("null") 
							&& !user_id.equalsIgnoreCase("Local")){
						credential.setSelectedAccountName(user_id);
						 client = new com.google.api.services.calendar.Calendar.Builder(
									  transport, jsonFactory, credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
					}
						
						new AsyncAddEvent(context,client,google_data).execute();
				}
		
			} else {
				Toast.makeText(context, "Network Not Available", Toast.LENGTH_SHORT).show();
			}
	}

	}
}
