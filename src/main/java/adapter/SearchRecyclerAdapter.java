/*
 * Lists search results as ripple-wrapped cards and routes a tap to the photo or story detail
 * screen, passing along the search key and page. The constructor splits the non-advert results
 * into story and gallery sublists, and a tap sends the detail screen the matching sublist plus the
 * item's index within it rather than its adapter position. Each card's menu icon opens a popup of
 * actions (comments, bookmark, offline, share) built by getList on first use and cached in
 * keyList; ListFunctionalityAdapter handles the choices and calls back to dismiss the popup or
 * open the share dialog. setListValues lets the caller replace the sublists and page later.
 */
package adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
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

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import search_detail.SearchData;

import utils.DetailFunctionalityPojo;
import utils.GlobalVar;
import utils.ShareContentDialogue;
import utils.Utility;

public class SearchRecyclerAdapter extends ADVBaseAdapter<SearchRecyclerAdapter.ViewHolder, SearchData.DataBean.NewsBean> {

    private List<SearchData.DataBean.NewsBean> searchNewsBeans;
    private final Activity mActivity;
    /**
     * Story results only; filled by the constructor or replaced by setListValues, and searched by
     * id on tap to find the index sent to StoryDetailActivity.
     */
    private ArrayList<SearchData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    /**
     * Gallery results only, used the same way for PhotoDetailActivity.
     */
    private ArrayList<SearchData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    /**
     * Page number forwarded unchanged in both detail intents.
     */
    private int mPage;
    /**
     * Popup action entries; null until the first menu tap, after which the same list is reused for
     * every row.
     */
    private List<DetailFunctionalityPojo> keyList;
    /**
     * Overwritten by setBindViewHolder with each bound row's id; getList reads it to look up
     * bookmark state.
     */
    private String mId;
    /**
     * Reassigned each time a menu opens; the callback's dismiss closes whichever popup is held at
     * that moment.
     */
    private PopupWindow popup;
    private Context mContext;
    private ListFunctionalityAdapter listFunctionalityAdapter;
    private final RelativeLayout.LayoutParams params2;
    private Typeface verBold;
    private final String searchKey;
    private FirebaseAnalytics mFirebaseAnalytics;

    public SearchRecyclerAdapter(Activity mActivity, List<SearchData.DataBean.NewsBean> searchNewsBeans, Context mContext, int page, String key) {
        super(searchNewsBeans);
        Point point = Utility.getScreenSize(mContext);
        this.searchNewsBeans = searchNewsBeans;
        this.mActivity = mActivity;
        this.mContext = mContext;
        this.searchKey = key;
        int screenHeight = point.y;
        this.mPage = page;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);
        // Bold font loaded from app assets once and applied to every card title in
        // setBindViewHolder.
        verBold = Typeface.createFromAsset(mContext.getAssets(), "fonts/verdanab.ttf");
        // Full-width parameters one third of the screen height tall, e.g. 640 px on a screen 1920
        // px high; integer division drops any remainder.
        params2 = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, (screenHeight / 3));
        // Adverts are skipped, and entries typed neither story nor gallery (compared
        // case-insensitively) go into neither sublist. E.g. [story A, advert, gallery B, story C]
        // gives storyBeans [A, C] and photoBeans [B].
        for (int i = 0; i < searchNewsBeans.size(); i++) {
            if (!list.get(i).isAdv()) {
                if (this.searchNewsBeans.get(i).getN_type().equalsIgnoreCase("story")) {
                    storyBeans.add(this.searchNewsBeans.get(i));
                } else if (this.searchNewsBeans.get(i).getN_type().equalsIgnoreCase("gallery")) {
                    photoBeans.add(this.searchNewsBeans.get(i));
                }
            }
        }
        // Process-wide AppCompat switch that allows vector drawables to be loaded from resources.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected RecyclerView.ViewHolder getCustomViewHolder(ViewGroup viewGroup, int viewType) {
        // Inflated without a parent and then wrapped in a MaterialRippleLayout; the holder's
        // itemView is the wrapper, and findViewById still reaches the card's views inside it.
        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_row, null);
        return new ViewHolder(MaterialRippleLayout.on(v)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .rippleDuration(400)
                .create());
    }

    @Override
    protected void setCustomViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        // The cast holds for rows created by getCustomViewHolder.
        final ViewHolder holder = (ViewHolder) viewHolder;
        holder.setBindViewHolder(searchNewsBeans.get(position));
        holder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                GlobalVar.analyticTracker.trackEvent("Search_Result_Page", "Tray Icon clicked");
                Bundle bundle = new Bundle();
                bundle.putString("name", "Tray Icon clicked");
                bundle.putString("full_text", "");
                mFirebaseAnalytics.logEvent("Search_Result_Page", bundle);
                // Passes the tapped row's bean, so the popup's adapter gets that row's id, title,
                // image and link directly.
                showPopupMenu(holder.menuIcon, position, searchNewsBeans.get(position), mActivity);
            }
        });
    }

    /**
     * Returns the reformatted string, or "" when inputDate cannot be parsed. Both formats use the
     * device locale, so month names follow it; with the patterns used below, the time is dropped
     * and the day, full month name and year are kept.
     */
    public static String formateDateFromstring(String inputFormat, String outputFormat, String inputDate) {
        Date parsed = null;
        String outputDate = "";
        SimpleDateFormat df_input = new SimpleDateFormat(inputFormat, Locale.getDefault());
        SimpleDateFormat df_output = new SimpleDateFormat(outputFormat, Locale.getDefault());
        try {
            parsed = df_input.parse(inputDate);
            outputDate = df_output.format(parsed);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return outputDate;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textTitle;
        private TextView textDate;
        private ImageView menuIcon;
        private TextView newsTitle;
        private TextView authorName;
        private TextView newsDescription;
        private ImageView apiImage;
        private ImageView photoCategoryImage;

        ViewHolder(View itemView) {
            super(itemView);

            textTitle = itemView.findViewById(R.id.txt_title);
            textDate = itemView.findViewById(R.id.txt_date);
            menuIcon = itemView.findViewById(R.id.menu_icon);
            newsTitle = itemView.findViewById(R.id.news_title);
            authorName = itemView.findViewById(R.id.author_name);
            newsDescription = itemView.findViewById(R.id.news_description);
            apiImage = itemView.findViewById(R.id.api_image);
            photoCategoryImage = itemView.findViewById(R.id.img_category_photo);
        }

        public void setBindViewHolder(final SearchData.DataBean.NewsBean newsBean) {
            // Reset first because holders are recycled; otherwise a reused row would keep the
            // previous background until its own image loads.
            apiImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cosmo_small_placeholder));
            // getN_updated_datetime must be non-null because toString is called on it; an
            // unparseable value leaves the date line empty.
            String date = formateDateFromstring("yyyy-MM-dd hh:mm:ss", "dd MMMM yyyy", newsBean.getN_updated_datetime().toString());
            // Set only when present; otherwise the TextView keeps whatever text it already holds.
            if (newsBean.getN_pcategory_name() != null) {
                textTitle.setText(newsBean.getN_pcategory_name());
            }
            textDate.setText(date.toUpperCase());
            // Rendered from HTML, so markup and entities in the title display as formatted text.
            newsTitle.setText(Html.fromHtml(newsBean.getN_title()));
            newsTitle.setTypeface(verBold);
            mId = newsBean.getN_id();
            // Description and author are always hidden on search cards.
            newsDescription.setVisibility(View.GONE);
            authorName.setVisibility(View.GONE);

            Glide.with(mContext)
                    .load(newsBean.getN_large_image())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            apiImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cosmo_small_placeholder));
                            // Returning false leaves Glide's own failure handling in place; the
                            // placeholder background stays visible behind the view.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Light grey fills whatever area the fitted image leaves uncovered.
                            apiImage.setBackgroundColor(0xFFF3F3F3);
                            // E.g. a drawable 300 px tall is always fitted, while one 800 px tall
                            // is cropped unless res is 1440 or more.
                            int res = Utility.getScreenResolution(mContext);
                            // Small images and high-resolution screens are fitted instead of cropped
                            if (resource.getIntrinsicHeight() < 400 || res >= 1440) {
                                apiImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            } else {
                                apiImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                            // Returning false lets Glide set the drawable into apiImage itself;
                            // the listener only adjusts background and scale type.
                            return false;
                        }
                    })
                    .into(apiImage);
            // Set both ways because holders move between gallery and story rows.
            if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                photoCategoryImage.setVisibility(View.VISIBLE);
            } else {
                photoCategoryImage.setVisibility(View.GONE);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalVar.analyticTracker != null) {
                        GlobalVar.analyticTracker.trackEvent("Search_Result_Page", "News clicked");
                    }
                    Bundle bundle = new Bundle();
                    bundle.putString("name", "News clicked");
                    bundle.putString("full_text", "");
                    mFirebaseAnalytics.logEvent("Search_Result_Page", bundle);
                    if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                        String id = newsBean.getN_id();
                        int adjustedPos = 0;
                        // Index within photoBeans, taking the last id match, compared
                        // case-insensitively. E.g. tapping B when the results are [story A,
                        // gallery B, gallery D] sends POS 0, since photoBeans is [B, D]; it stays
                        // 0 if the id is absent.
                        for (int i = 0; i < photoBeans.size(); i++) {
                            if (id.equalsIgnoreCase(photoBeans.get(i).getN_id())) {
                                adjustedPos = i;
                            }
                        }
                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putInt("POS", adjustedPos);
                        bundle1.putString("TITLE", newsBean.getN_title());
                        bundle1.putString("From", "search");
                        bundle1.putString("type", newsBean.getN_type());
                        bundle1.putInt("page", mPage);
                        bundle1.putString("key", searchKey);
                        bundle1.putParcelableArrayList("SearchPhotoList", photoBeans);
                        intent.putExtras(bundle1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    } else if (newsBean.getN_type().equalsIgnoreCase("story")) {
                        String id = newsBean.getN_id();
                        int adjustedPos = 0;
                        // Same lookup within storyBeans; in [story A, gallery B, story C], tapping
                        // C sends POS 1.
                        for (int i = 0; i < storyBeans.size(); i++) {
                            if (id.equalsIgnoreCase(storyBeans.get(i).getN_id())) {
                                adjustedPos = i;
                            }
                        }
                        Intent intent = new Intent(mContext, StoryDetailActivity.class);
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("type", newsBean.getN_type());
                        bundle1.putInt("POS", adjustedPos);
                        bundle1.putString("TITLE", newsBean.getN_title());
                        bundle1.putString("From", "search");
                        bundle1.putString("Category", newsBean.getN_pcategory_name());
                        bundle1.putInt("page", mPage);
                        bundle1.putString("key", searchKey);
                        bundle1.putParcelableArrayList("SearchNewsList", storyBeans);
                        intent.putExtras(bundle1);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Builds four entries in a fixed order (comments, bookmark, offline, share) and stores them
     * through setKeyList. The bookmark flag is true when DBManager returns null for mId and false
     * otherwise; mId holds the id from the most recent bind. Only the share entry carries the zoom
     * value "regular".
     */
    private void getList() {
        List<DetailFunctionalityPojo> list = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DetailFunctionalityPojo detailFunctionalityPojo = new DetailFunctionalityPojo();
            switch (i) {
                case 0:
                    detailFunctionalityPojo.setType("comments");
                    detailFunctionalityPojo.setTitle("Comments");
                    list.add(detailFunctionalityPojo);
                    break;
                case 1:
                    if (DBManager.getInstance(mActivity).getOldStoryList(mId) == null) {
                        detailFunctionalityPojo.setBookMarked(true);
                        detailFunctionalityPojo.setTitle("Bookmark");
                    } else {
                        detailFunctionalityPojo.setBookMarked(false);
                        detailFunctionalityPojo.setTitle("Bookmark");
                    }
                    detailFunctionalityPojo.setType("bookmark");
                    list.add(detailFunctionalityPojo);
                    break;
                case 2:
                    detailFunctionalityPojo.setTitle("Offline Story");
                    detailFunctionalityPojo.setType("offline");
                    list.add(detailFunctionalityPojo);
                    break;
                case 3:
                    detailFunctionalityPojo.setTitle("Share");
                    detailFunctionalityPojo.setmZoomValue("regular");
                    detailFunctionalityPojo.setType("share");
                    list.add(detailFunctionalityPojo);
                    break;
            }
        }
        setKeyList(list);
    }

    public List<DetailFunctionalityPojo> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<DetailFunctionalityPojo> keyList) {
        this.keyList = keyList;
    }

    /**
     * Shows the action list for newsBean just below the menu icon; pos and the bean's fields go to
     * ListFunctionalityAdapter together with the shared keyList.
     */
    private void showPopupMenu(ImageView view, int pos, final SearchData.DataBean.NewsBean newsBean, Activity mActivity) {
        popup = new PopupWindow(mActivity);
        View layout = LayoutInflater.from(mActivity).inflate(R.layout.popup_xml, null);
        popup.setContentView(layout);
        RecyclerView parentRecycler = layout.findViewById(R.id.parentRecycler);
        // Built only on the first open; later opens reuse the cached entries without reading
        // bookmark state again.
        if (getKeyList() == null)
            getList();

        parentRecycler.setLayoutManager(new LinearLayoutManager(mContext));
        listFunctionalityAdapter = new ListFunctionalityAdapter(pos, mContext, newsBean.getN_id(), newsBean.getN_type(), newsBean.getN_pcategory_name(), newsBean.getN_large_image(), newsBean.getN_title(), newsBean.getN_updated_datetime(), newsBean.getN_share_link(), keyList);
        parentRecycler.setAdapter(listFunctionalityAdapter);
        parentRecycler.setItemAnimator(new DefaultItemAnimator());
        listFunctionalityAdapter.setmListFunctionalityCallback(new ListFunctionalityCallback() {
            @Override
            public void dismiss() {
                popup.dismiss();
            }

            @Override
            public void openShare() {
                // Qualified with the outer class because the mActivity parameter shadows the
                // field; the dialog is shown through the platform FragmentManager with an empty
                // tag.
                FragmentManager fm = SearchRecyclerAdapter.this.mActivity.getFragmentManager();
                ShareContentDialogue dialog = ShareContentDialogue.newInstance(newsBean.getN_title(), newsBean.getN_share_link());
                dialog.show(fm, "");
            }
        });
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Six times the icon's measured width, e.g. a 48 px icon gives a 288 px popup.
        popup.setWidth(view.getWidth() * 6);
        popup.setBackgroundDrawable(null);
        popup.setOutsideTouchable(true);
        // Focusable, so the popup takes input focus while it is shown.
        popup.setFocusable(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popup.showAsDropDown(view);
        } else {
            // Below KitKat the position is computed by hand: the icon's screen x, and its screen y
            // plus its height, so the popup's top-left corner sits just under the icon.
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            location[1] = location[1] + view.getHeight();
            popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every entry in searchNewsBeans, adverts included, not just the two sublists.
        return searchNewsBeans.size();
    }

    /**
     * Swaps the sublists by reference and updates the page; searchNewsBeans and the displayed rows
     * are unchanged, and nothing is notified, so only later taps see the new values.
     */
    public void setListValues(ArrayList<SearchData.DataBean.NewsBean> storyBeanList, ArrayList<SearchData.DataBean.NewsBean> photoBeans, int page) {
        this.storyBeans = storyBeanList;
        this.photoBeans = photoBeans;
        this.mPage = page;
    }
}
