/*
 * Serializable holder for a single issue-number string. The fixed serialVersionUID keeps its
 * stream identity stable across recompiles.
 */
package com.dorvalio.microlottery.beans;

import java.io.Serializable;

public class IssueNumberBean implements Serializable {

	private static final long serialVersionUID = 1L;
	String IssueNumber;

	public String getIssueNumber() {
		return IssueNumber;
	}

	public void setIssueNumber(String issueNumber) {
		IssueNumber = issueNumber;
	}
}
