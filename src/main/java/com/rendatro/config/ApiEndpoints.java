/*
 * Collects the API end point names as public static Strings, each value being the operation name
 * itself. The fields are not final, so any code can reassign one at runtime, and later readers
 * then see the new value. Values start with do, get, find, load or send. studentFindCoachDailyPlan
 * is the one value that starts with student.
 */
package com.rendatro.config;

/**
 * ApiEndpoints Class is intended to hold all api end point.
 */
public class ApiEndpoints {

    public static String nearCoachListApi = "findNearCoachList";//附近教练列表
    public static String nearSchoolListApi = "findNearSchoolList";//附近驾校列表
    public static String nearEscortCoachListApi = "findNearEscortCoachList";//附近陪练教练列表
    /**
     * Registration has three separate operations: through a school, through a coach, and
     * registerStudentApi on its own.
     */
    public static String registerBySchoolApi = "doRegisterBySchool";//学员注册（通过驾校）
    public static String registerByCoachApi = "doRegisterByCoach";//学员注册（通过教练）
    public static String schoolIntroduceImgApi = "findSchoolIntroduceImg";    //驾校简介图片
    public static String schoolDetailApi = "getSchoolDetail";    //驾校详细信息
    public static String schoolPackageListApi = "findSchoolPackageList";    //驾校套餐信息列表
    public static String schoolEvalDetailListApi = "findSchoolEvalDetailList";    //驾校评价
    public static String coachDetailApi = "getCoachDetail";    //教练详细信息
    public static String coachMoreDetailApi = "getCoachMoreDetail";    //教练更多详细信息
    /**
     * coachEvalPageListApi and evalListByCoachApi carry the same description but name two
     * different operations.
     */
    public static String coachEvalPageListApi = "findCoachEvalPageList";    //教练评价
    public static String evalListByCoachApi = "findEvalListByCoach";    //教练评价
    public static String schoolOrCoachApi = "findSchoolOrCoach";    //驾校或者教练
    public static String loginStudentApi = "doLoginStudent";    //登录
    public static String registerStudentApi = "doRegisterStudent";    //注册
    public static String sendCheckCodeApi = "sendCheckCode";    //验证码发送
    /**
     * resetStudentPasswordApi and updateStudentPasswordApi are distinct operations with distinct
     * values.
     */
    public static String resetStudentPasswordApi = "doResetStudentPassword";    //重置新密码
    public static String updateStudentInfoApi = "doUpdateStudentInfo";    //修改信息
    /**
     * Order queries are split over studentOrderListApi, studentOrderDetailApi,
     * studentOrderByIdsApi and studentOrderByStageApi.
     */
    public static String studentOrderListApi = "findStudentOrderList";    //学员订单
    /**
     * cancelOrderPayApi, cancelOrderApi and cancelOrderInfoApi are three separate values, and the
     * last one is a get rather than a do.
     */
    public static String cancelOrderPayApi = "doCancelOrderPay";    //取消订单支付
    public static String cancelOrderApi = "doCancelOrder";    //学员取消订单
    public static String coachEvalByStudentApi = "doCoachEvalByStudent";    //学员评价教练
    public static String coachDailyPlanApi = "studentFindCoachDailyPlan";    //学员查看教练日程
    /**
     * orderPaymentApi, registerPayApi and afterPayOrderApi each name their own payment-related
     * operation.
     */
    public static String orderPaymentApi = "doOrderPayment";    //订单支付
    public static String studentWalletInfoApi = "getStudentWalletInfo";    //学员钱包
    public static String updateStudentHeadImgApi = "doUpdateStudentHeadImg";    //修改头像
    public static String openCityListApi = "findOpenCityList";    //已开通城市列表
    public static String citySchoolListApi = "findCitySchoolList";    //城市驾校列表
    public static String cancelOrderInfoApi = "getCancelOrder";    //取消订单信息
    public static String studentApplyHoursApi = "getStudentApplyHours";    //申请课时信息
    public static String studentOrderDetailApi = "getStudentOrderDetail";    //学员订单详情
    public static String coachListBySchoolIdApi = "findCoachListBySchoolId";    //驾校的教练列表
    public static String studentSaveScanCodeApi = "doStudentSaveScanCode";    //保存扫码记录
    public static String studentLastVersionApi = "getStudentLastVersion";    //获取app最新版本
    public static String directOrderApi = "doDirectOrder";    //直接下单
    public static String studentEvalSchoolApi = "doStudentEvalSchool";    //学员评价驾校
    /**
     * advertListApi and advertDetailApi pair a list with a single-item lookup.
     */
    public static String advertListApi = "findAdvertList";    //广告列表
    public static String studentEvalSchoolInfoApi = "getStudentEvalSchool";    //学员评价驾校信息
    public static String studentOrderByIdsApi = "findStudentOrderByIds";    //学员订单列表(订单id串)
    public static String userOpinionApi = "doUserOpinion";    //用户反馈意见
    public static String advertDetailApi = "getAdvertDetail";    //广告详细信息
    public static String afterPayOrderApi = "doAfterPayOrder";    //支付完成后处理订单
    /**
     * messageListApi and sysMessageListApi name two separate list operations.
     */
    public static String messageListApi = "findMessageList";    //消息列表
    public static String sysMessageListApi = "findMessageListBySys";    //系统消息列表
    public static String updateMessageApi = "doUpdateMessage";    //修改消息
    public static String registerPayApi = "doRegisterPay";    //注册时支付
    /**
     * urlInfoApi and urlBeanApi are separate load operations with similar descriptions.
     */
    public static String urlInfoApi = "loadUrlInfo";    //获取url信息
    public static String studentExamInfoApi = "findStudentExamInfo";    //学员考试信息
    public static String appConfigDataApi = "getAppConfigData";    //app配置信息
    public static String updateStudentPasswordApi = "doUpdateStudentPassword";    //修改学员密码
    public static String studentHoursApi = "getStudentHours";    //学员课时信息
    public static String studentOrderByStageApi = "findStudentOrderByStage";    //按阶段获取学员订单
    public static String urlBeanApi = "loadUrlBean";    //获取url详细
    /**
     * bindStudentEndApi and studentOperateBindApi are two distinct binding operations.
     */
    public static String bindStudentEndApi = "loadBindStudentEnd";    //完成绑定
    public static String studentOperateBindApi = "doStudentOperateBind";    //学员绑定操作
    public static String payAccountTypeDataApi = "getPayAccoutTypeData";    //支付账户类型信息
    public static String coachImpressionListApi = "findCoachImpressionList";    //教练印象

}
