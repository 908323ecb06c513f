/*
 * Plain data holder for one entry in a user's group-buy record list, with seven text fields and a
 * getter and setter for each. Every value, including amounts and progress, is kept as a String
 * with no parsing or checks. The fields have package access, so code in the same package can read
 * or write them without the accessors.
 */
package com.dorvalio.microlottery.beans;

/**
 * 我的合买记录
 *
 */
public class TogherBuyMyRecord {
    String OrderId;
    String SendNickName;
    String Price;
    String MyPrice;
    String Floors;
    String ProgressPercentage;
    /**
     * Stored as given; no percentage range is enforced, and it stays null until set.
     */
    String Status;

    public String getFloors() {
        return Floors;
    }

    public void setFloors(String floors) {
        Floors = floors;
    }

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

    public String getProgressPercentage() {
        return ProgressPercentage;
    }

    public void setProgressPercentage(String progressPercentage) {
        ProgressPercentage = progressPercentage;
    }

    public String getMyPrice() {
        return MyPrice;
    }

    public void setMyPrice(String myPrice) {
        MyPrice = myPrice;
    }

    public String getStatus() {
        return Status;
    }

    public void setStatus(String status) {
        Status = status;
    }
}
