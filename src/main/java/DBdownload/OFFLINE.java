package DBdownload;

import android.content.ContentValues;
import android.database.Cursor;
import android.os.Parcel;

import db.STORY;

/**
 * A story or gallery cover saved for offline reading: one row of table OFFLINE. The bookmark
 * columns of STORY plus the body, author, caption and the lead image as JPEG bytes.
 */
public class OFFLINE extends STORY {

    private String author_name;
    private String desc_withhtml;
    private String image_caption;
    private byte[] image;

    public OFFLINE() {
    }

    /**
     * Reads the cursor's current row of table OFFLINE.
     */
    public OFFLINE(Cursor cursor) {
        super(cursor);
        author_name = text(cursor, "author_name");
        desc_withhtml = text(cursor, "desc_withhtml");
        image_caption = text(cursor, "image_caption");
        image = cursor.getBlob(cursor.getColumnIndexOrThrow("image"));
    }

    @Override
    public ContentValues toValues() {
        ContentValues values = super.toValues();
        values.put("author_name", author_name);
        values.put("desc_withhtml", desc_withhtml);
        values.put("image_caption", image_caption);
        values.put("image", image);
        return values;
    }

    public String getAuthor_name() {
        return author_name;
    }

    public void setAuthor_name(String author_name) {
        this.author_name = author_name;
    }

    public String getDesc_withhtml() {
        return desc_withhtml;
    }

    public void setDesc_withhtml(String desc_withhtml) {
        this.desc_withhtml = desc_withhtml;
    }

    public String getImage_caption() {
        return image_caption;
    }

    public void setImage_caption(String image_caption) {
        this.image_caption = image_caption;
    }

    public byte[] getImage() {
        return image;
    }

    public void setImage(byte[] image) {
        this.image = image;
    }

    /**
     * STORY's fields first, then these in field order; the Parcel constructor reads the same order.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(author_name);
        dest.writeString(desc_withhtml);
        dest.writeString(image_caption);
        dest.writeByteArray(image);
    }

    protected OFFLINE(Parcel in) {
        super(in);
        author_name = in.readString();
        desc_withhtml = in.readString();
        image_caption = in.readString();
        image = in.createByteArray();
    }

    public static final Creator<OFFLINE> CREATOR = new Creator<OFFLINE>() {
        @Override
        public OFFLINE createFromParcel(Parcel source) {
            return new OFFLINE(source);
        }

        @Override
        public OFFLINE[] newArray(int size) {
            return new OFFLINE[size];
        }
    };
}
