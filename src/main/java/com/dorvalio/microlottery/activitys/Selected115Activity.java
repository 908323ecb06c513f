/*
 * Runs a pick-from-eleven betting screen with up to three grids of balls numbered 1 to 11, where
 * the play mode chosen from a popup decides which grids show, how many balls are needed and how
 * bets are counted. Grid taps go through ballselect into three shared selection lists, and each
 * change calls changeNotice, which recomputes note and shows its cost at 2 per bet. Shaking the
 * phone refills the lists at random for the current mode; the listener is registered in onResume
 * and removed in onPause. The confirm button checks the selection for the mode and sends the
 * encoded balls, play code, bet count and issue number to DoubleColorConfirmActivity. onResume and
 * onRestart open the password screen when a lock password is stored.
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
import java.util.List;
import java.util.Random;
import java.util.Timer;
import java.util.TimerTask;

public class Selected115Activity extends BaseActivity implements View.OnClickListener {
	private PollAdapter redNumAdapter;
	private PollAdapter qiantuoAdapter;
	private PollAdapter qiansanAdapter;
	/**
	 * Picks from the first grid: the only grid in 任N and group modes, position one in direct
	 * modes, and the 胆码 in 胆拖 modes. The adapters are built on these same list objects, so they
	 * are cleared in place rather than replaced.
	 */
	private ArrayList<Integer> redNums;
	/**
	 * Picks from the second grid: position two in direct modes, or the 拖码 in 胆拖 modes.
	 */
	private ArrayList<Integer> qiantuoNums;
	/**
	 * Picks from the third grid, used only by 前三直选 (GameIndex 10).
	 */
	private ArrayList<Integer> qiansanNums;
	private GridView redNumContainer;
	private GridView qiantuoContainer;
	private GridView qiansanContainer;
	/**
	 * Mode selector read by changeNotice, the shake handler and the confirm button: 0 to 7 are 任一
	 * to 任八 needing GameIndex + 1 balls, 8 to 11 are the 前二/前三 direct and group modes, and 21 to
	 * 27 are the 胆拖 modes.
	 */
	int GameIndex;
	int IssueNumber;// 投注期号
	int IssueAmount = 1;// 投注期数
	int IsStopBooking = 0;
	String playCode = "";// 玩法Code
	String isMultiple = "0";// 是否倍投0 1
	int Multiples;// 倍数
	int danma;// 胆码
	/**
	 * -1 outside 胆拖 modes; in 胆拖 modes it is the most 胆码 allowed, and a bet needs confermIndex + 1
	 * numbers in total, e.g. 2 for 任二胆拖.
	 */
	int confermIndex = -1;
	int tuoma = 1;
	int IsZhui;
	int NumberList;
	int PageCode;
	/**
	 * For 任N modes, the index into playCodeStr and the count used by the shake fill (GameNameIndex
	 * + 1 balls); all other modes set it to 0.
	 */
	int GameNameIndex;
	/**
	 * Play codes for 任一 to 任八, picked by GameNameIndex on confirm; the other modes assign playCode
	 * directly as "9" to "19".
	 */
	String[] playCodeStr = { "1", "2", "3", "4", "5", "6", "7", "8" };
	Button layout_top_btn_left, layout_top_btn_right;
	TextView layout_top_tv_title;
	TextView layout_top_tv_select;
	TextView act_tv_money;
	private SensorManager manager;
	Button layout_btn_renyi;
	Button layout_btn_rener;
	Button layout_btn_rensan;
	Button layout_btn_rensi;
	Button layout_btn_renwu;
	Button layout_btn_renliu;
	Button layout_btn_renqi;
	Button layout_btn_renba;
	Button layout_btn_qianezx;
	Button layout_btn_qianezux;
	Button layout_btn_qianszhix;
	Button layout_btn_qianszux;
	Button layout_btn_renedt;
	Button layout_btn_rensdt;
	Button layout_btn_rensidt;
	Button layout_btn_renwdt;
	Button layout_btn_renldt;
	Button layout_btn_renqdt;
	Button layout_btn_renbdt;
	PopupWindow showCountpop;
	private ShakeListener listener;
	Context mContext;
	CustomDigitalClock remainTime;
	TextView tv_note;
	TextView tv_qiandan;
	TextView tv_qiantuo;
	TextView tv_qiansan;
	Button radio0, radio1, radio3;
	/**
	 * Bet count last computed by changeNotice; it is shown as the cost and sent with the order.
	 */
	long note;
	String[] GameName = { "renyi", "rener", "rensan", "rensi", "qianezx",
			"renedt" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before init, because init looks up every view by id.
		setContentView(R.layout.activity_selected115_grid);
		init();

	}

	@Override
	protected void onDestroy() {
		// Stops the screen-state tracking that onPause starts.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * Toggles num in listNo and recolours the tapped ball to match, unless num is already in one
	 * of the two other lists. In that case it shows a warning and changes nothing, so no number
	 * sits in two positions at once. In modes with one grid both other lists are empty, so only
	 * the toggle applies.
	 */
	private void ballselect(List<Integer> listHave, List<Integer> listHave1,
			List<Integer> listNo, View view, Integer num) {
		TextView tv_red = (TextView) view;
		if (listHave.contains(num) || listHave1.contains(num)) {
			ballnumslect(" 前一 前二号码不可相同");
		} else {

			if (listNo.contains(num)) {
				listNo.remove(num);
				tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
				tv_red.setTextColor(getResources().getColor(
						R.color.text_color_redball));

			} else {
				listNo.add(num);
				tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
				tv_red.setTextColor(Color.WHITE);
			}

		}
	}

	private void ballnumslect(String numslect) {
		// Shows a cancelable alert with the given text; the TimerTask closes it after 2000 ms and
		// then cancels its own Timer, so the timer thread ends after that one run.
		AlertDialog.Builder builder = new AlertDialog.Builder(this.mContext);
		builder.setTitle("提示");
		builder.setMessage(numslect);

		builder.setCancelable(true);

		final AlertDialog dlg = builder.create();
		dlg.show();
		// 2秒之后让该对话框消失（定时取消功能）
		final Timer t = new Timer();
		t.schedule(new TimerTask() {
			public void run() {
				dlg.dismiss();
				t.cancel();
			}
		}, 2000);
	}

	private void init() {
		mContext = this;
		// The issue number comes from AppContext as text; Integer.valueOf throws
		// NumberFormatException if it is not numeric, which would stop onCreate.
		IssueNumber = Integer.valueOf(AppContext.getIssueNumber());
		tv_note = (TextView) findViewById(R.id.tv_note);
		tv_note.setOnClickListener(this);

		tv_qiandan = (TextView) findViewById(R.id.tv_qiandan);
		tv_qiantuo = (TextView) findViewById(R.id.tv_qiantuo);
		tv_qiansan = (TextView) findViewById(R.id.tv_qiansan);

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
		remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);// 剩余投注时间显示
		// The countdown ends at the current time in milliseconds plus AppContext's remaining time.
		remainTime.setEndTime(System.currentTimeMillis()
				+ AppContext.getTimeCountDown());
		act_tv_money = (TextView) findViewById(R.id.act_tv_money);

		redNums = new ArrayList<Integer>();
		qiantuoNums = new ArrayList<Integer>();
		qiansanNums = new ArrayList<Integer>();
		redNumContainer = (GridView) findViewById(R.id.gv_red);
		// Each grid has seven columns, so the 11 balls take two rows. Horizontal spacing is tuned
		// only for exact resolutions matching getMetrics' text (e.g. "720 * 1280" gives 20); any
		// other size keeps the layout default.
		redNumContainer.setNumColumns(7);
		if (getMetrics().trim().equals("480 * 800")) {
			redNumContainer.setHorizontalSpacing(8);
		} else if (getMetrics().trim().equals("480 * 854")) {
			redNumContainer.setHorizontalSpacing(9);
		} else if (getMetrics().trim().equals("720 * 1280")) {
			redNumContainer.setHorizontalSpacing(20);
		}
		redNumContainer.setVerticalSpacing(13);
		// The adapter gets 11 as its ball count and the live redNums list, so it reflects taps and
		// shake fills after notifyDataSetChanged.
		redNumAdapter = new PollAdapter(this, 11, redNums,
				R.drawable.caipiao_ball_qiu_red);
		redNumContainer.setAdapter(redNumAdapter);
		redNumContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Integer num = (Integer) qiantuoAdapter.getItem(position);
				TextView tv_red = (TextView) view;
				ballselect(qiansanNums, qiantuoNums, redNums, view, num);
				// In 胆拖 modes, a tap that takes the 胆码 count past confermIndex is undone.
				// ballselect appended the new number, so removing the last element drops exactly
				// that pick, and the ball is reset to its default look. Example: 任三胆拖 allows 2, so
				// a third pick shows the warning and is reverted. Outside 胆拖 modes confermIndex is
				// -1 and this branch is skipped.
				if (confermIndex > -1 && redNums.size() > confermIndex) {
					ballnumslect("胆码选择个数不能超过" + confermIndex + "个");
					redNums.remove(redNums.size() - 1);
					tv_red.setTextColor(getResources().getColor(R.color.text_color_redball));
					tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
				} else {
					changeNotice();
				}

			}
		});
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
				TextView view1 = (TextView) view;
				Integer num = (Integer) qiantuoAdapter.getItem(position);
				// A second-grid pick is refused if the number is already in the third or first
				// grid.
				ballselect(qiansanNums, redNums, qiantuoNums, view, num);
				changeNotice();

			}
		});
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
				Integer num = (Integer) qiantuoAdapter.getItem(position);
				// A third-grid pick is refused if the number is already in the first or second
				// grid.
				ballselect(redNums, qiantuoNums, qiansanNums, view, num);
				changeNotice();
			}
		});
		// Shows the starting cost line for mode 0 with nothing selected, which is 0 bets.
		changeNotice();
		// Only the manager is fetched here; the shake listener is attached in onResume, which runs
		// after onCreate.
		manager = (SensorManager) mContext.getSystemService(SENSOR_SERVICE);

	}

	// 屏幕状态对象【监听锁屏、解锁】
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	// 锁屏、解锁变量
	public boolean isOn = false;

	@Override
	public void onPause() {
		// The shake listener is removed while paused, so shakes in the background change nothing.
		// Screen tracking then begins, and isOn records whether the screen went off. onResume
		// reads that flag.
		manager.unregisterListener(listener);
		mScreenObserver
				.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
					public void onScreenOn() {
						isOn = false;
					}

					public void onScreenOff() {
						isOn = true;
					}
				});
		super.onPause();
	}

	@Override
	public void onResume() {

		// The password screen opens only if the screen went off while paused, the lock is enabled
		// in "myconfig", and a non-empty password is stored under "password" plus the saved
		// username. isOn is reset so it opens once per screen-off.
		if (isOn) {
			// 获取锁屏状态
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (b) {

				// 进入应用后显示锁屏
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");

				if (!password.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					// 回复原来的全局变量
					isOn = false;
				}
			}
		}
		// A new listener is built on each resume, pairing with the unregister in onPause so only
		// one is active.
		registerSensor();
		super.onResume();

	}

	/**
	 * 获取分辨率
	 */
	private String getMetrics() {
		// Returns the display size in pixels as "width * height", e.g. "480 * 800"; init compares
		// this exact text.
		DisplayMetrics outMetrics = new DisplayMetrics();
		this.getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		String metrics = outMetrics.widthPixels + " * "
				+ outMetrics.heightPixels;
		return metrics;
	}

	public void clear() {
		// Empties all three selections and redraws the grids, then changeNotice shows 0 bets,
		// since every mode needs at least one pick.
		redNums.clear();
		qiantuoNums.clear();
		qiansanNums.clear();
		redNumAdapter.notifyDataSetChanged();
		qiantuoAdapter.notifyDataSetChanged();
		qiansanAdapter.notifyDataSetChanged();
		changeNotice();
	}

	// 注册、监听手机摇动
	private void registerSensor() {

		listener = new ShakeListener(mContext) {
			Random random = new Random();
			int numqianyi;
			int numqianer;

			@Override
			public void createPure() { //任  选 一至八  五到十一  复  选  摇出结果 (不包括胆拖玩法）
				redNums.clear();
				qiantuoNums.clear();
				qiansanNums.clear();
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
					ShowQianerZuNum();
					break;
				case 10:
					ShowQiansanNum();
					break;
				case 11:
					ShowQiansanZuNum();
					break;

				}
				redNumAdapter.notifyDataSetChanged();
				qiantuoAdapter.notifyDataSetChanged();
				qiansanAdapter.notifyDataSetChanged();
				changeNotice();

			}

			private void ShowRenNum() {
				// Draws numbers 1 to 11 and redraws on duplicates until GameNameIndex + 1 distinct
				// balls are chosen, e.g. 3 for 任三. At most 8 of 11 are needed, so the loop ends.
				while (redNums.size() < GameNameIndex + 1) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}
			}

			private void ShowQianerZuNum() {
				// Fills two distinct numbers for 前二组选.
				while (redNums.size() < 2) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}
			}

			private void ShowQianerNum() {
				// One number for each of the first two positions. The second is redrawn until it
				// differs from the first, which matches the rule ballselect enforces on taps.
				while (redNums.size() < 1) {
					numqianyi = random.nextInt(11) + 1;
					if (!redNums.contains(numqianyi)) {
						redNums.add(numqianyi);
					}
				}
				while (qiantuoNums.size() < 1) {
					numqianer = random.nextInt(11) + 1;
					if (!qiantuoNums.contains(numqianer) && !redNums.contains(numqianer)) {
						qiantuoNums.add(numqianer);
					}
				}
			}

			private void ShowQiansanZuNum() {
				// Fills three distinct numbers for 前三组选.
				while (redNums.size() < 3) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}
			}

			private void ShowQiansanNum() {
				// One number per position for 前三直选, each redrawn until it differs from the
				// positions already filled.
				while (redNums.size() < 1) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}
				while (qiantuoNums.size() < 1) {
					int num = random.nextInt(11) + 1;
					if (!qiantuoNums.contains(num) && !redNums.contains(num)) {
						qiantuoNums.add(num);
					}
				}
				while (qiansanNums.size() < 1) {
					int num = random.nextInt(11) + 1;
					if (!qiansanNums.contains(num) && !redNums.contains(num)
							&& !qiantuoNums.contains(num)) {
						qiansanNums.add(num);
					}
				}
			}

			private void ShowDanTuo() { // 摇出结果 胆拖 玩法
				while (redNums.size() < random.nextInt(danma) + 1) {
					int num = random.nextInt(11) + 1;
					if (!redNums.contains(num)) {
						redNums.add(num);
					}
				}
				while (qiantuoNums.size() < random.nextInt(11 - danma) + danma) {
					int num = random.nextInt(11) + 1;
					if (!qiantuoNums.contains(num)) {
						qiantuoNums.add(num);
					}
				}
			}

		};
		// Listens to the accelerometer at the fastest sensor rate.
		manager.registerListener(listener,
				manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
				SensorManager.SENSOR_DELAY_FASTEST);
	}

	/**
	 * Sets note for the current mode and writes the cost line. 任N modes use C(picks, N) built from
	 * GloableData.factorial. Group modes use C(picks, 2) or C(picks, 3). Direct modes multiply the
	 * per-position counts.
	 */
	private void changeNotice() { // //变幻注数
		int redSize;
		int redSize_qian1;
		int redSize_qian2;
		int redSize1;
		int redSize_qian11;
		int redSize_qian22;
		int redSize_qian33;
		int redSize2;
		int temp_inat;
		switch (GameIndex) {
		case 0:
		case 1:
		case 2:
		case 3:
		case 4:
		case 5:
		case 6:
		case 7:
			redSize = redNums.size();
			// With N = GameIndex + 1, e.g. 任二 with 4 picks gives 4!/(2!·2!) = 6 bets; fewer than N
			// picks gives 0.
			if (redSize >= GameIndex + 1) {
				note = GloableData.factorial(redSize)
						/ (GloableData.factorial(GameIndex + 1) * GloableData
								.factorial(redSize - (GameIndex + 1)));
			} else {
				note = 0;
			}
			break;
		case 8:
			redSize_qian1 = redNums.size();
			redSize_qian2 = qiantuoNums.size();
			if (redSize_qian1 > 0 && redSize_qian2 > 0) {
				// Every ordered pair is a bet, e.g. 2 first-position and 3 second-position picks
				// give 6.
				note = redSize_qian1 * redSize_qian2;

			} else {
				note = 0;
			}
			break;
		case 9:
			redSize1 = redNums.size();
			if (redSize1 >= 2) {
				note = GloableData.factorial(redSize1)
						/ (GloableData.factorial(2) * GloableData
								.factorial(redSize1 - 2));
			} else {
				note = 0;
			}
			break;
		case 10:
			redSize_qian11 = redNums.size();
			redSize_qian22 = qiantuoNums.size();
			redSize_qian33 = qiansanNums.size();
			if (redSize_qian11 > 0 && redSize_qian22 > 0 && redSize_qian33 > 0) {
				// Product of the three position counts, e.g. 2·1·3 = 6 bets.
				note = redSize_qian11 * redSize_qian22 * redSize_qian33;

			} else {
				note = 0;
			}
			break;
		case 11:
			redSize2 = redNums.size();
			if (redSize2 >= 3) {
				note = GloableData.factorial(redSize2)
						/ (GloableData.factorial(3) * GloableData
								.factorial(redSize2 - 3));
			} else {
				note = 0;
			}
			break;

		case 21:
		case 22:
		case 23:
		case 24:
		case 25:
		case 26:
		case 27:
			// Too many 胆码 shows the warning and returns before the cost line is rewritten, so the
			// previous text stays. Otherwise danma and tuoma are replaced by the live counts. The
			// 拖码 must fill the remaining confermIndex + 1 − danma slots: 任三胆拖 with 1 胆码 and 4 拖码
			// needs 2 more, giving C(4,2) = 6.
			if (redNums.size() > confermIndex) {
				ballnumslect("胆码选择个数不能超过" + confermIndex + "个");
				return;
			} else {
				danma = redNums.size();
				tuoma = qiantuoNums.size();
				if (danma + tuoma < confermIndex + 1) {
					note = 0;
				} else {
					temp_inat = confermIndex + 1 - danma;
					note = GloableData.factorial(tuoma)
							/ (GloableData.factorial(temp_inat) * GloableData
									.factorial(tuoma - temp_inat));
				}
			}
			break;
		}
		// The multiplier is fixed at 1 and the cost is note × 2 with ".00" appended, placed in a
		// coloured font span, e.g. 6 bets give "12.00元".
		String notice = "2元x" + note + "注x1倍= "
				+ "<font color=#E61A6B>" + (note * 2) +".00</font>"+"元";
		act_tv_money.setText(Html.fromHtml(notice));
	}

	private void showPop() {

		// A tap on the selector closes the popup if it is open; otherwise a new one is inflated
		// and each mode button is rebound to this activity's onClick.
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		} else {

			View view = LayoutInflater.from(this).inflate(
					R.layout.layout_selected115_select, null);
			int[] location = new int[2];
			view.getLocationInWindow(location);
			int x = location[0] + 180;
			int y = location[1];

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
			layout_btn_qianezux = (Button) view
					.findViewById(R.id.layout_btn_qianezux);
			layout_btn_qianezux.setOnClickListener(this);
			layout_btn_qianszhix = (Button) view
					.findViewById(R.id.layout_btn_qianszhix);
			layout_btn_qianszhix.setOnClickListener(this);
			layout_btn_qianszux = (Button) view
					.findViewById(R.id.layout_btn_qianszux);
			layout_btn_qianszux.setOnClickListener(this);
			layout_btn_renedt = (Button) view.findViewById(R.id.layout_btn_renedt);
			layout_btn_renedt.setOnClickListener(this);
			layout_btn_rensdt = (Button) view.findViewById(R.id.layout_btn_rensdt);
			layout_btn_rensdt.setOnClickListener(this);
			layout_btn_rensidt = (Button) view
					.findViewById(R.id.layout_btn_rensidt);
			layout_btn_rensidt.setOnClickListener(this);
			layout_btn_renwdt = (Button) view.findViewById(R.id.layout_btn_renwdt);
			layout_btn_renwdt.setOnClickListener(this);
			layout_btn_renldt = (Button) view.findViewById(R.id.layout_btn_renldt);
			layout_btn_renldt.setOnClickListener(this);
			layout_btn_renqdt = (Button) view.findViewById(R.id.layout_btn_renqdt);
			layout_btn_renqdt.setOnClickListener(this);
			layout_btn_renbdt = (Button) view.findViewById(R.id.layout_btn_renbdt);
			layout_btn_renbdt.setOnClickListener(this);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			// The popup is the screen width minus 25 px wide and 600 px tall, anchored under the
			// title.
			showCountpop = new PopupWindow(view, dm.widthPixels - 25, 600);

			// A background drawable is set along with outside touch, so tapping outside can
			// dismiss the popup.
			showCountpop.setBackgroundDrawable(new BitmapDrawable());
			showCountpop.setOutsideTouchable(true);
			showCountpop.showAsDropDown(layout_top_tv_title);
		}

	}

	void dissPop() {
		// Does nothing when no popup was created or it is already hidden, so mode buttons can call
		// it freely.
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		}

	}

	@Override
	public void onClick(View v) {
		// The 任N branches below set GameIndex, GameNameIndex and confermIndex before clear(). That
		// order matters, because clear calls changeNotice, which reads those fields for the new
		// mode. playCode for these modes is assigned only on confirm.
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_tv_select:
			showPop();
			break;
		case R.id.layout_top_btn_right:
			startActivity(new Intent(mContext, HelpCenterDetailActivity.class)
					.putExtra("Type", 1).putExtra("index", 3));
			break;
		case R.id.layout_btn_renyi:
			layout_top_tv_title.setText("任一");
			// Hides the second and third grids, since 任N picks all go in the first grid.
			qian();
			GameIndex = 0;
			GameNameIndex = 0;
			confermIndex = -1;
			dissPop();
			clear();
			break;

		case R.id.layout_btn_rener:
			layout_top_tv_title.setText("任二");
			tv_note.setText("任2：至少选2个");
			qian();
			GameIndex = 1;
			GameNameIndex = 1;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_rensan:
			layout_top_tv_title.setText("任三");
			tv_note.setText("任3：至少选3个");
			qian();
			GameIndex = 2;
			GameNameIndex = 2;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_rensi:
			layout_top_tv_title.setText("任四");
			tv_note.setText("任4：至少选4个");
			qian();
			GameIndex = 3;
			GameNameIndex = 3;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renwu:
			layout_top_tv_title.setText("任五");
			tv_note.setText("任5：至少选5个");
			qian();
			GameIndex = 4;
			GameNameIndex = 4;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renliu:
			layout_top_tv_title.setText("任六");
			tv_note.setText("任6：至少选6个");
			qian();
			GameIndex = 5;
			GameNameIndex = 5;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renqi:
			layout_top_tv_title.setText("任七");
			tv_note.setText("任7：至少选7个");
			qian();
			GameIndex = 6;
			GameNameIndex = 6;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renba:
			layout_top_tv_title.setText("任八");
			tv_note.setText("任8：至少选8个");
			qian();
			GameIndex = 7;
			GameNameIndex = 7;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		// 前二直选 shows the first two grids with position labels and hides the third.
		case R.id.layout_btn_qianezx:
			layout_top_tv_title.setText("前二直选");
			tv_note.setText("前二直选");
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("前一（号码不可与前二相同）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("前二");
			qiantuoContainer.setVisibility(View.VISIBLE);
			playCode = "9";
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			GameIndex = 8;
			GameNameIndex = 0;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		// 前二组选 uses only the first grid.
		case R.id.layout_btn_qianezux:
			layout_top_tv_title.setText("前二组选");
			tv_note.setText("前二组选");
			tv_qiandan.setVisibility(View.GONE);
			tv_qiantuo.setVisibility(View.GONE);
			qiantuoContainer.setVisibility(View.GONE);
			playCode = "10";
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			GameIndex = 9;
			GameNameIndex = 0;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		// 前三直选 shows all three grids, one per position.
		case R.id.layout_btn_qianszhix:
			layout_top_tv_title.setText("前三直选");
			tv_note.setText("前三直选");
			tv_qiansan.setVisibility(View.VISIBLE);
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("前一（号码不可与前二相同）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("前二");
			qiantuoContainer.setVisibility(View.VISIBLE);
			qiansanContainer.setVisibility(View.VISIBLE);
			playCode = "11";
			GameIndex = 10;
			GameNameIndex = 0;
			confermIndex = -1;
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
			playCode = "12";
			GameIndex = 11;
			GameNameIndex = 0;
			confermIndex = -1;
			dissPop();
			clear();
			break;
		// 胆拖 modes show the 胆码 grid and the 拖码 grid. confermIndex caps the 胆码 count. The danma and
		// tuoma values here are overwritten when clear runs changeNotice.
		case R.id.layout_btn_renedt:
			layout_top_tv_title.setText("任二胆拖");
			tv_note.setText("任二胆拖");

			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("胆码（从1-11中选1个）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("拖码（从1-11中选1-10个）");
			qiantuoContainer.setVisibility(View.VISIBLE);
			playCode = "13";
			GameIndex = 21;
			danma = 1;
			tuoma = 1;
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			confermIndex = 1;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_rensdt:
			layout_top_tv_title.setText("任三胆拖");
			tv_note.setText("任三胆拖");
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("胆码（从1-11中选1-2个）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("拖码（从1-11中选2-10个）");
			qiantuoContainer.setVisibility(View.VISIBLE);
			GameIndex = 22;
			playCode = "14";
			danma = 2;
			tuoma = 2;
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			confermIndex = 2;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_rensidt:
			layout_top_tv_title.setText("任四胆拖");
			tv_note.setText("任四胆拖");
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("胆码（从1-11中选1-3个）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("拖码（从1-11中选3-10个）");
			qiantuoContainer.setVisibility(View.VISIBLE);
			GameIndex = 23;
			playCode = "15";
			danma = 3;
			tuoma = 3;
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			confermIndex = 3;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renwdt:
			layout_top_tv_title.setText("任五胆拖");
			tv_note.setText("任五胆拖");
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("胆码（从1-11中选1-4个）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("拖码（从1-11中选4-10个）");
			qiantuoContainer.setVisibility(View.VISIBLE);
			playCode = "16";
			GameIndex = 24;
			danma = 4;
			tuoma = 4;
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			confermIndex = 4;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renldt:
			layout_top_tv_title.setText("任六胆拖");
			tv_note.setText("任六胆拖");
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("胆码（从1-11中选1-5个）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("拖码（从1-11中选5-10个）");
			qiantuoContainer.setVisibility(View.VISIBLE);
			playCode = "17";
			GameIndex = 25;
			danma = 5;
			tuoma = 5;
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			confermIndex = 5;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renqdt:
			layout_top_tv_title.setText("任七胆拖");
			tv_note.setText("任七胆拖");
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("胆码（从1-11中选1-6个）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("拖码（从1-11中选6-10个）");
			qiantuoContainer.setVisibility(View.VISIBLE);
			playCode = "18";
			GameIndex = 26;
			danma = 6;
			tuoma = 6;
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			confermIndex = 6;
			dissPop();
			clear();
			break;
		case R.id.layout_btn_renbdt:
			layout_top_tv_title.setText("任八胆拖");
			tv_note.setText("任八胆拖");
			tv_qiandan.setVisibility(View.VISIBLE);
			tv_qiandan.setText("胆码（从1-11中选1-7个）");
			tv_qiantuo.setVisibility(View.VISIBLE);
			tv_qiantuo.setText("拖码（从1-11中选7-10个）");
			qiantuoContainer.setVisibility(View.VISIBLE);
			playCode = "19";
			GameIndex = 27;
			danma = 7;
			tuoma = 7;
			tv_qiansan.setVisibility(View.GONE);
			qiansanContainer.setVisibility(View.GONE);
			confermIndex = 7;
			dissPop();
			clear();
			break;
		case R.id.radio0:
			clear();
			break;
		case R.id.radio1:
			startActivity(new Intent(mContext, PrizeRecordActivity.class)
					.putExtra("GameName", "107"));
			break;
		// Checks the selection for the mode and returns early with a message if it is not enough;
		// otherwise the order is sent to the confirmation screen.
		case R.id.radio3:
			Intent intent = new Intent(mContext,
					DoubleColorConfirmActivity.class);
			String ballslistStr = "";
			// Reset on every confirm, so only a 任N bet with more than N picks is flagged as
			// multiple.
			isMultiple = "0";

			switch (GameIndex) {
			case 0:
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 7:
				// Fewer than GameIndex + 1 picks is rejected, e.g. 任三 with 2 balls.
				if (redNums.size() <= GameIndex) {
					MyToast.ShowShortToast(mContext, "请至少选" + (GameIndex + 1)
							+ "个球!!");
					return;
				} else {

					// More picks than the mode needs means several combinations, e.g. 任二 with 3
					// balls, so isMultiple is "1"; the code comes from playCodeStr, e.g. "3" for
					// 任三.
					if (redNums.size() > GameIndex + 1) {
						playCode = playCodeStr[GameNameIndex];
						isMultiple = "1";
					} else {

						playCode = playCodeStr[GameNameIndex];
						isMultiple = "0";
					}
					// The picks are encoded by GloableData.get1ListDataDoubleballs, using the
					// one-, two- or three-list form to match the mode's grids.
					ballslistStr = GloableData.get1ListDataDoubleballs(redNums);
				}
				break;
			case 8:// 前二直选
				if (redNums.size() < 1 || qiantuoNums.size() < 1) {
					ballnumslect("每位至少选一个号码");
					return;
				}
				ballslistStr = GloableData.get1ListDataDoubleballs(redNums,
						qiantuoNums);
				break;
			case 9:// 前二组选
				if (redNums.size() < 2) {
					MyToast.ShowShortToast(mContext, "请至少选2个球!!");
					return;
				}
				ballslistStr = GloableData.get1ListDataDoubleballs(redNums);
				break;
			case 10:// 前三直选
				if (redNums.size() < 1 || qiantuoNums.size() < 1
						|| qiansanNums.size() < 1) {
					ballnumslect("每位至少选一个号码");
					return;
				}
				ballslistStr = GloableData.get1ListDataDoubleballs(redNums,
						qiantuoNums, qiansanNums);
				break;
			case 11:// 前三组选
				if (redNums.size() < 3) {
					MyToast.ShowShortToast(mContext, "请至少选3个球!!");
					return;
				}
				ballslistStr = GloableData.get1ListDataDoubleballs(redNums);
				break;
			case 21:// 任二胆拖
			case 22:// 任三胆拖
			case 23:// 任四胆拖
			case 24:// 任五胆拖
			case 25:// 任六胆拖
			case 26:// 任七胆拖
			case 27:// 任八胆拖
				// Only the 胆码 minimum is checked here; the total count is checked by the
				// confermIndex switch below.
				if (redNums.size() < 1) {
					ballnumslect("胆码至少选1个");
					return;
				}
				ballslistStr = GloableData.get1ListDataDoubleballs(redNums,
						qiantuoNums);
				break;

			}
			// Applies only in 胆拖 modes, where confermIndex is 1 to 7; -1 matches no case. 胆码 plus
			// 拖码 must reach confermIndex + 1, e.g. at least 4 for 任四胆拖.
			switch (confermIndex) {
			case 1:
				if (redNums.size() + qiantuoNums.size() < 2) {
					ballnumslect("胆码拖码 必须超过2个");
					return;
				}
				break;
			case 2:
				if (redNums.size() + qiantuoNums.size() < 3) {
					ballnumslect("胆码拖码 必须超过3个");
					return;
				}

				break;

			case 3:
				if (redNums.size() + qiantuoNums.size() < 4) {
					ballnumslect("胆码拖码 必须超过4个");
					return;
				}
				break;

			case 4:
				if (redNums.size() + qiantuoNums.size() < 5) {
					ballnumslect("胆码拖码 必须超过5个");
					return;
				}
				break;

			case 5:
				if (redNums.size() + qiantuoNums.size() < 6) {
					ballnumslect("胆码拖码 必须超过6个");
					return;
				}
				break;

			case 6:
				if (redNums.size() + qiantuoNums.size() < 7) {
					ballnumslect("胆码拖码 必须超过7个");
					return;
				}
				break;

			case 7:
				if (redNums.size() + qiantuoNums.size() < 8) {
					ballnumslect("胆码拖码 必须超过8个");
					return;
				}
				break;

			}

			intent.putExtra("gameName", "107");
			intent.putExtra("ballslistStr", ballslistStr);
			// The issue number is sent as text, note as a long, and whitchActivity tags the source
			// with the mode, e.g. "Selected115Activity8".
			intent.putExtra("issueNumber", new StringBuilder().append(
					IssueNumber).toString());
			intent.putExtra("playCode", playCode);
			intent.putExtra("note", note);
			intent.putExtra("pre", 2);
			intent.putExtra("isMultiple", isMultiple);
			intent.putExtra("whitchActivity", "Selected115Activity" + GameIndex);
			startActivity(intent);
			break;
		}
	}

	/**
	 * Hides the position labels and the second and third grids, leaving only the first grid.
	 */
	private void qian() {
		tv_qiandan.setVisibility(View.GONE);
		tv_qiansan.setVisibility(View.GONE);
		tv_qiantuo.setVisibility(View.GONE);
		qiantuoContainer.setVisibility(View.GONE);
		qiansanContainer.setVisibility(View.GONE);
	}

	@Override
	protected void onRestart() {
		// 判断是否是从后台运行回复到前台的,应用程序的存活状态
		boolean isAppStatus = AppManager.getAppManager().isOnStop();

		// Opens the password screen when AppManager reports the app had stopped and
		// AppContext.isStatus is set, the lock is enabled, and a password is stored for the saved
		// username; unlike onResume, this path does not use isOn.
		if (isAppStatus && AppContext.isStatus) {

			// 获取锁屏的状态
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");

				if (!password.equals("")) {
					startActivity(new Intent(mContext,
							SetPasswordActivity.class));
				}
			}

		}
		super.onRestart();
	}
}
