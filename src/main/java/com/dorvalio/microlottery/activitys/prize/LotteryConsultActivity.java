/*
 * Shows a paged news list for one of five filter values and loads further pages as the user
 * scrolls to the end. getData sends a LOTTERYDATALIST request for pageIndex and Type behind an
 * animated loading overlay. mHandler hides the overlay, drops stale answers by request number,
 * appends items to the single adapter and stores the server's page count. The scroll listener and
 * the radio group both go through getData and share pageIndex, PageCount, isloading and
 * lastRequest, so pageIndex must be set before getData is called.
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
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.framework.adapters.LotteryConsultListAdapter;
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
import com.dorvalio.microlottery.beans.LotteryConsultBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

public class LotteryConsultActivity extends BaseActivity {

	private ListView listView;
	LotteryConsultListAdapter lotteryNewsAdapter;
	private Context mContext;
	private int PageIndex = 1;
	private RadioGroup radioGroup;
	private int Type = 0;
	LotteryConsultBean lotteryConsultBean;
	RelativeLayout mRelativeLoading;
	TextView txt_loading ;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_lotteryconsult);
		init();
	}
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;

	/**
	 * Listener is registered on each pause; a screen-off sets isOn, which onResume checks before
	 * opening SetPasswordActivity.
	 */
	@Override
	protected void onPause() {
		super.onPause();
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
		if (isOn) {
			Boolean isStatusOn = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (isStatusOn) {
				// 获取当前存储的手机号码
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");

				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!password.equals("")) {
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

	/**
	 * Makes the overlay visible, then grows it from the top-left corner while fading it in over
	 * 1000 ms; AnimationSet(false) lets each child keep its own interpolator.
	 */
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
		alphaAnimation.setDuration(1000);
		ScaleAnimation scaleAnimation = new ScaleAnimation(0, 1, 0, 1);
		scaleAnimation.setDuration(1000);
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(scaleAnimation);
		as.addAnimation(alphaAnimation);
		mRelativeLoading.setAnimation(as);
		mRelativeLoading.startAnimation(as);

	}

	/**
	 * Plays the reverse shrink and fade, then marks the overlay invisible at once instead of
	 * waiting for the animation to end.
	 */
	public void hideLoading() {
		AlphaAnimation alphaAnimation = new AlphaAnimation(1, 0);
		alphaAnimation.setDuration(1000);
		ScaleAnimation scaleAnimation = new ScaleAnimation(1, 0, 1, 0);
		scaleAnimation.setDuration(1000);
		AnimationSet as = new AnimationSet(false);
		as.addAnimation(scaleAnimation);
		as.addAnimation(alphaAnimation);
		mRelativeLoading.setAnimation(as);
		mRelativeLoading.startAnimation(as);
		mRelativeLoading.setVisibility(View.INVISIBLE);
	}

	private void getData() {
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (pageIndex > 1) {
				pageIndex--;
			}
		} else {
			showLoading();
			// Set before the request so the scroll listener cannot ask for another page while this
			// one is pending; only the latest answer clears it.
			isloading = true;
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();
			// Each call takes the next number. When an earlier answer is dropped, isloading stays
			// true and the overlay stays up until this one arrives.
			message.arg1 = ++lastRequest;
			// pageIndex is 1-based; the radio listener resets it to 1 and the scroll listener
			// raises it before calling here.
			String body = "<PageIndex>" + pageIndex + "</PageIndex><Type>"
					+ Type + "</Type>";
			String xml = XmlSeed.Getvalues(XmlTask.LOTTERYDATALIST, Preferences
					.getPrefer(this).getString("Sid", ""), body);
			networkService.requestData(xml, XmlTask.LOTTERYDATALIST, new RequestListener() {
				@Override
				public void onFinish(Object obj) {
					Result result = (Result) obj;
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

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// An answer to a request made before a reload or a filter change is dropped.
			if (msg.arg1 != lastRequest) {
				return;
			}
			hideLoading();
			isloading = false;
			switch (msg.what) {
			case -1:
				// The page asked for did not come: the next scroll asks for it again.
				if (pageIndex > 1) {
					pageIndex--;
				}
				String message = (String) msg.obj;
				MyToast.ShowShortToast(mContext, message);
				break;
			case 0:
				lotteryConsultBean = (LotteryConsultBean) msg.obj;
				// The adapter is created only by the first successful answer; after a filter
				// change it has been cleared, so appending fills it afresh with the new Type.
				if (lotteryNewsAdapter != null && !lotteryNewsAdapter.equals("")) {
					// 上拉加载更多
					lotteryNewsAdapter.addMoreLotteryConsult(lotteryConsultBean.getNewsBean(), Type);
					lotteryNewsAdapter.notifyDataSetChanged();
					// getPageCount must parse as an integer or Integer.valueOf throws; the value
					// caps later scroll loads.
					PageCount = Integer.valueOf(lotteryConsultBean.getPageCount());
				} else {
					// 首次加载
					lotteryNewsAdapter = new LotteryConsultListAdapter(mContext,
							Type, lotteryConsultBean.getNewsBean());
					listView.setAdapter(lotteryNewsAdapter);
					PageCount = Integer.valueOf(lotteryConsultBean.getPageCount());
				}
				break;
			}
			super.handleMessage(msg);
		};
	};
	int pageIndex = 1;
	int PageCount = 0;// 服务器上返回的页数
	boolean isloading;// 一页正在加载
	/** Numbers the requests; only the answer to the latest one is shown. */
	int lastRequest;
	private void init() {
		mContext = this;
		mRelativeLoading = (RelativeLayout)findViewById(R.id.loading);
		txt_loading = (TextView) findViewById(R.id.txt_loading);
		listView = (ListView) findViewById(R.id.listView);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				// scrollState ：停止滚动时，scrollState==0
				switch (scrollState) {
				case SCROLL_STATE_IDLE:
					// A page is requested only when the last row is on screen once scrolling
					// stops. Example: with 20 rows, last visible position 19 equals count minus 1.
					int positon = view.getLastVisiblePosition();
					// lotteryNewsAdapter is set only by the first successful answer, so it must
					// exist by the time the list is scrolled.
					int totalcount = lotteryNewsAdapter.getCount();
					if (positon == totalcount - 1 && !isloading) {
						pageIndex++;
						// Example: PageCount 3 with pages 1 to 3 loaded; the next scroll makes
						// pageIndex 4, shows the notice and sends no request. pageIndex is not
						// stepped back, so each further scroll raises it again and lands here
						// again.
						if(pageIndex > PageCount){
							txt_loading.setText("没有更多数据");
							showLoading();
							// The 1000 ms delay matches the show animation, so the notice starts
							// to fade once it has fully appeared.
							view.postDelayed(new Runnable() {
								@Override
								public void run() {
									hideLoading();
								}
							}, 1000);
						}else{
							getData();
						}
					}
					break;
				}
			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						switch (checkedId) {
						case R.id.radio0:
							Type = 0;
							break;
						case R.id.radio1:
							Type = 1;
							break;
						case R.id.radio2:
							Type = 2;
							break;
						case R.id.radio3:
							Type = 3;
							break;
						case R.id.radio4:
							Type = 4;
							break;
						}
						// Reset before getData so the new filter starts at page 1; the overlay
						// text is restored because the end-of-list notice may have replaced it.
						pageIndex = 1 ;
						if (lotteryNewsAdapter != null) {
							lotteryNewsAdapter.clearlist();
						}
						txt_loading.setText("正在加载数据，请稍后……");
						getData();
					}
				});
		getData();
	}

	@Override
	protected void onRestart() {
		// This check uses AppManager and AppContext state instead of isOn, and leaves isOn
		// unchanged.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean isStatusOn = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (isStatusOn) {
				// 获取当前存储的手机号码
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");

				String password = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!password.equals("")) {
					startActivity(new Intent(mContext,
							SetPasswordActivity.class));

				}
			}
		}
		super.onRestart();
	}
}
