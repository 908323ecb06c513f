/*
 * Groups a title, a middle text and two BallDui values (zhuDui and keDui) into one row. A row can
 * be built all at once or created empty and then filled by setters.
 */
package com.dorvalio.microlottery.beans;

public class Row {
	
	private String title;
	private String midText;
	private BallDui zhuDui;
	private BallDui keDui;
	
	
	
	/**
	 * Stores the four arguments as given, with no null checks or copying.
	 */
	public Row(String title, String midText, BallDui zhuDui, BallDui keDui) {
		super();
		this.title = title;
		this.midText = midText;
		this.zhuDui = zhuDui;
		this.keDui = keDui;
	}
	
	

	/**
	 * Leaves every field null, so the setters must fill them before toString shows real values.
	 */
	public Row() {
		super();
	}



	@Override
	public String toString() {
		return "Row [title=" + title + ", midText=" + midText + ", zhuDui="
				+ zhuDui + ", keDui=" + keDui + "]";
	}



	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getMidText() {
		return midText;
	}
	public void setMidText(String midText) {
		this.midText = midText;
	}
	public BallDui getZhuDui() {
		return zhuDui;
	}
	public void setZhuDui(BallDui zhuDui) {
		this.zhuDui = zhuDui;
	}
	public BallDui getKeDui() {
		return keDui;
	}
	public void setKeDui(BallDui keDui) {
		this.keDui = keDui;
	}
	
	

}
