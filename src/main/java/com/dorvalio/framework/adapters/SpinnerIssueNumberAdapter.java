/*
 * Supplies issue-number rows for a spinner, with each row showing one bean's issue number. getView
 * inflates a fresh row on every call and never reuses convertView. The layout_tv_issue field is
 * overwritten on each call, so it ends up pointing at the text view of the last row built.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.IssueNumberBean;

import java.util.ArrayList;

public class SpinnerIssueNumberAdapter extends BaseAdapter {

	Context mContext;
	ArrayList<IssueNumberBean> issueNumberBeans;
	private TextView layout_tv_issue;

	public SpinnerIssueNumberAdapter(Context mContext,ArrayList<IssueNumberBean> issueNumberBeans) {
		this.mContext=mContext;
		this.issueNumberBeans=issueNumberBeans;

	}

	@Override
	public int getCount() {
	
		
		
		return issueNumberBeans.size();
	}

	@Override
	public Object getItem(int position) {
		
		return issueNumberBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
	
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		// Because nothing is recycled, every call pays for a full inflate, once per row the
		// spinner asks for.
		View view=LayoutInflater.from(mContext).inflate(R.layout.layout_item_issuenumber, null);
		
		if (view != null) {

			layout_tv_issue=(TextView) view.findViewById(R.id.layout_tv_issue);
			layout_tv_issue.setText(issueNumberBeans.get(position).getIssueNumber());
		}
		return view;
	}

}
