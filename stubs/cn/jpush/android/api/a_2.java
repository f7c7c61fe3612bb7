/*
 * Stand-in for the JPush SDK's obfuscated BasicPushNotificationBuilder (cn.jpush.android.api.a):
 * how a push notification is shown. a = notification defaults, b = notification flags,
 * c = status bar icon. The stand-in shows no notifications itself, so they change nothing.
 */
package cn.jpush.android.api;

import android.content.Context;

public class a_2 {

    public int a;
    public int b;
    public int c;

    public a_2(Context context) {
    }
}
