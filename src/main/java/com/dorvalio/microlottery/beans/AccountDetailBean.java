/*
 * Holds an account-detail response: a status, an error text, a page count kept as a string, and
 * the list of Record entries.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class AccountDetailBean {
	String Status;
	String error;
	String PageCount;
	/**
	 * Null until setRecords is called, unlike the list beans that start with an empty list.
	 */
	ArrayList<Record> records;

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

	public ArrayList<Record> getRecords() {
		return records;
	}

	public void setRecords(ArrayList<Record> records) {
		this.records = records;
	}
}
