/*
 * Pairs a CoachDetailsBean with an ArrayList of ImpressBean items from the imported tagcloud
 * library. Both are null until set, and the list is kept by reference, not copied.
 */
package com.rendatro.bean;

import com.fyales.tagcloud.library.ImpressBean;

import java.util.ArrayList;

/**
 * 教练详情及印象标签
 */
public class CoachDetailsMoreBean {

    private CoachDetailsBean bsCoach;
    private ArrayList<ImpressBean> impressList;

    public CoachDetailsBean getBsCoach() {
        return bsCoach;
    }

    public ArrayList<ImpressBean> getImpressList() {
        return impressList;
    }

    public void setBsCoach(CoachDetailsBean bsCoach) {
        this.bsCoach = bsCoach;
    }

    public void setImpressList(ArrayList<ImpressBean> impressList) {
        this.impressList = impressList;
    }
}
