package com.sydavio.dailyassistant.cusData;

/**
 * Home grid entry: id (sort key), name, url and properties ("web" or "app").
 */
public class menuData {

	private String id;
	private String name;
	private String url;
	private String properties;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getProperties() {
		return properties;
	}

	public void setProperties(String properties) {
		this.properties = properties;
	}

}
