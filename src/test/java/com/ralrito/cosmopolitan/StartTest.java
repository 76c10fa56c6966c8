/*
 * Launches the splash screen after Feed.start and waits for it to finish or start its next screen.
 * It then checks the analytics tracker and ad ids that startup set up. The intent the splash
 * started is used to build the main screen, whose tabs and drawer menu are checked once their data
 * has arrived.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralrito.cosmopolitan.activity.CosmopolitanMainActivity;
import com.ralrito.cosmopolitan.activity.SplashActivity;

import common.adv.GetAdvData;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Feed;
import utils.GlobalVar;

/** The launcher sets up what every screen uses and opens the main screen. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Before
    public void setUp() {
        Feed.start();
    }

    @Test
    public void splashOpensMainScreenWithTheFeedsMenus() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peekNextStartedActivity leaves the intent queued, so it can still be read again below.
        Feed.await(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.isFinishing());
        assertNotNull(GlobalVar.analyticTracker);
        // The ad id for key 21 must already be loaded by the time the splash screen moves on.
        assertEquals("/1234/example/story_1", GetAdvData.getInstance(splash).getAdvId(21));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).peekNextStartedActivity();
        assertEquals(CosmopolitanMainActivity.class.getName(), next.getComponent().getClassName());

        CosmopolitanMainActivity main = Robolectric.buildActivity(CosmopolitanMainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_strip);
        Feed.await(() -> tabs.getTabCount() == 4);
        assertEquals("Home", tabs.getTabAt(0).getText().toString());
        assertEquals("Fashion", tabs.getTabAt(1).getText().toString());

        RecyclerView drawer = main.findViewById(R.id.nav_list);
        // Measuring and laying out at 600 by 4000 makes the RecyclerView bind its rows, which
        // findViewHolderForAdapterPosition needs.
        drawer.measure(0, 0);
        drawer.layout(0, 0, 600, 4000);
        TextView first = drawer.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.itemname);
        assertEquals("HOME", first.getText().toString());
        // Expects eleven drawer rows, written as four plus seven.
        assertEquals(4 + 7, drawer.getAdapter().getItemCount());
    }
}
