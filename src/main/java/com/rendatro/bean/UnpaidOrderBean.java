/*
 * Describes one payment order as a mutable bean: payer details, receiver details, timing and
 * price, each behind a getter and setter, with the implicit no-argument constructor.
 * UnpaidOrderTaskBean keeps a list of these as one page of results. Nothing here checks or links
 * the fields, so keeping them consistent is up to whoever fills them in.
 */
package com.rendatro.bean;

public class UnpaidOrderBean {

	/**
	 * createDate and payDate are both held as Strings, and this class does no parsing or format
	 * checking on them.
	 */
	private String createDate;
	private long id;
	/**
	 * Held as one String that this class neither splits nor parses.
	 */
	private String orderIds;
	private int orderType;
	private int payAccoutType;
	private int payCd;
	private String payDate;
	private int payMode;
	private String payOrderCode;
	/**
	 * payPrice is a double, so amounts are binary floating point: 0.1 + 0.2 gives
	 * 0.30000000000000004, and sums of prices need rounding before display or comparison.
	 */
	private double payPrice;
	private int payUseCd;
	private String payUserAccout;
	private long payUserId;
	private int payUserType;
	private String receiverUserHeadUrl;
	/**
	 * Receiver id, name and head URL are separate fields, and setting one leaves the others
	 * unchanged.
	 */
	private long receiverUserId;
	private String receiverUserName;
	
	
	public String getCreateDate() {
		return createDate;
	}
	public long getId() {
		return id;
	}
	public String getOrderIds() {
		return orderIds;
	}
	public int getOrderType() {
		return orderType;
	}
	public int getPayAccoutType() {
		return payAccoutType;
	}
	public int getPayCd() {
		return payCd;
	}
	public String getPayDate() {
		return payDate;
	}
	public int getPayMode() {
		return payMode;
	}
	public String getPayOrderCode() {
		return payOrderCode;
	}
	public double getPayPrice() {
		return payPrice;
	}
	public int getPayUseCd() {
		return payUseCd;
	}
	public String getPayUserAccout() {
		return payUserAccout;
	}
	public long getPayUserId() {
		return payUserId;
	}
	public int getPayUserType() {
		return payUserType;
	}
	public String getReceiverUserHeadUrl() {
		return receiverUserHeadUrl;
	}
	public long getReceiverUserId() {
		return receiverUserId;
	}
	public String getReceiverUserName() {
		return receiverUserName;
	}
	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}
	public void setId(long id) {
		this.id = id;
	}
	public void setOrderIds(String orderIds) {
		this.orderIds = orderIds;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public void setPayAccoutType(int payAccoutType) {
		this.payAccoutType = payAccoutType;
	}
	public void setPayCd(int payCd) {
		this.payCd = payCd;
	}
	public void setPayDate(String payDate) {
		this.payDate = payDate;
	}
	public void setPayMode(int payMode) {
		this.payMode = payMode;
	}
	public void setPayOrderCode(String payOrderCode) {
		this.payOrderCode = payOrderCode;
	}
	public void setPayPrice(double payPrice) {
		this.payPrice = payPrice;
	}
	public void setPayUseCd(int payUseCd) {
		this.payUseCd = payUseCd;
	}
	public void setPayUserAccout(String payUserAccout) {
		this.payUserAccout = payUserAccout;
	}
	public void setPayUserId(long payUserId) {
		this.payUserId = payUserId;
	}
	public void setPayUserType(int payUserType) {
		this.payUserType = payUserType;
	}
	public void setReceiverUserHeadUrl(String receiverUserHeadUrl) {
		this.receiverUserHeadUrl = receiverUserHeadUrl;
	}
	public void setReceiverUserId(long receiverUserId) {
		this.receiverUserId = receiverUserId;
	}
	public void setReceiverUserName(String receiverUserName) {
		this.receiverUserName = receiverUserName;
	}
	
	
}
