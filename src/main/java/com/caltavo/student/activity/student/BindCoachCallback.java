/*
 * Ends the bind-coach flow that BindCoachClickListener starts, reaching the activity through that
 * listener's field. On success it toasts the server message, returns the parsed BindCoachBean
 * under the extra "bindCoachBean" and closes the screen.
 */
package com.caltavo.student.activity.student;

import android.content.Intent;

import com.rendatro.bean.BindCoachBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class BindCoachCallback implements ResultCallback<NetBaseBean> {
    final BindCoachClickListener parent;

    BindCoachCallback(BindCoachClickListener parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure() {
        parent.activity.dismissLoadingDialog();
        parent.activity.showToast(parent.activity.getString(R.string.system_exception));
    }

    @Override
    public void onSuccess(final NetBaseBean bean) {
        parent.activity.dismissLoadingDialog();
        if (bean.isSuccess()) {
            try {
                BindCoachBean objectData = bean.getObjectData(BindCoachBean.class);
                parent.activity.showToast(bean.getMsg());

                Intent intent = new Intent();
                intent.putExtra("bindCoachBean", objectData);
                // The result code is 1, not RESULT_OK (-1), so the caller's result handling must
                // test for 1.
                parent.activity.setResult(1, intent);
                parent.activity.finish();
            } catch (JSONException e) {
                // On a parse error the stack trace is printed and the screen stays open, with its
                // dialog already dismissed.
                e.printStackTrace();
            }
        } else {
            parent.activity.showToast(bean.getMsg());
        }
    }
}
