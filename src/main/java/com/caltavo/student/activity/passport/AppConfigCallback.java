/*
 * Handles the reply to an app-configuration request for LoginActivity. On success the payload is
 * parsed into AppConfigBean, put in the shared AppConstants.appConfig, saved through PrefsStore,
 * and control goes back to the activity's loadConfig. A code of -3 goes to the activity's logout2
 * with the server message. Any other non-success reply, or a network failure, shows a toast and
 * closes the loading dialog.
 */
package com.caltavo.student.activity.passport;

import com.rendatro.bean.AppConfigBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

// 获取应用配置回调
class AppConfigCallback implements ResultCallback<NetBaseBean> {
    final LoginActivity activity;

    AppConfigCallback(LoginActivity activity) {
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
                AppConstants.appConfig = netBaseBean.getObjectData(AppConfigBean.class);
                PrefsStore.saveAppConfig(this.activity.context, AppConstants.appConfig);
                this.activity.loadConfig();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (netBaseBean.getCode() == -3) {
            this.activity.logout2(netBaseBean.getMsg());
            this.activity.dismissLoadingDialog();
        } else {
            this.activity.showToast(netBaseBean.getMsg());
            this.activity.dismissLoadingDialog();
        }
    }
}
