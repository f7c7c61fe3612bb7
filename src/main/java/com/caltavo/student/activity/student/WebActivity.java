/*
 * Shows a web page in a WebView, set up from intent extras. onCreate sets the layout, then finds
 * the views and builds the title bar from "code" and "title". readIntentExtras then picks the URL
 * by "type" and calls setupWebView, and setupPopupMenu builds the menu for the right-hand button.
 * Back presses first go back through the page history.
 */
package com.caltavo.student.activity.student;

import android.annotation.SuppressLint;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.rendatro.helper.UrlHelper;
import com.rendatro.ui.component.TitleBar;
import com.rendatro.ui.component.TitleStyle;
import com.caltavo.student.R;
import com.caltavo.student.activity.BaseActivity;
import com.caltavo.student.api.SystemApi;

public class WebActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Package-visible; set from "webSite" for types 0, 1 and 2, loaded by setupWebView and passed
     * to UrlHelper.openUrl from the menu.
     */
    String url;
    ProgressBar progressBar;
    private WebView webView;
    private ImageView moreButton;
    private PopupWindow popupWindow;
    /**
     * Value of the "type" extra; type 2 also turns zoom support on.
     */
    private int pageType;
    private TitleBar titleBar;

    private void initContactList() {
        findViews();
        setupTitleBar();
    }

    private void findViews() {
        titleBar = (TitleBar) findViewById(R.id.title_bar);
        webView = (WebView) findViewById(R.id.web_view);
        progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        moreButton = (ImageView) findViewById(R.id.image_right);
    }

    private void setupTitleBar() {
        // Only code "shequ" uses STYLE_SHEQU and wires the right-hand button to the popup; any
        // other or missing code uses STYLE_DEFAULT.
        if (getIntent().getExtras().getString("code") != null) {
            if (getIntent().getExtras().getString("code").equals("shequ")) {
                titleBar.setDisplayName(getIntent().getExtras().getString("title"), TitleStyle.STYLE_SHEQU, this);
                moreButton.setImageDrawable(getResources().getDrawable(R.drawable.three_dot));
                moreButton.setOnClickListener(this);
            } else {
                titleBar.setDisplayName(getIntent().getExtras().getString("title"), TitleStyle.STYLE_DEFAULT, this);
            }
        } else {
            titleBar.setDisplayName(getIntent().getExtras().getString("title"), TitleStyle.STYLE_DEFAULT, this);
        }

        // 加载传递过来的链接
        readIntentExtras();
        // 创建右上角弹出菜单
        setupPopupMenu();
    }

    /**
     * Types 1, 0 and 2 load the "webSite" extra directly. Type 6 fetches its data through loadInfo,
     * hides the title bar and returns before setupWebView.
     */
    private void readIntentExtras() {
        // Bundle.getInt gives 0 when "type" is missing, so that case takes the 0 branch.
        pageType = getIntent().getExtras().getInt("type");
        if (pageType == 1) {
            // Sensor rotation applies only to type 1 with code "gameStudent".
            if ("gameStudent".equals(getIntent().getExtras().getString("code"))) {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
            }
            url = getIntent().getExtras().getString("webSite");
        } else if (pageType == 6) {
            loadInfo();
            titleBar.setVisibility(View.GONE);
            return;
        } else if (pageType == 0 || pageType == 2) {
            url = getIntent().getExtras().getString("webSite");
        }

        setupWebView();
    }

    private void loadInfo() {
        new SystemApi();
        // The activity is handed to WebUrlInfoCallback for the reply; the dialog is shown after
        // the request starts.
        SystemApi.fetchHomeData(new WebUrlInfoCallback(this));
        showLoadingDialog();
    }

    @SuppressLint("SetJavaScriptEnabled")
    final void setupWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setSupportMultipleWindows(false); // 多窗口
        webSettings.setSupportZoom(false);
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true); // 通过js打开新窗口
        webSettings.setDomStorageEnabled(true);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setBuiltInZoomControls(true);
        // Built-in zoom controls are on for each type, but zoom support stays false except for
        // type 2, so only type 2 pages can be zoomed.
        if (pageType == 2)
            webSettings.setSupportZoom(true);

        webView.setWebViewClient(new WebPageViewClient(this));
        webView.setWebChromeClient(new WebChromeProgressClient(this));
        webView.loadUrl(url);
    }

    private void setupPopupMenu() {
        View contentView = getLayoutInflater().inflate(R.layout.popup_web, null);

        // Focusable, with outside touch and a background set, so tapping outside the menu
        // dismisses it.
        popupWindow = new PopupWindow(contentView,
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(getResources().getDrawable(R.drawable.popup_bg));

        TextView externalWebButton = (TextView) contentView.findViewById(R.id.external_web_button);
        externalWebButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.image_return:
            case R.id.title_left:
                finish();
                break;
            case R.id.image_right:
                if (popupWindow.isShowing()) {
                    popupWindow.dismiss();
                } else {
                    popupWindow.showAsDropDown(view);
                }
                break;
            case R.id.external_web_button:
                // Opens url as read from the extras, not the page now in the WebView.
                UrlHelper.openUrl(this, url);
                webView.reload();
                popupWindow.dismiss();
                break;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //判断当前屏幕为横屏
        } else if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            //判断屏幕的旋转方向为竖屏
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.web);
        context = this;
        initContactList();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        webView.destroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back steps through the page history while there is any, and closes the screen only once
        // the WebView cannot go back.
        if (keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
            webView.goBack();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
