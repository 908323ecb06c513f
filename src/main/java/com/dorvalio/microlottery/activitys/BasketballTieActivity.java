/*
 * Lists basketball matches for one of four play types chosen by gameName, lets the user pick
 * matches and outcomes, and passes an encoded bet string to BasketballTieConfirmActivity. getData
 * sends an XML request whose listener posts a Message to mHandler, which on the main thread builds
 * either a date-grouped tree (Sporttrey308) or a flat match adapter (the other types). Selections
 * live in each match bean's mode buffer or, for Sporttrey308, in AppContext.mapInfo. The static
 * changeNotice methods count selections, enforce per-type limits and rely on static fields that
 * init and mHandler must have set first. The radio3 click reads that state, builds NumberList and
 * the bet count, and opens the confirm screen.
 */
package com.dorvalio.microlottery.activitys;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalio.framework.adapters.BasketballTieAdapter;
import com.dorvalio.framework.adapters.BasketballTieThreeViewAdapter;
import com.dorvalio.framework.adapters.BasketballTieThreeViewAdapter.SuperTreeNode;
import com.dorvalio.framework.adapters.BasketballTieTwoViewAdapter;
import com.dorvalio.framework.adapters.BasketballTieTwoViewAdapter.TreeNode;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.buy.JingCaiPrizeRecordActivity;
import com.dorvalio.microlottery.activitys.prize.HelpCenterDetailActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.SportsLotteryClashBean;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.broadcast.ScreenObserver.ScreenStateListener;
import com.dorvalio.microlottery.uitls.CacheData;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class BasketballTieActivity extends BaseActivity implements OnClickListener {

	Button layout_top_btn_left, layout_top_btn_right;
	TextView layout_top_tv_title;

	Button radio0, radio1, radio3;
	/**
	 * Static so the static changeNotice methods can update it; it holds the view of the most
	 * recently initialised instance.
	 */
	static TextView act_tv_money;
	private ExpandableListView lv_basketball;
	private BasketballTieAdapter basketballTieAdapter;

	SportsLotteryClashBean sportsLotteryClashBean;
	/**
	 * Matches from the latest successful response, shared with changeNotice and the radio3 branch;
	 * null until the first response arrives.
	 */
	static ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns;
	TextView layout_top_tv_select;

	// 所有的弹出窗口设定
	Button layout_btn_rangfsf, layout_btn_sf, layout_btn_dxf, layout_btn_sfc;
	PopupWindow showCountpop;

	BasketballTieTwoViewAdapter twoAdapter;
	BasketballTieThreeViewAdapter threeAdapter;

	/**
	 * Static, so the chosen play type carries over to new instances; it selects the title, the
	 * request body, the adapter and the NumberList encoding.
	 */
	public static String gameName = "Sporttrey306";
	TextView act_tv_bisai;
	static Context mContext;
	static String notice = "";
	/**
	 * Number of matches with a selection, recomputed from zero by each changeNotice call and shown
	 * in notice.
	 */
	static int count = 0;
	static int sum = 1;

	/**
	 * Per-match selection counts gathered by the first changeNotice overload, one entry per match
	 * with a non-empty mode.
	 */
	static List<Integer> beishu;

	/**
	 * Number of chosen options per selected match, in the same order as the matches, sent to the
	 * confirm screen.
	 */
	int[] betData = new int[0];
	String IssueNumber;
	/**
	 * Product of betData, computed by ChuanYiCalculater.
	 */
	int note = 0;
	String PlayCode = "";
	/**
	 * Encoded selection of the form issue/seq:codes with matches joined by "|"; rebuilt from empty
	 * on each radio3 click.
	 */
	String NumberList = "";
	/**
	 * Matches chosen in Sporttrey308 mode, rebuilt on each radio3 click and handed to
	 * CacheData.TankingOns.
	 */
	ArrayList<SportsLotteryClash_TankingOnBean> ls = new ArrayList<SportsLotteryClash_TankingOnBean>(); // 胜分差
	Map<String, SportsLotteryClash_TankingOnBean> map = new HashMap<String, SportsLotteryClash_TankingOnBean>();
	ArrayList<String> listTime = new ArrayList<String>();
	/**
	 * listTime.get(i) is the date key for list.get(i); the two lists are filled together and must
	 * stay aligned.
	 */
	ArrayList<Map<String, SportsLotteryClash_TankingOnBean>> list = new ArrayList<Map<String, SportsLotteryClash_TankingOnBean>>();

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set to true when the screen turns off while paused, so onResume knows to ask for the
	 * password.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_basketballtie_grid);

		// Read once at creation; every bet started from this screen carries this issue number.
		IssueNumber = AppContext.getIssueNumber();
		init();
	}

	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);

		act_tv_money = (TextView) findViewById(R.id.act_tv_money);
		act_tv_bisai = (TextView) findViewById(R.id.act_tv_bisai);

		notice = "共选择了" + "<font color=#E61A6B>" + 0 + "</font>" + "场比赛";
		act_tv_money.setText(Html.fromHtml(notice));

		radio0 = (Button) findViewById(R.id.radio0);
		radio1 = (Button) findViewById(R.id.radio1);
		radio3 = (Button) findViewById(R.id.radio3);

		// Only Sporttrey308 creates the tree adapters here, because mHandler fills threeAdapter in
		// that mode; in the other modes they stay null until the sfc button is used.
		if (gameName.equals("Sporttrey306")) {
			layout_top_tv_title.setText("篮球让分胜负");
		} else if (gameName.equals("Sporttrey307")) {
			layout_top_tv_title.setText("胜负");
		} else if (gameName.equals("Sporttrey308")) {
			layout_top_tv_title.setText("胜分差");
			twoAdapter = new BasketballTieTwoViewAdapter(18, mContext);
			threeAdapter = new BasketballTieThreeViewAdapter(mContext, stvClickEvent);
		} else if (gameName.equals("Sporttrey309")) {
			layout_top_tv_title.setText("大小分");
		}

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
		lv_basketball = (ExpandableListView) findViewById(R.id.lv_basketball);
		lv_basketball.setGroupIndicator(null);
		// Runs last because mHandler needs lv_basketball to be found before any response arrives.
		getData();
	}

	private void getData() {
		// Without a network only a dialog is shown; no request is made and the list stays as it
		// was.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService.getInstance(this);
			// The message is obtained up front and filled by the listener: what 0 means the bean
			// is stored in sportsLotteryClashBean, what -1 carries the error text in obj. When the
			// result is null nothing is sent, so the handler does not run for that request.
			final Message message = mHandler.obtainMessage();
			networkService
					.requestData(
							XmlSeed.Getvalues(XmlTask.SPORTSLOTTERYCLASH, Preferences.getPrefer(this).getString("Sid", ""),
									"<GameName>" + gameName
											+ "</GameName><IssueNumber></IssueNumber><Leagues></Leagues><Concede>127</Concede>"),
							XmlTask.SPORTSLOTTERYCLASH, new RequestListener() {
								@Override
								public void onFinish(Object obj) {
									Result result = (Result) obj;
									if (result != null) {
										if (result.statu) {
											sportsLotteryClashBean = (SportsLotteryClashBean) result.obj;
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

	@SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {

			ProgressDialogUtil.closeProgressDialog();
			// onDestroy sets lv_basketball to null, so a response that arrives after the activity
			// is gone is ignored here.
			if (lv_basketball == null) {
				return;
			}
			switch (msg.what) {
			case -1:
				MyToast.ShowShortToast(mContext, String.valueOf(msg.obj));
				break;
			case 0:
				lotteryClash_TankingOns = sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean()
						.getLotteryClash_TankingOns();
				if (lotteryClash_TankingOns != null && lotteryClash_TankingOns.size() > 0) {
					map.clear();
					list.clear();
					listTime.clear();

					if (gameName.equals("Sporttrey308")) {

						// First pass collects the distinct date part of each EndTime, the text
						// before the first space; EndTime must contain a space, since the time
						// part ss[1] is used below.
						for (int i = 0; i < sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean()
								.getLotteryClash_TankingOns().size(); i++) {

							String s = sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean()
									.getLotteryClash_TankingOns().get(i).getEndTime();
							String[] ss = s.split(" ");
							if (!listTime.contains(ss[0])) {
								listTime.add(ss[0].trim());
							}
						}

						for (int i = 0; i < listTime.size(); i++) {
							// A fresh map per date keeps each list entry independent; list is
							// filled in the same order as listTime.
							map = new HashMap<String, SportsLotteryClash_TankingOnBean>();
							for (int j = 0; j < sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean()
									.getLotteryClash_TankingOns().size(); j++) {
								String s = sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean()
										.getLotteryClash_TankingOns().get(j).getEndTime();
								String[] ss = s.split(" ");

								if (listTime.get(i).equals(ss[0].trim())) {
									// Key is league, time, guest team, "VS", home team; two
									// matches on the same date with an identical key overwrite
									// each other in the map.
									String key = sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean()
											.getLotteryClash_TankingOns().get(j).getLeagueName() + ss[1]
											+ sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean()
													.getLotteryClash_TankingOns().get(j).getGuestTeamName().toString()
											+ "VS" + sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean()
													.getLotteryClash_TankingOns().get(j).getHomeTeamName().toString();
									map.put(key, sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean()
											.getLotteryClash_TankingOns().get(j));
								}
							}
							list.add(map);
						}

						// GetTreeNode returns the adapter's own node list and new dates are
						// appended to it, so the adapter must start empty, which is why the sfc
						// button recreates it.
						List<SuperTreeNode> threeTreeNode = threeAdapter.GetTreeNode();
						// Walking backwards adds dates in reverse order of first appearance;
						// inside a date, HashMap iteration gives no fixed match order.
						for (int i = list.size() - 1; i >= 0; i--) {
							SuperTreeNode nd3 = new SuperTreeNode();
							nd3.parent = listTime.get(i);
							Map<String, SportsLotteryClash_TankingOnBean> mp = list.get(i);
							// 每个 三级节点
							Iterator iter = mp.keySet().iterator();
							while (iter.hasNext()) {
								TreeNode nd2 = new TreeNode();
								String keys = iter.next().toString().trim();
								nd2.parent = keys;
								// 每个 二级节点

								SportsLotteryClash_TankingOnBean sportsLotteryClash_TankingOnBean = mp.get(keys);

								// Each second-level node holds exactly one match, labelled by its
								// key.
								nd2.childs.add(sportsLotteryClash_TankingOnBean);
								nd3.childs.add(nd2);
							}
							threeTreeNode.add(nd3);
						}

						threeAdapter.UpdateTreeNode(threeTreeNode);

						lv_basketball.setAdapter(threeAdapter);
						// Opens the first group so at least one block of matches is visible
						// without a tap.
						lv_basketball.expandGroup(0);

					} else {

						// Sporttrey309 uses the constructor that also receives the game name; 306
						// and 307 share the two-argument constructor.
						if (gameName.equals("Sporttrey309")) {
							basketballTieAdapter = new BasketballTieAdapter(mContext, lotteryClash_TankingOns,
									gameName);
						} else {
							basketballTieAdapter = new BasketballTieAdapter(mContext, lotteryClash_TankingOns);
						}
						if (basketballTieAdapter != null) {
							lv_basketball.setAdapter(basketballTieAdapter);
							lv_basketball.expandGroup(0);
						}
					}

				}
				break;

			default:
				break;
			}
			super.handleMessage(msg);
		};
	};

	// 自定义孩子控件事件响应
	OnChildClickListener stvClickEvent = new OnChildClickListener() {
		@Override
		public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
			String str = "parent id:" + String.valueOf(groupPosition) + ",children id:" + String.valueOf(childPosition);
			Toast.makeText(BasketballTieActivity.this, str, 300).show();
			return false;
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// Registers a screen listener while paused: screen off sets isOn, screen on clears it.
		mScreenObserver.requestScreenStateUpdate(new ScreenStateListener() {

			@Override
			public void onScreenOn() {
				isOn = false;
			}

			@Override
			public void onScreenOff() {
				isOn = true;
			}
		});
	}

	@Override
	protected void onResume() {
		// When the screen turned off while paused, the "status" flag is set and a password is
		// stored under "password" plus the current username, the user is sent to
		// SetPasswordActivity and the flag is cleared.
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				String pa = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (!pa.equals("")) {
					Intent intent = new Intent(this, SetPasswordActivity.class);
					startActivity(intent);
					isOn = false;
				}
			}

		}
		super.onResume();
	}

	private void showPop() {
		// Acts as a toggle: a visible popup is closed, otherwise a new one is inflated and shown.
		if (showCountpop != null && showCountpop.isShowing()) {
			showCountpop.dismiss();
		} else {

			View view = LayoutInflater.from(this).inflate(R.layout.layout_basketballtie_select, null);

			layout_btn_rangfsf = (Button) view.findViewById(R.id.layout_btn_rangfsf);
			layout_btn_sf = (Button) view.findViewById(R.id.layout_btn_sf);
			layout_btn_dxf = (Button) view.findViewById(R.id.layout_btn_dxf);
			layout_btn_sfc = (Button) view.findViewById(R.id.layout_btn_sfc);

			layout_btn_rangfsf.setOnClickListener(this);
			layout_btn_sf.setOnClickListener(this);
			layout_btn_dxf.setOnClickListener(this);
			layout_btn_sfc.setOnClickListener(this);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);
			// Width is the screen width minus 32 pixels and the height is fixed at 200 pixels.
			showCountpop = new PopupWindow(view, dm.widthPixels - 32, 200);

			// A background drawable is set together with setOutsideTouchable so that a touch
			// outside the popup closes it.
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

	/**
	 * With isClear true the other arguments are not read and may be null: the notice is reset to 0
	 * and every match loses its selection. With isClear false the matches are recounted,
	 * lotteryClash_TankingOns must be non-null, and lastitem is rolled back when the new count
	 * exceeds the play type's limit.
	 */
	public static void changeNotice(boolean isClear, CheckBox cbView, SportsLotteryClash_TankingOnBean lastitem,
			HashMap<String, SportsLotteryClash_TankingOnBean> lastSelected) {
		count = 0;
		sum = 1;

		if (beishu == null) {
			beishu = new ArrayList<Integer>();
		} else {
			beishu.clear();
		}

		if (!isClear) {
			for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
				System.out.println("1111111111==============" + item.mode.toString());
				// A match counts as selected when its mode buffer is non-empty; its length, the
				// number of chosen outcomes, goes into beishu.
				if (item.mode.length() > 0) {
					count++;
				}

				if (item.mode.length() != 0) {
					beishu.add(item.mode.length());
				}

			}

			// Sporttrey309 is checked first, so its limit of 3 applies; a fourth selection gives
			// count 4 and rolls back. The other types allow up to 6 before the next check rolls
			// back.
			if (gameName.equals("Sporttrey309") && count > 3) {
				lastitem.setIsSelected(false);
				// Integer.valueOf makes this remove one element equal to the length rather than
				// the element at that index; for beishu [2,1,1] and a length of 1 the list becomes
				// [2,1].
				beishu.remove(Integer.valueOf(lastitem.mode.length()));
				lastitem.mode = new StringBuffer();
				cbView.setChecked(false);
				String postion = "0";
				// Finds the key that lastSelected stores lastitem under; when no entry matches,
				// the key "0" is removed instead.
				for (Map.Entry<String, SportsLotteryClash_TankingOnBean> item : lastSelected.entrySet()) {
					if (item.getValue().equals(lastitem)) {
						postion = item.getKey();
						break;
					}
				}
				lastSelected.remove(postion);
				lastitem.isLeftSelected = false;
				lastitem.isMiddleSelected = false;
				lastitem.isRightSelected = false;
				MyToast.ShowShortToast(mContext, "不能超过3场比赛！");
				return;
			}

			if (count > 6) {
				lastitem.setIsSelected(false);
				beishu.remove(Integer.valueOf(lastitem.mode.length()));
				lastitem.mode = new StringBuffer();
				cbView.setChecked(false);
				String postion = "0";
				for (Map.Entry<String, SportsLotteryClash_TankingOnBean> item : lastSelected.entrySet()) {
					if (item.getValue().equals(lastitem)) {
						postion = item.getKey();
						break;
					}
				}
				lastSelected.remove(postion);
				lastitem.isLeftSelected = false;
				lastitem.isMiddleSelected = false;
				lastitem.isRightSelected = false;
				MyToast.ShowShortToast(mContext, "不能超过6场比赛！");
				return;
			}

			notice = "共选择了" + "<font color=#E61A6B>" + count + "</font>" + "场比赛";
			act_tv_money.setText(Html.fromHtml(notice));
		} else {
			// count was reset to 0 above, so clearing always shows zero matches.
			notice = "共选择了" + "<font color=#E61A6B>" + count + "</font>" + "场比赛";
			act_tv_money.setText(Html.fromHtml(notice));
			if (lotteryClash_TankingOns != null && lotteryClash_TankingOns.size() > 0) {
				for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
					item.setIsSelected(false);
					item.mode = new StringBuffer();
				}
			}
		}
	}

	/**
	 * Counts the non-empty entries of AppContext.mapInfo; reaching 5 removes the entry that pushed
	 * the count over 4 in map iteration order, which need not be the newest, and shows a 4-match
	 * limit.
	 */
	public static void changeNotice(Map<SportsLotteryClash_TankingOnBean, String> mapInfo) {

		count = 0;
		Iterator iter = AppContext.mapInfo.keySet().iterator();
		while (iter.hasNext()) {
			SportsLotteryClash_TankingOnBean keys = (SportsLotteryClash_TankingOnBean) iter.next();
			String values = AppContext.mapInfo.get(keys);

			if (values != null && !values.equals("")) {
				count++;
			}
			if (count > 4) {
				// The loop breaks right after the removal, so the iterator is never advanced after
				// the map changes.
				AppContext.mapInfo.remove(keys);
				count--;
				MyToast.ShowShortToast(mContext, "不能超过4场比赛！");
				break;
			}
		}

		notice = "共选择了" + "<font color=#E61A6B>" + count + "</font>" + "场比赛";
		act_tv_money.setText(Html.fromHtml(notice));

	}

	@Override
	protected void onDestroy() {
		// The screen observer is stopped before the activity goes away.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
		// Clearing lv_basketball makes mHandler ignore responses that arrive later.
		lv_basketball = null;
		threeAdapter = null;
		twoAdapter = null;
	}

	final Intent intent = new Intent();

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			System.out.println("name:" + AppManager.currentActivity().getClass().getName());

			try {
				// Exceptions from AppManager are only printed; the button then does nothing more.
				AppManager.finishActivity(this);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case R.id.layout_top_btn_right:
			startActivity(new Intent(mContext, HelpCenterDetailActivity.class).putExtra("Type", 1).putExtra("index", 13));
			break;
		case R.id.layout_top_tv_select:
			showPop();
			break;
		case R.id.radio0:
			// The clear button resets the static selection count first, then the mode-specific
			// state: mapInfo and both tree adapters for Sporttrey308, or the adapter's three
			// selection maps and each match's left, middle and right flags for the other types.
			changeNotice(true, null, null, null);
			if (gameName.equals("Sporttrey308")) {
				if (AppContext.mapInfo != null || AppContext.mapInfo.size() > 0) {
					AppContext.mapInfo.clear();
					threeAdapter.notifyDataSetChanged();
					twoAdapter.notifyDataSetChanged();
				}
			} else if (basketballTieAdapter != null && lotteryClash_TankingOns != null) {
				basketballTieAdapter.levelSelected.clear();
				basketballTieAdapter.defeatSelected.clear();
				basketballTieAdapter.winSelected.clear();
				int size = lotteryClash_TankingOns.size();

				for (int i = 0; i < size; i++) {
					SportsLotteryClash_TankingOnBean bean = lotteryClash_TankingOns.get(i);
					bean.isLeftSelected = false;
					bean.isMiddleSelected = false;
					bean.isRightSelected = false;
				}
				basketballTieAdapter.notifyDataSetChanged();
			}

			break;
		case R.id.radio1:
			startActivity(new Intent(mContext, JingCaiPrizeRecordActivity.class).putExtra("GameName", gameName));// 要传的参数
			break;
		case R.id.radio3:
			// The local count and beishu hide the static fields of the same name, so building the
			// bet does not change the notice state.
			NumberList = "";
			int count = 0;
			List<Integer> beishu = new ArrayList<Integer>();
			// For 306, 307 and 309 each selected match becomes issue/seq followed by 1 when its
			// mode contains "胜" and 2 when it contains "负"; the trailing comma becomes "|". For
			// example issue A, seq 3 with both outcomes gives "A/3:1,2|".
			if (gameName.equals("Sporttrey306")) {

				for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
					if (item.mode.length() > 0) {
						NumberList += item.getIssue() + "/" + item.getSeq() + ":";
						beishu.add(item.mode.length());
						if (item.mode.indexOf("胜") != -1) {
							NumberList += "1,";
						}
						if (item.mode.indexOf("负") != -1) {
							NumberList += "2,";
						}
						NumberList = NumberList.substring(0, NumberList.lastIndexOf(",")) + "|";
						count++;
					}
				}

				// Drops the final "|" so matches are only separated by it, not terminated.
				if (NumberList.length() > 0 && NumberList.lastIndexOf("|") != -1) {
					NumberList = NumberList.substring(0, NumberList.lastIndexOf("|"));
				}

			} else if (gameName.equals("Sporttrey307")) {

				for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
					if (item.mode.length() > 0) {
						NumberList += item.getIssue() + "/" + item.getSeq() + ":";
						beishu.add(item.mode.length());
						if (item.mode.indexOf("胜") != -1) {
							NumberList += "1,";
						}
						if (item.mode.indexOf("负") != -1) {
							NumberList += "2,";
						}
						NumberList = NumberList.substring(0, NumberList.lastIndexOf(",")) + "|";
						count++;
					}
				}

				if (NumberList.length() > 0 && NumberList.lastIndexOf("|") != -1) {
					NumberList = NumberList.substring(0, NumberList.lastIndexOf("|"));
				}

			} else if (gameName.equals("Sporttrey309")) {

				for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
					if (item.mode.length() > 0) {
						NumberList += item.getIssue() + "/" + item.getSeq() + ":";
						beishu.add(item.mode.length());
						if (item.mode.indexOf("胜") != -1) {
							NumberList += "1,";
						}
						if (item.mode.indexOf("负") != -1) {
							NumberList += "2,";
						}
						NumberList = NumberList.substring(0, NumberList.lastIndexOf(",")) + "|";
						count++;
					}
				}

				// Sporttrey309 needs at least two matches; returning here leaves NumberList with
				// its trailing "|", but it is rebuilt on the next click.
				if (count < 2) {
					MyToast.ShowShortToast(mContext, "请选购2-3场");
					return;
				}

				if (NumberList.length() > 0 && NumberList.lastIndexOf("|") != -1) {
					NumberList = NumberList.substring(0, NumberList.lastIndexOf("|"));
				}
			} else if (gameName.equals("Sporttrey308")) {

				// Sporttrey308 reads AppContext.mapInfo, where each value is a list of margin
				// labels separated by "/". Home-win margins map to codes 01 to 06 and home-loss
				// margins to 11 to 16.
				ls.clear();
				int sum = 0;
				Iterator iter = AppContext.mapInfo.keySet().iterator();
				while (iter.hasNext()) {

					SportsLotteryClash_TankingOnBean keys = (SportsLotteryClash_TankingOnBean) iter.next();
					String values = AppContext.mapInfo.get(keys);
					if (values != null && !values.equals("")) {
						NumberList += keys.getIssue() + "/" + keys.getSeq() + ":";
						// Any "/" in the value causes its last character to be dropped, which
						// removes a trailing separator: "主胜1-5/主负6-10/" becomes "主胜1-5/主负6-10" and
						// encodes as "01,12".
						if (values.lastIndexOf("/") != -1) {
							values = values.substring(0, values.length() - 1);
						}
						if (values.indexOf("主胜1-5") != -1) {
							NumberList += "01,";
						}
						if (values.indexOf("主胜6-10") != -1) {
							NumberList += "02,";
						}
						if (values.indexOf("主胜11-15") != -1) {
							NumberList += "03,";
						}
						if (values.indexOf("主胜16-20") != -1) {
							NumberList += "04,";
						}
						if (values.indexOf("主胜21-25") != -1) {
							NumberList += "05,";
						}
						if (values.indexOf("主胜26以上") != -1) {
							NumberList += "06,";
						}
						if (values.indexOf("主负1-5") != -1) {
							NumberList += "11,";
						}
						if (values.indexOf("主负6-10") != -1) {
							NumberList += "12,";
						}
						if (values.indexOf("主负11-15") != -1) {
							NumberList += "13,";
						}
						if (values.indexOf("主负16-20") != -1) {
							NumberList += "14,";
						}
						if (values.indexOf("主负21-25") != -1) {
							NumberList += "15,";
						}
						if (values.indexOf("主负26以上") != -1) {
							NumberList += "16,";
						}
						NumberList = NumberList.substring(0, NumberList.lastIndexOf(",")) + "|";
						StringBuffer sb = new StringBuffer();
						sb.append(values);
						// The trimmed label list becomes the match's mode, so split("/") below
						// counts the chosen margins; the example above gives 2.
						keys.mode = sb;
						ls.add(keys);
						sum++;
					}
				}

				if (NumberList.length() > 0 && NumberList.lastIndexOf("|") != -1) {
					NumberList = NumberList.substring(0, NumberList.lastIndexOf("|"));
				}
				CacheData.TankingOns = ls;
				// No selected match shows a hint and stops before any intent is built.
				if (CacheData.TankingOns.size() == 0) {
					MyToast.ShowShortToast(mContext, "请选择1-4场比赛");
					return;
				}
				betData = new int[CacheData.TankingOns.size()];

				// Each betData entry is that match's number of margins; for [2,3] the note is 6.
				for (int i = 0; i < CacheData.TankingOns.size(); i++) {
					betData[i] = CacheData.TankingOns.get(i).mode.toString().split("/").length;
				}
				if (betData != null && betData.length > 0) {
					note = ChuanYiCalculater(betData);
				}
				Intent intent = new Intent(mContext, BasketballTieConfirmActivity.class);
				intent.putExtra("note", note);
				intent.putExtra("pre", 2).putExtra("betData", betData).putExtra("NumberList", NumberList);
				intent.putExtra("IssueNumber", IssueNumber);
				intent.putExtra("GameName", gameName);// 要传的参数
				startActivity(intent);
				// Leaves the switch so the shared code for the other play types is skipped.
				break;
			}

			// Shared path for 306, 307 and 309: betData copies the per-match outcome counts and
			// note is their product.
			betData = new int[beishu.size()];
			for (int i = 0; i < beishu.size(); i++) {
				betData[i] = beishu.get(i);
			}

			if (betData != null && betData.length > 0) {
				note = ChuanYiCalculater(betData);
			}

			int sum = 1;
			for (Integer item : beishu) {
				sum = sum * item;
			}

			// Fewer than two matches only shows a hint; note and betData have already been updated
			// but no screen is started.
			if (count < 2) {
				MyToast.ShowShortToast(mContext, "请选购2-6场");
				break;
			}

			// putAll adds the adapter's selections to whatever the CacheData maps already hold;
			// they are not cleared here.
			CacheData.leftSelect.putAll(basketballTieAdapter.winSelected);
			CacheData.middleSelect.putAll(basketballTieAdapter.levelSelected);
			CacheData.rightSelect.putAll(basketballTieAdapter.defeatSelected);

			int size = lotteryClash_TankingOns.size();
			ArrayList<SportsLotteryClash_TankingOnBean> sports = new ArrayList<SportsLotteryClash_TankingOnBean>();
			// Every selected match is added to sports, and CacheData.TankingOns points to that
			// list once at least one is found; count being 2 or more guarantees this.
			for (int i = 0; i < size; i++) {
				SportsLotteryClash_TankingOnBean bean = lotteryClash_TankingOns.get(i);
				if (bean.mode.length() != 0) {
					sports.add(bean);
					CacheData.TankingOns = sports;
				}

			}

			Intent intent = new Intent(mContext, BasketballTieConfirmActivity.class);
			intent.putExtra("note", note);
			intent.putExtra("pre", 2).putExtra("betData", betData).putExtra("GameName", gameName);
			intent.putExtra("IssueNumber", IssueNumber);
			intent.putExtra("NumberList", NumberList);
			startActivity(intent);
			break;

		// Each play-type button clears the selection, sets the title and the match-count hint,
		// switches gameName, refetches the list, closes the popup and clears mapInfo.
		case R.id.layout_btn_rangfsf:

			changeNotice(true, null, null, null);
			layout_top_tv_title.setText("让分胜负");
			act_tv_bisai.setText("请选择2-6场比赛");
			gameName = "Sporttrey306";
			getData();
			dissPop();
			AppContext.mapInfo.clear();
			break;

		case R.id.layout_btn_sf:

			changeNotice(true, null, null, null);
			layout_top_tv_title.setText("胜负");
			act_tv_bisai.setText("请选择2-6场比赛");
			gameName = "Sporttrey307";
			getData();
			dissPop();
			AppContext.mapInfo.clear();
			break;

		case R.id.layout_btn_dxf:

			changeNotice(true, null, null, null);
			layout_top_tv_title.setText("大小分");
			act_tv_bisai.setText("请选择2-3场比赛");
			gameName = "Sporttrey309";
			getData();
			dissPop();
			AppContext.mapInfo.clear();
			break;

		case R.id.layout_btn_sfc:

			changeNotice(true, null, null, null);
			layout_top_tv_title.setText("胜分差");
			act_tv_bisai.setText("请选择1-4场比赛");
			gameName = "Sporttrey308";
			// New tree adapters are created because mHandler appends to the node list that
			// threeAdapter already holds.
			twoAdapter = new BasketballTieTwoViewAdapter(18, this);
			threeAdapter = new BasketballTieThreeViewAdapter(this, stvClickEvent);

			getData();
			dissPop();
			// The date groups are emptied here as well as at the start of mHandler's success case.
			if (list != null) {
				list.clear();
			}
			if (listTime != null) {
				listTime.clear();
			}

			break;
		}

	}

	/**
	 * Multiplies all entries, so an empty array gives 1 and [2,1,3] gives 6; the int product wraps
	 * around if it grows past the int range.
	 */
	public int ChuanYiCalculater(int[] betData) {
		int bet = 1;
		for (int i = 0; i < betData.length; i++) {
			bet = betData[i] * bet;
		}
		return bet;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			// Back clears the Sporttrey308 selections kept in AppContext.mapInfo, then the default
			// handling runs.
			AppContext.mapInfo.clear();
		}
		return super.onKeyDown(keyCode, event);
	}

	boolean isClear = true;

	@Override
	protected void onRestart() {
		// Applies the same password check as onResume, but gated on AppManager reporting a stop
		// and AppContext.isStatus instead of on isOn, and it leaves isOn unchanged.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				String pa = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (!pa.equals("")) {
					Intent intent = new Intent(mContext, SetPasswordActivity.class);
					startActivity(intent);
				}
			}

		}

		super.onRestart();
	}

}
