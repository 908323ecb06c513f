/*
 * Builds a soccer match selection list, labelled up to the fourteenth match, with three check
 * boxes per row for win, draw and loss. Each box toggles a flag on the row's bean and keeps a
 * position-keyed map in step with that flag. It also adds or removes the matching outcome
 * character in the bean's mode text. After each click, the bean, the box and the affected map go
 * to SoccerBet14GamesActivity.changeNotice. The three maps are public, so code outside the adapter
 * can read the current picks.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.SoccerBet14GamesActivity;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;

import java.util.ArrayList;
import java.util.HashMap;

public class SoccerBet14Adapter extends BaseAdapter {

		/**
		 * Beans picked with the first (win) box, keyed by row position as a string; row 0 is
		 * stored under "0".
		 */
		public HashMap<String, SportsLotteryClash_TankingOnBean> winSelected = new HashMap<String, SportsLotteryClash_TankingOnBean>();
		/**
		 * Beans picked with the middle (draw) box, keyed the same way as winSelected.
		 */
		public HashMap<String, SportsLotteryClash_TankingOnBean> levelSelected = new HashMap<String, SportsLotteryClash_TankingOnBean>();
		/**
		 * Beans picked with the right (loss) box, keyed the same way as winSelected.
		 */
		public HashMap<String, SportsLotteryClash_TankingOnBean> defeatSelected = new HashMap<String, SportsLotteryClash_TankingOnBean>();
		
	
	
	Context mContext;
	ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns;
	public SoccerBet14Adapter(Context mContext,ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns) {
		this.mContext=mContext;
		this.lotteryClash_TankingOns=lotteryClash_TankingOns;

	}

	@Override
	public int getCount() {
	
		return lotteryClash_TankingOns.size();
	}

	@Override
	public Object getItem(int position) {
		return lotteryClash_TankingOns.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// The same bean is bound here and stored as each box's tag, so the click handlers change
		// this object directly.
		final SportsLotteryClash_TankingOnBean item =(SportsLotteryClash_TankingOnBean) getItem(position);
		 ViewHolder holder;
			if (convertView == null) {
				convertView=LayoutInflater.from(mContext).inflate(R.layout.actvity_soccerbet_select, null);
				
				holder = new ViewHolder();
				holder.id=(TextView) convertView.findViewById(R.id.id);
				holder.title=(TextView) convertView.findViewById(R.id.title);
				holder.cb=(CheckBox) convertView.findViewById(R.id.cb);
				holder.cb1=(CheckBox) convertView.findViewById(R.id.cb1);
				holder.cb2=(CheckBox) convertView.findViewById(R.id.cb2);
				convertView.setTag(holder);

			} else {

				holder = (ViewHolder) convertView.getTag();

			}
			
			// Labels use position+1, so row 0 reads 第一场; a row past the fourteenth matches no case
			// and keeps whatever label its view already had.
			switch(position+1){
			case 1:
				holder.id.setText("第一场");
				break;
			case 2:
				holder.id.setText("第二场");
				break;
			case 3:
				holder.id.setText("第三场");
				break;
			case 4:
				holder.id.setText("第四场");
				break;
			case 5:
				holder.id.setText("第五场");
				break;
			case 6:
				holder.id.setText("第六场");
				break;
			case 7:
				holder.id.setText("第七场");
				break;
			case 8:
				holder.id.setText("第八场");
				break;
			case 9:
				holder.id.setText("第九场");
				break;
			case 10:
				holder.id.setText("第十场");
				break;
			case 11:
				holder.id.setText("第十一场");
				break;
			case 12:
				holder.id.setText("第十二场");
				break;
			case 13:
				holder.id.setText("第十三场");
				break;
			case 14:
				holder.id.setText("第十四场");
				break;
			}
			
			// The title is the home team, "VS", the guest team, then the end time on a second
			// line.
			holder.title.setText(item.getHomeTeamName()+"VS"+item.getGuestTeamName()+"\n"+item.getEndTime());
					
					
			
				// The listener is replaced on every bind, so the captured position and the tagged
				// bean always refer to the row bound last.
				holder.cb.setTag(item);
			holder.cb.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					
					CheckBox cb =(CheckBox) v;
					
					SportsLotteryClash_TankingOnBean item = (SportsLotteryClash_TankingOnBean) cb.getTag();
					
					if (cb.isChecked()) {
						
						item.isLeftSelected = true;
						
						winSelected.put(position+"", item);
					
						// The index check stops mode from gaining a second 胜 when the box is
						// ticked again; with mode "平", ticking win gives "平胜".
						if (item.mode.indexOf("胜")==-1) {
							
							item.mode.append("胜");
						} 
					} else {
						
						// Unticking acts only when this row is in winSelected; otherwise the flag
						// and mode are left unchanged.
						if (winSelected.containsKey(position+"")) {
							item.isLeftSelected = false;
						
								winSelected.remove(position+"");
							
							if (item.mode.indexOf("胜")!=-1) {
								
								// deleteCharAt removes only the first 胜, so mode "胜平" becomes "平".
								item.mode.deleteCharAt(item.mode.indexOf("胜"));
							} 
							
							
							
						}
					}
					 
					// Both tick and untick end here, passing false and the win map.
					SoccerBet14GamesActivity.changeNotice(false, cb, item, winSelected);
				}
			});
			
			// setChecked does not fire an OnClickListener, so restoring the saved state from the
			// bean does not rerun the pick logic above.
			holder.cb.setChecked(item.isLeftSelected);
			
			
			holder.cb1.setTag(item);
			holder.cb1.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckBox cb =(CheckBox) v;
					
					SportsLotteryClash_TankingOnBean item = (SportsLotteryClash_TankingOnBean) cb.getTag();
					if (cb.isChecked()) {
						
						item.isMiddleSelected = true;
					
						
						levelSelected.put(position+"", item);
						
						if (item.mode.indexOf("平")==-1) {
							
							item.mode.append("平");
						} 
					} else {
						
						if (levelSelected.containsKey(position+"")) {
							
						}
						
						// Unlike the win and loss boxes, unticking the draw box clears the flag
						// and removes the key whether or not the row was in levelSelected.
						item.isMiddleSelected = false;
			
							levelSelected.remove(position+"");
						
						
						if (item.mode.indexOf("平")!=-1) {
							
							item.mode.deleteCharAt(item.mode.indexOf("平"));
						} 
					
					}
					 
					SoccerBet14GamesActivity.changeNotice(false, cb, item, levelSelected);
				}
			});
			
			
			// The check state comes from the bean, so a recycled row shows this match's draw pick
			// rather than an earlier row's.
			holder.cb1.setChecked(item.isMiddleSelected);
			
			
			
			holder.cb2.setTag(item);
			holder.cb2.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					CheckBox cb =(CheckBox) v;
					SportsLotteryClash_TankingOnBean item = (SportsLotteryClash_TankingOnBean) cb.getTag();
					if (cb.isChecked()) {
						
						item.isRightSelected = true;
					
						
						defeatSelected.put(position+"", item);
						
						
						
						if (item.mode.indexOf("负")==-1) {
							
							item.mode.append("负");
						} 
					} else {
						
						// This uses the same guard as the win box: unticking acts only when the
						// row is in defeatSelected.
						if (defeatSelected.containsKey(position+"")) {
							item.isRightSelected = false;
							
							defeatSelected.remove(position+"");
							if (item.mode.indexOf("负")!=-1) {
								
								item.mode.deleteCharAt(item.mode.indexOf("负"));
							} 
							
						}
					}
					
					SoccerBet14GamesActivity.changeNotice(false, cb, item, defeatSelected);
				}
			});
			holder.cb2.setChecked(item.isRightSelected);
			
		return convertView;
	}

	static class ViewHolder {
		private TextView id;
		private TextView title;
		private CheckBox cb;
		private CheckBox cb1;
		private CheckBox cb2;
	}

}
