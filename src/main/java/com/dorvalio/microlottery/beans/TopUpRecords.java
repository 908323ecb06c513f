/*
 * Plain data holder for one top-up record: order id, recharge type, creation time, amount and
 * status, all kept as Strings. Nothing is parsed or validated, and any field not set stays null.
 */
package com.dorvalio.microlottery.beans;

/**
 * 充值记录
 *
 */
public class TopUpRecords {
    String OrderId;
    String RechargeType;
    String CreateTime;
    /**
     * The amount is text, so any arithmetic or sorting must parse it first.
     */
    String Money;
    String Status;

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

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
