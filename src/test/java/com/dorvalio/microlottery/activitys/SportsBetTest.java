package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.uitls.Preferences;

import org.robolectric.Robolectric;

import lotteryserver.LotteryServer.User;

/** The football and basketball games' tests: a game opened from the buy tab by a user who can pay. */
abstract class SportsBetTest extends AppTest {

	/**
	 * Logs the user in, credits 100 元 and marks his data as filled in (as AddDataActivity leaves
	 * it), then opens the buy tab's game at this position. Returns the game's screen.
	 */
	protected <T extends Activity> T openGame(String name, int position, Class<T> screen) throws Exception {
		HomeActivity home = logIn(name, "123456");
		User user = server.users.get(name);
		user.balance = 100;
		user.realName = "张三";
		Preferences.getPrefer(home).putString("IsHaveInfo", "1");
		home.findViewById(R.id.layout_home_btn_buy).performClick();
		BuyActivity buy = (BuyActivity) home.getCurrentActivity();
		final ListView games = (ListView) buy.findViewById(R.id.listView1);
		StandIn.waitFor(() -> games.getAdapter() != null);
		games.performItemClick(null, position, position);
		return next(buy, screen);
	}

	/** The screen the app started from this one, built as the app asked. */
	protected static <T extends Activity> T next(Activity from, Class<T> screen) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}
}
