/*
 * Handles the registration reply for RegisterActivity, closing the loading dialog first. On
 * success the returned StudentBean is saved with its token and sid and with the phone and password
 * typed into the form, published in AppConstants, and MainActivity is started with isGotoTwo set
 * to false. A null bean or a network failure shows the unstable-network toast. A non-success reply
 * shows the server message.
 */
package com.caltavo.student.activity.passport;

import android.content.Intent;

import com.rendatro.bean.StudentBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

// 注册回调
class RegisterCallback implements ResultCallback<NetBaseBean> {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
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
            try {
                StudentBean studentBean = netBaseBean.getObjectData(StudentBean.class);
                // A null bean returns before getToken or getSid is called, so nothing is saved and
                // no screen opens.
                if (studentBean == null) {
                    this.activity.showToast(this.activity.getString(R.string.network_unstable));
                    return;
                }

                PrefsStore.saveStudentInfo(this.activity.context, studentBean);
                PrefsStore.setToken(this.activity.context, studentBean.getToken());
                PrefsStore.setSid(this.activity.context, String.valueOf(studentBean.getSid()));
                // The phone field is stored as the account, just as LoginCallback stores the typed
                // login username.
                PrefsStore.setAccount(this.activity.context, this.activity.phoneEdit.getText().toString());
                PrefsStore.setPassword(this.activity.context, this.activity.passwordEdit.getText().toString());

                AppConstants.student = studentBean;
                // userAccount is set to the token, not the phone number.
                AppConstants.userAccount = studentBean.getToken();

                Intent intent = new Intent(this.activity.context, MainActivity.class);
                intent.putExtra("isGotoTwo", false);
                this.activity.context.startActivity(intent);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            this.activity.showToast(netBaseBean.getMsg());
        }
    }
}
