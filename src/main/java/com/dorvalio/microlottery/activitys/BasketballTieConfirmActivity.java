/*
 * Shows the confirmation step for a parlay bet. It reads the per-match counts, game, issue and
 * number list from the launching intent, then offers as radio buttons the parlay types that fit
 * the number of matches. It keeps a bet-unit count in note and a PlayCode for whichever type is
 * checked. changeNotice combines note with the multiple typed into the edit field to show the
 * price. Paying checks the stored Sid and profile flag, then getDataPay posts an order whose reply
 * reaches mHandler, which on success clears the shared CacheData.TankingOns list that the adapter
 * draws from. Screen-off and restart hooks open SetPasswordActivity when a password is stored for
 * the current user.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.PlaceanOrderBean;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.CacheData;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.ArrayList;

/**
 * 选择串数的确认投注页面
 */
public class BasketballTieConfirmActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * GameName, PlayCode, IssueNumber, NumberList, Multiples, IssueAmount, IsZhui and
	 * IsStopBooking are concatenated into the order body in getDataPay. IssueAmount, IsZhui and
	 * IsStopBooking keep these defaults throughout the code shown.
	 */
	String GameName="", PlayCode="", IssueNumber="",NumberList,Multiples = "1",
			IssueAmount = "1", IsZhui = "0",
			IsStopBooking = "0",Deduct = "0",ShieldType = "0";
	Context mContext;

	TextView layout_top_tv_title, layout_tv_money;
	Button layout_top_btn_left;
	Button bt_clear, bt_payment;
	EditText act_commitbuy_ed_toubei;
	String  MyMoney,Floors,Info;
	private ListView lv_basketballconfirm;
	private MyAdapter adapter;
	/**
	 * Bet units for the checked parlay type. It starts as the "note" extra, is replaced by the
	 * product of betData when betData is non-empty, and is then replaced by whichever calculator
	 * the checked radio selects.
	 */
	private long note;
	/**
	 * Last multiple parsed from act_commitbuy_ed_toubei; both the TextWatcher and changeNotice
	 * write it.
	 */
	private int beiTouNumber;
	PlaceanOrderBean placeanOrderBean;

	// radioButton
	RadioButton radio0, radio1, radio2, radio3, radio4, radio5,
			radio6, radio7, radio8, radio9;
	/**
	 * Holds radio0..radio9 in order, so index k is radioK; toggle and the listener loop in init
	 * both walk it.
	 */
	private RadioButton[] rbs;
	
	
	/**
	 * One count per selected match, as described in GetCombination's doc; every calculator
	 * multiplies and sums these entries.
	 */
	int[] betData = new int[0];
	public ArrayList<int[]> arraylist = new ArrayList<int[]>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_basketballtieconfirm);
		// The array must exist before init, because init stores the ten buttons into it.
		rbs=new RadioButton[10];
		init();
	}
	/**
	 * A screen listener is registered in onPause and stopped in onDestroy.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Becomes true when the screen turns off after the activity has paused; onResume reads it to
	 * decide whether to ask for the password.
	 */
	public boolean isOn=false;
	
	@Override
	protected void onPause() {
		super.onPause();
		// Registered on every pause, so onScreenOff can run only while the activity is in the
		// background.
		mScreenObserver
		.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			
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
	protected void onResume() {
		// The lock screen is shown only when all three hold: the screen went off, "status" is true
		// in "myconfig", and a password is stored under "password" plus the saved username.
		if (isOn) {
			Boolean is = Preferences.getPrefer(this,"myconfig").getBoolean("status", false);
			if (is) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				String psw = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!psw.equals("")) {
					startActivity(new Intent(this,SetPasswordActivity.class));
					// Reset only when SetPasswordActivity is launched, so one screen-off triggers
					// at most one launch.
					isOn = false;
				}
			}
		}
		
		super.onResume();
	}
	
	private void init() {
		mContext=this;
		note=getIntent().getIntExtra("note", 1);
		betData = getIntent().getIntArrayExtra("betData");
		GameName = getIntent().getStringExtra("GameName");
		IssueNumber = getIntent().getStringExtra("IssueNumber");
		NumberList = getIntent().getStringExtra("NumberList");

		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_tv_title.setText("确认投注");
		layout_top_tv_title.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		
		radio0 = (RadioButton) findViewById(R.id.radio0);
		radio1 = (RadioButton) findViewById(R.id.radio1);
		radio2 = (RadioButton) findViewById(R.id.radio2);
		radio3 = (RadioButton) findViewById(R.id.radio3);
		radio4 = (RadioButton) findViewById(R.id.radio4);
		radio5 = (RadioButton) findViewById(R.id.radio5);
		radio6 = (RadioButton) findViewById(R.id.radio6);
		radio7 = (RadioButton) findViewById(R.id.radio7);
		radio8 = (RadioButton) findViewById(R.id.radio8);
		radio9 = (RadioButton) findViewById(R.id.radio9);

		rbs[0] = radio0;
		rbs[1] = radio1;
		rbs[2] = radio2;
		rbs[3] = radio3;
		rbs[4] = radio4;
		rbs[5] = radio5;
		rbs[6] = radio6;
		rbs[7] = radio7;
		rbs[8] = radio8;
		rbs[9] = radio9;
		// With a null or empty betData, no radio is set up and no listener is attached, note keeps
		// the extra's value, and PlayCode stays "".
		if (betData != null && betData.length > 0) {
			 // The default selection is n串1, whose unit count is the product of all entries; for
			 // betData {2,1,3} that is 2×1×3 = 6.
			 note = ChuanYiCalculater(betData);
			// 确定串法
			switch (betData.length) {
			case 1:
				radio0.setText("单关");
				radio0.setVisibility(View.VISIBLE);
				PlayCode = "10100";
				break;
			case 2:
				radio0.setText("2串1");
				radio0.setVisibility(View.VISIBLE);
				PlayCode = "20201";
				break;
			case 3:
				radio0.setText("3串1");
				radio1.setText("3串3");
				radio2.setText("3串4");

				radio0.setVisibility(View.VISIBLE);
				radio1.setVisibility(View.VISIBLE);
				radio2.setVisibility(View.VISIBLE);
				PlayCode = "30301";
				break;
			case 4:
				radio0.setText("4串1");
				radio1.setText("4串4");
				radio2.setText("4串5");
				radio3.setText("4串6");
				radio4.setText("4串11");

				radio0.setVisibility(View.VISIBLE);
				radio1.setVisibility(View.VISIBLE);
				radio2.setVisibility(View.VISIBLE);
				radio3.setVisibility(View.VISIBLE);
				radio4.setVisibility(View.VISIBLE);
				PlayCode = "60401";
				break;
			case 5:
				radio0.setText("5串1");
				radio1.setText("5串5");
				radio2.setText("5串6");
				radio3.setText("5串10");
				radio4.setText("5串16");
				radio5.setText("5串20");
				radio6.setText("5串26");

				radio0.setVisibility(View.VISIBLE);
				radio1.setVisibility(View.VISIBLE);
				radio2.setVisibility(View.VISIBLE);
				radio3.setVisibility(View.VISIBLE);
				radio4.setVisibility(View.VISIBLE);
				radio5.setVisibility(View.VISIBLE);
				radio6.setVisibility(View.VISIBLE);
				PlayCode = "110501";
				break;
			case 6:
				radio0.setText("6串1");
				radio1.setText("6串6");
				radio2.setText("6串7");
				radio3.setText("6串15");
				radio4.setText("6串20");
				radio5.setText("6串22");
				radio6.setText("6串35");
				radio7.setText("6串42");
				radio8.setText("6串50");
				radio9.setText("6串57");

				radio0.setVisibility(View.VISIBLE);
				radio1.setVisibility(View.VISIBLE);
				radio2.setVisibility(View.VISIBLE);
				radio3.setVisibility(View.VISIBLE);
				radio4.setVisibility(View.VISIBLE);
				radio5.setVisibility(View.VISIBLE);
				radio6.setVisibility(View.VISIBLE);
				radio7.setVisibility(View.VISIBLE);
				radio8.setVisibility(View.VISIBLE);
				radio9.setVisibility(View.VISIBLE);
				PlayCode = "180601";
				break;
			case 7:
				radio0.setText("7串1");
				radio0.setVisibility(View.VISIBLE);
				PlayCode = "280701";
				break;
			case 8:
				radio0.setText("8串1");
				radio0.setVisibility(View.VISIBLE);
				PlayCode = "340801";
				break;
			// Reached only for more than eight matches, since the enclosing check rules out length
			// 0. All ten buttons are hidden and PlayCode stays "".
			default:
				radio0.setVisibility(View.GONE);
				radio1.setVisibility(View.GONE);
				radio2.setVisibility(View.GONE);
				radio3.setVisibility(View.GONE);
				radio4.setVisibility(View.GONE);
				radio5.setVisibility(View.GONE);
				radio6.setVisibility(View.GONE);
				radio7.setVisibility(View.GONE);
				radio8.setVisibility(View.GONE);
				radio9.setVisibility(View.GONE);
				break;
			}
			for (RadioButton rb : rbs) {
				// One shared handler type for all ten buttons; it tells them apart by view id and
				// by the label text set in the switch above.
				rb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						if (isChecked) {
							// toggle unchecks the previously checked button, whose own listener
							// then runs and writes its note and PlayCode. Because this call comes
							// first, the assignments below for the newly checked button run last
							// and win.
							toggle(buttonView.getId());
						}
						// This chain runs for unchecks as well as checks, which is why the
						// ordering after toggle matters. radio0 recomputes the full product, and
						// its label maps directly to a PlayCode.
						if (buttonView.getId() == R.id.radio0) {
							note = ChuanYiCalculater(betData);
							String radioStr = radio0.getText().toString();
							if (radioStr.equals("单关")) {
								PlayCode = "10100";
							} else if (radioStr.equals("2串1")) {
								PlayCode = "20201";
							} else if (radioStr.equals("3串1")) {
								PlayCode = "30301";
							} else if (radioStr.equals("4串1")) {
								PlayCode = "60401";
							} else if (radioStr.equals("5串1")) {
								PlayCode = "110501";
							} else if (radioStr.equals("6串1")) {
								PlayCode = "180601";
							} else if (radioStr.equals("7串1")) {
								PlayCode = "280701";
							} else if (radioStr.equals("8串1")) {
								PlayCode = "340801";
							}
						} else if (buttonView.getId() == R.id.radio1) {
							// For radio1 to radio9, the label decides both the calculator and the
							// PlayCode. A label that matches no branch leaves note and PlayCode as
							// they were.
							String radioStr = radio1.getText().toString();
							if (radioStr.equals("3串3")) {
								note = SanChuanSanCalculater(betData);
								PlayCode = "40303";
							} else if (radioStr.equals("4串4")) {
								note = SiChuanSiCalculater(betData);
								PlayCode = "70404";
							} else if (radioStr.equals("5串5")) {
								note = WuChuanWuCalculater(betData);
								PlayCode = "120505";
							} else if (radioStr.equals("6串6")) {
								note = LiuChuanLiuCalculater(betData);
								PlayCode = "190606";
							}
						} else if (buttonView.getId() == R.id.radio2) {
							String radioStr = radio2.getText().toString();
							if (radioStr.equals("3串4")) {
								note = SanChuanSiCalculater(betData);
								PlayCode = "50304";
							} else if (radioStr.equals("4串5")) {
								note = SiChuanWuCalculater(betData);
								PlayCode = "80405";
							} else if (radioStr.equals("5串6")) {
								note = WuChuanLiuCalculater(betData);
								PlayCode = "130506";
							} else if (radioStr.equals("6串7")) {
								note = LiuChuanQiCalculater(betData);
								PlayCode = "200607";
							}
						} else if (buttonView.getId() == R.id.radio3) {
							String radioStr = radio3.getText().toString();
							if (radioStr.equals("4串6")) {
								note = SiChuanLiuCalculater(betData);
								PlayCode = "90406";
							} else if (radioStr.equals("5串10")) {
								note = WuChuanShiCalculater(betData);
								PlayCode = "140510";
							} else if (radioStr.equals("6串15")) {
								note = LiuChuanShiWuCalculater(betData);
								PlayCode = "210615";
							}
						} else if (buttonView.getId() == R.id.radio4) {
							String radioStr = radio4.getText().toString();
							if (radioStr.equals("4串11")) {
								note = SiChuanShiYiCalculater(betData);
								PlayCode = "100411";
							} else if (radioStr.equals("5串16")) {
								note = WuChuanShiLiuCalculater(betData);
								PlayCode = "150516";
							} else if (radioStr.equals("6串20")) {
								note = LiuChuanErShiCalculater(betData);
								PlayCode = "220620";
							}
						} else if (buttonView.getId() == R.id.radio5) {
							String radioStr = radio5.getText().toString();
							if (radioStr.equals("5串20")) {
								note = WuChuanErShiCalculater(betData);
								PlayCode = "160520";
							} else if (radioStr.equals("6串22")) {
								note = LiuChuanErShiErCalculater(betData);
								PlayCode = "230622";
							}
						} else if (buttonView.getId() == R.id.radio6) {
							String radioStr = radio6.getText().toString();
							if (radioStr.equals("5串26")) {
								note = WuChuanErShiLiuCalculater(betData);
								PlayCode = "170526";
							} else if (radioStr.equals("6串35")) {
								note = LiuChuanSanShiWuCalculater(betData);
								PlayCode = "240635";
							}
						} else if (buttonView.getId() == R.id.radio7) {
							if (radio7.getText().toString().equals("6串42")) {
								note = LiuChuanSiShiErCalculater(betData);
								PlayCode = "250642";
							}
						} else if (buttonView.getId() == R.id.radio8) {
							if (radio8.getText().toString().equals("6串50")) {
								note = LiuChuanWuShiCalculater(betData);
								PlayCode = "260650";
							}

						} else if (buttonView.getId() == R.id.radio9) {
							if (radio9.getText().toString().equals("6串57")) {
								note = LiuChuanWuShiQiCalculater(betData);
								PlayCode = "270657";
							}
						}
						// changeNotice parses the field, so it is skipped while the field is
						// empty.
						if (!act_commitbuy_ed_toubei.getText().toString().equals("")) {
							changeNotice();
						}
					}
				});
			}
		}
		layout_tv_money = (TextView) findViewById(R.id.layout_tv_money);
		layout_tv_money.setVisibility(View.VISIBLE);
		bt_clear = (Button) findViewById(R.id.bt_clear);
		bt_payment = (Button) findViewById(R.id.bt_payment);
		// This screen has no clear action, so the clear button is hidden.
		bt_clear.setVisibility(View.GONE);
		bt_payment.setOnClickListener(this);

		act_commitbuy_ed_toubei = (EditText) findViewById(R.id.act_commitbuy_ed_toubei);
		lv_basketballconfirm = (ListView) findViewById(R.id.lv_basketballconfirm);
		adapter = new MyAdapter();
		// The adapter reads the static CacheData.TankingOns directly, so the rows show whatever
		// that shared list holds when drawn.
		lv_basketballconfirm.setAdapter(adapter);
		lv_basketballconfirm.setClickable(false);
		act_commitbuy_ed_toubei.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// 倍数输入框内容改变时重新计算金额
				if (!act_commitbuy_ed_toubei.getText().toString()
						.equals("")) {
					// Parsed only when non-empty. The parsed value caps the multiple before any
					// price is shown.
					beiTouNumber = Integer.parseInt(act_commitbuy_ed_toubei.getText()
							.toString());
					if (beiTouNumber > 200) {
						MyToast.ShowShortToast(mContext, "倍投不能超过200倍");
						// setText fires onTextChanged again with "200", and that second pass
						// reaches changeNotice, so the price reflects the capped value.
						act_commitbuy_ed_toubei.setText("200");
					} else {
						changeNotice();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		// Draws the first price from the field's current text and the initial note.
		changeNotice();

	}

	/**
	 * Amount = pre × note × multiple, where pre comes from the "pre" extra (default 1). With pre
	 * 2, note 26 and multiple 3 the total shown is 156 元. Every caller needs the multiple field to
	 * hold a number, since Integer.parseInt throws on empty text.
	 */
	private void changeNotice() {
		beiTouNumber = Integer.parseInt(act_commitbuy_ed_toubei
				.getText().toString());
		// Multiples is the string sent by getDataPay, so the order always carries the multiple
		// last shown in the price line.
		Multiples = beiTouNumber+"";//投注倍数
		StringBuilder sb = new StringBuilder();
		// "pre" is read from the intent on every call and defaults to 1 when absent.
		sb.append(getIntent().getIntExtra("pre", 1)).append("x")
				.append(note).append("注x").append(beiTouNumber)
				.append("倍=").append(" <font color=#E61A6B>").append(note * beiTouNumber * (getIntent().getIntExtra("pre", 1)))
				.append("</font>").append("元");
		// Html.fromHtml turns the font tag into coloured text for the total.
		layout_tv_money.setText(Html.fromHtml(sb.toString()));
	}

	@Override
	protected void onDestroy() {
		// Stops screen callbacks before teardown so the listener from onPause does not outlive the
		// activity.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
		// Empties the shared left and right selection caches after the activity is gone.
		CacheData.leftSelect.clear();
		CacheData.rightSelect.clear();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.bt_payment:
			// Guards the empty-multiple case before any request is made.
			if (act_commitbuy_ed_toubei.getText().toString().equals("")) {
				MyToast.ShowShortToast(mContext, "请选择倍数！");
				return;
			}
			/**
			 * 判断是否登录
			 */
			if (Preferences.getPrefer(mContext).getString("Sid", "")
					.equals("")) {
				// An empty stored Sid is treated as logged out; the user is sent to LoginActivity
				// and no order is sent.
				startActivity(new Intent(mContext, LoginActivity.class));
				MyToast.ShowShortToast(mContext, "请先登录！");
			}else if (Preferences.getPrefer(mContext).getString("IsHaveInfo", "").equals("1")) {
				// Reached only when a Sid is stored and IsHaveInfo equals "1"; any other
				// IsHaveInfo value sends the user to AddDataActivity instead.
				getDataPay();
				// The request body takes NumberList from the intent, not from TankingOns. The list
				// is cleared in mHandler only after the server confirms payment.
			} else {
				MyToast.ShowShortToast(mContext, "请先完善资料！");
				startActivity(new Intent(mContext,
						AddDataActivity.class));
			}
			break;
		// The back button in the title bar finishes this screen.
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		default:
			break;
		}

	}

	/**
	 * Rows come from CacheData.TankingOns, so after mHandler clears that list,
	 * notifyDataSetChanged leaves the list empty.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return CacheData.TankingOns.size();
		}

		@Override
		public Object getItem(int position) {
			return CacheData.TankingOns.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final SportsLotteryClash_TankingOnBean item = CacheData.TankingOns.get(position);
			ViewHolder holder = null;
			// Inflates and caches the three text views once per recycled row; later calls reuse
			// the holder stored in the tag.
			if (convertView==null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_item_soccerconfirm, null);
				holder=new ViewHolder();
				holder.layout_tv_num=(TextView) convertView.findViewById(R.id.layout_tv_num);
				holder.layout_tv_seccerconfirm=(TextView) convertView.findViewById(R.id.layout_tv_seccerconfirm);
				holder.layout_tv_select=(TextView) convertView.findViewById(R.id.layout_tv_select);
				convertView.setTag(holder);
			}else {
				holder=(ViewHolder) convertView.getTag();
			}
			// Row numbers are 1-based.
			holder.layout_tv_num.setText((position+1)+"");
			holder.layout_tv_seccerconfirm.setText(item.getHomeTeamName());
			if(GameName.equals("Sporttrey309"))
			{
				// The combined check comes first because a mode containing "胜负" also contains each
				// single character and would otherwise match a later branch. For "Sporttrey309",
				// mode text is mapped to 大分 or 小分 labels.
				if(item.mode.toString().contains("胜负") || item.mode.toString().contains("负胜"))
				{
					holder.layout_tv_select.setText("大分小分");
				}
				else if(item.mode.toString().contains("负"))
				{
					holder.layout_tv_select.setText("小分");
				}
				else if(item.mode.toString().contains("胜"))
				{
					holder.layout_tv_select.setText("大分");
				}
			}
			else{
				// All other games show the mode text unchanged.
				holder.layout_tv_select.setText(item.mode.toString());
			}
			return convertView;
		}
	}

	/**
	 * Holds the three text views of one row so getView skips repeated findViewById calls.
	 */
	static class ViewHolder {
		private TextView layout_tv_num;
		private TextView layout_tv_seccerconfirm;
		private TextView layout_tv_select;
	}

	/**
	 * Keeps the ten buttons mutually exclusive by unchecking every button whose id differs;
	 * unchecking a checked button fires that button's listener.
	 */
	public void toggle(int viewId) {
		for (RadioButton date : rbs) {
			if (date.getId() != viewId) {
				date.setChecked(false);
			}
		}
	}
	
	/**
	 * Product of all entries, which is the unit count for an n串1 ticket. An empty array gives 1.
	 */
	public int ChuanYiCalculater(int[] betData) {
		int bet = 1;
		for (int i = 0; i < betData.length; i++) {
			bet *= betData[i];
		}
		return bet;
	}

	/**
	 * Sums the products of every pair. For {2,1,3}, the pairs yield {1,3}, {2,3} and {2,1}, giving
	 * 3+6+2 = 11.
	 */
	public int SanChuanSanCalculater(int[] betData) {
		int betsVolume = 0;
		// 以2场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 2);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * 3串1 plus 3串3; for {2,1,3} that is 6+11 = 17. With all entries 1, the result equals the
	 * label's count, 1+3 = 4.
	 */
	public int SanChuanSiCalculater(int[] betData) {
		int betsVolume = ChuanYiCalculater(betData);
		betsVolume += SanChuanSanCalculater(betData);
		return betsVolume;
	}

	/**
	 * Sum over every three-match subset; with four entries of 1 this gives C(4,3) = 4.
	 */
	public int SiChuanSiCalculater(int[] betData) {
		int betsVolume = 0;
		// 以3场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 3);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * 4串1 plus 4串4; with four entries of 1 this is 1+4 = 5.
	 */
	public int SiChuanWuCalculater(int[] betData) {
		int betsVolume = ChuanYiCalculater(betData);
		betsVolume += SiChuanSiCalculater(betData);
		return betsVolume;
	}

	/**
	 * Sum over every pair of four matches; with all entries 1 this gives C(4,2) = 6.
	 */
	public int SiChuanLiuCalculater(int[] betData) {
		int betsVolume = 0;
		// 以2场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 2);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * 4串5 plus all pairs; with all entries 1 this is 5+6 = 11.
	 */
	public int SiChuanShiYiCalculater(int[] bet) {
		int betsVolume = SiChuanWuCalculater(bet);
		// 以2场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(bet, 2);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * Sum over every four-match subset of five; all entries 1 gives 5.
	 */
	public int WuChuanWuCalculater(int[] betData) {
		int betsVolume = 0;
		// 以4场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 4);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * 5串1 plus 5串5; all entries 1 gives 1+5 = 6.
	 */
	public int WuChuanLiuCalculater(int[] betData) {
		int betsVolume = ChuanYiCalculater(betData);
		betsVolume += WuChuanWuCalculater(betData);
		return betsVolume;
	}

	/**
	 * Sum over all pairs of five matches; all entries 1 gives 10.
	 */
	public int WuChuanShiCalculater(int[] betData) {
		int betsVolume = 0;
		// 以2场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 2);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * 5串6 plus all triples; all entries 1 gives 6+10 = 16.
	 */
	public int WuChuanShiLiuCalculater(int[] betData) {
		int betsVolume = WuChuanLiuCalculater(betData);
		// 以3场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 3);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * Triples plus pairs of five matches; all entries 1 gives 10+10 = 20.
	 */
	public int WuChuanErShiCalculater(int[] betData) {
		int betsVolume = 0;
		// 以3场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 3);
		betsVolume += ListChuanYiCalculater(list);
		// 以2场比赛为一个参数获得多个组合
		list = GetCombination(betData, 2);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * 5串16 plus all pairs; all entries 1 gives 16+10 = 26.
	 */
	public int WuChuanErShiLiuCalculater(int[] betData) {
		int betsVolume = WuChuanShiLiuCalculater(betData);
		// 以2场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 2);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * Sum over every five-match subset of six; all entries 1 gives 6.
	 */
	public int LiuChuanLiuCalculater(int[] betData) {
		int betsVolume = 0;
		// 以5场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 5);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * 6串1 plus 6串6; all entries 1 gives 1+6 = 7.
	 */
	public int LiuChuanQiCalculater(int[] betData) {
		int betsVolume = ChuanYiCalculater(betData);
		betsVolume += LiuChuanLiuCalculater(betData);
		return betsVolume;
	}

	/**
	 * Sum over all pairs of six matches; all entries 1 gives 15.
	 */
	public int LiuChuanShiWuCalculater(int[] betData) {
		int betsVolume = 0;
		// 以2场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 2);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * Sum over all triples of six matches; all entries 1 gives 20.
	 */
	public int LiuChuanErShiCalculater(int[] betData) {
		int betsVolume = 0;
		// 以3场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 3);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * 6串7 plus all four-match subsets; all entries 1 gives 7+15 = 22.
	 */
	public int LiuChuanErShiErCalculater(int[] betData) {
		int betsVolume = LiuChuanQiCalculater(betData);
		// 以4场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 4);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * Pairs plus triples; all entries 1 gives 15+20 = 35.
	 */
	public int LiuChuanSanShiWuCalculater(int[] betData) {
		int betsVolume = 0;
		// 以2场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 2);
		betsVolume += ListChuanYiCalculater(list);
		// 以3场比赛为一个参数获得多个组合
		list = GetCombination(betData, 3);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * 6串22 plus all triples; all entries 1 gives 22+20 = 42.
	 */
	public int LiuChuanSiShiErCalculater(int[] betData) {
		int betsVolume = LiuChuanErShiErCalculater(betData);
		// 以3场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 3);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * Pairs, triples and four-match subsets; all entries 1 gives 15+20+15 = 50.
	 */
	public int LiuChuanWuShiCalculater(int[] betData) {
		int betsVolume = 0;
		betsVolume += LiuChuanShiWuCalculater(betData);
		betsVolume += LiuChuanErShiCalculater(betData);
		// 以4场比赛为一个参数获得多个组合
		ArrayList<int[]> list = GetCombination(betData, 4);
		betsVolume += ListChuanYiCalculater(list);
		return betsVolume;
	}

	/**
	 * Pairs plus 6串42, which covers every subset of size 2 to 6; all entries 1 gives 15+42 = 57.
	 */
	public int LiuChuanWuShiQiCalculater(int[] betData) {
		int betsVolume = 0;
		betsVolume += LiuChuanShiWuCalculater(betData);
		betsVolume += LiuChuanSiShiErCalculater(betData);
		return betsVolume;
	}

	/**
	 * Adds the product of each combination; an empty list gives 0.
	 */
	public int ListChuanYiCalculater(ArrayList<int[]> list) {
		int bet = 0;
		for (int i = 0; i < list.size(); i++) {
			bet += ChuanYiCalculater(list.get(i));
		}
		return bet;
	}

	/**
	 * 获取从所有场次中取n场的全部组合
	 * 
	 * @param bets
	 *            每场对应的注数
	 * @param n
	 *            每个组合的场数
	 * @return 场数不足n时返回null
	 */
	public ArrayList<int[]> GetCombination(int[] bets, int n) {
		if (bets.length < n) {
			return null;
		}
		// b holds the chosen match indices for the combination being built; GetCombinationN fills
		// it from the last slot down.
		int[] b = new int[n];
		ArrayList<int[]> list = new ArrayList<int[]>();
		// For bets {2,1,3} and n 2, the result is [{1,3}, {2,3}, {2,1}]; combinations with higher
		// indices come out first.
		list = GetCombinationN(list, bets, bets.length, n, b, n);
		return list;
	}

	/**
	 * t holds the values, n is how many leading matches may still be chosen, m is how many slots
	 * are left, and M is the full combination size. Each level puts index i-1 in slot m-1 and
	 * recurses over the i-1 matches before it, so indices in b rise from slot 0 upward and no
	 * subset repeats.
	 */
	public ArrayList<int[]> GetCombinationN(ArrayList<int[]> list, int[] t,
			int n, int m, int[] b, int M) {
		// i stops at m so enough earlier matches remain to fill the lower slots.
		for (int i = n; i >= m; i--) {
			b[m - 1] = i - 1;
			if (m > 1) {
				list = GetCombinationN(list, t, i - 1, m - 1, b, M);
			} else {
				// Creates the list when the caller passes null; GetCombination always passes a
				// fresh list.
				if (list == null) {
					list = new ArrayList<int[]>();
				}
				// A new array is needed for each result because b is overwritten by the next
				// iteration.
				int[] temp = new int[M];

				for (int j = 0; j < b.length; j++) {
					temp[j] = t[b[j]];
				}
				list.add(temp);
			}
		}
		return list;
	}
	
	void getDataPay() {
		// Without a network, only the no-internet dialog is shown and no progress dialog is
		// opened.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			return;
		}
		ProgressDialogUtil.showProgressDialog(mContext);
		NetworkService networkService = NetworkService.getInstance(this);
		// Obtained once before the request and sent at most once from the callback; mHandler
		// delivers it on the thread that created the activity.
		final Message message = mHandler.obtainMessage();
		// The body uses the current field values, so PlayCode and Multiples reflect the last radio
		// change and the last changeNotice call.
		networkService.requestData(XmlSeed
				.Getvalues(
						XmlTask.PLACEANORDER,
						Preferences.getPrefer(this).getString("Sid", ""),
						"<GameName>"
								+ GameName
								+ "</GameName><PlayCode>"
								+ PlayCode
								+ "</PlayCode><IssueNumber>"
								+ IssueNumber
								+ "</IssueNumber><NumberList>"
								+ NumberList
								+ "</NumberList><Multiples>"
								+ Multiples
								+ "</Multiples><IssueAmount>"
								+ IssueAmount
								+ "</IssueAmount><IsZhui>"
								+ IsZhui
								+ "</IsZhui><IsStopBooking>"
								+ IsStopBooking
								+ "</IsStopBooking>"), XmlTask.PLACEANORDER, new RequestListener() {

			@Override
			public void onFinish(Object obj) {
				ProgressDialogUtil.closeProgressDialog();
				Result result = (Result) obj;
				// On a null result the progress dialog is closed but no message is sent, so
				// mHandler is never called.
				if (result != null) {
					if (result.statu) {
						// A successful result carries a PlaceanOrderBean, which is kept in the
						// field before the success message goes out.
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
	
	/**
	 * what 0 means the order succeeded; -1 carries the server's message string in obj.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Closes the progress dialog again on the handler's thread; the callback has already
			// closed it once.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case -1:
				String message = (String) msg.obj;
				// This exact server text sends the user to LoginActivity after the toast; any
				// other text only shows the toast.
				if (message.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, message);
					startActivity(new Intent(mContext, LoginActivity.class));
				}else{
					MyToast.ShowShortToast(mContext, message);
				}
				break;
			case 0:
				MyToast.ShowShortToast(mContext, "付款成功!!!");
				// Clearing the shared list and notifying the adapter empties the confirmation rows
				// after payment.
				CacheData.TankingOns.clear();
				adapter.notifyDataSetChanged();
				break;
			}
			super.handleMessage(msg);
		}
	};
	@Override
	protected void onRestart() {
		// Unlike onResume, this path requires AppManager's stop flag and AppContext.isStatus, and
		// it leaves isOn untouched.
		if (AppManager.getAppManager().isOnStop()) {
			if (AppContext.isStatus) {
				Boolean is = Preferences.getPrefer(this,
						"myconfig").getBoolean("status", false);
				if (is) {
					String phoneno = Preferences.getPrefer(
							mContext).getString("username", "");

					String psw = Preferences.getPrefer(this, "myconfig")
					.getString("password" + phoneno, "");
					if (!psw.equals("")) {
						startActivity(new Intent(mContext,SetPasswordActivity.class));
					}
					
				}
			}
		}
		super.onRestart();
	}
}
