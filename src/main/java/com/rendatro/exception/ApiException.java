package com.rendatro.exception;

/**
 * A failure with the code and message the caller gives, e.g. "400001" for unparsable JSON.
 */
public class ApiException extends Exception {

    private static final long serialVersionUID = 1L;

    private final String code;

    public ApiException(String code, String message) {
        super(message);
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
