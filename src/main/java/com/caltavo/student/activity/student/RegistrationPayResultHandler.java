/*
 * Passes payment results posted to the registration screen on to showPayResult. A what = 1 message
 * carries the raw result string, which PayResult parses into a status. A what = 2 message shows
 * its object as a check result toast.
 */
package com.caltavo.student.activity.student;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rendatro.pay.PayResult;

class RegistrationPayResultHandler extends Handler {

    final RegistrationActivity activity;

    RegistrationPayResultHandler(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parseResult();
                String resultStatus = payResult.getResultStatus();
                // All three branches make the same call, so every status, including null, reaches
                // showPayResult unchanged.
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.showPayResult(resultStatus);
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    activity.showPayResult(resultStatus);
                } else {
                    activity.showPayResult(resultStatus);
                }
                break;
            case 2:
                activity.showToast("检查结果为：" + msg.obj);
                break;
        }
    }
}
