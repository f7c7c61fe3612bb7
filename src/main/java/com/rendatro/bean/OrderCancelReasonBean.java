/*
 * Mutable pair of text notes for one order-cancel reason, a short note and a longer explanation,
 * each with a direct getter and setter and no validation.
 */
package com.rendatro.bean;

public class OrderCancelReasonBean {

    private String explainNote;// 关键词解释
    private String simpleNote;//简单说明   (*代表必须)

    public String getExplainNote() {
        return explainNote;
    }

    public String getSimpleNote() {
        return simpleNote;
    }

    public void setExplainNote(String explainNote) {
        this.explainNote = explainNote;
    }

    public void setSimpleNote(String simpleNote) {
        this.simpleNote = simpleNote;
    }

}
