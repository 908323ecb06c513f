/*
 * Holds a time, an issue number and a winning number as unparsed strings. The accessors only store
 * and return them, with no checks.
 */
package com.dorvalio.microlottery.beans;

public class LotterPrizeList_Record {
	String Time;
	String IssueNumber;
	String WinningNumber;

	public String getTime() {
		return Time;
	}

	public void setTime(String time) {
		Time = time;
	}

	public String getIssueNumber() {
		return IssueNumber;
	}

	public void setIssueNumber(String issueNumber) {
		IssueNumber = issueNumber;
	}

	public String getWinningNumber() {
		return WinningNumber;
	}

	public void setWinningNumber(String winningNumber) {
		WinningNumber = winningNumber;
	}

}
