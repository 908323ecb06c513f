/*
 * Holds one received item: id, game name, issue number, price, remark and status. All six are
 * strings, so price and status carry no type checks of their own.
 */
package com.dorvalio.microlottery.beans;

public class ReceiveLotteryBean {
	String Id;
	String GameName;
	String IssueNumber;
	String Price;
	String Remark;
	String Status;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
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

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}
}
