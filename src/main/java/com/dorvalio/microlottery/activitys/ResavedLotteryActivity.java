/*
 * Claims a lottery ticket. Once the phone number and code fields are confirmed non-empty, a
 * RECEIVEDLOTTERY request carrying the saved Sid and the fixed Id goes out through NetworkService.
 * The result is posted to mHandler, which shows a toast or opens LoginActivity. The screen-lock
 * handling matches the registration screen: onPause registers a screen-state listener that sets
 * isOn, and onResume and onRestart may open SetPasswordActivity based on stored preferences.
 */
package com.dorvalio.microlottery.activitys;

import android.content.Context;
import android.content.Intent;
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
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

/**
 * 领取彩票
 */
public class ResavedLotteryActivity extends BaseActivity implements View.OnClickListener {
	
	/**上下文**/
	Context mContext;
	/**手机号**/
	EditText act_resaved_text_phoneno;
	/**验证码**/
	EditText act_resaved_text_num;
	
	String phoneno;
	String num;
	
	Button act_btn_resavedlottery;
	
	/** 返回 **/
	Button layout_top_btn_left;
	/** 标题 **/
	TextView layout_top_tv_title;

	/**
	 * Sent unchanged in every request body as <Id>1</Id>.
	 */
	String Id = "1";
	
	
	// 判断是否按home键
		public ScreenObserver mScreenObserver = new ScreenObserver(this);
		public boolean isOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_draw_lottery);
		init();
	}
	
	private void init(){
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("领取彩票");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);
		act_btn_resavedlottery = (Button) findViewById(R.id.act_btn_resavedlottery);
		act_btn_resavedlottery.setOnClickListener(this);
		act_resaved_text_phoneno =  (EditText)findViewById(R.id.act_resaved_text_phoneno);
		act_resaved_text_num =  (EditText)findViewById(R.id.act_resaved_text_num);
	}
	
	// 处理领取结果
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 0:
				MyToast.ShowShortToast(mContext, "领取成功!!!");
				break;
			case -1:
				String return_Message = (String) msg.obj;
				
				// Only this exact server text sends the user to LoginActivity; any other failure
				// text is shown as a toast.
				if(return_Message.equals("尚未登录，请重新登录")){
					startActivity(new Intent(mContext, LoginActivity.class));
				}else{
				MyToast.ShowShortToast(mContext, return_Message);
				}
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	
	@Override
	protected void onPause() {
		super.onPause();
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
		// Opens SetPasswordActivity only when the screen went off during the pause, "status" in
		// myconfig is true, and a non-empty value is stored under "password" plus the saved
		// username; isOn is then reset.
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
		super.onResume();
	}
	
	@Override
	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_btn_resavedlottery:
			if(checkIsNull()){
			getData();
			}
			break;
		case R.id.layout_top_btn_left:
			finish();
			break;
		}
	}
	
	void getData() {
		// With no network connection only the no-network dialog is shown, and no request is made.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		}else {
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();
			// The session id comes from the Sid preference, which is empty if none is stored; the
			// body holds only the Id element.
			networkService.requestData(XmlSeed.Getvalues(XmlTask.RECEIVEDLOTTERY, Preferences
					.getPrefer(this).getString("Sid", ""), 
					"<Id>"+Id+"</Id>"),
					XmlTask.RECEIVEDLOTTERY, new RequestListener() {

						@Override
						public void onFinish(Object obj) {
							ProgressDialogUtil.closeProgressDialog();
							Result result = (Result) obj;
							// A null result sends no message, so no toast or screen change
							// follows.
							if (result != null) {
								if (result.statu) {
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
	
	/** 判断信息填写是否完整 **/
	private boolean checkIsNull() {
		boolean valid = false;
		phoneno = act_resaved_text_phoneno.getText().toString().trim();
		num = act_resaved_text_num.getText().toString().trim();
		// The phone number is checked first, and only the first empty field is reported. Values
		// are trimmed, so input of only whitespace counts as empty.
		if (phoneno == null || phoneno.equals("")) {
			MyToast.ShowShortToast(mContext, "手机号不能为空");
		} else if (num == null || num.equals("")) {
		   MyToast.ShowShortToast(mContext, "验证码不能为空");
		} else {
			valid = true;
		}
		return valid;
	}
	
	@Override
	protected void onRestart() {
		// Same lock check as onResume, but it requires both AppManager.isOnStop() and
		// AppContext.isStatus instead of isOn.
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
