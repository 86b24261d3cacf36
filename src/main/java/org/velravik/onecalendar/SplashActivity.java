/*
 * Starts the app. It creates the database tables, schedules a repeating RTC_WAKEUP alarm that
 * broadcasts to MyReceiver, and registers MyReceiver for screen on/off and ACTION_MAIN, keeping
 * these objects in Home_Activity's static fields. One second later an AsyncTask fills
 * timezone_table if it is empty while a progress dialog blocks input. Once that finishes, it opens
 * Sync_Whole_Account_Activity when a connection is available and Home_Activity otherwise, and this
 * activity finishes.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class SplashActivity extends Activity {

    Context context;

    DBHelper mydbhelper;
    /**
     * Holds the time of launch, which is used as the alarm's first trigger time.
     */
    private Calendar _calendar;
    // the screen receiver this activity registered, unregistered when it is destroyed
    private BroadcastReceiver screenReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.splash_layout);

        context = this;

        mydbhelper = new DBHelper(context);

        mydbhelper.createTables();

        _calendar = Calendar.getInstance(Locale.getDefault());

        try {
            Home_Activity.myIntent = new Intent(context, MyReceiver.class);
            if (Home_Activity.myIntent != null) {
                // FLAG_UPDATE_CURRENT reuses any existing matching broadcast intent with request
                // code 0 and updates its extras. Setting the alarm again with that pending intent
                // replaces the previous schedule rather than adding a second one.
                Home_Activity.pendingIntent = PendingIntent.getBroadcast(context,
                        0, Home_Activity.myIntent, PendingIntent.FLAG_UPDATE_CURRENT);
            }
            if (Home_Activity.pendingIntent != null) {
                Home_Activity.alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                // The first alarm fires right away, because the trigger time is now, and then
                // repeats every Home_Activity.sync_time_interval milliseconds.
                Home_Activity.alarmManager.setRepeating(AlarmManager.RTC_WAKEUP,
                        _calendar.getTimeInMillis(), Home_Activity.sync_time_interval,
                        Home_Activity.pendingIntent);
            }
            // screen filter
            Home_Activity.filter = new IntentFilter(Intent.ACTION_MAIN);
            Home_Activity.filter.addAction(Intent.ACTION_SCREEN_OFF);
            Home_Activity.filter.addAction(Intent.ACTION_SCREEN_ON);
            // screen Receiver
            Home_Activity.Receiver = new MyReceiver();
            registerReceiver(Home_Activity.Receiver, Home_Activity.filter);
            screenReceiver = Home_Activity.Receiver;
        } catch (Exception e) {
            e.printStackTrace();
        }

        Handler myHandler = new Handler();
        // Starts the timezone fill after a one-second delay on the main thread.
        myHandler.postDelayed(new Runnable() {

            @Override
            public void run() {

                new Async_fill_timezone_table().execute();
            }
        }, 1000);


    }


    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Only unregisters when registration got as far as storing the receiver.
        if (screenReceiver != null)
            unregisterReceiver(screenReceiver);
        super.onDestroy();
    }

    private void fill_timezone_table() {

        try {
            String countTimeZoneRecord = "SELECT count(*) FROM " + "timezone_table";
            Cursor cs_timezone = mydbhelper
                    .executeSelectQuery(countTimeZoneRecord);
            // Inserts rows only when the count query returns zero, so later launches skip the
            // fill.
            if (cs_timezone != null && cs_timezone.getInt(0) <= 0) {
                cs_timezone.moveToFirst();

                String[] id = TimeZone.getAvailableIDs();
                for (int i = 0; i < id.length; i++) {
                    TimeZone t = TimeZone.getTimeZone(id[i]);

                    // Keeps the text after the last slash and turns underscores into spaces, so
                    // "America/Argentina/Buenos_Aires" becomes "Buenos Aires".
                    String region = id[i].replaceAll(".*/", "").replaceAll("_",
                            " ");

                    int hours = Math.abs(t.getRawOffset()) / (60 * 60 * 1000);
                    // Hours and minutes come from the absolute raw offset, without daylight
                    // saving. Asia/Kolkata at 19800000 ms gives 5 hours and 330 % 60 = 30 minutes,
                    // so the text is "UTC + 05:30 Kolkata".
                    int minutes = Math.abs(t.getRawOffset() / (60 * 1000)) % 60;
                    String timeZonePretty = String.format(
                            "UTC %s %02d:%02d %s",
                            t.getRawOffset() >= 0 ? "+" : "-", hours, minutes,
                            region);

                    // Stores one row per available zone id, paired with its display text.
                    mydbhelper.insertRecord("INSERT INTO " + "timezone_table"
                            + " (timezone_id,name) VALUES ('"
                            + id[i] + "','" + timeZonePretty + "')");

                }
            }

        } catch (Exception e) {
            // Errors are printed and swallowed here, so the task's doInBackground still returns
            // true.
            e.printStackTrace();
        }
    }

    public class Async_fill_timezone_table extends AsyncTask<Void, Void, Boolean> {

        /**
         * The dialog is created and shown while the task is being constructed on the main thread.
         * onPreExecute then makes it non-cancellable.
         */
        ProgressDialog pda = ProgressDialog.show(context, "",
                "Initializing . . .", true);

        @Override
        protected void onPreExecute() {

            super.onPreExecute();
            pda.setCancelable(false);
            pda.setCanceledOnTouchOutside(false);
            pda.show();
        }

        @Override
        protected Boolean doInBackground(Void... params) {

            try {
                fill_timezone_table();
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            }
            return true;
        }

        @Override
        protected void onPostExecute(Boolean result) {
            super.onPostExecute(result);

            if (pda != null)
                pda.dismiss();

            // The connection check decides the next screen, and the extra tells
            // Sync_Whole_Account_Activity that it was started from here.
            if (InternetReachabilityHelper.hasConnection(context)) {
                Intent intent = new Intent(SplashActivity.this,
                        Sync_Whole_Account_Activity.class);
                intent.putExtra("activity_name", "SplashActivity");
                finish();
                startActivity(intent);

            } else {
                Toast.makeText(context, "Network Not Available !",
                        Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(SplashActivity.this,
                        Home_Activity.class);
                finish();
                startActivity(intent);
            }
        }

    }
}
