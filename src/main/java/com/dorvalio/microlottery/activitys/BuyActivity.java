/*
 * Shows the purchase home screen: a list of lottery games loaded from the server, a drop-down of
 * extra features, and a login or logout button. Each network reply is handled in a listener
 * callback, which stores its bean in a field and posts a message to the handler. The message's
 * what code picks the handler branch: 0 builds the game list, 1 shows a system notice, 2 clears
 * the session after logout, 3 starts an update, and -1 or -3 show a failure toast. The first
 * successful list load, while AppContext.falg is 0, chains a version check and a notice fetch. If
 * the screen went off after onPause, or the app restarts after being stopped, the user is sent to
 * the password screen when a password is saved for the current username.
 */
package com.dorvalio.microlottery.activitys;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.framework.adapters.LotteryNewsAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.buy.AddressBookActivity;
import com.dorvalio.microlottery.activitys.buy.LuckPickActivity;
import com.dorvalio.microlottery.activitys.buy.ReceiveLotteryActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.GameBean;
import com.dorvalio.microlottery.beans.HomeLotteryNewsBean;
import com.dorvalio.microlottery.beans.SystemNoticeBean;
import com.dorvalio.microlottery.beans.VersionBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyAutoUpdate;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;

/**
 * 购买页面
 */
public class BuyActivity extends BaseActivity implements View.OnClickListener {

	ListView listView;
	PopupWindow showCountpop;
	Button layout_top_btn_left, layout_btn_givelottery, layout_btn_resavedlottery, layout_btn_lucknumber, layout_top_btn_right;
	TextView layout_top_tv_title;
	HomeLotteryNewsBean homeLotteryNewsBean;
	SystemNoticeBean systemNoticeBean;
	RelativeLayout act_buy_rlin_ads;
	LayoutInflater inflater;
	ImageView act_buy_img_off;
	/**
	 * Becomes true when the fetched notice's id matches one already saved, which suppresses the
	 * notice dialog.
	 */
	boolean isSystemMessage = false;
	private String strURL = "";
	private String strmsg = "";
	VersionBean versionBean;
	/**
	 * One map reused across notices: each accepted notice is put into it under its id, and this
	 * same instance is appended to list.
	 */
	HashMap<String, Object> hashmap = new HashMap<String, Object>();
	/**
	 * Saved notice maps, read from storage under messagecenterlist in init and written back after
	 * each accepted notice; it may be null when nothing was stored, which case 1 and showMessage
	 * check for.
	 */
	ArrayList<HashMap<String, Object>> list = new ArrayList<HashMap<String, Object>>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buy);
		init();
	}

	/**
	 * Hides the inherited mContext field; init sets this one, and it is the one all code in this
	 * class reads.
	 */
	Context mContext;

	@Override
	protected void onDestroy() {
		// Stops the screen-state listening that each onPause requests.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * Request type 3 loads the lottery news. A successful result is stored and message 0 is posted,
	 * so the list is built on the UI thread. A null or failed result posts nothing and only closes
	 * the progress dialog.
	 */
	private void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			// Uses the enclosing activity from getParent() as the dialog host, unlike goLoginout,
			// which passes this.
			ProgressDialogUtil.showProgressDialog(getParent());
			NetworkService networkService = NetworkService.getInstance(this);
			networkService.requestData(XmlSeed.Getvalues(XmlTask.HOMELOTTERYNEWS, "", ""), XmlTask.HOMELOTTERYNEWS, new RequestListener() {

				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
					if (result != null && result.statu) {
						homeLotteryNewsBean = (HomeLotteryNewsBean) result.obj;
						handler.sendEmptyMessage(0);
					} else {
						ProgressDialogUtil.closeProgressDialog();
					}
				}
			});
		}
	}

	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("购买彩票");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("特色功能");
		layout_top_btn_left.setBackgroundResource(R.drawable.btn_bg);
		// A non-empty stored Sid means a logged-in session, so the right button offers logout;
		// otherwise it offers register or login.
		if (!Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
			layout_top_btn_right.setText("注销");
		} else {
			layout_top_btn_right.setText("注册/登陆");
		}
		layout_top_btn_right.setBackgroundResource(R.drawable.btn_bg);
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);
		listView = (ListView) findViewById(R.id.listView1);
		// May return null when nothing has been stored yet.
		list = GloableData.read(mContext, "messagecenterlist");
	}

	@Override
	protected void onResume() {

		// isOn is true only if the screen went off after the last onPause; it is cleared here only
		// when the password screen is actually started.
		if (isOn) {
			// The myconfig status flag turns the lock on; the password is stored under password
			// plus the current username, so an empty value means none is set for this user.
			Boolean b = Preferences.getPrefer(BuyActivity.this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				if (!Preferences.getPrefer(BuyActivity.this, "myconfig").getString("password" + phoneno, "").equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}
		
		// The game list is fetched again on every resume, not only on first creation.
		getData();

		super.onResume();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_btn_givelottery:
			dissPop();
			startActivity(new Intent(mContext, AddressBookActivity.class));
			break;
		case R.id.layout_btn_resavedlottery:
			dissPop();
			startActivity(new Intent(mContext, ReceiveLotteryActivity.class));
			break;
		case R.id.layout_btn_lucknumber:
			dissPop();
			startActivity(new Intent(mContext, LuckPickActivity.class));
			break;
		case R.id.layout_top_btn_left:
			showPop();
			break;
		case R.id.layout_top_btn_right:
			// Same Sid test as init: a logged-in user logs out, anyone else goes to the login
			// screen.
			if (!Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
				goLoginout();
			} else {
				Intent intent =new Intent(mContext, LoginActivity.class);
				startActivity(intent);
			}
			break;
		default:
			break;
		}
	}

	private void goLoginout() {
		ProgressDialogUtil.showProgressDialog(this);
		NetworkService networkService = NetworkService.getInstance(this);
		// The message is obtained before the request and filled in by the callback: what is 2 on
		// success and -3 on a failed or null result.
		final Message message = handler.obtainMessage();
		networkService.requestData(XmlSeed.Getvalues(XmlTask.LOGINOUT, Preferences.getPrefer(this).getString("Sid", ""), ""), XmlTask.LOGINOUT, new RequestListener() {
			@Override
			public void onFinish(Object obj) {
				ProgressDialogUtil.closeProgressDialog();
				Result result = (Result) obj;
				if (result != null) {
					if (result.statu) {
						message.what = 2;
					} else {
						message.what = -3;
					}
				} else {
					message.what = -3;
				}
				message.sendToTarget();
			}
		});
	}

	private void showPop() {
		// Acts as a toggle: a second tap on the features button closes the open popup; otherwise a
		// new popup and its three buttons are built.
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		} else {
			View view = LayoutInflater.from(this).inflate(R.layout.layout_specialservice, null);
			layout_btn_givelottery = (Button) view.findViewById(R.id.layout_btn_givelottery);
			layout_btn_givelottery.setOnClickListener(this);
			layout_btn_resavedlottery = (Button) view.findViewById(R.id.layout_btn_resavedlottery);
			layout_btn_resavedlottery.setOnClickListener(this);
			layout_btn_lucknumber = (Button) view.findViewById(R.id.layout_btn_lucknumber);
			layout_btn_lucknumber.setOnClickListener(this);
			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			showCountpop = new PopupWindow(view, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
			// A background drawable together with setOutsideTouchable lets touches outside the
			// popup dismiss it.
			showCountpop.setBackgroundDrawable(new BitmapDrawable());
			showCountpop.setOutsideTouchable(true);
			showCountpop.showAsDropDown(layout_top_tv_title);
			showCountpop.setAnimationStyle(R.anim.layout_enter_top2bottom);
		}
	}

	/**
	 * Called before each feature screen opens and by the back key; it does nothing when no popup
	 * is showing.
	 */
	void dissPop() {
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		}
	}

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;// 屏幕状态, true锁屏过/关, false解锁/开

	@Override
	protected void onPause() {
		// Listening is requested on every pause: onScreenOff sets isOn so the next onResume asks
		// for the password, and onScreenOn clears it.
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
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK && showCountpop != null && showCountpop.isShowing()) {
			// 返回键取消弹出窗口
			dissPop();
			return true;
		} else {
			return super.onKeyDown(keyCode, event);
		}
	}

	/**
	 * 应用从后台切换回来时，如果已设置密码，则进入设定密码界面
	 */
	@Override
	protected void onRestart() {
		// Requires both AppManager's stopped state and the AppContext.isStatus flag set by
		// BaseActivity.onStop, then applies the same saved-password test as onResume.
		if (AppManager.getAppManager().isOnStop()) {
			if (AppContext.isStatus) {
				Boolean b = Preferences.getPrefer(BuyActivity.this, "myconfig").getBoolean("status", false);
				if (b) {
					String phoneno = Preferences.getPrefer(mContext).getString("username", "");
					if (!Preferences.getPrefer(BuyActivity.this, "myconfig").getString("password" + phoneno, "").equals("")) {
						startActivity(new Intent(mContext, SetPasswordActivity.class));
					}
				}
			}
		}
		super.onRestart();
	}

	// 显示接收到的信息
	public void showMessage() {
		// systemNoticeBean must be non-null here; case 1 only calls this after checking the bean
		// and its content.
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("消息提示");
		builder.setMessage(systemNoticeBean.getContent());
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {

				Date dt = new Date();
				// The notice is stamped with the moment the user confirms, in the pattern
				// year年month月day日 hour:minute:second.
				String nowTime = new SimpleDateFormat("yyyy年MM月dd日 HH:mm:ss").format(dt);
				systemNoticeBean.setTime(nowTime);
				// 将接收到的内容保存到列表中
				hashmap.put(systemNoticeBean.getId(), systemNoticeBean);
				// list is null when nothing was read from storage, so it is created before the
				// first add.
				if (list == null) {
					list = new ArrayList<HashMap<String, Object>>();
				}
				list.add(hashmap);
				// The whole list is written back on each confirm; the stored id is what makes case
				// 1 skip this notice later.
				GloableData.write(mContext, "messagecenterlist", list);
				dialog.cancel();
			}
		});
		builder.show();
	}

	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// Every message closes the progress dialog first, whether or not the request that sent
			// it opened one.
			ProgressDialogUtil.closeProgressDialog();

			switch (msg.what) {
			case -3:
				MyToast.ShowShortToast(mContext, "注销失败");
				break;
			case -1:
				String string = (String) msg.obj;
				MyToast.ShowShortToast(mContext, string);
				break;
			case 0:
				// homeLotteryNewsBean holds the list stored by getData just before it posted this
				// message.
				LotteryNewsAdapter lotteryNewsAdapter = new LotteryNewsAdapter(mContext, homeLotteryNewsBean.getGameBean());
				listView.setAdapter(lotteryNewsAdapter);
				final Intent intent = new Intent();
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
					@Override
					public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
						String issue = ((GameBean) homeLotteryNewsBean.getGameBean().get(position)).getIssueNumber();
						long time = ((GameBean) homeLotteryNewsBean.getGameBean().get(position)).getTimeCountDown();
						// The issue and countdown are kept in AppContext for the game screen to
						// read after it starts. TimeCountDown is in seconds; the screens add it
						// to the current time in milliseconds.
						AppContext.setIssueNumber(issue);
						AppContext.setTimeCountDown(time * 1000);

						// The screen is chosen by row position, so the server's game order must
						// match this table. Positions 5 and 10 both open ArrangeThreeActivity,
						// with 10 adding flag 7, and positions 8 and 9 share one screen told apart
						// by gameName.
						switch (position) {
						case 0:
							intent.setClass(mContext, DoubleColorBallActivity.class);
							break;
						case 1:
							intent.setClass(mContext, Selected115Activity.class);
							break;
						case 2:
							intent.setClass(mContext, SuperLotteryActivity.class);
							break;
						case 3:
							intent.setClass(mContext, BasketballTieActivity.class);
							break;
						case 4:
							intent.setClass(mContext, RaceColorFootballActivity.class);
							break;
						case 5:
							intent.setClass(mContext, ArrangeThreeActivity.class);
							break;
						case 6:
							intent.setClass(mContext, XJSSCActivity.class);
							break;
						case 7:
							intent.setClass(mContext, JiangXi115Activity.class);
							break;
						case 8:
							intent.setClass(mContext, SoccerBet14GamesActivity.class);
							intent.putExtra("gameName", "ZuCai14");
							break;
						case 9:
							intent.setClass(mContext, SoccerBet14GamesActivity.class);
							intent.putExtra("gameName", "ZuCai9");
							break;
						case 10:
							intent.setClass(mContext, ArrangeThreeActivity.class);
							intent.putExtra("flag", 7);
							break;
						case 11:
							intent.setClass(mContext, ArrangeFiveActivity.class);
							break;
						case 12:
							intent.setClass(mContext, ColorfulMusicActivity.class);
							break;
						case 13:
							intent.setClass(mContext, Selected225Activity.class);
							break;
						case 14:
							intent.setClass(mContext, RaceSingleFootballActivity.class);
							break;
						default:
							break;
						}

						mContext.startActivity(intent);
					}
				});
				// Refreshes the login button because the Sid may have changed while LoginActivity
				// was showing.
				if (!Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
					layout_top_btn_right.setText("注销");
				} else {
					layout_top_btn_right.setText("注册/登陆");
				}
				// Runs only while falg is 0; setting it to 1 first stops later list loads from
				// repeating the version check and notice fetch. The update check is also skipped
				// when external storage is not mounted.
				if (AppContext.falg == 0) {
					AppContext.falg = 1;
					if (existSDcard()) {
						checkVersion(); // 检查更新
					}
					getMessageData();
				}

				break;

			case 1:

				// Shows the notice only if it has content and its id matches no saved one. The
				// first key of each stored map is read and its value compared by id. For example,
				// saved ids 7 and 9 with a fetched id 9 set isSystemMessage and skip the dialog.
				if (systemNoticeBean != null) {
					if (systemNoticeBean.getContent() != null) {
						if (list != null && list.size() > 0) {
							for (int i = 0; i < list.size(); i++) {
								HashMap<String, Object> map = list.get(i);
								Iterator keys = map.keySet().iterator();

								if (keys.hasNext()) {
									String key = keys.next().toString();
									SystemNoticeBean s = (SystemNoticeBean) map.get(key);
									if (systemNoticeBean.getId() != null) {
										if (systemNoticeBean.getId().equals(s.getId())) {
											isSystemMessage = true;
											break;
										}
									}

								}
							}
							if (!isSystemMessage) {
								showMessage();
								isSystemMessage = false;
							}
						} else {
							showMessage();
						}
					}
				}

				break;

			case 2:
				// Clearing Sid is what the rest of this screen reads as logged out; the other keys
				// drop the cached nickname and bank details.
				MyToast.ShowShortToast(mContext, "注销成功");
				layout_top_btn_right.setText("注册/登陆");
				Preferences.getPrefer(mContext).putString("Sid", "");
				Preferences.getPrefer(mContext).putString("NickName", "");
				Preferences.getPrefer(mContext).putString("BankName", "");
				Preferences.getPrefer(mContext).putString("BankCard", "");
				Preferences.getPrefer(mContext).putString("IsHaveInfo", "0");
				Preferences.getPrefer(mContext).putString("Draw_BankName", "");
				Preferences.getPrefer(mContext).putString("Draw_BankCard", "");
				Preferences.getPrefer(mContext).putString("Draw_BankCity", "");
				Preferences.getPrefer(mContext).putString("Dna_BankLock", "");
				Preferences.getPrefer(mContext).putString("Draw_BankLock", "");
				break;
			case 3:
				// IsUpdate 0 means no update. Any other value with a non-empty URL starts
				// MyAutoUpdate with the server's tips text, and an empty URL reports failure.
				if (!versionBean.getIsUpdate().equals("0")) {
					if (!versionBean.getUrl().equals("")) {
						MyAutoUpdate myAutoUpdate = new MyAutoUpdate(mContext, versionBean.getUrl(), versionBean.getTips());
						myAutoUpdate.check();
					} else {
						MyToast.ShowShortToast(mContext, "检查更新失败!");
					}
				}
				break;

			}
			super.handleMessage(msg);
		}
	};

	private void checkVersion() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = handler.obtainMessage();
			// Sends the client version 1.00 in a Version element. A successful reply posts 3; a
			// failure posts -1 with the server message, or with a fixed text when the result is
			// null.
			networkService.requestData(XmlSeed.Getvalues(XmlTask.VERSIONCHECK, Preferences.getPrefer(this).getString("Sid", ""),
					"<Version>1.00</Version>"), XmlTask.VERSIONCHECK, new RequestListener() {
				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
					if (result != null) {
						if (result.statu) {
							versionBean = (VersionBean) result.obj;
							message.what = 3;
						} else {
							message.what = -1;
							message.obj = result.message;
						}
					} else {
						message.what = -1;
						message.obj = "检查更新失败!";
					}
					message.sendToTarget();
				}
			});
		}
	}

	/**
	 * True only when external storage is mounted with read and write access.
	 */
	public static boolean existSDcard() {
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState()))
			return true;
		else
			return false;
	}

	void getMessageData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = handler.obtainMessage();
			// Unlike the other requests, a null result posts no message, so nothing is shown;
			// success stores the notice and posts 1, and failure posts -1 with the server message.
			networkService.requestData(XmlSeed.Getvalues(XmlTask.SYSTEMNOTICE, Preferences.getPrefer(this).getString("Sid", ""), ""),
					XmlTask.SYSTEMNOTICE, new RequestListener() {
						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							if (result != null) {
								if (result.statu) {
									systemNoticeBean = (SystemNoticeBean) result.obj;
									message.what = 1;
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

}
