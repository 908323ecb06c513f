/*
 * Outcome handed to a RequestListener: a success flag, a payload and a message.
 */
package com.dorvalio.framework.network;

/**
 * 请求结果
 */
public class Result {
	public boolean statu;
	public Object obj;
	public String message;
}
