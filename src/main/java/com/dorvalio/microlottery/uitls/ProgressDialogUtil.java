package com.dorvalio.microlottery.uitls;

import android.app.ProgressDialog;
import android.content.Context;

/**
 * 网络请求时的加载框，同一时间只显示一个
 */
public class ProgressDialogUtil {

	private static ProgressDialog progressDialog;

	public static void showProgressDialog(Context context) {
		closeProgressDialog();
		if (context == null) {
			return;
		}
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCanceledOnTouchOutside(false);
		progressDialog.show();
	}

	public static void closeProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}
}
