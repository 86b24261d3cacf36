/*
 * Lists the calendars stored locally for the account picked in a spinner and lets the user add,
 * rename and recolor, or delete them. Each change goes to calendar_table first. Then, depending on
 * network reachability and the account's is_sync_on flag, it is either pushed to Google Calendar
 * through insert_edit_delete_calendar and Async_Insert_Calendar, or queued in
 * pending_calendar_table as an 'insert', 'update' or 'delete' row. The label of btn_add ("Add" or
 * "Save") together with selected_calendar_pos decides whether the add button inserts a new row or
 * updates the row being edited. fill_account_data must fill array_account_name_list before the
 * spinner adapter is set and before fill_calendar_data reads the name at the spinner's selected
 * position.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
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

public class Manage_Calendar_Activity extends Activity {

	Button btn_add, btn_cancel, btn_set_color;
	EditText edt_name;
	Context mycontext;
	ListView lst_item_list;
	/**
	 * Rows of calendar_table for the current account, in the same order as the list rows, so a
	 * list position indexes straight into it; ids hold calendar_id as text and colors hold the
	 * ARGB int as decimal text.
	 */
	ArrayList<Setting_Item_List_Data> array_calendar_data;
	/**
	 * Filled in step with array_account_name_list from account_table, so one spinner position
	 * selects the same account in both lists.
	 */
	ArrayList<Setting_Item_List_Data> array_account_data;
	DBHelper mydbhelper;
	ArrayList<String> array_account_name_list;
	Spinner spn_account;
	GeneralHelper generalhelper;

	/**
	 * Color written to the color column and painted on btn_set_color, stored as its signed int in
	 * decimal, e.g. Color.LTGRAY (0xFFCCCCCC) is saved as -3355444; it is reset to LTGRAY after
	 * every add, save or delete.
	 */
	public static int selected_color;

	/**
	 * Index into array_calendar_data of the calendar chosen with Edit; only meaningful while
	 * btn_add reads "Save".
	 */
	int selected_calendar_pos = 0;

	GoogleAccountCredential credential;
	String name = "";

	TextView txt_heading;

	/**
	 * Built here from the stored account and rebuilt for each push in insert_edit_delete_calendar,
	 * so it always targets the account of the last pushed calendar.
	 */
	private Calendar client;
	// Global instance of the JSON factory.
	final JsonFactory jsonFactory = GsonFactory.getDefaultInstance();
	// Global instance of the HTTP transport.
	final HttpTransport transport = AndroidHttp.newCompatibleTransport();

	String TAG = "Manage_Calendar_Activity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Android requires window features to be requested before content is set, so this call has
		// to stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.calendar_layout);
		mycontext = this;
		mydbhelper = new DBHelper(mycontext);
		generalhelper = new GeneralHelper(mycontext);

		btn_add = (Button) findViewById(R.id.btn_add_calendar);
		btn_cancel = (Button) findViewById(R.id.btn_cancel_calendar);
		btn_set_color = (Button) findViewById(R.id.btn_color_set_calendar);

		edt_name = (EditText) findViewById(R.id.edt_name_calendar);

		spn_account = (Spinner) findViewById(R.id.spn_account_calendar);

		txt_heading = (TextView) findViewById(R.id.txt_heading_calendar);

		lst_item_list = (ListView) findViewById(R.id.listview_calendar_list_calendar);
		array_account_data = new ArrayList<Setting_Item_List_Data>();
		array_calendar_data = new ArrayList<Setting_Item_List_Data>();
		array_account_name_list = new ArrayList<String>();

		// Google Calendar library
		credential = GoogleAccountCredential.usingOAuth2(
				mycontext.getApplicationContext(),
				Collections.singleton(CalendarScopes.CALENDAR));
		// Starting account comes from the "accountname" preference; insert_edit_delete_calendar
		// later switches the same credential to the calendar's own account.
		credential.setSelectedAccountName(generalhelper
				.loadPreferences("accountname"));
		client = new com.google.api.services.calendar.Calendar.Builder(
				transport, jsonFactory, credential)
				.setApplicationName("Google-CalendarAndroidSample/1.0")
				.build();

		// set default selected color
		selected_color = Color.LTGRAY;

		// show color of button according to default selected one
		btn_set_color.setTextColor(get_opposite_color(selected_color));

		// account_table needs at least one row here, because the next lookup indexes the name list
		// by the spinner's selected position.
		fill_account_data();

		spn_account.setAdapter(new ArrayAdapter(mycontext,
				android.R.layout.simple_list_item_1, array_account_name_list));

		// Loads the calendars of the first account shown; onResume and the spinner's selection
		// listener reload the same data again afterwards.
		fill_calendar_data(array_account_name_list.get(spn_account
				.getSelectedItemPosition()));

		btn_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// One button serves both modes: with the label "Add" it creates a calendar, and with
		// "Save" (set by the Edit dialog) it updates the calendar at selected_calendar_pos.
		btn_add.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// From here on, name holds the quote-doubled form used inside SQL literals, e.g.
				// O'Neil becomes O''Neil. Google gets the name as typed.
				name = edt_name.getText().toString().trim().replace("'", "''");

				// After trim an input of only spaces is empty, and the literal text "null" is
				// refused as well, so neither can become a calendar name.
				if (name != null && !name.isEmpty()
						&& !name.equalsIgnoreCase("null")) {
					// if button is Add then it will execute
					if (btn_add.getText().toString()
							.equalsIgnoreCase("Add")) {
						// check calendar exists or not
						Cursor cs_check_calendar = mydbhelper
								.executeSelectQuery("SELECT * FROM calendar_table WHERE name='"
										+ name
										+ "' AND user_id='"
										+ sql_text(array_account_name_list
												.get(spn_account
														.getSelectedItemPosition()))
										+ "'");

						// if calendar already exists
						if (cs_check_calendar != null
								&& cs_check_calendar.getCount() > 0) {
							// The open cursor is closed after the whole if/else, so both branches
							// release it.
							Toast.makeText(mycontext,
									"Calendar already exists !",
									Toast.LENGTH_SHORT).show();
						} else {
							// get max id
							int max_value = Integer.parseInt(generalhelper
									.loadPreferences("calendar_max_id")) + 1;

							// insert data
							String add_item = "INSERT INTO calendar_table (calendar_id,name,color,user_id,access_role)"
									+ " VALUES ("
									+ max_value
									+ ",'"
									+ name
									+ "','"
									+ selected_color
									+ "','"
									+ sql_text(array_account_name_list
											.get(spn_account
													.getSelectedItemPosition()))
									+ "','owner')";
							// execute add
							mydbhelper.executeSelectQuery(add_item);
							// set max value
							generalhelper.savePreferences("calendar_max_id",
									String.valueOf(max_value));

							// check network connection and insert data
							if (InternetReachabilityHelper
									.hasConnection(mycontext)) {
								// check sync on/off
								String is_sync_on = "false";
								// Sync state is read from account_table by the account's name;
								// when no row matches, is_sync_on stays "false".
								Cursor cs_account = mydbhelper
										.executeSelectQuery("SELECT * FROM account_table WHERE name='"
												+ sql_text(array_account_name_list
														.get(spn_account
																.getSelectedItemPosition()))
												+ "'");
								if (cs_account != null
										&& cs_account.getCount() > 0) {
									is_sync_on = cs_account
											.getString(cs_account
													.getColumnIndex("is_sync_on"));
								}

								// if sync on
								if (is_sync_on != null
										&& !is_sync_on.isEmpty()
										&& !is_sync_on
												.equalsIgnoreCase("null")
										&& is_sync_on.equalsIgnoreCase("true")) {
									// The raw account name and the name as typed are passed on,
									// because they go to Google and not into SQL; flag 1 is the
									// value this add path uses.
									String user_id = array_account_name_list
											.get(spn_account
													.getSelectedItemPosition());

									// check network and sync on or off and
									// insert data
									insert_edit_delete_calendar(
											Integer.parseInt(generalhelper
													.loadPreferences("calendar_max_id")),
											"", edt_name.getText().toString().trim(), 1, user_id);
								} else {
									// Sync off: the new calendar is queued as a pending 'insert'
									// under its local id and the user is sent to
									// Manage_Account_Activity to turn sync on.
									int calendar_id = Integer
											.parseInt(generalhelper
													.loadPreferences("calendar_max_id"));
									// get data of last inserted
									Cursor cs_delete_google = mydbhelper
											.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
													+ calendar_id);
									if (cs_delete_google != null
											&& cs_delete_google.getCount() > 0) {
										cs_delete_google.moveToFirst();
										// Holds whatever google_calendar_id the fresh row has,
										// since the insert above never set that column.
										String goolge_calendar_id = cs_delete_google
												.getString(cs_delete_google
														.getColumnIndex("google_calendar_id"));
										String google_user_id = cs_delete_google
												.getString(cs_delete_google
														.getColumnIndex("user_id"));

										// insert data in to database
										mydbhelper
												.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,google_calendar_id,user_id)"
														+ " VALUES ("
														+ calendar_id
														+ ",'insert','"
														+ sql_text(goolge_calendar_id)
														+ "','"
														+ sql_text(google_user_id) + "')");

										// show message
										Toast.makeText(mycontext,
												"Set Sync ON !",
												Toast.LENGTH_SHORT).show();
										Intent choose = new Intent(
												mycontext,
												Manage_Account_Activity.class);
										startActivity(choose);
									} else {
										Toast.makeText(mycontext,
												"Try again !",
												Toast.LENGTH_SHORT)
												.show();
									}
								}
							} else {
								// Offline: the same pending 'insert' is queued, but the user is
								// not redirected; the toast still shows even when the row lookup
								// finds nothing.
								int calendar_id = Integer
										.parseInt(generalhelper
												.loadPreferences("calendar_max_id"));
								// get data of last inserted
								Cursor cs_delete_google = mydbhelper
										.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
												+ calendar_id);
								if (cs_delete_google != null
										&& cs_delete_google.getCount() > 0) {
									cs_delete_google.moveToFirst();
									String goolge_calendar_id = cs_delete_google
											.getString(cs_delete_google
													.getColumnIndex("google_calendar_id"));
									String google_user_id = cs_delete_google
											.getString(cs_delete_google
													.getColumnIndex("user_id"));

									// insert data in to database
									mydbhelper
											.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,google_calendar_id,user_id)"
													+ " VALUES ("
													+ calendar_id
													+ ",'insert','"
													+ sql_text(goolge_calendar_id)
													+ "','"
													+ sql_text(google_user_id) + "')");
								}

								// show message
								Toast.makeText(mycontext,
										"Network not available",
										Toast.LENGTH_SHORT).show();
							}

							// re initialize button
							selected_color = Color.LTGRAY;
							// Button, color and name field are reset whichever sync path ran, so
							// the next add starts from LTGRAY and an empty name.
							btn_set_color
									.setBackgroundColor(selected_color);
							btn_set_color
									.setTextColor(get_opposite_color(selected_color));

							// re initialize view
							edt_name.setText("");

							// refresh list
							fill_calendar_data(array_account_name_list
									.get(spn_account.getSelectedItemPosition()));
						}
						// Closed here for both the duplicate and the insert outcomes.
						if (cs_check_calendar != null) {
							cs_check_calendar.close();
						}
					} else {
						// update data into database
						String update_item = "UPDATE calendar_table SET name='"
								+ name
								+ "', color='"
								+ String.valueOf(selected_color)
								+ "', calendar_id="
								+ array_calendar_data.get(
										selected_calendar_pos).getid()
								+ " WHERE calendar_id="
								+ array_calendar_data.get(
										selected_calendar_pos).getid();

						mydbhelper.executeSelectQuery(update_item);

						// check sync on off
						String is_sync_on = "false";
						// The account row is read before the network check so that both the online
						// and offline branches could use the flag.
						Cursor cs_account = mydbhelper
								.executeSelectQuery("SELECT * FROM account_table WHERE name='"
										+ sql_text(array_account_name_list
												.get(spn_account
														.getSelectedItemPosition()))
										+ "'");
						if (cs_account != null && cs_account.getCount() > 0) {
							is_sync_on = cs_account.getString(cs_account
									.getColumnIndex("is_sync_on"));
						}

						// check network connection and sync on or off and
						// update data
						if (InternetReachabilityHelper.hasConnection(mycontext)) {
							// if sync on
							if (is_sync_on != null && !is_sync_on.isEmpty()
									&& !is_sync_on.equalsIgnoreCase("null")
									&& is_sync_on.equalsIgnoreCase("true")) {
								// The stored google_calendar_id and user_id are reread from the
								// row so the push goes to the right Google calendar under the
								// owning account; flag 2 is the value this save path uses.
								Cursor cs_get_google_calendar_id = mydbhelper
										.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
												+ array_calendar_data
														.get(selected_calendar_pos)
														.getid());

								if (cs_get_google_calendar_id != null
										&& cs_get_google_calendar_id.getCount() > 0) {
									String google_calendar_id = cs_get_google_calendar_id
											.getString(cs_get_google_calendar_id
													.getColumnIndex("google_calendar_id"));
									String user_id = cs_get_google_calendar_id
											.getString(cs_get_google_calendar_id
													.getColumnIndex("user_id"));

									// update data
									insert_edit_delete_calendar(
											Integer.parseInt(array_calendar_data
													.get(selected_calendar_pos)
													.getid()),
											google_calendar_id, edt_name.getText().toString().trim(), 2,
											user_id);
								} else {
									// show message
									Toast.makeText(mycontext,
											"Try again !",
											Toast.LENGTH_SHORT).show();
								}
							} else {
								// if sync off
								Cursor cs_delete_google = mydbhelper
										.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
												+ array_calendar_data
														.get(selected_calendar_pos)
														.getid());
								if (cs_delete_google != null
										&& cs_delete_google.getCount() > 0) {
									cs_delete_google.moveToFirst();
									String goolge_calendar_id = cs_delete_google
											.getString(cs_delete_google
													.getColumnIndex("google_calendar_id"));
									String google_user_id = cs_delete_google
											.getString(cs_delete_google
													.getColumnIndex("user_id"));

									// insert data in to database
									mydbhelper
											.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,google_calendar_id,user_id)"
													+ " VALUES ("
													+ array_calendar_data
															.get(selected_calendar_pos)
															.getid()
													+ ",'update','"
													+ sql_text(goolge_calendar_id)
													+ "','"
													+ sql_text(google_user_id) + "')");

									// show message
									Toast.makeText(mycontext,
											"Set Sync ON !",
											Toast.LENGTH_SHORT).show();
									Intent choose = new Intent(mycontext,
											Manage_Account_Activity.class);
									startActivity(choose);
								} else {
									Toast.makeText(mycontext, "Try again !",
											Toast.LENGTH_SHORT).show();
								}
							}
						} else {
							// if network not available
							Cursor cs_delete_google = mydbhelper
									.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
											+ array_calendar_data.get(
													selected_calendar_pos)
													.getid());
							if (cs_delete_google != null
									&& cs_delete_google.getCount() > 0) {
								cs_delete_google.moveToFirst();
								String goolge_calendar_id = cs_delete_google
										.getString(cs_delete_google
												.getColumnIndex("google_calendar_id"));
								String google_user_id = cs_delete_google
										.getString(cs_delete_google
												.getColumnIndex("user_id"));

								// insert data in to database
								mydbhelper
										.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,google_calendar_id,user_id)"
												+ " VALUES ("
												+ array_calendar_data.get(
														selected_calendar_pos)
														.getid()
												+ ",'update','"
												+ sql_text(goolge_calendar_id)
												+ "','"
												+ sql_text(google_user_id) + "')");
							}

							// show message
							Toast.makeText(mycontext, "Network not available",
									Toast.LENGTH_SHORT).show();
						}

						// re initialize button
						selected_color = Color.LTGRAY;
						btn_set_color.setBackgroundColor(selected_color);
						btn_set_color
								.setTextColor(get_opposite_color(selected_color));

						// re initialize view
						edt_name.setText("");
						// Returns the button to insert mode once the edit is handled, before the
						// list reloads.
						btn_add.setText("Add");

						// refresh list
						fill_calendar_data(array_account_name_list.get(spn_account
								.getSelectedItemPosition()));
					}
				} else {
					// show message
					Toast.makeText(mycontext, "Please eneter valid name",
							Toast.LENGTH_SHORT).show();
				}
			}
		});

		// click listener for color button
		btn_set_color.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The dialog starts from the current color; on cancel, the button is repainted
				// from selected_color with inverted text so the label stays readable.
				ColorPickerDialog dialog = new ColorPickerDialog(mycontext,
						selected_color);
				dialog.setCancelable(true);
				dialog.setCanceledOnTouchOutside(true);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
						// show selected color
						btn_set_color.setBackgroundColor(selected_color);
						btn_set_color
								.setTextColor(get_opposite_color(selected_color));
						arg0.dismiss();
					}
				});

				// select color
				dialog.show();
			}
		});

		// on item click event
		lst_item_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					final int arg2, long arg3) {

				// Calendars with id 1 or lower are treated as defaults and get only a "Default !"
				// toast, e.g. id "1" opens no dialog while id "2" does.
				if (Integer
						.parseInt(array_calendar_data.get(arg2).getid()) > 1) {
					AlertDialog.Builder resetBuilder = new AlertDialog.Builder(
							mycontext);
					resetBuilder.setTitle("Calendar");

					resetBuilder.setMessage(array_calendar_data.get(arg2)
							.getname());
					resetBuilder.setIcon(Integer
							.parseInt(array_calendar_data.get(arg2).getcolor()));
					resetBuilder.setPositiveButton("Edit",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// get role
									Cursor cs_check_access = mydbhelper
											.executeSelectQuery("SELECT access_role FROM calendar_table WHERE calendar_id="
													+ Integer.parseInt(array_calendar_data
															.get(arg2).getid()));
									String access_role = "reader";

									if (cs_check_access != null
											&& cs_check_access.getCount() > 0) {
										access_role = cs_check_access
												.getString(cs_check_access
														.getColumnIndex("access_role"));
									}

									// check access role
									if (access_role != null
											&& !access_role.isEmpty()
											&& !access_role
													.equalsIgnoreCase("null")
											&& access_role
													.equalsIgnoreCase("owner")) {
										// Enters Save mode: name field, color and button are
										// loaded from the row and its position is remembered for
										// the update.
										edt_name.setText(array_calendar_data
												.get(arg2).getname());
										btn_add.setText("Save");
										selected_color = Integer
												.parseInt(array_calendar_data
														.get(arg2).getcolor());
										btn_set_color
												.setBackgroundColor(Integer
														.parseInt(array_calendar_data
																.get(arg2)
																.getcolor()));
										btn_set_color
												.setTextColor(get_opposite_color(Integer
														.parseInt(array_calendar_data
																.get(arg2)
																.getcolor())));
										selected_calendar_pos = arg2;
									} else {
										Toast.makeText(mycontext,
												"This calendar not editable",
												Toast.LENGTH_SHORT).show();
									}
									// Dismissed in both outcomes, editable or not.
									dialog.dismiss();
								}
							});

					// Delete opens a second confirmation dialog; the first dialog is dismissed
					// once the second is shown.
					resetBuilder.setNegativeButton("Delete",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									AlertDialog.Builder deleteBuilder = new AlertDialog.Builder(
											mycontext);
									deleteBuilder
											.setTitle(array_calendar_data.get(
													arg2).getname());
									deleteBuilder
											.setMessage("Are you sure to delete ?");
									deleteBuilder.setIcon(Integer
											.parseInt(array_calendar_data.get(
													arg2).getcolor()));

									deleteBuilder
											.setPositiveButton(
													"YES",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {

															// Sync state here comes from array_account_data at
															// the spinner position, i.e. as last loaded by
															// fill_account_data, and not from a fresh query.
															String is_sync_on = array_account_data
																	.get(spn_account
																			.getSelectedItemPosition())
																	.getIs_sync_on();
															// check network
															// connection and
															// delete data
															if (InternetReachabilityHelper
																	.hasConnection(mycontext)) {

																if (is_sync_on != null
																		&& !is_sync_on
																				.isEmpty()
																		&& !is_sync_on
																				.equalsIgnoreCase("null")
																		&& is_sync_on
																				.equalsIgnoreCase("true")) {
																	Cursor cs_delete = mydbhelper
																			.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
																					+ array_calendar_data
																							.get(arg2)
																							.getid());
																	if (cs_delete != null
																			&& cs_delete.getCount() > 0) {
																		String google_calendar_id = cs_delete
																				.getString(cs_delete
																						.getColumnIndex("google_calendar_id"));
																		String user_id = cs_delete
																				.getString(cs_delete
																						.getColumnIndex("user_id"));
																		// flag 0 with an empty summary is what this delete
																		// path passes along with the stored Google id.
																		insert_edit_delete_calendar(
																				Integer.parseInt(array_calendar_data
																						.get(arg2)
																						.getid()),
																				google_calendar_id,
																				"",
																				0,
																				user_id);
																	} else {
																		// show
																		// message
																		Toast.makeText(
																				mycontext,
																				"Try again !",
																				Toast.LENGTH_SHORT)
																				.show();
																	}
																} else {
																	// Sync off: a pending 'delete' is queued with the
																	// Google id and account, and the user is sent to the
																	// account screen.
																	Cursor cs_delete_google = mydbhelper
																			.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
																					+ array_calendar_data
																							.get(arg2)
																							.getid());
																	if (cs_delete_google != null
																			&& cs_delete_google
																					.getCount() > 0) {
																		cs_delete_google
																				.moveToFirst();
																		String goolge_calendar_id = cs_delete_google
																				.getString(cs_delete_google
																						.getColumnIndex("google_calendar_id"));
																		String google_user_id = cs_delete_google
																				.getString(cs_delete_google
																						.getColumnIndex("user_id"));

																		// insert
																		// data
																		// in
																		// to
																		// database
																		mydbhelper
																				.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,google_calendar_id,user_id)"
																						+ " VALUES ("
																						+ array_calendar_data
																								.get(arg2)
																								.getid()
																						+ ",'delete','"
																						+ sql_text(goolge_calendar_id)
																						+ "','"
																						+ sql_text(google_user_id)
																						+ "')");

																		// show
																		// message
																		Toast.makeText(
																				mycontext,
																				"Set Sync on !",
																				Toast.LENGTH_SHORT)
																				.show();
																		Intent choose = new Intent(
																				mycontext,
																				Manage_Account_Activity.class);
																		startActivity(choose);
																	} else {
																		Toast.makeText(
																				mycontext,
																				"Try again !",
																				Toast.LENGTH_SHORT)
																				.show();
																	}
																}

															} else {
																// Offline: the pending 'delete' is queued without a
																// redirect.
																Cursor cs_delete_google = mydbhelper
																		.executeSelectQuery("SELECT * FROM calendar_table WHERE calendar_id="
																				+ array_calendar_data
																						.get(arg2)
																						.getid());
																if (cs_delete_google != null
																		&& cs_delete_google
																				.getCount() > 0) {
																	cs_delete_google
																			.moveToFirst();
																	String goolge_calendar_id = cs_delete_google
																			.getString(cs_delete_google
																					.getColumnIndex("google_calendar_id"));
																	String google_user_id = cs_delete_google
																			.getString(cs_delete_google
																					.getColumnIndex("user_id"));

																	// insert
																	// data in
																	// to
																	// database
																	mydbhelper
																			.insertRecord("INSERT INTO pending_calendar_table (pending_calendar_id,pending_process_type,google_calendar_id,user_id)"
																					+ " VALUES ("
																					+ array_calendar_data
																							.get(arg2)
																							.getid()
																					+ ",'delete','"
																					+ sql_text(goolge_calendar_id)
																					+ "','"
																					+ sql_text(google_user_id)
																					+ "')");
																}

																Toast.makeText(
																		mycontext,
																		"Network not available",
																		Toast.LENGTH_SHORT)
																		.show();
															}

															// delete event
															// from event
															// table
															// delete
															// scheduled
															// alert
															// delete event
															// resource
															// delete pending
															// event

															String get_event = "SELECT event_id FROM event_table WHERE calendar_id="
																	+ array_calendar_data
																			.get(arg2)
																			.getid();

															Cursor get_event_list = mydbhelper
																	.executeSelectQuery(get_event);

															if (get_event_list != null
																	&& get_event_list
																			.getCount() > 0) {
																get_event_list
																		.moveToFirst();
																// For each event of the calendar: the event row, its
																// alerts, its resources and its pending-event entry
																// are removed, all keyed by event_id.
																for (int i = 0; i < get_event_list
																		.getCount(); i++) {

																	// delete
																	// event
																	mydbhelper
																			.executeSelectQuery("DELETE FROM event_table WHERE event_id="
																					+ get_event_list
																							.getInt(get_event_list
																									.getColumnIndex("event_id")));

																	// delete
																	// scheduled
																	// alert
																	Cursor check_alert_table = mydbhelper
																			.executeSelectQuery("SELECT event_id FROM event_alert_table WHERE event_id="
																					+ get_event_list
																							.getInt(get_event_list
																									.getColumnIndex("event_id")));

																	// Alert and pending-event deletes run only when the
																	// matching SELECT finds rows; resource rows are
																	// deleted without a check.
																	if (check_alert_table != null
																			&& check_alert_table
																					.getCount() > 0) {

																		check_alert_table
																				.moveToFirst();
																		mydbhelper
																				.executeSelectQuery("DELETE FROM event_alert_table WHERE event_id="
																						+ get_event_list
																								.getInt(get_event_list
																										.getColumnIndex("event_id")));
																	}

																	// delete
																	// event
																	// resource
																	mydbhelper
																			.executeSelectQuery("DELETE FROM event_resource_table WHERE event_id="
																					+ get_event_list
																							.getInt(get_event_list
																									.getColumnIndex("event_id")));

																	// delete
																	// pending
																	// event
																	Cursor check_pending_event_table = mydbhelper
																			.executeSelectQuery("SELECT pending_event_id FROM pending_event_table WHERE pending_event_id="
																					+ get_event_list
																							.getInt(get_event_list
																									.getColumnIndex("event_id")));

																	if (check_pending_event_table != null
																			&& check_pending_event_table
																					.getCount() > 0) {
																		check_pending_event_table
																				.moveToFirst();
																		mydbhelper
																				.executeSelectQuery("DELETE FROM pending_event_table WHERE pending_event_id="
																						+ get_event_list
																								.getInt(get_event_list
																										.getColumnIndex("event_id")));

																	}
																	get_event_list
																			.moveToNext();
																}
															}

															// delete pending
															// entries for this
															// calendar, but for
															// the delete queued
															// for Google
															Cursor get_calendar = mydbhelper
																	.executeSelectQuery("SELECT pending_calendar_id FROM pending_calendar_table WHERE pending_calendar_id="
																			+ array_calendar_data
																					.get(arg2)
																					.getid());

															if (get_calendar != null
																	&& get_calendar
																			.getCount() > 0) {

																get_calendar
																		.moveToFirst();
																mydbhelper
																		.executeSelectQuery("DELETE FROM pending_calendar_table WHERE pending_calendar_id="
																				+ array_calendar_data
																						.get(arg2)
																						.getid()
																				+ " AND pending_process_type<>'delete'");
																get_calendar
																		.moveToNext();
															}

															// delete item
															String item_delete = "DELETE FROM calendar_table WHERE calendar_id="
																	+ array_calendar_data
																			.get(arg2)
																			.getid();

															mydbhelper
																	.executeSelectQuery(item_delete);

															// show message
															Toast.makeText(
																	mycontext,
																	"Deleted",
																	Toast.LENGTH_LONG)
																	.show();

															// refresh list
															fill_calendar_data(array_account_name_list
																	.get(spn_account
																			.getSelectedItemPosition()));

															// re initialize
															// button
															selected_color = Color.LTGRAY;
															btn_set_color
																	.setBackgroundColor(selected_color);
															btn_set_color
																	.setTextColor(get_opposite_color(selected_color));
															dialog.dismiss();
														}
													});

									// if do not want to delete
									deleteBuilder
											.setNegativeButton(
													"NO",
													new DialogInterface.OnClickListener() {
														public void onClick(
																DialogInterface dialog,
																int which) {
															// just close this
															// alert dialog
															dialog.dismiss();
														}
													});

									deleteBuilder.show();
									dialog.dismiss();
								}
							});
					resetBuilder.show();
				} else {
					// show message
					Toast.makeText(mycontext, "Default !", Toast.LENGTH_SHORT)
							.show();
				}
			}
		});

		// account change event
		spn_account.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			// Switching account reloads the list for the new name, which also leaves Save mode.
			@Override
			public void onItemSelected(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				fill_calendar_data(array_account_name_list.get(spn_account
						.getSelectedItemPosition()));
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				fill_calendar_data(array_account_name_list.get(spn_account
						.getSelectedItemPosition()));
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs after onCreate and on each return, e.g. from Manage_Account_Activity, so changed
		// accounts and sync flags are reloaded and the spinner gets a new adapter.
		fill_account_data();

		spn_account.setAdapter(new ArrayAdapter(mycontext,
				android.R.layout.simple_list_item_1, array_account_name_list));

		fill_calendar_data(array_account_name_list.get(spn_account
				.getSelectedItemPosition()));
	}

	@Override
	public void onBackPressed() {
		// finish() follows the default back handling.
		super.onBackPressed();
		finish();
	}

	// this method give opposite color of selected color for button
	private int get_opposite_color(int get_color) {
		// Each RGB channel is inverted and alpha forced to 255, e.g. LTGRAY (204,204,204) gives
		// (51,51,51), a dark text on a light button.
		int textColor = Color.rgb(255 - Color.red(get_color),
				255 - Color.green(get_color), 255 - Color.blue(get_color));
		return textColor;
	}

	// doubles single quotes so a value can stand inside a quoted SQL literal
	private static String sql_text(String value) {
		// String.valueOf turns null into the text "null"; quotes are doubled, e.g. O'Neil becomes
		// O''Neil.
		return String.valueOf(value).replace("'", "''");
	}

	/**
	 * Pushes one change to Google: skipped for empty, "null" or "Local" accounts; with network and
	 * sync on it rebuilds the client for user_id and hands the local id, Google id, summary and
	 * flag to Async_Insert_Calendar; sync off redirects to the account screen and offline only
	 * shows a toast, with nothing queued here.
	 */
	private void insert_edit_delete_calendar(int calendar_id_db,
			String google_calendar_id, String summary, int flag, String user_id) {
		if (user_id != null && !user_id.isEmpty()
				&& !user_id.equalsIgnoreCase("null")
				&& !user_id.equalsIgnoreCase("Local")) {
			// check sync on off
			Cursor cs_account = mydbhelper
					.executeSelectQuery("SELECT * FROM account_table WHERE name='"
							+ sql_text(user_id) + "'");
			String is_sync_on = "false";
			if (cs_account != null && cs_account.getCount() > 0) {
				is_sync_on = cs_account.getString(cs_account
						.getColumnIndex("is_sync_on"));
			}

			// check network connection and sync on off and insert data
			if (InternetReachabilityHelper.hasConnection(mycontext)) {
				// if sync on
				if (is_sync_on != null && !is_sync_on.isEmpty()
						&& !is_sync_on.equalsIgnoreCase("null")
						&& is_sync_on.equalsIgnoreCase("true")) {
					// The shared credential is switched to this account, so the client built next,
					// and any later use of the field, acts as user_id.
					credential.setSelectedAccountName(user_id);
					client = new com.google.api.services.calendar.Calendar.Builder(
							transport, jsonFactory, credential)
							.setApplicationName(
									"Google-CalendarAndroidSample/1.0").build();
					new Async_Insert_Calendar(mycontext, client,
							calendar_id_db, google_calendar_id, summary, flag,
							user_id).execute();
				} else {
					Intent choose = new Intent(mycontext,
							Manage_Account_Activity.class);
					startActivity(choose);
				}
			} else {
				// show message
				Toast.makeText(mycontext, "Network Not Available",
						Toast.LENGTH_SHORT).show();
			}
		}
	}

	/**
	 * Loads calendar_table rows whose user_id equals the account name into array_calendar_data and
	 * gives the list a new adapter; with no rows the list is cleared and shown empty.
	 */
	private void fill_calendar_data(String account_name) {
		// Reloading the rows ends Save mode, since the remembered position no longer holds.
		btn_add.setText("Add");
		Cursor cs_calendar = mydbhelper
				.executeSelectQuery("SELECT * FROM calendar_table WHERE user_id='"
						+ sql_text(account_name) + "'");

		if (cs_calendar != null && cs_calendar.getCount() > 0) {
			cs_calendar.moveToFirst();
			array_calendar_data.clear();
			// Resetting the remembered position here keeps it within the freshly loaded rows.
			selected_calendar_pos = 0;
			for (int i = 0; i < cs_calendar.getCount(); i++) {
				Setting_Item_List_Data my_data = new Setting_Item_List_Data();
				my_data.setid(String.valueOf(cs_calendar.getInt(cs_calendar
						.getColumnIndex("calendar_id"))));
				my_data.setname(cs_calendar.getString(cs_calendar
						.getColumnIndex("name")));
				my_data.setcolor(cs_calendar.getString(cs_calendar
						.getColumnIndex("color")));
				my_data.setUser_id(cs_calendar.getString(cs_calendar
						.getColumnIndex("user_id")));
				array_calendar_data.add(my_data);
				cs_calendar.moveToNext();
			}
			lst_item_list.setAdapter(new CustomItemListAdapter(mycontext));
		} else {
			array_calendar_data.clear();
			lst_item_list.setAdapter(new CustomItemListAdapter(mycontext));
		}
	}

	/**
	 * Rebuilds both account lists from account_table; with no rows the lists are not cleared and
	 * keep their previous contents.
	 */
	private void fill_account_data() {
		Cursor cs_account = mydbhelper
				.executeSelectQuery("SELECT * FROM account_table");

		// Both lists are cleared together and appended together, keeping their indexes aligned
		// with the spinner.
		if (cs_account != null && cs_account.getCount() > 0) {
			array_account_data.clear();
			array_account_name_list.clear();
			cs_account.moveToFirst();
			for (int i = 0; i < cs_account.getCount(); i++) {
				Setting_Item_List_Data my_data = new Setting_Item_List_Data();
				my_data.setid(String.valueOf(cs_account.getInt(cs_account
						.getColumnIndex("account_id"))));
				my_data.setname(cs_account.getString(cs_account
						.getColumnIndex("name")));
				my_data.setIs_sync_on(cs_account.getString(cs_account
						.getColumnIndex("is_sync_on")));
				my_data.setIs_authenticated(cs_account.getString(cs_account
						.getColumnIndex("is_authenticated")));
				array_account_data.add(my_data);
				array_account_name_list.add(cs_account.getString(cs_account
						.getColumnIndex("name")));
				cs_account.moveToNext();
			}
		}
	}

	// adapter
	public class CustomItemListAdapter extends BaseAdapter {
		private LayoutInflater l_Inflater;

		public CustomItemListAdapter(Context m_context) {
			// This writes the activity's mycontext field, not a field of the adapter.
			mycontext = m_context;
			l_Inflater = LayoutInflater.from(mycontext);
		}

		public int getCount() {
			return array_calendar_data.size();
		}

		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Recycled rows reuse the ViewHolder kept in the tag, so findViewById runs only for
			// newly inflated rows.
			if (convertView == null) {
				convertView = l_Inflater.inflate(R.layout.custom_spinner, null);
				holder = new ViewHolder();
				holder.txCategoryName = (TextView) convertView
						.findViewById(R.id.txtCategoryName);
				holder.imageView1 = (ImageView) convertView
						.findViewById(R.id.imageView1);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.txCategoryName.setText(array_calendar_data.get(position)
					.getname());
			// The stored decimal color text is parsed back to an int for the swatch, e.g.
			// "-3355444" paints LTGRAY.
			holder.imageView1.setBackgroundColor(Integer.parseInt(array_calendar_data.get(position)
					.getcolor()));

			return convertView;
		}

		private class ViewHolder {
			TextView txCategoryName;
			ImageView imageView1;
		}
	}
}
