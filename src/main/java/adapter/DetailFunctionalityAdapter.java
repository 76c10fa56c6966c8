/*
 * Shows a list of story actions (text size, bookmark, offline save, comments) and runs the chosen
 * action when a row is tapped. Each row is picked by the type string of its
 * DetailFunctionalityPojo. The story metadata given to the constructor is copied into the shared
 * STORY for the bookmark database, or into the shared OFFLINE record for the download database.
 * Offline saving runs SaveArticleAsync, which fetches the image in the background and writes the
 * record on the UI thread. After a row's action runs, the optional callback is told to dismiss
 * and, for bookmark and offline, is given the new icon.
 */
package adapter;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import callback.DetailFunctionalityCallback;

import com.balysv.materialripple.MaterialRippleLayout;
import com.ralrito.cosmopolitan.R;
import com.ralrito.cosmopolitan.activity.CommentsActvity;

import db.DBManager;
import db.STORY;

import fragments.StoryDetailFragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;

import utils.DetailFunctionalityPojo;
import utils.Utility;

public class DetailFunctionalityAdapter extends RecyclerView.Adapter<DetailFunctionalityAdapter.ViewHolder> {

    private List<DetailFunctionalityPojo> mFuncationalityList;
    /**
     * Toast view used by showToast. It is null until onCreateViewHolder first runs, so a toast can
     * only be shown after a holder exists.
     */
    private View layout;
    /**
     * A single STORY instance, refilled before every bookmark insert and also passed to
     * deleteStory.
     */
    private STORY cosmo = new STORY();
    /**
     * A single OFFLINE instance, refilled by every SaveArticleAsync before it is inserted.
     */
    private OFFLINE download = new OFFLINE();
    private Activity mActivity;
    /**
     * Story id used as the key in both databases; the offline save also parses it as an int.
     */
    private String mId;
    private String type;
    private String title;
    private String mImageUrl;
    private String storyTitle;
    private String mShareUrl;
    private String mDate;
    private String authorName;
    private String description_web;
    private String imageCaption;
    private Fragment fragment;
    /**
     * Optional listener, null until the setter is called; every use checks it for null first.
     */
    private DetailFunctionalityCallback mDetailFunctionalityCallback;

    /**
     * Only stores references. The list is kept as given, so getItemCount and binding follow any
     * later change to it.
     */
    public DetailFunctionalityAdapter(int pageNo, FragmentActivity activity, String id, String type, String title,
                                      String imageUrl, String storyTitle, String date, String url, String description_web,
                                      String author_name, String image_caption, List<DetailFunctionalityPojo> mFuncationalityList, Fragment fragment) {
        this.mActivity = activity;
        this.mFuncationalityList = mFuncationalityList;
        this.mId = id;
        this.type = type;
        this.title = title;
        this.mImageUrl = imageUrl;
        this.storyTitle = storyTitle;
        this.mShareUrl = url;
        this.mDate = date;
        this.authorName = author_name;
        this.fragment = fragment;
        this.imageCaption = image_caption;
        this.description_web = description_web;
    }

    /**
     * May be called after construction; passing null turns off the dismiss and icon updates.
     */
    public void setmDetailFunctionalityCallback(DetailFunctionalityCallback mDetailFunctionalityCallback) {
        this.mDetailFunctionalityCallback = mDetailFunctionalityCallback;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflated with no parent, so layout params from the XML root are not applied to the row.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.custom_xml_spinner_layout, null);

        // The ripple wrapper, not the inflated view, becomes itemView, so the click listeners set
        // in onBindViewHolder sit on the wrapper.
        MaterialRippleLayout rippleLayout = MaterialRippleLayout.on(view)
                .rippleOverlay(true)
                .rippleAlpha(0.2f)
                .rippleColor(0xFF585858)
                .rippleHover(true)
                .rippleDuration(400)
                .create();

        // Re-inflated for each new holder, replacing the previous toast view; showToast always
        // uses the latest one.
        layout = LayoutInflater.from(parent.getContext()).inflate(R.layout.toast, null);

        return new ViewHolder(rippleLayout);
    }

    /**
     * Writes the message into the text view of the shared toast layout, then hands the whole
     * layout to Utility.ToastMessage for display.
     */
    private void showToast(String message) {
        TextView toast_message = layout.findViewById(R.id.text);
        toast_message.setText(message);

        Utility.ToastMessage(mActivity, layout);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        // Default label from the pojo; the bookmark and offline cases overwrite it with text that
        // depends on saved state.
        holder.img_Detail_text.setText(mFuncationalityList.get(position).getTitle());

        // A type that matches no case leaves the holder's icon and click listener as they were.
        switch (mFuncationalityList.get(position).getType()) {
            case "textsize":
                holder.img_Detail_logo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.textsize_main));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Zoom is applied only when the host fragment is a StoryDetailFragment,
                        // using this row's zoom value from the pojo.
                        if (fragment instanceof StoryDetailFragment) {
                            ((StoryDetailFragment)fragment).webViewZoom(position, mActivity,
                                    mFuncationalityList.get(position).getmZoomValue());
                        }
                        if (mDetailFunctionalityCallback != null) {
                            mDetailFunctionalityCallback.dismiss();
                        }
                    }
                });
                break;
            case "bookmark":

                // A non-null lookup of mId in DBManager means the story is already bookmarked.
                if (DBManager.getInstance(mActivity).getOldStoryList(mId) != null) {
                    holder.img_Detail_logo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.bookmarked_main));
                    holder.img_Detail_text.setText("Bookmarked");
                } else {
                    holder.img_Detail_logo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.unbookmark_main));
                    holder.img_Detail_text.setText("Bookmark");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // State is looked up again at click time rather than taken from binding,
                        // so repeated taps alternate between insert and delete.
                        if (DBManager.getInstance(mActivity).getOldStoryList(mId) == null) {

                            // Refills the shared STORY with the current story before the insert.
                            cosmo.setStory_id(mId);
                            cosmo.setType(type);
                            cosmo.setCategoryname(title);
                            cosmo.setImage_url(mImageUrl);
                            cosmo.setTitle(storyTitle);
                            cosmo.setDate(mDate);
                            cosmo.setShare_link(mShareUrl);

                            DBManager.getInstance(mActivity).insertStory(cosmo);

                            if (mDetailFunctionalityCallback != null) {
                                mDetailFunctionalityCallback.dismiss();
                                mDetailFunctionalityCallback.setBookmark(R.drawable.bookmark_selected_png);
                            }

                            holder.img_Detail_logo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.bookmarked_main));
                            holder.img_Detail_text.setText("Bookmarked");

                            showToast("Bookmark Done:)");

                        } else {

                            // Removes the bookmark by mId, whatever fields cosmo holds at that
                            // moment.
                            DBManager.getInstance(mActivity).deleteStory(cosmo, mId);

                            if (mDetailFunctionalityCallback != null) {
                                mDetailFunctionalityCallback.dismiss();
                                mDetailFunctionalityCallback.setBookmark(R.drawable.bookmark_unselected_circle);
                            }
                            holder.img_Detail_logo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.unbookmark_main));
                            holder.img_Detail_text.setText("Bookmark");
                            showToast("Removed from Bookmarked Content.");
                        }
                    }
                });
                break;
            case "offline":
                // Offline state comes from the separate DBDownloadManager store, not from the
                // bookmark database.
                if (DBDownloadManager.getInstance(mActivity).getOldStoryList(mId) != null) {
                    holder.img_Detail_logo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_story_offlined_selected));
                    holder.img_Detail_text.setText("Story Offlined");
                } else {
                    holder.img_Detail_logo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_offline_unselected));
                    holder.img_Detail_text.setText("Offline Story");
                }

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Only acts when the story is not yet stored, so tapping a row that is
                        // already offlined does nothing.
                        if (DBDownloadManager.getInstance(mActivity).getOldStoryList(mId) == null) {

                            showToast("Downloading...");

                            OfflineOperation(mActivity);

                            if (mDetailFunctionalityCallback != null) {
                                mDetailFunctionalityCallback.setOffline(R.drawable.offline_selected);
                                mDetailFunctionalityCallback.dismiss();
                            }

                            // The row shows "Story Offlined" as soon as the task starts, before
                            // the background save has finished.
                            holder.img_Detail_logo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_story_offlined_selected));
                            holder.img_Detail_text.setText("Story Offlined");
                        }
                    }
                });
                break;

            case "comments":
                holder.img_Detail_logo.setImageDrawable(mActivity.getResources().getDrawable(R.drawable.ic_comment_main));

                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Comments open only when mobile or wifi is connected; otherwise a toast
                        // is shown instead.
                        if (CheckConnectivity()) {
                            Intent i = new Intent(mActivity, CommentsActvity.class);

                            // The bundle carries the API key, host, story id, title and share URL
                            // to CommentsActvity.
                            Bundle b = new Bundle();
                            b.putString("apikey", "YOUR_COMMENTS_API_KEY");
                            b.putString("host", "magazine.example");
                            b.putString("id", mId);
                            b.putString("title", storyTitle);
                            b.putString("url", mShareUrl);
                            i.putExtras(b);

                            mActivity.startActivity(i);
                            if (mDetailFunctionalityCallback != null) {
                                mDetailFunctionalityCallback.dismiss();
                            }
                        }
                        else {
                            showToast("Check Internet Connection");
                        }
                    }
                });
                break;
        }
    }

    // Connected when either the mobile or the wifi network is up. A device without one of them
    // (a wifi-only tablet has no mobile network) has no NetworkInfo for it, which counts as down.
    private boolean CheckConnectivity() {
        ConnectivityManager connectivity = (ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo mobile = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        NetworkInfo wifi = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return (mobile != null && mobile.getState() == NetworkInfo.State.CONNECTED) ||
                (wifi != null && wifi.getState() == NetworkInfo.State.CONNECTED);
    }

    /**
     * Checks the download store again, then parses the id. For example, "1234" becomes 1234, while
     * a non-numeric id throws NumberFormatException on the UI thread.
     */
    private void OfflineOperation(Activity activity) {
        if (DBDownloadManager.getInstance(activity).getOldStoryList(mId) == null) {

            int intId = Integer.parseInt(mId);
            new SaveArticleAsync(intId, activity).execute();
        }
    }

    /**
     * doInBackground runs off the UI thread and only prepares the image bytes. onPostExecute runs
     * on the UI thread, where it writes the database record and shows the toast.
     */
    public class SaveArticleAsync extends AsyncTask<Void, Void, String> {

        private int intId;
        private Activity activity;
        private byte[] image;

        public SaveArticleAsync(int intId, Activity activity) {
            this.activity = activity;
            this.intId = intId;
            // Stays null when the image URL is empty, so the record is then stored without an
            // image.
            image = null;
        }

        @Override
        protected String doInBackground(Void... params) {

            try {

                // A null mImageUrl is not equal to "" and so also enters this branch.
                if (!"".equals(mImageUrl)) {
                    // First fills image with the BLOB returned by Utility.
                    image = Utility.urlToImageBLOB(mImageUrl);

                    Bitmap bitmap_image = Utility.getBitmapFromURL(mImageUrl);
                    ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
                    // Re-encodes the fetched bitmap as JPEG at quality 50 into
                    // byteArrayOutputStream.
                    bitmap_image.compress(Bitmap.CompressFormat.JPEG, 50, byteArrayOutputStream);
                    byte[] byteArray = byteArrayOutputStream.toByteArray();
                    Bitmap compressedBitmap = BitmapFactory.decodeByteArray(byteArray, 0, byteArray.length);
                    ByteArrayOutputStream bos = new ByteArrayOutputStream();
                    compressedBitmap.compress(Bitmap.CompressFormat.JPEG, 50, bos);
                    // Replaces the BLOB with the bytes from the first quality-50 encoding.
                    image = byteArrayOutputStream.toByteArray();
                }

                return "success";

            } catch (IOException e) {
                e.printStackTrace();
                return "fail";
            }
        }

        /**
         * Inserts the record whatever doInBackground returned, so a "fail" result still saves the
         * story, with image as described above.
         */
        @Override
        protected void onPostExecute(String s) {
            super.onPostExecute(s);

            try {
                // Uses the adapter's current field values at the moment the task finishes, not
                // values captured when it started.
                download.setStory_id(mId);
                download.setType(type);
                download.setCategoryname(title);
                download.setImage_url(mImageUrl);
                download.setTitle(storyTitle);
                download.setDate(mDate);
                download.setAuthor_name(authorName);
                download.setDesc_withhtml(description_web);
                download.setImage_caption(imageCaption);
                download.setShare_link(mShareUrl);
                download.setImage(image);

                DBDownloadManager.getInstance(activity).insertStory(download);

                showToast("Saved");


            } catch (Exception e) {
                // Any failure while filling or inserting is only printed; the "Saved" toast is
                // then skipped.
                e.printStackTrace();
            }
        }
    }

    @Override
    public int getItemCount() {
        // Row count is the list size; a null list would throw here.
        return mFuncationalityList.size();
    }

    /**
     * Looks up the icon and label by id inside the ripple-wrapped row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        private ImageView img_Detail_logo;
        private TextView img_Detail_text;

        public ViewHolder(View itemView) {
            super(itemView);

            img_Detail_logo = itemView.findViewById(R.id.image);
            img_Detail_text = itemView.findViewById(R.id.title);

        }
    }
}
