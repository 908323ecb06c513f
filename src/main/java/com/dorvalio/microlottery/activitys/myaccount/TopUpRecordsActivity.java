/*
 * Shows the user's top-up records as a paged list that grows as the user scrolls. getData builds
 * an XML request for one page with the current type and status filters, tags it with a request
 * number and passes the reply to mHandler. mHandler either creates the adapter or appends to it,
 * then stores the page count. The scroll listener asks for the next page when the last row comes
 * to rest in view, and the filter screen's result resets paging and reloads. PageIndex, PageCount,
 * isloading and lastRequest are the state these paths share, while screen-off and restart checks
 * can open SetPasswordActivity.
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
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvalio.framework.adapters.TopUpRecordListAdapter;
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
import com.dorvalio.microlottery.beans.TopUpRecordListBean;
import com.dorvalio.microlottery.beans.TopUpRecords;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

public class TopUpRecordsActivity extends BaseActivity implements View.OnClickListener {

    Context mContext;
    Button layout_top_btn_left;
    Button layout_top_btn_right;
    TextView layout_top_tv_title;
    RelativeLayout mRelativeLoading;
    TextView txt_loading;
    ListView listView;
    /**
     * 1-based page to request next; the scroll listener raises it, a failed or unsent request
     * steps it back, and a filter change resets it to 1.
     */
    Integer PageIndex = 1;
    /**
     * Filter values sent with every request; both start at "-1" and are replaced by the "type" and
     * "status" extras the filter screen returns.
     */
    public  String RechargeType = "-1";
    public String Status = "-1";

    TopUpRecordListAdapter topUpRecordListAdapter;
    TopUpRecordListBean topUpRecordListBean;
    int startIndex = 1;
    /**
     * Total pages from the last successful reply, 0 until one arrives; the scroll listener
     * compares PageIndex against it before asking for more.
     */
    int PageCount = 0;
    /**
     * True from sending a request until a current reply is handled, so the scroll listener cannot
     * start a second request meanwhile.
     */
    boolean isloading;
    /** Numbers the requests; only the answer to the latest one is shown. */
    int lastRequest;
    /**
     * 屏幕状态监听
     */
    public ScreenObserver mScreenObserver = new ScreenObserver(this);
    /**
     * Set when the screen goes off after onPause and cleared when it comes back on; onResume reads
     * it to decide whether to open SetPasswordActivity.
     */
    public boolean isOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_topuprecord);
        init();
        // Loads the first page with the initial filters; its reply creates the list adapter.
        getData(PageIndex, RechargeType, Status);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The observer is asked for screen events on every pause, and onDestroy stops the updates;
        // screen off sets isOn, screen on clears it.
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
        // Runs before super.onResume. Only after a screen-off while paused, with the "status" flag
        // true in the "myconfig" prefs and a non-empty value under "password" plus the username,
        // is SetPasswordActivity started; isOn is cleared only then, so otherwise the check
        // repeats on the next resume.
        if (isOn) {
            Boolean loginStatus = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
            if (loginStatus) {
                String phoneno = Preferences.getPrefer(this).getString("username", "");
                String password = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
                if (!password.equals("")) {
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

    private void init() {
        mContext = this;
        layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
        layout_top_tv_title.setText("充值记录");

        layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
        layout_top_btn_left.setText("返回");
        layout_top_btn_left.setVisibility(View.VISIBLE);
        layout_top_btn_left.setOnClickListener(this);

        layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
        layout_top_btn_right.setText("筛选");
        layout_top_btn_right.setVisibility(View.VISIBLE);
        layout_top_btn_right.setOnClickListener(this);

        mRelativeLoading = (RelativeLayout) findViewById(R.id.loading);
        txt_loading = (TextView) findViewById(R.id.txt_loading);

        listView = (ListView) findViewById(R.id.ListView1);

        // Paging happens only when scrolling stops with the last adapter row visible and no
        // request in flight. Example: with PageCount 3 and PageIndex 3, reaching the end makes
        // PageIndex 4, which exceeds 3, so the "no more data" notice shows instead of a request
        // being sent.
        listView.setOnScrollListener(new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                switch (scrollState) {
                    case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:// 空闲状态
                        int positon = view.getLastVisiblePosition();
                        int totalcount = topUpRecordListAdapter.getCount();
                        if (positon == totalcount - 1 && !isloading) {
                            PageIndex++;
                            if (PageIndex > PageCount) {
                                txt_loading.setText("没有更多数据");
                                showLoading();
                                // hideLoading is posted through the list view 1000 ms later, so
                                // the notice's 1000 ms fade-in finishes before it fades out.
                                view.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        hideLoading();
                                    }
                                }, 1000);
                            } else {
                                getData(PageIndex, RechargeType, Status);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {

            }
        });
        // Opens the detail screen for the tapped row, passing that record's OrderId as the
        // "OrderId" extra.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TopUpRecords topUpRecords = new TopUpRecords();
                topUpRecords = (TopUpRecords) topUpRecordListAdapter.getItem(position);
                startActivity(new Intent(mContext, TopUpRecordDetailsedActivity.class).putExtra("OrderId", topUpRecords.getOrderId()));
            }

        });

    }

    /**
     * Makes the loading panel visible, growing it from its top-left corner (the default pivot)
     * while fading it in, both over 1000 ms; AnimationSet(false) lets each animation keep its own
     * interpolator.
     */
    public void showLoading() {

        mRelativeLoading.setVisibility(View.VISIBLE);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setDuration(1000);
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.0f, 1, 0.0f, 1);
        scaleAnimation.setDuration(1000);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        mRelativeLoading.setAnimation(animationSet);
        mRelativeLoading.startAnimation(animationSet);
    }

    /**
     * Reverse of showLoading: shrinks toward the top-left and fades out over 1000 ms, and marks
     * the panel INVISIBLE in the same call.
     */
    public void hideLoading() {

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setDuration(1000);
        ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 0.0f, 1.0f, 0.0f);
        scaleAnimation.setDuration(1000);

        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);

        mRelativeLoading.setAnimation(animationSet);
        mRelativeLoading.startAnimation(animationSet);
        mRelativeLoading.setVisibility(View.INVISIBLE);
    }

    /**
     * The parameters shadow the fields of the same names, so the rollback below writes
     * this.PageIndex explicitly. Without a network a dialog is shown and nothing is sent;
     * otherwise the loading panel shows and isloading is set before the request goes out.
     */
    private void getData(Integer PageIndex, String RechargeType, String Status) {
        boolean network = GloableData.checkNetwork(mContext);
        if (!network) {
            GloableData.getNoInternetDg(mContext);
            // The page asked for is not loaded: the next scroll asks for it again.
            if (this.PageIndex > 1) {
                this.PageIndex--;
            }
        } else {
            showLoading();
            isloading = true;

            NetworkService service = NetworkService.getInstance(this);
            // The message is taken from mHandler up front so the listener can fill it in later;
            // arg1 carries this request's number, which handleMessage compares with lastRequest.
            final Message message = mHandler.obtainMessage();
            message.arg1 = ++lastRequest;
            String Sid = Preferences.getPrefer(this).getString("Sid",
                    "");
            // Example body for page 2 with both filters at "-1":
            // <PageIndex>2</PageIndex><RechargeType>-1</RechargeType><Status>-1</Status>, sent
            // with the Sid from the default prefs, or an empty string when none is stored.
            service.requestData(XmlSeed.Getvalues(XmlTask.RECHARGEECORD, Sid, "<PageIndex>" + PageIndex + "</PageIndex>" +
                    "<RechargeType>" + RechargeType + "</RechargeType>" +
                    "<Status>" + Status + "</Status>"), XmlTask.RECHARGEECORD,
                    new RequestListener() {

                        @Override
                        public void onFinish(Object obj) {
                            Result result = (Result) obj;
                            // A success puts the reply object in obj with what 0, a failure puts
                            // the server's message text in obj with what -1, and a null result
                            // sends no message.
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


    /**
     * Created with the no-argument constructor while the activity is built, so replies are handled
     * on that thread's looper, where list and view updates belong.
     */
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
                    topUpRecordListBean = (TopUpRecordListBean) msg.obj;
                    // The first successful page creates the adapter; later pages, and page 1 after
                    // a filter change (the adapter was only cleared), are appended and the list
                    // refreshed.
                    if (topUpRecordListAdapter == null || topUpRecordListAdapter.equals("")) {
                        topUpRecordListAdapter = new TopUpRecordListAdapter(mContext, topUpRecordListBean.getTogherBuyMyRecordList());
                        listView.setAdapter(topUpRecordListAdapter);
                    } else {
                        topUpRecordListAdapter.addMoreTopUpRecord(topUpRecordListBean.getTogherBuyMyRecordList());
                        topUpRecordListAdapter.notifyDataSetChanged();
                    }
                    // The page count arrives as text and is parsed on every reply, so each page
                    // can update the limit the scroll listener checks.
                    PageCount = Integer.valueOf(topUpRecordListBean.getPageCount());
                    break;
                case -1:
                    // The page asked for did not come: the next scroll asks for it again.
                    if (PageIndex > 1) {
                        PageIndex--;
                    }
                    String message = (String) msg.obj;
                    // This exact server message is treated as needing a login: a short toast asks
                    // the user to log in and LoginActivity opens; any other message is shown as it
                    // is.
                    if (message.equals("程序出错，请联系客服")) {
                        MyToast.ShowShortToast(mContext, "请先登录");
                        startActivity(new Intent(mContext, LoginActivity.class));
                    } else {
                        MyToast.ShowShortToast(mContext, message);
                    }
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.layout_top_btn_left:
                finish();
                break;
            case R.id.layout_top_btn_right:
                // Request code 1; onActivityResult looks only at the result code.
                startActivityForResult(new Intent(this, FilterTopUpRecordActivity.class), 1);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only result code 2 counts as a filter choice: its "type" and "status" extras replace the
        // filters, paging restarts at page 1 and the list is emptied before the reload.
        switch (resultCode) {
            case 2:
                RechargeType = data.getStringExtra("type");
                Status = data.getStringExtra("status");
                PageIndex = 1;
                // the adapter only exists once a first page has been loaded
                if (topUpRecordListAdapter != null) {
                    topUpRecordListAdapter.clearlist();
                }
                getData(PageIndex, RechargeType, Status);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Unlike onResume this ignores isOn: it needs AppManager's isOnStop and
        // AppContext.isStatus, then the same login flag and stored password, before opening
        // SetPasswordActivity ahead of super.onRestart.
        if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
            Boolean loginStatus = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
            if (loginStatus) {
                String phoneno = Preferences.getPrefer(mContext).getString("username", "");
                String password = Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "");
                if (!password.equals("")) {
                    this.startActivity(new Intent(mContext, SetPasswordActivity.class));
                }
            }
        }
        super.onRestart();
    }
}
