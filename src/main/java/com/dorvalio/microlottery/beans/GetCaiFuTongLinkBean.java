/*
 * Holds a response that carries a status, an error text and a URL string.
 */
package com.dorvalio.microlottery.beans;

public class GetCaiFuTongLinkBean {
	String Status;
	String error;
	String Url;

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getError() {
		return error;
	}

	public void setError(String error) {
		this.error = error;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
