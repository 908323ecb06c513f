package com.dorvalio.framework.network;

/**
 * 请求回调, onFinish 收到 Result
 */
public interface RequestListener {
	public void onFinish(Object obj);
}
