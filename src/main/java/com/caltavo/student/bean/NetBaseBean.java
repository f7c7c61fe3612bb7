/*
 * Holds the common envelope of a server reply. getObjectFromJson parses raw text into code, msg,
 * response and the other fields, then sets isSuccess from the sign of code. The payload stays as
 * the response string until getObjectData or getArrayData parses it into the requested class.
 */
package com.caltavo.student.bean;

import com.rendatro.exception.ApiException;
import com.rendatro.helper.JsonUtils;

import java.util.ArrayList;

/**
 * 网络请求返回基类
 */
public class NetBaseBean {
	private String appImgUrl;

	private int code;
	private String msg;
	private String response;
	private boolean isSuccess;

	private String systemDate;

	public static NetBaseBean getObjectFromJson(String json) {
		NetBaseBean bean = new NetBaseBean();
		try {
			bean = JsonUtils.parseObject(json, NetBaseBean.class);
			// A negative code marks failure, and zero or positive counts as success: code -1 gives
			// false, code 0 gives true.
			if (bean.getCode() < 0) {
				bean.setIsSuccess(false);
			} else {
				bean.setIsSuccess(true);
			}
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return bean;
	}

	public String getAppImgUrl() {
		return appImgUrl;
	}

	/**
	 * When ApiException occurs, the list returned is empty rather than null.
	 */
	public <T> ArrayList<T> getArrayData(Class<T> cls) throws org.json.JSONException {
		ArrayList<T> data = new ArrayList<T>();
		try {
			data.addAll(JsonUtils.parseList(response, cls));
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return data;
	}

	public int getCode() {
		return code;
	}

	public String getMsg() {
		return msg;
	}

	/**
	 * Returns null when parsing fails with ApiException, so callers must check before use.
	 */
	public <T> T getObjectData(Class<T> cls) throws org.json.JSONException {
		T t = null;
		try {
			t = JsonUtils.parseObject(response, cls);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return t;
	}

	public String getResponse() {
		return response;
	}

	public String getSystemDate() {
		return systemDate;
	}

	public boolean isSuccess() {
		return isSuccess;
	}

	public void setAppImgUrl(String appImgUrl) {
		this.appImgUrl = appImgUrl;
	}

	public void setCode(int code) {
		this.code = code;
	}

	public void setIsSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResponse(String response) {
		this.response = response;
	}

	public void setSystemDate(String systemDate) {
		this.systemDate = systemDate;
	}
}
