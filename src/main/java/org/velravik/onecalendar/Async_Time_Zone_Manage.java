/*
 * Rewrites stored calendar rows so that dates and times kept as wall-clock fields in each event's
 * own time zone become wall-clock fields in the device's default zone. doInBackground runs three
 * passes in order, all using the DBHelper made in onPreExecute. First it pulls account last-sync
 * times that lie in the future back to now. Then it converts alert rows of owner events and
 * deletes alerts whose event is gone. Last it converts event start, end and repeat-end fields and
 * writes the device zone id. The alert pass must run before the event pass, because it reads each
 * event's time_zone before the event pass overwrites it. Failures in the first two passes are only
 * printed, so the returned Boolean reflects the event pass alone.
 */
package org.velravik.onecalendar;

import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class Async_Time_Zone_Manage extends AsyncTask<Void, Void, Boolean> {
	Context mycontext;
	/**
	 * Created in onPreExecute on the calling thread, so doInBackground relies on the task being
	 * started through execute() for this to be non-null.
	 */
	DBHelper mydbhelper;
	String TAG = "Async_Time_Zone_Manage class";
		
	/**
	 * Only keeps the context; no database helper exists until onPreExecute runs.
	 */
	public Async_Time_Zone_Manage(Context context) {
		this.mycontext = context;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		mydbhelper = new DBHelper(mycontext);
	}

	@Override
	protected Boolean doInBackground(Void... params) {
		// Assigned in both branches of the event pass before being written, always to the device
		// default zone id.
		String Time_Zone_Id_db;
		// first reset account last sync times that lie in the future
		Cursor cs_account = null;
		try{
			cs_account = mydbhelper.executeSelectQuery("SELECT * FROM account_table");
			if (cs_account!=null && cs_account.getCount()>0) {
				cs_account.moveToFirst();
				
				for (int i = 0; i < cs_account.getCount(); i++) {
					// Only accounts whose id is above 1 are checked; others keep their stored sync
					// time.
					if(cs_account.getInt(cs_account.getColumnIndex("account_id"))>1){
						// last_sync_time is read as text holding milliseconds. A null or
						// non-numeric value skips only that account.
						long last_sync_time_db;
						try {
							last_sync_time_db = Long.parseLong(cs_account.getString(cs_account.getColumnIndex("last_sync_time")));
						} catch (NumberFormatException nfe) {
							nfe.printStackTrace();
							// The for counter advances by itself but the cursor does not, so
							// without this move the next iteration would reread the same row.
							cs_account.moveToNext();
							continue;
						}
						
						Calendar cal = Calendar.getInstance();
						long curent_time = cal.getTimeInMillis(); 
						// Only future values are changed. For example, a stored 5,000 ms ahead of
						// now becomes now, while a value 5,000 ms in the past is left alone.
						if(curent_time < last_sync_time_db){
							// Stored as quoted text, the same form that is parsed back when this
							// column is read.
							mydbhelper.executeSelectQuery("UPDATE account_table SET last_sync_time='"+String.valueOf(curent_time)+"' WHERE account_id="+cs_account.getInt(cs_account.getColumnIndex("account_id")));
						}
					}
					
					cs_account.moveToNext();
				}
			}
		}catch(java.lang.Exception exc){
			exc.printStackTrace();
		} finally {
			if (cs_account != null) cs_account.close();
		}	
		
		// check event alert table data for timezone : 
		Cursor cs_event_alert = null;
		try {
			// The rowid is aliased so the update for this alert can target exactly this row.
			cs_event_alert = mydbhelper.executeSelectQuery("SELECT rowid AS alert_row_id, * FROM event_alert_table");
			if (cs_event_alert!=null && cs_event_alert.getCount()>0) {
				cs_event_alert.moveToFirst();
				
				for (int i = 0; i < cs_event_alert.getCount(); i++) {					
					Cursor cs_db = mydbhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+cs_event_alert.getInt(cs_event_alert.getColumnIndex("event_id")));
					if(cs_db !=null && cs_db.getCount()>0){
						// A missing calendar row leaves the role at "reader", so the alert is not
						// converted.
						Cursor cs_check_access = mydbhelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id="+cs_db.getString(cs_db.getColumnIndex("calendar_id")));
						String access_role = "reader";
						if(cs_check_access !=null && cs_check_access.getCount()>0){
							access_role = cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
						}
						if(cs_check_access != null) cs_check_access.close();
						
						// Conversion happens only when the role equals "owner" in any letter case;
						// any other role leaves the alert untouched.
						if (access_role!=null && !access_role.isEmpty() && !access_role.equalsIgnoreCase("null") && access_role.equalsIgnoreCase("owner")) {
							
							// Months are zero-based, as the +1 before parsing and Calendar.MONTH
							// afterwards show.
							int date = cs_event_alert.getInt(cs_event_alert.getColumnIndex("date"));
							int month = cs_event_alert.getInt(cs_event_alert.getColumnIndex("month"));
							int year = cs_event_alert.getInt(cs_event_alert.getColumnIndex("year"));
							int hour = cs_event_alert.getInt(cs_event_alert.getColumnIndex("hour"));
							int minute = cs_event_alert.getInt(cs_event_alert.getColumnIndex("minute"));
							
							//check repeat end date : 
							int repeat_end_date = cs_event_alert.getInt(cs_event_alert.getColumnIndex("repeat_end_date"));
							int repeat_end_month = cs_event_alert.getInt(cs_event_alert.getColumnIndex("repeat_end_month"));
							int repeat_end_year = cs_event_alert.getInt(cs_event_alert.getColumnIndex("repeat_end_year"));
							
							// get time zone of the alert's event
							String timezone_id = cs_db.getString(cs_db.getColumnIndex("time_zone"));
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							sdf.setTimeZone(TimeZone.getTimeZone(timezone_id));				
							// Parsing with the event's zone turns the wall-clock fields into an
							// instant. For example, 9:30 in a zone five hours behind UTC gives
							// 14:30 UTC, so a device set to UTC gets hour 14 and minute 30,
							// possibly on another day. Unknown zone ids make TimeZone.getTimeZone
							// fall back to GMT.
							Date date_from_timezone = sdf.parse(year+"-"+(month+1)+"-"+date+" "+hour+":"+minute+":00");
	
							TimeZone tz2 = TimeZone.getDefault();
							SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							sdf2.setTimeZone(tz2);
							// Formatting and reparsing in the default zone keeps the same instant,
							// because seconds are zero. Calendar.getInstance also uses the default
							// zone, so the fields read below are device wall-clock values.
							String string_date = sdf2.format(date_from_timezone);
							Date date_convert= sdf2.parse(string_date);
							Calendar cal_db = Calendar.getInstance();
							cal_db.setTime(date_convert);
							date = cal_db.get(Calendar.DAY_OF_MONTH);
							month = cal_db.get(Calendar.MONTH);
							year = cal_db.get(Calendar.YEAR);
							hour = cal_db.get(Calendar.HOUR_OF_DAY);
							minute = cal_db.get(Calendar.MINUTE);
							
							// for repeat end date : 
							SimpleDateFormat repeat_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							repeat_sdf.setTimeZone(TimeZone.getTimeZone(timezone_id));
							// The repeat end is taken as midnight in the event zone. If the event
							// zone is ahead of the device, midnight becomes the previous evening,
							// so the stored end day moves back by one. Only the date parts are
							// kept.
							Date repeat_date_from_timezone = repeat_sdf.parse(repeat_end_year+"-"+(repeat_end_month+1)+"-"+repeat_end_date+" 00:00:00");
							
							TimeZone repeat_tz2 = TimeZone.getDefault();
							SimpleDateFormat repeat_sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							repeat_sdf2.setTimeZone(repeat_tz2);
							String repeat_string_date = repeat_sdf2.format(repeat_date_from_timezone);
							Date repeat_date_convert= repeat_sdf2.parse(repeat_string_date);
							Calendar repeat_cal_db = Calendar.getInstance();
							repeat_cal_db.setTime(repeat_date_convert);
							repeat_end_date = repeat_cal_db.get(Calendar.DAY_OF_MONTH);
							repeat_end_month = repeat_cal_db.get(Calendar.MONTH);
							repeat_end_year = repeat_cal_db.get(Calendar.YEAR);
							
							// store the converted date and time
							StringBuilder sb = new StringBuilder();
							sb.append("UPDATE event_alert_table SET date='").append(date);
							sb.append("',month='").append(month);
							sb.append("',year='").append(year);
							sb.append("',hour='").append(hour);
							sb.append("',minute='").append(minute);
							sb.append("',repeat_end_date=").append(repeat_end_date);
							sb.append(",repeat_end_month=").append(repeat_end_month);
							sb.append(",repeat_end_year=").append(repeat_end_year);
							// This matches only this alert row, so other alerts of the event keep
							// their own values.
							sb.append(" WHERE rowid=").append(cs_event_alert.getLong(cs_event_alert.getColumnIndex("alert_row_id")));
							// Data-changing statements are also sent through executeSelectQuery.
							mydbhelper.executeSelectQuery(sb.toString());
						}
					}else{
						//delete event alert from this event : 
						mydbhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="+cs_event_alert.getInt(cs_event_alert.getColumnIndex("event_id")));
					}
					
					if(cs_db != null) cs_db.close();
					cs_event_alert.moveToNext();
				}
			}
		} catch (Exception e) {
			// Any exception, such as a ParseException, ends the alert pass for the remaining rows.
			// Rows already updated stay changed, and the event pass still runs.
			e.printStackTrace();
		} finally {
			if (cs_event_alert != null) cs_event_alert.close();
		}	
			
		Cursor cs_events = null;
		try {
			cs_events = mydbhelper.executeSelectQuery("SELECT * FROM event_table");
			if (cs_events!=null && cs_events.getCount()>0) {
				cs_events.moveToFirst();
				for (int i = 0; i < cs_events.getCount(); i++) {
					
					// The same owner check as in the alert pass, here done once per event.
					Cursor cs_check_access = mydbhelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id="+cs_events.getString(cs_events.getColumnIndex("calendar_id")));
					String access_role = "reader";
					if(cs_check_access !=null && cs_check_access.getCount()>0){
						access_role = cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
					}
					if(cs_check_access != null) cs_check_access.close();
					
					if (access_role!=null && !access_role.isEmpty() && !access_role.equalsIgnoreCase("null") && access_role.equalsIgnoreCase("owner")) {
					
						// start date and time
						int start_date = Integer.parseInt(cs_events.getString(cs_events
								.getColumnIndex("start_date")));
						int start_month = Integer.parseInt(cs_events
								.getString(cs_events.getColumnIndex("start_month")));
						int start_year = Integer.parseInt(cs_events
								.getString(cs_events.getColumnIndex("start_year")));
						int start_hour = Integer.parseInt(cs_events
								.getString(cs_events.getColumnIndex("start_hour")));
						int start_minute = Integer.parseInt(cs_events
								.getString(cs_events.getColumnIndex("start_minute")));						
	
						// One zone object serves the start, end and repeat-end conversions of this
						// event.
						TimeZone tz = TimeZone.getTimeZone(cs_events.getString(cs_events.getColumnIndex("time_zone")));
						SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						sdf.setTimeZone(tz);				
						Date date_from_timezone = sdf.parse(start_year+"-"+(start_month+1)+"-"+start_date+" "+start_hour+":"+start_minute+":00");
	
						TimeZone tz2 = TimeZone.getDefault();
						SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						sdf2.setTimeZone(tz2);
						String string_date = sdf2.format(date_from_timezone);
						Date date_convert= sdf2.parse(string_date);
						Calendar cal_db = Calendar.getInstance();
						cal_db.setTime(date_convert);
						start_date = cal_db.get(Calendar.DAY_OF_MONTH);
						start_month = cal_db.get(Calendar.MONTH);
						start_year = cal_db.get(Calendar.YEAR);
						start_hour = cal_db.get(Calendar.HOUR_OF_DAY);
						start_minute = cal_db.get(Calendar.MINUTE);
						// This is the default zone of the device. Storing it means a later run
						// converts from and to the same zone, which leaves the fields as they are.
						Time_Zone_Id_db = cal_db.getTimeZone().getID();
						
						// end date and time
						int end_date = Integer.parseInt(cs_events.getString(cs_events
								.getColumnIndex("end_date")));
						int end_month = Integer.parseInt(cs_events.getString(cs_events
								.getColumnIndex("end_month")));
						int end_year = Integer.parseInt(cs_events.getString(cs_events
								.getColumnIndex("end_year")));
						int end_hour = Integer.parseInt(cs_events.getString(cs_events
								.getColumnIndex("end_hour")));
						int end_minute = Integer.parseInt(cs_events.getString(cs_events
								.getColumnIndex("end_minute")));
	
						
						SimpleDateFormat sdf_end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						sdf_end.setTimeZone(tz);				
						Date date_from_timezone_end = sdf_end.parse(end_year+"-"+(end_month+1)+"-"+end_date+" "+end_hour+":"+end_minute+":00");
	
						TimeZone tz2_end = TimeZone.getDefault();
						SimpleDateFormat sdf2_end = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
						sdf2_end.setTimeZone(tz2_end);
						String string_date_end = sdf2_end.format(date_from_timezone_end);
						Date date_convert_end= sdf2_end.parse(string_date_end);
						Calendar cal_end_db = Calendar.getInstance();
						cal_end_db.setTime(date_convert_end);
						end_date = cal_end_db.get(Calendar.DAY_OF_MONTH);
						end_month = cal_end_db.get(Calendar.MONTH);
						end_year = cal_end_db.get(Calendar.YEAR);
						end_hour = cal_end_db.get(Calendar.HOUR_OF_DAY);
						end_minute = cal_end_db.get(Calendar.MINUTE);
	
						//check repeat end date : 
						int repeat_end_date = cs_events.getInt(cs_events.getColumnIndex("repeat_end_date"));
						int repeat_end_month = cs_events.getInt(cs_events.getColumnIndex("repeat_end_month"));
						int repeat_end_year = cs_events.getInt(cs_events.getColumnIndex("repeat_end_year"));
						
						// The values are written back unconverted only when all three reach these
						// bounds together. A year of 9999 with month 5, for instance, is still
						// converted.
						if(repeat_end_year >= 9999 && repeat_end_month >= 11 && repeat_end_date >= 31){
							repeat_end_date = cs_events.getInt(cs_events.getColumnIndex("repeat_end_date"));
							repeat_end_month = cs_events.getInt(cs_events.getColumnIndex("repeat_end_month"));
							repeat_end_year = cs_events.getInt(cs_events.getColumnIndex("repeat_end_year"));
						}else{
							SimpleDateFormat repeat_sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							repeat_sdf.setTimeZone(tz);
							// Like the alert pass, the repeat end is read as midnight in the event
							// zone and only its date parts are kept.
							Date repeat_date_from_timezone = repeat_sdf.parse(repeat_end_year+"-"+(repeat_end_month+1)+"-"+repeat_end_date+" 00:00:00");
							
							TimeZone repeat_tz2 = TimeZone.getDefault();
							SimpleDateFormat repeat_sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							repeat_sdf2.setTimeZone(repeat_tz2);
							String repeat_string_date = repeat_sdf2.format(repeat_date_from_timezone);
							Date repeat_date_convert= repeat_sdf2.parse(repeat_string_date);
							Calendar repeat_cal_end_db = Calendar.getInstance();
							repeat_cal_end_db.setTime(repeat_date_convert);
							repeat_end_date = repeat_cal_end_db.get(Calendar.DAY_OF_MONTH);
							repeat_end_month = repeat_cal_end_db.get(Calendar.MONTH);
							repeat_end_year = repeat_cal_end_db.get(Calendar.YEAR);
						}
						
						// store the converted date and time with the device time zone
						StringBuilder sb = new StringBuilder();
						sb.append("UPDATE event_table SET start_date='").append(String.valueOf(start_date));
						sb.append("',start_month='").append(String.valueOf(start_month));
						sb.append("',start_year='").append(String.valueOf(start_year));
						sb.append("',start_hour='").append(String.valueOf(start_hour));
						sb.append("',start_minute='").append(String.valueOf(start_minute));
						sb.append("',end_date='").append(String.valueOf(end_date));
						sb.append("',end_month='").append(String.valueOf(end_month));
						sb.append("',end_year='").append(String.valueOf(end_year));
						sb.append("',end_hour='").append(String.valueOf(end_hour));
						sb.append("',end_minute='").append(String.valueOf(end_minute));
						sb.append("',repeat_end_date=").append(repeat_end_date);
						sb.append(",repeat_end_month=").append(repeat_end_month);
						sb.append(",repeat_end_year=").append(repeat_end_year);
						// The event's zone becomes the device zone, which matches the fields just
						// converted.
						sb.append(",time_zone='").append(Time_Zone_Id_db);
						sb.append("' WHERE event_id=").append(cs_events.getInt(cs_events.getColumnIndex("event_id")));
						mydbhelper.executeSelectQuery(sb.toString());
					
					}else{
						// Events on calendars the user does not own keep their numbers but are
						// relabelled with the device zone. From then on their fields are read as
						// device wall-clock time without any shift.
						Time_Zone_Id_db = Calendar.getInstance().getTimeZone().getID();
						mydbhelper.executeSelectQuery("UPDATE event_table SET time_zone='"+Time_Zone_Id_db+"' WHERE event_id="+cs_events.getInt(cs_events.getColumnIndex("event_id")));				
					}
					
					cs_events.moveToNext();
				}
			}
			// Reached only when every event row has been processed without an exception.
			return true;
		}catch(Exception e){
			e.printStackTrace();	
			// Any exception in the event pass gives false. Events updated before the failure stay
			// changed.
			return false;
		} finally {
			if (cs_events != null) cs_events.close();
		}					
	}
	
	@Override
	protected void onPostExecute(Boolean result) {
		// The result is passed to the superclass only; nothing else in this class acts on it.
		super.onPostExecute(result);
	}
}
