/*
 * Mutable holder of three values for a message's display form: an int class type, a form string
 * and an int status code. Each has a direct getter and setter, with no validation.
 */
package com.rendatro.bean;

/**
 * 消息展示的表单
 */
public class MsgExtraBean {
    private int classType;
    private String form;
    private int statusCd;

    public int getClassType() {
        return classType;
    }

    public String getForm() {
        return form;
    }

    public int getStatusCd() {
        return statusCd;
    }

    public void setClassType(int classType) {
        this.classType = classType;
    }

    public void setForm(String form) {
        this.form = form;
    }

    public void setStatusCd(int statusCd) {
        this.statusCd = statusCd;
    }
}
