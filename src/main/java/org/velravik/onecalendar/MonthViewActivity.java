package org.velravik.onecalendar;

import android.app.Activity;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import java.text.DateFormatSymbols;
import java.util.Arrays;

public class MonthViewActivity extends Activity {

	/**
	 * Index = zero-based month. The default locale's full names, as SimpleDateFormat "MMMM" gives
	 * them (MyReceiver compares the two).
	 */
	public static String[] months=Arrays.copyOf(DateFormatSymbols.getInstance().getMonths(),12);
	/**
	 * Index = Calendar.DAY_OF_WEEK-1, so 0 is Sunday.
	 */
	public static String[] weekdays=Arrays.copyOfRange(DateFormatSymbols.getInstance().getWeekdays(),1,8);
	/**
	 * Index = zero-based month. February is set by the leap-year checks before it is read.
	 */
	public static int[] daysOfMonth={31,28,31,30,31,30,31,31,30,31,30,31};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.month_view);
	}
}
