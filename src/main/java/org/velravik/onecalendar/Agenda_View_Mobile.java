/*
 * Shows the locally stored calendar events as an expandable list, grouped by one of seven lookup
 * tables picked in a spinner, and opens a detail, response or attendee dialog when an event is
 * tapped. setCurretnData maps the spinner position to a table and key column.
 * fillExpandableListView queries SQLite through DBHelper and builds Parent groups, which
 * MyCustomAdapter renders; a child tap is routed to EventDttailDialog or EventResponseDialog. The
 * inner dialogs share the activity's dbHelper, context and hour/AM-PM fields. Their delete paths
 * either call delete_event_on_google or queue a row in pending_event_table, then delete the event
 * locally and rebuild the list.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.DataSetObserver;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdRequest;
import com.google.ads.AdView;
import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * The nested classes are all non-static, so the dialogs and adapters read and write this
 * activity's fields directly: dbHelper, context, generalhelper, selected_spinner_pos and the hour
 * fields. They also call its methods, such as setCurretnData, quoteSql and set_hour_am_pm.
 */
public class Agenda_View_Mobile extends Activity{
	
	/**
	 * Header label; setCurretnData overwrites it with the plural name of the current grouping.
	 */
	TextView txtTitle;
	Spinner spinnerArrange;
	/**
	 * The order must match the case numbers in setCurretnData. Index 0 ("By Category") selects
	 * category_table and index 6 ("By Account") selects account_table, so reordering these labels
	 * without changing the switch would mislabel the list.
	 */
	String[] strSpinnerArray = { "By Category", "By Status", "By Priority",
			"By Resource", "By Event Type", "By Calendar", "By Account" };
	/**
	 * Spinner position of the current grouping. onResume and both delete confirmations reuse it to
	 * rebuild the same grouping.
	 */
	int selected_spinner_pos = 0;
	Context context;
	/**
	 * Groups handed to the adapter; fillExpandableListView replaces the whole list on every call.
	 */
	ArrayList<Parent> arrayParents;
	/**
	 * Group titles from the "name" column, kept in step with parentIdList so that index i in both
	 * refers to the same lookup row.
	 */
	ArrayList<String> parentArrayList;
	/**
	 * Key of each group, taken from the column named by collumn_name. For accounts this is the
	 * account name itself, not a numeric id.
	 */
	ArrayList<String> parentIdList;
	ExpandableListView expandableListAgenda;
	DBHelper dbHelper;
	GeneralHelper generalhelper;
	/**
	 * Display hours shared by set_hour_am_pm and both event dialogs. Each caller first stores the
	 * raw 0–23 hours here, because set_hour_am_pm only rewrites hours that are 0 or 12 and above.
	 */
	int real_start_time, real_end_time;
	/**
	 * Suffixes that callers reset to "AM" before set_hour_am_pm, which only ever switches them to
	 * "PM".
	 */
	String start_am_pm, end_am_pm;
	/**
	 * OAuth2 credential for the calendar scope; delete_event_on_google may switch its selected
	 * account before rebuilding the client.
	 */
	GoogleAccountCredential credential;
    /**
     * The JSON factory and HTTP transport are reused every time the Calendar client is built or
     * rebuilt.
     */
    final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
    final HttpTransport transport = AndroidHttp.newCompatibleTransport();
    /**
     * Google Calendar API client that is passed to AsyncAddEvent; delete_event_on_google can
     * replace it so that it acts for another account.
     */
    private Calendar client;
	
	/**
	 * Sets up the window, helpers, ad, API client and spinner, and builds the first list for
	 * grouping 0 before the selection listener is attached.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Fullscreen is set on the activity window before any content is inflated.
		this.getWindow()
				.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
						WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// requestWindowFeature must come before setContentView; Android throws an
		// AndroidRuntimeException when a feature is requested after the content has been set.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.agenda_view_mobile);
		
		// Kept as a field so that the anonymous listeners and nested dialogs can build views,
		// toasts and intents from it.
		context = this;
		dbHelper = new DBHelper(context);
		generalhelper = new GeneralHelper(context);
		adMobSetUpAndStart();
		
		 // Credential limited to the single calendar scope; the calls made through client depend
		 // on this scope.
		 this.credential = GoogleAccountCredential.usingOAuth2(context.getApplicationContext(), Collections.singleton("https://www.googleapis.com/auth/calendar"));
		 // Uses the account saved in preferences under "accountname" as the default identity for
		 // the client.
		 this.credential.setSelectedAccountName(generalhelper.loadPreferences("accountname"));
		 // The client is built once here and is rebuilt only in delete_event_on_google.
		 client = new Calendar.Builder(transport, jsonFactory,this.credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
	    	
		txtTitle = (TextView) findViewById(R.id.txtTitle);
		// Placeholder only: setCurretnData below replaces it right away with "Categories" for
		// position 0.
		txtTitle.setText("Category");
		expandableListAgenda = (ExpandableListView) this.findViewById(R.id.expandableListAgenda);
		
		spinnerArrange = (Spinner) findViewById(R.id.spinnerArrange);
		ArrayAdapter<String> adapterForSpinner = new ArrayAdapter<String>(
				context, R.layout.spinner_item, strSpinnerArray);
		spinnerArrange
				.setAdapter(adapterForSpinner);
		// Selects the stored position and builds that grouping at once, so a list shows before the
		// spinner delivers any selection callback.
		spinnerArrange.setSelection(selected_spinner_pos);
		setCurretnData(selected_spinner_pos);
		// Each selection rebuilds the whole list from the database for the chosen grouping.
		spinnerArrange
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Remembers the choice so that onResume and the delete handlers rebuild
						// this grouping rather than the default one.
						selected_spinner_pos = position;
						spinnerArrange
								.setSelection(selected_spinner_pos);
						setCurretnData(selected_spinner_pos);
					}
    	
					@Override
					public void onNothingSelected(AdapterView<?> parent) {
						// With nothing selected, the view falls back to grouping 0 (categories).
						selected_spinner_pos = 0;
						spinnerArrange
								.setSelection(selected_spinner_pos);
						setCurretnData(selected_spinner_pos);
					}

				});


	}

	/**
	 * Rebuilds the list from the database each time the activity returns to the foreground, so
	 * changes made in other activities, such as an edited event, show up here.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		
		setCurretnData(selected_spinner_pos);
		// A fresh ad request is issued on every resume as well as in onCreate.
		adMobSetUpAndStart();

	}

	
	/**
	 * Calls finish after the default back handling, so the activity is closed on back.
	 */
	@Override
	public void onBackPressed() {
		super.onBackPressed();
		finish();
	}
	
	/**
	 * Loads a new banner into the layout's AdView with a default AdRequest.
	 */
	public void adMobSetUpAndStart()
	{
		final AdView adView = (AdView) findViewById(R.id.adView);

		// runOnUiThread runs the block at once when it is already on the UI thread, as it is from
		// onCreate and onResume; otherwise the block is posted to that thread.
		runOnUiThread(new Runnable() {

			@Override
			public void run() {

				AdRequest adRequest = new AdRequest();
				adView.loadAd(adRequest);

			}
		});
	}
	
	/**
	 * Builds one Parent per row of tableName, titled by its "name" column, and fills each Parent
	 * with the names and event ids of its events. Events are matched on collumn_name: for example,
	 * category_table with category_id 3 selects event_table rows WHERE category_id = 3. It
	 * finishes by installing a new MyCustomAdapter on the list.
	 */
	private void fillExpandableListView(String tableName, String collumn_name) {
		parentArrayList = new ArrayList<String>();
		parentIdList = new ArrayList<String>();
		
		// The table name is concatenated into the SQL; it only ever comes from the fixed strings
		// in setCurretnData.
		Cursor cursorCategory = dbHelper.executeSelectQuery("SELECT * FROM " + tableName);
		// A missing or empty lookup table leaves both parent lists empty, so the adapter shows no
		// groups at all.
		if(cursorCategory != null && cursorCategory.getCount() > 0){
			
		cursorCategory.moveToFirst();
		
		// The loop walks exactly getCount rows, from the first onward, with one moveToNext per
		// row.
		for (int i = 0; i < cursorCategory.getCount(); i++) {
			
			// Title and key are read from the same row, which keeps parentArrayList and
			// parentIdList index-aligned.
			parentArrayList.add(cursorCategory.getString(cursorCategory.getColumnIndex("name")));
			parentIdList.add(cursorCategory.getString(cursorCategory.getColumnIndex(collumn_name)));
			cursorCategory.moveToNext();
		}

		}
		 
		// A fresh list, so groups from a previous grouping never carry over.
		arrayParents = new ArrayList<Parent>();

		for (int i = 0; i < parentArrayList.size(); i++) {
			Parent parent = new Parent();
			parent.setTitle(parentArrayList.get(i));
			// Children names and ids are kept in parallel lists; they are attached to the Parent
			// only once a row is found, so a group without events keeps a null children list.
			ArrayList<String> ArrayChildren = new ArrayList<String>();
			ArrayList<String> ArrayChildrenId= new ArrayList<String>();
			
			
			// collect the events that belong to this parent item
   			Cursor cursorSubCategory = null;
   			// Accounts key events by the text user_id, so the account name is quoted through
   			// quoteSql rather than parsed as a number.
   			if(tableName.equalsIgnoreCase("account_table"))
   			{
   				cursorSubCategory = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE user_id="
   					+ quoteSql(parentIdList.get(i)));	
   			}
   			else if(tableName.equalsIgnoreCase("resource_table"))
   			{
   				// Resources link to events through event_resource_table, so this query returns
   				// link rows whose event names are looked up one by one below.
   				cursorSubCategory = dbHelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE " + collumn_name
   	   					+ " = " + Integer.parseInt(parentIdList.get(i)));
   			}
   			else
   			{
   				// Every other grouping filters event_table directly by a numeric key.
   				// Integer.parseInt runs outside the try block, so a non-numeric key throws out of
   				// this method.
   				cursorSubCategory = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE " + collumn_name
   	   					+ " = " + Integer.parseInt(parentIdList.get(i)));
   			}

			// Only the child-collection loop is guarded; an exception here is printed, and the
			// partly filled parent is still added below.
			try {
				if(cursorSubCategory != null && cursorSubCategory.getCount() > 0) {
					cursorSubCategory.moveToFirst();

					for (int j = 0; j < cursorSubCategory.getCount(); j++) {
						// For resources, each link row's event_id is looked up in event_table to
						// get the event name, since the link table is not read for a name here.
						if(tableName.equalsIgnoreCase("resource_table"))
						{
							 	Cursor cs_event_info = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
						   					+ cursorSubCategory.getString(cursorSubCategory.getColumnIndex("event_id")));

								if (cs_event_info != null && cs_event_info.getCount() > 0) {
									
									cs_event_info.moveToFirst();
									ArrayChildren.add(cs_event_info.getString(cs_event_info.getColumnIndex("name")));
									// Setting the same list again is harmless; the first call is
									// what turns the children list from null to non-null, which
									// getChildrenCount uses.
									parent.setArrayChildren(ArrayChildren);

								}
						}
						else
						{
							ArrayChildren.add(cursorSubCategory.getString(cursorSubCategory.getColumnIndex("name")));
							parent.setArrayChildren(ArrayChildren);

						}
							// The id is read from the sub-cursor in all three branches. For
							// resources this is the link row's event_id and otherwise the event's
							// own event_id.
							ArrayChildrenId.add(cursorSubCategory.getString(cursorSubCategory.getColumnIndex("event_id")));
							parent.setArrayChildrenId(ArrayChildrenId);
							cursorSubCategory.moveToNext();
					}

				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			// Groups are kept even when they have no events; expanding one shows "No Events"
			// through onGroupExpanded.
			arrayParents.add(parent);

		}

		// A new adapter is created on every fill instead of the old one being notified.
		expandableListAgenda.setAdapter(new MyCustomAdapter(context,
				arrayParents));

	}
	
	/**
	 * Sends a delete for one event to Google Calendar in the background through AsyncAddEvent,
	 * carrying the Google event id, calendar id, local id and the process flag. The delete
	 * handlers in this class always pass 0 as the flag. Nothing is sent unless an account name is
	 * saved in preferences.
	 */
	private void delete_event_on_google(String google_user_id,String goolge_calendar_id,String google_event_id2,int event_id_db,int process_type_flag)
	{
		AddUpdateEventGoogleData google_data = new AddUpdateEventGoogleData();
		google_data.setEventID(google_event_id2);
		google_data.setEventIdDb(String.valueOf(event_id_db));
		google_data.setProcess_type_Flag(process_type_flag);
		google_data.setCalanderId(goolge_calendar_id);
		
		// loadPreferences is called twice; both calls must return a non-empty account name before
		// anything is sent.
		if(generalhelper.loadPreferences("accountname") != null && !generalhelper.loadPreferences("accountname").isEmpty())
		{
		// For a real account (not empty, "null" or "Local"), the credential and client are
		// switched to the event's own account before the request is made.
		if(google_user_id != null && !google_user_id.isEmpty() && !google_user_id.equalsIgnoreCase("null") && !google_user_id.equalsIgnoreCase("Local"))
		{
			credential.setSelectedAccountName(google_user_id);
			client = new Calendar.Builder(transport, jsonFactory,credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
		}
		    
		// The request runs asynchronously, so the local rows may already be deleted by the caller
		// before the Google delete completes.
		new AsyncAddEvent(context, client,google_data).execute();
   
		}
	}
	
	

	/**
	 * Maps a spinner position to a header text and a (table, key column) pair, then rebuilds the
	 * list. For example, position 3 sets "Resources" and fills from resource_table keyed by
	 * resource_id. Positions outside 0–6 change nothing.
	 */
	public void setCurretnData(int spinnerPos) {
		switch (spinnerPos) {
		case 0:
			txtTitle.setText("Categories");
			fillExpandableListView("category_table",
					"category_id");
			break;
		case 1:
			txtTitle.setText("Status");
			fillExpandableListView("status_table",
					"status_id");
			break;
		case 2:
			txtTitle.setText("Priorities");
			fillExpandableListView("priority_table",
					"priority_id");
			break;
		case 3:
			txtTitle.setText("Resources");
			fillExpandableListView("resource_table",
					"resource_id");
			break;
		case 4:
			txtTitle.setText("Event Type");
			fillExpandableListView("event_type_table",
					"event_type_id");
			break;
		case 5:
			txtTitle.setText("Calendar");
			fillExpandableListView("calendar_table",
					"calendar_id");
			break;
		// Accounts use "name" as the key column, so the account name itself becomes the group key
		// matched against event_table.user_id.
		case 6:

			txtTitle.setText("Accounts");
			fillExpandableListView("account_table",
					"name");
			
			break;
		// An unknown position leaves both the header and the list unchanged.
		default:
			break;
		}
	}
	

	/**
	 * One group of the agenda: a title plus parallel lists of event names and event ids. Both
	 * lists stay null until fillExpandableListView finds a first event for the group.
	 */
	class Parent {
		private String mTitle;
		/**
		 * Event names shown as child rows. getChildrenCount treats null as zero children.
		 */
		private ArrayList<String> mArrayChildren;
		/**
		 * Event ids at the same indexes as mArrayChildren; a child tap reads the id at its own
		 * position.
		 */
		private ArrayList<String> mArrayChildrenId;

		public String getTitle() {
			return mTitle;
		}

		public void setTitle(String mTitle) {
			this.mTitle = mTitle;
		}

		public ArrayList<String> getArrayChildren() {
			return mArrayChildren;
		}

		public void setArrayChildren(ArrayList<String> mArrayChildren) {
			this.mArrayChildren = mArrayChildren;
		}


		public ArrayList<String> getArrayChildrenId() {
			return mArrayChildrenId;
		}

		public void setArrayChildrenId(ArrayList<String> mArrayChildren) {
			this.mArrayChildrenId = mArrayChildren;
		}
		
	}

	/**
	 * Adapter over the Parent groups. Its rum flag carries the result of the latest
	 * getChildrenCount call over to onGroupExpanded, which collapses groups that have no events.
	 */
	public class MyCustomAdapter extends BaseExpandableListAdapter {

		private ArrayList<Parent> mParent;

		private LayoutInflater inflater;
		/** 1 when the last counted group had children, 0 otherwise */
		public int rum;

		/**
		 * The group list is stored as given, without a copy, and inflation uses the passed
		 * context.
		 */
		public MyCustomAdapter(Context context, ArrayList<Parent> parent) {
			mParent = parent;
			inflater = LayoutInflater.from(context);
		}

		/** This Function used to inflate parent rows view */
		@Override
		public View getGroupView(final int groupPosition,
				final boolean isExpanded, View convertView,
				final ViewGroup parent) {

			// Recycled row views are reused; a new one is inflated only when the list has none to
			// give.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_parent,
						parent, false);
			}


			TextView textView = (TextView)convertView.findViewById(R.id.list_item_text_view);
			// getGroup returns the Parent's title, so the header text is the lookup row's name.
			textView.setText(getGroup(groupPosition).toString());
			
			if(rum == 0)
			{
			}

			return convertView;

		}

		/** This Function used to inflate child rows view */
		@Override
		public View getChildView(final int groupPosition,
				final int childPosition, boolean isLastChild, View convertView,
				final ViewGroup parent) {


			// Child rows are recycled in the same way as group rows.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.list_item_child, parent,
						false);
			}

			TextView child_item_textView = (TextView) convertView.findViewById(R.id.list_item_text_child);
			// This runs only for groups whose children list is non-null, because getChildrenCount
			// reports 0 children for a null list.
			child_item_textView.setText(mParent.get(groupPosition).getArrayChildren()
						.get(childPosition));
			// A fresh listener is set on every bind and replaces the one left on a recycled view,
			// so each tap uses this row's group and child positions.
			child_item_textView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// The id list must line up with the names list; the id is parsed as an int for
					// the query below.
					String event_id = mParent.get(groupPosition).getArrayChildrenId().get(childPosition).toString();
					Cursor cs_event = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="
		   					+ Integer.parseInt(event_id));
					// If the event row is gone, the tap does nothing.
					if(cs_event != null && cs_event.getCount() > 0)
					{
						cs_event.moveToFirst();
						String creator = cs_event.getString(cs_event.getColumnIndex("creator"));
						String user_id = cs_event.getString(cs_event.getColumnIndex("user_id"));
						// Boolean.parseBoolean returns true only for the text "true" in any case,
						// so a null or any other value means no attendees.
						boolean have_attendee = Boolean.parseBoolean(cs_event.getString(cs_event.getColumnIndex("have_attendees")));
						String organizer_id = cs_event.getString(cs_event.getColumnIndex("organizer_id"));
						
						// The event was created by another person (creator set, not "null", not
						// the event's own user_id, and not a group calendar address), so the
						// response dialog is the only view offered.
						if(creator != null && !creator.isEmpty() && !creator.equalsIgnoreCase("null")
								&& !user_id.equals(creator) && !creator.endsWith("@group.v.calendar.google.com"))
						{
							
							// When there are no attendees, nothing opens for such an event.
							if(!user_id.equals(creator) && have_attendee)
							{
								EventResponseDialog event_response_dialog = new EventResponseDialog(context, Integer.parseInt(event_id));
								event_response_dialog.show();
								event_response_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									
									@Override
									public void onCancel(DialogInterface dialog) {
										dialog.dismiss();
									}
								});
							}
						}
						else
						{
							// Creator empty, equal to user_id or a group calendar: the choice now
							// depends on whether the event's calendar is the organizer.
							String current_caendar_google_id = "";
							// Reads the Google id of the event's calendar; it stays "" if the
							// calendar row is missing.
							Cursor cs_calendar = dbHelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cs_event.getInt(cs_event.getColumnIndex("calendar_id")));
							if(cs_calendar != null && cs_calendar.getCount() > 0)
							{
								cs_calendar.moveToFirst();
								current_caendar_google_id = cs_calendar.getString(cs_calendar.getColumnIndex("google_calendar_id"));
							
							}
							
							// The calendar has a Google id and the organizer is a different
							// non-null id, so the user is a guest on this calendar.
							if(current_caendar_google_id != null && !current_caendar_google_id.isEmpty() && !current_caendar_google_id.equalsIgnoreCase("null") && organizer_id != null && !current_caendar_google_id.equals(organizer_id))
							{
								
							// As above, without attendees nothing opens.
							if(have_attendee && !current_caendar_google_id.equals(organizer_id))
							{
								EventResponseDialog event_response_dialog = new EventResponseDialog(context, Integer.parseInt(event_id));
								event_response_dialog.show();
								event_response_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
									
									@Override
									public void onCancel(DialogInterface dialog) {
										dialog.dismiss();
									}
								});
							}
							}
							else
							{
								// Otherwise, for example when organizer_id equals the calendar's
								// Google id or the calendar has none, the full detail dialog with
								// edit and delete is shown.
								EventDttailDialog event_detail_dialog = new EventDttailDialog(context, Integer.parseInt(event_id));
								event_detail_dialog.show();
							}
							
						}
					}
				}
			});
			

			return convertView;
		}



		/** Called when a group is expanded; groups without events are collapsed again */
		@Override
		public void onGroupExpanded(int groupPosition) {

			// The default expand handling runs first; rum then holds whatever the most recent
			// getChildrenCount call stored, so the toast and collapse follow that call's result.
			super.onGroupExpanded(groupPosition);
			if(rum == 0)
			{
				Toast.makeText(context, "No Events", Toast.LENGTH_SHORT).show();			
				expandableListAgenda.collapseGroup(groupPosition);
			}
		
		}


		@Override
		public int getGroupCount() {
			return this.mParent.size();
		}

		/**
		 * Besides returning the count, this sets rum to 1 when the group's children list is
		 * non-null and to 0 otherwise; onGroupExpanded reads this side effect.
		 */
		@Override
		public int getChildrenCount(int groupPosition) {

			rum = 0;
			if(this.mParent.get(groupPosition).getArrayChildren() != null)
			{

				rum = 1;
				return this.mParent.get(groupPosition).getArrayChildren()
						.size();	

			}


			else
			{


				rum = 0;

				return 0;
			}

		}

		/**
		 * Returns the Parent title as the group object, which getGroupView shows with toString.
		 */
		@Override
		public Object getGroup(int groupPosition) {
			return this.mParent.get(groupPosition).getTitle();
		}

		/**
		 * Throws if the group's children list is null; the list only asks for children when
		 * getChildrenCount reported some.
		 */
		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return this.mParent.get(groupPosition).getArrayChildren()
					.get(childPosition);
		}

		/**
		 * Ids are plain positions; they stay stable because a new adapter is built whenever the
		 * data changes.
		 */
		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		/**
		 * The child id is only the position inside its group, so children of different groups
		 * share ids.
		 */
		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public boolean hasStableIds() {
			return true;
		}

		/**
		 * Every child is selectable, although taps are handled by the TextView's own click
		 * listener set in getChildView.
		 */
		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {

			return true;
		}

		/**
		 * Plain delegation to the base class; observers are registered as usual.
		 */
		@Override
		public void registerDataSetObserver(DataSetObserver observer) {

			super.registerDataSetObserver(observer);
		}

	}

/**
 * Full-screen view of one event read from event_table. It shows date, time, repeat, reminder, time
 * zone, lookup names with their colors, resources and attendees. Edit and delete buttons are shown
 * only when the event's calendar access_role is "owner". Delete queues or sends the Google
 * deletion, removes the local rows and rebuilds the activity list.
 */
class EventDttailDialog extends Dialog
{
	/**
	 * Local event_table id given by the tapped child; the queries in onCreate and the delete
	 * handler both use it.
	 */
	private int evetnt_id;
	/**
	 * Resource rows for the resources ListView; CustomSpinnerAdapter2 holds this same list object.
	 */
	List<Setting_Item_List_Data> item_list;
	
	/**
	 * Only stores the id and creates the empty list; all database reads happen later in onCreate.
	 */
	public EventDttailDialog(Context context,int event_id) {
		super(context);
		this.evetnt_id = event_id;
		item_list = new ArrayList<Setting_Item_List_Data>();
		item_list.clear();
	}
	
	/**
	 * Inflates the dialog and fills it from the event row. Listeners are attached only when the
	 * row exists, so a missing event gives a dialog with no working buttons.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// requestWindowFeature must precede setContentView, the same rule as for activities.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.event_detail_dialog_view);
		setCancelable(true);
		
		final TextView event_title = (TextView) findViewById(R.id.txteventtitle);
		final TextView event_date = (TextView) findViewById(R.id.txteventdate);
		final TextView event_time_period = (TextView) findViewById(R.id.txteventtimeperiod);
		final  TextView event_desc = (TextView) findViewById(R.id.txteventdescription);
		final TextView event_time_zone = (TextView) findViewById(R.id.txteventtimezone);
		final TextView event_repeat = (TextView) findViewById(R.id.txteventrepeat);
		final TextView event_reminder = (TextView) findViewById(R.id.txteventreminder);
		final TextView event_category =  (TextView)findViewById(R.id.txteventcategory);
		final TextView event_priority = (TextView) findViewById(R.id.txteventpriority);
		final TextView event_status = (TextView) findViewById(R.id.txteventstatus);
		final TextView event_event_type = (TextView) findViewById(R.id.txteventeventtype);
		final TextView event_calendar = (TextView) findViewById(R.id.txteventcalendar);
		final TextView event_user_id = (TextView) findViewById(R.id.txt_event_account_detail_dialog_layout);

		final ImageView iv_category = (ImageView) findViewById(R.id.img_event_category);
		final ImageView iv_priority = (ImageView) findViewById(R.id.img_event_priority);
		final ImageView iv_status = (ImageView) findViewById(R.id.img_event_status);
		final ImageView iv_eventtype = (ImageView) findViewById(R.id.img_event_eventtype);
		final ImageView iv_calendar = (ImageView) findViewById(R.id.img_event_calendar);
		
		// Marks these labels as selected, which lets any marquee ellipsizing set in the layout
		// scroll long text.
		event_title.setSelected(true);
		event_calendar.setSelected(true);
		event_category.setSelected(true);
		event_date.setSelected(true);
		event_event_type.setSelected(true);
		event_priority.setSelected(true);
		event_status.setSelected(true);
		event_time_period.setSelected(true);
		event_time_zone.setSelected(true);
		event_user_id.setSelected(true);
		
		ListView event_resource = (ListView) findViewById(R.id.listVieweventResourse);

		final Cursor cursorEventDitail = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id ="+evetnt_id);

		// Everything below, including the button listeners, depends on finding the event row.
		if (cursorEventDitail != null && cursorEventDitail.getCount() > 0) {

			cursorEventDitail.moveToFirst();

			event_title.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("name")));
			event_desc.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("discription")));
			event_user_id.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("user_id")));

			// This raw value is replaced a few lines below by the "On Time" or "N Minutes before"
			// text.
			event_reminder.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("reminder")));

				
				// Year, month and day are set as stored, so the stored month is used as
				// java.util.Calendar's 0-based month; the hour and minute of the current time are
				// kept, which does not affect the weekday.
				final java.util.Calendar cal = java.util.Calendar.getInstance();
				cal.set(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_year"))),
						Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_month"))),
						Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_date"))));

			// DAY_OF_WEEK runs from 1 for Sunday to 7 for Saturday, so daypos runs from 0 for
			// Sunday to 6 for Saturday and indexes the weekdays array.
			int daypos = cal.get(java.util.Calendar.DAY_OF_WEEK) - 1;

			String selected_dayname = MonthViewActivity.weekdays[daypos];
			// The stored month indexes MonthViewActivity.months directly, with the same 0-based
			// month as the Calendar call above.
			event_date.setText(selected_dayname+" "+
						 cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_date"))
						 +"-"+
						 MonthViewActivity.months[Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_month")))]
						 +"-"+
						 cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_year"))
						 +" To "+
						 cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_date"))
						 +"-"+
						 MonthViewActivity.months[Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_month")))]
						 +"-"+
						 cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_year"))
						);

				// Both suffixes and both hours are reset to the raw values first, because
				// set_hour_am_pm only rewrites hours 0 and 12–23 and only ever sets "PM".
				start_am_pm = "AM";
				end_am_pm = "AM";
				real_start_time = Integer
						.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_hour")));
				real_end_time = Integer
						.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_hour")));

				// Example: start_hour 13 and end_hour 0 give real_start_time 1 "PM" and
				// real_end_time 12 "AM".
				set_hour_am_pm(
						Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_hour"))),
						Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_hour"))));
				// Example: 13:05 to 14:30 is shown as "01:05 PM - 02:30 PM", since both the hour
				// and the minute are padded to two digits.
				event_time_period.setText(getCorrectHourInString(real_start_time)+":"+
						getCorrectMinuteInString(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_minute"))))+" "+
							start_am_pm+" - "+
						getCorrectHourInString(real_end_time)+":"+
						getCorrectMinuteInString(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_minute"))))+" "+
									end_am_pm
									);

				// Converts the stored repeat_id to a label; ids outside 0–4 show "One Time".
				event_repeat.setText(set_repeat_info(Integer
						.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("repeat_id")))));
				// A reminder of 0 or less shows "On Time"; 15 shows "15 Minutes before".
				if(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("reminder"))) <= 0)
				event_reminder.setText("On Time");
				else
					event_reminder.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("reminder"))+" Minutes before");

				// Shows the time zone name found by id, or an empty label when none is found.
				event_time_zone.setText(fill_time_zone_list(cursorEventDitail
						.getString(cursorEventDitail.getColumnIndex("time_zone"))));

				// Each lookup table is queried by the event's key; when a row is found, its name
				// is shown and its color fills the matching swatch.
				Cursor cs_item_info = dbHelper.executeSelectQuery("SELECT * FROM category_table WHERE category_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("category_id")));
				if(cs_item_info != null && cs_item_info.getCount() > 0)
				{
					event_category.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
					// The color column holds an integer color as text, for example the signed ARGB
					// int of an opaque color, and is parsed straight into setBackgroundColor.
					iv_category.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
				}
				cs_item_info = dbHelper.executeSelectQuery("SELECT * FROM priority_table WHERE priority_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("priority_id")));
				if(cs_item_info != null && cs_item_info.getCount() > 0)
				{
					event_priority.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
					iv_priority.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));

				}
				cs_item_info = dbHelper.executeSelectQuery("SELECT * FROM status_table WHERE status_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("status_id")));
				if(cs_item_info != null && cs_item_info.getCount() > 0)
				{
				event_status.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				iv_status.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
				}
				cs_item_info = dbHelper.executeSelectQuery("SELECT * FROM event_type_table WHERE event_type_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("event_type_id")));
				if(cs_item_info != null && cs_item_info.getCount() > 0)
				{
				event_event_type.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				iv_eventtype.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
				}
				cs_item_info = dbHelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("calendar_id")));
				if(cs_item_info != null && cs_item_info.getCount() > 0)
				{
				event_calendar.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
				iv_calendar.setBackgroundColor(Integer.parseInt(cs_item_info.getString(cs_item_info.getColumnIndex("color"))));
				}
				
				// Resource rows linked to the event become Setting_Item_List_Data entries with
				// name and color; the adapter is set only when at least one row exists.
				cs_item_info = dbHelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("event_id")));
				if(cs_item_info != null && cs_item_info.getCount() > 0)
				{
					Setting_Item_List_Data resource;
					for(int i=0;i < cs_item_info.getCount();i++)
					{
						resource = new Setting_Item_List_Data();
						resource.setname(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
						resource.setcolor(cs_item_info.getString(cs_item_info.getColumnIndex("color")));
						item_list.add(resource);
						cs_item_info.moveToNext();
					}
					// The adapter keeps item_list itself, so entries added to item_list later
					// would show after a refresh.
					event_resource.setAdapter(new CustomSpinnerAdapter2(context, item_list));
				}
				
				
				// All value labels use the same fixed dark color.
				event_title.setTextColor(Color.parseColor("#3E2B03"));
				event_desc.setTextColor(Color.parseColor("#3E2B03"));
				event_time_zone.setTextColor(Color.parseColor("#3E2B03"));
				event_date.setTextColor(Color.parseColor("#3E2B03"));
				event_time_period.setTextColor(Color.parseColor("#3E2B03"));
				event_repeat.setTextColor(Color.parseColor("#3E2B03"));
				event_reminder.setTextColor(Color.parseColor("#3E2B03"));
				
				event_priority.setTextColor(Color.parseColor("#3E2B03"));
				event_status.setTextColor(Color.parseColor("#3E2B03"));
				event_event_type.setTextColor(Color.parseColor("#3E2B03"));
				event_calendar.setTextColor(Color.parseColor("#3E2B03"));
				event_category.setTextColor(Color.parseColor("#3E2B03"));
				event_user_id.setTextColor(Color.parseColor("#3E2B03"));
				

						Button edit1 = (Button) findViewById(R.id.btn_edit_event_dialog);
						Button delete1 = (Button) findViewById(R.id.btn_delete_event_dialog);
						Button close = (Button) findViewById(R.id.btn_close_event_dialog);

						// Reads the caller's access role for the event's calendar.
						Cursor cs_check_access = dbHelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("calendar_id")));
						// The default is "reader" when the calendar row is missing, which hides
						// edit and delete.
						String access_role = "reader";
						if(cs_check_access != null && cs_check_access.getCount() > 0)
						{
							access_role = cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
						}


						// only the calendar owner may edit or delete the event
						if(access_role != null && !access_role.isEmpty() && !access_role.equalsIgnoreCase("null") && access_role.equalsIgnoreCase("owner"))
						{
							edit1.setVisibility(View.VISIBLE);
							delete1.setVisibility(View.VISIBLE);
							}
						else
						{
							edit1.setVisibility(View.INVISIBLE);
							delete1.setVisibility(View.INVISIBLE);
						}
						LinearLayout ll_response_detail = (LinearLayout)findViewById(R.id.ll_response_detail_event_detail_dialog);
						LinearLayout ll_attendees_list = (LinearLayout)findViewById(R.id.ll_attendees_list_event_detail_dialog);
						// The attendee block is shown only when have_attendees is the text "true";
						// otherwise both sections are removed from the layout.
						if(Boolean.parseBoolean(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("have_attendees"))))
						{
							ll_response_detail.setVisibility(View.VISIBLE);
							ll_attendees_list.setVisibility(View.VISIBLE);
							TextView txt_response_creator = (TextView)findViewById(R.id.txt_response_event_detail_dialog);
							TextView txt_additional_guests = (TextView)findViewById(R.id.txt_additional_guests_event_detail_dialog);
							TextView txt_optional = (TextView)findViewById(R.id.txt_optional_event_detail_dialog);
							TextView txt_comment = (TextView)findViewById(R.id.txt_comment_event_detail_dialog);
							TextView txt_yes_response = (TextView)findViewById(R.id.txt_yes_response_event_detail_dialog);
							TextView txt_maybe_response = (TextView)findViewById(R.id.txt_maybe_response_event_detail_dialog);
							TextView txt_no_response = (TextView)findViewById(R.id.txt_no_response_event_detail_dialog);
							TextView txt_waiting_response = (TextView)findViewById(R.id.txt_waiting_response_event_detail_dialog);
							ListView lst_attendees = (ListView)findViewById(R.id.listView_attendees__event_detail_dialog);
							
							
							final ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
							final ArrayList<String> attendees_name_list = new ArrayList<String>();
							// Tallies of people per response. Each attendee counts as one plus its
							// additional_guests.
							int yes = 0,no = 0,waiting = 0,maybe = 0;
							Cursor cs_attendees = dbHelper.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="+evetnt_id);
							if(cs_attendees != null && cs_attendees.getCount() > 0)
							{
								attendees_data.clear();
								attendees_name_list.clear();
								cs_attendees.moveToFirst();
								
								yes = 0;
								no = 0;
								waiting = 0;
								maybe = 0;
								int total_guest;
								// The see_other_guests flag is read from the first attendee row
								// only and decides the branch for the whole list.
								if(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))))
								{
								for(int i = 0;i < cs_attendees.getCount();i++)
								{
									Attendees_Data my_data = new Attendees_Data();
									my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
									my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
									my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
									my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
									my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
									my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
									my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
									my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
									my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));
									
									// The row whose attendees_id equals the event's user_id is the
									// current user, and its values fill the user's own response
									// section.
									if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("user_id"))))
									{
										txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
										txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
										txt_optional.setText((Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))?"Can":"Must");
										
										// Maps Google response codes to labels: needsAction is "No
										// response", accepted "Yes", tentative "Maybe", declined
										// "No"; any other code leaves the label unchanged.
										if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
										{
											txt_response_creator.setText("No response");
										}
										else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
										{
											txt_response_creator.setText("Yes");
										}
										else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
										{
											txt_response_creator.setText("Maybe");
										}
										else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
										{
											txt_response_creator.setText("No");
										}
									}
									// Example: an "accepted" row with 2 additional guests adds 3
									// to yes. A status outside the four codes is not counted
									// anywhere.
									total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
									if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
									{
										waiting++;
										waiting = waiting + total_guest;
										
									}
									else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
									{
										yes++;
										yes = yes + total_guest;
									}
									else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
									{
										maybe++;
										maybe = maybe + total_guest;
									}
									else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
									{
										no++;
										no = no + total_guest;
									}
									
									// attendees_data and attendees_name_list are appended
									// together, so a list position maps to the same attendee in
									// both.
									attendees_data.add(my_data);
									// A blank, null or "null" display name is listed as "Unknown".
									String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
									if(name == null || name.isEmpty() || name.equalsIgnoreCase("null"))
										name = "Unknown";
									attendees_name_list.add(name);
									
									cs_attendees.moveToNext();
								}
								}
								else
								{
									// When other guests are hidden, only the user's own row is
									// listed, but the tallies below still count every attendee
									// row.
									for(int i = 0;i < cs_attendees.getCount();i++)
									{
										if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("user_id"))))
										{
										Attendees_Data my_data = new Attendees_Data();
										my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
										my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
										my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
										my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
										my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
										my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
										my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
										my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
										my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));
										
										txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
										txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
										txt_optional.setText((Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))?"Can":"Must");
										
										if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
										{
											txt_response_creator.setText("No response");
										}
										else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
										{
											txt_response_creator.setText("Yes");
										}
										else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
										{
											txt_response_creator.setText("Maybe");
										}
										else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
										{
											txt_response_creator.setText("No");
										}
										
										attendees_data.add(my_data);
										String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
										if(name == null || name.isEmpty() || name.equalsIgnoreCase("null"))
											name = "Unknown";
										attendees_name_list.add(name);
										}
										
										total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
										if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
										{
											waiting++;
											waiting = waiting + total_guest;
											
										}
										else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
										{
											yes++;
											yes = yes + total_guest;
										}
										else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
										{
											maybe++;
											maybe = maybe + total_guest;
										}
										else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
										{
											no++;
											no = no + total_guest;
										}
										
										cs_attendees.moveToNext();
									}
								}
								// The list shows only names; full attendee data is looked up by
								// position when a row is tapped.
								lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list));

								}
							// The counters are written even when there are no attendee rows, in
							// which case they all show 0.
							txt_yes_response.setText(String.valueOf(yes));
							txt_no_response.setText(String.valueOf(no));
							txt_maybe_response.setText(String.valueOf(maybe));
							txt_waiting_response.setText(String.valueOf(waiting));
							
							
							// Final copies let the click listener below capture the list and the
							// creator.
							final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
							final String creator = cursorEventDitail.getString(cursorEventDitail.getColumnIndex("creator"));
							
							// Opens AttendeeDetailDialog for the tapped attendee, classing it as
							// "Creator" when its id equals the event's creator and as "Guest"
							// otherwise.
							lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {

								@Override
								public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
									String name = "", email = "", attendee_type = "", response_status = "", additional_guest = "", comment = "";
									boolean optional;
									String attendance = "";
									
									name = attendees_data_final.get(position).getDisplay_name();
									email = attendees_data_final.get(position).getAttendees_id();
									if(creator.equals(attendees_data_final.get(position).getAttendees_id()))
										attendee_type = "Creator";
									else
										attendee_type = "Guest";
									
									// Same mapping of response codes as above; an unknown code
									// leaves the text empty.
									if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("needsAction"))
									{
										response_status = "No response";
									}
									else if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("accepted"))
									{
										response_status = "Yes";
									}
									else if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("tentative"))
									{
										response_status = "Maybe";
									}
									else if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("declined"))
									{
										response_status = "No";
									}
									
									additional_guest = String.valueOf(attendees_data_final.get(position).getAdditional_guests());
									comment = attendees_data_final.get(position).getComment();
									optional = attendees_data_final.get(position).isOptional();
									// The optional flag becomes "Can" when true and "Must" when
									// false.
									attendance = (optional)?"Can":"Must";
									
									AttendeeDetailDialog attendee_dialog = new AttendeeDetailDialog(context, name, email, attendee_type, response_status, additional_guest, comment, attendance);
									attendee_dialog.show();
									attendee_dialog.setCancelable(true);
									attendee_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
												
												@Override
												public void onCancel(DialogInterface dialog) {
													dialog.dismiss();
												}
											});
								}
							});
							
						}
						else
						{
							ll_response_detail.setVisibility(View.GONE);
							ll_attendees_list.setVisibility(View.GONE);
						}
						
						
										// Close only dismisses this dialog and leaves the list as
										// it is.
										close.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												
												
												EventDttailDialog.this.dismiss();
												
											}
										});
										

										// Sets the "edit_event" preference to "true", then opens
										// Add_Event_Activity with the event id and its start and
										// end day, month and year as ints.
										edit1.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												generalhelper.savePreferences("edit_event",
														"true");											
												Intent i1 = new Intent(context,
														Add_Event_Activity.class);
												
												i1.putExtra("event_id", cursorEventDitail.getInt(cursorEventDitail.getColumnIndex("event_id")));
												i1.putExtra("event_start_date", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_date"))));
												i1.putExtra("event_start_month", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_month"))));
												i1.putExtra("event_start_year", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_year"))));
												i1.putExtra("event_end_date", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_date"))));
												i1.putExtra("event_end_month", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_month"))));
												i1.putExtra("event_end_year", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_year"))));
												
												// The dialog is dismissed before the new activity
												// starts; the list is rebuilt by onResume when the
												// activity comes back.
												EventDttailDialog.this.dismiss();
												startActivity(i1);					
											}
										});

										// Asks for confirmation, then handles the Google side by
										// connectivity and account, deletes the local rows and
										// rebuilds the list.
										delete1.setOnClickListener(new View.OnClickListener() {

											@Override
											public void onClick(View v) {
												
												AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);										
												resetBuilder.setTitle("DELETE EVENT");
												resetBuilder.setMessage("Are you sure to delete event ?");
												resetBuilder.setIcon(R.drawable.ic_action_warning);															
												resetBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
																@Override
																public void onClick(DialogInterface dialog,int which) {
																	
																	// Online: a Google-backed event is deleted at once
																	// when the account's sync flag is on; in every other
																	// case a 'delete' row is queued in
																	// pending_event_table.
																	if(InternetReachabilityHelper.hasConnection(context))
																	{
																		Cursor cs_delete_google = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+ evetnt_id);
																		if(cs_delete_google != null && cs_delete_google.getCount() > 0)
																		{
																			cs_delete_google.moveToFirst();
																			String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id")); 
																			int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id")); 
																			final String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id"));  
																			Cursor cs_google_calendar = dbHelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);			
																			if(cs_google_calendar != null && cs_google_calendar.getCount() > 0)
																			{
																				cs_google_calendar.moveToFirst();
																				String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
																				
																				// A "Local", empty or "null" user_id goes straight
																				// to the pending queue in the else branch below.
																				if(google_user_id != null && !google_user_id.isEmpty() && !google_user_id.equalsIgnoreCase("null") && !google_user_id.equalsIgnoreCase("Local"))
																				{
																					boolean is_sync_on = false;
																					// The account name is quoted, so names containing
																					// quotes still match.
																					Cursor cs_sync = dbHelper.executeSelectQuery("SELECT * FROM account_table WHERE name="+quoteSql(google_user_id));
																					if(cs_sync != null && cs_sync.getCount() > 0)
																						is_sync_on =  Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
																					// Boolean.valueOf is true only for the text "true",
																					// so a missing account row or any other value queues
																					// the delete instead of sending it.
																					if(is_sync_on)
																					{
																					// Flag 0 is the value both delete handlers in this
																					// file pass to delete_event_on_google.
																					delete_event_on_google(google_user_id, goolge_calendar_id,google_event_id,evetnt_id,0);
																					}
																					else
																					{
																						dbHelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+evetnt_id+",'delete',"+quoteSql(google_event_id)+","+quoteSql(goolge_calendar_id)+","+quoteSql(google_user_id)+")");
																					}
																				}
																				else
																				{
																					dbHelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+evetnt_id+",'delete',"+quoteSql(google_event_id)+","+quoteSql(goolge_calendar_id)+","+quoteSql(google_user_id)+")");
																				}
																			}
																		}
																	}
																	else
																	{
																		// Offline: the delete is always queued first, then
																		// removed again below when the event has no Google
																		// id.
																		Cursor cs_delete_google = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+ evetnt_id);
																		if(cs_delete_google != null && cs_delete_google.getCount() > 0)
																		{
																		cs_delete_google.moveToFirst();
																		String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id")); 
																		int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id")); 
																		String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id")); 
																		Cursor cs_google_calendar = dbHelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);		
																		if(cs_google_calendar != null && cs_google_calendar.getCount() > 0)
																		{
																		cs_google_calendar.moveToFirst();
																		String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
																	
																		// String values go through quoteSql, and evetnt_id
																		// is an int, so it is inserted unquoted.
																		dbHelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+evetnt_id+",'delete',"+quoteSql(google_event_id)+","+quoteSql(goolge_calendar_id)+","+quoteSql(google_user_id)+")");	
																		// Re-reads the queued row to check the
																		// google_event_id that was stored.
																		Cursor check_pending_event_table = dbHelper.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="+evetnt_id);	
																		if(check_pending_event_table != null && check_pending_event_table.getCount() > 0)
																		{
																			check_pending_event_table.moveToFirst();
																			String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
																			// events never synced to Google need no pending delete
																			if(get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null"))
																			{
																				dbHelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+evetnt_id);
																			}
																		}
																		}
																	}
																	// This toast is shown only on the offline path.
																	Toast.makeText(context, "Network Not Available", Toast.LENGTH_SHORT).show();

																	}
																	
																	// The local delete runs on every path, online or
																	// not, and even when no Google row was sent or
																	// queued.
																	String event_delete = "DELETE FROM event_table WHERE event_id="
																			+ cursorEventDitail.getString(cursorEventDitail
																					.getColumnIndex("event_id"));
																	// The DELETE runs through executeSelectQuery, the
																	// same helper used for reads.
																	dbHelper.executeSelectQuery(event_delete);
																	// Snoozed alerts are removed only if at least one
																	// exists for the event.
																	String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
																			+ cursorEventDitail.getString(cursorEventDitail
																					.getColumnIndex("event_id"));
																	Cursor check_snooze_event = dbHelper
																			.executeSelectQuery(check_event_snooze);
																	if (check_snooze_event != null
																			&& check_snooze_event.getCount() > 0) {

																		check_snooze_event.moveToFirst();
																		String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="
																				+ cursorEventDitail.getString(cursorEventDitail
																						.getColumnIndex("event_id"));
																		dbHelper.executeSelectQuery(snooze_event_delete);

																	}
																	
																	
																	String resource_event_delete = "DELETE FROM event_resource_table WHERE event_id="
																			+ cursorEventDitail.getString(cursorEventDitail
																					.getColumnIndex("event_id"));
																	dbHelper.executeSelectQuery(resource_event_delete);		
																	// This delete passes the id as a bound argument
																	// instead of concatenating it.
																	dbHelper.execute("DELETE FROM attendees_table WHERE event_id=?", cursorEventDitail.getString(cursorEventDitail.getColumnIndex("event_id")));
																	// Rebuilds the activity list under the current
																	// grouping, so the deleted event disappears at once.
																	setCurretnData(selected_spinner_pos);

																	Toast.makeText(context, "Event Deleted",
																			Toast.LENGTH_LONG).show();

																	// Both the confirmation and the detail dialog are
																	// closed.
																	dialog.dismiss();
																	EventDttailDialog.this.dismiss();
																}
															});

														// "No" only closes the confirmation; the detail
														// dialog stays open.
														resetBuilder.setNegativeButton("No",
																new DialogInterface.OnClickListener() {

																	@Override
																	public void onClick(DialogInterface dialog,
																			int which) {
																		dialog.dismiss();
																	}
																});

														resetBuilder.show();

													}
												});
									
								
		}
	}
	
	
}
	/**
	 * Converts raw 0–23 hours to 12-hour values in real_start_time and real_end_time, setting the
	 * suffix to "PM" from 12 up. Callers must first store the raw hours and "AM", because hours
	 * 1–11 are left untouched. Examples: 0 becomes 12 AM, 12 becomes 12 PM, 13 becomes 1 PM, 9
	 * stays 9 AM.
	 */
	private void set_hour_am_pm(int get_db_starthour, int get_db_endhour) {
		if (get_db_starthour >= 12) {
			real_start_time = get_db_starthour - 12;
			// 12 minus 12 is 0, so noon is shown as 12 rather than 0.
			if (real_start_time == 0)
				real_start_time = 12;
			start_am_pm = "PM";
		} else if (get_db_starthour == 0) {
			real_start_time = 12;
		}

		if (get_db_endhour >= 12) {
			real_end_time = get_db_endhour - 12;
			if (real_end_time == 0)
				real_end_time = 12;
			end_am_pm = "PM";
		} else if (get_db_endhour == 0) {
			real_end_time = 12;
		}
	}

	/**
	 * Pads to two digits by prefixing "0" to any value below 10: 5 gives "05" and 30 gives "30".
	 */
	public String getCorrectMinuteInString(int minute) {
		String m;
		if (minute < 10) {
			m = "0" + minute;
		} else
			m = String.valueOf(minute);

		return m;
	}

	/**
	 * Same padding for hours: 1 gives "01" and 12 gives "12".
	 */
	public String getCorrectHourInString(int hour) {
		String h;
		if (hour < 10) {
			h = "0" + hour;
		} else
			h = String.valueOf(hour);

		return h;
	}
	
	/**
	 * Maps repeat ids 0–4 to labels. Any other id returns the initial "One Time", which differs in
	 * letter case from the "One time" returned for id 0.
	 */
	private String set_repeat_info(int get_db_repeat_id) {
		String repeat = "One Time";
		switch (get_db_repeat_id) {
		case 0:
			repeat = "One time";
			break;
		case 1:
			repeat = "Daily";
			break;

		case 2:
			repeat = "Weekly";
			break;

		case 3:
			repeat = "Monthly";
			break;

		case 4:
			repeat = "Yearly";
			break;

		default:
			break;
		}
		return repeat;
	}
	
	/**
	 * Returns the "name" of the timezone_table row whose id equals timezone_id, or "" when there
	 * is no match. The id is quoted, so it is compared as text.
	 */
	private String fill_time_zone_list(String timezone_id) {
		String current_time_zone = "";

		final Cursor cs_timezone = dbHelper
				.executeSelectQuery("SELECT * FROM timezone_table WHERE timezone_id="
						+ quoteSql(timezone_id));

		if (cs_timezone != null && cs_timezone.getCount() > 0) {
			cs_timezone.moveToFirst();
			current_time_zone = cs_timezone.getString(cs_timezone
					.getColumnIndex("name"));
			cs_timezone.moveToNext();
		}

		return current_time_zone;

	}

	/**
	 * Turns value into a single-quoted SQL literal with embedded quotes doubled, so it's becomes
	 * 'it''s'. A null value becomes the text literal 'null', not SQL NULL.
	 */
	private static String quoteSql(String value) {
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
	
	/**
	 * List adapter for the resource rows in the detail dialog; each row shows a name and a color
	 * swatch.
	 */
	public class CustomSpinnerAdapter2 extends BaseAdapter {
		List<Setting_Item_List_Data> item_list_adapter;
		private LayoutInflater l_Inflater;

		public CustomSpinnerAdapter2(Context m_context,
				List<Setting_Item_List_Data> item_list2) {
			// Assigns the activity's shared context field as a side effect of building the
			// adapter.
			context = m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter = new ArrayList<Setting_Item_List_Data>();
			item_list_adapter.clear();

			// The caller's list is kept by reference, and the empty list created above is dropped.
			item_list_adapter = item_list2;
		}

		@Override
		public int getCount() {
			return item_list_adapter.size();
		}

		/**
		 * Returns the position itself rather than the data item.
		 */
		@Override
		public Object getItem(int position) {
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Uses the holder pattern: views are looked up once per inflated row and read back from
		 * the tag when a row is recycled.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder2 holder;
			if (convertView == null) {
				// Inflated without a parent view, so no layout params come from the list for the
				// root view.
				convertView = l_Inflater.inflate(R.layout.custom_spinner, null);
				holder = new ViewHolder2();
				holder.txtname = (TextView) convertView
						.findViewById(R.id.txtCategoryName);
				holder.imageViewColor = (ImageView) convertView
						.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder2) convertView.getTag();
			}
			holder.txtname.setSelected(true);
			holder.txtname.setText(item_list_adapter.get(position).getname());
			holder.txtname.setTextColor(Color.parseColor("#3E2B03"));
			// The stored color text is parsed as an int color; a non-numeric value throws
			// NumberFormatException here.
			holder.imageViewColor
					.setBackgroundColor(Integer
							.parseInt(item_list_adapter.get(position)
									.getcolor()));

			return convertView;
		}

	}

	/**
	 * Caches the name label and color swatch of one resource row.
	 */
	private class ViewHolder2 {
		TextView txtname;
		ImageView imageViewColor;

	}
	
	/**
	 * Full-screen view of an event the user was invited to. It shows the title, calendar, date
	 * range, the user's own response and the tallies of all responses. It keeps the user's current
	 * values in fields so that Edit can pass them to Attendee_Response_Activity, and Delete works
	 * like EventDttailDialog's delete.
	 */
	class EventResponseDialog extends Dialog
	{
		private int event_id;
		/**
		 * Values captured from the event, calendar and the user's attendee row while onCreate
		 * runs. Edit sends them as extras, so fields that were never found are passed as "".
		 */
		String current_title = "",current_calendar = "",current_date_time = "",current_response_status = "",current_reminder = "",current_additional_guest = "",current_comment = "",current_creator_name = "",current_creator_email = "",current_optional= "",
				current_event_id = "",current_user_id = "",current_google_event_id = "",current_calendar_google_id = "",current_isinvite_other_guests = "";
		
		/**
		 * Only stores the event id; all loading happens in onCreate.
		 */
		public EventResponseDialog(Context mContext,int event_id) {
			super(mContext);
			this.event_id = event_id;
		}
		
		/**
		 * Fills the dialog and attaches the Edit, Delete and Close listeners only when the event
		 * row exists; otherwise the dialog dismisses itself with a "Try again !" toast.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.response_detail_dialog);		
			
			setCancelable(true);
			
			Button btn_edit = (Button)findViewById(R.id.btn_edit_response);
			Button btn_delete = (Button)findViewById(R.id.btn_delete_response);
			Button btn_close = (Button)findViewById(R.id.btn_close_response);
			TextView txt_title = (TextView)findViewById(R.id.txt_event_title_response);
			TextView txt_calendar = (TextView)findViewById(R.id.txt_calendar_response);
			TextView txt_date_time = (TextView)findViewById(R.id.txt_date_time_response);
			TextView txt_response_status = (TextView)findViewById(R.id.txt_response_status_response);
			TextView txt_reminder = (TextView)findViewById(R.id.txt_reminder_response);
			TextView txt_yes_total = (TextView)findViewById(R.id.txt_response_yes_total_response);
			TextView txt_maybe_total = (TextView)findViewById(R.id.txt_response_maybe_total_response);
			TextView txt_no_total = (TextView)findViewById(R.id.txt_response_no_total_response);
			TextView txt_waiting_total = (TextView)findViewById(R.id.txt_response_waiting_total_response);
			TextView txt_additional_guest = (TextView)findViewById(R.id.txt_additional_guest_response);
			TextView txt_comment = (TextView)findViewById(R.id.txt_comment_response);
			TextView txt_attendance = (TextView)findViewById(R.id.txt_attendance_response);
			
			
			txt_title.setSelected(true);
			txt_date_time.setSelected(true);
			txt_calendar.setSelected(true);
			int yes = 0,no = 0,waiting = 0,maybe = 0;
			
			final ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
			final ArrayList<String> attendees_name_list = new ArrayList<String>();
			ListView lst_attendees = (ListView)findViewById(R.id.listView_attendees_response);
			
			Cursor cs_event_info = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+event_id);
			if(cs_event_info != null && cs_event_info.getCount() > 0)
			{
				// The id is kept as text for the Edit intent.
				current_event_id = String.valueOf(event_id);
				current_user_id = cs_event_info.getString(cs_event_info.getColumnIndex("user_id"));
					
				txt_title.setText(cs_event_info.getString(cs_event_info.getColumnIndex("name")));
				current_title = cs_event_info.getString(cs_event_info.getColumnIndex("name"));
				
				// Reset to raw values before set_hour_am_pm, as in the detail dialog, because
				// these fields are shared across the activity.
				start_am_pm = "AM";
				end_am_pm = "AM";
				real_start_time = Integer
						.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour")));
				real_end_time = Integer
						.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_hour")));
				set_hour_am_pm(real_start_time, real_end_time);
				
				final java.util.Calendar cal = java.util.Calendar.getInstance();
				cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_year"))),
						Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_month"))),
						Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_date"))));

				int daypos = cal.get(java.util.Calendar.DAY_OF_WEEK) - 1;

				String selected_dayname = MonthViewActivity.weekdays[daypos];
				
						 
						// One line with both ends, for example "<weekday> <day>-<month>-<year>
						// 01:05 PM To <day>-<month>-<year> 02:30 PM". The same text is passed to
						// the response activity.
						String Date_Time = selected_dayname+" "+
								cs_event_info.getString(cs_event_info.getColumnIndex("start_date"))
								 +"-"+
								 MonthViewActivity.months[Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_month")))]
								 +"-"+
								cs_event_info.getString(cs_event_info.getColumnIndex("start_year"))+" "+
								getCorrectHourInString(real_start_time)+":"+
								getCorrectMinuteInString(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))))+" "+
								start_am_pm+ " To "+
								cs_event_info.getString(cs_event_info.getColumnIndex("end_date"))
								 +"-"+
								 MonthViewActivity.months[Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_month")))]
								 +"-"+
								 cs_event_info.getString(cs_event_info.getColumnIndex("end_year"))+" "+
								 getCorrectHourInString(real_end_time)+":"+
											getCorrectMinuteInString(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_minute"))))+" "+
													end_am_pm;
									
						txt_date_time.setText(Date_Time);
						current_date_time = Date_Time;
						// The reminder is read as an int here; 0 or less shows "On Time".
						if(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder")) <= 0)
							txt_reminder.setText("On Time");
							else
								txt_reminder.setText(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder"))+" Minutes before");
						// The raw minute count is stored, not the display text.
						current_reminder = String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder")));
						current_google_event_id = cs_event_info.getString(cs_event_info.getColumnIndex("google_event_id")); 
								
						// Supplies both the calendar name shown and the calendar's Google id
						// passed on Edit.
						Cursor cs_item_info = dbHelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cs_event_info.getInt(cs_event_info.getColumnIndex("calendar_id")));
						if(cs_item_info != null && cs_item_info.getCount() > 0)
						{
						
							txt_calendar.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
							current_calendar = cs_item_info.getString(cs_item_info.getColumnIndex("name"));
							current_calendar_google_id = cs_item_info.getString(cs_item_info.getColumnIndex("google_calendar_id"));	
						}
						
					
					Cursor cs_attendees = dbHelper.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="+event_id);
					if(cs_attendees != null && cs_attendees.getCount() > 0)
					{
						attendees_data.clear();
						attendees_name_list.clear();
						cs_attendees.moveToFirst();
						
						yes = 0;
						no = 0;
						waiting = 0;
						maybe = 0;
						int total_guest;
						// As in the detail dialog, the first attendee row's see_other_guests flag
						// chooses whether all attendees or only the user are listed.
						if(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))))
						{
						for(int i = 0;i < cs_attendees.getCount();i++)
						{
							Attendees_Data my_data = new Attendees_Data();
							my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
							my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
							my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
							my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
							my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
							my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
							my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
							my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
							my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));
							
							// The creator's email and name are taken from the attendee row
							// matching the event's creator; they stay "" when the creator is not
							// among the attendees.
							if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(cs_event_info.getString(cs_event_info.getColumnIndex("creator"))))
							{
								current_creator_email = cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"));
								current_creator_name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
							}
							
							if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(cs_event_info.getString(cs_event_info.getColumnIndex("user_id"))))
							{
								txt_response_status.setText(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
								// The raw response code is kept for the intent, while the label
								// below shows the mapped text.
								current_response_status = cs_attendees.getString(cs_attendees.getColumnIndex("response_status"));
								txt_additional_guest.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
								current_additional_guest = String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
								txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
								current_comment = cs_attendees.getString(cs_attendees.getColumnIndex("comment"));
								// Whether the user may invite other guests is passed on as stored,
								// without parsing.
								current_isinvite_other_guests = cs_attendees.getString(cs_attendees.getColumnIndex("invite_other_guests"));
								String attendance = (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))?"Can":"Must";
								current_optional = attendance;
								txt_attendance.setText(attendance);
								if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
								{
									txt_response_status.setText("No response");
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
								{
									txt_response_status.setText("Yes");
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
								{
									txt_response_status.setText("Maybe");
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
								{
									txt_response_status.setText("No");
								}
							}
							
							// Each attendee adds one plus its additional guests to the tally for
							// its response code.
							total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
							if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
							{
								waiting++;
								waiting = waiting + total_guest;
								
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
							{
								yes++;
								yes = yes + total_guest;
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
							{
								maybe++;
								maybe = maybe + total_guest;
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
							{
								no++;
								no = no + total_guest;
							}
							
							attendees_data.add(my_data);
							
							String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
							if(name == null || name.isEmpty() || name.equalsIgnoreCase("null"))
								name = "Unknown";
							attendees_name_list.add(name);
							cs_attendees.moveToNext();
						}
			
							
						}
						else
						{
							// In the hidden-guests branch, the creator lookup and the tallies
							// still scan every row, but only the user's own row is listed.
							for(int i = 0;i < cs_attendees.getCount();i++)
							{
								if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(cs_event_info.getString(cs_event_info.getColumnIndex("creator"))))
								{
									current_creator_email = cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"));
									current_creator_name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
								}
								if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(cs_event_info.getString(cs_event_info.getColumnIndex("user_id"))))
								{
								Attendees_Data my_data = new Attendees_Data();
								my_data.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
								my_data.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
								my_data.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
								my_data.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
								my_data.setEvent_id(cs_attendees.getInt(cs_attendees.getColumnIndex("event_id")));
								my_data.setGoogle_event_id(cs_attendees.getString(cs_attendees.getColumnIndex("google_event_id")));
								my_data.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
								my_data.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
								my_data.setSee_other_guests(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests"))));
								
								txt_response_status.setText(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
								current_response_status = cs_attendees.getString(cs_attendees.getColumnIndex("response_status"));
								txt_additional_guest.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
								current_additional_guest = String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
								txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
								current_comment = cs_attendees.getString(cs_attendees.getColumnIndex("comment"));
								current_isinvite_other_guests = cs_attendees.getString(cs_attendees.getColumnIndex("invite_other_guests"));
								String attendance = (Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))?"Can":"Must";
								current_optional = attendance;
								txt_attendance.setText(attendance);
								if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
								{
									txt_response_status.setText("No response");
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
								{
									txt_response_status.setText("Yes");
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
								{
									txt_response_status.setText("Maybe");
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
								{
									txt_response_status.setText("No");
								}
								
								attendees_data.add(my_data);
								String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
								if(name == null || name.isEmpty() || name.equalsIgnoreCase("null"))
									name = "Unknown";
								attendees_name_list.add(name);
								}
								
								total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
								if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
								{
									waiting++;
									waiting = waiting + total_guest;
									
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
								{
									yes++;
									yes = yes + total_guest;
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
								{
									maybe++;
									maybe = maybe + total_guest;
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
								{
									no++;
									no = no + total_guest;
								}
								
								cs_attendees.moveToNext();
							}
							
							
						}
						// The names list and attendees_data share positions, which the click
						// listener relies on.
						lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list));

						}
					// These are written whether or not attendee rows exist; with none, all show 0.
					txt_yes_total.setText(String.valueOf(yes));
					txt_no_total.setText(String.valueOf(no));
					txt_maybe_total.setText(String.valueOf(maybe));
					txt_waiting_total.setText(String.valueOf(waiting));
					
					
					final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
					final String creator = cs_event_info.getString(cs_event_info.getColumnIndex("creator"));
					
					// Builds the same attendee detail as in the detail dialog, with "Creator" when
					// the id equals the event's creator.
					lst_attendees.setOnItemClickListener(new AdapterView.OnItemClickListener() {

						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
							String name = "", email = "", attendee_type = "", response_status = "", additional_guest = "", comment = "";
							boolean optional;
							String attendance = "";
							
							name = attendees_data_final.get(position).getDisplay_name();
							email = attendees_data_final.get(position).getAttendees_id();
							if(creator.equals(attendees_data_final.get(position).getAttendees_id()))
								attendee_type = "Creator";
							else
								attendee_type = "Guest";
							
							if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("needsAction"))
							{
								response_status = "No response";
							}
							else if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("accepted"))
							{
								response_status = "Yes";
							}
							else if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("tentative"))
							{
								response_status = "Maybe";
							}
							else if(attendees_data_final.get(position).getResponse_status().equalsIgnoreCase("declined"))
							{
								response_status = "No";
							}
							
							additional_guest = String.valueOf(attendees_data_final.get(position).getAdditional_guests());
							comment = attendees_data_final.get(position).getComment();
							optional = attendees_data_final.get(position).isOptional();
							attendance = (optional)?"Can":"Must";
							
							AttendeeDetailDialog attendee_dialog = new AttendeeDetailDialog(context, name, email, attendee_type, response_status, additional_guest, comment, attendance);
							attendee_dialog.show();
							attendee_dialog.setCancelable(true);
							attendee_dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
										
										@Override
										public void onCancel(DialogInterface dialog) {
											dialog.dismiss();
										}
									});
						}
					});
					
					
			// Close only dismisses the dialog.
			btn_close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					EventResponseDialog.this.dismiss();
				}
			});
			
			// Dismisses the dialog, then opens the response screen with the values captured in
			// onCreate; the list is refreshed by onResume on return.
			btn_edit.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					Intent i_response = new Intent(context, Attendee_Response_Activity.class);
					i_response.putExtra("title", current_title);
					i_response.putExtra("calendar", current_calendar);
					i_response.putExtra("date_time", current_date_time);
					i_response.putExtra("response", current_response_status);
					i_response.putExtra("reminder", current_reminder);
					i_response.putExtra("guest", current_additional_guest); 
					i_response.putExtra("comment", current_comment);
					i_response.putExtra("isinvite_guests", current_isinvite_other_guests);
					i_response.putExtra("creator_name", current_creator_name);
					i_response.putExtra("creator_email", current_creator_email);
					i_response.putExtra("optional", current_optional);
					i_response.putExtra("event_id", current_event_id);
					i_response.putExtra("google_event_id", current_google_event_id);
					i_response.putExtra("user_id", current_user_id);
					i_response.putExtra("google_calendar_id", current_calendar_google_id);
					
					EventResponseDialog.this.dismiss();
					startActivity(i_response);
				}
			});
			
			// Asks for confirmation, then follows the same Google, pending-queue and local-delete
			// steps as the detail dialog, keyed by this dialog's event_id.
			btn_delete.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {

					AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);										
					resetBuilder.setTitle("DELETE EVENT");
					resetBuilder.setMessage("Are you sure to delete event ?");
					resetBuilder.setIcon(R.drawable.ic_action_warning);															
					resetBuilder.setPositiveButton("Yes",new DialogInterface.OnClickListener() {
									@Override
									public void onClick(DialogInterface dialog,int which) {
										
										// Online: the Google delete is sent when the account has
										// sync on; otherwise, or for a local account, the delete
										// is queued.
										if(InternetReachabilityHelper.hasConnection(context))
										{
											Cursor cs_delete_google = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+ EventResponseDialog.this.event_id);
											if(cs_delete_google != null && cs_delete_google.getCount() > 0)
											{
												cs_delete_google.moveToFirst();
												String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id")); 
												int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id")); 
												String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id")); 
												Cursor cs_google_calendar = dbHelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);
												if(cs_google_calendar != null && cs_google_calendar.getCount() > 0)
												{
													cs_google_calendar.moveToFirst();
													String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
													if(google_user_id != null && !google_user_id.isEmpty() && !google_user_id.equalsIgnoreCase("null") && !google_user_id.equalsIgnoreCase("Local"))
													{
														boolean is_sync_on = false;
														Cursor cs_sync = dbHelper.executeSelectQuery("SELECT * FROM account_table WHERE name="+quoteSql(google_user_id));
														if(cs_sync != null && cs_sync.getCount() > 0)
														is_sync_on =  Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
														
														if(is_sync_on)
														{
														delete_event_on_google(google_user_id, goolge_calendar_id,google_event_id,EventResponseDialog.this.event_id,0);
														}
														else
														{
															dbHelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+EventResponseDialog.this.event_id+",'delete',"+quoteSql(google_event_id)+","+quoteSql(goolge_calendar_id)+","+quoteSql(google_user_id)+")");
														}
														
													}
													else
													{
														dbHelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+EventResponseDialog.this.event_id+",'delete',"+quoteSql(google_event_id)+","+quoteSql(goolge_calendar_id)+","+quoteSql(google_user_id)+")");
													}
													
												}
											}
										}
										else
										{
											// Offline: the delete is queued when the calendar row
											// is found.
											Cursor cs_delete_google = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+ EventResponseDialog.this.event_id);
											if(cs_delete_google != null && cs_delete_google.getCount() > 0)
											{
												cs_delete_google.moveToFirst();
												String google_event_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("google_event_id")); 
												int calendar_id = cs_delete_google.getInt(cs_delete_google.getColumnIndex("calendar_id")); 
												String google_user_id = cs_delete_google.getString(cs_delete_google.getColumnIndex("user_id")); 
												Cursor cs_google_calendar = dbHelper.executeSelectQuery("SELECT google_calendar_id FROM calendar_table WHERE calendar_id="+calendar_id);		
												if(cs_google_calendar != null && cs_google_calendar.getCount() > 0)
												{
												cs_google_calendar.moveToFirst();
												String goolge_calendar_id = cs_google_calendar.getString(cs_google_calendar.getColumnIndex("google_calendar_id"));
											
												dbHelper.insertRecord("INSERT INTO pending_event_table (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+EventResponseDialog.this.event_id+",'delete',"+quoteSql(google_event_id)+","+quoteSql(goolge_calendar_id)+","+quoteSql(google_user_id)+")");	
												}
												
												// The pending-row check runs even when no calendar
												// row was found; a queued row without a Google event
												// id is removed again.
												Cursor check_pending_event_table = dbHelper.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="+EventResponseDialog.this.event_id);	
												if(check_pending_event_table != null && check_pending_event_table.getCount() > 0)
												{
													check_pending_event_table.moveToFirst();
													String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
													// events never synced to Google need no pending delete
													if(get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null"))
													{
														dbHelper.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="+EventResponseDialog.this.event_id);
													}
												}
											}
											
											// Shown only when offline.
											Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT).show();
										}
										
										// The local delete runs on every path after the Google
										// handling.
										String event_delete = "DELETE FROM event_table WHERE event_id="
												+ EventResponseDialog.this.event_id;
										dbHelper.executeSelectQuery(event_delete);
										String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="
												+ EventResponseDialog.this.event_id;
										Cursor check_snooze_event = dbHelper
												.executeSelectQuery(check_event_snooze);
										if (check_snooze_event != null
												&& check_snooze_event.getCount() > 0) {

											String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="
													+ EventResponseDialog.this.event_id;
											dbHelper.executeSelectQuery(snooze_event_delete);

										}
										
										
										String resource_event_delete = "DELETE FROM event_resource_table WHERE event_id="
												+ EventResponseDialog.this.event_id;
										dbHelper.executeSelectQuery(resource_event_delete);
										
										// Attendee rows are deleted by concatenated id through
										// executeSelectQuery.
										String attendees_event_detail = "DELETE FROM attendees_table WHERE event_id="
												+ EventResponseDialog.this.event_id;
										dbHelper.executeSelectQuery(attendees_event_detail);
																
										// Rebuilds the list under the current grouping so the
										// deleted event disappears.
										setCurretnData(selected_spinner_pos);

										Toast.makeText(context, "Event Deleted",
												Toast.LENGTH_LONG).show();

										dialog.dismiss();
										EventResponseDialog.this.dismiss();
									}
								});

							resetBuilder.setNegativeButton("No",
									new DialogInterface.OnClickListener() {

										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											dialog.dismiss();
										}
									});

							resetBuilder.show();

						}
					});
					

		}
		else
		{
			// No event row: the dialog closes at once, and none of the button listeners were
			// attached.
			dismiss();
			Toast.makeText(context, "Try again !", Toast.LENGTH_SHORT).show();
		}
		}
	}
	
	/**
	 * Read-only view of one attendee; the caller builds every value as display text, so this
	 * dialog does no lookups.
	 */
	class AttendeeDetailDialog extends Dialog
	{
		/**
		 * Placeholder defaults that the constructor always overwrites.
		 */
		String name = "name",email = "email",attendee_type="type",response_status = "status",additional_guests = "guest",comment = "note",attendance = "must";
		
		/**
		 * Stores the prepared texts; a null comment or name is passed to setText as is.
		 */
		public AttendeeDetailDialog(Context mContext,String name,String email,String attendee_type,String response_status,String additional_guest,String comment,String attendance) {
			super(mContext);
			this.name = name;
			this.email = email;
			this.attendee_type = attendee_type;
			this.response_status = response_status;
			this.additional_guests = additional_guest;
			this.comment = comment;
			this.attendance = attendance;
		}
		
		/**
		 * Binds the stored texts to the layout; the close button is the only control.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.attendee_detail);
			
			setCancelable(true);
			
			Button btn_close = (Button)findViewById(R.id.btn_close_attendee);
			TextView txt_name = (TextView)findViewById(R.id.txt_name_attendee);
			TextView txt_email = (TextView)findViewById(R.id.txt_email_attendee);
			TextView txt_attendee_type = (TextView)findViewById(R.id.txt_attendee_type_attendee);
			TextView txt_response_status = (TextView)findViewById(R.id.txt_response_status_attendee);
			TextView txt_additional_guest = (TextView)findViewById(R.id.txt_additional_guest_attendee);
			TextView txt_comment = (TextView)findViewById(R.id.txt_comment_attendee);
			TextView txt_attendance = (TextView)findViewById(R.id.txt_attendance_attendee);
			
			// Selected so that long email and name texts can scroll if the layout sets marquee
			// ellipsizing.
			txt_email.setSelected(true);
			txt_name.setSelected(true);
			
			txt_additional_guest.setText(additional_guests);
			txt_attendee_type.setText(attendee_type);
			txt_comment.setText(comment);
			txt_email.setText(email);
			txt_name.setText(name);
			txt_response_status.setText(response_status);
			txt_attendance.setText(attendance);
			
			btn_close.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					AttendeeDetailDialog.this.dismiss();
				}
			});
			
		}
		
	}

}
