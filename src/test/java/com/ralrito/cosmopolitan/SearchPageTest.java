/*
 * Drives the search screen through Robolectric. Each test builds SearchActivity from an intent
 * that carries the key under "searchkey". It then waits through Feed.await for the response to
 * show and checks the count label, the result list and the intents that taps start. Feed.start
 * runs before every test so each search has answers to receive.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ralrito.cosmopolitan.activity.SearchActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import search_detail.SearchData;
import testsupport.Feed;
import testsupport.ListPages;

/** The search page shows "N Results" and the matching stories, page by page. */
@RunWith(RobolectricTestRunner.class)
public class SearchPageTest {

    @Before
    public void setUp() {
        Feed.start();
    }

    /**
     * Builds and sets up the screen as if launched with the given key; an empty string is passed
     * through as it stands.
     */
    private static SearchActivity search(String key) {
        return Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchkey", key)).setup().get();
    }

    @Test
    public void showsResultsPagesThroughThemAndOpensAStory() {
        SearchActivity page = search("summer");
        RecyclerView list = page.findViewById(R.id.search_recycler);
        // Waits for the list's adapter to be attached, which the count and paging checks below
        // rely on.
        Feed.await(() -> list.getAdapter() != null);
        assertEquals("5 Results", ((TextView) page.findViewById(R.id.txt_total_news_count)).getText().toString());
        // Two scrolls to the end page through the results; afterwards the adapter holds one row
        // beyond the five results, 5 + 1 = 6.
        ListPages.scrollToEnd(list);
        ListPages.scrollToEnd(list);
        assertEquals(5 + 1, list.getAdapter().getItemCount());

        ListPages.tap(list, 5); // the last result, from page 1
        Intent story = shadowOf(page).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());
        List<String> ids = new ArrayList<>();
        // The started story screen receives only four ids, so adapter position 5 corresponds to
        // index 3 of that list, which is what POS carries.
        for (SearchData.DataBean.NewsBean bean : story.<SearchData.DataBean.NewsBean>getParcelableArrayListExtra("SearchNewsList")) {
            ids.add(bean.getN_id());
        }
        assertEquals(Arrays.asList("101", "102", "108", "109"), ids);
        assertEquals(3, story.getIntExtra("POS", -1));
    }

    @Test
    public void tappingTheKeyRunsANewSearch() {
        SearchActivity page = search("summer");
        // Waits for the first search's dialog to be dismissed before using the screen.
        Feed.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        page.findViewById(R.id.txt_intent).performClick();
        EditText field = page.findViewById(R.id.search_main_edit_text);
        assertEquals(View.VISIBLE, field.getVisibility());
        field.setText("denim");
        page.findViewById(R.id.img_magnify_search).performClick();
        // Searching again finishes this screen and starts a fresh one with the new key, so the
        // second search is checked on a newly built activity.
        assertTrue(page.isFinishing());
        Intent next = shadowOf(page).getNextStartedActivity();
        assertEquals("denim", next.getStringExtra("searchkey"));

        SearchActivity again = Robolectric.buildActivity(SearchActivity.class, next).setup().get();
        TextView count = again.findViewById(R.id.txt_total_news_count);
        Feed.await(() -> count.getText().toString().equals("2 Results"));
    }

    @Test
    public void anEmptyKeySendsNoRequestAndNoMatchShowsZeroResults() {
        SearchActivity empty = search("");
        // With an empty key no dialog is shown and no adapter is set; Robolectric resets its
        // dialog record between tests, so null here refers to this screen alone.
        assertNull(ShadowDialog.getLatestDialog());
        assertNull(((RecyclerView) empty.findViewById(R.id.search_recycler)).getAdapter());

        SearchActivity none = search("zzz");
        TextView count = none.findViewById(R.id.txt_total_news_count);
        // A key with no matches still completes and ends with the zero count.
        Feed.await(() -> count.getText().toString().equals("0 Results"));
    }
}
