/*
 * Serializable, mutable record of one lesson order. It holds ids for the course, school, plan and
 * student, account strings, status and mode codes, an hour range, a minute count, prices and pay
 * codes, plus display details such as the coach's name and the school address. Every accessor
 * reads or writes its field directly, so no status transition, price rule or hour range is checked
 * here. OrderDetailsBean extends this class, and OrderTaskBean holds a list of it.
 */
package com.rendatro.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {

    /**
     * The explicit value fixes the stream identity at 1, so adding or removing fields does not by
     * itself make previously serialized orders unreadable. Changing a field's type still can.
     */
    private static final long serialVersionUID = 1;
    /**
     * Numeric ids are primitives and default to 0 when never set, so an unset id reads the same as
     * an id explicitly set to 0.
     */
    private long cid;//*课程Id
    private String studentAccout;//*学员号
    private long sid;//*驾校ID
    private String coachAccout;//*教练号
    private long planId;  //*培养计划Id 无教练时为系统ID
    private String orderCode; //*订单编码
    private String inviteDate;//* 邀请时间
    private long rltId;//学生Id
    /**
     * Stored as a raw int. The setter accepts any value, including ones outside the listed codes.
     */
    private int orderStatus;//* 订单状态  1待确认 2待上课 3上课中 4待评价 5待退款 6已取消 7已完结
    private int orderMode;//* 学时方式 1自约 2系统
    private int typeCd;//类型代码  1学车  2陪驾
    /**
     * beginHour and endHour are independent ints. Nothing here requires endHour to be later than
     * beginHour or ties either one to planMinutes.
     */
    private int beginHour;//开始时间
    private int endHour;//自定义结束时间（适用1小时以上的课程）
    private int planMinutes;//*上课分钟数
    /**
     * Prices are doubles with no rounding or currency scale applied in this class.
     */
    private double sparringPrice;//学时单价
    /**
     * payMode and payAccoutType are set separately, and this class does not keep them consistent
     * with each other.
     */
    private int payMode;//支付方式  1学币 2余额
    private double prepayUnitPrice;//*学时预付单价（学币）
    private double realPayPrice;//实际支付价格（元）
    private int payAccoutType;//支付账户类型  (学币:1 余额:2 线下转元 : 3)
    private String applyNote;//学员备注
    private String studentEvalDate;//学员评价时间
    /**
     * Date fields are free-form strings; no format is parsed or checked.
     */
    private String createDate;//*生成订单时间
    private String updateDate;//*更新时间

    /**
     * From here down, the fields hold display details. schoolAddress belongs with them but is
     * declared at the very end of the class, which Java allows because field order does not affect
     * access from the methods.
     */
    private String areaCode;//区域编码
    private String cityCode;//城市编码
    private String coachName;//教练名字
    private String coachHeadUrl;//教练头像
    private String planDate;//上课日期
    private int cancelType;//订单取消类型

    public String getApplyNote() {
        return applyNote;
    }

    /**
     * OrderDetailsBean overrides this accessor pair with its own field. On a details instance,
     * calls made through an OrderBean reference therefore reach the subclass copy, not this field.
     * The same applies to cityCode, coachAccout, inviteDate, schoolAddress and studentAccout.
     */
    public String getAreaCode() {
        return areaCode;
    }

    public int getBeginHour() {
        return beginHour;
    }

    public int getCancelType() {
        return cancelType;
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

    public String getCoachHeadUrl() {
        return coachHeadUrl;
    }

    public String getCoachName() {
        return coachName;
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

    public int getPayAccoutType() {
        return payAccoutType;
    }

    public int getPayMode() {
        return payMode;
    }

    public String getPlanDate() {
        return planDate;
    }

    public long getPlanId() {
        return planId;
    }

    public int getPlanMinutes() {
        return planMinutes;
    }

    public double getPrepayUnitPrice() {
        return prepayUnitPrice;
    }

    public double getRealPayPrice() {
        return realPayPrice;
    }

    public long getRltId() {
        return rltId;
    }

    /**
     * Returns schoolAddress, which is declared after all the accessors, near the end of the class.
     */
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

    public void setCancelType(int cancelType) {
        this.cancelType = cancelType;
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

    public void setCoachHeadUrl(String coachHeadUrl) {
        this.coachHeadUrl = coachHeadUrl;
    }

    public void setCoachName(String coachName) {
        this.coachName = coachName;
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

    public void setPayAccoutType(int payAccoutType) {
        this.payAccoutType = payAccoutType;
    }

    public void setPayMode(int payMode) {
        this.payMode = payMode;
    }

    public void setPlanDate(String planDate) {
        this.planDate = planDate;
    }

    public void setPlanId(long planId) {
        this.planId = planId;
    }

    public void setPlanMinutes(int planMinutes) {
        this.planMinutes = planMinutes;
    }

    public void setPrepayUnitPrice(double prepayUnitPrice) {
        this.prepayUnitPrice = prepayUnitPrice;
    }

    public void setRealPayPrice(double realPayPrice) {
        this.realPayPrice = realPayPrice;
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

    /**
     * Declared last. Its getter and setter sit in the runs of accessors above.
     */
    private String schoolAddress;//学校地址
}
