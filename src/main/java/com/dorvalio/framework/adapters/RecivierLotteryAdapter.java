/*
 * Binds a list of received-lottery beans into rows of the shared list-item layout, with each row
 * showing the game name, issue number and status. The adapter keeps the caller's list by
 * reference, so clearlist and addMoreDrawingRecord change that same list. The list view shows
 * those changes only once notifyDataSetChanged is called on the adapter.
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
import com.dorvalio.microlottery.beans.ReceiveLotteryBean;

import java.util.List;

public class RecivierLotteryAdapter extends BaseAdapter {

	Context mContext;
	List<ReceiveLotteryBean> list;
	public RecivierLotteryAdapter(Context mContext,List<ReceiveLotteryBean> list) {
		this.mContext=mContext;
		this.list=list;

	}
	
	/**
	 * 清空集合
	 * */
	public void clearlist(){
		list.clear();
	}
	
	/**
	 * 添加数据源
	 * */
	public void addMoreDrawingRecord(List<ReceiveLotteryBean> list){
		// Appends each bean to the end of the stored list in the argument's order; an empty
		// argument changes nothing.
		for(ReceiveLotteryBean edata : list){
			this.list.add(edata);
		}
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
	
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the index, so a row's id shifts when items are cleared or added.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		 ViewHolder holder;
		 
			// A recycled row already carries its ViewHolder in its tag, so the findViewById
			// lookups run only when a row is first inflated.
			if (convertView == null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_item_list, null);
				
				holder = new ViewHolder();
				holder.iv_line=(ImageView) convertView.findViewById(R.id.iv_line);
				holder.tv_gameName=(TextView) convertView.findViewById(R.id.TextView1);
				holder.tv_status=(TextView) convertView.findViewById(R.id.TextView4);
				holder.tv_issueNumber=(TextView) convertView.findViewById(R.id.TextView3);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}
	
			holder.tv_gameName.setText(list.get(position).getGameName());
			// The size is set in scaled pixels on every bind, so recycled rows also get 22.
			holder.tv_gameName.setTextSize(22);
			
			// An issue number of 12 shows as 第12期.
			holder.tv_issueNumber.setText("第"+list.get(position).getIssueNumber()+"期");
	
			
			holder.tv_status.setText(list.get(position).getStatus());
			
		return convertView;
	}

	static class ViewHolder {
		private ImageView iv_line;
		private TextView tv_gameName;
		private TextView tv_issueNumber;
		private TextView tv_status;
	}

}
