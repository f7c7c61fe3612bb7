/*
 * Finds the classOrder entry in the URL list reply, stores its url on the activity and calls
 * setupWebView. Failures show a toast, and code -3 calls logout2.
 */
package com.caltavo.student.activity.student;

import com.rendatro.bean.UrlInfo;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class WebUrlInfoCallback implements ResultCallback<NetBaseBean> {

	final WebActivity activity;

	WebUrlInfoCallback(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFailure() {
		activity.dismissLoadingDialog();
		activity.showToast(activity.getString(R.string.warn_network_unuseful));
	}

	@Override
	public void onSuccess(NetBaseBean netBean) {
		activity.dismissLoadingDialog();
		if (netBean.isSuccess()) {
			try {
				ArrayList infoBeans = netBean.getArrayData(UrlInfo.class);
				// The loop does not stop at a match, so with duplicate classOrder codes the last
				// one wins. With none, activity.url keeps its previous value and setupWebView
				// still runs.
				for (int i = 0; i < infoBeans.size(); i++) {
					UrlInfo bean = (UrlInfo) infoBeans.get(i);
					if (bean.getCode().equals("classOrder")) {
						activity.url = bean.getUrl();
					}
				}
				activity.setupWebView();
			} catch (JSONException e) {
				e.printStackTrace();
			}
		} else if (netBean.getCode() == -3) {
            activity.logout2(netBean.getMsg());
		} else {
			activity.showToast(netBean.getMsg());
		}
	}

}
