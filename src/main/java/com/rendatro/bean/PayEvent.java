/*
 * Immutable carrier of one int result, set in the constructor and read through getResult.
 */
package com.rendatro.bean;

public class PayEvent {
    private int   result;
    public PayEvent(int result)
    {
        this.result=result;
    }

    public int getResult() {
        return result;
    }
}
