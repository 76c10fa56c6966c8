// Stand-in for the Google Mobile Ads SDK's AdListener: no ad service can be reached here; the
// stand-in ad classes report their events through these no-op callbacks.
package com.google.android.gms.ads;

public abstract class AdListener {

    public void onAdLoaded() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdOpened() {
    }

    public void onAdClosed() {
    }

    public void onAdLeftApplication() {
    }
}
