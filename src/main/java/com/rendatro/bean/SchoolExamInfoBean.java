/*
 * Extends StudentBean with exam details: birth date, validity date and total time as strings, a
 * flat list of KVBean pairs, and a TreeMap from string keys to lists of KVBean. All of them are
 * stored and returned by reference, through plain accessors.
 */
package com.rendatro.bean;

import java.util.ArrayList;
import java.util.TreeMap;

public class SchoolExamInfoBean extends StudentBean {
    private String birthDate;
    private ArrayList<KVBean> infoList;
    /**
     * A TreeMap with String keys iterates in natural string order, so a key of "10" comes before
     * "2". Natural ordering also means it rejects null keys on put.
     */
    private TreeMap<String, ArrayList<KVBean>> timesList;
    /**
     * A string, not a number; it is not summed from timesList here.
     */
    private String totalTime;
    private String validDate;

    public String getBirthDate() {
        return birthDate;
    }

    public ArrayList<KVBean> getInfoList() {
        return infoList;
    }

    public TreeMap<String, ArrayList<KVBean>> getTimesList() {
        return timesList;
    }

    public String getTotalTime() {
        return totalTime;
    }

    public String getValidDate() {
        return validDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setInfoList(ArrayList<KVBean> infoList) {
        this.infoList = infoList;
    }

    public void setTimesList(TreeMap<String, ArrayList<KVBean>> timesList) {
        this.timesList = timesList;
    }

    public void setTotalTime(String totalTime) {
        this.totalTime = totalTime;
    }

    public void setValidDate(String validDate) {
        this.validDate = validDate;
    }
}
