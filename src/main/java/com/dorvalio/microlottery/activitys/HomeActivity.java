/*
 * Hosts the app's five main screens as tabs, each running its own activity, and swaps the bottom
 * buttons' backgrounds so only the chosen tab's button shows its pressed image. On creation it
 * also reports the device's IMEI and Android release to the server. The async request fills a
 * Message that mHandler handles on the main thread, and a success there persists "isCommit" so
 * later launches skip the report. Back asks for confirmation before closing every activity.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.TabActivity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TabHost;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.ForgetPwdBean;
import com.dorvalio.microlottery.uitls.CloseMe;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

public class HomeActivity extends TabActivity implements View.OnClickListener {
	public TabHost tabHost;
	Button layout_home_btn_buy, layout_home_btn_togherbuy, layout_home_btn_prize, layout_home_btn_myaccount,
			layout_home_btn_more;
	private Context mContext;
	String regist = "";
	ForgetPwdBean forgetPwdBean;
	String DeviceID, DeviceVersion;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		CloseMe.add(this);
		// mContext must be set before initData, since the tab intents and preference reads there
		// use it. The tab host and buttons must also exist before the regist check below touches
		// them.
		mContext = this;
		initData();
		// A "regist" extra of exactly "regist" opens the account tab instead of the default buy
		// tab. A missing extra gives null, and the buy tab stays selected.
		regist = getIntent().getStringExtra("regist");
		if (regist != null && regist.equals("regist")) {
			tabHost.setCurrentTabByTag("iMycount");
			layout_home_btn_buy.setBackgroundResource(R.drawable.buy);
			layout_home_btn_togherbuy.setBackgroundResource(R.drawable.togherbuy);
			layout_home_btn_prize.setBackgroundResource(R.drawable.prize);
			layout_home_btn_myaccount.setBackgroundResource(R.drawable.mycount_press);
			layout_home_btn_more.setBackgroundResource(R.drawable.more);
		}
	}

	private void initData() {
		tabHost = getTabHost();
		layout_home_btn_buy = (Button) findViewById(R.id.layout_home_btn_buy);
		layout_home_btn_togherbuy = (Button) findViewById(R.id.layout_home_btn_togherbuy);
		layout_home_btn_prize = (Button) findViewById(R.id.layout_home_btn_prize);
		layout_home_btn_myaccount = (Button) findViewById(R.id.layout_home_btn_myaccount);
		layout_home_btn_more = (Button) findViewById(R.id.layout_home_btn_more);
		layout_home_btn_buy.setOnClickListener(this);
		layout_home_btn_togherbuy.setOnClickListener(this);
		layout_home_btn_prize.setOnClickListener(this);
		layout_home_btn_myaccount.setOnClickListener(this);
		layout_home_btn_more.setOnClickListener(this);
		layout_home_btn_buy.setBackgroundResource(R.drawable.buy_press);
		// These tags are the keys that setCurrentTabByTag uses in onCreate and onClick, so
		// renaming one here means renaming it there too.
		tabHost.addTab(tabHost.newTabSpec("iBuy").setIndicator("购买", null)
				.setContent(new Intent(mContext, BuyActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("iTogherbuy").setIndicator("合买", null)
				.setContent(new Intent(mContext, TogetherBuyActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("iPrize").setIndicator("开奖", null)
				.setContent(new Intent(mContext, PrizeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("iMycount").setIndicator("我的账户", null)
				.setContent(new Intent(mContext, MyAccountActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("iMore").setIndicator("更多", null)
				.setContent(new Intent(mContext, MoreActivity.class)));
		tabHost.setCurrentTabByTag("iBuy");
		// The report runs only while "isCommit" is false. It becomes true only in mHandler's
		// success branch, so a failed or skipped attempt is retried on the next creation.
		boolean isCommit = Preferences.getPrefer(mContext).getBoolean("isCommit", false);
		if (!isCommit) {
			// With no network a dialog is shown and no request is sent, which leaves isCommit
			// false.
			if (!GloableData.checkNetwork(mContext)) {
				GloableData.getNoInternetDg(mContext);
			} else {
				TelephonyManager tel = (TelephonyManager) getSystemService(TELEPHONY_SERVICE);
				DeviceID = tel.getDeviceId();
				DeviceVersion = String.valueOf(Build.VERSION.RELEASE);
				ProgressDialogUtil.showProgressDialog(mContext);
				ProgressDialogUtil.showProgressDialog(this.getParent());
				NetworkService mNetWorkService = NetworkService.getInstance(this);
				// The Message is taken from mHandler before the request. The callback then only
				// has to set what and obj and call sendToTarget, which delivers it to mHandler.
				final Message message = mHandler.obtainMessage();
				mNetWorkService.requestData(
						XmlSeed.Getvalues(XmlTask.ACTIVATESTATISTICS, "",
								"<Imei>" + DeviceID + "</Imei>" + "<Ver>" + DeviceVersion + "</Ver>"),
						XmlTask.ACTIVATESTATISTICS, new RequestListener() {

							@Override
							public void onFinish(Object e) {
								Result result = (Result) e;
								// A null result and a failed status both end as what = -1; only a
								// successful status gives 0.
								if (e != null) {
									if (result.statu) {
										forgetPwdBean = (ForgetPwdBean) result.obj;
										message.what = 0;
									} else {
										message.what = -1;
										message.obj = result.message;
									}
								} else {
									message.what = -1;
								}
								message.sendToTarget();
							}
						});
			}
		}
	}

	/**
	 * Closes the progress dialog for every outcome, then records the report as done only for what
	 * 0. Here -1 is otherwise ignored, so no error is shown.
	 */
	private Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case 0:
				Preferences.getPrefer(mContext).putBoolean("isCommit", true);
				break;
			default:
				break;
			}
		};
	};

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the first down event of a Back press is consumed, so holding the key does not open
		// a dialog for each repeat. Other keys and the up event pass to the default dispatch.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN
				&& event.getRepeatCount() == 0) {
			dialog();
			return true;
		}

		return super.dispatchKeyEvent(event);
	}
	
	private void dialog() {
		AlertDialog dialog = new AlertDialog.Builder(this)
				.setTitle("提示")
				.setMessage("您确认要退出么？")
				.setPositiveButton("确定",
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog,
									int which) {
								// Confirming resets the shared AppContext.falg to 0 before this
								// activity and all AppManager-tracked activities are finished;
								// Cancel only dismisses the dialog.
								AppContext.falg = 0;
								((Activity) mContext).finish();
								AppManager.getAppManager().finishAllActivity();
							}
						}).setNegativeButton("取消", null).create();
		dialog.show();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Balances the CloseMe.add call in onCreate.
		CloseMe.remove(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_home_btn_buy:
			tabHost.setCurrentTabByTag("iBuy");
			layout_home_btn_buy.setBackgroundResource(R.drawable.buy_press);
			layout_home_btn_togherbuy.setBackgroundResource(R.drawable.togherbuy);
			layout_home_btn_prize.setBackgroundResource(R.drawable.prize);
			layout_home_btn_myaccount.setBackgroundResource(R.drawable.mycount);
			layout_home_btn_more.setBackgroundResource(R.drawable.more);
			break;
		case R.id.layout_home_btn_togherbuy:
			tabHost.setCurrentTabByTag("iTogherbuy");
			layout_home_btn_buy.setBackgroundResource(R.drawable.buy);
			layout_home_btn_togherbuy.setBackgroundResource(R.drawable.togherbuy_press);
			layout_home_btn_prize.setBackgroundResource(R.drawable.prize);
			layout_home_btn_myaccount.setBackgroundResource(R.drawable.mycount);
			layout_home_btn_more.setBackgroundResource(R.drawable.more);
			break;
		case R.id.layout_home_btn_prize:
			tabHost.setCurrentTabByTag("iPrize");
			layout_home_btn_buy.setBackgroundResource(R.drawable.buy);
			layout_home_btn_togherbuy.setBackgroundResource(R.drawable.togherbuy);
			layout_home_btn_prize.setBackgroundResource(R.drawable.prize_press);
			layout_home_btn_myaccount.setBackgroundResource(R.drawable.mycount);
			layout_home_btn_more.setBackgroundResource(R.drawable.more);
			break;
		case R.id.layout_home_btn_myaccount:
			// Without a stored Sid the account tab is not selected. LoginActivity is started
			// instead and the buttons keep their current images. Once LoginActivity has stored a
			// Sid, a later tap opens the tab.
			if (Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
				Intent goLoginOrRegist = new Intent(mContext, LoginActivity.class);
				startActivity(goLoginOrRegist);
			} else {
				tabHost.setCurrentTabByTag("iMycount");
				layout_home_btn_buy.setBackgroundResource(R.drawable.buy);
				layout_home_btn_togherbuy.setBackgroundResource(R.drawable.togherbuy);
				layout_home_btn_prize.setBackgroundResource(R.drawable.prize);
				layout_home_btn_myaccount.setBackgroundResource(R.drawable.mycount_press);
				layout_home_btn_more.setBackgroundResource(R.drawable.more);
			}
			break;
		case R.id.layout_home_btn_more:
			tabHost.setCurrentTabByTag("iMore");
			layout_home_btn_buy.setBackgroundResource(R.drawable.buy);
			layout_home_btn_togherbuy.setBackgroundResource(R.drawable.togherbuy);
			layout_home_btn_prize.setBackgroundResource(R.drawable.prize);
			layout_home_btn_myaccount.setBackgroundResource(R.drawable.mycount);
			layout_home_btn_more.setBackgroundResource(R.drawable.more_press);
			break;
		default:
			break;
		}
	}

}
