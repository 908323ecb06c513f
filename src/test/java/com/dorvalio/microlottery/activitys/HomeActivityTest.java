/*
 * Starts the home screen with nobody logged in and checks the buy tab's game list and the server's
 * notice dialog. It then taps each bottom tab and checks which activity the tab group shows. The
 * account tab instead starts the login screen while no user is logged in.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.uitls.Preferences;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class HomeActivityTest extends AppTest {

	@Test
	public void startShowsGamesAndNotice_eachTabOpens() throws Exception {
		final HomeActivity home = startHome();
		final BuyActivity buy = (BuyActivity) home.getCurrentActivity();
		final ListView games = (ListView) buy.findViewById(R.id.listView1);
		final String notice = "系统公告: 本周六凌晨系统维护两小时";
		// The wait is for the notice's message in particular, because another dialog, such as the
		// loading one, may be the latest dialog first.
		StandIn.waitFor(() -> games.getAdapter() != null && ShadowAlertDialog.getLatestAlertDialog() != null
				&& notice.equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString()));
		// The server's list holds 15 games, and the first row is the double-color game.
		assertEquals(15, games.getAdapter().getCount());
		TextView name = (TextView) games.getAdapter().getView(0, null, games).findViewById(R.id.layout_buyitem_tv_gamename);
		assertEquals("双色球", name.getText().toString());
		// Starting the app leaves isCommit set to true in the app's preferences.
		assertTrue(Preferences.getPrefer(home).getBoolean("isCommit", false));

		home.findViewById(R.id.layout_home_btn_togherbuy).performClick();
		assertTrue(home.getCurrentActivity() instanceof TogetherBuyActivity);
		home.findViewById(R.id.layout_home_btn_prize).performClick();
		assertTrue(home.getCurrentActivity() instanceof PrizeActivity);
		home.findViewById(R.id.layout_home_btn_more).performClick();
		assertTrue(home.getCurrentActivity() instanceof MoreActivity);
		// 未登录时, 我的账户打开登录
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		// The cast picks the Activity overload of shadowOf, whose getNextStartedActivity gives the
		// intent the tap started.
		assertEquals(LoginActivity.class.getName(),
				shadowOf((android.app.Activity) home).getNextStartedActivity().getComponent().getClassName());
	}
}
