/*
 * Shows ranking records, with each row giving the rank and a line built from the nickname and the
 * money amount. clearlist and addMorePrizeRank change the list passed to the constructor in place
 * and do not notify the view, so callers refresh it themselves. Rows reuse recycled views through
 * a ViewHolder kept in the view's tag.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.PrizeRank_Record;

import java.util.ArrayList;

public class PrizeRankAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<PrizeRank_Record> prizeRank_Records;
	public PrizeRankAdapter(Context mContext,ArrayList<PrizeRank_Record> prizeRank_Records){
		super();
		this.mContext=mContext;
		this.prizeRank_Records=prizeRank_Records;
	}
	/**
	 * This empties the caller's list as well, since the adapter holds the same reference.
	 */
	public void clearlist(){
		this.prizeRank_Records.clear();
	}
	/**
	 * Appends the records in order and does not check for duplicates, so adding the same page
	 * twice shows its rows twice.
	 */
	public void addMorePrizeRank(ArrayList<PrizeRank_Record> prizeRank_Records){
		for (PrizeRank_Record prizerank : prizeRank_Records) {
			this.prizeRank_Records.add(prizerank);
		}
	}
	@Override
	public int getCount() {
		return prizeRank_Records.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Returns null for every position, so callers cannot get a record through the adapter.
		return null;
	}
	
	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_prize_rank, null);
			holder = new ViewHolder();
			holder.layout_item_prizerank_tv_rank=(TextView)convertView.findViewById(R.id.layout_item_prizerank_tv_rank);
			holder.layout_item_prizerank_tv_content=(TextView)convertView.findViewById(R.id.layout_item_prizerank_tv_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Concatenating with "" turns the rank into a String, so setText takes it as text and not
		// as a resource id.
		holder.layout_item_prizerank_tv_rank.setText(prizeRank_Records.get(position).getRank()+"");
		// Positions 0 to 3 get the badge, so four rows are marked; position 4 and later get 0,
		// which clears a badge left on a recycled row.
		if(position<4){
			holder.layout_item_prizerank_tv_rank.setBackgroundResource(R.drawable.icon_rank_pre3);
		}else{
			holder.layout_item_prizerank_tv_rank.setBackgroundResource(0);
		}
		// Joins the nickname and the money amount with fixed Chinese text; a null field shows as
		// "null".
		holder.layout_item_prizerank_tv_content.setText(prizeRank_Records.get(position).getNickName()+"喜中"+prizeRank_Records.get(position).getMoney()+"元");
		return convertView;
	}

	static class ViewHolder {
		private TextView layout_item_prizerank_tv_rank;
		private TextView layout_item_prizerank_tv_content;
	}
}
