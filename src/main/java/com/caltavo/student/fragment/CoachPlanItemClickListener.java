/*
 * Handles a tap on a coach plan row by running the same check chain the adapter uses to draw it.
 * Code 0 toggles the plan's selection. Code -1 either opens LoginActivity with the extra plan=1,
 * or shows an error dialog, chosen by comparing the message with the not-logged-in and
 * certification strings. Codes -2 and -3 do nothing.
 */
package com.caltavo.student.fragment;

import com.caltavo.student.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.rendatro.bean.PlanBean;
import com.caltavo.student.activity.passport.LoginActivity;
import com.caltavo.student.bean.CoachPlanBackBean;

class CoachPlanItemClickListener implements AdapterView.OnItemClickListener {
    final CoachPlanFragment fragment;

    CoachPlanItemClickListener(CoachPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // firstLoad is set on every tap, before any check and whatever the outcome.
        this.fragment.firstLoad = true;
        PlanBean plan = (PlanBean) this.fragment.plans.get(position);
        CoachPlanBackBean backMessgae = new CoachPlanBackBean();
        backMessgae = this.fragment.checkStudentAuth();
        if (backMessgae.getCode() == 0) {
            backMessgae = this.fragment.stateResult(plan.getApplyStatus());
            if (backMessgae.getCode() == 0) {
                backMessgae = this.fragment.selectionResult(plan.getStatus());
                if (backMessgae.getCode() == 0) {
                    if (this.fragment.hasControl()) {
                        backMessgae = this.fragment.checkPlanAvailable(plan);
                    } else {
                        backMessgae = this.fragment.checkCourseLimit();
                    }
                }
            }
        } else if (backMessgae.getCode() == -1) {
            backMessgae = this.fragment.selectionResult(plan.getStatus());
        }
        if (backMessgae.getCode() == 0) {
            this.fragment.togglePlanSelection(position, view);
        } else if (backMessgae.getCode() == -1) {
            // The branch depends on exact string equality with the resources, so the check methods
            // must return those same texts; any other -1 message does nothing.
            if (backMessgae.getMsg().equals(this.fragment.getString(R.string.not_logged_in))) {
                Intent intent = new Intent(this.fragment.getActivity(), LoginActivity.class);
                intent.putExtra("plan", 1);
                this.fragment.startActivity(intent);
            } else if (backMessgae.getMsg().equals(this.fragment.getString(R.string.check_certification))) {
                this.fragment.showErrorDialog(backMessgae.getMsg());
            }
        } else if (backMessgae.getCode() != -2 && backMessgae.getCode() == -3) {
        }
    }
}
