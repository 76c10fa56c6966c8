package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import author_detail.AuthorData;

import com.ralrito.cosmopolitan.activity.AuthorDetailActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import testsupport.Feed;
import testsupport.ListPages;

/** The author page shows the author and a paged list of their stories; a row opens its story. */
@RunWith(RobolectricTestRunner.class)
public class AuthorPageTest {

    @Before
    public void setUp() {
        Feed.start();
    }

    @Test
    public void showsTheAuthorPagesThroughTheStoriesAndOpensOne() {
        // As the story page's author link opens it.
        Intent intent = new Intent().putExtra("position", 0).putExtra("id", "a1");
        AuthorDetailActivity page = Robolectric.buildActivity(AuthorDetailActivity.class, intent).setup().get();
        RecyclerView list = page.findViewById(R.id.author_recycler);
        Feed.await(() -> list.getAdapter() != null);
        assertEquals("Mira Castell", ((TextView) page.findViewById(R.id.name_of_author)).getText().toString());
        assertEquals("Fashion editor", ((TextView) page.findViewById(R.id.author_designation)).getText().toString());
        page.findViewById(R.id.insta_link).performClick();
        assertEquals("https://instagram.example/miracastell", shadowOf(page).getNextStartedActivity().getDataString());
        // Four stories a page, an ad row after the first and then after every fourth; the author
        // has six, so the list asks for pages 1 and 2 (empty) as it reaches its end.
        ListPages.scrollToEnd(list);
        ListPages.scrollToEnd(list);
        assertEquals(6 + 2, list.getAdapter().getItemCount());

        ListPages.tap(list, 6);
        Intent story = shadowOf(page).getNextStartedActivity();
        assertEquals(StoryDetailActivity.class.getName(), story.getComponent().getClassName());
        List<String> ids = new ArrayList<>();
        for (AuthorData.DataBean.NewsBean bean : story.<AuthorData.DataBean.NewsBean>getParcelableArrayListExtra("AuthorNewsList")) {
            ids.add(bean.getN_id());
        }
        assertEquals(Arrays.asList("101", "104", "106", "108", "110"), ids);
        assertEquals(4, story.getIntExtra("POS", -1));
    }
}
