/*
 * Runs blocking HTTP GET and POST requests through one DefaultHttpClient kept for the life of the
 * instance. Each response comes back as an HttpResult holding the status code and the raw body
 * stream. All three methods are synchronized on the instance, so requests through the same object
 * run one at a time, and the body stream reaches the caller unread.
 */
package com.dorvalio.framework.network;

import java.io.IOException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.CoreConnectionPNames;
import org.apache.http.protocol.HTTP;

/**
 * http请求类
 */
public class HttpClientRequest {

	/**
	 * Shared by every request, so cookies and connections carry over between calls.
	 */
	private DefaultHttpClient client = new DefaultHttpClient();

	private HttpGet httpGet;

	private HttpPost httpPost;

	private UrlEncodedFormEntity entity;

	/**
	 * httpget请求
	 */
	public synchronized HttpResult httpGetRequest(String url)
			throws ClientProtocolException, IOException {

		// Overwrites the shared field on each call; synchronized keeps two calls from racing on
		// it.
		httpGet = new HttpGet(url); // httpget请求

		HttpResponse httpresponse = client.execute(httpGet); // 执行客户端请求,获取响应对象

		HttpResult result = new HttpResult();

		HttpEntity entity = httpresponse.getEntity(); // 获取相应的实体

		result.statusCode = httpresponse.getStatusLine().getStatusCode(); // 获取返回码

		// Only the content stream is kept, and the caller reads the response body after this
		// method returns.
		result.ins = entity.getContent(); // 输入流

		return result;

	}

	/**
	 * httppost请求
	 */
	public synchronized HttpResult httpPostRequest(String url,
			List<NameValuePair> params) throws ClientProtocolException,
			IOException {

		httpPost = new HttpPost(url); // httppost请求

		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");

		// Form-encodes the name/value pairs as UTF-8, matching the Content-Type header set above.
		HttpEntity entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);

		httpPost.setEntity(entity);

		HttpResponse httpResponse = client.execute(httpPost); // 执行客户端请求,获取响应对象

		HttpResult result = new HttpResult();

		entity = httpResponse.getEntity(); // 获取相应的实体

		result.statusCode = httpResponse.getStatusLine().getStatusCode(); // 获取返回码

		result.ins = entity.getContent(); // 输入流

		return result;

	}

	/**
	 * Sends str as a raw body under a form Content-Type, with connect and read timeouts of 5000 ms
	 * set on this request only.
	 */
	public synchronized HttpResult httpPostRequest(String url, String str)
			throws ClientProtocolException, IOException {

		HttpPost httpPost = new HttpPost(url);

		httpPost.setHeader("Content-Type",
				"application/x-www-form-urlencoded;charset=UTF-8");

		httpPost.getParams().setParameter(CoreConnectionPNames.CONNECTION_TIMEOUT,5000);
		httpPost.getParams().setParameter(CoreConnectionPNames.SO_TIMEOUT,	5000);
		// getBytes uses the platform default charset.
		byte[] bytes = str.getBytes();
		ByteArrayEntity arrayEntity = new ByteArrayEntity(bytes);
		httpPost.setEntity(arrayEntity);

		HttpResponse httpResponse = client.execute(httpPost);

		HttpResult result = new HttpResult();

		HttpEntity entity = httpResponse.getEntity(); // 获取相应的实体

		result.statusCode = httpResponse.getStatusLine().getStatusCode(); // 获取返回码

		result.ins = entity.getContent(); // 输入流

		return result;

	}

}
