/*
 * Mutable holder pairing an issue string with a date string; both stay null until their setters
 * run.
 */
package com.dorvalio.microlottery.beans;

public class DataLotteryBean {
	String Issue;
	String Date;
	public String getIssue() {
		return Issue;
	}
	public void setIssue(String issue) {
		Issue = issue;
	}
	public String getDate() {
		return Date;
	}
	public void setDate(String date) {
		Date = date;
	}
	
}
