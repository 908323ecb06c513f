/*
 * Shows a content screen and, when the user returns after the screen went off or the app was
 * stopped, opens SetPasswordActivity if a lock password is stored. A ScreenObserver listener
 * registered on each pause sets isOn; onResume and onRestart both read the "myconfig" preferences
 * to decide.
 */
package com.dorvalio.microlottery.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class HelpActivity extends BaseActivity {

	Context mContext;
	// 监听屏幕开关状态
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * True after the screen-off callback and false after screen-on; onResume clears it once it has
	 * launched the password screen.
	 */
	public boolean isOn = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_kaijiang);
		mContext = this;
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
		if (isOn) {
			Boolean status = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);

			if (status) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String userpwd = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!userpwd.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}

		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		// Unregisters the listener added in onPause.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	
	@Override
	protected void onRestart() {
		// Both app-wide flags must be true; isOn is not used or changed here.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean status = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);

			if (status) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String userpwd = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!userpwd.equals("")) {
					startActivity(new Intent(mContext,
							SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}

}
