/*
 * Shows a web page in a WebView after requesting home data through SystemApi with a
 * UrlInfoRequestCallback tied to this fragment. setupWebView enables JavaScript, installs a
 * WebPageClient and loads the url field, so url must hold an address before it runs. onRefresh
 * reloads the page once the view exists.
 */
package com.caltavo.student.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.caltavo.student.R;
import com.caltavo.student.api.SystemApi;

public class WebFragment extends BaseFragment {

	private WebView webView;

	String url;

	private void init(View view) {
		findViews(view);
		initPage();
	}

	private void initPage() {

		loadData();
	}

	private void findViews(View view) {

		webView = (WebView) view.findViewById(R.id.web_view);
	}

	private void loadData() {
		SystemApi s = new SystemApi();

		s.fetchHomeData(new UrlInfoRequestCallback(WebFragment.this));
		showLoadingDialog();
	}

	@SuppressLint("SetJavaScriptEnabled")
	final void setupWebView() {

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);

		webView.setWebViewClient(new WebPageClient(this));

		webView.loadUrl(url);
	}

	public void onRefresh() {
		if (webView != null)
			webView.reload();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		// Inflated with attachToRoot false, so the container only supplies layout parameters.
		View view = inflater.inflate(R.layout.webview, container, false);

		init(view);
		return view;
	}
}
