/*
 * Sends lottery tickets as gifts to contacts whose names and numbers arrive as Intent extras. On
 * creation it draws a random double-color-ball pick, wraps each contact number in a <Phone>
 * element, and shows the pick and the total cost. The radio group switches between two games by
 * saving and restoring each game's play code and number string in fields. The top-right button
 * opens a number picker, and its result replaces the current pick in onActivityResult. The gift
 * button posts the current state to the network service, whose callback hands a Message to
 * mHandler for a toast, while the lifecycle hooks may route to the password screen after a screen
 * lock.
 */
package com.dorvalio.microlottery.activitys.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvalio.framework.adapters.LinkManAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.AddDataActivity;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.DoubleColorBallActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.SuperLotteryActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.JoinTogherbuyBean;
import com.dorvalio.microlottery.beans.PlaceanOrderBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

/**
 * 赠送彩票页
 */
public class GivingLotterTicketActivity extends BaseActivity implements View.OnClickListener {

	TextView layout_top_tv_title;
	Button layout_top_btn_left;
	Button layout_top_btn_right;
	TextView luckpick_text_ssq_numred;
	TextView luckpick_text_ssq_numblue;
	TextView act_give_text_money;
	Button act_givinglotteryticket_btn;
	TextView act_givinglotteryticket_tv_selfnum;
	ListView act_givinglotteryticket_lv;
	RadioGroup radioGroup;
	CheckBox act_cb_isselfgiving;
	
	/**
	 * Filled from the launching Intent: init reads listName.size() and getPhone iterates
	 * listNumber, so both extras must be present when init runs.
	 */
	ArrayList<String> listName;
	ArrayList<String> listNumber;
	LinkManAdapter linkmanAdapter;
	/**
	 * Scratch lists shared by both number generators; each generator clears them before drawing,
	 * so they only hold the most recent draw.
	 */
	List<Integer> redNums = new ArrayList<Integer>();
	List<Integer> blueNums = new ArrayList<Integer>();
	JoinTogherbuyBean joinTogherbuyBean;
	PlaceanOrderBean placeanOrderBean;
	Context mContext;
	/**
	 * NumberList is the number string sent with a request for the selected game, e.g.
	 * "03,11,17,22,28,31#07"; the two per-game copies keep the other game's values while it is not
	 * selected.
	 */
	String NumberList;
	String NumberListSSQ;
	String PlayCodeSSQ;
	String NumberListChaoJiDaLeTou;
	String PlayCodeChaoJiDaLeTou;
	String Number;
	/**
	 * Starts as "ssq" to match the play code and double-color-ball issue number set in onCreate.
	 */
	String GameName = "ssq";
	String PlayCode ;
	String IssueNumber;
	String Multiples = "1";
	String IssueAmount = "1";
	String IsStopBooking = "0";
	String IsZhui = "0";
	/**
	 * Display strings filled by the generators or the picker result; callers turn the ',' and '#'
	 * separators into two spaces before showing them.
	 */
	String NumRedSSQList = "";
	String NumBlueSSQList = "";
	String NumRedChaojiDaLeTouList = "";
	String NumBlueChaoJiDaLeTou = "";
	/**
	 * Concatenated <Phone> elements for every recipient, sent inside <PhoneList>.
	 */
	String PhoneList ;
	String Phone;
	

	/* 屏幕锁屏要用的 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true by the screen-off callback registered in onPause and read in onResume to decide
	 * whether to ask for the password.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The extras must be read before init, because init sizes the cost text and the phone list
		// from them.
		setContentView(R.layout.activity_givinglotteryticket);
		listName = getIntent().getStringArrayListExtra("listName");
		listNumber = getIntent().getStringArrayListExtra("listNumber");
		// Default play code for the double-color-ball game that GameName starts on.
		PlayCode = "001-00-01";
		IssueNumber = AppContext.getIssueNumber_doubleball();
		init();
	}
	@Override
	protected void onPause() {
		super.onPause();
		// 监听屏幕状态
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

			@Override
			public void onScreenOn() {
				// 解锁
				isOn = false;
			}

			@Override
			public void onScreenOff() {
				// 锁屏
				isOn = true;
			}
		});
	}

	/*******************************************************************************
	 * 方法名 : init 返回类型 : void 方法说明 : 初始化页面及其控件的状态
	 ******************************************************************************/
	private void init() {
		mContext = GivingLotterTicketActivity.this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("赠送彩票");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_right.setText("更改幸运号");
		layout_top_btn_right
				.setBackgroundResource(R.drawable.btn_bg);
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);

		luckpick_text_ssq_numred = (TextView) findViewById(R.id.luckpick_text_ssq_numred);
		luckpick_text_ssq_numblue = (TextView) findViewById(R.id.luckpick_text_ssq_numblue);
		act_give_text_money = (TextView) findViewById(R.id.act_give_text_money);
		// One 2-yuan ticket per contact at one multiple, e.g. 3 contacts gives "2元x1倍x3注共6元".
		act_give_text_money.setText("2元x1倍x"+listName.size()+"注共"+2*listName.size()+"元");
		// getSSQNum also fills NumRedSSQList and NumBlueSSQList as a side effect, so it must run
		// before those fields are formatted and shown below.
		NumberList = getSSQNum();
		PhoneList = getPhone();
		// Turns the red string "03,11,17,22,28,31" into "03  11  17  22  28  31" for display.
		NumRedSSQList  = NumRedSSQList.replace(",", "  ");
		NumBlueSSQList  = NumBlueSSQList.replace("#", "  ");
		luckpick_text_ssq_numred.setText(NumRedSSQList);
		luckpick_text_ssq_numblue.setText(NumBlueSSQList);
		act_cb_isselfgiving = (CheckBox)findViewById(R.id.act_cb_isselfgiving);
		// Adds the logged-in user's own number as one more recipient: checking appends a <Phone>
		// element for the stored username and counts one extra ticket, e.g. 3 contacts become
		// "4注共8元".
		act_cb_isselfgiving.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				if(isChecked){
					String tel = Preferences.getPrefer(mContext).getString("username", "");
					System.out.println(tel);
					PhoneList = PhoneList+"<Phone>"+tel+"</Phone>";
					System.out.println(PhoneList);
					act_give_text_money.setText("2元x1倍x"+(listName.size()+1)+"注共"+2*(listName.size()+1)+"元");
				}else {
					// The element appended on check is the last one in PhoneList, so cutting from
					// the last "<P" removes just that element and restores the contacts-only list.
					PhoneList = PhoneList.substring(0,PhoneList.lastIndexOf("<P"));
					System.out.println(PhoneList);
					act_give_text_money.setText("2元x1倍x"+(listName.size())+"注共"+2*(listName.size())+"元");
				}
			}
		});
		
		
		act_givinglotteryticket_btn = (Button) findViewById(R.id.act_givinglotteryticket_btn);
		act_givinglotteryticket_btn.setOnClickListener(this);
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		act_givinglotteryticket_lv = (ListView) findViewById(R.id.act_givinglotteryticket_lv);
		// The adapter starts with the contact names and the current pick; addNum later replaces
		// the pick shown on every row.
		linkmanAdapter = new LinkManAdapter(listName, mContext, NumRedSSQList, NumBlueSSQList);
		act_givinglotteryticket_lv.setAdapter(linkmanAdapter);
		
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// When leaving the other game, its NumberList and PlayCode are saved first so that
				// selecting it again restores the same pick.
				if(checkedId == R.id.radio0){
					if(GameName.equals("ChaoJiDaLeTou")){
						NumberListChaoJiDaLeTou = NumberList;
						PlayCodeChaoJiDaLeTou = PlayCode;
					}
					GameName = "ssq";
					// PlayCode, IssueNumber and NumberList are restored on every selection. A flag
					// of "1" means this game has not been selected yet during this screen's life.
					// The flag becomes "2" afterwards and goes back to "1" in onDestroy.
					PlayCode = PlayCodeSSQ;
					IssueNumber = AppContext.getIssueNumber_doubleball();
					NumberList = NumberListSSQ;
					if(AppContext.getNumSSQ().equals("1")){
						NumRedSSQList  = NumRedSSQList.replace(",", "  ");
						NumBlueSSQList  = NumBlueSSQList.replace("#", "  ");
						NumBlueSSQList  = NumBlueSSQList.replace(",", "  ");
						luckpick_text_ssq_numred.setText(NumRedSSQList);
						luckpick_text_ssq_numblue.setText(NumBlueSSQList);
						linkmanAdapter.addNum(NumRedSSQList, NumBlueSSQList);
						linkmanAdapter.notifyDataSetChanged();
						AppContext.setNumSSQ("2");
					}else {
						luckpick_text_ssq_numred.setText(NumRedSSQList);
						luckpick_text_ssq_numblue.setText(NumBlueSSQList);
						linkmanAdapter.addNum(NumRedSSQList, NumBlueSSQList);
						linkmanAdapter.notifyDataSetChanged();
					}
					
				}else if(checkedId == R.id.radio1){
					// Saves the double-color-ball pick and play code before switching, so
					// selecting radio0 later can restore them.
					if(GameName.equals("ssq")){
						NumberListSSQ = NumberList;
						PlayCodeSSQ = PlayCode;
					}
					GameName = "ChaoJiDaLeTou";
					// On the first selection a fresh pick is drawn with play code "113-00-01" and
					// the superlotto issue number; on later selections the saved play code and
					// number string are restored.
					if(AppContext.getNumChaoJiDaLeTou().equals("1")){
						PlayCode = "113-00-01";
						IssueNumber = AppContext.getIssueNumber_superlotto();
						// Also fills the super-lotto display fields; a blue string such as
						// "#04,11" becomes "  04  11" after the two replacements.
						NumberList = getChaoJiDaLeTouNum();
						NumRedChaojiDaLeTouList  = NumRedChaojiDaLeTouList.replace(",", "  ");
						NumBlueChaoJiDaLeTou  = NumBlueChaoJiDaLeTou.replace("#", "  ");
						NumBlueChaoJiDaLeTou  = NumBlueChaoJiDaLeTou.replace(",", "  ");
						luckpick_text_ssq_numred.setText(NumRedChaojiDaLeTouList);
						luckpick_text_ssq_numblue.setText(NumBlueChaoJiDaLeTou);
						linkmanAdapter.addNum(NumRedChaojiDaLeTouList, NumBlueChaoJiDaLeTou);
						linkmanAdapter.notifyDataSetChanged();
						AppContext.setNumChaoJiDaLeTou("2");
					}else {
						PlayCode = PlayCodeChaoJiDaLeTou;
						IssueNumber = AppContext.getIssueNumber_superlotto();
						NumberList = NumberListChaoJiDaLeTou;
						luckpick_text_ssq_numred.setText(NumRedChaojiDaLeTouList);
						luckpick_text_ssq_numblue.setText(NumBlueChaoJiDaLeTou);
						linkmanAdapter.addNum(NumRedChaojiDaLeTouList, NumBlueChaoJiDaLeTou);
						linkmanAdapter.notifyDataSetChanged();
					}
					
				}
			}

		
		});
	}
	/*******************************************************************************
	 * 方法名 : getSSQNum 返回类型 : String 方法说明 : 随机生成一注双色球号码
	 ******************************************************************************/
	private String getSSQNum() {
		// Builds one double-color-ball pick as "r1,...,r6#b", e.g. "03,11,17,22,28,31#07", and
		// leaves the red and blue parts in the display fields.
		StringBuffer sb = new StringBuffer();
		redNums.clear();
		blueNums.clear();
		NumRedSSQList = "";
		NumBlueSSQList = "";
		Random random = new Random();
		// Draws from 1 to 33 and rejects repeats until six distinct red numbers are held; they are
		// then sorted ascending.
		while (redNums.size() < 6) {
			int number = random.nextInt(33) + 1;
			if (!redNums.contains(number)) {
				redNums.add(number);
			}
		}
		Collections.sort(redNums);
		// Numbers below 10 get a leading zero, and commas separate the numbers with none after the
		// last, so 3 and 17 give "03,17".
		for (int i = 0; i < redNums.size(); i++) {
			if (i == redNums.size() - 1) {
				if (redNums.get(i) < 10) {
					sb.append("0" + redNums.get(i).toString());
				} else {
					sb.append(redNums.get(i).toString());
				}
			} else {
				if (redNums.get(i) < 10) {
					sb.append("0" + redNums.get(i).toString() + ",");
				} else {
					sb.append(redNums.get(i).toString() + ",");
				}
			}
		}
		// Captured before the blue part is appended to sb, so the red display string holds no '#'.
		NumRedSSQList = sb.toString();

		// One blue number from 1 to 16; the duplicate check cannot reject anything while the list
		// is empty.
		while (blueNums.size() < 1) {
			int number = random.nextInt(16) + 1;
			if (!blueNums.contains(number)) {
				blueNums.add(number);
			}
		}
		Collections.sort(blueNums);
		for (int i = 0; i < blueNums.size(); i++) {
			if (blueNums.get(i) < 10) {
				sb.append("#" + "0" + blueNums.get(i).toString());
				// The blue display string is the padded number after leading spaces, without the
				// '#' that goes into the returned string.
				NumBlueSSQList = "    "+"0" + blueNums.get(i).toString();
			} else {
				sb.append("#" + blueNums.get(i).toString());
				NumBlueSSQList = "   "+blueNums.get(i).toString();
			}
		}
		return sb.toString();
	}
	/*******************************************************************************
	 * 方法名 : getChaoJiDaLeTouNum 返回类型 : String 方法说明 : 随机生成一注超级大乐透号码
	 ******************************************************************************/
	private String getChaoJiDaLeTouNum() {
		// Builds one super-lotto pick as "r1,...,r5#b1,b2", e.g. "02,09,14,27,35#04,11", using the
		// same zero-padding rules as the other generator.
		StringBuffer sb = new StringBuffer();
		redNums.clear();
		blueNums.clear();
		NumRedChaojiDaLeTouList = "";
		NumBlueChaoJiDaLeTou = "";
		Random random = new Random();
		// Five distinct front numbers from 1 to 35, drawn by rejecting repeats and then sorted.
		while (redNums.size() < 5) {
			int number = random.nextInt(35) + 1;
			if (!redNums.contains(number)) {
				redNums.add(number);
			}
		}
		Collections.sort(redNums);
		for (int i = 0; i < redNums.size(); i++) {
			if (i == redNums.size() - 1) {
				if (redNums.get(i) < 10) {
					sb.append("0" + redNums.get(i).toString());
				} else {
					sb.append(redNums.get(i).toString());
				}
			} else {
				if (redNums.get(i) < 10) {
					sb.append("0" + redNums.get(i).toString() + ",");
				} else {
					sb.append(redNums.get(i).toString() + ",");
				}
			}
		}
		// Captured before the back numbers are appended, so it holds only the front part.
		NumRedChaojiDaLeTouList = sb.toString();
		// Two distinct back numbers from 1 to 12, sorted ascending.
		while (blueNums.size() < 2) {
			int number = random.nextInt(12) + 1;
			if (!blueNums.contains(number)) {
				blueNums.add(number);
			}
		}
		Collections.sort(blueNums);
		for (int i = 0; i < blueNums.size(); i++) {
			// The first back number is preceded by '#' and the second by ',', and
			// NumBlueChaoJiDaLeTou mirrors that part, e.g. "#04,11".
			if (i == 0) {
				if (blueNums.get(i) < 10) {
					sb.append("#" + "0" + blueNums.get(i).toString());
					NumBlueChaoJiDaLeTou += "#" + "0" + blueNums.get(i).toString();
				} else {
					sb.append("#" + blueNums.get(i).toString());
					NumBlueChaoJiDaLeTou += "#" + blueNums.get(i).toString();
				}
			} else {
				if (blueNums.get(i) < 10) {
					sb.append("," + "0" + blueNums.get(i).toString());
					NumBlueChaoJiDaLeTou += "," + "0" + blueNums.get(i).toString();
				} else {
					sb.append("," + blueNums.get(i).toString());
					NumBlueChaoJiDaLeTou += "," + blueNums.get(i).toString();
				}
			}
		}
		return sb.toString();
	}
	/**
	 * Wraps each contact number in its own element, e.g. ["A","B"] gives
	 * "<Phone>A</Phone><Phone>B</Phone>"; an empty list gives "".
	 */
	private String getPhone(){
		StringBuffer sb = new StringBuffer();
		for(int i=0;i<listNumber.size();i++){
			sb.append("<Phone>"+listNumber.get(i)+"</Phone>");
		}
		return sb.toString();
	}
	/**
	 * Runs on the main thread for Messages sent from the request callbacks and closes the progress
	 * dialog for every code. A code of 0 means the gift succeeded, while -1 (gift) and -2 (order)
	 * carry the server's message text. That text is shown as a toast, and when it equals the
	 * not-logged-in message the login screen is also opened.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
				case -2:
					String info = (String)msg.obj;
					if(info.equals("尚未登录，请重新登录")){
						MyToast.ShowShortToast(mContext, (String)info);
						startActivity(new Intent(mContext,LoginActivity.class));
					}else {
						MyToast.ShowShortToast(mContext, (String)info);
					}
					
					
					break;
				case 0:
					MyToast.ShowShortToast(mContext, "赠送成功!!!");
					break;
				case -1:
					String obj = (String)msg.obj;
					if(obj.equals("尚未登录，请重新登录")){
						MyToast.ShowShortToast(mContext, (String)obj);
						startActivity(new Intent(mContext,LoginActivity.class));
					}else {
						MyToast.ShowShortToast(mContext, (String)obj);
					}
					break;
				default:
					break;
			}
			super.handleMessage(msg);
		}
	};
	/** 赠送彩票请求 **/
	void getData() {
		// Without a connection only the no-network dialog is shown and nothing is sent.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);

			NetworkService networkService = NetworkService.getInstance(this);
			
			// The Message is obtained here and filled in the callback; it is only sent when the
			// result is non-null, so a null result closes the dialog without any toast.
			final Message message = mHandler.obtainMessage();
			// The payload is built from the fields at tap time, so it carries whichever game, play
			// code, numbers and PhoneList (including the self element if the box is checked) are
			// current.
			networkService.requestData(
					XmlSeed.Getvalues(XmlTask.LARGESSLOTTERY, Preferences.getPrefer(this).getString("Sid", ""),
							"<GameName>" + GameName + "</GameName>" + 
							"<PlayCode>" + PlayCode + "</PlayCode>" +
							"<IssueNumber>" + IssueNumber + "</IssueNumber>" +
							"<NumberList>" + NumberList + "</NumberList>" +
							"<Multiples>" + Multiples + "</Multiples>"+
							"<PhoneList>" + PhoneList + "</PhoneList>"), XmlTask.LARGESSLOTTERY, new RequestListener() {

						@Override
						public void onFinish(Object bf2) {
							ProgressDialogUtil.closeProgressDialog();
							Result result = (Result) bf2;
							if (result != null) {
								if (result.statu) {
									joinTogherbuyBean = (JoinTogherbuyBean) result.obj;
									message.what = 0;
								} else {
									message.obj = result.message;
									message.what = -1;
								}
								message.sendToTarget();
							}
						}
					});
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

			// Finishes this screen and returns to the one that started it.
			case R.id.layout_top_btn_left:
				((Activity) mContext).finish();
				break;
		
			// Opens the picker for the selected game with the extra "give"; its pick comes back
			// through onActivityResult.
			case R.id.layout_top_btn_right:
				if(GameName.equals("ssq")){
					startActivityForResult(new Intent(mContext,DoubleColorBallActivity.class).putExtra("give", "give"), 1);
				}else if(GameName.equals("ChaoJiDaLeTou")){
					startActivityForResult(new Intent(mContext,SuperLotteryActivity.class).putExtra("give", "give"), 3);
				}
				break;
			// Gifting needs a stored Sid (login) and IsHaveInfo equal to "1"; otherwise the user
			// is sent to log in or to add their details first.
			case R.id.act_givinglotteryticket_btn:
				if(Preferences.getPrefer(mContext).getString("Sid", "").equals("")){
					startActivity(new Intent(mContext,LoginActivity.class));
					MyToast.ShowShortToast(mContext, "请先登录");
				}else if(Preferences.getPrefer(mContext).getString("IsHaveInfo", "").equals("1")){
					getData();
				}else {
					startActivity(new Intent(mContext,AddDataActivity.class));
				}
			
				break;
		
		}
		
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Dispatches on resultCode, not requestCode: 2 carries a double-color-ball pick and 3 a
		// super-lotto pick, and both need a non-null data Intent.
		switch (resultCode) {
		case 2:
			// The picker's play code and number string replace the values that the next gift
			// request will send.
			PlayCode = data.getStringExtra("PlayCode");
			NumberList = data.getStringExtra("NumberList");
			NumRedSSQList = data.getStringExtra("NumRedList");
			NumBlueSSQList = data.getStringExtra("NumBlueList");
			luckpick_text_ssq_numred = (TextView) findViewById(R.id.luckpick_text_ssq_numred);
			luckpick_text_ssq_numblue = (TextView) findViewById(R.id.luckpick_text_ssq_numblue);
			// Same separator replacement as in init, so picker strings display like generated
			// ones.
			NumRedSSQList  = NumRedSSQList.replace(",", "  ");
			NumBlueSSQList  = NumBlueSSQList.replace("#", "  ");
			NumBlueSSQList  = NumBlueSSQList.replace(",", "  ");
			luckpick_text_ssq_numred.setText(NumRedSSQList);
			luckpick_text_ssq_numblue.setText(NumBlueSSQList);
			linkmanAdapter.addNum(NumRedSSQList, NumBlueSSQList);
			linkmanAdapter.notifyDataSetChanged();
			break;
			
		// Replaces the super-lotto pick and refreshes the header and every row of the list.
		case 3:
			PlayCode = data.getStringExtra("PlayCode");
			NumberList = data.getStringExtra("NumberList");
			NumRedChaojiDaLeTouList = data.getStringExtra("NumRedList");
			NumBlueChaoJiDaLeTou = data.getStringExtra("NumBlueList");
			luckpick_text_ssq_numred = (TextView) findViewById(R.id.luckpick_text_ssq_numred);
			luckpick_text_ssq_numblue = (TextView) findViewById(R.id.luckpick_text_ssq_numblue);
			NumRedChaojiDaLeTouList  = NumRedChaojiDaLeTouList.replace(",", "  ");
			NumBlueChaoJiDaLeTou  = NumBlueChaoJiDaLeTou.replace("#", "  ");
			NumBlueChaoJiDaLeTou  = NumBlueChaoJiDaLeTou.replace(",", "  ");
			luckpick_text_ssq_numred.setText(NumRedChaojiDaLeTouList);
			luckpick_text_ssq_numblue.setText(NumBlueChaoJiDaLeTou);
			linkmanAdapter.addNum(NumRedChaojiDaLeTouList, NumBlueChaoJiDaLeTou);
			linkmanAdapter.notifyDataSetChanged();
			break;
		default: 
			break;
		}
	}
	
	/**
	 * Places an order for the current pick with one issue and fixed flags: IssueAmount "1", IsZhui
	 * "0" and IsStopBooking "0". A failure reaches mHandler as code -2 with the server message.
	 */
	void getPay() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);

			NetworkService networkService = NetworkService.getInstance(this);
			
			final Message message = mHandler.obtainMessage();
			networkService.requestData(
					XmlSeed.Getvalues(XmlTask.PLACEANORDER, Preferences.getPrefer(this).getString("Sid", ""),
							"<GameName>" + GameName + "</GameName>" + 
							"<PlayCode>" + PlayCode + "</PlayCode>" +
							"<IssueNumber>" + IssueNumber + "</IssueNumber>" +
							"<NumberList>" + NumberList + "</NumberList>" +
							"<Multiples>" + Multiples + "</Multiples>"+
							"<IssueAmount>" + IssueAmount + "</IssueAmount>" +
							"<IsZhui>" + IsZhui + "</IsZhui>" +
							"<IsStopBooking>" + IsStopBooking + "</IsStopBooking>"), XmlTask.PLACEANORDER, new RequestListener() {

						@Override
						public void onFinish(Object bf2) {
							ProgressDialogUtil.closeProgressDialog();
							Result result = (Result) bf2;
							if (result != null) {
								if (result.statu) {
									placeanOrderBean = (PlaceanOrderBean) result.obj;
									message.what = 1;
								} else {
									message.what = -2;
									message.obj = result.message;
								}
								message.sendToTarget();
							}
						}
					});
		}
	}
	@Override
	protected void onResume() {
		// Shows the password screen only when the screen went off after onPause, the "status"
		// setting is on and a password is stored under "password" plus the username; it then
		// clears the flag and stops observing.
		if (isOn) {
			boolean status = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if(status){
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				String password = Preferences.getPrefer(this, "myconfig").getString("password"+phoneno, "");
				if(!password.equals("")){
					startActivity(new Intent(this, SetPasswordActivity.class));
						isOn = false;
						mScreenObserver.stopScreenStateUpdate();
				}
			}
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Resets both first-selection flags to "1" so the next instance of this screen draws fresh
		// picks, and stops the screen observer.
		AppContext.setNumChaoJiDaLeTou("1");
		AppContext.setNumSSQ("1");
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		// After the app has been stopped, AppManager reports it here; with AppContext.isStatus and
		// the same setting and stored-password checks, the password screen is opened again.
		if (AppManager.getAppManager().isOnStop()) {
			if (AppContext.isStatus) {
				boolean status = Preferences.getPrefer(this, "myconfig")
						.getBoolean("status", false);
				if (status) {
					String phoneno = Preferences.getPrefer(mContext).getString(
							"username", "");
					String password = Preferences.getPrefer(this, "myconfig")
							.getString("password" + phoneno, "");
					if (!password.equals("")) {	
						startActivity(new Intent(mContext, SetPasswordActivity.class));
					}
				}
			}
		}
		super.onRestart();
	}
	
}
