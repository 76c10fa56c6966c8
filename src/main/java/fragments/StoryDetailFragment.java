/*
 * Shows one story on a page of StoryDetailActivity and grows the paged story list behind it. A
 * newInstance overload stores a source list, a position and a source tag in mFrom. callApi then
 * either renders a saved offline row at once or asks the presenter for the story, and
 * setStoryContent renders a loaded one. The body passes through embed stages, Twitter, Instagram,
 * Facebook, YouTube, Flickr, Tumblr, loop and then Giphy, which turn shortcode tags into numbered
 * placeholders and fetch each embed's HTML one request at a time. The last stage ends in
 * settingWebView, which splits the page across two WebViews at an ad marker; the stages share
 * embedBody, embedCount, request and the link lists.
 */
package fragments;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;

import adapter.DetailFunctionalityAdapter;
import adapter.MoreRecyclerAdapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import author_detail.AuthorData;

import callback.CallbackList;
import callback.CosmopolitanCallBack;
import callback.DetailFunctionalityCallback;
import callback.NetWorkCallBack;

import categories.CategoryData;

import com.adroitandroid.chipcloud.ChipCloud;
import com.adroitandroid.chipcloud.ChipListener;
import com.adroitandroid.chipcloud.FlowLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.AuthorDetailActivity;
import com.ralrito.cosmopolitan.activity.CommentsActvity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;
import com.ralrito.cosmopolitan.activity.TagActivity;
import com.taboola.android.TaboolaWidget;

import common.CommonResponse;
import common.adv.GetAdvData;

import db.DBManager;
import db.STORY;

import home.HomeData;

import interfaces.RequestInterface;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executor;

import mvp.MvpFragment;

import network.ErrorCodes;

import pojo.FacebookPojo;
import pojo.FlickrPojo;
import pojo.InstaPojo;
import pojo.LoopPojo;
import pojo.TumblrPojo;
import pojo.TwitterPojo;
import pojo.YoutubePojo;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

import search_detail.SearchData;

import story_detail.StoryData;
import story_detail.StoryPresenter;
import story_detail.StoryPresenterImpl;
import story_detail.StoryView;

import tag.TagData;

import utils.DFPConstant;
import utils.DetailFunctionalityPojo;
import utils.GlobalVar;
import utils.ShareContentDialogue;
import utils.SmileFeedbackDialog;
import utils.TextChangePopUp;
import utils.Utility;

/**
 * Implements StoryView, so results for the presenter made in createPresenter are received by
 * setStoryContent, setListingContent and the other set methods here. Inputs are plain fields set
 * by the newInstance overloads rather than arguments, and onCreate retains the instance so those
 * fields outlive activity recreation.
 */
public class StoryDetailFragment extends MvpFragment<StoryPresenter, StoryView, CommonResponse> implements StoryView {


    /**
     * Tag for the log lines written when an embed response arrives.
     */
    private static final String TAG = "StoryDetailFragment";
    // The social-embed API; the system property social.base.url points it at another server.
    private static final String SOCIAL_BASE_URL = System.getProperty("social.base.url", "https://feeds.example/appapi/social/");
    // Embed responses are handed to the main thread, where they touch the WebViews.
    private final Executor mainThread = new Handler(Looper.getMainLooper())::post;
    /**
     * Action icons. Their click listeners are attached in setOfflineContent for saved stories and
     * in setStoryContent for loaded ones. The popup adapter's callback can also repaint the
     * bookmark and saved icons.
     */
    private ImageView mNewsImage, mShareCircle, mBookmarkCircle, mOffline_circle, mFeedbackCircle, mCommentCircle;
    private WebView mWebview1, mWebview2;
    private TextView moreFrom;
    private NestedScrollView scroll;
    /**
     * Index of this page's story inside whichever source list the overload stored. It is also
     * compared with the host's current item to decide whether this page is the visible one.
     */
    private int mPosition;
    /**
     * Category name of the selected story. It is stored with bookmarks and saved rows and passed
     * to the popup adapter.
     */
    public String mTitle;
    /**
     * Name passed in as title. The category paging call sends it to getListingContent as the
     * category.
     */
    private String topName;
    /**
     * Last story delivered to setStoryContent. Bookmark, save, feedback, Taboola and the text size
     * popup read it, so those actions need a loaded story first.
     */
    StoryData mCurrentStoryData;
    /**
     * Category source. The overloads are told apart by parameter order and list type, so the
     * argument order at the call site picks the source. mFrom must match the branch in callApi
     * that reads this list, here "category", or nothing loads. mTitle is read from the item at i,
     * so i must lie inside the list.
     */
    public static StoryDetailFragment newInstance(List<CategoryData.DataBean.NewsBean> mNewsListFromCategory, int i, String topName, String from, String mType, int page) {
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromCategory = mNewsListFromCategory;
        storyDetailFragment.mPosition = i;
        storyDetailFragment.topName = topName;
        storyDetailFragment.mFrom = from;
        storyDetailFragment.mType = mType;
        storyDetailFragment.page = page;
        storyDetailFragment.mTitle = mNewsListFromCategory.get(i).getN_pcategory_name();
        return storyDetailFragment;
    }

    /**
     * Author source. Paging later reads the author id from the loaded story, not from this list.
     */
    public static StoryDetailFragment newInstance(int i, List<AuthorData.DataBean.NewsBean> mNewsListFromAuthor, String topName, String from, String mType, int page) {
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromAuthor = mNewsListFromAuthor;
        storyDetailFragment.mPosition = i;
        storyDetailFragment.topName = topName;
        storyDetailFragment.mFrom = from;
        storyDetailFragment.mType = mType;
        storyDetailFragment.mTitle = mNewsListFromAuthor.get(i).getN_pcategory_name();
        storyDetailFragment.page = page;
        return storyDetailFragment;
    }

    /**
     * Notification source. page stays 0 and callApi matches "mNotification", and setStoryContent
     * has no paging branch for it.
     */
    public static StoryDetailFragment newInstance(String stringExtra, String title, List<CategoryData.DataBean.NewsBean> arrayList, int intExtra, String mType) {
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromNotification = arrayList;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.topName = title;
        storyDetailFragment.mFrom = stringExtra;
        storyDetailFragment.mType = mType;
        storyDetailFragment.mTitle = arrayList.get(intExtra).getN_pcategory_name();
        return storyDetailFragment;
    }

    /**
     * Source built from a story's more list. No page is stored and no paging follows.
     */
    public static StoryDetailFragment newInstance(int intExtra, String title, String from, List<StoryData.MoreBean> arrayList, String mType) {
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromMore = arrayList;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.topName = title;
        storyDetailFragment.mFrom = from;
        storyDetailFragment.mType = mType;
        storyDetailFragment.mTitle = arrayList.get(intExtra).getN_pcategory_name();

        return storyDetailFragment;
    }

    /**
     * Search source. searchKey is kept so that the next search page is requested with the same
     * query.
     */
    public static StoryDetailFragment newInstance(int intExtra, String title, List<SearchData.DataBean.NewsBean> arrayList, String from, String mType, int page, String searchKey) {
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromSearch = arrayList;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.topName = title;
        storyDetailFragment.mType = mType;
        storyDetailFragment.mFrom = from;
        storyDetailFragment.page = page;
        storyDetailFragment.searchKey = searchKey;
        storyDetailFragment.mTitle = arrayList.get(intExtra).getN_pcategory_name();

        return storyDetailFragment;
    }

    /**
     * Home source. It pages through callHomeApi.
     */
    public static StoryDetailFragment newInstance(String title, List<HomeData.DataBean.NewsBean> newsList, int intExtra, String from, String mType, int page) {
        // Stores the list in mNewsListFromHome, which callApi and setStoryHomeContents pick when
        // mFrom is "home".
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromHome = newsList;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.topName = title;
        storyDetailFragment.mType = mType;
        storyDetailFragment.mFrom = from;
        storyDetailFragment.mTitle = newsList.get(intExtra).getN_pcategory_name();
        storyDetailFragment.page = page;
        return storyDetailFragment;
    }

    /**
     * Source read when mFrom is "homemust". It differs from the overload above only in where the
     * from string and the int sit: (String, List, String, int) here against (String, List, int,
     * String) there.
     */
    public static StoryDetailFragment newInstance(String title, List<HomeData.DataBean.NewsBean> arrayList, String from, int intExtra, String mType, int page) {
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromHomeMust = arrayList;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.topName = title;
        storyDetailFragment.mFrom = from;
        storyDetailFragment.mType = mType;
        storyDetailFragment.mTitle = arrayList.get(intExtra).getN_pcategory_name();
        storyDetailFragment.page = page;
        return storyDetailFragment;
    }

    /**
     * Home top source. It pages through callHomeApi.
     */
    public static StoryDetailFragment newInstance(List<HomeData.DataBean.NewsBean> newsList, String from, int intExtra, String title, String mType, int page) {
        // Stores mNewsListFromHomeTop. Its order (List, String, int, String) is what separates it
        // from the next overload.
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromHomeTop = newsList;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.topName = title;
        storyDetailFragment.mType = mType;
        storyDetailFragment.mFrom = from;
        storyDetailFragment.mTitle = newsList.get(intExtra).getN_pcategory_name();
        storyDetailFragment.page = page;
        return storyDetailFragment;
    }

    /**
     * Source for "homefeature", with parameter order (List, String, String, int).
     */
    public static StoryDetailFragment newInstance(List<HomeData.DataBean.NewsBean> newsList, String from, String title, int intExtra, String mType, int page) {
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromHomeFeature = newsList;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.topName = title;
        storyDetailFragment.mType = mType;
        storyDetailFragment.mFrom = from;
        storyDetailFragment.mTitle = newsList.get(intExtra).getN_pcategory_name();
        storyDetailFragment.page = page;
        return storyDetailFragment;
    }

    /**
     * Tag source. searchKey holds the tag name that callTagApi sends with each next page.
     */
    public static StoryDetailFragment newInstance(String stringExtra, String title, int intExtra, List<TagData.DataBean.NewsBean> arrayList, String mType, int page, String searchKey){
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsFromTag = arrayList;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.mType = mType;
        storyDetailFragment.topName = title;
        storyDetailFragment.mFrom = stringExtra;
        storyDetailFragment.mTitle = arrayList.get(intExtra).getN_pcategory_name();
        storyDetailFragment.page = page;
        storyDetailFragment.searchKey = searchKey;
        return storyDetailFragment;
    }

    /**
     * Bookmark source built from saved STORY rows. The title comes from the row's stored category
     * name, and the story is still fetched over the network by its id.
     */
    public static StoryDetailFragment newInstance(String stringExtra, String title, int intExtra, String mType, List<STORY> arrayList){
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsFromBookmark = arrayList;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.mType = mType;
        storyDetailFragment.topName = title;
        storyDetailFragment.mFrom = stringExtra;
        storyDetailFragment.mTitle = arrayList.get(intExtra).getCategoryname();
        return storyDetailFragment;
    }

    /**
     * Offline source. mTitle is taken as a parameter instead of from the row, and callApi renders
     * this row without a network request.
     */
    public static StoryDetailFragment newInstance(String from, List<OFFLINE> mNewsListFromOffline, String title, int intExtra, String mType, String mTitle){
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        storyDetailFragment.mNewsListFromOffline = mNewsListFromOffline;
        storyDetailFragment.mPosition = intExtra;
        storyDetailFragment.mType = mType;
        storyDetailFragment.topName = title;
        storyDetailFragment.mFrom = from;
        storyDetailFragment.mTitle = mTitle;
        return storyDetailFragment;
    }

    private TextView mSponsored,mDate,mMoreTextCategory, mAuthor;
    /**
     * mId is this page's story id, used for the database lookups and for the comments, feedback
     * and save calls. mFrom is the source tag that selects the list in callApi and the paging
     * branch in setStoryContent.
     */
    private String mId,mFrom;
    private RecyclerView mNewsRecycler;
    private ChipCloud chipCloud;
    /**
     * Last page number requested. The paging branches pre-increment it, so a page passed in as 1
     * makes the first extra request ask for page 2.
     */
    private int page;
    /**
     * The source lists start empty, and only the one the overload replaced holds data. The listing
     * handlers append to that same list object, so the caller's list grows too.
     */
    private List<CategoryData.DataBean.NewsBean> mNewsListFromCategory = new ArrayList<>();
    private List<CategoryData.DataBean.NewsBean> mNewsListFromNotification = new ArrayList<>();
    private TextView mNewsTitle;
    /**
     * embedCount is the placeholder counter for every embed stage. Each stage resets it before its
     * first request.
     */
    int embedCount = 0,facebookInc = 0,insaInc = 0;
    private int oldsize;
    private List<AuthorData.DataBean.NewsBean> mNewsListFromAuthor = new ArrayList<>();
    private List<StoryData.MoreBean> mNewsListFromMore = new ArrayList<>();
    private List<SearchData.DataBean.NewsBean> mNewsListFromSearch = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> mNewsListFromHome = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> mNewsListFromHomeMust = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> mNewsListFromHomeTop = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> mNewsListFromHomeFeature = new ArrayList<>();
    private List<TagData.DataBean.NewsBean> mNewsFromTag = new ArrayList<>();
    /**
     * This field has no initializer, so it stays null unless the offline overload set it. callApi
     * reads it only when mFrom is "offline_news".
     */
    private List<OFFLINE> mNewsListFromOffline;
    private String searchKey;

    /**
     * Receives the grown source list after each extra page. When it is null, pages are still
     * appended but no one is told.
     */
    private CallbackList callbackList;
    private TaboolaWidget mTaboolaWidget;
    /**
     * Share text, type and share URL start empty, so the share click does nothing until callApi
     * fills them.
     */
    private String mShareText = "";
    private String mType = "";
    private String mShareUrl = "";

    /**
     * The item the host activity reports as current. It is refreshed from the host before each
     * use.
     */
    public int currentItem = 0;

    private List<STORY> mNewsFromBookmark = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;
    private PopupWindow popup;
    private DetailFunctionalityAdapter detailFunctionalityAdapter;
    /**
     * One STORY object, reused for every bookmark insert and passed to deleteStory together with
     * mId.
     */
    private STORY cosmo = new STORY();
    /**
     * Row used for offline saves. In offline mode it holds the opened row; otherwise it is filled
     * from mCurrentStoryData when a save completes.
     */
    private OFFLINE download = new OFFLINE();
    /**
     * Set by the host so the grown list can be handed back after paging.
     */
    public void msetListCallBack(CallbackList callbackList) {
        this.callbackList = callbackList;
    }

    @Override
    protected StoryPresenter createPresenter() {
        return new StoryPresenterImpl();
    }

    @Override
    protected int getResLayout() {
        return R.layout.news_detail_screen;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance across activity recreation. This matters here because all inputs
        // live in fields set by newInstance.
        setRetainInstance(true);
    }

    private DFPConstant dfpConstant;
    @Override
    protected void initView(View mainView) {
        // Created first, because setAdv below calls into it.
        dfpConstant = new DFPConstant();
        // Sets up the two ad slots, adv1 first and then adv2.
        setAdv(mainView, true);
        setAdv(mainView, false);
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(getActivity());
        mNewsTitle = mainView.findViewById(R.id.news_txt_title);

        mSponsored = mainView.findViewById(R.id.txt_sponsored);
        scroll = mainView.findViewById(R.id.scroll);
        // The scroll view stays invisible until a WebView reports progress 100 in setWebView.
        scroll.setVisibility(View.INVISIBLE);
        mMoreTextCategory = mainView.findViewById(R.id.txt_fashion);
        mAuthor = mainView.findViewById(R.id.txt_author);
        mDate = mainView.findViewById(R.id.news_txt_titleDate);
        mNewsImage = mainView.findViewById(R.id.news_image);
        mShareCircle = mainView.findViewById(R.id.share_circle);
        mBookmarkCircle = mainView.findViewById(R.id.bookmark_circle);
        mOffline_circle = mainView.findViewById(R.id.download_circle);
        mFeedbackCircle = mainView.findViewById(R.id.smile_circle);
        mCommentCircle = mainView.findViewById(R.id.img_circle_comment);
        moreFrom = mainView.findViewById(R.id.txt_more_from);
        mWebview2 = mainView.findViewById(R.id.web_view_2);
        mWebview1 = mainView.findViewById(R.id.web_view_1);
        mTaboolaWidget = mainView.findViewById(R.id.taboola_widget);

        getActivity().getSharedPreferences("check_faV", Context.MODE_PRIVATE).edit();

        mNewsRecycler = mainView.findViewById(R.id.news_recycler);
        chipCloud = mainView.findViewById(R.id.chip_cloud);

        // Underlines the author name, which opens the author page when clicked.
        mAuthor.setPaintFlags(mAuthor.getPaintFlags()| Paint.UNDERLINE_TEXT_FLAG);
        CheckConnectivity();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

    }

    @Override
    protected void callApi() {
        // Chooses the source list by mFrom, ignoring case. A null or unmatched tag leaves the page
        // blank. Each network branch starts the story request and records the id, share text and
        // share URL from the list item at mPosition.
        if (mFrom!=null && mFrom.equalsIgnoreCase("offline_news")){
            // mId is set before setOfflineContent runs, because that method looks up the bookmark
            // and saved rows by it.
            mId = mNewsListFromOffline.get(mPosition).getStory_id();
            mShareText = mNewsListFromOffline.get(mPosition).getTitle();
            mShareUrl = mNewsListFromOffline.get(mPosition).getShare_link();
            setOfflineContent(mNewsListFromOffline.get(mPosition));
        }
        else if (mFrom!=null && mFrom.equalsIgnoreCase("more")){
            presenter.getStoryContent(mNewsListFromMore.get(mPosition).getN_id());
            mId = mNewsListFromMore.get(mPosition).getN_id();
            mShareText = mNewsListFromMore.get(mPosition).getN_title();
            mShareUrl = mNewsListFromMore.get(mPosition).getN_share_link();
        }
        else if (mFrom!=null && mFrom.equalsIgnoreCase("author")){
            presenter.getStoryContent(mNewsListFromAuthor.get(mPosition).getN_id());
            mShareText = mNewsListFromAuthor.get(mPosition).getN_title();
            mShareUrl = mNewsListFromAuthor.get(mPosition).getN_share_link();
            mId = mNewsListFromAuthor.get(mPosition).getN_id();
        }
        else if (mFrom!=null && mFrom.equalsIgnoreCase("category")){
            presenter.getStoryContent(mNewsListFromCategory.get(mPosition).getN_id());
            mShareText = mNewsListFromCategory.get(mPosition).getN_title();
            mShareUrl = mNewsListFromCategory.get(mPosition).getN_share_link();
            mId = mNewsListFromCategory.get(mPosition).getN_id();
        }
        else if (mFrom!=null && mFrom.equalsIgnoreCase("mNotification")){
            presenter.getStoryContent(mNewsListFromNotification.get(mPosition).getN_id());
            mShareText = mNewsListFromNotification.get(mPosition).getN_title();
            mShareUrl = mNewsListFromNotification.get(mPosition).getN_share_link();
            mId = mNewsListFromNotification.get(mPosition).getN_id();
        }
        else if (mFrom!=null && mFrom.equalsIgnoreCase("search")){
            presenter.getStoryContent(mNewsListFromSearch.get(mPosition).getN_id());
            mShareText = mNewsListFromSearch.get(mPosition).getN_title();
            mShareUrl = mNewsListFromSearch.get(mPosition).getN_share_link();
            mId = mNewsListFromSearch.get(mPosition).getN_id();
        }
        else if (mFrom!=null && mFrom.equalsIgnoreCase("home")){
            presenter.getStoryContent(mNewsListFromHome.get(mPosition).getN_id());
            mShareText = mNewsListFromHome.get(mPosition).getN_title();
            mShareUrl = mNewsListFromHome.get(mPosition).getN_share_link();
            mId = mNewsListFromHome.get(mPosition).getN_id();
        }
        else if (mFrom!=null && mFrom.equalsIgnoreCase("homemust")){
            presenter.getStoryContent(mNewsListFromHomeMust.get(mPosition).getN_id());
            mShareText = mNewsListFromHomeMust.get(mPosition).getN_title();
            mShareUrl = mNewsListFromHomeMust.get(mPosition).getN_share_link();
            mId = mNewsListFromHomeMust.get(mPosition).getN_id();
        }
        else if (mFrom!=null && mFrom.equalsIgnoreCase("hometop")){
            presenter.getStoryContent(mNewsListFromHomeTop.get(mPosition).getN_id());
            mShareText = mNewsListFromHomeTop.get(mPosition).getN_title();
            mShareUrl = mNewsListFromHomeTop.get(mPosition).getN_share_link();
            mId = mNewsListFromHomeTop.get(mPosition).getN_id();
        }
        else if (mFrom!=null && mFrom.equalsIgnoreCase("homefeature")){
            presenter.getStoryContent(mNewsListFromHomeFeature.get(mPosition).getN_id());
            mShareText = mNewsListFromHomeFeature.get(mPosition).getN_title();
            mShareUrl = mNewsListFromHomeFeature.get(mPosition).getN_share_link();
            mId = mNewsListFromHomeFeature.get(mPosition).getN_id();
        }
        else if(mFrom!=null && mFrom.equalsIgnoreCase("tag")){
            presenter.getStoryContent(mNewsFromTag.get(mPosition).getN_id());
            mShareText = mNewsFromTag.get(mPosition).getN_title();
            mShareUrl = mNewsFromTag.get(mPosition).getN_share_link();
            mId = mNewsFromTag.get(mPosition).getN_id();
        }else if(mFrom!=null && mFrom.equalsIgnoreCase("bookmarknews")){
            // Bookmark rows carry the id as story_id rather than n_id.
            presenter.getStoryContent(mNewsFromBookmark.get(mPosition).getStory_id());
            mShareText = mNewsFromBookmark.get(mPosition).getTitle();
            mShareUrl = mNewsFromBookmark.get(mPosition).getShare_link();
            mId = mNewsFromBookmark.get(mPosition).getStory_id();
        }
    }


    /**
     * Renders a saved story without the network. It hides both ad slots, paints the bookmark and
     * saved icons from the two stores, and fills the header, image and body from the row. It then
     * attaches action listeners that work from the stored row. It requires mId to be set and a
     * StoryDetailActivity host.
     */
    private void setOfflineContent(OFFLINE download) {
        RelativeLayout r1 = getView().findViewById(R.id.adv1);
        RelativeLayout r2 = getView().findViewById(R.id.adv2);
        r1.setVisibility(View.GONE);
        r2.setVisibility(View.GONE);
        // The cast requires the host to be a StoryDetailActivity.
        currentItem = ((StoryDetailActivity) getActivity()).getCurrentItem();
        // Keeps the row so that the bookmark listener and the popup can read it.
        this.download = download;

        // A non-null row means the story is bookmarked, so the icon shows that state before any
        // click.
        STORY bookmarkedStory = DBManager.getInstance(context).getOldStoryList(mId);

        if (bookmarkedStory != null) {
            mBookmarkCircle.setImageResource(R.drawable.bookmark_selected_png);
        } else
            mBookmarkCircle.setImageResource(R.drawable.bookmark_unselected_circle);

        // The same check against the DBDownloadManager store sets the offline icon.
        OFFLINE offlineStory = DBDownloadManager.getInstance(context).getOldStoryList(mId);
        if (offlineStory != null) {
            mOffline_circle.setImageResource(R.drawable.offline_selected);
        } else
            mOffline_circle.setImageResource(R.drawable.offline_unselected);

        mShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalVar.analyticTracker.trackEvent("article_detail", "Share clicked");
                try {
                    if (CheckConnectivity()) {
                        // Opens the share dialog only when both text and URL are non-empty. With
                        // no connection, a toast is shown instead.
                        if (!TextUtils.isEmpty(mShareText) && !TextUtils.isEmpty(mShareUrl)) {
                            FragmentManager ft = ((Activity) context).getFragmentManager();
                            ShareContentDialogue.newInstance(mShareText, mShareUrl).show(ft, "");
                        }
                    } else {
                        // Builds the same custom toast that showToast builds.
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast,
                                getView().findViewById(R.id.toast_layout_root));
                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Check Internet Connection");
                        Utility.ToastMessage(context, layout);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });

        try {
            // The title comes from mShareText, which callApi copied from the row.
            mNewsTitle.setText(mShareText);
            mSponsored.setText(download.getImage_caption());
            // The author line is left unchanged when the row has no author name.
            if (!TextUtils.isEmpty(download.getAuthor_name()))
                mAuthor.setText("By " + download.getAuthor_name());
            mDate.setText(download.getDate());

            // Image size is 250 dp converted with the display density, at the full display width.
            // On a density of 2 the height is 500 px; on 3 it is 750 px.
            Display display = getActivity().getWindowManager().getDefaultDisplay();
            final float density = getResources().getDisplayMetrics().density;
            int  imageHeight = (int) (250 * density);
            width =display.getWidth();

            // The stored image bytes go to Utility.getImage with that width and height. The
            // returned bitmap is shown and kept in bitmapImage.
            bitmapImage = Utility.getImage(download.getImage(), width, imageHeight);
            mNewsImage.setImageBitmap(bitmapImage);

            // Saved bodies are shown without the embed scripts and at the medium font size.
            settingWebViewOffline(download.getDesc_withhtml());
            mAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The author page opens only when there is a connection, and it receives the
                    // position in its extras.
                    if (CheckConnectivity()) {
                        Intent i = new Intent(getActivity(), AuthorDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("position",mPosition);
                        i.putExtras(bundle);
                        startActivity(i);
                    } else
                        showToast("Check Internet Connection");
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Whether a bookmark row exists for mId decides between insert and delete. The insert
        // reads title, image, date and link from the saved row (this page fetches no story).
        mBookmarkCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Analytics
                STORY object = DBManager.getInstance(context).getOldStoryList(mId);
                if (object == null) {
                    GlobalVar.analyticTracker.trackEvent("article_detail", "bookmark added");

                    // The bookmark row is built from mId, mType and mTitle, plus the saved row's
                    // image URL, title, date and share link.
                    cosmo.setStory_id(mId);
                    cosmo.setType(mType);
                    cosmo.setCategoryname(mTitle);
                    cosmo.setImage_url(download.getImage_url());
                    cosmo.setTitle(download.getTitle());
                    cosmo.setDate(download.getDate());
                    cosmo.setShare_link(download.getShare_link());
                    DBManager.getInstance(context).insertStory(cosmo);
                    mBookmarkCircle.setImageResource(R.drawable.bookmark_selected_circle);
                    showToast("Bookmark Done:)");
                } else {
                    GlobalVar.analyticTracker.trackEvent("article_detail", "bookmark removed");

                    // Removal passes the shared cosmo object and mId to deleteStory.
                    DBManager.getInstance(context).deleteStory(cosmo, mId);
                    mBookmarkCircle.setImageResource(R.drawable.bookmark_unselected_circle);
                    showToast("Removed from Bookmarked Content.");
                }
            }
        });
        // Acts only when no saved row exists for mId, and then marks the icon as saved. A tap on
        // an already saved story does nothing.
        mOffline_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVar.analyticTracker.trackEvent("article_detail", "offline icon clicked");
                OFFLINE offlineStory = DBDownloadManager.getInstance(context).getOldStoryList(mId);
                if (offlineStory == null) {
                    OfflineOperation(context);
                    mOffline_circle.setImageResource(R.drawable.offline_selected);
                }
            }
        });

        // With a connection, opens the comments screen with the story id, title and share URL as
        // extras. Otherwise it shows a toast.
        mCommentCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Analytics
                GlobalVar.analyticTracker.trackEvent("article_detail", "Comment icon clicked");

                if (CheckConnectivity()) {
                    // Open Comment
                    Intent i = new Intent(context, CommentsActvity.class);
                    Bundle b = new Bundle();
                    b.putString("apikey", "YOUR_COMMENTS_API_KEY");
                    b.putString("host", "publisher.example");
                    b.putString("id", mId);
                    b.putString("title", mShareText);
                    b.putString("url", mShareUrl);
                    i.putExtras(b);
                    startActivity(i);
                } else
                    showToast("Check Internet Connection");
            }
        });

        mFeedbackCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVar.analyticTracker.trackEvent("article_detail", "smiley icon clicked");
                if (CheckConnectivity()) {
                    FragmentManager ft = getActivity().getFragmentManager();
                    // Feedback is keyed by mId and titled with the saved row's title.
                    SmileFeedbackDialog sfd = SmileFeedbackDialog.newInstance("YOUR_COMMENTS_API_KEY", "publisher.example", mId, download.getTitle(), mShareUrl);
                    sfd.show(ft, "");
                } else
                    showToast("Check Internet Connection");
            }
        });
        // Saved pages have no related list, so the header above it is hidden.
        moreFrom.setVisibility(View.GONE);

    }

    /**
     * Only the TYPE_MOBILE and TYPE_WIFI networks of ConnectivityManager are read. The result is
     * true only when one of them is connected. Every other state returns false, so other
     * transports count as offline, and so does a type the device lacks (a null NetworkInfo, as for
     * mobile on a wifi-only tablet).
     */
    private boolean CheckConnectivity() {
        ConnectivityManager connec = (ConnectivityManager) getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connec.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connec.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        if ((mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED)) {
            return true;
        } else if ((mobile != null && mobile.getState() == NetworkInfo.State.DISCONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.DISCONNECTED)) {
            return false;
        }
        return false;
    }


    /**
     * Opens the text size dialog for the popup entry at index i. The chosen value is lower-cased
     * and stored back into keyList. Both WebViews are then rebuilt with the matching font size,
     * and the popup list is refreshed.
     */
    public void webViewZoom(int i, Activity activity, String fontName) {
        // The popup must exist, since dismiss is called on it first.
        popup.dismiss();
        TextChangePopUp mTextChangePopUp = new TextChangePopUp(activity, fontName) {
            @Override
            public void setAction(String string) {
                // keyList must already have been built by getList. Index i is the entry the caller
                // passed in.
                keyList.get(i).setmZoomValue(string.toLowerCase());
                setKeyList(keyList);

                // Cache, form data and history of both views are cleared before they reload.
                mWebview1.clearHistory();
                mWebview1.clearFormData();
                mWebview1.clearCache(true);

                mWebview2.clearHistory();
                mWebview2.clearFormData();
                mWebview2.clearCache(true);
                int size;
                // Maps the label to an HTML font size: small is 1, medium is 3, large is 5 and
                // anything else is 0. For example, "Large" lower-cases to "large" and gives size
                // 5.
                switch (string.toLowerCase()) {
                    case "medium":
                        size = 3;
                        break;
                    case "large":
                        size = 5;
                        break;
                    case "small":
                        size = 1;
                        break;
                    default:
                        size = 0;
                        break;
                }
                // Rebuilds both halves with the same marker split as settingWebView. The marker
                // must be present. A saved page reads its stored row. Any other page reads the body
                // settingWebView showed, embeds resolved and with its embed scripts, or, while the
                // embeds are still loading, the description of the loaded mCurrentStoryData.
                String texts[] = (mFrom.equalsIgnoreCase("offline_news") ? download.getDesc_withhtml()
                        : mShownBody != null ? mShownBody : mCurrentStoryData.getData().getDesc_withhtml()).split("<In-Article-AD></In-Article-AD>");
                String text1 = texts[0];
                String text2 = texts[1];
                // Saved pages load no embed scripts, which matches settingWebViewOffline. Loaded
                // pages get the same three scripts as settingWebView.
                String scripts = mFrom.equalsIgnoreCase("offline_news") ? "" : "<script async src=https://platform.twitter.com/widgets.js charset=utf-8></script><script async defer src=//connect.facebook.net/en_US/all.js></script><script async defer src=https://platform.instagram.com/en_US/embeds.js></script>";

                StringBuilder secondHalfHtml = new StringBuilder();
                secondHalfHtml.append("<HTML><HEAD>" + scripts + "<LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                        "<style>body{line-height:2}</style></HEAD><body><font size=" + size + ">" + (text2).replace("\n", "") + "</font></body></HTML>");
                // The first half goes to mWebview1 and the second half to mWebview2. Both are
                // wrapped with the asset stylesheet and double line height.
                setWebView(mWebview1,"<HTML><HEAD>" + scripts + "<LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                        "<style>body{line-height:2}</style></HEAD><body><font size=" + size + ">" + (text1).replace("\n", "") + "</font></body></HTML>");
                setWebView(mWebview2,secondHalfHtml.toString());
                mWebview1.setFocusable(false);
                mWebview2.setFocusable(false);

                // Refreshes the popup list so the text size entry shows the new value.
                detailFunctionalityAdapter.notifyDataSetChanged();
            }
        };
        mTextChangePopUp.setCanceledOnTouchOutside(false);
        mTextChangePopUp.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mTextChangePopUp.show();
    }

    /**
     * Display width in pixels, set in setOfflineContent.
     */
    private int width;
    /**
     * Widget settings are written into this map and then read back by key when the widget is
     * configured.
     */
    private Map<String, String> mWidgetProperties = new HashMap<String, String>();
    private Bitmap bitmapImage;
    /**
     * Configures and loads Taboola recommendations for the story with the given share link. It can
     * run more than once for one fragment, from setStoryContent and from currentPos, so the widget
     * is reset before each setup. Saved stories get no recommendations.
     */
    private void getTaboolaRecommendation(String shareUrl) {
        if (mFrom!=null && mFrom.equalsIgnoreCase("offline_news")){

        }else {
            mWidgetProperties.put("publisher", "YOUR_TABOOLA_PUBLISHER_ID");   // Taboola provided  publisher id / name
            mWidgetProperties.put("mode", "thumbnails-a");    // Widget mode
            mWidgetProperties.put("placement", "App Below Article Thumbnails");  // Widget placement name
            mWidgetProperties.put("page_type", "article");    // Widget page type
            mWidgetProperties.put("url", "https://play.google.com/store/apps/details?id=com.example.app&hl=en");
            // The story's share link is sent as the referrer, while the page URL is a fixed store
            // listing.
            mWidgetProperties.put("referrer", shareUrl);
            mWidgetProperties.put("article", "");
            mWidgetProperties.put("scroll_enabled", "false");
            mWidgetProperties.put("auto_resize_height", "true");
            mWidgetProperties.put("item_click_enabled", "true");
            mTaboolaWidget.reset();
            mTaboolaWidget.setPublisher(mWidgetProperties.get("publisher"));
            mTaboolaWidget.setMode(mWidgetProperties.get("mode"));
            mTaboolaWidget.setPlacement(mWidgetProperties.get("placement"));
            mTaboolaWidget.setPageType(mWidgetProperties.get("page_type"));
            mTaboolaWidget.setPageUrl(mWidgetProperties.get("url"));

            // setNestedScrollingEnabled exists on views from API 21, so older devices skip this
            // call.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                mTaboolaWidget.setNestedScrollingEnabled(false);
            }
            // The strings "false", "true" and "true" parse to scrolling off, auto-resize on and
            // item clicks on.
            boolean isTaboolaScrollEnabled = Boolean.parseBoolean(mWidgetProperties.get("scroll_enabled"));
            mTaboolaWidget.setScrollEnabled(isTaboolaScrollEnabled);

            boolean isAutoResizeHeight = Boolean.parseBoolean(mWidgetProperties.get("auto_resize_height"));
            mTaboolaWidget.setAutoResizeHeight(isAutoResizeHeight);

            boolean isItemClickEnabled = Boolean.parseBoolean(mWidgetProperties.get("item_click_enabled"));
            mTaboolaWidget.setItemClickEnabled(isItemClickEnabled);

            // The URL and referrer are also pushed as commands before the fetch.
            HashMap<String, String> commands = new HashMap<>();
            commands.put("url", mWidgetProperties.get("url"));
            commands.put("referrer", mWidgetProperties.get("referrer"));

            mTaboolaWidget.pushCommands(commands);

            mTaboolaWidget.setLogLevel(3);

            // The fetch runs last, after all the settings above are applied.
            mTaboolaWidget.fetchContent();
        }
    }

    /**
     * Sets up one ad slot: true picks adv1 and false picks adv2. The slot's bottom root is hidden
     * first. It is then passed, with the inner ads layout and the slot's own id from GetAdvData,
     * to initBigAdWithBorder.
     */
    private void setAdv(View view, boolean value) {
        /**
         * FOR BIG AD with Border1
         * */
        if (value) {
            RelativeLayout advRootLayout = view.findViewById(R.id.adv1);
            RelativeLayout adsRootLayout = advRootLayout.findViewById(R.id.bottomAdRootLayout);
            LinearLayout adsLayout = advRootLayout.findViewById(R.id.ads_layout);
            adsRootLayout.setVisibility(View.GONE);

            dfpConstant.initBigAdWithBorder(context, adsLayout, GetAdvData.getInstance(context).getAdvId(21), adsRootLayout);
        } else {
            /**
             * FOR BIG AD with Border2
             * */
            RelativeLayout advRootLayout2 = view.findViewById(R.id.adv2);
            RelativeLayout adsRootLayout2 = advRootLayout2.findViewById(R.id.bottomAdRootLayout);
            LinearLayout adsLayout2 = advRootLayout2.findViewById(R.id.ads_layout);
            adsRootLayout2.setVisibility(View.GONE);

            dfpConstant.initBigAdWithBorder(context, adsLayout2, GetAdvData.getInstance(context).getAdvId(22), adsRootLayout2);

        }
    }

    /**
     * Renders a loaded story: header, image, embed-resolved body, related list, tag chips and
     * action listeners. It then requests the next page of the source list when the page shown is
     * second to last. The embed chain finishes asynchronously in settingWebView, so the WebViews
     * fill after this method returns. Errors inside the rendering block are caught and printed,
     * and the listeners after it are still attached.
     */
    @Override
    public void setStoryContent(final StoryData storyData) {
        currentItem = ((StoryDetailActivity) Objects.requireNonNull(getActivity())).getCurrentItem();
        // Only the page that is the host's current item loads Taboola now. Other pages wait for
        // currentPos.
        if(!TextUtils.isEmpty(String.valueOf(currentItem)) && currentItem == mPosition){
            getTaboolaRecommendation(storyData.getData().getShare_link());
            setCurrentStoryData(storyData);
        }
        // Stored for every page, so later clicks and the popup can read the story whatever the
        // current item is.
        mCurrentStoryData = storyData;
        Log.e("StoryData", "Success");

        // The icons start from the database state for mId.
        STORY bookmarkedStory = DBManager.getInstance(context).getOldStoryList(mId);

        if (bookmarkedStory != null) {
            mBookmarkCircle.setImageResource(R.drawable.bookmark_selected_png);
        } else
            mBookmarkCircle.setImageResource(R.drawable.bookmark_unselected_circle);

        OFFLINE offlineStory = DBDownloadManager.getInstance(context).getOldStoryList(mId);
        if (offlineStory != null) {
            mOffline_circle.setImageResource(R.drawable.offline_selected);
        } else
            mOffline_circle.setImageResource(R.drawable.offline_unselected);


        // Shares using the text and URL from callApi. Without a connection, a toast is shown.
        mShareCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalVar.analyticTracker.trackEvent("article_detail", "share icon clicked");
                try {
                    if (CheckConnectivity()) {
                        if (!TextUtils.isEmpty(mShareText) && !TextUtils.isEmpty(mShareUrl)) {
                            FragmentManager ft = ((Activity) context).getFragmentManager();
                            ShareContentDialogue.newInstance(mShareText, mShareUrl).show(ft, "");
                        }
                    } else
                        showToast("Check Internet Connection");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });



        try {
            // Title and caption arrive as HTML and are rendered as styled text.
            mNewsTitle.setText(Html.fromHtml(storyData.getData().getTitle()));
            mSponsored.setText(Html.fromHtml(storyData.getData().getImage_caption()));
            // The author line is set only when the author's title is non-empty.
            if (!TextUtils.isEmpty(storyData.getData().getAuthor().getA_title()))
                mAuthor.setText("By " + storyData.getData().getAuthor().getA_title());
            mDate.setText(storyData.getData().getPublished_datetime());
            // Glide loads the large image with a placeholder drawable and caches the decoded
            // resource on disk.
            Glide.with(getActivity())
                    .load(storyData.getData().getLarge_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.cosmo_small_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(mNewsImage);

            // Tags written with a space before the closing bracket are normalised first; for
            // example, "[twitter ]" becomes "[twitter]". Only the Twitter, Facebook and Instagram
            // forms get this step.
            String s = storyData.getData().getDesc_withhtml();
            s = s.replace("[twitter ]", "[twitter]");
            s = s.replace("[facebook ]", "[facebook]");
            s = s.replace("[instagram ]", "[instagram]");
            // This first pass rewrites tags that carry attributes into the bare form. For example,
            // "[twitter id=5]URL[/twitter]" splits on "[twitter " into "" and
            // "id=5]URL[/twitter]". The second part gets "[twitter " back. The text between its
            // first "[" and first "]" is then replaced by "twitter", which gives
            // "[twitter]URL[/twitter]". A part with no closing tag stays as split and loses the
            // prefix. The first part, the text before the first such tag, is kept as it is.
            if(s.contains("[twitter ")){
                // The split pattern matches the tag name followed by one whitespace character.
                String parts[]=s.split("\\[twitter\\s");
                for (int j = 1; j < parts.length; j++) {
                    if (parts[j].contains("[/twitter]")){
                        parts[j] = "[twitter " + parts[j];
                    }
                }
                for (int j = 0; j < parts.length; j++) {
                    String str = parts[j];
                    if (str.contains("[twitter ")){
                        String substr = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                        parts[j] = str.replace(substr,"twitter");
                    }
                }
                s = "";
                for (int j = 0; j < parts.length; j++) {
                    s = s+ parts[j];
                }
            }
            // In this second pass, each bare tag pair becomes a numbered placeholder and its link
            // is queued. For example, "a[twitter]U1[/twitter]b[twitter]U2[/twitter]" splits into
            // "a", "U1[/twitter]b" and "U2[/twitter]". The last two regain the opening tag and
            // become "TWITTER1b" and "TWITTER2", so s becomes "aTWITTER1bTWITTER2" and the list
            // holds U1 and U2.
            if (s.contains("[twitter]")) {
                String pattern = "\\[twitter\\]";
                String[] parts = s.split(pattern);
                for (int j = 0; j < parts.length; j++) {
                    if (parts[j].contains("[/twitter]"))
                        parts[j] = "[twitter]" + parts[j] ;
                }
                s= "";
                for (int j = 0; j < parts.length; j++) {
                    String str = parts[j];
                    if (str.contains("[twitter]")){
                        // Placeholder numbers follow the order of appearance, starting one above
                        // the counter's current value.
                        embedCount++;
                        // The link is the text between the first closing bracket and the closing
                        // tag.
                        String substr = str.substring(str.indexOf("]")+1, str.indexOf("[/twitter]"));
                        String replaceStr = "TWITTER" + embedCount;
                        // Putting the placeholder in place of the link and dropping both tags
                        // leaves only the placeholder and any trailing text.
                        parts[j] = str.replace(substr,replaceStr).replace("[twitter]","").replace("[/twitter]","");
                        s+=parts[j];
                        mEmbeddedTwitterUrlList.add(substr);
                    }else {
                        s+=parts[j];
                    }
                }
                // The service uses SOCIAL_BASE_URL, parses JSON with Gson and delivers callbacks
                // on the main thread, where the chain touches the WebViews.
                request = new Retrofit.Builder()
                        .baseUrl(SOCIAL_BASE_URL).callbackExecutor(mainThread)
                        .addConverterFactory(GsonConverterFactory.create())
                        .build()
                        .create(RequestInterface.class);

                // embedBody holds the working body for the whole async embed chain, and each
                // callback edits it in place. The counter is reset here so that the first
                // request's pre-increment gives 1, which matches TWITTER1.
                embedBody = s;
                embedCount = 0;
                // Starts the chain at index 0. Each response queues the next link, and the last
                // one hands over to the Instagram stage. At least one closed tag is needed here:
                // otherwise the list is empty and get(0) throws into the catch below.
                callTwitterEmbeddedApi(mEmbeddedTwitterUrlList.get(0), 0);
            }
            else {
                callInstaContents(storyData.getData().getDesc_withhtml());
            }

            // Opens the author page with the position and the story's author id.
            mAuthor.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent i = new Intent(getActivity(), AuthorDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt("position", mPosition);
                    bundle.putString("id", storyData.getData().getAuthor().getA_id());
                    i.putExtras(bundle);
                    startActivity(i);
                }
            });


            // The category name heads the related list, which MoreRecyclerAdapter builds from the
            // whole StoryData.
            mMoreTextCategory.setText(storyData.getData().getCategory_title());
            mMoreTextCategory.setVisibility(View.VISIBLE);
            mNewsRecycler.setLayoutManager(new LinearLayoutManager(context));
            MoreRecyclerAdapter adapter = new MoreRecyclerAdapter(getActivity(), storyData, context);
            mNewsRecycler.setAdapter(adapter);
            // Nested scrolling is off, so the list moves with the outer NestedScrollView instead
            // of scrolling on its own.
            mNewsRecycler.setNestedScrollingEnabled(false);


            // Tag names become chip labels in the same order, so a chip index maps straight back
            // into TagArray.
            List<StoryData.DataBean.TagBean> tag = storyData.getData().getTag();
            final String[] TagArray = new String[tag.size()];
            for (int i = 0; i < tag.size(); i++) {
                TagArray[i] = tag.get(i).getName();
            }
            // Chips in multi-select mode toggle, so both the select and the deselect callbacks
            // open the tag page for that label.
            new ChipCloud.Configure()
                    .chipCloud(chipCloud)
                    .selectedColor(Color.parseColor("#e1e1e1"))
                    .selectedFontColor(Color.parseColor("#333333"))
                    .deselectedColor(Color.parseColor("#e1e1e1"))
                    .deselectedFontColor(Color.parseColor("#333333"))
                    .selectTransitionMS(500)
                    .deselectTransitionMS(250)
                    .labels(TagArray)
                    .mode(ChipCloud.Mode.MULTI)
                    .allCaps(true)
                    .gravity(FlowLayout.Gravity.LEFT)
                    .textSize(getResources().getDimensionPixelSize(R.dimen.default_textsize))
                    .verticalSpacing(getResources().getDimensionPixelSize(R.dimen.vertical_spacing))
                    .minHorizontalSpacing(getResources().getDimensionPixelSize(R.dimen.min_horizontal_spacing))
                    .chipListener(new ChipListener() {
                        @Override
                        public void chipSelected(int index) {
                            callTagDetailActivity(TagArray[index]);
                        }

                        @Override
                        public void chipDeselected(int index) {
                            callTagDetailActivity(TagArray[index]);
                        }
                    })
                    .build();
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Toggles the bookmark. With no row for mId it inserts one built from mCurrentStoryData
        // and logs the event to both analytics trackers. With a row, it deletes the row and logs
        // the removal.
        mBookmarkCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Analytics
                STORY object = DBManager.getInstance(context).getOldStoryList(mId);
                if (object == null) {
                    GlobalVar.analyticTracker.trackEvent("article_detail", "bookmark added");
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "bookmark added");
                    bundle.putString("full_text", "");
                    mFirebaseAnalytics.logEvent("article_detail", bundle);

                    cosmo.setStory_id(mId);
                    cosmo.setType(mType);
                    cosmo.setCategoryname(mTitle);
                    cosmo.setImage_url(mCurrentStoryData.getData().getLarge_image());
                    cosmo.setTitle(mCurrentStoryData.getData().getTitle());
                    cosmo.setDate(mCurrentStoryData.getData().getPublished_datetime());
                    cosmo.setShare_link(mCurrentStoryData.getData().getShare_link());

                    DBManager.getInstance(context).insertStory(cosmo);
                    mBookmarkCircle.setImageResource(R.drawable.bookmark_selected_circle);
                    showToast("Bookmark Done:)");
                } else {
                    GlobalVar.analyticTracker.trackEvent("article_detail", "bookmark removed");
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "bookmark removed");
                    bundle.putString("full_text", "");
                    mFirebaseAnalytics.logEvent("article_detail", bundle);

                    DBManager.getInstance(context).deleteStory(cosmo, mId);
                    mBookmarkCircle.setImageResource(R.drawable.bookmark_unselected_circle);
                    showToast("Removed from Bookmarked Content.");
                }
            }
        });
        // Starts a save only when no saved row exists. The icon shows the saved state at once,
        // before the background task finishes.
        mOffline_circle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVar.analyticTracker.trackEvent("article_detail", "offline icon clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "offline icon clicked");
                bundle.putString("full_text", "");
                mFirebaseAnalytics.logEvent("article_detail", bundle);

                OFFLINE offlineStory = DBDownloadManager.getInstance(context).getOldStoryList(mId);
                if (offlineStory == null) {
                    showToast("Downloading...");
                    OfflineOperation(context);
                    mOffline_circle.setImageResource(R.drawable.offline_selected);
                }
            }
        });
        // Opens comments with the story id, the loaded title and the share URL.
        mCommentCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Analytics
                GlobalVar.analyticTracker.trackEvent("article_detail", "Comment icon clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "Comment icon clicked");
                bundle.putString("full_text", "");
                mFirebaseAnalytics.logEvent("article_detail", bundle);

                // Open Comment
                Intent i = new Intent(context, CommentsActvity.class);
                Bundle b = new Bundle();
                b.putString("apikey", "YOUR_COMMENTS_API_KEY");
                b.putString("host", "publisher.example");
                b.putString("id", mId);
                b.putString("title", storyData.getData().getTitle());
                b.putString("url", mShareUrl);
                i.putExtras(b);
                startActivity(i);
            }
        });
        // Opens the feedback dialog, keyed by mId, with the loaded title and the share URL.
        mFeedbackCircle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVar.analyticTracker.trackEvent("article_detail", "smiley icon clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "smiley icon clicked");
                bundle.putString("full_text", "");
                mFirebaseAnalytics.logEvent("article_detail", bundle);

                FragmentManager ft = getActivity().getFragmentManager();
                SmileFeedbackDialog sfd = SmileFeedbackDialog.newInstance("YOUR_COMMENTS_API_KEY",
                        "publisher.example",
                        mId,
                        mCurrentStoryData.getData().getTitle(),
                        mShareUrl);
                sfd.show(ft, "");
            }
        });

        // Paging: when the host's current item is the second-to-last entry of the source list, the
        // next page is requested. For a list of 10 entries that is item 8, and page goes from 1 to
        // 2 before the call. Sources without a branch here, such as more, notification and
        // bookmarks, do not page.
        if (mFrom.equalsIgnoreCase("category")){
            if (currentItem == mNewsListFromCategory.size()-2){
                callNextApi(topName, ++page);
            }
        }else if (mFrom.equalsIgnoreCase("author")){
            if (currentItem == mNewsListFromAuthor.size()-2){
                // The author id comes from the loaded story.
                callAuthorApi(storyData.getData().getAuthor().getA_id(),++page);
            }
        }
        else if (mFrom.equalsIgnoreCase("search")){
            if (currentItem == mNewsListFromSearch.size()-2){
                // Search and tag both page with searchKey.
                callSearchApi(searchKey,++page);
            }
        }
        else if (mFrom.equalsIgnoreCase("tag")){
            if (currentItem == mNewsFromTag.size()-2){
                callTagApi(searchKey,++page);
            }
        }
        else if (mFrom.equalsIgnoreCase("home")){
            if (currentItem == mNewsListFromHome.size()-2){
                // All four home sources call callHomeApi. setStoryHomeContents then appends to the
                // list for the current mFrom.
                callHomeApi(++page);
            }
        }
        else if (mFrom.equalsIgnoreCase("homemust")){
            if (currentItem == mNewsListFromHomeMust.size()-2){
                callHomeApi(++page);
            }
        }
        else if (mFrom.equalsIgnoreCase("homefeature")){
            if (currentItem == mNewsListFromHomeFeature.size()-2){
                callHomeApi(++page);
            }
        }
        else if (mFrom.equalsIgnoreCase("hometop")){
            // The top-stories source uses >=, so every load at or after the second-to-last item
            // requests again and raises page each time.
            if (currentItem >= mNewsListFromHomeTop.size()-2){
                callHomeApi(++page);
            }
        }

    }

    /**
     * Shows the message in the custom toast layout. It requires the fragment's view to exist.
     */
    private void showToast(String message) {
        LayoutInflater inflater = getLayoutInflater();
        View layout = inflater.inflate(R.layout.toast,
                getView().findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        text.setText(message);
        Utility.ToastMessage(context, layout);
    }


    /**
     * Page 0 is skipped. The paging branches pass page after incrementing it.
     */
    private void callHomeApi(int page){
        if (page!=0)
            presenter.getStoryHomeContent(String.valueOf(page));
    }


    /**
     * Requests the next tag page. It is skipped when the tag name is null or page is 0.
     */
    private void callTagApi(String categoryName, int page){
        if (categoryName!=null && page !=0)
            presenter.getStoryTagContent(categoryName,String.valueOf(page));
    }

    /**
     * Requests the next search page. It is skipped for a null query or page 0.
     */
    private void callSearchApi(String query, int page){
        if (query!=null && page !=0)
            presenter.getStorySearchContent(query,String.valueOf(page));
    }

    /**
     * Requests the next author page. It is skipped for a null author id or page 0.
     */
    private void callAuthorApi(String authorId, int page){
        if (authorId!=null && page !=0)
            presenter.getStoryAuthorContent(authorId,String.valueOf(page));
    }

    /**
     * Appends the story-type items of a new category page to the existing list and hands the grown
     * list back through callbackList.
     */
    @Override
    public void setListingContent(CategoryData categoryData) {
        oldsize = mNewsListFromCategory.size();
        int size = categoryData.getData().getNews().size();
        for (int i=0; i<size; i++){
            // Items whose n_type is not "story", compared ignoring case, are dropped. A null
            // n_type would throw.
            if(categoryData.getData().getNews().get(i).getN_type().equalsIgnoreCase("story"))
                mNewsListFromCategory.add(categoryData.getData().getNews().get(i));
        }
        if (callbackList!=null){
            callbackList.setList(mNewsListFromCategory);
        }
    }

    @Override
    public void setStoryAuthorContent(AuthorData data) {
        oldsize = mNewsListFromAuthor.size();
        int size = data.getData().getNews().size();
        for (int i=0; i<size; i++){
            if(data.getData().getNews().get(i).getN_type().equalsIgnoreCase("story"))
                mNewsListFromAuthor.add(data.getData().getNews().get(i));
        }
        if (callbackList!=null){
            callbackList.setAuthorList(mNewsListFromAuthor);
        }
    }

    @Override
    public void setStorySearchContent(SearchData data) {
        oldsize = mNewsListFromSearch.size();
        int size = data.getData().getNews().size();
        for (int i=0; i<size; i++){
            if(data.getData().getNews().get(i).getN_type().equalsIgnoreCase("story"))
                mNewsListFromSearch.add(data.getData().getNews().get(i));
        }
        if (callbackList!=null){
            callbackList.setSearchList(mNewsListFromSearch);
        }
    }

    @Override
    public void setStoryTagContent(TagData data) {
        oldsize = mNewsFromTag.size();
        int size = data.getData().getNews().size();
        for (int i=0; i<size; i++){
            if(data.getData().getNews().get(i).getN_type().equalsIgnoreCase("story"))
                mNewsFromTag.add(data.getData().getNews().get(i));
        }
        if (callbackList!=null){
            callbackList.setTagList(mNewsFromTag);
        }
    }

    /**
     * Every home variant reads only the news of element 4 of the response data, so the response
     * needs at least five elements. Stories are appended to the list named by mFrom and sent
     * through setHomeList.
     */
    @Override
    public void setStoryHomeContents(HomeData data) {
        if (mFrom.equalsIgnoreCase("home")) {
            oldsize = mNewsListFromHome.size();
            int size = data.getData().get(4).getNews().size();
            for (int i = 0; i < size; i++) {
                if (data.getData().get(4).getNews().get(i).getN_type().equalsIgnoreCase("story"))
                    mNewsListFromHome.add(data.getData().get(4).getNews().get(i));
            }

            if (callbackList != null) {
                callbackList.setHomeList(mNewsListFromHome);
            }
        }
        else if (mFrom.equalsIgnoreCase("homefeature")){
            oldsize = mNewsListFromHomeFeature.size();
            int size = data.getData().get(4).getNews().size();
            for (int i=0; i<size; i++){
                if(data.getData().get(4).getNews().get(i).getN_type().equalsIgnoreCase("story"))
                    mNewsListFromHomeFeature.add(data.getData().get(4).getNews().get(i));
            }

            if (callbackList!=null){
                callbackList.setHomeList(mNewsListFromHomeFeature);
            }
        } else if (mFrom.equalsIgnoreCase("hometop")){
            oldsize = mNewsListFromHomeTop.size();
            int size = data.getData().get(4).getNews().size();
            for (int i=0; i<size; i++){
                if(data.getData().get(4).getNews().get(i).getN_type().equalsIgnoreCase("story"))
                    mNewsListFromHomeTop.add(data.getData().get(4).getNews().get(i));
            }

            if (callbackList!=null){
                callbackList.setHomeList(mNewsListFromHomeTop);
            }
        }else if (mFrom.equalsIgnoreCase("homemust")){
            oldsize = mNewsListFromHomeMust.size();
            int size = data.getData().get(4).getNews().size();
            for (int i=0; i<size; i++){
                if(data.getData().get(4).getNews().get(i).getN_type().equalsIgnoreCase("story"))
                    mNewsListFromHomeMust.add(data.getData().get(4).getNews().get(i));
            }

            if (callbackList!=null){
                callbackList.setHomeList(mNewsListFromHomeMust);
            }
        }
    }

    /**
     * Called with a position. Only the page whose mPosition matches loads recommendations, using
     * the loaded story's share link, so mCurrentStoryData must already be set.
     */
    public void currentPos(int pos){
        if(pos == mPosition){
            callTaboolaAds();
        }
    }

    private void callTaboolaAds(){
        getTaboolaRecommendation(mCurrentStoryData.getData().getShare_link());
    }

    /**
     * Saves the loaded story for offline reading. The image is fetched and compressed off the main
     * thread. On the main thread, the row is then filled from mCurrentStoryData and inserted.
     */
    public class SaveArticleAsync extends AsyncTask<Void, Void, String> {
        private Context mContext;
        private int intId;
        private byte[] image = null;
        private String image_url;

        public SaveArticleAsync(int storyId, Context context, String image_url) {
            mContext = context;
            intId = storyId;
            image = null;
            this.image_url = image_url;
        }
        /**
         * Passes image_url to Utility.urlToImageBLOB and Utility.getBitmapFromURL. An IOException
         * makes it return "fail".
         */
        @Override
        protected String doInBackground(Void... params) {
            try {
                if (mCurrentStoryData.getData().getLarge_image() != "") {
                    image = Utility.urlToImageBLOB(image_url);
                    Bitmap bitmap = Utility.getBitmapFromURL(image_url);
                    ByteArrayOutputStream blob = new ByteArrayOutputStream();
                    // Compresses the bitmap to JPEG at quality 50, and those bytes are what the
                    // row stores.
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, blob);
                    byte[] bytes = blob.toByteArray();
                    Bitmap bitmap1 = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);

                    ByteArrayOutputStream blob1 = new ByteArrayOutputStream();
                    bitmap1.compress(Bitmap.CompressFormat.JPEG, 50, blob1);
                    image = blob.toByteArray();
                }
                return "success";
            } catch (IOException e) {
                e.printStackTrace();
                return "fail";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            try {
                // Row fields are copied from mCurrentStoryData at completion time, together with
                // mId, mType and mTitle.
                download.setStory_id(mId);
                download.setType(mType);
                download.setCategoryname(mTitle);
                download.setImage_url(mCurrentStoryData.getData().getLarge_image());
                download.setTitle(mCurrentStoryData.getData().getTitle());
                download.setDate(mCurrentStoryData.getData().getPublished_datetime());
                download.setAuthor_name(mCurrentStoryData.getData().getAuthor().getA_title());
                download.setDesc_withhtml(mCurrentStoryData.getData().getDesc_withhtml());
                download.setShare_link(mCurrentStoryData.getData().getShare_link());
                download.setImage_caption(mCurrentStoryData.getData().getImage_caption());

                download.setImage(image);
                // The row is inserted into the DBDownloadManager store, and a toast confirms the
                // save.
                DBDownloadManager.getInstance(mContext).insertStory(download);
                showToast("Saved");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Starts a background save when no saved row exists for mId. mId must parse as an int, or
     * parseInt throws NumberFormatException.
     */
    private void OfflineOperation(Context context) {
        OFFLINE offlineStory = DBDownloadManager.getInstance(context).getOldStoryList(mId);
        if (offlineStory == null) {
            int storyId = Integer.parseInt(mId);
            new SaveArticleAsync(storyId, context,mCurrentStoryData.getData().getLarge_image()).execute();
        }
    }

    /**
     * Requests the next category page. It is skipped for a null name or page 0.
     */
    public void callNextApi(String categoryName, int page){
        if(categoryName!=null && page!=0)
            presenter.getListingContent(categoryName,String.valueOf(page));
    }

    /**
     * Popup entries, built by getList on first use and then reused. webViewZoom replaces the list
     * after changing an entry's value.
     */
    private List<DetailFunctionalityPojo> keyList;
    /**
     * Builds the four popup entries in a fixed order: comments, bookmark, offline and text size.
     * Index 3 is the text size entry, which starts at medium to match the size 3 the body is first
     * drawn with.
     */
    private void getList() {
        List<DetailFunctionalityPojo> mList = new ArrayList<>();
        for (int i=0;i<4;i++){
            DetailFunctionalityPojo pojo = new DetailFunctionalityPojo();
            switch (i) {
                case 0:
                    pojo.setType("comments");
                    pojo.setTitle(getString(R.string.comments));
                    mList.add(pojo);
                    break;
                case 1:
                    // The flag is true when no bookmark row exists for mId and false when one
                    // does. The title is the same in both cases.
                    if (DBManager.getInstance(context).getOldStoryList(mId) == null) {
                        pojo.setBookMarked(true);
                        pojo.setTitle("Bookmark");
                    }
                    else {
                        pojo.setBookMarked(false);
                        pojo.setTitle("Bookmark");
                    }
                    pojo.setType("bookmark");
                    mList.add(pojo);
                    break;
                case 2:
                    pojo.setTitle("Offline");
                    pojo.setType("offline");
                    mList.add(pojo);
                    break;
                case 3:
                    pojo.setTitle("Text Size");
                    pojo.setmZoomValue("medium");
                    pojo.setType("textsize");
                    mList.add(pojo);
                    break;
                default:
                    break;
            }
        }
        setKeyList(mList);
    }

    public List<DetailFunctionalityPojo> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<DetailFunctionalityPojo> keyList) {
        this.keyList = keyList;
    }

    /**
     * Shows the actions popup for a loaded story, building the adapter from the story's fields and
     * keyList. If the popup field is already set, the call clears the field instead. Calls
     * therefore alternate between showing and clearing.
     */
    private void showPopupMenu(View v, int Pos, StoryData fragData, FragmentActivity activity) {

        if (Pos > 0)
            this.mCurrentStoryData = fragData;

        if (popup == null) {
            popup = new PopupWindow(activity);
            View layout = LayoutInflater.from(activity).inflate(R.layout.popup_xml, null);
            popup.setContentView(layout);
            RecyclerView sub_recycler = layout.findViewById(R.id.parentRecycler);

            // keyList is built only if it has not been built yet.
            if (getKeyList() == null)
                getList();

            sub_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
            detailFunctionalityAdapter = new DetailFunctionalityAdapter(Pos, getActivity(),
                    fragData.getData().getId(),
                    mType,
                    mTitle,
                    fragData.getData().getLarge_image(),
                    fragData.getData().getTitle(),
                    fragData.getData().getUpdated_datetime(),
                    fragData.getData().getShare_link(),
                    fragData.getData().getDesc_withhtml(),
                    fragData.getData().getAuthor().getA_title(),
                    fragData.getData().getImage_caption(),
                    keyList,
                    this);
            sub_recycler.setAdapter(detailFunctionalityAdapter);
            sub_recycler.setItemAnimator(new DefaultItemAnimator());

            // Through this callback the adapter can repaint the bookmark and saved icons and close
            // the popup.
            detailFunctionalityAdapter.setmDetailFunctionalityCallback(new DetailFunctionalityCallback() {
                @Override
                public void setBookmark(int resId) {
                    mBookmarkCircle.setImageResource(resId);
                }

                @Override
                public void setOffline(int resId) {
                    mOffline_circle.setImageResource(resId);
                }

                @Override
                public void dismiss() {
                    popup.dismiss();
                }
            });

            popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
            // The width is eight anchor widths, so a 48 px anchor gives a 384 px popup.
            popup.setWidth(v.getWidth() * 8);
            popup.setBackgroundDrawable(null);
            popup.setOutsideTouchable(true);
            popup.setFocusable(false);
            // From KitKat on, the popup drops down under the anchor. Before that, its position is
            // computed by hand at the anchor's left edge and its bottom, which is its top plus its
            // height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                popup.showAsDropDown(v);
            } else {
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                int y = location[1] + v.getHeight();
                popup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], y);
            }
        } else {
            popup = null;
        }
    }

    /**
     * Shows the actions popup only on the page that is the host's current item. Saved stories use
     * the stored row, and loaded stories use the story data.
     */
    public void displayPopupWindow(View anchorView) {
        currentItem = ((StoryDetailActivity) getActivity()).getCurrentItem();
        if(!TextUtils.isEmpty(String.valueOf(currentItem)) && currentItem == mPosition){
            if (mFrom.equalsIgnoreCase("offline_news")){
                showPopupMenuOffline(anchorView,  mPosition,getDownload(), getActivity());
            }else{
                showPopupMenu(anchorView,  mPosition,getStory(), getActivity());
            }
        }
    }

    /**
     * Logs the tag tap to both analytics trackers and opens the tag page for that name.
     */
    private void callTagDetailActivity(String TagName){
        //Analytics
        GlobalVar.analyticTracker.trackEvent("article_detail", "Tag clicked", TagName);
        Bundle bundle = new Bundle();
        bundle.putString("name", "Tag clicked");
        bundle.putString("full_text", TagName);
        mFirebaseAnalytics.logEvent("article_detail", bundle);

        Intent intent = new Intent(getActivity(), TagActivity.class);
        Bundle b = new Bundle();
        b.putString("tagkey", TagName);
        intent.putExtras(b);
        startActivityForResult(intent, 100);
    }

    /**
     * Installs the clients and settings on a WebView and loads the given HTML.
     */
    private void setWebView(WebView mWebView, String content){
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Links open outside the app through ACTION_VIEW, using the extra from the touched
                // element's hit-test result rather than the url argument. Returning true keeps the
                // WebView from navigating itself.
                try {
                    String pDataString = view.getHitTestResult().getExtra();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pDataString));
                    getContext().startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                // Progress is shown while a page loads and hidden when it finishes.
                presenter.displayProgress();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                presenter.hideProgress();
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onCreateWindow(WebView view,
                                          boolean isDialog, boolean isUserGesture, Message resultMsg) {
                // New-window requests take the same path as link clicks and open externally.
                try {
                    String pDataString = view.getHitTestResult().getExtra();
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(pDataString));
                    getContext().startActivity(intent);

                } catch (Exception e) {
                    e.printStackTrace();
                }
                return true;
            }

            @Override
            public void onProgressChanged(WebView view, int progress) {
                // The first WebView to reach 100 percent makes the scroll view visible.
                if (progress == 100) {
                    if (scroll != null) {
                        scroll.setVisibility(View.VISIBLE);
                        try {
                            scroll.post(new Runnable() {
                                public void run() {
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

            }
        });

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setLoadsImagesAutomatically(true);
        // JavaScript is on so the embed scripts can run, while pages cannot open windows on their
        // own.
        webSettings.setJavaScriptEnabled(true);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(false);
        webSettings.setSupportMultipleWindows(false);
        mWebView.setHorizontalScrollBarEnabled(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setLoadWithOverviewMode(false);
        webSettings.setPluginState(WebSettings.PluginState.ON);
        // File access is on, but JavaScript in file URLs cannot read other file URLs or other
        // origins.
        webSettings.setAllowFileAccess(true);
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        // The asset base lets the relative style.css resolve from the app's assets.
        mWebView.loadDataWithBaseURL("file:///android_asset/", content, "text/html", "utf-8", null);
        webSettings.setDatabaseEnabled(true);
    }

    /**
     * Destroys both WebViews before the view is torn down.
     */
    @Override
    public void onDestroyView() {
        if (mWebview1 != null)
            mWebview1.destroy();
        if (mWebview2 != null)
            mWebview2.destroy();
        super.onDestroyView();
    }

    /**
     * Shows a saved body across the two WebViews. The stored description is split at the
     * in-article marker, which must be present. No embed scripts are loaded, and the font size is
     * fixed at 3, the same as the medium text size.
     */
    private void settingWebViewOffline(String desc_withhtml) {
        mWebview1.clearCache(true);
        mWebview1.clearHistory();

        mWebview2.clearCache(true);
        mWebview2.clearHistory();

        String texts[] = desc_withhtml.split("<In-Article-AD></In-Article-AD>");
        String text1 = texts[0];
        String text2 = texts[1];

        StringBuilder secondHalfHtml = new StringBuilder();
        secondHalfHtml.append("<HTML><HEAD><LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                "<style>body{line-height:2}</style></HEAD><body><font size=" + 3 + ">" + (text2).replace("\n", "") + "</font></body></HTML>");
        setWebView(mWebview1,"<HTML><HEAD><LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                "<style>body{line-height:2}</style></HEAD><body><font size=" + 3 + ">" + (text1).replace("\n", "") +"</font></body></HTML>");
        setWebView(mWebview2,secondHalfHtml.toString());
        mWebview1.setFocusable(false);
        mWebview2.setFocusable(false);
    }

    /**
     * Popup for saved stories. It is built fresh from the row's fields on every call, so unlike
     * showPopupMenu it does not toggle. It is focusable, so it takes focus while open.
     */
    private void showPopupMenuOffline(View v, int Pos, OFFLINE fragData, FragmentActivity activity) {
        if (Pos > 0)
            this.download = fragData;
        popup = new PopupWindow(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.popup_xml, null);
        popup.setContentView(layout);
        RecyclerView sub_recycler = layout.findViewById(R.id.parentRecycler);

        if (getKeyList() == null)
            getList();
        sub_recycler.setLayoutManager(new LinearLayoutManager(getContext()));
        detailFunctionalityAdapter = new DetailFunctionalityAdapter(Pos, getActivity(),
                fragData.getStory_id(),
                mType,
                mTitle,
                fragData.getImage_url(),
                fragData.getTitle(),
                fragData.getDate(),
                fragData.getShare_link(),
                fragData.getDesc_withhtml(),
                fragData.getAuthor_name(),
                fragData.getImage_caption(),
                keyList,
                this);
        detailFunctionalityAdapter.setmDetailFunctionalityCallback(new DetailFunctionalityCallback() {
            @Override
            public void setBookmark(int resId) {
                mBookmarkCircle.setImageResource(resId);
            }

            @Override
            public void setOffline(int resId) {
                mOffline_circle.setImageResource(resId);
            }

            @Override
            public void dismiss() {
                popup.dismiss();
            }
        });
        sub_recycler.setAdapter(detailFunctionalityAdapter);
        sub_recycler.setItemAnimator(new DefaultItemAnimator());
        popup.setHeight(WindowManager.LayoutParams.WRAP_CONTENT);
        popup.setWidth(v.getWidth() * 8);

        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popup.showAsDropDown(v);
        } else {
            int[] location = new int[2];
            v.getLocationOnScreen(location);
            int y = location[1] + v.getHeight();
            popup.showAtLocation(v, Gravity.NO_GRAVITY, location[0], y);
        }
    }

    private void setCurrentStoryData(StoryData data){
        mCurrentStoryData = data;
    }

    /**
     * Used by displayPopupWindow to pass the current story or row to the popup.
     */
    private StoryData getStory(){
        return mCurrentStoryData;
    }

    private void setDownloadData(OFFLINE data){
        download = data;
    }

    private OFFLINE getDownload(){
        return download;
    }

    /*TWITTER CONTENT*/
    private List<String> mEmbeddedTwitterUrlList = new ArrayList<>();
    /**
     * Links for each provider, in placeholder order: index k matches the placeholder numbered k +
     * 1.
     */
    private List<String> mEmbeddedInstaUrlList = new ArrayList<>();
    private List<String> mEmbeddedFacebookUrlList = new ArrayList<>();
    private List<String> mEmbeddedYoutubeUrlList = new ArrayList<>();
    private List<String> mEmbeddedFlickrUrlList = new ArrayList<>();
    private List<String> mEmbeddedTumblrUrlList = new ArrayList<>();
    private List<String> mEmbeddedLoopUrlList = new ArrayList<>();
    private List<String> mEmbeddedGiphyUrlList = new ArrayList<>();
    /**
     * Retrofit service, rebuilt by each stage that finds a tag.
     */
    private RequestInterface request;
    /**
     * Working body of the embed chain. A stage stores its placeholder text here, each response
     * edits it, and the next stage reads it.
     */
    private String embedBody = "";
    /**
     * The body settingWebView last showed, embeds resolved. A new text size redraws it.
     */
    private String mShownBody;

    /**
     * Returns as soon as the first request is queued, so the returned text still holds TWITTERn
     * placeholders. The resolved text builds up in embedBody through the callbacks.
     */
    private String getTwitterString(String s) {
        String pattern = "\\[twitter\\]";
        String[] parts = s.split(pattern);
        for (int j = 0; j < parts.length; j++) {
            if (parts[j].contains("[/twitter]"))
                parts[j] = "[twitter]" + parts[j] ;
        }
        s= "";
        for (int j = 0; j < parts.length; j++) {
            String str = parts[j];
            if (str.contains("[twitter]")){
                embedCount++;
                String substr = str.substring(str.indexOf("]")+1, str.indexOf("[/twitter]"));
                String replaceStr = "TWITTER" + embedCount;
                parts[j] = str.replace(substr,replaceStr).replace("[twitter]","").replace("[/twitter]","");
                s+=parts[j];
                mEmbeddedTwitterUrlList.add(substr);
            }else {
                s+=parts[j];
            }
        }
        request = new Retrofit.Builder()
                .baseUrl(SOCIAL_BASE_URL).callbackExecutor(mainThread)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(RequestInterface.class);

        embedBody = s;
        embedCount = 0;
        callTwitterEmbeddedApi(mEmbeddedTwitterUrlList.get(0), 0);
        return embedBody;
    }

    /**
     * Requests the embed HTML for the link at pos and puts it in place of that link's placeholder.
     * Trace with two links: pos 0 raises the counter to 1 and targets TWITTER1. Its response gives
     * position 1, below the size of 2, so pos 1 runs and targets TWITTER2. That response reaches
     * the size, resets the counter and hands embedBody to the Instagram stage.
     */
    private void callTwitterEmbeddedApi(String urlLink, int pos) {
        embedCount++;
        String replaceStr = "TWITTER" + embedCount;
        request.getTwitterResponse(urlLink).enqueue(new NetWorkCallBack<>(new CosmopolitanCallBack<TwitterPojo>() {
            @Override
            public void onSuccess(TwitterPojo twitterPojo) {
                // A response without data blanks the placeholder and moves on, just as a failure
                // does.
                if (twitterPojo != null && twitterPojo.getResponse()!=null && twitterPojo.getResponse().getData() != null) {
                    int position = pos+1;
                    String finalData = twitterPojo.getResponse().getData().getHtml();
                    Log.e(TAG, "onSuccess: " + finalData);
                    embedBody = embedBody.replace(replaceStr, finalData);
                    // After the last link, the counter is reset for the next stage.
                    if (position == mEmbeddedTwitterUrlList.size()) {
                        embedCount = 0;
                        callInstaContents(embedBody);
                    } else if (position < mEmbeddedTwitterUrlList.size()){
                        callTwitterEmbeddedApi(mEmbeddedTwitterUrlList.get(position), position);
                    }
                }
                else{
                    int position = pos+1;
                    embedBody = embedBody.replace(replaceStr, "");
                    if (position == mEmbeddedTwitterUrlList.size()) {
                        embedCount = 0;
                        callInstaContents(embedBody);
                    } else {
                        callTwitterEmbeddedApi(mEmbeddedTwitterUrlList.get(position), position);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorCodes code) {
                try {
                    // On failure the placeholder is blanked and the chain advances. An exception
                    // here still hands the current body to the next stage, so the chain continues
                    // to the end.
                    if (pos < mEmbeddedTwitterUrlList.size()) {
                        embedBody = embedBody.replace(replaceStr, "");
                        if ((pos + 1) == mEmbeddedTwitterUrlList.size()) {
                            embedCount = 0;
                            callInstaContents(embedBody);
                        } else {
                            callTwitterEmbeddedApi(mEmbeddedTwitterUrlList.get(pos + 1), pos + 1);
                        }
                    } else if ((pos + 1) == mEmbeddedTwitterUrlList.size()) {
                        embedCount = 0;
                        callInstaContents(embedBody);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    embedCount = 0;
                    callInstaContents(embedBody);
                }
            }
        }));
    }

    /**
     * Instagram stage: it runs the same two passes as the Twitter code in setStoryContent, with
     * INSTAGRAMn placeholders. With no tag, it passes the body straight to the Facebook stage.
     */
    private void callInstaContents(String s) {
        if (s.contains("[instagram ")) {
            String parts[]=s.split("\\[instagram\\s");
            for (int j = 1; j < parts.length; j++) {
                if (parts[j].contains("[/instagram]")){
                    parts[j] = "[instagram " + parts[j];
                }
            }
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[instagram ")){
                    String substr = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                    parts[j] = str.replace(substr,"instagram");
                }
            }
            s = "";
            for (int j = 0; j < parts.length; j++) {
                s = s+ parts[j];
            }
        }
        if (s.contains("[instagram]")) {
            String pattern = "\\[instagram\\]";
            String[] parts = s.split(pattern);
            for (int j = 0; j < parts.length; j++) {
                if (parts[j].contains("[/instagram]"))
                    parts[j] = "[instagram]" + parts[j] ;
            }
            s= "";
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[instagram]")){
                    embedCount++;
                    String substr = str.substring(str.indexOf("]")+1, str.indexOf("[/instagram]"));
                    String replaceStr = "INSTAGRAM" + embedCount;
                    parts[j] = str.replace(substr,replaceStr).replace("[instagram]","").replace("[/instagram]","");
                    s+=parts[j];
                    mEmbeddedInstaUrlList.add(substr);
                }else {
                    s+=parts[j];
                }
            }
            request = new Retrofit.Builder()
                    .baseUrl(SOCIAL_BASE_URL).callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RequestInterface.class);

            embedBody = s;
            embedCount = 0;
            callInstaEmbeddedApi(mEmbeddedInstaUrlList.get(0), 0);
        }
        else {
            callFacebookContents(s);
        }
    }

    /**
     * Works like callTwitterEmbeddedApi, for Instagram. After the last link, the Facebook stage
     * runs.
     */
    private void callInstaEmbeddedApi(String urlLink, int pos) {
        embedCount++;
        String replaceStr = "INSTAGRAM" + embedCount;
        request.getInstaResponse(urlLink).enqueue(new NetWorkCallBack<>(new CosmopolitanCallBack<InstaPojo>() {
            @Override
            public void onSuccess(InstaPojo instaPojo) {
                if (instaPojo != null && instaPojo.getResponse()!=null && instaPojo.getResponse().getData() != null) {
                    int position = pos+1;
                    String finalData = instaPojo.getResponse().getData().getHtml();
                    Log.e(TAG, "onSuccess: " + finalData);
                    embedBody = embedBody.replace(replaceStr, finalData);
                    if (position == mEmbeddedInstaUrlList.size()) {
                        embedCount = 0;
                        callFacebookContents(embedBody);
                    } else if (position < mEmbeddedInstaUrlList.size()){
                        callInstaEmbeddedApi(mEmbeddedInstaUrlList.get(position), position);
                    }
                }
                else{
                    int position = pos+1;
                    embedBody = embedBody.replace(replaceStr, "");
                    if (position == mEmbeddedInstaUrlList.size()) {
                        embedCount = 0;
                        callFacebookContents(embedBody);
                    } else {
                        callInstaEmbeddedApi(mEmbeddedInstaUrlList.get(position), position);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorCodes code) {
                try {
                    if (pos < mEmbeddedInstaUrlList.size()) {
                        embedBody = embedBody.replace(replaceStr, "");
                        if ((pos + 1) == mEmbeddedInstaUrlList.size()) {
                            embedCount = 0;
                            callFacebookContents(embedBody);
                        } else {
                            callInstaEmbeddedApi(mEmbeddedInstaUrlList.get(pos + 1), pos + 1);
                        }
                    } else if ((pos + 1) == mEmbeddedInstaUrlList.size()) {
                        embedCount = 0;
                        callFacebookContents(embedBody);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    embedCount = 0;
                    callFacebookContents(embedBody);
                }
            }
        }));
    }

    /**
     * Facebook stage. A link written as href=URL is reduced to the URL for the request, while the
     * whole attribute text is replaced by the placeholder. With no tag, the body goes to the
     * YouTube stage.
     */
    private void callFacebookContents(String s){
        if(s.contains("[facebook ")){
            String parts[]=s.split("\\[facebook\\s");
            for (int j = 1; j < parts.length; j++) {
                if (parts[j].contains("[/facebook]")){
                    parts[j] = "[facebook " + parts[j];
                }
            }
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[facebook ")){
                    String substr = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                    parts[j] = str.replace(substr,"facebook");
                }
            }
            s = "";
            for (int j = 0; j < parts.length; j++) {
                s = s+ parts[j];
            }
        }
        if (s.contains("[facebook]")) {
            String pattern = "\\[facebook\\]";
            String[] parts = s.split(pattern);
            for (int j = 0; j < parts.length; j++) {
                if (parts[j].contains("[/facebook]"))
                    parts[j] = "[facebook]" + parts[j] ;
            }
            s= "";
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[facebook]")){
                    embedCount++;
                    String substr = str.substring(str.indexOf("]")+1, str.indexOf("[/facebook]"));
                    String fbLink = "";
                    // Example: "[facebook]href=U[/facebook]" takes the text after the first "=" in
                    // the part, which is "U". Without href, the whole text between the tags is
                    // queued.
                    if(substr.contains("href")){
                        fbLink = str.substring(str.indexOf("=")+1, str.indexOf("[/facebook]"));
                    }
                    String replaceStr = "FACEBOOK" + embedCount;
                    parts[j] = str.replace(substr,replaceStr).replace("[facebook]","").replace("[/facebook]","");
                    s+=parts[j];
                    if (!TextUtils.isEmpty(fbLink)){
                        mEmbeddedFacebookUrlList.add(fbLink);
                    }
                    else{
                        mEmbeddedFacebookUrlList.add(substr);
                    }
                }else {
                    s+=parts[j];
                }
            }
            request = new Retrofit.Builder()
                    .baseUrl(SOCIAL_BASE_URL).callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RequestInterface.class);

            embedBody = s;
            embedCount = 0;
            callFacebookEmbeddedApi(mEmbeddedFacebookUrlList.get(0), 0);
        }
        else {
            callYoutubeContents(s);
        }
    }

    /**
     * YouTube stage with YOUTUBEn placeholders. Without a tag, it goes on to Flickr.
     */
    private void callYoutubeContents(String s){
        if(s.contains("[youtube ")){
            String parts[]=s.split("\\[youtube\\s");
            for (int j = 1; j < parts.length; j++) {
                if (parts[j].contains("[/youtube]")){
                    parts[j] = "[youtube " + parts[j];
                }
            }
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[youtube ")){
                    String substr = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                    parts[j] = str.replace(substr,"youtube");
                }
            }
            s = "";
            for (int j = 0; j < parts.length; j++) {
                s = s+ parts[j];
            }
        }
        if (s.contains("[youtube]")) {
            String pattern = "\\[youtube\\]";
            String[] parts = s.split(pattern);
            for (int j = 0; j < parts.length; j++) {
                if (parts[j].contains("[/youtube]"))
                    parts[j] = "[youtube]" + parts[j] ;
            }
            s= "";
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[youtube]")){
                    embedCount++;
                    String substr = str.substring(str.indexOf("]")+1, str.indexOf("[/youtube]"));
                    String replaceStr = "YOUTUBE" + embedCount;
                    parts[j] = str.replace(substr,replaceStr).replace("[youtube]","").replace("[/youtube]","");
                    s+=parts[j];
                    mEmbeddedYoutubeUrlList.add(substr);
                }else {
                    s+=parts[j];
                }
            }

            request = new Retrofit.Builder()
                    .baseUrl(SOCIAL_BASE_URL).callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RequestInterface.class);

            embedBody = s;
            embedCount = 0;
            callYoutubeEmbeddedApi(mEmbeddedYoutubeUrlList.get(0), 0);
        }
        else {
            callFlickrContents(s);
        }
    }

    /**
     * Flickr stage with FLICKRn placeholders. Without a tag, it goes on to Tumblr.
     */
    private void callFlickrContents(String s){
        if(s.contains("[flickr ")){
            String parts[]=s.split("\\[flickr\\s");
            for (int j = 1; j < parts.length; j++) {
                if (parts[j].contains("[/flickr]")){
                    parts[j] = "[flickr " + parts[j];
                }
            }
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[flickr ")){
                    String substr = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                    parts[j] = str.replace(substr,"flickr");
                }
            }
            s = "";
            for (int j = 0; j < parts.length; j++) {
                s = s+ parts[j];
            }
        }
        if (s.contains("[flickr]")) {
            String pattern = "\\[flickr\\]";
            String[] parts = s.split(pattern);
            for (int j = 0; j < parts.length; j++) {
                if (parts[j].contains("[/flickr]"))
                    parts[j] = "[flickr]" + parts[j] ;
            }
            s= "";
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[flickr]")){
                    embedCount++;
                    String substr = str.substring(str.indexOf("]")+1, str.indexOf("[/flickr]"));
                    String replaceStr = "FLICKR" + embedCount;
                    parts[j] = str.replace(substr,replaceStr).replace("[flickr]","").replace("[/flickr]","");
                    s+=parts[j];
                    mEmbeddedFlickrUrlList.add(substr);
                }else {
                    s+=parts[j];
                }
            }

            request = new Retrofit.Builder()
                    .baseUrl(SOCIAL_BASE_URL).callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RequestInterface.class);

            embedBody = s;
            embedCount = 0;
            callFlickrEmbeddedApi(mEmbeddedFlickrUrlList.get(0), 0);
        }
        else {
            callTumblrContents(s);
        }
    }

    /**
     * Tumblr stage with TUMBLRn placeholders. Without a tag, it goes on to the loop stage.
     */
    private void callTumblrContents(String s){
        if(s.contains("[tumblr ")){
            String parts[]=s.split("\\[tumblr\\s");
            for (int j = 1; j < parts.length; j++) {
                if (parts[j].contains("[/tumblr]")){
                    parts[j] = "[tumblr " + parts[j];
                }
            }
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[tumblr ")){
                    String substr = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                    parts[j] = str.replace(substr,"tumblr");
                }
            }
            s = "";
            for (int j = 0; j < parts.length; j++) {
                s = s+ parts[j];
            }
        }
        if (s.contains("[tumblr]")) {
            String pattern = "\\[tumblr\\]";
            String[] parts = s.split(pattern);
            for (int j = 0; j < parts.length; j++) {
                if (parts[j].contains("[/tumblr]"))
                    parts[j] = "[tumblr]" + parts[j] ;
            }
            s= "";
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[tumblr]")){
                    embedCount++;
                    String substr = str.substring(str.indexOf("]")+1, str.indexOf("[/tumblr]"));
                    String replaceStr = "TUMBLR" + embedCount;
                    parts[j] = str.replace(substr,replaceStr).replace("[tumblr]","").replace("[/tumblr]","");
                    s+=parts[j];
                    mEmbeddedTumblrUrlList.add(substr);
                }else {
                    s+=parts[j];
                }
            }

            request = new Retrofit.Builder()
                    .baseUrl(SOCIAL_BASE_URL).callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RequestInterface.class);

            embedBody = s;
            embedCount = 0;
            callTumblrEmbeddedApi(mEmbeddedTumblrUrlList.get(0), 0);
        }
        else {
            callLoopContents(s);
        }
    }

    /**
     * Loop stage with LOOPn placeholders. Without a tag, it goes on to Giphy.
     */
    private void callLoopContents(String s){
        if(s.contains("[loop ")){
            String parts[]=s.split("\\[loop\\s");
            for (int j = 1; j < parts.length; j++) {
                if (parts[j].contains("[/loop]")){
                    parts[j] = "[loop " + parts[j];
                }
            }
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[loop ")){
                    String substr = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                    parts[j] = str.replace(substr,"loop");
                }
            }
            s = "";
            for (int j = 0; j < parts.length; j++) {
                s = s+ parts[j];
            }
        }
        if (s.contains("[loop]")) {
            String pattern = "\\[loop\\]";
            String[] parts = s.split(pattern);
            for (int j = 0; j < parts.length; j++) {
                if (parts[j].contains("[/loop]"))
                    parts[j] = "[loop]" + parts[j] ;
            }
            s= "";
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[loop]")){
                    embedCount++;
                    String substr = str.substring(str.indexOf("]")+1, str.indexOf("[/loop]"));
                    String replaceStr = "LOOP" + embedCount;
                    parts[j] = str.replace(substr,replaceStr).replace("[loop]","").replace("[/loop]","");
                    s+=parts[j];
                    mEmbeddedLoopUrlList.add(substr);
                }else {
                    s+=parts[j];
                }
            }

            request = new Retrofit.Builder()
                    .baseUrl(SOCIAL_BASE_URL).callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RequestInterface.class);

            embedBody = s;
            embedCount = 0;
            callLoopEmbeddedApi(mEmbeddedLoopUrlList.get(0), 0);
        }
        else {
            callGiphyContents(s);
        }
    }

    /**
     * Last stage. Without a Giphy tag, progress is hidden and the body is shown; with tags, the
     * last response does the same.
     */
    private void callGiphyContents(String s){
        if(s.contains("[giphy ")){
            String parts[]=s.split("\\[giphy\\s");
            for (int j = 1; j < parts.length; j++) {
                if (parts[j].contains("[/giphy]")){
                    parts[j] = "[giphy " + parts[j];
                }
            }
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[giphy ")){
                    String substr = str.substring(str.indexOf("[") + 1, str.indexOf("]"));
                    parts[j] = str.replace(substr,"giphy");
                }
            }
            s = "";
            for (int j = 0; j < parts.length; j++) {
                s = s+ parts[j];
            }
        }
        if (s.contains("[giphy]")) {
            String pattern = "\\[giphy\\]";
            String[] parts = s.split(pattern);
            for (int j = 0; j < parts.length; j++) {
                if (parts[j].contains("[/giphy]"))
                    parts[j] = "[giphy]" + parts[j] ;
            }
            s= "";
            for (int j = 0; j < parts.length; j++) {
                String str = parts[j];
                if (str.contains("[giphy]")){
                    embedCount++;
                    String substr = str.substring(str.indexOf("]")+1, str.indexOf("[/giphy]"));
                    String replaceStr = "GIPHY" + embedCount;
                    parts[j] = str.replace(substr,replaceStr).replace("[giphy]","").replace("[/giphy]","");
                    s+=parts[j];
                    mEmbeddedGiphyUrlList.add(substr);
                }else {
                    s+=parts[j];
                }
            }

            request = new Retrofit.Builder()
                    .baseUrl(SOCIAL_BASE_URL).callbackExecutor(mainThread)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build()
                    .create(RequestInterface.class);

            embedBody = s;
            embedCount = 0;
            callGiphyEmbeddedApi(mEmbeddedGiphyUrlList.get(0), 0);
        }
        else {
            presenter.hideProgress();
            settingWebView(s);
        }
    }

    /**
     * Giphy links go through the same getLoopResponse request and LoopPojo type as the loop stage.
     * The chain ends by showing embedBody.
     */
    private void callGiphyEmbeddedApi(String urlLink, int pos) {
        embedCount++;
        String replaceStr = "GIPHY" + embedCount;
        request.getLoopResponse(urlLink).enqueue(new NetWorkCallBack<>(new CosmopolitanCallBack<LoopPojo>() {
            @Override
            public void onSuccess(LoopPojo loopPojo) {
                if (loopPojo != null && loopPojo.getResponse()!=null && loopPojo.getResponse().getData() != null) {
                    int position = pos+1;
                    String finalData = loopPojo.getResponse().getData().getHtml();
                    Log.e(TAG, "onSuccess: " + finalData);
                    embedBody = embedBody.replace(replaceStr, finalData);
                    if (position == mEmbeddedGiphyUrlList.size()) {
                        embedCount = 0;
                        presenter.hideProgress();
                        settingWebView(embedBody);
                    } else if (position < mEmbeddedGiphyUrlList.size()) {
                        callGiphyEmbeddedApi(mEmbeddedGiphyUrlList.get(position), position);
                    }
                }
                else{
                    int position = pos+1;
                    embedBody = embedBody.replace(replaceStr, "");
                    if (position == mEmbeddedGiphyUrlList.size()) {
                        presenter.hideProgress();
                        settingWebView(embedBody);
                    } else {
                        callGiphyEmbeddedApi(mEmbeddedGiphyUrlList.get(position), position);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorCodes code) {
                try {
                    if (pos < mEmbeddedGiphyUrlList.size()) {
                        embedBody = embedBody.replace(replaceStr, "");
                        if ((pos + 1) == mEmbeddedGiphyUrlList.size()) {
                            embedCount = 0;
                            presenter.hideProgress();
                            settingWebView(embedBody);
                        } else {
                            callGiphyEmbeddedApi(mEmbeddedGiphyUrlList.get(pos + 1), pos + 1);
                        }
                    } else if ((pos + 1) == mEmbeddedGiphyUrlList.size()) {
                        embedCount = 0;
                        presenter.hideProgress();
                        settingWebView(embedBody);
                    }
                } catch (Exception e) {
                    embedCount = 0;
                    presenter.hideProgress();
                    settingWebView(embedBody);
                }
            }
        }));
    }

    /**
     * Loop responses. After the last link, the Giphy stage runs.
     */
    private void callLoopEmbeddedApi(String urlLink, int pos) {
        embedCount++;
        String replaceStr = "LOOP" + embedCount;
        request.getLoopResponse(urlLink).enqueue(new NetWorkCallBack<>(new CosmopolitanCallBack<LoopPojo>() {
            @Override
            public void onSuccess(LoopPojo loopPojo) {
                if (loopPojo != null && loopPojo.getResponse()!=null && loopPojo.getResponse().getData() != null) {
                    int position = pos+1;
                    String finalData = loopPojo.getResponse().getData().getHtml();
                    Log.e(TAG, "onSuccess: " + finalData);
                    embedBody = embedBody.replace(replaceStr, finalData);
                    if (position == mEmbeddedLoopUrlList.size()) {
                        embedCount = 0;
                        callGiphyContents(embedBody);
                    } else if (position < mEmbeddedLoopUrlList.size()) {
                        callLoopEmbeddedApi(mEmbeddedLoopUrlList.get(position), position);
                    }
                }
                else{
                    int position = pos+1;
                    embedBody = embedBody.replace(replaceStr, "");
                    if (position == mEmbeddedLoopUrlList.size()) {
                        embedCount = 0;
                        callGiphyContents(embedBody);
                    } else {
                        callLoopEmbeddedApi(mEmbeddedLoopUrlList.get(position), position);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorCodes code) {
                try {
                    if (pos < mEmbeddedLoopUrlList.size()) {
                        embedBody = embedBody.replace(replaceStr, "");
                        if ((pos + 1) == mEmbeddedLoopUrlList.size()) {
                            embedCount = 0;
                            callGiphyContents(embedBody);
                        } else {
                            callLoopEmbeddedApi(mEmbeddedLoopUrlList.get(pos + 1), pos + 1);
                        }
                    } else if ((pos + 1) == mEmbeddedLoopUrlList.size()) {
                        embedCount = 0;
                        callGiphyContents(embedBody);
                    }
                } catch (Exception e) {
                    embedCount = 0;
                    callGiphyContents(embedBody);
                }
            }
        }));
    }

    /**
     * Tumblr responses. After the last link, the loop stage runs.
     */
    private void callTumblrEmbeddedApi(String urlLink, int pos) {
        embedCount++;
        String replaceStr = "TUMBLR" + embedCount;
        request.getTumblrResponse(urlLink).enqueue(new NetWorkCallBack<>(new CosmopolitanCallBack<TumblrPojo>() {
            @Override
            public void onSuccess(TumblrPojo tumblrPojo) {
                if (tumblrPojo != null && tumblrPojo.getResponse()!=null && tumblrPojo.getResponse().getData() != null) {
                    int position = pos+1;
                    String finalData = tumblrPojo.getResponse().getData().getHtml();
                    Log.e(TAG, "onSuccess: " + finalData);
                    embedBody = embedBody.replace(replaceStr, finalData);
                    if (position == mEmbeddedTumblrUrlList.size()) {
                        embedCount = 0;
                        callLoopContents(embedBody);
                    } else if (position < mEmbeddedTumblrUrlList.size()) {
                        callTumblrEmbeddedApi(mEmbeddedTumblrUrlList.get(position), position);
                    }
                }
                else{
                    int position = pos+1;
                    embedBody = embedBody.replace(replaceStr, "");
                    if (position == mEmbeddedTumblrUrlList.size()) {
                        embedCount = 0;
                        callLoopContents(embedBody);
                    } else {
                        callTumblrEmbeddedApi(mEmbeddedTumblrUrlList.get(position), position);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorCodes code) {
                try {
                    if (pos < mEmbeddedTumblrUrlList.size()) {
                        embedBody = embedBody.replace(replaceStr, "");
                        if ((pos + 1) == mEmbeddedTumblrUrlList.size()) {
                            embedCount = 0;
                            callLoopContents(embedBody);
                        } else {
                            callTumblrEmbeddedApi(mEmbeddedTumblrUrlList.get(pos + 1), pos + 1);
                        }
                    } else if ((pos + 1) == mEmbeddedTumblrUrlList.size()) {
                        embedCount = 0;
                        callLoopContents(embedBody);
                    }
                } catch (Exception e) {
                    embedCount = 0;
                    callLoopContents(embedBody);
                }
            }
        }));
    }

    /**
     * Flickr responses. After the last link, the Tumblr stage runs.
     */
    private void callFlickrEmbeddedApi(String urlLink, int pos) {
        embedCount++;
        String replaceStr = "FLICKR" + embedCount;
        request.getFlickrResponse(urlLink).enqueue(new NetWorkCallBack<>(new CosmopolitanCallBack<FlickrPojo>() {
            @Override
            public void onSuccess(FlickrPojo flickrPojo) {
                if (flickrPojo != null && flickrPojo.getResponse()!=null && flickrPojo.getResponse().getData() != null) {
                    int position = pos+1;
                    String finalData = flickrPojo.getResponse().getData().getHtml();
                    Log.e(TAG, "onSuccess: " + finalData);
                    embedBody = embedBody.replace(replaceStr, finalData);
                    if (position == mEmbeddedFlickrUrlList.size()) {
                        embedCount = 0;
                        callTumblrContents(embedBody);
                    } else if (position < mEmbeddedFlickrUrlList.size()) {
                        callFlickrEmbeddedApi(mEmbeddedFlickrUrlList.get(position), position);
                    }
                }
                else{
                    int position = pos+1;
                    embedBody = embedBody.replace(replaceStr, "");
                    if (position == mEmbeddedFlickrUrlList.size()) {
                        embedCount = 0;
                        callTumblrContents(embedBody);
                    } else {
                        callFlickrEmbeddedApi(mEmbeddedFlickrUrlList.get(position), position);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorCodes code) {
                try {
                    if (pos < mEmbeddedFlickrUrlList.size()) {
                        embedBody = embedBody.replace(replaceStr, "");
                        if ((pos + 1) == mEmbeddedFlickrUrlList.size()) {
                            embedCount = 0;
                            callTumblrContents(embedBody);
                        } else {
                            callFlickrEmbeddedApi(mEmbeddedFlickrUrlList.get(pos + 1), pos + 1);
                        }
                    } else if ((pos + 1) == mEmbeddedFlickrUrlList.size()) {
                        embedCount = 0;
                        callTumblrContents(embedBody);
                    }
                } catch (Exception e) {
                    embedCount = 0;
                    callTumblrContents(embedBody);
                }
            }
        }));
    }

    /**
     * YouTube responses. After the last link, the Flickr stage runs.
     */
    private void callYoutubeEmbeddedApi(String urlLink, int pos) {
        embedCount++;
        String replaceStr = "YOUTUBE" + embedCount;
        request.getYoutubeResponse(urlLink).enqueue(new NetWorkCallBack<>(new CosmopolitanCallBack<YoutubePojo>() {
            @Override
            public void onSuccess(YoutubePojo youtubePojo) {
                if (youtubePojo != null && youtubePojo.getResponse()!=null && youtubePojo.getResponse().getData() != null) {
                    int position = pos+1;
                    String finalData = youtubePojo.getResponse().getData().getHtml();
                    Log.e(TAG, "onSuccess: " + finalData);
                    embedBody = embedBody.replace(replaceStr, finalData);
                    if (position == mEmbeddedYoutubeUrlList.size()) {
                        embedCount = 0;
                        callFlickrContents(embedBody);
                    } else if (position < mEmbeddedYoutubeUrlList.size()) {
                        callYoutubeEmbeddedApi(mEmbeddedYoutubeUrlList.get(position), position);
                    }
                }
                else{
                    int position = pos+1;
                    embedBody = embedBody.replace(replaceStr, "");
                    if (position == mEmbeddedYoutubeUrlList.size()) {
                        embedCount = 0;
                        callFlickrContents(embedBody);
                    } else {
                        callYoutubeEmbeddedApi(mEmbeddedYoutubeUrlList.get(position), position);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorCodes code) {
                try {
                    if (pos < mEmbeddedYoutubeUrlList.size()) {
                        embedBody = embedBody.replace(replaceStr, "");
                        if ((pos + 1) == mEmbeddedYoutubeUrlList.size()) {
                            embedCount = 0;
                            callFlickrContents(embedBody);
                        } else {
                            callYoutubeEmbeddedApi(mEmbeddedYoutubeUrlList.get(pos + 1), pos + 1);
                        }
                    } else if ((pos + 1) == mEmbeddedYoutubeUrlList.size()) {
                        embedCount = 0;
                        callFlickrContents(embedBody);
                    }
                } catch (Exception e) {
                    embedCount = 0;
                    callFlickrContents(embedBody);
                }
            }
        }));
    }

    /**
     * Facebook responses. After the last link, the YouTube stage runs.
     */
    private void callFacebookEmbeddedApi(String urlLink, int pos) {
        embedCount++;
        String replaceStr = "FACEBOOK" + embedCount;
        request.getFacebookResponse(urlLink).enqueue(new NetWorkCallBack<>(new CosmopolitanCallBack<FacebookPojo>() {
            @Override
            public void onSuccess(FacebookPojo facebookPojo) {
                if (facebookPojo != null && facebookPojo.getResponse()!=null && facebookPojo.getResponse().getData() != null) {
                    int position = pos+1;
                    String finalData = facebookPojo.getResponse().getData().getHtml();
                    Log.e(TAG, "onSuccess: " + finalData);
                    embedBody = embedBody.replace(replaceStr, finalData);
                    if (position == mEmbeddedFacebookUrlList.size()) {
                        embedCount = 0;
                        callYoutubeContents(embedBody);
                    } else if (position < mEmbeddedFacebookUrlList.size()) {
                        callFacebookEmbeddedApi(mEmbeddedFacebookUrlList.get(position), position);
                    }
                }
                else{
                    int position = pos+1;
                    embedBody = embedBody.replace(replaceStr, "");
                    if (position == mEmbeddedFacebookUrlList.size()) {
                        embedCount = 0;
                        callYoutubeContents(embedBody);
                    } else {
                        callFacebookEmbeddedApi(mEmbeddedFacebookUrlList.get(position), position);
                    }
                }
            }

            @Override
            public void onFailure(String message, ErrorCodes code) {
                try {
                    if (pos < mEmbeddedFacebookUrlList.size()) {
                        embedBody = embedBody.replace(replaceStr, "");
                        if ((pos + 1) == mEmbeddedFacebookUrlList.size()) {
                            embedCount = 0;
                            callYoutubeContents(embedBody);
                        } else {
                            callFacebookEmbeddedApi(mEmbeddedFacebookUrlList.get(pos + 1), pos + 1);
                        }
                    } else if ((pos + 1) == mEmbeddedFacebookUrlList.size()) {
                        embedCount = 0;
                        callYoutubeContents(embedBody);
                    }
                } catch (Exception e) {
                    embedCount = 0;
                    callYoutubeContents(embedBody);
                }
            }
        }));
    }
    /**
     * Final step of the chain. It records the body for text size changes, clears both WebViews,
     * and loads the text before the in-article marker into mWebview1 and the rest into mWebview2.
     * The split drops trailing empty parts, so a marker at the very end leaves one part and
     * texts[1] throws. With two markers, the text after the second one is not shown.
     */
    private void settingWebView(String s) {
        mShownBody = s;
        mWebview1.clearCache(true);
        mWebview1.clearHistory();

        mWebview2.clearCache(true);
        mWebview2.clearHistory();

        String texts[] = s.split("<In-Article-AD></In-Article-AD>");
        // Newlines are removed from each half before it is wrapped.
        String text1 = texts[0];
        String text2 = texts[1];

        StringBuilder secondHalfHtml = new StringBuilder();
        // Both halves load the Twitter, Facebook and Instagram widget scripts, so embed markup on
        // either side of the marker can render.
        secondHalfHtml.append("<HTML><HEAD><script async src=https://platform.twitter.com/widgets.js charset=utf-8></script><script async defer src=//connect.facebook.net/en_US/all.js></script><script async defer src=https://platform.instagram.com/en_US/embeds.js></script>" +
                "<LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                "<style>body{line-height:2}</style></HEAD><body><font size=" + 3 + ">" + (text2).replace("\n", "") + "</font></body></HTML>");
        setWebView(mWebview1,"<HTML><HEAD><script async src=https://platform.twitter.com/widgets.js charset=utf-8></script><script async defer src=//connect.facebook.net/en_US/all.js></script><script async defer src=https://platform.instagram.com/en_US/embeds.js></script>" +
                "<LINK href=\"style.css\" type=\"text/css\" rel=\"stylesheet\"/>" +
                "<style>body{line-height:2}</style></HEAD><body><font size=" + 3 + ">" + (text1).replace("\n", "") +"</font></body></HTML>");
        setWebView(mWebview2,secondHalfHtml.toString());
        mWebview1.setFocusable(false);
        mWebview2.setFocusable(false);
    }
}
