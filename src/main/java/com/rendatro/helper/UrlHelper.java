package com.rendatro.helper;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens addresses outside the app.
 */
public class UrlHelper {

    /**
     * Opens url in the external browser.
     */
    public static void openUrl(Context context, String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        context.startActivity(intent);
    }
}
