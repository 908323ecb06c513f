/*
 * Shows a page with a title and a back button, and runs the same screen-lock password checks as
 * the other account pages. init sets the title and registers this class as the back button's click
 * listener; onClick then finishes the activity. onPause registers a screen listener that sets isOn
 * when the screen goes off. onResume and onRestart open SetPasswordActivity when the lock status
 * is on and a password is stored for the current username.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class RechargeCardActivity extends BaseActivity implements
		View.OnClickListener {
	LinearLayout act_withdrawcash_lin_bind, act_withdrawcash_lin_nobind;
	Button layout_top_btn_left, layout_top_btn_right;
	TextView layout_top_tv_title;
	Context mContext;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * The screen-off callback sets this flag and onResume clears it only after it has launched the
	 * password screen.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargecard);
		init();
	}

	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("提现");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		// The listener is this activity, so its onClick must keep a case for this button's id.
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");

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
		if (isOn == true) {

			// Every condition must hold before the password screen opens: the flag, the "status"
			// preference, and a non-empty password stored under "password" plus the username.
			Boolean status = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (status == true) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					// If either preference check fails, the flag stays true, and the next resume
					// checks again.
					isOn = false;
				}

			}

		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// This ends the screen watching that each onPause registered.
		mScreenObserver.stopScreenStateUpdate();

		super.onDestroy();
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
		// This check is driven by the global stop state rather than isOn. It runs before onResume
		// when the page returns from being stopped, so both checks can run.
		if (AppManager.getAppManager().isOnStop() == true
				&& AppContext.isStatus == true) {
			Boolean status = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);

			if (status == true) {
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
