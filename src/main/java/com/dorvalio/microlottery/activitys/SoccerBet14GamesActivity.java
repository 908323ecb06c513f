/*
 * Shows the match list of one issue of the 14-match or pick-nine football pool, lets the user pick
 * outcomes per match, keeps a running cost label, and passes the picks as a coded string to
 * SoccerBet14ConfirmActivity. init wires the views and calls getData. getData posts an XML
 * request, and its callback hands a Message to mHandler. mHandler stores the rows and issue list,
 * builds the SoccerBet14Adapter and sets the title. Static fields (the rows, the money label, the
 * pick counters) are shared with the static changeNotice so it can recount without an instance.
 * Choosing an issue in the popup reloads the list. A screen-off seen while paused makes onResume
 * open SetPasswordActivity.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvalio.framework.adapters.SoccerBet14Adapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.buy.PrizeRecordActivity;
import com.dorvalio.microlottery.activitys.prize.HelpCenterDetailActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.IssueNumberBean;
import com.dorvalio.microlottery.beans.SportsLotteryClashBean;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.CacheData;
import com.dorvalio.microlottery.uitls.CustomDigitalClock;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 足彩14场  足彩任九  投注
 */
public class SoccerBet14GamesActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Issue sent with each request. It is empty for the first request, then set to the first issue
     * of each response or to the one picked in the popup.
     */
    private String issueNumber = "";
    private TextView layout_tv_issue;
    private SpinnerIssueNumberAdapter sp_issueNumberAdapter;
    private ListView listView;
    Button layout_top_btn_left;
    Button layout_top_btn_right;
    TextView layout_top_tv_title;
    TextView layout_top_tv_select;
    private ListView lv_soccerbet;
    private SoccerBet14Adapter soccerBet14Adapter;
    CustomDigitalClock remainTime;
    /**
     * Popup holding the issue list. It stays null until showPop first runs, and a new one is built
     * each time it opens.
     */
    PopupWindow showCountpop;
    /**
     * 底部按钮
     */
    Button radio0;
    Button radio1;
    Button radio2;
    Button radio3;
    private static String gameName = "";
    SportsLotteryClashBean sportsLotteryClashBean;
    ArrayList<IssueNumberBean> issueNumbers;
    /**
     * Set after the first successful load, so the handler sets the title only once. Later titles
     * come from the popup's click handler.
     */
    boolean isLoadok = false;
    /**
     * Play code chosen in onClick from the game and from whether the ticket count is above one.
     */
    public String PlayCode = "";
    /**
     * Comma-separated pick string built in onClick for the confirmation screen.
     */
    public String NumberList = "";
    /**
     * 监听锁屏广播
     */
    public ScreenObserver mScreenObserver = new ScreenObserver(this);
    /**
     * Set true by the observer when the screen goes off after onPause. onResume reads it to decide
     * whether to demand the password screen.
     */
    public boolean isOn = false;
    boolean isClear = true;
    /**
     * Static so changeNotice can show toasts. It is set at the start of init.
     */
    static Context mContext;
    /**
     * Money label text in HTML, rebuilt by changeNotice.
     */
    static String notice = "";
    /**
     * Number of rows with at least one pick, as counted by the last changeNotice call.
     */
    static int count = 0;
    static TextView act_tv_money;
    /**
     * Product of pick counts over the picked rows, which is the number of single tickets. The cost
     * shown is two times this.
     */
    static int sum = 1;
    /**
     * Read from the "gameName" extra. Code compares it to "ZuCai14" and "ZuCai9", and any other
     * value follows the pick-nine branches.
     */
    public static String GameName = "";// 彩种编码
    public String IssueNumber;
    /**
     * Match rows of the loaded issue. Each row's mode buffer holds its chosen outcomes, so its
     * length is the pick count for that row.
     */
    static ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns;
    /**
     * Pick count of each picked row, filled by changeNotice and multiplied into sum.
     */
    static List<Integer> beishu;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_soccerbet14games_grid);
        // Must follow setContentView, because init looks views up by id and then starts the load.
        init();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The listener is registered at each pause, so a screen-off while the activity is hidden
        // is recorded in isOn.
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
        // Runs only after a screen-off. If the "status" flag is on and a password is stored under
        // "password" plus the saved username, the password screen opens, and isOn is reset so it
        // opens once per screen-off.
        if (isOn) {
            Boolean b = Preferences.getPrefer(this, "myconfig")
                    .getBoolean("status", false);
            if (b) {
                String phoneno = Preferences.getPrefer(this).getString(
                        "username", "");
                if (!Preferences.getPrefer(this,
                        "myconfig").getString("password" + phoneno, "")
                        .equals("")) {
                    startActivity(new Intent(this,SetPasswordActivity.class));
                    isOn=false;
                }
            }
        }
        super.onResume();
    }


    @Override
    protected void onDestroy() {
        // Stops the screen observer before the activity is torn down.
        mScreenObserver.stopScreenStateUpdate();
        super.onDestroy();
    }

    /**
     * 初始化
     */
    private void init() {
        // Assigned first, because getData and the static changeNotice both use it.
        mContext = this;
        // Read before getData, since the request body embeds it.
        GameName = getIntent().getStringExtra("gameName");
        layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
        layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
        layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
        act_tv_money = (TextView) findViewById(R.id.act_tv_money);

        radio0 = (Button) findViewById(R.id.radio0);
        radio1 = (Button) findViewById(R.id.radio1);
        radio2 = (Button) findViewById(R.id.radio2);
        radio3 = (Button) findViewById(R.id.radio3);
        layout_top_btn_left.setVisibility(View.VISIBLE);
        layout_top_btn_left.setText("返回");
        layout_top_btn_right.setVisibility(View.VISIBLE);
        layout_top_btn_right.setText("帮助");
        layout_top_btn_left.setOnClickListener(this);
        layout_top_btn_right.setOnClickListener(this);
        layout_top_tv_select = (TextView) findViewById(R.id.layout_top_tv_select);
        layout_top_tv_select.setOnClickListener(this);
        radio0.setOnClickListener(this);
        radio1.setOnClickListener(this);
        radio2.setOnClickListener(this);
        radio3.setOnClickListener(this);
        lv_soccerbet = (ListView) findViewById(R.id.lv_soccerbet);
        getData();

    }

    /**
     * 联网获取对阵列表
     */
    private void getData() {
        // Without a network only the dialog is shown. No request is sent, so the handler does not
        // run and the list keeps its previous rows.
        if (!GloableData.checkNetwork(mContext)) {
            GloableData.getNoInternetDg(mContext);
        } else {
            ProgressDialogUtil.showProgressDialog(mContext);
            NetworkService networkService = NetworkService
                    .getInstance(SoccerBet14GamesActivity.this);
            // The message is obtained up front, so the callback only fills it in and sends it to
            // mHandler. When onFinish gets a null result the message is still sent, so
            // handleMessage closes the progress dialog.
            final Message message = mHandler.obtainMessage();
            // The body sends GameName and issueNumber. An empty issueNumber is what the first
            // request sends.
            networkService.requestData(
                    XmlSeed.Getvalues(XmlTask.SPORTSLOTTERYCLASH, Preferences.getPrefer(this).getString("Sid", ""),
                            "<GameName>" + GameName + "</GameName><IssueNumber>" + issueNumber + "</IssueNumber><Leagues></Leagues><Concede>127</Concede>"), XmlTask.SPORTSLOTTERYCLASH,
                    new RequestListener() {
                        @Override
                        public void onFinish(Object obj) {
                            // The callback result is cast to Result; a null result is handled
                            // below.
                            Result result = (Result) obj;
                            if (result != null) {
                                if (result.statu) {
                                    sportsLotteryClashBean = (SportsLotteryClashBean) result.obj;
                                    // The codes are 0 for success (the bean is stored in the
                                    // field), -1 for a server refusal carrying its message, and -2
                                    // for a null result.
                                    message.what = 0;
                                } else {
                                    message.what = -1;
                                    message.obj = result.message;
                                }
                            } else {
                                message.what = -2;
                            }
                            message.sendToTarget();
                        }
                    });
        }
    }

    /**
     * Created with the no-argument constructor while the activity is built on the main thread, so
     * handleMessage runs on the UI thread and may touch views.
     */
    Handler mHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            // Runs for every code, so the dialog from getData closes on success, refusal and null
            // result alike.
            ProgressDialogUtil.closeProgressDialog();
            switch (msg.what) {
                case 0: //成功
                    issueNumbers = sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean().getIssueNumberBeans();
                    if (issueNumbers != null && issueNumbers.size() > 0) {
                        // Resets the selected issue to the head of the returned list whenever that
                        // list is non-empty.
                        issueNumber = issueNumbers.get(0).getIssueNumber();//默认选择第一个期数
                    }
                    // Replaces the shared static rows that changeNotice and onClick iterate.
                    lotteryClash_TankingOns = sportsLotteryClashBean.getSportsLotteryClash_TankingOnsBean().getLotteryClash_TankingOns();
                    if (lotteryClash_TankingOns != null) {
                        soccerBet14Adapter = new SoccerBet14Adapter(mContext, lotteryClash_TankingOns);
                        // The adapter is attached even with no rows, so the list does not keep
                        // the previous issue's games.
                        if (soccerBet14Adapter.getCount() < 1) {
                            MyToast.ShowShortToast(mContext, "由于彩票中心尚未公布对阵，暂时不可以投注，请稍后再留意，谢谢!!!");
                        }
                        lv_soccerbet.setAdapter(soccerBet14Adapter);
                    }
                    if (!isLoadok) {
                        // Only the first successful load sets the title here.
                        setTitle();
                        isLoadok = true;
                    }
                    break;
                case -1:
                    // For -1 the server message is shown. -2 reaches the default branch and only
                    // closes the dialog.
                    MyToast.ShowShortToast(mContext, String.valueOf(msg.obj));
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };


    /**
     * 标题设置
     */
    public void setTitle() {
        // Uses the current issueNumber, so it must run after that field is set.
        if (GameName.equals("ZuCai14")) {
            layout_top_tv_title.setText("足彩14场" + issueNumber);
        } else {
            layout_top_tv_title.setText("足彩任九" + issueNumber);
        }

    }

    /**
     * Recounts every row's picks. With isClear it wipes all picks and zeroes the label. Otherwise
     * it marks rows selected by whether mode is non-empty, rebuilds count, beishu and sum, and
     * updates the label. For pick-nine with all four arguments non-null, a pick that pushes count
     * past nine is undone on lastitem.
     */
    public static void changeNotice(boolean isClear, CheckBox cbView, SportsLotteryClash_TankingOnBean lastitem, HashMap<String, SportsLotteryClash_TankingOnBean> lastSelected) {
        // Reset on every call so the totals reflect only the rows' current modes.
        count = 0;
        sum = 1;
        if (beishu == null) {
            beishu = new ArrayList<Integer>();
        } else {
            beishu.clear();
        }
        if (isClear) {
            notice = "2元x0注x1倍=<font color=#E61A6B>0</font>元";
            act_tv_money.setText(Html.fromHtml(notice));
            // Each row loses its selected flag and gets a fresh empty mode buffer.
            for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
                item.setIsSelected(false);
                item.mode = new StringBuffer();
            }
        } else {
            for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
                // A row counts once however many outcomes it has, and its selected flag is brought
                // in line with whether its mode is empty.
                if (item.mode.length() > 0) {
                    count++;
                    if (!item.getIsSelected()) {
                        item.setIsSelected(true);
                    }
                } else if (item.mode.length() == 0 && item.getIsSelected()) {
                    item.setIsSelected(false);
                }
                if (item.mode.length() != 0) {
                    beishu.add(item.mode.length());
                }
            }
            // Example: twelve rows with one pick, one with two and one with three give count 14
            // and sum 1×…×2×3 = 6, so the label reads 2元x6注x1倍=12元.
            for (Integer i : beishu) {
                sum = sum * i;
            }
            if (GameName.equals("ZuCai9")) {
                if (!isClear && cbView != null && lastitem != null && lastSelected != null) {
                    // The label shows a cost only at exactly nine picked rows. Above nine it keeps
                    // the text from the previous call.
                    if (count < 9) {
                        notice = "2元x0注x1倍=<font color=#E61A6B>0</font>";
                    } else if (count == 9) {
                        notice = "2元x" + sum + "注x1倍=<font color=#E61A6B>" + 2 * sum + "</font>元";
                    }
                    act_tv_money.setText(Html.fromHtml(notice));

                    if (count > 9) {
                        lastitem.setIsSelected(false);
                        // Integer.valueOf makes this remove(Object), which drops one entry equal
                        // to the row's pick count instead of treating the number as an index.
                        beishu.remove(Integer.valueOf(lastitem.mode.length()));
                        lastitem.mode = new StringBuffer();
                        cbView.setChecked(false);

                        // Finds the key that lastSelected maps to lastitem. If none matches, the
                        // key "0" is removed.
                        String postion = "0";
                        for (Map.Entry<String, SportsLotteryClash_TankingOnBean> mapentry : lastSelected.entrySet()) {
                            if (mapentry.getValue().equals(lastitem)) {
                                postion = mapentry.getKey();
                                break;
                            }
                        }
                        lastitem.isLeftSelected = false;
                        lastitem.isMiddleSelected = false;
                        lastitem.isRightSelected = false;
                        lastSelected.remove(postion);
                        MyToast.ShowShortToast(mContext, "任九不能选购超过9场比赛！");
                    }
                }
            } else {
                // For the 14-match game the cost appears only once count reaches 14.
                if (count < 14) {
                    notice = "2元x0注x1倍=<font color=#E61A6B>0</font>元";
                } else {
                    notice = "2元x" + sum + "注x1倍=<font color=#E61A6B>" + 2 * sum + "</font>元";
                }
                act_tv_money.setText(Html.fromHtml(notice));
            }
        }


    }

    /**
     * Acts as a toggle: a second tap on the select label closes an open popup.
     */
    private void showPop() {
        if (showCountpop != null && showCountpop.isShowing()) {
            showCountpop.dismiss();
        } else {
            listView = new ListView(getApplicationContext());
            listView.setCacheColorHint(0);
            listView.setBackgroundColor(0xFF);
            // With no issues loaded, no adapter is set and the popup opens empty.
            if (issueNumbers != null && issueNumbers.size() > 0) {
                sp_issueNumberAdapter = new SpinnerIssueNumberAdapter(mContext, issueNumbers);
                listView.setAdapter(sp_issueNumberAdapter);

            }
            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // Width is the screen width minus 32 pixels and height is 200 pixels. The popup is
            // focusable, and the background drawable together with setOutsideTouchable lets a
            // touch outside close it.
            showCountpop = new PopupWindow(listView, dm.widthPixels - 32, 200, true);
            showCountpop.setBackgroundDrawable(new BitmapDrawable());
            showCountpop.setOutsideTouchable(true);
            showCountpop.showAsDropDown(layout_top_tv_select);
        }
    }

    /**
     * Closes the issue popup if it is showing.
     */
    void dissPop() {
        if (showCountpop != null && showCountpop.isShowing()) {
            showCountpop.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // These locals shadow the static count and beishu, so building a plan here leaves
        // changeNotice's totals untouched.
        int count = 0;
        List<Integer> beishu;
        int pasrse_sum = 1;
        Intent intent;
        // Clearing, building a plan and group buying all need a loaded list, so they do nothing
        // before a successful load. Back, help, history and the issue selector work regardless.
        if ((v.getId() == R.id.radio0 || v.getId() == R.id.radio2 || v.getId() == R.id.radio3)
                && (soccerBet14Adapter == null || lotteryClash_TankingOns == null)) {
            return;
        }
        switch (v.getId()) {
            case R.id.layout_top_btn_left:
                ((Activity) mContext).finish();
                break;
            case R.id.layout_top_btn_right:
                // Opens the help page with Type 1 and index 9.
                startActivity(new Intent(mContext, HelpCenterDetailActivity.class).putExtra("Type", 1).putExtra("index", 9));
                break;
            case R.id.layout_top_tv_select:
                showPop();
                break;
            case R.id.radio0://清选

                // changeNotice empties every mode and zeroes the label. The adapter's three
                // selection maps and each row's left, middle and right flags are then reset as
                // well.
                changeNotice(true, null, null, null);
                soccerBet14Adapter.notifyDataSetChanged();

                soccerBet14Adapter.levelSelected.clear();
                soccerBet14Adapter.defeatSelected.clear();
                soccerBet14Adapter.winSelected.clear();
                int size = lotteryClash_TankingOns.size();
                for (int i = 0; i < size; i++) {
                    SportsLotteryClash_TankingOnBean bean = lotteryClash_TankingOns.get(i);
                    bean.isLeftSelected = false;
                    bean.isMiddleSelected = false;
                    bean.isRightSelected = false;
                }
                break;
            case R.id.radio1:
                // Opens the prize record screen for the current game.
                startActivity(new Intent(mContext, PrizeRecordActivity.class).putExtra("GameName", GameName));
                break;
            case R.id.radio2://生成方案
                // NumberList holds one field per row. Its digits always appear in the order 胜→0,
                // 平→1, 负→3, whatever order the mode holds them in. Example: a row with 负 and 胜
                // gives "03".
                count = 0;
                beishu = new ArrayList<Integer>();
                NumberList = "";
                if (GameName.equals("ZuCai14")) {
                    // Taken from the AppContext field for now. It is replaced with
                    // AppContext.getIssueNumber() once the count check passes.
                    IssueNumber = AppContext.issueNumber;
                    for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
                        if (item.mode.length() > 0) {
                            beishu.add(item.mode.length());
                            if (item.mode.indexOf("胜") != -1) {
                                NumberList += "0";
                            }
                            if (item.mode.indexOf("平") != -1) {
                                NumberList += "1";
                            }
                            if (item.mode.indexOf("负") != -1) {
                                NumberList += "3";
                            }
                            NumberList += ",";
                            count++;
                        }
                    }
                    // Drops the trailing comma. The guards leave an empty string as it is.
                    if (NumberList.length() > 0 && NumberList.lastIndexOf(",") != -1) {
                        NumberList = NumberList.substring(0, NumberList.lastIndexOf(","));
                    }
                } else {
                    IssueNumber = AppContext.issueNumber;
                    // Pick-nine also writes "_" for each unpicked row, so field positions match
                    // match positions. Example: 胜, none, 平负 gives "0,_,13".
                    for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
                        if (item.mode.length() > 0) {
                            beishu.add(item.mode.length());
                            if (item.mode.indexOf("胜") != -1) {
                                NumberList += "0";
                            }
                            if (item.mode.indexOf("平") != -1) {
                                NumberList += "1";
                            }
                            if (item.mode.indexOf("负") != -1) {
                                NumberList += "3";
                            }
                            NumberList += ",";
                            count++;
                        } else {
                            // 未选场次占位
                            NumberList += "_,";
                        }
                    }
                    if (NumberList.length() > 0 && NumberList.lastIndexOf(",") != -1) {
                        NumberList = NumberList.substring(0, NumberList.lastIndexOf(","));
                    }
                }

                // The product of per-row pick counts is the ticket count. Example: eight single
                // rows and one row with two picks give 2, which selects the compound code.
                for (Integer i : beishu) {
                    pasrse_sum = pasrse_sum * i;
                }

                if (GameName.equals("ZuCai14")) {
                    // 14-match needs at least 14 picked rows. Pick-nine below needs exactly nine.
                    if (count < 14) {
                        MyToast.ShowShortToast(mContext, "请至少选购14场");
                        return;
                    } else {
                        // Any row with more than one pick makes the product exceed one and selects
                        // the compound code.
                        if (pasrse_sum > 1) {
                            PlayCode = "117-00-02";// 复式
                        } else {
                            PlayCode = "117-00-01";// 单式
                        }
                        IssueNumber = AppContext.getIssueNumber();
                    }

                } else {
                    if (count < 9) {
                        MyToast.ShowShortToast(mContext, "请至少选购9场比赛");
                        return;
                    } else if (count > 9) {
                        MyToast.ShowShortToast(mContext, "任九不能选购超过9场比赛！");
                        return;
                    } else {
                        if (pasrse_sum > 1) {
                            PlayCode = "118-00-02";// 复式
                        } else {
                            PlayCode = "118-00-01";// 单式
                        }
                        IssueNumber = AppContext.getIssueNumber();
                    }
                }
                // The adapter's per-outcome selections are copied into the CacheData maps for the
                // confirmation screen.
                CacheData.leftSelect.putAll(soccerBet14Adapter.winSelected);
                CacheData.middleSelect.putAll(soccerBet14Adapter.levelSelected);
                CacheData.rightSelect.putAll(soccerBet14Adapter.defeatSelected);

                // For a plan, the full row list is passed on, including rows without picks.
                CacheData.TankingOns = lotteryClash_TankingOns;

                intent = new Intent(mContext, SoccerBet14ConfirmActivity.class);
                // note carries the ticket count, and isTogherBuy is 1 on this path and 0 on the
                // group-buy path.
                intent.putExtra("note", pasrse_sum);
                intent.putExtra("pre", 2);
                intent.putExtra("isTogherBuy", 1);
                intent.putExtra("GameName", GameName);
                intent.putExtra("IssueNumber", IssueNumber);
                intent.putExtra("NumberList", NumberList);
                intent.putExtra("PlayCode", PlayCode);
                startActivity(intent);

                break;

            case R.id.radio3://合买
                // Builds the same pick string as plan generation, but the count checks run
                // straight after the loop and before the product is taken.
                count = 0;
                beishu = new ArrayList<Integer>();
                NumberList = "";
                if (GameName.equals("ZuCai14")) {
                    IssueNumber = AppContext.issueNumber;
                    for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
                        if (item.mode.length() > 0) {
                            beishu.add(item.mode.length());
                            if (item.mode.indexOf("胜") != -1) {
                                NumberList += "0";
                            }
                            if (item.mode.indexOf("平") != -1) {
                                NumberList += "1";
                            }
                            if (item.mode.indexOf("负") != -1) {
                                NumberList += "3";
                            }
                            NumberList += ",";
                            count++;
                        }
                    }
                    if (NumberList.length() > 0 && NumberList.lastIndexOf(",") != -1) {
                        NumberList = NumberList.substring(0, NumberList.lastIndexOf(","));
                    }
                    // 14-match here checks only the minimum of 14 picked rows.
                    if (count < 14) {
                        MyToast.ShowShortToast(mContext, "请至少选购14场");
                        return;
                    }
                } else {
                    IssueNumber = AppContext.issueNumber;
                    for (SportsLotteryClash_TankingOnBean item : lotteryClash_TankingOns) {
                        if (item.mode.length() > 0) {
                            beishu.add(item.mode.length());
                            if (item.mode.indexOf("胜") != -1) {
                                NumberList += "0";
                            }
                            if (item.mode.indexOf("平") != -1) {
                                NumberList += "1";
                            }
                            if (item.mode.indexOf("负") != -1) {
                                NumberList += "3";
                            }
                            NumberList += ",";
                            count++;
                        } else {
                            // 未选场次占位
                            NumberList += "_,";
                        }
                    }

                    if (NumberList.length() > 0 && NumberList.lastIndexOf(",") != -1) {
                        NumberList = NumberList.substring(0, NumberList.lastIndexOf(","));
                    }
                    // Pick-nine must have exactly nine picked rows.
                    if (count < 9) {
                        MyToast.ShowShortToast(mContext, "请至少选购9场比赛");
                        return;
                    } else if (count > 9) {
                        MyToast.ShowShortToast(mContext, "任九不能选购超过9场比赛！");
                        return;
                    }
                }

                for (Integer i : beishu) {
                    pasrse_sum = pasrse_sum * i;
                }

                if (GameName.equals("ZuCai14")) {

                    // Same single-versus-compound choice as for a plan, based on the ticket
                    // product.
                    if (pasrse_sum > 1) {
                        PlayCode = "117-00-02";// 复式
                    } else {
                        PlayCode = "117-00-01";// 单式

                    }
                } else {
                    if (pasrse_sum > 1) {
                        PlayCode = "118-00-02";// 复式
                    } else {
                        PlayCode = "118-00-01";// 单式
                    }
                }

                CacheData.leftSelect.putAll(soccerBet14Adapter.winSelected);
                CacheData.middleSelect.putAll(soccerBet14Adapter.levelSelected);
                CacheData.rightSelect.putAll(soccerBet14Adapter.defeatSelected);
                // This is overwritten below with only the picked rows, unless no row has picks.
                CacheData.TankingOns = lotteryClash_TankingOns;

                int size1 = lotteryClash_TankingOns.size();
                ArrayList<SportsLotteryClash_TankingOnBean> sports = new ArrayList<SportsLotteryClash_TankingOnBean>();
                for (int i = 0; i < size1; i++) {
                    SportsLotteryClash_TankingOnBean bean = lotteryClash_TankingOns.get(i);
                    if (bean.mode.length() != 0) {
                        sports.add(bean);
                        // Every assignment points at the same growing list, so after the loop
                        // CacheData holds each picked row in list order.
                        CacheData.TankingOns = sports;
                    }
                }

                intent = new Intent(mContext, SoccerBet14ConfirmActivity.class);
                intent.putExtra("note", pasrse_sum);
                intent.putExtra("pre", 2);
                intent.putExtra("isTogherBuy", 0);
                intent.putExtra("GameName", GameName);
                intent.putExtra("IssueNumber", IssueNumber);
                intent.putExtra("NumberList", NumberList);
                intent.putExtra("PlayCode", PlayCode);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Same password check as onResume, but gated on AppManager's stopped flag and
        // AppContext.isStatus instead of isOn, and it resets neither flag.
        if (AppManager.getAppManager().isOnStop()&&AppContext.isStatus) {
            Boolean b = Preferences.getPrefer(this, "myconfig")
                    .getBoolean("status", false);
            if (b) {
                String phoneno = Preferences.getPrefer(mContext).getString(
                        "username", "");
                if (!Preferences.getPrefer(this,
                        "myconfig").getString("password" + phoneno, "")
                        .equals("")) {
                    startActivity(new Intent(mContext,SetPasswordActivity.class));
                }
            }
        }
        super.onRestart();
    }

    /**
     * Feeds the issue popup. A tap on a row switches the screen to that issue.
     */
    public class SpinnerIssueNumberAdapter extends BaseAdapter {
        ArrayList<IssueNumberBean> issueNumberBeans;
        Context mContext;

        public SpinnerIssueNumberAdapter(Context context, ArrayList<IssueNumberBean> issueNumberBeans) {
            this.mContext = context;
            this.issueNumberBeans = issueNumberBeans;
        }

        @Override
        public int getCount() {
            // Expects a non-null list; showPop builds this adapter only when issueNumbers is
            // non-empty.
            return issueNumberBeans.size();
        }

        @Override
        public Object getItem(int position) {
            return issueNumberBeans.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused. The outer
            // layout_tv_issue field is overwritten each time, so the listener below is attached to
            // the row just built.
            convertView = LayoutInflater.from(mContext).inflate(R.layout.layout_item_issuenumber, null);
            if (convertView != null) {
                layout_tv_issue = (TextView) convertView
                        .findViewById(R.id.layout_tv_issue);
                layout_tv_issue.setText(issueNumberBeans.get(position).getIssueNumber());
            }
            layout_tv_issue.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Reads from the activity's issueNumbers by position, which is the same list
                    // showPop handed to this adapter. Because getData is asynchronous,
                    // changeNotice clears the picks on the old rows before the new rows arrive.
                    issueNumber = issueNumbers.get(position).getIssueNumber();
                    setTitle();
                    dissPop();
                    getData();
                    changeNotice(true, null, null, null);
                    sp_issueNumberAdapter.notifyDataSetChanged();
                }
            });
            return convertView;
        }
    }


}
