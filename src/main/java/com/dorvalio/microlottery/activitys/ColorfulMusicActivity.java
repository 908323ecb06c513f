/*
 * Lets the user pick 7 to 15 distinct numbers from 1 to 30 on a seven-column grid, keeps the bet
 * count and price on screen, and sends a sorted selection to the order confirmation screen. Taps,
 * the clear button and the shake listener all edit the one redNums list and then call
 * changeNotice, which turns its size into a bet count and a cost. The shake listener exists only
 * between onResume and onPause. A screen observer registered in onPause flags a screen-off, so
 * onResume, like onRestart, can open SetPasswordActivity when a password is stored for the
 * logged-in username.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import com.dorvalio.framework.adapters.PollAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.buy.PrizeRecordActivity;
import com.dorvalio.microlottery.activitys.prize.HelpCenterDetailActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.sensor.ShakeListener;
import com.dorvalio.microlottery.uitls.CustomDigitalClock;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * 七乐彩选号界面
 * 
 */
public class ColorfulMusicActivity extends BaseActivity implements View.OnClickListener {
	// 顶部菜单布局
	Button layout_top_btn_left, layout_top_btn_right;
	// 控件
	Button radio0, radio1, radio3;
	CustomDigitalClock remainTime;
	TextView act_tv_money, layout_top_tv_title;
	private SensorManager manager;
	// 变量
	Context mContext;
	// 注数
	private long note;
	// 摇一摇类
	private ShakeListener listener;

	//屏幕锁定监听类
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true by the screen observer when the screen turns off after this screen paused; onResume
	 * reads it and resets it when it starts the password screen.
	 */
	public boolean isOn = false;

	/**
	 * Current selection, holding 0 to 15 distinct values in 1..30; taps, shake, clear and submit
	 * all work on this single list.
	 */
	private ArrayList<Integer> redNums;// 红球选中数组
	private GridView redNumContainer;
	private PollAdapter redNumAdapter;// 红球适配器

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_colorfulmusic_grid);
		init();
	}

	@Override
	protected void onDestroy() {
		// Stops the screen state updates requested in onPause before the activity is torn down.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

    /**
     * 初始化控件，生成红球
     */
	private void init() {
		mContext = this;
		// 初始化上部菜单
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);// 返回
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);// 帮助
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		radio0 = (Button) findViewById(R.id.radio0);
		radio1 = (Button) findViewById(R.id.radio1);
		radio3 = (Button) findViewById(R.id.radio3);

		layout_top_tv_title.setText("七乐彩");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("帮助");
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);
		radio0.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio3.setOnClickListener(this);

		// 开奖时间
		remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);
		// The countdown ends at the current time plus the remaining interval from AppContext,
		// taken when the screen is created.
		remainTime.setEndTime(System.currentTimeMillis() + AppContext.getTimeCountDown());
		// 初始化金额
		act_tv_money = (TextView) findViewById(R.id.act_tv_money);
		redNums = new ArrayList<Integer>();
		redNumContainer = (GridView) findViewById(R.id.gv_red);
		// Only these three exact resolutions get a tuned horizontal spacing; any other screen
		// keeps the spacing from the layout.
		redNumContainer.setNumColumns(7);

		// 按屏幕分辨率调整球的水平间距
		if (getMetrics().trim().equals("480 * 800")) {
			redNumContainer.setHorizontalSpacing(8);
		}else if(getMetrics().trim().equals("480 * 854")){
        	redNumContainer.setHorizontalSpacing(9);
		}else if (getMetrics().trim().equals("720 * 1280")){
			redNumContainer.setHorizontalSpacing(20);
			}

		redNumContainer.setVerticalSpacing(13);
		redNumAdapter = new PollAdapter(this, 30, redNums,
                R.drawable.caipiao_ball_qiu_red);
		redNumContainer.setAdapter(redNumAdapter);

		redNumContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_red = (TextView) view;
				// A tap on a selected ball deselects it; otherwise the ball is added unless 15 are
				// already chosen, in which case a toast is shown and the list is unchanged.
				if (redNums.contains(redNumAdapter.getItem(position))) {
					// The Integer cast makes this call remove(Object), so the value itself is
					// removed rather than the element at that index.
					redNums.remove((Integer) redNumAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_red.setTextColor(getResources().getColor(R.color.text_color_redball));
				} else {
					if (redNums.size() >= 15) {
						MyToast.ShowShortToast(mContext, "您红球已经选15了");
					} else {
						redNums.add((Integer) redNumAdapter.getItem(position));
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
					}
				}
				// Runs after every tap, including a refused one, so the bet line always matches
				// the list size.
				changeNotice();
			}
		});

		// Shows 0 bets and 0.00 before anything is chosen.
		changeNotice();
		// The manager is kept for registerSensor and onPause; no listener is registered until
		// onResume.
		manager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
	}

	// 获得屏幕分辨率大小
	private String getMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenhigh = dm.heightPixels;
		// For example a 720 by 1280 screen yields "720 * 1280", the form that init compares
		// against.
		return screenWidth + " * " + screenhigh;
	}

	@Override
	public void onPause() {
		// Unregisters the listener that registerSensor created in the preceding onResume.
		manager.unregisterListener(listener);
		//当屏幕锁屏幕监听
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
		super.onPause();

	}

	@Override
	public void onResume() {
		// A new shake listener is built and registered on every resume, pairing with the
		// unregister in onPause.
		registerSensor();
		//屏幕锁定跳转
		if (isOn) 
		{

			// The password screen opens only when the myconfig status flag is on and a non-empty
			// password is stored under "password" plus the saved username.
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

	// 清空选号
	public void clear() {
		// Emptying the list, redrawing the grid and recounting returns the bet line to 0 bets.
		redNums.clear();
		redNumAdapter.notifyDataSetChanged();
		changeNotice();
	}

	// 摇一摇注册
	private void registerSensor() {
		// Each shake replaces the whole selection with exactly seven numbers, discarding any
		// manual picks.
		listener = new ShakeListener(mContext) {

			@Override
			public void createPure() {
				// 机选产生数字
				redNums.clear();
				Random random = new Random();
				// Draws in 1..30 and skips repeats until seven distinct values exist, so a shake
				// always yields a single bet.
				while (redNums.size() < 7) {
					int num = random.nextInt(30) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}
				redNumAdapter.notifyDataSetChanged();
				changeNotice();
			}
		};
		Sensor sensor = manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		manager.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_FASTEST);
	}

	// 改变注数和金额
	private void changeNotice() {
		int red = redNums.size();
		// Fewer than seven picks cannot form a bet, so the count is 0.
		if (red <7) {
			note=0;
		} else {
			// With factorial as n!, the count is C(red, 7) = red! / (7! * (red - 7)!); for 8 picks
			// that is 40320 / (5040 * 1) = 8 bets costing 16.00, and at the 15-pick cap it is 6435
			// bets.
			int number= 7;
			long aa=GloableData.factorial(red);
			long bb=GloableData.factorial(number);
			long cc=red-number;
			long dd=GloableData.factorial(cc);
			long ee=bb*dd;
			note=(aa/ee);
		}
		// Each bet costs 2, so the amount is note * 2 with a fixed .00 suffix, coloured through
		// Html.fromHtml.
		String str = "2元x" + note + "注x1倍=" + " <font color=#E61A6B>" + note *2 + ".00</font>元";
		act_tv_money.setText(Html.fromHtml(str));
	}

	@Override
	public void onClick(View v) {
		// Only the help and record cases use this; submit builds its own Intent.
		Intent it = null;

		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			it = new Intent(mContext, HelpCenterDetailActivity.class).putExtra("Type", 1).putExtra("index", 6);
			startActivity(it);
			break;
		case R.id.radio0:
			clear();
			break;
		case R.id.radio1:
			{
				// 查看奖期
				it = new Intent(mContext, PrizeRecordActivity.class);
				// Uses the same game code "307" that submit sends to the confirmation screen.
				it.putExtra("GameName", "307");
				startActivity(it);
				break;
			}
		case R.id.radio3:
		{
			// Submitting needs at least seven numbers; the return leaves after the toast without
			// opening the order.
			if (redNums.size() < 7) {
				MyToast.ShowShortToast(mContext, "至少选7个");
				return;
			}
			String playcode = "003-00-01";
			String isMultiple = "0";
			// Exactly seven picks is one bet with play code 003-00-01; more picks switch to
			// 003-00-02 and set isMultiple to "1".
			if (redNums.size() > 7) {
				isMultiple = "1";
				playcode = "003-00-02";
			}
			// 使用确认订单界面
			Intent intent = new Intent(mContext, DoubleColorConfirmActivity.class);
			intent.putExtra("whitchActivity", "ColorfulMusicActivity");
			intent.putExtra("gameName", "307");
			intent.putExtra("isStopBooking", "0");
			intent.putExtra("issueNumber", AppContext.getIssueNumber());
			// Sorts in place before formatting, so the ball string is ascending and the stored
			// selection also stays sorted afterwards.
			Collections.sort(redNums);

			String regBall = GloableData.get1ListDataDoubleballs(redNums);
			intent.putExtra("ballslistStr", regBall);
			// note is the count from the last changeNotice, and pre 2 matches its per-bet price.
			intent.putExtra("note", note);
			intent.putExtra("pre", 2);
			intent.putExtra("playCode", playcode);
			intent.putExtra("isMultiple", isMultiple);
			startActivity(intent);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onRestart() {
		// Both app-level flags must be set before the stored-password check runs; this path does
		// not look at isOn.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean status = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (status) {
				SharedPreferences mLogin = Preferences.getPrefer(mContext);
				String phoneno = mLogin.getString("username", "");
				String pass = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (!pass.equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}
}
