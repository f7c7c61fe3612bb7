/*
 * Runs one Alipay payment for the registration screen and hands the raw result string back through
 * payHandler.
 */
package com.caltavo.student.activity.student;

import android.os.Message;

import com.alipay.sdk.app.PayTask;

class RegistrationAliPayRunnable implements Runnable {

    final RegistrationActivity activity;

    final String payInfo;

    RegistrationAliPayRunnable(RegistrationActivity activity, String payInfo) {
        this.activity = activity;
        this.payInfo = payInfo;
    }

    @Override
    public void run() {
        // PayTask.pay blocks until the payment flow ends, so this runnable belongs on a background
        // thread.
        PayTask alipay = new PayTask(activity);
        String result = alipay.pay(payInfo);
        // The raw result goes to payHandler with what = 1.
        Message msg = new Message();
        msg.what = 1;
        msg.obj = result;
        activity.payHandler.sendMessage(msg);
    }
}
