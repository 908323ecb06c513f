/*
 * Shows recent draw results, with each row giving the game name, the issue number, the winning
 * numbers as ball views, and the bonus pool amount. getView parses the bonus number string into
 * red balls before "+" and blue balls after it. clearlist and addMorePrize change the list passed
 * to the constructor in place without notifying the view. Rows reuse recycled views through a
 * ViewHolder kept in the view's tag.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.graphics.Color;
import android.text.format.Time;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.PrizeList_Record;

import java.util.ArrayList;

public class Prize_lastlyAdapter extends BaseAdapter {
	Context mContext;
	ArrayList<PrizeList_Record> prizeList_Records;
	
	public Prize_lastlyAdapter(Context mContext,ArrayList<PrizeList_Record> prizeList_Records){
		super();
		this.mContext=mContext;
		this.prizeList_Records=prizeList_Records;
	}
	/**
	 * This empties the caller's list too, because the adapter holds the same reference.
	 */
	public void clearlist(){
		this.prizeList_Records.clear();
	}
	/**
	 * Appends records in order without checking for duplicates; the caller refreshes the view
	 * afterward.
	 */
	public void addMorePrize(ArrayList<PrizeList_Record> prizeList_Records){
		for (PrizeList_Record prize : prizeList_Records) {
			this.prizeList_Records.add(prize);
		}
	}
	@Override
	public int getCount() {
		return prizeList_Records.size();
	}

	@Override
	public Object getItem(int arg0) {
		return prizeList_Records.get(arg0);
	}
	
	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_prize_lastly, null);
			holder = new ViewHolder();
			holder.layout_item_prize_lastly_tv_gamename=(TextView)convertView.findViewById(R.id.layout_item_prize_lastly_tv_gamename);
			holder.layout_item_prize_lastly_tv_issuenumber=(TextView)convertView.findViewById(R.id.layout_item_prize_lastly_tv_issuenumber);
			holder.layout_item_prize_lastly_tv_bonusbalance=(TextView)convertView.findViewById(R.id.layout_item_prize_lastly_tv_bonusbalance);
			holder.layout_item_prize_lastly_lin_balls=(LinearLayout)convertView.findViewById(R.id.layout_item_prize_lastly_lin_balls);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Concatenating with "" turns a null game name into the text "null" rather than throwing
		// an exception.
		holder.layout_item_prize_lastly_tv_gamename.setText(prizeList_Records.get(position).getGameName()+"");
		holder.layout_item_prize_lastly_tv_issuenumber.setText("第"+prizeList_Records.get(position).getIssueNumber()+"期");
		// Clears ball views left on a recycled row; without this, balls from earlier records would
		// pile up.
		holder.layout_item_prize_lastly_lin_balls.removeAllViews();
		// Bonus number format: red balls, optionally followed by "+" and blue balls
		String[] ball=prizeList_Records.get(position).getBonusNumber().split("[+]");
		// Example: "01,05,12+07" splits into ball = ["01,05,12", "07"], giving three red balls and
		// one blue ball. The "[+]" character class is needed because a bare + is a regex
		// quantifier. A null bonus number throws a NullPointerException.
		String[] redballs=ball[0].split(",");
		// When the red part has no comma, the whole string is shown as plain white text with no
		// ball background.
		if(redballs.length==1){
			TextView textView=new TextView(mContext);
			textView.setGravity(Gravity.CENTER);
			textView.setText(redballs[0]);
			textView.setTextColor(Color.WHITE);
			holder.layout_item_prize_lastly_lin_balls.addView(textView);
		}else{
			for (int i = 0; i < redballs.length; i++) {
				TextView textView=new TextView(mContext);
				textView.setGravity(Gravity.CENTER);
				textView.setText(redballs[i]);
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.drawable.caipiao_ball_red);
				textView.setText(redballs[i]);
				holder.layout_item_prize_lastly_lin_balls.addView(textView);
			}
		}
		
		// Blue balls are drawn only when the string contained "+"; for "03,08,21", ball has one
		// element, so this step is skipped.
		if(ball.length>1){
			String[] bullballs=ball[1].split(",");
			for (int i = 0; i < bullballs.length; i++) {
				TextView textView=new TextView(mContext);
				textView.setGravity(Gravity.CENTER);
				textView.setText(bullballs[i]);
				textView.setTextColor(Color.WHITE);
				textView.setBackgroundResource(R.drawable.caipiao_ball_blue);
				holder.layout_item_prize_lastly_lin_balls.addView(textView);
			}	
		}
		
		Time time = new Time();
		time.setToNow();
		// Shows the pool amount from the record between fixed Chinese text, with the amount
		// followed by the unit 元.
		holder.layout_item_prize_lastly_tv_bonusbalance.setText("奖池总金额:"+prizeList_Records.get(position).getBonusBalance()+"元");
		return convertView;
	}
	
	

	static class ViewHolder {
		private TextView layout_item_prize_lastly_tv_gamename;
		private TextView layout_item_prize_lastly_tv_issuenumber;
		private LinearLayout layout_item_prize_lastly_lin_balls;
		private TextView layout_item_prize_lastly_tv_bonusbalance;
	}
	
	


}
