package org.velravik.onecalendar.sync;

import android.os.AsyncTask;
import android.util.Log;

import com.google.api.client.googleapis.extensions.android.gms.auth.GooglePlayServicesAvailabilityIOException;
import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;
import com.google.api.services.calendar.Calendar;

import java.io.IOException;

/**
 * Runs one Google Calendar call for Sync_Event_With_Google_Activity off the UI thread. A consent
 * the sign-in asks for goes to the user and comes back as REQUEST_AUTHORIZATION; on success the
 * activity goes on as that result does, with load_calendars_and_events().
 */
abstract class CalendarAsyncTask extends AsyncTask<Void, Void, Boolean> {

	final Sync_Event_With_Google_Activity activity;
	final Calendar client;

	CalendarAsyncTask(Sync_Event_With_Google_Activity activity) {
		this.activity = activity;
		client = activity.client;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		activity.numAsyncTasks++;
	}

	@Override
	protected final Boolean doInBackground(Void... ignored) {
		try {
			doInBackground();
			return true;
		} catch (final GooglePlayServicesAvailabilityIOException availabilityException) {
			activity.showGooglePlayServicesAvailabilityErrorDialog(availabilityException.getConnectionStatusCode());
		} catch (UserRecoverableAuthIOException userRecoverableException) {
			activity.startActivityForResult(userRecoverableException.getIntent(),
					Sync_Event_With_Google_Activity.REQUEST_AUTHORIZATION);
		} catch (IOException e) {
			Log.e(Sync_Event_With_Google_Activity.TAG, "Google Calendar call failed", e);
		}
		return false;
	}

	@Override
	protected final void onPostExecute(Boolean success) {
		super.onPostExecute(success);
		activity.numAsyncTasks--;
		if (success) {
			activity.load_calendars_and_events();
		}
	}

	abstract protected void doInBackground() throws IOException;
}
