/*
 * Tracks open activities in a static stack so they can be finished one by one or all at once. It
 * also reports whether every live BaseActivity has stopped. The getAppManager instance and the
 * static methods work on the same stack, so an activity must be added through addActivity before
 * the other methods can see it.
 */
package com.dorvalio.microlottery.app;

import android.app.Activity;

import com.dorvalio.microlottery.activitys.BaseActivity;

import java.util.Stack;

/**
 * 应用程序Activity管理类：用于Activity管理和应用程序退出
 */
public class AppManager {

	private static Stack<Activity> activityStack = new Stack<Activity>();
	private static AppManager instance;

	private AppManager() {
	}

	/**
	 * 单一实例
	 */
	public static AppManager getAppManager() {
		if (instance == null) {
			instance = new AppManager();
		}
		return instance;
	}

	/**
	 * 添加Activity到堆栈
	 */
	public void addActivity(Activity activity) {
		activityStack.add(activity);
	}

	/**
	 * 获取当前Activity（堆栈中最后一个压入的）
	 */
	public static Activity currentActivity() {
		// Throws NoSuchElementException when the stack is empty.
		return activityStack.lastElement();
	}

	/**
	 * 结束指定的Activity
	 */
	public static void finishActivity(Activity activity) {
		if (activity != null) {
			// Vector.remove drops only the first matching entry, so an activity added twice stays
			// in the stack once.
			activityStack.remove(activity);
			activity.finish();
		}
	}

	/**
	 * 结束所有Activity
	 */
	public void finishAllActivity() {
		// Every activity is finished first and the stack is cleared afterwards in one step, rather
		// than removing entries while iterating.
		for (Activity activity : activityStack) {
			activity.finish();
		}
		activityStack.clear();
	}

	/**
	 * 应用是否处于后台：堆栈中未销毁的BaseActivity全部已onStop时为true
	 */
	public boolean isOnStop() {
		// Returns false at the first live BaseActivity that is not marked as stopped. Other
		// activity types and destroyed activities are skipped, so an empty stack gives true.
		for (Activity activity : activityStack) {
			if (activity instanceof BaseActivity && !activity.isDestroyed()
					&& !((BaseActivity) activity).isActivityStatus()) {
				return false;
			}
		}
		return true;
	}
}
