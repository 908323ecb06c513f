/*
 * Serializable container for two lists: the entries as SportsLotteryClash_TankingOnBean and the
 * issue numbers as IssueNumberBean. Both start null and are only replaced through setters, never
 * built here.
 */
package com.dorvalio.microlottery.beans;

import java.io.Serializable;
import java.util.ArrayList;

public class SportsLotteryClash_TankingOnsBean implements Serializable {
	private static final long serialVersionUID = 1L;
	/**
	 * Both element types are Serializable, so these ArrayLists serialize with their contents; a
	 * null list serializes as null.
	 */
	ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns;
	ArrayList<IssueNumberBean> issueNumberBeans;
	public ArrayList<SportsLotteryClash_TankingOnBean> getLotteryClash_TankingOns() {
		return lotteryClash_TankingOns;
	}
	public void setLotteryClash_TankingOns(
			ArrayList<SportsLotteryClash_TankingOnBean> lotteryClash_TankingOns) {
		this.lotteryClash_TankingOns = lotteryClash_TankingOns;
	}
	public ArrayList<IssueNumberBean> getIssueNumberBeans() {
		return issueNumberBeans;
	}
	public void setIssueNumberBeans(ArrayList<IssueNumberBean> issueNumberBeans) {
		this.issueNumberBeans = issueNumberBeans;
	}
	

}
