/*
 * Applies a student-coupon response for SchoolListItemFragment. It stores the coupon and copies
 * its status, owner cid, school id and stage into the saved student info. Every onSuccess path
 * posts MyMapEvent(1) on EventBus, including parse errors and server errors. onFailure only closes
 * the dialog and shows the none_network text. Code -3 logs out.
 */
package com.caltavo.student.fragment;

import de.greenrobot.event.EventBus;
import com.rendatro.bean.MyMapEvent;
import com.rendatro.bean.StudentBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class CouponRequestCallback implements ResultCallback<NetBaseBean> {

    final SchoolListItemFragment owner;

    CouponRequestCallback(SchoolListItemFragment base) {
        owner = base;
    }

    @Override
    public void onFailure() {
        owner.dismissLoadingDialog();
        owner.showToast(owner.getString(R.string.none_network));

    }

    @Override
    public void onSuccess(NetBaseBean result) {
        owner.dismissLoadingDialog();
        if (result.isSuccess()) {
            try {
                StudentCouponBean coupon = result.getObjectData(StudentCouponBean.class);
                // A success with no coupon data is treated like a network failure. The event is
                // posted here as well, because the return skips the post at the end.
                if (coupon == null) {
                    owner.showToast(owner.getString(R.string.none_network));
                    EventBus.getDefault().post(new MyMapEvent(1));
                    return;
                }
                PrefsStore.saveCoupon(owner.getActivity(), coupon);
                StudentBean userInfo = PrefsStore.getStudentInfo(owner.getActivity());
                // Without saved student info, only the coupon itself is stored.
                if (userInfo != null) {
                    userInfo.setStatusCd(coupon.getStatusCd());
                    userInfo.setOwnerCid(coupon.getCid());
                    userInfo.setSchoolId(coupon.getSchoolId());
                    userInfo.setStage(coupon.getStage());
                    PrefsStore.saveStudentInfo(owner.getActivity(), userInfo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (result.getCode() == -3) {
                owner.logout(result.getMsg());
            } else if (result.getCode() == -4) {
                // no message is shown for this code
            } else {
                owner.showToast(result.getMsg());
            }
        }
        // Also reached after a JSONException, so subscribers are notified even when parsing fails.
        EventBus.getDefault().post(new MyMapEvent(1));
    }
}
