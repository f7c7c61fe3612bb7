/*
 * Runs after the push switch's delay and calls resumePush or stopPush on the settings activity,
 * reached through the switch listener, according to show.
 */
package com.caltavo.student.activity.student;

class SettingDelayedRunnable implements Runnable {
    final SettingSwitchListener owner;
    final boolean show;

    SettingDelayedRunnable(SettingSwitchListener owner, boolean show) {
        this.owner = owner;
        this.show = show;
    }

    @Override
    public void run() {
        if (show)
            owner.activity.resumePush(owner.activity.context);
        else
            owner.activity.stopPush(owner.activity.context);
    }
}
