/*
 * Lists news titles and opens a detail screen when a title is tapped, passing the current type and
 * the tapped item's Id as intent extras. The list is held by reference, and both clearlist and
 * addMoreLotteryConsult change it in place, so callers refresh the view after either call. One
 * Type value serves every row.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.prize.LotteryConsultDetailActivity;
import com.dorvalio.microlottery.beans.NewsBean;

import java.util.ArrayList;

public class LotteryConsultListAdapter extends BaseAdapter {
	private Context mContext;
	private ArrayList<NewsBean> newsBeans;
	/**
	 * Shared by all rows. It is -1 until the constructor sets it, and each addMoreLotteryConsult
	 * call replaces it, so earlier rows also open with the new type.
	 */
	private int Type = -1;

	public LotteryConsultListAdapter(Context mContext, int type,
			ArrayList<NewsBean> newsBeans) {
		this.mContext = mContext;
		this.newsBeans = newsBeans;
		this.Type = type;
	}

	public void clearlist() {
		// Empties the caller's list as well, since it is the same object.
		this.newsBeans.clear();
	}

	/**
	 * 彩市资讯更多的加载
	 * 
	 * @param newsBeans
	 *            追加到列表末尾的资讯
	 * @param type
	 *            资讯类型
	 */
	public void addMoreLotteryConsult(ArrayList<NewsBean> newsBeans, int type) {
		this.Type = type;
		for (NewsBean newsBean : newsBeans) {
			this.newsBeans.add(newsBean);
		}
	}

	@Override
	public int getCount() {
		return newsBeans.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_help, null);
			holder = new ViewHolder();
			holder.layout_tv_title = (TextView) convertView
					.findViewById(R.id.layout_tv_title);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.layout_tv_title.setText(newsBeans.get(position).getTitle());

		// A new listener is set on every bind, so a recycled row opens the item at its current
		// position, which the listener captures through the final parameter.
		holder.layout_tv_title.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				mContext.startActivity(new Intent(mContext,
						LotteryConsultDetailActivity.class).putExtra("type",
						Type).putExtra("Id", newsBeans.get(position).getId()));
			}
		});
		return convertView;
	}

	static class ViewHolder {
		private TextView layout_tv_title;
	}

}
