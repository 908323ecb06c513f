/*
 * Holds one purchase: order id, game name, issue number, price, status and creation time. All six
 * are strings, so any numeric or time handling is left to the code that reads them.
 */
package com.dorvalio.microlottery.beans;

public class BuyLotteryRecord_Record {
	String OrderId;
	String GameName;
	String IssueNumber;
	String Price;
	String Status;
	String CreateTime;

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

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}
}
