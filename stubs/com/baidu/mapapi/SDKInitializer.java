/*
 * Stand-in for the Baidu map SDK's SDKInitializer: there is no map service here; initialize keeps
 * the application context, from which the stand-in map decodes its marker images.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context context;

    public static void initialize(Context appContext) {
        context = appContext.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }
}
