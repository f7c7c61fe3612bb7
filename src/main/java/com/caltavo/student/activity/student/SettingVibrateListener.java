/*
 * Applies the vibration switch. The chat options, the chat model and the stored preference take
 * the new value. toggleMode then gets a code from the vibration state and the stored voice
 * setting.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.OnCheckedChangedListener;
import com.easemob.chat.EMChatManager;
import com.caltavo.student.easechat.listener.EasemobManager;

class SettingVibrateListener implements OnCheckedChangedListener {
    final SettingActivity activity;

    SettingVibrateListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        activity.chatOptions.setNoticedByVibrate(checked);
        EMChatManager.getInstance().setChatOptions(activity.chatOptions);
        EasemobManager.getInstance().getModel().setVibrateEnabled(checked);

        PrefsStore.setVibrationEnabled(activity.context, checked);

        // Codes: both on 1, voice only 2, vibration only 3, neither 4, matching the sound switch.
        if (checked) {
            if (PrefsStore.isVoiceEnabled(activity.context)) {
                activity.toggleMode(1);
            } else {
                activity.toggleMode(3);
            }
        } else {
            if (PrefsStore.isVoiceEnabled(activity.context)) {
                activity.toggleMode(2);
            } else {
                activity.toggleMode(4);
            }
        }
    }
}
