/*
 * Runs the withdrawal request screen. In onCreate, saved preferences decide the path: if both
 * "Draw_BankLock" and "IsHaveInfo" equal "0", it registers a screen listener, opens
 * AddDataActivity and finishes. Otherwise it shows the name and balance passed in the intent,
 * binds the views, asks the server for the bank list and attaches the spinner listener. Each
 * network callback fills a Message from mHandler and sends it, and the handler acts on its code:
 * -1 for an error, 0 for a loaded bank list, 1 for a finished withdrawal. Pressing submit runs
 * checkData, which copies the trimmed inputs into the fields that getData sends.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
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
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.BankBean;
import com.dorvalio.microlottery.beans.JoinTogherbuyBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.List;

/**
 * 提款申请
 */
public class DrawingMoneyActivity extends BaseActivity implements View.OnClickListener{
	//声明控件
	TextView layout_top_tv_title,
	act_drawing_tv_nickname,
	act_drawing_tv_money;
	EditText act_bankcard_drawing_et_card,
	act_bankcard_drawing_et_city,
	act_bankcard_drawing_et_money;
	Button layout_top_btn_left,act_bankcard_drawing_btn_commit;
	Context mContext;
	JoinTogherbuyBean joinTogherbuyBean;
	BankBean bankBean;
	ArrayAdapter<String> adapterBankCardRecharge;
	//声明下拉框控件
	Spinner act_bankcard_drawing_sp_card;
	//声明接收信息
	String NickName,
	BankName,
	BankCard,
	WinningAccount,
	BankCity,
	Money,
	type = "2";
	/**
	 * Gets a listener in the redirect branch of onCreate and again in every onPause, and is
	 * stopped in onDestroy; isOn becomes true when the screen turns off and is read in onResume.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawingmoney);
		//判断银行信息是否已保存，若未保存，则跳转至信息填写界面，否则继续留在此页
		if (Preferences.getPrefer(DrawingMoneyActivity.this).getString("Draw_BankLock", "").equals("0")
			&& Preferences.getPrefer(DrawingMoneyActivity.this).getString("IsHaveInfo", "").equals("0")) {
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
			// Both keys default to "", so when either preference is missing the activity stays on
			// this page and does not redirect.
			startActivity(new Intent(this, AddDataActivity.class));
			this.finish();
		} else {
			NickName = getIntent().getStringExtra("Name");
			WinningAccount = getIntent().getStringExtra("WinningAccount");
			// init must run before getBankData, because it sets mContext, which getBankData uses
			// for the network check and the progress dialog.
			init();
			getBankData();
			// The spinner has no adapter until the handler's case 0 runs, so no item is selected
			// and this listener cannot fire before the bank list arrives.
			getOnItemSelectedListener();
		}
	}
	/**
	 * 初始化
	 */
	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("提款申请");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");
		act_drawing_tv_nickname = (TextView) findViewById(R.id.act_drawing_tv_nickname);
		act_drawing_tv_money = (TextView) findViewById(R.id.act_drawing_tv_money);
		act_drawing_tv_nickname.setText(NickName);
		act_drawing_tv_money.setText(WinningAccount+"元");
		//初始化下拉框
		act_bankcard_drawing_sp_card = (Spinner) findViewById(R.id.act_bankcard_drawing_sp_card);
		//初始化编辑框
		act_bankcard_drawing_et_card = (EditText) findViewById(R.id.act_bankcard_drawing_et_card);
		act_bankcard_drawing_et_city = (EditText) findViewById(R.id.act_bankcard_drawing_et_city);
		act_bankcard_drawing_et_money = (EditText) findViewById(R.id.act_bankcard_drawing_et_money);
		//初始化按钮
		act_bankcard_drawing_btn_commit = (Button) findViewById(R.id.act_bankcard_drawing_btn_commit);
		act_bankcard_drawing_btn_commit.setOnClickListener(this);
	}
	protected void onPause() {
		super.onPause();
		// Registering on every pause means a screen-off that happens while the page is in the
		// background sets isOn for the next onResume.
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
	protected void onResume() {
		// The password check runs only if the screen went off while paused. It also needs the
		// "status" flag in "myconfig" and a non-empty value under "password" plus the stored
		// username, for example "passwordabc" for user "abc".
		if (isOn) {
			Boolean b = Preferences.getPrefer(DrawingMoneyActivity.this, "myconfig").getBoolean("status", false);
			if(b){
				String phoneno = Preferences.getPrefer(DrawingMoneyActivity.this).getString("username", "");
				String isfoce = Preferences.getPrefer(DrawingMoneyActivity.this, "myconfig").getString("password"+phoneno, "");
				if(!isfoce.equals("")){
					startActivity(new Intent(DrawingMoneyActivity.this, SetPasswordActivity.class));
					// Reset so that the same screen-off event does not open SetPasswordActivity
					// again on the next resume.
					isOn = false;	
				}
				
			}
		}
		super.onResume();
	}
	@Override
	protected void onDestroy() {
		// Stops the observer before the activity is torn down; this also covers the early finish()
		// in the redirect branch.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	/**
	 * 创建下拉框监听
	 */
	public void getOnItemSelectedListener(){
		act_bankcard_drawing_sp_card.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				 // Sets the field BankName that getData submits; the locals below hide that field
				 // and hold the saved bank details.
				 BankName = act_bankcard_drawing_sp_card.getItemAtPosition(position).toString();
				
				String BankName = Preferences.getPrefer(mContext).getString("Draw_BankName", "");
				String BankCard = Preferences.getPrefer(mContext).getString("Draw_BankCard", "");
				String BankCity = Preferences.getPrefer(mContext).getString("Draw_BankCity", "");
				// On a match with the saved bank name, the saved card and city are filled in and
				// locked; any other bank clears both fields and unlocks them for new input.
				if(DrawingMoneyActivity.this.BankName.equals(BankName)){
					act_bankcard_drawing_et_card.setText(BankCard);
					act_bankcard_drawing_et_city.setText(BankCity);
					act_bankcard_drawing_et_city.setEnabled(false);
					act_bankcard_drawing_et_card.setEnabled(false);
				}else{
					act_bankcard_drawing_et_city.setEnabled(true);
					act_bankcard_drawing_et_card.setEnabled(true);
					act_bankcard_drawing_et_card.setText("");
					act_bankcard_drawing_et_city.setText("");
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> arg0) {
				
			}
		});
	}
	/**
	 * The Handler is created on the main thread when the activity is built, so handleMessage runs
	 * on the UI thread and can touch the views; the progress dialog is closed first for every
	 * message code.
	 */
	Handler mHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			ProgressDialogUtil.closeProgressDialog();
			switch (msg.what) {
			case -1:
				String errorMsg = (String) msg.obj;
				// Only this exact server message leads to the login screen; any other error text
				// is just shown.
				if(errorMsg.equals("尚未登录，请重新登录"))
				{
					MyToast.ShowShortToast(mContext,"请先登录");
					Intent intent = new Intent(mContext,LoginActivity.class);
					startActivity(intent);
				}
				else
				{
					MyToast.ShowShortToast(mContext, errorMsg);
				}
				break;
			case 0:
				// bankBean was set in the getBankData callback before the message was sent, so it
				// holds the list from this response.
				List<String> listItem = bankBean.getBankNameList();
				if (!listItem.isEmpty()) {
					String[] item = new String[listItem.size()];
					adapterBankCardRecharge = new ArrayAdapter<String>(DrawingMoneyActivity.this,R.layout.myspinner,listItem.toArray(item));
					act_bankcard_drawing_sp_card.setAdapter(adapterBankCardRecharge);
					// The first bank is recorded as the default so a submit without a user choice
					// still has a bank name; the loop then moves the selection to the saved bank
					// if it appears in the list.
					DrawingMoneyActivity.this.BankName = act_bankcard_drawing_sp_card.getItemAtPosition(0).toString();
					String BankName = Preferences.getPrefer(mContext).getString("Draw_BankName", "");
					String BankCard = Preferences.getPrefer(mContext).getString("Draw_BankCard", "");
					String BankCity = Preferences.getPrefer(mContext).getString("Draw_BankCity", "");
					for (int i = 0; i < listItem.size(); i++) {
						if (listItem.get(i).toString().equals(BankName)) {
							act_bankcard_drawing_sp_card.setSelection(i);
							break;
						}
					}
					// The saved card and city are filled in and locked here; the spinner listener
					// runs again for the selected item and may clear them.
					act_bankcard_drawing_et_city.setEnabled(false);
					act_bankcard_drawing_et_card.setEnabled(false);
					act_bankcard_drawing_et_card.setText(BankCard);
					act_bankcard_drawing_et_city.setText(BankCity);
				} else {
					MyToast.ShowShortToast(mContext, "加载失败!!!");
				}
				break;
			case 1:
				MyToast.ShowShortToast(mContext, "提款成功!!!");
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};
	/**
	 * 获取提款银行卡数据
	 */
	private void getBankData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			final NetworkService ns = NetworkService.getInstance(this);
			// The message is taken before the request so the callback fills in and sends this
			// instance; each call to the method gets its own message.
			final Message message = mHandler.obtainMessage();
			
			// The request carries the session id "Sid" from preferences and a Type element holding
			// type, which is "2".
			ns.requestData(XmlSeed.Getvalues(XmlTask.GETBANKLIST,
					Preferences.getPrefer(DrawingMoneyActivity.this).getString("Sid", ""),
					"<Type>"+type+"</Type>"), XmlTask.GETBANKLIST, new RequestListener() {
				
				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
					if (result != null) {
						if (result.statu) {
							bankBean = (BankBean) result.obj;
							message.what = 0;
						} else {
							message.what = -1;
							message.obj = result.message;
						}
						message.sendToTarget();
					} else {
						// A null result gets the generic load-failure text and is handled the same
						// way as a server error.
						message.what = -1;
						message.obj = "加载失败!!!";
						message.sendToTarget();
					}
				}
			});
		}
	}
	/**
	 * 提交
	 */
	private void getData() {
		//判断网络状态
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
		} else {
			ProgressDialogUtil.showProgressDialog(mContext);
			final NetworkService ns = NetworkService.getInstance(this);//调用单例的类
			final Message message = mHandler.obtainMessage();
			// Each value goes through htmlEncode, so characters such as & or < in user input
			// cannot break the XML body; BankName comes from the spinner, and the others come from
			// checkData.
			ns.requestData(XmlSeed.Getvalues(XmlTask.WITHDRAWDEPOSITAPPLY,
					Preferences.getPrefer(DrawingMoneyActivity.this).getString("Sid", ""),
					"<BankName>"+TextUtils.htmlEncode(BankName)+"</BankName>"
							+ "<BankCard>"+TextUtils.htmlEncode(BankCard)+"</BankCard>"
							+ "<BankCity>"+TextUtils.htmlEncode(BankCity)+"</BankCity>"
							+ "<Money>"+TextUtils.htmlEncode(Money)+"</Money>"), XmlTask.WITHDRAWDEPOSITAPPLY,
							new RequestListener() {
				
				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
					if (result != null) {
						if (result.statu) {
							// The bean is stored, but the success case in the handler only shows a
							// toast.
							joinTogherbuyBean = (JoinTogherbuyBean) result.obj;
							message.what = 1;
						} else {
							message.what = -1;
							message.obj = result.message;
						}
						message.sendToTarget();
					} else {
						message.what = -1;
						message.obj = "提款失败!!!";
						message.sendToTarget();
					}
				}
			});
		}
	}
	/**
	 * 数据检查
	 * @return true,false
	 */
	private boolean checkData(){
		// Checks run in order and stop at the first failure, which shows a long toast. Examples:
		// "" fails as empty, "5.5" fails the format check, "4" fails the minimum, and "5" passes.
		boolean mark = false;
		BankCard = act_bankcard_drawing_et_card.getText().toString().trim();
		BankCity = act_bankcard_drawing_et_city.getText().toString().trim();
		Money = act_bankcard_drawing_et_money.getText().toString().trim();
		if (BankCard.equals(null) || BankCard.equals("")) {
			MyToast.ShowLongToast(mContext, "银行卡号不能为空！");
		} else if (BankCity.equals(null) || BankCity.equals("")) {
			MyToast.ShowLongToast(mContext, "开户地址不能为空！");
		} else if (Money.equals(null) || Money.equals("")) {
			MyToast.ShowLongToast(mContext, "提款金额不能为空！");
		} else if (!isIntegerAmount(Money)) {
			MyToast.ShowLongToast(mContext, "提款金额格式不正确！");
		} else if (Integer.valueOf(Money)<5) {
			MyToast.ShowLongToast(mContext, "提款金额不能低于5元！");
		} else {
			mark = true;
		}
		return mark;
	}
	/**
	 * Integer.valueOf throws NumberFormatException for text, decimals or values outside the int
	 * range, so "3000000000" returns false. "-3" parses and is then rejected by the minimum check.
	 */
	private boolean isIntegerAmount(String s) {
		try {
			Integer.valueOf(s);
			return true;
		} catch (NumberFormatException e) {
			return false;
		}
	}
	/**
	 * 按钮监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.act_bankcard_drawing_btn_commit:
			// getData must run only after checkData, because checkData also fills BankCard,
			// BankCity and Money, which getData reads.
			if (checkData()) {
				getData();
			}
			break;
		case R.id.layout_top_btn_left:
			DrawingMoneyActivity.this.finish();
			break;
		default:
			break;
		}
	}
	@Override
	protected void onRestart() {
		// Needs both AppManager's isOnStop and AppContext.isStatus before doing the same password
		// check as onResume; unlike onResume, it does not reset isOn.
		if (AppManager.getAppManager().isOnStop()&&AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(DrawingMoneyActivity.this, "myconfig").getBoolean("status", false);
			if(b){
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				String isfoce = Preferences.getPrefer(DrawingMoneyActivity.this, "myconfig").getString("password"+phoneno, "");
				if(!isfoce.equals("")){
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}
	
}
