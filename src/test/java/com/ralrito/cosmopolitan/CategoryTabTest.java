/*
 * Opens the main screen, switches to the Fashion tab and finds that tab's fragment list. It then
 * checks the list's rows, the paging that follows a scroll, and the extras a tap puts on the
 * detail intent. It also checks a reused row holder and the row's popup menu. openFashion is
 * public and static so other tests can reuse the opened list. Taps go through ListPages, and the
 * started intent is read from the activity's shadow.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.PopupWindow;

import categories.CategoryData;

import com.ralrito.cosmopolitan.activity.CosmopolitanMainActivity;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import testsupport.Feed;
import testsupport.ListPages;

/** A category tab's list with its ad row, paging, taps and the row's tray menu. */
@RunWith(RobolectricTestRunner.class)
public class CategoryTabTest {

    /** Opens the main screen on the Fashion tab and returns that tab's list once it shows. */
    public static RecyclerView openFashion() {
        Feed.start();
        CosmopolitanMainActivity main = Robolectric.buildActivity(CosmopolitanMainActivity.class).setup().get();
        TabLayout tabs = main.findViewById(R.id.tab_strip);
        // Four tabs must exist before index 1, Fashion, can be selected.
        Feed.await(() -> tabs.getTabCount() == 4);
        tabs.getTabAt(1).select();
        RecyclerView[] list = new RecyclerView[1];
        Feed.await(() -> {
            // Scanned on every poll until a fragment that has a view and a CategoryType of
            // "Fashion" has a list with an adapter; fragments without arguments are skipped by the
            // null check.
            for (Fragment f : main.getSupportFragmentManager().getFragments()) {
                if (f.getView() != null && "Fashion".equals(f.getArguments() == null ? null : f.getArguments().getString("CategoryType"))) {
                    list[0] = f.getView().findViewById(R.id.category_recycler_view);
                }
            }
            return list[0] != null && list[0].getAdapter() != null;
        });
        return list[0];
    }

    private static Intent tap(RecyclerView list, int position) {
        ListPages.tap(list, position);
        // The list's context is the main activity, whose shadow records the intent that the tap
        // started.
        return shadowOf((CosmopolitanMainActivity) list.getContext()).getNextStartedActivity();
    }

    private static List<String> ids(Intent detail, String key) {
        List<String> ids = new ArrayList<>();
        // Reads the parcelable list stored under key and keeps only the ids, in order.
        detail.<CategoryData.DataBean.NewsBean>getParcelableArrayListExtra(key).forEach(n -> ids.add(n.getN_id()));
        return ids;
    }

    @Test
    public void listShowsWithAdRowPagesToTheEndAndATapOpensTheStoryOrGallery() {
        RecyclerView list = openFashion();
        RecyclerView.Adapter<?> rows = list.getAdapter();
        // 101, ad, 201, 104, 107; then page 1 brings 110 and page 2 comes empty.
        assertEquals(5, rows.getItemCount());
        // Row 1 is the ad, so its view type must differ from that of the story row at 0.
        assertTrue(rows.getItemViewType(1) != rows.getItemViewType(0));
        // Scrolls 500 px on each poll until page 1's item brings the count to 6.
        Feed.await(() -> {
            if (rows.getItemCount() == 6) {
                return true;
            }
            list.scrollBy(0, 500);
            return false;
        });
        // One more scroll past the end must show a dialog, which must then close with no rows
        // added, since page 2 is empty.
        list.scrollBy(0, 500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        Feed.await(() -> !ShadowDialog.getLatestDialog().isShowing());
        assertEquals(6, rows.getItemCount());

        // Row 5 is 110. The list passed on holds stories only (101, 104, 107, 110), so POS is 3,
        // not the row index 5.
        Intent story = tap(list, 5);
        assertEquals(list.getContext().getPackageName() + ".activity.StoryDetailActivity", story.getComponent().getClassName());
        assertEquals("category", story.getStringExtra("From"));
        assertEquals("Fashion", story.getStringExtra("TITLE"));
        assertEquals(java.util.Arrays.asList("101", "104", "107", "110"), ids(story, "NewsList"));
        assertEquals(3, story.getIntExtra("POS", -1));

        // Row 2 is gallery 201; a gallery tap passes a list holding only the galleries, which here
        // is just 201.
        Intent gallery = tap(list, 2);
        assertEquals(list.getContext().getPackageName() + ".activity.PhotoDetailActivity", gallery.getComponent().getClassName());
        assertEquals(java.util.Collections.singletonList("201"), ids(gallery, "PhotoList"));
    }

    @Test
    public void rowReusedForAStoryWithoutAnAuthorNameHidesThePreviousName() {
        // 101 is by Mira Castell, 107 names no author.
        View row = ListPages.recycled(openFashion(), 0, 4);
        // A name left visible from 101's bind would fail here; the view must be GONE, not just
        // empty.
        assertEquals(View.GONE, row.findViewById(R.id.author_name).getVisibility());
    }

    @Test
    public void rowTrayMenuOpensWithItsFourActions() {
        RecyclerView list = openFashion();
        // The holder at position 0 exists because openFashion waited for an adapter-backed list.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.menu_icon).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        // The popup's content holds a RecyclerView of actions, and a story row's tray has four of
        // them.
        assertEquals(4, ((RecyclerView) popup.getContentView().findViewById(R.id.parentRecycler)).getAdapter().getItemCount());
    }
}
