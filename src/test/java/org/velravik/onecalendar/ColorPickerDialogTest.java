/*
 * Opens the colour picker from Manage_Calendar_Activity, picks a colour by touching its ring, and
 * confirms with the centre disc. It then saves a calendar and checks the stored colour. The setup
 * builds the tables and adds the access_role column, a Local account and calendar_max_id before
 * the screen opens.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class ColorPickerDialogTest {

	/**
	 * Sends one touch at (x, y) in the view's own coordinates, with the down time and the event
	 * time both set to now.
	 */
	private static void touch(View view, int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, x, y, 0));
	}

	@Test
	public void theColourPickedOnTheRingGoesToTheCallersButtonWhenTheCentreIsTapped() {
		DBHelper db = new DBHelper(RuntimeEnvironment.getApplication());
		db.createTables();
		// access_role is added the way Home_Activity adds it on first start, because the tests
		// need it beyond what createTables makes.
		db.executeSelectQuery("ALTER TABLE calendar_table ADD access_role TEXT");
		db.insertRecord("INSERT INTO account_table (name,is_sync_on,is_authenticated) VALUES ('Local','false','false')");
		new GeneralHelper(RuntimeEnvironment.getApplication()).savePreferences("calendar_max_id", "1");
		Manage_Calendar_Activity activity = Robolectric.setupActivity(Manage_Calendar_Activity.class);
		Button colour = (Button) activity.findViewById(R.id.btn_color_set_calendar);

		colour.performClick();
		Dialog picker = ShadowDialog.getLatestDialog();
		assertTrue(picker instanceof ColorPickerDialog);
		// The picker draws in a single view, the first child of the dialog's content frame.
		View ring = ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
		// the ring's left edge, half way round from red: cyan; then the "Set" disc in the centre
		touch(ring, MotionEvent.ACTION_DOWN, 30, 180);
		touch(ring, MotionEvent.ACTION_UP, 30, 180);
		// (180, 180) is the centre. The earlier touch at x 30 sits 150 to its left on the same
		// row, which is half way round the ring.
		touch(ring, MotionEvent.ACTION_DOWN, 180, 180);
		touch(ring, MotionEvent.ACTION_UP, 180, 180);
		// The dismissal and the button's new background are checked only after the main looper has
		// run its pending work.
		shadowOf(Looper.getMainLooper()).idle();

		assertFalse(picker.isShowing());
		assertEquals(Color.CYAN, ((ColorDrawable) colour.getBackground()).getColor());
		((EditText) activity.findViewById(R.id.edt_name_calendar)).setText("Sea");
		activity.findViewById(R.id.btn_add_calendar).performClick();
		Cursor row = db.executeSelectQuery("SELECT color FROM calendar_table WHERE name='Sea'");
		// The colour is stored as its int value in text form.
		assertEquals(String.valueOf(Color.CYAN), row.getString(0));
	}
}
