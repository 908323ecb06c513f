/*
 * Changes the password from the account tab, then logs out through the more tab and logs in again.
 * The old password must be refused and the new one accepted. Finally, the session id the app
 * stored must belong on the test server to this phone number.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.widget.EditText;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.uitls.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class ChangePasswordActivityTest extends AppTest {

	private static void type(Activity activity, int id, String text) {
		((EditText) activity.findViewById(id)).setText(text);
	}

	@Test
	public void changePassword_newLogsIn_oldNoLonger() throws Exception {
		final HomeActivity home = logIn("13900000551", "old551");
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		home.getCurrentActivity().findViewById(R.id.act_mycount_tv_modified_pwd).performClick();
		final ChangePasswordActivity change = next(ChangePasswordActivity.class);
		type(change, R.id.act_mycount_et_oldpassword, "old551");
		type(change, R.id.act_mycount_et_newpassword, "new551");
		type(change, R.id.act_mycount_et_twopassword, "new551");
		change.findViewById(R.id.act_changepassword_bt_commit).performClick();
		// The change screen finishing is the signal that the server accepted the change; the
		// success toast is checked after it.
		StandIn.waitFor(() -> change.isFinishing());
		assertEquals("修改成功!!!", ShadowToast.getTextOfLatestToast());

		// 注销后登录: 旧密码被拒, 新密码可登录
		home.findViewById(R.id.layout_home_btn_more).performClick();
		home.getCurrentActivity().findViewById(R.id.act_more_bt_loginout).performClick();
		// Waits until the stored Sid has been cleared, so that the account tab next leads to the
		// login screen.
		StandIn.waitFor(() -> Preferences.getPrefer(home).getString("Sid", "").isEmpty());
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		final LoginActivity login = next(LoginActivity.class);
		type(login, R.id.act_et_count, "13900000551");
		type(login, R.id.act_et_pwd, "old551");
		login.findViewById(R.id.act_login_btn_login).performClick();
		// A wrong password leaves the login screen open, so the same screen is used for the second
		// attempt.
		toast("密码错误");
		type(login, R.id.act_et_pwd, "new551");
		login.findViewById(R.id.act_login_btn_login).performClick();
		StandIn.waitFor(() -> login.isFinishing());
		// The Sid stored after the successful login is looked up among the server's sessions and
		// must name this user.
		assertEquals("13900000551", server.sessions.get(Preferences.getPrefer(home).getString("Sid", "")).name);
	}
}
