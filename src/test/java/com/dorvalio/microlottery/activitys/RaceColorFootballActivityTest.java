/*
 * Buys a two-match football parlay after narrowing the match list by league, and checks the league
 * filter's invert option. The filter screen is started for a result; the test builds it by hand
 * from that intent with Robolectric, drives it, and feeds its result code and intent back through
 * receiveResult, since Robolectric does not run started screens itself. A reload of the match list
 * is detected by the list view holding a new adapter object.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvalio.microlottery.StandIn;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import lotteryserver.LotteryServer.Order;

public class RaceColorFootballActivityTest extends BettingTest {

	@Test
	public void filterLeagueThenTwoMatchesOrder() throws Exception {
		// Buy tab entry 4 opens this screen for a user with a balance of 100.
		final RaceColorFootballActivity race = open(buyTab("13807000003", 100), 4, RaceColorFootballActivity.class);
		final ExpandableListView matches = (ExpandableListView) race.findViewById(R.id.elv_football);
		StandIn.waitFor(() -> matches.getExpandableListAdapter() != null);
		// Group 0 starts with five matches across three leagues.
		assertEquals(5, matches.getExpandableListAdapter().getChildrenCount(0));

		// 筛选: 只看英超
		race.findViewById(R.id.layout_top_btn_filter).performClick();
		ShadowActivity.IntentForResult request = shadowOf(race).getNextStartedActivityForResult();
		EventFilterActivity filter = Robolectric.buildActivity(EventFilterActivity.class, request.intent).setup().get();
		GridView leagues = (GridView) filter.findViewById(R.id.gv_checkbox);
		assertEquals(3, leagues.getAdapter().getCount());
		TextView league = (TextView) leagues.getAdapter().getView(0, null, leagues).findViewById(R.id.cb_select);
		assertEquals("英超", league.getText().toString());
		league.performClick();
		filter.findViewById(R.id.layout_top_btn_right).performClick();
		Intent result = shadowOf(filter).getResultIntent();
		// Keeping the current adapter lets the wait below detect the reload by identity.
		final ExpandableListAdapter all = matches.getExpandableListAdapter();
		shadowOf(race).receiveResult(request.intent, shadowOf(filter).getResultCode(), result);
		StandIn.waitFor(() -> matches.getExpandableListAdapter() != all);
		// Only the two matches of the chosen league remain.
		assertEquals(2, matches.getExpandableListAdapter().getChildrenCount(0));

		// 一场不够
		matches.getExpandableListAdapter().getChildView(0, 0, false, null, matches).findViewById(R.id.cb).performClick();
		race.findViewById(R.id.radio3).performClick();
		// One match is refused by the 2-8 match range.
		assertEquals("请选购2-8场", ShadowToast.getTextOfLatestToast());
		matches.getExpandableListAdapter().getChildView(0, 0, false, null, matches).findViewById(R.id.cb1).performClick();
		matches.getExpandableListAdapter().getChildView(0, 1, false, null, matches).findViewById(R.id.cb2).performClick();
		// Row 0 now has two outcomes and row 1 one, which counts as two matches.
		assertEquals("共选择了2场比赛", text(race, R.id.act_tv_money));
		race.findViewById(R.id.radio3).performClick();

		SoccerBet14ConfirmActivity confirm = next(SoccerBet14ConfirmActivity.class);
		assertEquals("2串1", text(confirm, R.id.radio00));
		// With pass 2串1 the bets are 2 × 1 = 2, and at 2 per bet the sum is 4.
		assertEquals("2元x2注x1倍= 4元", text(confirm, R.id.layout_tv_money));
		confirm.findViewById(R.id.bt_payment).performClick();
		toast("付款成功!!!");
		Order order = lastOrder();
		assertEquals("Sporttrey301", order.gameName);
		assertEquals("20201", order.playCode);
		// Match entries are joined by "|", each giving its chosen outcomes after ":" separated by
		// commas.
		assertEquals("20261217/001:0,1|20261217/002:3", order.numberList);
		assertEquals(4.0, order.money, 0);
	}

	@Test
	public void invertOfNoLeagueChosen_allLeagues() throws Exception {
		RaceColorFootballActivity race = open(buyTab("13807000004", 100), 4, RaceColorFootballActivity.class);
		ExpandableListView matches = (ExpandableListView) race.findViewById(R.id.elv_football);
		StandIn.waitFor(() -> matches.getExpandableListAdapter() != null);
		race.findViewById(R.id.layout_top_btn_filter).performClick();
		ShadowActivity.IntentForResult request = shadowOf(race).getNextStartedActivityForResult();
		EventFilterActivity filter = Robolectric.buildActivity(EventFilterActivity.class, request.intent).setup().get();
		// With no league chosen, inverting selects every league.
		filter.findViewById(R.id.cb_cancel_select).performClick();
		filter.findViewById(R.id.layout_top_btn_right).performClick();
		String leagues = shadowOf(filter).getResultIntent().getStringExtra("leagues");
		// The leagues extra is a comma-separated list, here of all three names.
		assertEquals(3, leagues.split(",").length);
		assertTrue(leagues, leagues.contains("英超") && leagues.contains("西甲") && leagues.contains("意甲"));
	}
}
