/*
 * Binds home top-story rows and routes taps on them to detail screens or to an action popup. The
 * constructor stores the feeds and sorts the non-advert items into story and gallery lists. Each
 * bind fills a row's views, loads its image with Glide and records the item id in mId. A row tap
 * opens the photo or story detail screen at the item's index in the matching feed. A tray-icon tap
 * builds a popup whose action list is built once from mId and then kept in keyList.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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

public class HomeTopStoriesAdapter extends ADVBaseAdapter<RecyclerView.ViewHolder, HomeData.DataBean.NewsBean> {

    private List<HomeData.DataBean.NewsBean> newsBeans;
    private final RelativeLayout.LayoutParams params2;
    private List<HomeData.DataBean.NewsBean> storyBeans = new ArrayList<>(), photoBeans = new ArrayList<>();
    private List<DetailFunctionalityPojo> keyList;
    private Context context;
    private Activity activity;
    private ListFunctionalityAdapter listFunctionalityAdapter;
    private String mId;
    private PopupWindow popup;
    private List<HomeData.DataBean.NewsBean> newsFeed, photoFeed;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final int page;


    /**
     * Takes the shown items plus the full story and photo feeds; the detail screens receive those
     * feeds, and page is passed on to them.
     */
    HomeTopStoriesAdapter(Context context, Activity activity, List<HomeData.DataBean.NewsBean> newsBeans,
                          List<HomeData.DataBean.NewsBean> newsFeed,
                          List<HomeData.DataBean.NewsBean> photoFeed, int page) {

        super(newsBeans);
        Point p = Utility.getScreenSize(context);
        this.newsBeans = newsBeans;
        this.context = context;
        this.activity = activity;
        this.newsFeed = newsFeed;
        this.photoFeed = photoFeed;
        this.page = page;

        int height = p.y;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);

        // Full-width params one third of the screen height tall, so a 1920 px tall screen gives
        // 640 px.
        params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, height / 3);


        // Skips advert entries and keeps only items typed "story" or "gallery" (case ignored); any
        // other type lands in neither list.
        for (int i = 0; i < this.newsBeans.size(); i++) {
            if (!list.get(i).isAdv()) {
                if (this.newsBeans.get(i).getN_type().equalsIgnoreCase("story"))
                    storyBeans.add(this.newsBeans.get(i));
                else if (this.newsBeans.get(i).getN_type().equalsIgnoreCase("gallery"))
                    photoBeans.add(this.newsBeans.get(i));
            }
        }
    }

    /**
     * The inflated row is wrapped in a ripple layout with a grey overlay at 20% alpha over 300 ms;
     * the holder's findViewById calls still reach the row's views because they search the
     * wrapper's descendants.
     */
    @Override
    protected RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.home_feature_news, parent, false);

        return new ViewHolder(
                MaterialRippleLayout.on(view)
                        .rippleOverlay(true)
                        .rippleAlpha(0.2f)
                        .rippleColor(0xFF585858)
                        .rippleHover(true)
                        .rippleDuration(300)
                        .create()
        );
    }

    @Override
    protected void setCustomViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        // The cast holds only for holders made by getCustomViewHolder, since this adapter creates
        // no other holder type.
        final ViewHolder mHolder = (ViewHolder) holder;
        mHolder.setBindViewHolder(newsBeans.get(position));

        mHolder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalVar.analyticTracker.trackEvent("Home_Page", "Tray Icon clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "Tray Icon clicked");
                bundle.putString("full_text", "");
                mFirebaseAnalytics.logEvent("Home_Page", bundle);

                // The position and item are those captured when this row was bound, so the popup
                // acts on the row whose icon was tapped.
                showPopupMenu(mHolder.menuIcon, position, newsBeans.get(position), activity);
            }
        });

    }

    /**
     * The newsBean parameter is the tapped item. The popup lists actions for that item and opens
     * under the tray icon.
     */
    private void showPopupMenu(ImageView menuIcon, int position, HomeData.DataBean.NewsBean newsBean, Activity activity) {
        // Each tap builds a new window; the popup field keeps the newest one so the dismiss
        // callback closes the window now showing.
        PopupWindow popupWindow = new PopupWindow(activity);
        View popupView = LayoutInflater.from(activity).inflate(R.layout.popup_xml, null);
        popupWindow.setContentView(popupView);
        RecyclerView parentRecycler = popupView.findViewById(R.id.parentRecycler);
        popup = popupWindow;
        // The action list is built only on the first popup and reused afterwards, so its bookmark
        // state reflects mId at that first call.
        if (getKeyList() == null)
            getList();
        parentRecycler.setLayoutManager(new LinearLayoutManager(activity));
        // The list adapter receives the tapped item's id, type, category, image, title, date and
        // share link, plus the shared action list.
        listFunctionalityAdapter = new ListFunctionalityAdapter(position, activity, newsBean.getN_id(), newsBean.getN_type(), newsBean.getN_pcategory_name(), newsBean.getN_large_image(), newsBean.getN_title(), newsBean.getN_updated_datetime(), newsBean.getN_share_link(), keyList);
        parentRecycler.setAdapter(listFunctionalityAdapter);
        parentRecycler.setItemAnimator(new DefaultItemAnimator());
        // Choosing an action can call dismiss to close the popup; openShare is given an empty body
        // here.
        listFunctionalityAdapter.setmListFunctionalityCallback(new ListFunctionalityCallback() {
            @Override
            public void dismiss() {
                popup.dismiss();
            }

            @Override
            public void openShare() {

            }
        });

        popupWindow.setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
        // Width scales with the icon, so a 48 px icon gives a 288 px wide popup.
        popupWindow.setWidth(6 * menuIcon.getWidth());
        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setFocusable(true);
        // From KitKat on, the window is anchored under the icon; below that, screen coordinates
        // are worked out by hand.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
            popupWindow.showAsDropDown(menuIcon);
        else {
            // show just below the icon
            int[] location = new int[2];
            menuIcon.getLocationOnScreen(location);
            // Moves the y coordinate down by the icon's height, so an icon whose top sits at y 500
            // and is 48 px tall places the popup at y 548.
            location[1] = location[1] + menuIcon.getHeight();
            popupWindow.showAtLocation(menuIcon, Gravity.NO_GRAVITY, location[0], location[1]);
        }
    }

    /**
     * Builds the four popup actions in a fixed order: comments, bookmark, offline story and share.
     */
    private void getList() {
        List<DetailFunctionalityPojo> keyList = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DetailFunctionalityPojo detailFunctionalityPojo = new DetailFunctionalityPojo();
            switch (i) {
                case 0:
                    detailFunctionalityPojo.setType("comments");
                    detailFunctionalityPojo.setTitle("Comments");
                    keyList.add(detailFunctionalityPojo);
                    break;
                case 1:
                    // The entry is flagged bookmarked when the database returns null for mId, and
                    // unflagged otherwise; its title is "Bookmark" either way.
                    if (DBManager.getInstance(activity).getOldStoryList(mId) == null) {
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
                    // Only the share entry gets a zoom value, set to "regular".
                    detailFunctionalityPojo.setmZoomValue("regular");
                    detailFunctionalityPojo.setType("share");
                    keyList.add(detailFunctionalityPojo);
                    break;
            }
        }
        setKeyList(keyList);
    }

    public List<DetailFunctionalityPojo> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<DetailFunctionalityPojo> keyList) {
        this.keyList = keyList;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textTitle, textDate, newsTitle, newsDescription, authorName;
        private ImageView menuIcon, apiImage, photoCategoryImage;

        public ViewHolder(View itemView) {
            super(itemView);
            textTitle = itemView.findViewById(R.id.txt_title);
            textDate = itemView.findViewById(R.id.txt_date);
            menuIcon = itemView.findViewById(R.id.menu_icon);
            newsTitle = itemView.findViewById(R.id.news_title);
            newsDescription = itemView.findViewById(R.id.news_description);
            authorName = itemView.findViewById(R.id.author_name);
            menuIcon = itemView.findViewById(R.id.menu_icon);
            apiImage = itemView.findViewById(R.id.api_image);
            photoCategoryImage = itemView.findViewById(R.id.img_category_photo);
        }


        /**
         * Sets every field on each bind, so a recycled row shows none of its earlier item's data.
         */
        public void setBindViewHolder(final HomeData.DataBean.NewsBean newsBean) {
            // A placeholder is set as the background before the load starts, so it shows behind
            // the image view until Glide delivers the picture.
            apiImage.setBackground(ContextCompat.getDrawable(context, R.drawable.cosmo_small_placeholder));
            textTitle.setText(newsBean.getN_pcategory_name());
            textDate.setText(newsBean.getN_updated_datetime());
            newsTitle.setText(Html.fromHtml(newsBean.getN_title()));
            newsDescription.setText(Html.fromHtml(newsBean.getN_short_desc()));
            // Each bind overwrites mId, so it holds the id of the row bound most recently, and
            // getList reads it from there.
            mId = newsBean.getN_id();
            // When the name is empty, the view is hidden so a recycled row drops the previous
            // name.
            if (!TextUtils.isEmpty(newsBean.getN_author().getAuthor_name())) {
                authorName.setText("By " + newsBean.getN_author().getAuthor_name());
                authorName.setVisibility(View.VISIBLE);
            } else
                authorName.setVisibility(View.GONE);

            Glide.with(context).load(newsBean.getN_extralarge_image()).listener(new RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // Restores the placeholder background on failure; returning false lets Glide
                    // go on with its normal failure handling for the target.
                    apiImage.setBackground(ContextCompat.getDrawable(context, R.drawable.cosmo_small_placeholder));
                    return false;
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    // A flat light grey replaces the placeholder behind a loaded image, so it
                    // fills any margins that FIT_CENTER leaves.
                    apiImage.setBackgroundColor(0xFFF3F3F3);
                    int scrRes = Utility.getScreenResolution(context);
                    // Short images or screens of 1440 or more are fitted whole, others are cropped
                    // to fill; a 350 px tall image fits at any resolution, while an 800 px image
                    // on a 1080 screen is cropped.
                    if (resource.getIntrinsicHeight() < 400 || scrRes >= 1440) {
                        apiImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                    } else
                        apiImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    // Returning false lets Glide still put the drawable into apiImage.
                    return false;
                }
            }).into(apiImage);

            // The gallery badge is switched on or off on every bind, so a recycled row never keeps
            // a stale badge.
            if (newsBean.getN_type().equalsIgnoreCase("gallery"))
                photoCategoryImage.setVisibility(View.VISIBLE);
            else
                photoCategoryImage.setVisibility(View.GONE);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "News clicked");
                    bundle.putString("full_text", "");
                    mFirebaseAnalytics.logEvent("Home_Page", bundle);
                    if (GlobalVar.analyticTracker != null)
                        GlobalVar.analyticTracker.trackEvent("Home_Page", "News clicked");
                    // Only "gallery" and "story" items open a screen; a tap on any other type is
                    // logged and nothing more.
                    if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                        int pos = 0;
                        String id = newsBean.getN_id();
                        // Finds the tapped id in the photo feed with the last match winning; if no
                        // id matches, pos stays 0 and the feed's first photo opens, and an empty
                        // feed makes get(0) throw IndexOutOfBoundsException.
                        for (int i = 0; i < photoFeed.size(); i++) {
                            if (id.equalsIgnoreCase(photoFeed.get(i).getN_id()))
                                pos = i;
                        }
                        Intent intent = new Intent(context, PhotoDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("POS", pos);
                        bundle1.putString("TITLE", photoFeed.get(pos).getN_title());
                        bundle1.putString("From", "hometop");
                        bundle1.putString("type", photoFeed.get(pos).getN_type());
                        bundle1.putInt("page", page);
                        // The raw cast needs photoFeed to be an ArrayList at runtime, or a
                        // ClassCastException is thrown.
                        bundle1.putParcelableArrayList("HomeTopPhotoList", (ArrayList) photoFeed);
                        intent.putExtras(bundle1);
                        // NEW_TASK is added because the intent is built from context, which may
                        // not be an activity, even though activity starts it.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    } else if (newsBean.getN_type().equalsIgnoreCase("story")) {
                        int pos = 0;
                        String id = newsBean.getN_id();
                        // Same lookup as for galleries, against the story feed: the last matching
                        // index wins and it falls back to 0.
                        for (int i = 0; i < newsFeed.size(); i++) {
                            if (id.equalsIgnoreCase(newsFeed.get(i).getN_id()))
                                pos = i;
                        }
                        Intent intent = new Intent(context, StoryDetailActivity.class);
                        Bundle bundle2 = new Bundle();
                        bundle2.putInt("POS", pos);
                        bundle2.putString("type", newsFeed.get(pos).getN_type());
                        bundle2.putString("TITLE", newsFeed.get(pos).getN_title());
                        bundle2.putString("From", "hometop");
                        bundle2.putInt("page", page);
                        // The whole story feed goes along with the index, so the detail screen can
                        // page from the tapped story; the cast again needs an ArrayList.
                        bundle2.putParcelableArrayList("HomeTopNewsList", (ArrayList) newsFeed);
                        intent.putExtras(bundle2);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        activity.startActivity(intent);
                    }
                }
            });

        }
    }

    /**
     * Replaces the story and photo lists that the constructor built, keeping the caller's list
     * objects rather than copies made here.
     */
    public void setListValues(List<HomeData.DataBean.NewsBean> storyBeans, List<HomeData.DataBean.NewsBean> photoBeans) {
        this.storyBeans = storyBeans;
        this.photoBeans = photoBeans;
    }
}
