package com.ralrito.cosmopolitan.activity;

import adapter.TagRecyclerAdapter;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import common.CommonResponse;
import common.adv.GetAdvData;

import java.util.ArrayList;
import java.util.List;

import mvp.MvpActivity;

import tag.TagData;
import tag.TagPresenter;
import tag.TagPresenterImpl;
import tag.TagView;

import utils.EndlessRecyclerViewScrollListener;
import utils.GlobalVar;
import utils.GoogleAnalyticsConstants;

/**
 * Paged list of the stories and galleries carrying one tag. The tag arrives as the "tagkey"
 * extra and is also the heading.
 */
public class TagActivity extends MvpActivity<TagPresenter, TagView, CommonResponse> implements TagView {
    int initialPage = 0;
    private String tagKey;
    private RecyclerView tagRecycler;
    private TagRecyclerAdapter tagRecyclerAdapter;
    private List<TagData.DataBean.NewsBean> mTagNewsList = new ArrayList<>();

    @Override
    protected TagPresenter createPresenter() {
        return new TagPresenterImpl();
    }

    @Override
    protected void initView() {
        tagKey = getIntent().getExtras().getString("tagkey");
        ((TextView) findViewById(R.id.txt_tag_heading)).setText(tagKey);
        findViewById(R.id.tag_back).setOnClickListener(v -> finish());
        tagRecycler = findViewById(R.id.tag_recycler);
    }

    @Override
    protected void callApi() {
        presenter.getTagContent(tagKey, String.valueOf(initialPage));
    }

    /**
     * Appends a page and inserts ad placeholders as SearchActivity does: an id 61 ad after the
     * first item of the first page, then an id 62 ad whenever (size - 2) % 5 == 0.
     */
    private void addAdvData(List<TagData.DataBean.NewsBean> list) {
        if (list != null && list.size() > 0) {
            boolean isFirst = mTagNewsList.isEmpty();
            for (int i = 0; i < list.size(); i++) {
                mTagNewsList.add(list.get(i));
                if (isFirst && i == 0) {
                    TagData.DataBean.NewsBean newsBean = new TagData.DataBean.NewsBean();
                    newsBean.setAdv(true);
                    newsBean.setAdvId(GetAdvData.getInstance(TagActivity.this).getAdvId(61));
                    mTagNewsList.add(newsBean);
                } else if ((mTagNewsList.size() - 2) % 5 == 0) {
                    TagData.DataBean.NewsBean newsBean = new TagData.DataBean.NewsBean();
                    newsBean.setAdv(true);
                    newsBean.setAdvId(GetAdvData.getInstance(TagActivity.this).getAdvId(62));
                    mTagNewsList.add(newsBean);
                }
            }
        }
    }

    @Override
    public void setTagContent(TagData tagData) {
        // The tag model does not hide progress on success.
        presenter.hideProgress();
        addAdvData(tagData.getData().getNews());

        // The first response builds the list; later pages refresh the adapter's story and gallery
        // lists, which its taps hand to the detail screens.
        if (initialPage == 0) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            tagRecycler.setLayoutManager(mLayoutManager);
            tagRecycler.addOnScrollListener(new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                    initialPage++;
                    presenter.getTagContent(tagKey, String.valueOf(page));
                }
            });
            tagRecyclerAdapter = new TagRecyclerAdapter(this, mTagNewsList, getApplicationContext(), tagKey, initialPage);
            tagRecycler.setAdapter(tagRecyclerAdapter);
        } else {
            ArrayList<TagData.DataBean.NewsBean> storyBeans = new ArrayList<>();
            ArrayList<TagData.DataBean.NewsBean> photoBeans = new ArrayList<>();
            for (TagData.DataBean.NewsBean newsBean : mTagNewsList) {
                if (!newsBean.isAdv()) {
                    if (newsBean.getN_type().equalsIgnoreCase("story")) {
                        storyBeans.add(newsBean);
                    } else if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                        photoBeans.add(newsBean);
                    }
                }
            }
            tagRecyclerAdapter.setListValues(storyBeans, photoBeans, initialPage);
            tagRecyclerAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onResume() {
        // Reports the screen on the first show and on every return to the foreground.
        super.onResume();
        GlobalVar.analyticTracker.trackScreen(GoogleAnalyticsConstants.TAG_PAGE);
        FirebaseAnalytics.getInstance(this).setCurrentScreen(this, GoogleAnalyticsConstants.TAG_PAGE, null);
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_tag;
    }
}
