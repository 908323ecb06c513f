/*
 * Lets a user who signed in through an outside login supply a phone number and a password, then
 * submits them together with the Parameter and OutType values taken from the launching Intent. A
 * click on the login button runs checkData, which fills the Str_ fields. It then runs getData,
 * whose network callback fills outSideAddItionalDataBean and sends a Message to mHandler. The
 * handler stores the returned Sid and opens HomeActivity. The screen-off flag isOn, set by a
 * listener registered in onPause, decides in onResume whether SetPasswordActivity is shown.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.OutSideAddItionalDataBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

/**
 * 说明：外部登录--补填资料界面
 */
public class OutsideAddItionalDataActivity extends BaseActivity implements View.OnClickListener {
	// 公共变量
	Context mContext;// 上下文对象
	TextView layout_top_tv_title;// 界面标题
	Button layout_top_btn_left;// 左边按钮

	Button act_outsideadddata_btn_outsidelogin;// 外部登录
	EditText act_outsideadddata_btn_phoneno;// 手机号码
	EditText act_outsideadddata_et_pwd1;// 网站密码
	EditText act_outsideadddata_et_pwd2;// 确认密码

	/**
	 * Trimmed copies of the three inputs, filled by checkData and read later by getData when it
	 * builds the request.
	 */
	String Str_phoneno;
	String Str_pwd1;
	String Str_pwd2;

	/**
	 * Both are replaced in init by Intent extras; if an extra is absent getStringExtra gives null,
	 * and the string concatenation in getData then writes the text null into the XML.
	 */
	String Parameter = "";
	String OutType = "";// 外部登录方式

	/**
	 * Set only by the network callback on a successful result and read by mHandler in case 0, so
	 * it is already filled whenever that case runs.
	 */
	OutSideAddItionalDataBean outSideAddItionalDataBean;

	public ScreenObserver mScreenObserver = new ScreenObserver(this);// 屏幕锁屏监听
	/**
	 * True after a screen-off event reaches the listener registered in onPause; onResume reads it
	 * and clears it only when it launches SetPasswordActivity.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_outsideadddata);
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The listener is registered on every pause; onScreenOff sets isOn so the next onResume
		// knows the screen was turned off while this activity was in the background.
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
		// The password screen opens only if the screen went off, the myconfig status flag is true,
		// and a non-empty value is stored under password plus the saved username, e.g. key
		// password12345678901 for username 12345678901.
		if (isOn) {
			boolean status = Preferences.getPrefer(OutsideAddItionalDataActivity.this, "myconfig").getBoolean("status",
					false);
			if (status) {
				String phoneno = Preferences.getPrefer(OutsideAddItionalDataActivity.this).getString("username", "");// 获取账号
				String password = Preferences.getPrefer(OutsideAddItionalDataActivity.this, "myconfig").getString(
						"password" + phoneno, "");// 获取密码
				if (!password.equals("")) {
					startActivity(new Intent(OutsideAddItionalDataActivity.this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the screen listener started in onPause before the activity is destroyed.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	// 给控件填充和绑定监听
	private void init() {
		mContext = OutsideAddItionalDataActivity.this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("完善外部补填资料");

		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");

		act_outsideadddata_btn_outsidelogin = (Button) findViewById(R.id.act_outsideadddata_btn_outsidelogin);
		act_outsideadddata_btn_outsidelogin.setOnClickListener(this);

		act_outsideadddata_btn_phoneno = (EditText) findViewById(R.id.act_outsideadddata_btn_phoneno);
		act_outsideadddata_et_pwd1 = (EditText) findViewById(R.id.act_outsideadddata_et_pwd1);
		act_outsideadddata_et_pwd2 = (EditText) findViewById(R.id.act_outsideadddata_et_pwd2);

		Parameter = getIntent().getStringExtra("Parameter");
		OutType = getIntent().getStringExtra("OutType");

	}

	// 事件处理
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_outsideadddata_btn_outsidelogin:// 外部登录按钮
			// The request is sent only after every input rule passes; checkData also refreshes the
			// Str_ fields that getData reads, so it must run first.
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

	// 检查手机号码和密码
	private boolean checkData() {
		boolean isChecekd = false;
		// Inputs are trimmed first, so a field holding only spaces counts as empty.
		Str_phoneno = act_outsideadddata_btn_phoneno.getText().toString().trim();
		Str_pwd1 = act_outsideadddata_et_pwd1.getText().toString().trim();
		Str_pwd2 = act_outsideadddata_et_pwd2.getText().toString().trim();

		// Checks run in order and only the first failure is shown. For example, a 10-character
		// phone passes the empty test and fails the length test, and the passwords are then not
		// examined. The length test counts characters only, not digits.
		if (Str_phoneno.equals(null) || Str_phoneno.equals("")) {
			MyToast.ShowLongToast(mContext, "手机号码不能为空！");
		} else if (Str_phoneno.length() != 11) {
			MyToast.ShowLongToast(mContext, "手机号码必须为11位！");
		} else if (Str_pwd1.equals(null) || Str_pwd1.equals("")) {
			MyToast.ShowLongToast(mContext, "密码不能为空！");
		} else if (Str_pwd2.equals(null) || Str_pwd2.equals("")) {
			MyToast.ShowLongToast(mContext, "确认密码不能为空！");
		} else if (!Str_pwd1.equals(Str_pwd2)) {
			MyToast.ShowLongToast(mContext, "两次密码不能一致！");
		} else {
			isChecekd = true;
		}
		return isChecekd;
	}

	// 获取网络数据
	void getData() {
		// With no network a dialog is shown, and neither the progress dialog nor the request is
		// started.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);

			NetworkService net = NetworkService.getInstance(OutsideAddItionalDataActivity.this);

			// The Message is obtained up front so the callback can fill what and obj and send it
			// to mHandler, which handles it on the thread whose Looper it was bound to when the
			// activity was built.
			final Message msg = mHandler.obtainMessage();
			// Phone and password pass through TextUtils.htmlEncode so characters such as < or & do
			// not break the XML, while Parameter and OutType are inserted as received.
			String subXml = "<Phone>" + TextUtils.htmlEncode(Str_phoneno) + "</Phone>" + // 手机号码
					"<Password>" + TextUtils.htmlEncode(Str_pwd1) + "</Password>" + // 密码
					"<Parameter>" + Parameter + "</Parameter>" +
					"<OutTy>" + OutType + "</OutTy>";// 外部登录方式
			String xml = XmlSeed.Getvalues(XmlTask.OUTSIDE_ADDITIONALDATA, Preferences.getPrefer(this).getString("Sid",
					""), subXml);

			net.requestData(xml, XmlTask.OUTSIDE_ADDITIONALDATA, new RequestListener() {
				@Override
				public void onFinish(Object result) {
					ProgressDialogUtil.closeProgressDialog();
					Result res = (Result) result;
					// A null result closes the dialog but sends no message, so the screen stays as
					// it is.
					if (res != null) {
						if (res.statu) {
							outSideAddItionalDataBean = (OutSideAddItionalDataBean) res.obj;
							msg.what = 0;
						} else {
							msg.what = -1;
							msg.obj = res.message;
						}
						msg.sendToTarget();
					}
				}
			});
		}
	}

	// 更新UI和对应的界面赋值
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case -1:
				String error = (String) msg.obj;
				MyToast.ShowShortToast(mContext, error);
				break;
			case 0:
				MyToast.ShowShortToast(mContext, "补填资料成功!!!");

				// The Sid is saved even when it is empty or null, but the move to HomeActivity and
				// the finishing of this screen happen only for a non-empty value.
				String SID = outSideAddItionalDataBean.getSid();// 返回的sid
				// 保存SID
				Preferences.getPrefer(OutsideAddItionalDataActivity.this)
						.putString("Sid", outSideAddItionalDataBean.getSid());

				if (SID != null && !SID.equals("")) {
					startActivity(new Intent(OutsideAddItionalDataActivity.this, HomeActivity.class));
					((Activity) mContext).finish();
				}

				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
    protected void onRestart() {
        // On restart the same password check as in onResume runs, gated instead by
        // AppManager.isOnStop and AppContext.isStatus both being true; unlike onResume it does not
        // touch isOn.
        if(AppManager.getAppManager().isOnStop() && AppContext.isStatus == true) {
          boolean status = Preferences.getPrefer(OutsideAddItionalDataActivity.this, "myconfig").getBoolean("status", false);
        if(status) {
            String phoneno = Preferences.getPrefer(mContext).getString("username", "");//获取账号
            String password = Preferences.getPrefer(OutsideAddItionalDataActivity.this, "myconfig").getString("password"+phoneno, "");//获取密码
            if(!password.equals("")) {
              startActivity(new Intent(mContext,SetPasswordActivity.class));
              }
           }
          }
        super.onRestart();
    }

}
