/*
 * Filter screen that lets the user choose all, received or not received tickets and returns the
 * choice to the caller as a "type" code. init fills a single spinner with three labels, and the
 * selection listener maps the chosen position to a code kept in type. The finish button puts that
 * code in the result intent with result code 2 and closes the screen. The screen-off and restart
 * password checks work the same way as on the contact list screen.
 */
package com.dorvalio.microlottery.activitys.buy;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class FilterReceiveLotteryStatus extends BaseActivity implements View.OnClickListener{

	Spinner spinnerType;
	Spinner spinnerStatus;
	FrameLayout fl_status;

	Button layout_top_btn_left,layout_top_btn_right;
	TextView layout_top_tv_title;
	Context mContext;

	ArrayAdapter<String> adapterType;
	/**
	 * The order of these labels must match the position cases in the selection listener.
	 */
	private String[] itemsStatus = { "全部","已领取","未领取" };
	/**
	 * The default "-1" means that pressing finish without changing the spinner returns the "all"
	 * code.
	 */
	String type="-1";
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set to true by the screen-off callback registered in onPause, and checked at the next
	 * onResume.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_filter_topup);
		init();
		getOnItemSelectedListener();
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
		// When the screen went off during the pause and a password is stored, the password screen
		// opens before normal resuming.
		if(isOn){
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if(b)
			{
				String phoneno=Preferences.getPrefer(this).getString("username", "");
				if(!Preferences.getPrefer(this,"myconfig").getString("password"+phoneno, "").equals("")){
					Intent load=new Intent(this,SetPasswordActivity.class);
					startActivity(load);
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

	private void init(){
		mContext = this;

		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("筛选");
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_right.setText("完成");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setOnClickListener(this);

		fl_status=(FrameLayout) findViewById(R.id.fl_status);
		// Only the type spinner is shown; the status frame and its spinner stay hidden.
		fl_status.setVisibility(View.GONE);
		spinnerType = (Spinner) findViewById(R.id.sp_type);
		spinnerStatus = (Spinner) findViewById(R.id.sp_status);
		spinnerStatus.setVisibility(View.GONE);
		adapterType = new ArrayAdapter<String>(this,R.layout.myspinner, itemsStatus);
		spinnerType.setAdapter(adapterType);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_right:
			Intent intent=new Intent();
			intent.putExtra("type", type);
			// Result code 2 and the "type" extra are what the calling screen receives.
			setResult(2, intent);
			finish();
			break;
		default:
			break;
		}
	}

	public void getOnItemSelectedListener() {
		spinnerType
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// ArrayAdapter ids equal positions, so this gives 0 to 2. For example,
						// choosing "已领取" gives id 1, which sets type to "2".
						Integer selection = Integer.valueOf(id + "");
						switch (selection) {
						case 0:
							type = "-1";
							break;
						case 1:
							type="2";
							break;
						case 2:
							type="0";
							break;
						default:
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {
					}
				});
	}
	@Override
	protected void onRestart() {
		// The password screen opens only when the app manager reports a stop, AppContext.isStatus
		// is set, the "status" preference is true and a password is stored for the saved username.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					Intent load = new Intent(mContext, SetPasswordActivity.class);
					startActivity(load);
				}
			}
		}
		super.onRestart();
	}

}
