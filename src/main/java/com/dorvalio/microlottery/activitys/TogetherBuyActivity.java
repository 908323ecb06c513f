/*
 * Shows a paged list of group-buy records for one of three games and keeps it in step with the
 * server. getData sends an XML request for the current game and page, tagged with a running
 * request number; the network callback posts the answer to handler, which drops stale answers,
 * appends the records to the adapter and stores the page count. A scroll that stops on the last
 * row asks for the next page, while onResume and each game choice clear the list and restart at
 * page 1. onPause registers a screen observer whose screen-off flag, with saved preferences, lets
 * onResume open SetPasswordActivity; onRestart makes the same check from app-wide state.
 */
package com.dorvalio.microlottery.activitys;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

import com.dorvalio.framework.adapters.TogherBuyListAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.buy.AddressBookActivity;
import com.dorvalio.microlottery.activitys.buy.LuckPickActivity;
import com.dorvalio.microlottery.activitys.buy.ReceiveLotteryActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.TogherBuyListBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

/**
 * 合买
 */
public class TogetherBuyActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * Set to this activity in init; used as the context for requests, dialogs, preferences and
	 * intents.
	 */
	Context mContext;
	/** 顶部 布局 */
	TextView layout_top_tv_title, layout_top_tv_select;
	Button layout_top_btn_left;
	/**
	 * Shared by both popups, so only one can be open at a time: a click on either trigger while
	 * one is showing just closes it.
	 */
	PopupWindow showCountpop;
	/** 主布局控件 */
	RelativeLayout mRelativeLoading;
	TextView txt_loading;
	ListView listView;
	/** 弹出布局里面的控件 */
	Button layout_btn_doublecolorball, layout_btn_14chang, layout_btn_renjiu;

	Button layout_btn_givelottery, layout_btn_resavedlottery,
			layout_btn_lucknumber;

	private int visibleLastIndex = 0; // 最后的可视项索引
	private int visibleItemCount; // 当前窗口可见项总数
	Button loadmore;

	TogherBuyListAdapter togherBuyListAdapter;

	TogherBuyListBean togherBuyListBean;

	/**
	 * Game codes sent in the request, indexed by GameNameIndex: 0, 1 and 2 match the three game
	 * buttons in the selection popup.
	 */
	String[] GameName = { "ssq", "ZuCai14", "ZuCai9" };

	int GameNameIndex = 0;
	/**
	 * One-based page to request next; reset to 1 on resume and on every game switch.
	 */
	int pageIndex = 1;
	/**
	 * Page count from the last non-empty answer; stays 0 until one arrives, so before that the
	 * idle-scroll check asks for no further page.
	 */
	int PageCount = 0;
	/**
	 * True from the moment a request is sent until its answer is handled; blocks a second page
	 * request while one is pending.
	 */
	boolean isloading;// 一页正在加载
	/** Numbers the requests; only the answer to the latest one is shown. */
	int lastRequest;

	/**
	 * Registered only from onPause and stopped in onDestroy.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true when the screen turns off while the observer is registered, and back to false when
	 * it turns on; read in onResume.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_togherbuy);
		init();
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
	protected void onDestroy() {
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}

	/**
	 * Runs on the main thread, so list and adapter changes here are made on the UI thread.
	 * msg.arg1 carries the request number and msg.obj the parsed bean, as posted from getData.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {

			// An answer to a request made before a reload or a game switch is dropped.
			if (msg.arg1 != lastRequest) {
				return;
			}
			// The bean is cast without a check; a null answer body arrives here as null.
			togherBuyListBean = (TogherBuyListBean) msg.obj;
			hideLoading();
			isloading = false;
			// The page asked for did not come: the next scroll asks for it again.
			if (togherBuyListBean == null && pageIndex > 1) {
				// Example: a scroll raised pageIndex from 2 to 3 and the answer has no bean, so
				// pageIndex goes back to 2.
				pageIndex--;
			}

			// The message carries its own answer. A failed request (no bean) or an empty page
			// leaves the list and PageCount unchanged.
			if (togherBuyListBean != null && togherBuyListBean.getTogherBuyList_Records() != null
					&& togherBuyListBean.getTogherBuyList_Records().size() > 0) {
				// Once created, the adapter is kept for the activity's life; after a reset it is
				// only cleared, so the first page of a new game is appended to an empty list.
				if (togherBuyListAdapter != null
						&& !togherBuyListAdapter.equals("")) {
					togherBuyListAdapter
							.addMoreTogherBuy(togherBuyListBean
									.getTogherBuyList_Records());
					togherBuyListAdapter.notifyDataSetChanged();
				} else {
					togherBuyListAdapter = new TogherBuyListAdapter(mContext,
							togherBuyListBean.getTogherBuyList_Records());
					listView.setAdapter(togherBuyListAdapter);
				}

				// Only a non-empty answer updates the total that the scroll listener compares
				// pageIndex against.
				PageCount = Integer.valueOf(togherBuyListBean.getPageCount());
			}

			// Set anew on every handled answer; a tap on a row has no effect.
			listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

				@Override
				public void onItemClick(AdapterView<?> parent, View view,
						int position, long id) {

				}
			});
			super.handleMessage(msg);
		}

	};

	/**
	 * Wires the title bar, the loading overlay and the list; the first request is not sent here
	 * but from onResume, which follows onCreate.
	 */
	private void init() {
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("合买--双色球");

		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("特色功能");
		layout_top_btn_left.setBackgroundResource(R.drawable.btn_bg);

		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
		txt_loading = (TextView) findViewById(R.id.txt_loading);

		layout_top_tv_select = (TextView) findViewById(R.id.layout_top_tv_select);
		layout_top_tv_select.setOnClickListener(this);
		layout_top_btn_left.setOnClickListener(this);

		listView = (ListView) findViewById(R.id.listView1);

		// Only the idle state is handled: pages are requested when scrolling stops, not while it
		// runs.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					// Compared with the last adapter index, so a request is sent only when the
					// final row is on screen and nothing is loading.
					int positon = view.getLastVisiblePosition();
					int totalcount = togherBuyListAdapter.getCount();
					if (positon == totalcount - 1 && !isloading) {
						// 加载更多
						if (pageIndex <= PageCount) {
							// Example: PageCount 3 and pageIndex 2 give pageIndex 3 and a request
							// for page 3.
							pageIndex++;
							getData();
						} else {
							// Past the last page the overlay shows a notice and is hidden again
							// after one second.
							txt_loading.setText("没有更多数据");
							showLoading();
							view.postDelayed(new Runnable() {
								@Override
								public void run() {
									hideLoading();
								}
							}, 1000);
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
	 * 做网络链接
	 */

	private void getData() {
		// Without a network only the dialog is shown; isloading and lastRequest are left
		// untouched.
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (pageIndex > 1) {
				pageIndex--;
			}
		} else {
			showLoading();
			isloading = true;
			// The number is bumped before sending and captured in a final local, so the callback
			// can tag its message even if later requests bump lastRequest again.
			final int request = ++lastRequest;
			NetworkService networkService = NetworkService
					.getInstance(TogetherBuyActivity.this);
			// The body names the game and page, e.g. GameNameIndex 0 and pageIndex 2 give
			// "<GameName>ssq</GameName><PageIndex>2</PageIndex>", sent with the session id saved
			// under "Sid".
			networkService
					.requestData(
							XmlSeed.Getvalues(
									XmlTask.TOGHERBUYLIST,
									Preferences.getPrefer(
											TogetherBuyActivity.this).getString(
											"Sid", ""),
									"<GameName>" + GameName[GameNameIndex]
											+ "</GameName><PageIndex>" + pageIndex
											+ "</PageIndex>"),
							XmlTask.TOGHERBUYLIST, new RequestListener() {
								@Override
								public void onFinish(Object obj) {
									// A null result posts nothing, so handler is not reached for
									// that request.
									if (obj != null) {
										Result result = (Result) obj;
										handler.obtainMessage(0, request, 0, result.obj).sendToTarget();
									}
								}
							});
		}
	}

	/**
	 * Makes the overlay visible first, then fades and scales it in together over one second.
	 */
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0, 1);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(0.0f, 1.0f, 0.0f, 1.0f);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
	}

	// 隐藏加载进度
	public void hideLoading() {
		// Runs the reverse fade and scale, then sets the overlay invisible at once.
		AlphaAnimation aa = new AlphaAnimation(1, 0);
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
	 * Acts as a toggle: a second click on the game selector closes the popup instead of opening
	 * another.
	 */
	private void showPop() {
		if ((showCountpop != null && showCountpop.isShowing())) {
			showCountpop.dismiss();
			return;
		} else {

			View view = LayoutInflater.from(TogetherBuyActivity.this).inflate(
					R.layout.layout_togherbuy_select, null);
			layout_btn_doublecolorball = (Button) view
					.findViewById(R.id.layout_btn_doublecolorball);
			layout_btn_doublecolorball.setOnClickListener(this);
			layout_btn_14chang = (Button) view
					.findViewById(R.id.layout_btn_14chang);
			layout_btn_14chang.setOnClickListener(this);
			layout_btn_renjiu = (Button) view
					.findViewById(R.id.layout_btn_renjiu);
			layout_btn_renjiu.setOnClickListener(this);

			DisplayMetrics dm = new DisplayMetrics();
			TogetherBuyActivity.this.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			int screenWidth = dm.widthPixels;
			// 弹出框的宽度和高度设置
			showCountpop = new PopupWindow(view, screenWidth, 200);

			// A background drawable together with outside-touchable lets a touch outside the popup
			// close it.
			showCountpop.setBackgroundDrawable(new BitmapDrawable());
			showCountpop.setOutsideTouchable(true);

			showCountpop.showAsDropDown(layout_top_tv_title);
			showCountpop.setAnimationStyle(R.anim.layout_enter_top2bottom);

		}

	}

	/**
	 * Called after a game is chosen; does nothing if no popup is showing.
	 */
	void dissPop() {
		if ((showCountpop != null && showCountpop.isShowing())) {
			showCountpop.dismiss();
		}
	}

	/**
	 * Builds the feature popup from the title bar's left button; it toggles the same way as
	 * showPop and spans the full width with content height.
	 */
	private void showPop1() {
		if ((showCountpop != null && showCountpop.isShowing())) {
			showCountpop.dismiss();
			return;
		} else {

			View view = LayoutInflater.from(TogetherBuyActivity.this).inflate(
					R.layout.layout_specialservice, null);
			layout_btn_givelottery = (Button) view
					.findViewById(R.id.layout_btn_givelottery);
			layout_btn_givelottery.setOnClickListener(this);
			layout_btn_resavedlottery = (Button) view
					.findViewById(R.id.layout_btn_resavedlottery);
			layout_btn_resavedlottery.setOnClickListener(this);
			layout_btn_lucknumber = (Button) view
					.findViewById(R.id.layout_btn_lucknumber);
			layout_btn_lucknumber.setOnClickListener(this);

			DisplayMetrics dm = new DisplayMetrics();
			TogetherBuyActivity.this.getWindowManager().getDefaultDisplay()
					.getMetrics(dm);
			// 弹出框的宽度和高度设置
			showCountpop = new PopupWindow(view, LayoutParams.MATCH_PARENT,
					LayoutParams.WRAP_CONTENT);

			showCountpop.setBackgroundDrawable(new BitmapDrawable());
			showCountpop.setOutsideTouchable(true);

			showCountpop.showAsDropDown(layout_top_tv_title);
			showCountpop.setAnimationStyle(R.anim.layout_enter_top2bottom);

		}

	}

	void dissPop1() {
		if ((showCountpop != null && showCountpop.isShowing())) {
			showCountpop.dismiss();
		}
	}

	/**
	 * The lock check comes before super.onResume, and isOn is cleared only when
	 * SetPasswordActivity is actually started.
	 */
	@Override
	protected void onResume() {
		// Needs all three: the screen went off while paused, the "status" flag in "myconfig" is
		// true, and a password is stored under "password" followed by the saved username.
		if (isOn) {
			Boolean isAlways = Preferences.getPrefer(TogetherBuyActivity.this,
					"myconfig").getBoolean("status", false);
			if (isAlways) {
				final String phoneno = Preferences.getPrefer(
						TogetherBuyActivity.this).getString("username", "");
				String IsSaveDEV = Preferences.getPrefer(
						TogetherBuyActivity.this,
						"myconfig").getString(
						"password" + phoneno, "");
				if (!IsSaveDEV.equals("")) {
					startActivity(new Intent(TogetherBuyActivity.this,
							SetPasswordActivity.class));
					isOn = false;
				}
			}
		}
		super.onResume();
		// Every resume drops the shown records and reloads from page 1; the new request number
		// makes answers to earlier requests ignored.
		if (togherBuyListAdapter != null) {
			togherBuyListAdapter.clearlist();
			togherBuyListAdapter.notifyDataSetChanged();
		}
		pageIndex = 1;
		getData();
	}

	@Override
	public void onClick(View view) {
		// The first two cases open the popups; the next three switch game and reload; the last
		// three close the feature popup and open another screen.
		switch (view.getId()) {
		case R.id.layout_top_btn_left:// 特色功能
			showPop1();
			break;
		case R.id.layout_top_tv_select:// 切换
			showPop();
			break;
		// Each game case sets the title and index, resets to page 1, closes the popup, empties the
		// list and sends a fresh request.
		case R.id.layout_btn_doublecolorball:
			layout_top_tv_title.setText("合买--双色球");
			GameNameIndex = 0;
			pageIndex = 1;
			dissPop();
			if (togherBuyListAdapter != null) {
				togherBuyListAdapter.clearlist();
				togherBuyListAdapter.notifyDataSetChanged();
			}
			getData();
			break;
		case R.id.layout_btn_14chang:
			layout_top_tv_title.setText("合买--14场");
			GameNameIndex = 1;
			pageIndex = 1;
			dissPop();
			if (togherBuyListAdapter != null) {
				togherBuyListAdapter.clearlist();
				togherBuyListAdapter.notifyDataSetChanged();
			}
			getData();
			break;
		case R.id.layout_btn_renjiu:
			layout_top_tv_title.setText("合买--任九");
			GameNameIndex = 2;
			pageIndex = 1;
			dissPop();
			if (togherBuyListAdapter != null) {
				togherBuyListAdapter.clearlist();
				togherBuyListAdapter.notifyDataSetChanged();
			}
			getData();
			break;

		/********* 特色功能 **************/

		case R.id.layout_btn_givelottery:// 派奖
			// Closes the feature popup before leaving, so it is not showing when the user comes
			// back.
			dissPop1();
			startActivity(new Intent(mContext, AddressBookActivity.class));
			break;
		case R.id.layout_btn_resavedlottery:// 收奖
			dissPop1();
			startActivity(new Intent(mContext, ReceiveLotteryActivity.class));
			break;
		case R.id.layout_btn_lucknumber:// 幸运选号
			dissPop1();
			startActivity(new Intent(mContext, LuckPickActivity.class));
			break;
		}
	}

	/**
	 * Runs the same password check as onResume, but gated by the app-wide stop state and status
	 * flag instead of the screen-off flag.
	 */
	@Override
	protected void onRestart() {
		if (AppManager.getAppManager().isOnStop()) {
			if (AppContext.isStatus) {
				Boolean isAlways = Preferences.getPrefer(mContext,
						"myconfig").getBoolean("status", false);
				if (isAlways) {
					final String phoneno = Preferences.getPrefer(mContext)
							.getString("username", "");
					String IsSaveDEV = Preferences.getPrefer(mContext,
							"myconfig").getString(
							"password" + phoneno, "");
					if (!IsSaveDEV.equals("")) {
						startActivity(new Intent(mContext,
								SetPasswordActivity.class));
					}
				}
			}
		}
		super.onRestart();
	}

}
