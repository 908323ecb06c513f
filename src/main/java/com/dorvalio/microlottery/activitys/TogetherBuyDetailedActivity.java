/*
 * Shows the details of one joint-purchase order, named by the "OrderId" intent extra, and lets the
 * user buy shares in it, cancel it, start a new one or share it. onCreate picks a layout by exact
 * screen size and calls init, which binds views, shows either the owner panel or the pay panel,
 * and calls getData. Every network call (getData, getNickNameData, payMoney, gocancellation) takes
 * a Message from mHandler, fills in a what code in its reply listener and posts it, and
 * handleMessage then updates the UI. When the screen goes off while paused, onResume may open
 * SetPasswordActivity. onRestart can open it too, based on preferences and app-wide flags.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.ClickableSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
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
import com.dorvalio.microlottery.beans.IndividualeCnterBean;
import com.dorvalio.microlottery.beans.JoinTogherbuyBean;
import com.dorvalio.microlottery.beans.TogherBuyDetailBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;
import com.dorvalio.microlottery.uitls.ShareForSinaUtil;

public class TogetherBuyDetailedActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set to this in init; used for toasts, intents and casts back to Activity.
	 */
	Context mContext;
	/**
	 * Read from the intent in init and inserted into the XML body of the detail, join and cancel
	 * requests; a missing extra is concatenated as the text "null".
	 */
	String OrderId;
	Button act_btn_pay;
	Button act_btn_cancellation;
	Button act_btn_buy;
	TextView layout_top_tv_title;
	Button layout_top_btn_left;
	Button layout_top_btn_right;
	TextView act_tv_showmoney;
	TextView act_tv_remain0;
	TextView act_tv_remain1;
	TextView act_tv_declaration;
	TextView act_tv_pregress;
	TextView act_tv_sendnickname;
	TextView act_tv_price;
	TextView act_tv_price1;
	TextView act_tv_info;
	TextView act_tv_floors;
	TextView act_tv_deduct;
	TextView act_tv_status;
	TextView act_tv_membercount;
	TextView act_mycount_tv_mysubscribe;
	TextView act_mycount_tv_money;
	TextView act_mycount_tv_mymoney;
	/**
	 * Holds the trimmed text of act_et_count, which is the share count; it starts at "0" so the
	 * summary line can be built before the field is read, and an empty value makes the pay button
	 * refuse.
	 */
	private String Money = "0";
	private EditText act_et_count;
	/**
	 * The three beans are assigned inside reply listeners before their message is posted, so
	 * handleMessage reads them only after the matching what code arrives.
	 */
	TogherBuyDetailBean togherBuyDetailBean;
	IndividualeCnterBean individualeCnterBean;
	JoinTogherbuyBean joinTogherbuyBean;
	LinearLayout ll_pay;
	LinearLayout ll_togherbuy_detailed_3;
	LinearLayout ll_my_togherbuy_detail;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getMetrics builds "width * height", and each branch compares that string exactly; 720 *
		// 1280 and any unmatched size both get the default layout.
		if (getMetrics().trim().equals("480 * 800")) {
			setContentView(R.layout.activity_togherbuy_detailed_2);
		} else if (getMetrics().trim().equals("480 * 854")) {
			setContentView(R.layout.activity_togherbuy_detailed_3);
		} else if (getMetrics().trim().equals("720 * 1280")) {
			setContentView(R.layout.activity_togherbuy_detailed);
		} else {
			setContentView(R.layout.activity_togherbuy_detailed);
		}
		init();
	}

	private void init() {
		mContext = this;

		OrderId = getIntent().getStringExtra("OrderId");
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("合买详情");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setOnClickListener(this);
		layout_top_btn_right.setText("分享");

		act_btn_pay = (Button) findViewById(R.id.act_btn_pay);
		act_btn_pay.setOnClickListener(this);
		act_tv_showmoney = (TextView) findViewById(R.id.act_tv_showmoney);
		// No arithmetic is done: the count text is shown on both sides, with ".00" appended as
		// literal text; for example "3" gives "3注x1.00元=3.00元" with the total in colour.
		act_tv_showmoney.setText(Html.fromHtml(Money
				+ "注x1.00元=<font color=#E61A6B>" + Money + ".00</font>元 "));

		act_tv_remain0 = (TextView) findViewById(R.id.act_tv_remain0);
		act_tv_remain1 = (TextView) findViewById(R.id.act_tv_remain1);
		act_tv_declaration = (TextView) findViewById(R.id.act_tv_declaration);
		act_tv_pregress = (TextView) findViewById(R.id.act_tv_pregress);
		act_tv_sendnickname = (TextView) findViewById(R.id.act_tv_sendnickname);
		act_tv_price = (TextView) findViewById(R.id.act_tv_price);
		act_tv_price1 = (TextView) findViewById(R.id.act_tv_price1);
		act_tv_info = (TextView) findViewById(R.id.act_tv_info);
		act_tv_floors = (TextView) findViewById(R.id.act_tv_floors);
		act_tv_deduct = (TextView) findViewById(R.id.act_tv_deduct);
		act_tv_status = (TextView) findViewById(R.id.act_tv_status);
		act_tv_membercount = (TextView) findViewById(R.id.act_tv_membercount);
		act_et_count = (EditText) findViewById(R.id.act_et_count);
		// Only the exact value "myTogherBuy" selects the owner panel; null selects the pay panel,
		// and any other value matches neither branch, so no panel visibility changes and the
		// owner-panel fields stay null.
		String myTogherBuy = getIntent().getStringExtra("myTogherBuy");
		if (myTogherBuy != null) {
			if (myTogherBuy.equals("myTogherBuy")) {
				ll_my_togherbuy_detail = (LinearLayout) findViewById(R.id.ll_my_togherbuy_detail);
				ll_my_togherbuy_detail.setVisibility(View.VISIBLE);
				ll_togherbuy_detailed_3 = (LinearLayout) findViewById(R.id.ll_togherbuy_detailed_3);
				ll_togherbuy_detailed_3.setVisibility(View.INVISIBLE);
				ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
				ll_pay.setVisibility(View.INVISIBLE);
				act_mycount_tv_mysubscribe = (TextView) findViewById(R.id.act_mycount_tv_mysubscribe);
				act_mycount_tv_money = (TextView) findViewById(R.id.act_mycount_tv_money);
				act_mycount_tv_mymoney = (TextView) findViewById(R.id.act_mycount_tv_mymoney);
				act_btn_cancellation = (Button) findViewById(R.id.act_btn_cancellation);
				act_btn_buy = (Button) findViewById(R.id.act_btn_buy);
				act_btn_cancellation.setOnClickListener(this);
				act_btn_buy.setOnClickListener(this);
				// handleMessage fills the act_mycount views only when this flag is true, because
				// they are looked up only in this branch.
				isMyTogherBuy = true;
			}
		} else {
			ll_my_togherbuy_detail = (LinearLayout) findViewById(R.id.ll_my_togherbuy_detail);
			ll_my_togherbuy_detail.setVisibility(View.GONE);
			ll_togherbuy_detailed_3 = (LinearLayout) findViewById(R.id.ll_togherbuy_detailed_3);
			ll_togherbuy_detailed_3.setVisibility(View.VISIBLE);
			ll_pay = (LinearLayout) findViewById(R.id.ll_pay);
			ll_pay.setVisibility(View.VISIBLE);
			isMyTogherBuy = false;
		}

		// Money is refreshed on every edit, so the pay click always checks and sends the current
		// count.
		act_et_count.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				Money = act_et_count.getText().toString().trim();
				act_tv_showmoney.setText(Html.fromHtml(Money
						+ "注x1.00元=<font color=#E61A6B>" + Money
						+ ".00</font>元 "));
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Read once more after the listener is attached, in case the layout gives the field
		// initial text.
		Money = act_et_count.getText().toString().trim();
		act_tv_showmoney.setText(Html.fromHtml(Money
				+ "注x1.00元=<font color=#E61A6B>" + Money + ".00</font>元 "));
		// Runs last, after all views are bound, because the reply handler writes into them.
		getData();
	}

	private void getData() {
		// Without a network, only the no-internet dialog is shown; no progress dialog is opened
		// and no message is posted.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService.getInstance(this);
			// The Message is obtained before the request and captured by the listener;
			// sendToTarget delivers it to mHandler on the thread that created the handler.
			final Message message = mHandler.obtainMessage();

			networkService.requestData(XmlSeed.Getvalues(XmlTask.TOGHERBUYORDERFORMDETAIL,
					Preferences.getPrefer(this).getString("Sid", ""),
					"<OrderId>" + OrderId + "</OrderId>"),
					XmlTask.TOGHERBUYORDERFORMDETAIL, new RequestListener() {

						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							// A null result posts nothing, so no UI update follows.
							if (result != null) {
								// 显示错误信息
								if (result.statu) {
									togherBuyDetailBean = (TogherBuyDetailBean) result.obj;
									message.what = 0x00;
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

	private String getMetrics() {
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		// For example, a 480-pixel-wide, 800-pixel-high display gives "480 * 800", which is the
		// string onCreate compares against.
		return outMetrics.widthPixels + " * " + outMetrics.heightPixels;
	}

	/**
	 * Given a listener in each onPause and stopped in onDestroy.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/** 闲置熄屏标志 */
	public boolean isOn = false;
	/**
	 * Every what code is handled here: -1 for failure, 0x00 for detail loaded, 0x01 for profile
	 * loaded, 0x02 for cancelled and 0x03 for paid.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Runs for every message, including 0x01 and -2 from getNickNameData, which opened no
			// dialog.
			ProgressDialogUtil.closeProgressDialog();
			String pregress;
			switch (msg.what) {
			// 获取数据失败
			case -1:
				String info = (String) msg.obj;
				// Only this exact server text redirects to LoginActivity; any other failure text
				// is shown as a toast.
				if (info.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					MyToast.ShowShortToast(mContext, info);
				}
				break;
			case 0x00:
				// The progress is cut at the first dot, not rounded, so "66.67" shows as "66%"; a
				// value without a dot is shown unchanged.
				pregress = togherBuyDetailBean.getProgress().toString().trim();
				int i = pregress.indexOf(".");
				if (i != -1) {
					pregress = pregress.substring(0, i);
				}
				act_tv_pregress.setText(pregress + "%");
				act_tv_declaration.setText(togherBuyDetailBean.getInfo() + "");
				act_tv_sendnickname.setText("发起人:"
						+ togherBuyDetailBean.getSendNickName());
				// The same price value is shown twice, once with the yuan suffix and once with the
				// share suffix.
				act_tv_price.setText(togherBuyDetailBean.getPrice() + "元");
				act_tv_price1.setText(togherBuyDetailBean.getPrice() + "份");
				System.out.println("togherBuyDetailBean.getGameName():"
						+ togherBuyDetailBean.getGameName());
				// "ssq" numbers are separated by the literal "&amp;", and other games by "|". Each
				// separator becomes a line break.
				if (togherBuyDetailBean.getGameName().equals("ssq")) {
					act_tv_info.setText(togherBuyDetailBean.getNumber()
							.toString().replace("&amp;", "\n"));
				} else {
					act_tv_info.setText(togherBuyDetailBean.getNumber()
							.toString().replace("|", "\n"));
				}
				act_tv_floors.setText(togherBuyDetailBean.getFloors() + "");
				act_tv_deduct.setText(togherBuyDetailBean.getDeduct() + "%");
				act_tv_status.setText(togherBuyDetailBean.getStatus1() + "");
				act_tv_membercount.setText(togherBuyDetailBean.getMemberCount()
						+ "");
				act_tv_remain0.setText(togherBuyDetailBean.getRemainderPrice()
						+ "份");
				act_tv_remain1.setText(togherBuyDetailBean.getRemainderPrice()
						+ "份");

				if (isMyTogherBuy) {

					act_mycount_tv_mysubscribe.setText(togherBuyDetailBean
							.getMyPrice() + "元");
					// The two known result texts are copied as they are; any other status shows
					// "未派奖" in the owner panel.
					if (togherBuyDetailBean.getStatus1().equals("中奖")) {
						act_mycount_tv_money.setText(togherBuyDetailBean
								.getStatus1());
					} else if (togherBuyDetailBean.getStatus1()
							.equals("未中奖")) {
						act_mycount_tv_money.setText(togherBuyDetailBean
								.getStatus1());
					} else {
						act_mycount_tv_money.setText("未派奖");
					}
					act_mycount_tv_mymoney.setText(togherBuyDetailBean
							.getMyBonus());
				}
				break;
			case 0x01:
				// A null or empty nickname sends the user to MyAccountActivity; a non-empty one
				// leads to no further action here.
				if (individualeCnterBean.getNickName() == null
						|| individualeCnterBean.getNickName().equals("")) {
					MyToast.ShowShortToast(mContext, "设置昵称后，才可以发起合买");
					startActivity(new Intent(mContext, MyAccountActivity.class));
				}
				break;
			case 0x02:
				MyToast.ShowShortToast(mContext, "撤单成功!!!");
				break;
			case 0x03:
				MyToast.ShowShortToast(mContext, "付款成功!!!");
				break;
			}
			// Called after the switch, so codes that match no case, such as -2, only close the
			// progress dialog.
			super.handleMessage(msg);
		}
	};

	@Override
	protected void onPause() {
		super.onPause();
		// A new listener is registered on each pause; isOn records whether the screen went off
		// before the activity resumes.
		mScreenObserver
				.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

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
		// The lock screen opens only if the screen went off while paused, gesture status is on and
		// a password is stored for the current username; isOn is cleared only when it opens.
		if (isOn) {
			Boolean gesturePwdStatus = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (gesturePwdStatus) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				// Stored passwords are keyed as "password" followed by the username from the
				// default preferences.
				String pwdValue = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!pwdValue.equals("")) {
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

	boolean isMyTogherBuy = false;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_btn_cancellation:
			gocancellation();
			break;
		case R.id.act_btn_buy:
			startActivity(new Intent(mContext, TogetherBuyActivity.class));
			((Activity) mContext).finish();
			break;
		case R.id.act_btn_pay:
			// Checks run in this order: empty count, missing Sid (not logged in), empty NickName
			// preference (fetch the profile instead), IsHaveInfo equal to "1" (pay), otherwise
			// AddDataActivity.
			if (Money.equals("")) {
				MyToast.ShowShortToast(mContext, "注数不能为空!!!");
				return;
			}
			if (Preferences.getPrefer(mContext).getString("Sid", "")
					.equals("")) {
				startActivity(new Intent(mContext, LoginActivity.class));
				MyToast.ShowShortToast(mContext, "请先登录！");
			} else {
				System.out.println("NickName:"
						+ Preferences.getPrefer(mContext).getString("NickName",
								""));
				if (Preferences.getPrefer(mContext).getString("NickName", "")
						.equals("")) {
					getNickNameData();
				} else if (Preferences.getPrefer(mContext)
						.getString("IsHaveInfo", "").equals("1")) {

					payMoney();
				} else {

					startActivity(new Intent(mContext, AddDataActivity.class));
				}

			}
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			// Sharing needs loaded details, and getClickableSpan1 returns null for any game name
			// except its three, so nothing is shared then; only the plain text is passed on, so
			// the span itself is dropped.
			SpannableString shareText = togherBuyDetailBean == null ? null
					: getClickableSpan1();
			if (shareText != null) {
				ShareForSinaUtil.getIntance((Activity) mContext,
						shareText.toString(), mHandler).share2Sina();
			}

		default:
			break;
		}
	}

	/**
	 * Picks one of three fixed share texts by game name and marks the link part as clickable, with
	 * a listener that opens the link in a viewer.
	 */
	private SpannableString getClickableSpan1() {
		View.OnClickListener l = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Uri uri = Uri
						.parse("http://lottery.example/xuan/News/NewsDetails.html?id=4");
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				startActivity(it);
			}
		};
		String info_1 = "我刚使用了微购彩客户端参与了双色球合买，方便快捷，您也赶紧来试试吧，一起冲击500万。点击http://lottery.example/xuan/News/NewsDetails.html?id=4 下载客户端吧！";
		String info_2 = "我刚使用了微购彩客户端参与了足球14场合买，方便快捷，您也赶紧来试试吧，一起冲击500万。点击http://lottery.example/xuan/News/NewsDetails.html?id=4 下载客户端吧！";
		String info_3 = "我刚使用了微购彩客户端参与了任9合买，方便快捷，您也赶紧来试试吧，一起冲击500万。点击http://lottery.example/xuan/News/NewsDetails.html?id=4 下载客户端吧！";
		// The first "h" is the start of "http" and the first "4" ends "id=4" (in info_2 the first
		// after the "h", past the "4" of "14场"), so the span runs from start through end + 1.
		// Adding an earlier "h" or "4" to the text would shift the span.
		int start_1 = info_1.indexOf("h");
		int end_1 = info_1.indexOf("4");
		int start_2 = info_2.indexOf("h");
		int end_2 = info_2.indexOf("4", start_2);
		int start_3 = info_3.indexOf("h");
		int end_3 = info_3.indexOf("4");
		SpannableString spanableInfo = null;
		// Game names are compared exactly and case-sensitively; any name other than these three
		// returns null.
		if (togherBuyDetailBean.getGameName().equals("ssq")) {

			spanableInfo = new SpannableString(info_1);
			spanableInfo.setSpan(new Clickable(l), start_1, end_1 + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (togherBuyDetailBean.getGameName().equals("ZuCai14")) {

			spanableInfo = new SpannableString(info_2);
			spanableInfo.setSpan(new Clickable(l), start_2, end_2 + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} else if (togherBuyDetailBean.getGameName().equals("ZuCai9")) {

			spanableInfo = new SpannableString(info_3);
			spanableInfo.setSpan(new Clickable(l), start_3, end_3 + 1,
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		}
		return spanableInfo;
	}

	/**
	 * Adapts a View.OnClickListener to ClickableSpan by forwarding ClickableSpan's click callback
	 * to the wrapped listener.
	 */
	class Clickable extends ClickableSpan implements View.OnClickListener {
		private final View.OnClickListener mListener;

		public Clickable(View.OnClickListener l) {
			mListener = l;
		}

		@Override
		public void onClick(View v) {
			mListener.onClick(v);
		}
	}

	/**
	 * Fetches the user profile with no progress dialog; the reply is posted as 0x01 on success, as
	 * -2 for one specific server error text, and as -1 for any other failure.
	 */
	void getNickNameData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();

			// The profile request sends the Sid with an empty body.
			networkService.requestData(
					XmlSeed.Getvalues(XmlTask.INDIVIDUALCENTER,
							Preferences.getPrefer(this).getString("Sid", ""),
							""), XmlTask.INDIVIDUALCENTER, new RequestListener() {

						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							if (result != null) {
								// 显示错误信息
								if (result.statu) {
									individualeCnterBean = (IndividualeCnterBean) result.obj;
									message.what = 0x01;
								} else {
									message.obj = result.message;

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
	 * Sends the order id and the raw count text as the Money element; success posts 0x03 and
	 * failure posts -1 with the server message.
	 */
	private void payMoney() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();

			networkService.requestData(XmlSeed.Getvalues(XmlTask.JOINTOGHERBUY,
					Preferences.getPrefer(this).getString("Sid", ""),
					"<OrderId>" + OrderId + "</OrderId>" + "<Money>" + Money
							+ "</Money>"), XmlTask.JOINTOGHERBUY,
					new RequestListener() {

						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							if (result != null) {

								// 显示错误信息
								if (result.statu) {
									joinTogherbuyBean = (JoinTogherbuyBean) result.obj;
									message.what = 0x03;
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
	 * Same request shape as payMoney, with only the order id; success posts 0x02, and the reply
	 * object is stored in joinTogherbuyBean.
	 */
	private void gocancellation() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();

			networkService.requestData(XmlSeed.Getvalues(
					XmlTask.CANCELTETOGHERBUY,
					Preferences.getPrefer(this).getString("Sid", ""),
					"<OrderId>" + OrderId + "</OrderId>"),
					XmlTask.CANCELTETOGHERBUY, new RequestListener() {

						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							if (result != null) {

								// 显示错误信息
								if (result.statu) {
									joinTogherbuyBean = (JoinTogherbuyBean) result.obj;
									message.what = 0x02;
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

	@Override
	protected void onRestart() {

		// Shows the lock screen only when AppManager reports a stop and AppContext.isStatus is
		// set, using the same gesture status and stored password lookup as onResume; unlike
		// onResume, it leaves isOn unchanged.
		if (AppManager.getAppManager().isOnStop()) {
			if (AppContext.isStatus) {
				Boolean gesturePwdStatus = Preferences.getPrefer(this,
						"myconfig").getBoolean("status", false);
				if (gesturePwdStatus) {
					String phoneno = Preferences.getPrefer(mContext)
							.getString("username", "");
					String pwdValue = Preferences.getPrefer(this, "myconfig")
							.getString("password" + phoneno, "");
					if (!pwdValue.equals("")) {
						startActivity(new Intent(mContext,
								SetPasswordActivity.class));
					}
				}
			}
		}

		super.onRestart();
	}
}
