/*
 * Holds hour-application state as a serializable value: counts, flags kept as strings, a pay mode
 * code and a nested ControlBean. No method computes or checks anything; each getter returns
 * exactly what its setter last stored. The nested ControlBean is itself Serializable, so the whole
 * object graph can be serialized.
 */
package com.rendatro.bean;

import java.io.Serializable;

/**
 * 已申请的时间学时
 */
public class ApplyHourBean implements Serializable {
    /**
     * Fixing serialVersionUID at 1 stops the JVM from deriving one from the class shape, so adding
     * or removing a field does not by itself make earlier serialized forms unreadable.
     */
    private static final long serialVersionUID = 1L;
    /**
     * 已申请学时
     */
    private int applyHours;

    private ControlBean control;
    /**
     * dayMaxHour has the same name as a documented field of ConfigBean, but nothing in this class
     * links the two values.
     */
    private int dayMaxHour;

    /**
     * 是否需要进度
     */
    private String isApplyControl;
    /**
     * 是否评价
     */
    private String isHaveEval;
    /**
     * 是否已支付
     */
    private String isHavePay;
    /**
     * 驾校付费方式（0-驾校付费，1-个人付费）
     */
    private int schoolPayMode;
    /**
     * 学习阶段
     */
    private int stage;
    /**
     * 记日时
     */
    private String workDay;
    /**
     * 记夜时
     */
    private String workNight;

    public int getApplyHours() {
        return applyHours;
    }

    public ControlBean getControl() {
        return control;
    }

    public int getDayMaxHour() {
        return dayMaxHour;
    }

    public String getIsApplyControl() {
        return isApplyControl;
    }

    public String getIsHaveEval() {
        return isHaveEval;
    }

    public String getIsHavePay() {
        return isHavePay;
    }

    public int getSchoolPayMode() {
        return schoolPayMode;
    }

    public int getStage() {
        return stage;
    }

    public String getWorkDay() {
        return workDay;
    }

    public String getWorkNight() {
        return workNight;
    }

    public void setApplyHours(int applyHours) {
        this.applyHours = applyHours;
    }

    public void setControl(ControlBean control) {
        this.control = control;
    }

    public void setDayMaxHour(int dayMaxHour) {
        this.dayMaxHour = dayMaxHour;
    }

    public void setIsApplyControl(String isApplyControl) {
        this.isApplyControl = isApplyControl;
    }

    public void setIsHaveEval(String isHaveEval) {
        this.isHaveEval = isHaveEval;
    }

    public void setIsHavePay(String isHavePay) {
        this.isHavePay = isHavePay;
    }

    /**
     * The setter accepts any int, and values other than the 0 and 1 described above pass through
     * unchanged.
     */
    public void setSchoolPayMode(int schoolPayMode) {
        this.schoolPayMode = schoolPayMode;
    }

    public void setStage(int stage) {
        this.stage = stage;
    }

    public void setWorkDay(String workDay) {
        this.workDay = workDay;
    }

    public void setWorkNight(String workNight) {
        this.workNight = workNight;
    }
}
