/*
 * Lists help-center questions, one title per row, using the same row layout in two modes chosen by
 * the Type passed to the constructor. When Type is 1, each row also shows a lottery icon taken
 * from lotteryIconId at the row's position; any other value hides the icon.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;

public class HelpCenterAdapter extends BaseAdapter {
	Context mContext;

	/**
	 * Read by position only when Type is 1, so in that mode the questions array must have at most
	 * fifteen entries.
	 */
	int[] lotteryIconId = { R.drawable.icon_shuangseqiu, R.drawable.icon_3d,
			R.drawable.icon_daletou, R.drawable.icon_11xuan5,
			R.drawable.icon_11xuan5, R.drawable.icon_shishicai,
			R.drawable.icon_qilecai, R.drawable.icon_pailiesan,
			R.drawable.icon_jingcaizu, R.drawable.icon_zuqiu14,
			R.drawable.icon_22xuan5, R.drawable.icon_pailiewu,
			R.drawable.icon_jingcaizu, R.drawable.icon_jingcailan,
			R.drawable.icon_jingcaizu };

	String[] questions;
	int Type;

	public HelpCenterAdapter(Context Context, int Type, String[] questions) {
		mContext = Context;
		this.questions = questions;
		this.Type = Type;
	}

	@Override
	public int getCount() {
		// Row count follows the questions array length; an empty array gives an empty list.
		return questions.length;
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
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_help_lottery, null);
			holder = new ViewHolder();
			holder.layout_tv_title = (TextView) convertView
					.findViewById(R.id.layout_tv_title);
			holder.layout_img_lotteryicon = (ImageView) convertView
					.findViewById(R.id.layout_img_lotteryicon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Type never changes after construction, so every row of one adapter takes the same
		// branch.
		if (Type == 1) {
			holder.layout_img_lotteryicon.setVisibility(View.VISIBLE);
			holder.layout_img_lotteryicon
					.setBackgroundResource(lotteryIconId[position]);
		} else {
			holder.layout_img_lotteryicon.setVisibility(View.GONE);
		}
		holder.layout_tv_title.setText(questions[position]);
		return convertView;
	}

	static class ViewHolder {
		private ImageView layout_img_lotteryicon;
		private TextView layout_tv_title;
	}
}
