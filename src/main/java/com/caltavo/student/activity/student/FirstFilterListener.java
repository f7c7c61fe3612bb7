/*
 * Stores the first row's rating in stage1, then recomputes the overall score before the impression
 * tags are refreshed.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.RatingBarClickListener;

class FirstFilterListener implements RatingBarClickListener {
    final EvaluationActivity activity;

    FirstFilterListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingClick(int rating) {
        activity.stage1 = rating;
        activity.updateOverallScore();
        // 更新标签区域
        activity.updateImpressPanel();
    }
}
