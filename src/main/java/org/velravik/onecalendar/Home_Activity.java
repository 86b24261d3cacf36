/*
 * Home_Activity is the launcher screen of the calendar app. On creation it prepares the local
 * database: it creates the tables, seeds default rows, adds missing columns and fixes old values.
 * It then starts a repeating broadcast alarm and a screen on/off receiver, both delivered to
 * MyReceiver. After that it either jumps straight to the month view or shows a dashboard list
 * whose rows open the other views. The dashboard labels are built from the current date, and the
 * "show_again_home" preference, written by the checkbox, decides which of the two paths runs on
 * the next launch.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ListView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;

public class Home_Activity extends Activity{

	private Context _context; 
 
	private DBHelper myhelper;
	private CheckBox chk_show; 
	private Calendar _calendar;
	private ListView listview_dashboard; 
	private GeneralHelper generalhelper;
	/**
	 * Holds the size class read in onCreate. The day-view row uses it to pick the tablet or phone
	 * activity. It stays empty until onCreate has run.
	 */
	public static String screen_type="";
	
	public static int manage_event_alert_counter=1;
	public static int manage_sync_counter=1;
	
	/**
	 * Repeat period passed to AlarmManager.setRepeating, so MyReceiver is fired about once per
	 * second while the alarm is set.
	 */
	public static int sync_time_interval=1000;  // in miliseconds
	/**
	 * These statics are overwritten by every onCreate, so they refer to the most recently created
	 * instance's intent, alarm and receiver.
	 */
	public static Intent myIntent;
	public static PendingIntent pendingIntent;
	public static  AlarmManager alarmManager;
	public static IntentFilter filter;
	public static BroadcastReceiver Receiver;
	// the screen receiver this activity registered, unregistered when it is destroyed
	private BroadcastReceiver screenReceiver;
	
	/**
	 * Rows shown in the list. The index of each row must match the case numbers in the item click
	 * switch.
	 */
	ArrayList<String> dashboard_list;
	
	String[] strArray={"Month View","Week View","Day View","Agenda View","Search View","Accounts","Settings"};
	
	/**
	 * The month, week and day labels start empty and are extended with += in set_dashboard_list,
	 * so each instance should build them only once.
	 */
	String arr_month_view="";
	String arr_week_view="";
	String arr_day_view="";
	String arr_agenda_view="Agenda View";
	String arr_search_view="Search View";
	String arr_accounts="Accounts";
	String arr_setting="Settings";
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);	
		
		// Masks out the size bits of screenLayout and maps each known size value to a name. The
		// raw value 4 is mapped to "xlarge".
		if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_NORMAL)
			screen_type="normal";
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_SMALL)
			screen_type="small";
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_LARGE)
			screen_type="large";	
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK)  == 4)
			screen_type="xlarge";
		else if((getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) == Configuration.SCREENLAYOUT_SIZE_UNDEFINED )
			screen_type="undefined";
		
		// Both window changes come before setContentView, because the framework rejects
		// requestWindowFeature once content has been added.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.home_layout);
		_context=this;
		myhelper=new DBHelper(_context);
		generalhelper=new GeneralHelper(_context);
		
		// Tables must exist before any of the count, seed and migration queries below.
		myhelper.createTables();	
		adMobSetUpAndStart();
		
		// An empty category_table is taken to mean a fresh database. The following inserts seed
		// four rows into each lookup table and one default calendar.
		Cursor check_spinner_data=myhelper.executeSelectQuery("SELECT count(*) FROM category_table");
	    if(check_spinner_data!=null && check_spinner_data.getInt(0)==0)
		{check_spinner_data.moveToFirst();
			// Colors are stored as the decimal text of the ARGB int, so Color.BLACK is saved as
			// '-16777216'.
			myhelper.insertRecord("INSERT INTO category_table (name,color) VALUES ('None','"+String.valueOf(Color.BLACK)+"')");
			myhelper.insertRecord("INSERT INTO category_table (name,color) VALUES ('Work','"+String.valueOf(Color.BLUE)+"')");
			myhelper.insertRecord("INSERT INTO category_table (name,color) VALUES ('Meeting','"+String.valueOf(Color.CYAN)+"')");
			myhelper.insertRecord("INSERT INTO category_table (name,color) VALUES ('Shopping','"+String.valueOf(Color.DKGRAY)+"')");	
			
			myhelper.insertRecord("INSERT INTO event_type_table (name,color) VALUES ('None','"+String.valueOf(Color.BLACK)+"')");
			myhelper.insertRecord("INSERT INTO event_type_table (name,color) VALUES ('Personal','"+String.valueOf(Color.GRAY)+"')");
			myhelper.insertRecord("INSERT INTO event_type_table (name,color) VALUES ('Business','"+String.valueOf(Color.GREEN)+"')");
			myhelper.insertRecord("INSERT INTO event_type_table (name,color) VALUES ('Relative','"+String.valueOf(Color.LTGRAY)+"')");
			
			myhelper.insertRecord("INSERT INTO status_table (name,color) VALUES ('None','"+String.valueOf(Color.BLACK)+"')");
			myhelper.insertRecord("INSERT INTO status_table (name,color) VALUES ('Busy','"+String.valueOf(Color.MAGENTA)+"')");
			myhelper.insertRecord("INSERT INTO status_table (name,color) VALUES ('Available','"+String.valueOf(Color.RED)+"')");
			myhelper.insertRecord("INSERT INTO status_table (name,color) VALUES ('Out of service','"+String.valueOf(Color.YELLOW)+"')");
			
			myhelper.insertRecord("INSERT INTO resource_table (name,color) VALUES ('None','"+String.valueOf(Color.BLACK)+"')");
			myhelper.insertRecord("INSERT INTO resource_table (name,color) VALUES ('Furniture','"+String.valueOf(Color.BLUE)+"')");
			myhelper.insertRecord("INSERT INTO resource_table (name,color) VALUES ('Vehicle','"+String.valueOf(Color.CYAN)+"')");
			myhelper.insertRecord("INSERT INTO resource_table (name,color) VALUES ('Computer','"+String.valueOf(Color.DKGRAY)+"')");

			// Every seeded priority gets priority_sequence 0.
			myhelper.insertRecord("INSERT INTO priority_table (name,color,priority_sequence) VALUES ('None','"+String.valueOf(Color.BLACK)+"',0)");
			myhelper.insertRecord("INSERT INTO priority_table (name,color,priority_sequence) VALUES ('High','"+String.valueOf(Color.GRAY)+"',0)");
			myhelper.insertRecord("INSERT INTO priority_table (name,color,priority_sequence) VALUES ('Normal','"+String.valueOf(Color.GREEN)+"',0)");
			myhelper.insertRecord("INSERT INTO priority_table (name,color,priority_sequence) VALUES ('Low','"+String.valueOf(Color.LTGRAY)+"',0)");
			
			myhelper.insertRecord("INSERT INTO calendar_table (calendar_id,name,color) VALUES (1,'1Calendar','"+String.valueOf(Color.LTGRAY)+"')");
		}
	    
	    // Inserts one locale row only when android_metadata is empty, so repeated launches do not
	    // add duplicates.
	    Cursor check_android_metadata=myhelper.executeSelectQuery("SELECT count(*) FROM android_metadata");
	    if(check_android_metadata!=null && check_android_metadata.getInt(0)==0)
		{check_android_metadata.moveToFirst();
			myhelper.insertRecord("INSERT INTO android_metadata (locale) VALUES ('en_US')");
			
		}
	    
	    // Ensures that at least one account exists. A fresh install gets a 'Local' account with
	    // sync and authentication turned off.
	    Cursor cs_account=myhelper.executeSelectQuery("SELECT count(*) FROM account_table");
	    if(cs_account!=null && cs_account.getInt(0)==0)
	    {
	    	myhelper.insertRecord("INSERT INTO account_table (name,is_sync_on,is_authenticated) VALUES ('Local','false','false')");
	    }
	    
	    
	    // Stores the number of calendar rows as the "calendar_max_id" preference. With three
	    // calendars it saves "3". With zero rows the preference is left as it was.
	    Cursor cs_max_id=myhelper.executeSelectQuery("SELECT count(*) FROM calendar_table");
	    int max_id=0;
	    if(cs_max_id!=null && cs_max_id.getInt(0)>0)
	    {
	    	cs_max_id.moveToFirst();
	    	max_id=cs_max_id.getInt(0);
	    	generalhelper.savePreferences("calendar_max_id", String.valueOf(max_id));
	    }
	    
	    // Probes for the access_role column. When the probe returns null, the column is added with
	    // ALTER TABLE.
	    Cursor cs_count=myhelper.executeSelectQuery("SELECT access_role FROM calendar_table");
	    if(cs_count==null)
	    {
	    		myhelper.executeSelectQuery("ALTER TABLE calendar_table ADD access_role TEXT");
	    }
	    
	    // update account_table name to 'Local'
	    
	    Cursor cs_account_update=myhelper.executeSelectQuery("SELECT count(*) FROM account_table WHERE name='Local'");
	    if(cs_account_update!=null && cs_account_update.getInt(0)==0)
	    {
	    	cs_account_update.moveToFirst();
	    	myhelper.executeSelectQuery("UPDATE account_table SET name='Local' WHERE name='None' OR name='none' AND account_id=1");
	    }
	    
	    // update empty access_role to 'owner'
	    	myhelper.executeSelectQuery("UPDATE calendar_table SET access_role='owner' WHERE access_role IS NULL OR access_role=\"\"");

	    // Same probing pattern for three event columns. A null result adds all three columns.
	    Cursor cs_check=myhelper.executeSelectQuery("SELECT have_attendees,creator,organizer_id FROM event_table");
	    if(cs_check==null)
	    {
	    		myhelper.executeSelectQuery("ALTER TABLE event_table ADD have_attendees TEXT");
	    		myhelper.executeSelectQuery("ALTER TABLE event_table ADD creator TEXT");
	    		myhelper.executeSelectQuery("ALTER TABLE event_table ADD organizer_id TEXT");
	    }
	    
		_calendar=Calendar.getInstance(Locale.getDefault());
		
		// Any exception while scheduling the alarm or registering the receiver is printed and
		// swallowed, so the screen still loads.
		try{
			myIntent=new Intent(this,MyReceiver.class);
			if(myIntent!=null)
				pendingIntent = PendingIntent.getBroadcast(this, 0, myIntent,PendingIntent.FLAG_UPDATE_CURRENT);
			
			if(pendingIntent!=null){
			alarmManager = (AlarmManager)getSystemService(ALARM_SERVICE);
			// Starts at the current time and repeats every sync_time_interval ms.
			// FLAG_UPDATE_CURRENT with request code 0 means a later launch replaces the extras of
			// the same PendingIntent instead of creating a second one.
			alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, _calendar.getTimeInMillis(), sync_time_interval, pendingIntent);}
			
			// MyReceiver is registered dynamically here for screen on/off broadcasts (and
			// ACTION_MAIN) while this activity is alive.
			filter=new IntentFilter(Intent.ACTION_MAIN);

	        filter.addAction(Intent.ACTION_SCREEN_OFF);
			filter.addAction(Intent.ACTION_SCREEN_ON);

			Receiver=new MyReceiver();
			registerReceiver(Receiver, filter);
			// Assigned only after registerReceiver has succeeded, so onDestroy never unregisters a
			// receiver that was not registered.
			screenReceiver = Receiver;
			   } catch(Exception e){e.printStackTrace();}
		
		listview_dashboard=(ListView)findViewById(R.id.listView_homelayout);
		
		chk_show=(CheckBox)findViewById(R.id.checkbox_homelayout);
		
		// Only a stored value of "false" skips the dashboard. An empty value, "null" or "true"
		// falls through to the else branch and shows the list.
		if(!generalhelper.loadPreferences("show_again_home").isEmpty() && generalhelper.loadPreferences("show_again_home")!=null && !generalhelper.loadPreferences("show_again_home").equalsIgnoreCase("null") && !generalhelper.loadPreferences("show_again_home").equalsIgnoreCase("true"))
		{
			if(generalhelper.loadPreferences("show_again_home").equalsIgnoreCase("false"))
			{
				// The activity finishes and hands over to the month view. The listeners below are
				// still attached, but the list has no adapter in this path.
				Intent im=new Intent(_context,MonthViewActivity.class);
				finish();
				startActivity(im);	
			}
		}
		else{
			// The list is built before the adapter is created, because the adapter wraps
			// dashboard_list directly.
			set_dashboard_list();
			ArrayAdapter<String> adapter1=new ArrayAdapter<String>(_context, android.R.layout.simple_list_item_1,dashboard_list);
			listview_dashboard.setAdapter(adapter1);
			
			// With no saved account name, the user is asked once per launch whether to open
			// account management.
			if(generalhelper.loadPreferences("accountname")==null || generalhelper.loadPreferences("accountname").isEmpty() || generalhelper.loadPreferences("accountname").equalsIgnoreCase("null"))
			{
				final AlertDialog.Builder resetBuilder=new AlertDialog.Builder(_context);
				resetBuilder.setTitle("Choose Account");
				resetBuilder.setMessage("Do you want to choose sync account ?");
				resetBuilder.setIcon(R.drawable.ic_mailboxes_accounts);
				resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							

							@Override
							public void onClick(DialogInterface dialog, int which) {

								Intent i0=new Intent(_context,Manage_Account_Activity.class);
								startActivity(i0);
								dialog.dismiss();
							
							}
					});
				resetBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
				resetBuilder.show();
			}
		}
		
		// Checking the box stores "false", which means do not show the dashboard again. Unchecking
		// it stores "true". The value is read on the next onCreate.
		chk_show.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				
				if(isChecked)
					generalhelper.savePreferences("show_again_home","false");
				else
					generalhelper.savePreferences("show_again_home","true");
			}
		});
		
		listview_dashboard.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,long arg3) {
			
				// arg2 is the row position and follows the order in which set_dashboard_list adds
				// rows. Positions 0 to 6 map to month, week, day, agenda, search, accounts and
				// settings.
				switch(arg2)
				{
				case 0:
					Intent i0=new Intent(_context,MonthViewActivity.class);
				    startActivity(i0);
					break;
				case 1:
					Intent i1=new Intent(_context,WeekViewActivity.class);
					startActivity(i1);
					break;
				case 2:

					// Large and xlarge screens open DayViewActivity. Normal, small and undefined
					// open DayViewActivity_Mobile. An empty screen_type opens nothing.
					if(screen_type.equalsIgnoreCase("large") || screen_type.equalsIgnoreCase("xlarge"))
					{
						Intent i=new Intent(_context,DayViewActivity.class);
						startActivity(i);
						
					}
					else if(screen_type.equalsIgnoreCase("normal") || screen_type.equalsIgnoreCase("small") || screen_type.equalsIgnoreCase("undefined"))
					{
						Intent i2=new Intent(_context,DayViewActivity_Mobile.class);
						startActivity(i2);
						
					}
					break;
					
				case 3:
					Intent intentAgenda=new Intent(_context,Agenda_View_Mobile.class);
					startActivity(intentAgenda);
					break;
					
					
				case 4:
					Intent i3=new Intent(_context,Search_View.class);
					startActivity(i3);
					break;
					
				case 5:
					Intent iaccount=new Intent(_context,Manage_Account_Activity.class);
					startActivity(iaccount);
					break;
				
				case 6:
					Intent isetting=new Intent(_context,Setting.class);
					startActivity(isetting);
					break;
				}
				
				// When the user has opted out of the dashboard, it closes after navigating, so
				// going back does not return here.
				if(chk_show.isChecked())
					finish();
			}
		});
		
		
	}
	
	/**
	 * Builds the seven dashboard labels from the current time. The month, week and day rows carry
	 * live date text, and the other four rows are fixed strings.
	 */
	private void set_dashboard_list() {
		
		dashboard_list=new ArrayList<String>();
		dashboard_list.clear();
		 Calendar cal_temp=Calendar.getInstance();
		 // MONTH is 0-based and DAY_OF_WEEK is 1-based with Sunday as 1, so weekdays is indexed
		 // with DAY_OF_WEEK-1 and index 0 is Sunday.
		 String crnt_month=MonthViewActivity.months[cal_temp.get(Calendar.MONTH)];
		 String crnt_year=String.valueOf(cal_temp.get(Calendar.YEAR));
		 String crnt_week_no=String.valueOf(cal_temp.get(Calendar.WEEK_OF_YEAR));
		 String crnt_day=MonthViewActivity.weekdays[cal_temp.get(Calendar.DAY_OF_WEEK)-1];
		 // Pads single-digit days, so 5 becomes "05" and 12 stays "12".
		 String crnt_day_date=String.valueOf((cal_temp.get(Calendar.DAY_OF_MONTH)<10 ? "0"+cal_temp.get(Calendar.DAY_OF_MONTH) : cal_temp.get(Calendar.DAY_OF_MONTH) ));
		 
		 String start_week_date=get_week_start_whole_date(cal_temp.getTimeInMillis());
		 // substring(0, 3) keeps the first three letters of the month name and would throw if a
		 // name were shorter.
		 String start_week_month=get_week_start_whole_month(cal_temp.getTimeInMillis()).substring(0, 3);
		 
		 String end_week_date=get_week_end_whole_date(cal_temp.getTimeInMillis());
		 String end_week_month=get_week_end_whole_month(cal_temp.getTimeInMillis()).substring(0, 3);
		 
		 
		 arr_month_view+=" "+crnt_month+" "+crnt_year;
		 // Produces text like " 22th Week, 03 Jun - 09 Jun". The week number comes from
		 // WEEK_OF_YEAR of the default Calendar.
		 arr_week_view+=" "+crnt_week_no+"th Week, "+start_week_date+" "+start_week_month+" - "+end_week_date+" "+end_week_month;
		 crnt_month=crnt_month.substring(0, 3);
		 arr_day_view+=" "+crnt_day+", "+crnt_day_date+"-"+crnt_month+"-"+crnt_year;
		 
		 dashboard_list.add(arr_month_view);
		 dashboard_list.add(arr_week_view);
		 dashboard_list.add(arr_day_view);
		 dashboard_list.add(arr_agenda_view);
		 dashboard_list.add(arr_search_view);
		 dashboard_list.add(arr_accounts);
		 dashboard_list.add(arr_setting);
		
	}

	/**
	 * Walks forward one 24-hour step at a time until DAY_OF_WEEK would reach 7 (Saturday). From
	 * DAY_OF_WEEK 4 it steps 3 times. It returns the month name of that day, so a week crossing a
	 * month end reports the later month.
	 */
	private String get_week_end_whole_month(long timeInMillis){
		
		Calendar cal_temp=Calendar.getInstance();
		cal_temp.setTimeInMillis(timeInMillis);
		int crnt_day_pos=cal_temp.get(Calendar.DAY_OF_WEEK);
		for(int i=crnt_day_pos;i<7;i++)
			cal_temp.setTimeInMillis(cal_temp.getTimeInMillis()+(1000*60*60*24));
		String month=MonthViewActivity.months[cal_temp.get(Calendar.MONTH)];
		return month;
	}
/**
 * Walks back one day at a time from the current DAY_OF_WEEK down to 1 (Sunday). DAY_OF_WEEK 4
 * steps back 3 days. It returns that Sunday's month name.
 */
private String get_week_start_whole_month(long timeInMillis) {
		
		Calendar cal_temp=Calendar.getInstance();
		cal_temp.setTimeInMillis(timeInMillis);
		int crnt_day_pos=cal_temp.get(Calendar.DAY_OF_WEEK);
		for(int i=crnt_day_pos;i>1;i--)
		{
			cal_temp.setTimeInMillis(cal_temp.getTimeInMillis()-(1000*60*60*24));
		
		}
		String month=MonthViewActivity.months[cal_temp.get(Calendar.MONTH)];
		return month;
	}
/**
 * Same backward walk to Sunday as get_week_start_whole_month, but it returns the zero-padded day
 * of month instead.
 */
private String get_week_start_whole_date(long timeInMillis) {
		
		Calendar cal_temp=Calendar.getInstance();
		cal_temp.setTimeInMillis(timeInMillis);
		int crnt_day_pos=cal_temp.get(Calendar.DAY_OF_WEEK);
		for(int i=crnt_day_pos;i>1;i--)
		{
			cal_temp.setTimeInMillis(cal_temp.getTimeInMillis()-(1000*60*60*24));
		
		}
		String day_date=String.valueOf((cal_temp.get(Calendar.DAY_OF_MONTH)<10 ? "0"+cal_temp.get(Calendar.DAY_OF_MONTH) : cal_temp.get(Calendar.DAY_OF_MONTH) ));
		return day_date;
	}
/**
 * Same forward walk to Saturday as get_week_end_whole_month, but it returns the zero-padded day of
 * month.
 */
private String get_week_end_whole_date(long timeInMillis) {
	
	Calendar cal_temp=Calendar.getInstance();
	cal_temp.setTimeInMillis(timeInMillis);
	int crnt_day_pos=cal_temp.get(Calendar.DAY_OF_WEEK);
	for(int i=crnt_day_pos;i<7;i++)
		cal_temp.setTimeInMillis(cal_temp.getTimeInMillis()+(1000*60*60*24));
	String day_date=String.valueOf((cal_temp.get(Calendar.DAY_OF_MONTH)<10 ? "0"+cal_temp.get(Calendar.DAY_OF_MONTH) : cal_temp.get(Calendar.DAY_OF_MONTH) ));
	return day_date;
}	
	
	
	/**
	 * Posts the ad request to the UI thread. It is called from onCreate and again from every
	 * onResume, so each resume issues a fresh request.
	 */
	public void adMobSetUpAndStart(){
	
	final AdView adView=(AdView)findViewById(R.id.adView);
		
		runOnUiThread(new Runnable() {
			
			@Override
			public void run() {

			adView.loadAd(new AdRequest());
			}
		});
	}
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		MenuInflater menuInflater=getMenuInflater();
		// The shared options menu is inflated and its refresh entry is hidden, because this screen
		// has nothing to refresh.
		menuInflater.inflate(R.menu.my_options_menu, menu);
		MenuItem menuItem=menu.findItem(R.id.menu_refresh);
		menuItem.setVisible(false);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		// Handled items return true after starting their activity. Unknown ids go to the
		// superclass.
		switch(item.getItemId())
		{ 
		
		case R.id.menu_search:
		   Intent i1=new Intent(_context,Search_View.class);
			startActivity(i1);
			break;
		
		case R.id.menu_setting:
			   Intent isetting=new Intent(_context,Setting.class);
				startActivity(isetting);
		break;
		
		case R.id.menu_agenda:
			 Intent intentAgenda=new Intent(_context,Agenda_View_Mobile.class);
				startActivity(intentAgenda);
		break;
		
		case R.id.menu_accounts:
			 Intent intent_account=new Intent(_context,Manage_Account_Activity.class);
				startActivity(intent_account);
		break;
		
			default:
				return super.onOptionsItemSelected(item);

		}
		return true;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Clears the "edit_event" flag whenever this screen comes back to the front.
		generalhelper.savePreferences("edit_event", "false");
		adMobSetUpAndStart();
	}
	
	@Override
	protected void onPause() {
		
		super.onPause();
		
	}
	
	@Override
	public void onBackPressed() {
	
		// Finishes directly, so back always closes this screen.
		finish();
	}
	
	@Override
	public void onDestroy() {
		// Unregistering in onDestroy pairs with the registerReceiver call in onCreate and prevents
		// a leaked receiver.
		if(screenReceiver!=null)
			unregisterReceiver(screenReceiver);
		super.onDestroy();
	}
	
	/**
	 * Copies every device contact into contact_table. For each contact it runs one phone query and
	 * one email query by contact id, then inserts one row with the name, phone and email.
	 */
	public void readContacts2() {

		Toast.makeText(_context, "Please wait until import successfully", Toast.LENGTH_SHORT).show();

         ContentResolver cr = getContentResolver();
         String phone;
         String email;
         Cursor cursor = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null,null);
         if (cursor != null && cursor.getCount() > 0)
         {          
         while (cursor.moveToNext())
         {  
          // Reset for each contact, so a contact with no phone or email does not inherit the
          // previous contact's values.
          phone=null;
          email=null;
          
         String contact_name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
         String contact_id =  cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
         
         Cursor phoneCursor = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI,null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID +" = ?",new String[]{contact_id}, null);
         if (phoneCursor != null && phoneCursor.getCount()>0)
         {
         // When a contact has several numbers, each loop pass overwrites phone, so the last row
         // returned is the one stored.
         while (phoneCursor.moveToNext())
         {
         String contact_phone_number = phoneCursor.getString(phoneCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
         phone=contact_phone_number;
         }
         phoneCursor.close();
         }

         Cursor eMailCursor = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI,null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?",new String[]{contact_id}, null);
         if (eMailCursor != null && eMailCursor.getCount()>0)
         {
         // Like the phone loop, only the last email row survives.
         while (eMailCursor.moveToNext())
         {
         String contact_email_id = eMailCursor.getString(eMailCursor.getColumnIndex(ContactsContract.CommonDataKinds.Email.DATA));
         email=contact_email_id;
         }
         }
         
         // Values pass through escapeSql before being put inside quoted literals. A null value is
         // concatenated as the text null between the quotes.
         myhelper.insertRecord("INSERT INTO contact_table (contact_name,contact_phone_number,contact_email_id) VALUES ('"+escapeSql(contact_name)+"',+'"+escapeSql(phone)+"',+'"+escapeSql(email)+"')");
         
         
     }      
 }
    
    
    
     Cursor cursorContactList;
    
    // Reads back the imported table after the insert loop has finished.
    cursorContactList=myhelper.executeSelectQuery("SELECT * FROM contact_table");
 	
    if(cursorContactList!=null && cursorContactList.getCount() > 0)
	{
	cursorContactList.moveToFirst();
	
	for(int j=0;j<cursorContactList.getCount();j++)
	{
	}
	}
		
// Shown after the import and read-back have finished on the calling thread.
Toast.makeText(_context, "Import successfully", Toast.LENGTH_SHORT).show();
	}

	// doubles single quotes so a value can sit inside a quoted SQL literal
	private static String escapeSql(String value) {
		// Example: O'Brien becomes O''Brien, which SQLite reads back as O'Brien. Null is returned
		// unchanged.
		return value==null ? null : value.replace("'", "''");
	}

	
}
