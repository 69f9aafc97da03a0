/*
 * Holds one comment as plain strings with no checks. from and textID can only be set here, while
 * name, text and time can also be read back.
 */
package com.sydavio.dailyassistant.cusData;

/**
 * One comment of FriendsComment.
 */
public class FriendsCommentData {

	private String from;
	private String name;
	private String textID;
	private String text;
	private String time;

	public void setFrom(String from) {
		this.from = from;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setTextID(String textID) {
		this.textID = textID;
	}

	public String getText() {
		return text;
	}

	public void setText(String text) {
		this.text = text;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
