/*
 * Shows a screen of randomly drawn lottery rows for one of two games and hands them on to a
 * confirmation screen. onCreate reads the game and the row count from the Intent, then init draws
 * that many rows with getSSQNum or getChaoJiDaLeTouNum, writes each row's front and back numbers
 * into paired TextViews, and joins the wire-format rows into NumberList. The draw methods return
 * the wire string and also leave display strings in NumRedList and NumBlueList, which init must
 * read before the next draw overwrites them. onClick passes NumberList, the row count and the play
 * code to DoubleColorConfirmActivity. The lifecycle methods watch screen state and restarts to
 * open SetPasswordActivity when a saved password exists, and getData with mHandler places an order
 * over the network and reports the outcome by toast.
 */
package com.dorvalio.microlottery.activitys.buy;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.DoubleColorConfirmActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.PlaceanOrderBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class LuckPickBettingActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Five row slots: the red and blue views of slot k show the kth drawn row, and only the first
	 * Note slots are filled.
	 */
	TextView luckpick_text_ssq_numred1, luckpick_text_ssq_numblue1,
			luckpick_text_ssq_numred2, luckpick_text_ssq_numblue2,
			luckpick_text_ssq_numred3, luckpick_text_ssq_numblue3,
			luckpick_text_ssq_numred4, luckpick_text_ssq_numblue4,
			luckpick_text_ssq_numred5, luckpick_text_ssq_numblue5;

	/**
	 * Used by init to join rows. Both draw methods use their own local buffer of the same name
	 * instead.
	 */
	StringBuffer sb;
	Button luckpick_btn_exit;
	Button luckpick_btn_betting;

	Context mContext;
	String GameName;
	String PlayCode;
	String NumberList;
	/**
	 * Display strings for the most recent draw only. Each draw method overwrites both, so init
	 * copies them into views right after every call.
	 */
	String NumRedList = "";
	String NumBlueList = "";
	String IssueNumber;
	/**
	 * Fixed order parameters sent by getData: one multiple, one issue, and "0" for both flags.
	 */
	String Multiples = "1";
	String IssueAmount = "1";
	String IsZhui = "0";
	String IsStopBooking = "0";
	String Note;

	/**
	 * Scratch lists shared by both draw methods and cleared at the start of each draw, so they
	 * only ever hold the latest row.
	 */
	ArrayList<Integer> redNums = new ArrayList<Integer>();
	ArrayList<Integer> blueNums = new ArrayList<Integer>();

	Button layout_top_btn_left;
	TextView layout_top_tv_title;

	PlaceanOrderBean placeanOrderBean;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luckpick_betting);
		// GameName "ssq" selects the first game and any other value selects the second. Note is
		// the row count as a string and is compared against "1" through "5". Any other value fills
		// no rows and leaves NumberList null.
		GameName = getIntent().getStringExtra("GameName");
		Note = getIntent().getStringExtra("Note");
		init();
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		// Registers a listener on every pause. Turning the screen off sets isOn, which onResume
		// checks to decide whether to show the password screen.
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
		// Opens SetPasswordActivity only when three things hold: the screen went off during the
		// pause, the "status" flag in the myconfig preferences is true, and a non-empty password
		// is stored under "password" plus the saved username. isOn is then cleared so the next
		// resume does not repeat it unless the screen goes off again.
		if(isOn){
			Boolean isSavePassword=Preferences.getPrefer(this, "myconfig").getBoolean("status",false);
			if(isSavePassword){
				String phoneno=Preferences.getPrefer(this).getString("username","");
				String password=Preferences.getPrefer(this, "myconfig").getString("password"+phoneno, "");
				if(!password.equals("")){
					
					Intent intent=new Intent(this,SetPasswordActivity.class);
					startActivity(intent);
					isOn = false;
				}
			}
		}
		
		
		super.onResume();
	}	
	
		@Override
		protected void onRestart() {
			// Same saved-password check as onResume, but it is gated by the app-wide stop flag and
			// AppContext.isStatus instead of screen state. It relies on mContext, which init set
			// during onCreate.
			if(AppManager.getAppManager().isOnStop()){
				if(AppContext.isStatus){
					Boolean isSavePassword=Preferences.getPrefer(this, "myconfig").getBoolean("status",false);
					if(isSavePassword){
						String phoneno=Preferences.getPrefer(mContext).getString("username","");
						String password=Preferences.getPrefer(this, "myconfig").getString("password"+phoneno, "");
						if(!password.equals("")){
							Intent intent=new Intent(mContext,SetPasswordActivity.class);
							
							startActivity(intent);
						}
					}
				}
				
			}
			super.onRestart();
		}


		@Override
		protected void onDestroy() {
			// Releases the screen listener registered in onPause.
			mScreenObserver.stopScreenStateUpdate();
			super.onDestroy();
		}

		/**
		 * Built during field initialization with this activity as its context, so it exists before
		 * onPause first uses it.
		 */
		public ScreenObserver mScreenObserver = new ScreenObserver(this);
		/**
		 * Set true by the screen-off callback and cleared once the password screen has been
		 * launched.
		 */
		public boolean isOn = false;
	private void init() {
		// mContext is set here, so onClick, onRestart and the handler all depend on init having
		// run.
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("幸运选号");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);

		luckpick_text_ssq_numred1 = (TextView) findViewById(R.id.luckpick_text_ssq_numred1);
		luckpick_text_ssq_numblue1 = (TextView) findViewById(R.id.luckpick_text_ssq_numblue1);
		

		luckpick_text_ssq_numred2 = (TextView) findViewById(R.id.luckpick_text_ssq_numred2);
		luckpick_text_ssq_numblue2 = (TextView) findViewById(R.id.luckpick_text_ssq_numblue2);
		

		luckpick_text_ssq_numred3 = (TextView) findViewById(R.id.luckpick_text_ssq_numred3);
		luckpick_text_ssq_numblue3 = (TextView) findViewById(R.id.luckpick_text_ssq_numblue3);
		

		luckpick_text_ssq_numred4 = (TextView) findViewById(R.id.luckpick_text_ssq_numred4);
		luckpick_text_ssq_numblue4 = (TextView) findViewById(R.id.luckpick_text_ssq_numblue4);
		

		luckpick_text_ssq_numred5 = (TextView) findViewById(R.id.luckpick_text_ssq_numred5);
		luckpick_text_ssq_numblue5 = (TextView) findViewById(R.id.luckpick_text_ssq_numblue5);
		

		// The issue number is kept for getData, while onClick reads it again from AppContext at
		// click time.
		if (GameName.equals("ssq")) {
			IssueNumber=AppContext.getIssueNumber_doubleball();
			PlayCode = "001-00-01";
			if(Note.equals("1")){
				
				// Display formatting turns each comma in the red string into two spaces, e.g.
				// "03,07,12,19,25,33" becomes "03  07  12  19  25  33". For this game the blue
				// string holds no '#' or ',', so the two blue replaces leave it unchanged.
				NumberList = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
			}
			else if(Note.equals("2")){
				// Each draw is followed at once by formatting and setText, because the next call
				// replaces NumRedList and NumBlueList.
				String NumberList1 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
				String NumberList2 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred2.setText(NumRedList);
				luckpick_text_ssq_numblue2.setText(NumBlueList);
				sb=new StringBuffer();
				// Rows are joined in draw order with the literal separator string "&amp;amp;".
				// With Note "1" a single row is sent with no separator. This joined string is what
				// onClick passes as ballslistStr.
				sb.append(NumberList1).append("&amp;amp;").append(NumberList2);
				NumberList = sb.toString();
			}
			else if(Note.equals("3")){
				String NumberList1 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
				
				String NumberList2 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred2.setText(NumRedList);
				luckpick_text_ssq_numblue2.setText(NumBlueList);
				
				String NumberList3 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred3.setText(NumRedList);
				luckpick_text_ssq_numblue3.setText(NumBlueList);
				sb=new StringBuffer();
				sb.append(NumberList1).append("&amp;amp;").append(NumberList2).append("&amp;amp;").append(NumberList3);
				NumberList = sb.toString();
			}
			else if(Note.equals("4")){
				String NumberList1 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
				
				String NumberList2 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred2.setText(NumRedList);
				luckpick_text_ssq_numblue2.setText(NumBlueList);
				
				String NumberList3 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred3.setText(NumRedList);
				luckpick_text_ssq_numblue3.setText(NumBlueList);
				
				String NumberList4 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred4.setText(NumRedList);
				luckpick_text_ssq_numblue4.setText(NumBlueList);
				sb=new StringBuffer();
				sb.append(NumberList1).append("&amp;amp;").append(NumberList2).append("&amp;amp;").append(NumberList3).append("&amp;amp;").append(NumberList4);
				NumberList = sb.toString();
			}
			else if(Note.equals("5")){
				String NumberList1 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
				
				String NumberList2 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred2.setText(NumRedList);
				luckpick_text_ssq_numblue2.setText(NumBlueList);
				
				String NumberList3 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred3.setText(NumRedList);
				luckpick_text_ssq_numblue3.setText(NumBlueList);
				
				String NumberList4 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred4.setText(NumRedList);
				luckpick_text_ssq_numblue4.setText(NumBlueList);
				
				String NumberList5 = getSSQNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred5.setText(NumRedList);
				luckpick_text_ssq_numblue5.setText(NumBlueList);
				sb=new StringBuffer();
				sb.append(NumberList1).append("&amp;amp;").append(NumberList2).append("&amp;amp;").append(NumberList3).append("&amp;amp;")
				.append(NumberList4).append("&amp;amp;").append(NumberList5);
				NumberList = sb.toString();
			}

		} else {
			// The second game uses its own play code and issue number. The row-building steps
			// match the first branch but call getChaoJiDaLeTouNum.
			PlayCode = "113-00-01";
			IssueNumber=AppContext.getIssueNumber_superlotto();
			if(Note.equals("1")){

				NumberList = getChaoJiDaLeTouNum();
				// Here the blue string looks like "#04,11", so both replaces are needed, turning
				// it into "  04  11".
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
			}
			else if(Note.equals("2")){
				String NumberList1 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
				
				String NumberList2 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred2.setText(NumRedList);
				luckpick_text_ssq_numblue2.setText(NumBlueList);
				
				sb=new StringBuffer();
				sb.append(NumberList1).append("&amp;amp;").append(NumberList2);
				NumberList = sb.toString();
			}
			else if(Note.equals("3")){
				String NumberList1 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
				
				String NumberList2 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred2.setText(NumRedList);
				luckpick_text_ssq_numblue2.setText(NumBlueList);
				
				String NumberList3 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred3.setText(NumRedList);
				luckpick_text_ssq_numblue3.setText(NumBlueList);
				sb=new StringBuffer();
				sb.append(NumberList1).append("&amp;amp;").append(NumberList2).append("&amp;amp;").append(NumberList3);
				NumberList = sb.toString();
			}
			else if(Note.equals("4")){
				String NumberList1 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
				
				String NumberList2 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred2.setText(NumRedList);
				luckpick_text_ssq_numblue2.setText(NumBlueList);
				
				String NumberList3 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred3.setText(NumRedList);
				luckpick_text_ssq_numblue3.setText(NumBlueList);
				
				String NumberList4 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred4.setText(NumRedList);
				luckpick_text_ssq_numblue4.setText(NumBlueList);
				sb=new StringBuffer();
				sb.append(NumberList1).append("&amp;amp;").append(NumberList2).append("&amp;amp;").append(NumberList3).append("&amp;amp;").append(NumberList4);
				NumberList = sb.toString();
			}
			else if(Note.equals("5")){
				String NumberList1 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred1.setText(NumRedList);
				luckpick_text_ssq_numblue1.setText(NumBlueList);
				
				String NumberList2 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred2.setText(NumRedList);
				luckpick_text_ssq_numblue2.setText(NumBlueList);
				
				String NumberList3 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred3.setText(NumRedList);
				luckpick_text_ssq_numblue3.setText(NumBlueList);
				
				String NumberList4 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred4.setText(NumRedList);
				luckpick_text_ssq_numblue4.setText(NumBlueList);
				
				String NumberList5 = getChaoJiDaLeTouNum();
				NumRedList = NumRedList.replace(",", "  ");
				NumBlueList = NumBlueList.replace("#", "  ");
				NumBlueList = NumBlueList.replace(",", "  ");
				luckpick_text_ssq_numred5.setText(NumRedList);
				luckpick_text_ssq_numblue5.setText(NumBlueList);
				sb=new StringBuffer();
				sb.append(NumberList1).append("&amp;amp;").append(NumberList2).append("&amp;amp;").append(NumberList3).append("&amp;amp;")
				.append(NumberList4).append("&amp;amp;").append(NumberList5);
				NumberList = sb.toString();
			}
			
		}

		// Button listeners are attached after the rows are drawn. In onClick the exit button and
		// the top-left button both finish the activity.
		luckpick_btn_exit = (Button) findViewById(R.id.luckpick_btn_exit);
		luckpick_btn_betting = (Button) findViewById(R.id.luckpick_btn_betting);
		luckpick_btn_exit.setOnClickListener(this);
		luckpick_btn_betting.setOnClickListener(this);

	}

	

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.luckpick_btn_exit:
			((Activity) mContext).finish();
			break;
		case R.id.luckpick_btn_betting:
			Intent intent = new Intent(mContext,
					DoubleColorConfirmActivity.class);
			// Both branches send the same keys. They differ only in the origin-screen name, the
			// issue number source and the luckpick tag.
			if (GameName.equals("ssq")) {
				intent.putExtra("gameName", GameName);
				intent.putExtra("whitchActivity", "DoubleColorBallActivity");
				intent.putExtra("isStopBooking", "0");
				intent.putExtra("issueNumber",AppContext.getIssueNumber_doubleball());
				intent.putExtra("ballslistStr", NumberList);
				// Long.valueOf turns a Note string such as "3" into 3L. A non-numeric Note throws
				// NumberFormatException here.
				intent.putExtra("note", Long.valueOf(Note));
				intent.putExtra("pre", 2);
				intent.putExtra("playCode", PlayCode);
				intent.putExtra("isMultiple", "0");
				intent.putExtra("luckpick","luckpick_ssq");
			} else {
				intent.putExtra("gameName", GameName);
				intent.putExtra("whitchActivity", "SuperLotteryActivity");
				intent.putExtra("isStopBooking", "0");
				intent.putExtra("issueNumber",AppContext.getIssueNumber_superlotto());
				intent.putExtra("ballslistStr", NumberList);
				intent.putExtra("note", Long.valueOf(Note));
				intent.putExtra("pre", 2);
				intent.putExtra("playCode", PlayCode);
				intent.putExtra("isMultiple", "0");
				intent.putExtra("luckpick","luckpick_ChaoJiDaLeTou");
			}
			startActivity(intent);

			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;

		default:
			break;
		}

	}
	/**
	 * Draws one row of six distinct front numbers from 1 to 33 and one back number from 1 to 16.
	 * Duplicates are rejected and redrawn, and the loop ends because there are more choices than
	 * picks. Numbers are sorted and zero-padded to two digits. For example, reds 3,7,12,19,25,33
	 * with blue 8 return "03,07,12,19,25,33#08", and as side effects NumRedList becomes
	 * "03,07,12,19,25,33" and NumBlueList becomes "    08".
	 */
	private String getSSQNum() {

		StringBuffer sb = new StringBuffer();
		redNums.clear();
		blueNums.clear();
		Random random = new Random();
		while (redNums.size() < 6) {
			int number = random.nextInt(33) + 1;
			if (!redNums.contains(number)) {
				redNums.add(number);
			}
		}
		Collections.sort(redNums);
		for (int i = 0; i < redNums.size(); i++) {
			// The last red gets no trailing comma, so the '#' that follows joins the back number
			// directly.
			if (i == (redNums.size() -1)) {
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
		// Copied before the back number is appended to sb, so NumRedList holds only the front
		// numbers.
		NumRedList = "";
		NumRedList = sb.toString();
		while (blueNums.size() < 1) {
			int number2 = random.nextInt(16) + 1;
			if (!blueNums.contains(number2)) {
				blueNums.add(number2);
			}
		}
		Collections.sort(blueNums);
		NumBlueList = "";
		for (int j = 0; j < blueNums.size(); j++) {
			if (blueNums.get(j) < 10) {
				sb.append("#0" + blueNums.get(j).toString());
				// Padding depends on width: a one-digit number gets four spaces plus a leading
				// zero, a two-digit number gets three spaces.
				NumBlueList = "    0" + blueNums.get(j).toString();
			} else {
				sb.append("#" + blueNums.get(j).toString());
				NumBlueList = "   " + blueNums.get(j).toString();
			}
		}
		return sb.toString();

	}
	
	/**
	 * Draws five distinct front numbers from 1 to 35 and two distinct back numbers from 1 to 12,
	 * each sorted and zero-padded. For example, reds 2,9,15,28,35 with blues 4,11 return
	 * "02,09,15,28,35#04,11", leaving NumRedList as "02,09,15,28,35" and NumBlueList as "#04,11".
	 */
	private String getChaoJiDaLeTouNum() {

		StringBuffer sb = new StringBuffer();
		redNums.clear();
		blueNums.clear();
		Random random = new Random();
		while (redNums.size() < 5) {
			int number = random.nextInt(35) + 1;
			if (!redNums.contains(number)) {
				redNums.add(number);
			}
		}
		Collections.sort(redNums);

		for (int i = 0; i < redNums.size(); i++) {
			if (i == (redNums.size() -1)) {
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
		NumRedList = "";
		NumRedList = sb.toString();
		// The second back number must differ from the first. The retry loop ends because 12
		// choices exceed 2 picks.
		while (blueNums.size() < 2) {
			int number2 = random.nextInt(12) + 1;
			if (!blueNums.contains(number2)) {
				blueNums.add(number2);
			}
		}
		Collections.sort(blueNums);
		NumBlueList = "";
		for (int j = 0; j < blueNums.size(); j++) {
			// In both the returned string and NumBlueList, the first back number is prefixed with
			// '#' and the second with ','.
			if (j == 0) {
				if (blueNums.get(j) < 10) {
					sb.append("#0" + blueNums.get(j).toString());
					NumBlueList = NumBlueList + "#0" + blueNums.get(j).toString();
				} else {
					sb.append("#" + blueNums.get(j).toString());
					NumBlueList = NumBlueList + "#" + blueNums.get(j).toString();
				}
			} else {
				if (blueNums.get(j) < 10) {
					sb.append(",0" + blueNums.get(j).toString());
					NumBlueList = NumBlueList + ",0" + blueNums.get(j).toString();
				} else {
					sb.append("," + blueNums.get(j).toString());
					NumBlueList = NumBlueList +","+ blueNums.get(j).toString();
				}
			}

		}
		return sb.toString();

	}
	
	 /**
	  * Places an order using the current fields. Without a network it only shows the no-network
	  * dialog. Otherwise it shows a progress dialog, wraps each value in an XML element and sends
	  * them with the stored "Sid" preference under the PLACEANORDER task.
	  */
	 void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService
					.getInstance(LuckPickBettingActivity.this);
			// The message is obtained up front, targeting mHandler, so the listener can fill it in
			// and send it later.
			final Message message = mHandler.obtainMessage();
			networkService.requestData(XmlSeed.Getvalues(
					XmlTask.PLACEANORDER,
					Preferences.getPrefer(this).getString("Sid", ""),
							"<GameName>"
									+ GameName
									+ "</GameName>"
									+ "<PlayCode>"
									+ PlayCode
									+ "</PlayCode>"
									+ "<IssueNumber>"
									+ IssueNumber
									+ "</IssueNumber>"
									+ "<NumberList>"
									+ NumberList
									+ "</NumberList>"
									+ "<Multiples>"
									+ Multiples
									+ "</Multiples>"
									+ "<IssueAmount>"
									+ IssueAmount
									+ "</IssueAmount>"
									+ "<IsZhui>"
									+ IsZhui
									+ "</IsZhui>" 
									+ "<IsStopBooking>"
									+ IsStopBooking
									+ "</IsStopBooking>"),
					XmlTask.PLACEANORDER, new RequestListener() {
						@Override
						public void onFinish(Object obj) {
							// A null result closes the dialog but sends no message, so nothing
							// further is shown.
							ProgressDialogUtil.closeProgressDialog();
							Result result = (Result) obj;
							if (result != null) {
								if (result.statu) {
									// On success the bean is stored and message.obj is left unset.
									placeanOrderBean = (PlaceanOrderBean) result.obj;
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

	 /**
	  * Receives the order outcome from the getData listener, so toasts and navigation run on the
	  * thread that created this handler.
	  */
	 @SuppressLint("HandlerLeak")
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case 0:
				// The success path in getData attaches no obj, so a toast appears here only if a
				// non-empty string is attached.
				String message = (String) msg.obj;
				if (message != null && !message.equals("")) {
					MyToast.ShowShortToast(mContext, message);
				}
				break;
			case -1:
				String mes = (String) msg.obj;
				// When the server message equals this exact not-logged-in text, the login screen
				// opens in addition to the toast.
				if (mes.equals("尚未登录，请重新登录")) {
					startActivity(new Intent(mContext, LoginActivity.class));
					MyToast.ShowShortToast(mContext, mes);
				} else {
					MyToast.ShowShortToast(mContext, mes);
				}
				break;

			}
			super.handleMessage(msg);
		};
	};
}
