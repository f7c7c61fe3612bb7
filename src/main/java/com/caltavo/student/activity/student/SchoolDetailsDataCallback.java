/*
 * Fills the school details screen from the server's detail reply. After the loading dialog closes,
 * the reply is parsed into a SchoolDetailsBean. The bean goes to the brief and evaluation
 * fragments, is kept on the activity, and the action text is shown. A missing bean gives a
 * no-details toast. Code -3 logs out, and other errors and network failures toast.
 */
package com.caltavo.student.activity.student;

import android.view.View;

import com.rendatro.bean.SchoolDetailsBean;
import com.caltavo.student.R;
import com.caltavo.student.bean.NetBaseBean;
import com.caltavo.student.fragment.SchoolBriefFragment;
import com.caltavo.student.fragment.SchoolEvaluationFragment;
import com.caltavo.student.net.ResultCallback;

import org.json.JSONException;

class SchoolDetailsDataCallback implements ResultCallback<NetBaseBean> {

    final SchoolDetailsActivity activity;

    SchoolDetailsDataCallback(SchoolDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSuccess(NetBaseBean bean) {
        activity.dismissLoadingDialog();
        if (bean.isSuccess()) {
            try {
                SchoolDetailsBean details = bean.getObjectData(SchoolDetailsBean.class);
                if (details != null) {
                    // The adapter must hold the brief fragment at page 0 and the evaluation
                    // fragment at page 2; any other type at those pages fails the casts.
                    SchoolBriefFragment briefFragment = (SchoolBriefFragment) activity.pagerAdapter.getItem(0);
                    briefFragment.showDetails(details);
                    SchoolEvaluationFragment evaluationFragment = (SchoolEvaluationFragment) activity.pagerAdapter.getItem(2);
                    evaluationFragment.showStars(details);
                    activity.schoolDetails = details;
                    // actionText stays hidden unless details parse, so its action only appears
                    // once schoolDetails is set.
                    activity.actionText.setVisibility(View.VISIBLE);
                } else {
                    activity.showToast(activity.getString(R.string.no_school_detail));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (bean.getCode() == -3) {
                activity.logout2(bean.getMsg());
            } else {
                activity.showToast(bean.getMsg());
            }
        }
    }

    @Override
    public void onFailure() {
        activity.dismissLoadingDialog();
        activity.showToast(activity.getString(R.string.network_error_and_check));
    }
}
