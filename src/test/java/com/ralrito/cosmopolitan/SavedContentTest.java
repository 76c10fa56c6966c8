/*
 * Saves stories and galleries by taps from a list row's tray, a story's round button or a story's
 * tray. It runs the intent services those taps start, then checks the two local stores. It then
 * checks the Saved content screen built from them, and Settings' cache clearing, which must leave
 * the Bookmark and Saved content tabs empty. setUp starts the feed, clears the stores and keeps
 * both store instances in fields shared by the tests and helpers. Robolectric records started
 * services without running them, so offline returns a service's intent and saveFromListTray runs
 * each one with buildIntentService.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static testsupport.Trays.fashionList;
import static testsupport.Trays.icon;
import static testsupport.Trays.label;
import static testsupport.Trays.openTray;
import static testsupport.Trays.row;
import static testsupport.Trays.started;
import static testsupport.Trays.tap;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;
import OfflinePhoto.OfflinePhotoManager;

import com.ralrito.cosmopolitan.activity.BookmarkActivity;
import com.ralrito.cosmopolitan.activity.CosmopolitanMainActivity;
import com.ralrito.cosmopolitan.activity.OfflineActivity;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.SettingsActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import db.DBManager;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import photo_service.DatabasePhotoService;

import service.DatabaseService;

import testsupport.Feed;
import testsupport.Trays;

import utils.DivumGoogleAnalyticTracker;
import utils.GlobalVar;

/** Saving offline, the Saved content screen, and clearing it from Settings' "Clear App Cache". */
@RunWith(RobolectricTestRunner.class)
public class SavedContentTest {

    /**
     * Saved rows looked up by id through getOldStoryList; a gallery has a row here as well as its
     * photo rows in photos.
     */
    private DBDownloadManager saved;
    /**
     * Saved photo rows, listed per gallery id with getPhotoList.
     */
    private OfflinePhotoManager photos;

    @Before
    public void setUp() {
        Feed.start();
        // The stores are cleared first, so counts such as two saved rows and three photos start
        // from zero.
        Trays.clearStores();
        saved = DBDownloadManager.getInstance(Trays.app());
        photos = OfflinePhotoManager.getInstance(Trays.app());
    }

    /** Fashion list row 0 is story 101, row 2 gallery 201 (three photos); tray row 2 is Offline. */
    @Test
    public void listTraySavesAStoryAndAGalleryThroughTheServices() {
        RecyclerView list = fashionList(Trays.mainScreen());
        saveFromListTray(list);

        OFFLINE story = saved.getOldStoryList("101");
        assertTrue(story.getDesc_withhtml().contains("Warm days call for light fabrics."));
        assertEquals("https://magazine.example/fashion/101", story.getShare_link());
        // A non-empty byte array shows that the image was stored along with the text.
        assertTrue(story.getImage().length > 0);
        assertEquals("gallery", saved.getOldStoryList("201").getType());
        // Gallery 201 must have all three photos stored, and the third must carry image bytes too.
        assertEquals(3, photos.getPhotoList("201").size());
        assertTrue(photos.getPhotoList("201").get(2).getOffline_image().length > 0);

        // Reopening row 0's tray after the save must show the Offline entry in its saved state,
        // with both label and selected icon.
        RecyclerView tray = openTray(row(list, 0).findViewById(R.id.menu_icon));
        assertEquals("Story Offlined", label(tray, 2));
        assertEquals(R.drawable.ic_story_offlined_selected, icon(row(tray, 2).findViewById(R.id.image)));
    }

    /** Story 101 saved from the button, then (its row deleted) from the tray. */
    @Test
    public void storyButtonAndTraySaveTheStory() {
        CosmopolitanMainActivity main = Trays.mainScreen();
        StoryDetailActivity story = Trays.firstFashionStory(main);
        ImageView button = story.findViewById(R.id.download_circle);
        // The button switches to its selected icon at once, but the saved row appears later, hence
        // the wait.
        button.performClick();
        assertEquals(R.drawable.offline_selected, icon(button));
        Feed.await(() -> saved.getOldStoryList("101") != null);
        assertTrue(saved.getOldStoryList("101").getImage().length > 0);
        assertTrue(saved.getOldStoryList("101").getDesc_withhtml().contains("Warm days"));
        assertEquals("A linen dress in the sun", saved.getOldStoryList("101").getImage_caption());

        // Deleting the row lets the tray save be seen writing it again; with the row gone, entry 2
        // must read "Offline Story".
        saved.deleteStory(null, "101");
        RecyclerView tray = openTray(story.findViewById(R.id.img_more));
        assertEquals("Offline Story", label(tray, 2));
        tap(tray, 2);
        Feed.await(() -> saved.getOldStoryList("101") != null);
        assertEquals("https://magazine.example/fashion/101", saved.getOldStoryList("101").getShare_link());
        assertTrue(saved.getOldStoryList("101").getImage().length > 0);
    }

    /** Fashion row 3 is story 104; gallery 202 (Beauty) gets the intent a tray there makes. */
    @Test
    public void savesStartedBeforeTheFirstStoryArrivesEachKeepTheirOwnStory() {
        RecyclerView list = fashionList(Trays.mainScreen());
        // The service is created and run with row 0's intent, then the same instance is handed row
        // 3's intent directly through onHandleIntent. Both stories therefore go through one
        // service instance, and each saved row must still carry its own title.
        DatabaseService stories = Robolectric.buildIntentService(DatabaseService.class, offline(list, 0)).create().handleIntent().get();
        ReflectionHelpers.callInstanceMethod(stories, "onHandleIntent", ClassParameter.from(Intent.class, offline(list, 3)));
        Intent gallery = offline(list, 2);
        DatabasePhotoService galleries = Robolectric.buildIntentService(DatabasePhotoService.class, gallery).create().handleIntent().get();
        // A copy of the gallery intent with id and title replaced by gallery 202's is handled by
        // the same photo service instance.
        ReflectionHelpers.callInstanceMethod(galleries, "onHandleIntent",
                ClassParameter.from(Intent.class, new Intent(gallery).putExtra("id", "202").putExtra("title", "Red Carpet Beauty Looks")));
        // Four saved rows are expected, two stories and two galleries, with six photos in all.
        // Since 201 must hold three, 202 holds the other three.
        Feed.await(() -> saved.getStoryList().size() == 4 && photos.getPhotoList("201").size() + photos.getPhotoList("202").size() == 6);
        assertTrue(saved.getOldStoryList("101").getDesc_withhtml().contains("Warm days call for light fabrics."));
        assertEquals("Ten Summer Dresses to Wear Now", saved.getOldStoryList("101").getTitle());
        assertEquals("How to Style Denim for Every Occasion", saved.getOldStoryList("104").getTitle());
        assertEquals("Street Style From the Summer Shows", saved.getOldStoryList("201").getTitle());
        assertEquals(3, photos.getPhotoList("201").size());
    }

    @Test
    public void savedScreenOpensOfflineAndDeletes() {
        CosmopolitanMainActivity main = Trays.mainScreen();
        saveFromListTray(fashionList(main));
        // Tab 0 of Saved content lists stories and tab 1 galleries, each holding one item after
        // the save.
        OfflineActivity screen = Trays.fromDrawer(main, "SAVED CONTENT", OfflineActivity.class);
        List<View> pages = Trays.tabPages(screen);
        RecyclerView stories = pages.get(0).findViewById(R.id.favorite_content);
        RecyclerView galleries = pages.get(1).findViewById(R.id.favorite_content);
        assertEquals(1, stories.getAdapter().getItemCount());
        assertEquals(1, galleries.getAdapter().getItemCount());

        // Tapping the stored gallery opens three photo pages; the first must show its title and a
        // drawable for the stored image.
        tap(galleries, 0);
        PhotoDetailActivity gallery = started(screen, PhotoDetailActivity.class);
        ViewPager photoPages = gallery.findViewById(R.id.story_pager);
        assertEquals(3, photoPages.getAdapter().getCount());
        Trays.laidOutPage(photoPages);
        assertEquals("Bright colours", ((TextView) photoPages.findViewById(R.id.image_render_title)).getText().toString());
        assertNotNull(((ImageView) photoPages.findViewById(R.id.img_image_from_api)).getDrawable());
        // The trash icon must remove both the gallery's saved row and all of its photos.
        row(galleries, 0).findViewById(R.id.photo_trash).performClick();
        assertNull(saved.getOldStoryList("201"));
        assertEquals(0, photos.getPhotoList("201").size());

        // With the network off, the saved story still opens with its title, image and body. The
        // body is checked through the data last loaded into the web view.
        Trays.networkOff();
        tap(stories, 0);
        StoryDetailActivity story = started(screen, StoryDetailActivity.class);
        Trays.laidOutPage(story.findViewById(R.id.story_pager));
        assertEquals("Ten Summer Dresses to Wear Now", Trays.text(story, R.id.news_txt_title));
        assertNotNull(((ImageView) story.findViewById(R.id.news_image)).getDrawable());
        ShadowWebView body = shadowOf((WebView) story.findViewById(R.id.web_view_1));
        assertTrue(body.getLastLoadDataWithBaseURL().data.contains("Warm days"));
        // Bookmarking the offline story writes a bookmark row that keeps the saved share link.
        story.findViewById(R.id.bookmark_circle).performClick();
        assertEquals("https://magazine.example/fashion/101", DBManager.getInstance(story).getOldStoryList("101").getShare_link());

        // Trashing the story row must leave the saved store empty.
        row(stories, 0).findViewById(R.id.bookmark_trash).performClick();
        assertTrue(saved.getStoryList().isEmpty());
    }

    @Test
    public void savedScreenOpensWhenTheAppIsRestoredStraightIntoIt() {
        // No screen that sets up the tracker has run.
        DivumGoogleAnalyticTracker tracker = GlobalVar.analyticTracker;
        // The tracker is cleared only while the screen is built and is put back straight after, so
        // later tests still find it. The screen must still build its two tabs.
        GlobalVar.analyticTracker = null;
        OfflineActivity screen = Robolectric.buildActivity(OfflineActivity.class).setup().get();
        GlobalVar.analyticTracker = tracker;
        assertEquals(2, ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getCount());
    }

    @Test
    public void tabsBuiltAgainListEachSavedItemOnce() {
        // One story and one gallery row are inserted directly, without the services.
        for (String[] item : new String[][]{{"101", "story"}, {"201", "gallery"}}) {
            OFFLINE row = new OFFLINE();
            row.setStory_id(item[0]);
            row.setType(item[1]);
            saved.insertStory(row);
        }
        OfflineActivity screen = Trays.fromDrawer(Trays.mainScreen(), "SAVED CONTENT", OfflineActivity.class);
        // After Trays.viewsBuiltAgain, each tab must still count one row rather than listing its
        // item again.
        Trays.viewsBuiltAgain(screen);
        for (View page : Trays.tabPages(screen)) {
            assertEquals(1, ((RecyclerView) page.findViewById(R.id.favorite_content)).getAdapter().getItemCount());
        }
    }

    @Test
    public void clearAppCacheEmptiesBookmarksAndSavedContent() {
        CosmopolitanMainActivity main = Trays.mainScreen();
        RecyclerView list = fashionList(main);
        saveFromListTray(list);
        // Besides saving 101 and 201, entry 1 of row 0's tray is tapped before Settings is opened.
        tap(openTray(row(list, 0).findViewById(R.id.menu_icon)), 1);

        SettingsActivity settings = Trays.fromDrawer(main, "SETTINGS", SettingsActivity.class);
        // Row 1 of the settings list must read "Clear App Cache". Clicking it opens a confirmation
        // dialog, and only its positive button clears; idling lets the clearing finish.
        View clear = row(settings.findViewById(R.id.setting_recycler), 1);
        assertEquals("Clear App Cache", ((TextView) clear.findViewById(R.id.setting_text)).getText().toString());
        clear.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // The photo store must be empty, and every tab of both Bookmark and Saved content must
        // show the "Nothing here yet" alert.
        assertTrue(photos.getStoryList().isEmpty());
        List<View> pages = Trays.tabPages(Trays.fromDrawer(main, "BOOKMARK", BookmarkActivity.class));
        pages.addAll(Trays.tabPages(Trays.fromDrawer(main, "SAVED CONTENT", OfflineActivity.class)));
        for (View page : pages) {
            assertEquals(View.VISIBLE, page.findViewById(R.id.alert).getVisibility());
            assertEquals("Nothing here yet", ((TextView) page.findViewById(R.id.alert)).getText().toString());
        }
    }

    /** Taps Offline in the tray of a row and returns the service intent it starts. */
    private Intent offline(RecyclerView list, int row) {
        // Entry 2 is Offline. The started intent is only returned, not run, so the caller decides
        // when and on which service instance it is handled.
        tap(openTray(row(list, row).findViewById(R.id.menu_icon)), 2);
        return shadowOf(Trays.app()).getNextStartedService();
    }

    /** Taps Offline in the trays of story 101 and gallery 201 and runs each service it starts. */
    private void saveFromListTray(RecyclerView list) {
        // Row 0, story 101, must start DatabaseService, and row 2, gallery 201, must start
        // DatabasePhotoService; each service is run once with its own intent.
        tap(openTray(row(list, 0).findViewById(R.id.menu_icon)), 2);
        Intent storyService = shadowOf(Trays.app()).getNextStartedService();
        assertEquals(DatabaseService.class.getName(), storyService.getComponent().getClassName());
        Robolectric.buildIntentService(DatabaseService.class, storyService).create().handleIntent();
        tap(openTray(row(list, 2).findViewById(R.id.menu_icon)), 2);
        Intent galleryService = shadowOf(Trays.app()).getNextStartedService();
        assertEquals(DatabasePhotoService.class.getName(), galleryService.getComponent().getClassName());
        Robolectric.buildIntentService(DatabasePhotoService.class, galleryService).create().handleIntent();
        // Returns only once both saved rows and all three photos of 201 are in the stores.
        Feed.await(() -> saved.getStoryList().size() == 2 && photos.getPhotoList("201").size() == 3);
    }
}
