/*
 * Shows a paged ranking of prize winners. onCreate installs a scroll listener and loads page 1,
 * and each getData sends a PRIZERANK request for pageIndex. The callback stores the bean and
 * signals handler, which creates the adapter on the first page and appends records on later pages.
 * When scrolling stops on the last row with no load running, pageIndex advances and the next page
 * is fetched until PageCount is passed; after that a "no more data" banner flashes instead. The
 * screen-off and restart password checks work like those of the other activities.
 */
package com.dorvalio.microlottery.activitys.prize;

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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.framework.adapters.PrizeRankAdapter;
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
import com.dorvalio.microlottery.beans.PrizeRankListBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

/**
 * 彩民中奖排行榜
 * */
public class PrizeRankActivity extends BaseActivity{
	
	TextView layout_top_tv_title;
	Context mContext;
	ListView listView;
	PrizeRankListBean prizeRankListBean;
	RelativeLayout mRelativeLoading;
	TextView txt_loading;
	PrizeRankAdapter prizeRankAdapter;
	/**
	 * 1-based number of the page last requested; it is stepped back when a request cannot be made
	 * or returns no bean.
	 */
	int pageIndex = 1;
	/**
	 * Fixed at 2, so no page above 2 is ever requested.
	 */
	int PageCount = 2;
	/**
	 * True from the start of getData until handler runs, which blocks a second page request during
	 * a load.
	 */
	boolean isloading;// 一页正在加载
	Button layout_top_btn_left;
	Button layout_top_btn_right;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_prizerank);
		mContext = this;
		mRelativeLoading = (RelativeLayout)findViewById(R.id.loading);
		txt_loading = (TextView)findViewById(R.id.txt_loading);
		listView = (ListView)findViewById(R.id.listView1);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					// For example, with 20 rows a load starts only when row 19 is the last visible
					// one.
					int positon = view.getLastVisiblePosition();
					int totalcount = prizeRankAdapter.getCount();
					if (positon == totalcount - 1 && !isloading) {
						// When already on page 2, this gives 3, which is above PageCount, so only
						// the banner shows. pageIndex keeps climbing on later scrolls, so the
						// banner shows every time.
						pageIndex++;
						if (pageIndex > PageCount) {
							txt_loading.setText("没有更多数据");
							
							showLoading();
							// Hides the banner after 1000 ms, the same length as the show
							// animation.
							view.postDelayed(new Runnable() {
								@Override
								public void run() {
									hideLoading();
								}
							}, 1000);
							
						} else {
							getData();
						}
					}
					break;
				}
			}
			
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
					int totalItemCount) {

			}
		});

		getData();

		
	}
	
	
	@Override
	protected void onPause() {
		super.onPause();
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {
			// 屏幕亮时
			@Override
			public void onScreenOn() {
				isOn = false;

			}

			// 屏幕暗时
			@Override
			public void onScreenOff() {
				isOn = true;
			}
		});
	}

	@Override
	protected void onResume() {
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				String passwd = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno,
						"");
				if (!passwd.equals("")) {
					this.startActivity(new Intent(this, SetPasswordActivity.class));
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
	
	public void showLoading()
	{
		mRelativeLoading.setVisibility(View.VISIBLE);
		// The banner fades and grows from nothing to full size together over one second;
		// AnimationSet(false) lets each animation keep its own interpolator.
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(1000);
		
		ScaleAnimation sa = new ScaleAnimation(0, 1, 0, 1);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
	}
	public void hideLoading()
	{
		AlphaAnimation aa = new AlphaAnimation(1, 0);
		aa.setDuration(1000);
		
		ScaleAnimation sa = new ScaleAnimation(1, 0, 1, 0);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
		// Visibility changes as soon as the shrink animation starts, without waiting for it to
		// finish.
		mRelativeLoading.setVisibility(View.INVISIBLE);
	}
		
	
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			// Every reply ends the load, so the next scroll-to-end can request again.
			hideLoading();
			isloading = false;
			// A failed request leaves no bean and the list as it is.
			if (prizeRankListBean == null) {
				// The page asked for did not come: the next scroll asks for it again.
				if (pageIndex > 1) {
					pageIndex--;
				}
				return;
			}
			// Later pages are appended to the existing adapter, while the first reply creates the
			// adapter and attaches it to the list.
			if(prizeRankAdapter!=null&&!prizeRankAdapter.equals(""))
			{
				prizeRankAdapter.addMorePrizeRank(prizeRankListBean.getPrizeRank_Records());
				prizeRankAdapter.notifyDataSetChanged();
			}else
			{
				prizeRankAdapter = new PrizeRankAdapter(mContext,prizeRankListBean.getPrizeRank_Records());
				listView.setAdapter(prizeRankAdapter);
			}
			
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view, int position,
						long id) {
					
				}
			});
			super.handleMessage(msg);
		}
	};
	
	public void getData()
	{
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (pageIndex > 1) {
				pageIndex--;
			}
		} else {
			showLoading();
			// Set before the request so a scroll that stops during the load cannot start another
			// one.
			isloading = true;
			final NetworkService networkService = NetworkService.getInstance(this);
			// Only the page number is sent, with an empty Sid, so this request does not use the
			// login session.
			String xml=XmlSeed.Getvalues(XmlTask.PRIZERANK, "", "<PageIndex>"+pageIndex+"</PageIndex>");
			networkService.requestData(xml, XmlTask.PRIZERANK, new RequestListener() {
				@Override
				public void onFinish(Object obj) {
					// A null reply posts no message, so isloading stays true and the loading
					// banner stays up.
					if(obj!=null)
					{
						Result result = (Result) obj;
						// A null result.obj reaches handler as a null bean, which handler treats
						// as a failed page.
						prizeRankListBean = (PrizeRankListBean) result.obj;
						handler.sendEmptyMessage(0);
					}
					
				}
			});
		}
	}
	
	@Override
	protected void onRestart() {
		// Asks for the password again after the app was stopped, if a password is saved for the
		// current username.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				String passwd = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno,
						"");
				if (!passwd.equals("")) {
					mContext.startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}

	/**
	 * 屏幕状态监听
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set when the screen turns off while paused; onResume reads it and clears it after opening
	 * the password screen.
	 */
	public boolean isOn = false;
}
