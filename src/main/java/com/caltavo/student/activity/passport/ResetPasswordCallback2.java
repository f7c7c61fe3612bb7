/*
 * Handles the reset-password reply for ResetPasswordActivity, closing the loading dialog first. On
 * success it clears the stored password, shows the server message, sets result code 1 with an
 * empty intent and finishes. Otherwise only the server message is shown and the screen stays open.
 */
package com.caltavo.student.activity.passport;

import android.content.Intent;

import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class ResetPasswordCallback2 implements ResultCallback<NetBaseBean> {
    final ResetPasswordActivity activity;

    ResetPasswordCallback2(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        this.activity.showToast(this.activity.getString(R.string.network_unstable));
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(NetBaseBean netBaseBean) {
        this.activity.dismissLoadingDialog();
        if (netBaseBean.isSuccess()) {
            // The stored password is set to null, so the old value no longer sits in PrefsStore
            // after the reset.
            PrefsStore.setPassword(this.activity.context, null);
            this.activity.showToast(netBaseBean.getMsg());

            Intent intent = new Intent();
            this.activity.setResult(1, intent);
            this.activity.finish();
        } else {
            this.activity.showToast(netBaseBean.getMsg());
        }
    }
}
