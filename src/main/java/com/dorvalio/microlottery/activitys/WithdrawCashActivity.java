/*
 * Shows the cash withdrawal screen, choosing one of two layouts once in init from whether a bank
 * name is saved in preferences; the left title button closes it. Like the other screens, it
 * registers a screen observer in onPause and, on resume or restart, opens SetPasswordActivity when
 * the lock flag and a saved password for the current user are present.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

/**
 * 提现
 */
public class WithdrawCashActivity extends BaseActivity implements
		View.OnClickListener {

	/**
	 * Set to this activity in init and used for preferences, the toast and intents.
	 */
	Context mContext;
	/** 顶部 布局 */
	TextView layout_top_tv_title;
	Button layout_top_btn_left, layout_top_btn_right;

	/********************* 没有绑定银行卡 *******************************/

	LinearLayout act_withdrawcash_lin_nobind;

	LinearLayout act_withdrawcash_lin_bind;

	/**
	 * Registered in onPause and stopped in onDestroy.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * True once the screen has gone off while the observer is registered; cleared when it turns on
	 * or when the password screen is opened.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_withdrawcash);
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

	/**
	 * Opens SetPasswordActivity before super.onResume when the screen went off, the "status" flag
	 * in "myconfig" is set, and "password" followed by the saved username holds a non-empty value.
	 */
	@Override
	protected void onResume() {
		if (isOn) {
			Boolean isAlways = Preferences.getPrefer(
					WithdrawCashActivity.this, "myconfig")
					.getBoolean("status", false);
			if (isAlways) {
				final String phoneno = Preferences.getPrefer(
						WithdrawCashActivity.this).getString("username", "");
				String IsSaveDEV = Preferences.getPrefer(
						WithdrawCashActivity.this,
						"myconfig").getString(
						"password" + phoneno, "");
				if (!IsSaveDEV.equals("")) {
					startActivity(new Intent(WithdrawCashActivity.this,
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

	/**
	 * The layout choice is made only here, so a bank card bound while this screen stays open is
	 * not shown until it is created again.
	 */
	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("提现");

		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");

		act_withdrawcash_lin_nobind = (LinearLayout) findViewById(R.id.act_withdrawcash_lin_nobind);
		act_withdrawcash_lin_bind = (LinearLayout) findViewById(R.id.act_withdrawcash_lin_bind);
		
		String name = Preferences.getPrefer(mContext).getString("BankName", "");
		// An empty or absent "BankName" counts as no bound card: the unbound layout is shown and a
		// short toast tells the user.
		if (name.equals("")) {
			act_withdrawcash_lin_nobind.setVisibility(View.VISIBLE);
			act_withdrawcash_lin_bind.setVisibility(View.GONE);
			
			MyToast.ShowShortToast(mContext, "您还没有绑定银行卡!!!");
			
		}else {
			act_withdrawcash_lin_nobind.setVisibility(View.GONE);
			act_withdrawcash_lin_bind.setVisibility(View.VISIBLE);
		}

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {

		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		}
	}

	/**
	 * Same password check as onResume, gated by the app-wide stop state and status flag rather
	 * than the screen-off flag.
	 */
	@Override
	protected void onRestart() {
		if (AppManager.getAppManager().isOnStop()) {
			if (AppContext.isStatus) {
				Boolean isAlways = Preferences.getPrefer(mContext,
						"myconfig").getBoolean("status", false);
				if (isAlways) {
					final String phoneno = Preferences.getPrefer(mContext)
							.getString("username", "");
					String IsSaveDEV = Preferences.getPrefer(mContext,
							"myconfig").getString(
							"password" + phoneno, "");
					if (!IsSaveDEV.equals("")) {
						startActivity(new Intent(mContext,
								SetPasswordActivity.class));
					}
				}
			}
		}
		super.onRestart();
	}

}
