/*
 * Sends a request document to the server on a new thread and passes the response text to the
 * XmlParser queue, together with the caller's type and listener. One shared instance keeps only
 * the application context, so it does not hold on to an activity. If posting, reading or queuing
 * throws, the listener instead gets a Result with statu false and a failure message.
 */
package com.dorvalio.framework.network;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

/**
 * 网络请求: 后台线程发出请求, 把返回的报文交给 XmlParser 解析
 */
public class NetworkService {
	/** 服务器地址, 可用系统属性 lottery.server 指定 */
	public static String serverUrl = System.getProperty("lottery.server", "http://127.0.0.1:8090/lottery");

	private static NetworkService instance;
	private Context mContext;

	private NetworkService(Context context) {
		mContext = context.getApplicationContext();
	}

	public static synchronized NetworkService getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkService(context);
		}
		return instance;
	}

	/**
	 * Returns at once. The catch block calls the listener on this background thread, where Android
	 * views can't be updated directly.
	 */
	public void requestData(final String xml, final byte type, final RequestListener listener) {
		new Thread() {
			@Override
			public void run() {
				try {
					HttpResult httpResult = new HttpClientRequest().httpPostRequest(serverUrl, xml);
					XmlTask task = new XmlTask();
					task.xmlStr = read(httpResult.ins);
					task.type = type;
					task.listener = listener;
					XmlParser.getInstance(mContext).addTask(task);
				} catch (Exception e) {
					e.printStackTrace();
					Result result = new Result();
					result.statu = false;
					result.message = "网络连接失败";
					listener.onFinish(result);
				}
			}
		}.start();
	}

	/**
	 * Reads the stream to its end in 4096-byte chunks and closes it even when reading fails. All
	 * bytes are decoded as UTF-8 in one go, so a multibyte character split across two chunks is
	 * still decoded correctly.
	 */
	private static String read(InputStream ins) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		int n;
		try {
			while ((n = ins.read(buffer)) != -1) {
				out.write(buffer, 0, n);
			}
		} finally {
			ins.close();
		}
		return out.toString("UTF-8");
	}
}
