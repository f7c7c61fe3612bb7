/*
 * Forms a tree in which each node holds two strings and a list of child nodes of the same type.
 * Depth is unbounded, and a null or empty s ends a branch during traversal.
 */
package com.rendatro.bean;

import java.util.List;

public class CityBean {

    private String n;/*名称*/
    private List<CityBean> s;/*下级列表*/
    private String v;/*值*/

    public String getN() {
        return n;
    }

    public List<CityBean> getS() {
        return s;
    }

    public String getV() {
        return v;
    }

    public void setN(String n) {
        this.n = n;
    }

    public void setS(List<CityBean> s) {
        this.s = s;
    }

    public void setV(String v) {
        this.v = v;
    }
}
