/*
 * Exercises group buys end to end through the app's screens against the test server. A double
 * colour ball pick of 7 bets becomes a group buy of 14 shares at 1 yuan, and the list, detail,
 * records and share screens then show it. Tests reach the originate screen through originate(),
 * and startGroupBuy() and openFromList() build on it, so the money sums in these tests start from
 * those 14 shares. Balances are read back from server.users to check what each step charged or
 * refunded. StandIn.waitFor holds each step until the views loaded from the server are filled.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.buy.OriginateTogherbuyActivity;
import com.dorvalio.microlottery.activitys.myaccount.TogetherbuyRecordActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Group buys: start, list, detail, join, cancel, records, share. */
public class TogetherBuyActivityTest extends AppTest {

	@Test
	public void startFromDoubleColorBall_refusedUntilTheBalanceCoversOwnShares() throws Exception {
		HomeActivity home = member("13800000801", 0);
		OriginateTogherbuyActivity originate = originate(home);
		assertEquals("共14份，每份1元", text(originate, R.id.act_tv_content_info));
		originate.findViewById(R.id.act_bt_orighinatetogherbuy).performClick();
		toast("余额不足");
		// With a balance of 0 the starter cannot pay for their own shares. After the balance is
		// raised to 20 the second click succeeds, and 20 − 18 shows that 2 shares of 1 yuan were
		// charged.
		server.users.get("13800000801").balance = 20;
		originate.findViewById(R.id.act_bt_orighinatetogherbuy).performClick();
		toast("合买成功!!!");
		assertEquals(18, server.users.get("13800000801").balance, 0.001);
	}

	@Test
	public void listShowsIt_detailShowsItsPeople_sharesToSina() throws Exception {
		HomeActivity home = member("13800000802", 20);
		startGroupBuy(home);
		TogetherBuyDetailedActivity detail = openFromList(home, 0);
		StandIn.waitFor(() -> text(detail, R.id.act_tv_membercount).length() > 0);
		assertEquals("发起人:昵称13800000802", text(detail, R.id.act_tv_sendnickname));
		assertEquals("14元", text(detail, R.id.act_tv_price));
		// 2 of 14 shares taken is 14.3 %, shown as 14%, and 14 − 2 leaves 12 shares.
		assertEquals("14%", text(detail, R.id.act_tv_pregress));
		assertEquals("12份", text(detail, R.id.act_tv_remain0));
		assertEquals("1", text(detail, R.id.act_tv_membercount));
		assertEquals("认购中", text(detail, R.id.act_tv_status));
		assertEquals("1,2,3,4,5,6,7#1", text(detail, R.id.act_tv_info));

		// 未装微博客户端时提示, 装了则把分享文字交给它
		assertTrue(detail.findViewById(R.id.layout_top_btn_right).isShown());
		// With activity checking on, an intent that no installed activity handles cannot be
		// started, so the first click must end in the install toast.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		detail.findViewById(R.id.layout_top_btn_right).performClick();
		toast("请先安装新浪微博客户端");
		// Registering an activity in the Sina Weibo package with a filter for plain-text
		// ACTION_SEND lets the second click resolve to it.
		ComponentName weibo = new ComponentName("com.sina.weibo", "com.sina.weibo.EditActivity");
		IntentFilter filter = new IntentFilter(Intent.ACTION_SEND);
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataType("text/plain");
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(weibo);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(weibo, filter);
		detail.findViewById(R.id.layout_top_btn_right).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertEquals("com.sina.weibo", share.getPackage());
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("参与了双色球合买"));
	}

	@Test
	public void joinTakesShares_starterCancelsFromRecordsAndIsRefunded() throws Exception {
		// the starter takes more shares of their own: another user would need the log-out desk (5)
		HomeActivity home = member("13800000803", 8);
		startGroupBuy(home);
		TogetherBuyDetailedActivity detail = openFromList(home, 0);
		StandIn.waitFor(() -> text(detail, R.id.act_tv_remain1).equals("12份"));
		detail.findViewById(R.id.act_btn_pay).performClick();
		// An empty count is rejected before the balance is looked at.
		assertEquals("注数不能为空!!!", ShadowToast.getTextOfLatestToast());
		((EditText) detail.findViewById(R.id.act_et_count)).setText("7");
		// After starting, the balance is 8 − 2 = 6, so 7 more shares are refused, while 5 go
		// through and leave 1.
		detail.findViewById(R.id.act_btn_pay).performClick();
		toast("余额不足");
		((EditText) detail.findViewById(R.id.act_et_count)).setText("5");
		detail.findViewById(R.id.act_btn_pay).performClick();
		toast("付款成功!!!");
		assertEquals(1, server.users.get("13800000803").balance, 0.001);

		// 我的账户 -> 合买记录 -> 撤单
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		home.getCurrentActivity().findViewById(R.id.act_mycount_tv_togetherbuy_record).performClick();
		TogetherbuyRecordActivity records = next(TogetherbuyRecordActivity.class);
		ListView list = (ListView) records.findViewById(R.id.listView1);
		StandIn.waitFor(() -> list.getAdapter() != null);
		// The starter's 2 shares plus the 5 just joined make 7 of 14, which is 50.00%.
		assertEquals("50.00%", rowText(list, 0, R.id.layout_togher_tv_inpregress));
		rowClick(list, 0);
		TogetherBuyDetailedActivity mine = next(TogetherBuyDetailedActivity.class);
		StandIn.waitFor(() -> text(mine, R.id.act_mycount_tv_mysubscribe).equals("7.00元"));
		mine.findViewById(R.id.act_btn_cancellation).performClick();
		toast("撤单成功!!!");
		// Cancelling refunds the whole 7 yuan paid, which brings the balance back to 8.
		assertEquals(8, server.users.get("13800000803").balance, 0.001);
	}

	@Test
	public void startFromFootball14_listedUnder14Matches_sharedToSina() throws Exception {
		HomeActivity home = member("13800000804", 10);
		home.findViewById(R.id.layout_home_btn_buy).performClick();
		final ListView gameList = (ListView) home.getCurrentActivity().findViewById(R.id.listView1);
		StandIn.waitFor(() -> gameList.getAdapter() != null);
		// Position 8 of the buy tab's game list opens the 14-match game.
		gameList.performItemClick(null, 8, 8);
		SoccerBet14GamesActivity games = next(SoccerBet14GamesActivity.class);
		final ListView matches = (ListView) games.findViewById(R.id.lv_soccerbet);
		StandIn.waitFor(() -> matches.getAdapter() != null);
		// 14 场各选胜, 第一场胜平: 2 注, 4 元
		for (int row = 0; row < 14; row++) {
			matches.getAdapter().getView(row, null, matches).findViewById(R.id.cb).performClick();
		}
		matches.getAdapter().getView(0, null, matches).findViewById(R.id.cb1).performClick();
		games.findViewById(R.id.radio3).performClick();
		SoccerBet14ConfirmActivity confirm = next(SoccerBet14ConfirmActivity.class);
		assertEquals("共4份，每份1元", text(confirm, R.id.act_tv_content_info));
		confirm.findViewById(R.id.act_bt_orighinatetogherbuy).performClick();
		toast("合买成功!!!");
		// The 4-yuan pick splits into 4 shares of 1 yuan. The balance falls from 10 to 9, so the
		// starter took 1 share, and 1 of 4 is the 25.00% the list shows.
		assertEquals(9, server.users.get("13800000804").balance, 0.001);

		home.findViewById(R.id.layout_home_btn_togherbuy).performClick();
		TogetherBuyActivity together = (TogetherBuyActivity) home.getCurrentActivity();
		StandIn.settle();
		together.findViewById(R.id.layout_top_tv_select).performClick();
		// The selector's choices sit in a popup window, which is reached through the application's
		// latest popup.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.layout_btn_14chang).performClick();
		ListView list = (ListView) together.findViewById(R.id.listView1);
		StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0);
		assertEquals("合买--14场", text(together, R.id.layout_top_tv_title));
		assertEquals("发起人:昵称13800000804", rowText(list, 0, R.id.layout_togher_tv_sendnickname));
		assertEquals("25.00%", rowText(list, 0, R.id.layout_togher_tv_inpregress));

		rowClick(list, 0);
		TogetherBuyDetailedActivity detail = next(TogetherBuyDetailedActivity.class);
		StandIn.waitFor(() -> text(detail, R.id.act_tv_membercount).length() > 0);
		detail.findViewById(R.id.layout_top_btn_right).performClick();
		Intent share = shadowOf(detail).getNextStartedActivity();
		assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).contains("参与了足球14场合买"));
	}

	@Test
	public void switchedTo14MatchesBeforeTheListCame_noDoubleColorBallRowsShown() throws Exception {
		HomeActivity home = member("13800000806", 20);
		// A double colour group buy is made and settled first. The tab is then switched to 14
		// matches at once, so a double colour answer that arrives late must not fill the 14-match
		// list.
		startGroupBuy(home);
		StandIn.settle();
		home.findViewById(R.id.layout_home_btn_togherbuy).performClick();
		TogetherBuyActivity together = (TogetherBuyActivity) home.getCurrentActivity();
		together.findViewById(R.id.layout_top_tv_select).performClick();
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
				.findViewById(R.id.layout_btn_14chang).performClick();
		StandIn.settle();
		ListView list = (ListView) together.findViewById(R.id.listView1);
		// The loop condition also accepts an adapter that is still null or empty; the test fails
		// only if some row shows this starter.
		for (int row = 0; list.getAdapter() != null && row < list.getAdapter().getCount(); row++) {
			assertNotEquals("发起人:昵称13800000806", rowText(list, row, R.id.layout_togher_tv_sendnickname));
		}
	}

	/** Buy tab, 双色球, red 1 to 7 and blue 1 (7 bets, 14 yuan), its group-buy button. */
	private OriginateTogherbuyActivity originate(HomeActivity home) throws Exception {
		// Position 0 of the buy tab's game list is the double colour ball.
		home.findViewById(R.id.layout_home_btn_buy).performClick();
		ListView games = (ListView) home.getCurrentActivity().findViewById(R.id.listView1);
		StandIn.waitFor(() -> games.getAdapter() != null);
		games.performItemClick(null, 0, 0);
		DoubleColorBallActivity ball = next(DoubleColorBallActivity.class);
		// Seven reds choose six is 7 ways, which with the one blue gives the 7 bets named in the
		// Javadoc.
		for (int i = 0; i < 7; i++) {
			pick((AdapterView<?>) ball.findViewById(R.id.gv_red), i);
		}
		pick((AdapterView<?>) ball.findViewById(R.id.gv_blue), 0);
		ball.findViewById(R.id.radio2).performClick();
		return next(OriginateTogherbuyActivity.class);
	}

	/** Starts the group buy of originate(): 14 shares, 2 of them the starter's. */
	private void startGroupBuy(HomeActivity home) throws Exception {
		originate(home).findViewById(R.id.act_bt_orighinatetogherbuy).performClick();
		toast("合买成功!!!");
	}

	/** The group-buy tab's double colour ball list, its row, the detail screen. */
	private TogetherBuyDetailedActivity openFromList(HomeActivity home, int row) throws Exception {
		home.findViewById(R.id.layout_home_btn_togherbuy).performClick();
		ListView list = (ListView) home.getCurrentActivity().findViewById(R.id.listView1);
		StandIn.waitFor(() -> list.getAdapter() != null);
		rowClick(list, row);
		return next(TogetherBuyDetailedActivity.class);
	}

	/**
	 * Passes the view that the adapter builds for that position, with the position also used as
	 * the id, so the grid's item click listener receives a real cell.
	 */
	private static void pick(AdapterView<?> grid, int position) {
		grid.performItemClick(grid.getAdapter().getView(position, null, grid), position, position);
	}

	/**
	 * Clicks the row layout inside a view that the adapter builds afresh, so the listener that
	 * runs is the one on that layout, not the list's item click.
	 */
	private static void rowClick(ListView list, int row) {
		list.getAdapter().getView(row, null, list).findViewById(R.id.layout_ll_togher).performClick();
	}

	@Test
	public void listAndOwnRecordsWithServerUnreachable_loadingEnds() throws Exception {
		HomeActivity home = member("13800000805", 10);
		// Both the group-buy list and the own-records screen are opened while StandIn.unreachable
		// is in force, and each must still take its loading view down.
		StandIn.unreachable(() -> {
			home.findViewById(R.id.layout_home_btn_togherbuy).performClick();
			loadingEnds(home.getCurrentActivity());
			home.findViewById(R.id.layout_home_btn_myaccount).performClick();
			home.getCurrentActivity().findViewById(R.id.act_mycount_tv_togetherbuy_record).performClick();
			loadingEnds(next(TogetherbuyRecordActivity.class));
			return null;
		});
	}

	private static void loadingEnds(Activity screen) throws Exception {
		View loading = screen.findViewById(R.id.loading);
		// A loading view that is GONE or INVISIBLE both count as finished.
		StandIn.waitFor(() -> loading.getVisibility() != View.VISIBLE);
	}
}
