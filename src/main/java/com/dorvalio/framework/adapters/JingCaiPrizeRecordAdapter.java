/*
 * Shows match results for draw records: home team, guest team, the score, a winner line worked out
 * from the score and, for one game, the getResultSp text. getView splits the score on a delimiter
 * chosen by the game name given to the constructor, then compares the two numbers to pick the
 * winning side. Records live in the caller's list, which clearlist and addMoreJingCaiPrizeRecord
 * change in place.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.LotteryBean;

import java.util.ArrayList;

public class JingCaiPrizeRecordAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<LotteryBean> listLotteryBean;
	/**
	 * Fixed for the adapter's life; it picks both the score delimiter and whether the getResultSp
	 * text is shown.
	 */
	String GameName="";

	public JingCaiPrizeRecordAdapter(Context Context,
			ArrayList<LotteryBean> listLotteryBean,String GameName) {
		mContext = Context;
		this.listLotteryBean = listLotteryBean;
		this.GameName=GameName;
	}

	public void clearlist() {
		this.listLotteryBean.clear();
	}

	/**
	 * 加载更多开奖记录
	 * 
	 * @param listLotteryBean
	 *            开奖记录
	 * */
	public void addMoreJingCaiPrizeRecord(
			ArrayList<LotteryBean> listLotteryBean) {
		// The loop reads the method parameter, while this.listLotteryBean is the adapter's own
		// list, so new records are appended to the stored list.
		for (LotteryBean lottery : listLotteryBean) {
			this.listLotteryBean.add(lottery);
		}
	}

	@Override
	public int getCount() {
		return listLotteryBean.size();
	}

	@Override
	public Object getItem(int position) {
		return listLotteryBean.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder1 holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_jingcai_prizerecord_item, null);
			holder = new ViewHolder1();
			holder.tv_homeTeamName = (TextView) convertView
					.findViewById(R.id.act_tv_homeTeamName);
			holder.tv_guestTeamName = (TextView) convertView
					.findViewById(R.id.act_tv_guestTeamName);
			holder.tv_winTeamName = (TextView) convertView
					.findViewById(R.id.act_tv_winTeamName);
			holder.tv_ResultScore = (TextView) convertView
					.findViewById(R.id.act_tv_resultScore);
			holder.tv_resultSp = (TextView) convertView
					.findViewById(R.id.act_tv_resultSp);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder1) convertView.getTag();
		}
		holder.tv_homeTeamName
				.setText(listLotteryBean.get(position).getHomeTeamName());
		holder.tv_guestTeamName
				.setText(listLotteryBean.get(position).getGuestTeamName());
		holder.tv_ResultScore
				.setText(listLotteryBean.get(position).getResultScore());
		// For RQSPFu the score is split on a hyphen, and for any other game on a colon; both parts
		// must parse as integers and a second part must exist. Example: 2-1 gives home 2 over
		// guest 1, so the row reads the home team name followed by 胜.
		if (GameName.equals("RQSPFu")) {
			String[] str = listLotteryBean.get(position).getResultScore()
					.split("-");
			if (str != null && str.length > 0) {
				if (Integer.valueOf(str[0]) > Integer.valueOf(str[1])) {
					// 主胜
					holder.tv_winTeamName
							.setText(listLotteryBean.get(position)
									.getHomeTeamName() + "胜");
				} else if (Integer.valueOf(str[0]) < Integer.valueOf(str[1])) {
					// 客胜
					holder.tv_winTeamName
							.setText(listLotteryBean.get(position)
									.getGuestTeamName() + "胜");
				} else {
					// 平
					holder.tv_winTeamName
							.setText(listLotteryBean.get(position)
									.getHomeTeamName() + "平");
				}
			}
			// The getResultSp text is set only in this branch.
			holder.tv_resultSp
					.setText(listLotteryBean.get(position).getResultSp());
		} else {
			// Same comparison for the colon form: 1:1 is a draw and shows the home team name
			// followed by 平, while 0:2 names the guest team with 胜.
			String[] str = listLotteryBean.get(position).getResultScore()
					.split(":");
			if (str != null && str.length > 0) {
				if (Integer.valueOf(str[0]) > Integer.valueOf(str[1])) {
					// 主胜
					holder.tv_winTeamName
							.setText(listLotteryBean.get(position)
									.getHomeTeamName() + "胜");
				} else if (Integer.valueOf(str[0]) < Integer.valueOf(str[1])) {
					// 客胜
					holder.tv_winTeamName
							.setText(listLotteryBean.get(position)
									.getGuestTeamName() + "胜");
				} else {
					// 平
					holder.tv_winTeamName
							.setText(listLotteryBean.get(position)
									.getHomeTeamName() + "平");
				}
			}
		}
		return convertView;
	}

	static class ViewHolder1 {
		private TextView tv_homeTeamName;
		private TextView tv_guestTeamName;
		private TextView tv_winTeamName;
		private TextView tv_ResultScore;
		private TextView tv_resultSp;
	}
}
