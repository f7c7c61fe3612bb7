/*
 * Prepares the parts of a signed API call. buildUrl joins ServerSettings.apiBase(), the path and
 * ".do", then appends the version and ts query parameters from commonParams. encryptJson
 * AES-encrypts the body under ServerSettings.apiKey(). sign combines a DES-encrypted student sid
 * with SignatureHelper's signature over path, token, body and ts, and requestHeaders carries that
 * sign beside the content type, appId and city code.
 */
package com.rendatro.helper;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.BootApp;
import com.rendatro.config.AppConstants;
import com.rendatro.config.ServerSettings;
import com.rendatro.security.AesEncryptor;
import com.rendatro.security.DesEncryptor;
import com.rendatro.security.SignatureHelper;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;

public class ApiRequest {
	public static String encryptJson(JSONObject json) {
		String jsonString = json.toString();
		
		try {
			jsonString = AesEncryptor.encrypt(jsonString, ServerSettings.apiKey());
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		return jsonString;
	}
	
	/**
	 * Null becomes the empty string; other text is form-encoded as UTF-8, so a space turns into
	 * "+".
	 */
	public static String urlEncode(String s) {
        String result = null;
        if (s == null) {
            return "";
        }

        try {
            result = URLEncoder.encode(s, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return result;
    }
	
	public static String buildUrl(String urlString, String ts) {
        return appendParams(String.format("%s%s.do", ServerSettings.apiBase(), urlString), "", commonParams(ts));
    }

    /**
     * A missing stored token is signed as the empty string. Any exception, including one from a
     * null AppConstants.student, leaves the result as "".
     */
    public static String sign(String urlString, String json, String ts) {
        String token = PrefsStore.getToken(BootApp.getAppContext());
        if (token == null) {
            token = "";
        }
        Logger.error("LOL", json);
        String sign = "";
        try {
            sign = DesEncryptor.encryptWithRandomSuffix(String.valueOf(AppConstants.student.getSid())) + SignatureHelper.sign(urlString, token, json, ts);
        }
        catch (Exception e) {
            e.printStackTrace();
        }

        Logger.error("SIGN", sign);
        return sign;
    }

    /**
     * With parameters, builds urlString + json + "?" followed by key=value pairs joined by "&",
     * with values URL-encoded and in HashMap iteration order.
     */
    public static String appendParams(String urlString, String json, HashMap params) {
        String url = json;

        if (params != null && params.isEmpty() == false) {
            StringBuffer urlBuf = new StringBuffer();
            urlBuf.append(urlString).append(url).append("?");

            for (Object key : params.keySet()) {
                String value = (String) params.get(key);

                urlBuf.append(key).append("=").append(urlEncode(value)).append("&");
            }
            // Drops the trailing "&" left by the loop, so "a.do?ts=1&" becomes "a.do?ts=1".
            urlBuf.deleteCharAt(urlBuf.length() - 1);
            url = urlBuf.toString();
        }

        return url;
    }

    public static HashMap commonParams(String ts) {
        HashMap params = new HashMap();
        params.put("version", AppConstants.userToken);
        params.put("ts", ts);

        return params;
    }

    public static HashMap requestHeaders(String sign) {
        HashMap params = new HashMap();
        params.put("Content-Type", "application/x-www-form-urlencoded");
        params.put("appId", "YOUR_APP_ID");
        // A blank city, or one whose text contains "null", is sent as an empty citycode.
        if (DataUtils.isBlank(AppConstants.selectedCity) || AppConstants.selectedCity.contains("null")) {
            params.put("citycode", "");
        } else {
            params.put("citycode", AppConstants.selectedCity);
        }
        // The sign header is left out entirely when sign is null.
        if (sign != null) {
            params.put("sign", sign);
        }

        return params;
    }
}
