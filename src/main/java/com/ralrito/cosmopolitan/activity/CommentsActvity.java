/*
 * Shows the comment thread for one article in a WebView. initViews reads the API key, host, id,
 * title and url from the intent extras, builds a comments page address from them and loads it with
 * JavaScript enabled. The back icon uses normal back navigation, and the screen is reported to two
 * analytics trackers on create and on each resume.
 */
package com.ralrito.cosmopolitan.activity;

import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import utils.GlobalVar;
import utils.WebViewClientImpl;

public class CommentsActvity extends AppCompatActivity {

    private WebView webView;
    private ImageView mCommentBack;
    private String commentsUrl,url, apiKey, host, id, title;
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_comments_actvity);
        // Must run before the analytics call below, because it creates mFirebaseAnalytics.
        initViews();
        mFirebaseAnalytics.setCurrentScreen(CommentsActvity.this, "Comments", null);
        GlobalVar.analyticTracker.trackScreen("Comments");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    private void initViews() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        webView = findViewById(R.id.webview);
        mCommentBack = findViewById(R.id.img_back);
        // getExtras() is used without a null check, so the intent must carry extras or this
        // throws.
        apiKey = getIntent().getExtras().getString("apikey");
        host = getIntent().getExtras().getString("host");
        id = getIntent().getExtras().getString("id");
        title = getIntent().getExtras().getString("title");
        url = getIntent().getExtras().getString("url");
        // Each value is URL-encoded, so characters such as & or spaces in the title or url stay
        // inside their parameter. A missing extra becomes the text "null".
        commentsUrl = "https://cdn.vuukle.com/amp.html?apiKey="+Uri.encode(apiKey)+"&host="+Uri.encode(host)+"&id="+Uri.encode(id)+"&title="+Uri.encode(title)+"&url="+Uri.encode(url);

        mCommentBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        webView.getSettings().setJavaScriptEnabled(true);
        // Page loads go through WebViewClientImpl, built with this activity.
        WebViewClientImpl webViewClient = new WebViewClientImpl(CommentsActvity.this);
        webView.setWebViewClient(webViewClient);
        webView.loadUrl(commentsUrl);

    }

    @Override
    protected void onResume() {
        // mFirebaseAnalytics is already set here, because onCreate, which runs initViews, always
        // comes before onResume.
        super.onResume();
        GlobalVar.analyticTracker.trackScreen("Comments");
        mFirebaseAnalytics.setCurrentScreen(CommentsActvity.this, "Comments", null);
    }
}
