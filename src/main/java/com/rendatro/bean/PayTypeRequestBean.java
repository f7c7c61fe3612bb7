/*
 * Groups a list of PayTypeBean entries with a string sid. Here sid is a String, whereas the order
 * beans hold sid as a long.
 */
package com.rendatro.bean;

import java.util.ArrayList;

public class PayTypeRequestBean {
    /**
     * Stored and returned by reference. Null until set.
     */
    private ArrayList<PayTypeBean> list;
    private String sid;

    public ArrayList<PayTypeBean> getList() {
        return list;
    }

    public String getSid() {
        return sid;
    }

    public void setList(ArrayList<PayTypeBean> list) {
        this.list = list;
    }

    public void setSid(String sid) {
        this.sid = sid;
    }
}
