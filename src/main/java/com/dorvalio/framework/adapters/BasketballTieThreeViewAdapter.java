/*
 * Turns a list of SuperTreeNode entries into a two-level expandable list: each group row is a
 * labelled text view, and each child row is a new ExpandableListView backed by a
 * BasketballTieTwoViewAdapter that holds only that child's TreeNode. Callers fill the data through
 * GetTreeNode or UpdateTreeNode before the outer list draws. Each inner list starts 58 pixels tall
 * and resizes itself when it expands or collapses, so the outer row grows to fit the inner
 * content.
 */
package com.dorvalio.framework.adapters;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;
import android.widget.ExpandableListView.OnGroupCollapseListener;
import android.widget.ExpandableListView.OnGroupExpandListener;
import android.widget.TextView;

import com.dorvalio.framework.adapters.BasketballTieTwoViewAdapter.TreeNode;
import com.dorvalio.framework.network.GloableData;
import com.dorvalio.microlottery.activitys.R;

import java.util.ArrayList;
import java.util.List;

public class BasketballTieThreeViewAdapter extends BaseExpandableListAdapter {

	/**
	 * UpdateTreeNode swaps in the caller's own list reference, so later changes to that list, and
	 * RemoveAll, act on the same object.
	 */
	private List<SuperTreeNode> superTreeNodes = new ArrayList<SuperTreeNode>();

	/**
	 * Must be an Activity wherever an inner group can be expanded, because getMetrics casts it.
	 */
	public Context parentContext;

	/**
	 * Passed unchanged to every inner list, so child clicks inside the inner lists reach the
	 * caller.
	 */
	private OnChildClickListener stvClickEvent;

	public BasketballTieThreeViewAdapter(Context view,
			OnChildClickListener stvClickEvent) {
		parentContext = view;
		this.stvClickEvent = stvClickEvent;
	}

	public static class SuperTreeNode {
		public String parent;
		public List<TreeNode> childs = new ArrayList<BasketballTieTwoViewAdapter.TreeNode>();
	}

	public List<SuperTreeNode> GetTreeNode() {
		return superTreeNodes;
	}

	public void UpdateTreeNode(List<SuperTreeNode> node) {
		superTreeNodes = node;
	}

	public void RemoveAll() {
		superTreeNodes.clear();
	}

	public Object getChild(int superGroupPosition, int childPosition) {
		return superTreeNodes.get(superGroupPosition).childs.get(childPosition);
	}

	public int getChildrenCount(int groupPosition) {
		return superTreeNodes.get(groupPosition).childs.size();
	}

	/**
	 * The 58 pixel height equals the height the collapse listener sets, so each new inner list
	 * starts at its collapsed size.
	 */
	public ExpandableListView getExpandableListView() {
		android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(
				LayoutParams.MATCH_PARENT, 58);
		ExpandableListView superTreeView = new ExpandableListView(parentContext);
		superTreeView.setLayoutParams(lp);
		return superTreeView;
	}

	public View getChildView(int superGroupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A new inner list and adapter are built on every call, and convertView is never reused.
		final ExpandableListView treeView = getExpandableListView();

		treeView.setGroupIndicator(null);
		BasketballTieTwoViewAdapter treeViewAdapter = new BasketballTieTwoViewAdapter(
				0, parentContext);
		List<TreeNode> tmp = treeViewAdapter.GetTreeNode();
		TreeNode treeNode = (TreeNode) getChild(superGroupPosition,
				childPosition);
		// The inner adapter's list ends up holding this single node, so each inner list shows one
		// group.
		tmp.add(treeNode);
		treeViewAdapter.UpdateTreeNode(tmp);
		treeView.setAdapter(treeViewAdapter);
		treeView.setOnChildClickListener(stvClickEvent);

		// The expanded height depends on the screen resolution
		treeView.setOnGroupExpandListener(new OnGroupExpandListener() {
			@Override
			public void onGroupExpand(int arg0) {
				android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, 429);
				// A screen size not listed keeps the 429 default; for example, a 1080 * 1920
				// screen gets 429, the same as 720 * 1280.
				if (getMetrics().trim().equals("480 * 800")) {
					lp = new android.widget.AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT, 363);
				} else if (getMetrics().trim().equals("480 * 854")) {
					lp = new android.widget.AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT, 361);
				}else if(getMetrics().trim().equals("720 * 1280")){
					lp = new android.widget.AbsListView.LayoutParams(
							LayoutParams.MATCH_PARENT, 429);
				}

				treeView.setLayoutParams(lp);
			}
		});

		treeView.setOnGroupCollapseListener(new OnGroupCollapseListener() {
			@Override
			public void onGroupCollapse(int groupPosition) {
				android.widget.AbsListView.LayoutParams lp = new android.widget.AbsListView.LayoutParams(
						LayoutParams.MATCH_PARENT, 58);
				treeView.setLayoutParams(lp);
			}
		});

		treeView.setPadding(0, 0, 0, -1);

		return treeView;
	}

	public Object getGroup(int groupPosition) {
		return superTreeNodes.get(groupPosition).parent;
	}

	public int getGroupCount() {
		return superTreeNodes.size();
	}

	/**
	 * Builds a pixel string in the form "width * height", such as "480 * 800", from the default
	 * display; the expand listener compares it exactly against its fixed sizes.
	 */
	private String getMetrics() {
		DisplayMetrics dm = new DisplayMetrics();
		((Activity) parentContext).getWindowManager().getDefaultDisplay()
				.getMetrics(dm);
		return new StringBuilder(String.valueOf(dm.widthPixels)).append(" * ")
				.append(dm.heightPixels).toString();
	}

	/**
	 * Child ids are just positions within their group, and group ids are group positions.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPosition, boolean isExpanded,
			View convertView, ViewGroup parent) {
		TextView textView = BasketballTieTwoViewAdapter
				.getTextView(parentContext);
		textView.setHeight(70);
		textView.setTextColor(parentContext.getResources().getColor(
				R.color.text_color_gray));
		textView.setBackgroundResource(R.drawable.originatetogherbuy_box4);
		String temp = getGroup(groupPosition).toString();
		// The label joins the group text, the weekday that GloableData.CaculateWeekDay derives
		// from that text, and fixed text around the child count; for example, a group with 3
		// children ends with "还有3场可选".
		temp = new StringBuilder(String.valueOf(temp)).append(
				GloableData.CaculateWeekDay(temp)).append("还有")
				.append(superTreeNodes.get(groupPosition).childs.size())
				.append("场可选").toString();
		textView.setText(temp);
		return textView;
	}

	public boolean hasStableIds() {
		return true;
	}

	/**
	 * Every child is selectable, so clicks on a child row are not blocked by the outer list.
	 */
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		return true;
	}

}
