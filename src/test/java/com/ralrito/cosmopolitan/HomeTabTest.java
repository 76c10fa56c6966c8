/*
 * Opens the home tab and checks its five section rows, each holding a child list. It lays the
 * outer list and a chosen section out at large fixed sizes and reads ids from the laid-out
 * children. Paging is checked by scrolling to the bottom until the last section has grown, then
 * scrolling back to the top. Other tests feed pages to HomeFragment directly, check that rebound
 * rows hide a missing author name, and check that rebuilding the view keeps the sections.
 * openHome, section and rows are shared with other tests.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.Gson;
import com.ralrito.cosmopolitan.activity.CosmopolitanMainActivity;

import fragments.HomeFragment;

import home.HomeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import network.RestClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Feed;
import testsupport.ListPages;
import testsupport.Trays;

/** The home tab's sections with their ad rows, paging, and a tap opening a story. */
@RunWith(RobolectricTestRunner.class)
public class HomeTabTest {

    /** The section's list as ids, "ad" for an ad row; reads what the child list has laid out. */
    static String rows(RecyclerView section) {
        // Tries the three title views in turn, and a child with none counts as an ad. Only the
        // first word of a title is kept, so "Ten Summer Dresses to Wear Now" gives "Ten".
        StringBuilder out = new StringBuilder();
        for (int i = 0; i < section.getChildCount(); i++) {
            TextView title = section.getChildAt(i).findViewById(R.id.news_title);
            if (title == null) {
                title = section.getChildAt(i).findViewById(R.id.title_news);
            }
            if (title == null) {
                title = section.getChildAt(i).findViewById(R.id.image_caption);
            }
            out.append(out.length() == 0 ? "" : ",").append(title == null ? "ad" : title.getText().toString().split(" ")[0]);
        }
        return out.toString();
    }

    /** The row's section list, with every section laid out at full height. */
    public static RecyclerView section(RecyclerView home, int row) {
        // 320 px wide and 100000 px tall, so every section row is created and
        // findViewHolderForAdapterPosition does not return null.
        home.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        home.layout(0, 0, 320, 100000);
        RecyclerView section = home.findViewHolderForAdapterPosition(row).itemView.findViewById(R.id.rvChild);
        // 100000 px each way, so all of the child list's items are laid out as children, which is
        // what rows reads.
        section.measure(View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(100000, View.MeasureSpec.EXACTLY));
        section.layout(0, 0, 100000, 100000);
        return section;
    }

    public static RecyclerView openHome() {
        Feed.start();
        CosmopolitanMainActivity main = Robolectric.buildActivity(CosmopolitanMainActivity.class).setup().get();
        RecyclerView[] home = new RecyclerView[1];
        // Assigns and tests in one expression; the list must exist and must have laid out at least
        // one row.
        Feed.await(() -> (home[0] = main.findViewById(R.id.root_recycler_view)) != null && home[0].getChildCount() > 0);
        return home[0];
    }

    @Test
    public void sectionsShowWithAdRowsPagingAppendsTopStoriesAndATapOpensTheStoryWithItsList() {
        RecyclerView home = openHome();
        CosmopolitanMainActivity main = (CosmopolitanMainActivity) home.getContext();
        // Scrolled to the bottom, each page's top stories are appended until a page comes empty.
        Feed.await(() -> {
            // Each poll scrolls 3000 px further. The last laid-out row is the top-stories section,
            // which must reach 4 + 1 + 4 + 4 = 13 items, the ad row included.
            home.scrollBy(0, 3000);
            View last = home.getChildAt(home.getChildCount() - 1);
            return ((RecyclerView) last.findViewById(R.id.rvChild)).getAdapter().getItemCount() == 4 + 1 + 4 + 4;
        });
        // Back to the top, then the main looper is idled so pending layout runs before the
        // sections are read.
        home.scrollBy(0, -100000);
        shadowOf(main.getMainLooper()).idle();

        assertEquals(5, home.getAdapter().getItemCount());
        // Ad rows sit at a different place in each section: none in section 0, first in section 1
        // and third in section 2.
        assertEquals("Ten,Street,Five,Packing", rows(section(home, 0)));
        assertEquals("ad,How,Red,Simple", rows(section(home, 1)));
        assertEquals("The,Summer,ad,Capsule", rows(section(home, 2)));
        assertEquals("A,The,Five", rows(section(home, 3)));
        RecyclerView top = section(home, 4);
        // The section title lives in the row view that holds the child list, not in the child list
        // itself.
        assertEquals("Top Stories", ((TextView) ((ViewGroup) top.getParent()).findViewById(R.id.tv_title)).getText().toString());
        assertEquals("Ten,ad,The,Street,A,How,Five,Simple,Red,The,Summer,Packing,Capsule", rows(top));

        // "Five Hair Trends", from the second page of top stories.
        ((ViewGroup) top.getChildAt(6)).getChildAt(0).performClick();
        // POS indexes into the passed top-stories list, so the tapped id is found through POS and
        // not through row index 6, which counts the ad.
        Intent story = shadowOf(main).getNextStartedActivity();
        assertEquals(main.getPackageName() + ".activity.StoryDetailActivity", story.getComponent().getClassName());
        assertEquals("hometop", story.getStringExtra("From"));
        List<HomeData.DataBean.NewsBean> list = story.getParcelableArrayListExtra("HomeTopNewsList");
        assertEquals("105", list.get(story.getIntExtra("POS", -1)).getN_id());
        List<String> ids = new ArrayList<>();
        list.forEach(n -> ids.add(n.getN_id()));
        // Only membership is checked, so the order and any further ids are left open.
        assertTrue(ids.containsAll(Arrays.asList("101", "104", "105", "110")));
    }

    @Test
    public void rowReusedForAStoryWithoutAnAuthorNameHidesThePreviousName() {
        RecyclerView home = openHome();
        // 102 names no author; the rows bound before it showed 108's and 101's author.
        View picks = ListPages.recycled(section(home, 2), 1, 0);
        // Each pair binds a holder first to a row that has an author and then to 102's row, which
        // must hide the name.
        View top = ListPages.recycled(section(home, 4), 0, 2);
        assertEquals(View.GONE, picks.findViewById(R.id.author_name).getVisibility());
        assertEquals(View.GONE, top.findViewById(R.id.author_name).getVisibility());
    }

    static HomeFragment homeFragment(RecyclerView home) {
        // The first HomeFragment among the activity's fragments; get throws if there is none.
        return (HomeFragment) ((CosmopolitanMainActivity) home.getContext()).getSupportFragmentManager().getFragments().stream()
                .filter(f -> f instanceof HomeFragment).findFirst().get();
    }

    @Test
    public void aLaterPageWithoutTopStoriesAddsNone() {
        RecyclerView home = openHome();
        HomeFragment f = homeFragment(home);
        // Feeds page 1, fetched through StoryDetailTest.fetch, then a page whose data list is
        // empty.
        f.setHomeContent(StoryDetailTest.<HomeData>fetch(c -> RestClient.getInstance().getHomeContent("1", c)));
        f.setHomeContent(new Gson().fromJson("{\"data\":[]}", HomeData.class));
        // Page 0's four, the ad and page 1's four; the empty page must add nothing.
        assertEquals(4 + 1 + 4, section(home, 4).getAdapter().getItemCount());
    }

    @Test
    public void homeViewBuiltAgainShowsTheSections() {
        HomeFragment f = homeFragment(openHome());
        // After the views are rebuilt, the new list must again get an adapter with all five
        // sections.
        Trays.viewsBuiltAgain(f.getActivity());
        assertEquals(5, ((RecyclerView) f.getView().findViewById(R.id.root_recycler_view)).getAdapter().getItemCount());
    }
}
