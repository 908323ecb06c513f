/*
 * Holds a response with a status, an error text, and the Sid and OutId strings.
 */
package com.dorvalio.microlottery.beans;

public class OutSideLoginBean {
	String Status;
	String error;
	String Sid;
	String OutId;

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

	public String getSid() {
		return Sid;
	}

	public void setSid(String sid) {
		Sid = sid;
	}

	public String getOutId() {
		return OutId;
	}

	public void setOutId(String outId) {
		OutId = outId;
	}
}
