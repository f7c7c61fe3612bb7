/*
 * Stores the third row's rating in stage3, then recomputes the overall score before the impression
 * tags are refreshed.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.RatingBarClickListener;

class ThirdFilterListener implements RatingBarClickListener {
    final EvaluationActivity activity;

    ThirdFilterListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingClick(int rating) {
        activity.stage3 = rating;
        activity.updateOverallScore();
        // 更新标签区域
        activity.updateImpressPanel();
    }
}
