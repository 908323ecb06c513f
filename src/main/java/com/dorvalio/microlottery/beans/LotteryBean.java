/*
 * Holds home and guest team names, a Concede value, ResultScore, ResultSp and Seq, all as plain
 * strings with no parsing or validation.
 */
package com.dorvalio.microlottery.beans;

public class LotteryBean {
	String HomeTeamName;
	String Concede;
	String GuestTeamName;
	String ResultScore;
	String ResultSp;
	/**
	 * Seq is a String, so sorting it as text puts "10" before "9". Parse it first if numeric order
	 * is needed.
	 */
	String Seq;
	

	public String getResultSp() {
		return ResultSp;
	}

	public void setResultSp(String resultSp) {
		ResultSp = resultSp;
	}

	public String getSeq() {
		return Seq;
	}

	public void setSeq(String seq) {
		Seq = seq;
	}

	public String getHomeTeamName() {
		return HomeTeamName;
	}

	public void setHomeTeamName(String homeTeamName) {
		HomeTeamName = homeTeamName;
	}

	public String getConcede() {
		return Concede;
	}

	public void setConcede(String concede) {
		Concede = concede;
	}

	public String getGuestTeamName() {
		return GuestTeamName;
	}

	public void setGuestTeamName(String guestTeamName) {
		GuestTeamName = guestTeamName;
	}

	public String getResultScore() {
		return ResultScore;
	}

	public void setResultScore(String resultScore) {
		ResultScore = resultScore;
	}

}
