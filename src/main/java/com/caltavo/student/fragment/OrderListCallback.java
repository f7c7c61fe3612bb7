/*
 * Applies an order-list page reply to OrderListFragment, for both a fresh load and a load-more. It
 * computes totalPages and copies the sign time, cancel limit and forced-sign flag into fragment
 * fields, which OrderListItemClickListener later passes to the details screen. It then replaces or
 * appends the orders. When a load-more fails, currentPage is decremented by one, and every path
 * through both methods clears loadingMore.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.OrderTaskBean;
import com.rendatro.config.AppConstants;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class OrderListCallback implements ResultCallback<NetBaseBean> {

    final OrderListFragment fragment;

    OrderListCallback(OrderListFragment fragment) {
        this.fragment = fragment;
    }

	@Override
	public void onSuccess(NetBaseBean resultBean) {
        fragment.dismissLoadingDialog();
        fragment.stopRefreshDelayed();
		if (resultBean.isSuccess()) {

			// config is refreshed only when the app config is loaded; otherwise the previous value
			// stays.
			if(AppConstants.appConfig != null){
                fragment.config = AppConstants.appConfig.getBsSchoolCfg();
			}

			try {
				// totalPages below is the ceiling of totalNum / max; for example, 45 orders with
				// max 20 gives (45 + 19) / 20 = 3 pages.
				OrderTaskBean taskBean = resultBean.getObjectData(OrderTaskBean.class);
				// A null bean is treated like a network failure: currentPage is rolled back for a
				// load-more, a toast is shown only while the fragment is attached, and loadingMore
				// is cleared before returning.
				if (taskBean == null) {
					if (fragment.loadingMore)
                        fragment.currentPage--;
					if (fragment.isAdded())
                        fragment.showToast(fragment.getString(R.string.net_failure));
                    fragment.loadingMore = false;
					return;
				}
				// 	计算总页数
                fragment.totalPages = (taskBean.getTotalNum() + taskBean.getMax() - 1) / taskBean.getMax();

                fragment.selectedIndex = taskBean.getSignTime();
				// 取消订单
                fragment.orderCount = taskBean.getCancelLimit();
				// 是否开启强制签到
                fragment.statusKey = taskBean.getIsForcedSign();

				// A total of zero empties the list for both a fresh load and a load-more.
				if (taskBean.getTotalNum() == 0) {
                    fragment.orderList.clear();
                    fragment.adapter.notifyDataSetChanged();
				} else {
					// A fresh load resets currentPage to 1, replaces the list and scrolls to the
					// top; a load-more appends to the existing rows. A null searchData leaves the
					// list untouched in both cases.
					if (!fragment.loadingMore) {
                        fragment.currentPage = 1;
						if (taskBean.getSearchData() != null) {

                            fragment.orderList.clear();
                            fragment.orderList.addAll(taskBean.getSearchData());
                            fragment.adapter.notifyDataSetChanged();
                            fragment.listView.setSelection(0);

						}

					} else {
						if (taskBean.getSearchData() != null) {
                            fragment.orderList.addAll(taskBean.getSearchData());
                            fragment.adapter.notifyDataSetChanged();

						}

					}
				}

                fragment.updateEmptyState();
			} catch (JSONException e) {
				e.printStackTrace();
			}

		} else {
			// An error reply during load-more rolls back the page so the same page is requested
			// again next time.
			if (fragment.loadingMore)
                fragment.currentPage--;
			if (resultBean.getCode() == -3){
                fragment.orderList.clear();
                fragment.adapter.notifyDataSetChanged();
                fragment.updateEmptyState();
                fragment.logout(resultBean.getMsg());
            } else if (resultBean.getCode() == -4) {
                fragment.updateEmptyState();
            } else {
                fragment.showToast(resultBean.getMsg());
            }
		}
        // Clearing loadingMore here covers the success, parse-error and error-reply paths, so the
        // next request starts as a fresh load unless the load-more listener sets it again.
        fragment.loadingMore = false;
	}

	@Override
	public void onFailure() {
        fragment.dismissLoadingDialog();
        // stopRefreshDelayed runs on failure as well, so the list's refresh and load-more states
        // still end.
        fragment.stopRefreshDelayed();
        if (fragment.loadingMore)
            fragment.currentPage--;
        if (fragment.isAdded())
            fragment.showToast(fragment.getString(R.string.net_failure));
        fragment.loadingMore = false;
	}

}
