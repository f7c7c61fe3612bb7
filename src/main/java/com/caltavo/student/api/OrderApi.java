package com.caltavo.student.api;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.config.ApiEndpoints;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.HttpClient;
import com.caltavo.student.net.ResultCallback;

/**
 * Order and payment requests. Amounts, flags and ID sets are passed as strings and sent
 * unformatted.
 */
public class OrderApi {
	/**
	 * 支付流程
	 *
	 * @param cid：             教练ID
	 * @param studentName：     学员昵称
	 * @param studentHeadUrl： 学员头像URL
	 * @param coachName：       教练昵称
	 * @param coachHeadUrl：   教练头像URL
	 * @param payType：         支付类型
	 * @param planIds：         本次购买训练计划ID集
	 * @param balanceCoupon： 是否使用余额或抵金券
	 * @param orderPayId：      交易单ID
	 * @param callback
	 */
	public static void payOrder(final String cid,
								final String studentName, final String studentHeadUrl, final String coachName,
								final String coachHeadUrl, final String payType, final String planIds,
								final String balanceCoupon, final String orderPayId, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		params.put("cid", cid);
		params.put("studentName", studentName);
		params.put("studentHeadUrl", studentHeadUrl);
		params.put("coachName", coachName);
		params.put("coachHeadUrl", coachHeadUrl);
		params.put("payType", payType);
		// planIds is one string holding the whole ID set. balanceCoupon is a string flag, not a
		// boolean.
		params.put("planIds", planIds);
		params.put("balanceCoupon", balanceCoupon);
		params.put("orderPayId", orderPayId);

		// Every field is put unconditionally; none is skipped when empty.
		HttpClient.postRequest(params, ApiEndpoints.orderPaymentApi, null, null, callback);
	}

	/**
	 * 下单
	 *
	 * @param userName：  学员姓名
	 * @param idnum：     身份证号码
	 * @param schoolId：  驾校ID
	 * @param telePhone： 联系方式
	 * @param packageId： 驾校套餐方案ID
	 * @param price：     总订单金额
	 * @param callback
	 */
	public static void createOrder(final String userName, final String idnum, final String schoolId,
								   final String telePhone, final String packageId, final String price,
								   final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//userName - 学员姓名
		params.put("userName", userName);
		//idnum - 身份证号码
		params.put("idNum", idnum);
		//schoolId - 驾校ID
		params.put("schoolId", schoolId);
		//telePhone - 联系方式
		params.put("telephone", telePhone);
		//packageId - 驾校套餐方案ID
		params.put("packageId", packageId);
		//price - 总订单金额
		params.put("price", price);

		// Keys differ from parameter names: idnum goes out as "idNum" and telePhone as
		// "telephone", while SchoolApi sends "telePhone". Keep the key spelling when renaming
		// parameters.
		HttpClient.postRequest(params, ApiEndpoints.registerPayApi, null, null, callback);
	}

	/**
	 * 根据驾校获取套餐
	 *
	 * @param schoolId：驾校ID
	 * @param callback
	 */
	public static void getSchoolPackages(final String schoolId, final ResultCallback<NetBaseBean> callback) {
		//传递的参数
		JSONObject params = new JSONObject();
		//schoolId - 驾校ID
		params.put("schoolId", schoolId);

		HttpClient.postRequest(params, ApiEndpoints.payAccountTypeDataApi, null, null, callback);
	}
}
