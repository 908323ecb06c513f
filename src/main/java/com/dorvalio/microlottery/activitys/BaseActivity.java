/*
 * Registers each created screen with AppManager and tracks whether it is stopped: activityStatus
 * turns true in onStop and false again on create and restart.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;

public class BaseActivity extends Activity {

	// 具体的context对象
	public Context mContext;

	public boolean activityStatus = false;
	
	int i=0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		AppManager.getAppManager().addActivity(this);
		setActivityStatus(false);
	}
	@Override
	protected void onStop() {
		super.onStop();
		setActivityStatus(true);
		// This app-wide flag is set on every stop and is not cleared here; BuyActivity reads it on
		// restart to decide whether to show the password screen.
		AppContext.isStatus=true;
	}
	public boolean isActivityStatus() {
		return activityStatus;
	}
	public void setActivityStatus(boolean activityStatus) {
		this.activityStatus = activityStatus;
	}
	
	@Override
	protected void onRestart() {
		super.onRestart();
		setActivityStatus(false);
	}
}
