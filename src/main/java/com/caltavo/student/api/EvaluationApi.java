package com.caltavo.student.api;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.config.ApiEndpoints;
import com.rendatro.helper.DataUtils;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.HttpClient;
import com.caltavo.student.net.ResultCallback;

/**
 * Evaluation requests. rltId ties most calls to one record, and every value is a string, star
 * ratings and flags included.
 */
public class EvaluationApi {
	/**
	 * 获取评价状态
	 *
	 * @param rltId
	 * @param callback
	 */
	public static void getEvaluationStatus(String rltId, ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();

		params.put("rltId", rltId);

		HttpClient.postRequest(params, ApiEndpoints.studentSaveScanCodeApi, null, null, callback);
	}


	/**
	 * 获取教练来总结 与 教练补充说明
	 *
	 * @param rltId
	 * @param callback
	 */
	public static void getEvaluationSummary(String rltId, ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();

		params.put("rltId", rltId);

		HttpClient.postRequest(params, ApiEndpoints.studentOrderDetailApi, null, null, callback);
	}


	/**
	 * 提交 编辑评价
	 *
	 * @param cid
	 * @param rltId
	 * @param isAnonymous
	 * @param generalStar
	 * @param star1
	 * @param star2
	 * @param star3
	 * @param star4
	 * @param star5
	 * @param evalNote
	 * @param impressIds
	 * @param callback
	 */
	public static void submitEvaluation(String cid, String rltId, String isAnonymous, String generalStar,
										String star1, String star2, String star3, String star4, String star5,
										String evalNote, String impressIds, ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();

		// Both cid and rltId are sent here, while the status, summary and tag calls send rltId
		// alone.
		params.put("cid", cid);
		params.put("rltId", rltId);
		params.put("isAnonymous", isAnonymous);
		params.put("generalStar", generalStar);
		params.put("star1", star1);
		params.put("star2", star2);
		params.put("star3", star3);
		params.put("star4", star4);
		params.put("star5", star5);
		params.put("evalNote", evalNote);

		// impressIds is left out entirely when blank, so the body has no such key rather than an
		// empty value. Every other field is always put.
		if (!DataUtils.isBlank(impressIds)) {
			params.put("impressIds", impressIds);
		}

		HttpClient.postRequest(params, ApiEndpoints.coachEvalByStudentApi, null, null, callback);
	}


	/**
	 * 编辑评价 补充说明
	 *
	 * @param typeCd
	 * @param rltId
	 * @param simpleNote
	 * @param explainNote
	 * @param callback
	 */
	public static void submitFeedback(String typeCd, String rltId, String simpleNote,
									  String explainNote, ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();

		// All four fields are put unconditionally, blank or not.
		params.put("typeCd", typeCd);
		params.put("rltId", rltId);
		params.put("simpleNote", simpleNote);
		params.put("explainNote", explainNote);

		HttpClient.postRequest(params, ApiEndpoints.cancelOrderApi, null, null, callback);
	}


	/**
	 * 评价列表
	 *
	 * @param statusCd
	 * @param page
	 * @param schoolId
	 * @param callback
	 */
	public static void listEvaluations(String statusCd, String page, String schoolId, ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();

		params.put("statusCd", statusCd);
		// page is sent as a string, so callers convert page numbers themselves.
		params.put("page", page);
		params.put("schoolId", schoolId);

		HttpClient.postRequest(params, ApiEndpoints.studentOrderListApi, null, null, callback);
	}


	/**
	 * 获取评价分类
	 *
	 * @param cid
	 * @param typeCd
	 * @param callback
	 */
	public static void getEvaluationByType(String cid, String typeCd, ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("cid", cid);
		params.put("typeCd", typeCd);

		HttpClient.postRequest(params, ApiEndpoints.coachImpressionListApi, null, null, callback);
	}


	/**
	 * 获取订单详情
	 *
	 * @param orderPayId
	 * @param callback
	 */
	public static void getOrderPayInfo(String orderPayId, ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		// The body holds only orderPayId.
		params.put("orderPayId", orderPayId);

		HttpClient.postRequest(params, ApiEndpoints.cancelOrderPayApi, null, null, callback);
	}


	/**
	 * 获取评价标签
	 *
	 * @param rltId
	 * @param callback
	 */
	public static void getEvaluationTags(String rltId, ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("rltId", rltId);

		HttpClient.postRequest(params, ApiEndpoints.cancelOrderInfoApi, null, null, callback);
	}

}
