/*
 * Holds one saved link's title, url, message and picture url as plain strings, each with a getter
 * and setter and no checks. A field that is never set stays null.
 */
package com.sydavio.dailyassistant.cusData;

/**
 * One saved link of MyCollection.
 */
public class UserCollectionData {

	private String title;
	private String url;
	private String message;
	private String picurl;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getPicurl() {
		return picurl;
	}

	public void setPicurl(String picurl) {
		this.picurl = picurl;
	}

}
