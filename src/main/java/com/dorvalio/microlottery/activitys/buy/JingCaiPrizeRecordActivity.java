/*
 * Shows a paged list of draw results for one game, with a wheel dialog to jump to a chosen date or
 * issue. The game name from the launching intent picks the path: "RQSPFu" uses getRaceSingleData,
 * keyed by Issue, and any other name uses getData, keyed by GameName and Date. Both build an XML
 * request with the stored "Sid", and their network callback posts a message to mHandler. On the
 * main thread, mHandler appends rows to the list adapter, refills the wheel's choices and stores
 * the page count. PageIndex, pageCount and isloading are shared by the scroll listener, the
 * request methods and the handler. The lifecycle methods open SetPasswordActivity when the screen
 * went off or the app was stopped and a password is saved.
 */
package com.dorvalio.microlottery.activitys.buy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.framework.adapters.JingCaiPrizeRecordAdapter;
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
import com.dorvalio.microlottery.beans.DataLotteryBean;
import com.dorvalio.microlottery.beans.SMGLotteryListBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.customview.wheelview.DateSelectAdapter;
import com.dorvalio.microlottery.customview.wheelview.OnWheelChangedListener;
import com.dorvalio.microlottery.customview.wheelview.WheelView;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;

/**
 * 竞彩开奖记录
 */
public class JingCaiPrizeRecordActivity extends BaseActivity implements View.OnClickListener 
{
	/**
	 * Request keys: GameName comes from the intent, while Date and Issue stay empty until a value
	 * is picked in the wheel dialog, so the first request carries empty Date or Issue tags.
	 */
	String GameName="";
	String Date="";
	String Issue="";

	/**
	 * Holds the rows of the last successful response; the handler rebuilds itemsDate from it.
	 */
	ArrayList<DataLotteryBean>listDate=new ArrayList<DataLotteryBean>();
	SMGLotteryListBean smgLotteryListBean;
	boolean statusFlag=false;
	TextView act_tv_lotterydate,txt_loading;                      //title旁边的对阵日期
	ImageButton act_ib_lotterydate;
	Button layout_top_btn_left,layout_top_btn_right;          //顶部布局左右两个按钮
	TextView layout_top_tv_title;                             //title
    /**
     * Choices for the wheel dialog, each an issue or a date string from the last response; empty
     * until a response with rows arrives.
     */
    private  String  [] itemsDate=new String[]{};
    ArrayAdapter<String> adapterDate;
    ListView listView;
    Context mContext;
    RelativeLayout mRelativeLoading;
    JingCaiPrizeRecordAdapter jingCaiPrizeRecordAdapter;
    private  AlertDialog.Builder alertDialog;
    DateSelectAdapter dateSelectAdapter;
    private  WheelView wheelView;
    /**
     * Total pages reported by the last successful response; 0 until then.
     */
    int pageCount=0;
	/**
	 * 1-based page number sent as PageIndex; raised by the scroll listener, lowered when a load
	 * fails, and reset to 1 when a new date or issue is chosen.
	 */
	Integer PageIndex=1;
	/**
	 * Set by the request methods and cleared by the handler, so a second scroll to the end does
	 * not start an overlapping request.
	 */
	boolean isloading;// 一页正在加载
	
	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_jingcai_prizerecord);
		GameName=this.getIntent().getStringExtra("GameName");
		// init must run before the first request, since the request methods use mContext and the
		// loading views it sets up.
		init();
		if (GameName.equals("RQSPFu")) {
			getRaceSingleData();
		}
		else
		{
			getData();
		}
	}

	private void init() 
	{
		mContext=this;
		layout_top_tv_title=(TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("竞彩开奖记录");
		layout_top_btn_left=(Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_left.setText("返回");
		act_tv_lotterydate=(TextView) findViewById(R.id.act_tv_lotterydate);
		act_ib_lotterydate=(ImageButton) findViewById(R.id.act_ib_lotterydate);
		act_ib_lotterydate.setOnClickListener(this);
		mRelativeLoading=(RelativeLayout)findViewById(R.id.loading);
		txt_loading=(TextView)findViewById(R.id.txt_loading);
		listView=(ListView) findViewById(R.id.act_lv_lotteryRecord);
		
		// Loads the next page when scrolling stops with the last row visible.
		listView.setOnScrollListener(new AbsListView.OnScrollListener() {
			
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
				switch(scrollState){
				case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:

					// For example, with 10 rows the last index is 9, so the load fires only when
					// getLastVisiblePosition returns 9.
					int positon=view.getLastVisiblePosition();
					int totalcount=jingCaiPrizeRecordAdapter.getCount(); 

					if(positon==totalcount-1&&!isloading)
					{
						// PageIndex is incremented before the check; past the last page it stays. For
						// example, with pageCount 3, reaching the end of page 3 sets it to 4, and
						// each later scroll to the end raises it further and shows "没有更多数据" again.
						++PageIndex ;
						if(PageIndex>pageCount)    //如果大于总的页数
						{
							txt_loading.setText("没有更多数据");
							showLoading();
							view.postDelayed(new Runnable() {
								@Override
								public void run() {
									hideLoading();
								}
							}, 1000);
						}
						else{
							if (GameName.equals("RQSPFu")) {
								getRaceSingleData();
							}
							else
							{
								getData();
							}
						}
		
					}
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
					break;
				case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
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
	 * Shows the loading overlay, growing and fading it in together over 1000 ms;
	 * AnimationSet(false) lets each animation keep its own interpolator.
	 */
	public void showLoading() {
		mRelativeLoading.setVisibility(View.VISIBLE);
		AlphaAnimation aa = new AlphaAnimation(0, 1.0f);
		aa.setDuration(1000);

		ScaleAnimation sa = new ScaleAnimation(0, 1.0f, 0, 1.0f);
		sa.setDuration(1000);

		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
	}
	
	/**
	 * Runs the reverse scale and fade and marks the overlay INVISIBLE in the same call, not after
	 * the animation ends.
	 */
	public void hideLoading() {
		AlphaAnimation aa = new AlphaAnimation(1.0f, 0);
		aa.setDuration(1000);
		ScaleAnimation sa = new ScaleAnimation(1.0f, 0, 1.0f, 0);
		sa.setDuration(1000);
		AnimationSet set = new AnimationSet(false);
		set.addAnimation(sa);
		set.addAnimation(aa);
		mRelativeLoading.setAnimation(set);
		mRelativeLoading.startAnimation(set);
		mRelativeLoading.setVisibility(View.INVISIBLE);
		
	}
	
	@Override
	public void onClick(View v) 
	{
		switch (v.getId()) {
		case R.id.act_ib_lotterydate:
			showDateDialog();
			break;
		// mContext is this activity, so the back button closes it.
		case R.id.layout_top_btn_left:
			((Activity)mContext).finish();
			break;
		default:
			break;
		} 
	}
	/**
	 * Builds a new dialog each time, with a wheel over the current itemsDate; "确定" reloads from
	 * page 1 for the chosen entry and "取消" just closes.
	 */
	private void showDateDialog() {
		alertDialog = new AlertDialog.Builder(this);
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_wheel, null);  

        wheelView = (WheelView) view.findViewById(R.id.wheelview_date);
        alertDialog.setView(view);

        alertDialog.setNeutralButton("取消", null);
        alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
            	// Before a response has filled the wheel there is no issue or date to choose, and
            	// the list's adapter may not exist yet.
            	if (itemsDate.length == 0) {
            		return;
            	}
            	// Existing rows are dropped so the chosen day's or issue's results replace them
            	// instead of being appended.
            	jingCaiPrizeRecordAdapter.clearlist();
            	if (GameName.equals("RQSPFu")) {
            		Issue=DateSelectAdapter.strings[wheelView.getCurrentItem()].toString();
				}
            	else {
            		// The wheel shows dates with dashes, but the request takes them without, e.g.
            		// "YYYY-MM-DD" is sent as "YYYYMMDD".
            		Date=(DateSelectAdapter.strings[wheelView.getCurrentItem()].toString()).replace("-", "");
				}
            	act_tv_lotterydate.setText(DateSelectAdapter.strings[wheelView.getCurrentItem()]);
            	PageIndex=1;
            	if (GameName.equals("RQSPFu")) {
            		getRaceSingleData();
            	}else {
            		getData();
				}
            	
            }
        });

        dateSelectAdapter = new DateSelectAdapter();
        // setStrings is static, and the button handler reads the choices back through
        // DateSelectAdapter.strings, so the index from wheelView.getCurrentItem() refers to this
        // array.
        DateSelectAdapter.setStrings(itemsDate);

        wheelView.setAdapter(dateSelectAdapter);

        addChangingListener(wheelView, "");
        alertDialog.show();
		
	}
	
	/**
	 * Sets the wheel's label on each change: "s" is appended unless the new index is 1, so with
	 * the empty label passed here index 1 gets "" and any other index gets "s".
	 */
	private void addChangingListener(final WheelView wheel, final String label) {
        wheel.addChangingListener(new OnWheelChangedListener() {
            @Override
            public void onChanged(WheelView wheel, int oldValue, int newValue) {
                wheel.setLabel(newValue != 1 ? label + "s" : label);
            }
        });
    }

	/**
	 * Created as a field on the main thread, so messages sent from the network callbacks are
	 * handled on the UI thread; what is 0 for success and -1 for failure, with the server's
	 * message in obj.
	 */
	Handler mHandler=new Handler(){

		@Override
		public void handleMessage(Message msg) 
		{
			// Every reply ends the loading state, so the scroll listener may ask for another page.
			hideLoading();
			isloading = false;
			switch (msg.what) {
			case -1:
				// The page asked for did not come: the next scroll asks for it again.
				if (PageIndex > 1) {
					PageIndex--;
				}
				String str=(String)msg.obj;
				MyToast.ShowShortToast(mContext, str);
				break;
			case 0:
				String strMsg=(String)msg.obj;
				// On success the request methods leave obj unset, so a toast is shown only when a
				// non-empty string was attached.
				if (strMsg!=null&&!strMsg.equals("")) {
					MyToast.ShowShortToast(mContext,strMsg);
				}
				listDate.clear();
				listDate=smgLotteryListBean.getList();
				if (listDate!=null&&listDate.size()>0) {
					// Rebuilt only when the response holds rows; otherwise the previous choices
					// stay in the wheel.
					itemsDate=new String[listDate.size()];

					if (GameName.equals("RQSPFu")) {
						for (int i = 0; i < listDate.size(); i++) {
							itemsDate[i]=listDate.get(i).getIssue().toString().trim();
						}
					}
					else
					{
						for (int i = 0; i < listDate.size(); i++) {
							itemsDate[i]=listDate.get(i).getDate().toString().trim();
						}
					}

				}

				// The first successful response creates the adapter and attaches it to the list;
				// later ones, from paging or after a date change, append to the same adapter.
				if (jingCaiPrizeRecordAdapter!=null&&!jingCaiPrizeRecordAdapter.equals("")) {
					jingCaiPrizeRecordAdapter.addMoreJingCaiPrizeRecord(smgLotteryListBean.getListLottery());
					jingCaiPrizeRecordAdapter.notifyDataSetChanged();
				}
				else {
					jingCaiPrizeRecordAdapter=new JingCaiPrizeRecordAdapter(mContext, smgLotteryListBean.getListLottery(),GameName);
					listView.setAdapter(jingCaiPrizeRecordAdapter);
				}

				// Refreshed on every successful page, so the scroll listener stops at the latest
				// page total.
				pageCount=Integer.valueOf(smgLotteryListBean.getPageCount());
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}

	};

	/**
	 * Requests one page of results for the selected Issue; with no network it calls
	 * GloableData.getNoInternetDg and sends nothing.
	 */
	private void getRaceSingleData() 
	{
		if (!GloableData.checkNetwork(mContext)) {
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (PageIndex > 1) {
				PageIndex--;
			}
		} else {
			showLoading();
			isloading = true;
			NetworkService networkService = NetworkService.getInstance(this);
			// The message is taken from mHandler before the request, so the callback only fills in
			// what and obj and sends it.
			final Message message = mHandler.obtainMessage();
			String senddata = XmlSeed.Getvalues(XmlTask.RACESINGLELOTERYLIST, Preferences.getPrefer(this).getString("Sid", ""), "<Issue>" + Issue 
					+ "</Issue>"
					+"<PageIndex>"+PageIndex+"</PageIndex>"
					);
			networkService.requestData(senddata, XmlTask.RACESINGLELOTERYLIST,
					new RequestListener() {
						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							// A null result sends no message, so the handler does not run for it.
							if (result != null) 
							{
								if (result.statu) 
								{
									smgLotteryListBean = (SMGLotteryListBean) result.obj;
									message.what = 0;

								} else {
									message.what = -1;
									message.obj=result.message;
								}
								message.sendToTarget();
							}
						}
					});

		}
	}
	
	/**
	 * isOn is true after the screen turned off while this activity was paused.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	public boolean isOn = false;
	
	/**
	 * Starts screen updates on each pause; a screen-off event sets isOn and a screen-on event
	 * clears it.
	 */
	protected void onPause() {
		super.onPause();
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
	};
	
	/**
	 * After the screen went off, asks for the password when the "status" setting in "myconfig" is
	 * on and a password is saved under "password" plus the stored username. It then clears isOn
	 * and stops screen updates, so onResume does not ask again.
	 */
	protected void onStop() {
		super.onStop();
		if (isOn) {
			Boolean statusEnabled = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (statusEnabled) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String passWord = Preferences.getPrefer(this, "myconfig").getString(
						"password" + phoneno, "");
				if (!passWord.equals("")) {
					startActivity(new Intent(this,
							SetPasswordActivity.class));
					isOn = false;
					mScreenObserver.stopScreenStateUpdate();
				}
			}
		}
	};
	
	/**
	 * Same flow as getRaceSingleData, but for other games, keyed by GameName and Date.
	 */
	private void getData() 
	{
		if (!GloableData.checkNetwork(mContext)) 
		{
			GloableData.getNoInternetDg(mContext);
			// The page asked for is not loaded: the next scroll asks for it again.
			if (PageIndex > 1) {
				PageIndex--;
			}
		} else {
			showLoading();
			isloading = true;
			NetworkService networkService = NetworkService.getInstance(this);
			final Message message = mHandler.obtainMessage();
			String senddata = XmlSeed.Getvalues(XmlTask.SMGLOTTERYLIST, Preferences.getPrefer(this).getString("Sid", ""), "<GameName>" + GameName 
					+ "</GameName>"+"<Date>"+ Date +"</Date>"
					+"<PageIndex>"+PageIndex+"</PageIndex>"
					);
			networkService.requestData(senddata, XmlTask.SMGLOTTERYLIST,
					new RequestListener() {
						@Override
						public void onFinish(Object obj) {
							Result result = (Result) obj;
							if (result != null) 
							{
								if (result.statu) {
									smgLotteryListBean = (SMGLotteryListBean) result.obj;
									message.what = 0;

								} else {
									message.what = -1;
								    message.obj=result.message;
								}
								message.sendToTarget();
							}
						}
					});

		}
	}


	@Override
	protected void onResume() {
		// Same check as onStop, run before super.onResume; it clears isOn but leaves the screen
		// updates running.
		if (isOn) {
			Boolean statusEnabled = Preferences.getPrefer(this, "myconfig").getBoolean(
					"status", false);
			if (statusEnabled) {
				String phoneno = Preferences.getPrefer(this).getString(
						"username", "");
				String passWord = Preferences.getPrefer(this, "myconfig").getString(
						"password" + phoneno, "");
				if (!passWord.equals("")) {
					startActivity(new Intent(this,
							SetPasswordActivity.class));
					isOn = false;
				}
			}
		}
		super.onResume();
	}
	
	@Override
	protected void onDestroy() 
	{
		// Stops the screen updates that onPause started.
		mScreenObserver.stopScreenStateUpdate();
		super.onDestroy();
	}
	
	@Override
	protected void onRestart() 
	{
		// On restart, asks for the password only when AppManager reports the app was stopped and
		// AppContext.isStatus is set, and the same "myconfig" checks as onStop pass.
		if (AppManager.getAppManager().isOnStop()) {
			if (AppContext.isStatus) {
				Boolean statusEnabled = Preferences.getPrefer(this, "myconfig")
						.getBoolean("status", false);
				if (statusEnabled) {
					String phoneno = Preferences.getPrefer(mContext).getString(
							"username", "");
					String passWord = Preferences.getPrefer(this, "myconfig")
							.getString("password" + phoneno, "");
					if (!passWord.equals("")) {
						startActivity(new Intent(mContext,
								SetPasswordActivity.class));
					}
				}
			}
		}
		super.onRestart();
	}
}
