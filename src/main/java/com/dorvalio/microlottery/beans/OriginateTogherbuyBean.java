/*
 * Holds a response with a status, an error text and an order id.
 */
package com.dorvalio.microlottery.beans;

public class OriginateTogherbuyBean {
	String Status;
	String error;
	String OrderId;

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
}
