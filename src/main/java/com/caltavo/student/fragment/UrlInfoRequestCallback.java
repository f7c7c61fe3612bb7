/*
 * Looks up the web address for WebFragment. On success it scans the returned UrlInfo list, stores
 * the url of the entry coded "orders" in the fragment, then calls setupWebView. Failures close the
 * loading dialog and show a message, and code -3 logs out.
 */
package com.caltavo.student.fragment;

import com.rendatro.bean.UrlInfo;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;

import org.json.JSONException;

class UrlInfoRequestCallback implements ResultCallback<NetBaseBean> {
    final WebFragment owner;

    UrlInfoRequestCallback(WebFragment base) {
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
            try {
                ArrayList<UrlInfo> urls = result.getArrayData(UrlInfo.class);
                // When several entries have code "orders", the last one wins. With none, owner.url
                // keeps its previous value and setupWebView still runs.
                for (int index = 0; index < urls.size(); index++) {
                    UrlInfo url = urls.get(index);
                    if (url.getCode().equals("orders")) {
                        owner.url = url.getUrl();
                    }
                }
                owner.setupWebView();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (result.getCode() == -3) {
                owner.logout(result.getMsg());
            } else {
                owner.showToast(result.getMsg());
            }
        }
    }
}
