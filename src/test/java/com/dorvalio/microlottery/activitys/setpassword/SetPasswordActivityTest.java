/*
 * Registers a user with a nine-point pattern drawn through simulated touch events. It then turns
 * the screen off and on again on the home screen that registration started. That brings up the
 * pattern lock, which rejects a wrong pattern and closes on the right one. draw works out each
 * point's centre from the view's laid-out size.
 */
package com.dorvalio.microlottery.activitys.setpassword;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.MyAccountActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.RegistActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

public class SetPasswordActivityTest extends AppTest {

	/** Draws the pattern (point numbers 0-8, e.g. "0125") on the nine-point view, as a finger would. */
	private static void draw(View view, String pattern) {
		// Idling first lets the view be laid out, so its width and height are not zero.
		shadowOf(Looper.getMainLooper()).idle();
		// Each cell is a third of the shorter side, and the 3 by 3 grid is centred in the view.
		float cell = Math.min(view.getWidth(), view.getHeight()) / 3f;
		long time = SystemClock.uptimeMillis();
		for (int i = 0; i < pattern.length(); i++) {
			int point = pattern.charAt(i) - '0';
			// For example, in a 300 by 400 view the cell is 100. Point 5 is in column 2 and row 1,
			// so x = 0 + 100 × 2.5 = 250 and y = 50 + 100 × 1.5 = 200.
			float x = (view.getWidth() - cell * 3) / 2 + cell * (point % 3 + 0.5f);
			float y = (view.getHeight() - cell * 3) / 2 + cell * (point / 3 + 0.5f);
			// The first point goes down and the others move, with a single up at the last point;
			// all events share one timestamp.
			int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(time, time, action, x, y, 0));
			if (i == pattern.length() - 1) {
				view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
			}
		}
	}

	@Test
	public void patternSetAtRegistration_askedAfterScreenOffAndOn_onlyRightPatternLetsIn() throws Exception {
		HomeActivity start = startHome();
		start.findViewById(R.id.layout_home_btn_myaccount).performClick();
		LoginActivity login = next(LoginActivity.class);
		login.findViewById(R.id.act_login_btn_goregist).performClick();
		final RegistActivity regist = next(RegistActivity.class);
		((EditText) regist.findViewById(R.id.act_et_count)).setText("13900000561");
		((EditText) regist.findViewById(R.id.act_et_pwd)).setText("pw561");
		((EditText) regist.findViewById(R.id.act_et_pwd_confirm)).setText("pw561");
		((ToggleButton) regist.findViewById(R.id.toggleButton1)).setChecked(true);
		draw(regist.findViewById(R.id.ninepointlineview), "0125");
		regist.findViewById(R.id.act_regist_btn_regist).performClick();
		StandIn.waitFor(() -> regist.isFinishing());

		// 熄屏再亮屏: 账户页要求手势密码
		ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class,
				shadowOf((Activity) regist).getNextStartedActivity()).setup();
		HomeActivity home = controller.get();
		// After registration the home screen opens on the account tab.
		assertTrue(home.getCurrentActivity() instanceof MyAccountActivity);
		// Pausing before screen-off and resuming before screen-on follows the order a device goes
		// through. Each idle delivers the broadcast just sent.
		controller.pause();
		home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
		shadowOf(Looper.getMainLooper()).idle();
		controller.resume();
		home.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
		shadowOf(Looper.getMainLooper()).idle();

		SetPasswordActivity lock = next(SetPasswordActivity.class);
		View pattern = lock.findViewById(R.id.ninepointlineview);
		// A wrong pattern gives the error toast and leaves the lock screen open, so the same view
		// is drawn on again.
		draw(pattern, "0124");
		assertEquals("错误的密码,请重新输入!", ShadowToast.getTextOfLatestToast());
		assertFalse(lock.isFinishing());
		draw(pattern, "0125");
		assertEquals("密码输入正确!", ShadowToast.getTextOfLatestToast());
		assertTrue(lock.isFinishing());
	}
}
