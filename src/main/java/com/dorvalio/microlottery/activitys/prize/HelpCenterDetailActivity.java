/*
 * Shows one help entry or one lottery play description, chosen by the "index" and "Type" extras
 * sent by the list screen. Type 0 reads the help question and answer arrays at that index and sets
 * the help-center title; any other Type reads the play name and play introduction arrays and sets
 * the play title. The back button finishes the screen. A screen-off watch and a restart check,
 * like the list screen's, can open SetPasswordActivity.
 */
package com.dorvalio.microlottery.activitys.prize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

public class HelpCenterDetailActivity extends BaseActivity {

    private TextView layout_top_tv_title;
    private Button layout_top_btn_left;


    private Context mContext;

    private TextView act_helpcenterdetail_tv_question;
    private TextView act_helpcenterdetail_tv_answer;
    private int index;
    private int Type;
    /**
     * 屏幕状态监听
     */
    public ScreenObserver mScreenObserver = new ScreenObserver(this);
    public boolean isOn = false;
    int[] iconid = new int[]{R.drawable.icon_zuqiu14, R.drawable.icon_jiangxi, R.drawable.icon_shishicai,
            R.drawable.icon_daletou, R.drawable.icon_shuangseqiu, R.drawable.icon_zuqiu14, R.drawable.icon_zuqiuren9,
            R.drawable.icon_pailiesan, R.drawable.icon_11xuan5};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_helpcenter_detail);
        mContext = this;
        // Both extras default to 0, so a missing extra shows the first help entry; an index past
        // the end of the chosen arrays throws ArrayIndexOutOfBoundsException.
        index = getIntent().getIntExtra("index", 0);
        Type = getIntent().getIntExtra("Type", 0);

        // These three arrays are loaded whatever Type is; the play-name array for a nonzero Type
        // is fetched inline below.
        String[] Aswstrings = this.getResources().getStringArray(R.array.help_center1_answer);
        String[] Questrings = this.getResources().getStringArray(R.array.help_center1_question);
        String[] lottery_playintroduce = this.getResources().getStringArray(R.array.lottery_playintroduce);

        layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
        act_helpcenterdetail_tv_answer = (TextView) findViewById(R.id.act_helpcenterdetail_tv_answer);
        act_helpcenterdetail_tv_question = (TextView) findViewById(R.id.act_helpcenterdetail_tv_question);
        // Question and answer share one index, so the two help arrays must keep the same order;
        // the same holds for the play name and introduction arrays.
        if (Type == 0) {
            act_helpcenterdetail_tv_question.setText(Questrings[index]);
            act_helpcenterdetail_tv_answer.setText(Aswstrings[index]);
            layout_top_tv_title.setText("帮助中心");
        } else {
            act_helpcenterdetail_tv_question.setText(getResources().getStringArray(R.array.lottery_playintroduce_name)[index]);
            act_helpcenterdetail_tv_answer.setText(lottery_playintroduce[index]);
            layout_top_tv_title.setText("彩种玩法");
        }

        layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
        layout_top_btn_left.setVisibility(View.VISIBLE);
        layout_top_btn_left.setText("返回");
        // mContext holds this activity, so the cast in the listener holds and tapping back simply
        // finishes the screen.
        layout_top_btn_left.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                ((Activity) mContext).finish();
            }
        });

    }


    @Override
    protected void onPause() {
        super.onPause();
        // Each pause asks the observer for screen events; screen off sets isOn, screen on clears
        // it, and onDestroy stops the updates.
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
        // Runs before super.onResume: only a screen-off during pause, the login flag and a
        // non-empty stored password for the username start SetPasswordActivity, and only then is
        // isOn cleared.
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

    @Override
    protected void onRestart() {
        // Needs AppManager's isOnStop and AppContext.isStatus rather than isOn, then the same
        // login flag and stored password, before opening SetPasswordActivity ahead of
        // super.onRestart.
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
