/*
 * Number picker for a draw of numbers 1 to 11 with twelve play modes held in GameIndex: pick-any-N
 * (0–7), front-two direct and group (8, 9), and front-three direct and group (10, 11). Three grids
 * feed three lists (redNums, qiantuoNums, qiansanNums). Each tap goes through ballselect and then
 * changeNotice, which recomputes the bet count in note and the cost text. A shake fills the lists
 * at random for the current mode, and the submit button checks the lists and packs them with
 * playCode, isMultiple and note into an Intent for the confirm screen. Lifecycle callbacks swap
 * the shake listener and the screen-off watcher, and may send the user to the password screen.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.app.AlertDialog;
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
import android.widget.PopupWindow;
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
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class JiangXi115Activity extends BaseActivity implements View.OnClickListener {

	private GridView redNumContainer;
	private PollAdapter redNumAdapter;
	/**
	 * Numbers picked in the first grid; every mode uses it, and it is the only list in the
	 * pick-any and group modes.
	 */
	private ArrayList<Integer> redNums;
	Context mContext;
	TextView act_tv_money;
	TextView tv_note,tv_qiandan,tv_qiantuo,tv_qiansan;
	Button layout_top_btn_left, layout_top_btn_right;
	Button radio0, radio1, radio3;
	TextView layout_top_tv_title, layout_top_tv_select;
	/**
	 * GameNameIndex equals GameIndex in modes 0–7 and is 0 in the front modes; it indexes
	 * playCodeStr and sets how many numbers a shake picks.
	 */
	int GameNameIndex, Multiples, NumberList, IssueAmount = 1,
			IssueNumber, IsZhui, IsStopBooking = 0, PageCode;
	/**
	 * Play mode: 0–7 mean pick N = GameIndex+1 numbers; 8 front-two direct; 9 front-two group; 10
	 * front-three direct; 11 front-three group. Set before clear() in onClick so the recount uses
	 * the new mode.
	 */
	int GameIndex = 0;
	String playCode="";
	String isMultiple="0";
	/**
	 * Play codes for modes 0–7, read at playCodeStr[GameNameIndex] on submit; for example,
	 * pick-three gives "3".
	 */
	String[] playCodeStr={"1","2","3","4","5","6","7","8"};
	PopupWindow showCountpop;
	CustomDigitalClock remainTime;
	HashMap<Integer, Boolean> hashCheck;
	/**
	 * Bet count written by changeNotice and sent to the confirm screen unchanged.
	 */
	long note;

	/**
	 * 锁屏功能
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set to true when the screen turns off after onPause; onResume reads it to decide whether to
	 * ask for the password.
	 */
	public boolean isOn = false;

	/**
	 * 定义传感器管理器
	 */
	private SensorManager manager;

	// 前二 前三

	/**
	 * 前三
	 */
	private GridView qiansanContainer;
	private PollAdapter qiansanAdapter;
	/**
	 * Numbers picked in the third position grid; used only by mode 10.
	 */
	private ArrayList<Integer> qiansanNums;
	/**
	 * 前二
	 */
	private GridView qiantuoContainer;
	private PollAdapter qiantuoAdapter;
	/**
	 * Numbers picked in the second position grid; used by modes 8 and 10.
	 */
	private ArrayList<Integer> qiantuoNums;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jiangxiselected115_grid);
		init();
	}

	/**
	 * Toggles item in redlist3, the list of the grid that was tapped, and swaps the ball's
	 * background and text colour to match. If the number is already in either of the other two
	 * lists, it shows a warning and changes nothing. Example in mode 8: with 5 in redNums, tapping
	 * 5 in the second grid leaves qiantuoNums as it was.
	 */
	private void ballselect(List<Integer> redlist1, List<Integer> redlist2,
			List<Integer> redlist3, View view, Integer item) {
		TextView tv_red = (TextView) view;
		if (redlist1.contains(item) || redlist2.contains(item)) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示");
			builder.setMessage(" 前一 前二号码不可相同");
			builder.setCancelable(true);
			final AlertDialog dlg = builder.create();
			dlg.show();

			// The dialog closes itself after 2000 ms; cancelling the timer inside the task ends
			// its thread, so each warning leaves no timer running.
			final Timer t = new Timer();
			t.schedule(new TimerTask() {
				public void run() {
					dlg.dismiss(); // when the task active then close the dialog
					t.cancel(); // also stop the timer thread
				}
			}, 2000);
		} else {
			if (redlist3.contains(item)) {
				redlist3.remove(item);
				tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
				tv_red.setTextColor(getResources()
						.getColor(R.color.text_color_redball));
			} else {
				redlist3.add(item);
				tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
				tv_red.setTextColor(Color.WHITE);
			}
		}
	}

	@Override
	protected void onDestroy() {
		// 取消程序的后台工作
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * Same self-closing two-second dialog as ballselect, with a caller-supplied message; used when
	 * a direct mode lacks a number in some position.
	 */
	private void ballnumslect(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("提示");
		builder.setMessage(message);
		builder.setCancelable(true);
		final AlertDialog dlg = builder.create();
		dlg.show();

		final Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				dlg.dismiss(); // when the task active then close the dialog
				t.cancel(); // also stop the timer thread
			}
		}, 2000);
	}

	private void init() {
		// Must be set first, because dialogs, listeners and the sensor lookup below all use
		// mContext.
		mContext = this;
		IssueNumber = Integer.valueOf(AppContext.getIssueNumber());
		tv_note=(TextView) findViewById(R.id.tv_note);
		tv_note.setOnClickListener(this);
		tv_qiandan=(TextView) findViewById(R.id.tv_qiandan);
		tv_qiantuo=(TextView) findViewById(R.id.tv_qiantuo);
		tv_qiansan=(TextView) findViewById(R.id.tv_qiansan);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		radio0 = (Button) findViewById(R.id.radio0);
		radio1 = (Button) findViewById(R.id.radio1);
		radio3 = (Button) findViewById(R.id.radio3);
		layout_top_tv_title.setText("任一");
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
		remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);
		// The clock ends at now plus the countdown, in the milliseconds of currentTimeMillis.
		remainTime.setEndTime(System.currentTimeMillis()
				+ AppContext.getTimeCountDown());// 设置倒计时
		act_tv_money = (TextView) findViewById(R.id.act_tv_money);
		// grid
		redNums = new ArrayList<Integer>();
		qiantuoNums=new ArrayList<Integer>();
		qiansanNums=new ArrayList<Integer>();
		redNumContainer = (GridView) findViewById(R.id.gv_red);
		redNumContainer.setNumColumns(7);
		// Spacing is chosen by an exact match on the "width * height" string; any other resolution
		// keeps the layout's default spacing.
		if (getMetrics().trim().equals("480 * 800")) {
			redNumContainer.setHorizontalSpacing(8);
		} else if (getMetrics().trim().equals("480 * 854")) {
			redNumContainer.setHorizontalSpacing(9);
		} else if (getMetrics().trim().equals("720 * 1280")) {
			redNumContainer.setHorizontalSpacing(20);
		} 
		redNumContainer.setVerticalSpacing(13);
		redNumAdapter = new PollAdapter(this, 11, redNums,
				R.drawable.caipiao_ball_qiu_red);
		redNumContainer.setAdapter(redNumAdapter);
		redNumContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Integer item = (Integer) qiantuoAdapter.getItem(position);
				// The tapped grid's list is always passed last; the first two lists are only
				// checked for clashes. The number total and bet text are refreshed after every
				// tap.
				ballselect(qiansanNums, qiantuoNums, redNums, view, item);
				changeNotice();
			}
		});
		// 前托
		qiantuoContainer = (GridView) findViewById(R.id.gv_qiantuo);
		qiantuoContainer.setNumColumns(7);
		if (getMetrics().trim().equals("480 * 800")) {
			qiantuoContainer.setHorizontalSpacing(8);
		} else if (getMetrics().trim().equals("480 * 854")) {
			qiantuoContainer.setHorizontalSpacing(9);
		} else if (getMetrics().trim().equals("720 * 1280")) {
			qiantuoContainer.setHorizontalSpacing(20);
		} 
		qiantuoContainer.setVerticalSpacing(13);
		qiantuoAdapter = new PollAdapter(this, 11, qiantuoNums,
				R.drawable.caipiao_ball_qiu_red);
		qiantuoContainer.setAdapter(qiantuoAdapter);
		qiantuoContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Integer item = (Integer) qiantuoAdapter.getItem(position);
				// Second-position grid: its number may not already be in redNums or qiansanNums.
				ballselect(redNums, qiansanNums, qiantuoNums, view, item);
				changeNotice();
			}
		});
		//前三
		qiansanContainer = (GridView) findViewById(R.id.gv_qiansan);
		qiansanContainer.setNumColumns(7);
		if (getMetrics().trim().equals("480 * 800")) {
			qiansanContainer.setHorizontalSpacing(8);
		} else if (getMetrics().trim().equals("480 * 854")) {
			qiansanContainer.setHorizontalSpacing(9);
		} else if (getMetrics().trim().equals("720 * 1280")) {
			qiansanContainer.setHorizontalSpacing(20);
		}
		qiansanContainer.setVerticalSpacing(13);
		qiansanAdapter = new PollAdapter(this, 11, qiansanNums,
				R.drawable.caipiao_ball_qiu_red);
		qiansanContainer.setAdapter(qiansanAdapter);
		qiansanContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Integer item = (Integer) qiantuoAdapter.getItem(position);
				// Third-position grid: its number may not already be in redNums or qiantuoNums.
				ballselect(redNums, qiantuoNums, qiansanNums, view, item);
				changeNotice();
			}
		});
		// Shows the starting text: with every list empty and GameIndex 0, redSize 0 is below 1, so
		// note is 0 and the cost is 0.00.
		changeNotice();
		// The manager is needed by registerSensor in onResume and unregisterListener in onPause,
		// and both run after onCreate.
		manager = (SensorManager)mContext.getSystemService(Context.SENSOR_SERVICE);
	}

	/**
	 * Builds a string such as "480 * 800" for the spacing match in init.
	 */
	private String getMetrics() {
		DisplayMetrics outMetrics = new DisplayMetrics(); 
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		return outMetrics.widthPixels+" * "+outMetrics.heightPixels;
	}

	@Override
	public void onPause() {
		// 解除监听器
		manager.unregisterListener(listener);
		// 开始监听锁屏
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
		// The password screen opens only if the screen went off while paused, the "status" flag in
		// "myconfig" is true, and a password is saved under "password" plus the stored username.
		// isOn is reset only when that screen is started.
		if (isOn) {
			boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String pass = Preferences.getPrefer(this, "myconfig").getString(
						"password" + phoneno, "");
				// 判断密码是否存在
				if (!pass.equals("")) {
					// 跳到输入密码界面
					Intent i = new Intent(this, SetPasswordActivity.class);
					startActivity(i);
					isOn = false;
				}
			}
		}
		// A fresh listener is made on each resume; onPause always unregisters the previous one
		// first.
		registerSensor();
		super.onResume();
	}

	/**
	 * Empties all three lists and redraws the grids. Every mode needs at least one number, so
	 * changeNotice then always gives note 0.
	 */
	public void clear() {
		redNums.clear();
		qiantuoNums.clear();
		qiansanNums.clear();
		redNumAdapter.notifyDataSetChanged();
		qiantuoAdapter.notifyDataSetChanged();
		qiansanAdapter.notifyDataSetChanged();
		changeNotice(); 
	}

	/**
	 * 2.设置监听器
	 */
	private ShakeListener listener;

	private void registerSensor() {
		// On each shake, createPure empties all three lists and refills them for the current
		// GameIndex. It then redraws the grids and recounts, so a shake always yields exactly one
		// bet.
		listener = new ShakeListener(mContext) {
			Random random = new Random();

			@Override
			public void createPure() {
				redNums.clear();
				qiantuoNums.clear();
				qiansanNums.clear();
				// Modes 0–7 share one filler that picks GameNameIndex+1 numbers; for example,
				// pick-three picks 3, and C(3,3) gives 1 bet.
				switch (GameIndex) {
				case 0:
					ShowRenNum();
					break;
				case 1:
					ShowRenNum();
					break;
				case 2:
					ShowRenNum();
					break;
				case 3:
					ShowRenNum();
					break;
				case 4:
					ShowRenNum();
					break;
				case 5:
					ShowRenNum();
					break;
				case 6:
					ShowRenNum();
					break;
				case 7:
					ShowRenNum();
					break;
				case 8:
					ShowQianerNum();
					break;
				case 9:
					//前二组选 显示几个号
					ShowQianerZuNum();
					
					break;
				case 10:
					// 前三直选 幸运选
					ShowQiansanNum();
					break;
				case 11:
					//前三组选 幸运选
					ShowQiansanZuNum();
					break;
				}
				redNumAdapter.notifyDataSetChanged();
				qiantuoAdapter.notifyDataSetChanged();
				qiansanAdapter.notifyDataSetChanged();
				redNumAdapter.notifyDataSetChanged();
				changeNotice();
			}

			/**
			 * 任选显示
			 */
			private void ShowRenNum() {
				// Draws numbers from 1 to 11 and skips repeats until the count is reached; at most
				// 8 are needed, so the loop ends.
				while (redNums.size() < (GameNameIndex + 1)) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}
			}

			/**
			 * 前二组选 
			 */
			private void ShowQianerZuNum() {
				// Two distinct numbers, giving C(2,2) = 1 bet in mode 9.
				while (redNums.size() < 2) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}	
			}
			/**
			 * 前二直选
			 */
			private void ShowQianerNum(){
				// One number per position, and the two differ, so mode 8 counts 1×1 = 1 bet and
				// ballselect's no-clash rule holds.
				while (redNums.size() < 1) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num) && !qiantuoNums.contains(num)) {
						redNums.add(num);
					}
				}
				while (qiantuoNums.size() < 1) {
					int num = random.nextInt(11) + 1;
					if (!qiantuoNums.contains(num) && !redNums.contains(num)) {
						qiantuoNums.add(num);
					}
				}										
			}
			/**
			 * 前三组选
			 */
			private void ShowQiansanZuNum() {
				// Three distinct numbers, giving C(3,3) = 1 bet in mode 11.
				while (redNums.size() < 3) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}	
			}
			/**
			 * 前三直选
			 */
			private void ShowQiansanNum() {
				// Fills one number per position for mode 10, each new one kept out of the earlier
				// positions, so the three differ and the count is 1×1×1.
				while (redNums.size() < 1) {
					int num = random.nextInt(11) + 1;
					redNums.add(num);
				}
				while (qiantuoNums.size() < 1) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num)) {
						qiantuoNums.add(num);
					}
				}
				while (qiansanNums.size() < 1) {
					int num = random.nextInt(11) + 1;
					if (!qiantuoNums.contains(num)&&!redNums.contains(num)) {
						qiansanNums.add(num);
					}
				}
			}
		};
		// Listens on the accelerometer at the fastest delay; onPause removes this listener.
		manager.registerListener(listener,
				manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	/**
	 * Recomputes note from the list sizes for the current GameIndex, then writes the "price x bets
	 * x multiplier = cost" line.
	 */
	private void changeNotice() {
		switch (GameIndex) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			// Pick-N: note = C(redSize, N) with N = GameIndex+1. Example: pick-two with 4 numbers
			// gives 4!/(2!·2!) = 6 bets. Fewer than N numbers gives 0.
			int redSize = redNums.size();
			if(redSize>=GameIndex+1){
				note = GloableData.factorial(redSize)
						/ (GloableData.factorial(GameIndex + 1) * GloableData
								.factorial(redSize - (GameIndex + 1)));
			}else{
				note=0;
			}
			break;
		case 8:
			int redSize_qian1 = redNums.size();
			int redSize_qian2 = qiantuoNums.size();
			if(redSize_qian1>0 && redSize_qian2>0){
				// Front-two direct pairs every first-position number with every second-position
				// one; for example, 2 and 3 numbers give 6 bets.
				note = redSize_qian1 * redSize_qian2 ;
			}else{
				note=0;
			}
			break;
		case 9:
			int redSize1 = redNums.size();
			if(redSize1>=2){
				// Front-two group: C(n,2); 5 numbers give 10 bets.
				note = GloableData.factorial(redSize1)
						/ (GloableData.factorial(2L) * GloableData
								.factorial(redSize1 - 2));
			}else{
				note =0;
			}
			break;
		case 10:
			int redSize_qian11 = redNums.size();
			int redSize_qian22 = qiantuoNums.size();
			int redSize_qian33 = qiansanNums.size();
			if(redSize_qian11>0 && redSize_qian22>0 && redSize_qian33>0){
				// Front-three direct: product of the three list sizes, or 0 if any position is
				// empty.
				note = redSize_qian11 * redSize_qian22 * redSize_qian33;
			}else{
				note =0;
			}
			break;
		case 11:
			int redSize2 = redNums.size();
			if(redSize2>=3){
				// Front-three group: C(n,3); 5 numbers give 5!/(3!·2!) = 10 bets.
				note = GloableData.factorial(redSize2)
						/ (GloableData.factorial(3L) * GloableData
								.factorial(redSize2 - 3));
			}else{
				note =0;
			}
			break;
		}
		// Each bet costs 2 and the multiplier is fixed at 1, so 6 bets read "2元x6注x1倍= 12.00元".
		// Html.fromHtml colours the total.
		String notice = "2元x" + note + "注x1倍= " + "<font color=#E61A6B>" + note * 2
				+ ".00</font>元";
		act_tv_money.setText(Html.fromHtml(notice));
	}

	private int factorial(int n) {
		int i = 1;
		if (n > 1)
			i = factorial(n - 1) * n;
		else if (n == 0 || n == 1)
			i = 1;
		else
			throw new IllegalArgumentException();
		return i;
	}

	/**
	 * Toggles the mode menu: a second tap on the title selector closes it. Otherwise it inflates a
	 * new view each time, wires its twelve buttons to onClick, and shows it under the title.
	 */
	private void showPop() {
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		} else {
			// 一个自定义的布局，作为显示的内容
			View view = LayoutInflater.from(this).inflate(
					R.layout.layout_jxselected115_select, null);
			layout_btn_renyi = (Button) view.findViewById(R.id.layout_btn_renyi);
			layout_btn_renyi.setOnClickListener(this);
			layout_btn_rener = (Button) view.findViewById(R.id.layout_btn_rener);
			layout_btn_rener.setOnClickListener(this);
			layout_btn_rensan = (Button) view.findViewById(R.id.layout_btn_rensan);
			layout_btn_rensan.setOnClickListener(this);
			layout_btn_rensi = (Button) view.findViewById(R.id.layout_btn_rensi);
			layout_btn_rensi.setOnClickListener(this);
			layout_btn_renwu = (Button) view.findViewById(R.id.layout_btn_renwu);
			layout_btn_renwu.setOnClickListener(this);
			layout_btn_renliu = (Button) view.findViewById(R.id.layout_btn_renliu);
			layout_btn_renliu.setOnClickListener(this);
			layout_btn_renqi = (Button) view.findViewById(R.id.layout_btn_renqi);
			layout_btn_renqi.setOnClickListener(this);
			layout_btn_renba = (Button) view.findViewById(R.id.layout_btn_renba);
			layout_btn_renba.setOnClickListener(this);
			layout_btn_qianezx = (Button) view.findViewById(R.id.layout_btn_qianezx);
			layout_btn_qianezx.setOnClickListener(this);
			layout_btn_qianezux = (Button) view.findViewById(R.id.layout_btn_qianezux);
			layout_btn_qianezux.setOnClickListener(this);
			layout_btn_qianszhix = (Button) view.findViewById(R.id.layout_btn_qianszhix);
			layout_btn_qianszhix.setOnClickListener(this);
			layout_btn_qianszux = (Button) view.findViewById(R.id.layout_btn_qianszux);
			layout_btn_qianszux.setOnClickListener(this);

			// 宽度为屏幕宽度-32px
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Width is the screen width less 32 px; height is a fixed 600 px.
			showCountpop = new PopupWindow(view, dm.widthPixels - 32, 600);
			// 设置背景并允许在外点击消失
			showCountpop.setBackgroundDrawable(new BitmapDrawable());
			showCountpop.setOutsideTouchable(true);
			showCountpop.showAsDropDown(layout_top_tv_title);

		}
	}

	/**
	 * Closes the mode menu only if it exists and is showing; called after each mode is chosen.
	 */
	void dissPop() {
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		}
	}

	/**
	 * Mode-menu buttons, assigned only in showPop, so they stay null until the menu is first
	 * opened.
	 */
	Button layout_btn_renyi, layout_btn_rener, layout_btn_rensan,
			layout_btn_rensi, layout_btn_renwu, layout_btn_renliu,
			layout_btn_renqi, layout_btn_renba, layout_btn_qianezx,
			layout_btn_qianezux, layout_btn_qianszhix, layout_btn_qianszux;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			Intent intent = new Intent(mContext,
					HelpCenterDetailActivity.class);
			// Opens the help page with fixed extras Type 1 and index 4.
			intent.putExtra("Type", 1);
			intent.putExtra("index", 4);
			startActivity(intent);
			break;
		// Each pick-N button sets the title, hides the extra grids with qian(), and sets GameIndex
		// and GameNameIndex to N-1. It then closes the menu and clears the lists for the new mode.
		case R.id.layout_btn_renyi:
			layout_top_tv_title.setText("任一");
			qian();
			GameIndex=0;
			GameNameIndex = 0;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_rener:
			layout_top_tv_title.setText("任二");
			tv_note.setText("任2：至少选2个");
			qian();
			GameIndex=1;
			GameNameIndex = 1;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_rensan:
			layout_top_tv_title.setText("任三");
			tv_note.setText("任3：至少选3个");
			qian();
			GameIndex=2;
			GameNameIndex = 2;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_rensi:
			layout_top_tv_title.setText("任四");
			tv_note.setText("任4：至少选4个");
			qian();
			GameIndex=3;
			GameNameIndex = 3;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renwu:
			layout_top_tv_title.setText("任五");
			tv_note.setText("任5：至少选5个");
			qian();
			GameIndex=4;
			GameNameIndex = 4;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renliu:
			layout_top_tv_title.setText("任六");
			tv_note.setText("任6：至少选6个");
			qian();
			GameIndex=5;
			GameNameIndex = 5;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renqi:
			layout_top_tv_title.setText("任七");
			tv_note.setText("任7：至少选7个");
			qian();
			GameIndex=6;
			GameNameIndex = 6;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renba:
			layout_top_tv_title.setText("任八");
			tv_note.setText("任8：至少选8个");
			qian();
			GameIndex=7;
			GameNameIndex = 7;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_qianezx:
			layout_top_tv_title.setText("前二直选");
			tv_note.setText("前二直选");
			// Front-two direct shows the first and second position grids and hides the third.
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("前一（号码不可与前二相同）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("前二");
			qiantuoContainer.setVisibility(View.VISIBLE);
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			// The 前 modes pass a fixed playCode; isMultiple is reset to "0" on each
			// submission.
			playCode= "9";
			GameIndex=8;
			GameNameIndex = 0;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_qianezux:
			layout_top_tv_title.setText("前二组选");
			tv_note.setText("前二组选");
			// Group modes use only the first grid, so all position labels and extra grids are
			// hidden.
			tv_qiandan.setVisibility(View.GONE);
			tv_qiantuo.setVisibility(View.GONE);
			qiantuoContainer.setVisibility(View.GONE);
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			playCode= "10";
			GameIndex=9;
			GameNameIndex = 0;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_qianszhix:
			layout_top_tv_title.setText("前三直选");
			tv_note.setText("前三直选");
			// Front-three direct shows all three position grids.
			tv_qiansan.setVisibility(View.VISIBLE);
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("前一（号码不可与前二、前三相同）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("前二");
			qiantuoContainer.setVisibility(View.VISIBLE);
			qiansanContainer.setVisibility(View.VISIBLE);
			playCode= "11";
			GameIndex=10;
			GameNameIndex = 0;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_qianszux:
			layout_top_tv_title.setText("前三组选");
			tv_note.setText("前三组选");
			tv_qiansan.setVisibility(View.GONE);
			tv_qiandan.setVisibility(View.GONE);
			tv_qiantuo.setVisibility(View.GONE);
			qiantuoContainer.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			playCode= "12";
			GameIndex=11;
			GameNameIndex = 0;
			dissPop();
			clear();
			break;
		case R.id.layout_top_tv_select:
			showPop();
			break;
		case R.id.radio0:
			// Resets every selection and the cost line.
			clear();
			break;
		case R.id.radio1:
			// 历史记录
			startActivity(new Intent(mContext, PrizeRecordActivity.class)
					.putExtra("GameName", "Jx107"));
			break;
		case R.id.radio3:
			intent = new Intent(mContext, DoubleColorConfirmActivity.class);
			String ballslistStr = "";
			isMultiple="0";
			switch (GameIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// 判断号码不能小于GameIndex+1
				if (redNums.size() <= GameIndex) {
					MyToast.ShowShortToast(mContext, "请至少选" + (GameIndex + 1)
							+ "个球!!");
					return;
				}
				// More numbers than the mode needs marks the bet as multiple. Example: pick-two
				// with 3 numbers sends playCode "2" and isMultiple "1"; with exactly 2 numbers,
				// isMultiple is "0".
				if (redNums.size() > GameIndex + 1) {
					playCode= playCodeStr[GameNameIndex];
					isMultiple="1";
				} else {
					playCode= playCodeStr[GameNameIndex];
					isMultiple="0";
				}
				ballslistStr = GloableData
						.get1ListDataDoubleballs(redNums);
				break;
			case 8:
				// 前二直选
				if(redNums.size()>=1&&qiantuoNums.size()>=1){
					ballslistStr=GloableData.get1ListDataDoubleballs(redNums, qiantuoNums);
				}else{
					ballnumslect("每位至少选一个号码");
					return;
				}					
				break;
			case 9://前二组选
				if(redNums.size()<2){
					MyToast.ShowShortToast(mContext, "请至少选2个球!!");
					return;
				}
				ballslistStr = GloableData
						.get1ListDataDoubleballs(redNums);												
				break;
			case 10://前三直选
				if(redNums.size()>=1&&qiantuoNums.size()>=1&&qiansanNums.size()>=1){
					ballslistStr=GloableData.get1ListDataDoubleballs(redNums, qiantuoNums,qiansanNums);
				}else{
					ballnumslect("每位至少选一个号码");
					return;
				}					
				break;
			case 11:
				if(redNums.size()<3){
					MyToast.ShowShortToast(mContext, "请至少选3个球!!");
					return;
				}
				ballslistStr = GloableData
						.get1ListDataDoubleballs(redNums);
				break;
			}
			// Only redNums goes as a list. The position lists reach the confirm screen only inside
			// ballslistStr, and whitchActivity carries the mode, for example
			// "JiangXi115Activity8".
			intent.putIntegerArrayListExtra("redlist", redNums);
			intent.putExtra("gameName", "Jx107");
			intent.putExtra("ballslistStr", ballslistStr);
			intent.putExtra("issueNumber", String.valueOf(IssueNumber));
			intent.putExtra("playCode", playCode);
			intent.putExtra("note", note);// 注数传过去
			intent.putExtra("pre", 2);
			intent.putExtra("isMultiple", isMultiple);
			intent.putExtra("whitchActivity", "JiangXi115Activity"
					+ GameIndex);
			startActivity(intent);
			break;
		}
	}
	/**
	 * Hides the position labels and the second and third grids; used by the pick-N modes, which
	 * use only the first grid.
	 */
	private void qian(){
		tv_qiansan.setVisibility(View.GONE);
		tv_qiandan.setVisibility(View.GONE);
		tv_qiantuo.setVisibility(View.GONE);
		qiantuoContainer.setVisibility(View.GONE);
		qiansanContainer.setVisibility(View.GONE);
	}
	@Override
	protected void onRestart() {
		// Asks for the password again only when AppManager reports a stop and AppContext.isStatus
		// is set, using the same "myconfig" checks as onResume. Unlike onResume, it does not touch
		// isOn.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String pass = Preferences.getPrefer(this, "myconfig").getString(
						"password" + phoneno, "");
				// 判断密码是否存在
				if (!pass.equals("")) {
					// 跳到输入密码界面
					Intent i = new Intent(mContext, SetPasswordActivity.class);
					startActivity(i);
				}
			}
		}
		super.onRestart();
	}
}
