/*
 * Routed under "/base/WebActivity", so other modules can open it by path. It reads its title and
 * address from the intent extras.
 */
package com.garvoza.client.base.activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.garvoza.client.base.R;
import com.garvoza.client.base.base.GeneralActivity;

/**
 * A web page ("this is web url") under a title ("this is web title"), e.g. the fare rules.
 */
@Route(path = "/base/WebActivity")
public class WebActivity extends GeneralActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.activity_web;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        initToolbar((Toolbar) findViewById(R.id.toolbar), getIntent().getStringExtra("this is web title"));
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link clicks inside this WebView instead of handing them to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        // String.valueOf turns a missing address into the text "null" instead of passing null to
        // loadUrl.
        webView.loadUrl(String.valueOf(getIntent().getStringExtra("this is web url")));
    }
}
