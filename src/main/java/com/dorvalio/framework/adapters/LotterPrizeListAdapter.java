/*
 * Binds a list of draw results to rows of the prize-lastly layout, one row per record. Each row
 * shows the issue as "第…期" and a run of number balls built from the record's winning-number
 * string. The adapter keeps the caller's list by reference, so the two add methods and any outside
 * change to that list alter what getCount and getView see. Neither add method notifies the list
 * view, so callers refresh it themselves. The optional activityName only decides whether the
 * bonus-balance view is hidden.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.LotterPrizeList_Record;

import java.util.ArrayList;

public class LotterPrizeListAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<LotterPrizeList_Record> lotterPrizeList_Records;
	String activityName = "";// 记录开奖公告的页面

	public LotterPrizeListAdapter(Context mContext,
			ArrayList<LotterPrizeList_Record> lotterPrizeList_Records) {
		this.mContext = mContext;
		this.lotterPrizeList_Records = lotterPrizeList_Records;
	}

	public LotterPrizeListAdapter(Context mContext,
			ArrayList<LotterPrizeList_Record> lotterPrizeList_Records,
			String activityName) {
		this.mContext = mContext;
		this.lotterPrizeList_Records = lotterPrizeList_Records;
		this.activityName = activityName;
	}

	/**
	 * 加载更多开奖记录
	 * 
	 * @param lotterPrizeList_Records
	 *            追加到列表末尾的记录
	 */
	public void addMoreTogherBuy(
			ArrayList<LotterPrizeList_Record> lotterPrizeList_Records) {
		// Appends in order to the shared list; duplicates are kept, and an empty argument changes
		// nothing.
		for (LotterPrizeList_Record lotterprize : lotterPrizeList_Records) {
			this.lotterPrizeList_Records.add(lotterprize);
		}
	}

	@Override
	public int getCount() {
		return lotterPrizeList_Records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// Only a fresh row is inflated and gets a ViewHolder stored as its tag; a recycled row
		// reuses its holder, so every view below must be reset on each call.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_prize_lastly, null);
			holder = new ViewHolder();
			holder.layout_item_prize_lastly_tv_gamename = (TextView) convertView
					.findViewById(R.id.layout_item_prize_lastly_tv_gamename);
			holder.layout_item_prize_lastly_tv_issuenumber = (TextView) convertView
					.findViewById(R.id.layout_item_prize_lastly_tv_issuenumber);
			holder.layout_item_prize_lastly_tv_bonusbalance = (TextView) convertView
					.findViewById(R.id.layout_item_prize_lastly_tv_bonusbalance);
			holder.layout_item_prize_lastly_lin_balls = (LinearLayout) convertView
					.findViewById(R.id.layout_item_prize_lastly_lin_balls);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 第13005期
		holder.layout_item_prize_lastly_tv_gamename
				.setText("第"
						+ lotterPrizeList_Records.get(position)
								.getIssueNumber() + "期");

		// A recycled row still holds the previous record's balls, so they are cleared before the
		// new ones are added.
		holder.layout_item_prize_lastly_lin_balls.removeAllViews();
		// 红球与蓝球以 "+" 或 "#" 分隔，号码之间以 "," 或空格分隔
		String ball[] = lotterPrizeList_Records.get(position)
				.getWinningNumber().replace(" ", ",").replace("#", "+")
				.split("[+]");
		// Take "01 02 03 04 05 06#07": the two replaces give "01,02,03,04,05,06+07", so ball is
		// ["01,02,03,04,05,06","07"], which shows six red balls and then one blue. A string with
		// no "+" or "#" yields one part and no blue balls.
		String redballs[] = ball[0].split(",");
		// A single value is shown as plain white text, without the red ball background.
		if (redballs.length == 1) {
			TextView textView = new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setText(redballs[0]);
			textView.setTextColor(Color.WHITE);
			holder.layout_item_prize_lastly_lin_balls.addView(textView);
		} else {
			for (int i = 0; i < redballs.length; i++) {
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.drawable.caipiao_ball_red);
				textView.setText(redballs[i]);
				holder.layout_item_prize_lastly_lin_balls.addView(textView);
			}
		}
		// Only the first two parts are used; text after a second separator is not shown.
		if (ball.length > 1) {
			String bullballs[] = ball[1].split(",");
			for (int i = 0; i < bullballs.length; i++) {
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER);
				textView.setTextColor(Color.WHITE);
				textView.setText(bullballs[i]);
				textView.setBackgroundResource(R.drawable.caipiao_ball_blue);
				holder.layout_item_prize_lastly_lin_balls.addView(textView);
			}
		}

		Time time = new Time();

		time.setToNow();

		// The bonus-balance view is hidden only when activityName is exactly
		// "PrizeRecordActivity"; the default empty name leaves it as it is.
		if (activityName.equals("PrizeRecordActivity")) {
			holder.layout_item_prize_lastly_tv_bonusbalance
					.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Holds the row's child views, kept with setTag so findViewById runs once per inflated row.
	 */
	static class ViewHolder {

		private TextView layout_item_prize_lastly_tv_gamename;// 期数名称
		private TextView layout_item_prize_lastly_tv_issuenumber;
		private TextView layout_item_prize_lastly_tv_bonusbalance;// 奖池

		private LinearLayout layout_item_prize_lastly_lin_balls;

	}

	public void addLotterPrizeList_Record(
			LotterPrizeList_Record LotterPrizeList_Record) {
		// Appends one record to the shared list; the list view is not refreshed here.
		this.lotterPrizeList_Records.add(LotterPrizeList_Record);
	}
}
