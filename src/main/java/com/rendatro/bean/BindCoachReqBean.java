/*
 * Wraps a BindCoachBean together with a separate top-level cid. That cid is independent of the
 * wrapped bean's own cid, and nothing here keeps the two equal.
 */
package com.rendatro.bean;

import java.io.Serializable;

public class BindCoachReqBean implements Serializable {

    private BindCoachBean bsUserBind;
    private long cid;/*当前接口调用为1，绑定时为cid*/

    public BindCoachBean getBsUserBind() {
        return bsUserBind;
    }

    public long getCid() {
        return cid;
    }

    public void setBsUserBind(BindCoachBean bsUserBind) {
        this.bsUserBind = bsUserBind;
    }

    public void setCid(long cid) {
        this.cid = cid;
    }

}
