/*
 * Runs the pick screen for a five-position digit lottery game. The position rows are units, tens,
 * hundreds, thousands and ten-thousands, and each row's grid toggles values in that row's list.
 * Two extra grids each hold a single pick of four values for units and tens. The mode field
 * gameIndex is switched from a popup and decides three things: which rows show, how changeNotice
 * multiplies list sizes into a bet count and price, and how the confirm button turns the lists
 * into a string for DoubleColorConfirmActivity. An accelerometer listener is registered in
 * onResume and removed in onPause; it clears the picks and fills random ones for the current mode.
 * After the screen goes off or the app restarts, a stored gesture password sends the user to
 * SetPasswordActivity.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvalio.framework.adapters.BigSmalSingleDoubleAdapter;
import com.dorvalio.framework.adapters.ZeroToNineAdapter;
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
 * The digit grids, the four-value grids, the shake listener, changeNotice and onClick all read and
 * write the same five lists. redNums is shared by the units digit grid and the units four-value
 * grid, and tenNums is shared the same way by the tens grids.
 */
public class XJSSCActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 个位
	 */
	Context mContext;
	/**
	 * Grid for the units row; its list is redNums.
	 */
	private GridView redNumContainer;
	private ZeroToNineAdapter redNumAdapter;
	/**
	 * Units picks, bound to both redNumAdapter and bit_bigsingleAdapter, so edits from either grid
	 * show in the same list.
	 */
	private ArrayList<Integer> redNums;
	TextView act_tv_money;
	Button layout_top_btn_left;
	Button layout_top_btn_right;
	TextView layout_top_tv_title;
	/**
	 * 十位
	 */
	private GridView tenContainer;
	private ZeroToNineAdapter tenAdapter;
	private ArrayList<Integer> tenNums;
	/**
	 * 百位
	 */
	private GridView hundredContainer;
	private ZeroToNineAdapter hundredAdapter;
	private ArrayList<Integer> hundredNums;
	/**
	 * 千位
	 */
	private GridView thousandContainer;
	private ZeroToNineAdapter thousandAdapter;
	private ArrayList<Integer> thousandNums;
	/**
	 * 万位
	 */
	private GridView tentContainer;
	private ZeroToNineAdapter tentAdapter;
	private ArrayList<Integer> tentNums;
	/**
	 * radio0 clears all picks, radio1 opens the draw record screen, and radio3 checks the picks
	 * and opens the confirm screen.
	 */
	Button radio0, radio1, radio3;
	// 传感器管理器
	private SensorManager manager;
	/**
	 * Four-value grid for units, shown only in mode 4 inside ll_dxds.
	 */
	private GridView gv_bit_bigsingle;
	BigSmalSingleDoubleAdapter bit_bigsingleAdapter;
	private GridView gv_ten_bigsingle;
	BigSmalSingleDoubleAdapter ten_bigsingleAdapter;
	TextView layout_top_tv_select;
	PopupWindow showCountpop;
	Button layout_btn_yix, layout_btn_sanx, layout_btn_erx, layout_btn_wux,
			layout_btn_dxsd;
	CustomDigitalClock remainTime;
	private LinearLayout ll_bits;
	private LinearLayout ll_hundred;
	private LinearLayout ll_ten;
	private LinearLayout ll_thousand;
	private LinearLayout ll_tenthousand;
	private LinearLayout ll_dxds;
	/**
	 * Set anew by registerSensor on each resume and removed from the sensor manager in onPause.
	 */
	private ShakeListener listener;
	View view1, view2, view3, view4, view5;
	/**
	 * Passed this activity; it is stopped in onDestroy, and onPause asks it for screen state
	 * updates.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Becomes true when the screen-off callback fires and is read by onResume to decide whether to
	 * show the password screen.
	 */
	public boolean isOn = false;
	/**
	 * 当前选择彩种
	 */
	private int gameIndex = 0;
	/**
	 * 注数
	 */
	private long note = 0;
	/**
	 * 单式/复式playCode
	 */
	private String simplexStr[] = { "1", "2", "3", "5", "6", };
	/**
	 * Both this array and simplexStr are indexed by gameIndex, so each needs five entries. With
	 * the values shown, single and multiple picks give the same playCode and differ only in
	 * isMultiple.
	 */
	private String multipleStr[] = { "1", "2", "3", "5", "6", };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before init, because init looks up every view by id.
		setContentView(R.layout.activity_xjssc_grid);
		init();
	}

	/**
	 * Binds the views, sets the start-up state to units-only mode, builds the seven grids with
	 * their tap handlers, and shows the starting price. Each grid block repeats the same pattern
	 * with a different list and adapter.
	 */
	private void init() {
		mContext = XJSSCActivity.this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		radio0 = (Button) findViewById(R.id.radio0);
		radio1 = (Button) findViewById(R.id.radio1);
		radio3 = (Button) findViewById(R.id.radio3);
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		view5 = findViewById(R.id.view5);
		// Only view1 keeps its layout visibility here; the other separators start hidden to match
		// the units-only start.
		view2.setVisibility(View.GONE);
		view3.setVisibility(View.GONE);
		view4.setVisibility(View.GONE);
		view5.setVisibility(View.GONE);
		// The title starts on the one-position mode, matching gameIndex 0 and the lone units row.
		layout_top_tv_title.setText("一星");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("帮助");
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);
		layout_top_tv_select = (TextView) findViewById(R.id.layout_top_tv_select);
		layout_top_tv_select.setOnClickListener(this);
		radio0.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio3.setOnClickListener(this);
		ll_bits = (LinearLayout) findViewById(R.id.ll_bits);
		ll_hundred = (LinearLayout) findViewById(R.id.ll_hundred);
		ll_ten = (LinearLayout) findViewById(R.id.ll_ten);
		ll_thousand = (LinearLayout) findViewById(R.id.ll_thousand);
		ll_tenthousand = (LinearLayout) findViewById(R.id.ll_tenthousand);
		ll_dxds = (LinearLayout) findViewById(R.id.ll_dxds);
		remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);
		// The countdown ends at the current epoch time plus AppContext.getTimeCountDown(), so that
		// value is read as milliseconds; for example 300000 ends the clock five minutes from now.
		remainTime.setEndTime(System.currentTimeMillis()
				+ AppContext.getTimeCountDown());
		act_tv_money = (TextView) findViewById(R.id.act_tv_money);
		// 万位
		{
			tentNums = new ArrayList<Integer>();
			tentContainer = (GridView) findViewById(R.id.gv_tenthousand);
			tentContainer.setNumColumns(5);
			// Spacing is set only when getMetrics returns one of these three exact strings, such
			// as "720 * 1280". Any other screen keeps the grid's default horizontal spacing.
			if (getMetrics().trim().equals("480 * 800")) {
				tentContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("480 * 854")) {
				tentContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("720 * 1280")) {
				tentContainer.setHorizontalSpacing(38);
			}
			tentContainer.setVerticalSpacing(13);
			// The adapter is handed the same tentNums list that the tap handler edits.
			tentAdapter = new ZeroToNineAdapter(mContext, 10, tentNums,
					R.drawable.caipiao_ball_qiu_red);
			tentContainer.setAdapter(tentAdapter);
			tentContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView tv_red = (TextView) view;
					// getItem returns Object, so remove here is remove(Object) and drops the value
					// itself. Casting it to int first would call remove(int) and delete by index
					// instead.
					if (tentNums.contains(tentAdapter.getItem(position))) {
						tentNums.remove(tentAdapter.getItem(position));
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
						tv_red.setTextColor(getResources().getColor(
								R.color.text_color_redball));
					} else {
						// A tap on an unpicked ball highlights it and adds its value; a tap on a
						// picked one restores the default look and removes the value.
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
						tentNums.add((Integer) tentAdapter.getItem(position));
					}
					// Each toggle recomputes the bet count and price right away.
					changeNotice();
				}

			});

		}

		// 千位
		{
			thousandNums = new ArrayList<Integer>();
			// Thousands row; this block follows the same toggle pattern as the ten-thousands block
			// above.
			thousandContainer = (GridView) findViewById(R.id.gv_thousand);
			thousandContainer.setNumColumns(5);
			if (getMetrics().trim().equals("480 * 800")) {
				thousandContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("480 * 854")) {
				thousandContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("720 * 1280")) {
				thousandContainer.setHorizontalSpacing(38);
			}
			thousandContainer.setVerticalSpacing(13);
			thousandAdapter = new ZeroToNineAdapter(mContext, 10, thousandNums,
					R.drawable.caipiao_ball_qiu_red);
			thousandContainer.setAdapter(thousandAdapter);
			thousandContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView tv_red = (TextView) view;
					// As above, remove takes the Object from getItem, so it removes by value, not
					// by index.
					if (thousandNums.contains(thousandAdapter.getItem(position))) {
						thousandNums.remove(thousandAdapter.getItem(position));
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
						tv_red.setTextColor(getResources().getColor(
								R.color.text_color_redball));
					} else {
						thousandNums
								.add((Integer) thousandAdapter.getItem(position));
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
					}
					changeNotice();
				}

			});

		}
		// 百位
		{
			hundredNums = new ArrayList<Integer>();
			// Hundreds row, built the same way as the rows above.
			hundredContainer = (GridView) findViewById(R.id.gv_hundred);
			hundredContainer.setNumColumns(5);
			if (getMetrics().trim().equals("480 * 800")) {
				hundredContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("480 * 854")) {
				hundredContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("720 * 1280")) {
				hundredContainer.setHorizontalSpacing(38);
			}
			hundredContainer.setVerticalSpacing(13);
			hundredAdapter = new ZeroToNineAdapter(mContext, 10, hundredNums,
					R.drawable.caipiao_ball_qiu_red);
			hundredContainer.setAdapter(hundredAdapter);
			hundredContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView tv_red = (TextView) view;
					if (hundredNums
							.contains(hundredAdapter.getItem(position))) {
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
						tv_red.setTextColor(getResources().getColor(
								R.color.text_color_redball));
						hundredNums.remove(hundredAdapter.getItem(position));
					} else {
						hundredNums.add((Integer) hundredAdapter
								.getItem(position));
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
					}
					changeNotice();
				}

			});

		}
		// 十位
		{
			tenNums = new ArrayList<Integer>();
			// Tens row; tenNums is also bound to the tens four-value grid below.
			tenContainer = (GridView) findViewById(R.id.gv_ten);
			tenContainer.setNumColumns(5);
			if (getMetrics().trim().equals("480 * 800")) {
				tenContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("480 * 854")) {
				tenContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("720 * 1280")) {
				tenContainer.setHorizontalSpacing(38);
			}
			tenContainer.setVerticalSpacing(13);
			tenAdapter = new ZeroToNineAdapter(mContext, 10, tenNums,
					R.drawable.caipiao_ball_qiu_red);
			tenContainer.setAdapter(tenAdapter);
			tenContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView tv_red = (TextView) view;
					if (tenNums.contains(tenAdapter.getItem(position))) {
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
						tv_red.setTextColor(getResources().getColor(
								R.color.text_color_redball));
						tenNums.remove(tenAdapter.getItem(position));
					} else {
						tenNums.add((Integer) tenAdapter.getItem(position));
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
					}
					changeNotice();
				}

			});

		}

		// 个位
		{
			redNums = new ArrayList<Integer>();
			redNumContainer = (GridView) findViewById(R.id.gv_bits);
			redNumContainer.setNumColumns(5);
			if (getMetrics().trim().equals("480 * 800")) {
				redNumContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("480 * 854")) {
				redNumContainer.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("720 * 1280")) {

				redNumContainer.setHorizontalSpacing(38);
			}
			redNumContainer.setVerticalSpacing(13);
			// this and mContext are the same activity, so this adapter gets the same Context as
			// the others.
			redNumAdapter = new ZeroToNineAdapter(this, 10, redNums,
					R.drawable.caipiao_ball_qiu_red);
			redNumContainer.setAdapter(redNumAdapter);

			redNumContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView tv_red = (TextView) view;
					if (redNums.contains(redNumAdapter.getItem(position))) {
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
						tv_red.setTextColor(getResources().getColor(
								R.color.text_color_redball));
						redNums.remove(redNumAdapter.getItem(position));
					} else {
						redNums.add((Integer) redNumAdapter.getItem(position));

						tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
					}

					changeNotice();
				}

			});

		}

		// 个位大小单双
		{
			gv_bit_bigsingle = (GridView) findViewById(R.id.gv_bit_bigsingle);

			gv_bit_bigsingle.setNumColumns(5);
			if (getMetrics().trim().equals("480 * 800")) {
				gv_bit_bigsingle.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("480 * 854")) {
				gv_bit_bigsingle.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("720 * 1280")) {
				gv_bit_bigsingle.setHorizontalSpacing(38);
			}
			gv_bit_bigsingle.setVerticalSpacing(13);
			// The four items come from BigSmalSingleDoubleAdapter and are written into redNums.
			// Every mode switch calls clear(), so when this grid shows, redNums holds only values
			// from it.
			bit_bigsingleAdapter = new BigSmalSingleDoubleAdapter(this, 4,
					redNums, R.drawable.caipiao_ball_qiu_red);
			gv_bit_bigsingle.setAdapter(bit_bigsingleAdapter);
			gv_bit_bigsingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView tv_red = (TextView) view;
					// Tapping the picked item again removes it and leaves redNums empty.
					if (redNums.contains(bit_bigsingleAdapter
							.getItem(position))) {
						view.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
						tv_red.setTextColor(getResources().getColor(
								R.color.text_color_redball));
						redNums.remove(bit_bigsingleAdapter.getItem(position));
					} else {
						// Clearing before the add keeps at most one pick, so tapping another item
						// replaces the old one. In mode 4 the confirm step reads only index 0.
						redNums.clear();
						redNums.add((Integer) bit_bigsingleAdapter
								.getItem(position));
						view.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
					}

					// A full redraw is needed so that the item that lost its pick is also
					// repainted, not only the tapped cell.
					bit_bigsingleAdapter.notifyDataSetChanged();

					changeNotice();
				}

			});

		}
		// 十位大小单双
		{
			gv_ten_bigsingle = (GridView) findViewById(R.id.gv_ten_bigsingle);
			gv_ten_bigsingle.setNumColumns(5);
			if (getMetrics().trim().equals("480 * 800")) {
				gv_ten_bigsingle.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("480 * 854")) {
				gv_ten_bigsingle.setHorizontalSpacing(15);
			} else if (getMetrics().trim().equals("720 * 1280")) {
				gv_ten_bigsingle.setHorizontalSpacing(38);
			}
			gv_ten_bigsingle.setVerticalSpacing(13);
			// Tens version of the four-value grid, writing into tenNums. It is given a different
			// highlight drawable than the units grid.
			ten_bigsingleAdapter = new BigSmalSingleDoubleAdapter(this, 4,
					tenNums, R.drawable.caipiao_ball_qiu_blue);
			gv_ten_bigsingle.setAdapter(ten_bigsingleAdapter);
			gv_ten_bigsingle.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					TextView tv_red = (TextView) view;
					if (tenNums.contains(ten_bigsingleAdapter.getItem(position))) {
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
						tv_red.setTextColor(getResources().getColor(
								R.color.text_color_redball));
						tenNums.remove(ten_bigsingleAdapter.getItem(position));
					} else {
						// Same single-pick rule as the units grid: the earlier tens pick is
						// dropped before the new one is added.
						tenNums.clear();
						tenNums.add((Integer) ten_bigsingleAdapter
								.getItem(position));
						tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
						tv_red.setTextColor(Color.WHITE);
					}

					ten_bigsingleAdapter.notifyDataSetChanged();

					changeNotice();
				}

			});

		}
		// All lists are empty here, so the first price shows 0 bets and 0.00. The sensor manager
		// fetched right after is needed by registerSensor, which runs in onResume after onCreate.
		changeNotice();

		// 初始化传感器管理器
		manager = (SensorManager) mContext.getSystemService(SENSOR_SERVICE);

	}

	/**
	 * 获取屏幕分辨率（宽 * 高）
	 */
	private String getMetrics() {
		// Reads the current display size in pixels.
		DisplayMetrics dm = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int mScreenWidth = dm.widthPixels;
		int mScreenHeight = dm.heightPixels;
		// Produces exactly "width * height" with single spaces around the asterisk, the form the
		// spacing checks in init compare against.
		return mScreenWidth + " * " + mScreenHeight;
	}

	@Override
	protected void onDestroy() {
		// Stops screen state updates before the activity is torn down.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	@Override
	public void onPause() {
		// Each pause asks mScreenObserver for screen state updates. A screen-off event sets isOn,
		// so the next onResume can ask for the gesture password.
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
		// Unregistering while paused stops shake events from reaching a hidden screen; onResume
		// registers a fresh listener.
		manager.unregisterListener(listener);
		super.onPause();
	}

	@Override
	public void onResume() {
		// The lock check runs only after a screen-off event. It also needs the "status" flag in
		// the "myconfig" preferences and a non-empty password stored under "password" plus the
		// saved username.
		if (isOn) {
			Boolean createPatternLock = Preferences.getPrefer(this,
					"myconfig").getBoolean("status", false);
			// 判断当前是否已存在手势密码
			if (createPatternLock) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String password = Preferences.getPrefer(this,
						"myconfig").getString(
						"password" + phoneno, "");
				if (!password.equals("")) {// 存在密码
					Intent intent = new Intent(this, SetPasswordActivity.class);
					startActivity(intent);
					// isOn is reset only when the password screen is started, so a missing
					// password leaves it true for the next resume.
					isOn = false;
				}

			}
		}
		// A new shake listener is created and registered on every resume.
		registerSensor();
		super.onResume();
	}

	/**
	 * Empties all five position lists and tells all seven adapters to redraw, which removes every
	 * highlight. It then shows the price again, now 0 bets.
	 */
	public void clear() {
		redNums.clear();
		tenNums.clear();
		hundredNums.clear();
		thousandNums.clear();
		tentNums.clear();
		bit_bigsingleAdapter.notifyDataSetChanged();
		ten_bigsingleAdapter.notifyDataSetChanged();
		redNumAdapter.notifyDataSetChanged();
		tenAdapter.notifyDataSetChanged();
		hundredAdapter.notifyDataSetChanged();
		thousandAdapter.notifyDataSetChanged();
		tentAdapter.notifyDataSetChanged();
		changeNotice();
	}

	/**
	 * 注册传感器
	 */
	@SuppressWarnings("deprecation")
	private void registerSensor() {

		// The listener is created anew on each resume and registered with the accelerometer
		// at the fastest rate. manager is set in init, which runs from onCreate before any
		// onResume.
		listener = new ShakeListener(mContext) {
			// Replaces every pick with a random set for the current mode. The lists are cleared
			// first, then filled, then all grids redraw and the price updates.
			@Override
			public void createPure() {
				redNums.clear();
				tenNums.clear();
				hundredNums.clear();
				thousandNums.clear();
				tentNums.clear();
				// The lists are empty at this point, so each size-below-one loop in getBallsData
				// adds exactly one random digit.
				getBallsData();
				bit_bigsingleAdapter.notifyDataSetChanged();
				ten_bigsingleAdapter.notifyDataSetChanged();
				redNumAdapter.notifyDataSetChanged();
				tenAdapter.notifyDataSetChanged();
				hundredAdapter.notifyDataSetChanged();
				thousandAdapter.notifyDataSetChanged();
				tentAdapter.notifyDataSetChanged();
				changeNotice();
			}

			// Fills one random value into each list the current mode uses; modes 0 to 3 draw
			// digits from 0 to 9. For example, in mode 2 it fills units, tens and hundreds with
			// one digit each, so changeNotice gives 1 bet for 2.00.
			private void getBallsData() {
				int Counter;
				Random rd = new Random();
				switch (gameIndex) {
				case 0:
					// 个位
					while (redNums.size() < 1) {
						// Digits come from 0 to 9. On an empty list the contains check never
						// rejects, so the loop runs once.
						Counter = rd.nextInt(10);
						if (redNums.contains(Counter)) {
							continue;
						}
						redNums.add(Counter);
					}
					break;
				// Mode 1 fills all five lists, but changeNotice and the confirm string for this
				// mode read only units and tens.
				case 1:
					// 个位
					while (redNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (redNums.contains(Counter)) {
							continue;
						}
						redNums.add(Counter);
					}
					// 十位
					while (tenNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!tenNums.contains(Counter)) {
							tenNums.add(Counter);
						}
					}
					// 百位
					while (hundredNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!hundredNums.contains(Counter)) {
							hundredNums.add(Counter);
						}
					}
					// 千位
					while (thousandNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!thousandNums.contains(Counter)) {
							thousandNums.add(Counter);
						}
					}
					// 万位
					while (tentNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!tentNums.contains(Counter)) {
							tentNums.add(Counter);
						}
					}
					break;
				// Mode 2 fills units, tens and hundreds.
				case 2:

					// 个位
					while (redNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (redNums.contains(Counter)) {
							continue;
						}
						redNums.add(Counter);
					}
					// 十位
					while (tenNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!tenNums.contains(Counter)) {
							tenNums.add(Counter);
						}
					}
					// 百位
					while (hundredNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!hundredNums.contains(Counter)) {
							hundredNums.add(Counter);
						}
					}
					break;
				case 3:
					// 个位
					while (redNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (redNums.contains(Counter)) {
							continue;
						}
						redNums.add(Counter);
					}
					// 十位
					while (tenNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!tenNums.contains(Counter)) {
							tenNums.add(Counter);
						}
					}
					// 百位
					while (hundredNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!hundredNums.contains(Counter)) {
							hundredNums.add(Counter);
						}
					}
					// 千位
					while (thousandNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!thousandNums.contains(Counter)) {
							thousandNums.add(Counter);
						}
					}
					// 万位
					while (tentNums.size() < 1) {
						Counter = rd.nextInt(10);
						if (!tentNums.contains(Counter)) {
							tentNums.add(Counter);
						}
					}
					break;
				// Mode 4 draws from 0 to 3, the four items of each four-value grid, and keeps one
				// pick per list.
				case 4:
					redNums.clear();
					// Picks one value from 0 to 3 for units and one for tens.
					redNums.add(rd.nextInt(4));
					tenNums.clear();
					tenNums.add(rd.nextInt(4));
					break;
				}

			}

		};
		// 加速度传感器
		manager.registerListener(listener,
				manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);

	}

	/**
	 * Turns the picks into a bet count by multiplying the sizes of the lists the mode uses, then
	 * shows the cost at 2 per bet and a multiplier of 1. For example, in mode 2 with 2 units, 3
	 * tens and 1 hundred: 2 x 3 x 1 = 6 bets, shown as 12.00.
	 */
	private void changeNotice() {
		int redSize = redNums.size();
		int tenSize = tenNums.size();
		int hundredSize = hundredNums.size();
		int thousandSize = thousandNums.size();
		int tentSize = tentNums.size();
		// An unknown gameIndex leaves note at its previous value.
		switch (gameIndex) {
		case 0:
			note = redSize;
			break;
		case 1:
			note = redSize * tenSize;
			break;
		case 2:
			note = redSize * tenSize * hundredSize;
			break;
		case 3:

			// Five lists of at most 10 values each give at most 100000 bets, so the int product
			// fits before it is stored in the long.
			note = redSize * tenSize * hundredSize * thousandSize * tentSize;
			break;
		case 4:
			note = redSize * tenSize;
			break;
		default:
			break;
		}
		// note * 2 is the price, printed with a fixed ".00". Html.fromHtml applies the font colour
		// to the amount.
		String notice = "2元x" + note + "注x1倍= <font color=#E61A6B>" + note
				* 2 + ".00</font>元";
		act_tv_money.setText(Html.fromHtml(notice));

	}

	/**
	 * 显示模式选择
	 */
	private void showPop() {
		// Works as a toggle: a showing popup is dismissed; otherwise a new view is inflated and
		// its five mode buttons are wired to onClick.
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		} else {
			View view = LayoutInflater.from(XJSSCActivity.this).inflate(
					R.layout.layout_xjssc_select, null);
			layout_btn_yix = (Button) view.findViewById(R.id.layout_btn_yix);
			layout_btn_yix.setOnClickListener(this);
			layout_btn_erx = (Button) view.findViewById(R.id.layout_btn_erx);
			layout_btn_erx.setOnClickListener(this);
			layout_btn_sanx = (Button) view.findViewById(R.id.layout_btn_sanx);
			layout_btn_sanx.setOnClickListener(this);
			layout_btn_wux = (Button) view.findViewById(R.id.layout_btn_wux);
			layout_btn_wux.setOnClickListener(this);
			layout_btn_dxsd = (Button) view.findViewById(R.id.layout_btn_dxsd);
			layout_btn_dxsd.setOnClickListener(this);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// The width is the screen width minus 32 pixels, and the height is a fixed 400 pixels.
			showCountpop = new PopupWindow(view, dm.widthPixels - 32, 400);
			// A background drawable is set so the outside-touchable popup also closes on a tap
			// outside it.
			showCountpop.setBackgroundDrawable(new BitmapDrawable());
			showCountpop.setOutsideTouchable(true);
			showCountpop.showAsDropDown(layout_top_tv_title);
		}
	}

	/**
	 * The null check covers the case where the mode popup has never been opened.
	 */
	void dissPop() {

		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

		// One handler serves the top bar, the bottom buttons and the five mode buttons inside the
		// popup.
		switch (v.getId()) {
		// 号码清空
		case R.id.radio0:
			clear();
			break;
		// 开奖记录
		case R.id.radio1:
			startActivity(new Intent(mContext, PrizeRecordActivity.class)
					.putExtra("GameName", "018"));
			break;
		// 展示确认投注
		case R.id.radio3:
			// playCode comes from simplexStr when every position has exactly one pick, otherwise
			// from multipleStr with isMultiple set to "1".
			String playCode = "";
			String isMultiple = "0";
			String ballslistStr = "";
			// Each mode first requires at least one pick per used position. Its break leaves the
			// switch, so the confirm screen does not open.
			if (gameIndex == 0) {
				if (redNums.size() < 1) {
					MyToast.ShowShortToast(mContext, "至少选1个");
					break;
				}
				if (redNums.size() > 1) {
					playCode = multipleStr[gameIndex];
					isMultiple = "1";
				} else {
					playCode = simplexStr[gameIndex];
				}
				// Picks are sorted ascending before they are written out, whatever order they were
				// tapped in.
				Collections.sort(redNums);
				// Unused higher positions are written as "_" placeholders. For example, units {7,
				// 3} becomes "_,_,_,_,3 7".
				ballslistStr = "_,_,_,_,";
				for (int i = 0; i < redNums.size(); i++) {
					ballslistStr += redNums.get(i) + " ";
				}
				// Removes the trailing space; the size check above ensures there is at least one
				// value.
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1);
			} else if (gameIndex == 1) {
				if (redNums.size() < 1 || tenNums.size() < 1) {
					MyToast.ShowShortToast(mContext, "至少选1个");
					break;
				}
				if (redNums.size() > 1 || tenNums.size() > 1) {
					playCode = multipleStr[gameIndex];
					isMultiple = "1";
				} else {
					playCode = simplexStr[gameIndex];
				}
				Collections.sort(redNums);
				Collections.sort(tenNums);

				// Positions run from highest to lowest with commas between them. For example, tens
				// {5} and units {1, 2} give "_,_,_,5,1 2".
				ballslistStr = "_,_,_,";
				for (int i = 0; i < tenNums.size(); i++) {
					ballslistStr += tenNums.get(i) + " ";
				}
				// Each position block drops its trailing space and then adds the comma before the
				// next position.
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1)
						+ ",";
				for (int i = 0; i < redNums.size(); i++) {
					ballslistStr += redNums.get(i) + " ";
				}
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1);
			} else if (gameIndex == 2) {
				if (redNums.size() < 1 || tenNums.size() < 1
						|| hundredNums.size() < 1) {
					MyToast.ShowShortToast(mContext, "至少选1个");
					break;
				}
				if (redNums.size() > 1 || tenNums.size() > 1
						|| hundredNums.size() > 1) {
					playCode = multipleStr[gameIndex];
					isMultiple = "1";
				} else {
					playCode = simplexStr[gameIndex];
				}
				Collections.sort(redNums);
				Collections.sort(tenNums);
				Collections.sort(hundredNums);

				// Three-position form: hundreds, tens, units after two placeholders. For example,
				// {4}, {0}, {8 9} give "_,_,4,0,8 9".
				ballslistStr = "_,_,";
				for (int i = 0; i < hundredNums.size(); i++) {
					ballslistStr += hundredNums.get(i) + " ";
				}
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1)
						+ ",";
				for (int i = 0; i < tenNums.size(); i++) {
					ballslistStr += tenNums.get(i) + " ";
				}
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1)
						+ ",";
				for (int i = 0; i < redNums.size(); i++) {
					ballslistStr += redNums.get(i) + " ";
				}
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1);
			} else if (gameIndex == 3) {
				if (redNums.size() < 1 || tenNums.size() < 1
						|| hundredNums.size() < 1 || thousandNums.size() < 1
						|| tentNums.size() < 1) {
					MyToast.ShowShortToast(mContext, "每项至少选1个");
					break;
				}
				if (redNums.size() > 1 || tenNums.size() > 1
						|| hundredNums.size() > 1 || thousandNums.size() > 1
						|| tentNums.size() > 1) {
					playCode = multipleStr[gameIndex];
					isMultiple = "1";
				} else {
					playCode = simplexStr[gameIndex];
				}
				// Five-position mode has no placeholders. The order is ten-thousands, thousands,
				// hundreds, tens, units, giving for example "1,2,3,4,5 6".
				Collections.sort(redNums);
				Collections.sort(tenNums);
				Collections.sort(hundredNums);
				Collections.sort(thousandNums);
				Collections.sort(tentNums);
				for (int i = 0; i < tentNums.size(); i++) {
					ballslistStr += tentNums.get(i) + " ";
				}
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1)
						+ ",";
				for (int i = 0; i < thousandNums.size(); i++) {
					ballslistStr += thousandNums.get(i) + " ";
				}
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1)
						+ ",";

				for (int i = 0; i < hundredNums.size(); i++) {
					ballslistStr += hundredNums.get(i) + " ";
				}
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1)
						+ ",";
				for (int i = 0; i < tenNums.size(); i++) {
					ballslistStr += tenNums.get(i) + " ";
				}
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1)
						+ ",";
				for (int i = 0; i < redNums.size(); i++) {
					ballslistStr += redNums.get(i) + " ";
				}
				ballslistStr = ballslistStr.substring(0,
						ballslistStr.length() - 1);

			} else if (gameIndex == 4) {
				// In mode 4 each list holds at most one pick, so exactly one value per list is
				// required here.
				if (redNums.size() < 1 || tenNums.size() < 1) {
					MyToast.ShowShortToast(mContext, "每项至少选1个");
					break;
				}
				if (redNums.size() > 1 || tenNums.size() > 1) {
					playCode = multipleStr[gameIndex];
					isMultiple = "1";
				} else {
					playCode = simplexStr[gameIndex];
				}
				// Only index 0 of each list is read, and each one is mapped by
				// GloableData.getBigSmallData. Units come before tens here, the reverse of the
				// digit modes.
				ballslistStr = GloableData.getBigSmallData(redNums.get(0))
						+ "," + GloableData.getBigSmallData(tenNums.get(0));
			}

			// The confirm screen receives the mode, game code, issue number, serialized picks, bet
			// count, 2 per bet and the single-or-multiple flag.
			Intent confirmIntent = new Intent(mContext,
					DoubleColorConfirmActivity.class);
			// The mode is appended to the tag, so mode 2 sends "XJSSCActivity2".
			confirmIntent.putExtra("whitchActivity", "XJSSCActivity"
					+ gameIndex);
			confirmIntent.putExtra("gameName", "018");
			confirmIntent.putExtra("isStopBooking", "0");
			confirmIntent.putExtra("issueNumber", AppContext.getIssueNumber());
			confirmIntent.putExtra("ballslistStr", ballslistStr);
			// note is a long, so this extra is stored as a long.
			confirmIntent.putExtra("note", note);
			confirmIntent.putExtra("pre", 2);
			confirmIntent.putExtra("playCode", playCode);
			confirmIntent.putExtra("isMultiple", isMultiple);
			startActivity(confirmIntent);
			break;
		// 返回
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		// 帮助
		case R.id.layout_top_btn_right:
			// The help screen receives the fixed extras Type 1 and index 5.
			startActivity(new Intent(mContext, HelpCenterDetailActivity.class)
					.putExtra("Type", 1).putExtra("index", 5));
			break;
		// 显示模式选择
		case R.id.layout_top_tv_select:
			showPop();
			break;
		// Each mode button follows the same steps: clear the picks so nothing carries over from
		// the old mode, set gameIndex and the title, show that mode's rows and separators, and
		// close the popup.
		case R.id.layout_btn_yix:
			// 一星
			clear();
			// clear() ran with the old gameIndex, but all lists were empty then, so the price
			// already read 0.
			gameIndex = 0;
			layout_top_tv_title.setText("一星");
			ll_bits.setVisibility(View.VISIBLE);
			ll_ten.setVisibility(View.GONE);
			ll_hundred.setVisibility(View.GONE);
			ll_thousand.setVisibility(View.GONE);
			ll_tenthousand.setVisibility(View.GONE);
			ll_dxds.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			view4.setVisibility(View.GONE);
			view5.setVisibility(View.GONE);
			dissPop();
			break;
		case R.id.layout_btn_erx:
			// 二星
			clear();
			gameIndex = 1;
			layout_top_tv_title.setText("二星");
			ll_bits.setVisibility(View.VISIBLE);
			ll_ten.setVisibility(View.VISIBLE);
			ll_hundred.setVisibility(View.GONE);
			ll_thousand.setVisibility(View.GONE);
			ll_tenthousand.setVisibility(View.GONE);
			ll_dxds.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			view4.setVisibility(View.VISIBLE);
			view5.setVisibility(View.GONE);
			dissPop();
			break;
		case R.id.layout_btn_sanx:
			// 三星
			clear();
			gameIndex = 2;
			layout_top_tv_title.setText("三星");
			ll_bits.setVisibility(View.VISIBLE);
			ll_ten.setVisibility(View.VISIBLE);
			ll_hundred.setVisibility(View.VISIBLE);
			ll_thousand.setVisibility(View.GONE);
			ll_tenthousand.setVisibility(View.GONE);
			ll_dxds.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.VISIBLE);
			view3.setVisibility(View.VISIBLE);
			view4.setVisibility(View.VISIBLE);
			view5.setVisibility(View.GONE);
			dissPop();
			break;
		case R.id.layout_btn_wux:
			// 五星
			clear();
			gameIndex = 3;
			layout_top_tv_title.setText("五星");
			ll_bits.setVisibility(View.VISIBLE);
			ll_ten.setVisibility(View.VISIBLE);
			ll_hundred.setVisibility(View.VISIBLE);
			ll_thousand.setVisibility(View.VISIBLE);
			ll_tenthousand.setVisibility(View.VISIBLE);
			ll_dxds.setVisibility(View.GONE);
			view1.setVisibility(View.VISIBLE);
			view2.setVisibility(View.VISIBLE);
			view3.setVisibility(View.VISIBLE);
			view4.setVisibility(View.VISIBLE);
			view5.setVisibility(View.VISIBLE);
			dissPop();
			break;
		// Mode 4 hides every digit row and shows only the two four-value grids in ll_dxds.
		case R.id.layout_btn_dxsd:
			// 大小单双
			clear();
			gameIndex = 4;
			layout_top_tv_title.setText("大小双单");
			ll_dxds.setVisibility(View.VISIBLE);
			ll_bits.setVisibility(View.GONE);
			ll_ten.setVisibility(View.GONE);
			ll_hundred.setVisibility(View.GONE);
			ll_thousand.setVisibility(View.GONE);
			ll_tenthousand.setVisibility(View.GONE);
			view1.setVisibility(View.GONE);
			view2.setVisibility(View.GONE);
			view3.setVisibility(View.GONE);
			view4.setVisibility(View.GONE);
			view5.setVisibility(View.VISIBLE);
			dissPop();
			break;

		default:
			break;
		}
	}

	/**
	 * A second lock check for a restart after the app stopped. It starts the password screen under
	 * the same preference conditions as onResume.
	 */
	@Override
	protected void onRestart() {
		// This check needs the app-wide stopped flag and AppContext.isStatus, not the screen-off
		// state that onResume uses, and it never changes isOn.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean createPatternLock = Preferences.getPrefer(this,
					"myconfig").getBoolean("status", false);
			// 判断当前是否已存在手势密码
			if (createPatternLock) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String password = Preferences.getPrefer(this,
						"myconfig").getString(
						"password" + phoneno, "");
				if (!password.equals("")) {// 存在密码
					Intent intent = new Intent(mContext,
							SetPasswordActivity.class);
					startActivity(intent);
				}

			}
		}
		super.onRestart();
	}

}
