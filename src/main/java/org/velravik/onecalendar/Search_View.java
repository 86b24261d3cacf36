/*
 * Shows every locally stored calendar event as a searchable list, and opens either a full detail
 * dialog or an invitation-response dialog when an event is picked from the list or from the
 * type-ahead box. The choice depends on the event's creator, organizer and attendee columns. All
 * data comes from SQLite tables reached through DBHelper: setCurrentData loads the event rows into
 * arraySearchItemDetails, and both the list and the search box share that list through one
 * CustomerAdapter3. onResume calls setCurrentData, and the dialogs opened by a pick call it again
 * when they close, so edits and deletions show up. Deleting an event either sends a delete to
 * Google Calendar through delete_event_on_google or queues a row in pending_event_table, and then
 * removes the local rows.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.DialogInterface.OnDismissListener;
import android.content.Intent;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.Filter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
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
import com.google.api.services.calendar.CalendarScopes;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Activity hosting the search screen. Its dialogs and adapters are inner, non-static classes, so
 * they read and write dbHelper, context, generalhelper, the Google client and the shared hour and
 * AM/PM fields directly.
 */
public class Search_View extends Activity
{
	/**
	 * The activity itself after onCreate. CustomSpinnerAdapter2's constructor also assigns this
	 * field.
	 */
	Context context;
	DBHelper dbHelper;
	GeneralHelper generalhelper;
	ListView listViewSearch;
	AutoCompleteTextView autoComplateTextView4Search;
	ArrayList<String> arrayListAllEvetns;
	ArrayList<String> arrayListAllEvetnIds;
	/**
	 * Rows behind both the list and the search box. The adapter wraps this same list object, so
	 * its filter clears and refills it, and the click handlers index it with the adapter position.
	 */
	ArrayList<SearchItemDetail> arraySearchItemDetails;
	/**
	 * The detail dialog most recently opened from a pick. Its close, edit and delete handlers
	 * dismiss it through this field, so the field must point at the new dialog before show() is
	 * called.
	 */
	EventDetailDialog event_detail_dialog;
	/**
	 * Hours in 12-hour form for the dialog being built. Each is first set to the raw 24-hour
	 * value, and set_hour_am_pm then rewrites it when the hour is 0 or 12 and above.
	 */
	int real_start_time, real_end_time;
	/**
	 * AM/PM labels paired with the hours above. Callers reset them to AM before each
	 * set_hour_am_pm call, because that method only ever sets PM.
	 */
	String start_am_pm , end_am_pm;
	/**
	 * Scratch reference for setCurrentData. A new object is created for each row, so the entries
	 * added to the list are distinct objects.
	 */
	SearchItemDetail searchItemDetail;
	/**
	 * OAuth2 credential for the Calendar scope. It starts with the account saved under the
	 * accountname preference, and delete_event_on_google switches it to the event's own account.
	 */
	GoogleAccountCredential credential;
	/**
	 * Google Calendar service client built from the credential. delete_event_on_google rebuilds it
	 * after switching the account.
	 */
	private Calendar client;
	/**
	 * JSON factory and HTTP transport shared by every Calendar.Builder call in this class.
	 */
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	
	/**
	 * Sets up the window, helpers, ad, Google client and both pick listeners. The list stays empty
	 * until onResume calls setCurrentData.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Fullscreen and no-title are applied before setContentView, because window features must
		// be requested before content is set.
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.search_view);
		// The activity serves as the context for helpers, adapters, toasts and every dialog built
		// here.
		context =Search_View.this;
		dbHelper = new DBHelper(context);
		generalhelper = new GeneralHelper(context);
		arrayListAllEvetns = new ArrayList<String>();
		arrayListAllEvetnIds = new ArrayList<String>();
		arraySearchItemDetails = new ArrayList<SearchItemDetail>();
		// Ad loading starts here and runs again on each resume.
		adMobSetUpAndStart();
        listViewSearch = (ListView) findViewById(R.id.listViewSearch);
        autoComplateTextView4Search = (AutoCompleteTextView) findViewById(R.id.autoComplateTextView4Search);
        // The credential is limited to the single Calendar scope, and the account comes from the
        // saved accountname preference.
        credential = GoogleAccountCredential.usingOAuth2(context.getApplicationContext(),
    			Collections.singleton(CalendarScopes.CALENDAR));
    	credential.setSelectedAccountName(generalhelper.loadPreferences("accountname"));
    	// The initial client uses the preference account. It serves deletes unless
    	// delete_event_on_google swaps it out.
    	client = new Calendar.Builder(transport, jsonFactory, credential).setApplicationName(
        "Google-CalendarAndroidSample/1.0").build();
        // Picking a row chooses a dialog. If the creator is blank, the literal "null", the event's
        // own user_id or a group-calendar address, the calendar's Google id is compared with
        // organizer_id: a match or a missing id opens EventDetailDialog, and a mismatch on an
        // event with attendees opens EventResponseDialog. If someone else created the event and it
        // has attendees, EventResponseDialog opens directly. For example, creator a@x with user
        // b@x and have_attendees "true" gives the response dialog, while have_attendees "false"
        // opens nothing.
        listViewSearch.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				// Closes a detail dialog still on screen before the field is pointed at a new one.
				if(event_detail_dialog != null && event_detail_dialog.isShowing())
	    	 	{
					event_detail_dialog.dismiss();
	    	 	}
	    	 	// The position is the adapter row. It matches arraySearchItemDetails because the
	    	 	// adapter displays that very list.
	    	 	int event_id = arraySearchItemDetails.get(position).getItem_id();
	         	// Rereads the event row by its numeric id to get the columns that decide which
	         	// dialog to open.
	         	Cursor cs_event = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+event_id);
				if(cs_event != null && cs_event.getCount() > 0)
				{
					cs_event.moveToFirst();
					String creator = cs_event.getString(cs_event.getColumnIndex("creator"));
					String user_id = cs_event.getString(cs_event.getColumnIndex("user_id"));
					// Boolean.parseBoolean gives true only for the text "true" in any case. Null
					// and any other text count as no attendees.
					boolean have_attendee = Boolean.parseBoolean(cs_event.getString(cs_event.getColumnIndex("have_attendees")));
					String organizer_id = cs_event.getString(cs_event.getColumnIndex("organizer_id"));
					// Creators ending in the group-calendar suffix are handled the same way as
					// events the user created.
					if(creator == null || creator.isEmpty() || creator.equalsIgnoreCase("null") || user_id.equals(creator) || creator.endsWith("@group.v.calendar.google.com"))
					{
						String current_caendar_google_id = "";
						// Fetches the Google id of the event's calendar. When no calendar row is
						// found, the id stays empty and the detail dialog is chosen.
						Cursor cs_calendar = dbHelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cs_event.getInt(cs_event.getColumnIndex("calendar_id")));
						if(cs_calendar != null && cs_calendar.getCount()>0)
						{
							cs_calendar.moveToFirst();
							current_caendar_google_id = cs_calendar.getString(cs_calendar.getColumnIndex("google_calendar_id"));
						}
						if(cs_calendar != null) cs_calendar.close();
						// Example: calendar id c1 with organizer_id c1 gives the detail dialog.
						// organizer_id c2 on an event with attendees gives the response dialog,
						// and organizer_id c2 without attendees opens nothing.
						if(current_caendar_google_id == null || current_caendar_google_id.isEmpty() || current_caendar_google_id.equalsIgnoreCase("null") || organizer_id == null || current_caendar_google_id.equals(organizer_id))
						{
							event_detail_dialog = new EventDetailDialog(context, arraySearchItemDetails.get(position).getItem_id());
							event_detail_dialog.setCancelable(true);
							event_detail_dialog.setCanceledOnTouchOutside(true);
							// Cancelling by back or by touching outside calls dismiss, which in
							// turn fires the dismiss listener below.
							event_detail_dialog.setOnCancelListener(new OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									dialog.dismiss();
								}
							});
							// Reloads the search list whenever the dialog closes, so edits and
							// deletions made inside it are reflected.
							event_detail_dialog.setOnDismissListener(new OnDismissListener()
							{
								@Override
								public void onDismiss(DialogInterface dialog)
								{
									setCurrentData();
								}
							});
							event_detail_dialog.show();
						}
						else if(have_attendee && !current_caendar_google_id.equals(organizer_id))
						{
							// Response dialog for an event whose organizer is not this calendar,
							// keyed by the local event id.
							EventResponseDialog event_response_dialog = new EventResponseDialog(context, event_id);
							event_response_dialog.setCancelable(true);
							event_response_dialog.setCanceledOnTouchOutside(true);
							event_response_dialog.setOnCancelListener(new OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									dialog.dismiss();
								}
							});
							// Like the detail dialog, closing the response dialog reloads the
							// list.
							event_response_dialog.setOnDismissListener(new OnDismissListener()
							{
								@Override
								public void onDismiss(DialogInterface dialog)
								{
									setCurrentData();
								}
							});
							event_response_dialog.show();
						}
					}
					else if(!user_id.equals(creator) && have_attendee)
					{
						// Someone else created the event. If it has attendees, the user is treated
						// as a guest and gets the response dialog; otherwise the pick does
						// nothing.
						EventResponseDialog event_response_dialog = new EventResponseDialog(context, event_id);
						event_response_dialog.setCancelable(true);
						event_response_dialog.setCanceledOnTouchOutside(true);
						event_response_dialog.setOnCancelListener(new OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								dialog.dismiss();
							}
						});
						event_response_dialog.setOnDismissListener(new OnDismissListener()
						{
							@Override
							public void onDismiss(DialogInterface dialog)
							{
								setCurrentData();
							}
						});
						event_response_dialog.show();
					}
				}
				// The cursor is closed on every path, including when no event row matched.
				if(cs_event != null) cs_event.close();
			}
		});
        // Touch focus lets the box take typing as soon as it is tapped.
        autoComplateTextView4Search.setFocusableInTouchMode(true);
		// Touches are dropped while another visible window covers the box.
		autoComplateTextView4Search.setFilterTouchesWhenObscured(true);
		// Suggestions appear after the first typed character.
		autoComplateTextView4Search.setThreshold(1);
		// Same dialog choice as the list handler. The suggestion position also indexes
		// arraySearchItemDetails, because the filter refills that shared list with exactly the
		// suggestions shown.
		autoComplateTextView4Search.setOnItemClickListener(new OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3)
			{
				if(event_detail_dialog != null && event_detail_dialog.isShowing())
	    	 	{
					event_detail_dialog.dismiss();
	    	 	}
	    	 	int event_id = arraySearchItemDetails.get(position).getItem_id();
	         	Cursor cs_event = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+event_id);
				if(cs_event != null && cs_event.getCount() > 0)
				{
					cs_event.moveToFirst();
					String creator = cs_event.getString(cs_event.getColumnIndex("creator"));
					String user_id = cs_event.getString(cs_event.getColumnIndex("user_id"));
					boolean have_attendee = Boolean.parseBoolean(cs_event.getString(cs_event.getColumnIndex("have_attendees")));
					String organizer_id = cs_event.getString(cs_event.getColumnIndex("organizer_id"));
					if(creator == null || creator.isEmpty() || creator.equalsIgnoreCase("null") || user_id.equals(creator) || creator.endsWith("@group.v.calendar.google.com"))
					{
						String current_caendar_google_id = "";
						Cursor cs_calendar = dbHelper.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="+cs_event.getInt(cs_event.getColumnIndex("calendar_id")));
						if(cs_calendar != null && cs_calendar.getCount()>0)
						{
							cs_calendar.moveToFirst();
							current_caendar_google_id = cs_calendar.getString(cs_calendar.getColumnIndex("google_calendar_id"));
						}
						if(cs_calendar != null) cs_calendar.close();
						if(current_caendar_google_id == null || current_caendar_google_id.isEmpty() || current_caendar_google_id.equalsIgnoreCase("null") || organizer_id == null || current_caendar_google_id.equals(organizer_id))
						{
							event_detail_dialog = new EventDetailDialog(context, arraySearchItemDetails.get(position).getItem_id());
							event_detail_dialog.setCancelable(true);
							event_detail_dialog.setCanceledOnTouchOutside(true);
							event_detail_dialog.setOnCancelListener(new OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									dialog.dismiss();
								}
							});
							event_detail_dialog.setOnDismissListener(new OnDismissListener()
							{
								@Override
								public void onDismiss(DialogInterface dialog)
								{
									setCurrentData();
								}
							});
							event_detail_dialog.show();
						}
						else if(have_attendee && !current_caendar_google_id.equals(organizer_id))
						{
							EventResponseDialog event_response_dialog = new EventResponseDialog(context, event_id);
							event_response_dialog.setCancelable(true);
							event_response_dialog.setCanceledOnTouchOutside(true);
							event_response_dialog.setOnCancelListener(new OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
									dialog.dismiss();
								}
							});
							event_response_dialog.setOnDismissListener(new OnDismissListener()
							{
								@Override
								public void onDismiss(DialogInterface dialog)
								{
									setCurrentData();
								}
							});
							event_response_dialog.show();
						}
					}
					else if(!user_id.equals(creator) && have_attendee)
					{
						EventResponseDialog event_response_dialog = new EventResponseDialog(context, event_id);
						event_response_dialog.setCancelable(true);
						event_response_dialog.setCanceledOnTouchOutside(true);
						event_response_dialog.setOnCancelListener(new OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								dialog.dismiss();
							}
						});
						event_response_dialog.setOnDismissListener(new OnDismissListener()
						{
							@Override
							public void onDismiss(DialogInterface dialog)
							{
								setCurrentData();
							}
						});
						event_response_dialog.show();
					}
				}
				if(cs_event != null) cs_event.close();
			}
		});
	}

	/**
	 * Reloads events each time the screen returns, so changes made in Add_Event_Activity or
	 * Attendee_Response_Activity are listed, then requests a fresh ad.
	 */
	@Override
	protected void onResume()
	{
		super.onResume();
		setCurrentData();
		adMobSetUpAndStart();
	}

	/**
	 * super.onBackPressed finishes the activity. Any detail dialog still showing is then
	 * dismissed, and finish() is called again.
	 */
	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
		if(event_detail_dialog != null && event_detail_dialog.isShowing())
    	{
    		event_detail_dialog.dismiss();
    	}
		finish();
	}
	/**
	 * Loads a new ad into the layout's AdView. Since onCreate and onResume both call it, the first
	 * start makes two requests.
	 */
	public void adMobSetUpAndStart()
	{
		// Look up the AdView as a resource and load a request.
		final AdView adView = (AdView) this.findViewById(R.id.adView);
		// Posting the load to the UI thread keeps loadAd on the main thread whatever thread calls
		// this method.
		this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				adView.loadAd(new AdRequest());
			}
		});
	}
	/**
	 * Rebuilds the search data from every row of event_table. Each row becomes a SearchItemDetail
	 * with its name and numeric event_id, and a new CustomerAdapter3 over that list is handed to
	 * both the list view and the search box.
	 */
	public void setCurrentData()
	{
		Cursor cursorAllEvents = dbHelper.executeSelectQuery("SELECT * FROM event_table ");
		// The lists are emptied first and rebuilt from the rows that exist, so an empty table
		// leaves them empty.
		arrayListAllEvetns.clear();
		arraySearchItemDetails.clear();
		// A null cursor or an empty table skips the loop, and the adapter is still built over the
		// empty list.
		if(cursorAllEvents != null && cursorAllEvents.getCount() > 0)
		{
			cursorAllEvents.moveToFirst();
			// Each pass reads the current row and then calls moveToNext, so starting from
			// moveToFirst every row is read once.
			for(int i=0; i<cursorAllEvents.getCount();i++)
			{
				searchItemDetail = new SearchItemDetail();
				arrayListAllEvetns.add(cursorAllEvents.getString(cursorAllEvents.getColumnIndex("name")));
				searchItemDetail.setItem_naem(cursorAllEvents.getString(cursorAllEvents.getColumnIndex("name")));
				// event_id is read as text and parsed, so it must hold digits. This id drives
				// every later lookup and dialog.
				searchItemDetail.setItem_id(Integer.parseInt(cursorAllEvents.getString(cursorAllEvents.getColumnIndex("event_id"))));			
				cursorAllEvents.moveToNext();
				arraySearchItemDetails.add(searchItemDetail);
			}
		}
		if(cursorAllEvents != null) cursorAllEvents.close();
		// Sorted with SearchItemDetail's own ordering before the adapter is built, so both display
		// order and click positions follow the sorted list.
		Collections.sort(arraySearchItemDetails);
		// A new adapter each time means a new snapshot of all rows for filtering, so the search
		// box always searches the latest data.
		CustomerAdapter3 custom_adapter_3 = new CustomerAdapter3(context, R.layout.search_item_self, (ArrayList<SearchItemDetail>) arraySearchItemDetails);
		custom_adapter_3.notifyDataSetChanged();
		listViewSearch.setAdapter(custom_adapter_3);
		Collections.sort(arrayListAllEvetns);
		// The box and the list share this adapter instance, so filtering from the box also changes
		// the rows the list shows.
		autoComplateTextView4Search.setAdapter(custom_adapter_3);
	}
	/**
	 * ArrayAdapter with its own prefix filter. It displays items, the live list the filter clears
	 * and refills, and searches itemsAll, a snapshot taken when the adapter is built.
	 */
	public class CustomerAdapter3 extends ArrayAdapter<SearchItemDetail>
	{
		/**
		 * The same list object the constructor received, so changes made through the adapter
		 * appear in the caller's list.
		 */
		private ArrayList<SearchItemDetail> items;
		private ArrayList<SearchItemDetail> itemsAll;
		/**
		 * The latest filter result, replaced by a new list on each pass with a non-null
		 * constraint.
		 */
		private ArrayList<SearchItemDetail> suggestions;
		private int viewResourceId;
		
		public CustomerAdapter3(Context context, int viewResourceId,ArrayList<SearchItemDetail> items)
		{
			super(context, viewResourceId, items);
			this.items = items;
			// Shallow clone: a separate list holding the same SearchItemDetail objects, so
			// clearing items while filtering leaves the full set here.
			this.itemsAll = (ArrayList<SearchItemDetail>) items.clone();
			this.suggestions = new ArrayList<SearchItemDetail>();
			// The row layout is always search_item_self, whatever viewResourceId is passed.
			this.viewResourceId = R.layout.search_item_self;
		}
		/**
		 * Reuses a recycled row when one is given and otherwise inflates a new one, then puts the
		 * entry's name in txtName. A row without that view is returned unchanged.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			View v = convertView;
			if (v == null)
			{
				LayoutInflater vi = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
				v = vi.inflate(viewResourceId, null);
			}
			SearchItemDetail customer = items.get(position);	
			if (customer != null)
			{
				TextView customerNameLabel = (TextView) v.findViewById(R.id.txtName);
				if (customerNameLabel != null)
				{
					customerNameLabel.setText(customer.getItem_naem());
				}
			}
			return v;
		}
		
		/**
		 * Returning nameFilter replaces ArrayAdapter's built-in filter, so the search box uses the
		 * prefix rule below.
		 */
		@Override
		public Filter getFilter() {
			return nameFilter;
		}
		
		// Matches event names that start with the typed text, ignoring case
		Filter nameFilter = new Filter()
		{
			// The text put into the search box when a suggestion is picked is the event name.
			@Override
			public String convertResultToString(Object resultValue)
			{
				String str = ((SearchItemDetail) resultValue).getItem_naem();
				return str;
			}
			
			@Override
			protected FilterResults performFiltering(CharSequence constraint)
			{
				// A null constraint, as when the box is cleared, gives back every event.
				if(constraint != null)
				{
					// Example: typing "me" matches "Meeting" and "meet up" but not "Team meeting",
					// because only the start of the name is compared.
					suggestions = new ArrayList<SearchItemDetail>();
                    for (SearchItemDetail customer : itemsAll)
                    {
                        // Both sides are lower-cased, so case never decides a match.
                        if(customer.getItem_naem().toLowerCase().startsWith(constraint.toString().toLowerCase()))
                        {
                            suggestions.add(customer);
                        }
                    }
                    // The count is the match size, which the widget uses when deciding whether to
                    // show the dropdown.
                    FilterResults filterResults = new FilterResults();
                    filterResults.values = suggestions;
                    filterResults.count = suggestions.size();
                    return filterResults;
                }
				else
				{
					FilterResults filterResults = new FilterResults();
					filterResults.values = itemsAll;
					filterResults.count = itemsAll.size();
					return filterResults;
				}
			}
			
			@Override
			protected void publishResults(CharSequence constraint, FilterResults results)
			{
				// The cast relies on performFiltering always storing an ArrayList of
				// SearchItemDetail in values.
				ArrayList<SearchItemDetail> filteredList = (ArrayList<SearchItemDetail>) results.values;
				// Zero matches empty the list.
				if(results != null && filteredList != null)
				{
					// clear and add act on the list given to the constructor, here the activity's
					// arraySearchItemDetails, so the click handlers see exactly the filtered rows.
					// Since the list view shares this adapter, it changes too.
					clear();
					for (SearchItemDetail c : filteredList)
					{
						add(c);
					}
					// Tells both attached views to redraw from the refilled list.
					notifyDataSetChanged();
				}
			}
		};
	}
	/**
	 * Adapter for the detail dialog's resource list. Each row shows a name and a color swatch from
	 * a Setting_Item_List_Data entry.
	 */
	public class CustomSpinnerAdapter2 extends BaseAdapter
	{
		
		private LayoutInflater l_Inflater;
		List<Setting_Item_List_Data> item_list_adapter;

		public CustomSpinnerAdapter2(Context m_context, List<Setting_Item_List_Data> item_list_data)
		{
			// Assigns the enclosing activity's context field, since this class declares none of
			// its own, and builds the inflater from it.
			context =m_context;
			l_Inflater = LayoutInflater.from(context);
			item_list_adapter = new ArrayList<Setting_Item_List_Data>();
			item_list_adapter.clear();
			// The caller's list is kept as is and replaces the empty list created two lines up.
			item_list_adapter = item_list_data;
		}
		
		@Override
		public int getCount()
		{
			return item_list_adapter.size();
		}

		@Override
		public Object getItem(int position)
		{
			// Returns the position itself rather than the entry at that position.
			return position;
		}

		@Override
		public long getItemId(int position)
		{
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent)
		{
			// Holder pattern: child views are found once per inflated row and kept in its tag, so
			// recycled rows skip findViewById.
			ViewHolder2 holder;
			if (convertView == null)
			{
				convertView = l_Inflater.inflate(R.layout.custom_spinner, null);
				holder = new ViewHolder2();
				holder.txtname = (TextView) convertView.findViewById(R.id.txtCategoryName);
				holder.imageViewColor = (ImageView) convertView.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			}
			else
			{
				holder = (ViewHolder2) convertView.getTag();
			}
			// Selecting the text view lets a long name scroll when its layout uses marquee
			// ellipsizing.
			holder.txtname.setSelected(true);
			holder.txtname.setText(item_list_adapter.get(position).getname());
			// Same fixed text color as the detail dialog's fields.
			holder.txtname.setTextColor(Color.parseColor("#3E2B03"));
			// The color column holds an integer color stored as decimal text. It is parsed and
			// used as the swatch background.
			holder.imageViewColor.setBackgroundColor(Integer.parseInt(item_list_adapter.get(position).getcolor()));
			return convertView;
		}
	}
	/**
	 * Caches one resource row's name and swatch views, stored as that row's tag.
	 */
	private class ViewHolder2
	{
		TextView txtname;
		ImageView imageViewColor;
	}
	/**
	 * Full read-out of one event from event_table and its lookup tables, with edit and delete
	 * buttons for calendar owners and attendee totals for events with attendees. Everything is
	 * built in onCreate, which runs on the first show().
	 */
	class EventDetailDialog extends Dialog
	{
		private int evetnt_id;
		/**
		 * Resource entries for the list at the bottom, filled in onCreate.
		 */
		List<Setting_Item_List_Data> item_list;
		
		/**
		 * Only the id is kept here. Every query runs later, in onCreate.
		 */
		public EventDetailDialog(Context context, int event_id)
		{
			super(context);
			this.evetnt_id = event_id;
			item_list = new ArrayList<Setting_Item_List_Data>();
			item_list.clear();
		}
		
		/**
		 * Reads the event row and fills every field. The buttons get their listeners only when the
		 * row exists; otherwise the bare layout is shown.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			// The title feature is dropped before setContentView, as Dialog requires.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.event_detail_dialog_view);
			setCancelable(true);
			TextView event_title = (TextView) findViewById(R.id.txteventtitle);
			TextView event_date= (TextView) findViewById(R.id.txteventdate);
			TextView event_time_period= (TextView) findViewById(R.id.txteventtimeperiod);
			TextView event_desc= (TextView) findViewById(R.id.txteventdescription);
			TextView event_time_zone= (TextView) findViewById(R.id.txteventtimezone);
			TextView event_repeat= (TextView) findViewById(R.id.txteventrepeat);
			TextView event_reminder= (TextView) findViewById(R.id.txteventreminder);
			TextView event_category= (TextView) findViewById(R.id.txteventcategory);
			TextView event_priority= (TextView) findViewById(R.id.txteventpriority);
			TextView event_status= (TextView) findViewById(R.id.txteventstatus);
			TextView event_event_type= (TextView) findViewById(R.id.txteventeventtype);
			TextView event_calendar = (TextView) findViewById(R.id.txteventcalendar);
			TextView event_user_id = (TextView) findViewById(R.id.txt_event_account_detail_dialog_layout);
			ImageView iv_category= (ImageView) findViewById(R.id.img_event_category);
			ImageView iv_priority= (ImageView) findViewById(R.id.img_event_priority);
			ImageView iv_status= (ImageView) findViewById(R.id.img_event_status);
			ImageView iv_eventtype= (ImageView) findViewById(R.id.img_event_eventtype);
			ImageView iv_calendar= (ImageView) findViewById(R.id.img_event_calendar);
			// Selecting these text views lets long values scroll when their layout uses marquee
			// ellipsizing.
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
			// Declared final so the edit and delete listeners can still read this row after
			// onCreate returns.
			final Cursor cursorEventDitail = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id ="+evetnt_id);
			if(cursorEventDitail != null && cursorEventDitail.getCount() > 0)
			{
				cursorEventDitail.moveToFirst();
				event_title.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("name")));
				event_desc.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("discription")));
				event_user_id.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("user_id")));
				event_reminder.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("reminder")));
				java.util.Calendar cal = java.util.Calendar.getInstance();
				// java.util.Calendar.set counts months from 0, and the stored start_month goes in
				// unchanged. The same value indexes MonthViewActivity.months below, so the day
				// name and the month name agree.
				cal.set(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_year"))), Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_month"))), Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_date"))));
				// DAY_OF_WEEK runs from 1 for Sunday to 7, so subtracting 1 gives an index from 0
				// to 6 into MonthViewActivity.weekdays.
				int daypos = cal.get(java.util.Calendar.DAY_OF_WEEK) - 1;
				String selected_dayname = MonthViewActivity.weekdays[daypos];
				// Layout of the text: weekday, start day-month-year, "To", then end
				// day-month-year, with months shown by name.
				event_date.setText(selected_dayname+" "+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_date"))+"-"+MonthViewActivity.months[Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_month")))]+"-"+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_year"))+" To "+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_date"))+"-"+MonthViewActivity.months[Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_month")))]+"-"+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_year")));
				// Reset to AM first because set_hour_am_pm only switches labels to PM.
				start_am_pm = "AM";
				end_am_pm = "AM";
				real_start_time = Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_hour")));
				real_end_time = Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_hour"))) ;
				// Example: start_hour 13 and end_hour 0 give real_start_time 1 with PM and
				// real_end_time 12 with AM.
				set_hour_am_pm(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_hour"))), Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_hour"))) );
				// Continuing the example with minutes 5 and 30, the text reads "01:05 PM - 12:30
				// AM".
				event_time_period.setText(getCorrectHourInString(real_start_time)+":"+getCorrectMinuteInString(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_minute"))))+" "+start_am_pm+" - "+getCorrectHourInString(real_end_time)+":"+getCorrectMinuteInString(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_minute"))))+" "+end_am_pm);
				// repeat_id must be numeric. Ids 0 to 4 map to names, and any other id shows the
				// default text.
				event_repeat.setText(set_repeat_info(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("repeat_id")))));
				// A reminder of 0 or less reads "On Time", and a positive one reads "N Minutes
				// before". Either replaces the raw value set above.
				if(Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("reminder"))) <= 0)
				{
					event_reminder.setText("On Time");
				}
				else
				{
					event_reminder.setText(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("reminder"))+" Minutes before");
				}
				// Shows the time zone's display name from timezone_table, or an empty string when
				// the id has no row.
				event_time_zone.setText(fill_time_zone_list(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("time_zone"))));
				// Each of the lookups below reuses cs_item_info and fills a name and a color
				// swatch only when a matching row exists. Missing rows leave the layout's
				// defaults.
				Cursor cs_item_info = dbHelper.executeSelectQuery("SELECT * FROM category_table WHERE category_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("category_id")));
				if(cs_item_info != null && cs_item_info.getCount() > 0)
				{
					event_category.setText(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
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
				// Every resource row of the event becomes a name and color entry for the resource
				// list.
				cs_item_info = dbHelper.executeSelectQuery("SELECT * FROM event_resource_table WHERE event_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("event_id")));
				if(cs_item_info != null && cs_item_info.getCount() > 0)
				{
					for(int i=0; i<cs_item_info.getCount(); i++)
					{
						Setting_Item_List_Data resource = new Setting_Item_List_Data();
						resource.setname(cs_item_info.getString(cs_item_info.getColumnIndex("name")));
						resource.setcolor(cs_item_info.getString(cs_item_info.getColumnIndex("color")));
						item_list.add(resource);
						cs_item_info.moveToNext();
					}
				}
				// The adapter keeps item_list itself. The list is filled once for each creation of
				// this dialog.
				event_resource.setAdapter(new CustomSpinnerAdapter2(context,item_list));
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
				final Button edit1 = (Button) findViewById(R.id.btn_edit_event_dialog);
				final Button delete1 = (Button) findViewById(R.id.btn_delete_event_dialog);
				final Button close = (Button) findViewById(R.id.btn_close_event_dialog);
				// Edit and delete depend on the calendar's access_role. With no calendar row, the
				// role stays "reader" and the buttons are hidden.
				Cursor cs_check_access = dbHelper.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("calendar_id")));
				String access_role = "reader";
				if(cs_check_access != null && cs_check_access.getCount() > 0)
				{
					access_role = cs_check_access.getString(cs_check_access.getColumnIndex("access_role"));
				}
				// Only calendar owners may edit or delete the event
				if(access_role != null && !access_role.isEmpty() && !access_role.equalsIgnoreCase("null") && access_role.equalsIgnoreCase("owner"))
				{
					edit1.setVisibility(View.VISIBLE);
					delete1.setVisibility(View.VISIBLE);
				}
				else
				{
					// INVISIBLE keeps the buttons' space in the layout, unlike GONE.
					edit1.setVisibility(View.INVISIBLE);
					delete1.setVisibility(View.INVISIBLE);
				}
				LinearLayout ll_response_detail = (LinearLayout) findViewById(R.id.ll_response_detail_event_detail_dialog);
				LinearLayout ll_attendees_list = (LinearLayout) findViewById(R.id.ll_attendees_list_event_detail_dialog);
				// The response block and attendee list show only when have_attendees parses as
				// true; otherwise both are GONE.
				boolean have_attendees = Boolean.parseBoolean(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("have_attendees")));
				if(have_attendees)
				{
					ll_response_detail.setVisibility(View.VISIBLE);
					ll_attendees_list.setVisibility(View.VISIBLE);
					TextView txt_response_creator = (TextView) findViewById(R.id.txt_response_event_detail_dialog);
					TextView txt_additional_guests = (TextView) findViewById(R.id.txt_additional_guests_event_detail_dialog);
					TextView txt_optional = (TextView) findViewById(R.id.txt_optional_event_detail_dialog);
					TextView txt_comment = (TextView) findViewById(R.id.txt_comment_event_detail_dialog);
					TextView txt_yes_response = (TextView) findViewById(R.id.txt_yes_response_event_detail_dialog);
					TextView txt_maybe_response = (TextView) findViewById(R.id.txt_maybe_response_event_detail_dialog);
					TextView txt_no_response = (TextView) findViewById(R.id.txt_no_response_event_detail_dialog);
					TextView txt_waiting_response = (TextView) findViewById(R.id.txt_waiting_response_event_detail_dialog);
					final ListView lst_attendees = (ListView) findViewById(R.id.listView_attendees__event_detail_dialog);
					ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
					ArrayList<String> attendees_name_list = new ArrayList<String>();
					// Head counts per answer. Each attendee adds 1 plus its additional_guests, so
					// an accepted attendee bringing 2 guests adds 3 to yes.
					int yes=0, no=0, maybe=0, waiting=0;
					Cursor cs_attendees = dbHelper.executeSelectQuery("SELECT * FROM attendees_table WHERE event_id="+evetnt_id);
					if(cs_attendees != null && cs_attendees.getCount() > 0)
					{
						attendees_data.clear();
						attendees_name_list.clear();
						cs_attendees.moveToFirst();
						yes=0;
						no=0; 
						maybe=0; 
						waiting=0;
						// The first attendee row's see_other_guests decides the mode for every
						// row. When it is true, all attendees are listed; otherwise only the row
						// matching the event's user_id is listed.
						boolean see_other_guests = Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests")));
						if(see_other_guests)
						{
							for(int i=0; i<cs_attendees.getCount(); i++)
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
								// The row whose attendees_id equals the event's user_id supplies
								// the user's own answer, guest count, comment and attendance.
								if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("user_id"))))
								{
									txt_additional_guests.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
									txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
									String attendance;
									if(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))
									{
										attendance = "Can";
									}
									else
									{
										attendance = "Must";
									}
									txt_optional.setText(attendance);
									// needsAction, accepted, tentative and declined get labels.
									// Any other status leaves the text the layout had.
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
								// Counting runs for every row. Statuses outside the four known
								// ones are added to no total.
								int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
								if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
								{
									waiting = waiting +1;
									waiting = waiting + total_guest;
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
								{
									yes = yes + 1;
									yes = yes + total_guest;
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
								{
									maybe = maybe + 1;
									maybe = maybe + total_guest;
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
								{
									no = no + 1;
									no = no + total_guest;
								}
								attendees_data.add(my_data);
								String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
								// Blank, null or literal "null" display names are listed as
								// "Unknown".
								if(name == null || name.isEmpty() || name.equalsIgnoreCase("null"))
								{
									name = "Unknown";
								}
								attendees_name_list.add(name);
								cs_attendees.moveToNext();
							}
						}
						else
						{
							// Hidden-guest mode: only the user's own row is listed, yet every row
							// still feeds the totals, so the counts can exceed the names shown.
							for(int i=0; i<cs_attendees.getCount(); i++)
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
									String attendance;
									if(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))
									{
										attendance = "Can";
									}
									else
									{
										attendance = "Must";
									}
									txt_optional.setText(attendance);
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
									{
										name = "Unknown";
									}
									attendees_name_list.add(name);
								}
								int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
								if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
								{
									waiting = waiting +1;
									waiting = waiting + total_guest;
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
								{
									yes = yes + 1;
									yes = yes + total_guest;
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
								{
									maybe = maybe + 1;
									maybe = maybe + total_guest;
								}
								else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
								{
									no = no + 1;
									no = no + total_guest;
								}
								cs_attendees.moveToNext();
							}
						}
						// Names and attendees_data are appended in the same order, so a list
						// position selects the matching Attendees_Data.
						lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list));
					}
					// With no attendee rows, the totals show 0 and the list keeps no adapter.
					txt_yes_response.setText(String.valueOf(yes));
					txt_no_response.setText(String.valueOf(no));
					txt_maybe_response.setText(String.valueOf(maybe));
					txt_waiting_response.setText(String.valueOf(waiting));
					// Final copies let the click listener below read these values after onCreate
					// returns.
					final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
					final String creator = cursorEventDitail.getString(cursorEventDitail.getColumnIndex("creator"));
					lst_attendees.setOnItemClickListener(new OnItemClickListener()
					{
						@Override
						public void onItemClick(AdapterView<?> parent, View view, int position, long id)
						{
							String response_status = "";
							String name = attendees_data_final.get(position).getDisplay_name();
							String email = attendees_data_final.get(position).getAttendees_id();
							String attendee_type;
							// The attendee whose id equals the event's creator is labeled
							// "Creator". Everyone else is a "Guest", and so is everyone when the
							// creator is null.
							if(creator != null && creator.equals(attendees_data_final.get(position).getAttendees_id()))
							{
								attendee_type = "Creator";
							}
							else
							{
								attendee_type = "Guest";
							}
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
							String additional_guest = String.valueOf(attendees_data_final.get(position).getAdditional_guests());
							String comment = attendees_data_final.get(position).getComment();
							boolean optional = attendees_data_final.get(position).isOptional();
							String attendance;
							if(optional)
							{
								attendance = "Can";
							}
							else
							{
								attendance = "Must";
							}
							// show() runs the attendee dialog's onCreate, which copies these
							// strings into its layout.
							AttendeeDetailDialog attendee_dialog = new AttendeeDetailDialog(context, name, email, attendee_type, response_status, additional_guest, comment, attendance);
							attendee_dialog.show();
							attendee_dialog.setCancelable(true);
							attendee_dialog.setOnCancelListener(new OnCancelListener()
							{
								@Override
								public void onCancel(DialogInterface dialog)
								{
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
				// Close goes through the activity's event_detail_dialog field, which points at
				// this dialog when it was opened from a pick.
				close.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						event_detail_dialog.dismiss();
					}
				});
				// Opens Add_Event_Activity for this event.
				edit1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// Sets the edit_event preference to "true", then passes the event id and
						// the start and end date parts, each parsed to an int, as extras.
						generalhelper.savePreferences("edit_event","true");	
						Intent i1 = new Intent(context, Add_Event_Activity.class);
						i1.putExtra("event_id", cursorEventDitail.getInt(cursorEventDitail.getColumnIndex("event_id")));
						i1.putExtra("event_start_date", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_date"))));
						i1.putExtra("event_start_month", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_month"))));
						i1.putExtra("event_start_year", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("start_year"))));
						i1.putExtra("event_end_date", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_date"))));
						i1.putExtra("event_end_month", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_month"))));
						i1.putExtra("event_end_year", Integer.parseInt(cursorEventDitail.getString(cursorEventDitail.getColumnIndex("end_year"))));
						// The dialog closes before the activity starts. Its dismiss listener
						// reloads the list, and onResume reloads it again on return.
						event_detail_dialog.dismiss();
						startActivity(i1);
					}
				});
				// Deleting first asks for confirmation; only Yes runs the deletion.
				delete1.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
						resetBuilder.setTitle("DELETE EVENT");
						resetBuilder.setMessage("Are you sure to delete event ?");
						resetBuilder.setIcon(R.drawable.ic_action_warning);
						resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton)
							{
								// Online: a real account whose account_table row has sync on
								// deletes on Google at once, and any other case queues a 'delete'
								// row in pending_event_table. Nothing is sent or queued when the
								// event or its calendar row is missing.
								if(InternetReachabilityHelper.hasConnection(context))
								{
									Cursor cs_delete_google = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+evetnt_id);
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
											boolean is_sync_on = false;
											// Blank, literal "null" or "Local" accounts skip the
											// sync lookup, so they stay with sync off and get
											// queued.
											if(google_user_id != null && !google_user_id.isEmpty() && !google_user_id.equalsIgnoreCase("null") && !google_user_id.equalsIgnoreCase("Local"))
											{
												// quote escapes the account name, so names
												// containing apostrophes still form a valid SQL
												// literal.
												Cursor cs_sync = dbHelper.executeSelectQuery("SELECT * FROM account_table WHERE name=" +quote(google_user_id));
									        	if(cs_sync != null && cs_sync.getCount() > 0)
									        	{
									        		// Boolean.valueOf is true only for the text "true",
									        		// in any case. A missing account row leaves sync
									        		// off.
									        		is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
									        	}
											}
											if(is_sync_on)
											{
												// The Google ids, the local id and flag 0 are handed
												// to delete_event_on_google.
												delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id, evetnt_id,0);
											}
											else
											{
												// The queued row is keyed by the local event id,
												// with the Google event, calendar and account ids
												// quoted for SQL.
												dbHelper.insertRecord("INSERT INTO pending_event_table"+ 
										        		" (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+evetnt_id+",'delete',"+quote(google_event_id)+","+quote(goolge_calendar_id)+","+quote(google_user_id)+")");
											}
										}
										
									}
								}
								else
								{
									// Offline: the delete is queued whenever the calendar row
									// exists.
									Cursor cs_delete_google = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+evetnt_id);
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
											dbHelper.insertRecord("INSERT INTO pending_event_table"+ 
									        		" (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+evetnt_id+",'delete',"+quote(google_event_id)+","+quote(goolge_calendar_id)+","+quote(google_user_id)+")");
										}
										// A queued row whose google_event_id is empty, null or the
										// text "null" is removed again, so only rows that carry a
										// Google event id stay queued.
										Cursor check_pending_event_table = dbHelper.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="+evetnt_id);
										if(check_pending_event_table != null && check_pending_event_table.getCount() > 0)
										{
											check_pending_event_table.moveToFirst();
											String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
											if(get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null"))
											{
	    	        				    		String create_new_event_delete = "DELETE FROM pending_event_table WHERE pending_event_id="+evetnt_id;
	    	        				    		dbHelper.executeSelectQuery(create_new_event_delete);
											}
										}
									}
									// The toast tells the user the change stays local for now,
									// though the local delete below still runs.
									Toast.makeText(context, "Network Not Available", Toast.LENGTH_SHORT).show();
								}
								// The local rows are removed whatever happened remotely: the
								// event, its alert rows, its resources and its attendees, in that
								// order.
								String event_delete = "DELETE FROM event_table WHERE event_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("event_id"));
								dbHelper.executeSelectQuery(event_delete);
								// The alert delete runs only when at least one alert row exists
								// for the event.
								String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("event_id"));
								Cursor check_snooze_event = dbHelper.executeSelectQuery(check_event_snooze);
								if(check_snooze_event != null && check_snooze_event.getCount()>0)
								{
									check_snooze_event.moveToFirst();
									String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("event_id"));
									dbHelper.executeSelectQuery(snooze_event_delete);
								}
								dbHelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+cursorEventDitail.getString(cursorEventDitail.getColumnIndex("event_id")));
								// This delete passes the id as a bound argument instead of
								// concatenating it into the SQL.
								dbHelper.execute("DELETE FROM attendees_table WHERE event_id=?", cursorEventDitail.getString(cursorEventDitail.getColumnIndex("event_id")));
								Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
								dialog.dismiss();
								// Closing the detail dialog fires its dismiss listener, which
								// reloads the search list without the deleted event.
								event_detail_dialog.dismiss();
							}
						});
						resetBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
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
	 * Read-only card for one attendee. Every value arrives as ready-made display text through the
	 * constructor.
	 */
	class AttendeeDetailDialog extends Dialog
	{
		/**
		 * Placeholder texts. The constructor replaces each one before onCreate reads them.
		 */
		String name = "name";
		String email = "email";
		String attendee_type = "type";
		String response_status = "status";
		String additional_guests = "guest";
		String comment = "note";
		String attendance = "must";
		public AttendeeDetailDialog(Context mContext,String attendee_name,String attendee_email, String attendee_kind, String response_text, String guests_text, String comment_text, String attendance_text)
		{
			super(mContext);
			name = attendee_name;
			email = attendee_email;
			attendee_type = attendee_kind;
			response_status = response_text;
			additional_guests = guests_text;
			comment = comment_text;
			attendance = attendance_text;
		}
		/**
		 * Built on the first show(): copies each stored string into its text view, and the close
		 * button dismisses the card.
		 */
		@Override
		protected void onCreate(Bundle savedInstanceState)
		{
			super.onCreate(savedInstanceState);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			setContentView(R.layout.attendee_detail);
			setCancelable(true);
			Button btn_close = (Button) findViewById(R.id.btn_close_attendee);
			TextView txt_name = (TextView) findViewById(R.id.txt_name_attendee);
			TextView txt_email = (TextView) findViewById(R.id.txt_email_attendee);
			TextView txt_attendee_type = (TextView) findViewById(R.id.txt_attendee_type_attendee);
			TextView txt_response_status = (TextView) findViewById(R.id.txt_response_status_attendee);
			TextView txt_additional_guest = (TextView) findViewById(R.id.txt_additional_guest_attendee);
			TextView txt_comment = (TextView) findViewById(R.id.txt_comment_attendee);
			TextView txt_attendance = (TextView) findViewById(R.id.txt_attendance_attendee);
			txt_email.setSelected(true);
			txt_name.setSelected(true);
			
			txt_additional_guest.setText(additional_guests);
			txt_attendee_type.setText(attendee_type);
			txt_comment.setText(comment);
			txt_email.setText(email);
			txt_name.setText(name);
			txt_response_status.setText(response_status);
			txt_attendance.setText(attendance);
			
			btn_close.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dismiss();
				}
			});
		}
	}
	/**
	 * Invitation view for an event the user is a guest of. It shows the title, calendar, time, the
	 * user's own answer and the head counts, and collects the values that
	 * Attendee_Response_Activity receives when the answer is edited.
	 */
	class EventResponseDialog extends Dialog
	{
		private int event_id;
		/**
		 * Filled while onCreate reads the database and sent as extras by the edit button. Values
		 * that are never found stay empty strings.
		 */
		String current_title = "",current_calendar = "",current_date_time = "",current_response_status = "";
		String current_reminder = "",current_additional_guest = "",current_comment ="";
		String current_creator_name = "", current_creator_email = "", current_optional = "";
		String current_event_id = "", current_user_id = "", current_google_event_id = "";
		String current_calendar_google_id = "", current_isinvite_other_guests = "";
	    public EventResponseDialog(Context mContext,int selected_event_id)
	    {
	        super(mContext);
	        event_id = selected_event_id;
	    }
	    /**
	     * Reads the event, its calendar and its attendees, and wires close, edit and delete. When
	     * the event row is missing, it shows a toast and dismisses itself.
	     */
	    @Override
	    protected void onCreate(Bundle savedInstanceState)
	    {
	        super.onCreate(savedInstanceState);
	        requestWindowFeature(Window.FEATURE_NO_TITLE);
	        getWindow().setFlags(
					WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
	        setContentView(R.layout.response_detail_dialog);
	        setCancelable(true);
	        Button btn_edit = (Button) findViewById(R.id.btn_edit_response);
			Button btn_delete = (Button) findViewById(R.id.btn_delete_response);
			Button btn_close = (Button) findViewById(R.id.btn_close_response);
	        TextView txt_title = (TextView) findViewById (R.id.txt_event_title_response);
	        TextView txt_calendar = (TextView) findViewById (R.id.txt_calendar_response);
			TextView txt_date_time = (TextView) findViewById (R.id.txt_date_time_response);
			TextView txt_response_status = (TextView) findViewById (R.id.txt_response_status_response);
			TextView txt_reminder = (TextView) findViewById (R.id.txt_reminder_response);
			TextView txt_yes_total = (TextView) findViewById (R.id.txt_response_yes_total_response);
			TextView txt_maybe_total = (TextView) findViewById (R.id.txt_response_maybe_total_response);
			TextView txt_no_total = (TextView) findViewById (R.id.txt_response_no_total_response);
			TextView txt_waiting_total = (TextView) findViewById (R.id.txt_response_waiting_total_response);
			TextView txt_additional_guest = (TextView) findViewById (R.id.txt_additional_guest_response);
			TextView txt_comment = (TextView) findViewById (R.id.txt_comment_response);
			TextView txt_attendance = (TextView) findViewById (R.id.txt_attendance_response);
			txt_title.setSelected(true);
			txt_date_time.setSelected(true);
			txt_calendar.setSelected(true);
			int yes = 0, no = 0, maybe = 0, waiting = 0;
			final ListView lst_attendees = (ListView) findViewById(R.id.listView_attendees_response);
			ArrayList<Attendees_Data> attendees_data = new ArrayList<Attendees_Data>();
			ArrayList<String> attendees_name_list = new ArrayList<String>();
			Cursor cs_event_info = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+event_id);
			// The local id is kept as text for the edit extras.
			current_event_id = String.valueOf(event_id);
			if(cs_event_info != null && cs_event_info.getCount() > 0)
			{
				current_user_id = cs_event_info.getString(cs_event_info.getColumnIndex("user_id"));
				txt_title.setText(cs_event_info.getString(cs_event_info.getColumnIndex("name")));
				current_title = cs_event_info.getString(cs_event_info.getColumnIndex("name"));
				start_am_pm = "AM";
				end_am_pm = "AM";
				real_start_time = Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_hour")));
				real_end_time = Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_hour"))) ;
				// Same conversion as in the detail dialog. The AM defaults set just above must
				// come first.
				set_hour_am_pm(real_start_time, real_end_time);
				java.util.Calendar cal = java.util.Calendar.getInstance();
				// The stored month goes into Calendar.set unchanged and also indexes
				// MonthViewActivity.months, as in the detail dialog.
				cal.set(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_year"))), Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_month"))), Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_date"))));
				int daypos = cal.get(java.util.Calendar.DAY_OF_WEEK) - 1;
				String selected_dayname = MonthViewActivity.weekdays[daypos];
				// Unlike the detail dialog, the start and end times are appended to their own
				// dates in this single line.
				String Date_Time = selected_dayname+" "+cs_event_info.getString(cs_event_info.getColumnIndex("start_date"))+"-"+MonthViewActivity.months[Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_month")))]+"-"+cs_event_info.getString(cs_event_info.getColumnIndex("start_year"))+" "+getCorrectHourInString(real_start_time)+":"+getCorrectMinuteInString(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("start_minute"))))+" "+start_am_pm+" To "+cs_event_info.getString(cs_event_info.getColumnIndex("end_date"))+"-"+MonthViewActivity.months[Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_month")))]+"-"+cs_event_info.getString(cs_event_info.getColumnIndex("end_year"))+" "+getCorrectHourInString(real_end_time)+":"+getCorrectMinuteInString(Integer.parseInt(cs_event_info.getString(cs_event_info.getColumnIndex("end_minute"))))+" "+end_am_pm;
				txt_date_time.setText(Date_Time);
				current_date_time = Date_Time;
				// A reminder of 0 or less reads "On Time"; here the column is read as an int
				// rather than parsed from text.
				if(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder")) <= 0)
				{
					txt_reminder.setText("On Time");
				}
				else
				{
					txt_reminder.setText(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder"))+" Minutes before");
				}
				current_reminder = String.valueOf(cs_event_info.getInt(cs_event_info.getColumnIndex("reminder")));
				current_google_event_id = cs_event_info.getString(cs_event_info.getColumnIndex("google_event_id"));
				// Besides the name, the calendar's Google id is kept for the edit extras.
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
					yes=0; no=0; maybe=0; waiting=0;
					// As in the detail dialog, the first row's see_other_guests decides the
					// listing mode for every row.
					boolean see_other_guests = Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("see_other_guests")));
					if(see_other_guests)
					{
						for(int i=0; i<cs_attendees.getCount(); i++)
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
							// Records the creator's email and name when the creator appears among
							// the attendees; otherwise both stay empty.
							if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(cs_event_info.getString(cs_event_info.getColumnIndex("creator"))))
							{
								current_creator_email = cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id"));
								current_creator_name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
							}
							// The user's own row sets the answer and the values passed to
							// Attendee_Response_Activity. The raw status is shown first and
							// replaced by its label when it is one of the four known statuses.
							if(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")).equals(cs_event_info.getString(cs_event_info.getColumnIndex("user_id"))))
							{
								txt_response_status.setText(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
								current_response_status = cs_attendees.getString(cs_attendees.getColumnIndex("response_status"));
								txt_additional_guest.setText(String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"))));
								current_additional_guest = String.valueOf(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
								txt_comment.setText(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
								current_comment = cs_attendees.getString(cs_attendees.getColumnIndex("comment"));
								// invite_other_guests is passed on as raw text, not parsed.
								current_isinvite_other_guests = cs_attendees.getString(cs_attendees.getColumnIndex("invite_other_guests"));
								String attendance;
								if(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))
								{
									attendance = "Can";
								}
								else
								{
									attendance = "Must";
								}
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
							// Each attendee adds 1 plus its guests to the total for its status,
							// whether or not it is listed.
							int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
							if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
							{
								waiting = waiting +1;
								waiting = waiting + total_guest;
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
							{
								yes = yes + 1;
								yes = yes + total_guest;
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
							{
								maybe = maybe + 1;
								maybe = maybe + total_guest;
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
							{
								no = no + 1;
								no = no + total_guest;
							}
							attendees_data.add(my_data);
							String name = cs_attendees.getString(cs_attendees.getColumnIndex("display_name"));
							if(name == null || name.isEmpty() || name.equalsIgnoreCase("null"))
							{
								name = "Unknown";
							}
							attendees_name_list.add(name);
							cs_attendees.moveToNext();
						}
					}
					else
					{
						// Hidden-guest mode: the creator is still looked up, but only the user's
						// own row is listed. Every row still counts toward the totals.
						for(int i=0; i<cs_attendees.getCount(); i++)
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
								String attendance;
								if(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))))
								{
									attendance = "Can";
								}
								else
								{
									attendance = "Must";
								}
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
								{
									name = "Unknown";
								}
								attendees_name_list.add(name);
							}
							int total_guest = cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests"));
							if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("needsAction"))
							{
								waiting = waiting +1;
								waiting = waiting + total_guest;
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("accepted"))
							{
								yes = yes + 1;
								yes = yes + total_guest;
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("tentative"))
							{
								maybe = maybe + 1;
								maybe = maybe + total_guest;
							}
							else if(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")).equalsIgnoreCase("declined"))
							{
								no = no + 1;
								no = no + total_guest;
							}
							cs_attendees.moveToNext();
						}
					}
					// Names and attendees_data grow in step, so list positions map to the same
					// entries.
					lst_attendees.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1, attendees_name_list));
				}
				txt_yes_total.setText(String.valueOf(yes));
				txt_no_total.setText(String.valueOf(no));
				txt_maybe_total.setText(String.valueOf(maybe));
				txt_waiting_total.setText(String.valueOf(waiting));
				// Final copies let the click listener read the attendee data and creator after
				// onCreate returns.
				final ArrayList<Attendees_Data> attendees_data_final = attendees_data;
				final String creator = cs_event_info.getString(cs_event_info.getColumnIndex("creator"));
				lst_attendees.setOnItemClickListener(new OnItemClickListener()
				{
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id)
					{
						String response_status = "";
						String name = attendees_data_final.get(position).getDisplay_name();
						String email = attendees_data_final.get(position).getAttendees_id();
						String attendee_type;
						if(creator.equals(attendees_data_final.get(position).getAttendees_id()))
						{
							attendee_type = "Creator";
						}
						else
						{
							attendee_type = "Guest";
						}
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
						String additional_guest = String.valueOf(attendees_data_final.get(position).getAdditional_guests());
						String comment = attendees_data_final.get(position).getComment();
						boolean optional = attendees_data_final.get(position).isOptional();
						String attendance;
						if(optional)
						{
							attendance = "Can";
						}
						else
						{
							attendance = "Must";
						}
						// Shows the picked attendee's formatted details in their own card.
						AttendeeDetailDialog attendee_dialog = new AttendeeDetailDialog(context, name, email, attendee_type, response_status, additional_guest, comment, attendance);
						attendee_dialog.show();
						attendee_dialog.setCancelable(true);
						attendee_dialog.setOnCancelListener(new OnCancelListener()
						{
							@Override
							public void onCancel(DialogInterface dialog)
							{
								dialog.dismiss();
							}
						});
					}
				});
				btn_close.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						dismiss();
					}
				});
				
				// Sends every captured value as a string extra, closes this dialog, and opens
				// Attendee_Response_Activity.
				btn_edit.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						Intent i_response = new Intent(context, Attendee_Response_Activity.class);
						i_response.putExtra("title", current_title);
		        		i_response.putExtra("calendar", current_calendar);
		        		i_response.putExtra("date_time", current_date_time);
		        		i_response.putExtra("response",current_response_status);
		        		i_response.putExtra("reminder",current_reminder);
		        		i_response.putExtra("guest",current_additional_guest);
		        		i_response.putExtra("comment", current_comment);
		        		i_response.putExtra("isinvite_guests", current_isinvite_other_guests);
		        		i_response.putExtra("creator_name", current_creator_name);
		        		i_response.putExtra("creator_email", current_creator_email);
		        		i_response.putExtra("optional", current_optional);
		        		i_response.putExtra("event_id", current_event_id);
		        		i_response.putExtra("google_event_id", current_google_event_id);
		        		i_response.putExtra("user_id",current_user_id);
		        		i_response.putExtra("google_calendar_id", current_calendar_google_id);
		        		dismiss();
		        		startActivity(i_response);
					}
				});
				
				// Same confirm-then-delete flow as the detail dialog, but this dialog dismisses
				// itself instead of going through the activity field.
				btn_delete.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						AlertDialog.Builder resetBuilder = new AlertDialog.Builder(context);
						resetBuilder.setTitle("DELETE EVENT");
						resetBuilder.setMessage("Are you sure to delete event ?");
						resetBuilder.setIcon(R.drawable.ic_action_warning);
						resetBuilder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton)
							{
								if(InternetReachabilityHelper.hasConnection(context))
								{
									Cursor cs_delete_google = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+event_id);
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
											// Blank, literal "null" or "Local" accounts are queued
											// at once. Real accounts go through the account_table
											// sync check: sync on deletes on Google, and sync off
											// queues.
											if(google_user_id == null || google_user_id.isEmpty() || google_user_id.equalsIgnoreCase("null") || google_user_id.equalsIgnoreCase("Local"))
											{
												dbHelper.insertRecord("INSERT INTO pending_event_table"+ 
									        		" (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+event_id+",'delete',"+quote(google_event_id)+","+quote(goolge_calendar_id)+","+quote(google_user_id)+")");
											}
											else
											{
												boolean is_sync_on = false;
												Cursor cs_sync = dbHelper.executeSelectQuery("SELECT * FROM account_table WHERE name=" +quote(google_user_id));
										        if(cs_sync != null && cs_sync.getCount() > 0)
										        {
										        	is_sync_on = Boolean.valueOf(cs_sync.getString(cs_sync.getColumnIndex("is_sync_on")));
										        }
										        if(is_sync_on)
										        {
										        	// Deletes on Google using the event's own account,
										        	// with flag 0.
										        	delete_event_on_google(google_user_id, goolge_calendar_id, google_event_id, event_id,0);
										        }
										        else
										        {
										        	dbHelper.insertRecord("INSERT INTO pending_event_table"+ 
											        		" (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+event_id+",'delete',"+quote(google_event_id)+","+quote(goolge_calendar_id)+","+quote(google_user_id)+")");
										        }
											}
										}
									}
								}
								else
								{
									Cursor cs_delete_google = dbHelper.executeSelectQuery("SELECT * FROM event_table WHERE event_id="+event_id);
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
											dbHelper.insertRecord("INSERT INTO pending_event_table"+ 
									        		" (pending_event_id,pending_process_type,google_event_id,google_calendar_id,user_id) VALUES ("+event_id+",'delete',"+quote(google_event_id)+","+quote(goolge_calendar_id)+","+quote(google_user_id)+")");
										}
										// Offline clean-up as in the detail dialog: a queued row
										// without a Google event id is removed again.
										Cursor check_pending_event_table = dbHelper.executeSelectQuery("SELECT pending_event_id,google_event_id FROM pending_event_table WHERE pending_event_id="+event_id);
										if(check_pending_event_table != null && check_pending_event_table.getCount() > 0)
										{
											check_pending_event_table.moveToFirst();
											String get_google_event_id = check_pending_event_table.getString(check_pending_event_table.getColumnIndex("google_event_id"));
											if(get_google_event_id == null || get_google_event_id.isEmpty() || get_google_event_id.equalsIgnoreCase("null"))
											{
	    	        				    		String create_new_event_delete = "DELETE FROM pending_event_table WHERE pending_event_id="+event_id;
	    	        				    		dbHelper.executeSelectQuery(create_new_event_delete);
											}
										}
									}
									Toast.makeText(context, "Network not available", Toast.LENGTH_SHORT).show();
								}
								// Local deletes always run: the event, its alerts when present,
								// its resources and its attendees.
								String event_delete = "DELETE FROM event_table WHERE event_id="+event_id;
								dbHelper.executeSelectQuery(event_delete);
								String check_event_snooze = "SELECT event_id FROM event_alert_table WHERE event_id="+event_id;
								Cursor check_snooze_event = dbHelper.executeSelectQuery(check_event_snooze);
								if(check_snooze_event != null && check_snooze_event.getCount()>0)
								{
									String snooze_event_delete = "DELETE FROM event_alert_table WHERE event_id="+event_id;
									dbHelper.executeSelectQuery(snooze_event_delete);
								}
								dbHelper.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="+event_id);
								dbHelper.executeSelectQuery("DELETE FROM attendees_table WHERE event_id="+event_id);
								// The list is reloaded here, and again by the dismiss listener
								// when dismiss() below closes this dialog.
								setCurrentData();
								Toast.makeText(context, "Event Deleted", Toast.LENGTH_LONG).show();
								dialog.dismiss();
								dismiss();
							}
						});
						resetBuilder.setNegativeButton("No", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int whichButton) {
								dialog.dismiss();
							}
						});
						resetBuilder.show();
					}
				});
			}
			else
			{
				// A missing event row gives a toast and closes the dialog without wiring any
				// buttons.
				Toast.makeText(context, "Try again !", Toast.LENGTH_SHORT).show();
				dismiss();
			}
	    }
	}
	/**
	 * Packs the Google ids, the local id and the flag into AddUpdateEventGoogleData and runs
	 * AsyncAddEvent. Nothing runs when the accountname preference is null or empty. For a real
	 * account, the credential is switched to the event's account and the client rebuilt first;
	 * blank or "Local" accounts use the client as it stands.
	 */
	private void delete_event_on_google(String google_user_id, String goolge_calendar_id, String google_event_id2, int event_id_db, int process_type_flag)
	{
		AddUpdateEventGoogleData google_data = new AddUpdateEventGoogleData();
    	google_data.setEventID(google_event_id2);
    	google_data.setEventIdDb(String.valueOf(event_id_db));
    	google_data.setProcess_type_Flag(process_type_flag);
    	google_data.setCalanderId(goolge_calendar_id);
    	if(generalhelper.loadPreferences("accountname") != null &&
    			!generalhelper.loadPreferences("accountname").isEmpty())
    	{
    		// After this, the credential and client stay on the event's account for later deletes
    		// too.
    		if(google_user_id != null && !google_user_id.isEmpty() && !google_user_id.equalsIgnoreCase("null") && !google_user_id.equalsIgnoreCase("Local"))
			{
				credential.setSelectedAccountName(google_user_id);
				client = new Calendar.Builder(transport, jsonFactory, credential).setApplicationName(
		        "Google-CalendarAndroidSample/1.0").build();
			}
    		// The task receives the activity context, the client as it stands now and the packed
    		// data.
    		new AsyncAddEvent(context , client , google_data).execute();
    	}
	}
	// Converts 24-hour start/end hours to 12-hour values and marks PM where needed
	private void set_hour_am_pm(int get_db_starthour, int get_db_endhour) 
	{
		// Example: hour 12 gives 12 PM, and hour 15 gives 3 PM.
		if(get_db_starthour >= 12)
		{
			real_start_time = get_db_starthour - 12;
			if(real_start_time == 0)
			{
				real_start_time = 12;
			}
			start_am_pm = "PM";
		}
		else if(get_db_starthour == 0)
		{
			// Midnight: 0 becomes 12, and the label keeps the AM the caller set. Hours 1 to 11 are
			// left as the caller stored them.
			real_start_time = 12;
		}
		// The end hour follows the same rules: 23 gives 11 PM, and 0 gives 12.
		if(get_db_endhour >= 12)
		{
			real_end_time = get_db_endhour - 12;
			if(real_end_time == 0)
			{
				real_end_time = 12;
			}
			end_am_pm = "PM";
		}
		else if(get_db_endhour == 0)
		{
			real_end_time = 12;
		}
		
	}
	/**
	 * Pads minutes under 10 with a leading zero, so 5 gives "05" and 30 gives "30".
	 */
	public String getCorrectMinuteInString(int minute)
	{
		String m;
		if(minute < 10)
		{
			m = "0"+minute;
		}
		else
		{
			m = String.valueOf(minute);
		}
		
		return m;
		
	}
	/**
	 * Pads hours the same way, so 1 gives "01" and 12 gives "12".
	 */
	public String getCorrectHourInString(int hour)
	{
		String h;
		if(hour <10)
		{
			h = "0"+hour;
		}
		else
		{
			h = String.valueOf(hour);
		}
		return h;
	}
	/**
	 * Maps the stored repeat id to its display text: 0 one time, 1 daily, 2 weekly, 3 monthly, 4
	 * yearly.
	 */
	private String set_repeat_info(int get_db_repeat_id) 
	{
		// Default for ids outside 0 to 4. It differs from case 0's text only in the capital T.
		String repeat="One Time";
		switch (get_db_repeat_id)
		{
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
	 * Returns the display name of one time zone by its id, or an empty string when no row matches.
	 */
	private String fill_time_zone_list(String timezone_id)
	{
		String current_time_zone = "";
		// The id is escaped and quoted, and a null id becomes the text 'null'.
		Cursor cs_timezone = dbHelper.executeSelectQuery("SELECT * FROM timezone_table WHERE timezone_id=" +quote(timezone_id));
		if(cs_timezone != null && cs_timezone.getCount() > 0)
		{
			cs_timezone.moveToFirst();
			current_time_zone = cs_timezone.getString(cs_timezone.getColumnIndex("name"));
			cs_timezone.moveToNext();
		}
		
		return current_time_zone;
	}
	/**
	 * Makes an SQL string literal: wraps the value in single quotes and doubles any inside, so a'b
	 * becomes 'a''b'. String.valueOf turns null into the text null, giving 'null'.
	 */
	private static String quote(String value)
	{
		return DatabaseUtils.sqlEscapeString(String.valueOf(value));
	}
}
