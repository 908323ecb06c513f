/*
 * Holds a response that lists bank names as plain strings, along with its status and error text.
 */
package com.dorvalio.microlottery.beans;

import java.util.List;

public class BankBean {
	String Status;
	String error;
	/**
	 * Null until the setter runs; no empty list is created by default.
	 */
	List<String> BankNameList;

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

	public List<String> getBankNameList() {
		return BankNameList;
	}

	public void setBankNameList(List<String> bankNameList) {
		BankNameList = bankNameList;
	}
}
