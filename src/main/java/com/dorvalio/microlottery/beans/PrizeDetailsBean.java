/*
 * Gathers a Status and error with game name, issue number, bonus number, bonus balance and bet
 * money strings. It also holds two lists: lastIssueList of IssueBean entries and bBonusList of
 * BonusBean entries.
 */
package com.dorvalio.microlottery.beans;

import java.util.ArrayList;

public class PrizeDetailsBean {
	String Status;
	String error;
	String GameName;
	String IssueNumber;
	String BonusNumber;
	String BonusBalance;
	String BetMoney;
	/**
	 * Both lists start empty rather than null, so a fresh bean can be iterated or appended to at
	 * once. A setter replaces the list object as a whole, and passing null to it removes that
	 * guarantee.
	 */
	ArrayList<IssueBean> lastIssueList= new ArrayList<IssueBean>();
	ArrayList<BonusBean> bBonusList= new ArrayList<BonusBean>();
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
	public String getBetMoney() {
		return BetMoney;
	}
	public void setBetMoney(String betMoney) {
		BetMoney = betMoney;
	}
	/**
	 * Returns the live list, so adding to the result changes this bean's contents.
	 */
	public ArrayList<IssueBean> getLastIssueList() {
		return lastIssueList;
	}
	public void setLastIssueList(ArrayList<IssueBean> lastIssueList) {
		this.lastIssueList = lastIssueList;
	}
	public ArrayList<BonusBean> getbBonusList() {
		return bBonusList;
	}
	public void setbBonusList(ArrayList<BonusBean> bBonusList) {
		this.bBonusList = bBonusList;
	}

	
}
