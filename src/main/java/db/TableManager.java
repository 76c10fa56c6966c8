package db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;

/**
 * Shared code of the local tables STORY (bookmarks), OFFLINE (saved stories and gallery covers)
 * and PHOTODESC (photos of saved galleries), which live in one database file. Every table has a
 * story_id column; STORY and OFFLINE hold one row per story_id, PHOTODESC many.
 */
public abstract class TableManager<T extends TableManager.Row> {

    /**
     * A row type: gives the column values of an insert, keyed by column name.
     */
    public interface Row {
        ContentValues toValues();
    }

    private static Helper helper;
    private final String table;

    protected TableManager(Context context, String table) {
        synchronized (TableManager.class) {
            if (helper == null) {
                helper = new Helper(context.getApplicationContext());
            }
        }
        this.table = table;
    }

    /**
     * Builds a row from the cursor's current position.
     */
    protected abstract T read(Cursor cursor);

    /**
     * The row stored under storyId (the first one where there are several), or null.
     */
    public T getOldStoryList(String storyId) {
        ArrayList<T> rows = query("story_id = ?", new String[]{storyId});
        return rows.isEmpty() ? null : rows.get(0);
    }

    /**
     * Stores a copy of the row. Where story_id is the key, a row with the same story_id is replaced.
     */
    public void insertStory(T row) {
        helper.getWritableDatabase().insertWithOnConflict(table, null, row.toValues(), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Deletes every row stored under storyId; the row argument is not read. A null storyId
     * matches nothing.
     */
    public void deleteStory(T row, String storyId) {
        helper.getWritableDatabase().execSQL("DELETE FROM " + table + " WHERE story_id = ?", new Object[]{storyId});
    }

    /**
     * All rows, in insert order.
     */
    public ArrayList<T> getStoryList() {
        return query(null, null);
    }

    public void deleteStories() {
        helper.getWritableDatabase().delete(table, null, null);
    }

    /**
     * Rows matching the selection, in insert order.
     */
    protected ArrayList<T> query(String selection, String[] selectionArgs) {
        ArrayList<T> rows = new ArrayList<>();
        try (Cursor cursor = helper.getReadableDatabase().query(table, null, selection, selectionArgs, null, null, "rowid")) {
            while (cursor.moveToNext()) {
                rows.add(read(cursor));
            }
        }
        return rows;
    }

    private static class Helper extends SQLiteOpenHelper {

        Helper(Context context) {
            super(context, "saved_content.db", null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            db.execSQL("CREATE TABLE STORY (story_id TEXT PRIMARY KEY, type TEXT, categoryname TEXT,"
                    + " image_url TEXT, title TEXT, date TEXT, share_link TEXT)");
            db.execSQL("CREATE TABLE OFFLINE (story_id TEXT PRIMARY KEY, type TEXT, categoryname TEXT,"
                    + " image_url TEXT, title TEXT, date TEXT, share_link TEXT, author_name TEXT,"
                    + " desc_withhtml TEXT, image_caption TEXT, image BLOB)");
            db.execSQL("CREATE TABLE PHOTODESC (_id INTEGER PRIMARY KEY AUTOINCREMENT, story_id TEXT,"
                    + " photo_title TEXT, photo_desc TEXT, image_url TEXT, offline_image BLOB)");
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Only version 1 exists.
        }
    }
}
