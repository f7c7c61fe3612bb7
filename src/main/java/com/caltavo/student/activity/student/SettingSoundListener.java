/*
 * Applies the sound switch. The chat options, the chat model and the stored preference all take
 * the new value. toggleMode is then called with a code chosen from the sound state and the stored
 * vibration setting.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.PrefsStore;
import com.rendatro.ui.component.OnCheckedChangedListener;
import com.easemob.chat.EMChatManager;
import com.caltavo.student.easechat.listener.EasemobManager;

class SettingSoundListener implements OnCheckedChangedListener {
    final SettingActivity activity;

    SettingSoundListener(SettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(boolean checked) {
        activity.chatOptions.setNoticeBySound(checked);
        EMChatManager.getInstance().setChatOptions(activity.chatOptions);
        EasemobManager.getInstance().getModel().setSoundEnabled(checked);

        PrefsStore.setVoiceEnabled(activity.context, checked);

        // Codes: sound and vibration 1, sound only 2, vibration only 3, neither 4, the same
        // mapping the vibration switch uses.
        if (checked) {
            if (PrefsStore.isVibrationEnabled(activity.context)) {
                activity.toggleMode(1);
            } else {
                activity.toggleMode(2);
            }
        } else {
            if (PrefsStore.isVibrationEnabled(activity.context)) {
                activity.toggleMode(3);
            } else {
                activity.toggleMode(4);
            }
        }
    }
}
