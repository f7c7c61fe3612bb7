/*
 * Lists orders to pay, totals their prices and lets the student pay them from a bottom popup
 * offering a balance, Alipay or WeChat Pay. The way extra picks where the orders come from: way 1
 * reads them from the intent, and way 2 fetches courses by ids through CourseApi. Pressing the pay
 * button asks OrderApi for the school's pay types. The popup built by initPopup shows only the
 * types held in payTypes and preselects one, and submit sends payOrder with fields that depend on
 * way and selectedPayType. Alipay orders are built and signed here and run on a worker thread,
 * while WeChat results arrive as WxPayEvent through EventBus, registered in bindEvents and
 * unregistered in onDestroy.
 */
package com.caltavo.student.activity.student;

import de.greenrobot.event.EventBus;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.rendatro.bean.AliPayTaskBean;
import com.rendatro.bean.CoachBean;
import com.rendatro.bean.OrderBean;
import com.rendatro.bean.PayTypeBean;
import com.rendatro.bean.StudentBean;
import com.rendatro.bean.WxPayEvent;
import com.rendatro.bean.WxPayTaskBean;
import com.rendatro.helper.PrefsStore;
import com.rendatro.pay.SignUtils;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.adapter.OrderPayAdapter;
import com.caltavo.student.api.CourseApi;
import com.caltavo.student.api.OrderApi;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

public class PaymentOrderActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Created only in initPopup; jumpToMain and the cancel button dismiss it, so they need the
     * popup to have been built first.
     */
    PopupWindow payPopup;
    private View popupView;
    private ListView listView;
    private TitleBar titleBar;
    TextView payButton;
    private TextView totalView;
    /**
     * Sum of getRealPayPrice over the orders, added up in calcTotal; it is shown cast to int, so
     * 99.5 displays as 99.
     */
    private double totalPrice = 0.00;
    private OrderPayAdapter adapter;
    private TextView balanceView;
    private TextView submitView;
    private ImageView balanceCheck;
    private ImageView alipayCheck;
    private ImageView wechatCheck;

    /**
     * 1 means balance, 2 Alipay and 3 WeChat; submit maps these to the server codes 4, 2 and 6.
     */
    int selectedPayType = 1;
    ArrayList<OrderBean> orderList;
    ArrayList<PayTypeBean> payTypes;
    /**
     * Taken from the pay type with code 4 in initPopup; stays 0 when that type is not offered.
     */
    private int balance = 0;
    /**
     * Static, so it is shared by all instances; it holds the app id of the last request sent from
     * sendWxPay.
     */
    public static String wxAppId;
    /**
     * Read in loadOrderData: 1 for orders passed in the intent together with a coach, 2 for
     * courses fetched by ids; any other value loads nothing.
     */
    int way;

    /**
     * Dims the whole activity window; initPopup passes 0.6 when the popup is built.
     */
    void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    com.d.a.b.g.a_2 wxApi;
    @SuppressLint("HandlerLeak")
    Handler payHandler = new PaymentOrderResultHandler(this);

    /**
     * Opens MainActivity with the isGotoTwo flag and the given tab, then dismisses the popup;
     * onEventMainThread passes 1 after success and 0 after failure.
     */
    void jumpToMain(int action){
        Intent i = new Intent(this, MainActivity.class);
        i.putExtra("isGotoTwo", true);
        i.putExtra("tab", action);
        startActivity(i);
        payPopup.dismiss();
    }

    /**
     * Copies each server-supplied field of the task into the request object, sets a fixed extra
     * data string and records the app id in wxAppId before handing the request to wxApi.
     */
    void sendWxPay(WxPayTaskBean wxPay){
        com.d.a.b.f.a_2 req = new com.d.a.b.f.a_2();
        req.c = wxPay.getAppid();
        req.d = wxPay.getPartnerid();
        req.e = wxPay.getPrepayid();
        req.f = wxPay.getNoncestr();
        req.g = wxPay.getTimestamp();
        req.h = wxPay.getPackages();
        req.i = wxPay.getSign();
        req.j = "app data";
        wxAppId = wxPay.getAppid();
        wxApi.a(req);
    }

    /**
     * Compares codes by exact string equality over every loaded pay type, so an empty list gives
     * false and "4" matches only the code "4".
     */
    private boolean hasPayType(String type){
        Boolean result = false;
        for (int i = 0; i < payTypes.size(); i++) {
            if(payTypes.get(i).getCode().equals(type)){
                result = true;
            }
        }
        return result;
    }

    /**
     * Views and the adapter must exist before bindEvents, because bindEvents attaches the adapter
     * and may call calcTotal at once.
     */
    private void init() {
        initViews();
        bindEvents();
    }

    private void initViews() {
        listView = (ListView) findViewById(R.id.lv_payment);
        titleBar = (TitleBar) findViewById(R.id.bar_opayment);
        payButton = (TextView) findViewById(R.id.tv_order_pay);
        totalView = (TextView) findViewById(R.id.tv_payment_price);
        orderList = new ArrayList<OrderBean>();
        payTypes = new ArrayList<PayTypeBean>();
        adapter = new OrderPayAdapter(context, orderList, R.layout.item_order_payment);
    }

    private void bindEvents() {
        titleBar.bindActivity(this);
        listView.setAdapter(adapter);
        loadOrderData();
        payButton.setOnClickListener(this);
        // Lets onEventMainThread receive WxPayEvent; it is undone in onDestroy.
        EventBus.getDefault().register(this);
    }

    private void loadOrderData(){
        // Requires the launching intent to carry extras containing way.
        way = getIntent().getExtras().getInt("way");
        if(way == 1){
            // With a null list the orders stay empty, yet calcTotal still runs and shows a total
            // of 0 while the pay button keeps its layout state.
            if((List<OrderBean>)getIntent().getSerializableExtra("orderPayList") != null){
                orderList.clear();
                orderList.addAll((List<OrderBean>)getIntent().getSerializableExtra("orderPayList"));
            }
            calcTotal();
        }else if(way == 2){
            loadOrderCourses();
        }
    }

    private void loadOrderCourses(){
        CourseApi courseApi = new CourseApi();
        // The extra is turned into text with String.valueOf, so a missing ids extra becomes the
        // string "null" here rather than throwing.
        String ids = String.valueOf(getIntent().getExtras().get("ids"));
        courseApi.getOrderCourses(ids, new PaymentOrderListCallback(this));
        showLoadingDialog();
    }

     /**
      * Adds each order's real pay price onto the existing totalPrice rather than onto a fresh
      * zero, so it expects totalPrice to be 0 beforehand; orders of 120.0 and 80.5 give 200.5,
      * shown as 200 between the two string resources.
      */
     final void calcTotal() {
        for (int i = 0; i < orderList.size(); i++) {
            totalPrice = totalPrice + orderList.get(i).getRealPayPrice();
        }
        totalView.setText(String.format("%s%s%s", getString(R.string.text_hint_payprice), (int)totalPrice, getString(R.string.text_unit_price)));
        // Only with at least one order does the pay button get its active background and become
        // clickable.
        if(orderList.size() > 0){
            payButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.btn_order_pay));
            payButton.setClickable(true);
        }
         adapter.notifyDataSetChanged();
    }

    /**
     * Does nothing without a stored student; otherwise it requests the pay types for the student's
     * school and shows a loading dialog with the credit-account text.
     */
    private void loadSchoolPackages(){
        StudentBean s = PrefsStore.getStudentInfo(this);
        if(s != null){
            OrderApi orderApi = new OrderApi();
            orderApi.getSchoolPackages(String.valueOf(s.getSchoolId()), new PaymentTypeCallback(this));
            showLoadingDialog();
            progressDialog.setProgressText(getString(R.string.loading_credit_account));
        }
    }

    /**
     * Shows exactly one check mark for selectedPayType 1, 2 or 3 and leaves the marks unchanged
     * for any other value; the check views come from initPopup, so this must run after it.
     */
    private void updatePayTypeUi(){
        switch (selectedPayType){
            case 1:
                balanceCheck.setVisibility(View.VISIBLE);
                alipayCheck.setVisibility(View.INVISIBLE);
                wechatCheck.setVisibility(View.INVISIBLE);
                break;
            case 2:
                balanceCheck.setVisibility(View.INVISIBLE);
                alipayCheck.setVisibility(View.VISIBLE);
                wechatCheck.setVisibility(View.INVISIBLE);
                break;
            case 3:
                balanceCheck.setVisibility(View.INVISIBLE);
                alipayCheck.setVisibility(View.INVISIBLE);
                wechatCheck.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment_order);
        // Set before init, because initViews passes context to the adapter.
        context = this;
        init();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    
    /**
     * Result 0 sends the user to tab 1 whichever way was used; -1 and -2 both show the failure
     * toast and go to tab 0; any other result is ignored.
     */
    public void onEventMainThread(WxPayEvent event){
        if(event.getResult() == 0){
            showToast(getString(R.string.tip_wxpay_success));
            if(way == 2){
                jumpToMain(1);
            }else if(way == 1){
                jumpToMain(1);
            }
        }else if(event.getResult() == -1){
            showToast(getString(R.string.tip_wxpay_failed));
            jumpToMain(0);
        }else if(event.getResult() == -2){
            showToast(getString(R.string.tip_wxpay_failed));
            jumpToMain(0);
        }
    }
    
    /**
     * Stops with a warning dialog if the partner, private key or seller id is empty. Otherwise it
     * builds the order string, signs it with the private key, URL-encodes the signature as UTF-8,
     * appends it with the sign type and hands the whole string to AlipayPayRunnable on a new
     * thread, away from the UI thread.
     */
    public void pay(final AliPayTaskBean aliPay) {
        if (TextUtils.isEmpty(aliPay.getPartner()) || TextUtils.isEmpty(aliPay.getRsa_private()) || TextUtils.isEmpty(aliPay.getSeller_id())) {
            new AlertDialog.Builder(this)
                    .setTitle(getString(R.string.tip_warning))
                    .setMessage("需要配置PARTNER | RSA_PRIVATE| SELLER")
                    .setPositiveButton(getString(R.string.enroll_exam_iknow), new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialoginterface, int i) {
                        }
                    }).show();
            return;
        }
        String orderInfo = buildAlipayParams(aliPay);
        
        // The signature covers orderInfo only, since the sign and sign_type parameters are
        // appended after signing.
        String sign = signContent(orderInfo, aliPay.getRsa_private());
        try {
            sign = URLEncoder.encode(sign, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        // For orderInfo partner="p"&... the result is that string, then &sign="<encoded
        // signature>", then &sign_type="RSA".
        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&" + getSignTypeParam();
        
        Runnable alipayRunnable = new AlipayPayRunnable(this, payInfo);
        Thread alipayThread = new Thread(alipayRunnable);
        alipayThread.start();
    }
    
    /**
     * Joins the bean fields as key="value" pairs separated by & in a fixed order; values are
     * inserted as they are, so a subject of A becomes &subject="A".
     */
    public String buildAlipayParams(AliPayTaskBean bean){
        String orderInfo = "partner=" + "\"" + bean.getPartner() + "\"";

        orderInfo += "&seller_id=" + "\"" + bean.getSeller_id() + "\"";

        orderInfo += "&out_trade_no=" + "\"" + bean.getOut_trade_no() + "\"";

        orderInfo += "&subject=" + "\"" + bean.getSubject() + "\"";

        orderInfo += "&body=" + "\"" + bean.getBody() + "\"";

        orderInfo += "&total_fee=" + "\"" + bean.getTotal_fee() + "\"";

        orderInfo += "&notify_url=" + "\"" + bean.getNotify_url() + "\"";

        // Service, input charset, the 15m it_b_pay limit and return_url are fixed here rather than
        // taken from the bean.
        orderInfo += "&service=\"mobile.securitypay.pay\"";

        orderInfo += "&payment_type=\"" + bean.getPayment_type() + "\"";

        orderInfo += "&_input_charset=\"utf-8\"";

        orderInfo += "&it_b_pay=\"15m\"";

        orderInfo += "&return_url=\"m.alipay.com\"";
        return orderInfo;
    }
    
    /**
     * Delegates to SignUtils.sign with the private key supplied by the task.
     */
    public String signContent(String content, String privateKey){
        return SignUtils.sign(content, privateKey);
    }
    
    /**
     * Builds a new popup on each call, dims the window, hides all three pay rows and the
     * separators, then reveals a row for each code in payTypes: 4 balance, 2 Alipay, 6 WeChat. The
     * default selection prefers 4, then 2, then 6; if none is present selectedPayType keeps its
     * previous value.
     */
    @SuppressLint("InflateParams")
    public void initPopup(){

        popupView = getLayoutInflater().inflate(R.layout.payment_popup, null, false);
        TextView countView = (TextView) popupView.findViewById(R.id.tv_payment_count);
        LinearLayout balanceLayout = (LinearLayout) popupView.findViewById(R.id.lay_payment_credit);
        balanceView = (TextView) popupView.findViewById(R.id.tv_payment_credit);
        balanceCheck = (ImageView) popupView.findViewById(R.id.iv_payment_credit);
        LinearLayout alipayLayout = (LinearLayout) popupView.findViewById(R.id.lay_payment_alipay);
        alipayCheck =  (ImageView) popupView.findViewById(R.id.iv_payment_alipay);
        LinearLayout wechatLayout = (LinearLayout) popupView.findViewById(R.id.lay_payment_wechat);
        wechatCheck = (ImageView) popupView.findViewById(R.id.iv_payment_wechat);
        TextView cancelButton = (TextView) popupView.findViewById(R.id.tv_payment_cancel);
        submitView = (TextView) popupView.findViewById(R.id.tv_payment_submit);
        View balanceLine = popupView.findViewById(R.id.view_line_balance);
        View alipayLine = popupView.findViewById(R.id.view_line_alipay);

        payPopup = new PopupWindow(popupView, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        payPopup.setAnimationStyle(R.style.Style_AnimBottom);
        setWindowAlpha(0.6f);
        payPopup.setBackgroundDrawable(getResources().getDrawable(R.drawable.bg_transparent));
        payPopup.setFocusable(true);
        // With a background set, focusable and outside-touchable let a touch outside or the back
        // key dismiss the popup, which then runs PaymentOrderDismissListener.
        payPopup.setOutsideTouchable(true);
        payPopup.update();
        payPopup.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        payPopup.setOnDismissListener(new PaymentOrderDismissListener(this));
        
        // Shows the total cast to int, so 200.5 appears as ￥200.
        countView.setText(String.format("￥%s", (int)totalPrice));
        balanceLayout.setVisibility(View.GONE);
        alipayLayout.setVisibility(View.GONE);
        wechatLayout.setVisibility(View.GONE);
        balanceLine.setVisibility(View.GONE);
        alipayLine.setVisibility(View.GONE);
        for (int i = 0; i < payTypes.size(); i++) {
            PayTypeBean p = payTypes.get(i);
            if(p.getCode().equals("4")){
                balanceLayout.setVisibility(View.VISIBLE);
                balanceLine.setVisibility(View.VISIBLE);
                // Kept as an int for the low-balance check at submit and sent as bPayNum.
                balance = p.getBalance();
                balanceView.setText(String.format("%s%s%s", "培训券支付（余额：", p.getBalance(), "）"));
            } else if(p.getCode().equals("2")){
                alipayLayout.setVisibility(View.VISIBLE);
                alipayLine.setVisibility(View.VISIBLE);
            } else if(p.getCode().equals("6")){
                wechatLayout.setVisibility(View.VISIBLE);
            }
        }
        // The three checks run in this order, so when several types exist the balance wins over
        // Alipay and Alipay wins over WeChat.
        if(hasPayType("4")){
            selectedPayType = 1;
        }else if(hasPayType("2")){
            selectedPayType = 2;
        }else if(hasPayType("6")){
            selectedPayType = 3;
        }
        updatePayTypeUi();
        
        balanceLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wechatLayout.setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        submitView.setOnClickListener(this);
    }
    
    /**
     * Runs AlipayCheckRunnable on its own thread.
     */
    public void check(View v) {
        Runnable checkRunnable = new AlipayCheckRunnable(this);
        Thread checkThread = new Thread(checkRunnable);
        checkThread.start();
    }
    
    public String getSignTypeParam(){
        return "sign_type=\"RSA\"";
    }
    
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_order_pay:
                // The pay button toggles: a showing popup is dismissed, otherwise the pay types
                // are requested from the server again.
                if (payPopup != null && payPopup.isShowing()) {
                    payPopup.dismiss();
                } else {
                    loadSchoolPackages();
                }
                break;
            case R.id.lay_payment_credit:
                // Reselecting the current type does nothing; changing it moves the check mark.
                if(selectedPayType != 1){
                    selectedPayType = 1;
                    updatePayTypeUi();
                }
                break;
            case R.id.lay_payment_alipay:
                if(selectedPayType != 2){
                    selectedPayType = 2;
                    updatePayTypeUi();
                }
                break;
            case R.id.lay_payment_wechat:
                if(selectedPayType != 3){
                    selectedPayType = 3;
                    updatePayTypeUi();
                }
                break;
            case R.id.tv_payment_cancel:
                payPopup.dismiss();
                break;
            case R.id.tv_payment_submit:
                // Joins the plan ids with commas and strips the trailing comma at the last order,
                // so plans 11 and 12 give "11,12"; with no orders pays stays empty.
                String pays = "";
                StudentBean student = PrefsStore.getStudentInfo(this);
                for (int i = 0; i < orderList.size(); i++) {
                    pays = String.format("%s%s%s", pays, orderList.get(i).getPlanId(), ",");
                    if(i == orderList.size() - 1){
                        pays = pays.substring(0, pays.length() - 1);
                    }
                }
                String cid = null;
                String uname = null;
                String uhead = null;
                String tname = null;
                String thead = null;
                String bPayNum = null;
                String pids = null;
                String couponId = null;
                // Way 1 sends the coach and student names and head urls plus the plan ids and
                // needs the coachBean extra; way 2 sends only the first order's cid and the
                // orderPayId extra, so it needs at least one order.
                if(way == 1){
                    CoachBean c = (CoachBean)getIntent().getSerializableExtra("coachBean");
                    cid = String.valueOf(c.getCid());
                    uname = student.getFullName();
                    uhead = student.getHeadUrl();
                    tname = c.getFullName();
                    thead = c.getHeadUrl();
                    pids = pays;
                }else if(way == 2){
                    cid = String.valueOf(orderList.get(0).getCid());
                    couponId = getIntent().getExtras().getString("orderPayId");
                }
                String payType = null;
                // Maps the popup choice to the server code; for the balance the whole balance is
                // sent as bPayNum.
                if(selectedPayType == 2){
                    payType = "2";
                } else if(selectedPayType == 1){
                    // The low-balance toast is shown, and the request below is still sent.
                    if(balance < totalPrice){
                        showToast(getString(R.string.tip_lack_balance));
                    }
                    payType = "4";//培训券
                    bPayNum = String.valueOf(balance);
                }else if(selectedPayType == 3){
                    payType = "6";
                }
                OrderApi orderApi = new OrderApi();
                // Fields not set for the current way go as null; the reply is handled by
                // PaymentOrderCallback.
                orderApi.payOrder(cid, uname, uhead, tname, thead, payType, pids, bPayNum, couponId, new PaymentOrderCallback(this));
                showLoadingDialog();
                break;
        }
    }
}
