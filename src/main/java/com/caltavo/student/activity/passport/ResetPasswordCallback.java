/*
 * Handles the answer to a forgotten-password reset: a network failure shows a toast, a server
 * refusal shows the server's message and keeps the screen open, and success clears the saved
 * password, sets result code 1 and closes the screen.
 */
package com.caltavo.student.activity.passport;

import com.caltavo.student.R;
import android.content.Intent;

import com.rendatro.helper.PrefsStore;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class ResetPasswordCallback implements ResultCallback<NetBaseBean> {
  final ResetPasswordActivity activity;

  ResetPasswordCallback(ResetPasswordActivity resetPasswordActivity)  {
    this.activity = resetPasswordActivity;
  }

  @Override
  public void onFailure() {
    this.activity.showToast(this.activity.getString(R.string.network_not_available));
    this.activity.dismissLoadingDialog();
  }

  @Override
  public void onSuccess(NetBaseBean netBaseBean) {
    this.activity.dismissLoadingDialog();
    if(netBaseBean.isSuccess()){
      PrefsStore.setPassword(this.activity.context, null);
      this.activity.showToast(netBaseBean.getMsg());
      Intent data = new Intent();
      // LoginActivity clears its password field on result code 1.
      this.activity.setResult(1, data);
      this.activity.finish();
    }else{
      this.activity.showToast(netBaseBean.getMsg());
    }
  }

}
