/*
 * Starts a fresh coach search when Enter goes down in the search box, so one press searches once.
 * Returning false leaves the key to the box's own handling.
 */
package com.caltavo.student.activity.student;

import android.view.KeyEvent;
import android.view.View;

class SearchKeyListener implements View.OnKeyListener {
    final CoachSearchActivity activity;

    SearchKeyListener(CoachSearchActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onKey(View view, int keyCode, KeyEvent keyEvent) {
        //修改回车键功能
        if (keyCode == KeyEvent.KEYCODE_ENTER && keyEvent.getAction() == KeyEvent.ACTION_DOWN) {
            activity.loadCoaches(false, false);
        }
        return false;
    }
}
