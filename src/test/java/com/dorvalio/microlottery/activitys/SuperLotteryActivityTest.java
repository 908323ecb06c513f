/*
 * Drives the super lotto screen through BettingTest's helpers. Balls are tapped on the front and
 * back grids, the confirm screen is paid, and the server's last order is checked. Each test opens
 * the buy tab's game at position 2 for its own phone number with 100 yuan.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

public class SuperLotteryActivityTest extends BettingTest {

	@Test
	public void sixFrontThreeBack_withAddOn_paidAtThreeYuanABet() throws Exception {
		SuperLotteryActivity lotto = open(buyTab("13800060011", 100), 2, SuperLotteryActivity.class);
		assertCountDown("01:00:00", lotto);
		// Grid positions are zero-based, so 0–4 and 34 give fronts 01–05 and 35, as the order's
		// number list shows. Six fronts choose five is 6 ways and three backs choose two is 3, so
		// this is 18 bets at 2 yuan, 36 yuan.
		tap(lotto, R.id.gv_red, 0, 1, 2, 3, 4, 34);
		tap(lotto, R.id.gv_blue, 0, 1, 11);
		assertEquals("2元x18注x1倍= 36.00元", text(lotto, R.id.act_tv_money));
		click(lotto, R.id.radio3);

		DoubleColorConfirmActivity confirm = next(DoubleColorConfirmActivity.class);
		// 追加投注每注 3 元
		click(confirm, R.id.act_commitbuy_cb_iszhui);
		// With the add-on box ticked each bet costs 3 yuan, so 18 × 3 = 54, which leaves 100 − 54
		// = 46 of the balance.
		assertEquals("共18注，54元", text(confirm, R.id.layout_tv_money));
		PaymentCompletedActivity paid = pay(confirm);
		assertEquals("54.00元", text(paid, R.id.paymentcomplent_tv_monery));
		assertEquals("46.00元", text(paid, R.id.paymentcomplent_tv_balance));
		Order order = lastOrder();
		assertEquals("ChaoJiDaLeTou", order.gameName);
		assertEquals("2026145", order.issueNumber);
		assertEquals("01,02,03,04,05,35#01,02,12", order.numberList);
	}

	@Test
	public void twelveChooseTwo_fromThePlaySelect_threeBacksAndAMachinePick() throws Exception {
		SuperLotteryActivity lotto = open(buyTab("13800060012", 100), 2, SuperLotteryActivity.class);
		choose(lotto, R.id.layout_top_tv_select, R.id.layout_btn_twtwo);
		assertEquals("12选2", text(lotto, R.id.layout_top_tv_title));
		tap(lotto, R.id.gv_blue, 2);
		click(lotto, R.id.radio3);
		// A single back number is refused before the confirm screen opens.
		assertEquals("至少选2个后区号码", ShadowToast.getTextOfLatestToast());
		tap(lotto, R.id.gv_blue, 4, 6);
		click(lotto, R.id.radio3);

		DoubleColorConfirmActivity confirm = next(DoubleColorConfirmActivity.class);
		// 机选一注: 12选2 的一注 (两个后区号码)
		click(confirm, R.id.tv_jiselect);
		// Backs 03, 05 and 07 give three ways to choose two, and the machine pick adds one more,
		// making 4 bets and 8 yuan.
		assertEquals("共4注，8元", text(confirm, R.id.layout_tv_money));
		PaymentCompletedActivity paid = pay(confirm);
		assertEquals("8.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("ShiErXuanEr", order.gameName);
		assertEquals("114-00-02", order.playCode);
		assertTrue(order.numberList, order.numberList.matches("03,05,07&amp;\\d\\d,\\d\\d"));
	}
}
