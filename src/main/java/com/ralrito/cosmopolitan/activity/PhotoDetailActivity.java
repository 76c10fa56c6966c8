/*
 * Works out which gallery to show from the "From" and "POS" extras, then fills a pager with one
 * PhotoDetailFragment per photo. A saved gallery is built at once from its stored PHOTODESC rows.
 * Any other gallery is fetched by id, and setPhotoContent builds the pages when the presenter
 * answers. The heading, share text and share link come from the saved row in initView, or from the
 * response in setPhotoContent. callApi depends on initView having set mId and mOffline.
 */
package com.ralrito.cosmopolitan.activity;

import DBdownload.OFFLINE;

import OfflinePhoto.OfflinePhotoManager;
import OfflinePhoto.PHOTODESC;

import adapter.PhotoDetailsPagerAdapter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import author_detail.AuthorData;

import categories.CategoryData;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import common.CommonResponse;

import db.STORY;

import fragments.PhotoDetailFragment;

import home.HomeData;

import java.util.ArrayList;
import java.util.List;

import mvp.MvpActivity;

import photo_detail.PhotoData;
import photo_detail.PhotoPresenter;
import photo_detail.PhotoPresenterImpl;
import photo_detail.PhotoView;

import search_detail.SearchData;

import story_detail.StoryData;

import tag.TagData;

import utils.CustomViewPager;
import utils.GlobalVar;
import utils.GoogleAnalyticsConstants;
import utils.ShareContentDialogue;

/**
 * One gallery, one page per photo. The gallery is entry "POS" of the list extra that "From"
 * names. Online galleries are fetched by id; a saved gallery ("offlinePhoto") is read from its
 * stored photo rows.
 */
public class PhotoDetailActivity extends MvpActivity<PhotoPresenter, PhotoView, CommonResponse> implements PhotoView {

    /**
     * Source tag, compared ignoring case. It picks the list extra, decides what back does, and is
     * handed to offline pages.
     */
    private String mFrom;
    /**
     * Stays null when "From" matches no branch; callApi then passes null to the presenter.
     */
    private String mId;
    /**
     * Set only for "offlinePhoto"; callApi tests it to choose the stored path over the network.
     */
    private OFFLINE mOffline;
    /**
     * Both start empty, so the share button does nothing until a saved row or a response fills
     * them.
     */
    private String mShareText = "";
    private String mShareUrl = "";
    private TextView mTitle;
    private CustomViewPager mPhotoPager;

    @Override
    protected int getResLayout() {
        return R.layout.activity_story_detail;
    }

    @Override
    protected void initView() {
        mTitle = findViewById(R.id.txt_heading);
        mPhotoPager = findViewById(R.id.story_pager);
        findViewById(R.id.img_more).setVisibility(View.GONE);

        // The list extra must be present for the source named by "From"; its keys differ from
        // the story screen's.
        Bundle extras = getIntent().getExtras();
        // Bundle.getInt gives 0 when "POS" is absent, so the first entry of the list is used.
        int pos = extras.getInt("POS");
        mFrom = extras.getString("From");
        if ("offlinePhoto".equalsIgnoreCase(mFrom)) {
            // get(pos) throws IndexOutOfBoundsException if pos is past the end of the list. The
            // saved row already holds the heading and share data, so these need no response.
            mOffline = extras.<OFFLINE>getParcelableArrayList("OfflinePhotoList").get(pos);
            mId = mOffline.getStory_id();
            mTitle.setText(mOffline.getCategoryname());
            mShareText = mOffline.getTitle();
            mShareUrl = mOffline.getShare_link();
        } else if ("bookmarkPhoto".equalsIgnoreCase(mFrom)) {
            // A bookmark supplies only the id; the heading and share data wait for the response.
            mId = extras.<STORY>getParcelableArrayList("BookmarkPhotoList").get(pos).getStory_id();
        } else if ("more".equalsIgnoreCase(mFrom)) {
            // The remaining sources carry the gallery id in n_id of their own bean type.
            mId = extras.<StoryData.MoreBean>getParcelableArrayList("MoreList").get(pos).getN_id();
        } else if ("author".equalsIgnoreCase(mFrom)) {
            mId = extras.<AuthorData.DataBean.NewsBean>getParcelableArrayList("AuthorPhotoList").get(pos).getN_id();
        } else if ("tag".equalsIgnoreCase(mFrom)) {
            mId = extras.<TagData.DataBean.NewsBean>getParcelableArrayList("TagPhotoList").get(pos).getN_id();
        } else if ("search".equalsIgnoreCase(mFrom)) {
            mId = extras.<SearchData.DataBean.NewsBean>getParcelableArrayList("SearchPhotoList").get(pos).getN_id();
        } else if ("category".equalsIgnoreCase(mFrom)) {
            mId = extras.<CategoryData.DataBean.NewsBean>getParcelableArrayList("PhotoList").get(pos).getN_id();
        } else if ("mNotification".equalsIgnoreCase(mFrom)) {
            // The notification list is read with the category bean type.
            mId = extras.<CategoryData.DataBean.NewsBean>getParcelableArrayList("NotificationPhotoList").get(pos).getN_id();
        } else if ("home".equalsIgnoreCase(mFrom)) {
            mId = extras.<HomeData.DataBean.NewsBean>getParcelableArrayList("HomePhotoList").get(pos).getN_id();
        } else if ("hometop".equalsIgnoreCase(mFrom)) {
            mId = extras.<HomeData.DataBean.NewsBean>getParcelableArrayList("HomeTopPhotoList").get(pos).getN_id();
        } else if ("homemust".equalsIgnoreCase(mFrom)) {
            mId = extras.<HomeData.DataBean.NewsBean>getParcelableArrayList("HomeMustPhotoList").get(pos).getN_id();
        } else if ("homefeature".equalsIgnoreCase(mFrom)) {
            mId = extras.<HomeData.DataBean.NewsBean>getParcelableArrayList("HomeFeaturePhotoList").get(pos).getN_id();
        }

        findViewById(R.id.img_back).setOnClickListener(v -> {
            // A push opened this screen in a task of its own, so back leads to the main screen.
            if ("mNotification".equalsIgnoreCase(mFrom)) {
                startActivity(new Intent(getApplicationContext(), CosmopolitanMainActivity.class));
                finish();
            } else {
                onBackPressed();
            }
        });
        findViewById(R.id.img_share).setOnClickListener(v -> {
            // Online galleries have a link only once their content has arrived.
            if (!TextUtils.isEmpty(mShareUrl)) {
                ShareContentDialogue.newInstance(mShareText, mShareUrl).show(getFragmentManager(), "");
            }
        });
    }

    /**
     * Runs once the presenter is attached. A saved gallery needs no network: its pages come from
     * the photo rows stored under its id, in saved order.
     */
    @Override
    protected void callApi() {
        // Online path: the pages are built later, in setPhotoContent.
        if (mOffline == null) {
            presenter.getPhotoContent(mId);
            return;
        }
        List<PhotoDetailFragment> fragments = new ArrayList<>();
        // If no photo rows are stored under this id, the pager gets an adapter with no pages.
        for (PHOTODESC photo : OfflinePhotoManager.getInstance(this).getPhotoList(mId)) {
            // Each page gets the saved gallery's date and title, plus mFrom, next to its stored
            // photo.
            fragments.add(PhotoDetailFragment.newInstance(this, photo, mOffline.getDate(), mOffline.getTitle(), mFrom));
        }
        mPhotoPager.setAdapter(new PhotoDetailsPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    public void setPhotoContent(PhotoData photoData) {
        PhotoData.DataBean data = photoData.getData();
        // From here on the share button has a link to use.
        mTitle.setText(data.getPcategory_name());
        mShareText = data.getTitle();
        mShareUrl = data.getShare_link();
        List<PhotoDetailFragment> fragments = new ArrayList<>();
        // One page per photo, in response order; each page also gets the whole DataBean.
        for (PhotoData.DataBean.PhotoBean photo : data.getPhoto()) {
            fragments.add(PhotoDetailFragment.newInstance(photo, this, data.getUpdated_datetime(), data.getTitle(), data));
        }
        mPhotoPager.setAdapter(new PhotoDetailsPagerAdapter(getSupportFragmentManager(), fragments));
    }

    @Override
    protected PhotoPresenter createPresenter() {
        return new PhotoPresenterImpl();
    }

    @Override
    protected void onResume() {
        // Reports the screen on the first show and on every return to the foreground.
        super.onResume();
        GlobalVar.analyticTracker.trackScreen(GoogleAnalyticsConstants.PHOTO_DETAIL);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, GoogleAnalyticsConstants.PHOTO_DETAIL, null);
    }
}
