/*
 * Shows the details of one top-up order. onCreate binds the views and reads OrderId from the
 * launching intent. getData then sends RECHARGDETAILS with the stored Sid and that order id while
 * a progress dialog shows. The response listener fills a message from mHandler: what 0 with the
 * parsed bean kept in a field, or -1 with the server's message. mHandler closes the dialog and
 * either fills the five text views or shows a toast, while onPause, onResume and onRestart start
 * SetPasswordActivity when a password is stored.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.TopUpRecordDetailBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

public class TopUpRecordDetailsedActivity extends BaseActivity implements View.OnClickListener {
	Context mContext;
	TextView layout_top_tv_title;
	Button layout_top_btn_left;
	TextView act_topup_text_time;
	TextView act_topup_text_rechargetype;
	TextView act_topup_text_money;
	TextView act_topup_text_status;
	TextView act_topup_text_remark;
	/**
	 * Taken from the "OrderId" extra. If the extra is absent, this is null and the request carries
	 * "<OrderId>null</OrderId>".
	 */
	String orderId;
	TopUpRecordDetailBean topUpRecordDetailBean;

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topuprecord_details);
		init();
		// init must run first because getData reads mContext and orderId, which init sets.
		getData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 设置屏幕监听器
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
		// Asks for the password again only after a screen-off recorded in onPause, when "status"
		// in "myconfig" is on and a password is saved for the current username.
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");

				if (!Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "").equals("")) {

					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;

				}
			}
		}
		super.onResume();
	}

	/**
	 * Unregisters the screen listener that onPause set up.
	 */
	@Override
	protected void onDestroy() {
		// 程序退出时，取消注册
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	private void init() {
		mContext = this;
		orderId = getIntent().getStringExtra("OrderId");
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("充值明细");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");
		act_topup_text_rechargetype = (TextView) findViewById(R.id.act_topup_text_rechargetype);
		act_topup_text_money = (TextView) findViewById(R.id.act_topup_text_money);
		act_topup_text_status = (TextView) findViewById(R.id.act_topup_text_status);
		act_topup_text_time = (TextView) findViewById(R.id.act_topup_text_time);
		act_topup_text_remark = (TextView) findViewById(R.id.act_topup_text_remark);
	}

	private void getData() {
		// Without a network, only the no-internet dialog appears. No progress dialog or request is
		// started.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService.getInstance(this);
			// Obtained before the request so the callback only sets what and obj before sending
			// it. sendToTarget delivers the message to mHandler.
			final Message message = mHandler.obtainMessage();
			networkService.requestData(
					XmlSeed.Getvalues(XmlTask.RECHARGDETAILS, Preferences
							.getPrefer(TopUpRecordDetailsedActivity.this).getString("Sid", ""),
							"<OrderId>" + orderId + "</OrderId>"),
					XmlTask.RECHARGDETAILS, new RequestListener() {
						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							// A null result sends no message, so mHandler is not called for this
							// request.
							if (result != null) {
								if (result.statu) {
									topUpRecordDetailBean = (TopUpRecordDetailBean) result.obj;
									message.what = 0;
								} else {
									message.what = -1;
									// The server's message text becomes the toast shown in case
									// -1.
									message.obj = result.message;
								}
								message.sendToTarget();
							}
						}
					});
		}
	}

	/**
	 * Created on the UI thread, so the text views are updated there. Every message closes the
	 * progress dialog first.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case 0:
				// Case 0 relies on the callback having stored topUpRecordDetailBean before sending
				// what 0.
				act_topup_text_time.setText(topUpRecordDetailBean.getCreateTime());
				act_topup_text_rechargetype.setText(topUpRecordDetailBean.getRechargeType());
				// The amount is shown with the 元 unit appended to the bean's money value.
				act_topup_text_money.setText(topUpRecordDetailBean.getMoney()+"元");
				act_topup_text_status.setText(topUpRecordDetailBean.getStatu());
				act_topup_text_remark.setText(topUpRecordDetailBean.getRemark());
				break;

			case -1:
				String toastText = (String) msg.obj;
				MyToast.ShowShortToast(mContext, toastText);
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			finish();
			break;

		}
	}

	@Override
	protected void onRestart() {
		// Same check as onResume, but triggered by AppManager's stop flag and AppContext.isStatus.
		// Unlike onResume, it leaves isOn unchanged.
		if (AppManager.getAppManager().isOnStop() == true&&AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this,
					"myconfig").getBoolean(
					"status", false);
			if (b == true) {

				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");

				if (!Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "")
						.equals("")) {

					startActivity(new Intent(mContext,
							SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}

}
