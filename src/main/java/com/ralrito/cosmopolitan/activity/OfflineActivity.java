/*
 * Shows downloaded content in a two-tab pager with story and photo titles. The list comes from
 * DBDownloadManager.getStoryList() and is handed to CustomTabPagerAdapter in "OFFLINE" mode.
 * onCreate calls initialize, which finds the views and loads the data. When a child activity
 * returns with 101 as either its request code or its result code, refreshData reloads the list and
 * keeps the user on the same tab. Unlike some other screens, calls to GlobalVar.analyticTracker
 * here are guarded against null.
 */
package com.ralrito.cosmopolitan.activity;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;

import adapter.CustomTabPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import java.util.ArrayList;
import java.util.List;

import utils.GlobalVar;

public class OfflineActivity extends AppCompatActivity {


    private ImageView img_back;

    private ViewPager mPager;
    private int Titles[];
    private TabLayout mTabs;
    private FirebaseAnalytics mFirebaseAnalytics;
    private List<OFFLINE> downloadList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_offline);
        // Must run before the next line, because mFirebaseAnalytics is only assigned inside
        // initialize.
        initialize();

        mFirebaseAnalytics.setCurrentScreen(OfflineActivity.this, "Offline", null /* class override */);
        if(GlobalVar.analyticTracker != null) {
            GlobalVar.analyticTracker.trackScreen("Offline");
        }
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


    }

    private void initialize() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        // The order of these titles sets the tab order: index 0 is the story tab and index 1 is
        // the photo tab.
        Titles = new int[]{R.string.STORY, R.string.PHOTO};
        img_back = findViewById(R.id.bookmark_back_main);
        mPager = findViewById(R.id.pager);
        mTabs = findViewById(R.id.tab_strip);
        FetchFromDB();
    }

    public void FetchFromDB() {
        downloadList = DBDownloadManager.getInstance(getApplicationContext()).getStoryList();
        CustomTabPagerAdapter mAdapter = new CustomTabPagerAdapter(getSupportFragmentManager(), OfflineActivity.this, Titles, "OFFLINE", downloadList);

        // A limit of 2 keeps both tabs' pages alive, so switching tabs does not rebuild them.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(mAdapter);
        mTabs.setupWithViewPager(mPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either code is enough to trigger a reload. For example, requestCode 101 with resultCode
        // RESULT_CANCELED still refreshes.
        if (resultCode == 101 || requestCode == 101) {

            refreshData();
        }
    }

    public void refreshData() {

        // Installing a new adapter can move the pager back to its first page, so the current tab
        // index is saved first and restored after the reload.
        int currentItem = mPager.getCurrentItem();
        FetchFromDB();
        mPager.setCurrentItem(currentItem);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if(GlobalVar.analyticTracker != null) {
            GlobalVar.analyticTracker.trackScreen("Offline");
        }
        mFirebaseAnalytics.setCurrentScreen(OfflineActivity.this, "Offline", null /* class override */);
    }
}
