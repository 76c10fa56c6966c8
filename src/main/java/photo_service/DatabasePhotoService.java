/*
 * Saves a story and its photos for offline reading. Each incoming intent carries a story's extras.
 * onHandleIntent keeps the intent by story id and asks the presenter to fetch that story's photo
 * content. When the presenter calls setPhotoContent, the service starts one SavePhotoAsync for the
 * story row and one SaveArticleAsync per photo. Each task downloads and JPEG-compresses its image
 * in doInBackground and inserts its row in onPostExecute, on the main thread. The presenter must
 * exist before any intent is handled, so it is built in onCreate.
 */
package photo_service;

import DBdownload.DBDownloadManager;
import DBdownload.OFFLINE;

import OfflinePhoto.OfflinePhotoManager;
import OfflinePhoto.PHOTODESC;

import android.app.IntentService;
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
import java.util.List;
import java.util.Map;

import photo_detail.PhotoData;

import utils.Utility;

public class DatabasePhotoService extends IntentService implements ServicePhotoView {
    public static final String TAG = "DatabasePhotoService";
    private ServicePhotoPresenter servicePhotoPresenter;
    private View myview;
    /**
     * Overwritten from intent extras in onHandleIntent; a missing extra replaces the "" default
     * with null. The saves read their own intent's extras, kept in intents.
     */
    private String mId = "";
    private String mType = "";
    private String mCategoryName = "";
    private String mImageUrl = "";
    private String mDate = "";
    private String mTitle = "";
    private String mShareLink = "";
    /**
     * These hold the current loop step's photo fields in setPhotoContent and are read by the
     * SaveArticleAsync constructor, so each task must be created right after they are set.
     */
    private String offline_imageUrl = "";
    private String offline_title = "";
    private String offline_desc = "";
    /**
     * One OFFLINE object is shared by every SavePhotoAsync; each onPostExecute refills all its
     * fields before inserting it.
     */
    private OFFLINE download = new OFFLINE();
    List<PhotoData.DataBean.PhotoBean> photo ;
    // Each intent by its story id, until that story arrives; the fetch ends on the main thread.
    private final Map<String, Intent> intents = Collections.synchronizedMap(new HashMap<>());

    public DatabasePhotoService() {
        super(TAG);
    }

    @Override
    public void onCreate() {
        // Built before super.onCreate, which starts the IntentService worker thread, so
        // onHandleIntent finds the presenter already set.
        servicePhotoPresenter = new ServicePhotoPresenterImpl(this);
        super.onCreate();
    }

 /**
  * This callback and the next three do nothing, so a failed fetch saves nothing and leaves its
  * intent in intents.
  */
 @Override
    public void callAfterApi(CommonResponse response) {

    }

    @Override
    public void displayProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public void displayError(String message) {

    }

    @Override
    public void setPhotoContent(PhotoData photoData) {
        // The story row is saved once from the cover image URL of the intent that asked for this
        // story. With an empty photo list, only this row is written.
        Intent intent = intents.remove(photoData.getData().getId());
        new SavePhotoAsync(intent).execute();
        photo = photoData.getData().getPhoto();
        // Example: a story with three photos gives one story row and three photo rows, all under
        // the intent's id extra.
        for(int i=0;i<photo.size();i++){
            offline_imageUrl = photo.get(i).getP_image();
            offline_title = photo.get(i).getP_title();
            offline_desc = photo.get(i).getP_description();
            // The id comes from the story's own intent, not mId, which a later intent may already
            // have overwritten.
            new SaveArticleAsync(intent.getStringExtra("id"), offline_imageUrl).execute();
        }
    }

    public class SavePhotoAsync extends AsyncTask<Void, Void, String> {
        private String intId, image_url;
        private byte[] image;
        // The story's extras, kept by the task: a later intent overwrites the service's fields
        private Intent intent;

        public SavePhotoAsync(Intent intent) {
            this.intId = intent.getStringExtra("id");
            image = null;
            this.image_url = intent.getStringExtra("imageurl");
            this.intent = intent;
        }

        @Override
        protected String doInBackground(Void... voids) {
            // With a null or empty URL, image stays null and the row is saved without image bytes.
            if (!TextUtils.isEmpty(image_url)) {
                // Downloads the cover and re-encodes it as JPEG at quality 50; the stored bytes
                // are taken from os.
                Bitmap bmp = Utility.getBitmapFromURL(image_url);
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                bmp.compress(Bitmap.CompressFormat.JPEG, 50, os);
                byte[] byteImage = os.toByteArray();
                Bitmap bitmap = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
                ByteArrayOutputStream stream = new ByteArrayOutputStream();
                bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                image = os.toByteArray();
            }
            return "success";
        }

        @Override
        protected void onPostExecute(String isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                // Runs on the main thread, so the shared download object is filled and inserted by
                // one task at a time; any exception is printed and no toast is shown.
                download.setStory_id(intId);
                download.setType(intent.getStringExtra("type"));
                download.setCategoryname(intent.getStringExtra("categoryname"));
                download.setImage_url(image_url);
                download.setTitle(intent.getStringExtra("title"));
                download.setDate(intent.getStringExtra("date"));
                // Author, HTML description and caption are not in the intent, so they are saved as
                // empty strings.
                download.setAuthor_name("");
                download.setDesc_withhtml("");
                download.setImage_caption("");
                download.setShare_link(intent.getStringExtra("share_link"));
                download.setImage(image);

                DBDownloadManager.getInstance(getApplicationContext()).insertStory(download);
                showToast("Saved");

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public class SaveArticleAsync extends AsyncTask<Void, Void, String> {
        private String intId, image_url;
        private byte[] image;
        // Photo details captured when the task is created, before the loop moves on
        private String title, desc;
        public SaveArticleAsync(String intId, String imageUrl) {
            this.intId = intId;
            image = null;
            this.image_url = imageUrl;
            this.title = offline_title;
            this.desc = offline_desc;
        }
        @Override
        protected String doInBackground(Void... voids) {
            // A failed download returns "fail", which onPostExecute does not check, so the row is
            // still inserted with whatever image holds at that point.
            try {
                if (!TextUtils.isEmpty(image_url)) {
                    // image is first set from urlToImageBLOB, then replaced by the JPEG bytes at
                    // quality 50 once the bitmap is re-encoded.
                    image = Utility.urlToImageBLOB(image_url);
                    Bitmap bmp = Utility.getBitmapFromURL(image_url);
                    ByteArrayOutputStream os = new ByteArrayOutputStream();
                    bmp.compress(Bitmap.CompressFormat.JPEG, 50, os);
                    byte[] byteImage = os.toByteArray();
                    Bitmap bitmap = BitmapFactory.decodeByteArray(byteImage, 0, byteImage.length);
                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 50, stream);
                    image = os.toByteArray();
                }
                return "success";
            } catch (IOException e) {
                e.printStackTrace();
                return "fail";
            }
        }
        @Override
        protected void onPostExecute(String isSuccess) {
            super.onPostExecute(isSuccess);
            try {
                // A fresh PHOTODESC per task, so the photo rows of one story do not share an
                // object before insert.
                PHOTODESC download = new PHOTODESC();
                download.setStory_id(intId);
                download.setPhoto_title(title);
                download.setPhoto_desc(desc);
                download.setImage_url(image_url);
                download.setOffline_image(image);

                OfflinePhotoManager.getInstance(getApplicationContext()).insertStory(download);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Inflates the custom toast layout, sets its text and hands the view to Utility.ToastMessage;
     * it is called from onPostExecute, on the main thread.
     */
    private void showToast(String toastMessage) {
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        myview = inflater.inflate(com.ralrito.cosmopolitan.R.layout.toast, null);
        TextView text = myview.findViewById(R.id.text);
        text.setText(toastMessage);
        utils.Utility.ToastMessage(getApplicationContext(), myview);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Runs on the IntentService worker thread, one intent at a time.
        mId = intent.getStringExtra("id");
        mType = intent.getStringExtra("type");
        mCategoryName = intent.getStringExtra("categoryname");
        mImageUrl = intent.getStringExtra("imageurl");
        mDate = intent.getStringExtra("date");
        mTitle = intent.getStringExtra("title");
        mShareLink = intent.getStringExtra("share_link");
        // Stored under its id before the fetch, so setPhotoContent can find the story's extras; a
        // second intent with the same id replaces the first.
        intents.put(mId, intent);

        servicePhotoPresenter.getPhotoContent(mId);
    }

}
