/*
 * Plain holder of one course package: numeric id and price, three texts and an image address, each
 * with a getter and setter and no checks.
 */
package com.rendatro.bean;

import java.io.Serializable;

/**
 * A school's course package. Serializable because CourseSetActivity passes it in a Bundle.
 */
public class PackageBean implements Serializable {
    /**
     * Fixed at 1, so a serialized copy reads back while the field set stays compatible.
     */
    private static final long serialVersionUID = 1L;
    /**
     * A primitive, so an unset id reads 0 rather than null.
     */
    private long id;
    private String label;
    private String note;
    private String simpleNote;
    private String imageUrl;
    /**
     * Also primitive: an unset price reads 0.0.
     */
    private double rechargePrice;

    public long getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getLabel() {
        return label;
    }

    public String getNote() {
        return note;
    }

    public double getRechargePrice() {
        return rechargePrice;
    }

    public String getSimpleNote() {
        return simpleNote;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setRechargePrice(double rechargePrice) {
        this.rechargePrice = rechargePrice;
    }

    public void setSimpleNote(String simpleNote) {
        this.simpleNote = simpleNote;
    }
}
