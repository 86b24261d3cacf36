/*
 * Turns each start request into a system notification for one event, whose title and description
 * come from the intent extras. Tapping the notification opens Event_Snooze_Activity with the
 * event's date and id, on top of a back stack built for that activity. All the work happens in
 * onStart, which reads the extras, builds the pending intent and posts the notification under the
 * event id.
 */
package org.velravik.onecalendar;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.app.NotificationCompat;
import android.support.v4.app.TaskStackBuilder;

public class BroadcastService extends Service {
	/**
	 * Defaults are kept when an extra is missing; notificationID and n_event_id are both read from
	 * "n_event_id", so they always hold the same value.
	 */
	private int notificationID=-1,n_event_id=-1,n_date=0,n_month=-1,n_year=-1;
	private String eventName="";
	private String eventdesc ="";
	private PendingIntent pIntent;
	
	@Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so no binder is returned.
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
	    
    }

    @Override
    @Deprecated
    public void onStart(Intent intent, int startId) {
        // onStart is the older callback, and the default onStartCommand still calls it for each
        // start request.
        super.onStart(intent, startId);
        
    	try{
    		
    		// Using the event id as the notification id means a second start for the same event
    		// replaces the earlier notification instead of adding another.
    		notificationID= intent.getIntExtra("n_event_id", -1);
    		eventName= intent.getStringExtra("n_title");
    		eventdesc= intent.getStringExtra("n_desc");
			
    		n_date= intent.getIntExtra("n_date",0);
    		n_month= intent.getIntExtra("n_month",-1);
    		n_year= intent.getIntExtra("n_year",-1);
    		n_event_id= intent.getIntExtra("n_event_id",-1);
    		
    		Uri alarmSound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION); // setting default notification ringtone
    		
    		// The stack builder object will contain an artificial back stack for the
    	    // started Activity.
    	    // This ensures that navigating backward from the Activity leads out of
    	    // your app to the Home screen.
    	    TaskStackBuilder stackBuilder = TaskStackBuilder.create(this);
    	    // Adds the back stack
    	    stackBuilder.addParentStack(Event_Snooze_Activity.class);

    	    // Intent to invoke another activity.
    		Intent intentSnooze= new Intent(this, Event_Snooze_Activity.class); // opening the snoozed event.
    		// The activity receives the values under different keys ("n_eventid" and the "np_"
    		// names), with the event id passed twice.
    		intentSnooze.putExtra("n_eventid", notificationID);
    		intentSnooze.putExtra("np_date", n_date);
    		intentSnooze.putExtra("np_month", n_month);
    		intentSnooze.putExtra("np_year", n_year);
    		intentSnooze.putExtra("np_event_id", n_event_id);
    		
    		stackBuilder.addNextIntent(intentSnooze);
    		// The event id is also the request code, so FLAG_UPDATE_CURRENT swaps in the newest
    		// extras when a pending intent with that code already exists.
    		pIntent = stackBuilder.getPendingIntent(notificationID, PendingIntent.FLAG_UPDATE_CURRENT);
    		
    		// The vibration pattern alternates wait and vibrate in 500 ms steps, starting with a
    		// half-second pause; the light blinks blue for 500 ms on and 500 ms off.
    		Notification noti = new NotificationCompat.Builder(this)
    				.setContentTitle(eventName).setContentText(eventdesc)
    				.setSmallIcon(R.drawable.icon72).setAutoCancel(true)
    				.setLights(Color.BLUE, 500, 500)
    				.setVibrate(new long[] { 500, 500, 500, 500, 500, 500, 500, 500, 500 })
    				.setContentIntent(pIntent).setSound(alarmSound).build();
    		
    	    NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    	    noti.flags |= Notification.FLAG_AUTO_CANCEL ;
    	    notificationManager.notify(notificationID, noti);
    	    
    	 
    	 }catch(Exception e){
    		 
    		 // Any failure, such as a null intent, is only printed, and no notification is shown.
    		 e.printStackTrace();
    	 }  
        
    }

    @Override
    public void onDestroy() {
          super.onDestroy();
    }
}
