/*
 * Shows a full-screen alert for one event, found by the "n_eventid" extra, with its name and a
 * 12-hour time range, and acts on that event's rows in event_alert_table. Tapping the title
 * deletes the alert rows and opens a day view chosen by screen size. Dismiss deletes them and
 * closes. Snooze opens EventSnoozeDialog, whose OK button calls setsnoozetime to move the alert
 * time forward. The fields notification_id and dialog are shared by the listeners, the dialog and
 * setsnoozetime; if no event row exists, the activity shows a toast, opens the day view and
 * finishes at once.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Calendar;

public class Event_Snooze_Activity extends Activity {
Context context;
DBHelper dbhelper;

//Intent Declaration
private Intent intent;
/**
 * Set each time Snooze is tapped; setsnoozetime and the dialog's Cancel button both dismiss the
 * dialog through this field.
 */
private EventSnoozeDialog dialog;

//variable declaration
  int notification_id=-1;
  /**
   * These hold the raw 0-23 database hours until set_hour_am_pm rewrites them as 12-hour display
   * hours.
   */
  int real_start_time=0;
  int real_end_time=0;
  /**
   * Only set_hour_am_pm changes these, and only to "PM", so they must be reset to "AM" before each
   * call.
   */
  String start_am_pm="AM";
  String end_am_pm="AM";
  

//Textview Declaration
TextView txt_title,txt_time_period;
Button btn_dismiss,btn_snooze;

//Spinner Declaration
Spinner spn_snooze;
Button btn_set_snooze;

@Override
protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Both window calls come before setContentView, because a window feature cannot be requested
	// once content is set.
	requestWindowFeature(Window.FEATURE_NO_TITLE);
	getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
	setContentView(R.layout.snooze_dismiss_layout);
	context = this;
	dbhelper=new DBHelper(context);	
	txt_title=(TextView)findViewById(R.id.notification_title_txt);
	txt_time_period=(TextView)findViewById(R.id.notification_time_period_txt);
	btn_dismiss=(Button)findViewById(R.id.notification_dismiss_btn);
	btn_snooze=(Button)findViewById(R.id.notification_snooze_btn);
	
	notification_id=-1;
	intent = getIntent();
	// -1 when the extra is absent.
	notification_id =intent.getIntExtra("n_eventid", -1);
	
	String get_event_id="SELECT * FROM event_table WHERE event_id="+notification_id;
	Cursor eventCursor=dbhelper.executeSelectQuery(get_event_id);
	if(eventCursor!=null && eventCursor.getCount() > 0)
	{
		eventCursor.moveToFirst();
		txt_title.setText(eventCursor.getString(eventCursor.getColumnIndex("name")));
		//Fill the am_pm postion
		start_am_pm="AM";
    	end_am_pm="AM";
		// Hours are stored as text and parsed here; a non-numeric value throws
		// NumberFormatException.
		real_start_time=Integer.parseInt(eventCursor.getString(eventCursor.getColumnIndex("start_hour")));
		real_end_time=Integer.parseInt(eventCursor.getString(eventCursor.getColumnIndex("end_hour")));
		set_hour_am_pm(real_start_time,real_end_time);
		// With a stored start of 13:05 and end of 0:30, this shows "01:05 PM - 12:30 AM"; hours
		// and minutes are each padded to two digits.
		txt_time_period.setText(String.valueOf(getCorrectHourInString(real_start_time))+":"+getCorrectMinuteInString(Integer.parseInt(eventCursor.getString(eventCursor.getColumnIndex("start_minute"))))+" "+start_am_pm+" - "+getCorrectHourInString(real_end_time)+":"+getCorrectMinuteInString(Integer.parseInt(eventCursor.getString(eventCursor.getColumnIndex("end_minute"))))+" "+end_am_pm);
		
		// The cursor is closed before the listeners are set, so the listeners read only the
		// fields.
		eventCursor.close();
		// Event name[Title] on click listener
		txt_title.setOnClickListener(new View.OnClickListener()
		{


			@Override
			public void onClick(View view) {
				// dismiss the alert
			    String delete_snooze="DELETE FROM event_alert_table WHERE event_id="+notification_id;
			    dbhelper.executeSelectQuery(delete_snooze);
				
				intent = new Intent(context,DayViewActivity.class);
				// Recomputes the shared Home_Activity.screen_type from the current configuration;
				// a size outside these five keeps the earlier value.
				if( ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
				        Configuration.SCREENLAYOUT_SIZE_NORMAL))
				{
				   // on a normal screen device ...
				    Home_Activity.screen_type = "normal";
				}
				else if( ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
				        Configuration.SCREENLAYOUT_SIZE_SMALL))
				{
				   // on a small screen device ...
				    Home_Activity.screen_type = "small";
				}
				else if( ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
				        Configuration.SCREENLAYOUT_SIZE_LARGE))
				{
				   // on a large screen device ...
				    Home_Activity.screen_type = "large";
				}
				else if( ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
				        Configuration.SCREENLAYOUT_SIZE_XLARGE))
				{
				   // on a xlarge screen device ...
				    Home_Activity.screen_type = "xlarge";
				}
				else if( ((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) ==
				        Configuration.SCREENLAYOUT_SIZE_UNDEFINED))
				{
				  // screen size undefined ...
				   Home_Activity.screen_type = "undefined";
				}
				// Large and xlarge screens get DayViewActivity and the others get
				// DayViewActivity_Mobile; any other screen_type keeps the DayViewActivity intent
				// built above.
				if(Home_Activity.screen_type.equalsIgnoreCase("large") || Home_Activity.screen_type.equalsIgnoreCase("xlarge"))
				{
					intent= new Intent(context,DayViewActivity.class);
				}else if(Home_Activity.screen_type.equalsIgnoreCase("normal") || Home_Activity.screen_type.equalsIgnoreCase("small") || Home_Activity.screen_type.equalsIgnoreCase("undefined"))
				{
					intent= new Intent(context,DayViewActivity_Mobile.class);
				}
				
				// The event id goes on the intent before notification_id is reset, so the day view
				// still receives it.
				intent.putExtra("n_eventid", notification_id);
	      		notification_id=-1;       		
				finish();
				startActivity(intent);				
				
			}
		
		});
		
		// Snooze button on click listener
		btn_snooze.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view) {
				// A new dialog is built on each tap, bound to the current event id.
				dialog = new EventSnoozeDialog(context,notification_id);
				dialog.setTitle("Set Snooze");
				dialog.show();
				
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() 
				{
		            @Override
					public void onCancel(DialogInterface dialog) 
		            {
		               // Cancelling with the back key only closes the dialog and leaves the alert
		               // row unchanged.
		               dialog.dismiss();
		            }
				});
				
				
			}
		});
		
		
		//Dismiss button on click listener
		btn_dismiss.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View view) {
				//Delete the alert
				String delete_snooze="DELETE FROM event_alert_table WHERE event_id="+notification_id;
				// Deletes every alert row for this event, then closes without opening another
				// screen.
				dbhelper.executeSelectQuery(delete_snooze);
				notification_id=-1;
				finish();
			}
			
		});	
	 }
	else
	{
       if(eventCursor!=null) eventCursor.close();
       Toast.makeText(context,"This event deleted",Toast.LENGTH_LONG).show();
       intent = new Intent(context,DayViewActivity.class);
       
       // screen_type is not recomputed on this path, so it uses whatever value was last set, for
       // example by a title tap.
       if(Home_Activity.screen_type.equalsIgnoreCase("large") || Home_Activity.screen_type.equalsIgnoreCase("xlarge"))
		{
       	intent = new Intent(context,DayViewActivity.class);
		}else if(Home_Activity.screen_type.equalsIgnoreCase("normal") || Home_Activity.screen_type.equalsIgnoreCase("small") || Home_Activity.screen_type.equalsIgnoreCase("undefined"))
		{
			intent = new Intent(context,DayViewActivity_Mobile.class);
		}
       notification_id=-1;       		
		finish();
		startActivity(intent);
		
	}
}

/**
 * Back only closes this screen and leaves the alert row as it is.
 */
public void onBackPressed() { 
	finish();
}


@Override
protected void onResume() {
	super.onResume();
}	

/**
 * Moves the event's alert to now plus snooze_minute, but only while now is no later than one hour
 * after the stored alert time. Example: alert at 10:00, now 10:40, 20 minutes gives 11:00 and is
 * accepted. At 11:10 now is past the 11:00 limit, so the request is refused.
 */
private void setsnoozetime(int snooze_minute, int snooze_id) 
{
    String snooze_event_info="SELECT * FROM event_alert_table WHERE event_id="+snooze_id;
	Cursor alertCursor=dbhelper.executeSelectQuery(snooze_event_info);
	if(alertCursor!=null && alertCursor.getCount()>0)
	{
		alertCursor.moveToFirst();
		
		int original_minute=Integer.parseInt(alertCursor.getString(alertCursor.getColumnIndex("minute")));	
		int original_hour=Integer.parseInt(alertCursor.getString(alertCursor.getColumnIndex("hour")));
		int original_date=Integer.parseInt(alertCursor.getString(alertCursor.getColumnIndex("date")));
		int original_month=Integer.parseInt(alertCursor.getString(alertCursor.getColumnIndex("month")));
		int original_year=Integer.parseInt(alertCursor.getString(alertCursor.getColumnIndex("year")));
		alertCursor.close();
		
		Calendar cal_temp=Calendar.getInstance();
		Calendar cal_db=Calendar.getInstance();
		// The month is read and written as a Calendar.MONTH value, so this round trip with the
		// update below keeps the same form; seconds and milliseconds stay those of the current
		// time.
		cal_db.set(original_year, original_month, original_date, original_hour, original_minute);
		long time_db=cal_db.getTimeInMillis();
		long time_current=cal_temp.getTimeInMillis();
		// The dialog passes at most 60 minutes, so 60000*snooze_minute stays within int range.
		cal_temp.setTimeInMillis(cal_temp.getTimeInMillis()+(60000*snooze_minute));
		long time_snooze=cal_temp.getTimeInMillis();
		cal_db.setTimeInMillis(time_db+(3600000));
		long time_max_limit=cal_db.getTimeInMillis();
		
		// The first test holds when the snoozed time is not before the stored alert time. The
		// second holds when now has not passed the alert time plus one hour.
		if(time_max_limit-(time_snooze)<=3600000 && time_current<=time_max_limit)
		{
			if(time_snooze>time_current)
			{
				//Update the snooze reminder time
				cal_db.setTimeInMillis(time_snooze);
				int date=cal_db.get(Calendar.DAY_OF_MONTH);
				int month=cal_db.get(Calendar.MONTH);
				int year=cal_db.get(Calendar.YEAR);
				int hour=cal_db.get(Calendar.HOUR_OF_DAY);
				int minute=cal_db.get(Calendar.MINUTE);
				// The new time is split back into the table's separate text columns.
				String snooze_update="UPDATE event_alert_table SET date='"+String.valueOf(date)+"', month='"+String.valueOf(month)+"', year='"+String.valueOf(year)+"', hour='"+String.valueOf(hour)+"', minute='"+String.valueOf(minute)+"' WHERE event_id="+snooze_id;
				dbhelper.executeSelectQuery(snooze_update);
				notification_id=-1;
				Toast.makeText(context, "Event snooze successfully", Toast.LENGTH_LONG).show();
				// On success the dialog and then the activity close; the failure branches only
				// show a toast and leave the dialog open for another choice.
				dialog.dismiss();
				finish();						
			}else{
				Toast.makeText(context, "Can't snooze, Snooze time less than current time !", Toast.LENGTH_LONG).show();
			}
		}else
		{
			//Show msg snooze set limit exceeded
			Toast.makeText(context, "Can't snooze, Wait more than a hour !", Toast.LENGTH_LONG).show();
		}
		
	}else
	{
   //Show msg snooze set limit exceeded
		    if(alertCursor!=null) alertCursor.close();
		    // A missing alert row, for example one already deleted by Dismiss or a title tap, gets
		    // the same message as an exceeded limit.
		    Toast.makeText(context, "Can't snooze, Wait more than a hour !", Toast.LENGTH_LONG).show();
	}		
}

/**
 * Offers twelve radio choices and passes the chosen length to setsnoozetime; as an inner class it
 * reaches the activity's method and fields directly.
 */
class EventSnoozeDialog extends Dialog
{
	  /**
	   * selected_id stays 0 until a radio button is checked, so pressing OK with nothing checked
	   * snoozes five minutes; view_id is the event id.
	   */
	  private int selected_id=0,view_id;
	  public EventSnoozeDialog(Context mContext, int view_id)
	  {
		super(mContext); 
		 this.view_id= view_id;
	  }
	  
	  @Override
	  protected void onCreate(Bundle savedInstanceState)
	  {
	       super.onCreate(savedInstanceState);
	       this.setContentView(R.layout.radio_list);
	       this.setCancelable(true);
	       Button dialog_ok=(Button)findViewById(R.id.btn_snooze_set);
	       Button dialog_cancel=(Button)findViewById(R.id.btn_snooze_cancel);
	       RadioGroup dialog_radio_group=(RadioGroup)findViewById(R.id.radioGroup_snooze_time);
	       dialog_radio_group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
	        public void onCheckedChanged(RadioGroup group, int checkedId) {
	        	// The raw view id is stored first and replaced by the matching case, so r0 to r11
	        	// map to 0 to 11.
	        	selected_id=checkedId;
	          switch(checkedId){
	          case R.id.r0:
	            selected_id=0;
	            break;
	          case R.id.r1:
	            selected_id=1;
	            break;
	          case R.id.r2:
	            selected_id=2;
	            break;
	          case R.id.r3:
	            selected_id=3;
	            break;
	          case R.id.r4:
	            selected_id=4;
	            break;
	          case R.id.r5:
	            selected_id=5;
	            break;
	          case R.id.r6:
	            selected_id=6;
	            break;
	          case R.id.r7:
	            selected_id=7;
	            break;
	          case R.id.r8:
	            selected_id=8;
	            break;
	          case R.id.r9:
	            selected_id=9;
	            break;
	          case R.id.r10:
	            selected_id=10;
	            break;
	          case R.id.r11:
	            selected_id=11;
	          } 
	        }
	      });
	      
	      // each option adds five minutes, starting at five
	      dialog_ok.setOnClickListener(
	      new View.OnClickListener() {   		
			  @Override
		      public void onClick(View view)
			  {
				 // Index 0 gives 5 minutes and index 11 gives 60; index 3 gives 3*5+5 = 20.
				 int snooze_minute=(selected_id*5)+5;
				 int snooze_id=view_id;
				 setsnoozetime(snooze_minute,snooze_id);
			  }
  		    });
	      
	      dialog_cancel.setOnClickListener(new View.OnClickListener() {
			
			 @Override
			public void onClick(View view)
			 {
				// dialog is the activity's field, which was set to this instance when Snooze was
				// tapped.
				dialog.dismiss();
			 }
		  });	       
      }
   }

//set am pm according to hour
private void set_hour_am_pm(int get_db_starthour, int get_db_endhour) {
	// Rewrites real_start_time and real_end_time in place. 0 becomes 12 AM, 12 stays 12 PM and 15
	// becomes 3 PM; hours 1 to 11 stay as they are with AM.
	if(get_db_starthour>=12)
    {
		real_start_time = get_db_starthour-12;
		
		if(real_start_time==0)
		{
			real_start_time=12;
		}
		start_am_pm="PM";		
    }else if(get_db_starthour==0){		
		real_start_time=12;
	}
	
	if(get_db_endhour>=12)
    {
		real_end_time = get_db_endhour-12;
		if(real_end_time==0)
		{
			real_end_time=12;
		}
		end_am_pm="PM";
	}else if(get_db_endhour==0){
		real_end_time=12;
	}
}

//formating hour
public String getCorrectHourInString(int hour)
{
	// Pads to two digits: 7 gives "07" and 12 gives "12".
	String hourText="00";
	if(hour<10)
	{
		hourText="0"+hour;
	}else
	{
		hourText=String.valueOf(hour);
	}
	return hourText;
}

//formatting minute
public String getCorrectMinuteInString(int minute)
{
	// Uses the same padding as the hour, so 5 gives "05".
	String minuteText="00";
	if(minute<10)
	{
		minuteText="0"+minute;
	}else
	{
		minuteText=String.valueOf(minute);
	}
	return minuteText;
}
	
}
