/*
 * Serializable holder for a game name, Status and error, a Leagues string, and one nested
 * SportsLotteryClash_TankingOnsBean that carries the entries and issue numbers.
 */
package com.dorvalio.microlottery.beans;

import java.io.Serializable;

public class SportsLotteryClashBean implements Serializable {
	private static final long serialVersionUID = 1L;
	String GameName;
	String Status;
	String error;
	String Leagues;
	/**
	 * The nested bean starts null and is also Serializable. Its lists hold
	 * SportsLotteryClash_TankingOnBean and IssueNumberBean, which are both Serializable too, so
	 * the whole tree can be serialized along with this object.
	 */
	SportsLotteryClash_TankingOnsBean sportsLotteryClash_TankingOnsBean;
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
	

	public String getLeagues() {
		return Leagues;
	}

	public void setLeagues(String leagues) {
		Leagues = leagues;
	}

	public SportsLotteryClash_TankingOnsBean getSportsLotteryClash_TankingOnsBean() {
		return sportsLotteryClash_TankingOnsBean;
	}
	public void setSportsLotteryClash_TankingOnsBean(
			SportsLotteryClash_TankingOnsBean sportsLotteryClash_TankingOnsBean) {
		this.sportsLotteryClash_TankingOnsBean = sportsLotteryClash_TankingOnsBean;
	}
}
