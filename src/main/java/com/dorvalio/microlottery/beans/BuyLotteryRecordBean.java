/*
 * Holds one page of purchase records with the response status, error text and total page count.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class BuyLotteryRecordBean {
	String Status;
	String error;
	String PageCount;
	/**
	 * Starts null and stays null until setBuyLotteryRecord_Records is called, so readers check it
	 * before iterating.
	 */
	ArrayList<BuyLotteryRecord_Record> BuyLotteryRecord_Records;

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

	public String getPageCount() {
		return PageCount;
	}

	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}

	public ArrayList<BuyLotteryRecord_Record> getBuyLotteryRecord_Records() {
		return BuyLotteryRecord_Records;
	}

	public void setBuyLotteryRecord_Records(ArrayList<BuyLotteryRecord_Record> buyLotteryRecord_Records) {
		BuyLotteryRecord_Records = buyLotteryRecord_Records;
	}
}
