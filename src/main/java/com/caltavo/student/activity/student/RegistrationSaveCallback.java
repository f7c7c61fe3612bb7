/*
 * Handles the reply to saving the registration form. Success shows the server message and closes
 * the screen. Code -3 logs out with the message, and other errors show it and keep the screen
 * open. A network failure shows a toast. Every path closes the loading dialog.
 */
package com.caltavo.student.activity.student;

import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class RegistrationSaveCallback implements ResultCallback<NetBaseBean> {

    final RegistrationActivity activity;

    RegistrationSaveCallback(RegistrationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        activity.dismissLoadingDialog();
        if (bean.isSuccess()) {
            activity.showToast(bean.getMsg());
            activity.finish();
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
        activity.showToast(activity.getString(R.string.network_error_and_check));
        activity.dismissLoadingDialog();
    }
}
