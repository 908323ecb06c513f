/*
 * Shows a static about screen: a title, a back button that closes the activity, and a text block
 * filled from string resources. Around this it runs a screen-lock check. onPause registers a
 * screen listener that records when the screen goes off. onResume or onRestart then open
 * SetPasswordActivity if a lock is switched on and a password is stored for the current user.
 * onDestroy unregisters the listener.
 */
package com.dorvalio.microlottery.activitys.more;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

/**
 * 关于我们
 */
public class AboutusActivity extends BaseActivity implements View.OnClickListener {

	TextView layout_top_tv_title;
	Button layout_top_btn_left;
	TextView act_aboutus_text_content;

	Context mContext;

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true by the screen-off callback and false by the screen-on callback; onResume reads it
	 * to decide whether to ask for the password.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_aboutus);
		init();

	}

	protected void onPause() {
		super.onPause();
		// Registered on every pause, so the flag shows whether the screen went off while this
		// activity was in the background.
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

	protected void onStop() {
		super.onStop();
	}

	protected void onResume() {

		// The password screen opens only when all three hold: the screen went off, status in
		// myconfig is true, and a non-empty value is stored under password plus the saved
		// username. For example, username u1 gives the key passwordu1.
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
					// Cleared after the launch so that coming back from the password screen does
					// not launch it a second time.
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

	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText(R.string.act_more_text_aboutus);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);

		act_aboutus_text_content = (TextView) findViewById(R.id.act_aboutus_text_content);
		act_aboutus_text_content.setText(R.string.act_aboutus_text_content);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	protected void onRestart() {
		// Same stored-password test as onResume, but this check depends on the stop state from
		// AppManager and on AppContext.isStatus instead of the screen flag.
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
