/*
 * Changes the signed-in user's password. The commit button reads and checks the old, new and
 * confirmation fields, then getData sends the old and new password with the stored session id. The
 * reply goes through mHandler. On success it shows a notice, passes the username and the last
 * drawn pattern to the gesture view's resetPassWord, and closes the screen. On failure it shows
 * the server text. The same screen-off gesture check as elsewhere runs in onResume and onRestart.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.customview.LocusPassWordView;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener {

	Button layout_top_btn_left;
	TextView layout_top_tv_title;

	EditText act_mycount_et_oldpassword, act_mycount_et_newpassword,  act_mycount_et_phoneno, act_mycount_et_answer, act_mycount_et_twopassword;
	/**
	 * Filled by checkIsNull on each commit. onClick reads these fields after the check.
	 */
	String OldPassword,NewPassword, Answer, Phoneno, TwoPassword;

	Button act_changepassword_bt_commit;

	Context mContext;
	/**
	 * Screen events are registered in onPause and stopped in onDestroy. Their callbacks set isOn.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_changepassword);
		init();

		
	}
	@Override
	protected void onPause() {
		super.onPause();
		mScreenObserver
				.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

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
		Boolean exitactivity = Preferences.getPrefer(ChangePasswordActivity.this,
				"myconfig").getBoolean("status", false);
		if (exitactivity) {
			// Opens the gesture screen only if the screen went off while paused, the status flag
			// is set, and a password is stored for the current username.
			if (isOn) {
				// 进入手势输入
				String phoneno = (String) Preferences.getPrefer(
						ChangePasswordActivity.this).getString("username", "");
				String password = Preferences.getPrefer(ChangePasswordActivity.this,
						"myconfig").getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(ChangePasswordActivity.this,
							SetPasswordActivity.class));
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
		layout_top_tv_title.setText("修改密码");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);

		act_mycount_et_oldpassword = (EditText) findViewById(R.id.act_mycount_et_oldpassword);
		act_mycount_et_newpassword = (EditText) findViewById(R.id.act_mycount_et_newpassword);
		act_mycount_et_twopassword = (EditText) findViewById(R.id.act_mycount_et_twopassword);
	
		act_changepassword_bt_commit = (Button) findViewById(R.id.act_changepassword_bt_commit);
		act_changepassword_bt_commit.setOnClickListener(this);
		
		locusPassWordView = (LocusPassWordView) findViewById(R.id.ninepointlineview);
		locusPassWordView.setVisibility(View.VISIBLE);
		// Each finished pattern replaces mPassword and is passed back to the view. The success
		// branch of mHandler uses the last one drawn.
		locusPassWordView.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {

			@Override
			public void onComplete(String mPassword2) {
				mPassword = mPassword2;
				locusPassWordView.resetPassWord(mPassword);
			}
		});
	}

	Handler mHandler = new Handler() 
	{
		public void handleMessage(android.os.Message msg) {
			// The dialog is also closed in the request listener, so it is closed twice on each
			// reply.
			ProgressDialogUtil.closeProgressDialog();
			int what = msg.what;
			switch (what) {
			case 0:
				MyToast.ShowShortToast(mContext, "修改成功!!!");
				String phoneno = (String) Preferences.getPrefer(mContext).getString("username", "");
				// The username is read from the default preferences and paired with the drawn
				// pattern when the view is reset.
				locusPassWordView.resetPassWord(phoneno, mPassword);
				((Activity) mContext).finish();
				break;
			case -1:
				String str = (String) msg.obj;
				MyToast.ShowShortToast(mContext, str);
				break;
			}
			super.handleMessage(msg);
		}
	};
	private String mPassword;
	private LocusPassWordView locusPassWordView;

	/**
	 * 提交修改密码
	 */
	private void getData() {
		// Without a network connection only the dialog appears and nothing is sent.
		if (!GloableData.checkNetwork(mContext))
			GloableData.getNoInternetDg(mContext);
		else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService.getInstance(this);
			// The message is taken before the request and sent from the listener once the result
			// is known.
			final Message message = mHandler.obtainMessage();
			Preferences prefer = Preferences.getPrefer(this);
			String sid = prefer.getString("Sid", "");
			// htmlEncode escapes characters such as < and &. A password like a<b goes out as
			// a&lt;b, so it cannot break the XML body.
			networkService.requestData(XmlSeed.Getvalues(XmlTask.CHANGEPASSWORD, sid, 
					"<OldPassword>"+TextUtils.htmlEncode(OldPassword)+"</OldPassword>"+
					"<NewPassword>"+TextUtils.htmlEncode(NewPassword)+"</NewPassword>")
					, XmlTask.CHANGEPASSWORD, new RequestListener() 
					
			{
				@Override
				public void onFinish(Object obj) {
					ProgressDialogUtil.closeProgressDialog();
					Result result = (Result) obj;
					// A null result sends no message, so no notice appears for it.
					if (result != null) {
						if (result.statu) {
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

	/**
	 * 判断输入是否为空
	 * 
	 * @return
	 */
	private boolean checkIsNull() {
		boolean flag = false;

		// Each field is trimmed, so one made only of spaces counts as empty, and outer spaces are
		// never sent.
		OldPassword = act_mycount_et_oldpassword.getText().toString().trim();
		NewPassword = act_mycount_et_newpassword.getText().toString().trim();
		TwoPassword = act_mycount_et_twopassword.getText().toString().trim();

		// Only the first empty field, in the order old, new, confirmation, gets a notice.
		if (OldPassword.equals("")) {
			MyToast.ShowShortToast(mContext, "旧密码不能为空");
		} else if (NewPassword.equals("")) {
			MyToast.ShowShortToast(mContext, "新密码不能为空");
		} else if (TwoPassword.equals("")) {
			MyToast.ShowShortToast(mContext, "确认密码不能为空");
		} else
			flag = true;
		return flag;
	}

	/**
	 * 判断两次密码是否相同
	 * 
	 * @return
	 */
	private boolean isEqueals() {

		boolean flag = false;
		// The fields are read again on every click through checkIsNull. False comes back both for
		// an empty field and for a mismatch.
		if (checkIsNull()) {
			if (NewPassword.equals(TwoPassword))
				flag = true;
			else {
				flag = false;
			}
		}

		return flag;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			finish();
			break;
		case R.id.act_changepassword_bt_commit:
			// A false result covers both empty fields and a mismatch. The mismatch message is shown
			// only when no field is empty.
			if (isEqueals())
				getData();
			else if (!OldPassword.equals("") && !NewPassword.equals("") && !TwoPassword.equals("")) {
				MyToast.ShowShortToast(mContext, "两次密码不一致，请重新输入");
			}

			break;
		}
	}
	
	@Override
	protected void onRestart() {
		// 当Activity已经启动，并且已经调用onStop,但是没有onDestroy,从新显示时，调用onRestart()
		// 判断之前是否处于最小化状态，处于最小化就要处理
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean exitactivity = Preferences.getPrefer(ChangePasswordActivity.this, "myconfig").getBoolean("status", false);
			if (exitactivity) {
				String phoneno = (String) Preferences.getPrefer(mContext).getString("username", "");
				String password = Preferences.getPrefer(ChangePasswordActivity.this, "myconfig").getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}
}
