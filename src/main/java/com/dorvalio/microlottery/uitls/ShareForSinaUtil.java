package com.dorvalio.microlottery.uitls;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;

/**
 * 分享到新浪微博：把文字交给微博客户端发布
 */
public class ShareForSinaUtil {

	private Activity mActivity;
	private String content;
	private Handler mHandler;

	private ShareForSinaUtil(Activity activity, String content, Handler handler) {
		mActivity = activity;
		this.content = content;
		mHandler = handler;
	}

	public static ShareForSinaUtil getIntance(Activity activity, String content, Handler handler) {
		return new ShareForSinaUtil(activity, content, handler);
	}

	/**
	 * 未安装微博客户端时给 handler 发送 what=-1 的失败消息
	 */
	public void share2Sina() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.setPackage("com.sina.weibo");
		intent.putExtra(Intent.EXTRA_TEXT, content);
		try {
			mActivity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			Message message = mHandler.obtainMessage();
			message.what = -1;
			message.obj = "请先安装新浪微博客户端";
			message.sendToTarget();
		}
	}
}
