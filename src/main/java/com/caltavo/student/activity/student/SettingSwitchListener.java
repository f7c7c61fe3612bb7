package com.caltavo.student.activity.student;

import android.os.Handler;

import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.OnCheckedChangedListener;

class SettingSwitchListener implements OnCheckedChangedListener {
    final SettingActivity activity;

    SettingSwitchListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        // Kept for the next start, which stops or resumes push to match it.
        PrefsStore.setPushMsgEnabled(activity.context, checked);

        // Push is switched 500 ms after the change. The Handler binds to the Looper of the thread
        // making this call, and each toggle posts its own runnable.
        Handler handler = new Handler();
        handler.postDelayed(new SettingDelayedRunnable(this, checked), 500);
    }
}
