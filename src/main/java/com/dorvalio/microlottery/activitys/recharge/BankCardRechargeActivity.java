/*
 * Lets a signed-in user send a bank-card recharge request. onCreate either forwards to
 * AddDataActivity, or builds the form, loads the bank list and attaches the spinner listener. Each
 * network callback fills a Message taken from mHandler and sends it. mHandler closes the progress
 * dialog and updates the UI on the main thread: what 0 fills the spinner, 1 confirms the
 * submission and -1 shows an error. A screen observer records screen-off in isOn, and onResume and
 * onRestart open SetPasswordActivity when a password is stored for the current user.
 */
package com.dorvalio.microlottery.activitys.recharge;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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
import com.dorvalio.microlottery.activitys.AddDataActivity;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.BankBean;
import com.dorvalio.microlottery.beans.RechargeBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.List;

public class BankCardRechargeActivity extends BaseActivity implements
		View.OnClickListener {

	TextView act_bankcard_tv_nickname;// 会员账号
	TextView act_bankcard_tv_money;// 充值金额

	Spinner act_bankcard_topup_sp_card;// 选择银行类别
	EditText act_bankcard_topup_et_card;// 充值卡号
	EditText act_bankcard_topup_et_city;// 所在地址
	EditText act_bankcard_topup_et_money;// 充值金额

	Button act_bankcard_topup_btn_commit;// 提交按钮

	TextView layout_top_tv_title;
	Button layout_top_btn_left;

	String BankName;// 银行类别
	String BankCard;// 充值卡号
	String BankCity;// 所在地址
	String Money;// 充值金额

	Context mContext;

	ArrayAdapter<String> adapterBankCardRecharge;

	BankBean bankBean;
	RechargeBean rechargeBean;

	/**
	 * Sent as the Type element of the bank-list request.
	 */
	String type = "1";// 银行卡充值类型为1

	String NickName;
	String RechargeAccount;

	/**
	 * The listener registered with this observer sets isOn to true when the screen turns off and
	 * back to false when it turns on.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_bankcard_topup);
		// The form is skipped only when both preferences are exactly "0"; a missing key defaults
		// to "", so the form is shown.
		if (Preferences.getPrefer(this).getString("Dna_BankLock", "")
				.equals("0")
				&& Preferences.getPrefer(this).getString("IsHaveInfo", "")
						.equals("0")) {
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
			startActivity(new Intent(this, AddDataActivity.class));
			finish();
		} else {
			init();
			getBankData();
			getOnItemSelectedListener();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The observer listener is registered again on every pause, so a screen-off while the
		// activity is paused still sets isOn before the next onResume.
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
		// isOn is cleared only when the password screen is actually started, so with no stored
		// password the check runs again on every resume until the screen turns on.
		if (isOn) {
			Boolean staus = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (staus) {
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
		// Stops the screen-state updates registered in onCreate and onPause.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	private void init() {
		// mContext must be set here before getBankData and getOnItemSelectedListener run, because
		// both use it for preferences, dialogs and toasts.
		this.mContext = this;

		NickName = getIntent().getStringExtra("Nickname");
		RechargeAccount = getIntent().getStringExtra("RechargeAccount");

		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("银行卡充值");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");

		act_bankcard_tv_nickname = (TextView) findViewById(R.id.act_bankcard_tv_nickname);
		act_bankcard_tv_nickname.setText(NickName);
		act_bankcard_tv_money = (TextView) findViewById(R.id.act_bankcard_tv_money);
		act_bankcard_tv_money.setText(RechargeAccount + "元");

		act_bankcard_topup_sp_card = (Spinner) findViewById(R.id.act_bankcard_topup_sp_card);
		act_bankcard_topup_et_card = (EditText) findViewById(R.id.act_bankcard_topup_et_card);
		act_bankcard_topup_et_city = (EditText) findViewById(R.id.act_bankcard_topup_et_city);
		act_bankcard_topup_et_money = (EditText) findViewById(R.id.act_bankcard_topup_et_money);
		act_bankcard_topup_btn_commit = (Button) findViewById(R.id.act_bankcard_topup_btn_commit);
		act_bankcard_topup_btn_commit.setOnClickListener(this);
	}

	/**
	 * Copies the trimmed inputs into BankCard, BankCity and Money, which getData then sends, so it
	 * must run before each submission. It checks the card number, then the city, then the amount,
	 * and only the first failure is shown as a toast.
	 */
	private boolean checkData() {
		boolean ischeck = false;
		BankCard = act_bankcard_topup_et_card.getText().toString().trim();
		BankCity = act_bankcard_topup_et_city.getText().toString().trim();
		Money = act_bankcard_topup_et_money.getText().toString().trim();

		if (!BankCard.equals(null) && !BankCard.equals("")) {
			if (!BankCity.equals(null) && !BankCity.equals("")) {
				if (Money.equals(null) || Money.equals("")) {
					MyToast.ShowLongToast(mContext, "充值金额不能为空！");
				} else {
					int checkmoney;
					try {
						// The amount must be a whole number: "5.5", or a value beyond the int
						// range such as "99999999999", throws and is rejected here.
						checkmoney = Integer.valueOf(Money);
					} catch (NumberFormatException e) {
						MyToast.ShowLongToast(mContext, "请输入正确的充值金额！");
						return false;
					}
					// Worked example: "4" and "-10" both parse but fail this limit, while "5"
					// passes.
					if (checkmoney < 5) {
						MyToast.ShowLongToast(mContext, "充值金额不能低于5元！");
					} else {
						ischeck = true;
					}
				}
			} else {
				MyToast.ShowLongToast(mContext, "开户地址不能为空！");
			}
		} else {
			MyToast.ShowLongToast(mContext, "银行卡号不能为空！");
		}
		return ischeck;
	}

	public void getOnItemSelectedListener() {
		act_bankcard_topup_sp_card
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						BankName = act_bankcard_topup_sp_card
								.getItemAtPosition(position).toString();
						String bankname = Preferences.getPrefer(mContext)
								.getString("BankName", "");
						// A bank that matches the saved one brings back the saved card and city
						// and locks them; choosing any other bank clears and unlocks both fields.
						if (BankName.equals(bankname)) {
							String bankcard = Preferences.getPrefer(mContext)
									.getString("BankCard", "");
							String bankcity = Preferences.getPrefer(mContext)
									.getString("BankCity", "");
							act_bankcard_topup_et_card.setText(bankcard);
							act_bankcard_topup_et_city.setText(bankcity);
							act_bankcard_topup_et_card.setEnabled(false);
							act_bankcard_topup_et_city.setEnabled(false);
						} else {
							act_bankcard_topup_et_card.setText("");
							act_bankcard_topup_et_city.setText("");
							act_bankcard_topup_et_card.setEnabled(true);
							act_bankcard_topup_et_city.setEnabled(true);
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> parent) {

					}
				});
	}

	/**
	 * Both network callbacks send their Message to this handler, so each result reaches the UI on
	 * the main thread.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// The dialog opened by getBankData or getData is closed first, whatever the outcome.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case -1:
				String error = (String) msg.obj;
				// This server error text is shown as a request to log in first, followed by a jump
				// to LoginActivity; any other text is shown as it is.
				if (error.equals("程序出错，请联系客服")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					MyToast.ShowShortToast(mContext, error);
				}
				break;
			case 0:
				// bankBean was set by the network callback before the message was sent.
				List<String> bankNameList = bankBean.getBankNameList();
				if (!bankNameList.isEmpty()) {
					String[] banknames = new String[bankNameList.size()];
					adapterBankCardRecharge = new ArrayAdapter<String>(
							mContext,
							R.layout.myspinner,
							bankNameList.toArray(banknames));
					act_bankcard_topup_sp_card
							.setAdapter(adapterBankCardRecharge);

					// BankName starts as the first bank, so it has a value even if the item
					// listener has not fired yet.
					BankName = act_bankcard_topup_sp_card.getItemAtPosition(0)
							.toString();
					String bankname = Preferences.getPrefer(mContext)
							.getString("BankName", "");
					String bankcard = Preferences.getPrefer(mContext)
							.getString("BankCard", "");
					String bankcity = Preferences.getPrefer(mContext)
							.getString("BankCity", "");
					// With a saved bank, the spinner moves to its index in the list and the saved
					// card and city are filled in read-only.
					if (bankname != null && !bankname.equals("")) {
						// Worked example: with the list [A, B, C] and a saved bank B, the
						// selection moves to index 1.
						for (int i = 0; i < bankNameList.size(); i++) {
							if (bankNameList.get(i).toString()
									.equals(bankname)) {
								act_bankcard_topup_sp_card.setSelection(i);
								break;
							}
						}
						act_bankcard_topup_et_card.setText(bankcard);
						act_bankcard_topup_et_city.setText(bankcity);
						act_bankcard_topup_et_card.setEnabled(false);
						act_bankcard_topup_et_city.setEnabled(false);
					}
				} else {
					MyToast.ShowShortToast(mContext, "加载失败!!!");
				}
				break;
			case 1:
				MyToast.ShowShortToast(mContext,
						"您的充值已提交！\n请等待银联（020）96585的来电，按语音提示完成您的充值。"
								+ "\n充值完成后，请刷新账户查看是否到账！");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	private void getBankData() {
		if (GloableData.checkNetwork(mContext)) {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService
					.getInstance(BankCardRechargeActivity.this);
			// One Message is taken per request and filled in the callback: what 0 on success, -1
			// with the server message otherwise.
			final Message message = mHandler.obtainMessage();
			// The bank-list request carries the session id "Sid" from preferences and the Type
			// element.
			networkService.requestData(XmlSeed.Getvalues(XmlTask.GETBANKLIST, Preferences
					.getPrefer(BankCardRechargeActivity.this).getString("Sid",
							""), "<Type>" + type + "</Type>"), XmlTask.GETBANKLIST,
					new RequestListener() {
						@Override
						public void onFinish(final Object obj) {
							Result result = (Result) obj;
							// A null result sends no message, so the handler is not called.
							if (result != null) {
								if (result.statu) {
									bankBean = (BankBean) result.obj;
									message.what = 0;
								} else {
									message.what = -1;
									message.obj = result.message;
								}
								message.sendToTarget();
							}
						}
					});
		} else {
			GloableData.getNoInternetDg(mContext);
		}
	}

	private void getData() {
		if (GloableData.checkNetwork(mContext)) {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService
					.getInstance(BankCardRechargeActivity.this);
			final Message message = mHandler.obtainMessage();
			// user-entered values are escaped so they cannot alter the request XML
			networkService.requestData(XmlSeed.Getvalues(
					XmlTask.BANK_RECHARGE,
					Preferences.getPrefer(BankCardRechargeActivity.this)
							.getString("Sid", ""), "<BankName>" + BankName
							+ "</BankName>" + "<BankCard>" + TextUtils.htmlEncode(BankCard)
							+ "</BankCard>" + "<BankCity>" + TextUtils.htmlEncode(BankCity)
							+ "</BankCity>" + "<Money>" + Money + "</Money>"),
					XmlTask.BANK_RECHARGE, new RequestListener() {
						@Override
						public void onFinish(final Object obj) {
							Result result = (Result) obj;
							if (result != null) {
								if (result.statu) {
									rechargeBean = (RechargeBean) result.obj;
									// what 1 makes the handler show the notice that the recharge
									// was submitted.
									message.what = 1;
								} else {
									message.what = -1;
									message.obj = result.message;
								}
								message.sendToTarget();
							}
						}
					});
		} else {
			GloableData.getNoInternetDg(mContext);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_bankcard_topup_btn_commit:
			// The request is sent only after validation succeeds, because getData reads the fields
			// that checkData fills.
			if (checkData()) {
				getData();
			}
			break;
		case R.id.layout_top_btn_left:
			finish();
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		
		// The same stored-password check as in onResume, run when the activity comes back after
		// being stopped. It applies only when AppManager reports the stopped state and
		// AppContext.isStatus is set, and it does not use isOn.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			 
			Boolean staus = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if(staus){
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				String password = Preferences.getPrefer(this, "myconfig").getString("password"+phoneno, "");
				if(!password.equals("")){
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}

}
