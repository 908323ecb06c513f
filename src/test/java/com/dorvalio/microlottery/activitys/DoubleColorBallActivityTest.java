/*
 * Covers the double-color game at buy-list position 0. The first test buys a multi-bet ticket with
 * multiples and follow-on issues. The second combines a saved ticket with a new one on a confirm
 * screen that is paused and resumed. The third is refused by the server because the balance is
 * zero. Each test has its own user, so that lastOrder and the balances belong to that test alone.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

public class DoubleColorBallActivityTest extends BettingTest {

	@Test
	public void sevenRedsTwoBlues_twoMultiplesThreeIssues_orderPlacedAndBalanceShown() throws Exception {
		DoubleColorBallActivity ball = open(buyTab("13800060001", 500), 0, DoubleColorBallActivity.class);
		// 倒计时与期号来自开始时服务器发来的彩种列表 (2400 秒)
		assertCountDown("00:40:00", ball);
		tap(ball, R.id.gv_red, 0, 1, 2, 3, 4);
		click(ball, R.id.radio3);
		// Too few reds are refused through an alert dialog, not a toast.
		assertEquals("至少6个红球，1个蓝球", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		tap(ball, R.id.gv_red, 5, 6);
		tap(ball, R.id.gv_blue, 15, 0);
		// Seven reds and two blues make C(7,6) × 2 = 14 bets, at 2 each = 28.00.
		assertEquals("2元x14注x1倍= 28.00元", text(ball, R.id.act_tv_money));
		click(ball, R.id.radio3);

		DoubleColorConfirmActivity confirm = next(DoubleColorConfirmActivity.class);
		((EditText) confirm.findViewById(R.id.act_commitbuy_ed_toubei)).setText("2");
		((EditText) confirm.findViewById(R.id.act_commitbuy_ed_zhuiqi)).setText("3");
		// With 2 multiples and 3 issues the total is 14 bets × 2 × 2 × 3 = 168.
		assertEquals("共14注，168元", text(confirm, R.id.layout_tv_money));
		PaymentCompletedActivity paid = pay(confirm);
		assertEquals("提交订单成功", text(paid, R.id.paymentcomplent_tv_status));
		assertEquals("168.00元", text(paid, R.id.paymentcomplent_tv_monery));
		// 500 − 168 = 332.
		assertEquals("332.00元", text(paid, R.id.paymentcomplent_tv_balance));
		Order order = lastOrder();
		assertEquals("13800060001", order.user.name);
		assertEquals("2026146", order.issueNumber);
		assertEquals("001-00-02", order.playCode);
		// Reds are sent before "#" and blues after it; blue positions 15 and 0 are sent in
		// ascending order, as 01,16.
		assertEquals("01,02,03,04,05,06,07#01,16", order.numberList);
		assertEquals(2, order.multiples);
		assertEquals(3, order.issueAmount);
	}

	@Test
	public void savedTicketPlusNewOne_screenResumed_twoTicketsPaid() throws Exception {
		DoubleColorBallActivity ball = open(buyTab("13800060003", 100), 0, DoubleColorBallActivity.class);
		tap(ball, R.id.gv_red, 0, 1, 2, 3, 4, 5);
		tap(ball, R.id.gv_blue, 0);
		click(ball, R.id.radio3);
		// 手动选择: the ticket is saved and the picking screen comes back
		click(next(DoubleColorConfirmActivity.class), R.id.tv_select);
		click(ball, R.id.radio3);
		// This confirm screen is built by hand from the started intent, so that its controller can
		// pause and resume it below.
		ActivityController<DoubleColorConfirmActivity> screen = Robolectric.buildActivity(DoubleColorConfirmActivity.class,
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup();
		// The saved ticket and the new one are one bet each: 2 bets = 4 yuan.
		assertEquals("共2注，4元", text(screen.get(), R.id.layout_tv_money));
		screen.pause().resume();
		// Pausing and resuming must not count the saved ticket a second time.
		assertEquals("共2注，4元", text(screen.get(), R.id.layout_tv_money));
		assertEquals("4.00元", text(pay(screen.get()), R.id.paymentcomplent_tv_monery));
	}

	@Test
	public void balanceShort_orderRefused() throws Exception {
		// The order count is taken first, because other tests add orders to the same server.
		int orders = server.orders.size();
		DoubleColorBallActivity ball = open(buyTab("13800060002", 0), 0, DoubleColorBallActivity.class);
		tap(ball, R.id.gv_red, 0, 1, 2, 3, 4, 5);
		tap(ball, R.id.gv_blue, 0);
		click(ball, R.id.radio3);
		PaymentCompletedActivity paid = pay(next(DoubleColorConfirmActivity.class));
		assertEquals("提交订单失败", text(paid, R.id.paymentcomplent_tv_status));
		assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
		// A refused order leaves the server's order list and the user's zero balance as they were.
		assertEquals(orders, server.orders.size());
		assertTrue(server.users.get("13800060002").balance == 0);
	}
}
