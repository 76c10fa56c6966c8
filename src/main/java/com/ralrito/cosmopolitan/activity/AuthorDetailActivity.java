/*
 * Shows an author's profile and a paged list of their articles. initView reads the entry type,
 * position and author id from the intent, and callApi asks the presenter for page 0. The presenter
 * answers through setAuthorContent, which fills the header, binds the social links and the back
 * button, and appends the page to mAuthorNewsList with ad entries mixed in. The first response
 * builds the recycler, the adapter and the endless scroll listener. Later pages, requested by
 * loadNextDataFromApi as the user scrolls, are split by type and pushed into the same adapter.
 */
package com.ralrito.cosmopolitan.activity;

import adapter.AuthorRecyclerAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.design.widget.AppBarLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import author_detail.AuthorData;
import author_detail.AuthorPresenter;
import author_detail.AuthorPresenterImpl;
import author_detail.AuthorView;

import com.bumptech.glide.Glide;
import com.comscore.Analytics;
import com.comscore.PublisherConfiguration;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;
import com.mikhaellopez.circularimageview.CircularImageView;

import common.CommonResponse;
import common.adv.GetAdvData;

import java.util.ArrayList;
import java.util.List;

import mvp.MvpActivity;

import utils.EndlessRecyclerViewScrollListener;
import utils.GlobalVar;

public class AuthorDetailActivity extends MvpActivity<AuthorPresenter, AuthorView, CommonResponse> implements AuthorView {

    private RecyclerView authorRecycler;
    private CircularImageView circularImageView;

    /**
     * Created once on the first response; its onLoadMore is what requests every later page.
     */
    EndlessRecyclerViewScrollListener endlessRecyclerViewScrollListener;
    /**
     * Starts at 0 and goes up by one for each extra page requested; setAuthorContent reads 0 as
     * the first response and any other value as a later page.
     */
    int initialPage = 0;
    private ImageView authorBack,facebookLink,twitterLink,instaLink;
    private TextView authorName,authorDesignation;
    /**
     * "author" means the intent carries an article list and the author id comes from its first
     * item; any other value reads the id from the "id" extra.
     */
    private String mType, mId;
    private int mPosition;
    /**
     * The adapter is built on this list; it grows across pages and also holds ad placeholder
     * entries.
     */
    private List<AuthorData.DataBean.NewsBean> mAuthorNewsList = new ArrayList<>();
    /**
     * Rebuilt from the whole of mAuthorNewsList on every later page, together with photoBeans.
     */
    private ArrayList<AuthorData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private ArrayList<AuthorData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    private AuthorRecyclerAdapter authorRecyclerAdapter;
    private RelativeLayout mToolBarOptionLayout;
    private FirebaseAnalytics mFirebaseAnalytics;
    private List<AuthorData.DataBean.NewsBean> mNewsListFromNotification = new ArrayList<>();
    private boolean isFromNotification = false;

    @Override
    protected void initView() {
        initialize();
        // Every extra is read through getExtras() without a null check, so the intent must carry
        // extras or this throws.
        mType = getIntent().getExtras().getString("type");
        isFromNotification = getIntent().getExtras().getBoolean(GlobalVar.FROM_NOTIFICATION);

        mFirebaseAnalytics.setCurrentScreen(AuthorDetailActivity.this, "Author_Page", null);
        GlobalVar.analyticTracker.trackScreen("Author_Page");
        // The comScore client is registered and started only on notification entry; any exception
        // is printed and the screen carries on.
        if (isFromNotification) {
            try {
                PublisherConfiguration myPublisherConfig1 = new PublisherConfiguration.Builder()
                        .publisherId("YOUR_COMSCORE_PUBLISHER_ID")
                        .build();
                Analytics.getConfiguration().addClient(myPublisherConfig1);
                Analytics.start(getApplicationContext());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        if (mType != null && mType.equalsIgnoreCase("author")) {
            mPosition = getIntent().getExtras().getInt("POS");
            mNewsListFromNotification = getIntent().getExtras().getParcelableArrayList("AuthorNewsList");
            // An empty or missing "AuthorNewsList" extra throws here, because the id is taken from
            // item 0.
            mId = mNewsListFromNotification.get(0).getN_id();
        } else {
            mPosition = getIntent().getExtras().getInt("position");
            mId = getIntent().getExtras().getString("id");
        }
    }

    /**
     * Must run before anything else in initView, since it creates mFirebaseAnalytics and looks up
     * every view used later.
     */
    private void initialize(){
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        authorBack  = findViewById(R.id.author_back);
        authorName = findViewById(R.id.name_of_author);
        authorDesignation = findViewById(R.id.author_designation);
        facebookLink = findViewById(R.id.facebook_link);
        circularImageView = findViewById(R.id.author_image);

        circularImageView.setBorderColor(getResources().getColor(R.color.grey_black));
        circularImageView.setBorderWidth(1);
        circularImageView.addShadow();
        circularImageView.setShadowRadius(15);
        circularImageView.setShadowColor(Color.BLACK);

        twitterLink = findViewById(R.id.twitter_link);
        instaLink = findViewById(R.id.insta_link);
        authorRecycler = findViewById(R.id.author_recycler);

        mToolBarOptionLayout = findViewById(R.id.root_header_main);
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);

        AppBarLayout appBarLayout = findViewById(R.id.app_bar);
        appBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            // -1 marks the range as not yet read; it is fetched on the first offset callback and
            // then reused.
            int scrollRange = -1;
            boolean isShow = false;

            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                if (scrollRange == -1) {
                    scrollRange = appBarLayout.getTotalScrollRange();
                }

                // The offset is negative while collapsing, so a sum of 0 means fully collapsed.
                // With a range of 300, an offset of -300 hides the option layout; a later offset
                // of -120 gives 180 and shows it again. isShow makes the show happen only once
                // after each collapse.
                if (scrollRange + verticalOffset == 0) {
                    isShow = true;
                    mToolBarOptionLayout.setVisibility(View.GONE);

                } else if (isShow) {
                    isShow = false;
                    mToolBarOptionLayout.setVisibility(View.VISIBLE);

                }
            }
        });

    }

    @Override
    protected void callApi() {

        // Either type requests page initialPage for mId; nothing is requested when mId is null or
        // empty.
        if (mType !=null && mType.equalsIgnoreCase("author")) {
            if (!TextUtils.isEmpty(mId)) {
                presenter.getAuthorContent(mId, String.valueOf(initialPage));
            }
        }else {
            if (!TextUtils.isEmpty(mId)) {
                presenter.getAuthorContent(mId, String.valueOf(initialPage));
            }
        }
    }

    /**
     * Appends a page to mAuthorNewsList and inserts ad entries. For a first page of 12 items, the
     * slot 61 ad goes at index 1, and slot 62 ads go wherever the list size after adding an item
     * makes (size-2)%5 zero, giving indexes 7, 12 and 17. That means five articles before the
     * second ad and four between each ad after it. Later pages continue the same count from the
     * current size.
     */
    private void addAdvData(List<AuthorData.DataBean.NewsBean> data) {
        // True only while the list is still empty, so if the first page returns no items, the next
        // page gets the slot 61 ad.
        boolean isFirstAdd = false;
        if (mAuthorNewsList.size() > 0) {
            isFirstAdd = false;
        } else {
            isFirstAdd = true;
        }
        for (int counter = 0; counter < data.size(); counter++) {
            mAuthorNewsList.add(data.get(counter));
            if(isFirstAdd && counter == 0) {
                AuthorData.DataBean.NewsBean adv_model = new AuthorData.DataBean.NewsBean();
                adv_model.setAdvId(GetAdvData.getInstance(AuthorDetailActivity.this).getAdvId(61));
                adv_model.setAdv(true);
                mAuthorNewsList.add(adv_model);
            } else {
                if ((mAuthorNewsList.size()-2) % 5 == 0) {
                    AuthorData.DataBean.NewsBean adv_model = new AuthorData.DataBean.NewsBean();
                    adv_model.setAdv(true);
                    adv_model.setAdvId(GetAdvData.getInstance(AuthorDetailActivity.this).getAdvId(62));
                    mAuthorNewsList.add(adv_model);
                }
            }
        }
    }

    @Override
    public void setAuthorContent(AuthorData authorData) {
        // Runs on every page, so the links and back button are rebound each time.
        presenter.hideProgress();
        setClickListeners(authorData);

        // On the first page the adapter is then handed this same list object.
        addAdvData(authorData.getData().getNews());

        Log.e("Author Data","Success");
        authorName.setText(authorData.getData().getAuthor_name());
        authorDesignation.setText(authorData.getData().getAuthor_description());

        Glide.with(getApplicationContext())
                .load(authorData.getData().getAuthor_image())
                .into(circularImageView);

        // For the "author" entry this starts the main activity instead of going back; this
        // activity is not finished here.
        authorBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mType !=null && mType.equalsIgnoreCase("author")) {
                    Intent intent = new Intent(getApplicationContext(), CosmopolitanMainActivity.class);
                    startActivity(intent);
                }else
                {
                    onBackPressed();
                }

            }
        });

        // Only the first response sees 0, because loadNextDataFromApi raises initialPage before
        // requesting.
        if (initialPage == 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getApplicationContext());
            authorRecycler.setLayoutManager(linearLayoutManager);
            endlessRecyclerViewScrollListener = new EndlessRecyclerViewScrollListener(linearLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    loadNextDataFromApi(page);
                }
            };
            authorRecycler.addOnScrollListener(endlessRecyclerViewScrollListener);
            // The adapter gets the list itself plus page 0; later pages reach it only through
            // setListValues.
            authorRecyclerAdapter = new AuthorRecyclerAdapter(this, mAuthorNewsList, getApplicationContext(), initialPage);
            authorRecycler.setAdapter(authorRecyclerAdapter);

        }else {
            if(authorRecyclerAdapter != null) {
                // Scans the whole list, not just the new page. Ad placeholders and types other
                // than "story" and "gallery" are not added to either list. The story and photo
                // lists are emptied first, so earlier pages are not added twice.
                storyBeans.clear();
                photoBeans.clear();
                for (int counter = 0; counter < mAuthorNewsList.size(); counter++) {
                    if (!mAuthorNewsList.get(counter).isAdv()) {
                        // Each non-ad item needs a non-null type; a null getN_type throws here.
                        if (mAuthorNewsList.get(counter).getN_type().equalsIgnoreCase("story")) {
                            storyBeans.add(mAuthorNewsList.get(counter));
                        } else if (mAuthorNewsList.get(counter).getN_type().equalsIgnoreCase("gallery")) {
                            photoBeans.add(mAuthorNewsList.get(counter));
                        }
                    }
                }

                authorRecyclerAdapter.setListValues(storyBeans, photoBeans, initialPage);
                authorRecyclerAdapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * All three links must be non-empty. For example, with Facebook and Twitter set but Instagram
     * empty, a toast shows and none of the three icons gets a listener on this call, while
     * listeners bound by an earlier page stay.
     */
    private void setClickListeners(AuthorData authorData){

        String fb_url = authorData.getData().getAuthor_fb_link();
        String twitter_url = authorData.getData().getAuthor_twitter_link();
        String insta_url = authorData.getData().getAuthor_instagram_link();

        if (TextUtils.isEmpty(fb_url) || TextUtils.isEmpty(twitter_url) || TextUtils.isEmpty(insta_url)){
            Toast.makeText(getApplicationContext(),"Check URL",Toast.LENGTH_SHORT).show();
        }else {

            facebookLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent in = new Intent(Intent.ACTION_VIEW);
                    // startActivity throws ActivityNotFoundException if no installed app can open
                    // this URI.
                    in.setData(Uri.parse(fb_url));
                    startActivity(in);

                }
            });

            twitterLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(twitter_url));
                    startActivity(in);

                }
            });

            instaLink.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    Intent in = new Intent(Intent.ACTION_VIEW);
                    in.setData(Uri.parse(insta_url));
                    startActivity(in);

                }
            });

        }
    }

    /**
     * Raising initialPage first makes the response take the append path. The page number sent is
     * the scroll listener's, not initialPage.
     */
    private void loadNextDataFromApi(int page) {
        initialPage++;
        presenter.getAuthorContent(mId, String.valueOf(page));
    }

    @Override
    protected AuthorPresenter createPresenter() {
        // Supplies the presenter that callApi and loadNextDataFromApi call.
        return new AuthorPresenterImpl();
    }

    @Override
    protected void onResume() {
        super.onResume();
        GlobalVar.analyticTracker.trackScreen("Author_Page");
        mFirebaseAnalytics.setCurrentScreen(AuthorDetailActivity.this, "Author_Page", null);
    }

    @Override
    protected int getResLayout() {
        // The layout must hold every id looked up in initialize, since none is null-checked.
        return R.layout.author_detail;
    }
}
