/*
 * Lists the user's own group-buy records, using the same row layout as the group-buy list:
 * progress, guaranteed share, initiator and price. Tapping a row opens TogetherBuyDetailedActivity
 * with the order id plus an extra whose key and value are both "myTogherBuy". The list is held by
 * reference and changed in place by clearlist and addMoreTogherBuyMyRecord. Neither calls
 * notifyDataSetChanged.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.TogetherBuyDetailedActivity;
import com.dorvalio.microlottery.beans.TogherBuyMyRecord;

import java.util.List;

public class TogherBuyRecordListAdapter extends BaseAdapter {

	Context mContext;
	List<TogherBuyMyRecord> togherBuyListMyRecord;
	public TogherBuyRecordListAdapter(Context mContext,List<TogherBuyMyRecord> togherBuyListMyRecord) {
		this.mContext=mContext;
		this.togherBuyListMyRecord=togherBuyListMyRecord;
	}
	
	/**
	 * 清空集合
	 * */
	public void clearlist(){
		
		// This clears the caller's list as well, since the constructor kept a reference.
		togherBuyListMyRecord.clear();
	}
	
	/**
	 * The parameter shadows the field, so this.togherBuyListMyRecord is the target and the
	 * argument is the source, appended in order.
	 */
	public void addMoreTogherBuyMyRecord(List<TogherBuyMyRecord> togherBuyListMyRecord){
		
		for(TogherBuyMyRecord togherbuymyrecord : togherBuyListMyRecord){
			
			this.togherBuyListMyRecord.add(togherbuymyrecord);
		}
	}

	
	@Override
	public int getCount() {
	
		return togherBuyListMyRecord.size();
	}

	@Override
	public Object getItem(int position) {
		return togherBuyListMyRecord.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position serves as the id, so ids move when the list is cleared or extended.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 ViewHolder holder;
		 
			// Lookups happen once per inflated row; recycled rows take the cached holder from the
			// tag.
			if (convertView == null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.layout_item_togherbuy, null);
				
				holder = new ViewHolder();
				holder.layout_ll_togher=(LinearLayout) convertView.findViewById(R.id.layout_ll_togher);
				holder.layout_togher_img_arrow=(ImageView) convertView.findViewById(R.id.layout_togher_img_arrow);
				 holder.layout_togher_tv_price=(TextView) convertView.findViewById(R.id.layout_togher_tv_price);
				holder.layout_togher_tv_floors=(TextView) convertView.findViewById(R.id.layout_togher_tv_floors);
				holder.layout_togher_tv_sendnickname=(TextView) convertView.findViewById(R.id.layout_togher_tv_sendnickname);
				holder.layout_togher_tv_inpregress=(TextView) convertView.findViewById(R.id.layout_togher_tv_inpregress);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			
			// Unlike the group-buy list, the progress text comes ready-made from
			// getProgressPercentage, and no % is added here.
			holder.layout_togher_tv_inpregress.setText(togherBuyListMyRecord.get(position).getProgressPercentage());
			// A floors value of 20 shows as 保底20%.
			holder.layout_togher_tv_floors.setText("保底"+togherBuyListMyRecord.get(position).getFloors()+"%");
			holder.layout_togher_tv_sendnickname.setText("发起人:"+togherBuyListMyRecord.get(position).getSendNickName());
			holder.layout_togher_tv_price.setText(new StringBuilder(String.valueOf(togherBuyListMyRecord.get(position).getPrice())).toString());

			holder.layout_ll_togher.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The record is fetched by position when tapped, not when bound, so a list
					// changed in between yields the order id now at that index.
					mContext.startActivity(new Intent(mContext, TogetherBuyDetailedActivity.class).putExtra("OrderId", togherBuyListMyRecord.get(position).getOrderId()).putExtra("myTogherBuy", "myTogherBuy"));
					
				}
			}); 
			

		return convertView;
	}

	static class ViewHolder {
		
		private LinearLayout layout_ll_togher;//背景
		
		private ImageView layout_togher_img_arrow;//左箭头图片
		
		private TextView layout_togher_tv_price;//价格
		
		private TextView layout_togher_tv_floors;//保底
		
		private TextView layout_togher_tv_sendnickname;//发起人
		
		private TextView layout_togher_tv_inpregress;//进度
	}

}
