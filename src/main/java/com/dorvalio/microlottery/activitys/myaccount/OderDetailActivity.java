/*
 * Fetches one order's details from the server and shows them in a set of text views. init reads
 * the OrderId extra, binds the views and then calls getData. getData checks the network, shows a
 * progress dialog and sends an ORDERFORMDETAILS request carrying the session id and the order id.
 * The request callback stores the parsed bean and sends a message to mHandler on the main thread.
 * The handler closes the dialog and then either shows the server's error text or fills the views.
 * The same screen-off and restart password checks used by the other account pages run around the
 * lifecycle.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import android.app.Activity;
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
import com.dorvalio.microlottery.beans.OderDetailBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

public class OderDetailActivity extends BaseActivity implements
		View.OnClickListener {
	TextView layout_top_tv_title, act_oderdetail_tv_gamename,
			act_oderdetail_tv_issuenumber, act_oderdetail_tv_price,
			act_oderdetail_tv_status, act_oderdetail_tv_number,
			act_oderdetail_tv_bonusnumber, act_oderdetail_tv_createtime,
			act_oderdetail_tv_multiples, act_oderdetail_tv_bonus;

	Button layout_top_btn_left;
	/**
	 * The id comes from the intent extra and is inserted into the request body exactly as
	 * received.
	 */
	String OrderId;
	/**
	 * The callback writes this before sending message 0, and only that handler branch reads it.
	 */
	OderDetailBean oderDetailBean;
	Context mContext;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * The screen-off callback registered in onPause sets this to true, and onResume clears it
	 * after opening the password screen.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_oderdetail);

		init();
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

			Boolean status = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (status == true) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!password.equals("")) {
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

	private void init() {
		mContext = this;
		OrderId = getIntent().getStringExtra("OrderId");
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("下单详情");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");

		act_oderdetail_tv_gamename = (TextView) findViewById(R.id.act_oderdetail_tv_gamename);
		act_oderdetail_tv_issuenumber = (TextView) findViewById(R.id.act_oderdetail_tv_issuenumber);
		act_oderdetail_tv_price = (TextView) findViewById(R.id.act_oderdetail_tv_price);
		act_oderdetail_tv_status = (TextView) findViewById(R.id.act_oderdetail_tv_status);
		act_oderdetail_tv_number = (TextView) findViewById(R.id.act_oderdetail_tv_number);
		act_oderdetail_tv_bonusnumber = (TextView) findViewById(R.id.act_oderdetail_tv_bonusnumber);
		act_oderdetail_tv_createtime = (TextView) findViewById(R.id.act_oderdetail_tv_createtime);
		act_oderdetail_tv_multiples = (TextView) findViewById(R.id.act_oderdetail_tv_multiples);
		act_oderdetail_tv_bonus = (TextView) findViewById(R.id.act_oderdetail_tv_bonus);

		// The request starts last so that every view the handler writes to has already been bound.
		getData();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;

		default:
			break;
		}
	}

	void getData() {
		// Without a network the page only shows the no-internet dialog: no request is sent, no
		// progress dialog appears and the views keep their layout text.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = null;
			networkService = NetworkService.getInstance(this);
			// The message is taken from mHandler before the request is sent, so the callback only
			// has to fill in what and obj and send it. One message is used per getData call.
			final Message message = mHandler.obtainMessage();
			// The session id comes from the default preferences and is empty if it was never
			// stored. The order id is wrapped in an element after a leading space character; for
			// example, "A1" becomes "<OrderId>A1</OrderId>".
			networkService.requestData(XmlSeed.Getvalues(XmlTask.ORDERFORMDETAILS,
					Preferences.getPrefer(this).getString("Sid", ""),"\u3000<OrderId>"+OrderId+"</OrderId>"),
					XmlTask.ORDERFORMDETAILS, new RequestListener() {

						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							// A null result sends a message that only closes the dialog.
							if (result != null) {

								// statu true means success, and the parsed bean is kept for the
								// handler. Otherwise code -1 carries the server's message text to
								// be shown as a toast.
								if (result.statu) {
									oderDetailBean = (OderDetailBean) result.obj;
									message.what = 0;

								} else {
									message.what = -1;
									message.obj = result.message;
								}

								message.sendToTarget();
							} else {
								message.what = 1;
								message.sendToTarget();
							}
						}
					});

		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed before the switch, so every code, including 1 for a null
			// result, dismisses it.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case -1:
				String message = (String) msg.obj;
				MyToast.ShowShortToast(mContext, message);
				break;
			case 0:

				// Appending "" turns each value into a string for setText, whatever type the
				// getter returns.
				act_oderdetail_tv_gamename.setText(oderDetailBean.getGameName()
						 + "");
				act_oderdetail_tv_issuenumber.setText(oderDetailBean
						.getIssueNumber() + "");
				act_oderdetail_tv_price.setText(oderDetailBean.getPrice()
						+ "");
				act_oderdetail_tv_status.setText(oderDetailBean.getStatus1()
						 + "");
				// This test looks for "&amp" while the replacement targets "&amp;". For example,
				// "01 02&amp;03 04" is shown as "01 02" and "03 04" on separate lines.
				if (oderDetailBean.getNumber().indexOf("&amp") != -1) {
					// several bets joined by "&amp;" are shown one per line
					
					String number  = oderDetailBean.getNumber().replace("&amp;", "\n");
					
					act_oderdetail_tv_number.setText(number);
				} else {
					act_oderdetail_tv_number.setText(oderDetailBean.getNumber()
							+ "");
				}
				act_oderdetail_tv_bonusnumber.setText(oderDetailBean
						.getBonusNumber() + "");
				act_oderdetail_tv_createtime.setText(oderDetailBean
						.getCreateTime() + "");
				act_oderdetail_tv_multiples.setText(oderDetailBean
						.getMultiples() + "");
				act_oderdetail_tv_bonus.setText(oderDetailBean.getBonus() + "");

				break;

			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onRestart() {
		// As on the other account pages, this relies on the global stop state and the lock
		// preferences, and it does not touch isOn.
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
