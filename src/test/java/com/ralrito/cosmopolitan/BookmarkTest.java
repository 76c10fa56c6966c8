/*
 * Exercises bookmarking through the app's screens and checks the results directly in the DBManager
 * store. Each test starts the feed and clears the stores through Trays. It then bookmarks from a
 * list row's tray or from the story screen, or it seeds rows with insertStory and opens the
 * Bookmarks screen from the drawer. Rows are looked up by story id with getOldStoryList, which
 * gives null once a bookmark is removed, so presence and absence are checked the same way.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static testsupport.Trays.fashionList;
import static testsupport.Trays.icon;
import static testsupport.Trays.label;
import static testsupport.Trays.openTray;
import static testsupport.Trays.row;
import static testsupport.Trays.started;
import static testsupport.Trays.tap;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.ralrito.cosmopolitan.activity.BookmarkActivity;
import com.ralrito.cosmopolitan.activity.CosmopolitanMainActivity;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import db.DBManager;
import db.STORY;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import testsupport.Feed;
import testsupport.Trays;

/** Bookmarks from a list row's tray, the story's button and tray; the Bookmarks screen. */
@RunWith(RobolectricTestRunner.class)
public class BookmarkTest {

    /**
     * Fetched with getInstance on the app context after the stores are cleared, so assertions read
     * the same store the screens write.
     */
    private DBManager bookmarks;

    @Before
    public void setUp() {
        Feed.start();
        Trays.clearStores();
        bookmarks = DBManager.getInstance(Trays.app());
    }

    /** Fashion list: row 0 is story 101, row 1 an ad, row 2 gallery 201. Tray row 1 is Bookmark. */
    @Test
    public void listTrayBookmarksAStoryAndAGalleryAndRemovesThem() {
        RecyclerView list = fashionList(Trays.mainScreen());
        // Row 0's menu icon opens its tray, which is itself a RecyclerView; row 1 of the tray is
        // the bookmark action.
        RecyclerView tray = openTray(row(list, 0).findViewById(R.id.menu_icon));
        assertEquals("Bookmark", label(tray, 1));
        tap(tray, 1);
        // The label and icon change in place while the tray stays open.
        assertEquals("Bookmarked", label(tray, 1));
        assertEquals(R.drawable.bookmarked_main, icon(row(tray, 1).findViewById(R.id.image)));
        // Row 2 is gallery 201, past the ad at row 1; its tray also puts Bookmark at row 1.
        tap(openTray(row(list, 2).findViewById(R.id.menu_icon)), 1);

        // The stored row keeps the type, title and share link of the feed item, not just its id.
        STORY story = bookmarks.getOldStoryList("101");
        assertEquals("story", story.getType());
        assertEquals("Ten Summer Dresses to Wear Now", story.getTitle());
        assertEquals("https://magazine.example/fashion/101", story.getShare_link());
        assertEquals("gallery", bookmarks.getOldStoryList("201").getType());

        // A newly opened tray reads the stored state, so it starts as Bookmarked, and tapping it
        // again removes the row.
        tray = openTray(row(list, 0).findViewById(R.id.menu_icon));
        assertEquals("Bookmarked", label(tray, 1));
        tap(tray, 1);
        assertNull(bookmarks.getOldStoryList("101"));
        assertEquals(R.drawable.unbookmark_main, icon(row(tray, 1).findViewById(R.id.image)));
    }

    @Test
    public void storyButtonAndTrayBookmarkAndRemove() {
        CosmopolitanMainActivity main = Trays.mainScreen();
        StoryDetailActivity story = Trays.firstFashionStory(main);
        // img_more opens the story screen's tray, which has the same action order as the list
        // tray.
        RecyclerView tray = openTray(story.findViewById(R.id.img_more));
        assertEquals("Bookmark", label(tray, 1));
        tap(tray, 1);
        assertEquals("https://magazine.example/fashion/101", bookmarks.getOldStoryList("101").getShare_link());
        View button = story.findViewById(R.id.bookmark_circle);
        // After a bookmark made from the tray the button shows bookmark_selected_png, while a
        // toggle of the button itself shows bookmark_selected_circle, so each path sets its own
        // drawable.
        assertEquals(R.drawable.bookmark_selected_png, icon(button));

        button.performClick();
        assertNull(bookmarks.getOldStoryList("101"));
        assertEquals(R.drawable.bookmark_unselected_circle, icon(button));
        button.performClick();
        assertEquals("https://magazine.example/fashion/101", bookmarks.getOldStoryList("101").getShare_link());
        assertEquals(R.drawable.bookmark_selected_circle, icon(button));
    }

    /** Stored rows split by type into the tabs; a story opens (and shares), a gallery opens, trash deletes. */
    @Test
    public void bookmarksScreenListsOpensAndDeletes() {
        // Type case is mixed: "Gallery" and "gallery" both land in the photo tab and "video" in
        // neither tab checked here. That leaves two stories, 101 and 102, and two galleries, 201
        // and 202. Only 101 and 201 carry share links.
        bookmarks.insertStory(bookmark("101", "story", "https://magazine.example/fashion/101"));
        bookmarks.insertStory(bookmark("201", "Gallery", "https://magazine.example/fashion/201"));
        bookmarks.insertStory(bookmark("301", "video", null));
        bookmarks.insertStory(bookmark("102", "story", null));
        bookmarks.insertStory(bookmark("202", "gallery", null));
        BookmarkActivity screen = Trays.fromDrawer(Trays.mainScreen(), "BOOKMARK", BookmarkActivity.class);
        assertEquals("Story", ((ViewPager) screen.findViewById(R.id.pager)).getAdapter().getPageTitle(0));
        List<View> pages = Trays.tabPages(screen);
        RecyclerView stories = pages.get(0).findViewById(R.id.favorite_content);
        RecyclerView photos = pages.get(1).findViewById(R.id.favorite_content);
        assertEquals(2, stories.getAdapter().getItemCount());
        assertEquals(2, photos.getAdapter().getItemCount());
        // Titles come from the stored row, "Title " plus the id, not from the feed.
        assertEquals("Title 101", ((TextView) row(stories, 0).findViewById(R.id.bookmark_news_title)).getText().toString());

        tap(stories, 0);
        StoryDetailActivity story = started(screen, StoryDetailActivity.class);
        // The story screen loads 101 from the feed, so its title replaces the stored "Title 101".
        Feed.await(() -> Trays.text(story, R.id.news_txt_title).equals("Ten Summer Dresses to Wear Now"));
        story.findViewById(R.id.img_share).performClick();
        // Share is tried on 101, which has a link, and is expected to raise an alert dialog.
        Feed.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);

        tap(photos, 0);
        PhotoDetailActivity gallery = started(screen, PhotoDetailActivity.class);
        Feed.await(() -> ((ViewPager) gallery.findViewById(R.id.story_pager)).getAdapter() != null);
        // Gallery 201 opens with three pages, taken from the feed.
        assertEquals(3, ((ViewPager) gallery.findViewById(R.id.story_pager)).getAdapter().getCount());

        // A second tap before the rows are bound again deletes nothing more.
        View trash = row(photos, 0).findViewById(R.id.photo_trash);
        // After 201 goes, 202 moves to the first position; a second click acting on the old
        // position would delete 202 as well.
        trash.performClick();
        trash.performClick();
        assertNull(bookmarks.getOldStoryList("201"));
        assertEquals(1, photos.getAdapter().getItemCount());
        assertNotNull(bookmarks.getOldStoryList("202"));
        trash = row(stories, 0).findViewById(R.id.bookmark_trash);
        trash.performClick();
        // Likewise 102 moves up once 101 is deleted and must survive the second click.
        trash.performClick();
        assertNull(bookmarks.getOldStoryList("101"));
        assertNotNull(bookmarks.getOldStoryList("102"));
    }

    @Test
    public void tabsBuiltAgainListEachBookmarkOnce() {
        bookmarks.insertStory(bookmark("101", "story", null));
        bookmarks.insertStory(bookmark("201", "gallery", null));
        BookmarkActivity screen = Trays.fromDrawer(Trays.mainScreen(), "BOOKMARK", BookmarkActivity.class);
        // Rebuilding the tab views must not append the stored rows a second time; with one story
        // and one gallery stored, each page lists exactly one row.
        Trays.viewsBuiltAgain(screen);
        for (View page : Trays.tabPages(screen)) {
            assertEquals(1, ((RecyclerView) page.findViewById(R.id.favorite_content)).getAdapter().getItemCount());
        }
    }

    /**
     * A minimal stored row in category Fashion with title "Title " plus the id; link may be null.
     */
    private static STORY bookmark(String id, String type, String link) {
        STORY story = new STORY();
        story.setStory_id(id);
        story.setType(type);
        story.setTitle("Title " + id);
        story.setCategoryname("Fashion");
        story.setShare_link(link);
        return story;
    }
}
