/*
 * Holds one advert record as plain mutable state: fourteen private fields, each reached only
 * through its own getter and setter, with no validation, defaults or derived values. Dates stay as
 * strings, so any parsing or ordering by date happens outside this class. Fields left unset keep
 * Java defaults: null for strings and 0 for the numeric codes, the order value and the id.
 */
package com.rendatro.bean;

public class AdvertBean {

    private String cityCode;
    private int clientTypeCd;
    private String content;
    private String createDate;
    /**
     * dispOrder is a plain int with no comparison logic here, and an unset value reads as 0, the
     * same as one explicitly set to 0.
     */
    private int dispOrder;
    /**
     * There are three separate image slots rather than a list, so a caller wanting every image
     * must read imageUrl1, imageUrl2 and imageUrl3 in turn and skip nulls itself.
     */
    private String imageUrl1;
    private String imageUrl2;
    private String imageUrl3;
    private String linkUrl;
    /**
     * id is a long, so it holds identifiers beyond the int range; 0 is also what a bean whose id
     * was never set reports.
     */
    private long id;
    private int statusCd;
    private String title;
    private int typeCd;
    private String updateDate;

    public String getCityCode() {
        return cityCode;
    }

    public int getClientTypeCd() {
        return clientTypeCd;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getDispOrder() {
        return dispOrder;
    }

    public long getId() {
        return id;
    }

    public String getImageUrl1() {
        return imageUrl1;
    }

    public String getImageUrl2() {
        return imageUrl2;
    }

    public String getImageUrl3() {
        return imageUrl3;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getStatusCd() {
        return statusCd;
    }

    public String getTitle() {
        return title;
    }

    public int getTypeCd() {
        return typeCd;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setClientTypeCd(int clientTypeCd) {
        this.clientTypeCd = clientTypeCd;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDispOrder(int dispOrder) {
        this.dispOrder = dispOrder;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setImageUrl1(String imageUrl1) {
        this.imageUrl1 = imageUrl1;
    }

    public void setImageUrl2(String imageUrl2) {
        this.imageUrl2 = imageUrl2;
    }

    public void setImageUrl3(String imageUrl3) {
        this.imageUrl3 = imageUrl3;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public void setStatusCd(int statusCd) {
        this.statusCd = statusCd;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTypeCd(int typeCd) {
        this.typeCd = typeCd;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
