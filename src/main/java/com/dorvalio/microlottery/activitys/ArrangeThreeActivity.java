/*
 * Lets the user pick digits for a three-digit lottery in one of three modes (direct, group three
 * or group six), shows the bet count and price as the picks change, and hands the formatted picks
 * to DoubleColorConfirmActivity. The three selection lists are shared state: the grid click
 * handlers, the shake handler built in registerSensor, clear() and the mode buttons all change
 * them, and each change ends in changeNotice(), which recomputes note. The "flag" intent extra
 * chooses the game: 1 sends "3d", any other value sends "PaiLieSan". Lifecycle callbacks register
 * the accelerometer listener on resume and drop it on pause. They also open SetPasswordActivity
 * when the screen went off while the activity was away and a gesture password is stored.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.text.Html;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorvalio.framework.adapters.ZeroToNineAdapter;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.buy.PrizeRecordActivity;
import com.dorvalio.microlottery.activitys.prize.HelpCenterDetailActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.sensor.ShakeListener;
import com.dorvalio.microlottery.uitls.CustomDigitalClock;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

public class ArrangeThreeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Three digit grids: hundreds, tens, and a third grid that holds the units in direct mode and
     * the only set of digits in the two group modes.
     */
    private GridView hundredContainer, tenContainer, redNumContainer;

    /**
     * Each adapter gets its own selection list in its constructor. clear() and the shake handler
     * change the lists directly and then call notifyDataSetChanged on all three adapters.
     */
    private ZeroToNineAdapter hundredAdapter, tenAdapter, redNumAdapter;

    /**
     * Selected digits 0–9 for each position. redNums holds the units in direct mode and every pick
     * in the group modes. The click toggle and the shake loops both check contains before adding,
     * so a digit appears at most once per list.
     */
    private ArrayList<Integer> hundredNums, tenNums, redNums;


    /**
     * ll_hundred and ll_ten are the rows for the hundreds and tens grids. They are hidden in the
     * group modes, where only the third grid is used.
     */
    private LinearLayout ll_hundred, ll_ten, ll_bits;

    /**
     * Built on confirm from the game prefix plus the mode index, for example "3DActivity2" or
     * "ArrangeThreeActivity3", and sent as an extra.
     */
    private String whitchActivity;
    private String gameName;
    /**
     * The mode buttons inside the popup. They are looked up again from the fresh view each time
     * showPop inflates the popup.
     */
    Button layout_btn_zhixuan, layout_btn_zusan, layout_btn_zuliu;

    TextView tv_bits, tv_show;
    TextView act_tv_money;// 所需金额
    CustomDigitalClock remainTime;
    /**
     * Hidden and shown together with the tens and hundreds rows when the mode changes.
     */
    View view1, view2;

    Button layout_top_btn_left, layout_top_btn_right;// 返回和帮助
    TextView layout_top_tv_title, layout_top_tv_select;// 标题，选择三种模式
    Button radio0, radio1, radio3;// 清空，走势，投注
    /**
     * Built anew in showPop whenever it is null or not showing.
     */
    PopupWindow showCountpop;// 帮助选择模式的悬浮窗


    Context mContext;

    /**
     * Read from the "flag" intent extra, default 1. It picks the game name and trend screen, and
     * is passed as "index" to the help screen.
     */
    int flag;

    /**
     * A new instance is created on every onResume by registerSensor, and onPause unregisters it.
     */
    private ShakeListener listener;

    private SensorManager manager;

    /**
     * isOn becomes true when the screen turns off after onPause registered the callback, and false
     * when it turns back on. onResume and onStop read it to decide whether to show the gesture
     * password screen.
     */
    public ScreenObserver mScreenObserver = new ScreenObserver(this);
    public boolean isOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout must be set before init(), because init looks up every view by id.
        setContentView(R.layout.activity_arrangethree_grid);

        init();
    }

    private void init() {

        mContext = this;

        flag = getIntent().getIntExtra("flag", 1);

        layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
        layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
        layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
        radio0 = (Button) findViewById(R.id.radio0);
        radio1 = (Button) findViewById(R.id.radio1);
        radio3 = (Button) findViewById(R.id.radio3);
        view1 = findViewById(R.id.view1);
        view2 = findViewById(R.id.view2);

        // The initial title is direct mode, which matches GrameIndex starting at 1. Both the tens
        // and hundreds rows are therefore made visible below.
        layout_top_tv_title.setText("直选");
        layout_top_btn_left.setVisibility(View.VISIBLE);
        layout_top_btn_left.setText("返回");
        layout_top_btn_right.setVisibility(View.VISIBLE);
        layout_top_btn_right.setText("帮助");
        layout_top_btn_left.setOnClickListener(this);
        layout_top_btn_right.setOnClickListener(this);
        layout_top_tv_select = (TextView) findViewById(R.id.layout_top_tv_select);
        layout_top_tv_select.setOnClickListener(this);
        tv_bits = (TextView) findViewById(R.id.tv_bits);
        tv_bits.setOnClickListener(this);
        tv_show = (TextView) findViewById(R.id.tv_show);
        tv_show.setOnClickListener(this);
        radio0.setOnClickListener(this);
        radio1.setOnClickListener(this);
        radio3.setOnClickListener(this);
        // 直选显示个十百位，其余两个选项只显示一组号码
        ll_hundred = (LinearLayout) findViewById(R.id.ll_hundred);
        ll_ten = (LinearLayout) findViewById(R.id.ll_ten);
        ll_ten.setVisibility(View.VISIBLE);
        ll_hundred.setVisibility(View.VISIBLE);
        // 剩余时间倒计时
        remainTime = (CustomDigitalClock) findViewById(R.id.remainTime);
        // The countdown end is the current time plus AppContext.getTimeCountDown(). Because it is
        // added to currentTimeMillis, that value is in milliseconds.
        remainTime.setEndTime(System.currentTimeMillis()
                + AppContext.getTimeCountDown());
        // 所需金额
        act_tv_money = (TextView) findViewById(R.id.act_tv_money);

        // 百位
        hundredNums = new ArrayList<Integer>();
        hundredContainer = (GridView) findViewById(R.id.gv_hundred);
        // Five columns lay the ten digits 0–9 out as two rows.
        hundredContainer.setNumColumns(5);
        // Spacing is chosen by exact match on the "width * height" string. For example, "720 *
        // 1280" gives 38 px and "480 * 800" gives 15 px. Any other resolution keeps the layout's
        // default spacing.
        if (getMetrics().trim().equals("480 * 800")) {
            hundredContainer.setHorizontalSpacing(15);
        } else if (getMetrics().trim().equals("480 * 854")) {
            hundredContainer.setHorizontalSpacing(15);
        } else if (getMetrics().trim().equals("720 * 1280")) {
            hundredContainer.setHorizontalSpacing(38);
        }

        hundredContainer.setVerticalSpacing(13);
        hundredAdapter = new ZeroToNineAdapter(ArrangeThreeActivity.this, 10, hundredNums,
                R.drawable.caipiao_ball_qiu_red);
        hundredContainer.setAdapter(hundredAdapter);
        hundredContainer
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    // Tapping toggles a digit. If it is already selected, the ball gets the
                    // default look and is removed; otherwise it is added and drawn as a red ball
                    // with white text.
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tv_red = (TextView) view;
                        if (hundredNums.contains(hundredAdapter.getItem(position))) {
                            tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
                            tv_red.setTextColor(getResources().getColor(
                                    R.color.text_color_redball));

                            // getItem returns a reference, so the remove(Object) overload runs:
                            // the digit value is removed, not the element at that index.
                            hundredNums.remove(hundredAdapter.getItem(position));
                        } else {
                            hundredNums.add((Integer) redNumAdapter
                                    .getItem(position));

                            tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
                            tv_red.setTextColor(Color.WHITE);
                        }

                        // Called after every toggle so the bet count and price always match the
                        // current picks.
                        changeNotice();
                    }
                });

        // 十位
        tenNums = new ArrayList<Integer>();
        tenContainer = (GridView) findViewById(R.id.gv_ten);
        tenContainer.setNumColumns(5);
        if (getMetrics().trim().equals("480 * 800")) {
            tenContainer.setHorizontalSpacing(15);
        } else if (getMetrics().trim().equals("480 * 854")) {
            tenContainer.setHorizontalSpacing(15);
        } else if (getMetrics().trim().equals("720 * 1280")) {
            tenContainer.setHorizontalSpacing(38);
        }
        tenContainer.setVerticalSpacing(13);
        tenAdapter = new ZeroToNineAdapter(mContext, 10, tenNums,
                R.drawable.caipiao_ball_qiu_red);
        tenContainer.setAdapter(tenAdapter);
        tenContainer
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        TextView tv_red = (TextView) view;
                        // Same toggle as the hundreds grid, applied to tenNums.
                        if (tenNums.contains(tenAdapter.getItem(position))) {
                            tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
                            tv_red.setTextColor(getResources().getColor(
                                    R.color.text_color_redball));
                            tenNums.remove(tenAdapter.getItem(position));
                        } else {
                            tenNums.add((Integer) tenAdapter.getItem(position));

                            tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
                            tv_red.setTextColor(Color.WHITE);
                        }

                        changeNotice();
                    }
                });

        // 个位
        redNums = new ArrayList<Integer>();
        redNumContainer = (GridView) findViewById(R.id.gv_bits);
        redNumContainer.setNumColumns(5);
        if (getMetrics().trim().equals("480 * 800")) {
            redNumContainer.setHorizontalSpacing(15);
        } else if (getMetrics().trim().equals("480 * 854")) {
            redNumContainer.setHorizontalSpacing(15);
        } else if (getMetrics().trim().equals("720 * 1280")) {
            redNumContainer.setHorizontalSpacing(38);
        }
        redNumContainer.setVerticalSpacing(13);
        redNumAdapter = new ZeroToNineAdapter(mContext, 10, redNums,
                R.drawable.caipiao_ball_qiu_red);
        redNumContainer.setAdapter(redNumAdapter);
        redNumContainer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                TextView tv_red = (TextView) view;
                // Same toggle again for the units or group digits in redNums.
                if (redNums.contains(redNumAdapter.getItem(position))) {

                    tv_red.setBackgroundResource(R.drawable.caipiao_ball_blue_default);
                    tv_red.setTextColor(getResources().getColor(
                            R.color.text_color_redball));
                    redNums.remove(redNumAdapter.getItem(position));
                } else {
                    redNums.add((Integer) redNumAdapter.getItem(position));
                    tv_red.setBackgroundResource(R.drawable.caipiao_ball_qiu_red);
                    tv_red.setTextColor(Color.WHITE);
                }

                changeNotice();

            }

        });
        // With all lists empty, this first call shows 0 bets and 0.00.
        changeNotice();
        // 获取传感器服务
        manager = (SensorManager) mContext
                .getSystemService(mContext.SENSOR_SERVICE);

    }

    /**
     * Returns the display size in pixels as "width * height", for example "480 * 800". The grid
     * spacing checks compare against this exact text, so a swapped width and height will not
     * match.
     */
    private String getMetrics() {
        DisplayMetrics outMetrics = new DisplayMetrics();
        ((Activity) mContext).getWindowManager().getDefaultDisplay()
                .getMetrics(outMetrics);
        StringBuffer sb = new StringBuffer();
        sb.append(outMetrics.widthPixels).append(" * ")
                .append(outMetrics.heightPixels);
        return sb.toString();
    }

    // 解锁手势密码，当程序锁屏或者按home键后会执行该方法。
    @Override
    public void onPause() {
        // Stops the shake listener so shaking cannot change the picks while the activity is in the
        // background.
        manager.unregisterListener(listener);
        // Registers for screen on/off changes while paused. Only a screen-off event sets isOn,
        // which arms the gesture password check.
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

        super.onPause();
    }

    // 解锁手势密码，当程序回到前台时会执行该方法。
    @Override
    public void onResume() {
        // Registers a new shake listener on each resume, paired with the unregister in onPause.
        registerSensor();
        // The password screen opens only if the screen went off, gesture lock is enabled ("status"
        // in the "myconfig" prefs), and a password is stored under "password" plus the saved
        // username. isOn is then reset so it fires once per screen-off.
        if (isOn) {

            Boolean b = Preferences.getPrefer(this, "myconfig")
                    .getBoolean("status", false);

            if (b) {
                String phoneno = Preferences.getPrefer(this).getString(
                        "username", "");
                String gesturePassword = Preferences.getPrefer(this,
                        "myconfig").getString(
                        "password" + phoneno, "");
                // An empty or missing password leaves the user on this screen.
                if (gesturePassword.equals("")) {

                } else {
                    Intent in = new Intent(this, SetPasswordActivity.class);
                    startActivity(in);
                    isOn = false;
                }

            }
        }

        super.onResume();
    }


    // 销毁之前，关闭手势解锁的广播。
    @Override
    protected void onDestroy() {
        // 卸载注册屏幕广播————解锁手势密码需要使用的广播
        mScreenObserver.stopScreenStateUpdate();

        super.onDestroy();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Same three checks as onResume. After opening the password screen it also stops the
        // screen observer.
        if (isOn) {
            Boolean b = Preferences.getPrefer(this, "myconfig")
                    .getBoolean("status", false);
            if (b) {
                String phoneno = Preferences.getPrefer(this).getString(
                        "username", "");
                String gesturePassword = Preferences.getPrefer(this,
                        "myconfig").getString(
                        "password" + phoneno, "");
                if (gesturePassword.equals("")) {

                } else {
                    Intent in = new Intent(this, SetPasswordActivity.class);
                    startActivity(in);
                    isOn = false;
                    mScreenObserver.stopScreenStateUpdate();
                }
            }
        }

    }

    /**
     * 清空已经选择的号码
     */
    public void clear() {

        // Clears all three lists whatever the mode, then refreshes every adapter and the price
        // line.
        redNums.clear();
        tenNums.clear();
        hundredNums.clear();

        tenAdapter.notifyDataSetChanged();
        hundredAdapter.notifyDataSetChanged();
        redNumAdapter.notifyDataSetChanged();

        changeNotice();

    }

    // 在摇动手机后随机选择号码
    private void registerSensor() {
        // createPure replaces the whole selection with random digits for the current mode, then
        // refreshes the grids and price as a manual pick would.
        listener = new ShakeListener(mContext) {
            public void createPure() {
                redNums.clear();
                tenNums.clear();
                hundredNums.clear();
                Random random = new Random();
                // Mode 1 picks one digit per position. Mode 2 picks two distinct digits and mode 3
                // picks three, all into redNums. A random digit already in the list is drawn
                // again.
                switch (GrameIndex) {
                    case 1:
                        int tmp;
                        // The lists were just cleared, so in direct mode each loop finishes on its
                        // first draw.
                        while (redNums.size() < 1) {
                            tmp = random.nextInt(10);
                            if (redNums.contains(tmp)) {
                                continue;
                            }
                            redNums.add(tmp);
                        }
                        while (tenNums.size() < 1) {
                            tmp = random.nextInt(10);
                            if (!tenNums.contains(tmp)) {
                                tenNums.add(tmp);
                            }
                        }
                        while (hundredNums.size() < 1) {
                            tmp = random.nextInt(10);
                            if (!hundredNums.contains(tmp)) {
                                hundredNums.add(tmp);
                            }
                        }
                        break;
                    case 2:
                        int tmp1;
                        while (redNums.size() < 2) {
                            tmp1 = random.nextInt(10);
                            if (redNums.contains(tmp1)) {
                                continue;
                            }
                            redNums.add(tmp1);
                        }
                        break;
                    case 3:
                        int tmp2;
                        while (redNums.size() < 3) {
                            tmp2 = random.nextInt(10);
                            if (redNums.contains(tmp2)) {
                                continue;
                            }
                            redNums.add(tmp2);
                        }
                        break;
                    // Any other index leaves all lists empty, and the price drops to 0.
                    default:
                        break;
                }


                redNumAdapter.notifyDataSetChanged();
                tenAdapter.notifyDataSetChanged();
                hundredAdapter.notifyDataSetChanged();
                changeNotice();
            }
        };

        // SENSOR_DELAY_FASTEST asks for the highest accelerometer event rate.
        manager.registerListener(listener,
                manager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER),
                SensorManager.SENSOR_DELAY_FASTEST);
    }

    // 当号码有改变时，更新所需金额的提示
    private void changeNotice() {

        // redSize counts units or group digits, blueSize counts tens, and redNumSize counts
        // hundreds.
        int redSize = redNums.size();
        int blueSize = tenNums.size();
        int redNumSize = hundredNums.size();

        // 共计注 共计费
        if (GrameIndex == 1) {
            // Direct mode multiplies the counts per position. For example, 2 units, 3 tens and 1
            // hundred give 6 bets and 12.00. Any empty position makes it 0.
            note = redSize * blueSize * redNumSize;
        }
        if (GrameIndex == 2) {
            // Group three counts n*(n-1) bets for n picked digits once at least two are picked. For
            // example, 3 digits give 6 bets and 12.00 yuan. With fewer than two picks the count is
            // 0.
            if (redSize < 2) {
                note = 0;
            } else {
                note = (long) redSize * (redSize - 1);
            }
        }
        if (GrameIndex == 3) {
            // Group six counts 3-digit combinations, n!/(3!(n-3)!). For example, 5 digits give
            // 120/(6*2) = 10 bets and 20.00. Fewer than three digits give 0.
            if (redSize < 3) {
                note = 0;
            } else {
                note = (long) GloableData.factorial(redSize)
                        / (GloableData.factorial(3) * GloableData
                        .factorial(redSize - 3));
            }
        }

        // The price is fixed at 2 per bet with multiplier 1. The total (note × 2) is coloured
        // through Html.fromHtml, for example "2元x6注x1倍= 12.00元".
        String noticeStr = "2元x" + note + "注x1倍= <font color=#E61A6B>"
                + (note * 2) + ".00</font>元";
        act_tv_money.setText(Html.fromHtml(noticeStr));
    }

    // 当前所选组的索引
    int GrameIndex = 1;
    /**
     * Bet count from the last changeNotice call, sent as the "note" extra on confirm.
     */
    private long note = 0;

    /**
     * Toggles the mode popup: a visible popup is dismissed, otherwise a new one is inflated and
     * shown below the title.
     */
    private void showPop() {
        if (showCountpop != null && showCountpop.isShowing()) {
            showCountpop.dismiss();
        } else {
            View view = LayoutInflater.from(ArrangeThreeActivity.this).inflate(
                    R.layout.layout_arrangethree_select, null);

            layout_btn_zhixuan = (Button) view
                    .findViewById(R.id.layout_btn_zhixuan);
            layout_btn_zhixuan.setOnClickListener(this);
            layout_btn_zusan = (Button) view.findViewById(R.id.layout_btn_zusan);
            layout_btn_zusan.setOnClickListener(this);
            layout_btn_zuliu = (Button) view.findViewById(R.id.layout_btn_zuliu);
            layout_btn_zuliu.setOnClickListener(this);

            DisplayMetrics dm = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(dm);
            // The popup is the screen width minus 32 px wide and 300 px high.
            showCountpop = new PopupWindow(view, dm.widthPixels - 32, 300);
            // A background drawable together with setOutsideTouchable lets a tap outside the popup
            // close it.
            showCountpop.setBackgroundDrawable(new BitmapDrawable());
            showCountpop.setOutsideTouchable(true);

            showCountpop.showAsDropDown(layout_top_tv_title);
        }

    }

    /**
     * Dismisses the popup only if it exists and is showing, so it can be called at any time.
     */
    void dissPop() {
        if (showCountpop != null && showCountpop.isShowing()) {

            showCountpop.dismiss();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.radio0:// 清空
            {
                clear();
            }
            break;

            // 开奖趋势
            case R.id.radio1: {
                // Opens the draw history for the same game that flag selects on confirm.
                if (flag == 1) {
                    startActivity(new Intent(mContext, PrizeRecordActivity.class)
                            .putExtra("GameName", "3d"));
                } else {
                    startActivity(new Intent(mContext, PrizeRecordActivity.class)
                            .putExtra("GameName", "PaiLieSan"));
                }
            }
            break;
            // 确认投注
            case R.id.radio3: {

                // is3plw chooses between the two play-code arrays. It is true only when flag is
                // not 1.
                boolean is3plw = false;
                if (flag == 1) {
                    whitchActivity = "3DActivity" + GrameIndex;
                    gameName = "3d";
                } else {
                    whitchActivity = "ArrangeThreeActivity" + GrameIndex;
                    gameName = "PaiLieSan";
                    is3plw = true;
                }

                String ballslist2 = "";


                //  直选
                if (GrameIndex == 1) {


                    // Direct mode needs at least one digit in every position before confirming.
                    if (redNums.size() < 1 || tenNums.size() < 1
                            || hundredNums.size() < 1) {
                        MyToast.ShowShortToast(mContext, "每项至少选1个");
                        return;
                    }
                    String isMultiple = "0";
                    String playCode = "";
                    // A single digit in every position is one plain bet ("0"). Several digits in
                    // any position mark the bet as multiple ("1"). Both branches pick the same
                    // play code from GrameIndex.
                    if (redNums.size() <= 1 && tenNums.size() <= 1
                            && hundredNums.size() <= 1) {
                        isMultiple = "0";
                        if (is3plw) {
                            playCode = simplexStrArr3[GrameIndex - 1];
                        } else {
                            playCode = simplexStr3D[GrameIndex - 1];
                        }
                    } else {
                        if (is3plw) {
                            playCode = simplexStrArr3[GrameIndex - 1];
                        } else {
                            playCode = simplexStr3D[GrameIndex - 1];
                        }
                        isMultiple = "1";
                    }

                    // Sorting puts the digits in ascending order before they are formatted into
                    // the picks string.
                    Collections.sort(redNums);
                    Collections.sort(tenNums);
                    Collections.sort(hundredNums);

                    // Positions are passed hundreds first, then tens, then units.
                    String ballslist1 = GloableData.get1ListDataDoubleballs2(
                            hundredNums, tenNums, redNums);

                    Intent intent1 = new Intent(mContext,
                            DoubleColorConfirmActivity.class);

                    intent1.putExtra("whitchActivity", whitchActivity);
                    intent1.putExtra("gameName", gameName);
                    intent1.putExtra("isStopBooking", "0");
                    intent1.putExtra("issueNumber", AppContext.getIssueNumber());
                    intent1.putExtra("ballslistStr", ballslist1);
                    // "note" is the count from the last changeNotice, and "pre" is 2, matching the
                    // fixed price per bet.
                    intent1.putExtra("note", note);
                    intent1.putExtra("pre", 2);
                    intent1.putExtra("playCode", playCode);
                    intent1.putExtra("isMultiple", isMultiple);
                    startActivity(intent1);

                }
                // 组三
                else if (GrameIndex == 2) {
                    // Group three needs at least two digits before confirming.
                    if (redNums.size() < 2) {
                        MyToast.ShowShortToast(mContext, "每项至少选2个");
                        return;
                    }

                    String isMultiple = "0";
                    String playCode = "";
                    if (redNums.size() <= 1 && tenNums.size() <= 1
                            && hundredNums.size() <= 1) {
                        isMultiple = "0";
                        if (is3plw) {
                            playCode = simplexStrArr3[GrameIndex - 1];
                        } else {
                            playCode = simplexStr3D[GrameIndex - 1];
                        }
                    } else {

                        if (is3plw) {
                            playCode = simplexStrArr3[GrameIndex - 1];
                        } else {
                            playCode = simplexStr3D[GrameIndex - 1];
                        }
                        isMultiple = "1";

                    }

                    // Only redNums matters in group three, so only it is sorted and formatted.
                    Collections.sort(redNums);

                    ballslist2 = GloableData.get1ListDataDoubleballs1(redNums);


                    Intent intent2 = new Intent(mContext,
                            DoubleColorConfirmActivity.class);
                    intent2.putExtra("gameName", gameName);
                    intent2.putExtra("whitchActivity", whitchActivity);
                    intent2.putExtra("isStopBooking", "0");
                    intent2.putExtra("issueNumber", AppContext.getIssueNumber());
                    intent2.putExtra("ballslistStr", ballslist2);
                    intent2.putExtra("note", note);
                    intent2.putExtra("pre", 2);
                    intent2.putExtra("playCode", playCode);
                    intent2.putExtra("isMultiple", isMultiple);

                    startActivity(intent2);
                } else if (GrameIndex == 3) {
                    // Group six needs at least three digits before confirming.
                    if (redNums.size() < 3) {
                        MyToast.ShowShortToast(mContext, "请至少选3个");
                        return;
                    }
                    String isMultiple = "0";
                    String playCode = "";
                    // Exactly three digits make one plain bet ("0"). More than three mark the bet
                    // as multiple ("1").
                    if (redNums.size() > 3) {
                        if (is3plw) {
                            playCode = simplexStrArr3[GrameIndex - 1];
                        } else {
                            playCode = simplexStr3D[GrameIndex - 1];
                        }
                        isMultiple = "1";
                    } else {
                        if (is3plw) {
                            playCode = simplexStrArr3[GrameIndex - 1];
                        } else {
                            playCode = simplexStr3D[GrameIndex - 1];
                        }
                        isMultiple = "0";
                    }

                    Collections.sort(redNums);

                    ballslist2 = GloableData.get1ListDataDoubleballs1(redNums);


                    Intent intent2 = new Intent(mContext,
                            DoubleColorConfirmActivity.class);
                    intent2.putExtra("gameName", gameName);
                    intent2.putExtra("whitchActivity", whitchActivity);
                    intent2.putExtra("isStopBooking", "0");
                    intent2.putExtra("issueNumber", AppContext.getIssueNumber());
                    intent2.putExtra("ballslistStr", ballslist2);
                    intent2.putExtra("note", note);
                    intent2.putExtra("pre", 2);
                    intent2.putExtra("playCode", playCode);
                    intent2.putExtra("isMultiple", isMultiple);

                    startActivity(intent2);
                }


            }
            break;

            case R.id.layout_btn_zhixuan:
                // Each mode button sets the index, relabels the title and hint, sets row
                // visibility, closes the popup, and clears every pick so digits from the previous
                // mode are not carried over.
                GrameIndex = 1;
                layout_top_tv_title.setText("直选");
                tv_show.setText("直选:至少选1个");
                tv_bits.setText("个位");
                ll_ten.setVisibility(View.VISIBLE);
                ll_hundred.setVisibility(View.VISIBLE);
                view1.setVisibility(View.VISIBLE);
                view2.setVisibility(View.VISIBLE);
                dissPop();
                clear();
                break;
            case R.id.layout_btn_zusan:
                GrameIndex = 2;
                layout_top_tv_title.setText("组三");
                tv_show.setText("组三:至少选2个");
                tv_bits.setText("组三");
                // Group modes hide the tens and hundreds rows and their separators, leaving one
                // digit grid.
                ll_ten.setVisibility(View.GONE);
                ll_hundred.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                dissPop();
                clear();
                break;
            case R.id.layout_btn_zuliu:
                GrameIndex = 3;
                layout_top_tv_title.setText("组六");
                tv_show.setText("组六：至少选3个");
                tv_bits.setText("组六");
                ll_ten.setVisibility(View.GONE);
                ll_hundred.setVisibility(View.GONE);
                view1.setVisibility(View.GONE);
                view2.setVisibility(View.GONE);
                dissPop();
                clear();
                break;
            case R.id.layout_top_btn_left:
                ((Activity) mContext).finish();
                break;
            case R.id.layout_top_btn_right: {
                // Opens the help page with Type 1 and the same flag as "index".
                startActivity(new Intent(mContext, HelpCenterDetailActivity.class)
                        .putExtra("Type", 1)
                        .putExtra("index", flag));
            }
            break;
            case R.id.layout_top_tv_select:
                showPop();
                break;

            default:
                break;
        }
    }

    @Override
    protected void onRestart() {
        // Runs the stored-password check only when AppManager reports a stop and
        // AppContext.isStatus is set. It does not read or reset isOn.
        if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
            Boolean b = Preferences.getPrefer(this, "myconfig")
                    .getBoolean("status", false);
            if (b) {
                String phoneno = Preferences.getPrefer(mContext).getString(
                        "username", "");
                String gesturePassword = Preferences.getPrefer(this,
                        "myconfig").getString(
                        "password" + phoneno, "");
                if (gesturePassword.equals("")) {

                } else {
                    startActivity(new Intent(mContext, SetPasswordActivity.class));
                }

            }
        }

        super.onRestart();
    }

    /**
     * Play codes indexed by GrameIndex - 1: direct is "1", group three "2", group six "3". Both
     * games use the same values.
     */
    private String[] simplexStrArr3 = {"1", "2", "3"};
    private String[] simplexStr3D = {"1", "2", "3"};


}
