/*
 * Shows an author's news items as card rows and routes taps to the matching detail screen. The
 * constructor splits non-ad items into story and gallery lists. A row tap sends the whole list of
 * its kind, plus the item's index in it, to StoryDetailActivity or PhotoDetailActivity. The row's
 * menu icon opens a PopupWindow listing actions through ListFunctionalityAdapter, whose callbacks
 * close the popup or open a share dialog. Binding a row stores that row's id in mId, which getList
 * later reads. The action list is built once and cached in keyList, and setListValues can replace
 * the story and gallery lists and the page later.
 */
package adapter;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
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

import author_detail.AuthorData;

import callback.ListFunctionalityCallback;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.PhotoDetailActivity;
import com.ralrito.cosmopolitan.activity.StoryDetailActivity;

import common.adv.ADVBaseAdapter;

import db.DBManager;

import java.util.ArrayList;
import java.util.List;

import utils.DetailFunctionalityPojo;
import utils.ShareContentDialogue;
import utils.Utility;

/**
 * The list given to the constructor goes both to the base class and to this class. Ad entries stay
 * in it and are counted by getItemCount, but are never copied into the story or gallery lists.
 */
public class AuthorRecyclerAdapter extends ADVBaseAdapter<AuthorRecyclerAdapter.ViewHolder, AuthorData.DataBean.NewsBean> {

    private final Activity mActivity;
    /**
     * Full item list, ad entries included, read by adapter position in setCustomViewHolder.
     */
    private  List<AuthorData.DataBean.NewsBean> authorNewsBeans;
    private Context mContext;
    private final RelativeLayout.LayoutParams params2;
    private PopupWindow pw;
    /**
     * Overwritten on every bind with that row's id, so it holds the id of the row bound most
     * recently; getList reads it for the bookmark lookup.
     */
    private String mId;
    /**
     * Null until the first popup opens; getList fills it once and later popups reuse the same
     * list.
     */
    private List<DetailFunctionalityPojo> keyList;
    private ListFunctionalityAdapter listFunctionalityAdapter;
    /**
     * Filled in list order by the constructor or replaced by setListValues. A row tap sends the
     * whole list of its kind as an extra, with the tapped item's index in it as POS.
     */
    private ArrayList<AuthorData.DataBean.NewsBean> storyBeans = new ArrayList<>();
    private ArrayList<AuthorData.DataBean.NewsBean> photoBeans = new ArrayList<>();
    /**
     * Sent unchanged as the "page" extra to both detail screens.
     */
    private int mInitialPage;
    public AuthorRecyclerAdapter(Activity activity, List<AuthorData.DataBean.NewsBean> authorNewsBeans, Context context,int initialPage) {
        super(authorNewsBeans);
        mActivity=activity;
        Point screenwidth = Utility.getScreenSize(context);
        this.authorNewsBeans =authorNewsBeans;
        this.mContext = context;
        int height = screenwidth.y;
        mInitialPage = initialPage;
        params2 = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height / 3);
        // Example: items [story A, ad, gallery B, Story C] give storyBeans [A, C] and photoBeans
        // [B]. The type check ignores case, items of any other type go into neither list, and a
        // non-ad item must have a non-null type.
        for (int j = 0; j<this.authorNewsBeans.size();j++) {
            AuthorData.DataBean.NewsBean bean = this.authorNewsBeans.get(j);
            if (!bean.isAdv()) {
                if (bean.getN_type().equalsIgnoreCase("story")) {
                    storyBeans.add(bean);
                } else if (bean.getN_type().equalsIgnoreCase("gallery")) {
                    photoBeans.add(bean);
                }
            }
        }
        // Static AppCompat switch affecting the whole process, letting vector drawables be loaded
        // from resources on older platform versions.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected RecyclerView.ViewHolder getCustomViewHolder(ViewGroup parent, int viewType) {
        // With no parent passed to inflate, the root's layout_width and layout_height from the XML
        // are not applied to the row view.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.card_row, null);
        return new ViewHolder(v);
    }

    @Override
    protected void setCustomViewHolder(RecyclerView.ViewHolder holder, int position) {
        ViewHolder viewHolder=(ViewHolder) holder;
        // The menu listener captures the bind-time position and reads the item from
        // authorNewsBeans again when clicked.
        viewHolder.setBindViewHolder(authorNewsBeans.get(position));
        viewHolder.menu_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPopupMenu(viewHolder.menu_icon,position,authorNewsBeans.get(position),mActivity);
            }
        });
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private TextView  authorName,textTitle, textDate;
        private TextView newsTitle,newsDescription;
        private ImageView apiImage, menu_icon, photoCategoryImage;

        ViewHolder(View view) {
            super(view);
            textTitle = view.findViewById(R.id.txt_title);
            textDate = view.findViewById(R.id.txt_date);
            menu_icon = view.findViewById(R.id.menu_icon);
            newsTitle = view.findViewById(R.id.news_title);
            authorName = view.findViewById(R.id.author_name);
            newsDescription = view.findViewById(R.id.news_description);
            apiImage = view.findViewById(R.id.api_image);
            photoCategoryImage= view.findViewById(R.id.img_category_photo);
        }
        /**
         * The placeholder background is set first so a recycled row does not keep the previous
         * item's look while Glide loads. Html.fromHtml renders markup and entities in the text
         * fields.
         */
        public void setBindViewHolder(AuthorData.DataBean.NewsBean authorNewsBean){
            apiImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cosmo_small_placeholder));
            textTitle.setText(Html.fromHtml(authorNewsBean.getN_pcategory_name()));
            textDate.setText(Html.fromHtml(authorNewsBean.getN_updated_datetime()));
            newsTitle.setText(Html.fromHtml(authorNewsBean.getN_title()));
            // getN_author() must be non-null here. The name view is shown only when the name is
            // not empty, and hidden otherwise so a recycled row drops the previous name.
            if(!TextUtils.isEmpty(authorNewsBean.getN_author().getAuthor_name())) {
                authorName.setVisibility(View.VISIBLE);
                authorName.setText(Html.fromHtml(authorNewsBean.getN_author().getAuthor_name()));
            } else {
                authorName.setVisibility(View.GONE);
            }
            mId = authorNewsBean.getN_id();

            newsDescription.setText(Html.fromHtml(authorNewsBean.getN_short_desc()));
            // Both listener callbacks return false, so Glide still puts the error or loaded
            // drawable into apiImage after the callback runs.
            Glide.with(mContext).load(authorNewsBean.getN_extralarge_image()).listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            apiImage.setBackground(ContextCompat.getDrawable(mContext, R.drawable.cosmo_small_placeholder));
                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            // Once the image loads, the placeholder background is replaced by a
                            // plain color behind it.
                            apiImage.setBackgroundColor(0xfff3f3f3);
                            int screenRes = Utility.getScreenResolution(mContext);
                            // FIT_CENTER shows the whole image. It is used when the image is under
                            // 400 px tall, or when the screen resolution value is 1440 or more.
                            // Otherwise the layout's CENTER_CROP is set back for a recycled row.
                            if(resource.getIntrinsicHeight()<400 || screenRes>=1440) {
                                apiImage.setScaleType(ImageView.ScaleType.FIT_CENTER);
                            } else {
                                apiImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
                            }
                          return false;
                        }
            }).into(apiImage);
            // The gallery badge is set both ways so a recycled row never keeps the previous item's
            // badge.
            if (authorNewsBean.getN_type().equalsIgnoreCase("gallery")) {
                photoCategoryImage.setVisibility(View.VISIBLE);
            } else {
                photoCategoryImage.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (authorNewsBean.getN_type().equalsIgnoreCase("gallery")) {
                        String id = authorNewsBean.getN_id();
                        // POS is the index of the last entry whose id matches, ignoring case.
                        // Example: photoBeans ids [g1, g2, g3] and a tap on g2 give POS 1. If the
                        // id is not found, POS stays 0.
                        int i = 0;
                        for (int j = 0; j < photoBeans.size(); j++) {
                            if (id.equalsIgnoreCase(photoBeans.get(j).getN_id())) {
                                i = j;
                            }
                        }
                        Intent mIntent = new Intent(mContext, PhotoDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putInt("POS", i);
                        mBundle.putString("type", authorNewsBean.getN_type());
                        mBundle.putString("TITLE", authorNewsBean.getN_title());
                        mBundle.putString("From", "author");
                        mBundle.putInt("page",mInitialPage);
                        // putParcelableArrayList needs NewsBean to be Parcelable, so the whole
                        // gallery list is sent with the intent.
                        mBundle.putParcelableArrayList("AuthorPhotoList", photoBeans);
                        mIntent.putExtras(mBundle);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(mIntent);

                    } else if (authorNewsBean.getN_type().equalsIgnoreCase("story")) {
                        String id = authorNewsBean.getN_id();
                        int i = 0;
                        for (int j = 0; j < storyBeans.size(); j++) {
                            if (id.equalsIgnoreCase(storyBeans.get(j).getN_id())) {
                                i = j;
                            }
                        }
                        Intent mIntent = new Intent(mContext, StoryDetailActivity.class);
                        Bundle mBundle = new Bundle();
                        mBundle.putString("type", authorNewsBean.getN_type());
                        mBundle.putInt("POS", i);
                        mBundle.putString("TITLE", authorNewsBean.getN_title());
                        mBundle.putString("From", "author");
                        mBundle.putInt("page",mInitialPage);
                        mBundle.putParcelableArrayList("AuthorNewsList", storyBeans);
                        mIntent.putExtras(mBundle);
                        mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        mActivity.startActivity(mIntent);
                    }

                }
            });
        }
    }
    /**
     * Builds four entries in fixed order: comments, bookmark, offline, share. The loop and switch
     * only set that order, and the result is stored through setKeyList.
     */
    private void getList() {
        List<DetailFunctionalityPojo> detailFunctionalityPojos = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            DetailFunctionalityPojo detailFunctionalityPojo = new DetailFunctionalityPojo();
            switch (i) {
                case 0:
                    detailFunctionalityPojo.setType("comments");
                    detailFunctionalityPojo.setTitle("Comments");
                    detailFunctionalityPojos.add(detailFunctionalityPojo);
                    break;

                case 1:
                    // The flag is true when getOldStoryList(mId) returns null and false otherwise.
                    // The title is "Bookmark" in both cases, and mId is whatever row was bound
                    // last.
                    if (DBManager.getInstance(mActivity).getOldStoryList(mId) == null) {
                        detailFunctionalityPojo.setBookMarked(true);
                        detailFunctionalityPojo.setTitle("Bookmark");
                    } else {
                        detailFunctionalityPojo.setBookMarked(false);
                        detailFunctionalityPojo.setTitle("Bookmark");
                    }
                    detailFunctionalityPojo.setType("bookmark");
                    detailFunctionalityPojos.add(detailFunctionalityPojo);
                    break;
                case 2:
                    detailFunctionalityPojo.setTitle("Offline Story");
                    detailFunctionalityPojo.setType("offline");
                    detailFunctionalityPojos.add(detailFunctionalityPojo);
                    break;
                case 3:
                    detailFunctionalityPojo.setTitle("Share");
                    // Only the share entry gets the "regular" zoom value.
                    detailFunctionalityPojo.setmZoomValue("regular");
                    detailFunctionalityPojo.setType("share");
                    detailFunctionalityPojos.add(detailFunctionalityPojo);
                    break;
            }
        }

        setKeyList(detailFunctionalityPojos);
    }


    private List<DetailFunctionalityPojo> getKeyList() {
        return keyList;
    }

    private void setKeyList(List<DetailFunctionalityPojo> keyList) {
        this.keyList = keyList;
    }

    /**
     * Each call makes a new PopupWindow and replaces pw, so the dismiss callback closes the popup
     * opened most recently.
     */
    private void showPopupMenu(ImageView anchor, final int position, final AuthorData.DataBean.NewsBean newsBean, final Activity activity) {
        pw = new PopupWindow(activity);
        LayoutInflater inflater = LayoutInflater.from(activity);
        View view = inflater.inflate(R.layout.popup_xml, null);
        pw.setContentView(view);
        RecyclerView recyclerView = view.findViewById(R.id.parentRecycler);
        // Built on the first popup only. Later popups reuse the same entries, including the
        // bookmark flag worked out then.
        if (getKeyList() == null) {
            getList();
        }
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // The tapped item's own fields are passed here, not mId, together with the shared keyList.
        listFunctionalityAdapter = new ListFunctionalityAdapter(position,mContext, newsBean.getN_id(), newsBean.getN_type(), newsBean.getN_pcategory_name(),
                newsBean.getN_large_image(), newsBean.getN_title(), newsBean.getN_updated_datetime(), newsBean.getN_share_link(), keyList);
        recyclerView.setAdapter(listFunctionalityAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        listFunctionalityAdapter.setmListFunctionalityCallback(new ListFunctionalityCallback() {
            @Override
            public void dismiss() {
                pw.dismiss();
            }

            @Override
            public void openShare() {
                // openShare uses the activity's framework FragmentManager, not the support one, to
                // show the dialog with the item's title and share link.
                FragmentManager fm = mActivity.getFragmentManager();
                ShareContentDialogue shareContentDialogue = ShareContentDialogue.newInstance(newsBean.getN_title(), newsBean.getN_share_link());
                shareContentDialogue.show(fm, "");
            }
        });

        // Set content width and height
        pw.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // Example: a 48 px wide icon gives a 288 px wide popup. The width is read when the icon is
        // tapped, so the icon has already been laid out.
        pw.setWidth(anchor.getWidth() * 6);
        // Closes the popup window when touch outside of it - when looses focus
        pw.setBackgroundDrawable(null);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // Show anchored to button
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            pw.showAsDropDown(anchor);
        } else {
            // Below KitKat the spot under the icon is worked out by hand. Example: icon at screen
            // (600, 300) and 48 px tall puts the popup's top-left at (600, 348).
            int[] location = new int[2];
            anchor.getLocationOnScreen(location);
            location[1] += anchor.getHeight();
            pw.showAtLocation(anchor, Gravity.NO_GRAVITY, location[0], location[1]);

        }
    }

/**
 * To return number of items in the list for each view holder.
 * **/

    @Override
    public int getItemCount() {
        // Counts every entry, ad entries included.
        return authorNewsBeans.size();
    }

    /**
     * Replaces the lists by reference without rebuilding them from authorNewsBeans and without
     * notifying the view. Only later taps, through the POS lookup and the extras, see the change.
     */
    public void setListValues(ArrayList<AuthorData.DataBean.NewsBean> storyBeans, ArrayList<AuthorData.DataBean.NewsBean> photoBeans, int mInitialPage) {
        this.storyBeans = storyBeans;
        this.photoBeans = photoBeans;
        this.mInitialPage = mInitialPage;
    }
}
