/*
 * Lets the user pick numbers for a 22-choose-5 lottery from a 7-column grid of 22 balls, or by
 * shaking the phone, and shows the bet count and price as the pick changes. Taps and shakes both
 * edit the shared redNums list, then call changeNotice, which derives the bet count and the price
 * line from it. Confirming sends the sorted pick, bet count and play code to
 * DoubleColorConfirmActivity. Across the lifecycle, onResume registers a fresh shake listener and
 * onPause unregisters it. A screen-off seen while paused makes onResume open SetPasswordActivity
 * when a password is stored.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
 * 22选5
 * 
 * 
 */

public class Selected225Activity extends BaseActivity implements View.OnClickListener {

	Context mContext;
	Button layout_top_btn_left, layout_top_btn_right;
	TextView layout_top_tv_title;

	/**
	 * Fetched once in init; onResume registers with it, so init must run in onCreate before the
	 * first onResume.
	 */
	private SensorManager manager;
	/**
	 * Replaced by a new instance on every onResume and unregistered in onPause, so at most one of
	 * these listeners is registered at a time.
	 */
	private ShakeListener listener;
	Button radio0, radio1, radio3;
	TextView act_tv_money;
	CustomDigitalClock remainTime;

	/**
	 * Chosen numbers in the range 1..22, in tap order until sorted at confirmation; taps cap it at
	 * 18 entries and a shake resets it to exactly 5.
	 */
	private ArrayList<Integer> redNums;
	private PollAdapter redNumAdapter;
	private GridView redNumContainer;
	/**
	 * Recomputed by changeNotice after every change to redNums; passed on to the confirm screen.
	 */
	private long note;                         //	投注注数
	
	//是否锁屏

	public ScreenObserver mScreenObserver = new ScreenObserver(this);

	/**
	 * Set by the screen-off callback registered in onPause and read in onResume to decide whether
	 * to ask for the password.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_selected225_grid);
		init();
	}

	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		radio0 = (Button) findViewById(R.id.radio0);
		radio1 = (Button) findViewById(R.id.radio1);
		radio3 = (Button) findViewById(R.id.radio3);

		layout_top_tv_title.setText("22选5");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("帮助");

		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);

		radio0.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio3.setOnClickListener(this);
		// 倒计时
		remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);
		// Counts down from now by the interval AppContext supplies.
		remainTime.setEndTime(System.currentTimeMillis() + AppContext.getTimeCountDown());

		act_tv_money = (TextView) findViewById(R.id.act_tv_money);

		redNums = new ArrayList<Integer>();
		redNumContainer = (GridView) findViewById(R.id.gv_red);
		redNumContainer.setNumColumns(7);
		// Only these three exact resolutions get a tuned horizontal gap; any other screen keeps
		// the GridView's default spacing.
		if (getMetrics().trim().equals("480 * 800")) {
			redNumContainer.setHorizontalSpacing(8);
		} else if (getMetrics().trim().equals("480 * 854")) {
			redNumContainer.setHorizontalSpacing(9);
		} else if (getMetrics().trim().equals("720 * 1280")) {
			redNumContainer.setHorizontalSpacing(20);
		}

		redNumContainer.setVerticalSpacing(13);
		// Builds 22 cells from the shared redNums list, so later notifyDataSetChanged calls redraw
		// from whatever that list holds.
		redNumAdapter = new PollAdapter(this, 22, redNums, R.drawable.caipiao_ball_qiu_red);
		redNumContainer.setAdapter(redNumAdapter);
		redNumContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_red = (TextView) view;
				// getItem returns Object, so this calls remove(Object) and drops the number itself
				// rather than the entry at index position.
				if (redNums.contains(redNumAdapter.getItem(position))) {
					redNums.remove(redNumAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_red.setTextColor(getResources().getColor(R.color.text_color_redball));
				} else {
					// A tap on an unselected ball past 18 picks is refused with a toast and leaves
					// the list unchanged.
					if (redNums.size() >= 18) {
						MyToast.ShowShortToast(mContext, "您已经选18个了");
					} else {
						redNums.add((Integer) redNumAdapter.getItem(position));
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
					}
				}
				changeNotice();
			}
		});
		// Shows the zero-bet price line before any tap.
		changeNotice();
		manager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);

	}

	/**
	 * Returns the display size as "width * height", for example "720 * 1280", in the exact form
	 * the spacing checks in init compare against.
	 */
	private String getMetrics() {
		DisplayMetrics metric = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metric);
		int width = metric.widthPixels; // 屏幕宽度（像素）
		int height = metric.heightPixels; // 屏幕高度（像素）

		return width + " * " + height;
	}

	@Override
	protected void onDestroy() {
		// 解除广播接收器
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Stops shake detection while the screen is not in front; onResume registers a new
		// listener.
		manager.unregisterListener(listener);
		// 在当前的activity中注册广播
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			@Override
			public void onScreenOn() {
				isOn = false;
				// 开屏
			}

			@Override
			public void onScreenOff() {
				isOn = true;
				// 锁屏
			}
		});
		super.onPause();
	}

	@Override
	public void onResume() {
		// 开关
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}

		}
		// Runs on every resume, so shaking works again after the password screen or any other
		// activity returns.
		registerSensor();
		super.onResume();
	}

	/**
	 * Empties the pick, redraws the grid and resets the price line to zero bets.
	 */
	public void clear() {
		redNums.clear();
		redNumAdapter.notifyDataSetChanged();
		changeNotice();
	}

	private void registerSensor() {
		listener = new ShakeListener(mContext) {

			@Override
			public void createPure() {
				// A shake throws away any manual pick and replaces it with a fresh random one.
				redNums.clear();
				Random random = new Random();
				while (redNums.size() < 5) {
					// nextInt(22) gives 0..21, so num is 1..22; duplicates are skipped and the
					// loop keeps drawing until 5 distinct numbers are held.
					int num = random.nextInt(22) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}
				redNumAdapter.notifyDataSetChanged();
				changeNotice();
			}
		};
		// Uses the accelerometer at the fastest delivery rate so the shake listener gets every
		// reading.
		manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_FASTEST);

	}

	private void changeNotice() {
		int numRedBallsSize = redNums.size(); // 所选的红球的个数
		// Fewer than 5 numbers cannot form a single bet, so the count is 0 and the price shows
		// 0.00.
		if (numRedBallsSize < 5) {
			note = 0;
		} else {
			// Number of 5-number combinations in the pick, n!/(5!(n-5)!) taking factorial to
			// return n!: 5 picks give 1 bet, 6 give 6, 7 give 21.
			note = GloableData.factorial(numRedBallsSize) / (GloableData.factorial(5) * GloableData.factorial(numRedBallsSize - 5)); // 注数
		}
		// Each bet costs 2 at a multiple of 1, so 6 bets read "2元x6注x1倍= 12.00元" with the total in
		// colour through the HTML font tag.
		String notice = "2" + "元x" + note + "注x" + "1" + "倍= <font color=#E61A6B>" + note * 2 + ".00</font>" + "元";
		act_tv_money.setText(Html.fromHtml(notice));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			startActivity(new Intent(mContext, HelpCenterDetailActivity.class).putExtra("Type", 1).putExtra("index", 10));
			break;
		case R.id.radio0: // 清空
			clear();
			break;
		case R.id.radio1: // 奖号
			startActivity(new Intent(mContext, PrizeRecordActivity.class).putExtra("GameName", "225"));
			break;
		case R.id.radio3: // 确认投注
			// The same 5-number minimum that changeNotice uses for a nonzero bet count.
			if (redNums.size() < 5) {
				MyToast.ShowShortToast(mContext, "最少选5个！");
				return;
			}
			String playCode = "111-00-01";
			String isMultiple = "".concat("0");
				// Exactly 5 numbers keep the single play code and isMultiple "0"; more than 5
				// switch to the multiple code and "1".
				if (redNums.size() > 5) {
						isMultiple = "1";
						playCode = "111-00-02";
				}
				Intent intent = new Intent(mContext, DoubleColorConfirmActivity.class);
				intent.putExtra("whitchActivity", "Selected225Activity");
				intent.putExtra("gameName", "225");
				intent.putExtra("isStopBooking", "0");
				intent.putExtra("issueNumber", AppContext.getIssueNumber());

				// Sorts the live list in place, so the grid's selection stays in ascending order
				// after returning from the confirm screen.
				Collections.sort(redNums);
				String str = GloableData.get1ListDataDoubleballs(redNums);
				intent.putExtra("ballslistStr", str);
				intent.putExtra("note", note);
				// 2 matches the per-bet price used in changeNotice.
				intent.putExtra("pre", 2);
				intent.putExtra("playCode", playCode);
				intent.putExtra("isMultiple", isMultiple);
				startActivity(intent);
			break;

		default:
			break;
		}

	}
	
	@Override
	protected void onRestart() {
		// 开启后台之后，需要启动九宫格手势
		if(AppManager.getAppManager().isOnStop()){
			// After the app comes back from the background, opens the password screen when
			// AppContext.isStatus and the "status" flag are on and a password is stored for the
			// saved username.
			if(AppContext.isStatus){
				Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
				if (b) {
					String phoneno = Preferences.getPrefer(mContext).getString("username", "");
					if(!(Preferences.getPrefer(this, "myconfig").getString("password"+phoneno,"").equals(""))){
						startActivity(new Intent(mContext,SetPasswordActivity.class));
					}
				}
			}
		}
		super.onRestart();
	}
}
