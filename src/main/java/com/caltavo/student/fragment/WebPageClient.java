package com.caltavo.student.fragment;

import android.graphics.Bitmap;
import android.util.Log;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Logs page events; link clicks stay inside this WebView.
 */
class WebPageClient extends WebViewClient {

    final WebFragment owner;

    WebPageClient(WebFragment base) {
        owner = base;
    }

    /**
     * 当页面开始加载时回调这个方法
     *
     * @param view    WebView组件
     * @param url     链接
     * @param favicon 图标
     */
    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        Log.e("==", "webView url onPageStarted   " + url);
    }

    /**
     * 当页面加载完成时回调这个方法
     *
     * @param view WebView组件
     * @param url  链接
     */
    @Override
    public void onPageFinished(WebView view, String url) {
        Log.e("==", "webView url onPageFinished   " + url);
    }

    /**
     * 如果WebView有链接点击都会调用这个方法
     *
     * @param view WebView组件
     * @param url  要加载的链接
     */
    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Returning false lets the WebView load the clicked URL itself instead of handing it to
        // another app.
        return false;
    }

    /**
     * 加载web资源时调用
     *
     * @param view WebView组件
     * @param url  链接
     */
    @Override
    public void onLoadResource(WebView view, String url) {
        Log.e("==", "webView url  onLoadResource   " + url);

    }

    /**
     * 加载页面出错时调用
     *
     * @param view        WebView组件
     * @param errorCode   错误代码
     * @param description 错误描述
     * @param failingUrl  错误的链接
     */
    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        Log.e("==", "webView url  onReceivedError   " + failingUrl);
    }
}
