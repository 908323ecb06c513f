/*
 * Shows the user's purchase records as a paged list, asking for the next page when the list is
 * scrolled to its last row. getData sends the page index and a status filter with the stored
 * session id, and tags each request with a number. The listener posts the reply to mHandler, which
 * makes or extends the adapter and keeps the page count. A filter screen returns a new status
 * through onActivityResult, which goes back to page one, empties the list and reloads. If the
 * screen went off while the activity was paused and the current user has a stored gesture
 * password, onResume or onRestart opens the gesture password screen.
 */
package com.dorvalio.microlottery.activitys.myaccount;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.framework.adapters.BuyLotteryRecordAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.LoginActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.BuyLotteryRecordBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

public class BuyLotteryRecordActivity extends BaseActivity implements View.OnClickListener {
	
	Button layout_top_btn_left;
	TextView layout_top_tv_title;
	Button layout_top_btn_right;
	
	ListView listView;
	BuyLotteryRecordAdapter buyLotteryRecordAdapter;
	BuyLotteryRecordBean buyLotteryRecordBean;
	PopupWindow showCountpop;
	Button layout_pop_status_btn1,layout_pop_status_btn2,layout_pop_status_btn3;
	Button layout_pop_status_btn4,layout_pop_status_btn5,layout_pop_status_btn6;
	Button layout_pop_status_btn7,layout_pop_status_btn8,layout_pop_status_btn9;
	
	RelativeLayout mRelativeLoading;
	TextView txt_loading;

	/**
	 * Sent as the <Status> element of every request. It is replaced only by the status extra that
	 * the filter screen returns.
	 */
	String Status = "127";
	int startIndex = 1;
	/**
	 * Total page count from the latest reply, 0 until a reply arrives. A scroll past it shows the
	 * no-more-data notice and sends no request.
	 */
	int PageCount = 0;
	/**
	 * Page requested last. It starts at 1, goes up before each load-more request and comes back
	 * down when that page fails to load.
	 */
	Integer PageIndex = 1;
	/**
	 * True from sending a request until its current reply is handled, so a second scroll to the
	 * bottom meanwhile asks for nothing.
	 */
	boolean  isloading = false;
	/** Numbers the requests; only the answer to the latest one is shown. */
	int lastRequest;
	Context mContext;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true by the screen-off callback that is registered in onPause, so it means the screen
	 * went off while this activity was not in front.
	 */
	public boolean isOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_buylotteryrecord);
		init();

	}

	

	@Override
	protected void onPause() {
		super.onPause();
		// Screen events are listened for only from the first pause on. onDestroy stops them.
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
		Boolean exitactivity = Preferences.getPrefer(BuyLotteryRecordActivity.this,
				"myconfig").getBoolean("status", false);
		// The gesture screen opens only when the status flag in "myconfig" is set, the screen went
		// off, and a password is stored under "password" plus the username.
		if (exitactivity) {
			if (isOn) {
				// 进入手势输入
				String phoneno = (String) Preferences.getPrefer(
						BuyLotteryRecordActivity.this).getString("username", "");
				String password = Preferences.getPrefer(BuyLotteryRecordActivity.this,
						"myconfig").getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(BuyLotteryRecordActivity.this,
							SetPasswordActivity.class));
					// Cleared so that a later resume does not open the gesture screen again unless
					// the screen turns off once more.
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
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("购买记录");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setOnClickListener(this);
		layout_top_btn_right.setText("筛选");
		
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		txt_loading = (TextView) findViewById(R.id.txt_loading);
		listView = (ListView) findViewById(R.id.listView);
		
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// Only the idle state is handled. A page is asked for only when scrolling stops on
				// the adapter's last row and no request is pending.
				switch (scrollState) {
				// 当不滚动时
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					// 判断是否滚动到底部
					if (listView.getLastVisiblePosition() == buyLotteryRecordAdapter
							.getCount() - 1 && !isloading) {
						// 加载更多功能的代码
						PageIndex++;
						// Example: with PageCount 3 and page 3 shown, the index becomes 4, which
						// is more than 3, so the notice shows for one second and no request goes
						// out. The index stays raised.
						if (PageIndex > PageCount){
							txt_loading.setText("没有更多数据");
							showLoading();
							view.postDelayed(new Runnable() {
								@Override
								public void run() {
									hideLoading();
								}
							}, 1000);
						}
						else
							getData();
						
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int arg1, int arg2, int arg3) {
			
			}
		});
		
		// The first load asks for page 1 with the current status.
		getData();
	}
	
	public void showLoading()
	{
		mRelativeLoading.setVisibility(View.VISIBLE);
		// The loading view grows from zero size and fades in over one second.
		AlphaAnimation aa = new AlphaAnimation(0f, 1f);  
        aa.setDuration(1000);  
        ScaleAnimation sa = new ScaleAnimation(0f, 1f, 0f, 1f);  
        sa.setDuration(1000);  
        AnimationSet set = new AnimationSet(false);  
        set.addAnimation(sa);  
        set.addAnimation(aa);  
        mRelativeLoading.setAnimation(set);  
        mRelativeLoading.startAnimation(set);  
	}
	
	public void hideLoading()
	{
		AlphaAnimation aa = new AlphaAnimation(1f, 0f);  
        aa.setDuration(1000);  
        ScaleAnimation sa = new ScaleAnimation(1f, 0f, 1f, 0f);  
        sa.setDuration(1000);  
        AnimationSet set = new AnimationSet(false);  
        set.addAnimation(sa);  
        set.addAnimation(aa);  
        mRelativeLoading.setAnimation(set);  
        mRelativeLoading.startAnimation(set);  
        // The view is made invisible as soon as the fade-out starts, not when it ends.
        mRelativeLoading.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) 
		{
			case R.id.layout_top_btn_left:
				((Activity) mContext).finish();
				break;
			case R.id.layout_top_btn_right:
				// The request code is 1. onActivityResult looks only at the result code.
				startActivityForResult(new Intent(BuyLotteryRecordActivity.this,FilterBuyLotteryRecordActivity.class), 01);
				break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch(resultCode)
		{
			// Result code 2 carries the chosen status in the "status" extra. Any other result
			// leaves the list as it is.
			case 2:
				Status = data.getStringExtra("status");
				// The adapter is kept but emptied, so the reload's page 1 is added to an empty
				// list rather than after the old rows.
				PageIndex = 1;
				if (buyLotteryRecordAdapter != null)
					buyLotteryRecordAdapter.clearlist();
				getData();
			break;

	}
}
	/**
	 * Any reply hides the loading view. 0 means a page arrived, the bean in obj; -1 means
	 * failure, with the server text in obj.
	 */
	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// An answer to a request made before a reload or a filter change is dropped.
			if (msg.arg1 != lastRequest) {
				return;
			}
			hideLoading();
			isloading = false;
			int what = msg.what;
			switch (what) {
			case 0:
				buyLotteryRecordBean = (BuyLotteryRecordBean) msg.obj;
				// The first reply makes the adapter and attaches it. Each later reply appends its
				// records to the same adapter.
				if (buyLotteryRecordAdapter == null || buyLotteryRecordAdapter.equals("")){
					buyLotteryRecordAdapter = new BuyLotteryRecordAdapter(mContext, buyLotteryRecordBean.getBuyLotteryRecord_Records());
					listView.setAdapter(buyLotteryRecordAdapter);

				}
				else{
					buyLotteryRecordAdapter.addMoreBuyLottery(buyLotteryRecordBean.getBuyLotteryRecord_Records());
					buyLotteryRecordAdapter.notifyDataSetChanged();
				}
				
				// The page count comes as a string. A value that is not a number throws from
				// Integer.valueOf.
				PageCount = Integer.valueOf(buyLotteryRecordBean.getPageCount());
				break;
			case -1:
				// The page asked for did not come: the next scroll asks for it again.
				if (PageIndex > 1) {
					PageIndex--;
				}
				String str = (String) msg.obj;
				// This server text starts the login screen after a short notice. Any other text is
				// shown as it came.
				if (str.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					Intent it = new Intent(mContext, LoginActivity.class);
					startActivity(it);
				} else {
					MyToast.ShowShortToast(mContext, str);
				}
				break;
			}
			super.handleMessage(msg);
		}
	};

	/**
	 * 获取数据
	 */
	void getData() {
		if(!GloableData.checkNetwork(mContext)){
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (PageIndex > 1) {
				PageIndex--;
			}
		}else{
			showLoading();
			isloading = true;
			NetworkService networkService = NetworkService.getInstance(this);
			// The message is taken now and filled in later by the listener on the reply.
			final Message message = mHandler.obtainMessage();
			// Example: two quick loads get 1 and 2. If the reply to 1 arrives last, its arg1 no
			// longer matches and the handler drops it.
			message.arg1 = ++lastRequest;
			Preferences prefer = Preferences.getPrefer(this);
			// An empty session id is sent when none is stored.
			String sid = prefer.getString("Sid", "");
			networkService.requestData(XmlSeed.Getvalues(XmlTask.BUYLOTTERYRECORD, sid, 
					"<PageIndex>"+PageIndex+"</PageIndex>" + 
					"<GameName></GameName>" + 
					"<Status>"+Status+"</Status>")
					, XmlTask.BUYLOTTERYRECORD, new RequestListener() 
					
			{
				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
					// A null result sends no message, so mHandler never sees this request.
					if (result != null) {
						if (result.statu) {
							message.obj = result.obj;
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

	
	@Override
	protected void onRestart() {
		// 当Activity已经启动，并且已经调用onStop,但是没有onDestroy,从新显示时，调用onRestart().
		// 判断之前是否处于最小化状态，处于最小化就要处理
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean exitactivity = Preferences.getPrefer(BuyLotteryRecordActivity.this, "myconfig").getBoolean("status", false);
			if (exitactivity) {
				String phoneno = (String) Preferences.getPrefer(mContext).getString("username", "");
				String password = Preferences.getPrefer(BuyLotteryRecordActivity.this, "myconfig").getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}
}
