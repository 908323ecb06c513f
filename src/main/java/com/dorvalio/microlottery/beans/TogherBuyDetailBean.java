/*
 * Holds, as strings, a Status and error, MyBonus and Bonus, Info, game name, issue number, Number,
 * Deduct, MemberCount, OrderId, SendNickName, Price and MyPrice, Progress, a second status
 * Status1, Floors and RemainderPrice. Every field has a plain getter and setter with no checks.
 */
package com.dorvalio.microlottery.beans;

public class TogherBuyDetailBean {

	String Status;
	String error;
	/**
	 * MyBonus and Bonus are stored separately, and no method derives one from the other.
	 */
	String MyBonus;
	String Info;
	String Bonus;
	String GameName;
	String IssueNumber;
	String Number;
	String Deduct;
	String MemberCount;
	String OrderId;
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



	/**
	 * These fields are declared after some of the accessors that use them. Java allows this,
	 * because a field's position in the class body does not affect methods that refer to it.
	 */
	String SendNickName;
	/**
	 * Price, MyPrice and RemainderPrice are independent strings. Nothing here recomputes
	 * RemainderPrice when the other two change.
	 */
	String Price;
	String MyPrice;
	/**
	 * Progress is kept as text, so a caller that needs a number must parse it and handle null.
	 */
	String Progress;
	/**
	 * Status1 and Status are independent fields, like the matching pair in OderDetailBean.
	 */
	String Status1;
	String Floors;
	String RemainderPrice;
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


	public String getMyPrice() {
		return MyPrice;
	}


	public void setMyPrice(String myPrice) {
		MyPrice = myPrice;
	}


	public String getStatus1() {
		return Status1;
	}


	public void setStatus1(String status1) {
		Status1 = status1;
	}


	public String getFloors() {
		return Floors;
	}


	public void setFloors(String floors) {
		Floors = floors;
	}


	public String getRemainderPrice() {
		return RemainderPrice;
	}


	public void setRemainderPrice(String remainderPrice) {
		RemainderPrice = remainderPrice;
	}


	public String getGameName() {
		return GameName;
	}


	public void setGameName(String gameName) {
		GameName = gameName;
	}


	public String getIssueNumber() {
		return IssueNumber;
	}


	public void setIssueNumber(String issueNumber) {
		IssueNumber = issueNumber;
	}


	public String getNumber() {
		return Number;
	}


	public void setNumber(String number) {
		Number = number;
	}


	public String getDeduct() {
		return Deduct;
	}


	public void setDeduct(String deduct) {
		Deduct = deduct;
	}


	public String getMemberCount() {
		return MemberCount;
	}


	public void setMemberCount(String memberCount) {
		MemberCount = memberCount;
	}


	public String getInfo() {
		return Info;
	}


	public void setInfo(String info) {
		Info = info;
	}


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


	public String getMyBonus() {
		return MyBonus;
	}


	public void setMyBonus(String myBonus) {
		MyBonus = myBonus;
	}


	public String getBonus() {
		return Bonus;
	}


	public void setBonus(String bonus) {
		Bonus = bonus;
	}





}
