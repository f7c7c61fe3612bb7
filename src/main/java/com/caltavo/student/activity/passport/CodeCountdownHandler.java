/*
 * Runs the resend-code button on RegisterActivity, one tick per message with what == 1. Each tick
 * lowers countdownSeconds and shows the remaining seconds on a disabled grey button. A tick that
 * finds the count at 1 or less re-enables the button, restores its text, stops the countdown and
 * resets the count to 60.
 */
package com.caltavo.student.activity.passport;

import android.os.Handler;
import android.os.Message;

import com.caltavo.student.R;

class CodeCountdownHandler extends Handler {
    final RegisterActivity activity;

    CodeCountdownHandler(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case 1:
                // If the count starts at 60, the ticks show 59 down to 1, and the next tick,
                // finding 1, restores the button.
                if (this.activity.countdownSeconds > 1) {
                    this.activity.countdownSeconds--;

                    this.activity.sendCodeButton.setClickable(false);
                    this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(R.color.code_gray));
                    this.activity.sendCodeButton.setText(String.format("%sS后可重新发送", this.activity.countdownSeconds));
                } else {
                    this.activity.sendCodeButton.setClickable(true);
                    this.activity.sendCodeButton.setTextColor(this.activity.getResources().getColor(R.color.button_color));
                    this.activity.sendCodeButton.setText(this.activity.getString(R.string.send_code));

                    this.activity.stopCountdown();
                    this.activity.countdownSeconds = 60;
                }
                break;
        }
    }
}
