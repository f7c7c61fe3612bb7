/*
 * Wraps the message calls as static helpers. Each builds a fastjson JSONObject of request fields
 * and passes it to HttpClient.postRequest with a fixed ApiEndpoints address, null for the two
 * middle arguments and the caller's callback. No state is kept between calls, so they can be made
 * in any order.
 */
package com.caltavo.student.api;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.config.ApiEndpoints;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.HttpClient;
import com.caltavo.student.net.ResultCallback;

public class MessageApi {
	/**
	 * 获取系统消息
	 *
	 * @param callback
	 */
	public static void fetchSystemMessages(final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();

		// No fields are added, so the endpoint receives an empty parameter object.
		HttpClient.postRequest(params, ApiEndpoints.messageListApi, null, null, callback);
	}


	/**
	 * 获取系统消息 增量
	 *
	 * @param maxSysMsgId
	 * @param callback
	 */
	public static void fetchNewSystemMessages(final String maxSysMsgId, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();

		// The id is sent as given.
		params.put("maxSysMsgId", maxSysMsgId);

		HttpClient.postRequest(params, ApiEndpoints.sysMessageListApi, null, null, callback);
	}


	/**
	 * 更新消息的读取状态
	 *
	 * @param statusCd
	 * @param ids
	 * @param callback
	 */
	public static void updateMessageStatus(final String statusCd, final String ids, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();

		// Both values go out unchanged as strings, and ids is one string, so how several ids are
		// joined is up to the caller.
		params.put("statusCd", statusCd);
		params.put("ids", ids);

		HttpClient.postRequest(params, ApiEndpoints.updateMessageApi, null, null, callback);
	}

}
