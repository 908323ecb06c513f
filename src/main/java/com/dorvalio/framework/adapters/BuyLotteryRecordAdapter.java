/*
 * Feeds a list view with order records: each row shows a game icon, game name, creation time,
 * issue number, price and status, and tapping a row opens OderDetailActivity for that record's
 * order id. getView fills rows through a recycled ViewHolder. getDrawableId and getGameName turn
 * the record's game code into an icon and a display name by searching parallel arrays in
 * GloableData. The record list is the one handed to the constructor, and clearlist and
 * addMoreBuyLottery change it in place so a page of results can be replaced or extended before the
 * list is refreshed.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dorvalio.framework.network.GloableData;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.activitys.myaccount.OderDetailActivity;
import com.dorvalio.microlottery.beans.BuyLotteryRecord_Record;

import java.util.ArrayList;

public class BuyLotteryRecordAdapter extends BaseAdapter {
	int[] lotteryIconId = { R.drawable.icon_shuangseqiu, R.drawable.icon_3d,
			R.drawable.icon_daletou, R.drawable.icon_11xuan5,
			R.drawable.icon_11xuan5, R.drawable.icon_shishicai,
			R.drawable.icon_qilecai, R.drawable.icon_pailiesan,
			R.drawable.icon_jingcaizu, R.drawable.icon_zuqiu14,
			R.drawable.icon_22xuan5, R.drawable.icon_pailiewu,
			R.drawable.icon_jingcaizu, R.drawable.icon_jingcailan,
			R.drawable.icon_jingcaizu };
	/**
	 * Same list object the caller passed in, not a copy, so changes made here are seen by the
	 * caller and the reverse.
	 */
	ArrayList<BuyLotteryRecord_Record> buyLotteryRecord_Records;
	Context mContext;

	public BuyLotteryRecordAdapter(Context Context,
			ArrayList<BuyLotteryRecord_Record> buyLotteryRecord_Records) {
		mContext = Context;

		this.buyLotteryRecord_Records = buyLotteryRecord_Records;
	}

	/**
	 * Empties the shared list; the list view shows the change only after notifyDataSetChanged is
	 * called, which this method does not do.
	 */
	public void clearlist() {
		this.buyLotteryRecord_Records.clear();
	}

	/**
	 * 加载更多
	 * 
	 * @param buyLotteryRecord
	 *            购彩记录
	 * */
	public void addMoreBuyLottery(ArrayList<BuyLotteryRecord_Record> buyLotteryRecord) {
		// Appends each new record after the existing ones, keeping page order.
		for (BuyLotteryRecord_Record buylottery : buyLotteryRecord) {
			buyLotteryRecord_Records.add(buylottery);
		}
	}

	@Override
	public int getCount() {
		return buyLotteryRecord_Records.size();
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		// Child views are looked up only for a freshly inflated row; a recycled row gets its
		// holder back from the tag set below.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_item_buylotteryrecord, null);
			holder = new ViewHolder();
			holder.layout_buylotteryrecord_img_arrow = (ImageView) convertView
					.findViewById(R.id.layout_buylotteryrecord_img_arrow);
			holder.layout_buylotteryrecord_iv_gamenameicon = (ImageView) convertView
					.findViewById(R.id.layout_buylotteryrecord_iv_gamenameicon);
			holder.layout_buylotteryrecord_tv_createtime = (TextView) convertView
					.findViewById(R.id.layout_buylotteryrecord_tv_createtime);
			holder.layout_buylotteryrecord_tv_gamename = (TextView) convertView
					.findViewById(R.id.layout_buylotteryrecord_tv_gamename);
			holder.layout_buylotteryrecord_tv_issuenumber = (TextView) convertView
					.findViewById(R.id.layout_buylotteryrecord_tv_issuenumber);
			holder.layout_buylotteryrecord_tv_price = (TextView) convertView
					.findViewById(R.id.layout_buylotteryrecord_tv_price);
			holder.layout_buylotteryrecord_tv_status = (TextView) convertView
					.findViewById(R.id.layout_buylotteryrecord_tv_status);
			holder.layout_buylotteryrecord_lin = (LinearLayout) convertView
					.findViewById(R.id.layout_buylotteryrecord_lin);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// A new listener is set on each call because the row view is recycled across positions; it
		// reads the record only when tapped and passes its order id under the key OrderId.
		holder.layout_buylotteryrecord_lin
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						mContext.startActivity(new Intent(mContext,
								OderDetailActivity.class).putExtra("OrderId",
								buyLotteryRecord_Records.get(position).getOrderId()));
					}
				});

		holder.layout_buylotteryrecord_iv_gamenameicon
				.setBackgroundResource(getDrawableId(buyLotteryRecord_Records.get(position).getGameName()));
		holder.layout_buylotteryrecord_tv_createtime
				.setText((buyLotteryRecord_Records.get(position).getCreateTime())+ "");
		holder.layout_buylotteryrecord_tv_gamename.setText(getGameName(buyLotteryRecord_Records.get(position).getGameName()));
		// Issue number is wrapped as 第N期 and price gets a 元 suffix, so issue 5 shows 第5期.
		holder.layout_buylotteryrecord_tv_issuenumber
				.setText("第"+buyLotteryRecord_Records.get(position).getIssueNumber()+"期");
		holder.layout_buylotteryrecord_tv_price
				.setText(buyLotteryRecord_Records.get(position).getPrice()+"元");
		holder.layout_buylotteryrecord_tv_status
				.setText(buyLotteryRecord_Records.get(position).getStatus()+ "");
		return convertView;
	}

	static class ViewHolder {
		private LinearLayout layout_buylotteryrecord_lin;
		private ImageView layout_buylotteryrecord_img_arrow;
		private ImageView layout_buylotteryrecord_iv_gamenameicon;
		private TextView layout_buylotteryrecord_tv_createtime;
		private TextView layout_buylotteryrecord_tv_gamename;
		private TextView layout_buylotteryrecord_tv_issuenumber;
		private TextView layout_buylotteryrecord_tv_price;
		private TextView layout_buylotteryrecord_tv_status;
	}

	/**
	 * Linear search of GloableData.gamecode1 where the first match at index i selects iconId[i],
	 * so the two arrays must stay in the same order. For example, a code equal to gamecode1[3]
	 * yields icon_3d, while no match, or a null code, keeps ic_launcher.
	 */
	private int getDrawableId(String gamename) {
		int icon = R.drawable.ic_launcher;
		int[] iconId = {
				R.drawable.icon_shishicai, R.drawable.icon_shishicai,
				R.drawable.ic_launcher, R.drawable.icon_3d,
				R.drawable.icon_shuangseqiu, R.drawable.icon_qilecai,
				R.drawable.ic_launcher, R.drawable.icon_jingcaizu,
				R.drawable.icon_zuqiu14, R.drawable.icon_zuqiuren9,
				R.drawable.icon_daletou, R.drawable.icon_11xuan5,
				R.drawable.icon_pailiesan, R.drawable.icon_pailiewu,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.ic_launcher, R.drawable.ic_launcher,
				R.drawable.icon_jingcailan, R.drawable.icon_22xuan5,
				R.drawable.icon_jingcaizu, R.drawable.icon_jingcaizu,
				R.drawable.icon_jingcaizu, R.drawable.icon_jingcaizu,
				R.drawable.icon_jingcailan, R.drawable.icon_jingcailan,
				R.drawable.icon_jingcailan, R.drawable.icon_jingcailan,
				R.drawable.ic_launcher, R.drawable.icon_11xuan5 };
		String[] gamenameStr = GloableData.gamecode1;
		for (int i = 0; i < gamenameStr.length; i++) {
			if (gamenameStr[i].equals(gamename)) {
				icon = iconId[i];
				break;
			}
		}
		return icon;
	}

	/**
	 * Same search over GloableData.gamecode, but returns the entry at the same index of
	 * GloableData.gamename; an unmatched code gives an empty string, so the name view ends up
	 * blank.
	 */
	private String getGameName(String gamename) {
		String GameName = "";
		String[] gamenameStr = GloableData.gamecode;
		for (int i = 0; i < gamenameStr.length; i++) {
			if (gamenameStr[i].equals(gamename)) {
				GameName = GloableData.gamename[i];
				break;
			}
		}
		return GameName;
	}
}
