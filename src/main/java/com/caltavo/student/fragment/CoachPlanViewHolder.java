/*
 * Holds one plan row's looked-up views, so the adapter finds them once per inflated row and reuses
 * them when the row is recycled.
 */
package com.caltavo.student.fragment;

import android.widget.LinearLayout;
import android.widget.TextView;

class CoachPlanViewHolder {
    final CoachPlanFragment fragment;
    LinearLayout extraLayout;
    LinearLayout layout;
    TextView noteText;
    TextView actionText;
    TextView statusText;
    TextView timeText;

    CoachPlanViewHolder(CoachPlanFragment fragment) {
        this.fragment = fragment;
    }
}
