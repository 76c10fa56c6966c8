/*
 * Drives the main screen under Robolectric, with Feed.start run before each test. The tests check
 * that drawer rows switch tabs or start screens and dialogs, and that back presses and the header
 * search overlay behave. They also check that the offline banner gives way once a network is
 * present. Most tests go through open, which builds the activity and waits for four tabs, and read
 * the screen a step started through startedScreen. getNextStartedActivity removes the intent it
 * returns, so each read sees the next start not yet checked.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Fragment;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrito.cosmopolitan.activity.CosmopolitanMainActivity;

import java.time.Duration;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

import testsupport.Feed;
import testsupport.Trays;

/** The main screen's drawer, tabs, logo, back, offline banner and header search. */
@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    @Before
    public void setUp() {
        // Runs before every test, so each test, including the ones that build the activity without
        // open, starts after Feed.start.
        Feed.start();
    }

    /**
     * Builds and sets up the activity with the given intent, or with none when null is passed, and
     * returns only once the tab strip holds four tabs, so callers can click into the tabs at once.
     */
    private static CosmopolitanMainActivity open(Intent intent) {
        CosmopolitanMainActivity main = Robolectric.buildActivity(CosmopolitanMainActivity.class, intent).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_strip);
        // The count is polled through Feed.await rather than read once, since it need not be four
        // yet when setup returns.
        Feed.await(() -> tabs.getTabCount() == 4);
        return main;
    }

    /**
     * Returns null when nothing was started; otherwise strips ".activity." from the short class
     * name, so ".activity.BookmarkActivity" becomes "BookmarkActivity" and a top-level
     * ".OfflineActivity" would stay unchanged.
     */
    private static String startedScreen(CosmopolitanMainActivity main) {
        Intent next = shadowOf(main).getNextStartedActivity();
        return next == null ? null : next.getComponent().getShortClassName().replace(".activity.", "");
    }

    @Test
    public void eachDrawerRowDoesWhatItsTitleSays() {
        CosmopolitanMainActivity main = open(null);
        // Upper-cased drawer titles mapped to the activity each row must start; dialogs maps the
        // remaining titles to the fragment class each must show.
        Map<String, String> screens = new HashMap<>();
        screens.put("BOOKMARK", "BookmarkActivity");
        screens.put("SAVED CONTENT", "OfflineActivity");
        screens.put("SETTINGS", "SettingsActivity");
        screens.put("SUBSCRIBE", "SubscriptionActivity");
        screens.put("ABOUT US", "AboutUs");
        Map<String, String> dialogs = new HashMap<>();
        dialogs.put("FOLLOW US", "FollowUsDialog");
        dialogs.put("SHARE APP", "ShareContentDialogue");

        // The drawer is opened from the menu icon before its list is read.
        main.findViewById(R.id.img_ham).performClick();
        RecyclerView drawer = main.findViewById(R.id.nav_list);
        // Laying the list out at 600 by 4000 pixels gives every row a view holder;
        // findViewHolderForAdapterPosition returns null for rows that were never laid out.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 4000);
        ViewPager pager = main.findViewById(R.id.view_pager);
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            View row = drawer.findViewHolderForAdapterPosition(i).itemView;
            String title = ((TextView) row.findViewById(R.id.itemname)).getText().toString().toUpperCase();
            row.performClick();
            // Idling the main looper lets posted page changes, activity starts and fragment
            // commits land before the checks below.
            shadowOf(Looper.getMainLooper()).idle();
            // Rows 0 to 3 mirror the four tabs, so row i must select pager page i and start
            // nothing. Later rows either start the mapped screen or, when their title is not in
            // screens, show a dialog, found as the last fragment added.
            if (i < 4) {
                assertEquals(title, i, pager.getCurrentItem());
                assertNull(title, startedScreen(main));
            } else if (screens.containsKey(title)) {
                assertEquals(screens.get(title), startedScreen(main));
            } else {
                List<Fragment> shown = main.getFragmentManager().getFragments();
                assertEquals(dialogs.get(title), shown.get(shown.size() - 1).getClass().getSimpleName());
            }
        }
    }

    @Test
    public void logoReloadsAndBackClosesOverlayThenExitsOnSecondPressWithinTwoSeconds() {
        CosmopolitanMainActivity main = open(null);
        // Opening the search overlay gives the first back press something to close.
        main.findViewById(R.id.img_search).performClick();
        main.onBackPressed();
        assertEquals(View.GONE, main.findViewById(R.id.frame_layout_overlap).getVisibility());
        // This press only arms the exit. Idling 2100 ms lets the two-second window lapse, so the
        // next press arms it again and the activity keeps running, and the press after that,
        // inside the new window, finishes it.
        main.onBackPressed();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());

        CosmopolitanMainActivity second = open(null);
        // A tap on the logo finishes this activity and starts a fresh main activity, which reloads
        // the screen.
        second.findViewById(R.id.img_title_cosmo).performClick();
        assertTrue(second.isFinishing());
        assertEquals("CosmopolitanMainActivity", startedScreen(second));
    }

    @Test
    public void offlineStartShowsBannerRetryLoadsMenusOfflineOpensSavedContent() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        // The mobile network is swapped for a disconnected one before the activity is built; the
        // original info is kept so it can be restored.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED));
        // Built directly rather than through open, which waits for four tabs; here only the banner
        // is checked.
        CosmopolitanMainActivity main = Robolectric.buildActivity(CosmopolitanMainActivity.class).setup().get();
        assertEquals(View.VISIBLE, main.findViewById(R.id.internet_check).getVisibility());
        main.findViewById(R.id.btn_offline).performClick();
        assertEquals("OfflineActivity", startedScreen(main));
        main.findViewById(R.id.btn_retry).performClick();
        assertFalse(main.isFinishing());

        // With the connected info back, retry finishes the activity and starts a new one. That one
        // is opened from its intent and must hide the banner and show the main content.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, online);
        main.findViewById(R.id.btn_retry).performClick();
        assertTrue(main.isFinishing());
        CosmopolitanMainActivity reloaded = open(shadowOf(main).getNextStartedActivity());
        assertEquals(View.GONE, reloaded.findViewById(R.id.internet_check).getVisibility());
        assertEquals(View.VISIBLE, reloaded.findViewById(R.id.main_activity_rel).getVisibility());

        // After Trays.wifiOnly, a plain launch must show no banner either.
        Trays.wifiOnly();
        assertEquals(View.GONE, open(null).findViewById(R.id.internet_check).getVisibility());
    }

    @Test
    public void headerSearchOpensSearchScreenWithTheKeyAndOverlayBackClosesIt() {
        CosmopolitanMainActivity main = open(null);
        View overlay = main.findViewById(R.id.frame_layout_overlap);
        main.findViewById(R.id.img_search).performClick();
        assertEquals(View.VISIBLE, overlay.getVisibility());
        EditText field = main.findViewById(R.id.search_edit_text);
        field.setText("Summer");
        // Enter in the field submits it: the started search intent carries the text under
        // "searchkey" and the overlay closes.
        field.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_ENTER));
        Intent search = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getPackageName() + ".activity.SearchActivity", search.getComponent().getClassName());
        assertEquals("Summer", search.getStringExtra("searchkey"));
        assertEquals(View.GONE, overlay.getVisibility());

        // The overlay is reopened and closed by its own back icon this time, which must bring the
        // tab strip back.
        main.findViewById(R.id.img_search).performClick();
        main.findViewById(R.id.img_frame_back).performClick();
        assertEquals(View.GONE, overlay.getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.tab_strip).getVisibility());
        // The finish and restart this close leads to may come later, so it is polled before the
        // started screen is read.
        Feed.await(main::isFinishing);
        assertEquals("CosmopolitanMainActivity", startedScreen(main));
    }
}
