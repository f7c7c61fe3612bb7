package com.rendatro.bean;

/**
 * A coach with the detail fields of getCoachDetail. sexCd is "M" or "F"; veduDate is the date the
 * coach began teaching. A star value of 0 means not rated yet.
 */
public class CoachDetailsBean extends CoachBean {
    private String birthDate;
    private String sexCd;
    private int star1;
    private int star2;
    private int star3;
    private int star4;
    private int star5;
    private String veduDate;

    public String getBirthDate() {
        return birthDate;
    }

    public String getSexCd() {
        return sexCd;
    }

    public int getStar1() {
        return star1;
    }

    public int getStar2() {
        return star2;
    }

    public int getStar3() {
        return star3;
    }

    public int getStar4() {
        return star4;
    }

    public int getStar5() {
        return star5;
    }

    public String getVeduDate() {
        return veduDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public void setSexCd(String sexCd) {
        this.sexCd = sexCd;
    }

    public void setStar1(int star1) {
        this.star1 = star1;
    }

    public void setStar2(int star2) {
        this.star2 = star2;
    }

    public void setStar3(int star3) {
        this.star3 = star3;
    }

    public void setStar4(int star4) {
        this.star4 = star4;
    }

    public void setStar5(int star5) {
        this.star5 = star5;
    }

    public void setVeduDate(String veduDate) {
        this.veduDate = veduDate;
    }
}
