/*
 * Holds a response with two lists, of NewsBean and of GameBean entries, plus status and error
 * text.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class HomeLotteryNewsBean {
	String Status;
	String error;
	/**
	 * Each field is named after its element type, and both lists start null.
	 */
	ArrayList<NewsBean> NewsBean;
	ArrayList<GameBean> GameBean;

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
