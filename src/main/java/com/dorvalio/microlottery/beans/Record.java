/*
 * Holds one entry's order id, creation time, type and money, all as strings.
 */
package com.dorvalio.microlottery.beans;

/**
 * 账户明细中的一条记录
 */
public class Record {
	String OrderId;
	String CreateTime;
	/**
	 * Kept as raw text; any mapping to a display label happens wherever it is read.
	 */
	String Type;
	String Money;

	public String getOrderId() {
		return OrderId;
	}

	public void setOrderId(String orderId) {
		OrderId = orderId;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getType() {
		return Type;
	}

	public void setType(String type) {
		Type = type;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}
}
