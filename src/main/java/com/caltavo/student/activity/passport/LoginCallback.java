/*
 * Handles the student-login reply for LoginActivity. A parsed StudentBean is kept on the activity,
 * saved with its token and sid and with the account and password typed into the form, and
 * published through AppConstants. Then loadSettings runs if isOutOfServiceArea is true, otherwise
 * loadConfig. Chat login and alias sending follow, both with the sid. A null bean or a non-success
 * reply closes the loading dialog and shows a toast.
 */
package com.caltavo.student.activity.passport;

import com.rendatro.bean.StudentBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

// 学员登录回调
class LoginCallback implements ResultCallback<NetBaseBean> {
    final LoginActivity activity;

    LoginCallback(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure() {
        this.activity.showToast(this.activity.getString(R.string.network_unstable));
        this.activity.dismissLoadingDialog();
    }

    @Override
    public void onSuccess(NetBaseBean netBaseBean) {
        if (netBaseBean.isSuccess()) {
            try {
                this.activity.studentBean = netBaseBean.getObjectData(StudentBean.class);
                // A null bean ends the flow here, before getSid and getToken would dereference it.
                if (this.activity.studentBean == null) {
                    this.activity.dismissLoadingDialog();
                    this.activity.showToast(this.activity.getString(R.string.network_unstable));
                    return;
                }

                // The sid is converted to a string once and reused for storage, chat login and the
                // alias.
                String sid = String.valueOf(this.activity.studentBean.getSid());

                PrefsStore.saveStudentInfo(this.activity.context, this.activity.studentBean);
                PrefsStore.setToken(this.activity.context, this.activity.studentBean.getToken());
                PrefsStore.setSid(this.activity.context, sid);
                // Account and password are read from the edit fields when the reply arrives, not
                // taken from the reply.
                PrefsStore.setAccount(this.activity.context, this.activity.usernameEdit.getText().toString());
                PrefsStore.setPassword(this.activity.context, this.activity.passwordEdit.getText().toString());

                AppConstants.student = this.activity.studentBean;
                // userAccount receives the token, not the typed account name.
                AppConstants.userAccount = this.activity.studentBean.getToken();

                if (this.activity.isOutOfServiceArea()) {
                    this.activity.loadSettings();
                } else {
                    this.activity.loadConfig();
                }

                this.activity.loginChat(sid);
                this.activity.sendAliasMessage(sid);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.activity.dismissLoadingDialog();
            this.activity.showToast(netBaseBean.getMsg());
        }
    }
}
