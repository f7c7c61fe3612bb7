/*
 * Runnable that closes the dialog held by the chat login callback, logs out of the chat manager
 * and then shows the account logout error toast through that callback's fragment.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;
import com.caltavo.student.easechat.chatuidemo.ChatManager;

class LogoutTask implements Runnable {
	
	final ChatLoginCallback fragment;
	
	LogoutTask(ChatLoginCallback fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		fragment.dialog.dismiss();
		// 注销环信的登录
		ChatManager.getInstance().logout(true, null);
		fragment.fragment.showToast(fragment.fragment.getResources().getString(
				R.string.sign_tab_account_logout_error));
	}

}
