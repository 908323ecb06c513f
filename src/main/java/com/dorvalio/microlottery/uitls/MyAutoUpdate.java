package com.dorvalio.microlottery.uitls;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * 发现新版本时提示更新，确认后用浏览器打开新版本的下载地址
 */
public class MyAutoUpdate {

	private Context mContext;
	private String url;
	private String tips;

	public MyAutoUpdate(Context context, String url, String tips) {
		mContext = context;
		this.url = url;
		this.tips = tips;
	}

	public void check() {
		new AlertDialog.Builder(mContext).setTitle("发现新版本").setMessage(tips)
				.setPositiveButton("立即更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						mContext.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
					}
				}).setNegativeButton("以后再说", null).show();
	}
}
