// Stand-in for the Google Analytics SDK's Tracker: no analytics server can be reached here; a
// sent hit, completed with the tracker's own fields, is kept in memory as the last hit.
package com.google.android.gms.analytics;

import java.util.HashMap;
import java.util.Map;

public class Tracker {

    private final Map<String, String> fields = new HashMap<>();
    private Map<String, String> lastHit;

    Tracker(String trackingId) {
        fields.put("&tid", trackingId);
    }

    public void setScreenName(String screenName) {
        fields.put("&cd", screenName);
    }

    public void setPage(String page) {
        fields.put("&dp", page);
    }

    public void send(Map<String, String> params) {
        Map<String, String> hit = new HashMap<>(fields);
        hit.putAll(params);
        lastHit = hit;
    }

    public Map<String, String> getLastHit() {
        return lastHit;
    }
}
