/*
 * Binds a list of account Record entries to a list view, one row per record showing its creation
 * time, type and money amount. The adapter holds the caller's list object itself, so clearlist and
 * addMoreAccountDatail change the displayed rows directly. Neither method calls
 * notifyDataSetChanged, so the caller has to do that for the view to redraw.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.Record;

import java.util.List;

public class AccountDetailAdapter extends BaseAdapter {
	/**
	 * Used only to get a LayoutInflater when a new row has to be inflated.
	 */
	Context mContext;

	List<Record> accountDetaillist;

	public AccountDetailAdapter(Context context,
			List<Record> accountDetaillist) {
		mContext = context;
		this.accountDetaillist = accountDetaillist;
	}

	/**
	 * Empties the held list in place, so the caller's list becomes empty too.
	 */
	public void clearlist() {
		accountDetaillist.clear();
	}

	/**
	 * Appends the new records in order after the existing ones, for loading further pages;
	 * duplicates are not filtered out.
	 */
	public void addMoreAccountDatail(List<Record> accountDetaillist) {
		for (Record user : accountDetaillist) {
			this.accountDetaillist.add(user);
		}
	}

	@Override
	public int getCount() {
		return accountDetaillist.size();
	}

	@Override
	public Object getItem(int position) {
		return accountDetaillist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A row is inflated only when the list view has no recycled row to offer; the holder
		// stored in the tag avoids repeating findViewById on reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_accountdetail, null);
			holder = new ViewHolder();

			holder.layout_text_time = (TextView) convertView
					.findViewById(R.id.layout_text_time);
			holder.layout_text_type = (TextView) convertView
					.findViewById(R.id.layout_text_type);
			holder.layout_text_moneyrecord = (TextView) convertView
					.findViewById(R.id.layout_text_moneyrecord);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// All three fields are set on every bind, so a recycled row never keeps the text of the
		// record it showed before.
		holder.layout_text_time.setText(accountDetaillist.get(position)
				.getCreateTime());
		holder.layout_text_type.setText(accountDetaillist.get(position)
				.getType());
		holder.layout_text_moneyrecord.setText(accountDetaillist.get(position)
				.getMoney());

		return convertView;
	}

	static class ViewHolder {

		private TextView layout_text_time;

		private TextView layout_text_type;

		private TextView layout_text_moneyrecord;

	}

}
