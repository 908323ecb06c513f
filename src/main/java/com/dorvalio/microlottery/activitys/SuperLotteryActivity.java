/*
 * Lets the user pick numbers for one of two games and shows the price as the selection changes. In
 * "ChaoJiDaLeTou" (gameIndex 0) the user picks front numbers from 1 to 35 and back numbers from 1
 * to 12; in "ShiErXuanEr" (gameIndex 1) only the back numbers are picked. Taps on the two grids
 * edit redNums and blueNums, a shake fills them at random, and each change calls changeNotice to
 * recount bets. The submit button either opens DoubleColorConfirmActivity or, when launched with
 * the "give" extra, returns the formatted numbers to the caller. The pause and resume hooks also
 * watch screen state and can ask for the gesture password.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.AdapterView.OnItemSelectedListener;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalio.framework.adapters.PollAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.microlottery.activitys.buy.PrizeRecordActivity;
import com.dorvalio.microlottery.activitys.prize.HelpCenterDetailActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.broadcast.ScreenObserver.ScreenStateListener;
import com.dorvalio.microlottery.sensor.ShakeListener;
import com.dorvalio.microlottery.uitls.CustomDigitalClock;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class SuperLotteryActivity extends BaseActivity implements
		OnClickListener, OnItemSelectedListener {
	Button layout_top_btn_left;// 左边的返回按钮
	Button layout_top_btn_right;// 右边的帮助按钮
	Context mContext;
	Button radio0, radio1, radio3;// 三个按钮
	String flag;
	LinearLayout layout_bottom;
	RelativeLayout layout_payment_bottom;
	Button bt_payment;
	/**
	 * Counts that a shake should generate, set from the two spinners; the grids do not read them.
	 */
	private int numred;
	private int numblue;
	private int numblack = 0;
	String GameName = "ChaoJiDaLeTou";
	Button bt_clear;
	TextView layout_top_tv_title;
	TextView layout_top_tv_select;
	PopupWindow showCountpop;
	/**
	 * 0 selects the 5-plus-2 game and 1 selects the back-numbers-only game; it also indexes
	 * simplexStr and multipleStr.
	 */
	private int gameIndex = 0;
	/**
	 * Indexed by gameIndex; the confirm branch of onClick takes simplexStr for an exact minimum
	 * pick and multipleStr otherwise.
	 */
	private String[] simplexStr = new String[]{"113-00-01",
			"114-00-01"};
	private String[] multipleStr = new String[]{"113-01-02",
			"114-00-02"};
	LinearLayout ll_gv_balck, ll_gv_red, ll_gv_blue, ll_sp_black, ll_sp_red,
			ll_sp_blue, ll_title, lin_redballs;
	Spinner spinnerred, spinnerblue;
	private ArrayList<Integer> redNums, blueNums;
	private PollAdapter redNumAdapter, blueNumAdapter;
	private GridView redNumContainer, blueNumContainer;
	CustomDigitalClock remainTime;
	private SensorManager manager;
	private ShakeListener listener;
	/**
	 * Bet count from the latest changeNotice call, passed to the confirm screen as the "note"
	 * extra.
	 */
	private long note;
	TextView act_tv_money;
	TextView tv_show;
	private String luckpick = "";

	/**
	 * Filled only in the bt_payment branch and sent back to the caller in the result intent.
	 */
	String NumRedList = "";
	String NumBlueList = "";

	String PlayCode = "";
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_superlottery_grid);
		luckpick = getIntent().getStringExtra("luckpick");
		init();
	}

	@Override
	protected void onDestroy() {
		// Stops the screen observer that onPause starts.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}


	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		tv_show = (TextView) findViewById(R.id.tv_show);
		layout_top_tv_select = (TextView) findViewById(R.id.layout_top_tv_select);
		layout_top_tv_select.setOnClickListener(this);
		radio0 = (Button) findViewById(R.id.radio0);
		radio1 = (Button) findViewById(R.id.radio1);
		radio3 = (Button) findViewById(R.id.radio3);
		layout_top_tv_title.setText("大乐透 ");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("帮助");
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);
		radio0.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio3.setOnClickListener(this);
		lin_redballs = (LinearLayout) findViewById(R.id.lin_redballs);
		ll_title = (LinearLayout) findViewById(R.id.ll_title);
		ll_sp_red = (LinearLayout) findViewById(R.id.ll_sp_red);
		ll_gv_red = (LinearLayout) findViewById(R.id.ll_gv_red);
		ll_sp_blue = (LinearLayout) findViewById(R.id.ll_sp_blue);
		ll_gv_blue = (LinearLayout) findViewById(R.id.ll_gv_blue);

		// With "give", the normal bottom bar is hidden and a payment bar shown, whose button
		// returns the numbers to the caller instead of opening the confirm screen.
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
		remainTime = ((CustomDigitalClock) findViewById(R.id.remainTime));
		// The countdown ends at the current time plus the remaining time held by AppContext.
		remainTime.setEndTime(System.currentTimeMillis()
				+ AppContext.getTimeCountDown());
		act_tv_money = (TextView) findViewById(R.id.act_tv_money);
		spinnerred.setOnItemSelectedListener(this);
		spinnerblue.setOnItemSelectedListener(new OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
									   int position, long id) {
				// Spinner position 0 means two back numbers, so position 3 gives numblue 5.
				numblue = position + 2;
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		// gridview
		redNums = new ArrayList<Integer>();
		blueNums = new ArrayList<Integer>();
		redNumContainer = (GridView) findViewById(R.id.gv_red);
		redNumContainer.setNumColumns(7);
		// Only these three exact resolutions get a custom horizontal spacing; any other screen
		// keeps the layout default.
		if (getMetrics().trim().equals("480 * 800")) {
			redNumContainer.setHorizontalSpacing(8);
		} else if (getMetrics().trim().equals("480 * 854")) {
			redNumContainer.setHorizontalSpacing(9);
		} else if (getMetrics().trim().equals("720 * 1280")) {
			redNumContainer.setHorizontalSpacing(20);
		}
		redNumContainer.setVerticalSpacing(13);
		blueNumContainer = (GridView) findViewById(R.id.gv_blue);
		blueNumContainer.setNumColumns(7);
		if (getMetrics().trim().equals("480 * 800")) {
			blueNumContainer.setHorizontalSpacing(8);
		} else if (getMetrics().trim().equals("480 * 854")) {
			blueNumContainer.setHorizontalSpacing(9);
		} else if (getMetrics().trim().equals("720 * 1280")) {
			blueNumContainer.setHorizontalSpacing(20);
		}

		blueNumContainer.setVerticalSpacing(13);
		redNumAdapter = new PollAdapter(SuperLotteryActivity.this, 35, redNums,
				R.drawable.caipiao_ball_qiu_red);
		redNumContainer.setAdapter(redNumAdapter);
		redNumContainer.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
									int position, long id) {
				TextView tv_red = (TextView) view;
				// A tap on a picked ball unpicks it and restores its default look. Passing the
				// item object rather than an int makes remove match by value, not by index.
				if (redNums.contains(redNumAdapter.getItem(position))) {
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_red.setTextColor(getResources().getColor(
							R.color.text_color_redball));
					redNums.remove(redNumAdapter.getItem(position));
				} else {
					// At most 14 front numbers may be picked; a 15th tap only shows a toast.
					if (redNums.size() >= 14) {
						MyToast.ShowShortToast(mContext, "前区最多只能选择14个号码");
					} else {
						view.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
						redNums.add((Integer) redNumAdapter.getItem(position));
					}
				}
				changeNotice();
			}
		});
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
					// Back numbers are capped at 12.
					if (blueNums.size() >= 12) {
						MyToast.ShowShortToast(mContext, "您蓝球已经选"
								+ blueNums.size() + "了");
					} else {
						view.setBackgroundResource(R.drawable.caipiao_ball_qiu_blue);
						tv_blue.setTextColor(Color.WHITE);
						blueNums.add((Integer) blueNumAdapter.getItem(position));
					}
				}
				changeNotice();
			}
		});
		blueNumAdapter = new PollAdapter(SuperLotteryActivity.this, 12,
				blueNums, R.drawable.caipiao_ball_qiu_blue);
		blueNumContainer.setAdapter(blueNumAdapter);
		// Runs once with empty lists so the price line starts at zero bets.
		changeNotice();
		// Only the manager is fetched here; the shake listener is registered in onResume and
		// removed in onPause.
		manager = (SensorManager) mContext
				.getSystemService(Context.SENSOR_SERVICE);

	}

	/**
	 * Returns the screen size as "width * height", for example "480 * 800", for the spacing checks
	 * in init.
	 */
	private String getMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(dm);
		int screenWidth = dm.widthPixels;
		int screenHeight = dm.heightPixels;
		return new StringBuilder().append(screenWidth).append(" * ")
				.append(screenHeight).toString();
	}


	/**
	 * isOn becomes true once the screen turns off after onPause and is cleared when it turns back
	 * on, so onResume knows whether to ask for the gesture password.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;
	@Override
	public void onPause() {
		// The shake listener is removed while paused so a shake in the background does not change
		// the picks.
		manager.unregisterListener(listener);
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
		// The password screen opens only when the "status" flag is set and a gesture password is
		// stored under the current username. isOn is reset only in that case.
		if (isOn) {
			Boolean statusOn = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (statusOn) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String gestruePassword = Preferences.getPrefer(this,
						"myconfig").getString(
						"password" + phoneno, "");
				if (!gestruePassword.equals("")) {
					Intent intent = new Intent(this, SetPasswordActivity.class);
					startActivity(intent);
					isOn = false;
				}

			}
		}
		registerSensor();
		super.onResume();
	}

	/**
	 * Empties both selections and refreshes both grids and the price line; switching games also
	 * relies on this.
	 */
	public void clear() {
		redNums.clear();
		blueNums.clear();
		redNumAdapter.notifyDataSetChanged();
		blueNumAdapter.notifyDataSetChanged();
		changeNotice();
	}

	private void registerSensor() {
			// A new listener is built on every resume. It reads numred and numblue at shake time,
			// so the latest spinner values apply.
			listener = new ShakeListener(mContext) {

				@Override
				public void createPure() {
					redNums.clear();
					blueNums.clear();
					Random random = new Random();
					// Draws from 1 to 35 and skips repeats until numred distinct numbers are held.
					// While numred is still 0, no front numbers are drawn.
					while (redNums.size() < numred) {
						int num = random.nextInt(35) + 1;
						if (!redNums.contains(num)) {
							redNums.add(num);
						}
					}
					while (blueNums.size() < numblue) {
						int num = random.nextInt(12) + 1;
						if (!blueNums.contains(num)) {
							blueNums.add(num);
						}
					}
					redNumAdapter.notifyDataSetChanged();
					blueNumAdapter.notifyDataSetChanged();
					changeNotice();
				}
			};
		manager.registerListener(listener,
				manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	/**
	 * Counts bets as combinations: C(red,5) times C(blue,2) in game 0, or C(blue,2) alone in game
	 * 1, and 0 below the minimum. Example: 6 red and 3 blue give 6 × 3 = 18 bets, shown as 36.00;
	 * game 1 with 4 blue gives 6 bets.
	 */
	private void changeNotice() {
		int redSize = redNums.size();
		int blueSize = blueNums.size();

		if (gameIndex == 0) {
			if (redSize >= 5 && blueSize >= 2) {
				note = GloableData.factorial(redSize)
						/ (GloableData.factorial(5L) * GloableData
						.factorial(redSize - 5))
						* (GloableData.factorial(blueSize)
						/ (GloableData.factorial(2L) * GloableData
						.factorial(blueSize - 2)));
			} else {
				note = 0;
			}
		} else {
			if (blueSize < 2) {
				note = 0;
			} else {
				note = GloableData.factorial(blueSize)
						/ (GloableData.factorial(2L) * GloableData
						.factorial(blueSize - 2));
			}
		}
		// Each bet costs 2 at a multiplier of 1, so the total is note × 2. The total is wrapped in
		// a font tag that Html.fromHtml renders in colour.
		String notice = "2元x" + note + "注x1倍= <font color=#E61A6B>" + note * 2
				+ ".00</font>元";
		act_tv_money.setText(Html.fromHtml(notice));
    }

	/**
	 * Toggles the game chooser: a second tap on the title selector closes an open popup instead of
	 * stacking another.
	 */
	private void showPop() {
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		} else {
			View view = LayoutInflater.from(this).inflate(
					R.layout.layout_superlottery_select, null);
			Button layout_btn_superlottery = (Button) view
					.findViewById(R.id.layout_btn_superlottery);
			Button layout_btn_twtwo = (Button) view
					.findViewById(R.id.layout_btn_twtwo);
			layout_btn_superlottery.setOnClickListener(this);
			layout_btn_twtwo.setOnClickListener(this);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The popup is the screen width minus 32 pixels wide and 200 pixels tall. The
			// background drawable is set with outside-touchable so that a tap outside can close
			// it.
			showCountpop = new PopupWindow(view, dm.widthPixels - 32, 200);
			showCountpop.setBackgroundDrawable(new BitmapDrawable());
			showCountpop.setOutsideTouchable(true);
			showCountpop.showAsDropDown(layout_top_tv_title);
		}
	}

	void dissPop() {
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		// One handler serves the top bar, the bottom buttons, the payment bar and the two game
		// buttons inside the popup.
		switch (v.getId()) {
		case R.id.radio0:
			clear();
			break;
		case R.id.radio1:
			startActivity(new Intent(mContext, PrizeRecordActivity.class)
					.putExtra("GameName", gameIndex == 0 ? "ChaoJiDaLeTou"
							: "ShiErXuanEr"));
			break;
		case R.id.radio3:
			if (gameIndex == 0) {
				// The single & means this early check fires only when both front and back are
				// short. The check further down catches the case where only one of them is short.
				if (redNums.size() < 5 & blueNums.size() < 2) {
					MyToast.ShowShortToast(mContext, "至少选5个前区号码2个后区号码");
					break;
				}
			} else {
				if (blueNums.size() < 2) {
					MyToast.ShowShortToast(mContext, "至少选2个后区号码");
					break;
				}
			}

			Intent confirmIntent = null;
			String ballslistStr = "", whitchActivity, gameName;
			String isMultiple = "0";
			String playCode;
			if (gameIndex == 0) {
				// Exactly 5 and 2 is a single bet and uses the simplex code. Any larger pick uses
				// the multiple code with isMultiple "1".
				if (redNums.size() < 5 || blueNums.size() < 2) {
					MyToast.ShowShortToast(mContext, "至少选5个前区号码2个后区号码");
					break;
				} else if (redNums.size() <= 5 && blueNums.size() <= 2) {
					playCode = simplexStr[gameIndex];
				} else {
					playCode = multipleStr[gameIndex];
					isMultiple = "1";
				}
				// Sorting before formatting lists the numbers in ascending order.
				Collections.sort(redNums);
				Collections.sort(blueNums);
				ballslistStr = GloableData.get1ListDataDoubleballs(redNums,
						blueNums);
				whitchActivity = "SuperLotteryActivity" + gameIndex;
				gameName = "ChaoJiDaLeTou";
			} else {
				if (blueNums.size() < 2) {
					MyToast.ShowShortToast(mContext, "至少选2个后区号码");
					break;
				} else if (blueNums.size() > 2) {
					playCode = multipleStr[gameIndex];
					isMultiple = "1";
				} else {
					playCode = simplexStr[gameIndex];
				}
				Collections.sort(blueNums);
				ballslistStr = GloableData.get1ListDataDoubleballs(blueNums);
				whitchActivity = "SuperLotteryActivity" + gameIndex;
				gameName = "ShiErXuanEr";
			}

			// The chosen game is passed on as whitchActivity, which is the class name followed by
			// gameIndex, along with the bet count, the play code and the current issue number.
			confirmIntent = new Intent(mContext,
					DoubleColorConfirmActivity.class);
			confirmIntent.putExtra("whitchActivity", whitchActivity);
			confirmIntent.putExtra("gameName", gameName);
			confirmIntent.putExtra("isStopBooking", "0");
			confirmIntent.putExtra("issueNumber", AppContext.getIssueNumber());
			confirmIntent.putExtra("ballslistStr", ballslistStr);
			confirmIntent.putExtra("note", note);
			confirmIntent.putExtra("pre", 2);
			confirmIntent.putExtra("playCode", playCode);
			confirmIntent.putExtra("isMultiple", isMultiple);
			startActivity(confirmIntent);
			break;
		case R.id.bt_payment:

			// This branch always asks for 5 front and 2 back numbers, whatever gameIndex holds.
			if (redNums.size() < 5 || blueNums.size() < 2) {
				MyToast.ShowShortToast(mContext, "至少选5个前区号码2个后区号码");
				break;
			}

			// 这里传号码给点单页面
			StringBuffer sb = new StringBuffer();
			// Each number is padded to two digits and joined by commas. For example, front
			// 3,12,20,28,35 with back 4,11 builds "03,12,20,28,35#04,11".
			Collections.sort(redNums);
			for (int i = 0; i < redNums.size(); i++) {
				if (i == redNums.size() - 1) {
					if (redNums.get(i) < 10) {
						sb.append("0" + redNums.get(i).toString());
					} else
						sb.append(redNums.get(i).toString());
				} else {
					if (redNums.get(i) < 10) {
						sb.append("0" + redNums.get(i).toString() + ",");
					} else
						sb.append(redNums.get(i).toString() + ",");
				}

			}
			// Taken before the back numbers are added, so NumRedList holds the front part only.
			NumRedList = sb.toString();
			Collections.sort(blueNums);
			for (int j = 0; j < blueNums.size(); j++) {

				// The first back number carries the "#" separator and later ones a comma. The same
				// text also goes into NumBlueList.
				if (j == 0) {
					if (blueNums.get(j) < 10) {
						sb.append("#0" + String.valueOf(blueNums.get(j)));
						NumBlueList += "#0" + String.valueOf(blueNums.get(j));
					} else {
						sb.append("#" + String.valueOf(blueNums.get(j)));
						NumBlueList += "#" + String.valueOf(blueNums.get(j));
					}
				} else {
					if (blueNums.get(j) < 10) {
						sb.append(",0" + String.valueOf(blueNums.get(j)));
						NumBlueList += "," + "0"
								+ String.valueOf(blueNums.get(j));
					} else {

						sb.append("," + String.valueOf(blueNums.get(j)));
						NumBlueList += "," + String.valueOf(blueNums.get(j));
					}
				}
			}

			// Only an exact 5-plus-2 pick gets the single code; any larger pick gets the other
			// code.
			if (redNums.size() == 5 && blueNums.size() == 2) {
				// 单式
				PlayCode = "113-00-01";
			} else {
				// 复式
				PlayCode = "113-00-02";

			}
			Intent intent = new Intent();
			intent.putExtra("NumberList", sb.toString());
			intent.putExtra("NumRedList", NumRedList);
			intent.putExtra("NumBlueList", NumBlueList);// #01,02
			intent.putExtra("PlayCode", PlayCode);
			// Result code 3 carries the number lists back to the activity that started this one,
			// and finish returns control there.
			setResult(3, intent);
			finish();
			break;
		case R.id.layout_btn_superlottery:
			// Changing game clears both selections so numbers from the other game are not carried
			// over.
			gameIndex = 0;
			clear();
			layout_top_tv_title.setText("大乐透");
			tv_show.setText("至少选择5个前区号码,2后区号码");
			lin_redballs.setVisibility(View.VISIBLE);
			dissPop();
			break;
		case R.id.layout_btn_twtwo:
			gameIndex = 1;
			clear();
			layout_top_tv_title.setText("12选2");
			tv_show.setText("至少选择2后区号码");
			// Hides the front-number area because this game uses only back numbers.
			lin_redballs.setVisibility(View.GONE);
			dissPop();
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			startActivity(new Intent(mContext, HelpCenterDetailActivity.class)
					.putExtra("Type", 1).putExtra("index", 2));
			break;
		case R.id.layout_top_tv_select:
			showPop();
			break;

		default:
			break;
		}
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		// Red spinner position 0 means five front numbers, so position 2 gives numred 7.
		numred = position + 5;

	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	@Override
	protected void onRestart() {
		// Asks for the gesture password on restart only when AppManager reports the app was
		// stopped and AppContext.isStatus is set, using the same stored-password check as
		// onResume.
		if (AppManager.getAppManager().isOnStop()) {
			if (AppContext.isStatus) {
				Boolean statusOn = Preferences.getPrefer(this, "myconfig")
						.getBoolean("status", false);
				if (statusOn) {
					String phoneno = Preferences.getPrefer(mContext).getString(
							"username", "");
					String gestruePassword = Preferences.getPrefer(this,
							"myconfig").getString(
							"password" + phoneno, "");
					if (!gestruePassword.equals("")) {
						Intent intent = new Intent(mContext,
								SetPasswordActivity.class);
						startActivity(intent);
					}

				}
			}
		}
		super.onRestart();
	}
}
