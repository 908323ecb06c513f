/*
 * Shows a list of recharge methods and, when a row is tapped, opens the matching recharge screen
 * with the nickname and recharge account this page was launched with. Positions 0 and 1 go to
 * their own screens, while positions 2 to 4 share RechargeTypeActivity and are told apart by a
 * type extra of 1, 2 or 3. Around the lifecycle, onPause starts watching the screen state.
 * onResume and onRestart send the user to SetPasswordActivity when the lock status preference is
 * on and a password is stored for the current username.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.framework.adapters.GoRechargeAdapter;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.recharge.BankCardRechargeActivity;
import com.dorvalio.microlottery.activitys.recharge.RechargeCardRechargeActivity;
import com.dorvalio.microlottery.activitys.recharge.RechargeTypeActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class GoRechargeActivity extends BaseActivity {
	ListView listView;
	Button layout_top_btn_left, layout_top_btn_right;
	TextView layout_top_tv_title;
	Context mContext;
	/**
	 * Both values are read once in init from the launching intent and are only passed on.
	 * getStringExtra leaves a field null when its extra is absent.
	 */
	String NickName, RechargeAccount;

	/**
	 * The observer is bound to this activity. A listener is registered on every onPause, and the
	 * observer is stopped only in onDestroy.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * The screen-off callback sets this flag and the screen-on callback clears it, so true means
	 * the last screen event seen after a pause was the screen turning off.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_gorecharge);

		init();
	}

	private void init() {
		mContext = this;
		NickName = getIntent().getStringExtra("NickName");
		RechargeAccount = getIntent().getStringExtra("RechargeAccount");

		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("充值中心");

		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				((Activity) mContext).finish();
			}
		});

		// The click handler dispatches purely on position, so it depends on the adapter listing
		// its rows in the order handled below.
		GoRechargeAdapter goRechargeAdapter = new GoRechargeAdapter(mContext);

		listView = (ListView) findViewById(R.id.listView1);
		listView.setAdapter(goRechargeAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// arg2 is the tapped row's position. For example, the fourth row (position 3)
				// opens RechargeTypeActivity with type 2. A position above 4 falls through to
				// default and does nothing.
				switch (arg2) {
				case 0:

					// Every branch forwards the two values under the keys "Nickname" and
					// "RechargeAccount", so the receiving screens must read those exact keys.
					startActivity( new Intent(mContext,
							BankCardRechargeActivity.class).putExtra("Nickname", NickName).putExtra("RechargeAccount", RechargeAccount));

					break;
				case 1:
					startActivity( new Intent(mContext,
							RechargeCardRechargeActivity.class).putExtra("Nickname", NickName).putExtra("RechargeAccount", RechargeAccount));
					break;
				case 2:

					startActivity( new Intent(mContext, RechargeTypeActivity.class)
							.putExtra("type", 1).putExtra("Nickname", NickName).putExtra("RechargeAccount", RechargeAccount));

					break;
				case 3:

					startActivity( new Intent(mContext, RechargeTypeActivity.class)
							.putExtra("type", 2).putExtra("Nickname", NickName).putExtra("RechargeAccount", RechargeAccount));

					break;
				case 4:

					startActivity( new Intent(mContext, RechargeTypeActivity.class)
							.putExtra("type", 3).putExtra("Nickname", NickName).putExtra("RechargeAccount", RechargeAccount));

					break;

				default:
					break;
				}
			}
		});
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A new listener is handed to the observer each time the page pauses.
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
		// A lock needs three things: the flag, the "status" boolean in the "myconfig" preferences,
		// and a non-empty password stored under "password" plus the username. For example,
		// username "u1" is looked up as key "passwordu1".
		if (isOn == true) {

			Boolean status = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (status == true) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					// The flag is cleared only once the password screen has been started. If the
					// status is off or no password is stored, it stays true and the check runs
					// again on the next resume.
					isOn = false;
				}

			}

		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {

		// The observer is stopped here, before the superclass teardown, because each onPause
		// registered a listener with it.
		mScreenObserver.stopScreenStateUpdate();

		super.onDestroy();
	}

	@Override
	protected void onRestart() {
		// This check uses the global stop state from AppManager and AppContext instead of isOn,
		// and it clears nothing. Android calls onRestart before onResume, so both checks run when
		// the page returns from being stopped.
		if (AppManager.getAppManager().isOnStop() == true
				&& AppContext.isStatus == true) {
			Boolean status = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);

			if (status == true) {
				// The username is read through mContext, which init set in onCreate before any
				// restart can happen.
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
