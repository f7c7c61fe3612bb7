/*
 * Finishes the unbind flow started by UnbindCoachClickListener, reaching the activity through that
 * listener. A successful reply parses a BindCoachBean, toasts the server message and hands the
 * bean back as the bindCoachBean extra with result code 1 before closing the screen. An
 * unsuccessful reply or a network failure only toasts.
 */
package com.caltavo.student.activity.student;

import com.caltavo.student.R;
import android.content.Intent;

import com.rendatro.bean.BindCoachBean;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class UnbindCoachCallback implements ResultCallback<NetBaseBean> {

	final UnbindCoachClickListener owner;

	UnbindCoachCallback(UnbindCoachClickListener owner) {
		this.owner = owner;
	}

	@Override
	public void onFailure() {
		this.owner.activity.dismissLoadingDialog();
		this.owner.activity.showToast(this.owner.activity.getString(R.string.network_not_available));
	}

	@Override
	public void onSuccess(NetBaseBean bean) {
		this.owner.activity.dismissLoadingDialog();
		if(bean.isSuccess()) {
			try {
				BindCoachBean bindCoachBean = bean.getObjectData(BindCoachBean.class);
				this.owner.activity.showToast(bean.getMsg());
				Intent intent = new Intent();
				intent.putExtra("bindCoachBean", bindCoachBean);
				this.owner.activity.setResult(1, intent);
				this.owner.activity.finish();
				return;
			} catch (JSONException e) {
				e.printStackTrace();
				return;
			}
		} else {
			this.owner.activity.showToast(bean.getMsg());
		}
	}
}
