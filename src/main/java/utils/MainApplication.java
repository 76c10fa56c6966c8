package utils;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

/**
 * The app's Application (manifest android:name). Holds the one Google Analytics tracker that
 * DivumGoogleAnalyticTracker sends through.
 */
public class MainApplication extends Application {

    private static final String TRACKING_ID = "UA-00000000-1";
    private Tracker mTracker;

    /**
     * The tracker for TRACKING_ID, made on first use.
     */
    public synchronized Tracker getDefaultTracker() {
        if (mTracker == null) {
            mTracker = GoogleAnalytics.getInstance(this).newTracker(TRACKING_ID);
        }
        return mTracker;
    }
}
