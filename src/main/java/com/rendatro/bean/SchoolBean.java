/*
 * Serializable school summary: address and labels, a city code, two coordinate doubles plus a
 * nested LocationBean, a distance, a star count, an id, an owner type and an image URL. Fields are
 * protected so subclasses can read them directly. The longitude field has two accessor pairs with
 * different capitalization, and both read and write the same field.
 */
package com.rendatro.bean;

import java.io.Serializable;

public class SchoolBean implements Serializable {

    /**
     * Being protected does not make it count as a subclass's own serialVersionUID; Java reads that
     * value only from the class that declares it.
     */
    protected static final long serialVersionUID = 1;
    protected  String address;
    protected  String cityCode;
    /**
     * dimension pairs with longitude as a coordinate; both default to 0.0 when unset.
     */
    protected  double dimension;
    /**
     * Stored as given; nothing here computes it from the coordinates or the location.
     */
    protected  double distance;
    protected  String fullLabel;
    protected  int generalStar;
    protected  long id;
    protected  String label;
    /**
     * Serializing a school with a non-null location requires LocationBean to be serializable too;
     * otherwise writing fails with NotSerializableException.
     */
    protected LocationBean location;
    protected  double longitude;//有的接口返回longitude
    protected  int ownerType;
    protected  String schoolImgUrl;

    public String getAddress() {
        return address;
    }

    public String getCityCode() {
        return cityCode;
    }

    public double getDimension() {
        return dimension;
    }

    public double getDistance() {
        return distance;
    }

    public String getFullLabel() {
        return fullLabel;
    }

    public int getGeneralStar() {
        return generalStar;
    }

    public long getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }

    public LocationBean getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public String getSchoolImgUrl() {
        return schoolImgUrl;
    }

    /**
     * Lower-case twin of getLongitude, returning the same field, so a binder looking for either
     * property name finds the value.
     */
    public double getlongitude() {
        return longitude;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFullLabel(String fullLabel) {
        this.fullLabel = fullLabel;
    }

    public void setGeneralStar(int generalStar) {
        this.generalStar = generalStar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setSchoolImgUrl(String schoolImgUrl) {
        this.schoolImgUrl = schoolImgUrl;
    }

    /**
     * Lower-case twin of setLongitude. Both write the same field, so whichever is called last
     * wins.
     */
    public void setlongitude(double longitude) {
        this.longitude = longitude;
    }
}
