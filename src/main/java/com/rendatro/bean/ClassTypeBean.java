/*
 * Holds an int code, a label and five more strings as protected fields, so subclasses and classes
 * in this package can bypass the accessors. Nothing here parses or checks any value.
 */
package com.rendatro.bean;

public class ClassTypeBean {
    protected int code;
    /**
     * floatRatio is a String, so any arithmetic needs a parse step elsewhere, and a null or
     * malformed value only fails there.
     */
    protected String floatRatio;
    /**
     * gearboxCds and gearboxLabels are single strings, not lists; if either carries several
     * values, splitting them and keeping codes aligned with labels is left to the reader.
     */
    protected String gearboxCds;
    protected String gearboxLabels;
    protected String isOpen;
    protected String isPay;
    protected String label;

    public int getCode() {
        return code;
    }

    public String getFloatRatio() {
        return floatRatio;
    }

    public String getGearboxCds() {
        return gearboxCds;
    }

    public String getGearboxLabels() {
        return gearboxLabels;
    }

    public String getIsOpen() {
        return isOpen;
    }

    public String getIsPay() {
        return isPay;
    }

    public String getLabel() {
        return label;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setFloatRatio(String floatRatio) {
        this.floatRatio = floatRatio;
    }

    public void setGearboxCds(String gearboxCds) {
        this.gearboxCds = gearboxCds;
    }

    public void setGearboxLabels(String gearboxLabels) {
        this.gearboxLabels = gearboxLabels;
    }

    public void setIsOpen(String isOpen) {
        this.isOpen = isOpen;
    }

    public void setIsPay(String isPay) {
        this.isPay = isPay;
    }

    public void setLabel(String label) {
        this.label = label;
    }
}
