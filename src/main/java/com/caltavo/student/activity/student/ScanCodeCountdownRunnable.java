/*
 * Drives the scan code countdown on whatever thread runs it, sharing remainingSeconds with the
 * activity.
 */
package com.caltavo.student.activity.student;

class ScanCodeCountdownRunnable implements Runnable {

    final ScanCodeActivity activity;

    ScanCodeCountdownRunnable(ScanCodeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        // Starting from 60, the fifth one-second pass reaches 55 and posts message 1. At 1, a new
        // code is requested and the count restarts at 60, so the loop ends only if the count is
        // set to 0 or below elsewhere.
        while (activity.remainingSeconds > 0) {
            if (activity.remainingSeconds > 1) {
                activity.remainingSeconds--;
                try {
                    Thread.sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                if (activity.remainingSeconds == 55) {
                    activity.countdownHandler.sendEmptyMessage(1);
                }
            } else if (activity.remainingSeconds == 1) {
                activity.requestCode();
                activity.remainingSeconds = 60;
            }
        }
    }
}
