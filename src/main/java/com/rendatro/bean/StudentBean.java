/*
 * Holds one student record as mutable properties with no behaviour of its own: each private field
 * is read through a matching getter and replaced through a matching setter, and nothing is
 * validated, derived or shared between instances. The class has only the implicit no-argument
 * constructor, so an instance starts with every String field null and every int or long field 0
 * until the setters run. No order of setter calls is required, and each setter overwrites only its
 * own field.
 */
package com.rendatro.bean;

public class StudentBean {

	private String areaCode;
	private String areaLabel; 
	private String cityCode;
	private int classType;
	private String fullName;
	private String headUrl;
	private String idImage;
	private String idNumber;
	private String name;
	/**
	 * ownerCid, schoolId and sid are longs, so ids beyond the int range fit; all three read 0
	 * until set.
	 */
	private long ownerCid;
	private long schoolId;
	private String schoolLabel;
	private String sexCd;
	private long sid;
	private int stage;
	private int statusCd;
	private String token;
	/**
	 * Under the JavaBeans naming pattern, getUserAccout and setUserAccout expose this field as the
	 * property userAccout, spelled as it stands.
	 */
	private String userAccout;
	
	
	public String getAreaCode() {
		return areaCode;
	}
	public String getAreaLabel() {
		return areaLabel;
	}
	public String getCityCode() {
		return cityCode;
	}
	public int getClassType() {
		return classType;
	}
	public String getFullName() {
		return fullName;
	}
	public String getHeadUrl() {
		return headUrl;
	}
	public String getIdImage() {
		return idImage;
	}
	public String getIdNumber() {
		return idNumber;
	}
	public String getName() {
		return name;
	}
	public long getOwnerCid() {
		return ownerCid;
	}
	public long getSchoolId() {
		return schoolId;
	}
	public String getSchoolLabel() {
		return schoolLabel;
	}
	public String getSexCd() {
		return sexCd;
	}
	public long getSid() {
		return sid;
	}
	public int getStage() {
		return stage;
	}
	public int getStatusCd() {
		return statusCd;
	}
	public String getToken() {
		return token;
	}
	public String getUserAccout() {
		return userAccout;
	}
	public void setAreaCode(String areaCode) {
		this.areaCode = areaCode;
	}
	public void setAreaLabel(String areaLabel) {
		this.areaLabel = areaLabel;
	}
	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}
	public void setClassType(int classType) {
		this.classType = classType;
	}
	public void setFullName(String fullName) {
		this.fullName = fullName;
	}
	public void setHeadUrl(String headUrl) {
		this.headUrl = headUrl;
	}
	public void setIdImage(String idImage) {
		this.idImage = idImage;
	}
	public void setIdNumber(String idNumber) {
		this.idNumber = idNumber;
	}
	public void setName(String name) {
		this.name = name;
	}
	public void setOwnerCid(long ownerCid) {
		this.ownerCid = ownerCid;
	}
	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolLabel(String schoolLabel) {
		this.schoolLabel = schoolLabel;
	}
	public void setSexCd(String sexCd) {
		this.sexCd = sexCd;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	public void setStage(int stage) {
		this.stage = stage;
	}
	public void setStatusCd(int statusCd) {
		this.statusCd = statusCd;
	}
	/**
	 * Stores the argument as given, null included, and later getToken calls return that same
	 * value.
	 */
	public void setToken(String token) {
		this.token = token;
	}
	public void setUserAccout(String userAccout) {
		this.userAccout = userAccout;
	} 
	
	

}
