/*
 * Adapts OkHttpUtils string callbacks to a ResultCallback. Responses are logged, parsed into
 * NetBaseBean and passed on, while transport errors are logged and reported as a bare failure.
 */
package com.caltavo.student.net;

import com.rendatro.helper.Logger;
import com.energy.http.callback.StringCallback;
import com.squareup.okhttp.Request;
import com.caltavo.student.bean.NetBaseBean;

final class ResponseCallback extends StringCallback {

    final ResultCallback<NetBaseBean> callback;

    ResponseCallback(ResultCallback<NetBaseBean> c) {
        callback = c;
    }

    @Override
    public void onResponse(Object response) {
        handleResponse((String) response);
    }

    public void handleResponse(String response) {
        Logger.info("onResponse", response);
        NetBaseBean data = NetBaseBean.getObjectFromJson(response);
        // Every delivered body goes to onSuccess, so the caller must inspect the parsed bean
        // itself.
        callback.onSuccess(data);
    }

    @Override
    public void onError(Request request, Exception e) {
        Logger.info("onError", request.toString() + "\n" + e.getMessage());
        callback.onFailure();
    }
}
