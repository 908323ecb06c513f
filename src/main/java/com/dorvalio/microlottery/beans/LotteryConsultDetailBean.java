/*
 * Holds one article response: a title and its content text, plus status and error.
 */
package com.dorvalio.microlottery.beans;

public class LotteryConsultDetailBean {
	String Status;
	String error;
	String Title;
	String Content;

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

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}
}
