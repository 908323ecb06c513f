package com.dorvalio.microlottery.uitls;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录需要一起关闭的Activity
 */
public class CloseMe {

	private static List<Activity> activityList = new ArrayList<Activity>();

	public static void add(Activity activity) {
		activityList.add(activity);
	}

	public static void remove(Activity activity) {
		activityList.remove(activity);
	}
}
