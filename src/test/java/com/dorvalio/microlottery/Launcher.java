/*
 * Starts the app as a user would and prints what its first screen shows, for reading by eye rather
 * than asserting. start resolves the launcher activity from the package manager and takes it
 * through the full lifecycle. It then waits for the server's latest answer and for a dialog that
 * is past its loading message. Finally it writes the visible texts of the view tree, indented by
 * depth, and the dialog's message to standard output.
 */
package com.dorvalio.microlottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityGroup;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * Starts the program in its host: the stand-in server, then the manifest's launcher activity under
 * Robolectric; prints what the first screen shows. Run: see README (not one of the tests).
 */
public class Launcher extends AppTest {

	@Test
	public void start() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Class<? extends Activity> start = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		final Activity home = Robolectric.buildActivity(start, launch).setup().get();
		// Three conditions must hold together: the server answered within the last 3 seconds, a
		// dialog exists, and its message no longer starts with the loading text. waitFor fails
		// with "timed out" after 15 seconds.
		StandIn.waitFor(() -> System.currentTimeMillis() - server.lastAnswer < 3000 && ShadowAlertDialog.getLatestAlertDialog() != null
				&& !shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().startsWith("正在加载"));
		// The cast requires the launcher activity to be an ActivityGroup; getCurrentActivity names
		// the tab it shows.
		System.out.println("== " + start.getSimpleName() + ", tab " + ((ActivityGroup) home).getCurrentActivity().getClass().getSimpleName());
		print(home.getWindow().getDecorView(), "");
		System.out.println("== dialog: " + shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
	}

	private static void print(View view, String indent) {
		// A GONE or INVISIBLE view hides its whole subtree, so none of its children are printed.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			System.out.println(indent + ((TextView) view).getText().toString().replace('\n', ' '));
		}
		// Adapter views print every adapter item, even rows off screen, because each row is built
		// fresh with getView. Their on-screen children are not walked, because of the else-if.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				System.out.println(indent + "- row " + i);
				// Each row's contents are indented two spaces beneath its "- row i" header.
				print(list.getAdapter().getView(i, null, (ViewGroup) list), indent + "  ");
			}
		} else if (view instanceof ViewGroup) {
			// Children of a plain ViewGroup keep the parent's indent, so only adapter rows add
			// depth.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent);
			}
		}
	}
}
