/*
 * A progress-view listener whose callbacks only write debug log lines under the tag CPV, leaving
 * the dialog's behaviour unchanged.
 */
package com.rendatro.dialog;

import android.util.Log;

import com.rendatro.adapter.EmptyScrollCallback;

class LoadingProgressListener extends EmptyScrollCallback {

    final LoadingDialog loadingDialog;

    LoadingProgressListener(LoadingDialog loadingDialog1) {
        this.loadingDialog = loadingDialog1;
    }

    @Override
    public void onScroll(float progress) {
        Log.d("CPV", "onProgressUpdate: " + progress);
    }

    @Override
    public void onOffset(float progress) {
        Log.d("CPV", "onProgressUpdateEnd: " + progress);
    }

    @Override
    public void onToggle(boolean isOut) {
        // An isOut value of true is logged as indeterminate mode, and false as determinate.
        Log.d("CPV", "onModeChanged: " + (isOut ? "indeterminate" : "determinate"));
    }

    @Override
    public void onReset() {
        Log.d("CPV", "onAnimationReset");
    }

}
