/*
 * Binds the home screen's featured list, where each row shows a category, date, title, short
 * description, optional author line and a Glide-loaded image, plus a marker on photo items.
 * Tapping a row logs two analytics events and opens the photo or story detail screen, passing it
 * the whole photo or story feed and the tapped item's index there, found by id. Tapping the row's
 * menu icon opens a popup listing comments, bookmark, offline and share actions; that list is
 * built on the first tap and reused after. Binding writes mId, which the action list reads when it
 * is first built.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import callback.ListFunctionalityCallback;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import common.adv.ADVBaseAdapter;

import db.DBManager;

import home.HomeData;

import java.util.ArrayList;
import java.util.List;

import utils.DetailFunctionalityPojo;
import utils.GlobalVar;
import utils.Utility;

/**
 * Rows come from the list handed to the base adapter, while newsFeed and photoFeed are the
 * separate lists passed on to the detail screens, so a tapped item's index is looked up in them by
 * id rather than taken from the row position.
 */
public class HomeFeatureAdapter extends ADVBaseAdapter<RecyclerView.ViewHolder, HomeData.DataBean.NewsBean> {
    private  Context context;
    private  Activity activity;
    /**
     * Same list as the one given to the base adapter; getItemCount and setCustomViewHolder both
     * index into it.
     */
    private  List<HomeData.DataBean.NewsBean> newsBeans;
    private  List<HomeData.DataBean.NewsBean> newsFeed;
    private  List<HomeData.DataBean.NewsBean> photoFeed;
    /**
     * Passed unchanged as the "page" extra of every detail intent.
     */
    private final int page;
    private final RelativeLayout.LayoutParams params2;
    /**
     * Replaced on every menu tap; the dismiss callback closes whichever popup was created last.
     */
    private PopupWindow popup;
    private ArrayList<HomeData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private ArrayList<HomeData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    /**
     * Built by getList on the first popup and then handed to every later popup adapter.
     */
    private List<DetailFunctionalityPojo> keyList;
    private ListFunctionalityAdapter listFunctionalityAdapter;
    /**
     * Overwritten by each setBindViewHolder call, so it holds the id of the row bound most
     * recently.
     */
    private String mId;
    private FirebaseAnalytics mFirebaseAnalytics;

    public HomeFeatureAdapter(Context context, Activity activity, List<HomeData.DataBean.NewsBean> newsBeans, List<HomeData.DataBean.NewsBean> newsFeed, List<HomeData.DataBean.NewsBean> photoFeed, int page) {
        super(newsBeans);
        // Screen height is read once here; for example a 1920px tall screen gives params2 a height
        // of 640px.
        Point point = Utility.getScreenSize(context);
        this.newsBeans = newsBeans;
        this.context = context;
        this.activity = activity;
        this.newsFeed = newsFeed;
        this.photoFeed = photoFeed;
        this.page = page;
        int height = point.y;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3);

        // Sorts non-advertisement items by type, ignoring case; ad entries and items of any other
        // type go to neither list. Each non-ad item needs a non-null type for equalsIgnoreCase to
        // be called on it.
        for (int i = 0; i < newsBeans.size(); i++) {
            if (!list.get(i).isAdv()) {
                if (newsBeans.get(i).getN_type().equalsIgnoreCase("story")) {
                    storyBeans.add(list.get(i));
                } else if (newsBeans.get(i).getN_type().equalsIgnoreCase("gallery")) {
                    photoBeans.add(list.get(i));
                }
            }
        }
        // Process-wide AppCompat switch that lets vector drawables be loaded from resources on
        // older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent, so the layout root's own layout parameters are not applied; the
        // view is then wrapped so each row shows a grey ripple at 20% alpha for 300 ms.
        View viewHome = mInflater.inflate(R.layout.home_feature_news, null);
        return new HomeFeatureAdapter.ViewHolder(MaterialRippleLayout.on(viewHome)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .rippleDuration(300)
                .create());
    }


    @Override
    protected void setCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Relies on getCustomViewHolder having created this ViewHolder type.
        final HomeFeatureAdapter.ViewHolder mHolder = (HomeFeatureAdapter.ViewHolder) holder;
        mHolder.setBindViewHolder(newsBeans.get(position));
        // A fresh listener is set on each bind so the popup gets this row's position and item, not
        // those of a row the recycled holder showed before.
        mHolder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (GlobalVar.analyticTracker != null) {
                    GlobalVar.analyticTracker.trackEvent("Home_Page", "Tray Icon clicked");
                }

                // Each tap is logged twice: to the global tracker when one is set, and to Firebase
                // under Home_Page.
                Bundle params = new Bundle();
                params.putString("name", "Tray Icon clicked");
                params.putString("full_text", "");
                mFirebaseAnalytics.logEvent("Home_Page", params);
                showPopupMenu(mHolder.menuIcon, position, newsBeans.get(position), activity);
            }
        });
    }

    /**
     * Builds the four popup actions in a fixed order: comments, bookmark, offline, share. The
     * bookmark entry's flag depends on whether DBManager finds a stored story for mId at the
     * moment this runs.
     */
    private void getList() {
        List<DetailFunctionalityPojo> keyList = new ArrayList<>();
        for (int x = 0; x < 4; x++) {
            DetailFunctionalityPojo detailFunctionalityPojo = new DetailFunctionalityPojo();

            switch (x) {
                case 0:
                    detailFunctionalityPojo.setType("comments");
                    detailFunctionalityPojo.setTitle("Comments");
                    keyList.add(detailFunctionalityPojo);
                    break;

                case 1:
                    // Not stored yet: the entry offers bookmarking
                    DBManager dbManager = DBManager.getInstance(activity);
                    // Both branches give the same title; only the bookmarked flag differs.
                    if (dbManager.getOldStoryList(mId) == null) {
                        detailFunctionalityPojo.setBookMarked(true);
                        detailFunctionalityPojo.setTitle("Bookmark");
                    } else {
                        detailFunctionalityPojo.setBookMarked(false);
                        detailFunctionalityPojo.setTitle("Bookmark");
                    }
                    detailFunctionalityPojo.setType("bookmark");
                    keyList.add(detailFunctionalityPojo);
                    break;


                case 2:
                    detailFunctionalityPojo.setTitle("Offline Story");
                    detailFunctionalityPojo.setType("offline");
                    keyList.add(detailFunctionalityPojo);
                    break;
                case 3:
                    detailFunctionalityPojo.setTitle("Share");
                    // Only the share entry carries a zoom value.
                    detailFunctionalityPojo.setmZoomValue("regular");
                    detailFunctionalityPojo.setType("share");
                    keyList.add(detailFunctionalityPojo);
                    break;
            }
        }

        // Stores the list so showPopupMenu skips rebuilding it on later taps.
        setKeyList(keyList);
    }

    private List<DetailFunctionalityPojo> getKeyList() {
        return keyList;
    }

    private void setKeyList(List<DetailFunctionalityPojo> keyList) {
        this.keyList = keyList;
    }

    private void showPopupMenu(ImageView imageView, final int position, final HomeData.DataBean.NewsBean newsBean, final Activity activity) {

        popup = new PopupWindow(activity);
        View layout = LayoutInflater.from(activity).inflate(R.layout.popup_xml, null);
        popup.setContentView(layout);
        RecyclerView parentRecycler = layout.findViewById(R.id.parentRecycler);

        // The action list is built on the first menu tap only; later taps reuse the stored list.
        if (null == getKeyList()) {
            getList();
        }

        parentRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The popup adapter gets the tapped item's id, type, category, image, title, date and
        // share link, together with the shared action list.
        listFunctionalityAdapter = new ListFunctionalityAdapter(position, activity, newsBean.getN_id(), newsBean.getN_type(), newsBean.getN_pcategory_name(), newsBean.getN_large_image(), newsBean.getN_title(), newsBean.getN_updated_datetime(), newsBean.getN_share_link(), keyList);
        parentRecycler.setAdapter(listFunctionalityAdapter);
        parentRecycler.setItemAnimator(new DefaultItemAnimator());
        // openShare does nothing here; dismiss closes the popup through the popup field.
        listFunctionalityAdapter.setmListFunctionalityCallback(new ListFunctionalityCallback() {
            @Override
            public void openShare() {
            }

            @Override
            public void dismiss() {
                popup.dismiss();
            }
        });
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Width scales with the icon: a 48px wide icon gives a 288px wide popup.
        popup.setWidth(imageView.getWidth() * 6);
        popup.setBackgroundDrawable(null);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);

        // On KitKat and later the popup is anchored just below the icon by showAsDropDown; older
        // versions work out that spot by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popup.showAsDropDown(imageView);
        } else {
            // Place the popup right below the icon
            int[] location = new int[2];
            imageView.getLocationOnScreen(location);
            int y = location[1] + imageView.getHeight();
            // With Gravity.NO_GRAVITY, x and y are taken from the top-left of the screen. For
            // example, an icon at (600, 300) that is 48px tall places the popup at (600, 348).
            popup.showAtLocation(imageView, Gravity.NO_GRAVITY, location[0], y);

        }

    }

    @Override
    public int getItemCount() {
        // Counts every item in newsBeans, advertisement entries included.
        return newsBeans.size();
    }

    /**
     * Looks up a row's views once, when the holder is created, and reuses them each time it is
     * rebound.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textTitle;
        private TextView textDate;
        private ImageView menuIcon;
        private ImageView apiImage;
        private TextView newsDescription;
        private TextView newsTitle;
        private TextView authorName;
        private ImageView photoCategoryImage;


        public ViewHolder(View itemView) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.txt_title);
            textDate = itemView.findViewById(R.id.txt_date);
            menuIcon = itemView.findViewById(R.id.menu_icon);
            newsDescription = itemView.findViewById(R.id.news_description);
            newsTitle = itemView.findViewById(R.id.news_title);
            authorName = itemView.findViewById(R.id.author_name);
            apiImage = itemView.findViewById(R.id.api_image);
            photoCategoryImage = itemView.findViewById(R.id.img_category_photo);
        }

        public void setBindViewHolder(final HomeData.DataBean.NewsBean newsBean) {
            // The placeholder is set first because a recycled holder may still show the previous
            // row's image background.
            this.apiImage.setBackground(ContextCompat.getDrawable(context, R.drawable.cosmo_small_placeholder));
            // Html.fromHtml renders markup in the feed text as styled text instead of showing the
            // tags.
            this.textTitle.setText(Html.fromHtml(newsBean.getN_pcategory_name()));
            this.textDate.setText(Html.fromHtml(newsBean.getN_updated_datetime()));
            this.newsDescription.setText(Html.fromHtml(newsBean.getN_short_desc()));
            this.newsTitle.setText(Html.fromHtml(newsBean.getN_title()));
            // Shared field read when the popup actions are first built; see getList.
            mId = newsBean.getN_id();

            // A null or empty author name hides the line entirely, so no bare "By " is shown.
            // getN_author() itself must not be null.
            if (!TextUtils.isEmpty(newsBean.getN_author().getAuthor_name())) {
                this.authorName.setVisibility(View.VISIBLE);
                this.authorName.setText("By " + newsBean.getN_author().getAuthor_name());
            } else {
                this.authorName.setVisibility(View.GONE);
            }
            // Both callbacks return false, so Glide still carries out its own handling and places
            // the loaded drawable into apiImage on success.
            Glide.with(context).load(newsBean.getN_extralarge_image()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    apiImage.setBackground(ContextCompat.getDrawable(context, R.drawable.cosmo_small_placeholder));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A light grey background replaces the placeholder behind the loaded image and
                    // fills any space left around it.
                    apiImage.setBackgroundColor(0xFFF3F3F3);
                    int screenRes = Utility.getScreenResolution(context);

                    // Short images, under 400px tall, and any screen where getScreenResolution
                    // returns 1440 or more switch to FIT_CENTER. Otherwise the layout's scale type,
                    // CENTER_CROP, is set back.
                    if (resource.getIntrinsicHeight() < 400 || screenRes >= 1440) {
                        apiImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else {
                        apiImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                    return false;
                }
            }).into(apiImage);

            // The marker is shown on gallery items only and hidden on every other type.
            if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                this.photoCategoryImage.setVisibility(View.VISIBLE);
            } else {
                this.photoCategoryImage.setVisibility(View.GONE);
            }

            // A gallery tap opens the photo detail screen and a story tap the story detail screen;
            // any other type only logs the tap.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalVar.analyticTracker != null) {
                        GlobalVar.analyticTracker.trackEvent("Home_Page", "News clicked");
                    }

                    Bundle params = new Bundle();
                    params.putString("name", "News clicked");
                    params.putString("full_text", "");
                    mFirebaseAnalytics.logEvent("Home_Page", params);

                    if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                        String photoId = newsBean.getN_id();
                        // The loop does not stop at a match, so the last matching id wins; with no
                        // match pos stays 0 and the first feed item opens. For example, an id
                        // found at index 3 of photoFeed gives POS 3.
                        int pos = 0;
                        for (int i = 0; i < photoFeed.size(); i++) {
                            if (photoId.equalsIgnoreCase(photoFeed.get(i).getN_id())) {
                                pos = i;
                            }
                        }

                        Intent detail = new Intent(context, PhotoDetailActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putInt("POS", pos);
                        // photoFeed must hold at least one item, because get(pos) runs even when
                        // no id matched.
                        bundle.putString("TITLE", photoFeed.get(pos).getN_title());
                        bundle.putString("From", "homefeature");
                        bundle.putString("type", photoFeed.get(pos).getN_type());
                        bundle.putInt("page", page);
                        // The cast needs photoFeed to be an ArrayList, or a ClassCastException is
                        // thrown; the detail screen gets the whole feed and starts at POS.
                        bundle.putParcelableArrayList("HomeFeaturePhotoList", (ArrayList<? extends Parcelable>) photoFeed);
                        detail.putExtras(bundle);
                        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(detail);
                    } else if (newsBean.getN_type().equalsIgnoreCase("story")) {
                        String storyId = newsBean.getN_id();
                        int pos = 0;
                        // Same lookup as for photos but in newsFeed: last match wins, no match
                        // gives 0.
                        for (int i = 0; i < newsFeed.size(); i++) {
                            if (storyId.equalsIgnoreCase(newsFeed.get(i).getN_id())) {
                                pos = i;
                            }
                        }

                        Intent detail = new Intent(context, StoryDetailActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putInt("POS", pos);
                        bundle.putString("TITLE", newsFeed.get(pos).getN_title());
                        bundle.putString("From", "homefeature");
                        bundle.putString("type", newsFeed.get(pos).getN_type());
                        bundle.putInt("page", page);
                        // newsFeed must be an ArrayList for this cast to succeed.
                        bundle.putParcelableArrayList("HomeFeatureNewsList", (ArrayList<? extends Parcelable>) newsFeed);
                        detail.putExtras(bundle);
                        detail.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(detail);
                    }
                }
            });
        }
    }
}
