/*
 * Holds one news item's id and title.
 */
package com.dorvalio.microlottery.beans;

public class NewsBean {
	String Id;
	String Title;

	public String getId() {
		return Id;
	}

	public void setId(String id) {
		Id = id;
	}

	public String getTitle() {
		return Title;
	}

	public void setTitle(String title) {
		Title = title;
	}
}
