/*
 * Mutable record for one course plan slot. It holds sign-up and confirmation counts, the users who
 * confirmed, a duration, a course code, a remaining count, the plan id, a price, status and type
 * codes, and a time-period string. Each field is read or written directly by its getter and
 * setter, so no count, price or status rule is enforced here.
 */
package com.rendatro.bean;

public class PlanBean {
        /**
         * applyNum, confirmNum and leaveNum are three independent ints. leaveNum is not computed
         * from the other two, so a caller setting applyNum 5 and confirmNum 3 must also set
         * leaveNum itself.
         */
        private int applyNum;//报名人数
        private int applyStatus;//报名状态
        private int confirmNum;//确认人数
        /**
         * A single string. This class neither splits it into users nor checks its count against
         * confirmNum.
         */
        private  String confirmUsers;//确认用户
        /**
         * Whole hours as an int; fractional durations cannot be stored.
         */
        private int hours;//时长
        private String courseCode;//课程编码
        private int leaveNum;//剩余人数
        private long planId; //课程计划ID
        /**
         * A double with no rounding, and not multiplied by hours here.
         */
        private double price;//价格
        private int status;//课程状态
        /**
         * A free-form string. No start or end time is parsed from it.
         */
        private String timePeriod;//时间段
        /**
         * Stored as a raw int; any value is accepted.
         */
        private int typeCd;//类型 1学车 2陪驾

    public int getApplyNum() {
        return applyNum;
    }

    public int getApplyStatus() {
        return applyStatus;
    }

    public int getConfirmNum() {
        return confirmNum;
    }

    public String getConfirmUsers() {
        return confirmUsers;
    }

    public String getCourseCode() {
        return courseCode;
    }

    public int getHours() {
        return hours;
    }

    public int getLeaveNum() {
        return leaveNum;
    }

    public long getPlanId() {
        return planId;
    }

    public double getPrice() {
        return price;
    }

    public int getStatus() {
        return status;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public int getTypeCd() {
        return typeCd;
    }

    public void setApplyNum(int applyNum) {
        this.applyNum = applyNum;
    }

    public void setApplyStatus(int applyStatus) {
        this.applyStatus = applyStatus;
    }

    public void setConfirmNum(int confirmNum) {
        this.confirmNum = confirmNum;
    }

    public void setConfirmUsers(String confirmUsers) {
        this.confirmUsers = confirmUsers;
    }

    public void setCourseCode(String courseCode) {
        this.courseCode = courseCode;
    }

    public void setHours(int hours) {
        this.hours = hours;
    }

    public void setLeaveNum(int leaveNum) {
        this.leaveNum = leaveNum;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setTypeCd(int typeCd) {
        this.typeCd = typeCd;
    }
}
