// Stands in for the EaseMob chat SDK's (obfuscated) exception of a failed chat call, which can't be
// had here. a() is the chat error code.
package com.easemob.f;

public class g extends Exception {

    private final int errorCode;

    public g(int errorCode, String message) {
        super(message);
        this.errorCode = errorCode;
    }

    public int a() {
        return errorCode;
    }
}
