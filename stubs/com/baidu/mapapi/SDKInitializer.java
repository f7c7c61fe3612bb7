/*
 * Stand-in for the Baidu map SDK's SDKInitializer: there is no map service here, so initialize has
 * nothing to set up.
 */
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    public static void initialize(Context appContext) {
    }
}
