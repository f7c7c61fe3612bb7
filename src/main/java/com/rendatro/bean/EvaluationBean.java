/*
 * Holds one evaluation record: ids, user and student name and image strings, a star count, an
 * anonymity flag as a string and a creation date string. Fields are declared in three separate
 * places, some after the getters that read them; Java allows this because field references inside
 * methods do not depend on declaration order, so moving the declarations changes nothing.
 */
package com.rendatro.bean;

/**
 * 评论实体类
 */
public class EvaluationBean {
    private String createDate;
    private String evalNote;
    /**
     * evalUserId and sid are separate ids alongside separate name and image strings for the
     * evaluating user and the student; nothing here fills one pair from the other.
     */
    private long evalUserId;
    private String evalUserImg;

    private String evalUserName;

    public String getCreateDate() {
        return createDate;
    }

    public String getEvalNote() {
        return evalNote;
    }

    public long getEvalUserId() {
        return evalUserId;
    }

    public String getEvalUserImg() {
        return evalUserImg;
    }

    public String getEvalUserName() {
        return evalUserName;
    }

    public int getGeneralStar() {
        return generalStar;
    }

    public long getId() {
        return id;
    }

    public String getIsAnonymous() {
        return isAnonymous;
    }

    public long getSid() {
        return sid;
    }

    public String getStudentImg() {
        return studentImg;
    }

    public String getStudentName() {
        return studentName;
    }

    private int generalStar;
    private long id;
    /**
     * isAnonymous is a String, so a test on it must compare text, and null means it was never set.
     * Nothing in this class blanks the name fields for anonymous entries.
     */
    private String isAnonymous;
    private long sid;
    private String studentImg;

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEvalNote(String evalNote) {
        this.evalNote = evalNote;
    }

    public void setEvalUserId(long evalUserId) {
        this.evalUserId = evalUserId;
    }

    public void setEvalUserImg(String evalUserImg) {
        this.evalUserImg = evalUserImg;
    }

    public void setEvalUserName(String evalUserName) {
        this.evalUserName = evalUserName;
    }

    public void setGeneralStar(int generalStar) {
        this.generalStar = generalStar;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIsAnonymous(String isAnonymous) {
        this.isAnonymous = isAnonymous;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setStudentImg(String studentImg) {
        this.studentImg = studentImg;
    }

    public void setStudentName(String studentName) {
        this.studentName = studentName;
    }

    private String studentName;

}
