/*
 * Static request builders for app-wide data such as version checks, notices, banners, feedback and
 * configuration. Each one packs its arguments into a JSON body, posts it through
 * HttpClient.postRequest to one ApiEndpoints path, and delivers the reply to the supplied
 * ResultCallback.
 */
package com.caltavo.student.api;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.config.ApiEndpoints;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.HttpClient;
import com.caltavo.student.net.ResultCallback;

public class SystemApi {

    //最新APP版本号
    public static void checkAppVersion(ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        // The version key is always sent with the same fixed string, whatever build is running.
        data.put("appVersion", "2");
        HttpClient.postRequest(data, ApiEndpoints.appConfigDataApi, null, null, callback);
    }

    //通知详情
    public static void fetchNotice(String aid, ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        data.put("id", aid);
        HttpClient.postRequest(data, ApiEndpoints.advertDetailApi, null, null, callback);
    }

    //首页广告列表
    public static void fetchCityBanners(String cityCode, String typeCd, ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        // typeCd is sent under showTypeCd here, not under typeCd as in fetchUrlConfig.
        data.put("cityCode", cityCode);
        data.put("showTypeCd", typeCd);
        HttpClient.postRequest(data, ApiEndpoints.advertListApi, null, null, callback);
    }

    //升级
    public static void fetchUpgradeInfo(String newVn, String deviceName, String schoolId, ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        data.put("version", newVn);
        data.put("os", deviceName);
        // schoolId is optional: null drops the key entirely, while an empty string is still sent.
        if(schoolId != null) {
            data.put("schoolId", schoolId);
        }
        HttpClient.postRequest(data, ApiEndpoints.studentLastVersionApi, null, null, callback);
    }

    //意见反馈
    public static void sendFeedback(String userId, String content, String sysVersion, String appVersion, String type, ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        // Keys are renamed for the server: content goes out as message, sysVersion as systemType,
        // appVersion as version and type as appType.
        data.put("userId", userId);
        data.put("message", content);
        data.put("systemType", sysVersion);
        data.put("version", appVersion);
        data.put("appType", type);
        HttpClient.postRequest(data, ApiEndpoints.userOpinionApi, null, null, callback);
    }

    //开通城市
    public static void fetchConfig(ResultCallback<NetBaseBean> callback) {
        // Like fetchHomeData, this posts an empty JSON object; only the endpoint differs.
        HttpClient.postRequest(new JSONObject(), ApiEndpoints.openCityListApi, null, null, callback);
    }

    //获取H5地址
    public static void fetchUrlConfig(String tag, String dataVn, ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        // tag and dataVn map to typeCd and urlVersion and are passed through as given.
        data.put("typeCd", tag);
        data.put("urlVersion", dataVn);
        HttpClient.postRequest(data, ApiEndpoints.urlBeanApi, null, null, callback);
    }

    //首页信息
    public static void fetchHomeData(ResultCallback<NetBaseBean> callback) {
        HttpClient.postRequest(new JSONObject(), ApiEndpoints.urlInfoApi, null, null, callback);
    }
}
