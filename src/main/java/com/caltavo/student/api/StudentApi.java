/*
 * Static wrappers that pack student data into a JSON body and post it through
 * HttpClient.postRequest to a fixed ApiEndpoints path. Replies reach the caller only through the
 * given ResultCallback, and no state is kept between calls.
 */
package com.caltavo.student.api;

import com.alibaba.fastjson.JSONObject;
import com.rendatro.config.ApiEndpoints;
import com.rendatro.bean.StudentBean;
import com.rendatro.helper.DataUtils;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.HttpClient;
import com.caltavo.student.net.ResultCallback;

public class StudentApi {

    //更新学员基本信息
    public static void updateProfile(StudentBean s, ResultCallback<NetBaseBean> callback) {
        // Each field is copied only when it holds a value: string fields that DataUtils.isBlank
        // treats as blank are left out, so a partly filled bean sends just the fields it has.
        JSONObject data = new JSONObject();

        if (!DataUtils.isBlank(String.valueOf(s.getStatusCd()))) {
            data.put("statusCd", String.valueOf(s.getStatusCd()));
        }
        if (!DataUtils.isBlank(s.getFullName())) {
            data.put("fullName", s.getFullName());
        }
        // The school id uses zero as unset; any other value is sent as its decimal string, e.g. 15
        // goes out as "15".
        if (0L != s.getSchoolId()) {
            data.put("schoolId", String.valueOf(s.getSchoolId()));
        }
        if (!DataUtils.isBlank(s.getSchoolLabel())) {
            data.put("schoolLabel", s.getSchoolLabel());
        }
        if (!DataUtils.isBlank(s.getIdNumber())) {
            data.put("idNumber", s.getIdNumber());
        }
        if (!DataUtils.isBlank(s.getCityCode())) {
            data.put("cityCode", s.getCityCode());
        }
        if (!DataUtils.isBlank(s.getAreaCode())) {
            data.put("areaCode", s.getAreaCode());
        }
        if (!DataUtils.isBlank(s.getAreaLabel())) {
            data.put("areaLabel", s.getAreaLabel());
        }
        if (!DataUtils.isBlank(s.getIdImage())) {
            data.put("idImage", s.getIdImage());
        }
        // Passing null for header and tag means no extra headers are merged into the signed ones
        // and the request carries no tag.
        HttpClient.postRequest(data, ApiEndpoints.updateStudentInfoApi, null, null, callback);
    }

    //获取钱包信息
    public static void fetchProfile(ResultCallback<NetBaseBean> callback) {
        HttpClient.postRequest(new JSONObject(), ApiEndpoints.studentWalletInfoApi, null, null, callback);
    }

    //获取学员相关信息
    public static void fetchStudent(String sid, ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        data.put("sid", sid);
        HttpClient.postRequest(data, ApiEndpoints.studentExamInfoApi, null, null, callback);
    }

    //订单列表
    public static void fetchPagedList(String tag, String page, String sid, ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        // The paging values arrive as strings and are forwarded unchanged; tag goes out under the
        // typeCd key.
        data.put("typeCd", tag);
        data.put("page", page);
        data.put("sid", sid);
        HttpClient.postRequest(data, ApiEndpoints.studentOrderByStageApi, null, null, callback);
    }

    //学员所在学校车型课时
    public static void fetchStudentDetail(String sid, ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        data.put("sid", sid);
        HttpClient.postRequest(data, ApiEndpoints.studentHoursApi, null, null, callback);
    }

    //修改头像
    public static void uploadHeadImage(String base64, ResultCallback<NetBaseBean> callback) {
        JSONObject data = new JSONObject();
        // The image string is sent as given under headImg; any encoding is the caller's job.
        data.put("headImg", base64);
        HttpClient.postRequest(data, ApiEndpoints.updateStudentHeadImgApi, null, null, callback);
    }
}
