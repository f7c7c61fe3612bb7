/*
 * Drives the web screen's progress bar from load progress: hidden at 100, otherwise made visible
 * and set to the current value. JS alerts use default handling.
 */
package com.caltavo.student.activity.student;

import android.view.View;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebChromeProgressClient extends WebChromeClient {

	final WebActivity activity;

	WebChromeProgressClient(WebActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
		return super.onJsAlert(view, url, message, result);
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.INVISIBLE);
		} else {
			// Only an INVISIBLE bar is switched back on; a GONE bar stays hidden.
			if (View.INVISIBLE == activity.progressBar.getVisibility()) {
				activity.progressBar.setVisibility(View.VISIBLE);
			}
			activity.progressBar.setProgress(newProgress);
		}
		super.onProgressChanged(view, newProgress);
	}

}
