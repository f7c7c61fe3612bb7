/*
 * Reads and writes app state in private SharedPreferences files. "login_info" holds the token,
 * sid, app config, student info and coupon; "setting" holds account, password, the vibration,
 * voice and push toggles and the background name; "msg" holds the message max id and two state
 * flags; other files hold first-run flags, the chosen city, a pending version update and search
 * history. Objects go in as fastjson JSON through JsonUtils and the search history as Base64 Java
 * serialization through DataUtils. Every write uses commit(), so it finishes on the calling thread
 * before the method returns.
 */
package com.rendatro.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.rendatro.config.AppConstants;
import com.rendatro.bean.AppConfigBean;
import com.rendatro.bean.SortModelBean;
import com.rendatro.bean.StudentBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.bean.VersionBean;
import com.rendatro.exception.ApiException;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class PrefsStore {
	/**
	 * Returns null when no token has been saved; ApiRequest.sign treats that as the empty string.
	 */
	public static String getToken(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("login_info",
				Context.MODE_PRIVATE);
		return prefs.getString("token", null);
	}
	
	
	public static void setToken(Context context, String token) {
		SharedPreferences prefs = context.getSharedPreferences("login_info",
				Context.MODE_PRIVATE);
		// commit() writes synchronously and its boolean result is discarded.
		prefs.edit().putString("token", token).commit();
	}
	
	/**
	 * Account and password live in "setting", not "login_info", so clearLoginInfo leaves them in
	 * place.
	 */
	public static void setAccount(Context context, String account) {
		SharedPreferences prefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		prefs.edit().putString("account", account).commit();
	}

	public static void setPassword(Context context, String password) {
		SharedPreferences prefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		// The password is stored as given, beside the account in the "setting" file.
		prefs.edit().putString("password", password).commit();

	}
	
	/**
	 * Null until setMaxId has stored a value.
	 */
	public static String getMaxId(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("msg",
				Context.MODE_PRIVATE);
		return prefs.getString("max_id", null);
	}
	
	public static void setMaxId(Context context, String maxId) {
		SharedPreferences prefs = context.getSharedPreferences("msg",
				Context.MODE_PRIVATE);
		prefs.edit().putString("max_id", maxId).commit();
	}
	
	/**
	 * Defaults to false when the flag was never written; the result is returned boxed as a
	 * Boolean.
	 */
	public static Boolean getInfoState(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("msg",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("info_state", false);
	}
	
	/**
	 * The Boolean is unboxed for putBoolean, so passing null throws.
	 */
	public static void setInfoState(Context context, Boolean isHave) {
		SharedPreferences prefs = context.getSharedPreferences("msg",
				Context.MODE_PRIVATE);
		prefs.edit().putBoolean("info_state", isHave).commit();
	}

	public static Boolean getNotiState(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("msg",
				Context.MODE_PRIVATE);
		return prefs.getBoolean("noti_state", false);
	}

	public static void setNotiState(Context context, Boolean isHave) {
		SharedPreferences prefs = context.getSharedPreferences("msg",
				Context.MODE_PRIVATE);
		prefs.edit().putBoolean("noti_state", isHave).commit();
	}
	
	/**
	 * The sid is kept as a string in login_info and is removed by clearLoginInfo.
	 */
	public static String getSid(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		return prefs.getString("sid", null);
	}
	
	public static void setSid(Context context, String sid) {
		SharedPreferences prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		prefs.edit().putString("sid", sid).commit();
	}
	
	public static void setFirstLogin(Context context, boolean isFirstLogin) {
		SharedPreferences prefs = context.getSharedPreferences("first_login", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("firstlogin", isFirstLogin).commit();
	}
	
	/**
	 * Reads true until setFirstLogin(false) has been committed, so a fresh install counts as a
	 * first login.
	 */
	public static boolean isFirstLogin(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("first_login", Context.MODE_PRIVATE);
		return prefs.getBoolean("firstlogin", true);
	}


	public static void setFirstSignTip(Context context, boolean isFirstSignTip) {
		SharedPreferences prefs = context.getSharedPreferences("first_tip", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("firstSignTip", isFirstSignTip).commit();
	}
	
	/**
	 * Same pattern in the "first_tip" file: true until explicitly set to false.
	 */
	public static boolean isFirstSignTip(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("first_tip", Context.MODE_PRIVATE);
		return prefs.getBoolean("firstSignTip", true);
	}
	
	/**
	 * Each toggle setter takes a Boolean, so null fails when it is unboxed for putBoolean.
	 */
	public static void setVibrationEnabled(Context context, Boolean isVibration) {
		SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("isVibration", isVibration).commit();
	}
	
	public static void setVoiceEnabled(Context context, Boolean isVoice) {
		SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("isVoice", isVoice).commit();
	}
	
	public static void setPushMsgEnabled(Context context, Boolean isPushMsg) {
		SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		prefs.edit().putBoolean("isPushMsg", isPushMsg).commit();
	}
	
	/**
	 * The push, vibration and voice toggles all default to true when unset.
	 */
	public static boolean isPushMsgEnabled(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		return prefs.getBoolean("isPushMsg", true);
	}

	public static boolean isVibrationEnabled(Context context) {
		
		SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		return prefs.getBoolean("isVibration", true);
	}
	
	public static boolean isVoiceEnabled(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("setting", Context.MODE_PRIVATE);
		return prefs.getBoolean("isVoice", true);
	}
	
	/**
	 * Stored under backgroundName in "setting" and read back by getBackgroundName, which gives
	 * null when unset.
	 */
	public static void setBackgroundName(Context context, String name) {
		SharedPreferences prefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		prefs.edit().putString("backgroundName", name).commit();
	}

	/**
	 * Returns the raw JSON string, not a parsed bean, and null when nothing is saved.
	 */
	public static String getAppConfig(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		return prefs.getString("appConfig", null);
	}
	
	public static void saveAppConfig(Context context, AppConfigBean bean) {
		SharedPreferences prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// The JSON written is taken from AppConstants.appConfig.
		String jsonConfig = JsonUtils.toJson(AppConstants.appConfig);
		prefs.edit().putString("appConfig", jsonConfig).commit();
	}
	
	public static String getAccount(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		return prefs.getString("account", null);
	}

	public static String getPassword(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		return prefs.getString("password", null);
	}
	
	public static String getBackgroundName(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("setting",
				Context.MODE_PRIVATE);
		return prefs.getString("backgroundName", null);
	}
	
	
	/**
	 * Saved as fastjson JSON under studentInfo; getStudentInfo parses it back.
	 */
	public static void saveStudentInfo(Context context, StudentBean studentBean) {
		SharedPreferences prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		String jsonstr = JsonUtils.toJson(studentBean);

		prefs.edit().putString("studentInfo", jsonstr).commit();
	}
	
	public static StudentBean getStudentInfo(Context context) {
		StudentBean studentBean = null;
		SharedPreferences prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		String studentStr = prefs.getString("studentInfo", null);
		// JsonUtils turns malformed JSON into ApiException, which is caught here and leaves the
		// result null.
		try {
			studentBean = JsonUtils.parseObject(studentStr, StudentBean.class);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return studentBean;
	}
	
	/**
	 * Saved as JSON under coupon in login_info, so clearLoginInfo discards it along with the
	 * session.
	 */
	public static void saveCoupon(Context context, StudentCouponBean studentCouponBean) {
		SharedPreferences prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		String jsonstr = JsonUtils.toJson(studentCouponBean);
		
		prefs.edit().putString("coupon", jsonstr).commit();
	}
	
	public static StudentCouponBean getCoupon(Context context) {
		StudentCouponBean studentCouponBean = null;
		SharedPreferences prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		String couponStr = prefs.getString("coupon", null);
		// As with the student info, a parse failure yields null rather than an exception.
		try {
			studentCouponBean = JsonUtils.parseObject(couponStr, StudentCouponBean.class);
		} catch (ApiException e) {
			e.printStackTrace();
		}
		return studentCouponBean;
	}
	
	//城市定位
	public static SortModelBean getCity(Context context) {
		// The chosen city lives in its own "city_choice" file, so clearing login info keeps it.
		SharedPreferences prefs = context.getSharedPreferences("city_choice", Context.MODE_PRIVATE);
        String cityString = prefs.getString("city", null);
        SortModelBean city = null;
        try {
        	city = JsonUtils.parseObject(cityString, SortModelBean.class);
		} catch (ApiException e) {
			e.printStackTrace();
		}
        return city;
    }
	
	public static void saveCity(Context context, SortModelBean city) {
		SharedPreferences prefs = context.getSharedPreferences("city_choice", Context.MODE_PRIVATE);
		// Writes the same key that getCity reads, replacing any earlier city.
		String jsonstr = JsonUtils.toJson(city);

		prefs.edit().putString("city", jsonstr).commit();
	}
	
	public static VersionBean getVersionUpdate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("version_update", Context.MODE_PRIVATE);
        String versionString = prefs.getString("versionUpdate", null);
        VersionBean versionBean = null;
        try {
        	// Parse failures are printed and leave null, as in the other object getters.
        	versionBean = JsonUtils.parseObject(versionString,
					VersionBean.class);
		} catch (ApiException e) {
			e.printStackTrace();
		}
        return versionBean;
    }
	
	public static void saveVersionUpdate(Context context, VersionBean bean) {
		// Replaces the single versionUpdate entry; clearVersionUpdate removes it.
		SharedPreferences prefs = context.getSharedPreferences("version_update", Context.MODE_PRIVATE);
		String jsonstr = JsonUtils.toJson(bean);

		prefs.edit().putString("versionUpdate", jsonstr).commit();
	}
	
	public static void clearVersionUpdate(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("version_update", Context.MODE_PRIVATE);
		// clear() removes every key in "version_update", not only versionUpdate.
		prefs.edit().clear().commit();
	}
	
	public static void clearLoginInfo(Context context) {
		SharedPreferences prefs = context.getSharedPreferences("login_info", Context.MODE_PRIVATE);
		// Wipes token, sid, appConfig, studentInfo and coupon together; "setting" and the other
		// files are untouched.
		prefs.edit().clear().commit();
	}
	
	public static List getSearchRecord(Context context) {
		List mHistory = null;
		SharedPreferences prefs = context.getSharedPreferences("search_record", Context.MODE_PRIVATE);
		String string = prefs.getString("record", null);
		try {
			// deserializeList returns null for a missing entry; any decoding or class failure is
			// printed and also gives null.
			mHistory = DataUtils.deserializeList(string);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return mHistory;
	}
	
	public static void saveSearchRecord(Context context, ArrayList<String> mHistory) {
		String string;
		try {
			// The list is Java-serialized and Base64-encoded; on IOException nothing is written
			// and the previous record stays.
			string = DataUtils.serializeList(mHistory);
			SharedPreferences prefs = context.getSharedPreferences("search_record", Context.MODE_PRIVATE);
			prefs.edit().putString("record", string).commit();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
