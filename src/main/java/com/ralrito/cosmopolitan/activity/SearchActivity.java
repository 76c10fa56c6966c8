/*
 * Shows paged search results for the "searchkey" extra, fetched through a SearchPresenter that
 * answers in setSearchContent. Each response is appended to mSearchNewsList, with ad placeholders
 * mixed in by addAdvData. On the first response, setSearchContent builds the RecyclerView, the
 * adapter and an endless-scroll listener. Each later response, requested by that listener through
 * loadNextDataFromApi, is re-split into story and gallery lists that are pushed to the adapter. A
 * new query never reloads in place: the activity starts a fresh copy of itself with the new key
 * and finishes, so the list and page counter always start empty.
 */
package com.ralrito.cosmopolitan.activity;

import adapter.SearchRecyclerAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import common.CommonResponse;
import common.adv.GetAdvData;

import java.util.ArrayList;
import java.util.List;

import mvp.MvpActivity;

import search_detail.SearchData;
import search_detail.SearchPresenter;
import search_detail.SearchPresenterImpl;
import search_detail.Search_View;

import utils.EndlessRecyclerViewScrollListener;
import utils.GlobalVar;

public class SearchActivity extends MvpActivity<SearchPresenter, Search_View, CommonResponse> implements Search_View {
    /**
     * Counts scroll-triggered loads, starting at 0. setSearchContent uses it to tell the first
     * response, when the value is 0, from later ones. callApi sends it as the page number of the
     * first request.
     */
    int initialPage = 0;
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    private ImageView searchBack;
    private EditText searchEditText;
    private ImageView searchMainIcon;
    private RecyclerView searchRecycler;
    private SearchRecyclerAdapter searchRecyclerAdapter;
    private FirebaseAnalytics mFirebaseAnalytics;
    private List<SearchData.DataBean.NewsBean> mSearchNewsList = new ArrayList<>();
    private TextView totalNewsCount;
    private String key;
    private TextView textIntent;

    @Override
    protected SearchPresenter createPresenter() {
        return new SearchPresenterImpl();
    }

    @Override
    protected void initView() {
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(SearchActivity.this, "Search_Page", null /* class override */);
        GlobalVar.analyticTracker.trackScreen("Search_Page");

        Bundle bundle = getIntent().getExtras();
        // The launching intent must carry extras. getExtras() returns null otherwise, and this
        // line throws NullPointerException.
        key = bundle.getString("searchkey");
        searchBack = findViewById(R.id.search_back_main);
        searchEditText = findViewById(R.id.search_main_edit_text);
        totalNewsCount = findViewById(R.id.txt_total_news_count);
        searchMainIcon = findViewById(R.id.img_magnify_search);
        textIntent = findViewById(R.id.txt_intent);
        searchRecycler = findViewById(R.id.search_recycler);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        searchBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        searchEditText.setText(key);
        // The query first appears as read-only text in textIntent. Tapping that text swaps in the
        // EditText for editing.
        searchEditText.setVisibility(View.GONE);
        textIntent.setText(key);

        textIntent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                textIntent.setVisibility(View.GONE);
                searchEditText.setVisibility(View.VISIBLE);
                searchEditText.requestFocus();
                // Puts the cursor after the existing query, so typing extends it.
                searchEditText.setSelection(searchEditText.getText().length());
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_IMPLICIT);

            }
        });


        searchEditText.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key-down event is handled, so one Enter press does not start the search
                // twice. Returning true consumes the key.
                if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                    hideSoftKeyboard();
                    Intent intent = new Intent();
                    // Starts this same activity with the typed text and finishes the current one,
                    // so the new search begins with an empty list and initialPage at 0. An empty
                    // query still relaunches, but callApi then sends no request.
                    intent.setClass(SearchActivity.this, SearchActivity.this.getClass());
                    Bundle bundle = new Bundle();
                    bundle.putString("searchkey", searchEditText.getText().toString());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    finish();
                    return true;
                }
                return false;
            }
        });

        searchMainIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Logs the tap to both analytics systems before relaunching, in the same way as
                // the Enter-key path.
                GlobalVar.analyticTracker.trackEvent("Search_Result_Page", "search icon clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "search icon clicked");
                bundle.putString("full_text", "");
                mFirebaseAnalytics.logEvent("Search_Result_Page", bundle);
                Intent intent = new Intent();
                intent.setClass(SearchActivity.this, SearchActivity.this.getClass());
                Bundle bundle1 = new Bundle();
                bundle1.putString("searchkey", searchEditText.getText().toString());
                intent.putExtras(bundle1);
                startActivity(intent);
                finish();
            }
        });

        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
    }

    @Override
    protected void callApi() {
        // A null or empty key sends no request, so the screen stays empty.
        if (!TextUtils.isEmpty(key)) {
            presenter.getSearchContent(key, String.valueOf(initialPage));
        }

    }

    /**
     * Appends one page of results and inserts ad placeholders. If the list was empty before this
     * page, an ad follows the very first item. After that, an ad is added after any item that
     * leaves the list size at 2 plus a multiple of 5; the count includes earlier ads and carries
     * across pages. Trace for a first page A to J: A gives size 1 and the first ad gives size 2. B
     * to F give sizes 3 to 7, and at size 7, (7-2)%5 is 0, so an ad brings the size to 8. G to J
     * give sizes 9 to 12, and at size 12 an ad brings it to 13. A null or empty page adds nothing.
     */
    private void addAdvData(List<SearchData.DataBean.NewsBean> list) {

        if (list != null && list.size() > 0) {
            boolean isFirst = false;
            if (mSearchNewsList.size() > 0) {
                isFirst = false;
            } else {
                isFirst = true;
            }
            for (int i = 0; i < list.size(); i++) {
                SearchData.DataBean.NewsBean newsBeanModel = list.get(i);
                mSearchNewsList.add(newsBeanModel);


                // The first-slot ad and the repeating ads use different ids from GetAdvData. On
                // the first page, i == 0 skips the modulo check, so two ads can never be placed
                // next to each other.
                if (isFirst && i == 0) {
                    SearchData.DataBean.NewsBean newsBean = new SearchData.DataBean.NewsBean();
                    newsBean.setAdv(true);
                    newsBean.setAdvId(GetAdvData.getInstance(SearchActivity.this).getAdvId(61));
                    mSearchNewsList.add(newsBean);
                } else if ((mSearchNewsList.size() - 2) % 5 == 0) {
                    SearchData.DataBean.NewsBean newsBean = new SearchData.DataBean.NewsBean();
                    newsBean.setAdv(true);
                    newsBean.setAdvId(GetAdvData.getInstance(SearchActivity.this).getAdvId(62));
                    mSearchNewsList.add(newsBean);

                }
            }
        }

    }

    /**
     * Reused on every later page and cleared before each rebuild, so the adapter always receives
     * lists made from the whole result set.
     */
    private ArrayList<SearchData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private ArrayList<SearchData.DataBean.NewsBean> photoBeans = new ArrayList<>();

    @Override
    public void setSearchContent(SearchData searchData) {
        presenter.hideProgress();
        Log.e("Search Data", "Success");
        // getData() is called on the response before anything else, so the presenter must pass a
        // non-null SearchData with non-null data.
        addAdvData(searchData.getData().getNews());
        if (searchData != null || searchData == null) {
            // Hides the keyboard on every response, so the results are not covered.
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(searchEditText.getWindowToken(), 0);
        }
        // The count shown comes from the server's news_count, not from the list size, because the
        // list also holds ads. "0 Results" appears only when no page has added any item, since ads
        // are added only next to real items.
        if (mSearchNewsList.size() == 0) {
            totalNewsCount.setText("0 Results");
        } else {
            totalNewsCount.setText(searchData.getData().getNews_count() + " Results");
        }

        // Only the first response sets up the layout manager, the scroll listener and the adapter.
        // Later responses reuse them, so scroll position and listener state survive.
        if (initialPage == 0) {
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getApplicationContext());
            searchRecycler.setLayoutManager(mLayoutManager);

            endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(mLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                    // The listener supplies the page number to request; loadNextDataFromApi passes
                    // it on as the page argument.
                    loadNextDataFromApi(page);
                }
            };

            searchRecycler.addOnScrollListener(endlessRecyclerViewScrollListener);


            searchRecyclerAdapter = new SearchRecyclerAdapter(this, mSearchNewsList, getApplicationContext(), initialPage, key);
            searchRecycler.setAdapter(searchRecyclerAdapter);
        } else {
            // Later pages sort the non-ad entries of the whole list by n_type, ignoring case, into
            // story and gallery lists, emptied first so earlier pages are not added twice. Any
            // other type is left out. Non-ad items must have a non-null n_type.
            if (searchRecyclerAdapter != null) {
                storyBeans.clear();
                photoBeans.clear();
                for (int i = 0; i < mSearchNewsList.size(); i++) {
                    SearchData.DataBean.NewsBean newsBean = mSearchNewsList.get(i);
                    if (!newsBean.isAdv()) {
                        if (newsBean.getN_type().equalsIgnoreCase("story")) {
                            storyBeans.add(newsBean);
                        } else if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                            photoBeans.add(newsBean);
                        }
                    }
                }
                searchRecyclerAdapter.setListValues(storyBeans, photoBeans, initialPage);
                searchRecyclerAdapter.notifyDataSetChanged();

            }
        }
    }

    /**
     * initialPage is incremented before the request is sent. When the response arrives,
     * setSearchContent therefore takes the later-page branch instead of rebuilding the adapter.
     */
    private void loadNextDataFromApi(int page) {

        initialPage++;
        presenter.getSearchContent(key, String.valueOf(page));

    }

    @Override
    public void onBackPressed() {
        Intent intent = new Intent();
        // The caller receives result code 100 on back navigation, including from the on-screen
        // arrow, which calls this method.
        setResult(100, intent);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalVar.analyticTracker.trackScreen("Search_Page");
        mFirebaseAnalytics.setCurrentScreen(SearchActivity.this, "Search_Page", null /* class override */);
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_search;
    }
}
