/*
 * Immutable carrier of a single int result, fixed in the constructor and only readable afterwards.
 */
package com.rendatro.bean;

public class MsgEvent {
    private int   result;
    public MsgEvent(int result)
    {
        this.result=result;
    }

    public int getResult() {
        return result;
    }
}
