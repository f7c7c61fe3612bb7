/*
 * Extends SchoolBean with the detail fields: an address list, a note, a phone number, the car
 * types and four star counts, all plain fields with getters and setters and no checks.
 */
package com.rendatro.bean;

import java.util.ArrayList;

/**
 * A school with the detail fields of getSchoolDetail. trainCarType lists the car types taught,
 * comma-separated, e.g. "C1,C2".
 */
public class SchoolDetailsBean extends SchoolBean {
    /**
     * Null until set; the getter hands out this same list object, so changes made through it show
     * in the bean, and the setter keeps the caller's list without copying.
     */
    private ArrayList<SchoolLocationBean> addressList;
    private String note;
    private String schoolTelephone;
    private String trainCarType;
    /**
     * star1 to star4 are separate ints with no total or average computed here; each reads 0 until
     * set.
     */
    private int star1;
    private int star2;
    private int star3;
    private int star4;

    public ArrayList<SchoolLocationBean> getAddressList() {
        return addressList;
    }

    public String getNote() {
        return note;
    }

    public String getSchoolTelephone() {
        return schoolTelephone;
    }

    public int getStar1() {
        return star1;
    }

    public int getStar2() {
        return star2;
    }

    public int getStar3() {
        return star3;
    }

    public int getStar4() {
        return star4;
    }

    public String getTrainCarType() {
        return trainCarType;
    }

    public void setAddressList(ArrayList<SchoolLocationBean> addressList) {
        this.addressList = addressList;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSchoolTelephone(String schoolTelephone) {
        this.schoolTelephone = schoolTelephone;
    }

    public void setStar1(int star1) {
        this.star1 = star1;
    }

    public void setStar2(int star2) {
        this.star2 = star2;
    }

    public void setStar3(int star3) {
        this.star3 = star3;
    }

    public void setStar4(int star4) {
        this.star4 = star4;
    }

    public void setTrainCarType(String trainCarType) {
        this.trainCarType = trainCarType;
    }
}
