/*
 * Describes one order as strings: a Status and error, then the order id, game name, issue number,
 * price, a second status (Status1), Number, bonus number, creation time, multiples and bonus.
 */
package com.dorvalio.microlottery.beans;

public class OderDetailBean {
	/**
	 * Status and Status1 are separate fields with separate accessors, so writing one leaves the
	 * other unchanged.
	 */
	String Status;
	String error;
	String OrderId;
	String GameName;
	String IssueNumber;
	/**
	 * Price, Multiples and Bonus are kept as text. Arithmetic on them needs parsing by the caller,
	 * and that parsing fails on null or non-numeric values.
	 */
	String Price;
	String Status1;
	String Number;
	String BonusNumber;
	/**
	 * CreateTime is stored exactly as given, and no date format is enforced here.
	 */
	String CreateTime;
	String Multiples;
	String Bonus;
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
	public String getPrice() {
		return Price;
	}
	public void setPrice(String price) {
		Price = price;
	}
	public String getStatus1() {
		return Status1;
	}
	public void setStatus1(String status1) {
		Status1 = status1;
	}
	public String getNumber() {
		return Number;
	}
	public void setNumber(String number) {
		Number = number;
	}
	public String getBonusNumber() {
		return BonusNumber;
	}
	public void setBonusNumber(String bonusNumber) {
		BonusNumber = bonusNumber;
	}
	public String getCreateTime() {
		return CreateTime;
	}
	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
	public String getMultiples() {
		return Multiples;
	}
	public void setMultiples(String multiples) {
		Multiples = multiples;
	}
	public String getBonus() {
		return Bonus;
	}
	public void setBonus(String bonus) {
		Bonus = bonus;
	}
	
}
