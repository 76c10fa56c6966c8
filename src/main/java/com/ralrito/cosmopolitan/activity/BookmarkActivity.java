/*
 * Shows saved bookmarks in two tabs, story and photo. FetchFromDB reads every saved story from
 * DBManager and hands them, with the two tab titles, to CustomTabPagerAdapter on the ViewPager,
 * and the tab strip follows the pager. When a launched screen comes back with code 101,
 * refreshData reloads from the database and restores the tab the user was on.
 */
package com.ralrito.cosmopolitan.activity;

import adapter.CustomTabPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.widget.ImageView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import db.DBManager;
import db.STORY;

import java.util.ArrayList;
import java.util.List;

import utils.GlobalVar;

public class BookmarkActivity extends AppCompatActivity {

    private ImageView img_back;

    private List<STORY> storyList = new ArrayList<>();

    private ViewPager mPager;
    private TabLayout mTabs;

    /**
     * Order sets the tab order; the adapter receives this array with the stories.
     */
    private int[] Titles = new int[]{R.string.STORY, R.string.PHOTO};
    private FirebaseAnalytics mFirebaseAnalytics;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bookmark);
        initialize();
        mFirebaseAnalytics.setCurrentScreen(BookmarkActivity.this, "Bookmark", null);
        GlobalVar.analyticTracker.trackScreen("Bookmark");
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        img_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
    }

    private void initialize() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        img_back = findViewById(R.id.bookmark_back_main);
        mPager = findViewById(R.id.pager);
        mTabs = findViewById(R.id.tab_strip);
        FetchFromDB();
    }

    public void FetchFromDB() {
        //get all stories from table

    storyList =    DBManager.getInstance(getApplicationContext()).getStoryList();

        //Sending stories list and title's array to Tab Adapter
        //Tab adapter handle all the other task
        CustomTabPagerAdapter mTabAdapter = new CustomTabPagerAdapter(getSupportFragmentManager(), Titles, BookmarkActivity.this, "BOOKMARK",storyList);
        // A limit of 2 keeps up to two pages on each side alive, so both tabs stay built while
        // switching.
        mPager.setOffscreenPageLimit(2);
        mPager.setAdapter(mTabAdapter);
        mTabs.setupWithViewPager(mPager);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Either code being 101 is enough, so a request sent with 101 refreshes even when the
        // result is a cancel.
        if (resultCode == 101 || requestCode == 101) {
            refreshData();
        }
    }

    public void refreshData() {
        // Setting a new adapter moves the pager back to its first tab, so the position is saved
        // first and restored afterwards.
        int currentPos = mPager.getCurrentItem();
        FetchFromDB();
        mPager.setCurrentItem(currentPos);

    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalVar.analyticTracker.trackScreen("Bookmark");
        mFirebaseAnalytics.setCurrentScreen(BookmarkActivity.this, "Bookmark", null);
    }
}
