package com.dorvalio.microlottery.beans;

/**
 * Statu is the record's own status from Body, apart from the Global Status.
 */
public class TopUpRecordDetailBean {
	String Status;
	String error;
	String OrderId;
	String RechargeType;
	String CreateTime;
	String Money;
	String Statu;
	String Remark;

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

	public String getRechargeType() {
		return RechargeType;
	}

	public void setRechargeType(String rechargeType) {
		RechargeType = rechargeType;
	}

	public String getCreateTime() {
		return CreateTime;
	}

	public void setCreateTime(String createTime) {
		CreateTime = createTime;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}

	public String getStatu() {
		return Statu;
	}

	public void setStatu(String statu) {
		Statu = statu;
	}

	public String getRemark() {
		return Remark;
	}

	public void setRemark(String remark) {
		Remark = remark;
	}
}
