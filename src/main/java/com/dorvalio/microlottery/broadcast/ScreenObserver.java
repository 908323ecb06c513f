package com.dorvalio.microlottery.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * 监听屏幕点亮/熄灭的广播，并通知 ScreenStateListener
 */
public class ScreenObserver {

	private Context mContext;
	private ScreenStateListener mScreenStateListener;
	private boolean isRegistered = false;

	private BroadcastReceiver mScreenReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (mScreenStateListener == null) {
				return;
			}
			if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
				mScreenStateListener.onScreenOn();
			} else if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
				mScreenStateListener.onScreenOff();
			}
		}
	};

	public ScreenObserver(Context context) {
		mContext = context;
	}

	/**
	 * 开始监听，已在监听时只更换 listener
	 */
	public void requestScreenStateUpdate(ScreenStateListener listener) {
		mScreenStateListener = listener;
		if (!isRegistered) {
			IntentFilter filter = new IntentFilter();
			filter.addAction(Intent.ACTION_SCREEN_ON);
			filter.addAction(Intent.ACTION_SCREEN_OFF);
			mContext.registerReceiver(mScreenReceiver, filter);
			isRegistered = true;
		}
	}

	/**
	 * 停止监听
	 */
	public void stopScreenStateUpdate() {
		if (isRegistered) {
			mContext.unregisterReceiver(mScreenReceiver);
			isRegistered = false;
		}
	}

	public interface ScreenStateListener {
		void onScreenOn();

		void onScreenOff();
	}
}
