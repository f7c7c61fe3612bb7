package com.rendatro.pay;

/**
 * The result string the Alipay SDK returns, e.g.
 * resultStatus={9000};memo={...};result={...}. Status 9000 is paid, 8000 is still being
 * processed, anything else failed or was cancelled.
 */
public class PayResult {

    private static final String STATUS_KEY = "resultStatus={";

    private final String raw;
    private String resultStatus;

    public PayResult(String raw) {
        this.raw = raw;
    }

    /**
     * Reads the status out of the raw string; it stays null when the string has none.
     */
    public void parseResult() {
        int start = raw.indexOf(STATUS_KEY);
        if (start < 0) {
            return;
        }
        start += STATUS_KEY.length();
        int end = raw.indexOf('}', start);
        if (end < 0) {
            return;
        }
        resultStatus = raw.substring(start, end);
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
