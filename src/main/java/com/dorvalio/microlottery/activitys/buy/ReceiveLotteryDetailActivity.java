/*
 * Shows the details of one received-lottery order, identified by the "Id" extra, and lets the user
 * claim it. On create it sends LARGESSLOTTERYODERDETAIL with that Id, and the right button sends
 * RECEIVEDLOTTERY with the same Id. Both listeners close the shared progress dialog and post a
 * Message to mHandler: 1 or -2 for the detail request, 0 or -1 for the claim. The detail listener
 * stores the bean in a field before posting, and the handler reads it from there. Screen-off and
 * restart checks open SetPasswordActivity when a password is stored, as on the list screen.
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
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.ReceiveLotteryDetailBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

/**
 * 领取彩票详情界面
 */
public class ReceiveLotteryDetailActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Read once from the intent and put into both requests; if the extra is absent, concatenation
	 * sends the text "null" inside the Id element.
	 */
	String Id;
	TextView layout_top_tv_title;// 显示标题 领取彩票
	Button layout_top_btn_left;// 返回按钮
	Button layout_top_btn_right;// 领取
	Context mContext;
	/**
	 * Written in the detail request's listener just before its message is sent, and read by the
	 * handler for what 1.
	 */
	ReceiveLotteryDetailBean receiveLotteryDetailBean;//领取彩票详情
	TextView act_text_gameName, act_text_issueNumber, act_text_pice,
			act_text_status, act_text_winningNumber,
			act_text_numberList, act_text_betTime, act_text_bonus,
			act_text_orderId, act_text_sendMember, act_text_receiveMember;
	
	//解决锁屏了，但又立刻打开不需要密码，在放到后台   会出现要密码的问题
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true when the screen turns off while paused; onResume checks it before asking for the
	 * password.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_receivelottery_details);
		Id = getIntent().getStringExtra("Id");
		init();
		// The detail request runs right after init, because the handler writes into the text views
		// that init looks up.
		getDataReceiveLotteryDetail();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		// 监听屏幕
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
	
	/**
	 * The password screen opens only after a screen-off, with the "status" flag true and a
	 * non-empty stored password for the saved username.
	 */
	@Override
	protected void onResume() {

		if (isOn) {
			Boolean b =Preferences.getPrefer(this,"myconfig").getBoolean("status", false);
			if(b){
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				String password = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
				if (!password.equals("")) {
					Intent setpassword;
					setpassword = new Intent(this,
							SetPasswordActivity.class);
					startActivity(setpassword);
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

	// 初始化
	private void init() {
		mContext = this;

		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("领取彩票");

		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);

		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_right.setText("领取");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setOnClickListener(this);

		act_text_sendMember = (TextView) findViewById(R.id.act_text_sendMember);// 出票人
		act_text_receiveMember = (TextView) findViewById(R.id.act_text_receiveMember);// 领取人
		act_text_gameName = (TextView) findViewById(R.id.act_text_gameName);// 彩种
		act_text_issueNumber = (TextView) findViewById(R.id.act_text_issueNumber);// 期号
		act_text_pice = (TextView) findViewById(R.id.act_text_pice);// 金额
		act_text_status = (TextView) findViewById(R.id.act_text_status);// 状态
		act_text_winningNumber = (TextView) findViewById(R.id.act_text_winningNumber);// 中奖号码
		act_text_numberList = (TextView) findViewById(R.id.act_text_numberList);// 下单详情
		act_text_betTime = (TextView) findViewById(R.id.act_text_betTime);// 下单时间
		act_text_bonus = (TextView) findViewById(R.id.act_text_bonus);// 奖金
		act_text_orderId = (TextView) findViewById(R.id.act_text_orderId);// 订单号

	}

	/**
	 * 界面控件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right: // 领取按钮
			// Each tap sends another claim request; nothing here blocks repeated taps.
			getData();
			break;
		default:
			break;

		}
	}

	/**
	 * 领取彩票
	 */
	void getData() {
		if (!GloableData.checkNetwork(mContext)) {// 验证网络
			GloableData.getNoInternetDg(mContext);
			return;
		}
		ProgressDialogUtil.showProgressDialog(mContext);// 显示对话框
		NetworkService networkService = NetworkService.getInstance(this);
		// The message is obtained before sending and filled in later by the listener.
		final Message message = mHandler.obtainMessage();
		networkService.requestData( // 请求数据
				XmlSeed.Getvalues(
						XmlTask.RECEIVEDLOTTERY,
						Preferences.getPrefer(this).getString("Sid", ""),
						"<Id>" + Id + "</Id>"
				), XmlTask.RECEIVEDLOTTERY, new RequestListener() {

					@Override
					public void onFinish(Object obj) {
						// The dialog is closed even for a null result, in which case no message is
						// sent and the handler does nothing.
						ProgressDialogUtil.closeProgressDialog();// 关闭对话框
						Result result = (Result) obj;
						if (result != null) {
							if (result.statu) {
								// A successful claim posts no payload; the handler only shows a
								// toast.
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
	 * 领取彩票查询
	 */
	void getDataReceiveLotteryDetail() {
		if (!GloableData.checkNetwork(mContext)) {// 验证网络
			GloableData.getNoInternetDg(mContext);
			return;
		}
		ProgressDialogUtil.showProgressDialog(mContext);// 显示对话框
		NetworkService networkService = NetworkService.getInstance(this);
		final Message message = mHandler.obtainMessage();
		networkService.requestData( // 请求数据
				XmlSeed.Getvalues(
						XmlTask.LARGESSLOTTERYODERDETAIL,
						Preferences.getPrefer(this).getString("Sid", ""),
						"<Id>" + Id + "</Id>"
				), XmlTask.LARGESSLOTTERYODERDETAIL, new RequestListener() {

					@Override
					public void onFinish(Object obj) {
						ProgressDialogUtil.closeProgressDialog();// 关闭对话框
						Result result = (Result) obj;
						if (result != null) {
							if (result.statu) {
								// The bean goes into the field rather than into message.obj, so
								// case 1 reads it from the field.
								receiveLotteryDetailBean = (ReceiveLotteryDetailBean) result.obj;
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

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// 1 fills in the details, 0 is a successful claim, and -1 and -2 carry the server's
			// error text from the claim and detail requests.
			switch (msg.what) {

			case 1:

				if (receiveLotteryDetailBean != null) {
					act_text_sendMember
							.setText(receiveLotteryDetailBean.getSendMember());
					act_text_receiveMember
							.setText(receiveLotteryDetailBean.getReceiveMember());
					act_text_gameName
							.setText(receiveLotteryDetailBean.getGameName());
					act_text_issueNumber
							.setText(receiveLotteryDetailBean.getIssueNumber());
					act_text_pice.setText(receiveLotteryDetailBean.getPrice());
					act_text_status.setText(receiveLotteryDetailBean.getStatu());
					act_text_winningNumber
							.setText(receiveLotteryDetailBean.getWinningNumber());
					// Each text view receives the bean's getter value directly.
					act_text_orderId.setText(receiveLotteryDetailBean.getOrderId());
					
					// 多注号码以"&amp;"分隔，换成换行显示
					String dxjob=receiveLotteryDetailBean.getNumberList();
					// The search looks for "&amp" but the replace uses "&amp;". For example, "01
					// 02&amp;03 04" is shown as two lines.
					int index_65= dxjob.indexOf("&amp");
					if(index_65!=-1){
						dxjob = dxjob.replace("&amp;", "\n");
						act_text_numberList.setText(dxjob);
					}else{
						act_text_numberList.setText(receiveLotteryDetailBean.getNumberList());
					}
					// Bet time and bonus are set after the number list is rewritten.
					act_text_betTime.setText(receiveLotteryDetailBean.getBetTime());
					act_text_bonus.setText(receiveLotteryDetailBean.getBonus());
				}

				break;
			case -1:
				String s = (String) msg.obj;
				MyToast.ShowShortToast(mContext, s);
				break;
			// A detail failure is shown the same way as a claim failure, and the fields stay
			// empty.
			case -2:
				String s2 = (String) msg.obj;
				MyToast.ShowShortToast(mContext, s2);

				break;

			case 0:
				// After a claim the detail fields are not reloaded, so the status shown stays as
				// it was first loaded.
				MyToast.ShowShortToast(mContext, "领取成功!!!");
				break;

			}
			super.handleMessage(msg);
		}
	};
	
	//这个是另个页面回到这个页面要执行的方法，用于在首页点击退出后，按一些功能会要输入密码的问题
	@Override
	protected void onRestart() {

		// This runs only when AppManager reports a stop and AppContext.isStatus is true; it then
		// applies the same preference and password test as onResume.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this,"myconfig").getBoolean("status", false);
			if(b){
			String phoneno = Preferences.getPrefer(mContext).getString("username", "");
			String password = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
			if (!password.equals("")) {
				Intent setpassword;
				setpassword = new Intent(mContext,
						SetPasswordActivity.class);
				startActivity(setpassword);

			}
			}
		}
		super.onRestart();
	}

}
