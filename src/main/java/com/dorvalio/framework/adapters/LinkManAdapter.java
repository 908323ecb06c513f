/*
 * Lists the contacts a ticket is given to: each row shows 赠送给 plus a contact name, next to the red
 * and blue number strings. The number strings are shared by all rows and can be replaced with
 * addNum. The name list is the caller's list, and clearlist empties it in place.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;

import java.util.List;

public class LinkManAdapter extends BaseAdapter {
	List<String> listName;
	Context mContext;
	String numRed="";
	String numBlue="";

	public LinkManAdapter(List<String> listName, Context Context,String numRed,String numBlue) {
		this.listName = listName;
		mContext = Context;
		this.numRed=numRed;
		this.numBlue=numBlue;
	}
	
	/**
	 * Only replaces the fields; rows already on screen keep the old numbers until the list view
	 * redraws them through getView.
	 */
	public void addNum(String numRed,String numBlue){
		this.numRed=numRed;
		this.numBlue=numBlue;
	}

	public void clearlist() {
		this.listName.clear();
	}

	@Override
	public int getCount() {
		return listName.size();
	}

	@Override
	public Object getItem(int position) {
		return listName.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_givinglotter_ticket, null);
			holder = new ViewHolder();
			holder.layout_text_linkman=(TextView)convertView.findViewById(R.id.layout_text_linkman);
			holder.luckpick_text_numred=(TextView)convertView.findViewById(R.id.luckpick_text_numred);
			holder.luckpick_text_numblue=(TextView)convertView.findViewById(R.id.luckpick_text_numblue);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every row gets the same two number strings; only the name varies by position.
		holder.layout_text_linkman.setText("赠送给"+listName.get(position).toString());
		holder.luckpick_text_numred.setText(numRed);
		holder.luckpick_text_numblue.setText(numBlue);
		return convertView;
	}

	static class ViewHolder {
		private TextView layout_text_linkman;
		private TextView luckpick_text_numred;
		private TextView luckpick_text_numblue;
	}
}
