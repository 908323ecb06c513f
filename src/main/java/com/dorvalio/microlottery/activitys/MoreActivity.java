/*
 * Shows a "more" settings screen whose layout and click targets depend on whether a non-empty
 * "Sid" is stored in the default preferences, and rebuilds that layout in onCreate, onResume and
 * after a logout. Every click goes through one onClick switch, which opens another screen, runs a
 * version check or logs out. Both network requests fill a Message taken from mHandler, and that
 * handler shows the outcome on the main thread. A toggle stores the "status" boolean in the
 * "myconfig" preferences. When the toggle is on and a per-user password is stored, coming back
 * after the screen went off or after a stop opens SetPasswordActivity; isOn carries the screen-off
 * state from the listener set in onPause to the check in onResume.
 */
package com.dorvalio.microlottery.activitys;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.framework.network.NetworkService;
import com.dorvalio.framework.network.RequestListener;
import com.dorvalio.framework.network.Result;
import com.dorvalio.framework.network.XmlSeed;
import com.dorvalio.framework.network.XmlTask;
import com.dorvalio.microlottery.R;
import com.dorvalio.microlottery.activitys.more.AboutusActivity;
import com.dorvalio.microlottery.activitys.more.CustomerFeedbackActivity;
import com.dorvalio.microlottery.activitys.more.MessageCenterActivity;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.VersionBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.MyAutoUpdate;
import com.dorvalio.microlottery.uitls.MyToast;
import com.dorvalio.microlottery.uitls.Preferences;
import com.dorvalio.microlottery.uitls.ProgressDialogUtil;

/**
 * Implements OnClickListener itself, so every clickable view in either layout reports to the
 * single onClick below.
 */
public class MoreActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Holds this activity, so the anonymous listeners and the handler can use it as their Context.
     */
    Context mContext;
    /**
     * Which of these fields get bound depends on the layout: nologin and feedback only in the
     * logged-out layout, checkversion in both.
     */
    TextView act_more_text_nologin, act_more_text_checkversion, act_more_text_feedback,
            act_more_text_aboutus;
    Button act_btn_personcenter;
    TextView act_tv_username, act_tv_newscenter, act_tv_aboutus, act_more_tv_onlineserver;
    Button act_more_bt_loginout;
    TextView layout_top_tv_title;
    ToggleButton toggleButton1;
    /**
     * Reassigned to the "myconfig" preferences each time the toggle changes; not read anywhere
     * else.
     */
    Preferences mysp;
    /**
     * Written by the version-check callback before it sends what 1, then read by mHandler.
     */
    VersionBean versionBean;
    /**
     * Built with this activity; it is started in onPause and stopped in onDestroy.
     */
    public ScreenObserver mScreenObserver = new ScreenObserver(this);
    /**
     * Set to true by the screen-off callback and read in onResume to decide whether to ask for the
     * password.
     */
    public boolean isOn = false;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // An empty or missing Sid counts as logged out and picks the reduced layout.
        if (!Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
            setContentView(R.layout.activity_more);
            init_login();
        } else {
            setContentView(R.layout.activity_more_no_login);
            init();
        }
        layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
        layout_top_tv_title.setText(R.string.act_more_text);
        // A missing "status" key reads as false, so the toggle starts unchecked.
        Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
        toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
        toggleButton1.setChecked(b);
        toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Setting the state the button already has does not fire the listener again, so
                // this call does not recurse.
                toggleButton1.setChecked(isChecked);
                if (isChecked) {
                    mysp = Preferences.getPrefer(mContext, "myconfig");
                    mysp.putBoolean("status", true);
                } else {
                    mysp = Preferences.getPrefer(mContext, "myconfig");
                    mysp.putBoolean("status", false);
                }
            }
        });
    }

    @Override
    protected void onPause() {
        super.onPause();
        // A new listener is registered on every pause. A screen-off event marks isOn, and a
        // screen-on event clears it.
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
    protected void onDestroy() {
        // Stops the observer before the activity is torn down, so no callback reaches a destroyed
        // activity.
        mScreenObserver.stopScreenStateUpdate();
        super.onDestroy();
    };

    private void init_login() {
        act_tv_username = (TextView) findViewById(R.id.act_tv_username);
        // Trims the stored nickname; a missing value shows an empty name.
        act_tv_username.setText(Preferences.getPrefer(mContext).getString("NickName", "").trim()
                .toString());
        act_tv_newscenter = (TextView) findViewById(R.id.act_tv_newscenter);
        act_tv_newscenter.setOnClickListener(this);
        act_tv_aboutus = (TextView) findViewById(R.id.act_tv_aboutus);
        act_tv_aboutus.setOnClickListener(this);
        act_more_tv_onlineserver = (TextView) findViewById(R.id.act_more_tv_onlineserver);
        act_more_tv_onlineserver.setOnClickListener(this);
        act_more_text_checkversion = (TextView) findViewById(R.id.act_more_text_checkversion);
        act_more_text_checkversion.setOnClickListener(this);
        act_more_bt_loginout = (Button) findViewById(R.id.act_more_bt_loginout);
        act_more_bt_loginout.setOnClickListener(this);
    }

    private void init() {
        act_more_text_nologin = (TextView) findViewById(R.id.act_more_text_nologin);
        act_more_text_checkversion = (TextView) findViewById(R.id.act_more_text_checkversion);
        act_more_text_feedback = (TextView) findViewById(R.id.act_more_text_feedback);
        act_more_text_aboutus = (TextView) findViewById(R.id.act_more_text_aboutus);

        act_more_text_nologin.setOnClickListener(this);
        act_more_text_checkversion.setOnClickListener(this);
        act_more_text_feedback.setOnClickListener(this);
        act_more_text_aboutus.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        // Ids from both layouts share this switch; an id that is not in the current layout never
        // reaches it.
        switch (v.getId()) {
            case R.id.act_tv_newscenter:
                startActivity(new Intent(mContext, MessageCenterActivity.class));
                break;
            case R.id.act_more_tv_onlineserver:
            case R.id.act_more_text_feedback:
                // Online service and feedback share one login check. When logged out, a toast is
                // shown and the login screen opens instead.
                if (!Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
                    startActivity(new Intent(mContext, CustomerFeedbackActivity.class));
                } else {
                    MyToast.ShowShortToast(mContext, "请先登录!!!");
                    startActivity(new Intent(mContext, LoginActivity.class));
                }
                break;
            case R.id.act_more_text_checkversion:
                // The version check runs only when external storage reports MEDIA_MOUNTED;
                // otherwise a toast is shown and nothing is sent.
                if (existSDcard()) {
                    checkVersion();
                } else {
                    MyToast.ShowShortToast(mContext, "SDCARD不存在!");
                }

                break;
            case R.id.act_tv_aboutus:
            case R.id.act_more_text_aboutus:
                startActivity(new Intent(mContext, AboutusActivity.class));
                break;
            case R.id.act_more_bt_loginout:
                goLoginout();
                break;
            case R.id.act_more_text_nologin:
                startActivity(new Intent(mContext, LoginActivity.class));
                break;
        }
    }

    public static boolean existSDcard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @SuppressWarnings("unchecked")
    private void checkVersion() {
        // With no network a dialog is shown, and no request or progress dialog is started.
        if (!GloableData.checkNetwork(mContext)) {
            GloableData.getNoInternetDg(mContext);
        } else {
            ProgressDialogUtil.showProgressDialog(this);
            NetworkService networkService = NetworkService.getInstance(this);
            // The message is obtained up front and captured by the callback, which fills in what
            // and obj and then sends it to mHandler.
            final Message message = mHandler.obtainMessage();
            // The request carries the stored Sid and a fixed version element, and it is tagged
            // VERSIONCHECK.
            networkService.requestData(
                    XmlSeed.Getvalues(XmlTask.VERSIONCHECK, Preferences.getPrefer(this).getString("Sid", ""),
                            "<Version>1.00</Version>"), XmlTask.VERSIONCHECK, new RequestListener() {
                        @Override
                        public void onFinish(Object obj) {
                            ProgressDialogUtil.closeProgressDialog();
                            // A null result and a result with statu false both become what -1,
                            // carrying the same failure text in obj.
                            Result result = (Result) obj;
                            if (result != null) {
                                if (result.statu) {
                                    // versionBean must be set before sendToTarget, because the
                                    // handler dereferences it for what 1.
                                    versionBean = (VersionBean) result.obj;
                                    message.what = 1;
                                } else {
                                    message.what = -1;
                                    message.obj = "检查更新失败!";
                                }
                            } else {
                                message.what = -1;
                                message.obj = "检查更新失败!";
                            }
                            message.sendToTarget();
                        }
                    });
        }
    }

    /**
     * The what values are 1 for a version-check reply, 0 for a successful logout and -1 for a failed
     * request; a failed version check carries its toast text in obj.
     */
    Handler mHandler = new Handler() {

        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    // An isUpdate of "0" means no update: only a toast is shown. Any other value
                    // goes on to the URL check.
                    if (versionBean.getIsUpdate().equals("0")) {
                        // 当前版本已是最新版本
                        MyToast.ShowShortToast(mContext, "当前版本已是最新版本!!!");
                    } else {

                        // An empty URL is treated as a failed check. Otherwise MyAutoUpdate gets
                        // the URL and the tips and runs its check.
                        if (!versionBean.getUrl().equals("")) {
                            MyAutoUpdate myAutoUpdate = new MyAutoUpdate(mContext,
                                    versionBean.getUrl(), versionBean.getTips());
                            myAutoUpdate.check();
                        } else {
                            MyToast.ShowShortToast(mContext, "检查更新失败!");
                        }

                    }
                    break;
                case 0:
                    MyToast.ShowShortToast(mContext, "注销成功!!!");
                    // Sid is blanked first, so the login check further down reads the user as
                    // logged out and loads the no-login layout.
                    Preferences.getPrefer(mContext).putString("Sid", "");
                    Preferences.getPrefer(mContext).putString("NickName", "");
                    Preferences.getPrefer(mContext).putString("BankName", "");
                    Preferences.getPrefer(mContext).putString("BankCard", "");
                    // IsHaveInfo is reset to "0" instead of an empty string, unlike the other
                    // cleared keys.
                    Preferences.getPrefer(mContext).putString("IsHaveInfo", "0");

                    Preferences.getPrefer(mContext).putString("Draw_BankName", "");
                    Preferences.getPrefer(mContext).putString("Draw_BankCard", "");
                    Preferences.getPrefer(mContext).putString("Draw_BankCity", "");
                    Preferences.getPrefer(mContext).putString("Dna_BankLock", "");
                    Preferences.getPrefer(mContext).putString("Draw_BankLock", "");
                    if (!Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
                        setContentView(R.layout.activity_more);
                        init_login();
                    } else {
                        setContentView(R.layout.activity_more_no_login);
                        init();
                    }
                    // setContentView replaced every view, so the title and toggle are looked up
                    // again and the toggle listener is reattached.
                    layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
                    layout_top_tv_title.setText(R.string.act_more_text);

                    toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
                    toggleButton1.setChecked(Preferences.getPrefer(mContext, "myconfig").getBoolean("status", false));
                    toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

                        @Override
                        public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                            toggleButton1.setChecked(isChecked);
                            if (isChecked) {
                                mysp = Preferences.getPrefer(mContext, "myconfig");
                                mysp.putBoolean("status", true);
                            } else {
                                mysp = Preferences.getPrefer(mContext, "myconfig");
                                mysp.putBoolean("status", false);
                            }
                        }
                    });
                    break;
                case -1:
                    // A logout failure sends no obj, so a null obj falls back to the logout
                    // failure text; a version-check failure supplies its own text.
                    String errorStr = (String) msg.obj;
                    MyToast.ShowShortToast(mContext, errorStr != null ? errorStr : "注销失败!!!");
                default:
                    break;
            }
            // Runs for every what value after the switch above.
            super.handleMessage(msg);
        };
    };

    @Override
    protected void onResume() {
        // isOn is true only if the screen went off after the last pause, so an ordinary resume
        // skips the password screen.
        if (isOn) {
            Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
            if (b) {
                // The password key joins "password" and the stored username; for username "alice"
                // it reads "passwordalice" from "myconfig".
                String phoneno = Preferences.getPrefer(this).getString("username", "");
                if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "")
                        .equals("")) {
                    startActivity(new Intent(this, SetPasswordActivity.class));
                    // Cleared after opening the password screen so the next resume does not open
                    // it again.
                    isOn = false;
                }
            }
        }
        // The layout is rebuilt on every resume, so coming back from login or logout shows the
        // current login state.
        if (!Preferences.getPrefer(mContext).getString("Sid", "").equals("")) {
            setContentView(R.layout.activity_more);
            init_login();
        } else {
            setContentView(R.layout.activity_more_no_login);
            init();
        }
        layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
        layout_top_tv_title.setText(R.string.act_more_text);
        Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
        toggleButton1 = (ToggleButton) findViewById(R.id.toggleButton1);
        toggleButton1.setChecked(b);
        toggleButton1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                toggleButton1.setChecked(isChecked);
                if (isChecked) {
                    mysp = Preferences.getPrefer(mContext, "myconfig");
                    mysp.putBoolean("status", true);
                } else {
                    mysp = Preferences.getPrefer(mContext, "myconfig");
                    mysp.putBoolean("status", false);
                }
            }
        });
        // super.onResume is called only after the layout and toggle have been set up.
        super.onResume();
    }

    private void goLoginout() {

        // The progress dialog is closed in the callback whatever the result.
        ProgressDialogUtil.showProgressDialog(this);
        NetworkService networkService = NetworkService.getInstance(this);
        final Message message = mHandler.obtainMessage();
        // The logout request sends only the stored Sid with an empty body, tagged LOGINOUT.
        networkService.requestData(
                XmlSeed.Getvalues(XmlTask.LOGINOUT, Preferences.getPrefer(this).getString("Sid", ""), ""),
                XmlTask.LOGINOUT, new RequestListener() {

                    @Override
                    public void onFinish(Object obj) {
                        ProgressDialogUtil.closeProgressDialog();
                        Result result = (Result) obj;
                        if (result != null) {
                            if (result.statu) {
                                // Success sends what 0 with no obj; mHandler then clears the
                                // stored account values and rebuilds the screen.
                                message.what = 0;
                            } else {
                                message.what = -1;
                            }
                        } else {
                            // A null result is handled like a failed logout.
                            message.what = -1;
                        }
                        message.sendToTarget();
                    }
                });
    }

    @Override
    protected void onRestart() {
        // Runs only when AppManager reports a stop and AppContext.isStatus is set. It then applies
        // the same toggle and password check as onResume, but does not touch isOn.
        if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
            Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
            if (b) {
                String phoneno = Preferences.getPrefer(mContext).getString("username", "");
                if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "")
                        .equals("")) {
                    startActivity(new Intent(mContext, SetPasswordActivity.class));
                }
            }
        }
        // super.onRestart is called after the password screen may already have been started.
        super.onRestart();
    }

}
