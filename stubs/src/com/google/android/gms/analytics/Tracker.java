// Stand-in for the Google Analytics SDK's Tracker: no analytics server can be reached here, so a
// hit is accepted and sent nowhere.
package com.google.android.gms.analytics;

import java.util.Map;

public class Tracker {

    Tracker(String trackingId) {
    }

    public void setScreenName(String screenName) {
    }

    public void setPage(String page) {
    }

    public void send(Map<String, String> params) {
    }
}
