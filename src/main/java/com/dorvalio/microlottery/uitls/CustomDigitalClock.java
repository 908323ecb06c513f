package com.dorvalio.microlottery.uitls;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

/**
 * 截止倒计时：每秒显示距 endTime 的剩余时间，剩余五分钟和到时各通知一次 ClockListener
 */
public class CustomDigitalClock extends TextView implements Runnable {

	private long endTime;
	private boolean isFiveMinutes;
	private ClockListener mClockListener;

	public CustomDigitalClock(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param endTime 截止时刻（毫秒）
	 */
	public void setEndTime(long endTime) {
		this.endTime = endTime;
		isFiveMinutes = false;
		removeCallbacks(this);
		run();
	}

	public void setClockListener(ClockListener clockListener) {
		mClockListener = clockListener;
	}

	@Override
	public void run() {
		long remain = (endTime - System.currentTimeMillis()) / 1000;
		if (remain <= 0) {
			setText("00:00:00");
			if (mClockListener != null) {
				mClockListener.timeEnd();
			}
			return;
		}
		if (remain <= 5 * 60 && !isFiveMinutes) {
			isFiveMinutes = true;
			if (mClockListener != null) {
				mClockListener.remainFiveMinutes();
			}
		}
		long day = remain / (24 * 3600);
		String time = String.format("%02d:%02d:%02d", remain % (24 * 3600) / 3600, remain % 3600 / 60, remain % 60);
		setText(day > 0 ? day + "天" + time : time);
		postDelayed(this, 1000);
	}

	public interface ClockListener {
		/** 剩余五分钟 */
		void remainFiveMinutes();

		/** 已截止 */
		void timeEnd();
	}
}
