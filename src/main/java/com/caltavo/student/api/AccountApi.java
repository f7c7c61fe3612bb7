package com.caltavo.student.api;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.config.ApiEndpoints;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.HttpClient;
import com.caltavo.student.net.ResultCallback;

/**
 * Each method builds a JSON body and posts it, and the outcome reaches the caller only through
 * callback. Every call in these classes passes null for both middle arguments of postRequest.
 */
public class AccountApi {
	/**
	 * 发送验证码
	 *
	 * @param userAccount
	 * @param smsType
	 * @param callback
	 */
	public static void requestSmsCode(final String userAccount, final String smsType, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//userAccount - 用户帐号
		params.put("userAccount", userAccount);
		//smsType - 短信类型
		params.put("smsType", smsType);

		// smsType is passed through unchecked. Which values are accepted is not decided here.
		HttpClient.postRequest(params, ApiEndpoints.sendCheckCodeApi, null, null, callback);
	}

	/**
	 * 用户登录
	 *
	 * @param userAccount
	 * @param password
	 * @param version
	 * @param callback
	 */
	public static void login(final String userAccount, final String password, final String version, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//userAccount - 用户帐号
		params.put("userAccount", userAccount);
		//password - 密码
		params.put("password", password);
		//version - 版本号
		params.put("version", version);

		// Values go out exactly as given; nothing is trimmed or validated before the request.
		HttpClient.postRequest(params, ApiEndpoints.loginStudentApi, null, null, callback);
	}

	/**
	 * 重置密码
	 *
	 * @param userAccount
	 * @param checkCode
	 * @param password
	 * @param callback
	 */
	public static void resetPassword(final String userAccount, final String checkCode, final String password, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//userAccount - 用户帐号
		params.put("userAccount", userAccount);
		//checkCode - 验证码
		params.put("checkCode", checkCode);
		//password - 密码
		params.put("password", password);

		// Sends the same three fields as setNewPassword; only the endpoint differs, so swapping
		// the two calls changes the target, not the body.
		HttpClient.postRequest(params, ApiEndpoints.registerStudentApi, null, null, callback);
	}


	/**
	 * 设置新密码
	 *
	 * @param userAccount
	 * @param checkCode
	 * @param password
	 * @param callback
	 */
	public static void setNewPassword(final String userAccount, final String checkCode, final String password, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//userAccount - 用户帐号
		params.put("userAccount", userAccount);
		//checkCode - 验证码
		params.put("checkCode", checkCode);
		//password - 密码
		params.put("password", password);

		HttpClient.postRequest(params, ApiEndpoints.resetStudentPasswordApi, null, null, callback);
	}


	/**
	 * 修改密码
	 *
	 * @param oldPassword
	 * @param newPassword
	 * @param callback
	 */
	public static void changePassword(final String oldPassword, final String newPassword, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//oldPassword - 旧密码
		params.put("oldPassword", oldPassword);
		//newPassword - 新密码
		params.put("newPassword", newPassword);

		// The body carries no account field, only the two passwords.
		HttpClient.postRequest(params, ApiEndpoints.updateStudentPasswordApi, null, null, callback);
	}

}
