/*
 * Holds a LottId with the game name, issue number, bonus number and bonus balance, all as strings
 * set and read through plain accessors.
 */
package com.dorvalio.microlottery.beans;

public class PrizeList_Record {
	/**
	 * LottId is the only field here not also found in PrizeDetailsBean, which uses the same names
	 * for the other four.
	 */
	String LottId;
	String GameName;
	String IssueNumber;
	String BonusNumber;
	String BonusBalance;

	public String getLottId() {
		return LottId;
	}

	public void setLottId(String lottId) {
		LottId = lottId;
	}

	public String getGameName() {
		return GameName;
	}

	public void setGameName(String gameName) {
		GameName = gameName;
	}

	public String getIssueNumber() {
		return IssueNumber;
	}

	public void setIssueNumber(String issueNumber) {
		IssueNumber = issueNumber;
	}

	public String getBonusNumber() {
		return BonusNumber;
	}

	public void setBonusNumber(String bonusNumber) {
		BonusNumber = bonusNumber;
	}

	public String getBonusBalance() {
		return BonusBalance;
	}

	public void setBonusBalance(String bonusBalance) {
		BonusBalance = bonusBalance;
	}
	
}
