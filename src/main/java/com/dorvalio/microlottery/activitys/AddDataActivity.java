/*
 * Collects the user's name and ID card number, sends them as an ADDITIONALDATA request and reports
 * the outcome. A tap on the top-right button checks both fields, shows a progress dialog and sends
 * the request. The callback turns the result into a message for mHandler, which closes the dialog.
 * On success it saves the IsHaveInfo flag and closes the screen; on failure it shows the error and
 * empties both fields.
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

public class AddDataActivity extends BaseActivity implements View.OnClickListener {
	Context mContext;
	TextView layout_top_tv_title;//页头标题
	Button layout_top_btn_right;//页头完成按钮
	Button layout_top_btn_left;//页头返回按钮
	
	
	EditText act_adddata_et_name;
	EditText act_adddata_et_idcard;
	
	String Str_name;
	String Str_idcard;
	/**
	 * Keeps the object a successful answer carries; only the success flag is acted on in this
	 * class.
	 */
	ForgetPwdBean forgetPwdBean;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set when the screen turns off after this activity has paused. Cleared when the screen turns
	 * back on or when the gesture screen is opened.
	 */
	public boolean isOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_adddata);
		init();
	}

	private void init() { 
		mContext = this;
		layout_top_tv_title= (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("完善个人资料");
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_right.setOnClickListener(this);
		layout_top_btn_left.setOnClickListener(this);
		
		layout_top_btn_right.setText("完成");
		layout_top_btn_left.setText("返回");
		
		act_adddata_et_name = (EditText) findViewById(R.id.act_adddata_et_name);
		act_adddata_et_idcard = (EditText) findViewById(R.id.act_adddata_et_idcard);
		
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
			//完成
		case R.id.layout_top_btn_right:
			// With no braces, only getData depends on checkData; the break runs in either case.
			if(checkData())
			getData();
			break;
		}
	}

	/**
	 * Returns true only when both trimmed fields are non-empty, so input made only of spaces
	 * counts as empty. The name is checked first, so at most one missing field is named in a
	 * toast.
	 */
	private boolean checkData() {
		boolean canugo = false;
		Str_name = act_adddata_et_name.getText().toString().trim();
		Str_idcard = act_adddata_et_idcard.getText().toString().trim();

		if (Str_name.equals(null) || Str_name.equals("")) {
			MyToast.ShowLongToast(mContext, "姓名不能为空！");
		} else if (Str_idcard.equals(null) || Str_idcard.equals("")) {
			MyToast.ShowLongToast(mContext, "身份证号码不能为空！");
		}

		else {
			canugo = true;
		}

		return canugo;
	}
	
	void getData() {
		// Offline, only the no-network dialog shows and no progress dialog is opened, so there is
		// nothing to close.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		}else {
		
		ProgressDialogUtil.showProgressDialog(mContext);
		NetworkService networkService = NetworkService.getInstance(AddDataActivity.this);
		// Taken on the calling thread, then filled in by the callback and posted to mHandler.
		final Message message = mHandler.obtainMessage();
		// Sends the session id stored under "Sid" in the default preferences, plus a body built
		// from the two trimmed values that checkData saved.
		networkService.requestData(XmlSeed.Getvalues(XmlTask.ADDITIONALDATA, Preferences.getPrefer(AddDataActivity.this).getString("Sid", ""), XmlSeed.AddDataBody(Str_name,Str_idcard
				)), XmlTask.ADDITIONALDATA,
				new RequestListener() {

					@Override
					public void onFinish(Object response) {
						Result result=(Result)response;
						// A null result is reported as a failure, so the progress dialog still closes.
						if(result!=null){
							if (result.statu) {
								forgetPwdBean = (ForgetPwdBean) result.obj;
								message.what=0;
							}else{
								message.what=-1;
								message.obj=result.message;
							}
						}else{
							message.what=-1;
							message.obj="网络请求失败，请稍后重试！";
						}
						message.sendToTarget();

					}
				});
		}

	}
	Handler mHandler=new Handler(){
		public void handleMessage(android.os.Message msg) {
			// Every message closes the progress dialog that getData opened, on success and on
			// failure alike.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case 0:
				MyToast.ShowShortToast(mContext, "完善资料成功，请返回投注！");
				// Stores the string "1" under IsHaveInfo in the default preferences before the
				// screen closes.
				Preferences.getPrefer(mContext).putString("IsHaveInfo", "1");
				((Activity) mContext).finish();
				break;
				//失败
				case -1:
					String str=(String) msg.obj;
					MyToast.ShowShortToast(mContext, str);
					act_adddata_et_name.setText("");
					act_adddata_et_idcard.setText("");
				break;
			}
			
			super.handleMessage(msg);
		};
	};
	
	
	
	@Override
	protected void onPause() {
		super.onPause();

		// 开启mScreenObserver服务获取手机屏幕状态(锁屏or解锁)的广播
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

		// The gesture screen opens only if the "status" flag in "myconfig" is true and a password
		// is stored under "password" plus the user name. Otherwise isOn stays set.
		if (isOn) {
			Boolean boo = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (boo) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String gesturepwd = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!gesturepwd.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}

		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// 解除锁屏服务
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	

	@Override
	protected void onRestart() {
		// Runs when AppManager reports the app was stopped and AppContext.isStatus is set. It
		// ignores isOn and leaves it unchanged.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean boo = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (boo) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String gesturepwd = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!gesturepwd.equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}

		super.onRestart();
	}
	
}
