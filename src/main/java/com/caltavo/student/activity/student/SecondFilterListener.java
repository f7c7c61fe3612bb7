/*
 * Stores the second row's rating in stage2, then recomputes the overall score and only then
 * refreshes the impression tags.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.RatingBarClickListener;

class SecondFilterListener implements RatingBarClickListener {
    final EvaluationActivity activity;

    SecondFilterListener(EvaluationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRatingClick(int rating) {
        activity.stage2 = rating;
        activity.updateOverallScore();
        // 更新标签区域
        activity.updateImpressPanel();
    }
}
