/*
 * Shows the confirmation screen for a soccer bet. It reads the selection data passed in the
 * launching Intent and offers pass-type options, labelled like "N串M", on up to ten radio buttons.
 * Each chosen option is turned into a bet count (note) and a PlayCode. The displayed amount is
 * computed as multiple × 2 × note, and text watchers keep the multiple, self-purchase and floor
 * fields in line with it. When the "isTogherBuy" extra is 0 the user starts a group buy through
 * getValues and getData; otherwise the user pays directly through getDataPay, after the login and
 * profile checks in onClick. Network replies post a Message to mHandler, whose what code picks the
 * reaction, and the counting methods at the end multiply betData entries over each combination
 * from GetCombination and add up the products.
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
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.IndividualeCnterBean;
import com.dorvalio.microlottery.beans.OriginateTogherbuyBean;
import com.dorvalio.microlottery.beans.PlaceanOrderBean;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.CacheData;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.ArrayList;

/**
 * 
 * 功能：足彩确认订单页面
 *
 */
public class SoccerBet14ConfirmActivity extends BaseActivity implements View.OnClickListener {

	Button layout_top_btn_left;
	TextView layout_top_tv_title;
	RelativeLayout rl_payment_bottom;
	TextView layout_tv_money;
	Button bt_clear;
	Button bt_payment;
	CheckBox act_cb_floors;
	EditText act_commitbuy_ed_toubei;
	Button act_bt_orighinatetogherbuy;
	LinearLayout lin_togherbuy, act_ll_togetherbuy_14Or9, act_ll_grey_bg;
	TextView act_tv_projectamount, act_tv_content_info;
	Spinner act_orighinatetogherbuy_sp_deduct, act_orighinatetogherbuy_sp_shieldtype;
	EditText act_orighinatetogherbuy_et_mymoney, act_orighinatetogherbuy_et_floors, act_orighinatetogherbuy_et_info;
	TextView act_orighinatetogherbuy_tv_money;
	Context mContext;
	PlaceanOrderBean placeanOrderBean;
	OriginateTogherbuyBean originateTogherbuyBean;
	IndividualeCnterBean individualeCnterBean;
	/**
	 * Spinner labels for visibility; the selected index is stored as the ShieldType string ("0" to
	 * "2") by the listener in getOnItemSelectedListener and sent with a group buy.
	 */
	String[] ShieldTypeItem = { "完全公开", "截止后公开", "仅跟单人可见" };
	/**
	 * Spinner labels for the commission; the selected index becomes Deduct ("0" to "3"), so the
	 * label order must match the values the server expects.
	 */
	String[] DeductItem = { "无提成", "1%", "2%", "3%" };
	/**
	 * Request parameters kept as strings. Multiples mirrors the multiple field, and NumberList,
	 * GameName, IssueNumber and PlayCode start from Intent extras. IssueAmount, IsZhui and
	 * IsStopBooking are not reassigned in this class, so the payment request sends "1", "0" and
	 * "0".
	 */
	String GameName = "", PlayCode = "", IssueNumber = "", Multiples = "1", IssueAmount = "1", IsZhui = "0",
			IsStopBooking = "0", NumberList, Deduct = "0", ShieldType = "0";
	ArrayAdapter<String> adapterShieldType, adapterDeduct;
	/**
	 * Order amount in yuan, recomputed as multiple × 2 × note whenever the multiple or the pass
	 * type changes. The watchers compare self-purchase and floor inputs against it.
	 */
	Integer Projectamount = 0;
	String MyMoney, Floors, Info;
	/**
	 * 0 shows the group-buy panel and hides the payment bar. Any other value, including the
	 * default 1 when the extra is missing, keeps direct payment.
	 */
	private int isTogherBuy;
	RadioButton radio0, radio1, radio2, radio3, radio4, radio5, radio6, radio7, radio8, radio9;
	private ListView lv_basketballconfirm;
	/**
	 * Current bet count for the selected pass type. It is set from the Intent or from one of the
	 * counting methods and drives the amount and the notice text.
	 */
	private long note;
	/**
	 * Per-entry multipliers from the Intent. The counting methods multiply entries within a
	 * combination and add them for single bets, and its length decides which pass options init
	 * offers.
	 */
	int betData[] = {};
	/**
	 * The ten pass-type buttons, filled in init in the order radio0 to radio9. toggle walks this
	 * array to keep only one of them checked.
	 */
	public RadioButton rbs[];
	private MyAdapter adapter;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set to true by the screen observer when the screen goes off. onResume then uses it to decide
	 * whether to ask for the password again.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_soccerbet14confirm);
		// Allocated before init because init stores the ten buttons into it and loops over it to
		// attach listeners.
		rbs = new RadioButton[10];
		init();
		// Must run after init, because the spinners it attaches listeners to are only looked up at
		// the end of init.
		getOnItemSelectedListener();
	}

	@Override
	protected void onPause() {

		super.onPause();
		// Registers the screen callback on every pause; onScreenOff arms isOn and onScreenOn
		// disarms it. onDestroy stops these updates.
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
		// Only after a screen-off while paused: if the "status" flag in the "myconfig" preferences
		// is set and a password is stored for the current username, the user is sent to
		// SetPasswordActivity. isOn is cleared so the prompt appears once.
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				String p = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (!p.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}
		super.onResume();
	}

	private void init() {
		mContext = this;
		// First read of the bet count as an int. When betData is present, the branch below
		// replaces it, either from the product of betData or from the long "note" extra.
		note = getIntent().getIntExtra("note", 1);
		// May be null when the extra is absent. In that case the whole pass-type setup, including
		// the radio listeners, is skipped.
		betData = getIntent().getIntArrayExtra("betData");
		GameName = getIntent().getStringExtra("GameName");
		IssueNumber = getIntent().getStringExtra("IssueNumber");
		PlayCode = getIntent().getStringExtra("PlayCode");
		NumberList = getIntent().getStringExtra("NumberList");

		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_tv_title.setText("确认投注");
		layout_top_tv_title.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);

		act_ll_togetherbuy_14Or9 = (LinearLayout) findViewById(R.id.act_ll_togetherbuy_14Or9);
		act_ll_grey_bg = (LinearLayout) findViewById(R.id.act_ll_grey_bg);
		radio0 = (RadioButton) findViewById(R.id.radio00);
		radio1 = (RadioButton) findViewById(R.id.radio11);
		radio2 = (RadioButton) findViewById(R.id.radio22);
		radio3 = (RadioButton) findViewById(R.id.radio33);
		radio4 = (RadioButton) findViewById(R.id.radio44);
		radio5 = (RadioButton) findViewById(R.id.radio55);
		radio6 = (RadioButton) findViewById(R.id.radio66);
		radio7 = (RadioButton) findViewById(R.id.radio77);
		radio8 = (RadioButton) findViewById(R.id.radio88);
		radio9 = (RadioButton) findViewById(R.id.radio99);
		// The array order must match the radio ids, since toggle compares ids and the listener
		// loop attaches to every slot.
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

		// The grey pass-type area and all radio listeners exist only when selection data came in
		// with the Intent.
		if (betData != null && betData.length > 0) {
			act_ll_grey_bg.setVisibility(View.VISIBLE);
			// For "RQSPFu" the starting count is the product of all entries, the N串1 count; for
			// example {2,1,3} gives 6. Other games take the count the previous screen passed as a
			// long.
			if (GameName.equals("RQSPFu")) {
				note = ZuQiuChuanYiCalculater(betData);
			} else {
				note = getIntent().getLongExtra("note", 1);
			}
			// The number of entries picks the visible options and the starting PlayCode. For
			// "RQSPFu" radio0 is always 单关, while the starting PlayCode and note match the N串1
			// option on radio1.
			switch (betData.length) {
			case 1:
				radio0.setText("单关");
				radio0.setVisibility(View.VISIBLE);
				// With a single entry, the "RQSPFu" count is the sum of its values, via
				// DanGuanCalculater on a one-element list; {3} gives 3.
				if (GameName.equals("RQSPFu")) {
					PlayCode = "210100";
					ArrayList<int[]> list = new ArrayList<int[]>();
					list.add(betData);
					note = DanGuanCalculater(list);
				} else {
					PlayCode = "10100";
				}
				break;
			case 2:
				// Example for two entries under "RQSPFu": options 单关, 2串1 and 2串3, with PlayCode
				// starting at the 2串1 code "220201".
				if (GameName.equals("RQSPFu")) {
					PlayCode = "220201";
					radio0.setText("单关");
					radio1.setText("2串1");
					radio2.setText("2串3");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
					radio2.setVisibility(View.VISIBLE);

				} else {
					radio0.setText("2串1");
					radio0.setVisibility(View.VISIBLE);
					PlayCode = "20201";
				}
				break;
			case 3:
				if (GameName.equals("RQSPFu")) {
					PlayCode = "240301";
					radio0.setText("单关");
					radio1.setText("3串1");
					radio2.setText("3串4");
					radio3.setText("3串7");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
					radio2.setVisibility(View.VISIBLE);
					radio3.setVisibility(View.VISIBLE);

				} else {
					PlayCode = "30301";
					radio0.setText("3串1");
					radio1.setText("3串3");
					radio2.setText("3串4");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
					radio2.setVisibility(View.VISIBLE);
				}
				break;
			case 4:
				if (GameName.equals("RQSPFu")) {
					PlayCode = "270401";
					radio0.setText("单关");
					radio1.setText("4串1");
					radio2.setText("4串5");
					radio3.setText("4串11");
					radio4.setText("4串15");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
					radio2.setVisibility(View.VISIBLE);
					radio3.setVisibility(View.VISIBLE);
					radio4.setVisibility(View.VISIBLE);
				} else {
					PlayCode = "60401";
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
				}
				break;
			case 5:
				if (GameName.equals("RQSPFu")) {
					PlayCode = "310501";
					radio0.setText("单关");
					radio1.setText("5串1");
					radio2.setText("5串6");
					radio3.setText("5串16");
					radio4.setText("5串26");
					radio5.setText("5串31");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
					radio2.setVisibility(View.VISIBLE);
					radio3.setVisibility(View.VISIBLE);
					radio4.setVisibility(View.VISIBLE);
					radio5.setVisibility(View.VISIBLE);
				} else {
					PlayCode = "110501";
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
				}
				break;
			case 6:
				if (GameName.equals("RQSPFu")) {
					PlayCode = "360601";
					radio0.setText("单关");
					radio1.setText("6串1");
					radio2.setText("6串7");
					radio3.setText("6串22");
					radio4.setText("6串42");
					radio5.setText("6串57");
					radio6.setText("6串63");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
					radio2.setVisibility(View.VISIBLE);
					radio3.setVisibility(View.VISIBLE);
					radio4.setVisibility(View.VISIBLE);
					radio5.setVisibility(View.VISIBLE);
					radio6.setVisibility(View.VISIBLE);
				} else {
					// Six entries for other games is the only case that shows all ten buttons, 6串1
					// through 6串57; radio7 to radio9 are labelled only here.
					PlayCode = "180601";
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

				}
				break;
			// From seven entries up, non-"RQSPFu" games get at most one option on radio0, and for
			// nine to fifteen entries neither its label nor PlayCode is changed here.
			case 7:
				radio0.setVisibility(View.VISIBLE);
				if (GameName.equals("RQSPFu")) {
					PlayCode = "420701";
					radio0.setText("单关");
					radio1.setText("7串1");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
				} else {
					PlayCode = "280701";
					radio0.setText("7串1");
				}
				break;
			case 8:
				radio0.setVisibility(View.VISIBLE);
				if (GameName.equals("RQSPFu")) {
					PlayCode = "430801";
					radio0.setText("单关");
					radio1.setText("8串1");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
				} else {
					PlayCode = "340801";
					radio0.setText("8串1");
				}
				break;
			case 9:
				radio0.setVisibility(View.VISIBLE);
				if (GameName.equals("RQSPFu")) {
					PlayCode = "440901";
					radio0.setText("单关");
					radio1.setText("9串1");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
				}
				break;
			case 10:
				radio0.setVisibility(View.VISIBLE);
				if (GameName.equals("RQSPFu")) {
					PlayCode = "451001";
					radio0.setText("单关");
					radio1.setText("10串1");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
				}
				break;
			case 11:
				radio0.setVisibility(View.VISIBLE);
				if (GameName.equals("RQSPFu")) {
					PlayCode = "461101";
					radio0.setText("单关");
					radio1.setText("11串1");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
				}
				break;
			case 12:
				radio0.setVisibility(View.VISIBLE);
				if (GameName.equals("RQSPFu")) {
					PlayCode = "471201";
					radio0.setText("单关");
					radio1.setText("12串1");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
				}
				break;
			case 13:
				radio0.setVisibility(View.VISIBLE);
				if (GameName.equals("RQSPFu")) {
					PlayCode = "481301";
					radio0.setText("单关");
					radio1.setText("13串1");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
				}
				break;
			case 14:
				radio0.setVisibility(View.VISIBLE);
				if (GameName.equals("RQSPFu")) {
					PlayCode = "491401";
					radio0.setText("单关");
					radio1.setText("14串1");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
				}
				break;
			case 15:
				radio0.setVisibility(View.VISIBLE);
				if (GameName.equals("RQSPFu")) {
					PlayCode = "501501";
					radio0.setText("单关");
					radio1.setText("15串1");
					radio0.setVisibility(View.VISIBLE);
					radio1.setVisibility(View.VISIBLE);
				}
				break;

			// Counts above fifteen hide every pass option and leave PlayCode and note as set
			// earlier.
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

			// One shared listener logic per button. Each branch reads its own button's current
			// label, because the same button carries different labels depending on the entry count
			// and game.
			for (RadioButton radioButton : rbs) {
				radioButton.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
						// toggle runs first. Unchecking the previously checked button fires that
						// button's listener, which, not being gated on isChecked, recomputes note
						// and PlayCode for the old option. Only after that does this button's
						// branch below overwrite them with the final values.
						if (isChecked) {
							toggle(buttonView.getId());
						}
						// radio0 under "RQSPFu" is always 单关: the count is the sum of all entries,
						// so {2,1,3} gives 6. For other games the count returns to the Intent's
						// long value and PlayCode follows the N串1 label.
						if (buttonView.getId() == R.id.radio00) {
							String radioStr = radio0.getText().toString();
							if (GameName.equals("RQSPFu")) {
								ArrayList<int[]> b = new ArrayList<int[]>();
								if (radioStr.equals("单关")) {
									PlayCode = "210100";
								}
								b.add(betData);
								note = DanGuanCalculater(b);
							} else {
								note = getIntent().getLongExtra("note", 1);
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
							}
						} else if (buttonView.getId() == R.id.radio11) {
							// radio1 under "RQSPFu" is the N串1 option for every entry count from
							// two to fifteen. Each label maps to its PlayCode, and the count is
							// the product of all entries.
							String radioStr = radio1.getText().toString();
							if (GameName.equals("RQSPFu")) {

								if (radioStr.equals("2串1")) {
									PlayCode = "220201";
								} else if (radioStr.equals("3串1")) {
									PlayCode = "240301";
								} else if (radioStr.equals("4串1")) {
									PlayCode = "270401";
								} else if (radioStr.equals("5串1")) {
									PlayCode = "310501";
								} else if (radioStr.equals("6串1")) {
									PlayCode = "360601";
								} else if (radioStr.equals("7串1")) {
									PlayCode = "420701";
								} else if (radioStr.equals("8串1")) {
									PlayCode = "430801";
								} else if (radioStr.equals("9串1")) {
									PlayCode = "440901";
								} else if (radioStr.equals("10串1")) {
									PlayCode = "451001";
								} else if (radioStr.equals("11串1")) {
									PlayCode = "461101";
								} else if (radioStr.equals("12串1")) {
									PlayCode = "471201";
								} else if (radioStr.equals("13串1")) {
									PlayCode = "481301";
								} else if (radioStr.equals("14串1")) {
									PlayCode = "491401";
								} else if (radioStr.equals("15串1")) {
									PlayCode = "501501";
								}
								note = ZuQiuChuanYiCalculater(betData);
							} else {
								// For other games radio1 holds the N串N option. Its count adds
								// products over every combination of N−1 entries; for {2,1,3}, 3串3
								// gives 3 + 6 + 2 = 11.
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
							}

						} else if (buttonView.getId() == R.id.radio22) {

							// radio2 holds the option that adds the full product to a lower-order
							// count, such as 2串3 or 3串4. For {2,1,3}, 3串4 under other games gives
							// 6 + 11 = 17.
							String radioStr = radio2.getText().toString();
							if (GameName.equals("RQSPFu")) {
								if (radioStr.equals("2串3")) {
									if (GameName.equals("RQSPFu")) {
										PlayCode = "230203";
										note = ZuQiuErChuanSanCalculater(betData);
									}

								} else if (radioStr.equals("3串4")) {
									note = ZuQiuSanChuanSiCalculater(betData);
									PlayCode = "250304";

								} else if (radioStr.equals("4串5")) {
									note = ZuQiuSiChuanWuCalculater(betData);
									PlayCode = "280405";

								} else if (radioStr.equals("5串6")) {
									note = ZuQiuWuChuanLiuCalculater(betData);
									PlayCode = "320506";

								} else if (radioStr.equals("6串7")) {
									note = ZuQiuLiuChuanQiCalculater(betData);
									PlayCode = "370607";
								}
							} else {
								if (radioStr.equals("3串4")) {
									note = SanChuanSiCalculater(betData);
									PlayCode = "50304";
								} else if (radioStr.equals("4串5")) {
									note = SiChuanWuCalculater(betData);
									PlayCode = "80405";
								}
								if (radioStr.equals("5串6")) {
									note = WuChuanLiuCalculater(betData);
									PlayCode = "130506";
								} else if (radioStr.equals("6串7")) {
									note = LiuChuanQiCalculater(betData);
									PlayCode = "200607";
								}
							}

						} else if (buttonView.getId() == R.id.radio33) {
							// radio3 options. Under "RQSPFu" they extend radio2's count, for
							// example 3串7 adds the single-entry sum: 17 + 6 = 23 for {2,1,3}.
							// Other games use the plain combination counts such as 4串6.
							String radioStr = radio3.getText().toString();
							if (GameName.equals("RQSPFu")) {
								if (radioStr.equals("3串7")) {
									note = ZuQiuSanChuanQiCalculater(betData);
									PlayCode = "260307";
								} else if (radioStr.equals("4串11")) {
									note = ZuQiuSiChuanShiYiCalculater(betData);
									PlayCode = "290411";
								} else if (radioStr.equals("5串16")) {
									note = ZuQiuWuChuanShiLiuCalculater(betData);
									PlayCode = "330516";
								} else if (radioStr.equals("6串22")) {
									note = ZuQiuLiuChuanErShiErCalculater(betData);
									PlayCode = "380622";
								}
							} else {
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
							}
						} else if (buttonView.getId() == R.id.radio44) {
							// radio4 to radio6 follow the same pattern with larger labels. The
							// label text, not the button position, decides which counter and
							// PlayCode apply.
							String radioStr = radio4.getText().toString();
							if (GameName.equals("RQSPFu")) {
								if (radioStr.equals("4串15")) {
									note = ZuQiuSiChuanShiWuCalculater(betData);
									PlayCode = "300415";
								} else if (radioStr.equals("5串26")) {
									note = ZuQiuWuChuanErShiLiuCalculater(betData);
									PlayCode = "340526";
								} else if (radioStr.equals("6串42")) {
									note = ZuQiuLiuChuanSiShiErCalculater(betData);
									PlayCode = "390642";
								}
							} else {
								if (radioStr.equals("5串16")) {
									note = WuChuanShiLiuCalculater(betData);
									PlayCode = "150516";
								} else if (radioStr.equals("6串20")) {
									note = LiuChuanErShiCalculater(betData);
									PlayCode = "220620";
								}
								if (radioStr.equals("4串11")) {
									note = SiChuanShiYiCalculater(betData);
									PlayCode = "100411";
								}
							}
						} else if (buttonView.getId() == R.id.radio55) {
							String radioStr = radio5.getText().toString();
							if (GameName.equals("RQSPFu")) {
								if (radioStr.equals("5串31")) {
									note = ZuQiuWuChuanSanShiYiCalculater(betData);
									PlayCode = "350531";
								} else if (radioStr.equals("6串57")) {
									note = ZuQiuLiuChuanLiuChuanWuShiQiCalculater(betData);
									PlayCode = "400657";
								}
							} else {
								if (radioStr.equals("5串20")) {
									note = WuChuanErShiCalculater(betData);
									PlayCode = "160520";
								} else if (radioStr.equals("6串22")) {
									note = LiuChuanErShiErCalculater(betData);
									PlayCode = "230622";
								}
							}
						} else if (buttonView.getId() == R.id.radio66) {
							String radioStr = radio6.getText().toString();
							if (GameName.equals("RQSPFu")) {
								if (radioStr.equals("6串63")) {
									note = ZuQiuLiuChuanLiuChuanLiuShiSanCalculater(betData);
									PlayCode = "410663";
								}
							} else {
								if (radioStr.equals("5串26")) {
									note = WuChuanErShiLiuCalculater(betData);
									PlayCode = "170526";
								} else if (radioStr.equals("6串35")) {
									note = LiuChuanSanShiWuCalculater(betData);
									PlayCode = "240635";
								}
							}

						} else if (buttonView.getId() == R.id.radio77) {
							// radio7 to radio9 are labelled only for six entries under other
							// games, so these branches do not check GameName.
							String radioStr = radio7.getText().toString();
							if (radioStr.equals("6串42")) {
								note = LiuChuanSiShiErCalculater(betData);
								PlayCode = "250642";
							}
						} else if (buttonView.getId() == R.id.radio88) {
							String radioStr = radio8.getText().toString();
							if (radioStr.equals("6串50")) {
								note = LiuChuanWuShiCalculater(betData);
								PlayCode = "260650";
							}
						} else if (buttonView.getId() == R.id.radio99) {
							String radioStr = radio9.getText().toString();
							if (radioStr.equals("6串57")) {
								note = LiuChuanWuShiQiCalculater(betData);
								PlayCode = "270657";
							}

						}
						// The amount is refreshed only when the multiple is non-empty. Example:
						// note 6 and multiple "3" give 3 × 2 × 6 = 36, shown as "6注*3倍=36元" and
						// "共36份，每份1元".
						if (!Multiples.equals("")) {
							Projectamount = Integer.valueOf(Multiples) * 2 * (int) note;
							act_tv_projectamount.setText(new StringBuilder(String.valueOf(note)).append("注*")
									.append(Multiples).append("倍=").append(Projectamount).append("元").toString());
							act_tv_content_info.setText("共" + Projectamount + "份，每份1元");
						}
						// Runs for both the checked and the unchecked button of a switch, so the
						// bottom notice always ends with the latest note.
						changeNotice();
					}
				});
			}

		}
		rl_payment_bottom = (RelativeLayout) findViewById(R.id.layout_payment_bottom);
		layout_tv_money = (TextView) findViewById(R.id.layout_tv_money);
		layout_tv_money.setVisibility(View.VISIBLE);
		bt_clear = (Button) findViewById(R.id.bt_clear);
		bt_payment = (Button) findViewById(R.id.bt_payment);
		// Only the payment button is used in this bar; the clear button is hidden.
		bt_clear.setVisibility(View.GONE);
		bt_payment.setOnClickListener(this);
		act_commitbuy_ed_toubei = (EditText) findViewById(R.id.act_commitbuy_ed_toubei);
		// Setting "1" here happens before the TextWatcher below is added, so it triggers no
		// recalculation; Multiples already defaults to "1".
		act_commitbuy_ed_toubei.setText("1");
		act_cb_floors = (CheckBox) findViewById(R.id.act_cb_floors);
		lin_togherbuy = (LinearLayout) findViewById(R.id.lin_togherbuy);
		lv_basketballconfirm = (ListView) findViewById(R.id.lv_basketballconfirm);
		adapter = new MyAdapter();
		// The list shows the shared CacheData.TankingOns entries and is read-only here.
		lv_basketballconfirm.setAdapter(adapter);
		lv_basketballconfirm.setClickable(false);

		// Group-buy mode swaps the payment bar for the group-buy panel; the views for both modes
		// are still looked up and set up.
		isTogherBuy = getIntent().getIntExtra("isTogherBuy", 1);
		if (isTogherBuy == 0) {
			lin_togherbuy.setVisibility(View.VISIBLE);
			act_ll_togetherbuy_14Or9.setVisibility(View.VISIBLE);
			rl_payment_bottom.setVisibility(View.GONE);
		}
		act_tv_projectamount = (TextView) findViewById(R.id.act_tv_projectamount);
		act_tv_content_info = (TextView) findViewById(R.id.act_tv_content_info);
		act_orighinatetogherbuy_tv_money = (TextView) findViewById(R.id.act_orighinatetogherbuy_tv_money);
		// Starting amount from the note chosen above and the default multiple "1"; note 6 gives
		// 12.
		Projectamount = Integer.valueOf(Multiples) * 2 * (int) note;
		act_tv_projectamount
				.setText(new StringBuilder(String.valueOf(note)).append("注*").append(Multiples).append("倍=")
						.append(Projectamount).append("元").toString());
		act_tv_content_info.setText("共" + Projectamount + "份，每份1元");
		act_orighinatetogherbuy_et_mymoney = (EditText) findViewById(R.id.act_orighinatetogherbuy_et_mymoney);
		act_orighinatetogherbuy_et_floors = (EditText) findViewById(R.id.act_orighinatetogherbuy_et_floors);
		act_orighinatetogherbuy_et_info = (EditText) findViewById(R.id.act_orighinatetogherbuy_et_info);
		act_orighinatetogherbuy_et_floors.setText("0");
		// The suggested self-purchase is 10% of the amount rounded up: 12 × 0.1 = 1.2 gives 2.
		int mymoney = (int) Math.ceil(Projectamount * 0.1);
		act_orighinatetogherbuy_et_mymoney.setText(new StringBuilder(String.valueOf(mymoney)).toString());
		act_commitbuy_ed_toubei.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Multiples is updated on every edit, even when empty. Other code tests for ""
				// before parsing it.
				Multiples = act_commitbuy_ed_toubei.getText().toString().trim();
				if (!Multiples.equals("")) {
					Projectamount = Integer.valueOf(Multiples) * 2 * (int) note;
					// Valid multiples are 1 to 200. A value outside this range shows a message and
					// writes "200", which runs this watcher again with a valid value; typing 250
					// ends at 200.
					if (Integer.valueOf(Multiples) <= 200 && Integer.valueOf(Multiples) >= 1) {
						act_tv_projectamount.setText(new StringBuilder(String.valueOf(note)).append("注*")
								.append(Multiples).append("倍=").append(Projectamount).append("元").toString());
						act_tv_content_info.setText("共" + Projectamount + "份，每份1元");
						// The group-buy money label shows "2元" when the multiple text is exactly
						// "1". changeNotice, called afterwards, replaces this label with the
						// self-purchase amount when isTogherBuy is 0.
						if (act_commitbuy_ed_toubei.getText().toString().equals("1")) {
							act_orighinatetogherbuy_tv_money.setText("2元");
						} else {
							act_orighinatetogherbuy_tv_money.setText(Projectamount + "元");
						}

						if (!Projectamount.equals("2") && !Projectamount.equals("4")) {

							// The self-purchase field is reset to 10% of the new amount rounded up
							// (36 gives 4). The floor field follows the checkbox: it gets the same
							// 10% figure and is enabled when checked, or shows "0" and is disabled
							// otherwise.
							act_orighinatetogherbuy_et_mymoney.setText(
									new StringBuilder(String.valueOf((int) Math.ceil(Projectamount * 0.1))).toString());

							if (act_cb_floors.isChecked()) {
								act_orighinatetogherbuy_et_floors.setEnabled(true);
								act_orighinatetogherbuy_et_floors.setText(new StringBuilder(
										String.valueOf((int) Math.ceil(Projectamount * 0.1))).toString());
							} else {
								act_orighinatetogherbuy_et_floors.setEnabled(false);
								act_orighinatetogherbuy_et_floors.setText("0");
							}
						} else {
							act_orighinatetogherbuy_et_mymoney.setText("1");
							if (act_cb_floors.isChecked()) {
								act_orighinatetogherbuy_et_floors.setEnabled(true);
								act_orighinatetogherbuy_et_floors.setText("1");
							} else {
								act_orighinatetogherbuy_et_floors.setEnabled(false);
								act_orighinatetogherbuy_et_floors.setText("0");
							}
						}
					} else {
						MyToast.ShowShortToast(mContext, "倍数只能是1到200之间");
						act_commitbuy_ed_toubei.setText("200");
					}
					// Refreshes the notice only for a non-empty multiple, since changeNotice
					// parses Multiples as a long.
					changeNotice();
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Caps self-purchase at the order amount. A larger value is replaced by the 10%
		// suggestion, which re-runs this watcher with a value that passes.
		act_orighinatetogherbuy_et_mymoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				MyMoney = act_orighinatetogherbuy_et_mymoney.getText().toString().trim();
				if (!MyMoney.equals("")) {
					if (Integer.valueOf(MyMoney) > Projectamount) {
						MyToast.ShowShortToast(mContext, "自购金额不可以大于订单金额");
						int mymoney = (int) Math.ceil(Projectamount * 0.1);
						act_orighinatetogherbuy_et_mymoney.setText(new StringBuilder(String.valueOf(mymoney)).toString());
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});

		// Caps the floor amount at the order amount the same way: with an amount of 36, entering
		// 50 resets the field to 4.
		act_orighinatetogherbuy_et_floors.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {

				Floors = act_orighinatetogherbuy_et_floors.getText().toString().trim();
				if (!Floors.equals("")) {
					if (Integer.valueOf(Floors) > Projectamount) {
						MyToast.ShowShortToast(mContext, "保底金额不可以大于订单金额");
						int floors = (int) Math.ceil(Projectamount * 0.1);
						act_orighinatetogherbuy_et_floors.setText(new StringBuilder(String.valueOf(floors)).toString());
					}
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		act_orighinatetogherbuy_sp_deduct = (Spinner) findViewById(R.id.act_orighinatetogherbuy_sp_deduct);
		act_orighinatetogherbuy_sp_shieldtype = (Spinner) findViewById(R.id.act_orighinatetogherbuy_sp_shieldtype);
		// Both spinners use ArrayAdapter, whose item id equals the position, so the listeners can
		// turn id straight into the index-based values.
		adapterDeduct = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, DeductItem);
		adapterDeduct.setDropDownViewResource(R.layout.myspinner);
		act_orighinatetogherbuy_sp_deduct.setAdapter(adapterDeduct);
		adapterShieldType = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, ShieldTypeItem);
		adapterShieldType.setDropDownViewResource(R.layout.myspinner);
		act_orighinatetogherbuy_sp_shieldtype.setAdapter(adapterShieldType);
		act_bt_orighinatetogherbuy = (Button) findViewById(R.id.act_bt_orighinatetogherbuy);
		act_bt_orighinatetogherbuy.setOnClickListener(this);
		// Shows the initial notice text once all views exist, since changeNotice may read the
		// self-purchase field.
		changeNotice();
	}

	public void getOnItemSelectedListener() {

		act_orighinatetogherbuy_sp_deduct.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// The long id is turned into an int through its string form for the switch. Ids
				// outside 0 to 3 leave Deduct unchanged.
				switch (Integer.valueOf(new StringBuilder(String.valueOf(id)).toString())) {
				case 0:
					Deduct = "0";
					break;
				case 1:
					Deduct = "1";
					break;
				case 2:
					Deduct = "2";
					break;
				case 3:
					Deduct = "3";
					break;
				}

			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		act_orighinatetogherbuy_sp_shieldtype.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Maps the visibility choice 0, 1 or 2 to ShieldType; any other id leaves the last
				// value.
				switch (Integer.valueOf(new StringBuilder(String.valueOf(id)).toString())) {
				case 0:
					ShieldType = "0";
					break;
				case 1:
					ShieldType = "1";
					break;
				case 2:
					ShieldType = "2";
					break;
				}
			}

			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
	}

	private void changeNotice() {

		// The price per bet comes from the int extra "pre", default 1. With note 6, multiple "3"
		// and pre 1 the notice reads "1元x6注x3倍= <font color=#E61A6B>18</font>元". Html.fromHtml
		// renders the total in the given colour.
		final String notice = new StringBuilder(String.valueOf(getIntent().getIntExtra("pre", 1))).append("元x")
				.append(note).append("注x").append(Multiples).append("倍=").append(" <font color=#E61A6B>")
				.append(note * Long.valueOf(Multiples) * getIntent().getIntExtra("pre", 1)).append("</font>元").toString();

		// In group-buy mode the money label shows the current self-purchase text plus "元".
		// Otherwise the notice goes to the bottom payment bar.
		if (isTogherBuy == 0) {
			MyMoney = act_orighinatetogherbuy_et_mymoney.getText().toString().trim();
			act_orighinatetogherbuy_tv_money.setText(new StringBuilder(String.valueOf(MyMoney)).append("元").toString());
		} else {
			layout_tv_money.setText(Html.fromHtml(notice));
		}

	}

	@Override
	protected void onDestroy() {
		// Stops the screen updates registered in onPause before the activity is torn down.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
		// Clears the three shared selection caches when the screen closes. TankingOns is left here
		// and is cleared only after a successful payment in mHandler.
		CacheData.leftSelect.clear();
		CacheData.middleSelect.clear();
		CacheData.rightSelect.clear();
	}

	public void checkboxOnClick(View view) {
		// When the floor checkbox is ticked, the floor field is enabled and pre-filled with 10% of
		// the amount rounded up. When unticked, it is disabled and set to "0", which getValues
		// then accepts.
		if (act_cb_floors.isChecked()) {
			act_orighinatetogherbuy_et_floors.setEnabled(true);
			String moneys = act_orighinatetogherbuy_tv_money.getText().toString().trim();
			act_orighinatetogherbuy_et_floors
					.setText(new StringBuilder(String.valueOf((int) Math.ceil(Projectamount * 0.1))).toString());
		} else {
			act_orighinatetogherbuy_et_floors.setEnabled(false);
			act_orighinatetogherbuy_et_floors.setText("0");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.act_bt_orighinatetogherbuy:
			// Group buy needs a multiple first. After that a missing Sid means not logged in, a
			// missing nickname triggers a profile fetch instead of submitting, and a profile whose
			// "IsHaveInfo" is not "1" is sent to AddDataActivity.
			if (act_commitbuy_ed_toubei.getText().toString().equals("")) {
				MyToast.ShowShortToast(mContext, "请选择倍数！");
			} else {
				String userid = Preferences.getPrefer(mContext).getString("Sid", "");
				String nickname = Preferences.getPrefer(mContext).getString("NickName", "");
				if (userid.equals("")) {
					startActivity(new Intent(mContext, LoginActivity.class));
					MyToast.ShowShortToast(mContext, "请先登录！");
				} else {
					if (nickname.equals("")) {
						// Only fetches the profile. mHandler's case 2 reacts to the reply, and
						// this tap does not submit the group buy.
						getNickNameData();
					} else {
						String isInfo = Preferences.getPrefer(mContext).getString("IsHaveInfo", "");
						if (isInfo.equals("1")) {
							// The request is sent only if all group-buy inputs pass validation,
							// which also copies them into the request fields.
							if (getValues()) {
								getData();
							}
						} else {

							startActivity(new Intent(mContext, AddDataActivity.class));
						}
					}
				}

			}
			break;
		case R.id.bt_payment:
			if (act_commitbuy_ed_toubei.getText().toString().equals("")) {
				MyToast.ShowShortToast(mContext, "请选择倍数！");
			} else {
				String userid = Preferences.getPrefer(mContext).getString("Sid", "");
				if (userid.equals("")) {
					// Unlike the group-buy path, a direct payment without login also closes this
					// screen after opening the login page.
					startActivity(new Intent(mContext, LoginActivity.class));
					MyToast.ShowShortToast(mContext, "请先登录！");
					((Activity) mContext).finish();
				} else {
					// Payment needs the "IsHaveInfo" flag equal to "1"; otherwise the user is told
					// to complete the profile first.
					String isInfo = Preferences.getPrefer(mContext).getString("IsHaveInfo", "");
					if (isInfo.equals("1")) {
						// The shared caches are cleared once the payment succeeds.
						getDataPay();
					} else {
						MyToast.ShowShortToast(mContext, "请先完善资料！");
						startActivity(new Intent(mContext, AddDataActivity.class));
					}
				}

			}
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;

		}
	}

	public boolean getValues() {
		// Checks the inputs in a fixed order and stops at the first failure with a message. Fields
		// read so far are already copied into Multiples, MyMoney and Floors even when the result
		// is false.
		boolean isOK = false;
		Multiples = act_commitbuy_ed_toubei.getText().toString().trim();
		if (Multiples.equals(""))
			MyToast.ShowShortToast(mContext, "倍数不能为空");
		else {
			// Self-purchase must be non-empty and at least 10% of the amount rounded up: for 36
			// yuan the minimum is 4.
			MyMoney = act_orighinatetogherbuy_et_mymoney.getText().toString().trim();
			if (MyMoney.equals(""))
				MyToast.ShowShortToast(mContext, "自购金额不能为空");
			else if (Integer.valueOf(MyMoney) < (int) Math.ceil(Projectamount * 0.1))
				MyToast.ShowShortToast(mContext, "自购金额必须是方案总金额的10%以上");
			else {
				// The floor must be non-empty. The 10% minimum applies only while the checkbox is
				// ticked, so "0" passes when it is not.
				Floors = act_orighinatetogherbuy_et_floors.getText().toString().trim();
				if (Floors.equals(""))
					MyToast.ShowShortToast(mContext, "保底金额不能为空");
				else if (act_cb_floors.isChecked() && Integer.valueOf(Floors) < (int) Math.ceil(Projectamount * 0.1))
					MyToast.ShowShortToast(mContext, "保底金额大于0则必须是方案总金额10%以上");
				else {
					// Info is read last and is never null after trim, so escapeXml gets a real
					// string when getData follows.
					Info = act_orighinatetogherbuy_et_info.getText().toString().trim();
					isOK = true;
				}
			}
		}
		return isOK;
	}

	void getNickNameData() {
		// Without a network, a dialog is shown and no request or message is made.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			return;
		}

		NetworkService networkService = NetworkService.getInstance(this);
		// The Message is taken from mHandler before the request and filled in the callback.
		// sendToTarget then runs handleMessage on the handler's thread.
		final Message message = mHandler.obtainMessage();
		networkService.requestData(
				XmlSeed.Getvalues(XmlTask.INDIVIDUALCENTER, Preferences.getPrefer(this).getString("Sid", ""), ""),
				XmlTask.INDIVIDUALCENTER, new RequestListener() {

					@Override
					public void onFinish(Object obj) {
						Result result = (Result) obj;
						// A null result sends no message at all, so the screen simply shows
						// nothing for that reply.
						if (result != null) {
							if (result.statu) {
								individualeCnterBean = (IndividualeCnterBean) result.obj;
								message.what = 2;
							} else {
								message.obj = result.message;
								// A failure whose text equals this server message is coded -2 and
								// any other failure -1. mHandler handles both codes the same way.
								if (((String) message.obj).equals("程序出错，请联系客服")) {
									message.what = -2;
								} else {
									message.what = -1;
								}
							}
							message.sendToTarget();
						}
					}

				});

	}

	void getDataPay() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			return;
		}
		// The progress dialog is closed in the reply callback, and mHandler closes it again.
		ProgressDialogUtil.showProgressDialog(mContext);

		NetworkService networkService = NetworkService.getInstance(this);
		final Message message = mHandler.obtainMessage();
		// Builds the order body by string concatenation from the current fields. PlayCode and
		// Multiples must already hold the values for the selected pass type and multiple.
		networkService.requestData(
				XmlSeed.Getvalues(XmlTask.PLACEANORDER,
						Preferences.getPrefer(this).getString("Sid", ""),
						"<GameName>" + GameName + "</GameName><PlayCode>" + PlayCode + "</PlayCode><IssueNumber>" + IssueNumber
								+ "</IssueNumber><NumberList>" + NumberList + "</NumberList><Multiples>" + Multiples
								+ "</Multiples><IssueAmount>" + IssueAmount + "</IssueAmount><IsZhui>" + IsZhui
								+ "</IsZhui><IsStopBooking>" + IsStopBooking + "</IsStopBooking>"),
				XmlTask.PLACEANORDER, new RequestListener() {

					@Override
					public void onFinish(Object obj) {
						// Closed before the null check, so even a null result hides the dialog.
						ProgressDialogUtil.closeProgressDialog();
						Result result = (Result) obj;
						if (null != result) {
							if (result.statu) {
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

	void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			return;
		}

		ProgressDialogUtil.showProgressDialog(this);
		NetworkService networkService = NetworkService.getInstance(this);
		final Message message = mHandler.obtainMessage();
		// Group-buy body: the fields set by getValues plus Deduct and ShieldType from the
		// spinners. Only Info passes through escapeXml.
		networkService.requestData(
				XmlSeed.Getvalues(XmlTask.ORIGINATETOGHERBUY,
						Preferences.getPrefer(this).getString("Sid", ""),
						"<GameName>" + GameName + "</GameName><PlayCode>" + PlayCode + "</PlayCode><IssueNumber>" + IssueNumber
								+ "</IssueNumber><Number>" + NumberList + "</Number><Multiples>" + Multiples
								+ "</Multiples><MyMoney>" + MyMoney + "</MyMoney><Floors>" + Floors + "</Floors><Deduct>"
								+ Deduct + "</Deduct><Info>" + escapeXml(Info) + "</Info><ShieldType>" + ShieldType + "</ShieldType>"),
				XmlTask.ORIGINATETOGHERBUY, new RequestListener() {

					@Override
					public void onFinish(Object obj) {
						ProgressDialogUtil.closeProgressDialog();
						Result result = (Result) obj;
						if (null != result) {
							if (result.statu) {
								originateTogherbuyBean = (OriginateTogherbuyBean) result.obj;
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

	// 用户输入的文本放入请求XML前转义特殊字符
	private static String escapeXml(String text) {
		// & is replaced first so the entities added for < and > are not escaped again: "a<b&c"
		// becomes "a&lt;b&amp;c".
		if (text == null) {
			// A null input comes back as null, which string concatenation would write as "null".
			return null;
		}
		return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

	//@formatter:off
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Every reply code closes the progress dialog, so it is also safe for the profile
			// request, which never opened one.
			ProgressDialogUtil.closeProgressDialog();
			// Codes: 0 payment done, 1 group buy done, 2 profile loaded, -1 and -2 failures
			// carrying the server text in obj.
			switch (msg.what) {
			case -2:
			case -1:
				String str = (String) msg.obj;
				// The not-logged-in server message also opens the login page; any other failure
				// text is only shown.
				if (str.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, str);
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					MyToast.ShowShortToast(mContext, str);
				}

				break;
			case 0:
				MyToast.ShowShortToast(mContext, "付款成功!!!");
				// After a successful payment every shared selection list is emptied. The confirm
				// list reads TankingOns directly, so notifyDataSetChanged leaves it empty.
				CacheData.leftSelect.clear();
				CacheData.middleSelect.clear();
				CacheData.rightSelect.clear();
				CacheData.TankingOns.clear();
				adapter.notifyDataSetChanged();
				break;
			case 1:
				MyToast.ShowShortToast(mContext, "合买成功!!!");
				break;
			case 2:
				// Only a missing or empty nickname redirects to MyAccountActivity. When a nickname
				// exists nothing further happens here.
				if (individualeCnterBean.getNickName() == null || individualeCnterBean.getNickName().equals("")) {
					MyToast.ShowShortToast(mContext, "设置昵称后，才可以发起合买");
					startActivity(new Intent(mContext, MyAccountActivity.class));
				}

			}
			super.handleMessage(msg);
		}
	};
	//@formatter:on

	//单选
	public void toggle(int viewId) {
		// Unchecks every button except the given id. A button that changes state fires its own
		// listener, while already unchecked buttons stay silent.
		for (RadioButton date : rbs) {
			if (!(date.getId() == (viewId))) {
				date.setChecked(false);
			}
		}

	}

	/*--------------------------------------------投注玩法计算注数方法--------------------------------------------------------------------*/

	public int DanGuanCalculater(ArrayList<int[]> betData)// 单关
	{
		// Sums every value in every array of the list. For the single-entry combinations of
		// {2,1,3} this gives 2 + 1 + 3 = 6, the single-bet count.
		int bet, j, i;
		bet = 0;

		for (j = 0; j < betData.size(); j++) {
			for (i = 0; i < betData.get(j).length; i++) {
				bet += betData.get(j)[i];
			}
		}

		return bet;
	}

	//----------------------------------------------------以下为足球玩法计算方法-----------------------------------------------------------------
	public int ZuQiuChuanYiCalculater(int[] betData)// 串一
	{
		// Product of all entries, the N串1 count: {2,1,3} gives 6. An empty array gives 1.
		int bet, i;
		bet = 1;

		for (i = 0; i < betData.length; i++) {
			bet *= betData[i];
		}

		return bet;
	}

	public int ZuQiuErChuanSanCalculater(int[] betData)// 二串三
	{
		// 2串3 counts both pairs and singles: for {2,3} that is 2 × 3 = 6 plus 2 + 3 = 5, giving
		// 11. With every entry 1 each counter here returns the number in its label, here 3.
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);
		bet += DanGuanCalculater(GetCombination(betData, 1));

		return bet;
	}

	public int ZuQiuSanChuanSanCalculater(int[] betData)// 三串三
	{
		// Same computation as SanChuanSanCalculater: products over all pairs, 11 for {2,1,3}.
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuSanChuanSiCalculater(int[] betData)// 三串四
	{
		int bet;
		bet = 0;
		// 3串4 is the full product plus the pair sum: 6 + 11 = 17 for {2,1,3}.
		bet = ZuQiuChuanYiCalculater(betData);
		bet += ZuQiuSanChuanSanCalculater(betData);

		return bet;
	}

	public int ZuQiuSanChuanQiCalculater(int[] betData)// 三串七
	{
		int bet;
		bet = 0;
		bet = ZuQiuSanChuanSiCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 1);// 方法和单关一样
		bet += DanGuanCalculater(list);

		return bet;
	}

	public int ZuQiuSiChuanSiCalculater(int[] betData)// 四串四
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuSiChuanWuCalculater(int[] betData)// 四串五
	{
		int bet;
		bet = 0;

		// 4串5 is the product of all four entries plus products over every three-entry combination;
		// all ones give 1 + 4 = 5.
		bet = ZuQiuChuanYiCalculater(betData);
		bet += ZuQiuSiChuanSiCalculater(betData);

		return bet;
	}

	public int ZuQiuSiChuanLiuCalculater(int[] betData)// 四串六
	{
		int bet;
		bet = 0;
		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuSiChuanShiYiCalculater(int[] betData)// 四串十一
	{
		int bet;
		bet = 0;

		// Builds on 4串5 and adds the six pairs, so all ones give 5 + 6 = 11.
		bet = ZuQiuSiChuanWuCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuSiChuanShiWuCalculater(int[] betData)// 四串十五
	{
		int bet;
		bet = 0;

		bet = ZuQiuSiChuanShiYiCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 1);
		bet += DanGuanCalculater(list);

		return bet;
	}

	public int ZuQiuWuChuanWuCalculater(int[] betData)// 五串五
	{
		int bet;
		bet = 0;
		ArrayList<int[]> list = GetCombination(betData, 4);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuWuChuanLiuCalculater(int[] betData)// 五串六
	{
		int bet;
		bet = 0;
		bet = ZuQiuChuanYiCalculater(betData);
		bet += ZuQiuWuChuanWuCalculater(betData);

		return bet;
	}

	public int ZuQiuWuChuanShiCalculater(int[] betData)// 五串十
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuWuChuanShiLiuCalculater(int[] betData)// 五串十六
	{
		int bet;
		bet = 0;
		bet = ZuQiuWuChuanLiuCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuWuChuanErShiCalculater(int[] betData)// 五串二十
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list);

		ArrayList<int[]> list2 = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list2);

		return bet;
	}

	public int ZuQiuWuChuanErShiLiuCalculater(int[] betData)// 五串二十六
	{
		int bet;
		bet = 0;
		bet = ZuQiuWuChuanShiLiuCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuWuChuanSanShiYiCalculater(int[] betData)// 五串三十一
	{
		int bet;
		bet = 0;

		bet = ZuQiuWuChuanErShiLiuCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 1);
		bet += DanGuanCalculater(list);

		return bet;
	}

	public int ZuQiuLiuChuanLiuCalculater(int[] betData)// 六串六
	{
		int bet;
		bet = 0;
		ArrayList<int[]> list = GetCombination(betData, 5);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuLiuChuanQiCalculater(int[] betData)// 六串七
	{
		int bet;
		bet = 0;
		// The five-entry combinations plus the full product: all ones give 6 + 1 = 7.
		bet = ZuQiuLiuChuanLiuCalculater(betData);
		bet += ZuQiuChuanYiCalculater(betData);

		return bet;
	}

	public int ZuQiuLiuChuanShiWuCalculater(int[] betData)// 六串十五
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuLiuChuanErShiCalculater(int[] betData)// 六串二十
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuLiuChuanErShiErCalculater(int[] betData)// 六串二十二
	{
		int bet;
		bet = 0;
		bet = ZuQiuLiuChuanQiCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 4);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int ZuQiuLiuChuanSiShiErCalculater(int[] betData)// 六串四十二
	{
		int bet;
		bet = 0;

		bet = ZuQiuLiuChuanErShiErCalculater(betData);
		ArrayList<int[]> list2 = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list2);

		return bet;
	}

	public int ZuQiuLiuChuanLiuChuanWuShiQiCalculater(int[] betData)// 六串五十七
	{
		int bet;
		bet = 0;

		// 6串57 adds the pair count (15 with all ones) to the 6串42 count (42), giving 57.
		bet = ZuQiuLiuChuanShiWuCalculater(betData);

		bet += ZuQiuLiuChuanSiShiErCalculater(betData);

		return bet;
	}

	public int ZuQiuLiuChuanLiuChuanLiuShiSanCalculater(int[] betData)// 六串六十三
	{
		int bet;
		bet = 0;

		bet = ZuQiuLiuChuanLiuChuanWuShiQiCalculater(betData);
		ArrayList<int[]> list2 = GetCombination(betData, 1);
		bet += DanGuanCalculater(list2);

		return bet;
	}

	//-----------------------------------------------------------------------------------------------------------------------//

	public int ChuanYiCalculater(int[] betData)// 串一
	{
		// Product of the entries; for a combination it counts the bets in that combination.
		int bet, j;
		bet = 1;

		for (j = 0; j < betData.length; j++) {
			bet *= betData[j];
		}

		return bet;
	}

	public int SanChuanSanCalculater(int[] betData)// 三串三
	{
		int bet;
		bet = 0;

		// Adds the products of the three pairs of {2,1,3}: {1,3}, {2,3}, {2,1} give 3 + 6 + 2 =
		// 11.
		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int SanChuanSiCalculater(int[] betData)// 三串四
	{
		int bet;
		bet = 0;
		// Full product plus pair products: 6 + 11 = 17 for {2,1,3}.
		bet = ChuanYiCalculater(betData);
		bet += SanChuanSanCalculater(betData);

		return bet;
	}

	public int SiChuanSiCalculater(int[] betData)// 四串四
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int SiChuanWuCalculater(int[] betData)// 四串五
	{
		int bet;
		bet = 0;
		bet = ChuanYiCalculater(betData);
		bet += SiChuanSiCalculater(betData);

		return bet;
	}

	public int SiChuanLiuCalculater(int[] betData)// 四串六
	{
		int bet;
		bet = 0;
		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int SiChuanShiYiCalculater(int[] betData)// 四串十一
	{
		int bet;
		bet = 0;
		// 4串11 is 4串5 plus the six pair products; with all ones 5 + 6 = 11.
		bet = SiChuanWuCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int WuChuanWuCalculater(int[] betData)// 五串五
	{
		int bet;
		bet = 0;
		ArrayList<int[]> list = GetCombination(betData, 4);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int WuChuanLiuCalculater(int[] betData)// 五串六
	{
		int bet;
		bet = 0;
		bet = ChuanYiCalculater(betData);
		bet += WuChuanWuCalculater(betData);

		return bet;
	}

	public int WuChuanShiCalculater(int[] betData)// 五串十
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int WuChuanShiLiuCalculater(int[] betData)// 五串十六
	{
		int bet;
		bet = 0;
		bet = WuChuanLiuCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int WuChuanErShiCalculater(int[] betData)// 五串二十
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list);

		ArrayList<int[]> list2 = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list2);

		return bet;
	}

	public int WuChuanErShiLiuCalculater(int[] betData)// 五串二十六
	{
		int bet;
		bet = 0;
		// 5串26 is 5串16 plus the ten pair products; all ones give 16 + 10 = 26.
		bet = WuChuanShiLiuCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int LiuChuanLiuCalculater(int[] betData)// 六串六
	{
		int bet;
		bet = 0;
		ArrayList<int[]> list = GetCombination(betData, 5);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int LiuChuanQiCalculater(int[] betData)// 六串七
	{
		int bet;
		bet = 0;
		bet = LiuChuanLiuCalculater(betData);
		bet += ChuanYiCalculater(betData);

		return bet;
	}

	public int LiuChuanShiWuCalculater(int[] betData)// 六串十五
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int LiuChuanErShiCalculater(int[] betData)// 六串二十
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int LiuChuanErShiErCalculater(int[] betData)// 六串二十二
	{
		int bet;
		bet = 0;
		bet = LiuChuanQiCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 4);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int LiuChuanSanShiWuCalculater(int[] betData)// 六串三十五
	{
		int bet;
		bet = 0;

		ArrayList<int[]> list = GetCombination(betData, 2);
		bet += ListChuanYiCalculater(list);

		ArrayList<int[]> list2 = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list2);

		return bet;
	}

	public int LiuChuanSiShiErCalculater(int[] betData)// 六串四十二
	{
		int bet;
		bet = 0;

		bet = LiuChuanErShiErCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 3);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int LiuChuanWuShiCalculater(int[] betData)// 六串五十
	{
		int bet;
		bet = 0;

		// Sums pairs, triples and quadruples of six entries; all ones give 15 + 20 + 15 = 50.
		bet = LiuChuanShiWuCalculater(betData);
		bet += LiuChuanErShiCalculater(betData);
		ArrayList<int[]> list = GetCombination(betData, 4);
		bet += ListChuanYiCalculater(list);

		return bet;
	}

	public int LiuChuanWuShiQiCalculater(int[] betData)// 六串五十七
	{
		int bet;
		bet = 0;

		// Pairs plus the 6串42 count: all ones give 15 + 42 = 57, matching the label.
		bet = LiuChuanShiWuCalculater(betData);

		bet += LiuChuanSiShiErCalculater(betData);

		return bet;
	}

	public int ListChuanYiCalculater(ArrayList<int[]> list)// 计算二维数组的串一注数
	{
		// Sum of the products of each combination. A null list, as GetCombination returns for too
		// few entries, cannot be passed here.
		int bet, i;
		bet = 0;

		for (i = 0; i < list.size(); i++) {
			bet += ChuanYiCalculater(list.get(i));
		}

		return bet;
	}

	/*----------------------------------------------------------------------------------------*/
	// 从t中取m个元素的所有组合，元素不足时返回null
	public ArrayList<int[]> GetCombination(int[] t, int m) {
		ArrayList<int[]> num = null;

		int n = t.length;
		if (n < m) {
			return null;
		}

		// select holds the indices of the combination being built, one slot per chosen element.
		int select[] = new int[m];
		ArrayList<int[]> num1 = new ArrayList<int[]>();

		// The list passed in is non-null, so GetCombinationN only appends to it and returns the
		// same list.
		num = GetCombinationN(num1, t, n, m, select, m);

		return num;
	}

	public ArrayList<int[]> GetCombinationN(ArrayList<int[]> m, int[] t, int n, int m1, int b[], int M1) {

		// Fills the index slots from the last one down. Slot m1−1 tries every index from n−1 down
		// to m1−1, and the rest are chosen recursively from the indices below it, so each
		// combination appears once with increasing indices. For {2,1,3} and 2 the order is {1,3},
		// {2,3}, {2,1}.
		for (int i = n; i >= m1; i--) {
			b[m1 - 1] = i - 1;
			if (m1 > 1) {
				m = GetCombinationN(m, t, i - 1, m1 - 1, b, M1);
			} else {
				// Creates the list only if the caller passed null; GetCombination already passes
				// one.
				if (m == null) {
					m = new ArrayList<int[]>();
				}

				// A fresh array is copied per combination because the index array b is reused and
				// overwritten as the recursion continues. It holds values, not indices.
				int temp[] = new int[M1];
				for (int j = 0; j < b.length; j++) {
					temp[j] = t[b[j]];
				}
				m.add(temp);
			}
		}

		return m;
	}

	@Override
	protected void onRestart() {
		// 判断是否处于后台状态
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			// Same password prompt as onResume, but triggered when AppManager reports a stop and
			// AppContext.isStatus is set, not by the screen observer.
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				String p = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (!p.equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}

	/**
	 * Lists the shared CacheData.TankingOns entries without copying them, so changes to that list
	 * show after notifyDataSetChanged.
	 */
	class MyAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// The row count is the live size of the shared list; after a successful payment it is
			// 0.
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
			SportsLotteryClash_TankingOnBean item = CacheData.TankingOns.get(position);
			ViewHolder holder;
			// Standard view recycling: rows are inflated once and their three TextViews cached in
			// a ViewHolder tag for reuse.
			if (convertView == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_soccerconfirm, null);
				holder = new ViewHolder();
				holder.layout_tv_num = (TextView) convertView.findViewById(R.id.layout_tv_num);
				holder.layout_tv_seccerconfirm = (TextView) convertView.findViewById(R.id.layout_tv_seccerconfirm);
				holder.layout_tv_select = (TextView) convertView.findViewById(R.id.layout_tv_select);
				convertView.setTag(holder);
			} else

			{
				holder = (ViewHolder) convertView.getTag();
			}
			// Rows are numbered from 1, followed by the home team name and the text of the item's
			// mode.
			holder.layout_tv_num.setText(new StringBuilder(String.valueOf(position + 1)).toString());
			holder.layout_tv_seccerconfirm.setText(item.getHomeTeamName());
			holder.layout_tv_select.setText(item.mode.toString());
			return convertView;
		}
	}

	/**
	 * Caches the three row TextViews so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private TextView layout_tv_num;
		private TextView layout_tv_seccerconfirm;
		private TextView layout_tv_select;

	}
}
