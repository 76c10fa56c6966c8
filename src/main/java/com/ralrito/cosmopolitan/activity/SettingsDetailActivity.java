/*
 * Shows one of three web pages, chosen by the "name" extra, which also serves as the heading.
 * "Feedback", "Privacy Policy" and "Terms Of Service" each load a fixed URL with JavaScript
 * enabled and report a matching screen name. After the switch, the WebViewClientImpl set in a
 * branch is replaced by an anonymous WebViewClient. That client keeps every link inside this
 * WebView and shows a modal progress dialog while pages load. It uses the loadingFinished and
 * redirect flags so the dialog is hidden only when a page finishes with no redirect still pending.
 */
package com.ralrito.cosmopolitan.activity;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;

import base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import commonUi.RelativeLayoutDialog;

import utils.GlobalVar;
import utils.WebViewClientImpl;

public class SettingsDetailActivity extends BaseActivity {

    private ImageView imgBack;
    private TextView textHead;
    private String headSetText;
    /**
     * loadingFinished starts true and redirect starts false, meaning nothing is loading yet. Only
     * the anonymous WebViewClient below changes them.
     */
    boolean loadingFinished = true;
    boolean redirect = false;
    WebSettings webSettings;
    private WebView settingWeb;
    WebViewClientImpl webViewClient;
    private Dialog pDialog;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void initView() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        Bundle bundle = getIntent().getExtras();
        // The "name" extra must be present. Switching on a null String throws
        // NullPointerException.
        headSetText = bundle.getString("name");
        imgBack = findViewById(R.id.img_back);
        textHead = findViewById(R.id.txt_detail_heading);
        settingWeb = findViewById(R.id.setting_web);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        textHead.setText(headSetText);


        // Matching is exact and case-sensitive. Any other name shows only the heading, loads no
        // page and reports no screen here.
        switch (headSetText) {

            case "Feedback":
                mFirebaseAnalytics.setCurrentScreen(SettingsDetailActivity.this, "Feedback", null /* class override */);
                GlobalVar.analyticTracker.trackScreen("Feedback");
                webSettings = settingWeb.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webViewClient = new WebViewClientImpl(this);
                settingWeb.setWebViewClient(webViewClient);
                settingWeb.loadUrl("https://docs.google.com/forms/d/e/FEEDBACK_FORM_ID/viewform?usp=sf_link");
                break;

            case "Privacy Policy":
                mFirebaseAnalytics.setCurrentScreen(SettingsDetailActivity.this, "Privacy_Policy", null /* class override */);
                GlobalVar.analyticTracker.trackScreen("Privacy_Policy");
                webSettings = settingWeb.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webViewClient = new WebViewClientImpl(this);
                settingWeb.setWebViewClient(webViewClient);
                settingWeb.loadUrl("http://specials.example/common/privacypolicy/privacy.phtml");


                break;

            case "Terms Of Service":
                mFirebaseAnalytics.setCurrentScreen(SettingsDetailActivity.this, "Terms_Of_Service", null /* class override */);
                GlobalVar.analyticTracker.trackScreen("Terms_Of_Service");
                webSettings = settingWeb.getSettings();
                webSettings.setJavaScriptEnabled(true);
                webViewClient = new WebViewClientImpl(this);
                settingWeb.setWebViewClient(webViewClient);
                settingWeb.loadUrl("http://specials.example/common/termsandconditions.phtml");
                break;

        }


        // setWebViewClient keeps only the last client, so this one replaces the WebViewClientImpl
        // chosen above for all page events.
        settingWeb.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String urlNewString) {
                // A new URL requested while a page is still loading counts as a redirect. For
                // example, if page A redirects to B before A finishes, redirect becomes true.
                if (!loadingFinished) {
                    redirect = true;
                }

                loadingFinished = false;
                view.loadUrl(urlNewString);
                // Loading the URL here and returning true keeps navigation inside this WebView
                // instead of handing it to another app.
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                loadingFinished = false;
                displayProgress();

            }

            @Override
            public void onPageFinished(WebView view, String url) {
                // Continuing the example: when A finishes with redirect set, loadingFinished stays
                // false and redirect is cleared, so the dialog stays up. When B finishes, both
                // checks pass and the dialog is hidden.
                if (!redirect) {
                    loadingFinished = true;
                }

                if (loadingFinished && !redirect) {
                    hideProgress();
                } else {
                    redirect = false;
                }
            }
        });
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Matches the name without regard to case, so it can report a screen for a name like
        // "feedback" that initView's exact switch did not match.
        if (headSetText.equalsIgnoreCase("Feedback")) {
            GlobalVar.analyticTracker.trackScreen("Feedback");
            mFirebaseAnalytics.setCurrentScreen(SettingsDetailActivity.this, "Feedback", null /* class override */);
        } else if (headSetText.equalsIgnoreCase("Privacy Policy")) {
            GlobalVar.analyticTracker.trackScreen("Privacy_Policy");
            mFirebaseAnalytics.setCurrentScreen(SettingsDetailActivity.this, "Privacy_Policy", null /* class override */);
        } else if (headSetText.equalsIgnoreCase("Terms Of Service")) {
            GlobalVar.analyticTracker.trackScreen("Terms_Of_Service");
            mFirebaseAnalytics.setCurrentScreen(SettingsDetailActivity.this, "Terms_Of_Service", null /* class override */);
        }

    }

    @Override
    protected void displayProgress() {
        // The dialog is created once and reused. The showing check stops repeated onPageStarted
        // calls from showing it again while it is already up.
        if (pDialog == null) {
            pDialog = RelativeLayoutDialog.onCreateDialogModelActivity(this);
        }
        if (!pDialog.isShowing()) {
            try {
                pDialog.show();
            } catch (Exception e) {

            }
        }
    }

    @Override
    protected void hideProgress() {

        try {
            // The null check covers pages that finish before displayProgress has ever created the
            // dialog.
            if (pDialog != null) {
                pDialog.dismiss();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_settings_detail;
    }
}
