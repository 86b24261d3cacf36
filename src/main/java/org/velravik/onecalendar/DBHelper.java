/*
 * Opens the SQLite file calendar.db through the Context on each call, runs one operation and
 * closes the handle again, so no connection is kept between calls. createTables builds the schema.
 * insertRecord and executeSelectQuery run raw SQL strings, select and execute bind values as
 * arguments, and getRecordFromTable reads one value by a numeric key. Every other database method
 * catches any exception, prints its stack trace and closes the handle, so failures show up only as
 * a missing change or a null cursor.
 */
package org.velravik.onecalendar;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

public class DBHelper {
	/**
	 * A bare file name, which the Context resolves inside the app's own database directory.
	 */
	String  databasePath="calendar.db";
	Context myContext;
	String TAG="DBHelper";
	public DBHelper(Context context){
		myContext=context;
	}
	/**
	 * Every statement uses CREATE TABLE IF NOT EXISTS, so calling this again leaves existing
	 * tables and rows unchanged and adds no columns to a table that already exists.
	 */
	public void createTables(){
		SQLiteDatabase database = null;
		try{

			// Statements run one by one without a transaction. If one fails, the catch skips all
			// later tables, while those already created remain.
			database=myContext.openOrCreateDatabase(databasePath, Context.MODE_MULTI_PROCESS | Context.MODE_ENABLE_WRITE_AHEAD_LOGGING, null);

			//Create Event Table
			String event_table= "CREATE TABLE IF NOT EXISTS event_table(event_id INTEGER PRIMARY KEY,name TEXT,discription TEXT,start_date TEXT," +
					"start_month TEXT,start_year TEXT,start_hour TEXT,start_minute TEXT,end_date TEXT,end_month TEXT,end_year TEXT," +
					"end_hour TEXT,end_minute TEXT,time_zone TEXT,repeat_id INTEGER,reminder INTEGER,category_id INTEGER,status_id " +
					"INTEGER,event_type_id INTEGER,priority_id INTEGER,calendar_id INTEGER,is_resource TEXT,user_id TEXT,is_location " +
					"TEXT,repeat_end_date INTEGER ,repeat_end_month INTEGER ,repeat_end_year INTEGER,google_event_id TEXT,google_event_update_date TEXT,recurrence_google_event_id TEXT,progress TEXT)";
			// Start and end parts are TEXT columns, while the repeat end parts are INTEGER.
			database.execSQL(event_table);
			//Create Event Alert Table
			String event_alert_table="CREATE TABLE IF NOT EXISTS event_alert_table(event_id INTEGER,date TEXT,month TEXT,year TEXT,hour " +
					"TEXT,minute TEXT,reference_id INTEGER,repeat_end_date INTEGER ,repeat_end_month INTEGER ,repeat_end_year INTEGER)";
			database.execSQL(event_alert_table);
			//Create Category Table
			String category_table="CREATE TABLE IF NOT EXISTS category_table(category_id INTEGER PRIMARY KEY,name TEXT,color TEXT)";
			database.execSQL(category_table);
			//create Event Type Table
			String event_type_table="CREATE TABLE IF NOT EXISTS event_type_table(event_type_id INTEGER PRIMARY KEY,name TEXT,color TEXT)";
			database.execSQL(event_type_table);
			//Create Status Table	
			String status_table="CREATE TABLE IF NOT EXISTS status_table(status_id INTEGER PRIMARY KEY,name TEXT,color TEXT)";
			database.execSQL(status_table);
			//Create Resource Table	
			String resource_table="CREATE TABLE IF NOT EXISTS resource_table(resource_id INTEGER PRIMARY KEY,name TEXT,color TEXT)";
			database.execSQL(resource_table);
			//Create Priority Table
			String priority_table="CREATE TABLE IF NOT EXISTS priority_table(priority_id INTEGER PRIMARY KEY,name TEXT,color TEXT,priority_sequence INTEGER)";
			database.execSQL(priority_table);

			//Create Event Resource Table
			String event_resource_table="CREATE TABLE IF NOT EXISTS event_resource_table(resource_id INTEGER,event_id INTEGER,name TEXT,color TEXT,reference_id INTEGER)";
			database.execSQL(event_resource_table);
			//Create Event Location Table
			String event_location_table="CREATE TABLE IF NOT EXISTS event_location_table(event_id INTEGER,latitude TEXT,longitude TEXT,reference_id INTEGER)";
			database.execSQL(event_location_table);
			//Create Calendar Table
			String calendar_table="CREATE TABLE IF NOT EXISTS calendar_table(calendar_id INTEGER,name TEXT,color TEXT,google_calendar_id TEXT,user_id TEXT)";
			database.execSQL(calendar_table);
			//Create Contact Table
			String contact_table="CREATE TABLE IF NOT EXISTS contact_table(contact_name TEXT,contact_phone_number TEXT,contact_email_id TEXT)";
			database.execSQL(contact_table);
			//Created Pending Event Table
			String pending_event_table="CREATE TABLE IF NOT EXISTS pending_event_table(pending_event_id INTEGER,pending_process_type TEXT," +
					"google_event_id TEXT,google_calendar_id TEXT,user_id TEXT,old_calendar_id INTEGER,new_calendar_id INTEGER)";
			database.execSQL(pending_event_table);
			//Created Pending Calendar Table
			String pending_calendar_table="CREATE TABLE IF NOT EXISTS pending_calendar_table(pending_calendar_id INTEGER,pending_process_type TEXT,google_calendar_id TEXT,user_id TEXT)";
			database.execSQL(pending_calendar_table);
			//Create TimeZone Table
			String timezone_table="CREATE TABLE IF NOT EXISTS timezone_table(timezone_id TEXT,name TEXT)";
			database.execSQL(timezone_table);
			//Create Account Table
			String account_table="CREATE TABLE IF NOT EXISTS account_table(account_id INTEGER PRIMARY KEY,name TEXT,is_sync_on TEXT,last_sync_time TEXT," +
					"is_authenticated TEXT)";
			database.execSQL(account_table);
			//Create android meta data table
			String android_metadata="CREATE TABLE IF NOT EXISTS android_metadata (locale TEXT )";
			database.execSQL(android_metadata);
			//create attendees table
			String attendees_table="CREATE TABLE IF NOT EXISTS attendees_table (event_id INTEGER, google_event_id TEXT, attendees_id TEXT, response_status TEXT, comment TEXT, additional_guests INTEGER, display_name TEXT, optional TEXT,see_other_guests TEXT,invite_other_guests TEXT)";
			database.execSQL(attendees_table);
			database.close();

		}catch (Exception ex){
			if(database!=null) database.close();
			ex.printStackTrace();
		}
	}

	/**
	 * Runs the given SQL as is, with no bound arguments; any statement works, not only INSERT, and
	 * errors are printed and otherwise ignored.
	 */
	public void insertRecord(String insertString){
		SQLiteDatabase database = null;
		try{

			database=myContext.openOrCreateDatabase(databasePath, Context.MODE_PRIVATE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING, null);
			database.execSQL(insertString);
			database.close();
		}catch(Exception e){
			if(database!=null) database.close();
			e.printStackTrace();

		}
	}

	public Cursor  executeSelectQuery(String selectString){
		SQLiteDatabase database = null;
		Cursor cursor=null;
		try{
			database = myContext.openOrCreateDatabase(databasePath, Context.MODE_PRIVATE | SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING, null);
			cursor=database.rawQuery(selectString, null);
			// Positions the cursor on the first row when there is one, so callers can read it at
			// once; an empty result stays before the first row.
			if(cursor!=null && cursor.getCount() > 0)
				cursor.moveToFirst();
			// The getCount call above makes the cursor run its query and fill its first window
			// before the handle is closed.
			database.close();
			return cursor;	

		}catch(Exception e){
			if(database!=null) database.close();
			e.printStackTrace();
			// Returned on any failure, so callers must check for null.
			return null;
		}
	}

	public String getRecordFromTable(String tableNm,String fieldNm,String id,String index){
		// Opened outside the try, so an open failure reaches the caller.
		SQLiteDatabase database = myContext.openOrCreateDatabase(databasePath, Context.MODE_PRIVATE, null);
		Cursor DBFlag=null;
		try{
			// Names are spliced into the SQL text and only the key value is parsed. For example
			// ("category_table", "color", "category_id", "3") runs select color from
			// category_table where category_id=3. A non-numeric index throws NumberFormatException
			// to the caller after finally closes the handle.
			DBFlag=database.rawQuery("select "+fieldNm+" from "+tableNm+" where "+id+"="+Integer.parseInt(index),null);
			String flag=null;
			// Takes the first column of the first matching row; stays null when no row matches.
			if(DBFlag!=null && DBFlag.moveToFirst())
				flag=DBFlag.getString(0);
			return flag;
		}finally{
			if(DBFlag!=null) DBFlag.close();
			database.close();
		}
	}

	/** Runs a query with its values bound as arguments; null if it fails. */
	public Cursor select(String query, String... args) {
		SQLiteDatabase database = null;
		try {
			database = myContext.openOrCreateDatabase(databasePath, Context.MODE_PRIVATE
					| SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING, null);
			// Each ? in the query takes the next string of args in order.
			Cursor cursor = database.rawQuery(query, args);
			// Runs the query and fills the cursor's first window while the database is still open.
			// Unlike executeSelectQuery, the cursor is left before the first row.
			cursor.getCount();
			database.close();
			return cursor;
		} catch (Exception e) {
			if (database != null)
				database.close();
			e.printStackTrace();
			return null;
		}
	}

	/** Runs a statement with its values bound as arguments. */
	public void execute(String statement, Object... args) {
		SQLiteDatabase database = null;
		try {
			database = myContext.openOrCreateDatabase(databasePath, Context.MODE_PRIVATE
					| SQLiteDatabase.CREATE_IF_NECESSARY | SQLiteDatabase.ENABLE_WRITE_AHEAD_LOGGING, null);
			// Arguments fill the ? placeholders in order; failures are printed and swallowed, so
			// callers get no signal.
			database.execSQL(statement, args);
			database.close();
		} catch (Exception e) {
			if (database != null)
				database.close();
			e.printStackTrace();
		}
	}
}
