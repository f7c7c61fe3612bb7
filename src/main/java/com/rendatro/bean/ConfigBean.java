package com.rendatro.bean;

/**
 * Holds configuration values as protected fields: five ints measured in days, hours or counts, and
 * five strings that encode choices as digit text. Getters and setters only store and return
 * values; none enforces the ranges or allowed digits described beside each field, so an
 * out-of-range value passes through unchanged. Unset ints read 0, which lies outside the
 * documented 1-15 and 1-5 ranges, and unset strings read null rather than either option.
 */
public class ConfigBean {

    protected int applyOpenDay;/*(int) 外部约车开放天数，范围1-15天*/
    protected int autoEvalLimit;/*(int) 约车结束后自动触发不评价的小时数*/
    /**
     * cancelLimit and autoEvalLimit are whole hours held as int, so a fractional hour cannot be
     * expressed.
     */
    protected int cancelLimit;/*(int) 约车开始==n小时，学员可取消约车*/
    protected int dayMaxHour;/*(int) 每天取值学时总数限制*/
    protected String isApplyControl;/*(String) 外部约车需要审核流程（0-不需要，1-需要）*/
    protected String isForcedEval;/*(String) 学员是否强制评价(0-完成即可约下课时间,1-必须先评价)*/
    protected String isForcedSign;/*(String) 学员是否必须签到(0-不签到也可上下课,1-需要登录才可上下课)*/
    /**
     * menuShowMode is a String, so a test against the described modes must compare text such as
     * "1", not the int 1.
     */
    protected String menuShowMode;/*(String) 菜单显示模式（0-完整，1-前7个图标）*/
    protected String payMode;/*(String) 科目售价方式（0-按学时计算，1-按整套计算）*/
    protected int trainNum;/*(int) 一站式操作能约的培训记录数，范围1-5*/

    public int getApplyOpenDay() {
        return applyOpenDay;
    }

    public int getAutoEvalLimit() {
        return autoEvalLimit;
    }

    public int getCancelLimit() {
        return cancelLimit;
    }

    public int getDayMaxHour() {
        return dayMaxHour;
    }

    public String getIsApplyControl() {
        return isApplyControl;
    }

    public String getIsForcedEval() {
        return isForcedEval;
    }

    public String getIsForcedSign() {
        return isForcedSign;
    }

    public String getMenuShowMode() {
        return menuShowMode;
    }

    public String getPayMode() {
        return payMode;
    }

    public int getTrainNum() {
        return trainNum;
    }

    public void setApplyOpenDay(int applyOpenDay) {
        this.applyOpenDay = applyOpenDay;
    }

    public void setAutoEvalLimit(int autoEvalLimit) {
        this.autoEvalLimit = autoEvalLimit;
    }

    public void setCancelLimit(int cancelLimit) {
        this.cancelLimit = cancelLimit;
    }

    public void setDayMaxHour(int dayMaxHour) {
        this.dayMaxHour = dayMaxHour;
    }

    public void setIsApplyControl(String isApplyControl) {
        this.isApplyControl = isApplyControl;
    }

    public void setIsForcedEval(String isForcedEval) {
        this.isForcedEval = isForcedEval;
    }

    public void setIsForcedSign(String isForcedSign) {
        this.isForcedSign = isForcedSign;
    }

    public void setMenuShowMode(String menuShowMode) {
        this.menuShowMode = menuShowMode;
    }

    public void setPayMode(String payMode) {
        this.payMode = payMode;
    }

    public void setTrainNum(int trainNum) {
        this.trainNum = trainNum;
    }
}
