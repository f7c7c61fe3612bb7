/*
 * Loads each link the page follows in the same WebView and returns true, so navigation stays
 * inside this view.
 */
package com.caltavo.student.activity.student;

import android.webkit.WebView;
import android.webkit.WebViewClient;

class WebPageViewClient extends WebViewClient {

	final WebActivity activity;

	WebPageViewClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {

		view.loadUrl(url);

		return true;
	}

}
