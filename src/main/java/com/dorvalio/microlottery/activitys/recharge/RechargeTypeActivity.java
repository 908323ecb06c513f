/*
 * Takes an amount for one of three online payment types chosen by the "type" intent extra, asks
 * the server for a payment URL, and opens that URL with an ACTION_VIEW intent. init sets the title
 * and hint by type and, for types 1 to 3, gives the commit button a listener that runs checkData
 * and then getData. getData maps the type to the method byte sent with the amount. The network
 * callback hands a Message to mHandler, which reads rechargeBean and launches the URL, or shows
 * the error or the login screen. The screen-off and restart checks send a user with a saved
 * password to SetPasswordActivity.
 */
package com.dorvalio.microlottery.activitys.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.RechargeBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

public class RechargeTypeActivity extends BaseActivity implements
		View.OnClickListener {

	Context mContext;
	Button layout_top_btn_left, act_recharge_btn_rechargecommit;
	TextView layout_top_tv_title, act_tv_info1, act_recharge_tv_nickname,
			act_recharge_tv_rechargeaccount;
	EditText act_recharge_et_money;
	String NickName, RechargeAccount, money;
	/**
	 * type defaults to 0 when the extra is missing. Only 1, 2 and 3 get a commit listener in init.
	 */
	int type = 0;
	RechargeBean rechargeBean;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_recharge_type);
		init();
	}

	private void init() {
		mContext = this;
		type = getIntent().getIntExtra("type", 0);
		NickName = getIntent().getStringExtra("Nickname");
		RechargeAccount = getIntent().getStringExtra("RechargeAccount");
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");
		act_tv_info1 = (TextView) findViewById(R.id.act_tv_info1);
		act_recharge_tv_nickname = (TextView) findViewById(R.id.act_recharge_tv_nickname);
		act_recharge_tv_nickname.setText(NickName);
		act_recharge_tv_rechargeaccount = (TextView) findViewById(R.id.act_recharge_tv_rechargeaccount);
		act_recharge_tv_rechargeaccount.setText(RechargeAccount + "元");
		act_recharge_et_money = (EditText) findViewById(R.id.act_recharge_et_money);
		act_recharge_btn_rechargecommit = (Button) findViewById(R.id.act_recharge_btn_rechargecommit);

		// The three cases differ only in their texts. Each listener passes the type field to
		// getData, and handleMessage reads that field again.
		switch (type) {
		case 1:// 银行网页
			layout_top_tv_title.setText("银行卡网页充值");
			act_recharge_btn_rechargecommit
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (checkData()) {
								getData(type);
							}
						}
					});
			break;
		case 2:// 财付通充值
			layout_top_tv_title.setText("财付通充值");
			act_tv_info1.setText("1.财付通充值免手续费。");
			act_recharge_btn_rechargecommit
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (checkData()) {
								getData(type);
							}
						}
					});
			break;
		case 3:// 支付宝充值
			layout_top_tv_title.setText("支付宝充值");
			act_tv_info1.setText("1.支付宝充值将收取1%的手续费。");
			act_recharge_btn_rechargecommit
					.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							if (checkData()) {
								getData(type);
							}
						}
					});
			break;

		default:
			break;
		}
	}

	
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Registered on every pause. The screen-off callback sets isOn, which onResume then acts
		// on.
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
		// After the screen went off, a logged-in user whose password is stored under "password"
		// plus their username is sent to SetPasswordActivity. isOn is then cleared so this happens
		// once.
		if (isOn) {
			Boolean loginStatus = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);

			if (loginStatus) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn=false;
				}
			}
		}
		super.onResume();
	}
	

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	@Override
	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			finish();
			break;
		default:
			break;
		}
	}

	private void getData(final int type) {
		// Returning here, before the dialog is shown, means no progress dialog is left open when
		// there is no connection.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			return;
		}
		ProgressDialogUtil.showProgressDialog(mContext);
		NetworkService networkService = NetworkService.getInstance(this);
		final Message message = mHandler.obtainMessage();
		// Type 1 sends method 31, type 2 sends 29 and type 3 sends 30. Types 4 to 6 show a toast
		// and keep method at 0.
		byte method = 0;
		switch (type) {
		case 1:// 银行网页
			method = 31;
			break;
		case 2:// 财付通充值
			method = 29;
			break;
		case 3:// 支付宝充值
			method = 30;
			break;
		case 4:
			MyToast.ShowShortToast(mContext, "暂未开通");
			break;
		case 5:
			MyToast.ShowShortToast(mContext, "暂未开通");
			break;
		case 6:
			MyToast.ShowShortToast(mContext, "暂未开通");
			break;
		default:
			break;
		}

		// money was set by checkData, so an amount of 50 sends the saved Sid with
		// "<Money>50</Money>". method is also passed as the request tag.
		networkService.requestData(XmlSeed.Getvalues(method, Preferences
				.getPrefer(this).getString("Sid", ""), "<Money>" + money
				+ "</Money>"), method, new RequestListener() {
			@Override
			public void onFinish(Object obj) {
				// A non-null Result posts what 0 and stores the RechargeBean, or posts what -1
				// with the server's message.
				if (obj != null) {
					Result result = (Result) obj;
					if (result != null) {
						if (result.statu) {
							rechargeBean = (RechargeBean) result.obj;
							message.what = 0;
						} else {
							message.what = -1;
							message.obj = result.message;
						}
						message.sendToTarget();
					}
				}
			}
		});
	}

	/**
	 * An empty amount, or one that Integer.valueOf cannot parse such as "12.5" or a value beyond
	 * int range, gets its own toast. A parsed value below 10 is rejected, so "9" fails and "10"
	 * passes.
	 */
	private boolean checkData() {
		boolean is = false;
		money = act_recharge_et_money.getText().toString().trim();
		if (money.equals(null) || money.equals("")) {
			MyToast.ShowLongToast(mContext, "充值金额不能为空！");
		} else {
			try {
				if (Integer.valueOf(money) < 10) {
					MyToast.ShowLongToast(mContext, "充值金额不能低于10元！");
				} else {
					is = true;
				}
			} catch (NumberFormatException e) {
				MyToast.ShowLongToast(mContext, "请输入正确的充值金额！");
			}
		}
		return is;
	}

	// what: 0 = request succeeded, -1 = server returned an error message
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			String url = null;
			switch (msg.what) {
			case 0:
				// rechargeBean was set by the callback before it posted what 0. A null or empty
				// URL opens nothing.
				url = rechargeBean.getUrl();
				if (url != null && !url.equals("")) {
					Uri uri = null;
					// For type 3 the URL is percent-decoded as UTF-8 before parsing, so "%3A"
					// becomes ":". The other types parse the URL as received.
					if (type == 3) {
						try {
							uri = Uri.parse(URLDecoder.decode(url, "utf-8"));
							startActivity(new Intent(Intent.ACTION_VIEW, uri));
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						}
					} else {
						uri = Uri.parse(url);
						startActivity(new Intent(Intent.ACTION_VIEW, uri));
					}
				}
				break;
			case -1:
				String error = (String) msg.obj;
				// This one server error text opens LoginActivity. Any other text is shown as a
				// toast.
				if (error.equals("程序出错，请联系客服")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					MyToast.ShowShortToast(mContext, (String) msg.obj);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onRestart() {
		// On restart the saved-password redirect is repeated, but only when AppManager reports a
		// stop and AppContext.isStatus is set.
		if(AppManager.getAppManager().isOnStop() && AppContext.isStatus){
			Boolean loginStatus = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);

			if (loginStatus) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String password = Preferences
						.getPrefer(this, "myconfig")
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
