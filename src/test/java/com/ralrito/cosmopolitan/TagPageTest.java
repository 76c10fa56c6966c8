/*
 * Builds the tag screen with a "tagkey" extra, waits for its feed-backed list, pages it to the end
 * and checks that tapping a gallery row starts the photo screen. The photo screen is handed the
 * whole story list plus a "POS" index into it. setUp must run before the activity is built so that
 * its requests reach the local feed server.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.TagActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import tag.TagData;
import testsupport.Feed;
import testsupport.ListPages;

/** The tag page lists the stories of a tag, page by page; a row opens it. */
@RunWith(RobolectricTestRunner.class)
public class TagPageTest {

    @Before
    public void setUp() {
        // Points both API base-URL properties at the local server and resets the REST client, so
        // requests made after this go there.
        Feed.start();
    }

    @Test
    public void listsTheTagsStoriesAndOpensAGallery() {
        // As a tag chip on a story page opens it.
        TagActivity page = Robolectric.buildActivity(TagActivity.class, new Intent().putExtra("tagkey", "Summer")).setup().get();
        assertEquals("Summer", ((TextView) page.findViewById(R.id.txt_tag_heading)).getText().toString());
        RecyclerView list = page.findViewById(R.id.tag_recycler);
        // The adapter exists only once the first page has arrived; await drives the main looper
        // for up to ten seconds.
        Feed.await(() -> list.getAdapter() != null);
        ListPages.scrollToEnd(list);
        // Each call scrolls to the end and waits until the loading dialog is gone, so each asks
        // for one more page.
        ListPages.scrollToEnd(list);
        assertEquals(5 + 1, list.getAdapter().getItemCount());

        ListPages.tap(list, 3); // the gallery 201
        Intent gallery = shadowOf(page).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), gallery.getComponent().getClassName());
        // The story is found through "POS"; a missing index reads as -1 and makes get throw.
        TagData.DataBean.NewsBean bean = gallery.<TagData.DataBean.NewsBean>getParcelableArrayListExtra("TagPhotoList")
                .get(gallery.getIntExtra("POS", -1));
        assertEquals("201", bean.getN_id());
        assertEquals("Summer", gallery.getStringExtra("key"));
    }
}
