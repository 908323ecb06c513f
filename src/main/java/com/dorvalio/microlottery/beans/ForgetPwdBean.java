/*
 * Holds a forgotten-password response: status, error text and a question string.
 */
package com.dorvalio.microlottery.beans;

public class ForgetPwdBean {
	String Status;
	String error;
	String Question;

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

	public String getQuestion() {
		return Question;
	}

	public void setQuestion(String question) {
		Question = question;
	}
}
