package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.widget.AdapterView;
import android.widget.ListView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;

import org.robolectric.RuntimeEnvironment;

import lotteryserver.LotteryServer.Order;

/**
 * Base of the number games' tests: a logged-in buyer on the buy tab, the screens the app starts,
 * taps on ball grids, and paying on the confirm screen.
 */
public abstract class BettingTest extends AppTest {

	/** A user with filled-in data and this balance, logged in; returns the buy tab with its games. */
	protected BuyActivity buyTab(String name, double balance) throws Exception {
		BuyActivity buy = (BuyActivity) member(name, balance).getCurrentActivity();
		final ListView games = (ListView) buy.findViewById(R.id.listView1);
		StandIn.waitFor(() -> games.getAdapter() != null);
		return buy;
	}

	/** Taps the game at this position of the buy list and opens the screen it starts. */
	protected <T extends Activity> T open(BuyActivity buy, int position, Class<T> screen) {
		tap(buy, R.id.listView1, position);
		return next(screen);
	}

	/** Taps these items of a grid or list (balls are 1-based, digits 0-based: the adapters' positions). */
	protected static void tap(Activity activity, int id, int... positions) {
		AdapterView<?> view = (AdapterView<?>) activity.findViewById(id);
		for (int position : positions) {
			view.performItemClick(view.getAdapter().getView(position, null, view), position, position);
		}
	}

	/** Taps the opener (a play select, a menu button) and this item in the popup it shows. */
	protected static void choose(Activity activity, int openerId, int itemId) {
		click(activity, openerId);
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(itemId)
				.performClick();
	}

	protected static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
	}

	/** Pays on the confirm screen and waits for the payment screen's answer. */
	protected static PaymentCompletedActivity pay(DoubleColorConfirmActivity confirm) throws Exception {
		click(confirm, R.id.bt_payment);
		final PaymentCompletedActivity paid = next(PaymentCompletedActivity.class);
		StandIn.waitFor(() -> !text(paid, R.id.paymentcomplent_tv_status).equals("正在提交订单"));
		return paid;
	}

	/** The game's count-down shows this (hh:mm:ss) less the few seconds that have passed since it was set. */
	protected static void assertCountDown(String expected, Activity game) {
		long left = seconds(text(game, R.id.remainTime));
		assertTrue(text(game, R.id.remainTime), left <= seconds(expected) && left > seconds(expected) - 60);
	}

	private static long seconds(String time) {
		String[] parts = time.split(":");
		return Long.parseLong(parts[0]) * 3600 + Long.parseLong(parts[1]) * 60 + Long.parseLong(parts[2]);
	}

	/** The order the stand-in recorded last. */
	protected Order lastOrder() {
		return server.orders.get(server.orders.size() - 1);
	}
}
