/*
 * Holds a Context and provides three things: a short vibration with a named sound, a launcher that
 * plays that feedback before starting an activity, and string storage in the "RFID_Pref" shared
 * preferences.
 */
package org.velravik.onecalendar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Vibrator;

public class GeneralHelper {
	private Context myContext;

	public GeneralHelper(Context myContext) {
		super();
		this.myContext = myContext;
	}

	public GeneralHelper(Context myContext, Activity activity) {
		super();
		this.myContext = myContext;
	}

	// function to vibrate and play sound
	public void playVibrationSound(String playSoundName) {

		try {

			((Vibrator) myContext.getSystemService(myContext.VIBRATOR_SERVICE))
					.vibrate(50);

			// The sound is looked up by its raw resource name at run time; exceptions from here on
			// are caught and printed rather than passed to the caller.
			int resID = myContext.getResources().getIdentifier(playSoundName,
					"raw", myContext.getPackageName());
			MediaPlayer mediaPlayer = MediaPlayer.create(myContext, resID);
			// Each call creates its own player and releases it when playback finishes, so
			// overlapping calls do not share a player.
			mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
				@Override
				public void onCompletion(MediaPlayer mp) {
					mp.release();
				}
			});
			mediaPlayer.start();

		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	public void startTargetActivity(Context currentContext, Class nextClass) {
		try {
			// The click feedback plays before the launch; a failed launch is caught and printed.
			playVibrationSound("keyclick");
			Intent targetIntent = new Intent(currentContext, nextClass);
			currentContext.startActivity(targetIntent);
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	// ---------------------------------Shared Preferences
	// Function----------------------------------------------
	public void savePreferences(String key, String value) {
		// Mode 0 is MODE_PRIVATE. Both methods use the same file name, so keys saved here are the
		// ones loadPreferences reads.
		SharedPreferences sharedPreferences = myContext.getSharedPreferences(
				"RFID_Pref", 0);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putString(key, value);
		// commit writes synchronously and returns only once the value is stored.
		editor.commit();
	}

	public String loadPreferences(String key) {
		SharedPreferences sharedPreferences = myContext.getSharedPreferences(
				"RFID_Pref", 0);
		// A key that was never saved returns the empty string, not null.
		String data = sharedPreferences.getString(key, "");
		return data;
	}
	// --------------------------------- /Shared Preferences
	// Function----------------------------------------------
}
