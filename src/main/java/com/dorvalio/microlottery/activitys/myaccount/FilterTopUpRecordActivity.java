/*
 * Lets the user choose a top-up type and a top-up status from two spinners and returns both codes
 * to the caller. Each spinner's item listener maps the row index to a code string kept in type or
 * status. The Done button puts both in an intent, sets result code 2 and finishes. Screen-off and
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

public class FilterTopUpRecordActivity extends BaseActivity implements
		android.view.View.OnClickListener {
	Context mContext;
	Button layout_top_btn_right;
	TextView layout_top_tv_title;
	// 控件
	Spinner spinnerType;
	Spinner spinnerStatus;
	ArrayAdapter<String> adapterType;
	ArrayAdapter<String> adapterStatus;

	/**
	 * Seven labels; rows 0 to 6 map to codes -1, 0, 1, 2, 3, 5 and 6, so no row yields 4.
	 */
	private String[] itemsType = new String[] { "全部", "银行卡充值", "神州行充值",
			"支付宝充值", "财付通充值", "银行卡网页充值", "信用卡网页充值" };

	/**
	 * Four labels, matched in order to codes -1, 0, 1 and 2.
	 */
	private String[] itemsStatus = new String[] { "全部状态", "正在充值", "充值成功",
			"充值失败" };
	
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	/**
	 * No initial value: it stays null until the type spinner reports a selection, and Done sends
	 * whatever it holds.
	 */
	String type;
	/**
	 * The code for the all-statuses row, so Done sends it even without a selection.
	 */
	String status = "-1";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_topup);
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
		spinnerStatus = (Spinner) findViewById(R.id.sp_status);
		adapterType = new ArrayAdapter<String>(this, R.layout.myspinner,
				itemsType);
		spinnerType.setAdapter(adapterType);

		adapterStatus = new ArrayAdapter<String>(this, R.layout.myspinner,
				itemsStatus);
		spinnerStatus.setAdapter(adapterStatus);
		
	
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
		// true and a non-empty password is stored for the current username; isOn is then cleared.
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
		// Ends the screen-state updates that each onPause requests.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	public void getOnItemSelectedListener() {
		spinnerType
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// For an ArrayAdapter, id equals the row position; example: row 5 sets
						// type to 5 and row 6 sets 6.
						Integer selection = Integer.valueOf(id + "");
						switch (selection) {
						case 0:
							type = "-1";
							break;
						case 1:
							type = "0";
							break;
						case 2:
							type = "1";
							break;
						case 3:
							type = "2";
							break;
						case 4:
							type = "3";
							break;
						case 5:
							type = "5";
							break;
						case 6:
							type = "6";
							break;

						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});

		spinnerStatus
				.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// The same position-to-code mapping for status; example: row 2 gives 1.
						Integer selection = Integer.valueOf(id + "");
						switch (selection) {
						case 0:
							status = "-1"; // 0 充值中 1 充值成功 2 充值失败
							break;
						case 1:
							status = "0";
							break;
						case 2:
							status = "1";
							break;
						case 3:
							status = "2";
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

			Intent intent = new Intent();
			// The caller gets type and status as string extras under these keys; 2 is the only
			// result code this screen sets.
			intent.putExtra("type", type);
			intent.putExtra("status", status);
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
