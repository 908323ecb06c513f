package com.dorvalio.microlottery;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
	 * A user the stand-in holds (the one the test put there, else a new one), logged in through the
	 * app's own login screen, opened from the account tab as the program opens it. Returns the home
	 * screen.
	 */
	protected HomeActivity logIn(String name, String password) throws Exception {
		User user = server.users.containsKey(name) ? server.users.get(name) : new User();
		user.name = name;
		user.password = password;
		server.users.put(name, user);
		HomeActivity home = startHome();
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		final LoginActivity login = next(LoginActivity.class);
		((EditText) login.findViewById(R.id.act_et_count)).setText(name);
		((EditText) login.findViewById(R.id.act_et_pwd)).setText(password);
		login.findViewById(R.id.act_login_btn_login).performClick();
		StandIn.waitFor(() -> login.isFinishing());
		return home;
	}

	/**
	 * A user with a nickname ("昵称" and the name), a real name (group buys need both) and this balance,
	 * logged in; returns the home screen.
	 */
	protected HomeActivity member(String name, double balance) throws Exception {
		User user = new User();
		user.nickName = "昵称" + name;
		user.realName = "张三";
		user.balance = balance;
		server.users.put(name, user);
		return logIn(name, "pw8888");
	}

	/**
	 * The screen the app started last, built as the app asked (the started-activity queue is the
	 * application's, whichever screen started it).
	 */
	protected static <T extends Activity> T next(Class<T> screen) {
		Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	/** The text of this text view of the screen. */
	protected static String text(Activity activity, int id) {
		return text(activity.getWindow().getDecorView(), id);
	}

	/** The text of this text view inside a view (a list row, a decor view). */
	protected static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** The text of this text view in the list's row, the row built by its adapter. */
	protected static String rowText(ListView list, int row, int id) {
		return text(list.getAdapter().getView(row, null, list), id);
	}

	/** Waits until the latest toast shows this text. */
	protected static void toast(String text) throws Exception {
		StandIn.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
	}

	/** Waits until the list has an adapter with this many rows. */
	protected static void waitForRows(ListView list, int rows) throws Exception {
		StandIn.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() == rows);
	}

	@After
	public void settle() throws Exception {
		StandIn.settle();
	}
}
