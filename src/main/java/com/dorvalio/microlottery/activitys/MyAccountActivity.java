/*
 * Shows the signed-in user's account page with nickname, phone, balance and points, and sends taps
 * on to recharge, withdrawal, record and password screens. Each onResume calls getPersonalData,
 * which sends an INDIVIDUALCENTER request with the stored Sid. Its callback stores the bean and
 * posts message 0 to mHandler, which runs setData. Saving a nickname goes through getData and
 * message 1, and a failed request posts -1 with the server's text. A screen-off event after
 * onPause sets isOn, so the next onResume can open SetPasswordActivity when a password is stored.
 */
package com.dorvalio.microlottery.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.buy.AddressBookActivity;
import com.dorvalio.microlottery.activitys.buy.LuckPickActivity;
import com.dorvalio.microlottery.activitys.buy.ReceiveLotteryActivity;
import com.dorvalio.microlottery.activitys.myaccount.BuyLotteryRecordActivity;
import com.dorvalio.microlottery.activitys.myaccount.ChangePasswordActivity;
import com.dorvalio.microlottery.activitys.myaccount.DrawingMoneyActivity;
import com.dorvalio.microlottery.activitys.myaccount.DrawingRecordActivity;
import com.dorvalio.microlottery.activitys.myaccount.GoRechargeActivity;
import com.dorvalio.microlottery.activitys.myaccount.TogetherbuyRecordActivity;
import com.dorvalio.microlottery.activitys.myaccount.TopUpRecordsActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.IndividualeCnterBean;
import com.dorvalio.microlottery.beans.JoinTogherbuyBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.math.BigDecimal;

/**
 * 个人中心
 */
public class MyAccountActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Set to this in init and used for toasts, dialogs and intents.
	 */
	Context mContext;
	// 上标题
	Button layout_top_btn_left, layout_top_btn_right;
	TextView layout_top_tv_title;

	/**
	 * Editable only while the server has no nickname on record; setData locks it once one exists.
	 */
	EditText act_mycount_et_name;
	TextView act_mycount_tv_phoneno, act_mycount_tv_balance, act_mycount_tv_rechargeaccount, act_mycount_tv_winningaccount,
			act_mycount_tv_integrationcount, act_mycount_tv_to_recharge, act_mycount_tv_to_withdraw_deposit, act_mycount_tv_to_exchange;

	TextView act_mycount_tv_buylottery_record, act_mycount_tv_togetherbuy_record, act_mycount_tv_recharge_record, act_mycount_tv_count_detail,
			act_mycount_tv_setpwdsecret, act_mycount_tv_modified_pwd, act_mycount_tv_withdraw_deposit_record;

	Button act_mycount_btn_ok;

	/**
	 * Null until the first successful INDIVIDUALCENTER response, and replaced on each resume;
	 * click cases that read it check it for null first.
	 */
	IndividualeCnterBean individualeCnterBean;

	// 特色功能弹出窗
	PopupWindow showCountpop;

	/**
	 * Recreated each time showPop builds a new popup; their clicks go to this activity's onClick.
	 */
	Button layout_btn_givelottery, layout_btn_resavedlottery, layout_btn_lucknumber;

	public ScreenObserver mScreenObserver = new ScreenObserver(this);// 监测系统锁屏广播
	/**
	 * Set true by the screen-off callback and false by screen-on; onResume reads it and clears it
	 * once SetPasswordActivity is started.
	 */
	public boolean isOn = false;
	// 设置昵称返回的数据
	JoinTogherbuyBean joinTogherbuyBean;

	/**
	 * Trimmed nickname captured when OK is tapped; getData reads it to build the request body.
	 */
	String nickName;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycount);
		// Must come after setContentView, since findViewById only finds views in the layout that
		// has been set.
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Registered on every pause; the callbacks only flip isOn, which the next onResume
		// consumes.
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
	protected void onDestroy() {
		// The observer is stopped before the activity is torn down.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * 初始化
	 */
	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("个人中心");
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_right.setOnClickListener(this);
		layout_top_btn_left.setOnClickListener(this);

		layout_top_btn_right.setText("完善资料");
		layout_top_btn_left.setText("特色功能");

		layout_top_btn_left.setBackgroundResource(R.drawable.btn_bg);
		layout_top_btn_right.setBackgroundResource(R.drawable.btn_bg);


		act_mycount_et_name = (EditText) findViewById(R.id.act_mycount_et_name);
		act_mycount_tv_phoneno = (TextView) findViewById(R.id.act_mycount_tv_phoneno);
		act_mycount_tv_balance = (TextView) findViewById(R.id.act_mycount_tv_balance);
		act_mycount_tv_rechargeaccount = (TextView) findViewById(R.id.act_mycount_tv_rechargeaccount);
		act_mycount_tv_winningaccount = (TextView) findViewById(R.id.act_mycount_tv_winningaccount);
		act_mycount_tv_integrationcount = (TextView) findViewById(R.id.act_mycount_tv_integrationcount);

		act_mycount_tv_to_recharge = (TextView) findViewById(R.id.act_mycount_tv_to_recharge);
		act_mycount_tv_to_withdraw_deposit = (TextView) findViewById(R.id.act_mycount_tv_to_withdraw_deposit);
		act_mycount_tv_to_exchange = (TextView) findViewById(R.id.act_mycount_tv_to_exchange);

		act_mycount_tv_to_recharge.setOnClickListener(this);
		act_mycount_tv_to_withdraw_deposit.setOnClickListener(this);
		act_mycount_tv_to_exchange.setOnClickListener(this);

		act_mycount_tv_buylottery_record = (TextView) findViewById(R.id.act_mycount_tv_buylottery_record);
		act_mycount_tv_togetherbuy_record = (TextView) findViewById(R.id.act_mycount_tv_togetherbuy_record);
		act_mycount_tv_recharge_record = (TextView) findViewById(R.id.act_mycount_tv_recharge_record);
		act_mycount_tv_count_detail = (TextView) findViewById(R.id.act_mycount_tv_count_detail);
		act_mycount_tv_setpwdsecret = (TextView) findViewById(R.id.act_mycount_tv_setpwdsecret);
		act_mycount_tv_modified_pwd = (TextView) findViewById(R.id.act_mycount_tv_modified_pwd);
		act_mycount_tv_withdraw_deposit_record = (TextView) findViewById(R.id.act_mycount_tv_withdraw_deposit_record);
		act_mycount_btn_ok = (Button) findViewById(R.id.act_mycount_btn_ok);

		act_mycount_tv_buylottery_record.setOnClickListener(this);
		act_mycount_tv_togetherbuy_record.setOnClickListener(this);
		act_mycount_tv_recharge_record.setOnClickListener(this);
		act_mycount_tv_count_detail.setOnClickListener(this);
		act_mycount_tv_setpwdsecret.setOnClickListener(this);
		act_mycount_tv_modified_pwd.setOnClickListener(this);
		act_mycount_tv_withdraw_deposit_record.setOnClickListener(this);
		act_mycount_btn_ok.setOnClickListener(this);

	}

	/**
	 * 设置数据
	 */
	private void setData() {
		// With no nickname on record, the field is unlocked and OK is shown so the user can set
		// one; otherwise the field shows the name read-only, without background, and OK is hidden.
		if (individualeCnterBean.getNickName() == null || individualeCnterBean.getNickName().equals("")) {
			act_mycount_btn_ok.setVisibility(View.VISIBLE);
			act_mycount_et_name.setEnabled(true);
			act_mycount_et_name.setBackgroundResource(R.drawable.mycount_name_unfacus);
		} else {
			act_mycount_et_name.setText(individualeCnterBean.getNickName());
			act_mycount_et_name.setBackgroundDrawable(null);
			act_mycount_et_name.setEnabled(false);
			act_mycount_btn_ok.setVisibility(View.GONE);
		}
		act_mycount_tv_phoneno.setText(individualeCnterBean.getPhone());
		// 格式化
		Double sum = Double.valueOf(individualeCnterBean.getRechargeAccount()) + Double.valueOf(individualeCnterBean.getWinningAccount());

		// 余额四舍五入保留两位小数
		double balance = new BigDecimal(sum.doubleValue()).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
		// Balance is recharge plus winnings, rounded half-up to two places, e.g. "12.3" + "4.567"
		// = 16.867, which becomes 16.87 and shows as "16.87元". It stays a double, so "2" + "3"
		// shows as "5.0元". Both strings must parse as numbers, because Double.valueOf throws on
		// null or non-numeric text.
		act_mycount_tv_balance.setText(balance + "元");

		// The account strings are shown as the server sent them, without the rounding applied to
		// the balance.
		act_mycount_tv_rechargeaccount.setText(individualeCnterBean.getRechargeAccount() + "元");
		act_mycount_tv_winningaccount.setText(individualeCnterBean.getWinningAccount() + "元");
		act_mycount_tv_integrationcount.setText(individualeCnterBean.getPoint() + "分");

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.act_mycount_btn_ok:
			// Trimming makes whitespace-only input count as empty, so it gets the prompt toast
			// instead of a request.
			nickName = act_mycount_et_name.getText().toString().trim();
			if (nickName.equals(null) || nickName.equals("")) {
				MyToast.ShowShortToast(mContext, "请输入您的昵称");
			} else {
				getData();
			}

			break;

		// 立即充值
		case R.id.act_mycount_tv_to_recharge:

			// Only acts after profile data has loaded; the nickname and recharge balance go to the
			// recharge screen as extras.
			if (individualeCnterBean != null && individualeCnterBean.getNickName() != null && individualeCnterBean.getRechargeAccount() != null) {
				startActivity(new Intent(mContext, GoRechargeActivity.class)
						.putExtra("NickName", individualeCnterBean.getNickName())
						.putExtra("RechargeAccount", individualeCnterBean.getRechargeAccount()));
			}
			break;

		// 立即提现
		case R.id.act_mycount_tv_to_withdraw_deposit:
			// Uses the same guard as recharge, but passes the Name and WinningAccount extras.
			if (individualeCnterBean != null && individualeCnterBean.getNickName() != null && individualeCnterBean.getRechargeAccount() != null) {
				startActivity(new Intent(mContext, DrawingMoneyActivity.class).putExtra("Name", individualeCnterBean.getName())
						.putExtra("WinningAccount", individualeCnterBean.getWinningAccount()));
			}
			break;
		// 兑奖积分
		case R.id.act_mycount_tv_to_exchange:
			// An empty Sid means no session, so the tap does nothing; otherwise the points page
			// opens through ACTION_VIEW with the Sid in its query.
			String sid = Preferences.getPrefer(mContext).getString("Sid", "");
			if (!sid.equals("") && !sid.equals(null)) {
				Uri JiFenCenterUri = Uri.parse("http://points.example/xuan/Client/Jump.ashx?cmd=55&Sid=" + sid + "&cty=20002");
				Intent JiFenCenterintent = new Intent("android.intent.action.VIEW", JiFenCenterUri);
				startActivity(JiFenCenterintent);
			}
			break;
		// 购彩记录
		case R.id.act_mycount_tv_buylottery_record:
			startActivity(new Intent(mContext, BuyLotteryRecordActivity.class));
			break;
		// 合买记录
		case R.id.act_mycount_tv_togetherbuy_record:

			startActivity(new Intent(mContext, TogetherbuyRecordActivity.class));
			break;
		// 充值记录
		case R.id.act_mycount_tv_recharge_record:
			startActivity(new Intent(mContext, TopUpRecordsActivity.class));
			break;
		// 账户明细
		case R.id.act_mycount_tv_count_detail:
			startActivity(new Intent(mContext, AccountDetailActivity.class));
			break;

		// 设置密保
		case R.id.act_mycount_tv_setpwdsecret:
			// Ignored until profile data has loaded.
			if (individualeCnterBean == null) {
				break;
			}
			// "0" opens the screen for setting a security question; any other value shows the
			// already-set notice.
			if (individualeCnterBean.getIsHaveSecurtyQuestion().equals("0")) {
				startActivity(new Intent(mContext, SetpwdSecretActivity.class));
			} else {
				showMessage();
			}
			break;
		// 修改密码
		case R.id.act_mycount_tv_modified_pwd:
			startActivity(new Intent(mContext, ChangePasswordActivity.class));
			break;
		// 提现记录
		case R.id.act_mycount_tv_withdraw_deposit_record:
			startActivity(new Intent(mContext, DrawingRecordActivity.class));
			break;
		// The popup is closed before navigating, so it is not left over the page on return.
		case R.id.layout_btn_givelottery:

			dissPop();
			startActivity(new Intent(mContext, AddressBookActivity.class));
			break;
		case R.id.layout_btn_resavedlottery:

			dissPop();
			startActivity(new Intent(mContext, ReceiveLotteryActivity.class));
			break;
		case R.id.layout_btn_lucknumber:

			dissPop();
			startActivity(new Intent(mContext, LuckPickActivity.class));
			break;
		// 上标题
		case R.id.layout_top_btn_left:
			showPop();
			break;
		case R.id.layout_top_btn_right:
			// An IsHaveInfo of "1" shows the info-complete notice; any other or missing value
			// opens AddDataActivity.
			if (Preferences.getPrefer(mContext).getString("IsHaveInfo", "").equals("1")) {
				dialog();
			} else {
				startActivity(new Intent(mContext, AddDataActivity.class));
			}

			break;

		default:
			break;
		}

	}

	/**
	 * Shows a one-button notice that security questions are already set; the button only cancels
	 * the dialog.
	 */
	public void showMessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage("您已设置密保!");

		builder.setPositiveButton("确定", new android.content.DialogInterface.OnClickListener() {

			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});
		builder.show();
	}

	/**
	 * popwindow 特色功能
	 */
	private void showPop() {
		// The left title button toggles the popup: a tap while it is showing closes it.
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		} else {
			// The layout is inflated fresh each time, with no parent.
			View view = LayoutInflater.from(this).inflate(R.layout.layout_specialservice, null);
			layout_btn_givelottery = (Button) view.findViewById(R.id.layout_btn_givelottery);
			layout_btn_givelottery.setOnClickListener(this);
			layout_btn_resavedlottery = (Button) view.findViewById(R.id.layout_btn_resavedlottery);
			layout_btn_resavedlottery.setOnClickListener(this);
			layout_btn_lucknumber = (Button) view.findViewById(R.id.layout_btn_lucknumber);
			layout_btn_lucknumber.setOnClickListener(this);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			showCountpop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// A background drawable together with outside-touchable lets a tap outside the popup
			// close it.
			showCountpop.setBackgroundDrawable(new BitmapDrawable());
			showCountpop.setOutsideTouchable(true);
			// Full width, anchored below the title text.
			showCountpop.showAsDropDown(layout_top_tv_title);
			showCountpop.setAnimationStyle(R.anim.layout_enter_top2bottom);
		}
	}

	/**
	 * 使弹出消失
	 */
	void dissPop() {
		// Does nothing when the popup was never created or is already closed.
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		}
	}

	/**
	 * Created with the activity on the main thread, so messages sent from request callbacks update
	 * views on that thread. Codes: 0 means profile loaded, 1 means nickname saved, -1 means
	 * failure with the server text in obj.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 获取个人中心数据完成
			case 0:
				// Relies on the callback having assigned individualeCnterBean before sending
				// message 0.
				setData();
				break;
			case 1:
				MyToast.ShowShortToast(mContext, "设置成功!!!");
				// The saved nickname is re-read from the field; this local shadows the nickName
				// field.
				String nickName = act_mycount_et_name.getText().toString().trim();
				Preferences.getPrefer(mContext).putString("NickName", nickName);
				break;
			case -1:
				String error = (String) msg.obj;
				// This exact server text means the session is gone, so login is opened and the
				// toast still shows.
				if (error.equals("尚未登录，请重新登录")) {
					startActivity(new Intent(mContext, LoginActivity.class));
				}
				MyToast.ShowShortToast(mContext, error);
				break;
			}
			super.handleMessage(msg);

		}

	};

	private void getData() {
		// 检测网络
		if (GloableData.checkNetwork(mContext)) {
			ProgressDialogUtil.showProgressDialog(mContext);
		} else {
			GloableData.getNoInternetDg(mContext);
			return;
		}
		NetworkService networkService = NetworkService.getInstance(this);
		// Obtained per request and filled in the callback; a Message can only be sent once, so
		// each call gets its own.
		final Message message = mHandler.obtainMessage();
		StringBuffer sbSendContent = new StringBuffer();
		// htmlEncode escapes characters such as < and & so the nickname cannot break the XML
		// element.
		sbSendContent.append("<NickName>" + TextUtils.htmlEncode(nickName) + "</NickName>");
		networkService.requestData(XmlSeed.Getvalues(XmlTask.SETNICKNAME, Preferences.getPrefer(this).getString("Sid", ""), sbSendContent.toString()), XmlTask.SETNICKNAME, new RequestListener() {
			@Override
			public void onFinish(Object responses) {
				ProgressDialogUtil.closeProgressDialog();
				Result result = (Result) responses;
				// For a null result the progress dialog closes but no message is sent, so the
				// screen shows no feedback.
				if (result != null) {
					if (result.statu) {
						joinTogherbuyBean = (JoinTogherbuyBean) result.obj;
						message.what = 1;
					} else {
						message.what = -1;
						message.obj = result.message;
					}
					message.sendToTarget();
				}
			}
		});
	}

	@Override
	protected void onResume() {
		// Checks only after a screen-off since the last pause, and only if the "myconfig" status
		// flag is on and a non-empty password is stored under "password" plus the username.
		if (isOn) {
			Boolean statusEnabled = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);

			if (statusEnabled) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}

		// Reloads on every resume, so balances reflect changes made in child screens.
		getPersonalData();
		super.onResume();
	}

	// 个人中心 数据请求
	public void getPersonalData() {
		if (GloableData.checkNetwork(mContext)) {
			ProgressDialogUtil.showProgressDialog(mContext);
		} else {
			GloableData.getNoInternetDg(mContext);
			return;
		}
		NetworkService networkService = NetworkService.getInstance(this);
		final Message message = mHandler.obtainMessage();
		// The request body is empty; the Sid is what identifies the user.
		networkService.requestData(XmlSeed.Getvalues(XmlTask.INDIVIDUALCENTER, Preferences.getPrefer(this).getString("Sid", ""), ""), XmlTask.INDIVIDUALCENTER, new RequestListener() {
			@Override
			public void onFinish(Object responses) {
				ProgressDialogUtil.closeProgressDialog();
				Result result = (Result) responses;
				if (result != null) {
					if (result.statu) {
						individualeCnterBean = (IndividualeCnterBean) result.obj;
						message.what = 0;
						// The server text travels with message 0, but case 0 does not read it.
						message.obj = result.message;
					} else {
						message.what = -1;
						message.obj = result.message;
					}
					message.sendToTarget();
				}
			}

		});
	}

	// 已完善资料时点完善资料，弹出提示框

	private void dialog() {
		// The button has a null listener, so tapping it only closes the dialog.
		AlertDialog dialog = new AlertDialog.Builder(mContext).setTitle("提示").setMessage("您已经完善资料了，谢谢！如果需要核对资料，请联系客服！").setNegativeButton("确定", null).create();
		dialog.show();
	}

	@Override
	protected void onRestart() {
		// Runs the same password check as onResume, but gated on AppManager.isOnStop and
		// AppContext.isStatus instead of isOn.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean statusEnabled = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (statusEnabled) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}
}
