/*
 * Lets the user pick leagues from a two-column grid and a concede option, then returns both to the
 * caller. onCreate splits the comma-separated league string from the "sportsLotteryClashBean"
 * extra into strLeagues, and MyAdapter draws one toggle per entry. Toggles and the select-all and
 * cancel-select checkboxes edit the multSelected set, then redraw the grid from it. "完成" joins the
 * set and sends it back with Concede. The lifecycle hooks track screen-off and may open
 * SetPasswordActivity when a gesture password is stored.
 */
package com.dorvalio.microlottery.activitys;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.setpassword.SetPasswordActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.app.AppManager;
import com.dorvalio.microlottery.beans.SportsLotteryClashBean;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;
import com.dorvalio.microlottery.broadcast.ScreenObserver;
import com.dorvalio.microlottery.uitls.Preferences;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;

public class EventFilterActivity extends BaseActivity implements View.OnClickListener {
	Context mContext;
	TextView act_tv_showsum, act_tv_money;
	Button layout_top_btn_left, layout_top_btn_right;
	TextView layout_top_tv_title;
	private GridView gv_checkbox;
	CheckBox cb_all_select, cb_cancel_select, cb_five_select;
	RadioGroup radioGroup1;

	/**
	 * Keeps the league names untrimmed; stays null when the extra or its leagues string is
	 * missing, and the adapter then shows no rows.
	 */
	String[] strLeagues;
	SportsLotteryClashBean sportsLotteryClashBean;
	ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns;
	public ScreenObserver mScreenObserver = new ScreenObserver(this);
	/**
	 * Set true by the screen-off callback registered in onPause and read by onResume; cleared on
	 * screen-on or once the password screen is started.
	 */
	public boolean isOn = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_eventfilter_grid);
		sportsLotteryClashBean = (SportsLotteryClashBean) getIntent().getSerializableExtra("sportsLotteryClashBean");
		// The length test drops strings made only of commas, such as ",,", which split to an empty
		// array; "A,B" gives two rows, and an empty string gives one blank row.
		if (sportsLotteryClashBean != null && sportsLotteryClashBean.getLeagues() != null && sportsLotteryClashBean.getLeagues().split(",").length > 0) {
			strLeagues = new String[sportsLotteryClashBean.getLeagues().split(",").length];
			strLeagues = sportsLotteryClashBean.getLeagues().split(",");
		}
		init();

	}

	private void init() {
		mContext = this;
		layout_top_btn_left = (Button) findViewById(R.id.layout_top_btn_left);
		layout_top_btn_right = (Button) findViewById(R.id.layout_top_btn_right);
		layout_top_tv_title = (TextView) findViewById(R.id.layout_top_tv_title);
		act_tv_showsum = (TextView) findViewById(R.id.act_tv_showsum);
		act_tv_showsum.setText("共" + AppContext.sum + "场比赛");
		/** 让球/不让球选择 */
		radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
		// Maps the checked button to the Concede code sent back on completion; any other id leaves
		// it unchanged, and the starting value "127" is the one rb_all gives.
		radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.rb_all) {
					Concede = "127";
				} else if (checkedId == R.id.rb_letball) {
					Concede = "1";
				} else if (checkedId == R.id.rb_noletball) {
					Concede = "2";
				}
			}

		});
		layout_top_tv_title.setText("赛事筛选");
		layout_top_btn_left.setVisibility(View.VISIBLE);
		layout_top_btn_left.setText("返回");
		layout_top_btn_right.setVisibility(View.VISIBLE);
		layout_top_btn_right.setText("完成");
		layout_top_btn_left.setOnClickListener(this);
		layout_top_btn_right.setOnClickListener(this);

		cb_all_select = (CheckBox) findViewById(R.id.cb_all_select);
		cb_cancel_select = (CheckBox) findViewById(R.id.cb_cancel_select);
		cb_all_select.setOnClickListener(this);
		cb_cancel_select.setOnClickListener(this);
		adapter = new MyAdapter();
		gv_checkbox = (GridView) findViewById(R.id.gv_checkbox);
		gv_checkbox.setNumColumns(2);
		gv_checkbox.setAdapter(adapter);
	}

	@Override
	protected void onPause() {
		// 监听屏幕开关，记录屏幕是否被关闭，以便恢复时显示手势密码
		super.onPause();
		// Each pause hands mScreenObserver a new listener whose callbacks only flip isOn, which
		// onResume checks when the activity returns.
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
		// 判断状态是否是手动锁屏的，是否设置了手势密码
		if (isOn) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {// 设置了手势密码，那么显示该界面
				String phoneno = Preferences.getPrefer(this).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					startActivity(new Intent(this, SetPasswordActivity.class));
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

	/**
	 * Row state comes only from multSelected, so every redraw reapplies the current selection.
	 */
	class MyAdapter extends BaseAdapter {
		private LayoutInflater inflater;

		@Override
		public int getCount() {
			return strLeagues == null ? 0 : strLeagues.length;
		}

		@Override
		public Object getItem(int position) {
			return strLeagues[position];
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			inflater = LayoutInflater.from(mContext);
			View view = inflater.inflate(R.layout.activity_filter_select, null);
			cb_select = (RadioButton) view.findViewById(R.id.cb_select);
			cb_select.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					String idStr = (String) getItem(position);
					// Toggles the raw league string in the set; notifyDataSetChanged then redraws
					// every row from the set, which is the state that counts rather than the
					// button's own checked flag.
					if (multSelected.contains(idStr)) {
						multSelected.remove(idStr);
						cb_select.setChecked(false);
						cb_select.setBackgroundResource(R.drawable.btn_event_filter);
					} else {
						multSelected.add(idStr);
						cb_select.setChecked(true);
						cb_select.setBackgroundResource(R.drawable.saishishaixuan_btn_red);
					}
					notifyDataSetChanged();
				}
			});
			String item = (String) getItem(position);
			System.out.println("=============item info == " + item);
			// 根据选择状态设置复选框
			if (multSelected.contains(item)) {
				cb_select.setChecked(true);
				cb_select.setBackgroundResource(R.drawable.saishishaixuan_btn_red);

			} else {
				cb_select.setChecked(false);
				cb_select.setBackgroundResource(R.drawable.btn_event_filter);

			}
			// Only the label is trimmed; the set and the result keep the raw string, so " A" shows
			// as "A" but is returned as " A".
			cb_select.setText(item.trim());

			return view;
		}
	}

	/**
	 * A set, so equal league names share one state and the joined result follows hash order, not
	 * grid order.
	 */
	private HashSet<String> multSelected = new HashSet<>();
	private ArrayList<String> saveMultSelected = new ArrayList<>();
	private MyAdapter adapter;
	private RadioButton cb_select;
	String Leagues = "";
	String Concede = "127";
	String flag = "2";

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.layout_top_btn_left:
			((Activity) mContext).finish();
			break;
		case R.id.layout_top_btn_right:
			// Joins with a trailing comma and then drops it: {A, B} gives "A,B," and then "A,B";
			// an empty set adds nothing.
			Iterator<String> ite = multSelected.iterator();
			for (; ite.hasNext();) {
				Leagues = Leagues + ite.next() + ",";
			}
			if (Leagues.length() > 0 && Leagues.lastIndexOf(",") != -1) {
				Leagues = Leagues.substring(0, Leagues.length() - 1);
			}
			Intent intent = new Intent();
			intent.putExtra("leagues", Leagues);
			intent.putExtra("concede", Concede);
			intent.putExtra("flag", "2");
			// The caller gets result code 2 with the leagues string, the Concede code and flag
			// "2".
			setResult(2, intent);
			finish();
			break;
		case R.id.cb_all_select:

			for (int i = 0; i < adapter.getCount(); i++) {
				String idStr = (String) adapter.getItem(i);
				multSelected.add(idStr);

			}
			cb_all_select.setEnabled(true);
			cb_cancel_select.setChecked(false);
			adapter.notifyDataSetChanged();
			break;

		case R.id.cb_cancel_select:

			// The selection is copied before clearing so the loop below adds only leagues that
			// were not selected: with A, B and C shown and A selected, B and C end up selected.
			saveMultSelected.clear();
			for (Iterator<String> iterator = multSelected.iterator(); iterator.hasNext();) {
				String idStr1 = iterator.next();
				saveMultSelected.add(idStr1);

			}
			multSelected.clear();
			cb_all_select.setChecked(false);
			cb_cancel_select.setEnabled(true);
			// Adds leagues absent from the saved selection, so an empty selection gives all.
			for (int i = 0; i < adapter.getCount(); i++) {
				String idStr = (String) adapter.getItem(i);
				if (!saveMultSelected.contains(idStr)) {
					multSelected.add(idStr);
				}

			}
			adapter.notifyDataSetChanged();
			break;
		}

	}

	@Override
	protected void onRestart() {
		// Runs before super.onRestart: when AppManager reports a stop and AppContext.isStatus is
		// set, the same stored-password check as onResume opens SetPasswordActivity, here without
		// depending on isOn.
		if (AppManager.getAppManager().isOnStop() && AppContext.isStatus) {
			Boolean b = Preferences.getPrefer(this, "myconfig").getBoolean("status", false);
			if (b) {// 设置了手势密码，那么显示该界面
				String phoneno = Preferences.getPrefer(mContext).getString("username", "");
				if (!Preferences.getPrefer(this, "myconfig").getString("password" + phoneno, "").equals("")) {
					startActivity(new Intent(mContext, SetPasswordActivity.class));
				}
			}
		}
		super.onRestart();
	}

}
