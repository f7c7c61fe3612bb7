/*
 * Holds one page of order search results together with the rules that apply to it: the order list,
 * paging numbers, and time limits for cancelling and signing in, all behind plain accessors.
 */
package com.rendatro.bean;

import java.util.ArrayList;

/**
 * 我的课程
 */
public class OrderTaskBean {
    private int cancelLimit;//可取消时间（分）
    /**
     * A string flag, not a boolean, so callers compare against its text value themselves. It is
     * null when never set.
     */
    private String isForcedSign;//是否强制签到  （Y/N）
    private int max;//每页最大数量
    /**
     * The setter stores the list passed in, and the getter returns that same reference, so both
     * sides share changes. Null until set.
     */
    private ArrayList<OrderBean> searchData;
    private int signTime;//可签到时间（分）
    /**
     * start is a long, while max and totalNum are ints. No relation among them is enforced; for
     * example, start plus max may exceed totalNum on a last page.
     */
    private long start;
    private int totalNum;

    public int getCancelLimit() {
        return cancelLimit;
    }

    public String getIsForcedSign() {
        return isForcedSign;
    }

    public int getMax() {
        return max;
    }

    public ArrayList<OrderBean> getSearchData() {
        return searchData;
    }

    public int getSignTime() {
        return signTime;
    }

    public long getStart() {
        return start;
    }

    public int getTotalNum() {
        return totalNum;
    }

    public void setCancelLimit(int cancelLimit) {
        this.cancelLimit = cancelLimit;
    }

    public void setIsForcedSign(String isForcedSign) {
        this.isForcedSign = isForcedSign;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public void setSearchData(ArrayList<OrderBean> searchData) {
        this.searchData = searchData;
    }

    public void setSignTime(int signTime) {
        this.signTime = signTime;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
