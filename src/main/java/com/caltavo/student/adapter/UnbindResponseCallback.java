/*
 * Handles the unbind request's result on the owning adapter's context, reached through the
 * UnbindDialogCallback and CoachUnbindDialogListener chain. Both failure and success first dismiss
 * the loading dialog, then report or act on the outcome.
 */
package com.caltavo.student.adapter;

import android.content.Intent;

import com.rendatro.bean.BindCoachBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class UnbindResponseCallback implements ResultCallback<NetBaseBean> {
    final UnbindDialogCallback owner;
    UnbindResponseCallback(UnbindDialogCallback owner) {
        this.owner = owner;
    }
    @Override
    public void onFailure() {
        owner.owner.adapter.context.dismissLoadingDialog();
        owner.owner.adapter.context.showToast(owner.owner.adapter.context.getString(R.string.network_error));
    }

    @Override
    public void onSuccess(NetBaseBean netBaseBean) {
        owner.owner.adapter.context.dismissLoadingDialog();
        // On success the parsed BindCoachBean is returned as result code 1 under bindCoachBean and
        // the screen finishes. If parsing throws JSONException the trace is printed and the screen
        // stays open with no toast.
        if (netBaseBean.isSuccess()) {
            try {
                BindCoachBean bndCoachBean = netBaseBean.getObjectData(BindCoachBean.class);
                owner.owner.adapter.context.showToast(netBaseBean.getMsg());
                Intent intent = new Intent();
                intent.putExtra("bindCoachBean", bndCoachBean);
                owner.owner.adapter.context.setResult(1, intent);
                owner.owner.adapter.context.finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (netBaseBean.getCode() == -3) {
            owner.owner.adapter.context.logout2(netBaseBean.getMsg());
        } else {
            owner.owner.adapter.context.showToast(netBaseBean.getMsg());
        }
    }
}
