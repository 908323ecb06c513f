/*
 * Shows withdrawal records in a list that grows one page at a time. onCreate wires the views and
 * calls getData for page 1. getData sends an XML request carrying the stored Sid and PageIndex,
 * and its callback fills a Message that mHandler handles: the first page creates the adapter and
 * later pages are appended. Scrolling to the last row while idle asks for the next page until
 * PageCount is passed. onPause, onResume and onRestart use isOn and stored preferences to open
 * SetPasswordActivity after the screen went off or the app was stopped.
 */
package com.dorvalio.microlottery.activitys.myaccount;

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

import com.dorvalio.framework.adapters.DrawingRecordListAdapter;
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
import com.dorvalio.microlottery.beans.DrawingRecordListBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

/**
 * 提款记录
 */
public class DrawingRecordActivity extends BaseActivity implements
		View.OnClickListener {

	Context mContext;
	Button layout_top_btn_left;
	TextView layout_top_tv_title;

	// 页面控件
	RelativeLayout mRelativeLoading;
	TextView txt_loading;
	ListView listView;
	DrawingRecordListAdapter drawingRecordListAdapter;
	DrawingRecordListBean drawingRecordListBean;

	/**
	 * 1-based page number sent in the request; the scroll listener raises it before calling
	 * getData, and the failure paths lower it again.
	 */
	Integer PageIndex = 1;
	int startIndex = 1;
	/**
	 * Total pages from the last successful response; it stays 0 until the first page arrives.
	 */
	int PageCount = 0;

	/**
	 * True from the moment getData sends a request until a non-null result comes back; while it is
	 * true, the scroll listener asks for no page.
	 */
	boolean isloading;

	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true by the screen-off callback and false by screen-on; onResume reads it.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawingrecord);
		init();

		getData();
	}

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
		// Opens SetPasswordActivity only when the screen went off, the myconfig flag status is
		// true, and a non-empty password is stored under password plus the current username; isOn
		// is then cleared so the next resume skips this.
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String password1 = Preferences.getPrefer(this,
						"myconfig").getString("password" + phoneno,
						"");
				if (!password1.equals("")) {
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

	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("提款记录");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");

		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		txt_loading = (TextView) findViewById(R.id.txt_loading);
		listView = (ListView) findViewById(R.id.ListView1);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Example: with 20 rows loaded, last visible position 19 equals count minus 1,
					// so the next page is fetched; any other idle position does nothing.
					int positon = view.getLastVisiblePosition();
					int totalcount = drawingRecordListAdapter.getCount();

					// 滑动到最后一条时加载下一页
					if (positon == totalcount - 1 && !isloading) {
						PageIndex = PageIndex + 1;
						// Example: with PageCount 3 and PageIndex raised to 4, the no-more-data
						// label shows for 1000 ms instead of a request; PageIndex is not lowered
						// here.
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
					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}

		});

	}

	/**
	 * Grows from zero size and fades in over one second; AnimationSet(false) lets each animation
	 * keep its own interpolator.
	 */
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0f, 1f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
	}

	public void hideLoading() {

		AlphaAnimation aa = new AlphaAnimation(1f, 0f);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
		// Set right after the shrink-and-fade starts; mHandler calls this for every message,
		// success or failure.
		mRelativeLoading.setVisibility(RelativeLayout.INVISIBLE);
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			finish();
			break;
		}
	}

	/**
	 * Built with the no-argument constructor, so it runs on the looper of the thread that creates
	 * the activity; the network callback reaches the views only through it.
	 */
	Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			hideLoading();
			switch (msg.what) {
			case 0:// 更新成功

				// The first success creates the adapter and attaches it; later pages go into the
				// same adapter, followed by a refresh.
				if (drawingRecordListAdapter != null
						&& !drawingRecordListAdapter.equals("")) {
					drawingRecordListAdapter.addMoreDrawingRecord(drawingRecordListBean
							.getDrawingRecordList());
					drawingRecordListAdapter.notifyDataSetChanged();
				} else {
					drawingRecordListAdapter = new DrawingRecordListAdapter(
							mContext,
							drawingRecordListBean.getDrawingRecordList());
					listView.setAdapter(drawingRecordListAdapter);
				}
				// Integer.valueOf throws NumberFormatException if the bean's page count is not a
				// whole number.
				PageCount = Integer.valueOf(drawingRecordListBean
						.getPageCount());
				break;
			case -1:
				// The page asked for did not come: the next scroll asks for it again.
				if (PageIndex > 1) {
					PageIndex--;
				}
				String m = (String) msg.obj;
				// Only this exact server text leads to LoginActivity; any other failure text is
				// shown as a toast.
				if (m.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					MyToast.ShowShortToast(mContext, m);
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		}

	};

	void getData() {
		// Without a network only the dialog is shown, so isloading and the loading view stay as
		// they were.
		if (!GloableData.checkNetwork(mContext)) {// 网络验证
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (PageIndex > 1) {
				PageIndex--;
			}
		} else {
			showLoading();
			isloading = true;

			NetworkService networkService = NetworkService.getInstance(this);

			// Taken before the request so the callback can fill in what and obj and send it back
			// through mHandler.
			final Message message = mHandler.obtainMessage();

			networkService.requestData(XmlSeed
					.Getvalues(
							XmlTask.WITHDRAWDEPOSITRECORD,
							Preferences.getPrefer(this).getString("Sid", ""),
							"<PageIndex>" + PageIndex + "</PageIndex>"),
					XmlTask.WITHDRAWDEPOSITRECORD, new RequestListener() {

						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							// Only a non-null result clears isloading and sends the message; on
							// success the bean travels in drawingRecordListBean, not in the
							// message.
							if (result != null) {
								isloading = false;
								if (result.statu) {

									drawingRecordListBean = (DrawingRecordListBean) result.obj;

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

		// Same stored-password check as onResume, run when AppManager reports a stop and
		// AppContext.isStatus is set; isOn is not touched.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig")
					.getBoolean("status", false);
			if (b) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String password1 = Preferences.getPrefer(this,
						"myconfig").getString("password" + phoneno,
						"");
				if (!password1.equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}
}
