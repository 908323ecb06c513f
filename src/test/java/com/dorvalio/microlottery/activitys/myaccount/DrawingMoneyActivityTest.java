/*
 * Checks the withdrawal screen and the withdrawal records. The bank spinner is filled from the
 * server, and a bank, card and city are set once before any submit. Successive amounts are then
 * submitted against a balance of 30, and the test checks both the server record and the records
 * list. The second test posts 21 withdrawals directly and scrolls to the end twice before the next
 * page arrives, to check the page is appended only once.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.R;

import org.junit.Test;

import lotteryserver.LotteryServer.User;

/** Withdrawal (banks 59, request 25) and withdrawal records (24). */
public class DrawingMoneyActivityTest extends MyAccountTest {

	@Test
	public void withdrawTwiceWithinBalance_bankBound_recordsNewestFirst() throws Exception {
		HomeActivity home = account("13809000004", 30);
		DrawingMoneyActivity drawing = open(home, R.id.act_mycount_tv_to_withdraw_deposit, DrawingMoneyActivity.class);
		Spinner banks = (Spinner) drawing.findViewById(R.id.act_bankcard_drawing_sp_card);
		StandIn.waitFor(() -> banks.getAdapter() != null);
		// Four banks are listed; index 3 is the one whose name ends up bound to the user.
		assertEquals(4, banks.getAdapter().getCount());
		banks.setSelection(3);
		shadowOf(Looper.getMainLooper()).idle();
		((EditText) drawing.findViewById(R.id.act_bankcard_drawing_et_card)).setText("6225880000000001");
		((EditText) drawing.findViewById(R.id.act_bankcard_drawing_et_city)).setText("深圳");
		// With no amount typed, the empty-amount toast comes back.
		drawing.findViewById(R.id.act_bankcard_drawing_btn_commit).performClick();
		toast("提款金额不能为空！");
		// Starting from a balance of 30: 10 succeeds and leaves 20, 50 is more than the balance
		// and is refused, and 5 succeeds and leaves 15.
		withdraw(drawing, "10", "提款成功!!!");
		withdraw(drawing, "50", "余额不足");
		withdraw(drawing, "5", "提款成功!!!");
		User user = server.users.get("13809000004");
		assertEquals(15, user.balance, 0);
		// The bank bound to the user is the one the withdrawal requests carried.
		assertArrayEquals(new String[] { "招商银行", "6225880000000001", "深圳" }, user.drawBank);

		DrawingRecordActivity records = open(home, R.id.act_mycount_tv_withdraw_deposit_record, DrawingRecordActivity.class);
		ListView list = loaded(records, R.id.ListView1);
		// Only the two successful withdrawals are listed, with the later one of 5 first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("5.00元", rowText(list, 0, R.id.TextView4));
		assertEquals("审核中", rowText(list, 0, R.id.TextView3));
		assertEquals("10.00元", rowText(list, 1, R.id.TextView4));
	}

	/**
	 * Types the amount and submits, then waits for the expected toast. The bank, card and city
	 * fields keep what was set earlier.
	 */
	private static void withdraw(DrawingMoneyActivity drawing, String money, String answer) throws Exception {
		((EditText) drawing.findViewById(R.id.act_bankcard_drawing_et_money)).setText(money);
		drawing.findViewById(R.id.act_bankcard_drawing_btn_commit).performClick();
		toast(answer);
	}

	@Test
	public void scrolledToEndTwiceBeforeThePageCame_nextPageOnce() throws Exception {
		HomeActivity home = account("13809000008", 300);
		// Withdrawals of 1 through 21 yuan add up to 231, which stays within the balance of 300.
		for (int money = 1; money <= 21; money++) {
			send(home, 25, "<BankName>招商银行</BankName><BankCard>6225880000000001</BankCard><BankCity>深圳</BankCity><Money>"
					+ money + "</Money>");
		}
		DrawingRecordActivity records = open(home, R.id.act_mycount_tv_withdraw_deposit_record, DrawingRecordActivity.class);
		ListView list = loaded(records, R.id.ListView1);
		// The second scroll comes before the second page has been applied.
		scrolledToEnd(list);
		scrolledToEnd(list);
		// Settling and then idling lets the page answer arrive and reach the list.
		StandIn.settle();
		shadowOf(Looper.getMainLooper()).idle();
		// Exactly two pages are shown, so a second copy of page 2 would push the count past 20.
		assertEquals(20, list.getAdapter().getCount());
		// Rows run newest first: page 1 holds 21 down to 12 and page 2 holds 11 down to 2, while 1
		// yuan stays on the third page, which is never requested.
		assertEquals("12.00元", rowText(list, 9, R.id.TextView4));
		assertEquals("11.00元", rowText(list, 10, R.id.TextView4));
		assertEquals("2.00元", rowText(list, 19, R.id.TextView4));
	}
}
