/*
 * Maps a bookmark between three forms: a cursor row, ContentValues, and a Parcel. All three use
 * the seven fields in the same order. OFFLINE extends this class, reusing text, toValues and the
 * parcel order and adding its own columns after these. Any change here must keep all three forms
 * and OFFLINE in step.
 */
package db;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * A bookmarked story or gallery: one row of table STORY. Parcelable for Intent extras,
 * Serializable for fragment arguments. Field names are the column names.
 */
public class STORY implements TableManager.Row, Parcelable, Serializable {

    private String story_id;
    private String type;
    private String categoryname;
    private String image_url;
    private String title;
    private String date;
    private String share_link;

    public STORY() {
    }

    /**
     * Reads the cursor's current row (table STORY or OFFLINE).
     */
    public STORY(Cursor cursor) {
        // OFFLINE's cursor constructor calls this, so table OFFLINE must hold these seven columns
        // as well.
        story_id = text(cursor, "story_id");
        type = text(cursor, "type");
        categoryname = text(cursor, "categoryname");
        image_url = text(cursor, "image_url");
        title = text(cursor, "title");
        date = text(cursor, "date");
        share_link = text(cursor, "share_link");
    }

    /**
     * Shared with OFFLINE. getColumnIndexOrThrow throws IllegalArgumentException for a column the
     * cursor lacks.
     */
    protected static String text(Cursor cursor, String column) {
        return cursor.getString(cursor.getColumnIndexOrThrow(column));
    }

    @Override
    public ContentValues toValues() {
        // Keys are the column names read by the cursor constructor. OFFLINE.toValues adds its own
        // keys to this map.
        ContentValues values = new ContentValues();
        values.put("story_id", story_id);
        values.put("type", type);
        values.put("categoryname", categoryname);
        values.put("image_url", image_url);
        values.put("title", title);
        values.put("date", date);
        values.put("share_link", share_link);
        return values;
    }

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getCategoryname() {
        return categoryname;
    }

    public void setCategoryname(String categoryname) {
        this.categoryname = categoryname;
    }

    public String getImage_url() {
        return image_url;
    }

    public void setImage_url(String image_url) {
        this.image_url = image_url;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getShare_link() {
        return share_link;
    }

    public void setShare_link(String share_link) {
        this.share_link = share_link;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the seven strings in field order; the Parcel constructor reads them in the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // OFFLINE writes its fields after these, so reordering here shifts what its Parcel
        // constructor reads.
        dest.writeString(story_id);
        dest.writeString(type);
        dest.writeString(categoryname);
        dest.writeString(image_url);
        dest.writeString(title);
        dest.writeString(date);
        dest.writeString(share_link);
    }

    /**
     * Protected so that OFFLINE's Parcel constructor can read these seven strings first.
     */
    protected STORY(Parcel in) {
        story_id = in.readString();
        type = in.readString();
        categoryname = in.readString();
        image_url = in.readString();
        title = in.readString();
        date = in.readString();
        share_link = in.readString();
    }

    /**
     * Rebuilds a plain STORY; OFFLINE declares its own CREATOR so that its extra fields are read
     * back.
     */
    public static final Creator<STORY> CREATOR = new Creator<STORY>() {
        @Override
        public STORY createFromParcel(Parcel source) {
            return new STORY(source);
        }

        @Override
        public STORY[] newArray(int size) {
            return new STORY[size];
        }
    };
}
