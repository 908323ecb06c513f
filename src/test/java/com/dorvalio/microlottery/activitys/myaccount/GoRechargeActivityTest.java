/*
 * Runs each of the five recharge ways from one account that starts at balance 0. The bank-card way
 * binds a bank to the user. The recharge-card way rejects a short serial number before accepting a
 * full one. The three web ways each submit an amount and then start a view intent for the payment
 * page on the test server. The balance is still 0 at the end.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.recharge.BankCardRechargeActivity;
import com.dorvalio.microlottery.activitys.recharge.RechargeCardRechargeActivity;
import com.dorvalio.microlottery.activitys.recharge.RechargeTypeActivity;

import org.junit.Test;

import lotteryserver.LotteryServer.User;

/**
 * Recharge: bank card (banks 59, 27), recharge card (28), net bank, Tenpay and Alipay (31, 29, 30). Payment is
 * billing: the stand-in keeps each request unpaid and the balance stays.
 */
public class GoRechargeActivityTest extends MyAccountTest {

	@Test
	public void everyWaySubmitsUnpaid_bankCardBound_webWaysOpenThePaymentPage() throws Exception {
		HomeActivity home = account("13809000005", 0);
		GoRechargeActivity go = open(home, R.id.act_mycount_tv_to_recharge, GoRechargeActivity.class);
		ListView ways = (ListView) go.findViewById(R.id.listView1);

		// Rows are clicked by position with no view; row 0 is the bank-card way.
		ways.performItemClick(null, 0, 0);
		BankCardRechargeActivity card = next(BankCardRechargeActivity.class);
		assertEquals("昵称13809000005", text(card, R.id.act_bankcard_tv_nickname));
		Spinner banks = (Spinner) card.findViewById(R.id.act_bankcard_topup_sp_card);
		StandIn.waitFor(() -> banks.getAdapter() != null);
		// Spinner index 1 is the bank that the user's bound record shows below.
		banks.setSelection(1);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) card.findViewById(R.id.act_bankcard_topup_et_card)).setText("6227000000000002");
		((EditText) card.findViewById(R.id.act_bankcard_topup_et_city)).setText("北京");
		((EditText) card.findViewById(R.id.act_bankcard_topup_et_money)).setText("100");
		card.findViewById(R.id.act_bankcard_topup_btn_commit).performClick();
		toast("您的充值已提交！\n请等待银联（020）96585的来电，按语音提示完成您的充值。\n充值完成后，请刷新账户查看是否到账！");
		User user = server.users.get("13809000005");
		assertArrayEquals(new String[] { "中国建设银行", "6227000000000002", "北京" }, user.dnaBank);

		ways.performItemClick(null, 1, 1);
		RechargeCardRechargeActivity rechargeCard = next(RechargeCardRechargeActivity.class);
		EditText serial = (EditText) rechargeCard.findViewById(R.id.act_rechargecard_et_rechargenum);
		// A 10-digit serial is refused with the 17-digit toast before any request is sent.
		serial.setText("1234567890");
		rechargeCard.findViewById(R.id.act_rechargecard_btn_rechargecommit).performClick();
		toast("充值卡序列号为17位！");
		// A 17-digit serial with an 18-digit password is accepted.
		serial.setText("12345678901234567");
		((EditText) rechargeCard.findViewById(R.id.act_rechargecard_et_rechargepwd)).setText("123456789012345678");
		rechargeCard.findViewById(R.id.act_rechargecard_btn_rechargecommit).performClick();
		toast("充值已提交，请在个人中心留意到账情况!");

		// 银行卡网页, 财付通, 支付宝: the payment page of the top-up just kept (Alipay's address comes URL-encoded)
		String[] titles = { "银行卡网页充值", "财付通充值", "支付宝充值" };
		// Rows 2 to 4 are the web ways, titled in the order of the titles array.
		for (int row = 2; row < 5; row++) {
			ways.performItemClick(null, row, row);
			RechargeTypeActivity web = next(RechargeTypeActivity.class);
			assertEquals(titles[row - 2], text(web, R.id.layout_top_tv_title));
			((EditText) web.findViewById(R.id.act_recharge_et_money)).setText("10");
			web.findViewById(R.id.act_recharge_btn_rechargecommit).performClick();
			// The payment page is opened only after the submit's answer arrives, so this waits for
			// the started intent.
			StandIn.waitFor(() -> shadowOf(web).peekNextStartedActivity() != null);
			Intent page = shadowOf(web).getNextStartedActivity();
			assertEquals(Intent.ACTION_VIEW, page.getAction());
			// The data string doubles as the failure message, so a wrong address appears in the
			// report.
			assertTrue(page.getDataString(), page.getDataString().startsWith(server.address + "/pay?OrderId=4"));
		}
		// None of the top-ups was paid, so the balance is still 0.
		assertEquals(0, user.balance, 0);
	}
}
