package utils;

import android.app.Activity;

import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;

public class DivumGoogleAnalyticTracker {

    /**
     * Every tracking method returns without sending while this is null.
     */
    private Tracker t;
    /**
     * The Activity's Application must be a MainApplication, or the cast throws ClassCastException.
     */
    public DivumGoogleAnalyticTracker(Activity a) {
        MainApplication application = (MainApplication) a.getApplication();
        t = application.getDefaultTracker();
    }

    /**
     * method: trackScreen
     * desc: sends the screen name to GA
     * param: String
     */
    public void trackScreen(String screenName){
        if(t == null){
            return;
        }
        try {
            t.setScreenName(screenName);
            t.setPage("");
            t.send(new HitBuilders.ScreenViewBuilder().build());
            System.out.println("GA----trackScreen---"+screenName);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * method: trackEvent
     * desc: sends an event to GA, marked as non-interaction.
     */
    public void trackEvent(String category,String action) {
        if(t == null){
            return;
        }
        try {
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setNonInteraction(true)
                    .build());
            System.out.println("GA----trackevent---"+category+"- "+action);
        } catch (Exception e) {
            // Send failures are swallowed so an analytics error never breaks the calling flow.
            e.printStackTrace();
        }

    }

    /**
     * method: trackEvent
     * desc: sends a non-interaction event to GA with a label and a value
     * param: category, action and label strings, value int
     */
    public void trackEvent(String category,String action, String label, int value) {
        if(t == null){
            return;
        }
        try {
            // The value is attached as the event's integer value, alongside the label.
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action).setValue(value)
                    .setLabel(label)
                    .setNonInteraction(true)
                    .build());
            System.out.println("GA----NewTrackEventMethod(1)---"+category+"- "+action+"- "+label+"- "+value);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * method: trackEvent
     * desc: sends a non-interaction event to GA with a label
     * param: category, action and label strings
     */
    public void trackEvent(String category,String action, String label) {
        // As in the other overloads, a missing tracker silently skips the hit.
        if(t == null){
            return;
        }
        try {
            t.send(new HitBuilders.EventBuilder()
                    .setCategory(category)
                    .setAction(action)
                    .setLabel(label)
                    .setNonInteraction(true)
                    .build());
            System.out.println("GA----NewTrackEventMethod(2)---"+category+"- "+action+"- "+label);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

}
