package com.dorvalio.microlottery.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.os.Vibrator;

/**
 * 摇一摇：两次读数的变化超过阈值即视为摇动，震动后调用 createPure() 机选号码
 */
public abstract class ShakeListener implements SensorEventListener {

	/** 触发摇动的读数变化量 */
	private static final float SHAKE_THRESHOLD = 25;
	/** 两次检测的最小间隔(毫秒) */
	private static final int UPDATE_INTERVAL = 100;
	/** 两次摇动的最小间隔(毫秒) */
	private static final int SHAKE_INTERVAL = 1000;

	private Vibrator vibrator;
	private boolean hasLast = false;
	private float lastX, lastY, lastZ;
	private long lastUpdateTime, lastShakeTime;

	public ShakeListener(Context context) {
		vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
	}

	/**
	 * 摇动时机选号码
	 */
	public abstract void createPure();

	@Override
	public void onSensorChanged(SensorEvent event) {
		long now = System.currentTimeMillis();
		if (hasLast && now - lastUpdateTime < UPDATE_INTERVAL) {
			return;
		}
		lastUpdateTime = now;
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		float delta = Math.abs(x - lastX) + Math.abs(y - lastY) + Math.abs(z - lastZ);
		boolean shake = hasLast && delta > SHAKE_THRESHOLD && now - lastShakeTime > SHAKE_INTERVAL;
		hasLast = true;
		lastX = x;
		lastY = y;
		lastZ = z;
		if (shake) {
			lastShakeTime = now;
			if (vibrator != null) {
				vibrator.vibrate(200);
			}
			createPure();
		}
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
