/*
 * Serializable, mutable record of an order for payment. Its ids, codes, hour range, price, notes,
 * dates and location strings are each read or written directly by plain accessors. It is a
 * separate class from OrderBean, not a subclass, and has no planMinutes, payMode, prepay or
 * real-pay price, pay account type, coach details or cancel type; no conversion between the two
 * exists here.
 */
package com.rendatro.bean;

import java.io.Serializable;

public class OrderPayBean implements Serializable {
    /**
     * Fixed independently of OrderBean's value, so the two streams never interchange. Keeping it
     * at 1 lets field additions or removals still read older serialized forms.
     */
    private static final long serialVersionUID = 1;
    /**
     * Primitive ids default to 0 when never set.
     */
    private long cid;//*课程Id
    private long sid;//*驾校ID
    private String studentAccout;//学员号
    private String coachAccout;//教练号
    /**
     * Plain long with no default other than 0. No check ties it to cid or sid.
     */
    private long planId;
    private String orderCode;//*订单编码
    private String inviteDate;//* 邀请时间
    private long rltId;//学生id
    /**
     * Any int is accepted; nothing here moves an order between statuses or rejects codes outside
     * the listed ones.
     */
    private int orderStatus;//* 订单状态  1待确认 2待上课 3上课中 4待评价 5待退款 6已取消 7已完结
    private int orderMode;//* 学时方式 1自约 2系统
    private int typeCd;//类型代码  1学车  2陪驾
    /**
     * beginHour and endHour are set independently. Nothing here requires endHour to be later than
     * beginHour, nor computes a duration from them.
     */
    private int beginHour;//开始时间
    private int endHour;//自定义结束时间（适用1小时以上的课程）
    /**
     * The only price in this class. It is a double with no rounding applied, and no total is
     * computed from it and the hour range.
     */
    private double sparringPrice;//学时单价
    private String applyNote;//学员备注
    private String studentEvalDate;//学员评价时间
    /**
     * Date strings are stored as given, with no format parsing or ordering check between
     * createDate and updateDate.
     */
    private String createDate;//*生成订单时间
    private String updateDate;//*更新时间
    private String areaCode;//区域编码
    private String cityCode;//城市编码
    /**
     * A free-form string with no comment or format in this class. It is kept apart from inviteDate
     * and createDate.
     */
    private String planDate;
    /**
     * Display text only; it is not derived from areaCode or cityCode.
     */
    private String schoolAddress;//学校地址

    public String getApplyNote() {
        return applyNote;
    }

    public String getAreaCode() {
        return areaCode;
    }

    public int getBeginHour() {
        return beginHour;
    }

    public long getCid() {
        return cid;
    }

    public String getCityCode() {
        return cityCode;
    }

    public String getCoachAccout() {
        return coachAccout;
    }

    public String getCreateDate() {
        return createDate;
    }

    public int getEndHour() {
        return endHour;
    }

    public String getInviteDate() {
        return inviteDate;
    }

    public String getOrderCode() {
        return orderCode;
    }

    public int getOrderMode() {
        return orderMode;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public String getPlanDate() {
        return planDate;
    }

    public long getPlanId() {
        return planId;
    }

    public long getRltId() {
        return rltId;
    }

    public String getSchoolAddress() {
        return schoolAddress;
    }

    public long getSid() {
        return sid;
    }

    public double getSparringPrice() {
        return sparringPrice;
    }

    public String getStudentAccout() {
        return studentAccout;
    }

    public String getStudentEvalDate() {
        return studentEvalDate;
    }

    public int getTypeCd() {
        return typeCd;
    }

    public String getUpdateDate() {
        return updateDate;
    }

    public void setApplyNote(String applyNote) {
        this.applyNote = applyNote;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public void setBeginHour(int beginHour) {
        this.beginHour = beginHour;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public void setCoachAccout(String coachAccout) {
        this.coachAccout = coachAccout;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }

    public void setEndHour(int endHour) {
        this.endHour = endHour;
    }

    public void setInviteDate(String inviteDate) {
        this.inviteDate = inviteDate;
    }

    public void setOrderCode(String orderCode) {
        this.orderCode = orderCode;
    }

    public void setOrderMode(int orderMode) {
        this.orderMode = orderMode;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setRltId(long rltId) {
        this.rltId = rltId;
    }

    public void setSchoolAddress(String schoolAddress) {
        this.schoolAddress = schoolAddress;
    }

    public void setSid(long sid) {
        this.sid = sid;
    }

    public void setSparringPrice(double sparringPrice) {
        this.sparringPrice = sparringPrice;
    }

    public void setStudentAccout(String studentAccout) {
        this.studentAccout = studentAccout;
    }

    public void setStudentEvalDate(String studentEvalDate) {
        this.studentEvalDate = studentEvalDate;
    }

    public void setTypeCd(int typeCd) {
        this.typeCd = typeCd;
    }

    public void setUpdateDate(String updateDate) {
        this.updateDate = updateDate;
    }
}
