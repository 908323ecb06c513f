/*
 * Lets the user pick a security question from a spinner, type an answer and submit both to the
 * server as a SETPWDPROTECT request. The spinner's selection fills Str_question from a string
 * array, and checkData fills Str_answer from the text field. getData sends them with the stored
 * session id. The network callback posts a Message to mHandler, which closes the progress dialog
 * and then clears the answer on success or toasts the server's message on failure. The screen-lock
 * lifecycle is the same as in the other activities: isOn is set while paused, then checked in
 * onResume and onRestart against the stored password.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.ForgetPwdBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

public class SetpwdSecretActivity extends BaseActivity implements
		View.OnClickListener {
	Context mContext;
	Button layout_top_btn_left;
	TextView layout_top_tv_title;
	Spinner act_setpwdsecret_spinner;
	EditText act_setpwdsecret_et_answer;
	Button act_setpwdsecret_btn_commit;

	/**
	 * Set only from the spinner callback, as the string at the selected index of
	 * setpwdsecret_question.
	 */
	String Str_question;// 问题
	/**
	 * Trimmed answer text, refreshed by checkData on each submit.
	 */
	String Str_answer;// 答案

	/**
	 * Holds the result object from the last successful request.
	 */
	ForgetPwdBean forgetPwdBean;
	
	//是否锁屏
	public  ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true by the screen-off callback registered in onPause; onResume reads it to decide
	 * whether to show the password screen.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setpwdsecret);
		init();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 在当前的activity中注册广播
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			@Override
			public void onScreenOn() {
				isOn = false;
				// 开屏
			}

			@Override
			public void onScreenOff() {
				isOn = true;
				// 锁屏
			}
		});
	}

	@Override
	protected void onResume() {
		// 跳转
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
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
		// 解除广播接收器
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");

		act_setpwdsecret_spinner = (Spinner) findViewById(R.id.act_setpwdsecret_spinner);
		act_setpwdsecret_spinner
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> arg0, View arg1,
							int arg2, long arg3) {
						// The spinner position indexes straight into the question array, so the
						// spinner's entries must keep the same order as that array.
						Str_question = getResources().getStringArray(
								R.array.setpwdsecret_question)[arg2];
						System.out.println("Str_question"+Str_question);

					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {

					}
				});

		act_setpwdsecret_et_answer = (EditText) findViewById(R.id.act_setpwdsecret_et_answer);
		act_setpwdsecret_btn_commit = (Button) findViewById(R.id.act_setpwdsecret_btn_commit);
		act_setpwdsecret_btn_commit.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_setpwdsecret_btn_commit:
			// Sends the request only when the trimmed answer is non-empty; otherwise checkData has
			// already shown the toast.
			if (checkData()) {
				getData();
			}
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		default:
			break;
		}
	}

	private boolean checkData() {
		Str_answer = act_setpwdsecret_et_answer.getText().toString().trim();
		// Trimming first means an answer of only spaces is rejected as empty.
		if (Str_answer.equals(null) || Str_answer.equals("")) {// 不能为空，否则进行提示
			MyToast.ShowLongToast(mContext, "答案不能为空！");
			return false;
		} else {
			return true;
		}

	}

	/**
	 * Created with the activity, so handleMessage runs on the main thread even when the network
	 * callback does not; UI changes from the request happen here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the dialog for either outcome before acting on the message code.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			// Code 0 means the server accepted the question and answer; clearing the field keeps
			// the answer off the screen.
			case 0:
				act_setpwdsecret_et_answer.setText("");
				break;
			// Code -1 carries the server's message text in obj.
			case -1:
				String string = (String) msg.obj;
				MyToast.ShowShortToast(mContext, string);
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	/*
	 * 提交密保问题和答案，结果通过mHandler处理
	 */
	void getData() {
		// With no network, only the no-internet dialog is shown and no request or progress dialog
		// is started.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);

			NetworkService networkService = NetworkService.getInstance(this);
			// Obtained before the request so the callback only has to fill in what and obj and
			// send it once.
			final Message message = mHandler.obtainMessage();

			networkService
					.requestData(
							XmlSeed.Getvalues(
									XmlTask.SETPWDPROTECT,
									Preferences
											.getPrefer(this)
											.getString("Sid", ""),
									XmlSeed.ForgetPwdBody(Str_question,
											Str_answer)), XmlTask.SETPWDPROTECT,
							new RequestListener() {
								@Override
								public void onFinish(Object obj) {
									ProgressDialogUtil.closeProgressDialog();
									Result result = (Result) obj;
									// A null result sends no message, so the handler never runs;
									// the dialog was already closed just above.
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
	}
	@Override
	protected void onRestart() {
		// 开启后台之后，需要启动九宫格手势
		if(AppManager.getAppManager().isOnStop()){
			// After a return from the background with AppContext.isStatus on, opens the password
			// screen only if "status" is on and a password is stored for the saved username.
			if(AppContext.isStatus){
				Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
				if (b) {
					String phoneno = Preferences.getPrefer(mContext).getString("username", "");
					if(!(Preferences.getPrefer(this, "myconfig").getString("password"+phoneno,"").equals(""))){
						startActivity(new Intent(mContext,SetPasswordActivity.class));
					}
				}
			}
		}
		super.onRestart();
	}
}
