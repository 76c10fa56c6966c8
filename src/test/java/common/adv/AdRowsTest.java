package common.adv;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import com.google.gson.Gson;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.AuthorDetailActivity;
import com.ralrito.cosmopolitan.activity.SearchActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Feed;
import testsupport.ListPages;

/**
 * Ad rows in the search and author lists: the slot-61 ad after the first item, then a slot-62 ad
 * whenever the list (ads counted) reaches 2 + a multiple of 5, the count going on across pages.
 */
@RunWith(RobolectricTestRunner.class)
public class AdRowsTest {

    @Before
    public void setUp() {
        Feed.start();
        GetAdvData.getInstance(null).setAdvConfig(new Gson().fromJson(
                "{data: [{slot: '61', unit_id: 'A61'}, {slot: '62', unit_id: 'A62'}]}", AdvConfigResponse.class));
    }

    @After
    public void tearDown() {
        GetAdvData.getInstance(null).setAdvConfig(null);
    }

    /** The list's rows after every page has arrived: "n" for a story, else the ad unit. */
    private static String rows(RecyclerView list, int pages) {
        Feed.await(() -> list.getAdapter() != null);
        for (int i = 0; i < pages; i++) {
            ListPages.scrollToEnd(list);
        }
        List<String> rows = new ArrayList<>();
        for (ADVBase row : ((ADVBaseAdapter<?, ?>) list.getAdapter()).list) {
            rows.add(row.isAdv() ? row.getAdvId() : "n");
        }
        return String.join(",", rows);
    }

    @Test
    public void searchListOfThreePages() {
        // "e" matches all twelve stories: pages of 4, 4 and 4.
        SearchActivity page = Robolectric.buildActivity(SearchActivity.class, new Intent().putExtra("searchkey", "e")).setup().get();
        assertEquals("n,A61,n,n,n,n,n,A62,n,n,n,n,A62,n,n", rows(page.findViewById(R.id.search_recycler), 3));
    }

    @Test
    public void authorListOfTwoPages() {
        Intent intent = new Intent().putExtra("position", 0).putExtra("id", "a1");
        AuthorDetailActivity page = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();
        assertEquals("n,A61,n,n,n,n,n,A62", rows(page.findViewById(R.id.author_recycler), 2));
    }
}
