/*
 * Shows single-match football fixtures fetched from the server, lets the user pick outcomes per
 * match, and passes the picks to a confirmation screen. onCreate calls init, which binds the views
 * and calls getData. getData sends an XML request whose callback stores the result in
 * sportsLotteryClashBean and posts a message to mHandler, which builds the adapter and resets the
 * summary through changeNotice. The match list, the summary label, count, beishu and mContext are
 * static so the static changeNotice can read and update them. Screen-off tracking in onPause,
 * onResume and onRestart opens SetPasswordActivity when a password is stored.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ExpandableListView;
import android.widget.TextView;

import com.dorvalio.framework.adapters.RaceSingleFootballAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.buy.JingCaiPrizeRecordActivity;
import com.dorvalio.microlottery.activitys.prize.HelpCenterDetailActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.SportsLotteryClashBean;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.CacheData;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map.Entry;
import java.util.Set;

public class RaceSingleFootballActivity extends BaseActivity implements View.OnClickListener {

	Button layout_top_btn_left;
	Button layout_top_btn_right;

	TextView layout_top_tv_title;
	Button layout_top_btn_filter;
	/**
	 * Null until the first successful response; replaced by each later response, and read by
	 * changeNotice and onClick.
	 */
	static ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns;
	private ExpandableListView elv_football;
	private RaceSingleFootballAdapter raceSingleFootballAdapter;

	SportsLotteryClashBean sportsLotteryClashBean;

	/**
	 * Static so the static changeNotice can update it; init points it at the newest instance's
	 * view.
	 */
	static TextView act_tv_money;
	static String notice = "";
	/**
	 * count is the number of matches with a non-empty mode, as last computed by changeNotice; it
	 * is static, so its value carries across instances.
	 */
	static int count = 0;
	static int sum = 1;
	
	/**
	 * Product of the per-match outcome counts; set only when the confirm button finds at least one
	 * selection.
	 */
	long note=0;
	/**
	 * Per selected match, the number of chosen outcomes in list order, e.g. {2, 1}.
	 */
	int[] betData;//成串
	
	String GameName = "RQSPFu";
	String IssueNumber;//同一期
	/**
	 * Leagues and Concede go into every request and are replaced by the filter screen's result in
	 * onActivityResult.
	 */
	String Leagues = "";
	String Concede = "127";
	String NumberList = "";
	String PlayCode = "";// (选中的场次中所有串法) 如2*1
	String flag = "1";
	// 闭屏
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true when the screen turns off after onPause; onResume reads it to decide on the
	 * password check.
	 */
	public boolean isOn = false;
	/**
	 * Lengths of every non-empty mode, rebuilt from scratch on each changeNotice call.
	 */
	static List<Integer> beishu;

	static Context mContext;
	Button radio0, radio1, radio3;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_racesinglefootball_grid);

		IssueNumber = AppContext.getIssueNumber();// 获取当前期号
		
		init();

	}

	@Override
    protected void onPause() {

        super.onPause();

        // A new listener is registered on every pause, so isOn reflects the latest screen state
        // seen while paused.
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

    }

	@Override
    protected void onResume() {
		
		// Runs only after a screen-off. If "status" is true and a non-empty value is stored under
		// "password" plus the username, SetPasswordActivity opens. isOn is reset only when it
		// opens.
		if(isOn){
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
    				"status", false);
    		if (b) {
    			String phoneno = Preferences.getPrefer(this).getString(
    					"username", "");
    			if (!Preferences.getPrefer(this, "myconfig").getString(
    					"password" + phoneno, "").equals("")) {
    				startActivity(new Intent(this,SetPasswordActivity.class));
    				isOn=false;
    			}
    		}
		}

        super.onResume();
    }
	
	@Override
    protected void onDestroy() {
        // The observer is stopped before super.onDestroy so no screen callback reaches a destroyed
        // activity.
        mScreenObserver.stopScreenStateUpdate();
        super.onDestroy();
    }
	
	private void init() {
		// Set first because getData, the handler and changeNotice all use mContext.
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_btn_filter = (Button) findViewById(R.id.layout_top_btn_filter);

		act_tv_money = (TextView) findViewById(R.id.act_tv_money);
		// Uses the static count, so a value left by an earlier instance can show until the first
		// response resets it.
		notice = "共选择了" + "<font color=#E61A6B>" + count + "</font>" + "场";
		act_tv_money.setText(Html.fromHtml(notice));

		radio0 = (Button) findViewById(R.id.radio0);
		radio1 = (Button) findViewById(R.id.radio1);
		radio3 = (Button) findViewById(R.id.radio3);

		layout_top_tv_title.setText("足球单场");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");

		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("帮助");

		layout_top_btn_filter.setVisibility(View.VISIBLE);
		layout_top_btn_filter.setText("筛选");

		layout_top_btn_filter.setOnClickListener(this);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);
		radio0.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio3.setOnClickListener(this);

		elv_football = (ExpandableListView) findViewById(R.id.elv_football);
		elv_football.setGroupIndicator(null);

		// Called last because the response handler needs elv_football already bound.
		getData();

	}

	/**
	 * The handler is created on the main thread with no looper argument, so the network callback's
	 * message is handled there. It closes the progress dialog on both success and failure.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case -1:

				// 失败时的错误信息由请求回调放在 msg.obj 中
				MyToast.ShowShortToast(mContext, String.valueOf(msg.obj));
				break;
			case 0:

				// A null or empty list leaves the current adapter and list view unchanged.
				lotteryClash_TankingOns = sportsLotteryClashBean
						.getSportsLotteryClash_TankingOnsBean()
						.getLotteryClash_TankingOns();

				if (lotteryClash_TankingOns != null
						&& lotteryClash_TankingOns.size() > 0) {
					raceSingleFootballAdapter = new RaceSingleFootballAdapter(
							mContext, lotteryClash_TankingOns);
					if (raceSingleFootballAdapter.getGroupCount() < 1) {
						MyToast.ShowShortToast(mContext, "没有赛事!!!");

					} else {
						// Only a non-empty adapter is shown; the first group is expanded so the
						// earliest matches are visible.
						AppContext.sum = 0;
						elv_football.setAdapter(raceSingleFootballAdapter);
						elv_football.expandGroup(0);
					}
				}
				// Clears every bean's selection, including those just loaded, and shows a count of
				// 0.
				changeNotice(true, null, null, null);

				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/* 是否清空所有选择 */
	boolean isClear = true;

	/**
	 * Recomputes the selection summary from the beans. With isClear true, every match's mode and
	 * selection are reset and cbView, lastitem and lastSelected are not used. With isClear false,
	 * count becomes the number of matches with a non-empty mode and beishu gets each such mode's
	 * length. With isClear false the match list must already be loaded, since that branch
	 * iterates it.
	 */
	public static void changeNotice(boolean isClear, final CheckBox cbView,
			final SportsLotteryClash_TankingOnBean lastitem,
			final HashMap<String, SportsLotteryClash_TankingOnBean> lastSelected) {
		// Totals are recomputed from the beans on each call rather than adjusted incrementally.
		count = 0;
		sum=1;
		if (beishu == null) {
			beishu = new ArrayList<Integer>();
		} else {
			beishu.clear();
		}
		if (isClear) {
			notice = "共选择了" + "<font color=#E61A6B>" + count + "</font>" + "场";
			act_tv_money.setText(Html.fromHtml(notice));
			if (lotteryClash_TankingOns != null) {
			for (Iterator<SportsLotteryClash_TankingOnBean> iterator = lotteryClash_TankingOns
					.iterator(); iterator.hasNext();) {
				SportsLotteryClash_TankingOnBean item = iterator.next();
				item.setIsSelected(false);
				item.mode = new StringBuffer();

			}
			}
		} else {
			for (Iterator<SportsLotteryClash_TankingOnBean> iterator = lotteryClash_TankingOns
					.iterator(); iterator.hasNext();) {
				SportsLotteryClash_TankingOnBean item = iterator.next();
				// Example: modes "胜平", "" and "负" give count 2 and beishu [2, 1].
				if (item.mode.length() > 0) {
					count++;
				}
				if (item.mode.length() != 0) {
					beishu.add(item.mode.length());
				}

			}

			// Past 15 matches the newest pick is undone. Its flags and mode are cleared, its box
			// is unchecked, and its key is removed from lastSelected; key "0" is removed if no
			// entry maps to lastitem. The label is not refreshed in this branch.
			if (count > 15) {

				lastitem.setIsSelected(false);
				// The Integer cast makes this remove the first equal value; remove(int) would
				// remove by index.
				beishu.remove((Integer) lastitem.mode.length());
				lastitem.mode = new StringBuffer();
				cbView.setChecked(false);
				String postion = "0";
				Set<Entry<String, SportsLotteryClash_TankingOnBean>> set = lastSelected
						.entrySet();
				for (Iterator<Entry<String, SportsLotteryClash_TankingOnBean>> it = set
						.iterator(); it.hasNext();) {
					Entry<String, SportsLotteryClash_TankingOnBean> item = it
							.next();
					if (item.getValue().equals(lastitem)) {
						postion = item.getKey();
						break;
					}
				}
				lastSelected.remove(postion);

				lastitem.isLeftSelected = false;
				lastitem.isMiddleSelected = false;
				lastitem.isRightSelected = false;

				MyToast.ShowShortToast(mContext, "不能超过15场比赛！");

			} else {
				if (count < 0) {
					count = 0;
				}
				notice = "共选择了" + "<font color=#E61A6B>" + count + "</font>"
						+ "场";
				act_tv_money.setText(Html.fromHtml(notice));
			}

		}
	}

	/**
	 * Without a network only the no-network dialog appears. Otherwise the message is obtained up
	 * front and the callback fills in what and obj.
	 */
	private void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);

			NetworkService networkService = NetworkService.getInstance(this);
			final android.os.Message message = mHandler.obtainMessage();

			// The issue tag is always sent empty; the IssueNumber field is used only in the
			// confirmation intent.
			String pString = "<GameName>" + GameName + "</GameName>"
					+ "<IssueNumber>" + "" + "</IssueNumber>" + "<Leagues>"
					+ Leagues + "</Leagues>" + "<Concede>" + Concede + "</Concede>";
			
			// The session id comes from the default preferences, and is "" if it is absent.
			networkService.requestData(XmlSeed.Getvalues(XmlTask.SPORTSLOTTERYCLASH, Preferences.getPrefer(this).getString("Sid","") ,pString), XmlTask.SPORTSLOTTERYCLASH, new RequestListener() {

				/**
				 * 网络请求得到的Result对象
				 */
				@Override
				public void onFinish(Object obj) {
					// A null result becomes what -1 with a fixed text; a failed status carries the
					// server's message as obj.
					Result result = (Result) obj;
					if (result != null) {
						if (result.statu) {
							// 获取返回的对象，并进行处理
							sportsLotteryClashBean = (SportsLotteryClashBean) result.obj;
							message.what = 0;
						} else {
							// 服务器端返回的异常信息
							message.what = -1;
							message.obj = result.message;
						}
						// 发送消息
						message.sendToTarget();

					} else {
						message.what = -1;
						message.obj = "网络请求失败";
						message.sendToTarget();
					}
				}

			});
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Rebuilds NumberList, the outcome counts and the match count from the beans, independent
		// of the static fields.
		case R.id.radio3://确认注单
			if (lotteryClash_TankingOns == null || raceSingleFootballAdapter == null) {
				break;
			}
			NumberList = "";
			List<Integer> beishu = new ArrayList<Integer>();
			int count = 0;
			for (Iterator<SportsLotteryClash_TankingOnBean> iterator = lotteryClash_TankingOns
					.iterator(); iterator.hasNext();) {
				SportsLotteryClash_TankingOnBean item = iterator.next();
				if (item.mode.length() > 0) {
					// Outcomes are always listed as 胜, 平, 负 whatever order mode holds them in. For
					// example, seq 3 with mode "负胜" gives "3:[胜,负]/"; the substring drops the
					// trailing comma.
					NumberList = NumberList + item.getSeq() + ":" + "[";
					
					if (item.mode.toString().indexOf("胜") != -1) {
						NumberList = NumberList + "胜" + ",";
					}
					if (item.mode.toString().indexOf("平") != -1) {
						NumberList = NumberList + "平" + ",";
					}
					if (item.mode.toString().indexOf("负") != -1) {
						NumberList = NumberList + "负" + ",";
					}
					
					NumberList = NumberList.substring(0,
							NumberList.lastIndexOf(","));
					NumberList = NumberList + "]" + "/";
					beishu.add(item.mode.length());
					count++;
				}

			}
			// Drops the final separator, e.g. "3:[胜]/5:[平,负]/" becomes "3:[胜]/5:[平,负]".
			if (NumberList.length() > 0
					&& NumberList.lastIndexOf("/") != -1) {
				NumberList = NumberList.substring(0,
						NumberList.lastIndexOf("/"));
			}

			betData=new int[beishu.size()];
			for (int j = 0; j < beishu.size(); j++) {
				betData[j] = beishu.get(j);
			}
			if (betData!=null && betData.length>0) {
				// Example: betData {2, 1, 3} gives note 6.
				note=ChuanYiCalculater(betData);
			}
			

			// Total number of chosen outcomes, e.g. {2, 1, 3} gives 6; this sum is what the intent
			// sends as "note".
			int sum = 0;
			for (Iterator<Integer> iterator = beishu.iterator(); iterator
					.hasNext();) {
				Integer item = iterator.next();
				sum += item;
			}
			// Only the lower bound is checked here; changeNotice keeps selections at 15 or fewer.
			if (count < 1) {
				MyToast.ShowShortToast(mContext, "请选购1-15场");
			} else {

				// putAll merges into the CacheData maps without clearing entries left from earlier
				// confirmations.
				CacheData.leftSelect.putAll(raceSingleFootballAdapter.winSelected);
				CacheData.middleSelect.putAll(raceSingleFootballAdapter.levelSelected);
				CacheData.rightSelect.putAll(raceSingleFootballAdapter.defeatSelected);
				
				int size = lotteryClash_TankingOns.size();
				SportsLotteryClash_TankingOnBean tankingOnBean;
				ArrayList<SportsLotteryClash_TankingOnBean> temp = new ArrayList<SportsLotteryClash_TankingOnBean>();
				// temp collects the selected beans in list order, and CacheData.TankingOns refers
				// to it once one is found.
				for (int i = 0; i < size; i++) {
					tankingOnBean = lotteryClash_TankingOns.get(i);
					if (tankingOnBean.mode.length() != 0) {
						temp.add(tankingOnBean);
						CacheData.TankingOns = temp;
					}

				}
				
				Intent intent = new Intent(mContext,SoccerBet14ConfirmActivity.class);
				intent.putExtra("note", sum);
				intent.putExtra("pre",2);
				intent.putExtra("GameName", GameName);
				intent.putExtra("IssueNumber", IssueNumber);
				intent.putExtra("NumberList", NumberList);
				intent.putExtra("PlayCode", PlayCode);
				intent.putExtra("betData", betData);
				
				startActivity(intent);
				

			}
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			startActivity(new Intent(mContext,
					HelpCenterDetailActivity.class).putExtra("Type", 1)
					.putExtra("index", 12));
			break;
		// Filtering is available only after a successful load; request code 1 is used.
		case R.id.layout_top_btn_filter:
			if (sportsLotteryClashBean != null) {
				Bundle b = new Bundle();
				b.putSerializable("sportsLotteryClashBean", sportsLotteryClashBean);
				startActivityForResult(new Intent(mContext,
						EventFilterActivity.class).putExtras(b), 1);

			}
			break;
		case R.id.radio0:
			if (lotteryClash_TankingOns == null || raceSingleFootballAdapter == null) {
				break;
			}
			// Clears everything: the beans' modes through changeNotice, the adapter's three maps,
			// then each bean's side flags, before redrawing.
			changeNotice(true, null, null, null);
			
			raceSingleFootballAdapter.levelSelected.clear();
			raceSingleFootballAdapter.defeatSelected.clear();
			raceSingleFootballAdapter.winSelected.clear();

			int size=lotteryClash_TankingOns.size();
			for (int i = 0; i < size; i++) {
				SportsLotteryClash_TankingOnBean bean=lotteryClash_TankingOns.get(i);
				bean.isLeftSelected=false;
				bean.isMiddleSelected=false;
				bean.isRightSelected=false;
			}
			
			raceSingleFootballAdapter.notifyDataSetChanged();
			break;
		case R.id.radio1:// 跳转历史记录
			startActivity(new Intent(mContext, JingCaiPrizeRecordActivity.class)
			.putExtra("GameName","RQSPFu"));
			break;
		default:
			break;
		}
	}
	/**
	 * Multiplies the entries, e.g. {2, 2, 3} gives 12. An empty array returns 1.
	 */
	public int ChuanYiCalculater(int[] betData){//注数计算
		int bet=1;
		for (int i = 0; i < betData.length; i++) {
			bet *=betData[i];
		}
		return bet;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Branches on resultCode; code 2 carries new leagues and concede values and triggers a
		// fresh request.
		switch (resultCode) {
		case 2:

			Leagues = data.getStringExtra("leagues");
			Concede = data.getStringExtra("concede");
			getData();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onRestart() {

		// Same stored-password check as onResume, but gated by AppManager's stop state and
		// AppContext.isStatus instead of isOn.
		if (AppManager.getAppManager().isOnStop()&& AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
    				"status", false);
    		if (b) {
    			String phoneno = Preferences.getPrefer(mContext).getString(
    					"username", "");
    			if (!Preferences.getPrefer(this, "myconfig").getString(
    					"password" + phoneno, "").equals("")) {
    				startActivity(new Intent(mContext,SetPasswordActivity.class));
    			}
    		}
		}
        
        super.onRestart();
    }

	
}
