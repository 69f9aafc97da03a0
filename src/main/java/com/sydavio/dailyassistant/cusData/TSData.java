/*
 * Holds one device tile as plain fields with getters and setters and no checks. picID is an int
 * and every other field is text. Callers therefore compare status and properties as strings, for
 * example "0" against "1" for properties.
 */
package com.sydavio.dailyassistant.cusData;

/**
 * One device tile of TS: properties "0" is a device, "1" the trailing add tile.
 */
public class TSData {

	private String userID;
	private String drivaceID;
	/**
	 * Stays 0 until set, like any int field, so an unset tile has no picture resource.
	 */
	private int picID;
	private String status;
	private String drivaceName;
	private String picUrl;
	private String properties;

	public String getUserID() {
		return userID;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public String getDrivaceID() {
		return drivaceID;
	}

	public void setDrivaceID(String drivaceID) {
		this.drivaceID = drivaceID;
	}

	public int getPicID() {
		return picID;
	}

	public void setPicID(int picID) {
		this.picID = picID;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getDrivaceName() {
		return drivaceName;
	}

	public void setDrivaceName(String drivaceName) {
		this.drivaceName = drivaceName;
	}

	public String getPicUrl() {
		return picUrl;
	}

	public void setPicUrl(String picUrl) {
		this.picUrl = picUrl;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

}
