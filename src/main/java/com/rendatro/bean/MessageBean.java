/*
 * Plain mutable holder for one message record: ten private fields, each with a getter and a setter
 * that read or assign it directly, with no checks or conversion. Dates stay as strings exactly as
 * given, and the numeric codes are plain ints with no allowed set enforced here.
 */
package com.rendatro.bean;

public class MessageBean {
    private String batchCode;
    private String content;
    private String createDate;
    /**
     * Stored as given. Nothing in this class reads it to choose a table or to build a query.
     */
    private String dynamicTableName;
    /**
     * Primitive long, so a bean whose setId was never called reports 0 rather than null. The same
     * holds for receiveUserId and for the two int codes.
     */
    private  long id;
    private  long receiveUserId;
    private  int statusCd;
    private String title;
    private  int typeCd;
    private String updateDate;

    public String getBatchCode() {
        return batchCode;
    }

    public String getContent() {
        return content;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getDynamicTableName() {
        return dynamicTableName;
    }

    public long getId() {
        return id;
    }

    public long getReceiveUserId() {
        return receiveUserId;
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

    public void setBatchCode(String batchCode) {
        this.batchCode = batchCode;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setDynamicTableName(String dynamicTableName) {
        this.dynamicTableName = dynamicTableName;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setReceiveUserId(long receiveUserId) {
        this.receiveUserId = receiveUserId;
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
