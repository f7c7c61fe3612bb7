/*
 * Runs the start screen's setup. It configures push, stops or resumes it per the saved preference,
 * and registers a notification builder using the push_default icon. If the chat manager reports a
 * login, it also loads all groups and conversations. It then waits until at least 3000 ms have
 * passed since activity.startTime and calls gotoNextActivity; Thread.sleep blocks whichever thread
 * runs it.
 */
package com.caltavo.student.activity.student;

import com.rendatro.helper.PrefsStore;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMGroupManager;
import com.caltavo.student.R;
import com.caltavo.student.easechat.listener.EasemobManager;

import cn.jpush.android.api.a_2;
import cn.jpush.android.api.d_2;

class StartActivityInitTask implements Runnable {

	final StartActivity activity;

	StartActivityInitTask(StartActivity activity) {
        this.activity = activity;
    }

    @Override
	public void run() {
		d_2.a(false);
		d_2.a(activity.context2);
		d_2.b(true);

		if (!PrefsStore.isPushMsgEnabled(activity.context2)) {
            activity.stopPush(activity.context2);
        } else {
            activity.resumePush(activity.context2);
        }

		a_2 builder = new a_2(activity.getApplicationContext());
		builder.a = 2;
		builder.c = R.drawable.push_default;  //	设置状态栏通知图标
		builder.b = 16;
		d_2.a(1, builder);

        if (EasemobManager.getInstance().isLoggedIn()) {
            // 这里可以拿到群组和会话列表
            EMGroupManager.getInstance().loadAllGroups();
            EMChatManager.getInstance().loadAllConversations();

            long costTime = (System.currentTimeMillis() - activity.startTime);
            // 启动页至少停留3000毫秒
            if (3000L - costTime > 0) {
                try {
                    Thread.sleep(3000L - costTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            activity.gotoNextActivity();
        } else {
            long costTime = System.currentTimeMillis() - activity.startTime;
            if (3000L - costTime > 0) {
                try {
                    Thread.sleep(3000L - costTime);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
            activity.gotoNextActivity();
        }
	}

}
