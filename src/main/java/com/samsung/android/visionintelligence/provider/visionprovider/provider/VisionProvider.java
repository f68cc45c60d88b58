/*
 * Serves the vision database as a content provider. Each call's URI path goes through a static
 * UriMatcher to a table code, and that code and the caller's arguments are handed to the shared
 * DatabaseManager. A query can also pass groupBy, having and limit as URI parameters, or use the
 * rawquery path to run an SQL string directly on the database handle. Queries from a caller with a
 * package name reschedule a timer whose run tells the Controller a query started, if the
 * Controller is ready. onCreate must run first, since every other operation uses the manager it
 * stores.
 */
package com.samsung.android.visionintelligence.provider.visionprovider.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;

import com.samsung.android.visionintelligence.provider.visionCommon.common.Log;
import com.samsung.android.visionintelligence.provider.visionprovider.common.ReschedulableTimer;
import com.samsung.android.visionintelligence.provider.visionprovider.core.Controller;
import com.samsung.android.visionintelligence.provider.visionprovider.database.DatabaseManager;
import com.samsung.android.visionintelligence.provider.visionprovider.interfaces.VisionInterface;

import java.util.Set;

public class VisionProvider extends ContentProvider {

    public static final String AUTHORITY = "com.samsung.android.visionintelligence.provider.visionprovider";
    private static final String TAG = VisionProvider.class.getSimpleName();
    /**
     * Delay in milliseconds, used both when the timer is built and on every reschedule from query.
     */
    private static final int TIME_IN_MILLISECONDS = 5000;
    /**
     * When the timer runs, it asks the Controller singleton whether it is ready. If it is not, the
     * run only logs, and that query start is never reported.
     */
    private final ReschedulableTimer mControllerTimer = new ReschedulableTimer(new Runnable() {
        public void run() {
            if (!Controller.getInstance().isReady()) {
                Log.d(TAG, "Controller not ready");
            }
            else
            {
                Controller.getInstance().handleQueryStarted();
            }
        }
    }, TIME_IN_MILLISECONDS);
    /**
     * Paths match exactly, with no wildcard or id segment. So a URI like .../shopping/5, which
     * insert returns, gets NO_MATCH here.
     */
    private static final UriMatcher URI_MATCHER = new UriMatcher(UriMatcher.NO_MATCH);
    static {
        URI_MATCHER.addURI(AUTHORITY, "rawquery", VisionInterface.RAWQUERY_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "shopping", VisionInterface.SHOPPING_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "place", VisionInterface.PLACE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "wine", VisionInterface.WINE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "book", VisionInterface.BOOK_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "pinterest", VisionInterface.PINTEREST_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "text", VisionInterface.TEXT_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "qr_barcode", VisionInterface.QR_BARCODE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "translation", VisionInterface.TRANSLATION_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "history", VisionInterface.HISTORY_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "category", VisionInterface.CATEGORY_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "makeup", VisionInterface.MAKEUP_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "food", VisionInterface.FOOD_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "skincare", VisionInterface.SKINCARE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "shopping_product_info", VisionInterface.SHOPPING_PRODUCT_INFO_ID);
        URI_MATCHER.addURI(AUTHORITY, "shopping_category_info", VisionInterface.SHOPPING_CATEGORY_INFO_ID);
        URI_MATCHER.addURI(AUTHORITY, "shopping_category_map", VisionInterface.SHOPPING_CATEGORY_MAP_ID);
        URI_MATCHER.addURI(AUTHORITY, "shopping_selected_keyword", VisionInterface.SHOPPING_SELECTED_KEYWORD_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "shopping_preference", VisionInterface.SHOPPING_PREFERENCE_ID);
        URI_MATCHER.addURI(AUTHORITY, "shopping_search_results", VisionInterface.SHOPPING_SEARCH_RESULTS_ID);
        URI_MATCHER.addURI(AUTHORITY, "homework", VisionInterface.HOMEWORK_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "mode_usage", VisionInterface.MODE_USAGE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "place_venue_info", VisionInterface.PLACE_VENUE_INFO_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "place_preference", VisionInterface.PLACE_PREFERENCE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "makeup_product_info", VisionInterface.MAKEUP_PRODUCT_INFO_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "makeup_preference", VisionInterface.MAKEUP_PREFERENCE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "book_product_info", VisionInterface.BOOK_PRODUCT_INFO_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "book_preference", VisionInterface.BOOK_PREFERENCE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "wine_product_info", VisionInterface.WINE_PRODUCT_INFO_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "wine_preference", VisionInterface.WINE_PREFERENCE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "wine_grapes_info", VisionInterface.WINE_GRAPES_INFO_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "wine_grapes_product_info_view", VisionInterface.WINE_GRAPES_PRODUCT_INFO_VIEW_ID);
        URI_MATCHER.addURI(AUTHORITY, "showroom_product_info", VisionInterface.SHOWROOM_PRODUCT_INFO_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "showroom_preference", VisionInterface.SHOWROOM_PREFERENCE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "fitting_product_info", VisionInterface.FITTING_PRODUCT_INFO_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "place_user_content_view", VisionInterface.PLACE_USER_CONTENT_VIEW_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "lens", VisionInterface.LENS_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "lens_map", VisionInterface.LENS_MAP_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "showroom", VisionInterface.SHOWROOM_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "fitting", VisionInterface.FITTING_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "media", VisionInterface.MEDIA_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "event", VisionInterface.EVENT_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "lens_view", VisionInterface.LENS_VIEW_ID);
        URI_MATCHER.addURI(AUTHORITY, "event_product_info", VisionInterface.EVENT_PRODUCT_INFO_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "skincare_product_info", VisionInterface.SKINCARE_PRODUCT_INFO_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "skincare_preference", VisionInterface.SKINCARE_PREFERENCE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "measure", VisionInterface.MEASURE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "movie", VisionInterface.MOVIE_TABLE_ID);
        URI_MATCHER.addURI(AUTHORITY, "bing_search", VisionInterface.BING_SEARCH_TABLE_ID);

    }

    /**
     * Set once in onCreate and null until then.
     */
    private DatabaseManager mDbManager;

    @Override
    public int delete(final Uri uri, final String selection, final String[] selectionArgs) {
        Log.v(TAG, "delete", uri);
        // An unknown path gives -1 (INVALID_TABLE_ID), which is passed to the manager unchanged.
        // What happens with that code is up to DatabaseManager.
        final int tableId = URI_MATCHER.match(uri);
        return mDbManager.delete(tableId, selection, selectionArgs);
    }

    @Override
    public String getType(final Uri uri) {
        // No MIME type is reported for any URI, matched or not.
        return null;
    }

    @Override
    public Uri insert(final Uri uri, final ContentValues values) {
        Log.v(TAG, "insert", uri);
        final int tableId = URI_MATCHER.match(uri);
        // The manager's insert result is appended as a new path segment. For example, inserting
        // into .../shopping with a result of 5 returns .../shopping/5.
        return Uri.withAppendedPath(uri, String.valueOf(mDbManager.insert(tableId, values)));
    }

    @Override
    public boolean onCreate() {
        Log.i(TAG, "onCreate");
        // Stores the shared manager that delete, insert, query and update all dereference.
        // Returning true tells the system the provider loaded.
        mDbManager = DatabaseManager.getInstance(getContext());
        return true;
    }

    @Override
    public Cursor query(final Uri uri, final String[] projection, final String selection, final String[] selectionArgs,
                        final String sortOrder) {
        Log.v(TAG, "query", uri, " ", getCallingPackage());
        // Callers with no resolvable package do not reschedule the timer.
        if (getCallingPackage() != null){
            mControllerTimer.reschedule(TIME_IN_MILLISECONDS);
        }

        final int tableId = URI_MATCHER.match(uri);
        String groupBy = null;
        String having = null;
        String limit = null;
        final Set<String> paramSet = uri.getQueryParameterNames();
        // Each distinct parameter name is visited once, and getQueryParameter gives the first
        // value for it. Names compare case-insensitively, so ?LIMIT=10&groupBy=type sets limit to
        // "10" and groupBy to "type". Other names, such as rawquery, are ignored by this loop.
        for (final String key : paramSet) {
            final String value = uri.getQueryParameter(key);
            Log.v(TAG, "Query param key:", key, ",value:", value);
            if (key.equalsIgnoreCase("groupBy")) {
                groupBy = value;
            } else if (key.equalsIgnoreCase("having")) {
                having = value;
            } else if (key.equalsIgnoreCase("limit")) {
                limit = value;
            }
        }

        // Every code except 2000 goes to the manager's table query with the parsed clauses. That
        // includes -1 for an unknown path.
        if (tableId != VisionInterface.RAWQUERY_TABLE_ID) {
            return mDbManager.query(tableId, projection, selection, selectionArgs, groupBy, having, sortOrder, limit);
        } else {
            // The SQL statement itself comes in the "rawquery" query parameter
            final String rawquery = uri.getQueryParameter("rawquery");
            final SQLiteDatabase db = mDbManager.getSQLiteHandle();
            // On this path, projection, selection, sortOrder and the groupBy, having and limit
            // parameters are not used. selectionArgs fill the string's ? placeholders in order.
            if (rawquery != null && db != null) {
                return db.rawQuery(rawquery, selectionArgs);
            }
        }
        // Reached only on the rawquery path, when the parameter is absent or the manager returns
        // no database handle.
        return null;
    }

    @Override
    public int update(final Uri uri, final ContentValues values, final String selection, final String[] selectionArgs) {
        Log.v(TAG, "update ",uri, " ", getCallingPackage());
        final int tableId = URI_MATCHER.match(uri);
        // As in delete, an unmatched path reaches the manager as -1, and the manager's result is
        // returned as is.
        return mDbManager.update(tableId, values, selection, selectionArgs);
    }
}
