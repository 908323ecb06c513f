/*
 * Shows one row per DrawingRecord with its date, status and amount. Dates arrive as yyyy-MM-dd
 * text and are parsed with df2, then reformatted with df1 into the 年月日 form before display. The
 * record list is shared with the caller and changed in place by clearlist and
 * addMoreDrawingRecord.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.beans.DrawingRecord;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * 提现记录适配器
 * */
public class DrawingRecordListAdapter extends BaseAdapter {

	/**
	 * df1 formats for display and df2 parses incoming text; both are instance fields reused by
	 * every getView call on this adapter.
	 */
	SimpleDateFormat df1 = new SimpleDateFormat("yyyy年MM月dd日");
	SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd");

	Context mContext;
	List<DrawingRecord> drawingRecordlist;

	public DrawingRecordListAdapter(Context Context, List<DrawingRecord> drawingRecordlist) {
		mContext = Context;
		this.drawingRecordlist = drawingRecordlist;

	}

	/**
	 * Clears the caller's list itself, since the constructor keeps that reference.
	 */
	public void clearlist() {
		this.drawingRecordlist.clear();
	}

	/**
	 * 加载更多提现记录
	 * 
	 * @param drawingRecord
	 *            提现记录
	 * */
	public void addMoreDrawingRecord(List<DrawingRecord> drawingRecord) {
		for (DrawingRecord drawing : drawingRecord) {
			drawingRecordlist.add(drawing);
		}
	}

	@Override
	public int getCount() {
		return drawingRecordlist.size();
	}

	@Override
	public Object getItem(int position) {
		return drawingRecordlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Row id is simply the row's position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_list, null);
			holder = new ViewHolder();
			holder.iv_line = (ImageView) convertView
					.findViewById(R.id.iv_line);
			holder.tv_data = (TextView) convertView.findViewById(R.id.TextView1);
			holder.tv_status = (TextView) convertView.findViewById(R.id.TextView3);
			holder.tv_money = (TextView) convertView.findViewById(R.id.TextView4);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// 格式化日期
		String createtime = drawingRecordlist.get(position).getCreateTime();
		Date date = null;
		// If createTime does not match yyyy-MM-dd, the stack trace is printed and the date view
		// keeps whatever text the recycled row already had; money and status are still set below.
		try {
			date = df2.parse(createtime);
			holder.tv_data.setText(df1.format(date));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		holder.tv_money.setText(drawingRecordlist.get(position).getMoney() + "元");
		holder.tv_status.setText(drawingRecordlist.get(position).getStatus());
		return convertView;
	}

	static class ViewHolder {
		private ImageView iv_line;
		private TextView tv_data;
		private TextView tv_status;
		private TextView tv_money;

	}
}
