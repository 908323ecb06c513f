/*
 * Resets a forgotten password across three panels shown in turn. Step one sends the account to the
 * server; on success mHandler shows the returned question, records the account and swaps panel one
 * for panel two. Step two keeps the security answer locally and shows panel three. Step three
 * checks that both new-password fields match, then sends account, answer and new password, and
 * mHandler closes the screen when the server accepts. Network callbacks only fill a Message, and
 * all view changes happen in mHandler.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.ForgetPwdBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

public class ForgetPwdActivity extends BaseActivity implements View.OnClickListener {
	Context mContext;
	/**
	 * Filled step by step: Phoneno when step one succeeds, Answer in step two, NewPassword in
	 * checkPwd; getData sends all three.
	 */
	String Phoneno, Answer, NewPassword;
	/**
	 * 第一步提交按钮
	 */
	Button act_btn_commit;
	/**
	 * 下一步提交按钮
	 */
	Button act_btn_next;
	Button act_btn_Ok;
	Button layout_top_btn_left;
	LinearLayout act_lin_setp1, act_lin_setp2, act_lin_setp3;
	EditText act_et_count, act_et_answer, act_et_newpwd, act_et_againnewpwd;
	TextView layout_top_tv_title;
	TextView act_tv_question, act_login_tv_forgrtpwd;
	/**
	 * Set by the step-one callback before message 0 is sent, then read by the handler to show the
	 * question.
	 */
	ForgetPwdBean forgetPwdBean;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true by the screen-off callback registered in onPause; onResume reads it and clears it
	 * once it opens the password screen.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_forgetpwd);
		init();
	}

	@Override
	protected void onPause() {
		// 监听屏幕开关，记录屏幕是否被关闭，以便恢复时显示手势密码
		super.onPause();
		// The callbacks only flip isOn, so the check happens later in onResume.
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
		// 判断状态是否是手动锁屏的，是否设置了手势密码
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {// 设置了手势密码，那么显示该界面
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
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
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("找回密码");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);
		act_et_count = (EditText) findViewById(R.id.act_et_count);
		act_btn_commit = (Button) findViewById(R.id.act_btn_commit);
		act_btn_commit.setOnClickListener(this);
		act_lin_setp1 = (LinearLayout) findViewById(R.id.act_lin_setp1);
		act_lin_setp2 = (LinearLayout) findViewById(R.id.act_lin_setp2);
		act_lin_setp3 = (LinearLayout) findViewById(R.id.act_lin_setp3);
		act_tv_question = (TextView) findViewById(R.id.act_tv_question);
		act_et_answer = (EditText) findViewById(R.id.act_et_answer);
		act_btn_next = (Button) findViewById(R.id.act_btn_next);
		act_btn_next.setOnClickListener(this);
		act_et_newpwd = (EditText) findViewById(R.id.act_et_newpwd);
		act_et_againnewpwd = (EditText) findViewById(R.id.act_et_againnewpwd);
		act_btn_Ok = (Button) findViewById(R.id.act_btn_Ok);
		act_btn_Ok.setOnClickListener(this);
	}

	/**
	 * Created on the activity's thread, so the network callbacks reach the views through it.
	 * Codes: 0 step one accepted, 1 reset accepted, -1 and -2 server failures with the text in
	 * obj.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MyToast.ShowShortToast(mContext, "提交成功!");
				act_tv_question.setText(forgetPwdBean.getQuestion());
				// The account is read from the field when the reply arrives, not when the request
				// was sent, so an edit made meanwhile is what step three sends.
				Phoneno = act_et_count.getText().toString().trim();
				act_lin_setp1.setVisibility(View.GONE);
				act_lin_setp2.setVisibility(View.VISIBLE);
				break;
			case 1:
				MyToast.ShowShortToast(mContext, "修改成功!");
				((Activity) mContext).finish();
				break;
			case -1:
				String string = (String) msg.obj;
				MyToast.ShowShortToast(mContext, string);
				break;
			case -2:
				String str = (String) msg.obj;
				MyToast.ShowShortToast(mContext, str);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	/** 第一步之后返回的数据 */
	private void forgetPwdStep1() {
		ProgressDialogUtil.showProgressDialog(this);
		NetworkService networkService = NetworkService.getInstance(this);
		// The message is obtained before the request and filled in the callback; a null result
		// closes the dialog but sends nothing, so the screen stays on step one with no notice.
		final Message message = mHandler.obtainMessage();
		networkService.requestData(XmlSeed.Getvalues(XmlTask.FORGETPWD, Preferences.getPrefer(this).getString("Sid", ""), XmlSeed.ForgetPwdBody(act_et_count.getText().toString().trim())), XmlTask.FORGETPWD, new RequestListener() {
			@Override
			public void onFinish(Object obj) {
				ProgressDialogUtil.closeProgressDialog();
				Result result = (Result) obj;
				if (result != null) {
					if (result.statu) {
						forgetPwdBean = (ForgetPwdBean) result.obj;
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

	/** 第三步之后返回的数据 */
	private void getData() {
		NetworkService networkService = NetworkService.getInstance(this);
		final Message message = mHandler.obtainMessage();
		// The three values are escaped before going into the XML body, so a < or & in the answer
		// is sent as text rather than markup.
		networkService.requestData(XmlSeed.Getvalues(XmlTask.RESETPWD, Preferences.getPrefer(this).getString("Sid", ""), "<Phone>" + escapeXml(Phoneno) + "</Phone>" + "<Answer>" + escapeXml(Answer) + "</Answer>" + "<Password>" + escapeXml(NewPassword) + "</Password>"), XmlTask.RESETPWD, new RequestListener() {
			@Override
			public void onFinish(Object obj) {
				Result result = (Result) obj;
				if (result != null) {
					if (result.statu) {
						message.what = 1;
					} else {
						message.what = -2;
						message.obj = result.message;
					}
					message.sendToTarget();
				}

			}
		});
	}

	/** 转义用户输入，避免破坏请求的XML结构 */
	private static String escapeXml(String value) {
		// Returning null lets the caller's string concatenation write the text "null" into the
		// element.
		if (value == null) {
			return null;
		}
		// "&" is replaced first so the entities added by the later replacements are not escaped
		// again; for example, a<b&c becomes a&lt;b&amp;c.
		return value.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;").replace("'", "&apos;");
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		// 第一步
		case R.id.act_btn_commit:
			// Step one starts only with a non-blank account; otherwise focus returns to the
			// account field.
			if (act_et_count.getText().toString().trim().equals("") || act_et_count.getText().toString().trim().equals(null)) {
				MyToast.ShowShortToast(mContext, "请输入您的账号！！！");
				act_et_count.requestFocus();
				break;
			} else {
				forgetPwdStep1();
			}
			break;
		// 第二步
		case R.id.act_btn_next:
			if (act_et_answer.getText().toString().trim() == null || act_et_answer.getText().toString().trim().equals("")) {
				MyToast.ShowShortToast(mContext, "请输入您的密保答案！！！");
				break;
			} else {
				// No request is made in step two; the trimmed answer is only kept for getData.
				Answer = act_et_answer.getText().toString().trim();
				act_lin_setp2.setVisibility(View.GONE);
				act_lin_setp3.setVisibility(View.VISIBLE);
			}
			break;
		// 第三步
		case R.id.act_btn_Ok:
			if (checkPwd()) {
				getData();
			}
			break;
		default:
			break;
		}

	}

	/**
	 * Returns true only when both fields are non-empty and equal, and then stores the value in
	 * NewPassword. Fields are compared untrimmed: "abc" and "abc " differ, so focus moves to the
	 * first field and false is returned.
	 */
	public boolean checkPwd() {
		boolean pwdFlag = false;
		String NEWpwd = act_et_newpwd.getText().toString();
		String OLDpwd = act_et_againnewpwd.getText().toString();
		if (NEWpwd == null || NEWpwd.equals("")) {
			MyToast.ShowShortToast(mContext, "请输入您的新密码！");
			return pwdFlag;
		}
		if (OLDpwd == null || OLDpwd.equals("")) {
			MyToast.ShowShortToast(mContext, "请再次输入您的新密码！");
			return pwdFlag;
		}
		if (!OLDpwd.equals(NEWpwd)) {
			MyToast.ShowShortToast(mContext, "两次密码不一致，请重新输入！");
			act_et_newpwd.requestFocus();
		} else {
			pwdFlag = true;
			NewPassword = OLDpwd;
		}
		return pwdFlag;
	}

	@Override
	protected void onRestart() {
		// Runs before super.onRestart: when AppManager reports a stop and AppContext.isStatus is
		// set, the same stored-password check as onResume opens SetPasswordActivity, without
		// depending on isOn.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {// 设置了手势密码，那么显示该界面
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}

}
