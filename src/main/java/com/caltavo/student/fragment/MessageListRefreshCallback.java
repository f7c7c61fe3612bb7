/*
 * Rebuilds MessageListFragment's list from a fetch of TYPE_FIRST messages, scoping every cache
 * count, delete and query to the user id read from PrefsStore into pendingIds. New server messages
 * are listed first and this user's cached rows after them, once the cache has been trimmed so that
 * cached plus new rows come to at most 50. The activity's pending tab and info flag are then set
 * according to whether anything new arrived. Error codes follow the same handling as the other
 * list callbacks.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.MessageBean;
import com.rendatro.helper.PrefsStore;
import com.caltavo.student.R;
import com.caltavo.student.activity.student.MessageActivity;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.database.MessageDao;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class MessageListRefreshCallback implements ResultCallback<NetBaseBean> {

    final MessageListFragment fragment;

    MessageListRefreshCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onSuccess(NetBaseBean resultBean) {
        fragment.dismissLoadingDialog();
        // scheduleRefresh runs before the success check, so it happens whatever the reply.
        fragment.scheduleRefresh();
		if (resultBean.isSuccess()) {
            // pendingIds is re-read before any cache access so that the count, the deletes and the
            // query all use the same user.
            fragment.pendingIds = PrefsStore.getSid(fragment.getActivity());
			if (fragment.selectedMessages.size() > 0)
                fragment.selectedMessages.clear();
			if (fragment.messages.size() > 0)
                fragment.messages.clear();
			try {
                // If parsing throws, selectedMessages stays empty (it was just cleared), and the
                // list shows only this user's cached rows.
                fragment.selectedMessages.addAll(resultBean.getArrayData(MessageBean.class));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int localSize = (int) fragment.messageDao.countByTypeForUser(MessageDao.TYPE_FIRST, fragment.pendingIds);
			int keepSize = localSize + fragment.selectedMessages.size();
			// keep at most 50 messages in the local cache
			if (keepSize > 50) {
				// Example: 48 cached rows for this user plus 7 new ones gives keepSize 55, so
				// deleteFirstOfTypeForUser runs 5 times, leaving 43 cached rows and 7 new ones.
				for (int i = 0; i < keepSize - 50; i++) {
					fragment.messageDao.deleteFirstOfTypeForUser(MessageDao.TYPE_FIRST, fragment.pendingIds);
				}
			}
            // buildIdList runs after selectedMessages is refilled, before the merge into messages;
            // selectedIds is later passed to markRead.
            fragment.buildIdList();
            fragment.messages.addAll(fragment.selectedMessages);
            fragment.messages.addAll(fragment.messageDao.queryByTypeForUser(MessageDao.TYPE_FIRST, fragment.pendingIds));
            fragment.adapter.notifyDataSetChanged();
            fragment.updateEmptyState();
			// With no new messages, tab 0 is set and the info flag is cleared. With new messages
			// and firstTab 0, selectedIds are marked read with "2", tab 2 is set and the flag is
			// cleared; otherwise tab 1 is set.
			if (fragment.selectedMessages.size() < 1) {
				((MessageActivity) fragment.getActivity()).setPendingTab(0);
				PrefsStore.setInfoState(fragment.getActivity(), false);
			} else {
				if (fragment.firstTab == 0) {
					fragment.markRead(fragment.selectedIds, "2");
					((MessageActivity) fragment.getActivity()).setPendingTab(2);
					PrefsStore.setInfoState(fragment.getActivity(), false);
				} else {
					((MessageActivity) fragment.getActivity()).setPendingTab(1);
				}
			}
		} else {
			// Code -3 empties the list and logs out, -4 only refreshes the empty state, and any
			// other code shows the server message.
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
        fragment.dismissLoadingDialog();
        if (fragment.messages.size() > 0)
            fragment.messages.clear();
        // On network failure the list is rebuilt from this user's cached rows only, with no new
        // messages.
        fragment.pendingIds = PrefsStore.getSid(fragment.getActivity());
        fragment.messages.addAll(fragment.messageDao.queryByTypeForUser(MessageDao.TYPE_FIRST, fragment.pendingIds));
        fragment.adapter.notifyDataSetChanged();
        fragment.updateEmptyState();
        fragment.scheduleRefresh();
        fragment.showToast(fragment.getString(R.string.net_failure));
	}
}
