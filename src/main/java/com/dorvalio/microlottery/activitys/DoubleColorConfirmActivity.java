/*
 * Confirmation screen for a list of lottery bet rows. Rows arrive in the launching intent and are
 * held in arrayList, which the inner adapter shows in a ListView. The user can add a random row,
 * delete rows, clear the list, and set a multiplier and an issue count; changeNotice recomputes
 * the count and price after every change. Rows are saved with GloableData under the whitchActivity
 * key and merged back once, in the first onResume. Payment sends the rows and settings to
 * PaymentCompletedActivity. A screen-state listener and the lifecycle callbacks can open
 * SetPasswordActivity when a password is stored in preferences.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;
import java.util.HashMap;

public class DoubleColorConfirmActivity extends BaseActivity implements View.OnClickListener{
	Button layout_top_btn_left;
	TextView layout_top_tv_title;
	/**
	 * Both fields' text is parsed with Integer.decode, both by their watchers and by changeNotice.
	 * An empty field counts as 1 in changeNotice.
	 */
	EditText act_commitbuy_ed_zhuiqi;
	EditText act_commitbuy_ed_toubei;
	//追期  默认为1期
	private int zhuiQiNumber = 1;
	//倍投  默认为1倍
	private int beiTouNumber = 1;
	//设置购买方式
	private String playCode = "";
	//对应的期号
	private String issueNumber = "";
	//游戏名称
	private String gameName = "";
	/**
	 * Which of the two boxes is visible depends on the prefix of whitchActivity. Each box's
	 * checked state is copied into the matching "0"/"1" string below.
	 */
	CheckBox act_commitbuy_cb_isstopbooking;
	CheckBox act_commitbuy_cb_iszhui;
	/**
	 * Kept as the strings "0" and "1" because they are passed unchanged as intent extras to the
	 * payment screen.
	 */
	private String isStopBooking = "0";
	private String isZhui = "0";
	/**
	 * Launching intent. It is read again later for the playCode and pre extras, not only in init.
	 */
	Intent intentForData;
	/**
	 * The prefix decides which checkbox is visible. The exact value picks the random-pick branch
	 * and is the key for GloableData read and write.
	 */
	String whitchActivity;
	//投注内容数据集
	ArrayList<HashMap<String, Object>> arrayList;
	ListView listview;
	TextView tv_jiselect;
	TextView tv_select;
	TextView layout_tv_beitou,layout_tv_money;
	Button bt_clear;
	Button bt_payment;
	Context mContext;
	/**
	 * Single adapter instance backed directly by arrayList. Every change to the list is followed
	 * by notifyDataSetChanged on this object.
	 */
	private caipiao_ball_redAdapter caipiao_ball_redAdapter_2;
	/**
	 * Null when the intent has no luckpick extra, which is why tv_select checks for null before
	 * equals.
	 */
	private String luckpick="";
	boolean b = true;
	/**
	 * Makes the saved rows from GloableData merge only on the first onResume. Without it, each
	 * later resume (for example after SetPasswordActivity) would append the same saved rows again.
	 */
	private boolean savedLoaded = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_doublecolorconfirm);
		init();
	}
	
	@Override
	protected void onPause() {
		// The listener is registered on every pause. isOn becomes true on a screen-off report and
		// false on a screen-on report, and onResume reads it.
		super.onPause();
		//监听锁定手机
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			
			@Override
			public void onScreenOn() {
				isOn=false;
				}
			
			@Override
			public void onScreenOff() {
				isOn=true;
			}
		});
		
	}
	
	@Override
	protected void onDestroy() {
		// Stops the screen-state updates started in onPause before the activity is torn down.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	/**
	 * Finds the views and reads the intent extras, then builds the first rows through addData. The
	 * watchers are attached after that.
	 */
	private void init() {
		mContext=DoubleColorConfirmActivity.this;
		arrayList = new ArrayList<HashMap<String, Object>>();
		caipiao_ball_redAdapter_2=new caipiao_ball_redAdapter();
		layout_top_tv_title=(TextView)findViewById(R.id.layout_top_tv_title);
		layout_top_btn_left=(Button)findViewById(R.id.layout_top_btn_left);
		layout_top_tv_title.setText("确认投注");
		layout_top_tv_title.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_tv_beitou=(TextView)findViewById(R.id.layout_tv_beitou);
		layout_tv_money=(TextView)findViewById(R.id.layout_tv_money);
		layout_tv_beitou.setVisibility(View.VISIBLE);
		layout_tv_money.setVisibility(View.VISIBLE);
		bt_clear=(Button)findViewById(R.id.bt_clear);
		bt_payment=(Button)findViewById(R.id.bt_payment);
		bt_clear.setOnClickListener(this);
		bt_payment.setOnClickListener(this);
		// 机选一注
		tv_jiselect =(TextView) findViewById(R.id.tv_jiselect);
		tv_jiselect.setOnClickListener(this);
		// 手动选择
		tv_select = (TextView) findViewById(R.id.tv_select);
		tv_select.setOnClickListener(this);
		// 到期停售
		act_commitbuy_cb_isstopbooking = (CheckBox) findViewById(R.id.act_commitbuy_cb_isstopbooking);
		// 追号到下一期
		act_commitbuy_cb_iszhui = (CheckBox) findViewById(R.id.act_commitbuy_cb_iszhui);
		// 列表
		listview = (ListView) findViewById(R.id.listView1);
		// 追期
		act_commitbuy_ed_zhuiqi = (EditText) findViewById(R.id.act_commitbuy_ed_zhuiqi);
		// 倍投
		act_commitbuy_ed_toubei = (EditText) findViewById(R.id.act_commitbuy_ed_toubei);
		intentForData = getIntent();
		luckpick=intentForData.getStringExtra("luckpick");
		whitchActivity=intentForData.getStringExtra("whitchActivity");
		gameName=intentForData.getStringExtra("gameName");
		// Prefix match, so every "Selected115Activity" variant shows the stop-booking box. Every
		// "SuperLotteryActivity" variant shows the follow-on box. The whitchActivity extra must be
		// present, since startsWith is called on it directly.
		if (whitchActivity.startsWith("Selected115Activity")) {
			act_commitbuy_cb_isstopbooking.setVisibility(View.VISIBLE);
		} else {
			act_commitbuy_cb_isstopbooking.setVisibility(View.GONE);
		}
		if (whitchActivity.startsWith("SuperLotteryActivity")) {
			act_commitbuy_cb_iszhui.setVisibility(View.VISIBLE);
		} else {
			act_commitbuy_cb_iszhui.setVisibility(View.GONE);
		}
		// Toggling this box changes the price, because changeNotice uses a price factor of 3 while
		// it is checked.
		act_commitbuy_cb_iszhui
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isZhui = "1";
						} else {
							isZhui = "0";
						}
						
						changeNotice();
					}
				});
		act_commitbuy_cb_isstopbooking
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							isStopBooking = "1";
						} else {
							isStopBooking = "0";
						}
						
						changeNotice();
					}
				});
		issueNumber=intentForData.getStringExtra("issueNumber");
		// Must come after every view lookup above, because addData calls changeNotice, which reads
		// both EditTexts and the follow-on checkbox. The note extra defaults to 0 and pre to 2.
		// The ballslistStr extra must be non-null, since addData calls contains on it.
		addData(intentForData.getStringExtra("playCode"), intentForData.getStringExtra("ballslistStr"), intentForData.getLongExtra("note", 0), intentForData.getIntExtra("pre", 2),intentForData.getStringExtra("isMultiple"));
		act_commitbuy_ed_zhuiqi.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!act_commitbuy_ed_zhuiqi.getText().toString().equals("")){
					// Out-of-range values are corrected with setText, which runs this watcher
					// again with the corrected text. For example, typing 60 shows a toast, sets
					// "50", and the nested call recomputes the total with 50.
					zhuiQiNumber=Integer.decode(act_commitbuy_ed_zhuiqi.getText().toString());
					// Allowed issue count is 1 to 50.
					if(zhuiQiNumber>50){
						MyToast.ShowShortToast(mContext,"追期不能超过50期");
						act_commitbuy_ed_zhuiqi.setText("50");
					}else if(zhuiQiNumber<=0){
						MyToast.ShowShortToast(mContext,"追期不能小于1倍");
						act_commitbuy_ed_zhuiqi.setText("1");
					}
				}
				// Runs even when the field is empty; changeNotice then treats the count as 1.
				changeNotice();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
		act_commitbuy_ed_toubei.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if(!act_commitbuy_ed_toubei.getText().toString().equals("")){
					beiTouNumber=Integer.decode(act_commitbuy_ed_toubei.getText().toString());
					// Allowed multiplier is 1 to 200, corrected the same way as the issue count.
					if(beiTouNumber>200){
						MyToast.ShowShortToast(mContext,"倍投不能超过200倍");
						act_commitbuy_ed_toubei.setText("200");
					}else if(beiTouNumber<=0){
						MyToast.ShowShortToast(mContext,"倍投不能小于1倍");
						act_commitbuy_ed_toubei.setText("1");
					}
				}
				changeNotice();
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
				
			}
			
			@Override
			public void afterTextChanged(Editable s) {
				
			}
		});
	}


	/**
	 * 添加注数据
	 * @param playCode
	 * @param ballsList
	 * @param note
	 * @param pre
	 * @param isMultiple
	 */
	private void addData(String playCode,String ballsList,long note,int pre,String isMultiple) {
		// The adapter is detached while rows are appended and attached again at the end. Rows are
		// added to the existing list, never replacing it.
		listview.setAdapter(null);
		// A string with separators becomes one row per piece, each with a note of 1. A string
		// without separators becomes a single row carrying the note value passed in.
		if (ballsList.contains("&amp;amp;")) {
			HashMap<String, Object> hm;
			int index;
			String ballsnum;
			while (ballsList.contains("&amp;amp;")) {
				hm = new HashMap<String, Object>();
				index = ballsList.indexOf("&amp;amp;");
				ballsnum = ballsList.substring(0, index);
				// The separator "&amp;amp;" is 9 characters long, so index + 9 skips exactly past
				// it; for example "a&amp;amp;b" yields the row "a" and leaves "b".
				ballsList = ballsList.substring(index + 9, ballsList.length());
				hm.put("balls", ballsnum);
				hm.put("note", 1);
				hm.put("pre", pre);
				hm.put("playCode", playCode);
				hm.put("isMultiple", isMultiple);
				arrayList.add(hm);
			}
			// After the loop, the text left after the last separator becomes the final row.
			hm = new HashMap<String, Object>();
			hm.put("balls", ballsList);
			hm.put("note", 1);
			hm.put("pre", pre);
			hm.put("playCode", playCode);
			hm.put("isMultiple", isMultiple);
			arrayList.add(hm);
		} else {
			HashMap<String, Object> hm = new HashMap<String, Object>();
			hm.put("balls", ballsList);
			// Only the single-row branch keeps the caller's note count. For example, a note of 6
			// for one string counts as 6 bets in changeNotice.
			hm.put("note", note);
			hm.put("pre", pre);
			hm.put("playCode", playCode);
			hm.put("isMultiple", isMultiple);
			arrayList.add(hm);
		}
		// Totals are recomputed before the adapter is refreshed, so the summary and the list
		// match.
		changeNotice();
		caipiao_ball_redAdapter_2.notifyDataSetChanged();
		listview.setAdapter(caipiao_ball_redAdapter_2);
	}
	/**
	 * 注数改变的时候(统计注数，刷新)
	 */
	private void changeNotice(){
		// Sums the note of every row. toString followed by Long.parseLong accepts both the Integer
		// 1 stored by addData and a long note. For example, rows with notes 1, 1 and 6 give zs =
		// 8.
		long zs=0;
		for(int i=0;i<arrayList.size();i++){
			zs+=Long.parseLong(arrayList.get(i).get("note").toString());
		}
		//判断采取当前的倍投期号是否为空
		if(act_commitbuy_ed_toubei.getText().toString().equals("")){
			beiTouNumber=1;
		}else{
			beiTouNumber=Integer.decode(act_commitbuy_ed_toubei.getText().toString());
		}
		//判断采取当前的追期是否为空
		if(act_commitbuy_ed_zhuiqi.getText().toString().equals("")){
			zhuiQiNumber=1;
		}else{
			zhuiQiNumber=Integer.decode(act_commitbuy_ed_zhuiqi.getText().toString());
		}
		
		int pre;
		// The price factor is 3 while the follow-on box is checked; otherwise it is the intent's
		// pre extra. Here pre defaults to 1, while in init it defaults to 2.
		if (act_commitbuy_cb_iszhui.isChecked()) {
			pre = 3;
		} else {
			pre = getIntent().getIntExtra("pre", 1);
		}
		// Price = count × multiplier × issues × factor, computed in long because zs is long. For
		// example, 8 bets × 2 × 3 issues × 2 gives "共8注，96元".
		String notice = "共" +zs + "注，"+ (beiTouNumber * zs*zhuiQiNumber*pre) + "元";
		layout_tv_beitou.setText("倍投:" + beiTouNumber +"倍   追期:"+zhuiQiNumber+"期");
		layout_tv_money.setText(Html.fromHtml(notice));
	}
	
	@Override
	protected void onResume() {
		// After a screen-off report, the password screen opens only if the "status" preference is
		// true and a non-empty password is stored under "password" plus the saved username. isOn
		// is then reset so it does not open again.
		if(isOn){
			Boolean statusOn = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (statusOn) {
				String phoneno =Preferences.getPrefer(this).getString("username", "");;
				String pwd_s = Preferences.getPrefer(this, "myconfig").getString("password"+phoneno, "");
				if(!pwd_s.equals("")){
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}
		/**
		 * 读取数据
		 */
		ArrayList<HashMap<String, Object>> oldArrayList=GloableData.read(mContext,whitchActivity);
		if(!savedLoaded&&oldArrayList!=null){
			if(oldArrayList.size()>0){
				arrayList.addAll(oldArrayList);
				changeNotice();
				caipiao_ball_redAdapter_2.notifyDataSetChanged();
			}
		}
		// Set even when nothing was read, so the merge is tried only once per activity instance.
		savedLoaded=true;
		super.onResume();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_select:
			// Before leaving, the current rows are saved under the whitchActivity key. An empty
			// list writes nothing, so any rows stored before are left as they were. The two
			// luckpick values open a picker screen; any other value just finishes this screen.
			if (luckpick!=null&&luckpick.equals("luckpick_ssq")) {
				/**
				 * 保存数据
				 */
				if(arrayList.size()>0){
					GloableData.write(mContext,whitchActivity,arrayList);
				}
				startActivity(new Intent(mContext, DoubleColorBallActivity.class).putExtra("luckpick", "luckpick_ssq"));
			} else if(luckpick!=null&&luckpick.equals("luckpick_ChaoJiDaLeTou")){
				/**
				 * 保存数据
				 */
				if(arrayList.size()>0){
					GloableData.write(mContext,whitchActivity,arrayList);
				}
				startActivity(new Intent(mContext, SuperLotteryActivity.class).putExtra("luckpick", "luckpick_ChaoJiDaLeTou"));
			}else {
				/**
				 * 保存数据
				 */
				if(arrayList.size()>0){
					GloableData.write(mContext,whitchActivity,arrayList);
				}
				((Activity)mContext).finish();
			}
			break;
		// Adds one generated row for the exact whitchActivity value, always with note 1, pre 2 and
		// isMultiple "0". A name with no branch adds nothing.
		case R.id.tv_jiselect:
			//前台选择机选后   后台添加机选注
			if(whitchActivity.equals("DoubleColorBallActivity")){
				addData("001-00-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(33,6), GloableData.getBalls(16,1)), 1, 2, "0");
			}else if(whitchActivity.equals("SuperLotteryActivity")){
				addData("113-00-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(35,5), GloableData.getBalls(12,2)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity0")){
				addData("107-01-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 1)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity1")){
				addData("107-02-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 2)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity2")){
				addData("107-03-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 3)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity3")){
				addData("107-04-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 4)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity4")){
				addData("107-05-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 5)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity5")){
				addData("107-06-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 6)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity6")){
				addData("107-07-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 7)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity7")){
				addData("107-08-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 8)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity8")){
				// The second getBalls call receives the first result, and the generated row is
				// built from both lists. Its playCode comes from the launching intent, not from a
				// literal.
				ArrayList<Integer>bl1=GloableData.getBalls(11, 1);
				ArrayList<Integer> l2=GloableData.getBalls(bl1,11, 1);
				addData(intentForData.getExtras().getString("playCode"),GloableData.get1ListDataDoubleballs(bl1, l2), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity9")){
				addData(intentForData.getExtras().getString("playCode"),GloableData.get1ListDataDoubleballs((GloableData.getBalls(11, 2))), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity10")){
				// Three chained calls; each later call receives the earlier lists before the row
				// is built from all three.
				ArrayList<Integer>b1=GloableData.getBalls(11, 1);
				ArrayList<Integer> b2=GloableData.getBalls(b1,11, 1);
				ArrayList<Integer> b3=GloableData.getBalls(b1,b2,11, 1);
				addData(intentForData.getExtras().getString("playCode"),GloableData.get1ListDataDoubleballs(b1, b2, b3), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity11")){
				addData(intentForData.getExtras().getString("playCode"),GloableData.get1ListDataDoubleballs((GloableData.getBalls(11, 3))), 1, 2, "0");
			}else if(whitchActivity.equals("Selected115Activity21")||
					whitchActivity.equals("Selected115Activity22")||
					whitchActivity.equals("Selected115Activity23")||
					whitchActivity.equals("Selected115Activity24")||
					whitchActivity.equals("Selected115Activity25")||
					whitchActivity.equals("Selected115Activity26")||
					whitchActivity.equals("Selected115Activity27")){
				// These Selected115 variants have no random pick and only show a toast.
				MyToast.ShowShortToast(mContext,"不支持机选！");
			}else if(whitchActivity.equals("ArrangeFiveActivity")){
				addData("109-00-01",GloableData.get1ListDataDoubleballs2(GloableData.getBallsContains0(9, 1),GloableData.getBallsContains0(9, 1), GloableData.getBallsContains0(9, 1),GloableData.getBallsContains0(9, 1),GloableData.getBallsContains0(9, 1)), 1, 2, "0");
			}else if(whitchActivity.equals("3DActivity1")){
				addData("1",GloableData.get1ListDataDoubleballs2(GloableData.getBallsContains0(9, 1),GloableData.getBallsContains0(9, 1), GloableData.getBallsContains0(9, 1)), 1, 2, "0");
			}else if(whitchActivity.equals("3DActivity2")){
				addData("2",GloableData.get1ListDataDoubleballs1(GloableData.getBallsContains0(9, 2)), 1, 2, "0");
			}else if(whitchActivity.equals("3DActivity3")){
				addData("3",GloableData.get1ListDataDoubleballs1(GloableData.getBallsContains0(9, 3)), 1, 2, "0");
			}else if(whitchActivity.equals("ArrangeThreeActivity1")){
				addData("1",GloableData.get1ListDataDoubleballs2(GloableData.getBallsContains0(9, 1),
						GloableData.getBallsContains0(9, 1), GloableData.getBallsContains0(9, 1)), 1, 2, "0");
			}else if(whitchActivity.equals("ArrangeThreeActivity2")){
				addData("2",GloableData.get1ListDataDoubleballs1(GloableData.getBallsContains0(9, 2)), 1, 2, "0");
			}else if(whitchActivity.equals("ArrangeThreeActivity3")){
				addData("3",GloableData.get1ListDataDoubleballs1(GloableData.getBallsContains0(9, 3)), 1, 2, "0");
			}else if(whitchActivity.equals("Selected225Activity")){
				addData("111-00-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(22,5)), 1, 2, "0");
			}else if(whitchActivity.equals("ColorfulMusicActivity")){
				addData("003-00-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(30,7)), 1, 2, "0");
			}else if(whitchActivity.equals("SuperLotteryActivity0")){
				addData("113-00-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(35, 5), GloableData.getBalls(12, 2)),1, 2, "0");
			}else if(whitchActivity.equals("SuperLotteryActivity1")){
				addData("114-00-01",GloableData.get1ListDataDoubleballs(GloableData.getBalls(12, 2)), 1, 2, "0");
			}else if(whitchActivity.equals("XJSSCActivity0")){
				// The fixed "_," prefixes are joined to the generated digits to form the row text.
				addData("1","_,_,_,_,"+GloableData.get1ListDataDoubleballs2(GloableData.getBallsContains0(9, 1)), 1, 2, "0");
			}else if(whitchActivity.equals("XJSSCActivity1")){
				addData("2","_,_,_,"+GloableData.get1ListDataDoubleballs2(GloableData.getBallsContains0(9, 1), GloableData.getBallsContains0(9, 1)), 1, 2, "0");
			}else if(whitchActivity.equals("XJSSCActivity2")){
				addData("3","_,_,"+GloableData.get1ListDataDoubleballs2(GloableData.getBallsContains0(9, 1), GloableData.getBallsContains0(9, 1), GloableData.getBallsContains0(9, 1)), 1, 2, "0");
			}else if(whitchActivity.equals("XJSSCActivity3")){
				addData("5",GloableData.get1ListDataDoubleballs2(GloableData.getBallsContains0(9, 1), GloableData.getBallsContains0(9, 1), GloableData.getBallsContains0(9, 1),GloableData.getBallsContains0(9, 1),GloableData.getBallsContains0(9, 1)), 1, 2, "0");
			}else if(whitchActivity.equals("XJSSCActivity4")){
				// Two single-value picks are each passed through getBigSmallData and joined with a
				// comma.
				addData("6",GloableData.getBigSmallData((Integer) GloableData.getBallsContains0(Integer.valueOf(3), Integer.valueOf(1)).get(0))+","+GloableData.getBigSmallData((Integer) GloableData.getBallsContains0(Integer.valueOf(3), Integer.valueOf(1)).get(0)), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity0")){
				addData("1",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 1)), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity1")){
				addData("2",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 2)), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity2")){
				addData("3",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 3)), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity3")){
				addData("4",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 4)), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity4")){
				addData("5",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 5)), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity5")){
				addData("6",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 6)), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity6")){
				addData("7",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 7)), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity7")){
				addData("8",GloableData.get1ListDataDoubleballs(GloableData.getBalls(11, 8)), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity8")){
				// Same chained pattern as Selected115Activity8, but with a literal play code.
				ArrayList<Integer>firstArrayList=GloableData.getBalls(11, 1);
				ArrayList<Integer> l2=GloableData.getBalls(firstArrayList,11, 1);
				addData("9",GloableData.get1ListDataDoubleballs(firstArrayList, l2), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity9")){
				addData("10",GloableData.get1ListDataDoubleballs((GloableData.getBalls(11, 2))), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity10")){
				ArrayList<Integer>b1=GloableData.getBalls(11, 1);
				ArrayList<Integer> b2=GloableData.getBalls(b1,11, 1);
				ArrayList<Integer> b3=GloableData.getBalls(b1,b2,11, 1);
				addData("11",GloableData.get1ListDataDoubleballs(b1, b2, b3), 1, 2, "0");
			}else if(whitchActivity.equals("JiangXi115Activity11")){
				addData("12",GloableData.get1ListDataDoubleballs((GloableData.getBalls(11, 3))), 1, 2, "0");
			}
			break;
		case R.id.bt_clear:
			// Removing all rows and then setting both fields to "1" runs the watchers. With no
			// rows, the summary becomes "共0注，0元".
			arrayList.removeAll(arrayList);
			act_commitbuy_ed_toubei.setText("1");
			act_commitbuy_ed_zhuiqi.setText("1");
			changeNotice();
			caipiao_ball_redAdapter_2.notifyDataSetChanged();
			break;
		case R.id.bt_payment:
			// Checked in order: empty issue count, empty multiplier, then at least one row.
			if(act_commitbuy_ed_zhuiqi.getText().toString().equals("")){
				MyToast.ShowShortToast(mContext,"追期不能为空");
			}else if(act_commitbuy_ed_toubei.getText().toString().equals("")){
				MyToast.ShowShortToast(mContext,"倍投不能为空");
			}else if(arrayList.size()>0){
				boolean isBreak = false;
				// The playCode extra from the launching intent must be non-null here, because
				// equals is called on it directly.
				if (intentForData.getStringExtra("playCode").equals("13")
						|| intentForData.getStringExtra("playCode").equals("14")
						|| intentForData.getStringExtra("playCode").equals("15")
						|| intentForData.getStringExtra("playCode").equals("16")
						|| intentForData.getStringExtra("playCode").equals("17")
						|| intentForData.getStringExtra("playCode").equals("18")
						|| intentForData.getStringExtra("playCode").equals("19")) {
					for (int i = 0; i < arrayList.size(); i++) {
						// Commas are replaced before '#', so the commas that '#' becomes are not
						// turned into spaces. For example, "01,02#03" becomes "01 02,03". The rows
						// are changed in place.
						String ball = arrayList.get(i).get("balls").toString().replace(",", " ").replace("#", ",");
						arrayList.get(i).put("balls", ball);
					}
				} else if (intentForData.getStringExtra("playCode").equals("9")
						|| intentForData.getStringExtra("playCode").equals("11")) {
					for (int i = 0; i < arrayList.size(); i++) {
						String ball = arrayList.get(i).get("balls").toString().replace(",", " ").replace("#", ",");
						arrayList.get(i).put("balls", ball);
					}
				} else {
					// For other play codes, the first row with isMultiple "1" supplies the play
					// code. If none has it, isBreak stays false and row 0 is used.
					for (int i = 0; i < arrayList.size(); i++) {
						if (arrayList.get(i).get("isMultiple").toString().equals("1")) {// 存在复式
							playCode = arrayList.get(i).get("playCode").toString();
							isBreak = true;
							break;
						}
					}
				}
				
				if (!isBreak) {
					playCode = arrayList.get(0).get("playCode").toString();
				}
				
				// The whole row list goes as a Serializable extra, together with the multiplier
				// and issue count last set by changeNotice. This screen then finishes, so Back
				// does not return to it.
				Intent i = new Intent(mContext,PaymentCompletedActivity.class);
				i.putExtra("arrayList", arrayList);
				i.putExtra("playCode", playCode);
				i.putExtra("gameName", gameName);
				i.putExtra("issueNumber", issueNumber);
				i.putExtra("multiples", beiTouNumber);
				i.putExtra("issueAmount", zhuiQiNumber);
				i.putExtra("isZhui", isZhui);
				i.putExtra("isStopBooking", isStopBooking);
				startActivity(i);
				((Activity)mContext).finish();
			}else{
				MyToast.ShowShortToast(mContext,"请至少选一注!!!");
			}
			break;
		case R.id.layout_top_btn_left:
			// With rows present, both dialog choices finish the screen. "保存" writes the rows; "清空"
			// writes the emptied list, replacing anything stored. With no rows, the screen
			// finishes without writing.
			if(arrayList.size()>0){
				AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
				builder.setTitle("提示");
				
				builder.setMessage("是否要保存号码？");
				
				builder.setPositiveButton("保存", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * 保存数据
						 */
						if(arrayList.size()>0){
							GloableData.write(mContext,whitchActivity,arrayList);
						}
						((Activity)mContext).finish();
					}
				});
				
				builder.setNegativeButton("清空", new android.content.DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						/**
						 * 清除数据
						 */
						arrayList.clear();
						GloableData.write(mContext,whitchActivity,arrayList);
						((Activity)mContext).finish();
					}
				});
				builder.show();
			}else{
				((Activity)mContext).finish();
			}
			break;
		}
	}
	/**
	 * 按下返回键时询问是否保存号码
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Unlike the title-bar button, Back shows the dialog even when the list is empty.
		// Returning true consumes the key, so the default finish does not run until a dialog
		// choice is made. Other keys go to the superclass.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
			builder.setTitle("提示");

			builder.setMessage("是否要保存号码？");

			builder.setPositiveButton("保存",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							/**
							 * 保存数据
							 */
							if (arrayList.size() > 0) {
								GloableData.write(mContext, whitchActivity,
										arrayList);
							}
							((Activity) mContext).finish();
						}
					});

			builder.setNegativeButton("清空",
					new android.content.DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							/**
							 * 清除数据
							 */
							arrayList.clear();
							GloableData.write(mContext, whitchActivity,
									arrayList);
							((Activity) mContext).finish();
						}
					});
			builder.show();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	/**
	 * Reads arrayList directly, so positions match list indexes. It must be notified after every
	 * change to the list.
	 */
	public class caipiao_ball_redAdapter extends BaseAdapter{
		@Override
		public int getCount() {
			return arrayList.size();
		}

		@Override
		public Object getItem(int position) {
			return arrayList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call; convertView is not reused.
			LinearLayout layout_item_balls=(LinearLayout)LayoutInflater.from(mContext).inflate(R.layout.layout_item_buy_balls, null);
			TextView layout_item_balls_tv_balls=(TextView)layout_item_balls.findViewById(R.id.layout_item_balls_tv_balls);
			//删除按钮
			ImageView layout_item_balls_img_del=(ImageView)layout_item_balls.findViewById(R.id.layout_item_balls_img_del);
			layout_item_balls_img_del.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Removes by the position captured when this row view was built, then
					// recomputes totals and refreshes the list.
					arrayList.remove(position);
					changeNotice();
					caipiao_ball_redAdapter_2.notifyDataSetChanged();
				}
			});
			// The cast expects every row's "balls" value to be a String, including rows loaded
			// from GloableData.
			String balls=(String) arrayList.get(position).get("balls");
			layout_item_balls_tv_balls.setText(balls);
			return layout_item_balls;
		}
		
	}

	/**
	 * Shared with the screen-state listener from onPause and read in onResume.
	 */
	public boolean isOn=false;
	/**
	 * Created with the activity as its context when the activity object is constructed, before
	 * onCreate.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	@Override
	protected void onRestart() {
		// Uses the same preference check as onResume, but is gated by AppManager.isOnStop and the
		// static AppContext.isStatus instead of isOn. It does not change isOn.
		if (AppManager.getAppManager().isOnStop()&&AppContext.isStatus) {
			Boolean statusOn = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (statusOn) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String pwd_s = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!pwd_s.equals("")) {
					startActivity(new Intent(mContext,
							SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}
}
