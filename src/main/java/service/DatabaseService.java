/*
 * Saves a story for offline reading for each intent the service receives. onHandleIntent stores
 * the intent under its story id and asks the presenter to fetch that story's content. The
 * presenter's model calls back into setStoryContent, which copies the description, author name,
 * share link and caption into fields and starts a SaveArticleAsync for the matching intent. That
 * task turns imageUrl into JPEG bytes through Utility helpers off the main thread. In
 * onPostExecute it fills the shared OFFLINE object, inserts it through DBDownloadManager and shows
 * a "Saved" toast.
 */
package service;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.ralrito.cosmopolitan.R;

import common.CommonResponse;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import story_detail.StoryData;

import utils.Utility;

/**
 * Service to allow for instant Saving.
 */

public class DatabaseService extends IntentService implements ServiceView {

    /**
     * The fields below hold the extras of the intent being handled. onHandleIntent overwrites
     * them, so each SaveArticleAsync takes its own story's extras from intents and copies the
     * story's fields when it is created.
     */
    public static final String TAG = "DatabaseService";
    private String mId = "";
    private String mType = "";
    private String mCategoryName = "";
    private String mImageUrl = "";
    private String mDate = "";
    private String mTitle = "";
    private String mDesc_withhtml = "";
    /**
     * One OFFLINE instance is shared by every save task. Each onPostExecute sets the values it
     * inserts right before calling insertStory, so values from an earlier story are replaced.
     */
    private OFFLINE download = new OFFLINE();
    private String mShareUrl;
    private String authorName;
    private String imageCaption;




    /**
     * Built in onCreate with this service as its view, so the model's results come back to
     * setStoryContent.
     */
    private ServicePresenter servicePresenter;
    // Each intent by its story id, until that story arrives; the fetch ends on the main thread.
    private final Map<String, Intent> intents = Collections.synchronizedMap(new HashMap<>());


    /**
     * IntentService uses this name for its worker thread, where onHandleIntent runs one intent at
     * a time.
     */
    public DatabaseService(){
        super(TAG);
    }


    @Override
    public void onCreate() {
        // Must exist before the first onHandleIntent call, which uses it straight away.
        servicePresenter = new ServicePresenterImpl(this);
        super.onCreate();


    }

    /**
     * Holds the most recent toast view; each showToast call replaces it.
     */
    private View myview;
    /**
     * Inflates the custom toast layout, writes the message into its text view and hands the view
     * to Utility.ToastMessage. It is called from onPostExecute, on the main thread.
     */
    private void showToast(String toastMessage) {

        LayoutInflater li = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        myview = li.inflate(com.ralrito.cosmopolitan.R.layout.toast,null);
        TextView textView = myview.findViewById(R.id.text);
        textView.setText(toastMessage);
        Utility.ToastMessage(getApplicationContext(),myview);

    }


    @Override
    protected void onHandleIntent(Intent intent) {
        mId = intent.getStringExtra("id");
        mType = intent.getStringExtra("type");
        mCategoryName = intent.getStringExtra("categoryname");
        mImageUrl = intent.getStringExtra("imageurl");
        mDate = intent.getStringExtra("date");
        mTitle = intent.getStringExtra("title");
        // The intent is stored before the fetch starts, so setStoryContent can find it by the id
        // that comes back.
        intents.put(mId, intent);
        servicePresenter.getStoryContent(mId);

    }



    /**
     * These four callbacks are left empty. Results arrive only through setStoryContent, and the
     * service shows no progress or errors.
     */
    @Override
    public void callAfterApi(CommonResponse commonResponse) {

    }

    @Override
    public void displayProgress() {

    }

    @Override
    public void displayError(String message) {


    }

    @Override
    public void hideProgress() {


    }


    public class SaveArticleAsync extends AsyncTask<Void, Void, String> {

        private String intId;
        private byte[] image;
        private String imageUrl;
        // The story's extras and fields, captured when the task is created
        private Intent intent;
        private String desc, author, shareUrl, caption;

        /**
         * Reads id and imageurl from the intent now; type, category name, title and date are read
         * from it later in onPostExecute. The intent must be non-null, so the fetched story's id
         * has to match a key stored in intents.
         */
        public SaveArticleAsync(Intent intent) {
            this.intId = intent.getStringExtra("id");
            image = null;
            this.imageUrl = intent.getStringExtra("imageurl");
            this.intent = intent;
            this.desc = mDesc_withhtml;
            this.author = authorName;
            this.shareUrl = mShareUrl;
            this.caption = imageCaption;

        }

        @Override
        protected String doInBackground(Void... params) {
            try {
                // With an empty or null imageUrl nothing is downloaded and image stays null, so
                // the story is saved without picture bytes.
                if (!TextUtils.isEmpty(imageUrl)) {
                    image = Utility.urlToImageBLOB(imageUrl);
                    Bitmap bmp = Utility.getBitmapFromURL(imageUrl);
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    // Re-encodes the bitmap as JPEG at quality 50. The bytes from this first
                    // stream are what end up in image, replacing the blob fetched above.
                    bmp.compress(Bitmap.CompressFormat.JPEG, 50, bytes);
                    byte[] byteImage = bytes.toByteArray();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    image = bytes.toByteArray();
                }

            } catch (IOException e) {
                e.printStackTrace();
                return "fail";
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String bookmarkResponse) {
            super.onPostExecute(bookmarkResponse);
            try {
                // Runs on the main thread. Type, category name, title and date come from the
                // captured intent, and the rest from the task's own fields.
                download.setStory_id(intId);
                download.setType(intent.getStringExtra("type"));
                download.setCategoryname(intent.getStringExtra("categoryname"));
                download.setImage_url(imageUrl);
                download.setTitle(intent.getStringExtra("title"));
                download.setDate(intent.getStringExtra("date"));

                 download.setAuthor_name(author);
                 download.setDesc_withhtml(desc);
                 download.setShare_link(shareUrl);
                 download.setImage_caption(caption);

                download.setImage(image);
                DBDownloadManager.getInstance(getApplicationContext()).insertStory(download);

                showToast("Saved");
            } catch (Exception e) {
                e.printStackTrace();
            }


        }

    }

    @Override
    public void setStoryContent(StoryData storyData) {

        // The SaveArticleAsync constructor below reads these four fields, so they must be set
        // before it runs.
        mDesc_withhtml = storyData.getData().getDesc_withhtml();
        authorName =storyData.getData().getAuthor().getA_title();
        mShareUrl = storyData.getData().getShare_link();
        imageCaption = storyData.getData().getImage_caption();

        // Starts a new task for each fetched story, with the intent that asked for it; an
        // AsyncTask instance can be executed only once.
        new SaveArticleAsync(intents.remove(storyData.getData().getId())).execute();

    }
}
