/*
 * Handles the coupon reply for LoginActivity. The loading dialog is closed first, and a successful
 * reply is parsed into StudentCouponBean and saved. For both success and non-success replies, a
 * MyMapEvent(1) is posted on the default EventBus and the activity finishes. If the launching
 * intent's extras hold plan == 1, MainActivity is started first.
 */
package com.caltavo.student.activity.passport;

import de.greenrobot.event.EventBus;
import android.content.Intent;

import com.rendatro.bean.MyMapEvent;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.MainActivity;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

// 获取优惠券回调
class LoginCouponCallback implements ResultCallback<NetBaseBean> {
    final LoginActivity activity;

    LoginCouponCallback(LoginActivity activity) {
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
                StudentCouponBean studentCouponBean = netBaseBean.getObjectData(StudentCouponBean.class);
                PrefsStore.saveCoupon(this.activity.context, studentCouponBean);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Posted for non-success replies too, but not from onFailure.
        EventBus.getDefault().post(new MyMapEvent(1));
        // With no extras the activity just closes. A missing "plan" key makes Bundle.getInt return
        // 0, which also skips MainActivity.
        if (this.activity.getIntent().getExtras() == null) {
            this.activity.finish();
            return;
        }

        if (this.activity.getIntent().getExtras().getInt("plan") == 1) {
            Intent intent = new Intent(this.activity.context, MainActivity.class);
            this.activity.context.startActivity(intent);
        }
        this.activity.finish();
    }
}
