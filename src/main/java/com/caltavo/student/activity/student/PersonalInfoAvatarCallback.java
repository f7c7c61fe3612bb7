/*
 * Handles the server reply to an avatar upload. Every outcome closes the loading dialog first.
 * Success records the returned head URL and shows the chosen bitmap; code -3 logs out with the
 * server message; other errors and network failures only show a toast.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class PersonalInfoAvatarCallback implements ResultCallback<NetBaseBean> {

    final PersonalInformationActivity activity;

    PersonalInfoAvatarCallback(PersonalInformationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        activity.dismissLoadingDialog();
        if (bean.isSuccess()) {
            activity.showToast(activity.getString(R.string.modify_info_success));
            // The URL is set both on the bean returned by getStudentInfo and on studentBean, but
            // only studentBean is saved.
            PrefsStore.getStudentInfo(activity.context).setHeadUrl(bean.getResponse());
            activity.studentBean.setHeadUrl(bean.getResponse());
            PrefsStore.saveStudentInfo(activity.context, activity.studentBean);
            // The local photoBitmap is shown, not an image fetched from the new URL.
            activity.avatarView.setImageBitmap(activity.photoBitmap);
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
