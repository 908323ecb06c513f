/*
 * Buys single-match football bets and checks how the confirm screen counts bets for combined pass
 * types. Tests tick outcome boxes in the expandable list, open the confirm screen with radio3,
 * switch the pass type at radio22, and compare the shown sum, play code and number list of the
 * server order. payPass bundles the confirm-and-pay steps so one test can pay two selections in
 * turn.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;

import android.widget.ExpandableListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvalio.microlottery.StandIn;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

public class RaceSingleFootballActivityTest extends BettingTest {

	@Test
	public void twoMatchesTwoByThreeOrder() throws Exception {
		RaceSingleFootballActivity single = open(buyTab("13807000004", 100), 14, RaceSingleFootballActivity.class);
		final ExpandableListView matches = (ExpandableListView) single.findViewById(R.id.elv_football);
		StandIn.waitFor(() -> matches.getExpandableListAdapter() != null);
		single.findViewById(R.id.radio3).performClick();
		// Confirming with nothing picked is refused with the 1-15 match range.
		assertEquals("请选购1-15场", ShadowToast.getTextOfLatestToast());

		matches.getExpandableListAdapter().getChildView(0, 0, false, null, matches).findViewById(R.id.cb).performClick();
		matches.getExpandableListAdapter().getChildView(0, 0, false, null, matches).findViewById(R.id.cb2).performClick();
		// Row 0 gets two outcomes and row 2 one; row 1 stays empty, so two matches count.
		matches.getExpandableListAdapter().getChildView(0, 2, false, null, matches).findViewById(R.id.cb1).performClick();
		assertEquals("共选择了2场", text(single, R.id.act_tv_money));
		single.findViewById(R.id.radio3).performClick();

		// 2串3: 一注 2 串 1 与两注单关, 选项 {2,1} 共 2 + 3 = 5 注
		SoccerBet14ConfirmActivity confirm = next(SoccerBet14ConfirmActivity.class);
		TextView money = (TextView) confirm.findViewById(R.id.layout_tv_money);
		// The default pass type is 2串1: 2 × 1 = 2 bets, 4 at 2 per bet.
		assertEquals("2元x2注x1倍= 4元", money.getText().toString());
		RadioButton twoByThree = (RadioButton) confirm.findViewById(R.id.radio22);
		assertEquals("2串3", twoByThree.getText().toString());
		twoByThree.setChecked(true);
		// Five bets at 2 each give 10.
		assertEquals("2元x5注x1倍= 10元", money.getText().toString());
		confirm.findViewById(R.id.bt_payment).performClick();
		toast("付款成功!!!");
		Order order = lastOrder();
		assertEquals("RQSPFu", order.gameName);
		assertEquals("20261217", order.issueNumber);
		assertEquals("230203", order.playCode);
		// Only picked matches appear, each with its outcomes in brackets.
		assertEquals("001:[胜,负]/003:[平]", order.numberList);
		assertEquals(10.0, order.money, 0);
	}

	/** Pays the pass type at radio22 on the confirm screen the app opens; returns the order. */
	private Order payPass(RaceSingleFootballActivity single, String pass, String shown) throws Exception {
		single.findViewById(R.id.radio3).performClick();
		SoccerBet14ConfirmActivity confirm = next(SoccerBet14ConfirmActivity.class);
		RadioButton radio = (RadioButton) confirm.findViewById(R.id.radio22);
		assertEquals(pass, radio.getText().toString());
		radio.setChecked(true);
		assertEquals(shown, text(confirm, R.id.layout_tv_money));
		// Clearing toasts means the toast checked after payment can only come from this payment,
		// not from one paid earlier in the same test.
		ShadowToast.reset();
		confirm.findViewById(R.id.bt_payment).performClick();
		toast("付款成功!!!");
		return lastOrder();
	}

	@Test
	public void passTypesWithAllMatchesCountTheFullLine() throws Exception {
		RaceSingleFootballActivity single = open(buyTab("13807000006", 100), 14, RaceSingleFootballActivity.class);
		final ExpandableListView matches = (ExpandableListView) single.findViewById(R.id.elv_football);
		StandIn.waitFor(() -> matches.getExpandableListAdapter() != null);
		// cb1 on row 0 before the loop gives that match a second outcome; the loop then adds cb on
		// all five rows.
		matches.getExpandableListAdapter().getChildView(0, 0, false, null, matches).findViewById(R.id.cb1).performClick();
		for (int row = 0; row < 5; row++) {
			matches.getExpandableListAdapter().getChildView(0, row, false, null, matches).findViewById(R.id.cb).performClick();
		}
		// 选项 {2,1,1,1,1}: 5串6 = 5 场 2 注 + 4 场组合 9 注
		Order order = payPass(single, "5串6", "2元x11注x1倍= 22元");
		// Worked: four of the five four-match sets include row 0 at 2 bets each and one does not
		// at 1, so 8 + 1 = 9, plus 2 for all five = 11, or 22.
		assertEquals("320506", order.playCode);
		assertEquals(22.0, order.money, 0);
		// 去掉第五场, {2,1,1,1}: 4串5 = 4 场 2 注 + 3 场组合 7 注
		matches.getExpandableListAdapter().getChildView(0, 4, false, null, matches).findViewById(R.id.cb).performClick();
		// Worked: three of the four three-match sets include row 0 at 2 each and one does not at
		// 1, 6 + 1 = 7, plus 2 for all four = 9, or 18.
		order = payPass(single, "4串5", "2元x9注x1倍= 18元");
		assertEquals("280405", order.playCode);
		assertEquals(18.0, order.money, 0);
	}
}
