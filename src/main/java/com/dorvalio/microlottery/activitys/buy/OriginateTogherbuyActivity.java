/*
 * Lets the user launch a group purchase ("发起合买") for an already chosen set of lottery numbers: it
 * shows the red and blue balls passed in the Intent, derives the order total from the bet count
 * and multiple, and keeps the self-purchase and guarantee fields in step with that total through
 * text watchers. A submit tap first checks the stored session, nickname and profile flags, then
 * getValues validates the fields and copies them into instance fields that getData packs into an
 * XML request. Both network calls report back through mHandler, which closes the progress dialog
 * and shows the outcome. Screen-off and restart checks send the user to the password screen when a
 * stored password exists.
 */
package com.dorvalio.microlottery.activitys.buy;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.AddDataActivity;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.MyAccountActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.IndividualeCnterBean;
import com.dorvalio.microlottery.beans.LotterPrizeListBean;
import com.dorvalio.microlottery.beans.OriginateTogherbuyBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * 发起合买
 */
public class OriginateTogherbuyActivity extends BaseActivity implements
		View.OnClickListener {
	Context mContext;
	IndividualeCnterBean individualeCnterBean;
	LotterPrizeListBean lotterPrizeListBean;
	TextView act_tv_projectamount;
	TextView act_tv_content_info;
	EditText act_orighinatetogherbuy_et_multiples;
	EditText act_orighinatetogherbuy_et_mymoney;
	EditText act_orighinatetogherbuy_et_floors;
	EditText act_orighinatetogherbuy_et_info;
	TextView layout_top_tv_title;
	CheckBox act_cb_floors;
	TextView layout_caipiao_ball_tv_num1, layout_caipiao_ball_tv_num2,
			layout_caipiao_ball_tv_num3, layout_caipiao_ball_tv_num4,
			layout_caipiao_ball_tv_num5, layout_caipiao_ball_tv_num6,
			layout_caipiao_ball_tv_num7;
	Button layout_top_btn_left;
	/**
	 * Draws listball in the grid set up in init.
	 */
	private caipiao_ball_redAdapter caipiao_ball_redAdapter;
	GridView gv_caipiao_ball_red;
	Button act_bt_orighinatetogherbuy;
	/**
	 * Multiple as typed, kept as text; it starts at "1" so init can compute the first total before
	 * any typing.
	 */
	String Multiples = "1";
	String MyMoney;
	String Floors;
	Spinner act_orighinatetogherbuy_sp_shieldtype, act_orighinatetogherbuy_sp_deduct;
	ArrayAdapter<String> adapterShieldType, adapterDeduct;
	TextView act_orighinatetogherbuy_tv_money;
	OriginateTogherbuyBean originateTogherbuyBean;
	private List<Integer> redNums;
	private List<Integer> blueNums;
	String Number;
	String IssueNumber;
	String GameName;
	String Info;
	/**
	 * Deduct and ShieldType hold the spinner position as a string ("0" to "5" and "0" to "2"),
	 * sent as they are in the submit request.
	 */
	String Deduct = "0";
	String ShieldType = "0";
	/**
	 * Order total in yuan: Multiples × 2 × note, recomputed whenever the multiple changes.
	 */
	Integer Projectamount = 0;
	/**
	 * Bet count from the Intent; it is 1 when the extra is absent.
	 */
	long note;
	String PlayCode;// 玩法
	/**
	 * Spinner labels; their positions are the codes that the item listeners store in ShieldType
	 * and Deduct.
	 */
	String[] ShieldTypeItem = { "完全公开", "截止后公开", "仅跟单人可见" },
			DeductItem = { "0%", "1%", "2%", "3%", "4%", "5%" };
	private List<Integer> redlist = new ArrayList<Integer>();
	private List<Integer> bluelist = new ArrayList<Integer>();
	/**
	 * Red balls followed by blue balls, so a grid position at or past redlist.size() is a blue
	 * ball.
	 */
	private List<Integer> listball = new ArrayList<Integer>();
	/**
	 * Reports screen on and off events; listening starts in onPause and stops in onDestroy.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;// 屏幕关闭后为true，返回时跳转到密码界面
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_originatetogherbuy);
		init();
		// Must run after init, because it attaches listeners to the spinners that init looks up.
		getOnItemSelectedListener();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Registers the screen listener while the activity is paused, so that turning the screen
		// off sets isOn before the user returns.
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
		// Only after a screen-off: if the "status" preference is true and a password is stored
		// under "password" plus the saved username, it opens SetPasswordActivity and clears isOn
		// so the prompt is not repeated.
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString(
						"password" + phoneno, "").equals("")) {
					Intent LRIntent = new Intent(this,
							SetPasswordActivity.class);
					startActivity(LRIntent);
					isOn = false;
				}
			}
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops the screen listener that onPause registered, so it does not outlive the activity.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * Receives the results of getNickNameData and getData on the main thread; every message first
	 * closes the progress dialog, even for codes that have no case here.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			// Server failure: the login-expired text also opens LoginActivity, and any other text
			// is only shown as a toast.
			case -1:
				String result = (String) msg.obj;
				if (result.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, result);
					Intent intent = new Intent(mContext, LoginActivity.class);
					startActivity(intent);
				} else {
					MyToast.ShowShortToast(mContext, result);
				}
				break;
			case 0:
				MyToast.ShowShortToast(mContext, "合买成功!!!");

				break;
			// Profile loaded: the user is sent to MyAccountActivity only when the nickname is
			// empty; otherwise nothing else happens and the user must tap submit again.
			case 1:
				if (individualeCnterBean.getNickName() == null
						|| individualeCnterBean.getNickName().equals("")) {
					MyToast.ShowShortToast(mContext, "设置昵称后，才可以发起合买");
					Intent intent = new Intent(mContext, MyAccountActivity.class);
					startActivity(intent);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * Reads the Intent extras, binds the views, fills in the defaults and attaches the watchers;
	 * the initial setText calls come before their watchers are added, so they do not fire them.
	 */
	private void init() {
		mContext = this;
		GameName = getIntent().getStringExtra("GameName");
		PlayCode = getIntent().getStringExtra("PlayCode");
		IssueNumber = AppContext.getIssueNumber();
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("发起合买");
		redlist = (List<Integer>) getIntent().getIntegerArrayListExtra(
				"redlist");
		bluelist = (List<Integer>) getIntent().getIntegerArrayListExtra(
				"bluelist");
		act_cb_floors = (CheckBox) findViewById(R.id.act_cb_floors);
		redlist = (List<Integer>) getIntent().getIntegerArrayListExtra(
				"redlist");
		bluelist = (List<Integer>) getIntent().getIntegerArrayListExtra(
				"bluelist");
		note = getIntent().getLongExtra("note", 1);
		// -----------------ball-------------------------------------------
		listball = new ArrayList<Integer>();
		// Red balls are added first so that the adapter can tell the colours apart by position
		// alone.
		listball.addAll(redlist);
		listball.addAll(bluelist);
		// --------------------------------------------------------------
		gv_caipiao_ball_red = (GridView) findViewById(R.id.gv_caipiao_ball_red);
		caipiao_ball_redAdapter = new caipiao_ball_redAdapter();
		gv_caipiao_ball_red.setAdapter(caipiao_ball_redAdapter);
		// Seven columns, so a typical red-plus-blue pick fits on one row.
		gv_caipiao_ball_red.setNumColumns(7);
		act_tv_projectamount = (TextView) findViewById(R.id.act_tv_projectamount);
		act_tv_content_info = (TextView) findViewById(R.id.act_tv_content_info);
		act_orighinatetogherbuy_et_multiples = (EditText) findViewById(R.id.act_orighinatetogherbuy_et_multiples);
		act_orighinatetogherbuy_et_multiples.setText("1");
		act_orighinatetogherbuy_et_mymoney = (EditText) findViewById(R.id.act_orighinatetogherbuy_et_mymoney);
		act_orighinatetogherbuy_et_floors = (EditText) findViewById(R.id.act_orighinatetogherbuy_et_floors);
		act_orighinatetogherbuy_et_floors.setText("0");
		act_orighinatetogherbuy_et_info = (EditText) findViewById(R.id.act_orighinatetogherbuy_et_info);
		act_orighinatetogherbuy_sp_deduct = (Spinner) findViewById(R.id.act_orighinatetogherbuy_sp_deduct);
		adapterDeduct = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, DeductItem);
		adapterDeduct.setDropDownViewResource(R.layout.myspinner);
		act_orighinatetogherbuy_sp_deduct.setAdapter(adapterDeduct);
		act_orighinatetogherbuy_sp_shieldtype = (Spinner) findViewById(R.id.act_orighinatetogherbuy_sp_shieldtype);
		adapterShieldType = new ArrayAdapter<String>(this,
				android.R.layout.simple_spinner_item, ShieldTypeItem);
		adapterShieldType.setDropDownViewResource(R.layout.myspinner);
		act_orighinatetogherbuy_sp_shieldtype.setAdapter(adapterShieldType);
		// Example: note 3 and multiple "1" give 1 × 2 × 3 = 6 yuan and the label "3注*1倍=6元".
		Projectamount = Integer.valueOf(Multiples) * 2 * (int) note;
		act_tv_projectamount.setText(note + "注*" + Multiples + "倍="
				+ Projectamount + "元");
		act_tv_content_info.setText("共" + Projectamount + "份，每份1元");
		// The default self-purchase is 10% of the total, rounded up: a total of 6 gives ceil(0.6)
		// = 1.
		int mymoney = (int) Math.ceil(Projectamount * 0.10);
		act_orighinatetogherbuy_et_mymoney.setText(mymoney + "");

		act_orighinatetogherbuy_et_multiples
				.addTextChangedListener(new TextWatcher() {
					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Recomputes the total on each edit. Empty text is ignored, so clearing
						// the field keeps the last total.
						Multiples = act_orighinatetogherbuy_et_multiples
								.getText().toString().trim();
						if (!Multiples.equals("")) {
							Projectamount = Integer.valueOf(Multiples) * 2
									* (int) note;
							// Only multiples from 1 to 100 refresh the labels and the default
							// amounts; anything else goes to the reset branch below.
							if ((Integer.valueOf(Multiples) <= 100)
									&& (Integer.valueOf(Multiples)) >= 1) {
								act_tv_projectamount.setText(note + "注*"
										+ Multiples + "倍=" + Projectamount
										+ "元");
								act_tv_content_info.setText("共" + Projectamount
										+ "份，每份1元");
								if (act_orighinatetogherbuy_et_multiples.getText().toString().equals("1")) {
									act_orighinatetogherbuy_tv_money.setText("2元");
								} else {
									act_orighinatetogherbuy_tv_money.setText(Projectamount + "元");
								}
								// Projectamount is an Integer compared here against String
								// literals, so this branch is taken only if equals finds them
								// equal; otherwise the 10% rule below applies.
								if (Projectamount.equals("2")
										|| Projectamount.equals("4")) {
									act_orighinatetogherbuy_et_mymoney
											.setText("1");
									if (act_cb_floors.isChecked()) {
										act_orighinatetogherbuy_et_floors
												.setEnabled(true);
										act_orighinatetogherbuy_et_floors
												.setText("1");
									} else {
										act_orighinatetogherbuy_et_floors
												.setEnabled(false);
										act_orighinatetogherbuy_et_floors
												.setText("0");
									}
								} else {
									// Example: note 2 and multiple 3 give a total of 12, so 12 ×
									// 0.10 rounds up to 2 for both the self-purchase and, when the
									// box is checked, the guarantee.
									int semester = (int) Math
											.ceil(Projectamount * 0.10);// 自购按综合金额的10%算，向上取整
									act_orighinatetogherbuy_et_mymoney
											.setText(semester + "");
									if (act_cb_floors.isChecked()) {
										act_orighinatetogherbuy_et_floors
												.setEnabled(true);
										act_orighinatetogherbuy_et_floors
												.setText((int) Math
														.ceil(Projectamount * 0.10)
														+ "");
									} else {
										act_orighinatetogherbuy_et_floors
												.setEnabled(false);
										act_orighinatetogherbuy_et_floors
												.setText("0");
									}
								}
							} else {
								// Writing "100" back into the field fires this watcher again, and
								// that in-range value then updates the labels.
								MyToast.ShowShortToast(mContext, "倍数只能是1到100之间");
								act_orighinatetogherbuy_et_multiples
										.setText("100");
							}
							// This overwrites the money label set above with the self-purchase
							// amount, so after each change the label shows that amount.
							changeNotice();
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {

					}

					@Override
					public void afterTextChanged(Editable s) {
					}

				});
		act_orighinatetogherbuy_et_mymoney
				.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Caps the self-purchase at the order total; setting the 10% default fires
						// this watcher again, and that value is within the total, so it does not
						// loop.
						MyMoney = act_orighinatetogherbuy_et_mymoney.getText()
								.toString().trim();
						if (!MyMoney.equals("")) {
							if (Integer.valueOf(MyMoney) > Projectamount) {
								MyToast.ShowShortToast(mContext, "自购金额不可以大于订单金额");
								int semester = (int) Math
										.ceil(Projectamount * 0.10);// 自购按综合金额的10%算，向上取整
								act_orighinatetogherbuy_et_mymoney
										.setText(semester + "");
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

		act_orighinatetogherbuy_et_floors.addTextChangedListener(new TextWatcher() {

					@Override
					public void onTextChanged(CharSequence s, int start,
							int before, int count) {
						// Same cap as the self-purchase watcher, applied to the guarantee amount.
						Floors = act_orighinatetogherbuy_et_floors.getText()
								.toString().trim();
						if (!Floors.equals("")) {
							if (Integer.valueOf(Floors) > Projectamount) {
								MyToast.ShowShortToast(mContext, "保底金额不可以大于订单金额");
								int semester = (int) Math
										.ceil(Projectamount * 0.10);// 保底按综合金额的10%算，向上取整
								act_orighinatetogherbuy_et_floors
										.setText(semester + "");
							}
						}
					}

					@Override
					public void beforeTextChanged(CharSequence s, int start,
							int count, int after) {
					}

					@Override
					public void afterTextChanged(Editable s) {
					}
				});

		act_bt_orighinatetogherbuy = (Button) findViewById(R.id.act_bt_orighinatetogherbuy);
		act_bt_orighinatetogherbuy.setOnClickListener(this);
		redNums = new ArrayList<Integer>();
		blueNums = new ArrayList<Integer>();
		// The multiples watcher writes to this label, so the lookup has to happen before any edit
		// can reach that watcher.
		act_orighinatetogherbuy_tv_money = (TextView) findViewById(R.id.act_orighinatetogherbuy_tv_money);
		changeNotice();
	}
	
	/**
	 * 改变显示的自购金额
	 */
	private void changeNotice() {
		// Copies the current self-purchase text into the money label, with "元" appended and run
		// through Html.fromHtml.
		MyMoney = act_orighinatetogherbuy_et_mymoney.getText()
				.toString().trim();
		String notice = MyMoney + "元";
		act_orighinatetogherbuy_tv_money.setText(Html.fromHtml(notice));
	}

	public void getOnItemSelectedListener() {
		act_orighinatetogherbuy_sp_deduct
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// id is the adapter item id, which for these ArrayAdapters is the same as
						// the position, so the value matches the DeductItem index and percentage.
						switch (Integer.valueOf(id + "")) {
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
						case 4:
							Deduct = "4";
							break;
						case 5:
							Deduct = "5";
							break;
						}
					}

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
		act_orighinatetogherbuy_sp_shieldtype
				.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

					@Override
					public void onItemSelected(AdapterView<?> parent,
							View view, int position, long id) {
						// Maps the visibility choice to the code 0, 1 or 2 in the order of
						// ShieldTypeItem.
						switch (Integer.valueOf(id + "")) {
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

					@Override
					public void onNothingSelected(AdapterView<?> arg0) {
					}
				});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.act_bt_orighinatetogherbuy:
			// The checks run in order: no session id leads to login, then a missing nickname to
			// the profile fetch, then only IsHaveInfo "1" allows validation and submission; any
			// other value opens AddDataActivity.
			if (Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
				Intent intent = new Intent(mContext, LoginActivity.class);
				startActivity(intent);
				MyToast.ShowShortToast(mContext, "请先登录！");
			} else if (Preferences.getPrefer(mContext).getString("NickName", "").equals("")) {
				getNickNameData();
			} else if (Preferences.getPrefer(mContext).getString("IsHaveInfo", "").equals("1")) {
				if (getValues()) {
					getData();
				}
			} else {
				Intent intent = new Intent(mContext, AddDataActivity.class);
				startActivity(intent);
			}
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		}
	}

	/**
	 * 获取昵称
	 */
	void getNickNameData() {
		// Fetches the user profile for the stored session so that mHandler can check the nickname;
		// with no network only the offline dialog is shown.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();
			networkService.requestData(
					XmlSeed.Getvalues(XmlTask.INDIVIDUALCENTER,
							Preferences.getPrefer(this).getString("Sid", ""),
							""), XmlTask.INDIVIDUALCENTER,
					new RequestListener() {

						@Override
						public void onFinish(Object obj) {
							Result result = (Result) (obj);
							// With a null result no message is sent, so mHandler never hears back
							// from this request.
							if (result != null) {
								if (result.statu) {
									individualeCnterBean = (IndividualeCnterBean) result.obj;
									message.what = 1;
								} else {
									message.obj = result.message;
									// This specific server text is given code -2, for which
									// mHandler has no case, so beyond closing the dialog nothing
									// happens.
									if (((String) message.obj)
											.equals("程序出错，请联系客服")) {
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
	}
	
	/**
	 * Builds the number string as comma-separated reds, then "#", then comma-separated blues; red
	 * 3, 12, 25 with blue 7 and 9 give "3,12,25#7,9".
	 */
	public String getNum() {
		StringBuffer sb = new StringBuffer();
		// 拼接红球号码，蓝球以#分隔
		for (int i = 0; i < redlist.size(); i++) {
			if (i == redlist.size() - 1) {
				sb.append(redlist.get(i));
			} else {
				sb.append(redlist.get(i) + ",");
			}
		}
		// The first blue ball is prefixed with "#" and later ones with ","; with no blue balls
		// nothing follows the reds.
		for (int i = 0; i < bluelist.size(); i++) {
			if (i == 0)
				sb.append("#" + String.valueOf(bluelist.get(i)));
			else
				sb.append("," + String.valueOf(bluelist.get(i)));
		}
		return sb.toString();
	}

	/**
	 * Validates the form and fills Number, Multiples, MyMoney, Floors and Info for getData; it
	 * returns true only when every check passes and shows one toast for the first check that
	 * fails.
	 */
	public boolean getValues() {
		boolean gp = false;
		Number = getNum();
		Multiples = act_orighinatetogherbuy_et_multiples.getText().toString()
				.trim();
		if (Multiples.equals("")) {
			MyToast.ShowShortToast(mContext, "倍数不能为空");
		} else {
			MyMoney = act_orighinatetogherbuy_et_mymoney.getText().toString()
					.trim();
			if (MyMoney.equals("")) {
				MyToast.ShowShortToast(mContext, "自购金额不能为空");
			} else {
				// The self-purchase must be at least ceil(10% of the total); with a total of 12
				// that is 2.
				if (Integer.valueOf(MyMoney) < (int) Math
						.ceil(Projectamount * 0.10)) {
					MyToast.ShowShortToast(mContext, "自购金额必须是方案总金额的10%以上");
				} else {
					Floors = act_orighinatetogherbuy_et_floors.getText()
							.toString().trim();
					if (Floors.equals("")) {
						MyToast.ShowShortToast(mContext, "保底金额不能为空");
					} else {
						// The guarantee has a minimum of 10% only when the checkbox is ticked;
						// when it is not, any non-empty value passes.
						if (act_cb_floors.isChecked()) {
							if (Integer.valueOf(Floors) < (int) Math
									.ceil(Projectamount * 0.10)) {
								MyToast.ShowShortToast(mContext,
										"保底金额大于0则必须是方案总金额10%以上");
							} else {
								Info = act_orighinatetogherbuy_et_info.getText()
										.toString().trim();
								gp = true;
							}
						} else {
							Info = act_orighinatetogherbuy_et_info.getText()
									.toString().trim();
							gp = true;
						}
					}
				}
			}
		}
		return gp;
	}

	void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			// The progress dialog shown here is closed by mHandler when the reply arrives.
			ProgressDialogUtil.showProgressDialog(this);
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();
			// Each field is inserted into its XML element as it stands; only Info goes through
			// htmlEncode, so characters such as < and & in the free-text note cannot break the
			// element structure.
			networkService.requestData(XmlSeed.Getvalues(
					XmlTask.ORIGINATETOGHERBUY,
					Preferences.getPrefer(this).getString("Sid", ""),
					"<GameName>" + GameName + "</GameName><PlayCode>"
							+ PlayCode + "</PlayCode><IssueNumber>"
							+ IssueNumber + "</IssueNumber><Number>" + Number
							+ "</Number><Multiples>" + Multiples
							+ "</Multiples><MyMoney>" + MyMoney
							+ "</MyMoney><Floors>" + Floors + "</Floors><Deduct>"
							+ Deduct + "</Deduct><Info>" + TextUtils.htmlEncode(Info)
							+ "</Info><ShieldType>" + ShieldType
							+ "</ShieldType>"),
					XmlTask.ORIGINATETOGHERBUY, new RequestListener() {
						@Override
						public void onFinish(Object obj) {
							Result result = (Result) (obj);
							if (result != null) {
								// Success stores the reply bean and sends code 0; failure sends
								// code -1 with the server text, which mHandler shows or turns into
								// a login redirect.
								if (result.statu) {
									originateTogherbuyBean = (OriginateTogherbuyBean) result.obj;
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
	 * Builds a new TextView for every position instead of reusing convertView, and colours it by
	 * whether the position falls within redlist.
	 */
	public class caipiao_ball_redAdapter extends BaseAdapter {
		int i = 0;

		@Override
		public int getCount() {
			return listball.size();
		}

		@Override
		public Object getItem(int position) {
			return listball.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			TextView ball = new TextView(mContext);
			// The two-digit pattern pads single digits, so 7 is shown as "07".
			DecimalFormat d = new DecimalFormat("00");
			ball.setGravity(Gravity.CENTER);
			// Positions after the last red index are blue and are read from listball; earlier
			// positions read redlist directly, which holds the same values.
			if (position > redlist.size() - 1) {
				ball.setText("" + d.format((Integer) getItem(position)));
				ball.setTextColor(Color.BLUE);
			} else {
				ball.setText("" + d.format(redlist.get(position)));
				ball.setTextColor(Color.RED);
			}
			ball.setTextSize(20);
			return ball;
		}

	}

	/**
	 * Ticking the box enables the guarantee field and fills it with ceil(10% of the total);
	 * clearing the box disables it and sets it to "0", the value that getValues then accepts
	 * without the minimum check.
	 */
	public void checkboxOnClick(View view) {
		if (act_cb_floors.isChecked()) {
			act_orighinatetogherbuy_et_floors.setEnabled(true);
			String money = act_orighinatetogherbuy_tv_money.getText().toString()
					.trim();
			act_orighinatetogherbuy_et_floors.setText((int) Math
					.ceil(Projectamount * 0.10) + "");
		} else {
			act_orighinatetogherbuy_et_floors.setEnabled(false);
			act_orighinatetogherbuy_et_floors.setText("0");
		}
	}

	/**
	 * 重新
	 */
	@Override
	protected void onRestart() {
		// When returning from a stop, with both the app-level stop flag and AppContext.isStatus
		// set, it applies the same password check as onResume and opens SetPasswordActivity if a
		// password is stored for the saved username.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString(
						"password" + phoneno, "").equals("")) {
					Intent LRIntent = new Intent(mContext,
							SetPasswordActivity.class);
					startActivity(LRIntent);
				}
			}
		}
		super.onRestart();
	}
}
