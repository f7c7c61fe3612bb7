/*
 * Renders each PlanBean of the coach plan fragment's shared list as a row, reusing inflated rows
 * through a CoachPlanViewHolder kept in the view tag. For every row it runs the same chain of
 * fragment checks as CoachPlanItemClickListener, so a row's look and its tap behaviour agree. The
 * chain checks student authorization, then apply status, then selection status, then either plan
 * availability or the course limit, depending on hasControl. The final result code decides how the
 * row is drawn.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;
import android.annotation.SuppressLint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rendatro.bean.PlanBean;
import com.caltavo.student.bean.CoachPlanBackBean;

import java.util.ArrayList;
import java.util.List;

@SuppressLint({"ResourceAsColor"})
class CoachPlanAdapter extends BaseAdapter {
    final CoachPlanFragment fragment;
    private List<PlanBean> plans = new ArrayList();

    // The adapter keeps the caller's list itself, so changes the fragment makes to that list show
    // after notifyDataSetChanged.
    public CoachPlanAdapter(CoachPlanFragment coachPlanFragment, List plans) {
        this.fragment = coachPlanFragment;
        this.plans = plans;
    }

    @Override
    public int getCount() {
        return this.plans.size();
    }

    @Override
    public Object getItem(int arg0) {
        return this.plans.get(arg0);
    }

    @Override
    public long getItemId(int arg0) {
        return (long) arg0;
    }

    @Override
    @SuppressLint({"InflateParams", "ViewHolder"})
    public View getView(int arg0, View view, ViewGroup arg2) {
        CoachPlanViewHolder holder;
        // A row is inflated and its views are looked up only when no recycled view is supplied;
        // otherwise the holder stored in the tag is reused.
        if (view == null) {
            view = this.fragment.inflater.inflate(R.layout.item_coach_plan, null);
            holder = new CoachPlanViewHolder(this.fragment);
            holder.layout = (LinearLayout) view.findViewById(R.id.coach_plan_backgrouond);
            holder.timeText = (TextView) view.findViewById(R.id.coach_plan_time);
            holder.statusText = (TextView) view.findViewById(R.id.coach_plan_situation);
            holder.noteText = (TextView) view.findViewById(R.id.coach_plan_subject);
            holder.actionText = (TextView) view.findViewById(R.id.coach_plan_price);
            holder.extraLayout = (LinearLayout) view.findViewById(R.id.coach_plan_situation_layout);
            view.setTag(holder);
        } else {
            holder = (CoachPlanViewHolder) view.getTag();
        }
        PlanBean plan = this.plans.get(arg0);
        holder.timeText.setText(plan.getTimePeriod());
        CoachPlanBackBean backBean = new CoachPlanBackBean();
        backBean = this.fragment.checkStudentAuth();
        // Each check runs only while the previous one returned code 0; the first non-zero code
        // ends the chain and decides the row's look.
        if (backBean.getCode() == 0) {
            backBean = this.fragment.stateResult(plan.getApplyStatus());
            if (backBean.getCode() == 0) {
                backBean = this.fragment.selectionResult(plan.getStatus());
                if (backBean.getCode() == 0) {
                    if (this.fragment.hasControl()) {
                        backBean = this.fragment.checkPlanAvailable(plan);
                    } else {
                        backBean = this.fragment.checkCourseLimit();
                    }
                }
            }
        } else if (backBean.getCode() == -1) {
            // Code -1 from the authorization check still lets the plan's selection status decide
            // the row, skipping the apply-status and availability checks.
            backBean = this.fragment.selectionResult(plan.getStatus());
        }
        // Code 0 binds the plan normally, -2 disables the row with one message and -3 with two;
        // with any other code only the time text is updated here.
        if (backBean.getCode() == 0) {
            this.fragment.bindPlanItem(plan, holder, arg0);
        } else if (backBean.getCode() == -2) {
            this.fragment.setItemDisabled(holder, backBean.getMsg());
        } else if (backBean.getCode() == -3) {
            this.fragment.setItemDisabledWithMsg(holder, backBean.getMsg(), backBean.getMsg2());
        }
        return view;
    }
}
