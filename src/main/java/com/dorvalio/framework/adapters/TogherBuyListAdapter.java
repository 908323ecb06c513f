/*
 * Shows the group-buy list, where each row gives the progress percent, guaranteed share, initiator
 * nickname and price. Tapping a row opens TogetherBuyDetailedActivity with that record's order id.
 * The adapter holds the caller's list by reference, and addMoreTogherBuy, addItem and clearlist
 * change it in place. None of them calls notifyDataSetChanged, so the view updates only when that
 * is called.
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
import com.dorvalio.microlottery.beans.TogherBuyList_Record;

import java.util.ArrayList;

/**
 * 合买列表
 * */
public class TogherBuyListAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<TogherBuyList_Record> togherBuyList_Records;
	public TogherBuyListAdapter(Context mContext,ArrayList<TogherBuyList_Record> togherBuyList_Records) {
		this.mContext=mContext;
		this.togherBuyList_Records=togherBuyList_Records;

	}
	
	/**
	 * 添加数据源
	 * */
	public void addMoreTogherBuy(ArrayList<TogherBuyList_Record> togherBuyList_Records){
		
		// Appends each record to the end in the argument's order; an empty list changes nothing.
		for(TogherBuyList_Record togherbuy : togherBuyList_Records){
			
			this.togherBuyList_Records.add(togherbuy);
		}
		
	}
	/**
	 * 清空集合
	 * */
	public void clearlist(){
		// This also empties the caller's list, because only a reference was stored.
		togherBuyList_Records.clear();
	}

	@Override
	public int getCount() {
		return togherBuyList_Records.size();
	}

	@Override
	public Object getItem(int arg0) {
		return togherBuyList_Records.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		// The id is the position, so it does not stay with a record across clears or inserts.
		return arg0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		 ViewHolder holder;
		 
			// Views are looked up once per inflated row and cached in the tag; recycled rows reuse
			// that holder.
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
			
			// Progress is turned into text and given a % suffix, so a progress of 35 shows as 35%.
			holder.layout_togher_tv_inpregress.setText(new StringBuilder(String.valueOf(togherBuyList_Records.get(position).getProgress())).append("%").toString());
			// A floors value of 10 shows as 保底10%.
			holder.layout_togher_tv_floors.setText("保底"+togherBuyList_Records.get(position).getFloors()+"%");
			holder.layout_togher_tv_sendnickname.setText("发起人:"+togherBuyList_Records.get(position).getSendNickName());
			// The price is shown with no unit and no formatting beyond String.valueOf.
			holder.layout_togher_tv_price.setText(new StringBuilder(String.valueOf(togherBuyList_Records.get(position).getPrice())).toString());

			// A new listener is set on each bind, so a recycled row opens the record it now shows.
			holder.layout_ll_togher.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					// The record is looked up by position at tap time, so if the list changed
					// after binding, the order id comes from whatever now sits at that index.
					mContext.startActivity(new Intent(mContext, TogetherBuyDetailedActivity.class).putExtra("OrderId", togherBuyList_Records.get(position).getOrderId()));
					
				}
			}); 
			
			
		return convertView;
	}
	/**
	 * 添加条目
	 * @param togherBuyList_Record
	 */
	
	public void addItem(TogherBuyList_Record  togherBuyList_Record){
		// Adds one record to the end; like the other mutators, it leaves notifying the view to the
		// caller.
		togherBuyList_Records.add( togherBuyList_Record);
		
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
