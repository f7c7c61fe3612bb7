/*
 * Holds evaluation counters plus a coach id and a school id, all plain stored numbers. No method
 * sums or checks them, so allNum is not derived from goodNum, middleNum and fallNum, and any
 * relation between the totals holds only if whoever fills the bean keeps it.
 */
package com.rendatro.bean;

/**
 * 评论数量统计
 */
public class EvaluationNum {

    private int allNum;
    private int anonymousNum;
    /**
     * cid and schoolId are longs while every counter is an int; an unset bean reports 0 for all of
     * them, the same as a real count of zero.
     */
    private long cid;
    private int contextNum;
    private int fallNum;
    private int goodNum;
    private int middleNum;
    private int realNum;
    private long schoolId;

    public int getAllNum() {
        return allNum;
    }

    public int getAnonymousNum() {
        return anonymousNum;
    }

    public long getCid() {
        return cid;
    }

    public int getContextNum() {
        return contextNum;
    }

    public int getFallNum() {
        return fallNum;
    }

    public int getGoodNum() {
        return goodNum;
    }

    public int getMiddleNum() {
        return middleNum;
    }

    public int getRealNum() {
        return realNum;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public void setAllNum(int allNum) {
        this.allNum = allNum;
    }

    public void setAnonymousNum(int anonymousNum) {
        this.anonymousNum = anonymousNum;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setContextNum(int contextNum) {
        this.contextNum = contextNum;
    }

    public void setFallNum(int fallNum) {
        this.fallNum = fallNum;
    }

    public void setGoodNum(int goodNum) {
        this.goodNum = goodNum;
    }

    public void setMiddleNum(int middleNum) {
        this.middleNum = middleNum;
    }

    public void setRealNum(int realNum) {
        this.realNum = realNum;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }


}
