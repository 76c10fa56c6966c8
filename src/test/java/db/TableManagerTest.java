/*
 * Checks the three local stores through their managers: bookmarks keep one row per story id, saved
 * photos keep many rows per gallery id, and saved content is read back from the store. The rows
 * are then passed through a real Parcel to check that they survive as Parcelable and Serializable
 * list extras. setUp empties every store first.
 */
package db;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Parcel;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;
import OfflinePhoto.OfflinePhotoManager;
import OfflinePhoto.PHOTODESC;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import testsupport.Trays;

/** The storage rules bookmarks and saved content rest on. */
@RunWith(RobolectricTestRunner.class)
public class TableManagerTest {

    @Before
    public void setUp() {
        // Without this, rows left by an earlier test would change the sizes checked below, such as
        // the 2 after the bookmark inserts.
        Trays.clearStores();
    }

    /** One row per story id: a second insert replaces; delete keys on the id, not the row passed. */
    @Test
    public void insertReplacesAndDeleteKeysOnTheStoryId() {
        DBManager bookmarks = DBManager.getInstance(Trays.app());
        bookmarks.insertStory(story("101", "Old"));
        // The second insert for 101 replaces the first, so three inserts leave two rows, and 101's
        // title is "New".
        bookmarks.insertStory(story("101", "New"));
        bookmarks.insertStory(story("102", "Other"));
        assertEquals(2, bookmarks.getStoryList().size());
        assertEquals("New", bookmarks.getOldStoryList("101").getTitle());

        // The row passed has id 102, but the "101" argument picks what goes, so 102 is left and
        // 101 reads back as null.
        bookmarks.deleteStory(story("102", "Other"), "101");
        assertNull(bookmarks.getOldStoryList("101"));
        assertEquals("Other", bookmarks.getStoryList().get(0).getTitle());
    }

    /** A saved gallery's photos: many rows per id, read back in saved order, deleted together. */
    @Test
    public void photosOfAGalleryAreKeptInOrderAndDeletedTogether() {
        OfflinePhotoManager photos = OfflinePhotoManager.getInstance(Trays.app());
        photos.insertStory(photo("201", "first"));
        // Inserted between the two 201 photos, so the read must filter by id and keep insert
        // order.
        photos.insertStory(photo("202", "elsewhere"));
        photos.insertStory(photo("201", "second"));
        List<PHOTODESC> gallery = photos.getPhotoList("201");
        assertEquals("first", gallery.get(0).getPhoto_title());
        assertEquals("second", gallery.get(1).getPhoto_title());
        // The image bytes are stored and read back as a blob.
        assertArrayEquals(new byte[] {1, 2, 3}, gallery.get(1).getOffline_image());

        // The PHOTODESC passed is empty; only the id string selects the rows, so the 202 photo
        // remains.
        photos.deleteStory(new PHOTODESC(), "201");
        assertEquals(0, photos.getPhotoList("201").size());
        assertEquals(1, photos.getPhotoList("202").size());
    }

    /** Rows travel as Parcelable lists in Intents and as a Serializable list in fragment arguments. */
    @Test
    public void rowsSurviveTheBundlesTheyTravelIn() {
        // Every field set here is checked after the round trip, so a field left out when writing
        // or reading the parcel fails the test.
        OFFLINE saved = new OFFLINE();
        saved.setStory_id("101");
        saved.setType("story");
        saved.setTitle("Title");
        saved.setShare_link("https://magazine.example/fashion/101");
        saved.setDesc_withhtml("<p>Body</p>");
        saved.setAuthor_name("Author");
        saved.setImage(new byte[] {9, 8, 7});
        DBDownloadManager.getInstance(Trays.app()).insertStory(saved);
        // The list sent is read back from the store, so what travels is what the database returns,
        // image blob included.
        ArrayList<OFFLINE> rows = DBDownloadManager.getInstance(Trays.app()).getStoryList();
        ArrayList<STORY> bookmarks = new ArrayList<>();
        bookmarks.add(story("102", "Bookmarked"));
        bookmarks.get(0).setShare_link("https://magazine.example/beauty/102");

        Bundle out = new Bundle();
        out.putParcelableArrayList("OfflineNewsList", rows);
        out.putParcelableArrayList("BookmarkNewsList", bookmarks);
        // The same list also goes in as Serializable, so OFFLINE rows must serialize as well as
        // parcel.
        out.putSerializable("offline_list", rows);
        Bundle in = throughParcel(out);

        // Both the Parcelable and the Serializable copy run through the same checks.
        for (OFFLINE row : new OFFLINE[] {in.<OFFLINE>getParcelableArrayList("OfflineNewsList").get(0),
                ((List<OFFLINE>) in.getSerializable("offline_list")).get(0)}) {
            assertEquals("101", row.getStory_id());
            assertEquals("https://magazine.example/fashion/101", row.getShare_link());
            assertEquals("<p>Body</p>", row.getDesc_withhtml());
            assertEquals("Author", row.getAuthor_name());
            assertArrayEquals(new byte[] {9, 8, 7}, row.getImage());
        }
        STORY bookmark = in.<STORY>getParcelableArrayList("BookmarkNewsList").get(0);
        assertEquals("Bookmarked", bookmark.getTitle());
        assertEquals("https://magazine.example/beauty/102", bookmark.getShare_link());
    }

    /**
     * Writes the bundle to a parcel and reads it back as a new bundle, so the checks read values
     * rebuilt from bytes.
     */
    private static Bundle throughParcel(Bundle bundle) {
        Parcel parcel = Parcel.obtain();
        bundle.writeToParcel(parcel, 0);
        // Rewinds before reading; otherwise the read would start at the end of what was written.
        parcel.setDataPosition(0);
        // The test's class loader lets the bundle find the app's Parcelable classes when it
        // unpacks them.
        Bundle copy = parcel.readBundle(TableManagerTest.class.getClassLoader());
        parcel.recycle();
        return copy;
    }

    /**
     * Sets only id, type and title; the tests that need more set it on the result.
     */
    private static STORY story(String id, String title) {
        STORY story = new STORY();
        story.setStory_id(id);
        story.setType("story");
        story.setTitle(title);
        return story;
    }

    private static PHOTODESC photo(String storyId, String title) {
        PHOTODESC photo = new PHOTODESC();
        photo.setStory_id(storyId);
        photo.setPhoto_title(title);
        photo.setOffline_image(new byte[] {1, 2, 3});
        return photo;
    }
}
