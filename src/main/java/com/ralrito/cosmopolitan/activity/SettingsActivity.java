/*
 * Builds the settings list from the parallel static arrays in SettingData and shows it in a
 * vertical RecyclerView through SettingsAdapter. initView finds the views, wires the back arrow to
 * onBackPressed, creates one SettingModel per entry of nameArray, and then attaches the adapter.
 * The screen is reported to Firebase and GlobalVar.analyticTracker on setup and again on each
 * resume.
 */
package com.ralrito.cosmopolitan.activity;

import adapter.SettingsAdapter;

import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import base.BaseActivity;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import java.util.ArrayList;

import setting.SettingData;
import setting.SettingModel;

import utils.GlobalVar;

public class SettingsActivity extends BaseActivity {

    private RecyclerView recyclerView;
    /**
     * Static, so every instance shares the one field, and each initView replaces it with a new
     * list.
     */
    private static ArrayList<SettingModel> settingModelArrayList;
    private SettingsAdapter adapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView back;

    @Override
    protected void initView() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(SettingsActivity.this, "Settings", null /* class override */);
        GlobalVar.analyticTracker.trackScreen("Settings");
        back = findViewById(R.id.img_back);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                onBackPressed();
            }
        });
        recyclerView = findViewById(R.id.setting_recycler);
        // Tells the RecyclerView that its own size does not depend on the adapter's contents, so
        // content changes do not trigger a new layout pass for its size.
        recyclerView.setHasFixedSize(true);

        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);

        settingModelArrayList = new ArrayList<SettingModel>();

        //Adding data to settingModelArrayList using add method
        for (int i = 0; i < SettingData.nameArray.length; i++) {

            // nameArray, idArray and drawableArray are read at the same index. idArray and drawableArray
            // must be at least as long as nameArray, or this throws
            // ArrayIndexOutOfBoundsException.
            settingModelArrayList.add(new SettingModel(
                    SettingData.nameArray[i],
                    SettingData.idArray[i],
                    SettingData.drawableArray[i]
            ));
        }

        // The adapter is created only after the loop has filled the list, so it gets every entry
        // at once.
        adapter = new SettingsAdapter(settingModelArrayList, this, this);
        recyclerView.setAdapter(adapter);

    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalVar.analyticTracker.trackScreen("Settings");
        mFirebaseAnalytics.setCurrentScreen(SettingsActivity.this, "Settings", null /* class override */);
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_settings;
    }
}
