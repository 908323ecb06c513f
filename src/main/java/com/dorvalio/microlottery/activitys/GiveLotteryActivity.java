/*
 * Shows a screen titled "赠送彩票" with back and "完成" buttons, where only back has an action and
 * closes the screen. The rest is the screen-lock check: onPause has mScreenObserver set isOn on
 * screen-off, and onResume and onRestart open SetPasswordActivity when a gesture password is
 * stored for the saved username.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class GiveLotteryActivity extends BaseActivity implements View.OnClickListener {
	Context mContext;
	Button layout_top_btn_left, layout_top_btn_right;
	TextView layout_top_tv_title;

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_givelottery);
		init();
	}

	@Override
	protected void onPause() {
		// 监听屏幕开关，记录屏幕是否被关闭，以便恢复时显示手势密码
		super.onPause();
		// Each pause passes a new listener whose callbacks only flip isOn for onResume to read.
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
			// Reached only after a screen-off; the password screen opens when "status" in
			// "myconfig" is true and a non-empty password is stored under "password" plus the
			// saved username, and isOn is then cleared.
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
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("赠送彩票");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("完成");
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The right button is registered with this listener but has no case, so its clicks do
		// nothing.
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		}

	}

	@Override
	protected void onRestart() {
		// Unlike onResume, this check does not use isOn; it depends on AppManager reporting a stop
		// and AppContext.isStatus being set.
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
