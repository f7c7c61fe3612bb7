/*
 * Stands in for the app's backend service (the work behind http://api.service.example/client/):
 * accounts, students, schools, coaches and their plans, bookings and orders, payments by voucher,
 * evaluations, messages, coach binding and the content lists. It starts from seed.json and keeps
 * every change in memory. ApiServer hands it each decrypted request and the caller named by the
 * sign header.
 */
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.SecureRandom;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;
import java.util.regex.Pattern;

class Backend {
    static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy-MM-dd");
    static final DateTimeFormatter DATE_TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    private static final Pattern MD5_HEX = Pattern.compile("^[0-9A-F]{32}$");
    private static final int PAGE_SIZE = 10;
    private static final long CODE_LIFETIME_MILLIS = 10 * 60 * 1000L;
    private static final double DEFAULT_LAT = 30.185951;
    private static final double DEFAULT_LNG = 120.173479;

    /** Endpoints that answer without a logged-in student. */
    private static final Set<String> PUBLIC = new HashSet<String>(Arrays.asList(
            "sendCheckCode", "doLoginStudent", "doRegisterStudent", "doResetStudentPassword",
            "findMessageListBySys", "studentFindCoachDailyPlan", "getAppConfigData", "getAdvertDetail",
            "findAdvertList", "getStudentLastVersion", "doUserOpinion", "findOpenCityList", "loadUrlBean",
            "loadUrlInfo", "findCitySchoolList", "findSchoolIntroduceImg", "findSchoolEvalDetailList",
            "getSchoolDetail", "findCoachEvalPageList", "findSchoolPackageList", "getCoachMoreDetail",
            "findEvalListByCoach", "findCoachListBySchoolId", "findSchoolOrCoach", "findNearCoachList",
            "findNearSchoolList", "getCoachDetail"));

    final String origin;
    private final SecureRandom random = new SecureRandom();
    private final String merchantKey = newMerchantKey();
    private final LocalDate seedDay = LocalDate.now();

    private final List<JSONObject> cities = new ArrayList<JSONObject>();
    private final List<JSONObject> classTypes = new ArrayList<JSONObject>();
    private JSONObject defaultConfig;
    private final Map<Long, JSONObject> schools = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> packages = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> coaches = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> plans = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> students = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> orders = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> payRecords = new LinkedHashMap<Long, JSONObject>();
    private final Map<Long, JSONObject> binds = new LinkedHashMap<Long, JSONObject>();
    private final List<JSONObject> impressTags = new ArrayList<JSONObject>();
    private final List<JSONObject> coachEvals = new ArrayList<JSONObject>();
    private final List<JSONObject> schoolEvals = new ArrayList<JSONObject>();
    private final Map<Long, JSONObject> messages = new LinkedHashMap<Long, JSONObject>();
    private final List<JSONObject> sysMessages = new ArrayList<JSONObject>();
    private final List<JSONObject> adverts = new ArrayList<JSONObject>();
    private final List<JSONObject> linkChanges = new ArrayList<JSONObject>();
    /** The last version of the links' changes that is published; a test may hold later ones back. */
    private long linkVersion = Long.MAX_VALUE;
    private final List<JSONObject> urlInfos = new ArrayList<JSONObject>();
    private final Map<String, String> pages = new HashMap<String, String>();
    private final List<JSONObject> versions = new ArrayList<JSONObject>();
    private final List<JSONObject> enrolments = new ArrayList<JSONObject>();
    private final List<JSONObject> feedback = new ArrayList<JSONObject>();
    /** phone + "|" + smsType → {code, expires} */
    private final Map<String, JSONObject> checkCodes = new HashMap<String, JSONObject>();
    private final Map<String, String> lastCodes = new HashMap<String, String>();
    private final Map<String, Long> nextIds = new HashMap<String, Long>();
    /** Uploaded images (head images, ID photos) by their relative path. */
    private final Map<String, byte[]> images = new HashMap<String, byte[]>();

    static final class Reply {
        final int code;
        final String msg;
        final Object response;

        Reply(int code, String msg, Object response) {
            this.code = code;
            this.msg = msg;
            this.response = response;
        }
    }

    /** A refusal: the negative code and the message the app shows. */
    static final class ApiError extends RuntimeException {
        final int code;

        ApiError(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    Backend(String origin) {
        this.origin = origin;
        loadSeed();
    }

    LocalDateTime now() {
        return LocalDateTime.now().withNano(0);
    }

    static String formatDateTime(LocalDateTime t) {
        return t.format(DATE_TIME);
    }

    // =============================================================================================
    // Dispatch
    // =============================================================================================

    /** city is the app's "citycode" header, the city code in use ("" when the app has none yet). */
    synchronized Reply call(String endpoint, JSONObject q, boolean signed, long sid, String md5, String ts, String city) {
        refreshOrders();
        JSONObject me = caller(sid, md5, ts);
        if (!PUBLIC.contains(endpoint) && me == null) {
            return new Reply(-3, signed ? "登录已失效，请重新登录" : "请先登录", null);
        }
        try {
            return dispatch(endpoint, q, me, city);
        } catch (ApiError e) {
            return new Reply(e.code, e.getMessage(), null);
        }
    }

    private Reply dispatch(String ep, JSONObject q, JSONObject me, String city) {
        switch (ep) {
            // accounts
            case "sendCheckCode": return sendCheckCode(q);
            case "doLoginStudent": return login(q);
            case "doRegisterStudent": return register(q);
            case "doResetStudentPassword": return resetPassword(q);
            case "doUpdateStudentPassword": return changePassword(q, me);
            // student
            case "doUpdateStudentInfo": return updateStudentInfo(q, me);
            case "doUpdateStudentHeadImg": return updateHeadImg(q, me);
            case "getStudentWalletInfo": return ok(coupon(me));
            case "findStudentExamInfo": return ok(examInfo(me));
            case "getStudentHours": return ok(studentHours(me));
            case "findStudentOrderByStage": return ordersByStage(q, me);
            // messages
            case "findMessageList": return messageList(me);
            case "findMessageListBySys": return sysMessageList(q);
            case "doUpdateMessage": return updateMessages(q, me);
            // booking and orders
            case "getStudentApplyHours": return ok(applyHours(q, me));
            case "studentFindCoachDailyPlan": return coachDailyPlan(q, me);
            case "doDirectOrder": return directOrder(q, me);
            case "doAfterPayOrder": return afterPayOrder(q, me);
            case "doOrderPayment": return orderPayment(q, me);
            case "getPayAccoutTypeData": return payTypes(q, me);
            case "findStudentOrderByIds": return ordersByIds(q, me);
            case "findStudentOrderList": return orderList(q, me);
            case "getStudentOrderDetail": return orderDetail(q, me);
            case "doCancelOrder": return cancelOrder(q, me);
            case "getCancelOrder": return cancelReason(q, me);
            case "doCancelOrderPay": return cancelOrderPay(q, me);
            case "doStudentSaveScanCode": return scanCode(q, me);
            case "findCoachImpressionList": return ok(impressions(lng(q, "cid")));
            case "doCoachEvalByStudent": return evaluateCoach(q, me);
            // schools and coaches
            case "findNearSchoolList": return nearSchools(q, city);
            case "findNearCoachList": return nearCoaches(q, city);
            case "findSchoolOrCoach": return searchSchoolOrCoach(q);
            case "findCitySchoolList": return citySchools(q);
            case "getSchoolDetail": return ok(schoolDetails(schools.get(lng(q, "schoolId"))));
            case "findSchoolIntroduceImg": return schoolImages(q);
            case "findSchoolPackageList": return schoolPackages(q);
            case "findCoachListBySchoolId": return schoolCoaches(q);
            case "getCoachDetail": return ok(coachDetails(coaches.get(lng(q, "cid"))));
            case "getCoachMoreDetail": return coachMoreDetail(q);
            case "findEvalListByCoach": return coachEvalList(q);
            case "findCoachEvalPageList": return coachEvalPage(q);
            case "findSchoolEvalDetailList": return schoolEvalPage(q);
            case "doStudentEvalSchool": return evaluateSchool(q, me);
            case "doRegisterBySchool": return enrolBySchool(q, me);
            case "doRegisterByCoach": return enrolByCoach(q, me);
            case "doRegisterPay": return enrolmentPay(q, me);
            // coach binding
            case "loadBindStudentEnd": return bindState(me);
            case "doStudentOperateBind": return operateBind(q, me);
            // system and content
            case "getAppConfigData": return ok(appConfig(me));
            case "findAdvertList": return advertList(q);
            case "getAdvertDetail": return advertDetail(q);
            case "findOpenCityList": return cityList();
            case "loadUrlBean": return urlBean(q);
            case "loadUrlInfo": return urlInfoList();
            case "doUserOpinion": return userOpinion(q, me);
            case "getStudentLastVersion": return lastVersion(q);
            default: return new Reply(-1, "接口不存在：" + ep, null);
        }
    }

    /** The student named by the sign header, if the signature matches the token issued to them. */
    private JSONObject caller(long sid, String md5, String ts) {
        JSONObject s = students.get(sid);
        if (s == null || md5 == null || ts == null || ts.isEmpty()) {
            return null;
        }
        String token = s.getString("token");
        if (token == null) {
            return null;
        }
        // ApiRequest.sign → SignatureHelper.sign("com.qx.st.and", token, "", ts): the sorted parts joined.
        List<String> parts = new ArrayList<String>(Arrays.asList(token, ts, "com.qx.st.and", ""));
        Collections.sort(parts);
        StringBuilder sb = new StringBuilder();
        for (String p : parts) {
            sb.append(p);
        }
        return md5Upper(sb.toString(), StandardCharsets.US_ASCII).equals(md5) ? s : null;
    }

    // =============================================================================================
    // Accounts
    // =============================================================================================

    private Reply sendCheckCode(JSONObject q) {
        String phone = str(q, "userAccount");
        String type = str(q, "smsType");
        checkPhone(phone);
        JSONObject s = studentByPhone(phone);
        if (type.equals("1")) {
            if (s != null) {
                throw fail("该手机号已注册，请直接登录");
            }
        } else if (type.equals("2")) {
            if (s == null) {
                throw fail("该手机号尚未注册");
            }
        } else {
            throw fail("验证码类型不正确");
        }
        String code = String.format("%04d", random.nextInt(10000));
        JSONObject entry = new JSONObject();
        entry.put("code", code);
        entry.put("expires", System.currentTimeMillis() + CODE_LIFETIME_MILLIS);
        checkCodes.put(phone + "|" + type, entry);
        lastCodes.put(phone, code);
        return new Reply(0, "验证码已发送", null);
    }

    /** Checks and uses up the code issued to phone for smsType. */
    private void useCheckCode(String phone, String type, String code) {
        JSONObject entry = checkCodes.get(phone + "|" + type);
        if (entry == null || !entry.getString("code").equals(code)) {
            throw fail("验证码不正确");
        }
        if (entry.getLongValue("expires") < System.currentTimeMillis()) {
            checkCodes.remove(phone + "|" + type);
            throw fail("验证码已过期，请重新获取");
        }
        checkCodes.remove(phone + "|" + type);
    }

    private Reply login(JSONObject q) {
        String phone = str(q, "userAccount");
        String password = str(q, "password");
        checkPhone(phone);
        JSONObject s = studentByPhone(phone);
        if (s == null) {
            throw fail("该手机号尚未注册");
        }
        if (!s.getString("pwd").equals(md5Upper(password, StandardCharsets.UTF_8))) {
            throw fail("密码错误，请重新输入");
        }
        if (s.getIntValue("statusCd") == 4) {
            throw fail("该账号已被禁用，请联系驾校");
        }
        s.put("token", newToken());
        return new Reply(0, "登录成功", studentBean(s));
    }

    private Reply register(JSONObject q) {
        String phone = str(q, "userAccount");
        String password = str(q, "password");
        checkPhone(phone);
        if (studentByPhone(phone) != null) {
            throw fail("该手机号已注册，请直接登录");
        }
        checkPassword(password);
        useCheckCode(phone, "1", str(q, "checkCode"));
        JSONObject s = new JSONObject();
        s.put("sid", nextId("student"));
        s.put("userAccout", phone);
        s.put("pwd", md5Upper(password, StandardCharsets.UTF_8));
        s.put("statusCd", 1);
        s.put("token", newToken());
        students.put(s.getLong("sid"), s);
        return new Reply(0, "注册成功", studentBean(s));
    }

    private Reply resetPassword(JSONObject q) {
        String phone = str(q, "userAccount");
        String password = str(q, "password");
        checkPhone(phone);
        JSONObject s = studentByPhone(phone);
        if (s == null) {
            throw fail("该手机号尚未注册");
        }
        checkPassword(password);
        useCheckCode(phone, "2", str(q, "checkCode"));
        s.put("pwd", md5Upper(password, StandardCharsets.UTF_8));
        s.remove("token");
        return new Reply(0, "密码重置成功，请使用新密码登录", null);
    }

    private Reply changePassword(JSONObject q, JSONObject me) {
        String oldPwd = str(q, "oldPassword").toUpperCase();
        String newPwd = str(q, "newPassword").toUpperCase();
        if (!me.getString("pwd").equals(oldPwd)) {
            throw fail("原密码不正确");
        }
        if (!MD5_HEX.matcher(newPwd).matches()) {
            throw fail("新密码格式不正确");
        }
        me.put("pwd", newPwd);
        return new Reply(0, "密码修改成功", null);
    }

    private void checkPhone(String phone) {
        if (!PHONE.matcher(phone).matches()) {
            throw fail("请输入正确的手机号码");
        }
    }

    private void checkPassword(String password) {
        if (password.length() < 6 || password.length() > 20) {
            throw fail("密码长度应为6-20位");
        }
    }

    private String newToken() {
        byte[] b = new byte[16];
        random.nextBytes(b);
        return hex(b);
    }

    // =============================================================================================
    // Student profile, wallet, hours
    // =============================================================================================

    private JSONObject studentBean(JSONObject s) {
        JSONObject b = new JSONObject(true);
        b.put("sid", s.getLongValue("sid"));
        b.put("token", s.getString("token"));
        b.put("userAccout", s.getString("userAccout"));
        b.put("fullName", s.getString("fullName"));
        b.put("name", s.getString("fullName"));
        b.put("headUrl", s.getString("headUrl"));
        b.put("statusCd", s.getIntValue("statusCd"));
        b.put("cityCode", s.getString("cityCode"));
        b.put("areaCode", s.getString("areaCode"));
        b.put("areaLabel", s.getString("areaLabel"));
        b.put("schoolId", s.getLongValue("schoolId"));
        JSONObject school = schools.get(s.getLongValue("schoolId"));
        b.put("schoolLabel", school == null ? s.getString("schoolLabel") : school.getString("label"));
        b.put("idNumber", s.getString("idNumber"));
        b.put("idImage", s.getString("idImage"));
        b.put("classType", s.getIntValue("classType"));
        b.put("stage", s.getIntValue("stage"));
        b.put("ownerCid", s.getLongValue("cid"));
        b.put("sexCd", s.getString("sexCd"));
        return b;
    }

    private Reply updateStudentInfo(JSONObject q, JSONObject me) {
        // statusCd from the client is not taken: the server decides it.
        for (String key : new String[] {"fullName", "cityCode", "areaCode", "areaLabel"}) {
            if (!str(q, key).isEmpty()) {
                me.put(key, str(q, key));
            }
        }
        boolean certification = false;
        long schoolId = lng(q, "schoolId");
        if (schoolId != 0) {
            if (!schools.containsKey(schoolId)) {
                throw fail("所选驾校不存在");
            }
            if (me.getLongValue("schoolId") != schoolId) {
                me.put("schoolId", schoolId);
                me.put("classType", defaultClassType(schoolId));
            }
            certification = true;
        } else if (!str(q, "schoolLabel").isEmpty() && me.getLongValue("schoolId") == 0) {
            me.put("schoolLabel", str(q, "schoolLabel"));
        }
        if (!str(q, "idNumber").isEmpty()) {
            checkIdNumber(str(q, "idNumber"));
            me.put("idNumber", str(q, "idNumber"));
            certification = true;
        }
        if (!str(q, "idImage").isEmpty()) {
            byte[] image = decodeImage(str(q, "idImage"));
            me.put("idImage", "student/id/" + me.getLongValue("sid") + ".jpg");
            images.put(me.getString("idImage"), image);
            certification = true;
        }
        // A certification waits for the school office's review: statusCd 1 (the mine tab's 1
        // pending, 2 rejected, 3 approved, 4 banned). An approved or banned student keeps the status.
        if (certification && me.getIntValue("statusCd") != 3 && me.getIntValue("statusCd") != 4) {
            me.put("statusCd", 1);
        }
        return new Reply(0, certification ? "认证信息已提交" : "修改成功", studentBean(me));
    }

    /**
     * There is no school office here to review an enrolment: a student whose name, ID number and
     * school are all on file is approved (statusCd 3) at once.
     */
    private void approveIfComplete(JSONObject s) {
        int status = s.getIntValue("statusCd");
        if (status != 3 && status != 4 && !blank(s.getString("fullName")) && !blank(s.getString("idNumber"))
                && s.getLongValue("schoolId") != 0) {
            s.put("statusCd", 3);
            if (blank(s.getString("enrolDate"))) {
                s.put("enrolDate", now().toLocalDate().format(DATE));
            }
        }
    }

    private int defaultClassType(long schoolId) {
        for (JSONObject p : packages.values()) {
            if (p.getLongValue("schoolId") == schoolId) {
                return p.getIntValue("classType");
            }
        }
        return classTypes.isEmpty() ? 0 : classTypes.get(0).getIntValue("code");
    }

    private Reply updateHeadImg(JSONObject q, JSONObject me) {
        byte[] image = decodeImage(str(q, "headImg"));
        int n = me.getIntValue("headVersion") + 1;
        me.put("headVersion", n);
        String url = "student/head/" + me.getLongValue("sid") + "_" + n + ".jpg";
        me.put("headUrl", url);
        images.put(url, image);
        return new Reply(0, "头像修改成功", url);
    }

    private byte[] decodeImage(String base64) {
        try {
            byte[] bytes = Base64.getMimeDecoder().decode(base64);
            if (bytes.length == 0) {
                throw fail("图片内容为空");
            }
            return bytes;
        } catch (IllegalArgumentException e) {
            throw fail("图片格式不正确");
        }
    }

    private void checkIdNumber(String id) {
        if (!id.matches("^(\\d{15}|\\d{17}[\\dXx])$")) {
            throw fail("身份证号码格式不正确");
        }
    }

    private JSONObject coupon(JSONObject s) {
        JSONObject b = new JSONObject(true);
        b.put("sid", s.getLongValue("sid"));
        b.put("statusCd", s.getIntValue("statusCd"));
        b.put("cid", s.getLongValue("cid"));
        b.put("schoolId", s.getLongValue("schoolId"));
        JSONObject school = schools.get(s.getLongValue("schoolId"));
        b.put("schoolLabel", school == null ? null : school.getString("label"));
        b.put("classType", s.getIntValue("classType"));
        b.put("stage", s.getIntValue("stage"));
        b.put("balanceCoupon", s.getIntValue("balanceCoupon"));
        b.put("allIncomCoupon", s.getIntValue("allIncomCoupon"));
        b.put("allPayCoupon", s.getIntValue("allPayCoupon"));
        return b;
    }

    private JSONObject examInfo(JSONObject s) {
        JSONObject b = studentBean(s);
        TreeMap<String, JSONArray> times = new TreeMap<String, JSONArray>();
        times.put("科目二", new JSONArray());
        times.put("科目三", new JSONArray());
        int minutes = 0;
        for (JSONObject o : ordersOf(s)) {
            int st = o.getIntValue("orderStatus");
            if (st == 3 || st == 5 || st == 6) {
                int m = (o.getIntValue("endHour") - o.getIntValue("beginHour")) * 60;
                minutes += m;
                times.get(o.getIntValue("typeCd") == 0 ? "科目二" : "科目三")
                        .add(kv(o.getString("planDate") + " " + period(o), m + "分钟"));
            }
        }
        b.put("timesList", times);
        JSONArray info = new JSONArray();
        if (!blank(s.getString("fullName"))) {
            info.add(kv("姓名", s.getString("fullName")));
        }
        JSONObject school = schools.get(s.getLongValue("schoolId"));
        if (school != null) {
            info.add(kv("驾校", school.getString("label")));
        }
        if (!blank(s.getString("enrolDate"))) {
            info.add(kv("报名日期", s.getString("enrolDate")));
        }
        b.put("infoList", info);
        b.put("totalTime", String.valueOf(minutes));
        String id = s.getString("idNumber");
        if (id != null && id.length() == 18) {
            b.put("birthDate", id.substring(6, 10) + "-" + id.substring(10, 12) + "-" + id.substring(12, 14));
        }
        return b;
    }

    private static JSONObject kv(String key, String value) {
        JSONObject o = new JSONObject(true);
        o.put("key", key);
        o.put("value", value);
        return o;
    }

    private JSONObject studentHours(JSONObject s) {
        int[] study = new int[2];
        int[] coupon = new int[2];
        int[] money = new int[2];
        for (JSONObject o : ordersOf(s)) {
            int st = o.getIntValue("orderStatus");
            int subject = o.getIntValue("typeCd") == 0 ? 0 : 1;
            if (st == 3 || st == 5 || st == 6) {
                study[subject] += o.getIntValue("endHour") - o.getIntValue("beginHour");
            }
            if (isActive(o)) {
                int paid = (int) o.getDoubleValue("realPayPrice");
                if (o.getIntValue("payAccoutType") == 4) {
                    coupon[subject] += paid;
                } else if (o.getIntValue("payAccoutType") == 2 || o.getIntValue("payAccoutType") == 6) {
                    money[subject] += paid;
                }
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("sid", s.getLongValue("sid"));
        b.put("schoolId", s.getLongValue("schoolId"));
        b.put("studentAccount", s.getString("userAccout"));
        b.put("studentName", s.getString("fullName"));
        b.put("project2StudyHours", study[0]);
        b.put("project3StudyHours", study[1]);
        b.put("project2Hours", s.getIntValue("hours2"));
        b.put("project3Hours", s.getIntValue("hours3"));
        b.put("project2Coupon", coupon[0]);
        b.put("project3Coupon", coupon[1]);
        b.put("project2Money", money[0]);
        b.put("project3Money", money[1]);
        b.put("updateDate", formatDateTime(now()));
        return b;
    }

    private Reply ordersByStage(JSONObject q, JSONObject me) {
        int typeCd = str(q, "typeCd").equals("3") ? 1 : 0;
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : ordersOf(me)) {
            if (o.getIntValue("typeCd") == typeCd && isActive(o)) {
                list.add(orderBean(o));
            }
        }
        sortByPlanTimeDesc(list);
        // The app reads this page as a bare array of orders.
        return ok(pageSlice(list, num(q, "page")).get("searchData"));
    }

    // =============================================================================================
    // Messages
    // =============================================================================================

    /** Messages, newest (highest id) first. */
    private static final Comparator<JSONObject> NEWEST_FIRST = new Comparator<JSONObject>() {
        @Override
        public int compare(JSONObject a, JSONObject b) {
            return Long.compare(b.getLongValue("id"), a.getLongValue("id"));
        }
    };

    private Reply messageList(JSONObject me) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : messages.values()) {
            if (m.getLongValue("receiveUserId") == me.getLongValue("sid") && m.getIntValue("statusCd") == 1) {
                list.add(messageBean(m));
            }
        }
        Collections.sort(list, NEWEST_FIRST);
        return ok(list);
    }

    private Reply sysMessageList(JSONObject q) {
        long max = lng(q, "maxSysMsgId");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject m : sysMessages) {
            if (m.getLongValue("id") > max) {
                list.add(messageBean(m));
            }
        }
        Collections.sort(list, NEWEST_FIRST);
        return ok(list);
    }

    private Reply updateMessages(JSONObject q, JSONObject me) {
        int status = num(q, "statusCd");
        if (status != 1 && status != 2) {
            throw fail("消息状态不正确");
        }
        for (long id : ids(str(q, "ids"))) {
            JSONObject m = messages.get(id);
            if (m != null && m.getLongValue("receiveUserId") == me.getLongValue("sid")) {
                m.put("statusCd", status);
                m.put("updateDate", formatDateTime(now()));
            }
        }
        return new Reply(0, "成功", null);
    }

    private static JSONObject messageBean(JSONObject m) {
        return pick(m, "id", "title", "content", "createDate", "updateDate", "typeCd", "statusCd", "receiveUserId");
    }

    // =============================================================================================
    // Booking
    // =============================================================================================

    private JSONObject config(long schoolId) {
        JSONObject cfg = new JSONObject(true);
        cfg.putAll(defaultConfig);
        JSONObject school = schools.get(schoolId);
        if (school != null && school.getJSONObject("config") != null) {
            cfg.putAll(school.getJSONObject("config"));
        }
        return cfg;
    }

    private JSONObject applyHours(JSONObject q, JSONObject me) {
        long schoolId = lng(q, "schoolId") != 0 ? lng(q, "schoolId") : me.getLongValue("schoolId");
        JSONObject cfg = config(schoolId);
        String today = now().toLocalDate().format(DATE);
        int booked = 0;
        for (JSONObject o : ordersOf(me)) {
            if (today.equals(o.getString("planDate")) && isHolding(o)) {
                booked += o.getIntValue("endHour") - o.getIntValue("beginHour");
            }
        }
        JSONObject b = new JSONObject(true);
        b.put("dayMaxHour", cfg.getIntValue("dayMaxHour"));
        b.put("applyHours", booked);
        b.put("schoolPayMode", cfg.getIntValue("payMode"));
        b.put("isHavePay", hasUnpaid(me) ? "Y" : "N");
        b.put("isHaveEval", mustEvaluateFirst(me, cfg) ? "Y" : "N");
        b.put("isApplyControl", cfg.getString("isApplyControl"));
        b.put("control", cfg.getJSONObject("control"));
        b.put("workDay", cfg.getString("workDay"));
        b.put("workNight", cfg.getString("workNight"));
        b.put("stage", me.getIntValue("stage"));
        return b;
    }

    private boolean hasUnpaid(JSONObject s) {
        for (JSONObject r : payRecords.values()) {
            if (r.getLongValue("payUserId") == s.getLongValue("sid") && r.getIntValue("payCd") == 0
                    && r.getIntValue("orderType") == 1 && r.getIntValue("payMode") != 4) {
                return true;
            }
        }
        return false;
    }

    private boolean mustEvaluateFirst(JSONObject s, JSONObject cfg) {
        if (!"Y".equals(cfg.getString("isForcedEval"))) {
            return false;
        }
        for (JSONObject o : ordersOf(s)) {
            if (o.getIntValue("orderStatus") == 5) {
                return true;
            }
        }
        return false;
    }

    private Reply coachDailyPlan(JSONObject q, JSONObject me) {
        long cid = lng(q, "cid");
        String date = str(q, "date");
        String classType = str(q, "classType");
        JSONObject coach = coaches.get(cid);
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (coach == null) {
            return ok(list);
        }
        List<JSONObject> dayPlans = new ArrayList<JSONObject>();
        for (JSONObject p : plans.values()) {
            // A guest's screen sends class type 0 (none chosen): all of the coach's plans.
            if (p.getLongValue("cid") == cid && p.getString("planDate").equals(date)
                    && (classType.isEmpty() || classType.equals("0") || classType.equals(p.getString("classType")))) {
                dayPlans.add(p);
            }
        }
        Collections.sort(dayPlans, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getString("timePeriod").compareTo(b.getString("timePeriod"));
            }
        });
        int applyStatus = me == null ? 1 : applyStatus(me, coach);
        for (JSONObject p : dayPlans) {
            int applied = applied(p);
            JSONObject b = new JSONObject(true);
            b.put("planId", p.getLongValue("planId"));
            b.put("timePeriod", p.getString("timePeriod"));
            b.put("typeCd", p.getIntValue("typeCd"));
            b.put("price", p.getDoubleValue("price"));
            b.put("courseCode", p.getString("courseCode"));
            b.put("hours", hoursOf(p));
            b.put("applyNum", applied);
            b.put("leaveNum", Math.max(0, p.getIntValue("capacity") - applied));
            b.put("confirmNum", applied);
            b.put("confirmUsers", "");
            int status;
            if (!start(p).isAfter(now())) {
                status = 2;
            } else if (me != null && ownOverlap(me, p) != null) {
                status = 1;
            } else if (applied >= p.getIntValue("capacity")) {
                status = 2;
            } else {
                status = 0;
            }
            b.put("status", status);
            b.put("applyStatus", applyStatus);
            list.add(b);
        }
        return ok(list);
    }

    /** 1 may book, -1 not certified, 2 not this coach's student (school or bound coach), 3 profile incomplete. */
    private int applyStatus(JSONObject s, JSONObject coach) {
        if (s.getIntValue("statusCd") != 3) {
            return -1;
        }
        if (s.getLongValue("schoolId") == 0 || s.getIntValue("classType") == 0) {
            return 3;
        }
        if (s.getLongValue("schoolId") != coach.getLongValue("schoolId")
                || (s.getLongValue("cid") != 0 && s.getLongValue("cid") != coach.getLongValue("cid"))) {
            return 2;
        }
        return 1;
    }

    private Reply directOrder(JSONObject q, JSONObject me) {
        List<JSONObject> chosen = checkBooking(me, lng(q, "cid"), str(q, "planIds"));
        JSONObject cfg = config(me.getLongValue("schoolId"));
        boolean hoursOnly = "2".equals(classTypeOf(me.getIntValue("classType")).getString("isPay"));
        if (hoursOnly) {
            int[] need = new int[2];
            for (JSONObject p : chosen) {
                need[p.getIntValue("typeCd") == 0 ? 0 : 1] += hoursOf(p);
            }
            if (need[0] > me.getIntValue("hours2") || need[1] > me.getIntValue("hours3")) {
                throw fail("剩余课时不足，无法预约");
            }
            me.put("hours2", me.getIntValue("hours2") - need[0]);
            me.put("hours3", me.getIntValue("hours3") - need[1]);
        }
        for (JSONObject p : chosen) {
            JSONObject o = newOrder(me, p, 2, cfg.getIntValue("payMode"));
            if (hoursOnly) {
                o.put("payByHours", true);
                o.put("realPayPrice", 0);
            }
        }
        return new Reply(0, "预约成功", null);
    }

    private Reply afterPayOrder(JSONObject q, JSONObject me) {
        List<JSONObject> chosen = checkBooking(me, lng(q, "cid"), str(q, "planIds"));
        // Pay later: the lessons are booked now and their pay record waits, without a pay button.
        List<JSONObject> made = new ArrayList<JSONObject>();
        for (JSONObject p : chosen) {
            made.add(newOrder(me, p, 2, 4));
        }
        newPayRecord(me, made, 4, 0);
        return new Reply(0, "预约成功", null);
    }

    private Reply orderPayment(JSONObject q, JSONObject me) {
        String payType = str(q, "payType");
        if (!payType.equals("4") && !payType.equals("2") && !payType.equals("6")) {
            throw fail("请选择支付方式");
        }
        JSONObject record;
        if (lng(q, "orderPayId") != 0) {
            record = payRecords.get(lng(q, "orderPayId"));
            if (record == null || record.getLongValue("payUserId") != me.getLongValue("sid")
                    || record.getIntValue("orderType") != 1) {
                throw fail("支付记录不存在");
            }
            if (record.getIntValue("payCd") != 0) {
                throw fail("该订单已支付或已取消");
            }
        } else {
            if (!payTypeList(me.getLongValue("schoolId")).contains(payType)) {
                throw fail("驾校未开通该支付方式");
            }
            List<JSONObject> chosen = checkBooking(me, lng(q, "cid"), str(q, "planIds"));
            List<JSONObject> made = new ArrayList<JSONObject>();
            for (JSONObject p : chosen) {
                made.add(newOrder(me, p, 1, 2));
            }
            record = newPayRecord(me, made, 2, 0);
        }
        int type = Integer.parseInt(payType);
        record.put("payAccoutType", type);
        for (JSONObject o : ordersOfRecord(record)) {
            o.put("payAccoutType", type);
        }
        if (type == 4) {
            int total = (int) record.getDoubleValue("payPrice");
            if (me.getIntValue("balanceCoupon") < total) {
                if (lng(q, "orderPayId") == 0) {
                    // The new booking is not kept when the voucher can't pay for it.
                    for (JSONObject o : ordersOfRecord(record)) {
                        orders.remove(o.getLongValue("rltId"));
                    }
                    payRecords.remove(record.getLongValue("id"));
                }
                throw fail("培训券余额不足，请选择其他支付方式");
            }
            me.put("balanceCoupon", me.getIntValue("balanceCoupon") - total);
            me.put("allPayCoupon", me.getIntValue("allPayCoupon") + total);
            markPaid(record);
            return new Reply(0, "支付成功", null);
        }
        // Alipay and WeChat: the record stays unpaid; no payment platform reports to this server.
        return new Reply(0, "请完成支付", type == 2 ? aliPayBean(record, "约课费用") : wxPayBean(record));
    }

    private Reply payTypes(JSONObject q, JSONObject me) {
        long schoolId = lng(q, "schoolId") != 0 ? lng(q, "schoolId") : me.getLongValue("schoolId");
        JSONArray list = new JSONArray();
        for (String code : payTypeList(schoolId)) {
            JSONObject t = new JSONObject(true);
            t.put("code", code);
            t.put("balance", code.equals("4") ? me.getIntValue("balanceCoupon") : 0);
            list.add(t);
        }
        JSONObject b = new JSONObject(true);
        b.put("sid", String.valueOf(me.getLongValue("sid")));
        b.put("list", list);
        return ok(b);
    }

    private List<String> payTypeList(long schoolId) {
        List<String> list = new ArrayList<String>();
        JSONObject school = schools.get(schoolId);
        if (school != null && school.getJSONArray("payTypes") != null) {
            for (Object o : school.getJSONArray("payTypes")) {
                list.add(String.valueOf(o));
            }
        }
        return list;
    }

    /** Checks a booking of planIds with coach cid by this student and gives the plans. */
    private List<JSONObject> checkBooking(JSONObject me, long cid, String planIds) {
        JSONObject coach = coaches.get(cid);
        if (coach == null) {
            throw fail("教练不存在");
        }
        if (me.getIntValue("statusCd") != 3) {
            throw fail("您还未通过学员认证，暂不能预约");
        }
        if (me.getLongValue("schoolId") != coach.getLongValue("schoolId")) {
            throw fail("只能预约本驾校教练的课程");
        }
        if (me.getLongValue("cid") != 0 && me.getLongValue("cid") != cid) {
            throw fail("您已绑定教练，只能预约绑定教练的课程");
        }
        JSONObject cfg = config(me.getLongValue("schoolId"));
        if (hasUnpaid(me)) {
            throw fail("您有未支付的订单，请先完成支付");
        }
        if (mustEvaluateFirst(me, cfg)) {
            throw fail("您有未评价的课程，请先评价");
        }
        List<JSONObject> chosen = new ArrayList<JSONObject>();
        for (long id : ids(planIds)) {
            JSONObject p = plans.get(id);
            if (p == null || p.getLongValue("cid") != cid) {
                throw fail("课程不存在");
            }
            if (!chosen.contains(p)) {
                chosen.add(p);
            }
        }
        if (chosen.isEmpty()) {
            throw fail("请选择预约时段");
        }
        LocalDate lastDay = now().toLocalDate().plusDays(cfg.getIntValue("applyOpenDay"));
        Map<String, Integer> dayHours = new HashMap<String, Integer>();
        for (JSONObject p : chosen) {
            if (!start(p).isAfter(now())) {
                throw fail(p.getString("planDate") + " " + p.getString("timePeriod") + " 已开始，不能预约");
            }
            if (LocalDate.parse(p.getString("planDate"), DATE).isAfter(lastDay)) {
                throw fail("只能预约" + cfg.getIntValue("applyOpenDay") + "天内的课程");
            }
            if (me.getIntValue("classType") != p.getIntValue("classType")) {
                throw fail("该时段不属于您报名的车型");
            }
            if (applied(p) >= p.getIntValue("capacity")) {
                throw fail(p.getString("planDate") + " " + p.getString("timePeriod") + " 已约满");
            }
            if (ownOverlap(me, p) != null) {
                throw fail(p.getString("planDate") + " " + p.getString("timePeriod") + " 与您已预约的课程时间冲突");
            }
            for (JSONObject other : chosen) {
                if (other != p && overlaps(other, p)) {
                    throw fail("所选时段之间时间冲突");
                }
            }
            Integer h = dayHours.get(p.getString("planDate"));
            dayHours.put(p.getString("planDate"), (h == null ? 0 : h) + hoursOf(p));
        }
        for (Map.Entry<String, Integer> e : dayHours.entrySet()) {
            int already = 0;
            for (JSONObject o : ordersOf(me)) {
                if (e.getKey().equals(o.getString("planDate")) && isHolding(o)) {
                    already += o.getIntValue("endHour") - o.getIntValue("beginHour");
                }
            }
            if (already + e.getValue() > cfg.getIntValue("dayMaxHour")) {
                throw fail("抱歉，一天最多只能预约" + cfg.getIntValue("dayMaxHour") + "小时课程");
            }
        }
        return chosen;
    }

    private JSONObject newOrder(JSONObject s, JSONObject p, int status, int payMode) {
        JSONObject coach = coaches.get(p.getLongValue("cid"));
        JSONObject school = schools.get(coach.getLongValue("schoolId"));
        JSONObject o = new JSONObject(true);
        long id = nextId("order");
        String created = formatDateTime(now());
        o.put("rltId", id);
        o.put("orderCode", "YY" + now().toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE) + id);
        o.put("sid", s.getLongValue("sid"));
        o.put("cid", coach.getLongValue("cid"));
        o.put("planId", p.getLongValue("planId"));
        o.put("orderStatus", status);
        o.put("orderMode", 1);
        o.put("typeCd", p.getIntValue("typeCd"));
        o.put("planDate", p.getString("planDate"));
        int[] hm = beginEnd(p.getString("timePeriod"));
        o.put("beginHour", hm[0]);
        o.put("planMinutes", hm[1]);
        o.put("endHour", hm[2]);
        o.put("sparringPrice", p.getDoubleValue("price"));
        o.put("prepayUnitPrice", p.getDoubleValue("price") / Math.max(1, hoursOf(p)));
        o.put("realPayPrice", p.getDoubleValue("price"));
        o.put("payMode", payMode);
        o.put("payAccoutType", 0);
        o.put("coachName", coach.getString("fullName"));
        o.put("coachHeadUrl", coach.getString("headUrl"));
        o.put("coachAccout", coach.getString("userAccout"));
        o.put("studentAccout", s.getString("userAccout"));
        o.put("schoolAddress", school == null ? coach.getString("trainAddress")
                : school.getString("address") + " " + coach.getString("trainAddress"));
        o.put("cityCode", school == null ? null : school.getString("cityCode"));
        o.put("areaCode", s.getString("areaCode"));
        o.put("createDate", created);
        o.put("updateDate", created);
        o.put("cancelType", 0);
        o.put("applyNote", "");
        orders.put(id, o);
        return o;
    }

    private JSONObject newPayRecord(JSONObject s, List<JSONObject> made, int payMode, int payAccoutType) {
        JSONObject first = made.get(0);
        JSONObject coach = coaches.get(first.getLongValue("cid"));
        long id = nextId("pay");
        StringBuilder ids = new StringBuilder();
        double total = 0;
        for (JSONObject o : made) {
            if (ids.length() > 0) {
                ids.append(',');
            }
            ids.append(o.getLongValue("rltId"));
            total += o.getDoubleValue("realPayPrice");
            o.put("orderPayId", id);
        }
        JSONObject r = new JSONObject(true);
        r.put("id", id);
        r.put("orderType", 1);
        r.put("orderIds", ids.toString());
        r.put("payPrice", total);
        r.put("payMode", payMode);
        r.put("payAccoutType", payAccoutType);
        r.put("payCd", 0);
        r.put("payUseCd", 1);
        r.put("payOrderCode", "ZF" + now().toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE) + id);
        r.put("payUserId", s.getLongValue("sid"));
        r.put("payUserAccout", s.getString("userAccout"));
        r.put("payUserType", 1);
        r.put("receiverUserId", coach.getLongValue("cid"));
        r.put("receiverUserName", coach.getString("fullName"));
        r.put("receiverUserHeadUrl", coach.getString("headUrl"));
        r.put("createDate", formatDateTime(now()));
        payRecords.put(id, r);
        return r;
    }

    private List<JSONObject> ordersOfRecord(JSONObject record) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (long id : ids(record.getString("orderIds"))) {
            JSONObject o = orders.get(id);
            if (o != null) {
                list.add(o);
            }
        }
        return list;
    }

    private void markPaid(JSONObject record) {
        record.put("payCd", 1);
        record.put("payDate", formatDateTime(now()));
        if (record.getIntValue("orderType") == 2) {
            JSONObject enrolment = null;
            for (JSONObject e : enrolments) {
                if (e.getLongValue("payId") == record.getLongValue("id")) {
                    enrolment = e;
                }
            }
            if (enrolment != null) {
                enrolment.put("paid", true);
                enrol(students.get(record.getLongValue("payUserId")), enrolment);
            }
            return;
        }
        for (JSONObject o : ordersOfRecord(record)) {
            if (o.getIntValue("orderStatus") == 1) {
                o.put("orderStatus", 2);
                o.put("updateDate", formatDateTime(now()));
            }
        }
    }

    private JSONObject aliPayBean(JSONObject record, String subject) {
        // The stand-in's own merchant account: the app signs the order with the key sent here.
        JSONObject b = new JSONObject(true);
        b.put("partner", "local-merchant");
        b.put("seller_id", "local-merchant");
        b.put("out_trade_no", record.getString("payOrderCode"));
        b.put("subject", subject);
        b.put("body", subject + " " + record.getString("payOrderCode"));
        b.put("total_fee", String.format("%.2f", record.getDoubleValue("payPrice")));
        b.put("notify_url", origin + "/notify/pay");
        b.put("payment_type", "1");
        b.put("rsa_private", merchantKey);
        return b;
    }

    /** A new RSA key (PKCS#8, Base64) for the merchant account, made at start. */
    private static String newMerchantKey() {
        try {
            java.security.KeyPairGenerator generator = java.security.KeyPairGenerator.getInstance("RSA");
            generator.initialize(1024);
            return Base64.getEncoder().encodeToString(generator.generateKeyPair().getPrivate().getEncoded());
        } catch (java.security.GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    private JSONObject wxPayBean(JSONObject record) {
        // No merchant account is configured here, so appid, partner and sign stay blank.
        byte[] nonce = new byte[8];
        random.nextBytes(nonce);
        JSONObject b = new JSONObject(true);
        b.put("appid", "");
        b.put("partnerid", "");
        b.put("prepayid", "wx" + record.getString("payOrderCode"));
        b.put("noncestr", hex(nonce));
        b.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
        b.put("package", "Sign=WXPay");
        b.put("sign", "");
        return b;
    }

    // =============================================================================================
    // Orders
    // =============================================================================================

    /** Lessons whose time is over move on: signed in → to evaluate; never signed in → absent where the school requires signing in. */
    private void refreshOrders() {
        LocalDateTime now = now();
        for (JSONObject o : orders.values()) {
            int st = o.getIntValue("orderStatus");
            if ((st == 2 || st == 3) && end(o).isBefore(now)) {
                JSONObject coach = coaches.get(o.getLongValue("cid"));
                boolean forcedSign = "Y".equals(config(coach.getLongValue("schoolId")).getString("isForcedSign"));
                o.put("orderStatus", st == 2 && forcedSign ? 4 : 5);
                o.put("updateDate", formatDateTime(now));
            }
        }
    }

    private Reply ordersByIds(JSONObject q, JSONObject me) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (long id : ids(str(q, "orderIds"))) {
            JSONObject o = orders.get(id);
            if (o != null && o.getLongValue("sid") == me.getLongValue("sid")) {
                list.add(orderBean(o));
            }
        }
        return ok(list);
    }

    private Reply orderList(JSONObject q, JSONObject me) {
        String tab = str(q, "statusCd");
        if (tab.equals("1")) {
            List<JSONObject> list = new ArrayList<JSONObject>();
            for (JSONObject r : payRecords.values()) {
                if (r.getLongValue("payUserId") == me.getLongValue("sid") && r.getIntValue("payCd") == 0
                        && r.getIntValue("orderType") == 1) {
                    list.add(copy(r));
                }
            }
            Collections.reverse(list);
            return ok(pageSlice(list, num(q, "page")));
        }
        Set<Integer> statuses = new HashSet<Integer>();
        if (tab.equals("2")) {
            statuses.addAll(Arrays.asList(2, 3, 4));
        } else if (tab.equals("5")) {
            statuses.add(5);
        } else if (tab.equals("6")) {
            statuses.add(6);
        } else if (tab.equals("7")) {
            statuses.addAll(Arrays.asList(7, 8, 10));
        } else {
            statuses.addAll(Arrays.asList(2, 3, 4, 5, 6, 7, 8, 10));
        }
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : ordersOf(me)) {
            if (statuses.contains(o.getIntValue("orderStatus"))) {
                list.add(orderBean(o));
            }
        }
        sortByPlanTimeDesc(list);
        JSONObject cfg = config(me.getLongValue("schoolId"));
        JSONObject b = pageSlice(list, num(q, "page"));
        b.put("signTime", cfg.getIntValue("signTime"));
        b.put("cancelLimit", cfg.getIntValue("cancelLimit"));
        b.put("isForcedSign", cfg.getString("isForcedSign"));
        return ok(b);
    }

    private JSONObject ownOrder(JSONObject q, JSONObject me) {
        JSONObject o = orders.get(lng(q, "rltId"));
        if (o == null || o.getLongValue("sid") != me.getLongValue("sid")) {
            throw fail("订单不存在");
        }
        return o;
    }

    private Reply orderDetail(JSONObject q, JSONObject me) {
        JSONObject o = orders.get(lng(q, "rltId"));
        if (o == null || o.getLongValue("sid") != me.getLongValue("sid")) {
            return ok(null);
        }
        return ok(orderBean(o));
    }

    private Reply cancelOrder(JSONObject q, JSONObject me) {
        JSONObject o = ownOrder(q, me);
        String type = str(q, "typeCd");
        int st = o.getIntValue("orderStatus");
        LocalDateTime now = now();
        if (type.equals("2")) {
            if (st != 2) {
                throw fail("该订单当前不能取消");
            }
            int limit = config(coaches.get(o.getLongValue("cid")).getLongValue("schoolId")).getIntValue("cancelLimit");
            if (!now.isBefore(start(o).minusHours(limit))) {
                throw fail("距离上课不足" + limit + "小时，不能取消预约");
            }
            o.put("orderStatus", 8);
            o.put("cancelType", 2);
            refund(me, o);
        } else if (type.equals("3")) {
            if ((st != 2 && st != 4 && st != 5) || now.isBefore(start(o))) {
                throw fail("课程开始后才能告知教练未到");
            }
            o.put("orderStatus", 10);
            o.put("cancelType", 3);
        } else {
            throw fail("操作类型不正确");
        }
        o.put("simpleNote", str(q, "simpleNote"));
        o.put("explainNote", str(q, "explainNote"));
        o.put("updateDate", formatDateTime(now));
        return new Reply(0, type.equals("2") ? "预约已取消" : "已告知驾校，我们会尽快处理", null);
    }

    /** Gives back what a cancelled booked lesson was paid with: voucher or hours. */
    private void refund(JSONObject s, JSONObject o) {
        if (o.getBooleanValue("payByHours")) {
            String key = o.getIntValue("typeCd") == 0 ? "hours2" : "hours3";
            s.put(key, s.getIntValue(key) + o.getIntValue("endHour") - o.getIntValue("beginHour"));
        } else if (o.getIntValue("payAccoutType") == 4) {
            JSONObject r = payRecords.get(o.getLongValue("orderPayId"));
            if (r != null && r.getIntValue("payCd") == 1) {
                int amount = (int) o.getDoubleValue("realPayPrice");
                s.put("balanceCoupon", s.getIntValue("balanceCoupon") + amount);
                s.put("allPayCoupon", s.getIntValue("allPayCoupon") - amount);
            }
        }
    }

    private Reply cancelReason(JSONObject q, JSONObject me) {
        JSONObject o = ownOrder(q, me);
        JSONObject b = new JSONObject(true);
        b.put("simpleNote", o.getString("simpleNote"));
        b.put("explainNote", o.getString("explainNote"));
        return ok(b);
    }

    private Reply cancelOrderPay(JSONObject q, JSONObject me) {
        JSONObject r = payRecords.get(lng(q, "orderPayId"));
        if (r == null || r.getLongValue("payUserId") != me.getLongValue("sid")) {
            throw fail("支付记录不存在");
        }
        if (r.getIntValue("payCd") != 0) {
            throw fail("该订单已支付或已取消");
        }
        r.put("payCd", 2);
        for (JSONObject o : ordersOfRecord(r)) {
            int st = o.getIntValue("orderStatus");
            if (st == 1 || (st == 2 && start(o).isAfter(now()))) {
                o.put("orderStatus", 8);
                o.put("cancelType", 1);
                o.put("updateDate", formatDateTime(now()));
            }
        }
        return new Reply(0, "订单已取消", null);
    }

    private Reply scanCode(JSONObject q, JSONObject me) {
        JSONObject o = ownOrder(q, me);
        int st = o.getIntValue("orderStatus");
        if (st != 2 && st != 3 && st != 4) {
            throw fail("该订单当前不能签到");
        }
        byte[] b = new byte[8];
        random.nextBytes(b);
        String token = hex(b);
        o.put("signToken", token);
        o.put("signTokenDate", formatDateTime(now()));
        return ok(o.getLongValue("rltId") + ":" + me.getLongValue("sid") + ":" + token);
    }

    private Reply evaluateCoach(JSONObject q, JSONObject me) {
        JSONObject o = ownOrder(q, me);
        if (o.getIntValue("orderStatus") == 6) {
            throw fail("该课程已评价");
        }
        if (o.getIntValue("orderStatus") != 5) {
            throw fail("课程结束后才能评价");
        }
        if (lng(q, "cid") != 0 && lng(q, "cid") != o.getLongValue("cid")) {
            throw fail("教练与订单不符");
        }
        JSONObject e = new JSONObject(true);
        e.put("id", nextId("coachEval"));
        e.put("cid", o.getLongValue("cid"));
        e.put("sid", me.getLongValue("sid"));
        e.put("rltId", o.getLongValue("rltId"));
        e.put("studentName", me.getString("fullName"));
        e.put("studentImg", me.getString("headUrl"));
        for (int i = 1; i <= 5; i++) {
            int star = num(q, "star" + i);
            if (star < (i == 4 ? 0 : 1) || star > 5) {
                throw fail("请为每一项打分");
            }
            e.put("star" + i, star);
        }
        int general = num(q, "generalStar");
        if (general < 1 || general > 5) {
            throw fail("请为教练打分");
        }
        e.put("generalStar", general);
        e.put("evalNote", str(q, "evalNote"));
        e.put("isAnonymous", str(q, "isAnonymous").equals("Y") ? "Y" : "N");
        StringBuilder impress = new StringBuilder();
        for (long id : ids(str(q, "impressIds"))) {
            if (tag(id) != null) {
                impress.append(impress.length() > 0 ? "," : "").append(id);
            }
        }
        e.put("impressIds", impress.toString());
        e.put("createDate", formatDateTime(now()));
        coachEvals.add(e);
        o.put("orderStatus", 6);
        o.put("studentEvalDate", formatDateTime(now()));
        o.put("updateDate", formatDateTime(now()));
        return new Reply(0, "评价成功，感谢您的反馈", null);
    }

    private JSONObject orderBean(JSONObject o) {
        JSONObject b = pick(o, "rltId", "cid", "sid", "planId", "orderCode", "orderStatus", "orderMode", "typeCd",
                "planDate", "beginHour", "endHour", "planMinutes", "sparringPrice", "realPayPrice", "prepayUnitPrice",
                "payMode", "payAccoutType", "coachName", "coachHeadUrl", "coachAccout", "studentAccout",
                "schoolAddress", "createDate", "updateDate", "cancelType", "applyNote", "studentEvalDate",
                "areaCode", "cityCode");
        b.put("inviteDate", o.getString("planDate"));
        return b;
    }

    // =============================================================================================
    // Schools, coaches, search
    // =============================================================================================

    /** Schools of the city in use (every city when there is none) within the radius. */
    private Reply nearSchools(JSONObject q, String city) {
        double[] at = position(q);
        double radius = radius(q);
        JSONObject owner = schools.get(lng(q, "ownerSchoolId"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject s : schools.values()) {
            double d = distance(at, s);
            if (s != owner && d <= radius && (city.isEmpty() || city.equals(s.getString("cityCode")))) {
                JSONObject b = schoolBean(s, d);
                b.put("ownerType", 0);
                list.add(b);
            }
        }
        sortByDistance(list);
        if (owner != null) {
            JSONObject b = schoolBean(owner, distance(at, owner));
            b.put("ownerType", 1);
            list.add(0, b);
        }
        return ok(list);
    }

    /** Coaches of the city in use (every city when there is none) within the radius. */
    private Reply nearCoaches(JSONObject q, String city) {
        double[] at = position(q);
        double radius = radius(q);
        long schoolId = lng(q, "schoolId");
        String classType = str(q, "classType");
        int gearbox = num(q, "gearboxCd");
        JSONObject owner = coaches.get(lng(q, "ownerCid"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : coaches.values()) {
            double d = distance(at, c);
            if (c == owner || d > radius || (schoolId != 0 && c.getLongValue("schoolId") != schoolId)
                    || (!city.isEmpty() && !city.equals(schools.get(c.getLongValue("schoolId")).getString("cityCode")))
                    || !teaches(c, classType)
                    || (gearbox != 0 && c.getIntValue("gearboxCd") != 0 && c.getIntValue("gearboxCd") != gearbox)) {
                continue;
            }
            JSONObject b = coachBean(c, d);
            b.put("ownerType", 0);
            list.add(b);
        }
        sortByDistance(list);
        if (owner != null) {
            JSONObject b = coachBean(owner, distance(at, owner));
            b.put("ownerType", 1);
            list.add(0, b);
        }
        return ok(list);
    }

    private static boolean teaches(JSONObject coach, String classType) {
        if (classType.isEmpty() || classType.equals("0") || classType.equals("-1")) {
            return true;
        }
        return Arrays.asList(coach.getString("classType").split(",")).contains(classType);
    }

    private Reply searchSchoolOrCoach(JSONObject q) {
        String keyword = str(q, "keyword");
        String cityCode = str(q, "cityCode");
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (str(q, "typeCd").equals("1")) {
            for (JSONObject s : schools.values()) {
                if ((cityCode.isEmpty() || cityCode.equals(s.getString("cityCode")))
                        && (s.getString("label").contains(keyword) || s.getString("fullLabel").contains(keyword))) {
                    list.add(schoolBean(s, -1));
                }
            }
        } else {
            long schoolId = lng(q, "schoolId");
            for (JSONObject c : coaches.values()) {
                JSONObject school = schools.get(c.getLongValue("schoolId"));
                if ((cityCode.isEmpty() || cityCode.equals(school.getString("cityCode")))
                        && (schoolId == 0 || schoolId == c.getLongValue("schoolId"))
                        && teaches(c, str(q, "classType")) && c.getString("fullName").contains(keyword)) {
                    list.add(coachBean(c, -1));
                }
            }
        }
        return ok(pageSlice(list, num(q, "page")));
    }

    private Reply citySchools(JSONObject q) {
        String cityCode = str(q, "cityCode");
        String keyword = str(q, "keyWord");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject s : schools.values()) {
            if (cityCode.equals(s.getString("cityCode")) && s.getString("label").contains(keyword)) {
                list.add(schoolBean(s, -1));
            }
        }
        return ok(list);
    }

    private Reply schoolImages(JSONObject q) {
        JSONObject school = schools.get(lng(q, "schoolId"));
        List<JSONObject> list = new ArrayList<JSONObject>();
        if (school != null && school.getJSONArray("introImgs") != null) {
            for (Object url : school.getJSONArray("introImgs")) {
                JSONObject b = new JSONObject(true);
                b.put("fileUrl", url);
                list.add(b);
            }
        }
        return ok(list);
    }

    private Reply schoolPackages(JSONObject q) {
        long schoolId = lng(q, "schoolId");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject p : packages.values()) {
            if (p.getLongValue("schoolId") == schoolId) {
                list.add(pick(p, "id", "label", "rechargePrice", "imageUrl", "simpleNote", "note"));
            }
        }
        return ok(list);
    }

    private Reply schoolCoaches(JSONObject q) {
        long schoolId = lng(q, "schoolId");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : coaches.values()) {
            if (c.getLongValue("schoolId") == schoolId) {
                list.add(coachBean(c, -1));
            }
        }
        return ok(pageSlice(list, num(q, "page")));
    }

    private Reply coachMoreDetail(JSONObject q) {
        JSONObject coach = coaches.get(lng(q, "cid"));
        if (coach == null) {
            return ok(null);
        }
        JSONObject b = new JSONObject(true);
        b.put("bsCoach", coachDetails(coach));
        b.put("impressList", str(q, "isImpress").equals("Y") ? impressions(coach.getLongValue("cid")) : new JSONArray());
        return ok(b);
    }

    private List<JSONObject> impressions(long cid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject t : impressTags) {
            int clicks = 0;
            for (JSONObject e : coachEvals) {
                if (e.getLongValue("cid") == cid && ids(e.getString("impressIds")).contains(t.getLongValue("impressId"))) {
                    clicks++;
                }
            }
            JSONObject b = new JSONObject(true);
            b.put("impressId", t.getLongValue("impressId"));
            b.put("levelCd", t.getString("levelCd"));
            b.put("clicks", clicks);
            b.put("label", t.getString("label"));
            list.add(b);
        }
        return list;
    }

    private JSONObject tag(long id) {
        for (JSONObject t : impressTags) {
            if (t.getLongValue("impressId") == id) {
                return t;
            }
        }
        return null;
    }

    private Reply coachEvalList(JSONObject q) {
        long cid = lng(q, "cid");
        String type = str(q, "evalType");
        String cursor = str(q, "createDate");
        JSONObject coach = coaches.get(cid);
        JSONObject num = new JSONObject(true);
        int all = 0, good = 0, middle = 0, fall = 0, anonymous = 0, real = 0, context = 0;
        List<JSONObject> picked = new ArrayList<JSONObject>();
        for (JSONObject e : coachEvals) {
            if (e.getLongValue("cid") != cid) {
                continue;
            }
            int star = e.getIntValue("generalStar");
            all++;
            if (star >= 4) {
                good++;
            } else if (star == 3) {
                middle++;
            } else {
                fall++;
            }
            if ("Y".equals(e.getString("isAnonymous"))) {
                anonymous++;
            } else {
                real++;
            }
            if (!blank(e.getString("evalNote"))) {
                context++;
            }
            boolean inTab = type.equals("2") ? star >= 4 : type.equals("3") ? star == 3 : type.equals("4") ? star <= 2 : true;
            if (inTab && (cursor.isEmpty() || e.getString("createDate").compareTo(cursor) < 0)) {
                picked.add(evaluationBean(e));
            }
        }
        num.put("allNum", all);
        num.put("goodNum", good);
        num.put("middleNum", middle);
        num.put("fallNum", fall);
        num.put("anonymousNum", anonymous);
        num.put("realNum", real);
        num.put("contextNum", context);
        num.put("cid", cid);
        num.put("schoolId", coach == null ? 0 : coach.getLongValue("schoolId"));
        sortByCreateDateDesc(picked);
        List<JSONObject> page = new ArrayList<JSONObject>(picked.subList(0, Math.min(PAGE_SIZE, picked.size())));
        final boolean ascending = !str(q, "isViewTxt").equals("N");
        // Paging goes by date (the cursor is a date); within the page the stars give the order.
        Collections.sort(page, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Integer.compare(a.getIntValue("generalStar"), b.getIntValue("generalStar"));
                return ascending ? c : -c;
            }
        });
        JSONObject b = new JSONObject(true);
        b.put("evalNum", num);
        b.put("evalList", page);
        return ok(b);
    }

    private Reply coachEvalPage(JSONObject q) {
        long cid = lng(q, "cid");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject e : coachEvals) {
            if (e.getLongValue("cid") == cid) {
                list.add(evaluationBean(e));
            }
        }
        sortByCreateDateDesc(list);
        return ok(pageSlice(list, num(q, "page")));
    }

    private Reply schoolEvalPage(JSONObject q) {
        long schoolId = lng(q, "schoolId");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject e : schoolEvals) {
            if (e.getLongValue("schoolId") == schoolId) {
                list.add(pick(e, "id", "createDate", "generalStar", "evalNote", "isAnonymous", "evalUserName",
                        "evalUserImg", "evalUserId"));
            }
        }
        sortByCreateDateDesc(list);
        return ok(pageSlice(list, num(q, "page")));
    }

    private static JSONObject evaluationBean(JSONObject e) {
        return pick(e, "id", "createDate", "generalStar", "evalNote", "isAnonymous", "studentName", "studentImg", "sid");
    }

    private Reply evaluateSchool(JSONObject q, JSONObject me) {
        long schoolId = lng(q, "schoolId") != 0 ? lng(q, "schoolId") : me.getLongValue("schoolId");
        if (!schools.containsKey(schoolId)) {
            throw fail("您还没有报名驾校，暂不能评价");
        }
        JSONObject e = new JSONObject(true);
        e.put("id", nextId("schoolEval"));
        e.put("schoolId", schoolId);
        e.put("evalUserId", me.getLongValue("sid"));
        e.put("evalUserName", str(q, "evalUserName").isEmpty() ? me.getString("fullName") : str(q, "evalUserName"));
        e.put("evalUserImg", str(q, "evalUserImg").isEmpty() ? me.getString("headUrl") : str(q, "evalUserImg"));
        int general = num(q, "generalStar");
        if (general < 1 || general > 5) {
            throw fail("请为驾校打分");
        }
        e.put("generalStar", general);
        for (int i = 1; i <= 4; i++) {
            int star = num(q, "star" + i);
            if (star < 0 || star > 5) {
                throw fail("评分不正确");
            }
            e.put("star" + i, star);
        }
        e.put("evalNote", str(q, "evalNote"));
        e.put("isAnonymous", str(q, "isAnonymous").equals("Y") ? "Y" : "N");
        e.put("createDate", formatDateTime(now()));
        schoolEvals.add(e);
        return new Reply(0, "评价成功，感谢您的反馈", null);
    }

    private JSONObject schoolBean(JSONObject s, double distance) {
        JSONObject b = pick(s, "id", "label", "fullLabel", "address", "cityCode", "schoolImgUrl");
        b.put("generalStar", schoolStars(s.getLongValue("id"))[0]);
        b.put("dimension", s.getDoubleValue("dimension"));
        b.put("longitude", s.getDoubleValue("longitude"));
        b.put("location", location(s));
        if (distance >= 0) {
            b.put("distance", distance);
        }
        return b;
    }

    private JSONObject schoolDetails(JSONObject s) {
        if (s == null) {
            return null;
        }
        JSONObject b = schoolBean(s, -1);
        b.put("note", s.getString("note"));
        b.put("trainCarType", s.getString("trainCarType"));
        b.put("schoolTelephone", s.getString("schoolTelephone"));
        int[] stars = schoolStars(s.getLongValue("id"));
        for (int i = 1; i <= 4; i++) {
            b.put("star" + i, stars[i]);
        }
        JSONArray places = new JSONArray();
        if (s.getJSONArray("addressList") != null) {
            for (Object o : s.getJSONArray("addressList")) {
                JSONObject place = copy((JSONObject) o);
                place.put("schoolId", s.getLongValue("id"));
                place.put("dimension", place.getDoubleValue("dimension"));
                place.put("longitude", place.getDoubleValue("longitude"));
                places.add(place);
            }
        }
        b.put("addressList", places);
        return b;
    }

    /** [general, star1..star4] of a school: averages of its evaluations (0 where none). */
    private int[] schoolStars(long schoolId) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject e : schoolEvals) {
            if (e.getLongValue("schoolId") == schoolId) {
                list.add(e);
            }
        }
        return new int[] {average(list, "generalStar"), average(list, "star1"), average(list, "star2"),
                average(list, "star3"), average(list, "star4")};
    }

    /** [general, star1..star5] of a coach: averages of the evaluations (0 where none). */
    private int[] coachStars(long cid) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject e : coachEvals) {
            if (e.getLongValue("cid") == cid) {
                list.add(e);
            }
        }
        return new int[] {average(list, "generalStar"), average(list, "star1"), average(list, "star2"),
                average(list, "star3"), average(list, "star4"), average(list, "star5")};
    }

    /** The rounded average of the non-zero values of key. */
    private static int average(List<JSONObject> list, String key) {
        int sum = 0, n = 0;
        for (JSONObject e : list) {
            int v = e.getIntValue(key);
            if (v > 0) {
                sum += v;
                n++;
            }
        }
        return n == 0 ? 0 : (int) Math.round((double) sum / n);
    }

    private JSONObject coachBean(JSONObject c, double distance) {
        JSONObject b = pick(c, "cid", "fullName", "headUrl", "trainAddress", "schoolId", "userAccout", "classType",
                "gearboxCd", "carType", "carLicense");
        JSONObject school = schools.get(c.getLongValue("schoolId"));
        b.put("schoolLabel", school == null ? null : school.getString("label"));
        b.put("cityCode", school == null ? null : school.getString("cityCode"));
        b.put("generalStar", coachStars(c.getLongValue("cid"))[0]);
        int taught = 0;
        for (JSONObject o : orders.values()) {
            int st = o.getIntValue("orderStatus");
            if (o.getLongValue("cid") == c.getLongValue("cid") && (st == 5 || st == 6)) {
                taught++;
            }
        }
        b.put("orders", c.getLongValue("orders") + taught);
        b.put("dimension", c.getDoubleValue("dimension"));
        b.put("longitude", c.getDoubleValue("longitude"));
        b.put("location", location(c));
        if (distance >= 0) {
            b.put("distance", distance);
        }
        return b;
    }

    private JSONObject coachDetails(JSONObject c) {
        if (c == null) {
            return null;
        }
        JSONObject b = coachBean(c, -1);
        int[] stars = coachStars(c.getLongValue("cid"));
        for (int i = 1; i <= 5; i++) {
            b.put("star" + i, stars[i]);
        }
        b.put("sexCd", c.getString("sexCd"));
        b.put("birthDate", c.getString("birthDate"));
        b.put("veduDate", c.getString("veduDate"));
        return b;
    }

    private static JSONObject location(JSONObject o) {
        JSONObject l = new JSONObject(true);
        l.put("x", o.getDoubleValue("longitude"));
        l.put("y", o.getDoubleValue("dimension"));
        return l;
    }

    /** The sent position (dimension = latitude), or the app's default map point if none was sent. */
    private static double[] position(JSONObject q) {
        double lat = dbl(q, "dimension");
        double lng = dbl(q, "longitude");
        if (Double.isNaN(lat) || Double.isNaN(lng) || (Math.abs(lat) < 1e-6 && Math.abs(lng) < 1e-6)) {
            return new double[] {DEFAULT_LAT, DEFAULT_LNG};
        }
        return new double[] {lat, lng};
    }

    private static double radius(JSONObject q) {
        double r = dbl(q, "radius");
        return Double.isNaN(r) || r <= 0 ? 100000 : r;
    }

    /** Great-circle distance in whole metres. */
    private static double distance(double[] at, JSONObject o) {
        double lat1 = Math.toRadians(at[0]);
        double lat2 = Math.toRadians(o.getDoubleValue("dimension"));
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(o.getDoubleValue("longitude") - at[1]);
        double h = Math.sin(dLat / 2) * Math.sin(dLat / 2)
                + Math.cos(lat1) * Math.cos(lat2) * Math.sin(dLng / 2) * Math.sin(dLng / 2);
        return Math.round(2 * 6371000 * Math.asin(Math.min(1, Math.sqrt(h))));
    }

    private static void sortByDistance(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Double.compare(a.getDoubleValue("distance"), b.getDoubleValue("distance"));
            }
        });
    }

    // =============================================================================================
    // Enrolment
    // =============================================================================================

    private JSONObject checkEnrolment(JSONObject q, String phoneKey, boolean needPackage) {
        String name = str(q, "userName");
        String idNum = str(q, "idNum");
        String phone = str(q, phoneKey);
        if (name.isEmpty()) {
            throw fail("请输入真实姓名");
        }
        checkIdNumber(idNum);
        checkPhone(phone);
        long schoolId = lng(q, "schoolId");
        if (!schools.containsKey(schoolId)) {
            throw fail("驾校不存在");
        }
        JSONObject e = new JSONObject(true);
        e.put("userName", name);
        e.put("idNum", idNum);
        e.put("telephone", phone);
        e.put("schoolId", schoolId);
        if (needPackage) {
            JSONObject p = packages.get(lng(q, "packageId"));
            if (p == null || p.getLongValue("schoolId") != schoolId) {
                throw fail("请选择驾校的报名套餐");
            }
            e.put("packageId", p.getLongValue("id"));
        }
        e.put("createDate", formatDateTime(now()));
        return e;
    }

    private Reply enrolBySchool(JSONObject q, JSONObject me) {
        JSONObject e = checkEnrolment(q, "telePhone", true);
        for (JSONObject old : enrolments) {
            if (old.getLongValue("sid") == me.getLongValue("sid") && old.getLongValue("packageId") == e.getLongValue("packageId")
                    && !old.getBooleanValue("trial") && !Boolean.FALSE.equals(old.get("paid"))) {
                throw fail("您已报名该套餐");
            }
        }
        e.put("sid", me.getLongValue("sid"));
        enrolments.add(e);
        enrol(me, e);
        return new Reply(0, "报名成功，驾校将尽快与您联系", null);
    }

    /** The student joins the enrolment's school in its package's class, with the package's hours. */
    private void enrol(JSONObject s, JSONObject e) {
        JSONObject p = packages.get(e.getLongValue("packageId"));
        s.put("schoolId", e.getLongValue("schoolId"));
        s.put("classType", p.getIntValue("classType"));
        s.put("hours2", s.getIntValue("hours2") + p.getIntValue("hours2"));
        s.put("hours3", s.getIntValue("hours3") + p.getIntValue("hours3"));
        if (blank(s.getString("fullName"))) {
            s.put("fullName", e.getString("userName"));
        }
        if (blank(s.getString("idNumber"))) {
            s.put("idNumber", e.getString("idNum"));
        }
        s.put("enrolDate", now().toLocalDate().format(DATE));
        approveIfComplete(s);
    }

    private Reply enrolByCoach(JSONObject q, JSONObject me) {
        JSONObject e = checkEnrolment(q, "telePhone", false);
        JSONObject coach = coaches.get(lng(q, "cid"));
        if (coach == null || coach.getLongValue("schoolId") != e.getLongValue("schoolId")) {
            throw fail("教练不存在");
        }
        e.put("cid", coach.getLongValue("cid"));
        e.put("sid", me.getLongValue("sid"));
        e.put("trial", true);
        enrolments.add(e);
        return new Reply(0, "试学报名成功，教练将尽快与您联系", null);
    }

    private Reply enrolmentPay(JSONObject q, JSONObject me) {
        JSONObject e = checkEnrolment(q, "telephone", true);
        JSONObject p = packages.get(e.getLongValue("packageId"));
        long id = nextId("pay");
        JSONObject r = new JSONObject(true);
        r.put("id", id);
        r.put("orderType", 2);
        r.put("orderIds", "");
        // The price is the package's, whatever the client sent.
        r.put("payPrice", p.getDoubleValue("rechargePrice"));
        r.put("payMode", 2);
        r.put("payAccoutType", 2);
        r.put("payCd", 0);
        r.put("payOrderCode", "BM" + now().toLocalDate().format(DateTimeFormatter.BASIC_ISO_DATE) + id);
        r.put("payUserId", me.getLongValue("sid"));
        r.put("payUserAccout", me.getString("userAccout"));
        r.put("createDate", formatDateTime(now()));
        payRecords.put(id, r);
        e.put("sid", me.getLongValue("sid"));
        e.put("payId", id);
        e.put("paid", false);
        enrolments.add(e);
        return new Reply(0, "请完成支付", aliPayBean(r, p.getString("label") + "报名费"));
    }

    // =============================================================================================
    // Coach binding
    // =============================================================================================

    private Reply bindState(JSONObject me) {
        JSONObject latest = null;
        for (JSONObject b : binds.values()) {
            if (b.getLongValue("sid") == me.getLongValue("sid")
                    && (latest == null || b.getLongValue("id") > latest.getLongValue("id"))) {
                latest = b;
            }
        }
        JSONObject r = new JSONObject(true);
        r.put("cid", me.getLongValue("cid"));
        r.put("bsUserBind", latest == null ? null : bindBean(latest));
        return ok(r);
    }

    private Reply operateBind(JSONObject q, JSONObject me) {
        String op = str(q, "statusCd");
        long cid = lng(q, "cid");
        JSONObject bind = null;
        if (op.equals("1") && (cid == 0 || me.getLongValue("cid") != cid)) {
            // "1" for a coach the student is not bound to: the student chose this coach (coach
            // details in bound mode send the same "1" as the unbind confirms).
            JSONObject coach = coaches.get(cid);
            if (coach == null || coach.getLongValue("schoolId") != me.getLongValue("schoolId")) {
                throw fail("只能绑定本驾校的教练");
            }
            if (me.getLongValue("cid") != 0) {
                throw fail("您已绑定教练，请先解除绑定");
            }
            bind = newBind(me, cid);
            bind.put("statusCd", "0");
            me.put("cid", cid);
        } else if (op.equals("1")) {
            for (JSONObject b : binds.values()) {
                if (b.getLongValue("sid") == me.getLongValue("sid") && b.getLongValue("cid") == cid
                        && "0".equals(b.getString("statusCd"))) {
                    bind = b;
                }
            }
            if (bind == null) {
                bind = newBind(me, cid);
            }
            bind.put("statusCd", "1");
            me.put("cid", 0);
        } else if (op.equals("2")) {
            bind = binds.get(lng(q, "id"));
            if (bind == null || bind.getLongValue("sid") != me.getLongValue("sid") || !"2".equals(bind.getString("statusCd"))) {
                throw fail("绑定申请不存在或已处理");
            }
            if (me.getLongValue("cid") != 0) {
                throw fail("您已绑定教练，请先解除绑定");
            }
            bind.put("statusCd", "0");
            me.put("cid", bind.getLongValue("cid"));
        } else {
            throw fail("操作类型不正确");
        }
        bind.put("updateDate", formatDateTime(now()));
        return new Reply(0, "1".equals(bind.getString("statusCd")) ? "已解除绑定" : "绑定成功", bindBean(bind));
    }

    private JSONObject newBind(JSONObject s, long cid) {
        JSONObject b = new JSONObject(true);
        b.put("id", nextId("bind"));
        b.put("sid", s.getLongValue("sid"));
        b.put("cid", cid);
        b.put("createDate", formatDateTime(now()));
        b.put("updateDate", formatDateTime(now()));
        binds.put(b.getLongValue("id"), b);
        return b;
    }

    /** statusCd "0" bound, "1" ended, "2" asked by the coach and waiting for the student. */
    private JSONObject bindBean(JSONObject b) {
        JSONObject r = pick(b, "id", "cid", "sid", "statusCd", "createDate", "updateDate");
        JSONObject coach = coaches.get(b.getLongValue("cid"));
        JSONObject s = students.get(b.getLongValue("sid"));
        r.put("schoolId", coach.getLongValue("schoolId"));
        r.put("coachAccout", coach.getString("userAccout"));
        r.put("coachHead", coach.getString("headUrl"));
        r.put("coachLabel", coach.getString("fullName"));
        r.put("studentAccout", s.getString("userAccout"));
        r.put("studentHead", s.getString("headUrl"));
        r.put("studentLabel", s.getString("fullName"));
        return r;
    }

    // =============================================================================================
    // System and content
    // =============================================================================================

    private JSONObject appConfig(JSONObject me) {
        JSONObject cfg = config(me == null ? 0 : me.getLongValue("schoolId"));
        JSONObject b = new JSONObject(true);
        b.put("bsSchoolCfg", pick(cfg, "applyOpenDay", "autoEvalLimit", "cancelLimit", "dayMaxHour", "isApplyControl",
                "isForcedEval", "isForcedSign", "menuShowMode", "payMode", "trainNum"));
        List<JSONObject> menu = new ArrayList<JSONObject>();
        for (JSONObject t : classTypes) {
            menu.add(copy(t));
        }
        b.put("menuList", menu);
        return b;
    }

    private JSONObject classTypeOf(int code) {
        for (JSONObject t : classTypes) {
            if (t.getIntValue("code") == code) {
                return t;
            }
        }
        return new JSONObject();
    }

    private Reply advertList(JSONObject q) {
        String cityCode = str(q, "cityCode");
        String show = str(q, "showTypeCd");
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject a : adverts) {
            if (cityCode.equals(a.getString("cityCode")) && (show.isEmpty() || show.equals(a.getString("showTypeCd")))) {
                list.add(advertBean(a));
            }
        }
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return Integer.compare(a.getIntValue("dispOrder"), b.getIntValue("dispOrder"));
            }
        });
        return ok(list);
    }

    private Reply advertDetail(JSONObject q) {
        long id = lng(q, "id");
        for (JSONObject a : adverts) {
            if (a.getLongValue("id") == id) {
                JSONObject detail = new JSONObject(true);
                detail.put("id", id);
                detail.put("title", a.getString("title"));
                detail.put("content", a.getString("content"));
                JSONObject b = new JSONObject(true);
                b.put("opAdvert", advertBean(a));
                b.put("opAdvertDetail", detail);
                return ok(b);
            }
        }
        throw fail("该活动已下线");
    }

    private JSONObject advertBean(JSONObject a) {
        JSONObject b = pick(a, "id", "title", "imageUrl1", "typeCd", "cityCode", "dispOrder", "createDate");
        b.put("statusCd", 1);
        if (!blank(a.getString("linkUrl"))) {
            b.put("linkUrl", absolute(a.getString("linkUrl")));
        }
        return b;
    }

    private Reply cityList() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : cities) {
            if (c.getIntValue("isOpen") == 1) {
                list.add(pick(c, "code", "label", "isOpen", "hotArea", "parentCode"));
            }
        }
        return ok(list);
    }

    private Reply urlBean(JSONObject q) {
        String since = str(q, "urlVersion");
        long current = 0;
        for (JSONObject c : publishedLinks()) {
            current = Math.max(current, versionNumber(c.getString("version")));
        }
        // Full list: each link as its last change left it. Delta: the links changed after the client's version.
        Map<Long, JSONObject> rows = new LinkedHashMap<Long, JSONObject>();
        long from = since.isEmpty() ? -1 : versionNumber(since);
        for (JSONObject c : publishedLinks()) {
            if (versionNumber(c.getString("version")) > from) {
                rows.put(c.getLongValue("id"), c);
            }
        }
        JSONArray list = new JSONArray();
        for (JSONObject c : rows.values()) {
            if (since.isEmpty() && "D".equals(c.getString("statusCd"))) {
                continue;
            }
            JSONObject b = pick(c, "id", "code", "groupCode", "label", "iconUrl", "isLogin", "isParam", "dispOrder", "type");
            b.put("url", absolute(c.getString("url")));
            b.put("statusCd", since.isEmpty() ? "A" : c.getString("statusCd"));
            list.add(b);
        }
        JSONObject b = new JSONObject(true);
        b.put("urlVersion", String.valueOf(current));
        b.put("dataType", since.isEmpty() ? "1" : "2");
        b.put("blockNum", list.size());
        b.put("cmUrlList", list);
        return ok(b);
    }

    private List<JSONObject> publishedLinks() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject c : linkChanges) {
            if (versionNumber(c.getString("version")) <= linkVersion) {
                list.add(c);
            }
        }
        return list;
    }

    private Reply urlInfoList() {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject u : urlInfos) {
            JSONObject b = pick(u, "id", "code", "cityCode", "cityLabel", "type");
            b.put("url", absolute(u.getString("url")));
            list.add(b);
        }
        return ok(list);
    }

    private Reply userOpinion(JSONObject q, JSONObject me) {
        if (str(q, "message").isEmpty()) {
            throw fail("请输入反馈内容");
        }
        JSONObject f = pick(q, "userId", "message", "systemType", "version", "appType");
        f.put("sid", me == null ? 0 : me.getLongValue("sid"));
        f.put("createDate", formatDateTime(now()));
        feedback.add(f);
        return new Reply(0, "感谢您的反馈，我们会尽快处理", null);
    }

    private Reply lastVersion(JSONObject q) {
        JSONObject latest = null;
        for (JSONObject v : versions) {
            // The Android student app's versions (osTypeCd 1, userTypeCd 1).
            if (v.getIntValue("osTypeCd") == 1 && v.getIntValue("userTypeCd") == 1
                    && (latest == null || compareVersions(v.getString("version"), latest.getString("version")) > 0)) {
                latest = v;
            }
        }
        if (latest == null || compareVersions(latest.getString("version"), str(q, "version")) <= 0) {
            return new Reply(0, "已是最新版本", null);
        }
        JSONObject b = pick(latest, "id", "version", "content", "statusCd", "osTypeCd", "userTypeCd", "createDate");
        b.put("url", absolute(latest.getString("url")));
        return new Reply(0, "发现新版本", b);
    }

    private static int compareVersions(String a, String b) {
        String[] x = a.split("\\.");
        String[] y = b.split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int c = Long.compare(i < x.length ? versionNumber(x[i]) : 0, i < y.length ? versionNumber(y[i]) : 0);
            if (c != 0) {
                return c;
            }
        }
        return 0;
    }

    private static long versionNumber(String s) {
        try {
            return Long.parseLong(s.replaceAll("\\D", ""));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    synchronized String page(String code) {
        String body = pages.get(code);
        if (body == null) {
            return null;
        }
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + code + "</title></head><body>"
                + body + "</body></html>";
    }

    private String absolute(String url) {
        return url != null && url.startsWith("/") ? origin + url : url;
    }

    // =============================================================================================
    // Test accessors
    // =============================================================================================

    synchronized String lastCheckCode(String phone) {
        return lastCodes.get(phone);
    }

    synchronized void expireCheckCodes(String phone) {
        for (Map.Entry<String, JSONObject> e : checkCodes.entrySet()) {
            if (e.getKey().startsWith(phone + "|")) {
                e.getValue().put("expires", System.currentTimeMillis() - 1);
            }
        }
    }

    synchronized int balance(String phone) {
        JSONObject s = studentByPhone(phone);
        return s == null ? -1 : s.getIntValue("balanceCoupon");
    }

    synchronized List<Long> orderIds(String phone) {
        List<Long> ids = new ArrayList<Long>();
        JSONObject s = studentByPhone(phone);
        if (s != null) {
            for (JSONObject o : ordersOf(s)) {
                ids.add(0, o.getLongValue("rltId"));
            }
        }
        return ids;
    }

    synchronized int orderStatus(long rltId) {
        refreshOrders();
        JSONObject o = orders.get(rltId);
        return o == null ? -1 : o.getIntValue("orderStatus");
    }

    synchronized String signToken(long rltId) {
        JSONObject o = orders.get(rltId);
        return o == null ? null : o.getString("signToken");
    }

    synchronized int coachStar(long cid) {
        return coachStars(cid)[0];
    }

    synchronized int schoolStar(long schoolId) {
        return schoolStars(schoolId)[0];
    }

    synchronized void publishLinks(long version) {
        linkVersion = version;
    }

    synchronized void publishVersion(String version, int statusCd) {
        for (JSONObject v : versions) {
            if (v.getIntValue("osTypeCd") == 1 && v.getIntValue("userTypeCd") == 1) {
                v.put("version", version);
                v.put("statusCd", statusCd);
            }
        }
    }

    synchronized Map<String, Object> latestFeedback() {
        return feedback.isEmpty() ? null : new HashMap<String, Object>(feedback.get(feedback.size() - 1));
    }

    synchronized int unreadMessages(String phone) {
        JSONObject s = studentByPhone(phone);
        int n = 0;
        for (JSONObject m : messages.values()) {
            if (s != null && m.getLongValue("receiveUserId") == s.getLongValue("sid") && m.getIntValue("statusCd") == 1) {
                n++;
            }
        }
        return n;
    }

    synchronized long boundCoach(String phone) {
        JSONObject s = studentByPhone(phone);
        return s == null ? 0 : s.getLongValue("cid");
    }

    synchronized int studentStatus(String phone) {
        JSONObject s = studentByPhone(phone);
        return s == null ? -1 : s.getIntValue("statusCd");
    }

    synchronized long studentSchool(String phone) {
        JSONObject s = studentByPhone(phone);
        return s == null ? 0 : s.getLongValue("schoolId");
    }

    synchronized Map<String, Object> latestSchoolEvaluation(long schoolId) {
        JSONObject latest = null;
        for (JSONObject e : schoolEvals) {
            if (e.getLongValue("schoolId") == schoolId) {
                latest = e;
            }
        }
        return latest == null ? null : new HashMap<String, Object>(latest);
    }

    synchronized void setStudentStatus(String phone, int statusCd) {
        studentByPhone(phone).put("statusCd", statusCd);
    }

    synchronized byte[] headImage(String phone) {
        JSONObject s = studentByPhone(phone);
        return s == null ? null : images.get(s.getString("headUrl"));
    }

    synchronized byte[] idImage(String phone) {
        JSONObject s = studentByPhone(phone);
        return s == null ? null : images.get(s.getString("idImage"));
    }

    synchronized void expireLogin(String phone) {
        JSONObject s = studentByPhone(phone);
        if (s != null) {
            s.remove("token");
        }
    }

    // =============================================================================================
    // Helpers
    // =============================================================================================

    private JSONObject studentByPhone(String phone) {
        for (JSONObject s : students.values()) {
            if (s.getString("userAccout").equals(phone)) {
                return s;
            }
        }
        return null;
    }

    private List<JSONObject> ordersOf(JSONObject s) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        for (JSONObject o : orders.values()) {
            if (o.getLongValue("sid") == s.getLongValue("sid")) {
                list.add(o);
            }
        }
        return list;
    }

    /** Paid for or booked lessons: neither waiting for payment nor cancelled. */
    private static boolean isActive(JSONObject o) {
        int st = o.getIntValue("orderStatus");
        return st != 1 && st != 7 && st != 8;
    }

    /** Orders that hold a seat of their plan. */
    private static boolean isHolding(JSONObject o) {
        int st = o.getIntValue("orderStatus");
        return st == 1 || st == 2 || st == 3;
    }

    private int applied(JSONObject p) {
        int n = p.getIntValue("outsideApplied");
        for (JSONObject o : orders.values()) {
            if (o.getLongValue("planId") == p.getLongValue("planId") && isHolding(o)) {
                n++;
            }
        }
        return n;
    }

    /** The student's own holding order that overlaps plan p in time, or null. */
    private JSONObject ownOverlap(JSONObject s, JSONObject p) {
        for (JSONObject o : ordersOf(s)) {
            if (isHolding(o) && o.getString("planDate").equals(p.getString("planDate"))) {
                JSONObject other = plans.get(o.getLongValue("planId"));
                if (other != null && overlaps(other, p)) {
                    return o;
                }
            }
        }
        return null;
    }

    private boolean overlaps(JSONObject a, JSONObject b) {
        return a.getString("planDate").equals(b.getString("planDate")) && start(a).isBefore(end(b))
                && start(b).isBefore(end(a));
    }

    /** {beginHour, minutes, endHour} of "HH:MM-HH:MM". */
    private static int[] beginEnd(String period) {
        String[] parts = period.split("[-:]");
        return new int[] {Integer.parseInt(parts[0].trim()), Integer.parseInt(parts[1].trim()), Integer.parseInt(parts[2].trim())};
    }

    private static int hoursOf(JSONObject p) {
        int[] hm = beginEnd(p.getString("timePeriod"));
        return hm[2] - hm[0];
    }

    /** Start of a plan or an order. */
    private static LocalDateTime start(JSONObject o) {
        LocalDate day = LocalDate.parse(o.getString("planDate"), DATE);
        if (o.containsKey("timePeriod")) {
            int[] hm = beginEnd(o.getString("timePeriod"));
            return day.atTime(hm[0], hm[1]);
        }
        return day.atTime(o.getIntValue("beginHour"), o.getIntValue("planMinutes"));
    }

    private static LocalDateTime end(JSONObject o) {
        LocalDate day = LocalDate.parse(o.getString("planDate"), DATE);
        if (o.containsKey("timePeriod")) {
            String[] parts = o.getString("timePeriod").split("[-:]");
            return day.atStartOfDay().plusHours(Integer.parseInt(parts[2].trim())).plusMinutes(Integer.parseInt(parts[3].trim()));
        }
        return day.atStartOfDay().plusHours(o.getIntValue("endHour")).plusMinutes(o.getIntValue("planMinutes"));
    }

    private String period(JSONObject o) {
        JSONObject p = plans.get(o.getLongValue("planId"));
        return p == null ? o.getIntValue("beginHour") + ":00-" + o.getIntValue("endHour") + ":00" : p.getString("timePeriod");
    }

    private static void sortByPlanTimeDesc(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = b.getString("planDate").compareTo(a.getString("planDate"));
                if (c == 0) {
                    c = Integer.compare(b.getIntValue("beginHour"), a.getIntValue("beginHour"));
                }
                if (c == 0) {
                    c = Integer.compare(b.getIntValue("planMinutes"), a.getIntValue("planMinutes"));
                }
                return c != 0 ? c : Long.compare(b.getLongValue("rltId"), a.getLongValue("rltId"));
            }
        });
    }

    private static void sortByCreateDateDesc(List<JSONObject> list) {
        Collections.sort(list, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return b.getString("createDate").compareTo(a.getString("createDate"));
            }
        });
    }

    /** The paged bean: {start, max, totalNum, searchData} for the 1-based page. */
    private static JSONObject pageSlice(List<JSONObject> all, int page) {
        int p = Math.max(1, page);
        int from = Math.min(all.size(), (p - 1) * PAGE_SIZE);
        int to = Math.min(all.size(), from + PAGE_SIZE);
        JSONObject b = new JSONObject(true);
        b.put("start", from);
        b.put("max", PAGE_SIZE);
        b.put("totalNum", all.size());
        b.put("searchData", new ArrayList<JSONObject>(all.subList(from, to)));
        return b;
    }

    private static JSONObject copy(JSONObject from) {
        JSONObject b = new JSONObject(true);
        b.putAll(from);
        return b;
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject b = new JSONObject(true);
        for (String k : keys) {
            if (from.get(k) != null) {
                b.put(k, from.get(k));
            }
        }
        return b;
    }

    private static Reply ok(Object response) {
        return new Reply(0, "成功", response);
    }

    private static ApiError fail(String msg) {
        return new ApiError(-1, msg);
    }

    private static String str(JSONObject q, String key) {
        Object v = q.get(key);
        return v == null ? "" : String.valueOf(v).trim();
    }

    private static long lng(JSONObject q, String key) {
        try {
            return Long.parseLong(str(q, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int num(JSONObject q, String key) {
        try {
            return Integer.parseInt(str(q, key));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static double dbl(JSONObject q, String key) {
        try {
            return Double.parseDouble(str(q, key));
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static List<Long> ids(String csv) {
        List<Long> list = new ArrayList<Long>();
        if (csv == null) {
            return list;
        }
        for (String part : csv.split(",")) {
            try {
                list.add(Long.parseLong(part.trim()));
            } catch (NumberFormatException e) {
                // not an id
            }
        }
        return list;
    }

    private static boolean blank(String s) {
        return s == null || s.trim().isEmpty();
    }

    private long nextId(String kind) {
        long id = nextIds.get(kind);
        nextIds.put(kind, id + 1);
        return id;
    }

    private static String md5Upper(String s, java.nio.charset.Charset charset) {
        try {
            return hex(MessageDigest.getInstance("MD5").digest(s.getBytes(charset)));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    private static String hex(byte[] bytes) {
        StringBuilder sb = new StringBuilder();
        for (byte b : bytes) {
            sb.append(String.format("%02X", b));
        }
        return sb.toString();
    }

    // =============================================================================================
    // Seed
    // =============================================================================================

    private void loadSeed() {
        JSONObject seed;
        InputStream in = Backend.class.getResourceAsStream("/stubserver/seed.json");
        if (in == null) {
            throw new IllegalStateException("seed data /stubserver/seed.json is not on the class path");
        }
        try {
            seed = JSON.parseObject(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            in.close();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        LocalDateTime now = now();
        for (JSONObject c : objects(seed, "cities")) {
            cities.add(c);
        }
        for (JSONObject t : objects(seed, "classTypes")) {
            classTypes.add(t);
        }
        defaultConfig = seed.getJSONObject("defaultConfig");
        for (JSONObject s : objects(seed, "schools")) {
            schools.put(s.getLongValue("id"), s);
            for (JSONObject p : objects(s, "packages")) {
                p.put("schoolId", s.getLongValue("id"));
                packages.put(p.getLongValue("id"), p);
            }
        }
        for (JSONObject c : objects(seed, "coaches")) {
            coaches.put(c.getLongValue("cid"), c);
        }
        for (JSONObject p : objects(seed, "plans")) {
            if (p.containsKey("startMinuteOffset")) {
                // A lesson starting this many minutes from the server's start and lasting "hours";
                // one that runs past midnight ends on an hour beyond 23 of its plan date.
                LocalDateTime begin = now.plusMinutes(p.getIntValue("startMinuteOffset")).withSecond(0);
                p.put("planDate", begin.toLocalDate().format(DATE));
                p.put("timePeriod", String.format("%02d:%02d-%02d:%02d", begin.getHour(), begin.getMinute(),
                        begin.getHour() + p.getIntValue("hours"), begin.getMinute()));
            } else {
                p.put("planDate", seedDay.plusDays(p.getIntValue("dayOffset")).format(DATE));
            }
            plans.put(p.getLongValue("planId"), p);
        }
        for (JSONObject s : objects(seed, "students")) {
            s.put("pwd", md5Upper(s.getString("password"), StandardCharsets.UTF_8));
            s.remove("password");
            if (s.containsKey("enrolDayOffset")) {
                s.put("enrolDate", seedDay.plusDays(s.getIntValue("enrolDayOffset")).format(DATE));
            }
            students.put(s.getLongValue("sid"), s);
        }
        for (JSONObject seedOrder : objects(seed, "orders")) {
            JSONObject s = students.get(seedOrder.getLongValue("sid"));
            JSONObject p = plans.get(seedOrder.getLongValue("planId"));
            nextIds.put("order", seedOrder.getLongValue("rltId"));
            JSONObject o = newOrder(s, p, seedOrder.getIntValue("orderStatus"),
                    config(s.getLongValue("schoolId")).getIntValue("payMode"));
            o.put("payAccoutType", seedOrder.getIntValue("payAccoutType"));
            String created = formatDateTime(now.plusDays(seedOrder.getIntValue("createdDayOffset")));
            o.put("createDate", created);
            o.put("updateDate", created);
        }
        for (JSONObject b : objects(seed, "binds")) {
            b.put("createDate", formatDateTime(now.plusDays(b.getIntValue("createdDayOffset"))));
            b.put("updateDate", b.getString("createDate"));
            binds.put(b.getLongValue("id"), b);
        }
        for (JSONObject t : objects(seed, "impressTags")) {
            impressTags.add(t);
        }
        for (JSONObject e : objects(seed, "coachEvaluations")) {
            e.put("createDate", formatDateTime(now.plusDays(e.getIntValue("createdDayOffset"))));
            coachEvals.add(e);
        }
        for (JSONObject e : objects(seed, "schoolEvaluations")) {
            e.put("createDate", formatDateTime(now.plusDays(e.getIntValue("createdDayOffset"))));
            schoolEvals.add(e);
        }
        for (JSONObject m : objects(seed, "messages")) {
            JSONObject to = studentByPhone(m.getString("receiver"));
            m.put("receiveUserId", to == null ? 0 : to.getLongValue("sid"));
            m.put("statusCd", 1);
            m.put("createDate", formatDateTime(now.plusDays(m.getIntValue("createdDayOffset"))));
            m.put("updateDate", m.getString("createDate"));
            messages.put(m.getLongValue("id"), m);
        }
        for (JSONObject m : objects(seed, "systemMessages")) {
            m.put("statusCd", 1);
            m.put("createDate", formatDateTime(now.plusDays(m.getIntValue("createdDayOffset"))));
            sysMessages.add(m);
        }
        for (JSONObject a : objects(seed, "adverts")) {
            a.put("createDate", formatDateTime(now));
            adverts.add(a);
        }
        for (JSONObject c : objects(seed.getJSONObject("links"), "changes")) {
            linkChanges.add(c);
        }
        for (JSONObject u : objects(seed, "urlInfos")) {
            urlInfos.add(u);
        }
        JSONObject pageMap = seed.getJSONObject("pages");
        for (String code : pageMap.keySet()) {
            pages.put(code, pageMap.getString(code));
        }
        for (JSONObject v : objects(seed, "versions")) {
            v.put("createDate", formatDateTime(now.plusDays(v.getIntValue("createdDayOffset"))));
            versions.add(v);
        }
        nextIds.put("student", Math.max(10001, maxKey(students) + 1));
        nextIds.put("order", Math.max(5001, maxKey(orders) + 1));
        nextIds.put("pay", Math.max(5501, maxKey(payRecords) + 1));
        nextIds.put("bind", Math.max(6001, maxKey(binds) + 1));
        long evalId = 7001;
        for (JSONObject e : coachEvals) {
            evalId = Math.max(evalId, e.getLongValue("id") + 1);
        }
        nextIds.put("coachEval", evalId);
        long schoolEvalId = 8001;
        for (JSONObject e : schoolEvals) {
            schoolEvalId = Math.max(schoolEvalId, e.getLongValue("id") + 1);
        }
        nextIds.put("schoolEval", schoolEvalId);
    }

    private static long maxKey(Map<Long, JSONObject> map) {
        long max = 0;
        for (Long k : map.keySet()) {
            max = Math.max(max, k);
        }
        return max;
    }

    private static List<JSONObject> objects(JSONObject from, String key) {
        List<JSONObject> list = new ArrayList<JSONObject>();
        JSONArray array = from.getJSONArray(key);
        if (array != null) {
            for (int i = 0; i < array.size(); i++) {
                list.add(array.getJSONObject(i));
            }
        }
        return list;
    }
}
