/*
 * Shows the message-center screen, whose back button finishes it. onPause registers a
 * ScreenObserver listener that sets isOn on screen-off. onResume then opens SetPasswordActivity if
 * the "myconfig" status flag is on and a password is stored for the username. onRestart repeats
 * that check when AppManager reports a stop and AppContext.isStatus is set.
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

/**
 * 消息中心
 */
public class NewscenterActivity extends BaseActivity implements View.OnClickListener {

	Context mContext;

	Button layout_top_btn_left;
	TextView layout_top_tv_title;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);// 监测系统锁屏广播
	/**
	 * Set true by screen-off and false by screen-on; onResume clears it after starting
	 * SetPasswordActivity.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_newscenter);
		init();
	}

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
		if (isOn) {
			Boolean statusEnabled = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);

			if (statusEnabled) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				// The key joins "password" and the username, e.g. "alice" gives "passwordalice";
				// an empty value means no password is stored.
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
		// The observer is stopped before the activity is torn down.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("消息中心");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		default:
			break;
		}

	}

	@Override
	protected void onRestart() {
		// Uses app-wide stop and status flags rather than isOn, and leaves isOn unchanged.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean statusEnabled = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (statusEnabled) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}

}
