package com.caltavo.student.api;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.config.ApiEndpoints;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.HttpClient;
import com.caltavo.student.net.ResultCallback;

/**
 * Course and plan requests. planIds and orderIds are single strings carrying an ID set.
 */
public class CourseApi {
	/**
	 * 根据驾校获取学车套餐课程
	 *
	 * @param schoolId：驾校ID
	 * @param callback
	 */
	public static void getSchoolCourses(String schoolId, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//schoolId - 驾校ID
		params.put("schoolId", schoolId);

		HttpClient.postRequest(params, ApiEndpoints.studentApplyHoursApi, null, null, callback);

	}

	/**
	 * 根据已选取的课时包来获取价格
	 *
	 * @param cid：     教练ID
	 * @param planIds： 训练计划ID集
	 * @param callback
	 */
	public static void getPlanPrices(String cid, String planIds, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//cid - 教练ID
		params.put("cid", cid);
		//planIds - 训练计划ID集
		params.put("planIds", planIds);

		// Same body as getPlanDetails; only the endpoint differs.
		HttpClient.postRequest(params, ApiEndpoints.afterPayOrderApi, null, null, callback);
	}

	/**
	 * 获取教练的可用时间
	 *
	 * @param cid，     教练ID
	 * @param date：    查询的日期
	 * @param classType 科目类型，"-1" 时不传
	 * @param callback
	 */
	public static void getAvailableTimeSlots(String cid, String date, String classType, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//cid - 教练ID
		params.put("cid", cid);
		//date - 查询的日期
		params.put("date", date);
		//科目 -1 - 不传
		if (!classType.equals("-1")) {
			// classType must not be null, since equals is called on it. The value "-1" leaves the
			// key out of the body.
			params.put("classType", classType);
		}

		// date is sent as given, so its format is fixed by the caller.
		HttpClient.postRequest(params, ApiEndpoints.coachDailyPlanApi, null, null, callback);
	}

	/**
	 * 获取订单剩余课时
	 *
	 * @param orderIds：  订单ID集
	 * @param callback
	 */
	public static void getOrderCourses(String orderIds, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//orderIds - 订单ID集
		params.put("orderIds", orderIds);

		HttpClient.postRequest(params, ApiEndpoints.studentOrderByIdsApi, null, null, callback);
	}

	/**
	 * 获取教练训练计划ID信息
	 *
	 * @param cid:      教练ID
	 * @param planIds： 训练计划ID集
	 * @param callback
	 */
	public static void getPlanDetails(String cid, String planIds, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();
		//cid - 教练ID
		params.put("cid", cid);
		//planIds - 训练计划ID集
		params.put("planIds", planIds);
		HttpClient.postRequest(params, ApiEndpoints.directOrderApi, null, null, callback);
	}
}
