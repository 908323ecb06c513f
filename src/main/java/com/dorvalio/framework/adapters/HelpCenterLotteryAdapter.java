/*
 * Lists question titles for a help page, each row with the same arrow image beside the title. It
 * reuses the row layout of HelpCenterAdapter but has no mode switch and no per-row icon.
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

public class HelpCenterLotteryAdapter extends BaseAdapter {
	Context mContext;

	String[] questions;

	public HelpCenterLotteryAdapter(Context Context,String[] questions) {
		mContext = Context;
		this.questions=questions;
	}

	@Override
	public int getCount() {
		// One row per entry of the array passed to the constructor; the array is held by
		// reference, so later changes to it show after a refresh.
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
		holder.layout_tv_title.setText(questions[position]);
		// Arrow is set on every call, whatever position the recycled row held before.
		holder.layout_img_lotteryicon.setBackgroundResource(R.drawable.arrow);
		return convertView;
	}

	static class ViewHolder {
		private ImageView layout_img_lotteryicon;
		private TextView layout_tv_title;
	}
}
