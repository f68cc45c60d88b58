// Stand-in for the Samsung Settings search library's SecSearchIndexablesProvider: a content provider
// the system Settings app queries for an app's searchable settings. Its query paths hand out the rows
// the app builds (raw indexables, non-indexable keys) and the index version that tells Settings to
// re-index.
package com.samsung.android.settings.search.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;

public abstract class SecSearchIndexablesProvider extends ContentProvider {
    public static final String PATH_INDEXABLES_RAW = "settings/indexables_raw";
    public static final String PATH_NON_INDEXABLE_KEYS = "settings/non_indexables_key";
    public static final String PATH_VERSION = "settings/version";

    /** The searchable settings, one row per entry (SearchResultColumns.RAW_COLUMNS). */
    public abstract MatrixCursor queryRawData();

    /** The version of the index; a change makes Settings read the rows again. */
    public abstract String getIndexVersion();

    /** Rows whose keys Settings must leave out of its results. */
    public abstract Cursor queryNonIndexableKeys();

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.endsWith(PATH_INDEXABLES_RAW)) {
            return queryRawData();
        }
        if (path.endsWith(PATH_NON_INDEXABLE_KEYS)) {
            return queryNonIndexableKeys();
        }
        if (path.endsWith(PATH_VERSION)) {
            MatrixCursor cursor = new MatrixCursor(new String[]{"version"});
            cursor.addRow(new Object[]{getIndexVersion()});
            return cursor;
        }
        throw new IllegalArgumentException("Unknown Uri " + uri);
    }

    @Override
    public String getType(Uri uri) {
        String path = uri.getPath() == null ? "" : uri.getPath();
        if (path.endsWith(PATH_INDEXABLES_RAW) || path.endsWith(PATH_NON_INDEXABLE_KEYS) || path.endsWith(PATH_VERSION)) {
            return "vnd.android.cursor.dir/indexables";
        }
        throw new IllegalArgumentException("Unknown URI " + uri);
    }

    @Override
    public final Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("Insert not supported");
    }

    @Override
    public final int delete(Uri uri, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Delete not supported");
    }

    @Override
    public final int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        throw new UnsupportedOperationException("Update not supported");
    }
}
