/*
 * Bundles one ConfigBean with an ArrayList of ClassTypeBean entries. Both start null, and the
 * setters keep the given references, so later changes to the list show through getMenuList.
 */
package com.rendatro.bean;

import java.util.ArrayList;

public class AppConfigBean {

    protected ConfigBean bsSchoolCfg;/*驾校表  配置项 json*/
    protected ArrayList<ClassTypeBean> menuList;/*图标表*/

    public ConfigBean getBsSchoolCfg() {
        return bsSchoolCfg;
    }

    public ArrayList<ClassTypeBean> getMenuList() {
        return menuList;
    }

    public void setBsSchoolCfg(ConfigBean bsSchoolCfg) {
        this.bsSchoolCfg = bsSchoolCfg;
    }

    public void setMenuList(ArrayList<ClassTypeBean> menuList) {
        this.menuList = menuList;
    }
}
