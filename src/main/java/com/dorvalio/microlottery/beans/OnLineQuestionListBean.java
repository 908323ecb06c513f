/*
 * Holds a list of OnLineQuestionBean entries with status and error text.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;
import java.util.List;

public class OnLineQuestionListBean {
	String Status;
	String error;
	/**
	 * Starts as an empty list, so callers can add to it or iterate it without a null check unless
	 * the setter replaces it with null.
	 */
	List<OnLineQuestionBean> onLineQuestionListBean = new ArrayList<OnLineQuestionBean>();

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

	public List<OnLineQuestionBean> getOnLineQuestionListBean() {
		return onLineQuestionListBean;
	}

	public void setOnLineQuestionListBean(List<OnLineQuestionBean> onLineQuestionListBean) {
		this.onLineQuestionListBean = onLineQuestionListBean;
	}
}
