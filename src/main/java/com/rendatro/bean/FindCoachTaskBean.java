/*
 * Has the same shape as EvaluationTaskBean but holds CoachBean items: a searchData list plus
 * start, max and totalNum, each stored as given with no check that the list length matches max or
 * totalNum.
 */
package com.rendatro.bean;

import java.util.ArrayList;

public class FindCoachTaskBean {

    private int max;
    private ArrayList<CoachBean> searchData;
    private long start;
    private int totalNum;

    public int getMax() {
        return max;
    }


    public ArrayList<CoachBean> getSearchData() {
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


    public void setSearchData(ArrayList<CoachBean> searchData) {
        this.searchData = searchData;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public void setTotalNum(int totalNum) {
        this.totalNum = totalNum;
    }
}
