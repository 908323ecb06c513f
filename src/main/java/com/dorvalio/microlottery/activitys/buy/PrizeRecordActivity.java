/*
 * Shows a paged list of prize records for the game code passed as the GameName extra, and loads
 * further pages as the user scrolls to the bottom. getData posts a request with the game code,
 * page number and stored Sid. Its callback fills a Message that mHandler handles on the main
 * thread. The handler appends each page to the adapter, or creates the adapter on the first
 * success, and records the page count that the scroll listener compares against. pageIndex and
 * isloading are shared by the scroll listener, getData and the handler, so only one page is
 * fetched at a time and a failed page is asked for again. The same screen-off and stored-password
 * check as in LuckPickActivity opens SetPasswordActivity on return.
 */
package com.dorvalio.microlottery.activitys.buy;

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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.framework.adapters.LotterPrizeListAdapter;
import com.dorvalio.framework.adapters.LotteryPrizeList14Or9Adapter;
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
import com.dorvalio.microlottery.beans.LotterPrizeListBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

public class PrizeRecordActivity extends BaseActivity implements View.OnClickListener{

	Context mContext;
	TextView layout_top_tv_title;
	Button layout_top_btn_left;
	RelativeLayout mRelativeLoading;
	TextView txt_loading;
	ListView listView;
	/**
	 * Game code taken from the intent. "ZuCai14" and "ZuCai9" use LotteryPrizeList14Or9Adapter and
	 * any other code uses LotterPrizeListAdapter. The code also goes into each request.
	 */
	String GameName = "";
	private int Type = 0;
	/**
	 * Page last requested, starting at 1. The scroll listener increments it before a fetch, and it
	 * is stepped back when that fetch fails or there is no network.
	 */
	int pageIndex = 1;
	Integer PageIndex = 1;
	int startIndex = 1;
	private int currentPageNo = 1;
	private int visibleLastIndex; // 最后显示数据的索引 
	private int visibleItemCount; // 屏幕上显示的项数
	/**
	 * Total page count set from each successful response in mHandler. It is the upper bound the
	 * scroll listener checks before asking for another page.
	 */
	int PageCount = 0;
	/**
	 * True from the start of a request until mHandler handles its reply. The scroll listener
	 * ignores reaching the bottom while it is set, so the same page is not requested twice.
	 */
	boolean isloading;
	LotteryPrizeList14Or9Adapter lotteryPrizeList14Or9Adapter;
	LotterPrizeListAdapter lotterPrizeListAdapter;
	LotterPrizeListBean lotterPrizeListBean;
	int max;
	public ScreenObserver mScreenObserver = new ScreenObserver(PrizeRecordActivity.this);
	/**
	 * Set by a screen-off event after onPause and read in onResume. It is cleared by screen-on, or
	 * once the password screen starts.
	 */
	public boolean isOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prizrecorde);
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
		    public void onScreenOff() { 
			       isOn = true; 
		    }
		});
	}
	
	@Override
	protected void onResume() {
		// isOn is true only after the screen went off while this activity was paused, so returning
		// from another activity skips the check.
		if (isOn) { 
		Boolean s = Preferences.getPrefer(PrizeRecordActivity.this,"myconfig").getBoolean("status", false);
		if(s == true){
			String phoneno =Preferences.getPrefer(PrizeRecordActivity.this).getString("username", "");
			String password = Preferences.getPrefer(PrizeRecordActivity.this,"myconfig").getString("password"+phoneno, "");
			if(!password.equals("")){
				startActivity(new Intent(PrizeRecordActivity.this,SetPasswordActivity.class));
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
	
	private void init(){
		mContext = this;
		GameName =getIntent().getStringExtra("GameName");
		layout_top_btn_left =(Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		txt_loading = (TextView) findViewById(R.id.txt_loading);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText(GloableData.lotteryCode2Name(GameName));
		listView =(ListView) findViewById(R.id.listView1);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			}
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {  
                case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:  

                	 // Paging starts only when scrolling stops with the last row visible. For
                	 // example, with 20 rows loaded that is position 19.
                	 int positon = view.getLastVisiblePosition();
                	// Uses the same adapter choice as mHandler, so the count comes from the
                	// adapter bound to the list.
                	if(GameName.equals("ZuCai14") || GameName.equals("ZuCai9") ){
                		int totalcount  = lotteryPrizeList14Or9Adapter.getCount();
                		if (positon == totalcount -1 && !isloading) {
                			// Once pageIndex passes PageCount, a notice flashes for one second
                			// instead of a fetch. Otherwise the next page is requested: for
                			// example, pageIndex 1 with PageCount 3 becomes 2 and page 2 is
                			// fetched.
                			if(pageIndex > PageCount){
                				txt_loading.setText("没有更多数据");
                				showLoading();
                				view.postDelayed(new Runnable() {
                					@Override
                					public void run() {
                						hideLoading();
                					}
                				}, 1000);
                			}else{
                				pageIndex ++;
                				getData();
                			}
                		}
                	}else{
                		int totalcount  = lotterPrizeListAdapter.getCount();
                		if (positon == totalcount -1 && !isloading) {
                			if(pageIndex > PageCount){
                				txt_loading.setText("没有更多数据");
                				showLoading();
                				view.postDelayed(new Runnable() {
                					@Override
                					public void run() {
                						hideLoading();
                					}
                				}, 1000);
                			}else{
                				pageIndex ++;
                				getData();
                			}
                		}
                	}
                    break;  
                }  
			}
		});
		getData();
	}
	
	
	/**
     * 显示加载动画
     * */
    public void showLoading(){
    	mRelativeLoading.setVisibility(View.VISIBLE);
    	// Fades and scales the panel from nothing to full size together over 1000 ms. The set
    	// takes false, so each animation keeps its own interpolator.
    	AlphaAnimation aa=new AlphaAnimation(0,1);
		aa.setDuration(1000);
    	 ScaleAnimation sa=new ScaleAnimation(0.000f, 1.000f,0.000f, 1.000f);   
            sa.setDuration(1000); 
    	AnimationSet set=new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
    }
    
    /**
     * 隐藏加载动画
     * */
    public void hideLoading(){
    	AlphaAnimation aa=new AlphaAnimation(1,0);
		aa.setDuration(1000);
    	 ScaleAnimation sa=new ScaleAnimation(1.000f, 0.000f,1.000f, 0.000f);   
            sa.setDuration(1000);
    	AnimationSet set=new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
		// The panel is made invisible as soon as the shrink starts. Android still draws a view
		// while it has a running animation, so the fade-out plays before the panel disappears.
		mRelativeLoading.setVisibility(View.INVISIBLE);
    }

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created with the activity on the main thread, so its handling may update the list and
	 * adapters. Codes 1 (a later page) and 0 (the first page) share one branch, and -1 carries the
	 * error text in obj.
	 */
	Handler mHandler = new Handler() {
        @Override 
        public void handleMessage(Message msg) { 
        	// Every reply clears the loading state, success or failure, so the scroll listener can
        	// request again.
        	hideLoading();
        	isloading = false;
            switch (msg.what) {
            case 1:
            case 0:
            		if(GameName.equals("ZuCai14") || GameName.equals("ZuCai9") ){
            			// An existing adapter gets the new page appended. The first success
            			// instead creates the adapter and binds it to the list.
            			if(lotteryPrizeList14Or9Adapter != null && !lotteryPrizeList14Or9Adapter.equals("")){
            				lotteryPrizeList14Or9Adapter.addMoreTogherBuy(lotterPrizeListBean.getLotterPrizeList_Records());
            				lotteryPrizeList14Or9Adapter.notifyDataSetChanged();
            			}else{
            				lotteryPrizeList14Or9Adapter = new LotteryPrizeList14Or9Adapter(mContext, lotterPrizeListBean.getLotterPrizeList_Records(),"PrizeRecordActivity");
            				listView.setAdapter(lotteryPrizeList14Or9Adapter);
            			}
            		}else{
            			if(lotterPrizeListAdapter != null && !lotterPrizeListAdapter.equals("")){
            				lotterPrizeListAdapter.addMoreTogherBuy(lotterPrizeListBean.getLotterPrizeList_Records());
            				lotterPrizeListAdapter.notifyDataSetChanged();
            			}else{	
            				
            				lotterPrizeListAdapter = new LotterPrizeListAdapter(mContext, lotterPrizeListBean.getLotterPrizeList_Records(),"PrizeRecordActivity");
            				listView.setAdapter(lotterPrizeListAdapter);
            			}
            		}
            		// Refreshed on every successful page, so the scroll listener's bound follows
            		// the latest count in the response.
            		PageCount = Integer.valueOf(lotterPrizeListBean.getPageCount());
            	break;
            case -1:
                // The page asked for did not come: the next scroll asks for it again.
                if (pageIndex > 1) {
                    pageIndex--;
                }
                String result = (String)msg.obj;
                MyToast.ShowShortToast(mContext, result);
              break;
            }
            super.handleMessage(msg);
        }
    };

	
	void getData() {
		// With no network, a no-connection dialog is shown and the loading state is left
		// untouched. The page step is undone so the same page is asked for next time.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (pageIndex > 1) {
				pageIndex--;
			}
		} else {
			showLoading();
			isloading = true;
			NetworkService networkService = NetworkService.getInstance(PrizeRecordActivity.this);
			// Obtained before the request and filled in by the callback, which sends it only when
			// a non-null result arrives.
			final Message message = mHandler.obtainMessage();
			// The request body carries the game code and page number. The session id comes from
			// the default preferences under "Sid", or "" if absent.
			String content ="<GameName>"+GameName+"</GameName>"
					+ "<PageIndex>"+pageIndex+"</PageIndex>";
			networkService.requestData(XmlSeed.Getvalues(XmlTask.LOTTERYPRIZELIST, Preferences.getPrefer(PrizeRecordActivity.this).getString("Sid",""), content),XmlTask.LOTTERYPRIZELIST, new RequestListener() {
				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
					if (result != null) {
						if (result.statu) {
							lotterPrizeListBean = (LotterPrizeListBean) result.obj;
							// what is 1 for a later page and 0 for the first page. mHandler treats
							// both the same way.
							if(pageIndex >1){
								message.what = 1;
							}else{
								message.what = 0;
							}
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
		// Opens SetPasswordActivity when AppManager reports the stop state, AppContext.isStatus is
		// set, the lock status is on, and a password is stored for the current username. isOn
		// plays no part in this path.
		if(AppManager.getAppManager().isOnStop() && AppContext.isStatus){
			Boolean s = Preferences.getPrefer(PrizeRecordActivity.this,"myconfig").getBoolean("status", false);
			if(s == true){
				String phoneno =Preferences.getPrefer(mContext).getString("username", "");
				String password = Preferences.getPrefer(PrizeRecordActivity.this,"myconfig").getString("password"+phoneno, "");
				if(!password.equals("")){
					startActivity(new Intent(mContext,SetPasswordActivity.class));
				}
			}
		}
        super.onRestart();
    }
}
