/*
 * Shows one order's details and progress steps, and routes to the follow-up action that matches
 * its tab. The launching intent supplies the OrderBean, the sign and cancel time windows, the tab
 * and the list position. setListeners reads the order, compares now against times derived from it,
 * derives ids, requests the server summary and then sets the step images and texts by tab. The
 * summary lands in details, which bindDetails copies into the views and which the call, chat,
 * evaluation and book-again handlers read. Child pages opened with request code 1 can close this
 * page and pass its position back to its caller.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.ClassTypeBean;
import com.rendatro.bean.OrderBean;
import com.rendatro.bean.OrderDetailsBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.config.AppConstants;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.DateUtils;
import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.TitleBar;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.easechat.chatuidemo.ChatManager;
import com.caltavo.student.easechat.chatuidemo.activity.ChatActivity;
import com.caltavo.student.api.EvaluationApi;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * 订单详情界面
 */
@SuppressLint("SimpleDateFormat")
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {

    private TitleBar titleBar;

    private LinearLayout backLayout;

    private TextView coachNameView;

    private TextView coachTypeView;

    private TextView addressView;

    private TextView dateView;

    private TextView timeView;

    private TextView durationView;

    private TextView priceView;

    private TextView actionView;

    private ImageView callImage;

    private ImageView chatImage;

    private TextView statusView1;

    private TextView statusView2;

    private TextView statusView3;

    private TextView bookAgainView;

    private ImageView stepImage1;

    private ImageView stepImage2;

    private ImageView stepImage3;

    /**
     * Tab the order came from. updateStatusViews and the action button handle 1 through 4 and do
     * nothing for any other value.
     */
    private int tabPosition;

    /**
     * Index of the order in the caller's list. It is only passed on to child pages and back in
     * results.
     */
    private int position;

    private String cidText;

    private String rltIdText;

    /**
     * Each compare field holds Calendar.compareTo of now against one moment: negative means now is
     * before it, zero means equal and positive means after. The values are computed once in
     * onCreate and are not refreshed while the page stays open.
     */
    private int startCompare;

    private int cancelCompare;

    private int signInCompare;

    private int signOutCompare;

    private int endCompare;

    private OrderBean order;

    /**
     * Read from the "isForcedSign" extra. updateStatusViews treats "Y" and "N" differently and
     * leaves the action view untouched for any other value.
     */
    private String forcedSignFlag;

    /**
     * Summary from the server. bindDetails and the call, chat, evaluation and book-again handlers
     * dereference it, so it must be set before any of them runs.
     */
    OrderDetailsBean details;

    private void initContactList() {
        findViews();
        setListeners();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.order_details_title_bar);
        backLayout = (LinearLayout) findViewById(R.id.image_back);
        coachNameView = (TextView) findViewById(R.id.order_coach_name);
        coachTypeView = (TextView) findViewById(R.id.order_coach_type);
        addressView = (TextView) findViewById(R.id.order_address);
        dateView = (TextView) findViewById(R.id.order_date);
        timeView = (TextView) findViewById(R.id.order_time);
        durationView = (TextView) findViewById(R.id.order_duration);
        priceView = (TextView) findViewById(R.id.order_price);
        callImage = (ImageView) findViewById(R.id.order_call);
        chatImage = (ImageView) findViewById(R.id.order_chat);
        actionView = (TextView) findViewById(R.id.order_action);
        stepImage1 = (ImageView) findViewById(R.id.order_step_image1);
        stepImage2 = (ImageView) findViewById(R.id.order_step_image2);
        stepImage3 = (ImageView) findViewById(R.id.order_step_image3);
        statusView1 = (TextView) findViewById(R.id.order_step_text1);
        statusView2 = (TextView) findViewById(R.id.order_step_text2);
        statusView3 = (TextView) findViewById(R.id.order_step_text3);
        bookAgainView = (TextView) findViewById(R.id.order_book_again);
    }

    private void setListeners() {
        backLayout.setOnClickListener(this);
        // The order must be read before computeTimeStates and readIntentArgs, which both
        // dereference it. readIntentArgs must run before loadDetails, which sends rltIdText, and
        // before updateStatusViews, which switches on tabPosition.
        order = (OrderBean) getIntent().getSerializableExtra("orderBean");
        forcedSignFlag = getIntent().getExtras().getString("isForcedSign");
        computeTimeStates();
        readIntentArgs();
        loadDetails();
        updateStatusViews();
        callImage.setOnClickListener(this);
        chatImage.setOnClickListener(this);
        actionView.setOnClickListener(this);
        bookAgainView.setOnClickListener(this);
    }


    /**
     * 比较当前时间与课程开始前后各时间点以及结束时间的先后
     */
    private void computeTimeStates() {
        // A missing int extra reads as 0 from the Bundle, which collapses that window onto the
        // start time itself.
        int saoTime = getIntent().getExtras().getInt("saoTime");
        int canCancelTime = getIntent().getExtras().getInt("canCancelTime");
        // Both moments reuse getPlanMinutes, so start and end fall on the same minute within their
        // hours.
        Date startDate = DateUtils.parseTime(order.getPlanDate(), order.getBeginHour(), order.getPlanMinutes());
        Date endDate = DateUtils.parseTime(order.getPlanDate(), order.getEndHour(), order.getPlanMinutes());
        Calendar calendarCurrent = Calendar.getInstance();
        Calendar calendarStart = Calendar.getInstance();
        Calendar calendarCancel = Calendar.getInstance();
        Calendar calendarSignIn = Calendar.getInstance();
        Calendar calendarSignOut = Calendar.getInstance();
        Calendar calendarEnd = Calendar.getInstance();
        calendarStart.setTime(startDate);
        calendarCancel.setTime(startDate);
        calendarSignIn.setTime(startDate);
        calendarSignOut.setTime(startDate);
        // Offsets from the start: "start" is start plus saoTime seconds, cancel is start minus
        // canCancelTime hours, sign-in is start minus saoTime seconds and sign-out is the start
        // unchanged. For example, with start 10:00, saoTime 1800 and canCancelTime 2, this gives
        // cancel 08:00, sign-in 09:30, sign-out 10:00 and "start" 10:30.
        calendarStart.add(Calendar.SECOND, saoTime);
        calendarCancel.add(Calendar.HOUR_OF_DAY, -canCancelTime);
        calendarSignIn.add(Calendar.SECOND, -saoTime);
        calendarEnd.setTime(endDate);
        // At 09:45 in that example, cancelCompare and signInCompare are positive while
        // signOutCompare and startCompare are negative.
        startCompare = calendarCurrent.compareTo(calendarStart);
        cancelCompare = calendarCurrent.compareTo(calendarCancel);
        signInCompare = calendarCurrent.compareTo(calendarSignIn);
        signOutCompare = calendarCurrent.compareTo(calendarSignOut);
        endCompare = calendarCurrent.compareTo(calendarEnd);
    }

    private void readIntentArgs() {
        tabPosition = getIntent().getExtras().getInt("tabPosition");
        position = getIntent().getExtras().getInt("position");
        cidText = String.valueOf(order.getCid());
        rltIdText = String.valueOf(order.getRltId());
    }

    /**
     * Tab 1 checks its conditions in order and stops at the first match: status 4, then before the
     * cancel cutoff, then before sign-in, then before sign-out, then the sign flag. In the 09:45
     * example the page shows order_can_cancel with no action button.
     */
    private void updateStatusViews() {
        switch (tabPosition) {
            case 1:
                stepImage1.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                stepImage2.setImageDrawable(getResources().getDrawable(R.drawable.step_status_second_drawable));
                statusView1.setTextColor(getResources().getColor(R.color.text_black));
                statusView2.setTextColor(getResources().getColor(R.color.text_dark_gray));
                statusView1.setText(getString(R.string.order_pay_success));
                // Status 4 hides the action. With pay mode 4 and the end time already passed, the
                // second step reads order_later_evaluation instead of order_upcoming.
                if (order.getOrderStatus() == 4) {
                    actionView.setVisibility(View.GONE);
                    statusView2.setText(getString(R.string.order_upcoming));
                    if (order.getPayMode() == 4 && endCompare > 0) {
                        statusView2.setText(getString(R.string.order_later_evaluation));
                    }
                    break;
                }
                // The action button offers cancelling only before the cancel cutoff; onClick uses
                // the same cancelCompare to decide whether to open the cancel page.
                if (cancelCompare < 0) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(getString(R.string.order_cacnel));
                    statusView2.setText(getString(R.string.order_can_cancel));
                    break;
                }
                if (signInCompare < 0) {
                    actionView.setVisibility(View.GONE);
                    statusView2.setText(getString(R.string.order_can_cancel));
                    break;
                }
                if (signOutCompare < 0) {
                    actionView.setVisibility(View.GONE);
                    statusView2.setText(getString(R.string.order_can_cancel));
                    break;
                }
                // Reached only once now is at or past the start time.
                statusView2.setText(getString(R.string.order_upcoming));
                // With "Y", the sign-in button appears only once now reaches start plus saoTime
                // and the tip changes to order_sign_in_tip. With "N", it appears at once and the
                // tip stays order_upcoming.
                if (forcedSignFlag.equals("Y")) {
                    if (startCompare < 0) {
                        actionView.setVisibility(View.GONE);
                        break;
                    }
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(getString(R.string.order_sign_in));
                    statusView2.setText(getString(R.string.order_sign_in_tip));
                    break;
                }
                if (forcedSignFlag.equals("N")) {
                    actionView.setVisibility(View.VISIBLE);
                    actionView.setText(getString(R.string.order_sign_in));
                }
                break;
            // Tab 2 marks the first two steps done and the third pending. Clicking the action
            // opens EvaluationActivity.
            case 2:
                actionView.setText(getString(R.string.order_later_comment));
                stepImage1.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                statusView1.setText(getString(R.string.order_pay_success));
                statusView1.setTextColor(getResources().getColor(R.color.text_black));
                stepImage2.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                statusView2.setText(getString(R.string.order_class_finished));
                statusView2.setTextColor(getResources().getColor(R.color.text_black));
                stepImage3.setImageDrawable(getResources().getDrawable(R.drawable.step_status_second_drawable));
                statusView3.setText(getString(R.string.order_waiting_evaluation));
                statusView3.setTextColor(getResources().getColor(R.color.text_dark_gray));
                break;
            // Tab 3 marks all three steps done and hides the action while keeping its space in the
            // layout.
            case 3:
                actionView.setVisibility(View.INVISIBLE);
                stepImage1.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                statusView1.setText(getString(R.string.order_pay_success));
                statusView1.setTextColor(getResources().getColor(R.color.text_black));
                stepImage2.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                statusView2.setText(getString(R.string.order_class_finished));
                statusView2.setTextColor(getResources().getColor(R.color.text_black));
                stepImage3.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                statusView3.setText(getString(R.string.order_finished));
                statusView3.setTextColor(getResources().getColor(R.color.text_black));
                break;
            case 4:
                // cancelType 1 or 2 shows a disabled cancelled step. Otherwise the second step
                // depends on order status 7, 10 or 8, and any other status leaves it as laid out.
                // The action text becomes order_deleted in every case.
                int cancelType = getIntent().getExtras().getInt("cancelType");
                if (cancelType == 2 || cancelType == 1) {
                    stepImage1.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                    statusView1.setText(getString(R.string.order_pay_success));
                    statusView1.setTextColor(getResources().getColor(R.color.text_black));
                    stepImage2.setImageDrawable(getResources().getDrawable(R.drawable.step_unable_drawable));
                    statusView2.setText(getString(R.string.order_cancelled));
                    statusView2.setTextColor(getResources().getColor(R.color.text_dark_disabled));
                } else {
                    stepImage1.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                    statusView1.setText(getString(R.string.order_pay_success));
                    statusView1.setTextColor(getResources().getColor(R.color.text_black));
                    if (order.getOrderStatus() == 7) {
                        statusView2.setText(getString(R.string.order_invalid));
                        statusView2.setTextColor(getResources().getColor(R.color.text_dark_disabled));
                        stepImage2.setImageDrawable(getResources().getDrawable(R.drawable.step_unable_drawable));
                    } else if (order.getOrderStatus() == 10) {
                        statusView2.setText(getString(R.string.order_arrears));
                        statusView2.setTextColor(getResources().getColor(R.color.text_black));
                        stepImage2.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                    } else if (order.getOrderStatus() == 8) {
                        statusView2.setText(getString(R.string.order_cancelled));
                        statusView2.setTextColor(getResources().getColor(R.color.text_black));
                        stepImage2.setImageDrawable(getResources().getDrawable(R.drawable.step_first_drawable));
                    }
                }
                actionView.setText(getString(R.string.order_deleted));
                break;
            default:
                break;
        }
    }

    /**
     * Sends rltIdText for the summary and shows the loading dialog; the reply goes to
     * OrderDetailsCallback.
     */
    private void loadDetails() {
        new EvaluationApi().getEvaluationSummary(rltIdText, new OrderDetailsCallback(OrderDetailsActivity.this));
        showLoadingDialog();
    }

    /**
     * A blank coach name, address or date leaves the layout's text in place. typeCd "0" shows
     * course_subject_one, "1" shows course_subject_three and "2" shows course_subject_two; any
     * other code leaves the view unchanged.
     */
    final void bindDetails() {
        if (!DataUtils.isBlank(details.getCoachName())) {
            coachNameView.setText(details.getCoachName());
        }
        String typeCd = String.valueOf(details.getTypeCd());
        if (!DataUtils.isBlank(typeCd)) {
            if (typeCd.equals("0")) {
                coachTypeView.setText(getString(R.string.course_subject_one));
            } else if (typeCd.equals("1")) {
                coachTypeView.setText(getString(R.string.course_subject_three));
            } else if (typeCd.equals("2")) {
                coachTypeView.setText(getString(R.string.course_subject_two));
            }
        }
        if (!DataUtils.isBlank(details.getSchoolAddress())) {
            addressView.setText(details.getSchoolAddress());
        }

        if (!DataUtils.isBlank(details.getPlanDate())) {
            dateView.setText(details.getPlanDate());
        }

        String begin = DateUtils.formatTime(null, details.getBeginHour(), details.getPlanMinutes());
        String end = DateUtils.formatTime(null, details.getEndHour(), details.getPlanMinutes());
        // Drops the last three characters of each formatted time, so "08:30:00" and "10:30:00"
        // would show as "08:30-10:30". A formatted string shorter than three characters would
        // throw.
        String newBegin = begin.substring(0, begin.length() - 3);
        String newEnd = end.substring(0, end.length() - 3);
        timeView.setText(String.format("%s-%s", newBegin, newEnd));
        // Duration is the difference in hours only, so 8 to 10 shows "2". The cast on the price
        // drops any fraction, so 99.9 shows "99".
        durationView.setText(String.valueOf(details.getEndHour() - details.getBeginHour()));
        priceView.setText(String.valueOf((int) details.getRealPayPrice()));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1 with a result intent that carries extras closes this page, returning
        // result code 1 with position and tabPosition. The empty intents sent by the cancel page's
        // back paths do not trigger this.
        if (requestCode == 1 && data.getExtras() != null) {
            Intent intent = new Intent();
            intent.putExtra("position", position);
            intent.putExtra("tabPosition", tabPosition);
            setResult(1, intent);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // Result -1 is RESULT_OK, sent with no extras.
        setResult(-1, new Intent());
        finish();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.order_call:
                // Both call and chat require a stored token; without one they open LoginActivity
                // instead.
                if (PrefsStore.getToken(this) != null) {
                    if (!DataUtils.isBlank(details.getCoachAccout())) {
                        // ACTION_DIAL opens the dialer with the coach's number filled in; a blank
                        // number does nothing.
                        Intent intent = new Intent(Intent.ACTION_DIAL,
                                Uri.parse(String.format("%s%s", "tel:",
                                        details.getCoachAccout())));
                        startActivity(intent);
                    }
                    break;
                } else {
                    startActivity(new Intent(OrderDetailsActivity.this, LoginActivity.class));
                }
                break;
            case R.id.order_chat:
                if (PrefsStore.getToken(this) != null) {
                    // If the chat session is already logged in, ChatActivity opens with the
                    // coach's cid as userId. Otherwise the same coach details are passed to login
                    // together with the stored sid.
                    if (ChatManager.getInstance().isLoggedIn()) {
                        Intent intent = new Intent(this, ChatActivity.class);
                        intent.putExtra("userId", String.valueOf(details.getCid()));
                        intent.putExtra("headerUrl", details.getCoachHeadUrl());
                        intent.putExtra("userName", details.getCoachName());
                        startActivity(intent);
                        break;
                    }
                    login(PrefsStore.getSid(this), String.valueOf(details.getCid()), details.getCoachHeadUrl(), details.getCoachName());
                } else {
                    startActivity(new Intent(OrderDetailsActivity.this, LoginActivity.class));
                }
                break;
            case R.id.order_action:
                Intent intent;
                // On tab 1 the button opens the cancel page with typeCd "2" before the cancel
                // cutoff, and CoachDefaultActivity with typeCd "3" after it. Tabs 1 and 2 use
                // request code 1, which onActivityResult watches. Tab 4 opens the reason page
                // without waiting for a result, and tab 3 does nothing.
                if (tabPosition == 1) {
                    if (cancelCompare < 0) {
                        intent = new Intent(OrderDetailsActivity.this,
                                OrderCancelActivity.class);
                        intent.putExtra("typeCd", "2");
                    } else {
                        intent = new Intent(OrderDetailsActivity.this,
                                CoachDefaultActivity.class);
                        intent.putExtra("typeCd", "3");
                    }
                    intent.putExtra("rltId", rltIdText);
                    intent.putExtra("position", position);
                    intent.putExtra("tabPosition", tabPosition);
                    startActivityForResult(intent, 1);
                } else if (tabPosition == 2) {
                    intent = new Intent(OrderDetailsActivity.this,
                            EvaluationActivity.class);
                    intent.putExtra("cid", cidText);
                    intent.putExtra("rltId", rltIdText);
                    intent.putExtra("position", position);
                    intent.putExtra("tabPosition", tabPosition);
                    intent.putExtra("typeCd", String.valueOf(details.getTypeCd()));
                    startActivityForResult(intent, 1);
                } else if (tabPosition == 4) {
                    Intent intent2 = new Intent(OrderDetailsActivity.this,
                            OrderOtherReasonActivity.class);
                    intent2.putExtra("rltId", rltIdText);
                    startActivity(intent2);
                }
                break;
            case R.id.order_book_again:
                Intent intentTo = new Intent(OrderDetailsActivity.this,
                        AppointmentActivity.class);
                // cidText is already a string, and it is sent under the key "cId".
                intentTo.putExtra("cId", String.valueOf(cidText));
                StudentCouponBean couponBean = PrefsStore.getCoupon(this);
                ArrayList<ClassTypeBean> list = new ArrayList<ClassTypeBean>();
                ArrayList<ClassTypeBean> classList = new ArrayList<ClassTypeBean>();
                // Copies the configured menu entries and keeps those whose isOpen is "1". The
                // coupon's class type is passed only when it equals the code of an open entry;
                // otherwise AppointmentActivity gets no classType. The coupon is dereferenced
                // whenever at least one open entry exists. For example, with open codes 1 and 3,
                // coupon type 3 adds classType 3 and coupon type 2 adds nothing.
                if (AppConstants.appConfig != null && AppConstants.appConfig.getMenuList() != null){
                    list.addAll(AppConstants.appConfig.getMenuList());
                }
                if (list != null && list.size() > 0) {
                    classList.clear();
                    for (int i = 0; i < list.size(); i++) {
                        if (list.get(i).getIsOpen().equals("1")) {//开放
                            classList.add(list.get(i));
                        }
                    }
                }
                for (int i = 0; i < classList.size(); i++) {
                    if (couponBean.getClassType() == classList.get(i).getCode()) {
                        intentTo.putExtra("classType", couponBean.getClassType());
                    }
                }
                startActivity(intentTo);
                break;
            case R.id.image_back:
                setResult(-1, new Intent());
                finish();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_details);
        initContactList();
    }
}
