/*
 * Checks the top-up records list, its filter and one record's detail. Top-ups are posted directly
 * as the recharge screens would send them, which leaves them unpaid. The first test filters by
 * type through the filter screen's result and opens the one remaining row. The second fills two
 * pages and checks that a row still opens its own record once the second page has been appended.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

/** Top-up records (21), their filter, one top-up's detail (22). */
public class TopUpRecordsActivityTest extends MyAccountTest {

	@Test
	public void unpaidTopUpsNewestFirst_filterByType_detail() throws Exception {
		HomeActivity home = account("13809000002", 0);
		// what RechargeCardRechargeActivity (28) and RechargeTypeActivity's Alipay (30) send
		send(home, 28, "<Card>12345678901234567</Card><Password>123456789012345678</Password><Money>50</Money>");
		// Sent after the recharge-card top-up, so the Alipay top-up is the newest.
		send(home, 30, "<Money>20</Money>");
		TopUpRecordsActivity records = open(home, R.id.act_mycount_tv_recharge_record, TopUpRecordsActivity.class);
		ListView list = loaded(records, R.id.ListView1);
		// Both top-ups are listed as unpaid, newest first.
		assertEquals(2, list.getAdapter().getCount());
		assertEquals("20.00元", rowText(list, 0, R.id.TextView2));
		assertEquals("支付宝充值", rowText(list, 0, R.id.TextView3));
		assertEquals("未支付", rowText(list, 0, R.id.TextView4));
		assertEquals("神州行充值", rowText(list, 1, R.id.TextView3));

		// 筛选: 神州行充值, 全部状态
		records.findViewById(R.id.layout_top_btn_right).performClick();
		ShadowActivity.IntentForResult request = shadowOf(records).getNextStartedActivityForResult();
		// The filter screen is built from the captured request's intent, so it carries the list
		// screen's extras.
		FilterTopUpRecordActivity filter = Robolectric.buildActivity(FilterTopUpRecordActivity.class, request.intent)
				.setup().get();
		((Spinner) filter.findViewById(R.id.sp_type)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		filter.findViewById(R.id.layout_top_btn_right).performClick();
		shadowOf(records).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// Waiting again covers the reload the filter result starts.
		list = loaded(records, R.id.ListView1);
		assertEquals(1, list.getAdapter().getCount());
		assertEquals("50.00元", rowText(list, 0, R.id.TextView2));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		TopUpRecordDetailsedActivity detail = next(TopUpRecordDetailsedActivity.class);
		StandIn.waitFor(() -> text(detail, R.id.act_topup_text_money).equals("50.00元"));
		assertEquals("神州行充值", text(detail, R.id.act_topup_text_rechargetype));
		assertEquals("未支付", text(detail, R.id.act_topup_text_status));
		// The remark combines the card way with its 17-digit serial.
		assertEquals("充值卡 12345678901234567", text(detail, R.id.act_topup_text_remark));
		// The balance stays 0 because nothing was paid.
		assertEquals(0, server.users.get("13809000002").balance, 0);
	}

	@Test
	public void afterTheSecondPage_aRowOpensItsOwnTopUp() throws Exception {
		HomeActivity home = account("13809000006", 0);
		// Eleven Alipay top-ups of 10 through 20 yuan.
		for (int money = 10; money <= 20; money++) {
			send(home, 30, "<Money>" + money + "</Money>");
		}
		TopUpRecordsActivity records = open(home, R.id.act_mycount_tv_recharge_record, TopUpRecordsActivity.class);
		ListView list = loaded(records, R.id.ListView1);
		assertEquals(10, list.getAdapter().getCount());
		// scrolled to its last row, the list comes to rest: the next page
		list.setSelection(9);
		shadowOf(Looper.getMainLooper()).idle();
		// Coming to rest on the last row is where the screen asks for its next page.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
		StandIn.waitFor(() -> list.getAdapter().getCount() == 11);
		// The oldest top-up, 10 yuan, is the single row on page 2.
		assertEquals("10.00元", rowText(list, 10, R.id.TextView2));

		// Row 0 must still open the newest top-up, 20 yuan, after the append.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		TopUpRecordDetailsedActivity detail = next(TopUpRecordDetailsedActivity.class);
		// Waits for more than a one-character placeholder, so the money checked below is the
		// loaded value.
		StandIn.waitFor(() -> text(detail, R.id.act_topup_text_money).length() > 1);
		assertEquals("20.00元", text(detail, R.id.act_topup_text_money));
	}
}
