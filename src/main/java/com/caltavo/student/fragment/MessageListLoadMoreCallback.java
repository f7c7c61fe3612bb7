/*
 * Rebuilds MessageListFragment's list from a fetch of TYPE_SECOND messages, placing new server
 * messages first and the cached TYPE_SECOND rows after them. The cache is trimmed beforehand so
 * that cached plus new rows come to at most 50. The activity's pending sub-tab and notification
 * flag are then set according to whether anything new arrived. On network failure, the list is
 * rebuilt from the cache alone.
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

class MessageListLoadMoreCallback implements ResultCallback<NetBaseBean> {

    final MessageListFragment fragment;

    MessageListLoadMoreCallback(MessageListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onSuccess(NetBaseBean resultBean) {
        fragment.dismissLoadingDialog();
        // scheduleRefresh runs before the success check, so it happens whatever the reply.
        fragment.scheduleRefresh();
		if (resultBean.isSuccess()) {
			// Both lists are emptied before refilling. If parsing fails, selectedMessages stays
			// empty and the list shows only cached rows.
			if (fragment.selectedMessages.size() > 0)
                fragment.selectedMessages.clear();
			if (fragment.messages.size() > 0)
                fragment.messages.clear();
			try {
                fragment.selectedMessages.addAll(resultBean.getArrayData(MessageBean.class));
			} catch (JSONException e) {
				e.printStackTrace();
			}
			int localSize = (int) fragment.messageDao.countByType(MessageDao.TYPE_SECOND);
			int keepSize = localSize + fragment.selectedMessages.size();
			// keep at most 50 messages in the local cache
			if (keepSize > 50) {
				for (int i = 0; i < keepSize - 50; i++) {
					fragment.messageDao.deleteFirstOfType(MessageDao.TYPE_SECOND);
				}
			}
            // buildIdList runs once the new messages are in selectedMessages and before they are
            // merged into messages.
            fragment.buildIdList();
            fragment.messages.addAll(fragment.selectedMessages);
            fragment.messages.addAll(fragment.messageDao.queryByType(MessageDao.TYPE_SECOND));
            fragment.adapter.notifyDataSetChanged();
            fragment.updateEmptyState();
			// With no new messages, sub-tab 0 is set and the notification flag is cleared. With
			// new messages and firstTab 1, they are marked read, sub-tab 2 is set and the flag is
			// cleared; otherwise sub-tab 1 is set.
			if (fragment.selectedMessages.size() < 1) {
				((MessageActivity) fragment.getActivity()).setPendingSubTab(0);
                PrefsStore.setNotiState(fragment.getActivity(), false);
			} else {
				if (fragment.firstTab == 1) {
					fragment.markFirstRead();
					((MessageActivity) fragment.getActivity()).setPendingSubTab(2);
                    PrefsStore.setNotiState(fragment.getActivity(), false);
				} else {
					((MessageActivity) fragment.getActivity()).setPendingSubTab(1);
				}
			}
		} else {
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
        // Network failure falls back to the cached TYPE_SECOND rows only, with no trimming or new
        // messages.
        fragment.dismissLoadingDialog();
        if (fragment.messages.size() > 0)
            fragment.messages.clear();
        fragment.messages.addAll(fragment.messageDao.queryByType(MessageDao.TYPE_SECOND));
        fragment.adapter.notifyDataSetChanged();
        fragment.updateEmptyState();
        fragment.scheduleRefresh();
        fragment.showToast(fragment.getString(R.string.net_failure));
	}
}
