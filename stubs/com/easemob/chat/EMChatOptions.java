// Stands in for the EaseMob chat SDK's options, which can't be had here. It keeps whether a new
// message is noticed by sound and by vibration; with no chat server, no message comes to notice.
package com.easemob.chat;

public class EMChatOptions {

    private boolean noticeBySound = true;
    private boolean noticedByVibrate = true;

    public void setNoticeBySound(boolean noticeBySound) {
        this.noticeBySound = noticeBySound;
    }

    public void setNoticedByVibrate(boolean noticedByVibrate) {
        this.noticedByVibrate = noticedByVibrate;
    }
}
