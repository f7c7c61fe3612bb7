/*
 * Turns messages posted to the payment order screen into user feedback. A what = 1 message carries
 * the raw payment result string, which PayResult parses into a status code. The status picks a
 * toast, and every status except 9000 also leads to jumpToMain(0). A what = 2 message only shows
 * its object as a check result, and other codes are ignored.
 */
package com.caltavo.student.activity.student;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.rendatro.pay.PayResult;
import com.caltavo.student.R;

/**
 * Handles the payment result posted with what = 1 and a check result posted with what = 2;
 * jumpToMain gets 1 only for status 9000.
 */
class PaymentOrderResultHandler extends Handler {

    final PaymentOrderActivity activity;

    PaymentOrderResultHandler(PaymentOrderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                // msg.obj must be the result String; any other object type fails this cast.
                PayResult payResult = new PayResult((String) msg.obj);
                payResult.parseResult();
                String resultStatus = payResult.getResultStatus();
                if (TextUtils.equals(resultStatus, "9000")) {
                    activity.showToast(activity.getString(R.string.pay_success));
                    // jumpToMain(1) runs only for way 2 or 1; any other way gets the
                    // success toast alone.
                    if (activity.way == 2) {
                        activity.jumpToMain(1);
                    } else if (activity.way == 1) {
                        activity.jumpToMain(1);
                    }
                } else if (TextUtils.equals(resultStatus, "8000")) {
                    // Status 8000 shows the in-progress toast but otherwise takes the same
                    // jumpToMain(0) route as a failure.
                    activity.showToast(activity.getString(R.string.paying));
                    activity.jumpToMain(0);
                } else {
                    activity.showToast(activity.getString(R.string.pay_failed));
                    activity.jumpToMain(0);
                }
                break;
            case 2:
                activity.showToast("检查结果为：" + msg.obj);
                break;
            default:
                break;
        }
    }
}
