/*
 * Handles the reply to a coupon request from CoachListItemFragment. A successful reply's
 * StudentCouponBean is saved to preferences, and its status, owner cid, school id and stage are
 * copied into the stored student info. Every path of onSuccess ends by posting MyMapEvent(1) on
 * the default EventBus exactly once; onFailure posts nothing.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;
import com.rendatro.bean.MyMapEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import de.greenrobot.event.EventBus;

import org.json.JSONException;

class CouponUpdateCallback implements ResultCallback<NetBaseBean> {
    final CoachListItemFragment fragment;

    CouponUpdateCallback(CoachListItemFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        this.fragment.dismissLoadingDialog();
        if (bean.isSuccess()) {
            try {
                StudentCouponBean coupon = bean.getObjectData(StudentCouponBean.class);
                // A success without a coupon object is reported as a network problem. This path
                // posts the event itself and returns early, so the event is not posted twice.
                if (coupon == null) {
                    this.fragment.showToast(this.fragment.getString(R.string.network_not_available));
                    EventBus.getDefault().post(new MyMapEvent(1));
                    return;
                }
                PrefsStore.saveCoupon(this.fragment.getActivity(), coupon);
                // Student info is updated only if some is already stored; otherwise only the
                // coupon is saved.
                StudentBean student = PrefsStore.getStudentInfo(this.fragment.context);
                if (student != null) {
                    student.setStatusCd(coupon.getStatusCd());
                    student.setOwnerCid(coupon.getCid());
                    student.setSchoolId(coupon.getSchoolId());
                    student.setStage(coupon.getStage());
                    PrefsStore.saveStudentInfo(this.fragment.getActivity(), student);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (bean.getCode() == -3) {
            this.fragment.logout(bean.getMsg());
        } else if (bean.getCode() != -4) {
            this.fragment.showToast(bean.getMsg());
        }
        EventBus.getDefault().post(new MyMapEvent(1));
    }

    @Override
    public void onFailure() {
        // No MyMapEvent is posted here, unlike every path of onSuccess.
        this.fragment.dismissLoadingDialog();
        this.fragment.showToast(this.fragment.getString(R.string.network_not_available));
    }
}
