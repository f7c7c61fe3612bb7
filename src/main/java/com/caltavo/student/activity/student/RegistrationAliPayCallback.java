/*
 * Handles the server reply that should carry Alipay order data for the registration screen. The
 * loading dialog closes first. A successful reply is parsed into an AliPayTaskBean and passed to
 * activity.pay. Code -3 logs out, and other errors or network failures show a toast.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.AliPayTaskBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class RegistrationAliPayCallback implements ResultCallback<NetBaseBean> {

    final RegistrationActivity activity;

    RegistrationAliPayCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        activity.dismissLoadingDialog();
        if (bean.isSuccess()) {
            try {
                AliPayTaskBean payTaskBean = bean.getObjectData(AliPayTaskBean.class);
                // A missing parsed order is treated like a network error. A JSONException is only
                // printed, so the user sees no message in that case.
                if (payTaskBean == null) {
                    activity.showToast(activity.getString(R.string.network_error_and_check));
                    return;
                }
                activity.pay(payTaskBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (bean.getCode() == -3) {
                activity.logout2(bean.getMsg());
            } else {
                activity.showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.network_error_and_check));
    }
}
