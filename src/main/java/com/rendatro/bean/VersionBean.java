/*
 * Carries one version record, with image URL, content text, creation date, OS and user type codes,
 * status and URL, as a mutable bean of paired getters and setters.
 */
package com.rendatro.bean;

public class VersionBean {

	private String appImgUrl;
	private String content;
	/**
	 * createDate is a String and is not parsed here.
	 */
	private String createDate;
	private long id;
	private int osTypeCd;
	private int statusCd;
	private String url;
	private int userTypeCd;
	/**
	 * version is free text and this class has no comparison method, so ordering two records by
	 * version means parsing this String.
	 */
	private String version;
		
	
	
	public String getAppImgUrl() {
		return appImgUrl;
	}
	public String getContent() {
		return content;
	}
	public String getCreateDate() {
		return createDate;
	}
	public long getId() {
		return id;
	}
	public int getOsTypeCd() {
		return osTypeCd;
	}
	public int getStatusCd() {
		return statusCd;
	}
	public String getUrl() {
		return url;
	}
	public int getUserTypeCd() {
		return userTypeCd;
	}
	public String getVersion() {
		return version;
	}
	public void setAppImgUrl(String appImgUrl) {
		this.appImgUrl = appImgUrl;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setOsTypeCd(int osTypeCd) {
		this.osTypeCd = osTypeCd;
	}
	public void setStatusCd(int statusCd) {
		this.statusCd = statusCd;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public void setUserTypeCd(int userTypeCd) {
		this.userTypeCd = userTypeCd;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	
	

}
