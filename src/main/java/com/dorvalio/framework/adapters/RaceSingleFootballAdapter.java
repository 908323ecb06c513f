/*
 * Builds the single-match football list: it groups match beans into expandable sections by the
 * date part of each end time and draws each match as a row of win, draw and loss check boxes. The
 * constructor runs setUpValues, which fills saishimap and then builds the group labels and child
 * lists that the adapter's getters index. Each box listener updates the bean's flag and mode text,
 * keeps winSelected, levelSelected or defeatSelected in step, and then reports to
 * RaceSingleFootballActivity.changeNotice. Here the draw box shows the match's concede value, and
 * empty date keys get no group label.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.text.Html;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.RaceSingleFootballActivity;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class RaceSingleFootballAdapter extends BaseExpandableListAdapter {
	@Override
	public Object getChild(int groupPosition, int childPosition) {
		// Rows are looked up by the group index into child, which setUpValues fills while walking
		// saishimap.
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// The child position doubles as the id, so ids are not stable, as hasStableIds reports.
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {

		final SportsLotteryClash_TankingOnBean sportsLotteryClash_TankingOnBean = child.get(groupPosition).get(childPosition);
		final ViewHolder viewHolder ;
		// A row layout is inflated only when no recycled view is passed in; its ViewHolder is
		// stored in the tag and read back on reuse.
		if(convertView==null){
			convertView=LayoutInflater.from(mContext).inflate(R.layout.actvity_soccerbet_select, null);
			viewHolder = new ViewHolder();
			viewHolder.title=(TextView) convertView.findViewById(R.id.title);
			viewHolder.cb=(CheckBox) convertView.findViewById(R.id.cb);
			viewHolder.cb1=(CheckBox) convertView.findViewById(R.id.cb1);
			viewHolder.cb2=(CheckBox) convertView.findViewById(R.id.cb2);
			convertView.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The odds are split on an escaped '|' because split takes a regex. A null odds string
		// becomes three "0" fields, so split[0] and split[2] can still be read.
		String[] split = null;
		if(sportsLotteryClash_TankingOnBean.getReferodds() != null){
			split = sportsLotteryClash_TankingOnBean.getReferodds().split("\\|");
		}else{
			String str = "0|0|0";
			 split = str.split("\\|");
		}
		
		// Html.fromHtml treats the "\n" as plain whitespace, so the league name and the time show
		// on one line. substring(11, length-3) cuts "yyyy-MM-dd HH:mm:ss" down to "HH:mm".
		viewHolder.title.setText(Html.fromHtml("<font color = #000000>"+
		sportsLotteryClash_TankingOnBean.getLeagueName()+"</font>\n"+
	 	sportsLotteryClash_TankingOnBean.getEndTime().substring(11,sportsLotteryClash_TankingOnBean.getEndTime().length()-3)+"截止"));
		// The bean goes into the box's tag so the listener can fetch the match that the box
		// currently shows.
		viewHolder.cb.setTag(sportsLotteryClash_TankingOnBean);
		viewHolder.cb.setText(sportsLotteryClash_TankingOnBean.getHomeTeamName()+"\n主胜"+split[0]);
		
		// The listener is set before setChecked below, so the callback that setChecked may trigger
		// updates this row's bean, not the bean of the row this view last showed.
		viewHolder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SportsLotteryClash_TankingOnBean sportsLotteryClash_TankingOnBean = (SportsLotteryClash_TankingOnBean)buttonView.getTag();
				if (isChecked) {
					sportsLotteryClash_TankingOnBean.isLeftSelected = true;
					// The map key joins the two positions as text; group 0, child 3 gives "03".
					winSelected.put(groupPosition+""+childPosition, sportsLotteryClash_TankingOnBean);
					// The indexOf check means a repeated check never writes "胜" into mode twice.
					if(sportsLotteryClash_TankingOnBean.mode.indexOf("胜")==-1){
						sportsLotteryClash_TankingOnBean.mode.append("胜");
					}
				} else if(winSelected.containsKey(groupPosition+""+childPosition)){
					sportsLotteryClash_TankingOnBean.isLeftSelected = false;
					winSelected.remove(groupPosition+""+childPosition);
					if(sportsLotteryClash_TankingOnBean.mode.indexOf("胜")!=-1){
						sportsLotteryClash_TankingOnBean.mode.deleteCharAt(sportsLotteryClash_TankingOnBean.mode.indexOf("胜"));
					}
				}
				CheckBox cb = (CheckBox) buttonView;
				// The activity receives the box, the bean and the win map after every change.
				RaceSingleFootballActivity.changeNotice(false,cb, sportsLotteryClash_TankingOnBean, winSelected);
				}
		});
		// The box is restored from the bean's flag; the listener fires only if this changes the
		// box's current state.
		viewHolder.cb.setChecked(sportsLotteryClash_TankingOnBean.isLeftSelected);
		viewHolder.cb1.setTag(sportsLotteryClash_TankingOnBean);
		// The draw box shows the concede value in brackets and no odds field, so split[1] is not
		// read here.
		viewHolder.cb1.setText("["+sportsLotteryClash_TankingOnBean.getConcede()+"]"+"\n平");
		viewHolder.cb1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SportsLotteryClash_TankingOnBean sportsLotteryClash_TankingOnBean = (SportsLotteryClash_TankingOnBean)buttonView.getTag();
				if (isChecked) {
					sportsLotteryClash_TankingOnBean.isMiddleSelected = true;
					// Drawing a check on the draw box records the bean in levelSelected and adds
					// "平" to mode once.
					levelSelected.put(groupPosition+""+childPosition, sportsLotteryClash_TankingOnBean);
					if(sportsLotteryClash_TankingOnBean.mode.indexOf("平")==-1){
						sportsLotteryClash_TankingOnBean.mode.append("平");
					}
				} else {
					if(levelSelected.containsKey(groupPosition+""+childPosition)){}
					sportsLotteryClash_TankingOnBean.isMiddleSelected = false;
					levelSelected.remove(groupPosition+""+childPosition);
					if(sportsLotteryClash_TankingOnBean.mode.indexOf("平")!=-1){
						sportsLotteryClash_TankingOnBean.mode.deleteCharAt(sportsLotteryClash_TankingOnBean.mode.indexOf("平"));
					}
				}
				CheckBox cb = (CheckBox) buttonView;
				RaceSingleFootballActivity.changeNotice(false,cb, sportsLotteryClash_TankingOnBean, levelSelected);
			}
		});
		// The draw box is restored from isMiddleSelected after its listener is in place.
		viewHolder.cb1.setChecked(sportsLotteryClash_TankingOnBean.isMiddleSelected);
		viewHolder.cb2.setTag(sportsLotteryClash_TankingOnBean);
		// The guest team name is shown with the third odds field.
		viewHolder.cb2.setText(sportsLotteryClash_TankingOnBean.getGuestTeamName()+"\n主负"+split[2]);
		viewHolder.cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				SportsLotteryClash_TankingOnBean checkedBean = (SportsLotteryClash_TankingOnBean)buttonView.getTag();
				if (isChecked) {
					checkedBean.isRightSelected = true;
					defeatSelected.put(groupPosition+""+childPosition, sportsLotteryClash_TankingOnBean);
					if(checkedBean.mode.indexOf("负")==-1){
						checkedBean.mode.append("负");
					}
				} else if (defeatSelected.containsKey(groupPosition+""+childPosition)){
					checkedBean.isRightSelected = false;
					defeatSelected.remove(groupPosition+""+childPosition);
					if(checkedBean.mode.indexOf("负")!=-1){
						checkedBean.mode.deleteCharAt(checkedBean.mode.indexOf("负"));
					}
				}
				CheckBox cb = (CheckBox) buttonView;
				RaceSingleFootballActivity.changeNotice(false,cb, checkedBean, defeatSelected);
			}
		});
		// The loss box state comes from isRightSelected.
		viewHolder.cb2.setChecked(sportsLotteryClash_TankingOnBean.isRightSelected);
		return convertView;
	}

	/**
	 * Each of the three maps holds the checked matches for one column, keyed by the position
	 * string; changeNotice is given the map that changed.
	 */
	public HashMap<String,SportsLotteryClash_TankingOnBean> winSelected = new HashMap<String, SportsLotteryClash_TankingOnBean>();
	public HashMap<String,SportsLotteryClash_TankingOnBean> levelSelected = new HashMap<String, SportsLotteryClash_TankingOnBean>();
	public HashMap<String,SportsLotteryClash_TankingOnBean> defeatSelected = new HashMap<String, SportsLotteryClash_TankingOnBean>();
	/**
	 * saishimap groups matches under the date part of their end time.
	 */
	public HashMap<String,ArrayList<SportsLotteryClash_TankingOnBean>> saishimap = new HashMap<String, ArrayList<SportsLotteryClash_TankingOnBean>>();
	
	@Override
	public Object getGroup(int groupPosition) {
		return group.get(groupPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public int getGroupCount() {
		return group.size();
	}
	
	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		String st =group.get(groupPosition);
		// A group whose label is empty is shown as an empty header, with no weekday, no count and
		// no addition to AppContext.sum.
		if(!st.equals("")){
			st += GloableData.CaculateWeekDay(st) + "还有" + child.get(groupPosition).size() + "可选";
			int sum = AppContext.sum;
			// The group's size is added to the shared AppContext.sum on every draw of this header,
			// not just the first.
			AppContext.sum = sum +child.get(groupPosition).size();
		}
		// A fresh TextView is built on each call; convertView goes unused.
		return getGenericView(st);
	}

	public View getGenericView(String st) {
        // The header height is fixed at 60 pixels across the full width.
        AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT, 60);
        TextView textView = new TextView(mContext);
        textView.setBackgroundResource(R.drawable.originatetogherbuy_box4);
        textView.setTextColor(mContext.getResources().getColor(R.color.text_color_gray));
        textView.setLayoutParams(lp);
        textView.setGravity(Gravity.CENTER_VERTICAL | Gravity.LEFT);
        textView.setPadding(13, 0, 0, 0);
        textView.setText(st);
        return textView;
    }

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	Context mContext;
	/**
	 * The list passed in is kept, but the groups are built from it only once, in the constructor.
	 */
	ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns;
	ArrayList<ArrayList<SportsLotteryClash_TankingOnBean>> child;
	List<String> group ;
	/**
	 * datasaishi points at the list made for the latest newly seen date.
	 */
	private ArrayList<SportsLotteryClash_TankingOnBean> datasaishi;
	
	public RaceSingleFootballAdapter(Context mContext, ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns) {
		this.mContext = mContext;
		this.lotteryClash_TankingOns = lotteryClash_TankingOns;
		setUpValues(lotteryClash_TankingOns);
	}
	private void setUpValues(
			ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns) {
		group = new ArrayList<String>();
		child = new ArrayList<ArrayList<SportsLotteryClash_TankingOnBean>>();
        final int sum = lotteryClash_TankingOns.size();
        for (int i = 0; i < sum; i++) {
        	SportsLotteryClash_TankingOnBean sportsLotteryClash_TankingOnBean = lotteryClash_TankingOns.get(i);
			// Splitting at spaces gives the date as names[0]; the time part is ignored for
			// grouping.
			final String[] names = lotteryClash_TankingOns.get(i).getEndTime().split(" ");
			// The date key of each match is printed to standard output.
			System.out.println("split[0]:"+names[0]);
			// The first match of a date opens a new list and later ones are appended to it, so
			// matches within a date stay in input order.
			if(!saishimap.containsKey(names[0])){
				datasaishi = new ArrayList<SportsLotteryClash_TankingOnBean>();
				datasaishi.add(sportsLotteryClash_TankingOnBean);
				saishimap.put(names[0],datasaishi);
			}else{
				ArrayList<SportsLotteryClash_TankingOnBean> sd = saishimap.get(names[0]);
				sd.add(sportsLotteryClash_TankingOnBean);
			}
		}
        // Entries come in HashMap order, which is not sorted by date.
        Iterator<Map.Entry<String, ArrayList<SportsLotteryClash_TankingOnBean>>> iterator = saishimap.entrySet().iterator();
        while(iterator.hasNext()){
        	Map.Entry<String, ArrayList<SportsLotteryClash_TankingOnBean>> next = iterator.next();
        	// Only non-empty date keys are added as group labels.
        	if(!next.getKey().toString().equals("")){
        		System.out.println("entry.getKey():"+next.getKey().toString());
        		group.add(next.getKey().toString());
        	}
	        child.add(next.getValue());
        }
	}
	/**
	 * The holder keeps the title and the three outcome boxes of one inflated row.
	 */
	static class ViewHolder{
		private TextView title;
		private CheckBox cb,cb1,cb2;
	}
}
