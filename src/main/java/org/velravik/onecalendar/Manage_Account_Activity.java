/*
 * Shows the accounts stored in account_table as a list, lets the user switch each account's sync
 * on or off, and deletes an account along with its calendars and events. fill_account_data reads
 * every account row into arraylist_account_data and installs a new Custom_account_list adapter.
 * onCreate and onResume call it, and each handler that changes the table calls it again, so the
 * list is rebuilt from the database rather than patched. The adapter's click handlers work
 * directly on that shared list and on mydbhelper and generalhelper, which onCreate must create
 * before the first fill. Accounts with an id of 1 or below are treated as the default and refused
 * for delete or sync changes.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import java.util.ArrayList;

import org.velravik.onecalendar.sync.Async_Sync_Account_Immediately;
import org.velravik.onecalendar.sync.Sync_Event_With_Google_Activity;

public class Manage_Account_Activity extends Activity{

	Button btn_add;
	ListView lst_account;
	Context mycontext;
	/**
	 * Rows read by fill_account_data, indexed by list position. Ids are kept as strings and the
	 * sync and authentication flags as the strings stored in the table, so handlers parse them
	 * again on every click.
	 */
	ArrayList<Setting_Item_List_Data> arraylist_account_data;
	DBHelper mydbhelper;
	GeneralHelper generalhelper;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature has to run before setContentView, because Android rejects window
		// features requested after content is set.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
   	 	requestWindowFeature(Window.FEATURE_NO_TITLE);
		
		setContentView(R.layout.account_layout);
		// The activity itself, kept so the anonymous listeners in the adapter can build dialogs,
		// intents and toasts.
		mycontext=this;
		
		btn_add=(Button)findViewById(R.id.btn_add_account_layout);
		lst_account=(ListView)findViewById(R.id.lst_accountname_Account_layout);
		
		mydbhelper=new DBHelper(mycontext);
		generalhelper=new GeneralHelper(mycontext);
		
		// Must exist before fill_account_data runs, because that method clears and appends to this
		// list rather than creating it.
		arraylist_account_data=new ArrayList<Setting_Item_List_Data>();
		fill_account_data();
		
		
		
		btn_add.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent_account = new Intent(mycontext, Sync_Event_With_Google_Activity.class);
				startActivity(intent_account);
			}
		});
		
	}
	
	@Override
	protected void onResume() {
		super.onResume();

		// Refreshes after returning from Sync_Event_With_Google_Activity, which the add button and
		// the toggle handler both open, so added or authenticated accounts appear.
		fill_account_data();
	}

	@Override
	public void onBackPressed() {
			super.onBackPressed();
		finish();
	}
	
	/**
	 * Copies account_id (converted to a string), name, is_sync_on, is_authenticated and
	 * last_sync_time from every row into new items. When the cursor is null or has no rows, the
	 * list and the adapter are left exactly as they were.
	 */
	public void fill_account_data()
	{
		Cursor cs_account = mydbhelper.executeSelectQuery("SELECT * FROM account_table");
		if(null != cs_account && cs_account.getCount() > 0)
		{
			int i = 0;
			cs_account.moveToFirst();
			// Clearing happens only once rows are known to exist, so repeated refreshes replace
			// the items instead of appending duplicates.
			arraylist_account_data.clear();
			for(i=0;i<cs_account.getCount();i++)
			{
				Setting_Item_List_Data  my_data = new Setting_Item_List_Data();
				my_data.setid(String.valueOf(cs_account.getInt(cs_account.getColumnIndex("account_id"))));
				my_data.setname(cs_account.getString(cs_account.getColumnIndex("name")));
				my_data.setIs_sync_on(cs_account.getString(cs_account.getColumnIndex("is_sync_on")));
				my_data.setIs_authenticated(cs_account.getString(cs_account.getColumnIndex("is_authenticated")));
				my_data.setLast_sync_time(cs_account.getString(cs_account.getColumnIndex("last_sync_time")));
				arraylist_account_data.add(my_data);
				
				cs_account.moveToNext();
			}
			// A new adapter is set on each fill. It reads the enclosing activity's list directly,
			// so it always sees the contents just loaded.
			lst_account.setAdapter(new Custom_account_list(mycontext));
		}
		// Closing is possible here because each item already holds copies of the values, not the
		// cursor.
		if(null != cs_account) cs_account.close();
	}
	
	/**
	 * Adapter over arraylist_account_data that binds each account's name and sync state and
	 * attaches the delete and sync handlers. getItemId returns the position, not the account id.
	 */
	private class Custom_account_list  extends BaseAdapter {
	
		 private Context mContext;
		
		 /**
		  * Caches a row's views, stored as the row view's tag so recycled rows skip the
		  * findViewById lookups.
		  */
		 private class ViewHolder {
		     private TextView txtFieldName;
		     private ToggleButton toggleButton;
		     private ImageView img_sync_symbol;
		 }
		
		 /**
		  * Shared by every row and overwritten on each getView call. getView copies it into a
		  * final local before creating listeners, so each row's listeners keep that row's holder.
		  */
		 private ViewHolder holder;
		
		 Custom_account_list(Context context) {
		     mContext = context;
		 }
		
		 @Override
		 public int getCount() {
		    return arraylist_account_data.size();
		 }
		
		 @Override
		 public Object getItem(int position) {
		     return arraylist_account_data.get(position);
		 }
		
		 @Override
		 public long getItemId(int position) {
		     return position;
		 }
		
		 @Override
		 public View getView(final int pos, View convertView, ViewGroup parent) {
		     // A null convertView means a new row must be inflated. Otherwise the recycled row's
		     // cached holder is reused.
		     if (convertView == null) {
		         LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		         convertView = inflater.inflate(R.layout.custom_toggle_layout, parent, false);
		         
		         holder = new ViewHolder();
		         holder.txtFieldName = (TextView) convertView.findViewById(R.id.txt_name_custom_toggle_layout);
		         holder.toggleButton = (ToggleButton) convertView.findViewById(R.id.tgl_btn_sync_custom_toggle_layout);
		         holder.img_sync_symbol = (ImageView) convertView.findViewById(R.id.img_sync_symbol_custom_toggle_layout);
		         convertView.setTag(holder);
		     }
		     else {
		         holder = (ViewHolder) convertView.getTag();
		     }
		     
		     final int position=pos;
		     final ViewHolder holder = this.holder;
		     
		     // Only the string "false", in any case, shows the row as off. Any other stored value
		     // shows it as on with the green icon.
		     if(arraylist_account_data.get(position).getIs_sync_on().equalsIgnoreCase("false"))
		     {
		    	holder.toggleButton.setChecked(false);
		    	holder.img_sync_symbol.setBackgroundResource(R.drawable.syncredtransparent);
		     }
		     else
		     {
		    	holder.toggleButton.setChecked(true);
		    	holder.img_sync_symbol.setBackgroundResource(R.drawable.syncgreentransparent);
		     }
		     
		     holder.txtFieldName.setText(arraylist_account_data.get(position).getname());
		     
		     // Listeners are set again on every bind. setOnClickListener replaces the previous
		     // one, so a recycled row never keeps listeners pointing at its old position.
		     holder.txtFieldName.setOnClickListener(new OnClickListener() {
		 			public void onClick(View v) {
		 				
		 				// Deleting is offered only while a connection is reported. Otherwise the
		 				// user just sees a toast.
		 				if(InternetReachabilityHelper.hasConnection(mContext))
		 				{
		 					
				 				// Ids of 1 or below belong to the default account, which cannot be
				 				// deleted. Any higher id gets a confirmation dialog.
				 				if(Integer.parseInt(arraylist_account_data.get(position).getid()) > 1)
				 				{
					 					AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(mycontext);
						 				
						 				// Setting Dialog Title
						 				deleteBuilder.setTitle(arraylist_account_data.get(position).getname());
						 		 
						 				// Setting Dialog Message
						 				deleteBuilder.setMessage("Are you sure to delete ?");
						 		 
						 				// On Pressing Setting YES button
						 				deleteBuilder.setPositiveButton("YES", new DialogInterface.OnClickListener() {
						 					public void onClick(DialogInterface dialog, int which) {
						 	 
						 						Toast.makeText(mContext, "Please wait . . .", 3000).show();
						 						
						 							// If the deleted account is the preferred
						 							// "accountname", the preference moves to the first
						 							// row with an id above 1 that is not this account,
						 							// or to an empty string if there is none. Example:
						 							// with accounts 1, 2 and 3, deleting 2 picks 3; with
						 							// only 1 and 3, deleting 3 saves "".
						 							if(generalhelper.loadPreferences("accountname").equalsIgnoreCase(arraylist_account_data.get(position).getname()))
						 							{
						 								Cursor cs_check_account= mydbhelper.executeSelectQuery("SELECT * FROM account_table");
						 								if(null != cs_check_account && cs_check_account.getCount() > 0)
						 								{
						 									cs_check_account.moveToFirst();
						 									boolean is_set_new = false;
						 									for (int i=0;i<cs_check_account.getCount();i++)
						 									{
						 										if(cs_check_account.getInt(cs_check_account.getColumnIndex("account_id")) > 1 && Integer.parseInt(arraylist_account_data.get(position).getid()) !=cs_check_account.getInt(cs_check_account.getColumnIndex("account_id")))
						 										{
						 											generalhelper.savePreferences("accountname", cs_check_account.getString(cs_check_account.getColumnIndex("name")));
						 											is_set_new = true;
						 											break;
						 										}
						 										cs_check_account.moveToNext();
						 									}
						 									if(is_set_new == false)
						 									{
						 										generalhelper.savePreferences("accountname","");
						 									}
						 								}
						 								
						 							}
						 							
						 						
						 							// Calendars belong to an account through user_id
						 							// equal to the account's name, not its id.
						 							Cursor cs_account = mydbhelper.executeSelectQuery("SELECT * FROM calendar_table WHERE user_id='"+ arraylist_account_data.get(position).getname() +"'");
							 						
							 				     	if(null != cs_account && cs_account.getCount() > 0)
							 				     	{
							 				     	int iCounter = 0;
							 				     	cs_account.moveToFirst();
							 				     		// For each of the account's calendars, its events
							 				     		// and their dependent rows are removed first, then
							 				     		// the calendar itself is dropped or detached.
							 				     		for(iCounter=0;iCounter<cs_account.getCount();iCounter++)
							 				     		{
							 				     			String get_event ="SELECT event_id FROM event_table WHERE calendar_id="+cs_account.getInt(cs_account.getColumnIndex("calendar_id"));
							 				     			Cursor get_event_list = mydbhelper.executeSelectQuery(get_event);
							 				     			
							 				     			if(null != get_event_list && get_event_list.getCount() > 0)
							 				     			{
							 				     			int iIndex = 0;
								 				     		get_event_list.moveToFirst();
								 				     			for(iIndex=0;iIndex<get_event_list.getCount();iIndex++)
								 				     			{
								 				     				// The event row goes first. The still-open
								 				     				// get_event_list cursor keeps supplying the same
								 				     				// event_id for the alert, resource and pending
								 				     				// deletes that follow.
								 				     				mydbhelper.executeSelectQuery("DELETE FROM event_table WHERE event_id="+get_event_list.getInt(get_event_list.getColumnIndex("event_id")));
								 				     				
								 				     				Cursor check_alert_table = mydbhelper.executeSelectQuery("SELECT event_id FROM event_alert_table WHERE event_id="+get_event_list.getInt(get_event_list.getColumnIndex("event_id")));
										 				     		if(null != check_alert_table && check_alert_table.getCount() > 0)
									 				     			{
										 				     			check_alert_table.moveToFirst();
										 				     			mydbhelper.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="+get_event_list.getInt(get_event_list.getColumnIndex("event_id")));
									 				     			}

										 				     		
										 				     		mydbhelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+get_event_list.getInt(get_event_list.getColumnIndex("event_id")));
										 				     		
										 				     		
										 				     		// Pending events are keyed by pending_event_id,
										 				     		// which holds the event's id.
										 				     		Cursor check_pending_event_table = mydbhelper.executeSelectQuery("SELECT pending_event_id FROM pending_event_table WHERE pending_event_id="+get_event_list.getInt(get_event_list.getColumnIndex("event_id")));
										 				     		if(null != check_pending_event_table && check_pending_event_table.getCount() > 0)
									 				     			{
										 				     			check_pending_event_table.moveToFirst();
										 				     			mydbhelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+get_event_list.getInt(get_event_list.getColumnIndex("event_id")));
										 				     			
									 				     			}
										 				     	
										 				     		
								 				     				if(null != check_alert_table) check_alert_table.close();
								 				     				if(null != check_pending_event_table) check_pending_event_table.close();
								 				     				get_event_list.moveToNext();
								 				     			}
							 				     			}
							 				     			
							 				     			if(null != get_event_list) get_event_list.close();
							 				     			// Calendars above id 1 are deleted together with any
							 				     			// pending entry. Calendar 1 is kept but unlinked,
							 				     			// with google_calendar_id and user_id set to null.
							 				     			// Example: deleting an account that owns calendars 1
							 				     			// and 5 removes 5 and its pending row, and detaches
							 				     			// 1.
							 				     			if(cs_account.getInt(cs_account.getColumnIndex("calendar_id")) > 1)
							 				     			{
							 				     				Cursor get_calendar = mydbhelper.executeSelectQuery("SELECT pending_calendar_id FROM pending_calendar_table WHERE pending_calendar_id="+cs_account.getInt(cs_account.getColumnIndex("calendar_id")));
							 				     				
							 				     				if(null != get_calendar && get_calendar.getCount() > 0)
								 				     			{
								 				     				get_calendar.moveToFirst();
								 				     				mydbhelper.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id="+cs_account.getInt(cs_account.getColumnIndex("calendar_id")));
								 				     				get_calendar.moveToNext();
								 				     			}
							 				     				
							 				     				if(null != get_calendar) get_calendar.close();
							 				     				String item_delete = "DELETE FROM calendar_table WHERE calendar_id="+cs_account.getInt(cs_account.getColumnIndex("calendar_id"));
							 				     				mydbhelper.executeSelectQuery(item_delete);
							 				     			}
							 				     			else
							 				     			{
							 				     				mydbhelper.executeSelectQuery("UPDATE calendar_table SET google_calendar_id=null,user_id=null WHERE calendar_id="+cs_account.getInt(cs_account.getColumnIndex("calendar_id")));
							 				     				
							 				     				// Queues calendar 1 for insert under the current
							 				     				// "accountname". The reassignment above runs first,
							 				     				// so this is already the replacement account, or
							 				     				// empty if none was found.
							 				     				mydbhelper.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,user_id) VALUES (1,'insert','"+generalhelper.loadPreferences("accountname")+"')");
							 				     			}
							 				     			
							 				     			cs_account.moveToNext();
							 				     		}
							 				     	}
						 					if(null != cs_account) cs_account.close();
						 					// The account row is removed by name, matching how its
						 					// calendars were found, and only after they were
						 					// cleaned up.
						 					mydbhelper.executeSelectQuery("DELETE FROM account_table WHERE name='"+arraylist_account_data.get(position).getname()+"'");
						 					Toast.makeText(mycontext, "Deleted", Toast.LENGTH_LONG).show();
						 	 				// Rebuilds the list from the table. If no accounts
						 	 				// remain, fill_account_data leaves the previous rows
						 	 				// shown.
						 	 				fill_account_data();
						 				dialog.dismiss();
						 					}
						 				});
						 	 
						 				// On Pressing NO button
						 				deleteBuilder.setNegativeButton("NO", new DialogInterface.OnClickListener() {
						 					public void onClick(DialogInterface dialog, int which) {
						 	 
						 					dialog.dismiss();
						 					}
						 				});
						 	 
						 				// Showing Alert Message
						 				deleteBuilder.show();
				 				}
								else if(Integer.parseInt(arraylist_account_data.get(position).getid()) <= 1)
				 				{
				 					Toast.makeText(mycontext, "Default !", Toast.LENGTH_SHORT).show();
				 				}
		 					}else if(!InternetReachabilityHelper.hasConnection(mContext))
		 				{
		 					Toast.makeText(mContext, "Network not available !", Toast.LENGTH_SHORT).show();
		 				}	
		 			}
		 		 });
		     // The toggle flips its own checked state when clicked. The handler then sets it
		     // explicitly from the stored flag, so the display follows what the code decides, not
		     // the raw click.
		     holder.toggleButton.setOnClickListener(new OnClickListener() {
		 			public void onClick(View v) {
		 				
		 				// Accounts with an id of 1 or below take the branch at the end, which
		 				// forces the row back to off.
		 				if(Integer.parseInt(arraylist_account_data.get(position).getid()) > 1)
		 				{
		 					String account_name;
		 					// Boolean.valueOf is true only for "true", ignoring case, so any other
		 					// stored value takes this switch-on branch.
		 					if(!Boolean.valueOf(arraylist_account_data.get(position).getIs_sync_on()))
		 					{
		 						account_name = arraylist_account_data.get(position).getname();
		 						String	value="true";
		 						// The row is shown as on before authentication is checked. The
		 						// refresh at the end of the handler then redraws it from the
		 						// table.
		 						holder.toggleButton.setChecked(Boolean.valueOf(value));
		 						holder.img_sync_symbol.setBackgroundResource(R.drawable.syncgreentransparent);
		 						Cursor cs_check_sync = mydbhelper.executeSelectQuery("SELECT * FROM account_table WHERE account_id="+Integer.parseInt(arraylist_account_data.get(position).getid()));
		 						if(null != cs_check_sync && cs_check_sync.getCount() > 0 )
		 						{
		 							cs_check_sync.moveToFirst();
		 							// is_sync_on is written only for authenticated accounts.
		 							// Otherwise the user is sent to
		 							// Sync_Event_With_Google_Activity and the stored value stays
		 							// unchanged.
		 							if(cs_check_sync.getString(cs_check_sync.getColumnIndex("is_authenticated")).equalsIgnoreCase("true"))
		 							{
				 						String	updateQuery="UPDATE account_table SET is_sync_on='"+value+"' WHERE account_id="+Integer.parseInt(arraylist_account_data.get(position).getid());
				 						mydbhelper.executeSelectQuery(updateQuery);
		 							}
		 							else
		 							{
		 								Toast.makeText(mycontext, "Please get authentication by google", Toast.LENGTH_SHORT).show();
		 								Intent intent_authenticate = new Intent(mContext, Sync_Event_With_Google_Activity.class);
		 								startActivity(intent_authenticate);
		 							}
		 						}
		 						if(null != cs_check_sync) cs_check_sync.close();
		 						Toast.makeText(mContext, "This account's sync ON", Toast.LENGTH_SHORT).show();
		 						
		 						// Sets the is_load_calendar_and_event_now preference and then
		 						// starts Async_Sync_Account_Immediately for this account name.
		 						// This runs after the authentication check whichever branch it
		 						// took.
		 						generalhelper.savePreferences("is_load_calendar_and_event_now", "true");
		 						new Async_Sync_Account_Immediately(mycontext,account_name).execute();
		 					}
		 					else if(Boolean.valueOf(arraylist_account_data.get(position).getIs_sync_on()))
		 					{
		 						// Switching off needs no authentication check and is stored
		 						// straight away.
		 						String	value="false";
		 						holder.toggleButton.setChecked(Boolean.valueOf(value));
		 						holder.img_sync_symbol.setBackgroundResource(R.drawable.syncredtransparent);
		 						String	updateQuery="UPDATE account_table SET is_sync_on='"+value+"' WHERE account_id="+Integer.parseInt(arraylist_account_data.get(position).getid());
		 						mydbhelper.executeSelectQuery(updateQuery);
		 						
		 						
		 						// Turning off the current preferred account moves the preference
		 						// to the first account with id > 1. Like the delete path, this
		 						// loop skips the account being turned off, so it never picks
		 						// the same account again.
		 						if(generalhelper.loadPreferences("accountname").equalsIgnoreCase(arraylist_account_data.get(position).getname()))
		 						{
		 							Cursor cs_check_account= mydbhelper.executeSelectQuery("SELECT * FROM account_table");
		 							if(null != cs_check_account && cs_check_account.getCount() > 0)
		 							{
		 								cs_check_account.moveToFirst();
		 								boolean is_set_new = false;
		 								for (int i=0;i<cs_check_account.getCount();i++)
		 								{
		 									if(cs_check_account.getInt(cs_check_account.getColumnIndex("account_id")) > 1 && Integer.parseInt(arraylist_account_data.get(position).getid()) !=cs_check_account.getInt(cs_check_account.getColumnIndex("account_id")))
		 									{
		 										generalhelper.savePreferences("accountname", cs_check_account.getString(cs_check_account.getColumnIndex("name")));
		 										is_set_new = true;
		 										break;
		 									}
		 									cs_check_account.moveToNext();
		 								}
		 								if(is_set_new == false)
		 								{
		 									generalhelper.savePreferences("accountname","");
		 								}
		 							}
		 							if(null != cs_check_account) cs_check_account.close();
		 							
		 						}
		 						
		 						
		 						
		 						Toast.makeText(mContext, "This account's sync OFF", Toast.LENGTH_SHORT).show();
		 					}
		 					// Reloading from the table makes every row show what was actually
		 					// stored, including an account whose switch-on was refused.
		 					fill_account_data();
		 				}
		 				else if(Integer.parseInt(arraylist_account_data.get(position).getid()) <= 1)
		 				{
		 					// The default account is always shown as off, and the list is reloaded
		 					// from the table.
		 					holder.toggleButton.setChecked(false);
		 					holder.img_sync_symbol.setBackgroundResource(R.drawable.syncredtransparent);
		 					fill_account_data();
		 					Toast.makeText(mContext, "Default !", Toast.LENGTH_SHORT).show();
		 				}
		 			}
		 		 });
		     return convertView;
		 }
	}	
}
