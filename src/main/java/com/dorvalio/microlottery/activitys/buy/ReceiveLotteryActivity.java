/*
 * Shows a paged list of lottery tickets the user can receive, loaded from the server with the
 * LARGESSLIST task. getData builds an XML body from flag, pageIndex and type and sends it through
 * NetworkService. The listener posts a numbered Message to mHandler, which drops stale answers,
 * creates the adapter from the first non-empty page, and appends each later page to it. Scrolling
 * to the last row while idle asks for the next page, and a result from the filter screen reloads
 * from page 1 with a new type. The lifecycle methods watch for screen-off and restart so they can
 * open SetPasswordActivity when a password is stored.
 */
package com.dorvalio.microlottery.activitys.buy;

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

import com.dorvalio.framework.adapters.RecivierLotteryAdapter;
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
import com.dorvalio.microlottery.beans.ReceiveLotteryBean;
import com.dorvalio.microlottery.beans.ReceiveLotteryListBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;

/**
 * 领取彩票主页
 * 
 */
public class ReceiveLotteryActivity extends BaseActivity implements
		View.OnClickListener {
	ListView listView;// 列表
	TextView layout_top_tv_title;// 显示标题 领取彩票
	Button layout_top_btn_left;// 返回按钮
	ReceiveLotteryListBean receiveLotteryListBean;// 领取彩票列表
	Button layout_top_btn_right;// 筛选按钮
	Context mContext;
	ArrayList<ReceiveLotteryBean> list = new ArrayList<ReceiveLotteryBean>();
	/**
	 * Sent as the Flag element of every request; nothing in this class changes it.
	 */
	String flag = "1";
	/**
	 * Sent as the Type element; stays "-1" until the filter screen returns a type with result code
	 * 2.
	 */
	String type = "-1";
	/**
	 * 1-based number of the page being requested; it is raised before a load and lowered again
	 * when that load cannot happen or fails.
	 */
	int pageIndex = 1;
	/**
	 * Stays 0 until the first non-empty page arrives; after that it holds the server's page count
	 * from the latest non-empty page.
	 */
	int pageCount = 0;
	/**
	 * Set just before a request is sent and cleared only in the handler for the latest answer, so
	 * the scroll listener never starts a second page load while one is pending.
	 */
	boolean isloading;// 一页正在加载
	/** Numbers the requests; only the answer to the latest one is shown. */
	int lastRequest;
	RecivierLotteryAdapter recivierLotteryAdapter;
	RelativeLayout mRelativeLoading;// 加载动画
	TextView txt_loading;// 正在加载数据。。。
	
	//解决锁屏了，但又立刻打开不需要密码，在放到后台   会出现要密码的问题
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set to true when the screen turns off while this activity is paused; onResume reads it to
	 * decide whether to ask for the password.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_drawingrecord);
		init();
		getData();
	}
	
	
	/**
	 * A screen listener is registered on every pause; onDestroy unregisters it.
	 */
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
	
	@Override
	protected void onResume() {

		// The password screen opens only if all three hold: the screen went off, the "status" flag
		// in "myconfig" is true, and a password is stored under "password" plus the saved
		// username. isOn is reset only when the screen is actually started.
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
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");

		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setOnClickListener(this);
		layout_top_btn_right.setText("筛选");
		
		mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);//加载动画（正在加载数据）
		txt_loading = (TextView) findViewById(R.id.txt_loading);//正在加载数据。。。

		listView = (ListView) findViewById(R.id.ListView1);
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {

			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch (scrollState) {

				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
					/*
					 * 当滚到最后一行且最后一行能够完全显示的时候，达到预定条件开始装载
					 * 
					 * getLastVisiblePosition()获得可以显示的最后一个item的position
					 * 
					 * getCount() -1获得最后一个item的position
					 * 
					 * getCount()： items的数目。
					 */
					int positon = view.getLastVisiblePosition();
					int totalcount = recivierLotteryAdapter.getCount();
					// The next page loads only when the last visible position is the adapter's
					// last index and no load is pending. For example, with 20 rows the last
					// visible position must be 19.
					if (positon == (totalcount - 1) && !isloading) {

						pageIndex++;
						// pageIndex is raised before this check. With pageCount 3 it goes from 3
						// to 4, the check is true, and the "no more data" banner shows instead of
						// a request; each further scroll raises it again and shows the same
						// banner.
						if (pageIndex > pageCount) {
						    txt_loading.setText("没有更多数据");
							showLoading();
							// The banner is hidden after 1000 ms by a runnable posted to the list
							// view.
							view.postDelayed(new Runnable() {
								@Override
								public void run() {
									hideLoading();
								}
							}, 1000);
							return;
						}
						getData();

					}

					break;
				}

			}

			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				ReceiveLotteryBean receiveLotteryBean = new ReceiveLotteryBean();
				// The row's bean comes from the adapter, and its id is passed as the "Id" extra
				// that ReceiveLotteryDetailActivity reads.
				receiveLotteryBean = (ReceiveLotteryBean) recivierLotteryAdapter.getItem(
						position);
				startActivity(new Intent(ReceiveLotteryActivity.this,
						ReceiveLotteryDetailActivity.class).putExtra("Id",
						receiveLotteryBean.getId()));

			}
		});

	}

	/**
	 * 展示动画（正在加载数据）
	 */
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		// The banner fades from 0 to 1 alpha and scales from 0 to full size, both over 1 second
		// and played together.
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
	 * 关闭动画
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
	
	
	// 领取彩票查询
		void getData() {
			// With no network a dialog is shown and nothing is sent, so lastRequest is not raised
			// and isloading is left as it was.
			if (!GloableData.checkNetwork(mContext)) {// 验证网络
				GloableData.getNoInternetDg(mContext);
				// The page asked for is not loaded: the next scroll asks for it again.
				if (pageIndex > 1) {
					pageIndex--;
				}
				return;
			}
			showLoading();
			isloading = true;
			NetworkService networkService = NetworkService.getInstance(this);
			// The message is taken and stamped with the new request number before sending, so the
			// handler can later compare it with the latest number.
			final Message message = mHandler.obtainMessage();
			message.arg1 = ++lastRequest;
			// The body is built by string concatenation. For example, flag "1", page 2 and type
			// "-1" give <Flag>1</Flag><PageIndex>2</PageIndex><Type>-1</Type>, and the Sid comes
			// from the default preferences.
			networkService.requestData( // 请求数据
					XmlSeed.Getvalues(
							XmlTask.LARGESSLIST,
							Preferences.getPrefer(this).getString("Sid", ""),
							"<Flag>"
									+ flag
									+ "</Flag><PageIndex>"
									+ pageIndex
									+ "</PageIndex><Type>"
									+ type
									+ "</Type>"), XmlTask.LARGESSLIST,
					new RequestListener() {

						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							if (result != null) {
								if (result.statu) {
									message.obj = result.obj;
									// what 0 carries the page in obj.
									// what -1 carries the server's message text.
									message.what = 0;
								} else {
									message.what = -1;
									message.obj = result.message;

								}
								// When the listener gets a null result, no message is sent.
								message.sendToTarget();
							}
						}
					});
		}

	/**
	 * 界面控件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			finish();
			break;
		case R.id.layout_top_btn_right: // 筛选按钮
			// The filter screen is started with request code 1, but onActivityResult switches only
			// on the result code.
			startActivityForResult(new Intent(this,
					FilterReceiveLotteryStatus.class), 1);
			break;
		default:
			break;

		}
	}

	/**
	 * 筛选按钮监听事件，来显示具体的筛选结果
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		switch (resultCode) {
		// Result code 2 brings a new "type". The page goes back to 1, the current adapter's list
		// is cleared, and a new request is sent whose number supersedes any pending one.
		case 2:
			type = data.getStringExtra("type");
			pageIndex = 1;
			if (recivierLotteryAdapter != null) {

				recivierLotteryAdapter.clearlist();
			}
			txt_loading.setText("正在加载数据，请稍后……");
			getData();

			break;

		default:
			break;
		}
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			// An answer to a request made before a reload or a filter change is dropped.
			if (msg.arg1 != lastRequest) {
				return;
			}
			// The banner is hidden and isloading cleared only for the latest request, because
			// stale answers have already returned above.
			hideLoading();//关闭加载动画
			isloading = false;
			switch (msg.what) {
			case -1://服务器端异常
				// The page asked for did not come: the next scroll asks for it again.
				if (pageIndex > 1) {
					pageIndex--;
				}
				String s = (String) msg.obj;
				// Only this exact server text sends the user to the login screen; any other error
				// text is shown as a toast.
				if (s.equals("尚未登录，请重新登录")) {
					MyToast.ShowShortToast(mContext, "请先登录");
					startActivity(new Intent(mContext, LoginActivity.class));
				} else {
					MyToast.ShowShortToast(mContext, s);
				}
				break;
			case 0://请求成功，显示数据
				receiveLotteryListBean = (ReceiveLotteryListBean) msg.obj;
				// The adapter is built from the first non-empty page only. An empty first page
				// leaves it null and leaves pageCount unchanged.
				if (recivierLotteryAdapter == null
						|| recivierLotteryAdapter.equals("")) {
					if (receiveLotteryListBean.getList() != null
							&& receiveLotteryListBean.getList().size() > 0) {
						recivierLotteryAdapter = new RecivierLotteryAdapter(
								mContext, receiveLotteryListBean.getList());
						listView.setAdapter(recivierLotteryAdapter);
						// The page count arrives as a string and is parsed with Integer.valueOf,
						// which throws NumberFormatException on non-numeric text.
						pageCount = Integer.valueOf(receiveLotteryListBean
								.getPageCount());
					}
				} else {
					// After a filter change the adapter already exists, so page 1 of the new type
					// is appended to the cleared list here.
					if (receiveLotteryListBean.getList() != null
							&& receiveLotteryListBean.getList().size() > 0) {
						recivierLotteryAdapter
								.addMoreDrawingRecord(receiveLotteryListBean
										.getList());
						recivierLotteryAdapter.notifyDataSetChanged();
						pageCount = Integer.valueOf(receiveLotteryListBean
								.getPageCount());
					}
				}
				break;

			}
			super.handleMessage(msg);
		}
	};

	
	//这个是另个页面回到这个页面要执行的方法，用于在首页点击退出后，按一些功能会要输入密码的问题
	@Override
	protected void onRestart() {

		// The check runs only when AppManager reports a stop and AppContext.isStatus is true. It
		// then applies the same preference and stored-password test as onResume, but without a
		// screen-off flag.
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
