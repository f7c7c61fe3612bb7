/*
 * Sends each API call as an encrypted, signed POST via OkHttpUtils, with replies routed through
 * ResponseCallback.
 */
package com.caltavo.student.net;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.helper.ApiRequest;
import com.energy.http.OkHttpUtils;
import com.caltavo.student.bean.NetBaseBean;

import java.util.HashMap;
import java.util.Map;

public class HttpClient {

    public static void postRequest(JSONObject pairs, String relative, Map header, String tag, ResultCallback<NetBaseBean> callback) {
        executePost(pairs, relative, header, tag, callback);
    }

    private static void executePost(JSONObject pairs, String relative, Map header, String tag, ResultCallback<NetBaseBean> callback) {
        // The same timestamp feeds both the signature and the URL, keeping the two in step.
        String ms = String.valueOf(System.currentTimeMillis());
        String json = ApiRequest.encryptJson(pairs);
        HashMap<String, String> hd;
        try {
            hd = ApiRequest.requestHeaders(ApiRequest.sign("com.qx.st.and", "", ms));
        } catch (Exception e) {
            e.printStackTrace();
            // If signing fails, the request is still sent, only without the computed headers.
            hd = new HashMap<>();
        }
        if(header != null){
            // Caller headers are merged last, so they override computed headers that have the same
            // key.
            hd.putAll(header);
        }
        OkHttpUtils.postString().content(json).url(ApiRequest.buildUrl(relative, ms)).tag(tag).headers(hd).build().execute(new ResponseCallback(callback));
    }

}
