/*
 * Drives the More tab of the home screen through Robolectric and checks what its sub-screens show
 * against the test server's data. Each test opens the tab with openMore, which also stores the
 * home screen in the home field, then clicks entries and waits for lists, toasts or dialogs before
 * asserting. Two tests change the server's shared data, a notice and the Version element, and put
 * it back in a finally block, so the change cannot reach other tests even when a wait fails.
 */
package com.dorvalio.microlottery.activitys;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.widget.EditText;
import android.widget.ListView;

import com.dorvalio.microlottery.AppTest;
import com.dorvalio.microlottery.StandIn;
import com.dorvalio.microlottery.activitys.more.AboutusActivity;
import com.dorvalio.microlottery.activitys.more.CustomerFeedbackActivity;
import com.dorvalio.microlottery.activitys.more.MessageCenterActivity;

import org.dom4j.Element;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The More tab: message centre, feedback, about us, version check. */
public class MoreActivityTest extends AppTest {
	/**
	 * Kept so the version test can ask the home screen, not the More tab, which activity it
	 * started.
	 */
	private HomeActivity home;

	private MoreActivity openMore(HomeActivity start) {
		home = start;
		home.findViewById(R.id.layout_home_btn_more).performClick();
		// The More tab runs inside the home screen, so the tab activity comes from
		// home.getCurrentActivity rather than from a started intent.
		return (MoreActivity) home.getCurrentActivity();
	}

	@Test
	public void messageCentreKeepsEachNotice() throws Exception {
		MoreActivity more = openMore(logIn("13910100001", "secret1"));
		more.findViewById(R.id.act_tv_newscenter).performClick();
		ListView list = (ListView) next(MessageCenterActivity.class).findViewById(R.id.ListView1);
		// Waiting for the first row before adding the notice means only the second visit can see
		// two rows.
		waitForRows(list, 1);
		Element notice = server.data.addElement("Notice").addAttribute("Id", "2").addText("新公告: 大乐透加奖");
		try {
			// The message centre is opened again rather than refreshed, so the new notice has to
			// arrive with a fresh request.
			more.findViewById(R.id.act_tv_newscenter).performClick();
			list = (ListView) next(MessageCenterActivity.class).findViewById(R.id.ListView1);
			waitForRows(list, 2);
		} finally {
			server.data.remove(notice);
		}
		// Rows keep server order: the notice already on the server stays at index 0 and the added
		// one comes at index 1.
		assertEquals("系统公告: 本周六凌晨系统维护两小时", rowText(list, 0, R.id.act_systemnotice_text_content));
		assertEquals("新公告: 大乐透加奖", rowText(list, 1, R.id.act_systemnotice_text_content));
	}

	@Test
	public void feedbackListsTheQuestionsSent_emptyRefused() throws Exception {
		MoreActivity more = openMore(logIn("13910100002", "secret1"));
		more.findViewById(R.id.act_more_tv_onlineserver).performClick();
		CustomerFeedbackActivity feedback = next(CustomerFeedbackActivity.class);
		ListView list = (ListView) feedback.findViewById(R.id.act_lv_feedback);
		// A new user starts with no questions, so the list must settle at zero rows.
		waitForRows(list, 0);
		EditText content = (EditText) feedback.findViewById(R.id.act_onlineserver_et_content);
		// Sending with an empty field is refused with a toast and adds no row.
		feedback.findViewById(R.id.act_onlineserver_bt_send).performClick();
		assertEquals("内容不能为空！", ShadowToast.getTextOfLatestToast());

		content.setText("中奖后多久派奖？");
		feedback.findViewById(R.id.act_onlineserver_bt_send).performClick();
		waitForRows(list, 1);
		content.setText("提款多久到账？");
		feedback.findViewById(R.id.act_onlineserver_bt_send).performClick();
		waitForRows(list, 2);
		// Each sent question is appended, so the later one sits at index 1.
		assertEquals("提款多久到账？", rowText(list, 1, R.id.act_onlinequestion_text_question));
	}

	@Test
	public void aboutUs_versionCheckOffersANewerVersion() throws Exception {
		MoreActivity more = openMore(startHome());
		more.findViewById(R.id.act_more_text_aboutus).performClick();
		AboutusActivity about = next(AboutusActivity.class);
		assertEquals(about.getString(R.string.act_aboutus_text_content),
				text(about.getWindow().getDecorView(), R.id.act_aboutus_text_content));

		// External storage is marked mounted before the check is clicked, so the check goes on to
		// ask the server.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		more.findViewById(R.id.act_more_text_checkversion).performClick();
		toast("当前版本已是最新版本!!!");

		// The Version element is edited in place; the finally block writes back number 1.00 and an
		// empty Url.
		Element version = server.data.element("Version");
		version.addAttribute("Number", "1.10").addAttribute("Url", "http://127.0.0.1/lottery-1.10.apk");
		try {
			more.findViewById(R.id.act_more_text_checkversion).performClick();
			// The dialog appears after the server answers, so the test waits until the latest
			// dialog carries the new-version title.
			StandIn.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
					&& "发现新版本".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
		} finally {
			version.addAttribute("Number", "1.00").addAttribute("Url", "");
		}
		((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// Idling the main looper runs any work the button click posted before the started intent
		// is read.
		shadowOf(Looper.getMainLooper()).idle();
		Intent download = shadowOf((Activity) home).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, download.getAction());
		// The download is started as a view intent whose data is the Url taken from the server's
		// Version element.
		assertEquals("http://127.0.0.1/lottery-1.10.apk", download.getDataString());
	}
}
