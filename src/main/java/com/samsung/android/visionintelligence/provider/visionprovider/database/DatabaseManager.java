/*
 * Maps each integer table id to a table name and runs insert, update, delete and query against one
 * SQLite file. getInstance(Context) must be called with a context before any operation, since
 * until then the helper is null and every call falls back to its empty result. Each operation
 * looks its table up in TABLES, then ensureTable creates it with an _id key if needed and, for
 * writes, adds a column for each key not yet present. update, delete and query turn a
 * SQLiteException from the operation itself into 0 or an empty cursor.
 */
package com.samsung.android.visionintelligence.provider.visionprovider.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;
import android.util.SparseArray;

import com.samsung.android.visionintelligence.provider.visionprovider.interfaces.VisionInterface;

import java.util.HashSet;
import java.util.Set;

/**
 * The vision provider's SQLite store. Each table id of VisionInterface names one table; a table is
 * created on first use and grows a column for every new key that is written to it, so the store
 * keeps whatever the app records. Selections and values are always passed to SQLite as arguments.
 */
public final class DatabaseManager {
    private static final String TAG = "VisionDatabaseManager";
    private static final String DATABASE_NAME = "vision_provider.db";
    /**
     * Version 1 with an empty onUpgrade: schema changes happen through ensureTable, not through
     * version steps.
     */
    private static final int DATABASE_VERSION = 1;
    /**
     * SparseArray.get returns null for an id that was never put, and each operation treats that as
     * no table.
     */
    private static final SparseArray<String> TABLES = new SparseArray<>();

    static {
        TABLES.put(VisionInterface.SHOPPING_TABLE_ID, VisionInterface.SHOPPING_TABLE_NAME);
        TABLES.put(VisionInterface.PLACE_TABLE_ID, VisionInterface.PLACE_TABLE_NAME);
        TABLES.put(VisionInterface.WINE_TABLE_ID, VisionInterface.WINE_TABLE_NAME);
        TABLES.put(VisionInterface.BOOK_TABLE_ID, VisionInterface.BOOK_TABLE_NAME);
        TABLES.put(VisionInterface.PINTEREST_TABLE_ID, VisionInterface.PINTEREST_TABLE_NAME);
        TABLES.put(VisionInterface.TEXT_TABLE_ID, VisionInterface.TEXT_TABLE_NAME);
        TABLES.put(VisionInterface.QR_BARCODE_TABLE_ID, VisionInterface.QR_BARCODE_TABLE_NAME);
        TABLES.put(VisionInterface.TRANSLATION_TABLE_ID, VisionInterface.TRANSLATION_TABLE_NAME);
        TABLES.put(VisionInterface.HISTORY_TABLE_ID, VisionInterface.HISTORY_TABLE_NAME);
        TABLES.put(VisionInterface.CATEGORY_TABLE_ID, VisionInterface.CATEGORY_TABLE_NAME);
        TABLES.put(VisionInterface.MAKEUP_TABLE_ID, VisionInterface.MAKEUP_TABLE_NAME);
        TABLES.put(VisionInterface.FOOD_TABLE_ID, VisionInterface.FOOD_TABLE_NAME);
        TABLES.put(VisionInterface.SKINCARE_TABLE_ID, VisionInterface.SKINCARE_TABLE_NAME);
        TABLES.put(VisionInterface.SHOPPING_SELECTED_KEYWORD_TABLE_ID, VisionInterface.SHOPPING_SELECTED_KEYWORD_TABLE_NAME);
        TABLES.put(VisionInterface.SHOPPING_PREFERENCE_ID, VisionInterface.SHOPPING_PREFERENCE_TABLE_NAME);
        TABLES.put(VisionInterface.SHOPPING_CATEGORY_INFO_ID, VisionInterface.SHOPPING_CATEGORY_INFO_TABLE_NAME);
        TABLES.put(VisionInterface.SHOPPING_CATEGORY_MAP_ID, VisionInterface.SHOPPING_CATEGORY_MAP_TABLE_NAME);
        TABLES.put(VisionInterface.SHOPPING_PRODUCT_INFO_ID, VisionInterface.SHOPPING_PRODUCT_INFO_TABLE_NAME);
        TABLES.put(VisionInterface.SHOPPING_SEARCH_RESULTS_ID, VisionInterface.SHOPPING_SEARCH_RESULTS_TABLE_NAME);
        TABLES.put(VisionInterface.HOMEWORK_TABLE_ID, VisionInterface.HOMEWORK_TABLE_NAME);
        TABLES.put(VisionInterface.MODE_USAGE_TABLE_ID, "mode_usage");
        TABLES.put(VisionInterface.PLACE_VENUE_INFO_TABLE_ID, "place_venue_info");
        TABLES.put(VisionInterface.PLACE_PREFERENCE_TABLE_ID, "place_preference");
        TABLES.put(VisionInterface.MAKEUP_PRODUCT_INFO_TABLE_ID, "makeup_product_info");
        TABLES.put(VisionInterface.MAKEUP_PREFERENCE_TABLE_ID, "makeup_preference");
        TABLES.put(VisionInterface.BOOK_PRODUCT_INFO_TABLE_ID, "book_product_info");
        TABLES.put(VisionInterface.BOOK_PREFERENCE_TABLE_ID, "book_preference");
        TABLES.put(VisionInterface.WINE_PRODUCT_INFO_TABLE_ID, "wine_product_info");
        TABLES.put(VisionInterface.WINE_PREFERENCE_TABLE_ID, "wine_preference");
        TABLES.put(VisionInterface.WINE_GRAPES_INFO_TABLE_ID, "wine_grapes_info");
        TABLES.put(VisionInterface.WINE_GRAPES_PRODUCT_INFO_VIEW_ID, "wine_grapes_product_info_view");
        TABLES.put(VisionInterface.SHOWROOM_PRODUCT_INFO_TABLE_ID, "showroom_product_info");
        TABLES.put(VisionInterface.SHOWROOM_PREFERENCE_TABLE_ID, "showroom_preference");
        TABLES.put(VisionInterface.FITTING_PRODUCT_INFO_TABLE_ID, "fitting_product_info");
        TABLES.put(VisionInterface.PLACE_USER_CONTENT_VIEW_TABLE_ID, "place_user_content_view");
        TABLES.put(VisionInterface.LENS_TABLE_ID, "lens");
        TABLES.put(VisionInterface.LENS_MAP_TABLE_ID, "lens_map");
        TABLES.put(VisionInterface.SHOWROOM_TABLE_ID, "showroom");
        TABLES.put(VisionInterface.FITTING_TABLE_ID, "fitting");
        TABLES.put(VisionInterface.MEDIA_TABLE_ID, "media");
        TABLES.put(VisionInterface.EVENT_TABLE_ID, "event");
        TABLES.put(VisionInterface.LENS_VIEW_ID, "lens_view");
        TABLES.put(VisionInterface.EVENT_PRODUCT_INFO_TABLE_ID, "event_product_info");
        TABLES.put(VisionInterface.SKINCARE_PRODUCT_INFO_TABLE_ID, "skincare_product_info");
        TABLES.put(VisionInterface.SKINCARE_PREFERENCE_TABLE_ID, "skincare_preference");
        TABLES.put(VisionInterface.MEASURE_TABLE_ID, "measure");
        TABLES.put(VisionInterface.MOVIE_TABLE_ID, "movie");
        TABLES.put(VisionInterface.BING_SEARCH_TABLE_ID, "bing_search");
    }

    /**
     * Created lazily by getInstance; both getInstance methods are static synchronized, so they
     * share the class lock.
     */
    private static DatabaseManager instance;
    /**
     * Null until getInstance(Context) is called with a non-null context; getSQLiteHandle, and
     * through it Controller.isReady, report null or false until then.
     */
    private SQLiteOpenHelper helper;

    private DatabaseManager() {
    }

    public static synchronized DatabaseManager getInstance() {
        if (instance == null) {
            instance = new DatabaseManager();
        }
        return instance;
    }

    /** Opens the store in the app's database folder; the first context given wins. */
    public static synchronized DatabaseManager getInstance(Context context) {
        DatabaseManager manager = getInstance();
        // A null context leaves the helper unset, so a later call with a context still opens the
        // store. The application context is used so the helper holds no shorter-lived context such
        // as an activity.
        if (manager.helper == null && context != null) {
            manager.helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, DATABASE_VERSION) {
                @Override
                public void onCreate(SQLiteDatabase db) {
                    // Tables are created on first use, see ensureTable.
                }

                @Override
                public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
                }
            };
        }
        return manager;
    }

    /** The open database, or null before a context has been given. */
    public SQLiteDatabase getSQLiteHandle() {
        // getWritableDatabase opens the file, creating it on first use; SQLiteOpenHelper keeps the
        // open database, so repeated calls reuse it.
        return (helper != null) ? helper.getWritableDatabase() : null;
    }

    public static String getTableName(int tableId) {
        return TABLES.get(tableId);
    }

    public long insert(int tableId, ContentValues values) {
        SQLiteDatabase db = getSQLiteHandle();
        String table = TABLES.get(tableId);
        if (db == null || table == null || values == null) {
            Log.w(TAG, "insert: no table for id " + tableId);
            return -1;
        }
        // Missing columns are added before the insert: values with keys name and price going into
        // a table that holds only _id first add both columns, then insert one row. db.insert also
        // returns -1 on failure, matching the early return.
        ensureTable(db, table, values.keySet());
        return db.insert(table, null, values);
    }

    public int update(int tableId, ContentValues values, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getSQLiteHandle();
        String table = TABLES.get(tableId);
        if (db == null || table == null || values == null) {
            return 0;
        }
        // Only the columns named in values are added; a selection naming a column nobody has
        // written makes SQLite throw, which is logged and reported as 0 rows.
        ensureTable(db, table, values.keySet());
        try {
            return db.update(table, values, selection, selectionArgs);
        } catch (SQLiteException e) {
            Log.e(TAG, "update " + table + ": " + e);
            return 0;
        }
    }

    public int delete(int tableId, String selection, String[] selectionArgs) {
        SQLiteDatabase db = getSQLiteHandle();
        String table = TABLES.get(tableId);
        if (db == null || table == null) {
            return 0;
        }
        // With null columns ensureTable only makes sure the table exists, so deleting from a
        // never-used table removes 0 rows instead of failing.
        ensureTable(db, table, null);
        try {
            return db.delete(table, selection, selectionArgs);
        } catch (SQLiteException e) {
            Log.e(TAG, "delete " + table + ": " + e);
            return 0;
        }
    }

    /**
     * A query naming a column that nothing has written yet gives an empty cursor with the asked
     * columns rather than an error.
     */
    public Cursor query(int tableId, String[] projection, String selection, String[] selectionArgs, String groupBy,
                        String having, String sortOrder, String limit) {
        SQLiteDatabase db = getSQLiteHandle();
        String table = TABLES.get(tableId);
        if (db == null || table == null) {
            // Never returns null: without a database or table the caller still gets an empty
            // cursor with the asked columns, or a lone _id column when the projection is null, and
            // must close it like any other.
            return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }
        // Creating the table first means a query on an id that was never written returns no rows
        // rather than a missing-table error.
        ensureTable(db, table, null);
        try {
            return db.query(table, projection, selection, selectionArgs, groupBy, having, sortOrder, limit);
        } catch (SQLiteException e) {
            Log.w(TAG, "query " + table + ": " + e);
            return new MatrixCursor(projection != null ? projection : new String[]{"_id"});
        }
    }

    /**
     * Makes the table exist and hold every given column; each write costs one CREATE IF NOT
     * EXISTS, one table_info read and one ALTER per new column.
     */
    private static void ensureTable(SQLiteDatabase db, String table, Set<String> columns) {
        // The table name is wrapped in double quotes, SQLite's identifier quoting.
        db.execSQL("CREATE TABLE IF NOT EXISTS \"" + table + "\" (_id INTEGER PRIMARY KEY AUTOINCREMENT)");
        // Reads and deletes pass null, so they never alter the schema.
        if (columns == null || columns.isEmpty()) {
            return;
        }
        Set<String> existing = new HashSet<>();
        try (Cursor info = db.rawQuery("PRAGMA table_info(\"" + table + "\")", null)) {
            while (info.moveToNext()) {
                existing.add(info.getString(1));
            }
        }
        for (String column : columns) {
            // Column names come from the app's own ContentValues keys; quotes are doubled so a name
            // can never end the identifier.
            if (!existing.contains(column)) {
                // New columns get no declared type, so SQLite keeps each value with the type it
                // was written with.
                db.execSQL("ALTER TABLE \"" + table + "\" ADD COLUMN \"" + column.replace("\"", "\"\"") + "\"");
            }
        }
    }
}
