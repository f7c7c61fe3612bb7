/*
 * Holds one URL together with a city code and label, an id, a code and a type, each read and
 * replaced through its own getter and setter.
 */
package com.rendatro.bean;

public class UrlInfo {
	
	private String cityCode;
	private String cityLabel;
	private String code;
	private long id;
	/**
	 * type is a long here, unlike the int type field of UrlDetailBean.
	 */
	private long type;
	private String url;
	
	public String getCityCode() {
		return cityCode;
	}
	public String getCityLabel() {
		return cityLabel;
	}
	public String getCode() {
		return code;
	}
	public long getId() {
		return id;
	}
	public long getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setCityLabel(String cityLabel) {
		this.cityLabel = cityLabel;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setType(long type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
}
