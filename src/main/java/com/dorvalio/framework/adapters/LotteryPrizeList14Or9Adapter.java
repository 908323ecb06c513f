/*
 * Binds draw results for football pool games to the same row layout the ball-draw list uses, but
 * shows each result digit as an outcome word instead of a coloured ball. The winning-number string
 * is split on "+" and then on ",", and each piece becomes one TextView reading 胜, 平 or 负. The
 * records list belongs to the caller and is held by reference; the two add methods append to it
 * without refreshing the view. activityName only controls whether the bonus-balance view is
 * hidden.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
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

public class LotteryPrizeList14Or9Adapter extends BaseAdapter {
	Context mContext;
	ArrayList<LotterPrizeList_Record> lotterPrizeList_Records;
	String activityName = "";// 记录开奖公告的页面

	public LotteryPrizeList14Or9Adapter(Context mContext,
			ArrayList<LotterPrizeList_Record> lotterPrizeList_Records) {
		this.mContext = mContext;
		this.lotterPrizeList_Records = lotterPrizeList_Records;
	}

	public LotteryPrizeList14Or9Adapter(Context mContext,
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
		// Appends in order, keeping duplicates; the caller refreshes the list view afterwards.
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
		// Only a newly inflated row gets a holder; recycled rows reuse the tagged one, so each
		// view below is reset on every call.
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
		// Removes the previous record's outcome views, which a recycled row still holds.
		holder.layout_item_prize_lastly_lin_balls.removeAllViews();
		// Spaces and "#" are not treated as separators here, so only "+" splits the string into
		// parts.
		String ball[] = lotterPrizeList_Records.get(position)
				.getWinningNumber().split("[+]");
		// For "3,1,0,3" this gives four pieces, shown as 负 平 胜 负.
		String redballs[] = ball[0].split(",");
		// With a single piece, both branches produce the same thing: one outcome view.
		if (redballs.length == 1) {
			for (int i = 0; i < redballs.length; i++) {
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER);

				// "0" shows 胜, "1" shows 平 and "3" shows 负. Any other value leaves the view
				// without text, but it is still added and keeps its slot.
				if (redballs[i].equals("0")) {
					textView.setText("胜 ");
				} else if (redballs[i].equals("1")) {
					textView.setText("平 ");
				} else if (redballs[i].equals("3")) {
					textView.setText("负 ");
				}

				holder.layout_item_prize_lastly_lin_balls.addView(textView);
			}
		} else {
			for (int i = 0; i < redballs.length; i++) {
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER);

				if (redballs[i].equals("0")) {
					textView.setText("胜 ");
				} else if (redballs[i].equals("1")) {
					textView.setText("平 ");
				} else if (redballs[i].equals("3")) {
					textView.setText("负 ");
				}

				holder.layout_item_prize_lastly_lin_balls.addView(textView);
			}
		}
		// A part after the first "+" is shown with the same outcome words; parts after a second
		// "+" are not shown.
		if (ball.length > 1) {
			String bullballs[] = ball[1].split(",");
			for (int i = 0; i < bullballs.length; i++) {
				TextView textView = new TextView(mContext);
				textView.setGravity(Gravity.CENTER);

				if (bullballs[i].equals("0")) {
					textView.setText("胜 ");
				} else if (bullballs[i].equals("1")) {
					textView.setText("平 ");
				} else if (bullballs[i].equals("3")) {
					textView.setText("负 ");
				}

				holder.layout_item_prize_lastly_lin_balls.addView(textView);
			}
		}

		Time time = new Time();

		time.setToNow();
		// The bonus-balance view is hidden only when activityName equals "PrizeRecordActivity";
		// the default empty name leaves it untouched.
		if (activityName.equals("PrizeRecordActivity")) {
			holder.layout_item_prize_lastly_tv_bonusbalance
					.setVisibility(View.GONE);
		}

		return convertView;
	}

	/**
	 * Caches the row's child views in its tag so findViewById runs once per inflated row.
	 */
	static class ViewHolder {

		private TextView layout_item_prize_lastly_tv_gamename;// 期数名称
		private TextView layout_item_prize_lastly_tv_issuenumber;
		private TextView layout_item_prize_lastly_tv_bonusbalance;// 奖池

		private LinearLayout layout_item_prize_lastly_lin_balls;

	}

	public void addLotterPrizeList_Record(
			LotterPrizeList_Record LotterPrizeList_Record) {
		// Appends one record to the shared list without notifying the view.
		this.lotterPrizeList_Records.add(LotterPrizeList_Record);
	}
}
