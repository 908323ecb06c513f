/*
 * Holds only a status and an error text, for a response that has no payload.
 */
package com.dorvalio.microlottery.beans;

public class JoinTogherbuyBean {
	String Status;
	String error;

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
}
