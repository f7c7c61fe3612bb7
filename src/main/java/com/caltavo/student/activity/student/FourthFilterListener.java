/*
 * Stores the fourth row's rating in stage4, then recomputes the overall score and only then
 * refreshes the impression tags.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.RatingBarClickListener;

class FourthFilterListener implements RatingBarClickListener {
    final EvaluationActivity activity;

    FourthFilterListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingClick(int rating) {
        activity.stage4 = rating;
        activity.updateOverallScore();
        // 更新标签区域
        activity.updateImpressPanel();
    }
}
