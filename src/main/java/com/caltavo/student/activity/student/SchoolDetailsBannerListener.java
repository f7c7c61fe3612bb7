/*
 * Keeps the view pager in step with the banner: each banner index change selects the pager page
 * with the same index.
 */
package com.caltavo.student.activity.student;

import com.rendatro.ui.component.OnIndexChangedListener;

class SchoolDetailsBannerListener implements OnIndexChangedListener {

    final SchoolDetailsActivity activity;

    SchoolDetailsBannerListener(SchoolDetailsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onIndexChanged(int i) {
        activity.viewPager.setCurrentItem(i);
    }
}
