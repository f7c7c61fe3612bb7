/*
 * Stand-in for the JPush SDK's obfuscated JPushInterface (cn.jpush.android.api.d): the set-up
 * calls made at start. a(boolean) = debug mode, a(Context) = init, a(int, a_2) = notification
 * builder by id; b(boolean) is a further switch whose meaning the caller does not show. There is
 * no push service to connect to and the stand-in logs nothing and shows no notifications itself,
 * so none of them changes what it does.
 */
package cn.jpush.android.api;

import android.content.Context;

public class d_2 {

    public static void a(boolean debug) {
    }

    public static void a(Context context) {
    }

    public static void b(boolean on) {
    }

    public static void a(int builderId, a_2 builder) {
    }
}
