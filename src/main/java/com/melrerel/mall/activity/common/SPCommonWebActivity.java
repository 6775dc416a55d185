/*
 * Shows a web page in a WebView. The title and the address come from the web_title and web_url
 * extras, and JavaScript is enabled. The title must be read in onCreate before super.onCreate,
 * while the page is loaded only after initSubViews has found the WebView.
 */
package com.melrerel.mall.activity.common;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.melrerel.mall.R;

/**
 * 网页: 标题为 web_title, 加载 web_url
 */
public class SPCommonWebActivity extends SPBaseActivity {

    private WebView mWebView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setCustomerTitle(true, true, getIntent().getStringExtra("web_title"));
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_web);
        super.init();
    }

    @Override
    public void initSubViews() {
        mWebView = (WebView) findViewById(R.id.common_webview);
        mWebView.getSettings().setJavaScriptEnabled(true);
        // With a WebViewClient set, links the page opens load inside this WebView instead of
        // handing off to another app.
        mWebView.setWebViewClient(new WebViewClient());
    }

    @Override
    public void initData() {
        String url = getIntent().getStringExtra("web_url");
        // When web_url is missing the WebView stays blank.
        if (url != null) mWebView.loadUrl(url);
    }

    @Override
    public void initEvent() {
    }
}
