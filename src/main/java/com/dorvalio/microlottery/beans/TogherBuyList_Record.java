/*
 * Holds an order id, sender nickname, price, progress and floors as strings. All five fields also
 * appear, with the same names, in TogherBuyDetailBean.
 */
package com.dorvalio.microlottery.beans;

public class TogherBuyList_Record {

	String OrderId;
	String SendNickName;
	String Price;
	String Progress;
	/**
	 * Floors is a String like the rest, so any numeric use requires parsing by the caller.
	 */
	String Floors;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getSendNickName() {
		return SendNickName;
	}

	public void setSendNickName(String sendNickName) {
		SendNickName = sendNickName;
	}

	public String getPrice() {
		return Price;
	}

	public void setPrice(String price) {
		Price = price;
	}

	public String getProgress() {
		return Progress;
	}

	public void setProgress(String progress) {
		Progress = progress;
	}

	public String getFloors() {
		return Floors;
	}

	public void setFloors(String floors) {
		Floors = floors;
	}

}
