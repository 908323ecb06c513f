/*
 * Holds a list of PrizeRank_Record entries with status and error text, and no page count.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class PrizeRankListBean {
	String Status;
	String error;
	/**
	 * Null until setPrizeRank_Records is called.
	 */
	ArrayList<PrizeRank_Record> PrizeRank_Records;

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

	public ArrayList<PrizeRank_Record> getPrizeRank_Records() {
		return PrizeRank_Records;
	}

	public void setPrizeRank_Records(ArrayList<PrizeRank_Record> prizeRank_Records) {
		PrizeRank_Records = prizeRank_Records;
	}
}
