/*
 * Handles the server's reply to a plan-list request. It replaces the fragment's plans and builds
 * one OrderBean per plan at the same index, so plans and orders stay parallel and one selected
 * index addresses both. It then drops remembered selections that are out of range or no longer
 * selectable, removing their orders from the hosting AppointmentActivity.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;
import com.rendatro.bean.OrderBean;
import com.rendatro.bean.PlanBean;
import com.caltavo.student.activity.student.AppointmentActivity;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.net.ResultCallback;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

import org.json.JSONException;

class CoachPlanLoadCallback implements ResultCallback<NetBaseBean> {
    final CoachPlanFragment fragment;

    CoachPlanLoadCallback(CoachPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        // Both calls run before the reply is inspected, so they also run for error replies.
        this.fragment.dismissLoadingDialog();
        this.fragment.scheduleRefresh();
        if (bean.isSuccess()) {
            // Both lists are cleared together so that orders stays aligned with plans by index.
            if (this.fragment.plans.size() > 0) {
                this.fragment.plans.clear();
                this.fragment.orders.clear();
            }
            try {
                this.fragment.plans.addAll(bean.getArrayData(PlanBean.class));
                for (int i = 0; i < this.fragment.plans.size(); i++) {
                    OrderBean order = new OrderBean();
                    PlanBean plan = (PlanBean) this.fragment.plans.get(i);
                    if (plan.getTypeCd() == 0) {
                        order.setApplyNote(this.fragment.getString(R.string.apply_note_pay));
                    } else if (plan.getTypeCd() == 1) {
                        order.setApplyNote(this.fragment.getString(R.string.apply_note_hours));
                    } else if (plan.getTypeCd() == 2) {
                        order.setApplyNote(this.fragment.getString(R.string.sparring));
                    }
                    // String.valueOf turns a missing date argument into the text "null" rather
                    // than null.
                    order.setPlanDate(String.valueOf(this.fragment.getArguments().getString("date")));
                    order.setSparringPrice(plan.getPrice());
                    order.setRealPayPrice(plan.getPrice());
                    // Example: "08:00-10:00" splits on ':' into "08", "00-10" and "00". That gives
                    // a begin hour of 8, an end hour of 10 from the part after '-', and 0 minutes.
                    // A period with fewer parts, or non-digit parts, throws an exception that the
                    // JSONException catch does not handle.
                    String[] timeRes = Pattern.compile(":").split(plan.getTimePeriod());
                    order.setBeginHour(Integer.valueOf(timeRes[0]));
                    order.setEndHour(Integer.valueOf(Pattern.compile("-").split(timeRes[1])[1]));
                    order.setPlanMinutes(Integer.valueOf(timeRes[2]));
                    order.setSchoolAddress(this.fragment.getArguments().getString("address"));
                    order.setPlanId(plan.getPlanId());
                    this.fragment.orders.add(order);
                }
                // The loop walks a copy because entries are removed from selectedIds inside it.
                List<Map<String, Integer>> temp_list = new ArrayList();
                temp_list.addAll(this.fragment.selectedIds);
                for (int j = 0; j < temp_list.size(); j++) {
                    int pos = ((Integer) ((Map) temp_list.get(j)).get("id")).intValue();
                    // A remembered index past the end of the new list is forgotten without
                    // touching the activity's orders.
                    if (pos >= this.fragment.plans.size()) {
                        this.fragment.selectedIds.remove(temp_list.get(j));
                        continue;
                    }
                    PlanBean p = (PlanBean) this.fragment.plans.get(pos);
                    // A selection is kept only when status is 1 and either leaveNum is 0 or
                    // applyStatus is 0. For example, status 1, leaveNum 3 and applyStatus 1
                    // removes it. This cast requires the fragment to be hosted by
                    // AppointmentActivity.
                    if (p.getStatus() != 1 || (p.getLeaveNum() != 0 && p.getApplyStatus() != 0)) {
                        ((AppointmentActivity) this.fragment.getActivity()).removeOrder((OrderBean) this.fragment.orders.get(pos));
                        this.fragment.selectedIds.remove(temp_list.get(j));
                    }
                }
                this.fragment.planAdapter.notifyDataSetChanged();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (bean.getCode() == -3) {
            // Code -3 logs the user out with the server message; other unsuccessful replies show
            // that message as a toast.
            this.fragment.logout(bean.getMsg());
        } else {
            this.fragment.showToast(bean.getMsg());
        }
    }

    @Override
    public void onFailure() {
        this.fragment.dismissLoadingDialog();
        this.fragment.scheduleRefresh();
        this.fragment.showToast(this.fragment.getString(R.string.network_not_available));
    }
}
