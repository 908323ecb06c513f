/*
 * Runs the lottery results section as four tabs with a title bar on top. onCreate sets up the two
 * title buttons, and initData then builds the tabs, each hosting its own activity, and ties the
 * bottom RadioGroup to tab switching. The left button opens or closes a popup of three feature
 * shortcuts. The right button opens feedback, or login when no session id is stored. onPause
 * registers a screen listener whose isOn flag onResume reads to decide whether to show the
 * password screen, and onDestroy stops that observer.
 */
package com.dorvalio.microlottery.activitys;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TabHost;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.buy.AddressBookActivity;
import com.dorvalio.microlottery.activitys.buy.LuckPickActivity;
import com.dorvalio.microlottery.activitys.buy.ReceiveLotteryActivity;
import com.dorvalio.microlottery.activitys.more.CustomerFeedbackActivity;
import com.dorvalio.microlottery.activitys.prize.HelpCenterActivity;
import com.dorvalio.microlottery.activitys.prize.LastlyPrizeActivity;
import com.dorvalio.microlottery.activitys.prize.LotteryConsultActivity;
import com.dorvalio.microlottery.activitys.prize.PrizeRankActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

@SuppressWarnings("deprecation")
public class PrizeActivity extends TabActivity {
	TextView layout_top_tv_title;
	Button layout_top_btn_left, layout_top_btn_right;
	// 弹出层
	PopupWindow showCountpop;

	/**
	 * Buttons inside the popup; they are looked up again each time showPop builds a new popup
	 * view.
	 */
	Button layout_btn_givelottery, layout_btn_resavedlottery, layout_btn_lucknumber;

	/**
	 * Set to this in onCreate; the listeners use it to build Intents and show toasts.
	 */
	private Context mContext;
	private TabHost tabHost;
	RadioGroup mainTab;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prize_home);
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("开奖");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setText("特色功能");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_right.setText("在线客服");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_left.setBackgroundResource(R.drawable.btn_bg);
		layout_top_btn_right.setBackgroundResource(R.drawable.btn_bg);
		layout_top_btn_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPop();
			}
		});
		// An empty stored "Sid" counts as not logged in, so the user gets a toast and the login
		// screen instead of feedback.
		layout_top_btn_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 在线客服
				if (Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					startActivity(new Intent(mContext, LoginActivity.class));
				} else
					startActivity(new Intent(mContext, CustomerFeedbackActivity.class));
			}
		});
		// Must run after setContentView, because initData looks up main_tab in the inflated
		// layout.
		initData();
		
	}
	
	public ScreenObserver mScreenObserver = new ScreenObserver(this); 
	/**
	 * Written only by the screen callbacks and onResume: true after a screen-off event, false
	 * after screen-on or once the password screen has been started.
	 */
	public boolean isOn = false;
	@Override
	protected void onPause() {
		super.onPause();
		// A new listener is handed to the observer on every pause; its callbacks only flip isOn.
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
	protected void onResume() 
	{ 
		// The password screen opens only when all three hold: isOn is set, "status" is true in
		// "myconfig", and "myconfig" has a non-empty entry under "password" plus the stored
		// username (username "abc" gives key "passwordabc").
		if(isOn)
		{

			Boolean b = Preferences.getPrefer(this,"myconfig").getBoolean("status", false);
			if (b) {
				String  phoneno = Preferences.getPrefer(this).getString("username", "");
				  if (!(Preferences.getPrefer(this,"myconfig").getString("password"+phoneno, "").equals(""))) {
					   startActivity(new Intent(this, SetPasswordActivity.class));
					  // Clearing the flag stops the next resume from opening the password screen
					  // again until another screen-off event.
					  isOn=false;
									}
				}
			
			
				}
		super.onResume();	
	} 
	
	@Override
	protected void onDestroy() {
		
		// Unregisters from the observer before the activity goes away.
		mScreenObserver.stopScreenStateUpdate();
		
		super.onDestroy();
	}
	
	private void initData() {
		// 设置下方的tab
		tabHost = this.getTabHost();
		mainTab = (RadioGroup) findViewById(R.id.main_tab);

		// Each tab's content is an Intent, so the TabHost runs that activity inside the tab; the
		// order of these calls fixes the indexes 0 to 3 used by the radio listener.
		tabHost.addTab(tabHost.newTabSpec("").setIndicator("最新开奖", null)
				.setContent(new Intent(mContext, LastlyPrizeActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("").setIndicator("中奖排行", null)
				.setContent(new Intent(mContext, PrizeRankActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("").setIndicator("彩票资讯", null)
				.setContent(new Intent(mContext, LotteryConsultActivity.class)));
		tabHost.addTab(tabHost.newTabSpec("").setIndicator("帮助中心", null)
				.setContent(new Intent(mContext, HelpCenterActivity.class)));

		tabHost.setCurrentTab(0);

		mainTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// Maps each radio button id to its tab index; any other id leaves the current tab
				// unchanged.
				switch (checkedId) {
				case R.id.radio_button0:
					tabHost.setCurrentTab(0);
					break;
				case R.id.radio_button1:
					tabHost.setCurrentTab(1);
					break;
				case R.id.radio_button2:
					tabHost.setCurrentTab(2);
					break;
				case R.id.radio_button3:
					tabHost.setCurrentTab(3);
					break;
				}
			}

		});
	}

	/**
	 * 在标题下方弹出特色功能菜单，已显示时关闭
	 */
	private void showPop() {
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		} else {
			// A fresh view is inflated each time the popup opens, so the three button fields are
			// rebound here.
			View view = LayoutInflater.from(this).inflate(R.layout.layout_specialservice, null);
			layout_btn_givelottery = (Button) view.findViewById(R.id.layout_btn_givelottery);
			layout_btn_givelottery.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					// Each shortcut closes the popup first, then starts its screen.
					dissPop();
					startActivity(new Intent(mContext, AddressBookActivity.class));
				}
			});
			layout_btn_resavedlottery = (Button) view.findViewById(R.id.layout_btn_resavedlottery);
			layout_btn_resavedlottery.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dissPop();
					startActivity(new Intent(mContext, ReceiveLotteryActivity.class));
				}
			});
			layout_btn_lucknumber = (Button) view.findViewById(R.id.layout_btn_lucknumber);
			layout_btn_lucknumber.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					dissPop();
					startActivity(new Intent(mContext, LuckPickActivity.class));
				}
			});
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Full screen width, with height sized to the menu content.
			showCountpop = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.WRAP_CONTENT);

			// A background drawable is set together with outside touchability so a touch outside
			// the popup dismisses it.
			showCountpop.setBackgroundDrawable(new BitmapDrawable());
			showCountpop.setOutsideTouchable(true);
			// Anchored directly below the title text.
			showCountpop.showAsDropDown(layout_top_tv_title);
			showCountpop.setAnimationStyle(R.anim.layout_enter_top2bottom);
		}
	}

	/**
	 * Does nothing when the popup was never created or is already hidden.
	 */
	void dissPop() {
		if (showCountpop != null && showCountpop.isShowing())
			showCountpop.dismiss();
	}

}
