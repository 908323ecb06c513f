/*
 * Drives login through the account tab and checks each step against the server's session map. It
 * covers a login, logging out from the More tab and from the buy tab's top button, a wrong
 * password, and the forgotten-password flow. The session id is stored in the app's preferences
 * under Sid, and an empty value means logged out. Each logout is checked both on the device and by
 * the session's removal from the server. accountTab also serves as a login check, because a
 * logged-in tap starts no activity.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.uitls.Preferences;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.User;

public class LoginActivityTest extends AppTest {

	/** Taps the account tab; returns the login screen it asks for, or null when it shows the tab. */
	private static LoginActivity accountTab(HomeActivity home) {
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		// getNextStartedActivity takes the intent off the queue, so a later call does not see this
		// one again.
		Intent intent = shadowOf((Activity) home).getNextStartedActivity();
		return intent == null ? null : Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
	}

	private static void submit(LoginActivity login, String name, String password) {
		((EditText) login.findViewById(R.id.act_et_count)).setText(name);
		((EditText) login.findViewById(R.id.act_et_pwd)).setText(password);
		// The answer arrives asynchronously, so callers wait for its result.
		login.findViewById(R.id.act_login_btn_login).performClick();
	}

	private String sid(Activity activity) {
		// The default of "" makes a missing key and a cleared one read the same.
		return Preferences.getPrefer(activity).getString("Sid", "");
	}

	@Test
	public void logIn_accountTabShowsUser_logOutFromMoreAndBuy() throws Exception {
		final HomeActivity home = logIn("13900000511", "pw511");
		// The server maps each session id to its user, so the stored Sid names this user's
		// session.
		assertEquals("13900000511", server.sessions.get(sid(home)).name);
		assertEquals(null, accountTab(home));
		final TextView phone = (TextView) home.getCurrentActivity().findViewById(R.id.act_mycount_tv_phoneno);
		// The phone number is filled in only after the account data arrives.
		StandIn.waitFor(() -> phone.getText().toString().equals("13900000511"));

		// 更多: 注销
		home.findViewById(R.id.layout_home_btn_more).performClick();
		// The Sid is kept before logging out, because logging out empties it on the device.
		final String first = sid(home);
		home.getCurrentActivity().findViewById(R.id.act_more_bt_loginout).performClick();
		StandIn.waitFor(() -> sid(home).isEmpty());
		assertEquals("注销成功!!!", ShadowToast.getTextOfLatestToast());
		assertFalse(server.sessions.containsKey(first));
		// After the logout, the account tab asks for login again; that screen is used for the
		// second login.
		final LoginActivity login = accountTab(home);

		// 再次登录, 购买页: 注销
		submit(login, "13900000511", "pw511");
		// The login screen finishes itself once the login succeeds.
		StandIn.waitFor(() -> login.isFinishing());
		home.findViewById(R.id.layout_home_btn_buy).performClick();
		final Button right = (Button) home.getCurrentActivity().findViewById(R.id.layout_top_btn_right);
		// The buy tab's right button reads 注销 while a user is logged in and 注册/登陆 after logout.
		StandIn.waitFor(() -> right.getText().toString().equals("注销"));
		final String second = sid(home);
		right.performClick();
		StandIn.waitFor(() -> sid(home).isEmpty() && right.getText().toString().equals("注册/登陆"));
		assertFalse(server.sessions.containsKey(second));
		assertNotNull(accountTab(home));
	}

	@Test
	public void wrongPassword_refused() throws Exception {
		User user = new User();
		user.name = "13900000512";
		user.password = "pw512";
		// The user is put straight into the server's map, with no registration step.
		server.users.put(user.name, user);
		final LoginActivity login = accountTab(startHome());
		submit(login, "13900000512", "wrong");
		toast("密码错误");
		assertEquals("", sid(login));
		// A refused login stores no Sid and leaves the login screen open.
		assertFalse(login.isFinishing());
	}

	@Test
	public void forgottenPassword_answerSetsNewPassword_whichLogsIn() throws Exception {
		User user = new User();
		user.name = "13900000541";
		user.password = "old541";
		user.question = "您的出生地是？";
		user.answer = "上海";
		server.users.put(user.name, user);
		final LoginActivity login = accountTab(startHome());
		login.findViewById(R.id.act_login_tv_forgrtpwd).performClick();
		final ForgetPwdActivity forget = next(ForgetPwdActivity.class);
		((EditText) forget.findViewById(R.id.act_et_count)).setText("13900000541");
		// Submitting the account name fetches that user's security question from the server.
		forget.findViewById(R.id.act_btn_commit).performClick();
		final TextView question = (TextView) forget.findViewById(R.id.act_tv_question);
		StandIn.waitFor(() -> question.getText().toString().equals("您的出生地是？"));
		((EditText) forget.findViewById(R.id.act_et_answer)).setText("上海");
		forget.findViewById(R.id.act_btn_next).performClick();
		((EditText) forget.findViewById(R.id.act_et_newpwd)).setText("new541");
		((EditText) forget.findViewById(R.id.act_et_againnewpwd)).setText("new541");
		// The new password is entered twice, matching, before it is submitted.
		forget.findViewById(R.id.act_btn_Ok).performClick();
		StandIn.waitFor(() -> forget.isFinishing());
		assertEquals("修改成功!", ShadowToast.getTextOfLatestToast());
		// The same User object sits in the server's map, so the change shows on it directly.
		assertEquals("new541", user.password);
		// The login screen from before is still open and now accepts the new password.
		submit(login, "13900000541", "new541");
		StandIn.waitFor(() -> login.isFinishing());
	}
}
