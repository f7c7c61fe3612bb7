/*
 * Stand-in for the JPush SDK's JPushInterface: there is no push service. It keeps the alias (the
 * callback hears code 0 on the main thread, or 6002 for a call a test made time out) and whether
 * push is stopped; its intent
 * actions and extra keys are its own strings, which the app's receiver filter uses. sendPush hands
 * one push to the app's receiver the way the service would.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.util.Set;

public class JPushInterface {

    public static final String ACTION_REGISTRATION_ID = "cn.jpush.android.api.action.REGISTRATION_ID";
    public static final String ACTION_MESSAGE_RECEIVED = "cn.jpush.android.api.action.MESSAGE_RECEIVED";
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.api.action.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.api.action.NOTIFICATION_OPENED";
    public static final String ACTION_RICHPUSH_CALLBACK = "cn.jpush.android.api.action.RICHPUSH_CALLBACK";
    public static final String ACTION_CONNECTION_CHANGE = "cn.jpush.android.api.action.CONNECTION_CHANGE";

    public static final String EXTRA_REGISTRATION_ID = "cn.jpush.android.api.extra.REGISTRATION_ID";
    public static final String EXTRA_MESSAGE = "cn.jpush.android.api.extra.MESSAGE";
    public static final String EXTRA_EXTRA = "cn.jpush.android.api.extra.EXTRA";
    public static final String EXTRA_NOTIFICATION_ID = "cn.jpush.android.api.extra.NOTIFICATION_ID";
    public static final String EXTRA_CONNECTION_CHANGE = "cn.jpush.android.api.extra.CONNECTION_CHANGE";

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private static boolean stopped;
    private static String alias;
    private static int lastNotificationId;

    private static int timeouts;

    /** Test-only: the next calls of setAliasAndTags time out (code 6002), as a busy service's do. */
    public static void timeOutNextAliasCalls(int count) {
        timeouts = count;
    }

    /** A null alias leaves the kept one as it is; the tags are answered back, not kept. */
    public static void setAliasAndTags(Context context, final String alias, final Set<String> tags, final f callback) {
        if (timeouts > 0) {
            timeouts--;
            MAIN.post(new Runnable() {
                @Override
                public void run() {
                    callback.gotResult(6002, alias, tags);
                }
            });
            return;
        }
        if (alias != null) {
            JPushInterface.alias = alias;
        }
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                callback.gotResult(0, alias, tags);
            }
        });
    }

    public static String getAlias() {
        return alias;
    }

    /** resumePush */
    public static void b(Context context) {
        stopped = false;
    }

    /** stopPush */
    public static void c(Context context) {
        stopped = true;
    }

    /** isPushStopped */
    public static boolean d(Context context) {
        return stopped;
    }

    /** onResume: visit statistics, which the stand-in does not keep. */
    public static void f(Context context) {
    }

    /** onPause: visit statistics, which the stand-in does not keep. */
    public static void g(Context context) {
    }

    /**
     * Delivers one push to the app as the service would: a broadcast with the given action
     * (ACTION_MESSAGE_RECEIVED, ACTION_NOTIFICATION_RECEIVED or ACTION_NOTIFICATION_OPENED) to the
     * app's own receivers, carrying the message text and the extra JSON where given. A received
     * notification gets a new notification id, an opened one the id of the last received. While
     * push is stopped nothing is delivered; answers whether the push was sent.
     */
    public static boolean sendPush(Context context, String action, String message, String extraJson) {
        if (stopped) {
            return false;
        }
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        if (message != null) {
            intent.putExtra(EXTRA_MESSAGE, message);
        }
        if (extraJson != null) {
            intent.putExtra(EXTRA_EXTRA, extraJson);
        }
        if (ACTION_NOTIFICATION_RECEIVED.equals(action)) {
            lastNotificationId++;
        }
        if (ACTION_NOTIFICATION_RECEIVED.equals(action) || ACTION_NOTIFICATION_OPENED.equals(action)) {
            intent.putExtra(EXTRA_NOTIFICATION_ID, lastNotificationId);
        }
        context.sendBroadcast(intent);
        return true;
    }
}
