/*
 * Buys tickets on the 14-match football pool and its any-nine variant, including a switch between
 * issues. pick builds a row view through the adapter and clicks one outcome box; the tests read
 * the bet sum from the screen, pay on the confirm screen and check the server order. Issue changes
 * are detected by waiting for a new adapter object on the match list.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.microlottery.StandIn;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

public class SoccerBet14GamesActivityTest extends BettingTest {

	/** Picks outcome cb (R.id.cb, cb1, cb2) of the match at this row. */
	private static void pick(ListView matches, int row, int cb) {
		matches.getAdapter().getView(row, null, matches).findViewById(cb).performClick();
	}

	@Test
	public void football14_issueListThenPayOrder() throws Exception {
		final SoccerBet14GamesActivity games = open(buyTab("13807000001", 100), 8, SoccerBet14GamesActivity.class);
		final ListView matches = (ListView) games.findViewById(R.id.lv_soccerbet);
		StandIn.waitFor(() -> matches.getAdapter() != null);
		TextView title = (TextView) games.findViewById(R.id.layout_top_tv_title);
		assertEquals("足彩14场26071", title.getText().toString());

		// 期号列表: 换到 26072 再换回
		games.findViewById(R.id.layout_top_tv_select).performClick();
		// The issue list is shown in a popup window whose content view is the list itself.
		final ListView issues = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		assertEquals(2, issues.getAdapter().getCount());
		issues.getAdapter().getView(1, null, issues).findViewById(R.id.layout_tv_issue).performClick();
		final ListAdapter before = matches.getAdapter();
		StandIn.waitFor(() -> matches.getAdapter() != before);
		assertEquals("足彩14场26072", title.getText().toString());
		assertEquals("切尔西VS阿森纳", ((TextView) matches.getAdapter().getView(0, null, matches).findViewById(R.id.title))
				.getText().toString().split("\n")[0]);
		games.findViewById(R.id.layout_top_tv_select).performClick();
		final ListView issues2 = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		issues2.getAdapter().getView(0, null, issues2).findViewById(R.id.layout_tv_issue).performClick();
		final ListAdapter second = matches.getAdapter();
		// Index 0 returns to the first issue, which the order must carry.
		StandIn.waitFor(() -> matches.getAdapter() != second);

		// 14 场各选一项, 第一场胜平两项: 2 注
		for (int row = 0; row < 14; row++) {
			// Rows cycle cb, cb1, cb2 by row % 3.
			pick(matches, row, row % 3 == 0 ? R.id.cb : row % 3 == 1 ? R.id.cb1 : R.id.cb2);
		}
		pick(matches, 0, R.id.cb1);
		// Row 0 has two outcomes and the rest one: 2 × 1^13 = 2 bets, 4.
		assertEquals("2元x2注x1倍=4元", text(games, R.id.act_tv_money));
		games.findViewById(R.id.radio2).performClick();
		final SoccerBet14ConfirmActivity confirm = next(SoccerBet14ConfirmActivity.class);
		assertEquals(View.VISIBLE, confirm.findViewById(R.id.layout_payment_bottom).getVisibility());
		assertEquals("2元x2注x1倍= 4元", text(confirm, R.id.layout_tv_money));
		confirm.findViewById(R.id.bt_payment).performClick();
		toast("付款成功!!!");

		Order order = lastOrder();
		assertEquals("ZuCai14", order.gameName);
		assertEquals("26071", order.issueNumber);
		assertEquals("117-00-02", order.playCode);
		// cb is sent as 0, cb1 as 1 and cb2 as 3, so row 0's two outcomes give 01.
		assertEquals("01,1,3,0,1,3,0,1,3,0,1,3,0,1", order.numberList);
		assertEquals(4.0, order.money, 0);
		// 100 − 4 leaves 96.
		assertEquals(96.0, server.users.get("13807000001").balance, 0);
	}

	@Test
	public void anyNine_needsNineMatches() throws Exception {
		final SoccerBet14GamesActivity games = open(buyTab("13807000002", 100), 9, SoccerBet14GamesActivity.class);
		final ListView matches = (ListView) games.findViewById(R.id.lv_soccerbet);
		StandIn.waitFor(() -> matches.getAdapter() != null);
		for (int row = 0; row < 8; row++) {
			pick(matches, row, R.id.cb);
		}
		games.findViewById(R.id.radio2).performClick();
		assertEquals("请至少选购9场比赛", ShadowToast.getTextOfLatestToast());
		// Eight matches are refused and no screen is started.
		assertEquals(null, shadowOf(games).getNextStartedActivity());

		pick(matches, 13, R.id.cb2);
		pick(matches, 13, R.id.cb1);
		// Row 13 gets two outcomes and completes nine matches: 2 bets, 4.
		assertEquals("2元x2注x1倍=4元", text(games, R.id.act_tv_money));
		games.findViewById(R.id.radio2).performClick();
		SoccerBet14ConfirmActivity confirm = next(SoccerBet14ConfirmActivity.class);
		confirm.findViewById(R.id.bt_payment).performClick();
		toast("付款成功!!!");
		Order order = lastOrder();
		assertEquals("ZuCai9", order.gameName);
		assertEquals("118-00-02", order.playCode);
		// Unpicked rows are sent as "_", and row 13 carries both its outcomes as 13.
		assertEquals("0,0,0,0,0,0,0,0,_,_,_,_,_,13", order.numberList);
		assertEquals(4.0, order.money, 0);
	}
}
