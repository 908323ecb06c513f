/*
 * Shows top-up records in the shared list-item layout, with each row giving the date, amount in
 * yuan, recharge type and status. The create time string is parsed with df2 and rendered again
 * with df1. The list is held by reference and changed in place by clearlist and
 * addMoreTopUpRecord. Both leave refreshing the view to notifyDataSetChanged.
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
import com.dorvalio.microlottery.beans.TopUpRecords;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.List;

public class TopUpRecordListAdapter extends BaseAdapter {

	Context mContext;
	List<TopUpRecords> topUpRecordlist;
	/**
	 * The output pattern writes year, month and day, each followed by 年, 月 and 日.
	 */
	SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");
	/**
	 * This is the input pattern for createTime; DateFormat.parse reads from the start and ignores
	 * any text after the date, so a trailing time of day still parses.
	 */
	SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");
	SimpleDateFormat df = new SimpleDateFormat("yyyy年MM月dd日");
	public TopUpRecordListAdapter(Context mContext,List<TopUpRecords> topUpRecordlist) {
		this.mContext=mContext;
		this.topUpRecordlist=topUpRecordlist;

	}
	
	/**
	 * 清空集合
	 * */
	public void clearlist(){
		
		topUpRecordlist.clear();
	}
	
	
	/**
	 * 添加数据源
	 * */
	public void addMoreTopUpRecord(List<TopUpRecords> topUpRecordlist){
		
		// Appends each record in the argument's order; an empty list changes nothing.
		for(TopUpRecords topup : topUpRecordlist){
			
			this.topUpRecordlist.add(topup);
		}
	}

	@Override
	public int getCount() {
	
		return topUpRecordlist.size();
	}

	@Override
	public Object getItem(int position) {
		return topUpRecordlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 ViewHolder holder;
		 
			// Four text views are mapped onto the layout's TextView1 to TextView4, and the holder
			// is cached in the tag for recycled rows.
			if (convertView == null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_item_list, null);
				
				holder = new ViewHolder();
				holder.iv_line=(ImageView) convertView.findViewById(R.id.iv_line);
				holder.tv_data=(TextView) convertView.findViewById(R.id.TextView1);
				holder.tv_money=(TextView) convertView.findViewById(R.id.TextView2);
				holder.tv_rechargetype=(TextView) convertView.findViewById(R.id.TextView3);
				holder.tv_status=(TextView) convertView.findViewById(R.id.TextView4);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			
			String createtime = topUpRecordlist.get(position).getCreateTime();
			
			// On a ParseException, the stack trace is printed and tv_data keeps its old text,
			// which for a recycled row is an earlier record's date.
			try {
				holder.tv_data.setText(df1.format(df2.parse(createtime)));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			
			
			// The amount gets the 元 suffix, so a money value of 50 shows as 50元.
			holder.tv_money.setText(new StringBuilder(String.valueOf(topUpRecordlist.get(position).getMoney())).append("元").toString());
			holder.tv_money.setTextSize(18);
			
			holder.tv_rechargetype.setText(topUpRecordlist.get(position).getRechargeType());

			
			holder.tv_status.setText(topUpRecordlist.get(position).getStatus());
			// Sizes are set on every bind, 18 for the amount and 14 for the status, so recycled
			// rows match fresh ones.
			holder.tv_status.setTextSize(14);
			
		return convertView;
	}

	static class ViewHolder {
		private ImageView iv_line;
		private TextView tv_data;
		private TextView tv_money;
		private TextView tv_rechargetype;
		private TextView tv_status;
	}

}
