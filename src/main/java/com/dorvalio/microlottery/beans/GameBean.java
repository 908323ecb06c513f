/*
 * Mutable record for one game: its name, issue number, bonus balance, a countdown, an IsTodayBonus
 * flag and a Takingon string. Every value except the countdown is held as text, so any numeric
 * parsing is left to callers.
 */
package com.dorvalio.microlottery.beans;

public class GameBean {
	String GameName;
	String IssueNumber;
	String BonusBalance;
	/**
	 * This is a primitive long, so an unset countdown reads as 0 rather than null, unlike the
	 * String fields.
	 */
	long TimeCountDown;
	String IsTodayBonus;
	String Takingon;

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

	public String getBonusBalance() {
		return BonusBalance;
	}

	public void setBonusBalance(String bonusBalance) {
		BonusBalance = bonusBalance;
	}

	public long getTimeCountDown() {
		return TimeCountDown;
	}

	public void setTimeCountDown(long timeCountDown) {
		TimeCountDown = timeCountDown;
	}

	public String getIsTodayBonus() {
		return IsTodayBonus;
	}

	public void setIsTodayBonus(String isTodayBonus) {
		IsTodayBonus = isTodayBonus;
	}

	public String getTakingon() {
		return Takingon;
	}

	public void setTakingon(String takingon) {
		Takingon = takingon;
	}

}
