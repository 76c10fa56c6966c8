package com.ralrito.cosmopolitan.activity;

import android.content.Intent;

import base.BaseActivity;

import callback.CosmopolitanCallBack;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import common.adv.AdvConfigResponse;
import common.adv.GetAdvData;

import network.ErrorCodes;
import network.RestClient;

import utils.GlobalVar;
import utils.GoogleAnalyticsConstants;

/**
 * Launcher screen. BaseActivity sets up the analytics tracker every screen uses; this loads the ad config and
 * then opens the main screen, whether or not the config arrived.
 */
public class SplashActivity extends BaseActivity {

    @Override
    protected void initView() {
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, GoogleAnalyticsConstants.SPLASH_SCREEN, null);
        GlobalVar.analyticTracker.trackScreen(GoogleAnalyticsConstants.SPLASH_SCREEN);

        RestClient.getInstance().getAdvData(new CosmopolitanCallBack<AdvConfigResponse>() {
            @Override
            public void onFailure(String errorMessage, ErrorCodes errorCodes) {
                // Without a config the lists simply show no ads.
                openMain();
            }

            @Override
            public void onSuccess(AdvConfigResponse response) {
                GetAdvData.getInstance(SplashActivity.this).setAdvConfig(response);
                openMain();
            }
        });
    }

    private void openMain() {
        startActivity(new Intent(this, CosmopolitanMainActivity.class));
        finish();
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_splash;
    }
}
