/*
 * Holds a list of PrizeList_Record entries with status and error text; unlike the paged beans it
 * has no page count.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class PrizeListBean {
	String Status;
	String error;
	/**
	 * Null until setPrizeList_Records is called.
	 */
	ArrayList<PrizeList_Record> PrizeList_Records;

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

	public ArrayList<PrizeList_Record> getPrizeList_Records() {
		return PrizeList_Records;
	}

	public void setPrizeList_Records(ArrayList<PrizeList_Record> prizeList_Records) {
		PrizeList_Records = prizeList_Records;
	}
}
