/*
 * Opens the home or category tab through helpers of other tests, hands the showing fragment a
 * later page parsed with Gson, and checks where the adapter puts ad rows. news(n) builds the
 * page's story entries, fragment finds the fragment whose view holds the given list, and
 * adPositions lists the rows that are not stories.
 */
package fragments;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;

import categories.CategoryData;

import com.google.gson.Gson;
import com.ralrito.cosmopolitan.CategoryTabTest;
import com.ralrito.cosmopolitan.HomeTabTest;

import home.HomeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where the ad rows go when a later page joins the home top stories or a category list. */
@RunWith(RobolectricTestRunner.class)
public class AdRowsTest {

    /** A page of n stories, as the feed writes them. */
    private static String news(int n) {
        // Lenient JSON with unquoted keys and single quotes; ids run x0 to x(n-1), and n = 0 gives
        // "[]".
        StringBuilder out = new StringBuilder("[");
        for (int i = 0; i < n; i++) {
            out.append(i == 0 ? "" : ",").append("{n_id:'x").append(i).append("',n_type:'story',n_title:'Extra ").append(i)
                    .append("',n_short_desc:'',n_pcategory_name:'Extra',n_updated_datetime:'',n_author:{author_name:''}}");
        }
        return out.append("]").toString();
    }

    private static List<Integer> adPositions(RecyclerView.Adapter<?> rows) {
        List<Integer> ads = new ArrayList<>();
        for (int i = 0; i < rows.getItemCount(); i++) {
            // Takes row 0 to be a story, so any row of another view type counts as an ad; two ad
            // types are not told apart.
            if (rows.getItemViewType(i) != rows.getItemViewType(0)) {
                ads.add(i);
            }
        }
        return ads;
    }

    private static <F extends Fragment> F fragment(RecyclerView list, Class<F> type) {
        for (Fragment f : ((FragmentActivity) list.getContext()).getSupportFragmentManager().getFragments()) {
            // Matching on the list itself picks the one fragment showing it when several of that
            // type exist; none found throws AssertionError.
            if (type.isInstance(f) && f.getView() != null && f.getView().findViewById(list.getId()) == list) {
                return type.cast(f);
            }
        }
        throw new AssertionError(type.getSimpleName() + " not shown");
    }

    @Test
    public void laterHomePageOfFiveOrMoreTopStoriesGetsItsAdAfterItsFifth() {
        RecyclerView home = HomeTabTest.openHome();
        // The new page's stories join the rows of this section's adapter.
        RecyclerView.Adapter<?> top = HomeTabTest.section(home, 4).getAdapter();
        HomeData page = new Gson().fromJson("{data:[{label:'topstories',n_template_id:'vertical-image-category-text',news:"
                + news(6) + "}]}", HomeData.class);
        // Called directly, as the fragment would be when a later page arrives.
        fragment(home, HomeFragment.class).setHomeContent(page);
        // Page 0: story, ad, three stories; page 1: five stories, ad, one story.
        assertEquals(Arrays.asList(1, 10), adPositions(top));
        // Page 0 gives 5 rows with the ad at 1, and page 1 adds 7 with its ad at 5 + 5 = 10, so 5
        // + 7 = 12.
        assertEquals(12, top.getItemCount());
    }

    @Test
    public void categoryListGetsAnAdAfterItsFirstStoryThenEverySixthRow() {
        RecyclerView list = CategoryTabTest.openFashion();
        CategoryData page = new Gson().fromJson("{data:{title:'Fashion',news:" + news(10) + "}}", CategoryData.class);
        fragment(list, CategoryFragment.class).setCategoryContent(page);
        // Five rows from the feed (101, ad, 201, 104, 107), then ten more stories.
        assertEquals(Arrays.asList(1, 8, 14), adPositions(list.getAdapter()));
        // Ads fall at 1, 8 and 14, six positions apart after the first: 4 feed stories, 10 new
        // stories and 3 ads make 17.
        assertEquals(17, list.getAdapter().getItemCount());
    }
}
