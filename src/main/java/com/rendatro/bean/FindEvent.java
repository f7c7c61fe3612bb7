/*
 * Immutable carrier of one int result, fixed at construction with no setter.
 */
package com.rendatro.bean;

public class FindEvent {
    private int result;

    public FindEvent(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }
}
