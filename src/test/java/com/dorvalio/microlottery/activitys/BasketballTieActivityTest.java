/*
 * Places two basketball parlays for one user with a balance of 100. The first uses the handicap
 * win/lose play, and the second the point-margin play picked from the play popup. The local pay
 * takes the place of BettingTest's pay for this confirm screen: it checks the price and waits for
 * the success toast. margins reaches into the nested list that each point-margin match row holds.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.dorvalio.microlottery.StandIn;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

public class BasketballTieActivityTest extends BettingTest {

	/** Pays on the confirm screen the app opened from the basketball screen; returns the order. */
	private Order pay(BasketballTieActivity basketball, String shown) throws Exception {
		BasketballTieConfirmActivity confirm = next(BasketballTieConfirmActivity.class);
		assertEquals(shown, text(confirm, R.id.layout_tv_money));
		// Recorded toasts are cleared before paying, so an earlier toast from the validation check
		// can't be read as this payment's.
		ShadowToast.reset();
		confirm.findViewById(R.id.bt_payment).performClick();
		toast("付款成功!!!");
		return lastOrder();
	}

	@Test
	public void handicapThenPointMarginOrders() throws Exception {
		BasketballTieActivity basketball = open(buyTab("13807000005", 100), 3, BasketballTieActivity.class);
		final ExpandableListView matches = (ExpandableListView) basketball.findViewById(R.id.lv_basketball);
		// The adapter is set only once the match list has come back from the server on another
		// thread.
		StandIn.waitFor(() -> matches.getExpandableListAdapter() != null);
		assertEquals("篮球让分胜负", text(basketball, R.id.layout_top_tv_title));
		assertEquals(3, matches.getExpandableListAdapter().getChildrenCount(0));

		// 让分胜负: 一场不够; 两场 {胜负, 胜} 为 2串1 两注
		matches.getExpandableListAdapter().getChildView(0, 0, false, null, matches).findViewById(R.id.cb2).performClick();
		// A single match is refused: a parlay needs 2 to 6 matches.
		basketball.findViewById(R.id.radio3).performClick();
		assertEquals("请选购2-6场", ShadowToast.getTextOfLatestToast());
		matches.getExpandableListAdapter().getChildView(0, 0, false, null, matches).findViewById(R.id.cb).performClick();
		// The first match takes two outcomes and the second takes one: 2 × 1 = 2 bets, at 2 each =
		// 4.
		matches.getExpandableListAdapter().getChildView(0, 1, false, null, matches).findViewById(R.id.cb2).performClick();
		assertEquals("共选择了2场比赛", text(basketball, R.id.act_tv_money));
		basketball.findViewById(R.id.radio3).performClick();
		Order order = pay(basketball, "2x2注x1倍= 4元");
		assertEquals("Sporttrey306", order.gameName);
		assertEquals("20201", order.playCode);
		// Each match appears as its id followed by its chosen codes, and the matches are joined by
		// "|".
		assertEquals("20261217/301:1,2|20261217/302:1", order.numberList);
		assertEquals(4.0, order.money, 0);

		// 胜分差 (玩法弹窗): 两场的分差选项 {2, 1}
		basketball.findViewById(R.id.layout_top_tv_select).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.layout_btn_sfc).performClick();
		final ExpandableListAdapter before = matches.getExpandableListAdapter();
		// Switching the play reloads the matches, so the wait is for a different adapter instance,
		// compared by identity.
		StandIn.waitFor(() -> matches.getExpandableListAdapter() != before);
		assertEquals(2, matches.getExpandableListAdapter().getChildrenCount(0));
		margins(matches, 0).findViewById(R.id.act_cb_primarywin_item1).performClick();
		margins(matches, 0).findViewById(R.id.act_tv_mainnegative_item2).performClick();
		// The first match takes two margin options and the second takes one: 2 × 1 = 2 bets = 4.
		margins(matches, 1).findViewById(R.id.act_cb_primarywin_item3).performClick();
		assertEquals("共选择了2场比赛", text(basketball, R.id.act_tv_money));
		basketball.findViewById(R.id.radio3).performClick();
		order = pay(basketball, "2x2注x1倍= 4元");
		assertEquals("Sporttrey308", order.gameName);
		// 两场的先后随 AppContext.mapInfo 而定
		assertTrue(order.numberList, Arrays.asList("20261217/301:01,12|20261217/302:03", "20261217/302:03|20261217/301:01,12")
				.contains(order.numberList));
		assertEquals(4.0, order.money, 0);
		// Both orders cost 4, so the balance drops from 100 to 92.
		assertEquals(92.0, server.users.get("13807000005").balance, 0);
	}

	/** The point-margin boxes of the match at this row of the first day. */
	private static View margins(ExpandableListView days, int row) {
		// Each match row in this play is itself an ExpandableListView, and its first child holds
		// the margin checkboxes.
		ExpandableListView match = (ExpandableListView) days.getExpandableListAdapter().getChildView(0, row, false, null, days);
		return match.getExpandableListAdapter().getChildView(0, 0, false, null, match);
	}
}
