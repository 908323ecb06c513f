/*
 * Screen for picking double colour ball numbers: the user taps up to 16 of 33 red numbers and any
 * of 16 blue numbers in two grids, or shakes the phone to fill both at random with counts set by
 * two spinners. Every change to redNums or blueNums ends in changeNotice, which recomputes the
 * note count and price shown at the bottom. The action buttons need at least six red and one blue
 * before they either open the group-buy or confirm screen with the sorted numbers, or, in "give"
 * mode, return formatted number strings to the caller. After a screen-off seen between pause and
 * resume, it may open the password screen before registering the shake sensor again.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalio.framework.adapters.PollAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.microlottery.activitys.buy.OriginateTogherbuyActivity;
import com.dorvalio.microlottery.activitys.buy.PrizeRecordActivity;
import com.dorvalio.microlottery.activitys.prize.HelpCenterDetailActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.IndividualeCnterBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.broadcast.ScreenObserver.ScreenStateListener;
import com.dorvalio.microlottery.sensor.ShakeListener;
import com.dorvalio.microlottery.uitls.CustomDigitalClock;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Random;

/**
 * @Description: 双色球
 */
public class DoubleColorBallActivity extends BaseActivity implements
		OnClickListener, OnItemSelectedListener {

	private GridView redNumContainer;

	private GridView blueNumContainer;

	/**
	 * Chosen red numbers, each from 1 to 33. The grid click handler, clear() and the shake handler
	 * change this list, and each follows with a notifyDataSetChanged or changeNotice call so the
	 * grid and the price stay in step.
	 */
	private ArrayList<Integer> redNums;

	/**
	 * Chosen blue numbers, each from 1 to 16, kept the same way as redNums.
	 */
	private ArrayList<Integer> blueNums;

	private PollAdapter redNumAdapter;

	private PollAdapter blueNumAdapter;

	Spinner spinnerred, spinnerblue;

	CustomDigitalClock remainTime;

	TextView act_tv_money;

	Button layout_top_btn_left, layout_top_btn_right, radio0, radio1, radio2,
			radio3, bt_payment, bt_clear;

	TextView layout_top_tv_title;

	LinearLayout layout_bottom;

	RelativeLayout layout_payment_bottom;

	IndividualeCnterBean individualeCnterBean;

	Context mContext;

	/**
	 * Set by the group-buy and "give" paths: "001-00-01" for exactly six red and one blue,
	 * "001-00-02" for any larger pick.
	 */
	String PlayCode;

	/**
	 * Filled only by the bt_payment branch and sent back in its result intent.
	 */
	String NumRedList = "", NumBlueList = "";

	/**
	 * How many numbers a shake draws: numred is the red spinner position plus 6 and numblue the
	 * blue spinner position plus 1. Both stay 0 until a spinner reports a selection.
	 */
	private int numred, numblue = 0;

	String GameName = "", flag = "";

	private ShakeListener listener;

	private SensorManager manager;

	private String luckpick = ""; // 生成选号过来的标识

	/**
	 * Note count from changeNotice, forwarded as the "note" extra by the group-buy and confirm
	 * paths.
	 */
	private long note;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doublecolcorball_grid);
		// Null when the extra is absent; the confirm path checks for both null and empty before
		// forwarding it.
		luckpick = getIntent().getStringExtra("luckpick");
		init();
	}

	/**
	 * 屏幕开关状态监听
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);

	public boolean isOn = false; // 手机锁屏标识对就是休眠

	@Override
	protected void onDestroy() {
		// Stops the screen-state updates that onPause requests.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * 初始化数据
	 */
	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		radio0 = (Button) findViewById(R.id.radio0);
		radio1 = (Button) findViewById(R.id.radio1);
		radio2 = (Button) findViewById(R.id.radio2);
		radio3 = (Button) findViewById(R.id.radio3);
		layout_top_tv_title.setText("双色球");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("帮助");

		layout_top_btn_left.setOnClickListener(DoubleColorBallActivity.this);
		layout_top_btn_right.setOnClickListener(DoubleColorBallActivity.this);

		radio0.setOnClickListener(DoubleColorBallActivity.this);
		radio1.setOnClickListener(DoubleColorBallActivity.this);
		radio2.setOnClickListener(DoubleColorBallActivity.this);
		radio3.setOnClickListener(DoubleColorBallActivity.this);

		// In "give" mode the normal bottom bar is hidden and a bar with a finish button and a
		// clear button is shown. Only then are bt_payment and bt_clear looked up, so those click
		// cases are reachable only in this mode.
		flag = getIntent().getStringExtra("give");
		if (flag != null && flag.equals("give")) {
			layout_bottom = (LinearLayout) findViewById(R.id.layout_bottom);
			layout_bottom.setVisibility(View.GONE);

			layout_payment_bottom = (RelativeLayout) findViewById(R.id.layout_payment_bottom);
			layout_payment_bottom.setVisibility(View.VISIBLE);
			bt_payment = (Button) findViewById(R.id.bt_payment);
			bt_payment.setOnClickListener(this);
			bt_payment.setText("完成");

			bt_clear = (Button) findViewById(R.id.bt_clear);
			bt_clear.setOnClickListener(this);
		}

		spinnerred = (Spinner) findViewById(R.id.spinnerred);
		spinnerblue = (Spinner) findViewById(R.id.spinnerblue);

		remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);
		// The countdown ends AppContext.getTimeCountDown() milliseconds after the moment the
		// screen is built.
		remainTime.setEndTime(System.currentTimeMillis()
				+ AppContext.getTimeCountDown());

		act_tv_money = (TextView) findViewById(R.id.act_tv_money);

		spinnerred.setOnItemSelectedListener(this);
		spinnerblue.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				// Position 0 means one blue number for a shake.
				numblue = position + 1;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {

			}
		});

		redNums = new ArrayList<Integer>();

		blueNums = new ArrayList<Integer>();

		redNumContainer = (GridView) findViewById(R.id.gv_red);
		// Horizontal spacing is tuned for three exact pixel sizes; any other size keeps the
		// spacing from the layout.
		if (getMetrics().trim().equals("480 * 800"))
			redNumContainer.setHorizontalSpacing(8);
		else if (getMetrics().trim().equals("480 * 854"))
			redNumContainer.setHorizontalSpacing(9);
		else if (getMetrics().trim().equals("720 * 1280"))
			redNumContainer.setHorizontalSpacing(20);
		// Seven columns put the 33 red numbers in five rows, the last one partly filled.
		redNumContainer.setNumColumns(7);
		redNumContainer.setVerticalSpacing(13);

		// The adapter shows 33 balls and receives redNums, so it can tell which ones are selected.
		redNumAdapter = new PollAdapter(DoubleColorBallActivity.this, 33,
				redNums, R.drawable.caipiao_ball_qiu_red);
		redNumContainer.setAdapter(redNumAdapter);
		redNumContainer.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_red = (TextView) view;
				// A click on a chosen number always deselects it, even at the cap, because the
				// contains check runs first. Otherwise size > 15 means 16 are already chosen, so a
				// 17th is refused with a toast and the list stays unchanged.
				if (redNums.contains(redNumAdapter.getItem(position))) {
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_red.setTextColor(getResources().getColor(
							R.color.text_color_redball));
					redNums.remove(redNumAdapter.getItem(position));
				} else if (redNums.size() > 15) {
					MyToast.ShowShortToast(mContext, "红球最多不能超过16个！");
				} else {
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
					tv_red.setTextColor(Color.WHITE);
					redNums.add((Integer) redNumAdapter.getItem(position));
				}

				changeNotice();
			}
		});

		blueNumContainer = (GridView) findViewById(R.id.gv_blue);
		blueNumContainer.setNumColumns(7);
		if (getMetrics().trim().equals("480 * 800"))
			blueNumContainer.setHorizontalSpacing(8);
		else if (getMetrics().trim().equals("480 * 854"))
			blueNumContainer.setHorizontalSpacing(9);
		else if (getMetrics().trim().equals("720 * 1280"))
			blueNumContainer.setHorizontalSpacing(20);
		blueNumContainer.setVerticalSpacing(13);

		// Sixteen blue balls; unlike the red grid there is no cap, so all 16 may be chosen.
		blueNumAdapter = new PollAdapter(DoubleColorBallActivity.this, 16,
				blueNums, R.drawable.caipiao_ball_qiu_blue);
		blueNumContainer.setAdapter(blueNumAdapter);
		blueNumContainer.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TextView tv_blue = (TextView) view;
				if (blueNums.contains(blueNumAdapter.getItem(position))) {
					tv_blue.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_blue.setTextColor(getResources().getColor(
							R.color.text_color_blueball));
					blueNums.remove(blueNumAdapter.getItem(position));
				} else {
					tv_blue.setBackgroundResource(R.drawable.caipiao_ball_qiu_blue);
					tv_blue.setTextColor(Color.WHITE);
					blueNums.add((Integer) blueNumAdapter.getItem(position));
				}

				blueNumContainer.postInvalidate();

				changeNotice();
			}
		});

		// With both lists empty this first call shows 0 notes for 0.00.
		changeNotice();

		// Kept for registerSensor and onPause; onResume runs after onCreate, so the manager is set
		// before the first registration.
		manager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Returns the display size in pixels as "width * height", for example "720 * 1280", the format
	 * the spacing checks compare against.
	 */
	private String getMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		return (screenWidth + " * " + screenHeight);
	}

	@Override
	public void onPause() {
		// Stops shake detection while the screen is not in front; onResume registers a new
		// listener.
		manager.unregisterListener(listener);
		// A screen-off while paused sets isOn, which onResume reads to decide whether to ask for
		// the password.
		mScreenObserver
				.requestScreenStateUpdate(new ScreenStateListener() {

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
		// Opens the password screen only when the "status" preference is true and a non-empty
		// password is stored under "password" plus the saved username.
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String s = Preferences.getPrefer(this, "myconfig").getString(
						"password" + phoneno, "");
				if (!s.equals("")) {
					Intent intent = new Intent(
							DoubleColorBallActivity.this,
							SetPasswordActivity.class);
					startActivity(intent);
					// Reset so the password screen opens once per screen-off.
					isOn = false;
				}
			}
		}
		// 注册摇一摇监听器
		registerSensor();
		super.onResume();
	}

	/**
	 * 清空数据
	 */
	public void clear() {
		// Both grids are redrawn from the now empty lists and the notice drops back to 0 notes.
		redNums.clear();
		blueNums.clear();
		redNumAdapter.notifyDataSetChanged();
		blueNumAdapter.notifyDataSetChanged();
		changeNotice();
	}

	/**
	 * 初始化获取摇一摇注册传感器
	 */
	private void registerSensor() {
		// 注册摇一摇监听器
		listener = new ShakeListener(mContext) {
			// Replaces the selection with numred distinct red and numblue distinct blue numbers.
			// Each loop draws again whenever a number is already in the list, so there are no
			// duplicates. For example, red spinner position 2 gives numred 8 and eight different
			// reds.
			@Override
			public void createPure() {
				redNums.clear();
				blueNums.clear();

				Random random = new Random();
				while (redNums.size() < numred) {
					// nextInt(33) gives 0 to 32, so adding 1 yields ball numbers 1 to 33; the blue
					// draw works the same way for 1 to 16.
					int num = random.nextInt(33) + 1;
					if (!redNums.contains(num))
						redNums.add(num);
				}

				while (blueNums.size() < numblue) {
					int num = random.nextInt(16) + 1;
					if (!blueNums.contains(num))
						blueNums.add(num);
				}

				redNumAdapter.notifyDataSetChanged();
				blueNumAdapter.notifyDataSetChanged();
				changeNotice();
			}
		};

		// The accelerometer is sampled at the fastest rate for shake detection.
		manager.registerListener(listener, manager
				.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	/**
	 * 更新选中号码的注数和金额提示
	 */
	private void changeNotice() {
		// Notes are the ways to pick 6 of the chosen reds times the number of blues. For example,
		// 7 reds and 2 blues give 7!/(6!*1!) = 7 red combinations, so 14 notes at 2 each, shown as
		// 28.00.
		int redSize = redNums.size();
		int blueSize = blueNums.size();

		long red = 0;
		// Below six reds no ticket can be formed, so red stays 0 and the note count is 0 whatever
		// blues are chosen.
		if (redSize >= 6) {
			red = GloableData.factorial(redSize)
					/ (GloableData.factorial(6) * GloableData
							.factorial(redSize - 6));
		}
		// 注数
		note = blueSize * red;
		// The price is 2 per note at a multiple of 1; the amount is wrapped in a font tag and
		// rendered through Html.fromHtml to show it in colour.
		String notice = "2元x" + (note) + "注x1倍= <font color=#E61A6B>" + note
				* 2 + ".00</font>元";
		act_tv_money.setText(Html.fromHtml(notice));
	}

	@Override
	public void onClick(View v) {
		// radio0 to radio3 are the normal bottom bar (clear, draw results, group buy, place bet);
		// bt_clear and bt_payment belong to the "give" bar.
		switch (v.getId()) {
		// 清空
		case R.id.radio0:
			clear();
			break;
		// 开奖
		case R.id.radio1:
			Intent mintent = new Intent(mContext, PrizeRecordActivity.class)
					.putExtra("GameName", "ssq");
			startActivity(mintent);
			break;
		// 合买
		case R.id.radio2:
			// Sorts both lists in place, which also reorders what the grids hold, then passes the
			// lists with the note count and a unit price of 2.
			if (redNums.size() >= 6 && blueNums.size() >= 1) {
				Collections.sort(redNums);
				Collections.sort(blueNums);
				// Exactly six reds and one blue is a single ticket; any extra red or blue makes it
				// a multiple pick.
				if (redNums.size() <= 6 && blueNums.size() <= 1) {
					PlayCode = "001-00-01";
				} else {
					PlayCode = "001-00-02";
				}

				startActivity(new Intent(mContext,
						OriginateTogherbuyActivity.class)
						.putIntegerArrayListExtra("redlist", redNums)
						.putIntegerArrayListExtra("bluelist", blueNums)
						.putExtra("note", note).putExtra("pre", 2)
						.putExtra("GameName", "ssq")
						.putExtra("PlayCode", PlayCode));
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示");
				builder.setMessage("至少6个红球，1个蓝球");
				builder.setPositiveButton("确定", null);
				builder.create().show();
			}
			break;
		// 投注
		case R.id.radio3:
			// isMultiple is "1" only when the pick is larger than six red and one blue, matching
			// the multiple play code.
			if (redNums.size() >= 6 && blueNums.size() >= 1) {
				String playCode = "001-00-01";
				String isMultiple = "0";
				if (redNums.size() <= 6 && blueNums.size() <= 1) {
					playCode = "001-00-01";
				} else {
					playCode = "001-00-02";
					isMultiple = "1";
				}
				Intent intent = new Intent(mContext,
						DoubleColorConfirmActivity.class);

				intent.putExtra("whitchActivity", "DoubleColorBallActivity");
				intent.putExtra("gameName", "ssq");
				intent.putExtra("isStopBooking", "0");
				intent.putExtra("issueNumber", AppContext.getIssueNumber());

				Collections.sort(redNums);
				Collections.sort(blueNums);
				// The lists are sorted before GloableData turns them into the bet string, so the
				// string lists numbers in ascending order.
				intent.putExtra("ballslistStr",
						GloableData.get1ListDataDoubleballs(redNums, blueNums));
				intent.putExtra("note", note);
				intent.putExtra("pre", 2);
				intent.putExtra("playCode", playCode);
				intent.putExtra("isMultiple", isMultiple);
				// A screen opened from number generation passes "luckpick_ssq" on to the confirm
				// screen.
				if (luckpick != null && !luckpick.equals(""))
					intent.putExtra("luckpick", "luckpick_ssq");
				startActivity(intent);
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示");
				builder.setMessage("至少6个红球，1个蓝球");
				builder.setPositiveButton("确定", null);
				builder.create().show();
			}
			break;
		case R.id.bt_clear:
			clear();
			break;
		case R.id.bt_payment:
			// Builds the number string for the caller. For example, reds 1, 5, 9, 12, 20, 33 and
			// blue 7 give "01,05,09,12,20,33#07". Numbers below 10 get a leading zero.
			if (redNums.size() >= 6 && blueNums.size() >= 1) {
				StringBuffer sb = new StringBuffer();
				Collections.sort(redNums);
				// The last red gets no trailing comma; NumRedList is taken from sb before the blue
				// part is appended.
				for (int i = 0; i < redNums.size(); i++) {
					if (i == redNums.size() - 1) {
						if (redNums.get(i) < 10)
							sb.append("0" + redNums.get(i).toString());
						else
							sb.append(redNums.get(i).toString());
					} else {
						if (redNums.get(i) < 10)
							sb.append("0" + redNums.get(i).toString() + ",");
						else
							sb.append(redNums.get(i).toString() + ",");
					}
				}
				NumRedList = sb.toString();
				Collections.sort(blueNums);
				// The first blue starts with "#" to separate it from the reds, and later blues are
				// comma-separated.
				for (int j = 0; j < blueNums.size(); j++) {
					if (j == 0) {
						if (blueNums.get(j) < 10) {
							sb.append("#0" + String.valueOf(blueNums.get(j)));
							NumBlueList += "#0" + blueNums.get(j);
						} else {
							sb.append("#" + String.valueOf(blueNums.get(j)));
							NumBlueList += "#" + blueNums.get(j);
						}
					} else {
						if (blueNums.get(j) < 10) {
							sb.append(",0" + blueNums.get(j).toString());
							NumBlueList += ",0" + blueNums.get(j);
						} else {
							sb.append("," + blueNums.get(j).toString());
							NumBlueList += "," + blueNums.get(j);
						}
					}
				}

				// More than 6 red or more than 1 blue gives the multiple code, as on the other two
				// paths; otherwise the single code.
				if (redNums.size() > 6 || blueNums.size() > 1) {
					PlayCode = "001-00-02";
				} else {
					PlayCode = "001-00-01";
				}

				// Result code 2 carries the full string, the red and blue parts and the play code
				// back to the launching screen, then this screen closes.
				Intent payIntent = new Intent();
				payIntent.putExtra("NumberList", sb.toString());
				payIntent.putExtra("NumRedList", NumRedList);
				payIntent.putExtra("NumBlueList", NumBlueList);
				payIntent.putExtra("PlayCode", PlayCode);
				setResult(2, payIntent);

				finish();
			} else {
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示");
				builder.setMessage("至少6个红球，1个蓝球");
				builder.setPositiveButton("确定", null);
				builder.create().show();
			}
			break;
		// Back button closes the screen; the help button opens help page type 1 at index 0.
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			Intent intentHelp = new Intent(mContext,
					HelpCenterDetailActivity.class).putExtra("Type", 1).putExtra("index", 0);
			startActivity(intentHelp);
			break;
		}
	}

	@SuppressWarnings("unused")
	private void addData(ArrayList<Integer> redlist2,
			ArrayList<Integer> bluelist2, long note) {
		StringBuffer balls = new StringBuffer();
		HashMap<String, Object> hashMap = new HashMap<String, Object>();
		for (int i = 0; i < redlist2.size(); i++) {
			balls.append(String.valueOf(redlist2.get(i)) + ",");
		}
		balls = balls.replace(balls.length() - 1, balls.length(), "#");
		for (int i = 0; i < bluelist2.size(); i++) {
			balls.append(String.valueOf(bluelist2.get(i)) + ",");
		}
		hashMap.put("balls", balls
				.replace(balls.length() - 1, balls.length(), "").toString());
		hashMap.put("note", note);
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 of the red spinner means six reds, the minimum for a ticket.
		numred = position + 6;
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {

	}

	@Override
	protected void onRestart() {
		// On return from the background, when AppManager reports a stop and AppContext.isStatus is
		// set, the same preference check as in onResume decides whether the password screen opens.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String s = Preferences.getPrefer(this, "myconfig").getString(
						"password" + phoneno, "");
				if (!s.equals("")) {
					Intent intent = new Intent(mContext,
							SetPasswordActivity.class);
					startActivity(intent);
				}
			}
		}
		super.onRestart();
	}

}
