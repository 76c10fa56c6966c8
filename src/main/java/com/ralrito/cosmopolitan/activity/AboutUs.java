/*
 * Shows the About Us page inside a WebView with JavaScript enabled, and reports the screen to two
 * analytics trackers when the view is built and again on each resume. BaseActivity supplies the
 * layout through getResLayout, and the back icon uses the normal back navigation.
 */
package com.ralrito.cosmopolitan.activity;

import android.support.v7.app.AppCompatDelegate;
import android.webkit.WebView;
import android.widget.ImageView;

import base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import utils.GlobalVar;
import utils.WebViewClientImpl;

/**
 * It holds About Us screen.
 * It Displays detail information about company
 */
public class AboutUs extends BaseActivity {

    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void initView() {
        // onResume reuses this instance, so it must be set here before onResume reads it, or that
        // call throws a NullPointerException.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(AboutUs.this, "About_Us", null);
        GlobalVar.analyticTracker.trackScreen("About_Us");

        WebView webView = findViewById(R.id.webview);
        ImageView backBtn = findViewById(R.id.about_back_main);

        backBtn.setOnClickListener(view -> onBackPressed());

        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClientImpl(AboutUs.this));
        webView.loadUrl("https://www.publisher.example/about-us.php");

        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalVar.analyticTracker.trackScreen("About_Us");
        mFirebaseAnalytics.setCurrentScreen(AboutUs.this, "About_Us", null);

    }

    @Override
    protected int getResLayout() {
        // The layout must contain the webview and about_back_main ids, because initView uses both
        // without a null check.
        return R.layout.activity_about_us;
    }
}
