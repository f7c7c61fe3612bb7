/*
 * Stand-in for the tag cloud module's ImpressBean, an app JSON bean kept in that package: one
 * impression tag of a coach (impressId, label, levelCd "1" good / "2" bad, clicks) and whether the
 * student has chosen it.
 */
package com.fyales.tagcloud.library;

public class ImpressBean {

    private String impressId;
    private String label;
    private String levelCd;
    private int clicks;
    private boolean isChoice;

    public String getImpressId() {
        return impressId;
    }

    public void setImpressId(String impressId) {
        this.impressId = impressId;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLevelCd() {
        return levelCd;
    }

    public void setLevelCd(String levelCd) {
        this.levelCd = levelCd;
    }

    public int getClicks() {
        return clicks;
    }

    public void setClicks(int clicks) {
        this.clicks = clicks;
    }

    public boolean isChoice() {
        return isChoice;
    }

    public void setIsChoice(boolean isChoice) {
        this.isChoice = isChoice;
    }
}
