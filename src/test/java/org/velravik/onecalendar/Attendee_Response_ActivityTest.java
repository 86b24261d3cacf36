/*
 * Exercises Attendee_Response_Activity, the screen where a guest answers an invitation, started
 * with the extras built by invitation(). The tests check how the extras fill the views and how
 * guest rows are added and removed. They check that an address the screen rejects blocks the save,
 * and that a real account's answer, comment and added guest reach the organizer's copy of the
 * event on Google. The last two tests check that user id Local is refused and that cancel closes
 * the screen.
 */
package org.velravik.onecalendar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.api.client.util.DateTime;
import com.google.api.services.calendar.model.Event;
import com.google.api.services.calendar.model.EventAttendee;
import com.google.api.services.calendar.model.EventDateTime;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class Attendee_Response_ActivityTest {

	// the 15 String extras the response dialogs send
	static Intent invitation(String userId, String reminder) {
		// user_id and google_calendar_id get the same value: the save test passes a real account
		// email, and aLocalEventIsNotUpdated passes Local.
		return new Intent(RuntimeEnvironment.getApplication(), Attendee_Response_Activity.class)
				.putExtra("title", "Board meeting").putExtra("calendar", "Work")
				.putExtra("date_time", "05-Feb-2026 10:00 AM - 11:00 AM").putExtra("response", "tentative")
				.putExtra("reminder", reminder).putExtra("guest", "0").putExtra("comment", "late")
				.putExtra("isinvite_guests", "true").putExtra("creator_name", "null")
				.putExtra("creator_email", "boss@example.com").putExtra("optional", "Required")
				.putExtra("event_id", "7").putExtra("google_event_id", "ev7")
				.putExtra("user_id", userId).putExtra("google_calendar_id", userId);
	}

	private String text(Attendee_Response_Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void showsTheInvitationAndRefusesABadGuestAddress() {
		Attendee_Response_Activity activity = Robolectric.buildActivity(Attendee_Response_Activity.class,
				invitation("me@gmail.com", "15")).setup().get();

		assertEquals("Board meeting", text(activity, R.id.txt_title_edit_response));
		// creator_name arrives as the text "null", which the screen shows as Hidden.
		assertEquals("Hidden", text(activity, R.id.txt_creator_name_edit_response));
		assertEquals("boss@example.com", text(activity, R.id.txt_creator_email_edit_response));
		assertEquals("late", text(activity, R.id.edt_comment_edit_response));
		// The response extra "tentative" checks the Maybe button.
		assertTrue(((RadioButton) activity.findViewById(R.id.radio_maybe_edit_response)).isChecked());
		Spinner reminder = (Spinner) activity.findViewById(R.id.spn_reminder_edit_response);
		// The reminder extra "15" selects spinner position 3, labelled 15 Minutes before.
		assertEquals(3, reminder.getSelectedItemPosition());
		assertEquals("15 Minutes before", reminder.getSelectedItem().toString());

		LinearLayout guests = (LinearLayout) activity.findViewById(R.id.ll_attendees_edit_response);
		// Each click adds one guest row, and the cancel button inside a row removes only that row,
		// so two adds and one cancel leave one row.
		activity.findViewById(R.id.btn_add_guests_edit_response).performClick();
		activity.findViewById(R.id.btn_add_guests_edit_response).performClick();
		assertEquals(2, guests.getChildCount());
		guests.getChildAt(0).findViewById(R.id.btn_cancel_custom_add_attendee).performClick();
		assertEquals(1, guests.getChildCount());

		((EditText) guests.getChildAt(0).findViewById(R.id.edt_email_custom_add_attendee)).setText("bob@example");
		// The screen rejects bob@example: the toast quotes the address and the activity stays
		// open.
		activity.findViewById(R.id.btn_save_edit_response).performClick();
		assertEquals("\"bob@example\" e-mail id is not valid !", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void savesMyResponseCommentAndGuestToGoogle() throws Exception {
		String organizer = GoogleCalendarTestSupport.addAccount("boss");
		String me = GoogleCalendarTestSupport.addAccount("me");
		// Only the database setup is wanted here, so the return value is dropped.
		GoogleCalendarTestSupport.database();
		Event invite = new Event().setSummary("Board meeting")
				.setStart(new EventDateTime().setDateTime(new DateTime(1798800000000L)))
				.setEnd(new EventDateTime().setDateTime(new DateTime(1798803600000L)))
				.setAttendees(Arrays.asList(new EventAttendee().setEmail(me), new EventAttendee().setEmail("gail@example.com")));
		// The organizer's account owns the event; me is only an attendee, first in its list, with
		// gail second.
		String id = GoogleCalendarTestSupport.server(organizer).events().insert(organizer, invite).execute().getId();
		// The Google id extra is replaced with the id of the event just created, so the save
		// targets it.
		Attendee_Response_Activity activity = Robolectric.buildActivity(Attendee_Response_Activity.class,
				invitation(me, "0").putExtra("google_event_id", id)).setup().get();

		activity.findViewById(R.id.radio_yes_edit_response).performClick();
		((EditText) activity.findViewById(R.id.edt_comment_edit_response)).setText("on my way");
		activity.findViewById(R.id.btn_add_guests_edit_response).performClick();
		LinearLayout guests = (LinearLayout) activity.findViewById(R.id.ll_attendees_edit_response);
		((EditText) guests.getChildAt(0).findViewById(R.id.edt_email_custom_add_attendee)).setText("carl@example.com");
		activity.findViewById(R.id.btn_save_edit_response).performClick();
		// The toast and the saved event are checked only after idle().
		GoogleCalendarTestSupport.idle();

		assertEquals("Response successfully updated.", ShadowToast.getTextOfLatestToast());
		assertTrue(activity.isFinishing());
		Event saved = GoogleCalendarTestSupport.server(organizer).events().get(organizer, id).execute();
		assertEquals("accepted", saved.getAttendees().get(0).getResponseStatus());
		assertEquals("on my way", saved.getAttendees().get(0).getComment());
		// the other guest stays: a guest's change names only itself and the guests it adds
		assertEquals("gail@example.com", saved.getAttendees().get(1).getEmail());
		assertEquals("carl@example.com", saved.getAttendees().get(2).getEmail());
		// Reminder "0" leaves the event on Google's default reminders.
		assertEquals(Boolean.TRUE, saved.getReminders().getUseDefault());
	}

	@Test
	public void aLocalEventIsNotUpdated() {
		// User id Local has no Google account, so the save is refused with a toast and the screen
		// stays open.
		Attendee_Response_Activity activity = Robolectric.buildActivity(Attendee_Response_Activity.class,
				invitation("Local", "0")).setup().get();

		activity.findViewById(R.id.radio_yes_edit_response).performClick();
		activity.findViewById(R.id.btn_save_edit_response).performClick();
		assertEquals("Response not updated !", ShadowToast.getTextOfLatestToast());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void cancelCloses() {
		Attendee_Response_Activity activity = Robolectric.buildActivity(Attendee_Response_Activity.class,
				invitation("me@gmail.com", "0")).setup().get();

		activity.findViewById(R.id.btn_cancel_edit_response).performClick();
		assertTrue(activity.isFinishing());
	}
}
