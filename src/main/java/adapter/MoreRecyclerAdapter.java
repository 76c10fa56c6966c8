/*
 * Shows an article's related "more" items as cards with an image and a title, and opens the
 * matching detail screen on tap. The constructor splits the items once into a story list and a
 * gallery list. A tap finds the tapped item's index in its own sub-list and passes that sub-list
 * with the index, so the detail screen pages only through items of the same kind. Every tap also
 * logs an analytics event to both the app's tracker and Firebase.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.balysv.materialripple.MaterialRippleLayout;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import java.util.ArrayList;
import java.util.List;

import story_detail.StoryData;

import utils.GlobalVar;

public class MoreRecyclerAdapter extends RecyclerView.Adapter<MoreRecyclerAdapter.ViewHolder> {

    private List<StoryData.MoreBean> moreBeans;
    private Activity mActivity;
    private Context mContext;
    private FirebaseAnalytics mFirebaseAnalytics;
    /**
     * Filled only in the constructor. An item whose n_type is neither story nor gallery goes into
     * neither list.
     */
    private ArrayList<StoryData.MoreBean> storyBeans = new ArrayList<>();
    private ArrayList<StoryData.MoreBean> photoBeans = new ArrayList<>();

    public MoreRecyclerAdapter(Activity activity, StoryData storyData, Context context) {
        mActivity = activity;
        mContext = context;
        // getMore must return a non-null list, and every item in it needs a non-null n_type, or
        // the loop below throws.
        moreBeans = storyData.getMore();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

        // For example, more = [story A, gallery B, story C] gives storyBeans [A, C] and photoBeans
        // [B], while positions in the adapter still follow the full list.
        for (int m = 0; m < moreBeans.size(); m++) {
            StoryData.MoreBean moreBean = moreBeans.get(m);
            if (moreBean.getN_type().equalsIgnoreCase("story")) {
                storyBeans.add(moreBean);
            } else if (moreBean.getN_type().equalsIgnoreCase("gallery")) {
                photoBeans.add(moreBean);
            }
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(
                R.layout.news_recycler_card, null);
        return new ViewHolder(MaterialRippleLayout.on(v)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .rippleDuration(300)
                .create());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Binds by position in the full list, not in the story or gallery sub-lists.
        holder.setBindViewHolder(moreBeans.get(position));

    }

    @Override
    public int getItemCount() {
        return moreBeans.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textMoreTitle;
        private ImageView moreImage;
        private ImageView morePhotoCategoryImage;

        ViewHolder(View itemView) {
            super(itemView);
            textMoreTitle = itemView.findViewById(R.id.more_title);
            moreImage = itemView.findViewById(R.id.more_image);
            morePhotoCategoryImage = itemView.findViewById(R.id.more_category_photo);
        }

        public void setBindViewHolder(final StoryData.MoreBean moreBean) {
            textMoreTitle.setText(moreBean.getN_title());

            // DiskCacheStrategy.RESOURCE caches the decoded, transformed image on disk rather than
            // the downloaded source. The placeholder shows until loading ends.
            Glide.with(mContext)
                    .load(moreBean.getN_extralarge_image())
                    .apply(new RequestOptions().placeholder(R.drawable.cosmo_small_placeholder).
                            diskCacheStrategy(DiskCacheStrategy.RESOURCE))
                    .into(moreImage);

            // The gallery badge is set on every bind so that a recycled card doesn't keep the
            // previous item's visibility.
            if (moreBean.getN_type().equalsIgnoreCase("gallery")) {
                morePhotoCategoryImage.setVisibility(View.VISIBLE);
            } else {
                morePhotoCategoryImage.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    GlobalVar.analyticTracker.trackEvent("article_detail", moreBean.getN_pcategory_name());

                    Bundle params = new Bundle();
                    params.putString("name", "");
                    params.putString("full_text", "more news from " + moreBean.getN_pcategory_name());
                    mFirebaseAnalytics.logEvent("article_detail", params);


                    // pos stays 0 when no id matches. The loop keeps the last case-insensitive
                    // match: tapping C in the example above gives index 1 in storyBeans.
                    int pos = 0;
                    if (moreBean.getN_type().equalsIgnoreCase("gallery")) {
                        String id = moreBean.getN_id();
                        for (int i = 0; i < photoBeans.size(); i++) {
                            if (id.equalsIgnoreCase(photoBeans.get(i).getN_id())) {
                                pos = i;
                            }
                        }


                        Intent photoDetailIntent = new Intent(mContext, PhotoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("POS", pos);
                        bundle.putString("TITLE", moreBean.getN_title());
                        bundle.putString("type", moreBean.getN_type());
                        bundle.putString("From", "more");
                        // The whole gallery sub-list is sent as parcelables, and POS picks the
                        // starting entry.
                        bundle.putParcelableArrayList("MoreList", photoBeans);
                        photoDetailIntent.putExtras(bundle);
                        mActivity.startActivity(photoDetailIntent);

                    } else {
                        // Any type other than gallery takes this path, so an item that is in
                        // neither sub-list opens StoryDetailActivity at pos 0.
                        String id = moreBean.getN_id();
                        for (int i = 0; i < storyBeans.size(); i++) {
                            if (id.equalsIgnoreCase(storyBeans.get(i).getN_id())) {
                                pos = i;
                            }
                        }


                        Intent intent = new Intent(mContext, StoryDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("POS", pos);
                        bundle.putString("type", moreBean.getN_type());
                        bundle.putString("TITLE", moreBean.getN_title());
                        bundle.putString("From", "more");
                        bundle.putParcelableArrayList("MoreList", storyBeans);
                        intent.putExtras(bundle);
                        mActivity.startActivity(intent);
                    }

                }
            });
        }
    }
}
