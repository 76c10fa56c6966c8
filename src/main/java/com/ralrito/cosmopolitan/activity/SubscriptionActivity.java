package com.ralrito.cosmopolitan.activity;

import android.webkit.WebView;

import base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import utils.GlobalVar;
import utils.GoogleAnalyticsConstants;
import utils.WebViewClientImpl;

/**
 * Subscription offer page, shown in a WebView below a header with a back button.
 */
public class SubscriptionActivity extends BaseActivity {

    @Override
    protected void initView() {
        WebView webView = findViewById(R.id.webview);
        findViewById(R.id.about_back_main).setOnClickListener(view -> onBackPressed());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.loadUrl(GlobalVar.SUBSCRIPTION_URL);
    }

    @Override
    protected void onResume() {
        // Reports the screen on the first show and on every return to the foreground.
        super.onResume();
        GlobalVar.analyticTracker.trackScreen(GoogleAnalyticsConstants.SUBSCRIBE);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, GoogleAnalyticsConstants.SUBSCRIBE, null);
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_subscription;
    }
}
