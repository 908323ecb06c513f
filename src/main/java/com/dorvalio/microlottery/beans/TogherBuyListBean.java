/*
 * Holds a page of TogherBuyList_Record entries with status, error text and page count.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class TogherBuyListBean {
	String Status;
	String error;
	String PageCount;
	/**
	 * Null until setTogherBuyList_Records is called, unlike the list beans that start with an
	 * empty list.
	 */
	ArrayList<TogherBuyList_Record> TogherBuyList_Records;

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

	public ArrayList<TogherBuyList_Record> getTogherBuyList_Records() {
		return TogherBuyList_Records;
	}

	public void setTogherBuyList_Records(ArrayList<TogherBuyList_Record> togherBuyList_Records) {
		TogherBuyList_Records = togherBuyList_Records;
	}
}
