/*
 * Holds a user profile response: phone, nickname, name, two account amounts, a security-question
 * flag and a point count. All of them are strings.
 */
package com.dorvalio.microlottery.beans;

public class IndividualeCnterBean {
	String Status;
	String error;
	String Phone;
	String NickName;
	String Name;
	/**
	 * RechargeAccount and WinningAccount hold their amounts as text, so callers must parse them
	 * before comparing or adding.
	 */
	String RechargeAccount;
	String WinningAccount;
	/**
	 * The flag is kept as text rather than a boolean, so a check must compare its string value.
	 */
	String IsHaveSecurtyQuestion;
	String Point;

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

	public String getPhone() {
		return Phone;
	}

	public void setPhone(String phone) {
		Phone = phone;
	}

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}

	public String getName() {
		return Name;
	}

	public void setName(String name) {
		Name = name;
	}

	public String getRechargeAccount() {
		return RechargeAccount;
	}

	public void setRechargeAccount(String rechargeAccount) {
		RechargeAccount = rechargeAccount;
	}

	public String getWinningAccount() {
		return WinningAccount;
	}

	public void setWinningAccount(String winningAccount) {
		WinningAccount = winningAccount;
	}

	public String getIsHaveSecurtyQuestion() {
		return IsHaveSecurtyQuestion;
	}

	public void setIsHaveSecurtyQuestion(String isHaveSecurtyQuestion) {
		IsHaveSecurtyQuestion = isHaveSecurtyQuestion;
	}

	public String getPoint() {
		return Point;
	}

	public void setPoint(String point) {
		Point = point;
	}
}
