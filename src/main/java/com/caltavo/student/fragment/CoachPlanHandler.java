/*
 * Ends the plan grid's pull-to-refresh when message 1 arrives, on the thread of the Looper the
 * handler was created with; other messages are ignored.
 */
package com.caltavo.student.fragment;

import android.os.Handler;
import android.os.Message;

class CoachPlanHandler extends Handler {
    final CoachPlanFragment fragment;

    CoachPlanHandler(CoachPlanFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                this.fragment.gridView.onRefreshComplete();
            default:
        }
    }
}
