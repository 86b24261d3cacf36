/*
 * Requests the selected account's calendar list from the Calendar API, asking only for each
 * entry's id and summary; the response is not kept here.
 */
package org.velravik.onecalendar.sync;

import com.google.api.client.googleapis.extensions.android.gms.auth.UserRecoverableAuthIOException;

import java.io.IOException;

/**
 * Loads the calendar list asynchronously.
 */
public class AsyncLoadCalendars extends CalendarAsyncTask {

  AsyncLoadCalendars(Sync_Event_With_Google_Activity calendarSample) {
    super(calendarSample);
  }

  @Override
  protected void doInBackground() throws IOException, UserRecoverableAuthIOException {

    client.calendarList().list().setFields("items(id,summary)").execute();
  }

  /**
   * Entry point used by the activity after an account is picked: it binds a new task to that
   * activity and starts it.
   */
  static void run(Sync_Event_With_Google_Activity calendarSample) {
    new AsyncLoadCalendars(calendarSample).execute();
  }
}
