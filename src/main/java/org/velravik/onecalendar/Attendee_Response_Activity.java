/*
 * Shows one event invitation, built from string intent extras, and lets the signed-in attendee
 * change their response, comment and reminder. When the event allows it, the attendee can also add
 * guest e-mail rows. The radio group and spinner listeners keep current_response_status and
 * current_reminder in step with the screen, and each guest row lives both in the layout and in
 * view_array_list. On save, every non-empty guest address is checked first. A network connection
 * and a non-local account are then required before the attendee and guests are packed into an
 * AddUpdateEventGoogleData with process flag 3 and handed to AsyncAddEvent, after which the screen
 * closes.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.Spinner;
import android.widget.TableRow;
import android.widget.TextView;
import android.widget.Toast;

import com.google.api.client.extensions.android.http.AndroidHttp;
import com.google.api.client.googleapis.extensions.android.gms.auth.GoogleAccountCredential;
import com.google.api.client.http.HttpTransport;
import com.google.api.client.json.JsonFactory;
import com.google.api.client.json.gson.GsonFactory;
import com.google.api.services.calendar.Calendar;
import com.google.api.services.calendar.CalendarScopes;

import java.util.ArrayList;
import java.util.Collections;

public class Attendee_Response_Activity extends Activity {

	TextView txt_attendance,txt_calendar,txt_creator,txt_creator_email,txt_date_time,txt_title,txt_guests;
	EditText edt_comment;
	RadioGroup rg1;
	RadioButton rb_maybe,rb_no,rb_yes;
	Spinner spn_reminder;
	Button btn_cancel, btn_save,btn_add_guests;
	private Context context;
	TableRow tbl_add_guests;
	DBHelper mydbhelper;
	GeneralHelper generalhelper;
	LinearLayout ll_add_guest_custom_layout;
	
	/**
	 * Filled from the intent in onCreate; current_response_status and current_reminder are then
	 * rewritten by the listeners and read again on save.
	 */
	String current_title = "",current_calendar="",current_date_time="",current_response_status="",
			current_comment="",current_creator_name="",current_creator_email="",current_optional="",current_google_event_id="",
			current_user_id="",current_calendar_google_id="";
	/**
	 * current_reminder is in minutes and maps to spinner positions in steps of five.
	 */
	int  current_reminder=0, current_additional_guest=0, current_event_id =-1;
	boolean current_isinvite_other_guests = true;
	
	/**
	 * Holds each inflated guest row still on screen; it stays null when the event does not let
	 * guests invite others, which the save handler checks for.
	 */
	ArrayList<View> view_array_list;
	/**
	 * Last id given to a guest row; it starts at -1 so the first row gets id 0, and removing rows
	 * never lowers it, so ids keep rising.
	 */
	int count_attendee = -1;
	
	 /**
	  * Built in onCreate for the account saved under the "accountname" preference, then rebound on
	  * save to current_user_id before the client is rebuilt.
	  */
	 GoogleAccountCredential credential;
	  private Calendar client;
	  final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	  final HttpTransport transport = AndroidHttp.newCompatibleTransport();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Android requires window features to be requested before setContentView, so this call
		// must stay above it.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		setContentView(R.layout.edit_resonse_detail);

		context = this;
		mydbhelper = new DBHelper(context);
		generalhelper =new GeneralHelper(context);
		
		// setup Google Authorization
		credential = GoogleAccountCredential.usingOAuth2(
		          context.getApplicationContext(), Collections.singleton(CalendarScopes.CALENDAR));
			credential.setSelectedAccountName(generalhelper.loadPreferences("accountname"));
			client = new com.google.api.services.calendar.Calendar.Builder(
			          transport, jsonFactory, credential)
			          .setApplicationName("Google-CalendarAndroidSample/1.0")
			          .build();

		txt_attendance = (TextView) findViewById(R.id.txt_attendance_edit_response);
		txt_calendar = (TextView) findViewById(R.id.txt_calendar_edit_response);
		txt_creator = (TextView) findViewById(R.id.txt_creator_name_edit_response);
		txt_creator_email = (TextView) findViewById(R.id.txt_creator_email_edit_response);
		txt_date_time = (TextView) findViewById(R.id.txt_date_time_edit_response);
		txt_title = (TextView) findViewById(R.id.txt_title_edit_response);
		txt_guests = (TextView) findViewById(R.id.txt_additional_guest_edit_response);
		
		txt_calendar.setSelected(true);
		txt_creator.setSelected(true);
		txt_creator_email.setSelected(true);
		txt_date_time.setSelected(true);
		txt_title.setSelected(true);
		
		edt_comment = (EditText) findViewById(R.id.edt_comment_edit_response);
		rg1 = (RadioGroup) findViewById(R.id.radio_group_edit_response);
		rb_maybe = (RadioButton) findViewById(R.id.radio_maybe_edit_response);
		rb_no = (RadioButton) findViewById(R.id.radio_no_edit_response);
		rb_yes = (RadioButton) findViewById(R.id.radio_yes_edit_response);
		spn_reminder = (Spinner) findViewById(R.id.spn_reminder_edit_response);
		btn_cancel = (Button) findViewById(R.id.btn_cancel_edit_response);
		btn_save = (Button) findViewById(R.id.btn_save_edit_response);
		tbl_add_guests = (TableRow) findViewById(R.id.tbl_row_add_guests_edit_response);
		
		// Receive the arguments passed with intent
		Intent intent = getIntent();
		// The guest, reminder and event_id extras must hold decimal strings, because
		// Integer.parseInt throws on null or any other text and onCreate then fails.
		current_additional_guest = Integer.parseInt(intent.getStringExtra("guest"));
		current_calendar = intent.getStringExtra("calendar");
		current_comment = intent.getStringExtra("comment");
		current_creator_email = intent.getStringExtra("creator_email");
		current_creator_name = intent.getStringExtra("creator_name");
		current_date_time = intent.getStringExtra("date_time");
		current_optional = intent.getStringExtra("optional");
		current_reminder = Integer.parseInt(intent.getStringExtra("reminder"));
		// The response extra must not be null, since equalsIgnoreCase is called on it further
		// down.
		current_response_status = intent.getStringExtra("response");
		current_title = intent.getStringExtra("title");
		current_event_id =Integer.parseInt(intent.getStringExtra("event_id"));
		current_google_event_id = intent.getStringExtra("google_event_id");
		current_user_id = intent.getStringExtra("user_id");
		current_calendar_google_id = intent.getStringExtra("google_calendar_id");
		// Boolean.parseBoolean gives true only for "true" in any case, so a missing or different
		// value hides the add-guests row.
		current_isinvite_other_guests = Boolean.parseBoolean(intent.getStringExtra("isinvite_guests"));
		
		// Check whether guests can invite other guests.
		if(current_isinvite_other_guests)
		{
			tbl_add_guests.setVisibility(View.VISIBLE);
			// Set all Elements and controls 
			btn_add_guests = (Button) findViewById(R.id.btn_add_guests_edit_response);
			ll_add_guest_custom_layout = (LinearLayout) findViewById(R.id.ll_attendees_edit_response);
			view_array_list = new ArrayList<View>();
			count_attendee = -1;
			
			// Set Button Listeners
			btn_add_guests.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Each click inflates a fresh row, gives it the next id and records it in both
					// the layout and the list, so save can later read its e-mail field.
					View vv = LayoutInflater.from(context).inflate(R.layout.custom_add_attendees, null, true);
					count_attendee = count_attendee+1;
					vv.setId(count_attendee);
					
					ll_add_guest_custom_layout.addView(vv);
					view_array_list.add(vv);
					
					CheckBox chkoption=(CheckBox)vv.findViewById(R.id.chk_optional_custom_add_attendee);
					// The optional flag is not offered for guests added from this screen.
					chkoption.setVisibility(View.GONE);
					
					Button btn_cancel =(Button)vv.findViewById(R.id.btn_cancel_custom_add_attendee);
					btn_cancel.setOnClickListener(new OnClickListener() {
						
						@Override
						public void onClick(View v) {
							// The inflated guest row is two levels above the cancel button
							View parent_first = (View) v.getParent();
							View second = (View) parent_first.getParent();
							ViewGroup third = (ViewGroup) second.getParent();
							
							// Dropping the row from the list as well as the layout keeps save from
							// reading a row that is no longer shown.
							view_array_list.remove(view_array_list.indexOf(second));
							third.removeView(second);
							
						}
					});
					
				}
			});
		}else{
			tbl_add_guests.setVisibility(View.GONE);
			count_attendee = -1;
		}

		// Set Values to TextViews
		txt_attendance.setText(current_optional);
		txt_calendar.setText(current_calendar);
		
		// Null, empty and the literal text "null" all display as "Hidden"; the e-mail below is
		// treated the same way.
		if(current_creator_name==null||current_creator_name.isEmpty()||current_creator_name.equalsIgnoreCase("null"))
		{
			current_creator_name  = "Hidden" ;
		}
		txt_creator.setText(current_creator_name);
		
		if(current_creator_email==null||current_creator_email.isEmpty()||current_creator_email.equalsIgnoreCase("null"))
		{
			current_creator_email = "Hidden" ;
		}
		txt_creator_email.setText(current_creator_email);
		
		txt_date_time.setText(current_date_time);
		txt_title.setText(current_title);

		// Set Guests (how many)
		txt_guests.setText(String.valueOf(current_additional_guest));
		

		// Set or Select values for controls
		edt_comment.setText(current_comment);
		
		// Reminder spinner entries are in steps of 5 minutes
		int temp_reminder = 0;
		// Integer division rounds down, so a reminder of 17 minutes selects position 3 and the
		// spinner listener then stores 3 * 5 = 15. Zero or negative values select position 0.
		if(current_reminder>0)
		{
			temp_reminder = current_reminder/5;
		}
		spn_reminder.setSelection(temp_reminder);

		// Select Selected Radio Button
		if (current_response_status.equalsIgnoreCase("accepted")) {
			rb_yes.setChecked(true);
		} else if (current_response_status.equalsIgnoreCase("tentative")) {
			rb_maybe.setChecked(true);
		} else if (current_response_status.equalsIgnoreCase("declined")) {
			rb_no.setChecked(true);
		}

		// Set Control Listeners
		spn_reminder
				.setOnItemSelectedListener(new OnItemSelectedListener() {
			
					public void onItemSelected(AdapterView<?> parent, View v,
							int position, long id) {
					// Position 0 gives 0 minutes and position 4 gives 20.
					current_reminder = position * 5;
					}

					public void onNothingSelected(AdapterView<?> parent) {

					}
				});

		rg1.setOnCheckedChangeListener(new OnCheckedChangeListener() {

			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Only these three ids change the status, and the strings match those tested when
				// the screen opens.
				switch (checkedId) {
				case R.id.radio_yes_edit_response:
					current_response_status = "accepted";
					break;
				case R.id.radio_maybe_edit_response:
					current_response_status = "tentative";
					break;
				case R.id.radio_no_edit_response:
					current_response_status = "declined";
					break;
				}
			}
		});

		btn_cancel.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Close this activity, No need to Save
				finish();
			}
		});

		btn_save.setOnClickListener(new OnClickListener() {

			public void onClick(View v) {
				// Check all guests
				boolean is_all_attendee_valid  = true;
				if(view_array_list != null && view_array_list.size() > 0)
				{
					for (int index = 0; index < view_array_list.size(); index++) 
					{

						EditText edt_email=(EditText)view_array_list.get(index).findViewById(R.id.edt_email_custom_add_attendee);
						
						// Quotes are doubled only in this checking copy, so the toast shows the
						// doubled form; the sending loop below reads the field again without it.
						String email_id = edt_email.getText().toString().trim().replace("'", "''");
						
						// Blank rows and rows holding the text "null" are skipped rather than
						// rejected.
						if(email_id!=null&&!email_id.isEmpty()&&!email_id.equalsIgnoreCase("null"))
						{
							if(email_id.contains("@")&&email_id.contains("."))
							{
								int pos_at = email_id.lastIndexOf("@");
								int pos_dot = email_id.lastIndexOf(".");
								if(pos_at>pos_dot)
								{
									is_all_attendee_valid = false;
									Toast.makeText(
											context,
											"\""+email_id+"\"" +" e-mail id is not valid !",
											Toast.LENGTH_SHORT).show();
									break;
								}
							}
							else
							{
								is_all_attendee_valid = false;
								Toast.makeText(
										context,
										"\""+email_id+"\"" +" e-mail id is not valid !",
										Toast.LENGTH_SHORT).show();
								break;
							}

							
						}
					}
				}
				
				// When any guest failed, nothing is sent and the screen stays open.
				if(is_all_attendee_valid)
				{
				// Check Network Availability
				if (InternetReachabilityHelper.hasConnection(context)) {
					current_comment = edt_comment.getText().toString().trim();
					
					// Now update Response information on Google Server,
					// but only if it is not a local calendar
					if (current_user_id != null
							&& !current_user_id.isEmpty()
							&& !current_user_id.equalsIgnoreCase("null")
							&& !current_user_id.equalsIgnoreCase("Local")) {
						
						// Rebinding to the event's own account makes the request run as this
						// attendee rather than as the account saved in preferences.
						credential.setSelectedAccountName(current_user_id);
						client = new com.google.api.services.calendar.Calendar.Builder(
								transport, jsonFactory, credential)
								.setApplicationName(
										"Google-CalendarAndroidSample/1.0")
								.build();
						// The current user always comes first, carrying the comment and status;
						// guests follow with only their address set.
						ArrayList<Attendees_Data> attendee_array_list = new ArrayList<Attendees_Data>();
						attendee_array_list.clear();
						Attendees_Data attendee_data = new Attendees_Data();
						attendee_data.setAttendees_id(current_user_id);
						attendee_data.setComment(current_comment);
						attendee_data.setResponse_status(current_response_status);
						attendee_array_list.add(attendee_data);

						if (view_array_list != null
								&& view_array_list.size() > 0) {
							for (int index = 0; index < view_array_list.size(); index++) {

								EditText edt_email = (EditText) view_array_list
										.get(index).findViewById(
												R.id.edt_email_custom_add_attendee);
								
								String email_id = edt_email.getText().toString().trim();
								// Blank rows are skipped here too, so an empty added row adds no
								// guest.
								if (email_id != null
										&& !email_id.isEmpty()
										&& !email_id.equalsIgnoreCase("null")) {
									Attendees_Data attendee_data1 = new Attendees_Data();
									attendee_data1.setAttendees_id(email_id);
					
									attendee_array_list.add(attendee_data1);
								}
							}
						}

						AddUpdateEventGoogleData google_data = new AddUpdateEventGoogleData();
						google_data.setAttendees(attendee_array_list);
						google_data.setCalanderId(current_calendar_google_id);
						google_data.setEventID(current_google_event_id);
						google_data.setProcess_type_Flag(3);
						google_data.setUserid(current_user_id);
						// The local database id travels as a string alongside the Google calendar
						// and event ids.
						google_data.setEventIdDb(String.valueOf(current_event_id));
						
						// 0 sends no reminder (AsyncAddEvent sets reminders only for > 0)
						google_data.setReminder(String.valueOf(current_reminder));
		
						// Send the response update to Google in the background
						new AsyncAddEvent(context, client, google_data)
								.execute();

						// The toast and finish run as soon as the task is started, before the
						// background call completes, so they do not reflect its outcome.
						Toast.makeText(context,
								"Response successfully updated.",
								Toast.LENGTH_SHORT).show();
						
						finish();

					} else {
						
						Toast.makeText(context,"Response not updated !",Toast.LENGTH_SHORT).show();
					}

	
				} else {
					Toast.makeText(context,
							"Network not available !",
							Toast.LENGTH_SHORT).show();
				}
				
				
				
			}

			}

		});

	}

}
