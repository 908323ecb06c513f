/*
 * Checks the three-star play of the game at buy-tab position 6, from the play selector through
 * payment to the stored order.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

public class XJSSCActivityTest extends BettingTest {

	@Test
	public void threeStar_fourBetsPlaced() throws Exception {
		XJSSCActivity ssc = open(buyTab("13800060051", 100), 6, XJSSCActivity.class);
		choose(ssc, R.id.layout_top_tv_select, R.id.layout_btn_sanx);
		assertEquals("三星", text(ssc, R.id.layout_top_tv_title));
		tap(ssc, R.id.gv_hundred, 1, 2);
		tap(ssc, R.id.gv_ten, 3);
		click(ssc, R.id.radio3);
		// The units grid is still empty, and every position must hold at least one digit.
		assertEquals("至少选1个", ShadowToast.getTextOfLatestToast());
		tap(ssc, R.id.gv_bits, 4, 5);
		// 2 hundreds × 1 ten × 2 units is 4 bets, 8 yuan. The order marks the two unused positions
		// with _ and separates the digits of one position with spaces.
		assertEquals("2元x4注x1倍= 8.00元", text(ssc, R.id.act_tv_money));
		click(ssc, R.id.radio3);

		PaymentCompletedActivity paid = pay(next(DoubleColorConfirmActivity.class));
		assertEquals("8.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("018", order.gameName);
		assertEquals("20261216-042", order.issueNumber);
		assertEquals("3", order.playCode);
		assertEquals("_,_,1 2,3,4 5", order.numberList);
	}
}
