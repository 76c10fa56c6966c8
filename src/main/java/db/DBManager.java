/*
 * Gives one shared manager for table STORY and turns each cursor row into a STORY. getInstance is
 * synchronized so that concurrent first calls create one instance. Only the first caller's context
 * is used.
 */
package db;

import android.content.Context;
import android.database.Cursor;

/**
 * Bookmarked stories and galleries (table STORY), one row per story_id.
 */
public class DBManager extends TableManager<STORY> {

    private static DBManager instance;

    private DBManager(Context context) {
        super(context, "STORY");
    }

    public static synchronized DBManager getInstance(Context context) {
        if (instance == null) {
            instance = new DBManager(context);
        }
        return instance;
    }

    @Override
    protected STORY read(Cursor cursor) {
        return new STORY(cursor);
    }
}
