package OfflinePhoto;

import android.content.Context;
import android.database.Cursor;

import java.util.ArrayList;

import db.TableManager;

/**
 * Photos of the galleries saved for offline reading (table PHOTODESC): many rows per story_id,
 * so insertStory appends.
 */
public class OfflinePhotoManager extends TableManager<PHOTODESC> {

    private static OfflinePhotoManager instance;

    private OfflinePhotoManager(Context context) {
        super(context, "PHOTODESC");
    }

    public static synchronized OfflinePhotoManager getInstance(Context context) {
        if (instance == null) {
            instance = new OfflinePhotoManager(context);
        }
        return instance;
    }

    /**
     * The photos of one saved gallery, in the order they were saved.
     */
    public ArrayList<PHOTODESC> getPhotoList(String storyId) {
        return query("story_id = ?", new String[]{storyId});
    }

    @Override
    protected PHOTODESC read(Cursor cursor) {
        return new PHOTODESC(cursor);
    }
}
