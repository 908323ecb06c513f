/*
 * Shows bonus tiers from a BonusBean list, one row per bean, giving the tier name, the number of
 * winners and the prize per single bet. Rows are recycled through a ViewHolder, so layout lookups
 * happen only when a row is first inflated.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.BonusBean;

import java.util.ArrayList;

/**
 * 奖金明细列表的适配器
 */
public class BonsuAdapter extends BaseAdapter {
	Context mContext;
	/**
	 * Held by reference, so the caller's later edits to the list appear once the list is
	 * refreshed.
	 */
	ArrayList<BonusBean> bonusList;

	public BonsuAdapter(Context context, ArrayList<BonusBean> bonusList) {
		this.mContext = context;
		this.bonusList = bonusList;
	}

	@Override
	public int getCount() {
		return bonusList.size();
	}

	@Override
	public Object getItem(int position) {
		return bonusList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates only when no recycled row is offered and stores the holder in the view's tag
		// for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_prizedetails_item, null);
			holder = new ViewHolder();
			holder.tv_name = (TextView) convertView
					.findViewById(R.id.act_tv_prizedatials_name);
			holder.tv_count = (TextView) convertView
					.findViewById(R.id.act_tv_prizedatials_count);
			holder.tv_money = (TextView) convertView
					.findViewById(R.id.act_tv_prizedatials_money);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A bean with name "一等奖", count 3 and money 500 shows "一等奖:", "3名" and "一等奖单注奖金500元".
		holder.tv_name.setText(bonusList.get(position).getName() + ":");
		holder.tv_count.setText(bonusList.get(position).getCount() + "名");
		holder.tv_money.setText(bonusList.get(position).getName() + "单注奖金"
				+ bonusList.get(position).getMoney() + "元");

		return convertView;
	}

	/**
	 * Caches the three text fields of a row so recycled rows skip findViewById.
	 */
	static class ViewHolder {
		private TextView tv_name;
		private TextView tv_count;
		private TextView tv_money;
	}
}
