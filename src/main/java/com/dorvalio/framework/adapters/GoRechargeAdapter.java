/*
 * Lists recharge methods, one row per method with an icon, a name and a description. The
 * constructor reads the name and description string arrays from resources once, and getView
 * indexes those two arrays and the icon table with the same position.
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

public class GoRechargeAdapter extends BaseAdapter {
	Context mContext;

	/**
	 * Icons are in the same order as the resource arrays, so index i of all three describes one
	 * method.
	 */
	int[] rechargrIconId = { R.drawable.icon_recharge_1,
			R.drawable.icon_recharge_2, R.drawable.icon_recharge_3,
			R.drawable.icon_recharge_4, R.drawable.icon_recharge_5,
			R.drawable.icon_recharge_6, R.drawable.icon_recharge_7,
			R.drawable.icon_recharge_8 };

	String[] recharge_method_name;
	String[] recharge_method_content;

	public GoRechargeAdapter(Context Context) {
		mContext = Context;
		recharge_method_name = mContext.getResources().getStringArray(
				R.array.recharge_method_name);
		recharge_method_content = mContext.getResources().getStringArray(
				R.array.recharge_method_content);
	}

	@Override
	public int getCount() {
		// Fixed at five rows, so only indexes 0 to 4 of the icon table and both string arrays are
		// read; each string array must hold at least five entries.
		return 5;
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
					R.layout.layout_item_gorecharge, null);
			holder = new ViewHolder();
			holder.layout_tv_name = (TextView) convertView
					.findViewById(R.id.layout_tv_name);
			holder.layout_tv_content = (TextView) convertView
					.findViewById(R.id.layout_tv_content);
			holder.layout_img_icon = (ImageView) convertView
					.findViewById(R.id.layout_img_icon);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Every field of a recycled row is overwritten here, so nothing carries over from its
		// earlier position.
		holder.layout_img_icon.setBackgroundResource(rechargrIconId[position]);
		holder.layout_tv_name.setText(recharge_method_name[position]);
		holder.layout_tv_content.setText(recharge_method_content[position]);
		return convertView;
	}

	static class ViewHolder {
		private ImageView layout_img_icon;
		private TextView layout_tv_name;
		private TextView layout_tv_content;
	}
}
