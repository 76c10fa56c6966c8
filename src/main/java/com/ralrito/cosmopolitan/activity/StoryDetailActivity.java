/*
 * Shows the stories of one list as swipeable pages, with the list chosen by the "From" extra of
 * the launching Intent. initView reads the extras and copies the matching parcelable list into one
 * of the per-source list fields. It builds one StoryDetailFragment per story and fills the heading
 * and share fields from the opening position. It then wires the pager listener and the toolbar
 * buttons. The last fragment's callback can swap in a longer list, and onPageScrolled later
 * appends pages for the added stories. Static counters in GlobalVar, shared across launches,
 * decide when an interstitial ad is shown; onResume relies on initView having already set
 * mFirebaseAnalytics.
 */
package com.ralrito.cosmopolitan.activity;

import DBdownload.OFFLINE;

import adapter.DetailsPagerAdapter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import author_detail.AuthorData;

import callback.CallbackList;

import categories.CategoryData;

import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import common.CommonResponse;

import db.STORY;

import fragments.StoryDetailFragment;

import home.HomeData;

import java.util.ArrayList;
import java.util.List;

import mvp.MvpActivity;
import mvp.MvpPresenter;
import mvp.MvpPresenterImpl;
import mvp.MvpView;

import search_detail.SearchData;

import story_detail.StoryData;

import tag.TagData;

import utils.CustomViewPager;
import utils.GlobalVar;
import utils.ShareContentDialogue;
import utils.Utility;

/**
 * Layout comes from getResLayout and the presenter from createPresenter; all view setup and
 * listeners are done in initView.
 */
public class StoryDetailActivity extends MvpActivity<MvpPresenter, MvpView, CommonResponse> {

    private ImageView mMore;
    /**
     * Index of the opening story in the chosen list. The heading, share fields and pager position
     * are all read at this index, so it must be below the list size or List.get throws.
     */
    private int pos;
    private String title;
    /**
     * Source key compared case-insensitively against "more", "author", "category", "search",
     * "home", "homemust", "hometop", "homefeature", "tag", "bookmarknews", "mNotification" and
     * "offline_news". If nothing matches, every list stays empty and no pages are built.
     */
    private String mFrom;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Only the list matching mFrom is filled from the Intent; the others stay as these empty
     * lists. The callback set in initView may later replace the category, author, search, tag and
     * home lists with longer ones.
     */
    private List<CategoryData.DataBean.NewsBean> mNewsListFromCategory = new ArrayList<>();
    private List<StoryData.MoreBean> mNewsListFromMore = new ArrayList<>();
    private List<AuthorData.DataBean.NewsBean> mNewsListFromAuthor = new ArrayList<>();
    private List<SearchData.DataBean.NewsBean> mNewsListFromSearch = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> mNewsListFromHome = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> mNewsListFromHomeMust = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> mNewsListFromHomeTop = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> mNewsListFromHomeFeature = new ArrayList<>();
    private List<TagData.DataBean.NewsBean> mNewsListFromTag = new ArrayList<>();
    private List<CategoryData.DataBean.NewsBean> mNewsListFromNotification = new ArrayList<>();
    /**
     * Title and link of the current story, set by setShareContents. The share button does nothing
     * while either one is empty.
     */
    private String mShareText = "";
    private String mShareUrl = "";
    private String mType = "";
    /**
     * Last pager position seen by onPageSelected. onPageScrolled compares it with the last page
     * index to decide whether to append pages.
     */
    private int mCurrentItem = 0;
    private List<STORY> mNewsListFromBookmark = new ArrayList<>();
    private boolean FromNotificationTrayShareClick=false;
    private String FromNotificationTrayMessage="";
    private String FromNotificationTrayShareUrl="";
    /**
     * When true, initView starts comScore analytics before building the pages.
     */
    private boolean isFromNotification=false;
    private List<OFFLINE> mNewsListFromOffline = new ArrayList<>();
    /**
     * Page number from the Intent, handed to most fragment factories along with the list.
     */
    private int mPage;
    /**
     * mCategory is passed only to offline fragments; mkey is passed only to search and tag
     * fragments.
     */
    private String mCategory, mkey;
    /**
     * Overlay made visible just before an interstitial is requested and hidden when the ad closes
     * or fails to load.
     */
    private RelativeLayout story_ad;
    /**
     * Replaced by a new instance each time an ad is requested, so showInterstitial always acts on
     * the latest request.
     */
    InterstitialAd mInterstitialAd;
    private ImageView mBack, mShareIcon;
    private TextView mTitle;
    private CustomViewPager mNewsPager;
    private DetailsPagerAdapter detailsPagerAdapter;

    @Override
    protected int getResLayout() {
        return R.layout.activity_story_detail;
    }

    /**
     * Reads all Intent extras, builds the pages and installs every listener. Everything below
     * depends on mFrom and pos being read first.
     */
    @Override
    protected void initView() {
        // Tags the screen in Firebase and in the app's own tracker; the same pair is repeated on
        // each page selection and in onResume.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        mFirebaseAnalytics.setCurrentScreen(this, "article_detail", null);
        GlobalVar.analyticTracker.trackScreen("article_detail");
        mTitle = findViewById(R.id.txt_heading);
        mShareIcon = findViewById(R.id.img_share);
        mMore = findViewById(R.id.img_more);
        story_ad = findViewById(R.id.story_ad);

        mBack = findViewById(R.id.img_back);
        // Bundle getters return 0 for a missing int key and null for a missing string key, so a
        // missing "From" reaches the null checks below.
        pos = getIntent().getExtras().getInt("POS");
        title = getIntent().getExtras().getString("TITLE");
        mFrom = getIntent().getExtras().getString("From");
        mType = getIntent().getExtras().getString("type");
        mCategory = getIntent().getExtras().getString("Category");
        mPage = getIntent().getExtras().getInt("page");
        mkey = getIntent().getExtras().getString("key");

            // Any exception while reading the notification extras is only printed, so setup
            // continues. Booleans that are absent read as false, so isFromNotification stays
            // false.
            try {
                isFromNotification=getIntent().getExtras().getBoolean(GlobalVar.FROM_NOTIFICATION);
                FromNotificationTrayShareClick=getIntent().getExtras().getBoolean("NotificationTrayShareClick");
                FromNotificationTrayMessage=getIntent().getExtras().getString("NotificationTrayMessage");
                FromNotificationTrayShareUrl=getIntent().getExtras().getString("NotificationTrayShareUrl");
            } catch (Exception e) {
                e.printStackTrace();
            }

        if (isFromNotification) {
            try {
                PublisherConfiguration brtPublisherConfig = new PublisherConfiguration.Builder()
                        .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
                        .build();
                Analytics.getConfiguration().addClient(brtPublisherConfig);
                Analytics.start(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Each branch replaces the default empty list with the parcelable list stored under that
        // source's own extra key.
        if (mFrom != null && mFrom.equalsIgnoreCase("more")) {
            mNewsListFromMore = getIntent().getExtras().getParcelableArrayList("MoreList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("author")) {
            mNewsListFromAuthor = getIntent().getExtras().getParcelableArrayList("AuthorNewsList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("category")) {
            mNewsListFromCategory = getIntent().getExtras().getParcelableArrayList("NewsList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("search")) {
            mNewsListFromSearch = getIntent().getExtras().getParcelableArrayList("SearchNewsList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("home")) {
            mNewsListFromHome = getIntent().getExtras().getParcelableArrayList("HomeNewsList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("homemust")) {
            mNewsListFromHomeMust = getIntent().getExtras().getParcelableArrayList("HomeMustNewsList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("hometop")) {
            mNewsListFromHomeTop = getIntent().getExtras().getParcelableArrayList("HomeTopNewsList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("homefeature")) {
            mNewsListFromHomeFeature = getIntent().getExtras().getParcelableArrayList("HomeFeatureNewsList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("tag")) {
            mNewsListFromTag = getIntent().getExtras().getParcelableArrayList("TagNewsList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("bookmarknews")) {
            mNewsListFromBookmark = getIntent().getExtras().getParcelableArrayList("BookmarkNewsList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("mNotification")) {
            mNewsListFromNotification = getIntent().getExtras().getParcelableArrayList("NotificationList");
        } else if (mFrom != null && mFrom.equalsIgnoreCase("offline_news")) {
            mNewsListFromOffline = getIntent().getExtras().getParcelableArrayList("OfflineNewsList");
        }

        mNewsPager = findViewById(R.id.story_pager);

        // Declared final because the pager listener captures it. The adapter is built on this same
        // list, so pages appended later show up after notifyDataSetChanged.
        final List<Fragment> fragments = new ArrayList<>();
        // Ends up as the last page created; it receives the list callback below
        StoryDetailFragment storyDetailFragment = new StoryDetailFragment();
        // Each branch makes one fragment per story, passing its index and the whole list; the
        // overload used depends on argument order and type. For example, a list of four stories
        // gives pages for indexes 0 to 3.
        if (mFrom != null && mFrom.equalsIgnoreCase("more")) {
            for (int i = 0; i < mNewsListFromMore.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(i, title, mFrom, mNewsListFromMore, mType);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("author")) {
            for (int i = 0; i < mNewsListFromAuthor.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(i, mNewsListFromAuthor,title, mFrom, mType,mPage);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("category")) {
            for (int i = 0; i < mNewsListFromCategory.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(mNewsListFromCategory, i, title, mFrom, mType,mPage);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("search")) {
            for (int i = 0; i < mNewsListFromSearch.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(i, title, mNewsListFromSearch, mFrom, mType,mPage,mkey);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("home")) {
            for (int i = 0; i < mNewsListFromHome.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(title, mNewsListFromHome, i, mFrom, mType, mPage);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("homemust")) {
            for (int i = 0; i < mNewsListFromHomeMust.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(title, mNewsListFromHomeMust, mFrom, i, mType, mPage);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("hometop")) {
            for (int i = 0; i < mNewsListFromHomeTop.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(mNewsListFromHomeTop, mFrom, i, title, mType, mPage);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("homefeature")) {
            for (int i = 0; i < mNewsListFromHomeFeature.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(mNewsListFromHomeFeature, mFrom, title, i, mType, mPage);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("tag")) {
            for (int i = 0; i < mNewsListFromTag.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(mFrom, title, i, mNewsListFromTag,mType, mPage,mkey);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("bookmarknews")) {
            for (int i = 0; i < mNewsListFromBookmark.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(mFrom, title, i, mType, mNewsListFromBookmark);
                fragments.add(storyDetailFragment);
            }
        } else if (mFrom != null && mFrom.equalsIgnoreCase("mNotification")) {
            for (int i = 0; i < mNewsListFromNotification.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(mFrom, title, mNewsListFromNotification, i, mType);
                fragments.add(storyDetailFragment);
            }
        }else if (mFrom != null && mFrom.equalsIgnoreCase("offline_news")) {
            for (int i = 0; i < mNewsListFromOffline.size(); i++) {
                storyDetailFragment = StoryDetailFragment.newInstance(mFrom, mNewsListFromOffline, title, i, mType,mCategory);
                fragments.add(storyDetailFragment);
            }
        }

        // The heading shows the category name of the opening story. For "tag", "bookmarknews" and
        // "offline_news" it stays at the layout text until onPageScrolled copies the fragment's
        // title.
        if (mFrom != null && mFrom.equalsIgnoreCase("more")) {
            mTitle.setText(mNewsListFromMore.get(pos).getN_pcategory_name());
        } else if (mFrom != null && mFrom.equalsIgnoreCase("author")) {
            mTitle.setText(mNewsListFromAuthor.get(pos).getN_pcategory_name());
        } else if (mFrom != null && mFrom.equalsIgnoreCase("category")) {
            mTitle.setText(mNewsListFromCategory.get(pos).getN_pcategory_name());
        } else if (mFrom != null && mFrom.equalsIgnoreCase("mNotification")) {
            mTitle.setText(mNewsListFromNotification.get(pos).getN_pcategory_name());
        } else if (mFrom != null && mFrom.equalsIgnoreCase("search")) {
            mTitle.setText(mNewsListFromSearch.get(pos).getN_pcategory_name());
        } else if (mFrom != null && mFrom.equalsIgnoreCase("home")) {
            mTitle.setText(mNewsListFromHome.get(pos).getN_pcategory_name());
        } else if (mFrom != null && mFrom.equalsIgnoreCase("homemust")) {
            mTitle.setText(mNewsListFromHomeMust.get(pos).getN_pcategory_name());
        } else if (mFrom != null && mFrom.equalsIgnoreCase("hometop")) {
            mTitle.setText(mNewsListFromHomeTop.get(pos).getN_pcategory_name());
        } else if (mFrom != null && mFrom.equalsIgnoreCase("homefeature")) {
            mTitle.setText(mNewsListFromHomeFeature.get(pos).getN_pcategory_name());
        }

        detailsPagerAdapter = new DetailsPagerAdapter(getSupportFragmentManager(), fragments);
        mNewsPager.setAdapter(detailsPagerAdapter);
        // Keeps one page on each side of the current one alive, so neighbouring fragments are
        // already built when the user swipes.
        mNewsPager.setOffscreenPageLimit(1);
        mNewsPager.setCurrentItem(pos);
        mNewsPager.setSaveEnabled(false);
        // Read back from the pager after setCurrentItem, so it holds the position the pager
        // actually took.
        mCurrentItem = mNewsPager.getCurrentItem();
        // Share text and link are read from the opening story here, and from the selected story in
        // onPageSelected.
        setShareContents(pos);

        if (!mFrom.equalsIgnoreCase("offline_news")) {
            // Interstitial on the third story the first time, then on every fifth story view
            if (GlobalVar.story_click_count == 2 && GlobalVar.first_time_flag) {
                GlobalVar.story_click_count = 0;
                GlobalVar.first_time_flag = false;
                story_ad.setVisibility(View.VISIBLE);
                setInterstitialAd1();
            } else if (GlobalVar.story_click_count % 5 == 0 && !GlobalVar.first_time_flag && GlobalVar.story_click_count != 0) {
                story_ad.setVisibility(View.VISIBLE);
                GlobalVar.story_click_count++;
                setInterstitialAd2();
            } else {
                GlobalVar.story_click_count++;
            }

            // Attached only to the last fragment built by the loop above. Lists it delivers
            // replace the fields that onPageScrolled and setShareContents read. If no source
            // matched, this is the fragment created before the loop and is never shown.
            storyDetailFragment.msetListCallBack(new CallbackList() {
                @Override
                public void setList(List<CategoryData.DataBean.NewsBean> mList) {
                    mNewsListFromCategory = mList;
                }

                @Override
                public void setAuthorList(List<AuthorData.DataBean.NewsBean> mList) {
                    mNewsListFromAuthor = mList;
                }

                @Override
                public void setSearchList(List<SearchData.DataBean.NewsBean> mList) {
                    mNewsListFromSearch = mList;
                }

                @Override
                public void setTagList(List<TagData.DataBean.NewsBean> mList) {
                    mNewsListFromTag = mList;
                }

                @Override
                public void setHomeList(List<HomeData.DataBean.NewsBean> mList) {
                    // The single home callback is routed to whichever of the four home lists
                    // matches mFrom; for any other source the list is dropped.
                    if (mFrom.equalsIgnoreCase("home")) {
                        mNewsListFromHome = mList;
                    } else if (mFrom.equalsIgnoreCase("homefeature")) {
                        mNewsListFromHomeFeature = mList;
                    } else if (mFrom.equalsIgnoreCase("hometop")) {
                        mNewsListFromHomeTop = mList;
                    } else if (mFrom.equalsIgnoreCase("homemust")) {
                        mNewsListFromHomeMust = mList;
                    }
                }
            });
        }
        mNewsPager.setSaveEnabled(true);

        // Listener for page scrolling and selection. It keeps the heading, share fields, appended
        // pages and ad schedule in step with the visible page.
        mNewsPager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll tick and copies the fragment's mTitle field into the
                // heading, so the heading follows the page under the finger.
                StoryDetailFragment fragment = (StoryDetailFragment) fragments.get(position);
                int size = fragments.size();
                mTitle.setText(fragment.mTitle);
                // On the last page, append pages for stories loaded since the pager was built
                if (mFrom.equalsIgnoreCase("category")) {
                    // Pages are appended only while the last recorded page is the last one in the
                    // pager. Example: with 10 pages and a callback list of 20 stories, scrolling
                    // on page 9 adds pages for indexes 10 to 19. An unchanged list adds nothing.
                    if (mCurrentItem == fragments.size() - 1) {
                        new StoryDetailFragment();
                        for (int i = size; i < mNewsListFromCategory.size(); i++) {
                            StoryDetailFragment frag = StoryDetailFragment.newInstance(mNewsListFromCategory, i, title, mFrom, mType,mPage);
                            fragments.add(frag);
                        }
                    }
                } else if (mFrom.equalsIgnoreCase("author")) {
                    if (mCurrentItem == fragments.size() - 1) {
                        new StoryDetailFragment();
                        for (int i = size; i < mNewsListFromAuthor.size(); i++) {
                            StoryDetailFragment frag = StoryDetailFragment.newInstance(i, mNewsListFromAuthor, title, mFrom, mType,mPage);
                            fragments.add(frag);
                        }
                    }
                } else if (mFrom.equalsIgnoreCase("search")) {
                    if (mCurrentItem == fragments.size() - 1) {
                        new StoryDetailFragment();
                        for (int i = size; i < mNewsListFromSearch.size(); i++) {
                            StoryDetailFragment frag = StoryDetailFragment.newInstance(i, title, mNewsListFromSearch, mFrom, mType,mPage,mkey);
                            fragments.add(frag);
                        }
                    }
                } else if (mFrom.equalsIgnoreCase("tag")) {
                    if (mCurrentItem == fragments.size() - 1) {
                        new StoryDetailFragment();
                        for (int i = size; i < mNewsListFromTag.size(); i++) {
                            StoryDetailFragment frag = StoryDetailFragment.newInstance(mFrom, title, i, mNewsListFromTag, mType,mPage,mkey);
                            fragments.add(frag);
                        }
                    }
                } else if (mFrom.equalsIgnoreCase("home")) {
                    if (mCurrentItem == fragments.size() - 1) {
                        new StoryDetailFragment();
                        for (int i = size; i < mNewsListFromHome.size(); i++) {
                            StoryDetailFragment frag = StoryDetailFragment.newInstance(title, mNewsListFromHome, i, mFrom, mType,mPage);
                            fragments.add(frag);
                        }
                    }
                } else if (mFrom.equalsIgnoreCase("homefeature")) {
                    if (mCurrentItem == fragments.size() - 1) {
                        new StoryDetailFragment();
                        for (int i = size; i < mNewsListFromHomeFeature.size(); i++) {
                            StoryDetailFragment frag = StoryDetailFragment.newInstance(mNewsListFromHomeFeature, mFrom, title, i, mType,mPage);
                            fragments.add(frag);
                        }
                    }
                } else if (mFrom.equalsIgnoreCase("homemust")) {
                    if (mCurrentItem == fragments.size() - 1) {
                        new StoryDetailFragment();
                        for (int i = size; i < mNewsListFromHomeMust.size(); i++) {
                            StoryDetailFragment frag = StoryDetailFragment.newInstance(title, mNewsListFromHomeMust, mFrom, i, mType,mPage);
                            fragments.add(frag);
                        }
                    }
                } else if (mFrom.equalsIgnoreCase("hometop")) {
                    if (mCurrentItem == fragments.size() - 1) {
                        new StoryDetailFragment();
                        for (int i = size; i < mNewsListFromHomeTop.size(); i++) {
                            StoryDetailFragment frag = StoryDetailFragment.newInstance(mNewsListFromHomeTop, mFrom, i, title, mType,mPage);
                            fragments.add(frag);
                        }
                    }
                }
                // The pager's adapter holds this same list. It is told only of added pages: a
                // notification repopulates the pager, which calls onPageScrolled again.
                if (fragments.size() > size) {
                    detailsPagerAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onPageSelected(int position) {
                GlobalVar.analyticTracker.trackScreen("article_detail");
                mFirebaseAnalytics.setCurrentScreen(StoryDetailActivity.this, "article_detail", null);

                // Both branches store the new position, so after this mCurrentItem always equals
                // position.
                if (mCurrentItem > position) {
                    mCurrentItem = position;
                } else if (mCurrentItem < position) {
                    mCurrentItem = position;
                }
                // position indexes the current source list, which may be the longer list delivered
                // by the callback.
                setShareContents(position);

                // Same ad schedule as in initView; opening the activity and each swipe count the
                // same way toward the next ad.
                if (!mFrom.equalsIgnoreCase("offline_news")) {
                    if (GlobalVar.story_click_count == 2 && GlobalVar.first_time_flag) {
                        GlobalVar.story_click_count = 0;
                        GlobalVar.first_time_flag = false;
                        story_ad.setVisibility(View.VISIBLE);
                        setInterstitialAd1();
                    } else if (GlobalVar.story_click_count % 5 == 0 && !GlobalVar.first_time_flag && GlobalVar.story_click_count != 0) {
                        GlobalVar.story_click_count++;
                        story_ad.setVisibility(View.VISIBLE);
                        setInterstitialAd2();
                    } else {
                        GlobalVar.story_click_count++;
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // Toolbar back button. From a notification it starts the main activity without finishing
        // this one. For offline stories it finishes and reopens the offline screen. Every other
        // source takes the normal back path.
        mBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVar.analyticTracker.trackEvent("article_detail", "Back clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "Back clicked");
                bundle.putString("full_text", "");
                mFirebaseAnalytics.logEvent("article_detail", bundle);


                if (mFrom != null && mFrom.equalsIgnoreCase("mNotification")) {
                    Intent intent = new Intent(getApplicationContext(), CosmopolitanMainActivity.class);
                    startActivity(intent);
                } else if (mFrom.equalsIgnoreCase("offline_news")) {
                    finish();
                    Intent intent = new Intent(getApplicationContext(), OfflineActivity.class);
                    startActivity(intent);
                }else {
                    onBackPressed();
                }
            }
        });
        // Asks the adapter for the fragment at the pager's current position and opens that story's
        // popup menu anchored on the tapped view.
        mMore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVar.analyticTracker.trackEvent("article_detail", "Tray clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "Tray clicked");
                bundle.putString("full_text", "");
                mFirebaseAnalytics.logEvent("article_detail", bundle);

                Fragment fragment = detailsPagerAdapter.getItem(mNewsPager.getCurrentItem());
                if (fragment instanceof StoryDetailFragment) {
                    ((StoryDetailFragment) fragment).displayPopupWindow(v);
                }
            }
        });
        // Share needs both a title and a link for the current story. With no mobile or Wi-Fi
        // connection it shows a custom toast instead of the dialog.
        mShareIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GlobalVar.analyticTracker.trackEvent("article_detail", "Share clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "Share clicked");
                bundle.putString("full_text", "");
                mFirebaseAnalytics.logEvent("article_detail", bundle);
                if (!TextUtils.isEmpty(mShareText) && !TextUtils.isEmpty(mShareUrl)) {
                    if (CheckConnectivity()) {
                        // This is the platform android.app FragmentManager imported above, not the
                        // support manager that holds the story pages.
                        FragmentManager fm = getFragmentManager();
                        ShareContentDialogue shareContentDialogue = ShareContentDialogue.newInstance(mShareText, mShareUrl);
                        shareContentDialogue.show(fm, "");
                    } else {
                        LayoutInflater inflater = getLayoutInflater();
                        View layout = inflater.inflate(R.layout.toast,
                                (ViewGroup) findViewById(R.id.toast_layout_root));

                        TextView text = layout.findViewById(R.id.text);
                        text.setText("Check Internet Connection");
                        Utility.ToastMessage(getApplicationContext(), layout);
                    }
                }
            }
        });
    }

    /**
     * Same flow as setInterstitialAd1 but with the second ad unit; it serves the repeating ads
     * after the first one.
     */
    private void setInterstitialAd2() {
        mInterstitialAd = new InterstitialAd(this.getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id2));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);

        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                story_ad.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                story_ad.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Loads the first-slot ad unit into a new InterstitialAd, replacing any earlier one, and shows
     * it as soon as it loads. story_ad, made visible by the caller, is hidden again from onAdClosed,
     * or from onAdFailedToLoad when no ad comes.
     */
    private void setInterstitialAd1() {
        mInterstitialAd = new InterstitialAd(this.getApplicationContext());
        mInterstitialAd.setAdUnitId(getString(R.string.interstitial_ad_id));

        AdRequest adRequest = new AdRequest.Builder()
                .build();

        mInterstitialAd.loadAd(adRequest);
        mInterstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                showInterstitial();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                story_ad.setVisibility(View.GONE);
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
                story_ad.setVisibility(View.GONE);
            }
        });

    }

    /**
     * True when the mobile or the Wi-Fi network reports CONNECTED. A null NetworkInfo, as on a
     * device without that radio, counts as not connected, and no other network types are checked.
     */
    private boolean CheckConnectivity() {

        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(
                Context.CONNECTIVITY_SERVICE);

        NetworkInfo mobileInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifiInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobileInfo != null && mobileInfo.getState() == NetworkInfo.State.CONNECTED)
                || (wifiInfo != null && wifiInfo.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Called from onAdLoaded; the isLoaded check means show is only called on an ad that has
     * finished loading.
     */
    private void showInterstitial() {
        if (mInterstitialAd.isLoaded()) {
            mInterstitialAd.show();
        }
    }

    /**
     * Copies the title and share link of the story at pos from the list matching mFrom. Bookmark
     * and offline items use their own getter names. A source with no branch leaves the previous
     * values, and a pos past the end of the list throws from get.
     */
    private void setShareContents(int pos) {
        if (mFrom != null && mFrom.equalsIgnoreCase("more")) {
            mShareText = mNewsListFromMore.get(pos).getN_title();
            mShareUrl = mNewsListFromMore.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("author")) {
            mShareText = mNewsListFromAuthor.get(pos).getN_title();
            mShareUrl = mNewsListFromAuthor.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("category")) {
            mShareText = mNewsListFromCategory.get(pos).getN_title();
            mShareUrl = mNewsListFromCategory.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("mNotification")) {
            mShareText = mNewsListFromNotification.get(pos).getN_title();
            mShareUrl = mNewsListFromNotification.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("search")) {
            mShareText = mNewsListFromSearch.get(pos).getN_title();
            mShareUrl = mNewsListFromSearch.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("home")) {
            mShareText = mNewsListFromHome.get(pos).getN_title();
            mShareUrl = mNewsListFromHome.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("homemust")) {
            mShareText = mNewsListFromHomeMust.get(pos).getN_title();
            mShareUrl = mNewsListFromHomeMust.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("hometop")) {
            mShareText = mNewsListFromHomeTop.get(pos).getN_title();
            mShareUrl = mNewsListFromHomeTop.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("homefeature")) {
            mShareText = mNewsListFromHomeFeature.get(pos).getN_title();
            mShareUrl = mNewsListFromHomeFeature.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("tag")) {
            mShareText = mNewsListFromTag.get(pos).getN_title();
            mShareUrl = mNewsListFromTag.get(pos).getN_share_link();
        } else if (mFrom != null && mFrom.equalsIgnoreCase("bookmarknews")) {
            mShareText = mNewsListFromBookmark.get(pos).getTitle();
            mShareUrl = mNewsListFromBookmark.get(pos).getShare_link();
        }else if (mFrom != null && mFrom.equalsIgnoreCase("offline_news")) {
            mShareText = mNewsListFromOffline.get(pos).getTitle();
            mShareUrl = mNewsListFromOffline.get(pos).getShare_link();
        }
    }

    /**
     * Returns the position last recorded by initView or onPageSelected, which may differ from the
     * pager's live position mid-scroll.
     */
    public int getCurrentItem() {
        return mCurrentItem;
    }

    /**
     * Supplies the generic MvpPresenterImpl; this screen makes no presenter calls of its own.
     */
    @Override
    protected MvpPresenter createPresenter() {
        return new MvpPresenterImpl<>();
    }

    /**
     * Re-tags the screen each time the activity returns to the foreground. It uses the analytics
     * instance created in initView.
     */
    @Override
    protected void onResume() {
        super.onResume();
        GlobalVar.analyticTracker.trackScreen("article_detail");
        mFirebaseAnalytics.setCurrentScreen(this, "article_detail", null);
    }

    /**
     * For offline stories it finishes and starts the offline screen, then still runs the default
     * back handling. All other sources get only the default behaviour.
     */
    @Override
    public void onBackPressed() {
        if (mFrom.equalsIgnoreCase("offline_news")) {
            finish();
            Intent intent=new Intent(getApplicationContext(),OfflineActivity.class);
            startActivity(intent);
        }
        super.onBackPressed();
    }
}
