package com.dorvalio.microlottery;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

import lotteryserver.LotteryServer;
import lotteryserver.LotteryServer.User;

/**
 * Base of the tests: the stand-in server running, and after each test the answers still on their
 * way delivered, so that none reaches the next test's screens.
 */
@RunWith(AppTestRunner.class)
public abstract class AppTest {
	protected LotteryServer server;

	@Before
	public void startStandIn() throws Exception {
		server = StandIn.server();
	}

	/** The program's start: HomeActivity with its tabs. */
	protected HomeActivity startHome() {
		return Robolectric.buildActivity(HomeActivity.class).setup().get();
	}

	/**
	 * A user the stand-in already holds (the one put in by the test, else a new one), logged in
	 * through the app's own login screen, opened from the account tab as the program opens it.
	 * Returns the home screen.
	 */
	protected HomeActivity logIn(String name, String password) throws Exception {
		User user = server.users.containsKey(name) ? server.users.get(name) : new User();
		user.name = name;
		user.password = password;
		server.users.put(name, user);
		HomeActivity home = startHome();
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		Intent intent = shadowOf((Activity) home).getNextStartedActivity();
		final LoginActivity login = Robolectric.buildActivity(LoginActivity.class, intent).setup().get();
		((EditText) login.findViewById(R.id.act_et_count)).setText(name);
		((EditText) login.findViewById(R.id.act_et_pwd)).setText(password);
		login.findViewById(R.id.act_login_btn_login).performClick();
		StandIn.waitFor(() -> login.isFinishing());
		return home;
	}

	@After
	public void settle() throws Exception {
		StandIn.settle();
	}
}
