/*
 * Binds the home screen's must-read list, where each row shows a title, a Glide-loaded image with
 * a placeholder and a marker on photo items. Tapping a row logs two analytics events and opens the
 * photo or story detail screen, passing it the whole photo or story feed and the tapped item's
 * index there, found by id. The constructor also sorts non-advertisement items into story and
 * gallery lists.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import common.adv.ADVBaseAdapter;

import home.HomeData;

import java.util.ArrayList;
import java.util.List;

import utils.GlobalVar;
import utils.Utility;

/**
 * Rows here have no menu popup; only the row itself reacts to taps.
 */
public class HomeMustAdapter extends ADVBaseAdapter<RecyclerView.ViewHolder, HomeData.DataBean.NewsBean> {
    private final RelativeLayout.LayoutParams params2;
    private Context context;
    private Activity activity;
    private List<HomeData.DataBean.NewsBean> newsFeed;
    private List<HomeData.DataBean.NewsBean> photoFeed;
    /**
     * Passed unchanged as the "page" extra of each detail intent.
     */
    private final int page;
    private ArrayList<HomeData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private ArrayList<HomeData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    private FirebaseAnalytics mFirebaseAnalytics;

    HomeMustAdapter(final Context context, Activity activity, List<HomeData.DataBean.NewsBean> newsBeans, List<HomeData.DataBean.NewsBean> newsFeed, List<HomeData.DataBean.NewsBean> photoFeed, int page) {
        super(newsBeans);
        Point point = Utility.getScreenSize(context);
        this.context = context;
        this.activity = activity;
        this.newsFeed = newsFeed;
        this.photoFeed = photoFeed;
        this.page = page;
        int height = point.y;
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        // For example, a 1920px tall screen gives params2 a height of 640px.
        params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3);

        // Reads list, the base adapter's copy of newsBeans; each non-ad item needs a non-null
        // type, and types other than story or gallery are skipped.
        for (int x = 0; x < list.size(); x++) {
            if (!list.get(x).isAdv()) {
                if (list.get(x).getN_type().equalsIgnoreCase("story")) {
                    storyBeans.add(list.get(x));
                } else if (list.get(x).getN_type().equalsIgnoreCase("gallery")) {
                    photoBeans.add(list.get(x));
                }
            }
        }
    }

    @Override
    protected RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater mInflater = LayoutInflater.from(parent.getContext());
        // Inflated with no parent, then wrapped so the row shows a grey ripple at 20% alpha for
        // 300 ms.
        View viewHome = mInflater.inflate(R.layout.home_must_news, null);

        return new HomeMustAdapter.ViewHolder(MaterialRippleLayout.on(viewHome)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .rippleDuration(300)
                .create());
    }

    @Override
    protected void setCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        final HomeMustAdapter.ViewHolder mHolder = (HomeMustAdapter.ViewHolder) holder;
        // Binds from the base adapter's list; the holder sets its own click listener.
        mHolder.setBindViewHolder(list.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView newsTitle;
        private ImageView apiImage;
        private ImageView photoCategoryImage;

        public ViewHolder(View itemView) {
            super(itemView);
            newsTitle = itemView.findViewById(R.id.title_news);
            apiImage = itemView.findViewById(R.id.api_image);
            photoCategoryImage = itemView.findViewById(R.id.img_category_photo);
        }

        public void setBindViewHolder(final HomeData.DataBean.NewsBean data) {
            // Html.fromHtml renders markup in the title as styled text.
            this.newsTitle.setText(Html.fromHtml(data.getN_title()));

            if (data.getN_type().equalsIgnoreCase("gallery")) {
                this.photoCategoryImage.setVisibility(View.VISIBLE);
            } else {
                this.photoCategoryImage.setVisibility(View.GONE);
            }

            // The placeholder shows until the image loads; DiskCacheStrategy.RESOURCE keeps the
            // decoded, transformed image on disk rather than the original download.
            Glide.with(context).load(data.getN_extralarge_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.cosmo_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE)).into(apiImage);

            // Set on every bind so the listener refers to the item now shown after the holder is
            // recycled.
            this.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (GlobalVar.analyticTracker != null) {
                        GlobalVar.analyticTracker.trackEvent("Home_Page", "News clicked");
                    }

                    // Each tap is logged to the global tracker when one is set, and always to
                    // Firebase under Home_Page.
                    Bundle params = new Bundle();
                    params.putString("name", "News clicked");
                    params.putString("full_text", "");
                    mFirebaseAnalytics.logEvent("Home_Page", params);

                    if (data.getN_type().equalsIgnoreCase("gallery")) {
                        String photoId = data.getN_id();
                        // The last matching id wins; with no match pos stays 0, so photoFeed must
                        // still hold at least one item for get(pos).
                        int pos = 0;
                        for (int i = 0; i < photoFeed.size(); i++) {
                            if (photoId.equalsIgnoreCase(photoFeed.get(i).getN_id())) {
                                pos = i;
                            }
                        }
                        Intent detail = new Intent(context, PhotoDetailActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putInt("POS", pos);
                        bundle.putString("TITLE", photoFeed.get(pos).getN_title());
                        bundle.putString("From", "homemust");
                        bundle.putInt("page", page);
                        // The cast needs photoFeed to be an ArrayList; the detail screen gets the
                        // whole feed and the starting index.
                        bundle.putParcelableArrayList("HomeMustPhotoList", (ArrayList<? extends Parcelable>) photoFeed);
                        bundle.putString("type", photoFeed.get(pos).getN_type());

                        detail.putExtras(bundle);
                        // Started through the activity passed to the constructor, with no extra
                        // intent flags.
                        activity.startActivity(detail);
                    } else if (data.getN_type().equalsIgnoreCase("story")) {
                        String storyId = data.getN_id();
                        // Same lookup in newsFeed: last match wins, no match gives 0.
                        int pos = 0;
                        for (int i = 0; i < newsFeed.size(); i++) {
                            if (storyId.equalsIgnoreCase(newsFeed.get(i).getN_id())) {
                                pos = i;
                            }
                        }
                        Intent detail = new Intent(context, StoryDetailActivity.class);
                        final Bundle bundle = new Bundle();
                        bundle.putInt("POS", pos);
                        bundle.putString("type", newsFeed.get(pos).getN_type());
                        bundle.putString("TITLE", newsFeed.get(pos).getN_title());
                        bundle.putString("From", "homemust");
                        bundle.putInt("page", page);
                        // newsFeed must be an ArrayList for this cast to succeed.
                        bundle.putParcelableArrayList("HomeMustNewsList", (ArrayList<? extends Parcelable>) newsFeed);
                        detail.putExtras(bundle);
                        activity.startActivity(detail);
                    }
                }
            });
        }
    }
}
