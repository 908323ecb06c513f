/*
 * Loads a user's records from the server one page at a time and appends each page to a list view.
 * getData sends a request for PageIndex with the stored Sid. Its listener stores the parsed bean
 * in a field and signals handler. On the UI thread, handler hides the loading overlay, clears
 * isloading, creates or extends the adapter and saves PageCount. Scrolling to the last row while
 * isloading is false advances PageIndex and fetches again until it passes PageCount. The lifecycle
 * methods start SetPasswordActivity after a screen-off or a return from the background when a
 * password is stored.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.framework.adapters.TogherBuyRecordListAdapter;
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
import com.dorvalio.microlottery.beans.TogherBuyListMyRecordBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class TogetherbuyRecordActivity extends BaseActivity implements
		View.OnClickListener {
	TextView layout_top_tv_title;
	Button layout_top_btn_left;
	Button layout_btn_doublecolorball;// 双色球
	Button layout_btn_14chang;// 14场
	Button layout_btn_renjiu;// 任九
	TextView layout_top_tv_select;
	Context mContext;
	PopupWindow showCountpop;
	RelativeLayout mRelativeLoading;
	TextView txt_loading;
	ListView listView;
	TogherBuyRecordListAdapter togherBuyRecordListAdapter;
	/**
	 * Page number sent in the next request, starting at 1. It rises on each end-of-list scroll and
	 * drops back when a fetch cannot run or returns nothing.
	 */
	Integer PageIndex = 1;
	/**
	 * Values sent as GameName. GameNameIndex picks one, and nothing in this class changes it from
	 * 0, so requests use the first entry.
	 */
	String[] GameName = new String[] { "ssq", "ZuCai14", "ZuCai9" };
	int GameNameIndex = 0;
	int startIndex = 1;
	/**
	 * Total pages reported by the last response. It stays 0 until the first response arrives.
	 */
	int PageCount = 0;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set to true by the screen-off callback registered in onPause. onResume reads it to decide
	 * whether to ask for the password again.
	 */
	public boolean isOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_togetherbuy_record);
        init();
	}

	private void init() {
		mContext=this;	
		        layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
				layout_top_tv_title.setText("合买记录");
				layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
				layout_top_btn_left.setVisibility(View.VISIBLE);
				layout_top_btn_left.setText("返回");
				mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
				txt_loading = (TextView) findViewById(R.id.txt_loading);
				layout_top_tv_select=(TextView) findViewById(R.id.layout_top_tv_select);
				layout_top_tv_select.setVisibility(View.INVISIBLE);
				layout_top_btn_left.setOnClickListener(this);
				listView = (ListView) findViewById(R.id.listView1);
				// Load-more trigger. It acts only when scrolling stops with the last adapter row
				// visible and no request running.
				listView.setOnScrollListener(new AbsListView.OnScrollListener() {
					@Override
					public void onScrollStateChanged(AbsListView view,
							int scrollState) {
						switch (scrollState) {
						case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
							int positon = view.getLastVisiblePosition();
							int totalcount = togherBuyRecordListAdapter
									.getCount();
							// Example: with 20 rows loaded, a last visible position of 19 equals
							// 20 - 1, so the next page is requested. isloading keeps a second stop
							// from sending a duplicate request.
							if (positon == totalcount - 1 && !isloading) {
								PageIndex++;
								// Example: with PageCount 3 and PageIndex already 3, the increment
								// gives 4, so only the no-more text flashes for a second.
								// PageIndex stays above PageCount, so later scrolls repeat the
								// message.
								if (PageIndex > PageCount) {
									txt_loading.setText("没有更多数据");
									showLoading();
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
						}
					}

					@Override
					public void onScroll(AbsListView view, int firstVisibleItem,
							int visibleItemCount, int totalItemCount) {

					}
				});
			
				// The first page is requested as soon as the views are bound, so the overlay and
				// listView must be found above.
				getData();

    }
	/**
	 * Fades and grows the overlay from nothing to full size over 1000 ms. AnimationSet(false) lets
	 * the scale and alpha animations keep their own interpolators.
	 */
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0.0f, 1.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
	}

	/**
	 * Runs the reverse of showLoading's animation and marks the overlay INVISIBLE in the same
	 * call.
	 */
	public void hideLoading() {
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
		mRelativeLoading.setVisibility(View.INVISIBLE);
	}

	/**
	 * Without a network, only the no-internet dialog is shown and PageIndex is rolled back.
	 * Otherwise request type 20 is sent with the stored Sid, the current page and game, and Status
	 * fixed at 0.
	 */
	private void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (PageIndex > 1) {
				PageIndex--;
			}
		} else {
			showLoading();
			// Set before the request so the scroll listener ignores the end of the list until
			// handler clears the flag.
			isloading = true;
			NetworkService networkService = NetworkService.getInstance(this);
			networkService
					.requestData(
							XmlSeed.Getvalues(
									XmlTask.TOGHERBUYRECORD,
									Preferences
											.getPrefer(TogetherbuyRecordActivity.this)
											.getString("Sid", ""),
									"<PageIndex>" + PageIndex
											+ "</PageIndex><GameName>" + GameName[GameNameIndex] + "</GameName><Status>0</Status>"),
							XmlTask.TOGHERBUYRECORD,
							new RequestListener() {
								@Override
								public void onFinish(Object obj) {
									if (obj != null) {
										Result result = (Result) obj;
										// The bean field is written here and read in handler. The
										// message only signals that the bean is ready.
										togherBuyListMyRecordBean = (TogherBuyListMyRecordBean) (result).obj;
										handler.sendEmptyMessage(0);
									}
								}
							});
		}
	}

	TogherBuyListMyRecordBean togherBuyListMyRecordBean;
	/**
	 * Built during activity construction on the UI thread, so the adapter and view updates in
	 * handleMessage run there rather than on the network callback's thread.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			hideLoading();
			isloading = false;
			// A failed request leaves no bean and the list as it is.
			if (togherBuyListMyRecordBean == null) {
				// The page asked for did not come: the next scroll asks for it again.
				if (PageIndex > 1) {
					PageIndex--;
				}
				return;
			}
			if (togherBuyRecordListAdapter != null
					&& !togherBuyRecordListAdapter.equals("")) {
				// After the first page, rows are appended to the existing adapter so earlier pages
				// stay in the list.
				togherBuyRecordListAdapter
						.addMoreTogherBuyMyRecord(togherBuyListMyRecordBean
								.getTogherBuyMyRecordList());
				togherBuyRecordListAdapter.notifyDataSetChanged();

			} else {
				// The first successful response creates the adapter and attaches it to listView.
				togherBuyRecordListAdapter = new TogherBuyRecordListAdapter(
						mContext,
						togherBuyListMyRecordBean.getTogherBuyMyRecordList());
				listView.setAdapter(togherBuyRecordListAdapter);

			}
			// Refreshed from every response so the scroll listener compares PageIndex against the
			// latest total.
			PageCount = Integer.valueOf(togherBuyListMyRecordBean.getPageCount());
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {
					
				}
			});
			super.handleMessage(msg);
		};
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		
		}
	}

	/**
	 * Registers a screen listener each time the activity pauses. onScreenOff sets isOn so the next
	 * onResume can demand the password.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		// 设置屏幕监听器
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
		// SetPasswordActivity starts only if the screen went off, the "status" flag in "myconfig"
		// is on, and a password is stored under "password" plus the saved username. isOn is then
		// reset, so this happens once per screen-off.
		if (isOn) {
			Boolean b = Preferences.getPrefer(this,
					"myconfig").getBoolean(
					"status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");

				if (!Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "")
						.equals("")) {

					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;

				}
			}
		}
		super.onResume();
	}

	/**
	 * Stops the screen listener registered in onPause before the activity is destroyed.
	 */
	@Override
	protected void onDestroy() {
		// 程序退出时，取消注册
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	@Override
	protected void onRestart() {
		// Runs the same password check as onResume, but it is gated by AppManager's stop flag and
		// AppContext.isStatus instead of the screen state.
		if (AppManager.getAppManager().isOnStop() == true&&AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this,
					"myconfig").getBoolean(
					"status", false);
			if (b == true) {

				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");

				if (!Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "")
						.equals("")) {

					startActivity(new Intent(mContext,
							SetPasswordActivity.class));
				}
			}
		}

		super.onRestart();
	}
	/**
	 * Guard shared by getData, handler and the scroll listener. It is true from the moment a
	 * request is sent until handler runs.
	 */
	boolean isloading=false;
}
