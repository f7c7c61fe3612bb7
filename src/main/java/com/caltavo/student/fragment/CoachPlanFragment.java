/*
 * Shows a coach's bookable time slots for one date in a pull-to-refresh grid and lets a logged-in,
 * verified student select slots. The arguments supply cid, scid, date, classType, position, isPay
 * and an ApplyHourBean with booking controls; the student and coupon come from PrefsStore. The
 * check methods return a CoachPlanBackBean whose code is 0 when allowed, -1 for login or
 * verification problems, -2 for a rule error and -3 for a stage or time problem, with a second
 * message in msg2. Selected slots are tracked by grid position in selectedIds and mirrored through
 * AppointmentActivity.addOrder and removeOrder.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.rendatro.bean.ApplyHourBean;
import com.rendatro.bean.ControlBean;
import com.rendatro.bean.OrderBean;
import com.rendatro.bean.PlanBean;
import com.rendatro.bean.StudentBean;
import com.rendatro.bean.StudentCouponBean;
import com.rendatro.helper.DataUtils;
import com.rendatro.helper.DateUtils;
import com.rendatro.helper.PrefsStore;
import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.caltavo.student.R;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.activity.student.AppointmentActivity;
import com.caltavo.student.activity.student.SimpleAction;
import com.caltavo.student.bean.CoachPlanBackBean;
import com.caltavo.student.api.CourseApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Timer;

public class CoachPlanFragment extends BaseFragment implements SimpleAction {
    private GridView refreshableGrid;
    PullToRefreshGridView gridView;
    /**
     * plans feeds the adapter, while orders is read by grid position in togglePlanSelection, so
     * both are indexed by the same positions.
     */
    ArrayList<PlanBean> plans;
    ArrayList<OrderBean> orders;
    CoachPlanAdapter planAdapter;
    LayoutInflater inflater;
    /**
     * Starts true and is set to false once a selected slot is removed in togglePlanSelection. The
     * add branch there runs only while it is still true.
     */
    boolean firstLoad = true;
    /**
     * Each entry is a one-key map whose "id" holds the grid position of a selected slot.
     */
    List<Map<String, Integer>> selectedIds;
    private ApplyHourBean applyHourBean;
    private StudentCouponBean coupon = null;
    private StudentBean student = null;
    private Timer refreshTimer;
    
    @SuppressLint("HandlerLeak")
    Handler planHandler = new CoachPlanHandler(this);

    /**
     * 1 gives code 0. -1, 2 and 3 give code -2 with the hour-status, course-limit or integrity
     * message. Any other value returns a bean with no code or message set.
     */
    CoachPlanBackBean stateResult(int n) {
        CoachPlanBackBean res = new CoachPlanBackBean();
        if (n == 1) {
            res.setCode(0);
        } else if (n == -1) {
            res.setCode(-2);
            res.setMsg(getString(R.string.apply_hour_status_error));
        } else if (n == 2) {
            res.setCode(-2);
            res.setMsg(getString(R.string.apply_course_limit_error));
        } else if (n == 3) {
            res.setCode(-2);
            res.setMsg(getString(R.string.apply_hour_integrity_error));
        }
        return res;
    }

    CoachPlanBackBean checkPlanAvailable(PlanBean plan) {
        CoachPlanBackBean res = new CoachPlanBackBean();
        ControlBean controlBean = applyHourBean.getControl();
        // Because && binds tighter than ||, the slot is checked when the control's object type is
        // "1", or when it is "2" and the coupon's cid equals the cid argument. Every other case
        // falls through to the coupon-coach error at the end.
        if (controlBean.getObjType().equals("2") && coupon.getCid() == getArguments().getLong("cid") || controlBean.getObjType().equals("1")) {
            // The slot is rejected as expired when a begin date is set and DateUtils.millisSince
            // returns a negative value for it.
            if (controlBean.getBeginDate() != null && (controlBean.getBeginDate() == null || DateUtils.millisSince(controlBean.getBeginDate()) < 0)) {
                res.setCode(-2);
                res.setMsg(getString(R.string.apply_date_expired));
            } else if (controlBean.getTimeType().equals("1")) {
                if (student.getStage() == 2 && plan.getTypeCd() == 0 || student.getStage() == 3 && plan.getTypeCd() == 1) {
                    res.setCode(0);
                } else {
                    res.setCode(-3);
                    res.setMsg(getString(R.string.apply_stage_error));
                    if (plan.getTypeCd() == 0) {
                        res.setMsg2(String.format(getString(R.string.apply_plan_max_reached), getString(R.string.coach_plan_subject2)));
                    } else if (plan.getTypeCd() == 1) {
                        res.setMsg2(String.format(getString(R.string.apply_plan_max_reached), getString(R.string.coach_plan_subject3)));
                    }
                }
            } else if (controlBean.getTimeType().equals("2") || controlBean.getTimeType().equals("3")) {
                // Time types "2" and "3" first require the slot to lie inside the work-day or
                // work-night hours, then apply the same stage rule. Any other time type returns
                // the bean without a code.
                int hourRange[] = null;
                if (controlBean.getTimeType().equals("2")) {
                    hourRange = parseTimeRange(applyHourBean.getWorkDay());
                } else if (controlBean.getTimeType().equals("3")) {
                    hourRange = parseTimeRange(applyHourBean.getWorkNight());
                }
                if (isInWorkTime(plan.getTimePeriod(), hourRange)) {
                    if (student.getStage() == 2 && plan.getTypeCd() == 0 || student.getStage() == 3 && plan.getTypeCd() == 1) {
                        res.setCode(0);
                    } else {
                        res.setCode(-3);
                        res.setMsg(getString(R.string.apply_stage_error));
                        if (plan.getTypeCd() == 0) {
                            res.setMsg2(String.format(getString(R.string.apply_plan_max_reached), getString(R.string.coach_plan_subject2)));
                        } else if (plan.getTypeCd() == 1) {
                            res.setMsg2(String.format(getString(R.string.apply_plan_max_reached), getString(R.string.coach_plan_subject3)));
                        }
                    }
                } else {
                    res.setCode(-3);
                    res.setMsg(getString(R.string.apply_plan_error));
                    if (controlBean.getTimeType().equals("2")) {
                        res.setMsg2(String.format(getString(R.string.apply_plan_general_max_reached), getString(R.string.coach_work_day)));
                    } else if (controlBean.getTimeType().equals("3")) {
                        res.setMsg2(String.format(getString(R.string.apply_plan_general_max_reached), getString(R.string.coach_work_night)));
                    }
                }
            }
        } else {
            res.setCode(-2);
            res.setMsg(getString(R.string.apply_coupon_coach_error));
        }
        return res;
    }

    /**
     * planId is the grid position. Without a token, the login screen opens with extra plan=1. Only
     * students with status 3 go further, and a "Y" pay or evaluation flag blocks any change.
     */
    void togglePlanSelection(final int planId, View convertView) {
        if (PrefsStore.getToken(getActivity()) == null) {
            Intent intent = new Intent(getActivity(), LoginActivity.class);
            intent.putExtra("plan", 1);
            startActivity(intent);
        } else {
            StudentBean student = PrefsStore.getStudentInfo(getActivity());
            if (student != null && student.getStatusCd() == 3) {
                if (applyHourBean.getIsHavePay().equals("Y")) {
                    showErrorDialog(getString(R.string.already_has_paying));
                } else if (applyHourBean.getIsHaveEval().equals("Y")) {
                    showErrorDialog(getString(R.string.already_has_paying_evaluated));
                } else {
                    // A position already in selectedIds is removed from the activity's orders and
                    // from this list, and its background is reset. Otherwise the slot is added
                    // only when addOrder accepts it, and only then does it get the active
                    // background.
                    if (selectedIds.size() > 0) {
                        for (int i = 0; i < selectedIds.size(); i++) {
                            if (selectedIds.get(i).get("id") == planId) {
                                ((AppointmentActivity)getActivity()).removeOrder(orders.get(planId));
                                selectedIds.remove(i);
                                convertView.setBackgroundResource(R.drawable.coach_plan_hour_bg);
                                firstLoad = false;
                            }
                        }
                        if (firstLoad) {
                            Map<String, Integer> item = new HashMap<String, Integer>();
                            if (((AppointmentActivity)getActivity()).addOrder(orders.get(planId))) {
                                item.put("id", planId);
                                selectedIds.add(item);
                                convertView.setBackgroundResource(R.drawable.coach_plan_hour_active_bg);
                            }
                        }
                    } else {
                        Map<String, Integer> item = new HashMap<String, Integer>();
                        if (((AppointmentActivity)getActivity()).addOrder(orders.get(planId))) {
                            item.put("id", planId);
                            selectedIds.add(item);
                            convertView.setBackgroundResource(R.drawable.coach_plan_hour_active_bg);
                        }
                    }
                }
            } else {
                showErrorDialog(getString(R.string.valid_msg_dialog_content));
            }
        }
    }

    private void initView(View view) {
        findViews(view);
        initData();
    }

    /**
     * The background is chosen from selectedIds, so recycled views show the correct state.
     * statusText shows applyNum/leaveNum; for example, 3 and 8 give "3/8".
     */
    void bindPlanItem(PlanBean plan, CoachPlanViewHolder hold, int position) {
        boolean flag = true;
        for (int i = 0; i < selectedIds.size(); i++) {
            if (selectedIds.get(i).get("id") == position) {
                flag = false;
            }
        }

        if (flag) {
            hold.layout.setBackgroundResource(R.drawable.coach_plan_hour_bg);
        } else {
            hold.layout.setBackgroundResource(R.drawable.coach_plan_hour_active_bg);
        }

        hold.statusText.setText((String.format("%s%s%s", plan.getApplyNum(), "/", plan.getLeaveNum())));
        hold.extraLayout.setVisibility(View.VISIBLE);

        setItemColor(hold, R.color.grayc);

        // Type 0 and type 1 slots show the subject label, prefixed with the course code and "-"
        // when a code is set. Type 1 text is also drawn purple.
        if (plan.getTypeCd() == 0) {
            String itemMsg = getString(R.string.coach_plan_subject2);
            String typeMsg;
            if (!DataUtils.isBlank(plan.getCourseCode())) {
                typeMsg = String.format("%s-%s", plan.getCourseCode(), getString(R.string.coach_plan_subject2));
            } else {
                typeMsg = itemMsg;
            }
            hold.noteText.setText(typeMsg);
        } else if (plan.getTypeCd() == 1) {
            String itemMsg = getString(R.string.coach_plan_subject3);
            String typeMsg;
            if (!DataUtils.isBlank(plan.getCourseCode())) {
                typeMsg = String.format("%s-%s", plan.getCourseCode(), getString(R.string.coach_plan_subject3));
            } else {
                typeMsg = itemMsg;
            }
            hold.noteText.setText(typeMsg);
            hold.noteText.setTextColor(getResources().getColor(R.color.purple));
        }
        
        // When isPay is "2", the price line is hidden. Otherwise the price is cast to int, so
        // 150.5 shows as "150" followed by the unit text.
        if (getArguments().getString("isPay").equals("2")) {
            hold.actionText.setVisibility(View.GONE);
        } else {
            hold.actionText.setVisibility(View.VISIBLE);
            hold.actionText.setText((String.format("%s%s", (int)plan.getPrice(), getString(R.string.coupon_hour_introduce3))));
        }
    }

    private void setItemColor(CoachPlanViewHolder hold, int colorId) {
        hold.timeText.setTextColor(getResources().getColor(colorId));
        hold.noteText.setTextColor(getResources().getColor(colorId));
        hold.statusText.setTextColor(getResources().getColor(colorId));

        hold.actionText.setTextColor(getResources().getColor(colorId));
    }

    void setItemDisabled(CoachPlanViewHolder hold, String msg) {
        hold.layout.setBackgroundResource(R.drawable.coach_plan_hour_disabled_bg);
        hold.extraLayout.setVisibility(View.GONE);
        hold.noteText.setText(msg);
        hold.actionText.setVisibility(View.GONE);
        setItemColor(hold, R.color.graya);
    }

    /**
     * The purple color marks the msg2 that checkPlanAvailable builds for type 1 (subject 3) slots;
     * it is detected by rebuilding the same formatted string.
     */
    void setItemDisabledWithMsg(CoachPlanViewHolder hold, String msg1, String msg2) {
        setItemDisabled(hold, msg1);
        hold.actionText.setVisibility(View.VISIBLE);
        hold.actionText.setText(msg2);
        if (msg2.equals(String.format(getString(R.string.apply_plan_max_reached), getString(R.string.coach_plan_subject3)))) {
            hold.actionText.setTextColor(getResources().getColor(R.color.purple));
        }
    }

    /**
     * With isRefresh true, no loading dialog is shown. The slots are delivered to
     * CoachPlanLoadCallback.
     */
    void loadPlans(final boolean isRefresh) {
        CourseApi api = new CourseApi();
        api.getAvailableTimeSlots(String.valueOf(getArguments().getLong("cid")), String.valueOf(getArguments().getString("date")), String.valueOf(getArguments().getInt("classType")), new CoachPlanLoadCallback(this));
        if (!isRefresh) showLoadingDialog();
    }

    /**
     * Both ranges are whole hours, and the slot must lie fully inside the range, ends included.
     * For example, "09:00-11:00" against [8, 12] gives 9 and 11 and passes, while "11:00-13:00"
     * fails because 13 > 12.
     */
    private boolean isInWorkTime(String planTime, int hourRange[]) {
        boolean res = false;
        int timeRange[] = parseTimeRange(planTime);
        int start = timeRange[0];
        int end = timeRange[1];
        int startDay = hourRange[0];
        int endDay = hourRange[1];
        if (endDay >= start && start >= startDay && end <= endDay && end >= startDay) {
            res = true;
        }
        return res;
    }

    /**
     * 0 gives code 0. 1 and 2 give code -2 with the hour-conflict or lock message. Any other value
     * leaves code and message unset.
     */
    CoachPlanBackBean selectionResult(int n) {
        CoachPlanBackBean res = new CoachPlanBackBean();
        if (n == 0) {
            res.setCode(0);
        } else if (n == 1) {
            res.setCode(-2);
            res.setMsg(getString(R.string.apply_hour_conflict));
        } else if (n == 2) {
            res.setCode(-2);
            res.setMsg(getString(R.string.apply_lock_hour_error));
        }
        return res;
    }

    private void initData() {
        // Only the fragment at position 0 requests its slots here; the other positions do not load
        // in initData.
        if (getArguments().getInt("position") == 0) loadPlans(false);

        // applyHourBean, student and coupon are read after the request is issued, and the check
        // methods depend on them being set.
        applyHourBean = (ApplyHourBean)getArguments().getSerializable("applyHourBean");
        student = PrefsStore.getStudentInfo(getActivity());
        coupon = PrefsStore.getCoupon(getActivity());
        setupListeners();
    }

    private void findViews(View view) {
        gridView = (PullToRefreshGridView)view.findViewById(R.id.plan_hour_list);
        plans = new ArrayList<PlanBean>();
        orders = new ArrayList<OrderBean>();
        selectedIds = new ArrayList<Map<String, Integer>>();
        // The adapter holds the same plans list, so filling plans and notifying the adapter
        // updates the grid.
        planAdapter = new CoachPlanAdapter(this, plans);
    }

    private void setupListeners() {
        gridView.setOnRefreshListener(new CoachPlanRefreshListener(this));
        refreshableGrid = gridView.getRefreshableView();
        refreshableGrid.setAdapter(planAdapter);
        refreshableGrid.setOnItemClickListener(new CoachPlanItemClickListener(this));
    }

    /**
     * showCommonDialog must run first, because it replaces commonDialog; the listener is then
     * attached to the new dialog.
     */
    final void showErrorDialog(String msg) {
        showCommonDialog(msg);
        commonDialog.setListener(new CoachPlanActionListener(this));
    }

    /**
     * One Timer is created lazily and reused. Each call schedules a single CoachPlanRefreshTask
     * run after 1000 ms on the timer's background thread, and onDestroy cancels the timer.
     */
    final void scheduleRefresh() {
        if (refreshTimer == null) refreshTimer = new Timer();
        refreshTimer.schedule(new CoachPlanRefreshTask(this), 1000);
    }

    @Override
    public void onDestroy() {
        if (refreshTimer != null) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
        super.onDestroy();
    }
    
    /**
     * Splits "HH:mm-HH:mm" on "-" and ":" and keeps only the hours, so "08:30-10:45" gives [8,
     * 10]. A string without "-" or with a non-numeric hour throws.
     */
    private int[] parseTimeRange(String timeRangeString) {
        String[] timeRange = timeRangeString.split("-");
        String[] start = timeRange[0].split(":");
        String[] end = timeRange[1].split(":");
        int startHour = Integer.valueOf(start[0]);
        int endHour = Integer.valueOf(end[0]);
        return new int[]{startHour, endHour};
    }

    /**
     * The checks run in order and the first failure wins. A missing token, or a student status
     * other than 3, gives -1. A scid of 0 (also when the argument is absent), or one different
     * from the coupon's school, gives -2. So does a coupon class type of 0 or one that differs
     * from classType.
     */
    final CoachPlanBackBean checkStudentAuth() {
        CoachPlanBackBean res = new CoachPlanBackBean();
        if (PrefsStore.getToken(getActivity()) == null) {
            res.setCode(-1);
            res.setMsg(getString(R.string.login_please));
        } else if (PrefsStore.getStudentInfo(getActivity()).getStatusCd() != 3) {
            res.setCode(-1);
            res.setMsg(getString(R.string.valid_msg_dialog_content));
        } else if (getArguments().getLong("scid") == 0 || getArguments().getLong("scid") != coupon.getSchoolId()) {
            res.setCode(-2);
            res.setMsg(getString(R.string.apply_coupon_coach_error));
        } else if (coupon.getClassType() == 0 || getArguments().getInt("classType") != coupon.getClassType()) {
            res.setCode(-2);
            res.setMsg(getString(R.string.apply_coupon_kemu_error));
        } else {
            res.setCode(0);
        }
        return res;
    }

    /**
     * True only when applyHourBean exists, its apply-control flag is "Y" and it carries a
     * ControlBean, which checkPlanAvailable reads.
     */
    final boolean hasControl() {
        if (applyHourBean == null || !applyHourBean.getIsApplyControl().equals("Y") || applyHourBean.getControl() == null) {
            return false;
        } else {
            return true;
        }
    }
    
    /**
     * A coupon cid of 0 accepts any coach; otherwise it must equal the cid argument.
     */
    final CoachPlanBackBean checkCourseLimit() {
        CoachPlanBackBean res = new CoachPlanBackBean();
        if (coupon.getCid() == 0 || coupon.getCid() == getArguments().getLong("cid")) {
            res.setCode(0);
        } else {
            res.setCode(-2);
            res.setMsg(getString(R.string.apply_coupon_coach_error));
        }
        return res;
    }

    @Override
    public void onRefresh() { loadPlans(false); }
    
    @Override
    @SuppressLint("InflateParams")
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_course_plan, null);
        this.inflater = inflater;
        initView(view);
        return view;
    }
}
