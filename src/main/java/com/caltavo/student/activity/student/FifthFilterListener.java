/*
 * Stores the fifth row's rating in stage5, then recomputes the overall score before the impression
 * tags are refreshed.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.RatingBarClickListener;

class FifthFilterListener implements RatingBarClickListener {
    final EvaluationActivity activity;

    FifthFilterListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingClick(int rating) {
        activity.stage5 = rating;
        activity.updateOverallScore();
        // 更新标签区域
        activity.updateImpressPanel();
    }
}
