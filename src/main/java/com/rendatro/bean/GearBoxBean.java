/*
 * Pairs a gearbox code and a label, both strings. CoachBean stores gearboxCd as an int while this
 * class keeps it as a String, so matching the two needs a conversion.
 */
package com.rendatro.bean;

public class GearBoxBean {

    protected String gearboxCd;/*(String) 变速箱类型*/
    protected String gearboxLabel;/*(String) 变速箱名称*/

    public String getGearboxCd() {
        return gearboxCd;
    }

    public String getGearboxLabel() {
        return gearboxLabel;
    }

    public void setGearboxCd(String gearboxCd) {
        this.gearboxCd = gearboxCd;
    }

    public void setGearboxLabel(String gearboxLabel) {
        this.gearboxLabel = gearboxLabel;
    }
}
