/*
 * Runs the app's outside sign-in end to end with Robolectric: home screen, login screen, then the
 * WebView screen, with the test fetching the sign-in page over HTTP and handing each address to
 * the app's WebViewClient. A new outside account must first bind a phone number and password on
 * the supplementary-data screen. After logging out, the same account signs in directly and returns
 * to the home screen. Each step waits on StandIn.waitFor before it reads toasts, preferences or
 * the server's sessions and users, since these results arrive asynchronously.
 */
package com.dorvalio.microlottery.activitys.webview;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.HomeActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.OutsideAddItionalDataActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.uitls.Preferences;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class WebViewActivityTest extends AppTest {

	/**
	 * Peeking does not consume the queued intent, so the wait loses nothing, and
	 * getNextStartedActivity then removes it so the following call sees the next one.
	 */
	private static Intent next(Activity from) throws Exception {
		StandIn.waitFor(() -> shadowOf(from).peekNextStartedActivity() != null);
		return shadowOf(from).getNextStartedActivity();
	}

	/**
	 * From the start: the login screen's QQ button (its page setting) or Tenpay button (54) opens the
	 * sign-in service's page in the WebView. The WebView loads nothing here, so the test is the
	 * browser: it fills the page's form and hands each address the page goes to to the app's
	 * WebViewClient, as the WebView would.
	 */
	private WebViewActivity signIn(int button, String account) throws Exception {
		HomeActivity home = startHome();
		// The intent this click queues is built into LoginActivity, so the test relies on the
		// account button opening login while no session is stored.
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, next(home)).setup().get();
		login.findViewById(button).performClick();
		// setup() runs the activity through create and resume, during which it loads the page;
		// Robolectric's WebView only records that address, and getLastLoadedUrl reads it back.
		WebViewActivity web = Robolectric.buildActivity(WebViewActivity.class, next(login)).setup().get();
		WebView view = (WebView) web.findViewById(R.id.webView1);
		String page = shadowOf(view).getLastLoadedUrl();

		HttpURLConnection get = (HttpURLConnection) new URL(page).openConnection();
		// If the page has no action attribute, find() returns false and group(1) throws, failing
		// the test.
		Matcher action = Pattern.compile("action=\"([^\"]+)\"").matcher(read(get.getInputStream()));
		action.find();
		// For example, an action ending in "/signin/check" with account "qq522" gives
		// ".../signin/check?account=qq522"; the account is not URL-encoded, so it must stay
		// URL-safe.
		String submit = action.group(1) + "?account=" + account;
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, submit);
		HttpURLConnection check = (HttpURLConnection) new URL(submit).openConnection();
		// Redirects are turned off so the 302 and its Location header stay visible and can be
		// passed on to the client.
		check.setInstanceFollowRedirects(false);
		assertEquals(302, check.getResponseCode());
		shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, check.getHeaderField("Location"));
		return web;
	}

	/**
	 * The "\A" delimiter makes the whole stream one token; an empty stream gives "".
	 */
	private static String read(InputStream in) {
		Scanner scanner = new Scanner(in, "UTF-8").useDelimiter("\\A");
		return scanner.hasNext() ? scanner.next() : "";
	}

	@Test
	public void tenpaySignIn_newAccountBindsPhone_thenSignsInDirectly() throws Exception {
		// Each button gets its own account and phone number, so the users and bindings one
		// scenario creates never match the other's.
		newAccountBindsPhone_thenSignsInDirectly(R.id.act_login_btn_caifutong, "tenpay521", "13900000521");
	}

	@Test
	public void qqSignIn_newAccountBindsPhone_thenSignsInDirectly() throws Exception {
		newAccountBindsPhone_thenSignsInDirectly(R.id.act_login_btn_qq, "qq522", "13900000522");
	}

	private void newAccountBindsPhone_thenSignsInDirectly(int button, String account, String phone) throws Exception {
		final WebViewActivity web = signIn(button, account);
		StandIn.waitFor(() -> web.isFinishing());
		// An outside account with no binding yet is expected to finish the WebView screen and ask
		// for more details.
		assertEquals("请补填资料!", ShadowToast.getTextOfLatestToast());
		final OutsideAddItionalDataActivity data = Robolectric.buildActivity(OutsideAddItionalDataActivity.class,
				next(web)).setup().get();
		((EditText) data.findViewById(R.id.act_outsideadddata_btn_phoneno)).setText(phone);
		((EditText) data.findViewById(R.id.act_outsideadddata_et_pwd1)).setText("pw" + account);
		((EditText) data.findViewById(R.id.act_outsideadddata_et_pwd2)).setText("pw" + account);
		data.findViewById(R.id.act_outsideadddata_btn_outsidelogin).performClick();
		StandIn.waitFor(() -> data.isFinishing());
		assertEquals("补填资料成功!!!", ShadowToast.getTextOfLatestToast());
		// The saved Sid must name a session of the phone's user, and that user's password must be
		// "pw" plus the account, for example "pwqq522".
		String sid = Preferences.getPrefer(data).getString("Sid", "");
		assertEquals(phone, server.sessions.get(sid).name);
		assertEquals("pw" + account, server.users.get(phone).password);
		final HomeActivity home = Robolectric.buildActivity(HomeActivity.class, next(data)).setup().get();
		home.findViewById(R.id.layout_home_btn_myaccount).performClick();
		TextView user = (TextView) home.getCurrentActivity().findViewById(R.id.act_mycount_tv_phoneno);
		// The phone number shows on the account page only after it loads, so it is polled rather
		// than read once.
		StandIn.waitFor(() -> user.getText().toString().equals(phone));

		// 注销后再次外部登录: 已绑定, 直接得到会话
		home.findViewById(R.id.layout_home_btn_more).performClick();
		home.getCurrentActivity().findViewById(R.id.act_more_bt_loginout).performClick();
		// Waiting until the stored Sid is empty makes the second sign-in start without a session.
		StandIn.waitFor(() -> Preferences.getPrefer(home).getString("Sid", "").isEmpty());
		final WebViewActivity again = signIn(button, account);
		StandIn.waitFor(() -> again.isFinishing());
		// The account is now bound, so this time the sign-in gives a session without the
		// supplementary-data screen.
		assertEquals("外部登录成功!", ShadowToast.getTextOfLatestToast());
		sid = Preferences.getPrefer(again).getString("Sid", "");
		assertEquals(phone, server.sessions.get(sid).name);
		// After a direct sign-in, the WebView screen opens HomeActivity rather than the
		// supplementary-data screen.
		assertEquals(HomeActivity.class.getName(), next(again).getComponent().getClassName());
	}
}
