/*
 * Plain holder of the seven WeChat pay request values, all Strings with a getter and setter and no
 * checks; a value never set reads back as null.
 */
package com.rendatro.bean;

/**
 * WeChat pay request parameters. The server's key is "package", a Java keyword, so packages is
 * filled by the caller from the raw response JSON (see PaymentOrderCallback).
 */
public class WxPayTaskBean {
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    /**
     * Kept as text like the rest, so no number conversion happens here.
     */
    private String timestamp;
    /**
     * Reads null if the caller skips setPackages, even when the response held the value.
     */
    private String packages;
    /**
     * Stored as received; nothing in this class computes or checks it.
     */
    private String sign;

    public String getAppid() {
        return appid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getPackages() {
        return packages;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getSign() {
        return sign;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public void setNoncestr(String noncestr) {
        this.noncestr = noncestr;
    }

    public void setPackages(String packages) {
        this.packages = packages;
    }

    public void setPartnerid(String partnerid) {
        this.partnerid = partnerid;
    }

    public void setPrepayid(String prepayid) {
        this.prepayid = prepayid;
    }

    public void setSign(String sign) {
        this.sign = sign;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }
}
