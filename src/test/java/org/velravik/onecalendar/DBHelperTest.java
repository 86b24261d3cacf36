package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DBHelperTest {

	@Test
	public void createdTablesStoreAndReadBackAnEvent() {
		DBHelper dbHelper = new DBHelper(RuntimeEnvironment.getApplication());
		dbHelper.createTables();
		dbHelper.insertRecord("INSERT INTO event_table(event_id,name,start_date,start_month,start_year) VALUES(7,'Dentist','5','2','2026')");

		Cursor cursor = dbHelper.executeSelectQuery("SELECT name,start_month FROM event_table WHERE event_id=7");
		assertTrue(cursor.moveToFirst());
		assertEquals("Dentist", cursor.getString(0));
		assertEquals("2", cursor.getString(1));
		cursor.close();
		assertEquals("Dentist", dbHelper.getRecordFromTable("event_table", "name", "event_id", "7"));
	}
}
