/*
 * Lets a user send a question to customer service and lists the service's replies. onCreate binds
 * the views and calls getData, which requests the question list through NetworkService. The send
 * button checks the input in checkData and posts it through goSubmit. Both requests answer on a
 * listener and pass a result code to mHandler. The handler closes the progress dialog, then fills
 * the list, reloads after a successful send, or shows the server message and opens LoginActivity
 * for a not-logged-in message. The screen-off password check runs in onPause, onResume and
 * onRestart.
 */
package com.dorvalio.microlottery.activitys.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.framework.adapters.OnLineQuestionListAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.OnLineQuestionListBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

/**
 * 意见反馈
 */

public class CustomerFeedbackActivity extends BaseActivity implements View.OnClickListener {
	TextView layout_top_tv_title;
	Button layout_top_btn_left;
	EditText act_onlineserver_et_content;
	Button act_onlineserver_bt_send;
	ListView listView;
	Context mContext;

	OnLineQuestionListBean onLineQuestionListBean;
	OnLineQuestionListAdapter onLineQuestionListAdapter;

	/**
	 * Trimmed text copied by checkData; goSubmit reads it after the input box has already been
	 * cleared.
	 */
	String str_content;

	boolean isLoadingData = false;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	/**
	 * Created as a field, so it is bound to the thread that builds the activity and runs its cases
	 * there, where views may be touched.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			// Closed first for every result code, so each request that reaches the handler ends
			// the dialog it opened.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case 0:
				// 为ListView更新数据
				onLineQuestionListAdapter = new OnLineQuestionListAdapter(mContext, onLineQuestionListBean.getOnLineQuestionListBean());
				listView.setAdapter(onLineQuestionListAdapter);

				break;
			case 1:
				// 提示用户发送成功
				MyToast.ShowShortToast(mContext, "发送成功!!!");
				// 重新刷新当前界面
				getData();
				break;
			case -1:
				String message_1 = (String) msg.obj;
				MyToast.ShowShortToast(mContext, message_1);
				break;
			case -2:
				String message_2 = (String) msg.obj;
				// Only this exact server text sends the user to login; any other failure text is
				// shown unchanged.
				if (message_2.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					MyToast.ShowShortToast(mContext, message_2);
				}
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customerfeedback);
		init();
		getData();
	}

	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText(R.string.act_feedback_text_title);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);

		act_onlineserver_et_content = (EditText) findViewById(R.id.act_onlineserver_et_content);
		act_onlineserver_bt_send = (Button) findViewById(R.id.act_onlineserver_bt_send);
		listView = (ListView) findViewById(R.id.act_lv_feedback);
		act_onlineserver_bt_send.setOnClickListener(this);
	}

	protected void onPause() {
		super.onPause();
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			@Override
			public void onScreenOn() {
				isOn = false;
			}

			@Override
			public void onScreenOff() {
				isOn = true;
			}
		});
	}

	protected void onResume() {

		// Asks for the password only after the screen went off, when status in myconfig is true
		// and a password is stored under password plus the saved username.
		if (isOn == true) {
			Boolean state = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (state) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				String set = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (set.equals("")) {
					// 未设置密码时不跳转
				} else {
					Intent intent = new Intent(this, SetPasswordActivity.class);
					startActivity(intent);
					isOn = false;
				}
			}

		}

		super.onResume();
	}

	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	// 获得客服回复问题链表
	private void getData() {
		isLoadingData = true;

		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(this);
			NetworkService service = NetworkService.getInstance(this);
			// The saved session id Sid goes into every request; an empty string is sent when none
			// is stored.
			String sidString = Preferences.getPrefer(this).getString("Sid", "");
			String requestParament = XmlSeed.Getvalues(XmlTask.GETONLINEQUESTIONLIST, sidString, "");
			// Obtained before the request so the callback only has to fill in what and obj and
			// send it to mHandler.
			final Message message = mHandler.obtainMessage();
			service.requestData(requestParament, XmlTask.GETONLINEQUESTIONLIST, new RequestListener() {
				@Override
				public void onFinish(Object object) {
					Result pResult = (Result) object;
					if (pResult != null) {
						if (pResult.statu) {
							onLineQuestionListBean = ((OnLineQuestionListBean) pResult.obj);
							// When the list is null or empty, what is not set here and keeps the
							// value the obtained message started with.
							if (onLineQuestionListBean.getOnLineQuestionListBean() != null && onLineQuestionListBean.getOnLineQuestionListBean().size() > 0) {
								message.what = 0;
							}
						} else {
							message.what = -2;
							message.obj = pResult.message;
						}
						// Sent only when a result arrived; for a null result the handler is not
						// called.
						message.sendToTarget();
					}
				}
			});
		}
	}

	// 发送问题数据给客服
	private void goSubmit() {

		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			isLoadingData = false;
			NetworkService service = NetworkService.getInstance(this);
			String sidString = Preferences.getPrefer(this).getString("Sid", "");

			// The question is escaped before it is wrapped in Question tags, so characters such as
			// < in the user's text cannot break the XML body.
			String requestParament = XmlSeed.Getvalues(XmlTask.FEEDBACK_COMMIT, sidString, "<Question>" + escapeXml(str_content) + "</Question>");
			final Message message = mHandler.obtainMessage();
			service.requestData(requestParament, XmlTask.FEEDBACK_COMMIT, new RequestListener() {
				@Override
				public void onFinish(Object object) {
					Result pResult = (Result) object;
					if (pResult != null) {
						if (pResult.statu) {
							// Code 1 makes the handler show a success toast and call getData again
							// to show the updated list.
							message.what = 1;
						} else {
							message.what = -1;
							message.obj = pResult.message;
						}
						message.sendToTarget();
					}
				}
			});
		}
	}

	// 转义用户输入中的 XML 特殊字符
	private static String escapeXml(String text) {
		// "&" is replaced first. Otherwise the "&" in "&lt;" would be escaped again. Example:
		// "a<b&c" becomes "a&lt;b&amp;c". Quotes are left as they are because the text is placed
		// only in element content.
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	// 判断数据是否为空
	private boolean checkData() {
		boolean isCorrents = false;
		// Trimming means input made only of spaces counts as empty.
		str_content = this.act_onlineserver_et_content.getText().toString().trim();

		// equals(null) is false for any String, so in practice only the empty test decides.
		if (!str_content.equals(null) && !str_content.equals("")) {

			isCorrents = true;

		} else {
			MyToast.ShowLongToast(mContext, "内容不能为空！");
			isCorrents = false;

		}
		return isCorrents;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			CustomerFeedbackActivity.this.finish();
			break;
		case R.id.act_onlineserver_bt_send:
			// checkData must run first because it fills str_content, which goSubmit sends.
			if (checkData()) {
				goSubmit();
			}
			// The box is cleared whether or not the input passed, after its text has been copied.
			act_onlineserver_et_content.setText("");
			act_onlineserver_et_content.requestFocus();
			break;
		default:
			break;
		}
	}

	protected void onRestart() {
		// Checks the password on restart only when AppManager reports the stop state and
		// AppContext.isStatus is set, then applies the same status and stored-password test.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean state = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (state) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				String set = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (set.equals("")) {
					// 未设置密码时不跳转
				} else {
					Intent intent = new Intent(mContext, SetPasswordActivity.class);
					startActivity(intent);
				}
			}
		}
		super.onRestart();
	}

}
