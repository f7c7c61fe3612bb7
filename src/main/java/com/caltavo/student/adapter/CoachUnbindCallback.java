/*
 * Handles the server reply to a coach-unbind request, reaching the hosting activity through the
 * chain of parent listeners back to the adapter. Both onFailure and onSuccess first dismiss the
 * loading dialog that the confirm step showed; a successful reply returns the new coach binding to
 * the caller and closes the activity.
 */
package com.caltavo.student.adapter;

import android.content.Intent;

import com.rendatro.bean.BindCoachBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class CoachUnbindCallback implements ResultCallback<NetBaseBean> {

    final CoachUnbindDialogListener2 parent;

    CoachUnbindCallback(CoachUnbindDialogListener2 parent) {
        this.parent = parent;
    }

    @Override
    public void onFailure() {
        parent.parent.adapter.activity.dismissLoadingDialog();
        parent.parent.adapter.activity.showToast(parent.parent.adapter.activity.getString(R.string.tip_sys_err));
    }

    @Override
    public void onSuccess(NetBaseBean res) {
        parent.parent.adapter.activity.dismissLoadingDialog();
        if (res.isSuccess()) {
            try {
                BindCoachBean bean = res.getObjectData(BindCoachBean.class);
                parent.parent.adapter.activity.showToast(res.getMsg());

                Intent intent = new Intent();
                intent.putExtra("bindCoachBean", bean);
                // The caller receives result code 1 with the parsed bean under the bindCoachBean
                // extra.
                parent.parent.adapter.activity.setResult(1, intent);
                parent.parent.adapter.activity.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // Code -3 goes to the activity's logout2 with the server message instead of a plain
            // toast.
            if (res.getCode() == -3) {
                parent.parent.adapter.activity.logout2(res.getMsg());
            } else {
                parent.parent.adapter.activity.showToast(res.getMsg());
            }
        }
    }
}
