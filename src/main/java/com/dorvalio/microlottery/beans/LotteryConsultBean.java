/*
 * Pairs a page count, a status and an error string with two public lists, one of NewsBean and one
 * of GameBean entries.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class LotteryConsultBean {
	String PageCount;
	/**
	 * Both lists are uninitialised, so they stay null until set. Unlike the lists in
	 * PrizeDetailsBean, they get no empty default, so callers must check for null before
	 * iterating.
	 */
	public ArrayList<NewsBean> NewsBean;
	public ArrayList<GameBean> GameBean;
	String Status;
	String error;
	public String getPageCount() {
		return PageCount;
	}
	public void setPageCount(String pageCount) {
		PageCount = pageCount;
	}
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
	public ArrayList<NewsBean> getNewsBean() {
		return NewsBean;
	}
	public void setNewsBean(ArrayList<NewsBean> newsBean) {
		NewsBean = newsBean;
	}
	public ArrayList<GameBean> getGameBean() {
		return GameBean;
	}
	public void setGameBean(ArrayList<GameBean> gameBean) {
		GameBean = gameBean;
	}
	
}
