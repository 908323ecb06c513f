/*
 * Describes one entry with strings for the league name, home and guest team, Concede, Referodds,
 * end time, Issue and Seq. It also carries mutable selection state: a StringBuffer named mode and
 * four Boolean flags for left, middle, right and overall selection. Callers change the selection
 * fields either directly, since they are public, or through their accessors. Nothing in the class
 * links the flags to each other or to mode.
 */
package com.dorvalio.microlottery.beans;

import java.io.Serializable;

public class SportsLotteryClash_TankingOnBean implements Serializable {
	private static final long serialVersionUID = 1L;
	String LeagueName;
	String HomeTeamName;
	String GuestTeamName;
	String Concede;
	String Referodds;
	String EndTime;
	String Issue;
	String Seq;
	/**
	 * Public and non-final. It starts empty and is serialized with the bean, since StringBuffer is
	 * Serializable.
	 */
	public StringBuffer mode=new StringBuffer();
	/**
	 * The boxed Boolean starts as false, but a setter accepts null, and unboxing a null in a
	 * condition throws NullPointerException.
	 */
	public Boolean isLeftSelected = false;
	public Boolean isMiddleSelected = false;
	public Boolean isRightSelected = false;
	/**
	 * isSelected is not derived from the three side flags, and nothing here updates it when they
	 * change.
	 */
	public Boolean isSelected=false;
	
	public Boolean getIsLeftSelected() {
		return isLeftSelected;
	}

	public void setIsLeftSelected(Boolean isLeftSelected) {
		this.isLeftSelected = isLeftSelected;
	}

	public Boolean getIsMiddleSelected() {
		return isMiddleSelected;
	}

	public void setIsMiddleSelected(Boolean isMiddleSelected) {
		this.isMiddleSelected = isMiddleSelected;
	}

	public Boolean getIsRightSelected() {
		return isRightSelected;
	}

	public void setIsRightSelected(Boolean isRightSelected) {
		this.isRightSelected = isRightSelected;
	}

	public Boolean getIsSelected() {
		return isSelected;
	}

	public void setIsSelected(Boolean isSelected) {
		this.isSelected = isSelected;
	}

	public String getLeagueName() {
		return LeagueName;
	}

	public void setLeagueName(String leagueName) {
		LeagueName = leagueName;
	}

	public String getHomeTeamName() {
		return HomeTeamName;
	}

	public void setHomeTeamName(String homeTeamName) {
		HomeTeamName = homeTeamName;
	}

	public String getGuestTeamName() {
		return GuestTeamName;
	}

	public void setGuestTeamName(String guestTeamName) {
		GuestTeamName = guestTeamName;
	}

	public String getConcede() {
		return Concede;
	}

	public void setConcede(String concede) {
		Concede = concede;
	}

	public String getReferodds() {
		return Referodds;
	}

	public void setReferodds(String referodds) {
		Referodds = referodds;
	}

	public String getEndTime() {
		return EndTime;
	}

	public void setEndTime(String endTime) {
		EndTime = endTime;
	}

	public String getIssue() {
		return Issue;
	}

	public void setIssue(String issue) {
		Issue = issue;
	}

	public String getSeq() {
		return Seq;
	}

	public void setSeq(String seq) {
		Seq = seq;
	}

}
