/*
 * Maps one stored gallery photo between a database cursor row and ContentValues, so
 * OfflinePhotoManager can read and write it through TableManager. The cursor constructor and
 * toValues use the same five column names. A column renamed in one must be renamed in the other,
 * or a saved photo can no longer be read back.
 */
package OfflinePhoto;

import android.content.ContentValues;
import android.database.Cursor;

import db.TableManager;

/**
 * One photo of a gallery saved for offline reading: one row of table PHOTODESC, tied to the
 * gallery's OFFLINE row by story_id. The image is stored as JPEG bytes.
 */
public class PHOTODESC implements TableManager.Row {

    /**
     * Ties the photo to its gallery; OfflinePhotoManager.getPhotoList selects rows by this value.
     */
    private String story_id;
    private String photo_title;
    private String photo_desc;
    private String image_url;
    private byte[] offline_image;

    public PHOTODESC() {
    }

    /**
     * Reads the cursor's current row of table PHOTODESC.
     */
    public PHOTODESC(Cursor cursor) {
        // getColumnIndexOrThrow throws IllegalArgumentException when the cursor lacks the column,
        // so any query feeding this constructor must select all five columns.
        story_id = cursor.getString(cursor.getColumnIndexOrThrow("story_id"));
        photo_title = cursor.getString(cursor.getColumnIndexOrThrow("photo_title"));
        photo_desc = cursor.getString(cursor.getColumnIndexOrThrow("photo_desc"));
        image_url = cursor.getString(cursor.getColumnIndexOrThrow("image_url"));
        offline_image = cursor.getBlob(cursor.getColumnIndexOrThrow("offline_image"));
    }

    @Override
    public ContentValues toValues() {
        // Only the five columns are put, with no key for the row itself, so several photos can
        // share one story_id.
        ContentValues values = new ContentValues();
        values.put("story_id", story_id);
        values.put("photo_title", photo_title);
        values.put("photo_desc", photo_desc);
        values.put("image_url", image_url);
        values.put("offline_image", offline_image);
        return values;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getPhoto_title() {
        return photo_title;
    }

    public void setPhoto_title(String photo_title) {
        this.photo_title = photo_title;
    }

    public String getPhoto_desc() {
        return photo_desc;
    }

    public void setPhoto_desc(String photo_desc) {
        this.photo_desc = photo_desc;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public byte[] getOffline_image() {
        return offline_image;
    }

    public void setOffline_image(byte[] offline_image) {
        this.offline_image = offline_image;
    }
}
