/*
 * Mutable record for one place belonging to a school: address, two coordinates, an id, a label, a
 * note, the school's id and a status code, each with a direct getter and setter and no validation.
 */
package com.rendatro.bean;

public class SchoolLocationBean {

    private String address;//详细地址
    /**
     * dimension and longitude are primitive doubles, so an unset location reads as 0.0, 0.0 rather
     * than as missing.
     */
    private double dimension;
    private  long id;// 唯一标识
    /**
     * The accessors follow this spelling as getLable and setLable, so code that binds by property
     * name sees the property as lable.
     */
    private String lable;//标签
    private double longitude;
    private String note;//简单描述
    /**
     * A long defaulting to 0; nothing here checks that it matches an existing school.
     */
    private  long schoolId;//驾校ID
    /**
     * A raw int; any value is accepted.
     */
    private int statusCd;//状态代码

    public String getAddress() {
        return address;
    }

    public double getDimension() {
        return dimension;
    }

    public long getId() {
        return id;
    }

    public String getLable() {
        return lable;
    }

    public double getLongitude() {
        return longitude;
    }

    public String getNote() {
        return note;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public int getStatusCd() {
        return statusCd;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLable(String lable) {
        this.lable = lable;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setStatusCd(int statusCd) {
        this.statusCd = statusCd;
    }
}
