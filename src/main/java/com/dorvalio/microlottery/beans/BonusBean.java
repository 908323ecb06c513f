/*
 * Holds one named entry with a count and a money amount, all kept as strings, so callers must
 * parse them for arithmetic.
 */
package com.dorvalio.microlottery.beans;

public class BonusBean {
	String Name;
	String Count;
	String Money;

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getCount() {
		return Count;
	}

	public void setCount(String count) {
		Count = count;
	}

	public String getMoney() {
		return Money;
	}

	public void setMoney(String money) {
		Money = money;
	}
}
