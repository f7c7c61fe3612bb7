/*
 * Holds one coach listing as a serializable value: ids, names, a star rating, an order count, a
 * distance and a nested LocationBean, alongside separate longitude and dimension doubles. Fields
 * mix protected and private, so subclasses and same-package classes can reach the protected ones
 * directly but must use accessors for carLicense, carType, classType, dimension and longitude. No
 * method derives or checks a value; each getter returns what its setter last stored, or the Java
 * default (null, 0 or 0.0) before that.
 */
package com.rendatro.bean;

import java.io.Serializable;

public class CoachBean implements Serializable {
    /**
     * Although serialVersionUID is protected, Java serialization reads it only from the class that
     * declares it, so a subclass needing a fixed id must declare its own.
     */
    protected static final long serialVersionUID = 1L;

    private String carLicense;
    private String carType;
    protected long cid;
    protected String cityCode;
    private String classType;
    private double dimension;
    /**
     * distance is stored, not computed: nothing here derives it from location, longitude or
     * dimension, so it stays whatever the setter last received.
     */
    protected double distance;
    protected String fullName;
    protected int gearboxCd;
    protected int generalStar;
    protected String headUrl;
    /**
     * location is held beside the plain longitude and dimension doubles, and the two are stored
     * independently, so updating one never changes the other.
     */
    protected LocationBean location;
    private double longitude;
    protected long orders;
    protected int ownerType;
    protected long schoolId;
    protected String schoolLabel;
    protected String trainAddress;
    protected String userAccout;

    public String getCarLicense() {
        return carLicense;
    }

    public String getCarType() {
        return carType;
    }

    public long getCid() {
        return cid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getClassType() {
        return classType;
    }

    public double getDimension() {
        return dimension;
    }

    public double getDistance() {
        return distance;
    }

    public String getFullName() {
        return fullName;
    }

    public int getGearboxCd() {
        return gearboxCd;
    }

    public int getGeneralStar() {
        return generalStar;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    public LocationBean getLocation() {
        return location;
    }

    public double getLongitude() {
        return longitude;
    }

    public long getOrders() {
        return orders;
    }

    public int getOwnerType() {
        return ownerType;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public String getSchoolLabel() {
        return schoolLabel;
    }

    public String getTrainAddress() {
        return trainAddress;
    }

    public String getUserAccout() {
        return userAccout;
    }

    public void setCarLicense(String carLicense) {
        this.carLicense = carLicense;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setClassType(String classType) {
        this.classType = classType;
    }

    public void setDimension(double dimension) {
        this.dimension = dimension;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setGearboxCd(int gearboxCd) {
        this.gearboxCd = gearboxCd;
    }

    public void setGeneralStar(int generalStar) {
        this.generalStar = generalStar;
    }

    public void setHeadUrl(String headUrl) {
        this.headUrl = headUrl;
    }

    public void setLocation(LocationBean location) {
        this.location = location;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public void setOrders(long orders) {
        this.orders = orders;
    }

    public void setOwnerType(int ownerType) {
        this.ownerType = ownerType;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSchoolLabel(String schoolLabel) {
        this.schoolLabel = schoolLabel;
    }

    public void setTrainAddress(String trainAddress) {
        this.trainAddress = trainAddress;
    }

    public void setUserAccout(String userAccout) {
        this.userAccout = userAccout;
    }
}
