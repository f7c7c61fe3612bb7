/*
 * Pairs a version name and number, given either to the two-argument constructor or set later.
 */
package com.rendatro.bean;

public class VersionInfoBean {

	private String versionName;
	private String versionNum;
	
	/**
	 * Leaves both fields null; without it, only the two-argument constructor would exist.
	 */
	public VersionInfoBean(){

	}
	
	public VersionInfoBean(String versionName,String versionNum){		
		this.versionName = versionName;
		this.versionNum = versionNum;
	}
	
	public String getVersionName() {
		return versionName;
	}
	public String getVersionNum() {
		return versionNum;
	}
	public void setVersionName(String versionName) {
		this.versionName = versionName;
	}
	public void setVersionNum(String versionNum) {
		this.versionNum = versionNum;
	}

}
