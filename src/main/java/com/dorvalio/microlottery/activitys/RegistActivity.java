/*
 * Registers a new account. The phone number and password in the form are checked locally, then
 * sent as a REGIST request through NetworkService. The result comes back asynchronously and is
 * posted as a Message to mHandler, which on success stores the session values in Preferences and
 * opens HomeActivity. A pattern password drawn on the LocusPassWordView is kept in mPassword and
 * is required only while toggleButton1 is checked. onPause registers a screen-state listener that
 * sets isOn, and onResume and onRestart use it with stored preferences to decide whether to open
 * SetPasswordActivity first.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.RegistBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.customview.LocusPassWordView;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

/**
 * 注册
 */
public class RegistActivity extends BaseActivity implements View.OnClickListener {

	/** 上下文 **/
	Context mContext;


	/** 用户名 **/
	EditText act_et_count;
	/** 密码 **/
	EditText act_et_pwd;
	/** 确认密码 **/
	EditText act_et_pwd_confirm;
	/** 提交 **/
	Button act_regist_btn_regist;
	/** 《服务协议》 **/
	TextView act_regist_tv_serviceagreement;
	/** 《委托投注协议》 **/
	TextView act_regist_tv_consignprotocol;

	/** 返回 **/
	Button layout_top_btn_left;
	/** 标题 **/
	TextView layout_top_tv_title;
	/** 手机号 **/
	String Str_count;
	/** 密码 **/
	String Str_pwd;
	/** 确认密码 **/
	String Str_pwd_confirm;

	/** 是否需要验证码 **/
	private boolean needverify = true;

	/**
	 * Filled by the REGIST callback just before the success message is sent, and read by mHandler
	 * case 0 for the Sid; it is not set when the request fails.
	 */
	RegistBean registBean;

	// 判断是否按home键
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set to true by the screen-off callback registered in onPause, and back to false on screen-on
	 * or after onResume opens SetPasswordActivity.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Picks a separate layout only when getMetrics returns exactly "480 * 800", meaning width
		// 480 and height 800 pixels; any other size, including the landscape 800 by 480, uses the
		// default layout.
		if (getMetrics().trim().equals("480 * 800")) {
			setContentView(R.layout.activity_regist_1);
		} else {
			setContentView(R.layout.activity_regist);
		}
		init();

	}

	@Override
	protected void onPause() {
		super.onPause();
		System.out.println("onPause");
		// The listener is registered again on every pause; onDestroy stops the updates.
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
		super.onResume();
		// Acts only when the screen went off during the pause. If "status" in myconfig is true and
		// a non-empty value is stored under "password" plus the saved username (username
		// 12345678901 gives the key password12345678901), SetPasswordActivity opens. isOn is then
		// reset so the next resume does not open it again.
		if(isOn ){
		Boolean status = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
		if(status){
			String phoneno  = Preferences.getPrefer(this).getString("username", "");
			if (!Preferences.getPrefer(this, "myconfig").getString("password"
					+ phoneno, "").equals("")) {
				startActivity(new Intent(this,SetPasswordActivity.class));
				isOn = false;
			}
			
		}
		}
	}
	
	@Override
	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	// 分辨率
	private String getMetrics() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		return metric.widthPixels + " * " + metric.heightPixels;
	}

	// 初始化
	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		// 设置标题
		layout_top_tv_title.setText("注册");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);

		act_et_count = (EditText) findViewById(R.id.act_et_count);
		act_et_pwd = (EditText) findViewById(R.id.act_et_pwd);
		act_et_pwd_confirm = (EditText) findViewById(R.id.act_et_pwd_confirm);

		act_regist_btn_regist = (Button) findViewById(R.id.act_regist_btn_regist);
		act_regist_btn_regist.setOnClickListener(this);

		act_regist_tv_serviceagreement = (TextView) findViewById(R.id.act_regist_tv_serviceagreement);

		act_regist_tv_serviceagreement.setClickable(true);

		act_regist_tv_serviceagreement.setText(getClickableSpan1());

		// Without this movement method a tap on the span would not reach its Clickable listener.
		act_regist_tv_serviceagreement.setMovementMethod(LinkMovementMethod
				.getInstance());// 开始响应点击事件

		act_regist_tv_consignprotocol = (TextView) findViewById(R.id.act_regist_tv_consignprotocol);

		act_regist_tv_consignprotocol.setClickable(true);

		act_regist_tv_consignprotocol.setText(getClickableSpan2());

		act_regist_tv_consignprotocol.setMovementMethod(LinkMovementMethod
				.getInstance());

		lpwv = (LocusPassWordView) findViewById(R.id.ninepointlineview);
		// Each finished pattern replaces mPassword. checkData requires it when the toggle is
		// checked, and mHandler passes it with the phone number after a successful registration.
		lpwv.setOnCompleteListener(new LocusPassWordView.OnCompleteListener() {
			@Override
			public void onComplete(String password) {
				mPassword = password;
				lpwv.resetPassWord(mPassword);
			}
		});
		toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
		toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				toggleButton1.setChecked(isChecked);
				// Turning the toggle off hides the pattern view but keeps mPassword as it was;
				// turning it on clears the drawn pattern before showing it.
				if (!isChecked) {
					lpwv.setVisibility(View.GONE);
					lpwv.resetStatus(false);
				} else {
					lpwv.setVisibility(View.VISIBLE);
					lpwv.clearPassword();
					lpwv.resetStatus(true);
				}
			}
		});
	}

	private ToggleButton toggleButton1;

	private String mPassword;
	
	private LocusPassWordView lpwv;

	private SpannableString getClickableSpan1() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View widget) {
				startActivity(new Intent(mContext,
						ServiceAgreementActivity.class));
			}
		};
		SpannableString spanableInfo = new SpannableString(
				"我已年满18周岁并同意微购彩票《服务协议》和");
		// Counting from 0, 《 sits at index 15 and 》 at index 20, so the range 15 to 21 (end
		// exclusive) covers exactly the bracketed agreement title and not the trailing 和.
		spanableInfo.setSpan(new Clickable(listener), 15, 21,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	private SpannableString getClickableSpan2() {
		View.OnClickListener listener = new View.OnClickListener() {
			@Override
			public void onClick(View widget) {
				startActivity(new Intent(mContext,
						ConsignProtocolActivity.class));
			}
		};
		SpannableString spanableInfo = new SpannableString("《委托投注协议》");
		// The range 0 to 8 covers all eight characters of the text, so any tap on this view opens
		// ConsignProtocolActivity.
		spanableInfo.setSpan(new Clickable(listener), 0, 8,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return spanableInfo;
	}

	/**
	 * Adapts a View.OnClickListener to a ClickableSpan, so each span can start its own activity.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View view) {
			mListener.onClick(view);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 注册方法
		case R.id.act_regist_btn_regist:
			// Nothing is sent unless checkData passes; checkData also refreshes Str_count and
			// Str_pwd, which form the request body.
			if (checkData()) {
				ProgressDialogUtil.showProgressDialog(this);
				NetworkService networkService = NetworkService
						.getInstance(this);
				// The Message is taken from mHandler before the request, so the callback can post
				// the result to be handled on the thread that created mHandler; what 0 means
				// success, and -1 means failure with the server text in obj.
				final Message message = mHandler.obtainMessage();
				// 注册
				networkService.requestData(XmlSeed.Getvalues(XmlTask.REGIST, "", XmlSeed
						.GetLoginOrRegistBody(Str_count, Str_pwd)), XmlTask.REGIST,
						new RequestListener() {

							@Override
							public void onFinish(Object obj) {
								ProgressDialogUtil.closeProgressDialog();
								Result result = (Result) obj;
								// A null result closes the dialog but sends no message, so the
								// form keeps its contents and no toast appears.
								if (result != null) {
									if (result.statu) {
										registBean = (RegistBean) result.obj;
										message.what = 0;
									} else {
										message.what = -1;
										message.obj = result.message;
									}
									message.sendToTarget();
								}
							}
						});
			}
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		}
	}

	/** 判断信息填写是否完整 **/
	private boolean checkData() {
		boolean valid = false;
		Str_count = act_et_count.getText().toString().trim();
		Str_pwd = act_et_pwd.getText().toString().trim();
		Str_pwd_confirm = act_et_pwd_confirm.getText().toString().trim();

		// Checks run in order and only the first failing one shows a toast. The phone number must
		// be exactly 11 characters after trimming, and the two passwords are compared after
		// trimming as well.
		if (Str_count.equals(null) || Str_count.equals("")) {
			MyToast.ShowLongToast(mContext, "手机号码不能为空！");

		} else {
			if (Str_count.length() != 11) {
				MyToast.ShowLongToast(mContext, "请输入11位手机号码！");
			} else if (Str_pwd.equals(null) || Str_pwd.equals("")) {
				MyToast.ShowLongToast(mContext, "密码不能为空！");
			} else if (Str_pwd_confirm.equals(null)
					|| Str_pwd_confirm.equals("")) {
				MyToast.ShowLongToast(mContext, "确认密码不能为空！");
			} else if (!Str_pwd.equals(Str_pwd_confirm)) {
				MyToast.ShowLongToast(mContext, "两次密码不能一致！");

			} else if (toggleButton1.isChecked()
					&& (mPassword == null || mPassword.equals(""))) { // 开启图形密码时必须绘制
				MyToast.ShowLongToast(mContext, "请输入图形密码");
			} else {
				valid = true;
			}

		}

		return valid;
	}

	// 处理注册结果
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				// On success the pattern is tied to the phone number through resetPassWord and the
				// username is saved. The login password is saved only when the recordpwd
				// preference is true, otherwise an empty string is stored. Sid comes from the
				// registBean set by the callback. HomeActivity then opens with the extra "regist",
				// and this activity finishes.
				Str_count = act_et_count.getText().toString().trim();
				lpwv.resetPassWord(Str_count, mPassword);
				Preferences.getPrefer(mContext).putString("username", Str_count);
				Preferences.getPrefer(mContext).putString("userpwd",
						Preferences.getPrefer(mContext).getBoolean("recordpwd", false) ? Str_pwd : "");
				Preferences.getPrefer(mContext).putString("IsHaveInfo", "0");
				Preferences.getPrefer(mContext).putString("NickName", "");
				Preferences.getPrefer(mContext).putString("Sid",
						registBean.getSid());
				Preferences.getPrefer(mContext).putString("Dna_BankLock", "0");
				Preferences.getPrefer(mContext).putString("Draw_BankLock", "0");
				MyToast.ShowShortToast(mContext, "注册成功!!!");
				lpwv.clearPassword();
				startActivity(new Intent(mContext, HomeActivity.class)
						.putExtra("regist", "regist"));
				((Activity) mContext).finish();
				break;
			case -1:
				lpwv.clearPassword();
				String return_Message = (String) msg.obj;
				MyToast.ShowShortToast(mContext, return_Message);

				break;
			default:
				break;

			}
			// Runs for every message, success or failure, so a failed registration also leaves the
			// three fields empty.
			act_et_count.setText("");
			act_et_pwd.setText("");
			act_et_pwd_confirm.setText("");
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onRestart() {
		// Same check as onResume, but it requires both AppManager.isOnStop() and
		// AppContext.isStatus to be true instead of isOn, and it resets no flag.
		if(AppManager.getAppManager()
				.isOnStop()&&AppContext.isStatus){
		Boolean status = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
		if(status){
			String phoneno  = Preferences.getPrefer(mContext).getString("username", "");
			if (!Preferences.getPrefer(this, "myconfig").getString("password"
					+ phoneno, "").equals("")) {
				startActivity(new Intent(mContext,SetPasswordActivity.class));
				}
			
			}
		}
		super.onRestart();
	}
}
