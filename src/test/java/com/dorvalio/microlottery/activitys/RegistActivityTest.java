/*
 * Registers new accounts from the login screen's register button and checks the result on the test
 * server's users and sessions and in the phone's preferences. openRegist reaches the screen the
 * way a user would, fill enters the three fields and presses register, and openLink follows the
 * agreement links inside text views. The tests cover a successful registration, a name the server
 * already holds, and two passwords that differ.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.uitls.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.User;

public class RegistActivityTest extends AppTest {

	/** The registration screen as the program opens it: account tab, then the login screen's register button. */
	private RegistActivity openRegist() {
		HomeActivity home = startHome();
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		LoginActivity login = next(LoginActivity.class);
		// On a freshly started home screen the account tab leads to the login screen, whose button
		// opens registration.
		login.findViewById(R.id.act_login_btn_goregist).performClick();
		return next(RegistActivity.class);
	}

	private static void fill(RegistActivity regist, String name, String password, String again) {
		((EditText) regist.findViewById(R.id.act_et_count)).setText(name);
		((EditText) regist.findViewById(R.id.act_et_pwd)).setText(password);
		((EditText) regist.findViewById(R.id.act_et_pwd_confirm)).setText(again);
		regist.findViewById(R.id.act_regist_btn_regist).performClick();
	}

	/** Clicks the agreement link in the text view and returns the screen it opens. */
	private static <T extends Activity> T openLink(Activity from, int textId, Class<T> screen) {
		TextView text = (TextView) from.findViewById(textId);
		((Spanned) text.getText()).getSpans(0, text.length(), ClickableSpan.class)[0].onClick(text);
		return next(screen);
	}

	@Test
	public void newUser_registers_endsOnAccountTab() throws Exception {
		final RegistActivity regist = openRegist();
		ServiceAgreementActivity service = openLink(regist, R.id.act_regist_tv_serviceagreement, ServiceAgreementActivity.class);
		assertEquals(regist.getString(R.string.act_serviceagreement_text_title),
				text(service, R.id.act_serviceagreement_text_title));
		ConsignProtocolActivity consign = openLink(regist, R.id.act_regist_tv_consignprotocol, ConsignProtocolActivity.class);
		assertEquals(regist.getString(R.string.act_consignprotocol_text_title),
				text(consign, R.id.act_consignprotocol_tv_title));

		fill(regist, "13900000501", "pw501", "pw501");
		// The screen finishes once registration succeeds, which is the signal that the server has
		// answered.
		StandIn.waitFor(() -> regist.isFinishing());
		assertEquals("注册成功!!!", ShadowToast.getTextOfLatestToast());
		assertEquals("pw501", server.users.get("13900000501").password);
		// The saved Sid must name a server session belonging to the new user.
		String sid = Preferences.getPrefer(regist).getString("Sid", "");
		assertEquals("13900000501", server.sessions.get(sid).name);
		// 记住密码 not chosen: no password kept on the phone
		assertEquals("", Preferences.getPrefer(regist).getString("userpwd", ""));

		final HomeActivity home = next(HomeActivity.class);
		// After registering, the home screen opens with the account tab already current.
		assertTrue(home.getCurrentActivity() instanceof MyAccountActivity);
		final TextView phone = (TextView) home.getCurrentActivity().findViewById(R.id.act_mycount_tv_phoneno);
		StandIn.waitFor(() -> phone.getText().toString().equals("13900000501"));
	}

	@Test
	public void takenName_refusedWithStandInError() throws Exception {
		User taken = new User();
		taken.name = "13900000502";
		taken.password = "pw502";
		// The name is put on the server before the screen opens, so the register request meets a
		// taken name.
		server.users.put(taken.name, taken);
		RegistActivity regist = openRegist();
		fill(regist, "13900000502", "other", "other");
		toast("用户名已存在");
		// The existing account keeps its password.
		assertEquals("pw502", server.users.get("13900000502").password);
	}

	@Test
	public void differentPasswords_showMessage() throws Exception {
		RegistActivity regist = openRegist();
		fill(regist, "13900000503", "pw1", "pw2");
		assertEquals("两次密码不能一致！", ShadowToast.getTextOfLatestToast());
		// The mismatch is caught before any request, so the server holds no such user.
		assertTrue(!server.users.containsKey("13900000503"));
	}
}
