package com.dorvalio.microlottery.beans;

import java.util.ArrayList;
import java.util.List;

public class TogherBuyListMyRecordBean {
	String Status;
	String error;
	String PageCount;
	List<TogherBuyMyRecord> togherBuyMyRecordList = new ArrayList<TogherBuyMyRecord>();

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

	public List<TogherBuyMyRecord> getTogherBuyMyRecordList() {
		return togherBuyMyRecordList;
	}

	public void setTogherBuyMyRecordList(List<TogherBuyMyRecord> togherBuyMyRecordList) {
		this.togherBuyMyRecordList = togherBuyMyRecordList;
	}
}
