package com.caltavo.student.api;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.config.ApiEndpoints;
import com.rendatro.helper.DataUtils;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.HttpClient;
import com.caltavo.student.net.ResultCallback;

/**
 * School, coach and search requests. Key spellings differ between calls and must be kept exactly,
 * for example keyWord here against keyword in searchSchools.
 */
public class SchoolApi {
	/**
	 * 城市搜索
	 *
	 * @param cityCode
	 * @param keyWord
	 * @param callback
	 */
	public static void searchCoachesByCity(String cityCode, String keyWord, ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("cityCode", cityCode);
		// Capital W here, while searchSchools sends "keyword".
		params.put("keyWord", keyWord);

		HttpClient.postRequest(params, ApiEndpoints.citySchoolListApi, null, null, callback);
	}

	/**
	 * 获取付费科目
	 *
	 * @param schoolId
	 * @param callback
	 */
	public static void getSchoolPrices(String schoolId, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("schoolId", schoolId);

		HttpClient.postRequest(params, ApiEndpoints.schoolPackageListApi, null, null, callback);
	}


	/**
	 * 试学提交
	 *
	 * @param userName
	 * @param idNum
	 * @param schoolId
	 * @param telePhone
	 * @param cid
	 * @param callback
	 */
	public static void submitTrialEnrollment(String userName, String idNum, String schoolId, String telePhone,
											 String cid, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("userName", userName);
		// submitEnrollment maps its idnum parameter to this same "idNum" key.
		params.put("idNum", idNum);
		params.put("schoolId", schoolId);
		// Sent as "telePhone", while OrderApi.createOrder uses "telephone" for the same value.
		params.put("telePhone", telePhone);
		params.put("cid", cid);

		HttpClient.postRequest(params, ApiEndpoints.registerByCoachApi, null, null, callback);
	}


	/**
	 * 获取驾校教练资源
	 *
	 * @param schoolId
	 * @param page
	 * @param callback
	 */
	public static void getSchoolCoaches(String schoolId, String page, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("schoolId", schoolId);
		// page is a string here as well; callers convert numbers themselves.
		params.put("page", page);

		HttpClient.postRequest(params, ApiEndpoints.schoolEvalDetailListApi, null, null, callback);
	}


	/**
	 * 获取驾校老师
	 *
	 * @param schoolId
	 * @param callback
	 */
	public static void getSchoolTeachers(String schoolId, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("schoolId", schoolId);

		HttpClient.postRequest(params, ApiEndpoints.schoolDetailApi, null, null, callback);
	}


	/**
	 * 入学提交
	 *
	 * @param userName
	 * @param idnum
	 * @param schoolId
	 * @param telePhone
	 * @param packageId
	 * @param callback
	 */
	public static void submitEnrollment(String userName, String idnum, String schoolId, String telePhone,
										String packageId, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("userName", userName);
		params.put("idNum", idnum);
		params.put("schoolId", schoolId);
		params.put("telePhone", telePhone);
		params.put("packageId", packageId);

		HttpClient.postRequest(params, ApiEndpoints.registerBySchoolApi, null, null, callback);
	}


	/**
	 * 获取教练评价列表 分页
	 *
	 * @param cid
	 * @param page
	 * @param callback
	 */
	public static void getCoachComments(String cid, String page, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("cid", cid);
		params.put("page", page);

		HttpClient.postRequest(params, ApiEndpoints.coachEvalPageListApi, null, null, callback);
	}


	/**
	 * 驾校详情
	 *
	 * @param schoolId
	 * @param callback
	 */
	public static void getSchoolDetail(String schoolId, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("schoolId", schoolId);

		HttpClient.postRequest(params, ApiEndpoints.schoolIntroduceImgApi, null, null, callback);
	}


	/**
	 * 教练评价报告
	 *
	 * @param cid
	 * @param isImpress
	 * @param callback
	 */
	public static void getCoachImpressions(String cid, String isImpress, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("cid", cid);
		// isImpress is a string flag passed through unchecked.
		params.put("isImpress", isImpress);

		HttpClient.postRequest(params, ApiEndpoints.coachMoreDetailApi, null, null, callback);
	}


	/**
	 * 更新课程服务状态
	 *
	 * @param cid
	 * @param id
	 * @param statusCd   状态
	 * @param callback
	 */
	public static void updateCourseStatus(String cid, String id, String statusCd,
										  final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("cid", cid);
		params.put("id", id);
		// statusCd is passed through unchecked alongside cid and id.
		params.put("statusCd", statusCd);

		HttpClient.postRequest(params, ApiEndpoints.studentOperateBindApi, null, null, callback);
	}


	/**
	 * 获取评价列表
	 *
	 * @param schoolId
	 * @param cid
	 * @param evalType
	 * @param createDate 为 null 时不传
	 * @param isViewTxt
	 * @param callback
	 */
	public static void getEvaluations(String schoolId, String cid, String evalType, String createDate,
									  String isViewTxt, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("schoolId", schoolId);
		params.put("cid", cid);
		params.put("evalType", evalType);
		// Only null omits createDate; an empty string is still sent.
		if (createDate != null) {
			params.put("createDate", createDate);
		}
		params.put("isViewTxt", isViewTxt);

		HttpClient.postRequest(params, ApiEndpoints.evalListByCoachApi, null, null, callback);
	}


	/**
	 * 提交驾校评价
	 *
	 * @param schoolId     驾校ID
	 * @param schoolLabel  标签列表
	 * @param isAnonymous  是否匿名
	 * @param generalStar  综合评分
	 * @param evalUserName 评论者姓名
	 * @param evalUserImg  头像
	 * @param star1
	 * @param star2
	 * @param star3
	 * @param star4
	 * @param evalNote 评价内容
	 * @param callback
	 */
	public static void submitSchoolEvaluation(String schoolId, String schoolLabel, String isAnonymous, String generalStar,
											  String evalUserName, String evalUserImg, String star1, String star2,
											  String star3, String star4, String evalNote, final ResultCallback<NetBaseBean> callback) {

		JSONObject params = new JSONObject();

		params.put("schoolId", schoolId);
		params.put("schoolLabel", schoolLabel);
		params.put("isAnonymous", isAnonymous);
		params.put("generalStar", generalStar);
		// Name and avatar are sent whatever isAnonymous holds.
		params.put("evalUserName", evalUserName);
		params.put("evalUserImg", evalUserImg);
		params.put("star1", star1);
		params.put("star2", star2);
		params.put("star3", star3);
		params.put("star4", star4);
		params.put("evalNote", evalNote);

		HttpClient.postRequest(params, ApiEndpoints.studentEvalSchoolApi, null, null, callback);
	}


	/**
	 * 获取驾校评分信息
	 *
	 * @param schoolId 驾校id
	 * @param page     分页
	 * @param callback
	 */
	public static void getSchoolReviews(String schoolId, String page, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("schoolId", schoolId);
		params.put("page", page);

		HttpClient.postRequest(params, ApiEndpoints.coachListBySchoolIdApi, null, null, callback);
	}


	/**
	 * 关键字搜索
	 *
	 * @param keyword   搜索的关键字
	 * @param page      用于分页显示的页码
	 * @param typeCd    搜索类型
	 * @param cityCode  城市代码
	 * @param schoolId  驾校ID，为空时不传
	 * @param classType 课程类型，为空时不传
	 * @param callback
	 */
	public static void searchSchools(String keyword, String page, String typeCd, String cityCode,
									 String schoolId, String classType, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("keyword", keyword);
		params.put("page", page);
		params.put("typeCd", typeCd);
		params.put("cityCode", cityCode);

		// Here blank values are dropped, not only null ones as in getEvaluations.
		if (!DataUtils.isBlank(schoolId)) {
			params.put("schoolId", schoolId);
		}
		if (!DataUtils.isBlank(classType)) {
			params.put("classType", classType);
		}

		HttpClient.postRequest(params, ApiEndpoints.schoolOrCoachApi, null, null, callback);
	}

	/**
	 * 搜索教练信息
	 *
	 * @param dimension   经纬度  维度
	 * @param longitude   经度
	 * @param radius      区域半径
	 * @param schoolId    驾校ID
	 * @param trained     作为 ownerCid 传递
	 * @param classType   训练类别
	 * @param gearboxCd   为 null 或 "0" 时不传
	 * @param callback
	 */
	public static void searchCoaches(String dimension, String longitude, String radius, String schoolId, String trained,
									 String classType, String gearboxCd, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		// The coordinate paired with longitude travels under the key "dimension", in
		// searchNearbySchools too.
		params.put("dimension", dimension);
		params.put("longitude", longitude);
		params.put("radius", radius);
		params.put("schoolId", schoolId);
		// trained is sent under the key ownerCid.
		params.put("ownerCid", trained);
		params.put("classType", classType);

		// A null gearboxCd and "0" give the same body, with the key absent. Checking null first
		// keeps equals from being called on null.
		if (gearboxCd != null && !gearboxCd.equals("0")) {
			params.put("gearboxCd", gearboxCd);
		}

		HttpClient.postRequest(params, ApiEndpoints.nearCoachListApi, null, null, callback);
	}

	/**
	 * 周边驾校
	 *
	 * @param dimension 经纬度  维度
	 * @param longitude 经度
	 * @param radius    距离
	 * @param ownerSchoolId
	 * @param callback
	 */
	public static void searchNearbySchools(String dimension, String longitude, String radius, String ownerSchoolId,
										   final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		params.put("dimension", dimension);
		params.put("longitude", longitude);
		params.put("radius", radius);
		// ownerSchoolId is always put, even when null.
		params.put("ownerSchoolId", ownerSchoolId);

		HttpClient.postRequest(params, ApiEndpoints.nearSchoolListApi, null, null, callback);
	}


	/**
	 * 获取城市列表
	 */
	public static void getCityList(final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		// Empty object as body, like fetchSystemMessages.
		HttpClient.postRequest(params, ApiEndpoints.bindStudentEndApi, null, null, callback);
	}


	/**
	 * 根据ID资源获取详细信息
	 *
	 * @param cid      教练ID
	 * @param callback
	 */
	public static void getTeacherDetail(String cid, final ResultCallback<NetBaseBean> callback) {
		JSONObject params = new JSONObject();

		// Keyed by cid, though the method is named for teachers.
		params.put("cid", cid);

		HttpClient.postRequest(params, ApiEndpoints.coachDetailApi, null, null, callback);
	}
}
