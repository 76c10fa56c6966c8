/*
 * Shows the home carousel: one screen-wide card per news item, with an image at a 2:1 ratio, the
 * HTML-rendered title and a photo badge for galleries. A tap logs analytics events and opens the
 * matching detail screen, passing the whole story or gallery feed and the item's index in it,
 * found by matching n_id. The constructor computes the card sizes once from the screen width and
 * sorts non-ad items into story and gallery lists; binding only reads those sizes and the feeds.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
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

public class HomeTopAdapter extends ADVBaseAdapter<RecyclerView.ViewHolder, HomeData.DataBean.NewsBean> {

    private Context context;
    private List<HomeData.DataBean.NewsBean> newsFeed, photoFeed;
    private Activity activity;
    /**
     * Built once in the constructor and shared by every card, so all cards get the same size.
     */
    private final FrameLayout.LayoutParams rootLayoutParams;
    private final RelativeLayout.LayoutParams params;
    private FirebaseAnalytics mFirebaseAnalytics;
    private ArrayList<HomeData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private ArrayList<HomeData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    private final int page;

    public HomeTopAdapter(Context context, Activity activity, List<HomeData.DataBean.NewsBean> topStories, List<HomeData.DataBean.NewsBean> newsFeed, List<HomeData.DataBean.NewsBean> photoFeed, int mPage) {
        super(topStories);
        this.activity = activity;
        this.context = context;
        this.newsFeed = newsFeed;
        this.photoFeed = photoFeed;
        this.page = mPage;
        // Sizes follow the screen width: at 1080 pixels each card is 1080 wide and its image 1080
        // by 540; integer division drops the half pixel on odd widths.
        int width = Utility.getScreenSize(context).x;
        rootLayoutParams = new FrameLayout.LayoutParams(width, ViewGroup.LayoutParams.WRAP_CONTENT);
        params = new RelativeLayout.LayoutParams(width, width / 2);
        // Ad items are skipped, and items whose type is neither "story" nor "gallery" go into
        // neither list.
        for (int i = 0; i < list.size(); i++) {
            HomeData.DataBean.NewsBean newsBean = list.get(i);
            if (!newsBean.isAdv () && newsBean.getN_type().equalsIgnoreCase("story"))
                storyBeans.add(newsBean);
            else if (!newsBean.isAdv () && newsBean.getN_type().equalsIgnoreCase("gallery"))
                photoBeans.add(newsBean);
        }
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
    }

    @Override
    protected ViewHolder getCustomViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no parent, so the XML root's layout params are not applied; card width
        // comes from rootLayoutParams at bind time. The view is then wrapped in a ripple layout
        // that draws a grey, 20% opaque, 300 ms overlay ripple on touch.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.home_top_news, null);
        return new ViewHolder(MaterialRippleLayout.on(view)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .rippleDuration(300)
                .create());
    }

    @Override
    protected void setCustomViewHolder(RecyclerView.ViewHolder holder, int position) {

        ViewHolder viewHolder = (ViewHolder) holder;
        viewHolder.setBindViewHolder(list.get(position));
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        ImageView topImage, photoCategoryImage;
        TextView topTitle;
        RelativeLayout root_item;

        ViewHolder(View itemView) {
            super(itemView);
            topImage = itemView.findViewById(R.id.first_image);
            topTitle = itemView.findViewById(R.id.image_caption);
            root_item = itemView.findViewById(R.id.root_item);
            photoCategoryImage = itemView.findViewById(R.id.img_category_photo);
        }

        public void setBindViewHolder(HomeData.DataBean.NewsBean mData) {


            // Html.fromHtml renders markup and entities in the title as formatted text.
            topTitle.setText(Html.fromHtml(mData.getN_title()));

            // Each card takes the full screen width, so the parent's pager snap shows one card per
            // page.
            root_item.setLayoutParams(rootLayoutParams);
            topImage.setLayoutParams(params);
            Glide.with(context)
                    .load(mData.getN_large_image())
                    .apply(new RequestOptions()
                            .placeholder(R.drawable.cosmo_placeholder)
                            .diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(topImage);


            // The badge is set visible or gone on every bind, because a recycled holder keeps the
            // last item's state.
            if (mData.getN_type().equalsIgnoreCase("gallery")) {

                photoCategoryImage.setVisibility(View.VISIBLE);
            } else
                photoCategoryImage.setVisibility(View.GONE);
            // A fresh listener replaces the old one on each bind, so it acts on the item just
            // bound.
            itemView.setOnClickListener(v -> {
                if (GlobalVar.analyticTracker != null) {
                    GlobalVar.analyticTracker.trackEvent("Home_Page", "caraousal news clicked");
                }
                Bundle b = new Bundle();
                b.putString("name", "caraousal news clicked");
                b.putString("full_text", "");
                mFirebaseAnalytics.logEvent("Home_Page", b);

                // Types other than gallery and story only log the tap and open nothing.
                if (mData.getN_type().equalsIgnoreCase("gallery")) {
                    String news_Id = mData.getN_id();
                    int photo_pos = 0;

                    // There is no break, so the last gallery whose n_id matches, ignoring case,
                    // wins; with no match the index stays 0 and the first gallery opens.
                    for (int i = 0; i < photoFeed.size(); i++) {
                        if (news_Id.equalsIgnoreCase(photoFeed.get(i).getN_id())) {
                            photo_pos = i;
                        }
                    }
                    Intent in = new Intent(context, PhotoDetailActivity.class);
                    Bundle b1 = new Bundle();
                    b1.putInt("POS", photo_pos);
                    b1.putString("TITLE", photoFeed.get(photo_pos).getN_title());
                    b1.putString("From", "home");
                    b1.putString("type", photoFeed.get(photo_pos).getN_type());
                    b1.putInt("page", page);
                    // The cast needs photoFeed to be an ArrayList at runtime, and the get calls
                    // above need it to be non-empty.
                    b1.putParcelableArrayList("HomePhotoList", (ArrayList<? extends Parcelable>) photoFeed);
                    in.putExtras(b1);
                    activity.startActivity(in);

                } else if (mData.getN_type().equalsIgnoreCase("story")) {
                    String news_Id = mData.getN_id();
                    int news_pos = 0;

                    // Stops at the first matching story; with no match the index stays 0 and the
                    // first story opens.
                    for (int i = 0; i < newsFeed.size(); i++) {
                        if (news_Id.equalsIgnoreCase(newsFeed.get(i).getN_id())) {
                            news_pos = i;
                            break;
                        }
                    }
                    Intent in = new Intent(context, StoryDetailActivity.class);
                    Bundle b2 = new Bundle();
                    b2.putInt("POS", news_pos);
                    b2.putString("TITLE", newsFeed.get(news_pos).getN_title());
                    b2.putString("From", "home");
                    b2.putString("type", newsFeed.get(news_pos).getN_type());
                    b2.putInt("page", page);
                    // As with galleries, newsFeed must be a non-empty ArrayList for the get calls
                    // and this cast to succeed.
                    b2.putParcelableArrayList("HomeNewsList", (ArrayList<? extends Parcelable>) newsFeed);
                    in.putExtras(b2);
                    activity.startActivity(in);
                }
            });
        }
    }
}
