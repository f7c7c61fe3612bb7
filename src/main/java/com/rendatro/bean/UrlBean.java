/*
 * Holds a list of UrlDetailBean entries with the block count, data type and version that accompany
 * it, as a mutable bean.
 */
package com.rendatro.bean;

import java.util.ArrayList;

public class UrlBean {
	
	private int blockNum;
	/**
	 * Null until set; getCmUrlList returns the stored list itself, not a copy.
	 */
	private ArrayList<UrlDetailBean> cmUrlList;
	private String dataType;
	private String urlVersion;
	
	
	public int getBlockNum() {
		return blockNum;
	}
	public ArrayList<UrlDetailBean> getCmUrlList() {
		return cmUrlList;
	}
	public String getDataType() {
		return dataType;
	}
	public String getUrlVersion() {
		return urlVersion;
	}
	public void setBlockNum(int blockNum) {
		this.blockNum = blockNum;
	}
	public void setCmUrlList(ArrayList<UrlDetailBean> cmUrlList) {
		this.cmUrlList = cmUrlList;
	}
	public void setDataType(String dataType) {
		this.dataType = dataType;
	}
	public void setUrlVersion(String urlVersion) {
		this.urlVersion = urlVersion;
	}

}
