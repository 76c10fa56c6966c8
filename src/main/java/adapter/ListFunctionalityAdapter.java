/*
 * Renders a menu of actions for one article, whose id, type, category, image, title, date and
 * share link are all fixed at construction and shared by every row. Each row's type string picks
 * its icon, its label and what a click does: share opens a dialog, comments starts the comments
 * screen, bookmark toggles a row in the DBManager store, and offline starts a download service.
 * The bookmark and offline rows ask their database singletons for the current state both when
 * bound and again when clicked. After most actions the optional callback's dismiss is called, so
 * the host can close the menu.
 */
package adapter;

import DBdownload.DBDownloadManager;

import android.app.Activity;
import android.app.FragmentManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import callback.ListFunctionalityCallback;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.CommentsActvity;

import db.DBManager;
import db.STORY;

import java.util.List;

import photo_service.DatabasePhotoService;

import service.DatabaseService;

import utils.DetailFunctionalityPojo;
import utils.ShareContentDialogue;
import utils.Utility;

/**
 * Each row's layout is wrapped in a ripple container, and that container becomes the holder's
 * itemView, which is the view given the click listeners.
 */
public class ListFunctionalityAdapter extends RecyclerView.Adapter<ListFunctionalityAdapter.ViewHolder> {
    private List<DetailFunctionalityPojo> mFuncationalityList;
    private Context context;
    /**
     * A single STORY object, reused by every bookmark click. Its fields are set only in the insert
     * branch, and the same object is then handed to deleteStory together with mId.
     */
    private STORY cosmo = new STORY();

    /**
     * The toast view that showToast fills. It is replaced by a fresh inflation each time
     * onCreateViewHolder runs, so it exists once any row has been created, which must happen
     * before a click is possible.
     */
    private View layout;
    private String mTitle, mId, mType, mCategoryName, mImageUrl, mDate, mShare_link;

    private ListFunctionalityCallback mListFunctionalityCallback;

    /**
     * The callback may stay null; every use below checks for null first.
     */
    public void setmListFunctionalityCallback(ListFunctionalityCallback mListFunctionalityCallback) {
        this.mListFunctionalityCallback = mListFunctionalityCallback;
    }


    /**
     * The list is stored by reference, so getItemCount reflects any later change the caller makes
     * to it. None of the string fields is checked for null here.
     */
    public ListFunctionalityAdapter(int position, Context c, String id, String type, String categoryname, String imageurl, String title,
                                    String date, String shareLink, List<DetailFunctionalityPojo> functionalityList) {
        this.context = c;
        mId = id;
        mType = type;
        mCategoryName = categoryname;
        mImageUrl = imageurl;
        mDate = date;
        mTitle = title;
        mShare_link = shareLink;
        this.mFuncationalityList = functionalityList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_xml_spinner_layout, null);
        layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast, null);

        // Because the ViewHolder searches this wrapper with findViewById, which walks descendants,
        // the title and image inside the inflated layout are still found.
        return new ViewHolder(MaterialRippleLayout.on(v)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .rippleDuration(400)
                .create());
    }

    /**
     * Sets the message on the view inside the shared toast layout, then hands the whole layout to
     * Utility.ToastMessage for display.
     */
    private void showToast(String msg) {
        TextView textView = layout.findViewById(R.id.text);
        textView.setText(msg);
        Utility.ToastMessage(context, layout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // The row's title comes from the list item, but the bookmark and offline cases overwrite
        // it with a label that shows their state.
        holder.img_Detail_text.setText(mFuncationalityList.get(position).getTitle());
        // A type that matches no case sets only the title, so a recycled holder keeps the icon and
        // click listener it had before.
        switch (mFuncationalityList.get(position).getType()) {
            case "share":
                holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.share_main));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Sharing needs both a title and a link; if either is empty, the click
                            // does nothing.
                            if (!TextUtils.isEmpty(mTitle) && !TextUtils.isEmpty(mShare_link)) {
                                // The cast needs the context to be an Activity; if it isn't, the
                                // ClassCastException lands in the catch below.
                                FragmentManager fragmentManager = ((Activity) context).getFragmentManager();
                                ShareContentDialogue mShareContentDialogue = ShareContentDialogue.newInstance(mTitle, mShare_link);
                                mShareContentDialogue.show(fragmentManager, "");

                                if (mListFunctionalityCallback != null) {
                                    mListFunctionalityCallback.dismiss();
                                }

                            }
                        } catch (Exception e) {
                            // Any failure while casting, creating or showing the dialog falls back
                            // to the callback's openShare.
                            if (mListFunctionalityCallback != null) {
                                mListFunctionalityCallback.openShare();
                            }
                            e.printStackTrace();
                        }

                    }
                });
                break;
            case "comments":
                holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_comment_main));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(context, CommentsActvity.class);
                        // FLAG_ACTIVITY_NEW_TASK lets startActivity succeed even when context is
                        // not an Activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Besides the article's id, title and share link, the extras carry fixed
                        // apikey and host values.
                        Bundle bundle = new Bundle();
                        bundle.putString("apikey", "YOUR_API_KEY");
                        bundle.putString("host", "news-site.example");
                        bundle.putString("id", mId);
                        bundle.putString("title", mTitle);
                        bundle.putString("url", mShare_link);
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                        if (mListFunctionalityCallback != null) {
                            mListFunctionalityCallback.dismiss();
                        }
                    }
                });
                break;
            case "bookmark":
                // A non-null result for mId means the story is already bookmarked. The check runs
                // on every bind, so the label follows the database.
                if (DBManager.getInstance(context).getOldStoryList(mId) != null) {
                    holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmarked_main));
                    holder.img_Detail_text.setText("Bookmarked");
                } else {
                    holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.unbookmark_main));
                    holder.img_Detail_text.setText("Bookmark");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The database is checked again on click, so the toggle follows the stored
                        // state rather than the label shown, which could be stale.
                        if (DBManager.getInstance(context).getOldStoryList(mId) == null) {
                            cosmo.setStory_id(mId);
                            cosmo.setType(mType);
                            cosmo.setCategoryname(mCategoryName);
                            cosmo.setImage_url(mImageUrl);
                            cosmo.setTitle(mTitle);
                            cosmo.setDate(mDate);
                            cosmo.setShare_link(mShare_link);
                            DBManager.getInstance(context).insertStory(cosmo);
                            // The holder's views are updated directly instead of notifying the
                            // adapter, so the row changes without a rebind.
                            holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.bookmarked_main));
                            if (mListFunctionalityCallback != null) {
                                mListFunctionalityCallback.dismiss();
                            }
                            holder.img_Detail_text.setText("Bookmarked");

                            showToast("Bookmark Done:)");
                        } else {
                            // Removes the bookmark by mId; cosmo is passed as well, with whatever
                            // fields it last held.
                            DBManager.getInstance(context).deleteStory(cosmo, mId);
                            holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.unbookmark_main));
                            holder.img_Detail_text.setText("Bookmark");
                            if (mListFunctionalityCallback != null) {
                                mListFunctionalityCallback.dismiss();
                            }
                            showToast("Removed from Bookmarked Content.");
                        }
                    }
                });
                break;
            case "offline":
                // Offline state is read from the separate download database, not from the bookmark
                // store.
                if (DBDownloadManager.getInstance(context).getOldStoryList(mId) != null) {
                    holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_story_offlined_selected));
                    holder.img_Detail_text.setText("Story Offlined");
                } else {
                    holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_offline_unselected));
                    holder.img_Detail_text.setText("Offline Story");
                }
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Acts only when the story is not yet stored. A click on an already
                        // offlined row does nothing, since there is no remove path.
                        if (DBDownloadManager.getInstance(context).getOldStoryList(mId) == null) {
                            // The toast appears before the type is checked, so a type other than
                            // story or gallery shows "Downloading..." and then does nothing more.
                            showToast("Downloading...");
                            if (mType != null && mType.equalsIgnoreCase("story")) {
                                // Story downloads go to DatabaseService with six extras and no
                                // share link. The gallery branch below adds share_link for
                                // DatabasePhotoService.
                                Intent intent = new Intent(context, DatabaseService.class);
                                intent.putExtra("id", mId);
                                intent.putExtra("type", mType);
                                intent.putExtra("categoryname", mCategoryName);
                                intent.putExtra("imageurl", mImageUrl);
                                intent.putExtra("date", mDate);
                                intent.putExtra("title", mTitle);
                                context.startService(intent);
                                // The offlined icon is set as soon as the service is started, not
                                // when the download finishes.
                                holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_story_offlined_selected));
                                holder.img_Detail_text.setText("Story Offlined");
                                if (mListFunctionalityCallback != null) {
                                    mListFunctionalityCallback.dismiss();
                                }
                            } else if (mType != null && mType.equalsIgnoreCase("gallery")) {
                                Intent intent = new Intent(context, DatabasePhotoService.class);
                                intent.putExtra("id", mId);
                                intent.putExtra("type", mType);
                                intent.putExtra("categoryname", mCategoryName);
                                intent.putExtra("imageurl", mImageUrl);
                                intent.putExtra("date", mDate);
                                intent.putExtra("title", mTitle);
                                intent.putExtra("share_link", mShare_link);
                                context.startService(intent);
                                holder.img_Detail_logo.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_story_offlined_selected));
                                holder.img_Detail_text.setText("Story Offlined");

                                if (mListFunctionalityCallback != null) {
                                    mListFunctionalityCallback.dismiss();
                                }

                            }
                        }
                    }
                });

                break;
        }


    }

    @Override
    public int getItemCount() {
        return mFuncationalityList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView img_Detail_text;
        private ImageView img_Detail_logo;


        public ViewHolder(View itemView) {
            super(itemView);
            img_Detail_text = itemView.findViewById(R.id.title);

            img_Detail_logo = itemView.findViewById(R.id.image);

        }
    }

}
