/*
 * Handles the reply to a full name change, applying the name captured when the request was made.
 * On success the name goes into the stored student info, the name view and persisted storage, and
 * photoDialog closes. On an error photoDialog stays open so the name can be sent again.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.StudentBean;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class PersonalInfoNewNameCallback implements ResultCallback<NetBaseBean> {

    final PersonalInformationNewActivity activity;

    /**
     * The name sent with the request, applied only once the server accepts it.
     */
    final String fullName;

    PersonalInfoNewNameCallback(PersonalInformationNewActivity activity, String fullName) {
        this.activity = activity;
        this.fullName = fullName;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        activity.dismissLoadingDialog();
        if (bean.isSuccess()) {
            activity.showToast(bean.getMsg());
            StudentBean studentBean = PrefsStore.getStudentInfo(activity.context);
            // When no info is stored yet, a fresh StudentBean holding only the name is saved.
            if (studentBean == null) {
                studentBean = new StudentBean();
            }
            studentBean.setFullName(fullName);
            activity.nameView.setText(fullName);
            PrefsStore.saveStudentInfo(activity.context, studentBean);
            activity.photoDialog.dismiss();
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
