/*
 * Adapts a list of single-entry maps into list rows that show a notice's time and content.
 * getCount and getItem read the caller's list directly, and getItem takes the only value of each
 * map. getView inflates a row once, keeps its two TextViews in a ViewHolder stored as the row's
 * tag, then fills them from the bean at that position. The constructor keeps the caller's list
 * itself rather than a copy, so the caller's later changes show up on the next redraw.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.SystemNoticeBean;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 消息中心列表：每条记录是只有一个键的 map，值为 SystemNoticeBean，显示时间和内容
 */
public class MessageCenterAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<HashMap<String, Object>> list;

	public MessageCenterAdapter(Context context, ArrayList<HashMap<String, Object>> list) {
		mContext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns whatever the map's iterator yields first; with one key per entry that is the
		// notice bean. An empty map makes next() throw NoSuchElementException.
		return list.get(position).values().iterator().next();
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A null convertView means no recycled row is available, so a row is inflated and its
		// holder attached as the tag. A recycled row reuses its holder and skips the findViewById
		// lookups.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_messagecenter, null);
			holder = new ViewHolder();
			holder.act_systemnotice_text_date = (TextView) convertView
					.findViewById(R.id.act_systemnotice_text_date);
			holder.act_systemnotice_text_content = (TextView) convertView
					.findViewById(R.id.act_systemnotice_text_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The cast expects every map value to be a SystemNoticeBean; any other type throws
		// ClassCastException here.
		SystemNoticeBean systemNoticeBean = (SystemNoticeBean) getItem(position);
		holder.act_systemnotice_text_date.setText(systemNoticeBean.getTime());
		holder.act_systemnotice_text_content.setText(systemNoticeBean.getContent());
		return convertView;
	}

	static class ViewHolder {
		private TextView act_systemnotice_text_date;// 时间
		private TextView act_systemnotice_text_content;// 内容
	}
}
