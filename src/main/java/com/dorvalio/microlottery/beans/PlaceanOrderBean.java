/*
 * Holds an order response: money, order points and available account amount, plus status and
 * error. Each value is stored as a string.
 */
package com.dorvalio.microlottery.beans;

public class PlaceanOrderBean {
	String Status;
	String error;
	String Money;
	String OrderPoint;
	/**
	 * Kept as text; parse it before comparing it with Money.
	 */
	String AvailableAccount;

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

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getOrderPoint() {
		return OrderPoint;
	}

	public void setOrderPoint(String orderPoint) {
		OrderPoint = orderPoint;
	}

	public String getAvailableAccount() {
		return AvailableAccount;
	}

	public void setAvailableAccount(String availableAccount) {
		AvailableAccount = availableAccount;
	}
}
