package com.dorvalio.microlottery.beans;

import java.io.Serializable;

/**
 * Time is stamped by the app; the bean is stored in the message list file, hence Serializable.
 */
public class SystemNoticeBean implements Serializable {
	private static final long serialVersionUID = 1L;
	String Status;
	String error;
	String Id;
	String Content;
	String Time;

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

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getContent() {
		return Content;
	}

	public void setContent(String content) {
		Content = content;
	}

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}
}
