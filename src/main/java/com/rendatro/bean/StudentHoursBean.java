/*
 * Groups per-student hour, coupon and money counters for two numbered projects with school,
 * student and update details, as a mutable bean of paired getters and setters. The fields are
 * protected rather than private, so subclasses and any class in com.rendatro.bean can read and
 * write them directly without going through the accessors. No method combines or checks the
 * counters, and each setter overwrites a single field.
 */
package com.rendatro.bean;

public class StudentHoursBean {
	
	/**
	 * The project2 and project3 groups have the same four int counters each, all starting at 0 and
	 * holding whatever the setters receive.
	 */
	protected int project2Coupon;
	protected int project2Hours;
	protected int project2Money;
	protected int project2StudyHours;
	protected int project3Coupon;
	protected int project3Hours;
	protected int project3Money;
	protected int project3StudyHours;
	protected long schoolId;
	protected long sid;
	protected String studentAccount;
	protected String studentName;
	/**
	 * Kept as a String, so no date parsing or format check happens here; getUpdateDate returns
	 * whatever text the setter received.
	 */
	protected String updateDate;
	
	public int getProject2Coupon() {
		return project2Coupon;
	}
	public int getProject2Hours() {
		return project2Hours;
	}
	public int getProject2Money() {
		return project2Money;
	}
	public int getProject2StudyHours() {
		return project2StudyHours;
	}
	public int getProject3Coupon() {
		return project3Coupon;
	}
	public int getProject3Hours() {
		return project3Hours;
	}
	public int getProject3Money() {
		return project3Money;
	}
	public int getProject3StudyHours() {
		return project3StudyHours;
	}
	public long getSchoolId() {
		return schoolId;
	}
	public long getSid() {
		return sid;
	}
	public String getStudentAccount() {
		return studentAccount;
	}
	public String getStudentName() {
		return studentName;
	}
	public String getUpdateDate() {
		return updateDate;
	}
	public void setProject2Coupon(int project2Coupon) {
		this.project2Coupon = project2Coupon;
	}
	public void setProject2Hours(int project2Hours) {
		this.project2Hours = project2Hours;
	}
	public void setProject2Money(int project2Money) {
		this.project2Money = project2Money;
	}
	public void setProject2StudyHours(int project2StudyHours) {
		this.project2StudyHours = project2StudyHours;
	}
	public void setProject3Coupon(int project3Coupon) {
		this.project3Coupon = project3Coupon;
	}
	public void setProject3Hours(int project3Hours) {
		this.project3Hours = project3Hours;
	}
	public void setProject3Money(int project3Money) {
		this.project3Money = project3Money;
	}
	public void setProject3StudyHours(int project3StudyHours) {
		this.project3StudyHours = project3StudyHours;
	}
	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}
	public void setSid(long sid) {
		this.sid = sid;
	}
	public void setStudentAccount(String studentAccount) {
		this.studentAccount = studentAccount;
	}
	public void setStudentName(String studentName) {
		this.studentName = studentName;
	}
	public void setUpdateDate(String updateDate) {
		this.updateDate = updateDate;
	}
	

}
