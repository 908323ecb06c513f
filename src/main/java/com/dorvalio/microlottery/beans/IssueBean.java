/*
 * Mutable wrapper around a single issue string, null until set.
 */
package com.dorvalio.microlottery.beans;

public class IssueBean {
	String Issue;

	public String getIssue() {
		return Issue;
	}

	public void setIssue(String issue) {
		Issue = issue;
	}
}
