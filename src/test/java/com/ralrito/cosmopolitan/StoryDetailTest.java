/*
 * Exercises the story detail screen with Robolectric. Helpers fetch list data through RestClient
 * and start StoryDetailActivity with the extras a list adapter sends. They then drive its
 * ViewPager pages, top bar, tray popup and dialogs. A page counts as shown once both WebViews hold
 * its body and a finished load has been reported, because the body is split at the in-article ad
 * marker across the two views. Tests check headers, short-code embeds, text size, bookmarks,
 * offline saves, paging that appends the next list page to the shared list, and the interstitial
 * overlay count kept in GlobalVar.
 */
package com.ralrito.cosmopolitan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.TextView;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;

import adapter.DetailsPagerAdapter;

import author_detail.AuthorData;

import callback.CosmopolitanCallBack;

import categories.CategoryData;

import com.adroitandroid.chipcloud.ChipCloud;
import com.ralrito.cosmopolitan.activity.AuthorDetailActivity;
import com.ralrito.cosmopolitan.activity.CommentsActvity;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;
import com.ralrito.cosmopolitan.activity.TagActivity;

import common.CommonResponse;

import db.DBManager;
import db.STORY;

import fragments.StoryDetailFragment;

import home.HomeData;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import network.ErrorCodes;
import network.RestClient;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import search_detail.SearchData;

import story_detail.StoryData;

import tag.TagData;

import testsupport.Feed;
import testsupport.ListPages;
import testsupport.Trays;

import utils.GlobalVar;

/** A story opened from a list, with its page, top bar, tray, links and paging. */
@RunWith(RobolectricTestRunner.class)
public class StoryDetailTest {

    @Before
    public void setUp() {
        Feed.start();
    }

    /** Answers one of RestClient's calls from the feed stand-in. */
    static <T extends CommonResponse> T fetch(Consumer<CosmopolitanCallBack<T>> call) {
        // The callback may run on a later turn, so the result is held in an AtomicReference and
        // read after the wait.
        AtomicReference<T> got = new AtomicReference<>();
        call.accept(new CosmopolitanCallBack<T>() {
            @Override
            public void onFailure(String message, ErrorCodes codes) {
                // A failure throws straight away with the client's message, failing the test.
                throw new AssertionError(message);
            }

            @Override
            public void onSuccess(T data) {
                got.set(data);
            }
        });
        // Returns only once a non-null result has arrived; a success with null data would keep the
        // wait going.
        Feed.await(() -> got.get() != null);
        return got.get();
    }

    static ArrayList<CategoryData.DataBean.NewsBean> fashionStories() {
        ArrayList<CategoryData.DataBean.NewsBean> stories = new ArrayList<>();
        // Fetches listing page "0" of Fashion and keeps only items whose n_type is "story".
        for (CategoryData.DataBean.NewsBean n : StoryDetailTest.<CategoryData>fetch(c -> RestClient.getInstance().getListingContent("Fashion", "0", c)).getData().getNews()) {
            if (n.getN_type().equals("story")) {
                stories.add(n);
            }
        }
        return stories;
    }

    /** Starts the screen as the list adapters do: "From", the list under its key, "POS". */
    static StoryDetailActivity open(String from, String key, ArrayList<? extends Parcelable> list, int pos) {
        // POS picks the page shown first, and From names the source, which goes with the key the
        // list is stored under.
        Bundle b = new Bundle();
        b.putInt("POS", pos);
        b.putString("TITLE", "Fashion");
        b.putString("From", from);
        b.putString("type", "story");
        b.putString("Category", "Fashion");
        // The list goes under the key the given source uses, for example "NewsList" for
        // "category".
        b.putParcelableArrayList(key, list);
        return Robolectric.buildActivity(StoryDetailActivity.class, new Intent().putExtras(b)).setup().get();
    }

    static ViewPager pager(StoryDetailActivity a) {
        return a.findViewById(R.id.story_pager);
    }

    static StoryDetailFragment page(StoryDetailActivity a, int i) {
        // Reads the fragment for position i straight from the pager adapter rather than from the
        // fragment manager.
        return (StoryDetailFragment) ((DetailsPagerAdapter) pager(a).getAdapter()).getItem(i);
    }

    static String html(StoryDetailFragment f, int webView) {
        WebView w = f.getView().findViewById(webView);
        // Returns "" when the WebView has not yet been given data, so contains checks can run
        // while waiting.
        return shadowOf(w).getLastLoadDataWithBaseURL() == null ? "" : shadowOf(w).getLastLoadDataWithBaseURL().data;
    }

    static String text(StoryDetailFragment f, int id) {
        return ((TextView) f.getView().findViewById(id)).getText().toString();
    }

    /** Waits until the page's body is in both WebViews, then reports it loaded as a WebView engine would. */
    static StoryDetailFragment loaded(StoryDetailActivity a, int i) {
        // The closing body tag in the second WebView means both halves of the body have been
        // rendered.
        Feed.await(() -> page(a, i).getView() != null && html(page(a, i), R.id.web_view_2).contains("</body>"));
        WebView w = page(a, i).getView().findViewById(R.id.web_view_1);
        // The shadow WebView loads nothing itself, so progress 100 is reported by hand to run what
        // the screen does once a load finishes.
        shadowOf(w).getWebChromeClient().onProgressChanged(w, 100);
        return page(a, i);
    }

    static void swipe(StoryDetailActivity a, int i) {
        // Jumps without smooth scrolling, then idles so work posted by the page change has run.
        pager(a).setCurrentItem(i, false);
        shadowOf(a.getMainLooper()).idle();
    }

    static View click(View v) {
        ListPages.click(v);
        // Idles the main looper so work posted by the click handler has run when this returns.
        shadowOf(v.getContext().getMainLooper()).idle();
        return v;
    }

    /** Taps row i of the tray popup that the top bar's tray button opened. */
    static void tray(StoryDetailActivity a, int row) {
        click(a.findViewById(R.id.img_more));
        PopupWindow popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        if (!popup.isShowing()) {
            // After a row has closed the tray, the first tap only resets it.
            click(a.findViewById(R.id.img_more));
            popup = shadowOf(a.getApplication()).getLatestPopupWindow();
        }
        RecyclerView rows = popup.getContentView().findViewById(R.id.parentRecycler);
        // Creates and binds a holder for the row by hand instead of relying on the popup's list
        // being laid out, then clicks its item view.
        RecyclerView.ViewHolder h = rows.getAdapter().createViewHolder(rows, rows.getAdapter().getItemViewType(row));
        rows.getAdapter().bindViewHolder(h, row);
        click(h.itemView);
    }

    @Test
    public void storyFromAListShowsItsHeaderBodySplitAtTheAdMarkerTagsAndMore() {
        // Opens the first Fashion story as the category list would.
        StoryDetailActivity a = open("category", "NewsList", fashionStories(), 0);
        StoryDetailFragment f = loaded(a, 0);
        assertEquals("Fashion", ((TextView) a.findViewById(R.id.txt_heading)).getText().toString());
        assertEquals("Ten Summer Dresses to Wear Now", text(f, R.id.news_txt_title));
        assertEquals("By Mira Castell", text(f, R.id.txt_author));
        assertEquals("2024-05-12 09:30:00", text(f, R.id.news_txt_titleDate));
        // The first half stops before the marker: it holds the first paragraph closed by the font
        // tag and none of the second paragraph.
        assertTrue(html(f, R.id.web_view_1).contains("<p>Warm days call for light fabrics.</p></font>"));
        assertFalse(html(f, R.id.web_view_1).contains("bold print"));
        assertTrue(html(f, R.id.web_view_2).contains("<p>Pick one bold print and keep the rest simple.</p></font>"));
        ChipCloud chips = f.getView().findViewById(R.id.chip_cloud);
        // Upper-casing makes the check independent of how the chip cases its text.
        assertEquals("SUMMER", ((TextView) chips.getChildAt(0)).getText().toString().toUpperCase());
        RecyclerView more = f.getView().findViewById(R.id.news_recycler);
        // The related stories list under the body holds four entries.
        assertEquals(4, more.getAdapter().getItemCount());
        // The content scroll view is visible once the load has been reported finished.
        assertEquals(View.VISIBLE, f.getView().findViewById(R.id.scroll).getVisibility());
    }

    /** One item of the given list type for story 101, filled through its own setters. */
    static <T extends Parcelable> ArrayList<T> one(Class<T> type) {
        try {
            // The type needs a public no-argument constructor; reflective failures are wrapped in
            // IllegalStateException.
            T bean = type.newInstance();
            String[][] fields = {{"setN_id", "101"}, {"setN_type", "story"}, {"setN_pcategory_name", "Fashion"}, {"setN_title", "Ten Summer Dresses to Wear Now"},
                    {"setStory_id", "101"}, {"setCategoryname", "Fashion"}, {"setTitle", "Ten Summer Dresses to Wear Now"}};
            for (String[] f : fields) {
                try {
                    // Setters the type lacks are skipped, so one table fills the id, type,
                    // category and title fields whichever names the type uses.
                    type.getMethod(f[0], String.class).invoke(bean, f[1]);
                } catch (NoSuchMethodException absent) {
                    // not a field of this type
                }
            }
            ArrayList<T> l = new ArrayList<>();
            l.add(bean);
            return l;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    @Test
    public void eachSourceOpensTheStoryFromTheListItsAdapterSends() {
        // Each row gives the From value, the extra key and the bean type that source's adapter
        // sends.
        Object[][] sources = {{"more", "MoreList", StoryData.MoreBean.class}, {"author", "AuthorNewsList", AuthorData.DataBean.NewsBean.class},
                {"category", "NewsList", CategoryData.DataBean.NewsBean.class}, {"search", "SearchNewsList", SearchData.DataBean.NewsBean.class},
                {"home", "HomeNewsList", HomeData.DataBean.NewsBean.class}, {"homemust", "HomeMustNewsList", HomeData.DataBean.NewsBean.class},
                {"hometop", "HomeTopNewsList", HomeData.DataBean.NewsBean.class}, {"homefeature", "HomeFeatureNewsList", HomeData.DataBean.NewsBean.class},
                {"tag", "TagNewsList", TagData.DataBean.NewsBean.class}, {"bookmarknews", "BookmarkNewsList", STORY.class},
                {"mNotification", "NotificationList", CategoryData.DataBean.NewsBean.class}};
        for (Object[] src : sources) {
            // One item gives a single page, and every bean type must yield the same category title
            // and story title.
            StoryDetailActivity a = open((String) src[0], (String) src[1], one((Class<? extends Parcelable>) src[2]), 0);
            assertEquals(src[0].toString(), 1, pager(a).getAdapter().getCount());
            assertEquals(src[0].toString(), "Fashion", page(a, 0).mTitle);
            assertEquals(src[0].toString(), "Ten Summer Dresses to Wear Now", text(loaded(a, 0), R.id.news_txt_title));
        }
    }

    @Test
    public void aStoryThatFailsToLoadTellsSoAndLeavesNoProgressDialogUp() {
        // With the network off, the story request fails.
        Trays.networkOff();
        open("category", "NewsList", one(CategoryData.DataBean.NewsBean.class), 0);
        // The failure is reported by a toast asking the user to check their internet settings.
        Feed.await(() -> "Please check your internet settings".equals(ShadowToast.getTextOfLatestToast()));
        // Every dialog shown during the attempt, including any progress dialog, must have been
        // dismissed.
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress dialog stays up", d.isShowing());
        }
    }

    @Test
    public void swipingToTheSecondToLastStoryFetchesTheNextPageWhoseStoriesCanBeSwipedTo() {
        ArrayList<HomeData.DataBean.NewsBean> stories = new ArrayList<>();
        // Builds the list from the first section of home page 0, keeping only stories.
        for (HomeData.DataBean.NewsBean n : StoryDetailTest.<HomeData>fetch(c -> RestClient.getInstance().getHomeContent("0", c)).getData().get(0).getNews()) {
            if (n.getN_type().equals("story")) {
                stories.add(n);
            }
        }
        StoryDetailActivity a = open("home", "HomeNewsList", stories, 0);
        loaded(a, 0);
        // The neighbour's story arrives before the swipe, so only the last page's arrival pages.
        loaded(a, 1);
        swipe(a, 1);
        assertEquals("Five Hair Trends We Love", text(loaded(a, 1), R.id.news_txt_title));
        // The last page's story arrives while the second-to-last shows: it asks for home page 1,
        // whose top stories join the list the screen shares with its pages.
        loaded(a, 2);
        // The stories list is the same object the screen appends to, so its growth to six shows
        // that the next page has arrived.
        Feed.await(() -> stories.size() == 6);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            assertFalse("a progress dialog stays up", d.isShowing());
        }
        swipe(a, 2);
        // After the swipe to page 2, the pager reports all six pages.
        assertEquals(6, pager(a).getAdapter().getCount());
        swipe(a, 3);
        assertEquals(3, pager(a).getCurrentItem());
        assertEquals("How to Style Denim for Every Occasion", text(loaded(a, 3), R.id.news_txt_title));
        // Page 5 is the last of the appended stories.
        swipe(a, 5);
        assertEquals("Simple Wellness Habits for Busy Days", text(loaded(a, 5), R.id.news_txt_title));
    }

    @Test
    public void swipingAnAuthorsStoriesFetchesThatAuthorsNextPage() {
        ArrayList<AuthorData.DataBean.NewsBean> stories = new ArrayList<>();
        // Stories of author a1 from page 0 of that author's list, keeping only stories.
        for (AuthorData.DataBean.NewsBean n : StoryDetailTest.<AuthorData>fetch(c -> RestClient.getInstance().getAuthorContent("a1", "0", c)).getData().getNews()) {
            if (n.getN_type().equals("story")) {
                stories.add(n);
            }
        }
        StoryDetailActivity a = open("author", "AuthorNewsList", stories, 0);
        loaded(a, 0);
        loaded(a, 1);
        swipe(a, 1);
        loaded(a, 2);
        // The list grows to five, its fifth item coming from the author's next page.
        Feed.await(() -> stories.size() == 5);
        assertEquals("Capsule Wardrobe Basics", stories.get(4).getN_title());
    }

    @Test
    public void topBarSharesTheStoryOpensTheTrayAndGoesBack() {
        StoryDetailActivity a = open("category", "NewsList", fashionStories(), 0);
        loaded(a, 0);
        click(a.findViewById(R.id.img_share));
        // The share dialog fragment is added under the empty tag; its arguments carry the story
        // title and share URL.
        Bundle share = a.getFragmentManager().findFragmentByTag("").getArguments();
        assertEquals("Ten Summer Dresses to Wear Now", share.getString("text"));
        assertEquals("https://magazine.example/fashion/101", share.getString("url"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());

        click(a.findViewById(R.id.img_more));
        PopupWindow tray = shadowOf(a.getApplication()).getLatestPopupWindow();
        assertTrue(tray.isShowing());
        // The tray lists four rows, used below as 0 comments, 1 bookmark, 2 save offline and 3
        // text size.
        assertEquals(4, ((RecyclerView) tray.getContentView().findViewById(R.id.parentRecycler)).getAdapter().getItemCount());
        // Dismissed here so the tray helper starts from a closed popup.
        tray.dismiss();

        tray(a, 0);
        assertEquals(CommentsActvity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Row 1 toggles the bookmark: the first tap stores the story and the second removes it.
        tray(a, 1);
        assertEquals("Ten Summer Dresses to Wear Now", DBManager.getInstance(a).getOldStoryList("101").getTitle());
        tray(a, 1);
        assertEquals(null, DBManager.getInstance(a).getOldStoryList("101"));
        tray(a, 2);
        // Saving offline completes on a later turn, so the test waits for the row to appear.
        Feed.await(() -> DBDownloadManager.getInstance(a).getOldStoryList("101") != null);
        // The stored body still contains the ad marker, so the copy is kept unsplit.
        assertTrue(DBDownloadManager.getInstance(a).getOldStoryList("101").getDesc_withhtml().contains("<In-Article-AD></In-Article-AD>"));
        // Removes the saved row again.
        DBDownloadManager.getInstance(a).deleteStory(null, "101");

        // After moving to page 1, the share URL follows the shown story, here 104.
        swipe(a, 1);
        click(a.findViewById(R.id.img_share));
        assertEquals("https://magazine.example/fashion/104", a.getFragmentManager().findFragmentByTag("").getArguments().getString("url"));
        click(a.findViewById(R.id.img_back));
        assertTrue(a.isFinishing());
    }

    /** Picks a size in the tray's text-size dialog. */
    static void textSize(StoryDetailActivity a, String size) {
        tray(a, 3);
        // Row 3 opens a dialog whose radio buttons are tagged with their size names.
        RadioGroup sizes = ShadowDialog.getLatestDialog().findViewById(R.id.text_size_group);
        click(sizes.findViewWithTag(size));
    }

    @Test
    public void textSizeChoiceRerendersBothHalvesOfTheBody() {
        StoryDetailActivity a = open("category", "NewsList", fashionStories(), 0);
        StoryDetailFragment f = loaded(a, 0);
        // Each choice maps to a font size, large 5, small 1 and medium 3, so the sequence changes
        // the size both up and down.
        String[][] choices = {{"large", "5"}, {"small", "1"}, {"medium", "3"}};
        for (String[] c : choices) {
            textSize(a, c[0]);
            // Both halves must be rendered again with the new font size wrapped around their first
            // paragraph.
            assertTrue(c[0], html(f, R.id.web_view_1).contains("<font size=" + c[1] + "><p>Warm days"));
            assertTrue(c[0], html(f, R.id.web_view_2).contains("<font size=" + c[1] + "><p>Pick one bold print"));
        }
    }

    @Test
    public void textSizeKeepsTheSocialEmbedsAndTheirScripts() {
        ArrayList<CategoryData.DataBean.NewsBean> l = one(CategoryData.DataBean.NewsBean.class);
        // Story 102's body contains a social short code.
        l.get(0).setN_id("102");
        StoryDetailActivity a = open("category", "NewsList", l, 0);
        StoryDetailFragment f = loaded(a, 0);
        textSize(a, "large");
        String body = html(f, R.id.web_view_2);
        // Re-rendering at the new size must keep the widget script and the embed markup along with
        // the size.
        assertTrue(body, body.contains("widgets.js") && body.contains("<font size=5>") && body.contains("<blockquote class=\"twitter-embed\">"));
    }

    @Test
    public void commentsPageAndSmileyFeedbackOpenForTheStory() {
        Trays.wifiOnly();
        StoryDetailActivity a = open("category", "NewsList", fashionStories(), 0);
        StoryDetailFragment f = loaded(a, 0);
        tray(a, 0);
        assertEquals(CommentsActvity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // The comment circle on the page starts the same comments screen as tray row 0.
        click(f.getView().findViewById(R.id.img_circle_comment));
        Intent comments = shadowOf(a).getNextStartedActivity();
        assertEquals(CommentsActvity.class.getName(), comments.getComponent().getClassName());
        CommentsActvity c = Robolectric.buildActivity(CommentsActvity.class, comments).setup().get();
        String url = shadowOf((WebView) c.findViewById(R.id.webview)).getLastLoadedUrl();
        // The comments page address carries the story id, the title percent-encoded with %20 for
        // spaces, and the encoded share URL.
        assertTrue(url, url.contains("&id=101&title=Ten%20Summer%20Dresses%20to%20Wear%20Now&url=https%3A%2F%2Fmagazine.example%2Ffashion%2F101"));

        click(f.getView().findViewById(R.id.smile_circle));
        // The smiley opens a feedback fragment under the empty tag with the story id and title.
        Bundle feedback = a.getFragmentManager().findFragmentByTag("").getArguments();
        assertEquals("101", feedback.getString("id"));
        assertEquals("Ten Summer Dresses to Wear Now", feedback.getString("title"));
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void tagChipAuthorLineAndMoreItemsOpenTheirScreens() {
        StoryDetailActivity a = open("category", "NewsList", fashionStories(), 0);
        StoryDetailFragment f = loaded(a, 0);
        // The first chip starts the tag screen with the tag as given in the data, "Summer", not
        // upper-cased.
        click(((ChipCloud) f.getView().findViewById(R.id.chip_cloud)).getChildAt(0));
        Intent tag = shadowOf(a).getNextStartedActivity();
        assertEquals(TagActivity.class.getName(), tag.getComponent().getClassName());
        assertEquals("Summer", tag.getStringExtra("tagkey"));

        // The author line starts the author screen with the author's id.
        click(f.getView().findViewById(R.id.txt_author));
        Intent author = shadowOf(a).getNextStartedActivity();
        assertEquals(AuthorDetailActivity.class.getName(), author.getComponent().getClassName());
        assertEquals("a1", author.getStringExtra("id"));

        RecyclerView more = f.getView().findViewById(R.id.news_recycler);
        // Layout is needed so the list binds rows for findViewHolderForAdapterPosition.
        more.measure(0, 0);
        more.layout(0, 0, 600, 4000);
        // Row 0 is a gallery item; it opens the photo screen, which shows three pages once its
        // data loads.
        click(more.findViewHolderForAdapterPosition(0).itemView);
        Intent gallery = shadowOf(a).getNextStartedActivity();
        assertEquals(PhotoDetailActivity.class.getName(), gallery.getComponent().getClassName());
        PhotoDetailActivity p = Robolectric.buildActivity(PhotoDetailActivity.class, gallery).setup().get();
        Feed.await(() -> ((ViewPager) p.findViewById(R.id.story_pager)).getAdapter() != null);
        assertEquals(3, ((ViewPager) p.findViewById(R.id.story_pager)).getAdapter().getCount());

        // Row 1 is a story and opens a new story screen, checked after its own load.
        click(more.findViewHolderForAdapterPosition(1).itemView);
        Intent story = shadowOf(a).getNextStartedActivity();
        StoryDetailActivity next = Robolectric.buildActivity(StoryDetailActivity.class, story).setup().get();
        assertEquals("How to Style Denim for Every Occasion", text(loaded(next, 0), R.id.news_txt_title));
    }

    @Test
    public void socialShortCodeShowsTheEmbedFromTheSocialApi() {
        ArrayList<CategoryData.DataBean.NewsBean> l = one(CategoryData.DataBean.NewsBean.class);
        l.get(0).setN_id("102");
        StoryDetailFragment f = loaded(open("category", "NewsList", l, 0), 0);
        String body = html(f, R.id.web_view_2);
        // The short code in story 102 is replaced by an embed placed directly after the paragraph
        // before it.
        assertTrue(body, body.contains("<p>Our editor shared her list:</p><blockquote class=\"twitter-embed\"><a href=\"https://twitter.example/status/1\">"));
        // No trace of the short code may remain, neither its closing bracket nor upper-case text.
        assertFalse(body, body.contains("twitter]") || body.contains("TWITTER"));
    }

    @Test
    public void everyShortCodeKindIsReplacedInPlaceByItsEmbed() {
        StoryDetailActivity a = open("category", "NewsList", fashionStories(), 0);
        StoryDetailFragment f = loaded(a, 0);
        StoryData story = StoryDetailTest.<StoryData>fetch(c -> RestClient.getInstance().getStoryContent("101", c));
        // Replaces the fetched body with every short-code kind, including a twitter code with an
        // id attribute and the ad marker, then renders it through the page's own method.
        story.getData().setDesc_withhtml("a[twitter]t1[/twitter]b[twitter id=\"x\"]t2[/twitter]c<In-Article-AD></In-Article-AD>[instagram]i1[/instagram]"
                + "[facebook]f1[/facebook][youtube]y1[/youtube][flickr]l1[/flickr][tumblr]u1[/tumblr][loop]o1[/loop][giphy]g1[/giphy]z");
        f.setStoryContent(story);
        // Rendering is done once the final text before the font close reaches the second WebView.
        Feed.await(() -> html(f, R.id.web_view_2).contains("z</font>"));
        String first = html(f, R.id.web_view_1);
        String second = html(f, R.id.web_view_2);
        // Both twitter codes sit before the marker, so they land in the first half, each replaced
        // in place between its neighbouring letters.
        assertTrue(first, first.contains("a<blockquote class=\"twitter-embed\"><a href=\"t1\">t1</a></blockquote>b<blockquote class=\"twitter-embed\"><a href=\"t2\">"));
        // The giphy code is expected with the loop class, as its table entry gives.
        String[][] kinds = {{"instagram", "i1"}, {"facebook", "f1"}, {"youtube", "y1"}, {"flickr", "l1"}, {"tumblr", "u1"}, {"loop", "o1"}, {"loop", "g1"}};
        String expected = "";
        for (String[] k : kinds) {
            expected += "<blockquote class=\"" + k[0] + "-embed\"><a href=\"" + k[1] + "\">" + k[1] + "</a></blockquote>";
        }
        // The other kinds follow the marker and must appear in order, back to back, ending just
        // before z.
        assertTrue(second, second.contains(">" + expected + "z</font>"));
    }

    @Test
    public void interstitialShowsOnTheThirdStoryViewedThenEveryFifthAndHidesWhenTheAdCloses() {
        // The view count lives in static GlobalVar fields, so it is reset to give every run the
        // same start.
        GlobalVar.story_click_count = 0;
        GlobalVar.first_time_flag = true;
        StoryDetailActivity a = open("category", "NewsList", fashionStories(), 0);
        View overlay = a.findViewById(R.id.story_ad);
        List<Integer> shownAt = new ArrayList<>();
        // Opening the screen counts as view 1, so the loop covers views 2 to 14.
        for (int view = 2; view <= 14; view++) {
            // (view + 1) % 2 alternates pages 1 and 0; for example, view 2 goes to page 1 and view
            // 3 to page 0, so every step is a page change.
            pager(a).setCurrentItem((view + 1) % 2, false);
            // The overlay is read before idling, while any ad is still up.
            if (overlay.getVisibility() == View.VISIBLE) {
                shownAt.add(view);
            }
            shadowOf(a.getMainLooper()).idle();
            // Once posted work has run, the overlay must be hidden again.
            assertEquals(View.GONE, overlay.getVisibility());
        }
        // The overlay appeared on views 3, 9 and 14.
        assertEquals(Arrays.asList(3, 9, 14), shownAt);
    }

    @Test
    public void savedStoryShowsFromItsRowAndItsBookmarkFeedbackAndTextSizeWork() {
        OFFLINE row = new OFFLINE();
        row.setStory_id("101");
        row.setTitle("Ten Summer Dresses to Wear Now");
        row.setCategoryname("Fashion");
        row.setDate("2024-05-12 09:30:00");
        row.setShare_link("https://magazine.example/fashion/101");
        row.setImage_url("http://saved.example/101.png");
        row.setAuthor_name("Mira Castell");
        row.setDesc_withhtml("<p>Saved first half.</p><In-Article-AD></In-Article-AD><p>Saved second half.</p>");
        ArrayList<OFFLINE> saved = new ArrayList<>();
        saved.add(row);
        // Saved stories open from source "offline_news" with the rows under "OfflineNewsList".
        StoryDetailActivity a = open("offline_news", "OfflineNewsList", saved, 0);
        // There is no loaded() wait here: the saved row's content is checked right after opening.
        StoryDetailFragment f = page(a, 0);
        assertEquals("Ten Summer Dresses to Wear Now", text(f, R.id.news_txt_title));
        assertEquals("By Mira Castell", text(f, R.id.txt_author));
        assertTrue(html(f, R.id.web_view_1).contains("<p>Saved first half.</p>"));
        assertTrue(html(f, R.id.web_view_2).contains("<p>Saved second half.</p>"));

        // The bookmark circle stores the saved story's title and date, and a second tap removes
        // it.
        click(f.getView().findViewById(R.id.bookmark_circle));
        STORY bookmark = DBManager.getInstance(a).getOldStoryList("101");
        assertEquals("Ten Summer Dresses to Wear Now", bookmark.getTitle());
        assertEquals("2024-05-12 09:30:00", bookmark.getDate());
        click(f.getView().findViewById(R.id.bookmark_circle));
        assertEquals(null, DBManager.getInstance(a).getOldStoryList("101"));

        click(f.getView().findViewById(R.id.smile_circle));
        assertEquals("Ten Summer Dresses to Wear Now", a.getFragmentManager().findFragmentByTag("").getArguments().getString("title"));

        // The text size choice applies to the saved body as well, in both halves.
        textSize(a, "large");
        assertTrue(html(f, R.id.web_view_1).contains("<font size=5><p>Saved first half.</p>"));
        assertTrue(html(f, R.id.web_view_2).contains("<font size=5><p>Saved second half.</p>"));
    }
}
