/*
 * A five-position digit picker for a number bet: each position has a GridView of the digits 0 to 9
 * backed by its own list of chosen digits, and a tap on a digit adds it to or removes it from that
 * list. Every change recomputes the bet count as the product of the five list sizes and shows the
 * price at 2 per bet. While the screen is resumed, a shake replaces every selection with one
 * random digit per position; the accelerometer listener is registered in onResume and unregistered
 * in onPause. Submitting needs at least one digit in every position and passes the sorted lists,
 * the count and a play code to a confirmation screen. On resume after a screen-off, or on restart,
 * a stored login status and a per-user password entry can send the user to SetPasswordActivity.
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

import com.dorvalio.framework.adapters.ZeroToNineAdapter;
import com.dorvalio.framework.network.GloableData;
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

public class ArrangeFiveActivity extends BaseActivity implements View.OnClickListener {
	Button layout_top_btn_left;
	Button layout_top_btn_right;
	TextView layout_top_tv_title;
	Context mContext;
	TextView act_tv_money;
	CustomDigitalClock remainTime;
	/**
	 * Grids and lists pair by prefix: tentNums feeds gv_tenthousand, thousandNums gv_thousand,
	 * hundredNums gv_hundred, tenNums gv_ten and redNums gv_bits.
	 */
	private GridView tentContainer, thousandContainer, hundredContainer, tenContainer, redNumContainer;
	private ArrayList<Integer> tentNums, thousandNums, hundredNums, tenNums, redNums;
	/**
	 * Each adapter is built with its matching list, so code that changes a list outside a tap
	 * calls notifyDataSetChanged on that adapter afterwards.
	 */
	private ZeroToNineAdapter tentAdapter, thousandAdapter, hundredAdapter, tenAdapter, redNumAdapter;
	/**
	 * Bet count set by changeNotice and read on submit; any empty position makes it zero.
	 */
	private long note;
	/**
	 * radio0 clears the selection, radio1 opens prize records and radio3 submits the bet.
	 */
	Button radio0, radio1, radio3;
	/**
	 * Replaced by a new instance on every onResume, so onPause must unregister the current one
	 * first.
	 */
	private ShakeListener listener;
	private SensorManager manager;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_arrangefive_grid);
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

		layout_top_tv_title.setText("排列五");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("帮助");

		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);
		radio0.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio3.setOnClickListener(this);
		remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);
		// The countdown ends AppContext.getTimeCountDown() milliseconds after now, because the
		// value is added to System.currentTimeMillis().
		remainTime.setEndTime(System.currentTimeMillis() + AppContext.getTimeCountDown());
		act_tv_money = (TextView) findViewById(R.id.act_tv_money);

		tentNums = new ArrayList<Integer>();
		tentContainer = (GridView) findViewById(R.id.gv_tenthousand);
		tentContainer.setNumColumns(5);
		// Spacing is picked by an exact string match on "width * height"; any other resolution
		// keeps the layout's default horizontal spacing. The other four grids repeat the same
		// choice.
		if (this.getMetrics().trim().equals("480 * 800")) {
			tentContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("480 * 854")) {
			tentContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("720 * 1280")) {
			tentContainer.setHorizontalSpacing(38);
		}
		tentContainer.setVerticalSpacing(13);
		// Ten cells, one per digit, with the list this grid's click handler edits.
		tentAdapter = new ZeroToNineAdapter(this, 10, tentNums, R.drawable.caipiao_ball_qiu_red);
		tentContainer.setAdapter(tentAdapter);
		tentContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_red = (TextView) view;
				// getItem returns an Object, so remove takes the overload that deletes by value,
				// not by index. With the list at [3, 7], tapping digit 3 leaves [7]; tapping it
				// again appends it, giving [7, 3], and the submit path sorts the list.
				if (tentNums.contains(tentAdapter.getItem(position))) {
					tentNums.remove(tentAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_red.setTextColor(getResources().getColor(R.color.text_color_redball));
				} else {
					tentNums.add((Integer) tentAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
					tv_red.setTextColor(Color.WHITE);
				}
				// Refreshes the count and price after every toggle, so the footer never lags
				// behind the selection.
				changeNotice();
			}
		});

		thousandNums = new ArrayList<Integer>();
		thousandContainer = (GridView) findViewById(R.id.gv_thousand);
		thousandContainer.setNumColumns(5);
		if (this.getMetrics().trim().equals("480 * 800")) {
			thousandContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("480 * 854")) {
			thousandContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("720 * 1280")) {
			thousandContainer.setHorizontalSpacing(38);
		}
		thousandContainer.setVerticalSpacing(13);
		thousandAdapter = new ZeroToNineAdapter(this, 10, thousandNums, R.drawable.caipiao_ball_qiu_red);
		thousandContainer.setAdapter(thousandAdapter);
		thousandContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_red = (TextView) view;
				if (thousandNums.contains(thousandAdapter.getItem(position))) {
					thousandNums.remove(thousandAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_red.setTextColor(getResources().getColor(R.color.text_color_redball));
				} else {
					thousandNums.add((Integer) thousandAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
					tv_red.setTextColor(Color.WHITE);
				}
				changeNotice();
			}
		});

		hundredNums = new ArrayList<Integer>();
		hundredContainer = (GridView) findViewById(R.id.gv_hundred);
		hundredContainer.setNumColumns(5);
		if (this.getMetrics().trim().equals("480 * 800")) {
			hundredContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("480 * 854")) {
			hundredContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("720 * 1280")) {
			hundredContainer.setHorizontalSpacing(38);
		}
		hundredContainer.setVerticalSpacing(13);
		hundredAdapter = new ZeroToNineAdapter(this, 10, hundredNums, R.drawable.caipiao_ball_qiu_red);
		hundredContainer.setAdapter(hundredAdapter);
		hundredContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_red = (TextView) view;
				if (hundredNums.contains(hundredAdapter.getItem(position))) {
					hundredNums.remove(hundredAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_red.setTextColor(getResources().getColor(R.color.text_color_redball));
				} else {
					hundredNums.add((Integer) hundredAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
					tv_red.setTextColor(Color.WHITE);
				}
				changeNotice();
			}
		});

		tenNums = new ArrayList<Integer>();
		tenContainer = (GridView) findViewById(R.id.gv_ten);
		tenContainer.setNumColumns(5);
		if (this.getMetrics().trim().equals("480 * 800")) {
			tenContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("480 * 854")) {
			tenContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("720 * 1280")) {
			tenContainer.setHorizontalSpacing(38);
		}
		tenContainer.setVerticalSpacing(13);
		tenAdapter = new ZeroToNineAdapter(this, 10, tenNums, R.drawable.caipiao_ball_qiu_red);
		tenContainer.setAdapter(tenAdapter);
		tenContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_red = (TextView) view;
				if (tenNums.contains(tenAdapter.getItem(position))) {
					tenNums.remove(tenAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_red.setTextColor(getResources().getColor(R.color.text_color_redball));
				} else {
					tenNums.add((Integer) tenAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
					tv_red.setTextColor(Color.WHITE);
				}
				changeNotice();
			}
		});

		redNums = new ArrayList<Integer>();
		redNumContainer = (GridView) findViewById(R.id.gv_bits);
		redNumContainer.setNumColumns(5);
		if (this.getMetrics().trim().equals("480 * 800")) {
			redNumContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("480 * 854")) {
			redNumContainer.setHorizontalSpacing(15);
		} else if (this.getMetrics().trim().equals("720 * 1280")) {
			redNumContainer.setHorizontalSpacing(38);
		}
		redNumContainer.setVerticalSpacing(13);
		redNumAdapter = new ZeroToNineAdapter(this, 10, redNums, R.drawable.caipiao_ball_qiu_red);
		redNumContainer.setAdapter(redNumAdapter);
		redNumContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				TextView tv_red = (TextView) view;
				if (redNums.contains(redNumAdapter.getItem(position))) {
					redNums.remove(redNumAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
					tv_red.setTextColor(getResources().getColor(R.color.text_color_redball));
				} else {
					redNums.add((Integer) redNumAdapter.getItem(position));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
					tv_red.setTextColor(Color.WHITE);
				}
				changeNotice();
			}
		});
		// All lists are still empty here, so the footer starts at 0 bets and 0.00.
		changeNotice();
		// Obtained at the end of init, which onCreate runs before onResume, so registerSensor and
		// onPause always find it set.
		manager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
	}

	// 获取屏幕分辨率
	private String getMetrics() {
		DisplayMetrics mDisplayMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(mDisplayMetrics);
		// Produces a string such as "720 * 1280", with no padding, which is the form the spacing
		// checks compare against.
		return new StringBuilder().append(mDisplayMetrics.widthPixels).append(" * ")
				.append(mDisplayMetrics.heightPixels).toString();
	}

	/**
	 * Screen-state callbacks are requested in onPause and stopped in onDestroy.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);

	@Override
	protected void onDestroy() {
		// Stops screen-state updates before the activity is torn down.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * Set to true when the screen turns off after a pause and to false when it turns on again;
	 * onResume reads it to decide whether to check for the password screen.
	 */
	public boolean isOn = false;

	@Override
	public void onPause() {
		// Without this, each resume would add another shake listener, and several listeners could
		// fire on one shake.
		manager.unregisterListener(listener);
		// A new callback is requested on each pause, so isOn follows screen changes that happen
		// while the activity is in the background.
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
		registerSensor();
		// The password screen opens only if the screen went off while paused, the "myconfig"
		// status flag is true, and a non-empty value is stored under "password" plus the saved
		// username; isOn is reset only when that screen is started.
		if (isOn) {
			Boolean loginStatus = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (loginStatus) {
				String phoneno = Preferences.getPrefer(this).getString("username", ""); 
				String activity = Preferences.getPrefer(this, "myconfig").getString("password"+phoneno, "");
				if (!activity.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}
		super.onResume();
	}

	/**
	 * Empties all five positions, redraws every grid, and resets the footer to 0 bets.
	 */
	public void clear() {
		redNums.clear();
		tenNums.clear();
		hundredNums.clear();
		thousandNums.clear();
		tentNums.clear();
		redNumAdapter.notifyDataSetChanged();
		tenAdapter.notifyDataSetChanged();
		hundredAdapter.notifyDataSetChanged();
		thousandAdapter.notifyDataSetChanged();
		tentAdapter.notifyDataSetChanged();
		changeNotice();
	}

	// 界面摇动注册
	private void registerSensor() {
		// createPure overrides a ShakeListener hook and builds a random single bet.
		listener = new ShakeListener(mContext) {
			@Override
			public void createPure() {
				// Every list is emptied first, so each loop below adds exactly one digit, and the
				// resulting count is always 1 bet.
				redNums.clear();
				tenNums.clear();
				hundredNums.clear();
				thousandNums.clear();
				tentNums.clear();
				Random random = new Random();
				while (redNums.size() < 1) {
					// Draws from 0 to 9, matching the digits the grids offer. Each list is emptied just
					// above, so the contains check passes on the first draw and each loop leaves
					// exactly one digit.
					int randomNumber = random.nextInt(10);
					if (!redNums.contains(randomNumber)) {
						redNums.add(randomNumber);
					}
				}
				while (tenNums.size() < 1) {
					int randomNumber = random.nextInt(10);
					if (!tenNums.contains(randomNumber)) {
						tenNums.add(randomNumber);
					}
				}
				while (hundredNums.size() < 1) {
					int randomNumber = random.nextInt(10);
					if (!hundredNums.contains(randomNumber)) {
						hundredNums.add(randomNumber);
					}
				}
				while (thousandNums.size() < 1) {
					int randomNumber = random.nextInt(10);
					if (!thousandNums.contains(randomNumber)) {
						thousandNums.add(randomNumber);
					}
				}
				while (tentNums.size() < 1) {
					int randomNumber = random.nextInt(10);
					if (!tentNums.contains(randomNumber)) {
						tentNums.add(randomNumber);
					}
				}
				// The lists changed outside a tap, so each grid is told to redraw.
				redNumAdapter.notifyDataSetChanged();
				tenAdapter.notifyDataSetChanged();
				hundredAdapter.notifyDataSetChanged();
				thousandAdapter.notifyDataSetChanged();
				tentAdapter.notifyDataSetChanged();
				changeNotice();
			}

		};
		// SENSOR_DELAY_FASTEST requests accelerometer events at the highest rate the device
		// offers.
		manager.registerListener(listener, manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	/**
	 * 计算注数并显示投注金额
	 */
	private void changeNotice() {
		// Each chosen digit in a position combines with every choice in the others. For example, 2
		// digits in gv_bits, 3 in gv_ten and 1 in each other grid give 2*3*1*1*1 = 6 bets, shown
		// as 12.00.
		note = redNums.size() * tenNums.size() * hundredNums.size() * thousandNums.size() * tentNums.size();
		// Only the amount is wrapped in the font tag and coloured; the multiplier is fixed at 1 in
		// the text, so the amount is always 2 times note.
		String notice = "2元x"+note+ "注x1倍= "+"<font color=#E61A6B>" + 2 * note + ".00</font>" + "元";
		act_tv_money.setText(Html.fromHtml(notice));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.radio0:
			clear();
			break;
		case R.id.radio1:
			startActivity(new Intent(mContext, PrizeRecordActivity.class).putExtra("GameName", "PaiLieWu"));
			break;
		case R.id.radio3:
			// All five positions need at least one digit; otherwise only a short toast is shown
			// and nothing is submitted.
			if (redNums.size() >= 1 && tenNums.size() >= 1 && hundredNums.size() >= 1 && thousandNums.size() >= 1&&tentNums.size() >= 1) {
				String playCode = "109-00-01";
				String isMultiple = "0";
				// More than one digit in any position switches to play code "109-00-02" with
				// isMultiple "1". Five single digits keep "109-00-01", "0" and note 1.
				if (redNums.size() > 1 ||tenNums.size() > 1 || hundredNums.size() > 1 || thousandNums.size() > 1||tentNums.size() > 1) {
					isMultiple = "1";
					playCode = "109-00-02";
				}
				Intent it = new Intent(mContext, DoubleColorConfirmActivity.class);
				it.putExtra("whitchActivity", "ArrangeFiveActivity");
				it.putExtra("gameName", "PaiLieWu");
				it.putExtra("isStopBooking", "0");// 判断是否是预售期
				it.putExtra("issueNumber", AppContext.getIssueNumber());
				// The lists are sorted in place, so the same lists the grids were built with stay
				// in ascending order after returning from the confirmation screen.
				Collections.sort(redNums);
				Collections.sort(tenNums);
				Collections.sort(hundredNums);
				Collections.sort(thousandNums);
				Collections.sort(tentNums);
				// The lists are passed from the gv_tenthousand position down to gv_bits.
				it.putExtra("ballslistStr",GloableData.get1ListDataDoubleballs2(tentNums,thousandNums,hundredNums,tenNums,redNums));
				it.putExtra("note", note);
				// 2 is the same per-bet price changeNotice uses.
				it.putExtra("pre", 2);
				it.putExtra("playCode", playCode);
				it.putExtra("isMultiple", isMultiple);
				startActivity(it);
			} else {
				MyToast.ShowShortToast(mContext, "每项最少选一个！");
			}
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			// Opens the help detail page with Type 1 and index 11.
			startActivity(new Intent(mContext, HelpCenterDetailActivity.class).putExtra("Type", 1).putExtra("index",
					11));
			break;
		default:
			break;
		}
	}
	@Override
	protected void onRestart() {
		// This is the same password check as onResume, but here it depends on AppManager's stop
		// flag and AppContext.isStatus rather than on isOn, and it does not reset either flag.
		if (AppManager.getAppManager().isOnStop()) {
			if (AppContext.isStatus) {
				Boolean loginStatus = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
				if (loginStatus) {
					String phoneno = Preferences.getPrefer(mContext).getString("username", ""); 
					String activity = Preferences.getPrefer(this, "myconfig").getString("password"+phoneno, "");
					if (!activity.equals("")) {
						startActivity(new Intent(mContext,SetPasswordActivity.class));
					}
				}
			}
		}
		super.onRestart();
	}
}
