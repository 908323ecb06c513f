/*
 * Lists either the help questions or the lottery play names, switched by a radio group, and opens
 * HelpCenterDetailActivity for a tapped row. Type records which list is showing, 0 or 1, and is
 * sent with the row index so the detail screen reads the matching arrays. A screen-off watch set
 * up in onPause, checked in onResume, and a restart check can open SetPasswordActivity when a
 * password is stored for the user.
 */
package com.dorvalio.microlottery.activitys.prize;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.dorvalio.framework.adapters.HelpCenterAdapter;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class HelpCenterActivity extends BaseActivity {

    Context mContext;
    RadioGroup radioGroup;
    ListView listView;
    HelpCenterAdapter helpCenterAdapter;
    private int Type = 0;		//0 表示帮助中心 1表示彩种玩法
    /**
     * 屏幕状态监听
     */
    public ScreenObserver mScreenObserver = new ScreenObserver(this);
    public boolean isOn = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter);
        init();

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each pause asks the observer for screen events; screen off sets isOn and screen on
        // clears it, and onDestroy stops the updates.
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
        // Only after a screen-off during pause, with the login flag true and a non-empty password
        // stored under "password" plus the username, is SetPasswordActivity started; isOn is
        // cleared only in that case.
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
        radioGroup = (RadioGroup) findViewById(R.id.radioGroup1);
        listView = (ListView) findViewById(R.id.listView);

        // Each switch builds a new adapter from the chosen string array. A checked id that is
        // neither radio0 nor radio1 leaves Type and the previous adapter unchanged, and that
        // adapter is set again.
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == R.id.radio0) {
                    Type = 0;

                    helpCenterAdapter = new HelpCenterAdapter(mContext, Type, getResources().getStringArray(R.array.help_center1_question));

                } else if (checkedId == R.id.radio1) {
                    Type = 1;
                    helpCenterAdapter = new HelpCenterAdapter(mContext, Type,
                            getResources().getStringArray(R.array.lottery_playintroduce_name));

                }
                listView.setAdapter(helpCenterAdapter);

            }
        });
        // Initial list before any radio change: Type 0 with the help questions.
        helpCenterAdapter = new HelpCenterAdapter(mContext, Type, getResources().getStringArray(R.array.help_center1_question));
        listView.setAdapter(helpCenterAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int index,
                                    long id) {
                Intent intent = new Intent();
                // The index is the row's position in the array the adapter was built from, and
                // Type is read at tap time; the detail screen indexes the matching question/answer
                // or name/introduction arrays with it, so those arrays must line up item for item.
                intent.setClass(mContext, HelpCenterDetailActivity.class).putExtra("index", index).putExtra("Type", Type);
                startActivity(intent);
            }

        });
    }

    @Override
    protected void onRestart() {
        // Opens SetPasswordActivity on restart when AppManager reports isOnStop,
        // AppContext.isStatus is set, the login flag is true and a password is stored for the
        // username; isOn plays no part here.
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
