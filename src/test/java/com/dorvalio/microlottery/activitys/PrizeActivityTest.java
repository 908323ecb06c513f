/*
 * Opens the draw tab of the home screen and walks its four inner tabs, latest draws, prize
 * ranking, lottery news and help centre, plus a run with the server unreachable. openPrizeTab
 * returns the PrizeActivity hosted by home, and each inner tab is in turn that PrizeActivity's
 * current activity, so no intent is followed until a list item opens a detail screen. Lists filled
 * from the server are awaited with waitForRows, while the help centre counts are checked at once
 * because they are there as soon as the tab is current.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.prize.HelpCenterActivity;
import com.dorvalio.microlottery.activitys.prize.HelpCenterDetailActivity;
import com.dorvalio.microlottery.activitys.prize.LastlyPrizeActivity;
import com.dorvalio.microlottery.activitys.prize.LotteryConsultActivity;
import com.dorvalio.microlottery.activitys.prize.LotteryConsultDetailActivity;
import com.dorvalio.microlottery.activitys.prize.PrizeDetailsActivity;
import com.dorvalio.microlottery.activitys.prize.PrizeRankActivity;

import org.junit.Test;

/** The draw tab (PrizeActivity) and its four tabs. */
public class PrizeActivityTest extends AppTest {

	private PrizeActivity openPrizeTab() {
		HomeActivity home = startHome();
		home.findViewById(R.id.layout_home_btn_prize).performClick();
		return (PrizeActivity) home.getCurrentActivity();
	}

	@Test
	public void latestDrawsByKind_detailsWithPrizeLevels() throws Exception {
		// The latest-draws tab is shown first, so it is the current activity without any click.
		LastlyPrizeActivity lastly = (LastlyPrizeActivity) openPrizeTab().getCurrentActivity();
		ListView list = (ListView) lastly.findViewById(R.id.listView);
		waitForRows(list, 5);
		// Building the row through the adapter gives a view to read without relying on the list's
		// own layout.
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("双色球", text(row, R.id.layout_item_prize_lastly_tv_gamename));
		assertEquals("第2026145期", text(row, R.id.layout_item_prize_lastly_tv_issuenumber));
		// The first game's row holds seven ball views.
		assertEquals(7, ((LinearLayout) row.findViewById(R.id.layout_item_prize_lastly_lin_balls)).getChildCount());

		lastly.findViewById(R.id.radio2).performClick(); // 体彩
		// The sports filter leaves two games.
		waitForRows(list, 2);
		row = list.getAdapter().getView(0, null, list);
		assertEquals("超级大乐透", text(row, R.id.layout_item_prize_lastly_tv_gamename));
		// Clicking position 0 opens the details of that draw, which load their prize levels
		// separately.
		list.performItemClick(row, 0, 0);
		PrizeDetailsActivity details = next(PrizeDetailsActivity.class);
		ListView levels = (ListView) details.findViewById(R.id.ListView);
		waitForRows(levels, 2);
		assertEquals("超级大乐透", text(details, R.id.act_tv_prizedatials_gamename));
		assertEquals(7, ((LinearLayout) details.findViewById(R.id.layout_item_prize_lastly_lin_balls)).getChildCount());
		// Row 1 of the prize levels is the second prize.
		assertEquals("二等奖:", rowText(levels, 1, R.id.act_tv_prizedatials_name));
	}

	@Test
	public void prizeRankListsWinners() throws Exception {
		PrizeActivity prize = openPrizeTab();
		prize.findViewById(R.id.radio_button1).performClick();
		PrizeRankActivity rank = (PrizeRankActivity) prize.getCurrentActivity();
		ListView list = (ListView) rank.findViewById(R.id.listView1);
		waitForRows(list, 3);
		// Row 1 is the second winner: rank "2" and a text built from name and amount with two
		// decimals.
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("2", text(row, R.id.layout_item_prizerank_tv_rank));
		assertEquals("彩民老王喜中168000.00元", text(row, R.id.layout_item_prizerank_tv_content));
	}

	@Test
	public void lotteryNewsByType_switchedBeforeTheAnswer_openOne() throws Exception {
		PrizeActivity prize = openPrizeTab();
		prize.findViewById(R.id.radio_button2).performClick();
		LotteryConsultActivity consult = (LotteryConsultActivity) prize.getCurrentActivity();
		ListView list = (ListView) consult.findViewById(R.id.listView);
		waitForRows(list, 3);
		consult.findViewById(R.id.radio2).performClick(); // 体彩
		waitForRows(list, 1);
		consult.findViewById(R.id.radio0).performClick();
		consult.findViewById(R.id.radio2).performClick(); // 全部, then 体彩 before its answer came
		// Settling lets both pending requests finish; the list must end with the single row of the
		// last choice, not the three rows of the all-types request.
		StandIn.settle();
		assertEquals(1, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("大乐透奖池三亿元 周三开奖", text(row, R.id.layout_tv_title));
		row.findViewById(R.id.layout_tv_title).performClick();
		final LotteryConsultDetailActivity detail = next(LotteryConsultDetailActivity.class);
		// The detail text loads after the screen opens, so the test waits for a non-empty answer.
		StandIn.waitFor(() -> text(detail, R.id.act_helpcenterdetail_tv_answer).length() > 0);
		assertEquals("超级大乐透奖池滚存三亿元。\n下期周三开奖。", text(detail, R.id.act_helpcenterdetail_tv_answer));
	}

	@Test
	public void helpCentreQuestionsAndPlays() throws Exception {
		PrizeActivity prize = openPrizeTab();
		prize.findViewById(R.id.radio_button3).performClick();
		HelpCenterActivity help = (HelpCenterActivity) prize.getCurrentActivity();
		ListView list = (ListView) help.findViewById(R.id.listView);
		// No wait is needed: the eight questions are in the list as soon as the tab is current.
		assertEquals(8, list.getAdapter().getCount());
		// A null view is enough here, as the click is handled by position and id.
		list.performItemClick(null, 1, 1);
		HelpCenterDetailActivity detail = next(HelpCenterDetailActivity.class);
		assertEquals("如何充值？", text(detail, R.id.act_helpcenterdetail_tv_question));
		assertEquals("充值说明：在“我的账户”中点击“立即充值”，选择充值方式并按提示操作。",
				text(detail, R.id.act_helpcenterdetail_tv_answer));

		help.findViewById(R.id.radio1).performClick(); // 彩种玩法
		// The plays tab switches the same list to fourteen entries.
		assertEquals(14, list.getAdapter().getCount());
		list.performItemClick(null, 2, 2);
		detail = next(HelpCenterDetailActivity.class);
		assertEquals("大乐透", text(detail, R.id.act_helpcenterdetail_tv_question));
		// The detail screen's title follows the tab it was opened from.
		assertEquals("彩种玩法", text(detail, R.id.layout_top_tv_title));
	}

	@Test
	public void prizeRankWithServerUnreachable_loadingEnds() throws Exception {
		PrizeActivity prize = openPrizeTab();
		// Settling first lets the tab's own loads finish while the server is reachable, so only
		// the ranking request meets the unreachable server.
		StandIn.settle();
		StandIn.unreachable(() -> {
			prize.findViewById(R.id.radio_button1).performClick();
			View loading = prize.getCurrentActivity().findViewById(R.id.loading);
			// The loading view must stop being visible even though the request fails.
			StandIn.waitFor(() -> loading.getVisibility() != View.VISIBLE);
			return null;
		});
	}
}
