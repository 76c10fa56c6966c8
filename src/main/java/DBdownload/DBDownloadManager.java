package DBdownload;

import android.content.Context;
import android.database.Cursor;

import db.TableManager;

/**
 * Stories and gallery covers saved for offline reading (table OFFLINE), one row per story_id.
 * A gallery's photos are kept apart, by OfflinePhoto.OfflinePhotoManager.
 */
public class DBDownloadManager extends TableManager<OFFLINE> {

    private static DBDownloadManager instance;

    private DBDownloadManager(Context context) {
        super(context, "OFFLINE");
    }

    public static synchronized DBDownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBDownloadManager(context);
        }
        return instance;
    }

    @Override
    protected OFFLINE read(Cursor cursor) {
        return new OFFLINE(cursor);
    }
}
