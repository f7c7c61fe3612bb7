/*
 * Immutable holder of one boolean flag set in the constructor. getResult returns that flag, in the
 * same style as the int-result event classes.
 */
package com.rendatro.bean;

public class ShowSignTipEvent {
    private boolean   isShowSignTip;
    public ShowSignTipEvent(boolean isShowSignTip)
    {
        this.isShowSignTip=isShowSignTip;
    }

    public boolean getResult() {
        return isShowSignTip;
    }
}
