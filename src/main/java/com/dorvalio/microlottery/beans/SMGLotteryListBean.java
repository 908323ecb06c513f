/*
 * Pairs a page count, status and error with two lists: DataLotteryBean entries in list and
 * LotteryBean entries in listLottery.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class SMGLotteryListBean {
	String PageCount;
	String Status;
	String error;
	/**
	 * Both lists start empty, so iterating a fresh bean is valid. setList and setListLottery store
	 * the caller's list object itself rather than a copy.
	 */
	ArrayList<DataLotteryBean> list = new ArrayList<DataLotteryBean>();
	ArrayList<LotteryBean> listLottery = new ArrayList<LotteryBean>();
	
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
	public ArrayList<DataLotteryBean> getList() {
		return list;
	}
	public void setList(ArrayList<DataLotteryBean> list) {
		this.list = list;
	}
	public String getPageCount() {
		return PageCount;
	}
	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}
	public ArrayList<LotteryBean> getListLottery() {
		return listLottery;
	}
	public void setListLottery(ArrayList<LotteryBean> listLottery) {
		this.listLottery = listLottery;
	}

}
