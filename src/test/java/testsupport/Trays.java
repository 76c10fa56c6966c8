package testsupport;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import DBdownload.DBDownloadManager;
import OfflinePhoto.OfflinePhotoManager;

import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.CosmopolitanMainActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import db.DBManager;

import fragments.CategoryFragment;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * What a user's taps on lists, trays and tabs come to, for the bookmark and saved-content tests.
 * The three stores live in one database that outlasts a test, so each test empties them first.
 */
public final class Trays {

    private Trays() {
    }

    public static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /** Empties bookmarks, saved content and saved photos. */
    public static void clearStores() {
        DBManager.getInstance(app()).deleteStories();
        DBDownloadManager.getInstance(app()).deleteStories();
        OfflinePhotoManager.getInstance(app()).deleteStories();
    }

    /** Measures and lays out a list so that its rows exist. */
    public static RecyclerView laidOut(RecyclerView list) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, 20000);
        return list;
    }

    /** Measures and lays out a screen's part at a phone's size. */
    public static void laidOutPage(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }

    public static View row(RecyclerView list, int position) {
        return laidOut(list).findViewHolderForAdapterPosition(position).itemView;
    }

    /** Taps a laid-out row. */
    public static void tap(RecyclerView list, int position) {
        ListPages.click(row(list, position));
    }

    /** Taps the tray icon and returns the tray's rows. */
    public static RecyclerView openTray(View trayIcon) {
        trayIcon.performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        return laidOut(popup.findViewById(R.id.parentRecycler));
    }

    public static String label(RecyclerView tray, int position) {
        return ((TextView) row(tray, position).findViewById(R.id.title)).getText().toString();
    }

    /** The drawable resource an image view shows. */
    public static int icon(View image) {
        return shadowOf(((ImageView) image).getDrawable()).getCreatedFromResId();
    }

    public static CosmopolitanMainActivity mainScreen() {
        CosmopolitanMainActivity main = Robolectric.buildActivity(CosmopolitanMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_strip);
        Feed.await(() -> tabs.getTabCount() == 4 && main.findViewById(R.id.nav_list) != null);
        return main;
    }

    /** Selects the Fashion tab of the main screen and returns its list once it has rows. */
    public static RecyclerView fashionList(CosmopolitanMainActivity main) {
        ((TabLayout) main.findViewById(R.id.tab_strip)).getTabAt(1).select();
        Feed.await(() -> fashion(main) != null && fashion(main).getAdapter() != null
                && fashion(main).getAdapter().getItemCount() > 0);
        return fashion(main);
    }

    private static RecyclerView fashion(FragmentActivity main) {
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof CategoryFragment && f.getView() != null
                    && "Fashion".equals(f.getArguments().getString("CategoryType"))) {
                return f.getView().findViewById(R.id.category_recycler_view);
            }
        }
        return null;
    }

    /** Taps the first story of the Fashion tab and waits until its page shows the title. */
    public static StoryDetailActivity firstFashionStory(CosmopolitanMainActivity main) {
        tap(fashionList(main), 0);
        StoryDetailActivity story = started(main, StoryDetailActivity.class);
        Feed.await(() -> text(story, R.id.news_txt_title).length() > 0);
        return story;
    }

    /** A text view's text, or "" while the screen does not hold it. */
    public static String text(Activity screen, int id) {
        TextView view = screen.findViewById(id);
        return view == null ? "" : view.getText().toString();
    }

    /** Taps the drawer row with this title and builds the screen it starts. */
    public static <T extends Activity> T fromDrawer(CosmopolitanMainActivity main, String title, Class<T> screen) {
        RecyclerView drawer = laidOut(main.findViewById(R.id.nav_list));
        for (int i = 0; i < drawer.getAdapter().getItemCount(); i++) {
            TextView name = row(drawer, i).findViewById(R.id.itemname);
            if (name.getText().toString().equalsIgnoreCase(title)) {
                name.performClick();
            }
        }
        return started(main, screen);
    }

    /** Builds the screen that from started last. */
    public static <T extends Activity> T started(Activity from, Class<T> screen) {
        Intent next = shadowOf(from).getNextStartedActivity();
        if (next == null || !next.getComponent().getClassName().equals(screen.getName())) {
            throw new AssertionError("expected " + screen.getSimpleName() + ", started " + next);
        }
        return Robolectric.buildActivity(screen, next).setup().get();
    }

    /** The list of each tab page of a Story/Photo screen, by tab position. */
    public static List<View> tabPages(FragmentActivity screen) {
        List<View> pages = new ArrayList<>();
        pages.add(null);
        pages.add(null);
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            pages.set(f.getArguments().getInt("pos"), f.getView());
        }
        return pages;
    }

    /** A Wi-Fi-only tablet: no mobile network at all, Wi-Fi connected. */
    public static void wifiOnly() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Builds every page's view again on the same fragment, as when a page leaves the screen and comes back. */
    public static void viewsBuiltAgain(FragmentActivity screen) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            screen.getSupportFragmentManager().beginTransaction().detach(f).commitNow();
            screen.getSupportFragmentManager().beginTransaction().attach(f).commitNow();
        }
    }

    /** Mobile network down, Wi-Fi down (as by default), and the feed unreachable. */
    public static void networkOff() {
        ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo down = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
                ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.DISCONNECTED);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, down);
        shadowOf(cm).setActiveNetworkInfo(down);
        System.setProperty("feed.base.url", "http://127.0.0.1:9/");
        network.RestClient.resetClient();
    }
}
