/*
 * Backs an expandable list of basketball matches in which each group is one end date and each
 * child row has two pick boxes, one for the guest side and one for the home side. setUpValues, run
 * by both constructors, sorts the matches into date buckets and fills the parallel lists group and
 * child. When a box changes, its listener updates the match's selection flag and mode text, adds
 * it to or removes it from defeatSelected or winSelected, and reports to
 * BasketballTieActivity.changeNotice. GameName decides which label set the rows use.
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
import com.dorvalio.microlottery.activitys.BasketballTieActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BasketballTieAdapter extends BaseExpandableListAdapter  {
	Context mContext;
	ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns;
	List<String> group;
	ArrayList<ArrayList<SportsLotteryClash_TankingOnBean>> child;

	/**
	 * Selected matches keyed by groupPosition followed by childPosition as one string; the home
	 * box fills winSelected and the guest box fills defeatSelected.
	 */
	public HashMap<String, SportsLotteryClash_TankingOnBean> winSelected = new HashMap<String, SportsLotteryClash_TankingOnBean>();
	public HashMap<String, SportsLotteryClash_TankingOnBean> levelSelected = new HashMap<String, SportsLotteryClash_TankingOnBean>();
	public HashMap<String, SportsLotteryClash_TankingOnBean> defeatSelected = new HashMap<String, SportsLotteryClash_TankingOnBean>();

	private ArrayList<SportsLotteryClash_TankingOnBean> datasaishi;
	/**
	 * Date-to-matches buckets built by setUpValues; child holds these same list objects.
	 */
	public HashMap<String, ArrayList<SportsLotteryClash_TankingOnBean>> saishimap = new HashMap<String, ArrayList<SportsLotteryClash_TankingOnBean>>();

	/**
	 * Compared with "Sporttrey309" in getChildView to choose the labels; the two-argument
	 * constructor leaves it empty, which selects the default labels.
	 */
	String GameName = "";

	static class ViewHolder {
		private TextView title;
		private CheckBox cb;
		private TextView cb1;
		private CheckBox cb2;

	}

	public BasketballTieAdapter(Context context,
			ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns) {
		mContext = context;
		this.lotteryClash_TankingOns = lotteryClash_TankingOns;
		setUpValues(lotteryClash_TankingOns);
	}

	public BasketballTieAdapter(Context context,
			ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns,
			String GameName) {
		mContext = context;
		this.lotteryClash_TankingOns = lotteryClash_TankingOns;
		this.GameName = GameName;
		setUpValues(lotteryClash_TankingOns);
	}

	// Groups the matches by the date part of their end time
	private void setUpValues(
			ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns2) {
		group = new ArrayList<String>();
		child = new ArrayList<ArrayList<SportsLotteryClash_TankingOnBean>>();
		int sum = lotteryClash_TankingOns2.size();
		for (int i = 0; i < sum; i++) {
			SportsLotteryClash_TankingOnBean bean = lotteryClash_TankingOns2
					.get(i);
			// The key is the text before the first space, so an end time in "yyyy-MM-dd HH:mm:ss"
			// form groups under its "yyyy-MM-dd" part, and all matches of one day share one list.
			String[] split = lotteryClash_TankingOns2.get(i).getEndTime()
					.split(" ");

			if (!saishimap.containsKey(split[0])) {
				datasaishi = new ArrayList<SportsLotteryClash_TankingOnBean>();
				datasaishi.add(bean);
				saishimap.put(split[0], datasaishi);


			} else {
				ArrayList<SportsLotteryClash_TankingOnBean> list = saishimap
						.get(split[0]);
				list.add(bean);


			}

		}
		HashMap<String, ArrayList<SportsLotteryClash_TankingOnBean>> saishimap1 = new HashMap<String, ArrayList<SportsLotteryClash_TankingOnBean>>();
		for (Map.Entry<String, ArrayList<SportsLotteryClash_TankingOnBean>> entry : saishimap
				.entrySet()) {
			saishimap1.put(entry.getKey(), entry.getValue());
		}

		// group and child are filled in the same loop, so index i of group names the list at index
		// i of child; the order is HashMap iteration order, not date order.
		for (Map.Entry<String, ArrayList<SportsLotteryClash_TankingOnBean>> entry : saishimap1
				.entrySet()) {
			group.add(entry.getKey());
			child.add(entry.getValue());

		}

	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return child.get(groupPosition).get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return child.get(groupPosition).size();
	}

	@Override
	public View getChildView(final int groupPosition, final int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		final SportsLotteryClash_TankingOnBean item = (SportsLotteryClash_TankingOnBean) child
				.get(groupPosition).get(childPosition);

		// referodds is expected as two values split by "|": the first is shown on the guest box,
		// the second on the home box. When it is null, both boxes show 0.
		String referodds = item.getReferodds();
		String[] odds = null;
		if (referodds != null) {
			odds = referodds.split("\\|");
		} else {
			odds = ("0|0").split("\\|");
		}

		ViewHolder holder = null;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.actvity_basketballtie_select, null);
			holder = new ViewHolder();
			holder.title = (TextView) convertView.findViewById(R.id.title);
			holder.cb = (CheckBox) convertView.findViewById(R.id.cb);
			holder.cb1 = (TextView) convertView.findViewById(R.id.cb1);
			holder.cb2 = (CheckBox) convertView.findViewById(R.id.cb2);

			convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		try {
			sdf.parse(item.getEndTime() + "");

		} catch (ParseException e) {
			e.printStackTrace();
		}
		// substring(11, length - 3) cuts a "yyyy-MM-dd HH:mm:ss" end time down to its "HH:mm" part
		// (characters 11 to 15 of 19).
		holder.title.setText(Html.fromHtml("<font color=#000000>"
				+ item.getLeagueName() + "</font>\n"
				+ item.getEndTime().substring(11, item.getEndTime().length() - 3)
				+ "截止"));

		// The tag carries the bound match, so the listener acts on the row's current item and not
		// on the one the recycled view showed first.
		holder.cb.setTag(item);

		if (GameName.equals("Sporttrey309")) {
			holder.cb.setText(Html.fromHtml(item.getGuestTeamName()
					+ "<font color=#666666><br/>小分:</font>"
					+ odds[0]));
		} else {
			holder.cb.setText(Html.fromHtml(item.getGuestTeamName()
					+ "<font color=#666666><br/>主负:</font>"
					+ odds[0]));
		}

		// The listener is attached before setChecked further down, so a state change caused by
		// rebinding a recycled row runs this listener for the new item.
		holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				SportsLotteryClash_TankingOnBean item = (SportsLotteryClash_TankingOnBean) buttonView
						.getTag();
				if (isChecked) {
					item.isLeftSelected = true;
					defeatSelected.put(groupPosition + "" + childPosition, item);
					// The mode marker is added only once, so ticking the box repeatedly does not
					// add it again.
					if (item.mode.indexOf("负") == -1) {
						item.mode.append("负");
					}

				} else {
					// Unticking acts only on a match that this box put in the map; otherwise the
					// flags and mode stay as they are.
					if (defeatSelected.containsKey(groupPosition + ""
							+ childPosition)) {
						item.isLeftSelected = false;
						defeatSelected.remove(groupPosition + "" + childPosition);
						if (item.mode.indexOf("负") != -1) {
							item.mode.deleteCharAt(item.mode.indexOf("负"));
						}
					}
				}
				if (item.mode != null)
					System.out.println(groupPosition + "" + childPosition
							+ item.mode.toString());

				CheckBox cbview = (CheckBox) buttonView;
				// The activity is notified on every change, whether ticked or not, together with
				// the map this box maintains.
				BasketballTieActivity.changeNotice(false, cbview, item,
						defeatSelected);

			}
		});

		// The box state is restored from the bean flag, so selections survive scrolling and view
		// recycling.
		holder.cb.setChecked(item.isLeftSelected);

		if (GameName.equals("Sporttrey309")){
			holder.cb1.setText(Html
					.fromHtml("<font color=#666666> 大小分<br/>"
							+ item.getConcede() + "</font>"));
		}else{
			holder.cb1.setText(Html
					.fromHtml("<font color=#666666> 让分<br/>"
							+ item.getConcede() + "</font>"));
		}


		holder.cb2.setTag(item);


		if (GameName.equals("Sporttrey309")){
			holder.cb2.setText(Html.fromHtml(item.getHomeTeamName()
					+ "<font color=#666666><br/>大分:</font>"
					+ odds[1]));
		}else{
			holder.cb2.setText(Html.fromHtml(item.getHomeTeamName()
					+ "<font color=#666666><br/>主胜:</font>"
					+ odds[1]));
		}

		// Mirrors the guest box, using isRightSelected, winSelected and the "胜" marker instead.
		holder.cb2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
										 boolean isChecked) {
				SportsLotteryClash_TankingOnBean item = (SportsLotteryClash_TankingOnBean) buttonView
						.getTag();
				if (isChecked) {

					item.isRightSelected = true;
					winSelected.put(groupPosition + "" + childPosition, item);
					if (item.mode.indexOf("胜") == -1) {
						item.mode.append("胜");
					}

				} else {
					if (winSelected.containsKey(groupPosition + ""
							+ childPosition)) {
						item.isRightSelected = false;
						winSelected.remove(groupPosition + "" + childPosition);
						if (item.mode.indexOf("胜") != -1) {
							item.mode.deleteCharAt(item.mode.indexOf("胜"));
						}
					}
				}
				if (item.mode != null)
					System.out.println(groupPosition + "" + childPosition
							+ item.mode.toString());

				CheckBox cbview = (CheckBox) buttonView;
				BasketballTieActivity.changeNotice(false, cbview, item,
						winSelected);

			}
		});

		holder.cb2.setChecked(item.isRightSelected);

		return convertView;
	}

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
		String groupTitle = group.get(groupPosition);
		// The header text is the date, then the weekday from GloableData.CaculateWeekDay, then the
		// number of matches on that date.
		groupTitle = groupTitle + GloableData.CaculateWeekDay(groupTitle) + "还有"
				+ child.get(groupPosition).size() + "可选";
		return getGenericView(groupTitle);
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

	/**
	 * Builds a plain header row 60 pixels high with 13 pixels of left padding; a new TextView is
	 * created on every call because getGroupView passes no convertView.
	 */
	public View getGenericView(String label) {
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT, 60);
		TextView text = new TextView(mContext);
		text.setTextColor(mContext.getResources().getColor(
				R.color.text_color_gray));
		text.setLayoutParams(lp);
		text.setBackgroundResource(R.drawable.originatetogherbuy_box4);
		text.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
		text.setPadding(13, 0, 0, 0);
		text.setText(label);
		return text;
	}

}
