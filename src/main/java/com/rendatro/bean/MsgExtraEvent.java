/*
 * Carries one int result fixed at construction. REFRESH_UI (1) and REFRESH_UI_PERSONAL_INFO (2)
 * are codes callers may pass, but the constructor accepts any int.
 */
package com.rendatro.bean;

public class MsgExtraEvent {
    private int   result;
    public static int REFRESH_UI = 1;
    public static int REFRESH_UI_PERSONAL_INFO = 2;

    public MsgExtraEvent(int result)
    {
        this.result=result;
    }

    public int getResult() {
        return result;
    }
}
