/*
 * Wraps one page of UnpaidOrderBean results together with the paging numbers max, start and
 * totalNum, each held exactly as set.
 */
package com.rendatro.bean;

import java.util.ArrayList;

public class UnpaidOrderTaskBean {
	
	private int max;
	/**
	 * Null until setSearchData runs; the getter returns this same list, so changes made through it
	 * alter this bean.
	 */
	private ArrayList<UnpaidOrderBean> searchData;
	private long start;
	private int totalNum;
	
	
	public int getMax() {
		return max;
	}
	public ArrayList<UnpaidOrderBean> getSearchData() {
		return searchData;
	}
	public long getStart() {
		return start;
	}
	public int getTotalNum() {
		return totalNum;
	}
	public void setMax(int max) {
		this.max = max;
	}
	public void setSearchData(ArrayList<UnpaidOrderBean> searchData) {
		this.searchData = searchData;
	}
	public void setStart(long start) {
		this.start = start;
	}
	public void setTotalNum(int totalNum) {
		this.totalNum = totalNum;
	}

}
