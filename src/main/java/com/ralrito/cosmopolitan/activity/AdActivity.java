/*
 * Shows a screen holding a single ad. onCreate sets the layout, hides the ad's root container,
 * then asks DFPConstant to fill the inner layout with a large bordered ad for a fixed ad unit.
 * DFPConstant is also given the hidden root, so showing it again is left to that class.
 */
package com.ralrito.cosmopolitan.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ralrito.cosmopolitan.R;

import utils.DFPConstant;

public class AdActivity extends AppCompatActivity {

    private LinearLayout mDfpBottomLayout;
    private RelativeLayout mDfpBottomRootLayout;
    private DFPConstant dfpConstant;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ad);
        mDfpBottomLayout = findViewById(R.id.ads_layout);
        mDfpBottomRootLayout = findViewById(R.id.bottomAdRootLayout);
        mDfpBottomRootLayout.setVisibility(View.GONE);
        dfpConstant = new DFPConstant();
        callAd();
    }

    private void callAd() {
        // Clearing first keeps a repeat call from stacking a second ad next to the first.
        mDfpBottomLayout.removeAllViews();
        dfpConstant.initBigAdWithBorder(AdActivity.this, mDfpBottomLayout, "/0000000/AD_UNIT_PLACEHOLDER", mDfpBottomRootLayout);
    }
}
