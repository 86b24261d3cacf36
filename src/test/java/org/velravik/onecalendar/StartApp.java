package org.velravik.onecalendar;

import static org.robolectric.Shadows.shadowOf;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The README's start command (mvn -B -q test -Dtest=StartApp): runs the app from its launcher under
 * Robolectric, its host, and prints each screen it reaches with the texts it shows. The host's
 * part: one com.google account on the device (the Google Calendar replacement runs in the build),
 * the launcher's intent, time passing, and the device's answer to the account picker. The rest is
 * the app going its own way, and a user who answers its questions.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	static final String ACCOUNT = "ann@example.com";

	Application app = RuntimeEnvironment.getApplication();
	Set<String> shown = new HashSet<String>();

	@Test
	public void start() throws InterruptedException {
		shadowOf(AccountManager.get(app)).addAccount(new Account(ACCOUNT, "com.google"));
		Intent launcher = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());

		// first start: Splash, the sync, then home, which asks for a sync account
		Activity home = follow(launcher);
		android.app.AlertDialog chooseAccount = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
		chooseAccount.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		settle(home);
		Activity accounts = show(shadowOf(home).getNextStartedActivity());
		accounts.findViewById(R.id.btn_add_account_layout).performClick();
		settle(accounts);
		Activity signIn = show(shadowOf(accounts).getNextStartedActivity());
		Intent picker = shadowOf(signIn).getNextStartedActivity();
		shadowOf(signIn).receiveResult(picker, Activity.RESULT_OK,
				new Intent().putExtra(AccountManager.KEY_ACCOUNT_NAME, ACCOUNT));
		settle(signIn);

		// next start from the launcher: the first sync of that account, then the dashboard
		follow(launcher);
	}

	/** Starts the screen of the intent and each one it opens on its own, to the last. */
	private Activity follow(Intent intent) throws InterruptedException {
		Activity screen = show(intent);
		Intent next;
		while ((next = shadowOf(screen).getNextStartedActivity()) != null)
			screen = show(next);
		return screen;
	}

	private Activity show(Intent intent) throws InterruptedException {
		Class<? extends Activity> screenClass;
		try {
			screenClass = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		} catch (ClassNotFoundException e) {
			throw new IllegalStateException(e);
		}
		System.out.println("== " + screenClass.getSimpleName());
		shown.clear();
		Activity screen = Robolectric.buildActivity(screenClass, intent).setup().get();
		settle(screen);
		return screen;
	}

	/**
	 * Lets time pass until the screen opens another one or closes (the app's threads are real),
	 * printing each text that the screen or its dialog comes to show.
	 */
	private void settle(Activity screen) throws InterruptedException {
		for (int i = 0; i < 600 && shadowOf(screen).peekNextStartedActivity() == null && !screen.isFinishing(); i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			print(screen);
			Thread.sleep(20);
		}
		shadowOf(Looper.getMainLooper()).idle();
		print(screen);
	}

	private void print(Activity screen) {
		print(screen.getWindow().getDecorView(), "   ");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing())
			print(dialog.getWindow().getDecorView(), "   [dialog] ");
	}

	private void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE)
			return;
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++)
				print(list.getAdapter().getView(i, null, (ViewGroup) list), indent + "- ");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				print(((ViewGroup) view).getChildAt(i), indent);
		} else if (view instanceof TextView && ((TextView) view).getText().length() > 0
				&& shown.add(indent + ((TextView) view).getText())) {
			System.out.println(indent + ((TextView) view).getText());
		}
	}
}
