/*
 * Shows an agreement's title and body from string resources under a title bar whose only action is
 * a back button. A screen observer registered in onPause sets isOn when the screen turns off.
 * onResume then opens SetPasswordActivity if the status flag is on and a password is stored for
 * the saved username. onRestart runs the same check when the app-level stop flags are set.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class ConsignProtocolActivity extends BaseActivity implements
		View.OnClickListener {
	// 顶部菜单布局
	Button layout_top_btn_left;// 左侧按钮
	TextView act_consignprotocol_tv_title, act_consignprotocol_tv_content,layout_top_tv_title;
	Context mContext;
	// 锁定屏幕监听类
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set by the screen observer when the screen turns off after this screen paused; read and
	 * cleared in onResume.
	 */
	public boolean isOn = false;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_consignprotocol);
		init();
	}

	/**
	 * 初始化控件，设置点击事件
	 */

	private void init() {
		mContext = this;
		// 初始化上部菜单
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);// 返回
		layout_top_tv_title = (TextView)findViewById(R.id.layout_top_tv_title);

		layout_top_tv_title.setText("委托投注协议");

		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);

		// Both texts come from string resources, so changing the agreement needs no change in this
		// class.
		act_consignprotocol_tv_title = (TextView)findViewById(R.id.act_consignprotocol_tv_title);
		act_consignprotocol_tv_title.setText(R.string.act_consignprotocol_text_title);
		act_consignprotocol_tv_content = (TextView)findViewById(R.id.act_consignprotocol_tv_content);
		act_consignprotocol_tv_content.setText(R.string.act_consignprotocol_text_content);
	}

	/**
	 * 暂停程序
	 */
	@Override
	protected void onPause() {
		super.onPause();

		//当锁屏的时候执行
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

	/**
	 * 恢复程序
	 */

	@Override
	protected void onResume() {
		// The jump needs a screen-off seen while paused, the myconfig status flag, and a non-empty
		// password stored under "password" plus the saved username; isOn is reset only once the
		// jump starts.
		if (isOn) 
		{
			Boolean status = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (status)
			{
				SharedPreferences mLogin = Preferences.getPrefer(this);
				String phoneno = mLogin.getString("username", "");
				String pass = Preferences.getPrefer(this, "myconfig").getString("password"+ phoneno, "");
				if (!pass.equals(""))
				{
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}
		 super.onResume();
		 
	}

	@Override
	protected void onDestroy() {
		// Stops the screen state updates requested in onPause before the activity is torn down.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		default:
			break;
		}
	}
	/*
	 * 程序已经进入在 stop 状态，经过 Home 键或 Slide 等操作重新回到此程序时
	 * 会先按顺序执行程序的 onRestart() → onStart() → onResume() 方法，
	 * 然后再运行程序
	 */
	@Override
	protected void onRestart() {
		// Checks the app-level stop and status flags instead of isOn, so the password screen can
		// also be opened on this path.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) 
		{

			Boolean status = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (status)
			{
				SharedPreferences mLogin = Preferences.getPrefer(mContext);
				String phoneno = mLogin.getString("username", "");
				String pass = Preferences.getPrefer(this, "myconfig").getString("password"+ phoneno, "");
				if (!pass.equals(""))
				{
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}

		}
		super.onRestart();
	}
}
