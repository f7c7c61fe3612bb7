/*
 * Serializable holder of three strings with no parsing. A date kept as text must be parsed by
 * whoever reads it, and null means unset.
 */
package com.rendatro.bean;

import java.io.Serializable;

public class ControlBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private String beginDate;
    private String objType;
    private String timeType;

    public String getBeginDate() {
        return beginDate;
    }

    public String getObjType() {
        return objType;
    }

    public String getTimeType() {
        return timeType;
    }

    public void setBeginDate(String beginDate) {
        this.beginDate = beginDate;
    }

    public void setObjType(String objType) {
        this.objType = objType;
    }

    public void setTimeType(String timeType) {
        this.timeType = timeType;
    }
}
