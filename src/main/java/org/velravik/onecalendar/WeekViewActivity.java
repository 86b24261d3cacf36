package org.velravik.onecalendar;

import android.app.Activity;
import android.os.Bundle;

public class WeekViewActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.week_view);
	}
}
