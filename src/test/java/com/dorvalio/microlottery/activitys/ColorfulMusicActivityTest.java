/*
 * Buys the seven-ball game at buy-list position 12 with eight balls, after a refused attempt with
 * six. It checks the count-down, the price and the order recorded.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

public class ColorfulMusicActivityTest extends BettingTest {

	@Test
	public void eightBalls_eightBetsPlaced() throws Exception {
		ColorfulMusicActivity seven = open(buyTab("13800060041", 100), 12, ColorfulMusicActivity.class);
		assertCountDown("02:40:00", seven);
		tap(seven, R.id.gv_red, 0, 4, 9, 14, 19, 24);
		click(seven, R.id.radio3);
		// Six balls are refused with the "at least 7" toast.
		assertEquals("至少选7个", ShadowToast.getTextOfLatestToast());
		tap(seven, R.id.gv_red, 28, 29);
		// Eight balls make C(8,7) = 8 bets, at 2 each = 16.00.
		assertEquals("2元x8注x1倍= 16.00元", text(seven, R.id.act_tv_money));
		click(seven, R.id.radio3);

		PaymentCompletedActivity paid = pay(next(DoubleColorConfirmActivity.class));
		assertEquals("16.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("307", order.gameName);
		assertEquals("2026145", order.issueNumber);
		assertEquals("003-00-02", order.playCode);
		// Ball positions 0 to 29 are recorded as the two-digit numbers 01 to 30.
		assertEquals("01,05,10,15,20,25,29,30", order.numberList);
	}
}
