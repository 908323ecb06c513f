package com.dorvalio.microlottery.activitys.myaccount;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.uitls.Preferences;

/** The account tab's records and money screens: a user with full data logged in, on the account tab. */
public abstract class MyAccountTest extends AppTest {

	/** A user with nickname, real name and this balance, logged in; the account tab opened with its data (12). */
	protected HomeActivity account(String name, double balance) throws Exception {
		HomeActivity home = member(name, balance);
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		TextView phone = (TextView) home.getCurrentActivity().findViewById(R.id.act_mycount_tv_phoneno);
		StandIn.waitFor(() -> phone.getText().toString().equals(name));
		return home;
	}

	/** The screen this account-tab button starts. */
	protected static <T extends Activity> T open(HomeActivity home, int button, Class<T> screen) {
		home.getCurrentActivity().findViewById(button).performClick();
		return next(screen);
	}

	/** Set-up: the request a screen of the app sends (its type and body, the user's Sid), answered. */
	protected void send(Activity home, int type, String body) throws Exception {
		String answer = server.answer(XmlSeed.Getvalues(type, Preferences.getPrefer(home).getString("Sid", ""), body));
		assertTrue(answer, answer.contains("<Status>0</Status>"));
	}

	/** Set-up: a 14场 order of issue 26071 as SoccerBet14ConfirmActivity sends it (45); 2 yuan a bet. */
	protected void order(Activity home, String numbers) throws Exception {
		send(home, 45, "<GameName>ZuCai14</GameName><PlayCode>117-00-02</PlayCode><IssueNumber>26071</IssueNumber>"
				+ "<NumberList>" + numbers + "</NumberList><Multiples>1</Multiples><IssueAmount>1</IssueAmount>"
				+ "<IsZhui>0</IsZhui><IsStopBooking>0</IsStopBooking>");
	}

	/** Waits until the screen's list has loaded (its loading view hidden again). */
	protected static ListView loaded(Activity screen, int list) throws Exception {
		View loading = screen.findViewById(R.id.loading);
		StandIn.waitFor(() -> loading.getVisibility() != View.VISIBLE);
		return (ListView) screen.findViewById(list);
	}

	/** Scrolled to its last row, the list comes to rest (where the screens load their next page). */
	protected static void scrolledToEnd(ListView list) {
		list.setSelection(list.getAdapter().getCount() - 1);
		shadowOf(Looper.getMainLooper()).idle();
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}
}
