/*
 * Carries a Status and error, game name, issue number, winning number, bet time, order id, price,
 * a Statu field, bonus, sending and receiving member strings, and a NumberList. All are text with
 * plain accessors.
 */
package com.dorvalio.microlottery.beans;

public class ReceiveLotteryDetailBean {

	String Status;
	String error;
	String GameName;
	String IssueNumber;
	String WinningNumber;
	String BetTime;
	String OrderId;
	String Price;
	/**
	 * Statu is a separate field from Status, each with its own getter and setter. Calling the
	 * wrong one still compiles and simply reads or writes the other value.
	 */
	String Statu;
	String Bonus;
	String SendMember;
	String ReceiveMember;
	/**
	 * NumberList is a single String, not a collection, so any splitting into separate numbers
	 * happens outside this class.
	 */
	String NumberList;
	
	/**
	 * The accessors are declared in a different order from the fields, but every one of the
	 * thirteen fields still has exactly one getter and one setter.
	 */
	public String getSendMember() {
		return SendMember;
	}
	public void setSendMember(String sendMember) {
		SendMember = sendMember;
	}
	public String getReceiveMember() {
		return ReceiveMember;
	}
	public void setReceiveMember(String receiveMember) {
		ReceiveMember = receiveMember;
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
	public String getNumberList() {
		return NumberList;
	}
	public void setNumberList(String numberList) {
		NumberList = numberList;
	}
	public String getWinningNumber() {
		return WinningNumber;
	}
	public void setWinningNumber(String winningNumber) {
		WinningNumber = winningNumber;
	}
	public String getOrderId() {
		return OrderId;
	}
	public void setOrderId(String orderId) {
		OrderId = orderId;
	}
	public String getBetTime() {
		return BetTime;
	}
	public void setBetTime(String betTime) {
		BetTime = betTime;
	}
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getStatus() {
		return Status;
	}
	public void setStatus(String status) {
		Status = status;
	}
	public String getBonus() {
		return Bonus;
	}
	public void setBonus(String bonus) {
		Bonus = bonus;
	}
	public String getError() {
		return error;
	}
	public void setError(String error) {
		this.error = error;
	}
	public String getStatu() {
		return Statu;
	}
	public void setStatu(String statu) {
		Statu = statu;
	}

}
