/*
 * Signs a user in with an 11-character account and a password, or hands off to web-based logins,
 * and stores the returned session and bank details in preferences. The login button goes through
 * checkData, which fills Str_count and Str_pwd, and then goLogin sends them. Each network callback
 * stores its bean in a field and posts a Message that mHandler handles on the main thread. As in
 * HelpActivity, it opens SetPasswordActivity after the screen went off or the app was stopped,
 * when a lock password is stored.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.activitys.webview.WebViewActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.GetCaiFuTongLinkBean;
import com.dorvalio.microlottery.beans.LoginBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	Button layout_top_btn_left, act_login_btn_goregist, act_login_btn_login, act_login_btn_caifutong, act_login_btn_qq;
	TextView layout_top_tv_title, act_login_tv_forgrtpwd;
	Context mContext;
	EditText act_et_count, act_et_pwd;
	CheckBox act_cb_recordpwd;
	String Str_count, Str_pwd;
	LoginBean loginbean;
	GetCaiFuTongLinkBean getCaiFuTongLinkBean;

	// 监听屏幕开关状态
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true by the screen-off callback registered in onPause and false by screen-on; onResume
	 * clears it after launching the password screen.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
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

	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("登录");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);
		act_et_count = (EditText) findViewById(R.id.act_et_count);
		act_et_pwd = (EditText) findViewById(R.id.act_et_pwd);
		act_login_tv_forgrtpwd = (TextView) findViewById(R.id.act_login_tv_forgrtpwd);
		act_login_tv_forgrtpwd.setText(Html.fromHtml("<u>忘记密码？</u>"));
		act_login_tv_forgrtpwd.setOnClickListener(this);
		act_login_btn_login = (Button) findViewById(R.id.act_login_btn_login);
		act_login_btn_login.setOnClickListener(this);
		act_login_btn_goregist = (Button) findViewById(R.id.act_login_btn_goregist);
		act_login_btn_goregist.setOnClickListener(this);
		act_cb_recordpwd = (CheckBox) findViewById(R.id.act_cb_recordpwd);
		// The choice is saved as soon as the box is toggled, not at login. onResume reads the same
		// "recordpwd" key to prefill the fields.
		act_cb_recordpwd.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				Preferences.getPrefer(mContext).putBoolean("recordpwd",
						isChecked);
			}
		});
		act_login_btn_caifutong = (Button) findViewById(R.id.act_login_btn_caifutong);
		act_login_btn_caifutong.setOnClickListener(this);
		act_login_btn_qq = (Button) findViewById(R.id.act_login_btn_qq);
		act_login_btn_qq.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		Intent intent;
		switch (v.getId()) {
		case R.id.act_login_tv_forgrtpwd:
			intent = new Intent(mContext, ForgetPwdActivity.class);
			startActivity(intent);
			break;
		case R.id.act_login_btn_login:
			if (checkData()) {
				goLogin();
			}
			break;
		case R.id.act_login_btn_goregist:
			intent = new Intent(mContext, RegistActivity.class);
			startActivity(intent);
			break;
		// Both web logins open WebViewActivity with an OutType extra. QQ passes "2" directly;
		// CaiFuTong passes "1" and first fetches a url in goCaiFuTongLogin.
		case R.id.act_login_btn_qq:
			intent = new Intent(mContext, WebViewActivity.class).putExtra(
					"OutType", "2");
			startActivity(intent);
			break;
		case R.id.act_login_btn_caifutong:
			goCaiFuTongLogin();
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		default:
			break;
		}
	}

	/**
	 * Relies on checkData having just set Str_count and Str_pwd; onClick calls it only when that
	 * check passes.
	 */
	private void goLogin() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(this);
			NetworkService mNetWorkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();
			mNetWorkService.requestData(XmlSeed.Getvalues(XmlTask.LOGIN, "",
					XmlSeed.GetLoginOrRegistBody(Str_count, Str_pwd)),
					XmlTask.LOGIN, new RequestListener() {

						@Override
						public void onFinish(Object e) {
							// The dialog is closed before the result is examined, so it also
							// closes when the result is null. In that case no message is sent and
							// nothing else happens.
							ProgressDialogUtil.closeProgressDialog();
							Result result = (Result) e;
							if (result != null) {
								if (result.statu) {
									// The bean is kept in a field because mHandler reads it in
									// case 0 after the message arrives.
									loginbean = (LoginBean) result.obj;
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
	}

	private void goCaiFuTongLogin() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService mNetWorkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();
			// The request carries the stored Sid, or an empty string when none is stored.
			mNetWorkService.requestData(
					XmlSeed.Getvalues(XmlTask.GETCAIFUTONGLINK, Preferences.getPrefer(this)
							.getString("Sid", ""), ""), XmlTask.GETCAIFUTONGLINK,
					new RequestListener() {

						@Override
						public void onFinish(Object e) {
							ProgressDialogUtil.closeProgressDialog();
							Result result = (Result) e;
							if (result != null) {
								if (result.statu) {
									getCaiFuTongLinkBean = (GetCaiFuTongLinkBean) result.obj;
									// what 1 tells mHandler to open the returned url; failures
									// share the -1 path with login failures.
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

	}

	/**
	 * Runs on the thread that created the activity. -1 shows the server's message, 0 saves the
	 * login and 1 opens the CaiFuTong url. The -1 case expects obj to be a String.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			Intent intent;
			switch (msg.what) {
			case -1:
				String message = (String) msg.obj;
				MyToast.ShowShortToast(mContext, message);
				break;
			case 0:
				MyToast.ShowShortToast(mContext, "登陆成功!!!");
				Preferences.getPrefer(mContext).putString("Sid",
						loginbean.getSid());
				Preferences.getPrefer(mContext).putString("NickName",
						loginbean.getNickName());
				// "username" is also the key the screen-lock checks read, so the next lock check
				// uses this account's password entry in "myconfig".
				Preferences.getPrefer(mContext).putString("username", Str_count);
				// The password is stored only while the remember box is checked. Otherwise an
				// empty string overwrites any earlier one.
				Preferences.getPrefer(mContext).putString("userpwd",
						act_cb_recordpwd.isChecked() ? Str_pwd : "");
				Preferences.getPrefer(mContext).putString("Dna_BankLock",
						loginbean.getDna().getBankLock());
				Preferences.getPrefer(mContext).putString("Draw_BankLock",
						loginbean.getDraw().getBankLock());

				// Bank details are saved only when the matching lock flag is "1". For any other
				// value, the details stored earlier are left as they were.
				if (loginbean.getDna().getBankLock().equals("1")) {
					Preferences.getPrefer(mContext).putString("BankName",
							loginbean.getDna().getBankName());
					Preferences.getPrefer(mContext).putString("BankCard",
							loginbean.getDna().getBankCard());
					Preferences.getPrefer(mContext).putString("BankCity",
							loginbean.getDna().getBankCity());
				}
				if (loginbean.getDraw().getBankLock().equals("1")) {
					Preferences.getPrefer(mContext).putString("Draw_BankName",
							loginbean.getDraw().getBankName());
					Preferences.getPrefer(mContext).putString("Draw_BankCard",
							loginbean.getDraw().getBankCard());
					Preferences.getPrefer(mContext).putString("Draw_BankCity",
							loginbean.getDraw().getBankCity());

				}
				Preferences.getPrefer(mContext).putString("IsHaveInfo",
						loginbean.getIsHaveInfo().toString().trim());
				((Activity) mContext).finish();
				break;
			case 1:
				String url = getCaiFuTongLinkBean.getUrl();
				intent = new Intent(mContext, WebViewActivity.class).putExtra(
						"OutType", "1").putExtra("url", url);
				startActivity(intent);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	@Override
	protected void onResume() {
		{
			// Prefill happens on every resume while "recordpwd" is true. setChecked(true) fires
			// the checkbox listener again, which writes the same true value.
			boolean recordpwd = Preferences.getPrefer(this).getBoolean(
					"recordpwd", false);
			if (recordpwd) {
				act_et_count.setText(Preferences.getPrefer(this).getString(
						"username", ""));
				act_et_pwd.setText(Preferences.getPrefer(this).getString(
						"userpwd", ""));
				act_cb_recordpwd.setChecked(true);
			}
		}

		// The lock check needs isOn, the "status" flag in "myconfig" and a non-empty "password" +
		// username entry; for example, username 13800000000 reads key "password13800000000".
		if (isOn) {
			Boolean status = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);

			if (status) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String userpwd = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!userpwd.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}

		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the listener added in onPause.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * Trims both fields into Str_count and Str_pwd and stops at the first failing rule with a long
	 * toast. The account rule checks only the trimmed length: a 10-character entry fails it and an
	 * 11-character entry passes.
	 */
	private boolean checkData() {
		Str_count = act_et_count.getText().toString().trim();
		Str_pwd = act_et_pwd.getText().toString().trim();

		if (Str_count.equals(null) || Str_count.equals("")) {
			MyToast.ShowLongToast(mContext, "帐号不能为空！");
			return false;
		} else if (Str_count.length() != 11) {
			MyToast.ShowLongToast(mContext, "帐号为11位数字！");
			return false;
		}

		if (Str_pwd.equals(null) || Str_pwd.equals("")) {
			MyToast.ShowLongToast(mContext, "密码不能为空！");
			return false;
		}
		return true;
	}
	
	@Override
	protected void onRestart() {
		// Both app-wide flags must be true before the same status and password checks run; unlike
		// onResume, isOn is not touched here.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean status = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);

			if (status) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String userpwd = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!userpwd.equals("")) {
					startActivity(new Intent(mContext,
							SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}
}
