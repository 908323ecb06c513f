/*
 * Holds a page of LotterPrizeList_Record entries with status, error text and page count.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class LotterPrizeListBean {
	String Status;
	String error;
	String PageCount;
	/**
	 * Null until the setter runs; PageCount is text and must be parsed before it is used as a
	 * number.
	 */
	ArrayList<LotterPrizeList_Record> LotterPrizeList_Records;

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

	public ArrayList<LotterPrizeList_Record> getLotterPrizeList_Records() {
		return LotterPrizeList_Records;
	}

	public void setLotterPrizeList_Records(ArrayList<LotterPrizeList_Record> lotterPrizeList_Records) {
		LotterPrizeList_Records = lotterPrizeList_Records;
	}
}
