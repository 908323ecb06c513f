/*
 * Checks the account tab of the home screen: balance display, nickname, password question and
 * personal data, each change confirmed on the test server's user record and on screen after
 * returning. accountTab switches to the tab and blocks until it shows the given user and has its
 * loaded individualeCnterBean, so later reads see server data rather than an empty screen. Later
 * visits to the tab rely on the flags the server now holds, which turn the same buttons into
 * already-done dialogs.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.uitls.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import lotteryserver.LotteryServer.User;

public class MyAccountActivityTest extends AppTest {

	/** The account tab, once it shows the stand-in's answer (12) for this user. */
	private static MyAccountActivity accountTab(HomeActivity home, String name) throws Exception {
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		MyAccountActivity account = (MyAccountActivity) home.getCurrentActivity();
		TextView phone = (TextView) account.findViewById(R.id.act_mycount_tv_phoneno);
		// The phone number alone does not show that individualeCnterBean is set, and the last test
		// reads that bean, so both conditions are awaited.
		StandIn.waitFor(() -> phone.getText().toString().equals(name) && account.individualeCnterBean != null);
		return account;
	}

	@Test
	public void accountCentre_showsBalance_setsNickname() throws Exception {
		HomeActivity home = logIn("13900000531", "pw531");
		// The balance is set on the server before the tab opens, so the first load already carries
		// 25.5.
		server.users.get("13900000531").balance = 25.5;
		MyAccountActivity account = accountTab(home, "13900000531");
		assertEquals("25.5元", text(account, R.id.act_mycount_tv_balance));
		// The same 25.5 is shown as 25.5元 in the balance field but with two decimals, 25.50元, in
		// the recharge field, while the winning field shows 0.00元.
		assertEquals("25.50元", text(account, R.id.act_mycount_tv_rechargeaccount));
		assertEquals("0.00元", text(account, R.id.act_mycount_tv_winningaccount));

		((EditText) account.findViewById(R.id.act_mycount_et_name)).setText("小王");
		account.findViewById(R.id.act_mycount_btn_ok).performClick();
		toast("设置成功!!!");
		assertEquals("小王", server.users.get("13900000531").nickName);
		home.findViewById(R.id.layout_home_btn_more).performClick();
		// The More tab shows the new nickname at once; returning to the account tab then reloads
		// it from the server.
		assertEquals("小王", text(home.getCurrentActivity(), R.id.act_tv_username));
		final MyAccountActivity back = accountTab(home, "13900000531");
		// Once a nickname is set the name field is disabled, which is also the sign that the
		// reload has finished.
		StandIn.waitFor(() -> !back.findViewById(R.id.act_mycount_et_name).isEnabled());
		assertEquals("小王", text(back, R.id.act_mycount_et_name));
	}

	@Test
	public void passwordProtectionAndPersonalData_keptByStandIn() throws Exception {
		HomeActivity home = logIn("13900000532", "pw532");
		MyAccountActivity account = accountTab(home, "13900000532");
		account.findViewById(R.id.act_mycount_tv_setpwdsecret).performClick();
		final SetpwdSecretActivity secret = next(SetpwdSecretActivity.class);
		((Spinner) secret.findViewById(R.id.act_setpwdsecret_spinner)).setSelection(2);
		final EditText answer = (EditText) secret.findViewById(R.id.act_setpwdsecret_et_answer);
		answer.setText("北京");
		secret.findViewById(R.id.act_setpwdsecret_btn_commit).performClick();
		// The answer field is cleared after a successful commit, so an empty field signals that
		// the server already holds the answer.
		StandIn.waitFor(() -> answer.getText().length() == 0);
		User user = server.users.get("13900000532");
		assertEquals(secret.getResources().getStringArray(R.array.setpwdsecret_question)[2], user.question);
		assertEquals("北京", user.answer);

		account.findViewById(R.id.layout_top_btn_right).performClick();
		final AddDataActivity data = next(AddDataActivity.class);
		((EditText) data.findViewById(R.id.act_adddata_et_name)).setText("王小明");
		((EditText) data.findViewById(R.id.act_adddata_et_idcard)).setText("110101199001011234");
		data.findViewById(R.id.layout_top_btn_right).performClick();
		StandIn.waitFor(() -> data.isFinishing());
		// Completing the data sets the IsHaveInfo preference to "1" on the phone as well as the
		// real name and ID number on the server.
		assertEquals("1", Preferences.getPrefer(data).getString("IsHaveInfo", ""));
		assertEquals("王小明", user.realName);
		assertEquals("110101199001011234", user.idCard);

		// 回到账户页: 已设密保, 已完善资料
		home.findViewById(R.id.layout_home_btn_more).performClick();
		final MyAccountActivity back = accountTab(home, "13900000532");
		// The return visit waits until the bean reports the security question as set, so the next
		// two clicks meet the already-done dialogs instead of opening forms.
		StandIn.waitFor(() -> "1".equals(back.individualeCnterBean.getIsHaveSecurtyQuestion()));
		back.findViewById(R.id.act_mycount_tv_setpwdsecret).performClick();
		assertEquals("您已设置密保!", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		back.findViewById(R.id.layout_top_btn_right).performClick();
		assertEquals("您已经完善资料了，谢谢！如果需要核对资料，请联系客服！",
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}
}
