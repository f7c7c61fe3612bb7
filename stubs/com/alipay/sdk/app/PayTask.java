/*
 * Stand-in for the Alipay SDK's PayTask: there is no payment service, so pay() answers that the
 * payment was not made (resultStatus 6001, cancelled), in the resultStatus={..};memo={..};result={..}
 * form. Only a test's own call to setAccountPays(true) makes it answer paid (9000) with the order
 * in the result; a() (is there an account to pay with) answers the same setting.
 */
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    private static volatile boolean accountPays;

    /** For tests only: whether the next payments are made. */
    public static void setAccountPays(boolean pays) {
        accountPays = pays;
    }

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (accountPays) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "}";
        }
        return "resultStatus={6001};memo={用户取消};result={}";
    }

    public boolean a() {
        return accountPays;
    }
}
