/*
 * TimerTask that sends message 1 to ResetPasswordActivity's countdownHandler on each run, so each
 * tick is handled by that Handler rather than on the Timer thread.
 */
package com.caltavo.student.activity.passport;

import java.util.TimerTask;

class ResetCountdownTask extends TimerTask {
    final ResetSendCodeCallback owner;

    ResetCountdownTask(ResetSendCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        this.owner.activity.countdownHandler.sendEmptyMessage(1);
    }
}
