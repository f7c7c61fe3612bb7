/*
 * Immutable carrier of one int result, set in the constructor and read through getResult.
 */
package com.rendatro.bean;

public class MyMapEvent {
    private int   result;
    public MyMapEvent(int result)
    {
        this.result=result;
    }

    public int getResult() {
        return result;
    }
}
