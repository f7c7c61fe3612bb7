/*
 * Wraps a single int result that is set once in the constructor and only read afterwards.
 */
package com.rendatro.bean;

public class LogoutEvent {
    private int result;

    public LogoutEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
