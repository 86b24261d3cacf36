/*
 * Handles the app's repeating alarm and the system time, date, time zone, boot and screen
 * broadcasts. Each of the six actions it matches re-arms one repeating RTC_WAKEUP alarm aimed at
 * this receiver, and some of them also correct stored sync times, clear alerts or start syncs.
 * Every broadcast, with or without an action, then reaches runScheduledWork, which starts
 * BroadcastService for event alerts due in the current minute. Two static counters on
 * Home_Activity advance once per run and pick the heavier jobs: pushing pending events at 900,
 * pushing pending calendars at 600 and reloading from Google at 300. On the 1 to 60 alert cycle
 * they also pick alert table work at 30, purging accounts no longer on the device at 20 and
 * filling missing owners at 10. Network work runs in async tasks, each given a Calendar client
 * rebuilt after the shared credential is switched to the data's owner.
 */
package org.velravik.onecalendar;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.AlarmManager;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.velravik.onecalendar.sync.AsyncLoadEvelntList;
import org.velravik.onecalendar.sync.Async_Sync_Account_Immediately;

/**
 * Class Name 	: MyReceiver
 * 				  extends BroadcastReceiver 
 * 				Receives the app's repeating alarm as well as time set, date changed, time zone changed,
 * 				boot completed and screen on/off broadcasts.
 * 				It re-arms the repeating alarm, shows due event alerts and periodically
 * 				syncs pending calendars and events with the Google server.
 * */
public class MyReceiver extends BroadcastReceiver {

	/**
	 * These are overwritten on every run of runScheduledWork, so the starting -1 values are
	 * never read.
	 */
	private int initialdate=0,initialmonth=-1,initialyear=0,initialhour=-1,initialminute=-1;
	/**
	 * End of the alert window: the minute after the initial fields, read from the same clock value
	 * moved forward by 60 s, so it rolls into the next day, month or year when needed.
	 */
	private int enddate=0,endmonth=-1,endyear=0,endhour=-1,endminute=-1;

	/**
	 * cs1 holds the alert rows of the window and cs_event the matched event; both are opened and
	 * closed within one runScheduledWork.
	 */
	private Cursor cs1,cs_event;
	private DBHelper myhelper;
	/**
	 * One Intent for BroadcastService is reused for every alert in a run: each match overwrites
	 * its extras before startService, and stopService is given the same Intent.
	 */
	private Intent service1;
	GeneralHelper generalHelper;
	
	/**
	 * Shared by every Calendar client this receiver builds; created once per receiver instance.
	 */
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();	
	/**
	 * Rebuilt from the shared credential whenever the selected account changes, so each async task
	 * is handed a client built for the user whose data it carries.
	 */
	private com.google.api.services.calendar.Calendar client;
	/**
	 * Holds the OAuth2 calendar scope; its selected account starts as the saved "accountname"
	 * preference and is switched per user during sync.
	 */
	GoogleAccountCredential credential;
	
	/**
	 * Kept for runScheduledWork, which takes no parameters but needs a context for services,
	 * queries and async tasks.
	 */
	private Context context;
	
	String TAG="MyReceiver";
	
	/**
	 * Sets up helpers and a client for the saved account, handles the action if there is one, then
	 * always runs the scheduled work. The alarm's own Intent, built below with only the class,
	 * carries no action, so alarm ticks skip every action branch and go straight to
	 * runScheduledWork.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		
		System.gc();
		// Must be stored before runScheduledWork reads this.context.
		this.context=context;
		
		generalHelper = new GeneralHelper(context);
		myhelper=new DBHelper(context);
		service1 = new Intent(context, BroadcastService.class);
		
		credential=GoogleAccountCredential.usingOAuth2(context.getApplicationContext(), Collections.singleton("https://www.googleapis.com/auth/calendar"));
		credential.setSelectedAccountName(generalHelper.loadPreferences("accountname"));
		// Default client for the saved account; the sync steps replace it per user.
		client = new com.google.api.services.calendar.Calendar.Builder(transport,jsonFactory,credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
		
		// A null or empty action reaches only runScheduledWork below.
		if(intent.getAction() != null && !intent.getAction().isEmpty()) {
			
			if(intent.getAction().equalsIgnoreCase("android.intent.action.TIME_SET")) {
				
				Calendar _calendar = Calendar.getInstance(); 
				// The same class-only Intent and request code 0 are used every time, so
				// PendingIntent.getBroadcast returns a matching PendingIntent and setRepeating
				// replaces the earlier alarm rather than adding another.
				Home_Activity.myIntent = new Intent(context, MyReceiver.class); 
				Home_Activity.pendingIntent= PendingIntent.getBroadcast(context, 0,
				Home_Activity.myIntent, 0); 
				
				Home_Activity.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
				// The first trigger is now, so a tick follows at once and then one every
				// sync_time_interval ms; RTC_WAKEUP wakes the device for it.
				Home_Activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, _calendar.getTimeInMillis(), Home_Activity.sync_time_interval, Home_Activity.pendingIntent);			
				
				Calendar cal_last_sync=Calendar.getInstance();
				// Records the moment of the clock change as the app-wide last sync time.
				generalHelper.savePreferences("last_sync_time", String.valueOf(cal_last_sync.getTimeInMillis()));
				
				// pull back any account last sync time that lies in the future
				try {
					// When the clock moves back, a stored last_sync_time can lie ahead of now, and
					// such values are reset to now. Only rows with account_id above 1 are checked.
					Cursor cs_account = myhelper.executeSelectQuery("SELECT * FROM account_table");
					
					if(cs_account != null && cs_account.getCount() > 0) {
						
						cs_account.moveToFirst();
						for(int i=0;i<cs_account.getCount();i++) {
							
							if(cs_account.getInt(cs_account.getColumnIndex("account_id")) > 1) {
								
								// last_sync_time must parse as a long. A value that doesn't parse
								// throws, and the catch below then ends the loop for every
								// remaining account.
								long last_sync_time_db=Long.parseLong(cs_account.getString(cs_account.getColumnIndex("last_sync_time")));
								Calendar cal=Calendar.getInstance();
								long curent_time=cal.getTimeInMillis();
								
								if(curent_time < last_sync_time_db) {
									// Example: a stored time one hour ahead of now is replaced by
									// now; a stored time in the past is kept.
									myhelper.executeSelectQuery("UPDATE account_table SET last_sync_time='"+String.valueOf(curent_time)+"' WHERE account_id="+cs_account.getInt(cs_account.getColumnIndex("account_id")));
								}
							}	
							cs_account.moveToNext();
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				NotificationManager nMgr =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				// Notifications shown under the old clock are removed.
				nMgr.cancelAll();
			} 
			else if(intent.getAction().equalsIgnoreCase("android.intent.action.DATE_CHANGED")) {
				
				Calendar _calendar = Calendar.getInstance(); 
				Home_Activity.myIntent = new Intent(context, MyReceiver.class); 
				Home_Activity.pendingIntent= PendingIntent.getBroadcast(context, 0,
				Home_Activity.myIntent, 0); 
				
				Home_Activity.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
				Home_Activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, _calendar.getTimeInMillis(), Home_Activity.sync_time_interval, Home_Activity.pendingIntent);			
				
				Calendar cal_last_sync=Calendar.getInstance();
				generalHelper.savePreferences("last_sync_time", String.valueOf(cal_last_sync.getTimeInMillis()));
				
				//delete all data from the event alert table
				myhelper.executeSelectQuery("DELETE FROM event_alert_table");
				
				// pull back any account last sync time that lies in the future
				try {
					// As in TIME_SET, future account sync times are pulled back to now. The alert
					// table was emptied just above, so runScheduledWork finds no alert rows in
					// this run.
					Cursor cs_account = myhelper.executeSelectQuery("SELECT * FROM account_table");
					
					if(cs_account != null && cs_account.getCount() > 0) {
						
						cs_account.moveToFirst();
						for(int i=0;i<cs_account.getCount();i++) {
							
							if(cs_account.getInt(cs_account.getColumnIndex("account_id")) > 1) {
								
								long last_sync_time_db=Long.parseLong(cs_account.getString(cs_account.getColumnIndex("last_sync_time")));
								Calendar cal=Calendar.getInstance();
								long curent_time=cal.getTimeInMillis();
								
								if(curent_time < last_sync_time_db) {
									myhelper.executeSelectQuery("UPDATE account_table SET last_sync_time='"+String.valueOf(curent_time)+"' WHERE account_id="+cs_account.getInt(cs_account.getColumnIndex("account_id")));
								}
							}	
							cs_account.moveToNext();
						}
					}
				} catch(Exception e) {
					e.printStackTrace();
				}
				
				NotificationManager nMgr =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				nMgr.cancelAll();
				
			} else if(intent.getAction().equalsIgnoreCase("android.intent.action.TIMEZONE_CHANGED")) {
				
				Calendar _calendar = Calendar.getInstance(); 
				Home_Activity.myIntent = new Intent(context, MyReceiver.class); 
				Home_Activity.pendingIntent= PendingIntent.getBroadcast(context, 0,
				Home_Activity.myIntent, 0); 
				
				Home_Activity.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
				Home_Activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, _calendar.getTimeInMillis(), Home_Activity.sync_time_interval, Home_Activity.pendingIntent);			
				
				Calendar cal_last_sync=Calendar.getInstance();
				generalHelper.savePreferences("last_sync_time", String.valueOf(cal_last_sync.getTimeInMillis()));
				
				// Time zone work is handed to an async task; the alert check below runs at once
				// and uses whatever default zone Calendar.getInstance now reports.
				new Async_Time_Zone_Manage(context).execute();
				
				NotificationManager nMgr =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				nMgr.cancelAll();
				
			} else if(intent.getAction().equalsIgnoreCase("android.intent.action.BOOT_COMPLETED")) {
				
				Calendar _calendar = Calendar.getInstance(); 
				Home_Activity.myIntent = new Intent(context, MyReceiver.class); 
				Home_Activity.pendingIntent= PendingIntent.getBroadcast(context, 0,
				Home_Activity.myIntent, 0); 
				
				Home_Activity.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
				Home_Activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, _calendar.getTimeInMillis(), Home_Activity.sync_time_interval, Home_Activity.pendingIntent);			
				
				// sync every account immediately
				if(InternetReachabilityHelper.hasConnection(context)) {
					
					// The immediate sync needs a saved account name; an empty value or the text
					// "null" skips it.
					String my_user_id = generalHelper.loadPreferences("accountname");
					if(my_user_id != null && !my_user_id.isEmpty() && !my_user_id.equalsIgnoreCase("null")) {
						
						// While this preference is "true", runScheduledWork skips its reload of
						// calendars and events at sync count 300.
						generalHelper.savePreferences("is_load_calendar_and_event_now", "true");
						Cursor cs_account = myhelper.executeSelectQuery("SELECT * FROM account_table");
						
						if(cs_account != null && cs_account.getCount() > 0) {
							
							cs_account.moveToFirst();
							for(int i=0;i<cs_account.getCount();i++) {
								// Every account row is synced here, with no account_id filter and
								// no is_sync_on check.
								String account_name = cs_account.getString(cs_account.getColumnIndex("name"));
								new Async_Sync_Account_Immediately(context, account_name).execute();
								cs_account.moveToNext();
							}
						}
					}
				}
				
				NotificationManager nMgr =(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
				nMgr.cancelAll();
			
			} else if(intent.getAction().equalsIgnoreCase("android.intent.action.SCREEN_OFF")) {
				
				// Screen on and off also run runScheduledWork below, so the counters count
				// received broadcasts of every kind, not only alarm ticks.
				Calendar _calendar = Calendar.getInstance(); 
				Home_Activity.myIntent = new Intent(context, MyReceiver.class); 
				Home_Activity.pendingIntent= PendingIntent.getBroadcast(context, 0,
				Home_Activity.myIntent, 0); 
				
				Home_Activity.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
				Home_Activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, _calendar.getTimeInMillis(), Home_Activity.sync_time_interval, Home_Activity.pendingIntent);			
				
			} else if(intent.getAction().equalsIgnoreCase("android.intent.action.SCREEN_ON")) {
				
				Calendar _calendar = Calendar.getInstance(); 
				Home_Activity.myIntent = new Intent(context, MyReceiver.class); 
				Home_Activity.pendingIntent= PendingIntent.getBroadcast(context, 0,
				Home_Activity.myIntent, 0); 
				
				Home_Activity.alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE); 
				Home_Activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, _calendar.getTimeInMillis(), Home_Activity.sync_time_interval, Home_Activity.pendingIntent);			
				
			}
		}
		
		// Any exception in the scheduled work resets both counters to 1. The failed run skipped
		// its own increment, so the next run sees 1, and the 300 mark is reached on the 300th run
		// after the failure.
		try {
			runScheduledWork();
		} catch(Exception e) {
			e.printStackTrace();
			Home_Activity.manage_event_alert_counter=1;
			Home_Activity.manage_sync_counter=1;
		}
	}
	
	/**
		@param None	
		@return None
		@exception None
		
		Called on every broadcast this receiver gets.
		Shows the alerts of events that are due in the current minute.
		Driven by the Home_Activity counters it also pushes pending events and calendars to the Google server,
		reloads calendars and events from the server, rebuilds the event alert table,
		removes the data of accounts that are no longer on the device
		and assigns calendars and events without an owner to the signed-in account.
	*/
	private void runScheduledWork() {

		// event alerts for the current and the next minute
		Calendar mycalendar= Calendar.getInstance(Locale.getDefault());
		// Fields come from the default time zone. Calendar.MONTH is zero-based, matching the
		// stored month column, which also indexes MonthViewActivity.months below.
		initialdate=mycalendar.get(Calendar.DATE);
		initialmonth=mycalendar.get(Calendar.MONTH);
		initialyear=mycalendar.get(Calendar.YEAR);
		initialhour=mycalendar.get(Calendar.HOUR_OF_DAY);
		initialminute=mycalendar.get(Calendar.MINUTE);
		// Adding 60 s rather than raising the minute field lets the window cross boundaries: 23:59
		// on the year's last day gives an end of 00:00 on day 1, month 0 of the next year.
		mycalendar.setTimeInMillis(mycalendar.getTimeInMillis()+(60*1000));
		enddate=mycalendar.get(Calendar.DATE);
		endmonth=mycalendar.get(Calendar.MONTH);
		endyear=mycalendar.get(Calendar.YEAR);
		endhour=mycalendar.get(Calendar.HOUR_OF_DAY);
		endminute=mycalendar.get(Calendar.MINUTE);

		cs1 = null;
		// SQL gives AND precedence over OR, so this selects rows of the current minute together
		// with rows of the next minute.
		cs1=myhelper.executeSelectQuery("SELECT * FROM event_alert_table WHERE date='"+initialdate+"' AND month='"+initialmonth+"' AND year='"+initialyear+"' AND hour='"+initialhour+"' AND minute='"+initialminute+"' OR year='"+endyear+"' AND month='"+endmonth+"' AND date='"+enddate+"' AND hour='"+endhour+"' AND minute='"+endminute+"'");
		
		Date date = new Date();
		// The pattern gives a two-digit day, the full month name in the default locale, a
		// four-digit year and 24-hour time; each row is rebuilt in the same shape below for
		// comparison.
		SimpleDateFormat sdf = new SimpleDateFormat("dd MMMM yyyy HH:mm");
		String currentDateandTime = sdf.format(date);  

		if((cs1!=null))
		{
			if (cs1.getCount()>0) {
				cs1.moveToFirst();
				// Once an alert has started in this run, later rows that don't match no longer
				// stop the service. Rows before the first match each call stopService.
				boolean alert_started = false;

				for(int i=0;i<cs1.getCount();i++)
				{
					// Rebuilds the row's time in the sdf shape. The day is padded as well, so date
					// 5, hour 9 and minute 7 give "05 <month> <year> 09:07". Rows of the next
					// minute never equal the current time and fall to the else branch.
					String mydate = getCorrectHourInString(Integer.parseInt(cs1.getString(cs1.getColumnIndex("date"))))+" "+ MonthViewActivity.months[Integer.parseInt(cs1.getString(cs1.getColumnIndex("month")))]+" "+cs1.getString(cs1.getColumnIndex("year"))+" "+getCorrectHourInString(Integer.parseInt(cs1.getString(cs1.getColumnIndex("hour"))))+":"+getCorrectMinuteInString(Integer.parseInt(cs1.getString(cs1.getColumnIndex("minute"))));

					// A row matches in its own minute: repeating alarms come at least 60 s apart, so a
					// match on the second would almost never come. Its month name from
					// MonthViewActivity.months must equal what "MMMM" gives in the default locale,
					// or no row ever matches.
					if(mydate.equals(currentDateandTime)){

						// Looks up the event for the title and description of the alert; an alert
						// row whose event is gone starts nothing.
						cs_event=myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+cs1.getInt(cs1.getColumnIndex("event_id")));

						if(cs_event!=null){
							if(cs_event.getCount() > 0){
								cs_event.moveToFirst();

								String title=cs_event.getString(cs_event.getColumnIndex("name"));
								String disc=cs_event.getString(cs_event.getColumnIndex("discription"));

								// Extras are overwritten on the shared Intent for each match, and
								// startService is called once per matching row, so two events due
								// in the same minute each start the service with their own extras.
								service1.putExtra("n_title",title);
								service1.putExtra("n_event_id",cs1.getInt(cs1.getColumnIndex("event_id")));
								service1.putExtra("n_date",Integer.parseInt(cs1.getString(cs1.getColumnIndex("date"))));
								service1.putExtra("n_month",Integer.parseInt(cs1.getString(cs1.getColumnIndex("month"))));
								service1.putExtra("n_year",Integer.parseInt(cs1.getString(cs1.getColumnIndex("year"))));
								service1.putExtra("n_desc",disc);
								context.startService(service1);
								alert_started = true;

								cs_event.moveToNext();		
							}
						}

						if(cs_event != null) cs_event.close();
					}	else if(!alert_started)
					{      
						context.stopService(service1);
					}
					cs1.moveToNext();
				}
			}
			cs1.close();
		}
		
		// push pending events to the server
		if(Home_Activity.manage_sync_counter % 900 == 0) {
			if(Home_Activity.manage_sync_counter == 900) {
				
				if(InternetReachabilityHelper.hasConnection(context)) {
					
					String my_user_id = generalHelper.loadPreferences("accountname");
					if(my_user_id != null && !my_user_id.isEmpty() && !my_user_id.equalsIgnoreCase("null")) {
						
						// Only positive pending ids are read. Each row names an event by id and
						// carries a pending_process_type.
						Cursor cs_event = myhelper.executeSelectQuery("SELECT * FROM pending_event_table WHERE pending_event_id>0");
		
						if(cs_event!=null){
							if(cs_event.getCount() > 0){
								
								cs_event.moveToFirst();
								for(int i=0;i<cs_event.getCount();i++) {
									
									final int send_event_id=cs_event.getInt(cs_event.getColumnIndex("pending_event_id"));
									String process_type = cs_event.getString(cs_event.getColumnIndex("pending_process_type"));
									
									String[] days = new String[] { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };
				
									// Codes passed to AsyncAddEvent: 0 for delete, 1 for insert, 2
									// for update; any other text keeps -1.
									int process_type_flag = -1;
									if(process_type.equalsIgnoreCase("delete")) {
										
										process_type_flag = 0;
									} else if(process_type.equalsIgnoreCase("insert")) {
										
										process_type_flag = 1;
									} else if(process_type.equalsIgnoreCase("update")) {
										
										process_type_flag = 2;
									}
									
									// The pending_event_id is an event_id. A pending row whose
									// event no longer exists in event_table is skipped, but for a
									// delete, which its pending row carries.
									Cursor cs_event_info = myhelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+send_event_id);
									if(cs_event_info != null && cs_event_info.getCount() > 0) {
										
										cs_event_info.moveToFirst();
									
										String user_id = cs_event_info.getString(cs_event_info.getColumnIndex("user_id"));
										// Events owned by no one or by "Local" are not sent.
										// Boolean.valueOf is true only for "true" in any case, so
										// a missing or other is_sync_on value leaves sync off.
										if(user_id != null && !user_id.isEmpty() && !user_id.equalsIgnoreCase("null") && !user_id.equalsIgnoreCase("Local")) {
											
											boolean is_sync_on = false;
											// The sync flag comes from the account row named by
											// the event's owner; with no such row it stays false.
											Cursor cs_sync = myhelper.executeSelectQuery("SELECT * FROM account_table WHERE name='"+user_id+"'");
											if(cs_sync != null && cs_sync.getCount() > 0) {
												is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
											}
											
											if(is_sync_on) {
												
												String event_id_db = String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("event_id")));
												String event_name = cs_event_info.getString(cs_event_info.getColumnIndex("name"));
												
												Calendar cal = Calendar.getInstance();
												// Google gets whole minutes, as the stored fields hold them.
												cal.set(Calendar.SECOND, 0);
												cal.set(Calendar.MILLISECOND, 0);
												// set(year, month, date, hour, minute) keeps the
												// seconds cleared just above, and the month is
												// zero-based as stored. The millisecond count is
												// sent as text.
												cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_year"))),
														Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_month"))),
														Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_date"))),
														Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))),
														Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))));
												String start_date = String.valueOf(cal.getTimeInMillis());
												// DAY_OF_WEEK runs from 1 for Sunday to 7 for
												// Saturday, so subtracting one indexes days; a
												// Wednesday start gives 3 and "WE".
												int daypos = cal.get(Calendar.DAY_OF_WEEK) - 1;
												
												// Reuses cal, so the end time also keeps zero
												// seconds and milliseconds.
												cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_year"))),
														Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_month"))),
														Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_date"))),
														Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_hour"))),
														Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_minute"))));
												String end_date = String.valueOf(cal.getTimeInMillis());
												
												String discription = cs_event_info.getString(cs_event_info.getColumnIndex("discription"));
												
												String time_zone = cs_event_info.getString(cs_event_info.getColumnIndex("time_zone"));
												String recurrence = String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_id")));
												String reminder = String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder")));
												
												// The event's local calendar_id is mapped to its
												// google_calendar_id. If the calendar row is gone or
												// holds no id, calendar_id becomes empty and nothing
												// is sent below.
												Cursor cs_calendar_info = myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cs_event_info.getInt(cs_event_info.getColumnIndex("calendar_id")));
												String calendar_id = "";
												if(cs_calendar_info != null && cs_calendar_info.getCount() > 0) {
													
													cs_calendar_info.moveToFirst();
													calendar_id = cs_calendar_info.getString(cs_calendar_info.getColumnIndex("google_calendar_id"));
												}
												
												if (calendar_id == null || calendar_id.isEmpty())
													calendar_id = "";
												
												String google_event_id = cs_event_info.getString(cs_event_info.getColumnIndex("google_event_id"));
												
												String dayname = days[daypos];
												if (google_event_id == null || google_event_id.isEmpty())
													google_event_id = "";
												
												boolean set_recurrence_end_date = false;
												// Decides whether the stored repeat end counts as an
												// end date. Below year 9999, any month up to 11 with
												// a date up to 31 counts. From 9999 on, month 11 or
												// higher needs a date below 31, so 9999, 11, 31
												// stays false while 9999, 11, 30 sets it. Dates
												// above 31 never count.
												if (cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_year")) < 9999) {
													
													if (cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month")) <= 11) {
														if (cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date")) <= 31) {
															set_recurrence_end_date = true;
														}
													}
												} else {
													if (cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month")) < 11) {
														
														if (cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date")) <= 31) {
															set_recurrence_end_date = true;
														}
													} else {
														
														if (cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date")) < 31) {
															set_recurrence_end_date = true;
														}
													}
												}
												
												String recurrence_end_date = "";
												if(set_recurrence_end_date) {
													
													// Takes the repeat end day at the event's start hour
													// and minute, moves it back one day and one minute,
													// and writes yyyyMMdd'T'HHmm plus "59Z". MONTH gets
													// +1 because Calendar months start at 0. Month 2,
													// date 10 at 09:30 becomes day 9 at 09:29, written
													// as the year followed by "0309T092959Z".
													Calendar cal_recurrence = Calendar.getInstance();
													cal_recurrence.set(cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_year")),
															cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_month")),
															cs_event_info.getInt(cs_event_info.getColumnIndex("repeat_end_date")),
															Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour"))),
															Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))),0);
													cal_recurrence.setTimeZone(TimeZone.getTimeZone(cs_event_info.getString(cs_event_info.getColumnIndex("time_zone"))));
													cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis()-(24*60*60*1000)-(60*1000));
													recurrence_end_date = cal_recurrence.get(Calendar.YEAR)+getCorrectHourInString(cal_recurrence.get(Calendar.MONTH) + 1)+getCorrectHourInString(cal_recurrence.get(Calendar.DATE))+"T"+getCorrectHourInString(cal_recurrence.get(Calendar.HOUR_OF_DAY))+getCorrectHourInString(cal_recurrence.get(Calendar.MINUTE))+"59Z";
												}
												
												// send the pending change of this event to the Google server
												AddUpdateEventGoogleData google_data= new AddUpdateEventGoogleData();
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
												google_data.setAttendees(AsyncAddEvent.localAttendees(context, event_id_db));
												
												// With no Google calendar id, nothing is sent for
												// this pending row in this cycle.
												if(calendar_id == null || calendar_id.isEmpty() || calendar_id.equalsIgnoreCase("null")) {
													
												} else {
													
													if(user_id != null && !user_id.isEmpty() && !user_id.equalsIgnoreCase("null") && !user_id.equalsIgnoreCase("Local")) {
														
														// Switches the shared credential to the event's
														// owner and builds a fresh client before the task is
														// created, so the task gets a client built for that
														// user.
														credential.setSelectedAccountName(user_id);
														client = new com.google.api.services.calendar.Calendar.Builder(transport,jsonFactory,credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
													}
													new AsyncAddEvent(context,client,google_data).execute();
												}
											}
										}
									} else if(process_type_flag == 0) {
										// The cursor is passed while positioned on the current
										// pending row; moveToNext follows only after the call
										// returns.
										AsyncAddEvent.sendQueuedDelete(context, cs_event);
									}
									cs_event.moveToNext();
								}
							}
						}
					}
				}
			}
		}
		
		//update calendar data to server
		if(Home_Activity.manage_sync_counter % 600 == 0) {
			
			// Runs once per 900-run cycle, on the run that sees 600, three hundred runs before the
			// pending event push.
			if(Home_Activity.manage_sync_counter == 600) {
				
				if(InternetReachabilityHelper.hasConnection(context)) {
					
					String my_user_id = generalHelper.loadPreferences("accountname");
					if(my_user_id != null && !my_user_id.isEmpty() && !my_user_id.equalsIgnoreCase("null")) {
					
						// Unlike the event push, the type, Google id and owner are read from the
						// pending row itself; only the name comes from calendar_table.
						Cursor cs_calendar = myhelper.executeSelectQuery("SELECT * FROM pending_calendar_table");
						if(cs_calendar != null && cs_calendar.getCount() > 0) {
							
							cs_calendar.moveToFirst();
							for(int i=0;i<cs_calendar.getCount();i++) {
								
								int calendar_id_db = cs_calendar.getInt(cs_calendar.getColumnIndex("pending_calendar_id"));
								
								Cursor calendar_info = myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+calendar_id_db);
								if(calendar_info != null && calendar_info.getCount() > 0) {
									
									String process_type = cs_calendar.getString(cs_calendar.getColumnIndex("pending_process_type"));
									String google_calendar_id = cs_calendar.getString(cs_calendar.getColumnIndex("google_calendar_id"));
									String user_id = cs_calendar.getString(cs_calendar.getColumnIndex("user_id"));
									
									calendar_info.moveToFirst();
									String summary = calendar_info.getString(calendar_info.getColumnIndex("name"));
					
									boolean is_sync_on = false;
									if(user_id != null && !user_id.isEmpty() && !user_id.equalsIgnoreCase("null") && !user_id.equalsIgnoreCase("Local")) {
										Cursor cs_sync = myhelper.executeSelectQuery("SELECT * FROM account_table WHERE name='"+user_id+"'");
										if(cs_sync != null && cs_sync.getCount() > 0) {
											is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
										}
									}
									
									// Async_Insert_Calendar gets the same codes as the event push:
									// 1 for insert, 2 for update, 0 for delete. An unknown type
									// starts nothing.
									if(is_sync_on) {
										
										credential.setSelectedAccountName(user_id);
										client = new com.google.api.services.calendar.Calendar.Builder(transport,jsonFactory,credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
										
										if(process_type.equalsIgnoreCase("insert")) {
											new Async_Insert_Calendar(context,client,calendar_id_db,google_calendar_id,summary,1,user_id).execute();
										} else if(process_type.equalsIgnoreCase("update")) {
											new Async_Insert_Calendar(context,client,calendar_id_db,google_calendar_id,summary,2,user_id).execute();
										} else if(process_type.equalsIgnoreCase("delete")) {
											new Async_Insert_Calendar(context,client,calendar_id_db,google_calendar_id,summary,0,user_id).execute();
										}
									}
								} else if("delete".equalsIgnoreCase(cs_calendar.getString(cs_calendar.getColumnIndex("pending_process_type")))) {
									// The calendar row is gone, so only a delete is still sent,
									// built from the pending row through the positioned cursor.
									// This path has no owner or is_sync_on check.
									Async_Insert_Calendar.sendQueuedDelete(context, cs_calendar);
								}
								cs_calendar.moveToNext();
							}
						}
					}
				}
			}
		}
		//update calendar data to server End
		
		// reload calendars and events from the server
		if(Home_Activity.manage_sync_counter % 300 == 0) {
		
			// The reload runs once per cycle, on the run that sees 300, and only while the
			// preference isn't "true". The boot branch sets it to "true", which holds this reload
			// off.
			boolean is_calendar_and_event_load = false;
			if(generalHelper.loadPreferences("is_load_calendar_and_event_now").equalsIgnoreCase("true")) {
				is_calendar_and_event_load = true;
			}
			
			if(!is_calendar_and_event_load) {
				
				if(Home_Activity.manage_sync_counter == 300) {
					
					boolean isLoad = false;
					// Reaching this point means the value did not equal "true", so isLoad ends up
					// true for null, empty, "null" and any other text.
					if(generalHelper.loadPreferences("is_load_calendar_and_event_now") == null || generalHelper.loadPreferences("is_load_calendar_and_event_now").isEmpty() || generalHelper.loadPreferences("is_load_calendar_and_event_now").equalsIgnoreCase("null")) {
						
						isLoad = true;
					} else {
						
						if(!generalHelper.loadPreferences("is_load_calendar_and_event_now").equalsIgnoreCase("true")) {
							
							isLoad = true;
						}
					}
					
					if(isLoad) {
					
						if(InternetReachabilityHelper.hasConnection(context)) {
							
							String my_user_id = generalHelper.loadPreferences("accountname");
							if(my_user_id != null && !my_user_id.isEmpty() && !my_user_id.equalsIgnoreCase("null")) {
								
								//Load All calendar from server
								Cursor cs_account = myhelper.executeSelectQuery("SELECT * FROM account_table");
								if(cs_account != null && cs_account.getCount() > 0) {
									
									cs_account.moveToFirst();
										for(int i=0;i<cs_account.getCount();i++) {
										
										if(cs_account.getInt(cs_account.getColumnIndex("account_id")) > 1) {
											
											String user_id = cs_account.getString(cs_account.getColumnIndex("name"));
											
											if(user_id != null && !user_id.isEmpty() && !user_id.equalsIgnoreCase("null") && !user_id.equalsIgnoreCase("Local")) {
												
												boolean is_sync_on = Boolean.valueOf(cs_account.getString(cs_account.getColumnIndex("is_sync_on")));
												if(is_sync_on) {
													
													credential.setSelectedAccountName(user_id);
													client = new com.google.api.services.calendar.Calendar.Builder(transport,jsonFactory,credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
													new AsyncLoadCalander(context,client,user_id).execute();
												}
											}
										}
										cs_account.moveToNext();
									}
								}
								
								// load the events of every synced calendar
								Cursor cursorSelectCalList = myhelper.executeSelectQuery("select * from calendar_table");
		
								if (cursorSelectCalList != null) {
									if (cursorSelectCalList.getCount() > 0) {
		
										cursorSelectCalList.moveToFirst();									
										if (cursorSelectCalList.getCount() > 0) {
		
											for (int i = 0; i < cursorSelectCalList.getCount(); i++) {
												String iCalId = cursorSelectCalList
														.getString(cursorSelectCalList
																.getColumnIndex("google_calendar_id"));								
												
												String iUserId = cursorSelectCalList
														.getString(cursorSelectCalList
																.getColumnIndex("user_id"));								
												
												if(iUserId != null && !iUserId.isEmpty() && !iUserId.equalsIgnoreCase("null") && !iUserId.equalsIgnoreCase("Local")) {
												
													boolean is_sync_on = false;
													Cursor cs_sync = myhelper.executeSelectQuery("SELECT * FROM account_table WHERE name='"+iUserId+"'");
													if(cs_sync != null && cs_sync.getCount() > 0) {
														is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
													}
													
													if(is_sync_on) {
														
														credential.setSelectedAccountName(iUserId);
														client = new com.google.api.services.calendar.Calendar.Builder(transport,jsonFactory,credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();														
														
														String last_sync_time = cs_sync.getString(cs_sync.getColumnIndex("last_sync_time"));
														// A calendar with no Google id is skipped.
														if(iCalId == null || iCalId.isEmpty() || iCalId.equalsIgnoreCase("null")) {
														
														} else {
															
															new AsyncLoadEvelntList(context, client, iCalId, iUserId, last_sync_time, true).execute();
														}
													}
												}
												cursorSelectCalList.moveToNext();
											}//end for
										}//end if
									}//end if
								}//end if
							}
						}
					}
				}
			}
		}
		
		// The alert counter runs from 1 to 60, so each of the blocks below runs once per cycle:
		// alert table work at 30, account purge at 20 and owner fill at 10. Multiples such as 40
		// and 60 fail the equality tests.
		if(Home_Activity.manage_event_alert_counter % 30 == 0) {
			
			if(Home_Activity.manage_event_alert_counter == 30) {
				// Only the constructor is called; no reference is kept.
				new Manage_Event_Alert_Table(context);
			}
		}
		
		//delete the data of accounts that are no longer on the device
		if(Home_Activity.manage_event_alert_counter % 20 == 0) {
			
			if(Home_Activity.manage_event_alert_counter == 20) {
				// Accounts on the device are listed through AccountManager and matched
				// case-insensitively against account_table names; the "Local" row is never purged.
				AccountManager mAccountManager = AccountManager.get(context);
				Account[] myaccount = mAccountManager.getAccounts();
				
				Cursor cs_check_account = myhelper.executeSelectQuery("SELECT * FROM account_table");
				if(cs_check_account != null && cs_check_account.getCount() > 0) {
					
					cs_check_account.moveToFirst();
					for(int i=0;i<cs_check_account.getCount();i++) {
						
						String name = cs_check_account.getString(cs_check_account.getColumnIndex("name"));
						if(!name.equalsIgnoreCase("Local")) {
							
							boolean is_got_name = false;
							for(int j=0;j<myaccount.length;j++) {
								
								if(name.equalsIgnoreCase(myaccount[j].name.toString())) {
								
									is_got_name = true;
								}
							}
							
							if(!is_got_name) {
	
								// For a name no longer on the device, dependent rows go first: the
								// alert, resource and pending rows of each event, then the events
								// of each calendar, then the calendars, then the account row.
								Cursor cs_calendar_info = myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE user_id='"+name+"'");
								if(cs_calendar_info != null && cs_calendar_info.getCount() > 0) {
									
									cs_calendar_info.moveToFirst();
									for(int j=0;j<cs_calendar_info.getCount();j++) {
										
										Cursor cs_event_info = myhelper.executeSelectQuery("SELECT * FROM event_table WHERE calendar_id="+cs_calendar_info.getInt(cs_calendar_info.getColumnIndex("calendar_id")));
										if(cs_event_info != null && cs_event_info.getCount() > 0) {
											
											cs_event_info.moveToFirst();
											for(int k=0;k<cs_event_info.getCount();k++) {
												
												myhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="+cs_event_info.getInt(cs_event_info.getColumnIndex("event_id")));
												myhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+cs_event_info.getInt(cs_event_info.getColumnIndex("event_id")));
												myhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+cs_event_info.getInt(cs_event_info.getColumnIndex("event_id")));
												cs_event_info.moveToNext();
											}
											// All events of this calendar are removed in one
											// statement, after their dependent rows.
											myhelper.executeSelectQuery("DELETE FROM event_table WHERE calendar_id="+cs_calendar_info.getInt(cs_calendar_info.getColumnIndex("calendar_id")));
										}
										cs_calendar_info.moveToNext();
									}
									
									myhelper.executeSelectQuery("DELETE FROM calendar_table WHERE user_id='"+name+"'");
								}
								
								// Runs even when the account had no calendars.
								myhelper.executeSelectQuery("DELETE FROM account_table WHERE name='"+name+"'");
							}
						}
						cs_check_account.moveToNext();
					}
				}
			}
		}
		
		// assign calendars and events without an owner to the signed-in account
		if(Home_Activity.manage_event_alert_counter % 10 == 0) {
			
			// Owners are filled only while a saved account name exists. Calendars are done first,
			// so events can then copy the owner their calendar has just received.
			if(Home_Activity.manage_event_alert_counter == 10) {
				
				if(generalHelper.loadPreferences("accountname") != null && !generalHelper.loadPreferences("accountname").isEmpty() && !generalHelper.loadPreferences("accountname").equalsIgnoreCase("null")) {
					
					// Rows with no owner are NULL, empty, "None" or "none". The matching
					// pending_calendar row gets the same name, and the pending calendar push reads
					// its owner from that row.
					Cursor cs_calendar_list = myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE user_id IS NULL OR user_id='None' OR user_id='' OR user_id='none'");
					if(cs_calendar_list != null && cs_calendar_list.getCount() > 0) {
						
						cs_calendar_list.moveToFirst();
						for(int i=0;i<cs_calendar_list.getCount();i++) {
							
							myhelper.executeSelectQuery("UPDATE calendar_table SET user_id='"+generalHelper.loadPreferences("accountname")+"' WHERE calendar_id="+cs_calendar_list.getInt(cs_calendar_list.getColumnIndex("calendar_id")));
							myhelper.executeSelectQuery("UPDATE pending_calendar_table SET user_id='"+generalHelper.loadPreferences("accountname")+"' WHERE pending_calendar_id="+cs_calendar_list.getInt(cs_calendar_list.getColumnIndex("calendar_id")));
							cs_calendar_list.moveToNext();
						}
					}
					
					Cursor cs_event_list = myhelper.executeSelectQuery("SELECT * FROM event_table WHERE user_id IS NULL OR user_id='None' OR user_id='' OR user_id='none'");
					if(cs_event_list != null && cs_event_list.getCount() > 0) {
						
						cs_event_list.moveToFirst();
						for(int i=0;i<cs_event_list.getCount();i++) {
							
							Cursor cs_cal_id = myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cs_event_list.getInt(cs_event_list.getColumnIndex("calendar_id")));
							
							if(cs_cal_id != null && cs_cal_id.getCount() > 0) {
								
								cs_cal_id.moveToFirst();
								// An event takes its calendar's user_id, not the saved name
								// directly; an event whose calendar row is gone keeps its missing
								// owner.
								myhelper.executeSelectQuery("UPDATE event_table SET user_id='"+cs_cal_id.getString(cs_cal_id.getColumnIndex("user_id"))+"' WHERE event_id="+cs_event_list.getInt(cs_event_list.getColumnIndex("event_id")));
								myhelper.executeSelectQuery("UPDATE pending_event_table SET user_id='"+cs_cal_id.getString(cs_cal_id.getColumnIndex("user_id"))+"' WHERE pending_event_id="+cs_event_list.getInt(cs_event_list.getColumnIndex("event_id")));
							}
							
							cs_event_list.moveToNext();
						}
					}
					
					//UPDATE LOCAL
					cs_calendar_list = myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE user_id IS NULL OR user_id='Local' OR user_id='' OR user_id='local'");
					// The second pass does the same for "Local" and "local" owners, so local
					// calendars and their events move to the signed-in account. NULL and empty
					// rows were already filled by the first pass.
					if(cs_calendar_list != null && cs_calendar_list.getCount() > 0) {
						
						cs_calendar_list.moveToFirst();
						for(int i=0;i<cs_calendar_list.getCount();i++) {
							
							myhelper.executeSelectQuery("UPDATE calendar_table SET user_id='"+generalHelper.loadPreferences("accountname")+"' WHERE calendar_id="+cs_calendar_list.getInt(cs_calendar_list.getColumnIndex("calendar_id")));
							myhelper.executeSelectQuery("UPDATE pending_calendar_table SET user_id='"+generalHelper.loadPreferences("accountname")+"' WHERE pending_calendar_id="+cs_calendar_list.getInt(cs_calendar_list.getColumnIndex("calendar_id")));							
							cs_calendar_list.moveToNext();
						}
					}
					
					// Events again take their calendar's owner, which for calendars updated just
					// above is now the signed-in account.
					cs_event_list = myhelper.executeSelectQuery("SELECT * FROM event_table WHERE user_id IS NULL OR user_id='Local' OR user_id='' OR user_id='local'");
					if(cs_event_list != null && cs_event_list.getCount() > 0) {
						
						cs_event_list.moveToFirst();
						for(int i=0;i<cs_event_list.getCount();i++) {
							
							Cursor cs_cal_id = myhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cs_event_list.getInt(cs_event_list.getColumnIndex("calendar_id")));
							if(cs_cal_id != null && cs_cal_id.getCount() > 0) {
								
								cs_cal_id.moveToFirst();
								myhelper.executeSelectQuery("UPDATE event_table SET user_id='"+cs_cal_id.getString(cs_cal_id.getColumnIndex("user_id"))+"' WHERE event_id="+cs_event_list.getInt(cs_event_list.getColumnIndex("event_id")));
								myhelper.executeSelectQuery("UPDATE pending_event_table SET user_id='"+cs_cal_id.getString(cs_cal_id.getColumnIndex("user_id"))+"' WHERE pending_event_id="+cs_event_list.getInt(cs_event_list.getColumnIndex("event_id")));
							}
							cs_event_list.moveToNext();
						}
					}
				}
			}
		}
		
		// An alert counter of 60 becomes 0 here and 1 after the increment below, giving the 1 to
		// 60 cycle; the sync counter wraps from 900 to 1 the same way.
		if(Home_Activity.manage_event_alert_counter==60){
			Home_Activity.manage_event_alert_counter=0;
		}
		
		if(Home_Activity.manage_sync_counter==900){
			Home_Activity.manage_sync_counter=0;
		}
		// Both counters advance once per run, whichever broadcast caused it.
		Home_Activity.manage_event_alert_counter+=1;
		Home_Activity.manage_sync_counter+=1;
	}

	/**
		@param hour 
			the number to format
		@return String
		@exception None
		
		Returns the number padded with a leading zero when it is less than 10.
	*/
	public String getCorrectHourInString(int hour) {
		
		// Also used for days, months and minutes: 7 gives "07" and 12 gives "12". A negative value
		// also gets the zero, so -1 gives "0-1".
		String h = null;
		
		if(hour < 10)
			h = "0"+hour;
		else
			h = String.valueOf(hour);
		
		return h;
	}
	
	/**
		@param min
			 the minute to format
		@return String
		@exception None
		
		Returns the minute padded with a leading zero when it is less than 10.
	*/
	public String getCorrectMinuteInString(int min) {
		
		// Same padding as getCorrectHourInString: 5 gives "05" and 45 gives "45".
		String m = null;
		
		if(min < 10)
			m = "0"+min;
		else
			m = String.valueOf(min);
		
		return m;
	}
}
