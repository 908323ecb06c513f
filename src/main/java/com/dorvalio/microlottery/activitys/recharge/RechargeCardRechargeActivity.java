/*
 * Collects a prepaid-card serial number and password, checks their lengths, and submits them with
 * the chosen face value as an XML request tagged RECHARGECARD_RECHARGE. The commit button runs
 * checkData, which stores the trimmed card and password in fields, and then getData, which builds
 * the request from those fields and the money value kept in step with the spinner. The network
 * callback fills a Message obtained from mHandler, so closing the progress dialog, the result
 * toast and any redirect to the login screen all happen in handleMessage. onPause registers a
 * screen listener that sets isOn when the screen turns off, and onResume uses that flag to send a
 * user with a saved password to SetPasswordActivity.
 */
package com.dorvalio.microlottery.activitys.recharge;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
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

public class RechargeCardRechargeActivity extends BaseActivity implements
		View.OnClickListener {

	Context mContext;
	String NickName, RechargeAccount, password;
	RechargeBean rechargeBean;
	Spinner act_rechargecard_sp_card;
	Button layout_top_btn_left, act_rechargecard_btn_rechargecommit;
	TextView layout_top_tv_title, act_rechargecard_tv_nickname,
			act_rechargecard_tv_money;
	EditText act_rechargecard_et_rechargenum, act_rechargecard_et_rechargepwd;

	/**
	 * The spinner labels are in the same order as the positions 0 to 3 in onItemSelected, so
	 * reordering them changes which amount is sent.
	 */
	String[] item = { "移动30元充值卡", "移动50元充值卡", "移动100元充值卡", "移动300元充值卡" };
	ArrayAdapter<String> adapterRechargeCard;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_rechargecard);
		init();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// A listener is registered on every pause, and only the screen-off callback sets isOn,
		// which is what arms the password check in onResume.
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
		// This runs only after the screen went off while paused. The user is then sent to
		// SetPasswordActivity when the config says they are logged in and a password is stored
		// under "password" plus their username. isOn is cleared so the redirect happens once.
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
	
	/**
	 * isOn is written by the screen callbacks and by onResume, and read only by onResume.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	@Override
	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	
	
	/**
	 * card is filled by checkData just before getData reads it. money is the value placed in the
	 * Money element.
	 */
	String card = "";
	String money = "30";

	private void init() {
		mContext = this;
		NickName = getIntent().getStringExtra("Nickname");
		RechargeAccount = getIntent().getStringExtra("RechargeAccount");
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("充值卡卡充值");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");
		act_rechargecard_tv_nickname = (TextView) findViewById(R.id.act_rechargecard_tv_nickname);
		act_rechargecard_tv_nickname.setText(NickName);
		act_rechargecard_tv_money = (TextView) findViewById(R.id.act_rechargecard_tv_money);
		act_rechargecard_tv_money.setText(RechargeAccount + "元");
		act_rechargecard_sp_card = (Spinner) findViewById(R.id.act_rechargecard_sp_card);

		adapterRechargeCard = new ArrayAdapter<String>(this,
				R.layout.myspinner, item);
		act_rechargecard_sp_card.setAdapter(adapterRechargeCard);
		// This stores the label text of position 0. The digits-only value comes from
		// onItemSelected, for example position 2 sets "100".
		money = act_rechargecard_sp_card.getItemAtPosition(0).toString();
		act_rechargecard_sp_card
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent, View view,
							int position, long id) {
						// Positions outside 0 to 3 leave money unchanged.
						switch (position) {
						case 0:
							money = "30";
							break;
						case 1:
							money = "50";
							break;
						case 2:
							money = "100";
							break;
						case 3:
							money = "300";
							break;
						default:
							break;
						}

					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
		act_rechargecard_et_rechargenum = (EditText) findViewById(R.id.act_rechargecard_et_rechargenum);
		act_rechargecard_et_rechargepwd = (EditText) findViewById(R.id.act_rechargecard_et_rechargepwd);
		act_rechargecard_btn_rechargecommit = (Button) findViewById(R.id.act_rechargecard_btn_rechargecommit);
		act_rechargecard_btn_rechargecommit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_rechargecard_btn_rechargecommit:
			// checkData must run first because it sets the card and password fields that getData
			// sends.
			if (checkData()) {
				getData();
			}
			break;
		case R.id.layout_top_btn_left:
			finish();
			break;
		default:
			break;
		}

	}

	private void getData() {
		// The network check returns before the progress dialog is shown, so no dialog is opened
		// when there is no connection.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			return;
		}
		ProgressDialogUtil.showProgressDialog(mContext);
		NetworkService networkService = NetworkService.getInstance(this);
		// The message is taken before the request so the callback can fill it and post it back to
		// mHandler.
		final Message message = mHandler.obtainMessage();

		// The payload is the saved Sid plus three elements with values inserted as typed, for
		// example <Card>…</Card><Password>…</Password><Money>50</Money>.
		networkService.requestData(XmlSeed.Getvalues(
				XmlTask.RECHARGECARD_RECHARGE, Preferences.getPrefer(
						this).getString("Sid", ""),
				"<Card>" + card + "</Card>" + "<Password>" + password
						+ "</Password>" + "<Money>" + money + "</Money>"),
				XmlTask.RECHARGECARD_RECHARGE, new RequestListener() {
					@Override
					public void onFinish(Object obj) {
						// A non-null Result becomes a message: statu true gives what 0 and keeps
						// the RechargeBean, otherwise what -1 carries the server's message text.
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
	 * Checks run in order and the first failure shows its toast and returns false. The serial must
	 * be exactly 17 characters and the password exactly 18 after trimming, so a 16-character
	 * serial is rejected before the password is looked at.
	 */
	private boolean checkData() {
		boolean is = false;
		password = act_rechargecard_et_rechargepwd.getText().toString().trim();
		card = act_rechargecard_et_rechargenum.getText().toString().trim();
		if (card.equals(null) || card.equals("")) {
			MyToast.ShowLongToast(mContext, "充值卡序列号不能为空！");
		} else if (card.length() != 17) {
			MyToast.ShowLongToast(mContext, "充值卡序列号为17位！");
		} else if (password.equals(null) || password.equals("")) {
			MyToast.ShowLongToast(mContext, "充值卡密码不能为空！");
		} else if (password.length() != 18) {
			MyToast.ShowLongToast(mContext, "充值卡密码为18位！");
		} else {
			is = true;
		}
		return is;
	}

	// what: 0 = request succeeded, -1 = server returned an error message
	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The dialog opened in getData is closed for every message before the result is shown.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case 0:
				MyToast.ShowShortToast(mContext, "充值已提交，请在个人中心留意到账情况!");
				break;
			case -1:
				String error = (String) msg.obj;
				// This one server error text is treated as a lost session and opens LoginActivity.
				// Any other text is shown as a toast.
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
		// The saved-password redirect is repeated on restart, but only when AppManager reports the
		// app was stopped and AppContext.isStatus is set.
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
