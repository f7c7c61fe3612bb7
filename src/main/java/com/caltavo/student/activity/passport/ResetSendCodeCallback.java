/*
 * Handles the reply to a verification-code request from ResetPasswordActivity. On success it shows
 * a confirmation and starts a Timer that runs a ResetCountdownTask, which drives the countdown on
 * the activity's send button. A network failure or a rejected request makes the button clickable
 * again so the user can retry.
 */
package com.caltavo.student.activity.passport;

import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.Timer;

// 重置密码发送验证码回调
class ResetSendCodeCallback implements ResultCallback<NetBaseBean> {
    final ResetPasswordActivity activity;

    ResetSendCodeCallback(ResetPasswordActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        this.activity.sendCodeButton.setClickable(true);
        this.activity.showToast(this.activity.getString(R.string.network_unstable));
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(NetBaseBean netBaseBean) {
        this.activity.dismissLoadingDialog();
        if (netBaseBean.isSuccess()) {
            this.activity.showToast(this.activity.getString(R.string.send_code_success));
            this.activity.countdownTask = new ResetCountdownTask(this);
            this.activity.countdownTimer = new Timer();
            // Delay and period are both 1000 ms, so the first tick comes one second after success
            // and one tick follows each second.
            this.activity.countdownTimer.schedule(this.activity.countdownTask, 1000, 1000);
        } else {
            this.activity.sendCodeButton.setClickable(true);
            this.activity.showToast(netBaseBean.getMsg());
        }
    }
}
