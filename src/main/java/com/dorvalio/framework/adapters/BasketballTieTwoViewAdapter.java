/*
 * Drives an expandable list in which each group row shows its node's parent object as text and
 * always has exactly one child row. The child row shows twelve checkboxes, six home-win margin
 * bands and six home-loss margin bands, each labeled with odds parsed from the child bean's
 * referodds string. Selections live in the shared static map AppContext.mapInfo, keyed by the
 * bean, as one string of concatenated tokens such as "主胜1-5/". Each checkbox toggle goes through
 * addItem, which edits that string and then passes the whole map to
 * BasketballTieActivity.changeNotice. Callers hand in the group data through UpdateTreeNode before
 * the list needs it.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.BasketballTieActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.beans.SportsLotteryClash_TankingOnBean;

import java.util.ArrayList;
import java.util.List;

public class BasketballTieTwoViewAdapter extends BaseExpandableListAdapter {
	/**
	 * One group of the list: parent is rendered by its toString in the group row, and childs
	 * supplies the bean for the child row, of which only index 0 is ever requested because
	 * getChildrenCount returns 1.
	 */
	public static class TreeNode {

		public Object parent;


		public ArrayList<SportsLotteryClash_TankingOnBean> childs = new ArrayList<SportsLotteryClash_TankingOnBean>();
	}

	public static final int PaddingLeft = 36;
	// 用于设置主视图的左边距
	private int myPaddingLeft = 0;
	// 用于设置主视图高度
	public static final int ItemHeight = 58;
	public ArrayList<String> list = new ArrayList<String>();
	/**
	 * Token prefixes: index 0 is used by the six home-win checkboxes and index 1 by the six
	 * home-loss ones, so the same band label yields two distinct tokens.
	 */
	final String [] winOrFail={"主胜","主负"};
	public BasketballTieTwoViewAdapter(int paddingLeft,Context context) {
		myPaddingLeft = paddingLeft;
		parentContext=context;
	}

	/**
	 * Backing list for groups; group positions index straight into it, and every node must hold at
	 * least one child or getChildView throws.
	 */
	List<TreeNode> treeNodes = new ArrayList<TreeNode>();
	Context parentContext;

	/**
	 * Returns the live list rather than a copy, so a caller's edits change what the adapter shows
	 * on its next redraw.
	 */
	public List<TreeNode> GetTreeNode() {
		return treeNodes;
	}

	/**
	 * Only swaps the reference; nothing here refreshes the view, so the caller has to notify the
	 * list afterwards. RemoveAll then clears whichever list was passed in last, including the
	 * caller's own object.
	 */
	public void UpdateTreeNode(List<TreeNode> nodes) {
		treeNodes = nodes;
	}

	public void RemoveAll() {
		treeNodes.clear();
	}

	// 重写BaseExpandableListAdapter实现子菜单，此方法返回子结点的数据
	@Override
	public Object getChild(int groupPosition, int childPosition) {

		return treeNodes.get(groupPosition).childs.get(childPosition);
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids are just the position, which is 0 for every group since each group has one
		// child.
		return childPosition;
	}

	/**
	 * Caches the two headings and twelve checkboxes of the child layout so a recycled row skips
	 * the findViewById lookups.
	 */
	static class ViewHolder{
		private TextView act_tv_primarywin;
		private CheckBox act_cb_primarywin_item1;
		private CheckBox act_cb_primarywin_item2;
		private CheckBox act_cb_primarywin_item3;
		private CheckBox act_cb_primarywin_item4;
		private CheckBox act_cb_primarywin_item5;
		private CheckBox act_cb_primarywin_item6;
		private TextView act_tv_mainnegative;
		private CheckBox act_tv_mainnegative_item1;
		private CheckBox act_tv_mainnegative_item2;
		private CheckBox act_tv_mainnegative_item3;
		private CheckBox act_tv_mainnegative_item4;
		private CheckBox act_tv_mainnegative_item5;
		private CheckBox act_tv_mainnegative_item6;
	
	}
	/**
	 * Binds the single child row: fills the headings, restores each checkbox's checked state from
	 * mapInfo, labels the boxes with odds, and attaches listeners that turn a toggle into a token
	 * for addItem.
	 */
	@Override
	public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		// This bean is both the mapInfo key and the object captured by every listener below, so
		// each toggle edits the entry of the match this row currently shows.
		final SportsLotteryClash_TankingOnBean item = treeNodes.get(groupPosition).childs.get(childPosition);
		ViewHolder holder=null;
		if (convertView == null) {
			convertView=LayoutInflater.from(parentContext).inflate(R.layout.activity_basketballtie_three_item, null);
			holder = new ViewHolder();
			//获取控件
			holder.act_tv_primarywin=(TextView)convertView.findViewById(R.id.act_tv_primarywin);
			holder.act_cb_primarywin_item1=(CheckBox)convertView.findViewById(R.id.act_cb_primarywin_item1);
			holder.act_cb_primarywin_item2=(CheckBox)convertView.findViewById(R.id.act_cb_primarywin_item2);
			holder.act_cb_primarywin_item3=(CheckBox)convertView.findViewById(R.id.act_cb_primarywin_item3);
			holder.act_cb_primarywin_item4=(CheckBox)convertView.findViewById(R.id.act_cb_primarywin_item4);
			holder.act_cb_primarywin_item5=(CheckBox)convertView.findViewById(R.id.act_cb_primarywin_item5);
			holder.act_cb_primarywin_item6=(CheckBox)convertView.findViewById(R.id.act_cb_primarywin_item6);
			holder.act_tv_mainnegative=(TextView)convertView.findViewById(R.id.act_tv_mainnegative);
			holder.act_tv_mainnegative_item1=(CheckBox)convertView.findViewById(R.id.act_tv_mainnegative_item1);
			holder.act_tv_mainnegative_item2=(CheckBox)convertView.findViewById(R.id.act_tv_mainnegative_item2);
			holder.act_tv_mainnegative_item3=(CheckBox)convertView.findViewById(R.id.act_tv_mainnegative_item3);
			holder.act_tv_mainnegative_item4=(CheckBox)convertView.findViewById(R.id.act_tv_mainnegative_item4);
			holder.act_tv_mainnegative_item5=(CheckBox)convertView.findViewById(R.id.act_tv_mainnegative_item5);
			holder.act_tv_mainnegative_item6=(CheckBox)convertView.findViewById(R.id.act_tv_mainnegative_item6);
			convertView.setTag(holder);
		}else{
			holder=(ViewHolder) convertView.getTag();
		}
		
		// Both headings embed the home team name, e.g. a team "X" gives "主胜(X)胜" and "主负(X)负".
		holder.act_tv_primarywin.setText("主胜("+item.getHomeTeamName()+")胜");
		holder.act_tv_mainnegative.setText("主负("+item.getHomeTeamName()+")负");
		// When referodds is null the whole block is skipped, so a recycled view keeps the labels,
		// checked states and listeners from whatever bean it showed before.
		String str=item.getReferodds();
		if(str!=null){//安全性检查
			System.out.println("str:"+str);
			// Both "|" and "," act as separators, so "a,b,c,d,e,f|g,h,i,j,k,l" becomes twelve
			// fields: 0 to 5 feed the home-win boxes and 6 to 11 the home-loss boxes. Fewer fields
			// throw ArrayIndexOutOfBoundsException, already at the print lines when there are
			// fewer than six.
			String[] split=str.replace("|", ",").split(",");
			System.out.println("split:"+split[0]);
			System.out.println("split:"+split[1]);
			System.out.println("split:"+split[2]);
			System.out.println("split:"+split[3]);
			System.out.println("split:"+split[4]);
			System.out.println("split:"+split[5]);
			//初始化
			//如果为空，则添加一个空的字符串
			if(AppContext.mapInfo.get(item)==null){
				// Seeding an empty string guarantees addItem's get(item).contains(...) always has
				// a string to work on for this bean.
				AppContext.mapInfo.put(item, "");
			}
			
			//摧毁view重绘的时候回来这里判断一下是否要设置选中状态
			if(AppContext.mapInfo.containsKey(item)){
				// This branch is always taken after the seeding above. A checkbox is checked when
				// the stored string contains its token, e.g. "主胜1-5/主负26以上/" checks the first
				// home-win box and the last home-loss box. The "主胜"/"主负" prefix keeps "主胜1-5" from
				// matching inside "主胜11-15".
				String values = AppContext.mapInfo.get(item).toString();
				
				// The old listener is detached before setChecked, because a recycled view still
				// carries listeners bound to its previous bean, and restoring state would
				// otherwise fire them and edit that other bean's entry.
				holder.act_cb_primarywin_item1.setOnCheckedChangeListener(null);
				holder.act_cb_primarywin_item1.setChecked(values.contains("主胜1-5"));
				holder.act_cb_primarywin_item2.setOnCheckedChangeListener(null);
				holder.act_cb_primarywin_item2.setChecked(values.contains("主胜6-10"));
				holder.act_cb_primarywin_item3.setOnCheckedChangeListener(null);
				holder.act_cb_primarywin_item3.setChecked(values.contains("主胜11-15"));
				holder.act_cb_primarywin_item4.setOnCheckedChangeListener(null);
				holder.act_cb_primarywin_item4.setChecked(values.contains("主胜16-20"));
				holder.act_cb_primarywin_item5.setOnCheckedChangeListener(null);
				holder.act_cb_primarywin_item5.setChecked(values.contains("主胜21-25"));
				holder.act_cb_primarywin_item6.setOnCheckedChangeListener(null);
				holder.act_cb_primarywin_item6.setChecked(values.contains("主胜26以上"));
				holder.act_tv_mainnegative_item1.setOnCheckedChangeListener(null);
				holder.act_tv_mainnegative_item1.setChecked(values.contains("主负1-5"));
				holder.act_tv_mainnegative_item2.setOnCheckedChangeListener(null);
				holder.act_tv_mainnegative_item2.setChecked(values.contains("主负6-10"));
				holder.act_tv_mainnegative_item3.setOnCheckedChangeListener(null);
				holder.act_tv_mainnegative_item3.setChecked(values.contains("主负11-15"));
				holder.act_tv_mainnegative_item4.setOnCheckedChangeListener(null);
				holder.act_tv_mainnegative_item4.setChecked(values.contains("主负16-20"));
				holder.act_tv_mainnegative_item5.setOnCheckedChangeListener(null);
				holder.act_tv_mainnegative_item5.setChecked(values.contains("主负21-25"));
				holder.act_tv_mainnegative_item6.setOnCheckedChangeListener(null);
				holder.act_tv_mainnegative_item6.setChecked(values.contains("主负26以上"));
			}
			//主胜
			
			holder.act_cb_primarywin_item1.setText("1-5("+split[0]+")");
			// Labels are the band plus its odds in parentheses, and the listeners read the band
			// back out of this text through the tag, so the "(" must stay in the label.
			holder.act_cb_primarywin_item2.setText("6-10("+split[1]+")");
			holder.act_cb_primarywin_item3.setText("11-15("+split[2]+")");
			holder.act_cb_primarywin_item4.setText("16-20("+split[3]+")");
			holder.act_cb_primarywin_item5.setText("21-25("+split[4]+")");
			holder.act_cb_primarywin_item6.setText("26以上("+split[5]+")");
			
			// The tag holds the label, e.g. "1-5(x)". The listener prepends "主胜" to get
			// "主胜1-5(x)", cuts at the first "(" to get "主胜1-5", and appends "/" to get "主胜1-5/",
			// the exact token the restore step above looks for.
			holder.act_cb_primarywin_item1.setTag(holder.act_cb_primarywin_item1.getText().toString().trim());
			holder.act_cb_primarywin_item1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					id= winOrFail[0]+id; 
					 // The label always contains "(" because setText above adds it; without one,
					 // indexOf would return -1 and substring would throw.
					 int index=id.indexOf("(");
					id=id.substring(0, index);
					id=id+"/";
					addItem(buttonView,isChecked,item,id);
				}
			});
			// Same token scheme as the first box, giving "主胜6-10/"; the next boxes give
			// "主胜11-15/", "主胜16-20/" and "主胜21-25/".
			holder.act_cb_primarywin_item2.setTag(holder.act_cb_primarywin_item2.getText().toString().trim());
			holder.act_cb_primarywin_item2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
				 
					id= winOrFail[0]+id; 
					 int index=id.indexOf("(");
					id=id.substring(0, index);
					id=id+"/";
					addItem(buttonView, isChecked, item, id);
				}
			});
			holder.act_cb_primarywin_item3.setTag(holder.act_cb_primarywin_item3.getText().toString().trim());
			holder.act_cb_primarywin_item3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					id= winOrFail[0]+id; 
					 int index=id.indexOf("(");
					id=id.substring(0, index);
					id=id+"/";
					addItem(buttonView, isChecked, item, id);
					
				}
			});
			holder.act_cb_primarywin_item4.setTag(holder.act_cb_primarywin_item4.getText().toString().trim());
			holder.act_cb_primarywin_item4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					
					id= winOrFail[0]+id; 
					 int index=id.indexOf("(");
					id=id.substring(0, index);
					id=id+"/";
					addItem(buttonView, isChecked, item, id);
					
				}
			});
			holder.act_cb_primarywin_item5.setTag(holder.act_cb_primarywin_item5.getText().toString().trim());
			holder.act_cb_primarywin_item5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					id= winOrFail[0]+id; 
					 int index=id.indexOf("(");
					id=id.substring(0, index);
					 id=id+"/";
					addItem(buttonView, isChecked, item, id);
					
				}
			});
			// For the open-ended band the label "26以上(x)" yields the token "主胜26以上/".
			holder.act_cb_primarywin_item6.setTag(holder.act_cb_primarywin_item6.getText().toString().trim());
			holder.act_cb_primarywin_item6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					id= winOrFail[0]+id; 
					 int index=id.indexOf("(");
					id=id.substring(0, index);
					id=id+"/";
					addItem(buttonView, isChecked, item, id);
					
				}
			});
			
			//主负
			holder.act_tv_mainnegative_item1.setText("1-5("+split[6]+")");
			// Home-loss odds come from the second half of the parsed fields, split[6] to
			// split[11].
			holder.act_tv_mainnegative_item2.setText("6-10("+split[7]+")");
			holder.act_tv_mainnegative_item3.setText("11-15("+split[8]+")");
			holder.act_tv_mainnegative_item4.setText("16-20("+split[9]+")");
			holder.act_tv_mainnegative_item5.setText("21-25("+split[10]+")");
			holder.act_tv_mainnegative_item6.setText("26以上("+split[11]+")");
			
			// Home-loss listeners differ only in using winOrFail[1], so the label "1-5(x)" yields
			// the token "主负1-5/".
			holder.act_tv_mainnegative_item1.setTag(holder.act_tv_mainnegative_item1.getText().toString().trim());
			holder.act_tv_mainnegative_item1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					 id= winOrFail[1]+id; 
					 int index=id.indexOf("(");
					id=id.substring(0, index);
					id=id+"/";
					addItem(buttonView, isChecked, item, id);
				}
			});
			holder.act_tv_mainnegative_item2.setTag(holder.act_tv_mainnegative_item2.getText().toString().trim());
			holder.act_tv_mainnegative_item2.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					 id= winOrFail[1]+id; 
					 int index=id.indexOf("(");
						id=id.substring(0, index);
						id=id+"/";
					addItem(buttonView, isChecked, item, id);
				}
			});
			holder.act_tv_mainnegative_item3.setTag(holder.act_tv_mainnegative_item3.getText().toString().trim());
			holder.act_tv_mainnegative_item3.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					 id= winOrFail[1]+id; 
					 int index=id.indexOf("(");
						id=id.substring(0, index);
						id=id+"/";
					addItem(buttonView, isChecked, item, id);
					
				}
			});
			holder.act_tv_mainnegative_item4.setTag(holder.act_tv_mainnegative_item4.getText().toString().trim());
			holder.act_tv_mainnegative_item4.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					 id= winOrFail[1]+id; 
					 int index=id.indexOf("(");
						id=id.substring(0, index);
						id=id+"/";
					addItem(buttonView, isChecked, item, id);
					
				}
			});
			holder.act_tv_mainnegative_item5.setTag(holder.act_tv_mainnegative_item5.getText().toString().trim());
			holder.act_tv_mainnegative_item5.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					 id= winOrFail[1]+id; 
					 int index=id.indexOf("(");
						id=id.substring(0, index);
						id=id+"/";
					addItem(buttonView, isChecked, item, id);
					
				}
			});
			holder.act_tv_mainnegative_item6.setTag(holder.act_tv_mainnegative_item6.getText().toString().trim());
			holder.act_tv_mainnegative_item6.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
				@Override
				public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
					String id=buttonView.getTag().toString();
					 id= winOrFail[1]+id; 
					 int index=id.indexOf("(");
						id=id.substring(0, index);
						id=id+"/";
					addItem(buttonView, isChecked, item, id);
					
				}
			});
		}
		 
		return convertView;
	}
	// 复选框选中时追加选项，取消时移除选项，然后通知界面
	public void addItem(CompoundButton buttonView,boolean isChecked,SportsLotteryClash_TankingOnBean item,String id){
		// The token is appended only if absent, so repeated checks do not duplicate it. Unchecking
		// removes every occurrence; for example "主胜1-5/主负6-10/" minus "主胜1-5/" leaves "主负6-10/".
		// The bean must already have an entry in mapInfo, which getChildView guarantees before any
		// listener is attached.
		String str=id;
		if(isChecked==true){
			if(!AppContext.mapInfo.get(item).contains(str))
				AppContext.mapInfo.put(item, AppContext.mapInfo.get(item)+str);
			
		}else{
			if(AppContext.mapInfo.get(item).contains(str)){
				String value=AppContext.mapInfo.get(item).toString().replace(str, "");
				AppContext.mapInfo.put(item, value);
			}
		}
		// The activity gets the whole map on every toggle, even when the string did not change.
		BasketballTieActivity.changeNotice(AppContext.mapInfo);
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		// Fixed at one, so each group expands to exactly one row of twelve checkboxes regardless
		// of how many beans its node holds.
		return 1;
	}

	// 重写BaseExpandableListAdapter实现父菜单的菜单框样式
	@Override
	public Object getGroup(int groupPosition) {
		return treeNodes.get(groupPosition).parent;
	}

	@Override
	public int getGroupCount() {
		return treeNodes.size();
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {

		// A fresh TextView is built on every call and convertView is ignored; the text is
		// parent.toString(), so a null parent throws here.
		TextView text=getTextView(parentContext);
		text.setText(getGroup(groupPosition).toString());
		return text;
	}
	/**
	 * Builds the group row: full width, ItemHeight pixels high, text left-aligned and vertically
	 * centered.
	 */
	public static TextView getTextView(Context parentContext)
	{
		// 用于设置显示视图的宽度和高度
		AbsListView.LayoutParams lp = new AbsListView.LayoutParams(
				ViewGroup.LayoutParams.FILL_PARENT,
				ItemHeight);

		TextView textView = new TextView(parentContext);
		textView.setLayoutParams(lp);
		textView.setGravity(Gravity.CENTER_VERTICAL
				| Gravity.LEFT);
		return textView;
	}
	@Override
	public boolean hasStableIds() {
		// Ids are positions, so they stay stable only as long as the group list is not reordered.
		return true;
	}

	// 指子列表是否可选中
	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
