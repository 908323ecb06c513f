/*
 * Mutable holder for four bank-related strings. Each has a plain getter and setter with no
 * validation, and all four start null.
 */
package com.dorvalio.microlottery.beans;

public class Dna {
	/**
	 * These fields are package-private, so code in the same package can read or write them without
	 * going through the accessors.
	 */
	String BankLock;
	String  BankName;
	String  BankCard;
	String  BankCity;
	public String getBankLock() {
		return BankLock;
	}
	public void setBankLock(String bankLock) {
		BankLock = bankLock;
	}
	public String getBankName() {
		return BankName;
	}
	public void setBankName(String bankName) {
		BankName = bankName;
	}
	public String getBankCard() {
		return BankCard;
	}
	public void setBankCard(String bankCard) {
		BankCard = bankCard;
	}
	public String getBankCity() {
		return BankCity;
	}
	public void setBankCity(String bankCity) {
		BankCity = bankCity;
	}
}
