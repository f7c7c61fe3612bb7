/*
 * Holds one coach–student binding record: ids as longs, account, label and image strings, a string
 * status and string timestamps. It is only state; getters return what setters stored, and nothing
 * keeps the coach fields and student fields consistent with each other.
 */
package com.rendatro.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure, and adding,
 * removing or retyping a field changes it so that earlier serialized copies no longer load.
 */
public class BindCoachBean implements Serializable{

    private long cid;/*教练ID*/
    private String coachAccout;/*教练账号*/
    private String coachHead;/*教练半身照*/
    private String coachLabel;/*教练姓名*/
    private String createDate;/*创建时间*/
    /**
     * cid, sid, schoolId and id all default to 0 when unset, so 0 cannot be told apart from a
     * missing id here.
     */
    private long id;/*账号绑定表ID*/
    private long schoolId;/*驾校TID*/
    private long sid;/*学员用户ID*/
    /**
     * The documented statuses are digits, but the field is a String, so a check must compare text,
     * for example against "0" rather than 0; null means the field was never set, not either
     * status.
     */
    private String statusCd;/*状态 0-有效，1-失效*/
    private String studentAccout;/*原用户名*/
    private String studentHead;/*用户半身照*/
    private String studentLabel;/*原用户姓名*/
    private String updateDate;/*修改时间*/

    public long getCid() {
        return cid;
    }

    public String getCoachAccout() {
        return coachAccout;
    }

    public String getCoachHead() {
        return coachHead;
    }

    public String getCoachLabel() {
        return coachLabel;
    }

    public String getCreateDate() {
        return createDate;
    }

    public long getId() {
        return id;
    }

    public long getSchoolId() {
        return schoolId;
    }

    public long getSid() {
        return sid;
    }

    public String getStatusCd() {
        return statusCd;
    }

    public String getStudentAccout() {
        return studentAccout;
    }

    public String getStudentHead() {
        return studentHead;
    }

    public String getStudentLabel() {
        return studentLabel;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setCoachAccout(String coachAccout) {
        this.coachAccout = coachAccout;
    }

    public void setCoachHead(String coachHead) {
        this.coachHead = coachHead;
    }

    public void setCoachLabel(String coachLabel) {
        this.coachLabel = coachLabel;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setSchoolId(long schoolId) {
        this.schoolId = schoolId;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStatusCd(String statusCd) {
        this.statusCd = statusCd;
    }

    public void setStudentAccout(String studentAccout) {
        this.studentAccout = studentAccout;
    }

    public void setStudentHead(String studentHead) {
        this.studentHead = studentHead;
    }

    public void setStudentLabel(String studentLabel) {
        this.studentLabel = studentLabel;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
