/*
 * Binds category news cards for a RecyclerView and opens detail screens from them. The constructor
 * splits the incoming items into story and gallery lists. A row tap finds the tapped item's index
 * in the matching list and passes that whole list, the index, the screen title and the starting
 * page to the story or photo detail activity. The menu icon opens a popup whose actions come from
 * a four-entry key list, built on first use and then reused, and handed to a
 * ListFunctionalityAdapter with the tapped item's fields. Row and menu-icon taps are also logged
 * to Firebase Analytics.
 */
package adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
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

import categories.CategoryData;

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

import java.util.ArrayList;
import java.util.List;

import utils.DetailFunctionalityPojo;
import utils.GlobalVar;
import utils.Utility;

public class CategoryAdapter extends ADVBaseAdapter<CategoryAdapter.ViewHolder, CategoryData.DataBean.NewsBean> {
    /**
     * Non-ad items split by n_type. The detail screens page through these lists, not the bound
     * list, and setListValues can replace them.
     */
    private ArrayList<CategoryData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private ArrayList<CategoryData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    private FragmentActivity mActivity;
    private Context mContext;
    /**
     * Page value received at construction and forwarded unchanged to both detail activities under
     * the "page" key.
     */
    private final int initialPage;
    private PopupWindow popup;
    private ListFunctionalityAdapter mListFunctionalityAdapter;
    /**
     * Popup action entries, null until the first popup builds them and then kept for the adapter's
     * lifetime.
     */
    private List<DetailFunctionalityPojo> keyList;
    /**
     * Id of the item most recently bound by setBindViewHolder, read by getList when it sets up the
     * bookmark entry.
     */
    private String mId;
    private FirebaseAnalytics mFirebaseAnalytics;
    private final String title;
    private final RelativeLayout.LayoutParams params2;
    private List<CategoryData.DataBean.NewsBean> newsBeans;

    /**
     * mContext must be non-null because the screen size is read from it first. mPosition becomes
     * initialPage, and the Firebase instance is created only when activity is non-null.
     */
    public CategoryAdapter(FragmentActivity activity,
                           List<CategoryData.DataBean.NewsBean> result,
                           String title, Context mContext, int mPosition) {
        super(result);
        Point p = Utility.getScreenSize(mContext);
        mActivity = activity;
        this.mContext = mContext;
        this.title = title;
        this.newsBeans = result;
        initialPage = mPosition;

        int height = p.y;

        if (activity != null) {
            mFirebaseAnalytics = FirebaseAnalytics.getInstance(activity);
        }
        params2 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                height / 3);
        // Ads are skipped, and "story" and "gallery" are matched ignoring case; any other type
        // lands in neither list. For example, items [story, ad, gallery, video] give one story and
        // one gallery.
        for (int i = 0; i < newsBeans.size(); i++) {
            CategoryData.DataBean.NewsBean newsBean = list.get(i);
            if (!newsBean.isAdv()) {
                if (newsBean.getN_type().equalsIgnoreCase("story")) {
                    storyBeans.add(newsBean);
                } else {
                    if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                        photoBeans.add(newsBean);
                    }
                }
            }
        }
        // Process-wide AppCompat switch that lets vector drawables be loaded from resources on
        // older platforms.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }


    @Override
    protected RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent, int viewType) {
        // Inflated without a parent, then wrapped in a MaterialRippleLayout so the whole card
        // shows a 200 ms grey ripple over its content. The wrapper becomes the holder's itemView,
        // and findViewById still reaches the card's children through it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row, null);
        return new ViewHolder(MaterialRippleLayout.on(view).rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .rippleDuration(200)
                .create());
    }

    /**
     * Binds the holder with the item at the same index of the list given to the constructor.
     */
    @Override
    protected void setCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        ((ViewHolder) holder).setBindViewHolder(newsBeans.get(position));
    }

    /**
     * Builds the four popup entries in fixed order: comments, bookmark, offline, share. Only the
     * bookmark entry varies, with its flag chosen by whether the database returns null for mId.
     * The result is stored through setKeyList.
     */
    private void getList() {
        List<DetailFunctionalityPojo> keyList = new ArrayList<>();
        for (int a = 0; a < 4; a++) {
            DetailFunctionalityPojo kPojo = new DetailFunctionalityPojo();
            switch (a) {
                case 0:
                    kPojo.setType("comments");
                    kPojo.setTitle("Comments");
                    keyList.add(kPojo);
                    break;
                case 1:
                    if (DBManager.getInstance(mActivity).getOldStoryList(mId) == null) {
                        kPojo.setBookMarked(true);
                        kPojo.setTitle("Bookmark");
                    } else {
                        kPojo.setBookMarked(false);
                        kPojo.setTitle("Bookmark");
                    }
                    kPojo.setType("bookmark");
                    keyList.add(kPojo);
                    break;
                case 2:
                    kPojo.setTitle("Offline Story");
                    kPojo.setType("offline");
                    keyList.add(kPojo);
                    break;
                case 3:
                    kPojo.setTitle("Share");
                    kPojo.setType("share");
                    keyList.add(kPojo);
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

    /**
     * Each call makes a fresh PopupWindow, inflates popup_xml and fills its RecyclerView with a
     * new ListFunctionalityAdapter for this item. The list's dismiss callback closes the popup.
     * Width is six times the icon width, so a 48 px icon gives a 288 px popup.
     */
    private void showPopupMenu(ImageView view, int position, final CategoryData.DataBean.NewsBean newsBean, FragmentActivity context) {
        popup = new PopupWindow(context);
        LayoutInflater layoutInflater = LayoutInflater.from(context);
        View popupView = layoutInflater.inflate(R.layout.popup_xml, null);
        popup.setContentView(popupView);
        RecyclerView menuRcView = popupView.findViewById(R.id.parentRecycler);
        // The key list is built only once, and later popups reuse the same entries.
        if (getKeyList() == null) {
            getList();
        }
        menuRcView.setLayoutManager(new LinearLayoutManager(mContext));
        mListFunctionalityAdapter = new ListFunctionalityAdapter(position, mContext, newsBean.getN_id(), newsBean.getN_type(), newsBean.getN_pcategory_name(), newsBean.getN_large_image(), newsBean.getN_title(), newsBean.getN_updated_datetime(), newsBean.getN_share_link(), keyList);
        menuRcView.setAdapter(mListFunctionalityAdapter);
        menuRcView.setItemAnimator(new DefaultItemAnimator());
        mListFunctionalityAdapter.setmListFunctionalityCallback(new ListFunctionalityCallback() {
            @Override
            public void dismiss() {
                popup.dismiss();
            }

            @Override
            public void openShare() {

            }
        });
        popup.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        popup.setWidth(view.getWidth() * 6);
        // A null background plus outside-touchable and focusable lets a tap outside the popup
        // close it.
        popup.setBackgroundDrawable(null);
        popup.setOutsideTouchable(true);
        popup.setFocusable(true);
        // On KitKat and later the popup drops below the anchor. Earlier versions place it at the
        // icon's screen position shifted down by its height, so an icon at (600, 120) that is 48
        // px tall gives (600, 168).
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            popup.showAsDropDown(view);
        } else {
            int[] location = new int[2];
            view.getLocationOnScreen(location);
            location[1] = location[1] + view.getHeight();
            popup.showAtLocation(view, Gravity.NO_GRAVITY, location[0], location[1]);
        }
    }


    /**
     * The count comes from the list given at construction, matching the index used in
     * setCustomViewHolder.
     */
    @Override
    public int getItemCount() {
        return newsBeans.size();
    }

    /**
     * Replaces only the lists passed on row taps; the rows shown and their count do not change.
     */
    public void setListValues(ArrayList<CategoryData.DataBean.NewsBean> storyBeans, ArrayList<CategoryData.DataBean.NewsBean> photoBeans) {
        this.storyBeans = storyBeans;
        this.photoBeans = photoBeans;
    }

    /**
     * Holds one card's views; binding also wires the menu icon and the row tap for that item.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView textTitle, textDate, newsTitle, authorName, newsDescription;
        private ImageView apiImage, photoCategoryImage, menuIcon;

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


        public void setBindViewHolder(final CategoryData.DataBean.NewsBean newsBean) {
            // The placeholder is set as background first so the card shows it until Glide delivers
            // the image, including when a recycled holder is rebound.
            apiImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cosmo_small_placeholder));
            textTitle.setText(Html.fromHtml((newsBean.getN_pcategory_name())));
            textDate.setText(newsBean.getN_updated_datetime());
            newsTitle.setText(Html.fromHtml(newsBean.getN_title()));
            // Shared with getList, so it always reflects whichever row was bound last.
            mId = newsBean.getN_id();
            // getN_author() must not be null. An empty name hides the author line so no bare "By "
            // appears.
            if (!TextUtils.isEmpty(newsBean.getN_author().getAuthor_name())) {
                authorName.setVisibility(View.VISIBLE);
                authorName.setText("By " + newsBean.getN_author().getAuthor_name());
            } else {
                authorName.setVisibility(View.GONE);
            }
            newsDescription.setText(Html.fromHtml(newsBean.getN_short_desc()));

            // Loads the extra-large image into apiImage. Both listener methods return false, so
            // Glide still runs its own failure handling or sets the drawable itself.
            Glide.with(mContext).load(newsBean.getN_extralarge_image())
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            apiImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cosmo_small_placeholder));

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // A light grey background replaces the placeholder behind a loaded
                            // image, filling any area the image leaves uncovered.
                            apiImage.setBackgroundColor(Color.parseColor("#f3f3f3"));
                            int width = Utility.getScreenResolution(mContext);
                            // Switches to FIT_CENTER for short images (intrinsic height under 400)
                            // or when the value read into width is 1440 or more, else back to
                            // the layout's CENTER_CROP.
                            if (resource.getIntrinsicHeight() < 400 || width >= 1440) {
                                apiImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            } else {
                                apiImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }

                            return false;
                        }
                    }).into(apiImage);
            // The camera badge shows only for items whose type is exactly "gallery".
            if (newsBean.getN_type().equals("gallery")) {
                photoCategoryImage.setVisibility(View.VISIBLE);
            } else {
                photoCategoryImage.setVisibility(View.GONE);
            }
            menuIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Logs the tap under "Category_Page" with the category name, then opens the
                    // popup at the holder's current adapter position.
                    Bundle params = new Bundle();
                    params.putString("name", "Tray Icon clicked");
                    params.putString("full_text", newsBean.getN_pcategory_name());
                    mFirebaseAnalytics.logEvent("Category_Page", params);
                    showPopupMenu(menuIcon, getAdapterPosition(), newsBean, mActivity);
                }
            });
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The optional tracker is used only when set; the Firebase logging below
                    // always runs.
                    if(GlobalVar.analyticTracker!=null) {
                        GlobalVar.analyticTracker.trackEvent("Category_Page", "News clicked", newsBean.getN_pcategory_name());
                    }
                    Bundle params = new Bundle();
                    params.putString("name", "News clicked");
                    params.putString("full_text", newsBean.getN_pcategory_name());
                    mFirebaseAnalytics.logEvent("Category_Page", params);

                    Intent intent;
                    int a;
                    // The position is the last index in the matching list whose id equals the
                    // tapped id ignoring case, or 0 if none matches. For example, ids [a, b, c]
                    // and a tapped "B" give POS 1.
                    if (newsBean.getN_type().equalsIgnoreCase("gallery")) {
                        String id = newsBean.getN_id();
                        int po = 0;
                        for (a = 0; a < photoBeans.size(); a++) {
                            if (id.equalsIgnoreCase(photoBeans.get(a).getN_id())) {
                                po = a;
                            }
                        }
                        intent = new Intent(mContext, PhotoDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("type", newsBean.getN_type());
                        bundle.putInt("POS", po);
                        bundle.putString("TITLE", title);
                        bundle.putString("From", "category");
                        bundle.putInt("page", initialPage);
                        // The whole photo list travels as a parcelable extra so the detail screen
                        // can page across galleries, starting at POS.
                        bundle.putParcelableArrayList("PhotoList", photoBeans);
                        intent.putExtras(bundle);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    } else {
                        String id = newsBean.getN_id();
                        int po = 0;
                        for (a = 0; a < storyBeans.size(); a++) {
                            if (id.equalsIgnoreCase(storyBeans.get(a).getN_id())) {
                                po = a;
                            }
                        }
                        intent = new Intent(mContext, StoryDetailActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("POS", po);
                        bundle.putString("TITLE", title);
                        bundle.putString("From", "category");
                        bundle.putString("type", newsBean.getN_type());
                        bundle.putInt("page", initialPage);
                        // Mirrors the gallery branch, but sends the story list under "NewsList" to
                        // the story screen.
                        bundle.putParcelableArrayList("NewsList", storyBeans);
                        intent.putExtras(bundle);

                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(intent);
                    }

                }
            });
        }
    }


}
