/*
 * Exercises the settings screen and its category dialog under Robolectric, using a database seeded
 * with two categories: id 1 "None" in black and id 2 "Work" in blue. Each test taps a settings row
 * or a dialog row through the shadow ListView. It then idles the main looper so posted dialog and
 * toast work finishes before it checks widgets, preferences, toasts, or the category and event
 * tables. Together the tests cover adding, renaming and deleting a category, the refused default
 * entry, and the Home preference toggle.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SettingTest {

	DBHelper db;
	Setting activity;
	ListView rows;

	@Before
	public void setUp() {
		db = new DBHelper(RuntimeEnvironment.getApplication());
		// The tables are created before the inserts, so the seed rows have somewhere to go. Each
		// color is stored as the decimal string of its Color int, which is the form the swatch and
		// query assertions compare against.
		db.createTables();
		db.insertRecord("INSERT INTO category_table (name,color) VALUES ('None','" + Color.BLACK + "')");
		db.insertRecord("INSERT INTO category_table (name,color) VALUES ('Work','" + Color.BLUE + "')");
		// Built after seeding, so anything the screen reads on creation already sees both
		// categories.
		activity = Robolectric.setupActivity(Setting.class);
		rows = (ListView) activity.findViewById(R.id.ListView_setting);
	}

	private void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Row 0 of the settings list is Category. Its dialog is the latest one once the looper has
	 * run.
	 */
	private Dialog openCategoryForm() {
		shadowOf(rows).performItemClick(0);
		idle();
		return ShadowDialog.getLatestDialog();
	}

	private void tapFormRow(Dialog form, int position) {
		shadowOf((ListView) form.findViewById(R.id.listview_category_list)).performItemClick(position);
		idle();
	}

	private void press(AlertDialog alert, int which) {
		alert.getButton(which).performClick();
		idle();
	}

	/**
	 * Reads column 0 without moving the cursor, so it expects executeSelectQuery to leave the
	 * cursor on its first row. When nothing matches, it returns null.
	 */
	private String query(String sql) {
		Cursor c = db.executeSelectQuery(sql);
		return c.getCount() == 0 ? null : c.getString(0);
	}

	@Test
	public void listsItsRowsAndCalendarOpensManageCalendar() {
		// Seven rows in all: position 0 is Category, position 5 opens the calendar manager, and
		// position 6 is Home.
		assertEquals(7, rows.getAdapter().getCount());
		assertEquals("Category", rows.getAdapter().getItem(0));
		assertEquals("Home", rows.getAdapter().getItem(6));

		shadowOf(rows).performItemClick(5);
		assertEquals(Manage_Calendar_Activity.class.getName(),
				shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void homeStoresShowAgainHome() {
		GeneralHelper prefs = new GeneralHelper(activity);
		shadowOf(rows).performItemClick(6);
		// Negative stores "false" and positive stores "true" under show_again_home. Each tap on
		// Home opens a new alert, so the latest alert is fetched again before the second press.
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		assertEquals("false", prefs.loadPreferences("show_again_home"));
		assertEquals("Saved", ShadowToast.getTextOfLatestToast());

		shadowOf(rows).performItemClick(6);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_POSITIVE);
		assertEquals("true", prefs.loadPreferences("show_again_home"));
	}

	@Test
	public void categoryFormListsSwatchesAndAddsANamedEntry() {
		Dialog form = openCategoryForm();
		assertEquals("category", ((TextView) form.findViewById(R.id.txt_heading)).getText().toString());
		ListView list = (ListView) form.findViewById(R.id.listview_category_list);
		// Two rows, one per seeded category. Row 1 is Work, and its swatch background carries the
		// stored blue.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("Work", ((TextView) row.findViewById(R.id.txtCategoryName)).getText().toString());
		assertEquals(Color.BLUE, ((ColorDrawable) row.findViewById(R.id.imageView1).getBackground()).getColor());

		// With an empty name, the add button only shows a toast and the dialog stays open.
		form.findViewById(R.id.btn_item_add).performClick();
		assertEquals("Please enter name", ShadowToast.getTextOfLatestToast());
		assertTrue(form.isShowing());

		((EditText) form.findViewById(R.id.edt_item_name)).setText("Travel");
		form.findViewById(R.id.btn_item_add).performClick();
		// A new category gets light gray as its stored color, and a successful add closes the
		// form.
		assertEquals(String.valueOf(Color.LTGRAY), query("SELECT color FROM category_table WHERE name='Travel'"));
		assertFalse(form.isShowing());
	}

	@Test
	public void editRenamesTheEntry() {
		Dialog form = openCategoryForm();
		// Tapping Work opens a choice titled "category". The positive button chooses edit and
		// fills the name field with the current name; the delete test below uses the negative
		// button instead.
		tapFormRow(form, 1);
		AlertDialog choice = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("category", shadowOf(choice).getTitle().toString());
		press(choice, AlertDialog.BUTTON_POSITIVE);

		EditText name = (EditText) form.findViewById(R.id.edt_item_name);
		assertEquals("Work", name.getText().toString());
		name.setText("Office");
		form.findViewById(R.id.btn_item_add).performClick();
		// The rename keeps the row's id 2 and its blue color.
		assertEquals("Office", query("SELECT name FROM category_table WHERE category_id=2"));
		assertEquals(String.valueOf(Color.BLUE), query("SELECT color FROM category_table WHERE category_id=2"));
	}

	@Test
	public void deleteAfterConfirmingMovesEventsToEntryOne() {
		// An event in category 2 shows what happens to a deleted category's events.
		db.insertRecord("INSERT INTO event_table (event_id,name,category_id) VALUES (5,'Standup',2)");
		Dialog form = openCategoryForm();
		tapFormRow(form, 1);
		press(ShadowAlertDialog.getLatestAlertDialog(), AlertDialog.BUTTON_NEGATIVE);
		AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("Are you sure to delete ?", shadowOf(confirm).getMessage().toString());
		press(confirm, AlertDialog.BUTTON_POSITIVE);

		assertNull(query("SELECT name FROM category_table WHERE category_id=2"));
		// The event is moved to category 1 rather than deleted, and the form's list shrinks to the
		// one remaining row.
		assertEquals("1", query("SELECT category_id FROM event_table WHERE event_id=5"));
		assertEquals("Deleted", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ((ListView) form.findViewById(R.id.listview_category_list)).getAdapter().getCount());
	}

	@Test
	public void entryOneIsTheDefault() {
		Dialog form = openCategoryForm();
		// Row 0, which is category 1, is refused with a "Default" toast, and no edit-or-delete
		// alert appears at all.
		tapFormRow(form, 0);
		assertEquals("Default", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
	}
}
