/*
 * Serializable, mutable record of one region entry for a sortable list: label, sort letters, code,
 * parent code and two int flags. Every accessor reads or writes its field directly.
 */
package com.rendatro.bean;

import java.io.Serializable;

public class SortModelBean implements Serializable{

    private static final long serialVersionUID = 1;

    private String label;//*地区名称 （自由文字）
    /**
     * Not derived from label here; callers must set it, and it is null when unset.
     */
    private String sortLetters;//拼音首字母
    private String code;//*地区编码
    /**
     * isOpen and hotArea are ints rather than booleans, and any value is accepted.
     */
    private int isOpen;//*是否开通
    private int hotArea;//*是否热门地区
    /**
     * Links regions by code. The class holds no list of children, so building a tree is left to
     * callers.
     */
    private String parentCode;//*父级地区编码


    public String getCode() {
        return code;
    }

    public int getHotArea() {
        return hotArea;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public String getLabel() {
        return label;
    }

    public String getParentCode() {
        return parentCode;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setHotArea(int hotArea) {
        this.hotArea = hotArea;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public void setParentCode(String parentCode) {
        this.parentCode = parentCode;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
