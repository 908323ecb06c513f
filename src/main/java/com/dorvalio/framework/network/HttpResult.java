/*
 * Carries the HTTP status code and the response body stream from one request.
 */
package com.dorvalio.framework.network;

import java.io.InputStream;

/**
 * http请求返回码与输入流
 */
public class HttpResult {
	public int statusCode;
	public InputStream ins;
}
