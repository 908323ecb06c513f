/*
 * Holds one ranking row: rank, nickname and money. Rank is text, so sorting by it needs numeric
 * parsing.
 */
package com.dorvalio.microlottery.beans;

public class PrizeRank_Record {
	String Rank;
	String NickName;
	String Money;

	public String getRank() {
		return Rank;
	}

	public void setRank(String rank) {
		Rank = rank;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}
}
