/*
 * Lists the news items for one tag as ripple-wrapped cards and routes taps on them. A card tap
 * opens the story or photo detail screen with the item's index in a list of items of the same
 * type, and the menu icon opens a popup of actions for that item. The constructor splits the
 * non-ad items into storyBeans and photoBeans, and setListValues can later replace those lists
 * together with the page number; all of them travel to the detail screens as extras. Card and menu
 * taps are logged to the app's tracker and to Firebase Analytics. The popup's action list is built
 * on the first menu tap and then reused.
 */
package adapter;

import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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
import com.ralrito.cosmopolitan.activity.TagActivity;

import common.adv.ADVBaseAdapter;

import db.DBManager;

import java.util.ArrayList;
import java.util.List;

import tag.TagData;

import utils.DetailFunctionalityPojo;
import utils.GlobalVar;
import utils.ShareContentDialogue;
import utils.Utility;

public class TagRecyclerAdapter extends ADVBaseAdapter<TagRecyclerAdapter.ViewHolder, TagData.DataBean.NewsBean> {

    /**
     * Full list as shown, ads included; bind positions index into it, and getItemCount reports its
     * size.
     */
    private List<TagData.DataBean.NewsBean> newsBeans;
    private FragmentActivity mActivity;
    private Context mContext;
    private ListFunctionalityAdapter listFunctionalityAdapter;
    private PopupWindow popup;
    private List<DetailFunctionalityPojo> keyList;
    private String title = null;
    private RelativeLayout.LayoutParams params2;
    /**
     * Id of the item bound most recently; getList checks the bookmark store against it when
     * building the action list.
     */
    private String mId;
    /**
     * Non-ad items of each type, in list order; the tapped item's index in the matching list is
     * sent as POS.
     */
    private ArrayList<TagData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private ArrayList<TagData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    /**
     * Sent to the detail screens under "page", with tagKey under "key".
     */
    private int mPage;
    private final String tagKey;
    private FirebaseAnalytics mFirebaseAnalytics;

    public TagRecyclerAdapter(TagActivity tagActivity, List<TagData.DataBean.NewsBean> newsBeans, Context mContext, String tagKey, int mPage) {
        super(newsBeans);
        Point display = Utility.getScreenSize(mContext);
        this.newsBeans = newsBeans;
        // list is the inherited field, set to the same list passed to super; the constructor's
        // loop reads isAdv through it.
        this.list = newsBeans;
        this.mActivity = tagActivity;
        this.mContext = mContext;
        this.tagKey = tagKey;
        this.mPage = mPage;

        int height = display.y;
        ////////////Firebase_analytics///////////
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(mActivity);

        // Row params a third of the screen height tall, so a 1920 px screen gives 640 px.
        params2 = new RelativeLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height / 3);

        // Items whose type is neither "story" nor "gallery" (ignoring case) go into neither list.
        // For example, [story A, ad, gallery B, story C] gives storyBeans [A, C] and photoBeans
        // [B].
        for (int i = 0; i < this.newsBeans.size(); i++) {
            if (!list.get(i).isAdv()) {
                if (this.newsBeans.get(i).getN_type().equalsIgnoreCase("story")) {
                    storyBeans.add(this.newsBeans.get(i));
                }
                else if(this.newsBeans.get(i).getN_type().equalsIgnoreCase("gallery"))
                {
                    photoBeans.add(this.newsBeans.get(i));
                }
            }
        }
        // Process-wide AppCompat switch that allows vector drawables to be loaded from resources
        // on older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row, null);

        // The card is wrapped in a ripple layout with a 20% alpha gray overlay lasting 400 ms. The
        // holder's itemView is therefore the wrapper, and its view lookups search the card inside
        // it.
        return new ViewHolder(MaterialRippleLayout.on(view)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .rippleDuration(400)
                .create());
    }

    @Override
    protected void setCustomViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final ViewHolder viewHolder = (ViewHolder) holder;
        // Binding fills the card and its tap handler; the menu handler is set here because it
        // needs the position and the popup method.
        viewHolder.setBindViewHolder(newsBeans.get(position));

        viewHolder.menuIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each menu tap is logged to both trackers under "Tag_page" before the popup
                // opens.
                GlobalVar.analyticTracker.trackEvent("Tag_page", "Tray Icon clicked");
                Bundle params = new Bundle();
                params.putString("name", "Tray Icon clicked");
                params.putString("full_text", "");
                mFirebaseAnalytics.logEvent("Tag_page", params);
                showPopupMenu(viewHolder.menuIcon, position, newsBeans.get(position), mActivity);
            }
        });
    }

    /**
     * Builds the four popup actions in a fixed order: comments, bookmark, offline story and share.
     * The loop index selects each case, so the case order is the menu order. The bookmark entry's
     * flag is true when DBManager has no stored story for mId and false when it has one, and its
     * title is "Bookmark" either way. The result is stored through setKeyList.
     */
    private void getList() {
        List<DetailFunctionalityPojo> l = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DetailFunctionalityPojo detailFunctionalityPojo = new DetailFunctionalityPojo();

            switch (i) {

                case 0:
                    detailFunctionalityPojo.setType("comments");
                    detailFunctionalityPojo.setTitle("Comments");

                    l.add(detailFunctionalityPojo);
                    break;
                case 1:
                    if (DBManager.getInstance(mActivity).getOldStoryList(mId) == null){
                        detailFunctionalityPojo.setBookMarked(true);
                        detailFunctionalityPojo.setTitle("Bookmark");
                    }
                    else{
                        detailFunctionalityPojo.setBookMarked(false);
                        detailFunctionalityPojo.setTitle("Bookmark");
                    }

                    detailFunctionalityPojo.setType("bookmark");

                    l.add(detailFunctionalityPojo);
                    break;
                case 2:
                    detailFunctionalityPojo.setTitle("Offline Story");
                    detailFunctionalityPojo.setType("offline");
                    l.add(detailFunctionalityPojo);
                    break;
                case 3:
                    detailFunctionalityPojo.setTitle("Share");
                    detailFunctionalityPojo.setmZoomValue("regular");
                    detailFunctionalityPojo.setType("share");
                    l.add(detailFunctionalityPojo);
                    break;
                default:
                    break;
            }
        }
        setKeyList(l);
    }

    public List<DetailFunctionalityPojo> getKeyList() {
        return keyList;
    }

    public void setKeyList(List<DetailFunctionalityPojo> keyList) {
        this.keyList = keyList;
    }

    /**
     * Holds one card's views, found once per inflated card; setBindViewHolder fills them for one
     * item and reads the adapter's type lists and page when the card is tapped.
     */
    class ViewHolder extends RecyclerView.ViewHolder {

        private TextView textTitle, textDate;
        private ImageView menuIcon;
        private TextView newsTitle;
        private TextView authorName;
        private TextView newsDescription;
        private ImageView apiImage;
        private ImageView photoCategoryImage;

        ViewHolder(View itemView) {
            super(itemView);
            this.textTitle = itemView.findViewById(R.id.txt_title);
            this.textDate = itemView.findViewById(R.id.txt_date);
            this.menuIcon = itemView.findViewById(R.id.menu_icon);
            this.newsTitle = itemView.findViewById(R.id.news_title);
            this.authorName = itemView.findViewById(R.id.author_name);
            this.newsDescription = itemView.findViewById(R.id.news_description);
            this.apiImage = itemView.findViewById(R.id.api_image);
            this.photoCategoryImage = itemView.findViewById(R.id.img_category_photo);
        }

        public void setBindViewHolder(final TagData.DataBean.NewsBean newsBean) {
            // The placeholder background is set first, so the card shows it while Glide loads and
            // keeps it if loading fails.
            apiImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cosmo_small_placeholder));
            // Server fields go through Html.fromHtml so that entities and markup in them render as
            // text.
            textTitle.setText(Html.fromHtml(newsBean.getN_pcategory_name()));
            textDate.setText(Html.fromHtml(newsBean.getN_updated_datetime()));
            newsTitle.setText(Html.fromHtml(newsBean.getN_title()));
            // Overwrites the adapter-wide id every time a card binds.
            mId = newsBean.getN_id();
            newsDescription.setText(Html.fromHtml(newsBean.getN_short_desc()));
            //image load
            Glide.with(mContext).load(newsBean.getN_large_image())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            apiImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cosmo_small_placeholder));
                            // Returning false lets Glide carry on with its own failure handling
                            // for the target.
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // The light gray shows around an image that FIT_CENTER leaves smaller
                            // than the view. For example, a 300 px tall image gets FIT_CENTER,
                            // while an 800 px image at a screen resolution value of 1080 gets
                            // CENTER_CROP.
                            apiImage.setBackgroundColor(0xfff3f3f3);
                            int screenRes = Utility.getScreenResolution(mContext);
                            // Images shorter than 400 px, or a screen resolution value of at least
                            // 1440, switch to FIT_CENTER. Otherwise the layout's CENTER_CROP is
                            // set back.
                            if (resource.getIntrinsicHeight() < 400 || screenRes >= 1440)
                                apiImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            else
                                apiImage.setScaleType(ImageView.ScaleType.CENTER_CROP);

                            // Returning false lets Glide put the drawable into apiImage itself.
                            return false;
                        }
                    })
                    .into(apiImage);
            // The photo badge shows only when the type is exactly "gallery"; this comparison is
            // case-sensitive.
            if (newsBean.getN_type().equals("gallery")) {
                photoCategoryImage.setVisibility(View.VISIBLE);
            } else {
                photoCategoryImage.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(GlobalVar.analyticTracker!=null) {
                        GlobalVar.analyticTracker.trackEvent("Tag_page", "News clicked");
                    }
                    Bundle params = new Bundle();
                    params.putString("name", "News clicked");
                    params.putString("full_text", "");
                    mFirebaseAnalytics.logEvent("Tag_page", params);
                    // pos defaults to 0 and each loop keeps the last match, so an id missing from
                    // the type list opens index 0. With storyBeans [A, C], tapping C sends POS 1.
                    int pos = 0;
                    // Gallery items send photoBeans under "TagPhotoList" and story items send
                    // storyBeans under "TagNewsList"; for any other type the tap does nothing
                    // beyond the logging.
                    if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                        String targetId = newsBean.getN_id();
                        for (int i = 0; i < photoBeans.size(); i++) {
                            if (targetId.equalsIgnoreCase(photoBeans.get(i).getN_id())) {
                                pos = i;
                            }
                        }
                        Intent intent = new Intent(mContext, PhotoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("POS", pos);
                        bundle.putString("TITLE", title);
                        bundle.putString("From", "tag");
                        bundle.putString("type", newsBean.getN_type());
                        bundle.putInt("page", mPage);
                        bundle.putString("key", tagKey);
                        bundle.putParcelableArrayList("TagPhotoList", photoBeans);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    } else if (newsBean.getN_type().equalsIgnoreCase("story")) {
                        String targetId = newsBean.getN_id();
                        for (int i = 0; i < storyBeans.size(); i++) {
                            if (targetId.equalsIgnoreCase(storyBeans.get(i).getN_id())) {
                                pos = i;
                            }
                        }
                        Intent intent = new Intent(mContext, StoryDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("POS", pos);
                        bundle.putString("TITLE", title);
                        bundle.putString("From", "tag");
                        bundle.putString("type", newsBean.getN_type());
                        bundle.putInt("page", mPage);
                        bundle.putString("key", tagKey);
                        bundle.putParcelableArrayList("TagNewsList", storyBeans);
                        intent.putExtras(bundle);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }
                }
            });
        }
    }

    /**
     * Opens a popup below the menu icon listing the keyList actions for one item through
     * ListFunctionalityAdapter. That adapter receives the item's id, type, category, image, title,
     * date and share link.
     */
    private void showPopupMenu(ImageView view, final int pos, final TagData.DataBean.NewsBean newsbean, FragmentActivity mActivity) {
        popup = new PopupWindow(mActivity);
        LayoutInflater inflater = LayoutInflater.from(mActivity);
        View layout = inflater.inflate(R.layout.popup_xml, null);
        popup.setContentView(layout);

        RecyclerView parent_recyclerView = layout.findViewById(R.id.parentRecycler);

        // Built on the first menu tap only, then reused for every later item.
        if (getKeyList() == null) {
            getList();
        }


        parent_recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        listFunctionalityAdapter = new ListFunctionalityAdapter(pos, mContext, newsbean.getN_id(), newsbean.getN_type(), newsbean.getN_pcategory_name(), newsbean.getN_large_image(), newsbean.getN_title(), newsbean.getN_updated_datetime(), newsbean.getN_share_link(), keyList);
        parent_recyclerView.setAdapter(listFunctionalityAdapter);
        parent_recyclerView.setItemAnimator(new DefaultItemAnimator());
        // Lets the action list close this popup and open the share dialog with the item's title
        // and share link through the activity's FragmentManager.
        listFunctionalityAdapter.setmListFunctionalityCallback(new ListFunctionalityCallback() {
            @Override
            public void dismiss() {
                popup.dismiss();
            }

            @Override
            public void openShare() {
                FragmentManager fm = TagRecyclerAdapter.this.mActivity.getFragmentManager();
                ShareContentDialogue.newInstance(newsbean.getN_title(), newsbean.getN_share_link()).show(fm, "");
            }
        });

        popup.setHeight(RecyclerView.LayoutParams.WRAP_CONTENT);
        // Six times the icon's width, so a 48 px icon gives a 288 px popup.
        popup.setWidth(view.getWidth() * 6);
        popup.setBackgroundDrawable(null);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // Below API 19 the popup is placed by hand: the icon's screen position plus its height
        // puts the popup's top edge at the icon's bottom. Later versions use showAsDropDown, which
        // anchors it below the icon.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            int[] location = new int[2];

            // Get the x, y location and store it in the location[] array
            // location[0] = x, location[1] = y.
            view.getLocationOnScreen(location);
            location[1] = location[1] + view.getHeight();
            popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
        } else {
            popup.showAsDropDown(view);
        }
    }

    @Override
    public int getItemCount() {
        // Counts every item in newsBeans, ads included.
        return newsBeans.size();
    }

    /**
     * Replaces the type lists and page that card taps read, so detail screens opened afterwards
     * receive the new values; the lists are stored as given.
     */
    public void setListValues(ArrayList<TagData.DataBean.NewsBean> storyBeans, ArrayList<TagData.DataBean.NewsBean> photoBeans, int mPage) {
        this.storyBeans = storyBeans;
        this.photoBeans = photoBeans;
        this.mPage = mPage;

    }
}
