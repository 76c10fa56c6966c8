/*
 * Builds the home screen as a vertical list of sections, one per DataBean row, each holding its
 * own nested RecyclerView. On bind, the row's n_template_id picks the child layout and adapter: a
 * horizontal snapping carousel for "horizontal-image-text", a top-stories list or a feature list
 * with an inserted ad for "vertical-image-category-text", and a plain vertical list for
 * "vertical-image-text". Every child adapter receives the row's own news list plus the shared
 * newsFeed, photoFeed and page. SetContent swaps in the rows and a separate news list, which
 * notifyTopStoriesAdapter then splits into stories and galleries for the most recently created
 * top-stories adapter.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.PagerSnapHelper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SnapHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.ralrito.cosmopolitan.R;
import com.rbrooks.indefinitepagerindicator.IndefinitePagerIndicator;

import common.adv.ADVBaseAdapter;
import common.adv.GetAdvData;

import home.HomeData;

import java.util.ArrayList;
import java.util.List;

import utils.CirclePagerIndicatorDecoration;

public class HomeParentAdapter extends ADVBaseAdapter<RecyclerView.ViewHolder, HomeData.DataBean> {
    private final Activity mActivity;
    private Context mContext;
    private HomeTopAdapter mHomeTopAdapter;
    private HomeFeatureAdapter mHomeFeatureAdapter;
    private HomeMustAdapter mHomeMustAdapter;
    /**
     * Holds the top-stories adapter from the latest bind of a topstories row; it stays null until
     * such a row is bound, and while null notifyTopStoriesAdapter does nothing.
     */
    private HomeTopStoriesAdapter mTopStoriesAdapter;
    /**
     * Full story and gallery feeds, passed unchanged to every child adapter, which looks up a
     * tapped item's index in them.
     */
    private List<HomeData.DataBean.NewsBean> newsFeed, photoFeed;
    private int mPage;
    /**
     * Each notifyTopStoriesAdapter call appends to these two lists and nothing here clears them,
     * so they hold every story or gallery seen across calls.
     */
    private List<HomeData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private List<HomeData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    /**
     * Set only through SetContent and read only by notifyTopStoriesAdapter; setCustomViewHolder
     * uses its own row-local list of the same name instead.
     */
    private List<HomeData.DataBean.NewsBean> newsBeans = new ArrayList<>();

    public HomeParentAdapter(Activity activity, Context context, HomeData mHomeData,
                             List<HomeData.DataBean> dataBeans, List<HomeData.DataBean.NewsBean> newsFeed, List<HomeData.DataBean.NewsBean> photoFeed, int mPage) {
        super(dataBeans);
        this.mActivity = activity;
        this.mContext = context;
        this.newsFeed = newsFeed;
        this.photoFeed = photoFeed;
        this.mPage = mPage;
    }

    @Override
    protected RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent, int viewType) {
        // Inflates through the Context given to the constructor and passes the parent with
        // attachToRoot false, so the row's layout params are generated for the parent while
        // RecyclerView does the attaching.
        LayoutInflater inflaterHome = (LayoutInflater) mContext
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View view = inflaterHome.inflate(R.layout.rv_home_item, parent, false);
        return new HomeParentAdapter.ViewHolder(view);
    }

    @Override
    protected void setCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        HomeParentAdapter.ViewHolder pholder = (HomeParentAdapter.ViewHolder) holder;
        // The row's own list, which shadows the field of the same name; the ad insertion below
        // changes it in place, so the added item stays in the row data.
        List<HomeData.DataBean.NewsBean> newsBeans = list.get(position).getNews();
        // Holders are shared by all templates, so a carousel's dot decoration is dropped before
        // each bind instead of staying on another row or piling up.
        while (pholder.childRecycler.getItemDecorationCount() > 0)
            pholder.childRecycler.removeItemDecorationAt(0);
        // Templates are matched ignoring case; a row whose template id matches none of the three
        // strings gets no changes here, so its holder keeps the title, layout manager and adapter
        // from an earlier bind, minus the decorations removed above.
        if ("horizontal-image-text".equalsIgnoreCase(list.get(position).getN_template_id())) {
            // The title shows only when show_label is "1"; a null, empty or any other value hides
            // it. Every branch repeats this rule.
            if (!TextUtils.isEmpty(list.get(position).getShow_label()))
                if (list.get(position).getShow_label().equalsIgnoreCase("1")) {
                    pholder.mTitle.setVisibility(View.VISIBLE);
                    pholder.mTitle.setText(list.get(position).getTitle());
                } else
                    pholder.mTitle.setVisibility(View.GONE);
            else
                pholder.mTitle.setVisibility(View.GONE);
            pholder.childRecycler.setBackgroundColor(mActivity.getResources().getColor(R.color.background));
            // Height is reset to WRAP_CONTENT and requestLayout is called once the new adapter is
            // set, so a recycled holder resizes to its new content.
            pholder.childRecycler.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayoutManager horizontalLayoutTab = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            pholder.childRecycler.setLayoutManager(horizontalLayoutTab);
            SnapHelper snapHelper = new PagerSnapHelper();
            // PagerSnapHelper.attachToRecyclerView throws if the RecyclerView already has an
            // OnFlingListener, which a rebound holder keeps from its previous snap helper, so it
            // is cleared first.
            pholder.childRecycler.setOnFlingListener(null);
            snapHelper.attachToRecyclerView(pholder.childRecycler);
            snapHelper.findSnapView(horizontalLayoutTab);
            pholder.childRecycler.addItemDecoration(new CirclePagerIndicatorDecoration());
            HomeData.DataBean.NewsBean newsBean = new HomeData.DataBean.NewsBean();
            newsBean.setAdv(true);
            newsBean.setAdvId(GetAdvData.getInstance(mContext).getAdvId(1));
            mHomeTopAdapter = new HomeTopAdapter(mContext, mActivity, newsBeans, newsFeed, photoFeed, mPage);
            pholder.childRecycler.setAdapter(mHomeTopAdapter);
            pholder.childRecycler.requestLayout();
        } else if ("vertical-image-category-text".equalsIgnoreCase(list.get(position).getN_template_id())) {
            // Rows labelled "topstories", in any case, get a HomeTopStoriesAdapter kept in
            // mTopStoriesAdapter for later refreshes by notifyTopStoriesAdapter; any other label
            // falls to the feature branch.
            if (list.get(position).getLabel().equalsIgnoreCase("topstories")) {
                if (!TextUtils.isEmpty(list.get(position).getShow_label()))
                    if (list.get(position).getShow_label().equalsIgnoreCase("1")) {
                        pholder.mTitle.setVisibility(View.VISIBLE);
                        pholder.mTitle.setText(list.get(position).getTitle());
                    } else
                        pholder.mTitle.setVisibility(View.GONE);
                else
                    pholder.mTitle.setVisibility(View.GONE);
                pholder.childRecycler.setBackgroundColor(mActivity.getResources().getColor(R.color.background));
                pholder.childRecycler.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                LinearLayoutManager verticalLayoutTab = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                pholder.childRecycler.setLayoutManager(verticalLayoutTab);
                mTopStoriesAdapter = new HomeTopStoriesAdapter(mContext, mActivity, newsBeans, newsFeed, photoFeed, mPage);
                pholder.childRecycler.setAdapter(mTopStoriesAdapter);
                pholder.childRecycler.requestLayout();
            } else {
                // The ad item starts with slot 2's id; only row position 1 swaps it for slot 1's.
                HomeData.DataBean.NewsBean newsBean = new HomeData.DataBean.NewsBean();
                newsBean.setAdv(true);
                newsBean.setAdvId(GetAdvData.getInstance(mContext).getAdvId(2));
                // A row scrolled back into view is bound again; its list already holds its ad.
                boolean hasAd = false;
                for (HomeData.DataBean.NewsBean item : newsBeans)
                    hasAd = hasAd || item.isAdv();
                // Only row positions 1 and 2 get an ad. At 1 it goes first; at 2 it goes just
                // before the last item, so five stories become story, story, story, story, ad,
                // story. At position 2 the list must hold at least one item, since the index is
                // size minus 1.
                if (position == 1 && !hasAd) {
                    newsBean.setAdvId(GetAdvData.getInstance(mContext).getAdvId(1));
                    newsBeans.add(0, newsBean);
                } else if (position == 2 && !hasAd) {
                    newsBeans.add(newsBeans.size() - 1, newsBean);
                }
                if (!TextUtils.isEmpty(list.get(position).getShow_label()))
                    if (list.get(position).getShow_label().equalsIgnoreCase("1")) {
                        pholder.mTitle.setVisibility(View.VISIBLE);
                        pholder.mTitle.setText(list.get(position).getTitle());
                    } else
                        pholder.mTitle.setVisibility(View.GONE);
                else
                    pholder.mTitle.setVisibility(View.GONE);
                pholder.childRecycler.setBackgroundColor(mActivity.getResources().getColor(R.color.background));
                pholder.childRecycler.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
                LinearLayoutManager verticalLayoutTab = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
                pholder.childRecycler.setLayoutManager(verticalLayoutTab);
                // A new feature adapter is built on each bind and replaces the previous one held
                // in the field.
                mHomeFeatureAdapter = new HomeFeatureAdapter(mContext, mActivity, newsBeans, newsFeed, photoFeed, mPage);
                pholder.childRecycler.setAdapter(mHomeFeatureAdapter);
                pholder.childRecycler.requestLayout();
            }
        } else if ("vertical-image-text".equalsIgnoreCase(list.get(position).getN_template_id())) {
            if (!TextUtils.isEmpty(list.get(position).getShow_label()))
                if (list.get(position).getShow_label().equalsIgnoreCase("1")) {
                    pholder.mTitle.setVisibility(View.VISIBLE);
                    pholder.mTitle.setText(list.get(position).getTitle());
                } else
                    pholder.mTitle.setVisibility(View.GONE);
            else
                pholder.mTitle.setVisibility(View.GONE);
            pholder.childRecycler.setBackgroundColor(mActivity.getResources().getColor(R.color.background));
            pholder.childRecycler.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
            LinearLayoutManager verticalLayoutTab = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false);
            pholder.childRecycler.setLayoutManager(verticalLayoutTab);
            mHomeMustAdapter = new HomeMustAdapter(mContext, mActivity, newsBeans, newsFeed, photoFeed, mPage);
            pholder.childRecycler.setAdapter(mHomeMustAdapter);
            pholder.childRecycler.requestLayout();
        }
    }

    /**
     * Replaces the rows and the news list that notifyTopStoriesAdapter reads. It calls no notify
     * method itself.
     */
    public void SetContent(List<HomeData.DataBean> mDataBeans, List<HomeData.DataBean.NewsBean> newsBeans, int mPage) {
        list = mDataBeans;
        this.newsBeans = newsBeans;
        this.mPage = mPage;
        Log.e("mDataBeans", String.valueOf(mDataBeans));
    }

    /**
     * When no top-stories row has been bound yet, nothing happens. Otherwise each item of the
     * SetContent list whose n_type is "story" or "gallery", in any case, is appended to the
     * matching list, and other types are skipped. Three stories and one gallery on a first call
     * give lists of 3 and 1; the same data again gives 6 and 2.
     */
    public void notifyTopStoriesAdapter(int index) {
        if (mTopStoriesAdapter != null) {
            for (int i = 0; i < newsBeans.size(); i++) {
                if (newsBeans.get(i).getN_type().equalsIgnoreCase("story"))
                    storyBeans.add(newsBeans.get(i));
                else if (newsBeans.get(i).getN_type().equalsIgnoreCase("gallery"))
                    photoBeans.add(newsBeans.get(i));
            }
            mTopStoriesAdapter.setListValues(storyBeans, photoBeans);
            // The row's list has already grown by the page's top stories, so the whole list is
            // reported changed.
            mTopStoriesAdapter.notifyDataSetChanged();
        }
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        RecyclerView childRecycler;
        TextView mTitle;
        /**
         * Each holder creates its own pool, so child views are reused across rebinds of that one
         * section, not between sections.
         */
        RecyclerView.RecycledViewPool mSharedPool = new RecyclerView.RecycledViewPool();
        private IndefinitePagerIndicator pagerIndicator;

        public ViewHolder(View view) {
            super(view);
            childRecycler = view.findViewById(R.id.rvChild);
            pagerIndicator = view.findViewById(R.id.recyclerview_pager_indicator);
            childRecycler.setRecycledViewPool(mSharedPool);
            childRecycler.setFocusable(true);
            childRecycler.setFocusableInTouchMode(true);
            // Nested scrolling is off, so the child list takes no part in nested scrolling with
            // the parent list or other enclosing scrolling views.
            childRecycler.setNestedScrollingEnabled(false);
            mTitle = view.findViewById(R.id.tv_title);
        }

    }
}
