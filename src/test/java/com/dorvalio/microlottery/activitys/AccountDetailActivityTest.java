/*
 * Checks the account details list after one purchase and one withdrawal of 5 from a balance of 20.
 * The withdrawal is sent as the same request the withdrawal screen makes. Both entries appear,
 * newest first, and the second filter tab keeps only the purchase.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;

import android.widget.ListView;

import com.dorvalio.microlottery.activitys.myaccount.MyAccountTest;

import org.junit.Test;

/** Account details (23): the money the user's orders and withdrawals took, by kind. */
public class AccountDetailActivityTest extends MyAccountTest {

	@Test
	public void ordersAndWithdrawalsNewestFirst_tabBuysOnly() throws Exception {
		HomeActivity home = account("13809000003", 20);
		order(home, "01,1,3,0,1,3,0,1,3,0,1,3,0,1");
		// what DrawingMoneyActivity sends (25)
		send(home, 25, "<BankName>招商银行</BankName><BankCard>6225880000000001</BankCard><BankCity>深圳</BankCity><Money>5</Money>");
		AccountDetailActivity details = open(home, R.id.act_mycount_tv_count_detail, AccountDetailActivity.class);
		ListView list = loaded(details, R.id.ListView1);
		assertEquals(2, list.getAdapter().getCount());
		// The withdrawal was made last, so it heads the list with its amount as a negative.
		assertEquals("提现", rowText(list, 0, R.id.layout_text_type));
		assertEquals("-5.00", rowText(list, 0, R.id.layout_text_moneyrecord));
		// The order placed above cost 4.00 and is shown as an outgoing purchase.
		assertEquals("购彩", rowText(list, 1, R.id.layout_text_type));
		assertEquals("-4.00", rowText(list, 1, R.id.layout_text_moneyrecord));

		// radio2 narrows the list to purchases; loaded is called again to wait for the reloaded
		// adapter.
		details.findViewById(R.id.radio2).performClick();
		list = loaded(details, R.id.ListView1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("购彩", rowText(list, 0, R.id.layout_text_type));
	}
}
