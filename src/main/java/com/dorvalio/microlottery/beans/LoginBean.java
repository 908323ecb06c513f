/*
 * Groups a Sid, Status and error strings, an IsHaveInfo flag string, a nickname and two Dna
 * references (dna and draw) in one mutable object.
 */
package com.dorvalio.microlottery.beans;

public class LoginBean {
	String Sid;
	String Status;
	String error;
	String IsHaveInfo;
	/**
	 * dna and draw share the Dna type but are independent references, so setting one leaves the
	 * other unchanged.
	 */
	Dna dna;
	Dna draw;
	String NickName;
	
	
	
	public String getIsHaveInfo() {
		return IsHaveInfo;
	}

	public void setIsHaveInfo(String isHaveInfo) {
		IsHaveInfo = isHaveInfo;
	}

	/**
	 * Returns the stored reference itself, so changes made to the returned Dna are seen through
	 * this bean.
	 */
	public Dna getDna() {
		return dna;
	}

	public void setDna(Dna dna) {
		this.dna = dna;
	}

	public Dna getDraw() {
		return draw;
	}

	public void setDraw(Dna draw) {
		this.draw = draw;
	}

	public String getSid() {
		return Sid;
	}

	public void setSid(String sid) {
		Sid = sid;
	}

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

	public String getNickName() {
		return NickName;
	}

	public void setNickName(String nickName) {
		NickName = nickName;
	}
	
	

}
