/*
 * Runs the football betting screen. It loads the match list from the server, shows it in an
 * expandable list, tracks how many matches are selected, and on "next" builds a bet string and bet
 * count for the confirmation screen. onCreate calls init, which calls getData; the network
 * callback posts a message to mHandler, which installs the adapter and resets selections through
 * changeNotice. changeNotice is static and works on shared static fields: the match list,
 * counters, the count label and the context. The filter screen returns new league and handicap
 * values through onActivityResult, which reloads the list. Screen-lock handling matches
 * PrizeActivity, with an extra check in onRestart.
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
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvalio.framework.adapters.RaceColorFootballAdapter;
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
import java.util.List;
import java.util.Map;

/**
 *竞彩足球奖投注页
 */
public class RaceColorFootballActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * radio0 clears the selections, radio1 opens prize records and radio3 goes to the next step.
	 */
	Button layout_top_btn_left, layout_top_btn_filter, layout_top_btn_right, radio0, radio1, radio2, radio3;

	TextView layout_top_tv_title;
	PopupWindow showCountpop;
	 
	 /**
	  * Static so the static changeNotice can show toasts; set in init.
	  */
	 static Context mContext;
	
	/**
	 * HTML text for the label that shows how many matches are selected.
	 */
	static  String notice="";
	private ExpandableListView elv_football;
	private static TextView act_tv_money;
	private RaceColorFootballAdapter raceColorFootballAdapter;
	/**
	 * Rebuilt on every changeNotice call: count is the number of matches with a non-empty mode,
	 * and beishu holds each of those modes' lengths.
	 */
	static int count = 0;
	static List<Integer> beishu;
	static int sum = 1;
	/**
	 * Product of the per-match option counts from ChuanYiCalculater, sent as the "note" extra.
	 */
	long note;
	String IssueNumber;
	String PlayCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_racecolorfootball_grid);
		// Taken from AppContext once on creation and forwarded unchanged on "next".
		IssueNumber = AppContext.getIssueNumber();
		init();

	}

	
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	@Override
	protected void onPause() {
		super.onPause();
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
		// Same condition as in PrizeActivity: isOn, "status" true, and a stored password for the
		// current username.
		if (isOn) {

			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				if (!(Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals(""))) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}

		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {

		mScreenObserver.stopScreenStateUpdate();

		super.onDestroy();
	}

	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_filter = (Button) findViewById(R.id.layout_top_btn_filter);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		act_tv_money = (TextView) findViewById(R.id.act_tv_money);
		radio0 = (Button) findViewById(R.id.radio0);
		radio1 = (Button) findViewById(R.id.radio1);
		radio3 = (Button) findViewById(R.id.radio3);

		layout_top_tv_title.setText("竞彩足球");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_filter.setText("筛选");
		layout_top_btn_filter.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("帮助");
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);
		layout_top_btn_filter.setOnClickListener(this);
		radio0.setOnClickListener(this);
		radio1.setOnClickListener(this);
		radio3.setOnClickListener(this);

		elv_football = (ExpandableListView) findViewById(R.id.elv_football);
		// A null indicator hides the default group expand arrow.
		elv_football.setGroupIndicator(null);
		getData();
	}

	SportsLotteryClashBean sportsLotteryClashBean;
	String flag = "1";
	/**
	 * GameName is sent both in the request and as an extra. Leagues and Concede are filter values
	 * placed in the request body and replaced by onActivityResult.
	 */
	String GameName = "Sporttrey301";
	String Leagues = "";
	String Concede = "127";
	String NumberList = "";
	/**
	 * Filled on "next" with each selected match's option count.
	 */
	int[] betData = {};

	private void getData() {

		// When offline, a dialog is shown and no request is made.
		if (!GloableData.checkNetwork(mContext)) // 检查网络是否连接
			GloableData.getNoInternetDg(mContext);
		else {
			ProgressDialogUtil.showProgressDialog(mContext);

			final NetworkService networkService = NetworkService.getInstance(this);
			// The message is obtained before the request and sent from the callback. A null result
			// sends a message with no case, so handleMessage only closes the dialog for it.
			final Message message = mHandler.obtainMessage();

			// With default filters the body fragment is
			// "<GameName>Sporttrey301</GameName><IssueNumber></IssueNumber><Leagues></Leagues><Concede>127</Concede>",
			// sent together with the stored Sid.
			networkService.requestData(XmlSeed.Getvalues(XmlTask.SPORTSLOTTERYCLASH, Preferences.getPrefer(this).getString("Sid", ""),
					"<GameName>"+GameName+"</GameName>"+"<IssueNumber></IssueNumber>"+
							"<Leagues>"+Leagues+"</Leagues>"+"<Concede>"+Concede+"</Concede>"), XmlTask.SPORTSLOTTERYCLASH,
					new RequestListener() {
						@Override
						public void onFinish(final Object obj) {
							Result result = (Result) obj;
							if (result != null) {
								// what 0 marks success with the bean stored in the field, and -1
								// marks a server-side failure carrying its message for a toast.
								if (result.statu) {
									sportsLotteryClashBean = (SportsLotteryClashBean) result.obj;
									message.what = 0;
								} else {
									message.what = -1;
									message.obj = result.message;
								}
							} else {
								message.what = -2;
							}
							message.sendToTarget();
						}
					});
		}
	}

	/**
	 * Created on the main thread, so handleMessage runs there and can touch views; the progress
	 * dialog is closed for every message code.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// The static match list is replaced on every successful load. An adapter is built
				// for any non-null list and the first group expanded only for a non-empty one. changeNotice(true) then
				// clears every selection and shows a count of 0.
				lotteryClash_TankingOns = sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean().getLotteryClash_TankingOns();
				if (lotteryClash_TankingOns != null) {

					raceColorFootballAdapter = new RaceColorFootballAdapter(mContext, lotteryClash_TankingOns);
					AppContext.sum=0;
					elv_football.setAdapter(raceColorFootballAdapter);
					if (lotteryClash_TankingOns.size() > 0)
						elv_football.expandGroup(0);
				} 
				changeNotice(true,null,null,null);
				break;
				case -1:
					MyToast.ShowShortToast(mContext, (String) msg.obj);
			}
			ProgressDialogUtil.closeProgressDialog();
			super.handleMessage(msg);
		};
	};

	static ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns;
	boolean isClear = true;
	/**
	 * Each call resets count, sum and beishu. With isClear true it shows 0 and clears every
	 * match's selection and mode. Otherwise it recounts the selected matches, and if there are
	 * more than 8 it undoes the latest pick (lastitem), unchecks cbView, drops lastitem's entry
	 * from lastSelected and returns without changing the label. In that case cbView, lastitem and
	 * lastSelected must be non-null, and the match list must already be loaded.
	 */
	public static void changeNotice(boolean isClear,CheckBox cbView,SportsLotteryClash_TankingOnBean lastitem,HashMap<String, SportsLotteryClash_TankingOnBean> lastSelected) {
		count = 0;
		sum = 1;
		if (beishu == null)
			beishu = new ArrayList<Integer>();
		else
			beishu.clear();
		if (isClear) {// 清空投注
			
			notice = "共选择了<font color=#E61A6B>" + count + "</font>场比赛";
			act_tv_money.setText(Html.fromHtml(notice));
			if (lotteryClash_TankingOns != null)
			for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
				item.setIsSelected(false);
				item.mode = new StringBuffer();
				
			}
		} else {// 查询投注
			for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
				if(item.mode.length() > 0)
					count++;
					if(item.mode.length() != 0)
						beishu.add(item.mode.length());
			}
			
			
			if(count > 8){
				
				lastitem.setIsSelected(false);
				// The cast makes this List.remove(Object), which removes one entry equal to that
				// length rather than removing by index.
				beishu.remove((Integer)lastitem.mode.length());
				lastitem.mode = new StringBuffer();
				cbView.setChecked(false);
				String postion = "0";
				// The key is found by value; if lastitem isn't present, "0" is removed instead.
				for(Map.Entry<String, SportsLotteryClash_TankingOnBean> item: lastSelected.entrySet()){
					if(item.getValue().equals(lastitem)){
						postion = item.getKey();
						break;
					}
						
				}
				lastSelected.remove(postion);
				lastitem.isLeftSelected = lastitem.isMiddleSelected = lastitem.isRightSelected = false;
				MyToast.ShowShortToast(mContext, "不能超过8场比赛！");
				return;
			}
			
				
			notice = "共选择了<font color=#E61A6B>" + count + "</font>场比赛";
			act_tv_money.setText(Html.fromHtml(notice));
			return;
		}
	}

	

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		
		case R.id.radio0:// 清空
			// Skipped until the list and adapter exist. The adapter's three selection maps and
			// each bean's three flags are cleared in addition to the modes.
			if (lotteryClash_TankingOns == null || raceColorFootballAdapter == null)
				break;
			changeNotice(true,null,null,null);
				
			// 清空数据
			raceColorFootballAdapter.notifyDataSetChanged();
			raceColorFootballAdapter.levelSelected.clear();
			raceColorFootballAdapter.defeatSelected.clear();
			raceColorFootballAdapter.winSelected.clear();
			
			int size = lotteryClash_TankingOns.size();
			for(int i =0; i<size;i++){
				SportsLotteryClash_TankingOnBean bean =lotteryClash_TankingOns.get(i);
				bean.isLeftSelected= false;bean.isMiddleSelected= false;bean.isRightSelected= false;
			}
				
			
			break;
		case R.id.radio1:// 中奖记录
			 startActivity(new Intent(mContext,JingCaiPrizeRecordActivity.class).putExtra("GameName", "Sporttrey301"));
			break;
		case R.id.radio3:// 下一步
			
			
			// These locals shadow the static count and beishu, so the shared state changeNotice
			// maintains is not touched here.
			int count = 0;
			List<Integer> beishu = new ArrayList<Integer>();
			NumberList="";
			if (lotteryClash_TankingOns != null)
			for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {

					// Each selected match adds "issue/seq:" and then codes 0 for 胜, 1 for 平, 3 for
					// 负, always in that order; the trailing comma becomes "|". For issue A, seq
					// 001 with 胜 and 负 picked, this gives "A/001:0,3|".
					if(item.mode.length() > 0){
						beishu.add(item.mode.length());
						NumberList += item.getIssue()+"/"+item.getSeq()+":";
						if(item.mode.indexOf("胜")!=-1){
							NumberList+="0,";
						}
						if(item.mode.indexOf("平")!=-1){
							NumberList+="1,";
						}
						if(item.mode.indexOf("负")!=-1){
							NumberList+="3,";
						}
						
						NumberList = NumberList.substring(0,NumberList.lastIndexOf(","))+"|";
						count++;
					}
			}

			
			// Drops the last separator, so two matches give, for example, "A/001:0,3|A/002:1".
			if(NumberList.length()>0&&NumberList.lastIndexOf("|")!=-1){
				NumberList = NumberList.substring(0, NumberList.lastIndexOf("|"));
			}
			
			betData =new int[beishu.size()];
			for (int i = 0; i < beishu. size(); i++) {
				betData[i] = beishu.get(i);
			}
			
			if(null!=betData&&betData.length>0){
				// For betData {2,1,3}, note is 2*1*3 = 6.
				note = ChuanYiCalculater(betData);
			}
			
			int sum = 1;

			for (Integer p : beishu) {
				sum = sum * p;
			}

			// Only the lower bound is checked here; changeNotice already keeps selections at 8 or
			// fewer.
			if (count < 2) {
				MyToast.ShowShortToast(mContext, "请选购2-8场");
			} else {
				// putAll adds the adapter's selection maps to whatever CacheData already holds.
				CacheData.leftSelect.putAll(raceColorFootballAdapter.winSelected);
				CacheData.middleSelect.putAll(raceColorFootballAdapter.levelSelected);
				CacheData.rightSelect.putAll(raceColorFootballAdapter.defeatSelected);
				int size2 = lotteryClash_TankingOns.size();
				ArrayList<SportsLotteryClash_TankingOnBean> sports=new ArrayList<SportsLotteryClash_TankingOnBean>();
				for(int i =0 ; i<size2;i++){
					SportsLotteryClash_TankingOnBean bean =lotteryClash_TankingOns.get(i);
					if(bean.mode.length() != 0)
					{
						sports.add(bean);	
						// count of at least 2 guarantees at least two beans pass this test, so
						// CacheData.TankingOns is always assigned on this path.
						CacheData.TankingOns = sports;
					}
					
						
				}
				Intent intent = new Intent(mContext, SoccerBet14ConfirmActivity.class);
				intent.putExtra("note", note);
				intent.putExtra("pre", 2);
				intent.putExtra("betData", betData);
				intent.putExtra("GameName", GameName);
				intent.putExtra("IssueNumber", IssueNumber);
				intent.putExtra("NumberList", NumberList);
				intent.putExtra("PlayCode", PlayCode);
				startActivity(intent);
			}
			break;
		case R.id.layout_top_btn_left:// 返回
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:// 帮助
			// Opens the help detail page with Type 1 and index 8.
			startActivity(new Intent(mContext, HelpCenterDetailActivity.class).putExtra("Type", 1).putExtra("index", 8));
			break;
		case R.id.layout_top_btn_filter:// 筛选
			
			if(sportsLotteryClashBean != null){
				
				Bundle b=new Bundle();
				b.putSerializable("sportsLotteryClashBean", sportsLotteryClashBean);
				
	         // Only available once data has loaded; the whole bean is passed so the filter screen
	         // can offer its leagues. Request code 1.
	         startActivityForResult(new Intent(mContext, EventFilterActivity.class).putExtras(b), 1);
		}
		}
	}

	/**
	 * Multiplies all entries and returns 1 for an empty array. With at most 8 matches of 3 options
	 * each the largest result is 3^8 = 6561.
	 */
	public int ChuanYiCalculater(int[] betData) {
		int bet = 1;
		for (int i = 0; i < betData.length; i++) {
			bet *= betData[i];
		}
		return bet;
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 2 is handled, and the request code isn't checked. The new filters
		// replace the old ones and the list is fetched again.
		switch (resultCode) {
		case 2:
			Leagues = data.getStringExtra("leagues");
			Concede =data.getStringExtra("concede");
			getData();
			break;
		}
	}
	
	@Override
	protected void onRestart() {
		// Adds the AppManager stop state and AppContext.isStatus to the password check, and leaves
		// isOn unchanged.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {

			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				if (!(Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")))
					startActivity(new Intent(mContext, SetPasswordActivity.class));
			}

		}
		super.onRestart();
	}
}
