/*
 * Applies a page of unpaid orders to UnPaidOrderListFragment. Every path of both callbacks closes
 * the loading dialog, calls delayStopRefresh and ends with loadingMore false, so the next load is
 * a fresh one unless the load-more listener sets the flag again. A first load resets pageIndex to
 * 1 and replaces the orders, while a load-more appends them. A failed load-more steps pageIndex
 * back by one.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.UnpaidOrderTaskBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class UnPaidOrderRequestCallback implements ResultCallback<NetBaseBean> {

    final UnPaidOrderListFragment owner;

    UnPaidOrderRequestCallback(UnPaidOrderListFragment base) {
        owner = base;
    }

    @Override
    public void onFailure() {
        owner.dismissLoadingDialog();
        owner.delayStopRefresh();
        owner.showToast(owner.getString(R.string.none_network));
        if (owner.loadingMore) {
            owner.pageIndex--;
        }
        owner.loadingMore = false;
    }

    @Override
    public void onSuccess(NetBaseBean result) {
        owner.dismissLoadingDialog();
        owner.delayStopRefresh();
        if (result.isSuccess()) {
            try {
                UnpaidOrderTaskBean unpaidOrderTask = result.getObjectData(UnpaidOrderTaskBean.class);
                if (unpaidOrderTask == null) {
                    owner.showToast(owner.getString(R.string.none_network));
                    if (owner.loadingMore) {
                        owner.pageIndex--;
                    }
                    owner.loadingMore = false;
                    return;
                }
                // Rounds up: 25 orders with max 10 gives 3 pages, and 20 gives 2. Max must be
                // nonzero.
                owner.totalPages = (unpaidOrderTask.getTotalNum() + unpaidOrderTask.getMax() - 1) / unpaidOrderTask.getMax();
                // On success loadingMore is reset after the response is applied.
                if (!owner.loadingMore) {
                    owner.pageIndex = 1;
                    // Unlike the search callbacks, the list is cleared before checking for data,
                    // so a null first page empties the list.
                    owner.orders.clear();
                    if (unpaidOrderTask.getSearchData() != null) {
                        owner.orders.addAll(unpaidOrderTask.getSearchData());
                    }
                    owner.adapter.notifyDataSetChanged();
                    owner.listView.setSelection(0);
                } else {
                    if (unpaidOrderTask.getSearchData() != null) {
                        owner.orders.addAll(unpaidOrderTask.getSearchData());
                    }
                    owner.adapter.notifyDataSetChanged();
                }
                owner.updateEmptyView();
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Also runs after a caught JSONException.
            owner.loadingMore = false;
        } else {
            if (owner.loadingMore) {
                owner.pageIndex--;
            }
            // Codes -3 and -4 both clear the shown orders. -3 also logs out, while -4 shows no
            // message.
            if (result.getCode() == -3) {
                owner.orders.clear();
                owner.adapter.notifyDataSetChanged();
                owner.updateEmptyView();
                owner.logout(result.getMsg());
            } else if (result.getCode() == -4) {
                owner.orders.clear();
                owner.adapter.notifyDataSetChanged();
                owner.updateEmptyView();
            } else {
                owner.showToast(result.getMsg());
            }
            owner.loadingMore = false;
        }
    }
}
