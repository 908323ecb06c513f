/*
 * Shows the details of one lottery draw. onCreate reads the "LottId" and "IssueNumber" extras and
 * runs init before getData, because getData passes the mContext that init sets. getData sends a
 * PRIZEDETAILS XML request, and its callback stores the parsed bean in prizeDetailsBean and posts
 * a message to mHandler. mHandler closes the progress dialog and then either fills the texts,
 * number balls and bonus list or shows the server's error. Separately, onPause registers a screen
 * listener that sets isOn, and onResume and onRestart use that flag and saved preferences to open
 * SetPasswordActivity.
 */
package com.dorvalio.microlottery.activitys.prize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.framework.adapters.BonsuAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.PrizeDetailsBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

/**
 * 开奖详情
 */
public class PrizeDetailsActivity extends BaseActivity implements View.OnClickListener {

	private Context mContext;
	private TextView layout_top_tv_title;
	private Button layout_top_btn_left;

	/**
	 * Set by the request callback just before message 0 is sent, and read only in mHandler's case
	 * 0.
	 */
	PrizeDetailsBean prizeDetailsBean;

	/**
	 * Replaced in onCreate by the intent extras and sent inside the request XML.
	 */
	String LottId = "";
	String IssueNumber = "";

	LinearLayout layout_item_prize_lastly_lin_balls;
	private TextView act_tv_prizedatials_gamename;
	private TextView act_tv_prizedatials_issueNumber;
	private TextView act_tv_prizedatials_betmoney;
	private TextView act_tv_prizedatials_bonusbalance;
	BonsuAdapter bonsuAdapter;
	ListView listView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prizedetails);
		LottId = getIntent().getStringExtra("LottId");
		IssueNumber = getIntent().getStringExtra("IssueNumber");
		init();
		getData();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// A fresh listener is registered on every pause, so isOn records whether the screen went
		// off while this activity was in the background.
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			// 屏幕亮时
			@Override
			public void onScreenOn() {
				isOn = false;

			}

			// 屏幕暗时
			@Override
			public void onScreenOff() {
				isOn = true;
			}
		});
	}

	@Override
	protected void onResume() {
		// The password screen is opened only if the screen went off and "status" is true in
		// "myconfig" and a non-empty password is stored under "password" plus the saved username.
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				String passwd = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno,
						"");
				if (!passwd.equals("")) {
					this.startActivity(new Intent(this, SetPasswordActivity.class));
					// Clearing the flag stops the password screen from opening again on the next
					// resume.
					isOn = false;
				}
			}
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Unregisters the screen listener that onPause set up, before the activity goes away.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("开奖详情");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");
		layout_item_prize_lastly_lin_balls = (LinearLayout) findViewById(R.id.layout_item_prize_lastly_lin_balls);
		act_tv_prizedatials_gamename = (TextView) findViewById(R.id.act_tv_prizedatials_gamename);
		act_tv_prizedatials_issueNumber = (TextView) findViewById(R.id.act_tv_prizedatials_issueNumber);
		act_tv_prizedatials_betmoney = (TextView) findViewById(R.id.act_tv_prizedatials_betmoney);
		act_tv_prizedatials_bonusbalance = (TextView) findViewById(R.id.act_tv_prizedatials_bonusbalance);
		listView = (ListView) findViewById(R.id.ListView);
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

	private void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService.getInstance(this);
			// The message is taken from mHandler in advance, so the callback only fills what and
			// obj, and sendToTarget delivers it to mHandler.
			final Message message = mHandler.obtainMessage();
			// The body wraps LottId and IssueNumber in XML tags; Sid comes from the default
			// preferences, or "" if none is saved.
			String xml = XmlSeed.Getvalues(XmlTask.PRIZEDETAILS,
					Preferences.getPrefer(this).getString("Sid", ""), "<LottId>" + LottId + "</LottId>"
							+ "<IssueNumber>" + IssueNumber + "</IssueNumber>");
			networkService.requestData(xml, XmlTask.PRIZEDETAILS, new RequestListener() {
				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
					// A null result sends no message, so mHandler never runs and the progress
					// dialog opened above stays open.
					if (result != null) {
						if (result.statu) {
							prizeDetailsBean = (PrizeDetailsBean) result.obj;
							message.what = 0;
						} else {
							message.what = -1;
							message.obj = result.message;
						}
						message.sendToTarget();
					}
				}
			});
		}

	}

	Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, whether it reports success or failure.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case 0:
				act_tv_prizedatials_gamename.setText(prizeDetailsBean.getGameName());
				act_tv_prizedatials_issueNumber.setText("第" + prizeDetailsBean.getIssueNumber() + "期    开奖：");
				act_tv_prizedatials_betmoney.setText(prizeDetailsBean.getBetMoney() + "元");
				act_tv_prizedatials_bonusbalance.setText(prizeDetailsBean.getBonusBalance() + "元");

				// "[+]" matches a literal plus, since a bare + is a regex quantifier. Numbers
				// before the plus are red and numbers after it are blue, so "01,05,12+07" gives
				// ball = {"01,05,12", "07"}.
				String[] ball = prizeDetailsBean.getBonusNumber().split("[+]");

				String[] redballs = ball[0].split(",");
				TextView t;
				// Clearing first keeps a repeated message from adding a second set of balls.
				layout_item_prize_lastly_lin_balls.removeAllViews();
				// Text without commas, such as "123", becomes one plain white label with no red
				// ball background.
				if (redballs.length == 1) {
					t = new TextView(mContext);
					t.setGravity(Gravity.CENTER);
					t.setText(redballs[0]);
					t.setTextColor(Color.WHITE);
					layout_item_prize_lastly_lin_balls.addView(t);
				} else {
					for (int i = 0; i < redballs.length; i++) {
						t = new TextView(mContext);
						t.setGravity(Gravity.CENTER);
						t.setText(redballs[i]);
						t.setTextColor(Color.WHITE);
						t.setBackgroundResource(R.drawable.caipiao_ball_red);
						layout_item_prize_lastly_lin_balls.addView(t);
					}

				}

				// Blue balls are drawn only when the number text contains a plus.
				if (ball.length > 1) {
					String[] bullballs = ball[1].split(",");
					for (int i = 0; i < bullballs.length; i++) {
						t = new TextView(mContext);
						t.setGravity(Gravity.CENTER);
						t.setText(bullballs[i]);
						t.setTextColor(Color.WHITE);
						t.setBackgroundResource(R.drawable.caipiao_ball_blue);
						layout_item_prize_lastly_lin_balls.addView(t);
					}

				}
				bonsuAdapter = new BonsuAdapter(mContext, prizeDetailsBean.getbBonusList());
				listView.setAdapter(bonsuAdapter);
				break;
			case -1:
				String message = (String) msg.obj;
				// This exact server text is treated as a lapsed login: the user sees "please log
				// in" and is sent to LoginActivity. Any other text is shown as it stands.
				if (message.equals("程序出错，请联系客服")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					MyToast.ShowShortToast(mContext, message);
				}

				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 屏幕状态监听
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set to true by the screen-off callback, and cleared when the screen comes on or when
	 * onResume opens the password screen.
	 */
	public boolean isOn = false;

	@Override
	protected void onRestart() {
		// Runs the same password check as onResume, but only when AppManager reports the app was
		// stopped and AppContext.isStatus is true. It does not use or clear isOn.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				String passwd = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno,
						"");
				if (!passwd.equals("")) {
					mContext.startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}

}
