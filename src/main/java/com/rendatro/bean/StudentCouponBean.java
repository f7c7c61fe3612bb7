/*
 * Carries coupon figures for one student together with school and status details, as a mutable
 * bean with paired getters and setters and the implicit no-argument constructor. The three coupon
 * counts are stored independently and the class never computes one from the others, so any
 * relation among them has to be kept by whoever sets them.
 */
package com.rendatro.bean;

public class StudentCouponBean {

	/**
	 * Each coupon count is an int that starts at 0 and is stored exactly as passed, negative
	 * values included.
	 */
	private int allIncomCoupon;
	private int allPayCoupon;
	private int balanceCoupon;
	private long cid;
	private int classType;
	private long schoolId;
	private String schoolLabel;
	private long sid;
	private int stage;
	private int statusCd;
	
	public int getAllIncomCoupon() {
		return allIncomCoupon;
	}
	public int getAllPayCoupon() {
		return allPayCoupon;
	}
	public int getBalanceCoupon() {
		return balanceCoupon;
	}
	public long getCid() {
		return cid;
	}
	public int getClassType() {
		return classType;
	}
	public long getSchoolId() {
		return schoolId;
	}
	public String getSchoolLabel() {
		return schoolLabel;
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
	public void setAllIncomCoupon(int allIncomCoupon) {
		this.allIncomCoupon = allIncomCoupon;
	}
	public void setAllPayCoupon(int allPayCoupon) {
		this.allPayCoupon = allPayCoupon;
	}
	public void setBalanceCoupon(int balanceCoupon) {
		this.balanceCoupon = balanceCoupon;
	}
	public void setCid(long cid) {
		this.cid = cid;
	}
	public void setClassType(int classType) {
		this.classType = classType;
	}
	public void setSchoolId(long schoolId) {
		this.schoolId = schoolId;
	}
	public void setSchoolLabel(String schoolLabel) {
		this.schoolLabel = schoolLabel;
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
	
}
