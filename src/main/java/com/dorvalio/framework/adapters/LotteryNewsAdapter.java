/*
 * Builds the rows of a game list. For each game it shows an icon, a display name, a today-draw
 * badge, either the prize pool or a fixed slogan, and a countdown to the current issue's close.
 * The icon and the slogan come from two name lookups, getDrawableId and getPraizepool, so every
 * choice keys on the game's name string, which must not be null. Binding a row for 双色球 or 超级大乐透
 * also stores that game's issue number in AppContext, so the last row bound for each game sets
 * that value.
 */
package com.dorvalio.framework.adapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dorvalio.microlottery.activitys.DoubleColorBallActivity;
import com.dorvalio.microlottery.activitys.R;
import com.dorvalio.microlottery.app.AppContext;
import com.dorvalio.microlottery.beans.GameBean;
import com.dorvalio.microlottery.uitls.CustomDigitalClock;

import java.util.ArrayList;

public class LotteryNewsAdapter extends BaseAdapter implements View.OnClickListener {
	Context mContext;
	ArrayList<GameBean> gameBeans;

	public LotteryNewsAdapter(Context mContext, ArrayList<GameBean> gameBeans) {
		this.mContext = mContext;
		this.gameBeans = gameBeans;
	}

	@Override
	public int getCount() {
		return gameBeans.size();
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
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		// A fresh row is inflated and its child views are cached in a holder tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_buy_item, null);
			holder = new ViewHolder();
			holder.layout_buyitem_img_gameicon = (ImageView) convertView
					.findViewById(R.id.layout_buyitem_img_gameicon);
			holder.layout_buyitem_img_istodaybonus = (TextView) convertView
					.findViewById(R.id.layout_buyitem_img_istodaybonus);
			holder.layout_buyitem_img_praizepool = (ImageView) convertView
					.findViewById(R.id.layout_buyitem_img_praizepool);
			holder.layout_buyitem_tv_gamename = (TextView) convertView
					.findViewById(R.id.layout_buyitem_tv_gamename);
			holder.layout_buyitem_tv_praizepool = (TextView) convertView
					.findViewById(R.id.layout_buyitem_tv_praizepool);
			holder.layout_buyitem_tv_timecountdown = (TextView) convertView
					.findViewById(R.id.layout_buyitem_tv_timecountdown);
			holder.remainTime = (CustomDigitalClock) convertView
					.findViewById(R.id.remainTime);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
			// A recycled view that has no holder tag is dropped for a newly inflated row, so
			// binding never runs against a null holder.
			if (holder == null) {
				convertView = LayoutInflater.from(mContext).inflate(
						R.layout.layout_buy_item, null);
				holder = new ViewHolder();
				holder.layout_buyitem_img_gameicon = (ImageView) convertView
						.findViewById(R.id.layout_buyitem_img_gameicon);
				holder.layout_buyitem_img_istodaybonus = (TextView) convertView
						.findViewById(R.id.layout_buyitem_img_istodaybonus);
				holder.layout_buyitem_img_praizepool = (ImageView) convertView
						.findViewById(R.id.layout_buyitem_img_praizepool);
				holder.layout_buyitem_tv_gamename = (TextView) convertView
						.findViewById(R.id.layout_buyitem_tv_gamename);
				holder.layout_buyitem_tv_praizepool = (TextView) convertView
						.findViewById(R.id.layout_buyitem_tv_praizepool);
				holder.layout_buyitem_tv_timecountdown = (TextView) convertView
						.findViewById(R.id.layout_buyitem_tv_timecountdown);
				holder.remainTime = (CustomDigitalClock) convertView
						.findViewById(R.id.remainTime);
				convertView.setTag(holder);
			}
		}
		GameBean gameBean = gameBeans.get(position);
		// The two 11选5 games never show the badge. Other games show it only when isTodayBonus is
		// exactly "1", and it is hidden in every other case, so a recycled row does not keep an
		// old badge.
		if (gameBean.getGameName().equals("11选5") || gameBean.getGameName().equals("江西11选5")) {
			holder.layout_buyitem_img_istodaybonus.setVisibility(View.GONE);
		} else if (gameBean.getIsTodayBonus().equals("1")) {
			holder.layout_buyitem_img_istodaybonus.setVisibility(View.VISIBLE);
			holder.layout_buyitem_img_istodaybonus.setText("今\n日\n开\n奖");
			holder.layout_buyitem_img_istodaybonus
					.setBackgroundResource(R.drawable.todaybonus);
		} else {
			holder.layout_buyitem_img_istodaybonus.setVisibility(View.GONE);
		}
		// Three game names are shown under different display names; all other names are shown as
		// given.
		if (gameBean.getGameName().equals("篮球让分胜负")) {
			holder.layout_buyitem_tv_gamename.setText("竞彩篮球");
		} else if (gameBean.getGameName().equals("足球胜平负")) {
			holder.layout_buyitem_tv_gamename.setText("竞彩足球");
		} else if (gameBean.getGameName().equals("让球胜平负")) {
			holder.layout_buyitem_tv_gamename.setText("足球单场");
		} else {
			holder.layout_buyitem_tv_gamename.setText(gameBean.getGameName());
		}
		// Binding has a side effect here: the issue number of these two games is copied into
		// AppContext.
		if (gameBean.getGameName().equals("双色球")) {
			AppContext.setIssueNumber_doubleball(gameBean.getIssueNumber());
		} else if (gameBean.getGameName().equals("超级大乐透")) {
			AppContext.setIssueNumber_superlotto(gameBean.getIssueNumber());
		}
		// An empty result means the game shows its prize pool; any other text replaces the pool,
		// with the timer icon and orange text.
		String titleStr = getPraizepool(gameBean.getGameName());
		if (titleStr.equals("")) {
			// 奖池
			String monery = gameBean.getBonusBalance();
			// An empty balance is shown as "奖池:0元".
			if (monery.equals("")) {
				monery = "0";
			}
			holder.layout_buyitem_img_praizepool
					.setBackgroundResource(R.drawable.icon_jiangchi);
			synchronized (monery) {
				holder.layout_buyitem_tv_praizepool.setTextColor(mContext
						.getResources().getColor(R.color.text_color_red));
				holder.layout_buyitem_tv_praizepool.setText("奖池:" + monery + "元");
			}

		} else {
			holder.layout_buyitem_img_praizepool
					.setBackgroundResource(R.drawable.icon_timedown);
			holder.layout_buyitem_tv_praizepool.setTextColor(mContext
					.getResources().getColor(R.color.text_color_orange));
			holder.layout_buyitem_tv_praizepool.setText(titleStr);
		}
		// The countdown value is taken as seconds: for 90, the clock ends 90,000 ms after now.
		long time = gameBean.getTimeCountDown();
		holder.layout_buyitem_img_gameicon
				.setBackgroundResource(getDrawableId(gameBean.getGameName()));
		holder.remainTime.setEndTime(System.currentTimeMillis() + 1000 * time);
		// Both callbacks do nothing; a new listener replaces the old one on every bind.
		holder.remainTime.setClockListener(new CustomDigitalClock.ClockListener() {

			@Override
			public void remainFiveMinutes() {

			}

			@Override
			public void timeEnd() {

			}
		});
		holder.layout_buyitem_img_gameicon
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {

						if (v.getId() == 0) {
							mContext.startActivity(new Intent(mContext,
									DoubleColorBallActivity.class));
						}
						if (v.equals(R.drawable.icon_11xuan5)) {
							Toast.makeText(mContext, "Selected115Activity",
									Toast.LENGTH_LONG).show();
						}
					}
				});

		// A null or empty issue number shows "期次已截止"; otherwise issue 13005, for example, gives
		// "距13005期截止：" before the clock.
		if (gameBeans.get(position).getIssueNumber() != null
				&& !gameBeans.get(position).getIssueNumber().equals("")) {
			holder.layout_buyitem_tv_timecountdown.setText("距"
					+ gameBeans.get(position).getIssueNumber() + "期截止：");
		} else {
			holder.layout_buyitem_tv_timecountdown.setText("期次已截止");
		}

		return convertView;
	}

	static class ViewHolder {
		private ImageView layout_buyitem_img_gameicon;// 游戏图标
		private TextView layout_buyitem_img_istodaybonus;// 今日开奖
		private ImageView layout_buyitem_img_praizepool;// 奖池或者截止时间，还有奖池或者截止时间转化的icon
		private TextView layout_buyitem_tv_gamename;// 游戏名称
		private TextView layout_buyitem_tv_praizepool;// 奖池文字
		private TextView layout_buyitem_tv_timecountdown;// 截至时间文字
		CustomDigitalClock remainTime;
	}

	/**
	 * Finds the name in gamenameStr and returns the drawable at the same index in iconId, so the
	 * two arrays must keep the same length and order. For "江西11选5", at index 7, this returns
	 * R.drawable.shiyi; an unknown name keeps ic_launcher.
	 */
	private int getDrawableId(String gamename) {
		int icon = R.drawable.ic_launcher;
		int[] iconId = { R.drawable.icon_shuangseqiu, R.drawable.icon_11xuan5,
				R.drawable.icon_daletou, R.drawable.icon_jingcailan,
				R.drawable.icon_jingcaizu, R.drawable.icon_3d,
				R.drawable.icon_shishicai, R.drawable.shiyi,
				R.drawable.icon_zuqiu14, R.drawable.icon_zuqiuren9,
				R.drawable.icon_pailiesan, R.drawable.icon_pailiewu,
				R.drawable.icon_qilecai, R.drawable.icon_22xuan5,
				R.drawable.icon_zudan };
		String[] gamenameStr = { "双色球", "11选5", "超级大乐透", "篮球让分胜负", "足球胜平负", "3D",
				"重庆时时彩", "江西11选5", "14场", "任九", "排列三", "排列五", "七乐彩", "22选5",
				"让球胜平负" };
		// The first match wins, so if a name appeared twice only its first icon would ever be
		// used.
		for (int i = 0; i < gamenameStr.length; i++) {
			if (gamenameStr[i].equals(gamename)) {
				icon = iconId[i];
				break;
			}
		}
		return icon;
	}

	/**
	 * 判断是否需要显示奖池
	 * 
	 * @param gamename
	 *            游戏名称
	 * @return 替代奖池显示的文字，为空时显示奖池
	 */
	private String getPraizepool(String gamename) {
		// Only the three names below get replacement text; any other name, including an unknown
		// one, falls through to the empty string.
		String strTitle = "";

		if (gamename.equals("11选5")) {
			strTitle = "10分钟一期";
		} else if (gamename.equals("江西11选5")) {
			strTitle = "10分钟一期";
		} else if (gamename.equals("重庆时时彩")) {
			strTitle = "2元可中10万";
		}
		return strTitle;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.drawable.icon_shuangseqiu:
			mContext.startActivity(new Intent(mContext,
					DoubleColorBallActivity.class));
			break;
		case R.drawable.icon_11xuan5:
			Toast.makeText(mContext, "Selected115Activity", Toast.LENGTH_LONG)
					.show();
			break;
		}

	}

}
