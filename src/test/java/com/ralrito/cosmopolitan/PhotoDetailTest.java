/*
 * Opens the photo gallery screen with a one-item list under the extras key that a given source
 * uses. It then checks the page count, each page's texts, and the header's layout and taps. Online
 * sources get the item as gallery 201 and rely on the test feed. The saved case points the feed at
 * an unreachable port and fills the local photo store instead. The helpers are shared by the three
 * tests: text selects a page before reading a view from that page's fragment, and tapOn delivers
 * real touch events.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import DBdownload.OFFLINE;

import OfflinePhoto.OfflinePhotoManager;
import OfflinePhoto.PHOTODESC;

import adapter.PhotoDetailsPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.Parcelable;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import author_detail.AuthorData;

import categories.CategoryData;

import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;

import db.STORY;

import home.HomeData;

import java.util.ArrayList;

import network.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import search_detail.SearchData;

import story_detail.StoryData;

import tag.TagData;

import testsupport.Feed;
import testsupport.Trays;

import utils.ShareContentDialogue;

/** A gallery, one photo a page, online from each list that opens it and from saved content. */
@RunWith(RobolectricTestRunner.class)
public class PhotoDetailTest {

    /**
     * Every gallery opens at position 0 with heading "Fashion" and type "gallery"; only the From
     * value and the key holding the list change from one source to the next.
     */
    static PhotoDetailActivity open(String from, String key, ArrayList<? extends Parcelable> list) {
        Bundle b = new Bundle();
        b.putInt("POS", 0);
        b.putString("TITLE", "Fashion");
        b.putString("From", from);
        b.putString("type", "gallery");
        b.putParcelableArrayList(key, list);
        return Robolectric.buildActivity(PhotoDetailActivity.class, new Intent().putExtras(b)).setup().get();
    }

    static ViewPager pager(PhotoDetailActivity a) {
        return a.findViewById(R.id.story_pager);
    }

    /** A text of photo page i, once the pager shows it. */
    static String text(PhotoDetailActivity a, int page, int id) {
        // Selecting the page without smooth scrolling lets its fragment view exist when it is
        // read; getView would return null for a page that was never created.
        pager(a).setCurrentItem(page, false);
        Fragment f = ((PhotoDetailsPagerAdapter) pager(a).getAdapter()).getItem(page);
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /**
     * Builds one item of the given bean type with StoryDetailTest.one and sets its id to "201"
     * through whichever of setN_id and setStory_id the type declares. Reflection lets one helper
     * serve every bean type in the source table. A setter the type lacks throws
     * NoSuchMethodException, which is a ReflectiveOperationException and is skipped.
     */
    static <T extends Parcelable> ArrayList<T> gallery201(Class<T> type) {
        ArrayList<T> l = StoryDetailTest.one(type);
        for (String setter : new String[]{"setN_id", "setStory_id"}) {
            try {
                type.getMethod(setter, String.class).invoke(l.get(0), "201");
            } catch (ReflectiveOperationException absent) {
                // not a field of this type
            }
        }
        return l;
    }

    /** The header as drawn: back, heading and share side by side, and a tap on each icon's place reaches it. */
    static void headerIconsSideBySide(PhotoDetailActivity a) {
        // Layout must have run before any width or position is read; until then they are all zero.
        shadowOf(Looper.getMainLooper()).idle();
        View back = a.findViewById(R.id.img_back);
        View heading = a.findViewById(R.id.txt_heading);
        View share = a.findViewById(R.id.img_share);
        assertTrue(heading.getWidth() > 0);
        // Back ends at or before the heading's left edge and the heading ends at or before
        // share's, so the three sit left to right without overlapping.
        assertTrue(back.getRight() <= heading.getLeft() && heading.getRight() <= share.getLeft());
        // Share is tapped first, since the back tap finishes the activity.
        tapOn(a, share);
        assertTrue(a.getFragmentManager().findFragmentByTag("") instanceof ShareContentDialogue);
        tapOn(a, back);
        assertTrue(a.isFinishing());
    }

    /** A finger's tap at the middle of where the view is drawn. */
    static void tapOn(PhotoDetailActivity a, View view) {
        // A down and then an up are sent at the view's centre in window coordinates through the
        // decor view. The tap therefore reaches whatever is drawn on top at that spot, which
        // performClick would not test.
        int[] at = new int[2];
        view.getLocationInWindow(at);
        long now = SystemClock.uptimeMillis();
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            a.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(now, now, action,
                    at[0] + view.getWidth() / 2f, at[1] + view.getHeight() / 2f, 0));
        }
        // Pending platform fragment transactions are executed so that a dialog shown by the tap
        // can be found at once.
        shadowOf(Looper.getMainLooper()).idle();
        a.getFragmentManager().executePendingTransactions();
    }

    @Test
    public void eachListOpensTheGalleryOnePhotoAPageWithTitleDescriptionAndDate() {
        Feed.start();
        // Each row holds the From value, the extras key the list goes under, and the bean type the
        // list holds.
        Object[][] sources = {{"more", "MoreList", StoryData.MoreBean.class}, {"author", "AuthorPhotoList", AuthorData.DataBean.NewsBean.class},
                {"category", "PhotoList", CategoryData.DataBean.NewsBean.class}, {"search", "SearchPhotoList", SearchData.DataBean.NewsBean.class},
                {"home", "HomePhotoList", HomeData.DataBean.NewsBean.class}, {"homemust", "HomeMustPhotoList", HomeData.DataBean.NewsBean.class},
                {"hometop", "HomeTopPhotoList", HomeData.DataBean.NewsBean.class}, {"homefeature", "HomeFeaturePhotoList", HomeData.DataBean.NewsBean.class},
                {"tag", "TagPhotoList", TagData.DataBean.NewsBean.class}, {"bookmarkPhoto", "BookmarkPhotoList", STORY.class},
                {"mNotification", "NotificationPhotoList", CategoryData.DataBean.NewsBean.class}};
        for (Object[] src : sources) {
            PhotoDetailActivity a = open((String) src[0], (String) src[1], gallery201((Class<? extends Parcelable>) src[2]));
            // The adapter may be set after setup returns, so it is polled. Every source must then
            // give three pages, the first showing the first photo's description.
            Feed.await(() -> pager(a).getAdapter() != null);
            assertEquals(src[0].toString(), 3, pager(a).getAdapter().getCount());
            assertEquals(src[0].toString(), "Colour blocking on the steps.", text(a, 0, R.id.photo_short_desc));
        }
        PhotoDetailActivity a = open("category", "PhotoList", gallery201(CategoryData.DataBean.NewsBean.class));
        Feed.await(() -> pager(a).getAdapter() != null);
        assertEquals("Fashion", ((TextView) a.findViewById(R.id.txt_heading)).getText().toString());
        assertEquals("Street Style From the Summer Shows", text(a, 0, R.id.photo_title));
        // image_render_title holds each photo's own title, while photo_title holds the gallery's
        // title on every page.
        assertEquals("Bright colours", text(a, 0, R.id.image_render_title));
        assertEquals("2024-05-11 12:00:00", text(a, 0, R.id.photo_date));
        assertEquals("Wide trousers", text(a, 1, R.id.image_render_title));
        // A photo without a description shows the gallery's dek.
        assertEquals("The best looks outside the shows.", text(a, 2, R.id.photo_short_desc));
        headerIconsSideBySide(a);
    }

    @Test
    public void savedGalleryShowsItsStoredPhotosWithoutTheNetwork() {
        // Points the feed at port 1 on the loopback address and rebuilds the client so it takes
        // the new base URL, so network loads fail and the pages can come only from the stores.
        System.setProperty("feed.base.url", "http://127.0.0.1:1/appapi/feed/");
        RestClient.resetClient();
        // The cover row is the one item passed in the list; its photos are looked up by the shared
        // id "201".
        OFFLINE cover = new OFFLINE();
        cover.setStory_id("201");
        cover.setTitle("Street Style From the Summer Shows");
        cover.setCategoryname("Fashion");
        cover.setDate("2024-05-11 12:00:00");
        cover.setShare_link("https://magazine.example/fashion/201");
        ArrayList<OFFLINE> saved = new ArrayList<>();
        saved.add(cover);
        // Only two photo rows are stored for 201, so the pager must show two pages, not the three
        // the feed serves.
        OfflinePhotoManager photos = OfflinePhotoManager.getInstance(RuntimeEnvironment.getApplication());
        for (String[] p : new String[][]{{"Bright colours", "Colour blocking on the steps."}, {"Wide trousers", "Loose cuts in cream."}}) {
            PHOTODESC row = new PHOTODESC();
            row.setStory_id("201");
            row.setPhoto_title(p[0]);
            row.setPhoto_desc(p[1]);
            photos.insertStory(row);
        }
        // The finally block deletes the stored photos and calls Feed.start again, so later tests
        // get the working feed back even after a failed assertion.
        try {
            PhotoDetailActivity a = open("offlinePhoto", "OfflinePhotoList", saved);
            assertEquals(2, pager(a).getAdapter().getCount());
            assertEquals("Fashion", ((TextView) a.findViewById(R.id.txt_heading)).getText().toString());
            assertEquals("Street Style From the Summer Shows", text(a, 0, R.id.photo_title));
            assertEquals("Bright colours", text(a, 0, R.id.image_render_title));
            assertEquals("Loose cuts in cream.", text(a, 1, R.id.photo_short_desc));
            assertEquals("2024-05-11 12:00:00", text(a, 1, R.id.photo_date));
            headerIconsSideBySide(a);
        } finally {
            photos.deleteStory(null, "201");
            Feed.start();
        }
    }

    @Test
    public void aRotatedGalleryShowsItsPhotoAgain() {
        Feed.start();
        // Only the first activity's intent is kept. A second activity is built from it and set up,
        // then recreated as on a rotation.
        Intent intent = open("category", "PhotoList", gallery201(CategoryData.DataBean.NewsBean.class)).getIntent();
        ActivityController<PhotoDetailActivity> rotated = Robolectric.buildActivity(PhotoDetailActivity.class, intent).setup();
        Feed.await(() -> pager(rotated.get()).getAdapter() != null);
        // recreate destroys and rebuilds the activity, so rotated.get() returns the new instance
        // and the pager is looked up again.
        rotated.recreate();
        Feed.await(() -> pager(rotated.get()).getAdapter() != null);
        // Trays.laidOutPage is applied to the pager before its first page's description is read.
        Trays.laidOutPage(pager(rotated.get()));
        assertEquals("Colour blocking on the steps.", ((TextView) pager(rotated.get()).findViewById(R.id.photo_short_desc)).getText().toString());
    }
}
