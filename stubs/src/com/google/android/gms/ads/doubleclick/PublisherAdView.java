// Stand-in for the Google Mobile Ads SDK's PublisherAdView: no ad service can be reached here; a
// load reports the ad loaded through the listener (posted to the main looper), and the view draws
// a plain grey box of the first ad size.
package com.google.android.gms.ads.doubleclick;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;

public class PublisherAdView extends FrameLayout {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private AdListener listener = new AdListener() {
    };
    private AdSize[] adSizes;
    private boolean destroyed;

    public PublisherAdView(Context context) {
        super(context);
        setBackgroundColor(Color.LTGRAY);
    }

    public void setAdUnitId(String adUnitId) {
    }

    public void setAdSizes(AdSize... adSizes) {
        this.adSizes = adSizes;
        requestLayout();
    }

    public void setAdListener(AdListener listener) {
        this.listener = listener;
    }

    /** Reports the ad loaded unless the view is destroyed before the event arrives. */
    public void loadAd(PublisherAdRequest request) {
        handler.post(() -> {
            if (!destroyed) {
                listener.onAdLoaded();
            }
        });
    }

    public void destroy() {
        destroyed = true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (adSizes == null || adSizes.length == 0) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        float density = getResources().getDisplayMetrics().density;
        setMeasuredDimension(Math.round(adSizes[0].getWidth() * density),
                Math.round(adSizes[0].getHeight() * density));
    }
}
