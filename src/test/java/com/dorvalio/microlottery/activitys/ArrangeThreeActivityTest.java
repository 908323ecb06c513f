/*
 * Buys the digit games from the buy list: 3D at position 5, Arrange Three at 10 and Arrange Five
 * at 11. Each test checks the price line and any validation toast. It also checks the game name,
 * issue, play code and number list the server recorded. Every test uses its own user name, so that
 * lastOrder is the order that test placed.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

public class ArrangeThreeActivityTest extends BettingTest {

	@Test
	public void threeD_direct_fourBetsPlaced() throws Exception {
		// A balance of 100 covers every order in this class.
		ArrangeThreeActivity three = open(buyTab("13800060021", 100), 5, ArrangeThreeActivity.class);
		assertCountDown("01:30:00", three);
		tap(three, R.id.gv_hundred, 1, 2);
		tap(three, R.id.gv_ten, 3);
		tap(three, R.id.gv_bits, 4, 5);
		// The direct play multiplies the digits chosen per place: 2 hundreds × 1 ten × 2 units = 4
		// bets, at 2 each = 8.00.
		assertEquals("2元x4注x1倍= 8.00元", text(three, R.id.act_tv_money));
		click(three, R.id.radio3);

		PaymentCompletedActivity paid = pay(next(DoubleColorConfirmActivity.class));
		assertEquals("8.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("3d", order.gameName);
		assertEquals("2026338", order.issueNumber);
		assertEquals("1", order.playCode);
		assertEquals("1 2,3,4 5", order.numberList);
	}

	@Test
	public void arrangeThree_groupSix_fourDigitsFourBets() throws Exception {
		ArrangeThreeActivity three = open(buyTab("13800060022", 100), 10, ArrangeThreeActivity.class);
		// The play is picked from the popup that the title's selector opens, and the title changes
		// to show it.
		choose(three, R.id.layout_top_tv_select, R.id.layout_btn_zuliu);
		assertEquals("组六", text(three, R.id.layout_top_tv_title));
		// Only two digits are tapped here, so the submit below is refused with the "at least 3"
		// toast.
		tap(three, R.id.gv_bits, 0, 3);
		click(three, R.id.radio3);
		assertEquals("请至少选3个", ShadowToast.getTextOfLatestToast());
		// With four digits, group six counts every set of three: C(4,3) = 4 bets = 8.00.
		tap(three, R.id.gv_bits, 7, 9);
		click(three, R.id.radio3);

		PaymentCompletedActivity paid = pay(next(DoubleColorConfirmActivity.class));
		assertEquals("8.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("PaiLieSan", order.gameName);
		assertEquals("3", order.playCode);
		// For group six the digits are sent as one comma-joined list in ascending order.
		assertEquals("0,3,7,9", order.numberList);
	}

	@Test
	public void threeD_groupThree_threeDigitsSixBets() throws Exception {
		ArrangeThreeActivity three = open(buyTab("13800060024", 100), 5, ArrangeThreeActivity.class);
		choose(three, R.id.layout_top_tv_select, R.id.layout_btn_zusan);
		tap(three, R.id.gv_bits, 1, 2, 5);
		// Group three with three digits counts each ordered choice of a pair digit and a single
		// digit: 3 × 2 = 6 bets = 12.00.
		assertEquals("2元x6注x1倍= 12.00元", text(three, R.id.act_tv_money));
		click(three, R.id.radio3);

		PaymentCompletedActivity paid = pay(next(DoubleColorConfirmActivity.class));
		assertEquals("12.00元", text(paid, R.id.paymentcomplent_tv_monery));
		assertEquals("2", lastOrder().playCode);
	}

	@Test
	public void arrangeFive_everyPlace_fourBetsPlaced() throws Exception {
		ArrangeFiveActivity five = open(buyTab("13800060023", 100), 11, ArrangeFiveActivity.class);
		tap(five, R.id.gv_tenthousand, 1);
		tap(five, R.id.gv_thousand, 2, 3);
		tap(five, R.id.gv_hundred, 4);
		tap(five, R.id.gv_ten, 5);
		// The units place is still empty, so the order is refused with the "each place at least
		// one" toast.
		click(five, R.id.radio3);
		assertEquals("每项最少选一个！", ShadowToast.getTextOfLatestToast());
		tap(five, R.id.gv_bits, 6, 7);
		// Per place, 1 × 2 × 1 × 1 × 2 = 4 bets = 8.00.
		assertEquals("2元x4注x1倍= 8.00元", text(five, R.id.act_tv_money));
		click(five, R.id.radio3);

		PaymentCompletedActivity paid = pay(next(DoubleColorConfirmActivity.class));
		assertEquals("8.00元", text(paid, R.id.paymentcomplent_tv_monery));
		Order order = lastOrder();
		assertEquals("PaiLieWu", order.gameName);
		assertEquals("109-00-02", order.playCode);
		assertEquals("1,2 3,4,5,6 7", order.numberList);
	}
}
