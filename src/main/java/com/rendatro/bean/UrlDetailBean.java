/*
 * Describes one URL entry, with its code, group code, icon, label, type and display order, as a
 * mutable bean; UrlBean holds a list of these. No sorting by dispOrder or grouping by groupCode
 * happens in this class.
 */
package com.rendatro.bean;

public class UrlDetailBean {
	
	private String code;
	private int dispOrder;
	private String groupCode;
	private String iconUrl;
	private long id;
	/**
	 * isLogin, isParam and statusCd are Strings rather than booleans or ints, so callers compare
	 * text values, and the getters are named getIsLogin and getIsParam rather than boolean-style
	 * accessors.
	 */
	private String isLogin;
	private String isParam;
	private String label;
	private String statusCd;
	private int type;
	private String url;
	
	
	public String getCode() {
		return code;
	}
	public int getDispOrder() {
		return dispOrder;
	}
	public String getGroupCode() {
		return groupCode;
	}
	public String getIconUrl() {
		return iconUrl;
	}
	public long getId() {
		return id;
	}
	public String getIsLogin() {
		return isLogin;
	}
	public String getIsParam() {
		return isParam;
	}
	public String getLabel() {
		return label;
	}
	public String getStatusCd() {
		return statusCd;
	}
	public int getType() {
		return type;
	}
	public String getUrl() {
		return url;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public void setDispOrder(int dispOrder) {
		this.dispOrder = dispOrder;
	}
	public void setGroupCode(String groupCode) {
		this.groupCode = groupCode;
	}
	public void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setIsLogin(String isLogin) {
		this.isLogin = isLogin;
	}
	public void setIsParam(String isParam) {
		this.isParam = isParam;
	}
	public void setLabel(String label) {
		this.label = label;
	}
	public void setStatusCd(String statusCd) {
		this.statusCd = statusCd;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	
	
}
