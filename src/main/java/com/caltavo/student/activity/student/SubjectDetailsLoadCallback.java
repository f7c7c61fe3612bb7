/*
 * Merges a page of orders into the subject list. With loading false it resets page to 1 and
 * replaces the orders; with loading true it appends. Fewer than 10 new rows calls
 * isablePullLoad(false), otherwise page is incremented. Then loading is cleared, the adapter
 * notified and the empty view updated.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.OrderBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class SubjectDetailsLoadCallback implements ResultCallback<NetBaseBean> {

	final SubjectDetailsActivity activity;

	SubjectDetailsLoadCallback(SubjectDetailsActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.dismissLoadingDialog();
		activity.scheduleLoad();
		activity.showToast(activity.getString(R.string.warn_network_unuseful));
	}

	@Override
	public void onSuccess(NetBaseBean netBean) {
		activity.dismissLoadingDialog();
		// scheduleLoad is called before the reply is checked, so it also runs for failure codes.
		activity.scheduleLoad();
		if (netBean.isSuccess()) {
			if (!activity.loading) {
				activity.page = 1;
				activity.orders.clear();
				try {
					activity.orders.addAll(netBean.getArrayData(OrderBean.class));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activity.listView.setSelection(0);
				// A first load of 7 rows keeps page at 1 and disables loading; 10 rows moves page
				// to 2.
				if (activity.orders.size() < 10) {
					activity.scheduleLoad();
					activity.listView.isablePullLoad(false);
				} else {
					activity.page++;
				}
			} else {
				ArrayList<OrderBean> orderList = new ArrayList<>();
				try {
					orderList.addAll(netBean.getArrayData(OrderBean.class));
				} catch (JSONException e) {
					e.printStackTrace();
				}
				activity.orders.addAll(orderList);
				// Only the newly fetched rows are counted here, not the whole list.
				if (orderList.size() < 10) {
					activity.scheduleLoad();
					activity.listView.isablePullLoad(false);
				} else {
					activity.page++;
				}
			}
			activity.loading = false;
			activity.adapter.notifyDataSetChanged();
			activity.updateEmptyView();
		} else if (netBean.getCode() == -3) {
            activity.logout2(netBean.getMsg());
		} else {
			activity.showToast(netBean.getMsg());
		}
	}

}
