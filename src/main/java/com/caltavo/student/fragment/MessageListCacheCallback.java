/*
 * Receives a message-request result for MessageListFragment. On success, and only while the first
 * tab is shown, it stores the fragment's selectedMessages in the local database as TYPE_FIRST
 * rows. Error codes follow the same handling as the other list callbacks.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.database.MessageDao;
import com.caltavo.student.net.ResultCallback;

class MessageListCacheCallback implements ResultCallback<NetBaseBean> {

    final MessageListFragment fragment;

    MessageListCacheCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onSuccess(NetBaseBean resultBean) {
		if (resultBean.isSuccess()) {
			if (fragment.tabIndex == 0) {
                fragment.messageDao.insertAll(MessageDao.TYPE_FIRST, fragment.selectedMessages);
			}
		} else {
			// Code -3 empties the list and logs out with the server message, -4 only refreshes the
			// empty state, and any other code shows the message as a toast.
			if (resultBean.getCode() == -3){
                fragment.messages.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.logout(resultBean.getMsg());
                fragment.updateEmptyState();
            } else if (resultBean.getCode() == -4) {
                fragment.updateEmptyState();
            } else {
                fragment.showToast(resultBean.getMsg());
            }
		}
	}

	@Override
	public void onFailure() {
		fragment.showToast(fragment.getString(R.string.net_failure));
	}
}
