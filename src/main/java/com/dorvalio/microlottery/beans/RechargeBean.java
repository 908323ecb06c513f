/*
 * Holds a recharge response with an order id and a URL, plus status and error text.
 */
package com.dorvalio.microlottery.beans;

public class RechargeBean {
	String Status;
	String error;
	String OrderId;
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

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getUrl() {
		return Url;
	}

	public void setUrl(String url) {
		Url = url;
	}
}
