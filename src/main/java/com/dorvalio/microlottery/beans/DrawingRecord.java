/*
 * Holds one record with a creation time, a status and a money amount, each stored as a string.
 */
package com.dorvalio.microlottery.beans;

public class DrawingRecord {
	String CreateTime;
	String Status;
	String Money;

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getStatus() {
		return Status;
	}

	public void setStatus(String status) {
		Status = status;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}
}
