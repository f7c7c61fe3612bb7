/*
 * Builds an order-details view on top of OrderBean by redeclaring six of its string fields (area,
 * city, coach account, invite date, school address and student account) with their own accessors.
 * These getters and setters override the parent's, so calls through either type read and write
 * only this subclass's copies. OrderBean's private fields of the same names are not reached by
 * these accessors.
 */
package com.rendatro.bean;

/**
 * 订单详情
 */
public class OrderDetailsBean extends OrderBean {
    private String areaCode;//区域编码
    private String cityCode;//城市编码
    private String coachAccout;//教练号
    private String inviteDate;//邀约时间
    private String schoolAddress;//学校地址
    private String studentAccout;//学车号

    public String getAreaCode() {
        return areaCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCoachAccout() {
        return coachAccout;
    }

    public String getInviteDate() {
        return inviteDate;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public String getStudentAccout() {
        return studentAccout;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCoachAccout(String coachAccout) {
        this.coachAccout = coachAccout;
    }

    public void setInviteDate(String inviteDate) {
        this.inviteDate = inviteDate;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public void setStudentAccout(String studentAccout) {
        this.studentAccout = studentAccout;
    }
}
