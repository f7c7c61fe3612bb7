/*
 * Handles the response to an unpaid-order cancel request for UnPaidOrderListFragment. The loading
 * dialog is closed in every path. On success one order is removed and the list is refreshed, code
 * -3 logs out, and other server errors show the server's message.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

class CancelOrderRequestCallback implements ResultCallback<NetBaseBean> {

    final UnPaidOrderListFragment owner;

    CancelOrderRequestCallback(UnPaidOrderListFragment base) {
        owner = base;
    }

    @Override
    public void onFailure() {
        owner.dismissLoadingDialog();
        owner.showToast(owner.getString(R.string.none_network));
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        owner.dismissLoadingDialog();
        if (result.isSuccess()) {
            owner.showToast(owner.getString(R.string.cancel_order_success));
            // Removes the entry chosen by totalCount, which DeleteOrderDialogCallback sets to the
            // confirmed row's position.
            owner.orders.remove(owner.totalCount);
            owner.adapter.notifyDataSetChanged();
            owner.updateEmptyView();
        } else if (result.getCode() == -3) {
            owner.logout(result.getMsg());
            owner.updateEmptyView();
        } else {
            owner.showToast(result.getMsg());
        }
    }
}
