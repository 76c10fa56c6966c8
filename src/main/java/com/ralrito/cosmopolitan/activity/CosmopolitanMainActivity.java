/*
 * Main screen that loads two server menus through a presenter and shows them as a navigation
 * drawer and as a tab strip over a paging view. callApi asks for the hamburger menu. setHamburger
 * flattens its groups into resultList for the drawer and then asks for the horizontal menu.
 * setHorizontalMenuContent builds the tabs and the pager adapter and sets isMenuLoaded. A search
 * overlay in the header hides the tabs, takes a query and opens a search screen when Enter is
 * pressed. Several actions restart the activity through ReloadMainActivity, and drawer clicks,
 * page scrolls and onResume all use resultList and categoryName to send analytics events and
 * screen names.
 */
package com.ralrito.cosmopolitan.activity;

import adapter.CustomRecyclerDrawerAdapter;
import adapter.ViewPagerAdapter;

import android.annotation.SuppressLint;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.TabLayout;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.crashlytics.android.Crashlytics;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;

import common.CommonResponse;

import home.HamburgerData;
import home.HomeData;
import home.HomePresenter;
import home.HomePresenterImpl;
import home.HomeView;
import home.HorizontalMenuData;

import io.fabric.sdk.android.Fabric;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import mvp.MvpActivity;

import utils.CustomItemClickListener;
import utils.CustomViewPager;
import utils.FollowUsDialog;
import utils.GlobalVar;
import utils.ShareContentDialogue;

/**
 * Serves as both the MVP activity and the HomeView target, so the presenter's results come back
 * through the set* callbacks below.
 */
public class CosmopolitanMainActivity extends MvpActivity<HomePresenter, HomeView, CommonResponse> implements HomeView {

    /**
     * Set only in the share-app branch of the drawer click handler, just before the share dialog
     * is built.
     */
    private String mShareText;
    private String mShareUrl;
    /**
     * Title of the currently selected horizontal tab. It starts as "Home" until onPageSelected
     * replaces it, and it is sent as full_text with every header tap event.
     */
    private String categoryName = "Home";
    private CustomRecyclerDrawerAdapter adapter;
    private DrawerLayout drawerLayout;
    private RecyclerView mDrawerList;
    /**
     * Items of all hamburger groups in group order, appended once by setHamburger. Its index is
     * also used as a tab index in setTabPos and as a pager index in onResume.
     */
    private ArrayList<HamburgerData.DataBean.HamburgerMenuBean.MenuBean> resultList = new ArrayList<>();
    private ImageView mNavClose;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ImageView hamCosmo, titleCosmo, search, frameClose, noInternetImage;
    private TextView retryText, offlineText;
    private RelativeLayout internetLayout, mainActivityRel, overlayLayout;
    private ViewPagerAdapter viewPagerAdapter;
    /**
     * Replaced with the response list in setHorizontalMenu. It supplies the tab titles, the pager
     * adapter pages and categoryName.
     */
    private List<HorizontalMenuData.DataBean.HorizontalMenuBean> horizontal_menu = new ArrayList<>();
    private TabLayout mMainTabs;
    private CustomViewPager view_pager;
    private EditText searchEditText;

    @Override
    protected HomePresenter createPresenter() {
        // Supplies the presenter reached through the presenter field by callApi, the retry handler
        // and setHamburger.
        return new HomePresenterImpl();
    }

    /**
     * Only mobile and Wi-Fi count as online. Other network types are treated as offline, and so is
     * a type the device lacks (a null NetworkInfo, as for mobile on a Wi-Fi-only tablet).
     */
    private boolean CheckConnectivity() {
        ConnectivityManager cm = (ConnectivityManager) this.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = cm.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        // One connected radio is enough. For example, Wi-Fi CONNECTED with mobile DISCONNECTED
        // gives true, and any other state, such as CONNECTING, counts as not connected.
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED)
                || (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Spins the no-internet image about its centre from 0 to the given angle over 1000 ms.
     * Fill-after keeps the final angle, so a 360 turn ends upright and each failed retry replays
     * the turn from 0.
     */
    private void rotate(float degree) {
        RotateAnimation rotate = new RotateAnimation(0, degree, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        rotate.setDuration(1000);
        rotate.setFillAfter(true);
        noInternetImage.startAnimation(rotate);
    }

    @Override
    protected void initView() {
        // Crash reporting and analytics are started before any view lookup, and the screen is
        // first reported as "Home".
        Fabric.with(this, new Crashlytics());
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
        mFirebaseAnalytics.setCurrentScreen(this, "Home", null);

        // Each id must exist in the layout from getResLayout, or findViewById returns null and the
        // listener setup below fails.
        hamCosmo = findViewById(R.id.img_ham);
        titleCosmo = findViewById(R.id.img_title_cosmo);
        search = findViewById(R.id.img_search);
        view_pager = findViewById(R.id.view_pager);
        mainActivityRel = findViewById(R.id.main_activity_rel);
        internetLayout = findViewById(R.id.internet_check);
        searchEditText = findViewById(R.id.search_edit_text);
        mMainTabs = findViewById(R.id.tab_strip);
        retryText = findViewById(R.id.btn_retry);
        offlineText = findViewById(R.id.btn_offline);
        noInternetImage = findViewById(R.id.no_internet_image);
        frameClose = findViewById(R.id.img_frame_back);
        overlayLayout = findViewById(R.id.frame_layout_overlap);

        drawerLayout = findViewById(R.id.drawerLayout);
        mDrawerList = findViewById(R.id.nav_list);
        mNavClose = findViewById(R.id.close);

        // fixing locale bugs
        Locale locale = new Locale("en");   // defining new locale
        Locale.setDefault(locale);          // setting locale as defaulted
        // allow vector drawables to be loaded from resources
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // setTextLocale needs API 17
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            searchEditText.setTextLocale(locale);
        }
        // end fixing locale bug

        if (CheckConnectivity()) {
            internetLayout.setVisibility(View.GONE);
            mainActivityRel.setVisibility(View.VISIBLE);
        } else {
            internetLayout.setVisibility(View.VISIBLE);
            retryText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // When connectivity is back, the content is shown and the hamburger menu is
                    // requested again before the activity restarts itself. Otherwise the image
                    // spin is the only feedback.
                    if (CheckConnectivity()) {
                        internetLayout.setVisibility(View.GONE);
                        mainActivityRel.setVisibility(View.VISIBLE);
                        presenter.getHamburger();
                        ReloadMainActivity();
                    } else {
                        rotate(360.0f);
                    }
                }
            });
            offlineText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Opens the same saved-content screen as the drawer's SAVED CONTENT item, so
                    // cached items can be read without a network.
                    Intent i = new Intent(CosmopolitanMainActivity.this, OfflineActivity.class);
                    startActivity(i);
                }
            });
        }


        // The logo logs a header event carrying the current tab title and then restarts the
        // activity with its own intent.
        titleCosmo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalVar.analyticTracker.trackEvent("Top_Header", "Cosmopolitan Icon clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "Cosmopolitan Icon clicked");
                bundle.putString("full_text", categoryName);
                mFirebaseAnalytics.logEvent("Top_Header", bundle);
                ReloadMainActivity();
            }
        });

        // Opening the drawer also hides the search overlay, so the two are never shown together
        // from this path.
        hamCosmo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalVar.analyticTracker.trackEvent("Top_Header", "Hamburger clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "Hamburger clicked");
                bundle.putString("full_text", categoryName);
                mFirebaseAnalytics.logEvent("Top_Header", bundle);
                drawerLayout.openDrawer(Gravity.START);
                // Hides the overlay but leaves the tab strip as it is. That differs from the other
                // overlay-closing paths, which also show the tabs again.
                overlayLayout.setVisibility(View.GONE);
            }
        });

        mNavClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                drawerLayout.closeDrawer(Gravity.START);
            }
        });

        // Closing the overlay hides the keyboard and restores the tab strip. It then reloads
        // through ReloadAsync, which posts ReloadMainActivity back to the UI thread.
        frameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSoftKeyboard();
                mMainTabs.setVisibility(View.VISIBLE);
                overlayLayout.setVisibility(View.GONE);
                new ReloadAsync().execute();
            }
        });

        // Focuses the search field and forces the soft keyboard open, then swaps the tab strip for
        // the overlay and makes the overlay take focus and clicks.
        search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                GlobalVar.analyticTracker.trackEvent("Top_Header", "Search clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "Search clicked");
                bundle.putString("full_text", categoryName);
                mFirebaseAnalytics.logEvent("Top_Header", bundle);
                searchEditText.requestFocus();
                searchEditText.performClick();
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.showSoftInput(searchEditText, InputMethodManager.SHOW_FORCED);
                mMainTabs.setVisibility(View.GONE);
                overlayLayout.setVisibility(View.VISIBLE);
                overlayLayout.requestFocus();
                overlayLayout.setFocusable(true);
                overlayLayout.setClickable(true);

                // A new key listener is set on every search tap and replaces the previous one.
                // Only the ACTION_DOWN of Enter is handled, so one press opens one search. Other
                // keys return false and reach the EditText as usual.
                searchEditText.setOnKeyListener(new View.OnKeyListener() {
                    @Override
                    public boolean onKey(View v, int keyCode, KeyEvent event) {
                        if (event.getAction() == KeyEvent.ACTION_DOWN && (keyCode == KeyEvent.KEYCODE_ENTER)) {
                            GlobalVar.analyticTracker.trackEvent("Search_Page", searchEditText.getText().toString());
                            Bundle bundle = new Bundle();
                            bundle.putString("name", searchEditText.getText().toString());
                            bundle.putString("full_text", "");
                            mFirebaseAnalytics.logEvent("search", bundle);

                            hideSoftKeyboard();
                            Intent i = new Intent(CosmopolitanMainActivity.this, SearchActivity.class);
                            Bundle extras = new Bundle();
                            // The query is read into the extras before the field is cleared below,
                            // so the search screen receives the typed text.
                            extras.putString("searchkey", searchEditText.getText().toString());
                            i.putExtras(extras);
                            // Request code 100 is used here, but onActivityResult tests the result
                            // code for 100, not the request code.
                            startActivityForResult(i, 100);
                            // Clearing has to come after the extras are built, or the search
                            // screen would receive no query.
                            searchEditText.getText().clear();
                            mMainTabs.setVisibility(View.VISIBLE);
                            overlayLayout.setVisibility(View.GONE);
                            return true;
                        }
                        return false;
                    }
                });

            }
        });


    }

    /**
     * True for two seconds after a back press that showed the exit toast. A second press within
     * that window calls super and leaves the activity.
     */
    boolean doubleBackToExitPressedOnce = false;

    @Override
    public void onBackPressed() {
        LayoutInflater inflater = getLayoutInflater();
        // The custom toast view is inflated on every back press, even on presses that exit or only
        // close the overlay.
        @SuppressLint("InflateParams") View layout = inflater.inflate(R.layout.toast, (ViewGroup) findViewById(R.id.toast_layout_root));
        TextView text = layout.findViewById(R.id.text);
        String textString = "press back again to exit";
        text.setText(textString);
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            return;
        } else {
            // An open search overlay takes priority: back closes it without arming exit. Otherwise
            // back closes the drawer, arms the flag and shows the toast. For example, presses at 0
            // s and 1.5 s exit, while presses at 0 s and 2.5 s show the toast twice.
            if (overlayLayout.getVisibility() == View.VISIBLE) {
                mMainTabs.setVisibility(View.VISIBLE);
                overlayLayout.setVisibility(View.GONE);
            } else {
                drawerLayout.closeDrawer(Gravity.START);
                doubleBackToExitPressedOnce = true;
                Toast toast = new Toast(getApplicationContext());
                toast.setDuration(Toast.LENGTH_SHORT);
                toast.setView(layout);
                toast.show();
                // The Handler is created on the UI thread, so the reset runs there 2000 ms later
                // and a later press needs two taps again.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        doubleBackToExitPressedOnce = false;
                    }
                }, 2000);
            }
        }

    }

    /**
     * Restarts the activity with its current intent: finish first, then start again. The
     * no-animation flag and zero transitions around both calls make the restart look instant.
     */
    private void ReloadMainActivity() {
        Intent intent = getIntent();
        overridePendingTransition(0, 0);
        intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        finish();
        overridePendingTransition(0, 0);
        startActivity(intent);
        // These resets act on the instance that is finishing, and the started instance builds its
        // own views in initView.
        hideSoftKeyboard();
        mMainTabs.setVisibility(View.VISIBLE);
        overlayLayout.setVisibility(View.GONE);
    }


    @Override
    protected void onResume() {
        super.onResume();
        // isMenuLoaded becomes true only at the end of setHorizontalMenu, so screen tracking waits until
        // the menus have loaded. The pager position is used as an index into resultList, the
        // flattened drawer items, so resultList needs more than pos entries and that title must
        // not be empty.
        if (isMenuLoaded) {
            int pos = view_pager.getCurrentItem();
            if (GlobalVar.analyticTracker != null) {
                // The title is sent with only its first letter upper-cased. For example, "FASHION"
                // becomes "Fashion".
                GlobalVar.analyticTracker.trackScreen(resultList.get(pos).getTitle().substring(0, 1).toUpperCase() + resultList.get(pos).getTitle().substring(1).toLowerCase());
            }
            mFirebaseAnalytics.setCurrentScreen(this, resultList.get(pos).getTitle().substring(0, 1).toUpperCase() + resultList.get(pos).getTitle().substring(1).toLowerCase(), null);
        }

    }

    @Override
    protected void callApi() {
        // Starts the load chain. Only the hamburger menu is requested here, and the horizontal
        // menu is requested from setHamburger.
        presenter.getHamburger();
    }

    @Override
    protected int getResLayout() {
        return R.layout.activity_main;
    }

    @Override
    public void setHorizontalMenuContent(HorizontalMenuData horizontalMenuData) {
        // Logged at error level only to mark that the callback arrived.
        Log.e("HorizontalMenuData", "Success");
        setHorizontalMenu(horizontalMenuData);
    }

    private void setHorizontalMenu(HorizontalMenuData horizontalMenuData) {
        // Tabs are added only for non-empty titles, but the pager adapter below receives the whole
        // list, empty titles included.
        horizontal_menu = horizontalMenuData.getData().getHorizontal_menu();
        for (int i = 0; i < horizontal_menu.size(); i++) {
            if (!TextUtils.isEmpty(horizontal_menu.get(i).getTitle())) {
                TabLayout.Tab tabItem = mMainTabs.newTab();
                tabItem.setText(horizontal_menu.get(i).getTitle());
                mMainTabs.addTab(tabItem);
            }
        }
        view_pager.setOffscreenPageLimit(0);

        view_pager.setOnPageChangeListener(new CustomViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // onPageScrolled fires many times during a swipe, so setTabPos sends its analytics
                // and selects the tab for every scroll callback, using the current item rather
                // than the scroll position argument.
                int pos = view_pager.getCurrentItem();
                setTabPos(pos);
            }

            @Override
            public void onPageSelected(int position) {
                int pos = view_pager.getCurrentItem();
                // Selecting page 0 builds a new adapter over horizontal_menu and attaches it
                // again, so the fragments for that page are created afresh.
                if (pos == 0) {
                    viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), horizontal_menu);
                    mMainTabs.setupWithViewPager(view_pager);
                    view_pager.setAdapter(viewPagerAdapter);
                }
                // The selected page's title becomes categoryName, so later header events name the
                // tab the user is on.
                categoryName = horizontal_menu.get(pos).getTitle();
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The first adapter attach. isMenuLoaded is set only after the pager and tabs exist, so
        // onResume reads the pager only once it is populated.
        viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager(), horizontal_menu);
        mMainTabs.setupWithViewPager(view_pager);
        view_pager.setAdapter(viewPagerAdapter);
        isMenuLoaded = true;
    }

    @Override
    public void setHamburger(final HamburgerData hamburgerData) {
        Log.e("HamburgerData", "Success");
        // The horizontal menu is requested before the guard below, so a repeated hamburger
        // response still refreshes the tabs while the drawer list is kept.
        presenter.getHorizontalMenuContent();

        // The drawer list is built only once. Any later response with resultList already filled
        // changes nothing in the drawer.
        if (resultList.size() > 0) {
            return;
        }
        // Holds each group's item count in group order and is handed to the adapter next to the
        // flat list. For example, groups of 3 and 2 items give resultList 5 entries and
        // numberOfRows [3, 2].
        List<Integer> numberOfRows = new ArrayList<>(hamburgerData.getData().getHamburger_menu().size());

        for (int i = 0; i < hamburgerData.getData().getHamburger_menu().size(); i++) {
            resultList.addAll(hamburgerData.getData().getHamburger_menu().get(i).getMenu());
            numberOfRows.add(hamburgerData.getData().getHamburger_menu().get(i).getMenu().size());
            // The adapter is created on the first group and keeps references to resultList and
            // numberOfRows. Later groups append to those same lists and notifyDataSetChanged
            // refreshes the view. With zero groups, no adapter is created.
            if (i == 0) {
                adapter = new CustomRecyclerDrawerAdapter(getApplicationContext(), R.layout.custom_drawer_item, resultList, numberOfRows, new CustomItemClickListener() {
                    @Override
                    public void onItemClick(View v, int position) {
                        // The click position is an index into the flat resultList. setTabPos
                        // selects the tab with the same index, so drawer order and tab order share
                        // positions.
                        drawerLayout.closeDrawer(Gravity.START);
                        setTabPos(position);
                        // FOLLOW US, SUBSCRIBE, BOOKMARK, SAVED CONTENT and SHARE APP send no
                        // Firebase event from here. Every other item logs an event named from its
                        // lower-cased title, for example "FASHION" gives "Hamburger_fashion".
                        if (!resultList.get(position).getTitle().equalsIgnoreCase("FOLLOW US") && !resultList.get(position).getTitle().equalsIgnoreCase("SUBSCRIBE") && !resultList.get(position).getTitle().equalsIgnoreCase("BOOKMARK") && !resultList.get(position).getTitle().equalsIgnoreCase("SAVED CONTENT") && !resultList.get(position).getTitle().equalsIgnoreCase("SHARE APP")) {
                            Bundle bundle = new Bundle();
                            bundle.putString("name", resultList.get(position).getTitle().toLowerCase() + " clicked");
                            bundle.putString("full_text", resultList.get(position).getTitle());
                            mFirebaseAnalytics.logEvent("Hamburger_" + resultList.get(position).getTitle().toLowerCase(), bundle);
                        }
                        // Titles are matched without regard to case. An item that matches none of
                        // these branches only closes the drawer and selects its tab.
                        if (resultList.get(position).getTitle().equalsIgnoreCase("FOLLOW US")) {
                            GlobalVar.analyticTracker.trackEvent("HAMBURGER", "Follow us clicked");

                            FragmentManager fm = getFragmentManager();
                            FollowUsDialog advancedCustomDialog = FollowUsDialog.newInstance();
                            advancedCustomDialog.show(fm, "");
                        } else if (resultList.get(position).getTitle().equalsIgnoreCase("SUBSCRIBE")) {
                            GlobalVar.analyticTracker.trackEvent("HAMBURGER", "Subscribe clicked");
                            Intent subintent = new Intent(getApplicationContext(), (SubscriptionActivity.class));
                            startActivity(subintent);
                        } else if (resultList.get(position).getTitle().equalsIgnoreCase("ABOUT US")) {
                            GlobalVar.analyticTracker.trackEvent("HAMBURGER", "about us clicked");
                            Intent aboutIntent = new Intent(getApplicationContext(), (AboutUs.class));
                            startActivity(aboutIntent);
                        } else if (resultList.get(position).getTitle().equalsIgnoreCase("BOOKMARK")) {
                            GlobalVar.analyticTracker.trackEvent("HAMBURGER", "Bookmark clicked");
                            Intent bookmarkIntent = new Intent(CosmopolitanMainActivity.this, BookmarkActivity.class);
                            startActivity(bookmarkIntent);
                        } else if (resultList.get(position).getTitle().equalsIgnoreCase("SAVED CONTENT")) {
                            GlobalVar.analyticTracker.trackEvent("HAMBURGER", "Offline clicked");
                            Intent saveIntent = new Intent(CosmopolitanMainActivity.this, OfflineActivity.class);
                            startActivity(saveIntent);
                        } else if (resultList.get(position).getTitle().equalsIgnoreCase("SETTINGS")) {
                            GlobalVar.analyticTracker.trackEvent("HAMBURGER", "settings clicked");
                            Intent settingsIntent = new Intent(CosmopolitanMainActivity.this, SettingsActivity.class);
                            startActivity(settingsIntent);
                        } else if (resultList.get(position).getTitle().equalsIgnoreCase("SHARE APP")) {
                            GlobalVar.analyticTracker.trackEvent("HAMBURGER", "Share app clicked");

                            try {
                                // The text and link are fixed values, so the emptiness check
                                // passes and the dialog opens. Any exception while building or
                                // showing it is printed and the click ends.
                                mShareText = "\nLet me recommend you this application\n\n";
                                mShareUrl = "https://play.google.com/store/apps/details?id=com.ralrito.cosmopolitan";

                                if (!TextUtils.isEmpty(mShareText) && !TextUtils.isEmpty(mShareUrl)) {
                                    FragmentManager fm = getFragmentManager();
                                    ShareContentDialogue advancedCustomDialog = ShareContentDialogue.newInstance(mShareText, mShareUrl);
                                    advancedCustomDialog.show(fm, "");
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }
                });
                mDrawerList.setAdapter(adapter);
                LinearLayoutManager llm = new LinearLayoutManager(getApplicationContext());
                mDrawerList.setLayoutManager(llm);
            } else {
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * Sends tracker and Firebase events for the item at this index, then selects the tab at the
     * same index. getTabAt returns null past the last tab, and in that case nothing is selected.
     */
    private void setTabPos(int position) {
        if (resultList != null) {
            GlobalVar.analyticTracker.trackEvent("HAMBURGER", resultList.get(position).getTitle().toLowerCase() + " clicked", resultList.get(position).getTitle());
            // The tracker gets the title with only its first letter upper-cased, while the
            // Firebase screen on the next line gets the raw title.
            GlobalVar.analyticTracker.trackScreen(resultList.get(position).getTitle().substring(0, 1).toUpperCase() + resultList.get(position).getTitle().substring(1).toLowerCase());
            mFirebaseAnalytics.setCurrentScreen(this, resultList.get(position).getTitle(), null);
        }

        Bundle bundle = new Bundle();
        bundle.putString("name", resultList.get(position).getTitle().toLowerCase() + " clicked");
        bundle.putString("full_text", resultList.get(position).getTitle());
        // The event name is built from the lower-cased title, for example
        // "Horizontal_Menu_fashion" for "FASHION".
        mFirebaseAnalytics.logEvent("Horizontal_Menu_" + resultList.get(position).getTitle().toLowerCase(), bundle);

        try {
            TabLayout.Tab tab = mMainTabs.getTabAt(position);
            if (tab != null) {
                tab.select();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setHomeContent(HomeData homeData) {
        Log.e("HomeContent", "Success");
    }

    /**
     * Set to true only at the end of setHorizontalMenu and never reset. It guards the pager-based
     * screen tracking in onResume.
     */
    private boolean isMenuLoaded = false;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any started activity that returns result code 100 triggers a reload, whatever request
        // code it was started with.
        if (resultCode == 100) {
            ReloadMainActivity();
        }
    }

    /**
     * The background step only posts ReloadMainActivity to the UI thread, so the restart itself
     * runs on the main thread. The pre and post hooks add nothing beyond the base calls.
     */
    class ReloadAsync extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... voids) {
            try {
                // An exception from posting the reload is ignored, and the task still returns null
                // normally.
                runOnUiThread(CosmopolitanMainActivity.this::ReloadMainActivity);
            } catch (Exception ignored) {

            }
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
        }
    }

}
