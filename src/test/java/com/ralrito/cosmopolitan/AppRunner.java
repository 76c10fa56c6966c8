/*
 * Runs the app end to end under Robolectric with native graphics, on a screen 411 dp wide and 800
 * dp tall at xhdpi. It waits for the splash screen to start its next activity, builds that
 * activity from the captured intent, and waits for the tabs and home list to fill. It then lays
 * the window out at full display size, prints the tab titles, drawer rows and headlines, and
 * writes a PNG of the window. Every wait goes through Feed.await with a condition instead of a
 * fixed sleep.
 */
package com.ralrito.cosmopolitan;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrito.cosmopolitan.activity.CosmopolitanMainActivity;
import com.ralrito.cosmopolitan.activity.SplashActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import testsupport.Feed;

/**
 * The start command (README): starts the feed stand-in, launches the launcher under Robolectric,
 * follows it to the main screen, prints what the screen shows and saves a screenshot.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h800dp-xhdpi")
public class AppRunner {

    @Test
    public void start() throws Exception {
        System.out.println("Feed stand-in at " + Feed.start().feedBaseUrl());
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // peek leaves the intent queued, so the getNextStartedActivity call below can still take
        // it.
        Feed.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
        Intent next = shadowOf(splash).getNextStartedActivity();
        System.out.println("Splash opened " + next.getComponent().getShortClassName());

        // Building from the splash's own intent keeps any extras it passed on to the main screen.
        CosmopolitanMainActivity main = Robolectric.buildActivity(CosmopolitanMainActivity.class, next).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_strip);
        RecyclerView home = main.findViewById(R.id.root_recycler_view);
        Feed.await(() -> tabs.getTabCount() > 0 && home != null && home.getAdapter() != null);
        View root = main.getWindow().getDecorView();
        // At xhdpi, which is 2x, 411 dp comes to about 822 px wide and 800 dp to about 1600 px
        // tall.
        int width = root.getResources().getDisplayMetrics().widthPixels;
        int height = root.getResources().getDisplayMetrics().heightPixels;
        // Measures and lays out the whole window at the display size, so that both the draw below
        // and the text search see children with real bounds.
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Feed.await(() -> true);

        List<String> tabTitles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            tabTitles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        System.out.println("Tabs: " + tabTitles);
        RecyclerView drawer = main.findViewById(R.id.nav_list);
        // A height spec of 0 is UNSPECIFIED with size 0, so the drawer measures its full content;
        // laying it out 5000 px tall lets every drawer row exist for the text search.
        drawer.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), 0);
        drawer.layout(0, 0, width, 5000);
        System.out.println("Drawer rows: " + texts(drawer, R.id.itemname));
        // Three ids are passed because home rows show their headline in one of three views,
        // depending on the row layout.
        System.out.println("Headlines: " + texts(home, R.id.image_caption, R.id.news_title, R.id.title_news));

        Bitmap shot = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        // The path is relative to the working directory; FileOutputStream throws if target does
        // not exist, which fails the run.
        File file = new File("target/screenshot.png").getAbsoluteFile();
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    /**
     * A depth-first walk that collects the text of each TextView whose id is among ids, in
     * view-tree order, recursing into every ViewGroup child.
     */
    private static List<String> texts(View view, int... ids) {
        List<String> found = new ArrayList<>();
        for (int id : ids) {
            if (view.getId() == id && view instanceof TextView) {
                found.add(((TextView) view).getText().toString());
            }
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                found.addAll(texts(((ViewGroup) view).getChildAt(i), ids));
            }
        }
        return found;
    }
}
