package com.dorvalio.microlottery.uitls;

import android.content.Context;
import android.widget.Toast;

/**
 * Toast 提示
 */
public class MyToast {

	public static void ShowShortToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static void ShowLongToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_LONG).show();
	}
}
