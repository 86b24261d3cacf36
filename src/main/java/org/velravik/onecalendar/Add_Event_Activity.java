/*
 * Shows a form that creates or edits one calendar event kept in local SQLite tables through
 * DBHelper, and then hands it to Google Calendar or queues it for later. onCreate fills the
 * spinners from lookup tables. It then prefills the form from the stored event, its resources and
 * its guests, or picks a default one-hour slot, and wires the pickers. start_cal and end_cal are
 * the shared state: DateClick and TimeClick change them through changed(), and set_date_time_text
 * and save_event read them. save_event writes the event row first and then rebuilds the resource,
 * guest and alert rows under that event id, so their order matters.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.CalendarScopes;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;

/**
 * Adds an event, or edits one when started with the "event_id" extra after edit_event="true". Saves
 * the event_table row, its resources, guests and alert, then sends it to Google or queues it.
 */
public class Add_Event_Activity extends Activity {

	/**
	 * Holds this activity; the dialogs, inflaters and adapters below use it.
	 */
	private Context context;
	DBHelper mydbhelper;
	GeneralHelper generalhelper;

	EditText edt_title, edt_discription;
	Button btn_date, btn_from, btn_date_to, btn_to, btn_ok, btn_cancel, btn_add_guests, btn_resource;
	Spinner spn_account, spn_calendar, spn_time_zone, spn_repeat, spn_reminder, spn_category, spn_priority, spn_status, spn_event_type;
	LinearLayout ll_attendees;

	/**
	 * Both Calendars use the device default zone and are changed in place by the pickers, so
	 * DateClick and TimeClick must hold these very objects rather than copies.
	 */
	Calendar start_cal = Calendar.getInstance();
	Calendar end_cal = Calendar.getInstance();

	/**
	 * Names appear in account_table order; a spn_account position indexes this list.
	 */
	ArrayList<String> array_account_name_list = new ArrayList<String>();
	/**
	 * fill_calendar_data rebuilds this list for one account, and a spn_calendar position indexes
	 * it.
	 */
	ArrayList<Setting_Item_List_Data> array_calendar_data = new ArrayList<Setting_Item_List_Data>();
	ArrayList<Time_Zone_List_Data> array_time_zone = new ArrayList<Time_Zone_List_Data>();
	ArrayList<Setting_Item_List_Data> array_category = new ArrayList<Setting_Item_List_Data>();
	ArrayList<Setting_Item_List_Data> array_priority = new ArrayList<Setting_Item_List_Data>();
	ArrayList<Setting_Item_List_Data> array_status = new ArrayList<Setting_Item_List_Data>();
	ArrayList<Setting_Item_List_Data> array_event_type = new ArrayList<Setting_Item_List_Data>();
	ArrayList<Setting_Item_List_Data> array_resource = new ArrayList<Setting_Item_List_Data>();
	/**
	 * Runs parallel to array_resource, one flag per resource at the same index; onCreate sets it
	 * all to false, then marks an edited event's stored resources.
	 */
	ArrayList<Boolean> array_resource_checked = new ArrayList<Boolean>();
	/**
	 * The account whose calendars fill spn_calendar; save_event uses it as both user_id and
	 * creator.
	 */
	String calendar_account = null;

	/**
	 * The inflated guest rows in on-screen order; save_event reads the e-mail fields only from
	 * this list, so a row must be removed from it as well as from the layout.
	 */
	ArrayList<View> view_array_list = new ArrayList<View>();
	/**
	 * Starts at -1 so that the first guest row gets view id 0.
	 */
	int count_attendee = -1;
	// stored guests of the edited event, by address, so their replies survive a save
	HashMap<String, Attendees_Data> stored_attendees = new HashMap<String, Attendees_Data>();

	boolean is_edit = false;
	/**
	 * Stays -1 until an edited event's extra is read, or until a new row's id is fetched after the
	 * INSERT.
	 */
	int current_event_id = -1;
	/**
	 * Empty means the event has no Google id yet, which makes save_event pick an insert (flag 1)
	 * over an update (flag 2).
	 */
	String current_google_event_id = "";
	int current_repeat_id = 0;
	/**
	 * Holds the edited event's stored repeat end as date, month (zero-based), year; it is null for
	 * a new event.
	 */
	int[] current_repeat_end = null;

	/**
	 * Uses the Calendar scope; the account name is set on each send just before a client is built.
	 */
	GoogleAccountCredential credential;
	/**
	 * This JSON factory and the HTTP transport below are shared by every Calendar client built in
	 * send_event_to_google.
	 */
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView adds content.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.add_event);

		context = this;
		mydbhelper = new DBHelper(context);
		generalhelper = new GeneralHelper(context);
		credential = GoogleAccountCredential.usingOAuth2(context.getApplicationContext(),
				Collections.singleton(CalendarScopes.CALENDAR));

		edt_title = (EditText) findViewById(R.id.editEventTitle);
		edt_discription = (EditText) findViewById(R.id.editDiscription);
		btn_date = (Button) findViewById(R.id.btnDate);
		btn_from = (Button) findViewById(R.id.btnFrom);
		btn_date_to = (Button) findViewById(R.id.btnDateTO);
		btn_to = (Button) findViewById(R.id.btnTo);
		btn_ok = (Button) findViewById(R.id.btnOk);
		btn_cancel = (Button) findViewById(R.id.btnCalcel);
		btn_add_guests = (Button) findViewById(R.id.btn_add_guests_add_event);
		btn_resource = (Button) findViewById(R.id.btnResourse);
		spn_account = (Spinner) findViewById(R.id.spinnerAccount);
		spn_calendar = (Spinner) findViewById(R.id.spinnerCalendar);
		spn_time_zone = (Spinner) findViewById(R.id.spinnerTimeZone);
		spn_repeat = (Spinner) findViewById(R.id.spinnerRepeat);
		spn_reminder = (Spinner) findViewById(R.id.spinnerReminder);
		spn_category = (Spinner) findViewById(R.id.spinnerCategory);
		spn_priority = (Spinner) findViewById(R.id.spinnerPriority);
		spn_status = (Spinner) findViewById(R.id.spinnerStatus);
		spn_event_type = (Spinner) findViewById(R.id.spinnerEventType);
		ll_attendees = (LinearLayout) findViewById(R.id.ll_attendees);

		// A repeat position is stored as repeat_id as it stands, so this array's order defines the
		// repeat codes.
		spn_repeat.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.repeatArraySpinner)));
		// A reminder position times 5 gives the minutes that save_event stores; position 3, for
		// example, means 15 minutes.
		spn_reminder.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.reminderArraySpinner)));

		// Each lookup table fills its list and spinner. Resources get no spinner because they are
		// picked in the dialog behind btnResourse.
		fill_item_data("category_table", "category_id", array_category, spn_category);
		fill_item_data("priority_table", "priority_id", array_priority, spn_priority);
		fill_item_data("status_table", "status_id", array_status, spn_status);
		fill_item_data("event_type_table", "event_type_id", array_event_type, spn_event_type);
		fill_item_data("resource_table", "resource_id", array_resource, null);
		for (int i = 0; i < array_resource.size(); i++)
			array_resource_checked.add(false);
		fill_time_zone_data();

		// Account names also decide which calendars are offered and whether a save may sync.
		Cursor cs_account = mydbhelper.select("SELECT name FROM account_table");
		if (cs_account != null && cs_account.moveToFirst()) {
			do {
				array_account_name_list.add(cs_account.getString(0));
			} while (cs_account.moveToNext());
		}
		spn_account.setAdapter(new ArrayAdapter<String>(context, android.R.layout.simple_list_item_1,
				array_account_name_list));

		// Receive the arguments passed with intent
		Intent intent = getIntent();
		// Both the preference and the extra are required; either one alone opens the form as a new
		// event.
		is_edit = generalhelper.loadPreferences("edit_event").equalsIgnoreCase("true")
				&& intent.hasExtra("event_id");
		String time_zone = TimeZone.getDefault().getID();
		// A fresh form uses the first account, or "Local" when account_table is empty.
		String account = array_account_name_list.size() > 0 ? array_account_name_list.get(0) : "Local";
		// -1 matches no calendar id, so unless the edit branch sets it, the first calendar stays
		// selected.
		int calendar_id = -1;
		if (is_edit) {
			current_event_id = intent.getIntExtra("event_id", -1);
			Cursor cs_event = mydbhelper.select("SELECT * FROM event_table WHERE event_id=?", String.valueOf(current_event_id));
			if (cs_event != null && cs_event.moveToFirst()) {
				edt_title.setText(cs_event.getString(cs_event.getColumnIndex("name")));
				edt_discription.setText(cs_event.getString(cs_event.getColumnIndex("discription")));
				// Day, month and year come from the intent extras and hour and minute from the
				// stored row, so the form opens on the day the caller passed with the event's
				// stored clock time.
				start_cal.set(intent.getIntExtra("event_start_year", 0), intent.getIntExtra("event_start_month", 0),
						intent.getIntExtra("event_start_date", 1),
						Integer.parseInt(cs_event.getString(cs_event.getColumnIndex("start_hour"))),
						Integer.parseInt(cs_event.getString(cs_event.getColumnIndex("start_minute"))));
				end_cal.set(intent.getIntExtra("event_end_year", 0), intent.getIntExtra("event_end_month", 0),
						intent.getIntExtra("event_end_date", 1),
						Integer.parseInt(cs_event.getString(cs_event.getColumnIndex("end_hour"))),
						Integer.parseInt(cs_event.getString(cs_event.getColumnIndex("end_minute"))));
				// A null stored zone keeps the device default set above.
				if (cs_event.getString(cs_event.getColumnIndex("time_zone")) != null)
					time_zone = cs_event.getString(cs_event.getColumnIndex("time_zone"));
				current_repeat_id = cs_event.getInt(cs_event.getColumnIndex("repeat_id"));
				// Stored in date, month, year order, the same order save_event and
				// send_event_to_google use for repeat_end.
				current_repeat_end = new int[] { cs_event.getInt(cs_event.getColumnIndex("repeat_end_date")),
						cs_event.getInt(cs_event.getColumnIndex("repeat_end_month")),
						cs_event.getInt(cs_event.getColumnIndex("repeat_end_year")) };
				// repeat_id is used as a spinner position directly, the inverse of save_event.
				spn_repeat.setSelection(current_repeat_id);
				int reminder = cs_event.getInt(cs_event.getColumnIndex("reminder"));
				// Turns stored minutes back into a position by dividing by 5 and capping at the
				// last entry. For example 30 gives position 6, and 0 or less gives position 0.
				spn_reminder.setSelection(reminder > 0 ? Math.min(reminder / 5, spn_reminder.getCount() - 1) : 0);
				select_item(spn_category, array_category, cs_event.getString(cs_event.getColumnIndex("category_id")));
				select_item(spn_priority, array_priority, cs_event.getString(cs_event.getColumnIndex("priority_id")));
				select_item(spn_status, array_status, cs_event.getString(cs_event.getColumnIndex("status_id")));
				select_item(spn_event_type, array_event_type, cs_event.getString(cs_event.getColumnIndex("event_type_id")));
				calendar_id = cs_event.getInt(cs_event.getColumnIndex("calendar_id"));
				String user_id = cs_event.getString(cs_event.getColumnIndex("user_id"));
				// A stored account is only adopted if it is still listed; otherwise the default
				// account stays.
				if (user_id != null && array_account_name_list.contains(user_id))
					account = user_id;
				String google_event_id = cs_event.getString(cs_event.getColumnIndex("google_event_id"));
				// Both a null value and the literal text "null" count as no Google id.
				current_google_event_id = google_event_id == null || google_event_id.equalsIgnoreCase("null") ? "" : google_event_id;
			}
			if (cs_event != null)
				cs_event.close();
			// Each stored resource_id ticks every array_resource entry with the same id.
			Cursor cs_resource = mydbhelper.select("SELECT resource_id FROM event_resource_table WHERE event_id=?", String.valueOf(current_event_id));
			if (cs_resource != null && cs_resource.moveToFirst()) {
				do {
					for (int i = 0; i < array_resource.size(); i++)
						if (array_resource.get(i).getid().equals(cs_resource.getString(0)))
							array_resource_checked.set(i, true);
				} while (cs_resource.moveToNext());
			}
			if (cs_resource != null)
				cs_resource.close();
			// Each stored guest gets a form row, and its full record is kept by address so that
			// save_event can carry its reply over.
			Cursor cs_attendees = mydbhelper.select("SELECT * FROM attendees_table WHERE event_id=?", String.valueOf(current_event_id));
			if (cs_attendees != null && cs_attendees.moveToFirst()) {
				do {
					Attendees_Data attendee = new Attendees_Data();
					attendee.setAttendees_id(cs_attendees.getString(cs_attendees.getColumnIndex("attendees_id")));
					attendee.setResponse_status(cs_attendees.getString(cs_attendees.getColumnIndex("response_status")));
					attendee.setComment(cs_attendees.getString(cs_attendees.getColumnIndex("comment")));
					attendee.setAdditional_guests(cs_attendees.getInt(cs_attendees.getColumnIndex("additional_guests")));
					attendee.setDisplay_name(cs_attendees.getString(cs_attendees.getColumnIndex("display_name")));
					attendee.setOptional(Boolean.parseBoolean(cs_attendees.getString(cs_attendees.getColumnIndex("optional"))));
					stored_attendees.put(attendee.getAttendees_id(), attendee);
					View vv = add_guest_row();
					((EditText) vv.findViewById(R.id.edt_email_custom_add_attendee)).setText(attendee.getAttendees_id());
					((CheckBox) vv.findViewById(R.id.chk_optional_custom_add_attendee)).setChecked(attendee.isOptional());
				} while (cs_attendees.moveToNext());
			}
			if (cs_attendees != null)
				cs_attendees.close();
		} else {
			// new event: on the day the caller passed (month zero-based), from the next full hour
			start_cal.set(intent.getIntExtra("year", start_cal.get(Calendar.YEAR)),
					intent.getIntExtra("month", start_cal.get(Calendar.MONTH)),
					intent.getIntExtra("day", start_cal.get(Calendar.DATE)),
					Math.min(start_cal.get(Calendar.HOUR_OF_DAY) + 1, 23), 0);
			// The end is one hour after the start. At 14:35 the form gets 15:00 to 16:00. From
			// 23:00 on, the hour is capped at 23, so the end is 00:00 the next day.
			end_cal.setTimeInMillis(start_cal.getTimeInMillis() + 60 * 60 * 1000);
		}

		// Calendar.set with date and time fields leaves the seconds and milliseconds from
		// getInstance. Zeroing them keeps stored minutes and the epoch milliseconds sent to Google
		// on whole minutes.
		start_cal.set(Calendar.SECOND, 0);
		start_cal.set(Calendar.MILLISECOND, 0);
		end_cal.set(Calendar.SECOND, 0);
		end_cal.set(Calendar.MILLISECOND, 0);
		// If no zone id matches, the spinner stays on its first row.
		for (int i = 0; i < array_time_zone.size(); i++)
			if (array_time_zone.get(i).getid().equals(time_zone))
				spn_time_zone.setSelection(i);
		// indexOf returns -1 for an unknown account, which becomes position 0.
		spn_account.setSelection(Math.max(array_account_name_list.indexOf(account), 0));
		// The calendar list must be filled before a calendar can be selected by id. A new adapter
		// resets the selection, so this call comes first.
		fill_calendar_data(account);
		for (int i = 0; i < array_calendar_data.size(); i++)
			if (array_calendar_data.get(i).getid().equals(String.valueOf(calendar_id)))
				spn_calendar.setSelection(i);
		// Writes the initial date and time labels; after this, only changed() refreshes them.
		set_date_time_text();

		spn_account.setOnItemSelectedListener(new OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
				// The guard skips rebuilding when the reported account already fills the
				// calendars. This keeps the calendar chosen in onCreate from being reset by the
				// first selection callback.
				if (!array_account_name_list.get(position).equals(calendar_account))
					fill_calendar_data(array_account_name_list.get(position));
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		// The start pickers pass true, so moving the start also shifts the end; the end pickers
		// move the end alone.
		btn_date.setOnClickListener(new DateClick(start_cal, true));
		btn_date_to.setOnClickListener(new DateClick(end_cal, false));
		btn_from.setOnClickListener(new TimeClick(start_cal, true));
		btn_to.setOnClickListener(new TimeClick(end_cal, false));

		btn_add_guests.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				add_guest_row();
			}
		});

		// The dialog's adapter writes ticks straight into array_resource_checked, so closing with
		// Cancel keeps the choices.
		btn_resource.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final Dialog dialog = new Dialog(context);
				dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
				dialog.setContentView(R.layout.custom_check_list);
				ListView lst_resource = (ListView) dialog.findViewById(R.id.listResourseItems);
				lst_resource.setAdapter(new ResourceListAdapter());
				((Button) dialog.findViewById(R.id.btnCancel)).setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						dialog.dismiss();
					}
				});
				dialog.show();
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// Resetting the flag makes the next launch without it open in add mode.
				generalhelper.savePreferences("edit_event", "false");
				finish();
			}
		});

		btn_ok.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				save_event();
			}
		});
	}

	/**
	 * Checks the form, stores the event with its resources, guests and alert, then sends it to
	 * Google or queues it. A refused input only shows a Toast.
	 */
	private void save_event() {
		String title = edt_title.getText().toString().trim();
		if (title.isEmpty()) {
			Toast.makeText(context, "Please enter event title", Toast.LENGTH_SHORT).show();
			return;
		}
		// An end equal to the start is accepted, giving a zero-length event.
		if (end_cal.getTimeInMillis() < start_cal.getTimeInMillis()) {
			Toast.makeText(context, "End time must not be before start time", Toast.LENGTH_SHORT).show();
			return;
		}
		// Check all guests, as Attendee_Response_Activity does; blank rows are skipped
		ArrayList<String> guest_list = new ArrayList<String>();
		ArrayList<Boolean> guest_optional_list = new ArrayList<Boolean>();
		for (int index = 0; index < view_array_list.size(); index++) {
			EditText edt_email = (EditText) view_array_list.get(index).findViewById(R.id.edt_email_custom_add_attendee);
			String email_id = edt_email.getText().toString().trim();
			if (email_id.isEmpty())
				continue;
			if (!email_id.contains("@") || !email_id.contains(".") || email_id.lastIndexOf("@") > email_id.lastIndexOf(".")) {
				Toast.makeText(context, "\"" + email_id + "\"" + " e-mail id is not valid !", Toast.LENGTH_SHORT).show();
				return;
			}
			guest_list.add(email_id);
			guest_optional_list.add(((CheckBox) view_array_list.get(index).findViewById(R.id.chk_optional_custom_add_attendee)).isChecked());
		}
		// An empty calendar list leaves no valid position, so the save stops here.
		if (spn_calendar.getSelectedItemPosition() < 0 || spn_calendar.getSelectedItemPosition() >= array_calendar_data.size()) {
			Toast.makeText(context, "Please select a calendar", Toast.LENGTH_SHORT).show();
			return;
		}
		Setting_Item_List_Data calendar = array_calendar_data.get(spn_calendar.getSelectedItemPosition());
		String user_id = calendar_account;
		String organizer_id = null;
		// The chosen calendar's Google id becomes organizer_id and the target calendar; it stays
		// null when the row has none.
		Cursor cs_calendar = mydbhelper.select("SELECT google_calendar_id FROM calendar_table WHERE calendar_id=?", calendar.getid());
		if (cs_calendar != null && cs_calendar.moveToFirst())
			organizer_id = cs_calendar.getString(0);
		if (cs_calendar != null)
			cs_calendar.close();

		String time_zone = TimeZone.getDefault().getID();
		if (spn_time_zone.getSelectedItemPosition() >= 0 && spn_time_zone.getSelectedItemPosition() < array_time_zone.size())
			time_zone = array_time_zone.get(spn_time_zone.getSelectedItemPosition()).getid();
		// A missing selection (-1) becomes 0. The reminder below does the same and then scales by
		// 5 into minutes.
		int repeat_id = Math.max(spn_repeat.getSelectedItemPosition(), 0);
		int reminder = Math.max(spn_reminder.getSelectedItemPosition(), 0) * 5;

		// repeat end: the event's end day for a one-off, else open-ended (a repeat edited without
		// changing its kind keeps its stored end)
		int[] repeat_end = new int[] { 31, 11, 9999 };
		// {31, 11, 9999} is 31 December 9999 with the month zero-based; send_event_to_google
		// treats year 9999 as "no UNTIL".
		if (repeat_id == 0)
			repeat_end = new int[] { end_cal.get(Calendar.DATE), end_cal.get(Calendar.MONTH), end_cal.get(Calendar.YEAR) };
		else if (is_edit && repeat_id == current_repeat_id && current_repeat_end != null)
			repeat_end = current_repeat_end;

		boolean have_resource = array_resource_checked.contains(true);
		// There are 29 values in exactly the order of the 29 placeholders in columns. Months stay
		// zero-based as Calendar gives them, and booleans are stored as the text "true" or
		// "false".
		Object[] values = new Object[] { title, edt_discription.getText().toString().trim(),
				String.valueOf(start_cal.get(Calendar.DATE)), String.valueOf(start_cal.get(Calendar.MONTH)),
				String.valueOf(start_cal.get(Calendar.YEAR)), String.valueOf(start_cal.get(Calendar.HOUR_OF_DAY)),
				String.valueOf(start_cal.get(Calendar.MINUTE)), String.valueOf(end_cal.get(Calendar.DATE)),
				String.valueOf(end_cal.get(Calendar.MONTH)), String.valueOf(end_cal.get(Calendar.YEAR)),
				String.valueOf(end_cal.get(Calendar.HOUR_OF_DAY)), String.valueOf(end_cal.get(Calendar.MINUTE)),
				time_zone, repeat_id, reminder, item_id(spn_category, array_category), item_id(spn_status, array_status),
				item_id(spn_event_type, array_event_type), item_id(spn_priority, array_priority),
				Integer.parseInt(calendar.getid()), String.valueOf(have_resource), user_id, "false",
				repeat_end[0], repeat_end[1], repeat_end[2], String.valueOf(guest_list.size() > 0), user_id, organizer_id };
		// One column list serves both the UPDATE here and the INSERT below, which derives its
		// column names and placeholders from it.
		String columns = "name=?,discription=?,start_date=?,start_month=?,start_year=?,start_hour=?,start_minute=?,"
				+ "end_date=?,end_month=?,end_year=?,end_hour=?,end_minute=?,time_zone=?,repeat_id=?,reminder=?,"
				+ "category_id=?,status_id=?,event_type_id=?,priority_id=?,calendar_id=?,is_resource=?,user_id=?,"
				+ "is_location=?,repeat_end_date=?,repeat_end_month=?,repeat_end_year=?,have_attendees=?,creator=?,organizer_id=?";
		if (is_edit) {
			// The event id is appended as the last argument to fill the trailing WHERE
			// placeholder.
			Object[] args = new Object[values.length + 1];
			System.arraycopy(values, 0, args, 0, values.length);
			args[values.length] = current_event_id;
			mydbhelper.execute("UPDATE event_table SET " + columns + " WHERE event_id=?", args);
		} else {
			// Dropping each "=?" gives the column names, and replacing each "name=?" with "?"
			// gives the placeholders; "name=?,discription=?" becomes "name,discription" and "?,?".
			// The three Google columns start as empty strings.
			mydbhelper.execute("INSERT INTO event_table (" + columns.replace("=?", "")
					+ ",google_event_id,google_event_update_date,recurrence_google_event_id) VALUES ("
					+ columns.replaceAll("[a-z_]+=\\?", "?") + ",'','','')", values);
			// The new row's id is taken as the largest event_id; the child rows and the Google
			// request below use it.
			Cursor cs_max = mydbhelper.select("SELECT max(event_id) FROM event_table");
			if (cs_max != null && cs_max.moveToFirst())
				current_event_id = cs_max.getInt(0);
			if (cs_max != null)
				cs_max.close();
		}
		String event_id = String.valueOf(current_event_id);

		// resources of the event
		mydbhelper.execute("DELETE FROM event_resource_table WHERE event_id=?", event_id);
		// Child rows are replaced wholesale: the earlier delete clears them, and only the ticked
		// resources are written back, each with a copy of its name and colour.
		for (int i = 0; i < array_resource.size(); i++) {
			if (array_resource_checked.get(i))
				mydbhelper.execute("INSERT INTO event_resource_table (resource_id,event_id,name,color) VALUES (?,?,?,?)",
						array_resource.get(i).getid(), event_id, array_resource.get(i).getname(), array_resource.get(i).getcolor());
		}

		// guests of the event; a guest kept from before keeps its reply
		ArrayList<Attendees_Data> attendee_array_list = new ArrayList<Attendees_Data>();
		// All guests are deleted and written again, so any row removed from the form disappears
		// from the table.
		mydbhelper.execute("DELETE FROM attendees_table WHERE event_id=?", event_id);
		for (int i = 0; i < guest_list.size(); i++) {
			// Matches on the exact trimmed text, so a guest whose address is typed differently
			// counts as new and loses its earlier reply.
			Attendees_Data attendee = stored_attendees.get(guest_list.get(i));
			if (attendee == null) {
				attendee = new Attendees_Data();
				attendee.setAttendees_id(guest_list.get(i));
				attendee.setResponse_status("needsAction");
				attendee.setComment("");
				attendee.setDisplay_name("");
			}
			// The checkbox always wins over a stored optional flag.
			attendee.setOptional(guest_optional_list.get(i));
			attendee_array_list.add(attendee);
			// Every guest row gets 'true' for both see_other_guests and invite_other_guests.
			mydbhelper.execute("INSERT INTO attendees_table (event_id,google_event_id,attendees_id,response_status,comment,additional_guests,"
					+ "display_name,optional,see_other_guests,invite_other_guests) VALUES (?,?,?,?,?,?,?,?,'true','true')",
					event_id, current_google_event_id, attendee.getAttendees_id(), attendee.getResponse_status(),
					attendee.getComment(), attendee.getAdditional_guests(), attendee.getDisplay_name(),
					String.valueOf(attendee.isOptional()));
		}

		// rebuild the alert of the event
		mydbhelper.execute("DELETE FROM event_alert_table WHERE event_id=?", event_id);
		// Only the constructor runs here; nothing keeps the object it returns.
		new Manage_Event_Alert_Table(context);

		// Send to Google Calendar or queue it in the pending table; Local events stay local
		if (user_id != null && !user_id.isEmpty() && !user_id.equalsIgnoreCase("null") && !user_id.equalsIgnoreCase("Local")) {
			// The flag is stored as text; Boolean.valueOf gives false for anything but a
			// case-insensitive "true", and also when no row matches.
			boolean is_sync_on = false;
			Cursor cs_sync = mydbhelper.select("SELECT is_sync_on FROM account_table WHERE name=?", user_id);
			if (cs_sync != null && cs_sync.moveToFirst())
				is_sync_on = Boolean.valueOf(cs_sync.getString(0));
			if (cs_sync != null)
				cs_sync.close();
			// Decided by whether a Google id exists, not by is_edit, so an edited event that never
			// reached Google is still sent as an insert.
			int process_type_flag = current_google_event_id.isEmpty() ? 1 : 2;
			// Sends now only when a connection exists, the "accountname" preference is non-empty
			// and the account has sync on; otherwise it queues the change.
			if (InternetReachabilityHelper.hasConnection(context) && !generalhelper.loadPreferences("accountname").isEmpty() && is_sync_on) {
				send_event_to_google(title, time_zone, repeat_id, reminder, organizer_id, repeat_end, user_id,
						attendee_array_list, process_type_flag);
			} else {
				// Drops earlier queued inserts or updates for this event but keeps a queued
				// delete, so each event holds at most one queued insert or update.
				mydbhelper.execute("DELETE FROM pending_event_table WHERE pending_event_id=? AND pending_process_type<>'delete'", event_id);
				mydbhelper.execute("INSERT INTO pending_event_table (pending_event_id,pending_process_type) VALUES (?,?)",
						event_id, process_type_flag == 1 ? "insert" : "update");
			}
		}

		// Cleared only after a successful save, so a refused input keeps the form in edit mode.
		generalhelper.savePreferences("edit_event", "false");
		Toast.makeText(context, is_edit ? "Event Updated" : "Event Added", Toast.LENGTH_SHORT).show();
		finish();
	}

	/**
	 * Sends the saved event with AsyncAddEvent (flag 1 insert, 2 update), the way the day views
	 * send their changes: start and end as epoch milliseconds of the wall-clock fields, and the
	 * stored repeat end turned back into an RRULE UNTIL (one day and one minute before it).
	 */
	private void send_event_to_google(String title, String time_zone, int repeat_id, int reminder, String calendar_google_id,
			int[] repeat_end, String user_id, ArrayList<Attendees_Data> attendee_array_list, int process_type_flag) {
		// Calendar.DAY_OF_WEEK runs from SUNDAY = 1, so the value minus 1 indexes this array.
		String[] days = new String[] { "SU", "MO", "TU", "WE", "TH", "FR", "SA" };
		String recurrence_end_date = "";
		// Only repeating events with a finite end get an UNTIL; otherwise the empty string is
		// sent.
		if (repeat_id > 0 && repeat_end[2] < 9999) {
			Calendar cal_recurrence = Calendar.getInstance(TimeZone.getTimeZone(time_zone));
			// Builds the stored end day at the start's clock time in the event's own zone;
			// repeat_end is date, month, year, so the indexes are reversed here.
			cal_recurrence.set(repeat_end[2], repeat_end[1], repeat_end[0], start_cal.get(Calendar.HOUR_OF_DAY),
					start_cal.get(Calendar.MINUTE), 0);
			// Moves back one day and one minute. Stored end day D at 09:00 UTC becomes day D-1 at
			// 08:59, and the "59Z" added below makes it 08:59:59 UTC.
			cal_recurrence.setTimeInMillis(cal_recurrence.getTimeInMillis() - (24 * 60 * 60 * 1000) - (60 * 1000));
			SimpleDateFormat until_format = new SimpleDateFormat("yyyyMMdd'T'HHmm");
			// The UNTIL value must be in UTC, which is why the formatter zone is set apart from
			// the event zone.
			until_format.setTimeZone(TimeZone.getTimeZone("UTC"));
			recurrence_end_date = until_format.format(cal_recurrence.getTime()) + "59Z";
		}
		AddUpdateEventGoogleData google_data = new AddUpdateEventGoogleData();
		google_data.setSummary(title);
		google_data.setDescription(edt_discription.getText().toString().trim());
		// These are epoch milliseconds of the device-zone Calendars; the chosen zone travels
		// separately with setTimeZone.
		google_data.setStartDate(String.valueOf(start_cal.getTimeInMillis()));
		google_data.setEndDate(String.valueOf(end_cal.getTimeInMillis()));
		google_data.setTimeZone(time_zone);
		// The repeat spinner position is sent as a string; 0 means no repeat.
		google_data.setRecurence(String.valueOf(repeat_id));
		google_data.setRecurrenceEndDate(recurrence_end_date);
		google_data.setReminder(String.valueOf(reminder));
		google_data.setCalanderId(calendar_google_id == null ? "" : calendar_google_id);
		google_data.setDayName(days[start_cal.get(Calendar.DAY_OF_WEEK) - 1]);
		google_data.setEventID(current_google_event_id);
		google_data.setEventIdDb(String.valueOf(current_event_id));
		google_data.setUserid(user_id);
		google_data.setAttendees(attendee_array_list);
		google_data.setProcess_type_Flag(process_type_flag);
		// The credential is shared, so the account is set right before the client is built for
		// this request.
		credential.setSelectedAccountName(user_id);
		com.google.api.services.calendar.Calendar client = new com.google.api.services.calendar.Calendar.Builder(
				transport, jsonFactory, credential).setApplicationName("Google-CalendarAndroidSample/1.0").build();
		// AsyncAddEvent performs the request; save_event then finishes the activity without
		// waiting for it.
		new AsyncAddEvent(context, client, google_data).execute();
	}

	/** Adds one custom_add_attendees row to ll_attendees, as Attendee_Response_Activity does. */
	private View add_guest_row() {
		// With a null root the attachToRoot flag has no effect, so the row is added by hand below.
		View vv = LayoutInflater.from(context).inflate(R.layout.custom_add_attendees, null, true);
		count_attendee = count_attendee + 1;
		// Ids count up from 0 and are never reused after a row is removed.
		vv.setId(count_attendee);
		ll_attendees.addView(vv);
		view_array_list.add(vv);
		Button btn_cancel_guest = (Button) vv.findViewById(R.id.btn_cancel_custom_add_attendee);
		btn_cancel_guest.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				// The inflated guest row is two levels above the cancel button
				View second = (View) v.getParent().getParent();
				// Removing the row from both the list and the layout keeps save_event from reading
				// a deleted row.
				view_array_list.remove(view_array_list.indexOf(second));
				ll_attendees.removeView(second);
			}
		});
		return vv;
	}

	/** Fills the calendar spinner with the account's own calendars (calendar 1 may have no account yet). */
	private void fill_calendar_data(String account_name) {
		// Recorded first so that the account listener's guard compares against the account now
		// shown.
		calendar_account = account_name;
		array_calendar_data.clear();
		// Takes the account's calendars, plus, for "Local", those with no user_id; only rows with
		// a null or 'owner' access_role qualify. The name is bound twice, once per placeholder.
		Cursor cs_calendar = mydbhelper.select("SELECT * FROM calendar_table WHERE (user_id=? OR (?='Local' AND "
				+ "(user_id IS NULL OR user_id=''))) AND (access_role IS NULL OR access_role='owner')", account_name, account_name);
		if (cs_calendar != null && cs_calendar.moveToFirst()) {
			do {
				Setting_Item_List_Data my_data = new Setting_Item_List_Data();
				my_data.setid(String.valueOf(cs_calendar.getInt(cs_calendar.getColumnIndex("calendar_id"))));
				my_data.setname(cs_calendar.getString(cs_calendar.getColumnIndex("name")));
				my_data.setcolor(cs_calendar.getString(cs_calendar.getColumnIndex("color")));
				array_calendar_data.add(my_data);
			} while (cs_calendar.moveToNext());
		}
		// A fresh adapter resets the selection to the first calendar, if any.
		spn_calendar.setAdapter(new CustomSpinnerAdapter2(array_calendar_data));
	}

	/**
	 * Reads every row of the named table; ids and colours stay as strings, and the colour is
	 * parsed as a decimal int when drawn. A null spinner means the list is only filled.
	 */
	private void fill_item_data(String table, String id_column, ArrayList<Setting_Item_List_Data> list, Spinner spinner) {
		Cursor cs_item = mydbhelper.select("SELECT * FROM " + table);
		if (cs_item != null && cs_item.moveToFirst()) {
			do {
				Setting_Item_List_Data my_data = new Setting_Item_List_Data();
				my_data.setid(cs_item.getString(cs_item.getColumnIndex(id_column)));
				my_data.setname(cs_item.getString(cs_item.getColumnIndex("name")));
				my_data.setcolor(cs_item.getString(cs_item.getColumnIndex("color")));
				list.add(my_data);
			} while (cs_item.moveToNext());
		}
		if (cs_item != null)
			cs_item.close();
		if (spinner != null)
			spinner.setAdapter(new CustomSpinnerAdapter2(list));
	}

	private void fill_time_zone_data() {
		Cursor cs_timezone = mydbhelper.select("SELECT * FROM timezone_table");
		if (cs_timezone != null && cs_timezone.moveToFirst()) {
			do {
				Time_Zone_List_Data my_data = new Time_Zone_List_Data();
				my_data.setid(cs_timezone.getString(cs_timezone.getColumnIndex("timezone_id")));
				my_data.settimezone(cs_timezone.getString(cs_timezone.getColumnIndex("name")));
				array_time_zone.add(my_data);
			} while (cs_timezone.moveToNext());
		}
		if (cs_timezone != null)
			cs_timezone.close();
		spn_time_zone.setAdapter(new TimeZoneSpinnerAdapter());
	}

	/**
	 * Selects the last row whose id equals the given one; a null or unknown id leaves the
	 * selection as it was.
	 */
	private void select_item(Spinner spinner, List<Setting_Item_List_Data> list, String id) {
		for (int i = 0; i < list.size(); i++)
			if (list.get(i).getid().equals(id))
				spinner.setSelection(i);
	}

	/** The id of the spinner's chosen row; 1 (the seeded 'None' row) when there is none. */
	private int item_id(Spinner spinner, List<Setting_Item_List_Data> list) {
		// Falls back to 1 when nothing is selected or the list is empty.
		int pos = spinner.getSelectedItemPosition();
		return pos >= 0 && pos < list.size() ? Integer.parseInt(list.get(pos).getid()) : 1;
	}

	private void set_date_time_text() {
		// Shows the date as, for example, "Tue, Mar 4, 2025", and the time in 12-hour form, such
		// as "03:00 PM".
		SimpleDateFormat date_format = new SimpleDateFormat("EEE, MMM d, yyyy");
		SimpleDateFormat time_format = new SimpleDateFormat("hh:mm a");
		btn_date.setText(date_format.format(start_cal.getTime()));
		btn_from.setText(time_format.format(start_cal.getTime()));
		btn_date_to.setText(date_format.format(end_cal.getTime()));
		btn_to.setText(time_format.format(end_cal.getTime()));
	}

	/** Moving the start moves the end by as much, so the event keeps its length. */
	private void changed(Calendar cal, boolean is_start, long before) {
		// Example: with 10:00 to 11:30, moving the start to 13:00 gives a delta of 3 hours, so the
		// end becomes 14:30. Moving only the end can put it before the start, which save_event
		// then refuses.
		if (is_start)
			end_cal.setTimeInMillis(end_cal.getTimeInMillis() + cal.getTimeInMillis() - before);
		set_date_time_text();
	}

	/**
	 * Opens a date picker on its Calendar; setting a date keeps the hour and minute.
	 */
	private class DateClick implements OnClickListener {
		final Calendar cal;
		final boolean is_start;

		DateClick(Calendar cal, boolean is_start) {
			this.cal = cal;
			this.is_start = is_start;
		}

		public void onClick(View v) {
			new DatePickerDialog(context, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// The time is read before the change so that changed() can shift the end by
					// the exact difference.
					long before = cal.getTimeInMillis();
					cal.set(year, month, day);
					changed(cal, is_start, before);
				}
			}, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE)).show();
		}
	}

	/**
	 * Opens a 12-hour time picker on its Calendar; setting a time keeps the date.
	 */
	private class TimeClick implements OnClickListener {
		final Calendar cal;
		final boolean is_start;

		TimeClick(Calendar cal, boolean is_start) {
			this.cal = cal;
			this.is_start = is_start;
		}

		public void onClick(View v) {
			new TimePickerDialog(context, new TimePickerDialog.OnTimeSetListener() {
				public void onTimeSet(TimePicker view, int hour, int minute) {
					// The time is captured before the change for the same reason as in DateClick.
					long before = cal.getTimeInMillis();
					cal.set(Calendar.HOUR_OF_DAY, hour);
					cal.set(Calendar.MINUTE, minute);
					changed(cal, is_start, before);
				}
			}, cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), false).show();
		}
	}

	/** Rows with a colour swatch and a name (custom_spinner), for calendars and lookup tables. */
	public class CustomSpinnerAdapter2 extends BaseAdapter {
		List<Setting_Item_List_Data> item_list_adapter;

		public CustomSpinnerAdapter2(List<Setting_Item_List_Data> item_list2) {
			item_list_adapter = item_list2;
		}

		public int getCount() {
			return item_list_adapter.size();
		}

		public Object getItem(int position) {
			return item_list_adapter.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Reuses the recycled view. The stored colour text is parsed as a decimal int and used as
		 * the swatch colour.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner, null);
			TextView txtname = (TextView) convertView.findViewById(R.id.txtCategoryName);
			txtname.setText(item_list_adapter.get(position).getname());
			((ImageView) convertView.findViewById(R.id.imageView1))
					.setBackgroundColor(Integer.parseInt(item_list_adapter.get(position).getcolor()));
			return convertView;
		}
	}

	/**
	 * Lists array_time_zone by display name; onCreate and save_event match positions to zone ids.
	 */
	private class TimeZoneSpinnerAdapter extends BaseAdapter {
		public int getCount() {
			return array_time_zone.size();
		}

		public Object getItem(int position) {
			return array_time_zone.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.custom_time_zone_spinner, null);
			((TextView) convertView.findViewById(R.id.txtTimeZone)).setText(array_time_zone.get(position).gettimezone());
			return convertView;
		}
	}

	/** Checkable resource_table rows (custom_spinner_2) of the btnResourse dialog. */
	private class ResourceListAdapter extends BaseAdapter {
		public int getCount() {
			return array_resource.size();
		}

		public Object getItem(int position) {
			return array_resource.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * position is captured by the new listener, so a reused row writes its tick to the entry
		 * it now shows.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			if (convertView == null)
				convertView = LayoutInflater.from(context).inflate(R.layout.custom_spinner_2, null);
			((TextView) convertView.findViewById(R.id.txtCategoryName)).setText(array_resource.get(position).getname());
			((ImageView) convertView.findViewById(R.id.imageView1))
					.setBackgroundColor(Integer.parseInt(array_resource.get(position).getcolor()));
			CheckBox chk = (CheckBox) convertView.findViewById(R.id.chkBox1);
			// The old listener is cleared before the row's stored tick is applied, so a reused
			// view never keeps a handler for a different position.
			chk.setOnClickListener(null);
			chk.setChecked(array_resource_checked.get(position));
			chk.setOnClickListener(new OnClickListener() {
				public void onClick(View v) {
					array_resource_checked.set(position, ((CheckBox) v).isChecked());
				}
			});
			return convertView;
		}
	}
}
