/*
 * Checks the buy-record list and its order detail. Orders placed through MyAccountTest's helpers
 * are listed newest first, and the second row opens its own detail. A filter round trip then
 * clears the list and loads it again. The second test makes the first next-page request inside
 * StandIn.unreachable, then asks again, then scrolls past the last page, where the end notice
 * appears and hides one second later.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;

/** Buy records (18), their filter, an order's detail (19). */
public class BuyLotteryRecordActivityTest extends MyAccountTest {

	@Test
	public void ordersNewestFirst_detail_filterReloads() throws Exception {
		HomeActivity home = account("13809000001", 20);
		// The first order's leading "01" costs twice the other: it is listed at 4.00, while the
		// second order is listed at 2.00.
		order(home, "01,1,3,0,1,3,0,1,3,0,1,3,0,1");
		order(home, "0,1,3,0,1,3,0,1,3,0,1,3,0,1");
		BuyLotteryRecordActivity records = open(home, R.id.act_mycount_tv_buylottery_record, BuyLotteryRecordActivity.class);
		ListView list = loaded(records, R.id.listView);
		assertEquals(2, list.getAdapter().getCount());
		// Row 0 is the later, 2.00 order, so the list runs newest first.
		assertEquals("胜负彩14", rowText(list, 0, R.id.layout_buylotteryrecord_tv_gamename));
		assertEquals("第26071期", rowText(list, 0, R.id.layout_buylotteryrecord_tv_issuenumber));
		assertEquals("2.00元", rowText(list, 0, R.id.layout_buylotteryrecord_tv_price));
		assertEquals("购买成功", rowText(list, 0, R.id.layout_buylotteryrecord_tv_status));
		assertEquals("4.00元", rowText(list, 1, R.id.layout_buylotteryrecord_tv_price));

		// The click goes to the row's inner layout view rather than through the list's item click.
		list.getAdapter().getView(1, null, list).findViewById(R.id.layout_buylotteryrecord_lin).performClick();
		OderDetailActivity detail = next(OderDetailActivity.class);
		// Waiting on the price tells the detail screen's loaded answer apart from its empty start.
		StandIn.waitFor(() -> text(detail, R.id.act_oderdetail_tv_price).equals("4.00"));
		assertEquals("ZuCai14", text(detail, R.id.act_oderdetail_tv_gamename));
		assertEquals("26071", text(detail, R.id.act_oderdetail_tv_issuenumber));
		assertEquals("购买成功", text(detail, R.id.act_oderdetail_tv_status));
		assertEquals("01,1,3,0,1,3,0,1,3,0,1,3,0,1", text(detail, R.id.act_oderdetail_tv_number));
		assertEquals("1", text(detail, R.id.act_oderdetail_tv_multiples));

		// 筛选: 购买成功, 列表清空后重新载入
		records.findViewById(R.id.layout_top_btn_right).performClick();
		ShadowActivity.IntentForResult request = shadowOf(records).getNextStartedActivityForResult();
		// The filter screen is built from the captured request's intent, so it starts with the
		// extras the list screen put there.
		FilterBuyLotteryRecordActivity filter = Robolectric.buildActivity(FilterBuyLotteryRecordActivity.class, request.intent)
				.setup().get();
		((Spinner) filter.findViewById(R.id.sp_type)).setSelection(2);
		shadowOf(Looper.getMainLooper()).idle();
		filter.findViewById(R.id.layout_top_btn_right).performClick();
		assertEquals("3", shadowOf(filter).getResultIntent().getStringExtra("status"));
		shadowOf(records).receiveResult(request.intent, shadowOf(filter).getResultCode(), shadowOf(filter).getResultIntent());
		// Both orders were bought successfully, so the filtered reload still holds 2 rows.
		assertEquals(2, loaded(records, R.id.listView).getAdapter().getCount());
	}

	@Test
	public void nextPageFailed_askedAgain_thenNoMoreDataShownForASecond() throws Exception {
		HomeActivity home = account("13809000007", 50);
		// Eleven orders make one full page of 10 plus a single row on the second page.
		for (int i = 0; i < 11; i++) {
			order(home, "01,1,3,0,1,3,0,1,3,0,1,3,0,1");
		}
		BuyLotteryRecordActivity records = open(home, R.id.act_mycount_tv_buylottery_record, BuyLotteryRecordActivity.class);
		ListView list = loaded(records, R.id.listView);
		assertEquals(10, list.getAdapter().getCount());
		// The next-page request made inside StandIn.unreachable has to end in the network-failure
		// toast.
		StandIn.unreachable(() -> {
			scrolledToEnd(list);
			toast("网络连接失败");
			return null;
		});
		scrolledToEnd(list);
		// Asked again, the second page now brings in the eleventh order.
		StandIn.waitFor(() -> list.getAdapter().getCount() == 11);

		// past the last page: the notice shows, the screen going on, and goes a second later
		View loading = records.findViewById(R.id.loading);
		// A third scroll to the end goes past the last page.
		scrolledToEnd(list);
		assertEquals("没有更多数据", text(records, R.id.txt_loading));
		assertEquals(View.VISIBLE, loading.getVisibility());
		// Advancing the main looper by one second runs the delayed hide of the notice.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertEquals(View.INVISIBLE, loading.getVisibility());
	}
}
