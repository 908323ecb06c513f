/*
 * Fetches and shows the text of one news item. init reads the item's Id and type from the starting
 * Intent, sets up the title and back button, and calls getData, which sends a LOTTERYDATADETAIL
 * request. The network callback stores the parsed bean in a field and posts a message. mHandler,
 * running on the thread that built the activity, then closes the dialog and writes the text or
 * shows the error. Screen-off and restart hooks open SetPasswordActivity when a password is stored
 * for the saved username.
 */
package com.dorvalio.microlottery.activitys.prize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.LotteryConsultDetailBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

public class LotteryConsultDetailActivity extends BaseActivity {
	Button layout_top_btn_left;
	TextView layout_top_tv_title;
	Context mContext;
	String Id;
	LotteryConsultDetailBean lotteryConsultDetailBean;
	TextView act_helpcenterdetail_tv_question, act_helpcenterdetail_tv_answer;
	int Type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Reuses the help-center detail layout: the question view is emptied and the answer view
		// holds the news text.
		setContentView(R.layout.activity_helpcenter_detail);
		init();
	}

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	@Override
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

	@Override
	protected void onResume() {
		// isOn is set by the screen listener registered in onPause, so this password check runs
		// only after a screen-off.
		if (isOn) {
			Boolean isStatusOn = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (isStatusOn) {
				// 获取当前存储的手机号码
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");

				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				// An empty stored password for this username means none is set, and nothing opens.
				if (!password.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					// Cleared so later resumes without a new screen-off do not open it again.
					isOn = false;

				}
			}

		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		act_helpcenterdetail_tv_answer = (TextView) findViewById(R.id.act_helpcenterdetail_tv_answer);
		act_helpcenterdetail_tv_question = (TextView) findViewById(R.id.act_helpcenterdetail_tv_question);
		layout_top_tv_title.setText("新闻详情");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				((Activity) mContext).finish();
			}
		});
		// The key here is lowercase "type", defaulting to 0; a missing Id extra leaves Id null,
		// which string concatenation puts into the request body as the text null.
		Type = getIntent().getIntExtra("type", 0);
		Id = getIntent().getStringExtra("Id");
		getData();
	}

	private void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			// Here the dialog is shown on this activity itself, with no parent lookup.
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();
			String body = "<Id>" + Id + "</Id><Type>" + Type + "</Type>";
			String xml = XmlSeed.Getvalues(XmlTask.LOTTERYDATADETAIL, Preferences
					.getPrefer(this).getString("Sid", ""), body);
			networkService.requestData(xml, XmlTask.LOTTERYDATADETAIL, new RequestListener() {
				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
					if (result != null) {
						if (result.statu) {
							// The bean goes into a field, not message.obj; mHandler reads it from
							// there, so both sides must change together.
							lotteryConsultDetailBean = (LotteryConsultDetailBean) result.obj;
							message.what = 0;
						} else {
							message.what = -1;
							message.obj = result.message;
						}
						message.sendToTarget();
					}
				}
			});
		}

	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case -1:
				String message = (String) msg.obj;
				MyToast.ShowShortToast(mContext, message);
				break;
			case 0:
				act_helpcenterdetail_tv_question.setText("");
				// Trims outer whitespace, turns each ^ into a line break, then removes every
				// space. Example: " a b^c " becomes "a b^c", then "a b" newline "c", then "ab"
				// newline "c".
				String content = lotteryConsultDetailBean.getContent().toString().trim().replace("^","\n").replace(" ","");
				act_helpcenterdetail_tv_answer.setText(content);
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onRestart() {
		// This check uses AppManager and AppContext state instead of isOn, and leaves isOn
		// unchanged.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean isStatusOn = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (isStatusOn) {
				// 获取当前存储的手机号码
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");

				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(mContext,
							SetPasswordActivity.class));

				}
			}
		}
		super.onRestart();
	}
}
