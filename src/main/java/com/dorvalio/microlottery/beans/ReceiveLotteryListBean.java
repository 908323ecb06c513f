/*
 * Holds a page of ReceiveLotteryBean entries with status, error text and page count.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;
import java.util.List;

public class ReceiveLotteryListBean {
	String Status;
	String error;
	String PageCount;
	/**
	 * Starts as an empty list, so getList returns null only after setList is given null.
	 */
	List<ReceiveLotteryBean> list = new ArrayList<ReceiveLotteryBean>();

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

	public List<ReceiveLotteryBean> getList() {
		return list;
	}

	public void setList(List<ReceiveLotteryBean> list) {
		this.list = list;
	}
}
