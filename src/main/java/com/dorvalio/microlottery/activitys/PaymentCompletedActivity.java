/*
 * Places a lottery order as soon as the screen is created and shows the result. init reads the bet
 * details from the Intent and joins the balls value of each order entry into numberList. It then
 * takes one of three paths: it sends the user to login when no Sid is stored, to AddDataActivity
 * when IsHaveInfo is not 1, and otherwise calls getData. getData posts the order as XML, and its
 * callback stores placeanOrderBean and sends a Message that mHandler turns into status, balance,
 * amount and points text. The isOn flag and onRestart drive the same SetPasswordActivity check as
 * in OutsideAddItionalDataActivity.
 */
package com.dorvalio.microlottery.activitys;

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
import com.dorvalio.microlottery.activitys.myaccount.BuyLotteryRecordActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.PlaceanOrderBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;

public class PaymentCompletedActivity extends BaseActivity implements View.OnClickListener {
	// 公共变量
	Context mContext;// 上下文对象
	TextView layout_top_tv_title;// 界面标题
	Button layout_top_btn_left;// 左边按钮

	TextView paymentcomplent_tv_status;// 提交订单状态
	TextView paymentcomplent_tv_integration;// 获得的积分
	TextView paymentcomplent_tv_balance;// 可用余额
	TextView paymentcomplent_tv_monery;// 支付金额

	Button bt_continuebuy;// 继续投注
	Button bt_buyrecords;// 购买记录

	String gameName;
	String playCode;
	String issueNumber;
	ArrayList<HashMap<String, Object>> arrayList;
	/**
	 * Holds every "balls" value followed by the 9-character separator "&amp;amp;" before trimming.
	 */
	StringBuffer numberListBuffer;// 号码列表
	/**
	 * Joined ball values sent in NumberList; e.g. entries 01 02 and 03 04 become 01 02&amp;amp;03
	 * 04 once the trailing separator is cut off.
	 */
	String numberList;
	/**
	 * Multiples and issueAmount hold the Intent's int extras as text.
	 */
	String multiples;// 倍数
	String issueAmount;
	/**
	 * Passed unchanged into the IsZhui and IsStopBooking elements, and null if the extra is
	 * missing.
	 */
	String isZhui;// 是否追号
	String isStopBooking;// 是否中奖停追

	/**
	 * Filled by the network callback on success and read by mHandler in case 0.
	 */
	PlaceanOrderBean placeanOrderBean;// 下单返回对象

	public ScreenObserver mScreenObserver = new ScreenObserver(this);// 屏幕锁屏监听
	/**
	 * Set true by the onPause listener when the screen goes off, and cleared by onResume when
	 * SetPasswordActivity is launched.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_paymentcompleted);
		init();
	}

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
		// SetPasswordActivity opens only when the screen went off, the myconfig status flag is
		// true and a non-empty password is stored for the saved username.
		if (isOn) {
			boolean status = Preferences.getPrefer(PaymentCompletedActivity.this, "myconfig").getBoolean("status",
					false);
			if (status) {
				String phoneno = Preferences.getPrefer(PaymentCompletedActivity.this).getString("username", "");// 获取账号
				String password = Preferences.getPrefer(PaymentCompletedActivity.this, "myconfig").getString(
						"password" + phoneno, "");// 获取密码
				if (!password.equals("")) {
					startActivity(new Intent(PaymentCompletedActivity.this, SetPasswordActivity.class));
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
		mContext = PaymentCompletedActivity.this;
		Intent getIntent = getIntent();
		// The list from the Intent is kept in a local variable. Each entry must have a balls key,
		// since toString is called on its value.
		ArrayList<HashMap<String, Object>> arrayList = (ArrayList<HashMap<String, Object>>) getIntent.getSerializableExtra("arrayList");// 获取订单列表值

		numberListBuffer = new StringBuffer();
		for (int i = 0; i < arrayList.size(); i++) {
			numberListBuffer.append(arrayList.get(i).get("balls").toString()).append("&amp;amp;");// 号码中间的分隔符
		}
		// 去除最后的"&amp;amp;"字符号，并获取订单列表值
		numberList = numberListBuffer.toString().subSequence(0, numberListBuffer.length() - 9).toString();
		gameName = getIntent.getStringExtra("gameName");// 游戏名称
		playCode = getIntent.getStringExtra("playCode");// 玩法
		issueNumber = getIntent.getStringExtra("issueNumber");// 期号
		// getIntExtra returns 0 when the key is absent, so the request then carries 0; a value of
		// 5 becomes the text 5.
		multiples = new StringBuilder(String.valueOf(getIntent.getIntExtra("multiples", 0))).toString();// 倍数
		issueAmount = new StringBuilder(String.valueOf(getIntent.getIntExtra("issueAmount", 0))).toString();
		isZhui = getIntent.getStringExtra("isZhui");// 是否追号
		isStopBooking = getIntent.getStringExtra("isStopBooking");// 是否中奖停追

		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);

		bt_continuebuy = (Button) findViewById(R.id.bt_continuebuy);
		bt_buyrecords = (Button) findViewById(R.id.bt_buyrecords);

		layout_top_tv_title.setText("付款完成");
		layout_top_tv_title.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);

		paymentcomplent_tv_status = (TextView) findViewById(R.id.paymentcomplent_tv_status);
		paymentcomplent_tv_integration = (TextView) findViewById(R.id.paymentcomplent_tv_integration);
		paymentcomplent_tv_balance = (TextView) findViewById(R.id.paymentcomplent_tv_balance);
		paymentcomplent_tv_monery = (TextView) findViewById(R.id.paymentcomplent_tv_monery);

		bt_continuebuy.setOnClickListener(this);
		bt_buyrecords.setOnClickListener(this);

		// An empty stored Sid means no login, so the order is not sent: the user goes to
		// LoginActivity and this screen finishes.
		if (Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {

			// Both callbacks are empty, so screen events reported to this listener leave isOn
			// unchanged.
			mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

				@Override
				public void onScreenOn() {

				}

				@Override
				public void onScreenOff() {

				}
			});

			// 如果没有SID则要先跳到登录页面
			MyToast.ShowShortToast(mContext, "请先登录！");
			startActivity(new Intent(mContext, LoginActivity.class));
			((Activity) mContext).finish();
		} else {
			// Only a stored IsHaveInfo of exactly 1 lets the order go out. Any other value opens
			// AddDataActivity without sending and leaves this screen on the back stack.
			if (Preferences.getPrefer(mContext).getString("IsHaveInfo", "").equals("1")) {// 判断补填资料未填写步骤
				getData();
			} else {

				mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {

					@Override
					public void onScreenOn() {

					}

					@Override
					public void onScreenOff() {

					}
				});

				MyToast.ShowShortToast(mContext, "请补填资料");
				startActivity(new Intent(mContext, AddDataActivity.class));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Continue finishes this screen, returning to whatever activity is below it in the back
		// stack.
		case R.id.bt_continuebuy:// 继续投注
			((Activity) mContext).finish();
			break;
		case R.id.bt_buyrecords:// 购买记录
			startActivity(new Intent(mContext, BuyLotteryRecordActivity.class));
			break;
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;

		default:
			break;
		}
	}

	// 获取网络数据
	void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			// 显示加载动画ProgressDialog
			ProgressDialogUtil.showProgressDialog(mContext);

			NetworkService net = NetworkService.getInstance(PaymentCompletedActivity.this);

			// The Message is obtained before the request so the callback can fill it and send it
			// to mHandler on the main thread.
			final Message msg = mHandler.obtainMessage();
			// Values are inserted as held; numberList already carries the &amp;amp; separators
			// built in init.
			String subXml = "<GameName>" + gameName + "</GameName>" + // 游戏名称
					"<PlayCode>" + playCode + "</PlayCode>" + // 投注玩法
					"<IssueNumber>" + issueNumber + "</IssueNumber>" + // 期号
					"<NumberList>" + numberList + "</NumberList>" + "<Multiples>" + multiples + "</Multiples>"
					+ "<IssueAmount>" + issueAmount + "</IssueAmount>" + "<IsZhui>" + isZhui + "</IsZhui>"
					+ "<IsStopBooking>" + isStopBooking + "</IsStopBooking>";

			String xml = XmlSeed.Getvalues(XmlTask.PLACEANORDER, Preferences.getPrefer(this).getString("Sid", ""),
					subXml);
			net.requestData(xml, XmlTask.PLACEANORDER, new RequestListener() {
				@Override
				public void onFinish(Object result) {
					ProgressDialogUtil.closeProgressDialog();
					Result res = (Result) result;
					// A null result closes the dialog and sends nothing, leaving the status text
					// unchanged.
					if (res != null) {
						if (res.statu) {
							placeanOrderBean = (PlaceanOrderBean) res.obj;// 下单业务
							msg.what = 0;
						} else {
							msg.what = -1;
							msg.obj = res.message;

						}
						msg.sendToTarget();
					}
				}
			});
		}
	}

	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The dialog is closed here as well as in the callback, so any message reaching this
			// handler also dismisses it.
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case -1:
				String error = (String) msg.obj;
				// Only this exact message text sends the user back to login and finishes the
				// screen; every other error marks the status as failed and shows the text.
				if (error.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, error);
					startActivity(new Intent(mContext, LoginActivity.class));
					((Activity) mContext).finish();
				} else {
					paymentcomplent_tv_status.setText("提交订单失败");
					// 错误提示信息
					MyToast.ShowShortToast(mContext, error);
				}
				break;
			case 0:

				MyToast.ShowShortToast(mContext, "下单成功");
				// Each value is shown only when it is non-null and non-empty, with 元 appended,
				// e.g. 12.50 becomes 12.50元; otherwise the layout's text stays.
				if (placeanOrderBean.getAvailableAccount() != null
						&& !placeanOrderBean.getAvailableAccount().equals("")) {
					paymentcomplent_tv_balance.setText(placeanOrderBean.getAvailableAccount() + "元");// 可用余额
				}
				if (placeanOrderBean.getMoney() != null && !placeanOrderBean.getMoney().equals("")) {
					paymentcomplent_tv_monery.setText(placeanOrderBean.getMoney() + "元");// 支付金额
				}
				if (placeanOrderBean.getOrderPoint() != null && !placeanOrderBean.getOrderPoint().equals("")) {
					paymentcomplent_tv_integration.setText("请您在 留意订单状态，订单成功后您获得"
							+ placeanOrderBean.getOrderPoint() + "个积分");// 获得的积分
				}
				paymentcomplent_tv_status.setText("提交订单成功");

				break;
			}
			super.handleMessage(msg);
		}
	};

	@Override
    protected void onRestart() {                                      
        // Repeats the password-screen check from onResume on restart, gated by AppManager.isOnStop
        // and AppContext.isStatus rather than by isOn.
        if(AppManager.getAppManager().isOnStop() && AppContext.isStatus == true){
          boolean status = Preferences.getPrefer(PaymentCompletedActivity.this,"myconfig").getBoolean("status", false);
        if(status){
            
            String phoneno = Preferences.getPrefer(mContext).getString("username", "");//获取账号
            String password = Preferences.getPrefer(PaymentCompletedActivity.this,"myconfig").getString("password"+phoneno, "");//获取密码
            if(!password.equals("")){
              startActivity(new Intent(mContext,SetPasswordActivity.class));
              }
          }
        }
    super.onRestart();
    }  

}
