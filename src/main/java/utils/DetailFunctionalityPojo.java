/*
 * Carries the display state of one detail item: a type string, a title, bookmark and offline flags
 * and a zoom value string. Being Parcelable, it can pass between Android components. Parcel data
 * has no field names, so writeToParcel and the Parcel constructor must handle the fields in the
 * same order: type, title, bookmarked, offline, zoom. Android uses CREATOR to rebuild instances.
 */
package utils;

import android.os.Parcel;
import android.os.Parcelable;

public class DetailFunctionalityPojo implements Parcelable {
    String type;
    String title;
    boolean isBookMarked;
    boolean isOffLine;

    String mZoomValue;
    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isBookMarked() {
        return isBookMarked;
    }

    public void setBookMarked(boolean bookMarked) {
        isBookMarked = bookMarked;
    }

    public boolean isOffLine() {
        return isOffLine;
    }

    public void setOffLine(boolean offLine) {
        isOffLine = offLine;
    }

    public String getmZoomValue() {
        return mZoomValue;
    }

    public void setmZoomValue(String mZoomValue) {
        this.mZoomValue = mZoomValue;
    }

    @Override
    public int describeContents() {
        // Zero means the contents hold no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.type);
        dest.writeString(this.title);
        // Each boolean is written as one byte, 1 for true and 0 for false; the reader treats any
        // nonzero byte as true.
        dest.writeByte(this.isBookMarked ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isOffLine ? (byte) 1 : (byte) 0);
        dest.writeString(this.mZoomValue);
    }

    public DetailFunctionalityPojo() {
    }

    /**
     * Reads the fields back in the order writeToParcel wrote them; adding a field means changing
     * both places the same way.
     */
    protected DetailFunctionalityPojo(Parcel in) {
        this.type = in.readString();
        this.title = in.readString();
        this.isBookMarked = in.readByte() != 0;
        this.isOffLine = in.readByte() != 0;
        this.mZoomValue = in.readString();
    }

    public static final Parcelable.Creator<DetailFunctionalityPojo> CREATOR = new Parcelable.Creator<DetailFunctionalityPojo>() {
        @Override
        public DetailFunctionalityPojo createFromParcel(Parcel source) {
            return new DetailFunctionalityPojo(source);
        }

        @Override
        public DetailFunctionalityPojo[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new DetailFunctionalityPojo[size];
        }
    };
}
