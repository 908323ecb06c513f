/*
 * Holds a page of DrawingRecord entries with status, error text and page count.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;
import java.util.List;

public class DrawingRecordListBean {
	String Status;
	String error;
	String PageCount;
	/**
	 * Starts as an empty list, so the getter returns null only after setDrawingRecordList is given
	 * null.
	 */
	List<DrawingRecord> drawingRecordList = new ArrayList<DrawingRecord>();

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

	public List<DrawingRecord> getDrawingRecordList() {
		return drawingRecordList;
	}

	public void setDrawingRecordList(List<DrawingRecord> drawingRecordList) {
		this.drawingRecordList = drawingRecordList;
	}
}
