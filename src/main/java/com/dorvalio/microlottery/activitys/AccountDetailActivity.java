/*
 * Shows the user's account records as a list, loaded one server page at a time and filtered by the
 * record type chosen in a radio group. Each load sends a COUNTDETAILS request with the page number
 * and type, tagged with a running counter. The answer reaches mHandler on the main thread, which
 * either creates the adapter or appends to it, and then updates the page count. Scrolling to the
 * last row asks for the next page, and changing the filter clears the list and starts again from
 * page 1.
 */
package com.dorvalio.microlottery.activitys;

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
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.framework.adapters.AccountDetailAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.AccountDetailBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

public class AccountDetailActivity extends BaseActivity implements
		View.OnClickListener {
	Context mContext;
	TextView layout_top_tv_title;
	Button layout_top_btn_left;
	ListView listView;
	AccountDetailBean accountDetailBean;
	AccountDetailAdapter accountDetailAdapter;
	RelativeLayout mRelativeLoading;
	TextView txt_loading;
	/**
	 * True from the moment a request is sent until mHandler handles its answer. While it is set,
	 * reaching the bottom of the list asks for no further page.
	 */
	boolean isloading;
	/** Numbers the requests; only the answer to the latest one is shown. */
	int lastRequest;
	int startIndex = 1;
	/**
	 * Number of pages reported by the latest answer; it stays 0 until the first answer arrives.
	 */
	Integer PageCount = 0;
	RadioGroup radioGroup;
	/**
	 * Record type sent as <Type>: 0 to 4, one value for each radio button.
	 */
	int Type = 0;
	int PageIndex = 1;
	int RechargeType = 1;
	int Status = 0;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set when the screen turns off after this activity has paused. Cleared when the screen turns
	 * back on or when the gesture screen is opened.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_accountdetail);
		init();
	}

	@Override
	protected void onPause() {
		super.onPause();

		// 开启mScreenObserver服务获取手机屏幕状态(锁屏or解锁)的广播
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

		// The gesture screen opens only if the "status" flag in "myconfig" is true and a gesture
		// password is stored under "password" plus the saved user name. Otherwise isOn stays set
		// and the check runs again on the next resume.
		if (isOn) {
			Boolean boo = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (boo) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String gesturepwd = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!gesturepwd.equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
					isOn = false;
				}
			}
		}

		super.onResume();

	}

	@Override
	protected void onDestroy() {
		// 解除锁屏服务
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("账户详情");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		txt_loading = (TextView) findViewById(R.id.txt_loading);
		listView = (ListView) this.findViewById(R.id.ListView1);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {

				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					int positon = view.getLastVisiblePosition();
					int totalcount = accountDetailAdapter.getCount();
					if (positon == totalcount - 1 && !isloading) {
						PageIndex++;
						// Example: with PageCount 3 and page 3 loaded, PageIndex becomes 4. No
						// request is sent, and the notice shows for one second.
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
			public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

			}
		});

		radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.radio0) {
					Type = 0;
				} else if (checkedId == R.id.radio1) {
					Type = 1;
				} else if (checkedId == R.id.radio2) {
					Type = 2;
				} else if (checkedId == R.id.radio3) {
					Type = 3;
				} else if (checkedId == R.id.radio4) {
					Type = 4;
				}
				txt_loading.setText("正在加载数据，请稍后……");
				// 首次加载失败时适配器尚未创建
				if (accountDetailAdapter != null) {
					accountDetailAdapter.clearlist();
				}
				// Restarts paging from page 1. The new request also takes a new number, so an
				// older page still on its way is dropped.
				PageIndex = 1;
				getData();
			}
		});
		getData();

	}

	/**
	 * Makes the loading bar visible, then grows it from nothing and fades it in over one second.
	 * With no pivot given, the scale runs from the view's top-left corner.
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
	 * Reverse of showLoading: shrinks and fades the bar over one second, but sets it INVISIBLE in
	 * the same call rather than when the animation ends.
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

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		default:
			break;
		}
	}

	void getData() {
		// Offline, only the no-network dialog shows; isloading and the loading bar are left as
		// they were.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (PageIndex > 1) {
				PageIndex--;
			}
		} else {
			isloading = true;
			showLoading();
			NetworkService networkService = NetworkService
					.getInstance(AccountDetailActivity.this);
			// The message is taken here on the calling thread. The callback fills it in later and
			// posts it to mHandler.
			final Message message = mHandler.obtainMessage();
			// Example: a third load sends arg1 3. If a filter change then sends request 4, the
			// answer carrying 3 no longer matches lastRequest and is dropped.
			message.arg1 = ++lastRequest;
			String content = "<PageIndex>" + PageIndex + "</PageIndex>"
					+ "<Type>" + Type + "</Type>";
			networkService.requestData(
					XmlSeed.Getvalues(XmlTask.COUNTDETAILS, Preferences
							.getPrefer(this).getString("Sid", ""), content),
					XmlTask.COUNTDETAILS, new RequestListener() {

						@Override
						public void onFinish(Object response) {
							Result result = (Result) response;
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
		@Override
		public void handleMessage(Message msg) {
			// An answer to a request made before a reload or a filter change is dropped.
			if (msg.arg1 != lastRequest) {
				return;
			}
			hideLoading();
			isloading = false;
			switch (msg.what) {
			case 0:
				accountDetailBean = (AccountDetailBean) msg.obj;

				// The first page creates the adapter and attaches it to the list; later pages are
				// appended to that same adapter.
				if (accountDetailAdapter != null
						&& !accountDetailAdapter.equals("")) {
					accountDetailAdapter.addMoreAccountDatail(accountDetailBean
							.getRecords());
					accountDetailAdapter.notifyDataSetChanged();
				} else {
					accountDetailAdapter = new AccountDetailAdapter(mContext,
							accountDetailBean.getRecords());
					listView.setAdapter(accountDetailAdapter);

				}
				// The page count arrives as text and is parsed on every answer, so each answer
				// resets the limit the scroll listener checks.
				PageCount = Integer.parseInt(accountDetailBean.getPageCount());
				break;
			case -1:
				// The page asked for did not come: the next scroll asks for it again.
				if (PageIndex > 1) {
					PageIndex--;
				}
				String str = (String) msg.obj;
				// This exact server text means the session has ended, so the login screen opens
				// instead of the text being shown.
				if (str.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					MyToast.ShowShortToast(mContext, str);
				}
				break;
			default:
				break;
			}

			super.handleMessage(msg);
		};
	};

	@Override
	protected void onRestart() {
		// Runs when AppManager reports the app was stopped and AppContext.isStatus is set. It
		// makes the same gesture-password check, but ignores isOn and leaves it unchanged.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean boo = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (boo) {
				String phoneno = Preferences.getPrefer(mContext).getString(
						"username", "");
				String gesturepwd = Preferences.getPrefer(this, "myconfig")
						.getString("password" + phoneno, "");
				if (!gesturepwd.equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}

		super.onRestart();
	}
	

}
