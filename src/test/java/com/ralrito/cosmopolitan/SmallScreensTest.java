/*
 * Opens the small web screens, the dialogs and the ad screen with Robolectric and checks what they
 * load or start. The page helper reads the address a screen's WebView was told to load. The tap
 * helper hosts a dialog fragment on a fresh AboutUs screen, taps one row and returns the data of
 * the intent that tap started.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.ralrito.cosmopolitan.activity.AboutUs;
import com.ralrito.cosmopolitan.activity.AdActivity;
import com.ralrito.cosmopolitan.activity.SubscriptionActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import utils.FollowUsDialog;
import utils.GlobalVar;
import utils.ShareContentDialogue;

/** About us, subscribe, follow us, the share dialog and the ad screen. */
@RunWith(RobolectricTestRunner.class)
public class SmallScreensTest {

    /**
     * Builds the screen and returns the last URL its R.id.webview was told to load.
     */
    private static String page(Class<? extends android.app.Activity> screen) {
        WebView web = Robolectric.buildActivity(screen).setup().get().findViewById(R.id.webview);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void aboutUsAndSubscribeLoadTheirPages() {
        assertEquals("https://www.publisher.example/about-us.php", page(AboutUs.class));
        assertEquals(GlobalVar.SUBSCRIPTION_URL, page(SubscriptionActivity.class));
    }

    /** Shows the dialog over a screen, taps its row at index and returns the address it opens. */
    private static String tap(DialogFragment dialog, int index) {
        // A new host on every call keeps intents from earlier taps out of getNextStartedActivity.
        AboutUs host = Robolectric.buildActivity(AboutUs.class).setup().get();
        dialog.show(host.getFragmentManager(), "");
        // Idling commits the fragment transaction, so the dialog is showing before its row is
        // clicked.
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).clickOnItem(index);
        return shadowOf(host).getNextStartedActivity().getDataString();
    }

    @Test
    public void followUsShowsItsLinks() {
        assertEquals(GlobalVar.TWITTER_URL, tap(FollowUsDialog.newInstance(), 1));
        // The latest dialog is still the follow-us one from the tap, and it lists five rows.
        assertEquals(5, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void theShareDialogOffersItsTargets() {
        String url = "https://magazine.example/fashion/101";
        // Row 0 builds a sharer address with the story URL percent-encoded, ':' becoming %3A and
        // '/' becoming %2F.
        assertEquals("https://www.facebook.com/sharer/sharer.php?u=https%3A%2F%2Fmagazine.example%2Ffashion%2F101",
                tap(ShareContentDialogue.newInstance("Summer", url), 0));
        // Row 1 starts a messaging address whose text begins with the title passed to newInstance.
        assertTrue(tap(ShareContentDialogue.newInstance("Summer", url), 1).startsWith("https://wa.me/?text=Summer"));
        assertEquals(3, ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount());
    }

    @Test
    public void adScreenShowsItsAdSlot() {
        AdActivity ad = Robolectric.buildActivity(AdActivity.class).setup().get();
        // Idling lets the ad slot's posted setup run before its visibility is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, ad.findViewById(R.id.bottomAdRootLayout).getVisibility());
        assertTrue(((ViewGroup) ad.findViewById(R.id.ads_layout)).getChildAt(0) instanceof PublisherAdView);
    }
}
