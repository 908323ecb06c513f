/*
 * Shows the service agreement title and body from string resources under a top bar whose only
 * action is a back button that finishes the activity. The screen-lock handling matches the other
 * activities. onPause starts watching screen on/off and records a screen-off in isOn. onResume
 * then opens SetPasswordActivity when the "status" flag is on and a password is stored for the
 * saved username. onRestart does the same check after the app returns from the background, and
 * onDestroy stops the screen watcher.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class ServiceAgreementActivity extends BaseActivity implements
		View.OnClickListener {
	Context mContext;
	Button layout_top_btn_left;
	TextView layout_top_tv_title;
	TextView act_serviceagreement_text_title;
	TextView act_serviceagreement_text_content;
	
	//是否锁屏
	public  ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * True only when the screen went off after onPause registered the observer; cleared when the
	 * screen comes back on or the password screen opens.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_serviceagreement);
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
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("服务协议");

		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");

		layout_top_btn_left.setOnClickListener(this);

		act_serviceagreement_text_title = (TextView) findViewById(R.id.act_serviceagreement_text_title);
		// Both texts come from string resources, so the agreement wording is changed there rather
		// than in code.
		act_serviceagreement_text_title
				.setText(R.string.act_serviceagreement_text_title);

		act_serviceagreement_text_content = (TextView) findViewById(R.id.act_serviceagreement_text_content);
		act_serviceagreement_text_content
				.setText(R.string.act_serviceagreement_text_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		default:
			break;

		}
	}
	@Override
	protected void onRestart() {
		// 开启后台之后，需要启动九宫格手势
		if(AppManager.getAppManager().isOnStop()){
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
