/*
 * Lets the user pick one purchase-record status from a spinner and returns the matching code to
 * the calling activity. The item listener turns the chosen row into a code held in status, and the
 * Done button returns it as the extra status with result code 2, then finishes. Screen-off and
 * restart hooks open SetPasswordActivity when a password is stored for the current username.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class FilterBuyLotteryRecordActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	Context mContext;
	Button layout_top_btn_right;
	TextView layout_top_tv_title;
	// 控件
	Spinner spinnerType;
	ArrayAdapter<String> adapterType;

	/**
	 * Row order matters: each label's position is its case number in onItemSelected.
	 */
	private String[] itemsStatus = new String[] { "全部状态", "预购中", "购买成功",
			"购买失败", "中奖", "未中奖" };

	/**
	 * The code for row 0, so Done returns it even if no selection is ever reported.
	 */
	String status = "127";

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_buylotteryrecord);
		init();

		getOnItemSelectedListener();
	}

	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("筛选");

		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_right.setText("完成");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setOnClickListener(this);

		spinnerType = (Spinner) findViewById(R.id.sp_type);
		adapterType = new ArrayAdapter<String>(this, R.layout.myspinner,
				itemsStatus);
		spinnerType.setAdapter(adapterType);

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
		// Opens SetPasswordActivity only when the screen went off, the myconfig status flag is
		// true and a non-empty password is stored for the current username.
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String password1 = Preferences.getPrefer(this,
						"myconfig").getString("password" + phoneno,
						"");
				if (!password1.equals("")) {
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

	public void getOnItemSelectedListener() {
		spinnerType
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// ArrayAdapter uses the position as the item id, so id is the row index;
						// example: the fifth label, row 4, sets status to 6.
						Integer selection = Integer.valueOf(id + "");
						switch (selection) {
						case 0:
							status = "127";
							break;
						case 1:
							status = "1";
							break;
						case 2:
							status = "3";
							break;
						case 3:
							status = "5";
							break;
						case 4:
							status = "6";
							break;
						case 5:
							status = "7";
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
							});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_right:
			Intent intent=new Intent();
			intent.putExtra("status", status);
			// The caller reads the extra status from the result; 2 is the only result code this
			// screen sets.
			setResult(2, intent);
			finish();
			break;
		}
	}

	@Override
	protected void onRestart() {

		// Runs the stored-password check only when AppManager reports a stop and
		// AppContext.isStatus is set.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String password1 = Preferences.getPrefer(this,
						"myconfig").getString("password" + phoneno,
						"");
				if (!password1.equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}
}
