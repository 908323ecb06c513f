/*
 * Lets the user pick a lottery game and a number of notes, then opens LuckPickBettingActivity with
 * both choices as extras. init wires the title bar, the go button, a radio group whose second and
 * third buttons open a wheel dialog, and a grid whose tapped cell is marked in its adapter. The
 * dialog fills the static DateSelectAdapter.strings before it shows and reads that array back on
 * confirm, storing the pick in GameName or Note. onPause starts a screen listener that sets isOn
 * when the screen goes off. onResume and onRestart can then open SetPasswordActivity when a
 * password is stored for the current user.
 */
package com.dorvalio.microlottery.activitys.buy;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvalio.framework.adapters.LuckPickAdapter;
import com.dorvalio.microlottery.activitys.BaseActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.customview.wheelview.DateSelectAdapter;
import com.dorvalio.microlottery.customview.wheelview.OnWheelChangedListener;
import com.dorvalio.microlottery.customview.wheelview.WheelView;
import com.dorvalio.microlottery.uitls.Preferences;

public class LuckPickActivity extends BaseActivity implements View.OnClickListener {

	TextView layout_top_tv_title;
	Button layout_top_btn_left;
	Context mContext;
	GridView gridview;
	LuckPickAdapter luckpickAdapter;
	ImageButton act_luckpick_ib_go;
	/**
	 * Game code sent to the betting screen. It stays "ssq" until the game dialog is confirmed on
	 * the other entry.
	 */
	String GameName = "ssq";
	/**
	 * Note count kept as text, one of the notes entries. It is "1" until the note dialog is
	 * confirmed.
	 */
	String Note = "1";
	public static String[] gamenames = new String[]{"双色球","大乐透"};
	public static String[] notes = new String[]{"1","2","3","4","5"};
	String PlayCode;
	private WheelView wheelView;
	private AlertDialog.Builder alertDialog;
	RadioGroup radioGroup ;
	RadioButton radiobutton1;
	RadioButton radiobutton2;
	/**
	 * Started in onPause and stopped in onDestroy.
	 */
	public ScreenObserver mScreenObserver = new ScreenObserver(LuckPickActivity.this);
	/**
	 * Set true by a screen-off event after onPause and read in onResume to decide whether to ask
	 * for the password. It is cleared by screen-on, or once the password screen starts.
	 */
	public boolean isOn = false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_luckpick);
		init();
	}
	@Override
	protected void onPause() {
		super.onPause();
		mScreenObserver.requestScreenStateUpdate(new ScreenObserver.ScreenStateListener() {  
		    @Override  
		    public void onScreenOn() {
			     isOn = false; 
		    }    
		    public void onScreenOff() { 
			       isOn = true; 
		    }
		});
	}
	private void init(){
		mContext = this;
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		layout_top_tv_title.setText("幸运选号");
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_left.setOnClickListener(this);
		act_luckpick_ib_go = (ImageButton) findViewById(R.id.act_luckpick_ib_go);
		act_luckpick_ib_go.setOnClickListener(this);
		radiobutton1 =(RadioButton) findViewById(R.id.radio1);
		radiobutton2 =(RadioButton) findViewById(R.id.radio2);
		radioGroup =(RadioGroup) findViewById(R.id.radioGroup1);
		radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				// This fires only when the checked button changes, so tapping the button that is
				// already checked does not reopen its dialog.
				switch (checkedId) {
				case R.id.radio0:
					break;
				case R.id.radio1:
					showDateDialog("gamename");
					break;
				case R.id.radio2:
					showDateDialog("note");
					break;
				default:
					break;
				}
			}
		});
		gridview = (GridView) findViewById(R.id.GridView1);	
		luckpickAdapter = new LuckPickAdapter(mContext);
		gridview.setAdapter(luckpickAdapter);
		gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
					luckpickAdapter.setSelection(position);
					luckpickAdapter.notifyDataSetChanged();
			}
		});
	}
	
	private void showDateDialog(final String type) {
		alertDialog = new AlertDialog.Builder(this);
		View view = LayoutInflater.from(this).inflate(R.layout.dialog_wheel, null);
		wheelView = (WheelView) view.findViewById(R.id.wheelview_date);
		alertDialog.setView(view);
		//取消
		alertDialog.setNeutralButton("取消",  null);
		//确定
		alertDialog.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog,int which) {
	
				if(type.equals("gamename")){
					GameName =DateSelectAdapter.strings[wheelView.getCurrentItem()] ;
					// The first game name maps to the code "ssq" and the other entry maps to
					// "ChaoJiDaLeTou". The radio button shows the chosen name itself.
					if(GameName.equals("双色球")){
						GameName ="ssq";
						radiobutton1.setText(DateSelectAdapter.strings[wheelView.getCurrentItem()]);
					}else{
						GameName ="ChaoJiDaLeTou";
						radiobutton1.setText(DateSelectAdapter.strings[wheelView.getCurrentItem()]);
					}
					
				}else if(type.equals("note")){
					// Note keeps the bare digit for the extra while the radio label adds the unit
					// suffix. For example, wheel index 2 gives Note "3" and the label "3注".
					Note = DateSelectAdapter.strings[wheelView.getCurrentItem()];
					radiobutton2.setText(DateSelectAdapter.strings[wheelView.getCurrentItem()] + "注");
				}
			}
		});
		DateSelectAdapter adapter = new DateSelectAdapter();
		// setStrings runs before setAdapter and show, so the wheel and the confirm handler both
		// read this same static list.
		if(type.equals("gamename")){
			DateSelectAdapter.setStrings(LuckPickActivity.gamenames);
		}else if(type.equals("note")){
			DateSelectAdapter.setStrings(LuckPickActivity.notes);
		}
		wheelView.setAdapter(adapter);
		addChangingListener(wheelView, "");
		alertDialog.show();
	}
	
	private void addChangingListener(final WheelView wheel, final String label) {
		wheel.addChangingListener(new OnWheelChangedListener() {
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				// With the empty label passed here the expression always yields "", so the wheel
				// label stays empty. A non-empty label would get an "s" for every value except 1.
				wheel.setLabel(newValue != 1 && label.length() > 0 ? label + "s" : label);
			}
		});
	}
	
	@Override
	public void onClick(View view) {
		
		switch (view.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.act_luckpick_ib_go:
			// Sends the current GameName and Note, so choices the user never changed go out as
			// "ssq" and "1".
			startActivity(new Intent(mContext,LuckPickBettingActivity.class)
			.putExtra("GameName", GameName)
			.putExtra("Note", Note));
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onResume() {
		// isOn is true only if the screen went off after this activity paused, so a normal return
		// from another screen skips the check.
		if (isOn) { 
			Boolean s = Preferences.getPrefer(LuckPickActivity.this,"myconfig").getBoolean("status", false);
			if(s == true){
				String phoneno =Preferences.getPrefer(LuckPickActivity.this).getString("username", "");
				String password = Preferences.getPrefer(LuckPickActivity.this,"myconfig").getString("password"+phoneno, "");
				// An empty stored password for this username means no lock is set, so nothing is
				// opened.
				if(!password.equals("")){
					startActivity(new Intent(LuckPickActivity.this,SetPasswordActivity.class));
					// Cleared so the next resume does not open the password screen again until
					// another screen-off.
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
		// This path depends on app-wide state from AppManager and AppContext rather than on isOn.
		if(AppManager.getAppManager().isOnStop() && AppContext.isStatus){
			Boolean s = Preferences.getPrefer(LuckPickActivity.this,"myconfig").getBoolean("status", false);
			if(s == true){
				String phoneno =Preferences.getPrefer(mContext).getString("username", "");
				String password = Preferences.getPrefer(LuckPickActivity.this,"myconfig").getString("password"+phoneno, "");
				if(!password.equals("")){
					startActivity(new Intent(mContext,SetPasswordActivity.class));
				}
			}
		}
        super.onRestart();
    }
}
